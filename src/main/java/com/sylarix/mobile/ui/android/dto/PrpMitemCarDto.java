/*
 * Carries the details of one vehicle as thirty-one public String fields with pass-through getters
 * and setters. Nothing here parses, validates or links the fields, so flags, counts, prices and
 * dates hold whatever text the filling code writes. A field that was never set reads as the empty
 * string, not null. Changing one field never updates another.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

/**
 * 车辆信息 (the car of a motor proposal), sent to the mobile client as JSON.
 */
public class PrpMitemCarDto implements Serializable {
	/**
	 * The fixed serialVersionUID lets Java serialization accept streams written before a field was
	 * added. A field absent from such a stream comes back null, not "", because field initializers
	 * do not run during deserialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Flag fields are plain text, and no allowed values are defined here. A comparison must match
	 * the exact string the producer set, including "" for unset.
	 */
	public String licenseNoFlag = "";
	public String newVehicleFlag = "";
	public String ecdemicVehicleFlag = "";
	public String carPriceType = "";
	public String licenseNo = "";
	public String engineNo = "";
	public String frameNo = "";
	public String brandName = "";
	public String modelCode = "";
	public String licenseKindCode = "";
	public String licenseKindName = "";
	public String carKindName = "";
	/**
	 * Engine and load figures such as exhaustscale, power, seatCount and tonCount are numbers held
	 * as text. Integer.parseInt("") and Double.parseDouble("") both throw NumberFormatException,
	 * so check for the empty default before parsing.
	 */
	public String exhaustscale = "";
	public String power = "";
	public String seatCount = "";
	public String tonCount = "";
	/**
	 * purchaseprice is stored as text exactly as written. No rounding or currency handling happens
	 * here.
	 */
	public String purchaseprice = "";
	public String specialCarFlag = "";
	/**
	 * enrollDate has no enforced format. Comparing two such strings orders them correctly only if
	 * both use the same fixed-width layout.
	 */
	public String enrollDate = "";
	public String runAreaName = "";
	/**
	 * useYears is independent text and is not derived from enrollDate; updating one leaves the
	 * other as it was.
	 */
	public String useYears = "";
	public String chgOwnerFlag = "";
	public String useNatureCode = "";
	public String vehiclestyle = "";
	public String carOwner = "";
	/**
	 * ownerCredentialNo and ownerCredentialNode are separate fields with separate accessors.
	 * Setting one leaves the other unchanged.
	 */
	public String ownerCredentialNo = "";
	public String ownerCredentialNode = "";
	public String vehicleOwnerNature = "";
	/**
	 * carInsuredRelation and vehicleOwnerNature are free text here. No check ties them to carOwner
	 * or to any insured party object.
	 */
	public String carInsuredRelation = "";
	public String wholeWeight = "";
	public String fuelType = "";

	/**
	 * Each setter stores its argument as is, null included, and that replaces the "" default; the
	 * matching getter then returns null.
	 */
	public void setLicenseNoFlag(String licenseNoFlag) {
		this.licenseNoFlag = licenseNoFlag;
	}

	public String getLicenseNoFlag() {
		return licenseNoFlag;
	}

	public void setNewVehicleFlag(String newVehicleFlag) {
		this.newVehicleFlag = newVehicleFlag;
	}

	public String getNewVehicleFlag() {
		return newVehicleFlag;
	}

	public void setEcdemicVehicleFlag(String ecdemicVehicleFlag) {
		this.ecdemicVehicleFlag = ecdemicVehicleFlag;
	}

	public String getEcdemicVehicleFlag() {
		return ecdemicVehicleFlag;
	}

	public void setCarPriceType(String carPriceType) {
		this.carPriceType = carPriceType;
	}

	public String getCarPriceType() {
		return carPriceType;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}

	public String getFrameNo() {
		return frameNo;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}

	public String getModelCode() {
		return modelCode;
	}

