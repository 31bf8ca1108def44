/*
 * Loads reinsurance trial information for the document named by the request parameters CertiNo and
 * CertiType into the request through ReinsTrialInfoViewHelper, then always forwards to "success".
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.viewhelper.ReinsTrialInfoViewHelper;
import com.sylarix.utility.error.UserException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIShowReinsTrialFacade extends Action {

    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest req, HttpServletResponse res)
            throws UserException,Exception {
        String businessNo = req.getParameter("CertiNo");
        String businessType = req.getParameter("CertiType");
        String forward = "";
        ReinsTrialInfoViewHelper reinsTrialInfoViewHelper = new ReinsTrialInfoViewHelper();
        // The helper writes its results directly onto the request, so nothing is returned here and
        // the forward does not depend on the outcome.
        reinsTrialInfoViewHelper.reinsTrialInfoToRequest(businessNo,businessType,req);
        forward = "success";
        return actionMapping.findForward(forward);
    }
}
