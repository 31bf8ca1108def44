/*
 * Holds the casualty-line details of one proposal as public String fields with getters and
 * setters. The eight fields before the aviation group start as empty strings. school, policyMode,
 * flight, airLine, outSet and destiNation have no initializer and start null, so readers must
 * treat both "" and null as unset.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

public class PrpMmainCasualtyDto implements Serializable{
 
  /** 序列化 **/
  private static final long serialVersionUID = 1L;
  
  /**业务等级**/
  public String businessGrade="";
  
  /**业务等级描述**/
  public String businessGradeDesc="";
  
  /**投保单位数**/
  public String unitCount="";
  
  /**投保主单名**/
  public String mainInsuredCount="";

 /**投保分单数**/
  public String subInsuredCount="";

  /**控制失火-出险地**/
  public String travelEnd="";

  /**团队编码**/
  public String travelGroupNo="";

  /**办公类型**/
  public String officeType="";

  //以下为航意险要素
  /**学校/团体名称**/
  public String school;

  /**保单生效方式**/
  public String policyMode;

  /**航班号**/
  public String flight;

  /**航线**/
  public String airLine;

  /**保额明细(逗号分隔)**/
  public String outSet;
  
  /**目的地**/
  public String destiNation;

/**
 * Counts such as unitCount and subInsuredCount are text, so no numeric range or sign is checked
 * here.
 */
public String getBusinessGrade() {
	return businessGrade;
}

public void setBusinessGrade(String businessGrade) {
	this.businessGrade = businessGrade;
}

public String getBusinessGradeDesc() {
	return businessGradeDesc;
}

public void setBusinessGradeDesc(String businessGradeDesc) {
	this.businessGradeDesc = businessGradeDesc;
}

public String getUnitCount() {
	return unitCount;
}

public void setUnitCount(String unitCount) {
	this.unitCount = unitCount;
}

public String getMainInsuredCount() {
	return mainInsuredCount;
}

public void setMainInsuredCount(String mainInsuredCount) {
	this.mainInsuredCount = mainInsuredCount;
}

public String getSubInsuredCount() {
	return subInsuredCount;
}

public void setSubInsuredCount(String subInsuredCount) {
	this.subInsuredCount = subInsuredCount;
}

public String getTravelEnd() {
	return travelEnd;
}

public void setTravelEnd(String travelEnd) {
	this.travelEnd = travelEnd;
}

public String getTravelGroupNo() {
	return travelGroupNo;
}

public void setTravelGroupNo(String travelGroupNo) {
	this.travelGroupNo = travelGroupNo;
}

public String getOfficeType() {
	return officeType;
}

public void setOfficeType(String officeType) {
	this.officeType = officeType;
}

public String getSchool() {
	return school;
}

public void setSchool(String school) {
	this.school = school;
}

public String getPolicyMode() {
	return policyMode;
}

public void setPolicyMode(String policyMode) {
	this.policyMode = policyMode;
}

public String getFlight() {
	return flight;
}

public void setFlight(String flight) {
	this.flight = flight;
}

public String getAirLine() {
	return airLine;
}

public void setAirLine(String airLine) {
	this.airLine = airLine;
}

/**
 * outSet holds the whole list as one String and nothing here splits it, so a value like "100,200"
 * comes back exactly as stored and parsing is left to the caller.
 */
public String getOutSet() {
	return outSet;
}

public void setOutSet(String outSet) {
	this.outSet = outSet;
}

/**
 * The capital N in destiNation carries into the accessor names getDestiNation and setDestiNation,
 * and so into the bean property name.
 */
public String getDestiNation() {
	return destiNation;
}

public void setDestiNation(String destiNation) {
	this.destiNation = destiNation;
}

/**
 * A static accessor for the serialization constant.
 */
public static long getSerialVersionUID() {
	return serialVersionUID;
}
  
  
  

  

 
  
  
  
  
}
