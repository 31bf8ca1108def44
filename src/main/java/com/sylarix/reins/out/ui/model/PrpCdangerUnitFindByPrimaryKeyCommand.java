/*
 * Reads one policy danger unit by policyNo and dangerNo through the unit facade's
 * findByPrimaryKey, called reflectively.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Reads one danger unit of a policy (PrpCdangerUnit) through BLPrpCdangerUnitFacade.findByPrimaryKey.
 */
public class PrpCdangerUnitFindByPrimaryKeyCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpCdangerUnitFindByPrimaryKeyCommand(String policyNo, int dangerNo) throws Exception {
		this.params = new Object[] { policyNo, dangerNo };
		// dangerNo is boxed into params but declared as int.class, so getMethod matches a
		// primitive int parameter and invoke unboxes the value.
		this.paramTypes = new Class[] { String.class, int.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.reins.out.bl.facade.BLPrpCdangerUnitFacade");
		Object object = c.newInstance();
		Method method = c.getMethod("findByPrimaryKey", this.paramTypes);
		return method.invoke(object, params);
	}
}
