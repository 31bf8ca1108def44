/*
 * Concrete action type for PrpMaterialDto records that inherits every operation of
 * BLPrpMaterialActionBase and adds a convertDto entry point taking a DBManager, the DTO and a mode
 * string.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.PrpMaterialDto;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpMaterialAction extends BLPrpMaterialActionBase {

    private static Log logger = LogFactory.getLog(BLPrpMaterialAction.class);

    public void convertDto(DBManager dbManager, PrpMaterialDto prpMaterialDto, String mode) throws Exception {
    }

}
