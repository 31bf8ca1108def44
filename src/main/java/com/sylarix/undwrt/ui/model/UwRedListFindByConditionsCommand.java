/*
 * Calls findByConditions on a facade class that is loaded by name, so callers pass only the
 * arguments. Each constructor sets the argument values and their matching declared types.
 * executeCommand then selects the overload by those types, creates a new facade instance and
 * invokes the method on it, returning its result unchanged.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwRedListFindByConditionsCommand extends BaseCommand {

	private Class[] paramTypes;

	private Object[] params;

	static Class stringClass;

	static Class extraClass;

	public UwRedListFindByConditionsCommand(String conditions,
			int pageNo, int rowsPerPage) throws Exception {
		Object[] params = { conditions, new Integer(pageNo),
				new Integer(rowsPerPage) };
		this.params = params;
		// Entry i holds the declared type used to select the overload for params[i], so both
		// arrays must keep the same length and order.
		Class[] paramTypes = new Class[3];
		paramTypes[0] = (stringClass == null) ? (stringClass = Class
				.forName("java.lang.String")) : stringClass;
		paramTypes[1] = int.class;
		paramTypes[2] = int.class;
		this.paramTypes = paramTypes;
	}

	public UwRedListFindByConditionsCommand(String conditions)
			throws Exception {
		Object[] params = { conditions };
		this.params = params;
		Class[] paramTypes = new Class[1];
		paramTypes[0] = (stringClass == null) ? (stringClass = Class
				.forName("java.lang.String")) : stringClass;
		this.paramTypes = paramTypes;
	}

	public Object executeCommand() throws Exception {
		Class targetClass = Class
				.forName("com.sylarix.undwrt.bl.facade.BLUwRedListFacade");
		Object targetObject = targetClass.newInstance();
		Method targetMethod = targetClass
				.getMethod("findByConditions", paramTypes);
		return targetMethod.invoke(targetObject, params);
	}
}
