/*
 * Looks up a facade class by name and invokes its findByConditions method with the stored
 * arguments. The three-argument constructor selects a paged overload taking a String and two ints,
 * while the one-argument constructor selects the overload taking only a String.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwStolenCarFindByConditionsCommand extends BaseCommand {

	private Class[] paramTypes;

	private Object[] params;

	static Class stringClass;

	static Class extraClass;

	public UwStolenCarFindByConditionsCommand(String conditions,
			int pageNo, int rowsPerPage) throws Exception {
		Object[] params = { conditions, new Integer(pageNo),
				new Integer(rowsPerPage) };
		this.params = params;
		Class[] paramTypes = new Class[3];
		// The String class is resolved once and then reused from a static field that both
		// constructors of this class share.
		paramTypes[0] = (stringClass == null) ? (stringClass = Class
				.forName("java.lang.String")) : stringClass;
		paramTypes[1] = int.class;
		paramTypes[2] = int.class;
		this.paramTypes = paramTypes;
	}

	public UwStolenCarFindByConditionsCommand(String conditions)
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
				.forName("com.sylarix.undwrt.bl.facade.BLUwStolenCarFacade");
		Object targetObject = targetClass.newInstance();
		Method targetMethod = targetClass
				.getMethod("findByConditions", paramTypes);
		// Any exception thrown inside findByConditions reaches the caller wrapped in
		// InvocationTargetException, as Method.invoke does.
		return targetMethod.invoke(targetObject, params);
	}
}
