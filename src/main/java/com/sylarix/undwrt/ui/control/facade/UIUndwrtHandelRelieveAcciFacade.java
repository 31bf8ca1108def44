/*
 * Dispatches the relieve-accident handling screens by the request parameter actionType, each case
 * calling the matching UIUndwrtHandelRelieveAcciAction method and forwarding under the same name.
 * The cases are "handleQuery", "query", "handleDetail" (the pop-up page) and "submit".
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.action.UIUndwrtHandelRelieveAcciAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIUndwrtHandelRelieveAcciFacade  extends Action {

    public ActionForward execute( ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws Exception {

        // trimToEmpty turns a missing parameter into "", so the comparisons below never see null.
        String actionType = StringUtils.trimToEmpty(request.getParameter("actionType"));
        String forward = null;
        UIUndwrtHandelRelieveAcciAction uiAction = new UIUndwrtHandelRelieveAcciAction();

        if("handleQuery".equals(actionType)){
        	uiAction.handleQuery(request,response);
            forward="handleQuery";
        }
        // For "prepareQuery" no action method is called and forward stays null, as it does for any
        // value not listed here.
        if("prepareQuery".equals(actionType)){

        }
        if("query".equals(actionType)){
        	uiAction.query(request,response);
            forward="query";
        }
        //处理弹出页面
        if("handleDetail".equals(actionType)){
        	uiAction.handleDetail(request,response);
            forward="handleDetail";
        }
        //处理提交
        if("submit".equals(actionType)){
        	uiAction.handleSubmit(request,response);
            forward="submit";
        }
        // The forward name is one of the four case names, or null when no case matched.
        return mapping.findForward(forward);
    }
}
