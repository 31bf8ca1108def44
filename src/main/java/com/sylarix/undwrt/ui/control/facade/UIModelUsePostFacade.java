/*
 * Assigns workflow model use records. The "editType" parameter picks the path. "ADD" builds an
 * SWfModelUseDto from the request and saves it through UIModelAction. "EDIT" has ModelViewHelper
 * update the records directly from the request. Both paths set the "content" message and return
 * "success". Exceptions are logged and rethrown, as in the model edit post.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.dto.domain.SWfModelUseDto;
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
public class UIModelUsePostFacade extends Action {

	private static final Log logger = LogFactory.getLog(UIModelUsePostFacade.class);
	
	public ActionForward execute(ActionMapping actionMapping,
				ActionForm actionForm, 
				HttpServletRequest req, 
				HttpServletResponse res)
				throws Exception {
		String forward = "";
		String editType = "";
		int modelNo=0;
		
		//获取处理类型
		editType = req.getParameter("editType");
		//执行流程
		try{
			ModelViewHelper modelViewHelper = new ModelViewHelper();
			UIModelAction uiModelAction = new UIModelAction();
			SWfModelUseDto wfModelUseDto = null;
			// The match is case-sensitive, so "add" matches neither branch. A missing parameter
			// makes editType null, and the NullPointerException thrown here is caught below,
			// logged and rethrown.
			if (editType.equals("ADD")) {
				wfModelUseDto = modelViewHelper.viewWfModelUseToDto(req);
				uiModelAction.saveWfModelUse(wfModelUseDto);
			} else if (editType.equals("EDIT")) {
				// The EDIT path never builds a DTO in this method. The helper both reads the
				// request and performs the update.
				modelViewHelper.updateModelUse(req);
			}
			forward = "success";
			// This is reached only if the selected branch did not throw.
			req.setAttribute("content", "模板使用分配成功！");
		} catch (UserException usee) {
			logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", usee);
			forward = "error";
			throw usee;
		}catch(Exception e){
			logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", e);
			forward = "error";
			throw e;
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - UIWorkFlowModelUseEditPostFacade forward="
							+ forward);
		}
		return actionMapping.findForward(forward);

	}

}
