/*
 * Moves workflow data into history records. TransferViewHelper.genRecord reads the request and
 * fills four empty collections: workflow main history, log history, package history and notion
 * DTOs. UITransferAction.save then persists all four in one call. On success the message "数据转储成功"
 * is placed in the request and the action forwards to "success"; any exception is rethrown
 * unchanged.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.action.UITransferAction;
import com.sylarix.undwrt.ui.control.viewhelper.TransferViewHelper;
import com.sylarix.utility.error.UserException;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 执行工作流数据转储的FACADE
 */

public class UITransferPostFacade extends Action {

    public ActionForward execute (
            ActionMapping actionMapping,
            ActionForm actionForm,
            HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse
        ) throws UserException,Exception {
        String forward ="";
        String conditions ="";
        String content = "";

        TransferViewHelper transferViewHelper = new TransferViewHelper();
        UITransferAction uiTransferAction = new UITransferAction();
        Collection wfFlowMainHisDtoList = new ArrayList();
        Collection wfLogHisDtoList = new ArrayList();
        Collection wfPackageHisDtoList = new ArrayList();
        Collection uwNotionDtoList = new ArrayList();

        httpServletRequest.getSession();

        try {
            // The helper fills the four collections passed in, so they must be created empty
            // before this call, and their order must match the helper's parameters.
            transferViewHelper.genRecord(httpServletRequest, wfFlowMainHisDtoList, wfLogHisDtoList, wfPackageHisDtoList, uwNotionDtoList);
            // All four collections go to a single save call, in the same order that genRecord
            // filled them.
            uiTransferAction.save(wfFlowMainHisDtoList, wfLogHisDtoList, wfPackageHisDtoList, uwNotionDtoList);

            content = "数据转储成功";
            forward = "success";
            httpServletRequest.setAttribute("content", content);
        }
        catch (Exception ex) {
            // Rethrown as is; the content attribute is set only after a successful save.
            throw ex;
        }

        return actionMapping.findForward(forward);
    }

}
