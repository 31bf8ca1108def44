package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLpayBill data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLpayBillDto implements Serializable {
	/**
	 * The id is fixed; fields missing from older streams come back null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both numbers start as "" and are stored as StringUtils.rightTrim returns them.
	 */
	private String billNo = "";
	private String paymentNo = "";

	public void setBillNo(String billNo) {
		this.billNo = StringUtils.rightTrim(billNo);
	}

	public String getBillNo() {
		return billNo;
	}

	public void setPaymentNo(String paymentNo) {
		this.paymentNo = StringUtils.rightTrim(paymentNo);
	}

	public String getPaymentNo() {
		return paymentNo;
	}
}
