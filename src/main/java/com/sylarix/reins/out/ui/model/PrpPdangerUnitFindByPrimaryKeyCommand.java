/*
 * Reads one endorsement danger unit by endorseNo and dangerNo through the unit facade's
 * findByPrimaryKey, invoked reflectively.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Reads one danger unit of a endorsement (PrpPdangerUnit) through BLPrpPdangerUnitFacade.findByPrimaryKey.
 */
public class PrpPdangerUnitFindByPrimaryKeyCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpPdangerUnitFindByPrimaryKeyCommand(String endorseNo, int dangerNo) throws Exception {
		this.params = new Object[] { endorseNo, dangerNo };
		// The types must match the facade's signature exactly and in order, String then primitive
		// int; if the facade declared Integer instead, getMethod would throw
		// NoSuchMethodException.
		this.paramTypes = new Class[] { String.class, int.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.reins.out.bl.facade.BLPrpPdangerUnitFacade");
		Object object = c.newInstance();
		Method method = c.getMethod("findByPrimaryKey", this.paramTypes);
		return method.invoke(object, params);
	}
}
