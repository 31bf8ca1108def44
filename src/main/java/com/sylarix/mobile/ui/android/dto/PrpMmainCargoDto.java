/*
 * Holds the cargo-related text fields of one proposal, including clauses, remark, bill details,
 * proposal number and the start, via and end sites. They are public Strings with getters and
 * setters, and the class has no other logic.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

public class PrpMmainCargoDto implements Serializable{
 
  /** 序列化 **/
  private static final long serialVersionUID = 1L;
  
  /**保险期间/承保条件**/
  public String invoiceNoClausesContext="";
  
  /**特别约定**/
  public String Remark="";
  
  /**货物名称**/
  public String conveyanceName="";
 
  /**提单号**/
  public String carryBillNo="";

 /**提单抬头**/
  public String blName="";

  /**投保单号**/
  public String proposalNo="";

  public String startSiteName="";

  public String viaSiteName="";

  /**
   * Unlike startSiteName and viaSiteName, endSiteName has no initializer, so it reads null rather
   * than "" until set.
   */
  public String endSiteName;

public String getInvoiceNoClausesContext() {
	return invoiceNoClausesContext;
}

public void setInvoiceNoClausesContext(String invoiceNoClausesContext) {
	this.invoiceNoClausesContext = invoiceNoClausesContext;
}

public String getRemark() {
	return Remark;
}

/**
 * The field is Remark with a capital R; bean tools see the property as remark through getRemark
 * and setRemark.
 */
public void setRemark(String remark) {
	Remark = remark;
}

public String getConveyanceName() {
	return conveyanceName;
}

public void setConveyanceName(String conveyanceName) {
	this.conveyanceName = conveyanceName;
}

public String getCarryBillNo() {
	return carryBillNo;
}

public void setCarryBillNo(String carryBillNo) {
	this.carryBillNo = carryBillNo;
}

public String getBlName() {
	return blName;
}

public void setBlName(String blName) {
	this.blName = blName;
}

public String getProposalNo() {
	return proposalNo;
}

public void setProposalNo(String proposalNo) {
	this.proposalNo = proposalNo;
}

public String getStartSiteName() {
	return startSiteName;
}

public void setStartSiteName(String startSiteName) {
	this.startSiteName = startSiteName;
}

public String getViaSiteName() {
	return viaSiteName;
}

public void setViaSiteName(String viaSiteName) {
	this.viaSiteName = viaSiteName;
}

public String getEndSiteName() {
	return endSiteName;
}

public void setEndSiteName(String endSiteName) {
	this.endSiteName = endSiteName;
}

/**
 * A static accessor for the serialization constant; it reads no instance state.
 */
public static long getSerialVersionUID() {
	return serialVersionUID;
}

  

  
  
  
  
  
  
  
}
