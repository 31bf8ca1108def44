/*
 * Concrete action type for PrpCengageDto records that inherits every operation of
 * BLPrpCengageActionBase and adds a convertDto entry point taking a DBManager, the DTO and a mode
 * string.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.PrpCengageDto;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpCengageAction extends BLPrpCengageActionBase {

    private static Log logger = LogFactory.getLog(BLPrpCengageAction.class);

    public void convertDto(DBManager dbManager, PrpCengageDto prpCengageDto, String mode) throws Exception {
    }

}
