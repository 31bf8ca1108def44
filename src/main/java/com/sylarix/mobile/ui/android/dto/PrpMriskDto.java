package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

/**
 * 险种 (a risk code and name), sent to the mobile client as JSON.
 */
public class PrpMriskDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * riskCode and riskName are set separately, and nothing here keeps the name matching the code.
	 */
	public String riskCode = "";
	public String riskName = "";

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskName(String riskName) {
		this.riskName = riskName;
	}

	public String getRiskName() {
		return riskName;
	}
}
