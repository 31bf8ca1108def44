/*
 * Calls the reins facade's getFhRetenValue reflectively with one condition string captured at
 * construction and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class ReinsGetFhRetenValueCommand extends BaseCommand  {
	private Class[] paramTypes;
	private Object[] params;
	
	public ReinsGetFhRetenValueCommand(String strCondition)
	throws Exception {
		params = new Object[] { strCondition};
		paramTypes = new Class[] { String.class};
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLReinsFacade");
		Object o = c.newInstance();
		// The command can be executed more than once, and each run uses the same stored argument
		// against a new facade instance.
		Method m = c.getMethod("getFhRetenValue", paramTypes);		
		return m.invoke(o, params);
	}
}
