/*
 * Holds twenty-six String properties behind plain setter and getter pairs, with no other logic and
 * no links to other classes. Every field starts as the empty string, so a new instance reads back
 * "" rather than null until a setter replaces it. Setters store the argument as given, null
 * included, with no trimming, length check or format check, so any rule on these values lives in
 * the callers.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpTitemCar in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpTitemCarSchema implements Serializable {
	/**
	 * Fixed at 1, so Java serialization matches on this number rather than on a hash of the class
	 * shape. Deserialization skips the field initializers, so a field absent from the serialized
	 * stream comes back null, not empty.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Nothing here requires proposalNo or itemNo to be filled; code that locates a row by them
	 * must test for both "" and null itself.
	 */
	private String proposalNo = "";
	private String itemNo = "";
	private String licenseNo = "";
	private String brandName = "";
	private String carInsuredRelation = "";
	private String carKindCode = "";
	private String chgOwnerFlag = "";
	private String engineNo = "";
	/**
	 * Dates are free text; compareTo orders them character by character, which matches time order
	 * only when both values share one zero-padded layout.
	 */
	private String enrollDate = "";
	private String exhaustScale = "";
	private String frameNo = "";
	private String licenseKindCode = "";
	private String modelCode = "";
	private String otherNature = "";
	/**
	 * Amounts and counts such as purchasePrice, exhaustScale, seatCount and tonCount are text.
	 * Integer.parseInt("") or new BigDecimal("") throws NumberFormatException, so the empty
	 * default has to be handled before any arithmetic.
	 */
	private String purchasePrice = "";
	private String runAreaCode = "";
	/**
	 * Compared as text, "10" sorts before "9" because '1' precedes '9', so counts must be parsed
	 * before ordering.
	 */
	private String seatCount = "";
	private String specialCarFlag = "";
	private String tonCount = "";
	private String useNatureCode = "";
	private String useYears = "";
	private String riskCode = "";
	private String vehicleStyle = "";
	private String fuelType = "";
	private String carDealerCode = "";
	private String insuranceSigntype = "";

	/**
	 * Stores the reference unchanged; passing null replaces the empty default, after which
	 * getProposalNo returns null.
	 */
	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	/**
	 * Hands out the stored String itself, which is immutable, so callers cannot change the row
	 * through it.
	 */
	public String getProposalNo() {
		return proposalNo;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	public String getItemNo() {
		return itemNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setCarInsuredRelation(String carInsuredRelation) {
		this.carInsuredRelation = carInsuredRelation;
	}

	public String getCarInsuredRelation() {
		return carInsuredRelation;
	}

	public void setCarKindCode(String carKindCode) {
		this.carKindCode = carKindCode;
	}

	public String getCarKindCode() {
		return carKindCode;
	}

	public void setChgOwnerFlag(String chgOwnerFlag) {
		this.chgOwnerFlag = chgOwnerFlag;
	}

	public String getChgOwnerFlag() {
		return chgOwnerFlag;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setEnrollDate(String enrollDate) {
		this.enrollDate = enrollDate;
	}

	public String getEnrollDate() {
		return enrollDate;
	}

	public void setExhaustScale(String exhaustScale) {
		this.exhaustScale = exhaustScale;
	}

	public String getExhaustScale() {
		return exhaustScale;
	}

	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}

	public String getFrameNo() {
		return frameNo;
	}

	public void setLicenseKindCode(String licenseKindCode) {
		this.licenseKindCode = licenseKindCode;
	}

	public String getLicenseKindCode() {
		return licenseKindCode;
	}

	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}

	public String getModelCode() {
		return modelCode;
	}

	public void setOtherNature(String otherNature) {
		this.otherNature = otherNature;
	}

	public String getOtherNature() {
		return otherNature;
	}

	public void setPurchasePrice(String purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public String getPurchasePrice() {
		return purchasePrice;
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

	public void setSpecialCarFlag(String specialCarFlag) {
		this.specialCarFlag = specialCarFlag;
	}

	public String getSpecialCarFlag() {
		return specialCarFlag;
	}

	public void setTonCount(String tonCount) {
		this.tonCount = tonCount;
	}

	public String getTonCount() {
		return tonCount;
	}

	public void setUseNatureCode(String useNatureCode) {
		this.useNatureCode = useNatureCode;
	}

	public String getUseNatureCode() {
		return useNatureCode;
	}

	public void setUseYears(String useYears) {
		this.useYears = useYears;
	}

	public String getUseYears() {
		return useYears;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setVehicleStyle(String vehicleStyle) {
		this.vehicleStyle = vehicleStyle;
	}

	public String getVehicleStyle() {
		return vehicleStyle;
	}

	public void setFuelType(String fuelType) {
		this.fuelType = fuelType;
	}

	public String getFuelType() {
		return fuelType;
	}

	public void setCarDealerCode(String carDealerCode) {
		this.carDealerCode = carDealerCode;
	}

	public String getCarDealerCode() {
		return carDealerCode;
	}

	public void setInsuranceSigntype(String insuranceSigntype) {
		this.insuranceSigntype = insuranceSigntype;
	}

	/**
	 * No equals or hashCode is declared, so two instances with identical values are still unequal
	 * and hash apart in sets and maps.
	 */
	public String getInsuranceSigntype() {
		return insuranceSigntype;
	}
}
