package com.sylarix.undwrt.ui.control.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 任务处理的会话信息
 */
public class UICommonSessionAction {

	/**
	 * Keeps the kind of handling in the session: "HandType" (11 核保, 22 核赔), "EditType" and
	 * "HandTitle", the title of the handling; an empty HandType leaves the session as it was.
	 */
	public static void setHandleSession(HttpServletRequest request, String handType, String editType) {
		if (handType == null || handType.length() == 0) {
			return;
		}
		HttpSession session = request.getSession();
		session.setAttribute("HandType", handType);
		session.setAttribute("EditType", editType);
		if (handType.equals("11")) {
			session.setAttribute("HandTitle", "核保");
		} else if (handType.equals("22")) {
			session.setAttribute("HandTitle", "核赔");
		}
	}
}
