/*
 * Carries the premium and discount figures of one item kind. Its key, code and name are Strings,
 * eight amounts and factors are BigDecimal, and three more premium values are Strings. The
 * BigDecimal fields and the key, code and name start null, while ExpDiscountPrem,
 * RecommenDiscountPrem and CostDiscountPrem start as empty strings. Readers therefore meet either
 * null or "" as the unset value, depending on the field.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;
import java.math.BigDecimal;

public class PrpMitemKindDto implements Serializable{
 
  /** 序列化 **/
  private static final long serialVersionUID = 1L;
  
  /**保单险别明细表主键**/
  public String itemKindNo;
  
  /**初保人成本保费**/
  public BigDecimal costPrem;
  
  /**初保人折扣**/
  public BigDecimal costDiscount;

  /**推荐人折后保费**/
  public BigDecimal recommenDiscount;
   
  /**推荐人推荐保费**/
  public  BigDecimal recommenPremium;
  
  
  /**核保人折扣系数**/
  public  BigDecimal uwritingDiscount;
  
  
  /**挑战人保费**/
  public  BigDecimal premium;
  
  
  /**KindCode**/
  public String kindCode;
  
  /**KindName**/
  public String kindName;
  
 /**折后保费**/
  public BigDecimal benchMarkPremium;
    
   /**基准保费**/
   public BigDecimal ExpDiscount;
   
   
   /**基准保费**/
   public  String ExpDiscountPrem="";
    
   /**基准保费**/
   public  String RecommenDiscountPrem="";
   
   /**基准保费**/
   public  String CostDiscountPrem="";

   public String getItemKindNo() {
    return itemKindNo;
  }

  public void setItemKindNo(String itemKindNo) {
    this.itemKindNo = itemKindNo;
  }

  /**
   * The BigDecimal getters return null until set, so any arithmetic on their results needs a null
   * check first.
   */
  public BigDecimal getCostPrem() {
    return costPrem;
  }

  public void setCostPrem(BigDecimal costPrem) {
    this.costPrem = costPrem;
  }

  /**
   * Compare discount values with compareTo, because equals also compares scale: new
   * BigDecimal("1.0").equals(new BigDecimal("1.00")) is false, while compareTo returns 0.
   */
  public BigDecimal getCostDiscount() {
    return costDiscount;
  }

  public void setCostDiscount(BigDecimal costDiscount) {
    this.costDiscount = costDiscount;
  }

  public BigDecimal getRecommenDiscount() {
    return recommenDiscount;
  }

  public void setRecommenDiscount(BigDecimal recommenDiscount) {
    this.recommenDiscount = recommenDiscount;
  }

  public BigDecimal getRecommenPremium() {
    return recommenPremium;
  }

  public void setRecommenPremium(BigDecimal recommenPremium) {
    this.recommenPremium = recommenPremium;
  }

  public BigDecimal getUwritingDiscount() {
    return uwritingDiscount;
  }

  public void setUwritingDiscount(BigDecimal uwritingDiscount) {
    this.uwritingDiscount = uwritingDiscount;
  }

  public BigDecimal getPremium() {
    return premium;
  }

  public void setPremium(BigDecimal premium) {
    this.premium = premium;
  }

  public String getKindCode() {
    return kindCode;
  }

  public void setKindCode(String kindCode) {
    this.kindCode = kindCode;
  }

  /**
   * ExpDiscount is a BigDecimal, and ExpDiscountPrem is a separate String; each is set on its own,
   * and nothing keeps the two in step.
   */
  public BigDecimal getExpDiscount() {
    return ExpDiscount;
  }

  public void setExpDiscount(BigDecimal expDiscount) {
    ExpDiscount = expDiscount;
  }

  /**
   * The accessor names turn the field's capital R into the bean property recommenDiscountPrem.
   */
  public String getRecommenDiscountPrem() {
    return RecommenDiscountPrem;
  }

  public void setRecommenDiscountPrem(String recommenDiscountPrem) {
    RecommenDiscountPrem = recommenDiscountPrem;
  }

  public BigDecimal getBenchMarkPremium() {
    return benchMarkPremium;
  }

  public void setBenchMarkPremium(BigDecimal benchMarkPremium) {
    this.benchMarkPremium = benchMarkPremium;
  }

  public String getCostDiscountPrem() {
    return CostDiscountPrem;
  }

  public void setCostDiscountPrem(String costDiscountPrem) {
    CostDiscountPrem = costDiscountPrem;
  }

  public String getExpDiscountPrem() {
    return ExpDiscountPrem;
  }

  public void setExpDiscountPrem(String expDiscountPrem) {
    ExpDiscountPrem = expDiscountPrem;
  }

  /**
   * kindName has no default, so it is null until set, unlike the three String premium fields that
   * start as "".
   */
  public String getKindName() {
    return kindName;
  }

  public void setKindName(String kindName) {
    this.kindName = kindName;
  }

 
   
}
