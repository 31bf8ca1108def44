/*
 * Top-level risk block of the verification response. It holds four summary strings and four lists
 * of child DTOs for vehicle, person, institution and subrogation entries. Each list has an autoAdd
 * method that appends a fresh empty element and an indexed getter that reads one back. A builder
 * therefore calls autoAdd, then fetches the new element at index size-1 and fills it. The list
 * getters return the live lists, so changes made through them alter this object.
 */
package com.sylarix.claimjq.certaverif.dto.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class CIJQCertaVerifRes_RiskInfoDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The four summary strings default to empty and are stored untrimmed by their setters.
	 */
	private String RiskSystemInfo="";
	private String VehicleRiskType="";
	private String PersonRiskType="";
	private String InstitutionRiskType="";
	/**
	 * The lists are created eagerly, so autoAdd and the indexed getters work on a new object
	 * without a prior setter call.
	 */
	private ArrayList<CIJQCertaVerifRes_VehicleRiskInfoDto> vehicleRiskInfoDtoList = new ArrayList<CIJQCertaVerifRes_VehicleRiskInfoDto>();
	private ArrayList<CIJQCertaVerifRes_PersonRiskInfoDto> personRiskInfoDtoList = new ArrayList<CIJQCertaVerifRes_PersonRiskInfoDto>();
	private ArrayList<CIJQCertaVerifRes_InstitutionRiskInfoDto> institutionRiskInfoDtoList = new ArrayList<CIJQCertaVerifRes_InstitutionRiskInfoDto>();
	private ArrayList<CIJQCertaVerifRes_SubRogationInfoDto> subRogationInfoDtoList = new ArrayList<CIJQCertaVerifRes_SubRogationInfoDto>();
    public String getRiskSystemInfo() {
		return RiskSystemInfo;
	}
	public void setRiskSystemInfo(String riskSystemInfo) {
		RiskSystemInfo = riskSystemInfo;
	}
	public String getVehicleRiskType() {
		return VehicleRiskType;
	}
	public void setVehicleRiskType(String vehicleRiskType) {
		VehicleRiskType = vehicleRiskType;
	}
	public String getPersonRiskType() {
		return PersonRiskType;
	}
	public void setPersonRiskType(String personRiskType) {
		PersonRiskType = personRiskType;
	}
	public String getInstitutionRiskType() {
		return InstitutionRiskType;
	}
	public void setInstitutionRiskType(String institutionRiskType) {
		InstitutionRiskType = institutionRiskType;
	}
	/**
	 * Appends one new empty vehicle entry at the end of the list; starting from an empty list,
	 * three calls leave entries at indexes 0, 1 and 2.
	 */
	public void autoAddCiJQCertaVerifRes_VehicleRiskInfoDto(){
	  vehicleRiskInfoDtoList.add(new CIJQCertaVerifRes_VehicleRiskInfoDto());
  }
  /**
   * Reads by position; an index outside 0 to size-1 throws IndexOutOfBoundsException, for example
   * index 0 on an empty list.
   */
  public CIJQCertaVerifRes_VehicleRiskInfoDto getCiJQCertaVerifRes_VehicleRiskInfoDto(int index){
	  return this.vehicleRiskInfoDtoList.get(index);
  }
  /**
   * Follows the same append-empty pattern for person entries; each call adds exactly one element.
   */
  public void autoAddCiJQCertaVerifRes_PersonRiskInfoDto(){
	  personRiskInfoDtoList.add(new CIJQCertaVerifRes_PersonRiskInfoDto());
  }
  public CIJQCertaVerifRes_PersonRiskInfoDto getCiJQCertaVerifRes_PersonRiskInfoDto(int index){
	  return this.personRiskInfoDtoList.get(index);
  }
  /**
   * Follows the same append-empty pattern for institution entries.
   */
  public void autoAddCiJQCertaVerifRes_InstitutionRiskInfoDto(){
	  institutionRiskInfoDtoList.add(new CIJQCertaVerifRes_InstitutionRiskInfoDto());
  }
  public CIJQCertaVerifRes_InstitutionRiskInfoDto getCiJQCertaVerifRes_InstitutionRiskInfoDto(int index){
	  return this.institutionRiskInfoDtoList.get(index);
  }
  /**
   * Appends an empty subrogation entry, which carries its own dispute, recovery and
   * recovered-against lists.
   */
  public void autoAddCiJQCertaVerifRes_SubRogationInfoDto(){
	  subRogationInfoDtoList.add(new CIJQCertaVerifRes_SubRogationInfoDto());
  }
  public CIJQCertaVerifRes_SubRogationInfoDto getCiJQCertaVerifRes_SubRogationInfoDto(int index){
	  return this.subRogationInfoDtoList.get(index);
  }
public ArrayList<CIJQCertaVerifRes_VehicleRiskInfoDto> getVehicleRiskInfoDtoList() {
	return vehicleRiskInfoDtoList;
}
/**
 * Stores the caller's list instance itself, not a copy. After passing null, the vehicle autoAdd
 * and indexed getter throw NullPointerException.
 */
public void setVehicleRiskInfoDtoList(
		ArrayList<CIJQCertaVerifRes_VehicleRiskInfoDto> vehicleRiskInfoDtoList) {
	this.vehicleRiskInfoDtoList = vehicleRiskInfoDtoList;
}
public ArrayList<CIJQCertaVerifRes_PersonRiskInfoDto> getPersonRiskInfoDtoList() {
	return personRiskInfoDtoList;
}
public void setPersonRiskInfoDtoList(
		ArrayList<CIJQCertaVerifRes_PersonRiskInfoDto> personRiskInfoDtoList) {
	this.personRiskInfoDtoList = personRiskInfoDtoList;
}
public ArrayList<CIJQCertaVerifRes_InstitutionRiskInfoDto> getInstitutionRiskInfoDtoList() {
	return institutionRiskInfoDtoList;
}
public void setInstitutionRiskInfoDtoList(
		ArrayList<CIJQCertaVerifRes_InstitutionRiskInfoDto> institutionRiskInfoDtoList) {
	this.institutionRiskInfoDtoList = institutionRiskInfoDtoList;
}
public ArrayList<CIJQCertaVerifRes_SubRogationInfoDto> getSubRogationInfoDtoList() {
	return subRogationInfoDtoList;
}
public void setSubRogationInfoDtoList(
		ArrayList<CIJQCertaVerifRes_SubRogationInfoDto> subRogationInfoDtoList) {
	this.subRogationInfoDtoList = subRogationInfoDtoList;
}
    
    
}
