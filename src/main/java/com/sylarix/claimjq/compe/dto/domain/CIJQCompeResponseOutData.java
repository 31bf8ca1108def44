/*
 * Gathers one response: a head object, a list of locked-data entries and three lists of shared
 * data entries for base parts, vehicle data and subrogation records. The head and the locked-data
 * list start null and exist only once their setters run. The other three lists start empty, so
 * code can add to them through their getters at once. Getters hand back the stored object itself,
 * and setters replace it with the given reference.
 */
package com.sylarix.claimjq.compe.dto.domain;

import java.util.ArrayList;

public class CIJQCompeResponseOutData {

    private CIJQCompeRes_HeadDto ciJQCompeRes_HeadDto;

    /**
     * Its accessors spell the prefix in upper case, as getCIJQCompeRes_LockedDataDtoList and
     * setCIJQCompeRes_LockedDataDtoList, unlike the other accessors here, so callers must use that
     * exact spelling.
     */
    private ArrayList<CIJQCompeRes_LockedDataDto> CIJQCompeRes_LockedDataDtoList;

    private ArrayList<CIJQCpsRes_BasePartDto> ciJQCpsRes_BasePartDtoList = new ArrayList<CIJQCpsRes_BasePartDto>();

    private ArrayList<CIJQCpsRes_VehicleDataDto> ciJQCpsRes_VehicleDataDtoList = new ArrayList<CIJQCpsRes_VehicleDataDto>();

    private ArrayList<CIJQCpsRes_SubRDateDto> ciJQCpsRes_SubRDateDtoList = new ArrayList<CIJQCpsRes_SubRDateDto>();

    public CIJQCompeRes_HeadDto getCiJQCompeRes_HeadDto() {
        return ciJQCompeRes_HeadDto;
    }

    public void setCiJQCompeRes_HeadDto(
            CIJQCompeRes_HeadDto ciJQCompeRes_HeadDto) {
        this.ciJQCompeRes_HeadDto = ciJQCompeRes_HeadDto;
    }

    public ArrayList<CIJQCompeRes_LockedDataDto> getCIJQCompeRes_LockedDataDtoList() {
        return CIJQCompeRes_LockedDataDtoList;
    }

    public void setCIJQCompeRes_LockedDataDtoList(
            ArrayList<CIJQCompeRes_LockedDataDto> CIJQCompeRes_LockedDataDtoList) {
        this.CIJQCompeRes_LockedDataDtoList = CIJQCompeRes_LockedDataDtoList;
    }

    public ArrayList<CIJQCpsRes_BasePartDto> getCiJQCpsRes_BasePartDtoList() {
        return ciJQCpsRes_BasePartDtoList;
    }

    /**
     * Replacing a list drops the one created with this object; passing null here makes later calls
     * to the getter return null instead of an empty list.
     */
    public void setCiJQCpsRes_BasePartDtoList(
            ArrayList<CIJQCpsRes_BasePartDto> ciJQCpsRes_BasePartDtoList) {
        this.ciJQCpsRes_BasePartDtoList = ciJQCpsRes_BasePartDtoList;
    }

    public ArrayList<CIJQCpsRes_VehicleDataDto> getCiJQCpsRes_VehicleDataDtoList() {
        return ciJQCpsRes_VehicleDataDtoList;
    }

    public void setCiJQCpsRes_VehicleDataDtoList(
            ArrayList<CIJQCpsRes_VehicleDataDto> ciJQCpsRes_VehicleDataDtoList) {
        this.ciJQCpsRes_VehicleDataDtoList = ciJQCpsRes_VehicleDataDtoList;
    }

    public ArrayList<CIJQCpsRes_SubRDateDto> getCiJQCpsRes_SubRDateDtoList() {
        return ciJQCpsRes_SubRDateDtoList;
    }

    public void setCiJQCpsRes_SubRDateDtoList(
            ArrayList<CIJQCpsRes_SubRDateDto> ciJQCpsRes_SubRDateDtoList) {
        this.ciJQCpsRes_SubRDateDtoList = ciJQCpsRes_SubRDateDtoList;
    }

}
