/*
 * Holds one vehicle item row in private fields, each behind a get/set pair that stores the value
 * and nothing else. String setters keep the result of StringUtils.rightTrim, while the long, int,
 * double and DateTime setters assign the argument unchanged. No field is derived from another or
 * validated, so related values such as enrollDate and useYears stay consistent only if callers set
 * both.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpTitemCar data transfer object: one row of the table PrpTitemCar. This class is used to transfer data between tiers.
 */
public class PrpTitemCarDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String proposalNo = "";
	/**
	 * itemNo is not generated or checked here; it stays 0 until a caller sets it.
	 */
	private long itemNo = 0L;
	private String licenseNo = "";
	private String brandName = "";
	private String carInsuredRelation = "";
	private String carKindCode = "";
	private String chgOwnerFlag = "";
	private String engineNo = "";
	/**
	 * Each instance creates its own DateTime at construction, so separate objects do not share an
	 * enrollment date instance.
	 */
	private DateTime enrollDate = new DateTime();
	/**
	 * This is stored as given, so units and any rounding are whatever the caller supplies.
	 */
	private double exhaustScale = 0d;
	private String frameNo = "";
	private String licenseKindCode = "";
	private String modelCode = "";
	private String otherNature = "";
	/**
	 * purchasePrice is a double with no sign or range check, so a negative price is kept as
	 * passed.
	 */
	private double purchasePrice = 0d;
	private String runAreaCode = "";
	/**
	 * This starts at 0, and its setter accepts any int, including negative counts.
	 */
	private int seatCount = 0;
	private String specialCarFlag = "";
	/**
	 * tonCount is a double, so fractional loads such as 1.5 are held exactly as passed.
	 */
	private double tonCount = 0d;
	private String useNatureCode = "";
	/**
	 * useYears is not computed from enrollDate. For example, setting an enrollment date alone
	 * leaves useYears at 0.
	 */
	private int useYears = 0;
	private String riskCode = "";
	private String vehicleStyle = "";
	private String fuelType = "";
	private String carDealerCode = "";
	private String insuranceSigntype = "";

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setItemNo(long itemNo) {
		this.itemNo = itemNo;
	}

	public long getItemNo() {
		return itemNo;
	}

	/**
	 * The license number is stored after StringUtils.rightTrim, so getLicenseNo returns that
	 * result rather than necessarily the argument.
	 */
	public void setLicenseNo(String licenseNo) {
		this.licenseNo = StringUtils.rightTrim(licenseNo);
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setBrandName(String brandName) {
		this.brandName = StringUtils.rightTrim(brandName);
	}

	public String getBrandName() {
		return brandName;
	}

	public void setCarInsuredRelation(String carInsuredRelation) {
		this.carInsuredRelation = StringUtils.rightTrim(carInsuredRelation);
	}

	public String getCarInsuredRelation() {
		return carInsuredRelation;
	}

	public void setCarKindCode(String carKindCode) {
		this.carKindCode = StringUtils.rightTrim(carKindCode);
	}

	public String getCarKindCode() {
		return carKindCode;
	}

	/**
	 * Any string is accepted after rightTrim, and no check limits chgOwnerFlag to particular
	 * values.
	 */
	public void setChgOwnerFlag(String chgOwnerFlag) {
		this.chgOwnerFlag = StringUtils.rightTrim(chgOwnerFlag);
	}

	public String getChgOwnerFlag() {
		return chgOwnerFlag;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = StringUtils.rightTrim(engineNo);
	}

	public String getEngineNo() {
		return engineNo;
	}

	/**
	 * This assigns the reference without a null check or copy, so passing null makes getEnrollDate
	 * return null.
	 */
	public void setEnrollDate(DateTime enrollDate) {
		this.enrollDate = enrollDate;
	}

	/**
	 * This returns the stored DateTime reference itself, the same object the caller passed in or
	 * the one made at construction.
	 */
	public DateTime getEnrollDate() {
		return enrollDate;
	}

	public void setExhaustScale(double exhaustScale) {
		this.exhaustScale = exhaustScale;
	}

	public double getExhaustScale() {
		return exhaustScale;
	}

	public void setFrameNo(String frameNo) {
		this.frameNo = StringUtils.rightTrim(frameNo);
	}

	public String getFrameNo() {
		return frameNo;
	}

	public void setLicenseKindCode(String licenseKindCode) {
		this.licenseKindCode = StringUtils.rightTrim(licenseKindCode);
	}

	public String getLicenseKindCode() {
		return licenseKindCode;
	}

	public void setModelCode(String modelCode) {
		this.modelCode = StringUtils.rightTrim(modelCode);
	}

	public String getModelCode() {
		return modelCode;
	}

	public void setOtherNature(String otherNature) {
		this.otherNature = StringUtils.rightTrim(otherNature);
	}

	public String getOtherNature() {
		return otherNature;
	}

	public void setPurchasePrice(double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public double getPurchasePrice() {
		return purchasePrice;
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

	public void setSpecialCarFlag(String specialCarFlag) {
		this.specialCarFlag = StringUtils.rightTrim(specialCarFlag);
	}

	public String getSpecialCarFlag() {
		return specialCarFlag;
	}

	public void setTonCount(double tonCount) {
		this.tonCount = tonCount;
	}

	public double getTonCount() {
		return tonCount;
	}

	public void setUseNatureCode(String useNatureCode) {
		this.useNatureCode = StringUtils.rightTrim(useNatureCode);
	}

	public String getUseNatureCode() {
		return useNatureCode;
	}

	public void setUseYears(int useYears) {
		this.useYears = useYears;
	}

	public int getUseYears() {
		return useYears;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setVehicleStyle(String vehicleStyle) {
		this.vehicleStyle = StringUtils.rightTrim(vehicleStyle);
	}

	public String getVehicleStyle() {
		return vehicleStyle;
	}

	public void setFuelType(String fuelType) {
		this.fuelType = StringUtils.rightTrim(fuelType);
	}

	public String getFuelType() {
		return fuelType;
	}

	public void setCarDealerCode(String carDealerCode) {
		this.carDealerCode = StringUtils.rightTrim(carDealerCode);
	}

	public String getCarDealerCode() {
		return carDealerCode;
	}

	/**
	 * The JavaBeans property name here is insuranceSigntype with a lowercase t, and property-name
	 * mapping must use it exactly.
	 */
	public void setInsuranceSigntype(String insuranceSigntype) {
		this.insuranceSigntype = StringUtils.rightTrim(insuranceSigntype);
	}

	public String getInsuranceSigntype() {
		return insuranceSigntype;
	}
}
