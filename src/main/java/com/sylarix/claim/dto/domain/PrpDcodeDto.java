/*
 * Holds one PrpDcode row of three strings, and each setter stores the StringUtils.rightTrim result
 * of its argument.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpDcode data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpDcodeDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * All three fields start as "", so a new object reads empty strings, not null, until a setter
	 * runs.
	 */
	private String codeType = "";
	private String codeCode = "";
	private String codeCName = "";

	public void setCodeType(String codeType) {
		this.codeType = StringUtils.rightTrim(codeType);
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeCode(String codeCode) {
		this.codeCode = StringUtils.rightTrim(codeCode);
	}

	public String getCodeCode() {
		return codeCode;
	}

	public void setCodeCName(String codeCName) {
		this.codeCName = StringUtils.rightTrim(codeCName);
	}

	public String getCodeCName() {
		return codeCName;
	}
}
