package com.sylarix.prpall.bl.action.domain;

import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPbatch;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on the table PrpCPbatch: the visa batches that a policy uses.
 */
public class BLPrpCPbatchAction {
	public BLPrpCPbatchAction() {
	}

	/**
	 * 根据条件查询PrpCPbatch表数据
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Runs on the caller's DBManager: opening it, any transaction and closing it are left to
		// the caller.
		return new DBPrpCPbatch(dbManager).findByConditions(conditions);
	}
}
