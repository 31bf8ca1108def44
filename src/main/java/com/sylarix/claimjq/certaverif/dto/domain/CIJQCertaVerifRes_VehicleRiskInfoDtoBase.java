package com.sylarix.claimjq.certaverif.dto.domain;

import java.io.Serializable;

/*****************************************************************************
 * <p/> 
 * 外网索赔权限验证：封装车辆风险信息表（Table_VehicleRiskInfo）[集合1]  <br>
 * 对象类,封装车辆风险信息表（Table_VehicleRiskInfo）.
 * 
 * 
 */
public class CIJQCertaVerifRes_VehicleRiskInfoDtoBase implements Serializable {

    // ------------------------Class attributes------------------------------

    private static final long serialVersionUID = 1L;   

    // ------------------------Instance attributes---------------------------
    String claimId = "";
    
    /**
     * 序列号
     */
    int serialNo = 0;
    
    /**
     * 车辆风险标识
     */
    private String VehicleRiskType = "";

    /**
     * 车辆风险描述
     */
    private String VehicleRiskContext = "";

    /**
     * 报案号
     */
    private String registNo = "";

    /**
     * 车牌号
     */
    private String licensePlateNo = "";

    /**
     * 车架号
     */
    private String madeFactory = "";

    /**
     * 车牌类型
     */
    private String licensePlateType = "";
    
    /**
     * 返回代码
     */
    private String responseCode;
    /**
     * 返回内容
     */
    private String errorMessage;
    
    //----------------------------Getters and Setters-----------------------------

	/**
	 * 
	 * @return Get the VehicleRiskType
	 */
	public String getVehicleRiskType() {
		return VehicleRiskType;
	}

	/**
	 * Set the VehicleRiskType
	 */
	public void setVehicleRiskType(String vehicleRiskType) {
		// The setter and getter use the capitalised field name VehicleRiskType, so bean tools that
		// map by property name see "vehicleRiskType" while the field itself is named differently;
		// renaming the field needs both accessors changed together.
		VehicleRiskType = vehicleRiskType;
	}

	/**
	 * 
	 * @return Get the claimId
	 */
	public String getClaimId() {
		return claimId;
	}

	/**
	 * Set the claimId
	 */
	public void setClaimId(String claimId) {
		this.claimId = claimId;
	}

	/**
	 * 
	 * @return Get the serialNo
	 */
	public int getSerialNo() {
		return serialNo;
	}

	/**
	 * Set the serialNo
	 */
	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	/**
	 * 
	 * @return Get the vehicleRiskContext
	 */
	public String getVehicleRiskContext() {
		return VehicleRiskContext;
	}

	/**
	 * Set the vehicleRiskContext
	 */
	public void setVehicleRiskContext(String vehicleRiskContext) {
		// Same capitalised field naming as VehicleRiskType; the property name seen through the
		// accessors is "vehicleRiskContext".
		VehicleRiskContext = vehicleRiskContext;
	}

	/**
	 * 
	 * @return Get the registNo
	 */
	public String getRegistNo() {
		return registNo;
	}

	/**
	 * Set the registNo
	 */
	public void setRegistNo(String registNo) {
		this.registNo = registNo;
	}

	/**
	 * 
	 * @return Get the licensePlateNo
	 */
	public String getLicensePlateNo() {
		return licensePlateNo;
	}

	/**
	 * Set the licensePlateNo
	 */
	public void setLicensePlateNo(String licensePlateNo) {
		this.licensePlateNo = licensePlateNo;
	}

	/**
	 * 
	 * @return Get the madeFactory
	 */
	public String getMadeFactory() {
		return madeFactory;
	}

	/**
	 * Set the madeFactory
	 */
	public void setMadeFactory(String madeFactory) {
		// The setters here store the value as given, with no trimming, unlike the compe DTOs that
		// right-trim every string.
		this.madeFactory = madeFactory;
	}

	/**
	 * 
	 * @return Get the licensePlateType
	 */
	public String getLicensePlateType() {
		return licensePlateType;
	}

	/**
	 * Set the licensePlateType
	 */
	public void setLicensePlateType(String licensePlateType) {
		this.licensePlateType = licensePlateType;
	}

	/**
	 * 
	 * @return Get the responseCode
	 */
	public String getResponseCode() {
		// Unlike the other string fields, responseCode and errorMessage have no default, so they
		// stay null until set.
		return responseCode;
	}

	/**
	 * Set the responseCode
	 */
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * 
	 * @return Get the errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Set the errorMessage
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
