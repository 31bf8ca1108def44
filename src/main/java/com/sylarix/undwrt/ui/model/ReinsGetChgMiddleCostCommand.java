/*
 * Calls the reins facade's getEndorChgMiddleCost reflectively with an endorsement number and then
 * a policy number, and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * 批单保费调整变更信息（中间表）查询
 */
public class ReinsGetChgMiddleCostCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;

	public ReinsGetChgMiddleCostCommand(String endorseNo,String policyNo)
			throws Exception {
		params = new Object[] { endorseNo,policyNo};
		paramTypes = new Class[] { String.class, String.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLReinsFacade");
		Object o = c.newInstance();
		// If the facade class cannot be loaded, or has no public method taking two String
		// parameters, executeCommand throws before any call is made.
		Method m = c.getMethod("getEndorChgMiddleCost", paramTypes);		
		return m.invoke(o, params);
	}
}
