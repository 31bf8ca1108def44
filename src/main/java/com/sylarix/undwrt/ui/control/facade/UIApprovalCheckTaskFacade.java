/*
 * Opens an approval task by loading the workflow log named by iFlowID and iLogNo, falling back to
 * the archived log store, and preparing session and request attributes for the approval page.
 * Session HandType and EditType select the business kind and mode. In deal mode the node status
 * decides whether the user may proceed, and an unhandled node is claimed for the current user by
 * moving it to in-process. Opinion text, opinion codes, certificates, a message id and endorsement
 * history are gathered for display, and the forward is picked by outcome and business type. The
 * flow is finally removed from the session's TaskSubmitHashTable.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.claim.bl.facade.BLPrpLendorFacade;
import com.sylarix.claim.bl.facade.BLPrpLpayBillFacade;
import com.sylarix.claim.dto.domain.PrpLpayBillDto;
import com.sylarix.function.insutil.ui.control.action.UIPrpDcodeAction;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.undwrt.bl.facade.BLSWfPathFacade;
import com.sylarix.undwrt.bl.facade.BLWfLogFacade;
import com.sylarix.undwrt.bl.facade.BLWflogStoreFacade;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.dto.domain.WflogStoreDto;
import com.sylarix.undwrt.ui.control.action.UICommonCheckTaskAction;
import com.sylarix.undwrt.ui.control.action.UICommonDangerInfoAction;
import com.sylarix.undwrt.ui.control.action.UIUwNotionAction;
import com.sylarix.undwrt.ui.control.action.UIWfLogAction;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;
import com.sylarix.undwrt.ui.control.viewhelper.WfLogQueryViewHelper;
import com.sylarix.utiall.schema.PrpDriskSchema;
import com.sylarix.utility.error.UserException;

import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIApprovalCheckTaskFacade extends Action{
	private static final Log logger = LogFactory.getLog(UIApprovalCheckTaskFacade.class);
	public ActionForward execute(ActionMapping actionMapping
			, ActionForm actionForm, HttpServletRequest req, HttpServletResponse res)
			throws UserException,Exception{
		String forward = "";
		HttpSession session = req.getSession();
		String handType="",editType="";
		// The session was created or fetched on the line above, so getSession(false) returns that
		// same session here.
		handType=(String)req.getSession(false).getAttribute("HandType");
		editType=(String)req.getSession(false).getAttribute("EditType");
		String userCode="",userName="",comCode="",comName="";
		// User code, name and company come from session attributes prefixed "my"; they identify
		// the operator when a task is claimed below.
		userCode=(String)session.getAttribute("myUserCode");
		userName=(String)session.getAttribute("myUserName");
		comCode=(String)session.getAttribute("myComCode");
		comName=(String)session.getAttribute("myComCName");		
		String strSQL="",nodeStatus="",businessNo="",messageId="";
		String flowId = req.getParameter("iFlowID");
		ResultSet rs = null;		
		String reinsFlag = req.getParameter("ReinsFlag");
		String dangerNo = req.getParameter("dangerNo");
		String showDangerItemFlag = req.getParameter("showDangerItemFlag");
		WfLogQueryViewHelper wfLogQueryViewHelper = new WfLogQueryViewHelper();
		UICommonDangerInfoAction uiCommonDangerInfoAction = new UICommonDangerInfoAction();
		int logNo =0,i=0,notionListSize=0;
		String riskCode="";
		if(req.getParameter("iLogNo") != null && !req.getParameter("iLogNo").equals("")){
			// iLogNo may arrive in decimal form: "3.0" parses to 3.0, DecimalFormat("#") formats
			// it as "3", and parseInt gives 3; a missing or empty value leaves logNo at 0.
			logNo =Integer.parseInt(new DecimalFormat("#").format(Double.parseDouble(req.getParameter("iLogNo"))));
		}
		if(req.getParameter("iRiskCode") != null && !req.getParameter("iRiskCode").equals("")){
			riskCode=req.getParameter("iRiskCode");
		}
		UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
		WfLogDto wfLogDto = null;
		WflogStoreDto wflogStoreDto = null;
		wfLogDto = uiWflogQueryAction.findByPrimaryKey(flowId,logNo);
		// 当前工作流不存在时查询历史工作流
		if(wfLogDto ==null){
			// The live table missed, so the store table is tried and its row converted to a
			// WfLogDto; if both miss, wfLogDto stays null and the request fails below.
			BLWflogStoreFacade blWflogStoreFacade = new BLWflogStoreFacade();
			wflogStoreDto = blWflogStoreFacade.findByPrimaryKey(flowId,logNo);
			if(wflogStoreDto !=null){
				wfLogDto = blWflogStoreFacade.convertWflogStoreToWflog(wflogStoreDto);
			}
		}
		session.setAttribute("riskCode",riskCode);
		String dRiskSql = "select * from prpDRisk where riskCode = '" + escapeSql(riskCode) + "'";
		Collection dRiskList = uiWflogQueryAction.getPrpDrisk(dRiskSql);
		// Only the first prpDRisk row for the risk code is used; with no row, riskCName is set to
		// null on the request.
		Iterator itDk = dRiskList.iterator();
		PrpDriskSchema prpDriskSchema = null;
		if(itDk.hasNext()){
			prpDriskSchema = (PrpDriskSchema)itDk.next();
		}
		String riskCName = prpDriskSchema == null ? null : prpDriskSchema.getRiskCName();
		req.setAttribute("riskCName",riskCName);
		
		
		req.setAttribute("comCName",comName);
		// When either mode attribute is missing from the session, both are taken from the request
		// and stored with display titles: HandType 11 underwriting, 22 claim approval, 33 loss
		// approval, 66 approval platform; EditType deal or query. Other codes leave the title
		// empty.
		if(handType==null || editType==null){
			
			handType=req.getParameter("HandType");
			editType=req.getParameter("EditType");
			
			session.setAttribute("HandType",handType);
			session.setAttribute("EditType",editType);
			String handTitle="",editTitle="";
			if(handType.equals("11"))
				handTitle="核保";
			else if(handType.equals("22"))
				handTitle="核赔";
			else if(handType.equals("33"))
				handTitle="核损";

			else if(handType.equals("66"))
				handTitle="审批平台";
			if(editType.equals("deal"))
				editTitle="处理";
			else if(editType.equals("query"))
				editTitle="查询";
			session.setAttribute("HandType",handType);
			session.setAttribute("EditType",editType);
			session.setAttribute("HandTitle",handTitle);
			session.setAttribute("EditTitle",editTitle);
		}
		
		if (wfLogDto != null){
			nodeStatus=wfLogDto.getNodeStatus();
			forward = "success";
			//判断有无人正在处理该工作流或有无处理过 nodeStatus:0完成 1未处理 2在处理 3挂起 4修改业务流转
			if(editType.equals("deal")){
				// In deal mode, status 2 or 3 fails only when a non-empty operator code other than
				// the current user is recorded, 4 and 0 always fail, and 1 or any other status
				// proceeds.
				if(nodeStatus.equals("2") || nodeStatus.equals("3")){
					if(wfLogDto.getOperatorCode()!=null && !wfLogDto.getOperatorCode().equals("") && !wfLogDto.getOperatorCode().equals(userCode)){	
						forward="failure";
						req.setAttribute("content", wfLogDto.getOperatorName() + "已在处理该业务！");				
					}					
				}else if(nodeStatus.equals("4")){
					forward="failure";
					req.setAttribute("content", "该工作流已处理流转！");
				}else if(nodeStatus.equals("0")){
					forward="failure";
					req.setAttribute("content", "该工作流已处理完毕！");
				}
			}else if(editType.equals("submit")){
				session.setAttribute("EditType",editType);
			}else if(editType.equals("query")){
				session.setAttribute("EditType",editType);
			}
			// Selects the opinion rows belonging to this exact flow and log number.
			strSQL = " FlowId='" + escapeSql(wfLogDto.getFlowID())
			        +"'"
			        + " AND LogNo="
			        + wfLogDto.getLogNo();
			UIUwNotionAction uiUwNotionAction=new UIUwNotionAction();

			ArrayList notionList=new ArrayList();
			UwNotionDto uwNotionDto = new UwNotionDto();

			// An unhandled node gets one blank opinion, prefilled with an approval phrase only
			// when the local company code is DONGAN and HandType is 11 or 22.
			if(nodeStatus.equals("1")){			
				if(AppConfig.get("sysconst.LOCAL_COMCODE").equals("DONGAN")){					
	    			if(handType.equals("11")){
	    				uwNotionDto.setHandleText("同意承保");    				
					}else if(handType.equals("22")){	    			
						uwNotionDto.setHandleText("同意理赔");	    				
					}
	    		}
				notionList.add(uwNotionDto);
				session.setAttribute("NotionContent",notionList);
			}else{				
				// Otherwise the trimmed texts of all stored opinions are concatenated into the
				// last DTO read, so its other fields are the last row's; with no rows, the fresh
				// DTO from above carries an empty text.
				notionList=(ArrayList)uiUwNotionAction.findByConditions(strSQL);
				notionListSize=notionList.size();
				String notion = "";
				for(i=0;i<notionListSize;i++){										
					uwNotionDto=(UwNotionDto)notionList.get(i);
					notion += uwNotionDto.getHandleText().trim();
				}	
				notionList = new ArrayList();
				uwNotionDto.setHandleText(notion);
				notionList.add(uwNotionDto);
				session.setAttribute("NotionContent",notionList);
			}			
		
			// Opinion codes come from code type HbNotionCode for HandType 11, HpNotionCode for 22,
			// and CMNotionCode for every other value.
			UIPrpDcodeAction uiPrpDcodeAction = new UIPrpDcodeAction();
			//获取结案意见表中意见码
			if(handType.equals("11"))
				session.setAttribute("NotionCode",uiPrpDcodeAction.PrpDcodeFindByConditions(" codetype='HbNotionCode'"));
			else if(handType.equals("22"))
				session.setAttribute("NotionCode", uiPrpDcodeAction.PrpDcodeFindByConditions(" codetype='HpNotionCode'"));
			else
				session.setAttribute("NotionCode",  uiPrpDcodeAction.PrpDcodeFindByConditions(" codetype='CMNotionCode'"));
			
			session.setAttribute("DealInfo", wfLogDto);						
			// Claims the task: an unhandled node opened in any mode but query is assigned to the
			// current user and company and set to status 2, which makes the deal-mode check above
			// reject other operators afterwards.
			if(nodeStatus.equals("1") && !editType.equals("query")){		
				UIWfLogAction uiWfLogAction = new UIWfLogAction();
				wfLogDto.setOperatorCode(userCode);
				wfLogDto.setOperatorName(userName);
				wfLogDto.setDeptCode(comCode);
				wfLogDto.setDeptName(comName);
				wfLogDto.setNodeStatus("2");					
				uiWfLogAction.update(wfLogDto);
			}
			// DealInfo and wfLogDto hold the same object, including any claim changes just made.
			session.setAttribute("wfLogDto",wfLogDto);			
			
			ArrayList certifyList = uiWflogQueryAction.getCertifyInfo(wfLogDto.getBusinessNo());
			
			session.setAttribute("certifyInfo",certifyList);
			businessNo=wfLogDto.getBusinessNo();
			messageId=uiWflogQueryAction.getMessageId(businessNo);
			req.setAttribute("messageId", messageId);
			if(AppConfig.get("sysconst.LOCAL_COMCODE").equals("DONGAN")){
				wfLogQueryViewHelper.checkHistoryInfo(req);	
			}
			//核保处理退保的历史信息查询
					BLPrpLendorFacade blPrpLendorFacade = new BLPrpLendorFacade();
			    	ArrayList prpLendorDtoList = new ArrayList();
			    	ArrayList prpLendorDtoList2 = new ArrayList();
			    	// Surrender endorsement history for this business number is fetched separately
			    	// for EndorType 14 and 72 and put on the request as two lists.
			    	String Sql = "CompensateNo = '"+escapeSql(businessNo)+"' and EndorType = '14'";
			    	String Sql2 = "CompensateNo = '"+escapeSql(businessNo)+"' and EndorType = '72'";
			    	
			    	prpLendorDtoList = (ArrayList)blPrpLendorFacade.findByConditions(Sql);
			    	prpLendorDtoList2 = (ArrayList)blPrpLendorFacade.findByConditions(Sql2);
			    	
			    	req.setAttribute("prpLendorDtoList",prpLendorDtoList);
			    	req.setAttribute("prpLendorDtoList2",prpLendorDtoList2);		    		
			    	
				String businessType = req.getParameter("iBusinessType");
				UICommonCheckTaskAction uiAction = new UICommonCheckTaskAction();
				uiAction.getRegistClaimNo(req);		    
				uiAction.getPassPath(req);
				// Forward overrides apply only when not already failure: business type L gives
				// successL, or successNewClaim when HandType is 66; business type E gives
				// EndorseSuccess.
				if("L".equals(businessType) && !"failure".equals(forward)){
					forward = "successL";
					if("66".equals(handType)){
						forward = "successNewClaim";
					}
				}
				
				//批改岗
				if("E".equals(businessType)&& !"failure".equals(forward))
				{
					forward="EndorseSuccess";
				}
				
				
		} else {
			// Reached when neither the live nor the archived log exists.
			forward = "failure";
			req.setAttribute("content", "工作流数据查询失败！");
		}
		
		//从会话的任务提交表中移除已处理的工作流
		java.util.HashMap taskSubmitHashTable = (java.util.HashMap) session
				.getAttribute("TaskSubmitHashTable");
		// Removal from TaskSubmitHashTable happens whatever the forward. With iBillNoFlag 1, for
		// every pay bill under iBillNo, the first workflow log with its payment number and a node
		// status other than 4 has its flow removed; otherwise only iFlowID is removed.
		String billNoFlag = req.getParameter("iBillNoFlag");
		if (billNoFlag != null && "1".equals(billNoFlag)) {
			
			String billNo = req.getParameter("iBillNo");
			BLPrpLpayBillFacade blPrpLpayBillFacade = new BLPrpLpayBillFacade();
			java.util.ArrayList prpLpayBillDtoList = (java.util.ArrayList) blPrpLpayBillFacade
					.findByPaymentNo(" and billNo= '" + escapeSql(billNo) + "' ");
			BLWfLogFacade blWfLogFacade = new BLWfLogFacade();
			BLSWfPathFacade blSWfPathFacade = new BLSWfPathFacade();
			for (int j = 0; j < prpLpayBillDtoList.size(); j++) {

				PrpLpayBillDto prpLpayBillDto = (PrpLpayBillDto) prpLpayBillDtoList
						.get(j);
				java.util.ArrayList wfLogDtoList = (java.util.ArrayList) blWfLogFacade
						.findByConditions(" businessNo ='"
								+ escapeSql(prpLpayBillDto.getPaymentNo())
								+ "' and nodestatus <>'4'");
				if(wfLogDtoList.size()>0){
					WfLogDto wfLogDto1 = (WfLogDto)wfLogDtoList.get(0);
					taskSubmitHashTable.remove(wfLogDto1 .getFlowID());
				}
			}
		} else {
			
			taskSubmitHashTable.remove(flowId);
		}
		return actionMapping.findForward(forward);		
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Null passes through; each single quote is doubled, so a'b becomes a''b and the value
		// stays inside its quoted SQL literal.
		return value == null ? null : value.replace("'", "''");
	}
}
