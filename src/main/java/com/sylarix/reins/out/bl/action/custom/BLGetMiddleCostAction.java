package com.sylarix.reins.out.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

/**
 * The middle cost (intermediary cost) that reinsurance deducts from the premium it cedes.
 */
public class BLGetMiddleCostAction {

	/**
	 * The change of middle cost that the endorsement brings: its change of premium at the
	 * middle-cost rate (disRate1, in percent) of its main row; 0 when the endorsement has none.
	 */
	public double getEndorMiddleCost(String endorseNo, String policyNo, DBManager dbManager) throws Exception {
		// The main row is found by the endorsement number alone.
		PrpPmainDto prpPmainDto = new DBPrpPmain(dbManager).findByPrimaryKey(endorseNo);
		if (prpPmainDto == null) {
			return 0;
		}
		// For example, a premium change of 12000 at disRate1 5 gives 600.00. A cut in premium
		// gives a negative cost.
		return Str.round(prpPmainDto.getChgPremium() * prpPmainDto.getDisRate1() / 100, 2);
	}
}
