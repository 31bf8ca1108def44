/*
 * Extends the foreign-key base action, so it inherits insert, update, counting, condition queries,
 * and lookup and delete keyed by table name plus column name, and adds a convertDto hook.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfForeignKeyDto;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLWfForeignKeyAction extends BLWfForeignKeyActionBase {
    private static Log logger = LogFactory.getLog(BLWfForeignKeyAction.class);

    public void convertDto(DBManager dbm, WfForeignKeyDto wfForeignKeyDto, String state) throws
        Exception {
    }
}
