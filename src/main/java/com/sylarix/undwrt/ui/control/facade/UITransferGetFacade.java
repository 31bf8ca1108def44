/*
 * Queries workflow main records for the data-transfer screen. UITransferAction turns the request's
 * form fields into a condition string, then runs the query with it. The resulting collection is
 * exposed under the request attribute "WorkFlowMainListForm" before forwarding to "success". Any
 * exception is rethrown unchanged, so the forward is only reached after a successful query.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.action.UITransferAction;
import com.sylarix.utility.error.UserException;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 查询工作流数据转储的FACADE
 */

public class UITransferGetFacade extends Action {

	private static final Log logger = LogFactory.getLog(UITransferGetFacade.class);

    public ActionForward execute (
            ActionMapping actionMapping,
            ActionForm actionForm,
            HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse
        ) throws UserException,Exception {
        String forward ="";
        String conditions ="";

        UITransferAction uiTransferAction = new UITransferAction();
        Collection wfFlowMainDtoList = new ArrayList();

        // getSession() creates an HTTP session if the request has none; the returned object is not
        // kept.
        httpServletRequest.getSession();

        try {
            //查询条件配置
            conditions = uiTransferAction.requestGenQueryConditions(httpServletRequest);

            if (logger.isDebugEnabled()) {
                logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - conditions" + conditions);
            }

            // The empty list created above is replaced by whatever collection findByConditions
            // returns.
            wfFlowMainDtoList = uiTransferAction.findByConditions(conditions);

            // The view reads the rows from this request attribute, so they last only for this
            // request.
            httpServletRequest.setAttribute("WorkFlowMainListForm", wfFlowMainDtoList);

            forward = "success";
        }
        catch (Exception ex) {
            throw ex;
        }

        return actionMapping.findForward(forward);

    }

}
