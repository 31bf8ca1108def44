/*
 * Chooses between the success and view forwards using the operateType parameter. It then writes
 * the dangerRiskInfo request attribute back onto the request and lets DangerRiskViewHelper read
 * the request before the chosen forward is resolved.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.viewhelper.DangerRiskViewHelper;
import com.sylarix.utility.error.UserException;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIDangerRiskEvaluateFacade extends Action
{
  private static final Log logger = LogFactory.getLog(UIDangerRiskEvaluateFacade.class);
	public UIDangerRiskEvaluateFacade()
	{
	}

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest req,
			HttpServletResponse res) throws UserException,
			Exception
	{
		String forward = "success";
		// Only the exact value view selects the view forward; a missing operateType or any other
		// value keeps success.
		if (req.getParameter("operateType")!=null && req.getParameter("operateType").equals("view"))
			forward = "view";
		if (logger.isDebugEnabled()) {
			logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - forward------------" + forward);
		}
		// The collection is read from and written back to the same request attribute, so a missing
		// attribute is stored again as null.
		Collection dangerRiskInfo = (Collection)req.getAttribute("dangerRiskInfo");
		req.setAttribute("dangerRiskInfo", dangerRiskInfo);
		DangerRiskViewHelper dangerRiskViewHelper = new DangerRiskViewHelper();
		// The helper is called after the attribute is written back, so it sees the same request
		// state that the forward target will receive.
		dangerRiskViewHelper.DangerRiskRequestToDto(req);
		return actionMapping.findForward(forward);
	}
}
