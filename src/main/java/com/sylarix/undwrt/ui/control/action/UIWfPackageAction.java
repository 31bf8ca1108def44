/*
 * Runs one query command for workflow batch package records from a condition string and returns
 * its result cast to Collection, throwing ClassCastException if the command returns another type.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.ui.model.WfPackageFindByConditionsCommand;

import java.util.Collection;

/**
 *工作流批处理包 UIAction层
 根据条件查询批处理包信息
 */

public class UIWfPackageAction {

    /**
     * 功能：根据查询条件查询工作流批处理包信息
     *
     * @param conditions
     * @return
     */
    public Collection findByConditions(String conditions) throws Exception {
        WfPackageFindByConditionsCommand wfPackageFindByConditionsCommand = new
                WfPackageFindByConditionsCommand(conditions);
        return (Collection) wfPackageFindByConditionsCommand.execute();
    }

}
