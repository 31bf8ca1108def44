package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.ui.control.viewhelper.WfMessageViewHelper;

import javax.servlet.http.HttpServletRequest;

/**
 * 工作流备注: the remarks (WfMessage rows) kept on a business, read and added from one page.
 */
public class UIWfMessageRemarkAction {

	/**
	 * Puts the remarks of the request's messageId, in the order written, into the request as
	 * "wfMessageList" (with "messageId" and "businessNo" for the next save).
	 */
	public void query(HttpServletRequest request) throws Exception {
		String messageId = request.getParameter("messageId");
		String conditions = " MessageID = '" + messageId.replaceAll("'", "''") + "' ORDER BY SerialNo, LineNo";
		request.setAttribute("wfMessageList", new UIWfMessageAction().findByConditions(conditions));
		request.setAttribute("messageId", messageId);
		request.setAttribute("businessNo", request.getParameter("businessNo"));
	}

	/**
	 * Adds the remark of the request (messageId, businessNo, operatorCode, operatorName, Context)
	 * as the next message of the business, then lists the remarks as query does.
	 */
	public void save(HttpServletRequest request) throws Exception {
		new UIWfMessageAction().save(new WfMessageViewHelper().requestToWfMessageDto(request));
		query(request);
	}
}
