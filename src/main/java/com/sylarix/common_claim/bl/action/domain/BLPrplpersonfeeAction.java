/*
 * Subclass of BLPrplpersonfeeActionBase that inherits all data access; its convertDto has an empty
 * body and leaves the DTO and the database untouched.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.dto.custom.PrplpersonfeeDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrplpersonfeeAction extends BLPrplpersonfeeActionBase {
    private static Logger logger = Logger
            .getLogger(BLPrplpersonfeeAction.class);

    public void convertDto(DBManager dbManager, PrplpersonfeeDto prplpersonfeeDto, String mode) throws Exception {

    }
}
