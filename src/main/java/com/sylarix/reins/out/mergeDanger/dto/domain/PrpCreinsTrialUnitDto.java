/*
 * Holds one unit-level trial row. The row is identified by unitCertiNo, certiType and policyNo,
 * and carries danger and serial numbers, amounts, a share rate and treaty, section and mode codes.
 * Every String setter passes its value through StringUtils.rightTrim, while the int and double
 * setters store their value unchanged. The two copy methods fill the row from a PrpTreinstrialDto
 * or a PrpCreinsTrialDto through those same setters. Neither copy method sets unitCertiNo or
 * certiType, so the caller must assign them separately.
 */
package com.sylarix.reins.out.mergeDanger.dto.domain;

import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCreinsTrialUnit data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpCreinsTrialUnitDto implements Serializable {
	/**
	 * Fixed at 1L. Instances serialized before a field change can still be read after it, with
	 * added fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Strings start as "" and numbers as 0, so a field that no setter or copy method has touched
	 * reads as empty or zero instead of null.
	 */
	private String unitCertiNo = "";
	private String certiType = "";
	private String policyNo = "";
	/**
	 * dangerNo and serialNo are plain ints with no range check; 0 is also what an unset row
	 * reports.
	 */
	private int dangerNo = 0;
	private int serialNo = 0;
	private double acceptanceAmount = 0d;
	private double amount = 0d;
	private double commission = 0d;
	private String currency = "";
	private String dangerDesc = "";
	private String flag = "";
	private double limitAmount = 0d;
	private double premium = 0d;
	private String proposalNo = "";
	private String reinsMode = "";
	private String sectionNo = "";
	private double shareRate = 0d;
	private String treatyNo = "";

	public void setUnitCertiNo(String unitCertiNo) {
		// The stored value is the right-trimmed input. The same rule holds for every String setter
		// below, so a getter never returns the trailing characters that rightTrim removes.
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

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setDangerDesc(String dangerDesc) {
		this.dangerDesc = StringUtils.rightTrim(dangerDesc);
	}

	public String getDangerDesc() {
		return dangerDesc;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setLimitAmount(double limitAmount) {
		this.limitAmount = limitAmount;
	}

	public double getLimitAmount() {
		return limitAmount;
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

	public void setReinsMode(String reinsMode) {
		this.reinsMode = StringUtils.rightTrim(reinsMode);
	}

	public String getReinsMode() {
		return reinsMode;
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

	public void setTreatyNo(String treatyNo) {
		this.treatyNo = StringUtils.rightTrim(treatyNo);
	}

	public String getTreatyNo() {
		return treatyNo;
	}

	/**
	 * Copies into this unit row the fields that it has in common with a PrpTreinstrial row.
	 */
	public void copyTreinsTrial(PrpTreinstrialDto prpTreinstrialDto) {
		// Copies fifteen fields and leaves unitCertiNo, certiType and policyNo as they were. A
		// caller that needs policyNo must set it itself, either before or after this call.
		this.setDangerNo(prpTreinstrialDto.getDangerNo());
		this.setSerialNo(prpTreinstrialDto.getSerialNo());
		this.setAcceptanceAmount(prpTreinstrialDto.getAcceptanceAmount());
		this.setAmount(prpTreinstrialDto.getAmount());
		this.setCommission(prpTreinstrialDto.getCommission());
		// Strings go through the setters rather than straight into the fields, so copied values
		// are right-trimmed exactly as if the caller had set them one by one.
		this.setCurrency(prpTreinstrialDto.getCurrency());
		this.setDangerDesc(prpTreinstrialDto.getDangerDesc());
		this.setFlag(prpTreinstrialDto.getFlag());
		this.setLimitAmount(prpTreinstrialDto.getLimitAmount());
		this.setPremium(prpTreinstrialDto.getPremium());
		this.setProposalNo(prpTreinstrialDto.getProposalNo());
		this.setReinsMode(prpTreinstrialDto.getReinsMode());
		this.setSectionNo(prpTreinstrialDto.getSectionNo());
		this.setShareRate(prpTreinstrialDto.getShareRate());
		this.setTreatyNo(prpTreinstrialDto.getTreatyNo());
	}

	/**
	 * Copies into this unit row the fields that it has in common with a PrpCreinsTrial row.
	 */
	public void copyCreinsTrial(PrpCreinsTrialDto prpCreinsTrialDto) {
		// Copies the same fifteen fields as copyTreinsTrial plus policyNo, which comes first.
		// unitCertiNo and certiType are still left to the caller.
		this.setPolicyNo(prpCreinsTrialDto.getPolicyNo());
		this.setDangerNo(prpCreinsTrialDto.getDangerNo());
		this.setSerialNo(prpCreinsTrialDto.getSerialNo());
		this.setAcceptanceAmount(prpCreinsTrialDto.getAcceptanceAmount());
		this.setAmount(prpCreinsTrialDto.getAmount());
		this.setCommission(prpCreinsTrialDto.getCommission());
		this.setCurrency(prpCreinsTrialDto.getCurrency());
		this.setDangerDesc(prpCreinsTrialDto.getDangerDesc());
		this.setFlag(prpCreinsTrialDto.getFlag());
		this.setLimitAmount(prpCreinsTrialDto.getLimitAmount());
		this.setPremium(prpCreinsTrialDto.getPremium());
		this.setProposalNo(prpCreinsTrialDto.getProposalNo());
		this.setReinsMode(prpCreinsTrialDto.getReinsMode());
		this.setSectionNo(prpCreinsTrialDto.getSectionNo());
		this.setShareRate(prpCreinsTrialDto.getShareRate());
		// treatyNo is the last copied field. Any value the caller set earlier for a copied field
		// is overwritten here, but unitCertiNo and certiType survive the call.
		this.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
	}
}
