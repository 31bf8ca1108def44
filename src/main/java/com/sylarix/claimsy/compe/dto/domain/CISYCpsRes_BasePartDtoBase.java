/*
 * Holds the driver and licence part of a settlement response: claim id, driver name, certificate
 * type and code, licence number and a licence date. The five string setters pass their values
 * through StringUtils.rightTrim. The date is stored unchanged.
 */
package com.sylarix.claimsy.compe.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class CISYCpsRes_BasePartDtoBase implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * The five strings start empty and the date starts as a new DateTime object, so a fresh record
     * returns non-null values from every getter.
     */
    public CISYCpsRes_BasePartDtoBase()
    {
        claimID = "";
        driverName = "";
        certiType = "";
        certiCode = "";
        licenseNo = "";
        licenseEffecturalDate = new DateTime();
    }

    public void setClaimID(String claimID)
    {
        this.claimID = StringUtils.rightTrim(claimID);
    }

    public String getClaimID()
    {
        return claimID;
    }

    public void setDriverName(String driverName)
    {
        this.driverName = StringUtils.rightTrim(driverName);
    }

    public String getDriverName()
    {
        return driverName;
    }

    public void setCertiType(String certiType)
    {
        this.certiType = StringUtils.rightTrim(certiType);
    }

    public String getCertiType()
    {
        return certiType;
    }

    public void setCertiCode(String certiCode)
    {
        this.certiCode = StringUtils.rightTrim(certiCode);
    }

    public String getCertiCode()
    {
        return certiCode;
    }

    public void setLicenseNo(String licenseNo)
    {
        this.licenseNo = StringUtils.rightTrim(licenseNo);
    }

    public String getLicenseNo()
    {
        return licenseNo;
    }

    /**
     * The date is stored as given and not copied, so the caller and this record share the same
     * DateTime object.
     */
    public void setLicenseEffecturalDate(DateTime licenseEffecturalDate)
    {
        this.licenseEffecturalDate = licenseEffecturalDate;
    }

    public DateTime getLicenseEffecturalDate()
    {
        return licenseEffecturalDate;
    }

    private String claimID;
    private String driverName;
    // 证件类型
    private String certiType;
    // 证件号
    private String certiCode;
    private String licenseNo;
    private DateTime licenseEffecturalDate;
}
