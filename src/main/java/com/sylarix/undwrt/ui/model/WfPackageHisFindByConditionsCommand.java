/*
 * Dispatches findByConditions to BLWfPackageHisFacade by reflection. The three-argument
 * constructor selects the paged overload (conditions, page, pageSize), and the one-argument
 * constructor selects the conditions-only overload. executeCommand invokes whichever signature was
 * recorded on a new facade instance.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

public class WfPackageHisFindByConditionsCommand extends BaseCommand
{
    private Class[] paramTypes = null;
    private Object[] params = null;
        
    public WfPackageHisFindByConditionsCommand(String conditions,int page, int pageSize) throws Exception{
        this.params = new Object[] { conditions, new Integer(page), new Integer(pageSize)};

        this.paramTypes = new Class[3]; 
        paramTypes[0] = (stringClass==null?(stringClass = Class.forName("java.lang.String")):stringClass);
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
    }


    public WfPackageHisFindByConditionsCommand(String conditions) throws Exception{
        this.params = new Object[] { conditions};

        this.paramTypes = new Class[1]; 
        paramTypes[0] = (stringClass==null?(stringClass = Class.forName("java.lang.String")):stringClass);
    }

    static Class stringClass;
    static Class intClass;
    public Object executeCommand() throws Exception{
        
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLWfPackageHisFacade");
        // A fresh facade is created on every call through its public no-argument constructor. Any
        // exception the facade method throws reaches the caller wrapped in
        // InvocationTargetException from invoke.
        Object obj = clazz.newInstance();
        java.lang.reflect.Method method = clazz.getMethod("findByConditions",paramTypes);
        return method.invoke(obj,this.params);
    }
}
