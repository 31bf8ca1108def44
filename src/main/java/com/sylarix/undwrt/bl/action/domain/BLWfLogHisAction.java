/*
 * Extends the log history base action, so it inherits insert, update, counting, condition queries,
 * and lookup and delete keyed by flow ID plus log number, and adds a convertDto hook.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfLogHisDto;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLWfLogHisAction extends BLWfLogHisActionBase {
    private static Log logger = LogFactory.getLog(BLWfLogHisAction.class);

    public void convertDto(DBManager dbm, WfLogHisDto wfLogHisDto, String state) throws Exception {
    }
}
