package com.sylarix.newClaim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * Every setter except setAccidentLevel right-trims its input, so padded database or form values
 * compare equal to their bare form.
 */
public class PrplcheckreportDtoBase implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All String fields start as "", so a new instance has no null text until a setter stores one.
	 */
	private String registno              ="";                               // 报案号
	
	private String serialno              ="";                               // 序列号
	
	private String riskcode              ="";                               // 条款代码
	
	private String policyno              ="";                               // 保单号码
	
	private String claimno               ="";                               // 赔案号码
	
	private String reportcode            ="";                               // 报告单代码
	
	/**
	 * The field keeps its own spelling; getReportame and setReportame follow it. Renaming the
	 * field means renaming the accessors too, or property binding breaks.
	 */
	private String reportame             ="";                               // 报告单名称
	
	private String reportvalue           ="";                               // 报告单内容
	
	private String flag                  ="";                               // 有效标记
	
	private String exceptionFlag         ="";                               // 异常意见标记1 由系统判断或人工填写疑似单0
	
	/**
	 * Per the comment: "10" means new, "40" continued review, "50" final approval.
	 */
	private String accidentLevel         ="";    //报告类型10新增，40续核，50最终核定
	
	
	/**
	 * 构造函数
	 */
	public PrplcheckreportDtoBase() {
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
	/**条款代码
	 * @param riskcode
	 */
	public void setRiskcode(String riskcode) {
		
			this.riskcode = StringUtils.rightTrim(riskcode) ;
		
	}
	/**条款代码
	 * @return
	 */
	public String getRiskcode() {
		return riskcode;
	}
	/**保单号码
	 * @param policyno
	 */
	public void setPolicyno(String policyno) {
		
			this.policyno = StringUtils.rightTrim(policyno) ;
		
	}
	/**保单号码
	 * @return
	 */
	public String getPolicyno() {
		return policyno;
	}
	/**赔案号码
	 * @param claimno
	 */
	public void setClaimno(String claimno) {
		
			this.claimno = StringUtils.rightTrim(claimno) ;
		
	}
	/**赔案号码
	 * @return
	 */
	public String getClaimno() {
		return claimno;
	}
	/**报告单代码
	 * @param reportcode
	 */
	public void setReportcode(String reportcode) {
		
			this.reportcode = StringUtils.rightTrim(reportcode) ;
		
	}
	/**报告单代码
	 * @return
	 */
	public String getReportcode() {
		return reportcode;
	}
	/**报告单名称
	 * @param reportame
	 */
	public void setReportame(String reportame) {
		
			this.reportame = StringUtils.rightTrim(reportame) ;
		
	}
	/**报告单名称
	 * @return
	 */
	public String getReportame() {
		return reportame;
	}
	/**报告单内容
	 * @param reportvalue
	 */
	public void setReportvalue(String reportvalue) {
		
			this.reportvalue = StringUtils.rightTrim(reportvalue) ;
		
	}
	/**报告单内容
	 * @return
	 */
	public String getReportvalue() {
		return reportvalue;
	}
	/**有效标记
	 * @param flag
	 */
	public void setFlag(String flag) {
		
			this.flag = StringUtils.rightTrim(flag) ;
		
	}
	/**有效标记
	 * @return
	 */
	public String getFlag() {
		return flag;
	}
	/**异常意见标记
	 * @param exceptionFlag
	 */
	public void setExceptionFlag(String exceptionFlag) {
		
			this.exceptionFlag = StringUtils.rightTrim(exceptionFlag) ;
		
	}
	/**异常意见标记
	 * @return
	 */
	public String getExceptionFlag() {
		return exceptionFlag;
	}
	/**报告类型
	 * @return
	 */
	public String getAccidentLevel() {
		return accidentLevel;
	}
	/**报告类型
	 * @param accidentLevel
	 */
	public void setAccidentLevel(String accidentLevel) {
		// Stored without trimming, unlike every other setter in this class.
		this.accidentLevel = accidentLevel;
	}

}
