/*
 * Dispatches in the same way as UIMergeDangerQueryFacade. The trimmed actionType picks query,
 * queryContinue or showDetail on a fresh UIMergeDangerQueryAction, and execute returns the Struts
 * forward named for that choice.
 */
package com.sylarix.mergeDanger.ui.control.viewhelper;

import com.sylarix.mergeDanger.ui.control.action.UIMergeDangerQueryAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MergeDangerReinsSimulateViewHelper extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		// A null or blank actionType becomes "" and so selects no branch.
		String actionType = StringUtils.trimToEmpty(request.getParameter("actionType"));
		UIMergeDangerQueryAction uiMergeDangerQueryAction = new UIMergeDangerQueryAction();
		String forward = null;
		if("query".equals(actionType)){
			uiMergeDangerQueryAction.query(request,response);			
			forward = "QueryMergeDanger";
		}
		if("queryContinue".equals(actionType)){
			uiMergeDangerQueryAction.queryContinue(request,response);			
			forward = "QueryMergeDanger";
		}
		if("showDetail".equals(actionType)){
			uiMergeDangerQueryAction.showDetail(request,response);			
			forward = "showMergeDetail";
		}
	
		// forward is still null if none of the three types matched, and that null is passed on to
		// findForward.
		return mapping.findForward(forward);
	}
	
	
}
