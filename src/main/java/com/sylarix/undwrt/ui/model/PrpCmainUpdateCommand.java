/*
 * Sends a PrpCmainDto to BLPrpCmainFacade.update by reflection and returns update's result. The
 * lookup uses the exact class PrpCmainDto. An exception thrown inside update reaches the caller
 * wrapped in InvocationTargetException, not as itself.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpCmainUpdateCommand extends BaseCommand {
	@SuppressWarnings("unchecked")
	private Class[] paramTypes;

	private Object[] params;

	public PrpCmainUpdateCommand(PrpCmainDto prpCmainDto) throws Exception {
		Object[] obj = { prpCmainDto };
		this.params = obj;

		Class[] paramType = { PrpCmainDto.class };
		this.paramTypes = paramType;
	}

	public Object executeCommand() throws Exception {

		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpCmainFacade");

		Object object = c.newInstance();

		Method method = c.getMethod("update",
				this.paramTypes);

		return method.invoke(object, params);

	}
}
