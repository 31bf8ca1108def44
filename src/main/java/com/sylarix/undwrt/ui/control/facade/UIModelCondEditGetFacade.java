/*
 * Serves the read side of workflow model-condition editing by dispatching on the editType
 * parameter to ModelViewHelper. "EDIT" loads the condition into the view and forwards to
 * "success". "generateSql" builds SQL and forwards to "generateSql". "testSql" forwards to
 * "testSql" without calling the helper. Exceptions are logged and rethrown.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.viewhelper.ModelViewHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIModelCondEditGetFacade extends Action {
    private static final Log logger = LogFactory.getLog(UIModelCondEditGetFacade.class);

    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest req, HttpServletResponse res) throws Exception {

        // getSession(false) does not create a session, and its result is discarded.
        req.getSession(false);

        String forward = ""; // 返回页面的代码
        String editType = ""; // 操作类型
        ModelViewHelper modelViewHelper = null;
        // A missing editType makes the first equals throw NullPointerException, which is logged
        // and rethrown; an unrecognised value leaves forward as "" for findForward.
        editType = req.getParameter("editType");
        try {

            // These are separate ifs, but the three values differ, so at most one branch runs.
            if (editType.equals("EDIT")) {
                modelViewHelper = new ModelViewHelper();
                modelViewHelper.setWfConditionDtoToView(req);
                forward = "success";
            }
            if (editType.equals("generateSql")) {
                modelViewHelper = new ModelViewHelper();
                modelViewHelper.generateSql(req);
                forward = "generateSql";
            }
            if (editType.equals("testSql")) {
                modelViewHelper = new ModelViewHelper();
                forward = "testSql";
            }
        } catch (Exception e) {
            logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", e);
            throw e;
        }
        return actionMapping.findForward(forward);
    }
}
