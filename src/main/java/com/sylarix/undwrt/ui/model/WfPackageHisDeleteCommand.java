/*
 * Deletes by reflection, keyed by package ID and detail number, like WfPackageDeleteCommand, but
 * it calls BLWfPackageHisFacade.delete instead.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class WfPackageHisDeleteCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfPackageHisDeleteCommand(String packageID, int detailNo) throws Exception
    {      
        this.params = new Object[] {packageID, new Integer(detailNo)};      
        this.paramTypes = new Class[] {String.class, int.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        // Only this class name differs from WfPackageDeleteCommand; the method name and the
        // argument layout are the same.
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfPackageHisFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("delete", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
