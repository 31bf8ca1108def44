/*
 * Groups the parts of a verification response into one holder: a head object, a list of
 * locked-data objects, a single risk-info object and a list of risk-info objects.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.util.ArrayList;

public class CISYCertaVerifResponseOutData {
	
	/**
	 * The fields have no access modifier, so any class in this package can reach them directly.
	 * Each one is created at construction, so a fresh holder returns empty objects and empty
	 * lists, not null.
	 */
	CISYCertaVerifRes_HeadDto headDto = new CISYCertaVerifRes_HeadDto();
	
	ArrayList<CISYCertaVerifRes_LockedDataDto> lockedDataDtoList = new ArrayList<CISYCertaVerifRes_LockedDataDto>();

	CISYCertaVerifRes_RiskInfoDto riskInfoDto = new CISYCertaVerifRes_RiskInfoDto();

	ArrayList<CISYCertaVerifRes_RiskInfoDto> riskInfoList = new ArrayList<CISYCertaVerifRes_RiskInfoDto>();

	public CISYCertaVerifRes_HeadDto getHeadDto() {
		return headDto;
	}

	public void setHeadDto(CISYCertaVerifRes_HeadDto headDto) {
		this.headDto = headDto;
	}

	/**
	 * The getter returns the held list itself, so anything a caller adds to it shows up in this
	 * holder.
	 */
	public ArrayList<CISYCertaVerifRes_LockedDataDto> getLockedDataDtoList() {
		return lockedDataDtoList;
	}

	public void setLockedDataDtoList(ArrayList<CISYCertaVerifRes_LockedDataDto> lockedDataDtoList) {
		this.lockedDataDtoList = lockedDataDtoList;
	}

	public CISYCertaVerifRes_RiskInfoDto getRiskInfoDto() {
		return riskInfoDto;
	}

	public void setRiskInfoDto(CISYCertaVerifRes_RiskInfoDto riskInfoDto) {
		this.riskInfoDto = riskInfoDto;
	}

	public ArrayList<CISYCertaVerifRes_RiskInfoDto> getRiskInfoList() {
		return riskInfoList;
	}

	public void setRiskInfoList(ArrayList<CISYCertaVerifRes_RiskInfoDto> riskInfoList) {
		this.riskInfoList = riskInfoList;
	}
}
