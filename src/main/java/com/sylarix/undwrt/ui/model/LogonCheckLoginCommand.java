/*
 * Runs a login check for one user code as a command. The constructor stores the code and its
 * String type, and executeCommand creates BLLogonFacade by reflection, calls its
 * checkLogin(String) and returns that method's result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class LogonCheckLoginCommand extends BaseCommand {
	@SuppressWarnings("unchecked")
	private Class[] paramTypes;

	private Object[] params;

	public LogonCheckLoginCommand(String usercode) throws Exception {
		Object[] obj = { usercode };
		this.params = obj;

		Class[] paramType = { java.lang.String.class };
		this.paramTypes = paramType;
	}

	public Object executeCommand() throws Exception {

		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLLogonFacade");

		Object object = c.newInstance();

		Method method = c.getMethod("checkLogin",
				this.paramTypes);

		return method.invoke(object, params);

	}
}
