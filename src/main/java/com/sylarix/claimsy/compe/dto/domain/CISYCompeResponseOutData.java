/*
 * Groups the parts of a settlement response into one holder: a head object and five lists. The
 * lists hold locked-data records, base-part records, vehicle-data records, sales-channel records
 * and SubRDate records. Each field is created at construction, so a fresh holder returns an empty
 * head and empty lists. The getters return the held objects themselves, and the setters replace
 * them with no null check.
 */
package com.sylarix.claimsy.compe.dto.domain;

import java.util.ArrayList;

public class CISYCompeResponseOutData {

  /**
   * The head starts as a new instance whose string fields are empty, so callers can read it before
   * any setter runs.
   */
  private CISYCompeRes_HeadDto ciSYCompeRes_HeadDto = new CISYCompeRes_HeadDto();

  /**
   * The list starts empty rather than null, so callers can add to it directly. Elements added
   * through the getter stay in this holder.
   */
  private ArrayList<CISYCompeRes_LockedDataDto> ciSYCompeRes_LockedDataDtoList = new ArrayList<>();

  private ArrayList<CISYCpsRes_BasePartDto> ciSYCpsRes_BasePartDtoList = new ArrayList<>();

  private ArrayList<CISYCpsRes_VehicleDataDto> ciSYCpsRes_VehicleDataDtoList = new ArrayList<>();

  private ArrayList<CISYCpsRes_SalesChannleCodeDto> ciSYCpsRes_SalesChannleCodeDtoList = new ArrayList<>();

  private ArrayList<CISYCpsRes_SubRDateDto> ciSYCpsRes_SubRDateDtoList = new ArrayList<>();

  public CISYCompeRes_HeadDto getCiSYCompeRes_HeadDto() {
    return ciSYCompeRes_HeadDto;
  }

  public void setCiSYCompeRes_HeadDto(CISYCompeRes_HeadDto ciSYCompeRes_HeadDto) {
    this.ciSYCompeRes_HeadDto = ciSYCompeRes_HeadDto;
  }

  /**
   * The getter returns the live list, not a copy, so a caller's changes to it affect this holder.
   */
  public ArrayList<CISYCompeRes_LockedDataDto> getCiSYCompeRes_LockedDataDtoList() {
    return ciSYCompeRes_LockedDataDtoList;
  }

  public void setCiSYCompeRes_LockedDataDtoList(
      ArrayList<CISYCompeRes_LockedDataDto> ciSYCompeRes_LockedDataDtoList) {
    this.ciSYCompeRes_LockedDataDtoList = ciSYCompeRes_LockedDataDtoList;
  }

  public ArrayList<CISYCpsRes_BasePartDto> getCiSYCpsRes_BasePartDtoList() {
    return ciSYCpsRes_BasePartDtoList;
  }

  /**
   * The field is assigned without this., which works because the parameter has a different name.
   * Renaming the parameter to the field's name would make the line assign the parameter to itself.
   */
  public void setCiSYCpsRes_BasePartDtoList(
      ArrayList<CISYCpsRes_BasePartDto> ciSYCpsResBasePartDtoList) {
    ciSYCpsRes_BasePartDtoList = ciSYCpsResBasePartDtoList;
  }

  public ArrayList<CISYCpsRes_VehicleDataDto> getCiSYCpsRes_VehicleDataDtoList() {
    return ciSYCpsRes_VehicleDataDtoList;
  }

  /**
   * Like the other list setters, a null argument is stored as given and replaces the empty
   * default.
   */
  public void setCiSYCpsRes_VehicleDataDtoList(
      ArrayList<CISYCpsRes_VehicleDataDto> ciSYCpsResVehicleDataDtoList) {
    ciSYCpsRes_VehicleDataDtoList = ciSYCpsResVehicleDataDtoList;
  }

  public ArrayList<CISYCpsRes_SalesChannleCodeDto> getCiSYCpsRes_SalesChannleCodeDtoList() {
    return ciSYCpsRes_SalesChannleCodeDtoList;
  }

  public void setCiSYCpsRes_SalesChannleCodeDtoList(
      ArrayList<CISYCpsRes_SalesChannleCodeDto> ciSYCpsResSalesChannleCodeDtoList) {
    ciSYCpsRes_SalesChannleCodeDtoList = ciSYCpsResSalesChannleCodeDtoList;
  }

  public ArrayList<CISYCpsRes_SubRDateDto> getCiSYCpsRes_SubRDateDtoList() {
    return ciSYCpsRes_SubRDateDtoList;
  }

  public void setCiSYCpsRes_SubRDateDtoList(
      ArrayList<CISYCpsRes_SubRDateDto> ciSYCpsResSubRDateDtoList) {
    ciSYCpsRes_SubRDateDtoList = ciSYCpsResSubRDateDtoList;
  }

}
