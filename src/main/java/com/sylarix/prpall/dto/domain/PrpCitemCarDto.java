/*
 * Carries the vehicle-specific columns of one insured-vehicle row on top of the claim-side base
 * DTO, so a single object holds the whole row as it moves between tiers. Each String setter stores
 * what StringUtils.rightTrim returns for its argument, while the DateTime, int and double setters
 * store the argument unchanged, with no null or range check. Getters hand back the stored field
 * directly. If no setter has been called, this class's getters return empty strings, zeros and a
 * non-null DateTime.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCitemCar data transfer object: the insured vehicle of a policy item. The key and the columns that the claim side reads stand in common_claim's PrpCitemCarDtoBase; this class adds the rest of the row.
 */
public class PrpCitemCarDto extends com.sylarix.common_claim.dto.custom.PrpCitemCarDto implements Serializable {
	/**
	 * Pinned at 1 so Java does not derive the ID from the class shape; adding or removing a field
	 * then follows the compatible-change rules instead of failing with InvalidClassException.
	 * Fields of the base class are serialized only if that class is itself Serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String carDealerCode = "";
	private String insuranceSigntype = "";
	private String licenseKindCode = "";
	private String brandName = "";
	private String modelCode = "";
	private String engineNo = "";
	private String frameNo = "";
	private String vehicleStyle = "";
	/**
	 * Starts as a fresh DateTime, not null, so a null check cannot tell whether enrollDate was
	 * ever set.
	 */
	private DateTime enrollDate = new DateTime();
	/**
	 * Counts and measures from here on are primitives: a missing value cannot be held and reads as
	 * 0, the same as a real zero.
	 */
	private int useYears = 0;
	private String useNatureCode = "";
	private String runAreaCode = "";
	private int seatCount = 0;
	private double tonCount = 0d;
	private double exhaustScale = 0d;
	private double purchasePrice = 0d;
	private String fuelType = "";
	private String carInsuredRelation = "";
	private String chgOwnerFlag = "";
	private String specialCarFlag = "";
	private String otherNature = "";

	public void setCarDealerCode(String carDealerCode) {
		// Keeps the result of StringUtils.rightTrim, not the argument, so getCarDealerCode may not
		// return the exact string passed in; every String setter in this class works the same way.
		this.carDealerCode = StringUtils.rightTrim(carDealerCode);
	}

	public String getCarDealerCode() {
		return carDealerCode;
	}

	public void setInsuranceSigntype(String insuranceSigntype) {
		this.insuranceSigntype = StringUtils.rightTrim(insuranceSigntype);
	}

	public String getInsuranceSigntype() {
		return insuranceSigntype;
	}

	public void setLicenseKindCode(String licenseKindCode) {
		this.licenseKindCode = StringUtils.rightTrim(licenseKindCode);
	}

	public String getLicenseKindCode() {
		return licenseKindCode;
	}

	public void setBrandName(String brandName) {
		this.brandName = StringUtils.rightTrim(brandName);
	}

	public String getBrandName() {
		return brandName;
	}

	public void setModelCode(String modelCode) {
		this.modelCode = StringUtils.rightTrim(modelCode);
	}

	public String getModelCode() {
		return modelCode;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = StringUtils.rightTrim(engineNo);
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setFrameNo(String frameNo) {
		this.frameNo = StringUtils.rightTrim(frameNo);
	}

	public String getFrameNo() {
		return frameNo;
	}

	public void setVehicleStyle(String vehicleStyle) {
		this.vehicleStyle = StringUtils.rightTrim(vehicleStyle);
	}

	public String getVehicleStyle() {
		return vehicleStyle;
	}

	public void setEnrollDate(DateTime enrollDate) {
		// Stores the caller's reference without a copy, so the caller and this object share one
		// DateTime instance.
		this.enrollDate = enrollDate;
	}

	public DateTime getEnrollDate() {
		return enrollDate;
	}

	public void setUseYears(int useYears) {
		// Any int is accepted, so a negative or implausible value such as -3 is stored as given.
		this.useYears = useYears;
	}

	public int getUseYears() {
		return useYears;
	}

	public void setUseNatureCode(String useNatureCode) {
		this.useNatureCode = StringUtils.rightTrim(useNatureCode);
	}

	public String getUseNatureCode() {
		return useNatureCode;
	}

	public void setRunAreaCode(String runAreaCode) {
		this.runAreaCode = StringUtils.rightTrim(runAreaCode);
	}

	public String getRunAreaCode() {
		return runAreaCode;
	}

	public void setSeatCount(int seatCount) {
		this.seatCount = seatCount;
	}

	public int getSeatCount() {
		return seatCount;
	}

	public void setTonCount(double tonCount) {
		this.tonCount = tonCount;
	}

	public double getTonCount() {
		return tonCount;
	}

	public void setExhaustScale(double exhaustScale) {
		this.exhaustScale = exhaustScale;
	}

	public double getExhaustScale() {
		return exhaustScale;
	}

	public void setPurchasePrice(double purchasePrice) {
		// Stored as a binary double, so prices such as 0.1 are not exact; round or compare with a
		// tolerance when totalling.
		this.purchasePrice = purchasePrice;
	}

	public double getPurchasePrice() {
		return purchasePrice;
	}

	public void setFuelType(String fuelType) {
		this.fuelType = StringUtils.rightTrim(fuelType);
	}

	public String getFuelType() {
		return fuelType;
	}

	public void setCarInsuredRelation(String carInsuredRelation) {
		this.carInsuredRelation = StringUtils.rightTrim(carInsuredRelation);
	}

	public String getCarInsuredRelation() {
		return carInsuredRelation;
	}

	public void setChgOwnerFlag(String chgOwnerFlag) {
		this.chgOwnerFlag = StringUtils.rightTrim(chgOwnerFlag);
	}

	public String getChgOwnerFlag() {
		return chgOwnerFlag;
	}

	public void setSpecialCarFlag(String specialCarFlag) {
		this.specialCarFlag = StringUtils.rightTrim(specialCarFlag);
	}

	public String getSpecialCarFlag() {
		return specialCarFlag;
	}

	public void setOtherNature(String otherNature) {
		this.otherNature = StringUtils.rightTrim(otherNature);
	}

	public String getOtherNature() {
		return otherNature;
	}
}
