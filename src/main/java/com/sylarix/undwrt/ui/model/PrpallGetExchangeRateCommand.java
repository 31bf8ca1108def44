/*
 * Calls BLPrpallFacade.getExchangeRate through reflection. The constructor used decides which
 * overload runs, because executeCommand looks the method up by the stored parameter types and
 * passes the stored arguments unchanged.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetExchangeRateCommand extends BaseCommand {
	@SuppressWarnings("unchecked")
	private Class[] paramTypes;

	private Object[] params;

	public PrpallGetExchangeRateCommand(String businessType, String businessNo, String currencyType)
			throws Exception {
		Object[] obj = { businessType, businessNo, currencyType };
		this.params = obj;

		Class[] paramType = { String.class, String.class, String.class };
		this.paramTypes = paramType;
	}

	/**
	 * Without a currency type, the two-String getExchangeRate overload is selected. If the facade
	 * lacks a public overload of that shape, getMethod throws NoSuchMethodException.
	 */
	public PrpallGetExchangeRateCommand(String businessType, String businessNo)
			throws Exception {
		Object[] obj = { businessType, businessNo };
		this.params = obj;

		Class[] paramType = { String.class, String.class };
		this.paramTypes = paramType;
	}

	public Object executeCommand() throws Exception {

		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");

		Object object = c.newInstance();

		Method method = c.getMethod("getExchangeRate", this.paramTypes);

		return method.invoke(object, params);

	}
}
