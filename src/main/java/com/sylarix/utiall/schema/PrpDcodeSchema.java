/*
 * Holds one code row, where codeCode is read together with codeType. The two name fields carry its
 * Chinese and English names.
 */
package com.sylarix.utiall.schema;

import java.io.Serializable;

/**
 * A row of PrpDcode: one code of a code type and its names.
 */
public class PrpDcodeSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The same codeCode may appear under several code types, so lookups need both fields.
	 */
	private String codeType = "";
	private String codeCode = "";
	/**
	 * Starts as "" like every field here, so an unset name reads as empty, not null.
	 */
	private String codeCName = "";
	private String codeEName = "";

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeCode(String codeCode) {
		this.codeCode = codeCode;
	}

	public String getCodeCode() {
		return codeCode;
	}

	public void setCodeCName(String codeCName) {
		this.codeCName = codeCName;
	}

	public String getCodeCName() {
		return codeCName;
	}

	public void setCodeEName(String codeEName) {
		this.codeEName = codeEName;
	}

	public String getCodeEName() {
		return codeEName;
	}
}
