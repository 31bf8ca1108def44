/*
 * Calls the reins facade's ifRetenConfigValid reflectively with uwYear and riskCode, and returns
 * its result as an Object.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class RetenConfigValidCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
	
	public RetenConfigValidCommand(String uwYear,String riskCode)
			throws Exception {
		params = new Object[] { uwYear,riskCode };
		paramTypes = new Class[] { String.class,String.class};
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLReinsFacade");
		Object o = c.newInstance();
		Method m = c.getMethod("ifRetenConfigValid", paramTypes);		
		// If the facade declares a primitive boolean result, it comes back boxed as a Boolean.
		return m.invoke(o, params);
	}
}
