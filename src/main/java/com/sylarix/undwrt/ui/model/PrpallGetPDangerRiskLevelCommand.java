/*
 * Wraps a call to getPDangerRiskLevel on BLPrpallFacade, deferring the work until executeCommand
 * runs. The constructor fixes the three string arguments and their parameter types, and
 * executeCommand uses them to find and call the facade method by reflection.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPDangerRiskLevelCommand extends BaseCommand
{
	private Class[] paramTypes;
	private Object[] params;
	/**
	 * Static String class, set lazily the first time a constructor finds it null.
	 */
	static Class stringClass;

	public PrpallGetPDangerRiskLevelCommand(String businessType, String businessNo, String dangerNo) throws Exception {
		params = new Object[]{businessType, businessNo, dangerNo};

		Class[] types = new Class[3];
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

	public Object executeCommand() throws Exception {
		Class localClass = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
		Object localObject = localClass.newInstance();

		// The lookup matches on the declared String types rather than on the argument values, so
		// null arguments still find the method. If the facade has no public
		// getPDangerRiskLevel(String, String, String), getMethod throws NoSuchMethodException.
		Method localMethod = localClass.getMethod("getPDangerRiskLevel", paramTypes);

		return localMethod.invoke(localObject, params);
	}

}
