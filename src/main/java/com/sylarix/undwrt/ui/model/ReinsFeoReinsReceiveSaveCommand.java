/*
 * Passes a list captured at construction to the reins facade's SaveFeoReinsReceive, invoked
 * reflectively, and returns the method's result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ReinsFeoReinsReceiveSaveCommand extends BaseCommand  {
	private Class[] paramTypes;
	private Object[] params;

	public ReinsFeoReinsReceiveSaveCommand(ArrayList feoReinsReceiveList)	
	throws Exception {
		params = new Object[] { feoReinsReceiveList};
		paramTypes = new Class[] { ArrayList.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLReinsFacade");
		Object o = c.newInstance();
		// Method names are case-sensitive here, so the facade must declare SaveFeoReinsReceive
		// with a leading capital and a single ArrayList parameter.
		Method m = c.getMethod("SaveFeoReinsReceive", paramTypes);		
		return m.invoke(o, params);
	}
}
