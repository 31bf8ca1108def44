/*
 * Person-record data access class that only passes the DBManager to its base class and declares a
 * logger field.
 */
package com.sylarix.newClaim.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBPrpLperson extends DBPrpLpersonBase {
    private static Log log = LogFactory.getLog(DBPrpLperson.class.getName());

    public DBPrpLperson(DBManager dbManager) {
        super(dbManager);
    }
}
