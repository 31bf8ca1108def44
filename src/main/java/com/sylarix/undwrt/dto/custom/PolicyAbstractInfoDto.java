/*
 * Holds a set of text-valued totals for a policy plus a free-form "other" value, each starting as
 * null. Getters and setters only store and return what callers pass in, with no parsing, rounding
 * or validation.
 */
package com.sylarix.undwrt.dto.custom;

public class PolicyAbstractInfoDto {
  /**
   * Amounts are kept as text rather than numbers, so any arithmetic has to parse them first. Null
   * here means a total was never set, which a caller can tell apart from an explicit "0".
   */
  private String sumLoss = null;
  private String sumSumRealPay11 = null;
  private String sumSumRealPay03 = null;
  private String sumSumRealPay04 = null;
  private String sumSumRealPay13 = null;
  private String sumSumRealPay09 = null;
  private String other = null;

  private String sumPaid = null; //已决金额
  
  public PolicyAbstractInfoDto() {
  }

  public String getOther() {
    return other;
  }

  public void setOther(String other) {
    this.other = other;
  }

  public String getSumLoss() {
    return sumLoss;
  }

  public void setSumLoss(String sumLoss) {
    this.sumLoss = sumLoss;
  }

  public String getSumPaid() {
    return sumPaid;
  }

  public void setSumPaid(String sumPaid) {
    this.sumPaid = sumPaid;
  }

  public String getSumSumRealPay03() {
    return sumSumRealPay03;
  }

  public void setSumSumRealPay03(String sumSumRealPay03) {
    this.sumSumRealPay03 = sumSumRealPay03;
  }

  public String getSumSumRealPay04() {
    return sumSumRealPay04;
  }

  public void setSumSumRealPay04(String sumSumRealPay04) {
    this.sumSumRealPay04 = sumSumRealPay04;
  }

  public String getSumSumRealPay09() {
    return sumSumRealPay09;
  }

  public void setSumSumRealPay09(String sumSumRealPay09) {
    this.sumSumRealPay09 = sumSumRealPay09;
  }

  public String getSumSumRealPay11() {
    return sumSumRealPay11;
  }

  public void setSumSumRealPay11(String sumSumRealPay11) {
    this.sumSumRealPay11 = sumSumRealPay11;
  }

  public String getSumSumRealPay13() {
    return sumSumRealPay13;
  }

  public void setSumSumRealPay13(String sumSumRealPay13) {
    this.sumSumRealPay13 = sumSumRealPay13;
  }
}
