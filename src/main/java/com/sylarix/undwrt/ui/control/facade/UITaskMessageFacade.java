/*
 * Has WfLogQueryViewHelper put workflow task message data onto the request, then always forwards
 * to "success" for display.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.viewhelper.WfLogQueryViewHelper;
import com.sylarix.utility.error.UserException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UITaskMessageFacade extends Action {

    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest req, HttpServletResponse res) throws UserException,Exception {

        String forward = "";
        WfLogQueryViewHelper wfViewHelper = new WfLogQueryViewHelper();
        // The helper reads from and writes to the same request; any exception it throws leaves
        // execute without a forward.
        wfViewHelper.setTaskMessage(req);
        forward = "success";

        return actionMapping.findForward(forward);
    }
}
