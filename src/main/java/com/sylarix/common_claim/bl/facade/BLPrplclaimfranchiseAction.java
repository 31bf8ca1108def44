/*
 * Subclass of BLPrplclaimfranchiseActionBase that inherits its insert, delete, update, count and
 * query methods. It adds a convertDto hook whose body is empty, so calling it changes neither the
 * dto nor the database.
 */
package com.sylarix.common_claim.bl.facade;

import com.sylarix.common_claim.dto.custom.PrplclaimfranchiseDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrplclaimfranchiseAction extends BLPrplclaimfranchiseActionBase {

    private static Logger logger = Logger.getLogger(BLPrplclaimfranchiseAction.class);
    public BLPrplclaimfranchiseAction() {
    }

    /**
     * 在入库之前转换Dto
     * @param dbManager com.sylarix.sysframework.reference.DBManager
     * @param prplclaimfranchiseDto com.sylarix.common_claim.dto.custom.PrplclaimfranchiseDto
     * @param mode java.lang.String
     * @throws Exception if error
     */
    public void convertDto(DBManager dbManager, PrplclaimfranchiseDto prplclaimfranchiseDto, String mode) throws Exception {
    }
}
