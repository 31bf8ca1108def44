/*
 * Runs findByConditions on a facade that is found by class name at execution time. A constructor
 * records the arguments as an Object array alongside an array of declared types. executeCommand
 * uses the declared types to find the matching public method, then invokes it on a newly created
 * facade and returns whatever it returns.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwServerCodeFindByConditionsCommand extends BaseCommand {

	private Class[] paramTypes;

	private Object[] params;

	static Class stringClass;

	static Class extraClass;

	public UwServerCodeFindByConditionsCommand(String conditions,
			int pageNo, int rowsPerPage) throws Exception {
		Object[] params = { conditions, new Integer(pageNo),
				new Integer(rowsPerPage) };
		this.params = params;
		Class[] paramTypes = new Class[3];
		paramTypes[0] = (stringClass == null) ? (stringClass = Class
				.forName("java.lang.String")) : stringClass;
		// Primitive int rather than Integer, so getMethod matches findByConditions(String, int,
		// int); invoke later unboxes the Integer values, for example pageNo 3 and rowsPerPage 10.
		paramTypes[1] = int.class;
		paramTypes[2] = int.class;
		this.paramTypes = paramTypes;
	}

	public UwServerCodeFindByConditionsCommand(String conditions)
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
				.forName("com.sylarix.undwrt.bl.facade.BLUwServerCodeFacade");
		Object targetObject = targetClass.newInstance();
		Method targetMethod = targetClass
				.getMethod("findByConditions", paramTypes);
		return targetMethod.invoke(targetObject, params);
	}
}
