/*
 * Holds one vehicle row tied to a registration: 21 string fields and four numeric ones (serialNo
 * and useYears as int, runDistance and dutyPercent as double). String setters pass their argument
 * through StringUtils.rightTrim before storing it. Numeric setters store their value as given,
 * with no range check. Getters return the stored value, and no setter touches another field, so
 * the calls may come in any order.
 */
package com.sylarix.common_claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLthirdParty data transfer object: a vehicle (the insured one or a third party's) of a
 * registration. This class is used to transfer data between tiers.
 */
public class PrpLthirdPartyDtoBase implements Serializable {
	/**
	 * Fixed at 1L so that rows serialized between tiers read back. A different value on the
	 * reading side makes Java deserialization fail for this class.
	 */
	private static final long serialVersionUID = 1L;

	private String registNo = "";
	private String riskCode = "";
	/**
	 * This is a primitive int, so it starts at 0 and cannot be absent. A reader cannot tell an
	 * unset serial number from one explicitly set to 0.
	 */
	private int serialNo = 0;
	private String claimNo = "";
	private String clauseType = "";
	private String licenseNo = "";
	private String licensePlateType = "";
	private String licenseColorCode = "";
	private String carKindCode = "";
	private String insureCarFlag = "";
	private String carOwner = "";
	private String engineNo = "";
	private String frameNo = "";
	private String modelCode = "";
	private String brandName = "";
	/**
	 * Held as a double with no rounding, so a distance such as 12345.6 keeps its fraction. Like
	 * the other numeric fields, it defaults to 0.
	 */
	private double runDistance = 0d;
	private int useYears = 0;
	/**
	 * Stored as given: nothing here limits it to a range. Whether it holds a fraction such as 0.7
	 * or a percentage such as 70 is fixed only by the code that sets and reads it.
	 */
	private double dutyPercent = 0d;
	private String insuredFlag = "";
	private String insureComCode = "";
	private String insureComName = "";
	private String flag = "";
	/**
	 * Unlike the other fields, this name starts with upper-case letters. Its accessors are
	 * setVINNo and getVINNo, so code that finds properties by accessor name must use that
	 * spelling.
	 */
	private String VINNo = "";
	private String lossFlag = "";
	private String carPolicyNo = "";

	public void setRegistNo(String registNo) {
		this.registNo = StringUtils.rightTrim(registNo);
	}

	public String getRegistNo() {
		return registNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	/**
	 * Stores the value as is, negatives included, without the rightTrim step that the string
	 * setters apply.
	 */
	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setClaimNo(String claimNo) {
		this.claimNo = StringUtils.rightTrim(claimNo);
	}

	public String getClaimNo() {
		return claimNo;
	}

	public void setClauseType(String clauseType) {
		this.clauseType = StringUtils.rightTrim(clauseType);
	}

	public String getClauseType() {
		return clauseType;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = StringUtils.rightTrim(licenseNo);
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicensePlateType(String licensePlateType) {
		this.licensePlateType = StringUtils.rightTrim(licensePlateType);
	}

	public String getLicensePlateType() {
		return licensePlateType;
	}

	public void setLicenseColorCode(String licenseColorCode) {
		this.licenseColorCode = StringUtils.rightTrim(licenseColorCode);
	}

	public String getLicenseColorCode() {
		return licenseColorCode;
	}

	public void setCarKindCode(String carKindCode) {
		this.carKindCode = StringUtils.rightTrim(carKindCode);
	}

	public String getCarKindCode() {
		return carKindCode;
	}

	public void setInsureCarFlag(String insureCarFlag) {
		this.insureCarFlag = StringUtils.rightTrim(insureCarFlag);
	}

	public String getInsureCarFlag() {
		return insureCarFlag;
	}

	public void setCarOwner(String carOwner) {
		this.carOwner = StringUtils.rightTrim(carOwner);
	}

	public String getCarOwner() {
		return carOwner;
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

	public void setModelCode(String modelCode) {
		this.modelCode = StringUtils.rightTrim(modelCode);
	}

	public String getModelCode() {
		return modelCode;
	}

	public void setBrandName(String brandName) {
		this.brandName = StringUtils.rightTrim(brandName);
	}

	public String getBrandName() {
		return brandName;
	}

	public void setRunDistance(double runDistance) {
		this.runDistance = runDistance;
	}

	public double getRunDistance() {
		return runDistance;
	}

	public void setUseYears(int useYears) {
		this.useYears = useYears;
	}

	public int getUseYears() {
		return useYears;
	}

	public void setDutyPercent(double dutyPercent) {
		this.dutyPercent = dutyPercent;
	}

	public double getDutyPercent() {
		return dutyPercent;
	}

	public void setInsuredFlag(String insuredFlag) {
		this.insuredFlag = StringUtils.rightTrim(insuredFlag);
	}

	public String getInsuredFlag() {
		return insuredFlag;
	}

	public void setInsureComCode(String insureComCode) {
		this.insureComCode = StringUtils.rightTrim(insureComCode);
	}

	public String getInsureComCode() {
		return insureComCode;
	}

	public void setInsureComName(String insureComName) {
		this.insureComName = StringUtils.rightTrim(insureComName);
	}

	public String getInsureComName() {
		return insureComName;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	/**
	 * The parameter has the same name as the field. The this. prefix is what makes the assignment
	 * reach the field rather than the parameter.
	 */
	public void setVINNo(String VINNo) {
		this.VINNo = StringUtils.rightTrim(VINNo);
	}

	public String getVINNo() {
		return VINNo;
	}

	public void setLossFlag(String lossFlag) {
		this.lossFlag = StringUtils.rightTrim(lossFlag);
	}

	public String getLossFlag() {
		return lossFlag;
	}

	public void setCarPolicyNo(String carPolicyNo) {
		this.carPolicyNo = StringUtils.rightTrim(carPolicyNo);
	}

	public String getCarPolicyNo() {
		return carPolicyNo;
	}
}
