/*
 * Deletes a proposal's danger-unit risk row, keyed by proposalNo, dangerNo and serialNo, through
 * the proposal risk facade's delete.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Deletes one risk factor of a proposal's danger unit (PrpTdangerRisk).
 */
public class PrpTdangerRiskDeleteCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpTdangerRiskDeleteCommand(String proposalNo, int dangerNo, int serialNo) throws Exception {
		this.params = new Object[] { proposalNo, dangerNo, serialNo };
		// The types must be in the same order as params; int.class makes getMethod look for
		// primitive int parameters, which invoke fills by unboxing.
		this.paramTypes = new Class[] { String.class, int.class, int.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.reins.out.bl.facade.BLPrpTdangerRiskFacade");
		Object object = c.newInstance();
		Method method = c.getMethod("delete", this.paramTypes);
		return method.invoke(object, params);
	}
}
