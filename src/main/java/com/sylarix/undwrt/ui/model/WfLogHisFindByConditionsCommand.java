/*
 * Sends a condition query for the workflow log history to a business facade by reflection. Either
 * constructor stores the query string, plus page and row counts in the longer form, in a params
 * array next to a matching paramTypes array. executeCommand then loads the facade class by name,
 * makes a new instance and calls its findByConditions overload whose signature matches those
 * types.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>Title: ui.model</p>
 * <p>Description: 流程历史日志信息表复杂条件查询操作--Command类</p>
 */
public class WfLogHisFindByConditionsCommand extends BaseCommand {
//CHECKSTYLE:OFF
    private Object[] params;
    private Class[] paramTypes;

	static Class  stringClass; 
	static Class  intClass;

    public WfLogHisFindByConditionsCommand(String strSqlExplainer, int page,
                                           int rows) throws Exception {
        super();
        this.params = new Object[3];
        this.params[0] = strSqlExplainer;
        // Page and row counts are boxed here; Method.invoke unboxes them to fit the int
        // parameters.
        this.params[1] = new Integer(page);
        this.params[2] = new Integer(rows);
        this.paramTypes = new Class[3];
        Class paramClass = stringClass; 
        // stringClass is static and shared by all instances, so only the first construction looks
        // String up by name.
        if(stringClass == null){
        	try {
				paramClass = Class.forName("java.lang.String");
			} catch (ClassNotFoundException reThrow) {
				throw new NoClassDefFoundError(reThrow.getMessage());
			}
			stringClass = paramClass; 
        }
        this.paramTypes[0] = paramClass;
        // int.class rather than Integer.class, so getMethod matches a (String, int, int)
        // signature.
        paramTypes[1] = int.class;
        paramTypes[2] = int.class;
    }

    public WfLogHisFindByConditionsCommand(String strSqlExplainer) throws
            Exception {
        super();
        this.params = new Object[1];
        this.params[0] = strSqlExplainer;
        this.paramTypes = new Class[1];
        Class paramClass = stringClass; 
        if(stringClass == null){
        	try {
				paramClass = Class.forName("java.lang.String");
			} catch (ClassNotFoundException reThrow) {
				throw new NoClassDefFoundError(reThrow.getMessage());
			}
			stringClass = paramClass; 
        }
        this.paramTypes[0] = paramClass;
    }

    public Object executeCommand() throws Exception {
        Class cls = Class.forName(
                "com.sylarix.undwrt.bl.facade.BLWfLogHisFacade");
        Object obj = cls.newInstance();
        // The types chosen by the constructor pick the overload: three types select
        // findByConditions(String, int, int), one selects findByConditions(String), and no public
        // match throws NoSuchMethodException.
        Method method = cls.getMethod("findByConditions", paramTypes);
        return method.invoke(obj, params);
    }
//CHECKSTYLE:ON
}
