/*
 * Carries the scalar fields of a vehicle loss-assessment record, including the response code and
 * error message returned with it. All String fields default to an empty string and serialNo to 0.
 * Each String setter stores its value after passing it through StringUtils.rightTrim, and the
 * getters return the stored value untouched.
 */
package com.sylarix.claimsy.compe.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 *  定核损
 */
public class CISYCpsRes_VehicleDataDtoBase   implements Serializable {
  private static final long serialVersionUID = 1L;
  
  private String claimID = "";
  private int serialNo = 0;
  private String carMake = "";
  private String vehicleType = "";
  private String madeFactory = "";
  /**
   * Both status fields default to an empty string, so a record whose setters were never called
   * reports an empty code and message rather than null.
   */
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
  public void setCarMake(String carMake)
  {
    this.carMake = StringUtils.rightTrim(carMake);
  }
  public String getCarMake()
  {
    return this.carMake;
  }
  public void setVehicleType(String vehicleType)
  {
    this.vehicleType = StringUtils.rightTrim(vehicleType);
  }
  public String getVehicleType()
  {
    return this.vehicleType;
  }
  public void setMadeFactory(String madeFactory)
  {
    this.madeFactory = StringUtils.rightTrim(madeFactory);
  }
  public String getMadeFactory()
  {
    return this.madeFactory;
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