	public void setLicenseKindCode(String licenseKindCode) {
		this.licenseKindCode = licenseKindCode;
	}

	public String getLicenseKindCode() {
		return licenseKindCode;
	}

	public void setLicenseKindName(String licenseKindName) {
		this.licenseKindName = licenseKindName;
	}

	public String getLicenseKindName() {
		return licenseKindName;
	}

	public void setCarKindName(String carKindName) {
		this.carKindName = carKindName;
	}

	public String getCarKindName() {
		return carKindName;
	}

	public void setExhaustscale(String exhaustscale) {
		this.exhaustscale = exhaustscale;
	}

	public String getExhaustscale() {
		return exhaustscale;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public String getPower() {
		return power;
	}

	public void setSeatCount(String seatCount) {
		this.seatCount = seatCount;
	}

	public String getSeatCount() {
		return seatCount;
	}

	public void setTonCount(String tonCount) {
		this.tonCount = tonCount;
	}

	public String getTonCount() {
		return tonCount;
	}

	public void setPurchaseprice(String purchaseprice) {
		this.purchaseprice = purchaseprice;
	}

	public String getPurchaseprice() {
		return purchaseprice;
	}

	public void setSpecialCarFlag(String specialCarFlag) {
		this.specialCarFlag = specialCarFlag;
	}

	public String getSpecialCarFlag() {
		return specialCarFlag;
	}

	public void setEnrollDate(String enrollDate) {
		this.enrollDate = enrollDate;
	}

	public String getEnrollDate() {
		return enrollDate;
	}

	public void setRunAreaName(String runAreaName) {
		this.runAreaName = runAreaName;
	}

	public String getRunAreaName() {
		return runAreaName;
	}

	public void setUseYears(String useYears) {
		this.useYears = useYears;
	}

	public String getUseYears() {
		return useYears;
	}

	public void setChgOwnerFlag(String chgOwnerFlag) {
		this.chgOwnerFlag = chgOwnerFlag;
	}

	public String getChgOwnerFlag() {
		return chgOwnerFlag;
	}

	public void setUseNatureCode(String useNatureCode) {
		this.useNatureCode = useNatureCode;
	}

	public String getUseNatureCode() {
		return useNatureCode;
	}

	public void setVehiclestyle(String vehiclestyle) {
		this.vehiclestyle = vehiclestyle;
	}

	public String getVehiclestyle() {
		return vehiclestyle;
	}

	public void setCarOwner(String carOwner) {
		this.carOwner = carOwner;
	}

	public String getCarOwner() {
		return carOwner;
	}

	public void setOwnerCredentialNo(String ownerCredentialNo) {
		this.ownerCredentialNo = ownerCredentialNo;
	}

	public String getOwnerCredentialNo() {
		return ownerCredentialNo;
	}

	public void setOwnerCredentialNode(String ownerCredentialNode) {
		this.ownerCredentialNode = ownerCredentialNode;
	}

	public String getOwnerCredentialNode() {
		return ownerCredentialNode;
	}

	public void setVehicleOwnerNature(String vehicleOwnerNature) {
		this.vehicleOwnerNature = vehicleOwnerNature;
	}

	public String getVehicleOwnerNature() {
		return vehicleOwnerNature;
	}

	public void setCarInsuredRelation(String carInsuredRelation) {
		this.carInsuredRelation = carInsuredRelation;
	}

	public String getCarInsuredRelation() {
		return carInsuredRelation;
	}

	public void setWholeWeight(String wholeWeight) {
		this.wholeWeight = wholeWeight;
	}

	public String getWholeWeight() {
		return wholeWeight;
	}

	/**
	 * A new field needs its own getX/setX pair in this same form, because bean-based tools find
	 * properties through the method names rather than the fields.
	 */
	public void setFuelType(String fuelType) {
		this.fuelType = fuelType;
	}

	public String getFuelType() {
		return fuelType;
	}
}
