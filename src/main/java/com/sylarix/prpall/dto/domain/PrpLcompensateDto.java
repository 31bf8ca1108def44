/*
 * Represents one compensation row as a serializable bean: identifying codes (compensateNo,
 * claimNo, policyNo, riskCode, classCode), underwriting codes and a name, a currency code, four
 * summed doubles and an underwriting end DateTime. The class computes nothing. sumPaid is not
 * derived from sumDutyPaid, sumNoDutyFee or sumThisPaid, so any relation among them must be kept
 * by whoever fills the bean. String setters store StringUtils.rightTrim of the argument. Numeric
 * and DateTime setters store the value exactly as given.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLcompensate data transfer object: one row of the table PrpLcompensate. This class is used to transfer data between tiers.
 */
public class PrpLcompensateDto implements Serializable {
	/**
	 * Fixed serialization ID; leave it unchanged unless old serialized forms may be rejected.
	 */
	private static final long serialVersionUID = 1L;

	private String compensateNo = "";
	private String policyNo = "";
	private String riskCode = "";
	private String underWriteCode = "";
	private String underWriteFlag = "";
	private String underWriteName = "";
	private String approverCode = "";
	private String claimNo = "";
	private String classCode = "";
	/**
	 * The sum fields carry no unit of their own, so readers must pair them with this currency
	 * code.
	 */
	private String currency = "";
	/**
	 * Plain doubles with a 0d default. An unset sum and a real zero look the same, and any
	 * arithmetic on them is subject to binary rounding.
	 */
	private double sumDutyPaid = 0d;
	private double sumNoDutyFee = 0d;
	private double sumPaid = 0d;
	private double sumThisPaid = 0d;
	/**
	 * Starts as a fresh DateTime per instance. setUnderWriteEndDate replaces it with the caller's
	 * reference, including null.
	 */
	private DateTime underWriteEndDate = new DateTime();

	public void setCompensateNo(String compensateNo) {
		this.compensateNo = StringUtils.rightTrim(compensateNo);
	}

	public String getCompensateNo() {
		return compensateNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setUnderWriteCode(String underWriteCode) {
		this.underWriteCode = StringUtils.rightTrim(underWriteCode);
	}

	public String getUnderWriteCode() {
		return underWriteCode;
	}

	public void setUnderWriteFlag(String underWriteFlag) {
		this.underWriteFlag = StringUtils.rightTrim(underWriteFlag);
	}

	public String getUnderWriteFlag() {
		return underWriteFlag;
	}

	public void setUnderWriteName(String underWriteName) {
		this.underWriteName = StringUtils.rightTrim(underWriteName);
	}

	public String getUnderWriteName() {
		return underWriteName;
	}

	public void setApproverCode(String approverCode) {
		this.approverCode = StringUtils.rightTrim(approverCode);
	}

	public String getApproverCode() {
		return approverCode;
	}

	public void setClaimNo(String claimNo) {
		this.claimNo = StringUtils.rightTrim(claimNo);
	}

	public String getClaimNo() {
		return claimNo;
	}

	public void setClassCode(String classCode) {
		this.classCode = StringUtils.rightTrim(classCode);
	}

	public String getClassCode() {
		return classCode;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setSumDutyPaid(double sumDutyPaid) {
		this.sumDutyPaid = sumDutyPaid;
	}

	public double getSumDutyPaid() {
		return sumDutyPaid;
	}

	public void setSumNoDutyFee(double sumNoDutyFee) {
		this.sumNoDutyFee = sumNoDutyFee;
	}

	public double getSumNoDutyFee() {
		return sumNoDutyFee;
	}

	public void setSumPaid(double sumPaid) {
		this.sumPaid = sumPaid;
	}

	public double getSumPaid() {
		return sumPaid;
	}

	public void setSumThisPaid(double sumThisPaid) {
		this.sumThisPaid = sumThisPaid;
	}

	public double getSumThisPaid() {
		return sumThisPaid;
	}

	/**
	 * No copy is made. The caller's DateTime and this field are the same object after the call.
	 */
	public void setUnderWriteEndDate(DateTime underWriteEndDate) {
		this.underWriteEndDate = underWriteEndDate;
	}

	public DateTime getUnderWriteEndDate() {
		return underWriteEndDate;
	}
}
