/*
 * Builds a deferred call to findByConditions on BLWfPackageFacade, resolved by reflection at run
 * time. A constructor records the argument values and their parameter types. executeCommand then
 * loads the facade, creates an instance, looks the method up by the recorded signature and returns
 * its result unchanged.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

public class WfPackageFindByConditionsCommand extends BaseCommand
{
    private Class[] paramTypes = null;
    private Object[] params = null;
        
    public WfPackageFindByConditionsCommand(String conditions,int page, int pageSize) throws Exception{
        this.params = new Object[] { conditions, new Integer(page), new Integer(pageSize)};

        this.paramTypes = new Class[3]; 
        paramTypes[0] = (stringClass==null?(stringClass = Class.forName("java.lang.String")):stringClass);
        // Integer.TYPE is primitive int, so the facade's paged overload must declare int
        // parameters. invoke unboxes the two Integer values when it calls that overload.
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
    }


    public WfPackageFindByConditionsCommand(String conditions) throws Exception{
        this.params = new Object[] { conditions};

        this.paramTypes = new Class[1]; 
        paramTypes[0] = (stringClass==null?(stringClass = Class.forName("java.lang.String")):stringClass);
    }

    static Class stringClass;
    static Class intClass;
    public Object executeCommand() throws Exception{
        
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLWfPackageFacade");
        Object obj = clazz.newInstance();
        java.lang.reflect.Method method = clazz.getMethod("findByConditions",paramTypes);
        return method.invoke(obj,this.params);
    }
}
