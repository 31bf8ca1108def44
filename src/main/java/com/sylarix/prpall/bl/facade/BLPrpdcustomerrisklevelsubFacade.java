package com.sylarix.prpall.bl.facade;

import com.sylarix.prpall.dto.domain.PrpdcustomerrisklevelsubDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpdcustomerrisklevelsub;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

/**
 * The risk levels given to the customers of a business (table Prpdcustomerrisklevelsub).
 */
public class BLPrpdcustomerrisklevelsubFacade {
	public BLPrpdcustomerrisklevelsubFacade() {
	}

	/**
	 * 插入客户风险等级记录, in a transaction of its own.
	 */
	public void insert(PrpdcustomerrisklevelsubDto prpdcustomerrisklevelsubDto) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			dbManager.beginTransaction();
			new DBPrpdcustomerrisklevelsub(dbManager).insert(prpdcustomerrisklevelsubDto);
			// The commit is on a connection of its own, so the row stays even if the caller's
			// later work fails.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Undoes the insert before the exception goes on, so a failed call leaves no row;
			// close still runs in the finally.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}
}
