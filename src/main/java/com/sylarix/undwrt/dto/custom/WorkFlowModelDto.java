/*
 * Groups a model's SWfModelMainDto with raw ArrayLists of nodes, paths and conditions so they
 * travel together. The main row starts null, while each list starts as its own empty ArrayList, so
 * a new instance can take elements through a getter without any setter call.
 */
package com.sylarix.undwrt.dto.custom;

import com.sylarix.undwrt.dto.domain.SWfModelMainDto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 工作流模型: a flow model's main row with its nodes, paths and path conditions, saved and read
 * as one.
 */
public class WorkFlowModelDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private SWfModelMainDto sWfModelMainDto = null;
	/**
	 * Each list setter keeps the given list itself, not a copy, so later changes by the caller
	 * show here; a null argument replaces the empty default with null.
	 */
	private ArrayList wfNodeDtoList = new ArrayList();
	private ArrayList wfPathDtoList = new ArrayList();
	private ArrayList wfConditionDtoList = new ArrayList();

	public void setSWfModelMainDto(SWfModelMainDto sWfModelMainDto) {
		this.sWfModelMainDto = sWfModelMainDto;
	}

	public SWfModelMainDto getSWfModelMainDto() {
		return sWfModelMainDto;
	}

	public void setWfNodeDtoList(ArrayList wfNodeDtoList) {
		this.wfNodeDtoList = wfNodeDtoList;
	}

	public ArrayList getWfNodeDtoList() {
		return wfNodeDtoList;
	}

	public void setWfPathDtoList(ArrayList wfPathDtoList) {
		this.wfPathDtoList = wfPathDtoList;
	}

	public ArrayList getWfPathDtoList() {
		return wfPathDtoList;
	}

	public void setWfConditionDtoList(ArrayList wfConditionDtoList) {
		this.wfConditionDtoList = wfConditionDtoList;
	}

	public ArrayList getWfConditionDtoList() {
		return wfConditionDtoList;
	}
}
