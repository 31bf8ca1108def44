/*
 * Wraps one call as a command object: the constructor stores three string arguments and their
 * types, and executeCommand later creates a fresh BLPrpallFacade by reflection and returns the
 * result of its getDangerRiskLevel method.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetTDangerRiskLevelCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;
    static Class stringClass;

	/**
	 * 构造函数
	 */
	public PrpallGetTDangerRiskLevelCommand(String businessType,String businessNo,String dangerNo) throws Exception {
		params = new Object[] { businessType,businessNo,dangerNo};
		// The first ternary fills the static stringClass cache, so the later entries reuse it and
		// all three types are String.
		paramTypes = new Class[] { stringClass == null ? (stringClass = Class.forName("java.lang.String")) : stringClass,
				stringClass == null ? (stringClass = Class.forName("java.lang.String")) : stringClass,
				stringClass == null ? (stringClass = Class.forName("java.lang.String")) : stringClass };
	}

	/**
	 * 执行Command
	 */
	public Object executeCommand() throws Exception {
		Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
		Object ob = cl.newInstance();
		// This lookup needs a public method taking exactly three Strings; otherwise
		// NoSuchMethodException propagates.
		Method method = cl.getMethod("getDangerRiskLevel", paramTypes);
		// Any exception thrown by the target method arrives wrapped in InvocationTargetException.
		Object retobj = method.invoke(ob, params);
		return retobj;
	}
}
