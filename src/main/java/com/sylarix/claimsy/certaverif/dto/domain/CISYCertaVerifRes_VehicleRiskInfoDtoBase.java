/*
 * Holds one vehicle-risk record from a verification response: claim id, serial number, risk type
 * and context, plate number and type, and the maker. It also carries a response code and error
 * message. Every setter stores its argument exactly as given, with no trimming.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;

public class CISYCertaVerifRes_VehicleRiskInfoDtoBase implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The seven data fields start as empty strings or zero, so a record that is never filled still
     * returns non-null values from those getters.
     */
    private String claimId = "";
    private int serialNo = 0;
    private String VehicleRiskType = "";
    private String VehicleRiskContext = "";
    private String licensePlateNo = "";
    private String madeFactory = "";
    private String licensePlateType = "";

    /**
     * These two have no initializer, so they stay null until set.
     */
    private String responseCode;
    private String errorMessage;

    public String getVehicleRiskType() {
        return VehicleRiskType;
    }

    public void setVehicleRiskType(String vehicleRiskType) {
        VehicleRiskType = vehicleRiskType;
    }

    public String getClaimId() {
        return claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public String getVehicleRiskContext() {
        return VehicleRiskContext;
    }

    public void setVehicleRiskContext(String vehicleRiskContext) {
        VehicleRiskContext = vehicleRiskContext;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public String getMadeFactory() {
        return madeFactory;
    }

    public void setMadeFactory(String madeFactory) {
        this.madeFactory = madeFactory;
    }

    public String getLicensePlateType() {
        return licensePlateType;
    }

    public void setLicensePlateType(String licensePlateType) {
        this.licensePlateType = licensePlateType;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
