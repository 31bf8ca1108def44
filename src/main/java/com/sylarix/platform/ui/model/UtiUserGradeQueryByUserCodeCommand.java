package com.sylarix.platform.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Finds one page of the grades that a user holds, each with the name of its company (a PageRecord of
 * UtiUserGradeDto).
 */
public class UtiUserGradeQueryByUserCodeCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public UtiUserGradeQueryByUserCodeCommand(String userCode, int pageNo, int rowsPerPage) throws Exception {
		Object[] obj = { userCode, new Integer(pageNo), new Integer(rowsPerPage) };
		this.params = obj;

		// int.class, not Integer.class: getMethod must match the facade's primitive int
		// parameters, and invoke unboxes the two Integer values in params.
		Class[] paramType = { String.class, int.class, int.class };
		this.paramTypes = paramType;
	}

	public Object executeCommand() throws Exception {

		Class c = Class.forName("com.sylarix.platform.bl.facade.BLUtiUserGradeFacade");

		Object object = c.newInstance();

		Method method = c.getMethod("queryByUserCode", this.paramTypes);

		return method.invoke(object, params);
	}
}
