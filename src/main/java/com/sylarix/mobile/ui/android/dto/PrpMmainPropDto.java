/*
 * Holds eight text fields that describe a single proposal: its number, risk code and name, up to
 * three business source names, business sort and possess nature. Each field is public and starts
 * as an empty string. Each one also has a getter and setter that only read or store the value, so
 * the class applies no checks or conversions.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

public class PrpMmainPropDto implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Because the defaults are empty strings, getters return "" rather than null until a setter or
	 * a direct write stores null.
	 */
	public String proposalNo = "";           //投保单号
	public String riskCode = "";             //险种代码
	public String riskName = "";             //险种名称
	/**
	 * The three source names are independent slots, and nothing here ties them together or orders
	 * them.
	 */
	public String businessSourceName1 = "";  //业务来源名称1  
	public String businessSourceName2 = "";  //业务来源名称2  
	public String businessSourceName3 = "";  //业务来源名称3
	public String businessSort = "";         //业务类型
	public String possessNature = "";        //占有属性
	
	public String getProposalNo() {
		return proposalNo;
	}
	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}
	public String getRiskCode() {
		return riskCode;
	}
	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}
	public String getRiskName() {
		return riskName;
	}
	public void setRiskName(String riskName) {
		this.riskName = riskName;
	}
	public String getBusinessSourceName1() {
		return businessSourceName1;
	}
	public void setBusinessSourceName1(String businessSourceName1) {
		this.businessSourceName1 = businessSourceName1;
	}
	public String getBusinessSourceName2() {
		return businessSourceName2;
	}
	public void setBusinessSourceName2(String businessSourceName2) {
		this.businessSourceName2 = businessSourceName2;
	}
	public String getBusinessSourceName3() {
		return businessSourceName3;
	}
	public void setBusinessSourceName3(String businessSourceName3) {
		this.businessSourceName3 = businessSourceName3;
	}
	public String getBusinessSort() {
		return businessSort;
	}
	public void setBusinessSort(String businessSort) {
		this.businessSort = businessSort;
	}
	public String getPossessNature() {
		return possessNature;
	}
	public void setPossessNature(String possessNature) {
		this.possessNature = possessNature;
	}
	
}
