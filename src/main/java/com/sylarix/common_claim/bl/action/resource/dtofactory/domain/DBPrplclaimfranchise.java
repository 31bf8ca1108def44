/*
 * Ties the inherited DBPrplclaimfranchiseBase behaviour to the given DBManager, adding only a
 * framework logger and a pass-through constructor.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class DBPrplclaimfranchise extends DBPrplclaimfranchiseBase {
    private static Logger logger = Logger.getLogger(DBPrplclaimfranchise.class);
    public DBPrplclaimfranchise(DBManager dbManager) {
        super(dbManager);
    }
}
