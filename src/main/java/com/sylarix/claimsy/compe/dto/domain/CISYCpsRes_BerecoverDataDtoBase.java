/*
 * Holds one recovered-against record: claim id, serial number, the company recovered against, its
 * report number and a status. The string setters pass their values through StringUtils.rightTrim,
 * and the serial number is stored unchanged.
 */
package com.sylarix.claimsy.compe.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class CISYCpsRes_BerecoverDataDtoBase implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * The strings start empty and the serial number at zero, so no getter returns null on a fresh
     * record.
     */
    public CISYCpsRes_BerecoverDataDtoBase()
    {
        claimID = "";
        serialNo = 0;
        berecoveryCom = "";
        berecoveryReportNo = "";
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

    /**
     * The serial number is a primitive int, so zero is both the default and a value a caller can
     * set, and the two cannot be told apart.
     */
    public void setSerialNo(int serialNo)
    {
    	this.serialNo = serialNo;
    }

    public int getSerialNo()
    {
        return serialNo;
    }

    public void setBerecoveryCom(String berecoveryCom)
    {
        this.berecoveryCom = StringUtils.rightTrim(berecoveryCom);
    }

    public String getBerecoveryCom()
    {
        return berecoveryCom;
    }

    public void setBerecoveryReportNo(String berecoveryReportNo)
    {
    	this.berecoveryReportNo = StringUtils.rightTrim(berecoveryReportNo);
    }

    public String getBerecoveryReportNo()
    {
        return berecoveryReportNo;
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
    // 被追偿单位
    private String berecoveryCom;
    private String berecoveryReportNo;
    // 状态
    private String status;
}
