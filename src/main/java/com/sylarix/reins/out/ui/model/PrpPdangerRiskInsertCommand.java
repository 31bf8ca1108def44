/*
 * Inserts an endorsement's danger-unit risk row by handing the given PrpPdangerRiskDto to the
 * facade's insert through reflection.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.reins.out.dto.domain.PrpPdangerRiskDto;
import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Inserts one risk factor of an endorsement's danger unit (PrpPdangerRisk).
 */
public class PrpPdangerRiskInsertCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpPdangerRiskInsertCommand(PrpPdangerRiskDto prpPdangerRiskDto) throws Exception {
		this.params = new Object[] { prpPdangerRiskDto };
		// The declared type, not the runtime class of the argument, picks the method, so an
		// instance of a subclass still calls insert(PrpPdangerRiskDto).
		this.paramTypes = new Class[] { PrpPdangerRiskDto.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.reins.out.bl.facade.BLPrpPdangerRiskFacade");
		Object object = c.newInstance();
		Method method = c.getMethod("insert", this.paramTypes);
		return method.invoke(object, params);
	}
}
