/*
 * All path table access comes from DBSWfPathBase; this subclass only hands the DBManager to it.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBSWfPath extends DBSWfPathBase
{

    private static Log logger = LogFactory.getLog(DBSWfPath.class);

    public DBSWfPath(DBManager dbManager)
    {
        super(dbManager);
    }
}
