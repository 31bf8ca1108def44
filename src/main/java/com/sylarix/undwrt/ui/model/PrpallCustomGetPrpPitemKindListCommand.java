/*
 * Fetches a list for a proposal number and risk code by calling
 * BLPrpallFacade.getPrpCustomPitemKindList(String, String) through reflection. The arguments are
 * passed in constructor order, and that method's return value comes back unchanged as an Object.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallCustomGetPrpPitemKindListCommand extends BaseCommand {
	@SuppressWarnings("unchecked")
	private Class[] paramTypes;

	private Object[] params;

	public PrpallCustomGetPrpPitemKindListCommand(String proposalNo, String riskCode) throws Exception {
		Object[] obj = { proposalNo, riskCode };
		this.params = obj;

		Class[] paramType = { java.lang.String.class, java.lang.String.class };
		this.paramTypes = paramType;
	}

	public Object executeCommand() throws Exception {

		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");

		Object object = c.newInstance();

		Method method = c.getMethod("getPrpCustomPitemKindList",
				this.paramTypes);

		return method.invoke(object, params);

	}
}
