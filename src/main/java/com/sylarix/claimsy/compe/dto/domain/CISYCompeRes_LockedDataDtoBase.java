/*
 * Holds one locked-data record of a settlement response. It covers the claim id, a serial number,
 * recovery code and statuses, the insurer code and area, coverage type, policy number,
 * notification number and claim status and progress. Each string field starts empty. Every string
 * setter except the one for the notification number passes its value through
 * StringUtils.rightTrim.
 */
package com.sylarix.claimsy.compe.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class CISYCompeRes_LockedDataDtoBase implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * The eleven string fields start as empty strings and the serial number as zero, so no getter
     * returns null on a fresh record.
     */
    public CISYCompeRes_LockedDataDtoBase()
    {
        claimID = "";
        // The serial number is a primitive int, so it can never be null, and its setter stores it
        // unchanged.
        serialNo = 0;
        recoveryCode = "";
        recoveryCodeStatus = "";
        recoverStatus = "";
        insurerCode = "";
        insurerArea = "";
        coverageType = "";
        policyNo = "";
        claimNotificationNo = "";
        claimStatus = "";
        claimProgress = "";
    }

    /**
     * The stored value comes from StringUtils.rightTrim, so reading it back may not give the exact
     * string that was passed in.
     */
    public void setClaimID(String claimID)
    {
        this.claimID = StringUtils.rightTrim(claimID);
    }

    public String getClaimID()
    {
        return claimID;
    }

    public void setSerialNo(int serialNo)
    {
        this.serialNo = serialNo;
    }

    public int getSerialNo()
    {
        return serialNo;
    }

    public void setRecoveryCode(String recoveryCode)
    {
        this.recoveryCode = StringUtils.rightTrim(recoveryCode);
    }

    public String getRecoveryCode()
    {
        return recoveryCode;
    }

    public void setRecoveryCodeStatus(String recoveryCodeStatus)
    {
        this.recoveryCodeStatus = StringUtils.rightTrim(recoveryCodeStatus);
    }

    public String getRecoveryCodeStatus()
    {
        return recoveryCodeStatus;
    }

    public void setRecoverStatus(String recoverStatus)
    {
        this.recoverStatus = StringUtils.rightTrim(recoverStatus);
    }

    public String getRecoverStatus()
    {
        return recoverStatus;
    }

    public void setInsurerCode(String insurerCode)
    {
        this.insurerCode = StringUtils.rightTrim(insurerCode);
    }

    public String getInsurerCode()
    {
        return insurerCode;
    }

    public void setInsurerArea(String insurerArea)
    {
        this.insurerArea = StringUtils.rightTrim(insurerArea);
    }

    public String getInsurerArea()
    {
        return insurerArea;
    }

    public void setCoverageType(String coverageType)
    {
        this.coverageType = StringUtils.rightTrim(coverageType);
    }

    public String getCoverageType()
    {
        return coverageType;
    }

    public void setPolicyNo(String policyNo)
    {
        this.policyNo = StringUtils.rightTrim(policyNo);
    }

    public String getPolicyNo()
    {
        return policyNo;
    }

    public String getClaimNotificationNo()
    {
        return claimNotificationNo;
    }

    /**
     * This setter stores the argument unchanged, so a null or a value with trailing spaces is kept
     * as given and can later replace the empty default.
     */
    public void setClaimNotificationNo(String claimNotificationNo)
    {
        this.claimNotificationNo = claimNotificationNo;
    }

    public void setClaimStatus(String claimStatus)
    {
        this.claimStatus = StringUtils.rightTrim(claimStatus);
    }

    public String getClaimStatus()
    {
        return claimStatus;
    }

    public void setClaimProgress(String claimProgress)
    {
        this.claimProgress = StringUtils.rightTrim(claimProgress);
    }

    public String getClaimProgress()
    {
        return claimProgress;
    }

    /**
     * The fields are declared after the methods but are still set in the constructor, because Java
     * lets a constructor assign a field declared lower in the class.
     */
    private String claimID;
    private int serialNo;
    private String recoveryCode;
    private String recoveryCodeStatus;
    private String recoverStatus;
    private String insurerCode;
    private String insurerArea;
    // 涉及险种
    private String coverageType;
    private String policyNo;
    private String claimNotificationNo;
    private String claimStatus;
    private String claimProgress;
}
