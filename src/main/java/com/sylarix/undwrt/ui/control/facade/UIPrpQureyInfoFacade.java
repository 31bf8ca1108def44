/*
 * Shows risk ("danger") data for a business. When "showDangerItemFlag" is "1",
 * WfLogQueryViewHelper loads details by danger number and the action returns "showDangerItem". For
 * any other value, it loads the danger info, then ReinsTrialInfoViewHelper adds data for
 * iBusinessNo and iBusinessType, and the action returns "dangerInfo". Errors are logged and not
 * rethrown, and the action returns "failure".
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.viewhelper.ReinsTrialInfoViewHelper;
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

@SuppressWarnings("serial")
public class UIPrpQureyInfoFacade extends Action {
	
	private static final Log logger = LogFactory.getLog(UIPrpQureyInfoFacade.class);

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest req,
			HttpServletResponse res
			) throws UserException,Exception {
		String forward = "";
		String showDangerItemFlag  = req.getParameter("showDangerItemFlag");
		try {
			WfLogQueryViewHelper wfLogQueryViewHelper = new WfLogQueryViewHelper();
			// The null check comes first, so a missing flag takes the else branch instead of
			// throwing. Any value other than "1", such as "0", also goes there.
			if(showDangerItemFlag!=null&&showDangerItemFlag.equals("1")){
				wfLogQueryViewHelper.setDangerDetailToViewByDangerNo(req);
				forward="showDangerItem";
			}
			else{
				wfLogQueryViewHelper.setDangerInfoToView(req);
				String businessNo = req.getParameter("iBusinessNo"),businessType = req.getParameter("iBusinessType"),
				riskCode = req.getParameter("riskCode");
				ReinsTrialInfoViewHelper reinsTrialInfoViewHelper = new ReinsTrialInfoViewHelper();
				// Both helpers write into the same request, so the "dangerInfo" page can read the
				// danger info and the ReinsTrialInfoViewHelper data together.
				reinsTrialInfoViewHelper.reinsTrialInfoToRequest(businessNo, businessType, req);
				forward="dangerInfo";
			}
		}catch(Exception ee){
			logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", ee);
			// Whichever helper failed, this replaces the forward chosen in the try block, so
			// partial request attributes may be present on the failure page.
			forward = "failure";
		}
		return actionMapping.findForward(forward);
	}
	
}
