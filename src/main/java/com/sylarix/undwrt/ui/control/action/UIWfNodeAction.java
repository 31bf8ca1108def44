/*
 * Queries workflow node data through one command class, choosing between node and model lookups
 * only by the selector string passed with the conditions.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.ui.model.SWfNodeFindByConditionsCommand;

import java.util.Collection;

/**
 *工作流节点 UIAction层
 根据条件查询工作流节点信息
 */

public class UIWfNodeAction {

    /**
     * 功能：根据查询条件查询工作流节点信息
     *
     * @param conditions
     * @return
     */
    public Collection findByConditions(String conditions) throws Exception {
        SWfNodeFindByConditionsCommand wfNodeFindByConditionsCommand = new
                SWfNodeFindByConditionsCommand(conditions, "G");
        // Selector "G" is the only difference from getModelInfo, which passes "S" to the same
        // command.
        return (Collection) wfNodeFindByConditionsCommand.execute();
    }

    /**
     * 功能：根据查询条件查询工作流模型信息
     *
     * @param conditions
     * @return
     */
    public Collection getModelInfo(String conditions) throws Exception{
        SWfNodeFindByConditionsCommand wfNodeFindByConditionsCommand = new
                SWfNodeFindByConditionsCommand(conditions, "S");
        // The result is cast to Collection, so any other type throws ClassCastException.
        return (Collection) wfNodeFindByConditionsCommand.execute();
    }

}
