/*
 * Submits for approval the open workflow task of each payment bill record found for the request's
 * BillNo, then tells a configured new-claim service about each payment that has a matching payment
 * record. For each bill record it reads that payment's workflow log entries, takes the first entry
 * not in node status '4', and gets its pass path, whose end node is the submit target. It checks
 * that flow against the session's submitted-task table, then submits and records it there. The
 * request attributes set in the loop are overwritten on each pass, so those of the last processed
 * bill remain. A UserException leads to "failure" with the exception kept in the session, and any
 * other exception is logged and rethrown.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.claim.bl.facade.BLPrpLpayBillFacade;
import com.sylarix.claim.bl.facade.BLPrplpayFacade;
import com.sylarix.claim.dto.domain.PrpLpayBillDto;
import com.sylarix.claim.dto.domain.PrplpayDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.ui.control.action.LogUtils;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.undwrt.bl.facade.BLSWfPathFacade;
import com.sylarix.undwrt.bl.facade.BLWfLogFacade;
import com.sylarix.undwrt.dto.custom.TaskDealDto;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.control.action.UICommonDealSubmitAction;
import com.sylarix.utility.error.UserException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIApprovalDealBillSubmitFacade extends Action{
	public UIApprovalDealBillSubmitFacade() {
        super();
    }

    /**
     * If no bill record has an open log entry, forward stays the empty string when findForward is
     * called.
     */
    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest req, HttpServletResponse res) throws Exception {
        String forward = "";
        PrpDuserDto prpDuserDto = (PrpDuserDto)req.getSession(true).getAttribute("prpDuserDto");
        String handTitle = (String)req.getSession(false).getAttribute("HandTitle");
        String errorMessage = handTitle + "任务";
        String moduleName = handTitle + "处理";
        try {
            HttpSession session = req.getSession();
            String billNo= req.getParameter("BillNo");
            BLPrpLpayBillFacade blPrpLpayBillFacade= new BLPrpLpayBillFacade();
            // Single quotes in the bill number are doubled so the value stays inside the quoted
            // literal of the condition fragment; for example, A'1 becomes A''1.
            ArrayList<PrpLpayBillDto>prpLpayBillDtoList=(ArrayList<PrpLpayBillDto>)blPrpLpayBillFacade.findByPaymentNo(" and billNo= '"+StringUtils.replace(billNo, "'", "''")+"' ");
            BLWfLogFacade blWfLogFacade = new BLWfLogFacade();
            BLSWfPathFacade blSWfPathFacade = new BLSWfPathFacade();
            for(int i=0 ;i<prpLpayBillDtoList.size();i++){
            	PrpLpayBillDto  prpLpayBillDto =prpLpayBillDtoList.get(i);
            	// Only log entries for this payment number whose node status is not '4' are read,
            	// and only the first one returned is acted on.
            	ArrayList<WfLogDto>wfLogDtoList = (ArrayList<WfLogDto>)blWfLogFacade.findByConditions(" businessNo ='"+StringUtils.replace(prpLpayBillDto.getPaymentNo(), "'", "''")+"' and nodestatus <>'4'");
            	if(wfLogDtoList.size()>0){
            		WfLogDto wfLogDto = wfLogDtoList.get(0);
                	// The pass path's end node number and end node name later decide the submit
                	// target and the success message.
                	SWfPathDto swfPathDto = blSWfPathFacade.getPassPath(wfLogDto);
                	
                	String flowId = wfLogDto.getFlowID();
                    // These attributes describe the current log entry for the submit call and the
                    // result page; a later loop pass replaces them.
                    req.setAttribute("FlowId", flowId);
                    req.setAttribute("LogNo", String.valueOf(wfLogDto.getLogNo()));
                    req.setAttribute("ModelNo", String.valueOf(wfLogDto.getModelNo()));
                    req.setAttribute("NodeNo", String.valueOf(wfLogDto.getNodeNo()));
                    req.setAttribute("BusinessType", wfLogDto.getBusinessType());
                    req.setAttribute("BusinessNo", wfLogDto.getBusinessNo());
                    req.setAttribute("FlowStatus", wfLogDto.getFlowStatus());
                    // The session table maps flow id to a TaskDealDto for flows already submitted
                    // in this session.
                    HashMap taskSubmitHashTable = (HashMap)session.getAttribute("TaskSubmitHashTable");
                    TaskDealDto taskDealDto = (TaskDealDto)taskSubmitHashTable.get(flowId);
                    // A flow already in the table stops the whole request at "submittedError";
                    // bills handled earlier in the loop stay submitted.
                    if (taskDealDto != null) {
                        req.setAttribute("taskDealDto", taskDealDto);
                        return actionMapping.findForward("submittedError");
                    }
                    // 签批: the payment's task goes along its pass path the approval way
                    new UICommonDealSubmitAction().submitTaskApproval(req, flowId, String.valueOf(wfLogDto.getModelNo()),
                            String.valueOf(swfPathDto.getEndNodeNo()), wfLogDto.getBusinessType(), wfLogDto.getBusinessNo(),
                            wfLogDto.getFlowStatus(), (String)session.getAttribute("myUserCode"));
                    
                    // Forward is set per submitted bill, so one successful submit is enough for
                    // "success".
                    forward="success";
                    req.setAttribute("content", "任务提交成功！");
                    //如果是放弃审批
                    if("放弃审批".equals(swfPathDto.getEndNodeName())){
                    	req.setAttribute("content", "任务放弃成功！");
                    }
                    // The log text takes the flow and log numbers from request parameters rather
                    // than from wfLogDto.
                    LogUtils.info(prpDuserDto, moduleName, prpDuserDto.getUserName()+" " + errorMessage + "提交成功：工作流"+ req.getParameter("FlowID") + " 序号：" + req.getParameter("LogNo"));
                  
			           	// BusinessNo is taken from the log entry of this payment,
			           	// and it keys both the table entry and the payment lookup below.
			           	String submitTip = StringUtils.trimToEmpty(req.getParameter("submitTip"));
			           	String businessNo =StringUtils.trimToEmpty(wfLogDto.getBusinessNo());
			           	// A non-null entry has already returned above, so this branch always runs.
			           	// It marks the flow submitted so that a repeated request for it reaches
			           	// the guard.
			           	if (taskDealDto == null) {
			                taskDealDto = new TaskDealDto();
			                taskDealDto.setFlowId(flowId);
			                taskDealDto.setBusinessNo(businessNo);
			                taskDealDto.setSubmitted(true);
			                taskDealDto.setSubmitTip(submitTip);
			                taskSubmitHashTable.put(flowId, taskDealDto);
			            }
		           	PrplpayDto prplpayDto=null;
		           	BLPrplpayFacade blPrplpayFacade=new BLPrplpayFacade();
		           	// The payment record is matched on serialno equal to the log's business number
		           	// and serialno2 of '1'; only the first match is used.
		           	Collection prplpayDtoList=blPrplpayFacade.findByConditions(" serialno='"+StringUtils.replace(businessNo, "'", "''")+"' and serialno2='1' ");
		        	if(null!=prplpayDtoList&&!prplpayDtoList.isEmpty()){
		        		prplpayDto=(PrplpayDto)prplpayDtoList.iterator().next();
		        	}
		        	// Without a matching payment record, no call is sent and the loop goes on to
		        	// the next bill.
		        	if(null!=prplpayDto){
			        	String registNo=prplpayDto.getRegistno();
			        	// 调用新理赔接口
						String GY_NEWCLAIM_URL=AppConfig.get("sysconst.GY_NEWCLAIM_URL");
				        String GY_NEWCLAIM_PORT=AppConfig.get("sysconst.GY_NEWCLAIM_PORT");
				        String url = "http://"+ GY_NEWCLAIM_URL + ":" +GY_NEWCLAIM_PORT + "/newclaim/addQuestion.do";
				        // The query string asks for an UPDATE for the payment's registration
				        // number, with turnModelNo fixed at 0 and the business number as
				        // lossTaskCode.
				        String params = "editType=UPDATE" 
				                        +"&registNo=" +registNo
				                        +"&turnModelNo=" +"0"
				                        +"&lossTaskCode="+businessNo;
				        UIQuestionAddService uiQuestionAddService = new UIQuestionAddService(url,params);
				        uiQuestionAddService.send(); 
		        	}
            	}
            	
            }
                
            }catch (UserException usee) {//自定义的异常。
        	 // A UserException is not rethrown; the failure page can read it from the session
        	 // under "userException".
        	 forward="failure";
        	 HttpSession session = req.getSession();
        	 session.setAttribute("userException", usee);
        	
		} catch (Exception e) {

				    // The failure is logged before rethrowing, so the failure forward set here is
				    // never returned.
				    forward="failure";
		            LogUtils.info(prpDuserDto, moduleName, prpDuserDto.getUserName()+" " + errorMessage + "提交失败：工作流"+ req.getParameter("billNo") + " 序号：" + req.getParameter("LogNo"));

				    throw e;
		}
        return actionMapping.findForward(forward);
    }
}
