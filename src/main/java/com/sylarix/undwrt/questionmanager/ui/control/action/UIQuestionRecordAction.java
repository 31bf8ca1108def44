/*
 * Sends a question-record update to a remote newclaim service. It builds a form-style parameter
 * string, escapes each caller value with encodeParam, and posts it with SendService to a host and
 * port read from configuration.
 */
package com.sylarix.undwrt.questionmanager.ui.control.action;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.undwrt.util.SendService;

public class UIQuestionRecordAction {
	public void updateQuestionRecord(String registNo, String nodeType,String handleComCode
    		,String handlerCode,String handlerName) throws Exception {

    	String GY_NEWCLAIM_URL = AppConfig.get("sysconst.GY_NEWCLAIM_URL");
    	String GY_NEWCLAIM_PORT = AppConfig.get("sysconst.GY_NEWCLAIM_PORT");

       	String resp = "";
       	String url = "";
    	String params = "";
	
      	url = "http://" + GY_NEWCLAIM_URL + ":" + GY_NEWCLAIM_PORT + "/newclaim/addQuestion.do";
      	// editType, checkedType, lossItemCode and lossPersonNo are fixed. A null argument comes
      	// back from encodeParam as null, and string concatenation writes it as the text "null".
      	params =	"editType=UPDATE&registNo="+encodeParam(registNo)+ "&nodeType="+encodeParam(nodeType)+"&checkedType=0"+"&lossItemCode=0"
				+ "&lossPersonNo=0"+ "&handleComCode="+encodeParam(handleComCode)+ "&handlerCode="+encodeParam(handlerCode)
				+ "&handlerName="+encodeParam(handlerName);
      	
		SendService service = new SendService(url,params);

		// The response body is read only when send() reports success.
		if (service.send()) {
			resp = service.getResponseContext();
		}
    }	

    /**
     * 对参数值中的表单分隔字符进行百分号编码
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        // Only the characters % & = + and # are replaced; everything else, including spaces and
        // non-ASCII characters, is copied unchanged, so a&b=1% becomes a%26b%3D1%25.
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                // % is escaped as well, so a literal percent sign in a value cannot be read as the
                // start of an escape.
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
