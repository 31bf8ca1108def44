/*
 * Carries one person's injury check as a plain bean: three single sub-records (person, income and
 * commercial insurance, treatment and payment) and six lists of repeated entries. The lists start
 * empty, so a fresh instance never returns null from a list getter. A caller can fill a list in
 * place through its getter or swap it out through its setter.
 */
package com.sylarix.common_claim.servicecenter.dto;

import java.util.ArrayList;

public class CheckPersonWoundCheckInFoDto {

	/**
	 * Starts null. Unlike the lists below, it has no default and stays null until setPersonInfo is
	 * called.
	 */
	private CheckPersonInfoDto personInfo;

    /**收入及商业保险信息*/
    private CheckPersonIncomeInfoDto incomeInfo;

    /**治疗及付费信息*/
    private CheckPersonTherpayInfoDto therpayInfo;


    /**主要诊断*/
    private ArrayList<CheckPersonMainDiagnosisDto> mainDiagnosis=new ArrayList<CheckPersonMainDiagnosisDto>();
    
    /**受抚养人信息*/
    private ArrayList<CheckPersonDependentsDto> dependents=new ArrayList<CheckPersonDependentsDto>();
    
    /**陪护人员信息*/
    private ArrayList<CheckPersonParamedicDto> paramedic=new ArrayList<CheckPersonParamedicDto>();
    
    /**家庭成员信息*/
    private ArrayList<CheckPersonFamilyMembersDto> familyMembers=new ArrayList<CheckPersonFamilyMembersDto>();
    
    /**伤残费用分摊*/
    private ArrayList<CheckPersonWoundCheckFeeDto> woundCheckFee=new ArrayList<CheckPersonWoundCheckFeeDto>();
    
    /**处理意见*/
    private ArrayList<CheckPersonProcessOpinionDto> processOpinion=new ArrayList<CheckPersonProcessOpinionDto>();




	public CheckPersonInfoDto getPersonInfo() {
		return personInfo;
	}

	public void setPersonInfo(CheckPersonInfoDto personInfo) {
		this.personInfo = personInfo;
	}

	public CheckPersonIncomeInfoDto getIncomeInfo() {
		return incomeInfo;
	}

	public void setIncomeInfo(CheckPersonIncomeInfoDto incomeInfo) {
		this.incomeInfo = incomeInfo;
	}

	public CheckPersonTherpayInfoDto getTherpayInfo() {
		return therpayInfo;
	}

	public void setTherpayInfo(CheckPersonTherpayInfoDto therpayInfo) {
		this.therpayInfo = therpayInfo;
	}

	/**
	 * Returns the live list rather than a copy, so calls such as getMainDiagnosis().add(x) change
	 * this object's own data.
	 */
	public ArrayList<CheckPersonMainDiagnosisDto> getMainDiagnosis() {
		return mainDiagnosis;
	}

	/**
	 * Stores the caller's list reference as given, so later changes to that list show up here.
	 * Passing null replaces the empty default and makes the getter return null.
	 */
	public void setMainDiagnosis(
			ArrayList<CheckPersonMainDiagnosisDto> mainDiagnosis) {
		this.mainDiagnosis = mainDiagnosis;
	}

	public ArrayList<CheckPersonDependentsDto> getDependents() {
		return dependents;
	}

	public void setDependents(ArrayList<CheckPersonDependentsDto> dependents) {
		this.dependents = dependents;
	}

	public ArrayList<CheckPersonParamedicDto> getParamedic() {
		return paramedic;
	}

	public void setParamedic(ArrayList<CheckPersonParamedicDto> paramedic) {
		this.paramedic = paramedic;
	}

	public ArrayList<CheckPersonFamilyMembersDto> getFamilyMembers() {
		return familyMembers;
	}

	public void setFamilyMembers(
			ArrayList<CheckPersonFamilyMembersDto> familyMembers) {
		this.familyMembers = familyMembers;
	}

	public ArrayList<CheckPersonWoundCheckFeeDto> getWoundCheckFee() {
		return woundCheckFee;
	}

	public void setWoundCheckFee(
			ArrayList<CheckPersonWoundCheckFeeDto> woundCheckFee) {
		this.woundCheckFee = woundCheckFee;
	}

	public ArrayList<CheckPersonProcessOpinionDto> getProcessOpinion() {
		return processOpinion;
	}

	public void setProcessOpinion(
			ArrayList<CheckPersonProcessOpinionDto> processOpinion) {
		this.processOpinion = processOpinion;
	}

}
