/*
 * Carries the same loss fields as CIPrpLlossDto: payment, policy and serial numbers, kind and fee
 * codes, amounts and the two coverage codes, all as strings, together with a list of
 * CIPrpLlossDetailInDto entries. Strings default to empty and the list to a new empty ArrayList,
 * so reads return non-null values until a setter stores null. The class only stores values and
 * does no parsing, trimming or validation, so amount text passes through exactly as it was set.
 */
package com.sylarix.common_claim.dto.domain;

import java.util.ArrayList;
import java.util.List;

public class CIPrpLlossInDto {
	private String compensateNo = "";
	private String riskCode = "";
	private String policyNo = "";
	private String serialNo = "";
	private String kindCode = "";
	private String licenseNo = "";
	private String feeTypeCode = "";
	private String feeTypeName = "";
	private String indemnityDutyRate = "";
	private String sumRealPay = "";
	private String recoveryOrPayFlag = "";
	private String salvageFee = "";
	private String lossAmount = "";
	private String feeCategory = "";
	/**
	 * CoverageCode and CoverageType keep capitalized names, so their setters assign without this;
	 * the parameter names differ in case and do not shadow them.
	 */
	private String CoverageCode="";//保障代码
	private String CoverageType="";//险别类型
	
	/**
	 * Starts empty so details can be added through getCiPrpLlossDetailInDtoList right after
	 * construction.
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
	 * Hands out the live list rather than a copy, so edits on the result change this object.
	 */
	public List<CIPrpLlossDetailInDto> getCiPrpLlossDetailInDtoList() {
		return ciPrpLlossDetailInDtoList;
	}
	/**
	 * Replaces the list with the caller's reference; passing null makes the getter return null
	 * afterwards.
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
