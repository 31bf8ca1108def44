/*
 * Updates one proposal danger unit by handing the given PrpTdangerUnitDto to the unit facade's
 * update through reflection.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Updates one danger unit of a proposal (PrpTdangerUnit).
 */
public class PrpTdangerUnitUpdateCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpTdangerUnitUpdateCommand(PrpTdangerUnitDto prpTdangerUnitDto) throws Exception {
		this.params = new Object[] { prpTdangerUnitDto };
		this.paramTypes = new Class[] { PrpTdangerUnitDto.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.reins.out.bl.facade.BLPrpTdangerUnitFacade");
		Object object = c.newInstance();
		Method method = c.getMethod("update", this.paramTypes);
		// The result comes back as Object; an exception thrown by update reaches the caller
		// wrapped in InvocationTargetException, with the original as its cause.
		return method.invoke(object, params);
	}
}
