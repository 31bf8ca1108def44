package com.sylarix.reins.out.mergeDanger.bl.facade;

import com.sylarix.reins.out.mergeDanger.bl.action.domain.BLPrpCdangerMainAction;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Facade of PrpCdangerMain (the merged danger units): each method opens a connection on the
 * reinsurance data source, runs the BLPrpCdangerMainAction (the writing ones in a transaction) and
 * closes the connection.
 */
public class BLPrpCdangerMainFacade {

	/**
	 * The row of the given key; null when there is none.
	 */
	public PrpCdangerMainDto findByPrimaryKey(String unitCertiNo, int dangerNo) throws Exception {
		// Each call gets its own DBManager, so no connection is shared between calls.
		DBManager dbManager = new DBManager();
		try {
			// The data source name is read from the sysconst.REINS_JNDI setting on every call.
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			return new BLPrpCdangerMainAction().findByPrimaryKey(dbManager, unitCertiNo, dangerNo);
		} finally {
			// Runs after the return and after any exception, so the connection is released either
			// way.
			dbManager.close();
		}
	}
}
