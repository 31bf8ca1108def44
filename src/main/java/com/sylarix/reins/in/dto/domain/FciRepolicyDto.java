package com.sylarix.reins.in.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FciRepolicy data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FciRepolicyDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String comCode = "";
	private double outShareRate = 0d;

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setOutShareRate(double outShareRate) {
		this.outShareRate = outShareRate;
	}

	public double getOutShareRate() {
		return outShareRate;
	}
}
