/*
 * Routes one request from the merge-danger apply screens. It reads the actionType parameter, calls
 * the matching method on a new UIMergeDangerApplyAction with the same request and response, and
 * returns the Struts forward named for that action type. Each request gets its own action object,
 * so no state carries over between requests through it. Any exception the action method throws is
 * not caught here and passes up to Struts.
 */
package com.sylarix.mergeDanger.ui.control.facade;

import com.sylarix.mergeDanger.ui.control.action.UIMergeDangerApplyAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIMergeDangerApplyFacade extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		// trimToEmpty turns a missing parameter into an empty string and strips surrounding
		// spaces, so " query " still matches while a missing actionType matches no branch; the
		// matching is case-sensitive.
		String actionType = StringUtils.trimToEmpty(request.getParameter("actionType"));
		UIMergeDangerApplyAction uiMergeDangerApplyAction = new UIMergeDangerApplyAction();
		// Stays null when no branch below matches, and that null is what reaches findForward.
		String forward = null;
		// The tests are separate ifs, but every action type string is distinct, so at most one
		// branch runs per request.
		if("query".equals(actionType)){
			uiMergeDangerApplyAction.query(request,response);
			forward = "applyQueryResult";
		}
		if("merge".equals(actionType)){
			uiMergeDangerApplyAction.merge2(request,response);
			forward = "merge";
		}
         // merge, updateDangerUnit and save all end on the same "merge" forward.
         if("updateDangerUnit".equals(actionType)){
         	uiMergeDangerApplyAction.updateDangerUnit(request,response);
			forward = "merge";
		}
		if("reinsSimulate".equals(actionType)){
			uiMergeDangerApplyAction.reinsSimulate(request,response);
			forward = "reinsSimulate";
		}
		if("reinsSimulateSingle".equals(actionType)){
			uiMergeDangerApplyAction.reinsSimulateSingle(request,response);
			forward = "reinsSimulateSingle";
		}
		// saveReinsSimulate, submit and cancleMerge share the "messagePage" forward.
		if("saveReinsSimulate".equals(actionType)){
			uiMergeDangerApplyAction.saveReinsSimulate(request,response);
			forward = "messagePage";
		}
		if("save".equals(actionType)){
			uiMergeDangerApplyAction.save2(request,response);
			forward = "merge";
		}
		if("submit".equals(actionType)){
			uiMergeDangerApplyAction.submit(request,response);
			forward = "messagePage";
		}
		if("cancleMerge".equals(actionType)){
			uiMergeDangerApplyAction.cancleMerge(request,response);
			forward = "messagePage";
		}  
		if("facShare".equals(actionType)){
			uiMergeDangerApplyAction.facShare(request,response);
			forward = "facShare";
		}
		// saveReinsReceive returns to the same "facShare" forward that facShare uses.
		if("saveReinsReceive".equals(actionType)){
			uiMergeDangerApplyAction.saveReinsReceive(request,response);
			forward = "facShare";
		}
		if("verifyEnquiry".equals(actionType)){
			uiMergeDangerApplyAction.verifyEnquiry(request,response);
			forward = "verifyEnquirySuccess";
		}
		return mapping.findForward(forward);
	}
}
