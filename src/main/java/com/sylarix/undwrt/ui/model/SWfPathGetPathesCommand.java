/*
 * Calls getPathes on the path facade by reflection with a model number, a start node number and
 * four strings, or with a fifth string appended. Which overload runs depends on the constructor
 * used, and the facade's return value is passed back unchanged.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfPathGetPathesCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfPathGetPathesCommand(int iModelNo, int iStartNodeNo, String iBusinessType, 
                                   String iBusinessNo, String iDefaultFlag, String iComCode) throws Exception {
        // The two ints are boxed here and unboxed by invoke; the four strings, null included, pass
        // through unchanged in the order listed.
        params = new Object[]{new Integer(iModelNo), new Integer(iStartNodeNo), iBusinessType, iBusinessNo, 
                              iDefaultFlag, iComCode};
        paramTypes = new Class[]{int.class, int.class, String.class, String.class, String.class, String.class};
    }

    /**
     * This form differs only by the trailing batch flag, so its paramTypes has one more String and
     * getMethod resolves the seven-parameter getPathes instead of the six-parameter one.
     */
    public SWfPathGetPathesCommand(int iModelNo, int iStartNodeNo, String iBusinessType, 
                                   String iBusinessNo, String iDefaultFlag, String iComCode, String batchFlag) throws Exception {
        params = new Object[]{new Integer(iModelNo), new Integer(iStartNodeNo), iBusinessType, iBusinessNo, 
                              iDefaultFlag, iComCode, batchFlag};
        paramTypes = new Class[]{int.class, int.class, String.class, String.class, String.class, String.class, String.class};
    }
    
    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfPathFacade");
        Object obj = bl.newInstance();
        // If the facade lacks the overload matching the stored types, getMethod throws
        // NoSuchMethodException before getPathes runs.
        Method mtd = bl.getMethod("getPathes", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
