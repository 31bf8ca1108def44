/*
 * Struts action for the underwriting task-handling page, plus a query helper. execute dispatches
 * on the DealType parameter in a fixed order: the danger-unit save types run first, then a
 * duplicate-submission check against the session's TaskSubmitHashTable, then the task save,
 * cancel, submit and refuse paths, and finally danger-unit deletion. For endorsements, danger-unit
 * saves choose between UICommonDealTaskAction and UICommonDangerInfoAction using
 * UICommonCheckTaskFacade.getPolicySWAndBlanketSW. getInputDateByEndorseno separately reads an
 * endorsement's input date from the reinsurance data source.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.ui.control.action.LogUtils;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.TaskDealDto;
import com.sylarix.undwrt.ui.control.action.UICommonDangerInfoAction;
import com.sylarix.undwrt.ui.control.action.UICommonDealTaskAction;
import com.sylarix.utility.error.UserException;

import java.sql.ResultSet;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 保存处理任务。
 */
public class UICommonDealTaskFacade extends Action {
	private static final Log logger = LogFactory.getLog(UICommonDealTaskFacade.class);
	@Override
	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
			HttpServletRequest req, HttpServletResponse res) throws UserException, Exception {
		String forward = "";
		
		// Session values are read with null guards here because the session-timeout check only
		// happens inside the try below.
		HttpSession currentSession = req.getSession(false);
		String handTitle = currentSession == null ? null : (String) currentSession.getAttribute("HandTitle");
	    String logMessage = handTitle+"任务";
	    String logModule = handTitle+"处理";
	    PrpDuserDto prpDuserDto = currentSession == null ? null : (PrpDuserDto)currentSession.getAttribute("prpDuserDto");
	    
		UICommonDangerInfoAction uiCommonDangerInfoAction = new UICommonDangerInfoAction();
		UICommonDealTaskAction uiCommonDealTaskAction = new UICommonDealTaskAction();
		
		String dealType = req.getParameter("DealType");

		try {
			HttpSession session = req.getSession(false);
			if (session == null) {
				forward = "failure";
				req.setAttribute("content","页面超时,请重新登陆！");
				
				return actionMapping.findForward(forward);
			}
			
			//合约适用比例申报：先保存危险单位信息，再申报
			if(dealType.equals("ReinsRetentionRate")){
				String businessType = req.getParameter("hiBusinessType");
				if(businessType.equals("T")){
					uiCommonDangerInfoAction.saveDangerDetailByDanger(req);
				}else if(businessType.equals("E")){//批改
					String endorseno = req.getParameter("businessNo");
					UICommonCheckTaskFacade uiCommonCheckTaskFacade = new UICommonCheckTaskFacade();
					// When the flag is false the endorsement save goes through
					// UICommonDealTaskAction, otherwise through UICommonDangerInfoAction;
					// saveEndorseDangerItem below makes the same choice.
					boolean finalPlswFlag = uiCommonCheckTaskFacade.getPolicySWAndBlanketSW(endorseno);
					if(!finalPlswFlag){
						uiCommonDealTaskAction.saveDangerDetailByDanger(req);							
					}else{
						uiCommonDangerInfoAction.saveDangerDetailByDanger(req);							
					}
				}				
				// Runs for every business type, including types other than T and E, for which
				// nothing is saved first. The branch does not return, so execution continues into
				// the duplicate-submission check.
				uiCommonDangerInfoAction.postReinsRetentionRate(req);				
				forward = "save";
				
				req.setAttribute("content","合约适用比例申报成功！");
			}
			
			// Like ReinsRetentionRate, this branch falls through to the duplicate-submission
			// check, so TaskSubmitHashTable must be in the session.
			if (dealType.equals("saveDangerItem")) {
				uiCommonDangerInfoAction.saveDangerDetailByDanger(req);
				forward = "save";
				req.setAttribute("content","危险单位的子信息保存成功！");
			}
			
			//保存批单的危险单位信息
			if(dealType.equals("saveEndorseDangerItem")){
				String endorseno = req.getParameter("businessNo");
				UICommonCheckTaskFacade uiCommonCheckTaskFacade = new UICommonCheckTaskFacade();
				boolean finalPlswFlag = uiCommonCheckTaskFacade.getPolicySWAndBlanketSW(endorseno);
				if(!finalPlswFlag){
					uiCommonDealTaskAction.saveDangerDetailByDanger(req);
					forward = "saveEndorseDangerItem";							
				}else{
					uiCommonDangerInfoAction.saveDangerDetailByDanger(req);
					forward = "save";
				}
				req.setAttribute("content","危险单位的子信息保存成功！");
				if(logger.isDebugEnabled()){
					logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - 保存批单的危险单位信息后转向");
				}
					
				// Returning here skips both the duplicate-submission check and the task dispatch
				// below.
				return actionMapping.findForward(forward);
			}
			
			String flowId = StringUtils.trimToEmpty(req.getParameter("FlowId"));
			// The session map must exist, otherwise get throws. An entry for this FlowId means the
			// task was already submitted, so the stored TaskDealDto is shown on the submittedError
			// page instead.
			HashMap taskSubmitHashTable = (HashMap) session.getAttribute("TaskSubmitHashTable");
			TaskDealDto taskDealDto = (TaskDealDto) taskSubmitHashTable.get(flowId);
			if (taskDealDto != null) {
				req.setAttribute("taskDealDto", taskDealDto);
				return actionMapping.findForward("submittedError");
			}
			
			if (dealType.equals("save")) {
				uiCommonDealTaskAction.saveTask(req);
				forward = "save";
				req.setAttribute("content","任务保存成功！");
				
				// prpDuserDto must be in the session here, because its user name goes into the
				// operation log.
				LogUtils.info(prpDuserDto,logModule,prpDuserDto.getUserName()+" "+logMessage+"保存成功："+"工作流"
	            		+req.getParameter("FlowId")+" 序号："+req.getParameter("LogNo"));
			}else if (dealType.equals("deleteSave")) {
				uiCommonDealTaskAction.deleteSave(req);
				forward = "deleteSave";
				req.setAttribute("content","暂存任务取消成功！");
				
				LogUtils.info(prpDuserDto,logModule,prpDuserDto.getUserName()+" "+logMessage+"保存成功："+"工作流"
	            		+req.getParameter("FlowId")+" 序号："+req.getParameter("LogNo"));
			}else if (dealType.equals("submit")) {
				uiCommonDealTaskAction.submitTaskBefore(req);
				String submitDirection = req.getParameter("SubmitDirection");//提交方向
				// The forward name comes straight from the SubmitDirection parameter, so it must
				// match a forward configured for this action.
				forward = submitDirection;								
			}else if (dealType.equals("refuse")) {
				
				uiCommonDealTaskAction.submitRefuse(req);
				forward = "success";
			}
			
			// No forward is set for delete, so the request returns the mapping for the empty
			// forward name.
			if(dealType.equals("delete")){
				uiCommonDangerInfoAction.deletePrpDangerUnitAndItem(req);
			}
			
		} catch (Exception e) {
			logger.error("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)", e);
			
			// Only failed saves are written to the operation log, and every exception is rethrown
			// after logging.
			if((dealType != null) && dealType.equals("save")){
				LogUtils.info(prpDuserDto,logModule,prpDuserDto.getUserName()+" "+logMessage+"保存失败："+"工作流"+
						req.getParameter("FlowId")+" 序号："+req.getParameter("LogNo"));
			}
			throw e;
		}
		return actionMapping.findForward(forward);
	}


	/**
	 * 根据批单号返回批单录入日期
	 */
	public DateTime getInputDateByEndorseno(String endorseno)throws Exception{
		// Opens the REINS_JNDI data source inside a transaction that is committed after the read
		// and rolled back on any failure; the connection is closed in every case.
		PrpPmainDto prpPmainDto = new PrpPmainDto();
		DBManager dbManager = new DBManager();
		try {			
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
	        dbManager.beginTransaction();
	        
			//转义单引号，防止SQL注入
			String safeEndorseno = endorseno == null ? null : endorseno.replace("'", "''");
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append(" select inputdate from prppmain where endorseno='"+safeEndorseno+"' ");
			
			ResultSet resultSet = null;
			resultSet = dbManager.executeQuery(sqlBuffer.toString());			
			// With several matching rows the last row's input date wins. With none, the method
			// returns whatever input date the new DTO starts with.
			while (resultSet.next()) {
				prpPmainDto.setInputDate(dbManager.getDateTime(resultSet, "inputdate"));
		     }	
			resultSet.close();
			dbManager.commitTransaction();
		}catch (Exception e){
			dbManager.rollbackTransaction();
			throw e;
		}finally{
			dbManager.close();
		}

		DateTime inputDate = prpPmainDto.getInputDate();
		
		return inputDate;
	}
	
}
