/*
 * Deletes a policy's danger-unit risk row by calling the facade's delete reflectively with
 * policyNo, dangerNo and serialNo.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Deletes one risk factor of a policy's danger unit (PrpCdangerRisk).
 */
public class PrpCdangerRiskDeleteCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpCdangerRiskDeleteCommand(String policyNo, int dangerNo, int serialNo) throws Exception {
		this.params = new Object[] { policyNo, dangerNo, serialNo };
		// The types must be in the same order as params; int.class makes getMethod look for
		// primitive int parameters, which invoke fills by unboxing the autoboxed Integers.
		this.paramTypes = new Class[] { String.class, int.class, int.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.reins.out.bl.facade.BLPrpCdangerRiskFacade");
		Object object = c.newInstance();
		Method method = c.getMethod("delete", this.paramTypes);
		return method.invoke(object, params);
	}
}
