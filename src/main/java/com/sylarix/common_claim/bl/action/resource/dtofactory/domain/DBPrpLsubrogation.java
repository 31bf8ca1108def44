/*
 * Ties the inherited DBPrpLsubrogationBase behaviour to the given DBManager, adding only a
 * framework logger and a pass-through constructor.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class DBPrpLsubrogation extends DBPrpLsubrogationBase {
    private static Logger logger = Logger.getLogger(DBPrpLsubrogation.class);
    public DBPrpLsubrogation(DBManager dbManager) {
        super(dbManager);
    }
}
