/*
 * Holds five strings for one company. Each is set through StringUtils.rightTrim and read back
 * unchanged. upperComCode is a plain string; nothing here checks that it names an existing company
 * or differs from comCode.
 */
package com.sylarix.function.insutil.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpDcompany data transfer object: a company of the company tree. This class is used
 * to transfer data between tiers.
 */
public class PrpDcompanyDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to "", like every field here, so getters on an object whose setters were never
	 * called return empty strings rather than null.
	 */
	private String comCode = "";
	private String comCName = "";
	private String upperComCode = "";
	private String comLevel = "";
	private String marketType = "";

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setComCName(String comCName) {
		this.comCName = StringUtils.rightTrim(comCName);
	}

	public String getComCName() {
		return comCName;
	}

	public void setUpperComCode(String upperComCode) {
		this.upperComCode = StringUtils.rightTrim(upperComCode);
	}

	public String getUpperComCode() {
		return upperComCode;
	}

	public void setComLevel(String comLevel) {
		this.comLevel = StringUtils.rightTrim(comLevel);
	}

	public String getComLevel() {
		return comLevel;
	}

	public void setMarketType(String marketType) {
		this.marketType = StringUtils.rightTrim(marketType);
	}

	public String getMarketType() {
		return marketType;
	}
}
