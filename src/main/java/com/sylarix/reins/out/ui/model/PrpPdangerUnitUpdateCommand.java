/*
 * Updates one endorsement danger unit by passing the given PrpPdangerUnitDto to the unit facade's
 * update through reflection.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Updates one danger unit of a endorsement (PrpPdangerUnit).
 */
public class PrpPdangerUnitUpdateCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpPdangerUnitUpdateCommand(PrpPdangerUnitDto prpPdangerUnitDto) throws Exception {
		this.params = new Object[] { prpPdangerUnitDto };
		this.paramTypes = new Class[] { PrpPdangerUnitDto.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.reins.out.bl.facade.BLPrpPdangerUnitFacade");
		Object object = c.newInstance();
		Method method = c.getMethod("update", this.paramTypes);
		// Whatever update returns is passed back as Object; exceptions thrown inside it arrive
		// wrapped in InvocationTargetException, so callers must unwrap the cause to see them.
		return method.invoke(object, params);
	}
}
