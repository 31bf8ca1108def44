/*
 * Struts action that has the workflow view helper fill the request with workflow query data and
 * then forwards to "success".
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.viewhelper.WorkFlowViewHelper;
import com.sylarix.utility.error.UserException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIWorkFlowQueryFacade extends Action {

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest req,
			HttpServletResponse res) throws UserException, Exception {
		String forward = "";
		 try
	        {
	            WorkFlowViewHelper worFloViewHelper = new WorkFlowViewHelper();
	            // The helper receives only the request, so its input and its results both travel
	            // through request parameters and attributes.
	            worFloViewHelper.getWorkFlowQueryView(req);
	            forward = "success";
	        }
	        catch(Exception e) { }   
		return actionMapping.findForward(forward);
	
	}

}
