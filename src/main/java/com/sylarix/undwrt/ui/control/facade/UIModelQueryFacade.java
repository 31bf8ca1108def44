/*
 * Loads workflow model data for a page. ModelViewHelper.setWfModelMainDtoToView puts the data into
 * request attributes, and the action returns "success". Failures are not rethrown here. They
 * become a Struts global error, the exception text is stored under "errorMessage", and the action
 * returns the "error" forward.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.viewhelper.ModelViewHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

@SuppressWarnings("serial")
public class UIModelQueryFacade extends Action {

	private static final Log logger = LogFactory.getLog(UIModelQueryFacade.class);
	
	public ActionForward execute(ActionMapping actionMapping,
				ActionForm actionForm, 
				HttpServletRequest req, 
				HttpServletResponse res)
				throws Exception {
		String forward = "";
		
		try {
			//执行流程
			ModelViewHelper modelViewHelper = new ModelViewHelper();
			// The helper reads from the request and writes its results back to the same request,
			// so the "success" page depends on the attributes it sets.
			modelViewHelper.setWfModelMainDtoToView(req);
			forward = "success";
		} catch (Exception e) {
			logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", e);
			// The error key must exist in the message resources for the error page's Struts tags
			// to show it. saveErrors stores the collection on the request for that page.
			ActionErrors errors = new ActionErrors();
			ActionError error = new ActionError("title.verifyLossBeforeEdit.queryVerifyLossList");
			errors.add(ActionErrors.GLOBAL_ERROR, error);
			// getMessage() can be null for exceptions created without a message, so the page must
			// handle an empty "errorMessage".
			req.setAttribute("errorMessage", e.getMessage());
			saveErrors(req, errors);
			forward = "error";
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - UIWorkFlowModelQueryListFacade forward="
							+ forward);
		}
		return actionMapping.findForward(forward);

	}

}
