/*
 * Holds the head of a settlement response: claim id, request type, response code, error code and
 * error message. Every setter passes its value through StringUtils.rightTrim before storing it.
 */
package com.sylarix.claimsy.compe.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class CISYCompeRes_HeadDtoBase implements
	Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * All five fields start as empty strings, so each getter returns a non-null value until a
     * setter replaces it.
     */
    public CISYCompeRes_HeadDtoBase()
    {
        claimID = "";
        requestType = "";
        responseCode = "";
        errorCode = "";
        errorMessage = "";
    }

    /**
     * The stored value is whatever StringUtils.rightTrim returns for the argument, so it may
     * differ from what the caller passed in.
     */
    public void setClaimID(String claimID)
    {
        this.claimID = StringUtils.rightTrim(claimID);
    }

    public String getClaimID()
    {
        return claimID;
    }

    public void setRequestType(String requestType)
    {
        this.requestType = StringUtils.rightTrim(requestType);
    }

    public String getRequestType()
    {
        return requestType;
    }

    public void setResponseCode(String responseCode)
    {
        this.responseCode = StringUtils.rightTrim(responseCode);
    }

    public String getResponseCode()
    {
        return responseCode;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = StringUtils.rightTrim(errorCode);
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = StringUtils.rightTrim(errorMessage);
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    private String claimID;
    private String requestType;
    private String responseCode;
    private String errorCode;
    private String errorMessage;
}
