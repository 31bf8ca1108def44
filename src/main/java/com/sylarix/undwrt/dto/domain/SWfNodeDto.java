/*
 * Holds one node of a flow model: model number and name, node number and name, time limit, end
 * flag, criterion, node type, drawing position, task number and type, and an optional nodeList.
 * Strings are stored through StringUtils.rightTrim and ints as given, with no range checks.
 */
package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;
import java.util.Collection;

/**
 * SWfNode data transfer object. This class is used to transfer data
 * between tiers.
 */
public class SWfNodeDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private int modelNo = 0;
	private String modelName = "";
	private int nodeNo = 0;
	private String nodeName = "";
	/**
	 * nodeList is the only field that starts null rather than empty, so callers must check it
	 * before iterating; setNodeList keeps the given Collection itself, not a copy.
	 */
	private Collection nodeList = null;
	/**
	 * timeLimit has no unit or sign check; 0 is both the default and a settable value, so this
	 * class cannot tell an unset limit from a zero one.
	 */
	private int timeLimit = 0;
	private String endFlag = "";
	private String criterion = "";
	private String nodeType = "";
	/**
	 * posX and posY are int coordinates stored as given, so negative values are accepted.
	 */
	private int posX = 0;
	private int posY = 0;
	private int taskNo = 0;
	private String taskType = "";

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

	public void setNodeNo(int nodeNo) {
		this.nodeNo = nodeNo;
	}

	public int getNodeNo() {
		return nodeNo;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = StringUtils.rightTrim(nodeName);
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeList(Collection nodeList) {
		this.nodeList = nodeList;
	}

	public Collection getNodeList() {
		return nodeList;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public int getTimeLimit() {
		return timeLimit;
	}

	public void setEndFlag(String endFlag) {
		this.endFlag = StringUtils.rightTrim(endFlag);
	}

	public String getEndFlag() {
		return endFlag;
	}

	public void setCriterion(String criterion) {
		this.criterion = StringUtils.rightTrim(criterion);
	}

	public String getCriterion() {
		return criterion;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = StringUtils.rightTrim(nodeType);
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public int getPosX() {
		return posX;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public int getPosY() {
		return posY;
	}

	public void setTaskNo(int taskNo) {
		this.taskNo = taskNo;
	}

	public int getTaskNo() {
		return taskNo;
	}

	public void setTaskType(String taskType) {
		this.taskType = StringUtils.rightTrim(taskType);
	}

	public String getTaskType() {
		return taskType;
	}
}
