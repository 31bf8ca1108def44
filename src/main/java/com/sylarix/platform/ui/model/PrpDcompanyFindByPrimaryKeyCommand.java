/*
 * Wraps a company-code lookup as a command. The constructor stores the argument and its declared
 * type, and executeCommand calls findByPrimaryKey on a new BLPrpDcompanyFacade by reflection,
 * returning the facade's result.
 */
package com.sylarix.platform.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Finds a company by its code (a PrpDcompanyDto, null when there is none).
 */
public class PrpDcompanyFindByPrimaryKeyCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpDcompanyFindByPrimaryKeyCommand(String comCode) throws Exception {
		Object[] obj = { comCode };
		this.params = obj;

		Class[] paramType = { String.class };
		this.paramTypes = paramType;
	}

	public Object executeCommand() throws Exception {

		Class c = Class.forName("com.sylarix.platform.bl.facade.BLPrpDcompanyFacade");

		Object object = c.newInstance();

		Method method = c.getMethod("findByPrimaryKey", this.paramTypes);

		// Exceptions thrown by the facade arrive wrapped in InvocationTargetException.
		return method.invoke(object, params);
	}
}
