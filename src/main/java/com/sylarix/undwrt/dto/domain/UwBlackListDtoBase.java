/*
 * Holds one black-list record as a serializable bean of private fields with get/set pairs and no
 * logic beyond storage. Every String setter passes its argument through StringUtils.rightTrim and
 * stores what that returns, while the int and DateTime setters store the argument unchanged.
 * Fields start at "", 0 or a new DateTime, so a freshly built instance returns those defaults
 * until a setter runs. No setter reads another field, so calls can come in any order.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UwBlackList data transfer object. This class is used to transfer data
 * between tiers.
 */
public class UwBlackListDtoBase
	implements Serializable {

	/**
	 * Plain int with no range check; 0 is both the default and a value a caller can set, so an
	 * unset number cannot be told apart from a set one.
	 */
	private int blacklistNo = 0;
	private String insuredCode = "";
	private String insuredName = "";
	private String identifyNumber = "";
	private String blacklistlevel = "";
	private String cheatMeans = "";
	/**
	 * Each instance gets its own DateTime at construction; setCheatDate and setInputDate replace
	 * the reference rather than copying into it.
	 */
	private DateTime cheatDate = new DateTime();
	private String makeCom = "";
	private String operatorCode = "";
	private DateTime inputDate = new DateTime();
	private String phoneNumber = "";
	private String remark = "";
	private String flag = "";

    public void setBlacklistNo(int blacklistNo) {
		this.blacklistNo = blacklistNo;
	}
	public int getBlacklistNo() {
		return blacklistNo;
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
	public void setBlacklistlevel(String blacklistlevel) {
		this.blacklistlevel =StringUtils.rightTrim(blacklistlevel);
	}
	public String getBlacklistlevel() {
		return blacklistlevel;
	}
	public void setCheatMeans(String cheatMeans) {
		this.cheatMeans =StringUtils.rightTrim(cheatMeans);
	}
	public String getCheatMeans() {
		return cheatMeans;
	}
	/**
	 * Stores the argument as given with no trimming, so passing null replaces the default DateTime
	 * with null.
	 */
	public void setCheatDate(DateTime cheatDate) {
		this.cheatDate = cheatDate;
	}
	public DateTime getCheatDate() {
		return cheatDate;
	}
	public void setMakeCom(String makeCom) {
		this.makeCom =StringUtils.rightTrim(makeCom);
	}
	public String getMakeCom() {
		return makeCom;
	}
	public void setOperatorCode(String operatorCode) {
		this.operatorCode =StringUtils.rightTrim(operatorCode);
	}
	public String getOperatorCode() {
		return operatorCode;
	}
	public void setInputDate(DateTime inputDate) {
		this.inputDate = inputDate;
	}
	public DateTime getInputDate() {
		return inputDate;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber =StringUtils.rightTrim(phoneNumber);
	}
	public String getPhoneNumber() {
		return phoneNumber;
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
