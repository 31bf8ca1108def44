/*
 * Calls the reins facade's getFhModulusItemName reflectively with two condition strings, passed in
 * construction order, and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class ReinsGetFhModulusItemNameCommand  extends BaseCommand {
	private Class[] paramTypes;
	private Object[] params;

	public ReinsGetFhModulusItemNameCommand(String strConditon,String secondCondition)
	throws Exception {
		params = new Object[] { strConditon,secondCondition};
		paramTypes = new Class[] { String.class, String.class  };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLReinsFacade");
		Object o = c.newInstance();
		// Each execution loads the class by name and resolves the method again, because nothing is
		// cached on this command between calls.
		Method m = c.getMethod("getFhModulusItemName", paramTypes);		
		return m.invoke(o, params);
	}
}
