/*
 * Concrete action type for PrpLhandleTaskDto records that inherits the base class's data
 * operations and adds a convertDto entry point taking a DBManager, the DTO and a mode string.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.PrpLhandleTaskDto;

public class BLPrpLhandleTaskAction extends BLPrpLhandleTaskActionBase {

    private static Logger logger = Logger.getLogger(BLPrpLhandleTaskAction.class);

    public void convertDto(DBManager dbManager, PrpLhandleTaskDto prpLhandleTaskDto, String mode) throws Exception {
    }

}
