/*
 * Holds one recovery record: claim id, serial number, the recovering company, its report number
 * and a status. It has the same layout as the recovered-against record, and its string setters
 * pass values through StringUtils.rightTrim.
 */
package com.sylarix.claimsy.compe.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class CISYCpsRes_RecoverDataDtoBase implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * The strings start empty and the serial number at zero, so every getter returns a non-null
     * value until a setter replaces it.
     */
    public CISYCpsRes_RecoverDataDtoBase()
    {
        claimID = "";
        serialNo = 0;
        recoveryCom = "";
        recoveryReportNo = "";
        status = "";
    }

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

    public void setRecoveryCom(String recoveryCom)
    {
        this.recoveryCom = StringUtils.rightTrim(recoveryCom);
    }

    public String getRecoveryCom()
    {
        return recoveryCom;
    }

    /**
     * The stored report number comes from StringUtils.rightTrim, so comparing it with the raw
     * input may not match.
     */
    public void setRecoveryReportNo(String recoveryReportNo)
    {
    	this.recoveryReportNo = StringUtils.rightTrim(recoveryReportNo);
    }

    public String getRecoveryReportNo()
    {
        return recoveryReportNo;
    }

    public void setStatus(String status)
    {
        this.status = StringUtils.rightTrim(status);
    }

    public String getStatus()
    {
        return status;
    }

    private String claimID;
    private int serialNo;
    // 追偿单位
    private String recoveryCom;
    private String recoveryReportNo;
    // 状态
    private String status;
}
