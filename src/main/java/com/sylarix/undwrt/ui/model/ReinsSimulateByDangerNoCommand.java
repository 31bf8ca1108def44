/*
 * Calls the reins facade's simulateRepolicyByDangerNo reflectively with a business number, an
 * input config string and a business type, and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 *  模拟一事故分保
 */
public class ReinsSimulateByDangerNoCommand extends BaseCommand {
	private Class[] paramTypes;
	private Object[] params;

	public ReinsSimulateByDangerNoCommand(String businessNo,
			String strInputConfigLib, String businessType) throws Exception {
		params = new Object[] { businessNo, strInputConfigLib, businessType };
		paramTypes = new Class[] { String.class, String.class, String.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLReinsFacade");
		Object o = c.newInstance();
		// The lookup uses simulateRepolicyByDangerNo exactly, even though that name differs from
		// this class's name.
		Method m = c.getMethod("simulateRepolicyByDangerNo", paramTypes);		
		return m.invoke(o, params);
	}
}
