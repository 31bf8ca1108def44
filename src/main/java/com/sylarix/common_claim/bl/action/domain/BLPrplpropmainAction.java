/*
 * Subclass of BLPrplpropmainActionBase whose one added method, convertDto, has an empty body and
 * so changes neither the PrplpropmainDto nor the database.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.dto.custom.PrplpropmainDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrplpropmainAction extends BLPrplpropmainActionBase {
	private static Logger logger = Logger.getLogger(BLPrplpropmainAction.class);

    public void convertDto(DBManager dbManager, PrplpropmainDto prplpropmainDto, String mode) throws Exception {

    }
}
