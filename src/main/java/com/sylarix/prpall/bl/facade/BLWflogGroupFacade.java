package com.sylarix.prpall.bl.facade;

import com.sylarix.prpall.resource.dtofactory.domain.DBPrpWflogGroup;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * The workflow log of a group of businesses (table PrpWflogGroup), each call on a connection of
 * its own.
 */
public class BLWflogGroupFacade {
	public BLWflogGroupFacade() {
	}

	/**
	 * 根据条件查询PrpWflogGroup表数据
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			return new DBPrpWflogGroup(dbManager).findByConditions(conditions);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * 根据条件查询PrpWflogGroup表的记录数
	 */
	public int getCount(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			// A connection separate from the one findByConditions uses, so a count and a list read
			// in two calls need not agree if rows change between them.
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			return new DBPrpWflogGroup(dbManager).getCount(conditions);
		} finally {
			dbManager.close();
		}
	}
}
