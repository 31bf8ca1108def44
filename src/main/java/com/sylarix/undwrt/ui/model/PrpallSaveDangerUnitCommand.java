/*
 * Runs the prpall facade's saveDangerUnit reflectively, using a danger list and business type
 * captured at construction, and returns the facade method's result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PrpallSaveDangerUnitCommand extends BaseCommand {
	private Class[] paramTypes;
	private Object[] params;

	public PrpallSaveDangerUnitCommand(ArrayList dangerList,String businessType) throws Exception {
			params = new Object[] {dangerList,businessType};
			paramTypes = new Class[] { ArrayList.class, String.class};
		}

		public Object executeCommand() throws Exception {
			Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
			// A new facade instance is built through its no-argument constructor on every
			// execution, so no facade object is reused between runs.
			Object o = c.newInstance();
			Method m = c.getMethod("saveDangerUnit", paramTypes);		
			return m.invoke(o, params);
		}
}
