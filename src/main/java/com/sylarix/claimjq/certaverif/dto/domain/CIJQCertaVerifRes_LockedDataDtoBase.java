/*
 * Holds one subrogation lock verification row. It carries a claim id, a serial number, a recovery
 * code and its change status, and a lock status. It also carries the recovered-against insurer's
 * code, area, coverage type, policy number, report number, claim status and claim progress. Every
 * String setter runs its argument through StringUtils.rightTrim before storing it, so the getters
 * return the processed form. The int serialNo is stored as given.
 */
package com.sylarix.claimjq.certaverif.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

public class CIJQCertaVerifRes_LockedDataDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
		/**
		 * Every String field is initialised to "", so an unpopulated row returns empty strings,
		 * not null, from its getters.
		 */
		private String claimId="";
	 /** 序列号 */
		private int serialNo=0;
	 /** 追偿编码 */
		private String recoveryCode="";
	 /** 代位求偿编码变更状态 */
		private String recoveryCodeStatus="";
	 /** 代位求偿锁定核实状态 */
		private String recoverStatus="";
	 /** 被追偿机构代码 */
		private String insurerCode="";
	 /** 被追偿网点代码 */
		private String insurerArea="";
	 /** 被追偿险种 */
		private String coverageType="";
	 /** 被追偿保单号 */
		private String policyNo="";
	 /** 被追偿报案号 */
		private String reportNo="";
	 /** 被追偿立案状态 */
		private String claimStatus="";
	 /** 被追偿立案进度 */
		private String claimProgress="";
	   /**
	    * The setters here trim, as the head DTO's do, but the Bercovery, Recovery and risk-info
	    * bases store strings untrimmed. The same input can therefore read back differently
	    * depending on which DTO holds it.
	    */
	   public void setClaimId(String claimId){
	    this.claimId = StringUtils.rightTrim(claimId);
	  }

	  public String getClaimId(){
	    return this.claimId;
	  }
	  /**
	   * There is no processing for the int serial number; it keeps whatever the caller sets,
	   * including 0 or a negative value.
	   */
	  public void setSerialNo(int serialNo){
	    this.serialNo = serialNo;
	  }

	  public int getSerialNo(){
	    return this.serialNo;
	  }
	  /**
	   * recoveryCode and recoveryCodeStatus are independent fields, and setting one leaves the
	   * other unchanged.
	   */
	  public void setRecoveryCode(String recoveryCode){
	    this.recoveryCode = StringUtils.rightTrim(recoveryCode);
	  }

	  public String getRecoveryCode(){
	    return this.recoveryCode;
	  }
	  public void setRecoveryCodeStatus(String recoveryCodeStatus){
	    this.recoveryCodeStatus = StringUtils.rightTrim(recoveryCodeStatus);
	  }

	  public String getRecoveryCodeStatus(){
	    return this.recoveryCodeStatus;
	  }
	  /**
	   * recoverStatus is a separate field from recoveryCodeStatus despite the similar names, so
	   * keep them apart when mapping values in or out.
	   */
	  public void setRecoverStatus(String recoverStatus){
	    this.recoverStatus = StringUtils.rightTrim(recoverStatus);
	  }

	  public String getRecoverStatus(){
	    return this.recoverStatus;
	  }
	  public void setInsurerCode(String insurerCode){
	    this.insurerCode = StringUtils.rightTrim(insurerCode);
	  }

	  public String getInsurerCode(){
	    return this.insurerCode;
	  }
	  public void setInsurerArea(String insurerArea){
	    this.insurerArea = StringUtils.rightTrim(insurerArea);
	  }

	  public String getInsurerArea(){
	    return this.insurerArea;
	  }
	  public void setCoverageType(String coverageType){
	    this.coverageType = StringUtils.rightTrim(coverageType);
	  }

	  public String getCoverageType(){
	    return this.coverageType;
	  }
	  public void setPolicyNo(String policyNo){
	    this.policyNo = StringUtils.rightTrim(policyNo);
	  }

	  public String getPolicyNo(){
	    return this.policyNo;
	  }
	  /**
	   * reportNo sits alongside policyNo, insurerCode and insurerArea as part of the same
	   * recovered-against group of fields.
	   */
	  public void setReportNo(String reportNo){
	    this.reportNo = StringUtils.rightTrim(reportNo);
	  }

	  public String getReportNo(){
	    return this.reportNo;
	  }
	  public void setClaimStatus(String claimStatus){
	    this.claimStatus = StringUtils.rightTrim(claimStatus);
	  }

	  public String getClaimStatus(){
	    return this.claimStatus;
	  }
	  public void setClaimProgress(String claimProgress){
	    this.claimProgress = StringUtils.rightTrim(claimProgress);
	  }

	  public String getClaimProgress(){
	    return this.claimProgress;
	  }
}
