/*
 * Struts action that has the workflow view helper put workflow status data on the request and then
 * forwards to "success". Any failure is logged with its stack trace and rethrown to Struts, so no
 * forward is chosen in that case.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.viewhelper.WorkFlowViewHelper;
import com.sylarix.utility.error.UserException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIWorkFlowStatusFacade extends Action {
	
	private static final Log logger = LogFactory.getLog(UIWorkFlowStatusFacade.class);
	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest req,
			HttpServletResponse res) throws UserException, Exception {
		String forward = "";
		 try
	        {
	            WorkFlowViewHelper worClsViewHelper = new WorkFlowViewHelper();
	            // Only the request is passed, so everything the helper needs and everything it
	            // produces goes through that request.
	            worClsViewHelper.setWorkFlowStatusDtoToView(req);
	            forward = "success";
	        }
	        catch(Exception e)
	        {
	        	  logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", e); //$NON-NLS-1$

	            throw e;
	        }
		 // 根据目标的成功项..放回目标转发对象ActionForward       
		return actionMapping.findForward(forward);
	}
}
