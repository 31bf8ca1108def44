/*
 * Runs the prpall facade's SaveDangerTot reflectively, using a list and business type captured at
 * construction, and returns whatever that method returns.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PrpallSaveDangerTotCommand extends BaseCommand {
	private Class[] paramTypes;
	private Object[] params;

	public PrpallSaveDangerTotCommand(ArrayList tExchangeList,String businessType) throws Exception {
			params = new Object[] {tExchangeList,businessType};
			paramTypes = new Class[] { ArrayList.class,String.class};
		}

		public Object executeCommand() throws Exception {
			Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
			Object o = c.newInstance();
			// The lookup is by exact name and declared types, so the facade method must be public
			// and take (ArrayList, String) in that order.
			Method m = c.getMethod("SaveDangerTot", paramTypes);		
			return m.invoke(o, params);
		}
}
