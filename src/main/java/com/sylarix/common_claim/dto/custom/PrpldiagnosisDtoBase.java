/*
 * Holds one diagnosis entry under a registration, identified by registno, personno and serialno,
 * and carrying injury part, class, level and a free-text diagnosis. The first seven string fields
 * are set through StringUtils.rightTrim. inputDate, remark, status, isDelete and injuryLevelCode
 * are stored exactly as passed, so those fields can end up null. Every field starts non-null: the
 * strings as "" and inputDate as a new DateTime built with each instance.
 */
package com.sylarix.common_claim.dto.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class PrpldiagnosisDtoBase implements Serializable{
	private static final long serialVersionUID = 1L;
	private String registno = "";
	private String personno = "";
	private String serialno = "";
	private String injurypart = "";
	private String injuryclass = "";
	private String diagnose = "";
	private String flag = "";
	/**
	 * Each object gets its own DateTime at construction. getInputDate returns this same reference
	 * rather than a copy, so callers share the stored object.
	 */
	private DateTime inputDate = new DateTime();
	private String remark = "";
	private String status = "";
	/**
	 * The delete marker is a string flag, not a boolean, and its values come from callers.
	 */
	private String isDelete = "";
	private String injuryLevelCode = "";

	public void setRegistno(String registno){
		this.registno = StringUtils.rightTrim(registno);
	}

	public String getRegistno(){
		return this.registno;
	}

	public void setPersonno(String personno){
		this.personno = StringUtils.rightTrim(personno);
	}

	public String getPersonno(){
		return this.personno;
	}

	public void setSerialno(String serialno){
		this.serialno = StringUtils.rightTrim(serialno);
	}

	public String getSerialno(){
		return this.serialno;
	}

	public void setInjurypart(String injurypart){
		this.injurypart = StringUtils.rightTrim(injurypart);
	}

	public String getInjurypart(){
		return this.injurypart;
	}

	public void setInjuryclass(String injuryclass){
		this.injuryclass = StringUtils.rightTrim(injuryclass);
	}

	public String getInjuryclass(){
		return this.injuryclass;
	}

	public void setDiagnose(String diagnose){
		this.diagnose = StringUtils.rightTrim(diagnose);
	}

	public String getDiagnose(){
		return this.diagnose;
	}

	public void setFlag(String flag){
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag(){
		return this.flag;
	}

	public DateTime getInputDate() {
		return inputDate;
	}

	/**
	 * Stores the reference as given, with no trim or null check, unlike the trimmed string setters
	 * above.
	 */
	public void setInputDate(DateTime inputDate) {
		this.inputDate = inputDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getInjuryLevelCode() {
		return injuryLevelCode;
	}

	public void setInjuryLevelCode(String injuryLevelCode) {
		this.injuryLevelCode = injuryLevelCode;
	}
	
}
