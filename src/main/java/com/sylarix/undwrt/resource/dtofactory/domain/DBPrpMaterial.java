/*
 * Adds no behavior to DBPrpMaterialBase; its constructor only forwards the caller's DBManager to
 * the base.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBPrpMaterial extends DBPrpMaterialBase{
    private static Log logger = LogFactory.getLog(DBPrpMaterial.class);

	public DBPrpMaterial(DBManager p_dbManager) {
		super(p_dbManager);
	}
}
