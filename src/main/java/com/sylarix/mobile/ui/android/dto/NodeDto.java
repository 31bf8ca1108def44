package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

/**
 * 工作流节点 (a flow node that a task can be sent to), sent to the mobile client as JSON.
 */
public class NodeDto implements Serializable {
	/**
	 * serialVersionUID is fixed at 1L, so Java deserialization also accepts older streams. Fields
	 * missing from a stream come back as 0 or null, not "", because field initializers do not run
	 * when a Serializable class is deserialized.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * nodeCode defaults to 0 and nodeName to "", so a node that is never filled still has no null
	 * fields.
	 */
	public int nodeCode = 0;
	public String nodeName = "";

	public void setNodeCode(int nodeCode) {
		this.nodeCode = nodeCode;
	}

	public int getNodeCode() {
		return nodeCode;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeName() {
		return nodeName;
	}
}
