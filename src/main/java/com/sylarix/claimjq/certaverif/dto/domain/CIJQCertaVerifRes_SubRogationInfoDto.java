/*
 * Subrogation entry that adds three child lists to its base: dispute rows, recovery rows and
 * recovered-against rows. Each list has a method that appends a new empty element and an indexed
 * getter that reads one back. This is the same pattern the risk-info and vehicle DTOs use. The
 * list getters and setters expose and replace the live list objects, not copies.
 */
package com.sylarix.claimjq.certaverif.dto.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 单证核实-代位求偿信息
 */

public class CIJQCertaVerifRes_SubRogationInfoDto extends
		CIJQCertaVerifRes_SubRogationInfoDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The dispute list field is named reasonDataDtoList, while its single-item methods say
	 * DisputeData; both refer to this same list.
	 */
	private ArrayList<CIJQCertaVerifRes_DisputeDataDto> reasonDataDtoList = new ArrayList<CIJQCertaVerifRes_DisputeDataDto>();
	private ArrayList<CIJQCertaVerifRes_RecoveryDto> recoveryListDtoList = new ArrayList<CIJQCertaVerifRes_RecoveryDto>();
	private ArrayList<CIJQCertaVerifRes_BercoveryDataDto> bercoveryDataDtoList = new ArrayList<CIJQCertaVerifRes_BercoveryDataDto>();
    
    public void autoAddDisputeDataDto(){
    	reasonDataDtoList.add(new CIJQCertaVerifRes_DisputeDataDto());
    }
    /**
     * The index must be within 0 to size-1; anything else throws IndexOutOfBoundsException.
     */
    public CIJQCertaVerifRes_DisputeDataDto getDisputeDataDto(int index){
  	  return this.reasonDataDtoList.get(index);
    }
    /**
     * This method and autoBercoveryDataDto omit the word Add from their names but behave the same
     * way: each appends one new empty element at the end.
     */
    public void autoRecoveryDataDto(){
    	recoveryListDtoList.add(new CIJQCertaVerifRes_RecoveryDto());
    }
    public CIJQCertaVerifRes_RecoveryDto getRecoveryDataDto(int index){
  	  return this.recoveryListDtoList.get(index);
    }
    public void autoBercoveryDataDto(){
    	bercoveryDataDtoList.add(new CIJQCertaVerifRes_BercoveryDataDto());
    }
    public CIJQCertaVerifRes_BercoveryDataDto getBercoveryDataDto(int index){
  	  return this.bercoveryDataDtoList.get(index);
    }
	public ArrayList<CIJQCertaVerifRes_DisputeDataDto> getReasonDataDtoList() {
		return reasonDataDtoList;
	}
	/**
	 * Replaces the dispute list reference outright; passing null makes autoAddDisputeDataDto and
	 * getDisputeDataDto throw NullPointerException.
	 */
	public void setReasonDataDtoList(
			ArrayList<CIJQCertaVerifRes_DisputeDataDto> reasonDataDtoList) {
		this.reasonDataDtoList = reasonDataDtoList;
	}
	public ArrayList<CIJQCertaVerifRes_RecoveryDto> getRecoveryListDtoList() {
		return recoveryListDtoList;
	}
	public void setRecoveryListDtoList(
			ArrayList<CIJQCertaVerifRes_RecoveryDto> recoveryListDtoList) {
		this.recoveryListDtoList = recoveryListDtoList;
	}
	public ArrayList<CIJQCertaVerifRes_BercoveryDataDto> getBercoveryDataDtoList() {
		return bercoveryDataDtoList;
	}
	public void setBercoveryDataDtoList(
			ArrayList<CIJQCertaVerifRes_BercoveryDataDto> bercoveryDataDtoList) {
		this.bercoveryDataDtoList = bercoveryDataDtoList;
	}
}
