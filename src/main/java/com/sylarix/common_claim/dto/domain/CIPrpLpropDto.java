/*
 * Carries one property loss line as a loss item code and a loss fee; both are strings that the
 * setters pass through StringUtils.rightTrim, and both stay empty until set.
 */
package com.sylarix.common_claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * A property loss of a platform survey request.
 */
public class CIPrpLpropDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String lossItemCode = "";
	private String lossFee = "";

	public void setLossItemCode(String lossItemCode) {
		this.lossItemCode = StringUtils.rightTrim(lossItemCode);
	}

	public String getLossItemCode() {
		return lossItemCode;
	}

	public void setLossFee(String lossFee) {
		this.lossFee = StringUtils.rightTrim(lossFee);
	}

	public String getLossFee() {
		return lossFee;
	}
}
