/*
 * Reads one proposal danger unit by proposalNo and dangerNo through the unit facade's
 * findByPrimaryKey, called reflectively.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Reads one danger unit of a proposal (PrpTdangerUnit) through BLPrpTdangerUnitFacade.findByPrimaryKey.
 */
public class PrpTdangerUnitFindByPrimaryKeyCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpTdangerUnitFindByPrimaryKeyCommand(String proposalNo, int dangerNo) throws Exception {
		this.params = new Object[] { proposalNo, dangerNo };
		// dangerNo is autoboxed into params while the type says int.class, so the method with a
		// primitive int parameter is matched and invoke unboxes the value.
		this.paramTypes = new Class[] { String.class, int.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.reins.out.bl.facade.BLPrpTdangerUnitFacade");
		Object object = c.newInstance();
		Method method = c.getMethod("findByPrimaryKey", this.paramTypes);
		return method.invoke(object, params);
	}
}
