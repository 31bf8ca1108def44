/*
 * Carries nine string fields describing a surveyed car. Each setter stores StringUtils.rightTrim
 * of its argument and each getter returns the stored value as is. No setter reads or changes
 * another field, so the calls may come in any order.
 */
package com.sylarix.common_claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * A surveyed vehicle as the commercial platform takes it: plate, type, use, surveyor, survey
 * times, frame (rack) and engine number.
 */
public class ClaimCarDto implements Serializable {
	/**
	 * Kept at 1L so that a serialized instance reads back into this class. If the value on the
	 * reading side differs, Java serialization rejects the stream.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as "", so when only some setters are called, the other getters return
	 * empty strings, not null.
	 */
	private String carMark = "";
	private String vehicleType = "";
	private String vehicleProperty = "";
	private String checkerName = "";
	private String checkerCode = "";
	/**
	 * The survey start and end times are held as plain text. Nothing here parses or compares them,
	 * so their format and order are whatever the caller sets.
	 */
	private String checkStartTime = "";
	private String checkEndTime = "";
	private String rackNo = "";
	private String engineNo = "";

	public void setCarMark(String carMark) {
		this.carMark = StringUtils.rightTrim(carMark);
	}

	public String getCarMark() {
		return carMark;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = StringUtils.rightTrim(vehicleType);
	}

	public String getVehicleType() {
		return vehicleType;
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

	public void setRackNo(String rackNo) {
		this.rackNo = StringUtils.rightTrim(rackNo);
	}

	public String getRackNo() {
		return rackNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = StringUtils.rightTrim(engineNo);
	}

	public String getEngineNo() {
		return engineNo;
	}
}
