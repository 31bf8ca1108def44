/*
 * Deletes an endorsement's danger-unit risk row, keyed by endorseNo, dangerNo and serialNo,
 * through the endorsement risk facade's delete.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Deletes one risk factor of an endorsement's danger unit (PrpPdangerRisk).
 */
public class PrpPdangerRiskDeleteCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpPdangerRiskDeleteCommand(String endorseNo, int dangerNo, int serialNo) throws Exception {
		this.params = new Object[] { endorseNo, dangerNo, serialNo };
		this.paramTypes = new Class[] { String.class, int.class, int.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.reins.out.bl.facade.BLPrpPdangerRiskFacade");
		Object object = c.newInstance();
		Method method = c.getMethod("delete", this.paramTypes);
		// Whatever delete returns comes back as Object; an exception thrown inside it reaches the
		// caller wrapped in InvocationTargetException, with the original as its cause.
		return method.invoke(object, params);
	}
}
