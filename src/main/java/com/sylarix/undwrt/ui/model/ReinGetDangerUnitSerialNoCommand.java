/*
 * Calls the prpall facade's getDangerUnitSerialNoInfo reflectively with a business number and
 * business type, and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * 查询危险单位序号信息
 */
public class ReinGetDangerUnitSerialNoCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;

	public ReinGetDangerUnitSerialNoCommand(String businessNo,String businessType)
			throws Exception {
		params = new Object[] { businessNo,businessType};
		paramTypes = new Class[] { String.class, String.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
		Object o = c.newInstance();
		Method m = c.getMethod("getDangerUnitSerialNoInfo", paramTypes);		
		// Exceptions thrown inside the facade method reach the caller wrapped in
		// InvocationTargetException, not as their own type.
		return m.invoke(o, params);
	}
}
