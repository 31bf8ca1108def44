/*
 * Looks up the material records for one business number whose flag is '1', puts them in the
 * request as MaterialList and forwards to "success".
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;
import com.sylarix.utility.error.UserException;

import java.sql.SQLException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIWfLogMaterialFacade extends Action{

	private static final Log logger = LogFactory.getLog(UIWfLogMaterialFacade.class);
	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest req, HttpServletResponse res) throws UserException, Exception {
		String forward = "";
		
		String BusinessNo = req.getParameter("BusinessNo");//业务号
		// 转义单引号，防止拼接条件时被注入
		String safeBusinessNo = BusinessNo == null ? null : BusinessNo.replace("'", "''");
		String condition = "";
		condition = "BusinessNo='"+safeBusinessNo+"' and flag='1'";
		
		if (logger.isDebugEnabled()) {
            logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - condition====>" + condition); //$NON-NLS-1$
        }
		
		UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
		Collection collection = null;
        try {
            collection = uiWflogQueryAction.findMaterialByConditions(condition);
            req.setAttribute("MaterialList", collection);
            forward = "success";
        } catch (SQLException se) {
        	logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", se); //$NON-NLS-1$

            throw se;
        } catch (Exception ex) {
            throw ex;
        }

        return actionMapping.findForward(forward);

	}

}
