/*
 * Carries one workflow message record between tiers as a serializable bean of nine fields, each
 * with a getter and setter and no other logic. String setters pass their argument through
 * StringUtils.rightTrim before storing it, while the int setters store the value exactly as given.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * WfMessage data transfer object. This class is used to transfer data
 * between tiers.
 */
public class WfMessageDtoBase implements Serializable {
	/**
	 * Declared explicitly so deserialization checks this fixed value instead of one the JVM would
	 * compute from the class shape; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Strings start empty and ints at zero, so a freshly built object returns no null from its
	 * getters; after a setter runs, the field holds whatever rightTrim returned.
	 */
	private String businessNo = "";
	private String messageID = "";
	private int serialNo = 0;
	private int lineNo = 0;
	private String operateTime = "";
	private String operatorCode = "";
	private String operatorName = "";
	private String context = "";
	private String flag = "";

	public void setBusinessNo(String businessNo) {
		this.businessNo = StringUtils.rightTrim(businessNo);
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setMessageID(String messageID) {
		this.messageID = StringUtils.rightTrim(messageID);
	}

	public String getMessageID() {
		return messageID;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setLineNo(int lineNo) {
		this.lineNo = lineNo;
	}

	public int getLineNo() {
		return lineNo;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = StringUtils.rightTrim(operateTime);
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = StringUtils.rightTrim(operatorName);
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setContext(String context) {
		this.context = StringUtils.rightTrim(context);
	}

	public String getContext() {
		return context;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}
}
