/*
 * Carries four Prplfiscalpaydetail strings between tiers as a Serializable bean. Each setter
 * stores the StringUtils.rightTrim result of its argument, and each getter returns the stored
 * value, "" until set.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Prplfiscalpaydetail data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrplfiscalpaydetailDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fiscalno = "";
	/**
	 * Here serialno is a String, unlike the int serialNo of other beans, so leading zeros and
	 * letters are kept. Compare it with equals, not ==.
	 */
	private String serialno = "";
	private String riskcode = "";
	private String comcode = "";

	public void setFiscalno(String fiscalno) {
		this.fiscalno = StringUtils.rightTrim(fiscalno);
	}

	public String getFiscalno() {
		return fiscalno;
	}

	public void setSerialno(String serialno) {
		this.serialno = StringUtils.rightTrim(serialno);
	}

	public String getSerialno() {
		return serialno;
	}

	public void setRiskcode(String riskcode) {
		this.riskcode = StringUtils.rightTrim(riskcode);
	}

	public String getRiskcode() {
		return riskcode;
	}

	public void setComcode(String comcode) {
		this.comcode = StringUtils.rightTrim(comcode);
	}

	public String getComcode() {
		return comcode;
	}
}
