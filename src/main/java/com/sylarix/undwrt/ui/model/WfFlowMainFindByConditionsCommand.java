/*
 * Wraps a conditions string, optionally with two ints, as a command. Its executeCommand creates
 * the business facade by reflection and calls findByConditions with the stored arguments. The
 * constructors fill params and paramTypes in matching order, and executeCommand reads both.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>
 * Title:流程模型配置 WfFlowMainFindByConditionsCommand
 * </p>
 * <p>
 * Description: WfFlowMainFindByConditionsCommand 对流程模型配置 进行条件查询 UI的command类
 * </p>
 */
public class WfFlowMainFindByConditionsCommand extends BaseCommand
{

    public WfFlowMainFindByConditionsCommand(String Conditions)
    				throws Exception
    {
        params = (new Object[]
                {Conditions });
        paramTypes = (new Class[]
                {Class.forName("java.lang.String") });

    }

    public WfFlowMainFindByConditionsCommand(String Conditions, int pageNumber,
                                             int groupCount)
                    throws Exception
    {
        params = (new Object[]
                {Conditions, new Integer(pageNumber), new Integer(groupCount) });
        // Integer.TYPE is primitive int, so the lookup matches findByConditions(String, int, int),
        // and invoke unboxes the Integer values.
        paramTypes = (new Class[]
                {Class.forName("java.lang.String"), Integer.TYPE, Integer.TYPE });
    }

    @Override
	public Object executeCommand() throws Exception
    {
        Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLWfFlowMainFacade");
        // This needs a public no-argument constructor, and a fresh facade is created on each call.
        Object server = clz.newInstance();
        Method method = clz.getMethod("findByConditions", paramTypes);
        return method.invoke(server, params);
    }

    private Class paramTypes[];
    private Object params[];

}
