/*
 * Carries nine string fields for a surveyed vehicle. Each is stored through StringUtils.rightTrim
 * by its setter and returned unchanged by its getter. It shares vehicleProperty, the checker,
 * survey-time and engineNo fields with ClaimCarDto. Where that class has carMark, vehicleType and
 * rackNo, this one has licensePlateNo, licensePlateType and vin. Nothing here converts between the
 * two classes.
 */
package com.sylarix.common_claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * A surveyed vehicle as the compulsory platform takes it: plate, plate type, use, surveyor, survey
 * times, VIN and engine number.
 */
public class Vehicle implements Serializable {
	/**
	 * Left at 1L. A serialized Vehicle reads back only while the reading side declares the same
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to "", as every field here does, so a getter whose setter was never called returns
	 * an empty string rather than null.
	 */
	private String licensePlateNo = "";
	private String licensePlateType = "";
	private String vehicleProperty = "";
	private String checkerName = "";
	private String checkerCode = "";
	private String checkStartTime = "";
	private String checkEndTime = "";
	private String vin = "";
	private String engineNo = "";

	public void setLicensePlateNo(String licensePlateNo) {
		this.licensePlateNo = StringUtils.rightTrim(licensePlateNo);
	}

	public String getLicensePlateNo() {
		return licensePlateNo;
	}

	public void setLicensePlateType(String licensePlateType) {
		this.licensePlateType = StringUtils.rightTrim(licensePlateType);
	}

	public String getLicensePlateType() {
		return licensePlateType;
	}

	public void setVehicleProperty(String vehicleProperty) {
		this.vehicleProperty = StringUtils.rightTrim(vehicleProperty);
	}

	public String getVehicleProperty() {
		return vehicleProperty;
	}

	public void setCheckerName(String checkerName) {
		this.checkerName = StringUtils.rightTrim(checkerName);
	}

	public String getCheckerName() {
		return checkerName;
	}

	public void setCheckerCode(String checkerCode) {
		this.checkerCode = StringUtils.rightTrim(checkerCode);
	}

	public String getCheckerCode() {
		return checkerCode;
	}

	public void setCheckStartTime(String checkStartTime) {
		this.checkStartTime = StringUtils.rightTrim(checkStartTime);
	}

	public String getCheckStartTime() {
		return checkStartTime;
	}

	public void setCheckEndTime(String checkEndTime) {
		this.checkEndTime = StringUtils.rightTrim(checkEndTime);
	}

	public String getCheckEndTime() {
		return checkEndTime;
	}

	public void setVin(String vin) {
		this.vin = StringUtils.rightTrim(vin);
	}

	public String getVin() {
		return vin;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = StringUtils.rightTrim(engineNo);
	}

	public String getEngineNo() {
		return engineNo;
	}
}
