/*
 * Searches materials by reflection. The constructors fix the argument list and its parameter
 * types, and executeCommand resolves the matching findByConditions overload on a newly created
 * material facade.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwMaterialFindByConditionsCommand extends BaseCommand {
	private Object[] params;

	private Class[] paramTypes;

	public UwMaterialFindByConditionsCommand(String conditions, int pageNo,
			int rowsPerPage) throws Exception {
		params = new Object[] { conditions, new Integer(pageNo),
				new Integer(rowsPerPage) };
		paramTypes = new Class[] { Class.forName("java.lang.String"),
				Integer.TYPE, Integer.TYPE };

	}

	public UwMaterialFindByConditionsCommand(String conditions) throws Exception {
		params = new Object[] { conditions };
		// This one-argument form targets findByConditions(String), with no paging.
		paramTypes = new Class[] { Class.forName("java.lang.String") };

	}

	public Object executeCommand() throws Exception {
		Class c = Class
				.forName("com.sylarix.undwrt.bl.facade.BLUwMaterialFacade");
		Object bl = c.newInstance();
		Method m = c.getMethod("findByConditions", paramTypes);
		// An exception thrown inside the facade reaches the caller wrapped in
		// InvocationTargetException.
		Object obj = m.invoke(bl, params);

		return obj;
	}

}
