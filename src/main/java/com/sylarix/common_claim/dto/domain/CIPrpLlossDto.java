/*
 * Holds one loss record of a claim payment as plain string fields, plus a list of
 * CIPrpLlossDetailInDto entries, with no logic beyond getters and setters. Every string field
 * starts as an empty string and the list starts as an empty ArrayList, so a new instance returns
 * no nulls until a setter stores one. Amounts and rates such as sumRealPay, lossAmount and
 * indemnityDutyRate are kept as text and are never parsed or checked here, so any numeric format
 * rules are up to the callers.
 */
package com.sylarix.common_claim.dto.domain;

import java.util.ArrayList;
import java.util.List;

public class CIPrpLlossDto {
	private String compensateNo = "";//赔款号码
	private String riskCode = "";//险种代码
	private String policyNo = "";//保单号码
	private String serialNo = "";//序号
	private String kindCode = "";//条款代码
	private String licenseNo = "";//车牌号码
	private String feeTypeCode = "";//费用类型代码
	private String feeTypeName = "";//费用类型名称
	private String indemnityDutyRate = "";//赔偿责任比例
	private String sumRealPay = "";//总赔款
	private String recoveryOrPayFlag = "";//退赔标志
	private String salvageFee = "";//残值
	private String lossAmount = "";//损失金额
	private String feeCategory = "";//费用类别
	/**
	 * The capitalized name is reached through getCoverageCode and setCoverageCode; the setter
	 * assigns it without this because its lowercase parameter does not shadow it, and CoverageType
	 * works the same way.
	 */
	private String CoverageCode="";//保障代码
	private String CoverageType="";//险别类型
	/**
	 * Created empty so callers can add details through the getter without a null check; only
	 * setCiPrpLlossDetailInDtoList can replace it, and it can also set it to null.
	 */
	private List<CIPrpLlossDetailInDto> ciPrpLlossDetailInDtoList = new ArrayList<CIPrpLlossDetailInDto>();
	
	
	
	public String getCoverageCode() {
		return CoverageCode;
	}
	public void setCoverageCode(String coverageCode) {
		CoverageCode = coverageCode;
	}
	public String getCompensateNo() {
		return compensateNo;
	}
	public void setCompensateNo(String compensateNo) {
		this.compensateNo = compensateNo;
	}
	public String getRiskCode() {
		return riskCode;
	}
	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}
	public String getPolicyNo() {
		return policyNo;
	}
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}
	public String getSerialNo() {
		return serialNo;
	}
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	public String getKindCode() {
		return kindCode;
	}
	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}
	public String getLicenseNo() {
		return licenseNo;
	}
	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}
	public String getFeeTypeCode() {
		return feeTypeCode;
	}
	public void setFeeTypeCode(String feeTypeCode) {
		this.feeTypeCode = feeTypeCode;
	}
	public String getFeeTypeName() {
		return feeTypeName;
	}
	public void setFeeTypeName(String feeTypeName) {
		this.feeTypeName = feeTypeName;
	}
	public String getIndemnityDutyRate() {
		return indemnityDutyRate;
	}
	public void setIndemnityDutyRate(String indemnityDutyRate) {
		this.indemnityDutyRate = indemnityDutyRate;
	}
	public String getSumRealPay() {
		return sumRealPay;
	}
	public void setSumRealPay(String sumRealPay) {
		this.sumRealPay = sumRealPay;
	}
	public String getRecoveryOrPayFlag() {
		return recoveryOrPayFlag;
	}
	public void setRecoveryOrPayFlag(String recoveryOrPayFlag) {
		this.recoveryOrPayFlag = recoveryOrPayFlag;
	}
	public String getSalvageFee() {
		return salvageFee;
	}
	public void setSalvageFee(String salvageFee) {
		this.salvageFee = salvageFee;
	}
	public String getFeeCategory() {
		return feeCategory;
	}
	public void setFeeCategory(String feeCategory) {
		this.feeCategory = feeCategory;
	}
	public String getLossAmount() {
		return lossAmount;
	}
	public void setLossAmount(String lossAmount) {
		this.lossAmount = lossAmount;
	}
	/**
	 * Returns the held list itself, so adding or removing entries on the result changes this
	 * object.
	 */
	public List<CIPrpLlossDetailInDto> getCiPrpLlossDetailInDtoList() {
		return ciPrpLlossDetailInDtoList;
	}
	/**
	 * Stores the given list reference as is, so later changes the caller makes to that list show
	 * through this object.
	 */
	public void setCiPrpLlossDetailInDtoList(
			List<CIPrpLlossDetailInDto> ciPrpLlossDetailInDtoList) {
		this.ciPrpLlossDetailInDtoList = ciPrpLlossDetailInDtoList;
	}
	public String getCoverageType() {
		return CoverageType;
	}
	public void setCoverageType(String coverageType) {
		CoverageType = coverageType;
	}
}
