/*
 * Runs one query command for underwriting opinion records from a condition string and returns its
 * result cast to Collection, which throws ClassCastException if the command returns another type.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.ui.model.UwNotionFindByConditionsCommand;

import java.util.Collection;

/**
 *核保意见 UIAction层
 根据条件查询核保意见信息
 */

public class UIUwNotionAction {

    /**
     * 功能：根据查询条件查询核保意见信息
     *
     * @param conditions
     * @return
     */
    public Collection findByConditions(String conditions) throws Exception {
        UwNotionFindByConditionsCommand uwNotionFindByConditionsCommand = new
                UwNotionFindByConditionsCommand(conditions);
        return (Collection) uwNotionFindByConditionsCommand.execute();
    }

}
