/*
 * Submits underwriting and claim-audit workflow tasks through Struts and then runs follow-up work
 * after a successful submit. It takes one of three paths: a batch of rows picked by checkbox, a
 * package of "Y" business-type tasks looked up from the business number, or a single task. Each
 * path hands the submission itself to UICommonDealSubmitAction. A session map,
 * TaskSubmitHashTable, is keyed by flow id. Each path reads it before submitting and adds an entry
 * afterward, so submitting the same flow again in the same session leads to "submittedError". On
 * the single-task path a database lock row guards claim tasks, endorsement workflows may be
 * started, and approved claim audits can generate and submit amount-reduction endorsements.
 * needReduceAmountForZH03 supplies one of the checks for those reductions.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.claim.bl.facade.BLPrpLcompensateFacade;
import com.sylarix.claim.bl.facade.BLPrpLendorFacade;
import com.sylarix.claim.dto.domain.PrpLendorDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.ui.control.action.LogUtils;
import com.sylarix.prpall.blsvr.lp.BLPrpLloss;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.schema.PrpLlossSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.facade.BLPrpCmainFacade;
import com.sylarix.undwrt.bl.facade.BLTaskDealFacade;
import com.sylarix.undwrt.bl.facade.BLTaskFacade;
import com.sylarix.undwrt.dto.custom.TaskDealDto;
import com.sylarix.undwrt.dto.domain.PrpLhandleTaskDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.undwrt.ui.control.action.UICommonDealSubmitAction;
import com.sylarix.undwrt.ui.control.viewhelper.AgriReduceAmountViewHelper;
import com.sylarix.undwrt.ui.control.viewhelper.TaskDealViewHelper;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action that works out the forward name from how the submission ends: "success",
 * "submittedError" for a flow already submitted in this session, or "failure" for a UserException.
 */
public class UICommonDealSubmitFacade extends Action
{
    public UICommonDealSubmitFacade()
    {
    }

