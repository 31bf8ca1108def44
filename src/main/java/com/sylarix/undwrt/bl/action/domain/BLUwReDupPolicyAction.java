/*
 * Extends BLUwReDupPolicyActionBase and inherits whatever that class provides. It adds a
 * convertDto method that takes a DBManager, a policy DTO and a user code, and whose body performs
 * no work.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwReDupPolicyDto;

public class BLUwReDupPolicyAction extends BLUwReDupPolicyActionBase {

    private static Logger logger =
            Logger.getLogger(BLUwReDupPolicyAction.class);
    public BLUwReDupPolicyAction() {}

    public void convertDto(DBManager dbManager,
                           UwReDupPolicyDto tUwReDupPolicyDto,
                           String userCode) throws Exception {
    }
}
