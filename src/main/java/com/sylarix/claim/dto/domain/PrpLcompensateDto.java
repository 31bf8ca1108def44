/*
 * Carries one PrpLcompensate row between tiers; it is the type that
 * BLPrpLcompensateFacade.findByPrimaryKey returns. It holds compensate, claim and policy numbers,
 * risk, class and company codes, counts, a duty rate, several paid sums, operator and handler
 * codes, an underwrite end date and a final flag. Setters store values without relating fields to
 * one another, so no sum is worked out from another. String setters keep StringUtils.rightTrim of
 * the argument, and the int, double and date setters keep the argument itself.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLcompensate data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLcompensateDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String compensateNo = "";
	private String claimNo = "";
	private String policyNo = "";
	private String riskCode = "";
	private String classCode = "";
	private String comCode = "";
	private String businessType1 = "";
	private String currency = "";
	/**
	 * times and lossesNumber are ints with default 0 and no range check, so a negative or zero
	 * count is kept as given.
	 */
	private int times = 0;
	private int lossesNumber = 0;
	/**
	 * The duty rate is stored as a raw double. Nothing here fixes whether it is a fraction or a
	 * percentage, so callers must agree on the scale.
	 */
	private double indemnityDutyRate = 0d;
	private double sumDutyPaid = 0d;
	private double sumNoDutyFee = 0d;
	/**
	 * sumDutyPaid, sumNoDutyFee, sumPaid and sumThisPaid are set separately. This class does not
	 * check that they add up, so a caller that changes one leaves the others as they were.
	 */
	private double sumPaid = 0d;
	private double sumThisPaid = 0d;
	private String operatorCode = "";
	private String handlerCode = "";
	/**
	 * The date begins as a new DateTime, not null, and its setter keeps the reference it is given,
	 * null included.
	 */
	private DateTime underWriteEndDate = new DateTime();
	/**
	 * finallyFlag is a free string that defaults to "", and nothing here limits its values.
	 */
	private String finallyFlag = "";

	public void setCompensateNo(String compensateNo) {
		this.compensateNo = StringUtils.rightTrim(compensateNo);
	}

	public String getCompensateNo() {
		return compensateNo;
	}

	public void setClaimNo(String claimNo) {
		this.claimNo = StringUtils.rightTrim(claimNo);
	}

	public String getClaimNo() {
		return claimNo;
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

	public void setClassCode(String classCode) {
		this.classCode = StringUtils.rightTrim(classCode);
	}

	public String getClassCode() {
		return classCode;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setBusinessType1(String businessType1) {
		this.businessType1 = StringUtils.rightTrim(businessType1);
	}

	public String getBusinessType1() {
		return businessType1;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public int getTimes() {
		return times;
	}

	public void setLossesNumber(int lossesNumber) {
		this.lossesNumber = lossesNumber;
	}

	public int getLossesNumber() {
		return lossesNumber;
	}

	public void setIndemnityDutyRate(double indemnityDutyRate) {
		this.indemnityDutyRate = indemnityDutyRate;
	}

	public double getIndemnityDutyRate() {
		return indemnityDutyRate;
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

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setHandlerCode(String handlerCode) {
		this.handlerCode = StringUtils.rightTrim(handlerCode);
	}

	public String getHandlerCode() {
		return handlerCode;
	}

	public void setUnderWriteEndDate(DateTime underWriteEndDate) {
		this.underWriteEndDate = underWriteEndDate;
	}

	public DateTime getUnderWriteEndDate() {
		return underWriteEndDate;
	}

	public void setFinallyFlag(String finallyFlag) {
		this.finallyFlag = StringUtils.rightTrim(finallyFlag);
	}

	public String getFinallyFlag() {
		return finallyFlag;
	}
}
