/*
 * Defers a call to getPrpCmainCovernote on BLPrpallFacade. The constructor stores the single
 * business number, and executeCommand instantiates the facade by name and calls the
 * one-String-parameter method reflectively with it.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpCmainCovernoteCommand extends BaseCommand
{
	private Class[] paramTypes;
	private Object[] params;
	static Class stringClass;

	public PrpallGetPrpCmainCovernoteCommand(String businessNo) throws Exception {
		params = new Object[]{businessNo};

		// The one-element type array must match the one stored argument; otherwise getMethod or
		// invoke would fail.
		Class[] types = new Class[1];
		Class a0Type;
		if ((a0Type = this.stringClass) == null) {
			try {
				a0Type = Class.forName("java.lang.String");
			}
			catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
			this.stringClass = (a0Type);
		}
		types[0] = (a0Type);

		paramTypes = types;
	}

	public Object executeCommand() throws Exception {
		Class localClass = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
		Object localObject = localClass.newInstance();

		Method localMethod = localClass.getMethod("getPrpCmainCovernote", paramTypes);

		return localMethod.invoke(localObject, params);
	}

}
