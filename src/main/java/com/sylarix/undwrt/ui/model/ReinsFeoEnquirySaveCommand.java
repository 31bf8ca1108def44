/*
 * Passes a FeoEnquiryDto to the reins facade's SaveFeoEnquiry, invoked reflectively, and returns
 * that method's result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class ReinsFeoEnquirySaveCommand extends BaseCommand  {
	private Class[] paramTypes;
	private Object[] params;

	public ReinsFeoEnquirySaveCommand(FeoEnquiryDto feoEnquiryDto)
	throws Exception {
		params = new Object[] { feoEnquiryDto};
		// The declared type is FeoEnquiryDto itself, so a facade method that takes a supertype of
		// it would not be found by getMethod.
		paramTypes = new Class[] { FeoEnquiryDto.class};
	}

	public Object executeCommand() throws Exception {
		Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLReinsFacade");
		Object o = c.newInstance();
		Method m = c.getMethod("SaveFeoEnquiry", paramTypes);		
		return m.invoke(o, params);
	}
}