    /**
     * Decides the path from the request. If checkboxSelect is present it runs the batch path.
     * Otherwise it reads FlowId, BusinessType, BusinessNo and BusinessFeeType, then takes either
     * the package path or the single-task path. Only the single-task path goes on to lock
     * handling, endorsement starts and the amount-reduction steps.
     */
    public ActionForward execute(ActionMapping mapping, 
                                 ActionForm form, 
                                 HttpServletRequest request, 
                                 HttpServletResponse response) throws UserException,Exception
    {
        // Stays empty if no task is processed, for example when the batch loop or the package
        // query yields nothing. In that case findForward receives "".
        String forward = "";
		// getSession(true) creates a session if none exists. prpDuserDto is read by every LogUtils
		// call below, including the one in the failure handler.
		PrpDuserDto prpDuserDto = (PrpDuserDto)request.getSession(true).getAttribute("prpDuserDto");
		String handTitle = (String)request.getSession(false).getAttribute("HandTitle");
		//签批任务：按签批方式提交，理赔系统收到审批结论
		boolean approval = "66".equals(request.getSession(false).getAttribute("HandType"));
		// The handTitle value prefixes the log text and names the log module, for example "核赔任务"
		// and "核赔处理".
		String logcomplement = handTitle+"任务";
		String logModule = handTitle+"处理";
		BLPrpLhandleTaskFacade blPrpLhandleTaskFacade = new BLPrpLhandleTaskFacade();
		PrpLhandleTaskDto prpLhandleTaskDto = null;
        try
        {	
	    
		    HttpSession session = request.getSession();
		    String[] checkboxSelect = request.getParameterValues("checkboxSelect");
		    if(checkboxSelect!=null){
		    	
		    	// Six parallel arrays hold, for each selected row, the fields taken from
		    	// same-named multi-valued request parameters.
		    	String[] businessNoB=new String[checkboxSelect.length];
		    	String[] flowId= new String[checkboxSelect.length];
		    	String[] ModelNo= new String[checkboxSelect.length];
		    	String[] NodeNo= new String[checkboxSelect.length];
		    	String[] BusinessType= new String[checkboxSelect.length];
		    	String[] FlowStatus= new String[checkboxSelect.length];    	
		    	String content ="任务提交成功";
			    for(int i=1;i<checkboxSelect.length;i++){
			    	// Each checkbox value is a row index into the parameter arrays. A value of "2"
			    	// picks the third BusinessNo, FlowID, and so on. A value that is not a number
			    	// throws NumberFormatException, which the generic handler logs and rethrows.
			    	businessNoB[i]=request.getParameterValues("BusinessNo")[Integer.parseInt(checkboxSelect[i])];
			    	flowId[i]=request.getParameterValues("FlowID")[Integer.parseInt(checkboxSelect[i])];
			    	ModelNo[i]=request.getParameterValues("ModelNo")[Integer.parseInt(checkboxSelect[i])];
			    	NodeNo[i]=request.getParameterValues("NodeNo")[Integer.parseInt(checkboxSelect[i])];
			    	BusinessType[i]=request.getParameterValues("BusinessType")[Integer.parseInt(checkboxSelect[i])];
			    	FlowStatus[i]=request.getParameterValues("FlowStatus")[Integer.parseInt(checkboxSelect[i])];

			    }
		    
			  //************************过程中重复处理判断************************
				HashMap taskSubmitHashTable =(HashMap) session.getAttribute("TaskSubmitHashTable");
				
				for(int i=1;i<flowId.length;i++){
					
					// The duplicate check runs before submitting each flow. Flows submitted
					// earlier in this loop stay submitted when a later one turns out to be a
					// duplicate, because the method returns right away.
					TaskDealDto taskDealDto = (TaskDealDto) taskSubmitHashTable.get(flowId[i]);
					if (taskDealDto != null)	{
					
						request.setAttribute("taskDealDto",taskDealDto);			
						return mapping.findForward("submittedError");			
					}	
					UICommonDealSubmitAction  uiCommonDealSubmitAction = new UICommonDealSubmitAction();
					// The acting user comes from the session attribute myUserCode, not from
					// prpDuserDto.
					uiCommonDealSubmitAction.submitTask(request,flowId[i],ModelNo[i],NodeNo[i],BusinessType[i],businessNoB[i],FlowStatus[i],(String)session.getAttribute("myUserCode"));
					
					
					forward = "success";
					// The message grows with each submitted business number. After items A and B
					// it reads "任务提交成功A; B; ".
					content = content +businessNoB[i]+"; ";
					request.setAttribute("content",content);
					LogUtils.info(prpDuserDto, logModule,prpDuserDto.getUserName()+" "+ logcomplement+"提交成功："+"工作流"+request.getParameter("FlowID")+" "+"序号："+request.getParameter("LogNo"));
					String submitTip = StringUtils.trimToEmpty(request.getParameter("submitTip"));
		
					// The entry is recorded only after submitTask returns. If submitTask throws,
					// the flow stays unmarked and can be submitted again.
					if (taskDealDto == null)
					{
						taskDealDto = new TaskDealDto();
						taskDealDto.setFlowId(flowId[i]);
						taskDealDto.setBusinessNo(businessNoB[i]);
						taskDealDto.setSubmitted(true);
						taskDealDto.setSubmitTip(submitTip);
						taskSubmitHashTable.put(flowId[i],taskDealDto);
					}
					

				}
	    	} 
					
					
          else
          {
        	String flowId =StringUtils.trimToEmpty(request.getParameter("FlowId"));//核保核赔任务FlowID
          	UndwrtLogger.printData((new StringBuilder()).append("[核保、核赔 执行前 ]\t").append(flowId).toString());
          	String BusinessType = StringUtils.trimToEmpty(request.getParameter("BusinessType"));//核保核赔任务BusinessType
          	String businessNo = StringUtils.trimToEmpty(request.getParameter("BusinessNo"));//核保核赔任务BusinessNo
          	String businessFeeType = StringUtils.trimToEmpty(request.getParameter("BusinessFeeType"));//核保核赔任务businessFeeType
			
			// Characters 1 and 2 of the business number are used as the class code. For "C05123"
			// this gives "05", which later skips the claim lock. A business number shorter than
			// three characters, including an empty one from a missing parameter, throws
			// StringIndexOutOfBoundsException, which is handled as a general failure.
			String classCode  = businessNo.substring(1,3);
			
        	if("Y".equals(BusinessType) && "1".equals(businessFeeType))
        	{
        		//获取任务处理节点对应的处理节点代码
				String NodeNo = request.getParameter("selectNodeNo");
				TaskDealViewHelper taskDealViewHelper = new TaskDealViewHelper();
				// The view helper builds a query from the request and the business number. Each
				// WfLogDto it returns is one task of the package to submit.
				String queryState = taskDealViewHelper.getYHepeiTaskQueryStatementByPackageId(request,businessNo);
        		BLTaskDealFacade blTaskDealFacade = new BLTaskDealFacade();
        		Collection  blLogCollection = blTaskDealFacade.findByStatementDistinctCollection(queryState);
        		// 使用迭代器
				Iterator iterator = blLogCollection.iterator();
				// 遍历集合
				String content ="任务提交成功";
				while (iterator.hasNext()) {
					WfLogDto wfLogDto = (WfLogDto) iterator.next();
					//************************过程中重复处理判断************************
					HashMap taskSubmitHashTable =(HashMap) session.getAttribute("TaskSubmitHashTable");
					
						TaskDealDto taskDealDto = (TaskDealDto) taskSubmitHashTable.get(wfLogDto.getFlowID());
						if (taskDealDto != null)	{
							request.setAttribute("taskDealDto",taskDealDto);
							return mapping.findForward("submittedError");			
						}
					//************************过程中重复处理判断************************
					UICommonDealSubmitAction  uiCommonDealSubmitAction = new UICommonDealSubmitAction();
	
					
					// Every task in the package is submitted to the same node, selectNodeNo, while
					// model number, type, status and business number come from that task's own log
					// row.
					uiCommonDealSubmitAction.submitTask1(request,wfLogDto.getFlowID(),String.valueOf(wfLogDto.getModelNo()),NodeNo,wfLogDto.getBusinessType(),wfLogDto.getBusinessNo(),wfLogDto.getFlowStatus(),(String)session.getAttribute("myUserCode"));
					
					
					forward = "success";
					content = content + wfLogDto.getBusinessNo() + "; ";
					request.setAttribute("content",content);
					LogUtils.info(prpDuserDto, logModule, prpDuserDto.getUserName() + " " + logcomplement + "提交成功：" + "工作流" + request.getParameter("FlowID") + " " + "序号：" + request.getParameter("LogNo"));
					String submitTip = StringUtils.trimToEmpty(request.getParameter("submitTip"));
					if (taskDealDto == null) {
						taskDealDto = new TaskDealDto();
						taskDealDto.setFlowId(wfLogDto.getFlowID());
						taskDealDto.setBusinessNo(wfLogDto.getBusinessNo());
						taskDealDto.setSubmitted(true);
						taskDealDto.setSubmitTip(submitTip);
						taskSubmitHashTable.put(wfLogDto.getFlowID(),taskDealDto);
					}
				}
          	}
          	else{
	          //************************过程中重复处理判断************************
				HashMap taskSubmitHashTable =(HashMap) session.getAttribute("TaskSubmitHashTable");
				// The single-task path checks for duplicates before taking the lock, so a repeat
				// within the session never touches the lock table.
				TaskDealDto taskDealDto = (TaskDealDto) taskSubmitHashTable.get(flowId);
				if (taskDealDto != null)
				{
					request.setAttribute("taskDealDto",taskDealDto);			
					return mapping.findForward("submittedError");			
				}
            //************************过程中重复处理判断************************
          
          	if("C".equals(BusinessType) && (!"05".equals(classCode)))
          	{
				//防止同一赔案并发提交
				try
				{
					// A row keyed by business number, "compp" and "1" works as a cross-request
					// lock for claim tasks. If the row already exists, the method fails with a
					// message, and because that happens before the try further down, another
					// request's lock row is not deleted.
					prpLhandleTaskDto = blPrpLhandleTaskFacade.findByPrimaryKey(businessNo,"compp","1");
					//判断是否已存在记录
					if(prpLhandleTaskDto != null){
					//已存在，抛异常,结束
						throw new Exception("该案件正在操作中，请勿做其他操作！");
					}
					//不存在 则 在lhandleTask表中插入一条件记录，处理标识为1
					prpLhandleTaskDto = new PrpLhandleTaskDto();
					prpLhandleTaskDto.setRegistNo(businessNo);//报案号
					prpLhandleTaskDto.setNodeType("compp");//节点类型
					prpLhandleTaskDto.setLossItemCode("1");//险别代码
					// HandleFlag "1" marks the row as in progress. The finally block below removes
					// the row instead of setting it to "0".
					prpLhandleTaskDto.setHandleFlag("1");//处理标识 0：已处理 1：处理中
					prpLhandleTaskDto.setInputDate(new DateTime(DateTime.current(),DateTime.YEAR_TO_SECOND));//修改日期
					blPrpLhandleTaskFacade.insert(prpLhandleTaskDto);
				}
				catch(Exception e)
				{
					throw e;
				}
          	}
          	
    		UICommonDealSubmitAction  uiCommonDealSubmitAction = new UICommonDealSubmitAction();
    		UndwrtLogger.printData((new StringBuilder()).append("[核保、核赔任务处理的主方法执行前 ]\t").append(flowId).toString());
    		// The two submit variants differ in their inputs: the approval variant receives
    		// explicit fields from the request and session, while submitTask(request) reads what
    		// it needs from the request.
    		try{
    	    	
    	    
    		if (approval) {
    			uiCommonDealSubmitAction.submitTaskApproval(request,flowId,request.getParameter("ModelNo"),request.getParameter("selectNodeNo"),
    					BusinessType,businessNo,request.getParameter("FlowStatus"),(String)session.getAttribute("myUserCode"));
    		} else
    		uiCommonDealSubmitAction.submitTask(request);
    		}
            catch(Exception ex)
            {
        	   throw ex;
            }
            finally
            {
            	
            	// The lock row is deleted whether the submit succeeds or fails, and any error from
            	// the delete is ignored. On paths where no lock was inserted the delete still
            	// runs.
            	try
        		{
            		//首次处理结束后，删除数据。
                	blPrpLhandleTaskFacade.delete(businessNo,"compp","1");
        		}
        	    catch(Exception e)
        	    {
        	    }
            }
            // Reaching this point means the submit succeeded. The flow is then marked in the
            // session map, and the success message set here replaces any accumulated content.
            UndwrtLogger.printData((new StringBuilder()).append("[核保、核赔任务处理的主方法执行后 ]\t").append(flowId).toString());
        	
    		forward = "success";
    		request.setAttribute("content","任务提交成功！");
    		LogUtils.info(prpDuserDto,logModule,prpDuserDto.getUserName()+" "+ logcomplement+"提交成功："+"工作流"+request.getParameter("FlowID")+" "+"序号："+request.getParameter("LogNo"));
    		String submitTip = StringUtils.trimToEmpty(request.getParameter("submitTip"));
						
    	    if (taskDealDto == null)
    		{
    	    	taskDealDto = new TaskDealDto();
    			taskDealDto.setFlowId(flowId);
    			taskDealDto.setBusinessNo(businessNo);
    			taskDealDto.setSubmitted(true);
    			taskDealDto.setSubmitTip(submitTip);
    			taskSubmitHashTable.put(flowId,taskDealDto);
    		}
          	}
            // Endorsement follow-up runs only for claim audits. It is skipped for the underwriting
            // title, for "Y" packages and for approval submissions.
            if ("核保".equals(handTitle) || "Y".equals(BusinessType) || approval) {
      		  //do nothing
            }else{
		    	BLPrpLcompensateFacade blPrpLcompensateFacade = new BLPrpLcompensateFacade();
		    	String reportNo = businessNo;
		    	// The handler of the compensation record found by business number becomes the user
		    	// code for the endorsement workflows started below.
		    	String userCode = blPrpLcompensateFacade.findByPrimaryKey(reportNo).getHandlerCode();
        	PrpLendorDto prpLendorDto = new PrpLendorDto();
        	String endorseNo = "";
        	BLPrpLendorFacade blPrpLendorFacade = new BLPrpLendorFacade();
        	ArrayList prpLendorDtoList = new ArrayList();
        	ArrayList prpLendorDtoList2 = new ArrayList();
			UndwrtLogger.printData((new StringBuilder()).append("[核赔冲减保额、补收保费执行前 ]\t").append(flowId).toString());
		//冲减保额（14）
			String Sql1 = "CompensateNo = '"+StringUtils.replace(reportNo,"'","''")+"' and EndorType = '14'";
			String Sql2 = "CompensateNo = '"+StringUtils.replace(reportNo,"'","''")+"' and EndorType = '72'";
			prpLendorDtoList = (ArrayList)blPrpLendorFacade.findByConditions(Sql1);
			prpLendorDtoList2 = (ArrayList)blPrpLendorFacade.findByConditions(Sql2);
			// 冲减保额
			if(prpLendorDtoList != null && prpLendorDtoList.size() > 0){
				// Only the first endorsement of each type is used. Its number must be non-null and
				// longer than one character before a workflow is started.
				prpLendorDto = (PrpLendorDto)prpLendorDtoList.get(0);
				endorseNo = prpLendorDto.getEndorseNo();
				if(endorseNo == null){
					endorseNo = "";
				}
			if(!"".equals(endorseNo) && endorseNo.length()>1){
				BLEndorse blEndorse = new BLEndorse();						
				blEndorse.getData(endorseNo);
				if(blEndorse!=null){
					BLTaskFacade dealFacade = new BLTaskFacade();
					// Risk, class, company, make-company and handler codes for the new workflow
					// all come from the first header row loaded for the endorsement.
					dealFacade.start("11","E",endorseNo,blEndorse.getBLPrpPhead().getArr(0).getRiskCode(),blEndorse.getBLPrpPhead().getArr(0).getClassCode(),blEndorse.getBLPrpPhead().getArr(0).getComCode(),blEndorse.getBLPrpPhead().getArr(0).getMakeCom(),userCode,blEndorse.getBLPrpPhead().getArr(0).getHandlerCode(),blEndorse.getBLPrpPhead().getArr(0).getHandler1Code(),"");
				}
			}
			}
		//补收保费（72）
			if(prpLendorDtoList2 != null && prpLendorDtoList2.size() > 0){
				// Same steps as the type 14 block, applied to the first type 72 endorsement.
				prpLendorDto = (PrpLendorDto)prpLendorDtoList2.get(0);
				endorseNo = prpLendorDto.getEndorseNo();
				if(endorseNo == null){
					endorseNo = "";
				}
			if(!"".equals(endorseNo) && endorseNo.length()>1){
				BLEndorse blEndorse = new BLEndorse();						
				blEndorse.getData(endorseNo);
				if(blEndorse!=null){
					BLTaskFacade dealFacade = new BLTaskFacade();
					dealFacade.start("11","E",endorseNo,blEndorse.getBLPrpPhead().getArr(0).getRiskCode(),blEndorse.getBLPrpPhead().getArr(0).getClassCode(),blEndorse.getBLPrpPhead().getArr(0).getComCode(),blEndorse.getBLPrpPhead().getArr(0).getMakeCom(),userCode,blEndorse.getBLPrpPhead().getArr(0).getHandlerCode(),blEndorse.getBLPrpPhead().getArr(0).getHandler1Code(),"");
				}
			}
			}
			UndwrtLogger.printData((new StringBuilder()).append("[核赔冲减保额、补收保费执行后 ]\t").append(flowId).toString());
        	}
            String strPlnatingFarmerListFlag = SysConfig.getProperty("PLNATING_FARMER_LIST_FLAG");
            String strRiskCode = (String)session.getAttribute("riskCode");
            String strPolicyNo = request.getParameter("PolicyNo"); 
            String strEdorNo = "";
            BLPrpCmainFacade blPrpCmainFacade = new BLPrpCmainFacade();
            PrpCmainDto prpCmainDto = new PrpCmainDto();
            
            // The ZH03 reduction needs all of the following: session riskCode "ZH03", handTitle
            // "核赔", BusinessType "C", node "审核通过", and a positive needReduceAmountForZH03 result.
            if("ZH03".equals(strRiskCode)){            	
            	String selectNodeName = request.getParameter("selectNodeName");
    			if("核赔".equals(handTitle) && "C".equals(BusinessType)){
    				if("审核通过".equals(selectNodeName)){   				 					
    		            if(needReduceAmountForZH03(businessNo)){
                              UndwrtLogger.printData((new StringBuilder()).append("[NXDADataSource-ZH03出冲减保额的批单 执行前 ]\t").append(flowId).toString());
    		        		  DbPool con_nxda = new DbPool();
    		        		  DbPool con_nxdaMQ = new DbPool();
    		        		  // Two pools are opened. The DDCCDATASOURCE pool supplies the
    		        		  // DBManager used by DBWfLog and the helper, and the second pool is
    		        		  // opened on NXDADataSource.
    		        		  con_nxda.open(SysConfig.getProperty("DDCCDATASOURCE"));	
    		        		  con_nxdaMQ.open("NXDADataSource");
    		        		  DBManager dbManager = con_nxda.getDBManager(SysConfig.getProperty("DDCCDATASOURCE"));
    		        		  DBWfLog dbWfLog= new DBWfLog(dbManager);
    		        		  AgriReduceAmountViewHelper AgriReduceAmountViewHelper = new AgriReduceAmountViewHelper();
    		        		  try {
    		        		 // 事务开始
    		        		     con_nxda.beginTransaction();
    		        		     // Any earlier ZH03 reduction endorsement is deleted before a new
    		        		     // one is generated, and the new endorsement number is kept for
    		        		     // the separate submit below.
    		        		     AgriReduceAmountViewHelper.deleteEndorseZH03(request, con_nxda,con_nxdaMQ,dbManager, dbWfLog, businessNo);
    		        		     strEdorNo =AgriReduceAmountViewHelper.endorseGenerateObjectForZH03(request,con_nxda,con_nxdaMQ,dbManager,businessNo,strRiskCode,strPolicyNo,prpDuserDto); 
    		        		  // 事务提交
    		        		     con_nxdaMQ.commitTransaction();
    		        		     con_nxda.commitTransaction();
    		        		  }catch(Exception e){
    		        			 con_nxda.rollbackTransaction();
    		        			 con_nxdaMQ.rollbackTransaction();
    		        			 AgriReduceAmountViewHelper.deletePrplendor(businessNo);
    		        			 e.printStackTrace();
    		        			 
    		        			 throw new Exception("核赔成功，冲减保额失败。。。");
    		        		  }finally{
    		        			  // Both pools are closed in every outcome, before the endorsement
    		        			  // is submitted on its own.
    		        			  con_nxda.close();
    		        			  con_nxdaMQ.close();
    		        		  }
    		        		  
    		        		  //单独批单提交
    		        		  try{
    		        			  // An empty or null endorsement number counts as a failed
    		        			  // approval even though generation did not throw. The exception
    		        			  // is caught by the handler just below and replaced with the same
    		        			  // message.
    		        			  if("".equals(strEdorNo) || null ==strEdorNo){
    		        				  throw new Exception("核赔完成冲减保额成功，核批通过失败。。。");
    		        			  }
    		        			  // The workflow for the new endorsement is started first and then
    		        			  // submitted against the claim business number. Any failure here
    		        			  // comes out as "核赔完成冲减保额成功，核批通过失败。。。".
    		        			  AgriReduceAmountViewHelper.start(strEdorNo);
    		        			  AgriReduceAmountViewHelper.submitTaskZH03(strEdorNo,businessNo);
    		        		  }catch(Exception e){
    		        			  e.printStackTrace();
    		        			  throw new Exception("核赔完成冲减保额成功，核批通过失败。。。");
    		        		  }
                              UndwrtLogger.printData((new StringBuilder()).append("[NXDADataSource-ZH03出冲减保额的批单 执行后 ]\t").append(flowId).toString());
    		            }
    		        }
    			}			
            }
            
            
            
            
          //核赔审核通过后自动冲减保额
            String selectNodeName = request.getParameter("selectNodeName");
            // This general reduction runs independently of the ZH03 block. A risk code that passes
            // both checks gets both treatments.
            if("核赔".equals(handTitle) && "C".equals(BusinessType)){
				if("审核通过".equals(selectNodeName)){
		            //判断是否需要出冲减保额的批单
		            strPlnatingFarmerListFlag = SysConfig.getProperty("PLNATING_31_FARMER_LIST_FLAG");
		            // indexOf makes this a substring test. With a configured list "ZH01,ZH02", the
		            // risk code "ZH01" matches, and so does any code that appears inside the list
		            // text.
		            if(strPlnatingFarmerListFlag != null && strPlnatingFarmerListFlag.indexOf(strRiskCode) > -1){
	                    UndwrtLogger.printData((new StringBuilder()).append("[NXDADataSource-地方政策性农险保险核赔通过自动冲减保额 执行前 ]\t").append(flowId).toString());
                        DbPool con_nxda = new DbPool();
		                DbPool con_nxdaMQ = new DbPool();
		                con_nxda.open(SysConfig.getProperty("DDCCDATASOURCE"));	
		                con_nxdaMQ.open("NXDADataSource");
		                DBManager dbManager = con_nxda.getDBManager(SysConfig.getProperty("DDCCDATASOURCE"));
		                DBWfLog dbWfLog= new DBWfLog(dbManager);
		                AgriReduceAmountViewHelper AgriReduceAmountViewHelper = new AgriReduceAmountViewHelper();
		                try {
		                    // 事务开始
    		        		     con_nxda.beginTransaction();
    		        		     // Same steps as the ZH03 block, using the planting delete,
    		        		     // generate and submit methods instead.
    		        		     AgriReduceAmountViewHelper.deleteEndorsePlanting(request, con_nxda,con_nxdaMQ,dbManager, dbWfLog, businessNo);
    		        		     strEdorNo =AgriReduceAmountViewHelper.endorseGenerateObjectForPlanting(request,con_nxda,con_nxdaMQ,dbManager,businessNo,strRiskCode,strPolicyNo,prpDuserDto); 
		                	  // 事务提交
		                	     con_nxdaMQ.commitTransaction();
		                	     // The commit order, rollback of both connections, prplendor
		                	     // cleanup and replacement message work as in the ZH03 block.
		                	     con_nxda.commitTransaction();
		                  }catch(Exception e){
		                	 con_nxda.rollbackTransaction();
		                	 con_nxdaMQ.rollbackTransaction();
	                         AgriReduceAmountViewHelper.deletePrplendor(businessNo);
	                         e.printStackTrace();
	         			 
		                	 throw new Exception("核赔成功，冲减保额失败。。。");
		                  }finally{
		 		        			  con_nxda.close();
		 		        			  con_nxdaMQ.close();
		      		  	  }
		                  
		        		  //单独批单提交
		        		  try{
		        			  // An empty or null endorsement number is treated as a failed
		        			  // approval here too.
		        			  if("".equals(strEdorNo) || null ==strEdorNo){
		        				  throw new Exception("核赔完成冲减保额成功，核批通过失败。。。");
		        			  }
		        			  AgriReduceAmountViewHelper.start(strEdorNo);
		        			  AgriReduceAmountViewHelper.submitTaskPlanting(strEdorNo,businessNo);
		        		  }catch(Exception e){
		        			  e.printStackTrace();
		        			  throw new Exception("核赔完成冲减保额成功，核批通过失败。。。");
		        		  }
		    	         UndwrtLogger.printData((new StringBuilder()).append("[NXDADataSource-地方政策性农险保险核赔通过自动冲减保额 执行后 ]\t").append(flowId).toString());
		          }
    			
			}
			}			            
            UndwrtLogger.printData((new StringBuilder()).append("[核保、核赔 执行后 ]\t").append(flowId).toString());
          }
        }
        catch (UserException usee)
        {
            // A UserException ends the request normally with "failure", and the exception is
            // stored in the session attribute userException.
            forward = "failure";
        HttpSession session = request.getSession();
		session.setAttribute(
			"userException",
			usee);
        }
        catch (Exception e)
        {
            // Any other exception is logged as a failed submission and rethrown, so the container
            // handles it and this method returns no forward.
            forward = "failure";
            e.printStackTrace();
            LogUtils.info(prpDuserDto,logModule,prpDuserDto.getUserName()+" "+ logcomplement+"提交失败："+"工作流"+request.getParameter("FlowID")+" "+"序号："+request.getParameter("LogNo"));
            throw e;
        }
        
        return mapping.findForward(forward);
    }
    
