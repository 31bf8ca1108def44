/*
 * Runs the reins facade's evaluateDangerRisk reflectively on a collection and business type
 * captured at construction, and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.Collection;

public class ReinsDangerRiskEvaluateCommand extends BaseCommand  {
	private Class[] paramTypes;
	private Object[] params;

	public ReinsDangerRiskEvaluateCommand(Collection dto,String businessType)
	throws Exception {
		params = new Object[] { dto,businessType};
		// The facade method must declare a Collection parameter, because a method declared with
		// List or ArrayList would not match this lookup.
		paramTypes = new Class[] { Collection.class,String.class};
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLReinsFacade");
		Object o = c.newInstance();
		Method m = c.getMethod("evaluateDangerRisk", paramTypes);		
		return m.invoke(o, params);
	}
}
