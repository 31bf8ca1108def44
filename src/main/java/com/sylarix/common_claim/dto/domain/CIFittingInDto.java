/*
 * Holds one fitting line for loss assessment: name, count, fee, hours and labour fee for a
 * replaced part and, separately, for a repaired part, plus repair method, two part codes and flag
 * and type codes. Every value, counts and money included, is a String, so callers parse numbers
 * themselves and an empty or unparsable value surfaces there, not here. The constructor sets all
 * seventeen fields to "", so each getter returns non-null until a setter is passed null.
 */
package com.sylarix.common_claim.dto.domain;

/**
 * 定损配件，扣残，绝对免赔
 * 
 */
public class CIFittingInDto {
	private String changePartName;
	/**
	 * Counts and fees are text: "" means not filled in, and no setter checks the format.
	 */
	private String changePartNum;
	private String changePartFee;
	/**
	 * Named changPartTime, whereas CIPrpLcomponentDto uses changePartTime, so the two property
	 * names differ.
	 */
	private String changPartTime;
	private String changePartManpowerFee;
	private String repairPartName;
	private String repairPartNum;
	private String repairPartFee;
	private String repairPartTime;
	private String repairPartManpowerFee;
	private String repairMethord;
	private String jyPartCode;
	private String oemPartCode;
	private String defineFlag;//新增自定义配件 0 否 1 是
	private String subjionFlag;//协议本地化标记
	private String priceType;//02 典修1.0价格 03典修2.0价格
	private String qualityType;//00原厂 10 OE 20 AM

	/**
	 * Uses "" rather than null as the unset value for every field; calling a setter with null
	 * undoes this for that field.
	 */
	public CIFittingInDto() {
		changePartName = "";
		changePartNum = "";
		changePartFee = "";
		changPartTime = "";
		changePartManpowerFee = "";
		repairPartName = "";
		repairPartNum = "";
		repairPartFee = "";
		repairPartTime = "";
		repairPartManpowerFee = "";
		repairMethord = "";
		jyPartCode = "";
		oemPartCode = "";
		defineFlag = "";
		subjionFlag = "";
		priceType = "";
		qualityType = "";
	}

	public String getChangePartName() {
		return changePartName;
	}

	public void setChangePartName(String changePartName) {
		this.changePartName = changePartName;
	}

	public String getChangePartNum() {
		return changePartNum;
	}

	public void setChangePartNum(String changePartNum) {
		this.changePartNum = changePartNum;
	}

	public String getChangePartFee() {
		return changePartFee;
	}

	public void setChangePartFee(String changePartFee) {
		this.changePartFee = changePartFee;
	}

	public String getChangPartTime() {
		return changPartTime;
	}

	public void setChangPartTime(String changPartTime) {
		this.changPartTime = changPartTime;
	}

	public String getChangePartManpowerFee() {
		return changePartManpowerFee;
	}

	public void setChangePartManpowerFee(String changePartManpowerFee) {
		this.changePartManpowerFee = changePartManpowerFee;
	}

	public String getRepairPartName() {
		return repairPartName;
	}

	public void setRepairPartName(String repairPartName) {
		this.repairPartName = repairPartName;
	}

	public String getRepairPartNum() {
		return repairPartNum;
	}

	public void setRepairPartNum(String repairPartNum) {
		this.repairPartNum = repairPartNum;
	}

	public String getRepairPartFee() {
		return repairPartFee;
	}

	public void setRepairPartFee(String repairPartFee) {
		this.repairPartFee = repairPartFee;
	}

	public String getRepairPartTime() {
		return repairPartTime;
	}

	public void setRepairPartTime(String repairPartTime) {
		this.repairPartTime = repairPartTime;
	}

	public String getRepairPartManpowerFee() {
		return repairPartManpowerFee;
	}

	public void setRepairPartManpowerFee(String repairPartManpowerFee) {
		this.repairPartManpowerFee = repairPartManpowerFee;
	}

	public String getRepairMethord() {
		return repairMethord;
	}

	public void setRepairMethord(String repairMethord) {
		this.repairMethord = repairMethord;
	}

	public String getJyPartCode() {
		return jyPartCode;
	}

	public void setJyPartCode(String jyPartCode) {
		this.jyPartCode = jyPartCode;
	}

	public String getOemPartCode() {
		return oemPartCode;
	}

	public void setOemPartCode(String oemPartCode) {
		this.oemPartCode = oemPartCode;
	}

	public String getDefineFlag() {
		return defineFlag;
	}

	/**
	 * Stores the flag as given; the field comment lists "0" and "1", but no check enforces those
	 * values.
	 */
	public void setDefineFlag(String defineFlag) {
		this.defineFlag = defineFlag;
	}

	public String getSubjionFlag() {
		return subjionFlag;
	}

	public void setSubjionFlag(String subjionFlag) {
		this.subjionFlag = subjionFlag;
	}

	public String getPriceType() {
		return priceType;
	}

	/**
	 * priceType and qualityType take the codes listed in their field comments, but any string is
	 * accepted.
	 */
	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public String getQualityType() {
		return qualityType;
	}

	public void setQualityType(String qualityType) {
		this.qualityType = qualityType;
	}

}
