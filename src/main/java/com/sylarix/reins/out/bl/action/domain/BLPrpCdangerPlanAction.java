package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.PrpCdangerPlanDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerPlan;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Business actions on PrpCdangerPlan (the payment plan of a policy's danger units), each on the
 * caller's DBManager.
 */
public class BLPrpCdangerPlanAction {

	/**
	 * Inserts one row.
	 */
	public void insert(DBManager dbManager, PrpCdangerPlanDto prpCdangerPlanDto) throws Exception {
		// Nothing is committed here: the insert stays in whatever transaction the caller's manager
		// has open.
		new DBPrpCdangerPlan(dbManager).insert(prpCdangerPlanDto);
	}
}
