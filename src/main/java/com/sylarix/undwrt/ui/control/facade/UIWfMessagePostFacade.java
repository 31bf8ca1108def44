/*
 * Saves workflow messages sent in a Struts request: a view helper turns the request into a
 * collection, an action object's save method stores it, and control goes to the mapping's forward
 * named success.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.action.UIWfMessageAction;
import com.sylarix.undwrt.ui.control.viewhelper.WfMessageViewHelper;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Description: 工作流消息维护Action子类</p>
 * >> 保存工作流消息信息<<
 *
 */
public class UIWfMessagePostFacade extends Action{

	public UIWfMessagePostFacade(){
    }

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception{

    	String strFwdType=""; //Action 处理的Forward类型
    	String userCode = "";
		Collection WfMessageDtoList = new ArrayList();
		UIWfMessageAction uiWfMessageAction = new UIWfMessageAction();
		WfMessageViewHelper wfMessageViewHelper = new WfMessageViewHelper();

		WfMessageDtoList = wfMessageViewHelper.requestToWfMessageDto(httpServletRequest);
		// Any exception from the conversion or the save leaves execute before the forward lookup,
		// so success is reached only after save returns.
		uiWfMessageAction.save(WfMessageDtoList);
		strFwdType = "success";
		return mapping.findForward(strFwdType);
    }
}
