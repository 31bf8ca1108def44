/*
 * Extends the subrogation record with three lists: dispute entries, recovery entries and entries
 * for the party being recovered against. Each list has a method that appends a new empty element
 * and an index getter backed by ArrayList.get. An element must therefore be appended, or the list
 * replaced through its setter, before it can be read by index.
 */
package com.sylarix.claimsy.certaverif.dto.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 代位求偿辅助核实对象
 */
public class CISYCertaVerifRes_SubRogationDto extends CISYCertaVerifRes_SubRogationDtoBase implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 争议数据对象
     */
    private ArrayList<CISYCertaVerifRes_DisputeDataDto> reasonDataDtoList = new ArrayList<CISYCertaVerifRes_DisputeDataDto>();
    /**
     * 追偿对象
     */
    private ArrayList<CISYCertaVerifRes_RecoveryDto> recoveryListDtoList = new ArrayList<CISYCertaVerifRes_RecoveryDto>();

    /**
     * 被追偿对象
     */
    private ArrayList<CISYCertaVerifRes_BercoveryDataDto> bercoveryDataDtoList = new ArrayList<CISYCertaVerifRes_BercoveryDataDto>();

    /**
     * Adds to reasonDataDtoList; the dispute methods and the list field use different names for
     * the same list.
     */
    public void autoAddDisputeDataDto() {
        reasonDataDtoList.add(new CISYCertaVerifRes_DisputeDataDto());
    }

    public CISYCertaVerifRes_DisputeDataDto getDisputeDataDto(int index) {
        return this.reasonDataDtoList.get(index);
    }

    /**
     * Appends to recoveryListDtoList, so getRecoveryDataDto(0) is valid only after the first such
     * call.
     */
    public void autoRecoveryDataDto() {
        recoveryListDtoList.add(new CISYCertaVerifRes_RecoveryDto());
    }

    public CISYCertaVerifRes_RecoveryDto getRecoveryDataDto(int index) {
        return this.recoveryListDtoList.get(index);
    }

    public void autoBercoveryDataDto() {
        bercoveryDataDtoList.add(new CISYCertaVerifRes_BercoveryDataDto());
    }

    public CISYCertaVerifRes_BercoveryDataDto getBercoveryDataDto(int index) {
        return this.bercoveryDataDtoList.get(index);
    }

    public ArrayList<CISYCertaVerifRes_DisputeDataDto> getReasonDataDtoList() {
        return reasonDataDtoList;
    }
    public void setReasonDataDtoList(ArrayList<CISYCertaVerifRes_DisputeDataDto> reasonDataDtoList) {
        this.reasonDataDtoList = reasonDataDtoList;
    }

    public ArrayList<CISYCertaVerifRes_RecoveryDto> getRecoveryListDtoList() {
        return recoveryListDtoList;
    }

    public void setRecoveryListDtoList(ArrayList<CISYCertaVerifRes_RecoveryDto> recoveryListDtoList) {
        this.recoveryListDtoList = recoveryListDtoList;
    }

    public ArrayList<CISYCertaVerifRes_BercoveryDataDto> getBercoveryDataDtoList() {
        return bercoveryDataDtoList;
    }

    /**
     * Stores the caller's list itself, so later autoBercoveryDataDto calls add to that same list
     * object and the caller sees them.
     */
    public void setBercoveryDataDtoList(ArrayList<CISYCertaVerifRes_BercoveryDataDto> bercoveryDataDtoList) {
        this.bercoveryDataDtoList = bercoveryDataDtoList;
    }

}
