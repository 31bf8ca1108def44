/*
 * Extends BLUwReDupActionBase to inherit its ReDup data-access methods. It adds a convertDto
 * method whose body does nothing with its arguments.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwReDupDto;

public class BLUwReDupAction extends BLUwReDupActionBase {

    private static Logger logger = Logger.getLogger(BLUwReDupAction.class);
    public BLUwReDupAction() {}

    public void convertDto(DBManager dbManager, UwReDupDto tUwReDupDto,
                           String userCode) throws Exception {
    }
}
