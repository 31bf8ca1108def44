/*
 * Handles one approval task request chosen by the DealType parameter: save, cancel a saved draft,
 * submit, or refuse, each delegated to UICommonDealTaskAction. It first sends a request with no
 * session to "failure" with a timeout message. It then refuses any FlowId already recorded in the
 * session's submitted-task table. Any exception is logged and rethrown, and a failed save also
 * writes a line to the operation log.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.ui.control.action.LogUtils;
import com.sylarix.undwrt.dto.custom.TaskDealDto;
import com.sylarix.undwrt.ui.control.action.UICommonDangerInfoAction;
import com.sylarix.undwrt.ui.control.action.UICommonDealTaskAction;
import com.sylarix.utility.error.UserException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIApprovalDealTaskFacade extends Action {
    private static final Log logger = LogFactory.getLog(UIApprovalDealTaskFacade.class);

    public UIApprovalDealTaskFacade() {
    }

    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest req, HttpServletResponse res) throws UserException, Exception {
        String forward = "";
        // getSession(false) returns null when no session exists; the timeout check below handles it.
        HttpSession currentSession = req.getSession(false);
        // Session attributes are read only when a session exists, so a timed-out request reaches
        // the timeout check instead of failing here.
        String handTitle = currentSession == null ? null : (String)currentSession.getAttribute("HandTitle");
        String errorMessage = handTitle + "任务";
        String moduleName = handTitle + "处理";
        PrpDuserDto prpDuserDto = currentSession == null ? null : (PrpDuserDto)currentSession.getAttribute("prpDuserDto");
        new UICommonDangerInfoAction();
        UICommonDealTaskAction uiCommonDealTaskAction = new UICommonDealTaskAction();
        // DealType is read before the try block so the catch block can test it; a missing DealType
        // raises a NullPointerException at the first comparison, which is logged and rethrown.
        String dealType = req.getParameter("DealType");
        try {
            HttpSession session = req.getSession(false);
            if (session == null) {
                forward = "failure";
                req.setAttribute("content", "页面超时,请重新登陆！");
                return actionMapping.findForward(forward);
            }

            // A missing FlowId becomes the empty string, which is then used as the table key.
            String flowId = StringUtils.trimToEmpty(req.getParameter("FlowId"));
            HashMap taskSubmitHashTable = (HashMap)session.getAttribute("TaskSubmitHashTable");
            TaskDealDto taskDealDto = (TaskDealDto)taskSubmitHashTable.get(flowId);
            // A flow found in the table has already been submitted in this session, so the request
            // shows that entry on "submittedError" instead of acting again.
            if (taskDealDto != null) {
                req.setAttribute("taskDealDto", taskDealDto);
                return actionMapping.findForward("submittedError");
            }

            if (dealType.equals("save")) {
                uiCommonDealTaskAction.saveTaskApproval(req);
                forward = "save";
                req.setAttribute("content", "任务保存成功！");
                LogUtils.info(prpDuserDto, moduleName, prpDuserDto.getUserName()+" " + errorMessage + "保存成功：工作流"+ req.getParameter("FlowId") + " 序号：" + req.getParameter("LogNo"));
            } else if (dealType.equals("deleteSave")) {
                uiCommonDealTaskAction.deleteSaveApproval(req);
                forward = "deleteSave";
                req.setAttribute("content", "暂存任务取消成功！");
                LogUtils.info(prpDuserDto, moduleName, prpDuserDto.getUserName()+" " + errorMessage + "保存成功：工作流"+ req.getParameter("FlowId") + " 序号：" + req.getParameter("LogNo"));
            } else if (dealType.equals("submit")) {
                // The forward name is taken directly from the SubmitDirection parameter, and no
                // content message is set for this branch.
                uiCommonDealTaskAction.submitTaskBeforeApproval(req);
                String submitDirection = req.getParameter("SubmitDirection");
                forward = submitDirection;

                
            } else if (dealType.equals("refuse")) {
                // A refused task is reported as sent back to claims and goes to "success".
                uiCommonDealTaskAction.submitRefuseApproval(req);
                forward = "success";
                // A DealType matching none of the four branches leaves forward as the empty
                // string.
                req.setAttribute("content", "任务拒绝成功，已退回理赔！");
            }
        } catch (Exception e) {
            logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", e);
            // Only save failures go to the operation log; the other kinds are recorded only by the
            // class logger.
            if (dealType != null && dealType.equals("save")) {
                LogUtils.info(prpDuserDto, moduleName, prpDuserDto.getUserName()+" " + errorMessage+ "保存失败：工作流"+ req.getParameter("FlowId") + " 序号：" + req.getParameter("LogNo"));
            }
            throw e;
        }
        return actionMapping.findForward(forward);
    }

}
