/*
 * Finds the users assigned to a workflow log's node and, unless none are found or endflag is set,
 * sends them a message on a new MsgSenderThread. The message carries the new log's business number
 * and type, the old log's operator as sender, and a task link built by getHrefLink from the new
 * log. Exceptions are printed and not rethrown, so a failed lookup never reaches the caller.
 */
package com.sylarix.msg.bl.action.custom;

import com.sylarix.msg.dto.custom.MsgSenderDto;
import com.sylarix.msg.resource.dtofactory.custom.DBGetUsersOfNode;
import com.sylarix.msg.send.MsgSenderThread;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfLogDto;

import java.util.List;

public class BLMsgAction {
	
	/**
	 * wflogNewDto drives the recipient lookup and the link; wflogOldDto only supplies the sender,
	 * the operator of the step just left.
	 */
	public void send(DBManager dbManager,WfLogDto wflogNewDto,WfLogDto wflogOldDto,boolean endflag)
	{
		try
		{
			DBGetUsersOfNode dbGetUsersOfNode = new DBGetUsersOfNode();
			List users = dbGetUsersOfNode.getUsersOfNode(dbManager,wflogNewDto);
			// An empty or null recipient list ends the call before any message object is built.
			if(users == null || users.size() ==0)
			{
				return;
			}
			if(endflag) //如果是出单,不发送消息
			{
				return;
			}
			MsgSenderDto msgSenderDto = new MsgSenderDto();
			msgSenderDto.setBusinessNo(wflogNewDto.getBusinessNo());
			msgSenderDto.setBusinessType(wflogNewDto.getBusinessType());
			// The sender comes from the old log, not the new one.
			msgSenderDto.setSendUserCode(wflogOldDto.getOperatorCode());
			msgSenderDto.setSendUserName(wflogOldDto.getOperatorName());
			
			
			msgSenderDto.setTaskLink(getHrefLink(wflogNewDto));
			msgSenderDto.setRcverUser(users);	
			MsgSenderThread msgSender = new MsgSenderThread(msgSenderDto);
			// start() returns at once and sending goes on in the new thread, so errors raised
			// while sending are not caught by the catch below.
			msgSender.start();
			
		}
		catch(Exception e)
		{
			// Only the stack trace is printed; the caller carries on as if the send succeeded.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds a relative query string by plain concatenation, with no URL encoding; a null field
	 * shows up as the text null. For example, flowID F1 and logNo 3 start the result as
	 * /undwrt/CommonCheckTask.do?iFlowID=F1&iLogNo=3&iBusinessNo=...
	 */
	public String getHrefLink(WfLogDto wflogDto)
	{
		StringBuffer buff = new StringBuffer();	
		buff.append("/undwrt/CommonCheckTask.do?");
		buff.append("iFlowID="+wflogDto.getFlowID());
		buff.append("&iLogNo="+wflogDto.getLogNo());
		buff.append("&iBusinessNo="+wflogDto.getBusinessNo());
		buff.append("&iBusinessType="+wflogDto.getBusinessType());
		buff.append("&iContractNo=" +wflogDto.getContractNo());
		buff.append("&iPackageID=" +wflogDto.getPackageID());
		buff.append("&iModelNo=" +wflogDto.getModelNo());
		buff.append("&iNodeNo="+wflogDto.getNodeNo());
		buff.append("&iFlowStatus="+wflogDto.getFlowStatus());
		buff.append("&iDeptCode="+wflogDto.getDeptCode());
		buff.append("&iFlowInTime="+wflogDto.getFlowInTime());
		buff.append("&iNodeStatus="+wflogDto.getNodeStatus());
		buff.append("&iRiskCode="+wflogDto.getRiskCode());
		buff.append("&iClassCode="+wflogDto.getClassCode());
						
		return buff.toString();
	}

}
