/*
 * Ties the inherited DBPrpldeductcondfranchiseBase behaviour to the given DBManager, adding only a
 * framework logger and a pass-through constructor to it.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class DBPrpldeductcondfranchise extends DBPrpldeductcondfranchiseBase{
    private static Logger logger = Logger.getLogger(DBPrpldeductcondfranchise.class);
    public DBPrpldeductcondfranchise(DBManager dbManager) {
        super(dbManager);
    }
}
