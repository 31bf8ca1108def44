/*
 * Wraps three commands for the current workflow work log: reading the highest serial number for a
 * message id, saving a collection of log records in one command, and querying records by a
 * condition string.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.ui.model.WfMessageFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.WfMessageGetMaxSerialNoCommand;
import com.sylarix.undwrt.ui.model.WfMessageSaveCommand;

import java.util.Collection;

/**
 * 工作流当前工作日志 UIAction 层
 */

public class UIWfMessageAction {

    /**
     * 获取某个工作流当前工作日志的最大序列号
     * @param  messageId String        WFMESSAGE 主键
     * @return int                     序列号
     * @throws Exception
     */
    public int getMaxSerialNo(String messageId) throws Exception {
        WfMessageGetMaxSerialNoCommand wfMessageGetMaxSerialNoCommand = new WfMessageGetMaxSerialNoCommand(messageId);
        // The result is cast to Integer and unboxed, so a null result throws NullPointerException
        // and a non-Integer result throws ClassCastException.
        return (Integer)wfMessageGetMaxSerialNoCommand.execute();
    }

    /**
     * 保存工作流当前工作日志
     * @param wfMessageDtoList Collection
     * @throws Exception
     */
    public void save(Collection wfMessageDtoList) throws Exception {
        WfMessageSaveCommand wfMessageSaveCommand = new WfMessageSaveCommand(wfMessageDtoList);
        // All records in the collection go to a single save command.
        wfMessageSaveCommand.execute();
    }

    /**
     * 根据查询条件查询工作流当前工作日志
     * @param conditions
     * @return
     */
    public Collection findByConditions(String conditions) throws Exception{
        WfMessageFindByConditionsCommand wfMessageFindByConditionsCommand = new WfMessageFindByConditionsCommand(conditions);
        // A result that is not a Collection fails the cast.
        return (Collection)wfMessageFindByConditionsCommand.execute();
    }
}
