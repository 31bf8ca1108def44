/*
 * A concrete data-access class for WfLogHis that adds no members and hands the DBManager to the
 * DBWfLogHisBase constructor.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfLogHis extends DBWfLogHisBase {
    private static Log logger = LogFactory.getLog(DBWfLogHis.class);

    public DBWfLogHis(DBManager dbManager) {
        super(dbManager);
    }
}
