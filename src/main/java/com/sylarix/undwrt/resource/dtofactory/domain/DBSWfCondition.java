/*
 * Ties DBSWfCondition to a DBManager by passing it to the DBSWfConditionBase constructor, adding
 * only a class-specific logger.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBSWfCondition extends DBSWfConditionBase{

	private static Log logger = LogFactory.getLog(DBSWfCondition.class);

	public DBSWfCondition(DBManager dbManager) {
		super(dbManager);
	}
}
