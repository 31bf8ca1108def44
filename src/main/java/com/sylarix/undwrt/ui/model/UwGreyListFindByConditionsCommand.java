/*
 * Runs a grey-list search by reflection. A constructor records the query arguments and their
 * declared types. executeCommand later loads the facade by name, creates a fresh instance and
 * calls the findByConditions overload that matches those types, returning its result unchanged.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGreyListFindByConditionsCommand extends BaseCommand {
    private Object[] params;

    /**
     * Holds the same number of entries as params, in the same order, so getMethod can find the
     * overload.
     */
    private Class[] paramTypes;


    public UwGreyListFindByConditionsCommand(String conditions, int pageNo, int rowsPerPage) throws
            Exception {
        params = new Object[] {conditions, new Integer(pageNo), new Integer(rowsPerPage)};
        // Integer.TYPE is the primitive int, so this selects findByConditions(String, int, int),
        // and invoke unboxes the Integer values.
        paramTypes = new Class[] {
                Class.forName("java.lang.String"),
                Integer.TYPE, Integer.TYPE};

    }

    public UwGreyListFindByConditionsCommand(String conditions) throws Exception {
        params = new Object[] {conditions};
        paramTypes = new Class[] {
                Class.forName("java.lang.String")};

    }

    public Object executeCommand() throws Exception {
        Class c = Class.forName(
                "com.sylarix.undwrt.bl.facade.BLUwGreyListFacade");
        Object bl = c.newInstance();
        // Throws NoSuchMethodException if the facade has no public overload with exactly these
        // parameter types.
        Method m = c.getMethod("findByConditions", paramTypes);
        Object obj = m.invoke(bl, params);

        return obj;
    }

}
