/*
 * Carries the response header as five strings: claim id, request type, response code, error code
 * and error message. Each setter passes its argument through StringUtils.rightTrim before storing
 * it, while each getter returns the stored field unchanged. Values read back are therefore
 * whatever rightTrim produced rather than the raw input. Fields start as empty strings.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * 报文头对象
 */
public class CISYCertaVerifRes_HeadDtoBase extends java.lang.Object implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 赔案号
     */
    private String claimId = "";
    /**
     * 请求类型
     */
    private String requestType = "";
    /**
     * 业务响应代码 
     */
    private String responseCode = "";
    /**
     * 异常错误码
     */
    private String errorCode = "";
    /**
     * 异常错误详细信息
     */
    private String errorMessage = "";

    public void setClaimId(String claimId) {
        this.claimId = StringUtils.rightTrim(claimId);
    }

    public String getClaimId() {
        return this.claimId;
    }

    public void setRequestType(String requestType) {
        this.requestType = StringUtils.rightTrim(requestType);
    }

    public String getRequestType() {
        return this.requestType;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = StringUtils.rightTrim(responseCode);
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = StringUtils.rightTrim(errorCode);
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    /**
     * Like every other setter here, and unlike the plain String setters of the risk-info classes,
     * this one normalises through rightTrim, so setting and then getting a message may not return
     * the identical string.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = StringUtils.rightTrim(errorMessage);
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}
