package com.sylarix.newClaim.bl.facade;

import com.sylarix.newClaim.dto.domain.PrpLinjuryPersonDto;
import com.sylarix.newClaim.resource.dtofactory.domain.DBPrpLinjuryPerson;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Facade of the injured person of a registration (PrpLinjuryPerson).
 */
public class BLPrpLinjuryFacadeBase {

	/**
	 * The injured person of the given registration; null when there is none.
	 */
	public PrpLinjuryPersonDto findByPrimaryKey(String registNo) throws Exception {
		// Each call opens its own connection on undwrtDataSource and closes it in finally, also
		// when the query throws. The caller holds no connection afterwards.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			return new DBPrpLinjuryPerson(dbManager).findByPrimaryKey(registNo);
		} finally {
			dbManager.close();
		}
	}
}
