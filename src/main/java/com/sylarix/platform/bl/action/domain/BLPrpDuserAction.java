/*
 * Reads users through a DBPrpDuser made on each call over the given DBManager. BLPrpDuserFacade
 * opens that connection before the call and closes it after, so this action keeps no state of its
 * own.
 */
package com.sylarix.platform.bl.action.domain;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on PrpDuser: each works on the caller's DBManager.
 */
public class BLPrpDuserAction {

	public PrpDuserDto findByPrimaryKey(DBManager dbManager, String userCode) throws Exception {
		return new DBPrpDuser(dbManager).findByPrimaryKey(userCode);
	}

	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		return new DBPrpDuser(dbManager).findByConditions(conditions);
	}
}
