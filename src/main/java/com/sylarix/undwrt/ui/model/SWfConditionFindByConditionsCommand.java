/*
 * Calls BLSWfConditionFacade's findByConditions reflectively. The constructor used decides which
 * overload runs: the one taking only conditions, or the one that also takes a page number and rows
 * per page.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfConditionFindByConditionsCommand extends BaseCommand {
	private Class[] paramTypes;
	private Object[] params;

	/**
	 * Unpaged form: execution looks up findByConditions with a single String parameter.
	 */
	public SWfConditionFindByConditionsCommand(String conditions)
			throws Exception {
		params = new Object[] { conditions };
		paramTypes = new Class[] { String.class };
	}

	/**
	 * Paged form: pageNo and rowsPerPage are boxed here, and invoke unboxes them into the
	 * overload's int parameters.
	 */
	public SWfConditionFindByConditionsCommand(String conditions,
			int pageNo, int rowsPerPage) throws Exception {
		params = new Object[] {conditions,new Integer(pageNo), new Integer(rowsPerPage) };
		paramTypes = new Class[] { String.class,int.class, int.class };
	}
	
	public Object executeCommand() throws Exception {

		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfConditionFacade");
		Object o = c.newInstance();
		Method m = c.getMethod("findByConditions", paramTypes);		
		return m.invoke(o, params);
	}
}
