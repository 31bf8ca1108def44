/*
 * Loads BLPrpCmainFacade by name, creates it through its no-argument constructor and calls its
 * public findByPrimaryKey(String) with the business number from the constructor, returning that
 * result unchanged.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Reads a policy's main row (PrpCmain) through BLPrpCmainFacade.findByPrimaryKey.
 */
public class PrpCmainFindByPrimaryKeyCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpCmainFindByPrimaryKeyCommand(String strBusinessNo) throws Exception {
		Object[] obj = { strBusinessNo };
		this.params = obj;

		Class[] paramType = { String.class };
		this.paramTypes = paramType;
	}

	public Object executeCommand() throws Exception {

		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpCmainFacade");

		Object object = c.newInstance();

		Method method = c.getMethod("findByPrimaryKey",
				this.paramTypes);

		// Exceptions thrown inside findByPrimaryKey arrive wrapped in InvocationTargetException.
		return method.invoke(object, params);

	}
}
