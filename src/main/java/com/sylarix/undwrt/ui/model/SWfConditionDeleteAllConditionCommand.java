/*
 * Calls BLSWfConditionFacade's deleteAllCondition reflectively with a model and a path number as
 * ints, and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfConditionDeleteAllConditionCommand extends BaseCommand {
	private Class[] paramTypes;
	private Object[] params;

	public SWfConditionDeleteAllConditionCommand(int model,int pathNo)
			throws Exception {
		// The values are boxed for the argument array while paramTypes declares int.class, so the
		// facade method must take primitive int, not Integer.
		params = new Object[] { new Integer(model),new Integer(pathNo) };
		paramTypes = new Class[] { int.class,int.class };
	}
	
	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfConditionFacade");
		Object o = c.newInstance();
		Method m = c.getMethod("deleteAllCondition", paramTypes);		
		return m.invoke(o, params);
	}
}
