/*
 * Extends the flow-main history base action, so it inherits insert, delete, update, lookup by flow
 * ID, counting and paged or unpaged condition queries, and adds a convertDto hook.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfFlowMainDto;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLWfFlowMainHisAction extends BLWfFlowMainHisActionBase {
    private static Log logger = LogFactory.getLog(BLWfFlowMainHisAction.class);

    public void convertDto(DBManager dbm, WfFlowMainDto wfFlowMainDto, String state) throws
        Exception {
    }
}
