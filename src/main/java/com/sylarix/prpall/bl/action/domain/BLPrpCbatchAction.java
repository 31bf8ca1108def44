package com.sylarix.prpall.bl.action.domain;

import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCbatch;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on the table PrpCbatch: the visa batches that a policy uses.
 */
public class BLPrpCbatchAction {
	public BLPrpCbatchAction() {
	}

	/**
	 * 根据条件查询PrpCbatch表数据
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Runs on the caller's DBManager: opening it, any transaction and closing it are left to
		// the caller.
		return new DBPrpCbatch(dbManager).findByConditions(conditions);
	}
}
