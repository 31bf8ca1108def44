/*
 * Inserts an SWfConditionDto by calling BLSWfConditionFacade's insert reflectively, and returns
 * its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.SWfConditionDto;

import java.lang.reflect.Method;

public class SWfConditionInsertCommand extends BaseCommand {
	private Class[] paramTypes;
	private Object[] params;

	public SWfConditionInsertCommand(SWfConditionDto sWfConditionDto)
			throws Exception {
		params = new Object[] { sWfConditionDto };
		// getMethod matches the declared type exactly, so the facade's insert must take
		// SWfConditionDto itself. A subclass instance can still be passed as the argument.
		paramTypes = new Class[] { SWfConditionDto.class };
	}

	public Object executeCommand() throws Exception {

		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfConditionFacade");
		Object o = c.newInstance();
		Method m = c.getMethod("insert", paramTypes);		
		return m.invoke(o, params);
	}
	
}
