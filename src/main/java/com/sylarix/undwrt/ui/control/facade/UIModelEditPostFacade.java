/*
 * Saves a workflow model submitted from a page. ModelViewHelper turns the request parameters into
 * a WorkFlowModelDto, and UIModelAction.createModel stores it. On success the result message goes
 * under "content" and the action returns the "success" forward. Any exception is logged and
 * rethrown, so the "error" value set in the catch blocks is never used for a forward.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.dto.custom.WorkFlowModelDto;
import com.sylarix.undwrt.ui.control.action.UIModelAction;
import com.sylarix.undwrt.ui.control.viewhelper.ModelViewHelper;
import com.sylarix.utility.error.UserException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

@SuppressWarnings("serial")
public class UIModelEditPostFacade extends Action {

	private static final Log logger = LogFactory.getLog(UIModelEditPostFacade.class);
	
	public ActionForward execute(ActionMapping actionMapping,
				ActionForm actionForm, 
				HttpServletRequest req, 
				HttpServletResponse res)
				throws Exception {
		String forward = "";
		String editType = "";
		WorkFlowModelDto workFlowModelDto = null;
		UIModelAction uiModelAction = null;
		editType = req.getParameter("editType");
		
		try{
			// The DTO must be built before createModel runs, because the action works only on the
			// DTO and never reads the request.
			ModelViewHelper modelViewHelper = new ModelViewHelper();
			//页面上获得值
			workFlowModelDto = modelViewHelper.viewToDto(req);
			uiModelAction = new UIModelAction();
			uiModelAction.createModel(workFlowModelDto);
			// This runs only after createModel returns without throwing, so the result page shows
			// the success text only when the model was saved.
			req.setAttribute("content", "模板保存成功！");
			forward = "success";
		} catch (UserException usee) {
			// UserException has its own catch but is handled like any other exception: it is
			// logged and rethrown unchanged.
			logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", usee);
			forward = "error";
			throw usee;
		}catch(Exception e){
			logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", e);
			forward = "error";
			throw e;
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - UIWorkFlowModelEditPostFacade forward=" + forward);
		}
		return actionMapping.findForward(forward);

	}

}
