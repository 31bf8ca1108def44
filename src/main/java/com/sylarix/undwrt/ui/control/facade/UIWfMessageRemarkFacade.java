/*
 * Handles a Struts request by reading its actionType parameter, running a remark query or save for
 * it, and then forwarding to the mapping entry with that same name.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.action.UIWfMessageRemarkAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIWfMessageRemarkFacade extends Action {
	/*
	 * (non-Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping,
	 * org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest,
	 * javax.servlet.http.HttpServletResponse)
	 */

	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception {
		// A missing parameter becomes an empty string, so the equals checks below never see null.
		String actionType = StringUtils.trimToEmpty(request.getParameter("actionType"));
		UIWfMessageRemarkAction uiAction = new UIWfMessageRemarkAction();
		
		// Matching is exact and case-sensitive; any other value runs neither method yet still
		// looks up a forward of that name.
		if (actionType.equals("query")) uiAction.query(request);
		else if (actionType.equals("save")) uiAction.save(request);
		
		return mapping.findForward(actionType);
	}

}
