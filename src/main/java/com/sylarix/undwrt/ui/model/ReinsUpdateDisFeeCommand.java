/*
 * Calls the reins facade's updateDisFee reflectively with a business number and business type, and
 * returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * 赔付试算.后台更新临分赔款分担表
 */
public class ReinsUpdateDisFeeCommand extends BaseCommand {
	private Class[] paramTypes;
	private Object[] params;

	public ReinsUpdateDisFeeCommand(String businessNo, String businessType) throws Exception {
		params = new Object[] { businessNo, businessType};
		paramTypes = new Class[] { String.class, String.class};
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLReinsFacade");
		Object o = c.newInstance();
		// A failure to load the class, build the instance or find the method surfaces as a checked
		// exception from executeCommand.
		Method m = c.getMethod("updateDisFee", paramTypes);		
		return m.invoke(o, params);
	}
}
