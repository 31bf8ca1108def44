/*
 * Fills the upload query list through UploadViewHelper and forwards to the mapping's "success"
 * target. Any exception is logged and rethrown unchanged.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.viewhelper.UploadViewHelper;
import com.sylarix.utility.error.UserException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIUploadQueryFacade extends Action {
	private final static Log logger = LogFactory.getLog(UIUploadQueryFacade.class);
    
    public UIUploadQueryFacade() {        
    }
	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm,
			HttpServletRequest req,
			HttpServletResponse res)
			throws UserException, Exception {
		String forward = "";
		String dealType = "";
		try {
			UploadViewHelper helper = new UploadViewHelper();
			// The helper takes only the request, so anything the query result page needs must be
			// placed on the request by this call.
			helper.setUploadQueryListToView(req);
			
			// The forward is set only after the helper returns normally, so a failed query never
			// reaches findForward.
			forward = "success";
		}
		catch (Exception e) {
			logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", e);
			
			// Rethrowing leaves error handling to the Struts configuration; nothing is forwarded
			// from here on failure.
			throw e;
		}
		
		return actionMapping.findForward(forward);
	}
}
