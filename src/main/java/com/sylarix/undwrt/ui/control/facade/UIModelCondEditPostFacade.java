/*
 * Handles the posted model-condition form for the "delete" and "save" edit types, using the
 * editType as the forward name and setting a content message. Delete removes all conditions
 * through ModelViewHelper. Save builds a condition DTO from the request and stores it through
 * UIModelAction, then marks the session with dealBack "true". Exceptions are logged and rethrown.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.action.UIModelAction;
import com.sylarix.undwrt.ui.control.viewhelper.ModelViewHelper;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/*******************************************************************************
 * <p>
 * Title: 工作流模型维护
 * </p>
 * <p>
 * Description: Model Condition 明细页面的 Facade （含保存操作）
 * </p>
 *******************************************************************************/
public class UIModelCondEditPostFacade extends Action {
    private static final Log logger = LogFactory.getLog(UIModelCondEditPostFacade.class);

    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest req, HttpServletResponse res) throws SQLException, Exception {
        // getSession(true) creates a session when none exists, so the dealBack attribute can
        // always be stored.
        HttpSession session = req.getSession(true);
        String forward = ""; // 返回页面的代码
        String editType = req.getParameter("editType");

        try {
            ModelViewHelper modelViewHelper = new ModelViewHelper();

            // A missing editType throws NullPointerException, which is logged and rethrown; any
            // other value leaves forward as "".
            if (editType.equals("delete")) {
                modelViewHelper.deleteAllCondition(req);
                forward = editType;
                req.setAttribute("content", "条件删除成功！");
            } else if (editType.equals("save")) {
                forward = editType;
                UIModelAction uiModelAction = new UIModelAction();
                // The DTO is built from the request before it is saved; if either step throws,
                // neither the content message nor dealBack is set.
                uiModelAction.saveWfCondition(modelViewHelper.setWfConditionViewToDto(req));
                req.setAttribute("content", "条件保存成功！");

                // dealBack is set only after a save, never after a delete.
                session.setAttribute("dealBack", "true");
            }

        } catch (Exception e) {
            logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", e);
            throw e;
        }

        return actionMapping.findForward(forward);
    }
}
