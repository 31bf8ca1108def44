/*
 * Each query opens its own connection to the data source named by sysconst.DDCCDATASOURCE, reads
 * the matching PrpPitemKind rows, and closes the connection in the finally block, even when the
 * read throws.
 */
package com.sylarix.prpall.bl.facade;

import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPitemKind;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * The item kinds of endorsements (table PrpPitemKind).
 */
public class BLPrpPitemKindFacade {
	public BLPrpPitemKindFacade() {
	}

	/**
	 * 根据条件查询批单险别表数据
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			return new DBPrpPitemKind(dbManager).findByConditions(conditions);
		} finally {
			dbManager.close();
		}
	}
}
