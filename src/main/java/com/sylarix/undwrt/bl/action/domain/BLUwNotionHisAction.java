/*
 * Extends BLUwNotionHisActionBase and inherits all of its notion history data-access methods. It
 * adds a convertDto method whose body does nothing with the DBManager, DTO or user code it
 * receives.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwNotionHisDto;

public class BLUwNotionHisAction extends BLUwNotionHisActionBase {

    private static Logger logger = Logger.getLogger(BLUwNotionHisAction.class);
    public BLUwNotionHisAction() {}

    public void convertDto(DBManager dbManager,
                           UwNotionHisDto tUwNotionHisDto, String userCode) throws
            Exception {
    }
}
