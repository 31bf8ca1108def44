/*
 * Bundles the parts shown for one proposal task: one PrpMmainDto, PrpMitemCarDto and
 * PrpMCarShipTaxDto, plus lists of PrpMinsuredDto, PrpTitemKindDto, PrpMcustomerTaxpayInfoDto and
 * PrpMEngageDto. The fields are public and also have accessors, so callers can reach them either
 * way. No field has an initializer, so each one starts null.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;
import java.util.List;

public class ProposalTaskShowDto implements Serializable {

  /** 序列化 **/
  private static final long serialVersionUID = 1L;

  public PrpMmainDto prpMmainDto;

  /**
   * The accessors keep this field's spelling as getPrpMinsuredDtoLIst and setPrpMinsuredDtoLIst,
   * which matters to anything that binds by property name.
   */
  public List<PrpMinsuredDto> prpMinsuredDtoLIst;

  public PrpMitemCarDto prpMitemCarDto;

  public List<PrpTitemKindDto> prpTitemKindDtoList;

  public PrpMCarShipTaxDto prpMCarShipTaxDto;
  
  /**
   * Despite its singular name, this field holds a List.
   */
  public List<PrpMcustomerTaxpayInfoDto> prpMcustomerTaxpayInfoDto;
  
  public List<PrpMEngageDto> PrpMEngageDtoList;
  
  public PrpMmainDto getPrpMmainDto() {
    return prpMmainDto;
  }

  public void setPrpMmainDto(PrpMmainDto prpMmainDto) {
    this.prpMmainDto = prpMmainDto;
  }


  public List<PrpMinsuredDto> getPrpMinsuredDtoLIst() {
    return prpMinsuredDtoLIst;
  }

  /**
   * The setters store the list reference as given without copying it, so later changes to the
   * caller's list show through here.
   */
  public void setPrpMinsuredDtoLIst(List<PrpMinsuredDto> prpMinsuredDtoLIst) {
    this.prpMinsuredDtoLIst = prpMinsuredDtoLIst;
  }

  public PrpMitemCarDto getPrpMitemCarDto() {
    return prpMitemCarDto;
  }

  public void setPrpMitemCarDto(PrpMitemCarDto prpMitemCarDto) {
    this.prpMitemCarDto = prpMitemCarDto;
  }

  public List<PrpTitemKindDto> getPrpTitemKindDtoList() {
    return prpTitemKindDtoList;
  }

  public void setPrpTitemKindDtoList(List<PrpTitemKindDto> prpTitemKindDtoList) {
    this.prpTitemKindDtoList = prpTitemKindDtoList;
  }

  public PrpMCarShipTaxDto getPrpMCarShipTaxDto() {
    return prpMCarShipTaxDto;
  }

  public void setPrpMCarShipTaxDto(PrpMCarShipTaxDto prpMCarShipTaxDto) {
    this.prpMCarShipTaxDto = prpMCarShipTaxDto;
  }

  public List<PrpMcustomerTaxpayInfoDto> getPrpMcustomerTaxpayInfoDto() {
    return prpMcustomerTaxpayInfoDto;
  }

  public void setPrpMcustomerTaxpayInfoDto(List<PrpMcustomerTaxpayInfoDto> prpMcustomerTaxpayInfoDto) {
    this.prpMcustomerTaxpayInfoDto = prpMcustomerTaxpayInfoDto;
  }

  /**
   * A static accessor that only exposes the serialization constant.
   */
  public static long getSerialVersionUID() {
    return serialVersionUID;
  }

  public List<PrpMEngageDto> getPrpMEngageDtoList() {
    return PrpMEngageDtoList;
  }

  /**
   * The field starts with a capital P, so this assignment needs no this to tell it apart from the
   * parameter prpMEngageDtoList.
   */
  public void setPrpMEngageDtoList(List<PrpMEngageDto> prpMEngageDtoList) {
    PrpMEngageDtoList = prpMEngageDtoList;
  }

  

  
  
}
