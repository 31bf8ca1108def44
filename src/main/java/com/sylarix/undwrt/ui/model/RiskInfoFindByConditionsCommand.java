/*
 * Calls the risk info facade's findByConditions reflectively with the conditions, a selection
 * string and paging values, and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class RiskInfoFindByConditionsCommand extends BaseCommand  {
	private Class[] paramTypes;
	private Object[] params;

	public RiskInfoFindByConditionsCommand(String conditions,String riskInfoSel,int pageNo,int rowsPerPage)
	throws Exception {
		// The int page values are boxed into Integer for the Object array. Declaring int.class
		// below makes getMethod match int parameters, and invoke then unboxes the values.
		params = new Object[] { conditions,riskInfoSel,new Integer(pageNo),new Integer(rowsPerPage) };
		paramTypes = new Class[] { String.class,String.class,int.class,int.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLRiskInfoFacade");
		Object o = c.newInstance();
		Method m = c.getMethod("findByConditions", paramTypes);		
		return m.invoke(o, params);
	}
}
