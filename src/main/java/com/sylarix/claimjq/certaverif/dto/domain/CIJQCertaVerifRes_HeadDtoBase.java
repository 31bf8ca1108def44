/*
 * Holds the response head: claim id, request type, response code, error code and error message.
 * Every setter passes its argument through StringUtils.rightTrim and stores the result instead of
 * the raw value. The getters return the stored value unchanged, so callers always read the trimmed
 * form.
 */
package com.sylarix.claimjq.certaverif.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class CIJQCertaVerifRes_HeadDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * All five fields default to an empty string, so a head whose setters were never called reads
	 * back as "" rather than null.
	 */
	private String claimId = "";
	/** 请求类型 */
	private String requestType = "";
	/** 返回码 */
	private String responseCode = "";
	/** 错误代码 */
	private String errorCode = "";
	/** 错误信息 */
	private String errorMessage = "";

	  /**
	   * The same rightTrim-then-store rule applies to each setter below, so the value read back
	   * can differ from the one passed in.
	   */
	  public void setClaimId(String claimId){
	    this.claimId = StringUtils.rightTrim(claimId);
	  }

	  public String getClaimId(){
	    return this.claimId;
	  }
	  public void setRequestType(String requestType){
	    this.requestType = StringUtils.rightTrim(requestType);
	  }

	  public String getRequestType(){
	    return this.requestType;
	  }
	  public void setResponseCode(String responseCode){
	    this.responseCode = StringUtils.rightTrim(responseCode);
	  }

	  public String getResponseCode(){
	    return this.responseCode;
	  }
	  public void setErrorCode(String errorCode){
	    this.errorCode = StringUtils.rightTrim(errorCode);
	  }

	  public String getErrorCode(){
	    return this.errorCode;
	  }
	  public void setErrorMessage(String errorMessage){
	    this.errorMessage = StringUtils.rightTrim(errorMessage);
	  }

	  public String getErrorMessage(){
	    return this.errorMessage;
	  }

}
