/*
 * Holds one to-do notice: the business number and type, the sender's code and name, the link to
 * the task and the list of receiver user codes. MsgSenderThread reads these fields to build the
 * chat text and to address one message to each receiver.
 */
package com.sylarix.msg.dto.custom;

import java.io.Serializable;
import java.util.List;

/**
 * 待办消息: the notice that a task has come to the users of its next node.
 */
public class MsgSenderDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The string fields start as "", so the getter of an unset field returns "" and never null.
	 * rcverUser alone starts as null, and MsgSenderThread iterates it without a null check.
	 */
	private String businessNo = "";
	private String businessType = "";
	private String sendUserCode = "";
	private String sendUserName = "";
	private String taskLink = "";
	/** the user codes of the receivers */
	private List rcverUser = null;

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setSendUserCode(String sendUserCode) {
		this.sendUserCode = sendUserCode;
	}

	public String getSendUserCode() {
		return sendUserCode;
	}

	public void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}

	public String getSendUserName() {
		return sendUserName;
	}

	public void setTaskLink(String taskLink) {
		this.taskLink = taskLink;
	}

	public String getTaskLink() {
		return taskLink;
	}

	public void setRcverUser(List rcverUser) {
		this.rcverUser = rcverUser;
	}

	public List getRcverUser() {
		return rcverUser;
	}
}
