/*
 * Holds one policy record under a re-dup ID as a serializable bean: policy number, insurer and
 * insured details, three dates, a remark and a flag. String setters store what
 * StringUtils.rightTrim returns; setReDupID and the three DateTime setters store their argument as
 * given. Defaults are "", 0 or a fresh DateTime per field, and setters are independent of one
 * another.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UwReDupPolicy data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwReDupPolicyDtoBase
	implements Serializable {

	private int reDupID = 0;
	private String policyNo = "";
	private String insurerCode = "";
	private String insurerName = "";
	/**
	 * Stored as free text through StringUtils.rightTrim; nothing here limits it to particular
	 * values.
	 */
	private String selfInsurerFlag = "";
	private String insuredCode = "";
	private String insuredName = "";
	private String identifyNumber = "";
	/**
	 * Three separate DateTime objects are created per instance, so the operate, start and end
	 * dates never share a default object.
	 */
	private DateTime operateDate = new DateTime();
	private DateTime startDate = new DateTime();
	private DateTime endDate = new DateTime();
	private String remark = "";
	private String flag = "";

	
	public void setReDupID(int reDupID) {
		this.reDupID = reDupID;
	}
	public int getReDupID() {
		return reDupID;
	}
	public void setPolicyNo(String policyNo) {
		this.policyNo =StringUtils.rightTrim(policyNo);
	}
	public String getPolicyNo() {
		return policyNo;
	}
	public void setInsurerCode(String insurerCode) {
		this.insurerCode =StringUtils.rightTrim(insurerCode);
	}
	public String getInsurerCode() {
		return insurerCode;
	}
	public void setInsurerName(String insurerName) {
		this.insurerName =StringUtils.rightTrim(insurerName);
	}
	public String getInsurerName() {
		return insurerName;
	}
	public void setSelfInsurerFlag(String selfInsurerFlag) {
		this.selfInsurerFlag =StringUtils.rightTrim(selfInsurerFlag);
	}
	public String getSelfInsurerFlag() {
		return selfInsurerFlag;
	}
	public void setInsuredCode(String insuredCode) {
		this.insuredCode =StringUtils.rightTrim(insuredCode);
	}
	public String getInsuredCode() {
		return insuredCode;
	}
	public void setInsuredName(String insuredName) {
		this.insuredName =StringUtils.rightTrim(insuredName);
	}
	public String getInsuredName() {
		return insuredName;
	}
	public void setIdentifyNumber(String identifyNumber) {
		this.identifyNumber =StringUtils.rightTrim(identifyNumber);
	}
	public String getIdentifyNumber() {
		return identifyNumber;
	}
	public void setOperateDate(DateTime operateDate) {
		this.operateDate = operateDate;
	}
	public DateTime getOperateDate() {
		return operateDate;
	}
	/**
	 * No check ties startDate to endDate; a start later than the end is stored as given, so any
	 * ordering rule must be applied by callers.
	 */
	public void setStartDate(DateTime startDate) {
		this.startDate = startDate;
	}
	public DateTime getStartDate() {
		return startDate;
	}
	public void setEndDate(DateTime endDate) {
		this.endDate = endDate;
	}
	public DateTime getEndDate() {
		return endDate;
	}
	public void setRemark(String remark) {
		this.remark =StringUtils.rightTrim(remark);
	}
	public String getRemark() {
		return remark;
	}
	public void setFlag(String flag) {
		this.flag =StringUtils.rightTrim(flag);
	}
	public String getFlag() {
		return flag;
	}
 
}
