/*
 * Calls the reins facade's setDangerInfoErrorValue reflectively with four strings captured at
 * construction: error value, danger number, business number, business type.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class ReinsDangerInfoErrorValueCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;

	public ReinsDangerInfoErrorValueCommand(String errorValue,String dangerNo, String businessNo,String businessType) throws Exception {
		// params and paramTypes are matched by position, so both arrays must list the four values
		// in the same order.
		params = new Object[] {errorValue, dangerNo, businessNo,businessType};
		paramTypes = new Class[] { String.class, String.class, String.class, String.class};
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLReinsFacade");
		Object o = c.newInstance();
		Method m = c.getMethod("setDangerInfoErrorValue", paramTypes);		
		return m.invoke(o, params);
	}
}
