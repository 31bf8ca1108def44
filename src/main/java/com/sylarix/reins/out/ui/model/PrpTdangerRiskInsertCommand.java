/*
 * Inserts a proposal's danger-unit risk row by handing the given PrpTdangerRiskDto to the facade's
 * insert through reflection.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.reins.out.dto.domain.PrpTdangerRiskDto;
import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Inserts one risk factor of a proposal's danger unit (PrpTdangerRisk).
 */
public class PrpTdangerRiskInsertCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpTdangerRiskInsertCommand(PrpTdangerRiskDto prpTdangerRiskDto) throws Exception {
		this.params = new Object[] { prpTdangerRiskDto };
		// getMethod needs an exact match, so the facade must declare a public insert whose
		// parameter is PrpTdangerRiskDto itself, not a supertype.
		this.paramTypes = new Class[] { PrpTdangerRiskDto.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.reins.out.bl.facade.BLPrpTdangerRiskFacade");
		Object object = c.newInstance();
		Method method = c.getMethod("insert", this.paramTypes);
		return method.invoke(object, params);
	}
}
