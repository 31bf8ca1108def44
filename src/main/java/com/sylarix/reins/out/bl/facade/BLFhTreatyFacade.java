package com.sylarix.reins.out.bl.facade;

import com.sylarix.reins.out.bl.action.domain.BLFhTreatyAction;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Facade of FhTreaty (the treaties): each method opens a connection on the reinsurance data source,
 * runs the BLFhTreatyAction (the writing ones in a transaction) and closes the connection.
 */
public class BLFhTreatyFacade {

	/**
	 * The row of the given key; null when there is none.
	 */
	public FhTreatyDto findByPrimaryKey(String treatyNo) throws Exception {
		// This is a plain read with no transaction. The connection closes in finally whether the
		// lookup returns a row, returns null or throws.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			return new BLFhTreatyAction().findByPrimaryKey(dbManager, treatyNo);
		} finally {
			dbManager.close();
		}
	}
}
