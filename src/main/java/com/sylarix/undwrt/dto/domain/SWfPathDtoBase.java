/*
 * Holds one path of a flow model, the edge from startNodeNo to endNodeNo with both nodes' names,
 * its model number and name, a path name, priority, default flag, condition status, forward and
 * backward service strings and a flag. String fields pass through StringUtils.rightTrim and ints
 * are stored as given. Node numbers and names are separate fields, so nothing keeps startNodeName
 * matching startNodeNo or endNodeName matching endNodeNo; the caller sets each pair.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * SWfPath data transfer object. This class is used to transfer data
 * between tiers.
 */
public class SWfPathDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;

	private String endNodeName = "";
	private int pathNo = 0;
	private int modelNo = 0;
	private String modelName = "";
	private String pathName = "";
	private int startNodeNo = 0;
	private String startNodeName = "";
	private int endNodeNo = 0;
	/**
	 * priority has no range check and no comparator in this class; how paths are ordered by it,
	 * and which value ranks first, is decided by whatever code reads it.
	 */
	private int priority = 0;
	/**
	 * defaultFlag and conditionStatus are free Strings; no value is checked, so a mistyped flag is
	 * stored as given.
	 */
	private String defaultFlag = "";
	private String conditionStatus = "";
	/**
	 * forwardServices and backwardServices are each one String, not a list; nothing here splits or
	 * calls them.
	 */
	private String forwardServices = "";
	private String backwardServices = "";
	private String flag = "";

	public void setEndNodeName(String endNodeName) {
		this.endNodeName = StringUtils.rightTrim(endNodeName);
	}

	public String getEndNodeName() {
		return endNodeName;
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

	public void setModelName(String modelName) {
		this.modelName = StringUtils.rightTrim(modelName);
	}

	public String getModelName() {
		return modelName;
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

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}

	public void setDefaultFlag(String defaultFlag) {
		this.defaultFlag = StringUtils.rightTrim(defaultFlag);
	}

	public String getDefaultFlag() {
		return defaultFlag;
	}

	public void setConditionStatus(String conditionStatus) {
		this.conditionStatus = StringUtils.rightTrim(conditionStatus);
	}

	public String getConditionStatus() {
		return conditionStatus;
	}

	public void setForwardServices(String forwardServices) {
		this.forwardServices = StringUtils.rightTrim(forwardServices);
	}

	public String getForwardServices() {
		return forwardServices;
	}

	public void setBackwardServices(String backwardServices) {
		this.backwardServices = StringUtils.rightTrim(backwardServices);
	}

	public String getBackwardServices() {
		return backwardServices;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}
}
