/*
 * Runs findByConditions on BLWfPathLogFacade through reflection. Each constructor fixes both the
 * argument values and the matching parameter types: the first gives the paged form (String, int,
 * int) and the second the conditions-only form (String). executeCommand instantiates the facade
 * and returns the method's result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

public class WfPathLogFindByConditionsCommand extends BaseCommand
{
    private Class[] paramTypes = null;
    private Object[] params = null;
        
    public WfPathLogFindByConditionsCommand(String conditions,int page, int pageSize) throws Exception{
        this.params = new Object[] { conditions, new Integer(page), new Integer(pageSize)};

        this.paramTypes = new Class[3]; 
        paramTypes[0] = (stringClass==null?(stringClass = Class.forName("java.lang.String")):stringClass);
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
    }


    public WfPathLogFindByConditionsCommand(String conditions) throws Exception{
        this.params = new Object[] { conditions};

        this.paramTypes = new Class[1]; 
        // Only the conditions string is passed here, so the facade's single-parameter
        // findByConditions overload is the one looked up.
        paramTypes[0] = (stringClass==null?(stringClass = Class.forName("java.lang.String")):stringClass);
    }

    static Class stringClass;
    static Class intClass;
    public Object executeCommand() throws Exception{
        
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLWfPathLogFacade");
        Object obj = clazz.newInstance();
        java.lang.reflect.Method method = clazz.getMethod("findByConditions",paramTypes);
        return method.invoke(obj,this.params);
    }
}
