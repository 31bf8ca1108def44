/*
 * Queries BLWflogStoreFacade.findByConditions by reflection, choosing among its overloads by which
 * constructor was used. Each constructor fills params and paramTypes in the same order, and
 * executeCommand passes both to getMethod and invoke, so the pair decides which overload runs.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class WfLogStoreFindByConditionsCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfLogStoreFindByConditionsCommand(String conditions, int pageNo, int rowsPerPage, boolean blnAll) throws Exception
    {      
        // Paged form with a flag: ("c", 2, 20, true) boxes to {"c", 2, 20, true} and selects
        // findByConditions(String, int, int, boolean).
        this.params = new Object[] {conditions, new Integer(pageNo), new Integer(rowsPerPage), new Boolean(blnAll)};      
        this.paramTypes = new Class[] {String.class, int.class, int.class, boolean.class}; 
    }

    public WfLogStoreFindByConditionsCommand(String conditions, boolean blnAll) throws Exception
    {      
        // Omits paging, so it selects the two-argument overload taking (String, boolean).
        this.params = new Object[] {conditions, new Boolean(blnAll)};      
        this.paramTypes = new Class[] {String.class, boolean.class}; 
    }

    public WfLogStoreFindByConditionsCommand(String conditions, boolean blnAll, String type) throws Exception
    {      
        this.params = new Object[] {conditions, new Boolean(blnAll), type};      
        // The extra String comes after the boolean, matching the order of the values above; if the
        // two arrays disagreed in order, invoke would reject the arguments.
        this.paramTypes = new Class[] {String.class, boolean.class, String.class}; 
    }

    public WfLogStoreFindByConditionsCommand(String conditions, int pageNo, int rowsPerPage) throws Exception
    {      
        this.params = new Object[] {conditions, new Integer(pageNo), new Integer(rowsPerPage)};      
        this.paramTypes = new Class[] {String.class, int.class, int.class}; 
    }

    public WfLogStoreFindByConditionsCommand(String conditions) throws Exception
    {      
        this.params = new Object[] {conditions};      
        this.paramTypes = new Class[] {String.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWflogStoreFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("findByConditions", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
