/*
 * Wraps a reflective call to findByConditions on a material facade. A constructor records the
 * argument values and their matching parameter types, and executeCommand then loads the facade,
 * instantiates it and invokes the method with them. The two constructors choose between a paged
 * three-argument overload and a single-condition overload.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpMaterialFindByConditionsCommand extends BaseCommand
{

    private Object params[];
    private Class paramTypes[];
    /**
     * Holds the String class, set by whichever constructor runs first and reused after that.
     */
    static Class stringClass;

    public Object executeCommand()
            throws Exception
    {
        Class loaderClass = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpMaterialFacade");
        java.lang.Object blObj = loaderClass.newInstance();
        // The overload found depends on the types a constructor stored, and a signature the facade
        // lacks makes getMethod throw NoSuchMethodException.
        Method meth = loaderClass.getMethod("findByConditions", paramTypes);
        return meth.invoke(blObj, params);
    }

    public PrpMaterialFindByConditionsCommand(String conditions, int pageNo, int rowsPerPage)
            throws Exception
    {
        // The page values are boxed so that invoke can unbox them into the int parameters declared
        // below.
        params = (new Object[] {
            conditions, new Integer(pageNo), new Integer(rowsPerPage)
        });
        Class aclass[] = new Class[3];
        Class class1 = stringClass;
        if(class1 == null)
            try
            {
                class1 = stringClass = Class.forName("java.lang.String");
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        aclass[0] = class1;
        // Using int.class rather than Integer makes getMethod match a findByConditions(String,
        // int, int) signature.
        aclass[1] = int.class;
        aclass[2] = int.class;
        paramTypes = aclass;
    }

    public PrpMaterialFindByConditionsCommand(String conditions)
            throws Exception
    {
        params = (new Object[] {
            conditions
        });
        Class aclass[] = new Class[1];
        Class class1 = stringClass;
        if(class1 == null)
            try
            {
                class1 = stringClass = Class.forName("java.lang.String");
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        aclass[0] = class1;
        paramTypes = aclass;
    }
}
