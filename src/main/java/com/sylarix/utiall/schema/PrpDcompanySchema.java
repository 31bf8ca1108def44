/*
 * Holds one company row of a tree. Each company points to its parent through upperComCode, which
 * holds the parent's comCode. All six fields are text that starts as "" and is returned exactly as
 * set.
 */
package com.sylarix.utiall.schema;

import java.io.Serializable;

/**
 * A row of PrpDcompany: a company of the company tree.
 */
public class PrpDcompanySchema implements Serializable {
	private static final long serialVersionUID = 1L;
	private String comCode = "";
	private String comCName = "";
	private String comEName = "";
	/**
	 * Matched against another row's comCode to walk up the tree. An empty value means no parent
	 * was set.
	 */
	private String upperComCode = "";
	/**
	 * Kept as text, so any level comparison done elsewhere is a string comparison unless converted
	 * there.
	 */
	private String comLevel = "";
	private String centerCode = "";

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComCode() {
		return comCode;
	}

	public void setComCName(String comCName) {
		this.comCName = comCName;
	}

	public String getComCName() {
		return comCName;
	}

	public void setComEName(String comEName) {
		this.comEName = comEName;
	}

	public String getComEName() {
		return comEName;
	}

	public void setUpperComCode(String upperComCode) {
		this.upperComCode = upperComCode;
	}

	public String getUpperComCode() {
		return upperComCode;
	}

	public void setComLevel(String comLevel) {
		this.comLevel = comLevel;
	}

	public String getComLevel() {
		return comLevel;
	}

	public void setCenterCode(String centerCode) {
		this.centerCode = centerCode;
	}

	public String getCenterCode() {
		return centerCode;
	}
}
