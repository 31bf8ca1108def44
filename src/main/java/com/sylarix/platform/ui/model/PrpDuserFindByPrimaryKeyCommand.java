/*
 * Wraps a user-code lookup as a command. The constructor stores the code and its type, and
 * executeCommand calls findByPrimaryKey(String) on a new BLPrpDuserFacade by reflection, returning
 * its result.
 */
package com.sylarix.platform.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Finds a user by its code (a PrpDuserDto, null when there is none).
 */
public class PrpDuserFindByPrimaryKeyCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpDuserFindByPrimaryKeyCommand(String userCode) throws Exception {
		Object[] obj = { userCode };
		this.params = obj;

		Class[] paramType = { String.class };
		this.paramTypes = paramType;
	}

	public Object executeCommand() throws Exception {

		Class c = Class.forName("com.sylarix.platform.bl.facade.BLPrpDuserFacade");

		Object object = c.newInstance();

		Method method = c.getMethod("findByPrimaryKey", this.paramTypes);

		// Exceptions thrown by the facade arrive wrapped in InvocationTargetException.
		return method.invoke(object, params);
	}
}
