package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfPackageHisDto;

/**
 * Adds convertDto on top of the inherited WfPackageHis data access. All storage calls come from
 * the base class.
 */
public class BLWfPackageHisAction extends BLWfPackageHisActionBase{
    private static Logger logger = Logger.getLogger(BLWfPackageHisAction.class);

    /**
     * 转换WfPackageHis对象
     * @param dbManager DBManager
     * @param dto WfPackageHisDto
     * @param mode String
     * @throws Exception
     */
    public void convertDto(DBManager dbManager, WfPackageHisDto dto, String mode) throws Exception {

    }
}
