/*
 * Saves a collection of DTOs, together with a selection string, through the risk info facade's
 * save method, invoked reflectively.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.Collection;

public class RiskInfoSaveCommand extends BaseCommand  {
	private Class[] paramTypes;
	private Object[] params;
	
	public RiskInfoSaveCommand(Collection saveDtoList,String riskInfoSel)
	throws Exception {
		params = new Object[] { saveDtoList,riskInfoSel};
		paramTypes = new Class[] { Collection.class,String.class};
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLRiskInfoFacade");
		Object o = c.newInstance();
		Method m = c.getMethod("save", paramTypes);		
		// The facade's return value is dropped, so executeCommand always returns null for this
		// command.
		m.invoke(o, params);
		return null;
	}
}
