/*
 * Holds one stolen-car record as a serializable bean made of an int key, a double amount, three
 * DateTime values and twelve Strings. The String setters store StringUtils.rightTrim of their
 * argument, while the int, double and DateTime setters store the argument as given. Every field
 * has a non-null default ("", 0, 0.0 or a new DateTime), so getters on a freshly built object
 * never return null.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class UwStolenCarDtoBase implements Serializable {
    //@Constructor
    public UwStolenCarDtoBase() {
    }

    //@Field
    private int stolenCarNo = 0;

    private String licenseNo = "";

    /**
     * The hK prefix gives the accessors the names setHKLicenseNo and getHKLicenseNo, so JavaBeans
     * introspection names the property HKLicenseNo. Any name-based mapping must use that spelling.
     */
    private String hKLicenseNo = "";

    private String licenseColorCode = "";

    private String carKindCode = "";

    private String engineNo = "";

    private String frameNo = "";

    /**
     * stealDate and findDate each default to their own new DateTime, so both hold a value from
     * construction on, even if no find has been recorded. A null check therefore cannot tell an
     * unset date from a set one.
     */
    private DateTime stealDate = new DateTime();

    private DateTime findDate = new DateTime();

    private String policyNo = "";

    /**
     * The loss amount is a binary double, so a value such as 0.1 is stored only approximately.
     * setLossAmount applies no rounding and no sign check.
     */
    private double lossAmount = 0.0;

    private String makeCom = "";

    private String operatorCode = "";

    private DateTime inputDate = new DateTime();

    private String phoneNumber = "";

    private String remark = "";

    private String flag = "";

    //@Method
    public void setStolenCarNo(int stolenCarNo) {
        // Any int is accepted, and the default 0 cannot be told apart from an explicitly set 0.
        this.stolenCarNo = stolenCarNo;
    }

    public int getStolenCarNo() {
        return this.stolenCarNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = StringUtils.rightTrim(licenseNo);
    }

    public String getLicenseNo() {
        return this.licenseNo;
    }

    public void setHKLicenseNo(String hKLicenseNo) {
        this.hKLicenseNo = StringUtils.rightTrim(hKLicenseNo);
    }

    public String getHKLicenseNo() {
        return this.hKLicenseNo;
    }

    public void setLicenseColorCode(String licenseColorCode) {
        this.licenseColorCode = StringUtils.rightTrim(licenseColorCode);
    }

    public String getLicenseColorCode() {
        return this.licenseColorCode;
    }

    public void setCarKindCode(String carKindCode) {
        this.carKindCode = StringUtils.rightTrim(carKindCode);
    }

    public String getCarKindCode() {
        return this.carKindCode;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = StringUtils.rightTrim(engineNo);
    }

    public String getEngineNo() {
        return this.engineNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = StringUtils.rightTrim(frameNo);
    }

    public String getFrameNo() {
        return this.frameNo;
    }

    public void setStealDate(DateTime stealDate) {
        // Stores the caller's DateTime reference itself, not a copy, and accepts null, which
        // replaces the non-null default.
        this.stealDate = stealDate;
    }

    public DateTime getStealDate() {
        return this.stealDate;
    }

    public void setFindDate(DateTime findDate) {
        this.findDate = findDate;
    }

    public DateTime getFindDate() {
        return this.findDate;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = StringUtils.rightTrim(policyNo);
    }

    public String getPolicyNo() {
        return this.policyNo;
    }

    public void setLossAmount(double lossAmount) {
        this.lossAmount = lossAmount;
    }

    public double getLossAmount() {
        return this.lossAmount;
    }

    public void setMakeCom(String makeCom) {
        this.makeCom = StringUtils.rightTrim(makeCom);
    }

    public String getMakeCom() {
        return this.makeCom;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = StringUtils.rightTrim(operatorCode);
    }

    public String getOperatorCode() {
        return this.operatorCode;
    }

    public void setInputDate(DateTime inputDate) {
        this.inputDate = inputDate;
    }

    public DateTime getInputDate() {
        return this.inputDate;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = StringUtils.rightTrim(phoneNumber);
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setRemark(String remark) {
        this.remark = StringUtils.rightTrim(remark);
    }

    public String getRemark() {
        return this.remark;
    }

    public void setFlag(String flag) {
        this.flag = StringUtils.rightTrim(flag);
    }

    public String getFlag() {
        return this.flag;
    }

}
