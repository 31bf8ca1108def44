/*
 * Bundles the data for one underwriting task. This is the flow ID, business number and log number
 * as strings, one UndwrtTaskMainDto, one UndwrtTaskProPremiumDto, and lists of item kind, danger
 * unit and auto check records. Fields are public, and the accessors only read or replace
 * references.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;
import java.util.List;

public class UndwrtTaskShowDto implements Serializable{

	private static final long serialVersionUID = 1L;
	public String flowId = "";					  //流程ID
	public String businessNo = "";			      //业务号
	public String logNo = "";                     //日志号
	/**
	 * The object and list fields default to null, so readers must check each one before use; an
	 * empty list and a missing list are distinct states.
	 */
	public UndwrtTaskMainDto undwrtTaskMainDto;      //核保数据
	public UndwrtTaskProPremiumDto undwrtTaskProPremiumDto;
	/**
	 * Serializing this object walks every non-null field, so each list implementation and each
	 * element must be serializable, or Java throws NotSerializableException.
	 */
	public List<UndwrtTaskItemKindDto> undwrtTaskItemKindDtoList;
	public List<UndwrtTaskDangerUnitDto> undwrtTaskDangerUnitDtoList;
	public List<UndwrtTaskAutoCheckDto> undwrtTaskAutoCheckDtoList;
	
	public String getFlowId() {
		return flowId;
	}
	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}
	public String getBusinessNo() {
		return businessNo;
	}
	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}
	public String getLogNo() {
		return logNo;
	}
	public void setLogNo(String logNo) {
		this.logNo = logNo;
	}
	public UndwrtTaskMainDto getUndwrtTaskMainDto() {
		return undwrtTaskMainDto;
	}
	public void setUndwrtTaskMainDto(UndwrtTaskMainDto undwrtTaskMainDto) {
		this.undwrtTaskMainDto = undwrtTaskMainDto;
	}
	public UndwrtTaskProPremiumDto getUndwrtTaskProPremiumDto() {
		return undwrtTaskProPremiumDto;
	}
	public void setUndwrtTaskProPremiumDto(
			UndwrtTaskProPremiumDto undwrtTaskProPremiumDto) {
		this.undwrtTaskProPremiumDto = undwrtTaskProPremiumDto;
	}
	public List<UndwrtTaskItemKindDto> getUndwrtTaskItemKindDtoList() {
		return undwrtTaskItemKindDtoList;
	}
	public void setUndwrtTaskItemKindDtoList(
			List<UndwrtTaskItemKindDto> undwrtTaskItemKindDtoList) {
		// The setter keeps the caller's list itself rather than a copy, so later changes to that
		// list show through this object.
		this.undwrtTaskItemKindDtoList = undwrtTaskItemKindDtoList;
	}
	public List<UndwrtTaskDangerUnitDto> getUndwrtTaskDangerUnitDtoList() {
		return undwrtTaskDangerUnitDtoList;
	}
	public void setUndwrtTaskDangerUnitDtoList(
			List<UndwrtTaskDangerUnitDto> undwrtTaskDangerUnitDtoList) {
		this.undwrtTaskDangerUnitDtoList = undwrtTaskDangerUnitDtoList;
	}
	public List<UndwrtTaskAutoCheckDto> getUndwrtTaskAutoCheckDtoList() {
		return undwrtTaskAutoCheckDtoList;
	}
	public void setUndwrtTaskAutoCheckDtoList(
			List<UndwrtTaskAutoCheckDto> undwrtTaskAutoCheckDtoList) {
		this.undwrtTaskAutoCheckDtoList = undwrtTaskAutoCheckDtoList;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
}
