/*
 * Carries one cargo row: start, via and end site names, bill, carry bill and invoice numbers, a
 * conveyance date description, a remark and the policy, proposal and risk codes. Each value sits
 * in its own text field behind a plain getter and setter, with no parsing, checking or link
 * between fields.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCPmainCargo in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCPmainCargoSchema implements Serializable {
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	/**
	 * The name starts with two capitals, so JavaBeans introspection keeps the property name as
	 * "BLName" instead of lowering its first letter to "bLName"; anything binding properties by
	 * name must use that spelling.
	 */
	private String BLName = "";
	private String carryBillNo = "";
	/**
	 * Free text rather than a parsed date; nothing here checks its form, so any string, including
	 * "" or null, is kept as given.
	 */
	private String conveyDateDesc = "";
	private String endSiteName = "";
	private String invoiceNo = "";
	private String proposalNo = "";
	private String remark = "";
	private String startSiteName = "";
	private String viaSiteName = "";
	private String riskCode = "";

	/**
	 * The setters store references with no check, so a null passed to any of them replaces the ""
	 * default and the matching getter then returns null.
	 */
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setBLName(String BLName) {
		this.BLName = BLName;
	}

	public String getBLName() {
		return BLName;
	}

	public void setCarryBillNo(String carryBillNo) {
		this.carryBillNo = carryBillNo;
	}

	public String getCarryBillNo() {
		return carryBillNo;
	}

	public void setConveyDateDesc(String conveyDateDesc) {
		this.conveyDateDesc = conveyDateDesc;
	}

	public String getConveyDateDesc() {
		return conveyDateDesc;
	}

	public void setEndSiteName(String endSiteName) {
		this.endSiteName = endSiteName;
	}

	public String getEndSiteName() {
		return endSiteName;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setStartSiteName(String startSiteName) {
		this.startSiteName = startSiteName;
	}

	public String getStartSiteName() {
		return startSiteName;
	}

	public void setViaSiteName(String viaSiteName) {
		this.viaSiteName = viaSiteName;
	}

	public String getViaSiteName() {
		return viaSiteName;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}
}
