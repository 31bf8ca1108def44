/*
 * Packages a conditions-based search against BLWfForeignKeyFacade as a command object. Arguments
 * are captured when it is built and replayed by reflection when executeCommand runs, which returns
 * whatever findByConditions returns.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>Title:工作流外部关联的实体信息表</p>
 * <p>Description:WfForeignKeyFindByConditionsCommand 对工作流外部关联的实体信息表 进行条件查询  UI的command类</p>
 */
public class WfForeignKeyFindByConditionsCommand extends BaseCommand
{

    public WfForeignKeyFindByConditionsCommand(String Conditions) throws
        Exception
    {
        params = (new Object[]
                  {Conditions
        });
        // Class.forName on java.lang.String yields String.class, and the single-element array
        // selects the one-argument findByConditions overload.
        paramTypes = (new Class[]
                      {Class.forName("java.lang.String")
        });

    }

    public WfForeignKeyFindByConditionsCommand(String Conditions,
                                               int pageNumber, int groupCount) throws
        Exception
    {
        params = (new Object[]
                  {Conditions, new Integer(pageNumber), new Integer(groupCount)
        });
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
                "com.sylarix.undwrt.bl.facade.BLWfForeignKeyFacade");
        Object server = clz.newInstance();
        // getMethod throws NoSuchMethodException if the facade has no public findByConditions with
        // exactly these parameter types.
        Method method = clz.getMethod("findByConditions", paramTypes);
        return method.invoke(server, params);
    }

    /**
     * Set only by the constructors and read in executeCommand.
     */
    private Class paramTypes[];
    private Object params[];

}
