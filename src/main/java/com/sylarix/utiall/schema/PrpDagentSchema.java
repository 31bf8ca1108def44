/*
 * Holds one agent row as three text fields behind plain getters and setters. Each field starts as
 * "" and nothing checks or converts what a setter stores, so a getter returns exactly the value
 * last set, null included.
 */
package com.sylarix.utiall.schema;

import java.io.Serializable;

/**
 * A row of PrpDagent: an agent, by its code and names.
 */
public class PrpDagentSchema implements Serializable {
	/**
	 * Fixed at 1 so the serialized form keeps one version number while the fields stay as they
	 * are.
	 */
	private static final long serialVersionUID = 1L;
	private String agentCode = "";
	private String agentName = "";
	private String agentEName = "";

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentEName(String agentEName) {
		this.agentEName = agentEName;
	}

	public String getAgentEName() {
		return agentEName;
	}
}
