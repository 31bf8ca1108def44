/*
 * Calls the reins facade's getDangerRiskKind reflectively for one risk code and returns its
 * result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class ReinsGetDangerRiskKindCommand extends BaseCommand  {
	private Class[] paramTypes;
	private Object[] params;

	public ReinsGetDangerRiskKindCommand(String riskCode)
	throws Exception {
		params = new Object[] { riskCode};
		paramTypes = new Class[] { String.class};
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLReinsFacade");
		Object o = c.newInstance();
		Method m = c.getMethod("getDangerRiskKind", paramTypes);		
		// invoke passes a null argument through unchanged, so a null riskCode reaches the facade
		// as null.
		return m.invoke(o, params);
	}
}
