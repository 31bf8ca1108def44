/*
 * Holds one vehicle-lock verification record: claim, policy and report identifiers, insurer code
 * and area, coverage type, lock status and several claim status codes. Every String setter routes
 * its argument through StringUtils.rightTrim before storing it, and every getter returns the
 * stored field unchanged, so callers always read the processed form. The status fields are free
 * text: no setter checks a value against the codes listed in the field comments.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * 锁车数据辅助核实对象
 */
public class CISYCertaVerifRes_LockedDataDtoBase extends java.lang.Object implements Serializable {
    /**
     * The explicit serialVersionUID keeps the declared stream version fixed, so Java does not
     * derive one from the class structure when fields change.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 赔案号
     */
    private String claimId = "";
    /**
     * 序号
     */
    private int serialNo = 0;
    /**
     * 锁车赔款主键
     */
    private String recoveryCode = "";
    /**
     * 是否已锁车 0-待锁车 1：锁车 2：放车 
     */
    private String recoverStatus = "";
    /**
     * 保险公司编号
     */
    private String insurerCode = "";
    /**
     * 保险公司所在地区
     */
    private String insurerArea = "";
    /**
     * 险别编码
     */
    private String coverageType = "";
    /**
     * 商业险保单号
     */
    private String policyNo = "";
    /**
     * 报案号
     */
    private String claimNotificationNo = "";
    /**
     * 审核状态（01-通过，02-未通过）
     */
    private String claimStatus = "";
    /**
     * 赔案所在环节（01-报案，02-立案，03-估损，04-人伤，05-核损，06-调度，07-定损，08-核赔 ，10-结案，11-注销，12-拒赔）
     */
    private String recoveryCodeStatus = "";
    /**
     * 理处状态
     处理中：10（已报案、立案、估损、人伤、核损、调度、初审、复审、复核、理算、核赔、专员核赔、待结案【20】）；已注销、拒赔【5】；结案、退案【0】
     */
    private String claimProgress = "";

    public void setClaimId(String claimId) {
        this.claimId = StringUtils.rightTrim(claimId);
    }

    public String getClaimId() {
        return claimId;
    }

    /**
     * serialNo is an int, so unlike the String fields it bypasses rightTrim and is stored exactly
     * as passed, including zero or negative numbers.
     */
    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setRecoveryCode(String recoveryCode) {
        this.recoveryCode = StringUtils.rightTrim(recoveryCode);
    }

    public String getRecoveryCode() {
        return recoveryCode;
    }

    /**
     * Nothing here rejects a value outside the listed codes 0, 1 and 2, such as "5"; it is stored
     * after rightTrim like any other string.
     */
    public void setRecoverStatus(String recoverStatus) {
        this.recoverStatus = StringUtils.rightTrim(recoverStatus);
    }

    public String getRecoverStatus() {
        return recoverStatus;
    }

    public void setInsurerCode(String insurerCode) {
        this.insurerCode = StringUtils.rightTrim(insurerCode);
    }

    public String getInsurerCode() {
        return insurerCode;
    }

    public void setInsurerArea(String insurerArea) {
        this.insurerArea = StringUtils.rightTrim(insurerArea);
    }

    public String getInsurerArea() {
        return insurerArea;
    }

    public void setCoverageType(String coverageType) {
        this.coverageType = StringUtils.rightTrim(coverageType);
    }

    public String getCoverageType() {
        return coverageType;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = StringUtils.rightTrim(policyNo);
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setClaimNotificationNo(String claimNotificationNo) {
        this.claimNotificationNo = StringUtils.rightTrim(claimNotificationNo);
    }

    public String getClaimNotificationNo() {
        return claimNotificationNo;
    }

    public void setClaimStatus(String claimStatus) {
        this.claimStatus = StringUtils.rightTrim(claimStatus);
    }

    public String getClaimStatus() {
        return claimStatus;
    }

    /**
     * Set independently of claimStatus and claimProgress; nothing in this class keeps the three
     * status fields consistent with one another.
     */
    public void setRecoveryCodeStatus(String recoveryCodeStatus) {
        this.recoveryCodeStatus = StringUtils.rightTrim(recoveryCodeStatus);
    }

    public String getRecoveryCodeStatus() {
        return recoveryCodeStatus;
    }

    /**
     * claimProgress is a separate, coarser progress value from recoveryCodeStatus; the setter
     * accepts any string, so the caller must supply one of the documented groups itself.
     */
    public void setClaimProgress(String claimProgress) {
        this.claimProgress = StringUtils.rightTrim(claimProgress);
    }

    public String getClaimProgress() {
        return claimProgress;
    }

}
