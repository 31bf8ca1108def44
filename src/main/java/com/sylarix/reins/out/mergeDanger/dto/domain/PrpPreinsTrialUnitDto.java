/*
 * Holds one unit-level trial row for the endorsement side. Besides the PrpCreinsTrialUnitDto
 * fields, it carries endorseNo and four change amounts next to the base amounts. String setters
 * right-trim through StringUtils.rightTrim, and numeric setters keep the value as given.
 * copyPreinsTrial fills the row from a PrpPreinsTrialDto through those setters. unitCertiNo and
 * certiType are not touched by the copy and come only from the caller.
 */
package com.sylarix.reins.out.mergeDanger.dto.domain;

import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpPreinsTrialUnit data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpPreinsTrialUnitDto implements Serializable {
	/**
	 * Fixed at 1L, so serialized instances stay readable across recompiles that keep field types
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults of "" and 0 mean an uncopied or unset field reads as empty or zero rather than
	 * null.
	 */
	private String unitCertiNo = "";
	private String certiType = "";
	private String endorseNo = "";
	private int dangerNo = 0;
	private int serialNo = 0;
	private double acceptanceAmount = 0d;
	/**
	 * acceptanceChgAmount, chgAmount, chgLimitAmount and chgPremium are independent doubles. This
	 * class neither derives them from the base amounts nor checks them against those amounts.
	 */
	private double acceptanceChgAmount = 0d;
	private double amount = 0d;
	private double chgAmount = 0d;
	private double chgLimitAmount = 0d;
	private double chgPremium = 0d;
	private double commission = 0d;
	private String currency = "";
	private String dangerDesc = "";
	private String flag = "";
	private double limitAmount = 0d;
	private String policyNo = "";
	private double premium = 0d;
	private String reinsMode = "";
	private String sectionNo = "";
	private double shareRate = 0d;
	private String treatyNo = "";

	public void setUnitCertiNo(String unitCertiNo) {
		// Right-trimmed on the way in. Every String setter in this class follows the same rule, so
		// getters return values without the characters rightTrim removes.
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

	/**
	 * endorseNo appears here and in PrpPreinsShareUnitDto but not in PrpCreinsTrialUnitDto.
	 */
	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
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

	public void setAcceptanceChgAmount(double acceptanceChgAmount) {
		this.acceptanceChgAmount = acceptanceChgAmount;
	}

	public double getAcceptanceChgAmount() {
		return acceptanceChgAmount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}

	public void setChgAmount(double chgAmount) {
		this.chgAmount = chgAmount;
	}

	public double getChgAmount() {
		return chgAmount;
	}

	public void setChgLimitAmount(double chgLimitAmount) {
		this.chgLimitAmount = chgLimitAmount;
	}

	public double getChgLimitAmount() {
		return chgLimitAmount;
	}

	public void setChgPremium(double chgPremium) {
		this.chgPremium = chgPremium;
	}

	public double getChgPremium() {
		return chgPremium;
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

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public double getPremium() {
		return premium;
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
	 * Copies into this unit row the fields that it has in common with a PrpPreinsTrial row.
	 */
	public void copyPreinsTrial(PrpPreinsTrialDto prpPreinsTrialDto) {
		// Copies twenty fields through the setters, with strings right-trimmed. Only unitCertiNo
		// and certiType are left for the caller to assign.
		this.setEndorseNo(prpPreinsTrialDto.getEndorseNo());
		this.setDangerNo(prpPreinsTrialDto.getDangerNo());
		this.setSerialNo(prpPreinsTrialDto.getSerialNo());
		this.setAcceptanceAmount(prpPreinsTrialDto.getAcceptanceAmount());
		this.setAcceptanceChgAmount(prpPreinsTrialDto.getAcceptanceChgAmount());
		this.setAmount(prpPreinsTrialDto.getAmount());
		this.setChgAmount(prpPreinsTrialDto.getChgAmount());
		this.setChgLimitAmount(prpPreinsTrialDto.getChgLimitAmount());
		this.setChgPremium(prpPreinsTrialDto.getChgPremium());
		this.setCommission(prpPreinsTrialDto.getCommission());
		this.setCurrency(prpPreinsTrialDto.getCurrency());
		this.setDangerDesc(prpPreinsTrialDto.getDangerDesc());
		this.setFlag(prpPreinsTrialDto.getFlag());
		// The source getter is getLimitamount, with a lower-case a, unlike the setter it feeds.
		// Each side must keep its own spelling for this line to compile.
		this.setLimitAmount(prpPreinsTrialDto.getLimitamount());
		// policyNo comes from the source row here, so a policyNo the caller set before this call
		// is overwritten.
		this.setPolicyNo(prpPreinsTrialDto.getPolicyNo());
		this.setPremium(prpPreinsTrialDto.getPremium());
		this.setReinsMode(prpPreinsTrialDto.getReinsMode());
		this.setSectionNo(prpPreinsTrialDto.getSectionNo());
		this.setShareRate(prpPreinsTrialDto.getShareRate());
		// treatyNo is copied last. After this call, every field except unitCertiNo and certiType
		// reflects the source row.
		this.setTreatyNo(prpPreinsTrialDto.getTreatyNo());
	}
}
