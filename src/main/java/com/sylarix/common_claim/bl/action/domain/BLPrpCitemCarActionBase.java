package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.claim.dto.domain.PrpCitemCarDto;
import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrpCitemCar;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Business logic of the table PrpCitemCar (the insured vehicles of a policy).
 */
public class BLPrpCitemCarActionBase {

	/**
	 * The vehicle of the given policy item; null when there is none.
	 */
	public PrpCitemCarDto findByPrimaryKey(DBManager dbManager, String policyNo, int itemNo) throws Exception {
		// The caller's DBManager is used, and nothing is opened or closed here.
		DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
		return dbPrpCitemCar.findByPrimaryKey(policyNo, itemNo);
	}
}
