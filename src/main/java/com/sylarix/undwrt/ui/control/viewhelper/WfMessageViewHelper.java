/*
 * Turns the posted free text into WfMessageDto rows for one message. The Context text is split on
 * CRLF, and each line is cut into chunks of at most 24 characters. Each chunk becomes one DTO
 * carrying the same businessNo, messageId, operator, timestamp and serial number. Line numbers run
 * on consecutively across all chunks and lines.
 */
package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.undwrt.dto.domain.WfMessageDto;
import com.sylarix.undwrt.ui.control.action.UIWfMessageAction;
import com.sylarix.utility.string.Str;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>Title:WfMessageViewHelper</p>
 * <p>Description: WfMessage的表现层处理</p>
 */
public class WfMessageViewHelper {
	
	/**
	 * Delimiter passed to Str.split, so lines are separated by the CR+LF pair.
	 */
	private static String LINECR = "\r\n";
	
	public void WfMessageViewHelper() {
	}
	
	/**
	 * 将以字符串方式传送的信息按行拆分为消息对象列表
	 * @param httpServletRequest HttpServletRequest
	 * @return collection WfMessageDto 列表
	 */
	public Collection requestToWfMessageDto(HttpServletRequest httpServletRequest) 
										throws Exception{
		Collection WfMessageDtoList = new ArrayList();
		UIWfMessageAction uiWfMessageAction = new UIWfMessageAction();
		
		String[] arrConText = new String[0];   //以换行存放每次用户上传的消息
		int serialNo = 0;     //消息序列号
		int lineNo = 0;       //每笔消息内容序列号
		
		String messageId = httpServletRequest.getParameter("messageId");         //此业务消息类型ID
		String businessNo = httpServletRequest.getParameter("businessNo");       //投保单号或保单号
		
		DateTime dateTime = new DateTime();
		// The first 19 characters of the current DateTime text become one timestamp shared by
		// every row.
		String operateTime = dateTime.current().toString().substring(0,19);
		String operatorCode = httpServletRequest.getParameter("operatorCode"); 
		String operatorName = httpServletRequest.getParameter("operatorName"); 
		String Context = httpServletRequest.getParameter("Context");        	 
		
		arrConText = Str.split(Context,LINECR);       //将Context以换行为标志进行分割
		
		// The serial number from getMaxSerialNo is used unchanged and is not incremented here.
		serialNo = uiWfMessageAction.getMaxSerialNo(messageId);
		
		for (int i=0;i<arrConText.length;i++) {
			lineNo = lineNo+1;
			String temp = arrConText[i];    //取出当前行内容
			WfMessageDto wfMessageDto = null;
			
			/******************************
			* 每行最多存放24个字符
			*****************************/
			while (temp.length()>24) {
		        String left = temp.substring(0,24);
		        temp = temp.substring(24);       //去掉已取出的部分
		        
		        wfMessageDto = new WfMessageDto();
				wfMessageDto.setBusinessNo(businessNo);
				wfMessageDto.setMessageID(messageId);	
				wfMessageDto.setSerialNo(serialNo);
				wfMessageDto.setLineNo(lineNo);
				wfMessageDto.setOperateTime(operateTime);
				wfMessageDto.setOperatorCode(operatorCode);
				wfMessageDto.setOperatorName(operatorName);
				wfMessageDto.setContext(left);
				WfMessageDtoList.add(wfMessageDto);
				lineNo=lineNo+1;
			}
			  
			// The remainder is always added, so an empty input line still yields one row with
			// empty context, and a line of exactly 24 characters yields one row.
			wfMessageDto = new WfMessageDto();
			wfMessageDto.setBusinessNo(businessNo);
			wfMessageDto.setMessageID(messageId);	
			wfMessageDto.setSerialNo(serialNo);
			wfMessageDto.setLineNo(lineNo);
			wfMessageDto.setOperateTime(operateTime);
			wfMessageDto.setOperatorCode(operatorCode);
			wfMessageDto.setOperatorName(operatorName);
			wfMessageDto.setContext(temp);
			WfMessageDtoList.add(wfMessageDto);
		}				
		
		return WfMessageDtoList; 
		   
	} 	
}
