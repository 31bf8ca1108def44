/*
 * Runs the policy risk facade's findByConditions with the caller's condition string and returns
 * its result untyped.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Reads the risk factors of a policy's danger units (PrpCdangerRisk) that meet the conditions.
 */
public class PrpCdangerRiskFindByConditionsCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpCdangerRiskFindByConditionsCommand(String conditions) throws Exception {
		this.params = new Object[] { conditions };
		this.paramTypes = new Class[] { String.class };
	}

	/**
	 * Each call loads the facade by name and builds a new one through its public no-argument
	 * constructor; exceptions the facade throws arrive wrapped in InvocationTargetException.
	 */
	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.reins.out.bl.facade.BLPrpCdangerRiskFacade");
		Object object = c.newInstance();
		Method method = c.getMethod("findByConditions", this.paramTypes);
		return method.invoke(object, params);
	}
}
