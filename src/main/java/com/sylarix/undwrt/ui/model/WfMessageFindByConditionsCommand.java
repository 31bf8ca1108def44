/*
 * Sends a condition query for workflow messages to a business facade by reflection, with the same
 * command shape as the log history query. A constructor fills index-aligned params and paramTypes
 * arrays for a (String) or (String, int, int) call. executeCommand resolves and invokes the
 * matching findByConditions on a newly created facade.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>Title: ui.model</p>
 * <p>Description: 流程消息表复杂条件查询操作--Command类</p>
 */
public class WfMessageFindByConditionsCommand extends BaseCommand {
//CHECKSTYLE:OFF
    private Object[] params;
    private Class[] paramTypes;

	static Class  stringClass; 
	static Class  intClass;

    public WfMessageFindByConditionsCommand(String strSqlExplainer, int page,
                                            int rows) throws Exception {
        super();
        this.params = new Object[3];
        this.params[0] = strSqlExplainer;
        // Boxed values are required in the Object array; reflection unboxes them for the int
        // parameters.
        this.params[1] = new Integer(page);
        this.params[2] = new Integer(rows);
        this.paramTypes = new Class[3];
        Class paramClass = stringClass; 
        // The String class found here is kept in the static field, so later instances skip the
        // lookup.
        if(stringClass == null){
        	try {
				paramClass = Class.forName("java.lang.String");
			} catch (ClassNotFoundException reThrow) {
				// A missing core class is rethrown as an Error rather than a checked exception.
				throw new NoClassDefFoundError(reThrow.getMessage());
			}
			stringClass = paramClass; 
        }
        this.paramTypes[0] = paramClass;
        paramTypes[1] = int.class;
        paramTypes[2] = int.class;
    }

    public WfMessageFindByConditionsCommand(String strSqlExplainer) throws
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
                "com.sylarix.undwrt.bl.facade.BLWfMessageFacade");
        // newInstance needs an accessible no-argument constructor, and each execution gets its own
        // facade object.
        Object obj = cls.newInstance();
        Method method = cls.getMethod("findByConditions", paramTypes);
        // An exception thrown inside findByConditions reaches the caller wrapped in
        // InvocationTargetException.
        return method.invoke(obj, params);
    }
//CHECKSTYLE:ON
}
