package com.sylarix.reins.utility.ui.control.action;

import com.sylarix.reins.utility.dto.domain.PrpDReinsDto;
import com.sylarix.reins.utility.resource.dtofactory.domain.DBPrpDReins;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

/**
 * The screens' access to the reinsurer code table PrpDReins.
 */
public class UIPrpDReinsAction {

	/**
	 * The reinsurer of the given code; null when there is none.
	 */
	public PrpDReinsDto findByPrimaryKey(String reinsCode) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			// Opens its own connection to the reinsurance data source. The finally block closes it
			// even when the read throws.
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			return new DBPrpDReins(dbManager).findByPrimaryKey(reinsCode);
		} finally {
			dbManager.close();
		}
	}
}
