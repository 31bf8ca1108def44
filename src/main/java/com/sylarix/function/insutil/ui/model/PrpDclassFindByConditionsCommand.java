/*
 * Calls findByConditions(String) on a new BLPrpDclassFacade through reflection. The constructor
 * only stores the conditions and their parameter type, so the facade is untouched until
 * executeCommand runs.
 */
package com.sylarix.function.insutil.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Finds the classes of risks that meet the conditions (a Collection of PrpDclassDto).
 */
public class PrpDclassFindByConditionsCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpDclassFindByConditionsCommand(String conditions) throws Exception {
		Object[] obj = { conditions };
		this.params = obj;

		Class[] paramType = { String.class };
		this.paramTypes = paramType;
	}

	public Object executeCommand() throws Exception {

		Class c = Class.forName("com.sylarix.platform.bl.facade.BLPrpDclassFacade");

		Object object = c.newInstance();

		Method method = c.getMethod("findByConditions", this.paramTypes);

		// A failure inside findByConditions arrives here wrapped in an InvocationTargetException.
		return method.invoke(object, params);
	}
}
