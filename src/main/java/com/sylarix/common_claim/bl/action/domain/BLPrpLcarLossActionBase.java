package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrpLcarLoss;
import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrplpersonmain;
import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrplpropmain;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * The survey results of the registrations that go up to the industry platform: the certain losses
 * of vehicles, the property losses and the injured persons. Each reads the given table (the loss
 * table or its upload copy) for the compulsory car risks when riskFlag is true and for the other
 * risks when it is false.
 */
public class BLPrpLcarLossActionBase {

	/**
	 * The vehicle losses (PrpLcarLossDto) of the given table that match the conditions.
	 */
	public Collection findByCertaConditions(DBManager dbManager, String conditions, String tableName, boolean riskFlag)
			throws Exception {
		// pageNo 0 and rowsPerPage 0 are passed, which is the no-paging call used by the finders
		// shown in this layer. The table name and flag go through as given.
		return new DBPrpLcarLoss(dbManager).findBySurveConditions(conditions, tableName, riskFlag, 0, 0);
	}

	/**
	 * The property losses (PrplpropmainDto) of the given table that match the conditions.
	 */
	public Collection findByPropcConditions(DBManager dbManager, String conditions, String tableName, boolean riskFlag)
			throws Exception {
		// findByPropcConditions reads property losses, not persons; the tableName must be a
		// property table.
		return new DBPrplpropmain(dbManager).findBySurveConditions(conditions, tableName, riskFlag, 0, 0);
	}

	/**
	 * The injured persons (PrplpersonmainDto) of the given table that match the conditions.
	 */
	public Collection findByWoundConditions(DBManager dbManager, String conditions, String tableName, boolean riskFlag)
			throws Exception {
		// findByWoundConditions reads injured persons; the tableName must be a person table.
		return new DBPrplpersonmain(dbManager).findBySurveConditions(conditions, tableName, riskFlag, 0, 0);
	}
}
