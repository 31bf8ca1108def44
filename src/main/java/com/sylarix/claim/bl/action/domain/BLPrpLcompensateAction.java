package com.sylarix.claim.bl.action.domain;

import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business logic of the table PrpLcompensate.
 */
public class BLPrpLcompensateAction {
	/**
	 * Finds the PrpLcompensate row of the given key; null when there is none.
	 */
	public PrpLcompensateDto findByPrimaryKey(DBManager dbManager, String compensateNo) throws Exception {
		DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
		return dbPrpLcompensate.findByPrimaryKey(compensateNo);
	}

	/**
	 * Finds the PrpLcompensate rows that match the conditions; blank conditions match every row.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
		// Blank conditions turn into 1=1, keeping the where clause valid and matching all rows.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return dbPrpLcompensate.findByConditions(conditions);
	}
}
