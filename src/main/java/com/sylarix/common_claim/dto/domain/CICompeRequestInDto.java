/*
 * Holds one compensation request: header codes as strings, the claim as a CIPrpLclaimDto, and the
 * compensations as a list of CIPrpLcompensateInDto, each of which carries its own loss and
 * recovery lists. String setters pass their values through StringUtils.rightTrim, while the object
 * setters store the reference they are given.
 */
package com.sylarix.common_claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The compensation (claim calculation) request to the industry platform: the claim, its
 * compensations with their loss lines, and the platform's claim code and policy confirmation
 * number.
 */
public class CICompeRequestInDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String centerCode = "";
	private String claimCode = "";
	private String validNo = "";
	private String riskCode = "";
	private String endCaseFlag = "";
	private String uploadType = "";
	/**
	 * Starts as null, unlike the list below, so readers must check it before use when no claim has
	 * been set.
	 */
	private CIPrpLclaimDto ciPrpLclaimDto = null;
	/**
	 * Starts as an empty list, so a request without compensations can be walked without a null
	 * check; passing null to the setter removes that guarantee.
	 */
	private ArrayList<CIPrpLcompensateInDto> ciPrpLcompensateInDtoList = new ArrayList<CIPrpLcompensateInDto>();

	public void setCenterCode(String centerCode) {
		this.centerCode = StringUtils.rightTrim(centerCode);
	}

	public String getCenterCode() {
		return centerCode;
	}

	public void setClaimCode(String claimCode) {
		this.claimCode = StringUtils.rightTrim(claimCode);
	}

	public String getClaimCode() {
		return claimCode;
	}

	public void setValidNo(String validNo) {
		this.validNo = StringUtils.rightTrim(validNo);
	}

	public String getValidNo() {
		return validNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setEndCaseFlag(String endCaseFlag) {
		this.endCaseFlag = StringUtils.rightTrim(endCaseFlag);
	}

	public String getEndCaseFlag() {
		return endCaseFlag;
	}

	public void setUploadType(String uploadType) {
		this.uploadType = StringUtils.rightTrim(uploadType);
	}

	public String getUploadType() {
		return uploadType;
	}

	public void setCiPrpLclaimDto(CIPrpLclaimDto ciPrpLclaimDto) {
		this.ciPrpLclaimDto = ciPrpLclaimDto;
	}

	public CIPrpLclaimDto getCiPrpLclaimDto() {
		return ciPrpLclaimDto;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes show up here, and the
	 * getter hands out the same live list for adding entries.
	 */
	public void setCiPrpLcompensateInDtoList(ArrayList<CIPrpLcompensateInDto> ciPrpLcompensateInDtoList) {
		this.ciPrpLcompensateInDtoList = ciPrpLcompensateInDtoList;
	}

	public ArrayList<CIPrpLcompensateInDto> getCiPrpLcompensateInDtoList() {
		return ciPrpLcompensateInDtoList;
	}
}
