/*
 * Passes an SWfConditionDto to BLSWfConditionFacade's saveWfCondition, invoked reflectively, and
 * returns that method's result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.SWfConditionDto;

import java.lang.reflect.Method;

public class SWfConditionSaveWfConditionCommand extends BaseCommand {
	private Class[] paramTypes;
	private Object[] params;

	public SWfConditionSaveWfConditionCommand(SWfConditionDto wfConditionDto)
			throws Exception {
		params = new Object[] { wfConditionDto };
		paramTypes = new Class[] { SWfConditionDto.class };
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfConditionFacade");
		Object o = c.newInstance();
		Method m = c.getMethod("saveWfCondition", paramTypes);		
		// If saveWfCondition is void this returns null; otherwise its result is returned, boxed if
		// it is a primitive.
		return m.invoke(o, params);
	}
}
