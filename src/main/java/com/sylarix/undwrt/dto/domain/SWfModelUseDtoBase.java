/*
 * Links a modelNo to the riskCode and comCode under which the model is used, with a status and
 * type; the String fields start as "" and pass through StringUtils.rightTrim, and modelNo starts
 * at 0 and is stored as given.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * SWfModelUse data transfer object. This class is used to transfer data
 * between tiers.
 */
public class SWfModelUseDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Nothing checks that modelNo names an existing model or that modelStatus here agrees with the
	 * status held in SWfModelMainDtoBase.
	 */
	private int modelNo = 0;
	private String riskCode = "";
	private String comCode = "";
	private String modelStatus = "";
	private String modelType = "";

	public void setModelNo(int modelNo) {
		this.modelNo = modelNo;
	}

	public int getModelNo() {
		return modelNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setModelStatus(String modelStatus) {
		this.modelStatus = StringUtils.rightTrim(modelStatus);
	}

	public String getModelStatus() {
		return modelStatus;
	}

	public void setModelType(String modelType) {
		this.modelType = StringUtils.rightTrim(modelType);
	}

	public String getModelType() {
		return modelType;
	}
}
