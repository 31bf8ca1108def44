/*
 * Holds one grey-list record as a serializable bean with private fields, get/set pairs and no
 * other behaviour. Every String setter stores what StringUtils.rightTrim returns for its argument;
 * the int, double and DateTime setters store the argument unchanged. Defaults are "", 0, 0.0 or a
 * fresh DateTime, so an untouched instance reports those values. Setters are independent of one
 * another and may be called in any order.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UwGreyList data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwGreyListDtoBase
	implements Serializable {
	private int greyListNo = 0;
	private String insuredCode = "";
	private String insuredName = "";
    private String identifyNumber = "";
    private String licenseNo = "";
    /**
     * Under JavaBeans introspection the accessors getHKLicenseNo and setHKLicenseNo expose a
     * property named HKLicenseNo, because names starting with two capitals are not decapitalised,
     * so the property name differs from the field name hKLicenseNo; keep the accessor names when
     * renaming.
     */
    private String hKLicenseNo = "";
    private String licenseColorCode = "";
    private String carKindCode = "";
    private String engineNo = "";
    private String frameNo = "";
    private String greylistLevel = "";
    /**
     * Count stored as an int with no check for negative values.
     */
    private int claimTimes = 0;
    /**
     * Stored as a double exactly as passed, with no rounding or range check, so a value such as
     * 0.35 is kept at ordinary double precision.
     */
    private double claimRate = 0.0;
    /**
     * Kept as a String rather than a number, and passed through StringUtils.rightTrim like the
     * other text fields, so no numeric check applies.
     */
    private String greylistYear = "";
    private String makeCom = "";
    private String operatorCode = "";
    /**
     * Created fresh for each instance; setInputDate swaps in the caller's reference without
     * copying, so the caller and this bean then share one DateTime object.
     */
    private DateTime inputDate = new DateTime();
    private String phoneNumber = "";
    private String remark = "";
    private String flag = "";
    

	public void setGreyListNo(int greyListNo) {
		this.greyListNo = greyListNo;
	}
	public int getGreyListNo() {
		return greyListNo;
	}
	public void setInsuredCode(String insuredCode) {
		this.insuredCode =StringUtils.rightTrim(insuredCode);
	}
	public String getInsuredCode() {
		return insuredCode;
	}
	public void setInsuredName(String insuredName) {
		this.insuredName =StringUtils.rightTrim(insuredName);
	}
	public String getInsuredName() {
		return insuredName;
	}
	public void setIdentifyNumber(String identifyNumber) {
		this.identifyNumber =StringUtils.rightTrim(identifyNumber);
	}
	public String getIdentifyNumber() {
		return identifyNumber;
	}
	public void setLicenseNo(String licenseNo) {
		this.licenseNo =StringUtils.rightTrim(licenseNo);
	}
	public String getLicenseNo() {
		return licenseNo;
	}
	public void setHKLicenseNo(String hKLicenseNo) {
		this.hKLicenseNo =StringUtils.rightTrim(hKLicenseNo);
	}
	public String getHKLicenseNo() {
		return hKLicenseNo;
	}
	public void setLicenseColorCode(String licenseColorCode) {
		this.licenseColorCode =StringUtils.rightTrim(licenseColorCode);
	}
	public String getLicenseColorCode() {
		return licenseColorCode;
	}
	public void setCarKindCode(String carKindCode) {
		this.carKindCode =StringUtils.rightTrim(carKindCode);
	}
	public String getCarKindCode() {
		return carKindCode;
	}
	public void setEngineNo(String engineNo) {
		this.engineNo =StringUtils.rightTrim(engineNo);
	}
	public String getEngineNo() {
		return engineNo;
	}
	public void setFrameNo(String frameNo) {
		this.frameNo =StringUtils.rightTrim(frameNo);
	}
	public String getFrameNo() {
		return frameNo;
	}
	public void setGreylistLevel(String greylistLevel) {
		this.greylistLevel =StringUtils.rightTrim(greylistLevel);
	}
	public String getGreylistLevel() {
		return greylistLevel;
	}
	public void setClaimTimes(int claimTimes) {
		this.claimTimes = claimTimes;
	}
	public int getClaimTimes() {
		return claimTimes;
	}
	public void setClaimRate(double claimRate) {
		this.claimRate = claimRate;
	}
	public double getClaimRate() {
		return claimRate;
	}
	public void setGreylistYear(String greylistYear) {
		this.greylistYear =StringUtils.rightTrim(greylistYear);
	}
	public String getGreylistYear() {
		return greylistYear;
	}
	public void setMakeCom(String makeCom) {
		this.makeCom =StringUtils.rightTrim(makeCom);
	}
	public String getMakeCom() {
		return makeCom;
	}
	public void setOperatorCode(String operatorCode) {
		this.operatorCode =StringUtils.rightTrim(operatorCode);
	}
	public String getOperatorCode() {
		return operatorCode;
	}
	public void setInputDate(DateTime inputDate) {
		this.inputDate = inputDate;
	}
	public DateTime getInputDate() {
		return inputDate;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber =StringUtils.rightTrim(phoneNumber);
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setRemark(String remark) {
		this.remark =StringUtils.rightTrim(remark);
	}
	public String getRemark() {
		return remark;
	}
	public void setFlag(String flag) {
		this.flag =StringUtils.rightTrim(flag);
	}
	public String getFlag() {
		return flag;
	}
 
}
