/*
 * Reads maxDangerNo, businessNo, businessType and errDangerShareValue from the request and hands
 * them to setDangerInfoErrorValue on UICommonDangerInfoAction, then forwards.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.action.UICommonDangerInfoAction;
import com.sylarix.utility.error.UserException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Description: 风险信息修改业务逻辑处理类 </p>
 */
public class UIDangerInfoErrorModifyFacade extends Action
{
	public UIDangerInfoErrorModifyFacade()
	{
	}


	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest req,
			HttpServletResponse res) throws UserException,
			Exception
	{
		// forward is never reassigned, so the mapping is always asked for the forward named by the
		// empty string.
		String forward = "";
		String danerNo = req.getParameter("maxDangerNo");
		String businessNo = req.getParameter("businessNo");
		String businessType = req.getParameter("businessType");
		String errDangerShareValue = req.getParameter("errDangerShareValue");
		
		UICommonDangerInfoAction uiCommonDangerInfoAction = new UICommonDangerInfoAction();
		//风险信息错误修改
		uiCommonDangerInfoAction.setDangerInfoErrorValue(errDangerShareValue,
					danerNo,businessNo,businessType);
		return actionMapping.findForward(forward);
	}
}
