/*
 * Struts action that, on every request, has a new ModelViewHelper prepare the entrance view of the
 * model-use query page from the request, then returns the mapping's "entrance" forward.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.viewhelper.ModelViewHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 方案书规则使用情况Facade
 */
public class UIModelUseQueryFacade extends Action {

    public UIModelUseQueryFacade()
    {
    }
    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest req, HttpServletResponse res)
            throws Exception
    {
        String forward = "";

        // editType is fixed here rather than read from the request, so the entrance branch below
        // runs on each call.
        String editType = "entrance";
        ModelViewHelper modelViewHelper = null;
        //进入模板使用情况查询页面
        if(editType.equals("entrance"))
        {
            modelViewHelper = new ModelViewHelper();
            modelViewHelper.getModelUseEntranceView(req);
            forward = "entrance";
        }



        // Resolves the "entrance" name through the action mapping's configured forwards.
        return actionMapping.findForward(forward);
    }
}
