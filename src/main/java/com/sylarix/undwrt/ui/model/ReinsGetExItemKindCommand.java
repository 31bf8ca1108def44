/*
 * Calls the reins facade's getDangerExItemKind reflectively with a risk code captured at
 * construction and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class ReinsGetExItemKindCommand extends BaseCommand  {
	private Class[] paramTypes;
	private Object[] params;

	public ReinsGetExItemKindCommand(String riskCode)
	throws Exception {
		params = new Object[] { riskCode};
		paramTypes = new Class[] { String.class};
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLReinsFacade");
		Object o = c.newInstance();
		Method m = c.getMethod("getDangerExItemKind", paramTypes);		
		// If the facade method is void, invoke yields null here.
		return m.invoke(o, params);
	}
}
