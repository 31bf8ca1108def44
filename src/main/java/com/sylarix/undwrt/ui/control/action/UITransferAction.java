/*
 * Builds a workflow query condition from four request parameters, finds matching workflow main
 * records with it, and saves four collections of transfer data through a single command. The
 * condition builder uses the same name and flag arrays as the other UIQueryAction callers.
 * findByConditions and save each create one command and run it once, and any exception propagates
 * to the caller.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.ui.model.TransferSaveCommand;
import com.sylarix.undwrt.ui.model.WfFlowMainFindByConditionsCommand;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**The action to query and save transfer records **/
public class UITransferAction {

    private static final Log logger = LogFactory.getLog(UITransferAction.class);

    //查询条件=====
    /**
     * Generates the query conditions;
     *
     * @param request--web servlet request
     */
    public String requestGenQueryConditions(HttpServletRequest request) {
        //1.参数声明
        String conditions = "";
        // paralist and ruleFlagList are parallel: creatDate and closeDate carry flag "2", while
        // flowID and flowStatus carry "0". Unlike the risk-info builders, no column array is
        // built, and null is passed in its place to getConditions.
        String[] paralist = new String[4];
        String[] ruleFlagList = new String[4];
        String[] tagList = null;
        String[] valueList = null;
        UIQueryAction action = new UIQueryAction();

        paralist[0] = "flowID";
        ruleFlagList[0] = "0";

        paralist[1] = "flowStatus";
        ruleFlagList[1] = "0";

        paralist[2] = "creatDate";
        ruleFlagList[2] = "2";

        paralist[3] = "closeDate";
        ruleFlagList[3] = "2";


        //2.根据上述参数的声明来获取响应的tag(关键字，如：like,<,>等等)，value列表
        tagList = action.getTags(request, paralist);
        valueList = action.getValues(request, paralist);

        //3.获取查询的条件－－字符串
        conditions = action.getConditions(request, paralist, ruleFlagList, tagList, valueList, null);

        // The guard skips building the log message string when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug("requestGenQueryConditions(HttpServletRequest) - ---------conditions----------" + conditions);
        }
        return conditions;
    }


    /**
     * 根据查询条件查找并返回工作流主表记录
     *
     * @param conditions
     * @return Collection -- 将数据库中满足条件的数据组装成 Collection 的Dto 列表
     * @throws Exception
     */
    public Collection findByConditions(String conditions) throws Exception {
        WfFlowMainFindByConditionsCommand cmd = new WfFlowMainFindByConditionsCommand(conditions);
        return (Collection) cmd.execute();
    }

    /**
     * Save the transfer records information
     *
     * @throws Exception
     */
    public void save(Collection wfFlowMainHisDtoList, Collection wfLogHisDtoList, Collection wfPackageHisDtoList, Collection uwNotionDtoList) throws Exception {
        TransferSaveCommand cmd = new TransferSaveCommand(wfFlowMainHisDtoList, wfLogHisDtoList, wfPackageHisDtoList, uwNotionDtoList);
        cmd.execute();
    }
}
