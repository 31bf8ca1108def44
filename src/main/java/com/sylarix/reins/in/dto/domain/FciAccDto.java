/*
 * Holds one FciAcc account entry between BLAccAction, which fills it, and DBFciAcc, which writes
 * it; text fields start empty and pass through StringUtils.rightTrim when set, while amount and
 * createDate are kept as given.
 */
package com.sylarix.reins.in.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FciAcc data transfer object: an account entry of accepted business (accType P premium, E
 * endorsement premium, C claim recovery).
 */
public class FciAccDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String accNo = "";
	private String certiNo = "";
	private String certiType = "";
	private String policyNo = "";
	private String comCode = "";
	/**
	 * BLAccAction sets the certificate's own type here (P, E or C), or R for the part ceded on,
	 * and the same value is the key handed to BLBillAction.getNo when accNo is drawn.
	 */
	private String accType = "";
	private String currency = "";
	/**
	 * Signed: the R entry always carries the opposite sign of its certificate's entry, so a
	 * premium of 1000 at outShareRate 30 gives 1000 and -300, while a claim of 1000 gives -1000
	 * and 300.
	 */
	private double amount = 0d;
	private DateTime createDate = new DateTime();

	public void setAccNo(String accNo) {
		this.accNo = StringUtils.rightTrim(accNo);
	}

	public String getAccNo() {
		return accNo;
	}

	public void setCertiNo(String certiNo) {
		this.certiNo = StringUtils.rightTrim(certiNo);
	}

	public String getCertiNo() {
		return certiNo;
	}

	public void setCertiType(String certiType) {
		this.certiType = StringUtils.rightTrim(certiType);
	}

	public String getCertiType() {
		return certiType;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setAccType(String accType) {
		this.accType = StringUtils.rightTrim(accType);
	}

	public String getAccType() {
		return accType;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}

	public void setCreateDate(DateTime createDate) {
		this.createDate = createDate;
	}

	public DateTime getCreateDate() {
		return createDate;
	}
}
