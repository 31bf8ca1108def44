package com.sylarix.reins.out.mergeDanger.bl.action.domain;

import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Business actions on PrpCdangerMain (the merged danger units), each on the caller's DBManager.
 */
public class BLPrpCdangerMainAction {

	/**
	 * The row of the given key; null when there is none.
	 */
	public PrpCdangerMainDto findByPrimaryKey(DBManager dbManager, String unitCertiNo, int dangerNo) throws Exception {
		// A new DBPrpCdangerMain is built for each call on the caller's DBManager. This method
		// neither opens nor closes the connection, so the caller owns its lifetime.
		return new DBPrpCdangerMain(dbManager).findByPrimaryKey(unitCertiNo, dangerNo);
	}
}
