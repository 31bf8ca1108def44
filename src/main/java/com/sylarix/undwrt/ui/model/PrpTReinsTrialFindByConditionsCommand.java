/*
 * Loads BLPrpTReinsTrialFacade by name, creates it through its no-argument constructor and calls
 * its public findByConditions(String) with the conditions from the constructor, returning that
 * result unchanged.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Reads the reinsurance trial rows of proposals (PrpTreinstrial) that meet the conditions.
 */
public class PrpTReinsTrialFindByConditionsCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpTReinsTrialFindByConditionsCommand(String conditions) throws Exception {
		Object[] obj = { conditions };
		this.params = obj;

		Class[] paramType = { String.class };
		this.paramTypes = paramType;
	}

	public Object executeCommand() throws Exception {

		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpTReinsTrialFacade");

		Object object = c.newInstance();

		Method method = c.getMethod("findByConditions",
				this.paramTypes);

		// Exceptions thrown inside findByConditions arrive wrapped in InvocationTargetException.
		return method.invoke(object, params);

	}
}
