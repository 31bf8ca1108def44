/*
 * Looks up one record through BLWfPackageFacade.findByPrimaryKey by reflection, keyed by package
 * ID and detail number.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class WfPackageFindByPrimaryKeyCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfPackageFindByPrimaryKeyCommand(String packageID, int detailNo) throws Exception
    {      
        this.params = new Object[] {packageID, new Integer(detailNo)};      
        this.paramTypes = new Class[] {String.class, int.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfPackageFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("findByPrimaryKey", this.paramTypes);
        // Failures inside findByPrimaryKey surface as InvocationTargetException, whose cause holds
        // the facade's own exception; executeCommand declares Exception, so it passes through
        // unchanged.
        result = method.invoke(obj, params);
        return result;
    } 
}
