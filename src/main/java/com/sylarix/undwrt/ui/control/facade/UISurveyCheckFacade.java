/*
 * Asks the separate claims service, over HTTP, whether a registration number still has unprocessed
 * survey tasks, and writes that service's reply as the raw response body. The host and port come
 * from AppConfig. The reply text is passed on unchanged, and "NO" is the default when sending
 * fails.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.undwrt.util.SendService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UISurveyCheckFacade extends Action {

	public ActionForward execute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		 String GY_NEWCLAIM_URL = AppConfig.get("sysconst.GY_NEWCLAIM_URL");
		 String GY_NEWCLAIM_PORT = AppConfig.get("sysconst.GY_NEWCLAIM_PORT");

		String registNo = request.getParameter("RegistNo");
		String checkResult = "NO";
		SendService service = new SendService();
		String sendURL = "http://"+GY_NEWCLAIM_URL+":"+GY_NEWCLAIM_PORT+"/newclaim/examinSurveyCheck.do";
		String params = "registNo="+registNo+"&surveyWay=undwrt";
		service.setSendURL(sendURL);
		System.out.println("开始与车险理赔交互，获取是否有未处理的调查任务====="+registNo);
		service.setRequestContext(params);
		// When send() reports failure, checkResult stays "NO", so the caller cannot tell a failed
		// call from a negative answer.
		if (service.send()){
		      checkResult =  service.getResponseContext();
		      }
        response.getWriter().write(checkResult);
		
		// Returning null tells Struts not to forward, because the answer has already been written
		// to the response.
		return null;

	}
}
