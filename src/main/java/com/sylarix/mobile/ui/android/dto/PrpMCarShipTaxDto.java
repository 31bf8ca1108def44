/*
 * Holds the vehicle and vessel tax details of one proposal as public String fields, each with a
 * matching getter and setter. Every field starts as an empty string rather than null, so readers
 * get "" for anything never set.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

public class PrpMCarShipTaxDto implements Serializable{
 
  /** 序列化 **/
  private static final long serialVersionUID = 1L;
  
  /**询价单号**/
  public String proposalNo="";
  
  /**是否免税车辆**/
  public String taxRelifFlag="";
  
  /**是否贴有排放检验合格标志**/
  public String completeExHaustScale="";

  /**代扣纳税保险公司**/
  public String taxComCode="";
  
  /**纳税人名称**/
  public String taxPayerName="";
 
  /**已缴纳的车船税款**/
  public String sumPayTax="";

 /**整备质量(KG)**/
  public String wholeWeight="";

  /**上年缴费金额**/
  public String payLastYear="";

  public String getProposalNo() {
    return proposalNo;
  }

  public void setProposalNo(String proposalNo) {
    this.proposalNo = proposalNo;
  }

  /**
   * The relief flag is a free String; no set of allowed values is enforced.
   */
  public String getTaxRelifFlag() {
    return taxRelifFlag;
  }

  public void setTaxRelifFlag(String taxRelifFlag) {
    this.taxRelifFlag = taxRelifFlag;
  }

  public String getCompleteExHaustScale() {
    return completeExHaustScale;
  }

  public void setCompleteExHaustScale(String completeExHaustScale) {
    this.completeExHaustScale = completeExHaustScale;
  }

  public String getTaxComCode() {
    return taxComCode;
  }

  public void setTaxComCode(String taxComCode) {
    this.taxComCode = taxComCode;
  }

  public String getTaxPayerName() {
    return taxPayerName;
  }

  public void setTaxPayerName(String taxPayerName) {
    this.taxPayerName = taxPayerName;
  }

  /**
   * Amounts such as the tax already paid, the weight and last year's payment are all text, and
   * nothing here checks that they are numeric.
   */
  public String getSumPayTax() {
    return sumPayTax;
  }

  public void setSumPayTax(String sumPayTax) {
    this.sumPayTax = sumPayTax;
  }

  public String getWholeWeight() {
    return wholeWeight;
  }

  public void setWholeWeight(String wholeWeight) {
    this.wholeWeight = wholeWeight;
  }

  public String getPayLastYear() {
    return payLastYear;
  }

  /**
   * The setters accept null and store it, which replaces the "" default.
   */
  public void setPayLastYear(String payLastYear) {
    this.payLastYear = payLastYear;
  }
  
  
  
  
}
