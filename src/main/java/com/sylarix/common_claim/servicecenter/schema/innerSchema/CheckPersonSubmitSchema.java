/*
 * Submit request for a person injury check, built on the shared head fields of PrpHeadInfoSchema.
 * It adds string identifiers for user, branch, registration, task status, split loss item, log,
 * split flag and risk code, plus the full check payload.
 */
package com.sylarix.common_claim.servicecenter.schema.innerSchema;

import com.sylarix.common_claim.servicecenter.dto.CheckPersonWoundCheckInFoDto;
import com.sylarix.common_claim.servicecenter.schema.outerSchema.PrpHeadInfoSchema;

/**
 * Only plain get/set pairs are added here. Every field is null until set, and nothing checks that
 * related fields are filled together.
 */
public class CheckPersonSubmitSchema  extends PrpHeadInfoSchema
{

    private String userCode;

    private String comCode;

    private String registNo;

    private String woundTaskStatus;
    
    private String splitLossItemCode;
    
    private String splitLossItemName;
    
    private String logNo;
    
    private String splitFlag;
    
    private String riskCode;
    
    /**
     * Nested payload holding the person, income, treatment, diagnosis, dependant, carer, family,
     * fee and opinion data. It is null until setWoundCheckInFo is called; it is not created on
     * demand.
     */
    private CheckPersonWoundCheckInFoDto woundCheckInFo;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getComCode() {
		return comCode;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getRegistNo() {
		return registNo;
	}

	public void setRegistNo(String registNo) {
		this.registNo = registNo;
	}

	public String getWoundTaskStatus() {
		return woundTaskStatus;
	}

	public void setWoundTaskStatus(String woundTaskStatus) {
		this.woundTaskStatus = woundTaskStatus;
	}

	/**
	 * Returns the stored reference itself, so a caller that edits the returned DTO edits this
	 * request.
	 */
	public CheckPersonWoundCheckInFoDto getWoundCheckInFo() {
		return woundCheckInFo;
	}

	public void setWoundCheckInFo(CheckPersonWoundCheckInFoDto woundCheckInFo) {
		this.woundCheckInFo = woundCheckInFo;
	}

	public String getSplitLossItemCode() {
		return splitLossItemCode;
	}

	public void setSplitLossItemCode(String splitLossItemCode) {
		this.splitLossItemCode = splitLossItemCode;
	}

	public String getSplitLossItemName() {
		return splitLossItemName;
	}

	public void setSplitLossItemName(String splitLossItemName) {
		this.splitLossItemName = splitLossItemName;
	}

	public String getLogNo() {
		return logNo;
	}

	public void setLogNo(String logNo) {
		this.logNo = logNo;
	}

	public String getSplitFlag() {
		return splitFlag;
	}

	public void setSplitFlag(String splitFlag) {
		this.splitFlag = splitFlag;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

    
    
}
