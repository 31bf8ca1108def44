/*
 * Struts action that passes a question-check request on to the remote newclaim service and writes
 * the reply back as plain text. It copies twelve request parameters, escapes each one with
 * encodeParam, and posts them to checkedQuestion.do on a host and port taken from configuration.
 * The body it returns is the remote response, or "0" when the send fails. execute returns null
 * because the response has already been written, so Struts performs no forward.
 */
package com.sylarix.undwrt.questionmanager.ui.control.facade;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.undwrt.util.SendService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIQuestionRecordCheckedFacade extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response) throws Exception {
    	// This default is what the client receives when send() does not succeed.
    	String questionType = "0";
    	String GY_NEWCLAIM_URL = AppConfig.get("sysconst.GY_NEWCLAIM_URL");
    	String GY_NEWCLAIM_PORT = AppConfig.get("sysconst.GY_NEWCLAIM_PORT");
    	
    	// A parameter missing from the request stays null, and encodeParam passes null through, so
    	// the outgoing string then contains the text "null" for it.
    	String registNo = request.getParameter("registNo");
    	String swfLogFlowID = request.getParameter("swfLogFlowID");
    	String swfLogLogNo = request.getParameter("swfLogLogNo");
    	String nodeType = request.getParameter("nodeType");
    	String lossItemCode = request.getParameter("lossItemCode");
    	String lossPersonNo = request.getParameter("lossPersonNo");
    	String turnModelNo = request.getParameter("turnModelNo");
    	String turnNodeNo = request.getParameter("turnNodeNo");
    	String lossTaskCode = request.getParameter("lossTaskCode");
    	String handleComCode = request.getParameter("handleComCode");
    	String handlerCode = request.getParameter("handlerCode");
    	String handlerName = request.getParameter("handlerName");
    	
		SendService service = new SendService();
		String sendURL = "http://" + GY_NEWCLAIM_URL + ":" + GY_NEWCLAIM_PORT + "/newclaim/checkedQuestion.do";
		// Every value is escaped so that an & or = inside, say, handlerName cannot split into
		// extra fields; for example Lee&Co is sent as Lee%26Co.
		String params="registNo="+encodeParam(registNo)
			+"&swfLogFlowID="+encodeParam(swfLogFlowID)
			+"&swfLogLogNo="+encodeParam(swfLogLogNo)
			+"&nodeType="+encodeParam(nodeType)
			+"&lossItemCode="+encodeParam(lossItemCode)
			+"&lossPersonNo="+encodeParam(lossPersonNo)
			+"&turnModelNo="+encodeParam(turnModelNo)
			+"&turnNodeNo="+encodeParam(turnNodeNo)
			+"&lossTaskCode="+encodeParam(lossTaskCode)
			+"&handleComCode="+encodeParam(handleComCode)
			+"&handlerCode="+encodeParam(handlerCode)
			+"&handlerName="+encodeParam(handlerName);
		// The URL and body must be set through these setters before send() is called.
		service.setSendURL(sendURL);
		service.setRequestContext(params);

		if (service.send()) {
			questionType = service.getResponseContext();
		}
		// The content type is set before getWriter, because the servlet API ignores
		// character-encoding changes made after the writer has been obtained.
		response.setContentType("text/plain");
		response.getWriter().write(questionType);
	       // Returning null tells Struts that the response is already complete.
	       return null;
    }

    /**
     * 对参数值中的表单分隔字符进行百分号编码
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        // Only the five separator characters are replaced; for example x#1+2 becomes x%231%2B2.
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '%': sb.append("%25"); break;
                case '&': sb.append("%26"); break;
                case '=': sb.append("%3D"); break;
                case '+': sb.append("%2B"); break;
                case '#': sb.append("%23"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
