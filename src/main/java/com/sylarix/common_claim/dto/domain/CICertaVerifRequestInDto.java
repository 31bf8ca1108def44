/*
 * Gathers one loss-assessment request: header strings for centre, risk, service type, user,
 * password, claim and validation number, one CIPrpLregistDto, and lists of subrogation, dispute,
 * car, person and property entries. The constructor sets most header strings to "" and creates an
 * empty CIPrpLregistDto, but leaves centerCode and the subrogation list null. The other four lists
 * start empty. Getters return the stored objects themselves, so changes made through a returned
 * list or CIPrpLregistDto show up in this request.
 */
package com.sylarix.common_claim.dto.domain;

import java.util.ArrayList;

/**
 * 定碰损请求dto
 */
public class CICertaVerifRequestInDto {
	/**
	 * Not set by the constructor, so getCenterCode returns null until setCenterCode is called.
	 */
	private String centerCode;
	private String riskCode;
	private String serviceType;
	private String userCode;
	private String passWord;
	private String claimCode;
    // 校验码用来校验报文
	private String validNo;
    
	
	private CIPrpLregistDto ciPrpLregistDto;
	
	/**
	 * Starts null, unlike the other lists, so check for null before iterating it.
	 */
	private ArrayList<CIPrpLsubrogationDto> ciPrpLsubrogationDtoList;              //追偿信息列表数据
	
	//争议列表数据
	ArrayList<CIPrpLdisputeDto> ciPrpLdisputeDtoList = new ArrayList<CIPrpLdisputeDto>();           
	//车辆信息列表数据
	ArrayList<CIPrpLcarLossInDto> carDataInDtoList=new ArrayList<CIPrpLcarLossInDto>();
	//人员信息列表数据
	ArrayList<CIPrpLpersonInDto> personDataInDtoList=new ArrayList<CIPrpLpersonInDto>();
	//物品信息列表数据
	ArrayList<CIPrpLpropDto> protectDataDtoList=new ArrayList<CIPrpLpropDto>();

	
	public CICertaVerifRequestInDto() {
		riskCode = "";
		serviceType = "";
		userCode = "";
		passWord = "";
		claimCode = "";
		validNo = "";
		// Created here so getCiPrpLregistDto is non-null until it is replaced with null.
		ciPrpLregistDto = new CIPrpLregistDto();
	}

	public String getValidNo() {
		return validNo;
	}

	public void setValidNo(String validNo) {
		this.validNo = validNo;
	}

	public CIPrpLregistDto getCiPrpLregistDto() {
		return ciPrpLregistDto;
	}

	public void setCiPrpLregistDto(CIPrpLregistDto ciPrpLregistDto) {
		this.ciPrpLregistDto = ciPrpLregistDto;
	}

	public ArrayList<CIPrpLcarLossInDto> getCarDataInDtoList() {
		return carDataInDtoList;
	}

	/**
	 * Replaces the list reference; passing null makes the getter return null.
	 */
	public void setCarDataInDtoList(
			ArrayList<CIPrpLcarLossInDto> carDataInDtoList) {
		this.carDataInDtoList = carDataInDtoList;
	}

	public ArrayList<CIPrpLpersonInDto> getPersonDataInDtoList() {
		return personDataInDtoList;
	}

	public void setPersonDataInDtoList(
			ArrayList<CIPrpLpersonInDto> personDataInDtoList) {
		this.personDataInDtoList = personDataInDtoList;
	}

	public ArrayList<CIPrpLpropDto> getProtectDataDtoList() {
		return protectDataDtoList;
	}

	public void setProtectDataDtoList(
			ArrayList<CIPrpLpropDto> protectDataDtoList) {
		this.protectDataDtoList = protectDataDtoList;
	}

	public String getCenterCode() {
		return centerCode;
	}

	public void setCenterCode(String centerCode) {
		this.centerCode = centerCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}


	public String getClaimCode() {
		return claimCode;
	}

	public void setClaimCode(String claimCode) {
		this.claimCode = claimCode;
	}

	public ArrayList<CIPrpLsubrogationDto> getCiPrpLsubrogationDtoList() {
		return ciPrpLsubrogationDtoList;
	}

	public void setCiPrpLsubrogationDtoList(
			ArrayList<CIPrpLsubrogationDto> ciPrpLsubrogationDtoList) {
		this.ciPrpLsubrogationDtoList = ciPrpLsubrogationDtoList;
	}

	public ArrayList<CIPrpLdisputeDto> getCiPrpLdisputeDtoList() {
		return ciPrpLdisputeDtoList;
	}

	public void setCiPrpLdisputeDtoList(
			ArrayList<CIPrpLdisputeDto> ciPrpLdisputeDtoList) {
		this.ciPrpLdisputeDtoList = ciPrpLdisputeDtoList;
	}
	
	

}
