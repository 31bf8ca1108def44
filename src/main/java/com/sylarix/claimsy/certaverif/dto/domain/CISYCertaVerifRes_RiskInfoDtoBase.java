/*
 * Root of the risk-information response. It owns a free-text system info string and five lists:
 * vehicle, person, institution and subrogation entries, plus nested CISYCertaVerifRes_RiskInfoDto
 * objects. Each list pairs an autoAdd method, which appends a new empty element at the end, with
 * an index getter, so an element must be appended before it can be read and filled. For example,
 * after three autoAdd calls, indices 0 to 2 are valid. List getters return the live list, and list
 * setters replace the reference outright.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 风险信息查询
 */
public class CISYCertaVerifRes_RiskInfoDtoBase implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 风险系统信息
     */
    private String RiskSystemInfo = "";

    /**
     * The four entry lists have package access, so classes in this package can reach them without
     * going through the getters.
     */
    ArrayList<CISYCertaVerifRes_VehicleRiskInfoDto> vehicleRiskInfoDtoList = new ArrayList<CISYCertaVerifRes_VehicleRiskInfoDto>();

    ArrayList<CISYCertaVerifRes_PersonRiskInfoDto> personRiskInfoDtoList = new ArrayList<CISYCertaVerifRes_PersonRiskInfoDto>();

    ArrayList<CISYCertaVerifRes_InstituionRiskInfoDto> instituionRiskInfoDtoList = new ArrayList<CISYCertaVerifRes_InstituionRiskInfoDto>();

    ArrayList<CISYCertaVerifRes_SubRogationDto> subRogationDtoList = new ArrayList<CISYCertaVerifRes_SubRogationDto>();

    /**
     * The element type is this class's own subclass, so a risk-info object can hold further
     * risk-info objects nested to any depth.
     */
    private ArrayList<CISYCertaVerifRes_RiskInfoDto> riskInfo_list = new ArrayList<CISYCertaVerifRes_RiskInfoDto>();

    public void autoAddVehicleRiskInfoDto() {
        vehicleRiskInfoDtoList.add(new CISYCertaVerifRes_VehicleRiskInfoDto());
    }

    /**
     * Delegates to ArrayList.get, so a negative index, or one at or beyond the list's size, throws
     * IndexOutOfBoundsException rather than returning null.
     */
    public CISYCertaVerifRes_VehicleRiskInfoDto getVehicleRiskInfoDto(int index) {
        return this.vehicleRiskInfoDtoList.get(index);
    }

    public void autoAddPersonRiskInfoDto() {
        personRiskInfoDtoList.add(new CISYCertaVerifRes_PersonRiskInfoDto());
    }
    public CISYCertaVerifRes_PersonRiskInfoDto getPersonRiskInfoDto(int index) {
        return this.personRiskInfoDtoList.get(index);
    }

    public void autoAddInstituionRiskInfoDto() {
        instituionRiskInfoDtoList.add(new CISYCertaVerifRes_InstituionRiskInfoDto());
    }

    public CISYCertaVerifRes_InstituionRiskInfoDto getInstituionRiskInfoDto(int index) {
        return this.instituionRiskInfoDtoList.get(index);
    }


    public String getRiskSystemInfo() {
        return RiskSystemInfo;
    }

    public void setRiskSystemInfo(String riskSystemInfo) {
        RiskSystemInfo = riskSystemInfo;
    }

    public void autoAddSubRogationDto() {
        subRogationDtoList.add(new CISYCertaVerifRes_SubRogationDto());
    }

    /**
     * Reads subRogationDtoList despite its differing name; it is the index counterpart of
     * autoAddSubRogationDto.
     */
    public CISYCertaVerifRes_SubRogationDto getCiPrpLsubrogationDto(int index) {
        return this.subRogationDtoList.get(index);
    }


    public ArrayList<CISYCertaVerifRes_SubRogationDto> getSubRogationDtoList() {
        return subRogationDtoList;
    }


    /**
     * Replaces the list reference rather than copying it; passing null makes a later
     * autoAddSubRogationDto throw NullPointerException.
     */
    public void setSubRogationDtoList(ArrayList<CISYCertaVerifRes_SubRogationDto> subRogationDtoList) {
        this.subRogationDtoList = subRogationDtoList;
    }

    public ArrayList<CISYCertaVerifRes_VehicleRiskInfoDto> getVehicleRiskInfoDtoList() {
        return vehicleRiskInfoDtoList;
    }

    public void setVehicleRiskInfoDtoList(ArrayList<CISYCertaVerifRes_VehicleRiskInfoDto> vehicleRiskInfoDtoList) {
        this.vehicleRiskInfoDtoList = vehicleRiskInfoDtoList;
    }

    public ArrayList<CISYCertaVerifRes_PersonRiskInfoDto> getPersonRiskInfoDtoList() {
        return personRiskInfoDtoList;
    }

    public void setPersonRiskInfoDtoList(ArrayList<CISYCertaVerifRes_PersonRiskInfoDto> personRiskInfoDtoList) {
        this.personRiskInfoDtoList = personRiskInfoDtoList;
    }

    public ArrayList<CISYCertaVerifRes_InstituionRiskInfoDto> getInstituionRiskInfoDtoList() {
        return instituionRiskInfoDtoList;
    }

    public void setInstituionRiskInfoDtoList(ArrayList<CISYCertaVerifRes_InstituionRiskInfoDto> instituionRiskInfoDtoList) {
        this.instituionRiskInfoDtoList = instituionRiskInfoDtoList;
    }

    public ArrayList<CISYCertaVerifRes_RiskInfoDto> getRiskInfo_list() {
        return riskInfo_list;
    }

    public void setRiskInfo_list(ArrayList<CISYCertaVerifRes_RiskInfoDto> riskInfo_list) {
        this.riskInfo_list = riskInfo_list;
    }

    /**
     * Appends to riskInfo_list, not to any of the entry lists above; the new nested object starts
     * with its own empty lists.
     */
    public void autoAddRiskInfoDto() {
        riskInfo_list.add(new CISYCertaVerifRes_RiskInfoDto());
    }
    public CISYCertaVerifRes_RiskInfoDto getRiskInfoDto(int index) {
        return this.riskInfo_list.get(index);
    }
}
