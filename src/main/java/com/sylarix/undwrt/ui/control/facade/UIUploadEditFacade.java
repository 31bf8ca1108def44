/*
 * Handles the upload-material edit and save requests. The dealType parameter picks the branch:
 * EDIT has UploadViewHelper load stored upload data into the view, and SAVE has it write the
 * submitted view data back. The branch name is also the forward name looked up in the mapping.
 * SAVE also sets a result message and writes an audit entry for the session user, keyed by the
 * businessNo parameter.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.ui.control.action.LogUtils;
import com.sylarix.undwrt.ui.control.viewhelper.UploadViewHelper;
import com.sylarix.utility.error.UserException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIUploadEditFacade extends Action {
	private final static Log logger = LogFactory.getLog(UIUploadEditFacade.class);
    
    public UIUploadEditFacade() {        
    }
	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm,
			HttpServletRequest req,
			HttpServletResponse res)
			throws UserException, Exception {
		String forward = "";
		String dealType = req.getParameter("dealType");
		// The session user is read before the try block so the catch block can also name it in the
		// failure audit entry.
		PrpDuserDto prpDuserDto = (PrpDuserDto)req.getSession(true).getAttribute("prpDuserDto");
		try {
			if (dealType.equals("EDIT")) {
				UploadViewHelper helper = new UploadViewHelper();
				helper.setUploadDtoToView(req);
				
				forward = "EDIT";
			}
			else if (dealType.equals("SAVE")) {
				UploadViewHelper helper = new UploadViewHelper();
				helper.setUploadViewToDto(req);
				
				forward = "SAVE";
				
				// The page under the SAVE forward shows the "content" attribute as the save
				// confirmation message.
				req.setAttribute("content", "审核资料保存成功！");
				LogUtils.info(prpDuserDto, "审核资料上传", prpDuserDto.getUserName()+" "+"审核资料上传成功！业务号："+req.getParameter("businessNo")+"");
			}
		}
		catch (Exception e) {
			// The error is logged and the failure audit entry is written before the exception is
			// rethrown unchanged, so the normal Struts error handling still sees the original
			// cause.
			logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", e);
			LogUtils.info(prpDuserDto, "审核资料上传", prpDuserDto.getUserName()+" "+"审核资料上传失败！业务号："+req.getParameter("businessNo")+"");
			
			throw e;
		}
		
		return actionMapping.findForward(forward);
	}
}
