package com.sylarix.undwrt.ui.control.action;

import com.sylarix.platform.bl.facade.BLPrpDcodeFacade;
import com.sylarix.platform.dto.domain.PrpDcodeDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.blsvr.tb.BLPrpTmain;
import com.sylarix.prpall.blsvr.tb.BLPrpTmainSub;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.undwrt.bl.facade.BLWfCheckAdvanceFacade;
import com.sylarix.undwrt.bl.facade.BLWfLogFacade;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.model.PrpallGetPrpCmainListCommand;
import com.sylarix.undwrt.ui.model.SWfPathGetPathesCommand;
import com.sylarix.undwrt.ui.model.UwNotionSaveNotionCommand;
import com.sylarix.undwrt.ui.model.WfLogFindByConditionsCommand;
import com.sylarix.undwrt.ui.model.WfLogGetBackListCommand;
import com.sylarix.undwrt.ui.model.WfLogGetSubmitUserListCommand;
import com.sylarix.undwrt.ui.model.WfLogSubmitBatchTaskCommand;
import com.sylarix.undwrt.ui.model.WfLogSubmitTaskCommand;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * SWFlow工作流提交任务的接口的调用入口
 */
public class UICommonDealSubmitAction {

	/*构造函数*/
	public UICommonDealSubmitAction() {

	}
	
