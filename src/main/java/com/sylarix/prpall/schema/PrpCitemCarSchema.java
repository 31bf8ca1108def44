/*
 * Holds one PrpCitemCar row as twenty-six text properties, each with its own getter/setter pair.
 * No method reads or writes more than one field, so values that look related are not derived from
 * each other: useYears is not computed from enrollDate, and licenseKindCode is not checked against
 * licenseNo. The setters can be called in any order.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCitemCar in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCitemCarSchema implements Serializable {
	/**
	 * Fixed identifier for Java serialization. Because deserialization bypasses the field
	 * initializers, properties absent from the stream are null, not "".
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each field starts as "", so reading an unset property gives empty text rather than null.
	 */
	private String policyNo = "";
	/**
	 * itemNo is text like every other field, so "01" and "1" are stored and returned as different
	 * values.
	 */
	private String itemNo = "";
	private String carDealerCode = "";
	private String carKindCode = "";
	private String insuranceSigntype = "";
	private String licenseNo = "";
	private String riskCode = "";
	private String licenseKindCode = "";
	private String brandName = "";
	private String modelCode = "";
	/**
	 * engineNo and frameNo are stored exactly as passed, with case and spacing kept. No
	 * normalising happens here.
	 */
	private String engineNo = "";
	private String frameNo = "";
	private String vehicleStyle = "";
	/**
	 * enrollDate is kept as text in whatever form the caller supplies. Setting it does not change
	 * useYears, so the two must be set consistently by the caller.
	 */
	private String enrollDate = "";
	private String useYears = "";
	private String useNatureCode = "";
	private String runAreaCode = "";
	/**
	 * seatCount, tonCount, exhaustScale and purchasePrice are numbers held as text. They are never
	 * parsed here, so a caller doing arithmetic converts them and must handle the unset default.
	 */
	private String seatCount = "";
	private String tonCount = "";
	private String exhaustScale = "";
	private String purchasePrice = "";
	private String fuelType = "";
	private String carInsuredRelation = "";
	private String chgOwnerFlag = "";
	private String specialCarFlag = "";
	private String otherNature = "";

	/**
	 * Plain assignment: null or any text is accepted and returned as-is by getPolicyNo.
	 */
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	public String getItemNo() {
		return itemNo;
	}

	public void setCarDealerCode(String carDealerCode) {
		this.carDealerCode = carDealerCode;
	}

	public String getCarDealerCode() {
		return carDealerCode;
	}

	public void setCarKindCode(String carKindCode) {
		this.carKindCode = carKindCode;
	}

	public String getCarKindCode() {
		return carKindCode;
	}

	public void setInsuranceSigntype(String insuranceSigntype) {
		this.insuranceSigntype = insuranceSigntype;
	}

	public String getInsuranceSigntype() {
		return insuranceSigntype;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setLicenseKindCode(String licenseKindCode) {
		this.licenseKindCode = licenseKindCode;
	}

	public String getLicenseKindCode() {
		return licenseKindCode;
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

	public void setVehicleStyle(String vehicleStyle) {
		this.vehicleStyle = vehicleStyle;
	}

	public String getVehicleStyle() {
		return vehicleStyle;
	}

	public void setEnrollDate(String enrollDate) {
		this.enrollDate = enrollDate;
	}

	public String getEnrollDate() {
		return enrollDate;
	}

	public void setUseYears(String useYears) {
		this.useYears = useYears;
	}

	public String getUseYears() {
		return useYears;
	}

	public void setUseNatureCode(String useNatureCode) {
		this.useNatureCode = useNatureCode;
	}

	public String getUseNatureCode() {
		return useNatureCode;
	}

	public void setRunAreaCode(String runAreaCode) {
		this.runAreaCode = runAreaCode;
	}

	public String getRunAreaCode() {
		return runAreaCode;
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

	public void setExhaustScale(String exhaustScale) {
		this.exhaustScale = exhaustScale;
	}

	public String getExhaustScale() {
		return exhaustScale;
	}

	public void setPurchasePrice(String purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public String getPurchasePrice() {
		return purchasePrice;
	}

	public void setFuelType(String fuelType) {
		this.fuelType = fuelType;
	}

	public String getFuelType() {
		return fuelType;
	}

	public void setCarInsuredRelation(String carInsuredRelation) {
		this.carInsuredRelation = carInsuredRelation;
	}

	public String getCarInsuredRelation() {
		return carInsuredRelation;
	}

	public void setChgOwnerFlag(String chgOwnerFlag) {
		this.chgOwnerFlag = chgOwnerFlag;
	}

	public String getChgOwnerFlag() {
		return chgOwnerFlag;
	}

	public void setSpecialCarFlag(String specialCarFlag) {
		this.specialCarFlag = specialCarFlag;
	}

	public String getSpecialCarFlag() {
		return specialCarFlag;
	}

	public void setOtherNature(String otherNature) {
		this.otherNature = otherNature;
	}

	public String getOtherNature() {
		return otherNature;
	}
}
