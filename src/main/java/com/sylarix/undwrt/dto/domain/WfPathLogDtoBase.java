/*
 * Holds one workflow path log record as a serializable bean passed between tiers: a path number
 * and name within a model, the numbers and names of its start and end nodes, a flow-in time and a
 * flag. Every String setter stores its argument after StringUtils.rightTrim, the int setters store
 * it unchanged, and each getter returns the stored field.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * WfPathLog data transfer object. This class is used to transfer data
 * between tiers.
 */
public class WfPathLogDtoBase implements Serializable {
	/**
	 * Kept fixed so instances serialized earlier still deserialize; altering it breaks that
	 * compatibility.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults of empty string and zero mean a bean filled only in part still returns no null from
	 * its getters.
	 */
	private String flowID = "";
	private int pathNo = 0;
	private int modelNo = 0;
	private String pathName = "";
	/**
	 * A node number and its name are set independently; nothing here keeps them consistent, so
	 * callers must set both together.
	 */
	private int startNodeNo = 0;
	private String startNodeName = "";
	private int endNodeNo = 0;
	private String endNodeName = "";
	private String flowInTime = "";
	private String flag = "";

	public void setFlowID(String flowID) {
		this.flowID = StringUtils.rightTrim(flowID);
	}

	public String getFlowID() {
		return flowID;
	}

	public void setPathNo(int pathNo) {
		this.pathNo = pathNo;
	}

	public int getPathNo() {
		return pathNo;
	}

	public void setModelNo(int modelNo) {
		this.modelNo = modelNo;
	}

	public int getModelNo() {
		return modelNo;
	}

	public void setPathName(String pathName) {
		this.pathName = StringUtils.rightTrim(pathName);
	}

	public String getPathName() {
		return pathName;
	}

	public void setStartNodeNo(int startNodeNo) {
		this.startNodeNo = startNodeNo;
	}

	public int getStartNodeNo() {
		return startNodeNo;
	}

	public void setStartNodeName(String startNodeName) {
		this.startNodeName = StringUtils.rightTrim(startNodeName);
	}

	public String getStartNodeName() {
		return startNodeName;
	}

	public void setEndNodeNo(int endNodeNo) {
		this.endNodeNo = endNodeNo;
	}

	public int getEndNodeNo() {
		return endNodeNo;
	}

	public void setEndNodeName(String endNodeName) {
		this.endNodeName = StringUtils.rightTrim(endNodeName);
	}

	public String getEndNodeName() {
		return endNodeName;
	}

	public void setFlowInTime(String flowInTime) {
		this.flowInTime = StringUtils.rightTrim(flowInTime);
	}

	public String getFlowInTime() {
		return flowInTime;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}
}
