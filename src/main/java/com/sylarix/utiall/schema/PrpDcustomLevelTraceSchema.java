/*
 * Records one change of a customer's risk level as a row keyed by customerCode and lineNo. It
 * keeps the level before and after, the operator's code and the date as text.
 */
package com.sylarix.utiall.schema;

import java.io.Serializable;

/**
 * A row of PrpDcustomLevelTrace: one change (lineNo) of a customer's risk level, from the old level
 * to the new one, by whom and when.
 */
public class PrpDcustomLevelTraceSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	private String customerCode = "";
	/**
	 * An int that starts at 0. Successive changes of one customer are told apart by this number,
	 * so each needs its own value.
	 */
	private int lineNo = 0;
	/**
	 * Read with newRiskLevel: the pair shows the move, such as from one level to another, for a
	 * single change.
	 */
	private String oldRiskLevel = "";
	private String newRiskLevel = "";
	private String operateCode = "";
	/**
	 * Held as text, not parsed here, so its format is whatever the setter is given.
	 */
	private String operateDate = "";

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setLineNo(int lineNo) {
		this.lineNo = lineNo;
	}

	public int getLineNo() {
		return lineNo;
	}

	public void setOldRiskLevel(String oldRiskLevel) {
		this.oldRiskLevel = oldRiskLevel;
	}

	public String getOldRiskLevel() {
		return oldRiskLevel;
	}

	public void setNewRiskLevel(String newRiskLevel) {
		this.newRiskLevel = newRiskLevel;
	}

	public String getNewRiskLevel() {
		return newRiskLevel;
	}

	public void setOperateCode(String operateCode) {
		this.operateCode = operateCode;
	}

	public String getOperateCode() {
		return operateCode;
	}

	public void setOperateDate(String operateDate) {
		this.operateDate = operateDate;
	}

	public String getOperateDate() {
		return operateDate;
	}
}
