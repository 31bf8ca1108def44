/*
 * Calls the risk info facade's codeFindByConditions reflectively with one conditions string and
 * returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class RiskInfoCodeFindByConditionsCommand  extends BaseCommand {
	private Class[] paramTypes;
	private Object[] params;

	public RiskInfoCodeFindByConditionsCommand(String conditions)
	throws Exception {
		params = new Object[] { conditions };
		paramTypes = new Class[] { String.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class
			.forName("com.sylarix.undwrt.bl.facade.BLRiskInfoFacade");
		Object o = c.newInstance();
		// The method must be public on BLRiskInfoFacade or a superclass, since getMethod only sees
		// public members.
		Method m = c.getMethod("codeFindByConditions", paramTypes);		
		return m.invoke(o, params);
	}
}
