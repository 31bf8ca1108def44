package com.sylarix.newClaim.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Only the identifying and injury fields are right-trimmed in their setters. Remark, status,
 * isDelete and injuryLevelCode are stored exactly as passed.
 */
public class PrpldiagnosisDtoBase implements Serializable {
	
	
	private static final long serialVersionUID = 1L;
	
	private String registno              ="";                               // 报案号
	
	private String personno              ="";                               // 人员号
	
	private String serialno              ="";                               // 序列号
	
	private String injurypart            ="";                               // 受伤部位
	
	private String injuryclass           ="";                               // 受伤类型
	
	private String diagnose              ="";                               // 伤残等级
	
	private String flag                  ="";                               // 有效标志
	
	/**
	 * Each instance gets its own DateTime at construction, not a shared one. setInputDate replaces
	 * it with the argument as given.
	 */
	private DateTime inputDate        =new DateTime();                   // 录入或更新日期
	
	private String remark                ="";                               // 备注
	
	/**
	 * Per the comment: "10" means normal, "40" modified, "50" deleted. This overlaps with
	 * isDelete, which also marks deletion.
	 */
	private String status                ="";                               // 状态10正常 40修改 50删除
	
	/**
	 * Per the comment: "0" means normal and "1" means deleted.
	 */
	private String isDelete              ="";                               // 是否删除标志0正常 1删除
	
	private String injuryLevelCode       ="";                               // 受伤系数
	
	
	/**
	 * 构造函数
	 */
	public PrpldiagnosisDtoBase() {
	}
	
	/**报案号
	 * @param registno
	 */
	public void setRegistno(String registno) {
		
			this.registno = StringUtils.rightTrim(registno) ;
		
	}
	/**报案号
	 * @return
	 */
	public String getRegistno() {
		return registno;
	}
	/**人员号
	 * @param personno
	 */
	public void setPersonno(String personno) {
		
			this.personno = StringUtils.rightTrim(personno) ;
		
	}
	/**人员号
	 * @return
	 */
	public String getPersonno() {
		return personno;
	}
	/**序列号
	 * @param serialno
	 */
	public void setSerialno(String serialno) {
		
			this.serialno = StringUtils.rightTrim(serialno) ;
		
	}
	/**序列号
	 * @return
	 */
	public String getSerialno() {
		return serialno;
	}
	/**受伤部位
	 * @param injurypart
	 */
	public void setInjurypart(String injurypart) {
		
			this.injurypart = StringUtils.rightTrim(injurypart) ;
		
	}
	/**受伤部位
	 * @return
	 */
	public String getInjurypart() {
		return injurypart;
	}
	/**受伤类型
	 * @param injuryclass
	 */
	public void setInjuryclass(String injuryclass) {
		
			this.injuryclass = StringUtils.rightTrim(injuryclass) ;
		
	}
	/**受伤类型
	 * @return
	 */
	public String getInjuryclass() {
		return injuryclass;
	}
	/**伤残等级
	 * @param diagnose
	 */
	public void setDiagnose(String diagnose) {
		
			this.diagnose = StringUtils.rightTrim(diagnose) ;
		
	}
	/**伤残等级
	 * @return
	 */
	public String getDiagnose() {
		return diagnose;
	}
	/**有效标志
	 * @param flag
	 */
	public void setFlag(String flag) {
		
			this.flag = StringUtils.rightTrim(flag) ;
		
	}
	/**有效标志
	 * @return
	 */
	public String getFlag() {
		return flag;
	}
	/**录入或更新日期
	 * @param inputDate
	 */
	public void setInputDate(DateTime inputDate) {
		
			// The reference is stored directly, so a caller that later changes its DateTime also
			// changes this DTO's date.
			this.inputDate = inputDate ;
		
	}
	/**录入或更新日期
	 * @return
	 */
	public DateTime getInputDate() {
		return inputDate;
	}
	/**备注
	 * @param remark
	 */
	public void setRemark(String remark) {
		
			this.remark = remark ;
		
	}
	/**备注
	 * @return
	 */
	public String getRemark() {
		return remark;
	}
	/**状态
	 * @param status
	 */
	public void setStatus(String status) {
		
			this.status = status ;
		
	}
	/**状态
	 * @return
	 */
	public String getStatus() {
		return status;
	}
	/**是否删除标志
	 * @param isDelete
	 */
	public void setIsDelete(String isDelete) {
		
			this.isDelete = isDelete ;
		
	}
	/**是否删除标志
	 * @return
	 */
	public String getIsDelete() {
		return isDelete;
	}
	/**受伤系数
	 * @param injuryLevelCode
	 */
	public void setInjuryLevelCode(String injuryLevelCode) {
		
			this.injuryLevelCode = injuryLevelCode ;
		
	}
	/**受伤系数
	 * @return
	 */
	public String getInjuryLevelCode() {
		return injuryLevelCode;
	}

}