	/**
	 * 提交单个任务
	 * @param  req.getParameter()参数说明：
	 * <BR>FlowId         String    流水号
	 * <BR>ModelNo        int       流程类型
	 * <BR>selectNodeNo   int       出口号
	 * <BR>NodeNo         int       当前节点号
	 * <BR>BusinessType   String    业务类型
	 * <BR>BusinessNo     String    业务号，单据号
	 * <BR>FlowStatus     String    流程状态
	 * <BR>selectNodeName String    所选节点名称
	 * <BR>SelectUser     String    所选用户
	 * <BR>HandleText     String    核保意见
	 * <BR>LogNo          int       日志序号
	 * @throws Exception
	 */
	public void submitTask(HttpServletRequest req) throws Exception {
		try{
			String FlowId = req.getParameter("FlowId");           //流水号，活动微代码
			// ModelNo, selectNodeNo, NodeNo and, on a pass, LogNo must be present and numeric.
			// Otherwise parseInt throws NumberFormatException before anything is saved or moved.
			int ModelNo = Integer.parseInt(req.getParameter("ModelNo"));             //流程类型（01-核保，02-理赔，03-保全，04-收付费）
			// The local names are swapped: NodeNo holds the chosen exit (selectNodeNo), where the
			// task goes. currendNodeNo holds the node it leaves from, which the advance check
			// uses.
			int NodeNo = Integer.parseInt(req.getParameter("selectNodeNo"));               //当前操作趟数，出口号
			int currendNodeNo = Integer.parseInt(req.getParameter("NodeNo"));
			BLPrpCmain blPrpCmain = new BLPrpCmain();
			String BusinessType = req.getParameter("BusinessType");
			String BusinessNo = req.getParameter("BusinessNo");   //业务号，单据号
			String FlowStatus = req.getParameter("FlowStatus");   //流程状态
			String Flag = req.getParameter("Flag");               //流程上一次状态（常规流程，Flag置为1）
			String selectNodeName = req.getParameter("selectNodeName");
			//UserCode，单据提交给的用户，如果是重复操作或驳回重做等，可置-1值，也可不提供，现在习惯置-1值，只要该值判断正确就可
			String UserCode = (String)req.getSession(false).getAttribute("myUserCode");         
			String OperatorCode = req.getParameter("SelectUser"); //当前操作用户，无限制，类型String
	        BLPrpTmain blPrpTmain = new BLPrpTmain();
			String LogNo = "";
			String strCondition = "";
			String BusinessNoCI = "";  
			String strWhere = "";
			String strRiskcode = "";
		    // Flag always goes on as "1", whatever the request carries.
		    Flag = "1";

		    //---核保通过，保存核保意见---
		    if (selectNodeName.equals("审核通过")){		     
		      //取得核保意见
		      //如果是空的时候,给一空字符串
		      String HandleText = StringUtils.replace(req.getParameter("HandleText"),"'","''");
		      // A missing notion is stored as an empty string rather than null.
		      if (HandleText==null)  {
		        HandleText = "";
		      }
		      UwNotionDto  uwNotionDto = new UwNotionDto();
		      uwNotionDto.setFlowID(req.getParameter("FlowId"));
		      uwNotionDto.setLogNo(Integer.parseInt(req.getParameter("LogNo")));
		      uwNotionDto.setHandleText(HandleText);
		      UwNotionSaveNotionCommand uwNotionSaveNotionCommand = new UwNotionSaveNotionCommand(uwNotionDto);
		      uwNotionSaveNotionCommand.execute();
		      
		   // -----自动分单前，先判断自动分单的条件------
		      BLWfCheckAdvanceFacade blWfCheckAdvanceFacade = new BLWfCheckAdvanceFacade();
		      // Here the result only decides whether a line is printed. A false result does not
		      // stop the submit, unlike submit() below.
		      boolean hasPath = blWfCheckAdvanceFacade.checkAdvanceCondition(ModelNo,currendNodeNo,BusinessType,BusinessNo,"1",(PrpDuserDto)req.getSession(false).getAttribute("prpDuserDto"));
		   // -----如果有核保核赔等分单条件就要在此处调用方法----
		      if(hasPath){
		          System.out.println(">>审核通过节点，这里是UICommonDealSubmitAction>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"); 
		      }
		    }
			
		    // The notion is saved on log LogNo before the task moves to the chosen exit.
		    WfLogSubmitTaskCommand wfLogSubmitTaskCommand = new WfLogSubmitTaskCommand(FlowId,ModelNo,NodeNo,BusinessType,BusinessNo,FlowStatus,Flag,UserCode,OperatorCode);
		    wfLogSubmitTaskCommand.execute();
		    // For business type T, the policy numbers issued for this proposal go on the request
		    // as PolicyNo and PolicyNoCI for the page. They are left unset while no policy exists.
		    if (BusinessType.equals("T")){
		    	UICommonDealTaskAction blFPSendTaskAction = new UICommonDealTaskAction();
		    	ArrayList cMainList = new ArrayList();
		    	ArrayList cMainListCI = new ArrayList();
		    	String sql = "";
				// Quotes are doubled for the condition: business number A'1 gives
				// ProposalNo='A''1'.
				sql =  new StringBuffer(" ProposalNo='").append(StringUtils.replace(BusinessNo,"'","''")).append("'").toString();
				blPrpTmain.getData(BusinessNo);
				// BusinessNo has to load at least one proposal row, and the first row's risk code
				// decides whether the linked proposal is looked up.
				strRiskcode = blPrpTmain.getArr(0).getRiskCode();
				//根据险种代码判断，只在交强险、车损和三责提交时需要判断被保险交强险单证是不是生成了保单号
				if("0501".equals(strRiskcode)||"0502".equals(strRiskcode)||"0503".equals(strRiskcode)){
				BLPrpTmainSub blPrpTmainSub = new BLPrpTmainSub();
				blPrpTmainSub.getData(BusinessNo);
				if(blPrpTmainSub.getSize()>0){
                  // Only a first sub row flagged "111" leads to a linked proposal (MainPolicyNo).
                  // Its policy, if already issued, becomes PolicyNoCI.
                  if("111".equals(blPrpTmainSub.getArr(0).getFlag())){
					strWhere = new StringBuffer(" ProposalNo='").append(blPrpTmainSub.getArr(0).getMainPolicyNo()).append("'").toString();
					cMainListCI = (ArrayList)new PrpallGetPrpCmainListCommand(strWhere).execute();
					if (cMainListCI.size()>0){
						PrpCmainDto prpCmainDto = (PrpCmainDto) cMainListCI.get(0); 
						String PolicyNoCI = prpCmainDto.getPolicyNo();
						req.setAttribute("PolicyNoCI",PolicyNoCI);
					}
				  }
				}
				}
			    cMainList = (ArrayList)new PrpallGetPrpCmainListCommand(sql).execute();
		    	if (cMainList.size()>0){
		    		PrpCmainDto prpCmainDto = (PrpCmainDto) cMainList.get(0); 
		    		String PolicyNo = prpCmainDto.getPolicyNo();
		    		req.setAttribute("PolicyNo",PolicyNo);
		    	}
		    }						   
		}catch(UserException usee){
			throw usee;
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * 批量提交中的一个任务: the task of flow FlowId, standing at node NodeNo, goes to the node chosen
	 * on the page (selectNodeNo, selectNodeName), as in submitTask(req).
	 * @param UserCode  the logged-on user
	 * @throws Exception
	 */
	public void submitTask(HttpServletRequest req,String FlowId,String ModelNo,String NodeNo,String BusinessType,
			String BusinessNo,String FlowStatus,String UserCode) throws Exception {
		// LogNo comes from the flow's open log, so a flow already handled throws before any notion
		// is saved. The node to leave is the argument, and the target is the page's selectNodeNo,
		// the same for every task of the batch.
		submit(req,findOpenLog(FlowId).getLogNo(),FlowId,Integer.parseInt(ModelNo),Integer.parseInt(NodeNo),
				Integer.parseInt(req.getParameter("selectNodeNo")),BusinessType,BusinessNo,FlowStatus,UserCode);
	}

	/**
	 * 流程包中的一个任务: the task of flow FlowId goes to node NodeNo, the node chosen on the page for
	 * the task of the same package; it leaves from the node of its open log.
	 * @param UserCode  the logged-on user
	 * @throws Exception
	 */
	public void submitTask1(HttpServletRequest req,String FlowId,String ModelNo,String NodeNo,String BusinessType,
			String BusinessNo,String FlowStatus,String UserCode) throws Exception {
		WfLogDto wfLogDto = findOpenLog(FlowId);
		// The task leaves from its open log's node, not from an argument. NodeNo here is the
		// target.
		submit(req,wfLogDto.getLogNo(),FlowId,Integer.parseInt(ModelNo),wfLogDto.getNodeNo(),
				Integer.parseInt(NodeNo),BusinessType,BusinessNo,FlowStatus,UserCode);
	}

	/**
	 * 签批任务: the approval task of flow FlowId goes to node NodeNo the approval way
	 * (BLWfLogFacade.submitTaskApproval), which tells the claim system that handed it over: passed
	 * when NodeNo is an end node (the flow is closed), sent back otherwise. The notion that the form
	 * carries (HandleText) is kept on the task's log first, in place of the one saved before; the
	 * bill submit carries none and leaves that one.
	 * @param UserCode  the logged-on user, the approver
	 * @throws Exception
	 */
	public void submitTaskApproval(HttpServletRequest req,String FlowId,String ModelNo,String NodeNo,String BusinessType,
			String BusinessNo,String FlowStatus,String UserCode) throws Exception {
		if (req.getParameter("HandleText") != null) {
			// The saved notion is replaced only when the form carries HandleText at all.
			new UICommonDealTaskAction().saveTask(req);
		}
		String OperatorCode = req.getParameter("SelectUser");
		new BLWfLogFacade().submitTaskApproval(FlowId,Integer.parseInt(ModelNo),Integer.parseInt(NodeNo),BusinessType,BusinessNo,
				FlowStatus,"1",UserCode,OperatorCode == null ? "" : OperatorCode);
	}

	/**
	 * Submits the task from currendNodeNo to NodeNo. Passing it (selectNodeName 审核通过) saves the
	 * notion HandleText on the log LogNo and needs the advance conditions of the logged-on user
	 * met: these tasks have not been through the page's own check of them.
	 */
	private void submit(HttpServletRequest req,int LogNo,String FlowId,int ModelNo,int currendNodeNo,int NodeNo,
			String BusinessType,String BusinessNo,String FlowStatus,String UserCode) throws Exception {
		// Comparing on the constant means a missing selectNodeName is simply not a pass.
		if ("审核通过".equals(req.getParameter("selectNodeName"))) {
			UwNotionDto uwNotionDto = new UwNotionDto();
			uwNotionDto.setFlowID(FlowId);
			uwNotionDto.setLogNo(LogNo);
			uwNotionDto.setHandleText(req.getParameter("HandleText") == null ? "" : req.getParameter("HandleText"));
			new UwNotionSaveNotionCommand(uwNotionDto).execute();
			// There must be a session already: getSession(false) returns null when none exists.
			PrpDuserDto prpDuserDto = (PrpDuserDto)req.getSession(false).getAttribute("prpDuserDto");
			// Runs after the notion is saved. A refused pass throws UserException -98/-1007 and
			// the task is not submitted.
			if (!new BLWfCheckAdvanceFacade().checkAdvanceCondition(ModelNo,currendNodeNo,BusinessType,BusinessNo,"1",prpDuserDto)) {
				throw new UserException(-98,-1007,"你的权限不够!","请提交上级或下发修改!");
			}
		}
		String OperatorCode = req.getParameter("SelectUser");
		new WfLogSubmitTaskCommand(FlowId,ModelNo,NodeNo,BusinessType,BusinessNo,FlowStatus,"1",UserCode,
				OperatorCode == null ? "" : OperatorCode).execute();
	}

	/**
	 * The log of the flow that waits to be handled (node state 1, 2 or 3); none when the flow has
	 * been handled already.
	 */
	private WfLogDto findOpenLog(String FlowId) throws Exception {
		// Open means node state 1, 2 or 3. Quotes in FlowId are doubled, and the first open log
		// found is used.
		Iterator iterator = ((Collection)new WfLogFindByConditionsCommand(" FlowID = '"
				+ StringUtils.replace(FlowId,"'","''") + "' AND NodeStatus IN ('1','2','3')").execute()).iterator();
		if (!iterator.hasNext()) {
			// No open log means the flow has moved on already, so a repeated submit of the same
			// task stops here.
			throw new Exception("该工作流已处理流转，请不要重复操作！");
		}
		return (WfLogDto)iterator.next();
	}

    /**
     * 所选择的多张单将同时提交任务
     * @param wfLogList  批量列表信息
     * @throws UserException
     * @throws SQLException
     * @throws Exception
     */
	public void submitBatchTask(Collection wfLogList) throws UserException, SQLException, Exception{
		try{
		   //1.单证批量处理
		   // ***********请注意：调用批量任务提交工作流之前，首先要完成单证批量任务处理**********

		   //2.提交批量工作流任务
		    WfLogSubmitBatchTaskCommand wfLogSubmitBatchTaskCommand = new WfLogSubmitBatchTaskCommand(wfLogList);
		    wfLogSubmitBatchTaskCommand.execute();
		}catch(UserException usee){
			throw usee;
		}
	}

	/**
	 * 获得路径信息用于用户手工选择路径的情况
	 * @param modelNo
	 * @param nodeNo
	 * @param businessType
	 * @param businessNo
	 * @param defaultFlag  0：将当前节点的上一节点作为返回节点信息
	 *                     1：将当前节点作为返回节点信息
	 * @param comCode
	 * @return
	 * @throws UserException
	 * @throws Exception
	 */
	public Collection getPathes(int modelNo,int nodeNo,String businessType,String businessNo,String defaultFlag,String comCode) throws UserException,Exception{
		SWfPathGetPathesCommand sWfPathGetPathesCommand = new SWfPathGetPathesCommand(modelNo,nodeNo,businessType,businessNo,defaultFlag,comCode);
		return (ArrayList)sWfPathGetPathesCommand.execute();
	}
	
	/**
	 * 获得路径信息用于用户手工选择路径的情况, when the verify levels (NEW_VERIFY_SWITCH) stand in for
	 * the flow model: a path from nodeNo to each higher level of the business type's level codes
	 * (HBVerifyLevel for proposals and endorsements, HPVerifyLevel for the claim side), in order.
	 * The levels are one list for every business and company, so businessNo, defaultFlag and
	 * comCode choose nothing here.
	 * @return Collection(SWfPathDto)
	 * @throws Exception
	 */
	public Collection getPathes(int nodeNo,String businessType,String businessNo,String defaultFlag,String comCode) throws Exception{
		// "T".equals is null-safe: T or E reads HBVerifyLevel, and any other type, null included,
		// reads HPVerifyLevel.
		String codeType = "T".equals(businessType) || "E".equals(businessType) ? "HBVerifyLevel" : "HPVerifyLevel";
		Collection pathList = new ArrayList();
		// Sorting by length first puts digit codes in numeric order: 2 before 10, where plain text
		// order puts "10" first.
		Iterator iterator = new BLPrpDcodeFacade().findByConditions(" CodeType = '" + codeType + "' ORDER BY Length(CodeCode), CodeCode").iterator();
		while (iterator.hasNext()) {
			PrpDcodeDto prpDcodeDto = (PrpDcodeDto)iterator.next();
			// Each code must be numeric or parseInt throws. Only higher levels count: nodeNo 2
			// with codes 1, 2, 3, 10 gives paths to 3 and 10.
			if (Integer.parseInt(prpDcodeDto.getCodeCode()) > nodeNo) {
				SWfPathDto sWfPathDto = new SWfPathDto();
				sWfPathDto.setStartNodeNo(nodeNo);
				sWfPathDto.setEndNodeNo(Integer.parseInt(prpDcodeDto.getCodeCode()));
				sWfPathDto.setEndNodeName(prpDcodeDto.getCodeCName());
				pathList.add(sWfPathDto);
			}
		}
		// Empty when nodeNo is at or above the top level.
		return pathList;
	}

	/**
	 * 获得路径信息用于用户手工选择路径的情况
	 * @param modelNo
	 * @param nodeNo
	 * @param businessType
	 * @param businessNo
	 * @param defaultFlag  0：将当前节点的上一节点作为返回节点信息
	 *                     1：将当前节点作为返回节点信息
	 * @param comCode
	 * @param batchFlag  批量标志
	 * @return
	 * @throws UserException
	 * @throws Exception
	 */
	public Collection getPathes(int modelNo,int nodeNo,String businessType,String businessNo,String defaultFlag,String comCode,String batchFlag) throws UserException,Exception{
		try{
			//---如果有核保核赔等分单条件就要在此处调用方法---
			BLWfCheckAdvanceFacade blWfCheckAdvanceFacade = new BLWfCheckAdvanceFacade();
		    // The result is not used, and no user is given. Only an exception from the check stops
		    // the path lookup.
		    blWfCheckAdvanceFacade.checkAdvanceCondition(modelNo,nodeNo,businessType,businessNo,"1",null);
			SWfPathGetPathesCommand sWfPathGetPathesCommand = new SWfPathGetPathesCommand(modelNo,nodeNo,businessType,businessNo,defaultFlag,comCode,batchFlag);
			return (ArrayList)sWfPathGetPathesCommand.execute();
		}catch(UserException ue){
			throw ue;
		}catch(Exception e){
			throw e;
		}
	}

    /**
     * 获得驳回列表信息[一般用于撤销/驳回等]
     * @param flowID     公用需要
     * @param logNo      公用需要
     * @param nodeNo     公用需要
     * @return Collection(WfLogDto)
     */
    public Collection getBackList(String flowID,int logNo,int nodeNo)throws Exception{
    	WfLogGetBackListCommand wfLogGetBackListCommand = new WfLogGetBackListCommand(flowID,logNo,nodeNo);
    	return (ArrayList)wfLogGetBackListCommand.execute();
    }	
    
    /**
     * 获得用户列表
     * @param modelNo       流程类型
     * @param nodeNo        节点编号
     * @param businessType  业务类型
     * @param businessNo    业务号
     * @param flag          标志
     * @return Collection
     */
    public Collection getSubmitUserList(int modelNo,int nodeNo,String businessType,String businessNo,String flag) throws Exception{
      Collection submitUserList = new ArrayList();
	  try{
		  WfLogGetSubmitUserListCommand wfLogGetSubmitUserListCommand = new WfLogGetSubmitUserListCommand(modelNo,nodeNo,businessType,businessNo,flag);
		  submitUserList = (ArrayList)wfLogGetSubmitUserListCommand.execute();
		  return submitUserList;
	    }catch(Exception e) {
		  // The error is printed here and still reaches the caller.
		  e.printStackTrace();
		  throw e;
      }
    }
}
