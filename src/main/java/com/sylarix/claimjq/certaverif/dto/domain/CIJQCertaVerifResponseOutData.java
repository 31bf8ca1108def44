/*
 * Holds the parts of one verification response as a mutable bean: a head object, a list of
 * locked-data entries, a list of risk-info entries and one standalone risk-info entry. Callers
 * fill it through the setters and read it back through the getters. No method checks or links the
 * parts, so the standalone risk-info entry and the entries of riskInfoList are separate values.
 */
package com.sylarix.claimjq.certaverif.dto.domain;

import java.util.ArrayList;

public class CIJQCertaVerifResponseOutData {

    /**
     * Starts null, as does the locked-data list below, so readers must handle a response where
     * neither was set.
     */
    private CIJQCertaVerifRes_HeadDto ciJQCertaVerifRes_HeadDto;

    private ArrayList<CIJQCertaVerifRes_LockedDataDto> ciJQCertaVerifRes_LockedDataDtoList;

    /**
     * Package-private, and unlike the locked-data list it starts as an empty list; getRiskInfoList
     * returns this same list object, so adding to it changes this response.
     */
    ArrayList<CIJQCertaVerifRes_RiskInfoDto> riskInfoList = new ArrayList<CIJQCertaVerifRes_RiskInfoDto>();

    private CIJQCertaVerifRes_RiskInfoDto ciJQCertaVerifRes_RiskInfoDto = new CIJQCertaVerifRes_RiskInfoDto();

    public CIJQCertaVerifRes_HeadDto getCiJQCertaVerifRes_HeadDto() {
        return ciJQCertaVerifRes_HeadDto;
    }

    public void setCiJQCertaVerifRes_HeadDto(
            CIJQCertaVerifRes_HeadDto ciJQCertaVerifResHeadDto) {
        this.ciJQCertaVerifRes_HeadDto = ciJQCertaVerifResHeadDto;
    }

    public ArrayList<CIJQCertaVerifRes_LockedDataDto> getCiJQCertaVerifRes_LockedDataDtoList() {
        return ciJQCertaVerifRes_LockedDataDtoList;
    }

    public void setCiJQCertaVerifRes_LockedDataDtoList(
            ArrayList<CIJQCertaVerifRes_LockedDataDto> ciJQCertaVerifResLockedDataDtoList) {
        this.ciJQCertaVerifRes_LockedDataDtoList = ciJQCertaVerifResLockedDataDtoList;
    }

    public CIJQCertaVerifRes_RiskInfoDto getCiJQCertaVerifRes_RiskInfoDto() {
        return ciJQCertaVerifRes_RiskInfoDto;
    }

    public void setCiJQCertaVerifRes_RiskInfoDto(
            CIJQCertaVerifRes_RiskInfoDto ciJQCertaVerifResRiskInfoDto) {
        this.ciJQCertaVerifRes_RiskInfoDto = ciJQCertaVerifResRiskInfoDto;
    }




	/**
	 * 
	 * @return Get the riskInfoList
	 */
	public ArrayList<CIJQCertaVerifRes_RiskInfoDto> getRiskInfoList() {
		return riskInfoList;
	}

	/**
	 * Set the riskInfoList
	 */
	public void setRiskInfoList(ArrayList<CIJQCertaVerifRes_RiskInfoDto> riskInfoList) {
		this.riskInfoList = riskInfoList;
	}
	
}
