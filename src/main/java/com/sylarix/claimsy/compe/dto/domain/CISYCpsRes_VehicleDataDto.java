/*
 * Holds one vehicle loss-assessment record, adding to the base fields a list of replaced-part
 * records. The list starts empty and is filled through its setter, or by autoAdd followed by an
 * indexed get.
 */
package com.sylarix.claimsy.compe.dto.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *  定核损
 */
public class CISYCpsRes_VehicleDataDto extends CISYCpsRes_VehicleDataDtoBase implements Serializable {
  private static final long serialVersionUID = 1L;
  
  //换件详细信息
  private ArrayList<CISYCpsRes_VehicleFittingDto> ciSYCpsRes_VehicleFittingDtoList = new ArrayList<CISYCpsRes_VehicleFittingDto>();

  /**
   * 换件详细信息
   */
  public ArrayList<CISYCpsRes_VehicleFittingDto> getCiSYCpsRes_VehicleFittingDtoList()
  {
    return this.ciSYCpsRes_VehicleFittingDtoList;
  }
  
  public void setCiSYCpsRes_VehicleFittingDtoList(ArrayList<CISYCpsRes_VehicleFittingDto> ciSYCpsResVehicleFittingDtoList)
  {
    this.ciSYCpsRes_VehicleFittingDtoList = ciSYCpsResVehicleFittingDtoList;
  }
  
  /**
   * The blank part record added here sits at the old list size. getCISYCpsRes_VehicleFittingDto
   * throws IndexOutOfBoundsException for any index outside 0 to size minus one.
   */
  public void autoAddCISYCpsRes_VehicleFittingDto()
  {
    this.ciSYCpsRes_VehicleFittingDtoList.add(new CISYCpsRes_VehicleFittingDto());    
  }
  public CISYCpsRes_VehicleFittingDto getCISYCpsRes_VehicleFittingDto(int i)
  {
    return this.ciSYCpsRes_VehicleFittingDtoList.get(i);
  }
}
