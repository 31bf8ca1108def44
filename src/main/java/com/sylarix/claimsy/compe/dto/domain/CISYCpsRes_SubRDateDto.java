/*
 * Holds one subrogation record. The scalar fields come from CISYCpsRes_SubRDateDtoBase, and this
 * class adds three lists of nested records for recovery, being-recovered and dispute data, each
 * created as an empty ArrayList. A list is filled either by swapping in a whole list through its
 * setter, or by calling the matching autoAdd method and then fetching the new blank element by
 * index to set its fields. The getters hand out the live lists, so changes made through them
 * change this object.
 */
package com.sylarix.claimsy.compe.dto.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 代位求偿信息
 */
public class CISYCpsRes_SubRDateDto extends CISYCpsRes_SubRDateDtoBase implements Serializable {
  private static final long serialVersionUID = 1L;
  
  //追偿信息
  private ArrayList<CISYCpsRes_RecoverDataDto> ciSYCpsRes_RecoverDataDtoList = new ArrayList<CISYCpsRes_RecoverDataDto>();
  //被追偿信息
  private ArrayList<CISYCpsRes_BerecoverDataDto> ciSYCpsRes_BerecoverDataList = new ArrayList<CISYCpsRes_BerecoverDataDto>();
  //争议处理	
  private ArrayList<CISYCpsRes_ArgueDataDto> ciSYCpsRes_ArgueDataList = new ArrayList<CISYCpsRes_ArgueDataDto>(); 


  /**
   *  追偿信息
   */
  public ArrayList<CISYCpsRes_RecoverDataDto> getCiSYCpsRes_RecoverDataDtoList()
  {
    return this.ciSYCpsRes_RecoverDataDtoList;
  }
  
  /**
   * Stores the given reference as is, so passing null makes the later autoAdd and indexed get
   * calls on this list throw NullPointerException.
   */
  public void setCiSYCpsRes_RecoverDataDtoList(ArrayList<CISYCpsRes_RecoverDataDto> ciSYCpsResRecoverDataDtoList)
  {
    this.ciSYCpsRes_RecoverDataDtoList = ciSYCpsResRecoverDataDtoList;
  }
  
  /**
   * The new element lands at the old list size, so on an empty list it is reached with
   * getCISYCpsRes_RecoverDataDto(0).
   */
  public void autoAddCISYCpsRes_RecoverDataDto()
  {
    this.ciSYCpsRes_RecoverDataDtoList.add(new CISYCpsRes_RecoverDataDto());    
  }
  /**
   * Throws IndexOutOfBoundsException unless 0 <= i < list size.
   */
  public CISYCpsRes_RecoverDataDto getCISYCpsRes_RecoverDataDto(int i)
  {
    return this.ciSYCpsRes_RecoverDataDtoList.get(i);
  }
  
  /**
   *  被追偿信息
   */
  public ArrayList<CISYCpsRes_BerecoverDataDto> getCiSYCpsRes_BerecoverDataList()
  {
    return this.ciSYCpsRes_BerecoverDataList;
  }
  
  public void setCiSYCpsRes_BerecoverDataList(ArrayList<CISYCpsRes_BerecoverDataDto> ciSYCpsResBerecoverDataList)
  {
    this.ciSYCpsRes_BerecoverDataList = ciSYCpsResBerecoverDataList;
  }
  
  public void autoAddCISYCpsRes_BerecoverDataDto()
  {
    this.ciSYCpsRes_BerecoverDataList.add(new CISYCpsRes_BerecoverDataDto());    
  }
  public CISYCpsRes_BerecoverDataDto getCISYCpsRes_BerecoverDataDto(int i)
  {
    return this.ciSYCpsRes_BerecoverDataList.get(i);
  }
  
  /**
   * 争议处理		
   */
  public ArrayList<CISYCpsRes_ArgueDataDto> getCiSYCpsRes_ArgueDataList()
  {
    return this.ciSYCpsRes_ArgueDataList;
  }
  
  public void setCiSYCpsRes_ArgueDataList(ArrayList<CISYCpsRes_ArgueDataDto> ciSYCpsResArgueDataList)
  {
    this.ciSYCpsRes_ArgueDataList = ciSYCpsResArgueDataList;
  }
  
  public void autoAddCISYCpsRes_ArgueDataDto()
  {
    this.ciSYCpsRes_ArgueDataList.add(new CISYCpsRes_ArgueDataDto());    
  }
  public CISYCpsRes_ArgueDataDto getCISYCpsRes_ArgueDataDto(int i)
  {
    return this.ciSYCpsRes_ArgueDataList.get(i);
  }
}
