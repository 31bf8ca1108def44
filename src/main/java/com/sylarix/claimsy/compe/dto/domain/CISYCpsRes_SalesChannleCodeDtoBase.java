/*
 * Holds one repair-shop record of a settlement response: claim id, serial number, repair shop and
 * level. The string setters pass their values through StringUtils.rightTrim, and the serial number
 * is stored unchanged.
 */
package com.sylarix.claimsy.compe.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class CISYCpsRes_SalesChannleCodeDtoBase implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * The three strings start empty and the serial number at zero, so a fresh record returns no
     * nulls.
     */
    public CISYCpsRes_SalesChannleCodeDtoBase()
    {
        claimID = "";
        serialNo = 0;
        repairOrg = "";
        levelType = "";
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
     * The serial number is stored unchanged, so negative values or duplicates are accepted.
     */
    public void setSerialNo(int serialNo)
    {
    	this.serialNo = serialNo;
    }

    public int getSerialNo()
    {
        return serialNo;
    }

    public void setRepairOrg(String repairOrg)
    {
        this.repairOrg = StringUtils.rightTrim(repairOrg);
    }

    public String getRepairOrg()
    {
        return repairOrg;
    }

    public void setLevelType(String levelType)
    {
    	this.levelType = StringUtils.rightTrim(levelType);
    }

    public String getLevelType()
    {
        return levelType;
    }

    private String claimID;
    private int serialNo;
    // 修理厂
    private String repairOrg;
    // 等级
    private String levelType;
}
