/*
 * Extends CIJQCpsRes_SubRDateDtoBase with three child lists of recovery, berecovery and dispute
 * entries, each created empty with the object. Each list has a getter returning the live list, a
 * setter replacing it, an autoAdd method appending a new blank entry and an indexed getter.
 * Calling autoAdd and then reading index size minus one gives the new entry to fill: on an empty
 * list, one autoAdd makes index 0 valid.
 */
package com.sylarix.claimjq.compe.dto.domain;

import java.io.Serializable;
import java.util.ArrayList;

/*****************************************************************************
 * 
 * <p/>外网索赔权限验证及数据查询共享：封装代位求偿数据表（SubrogationDate）[集合2]  <br>
 * 对象类.
 * 
 */


public class CIJQCpsRes_SubRDateDto extends CIJQCpsRes_SubRDateDtoBase
		implements Serializable {
		
	// ------------------------Class attributes------------------------------
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Created empty per instance, so autoAddCIJQCpsRes_RecoverDataDto works on a new object
	 * without any setter call.
	 */
	private ArrayList<CIJQCpsRes_RecoverDataDto> ciJQCpsRes_RecoverDataDtoList = new ArrayList<CIJQCpsRes_RecoverDataDto>();
	
	private ArrayList<CIJQCpsRes_BerecoverDataDto> ciJQCpsRes_BerecoverDataList = new ArrayList<CIJQCpsRes_BerecoverDataDto>();
	
	private ArrayList<CIJQCpsRes_ArgueDataDto> ciJQCpsRes_ArgueDataList = new ArrayList<CIJQCpsRes_ArgueDataDto>();

	/**
	 * 
	 * @return Get the ciJQCpsRes_RecoverDataDtoList
	 */
	public ArrayList<CIJQCpsRes_RecoverDataDto> getCiJQCpsRes_RecoverDataDtoList() {
		return ciJQCpsRes_RecoverDataDtoList;
	}

	/**
	 * Set the ciJQCpsRes_RecoverDataDtoList
	 */
	public void setCiJQCpsRes_RecoverDataDtoList(
			ArrayList<CIJQCpsRes_RecoverDataDto> ciJQCpsRes_RecoverDataDtoList) {
		this.ciJQCpsRes_RecoverDataDtoList = ciJQCpsRes_RecoverDataDtoList;
	}
	
	/**
	 * Appends a blank entry whose strings are "" and serialNo 0, and returns nothing, so callers
	 * reach it through getCIJQCpsRes_RecoverDataDto at the last index; after the list has been set
	 * to null this throws NullPointerException.
	 */
	public void autoAddCIJQCpsRes_RecoverDataDto() {
    	this.ciJQCpsRes_RecoverDataDtoList.add(new CIJQCpsRes_RecoverDataDto());
    }
	
	/**
	 * Delegates to ArrayList.get, so any i outside 0 to size minus 1 throws
	 * IndexOutOfBoundsException; after two autoAdd calls on a new object, 0 and 1 are valid and 2
	 * is not.
	 */
	public CIJQCpsRes_RecoverDataDto getCIJQCpsRes_RecoverDataDto(int i) {
    	return this.ciJQCpsRes_RecoverDataDtoList.get(i);
    }

	/**
	 * 
	 * @return Get the ciJQCpsRes_BerecoverDataList
	 */
	public ArrayList<CIJQCpsRes_BerecoverDataDto> getCiJQCpsRes_BerecoverDataList() {
		return ciJQCpsRes_BerecoverDataList;
	}

	/**
	 * Set the ciJQCpsRes_BerecoverDataList
	 */
	public void setCiJQCpsRes_BerecoverDataList(
			ArrayList<CIJQCpsRes_BerecoverDataDto> ciJQCpsRes_BerecoverDataList) {
		this.ciJQCpsRes_BerecoverDataList = ciJQCpsRes_BerecoverDataList;
	}
	
	/**
	 * Same pattern as the recovery list: appends a blank berecovery entry, and it fails if a null
	 * list was set.
	 */
	public void autoAddCIJQCpsRes_BerecoverDataDto() {
    	this.ciJQCpsRes_BerecoverDataList.add(new CIJQCpsRes_BerecoverDataDto());
    }
	
	public CIJQCpsRes_BerecoverDataDto getCIJQCpsRes_BerecoverDataDto(int i) {
    	return this.ciJQCpsRes_BerecoverDataList.get(i);
    }

	/**
	 * 
	 * @return Get the ciJQCpsRes_ArgueDataList
	 */
	public ArrayList<CIJQCpsRes_ArgueDataDto> getCiJQCpsRes_ArgueDataList() {
		return ciJQCpsRes_ArgueDataList;
	}

	/**
	 * Set the ciJQCpsRes_ArgueDataList
	 */
	public void setCiJQCpsRes_ArgueDataList(
			ArrayList<CIJQCpsRes_ArgueDataDto> ciJQCpsRes_ArgueDataList) {
		this.ciJQCpsRes_ArgueDataList = ciJQCpsRes_ArgueDataList;
	}
	
	/**
	 * Each new dispute entry starts with its own fresh DateTime in disputeTime, so appended
	 * entries never share that object.
	 */
	public void autoAddCIJQCpsRes_ArgueDataDto() {
    	this.ciJQCpsRes_ArgueDataList.add(new CIJQCpsRes_ArgueDataDto());
    }
	
	/**
	 * Same bounds rule as the other indexed getters: i must be at least 0 and below the list's
	 * current size.
	 */
	public CIJQCpsRes_ArgueDataDto getCIJQCpsRes_ArgueDataDto(int i) {
    	return this.ciJQCpsRes_ArgueDataList.get(i);
    }
}
