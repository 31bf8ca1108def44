/*
 * Holds the house details of one proposal (structure, building area and a sum value) as public
 * Strings that default to "". The class has no logic beyond its accessors.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

public class PrpMitemHouseDto implements Serializable{
 
  /** 序列化 **/
  private static final long serialVersionUID = 1L;
  
  /**询价单号**/
  public String proposalNo="";
  
  /**房屋结构**/
  public String structure="";
  
  /**建筑面积**/
  public String buildArea="";
  
  /**房屋载货量**/
  public String SumValue="";
  

  public String getProposalNo() {
    return proposalNo;
  }

  public void setProposalNo(String proposalNo) {
    this.proposalNo = proposalNo;
  }

  public String getStructure() {
    return structure;
  }

  public void setStructure(String structure) {
    this.structure = structure;
  }

  public String getBuildArea() {
    return buildArea;
  }

  public void setBuildArea(String buildArea) {
    this.buildArea = buildArea;
  }

  public String getSumValue() {
    return SumValue;
  }

  /**
   * The field is SumValue with a capital S, so assigning it without this does not collide with the
   * parameter sumValue.
   */
  public void setSumValue(String sumValue) {
    SumValue = sumValue;
  }

  public static long getSerialVersionUID() {
    return serialVersionUID;
  }

 
  
  
  
}
