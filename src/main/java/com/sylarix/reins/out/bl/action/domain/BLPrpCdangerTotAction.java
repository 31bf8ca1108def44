package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.PrpCdangerTotDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerTot;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Business actions on PrpCdangerTot (the totals by currency of a policy's danger units), each on the
 * caller's DBManager.
 */
public class BLPrpCdangerTotAction {

	/**
	 * Inserts one row.
	 */
	public void insert(DBManager dbManager, PrpCdangerTotDto prpCdangerTotDto) throws Exception {
		new DBPrpCdangerTot(dbManager).insert(prpCdangerTotDto);
	}
}
