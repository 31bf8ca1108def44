package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfPathLogDto;

/**
 * Adds convertDto on top of the inherited WfPathLog data access. All storage calls come from the
 * base class.
 */
public class BLWfPathLogAction extends BLWfPathLogActionBase{
    private static Logger logger = Logger.getLogger(BLWfPathLogAction.class);

    /**
     * 转换WfPathLog对象
     * @param dbManager DBManager
     * @param dto WfPathLogDto
     * @param mode String
     * @throws Exception
     */
    public void convertDto(DBManager dbManager, WfPathLogDto dto, String mode) throws Exception {

    }
}
