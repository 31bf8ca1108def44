/*
 * Holds one car-repair invoice record as a serializable bean of string fields, keyed by
 * registration, claim, compensation and policy numbers. Every field starts as an empty string, so
 * a getter returns "" rather than null until its setter runs. Every setter except setLicenceno
 * passes its argument through StringUtils.rightTrim before storing it, while setLicenceno stores
 * the argument unchanged.
 */
package com.sylarix.common_claim.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrplcarrepairDtoBase implements Serializable{
	/**
	 * Fixed serial version: serialized objects stay readable across builds only while this value
	 * and the field layout stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String licenceno = "";
	private String registno = "";
	private String claimno = "";
	private String compensateno = "";
	private String serialno = "";
	private String policyno = "";
	private String nodetype = "";
	private String insurecarflag = "";
	private String comcode = "";
	private String comname = "";
	private String invoicecode = "";
	private String invoicenumber = "";
	/**
	 * The invoice fee is kept as a string, so callers must parse it themselves before doing
	 * arithmetic with it.
	 */
	private String invoicefee = "";
	
	public void setRegistno(String registno){
		this.registno = StringUtils.rightTrim(registno);
	}

	public String getRegistno(){
		return this.registno;
	}

	public void setClaimno(String claimno){
		this.claimno = StringUtils.rightTrim(claimno);
	}

	public String getClaimno(){
		return this.claimno;
	}

	public void setCompensateno(String compensateno){
		this.compensateno = StringUtils.rightTrim(compensateno);
	}

	public String getCompensateno(){
		return this.compensateno;
	}

	public void setSerialno(String serialno){
		this.serialno = StringUtils.rightTrim(serialno);
	}

	public String getSerialno(){
		return this.serialno;
	}

	public void setPolicyno(String policyno){
		this.policyno = StringUtils.rightTrim(policyno);
	}

	public String getPolicyno(){
		return this.policyno;
	}

	public void setNodetype(String nodetype){
		this.nodetype = StringUtils.rightTrim(nodetype);
	}

	public String getNodetype(){
		return this.nodetype;
	}

	public void setInsurecarflag(String insurecarflag){
		this.insurecarflag = StringUtils.rightTrim(insurecarflag);
	}

	public String getInsurecarflag(){
		return this.insurecarflag;
	}

	public void setComcode(String comcode){
		this.comcode = StringUtils.rightTrim(comcode);
	}

	public String getComcode(){
		return this.comcode;
	}

	public void setComname(String comname){
		this.comname = StringUtils.rightTrim(comname);
	}

	public String getComname(){
		return this.comname;
	}

	public void setInvoicecode(String invoicecode){
		this.invoicecode = StringUtils.rightTrim(invoicecode);
	}

	public String getInvoicecode(){
		return this.invoicecode;
	}

	public void setInvoicenumber(String invoicenumber){
		this.invoicenumber = StringUtils.rightTrim(invoicenumber);
	}

	public String getInvoicenumber(){
		return this.invoicenumber;
	}

	public void setInvoicefee(String invoicefee){
		this.invoicefee = StringUtils.rightTrim(invoicefee);
	}

	public String getInvoicefee(){
		return this.invoicefee;
	}

	public String getLicenceno() {
		return licenceno;
	}

	/**
	 * Unlike every other setter in this class, this one skips rightTrim, so the value is kept
	 * exactly as passed, including null.
	 */
	public void setLicenceno(String licenceno) {
		this.licenceno = licenceno;
	}
	
}
