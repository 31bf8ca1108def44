/*
 * Holds one PrpCreinsShareUnit row, and its two copy methods can fill it from either a
 * PrpTreinsShareDto or a PrpCreinsShareDto. Both methods write through this bean's own setters, so
 * String values pass through StringUtils.rightTrim again on the way in. Neither copy touches
 * unitCertiNo, certiType or dangerDesc, and only copyCreinsShare sets policyNo, so callers fill
 * those fields separately. Because both copies overwrite the same remaining fields, calling both
 * leaves the second source's values.
 */
package com.sylarix.reins.out.mergeDanger.dto.domain;

import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCreinsShareUnit data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpCreinsShareUnitDto implements Serializable {
	/**
	 * The fixed identifier keeps older streams readable after field changes. Any field they lack
	 * arrives as null or 0, not as its initializer.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fields start as "" or 0. On a fresh bean, any field a copy method skips keeps these
	 * defaults.
	 */
	private String unitCertiNo = "";
	private String certiType = "";
	private String policyNo = "";
	private int dangerNo = 0;
	private int serialNo = 0;
	private double acceptanceAmount = 0d;
	private double amount = 0d;
	private double commission = 0d;
	private double commRate = 0d;
	private String currency = "";
	private String currencyFlag = "";
	/**
	 * dangerDesc is not set by either copy method, because it is not among the getters either copy
	 * reads.
	 */
	private String dangerDesc = "";
	private String facFlag = "";
	private String flag = "";
	/**
	 * Spelled freinsCode, with setFreinsCode, while both source DTOs use getFReinsCode. The copy
	 * methods map between the two spellings.
	 */
	private String freinsCode = "";
	private String freinsName = "";
	private double limitAmount = 0d;
	private double othRate = 0d;
	private String payCode = "";
	private String payName = "";
	private double premium = 0d;
	private String proposalNo = "";
	private String refNo = "";
	private String reinsCode = "";
	private String reinsMode = "";
	private String reinsName = "";
	private int reinsNo = 0;
	private String reinsType = "";
	private String remarks = "";
	private String sectionNo = "";
	private double shareRate = 0d;
	/**
	 * taxRate is the only tax field kept here. The source's taxFee, noTaxPremium and vatTaxRate
	 * have no field in this bean.
	 */
	private double taxRate = 0d;
	private String treatyNo = "";

	public void setUnitCertiNo(String unitCertiNo) {
		// Stores rightTrim's result, as every String setter in this class does.
		this.unitCertiNo = StringUtils.rightTrim(unitCertiNo);
	}

	public String getUnitCertiNo() {
		return unitCertiNo;
	}

	public void setCertiType(String certiType) {
		this.certiType = StringUtils.rightTrim(certiType);
	}

	public String getCertiType() {
		return certiType;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setAcceptanceAmount(double acceptanceAmount) {
		this.acceptanceAmount = acceptanceAmount;
	}

	public double getAcceptanceAmount() {
		return acceptanceAmount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommRate(double commRate) {
		this.commRate = commRate;
	}

	public double getCommRate() {
		return commRate;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrencyFlag(String currencyFlag) {
		this.currencyFlag = StringUtils.rightTrim(currencyFlag);
	}

	public String getCurrencyFlag() {
		return currencyFlag;
	}

	public void setDangerDesc(String dangerDesc) {
		this.dangerDesc = StringUtils.rightTrim(dangerDesc);
	}

	public String getDangerDesc() {
		return dangerDesc;
	}

	public void setFacFlag(String facFlag) {
		this.facFlag = StringUtils.rightTrim(facFlag);
	}

	public String getFacFlag() {
		return facFlag;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setFreinsCode(String freinsCode) {
		this.freinsCode = StringUtils.rightTrim(freinsCode);
	}

	public String getFreinsCode() {
		return freinsCode;
	}

	public void setFreinsName(String freinsName) {
		this.freinsName = StringUtils.rightTrim(freinsName);
	}

	public String getFreinsName() {
		return freinsName;
	}

	public void setLimitAmount(double limitAmount) {
		this.limitAmount = limitAmount;
	}

	public double getLimitAmount() {
		return limitAmount;
	}

	public void setOthRate(double othRate) {
		this.othRate = othRate;
	}

	public double getOthRate() {
		return othRate;
	}

	public void setPayCode(String payCode) {
		this.payCode = StringUtils.rightTrim(payCode);
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayName(String payName) {
		this.payName = StringUtils.rightTrim(payName);
	}

	public String getPayName() {
		return payName;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public double getPremium() {
		return premium;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setRefNo(String refNo) {
		this.refNo = StringUtils.rightTrim(refNo);
	}

	public String getRefNo() {
		return refNo;
	}

	public void setReinsCode(String reinsCode) {
		this.reinsCode = StringUtils.rightTrim(reinsCode);
	}

	public String getReinsCode() {
		return reinsCode;
	}

	public void setReinsMode(String reinsMode) {
		this.reinsMode = StringUtils.rightTrim(reinsMode);
	}

	public String getReinsMode() {
		return reinsMode;
	}

	public void setReinsName(String reinsName) {
		this.reinsName = StringUtils.rightTrim(reinsName);
	}

	public String getReinsName() {
		return reinsName;
	}

	public void setReinsNo(int reinsNo) {
		this.reinsNo = reinsNo;
	}

	public int getReinsNo() {
		return reinsNo;
	}

	public void setReinsType(String reinsType) {
		this.reinsType = StringUtils.rightTrim(reinsType);
	}

	public String getReinsType() {
		return reinsType;
	}

	public void setRemarks(String remarks) {
		this.remarks = StringUtils.rightTrim(remarks);
	}

	public String getRemarks() {
		return remarks;
	}

	public void setSectionNo(String sectionNo) {
		this.sectionNo = StringUtils.rightTrim(sectionNo);
	}

	public String getSectionNo() {
		return sectionNo;
	}

	public void setShareRate(double shareRate) {
		this.shareRate = shareRate;
	}

	public double getShareRate() {
		return shareRate;
	}

	public void setTaxRate(double taxRate) {
		this.taxRate = taxRate;
	}

	public double getTaxRate() {
		return taxRate;
	}

	public void setTreatyNo(String treatyNo) {
		this.treatyNo = StringUtils.rightTrim(treatyNo);
	}

	public String getTreatyNo() {
		return treatyNo;
	}

	/**
	 * Copies into this unit row the fields that it has in common with a PrpTreinsShare row.
	 */
	public void copyTreinsShare(PrpTreinsShareDto prpTreinsShareDto) {
		// Each value goes through this bean's setter, so String values are trimmed again. A null
		// argument throws NullPointerException at this first getter call, before any field
		// changes, so the bean is left untouched.
		this.setDangerNo(prpTreinsShareDto.getDangerNo());
		this.setSerialNo(prpTreinsShareDto.getSerialNo());
		this.setAcceptanceAmount(prpTreinsShareDto.getAcceptanceAmount());
		this.setAmount(prpTreinsShareDto.getAmount());
		this.setCommission(prpTreinsShareDto.getCommission());
		this.setCommRate(prpTreinsShareDto.getCommRate());
		this.setCurrency(prpTreinsShareDto.getCurrency());
		this.setCurrencyFlag(prpTreinsShareDto.getCurrencyFlag());
		this.setFacFlag(prpTreinsShareDto.getFacFlag());
		this.setFlag(prpTreinsShareDto.getFlag());
		// Maps the source's getFReinsCode onto this bean's differently spelled setFreinsCode.
		this.setFreinsCode(prpTreinsShareDto.getFReinsCode());
		this.setFreinsName(prpTreinsShareDto.getFReinsName());
		this.setLimitAmount(prpTreinsShareDto.getLimitAmount());
		this.setOthRate(prpTreinsShareDto.getOthRate());
		this.setPayCode(prpTreinsShareDto.getPayCode());
		this.setPayName(prpTreinsShareDto.getPayName());
		// premium is copied, but the source's noTaxPremium, taxFee and vatTaxRate are dropped
		// because this bean has no fields for them.
		this.setPremium(prpTreinsShareDto.getPremium());
		this.setProposalNo(prpTreinsShareDto.getProposalNo());
		this.setRefNo(prpTreinsShareDto.getRefNo());
		this.setReinsCode(prpTreinsShareDto.getReinsCode());
		this.setReinsMode(prpTreinsShareDto.getReinsMode());
		this.setReinsName(prpTreinsShareDto.getReinsName());
		this.setReinsNo(prpTreinsShareDto.getReinsNo());
		this.setReinsType(prpTreinsShareDto.getReinsType());
		this.setRemarks(prpTreinsShareDto.getRemarks());
		this.setSectionNo(prpTreinsShareDto.getSectionNo());
		this.setShareRate(prpTreinsShareDto.getShareRate());
		this.setTaxRate(prpTreinsShareDto.getTaxRate());
		// Fields not set above (unitCertiNo, certiType, policyNo and dangerDesc) keep whatever
		// they held before, which is "" on a fresh bean.
		this.setTreatyNo(prpTreinsShareDto.getTreatyNo());
	}

	/**
	 * Copies into this unit row the fields that it has in common with a PrpCreinsShare row.
	 */
	public void copyCreinsShare(PrpCreinsShareDto prpCreinsShareDto) {
		// policyNo is set only by this method, not by copyTreinsShare. As in the other copy
		// method, a null argument throws NullPointerException here before anything changes.
		this.setPolicyNo(prpCreinsShareDto.getPolicyNo());
		this.setDangerNo(prpCreinsShareDto.getDangerNo());
		this.setSerialNo(prpCreinsShareDto.getSerialNo());
		this.setAcceptanceAmount(prpCreinsShareDto.getAcceptanceAmount());
		this.setAmount(prpCreinsShareDto.getAmount());
		this.setCommission(prpCreinsShareDto.getCommission());
		this.setCommRate(prpCreinsShareDto.getCommRate());
		this.setCurrency(prpCreinsShareDto.getCurrency());
		this.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
		this.setFacFlag(prpCreinsShareDto.getFacFlag());
		this.setFlag(prpCreinsShareDto.getFlag());
		// Same mapping as copyTreinsShare: the source's getFReinsCode feeds this bean's
		// setFreinsCode.
		this.setFreinsCode(prpCreinsShareDto.getFReinsCode());
		this.setFreinsName(prpCreinsShareDto.getFReinsName());
		this.setLimitAmount(prpCreinsShareDto.getLimitAmount());
		this.setOthRate(prpCreinsShareDto.getOthRate());
		this.setPayCode(prpCreinsShareDto.getPayCode());
		this.setPayName(prpCreinsShareDto.getPayName());
		this.setPremium(prpCreinsShareDto.getPremium());
		this.setProposalNo(prpCreinsShareDto.getProposalNo());
		this.setRefNo(prpCreinsShareDto.getRefNo());
		this.setReinsCode(prpCreinsShareDto.getReinsCode());
		this.setReinsMode(prpCreinsShareDto.getReinsMode());
		this.setReinsName(prpCreinsShareDto.getReinsName());
		this.setReinsNo(prpCreinsShareDto.getReinsNo());
		this.setReinsType(prpCreinsShareDto.getReinsType());
		this.setRemarks(prpCreinsShareDto.getRemarks());
		this.setSectionNo(prpCreinsShareDto.getSectionNo());
		this.setShareRate(prpCreinsShareDto.getShareRate());
		this.setTaxRate(prpCreinsShareDto.getTaxRate());
		// unitCertiNo, certiType and dangerDesc stay as they were. For example, copyTreinsShare
		// with premium 100 followed by copyCreinsShare with premium 80 leaves premium 80, the
		// Creins row's policyNo, and whatever unitCertiNo was set before.
		this.setTreatyNo(prpCreinsShareDto.getTreatyNo());
	}
}
