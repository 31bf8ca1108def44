package com.sylarix.prpall.bl.action.domain;

import com.sylarix.prpall.dto.domain.PrpWflogGroupDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpWflogGroup;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Business actions on the table PrpWflogGroup: the workflow log of a group of businesses.
 */
public class BLWflogGroupAction {
	public BLWflogGroupAction() {
	}

	/**
	 * 插入PrpWflogGroup表的数据
	 */
	public void insert(DBManager dbManager, PrpWflogGroupDto prpWflogGroupDto) throws Exception {
		// Uses the caller's DBManager, so the insert is committed or rolled back with the caller's
		// transaction, never here.
		new DBPrpWflogGroup(dbManager).insert(prpWflogGroupDto);
	}
}
