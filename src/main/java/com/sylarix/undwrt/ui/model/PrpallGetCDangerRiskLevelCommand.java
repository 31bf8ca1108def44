/*
 * Wraps a call to getCDangerRiskLevel on BLPrpallFacade as a command object. The constructor
 * stores three string arguments and a matching array of three String parameter types.
 * executeCommand later loads the facade class by name, creates an instance and calls the method
 * reflectively with those stored values.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetCDangerRiskLevelCommand extends BaseCommand
{
	private Class[] paramTypes;
	private Object[] params;
	/**
	 * String class cached in a static field shared by every instance of this class; it is loaded
	 * on the first construction and reused after that.
	 */
	static Class stringClass;

	public PrpallGetCDangerRiskLevelCommand(String businessType, String businessNo, String dangerNo) throws Exception {
		params = new Object[]{businessType, businessNo, dangerNo};

		Class[] types = new Class[3];
		Class a0Type;
		// A ClassNotFoundException is rethrown as NoClassDefFoundError, so the constructor's
		// callers need not handle a checked lookup failure.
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

		Class a1Type;
		if ((a1Type = this.stringClass) == null) {
			try {
				a1Type = Class.forName("java.lang.String");
			}
			catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
			this.stringClass = (a1Type);
		}
		types[1] = (a1Type);

		Class a2Type;
		if ((a2Type = this.stringClass) == null) {
			try {
				a2Type = Class.forName("java.lang.String");
			}
			catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
			this.stringClass = (a2Type);
		}
		types[2] = (a2Type);

		paramTypes = types;
	}

	/**
	 * Each call builds a new facade through its public no-argument constructor. Any exception
	 * thrown inside getCDangerRiskLevel reaches the caller wrapped in an
	 * InvocationTargetException.
	 */
	public Object executeCommand() throws Exception {
		Class localClass = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
		Object localObject = localClass.newInstance();

		Method localMethod = localClass.getMethod("getCDangerRiskLevel", paramTypes);

		return localMethod.invoke(localObject, params);
	}

}
