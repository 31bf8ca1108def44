package com.sylarix.function.insutil.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpDcode data transfer object: one code of a code type and its names. This class is used
 * to transfer data between tiers.
 */
public class PrpDcodeDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Fields start as "" and each setter stores its value through StringUtils.rightTrim.
	 */
	private String codeType = "";
	/**
	 * codeType and codeCode are stored separately, and nothing here ties a code to its type's
	 * list.
	 */
	private String codeCode = "";
	private String codeCName = "";
	private String flag = "";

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

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}
}
