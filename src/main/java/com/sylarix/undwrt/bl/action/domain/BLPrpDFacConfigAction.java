/*
 * Concrete action type for PrpDFacConfigDto records that inherits the insert, delete, update,
 * lookup and count operations of BLPrpDFacConfigActionBase and adds a convertDto entry point
 * taking a mode string.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.PrpDFacConfigDto;

public class BLPrpDFacConfigAction extends BLPrpDFacConfigActionBase {

    private static Logger logger = Logger.getLogger(BLPrpDFacConfigAction.class);

    public void convertDto(DBManager dbManager, PrpDFacConfigDto prpDFacConfigDto, String mode) throws Exception {
    }

}
