package com.sylarix.prpall.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on the policy main table. The same actions stand in underwriting's
 * BLPrpCmainAction, whose methods take the DBManager last; this class adds the form that takes it
 * first, as the other BL actions of this generation do.
 */
public class BLPrpCmainAction extends com.sylarix.undwrt.bl.action.custom.BLPrpCmainAction {
	public BLPrpCmainAction() {
	}

	/**
	 * 根据条件查询保单主表
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// The swapped argument types resolve to the inherited (String, DBManager) overload, so
		// this method never calls itself.
		return findByConditions(conditions, dbManager);
	}
}
