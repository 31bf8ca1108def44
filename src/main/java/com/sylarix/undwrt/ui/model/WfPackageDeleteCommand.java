/*
 * Deletes through BLWfPackageFacade.delete by reflection, keyed by a package ID and a detail
 * number.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class WfPackageDeleteCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfPackageDeleteCommand(String packageID, int detailNo) throws Exception
    {      
        // For example, ("P", 5) is stored as {"P", Integer 5} with types {String, int}, and invoke
        // unboxes the 5 when calling delete.
        this.params = new Object[] {packageID, new Integer(detailNo)};      
        this.paramTypes = new Class[] {String.class, int.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfPackageFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("delete", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
