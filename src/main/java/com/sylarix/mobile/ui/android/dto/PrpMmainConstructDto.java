/*
 * Holds the construction project details of one proposal as public Strings with plain accessors.
 * These cover the name, licence, area, contract price and four start and end date pairs.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

public class PrpMmainConstructDto implements Serializable{
 
  /** 序列化 **/
  private static final long serialVersionUID = 1L;
  
  /**工程名称**/
  public String constructName="";
  
  /**施工许可证编号**/
  public String licenceNo="";
  
  /**工程地址、项目地址**/
  public String constructionArea="";
  
  /**承包合同价**/
  public String costAgreement="";

/**项目交付日期**/
  public String startFixDate="";

  /**项目交货日期**/
  public String endFixDate="";

  /**试验交付日期**/
  public String  testStartDate="";

  /**试验交货日期**/
  public String  testEndDate="";


  /**施工期间**或**项目约定分期时间开始**/
  public String startAddDate;

  /**项目约定分期时间结束**/
  public String endAddDate;


  /**
   * The class has no validation, so any text, including null, can be stored in these fields.
   */
  public String getConstructName() {
	return constructName;
}

public void setConstructName(String constructName) {
	this.constructName = constructName;
}

public String getLicenceNo() {
	return licenceNo;
}

public void setLicenceNo(String licenceNo) {
	this.licenceNo = licenceNo;
}

public String getConstructionArea() {
	return constructionArea;
}

public void setConstructionArea(String constructionArea) {
	this.constructionArea = constructionArea;
}

/**
 * The contract price is text, so nothing here checks that it is a number or non-negative.
 */
public String getCostAgreement() {
	return costAgreement;
}

public void setCostAgreement(String costAgreement) {
	this.costAgreement = costAgreement;
}

/**
 * Dates are stored as plain strings; no format is parsed or checked here.
 */
public String getStartFixDate() {
	return startFixDate;
}

/**
 * Nothing checks that a start date comes before its matching end date, because each setter stores
 * its value on its own.
 */
public void setStartFixDate(String startFixDate) {
	this.startFixDate = startFixDate;
}

public String getEndFixDate() {
	return endFixDate;
}

public void setEndFixDate(String endFixDate) {
	this.endFixDate = endFixDate;
}

public String getTestStartDate() {
	return testStartDate;
}

public void setTestStartDate(String testStartDate) {
	this.testStartDate = testStartDate;
}

public String getTestEndDate() {
	return testEndDate;
}

public void setTestEndDate(String testEndDate) {
	this.testEndDate = testEndDate;
}

/**
 * startAddDate and endAddDate have no initializer, so they read null until set, while the other
 * eight fields default to "".
 */
public String getStartAddDate() {
	return startAddDate;
}

public void setStartAddDate(String startAddDate) {
	this.startAddDate = startAddDate;
}

public String getEndAddDate() {
	return endAddDate;
}

public void setEndAddDate(String endAddDate) {
	this.endAddDate = endAddDate;
}

/**
 * A static accessor for the serialization constant.
 */
public static long getSerialVersionUID() {
	return serialVersionUID;
}


  
  
  

  

 
  
  
  
  
}
