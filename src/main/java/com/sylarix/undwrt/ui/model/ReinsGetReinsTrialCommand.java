/*
 * Calls the reins facade's getReinsTrialInfo reflectively with a business number, a danger number
 * and a business type, all strings, and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 *	获取再保试算信息
 */
public class ReinsGetReinsTrialCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;

	public ReinsGetReinsTrialCommand(String businessNo,String dangerNo,String businessType)
			throws Exception {
		params = new Object[] { businessNo,dangerNo,businessType};
		// dangerNo is declared as String here, so the facade method must take three String
		// parameters.
		paramTypes = new Class[] { String.class, String.class,String.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLReinsFacade");
		Object o = c.newInstance();
		Method m = c.getMethod("getReinsTrialInfo", paramTypes);		
		return m.invoke(o, params);
	}
}
