package com.sylarix.utiall.blsvr;

import com.sylarix.utiall.dbsvr.DBPrpDagent;

/**
 * Translates the codes of PrpDagent into their names.
 */
public class BLPrpDagent {

	/**
	 * The name of the agent: the Chinese one, or the English one where isChinese is false; "" when
	 * there is no such agent.
	 */
	public String translateCode(String agentCode, boolean isChinese) throws Exception {
		DBPrpDagent dbPrpDagent = new DBPrpDagent();
		// Any non-zero result of getInfo, not only a missing agent, gives the empty name.
		if (dbPrpDagent.getInfo(agentCode) != 0) {
			return "";
		}
		return isChinese ? dbPrpDagent.getAgentName() : dbPrpDagent.getAgentEName();
	}
}
