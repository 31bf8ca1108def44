/*
 * Adds two lists, fitting entries and repair entries, to the inherited vehicle risk record. Each
 * list has an appender that creates a new empty element and an index getter over ArrayList.get.
 * Both lists have package access, and their getters return the live lists.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车辆风险信息
 */
public class CISYCertaVerifRes_VehicleRiskInfoDto extends CISYCertaVerifRes_VehicleRiskInfoDtoBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 修车辅助核实对象集合
     */
    ArrayList<CISYCertaVerifRes_FittingDataDto> fittingDataDtoList = new ArrayList<CISYCertaVerifRes_FittingDataDto>();

    /**
     * 维修辅助核实对象集合
     */
    ArrayList<CISYCertaVerifRes_RepairDataDto> repairList = new ArrayList<CISYCertaVerifRes_RepairDataDto>();

    public void autoAddFittingDataDto() {
        fittingDataDtoList.add(new CISYCertaVerifRes_FittingDataDto());
    }

    public CISYCertaVerifRes_FittingDataDto getFittingDataDto(int index) {
        return this.fittingDataDtoList.get(index);
    }

    public void autoAddRepairDataDto() {
        repairList.add(new CISYCertaVerifRes_RepairDataDto());
    }
    /**
     * Reads repairList; an index not below the list's size throws IndexOutOfBoundsException, for
     * example index 1 after a single autoAddRepairDataDto call.
     */
    public CISYCertaVerifRes_RepairDataDto getRepairDataDto(int index) {
        return this.repairList.get(index);
    }

    public ArrayList<CISYCertaVerifRes_FittingDataDto> getFittingDataDtoList() {
        return fittingDataDtoList;
    }

    public void setFittingDataDtoList(ArrayList<CISYCertaVerifRes_FittingDataDto> fittingDataDtoList) {
        this.fittingDataDtoList = fittingDataDtoList;
    }

    public ArrayList<CISYCertaVerifRes_RepairDataDto> getRepairList() {
        return repairList;
    }

    /**
     * Keeps the caller's list itself, so passing null makes later autoAddRepairDataDto calls throw
     * NullPointerException.
     */
    public void setRepairList(ArrayList<CISYCertaVerifRes_RepairDataDto> repairList) {
        this.repairList = repairList;
    }

}
