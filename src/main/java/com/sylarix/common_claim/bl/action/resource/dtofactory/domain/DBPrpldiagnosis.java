/*
 * Ties the inherited DBPrpldiagnosisBase behaviour to the given DBManager, adding only a framework
 * logger and a pass-through constructor.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class DBPrpldiagnosis extends DBPrpldiagnosisBase {
    private static Logger logger = Logger.getLogger(DBPrpldiagnosis.class);
    public DBPrpldiagnosis(DBManager dbManager) {
        super(dbManager);
    }
}
