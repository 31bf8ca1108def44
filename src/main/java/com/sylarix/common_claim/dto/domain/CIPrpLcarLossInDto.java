/*
 * Carries one vehicle loss line as its item name and total certain loss, both held as strings that
 * the setters pass through StringUtils.rightTrim.
 */
package com.sylarix.common_claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * A vehicle loss of a platform survey request.
 */
public class CIPrpLcarLossInDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String lossItemName = "";
	/**
	 * The amount stays text and reads as an empty string until set, so a reader that needs a
	 * number must parse it.
	 */
	private String sumCertainLoss = "";

	public void setLossItemName(String lossItemName) {
		this.lossItemName = StringUtils.rightTrim(lossItemName);
	}

	public String getLossItemName() {
		return lossItemName;
	}

	public void setSumCertainLoss(String sumCertainLoss) {
		this.sumCertainLoss = StringUtils.rightTrim(sumCertainLoss);
	}

	public String getSumCertainLoss() {
		return sumCertainLoss;
	}
}
