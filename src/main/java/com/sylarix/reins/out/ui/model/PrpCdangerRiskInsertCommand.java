/*
 * Inserts a policy danger-unit risk row by passing the given PrpCdangerRiskDto to the facade's
 * insert through reflection.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.reins.out.dto.domain.PrpCdangerRiskDto;
import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Inserts one risk factor of a policy's danger unit (PrpCdangerRisk).
 */
public class PrpCdangerRiskInsertCommand extends BaseCommand {
	private Class[] paramTypes;

	private Object[] params;

	public PrpCdangerRiskInsertCommand(PrpCdangerRiskDto prpCdangerRiskDto) throws Exception {
		this.params = new Object[] { prpCdangerRiskDto };
		// getMethod needs an exact match, so the facade must declare a public insert whose
		// parameter is PrpCdangerRiskDto itself, not a supertype.
		this.paramTypes = new Class[] { PrpCdangerRiskDto.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.reins.out.bl.facade.BLPrpCdangerRiskFacade");
		Object object = c.newInstance();
		Method method = c.getMethod("insert", this.paramTypes);
		return method.invoke(object, params);
	}
}
