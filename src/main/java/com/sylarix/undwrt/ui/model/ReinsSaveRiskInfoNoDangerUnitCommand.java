/*
 * Calls the reins facade's reinsSaveRiskInfoNoDangerUnit reflectively with a collection of risk
 * info DTOs, a service type and a business type, and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.Collection;

public class ReinsSaveRiskInfoNoDangerUnitCommand extends BaseCommand  {
	private Class[] paramTypes;
	private Object[] params;
	
	public ReinsSaveRiskInfoNoDangerUnitCommand(Collection riskInfoDtoList,String serviceType,String businessType)
	throws Exception {
		params = new Object[] { riskInfoDtoList,serviceType,businessType };
		// The types follow the argument order: a Collection, then the service type, then the
		// business type.
		paramTypes = new Class[] { Collection.class, String.class,String.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLReinsFacade");
		Object o = c.newInstance();
		Method m = c.getMethod("reinsSaveRiskInfoNoDangerUnit", paramTypes);
		return m.invoke(o, params);
	}
}
