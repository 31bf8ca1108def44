/*
 * Subclass that only hands the given DBManager to its base class constructor; any data access it
 * offers is inherited.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfDataDict extends DBWfDataDictBase {
    private static Log logger=LogFactory.getLog(DBWfDataDict.class);

    public DBWfDataDict(DBManager dbManager){
            super(dbManager);
    }
}
