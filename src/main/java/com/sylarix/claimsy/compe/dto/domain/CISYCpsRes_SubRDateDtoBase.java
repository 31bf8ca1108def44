/*
 * Carries the scalar fields of a subrogation record. Every String field starts as an empty string
 * and serialNo as 0. Every String setter passes its argument through StringUtils.rightTrim before
 * storing it.
 */
package com.sylarix.claimsy.compe.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * 代位求偿信息
 */
public class CISYCpsRes_SubRDateDtoBase   implements Serializable {
  private static final long serialVersionUID = 1L;
  
  private String claimID = "";
  private int serialNo = 0;
  private String subrogationNo = "";
  private String subrogationFlag = "";
  private String disputeFlag = "";


  public void setClaimID(String claimID)
  {
    this.claimID = StringUtils.rightTrim(claimID);
  }
  public String getClaimID()
  {
    return this.claimID;
  }
  /**
   * serialNo is stored with no trimming or range check, so any int, including a negative one, is
   * kept as given.
   */
  public void setSerialNo(int serialNo)
  {
    this.serialNo = serialNo;
  }
  public int getSerialNo()
  {
    return this.serialNo;
  }
  public void setSubrogationNo(String subrogationNo)
  {
    this.subrogationNo = StringUtils.rightTrim(subrogationNo);
  }
  public String getSubrogationNo()
  {
    return this.subrogationNo;
  }
  public void setSubrogationFlag(String subrogationFlag)
  {
    this.subrogationFlag = StringUtils.rightTrim(subrogationFlag);
  }
  public String getSubrogationFlag()
  {
    return this.subrogationFlag;
  }
  public void setDisputeFlag(String disputeFlag)
  {
    this.disputeFlag = StringUtils.rightTrim(disputeFlag);
  }
  public String getDisputeFlag()
  {
    return this.disputeFlag;
  }

}
