/*
 * Carries one replaced-part record, keyed by claim ID and serial number, with a part code and a
 * per-part response code and error message. String fields start empty and serialNo starts at 0.
 * String setters store their argument after StringUtils.rightTrim.
 */
package com.sylarix.claimsy.compe.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 *  换件详细信息
 */
public class CISYCpsRes_VehicleFittingDtoBase   implements Serializable {
  private static final long serialVersionUID = 1L;
  
  private String claimID = "";
  private int serialNo = 0;
  private String oemPartCode = "";
  private String responseCode = "";
  private String errorMessage = "";


  public void setClaimID(String claimID)
  {
    this.claimID = StringUtils.rightTrim(claimID);
  }
  public String getClaimID()
  {
    return this.claimID;
  }
  public void setSerialNo(int serialNo)
  {
    this.serialNo = serialNo;
  }
  public int getSerialNo()
  {
    return this.serialNo;
  }
  /**
   * Like the other String setters, this one passes the part code through StringUtils.rightTrim, so
   * the getter returns the processed value, not the raw input.
   */
  public void setOemPartCode(String oemPartCode)
  {
    this.oemPartCode = StringUtils.rightTrim(oemPartCode);
  }
  public String getOemPartCode()
  {
    return this.oemPartCode;
  }
  public void setResponseCode(String responseCode)
  {
    this.responseCode = StringUtils.rightTrim(responseCode);
  }
  public String getResponseCode()
  {
    return this.responseCode;
  }
  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = StringUtils.rightTrim(errorMessage);
  }
  public String getErrorMessage()
  {
    return this.errorMessage;
  }

}
