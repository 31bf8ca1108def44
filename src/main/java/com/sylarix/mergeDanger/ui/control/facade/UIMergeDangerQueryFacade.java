/*
 * Routes merge-danger query requests: the trimmed actionType selects one method of a new
 * UIMergeDangerQueryAction, and execute returns the forward name mapped to that type through the
 * Struts mapping.
 */
package com.sylarix.mergeDanger.ui.control.facade;

import com.sylarix.mergeDanger.ui.control.action.UIMergeDangerQueryAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIMergeDangerQueryFacade extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		String actionType = StringUtils.trimToEmpty(request.getParameter("actionType"));
		UIMergeDangerQueryAction uiMergeDangerQueryAction = new UIMergeDangerQueryAction();
		String forward = null;
		if("query".equals(actionType)){
			uiMergeDangerQueryAction.query(request,response);			
			forward = "QueryMergeDanger";
		}
		// query and queryContinue both land on "QueryMergeDanger"; only showDetail goes to
		// "showMergeDetail".
		if("queryContinue".equals(actionType)){
			uiMergeDangerQueryAction.queryContinue(request,response);			
			forward = "QueryMergeDanger";
		}
		if("showDetail".equals(actionType)){
			uiMergeDangerQueryAction.showDetail(request,response);			
			forward = "showMergeDetail";
		}
		// A missing or unmatched actionType leaves forward null at this point.
		return mapping.findForward(forward);
	}	
}
