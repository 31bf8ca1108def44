/*
 * Builds a query command for the history facade. A constructor records the conditions string and,
 * in the three-argument form, two ints. Later, executeCommand looks up and invokes the matching
 * findByConditions on a newly created BLWfFlowMainHisFacade.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>Title:流程模型配置历史表</p>
 * <p>Description:WfFlowMainHisFindByConditionsCommand 对流程模型配置历史表 进行条件查询  UI的command类</p>
 */
public class WfFlowMainHisFindByConditionsCommand extends BaseCommand
{

    public WfFlowMainHisFindByConditionsCommand(String Conditions) throws
        Exception
    {
        params = (new Object[]
                  {Conditions
        });
        paramTypes = (new Class[]
                      {Class.forName("java.lang.String")
        });

    }

    public WfFlowMainHisFindByConditionsCommand(String Conditions,
                                                int pageNumber, int groupCount) throws
        Exception
    {
        params = (new Object[]
                  {Conditions, new Integer(pageNumber), new Integer(groupCount)
        });
        // The class array must line up one-to-one with params; using Integer.class instead of
        // Integer.TYPE would look for a method with Integer parameters rather than int.
        paramTypes = (new Class[]
                      {Class.forName("java.lang.String"), Integer.TYPE, Integer
                      .TYPE
        });
    }

    @Override
	public Object executeCommand() throws Exception
    {
        Class clz =
            Class.forName(
                "com.sylarix.undwrt.bl.facade.BLWfFlowMainHisFacade");
        Object server = clz.newInstance();
        Method method = clz.getMethod("findByConditions", paramTypes);
        // An exception thrown inside findByConditions reaches the caller wrapped in
        // InvocationTargetException.
        return method.invoke(server, params);
    }

    private Class paramTypes[];
    private Object params[];

}
