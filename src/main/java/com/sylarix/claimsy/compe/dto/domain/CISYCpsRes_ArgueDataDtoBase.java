/*
 * Holds one dispute record: claim id, serial number, company id, reason and a dispute time. The
 * string setters pass their values through StringUtils.rightTrim, while the number and the time
 * are stored unchanged.
 */
package com.sylarix.claimsy.compe.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class CISYCpsRes_ArgueDataDtoBase implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String claimID;
	private int serialNo;
	private String companyId;
	private String reason;
	private DateTime disputeTime;
	
	/**
	 * The strings start empty and the serial number at zero. The dispute time starts as a new
	 * DateTime object, so a fresh record returns non-null values from every getter.
	 */
	public CISYCpsRes_ArgueDataDtoBase()
  {
    	claimID = "";
        serialNo = 0;
        companyId = "";
        reason = "";
        disputeTime = new DateTime();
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

    public void setCompanyId(String companyId)
    {
    	this.companyId = StringUtils.rightTrim(companyId);
    }

    public String getCompanyId()
    {
        return companyId;
    }

    public void setReason(String reason)
    {
    	this.reason = StringUtils.rightTrim(reason);
    }

    public String getReason()
    {
        return reason;
    }

    /**
     * The DateTime is stored as given, with no trimming or copying, so a null argument replaces
     * the default object.
     */
    public void setDisputeTime(DateTime disputeTime)
    {
    	this.disputeTime = disputeTime;
    }

    public DateTime getDisputeTime()
    {
        return disputeTime;
    }
}
