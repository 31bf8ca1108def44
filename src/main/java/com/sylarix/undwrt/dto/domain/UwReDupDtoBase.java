/*
 * Holds one vehicle record under a re-dup ID as a serializable bean: licence numbers and colour
 * code, car kind, engine and frame numbers, plus operator and input details. Every String setter
 * stores what StringUtils.rightTrim returns for its argument; setReDupID and setInputDate store
 * their argument unchanged. Defaults are "", 0 or a fresh DateTime, and setters may run in any
 * order.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UwReDup data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwReDupDtoBase
	implements Serializable {
	
	/**
	 * An int with default 0 and no range check; UwReDupPolicyDtoBase carries a field of the same
	 * name and type, though nothing in either bean links the two.
	 */
	private int reDupID = 0;
	private String licenseNo = "";
	/**
	 * JavaBeans introspection exposes these accessors as a property named HKLicenseNo, since names
	 * whose first two letters are capitals are not decapitalised, so the property name differs
	 * from the field name.
	 */
	private String hKLicenseNo = "";
	private String licenseColorCode = "";
	private String carKindCode = "";
	private String engineNo = "";
	private String frameNo = "";
    private String makeCom = "";
    private String operatorCode = "";
    /**
     * Each instance owns its own default DateTime until setInputDate replaces the reference with
     * the caller's object.
     */
    private DateTime inputDate = new DateTime();
    private String phoneNumber = "";
    private String remark = "";
    private String flag = "";

	
	public void setReDupID(int reDupID) {
		this.reDupID = reDupID;
	}
	public int getReDupID() {
		return reDupID;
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
