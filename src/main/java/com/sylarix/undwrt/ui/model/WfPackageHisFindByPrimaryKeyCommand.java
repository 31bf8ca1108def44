/*
 * Looks up one record through BLWfPackageHisFacade.findByPrimaryKey by reflection, keyed by
 * package ID and detail number.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class WfPackageHisFindByPrimaryKeyCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfPackageHisFindByPrimaryKeyCommand(String packageID, int detailNo) throws Exception
    {      
        this.params = new Object[] {packageID, new Integer(detailNo)};      
        // The detailNo int is boxed here and unboxed by invoke, so ("P", 2) calls
        // findByPrimaryKey("P", 2) on a new facade instance.
        this.paramTypes = new Class[] {String.class, int.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfPackageHisFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("findByPrimaryKey", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
