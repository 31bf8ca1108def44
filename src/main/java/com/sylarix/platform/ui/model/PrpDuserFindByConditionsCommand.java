/*
 * Wraps a user search as a command. The constructor stores the condition string and its type, and
 * executeCommand calls findByConditions(String) on a new BLPrpDuserFacade by reflection, returning
 * its result.
 */
package com.sylarix.platform.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Finds the users that meet the conditions (a Collection of PrpDuserDto).
 */
public class PrpDuserFindByConditionsCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpDuserFindByConditionsCommand(String conditions) throws Exception {
		Object[] obj = { conditions };
		this.params = obj;

		Class[] paramType = { String.class };
		this.paramTypes = paramType;
	}

	public Object executeCommand() throws Exception {

		Class c = Class.forName("com.sylarix.platform.bl.facade.BLPrpDuserFacade");

		Object object = c.newInstance();

		Method method = c.getMethod("findByConditions", this.paramTypes);

		// Exceptions thrown by the facade arrive wrapped in InvocationTargetException.
		return method.invoke(object, params);
	}
}
