/*
 * Data access for UwReDupPolicy that only hands its DBManager to DBUwReDupPolicyBase and adds no
 * members of its own.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBUwReDupPolicy extends DBUwReDupPolicyBase {

	private static Log logger = LogFactory.getLog(DBUwReDupPolicy.class);

	public DBUwReDupPolicy(DBManager dbManager) {
		super(dbManager);
	}

}
