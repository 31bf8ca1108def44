package com.sylarix.platform.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

/**
 * Reads the table SWfNode (the nodes of the workflow models) for the platform: the
 * work stands in undwrt's DBSWfNode.
 */
public class DBSwfNode extends com.sylarix.undwrt.resource.dtofactory.domain.DBSWfNode {

	/**
	 * Only passes the DBManager on; every query is the parent's.
	 */
	public DBSwfNode(DBManager dbManager) {
		super(dbManager);
	}
}