    /** 
     * 核赔保额是否需要进行冲减
     * @param strCompensateNo 赔案号
     * @return True/False
     * @throws Exception
     */
    public boolean needReduceAmountForZH03(String strCompensateNo) throws Exception
    {
    	// Returns false unless a loss row's kind code contains "31". A claim with no loss rows
    	// therefore needs no reduction.
    	boolean bNeedReduceAmount = false;
    	String strKindCode = "31";
        BLPrpLloss blPrpLloss = new BLPrpLloss();
        try{
            // Loss rows are loaded by the compensation number passed in, which execute supplies
            // from BusinessNo.
            blPrpLloss.getData(strCompensateNo);
            if(null!=blPrpLloss && blPrpLloss.getSize()>0 ){
            	for (int i=0; i<blPrpLloss.getSize(); i++)
            	{
                    PrpLlossSchema prpLlossSchema = blPrpLloss.getArr(i);
                    String strKindCodeSingle = prpLlossSchema.getKindCode();
                    // The match is a substring test. Kind codes "31", "031" and "3101" all match,
                    // and the loop stops at the first match.
                    if(strKindCodeSingle!=null && strKindCodeSingle.indexOf(strKindCode)>-1){
                    	bNeedReduceAmount = true;
                    	break;
                    }            		
            	}
            }
        }
        catch (RuntimeException re){
        	re.printStackTrace();
        }
    	return bNeedReduceAmount;
    }
}
