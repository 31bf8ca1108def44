/*
 * Prepares the workflow model edit page. For editType "ADD" it fills the view with initial values,
 * and for "EDIT" or "SHOW" it loads the model whose number comes from the modelNo parameter. Any
 * other edit type still forwards to "success" with nothing loaded. Errors forward to "failure"
 * with a message in the "content" attribute and a global Struts error.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.viewhelper.ModelViewHelper;
import com.sylarix.utility.error.UserException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIModelEditGetFacade extends Action {
    private static final Log logger = LogFactory.getLog(UIModelEditGetFacade.class);

    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest req, HttpServletResponse res) throws Exception {

        String forward = "";
        String editType = "";
        int modelNo = 0;

        // A missing editType makes the first equals throw NullPointerException inside the try,
        // which the general catch turns into a failure.
        editType = req.getParameter("editType");
        try {
            ModelViewHelper modelViewHelper = new ModelViewHelper();
            if (editType.equals("ADD")) {
                modelViewHelper.intDtoToView(req);
            } else if (editType.equals("EDIT") || editType.equals("SHOW")) {
                // A missing or non-numeric modelNo makes parseInt throw, which the general catch
                // handles, putting the exception's message into content.
                modelNo = Integer.parseInt(req.getParameter("modelNo"));
                modelViewHelper.dtoToView(req, modelNo);
            }
            forward = "success";
        } catch (UserException usee) {
            logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", usee);
            ActionErrors errors = new ActionErrors();
            ActionError error = new ActionError("title.verifyLossBeforeEdit.queryVerifyLossList");
            errors.add(ActionErrors.GLOBAL_ERROR, error);
            req.setAttribute("content", usee.getErrorMessage());
            saveErrors(req, errors);
            forward = "failure";
        } catch (Exception e) {
            logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", e);
            ActionErrors errors = new ActionErrors();
            ActionError error = new ActionError("title.verifyLossBeforeEdit.queryVerifyLossList");
            errors.add(ActionErrors.GLOBAL_ERROR, error);
            req.setAttribute("content", e.getMessage());
            saveErrors(req, errors);
            forward = "failure";
        }

        // The guard avoids building the debug string when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - UIWorkFlowModelEditGetFacade forward=" + forward);
        }
        return actionMapping.findForward(forward);
    }
}
