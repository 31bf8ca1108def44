/*
 * Builds the trace list of a business for display. It looks up the current workflow logs by
 * business number and, only when there are none, the history logs instead. For each log it joins
 * the notions of that flow and log number into the log's handleText, one per line. A policy number
 * is first replaced by its proposal number, so the query runs on the proposal number.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.UwNotionHisDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.dto.domain.WfLogHisDto;
import com.sylarix.undwrt.ui.model.UwNotionFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.UwNotionHisFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.WfLogFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.WfLogHisFindByConditionsCommand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * 流程追踪信息一览表。直接提供Collection(WfLogDto)对象
 */
public class UICommonViewTraceAction implements Serializable{

	/*构造函数*/
	public UICommonViewTraceAction(){

	}

	/**
	 * 获得追踪列表
	 * @param req.getParameter()参数说明：
	 * <BR>BusinessNo:String
	 * @return  Collection  包含的bean为WfLogDto，无当前记录时为WfLogHisDto
	 */
	public Collection getTraceInfoList(HttpServletRequest req) throws Exception{
    UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
	Collection colTraceInfoList= null;
	Collection colTraceHisList= null;
	Collection colNotionList = new ArrayList();
    WfLogDto wfLogDto=null;
	WfLogHisDto wfLogHisDto=null;
	PrpCmainDto prpCmainDto = null;
	UwNotionDto uwNotionDto=null;
	UwNotionHisDto uwNotionHisDto=null;
	String businessNo= req.getParameter("BusinessNo");

//---查询保单号对应的投保单号作为BusinessNo进行查询---
	String strNotionSQL = "";
    String handleText = "";

	// Only a number that begins with 'P' and holds no underscore is treated as a policy number.
	// When its policy record has a non-blank proposal number, that number replaces it; otherwise
	// the original is kept.
	if(businessNo !=null && businessNo.length() > 0 && businessNo.charAt(0) == 'P' && businessNo.indexOf("_") < 0){//保单号码
		prpCmainDto = uiWflogQueryAction.getPrpCmain(businessNo);
		if(prpCmainDto != null && prpCmainDto.getProposalNo() != null &&  prpCmainDto.getProposalNo().trim().length() > 0 ){
			businessNo = prpCmainDto.getProposalNo();
		}
	}
  // Single quotes are doubled before the number goes into the condition; a null number is written
  // as the literal text null between the quotes.
  String strSQL=new StringBuffer(" BusinessNo ='").append(businessNo == null ? null : businessNo.replace("'", "''")).append("'").
    append(" ORDER BY FlowId,LogNo").toString();

  WfLogFindByConditionsCommand wfLogFindByConditionsCommand = new WfLogFindByConditionsCommand(strSQL);
  colTraceInfoList=(ArrayList)wfLogFindByConditionsCommand.execute();
  //--添加取WfLog核赔意见列表--
  if (colTraceInfoList.size()>0){
   for (Iterator iWfLog = colTraceInfoList.iterator();iWfLog.hasNext();)
   {
    wfLogDto = (WfLogDto)iWfLog.next();
	// Reset for each log so that the notions of one log do not carry into the next; a log with no
	// notions ends up with an empty string.
	handleText = "";
    strNotionSQL=new StringBuffer(" FlowId ='").append(wfLogDto.getFlowID()).append("'").
           append(" AND LogNo ='").append(wfLogDto.getLogNo()).append("'").
           append(" ORDER BY LineNo").toString();
	UwNotionFindByConditionsCommand uwNotionFindByConditionsCommand = new UwNotionFindByConditionsCommand(strNotionSQL);
	colNotionList = (ArrayList)uwNotionFindByConditionsCommand.execute();
	for (Iterator iNotion = colNotionList.iterator();iNotion.hasNext();) {
     uwNotionDto = (UwNotionDto)iNotion.next();
       // Notions are appended in LineNo order, each followed by CRLF; for example, lines "A" and
       // "B" give "A\r\nB\r\n".
       handleText = handleText + uwNotionDto.getHandleText();
       handleText = handleText + "\r\n";
    }

    wfLogDto.setHandleText(handleText);
   }
   return colTraceInfoList;
  }       
  else {
  	// Reached only when there are no current log rows. The same condition is run against the
  	// history table, so the result holds WfLogHisDto instead of WfLogDto, never a mix.
  	WfLogHisFindByConditionsCommand wfLogHisFindByConditionsCommand = new WfLogHisFindByConditionsCommand(strSQL);
    colTraceHisList=(ArrayList)wfLogHisFindByConditionsCommand.execute();
   for (Iterator iWfLogHis = colTraceHisList.iterator();iWfLogHis.hasNext();){
	wfLogHisDto = (WfLogHisDto)iWfLogHis.next();
	handleText = "";
    strNotionSQL=new StringBuffer(" FlowId ='").append(wfLogHisDto.getFlowID()).append("'").
           append(" AND LogNo ='").append(wfLogHisDto.getLogNo()).append("'").
           append(" ORDER BY LineNo").toString();
	UwNotionHisFindByConditionsCommand uwNotionHisFindByConditionsCommand = new UwNotionHisFindByConditionsCommand(strNotionSQL);
	colNotionList = (ArrayList)uwNotionHisFindByConditionsCommand.execute();

	for (Iterator iNotionHis=colNotionList.iterator();iNotionHis.hasNext();) {
     uwNotionHisDto = (UwNotionHisDto)iNotionHis.next();
       handleText = handleText + uwNotionHisDto.getHandleText();
       handleText = handleText + "\r\n";
    }

    wfLogHisDto.setHandleText(handleText);
   }
   return colTraceHisList;
  }
 }	
}
