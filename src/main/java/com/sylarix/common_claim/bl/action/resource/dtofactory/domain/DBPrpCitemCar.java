/*
 * Binds the inherited DBPrpCitemCarBase data access to a caller-supplied DBManager; the class
 * itself adds only a logger and this constructor.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBPrpCitemCar extends DBPrpCitemCarBase{
    private static Log log = LogFactory.getLog(DBPrpCitemCar.class.getName());
    public DBPrpCitemCar(DBManager dbManager) {
        super(dbManager);
    }
}
