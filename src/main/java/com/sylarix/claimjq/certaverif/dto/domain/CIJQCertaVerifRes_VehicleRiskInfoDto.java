/*
 * Vehicle risk entry that adds two child lists to its base, fittings and sales channels. Each list
 * is filled by an append-empty method and read back by index.
 */
package com.sylarix.claimjq.certaverif.dto.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 单证核实-事故车信息
 */

public class CIJQCertaVerifRes_VehicleRiskInfoDto extends
		CIJQCertaVerifRes_VehicleRiskInfoDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
	  /**
	   * Both lists have package access and start empty, so same-package code can reach them
	   * without the getters.
	   */
	  ArrayList<CIJQCertaVerifRes_FittingDataDto> fittingDataDtoList = new ArrayList<CIJQCertaVerifRes_FittingDataDto>();
	  ArrayList<CIJQCertaVerifRes_SalesChannleDataDto> salesChannleList = new ArrayList<CIJQCertaVerifRes_SalesChannleDataDto>();
	  
	  public void autoAddFittingDataDto(){
		  fittingDataDtoList.add(new CIJQCertaVerifRes_FittingDataDto());
	  }
	  public CIJQCertaVerifRes_FittingDataDto getFittingDataDto(int index){
		  return this.fittingDataDtoList.get(index);
	  }
	  /**
	   * The sales-channel list is named salesChannleList, and its getter and setter follow that
	   * name rather than the DataDtoList pattern used for fittings.
	   */
	  public void autoSalesChannleDataDto(){
		  salesChannleList.add(new CIJQCertaVerifRes_SalesChannleDataDto());
	  }
	  public CIJQCertaVerifRes_SalesChannleDataDto getSalesChannleDataDto(int index){
		  return this.salesChannleList.get(index);
	  }
	public ArrayList<CIJQCertaVerifRes_FittingDataDto> getFittingDataDtoList() {
		return fittingDataDtoList;
	}
	public void setFittingDataDtoList(
			ArrayList<CIJQCertaVerifRes_FittingDataDto> fittingDataDtoList) {
		this.fittingDataDtoList = fittingDataDtoList;
	}
	public ArrayList<CIJQCertaVerifRes_SalesChannleDataDto> getSalesChannleList() {
		return salesChannleList;
	}
	public void setSalesChannleList(
			ArrayList<CIJQCertaVerifRes_SalesChannleDataDto> salesChannleList) {
		this.salesChannleList = salesChannleList;
	}}
