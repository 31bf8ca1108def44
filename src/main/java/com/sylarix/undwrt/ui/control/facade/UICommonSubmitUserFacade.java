/*
 * Passes the request to WfLogQueryViewHelper.setSubmitUserrList and then returns the mapping's
 * forward for the empty name; the action has no other logic.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.viewhelper.WfLogQueryViewHelper;
import com.sylarix.utility.error.UserException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UICommonSubmitUserFacade extends Action {
	
	private static final Log logger = LogFactory.getLog(UICommonSubmitUserFacade.class);

	@Override
	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
			HttpServletRequest req, HttpServletResponse res) throws UserException, Exception {
		String forward = "";
		     
		try {
			
			WfLogQueryViewHelper wfLogQueryViewHelper = new WfLogQueryViewHelper();	
			wfLogQueryViewHelper.setSubmitUserrList(req);
			
		} catch (Exception e) {
			// Any failure from the helper is logged with the method signature and rethrown
			// unchanged, so the forward lookup is skipped.
			logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", e);
			throw e;
		}

		return actionMapping.findForward(forward);
	}
	
	
	
}
