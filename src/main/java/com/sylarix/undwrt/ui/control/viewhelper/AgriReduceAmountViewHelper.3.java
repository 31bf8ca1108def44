package com.sylarix.undwrt.ui.control.viewhelper;
import com.sylarix.claim.bl.facade.BLPrpLcompensateFacade;
import com.sylarix.claim.bl.facade.BLPrpLendorFacade;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.blsvr.cb.BLInsuranceList;
import com.sylarix.prpall.blsvr.cb.BLPrpCPmainAgri;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.blsvr.pg.BLEndorseCheck;
import com.sylarix.prpall.blsvr.pg.BLPrpPmainAgri;
import com.sylarix.prpall.dbsvr.pg.DBPrpPhead;
import com.sylarix.prpall.dbsvr.pg.DBPrpPmain;
import com.sylarix.prpall.schema.PrpCPmainAgriSchema;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.prpall.schema.PrpPmainAgriSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.facade.BLSWfPathFacade;
import com.sylarix.undwrt.bl.facade.BLTaskFacade;
import com.sylarix.undwrt.bl.facade.BLWfCheckAdvanceFacade;
import com.sylarix.undwrt.bl.facade.BLWfLogFacade;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;
import com.sylarix.undwrt.ui.model.UwNotionSaveNotionCommand;
import com.sylarix.utility.error.UserException;
import java.util.ArrayList;

public class AgriReduceAmountViewHelper {

	/**
	 * 开始工作流
	 */
	public String start(String strBizNo) throws Exception {
	    String strFlowId = "";
	    String strMessage = "";
	    try {
	      DBPrpPhead dbPrpPhead           = new DBPrpPhead();
	      DBPrpPmain dbPrpPmain           = new DBPrpPmain();
	      BLTaskFacade blTaskFacade       = new BLTaskFacade(); 

	      dbPrpPmain.getInfo(strBizNo);	      
	      String RiskCode                 = dbPrpPmain.getRiskCode();
	      String strClassCode             = dbPrpPmain.getClassCode();
	      String strComCode               = dbPrpPmain.getComCode();
	      String strUserCode              = dbPrpPmain.getOperatorCode();
	      String strMakeCom               = dbPrpPmain.getMakeCom();
	      String strHandlerCode			  = dbPrpPmain.getHandlerCode();
	      String strHandler1Code		  = dbPrpPmain.getHandler1Code();
	      
	      dbPrpPhead.getInfo(strBizNo);
	      String strUnderWriteFlag       = dbPrpPhead.getUnderWriteFlag();

	      // Flag "9" or "1" means the endorsement is already underwritten; strFlowId stays empty
	      // and that empty value is returned, so the message is only used if a later step throws.
	      if(strUnderWriteFlag.equals("9")||strUnderWriteFlag.equals("1")){//已经核保/核赔,不能下核保发放任务
	        strMessage="批单已经提交核保，无需再次提交！" + strFlowId + "";
	      }else{
	    	  strFlowId = blTaskFacade.start("11", "E", strBizNo, RiskCode, strClassCode, strComCode, strMakeCom, strUserCode,strHandlerCode,strHandler1Code,"");
	      }
	      return strFlowId;
	    } catch (Exception e) {
	      e.printStackTrace();
	      // The rethrown exception carries strMessage, which is still empty unless the
	      // already-submitted branch ran before the failure.
	      throw new Exception(strMessage);
	    }
	}
	
	/**
	 * 本事物只做任务的提交,若有录入的意见表,需提交该表 
	 * @param strBizNo 批单报案号
	 */
	public void submitTask(String strBizNo, String businessNo) throws Exception {
		String FlowId = "";
		// Quotes are doubled so the number can sit inside the SQL string literal; String.valueOf
		// turns a null number into the text "null" rather than failing.
		String strWhere = " businessNo='"+String.valueOf(strBizNo).replace("'", "''")+"'";
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			dbManager.beginTransaction();
			
			BLWfLogFacade wfLogFacade =new BLWfLogFacade();
			WfLogDto wfLogDto2 = new WfLogDto();				// 未处理的工作流业务级信息
			ArrayList wfLogDtoList = (ArrayList) wfLogFacade.findByConditions(strWhere);
			// Only the first log row for the business number is used; none found aborts the whole
			// submission.
			if (wfLogDtoList.size()>0) {
				wfLogDto2 = (WfLogDto) wfLogDtoList.get(0);
			}else{
				throw new Exception("核赔失败。。。");
			}
		    
			if(null != wfLogDto2){FlowId = wfLogDto2.getFlowID();}
			DBWfLog dbWfLog = new DBWfLog(dbManager);
			String condition = " FlowId='"+FlowId+"'";
		    // The newest log entry of the flow is the current node; its model and node select the
		    // pass path whose end node becomes the target.
		    int maxLogNo = dbWfLog.getMaxLogNo(condition);

		    WfLogDto wfLogDto = new WfLogDto();
		    wfLogDto=wfLogFacade.findByPrimaryKey(FlowId,maxLogNo);
		    WfLogDto wfLogDto1=new WfLogDto();
		    wfLogDto1.setModelNo(wfLogDto.getModelNo());
		    wfLogDto1.setNodeNo(wfLogDto.getNodeNo());
		    BLSWfPathFacade blSWfPathFacade=new BLSWfPathFacade();
		    SWfPathDto swfPathDto=blSWfPathFacade.getPassPath(wfLogDto1);
		    
		    int LogNo = wfLogDto.getLogNo();
		    int ModelNo = wfLogDto.getModelNo();
		    int NodeNo = swfPathDto.getEndNodeNo();
		    int currendNodeNo = wfLogDto.getNodeNo();
		    String BusinessType = wfLogDto.getBusinessType();
		    String BusinessNo = wfLogDto.getBusinessNo();
		    String FlowStatus = wfLogDto.getFlowStatus();
		    String selectNodeName = swfPathDto.getEndNodeName();
		    String UserCode = "";
		    String OperatorCode = "";
		    
		    //获得这条界面操作者的信息,在它发起任务的时候生成出来,再传递到下一个节点
		    BLPrpLcompensateFacade prpLcompensateFacade = new BLPrpLcompensateFacade();
		    PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
		    // The compensate record is looked up by the second argument, not by strBizNo, and its
		    // operator code is used both as user and as operator of the next node.
		    prpLcompensateDto = prpLcompensateFacade.findByPrimaryKey(businessNo);
		    UserCode = prpLcompensateDto.getOperatorCode();
		    OperatorCode = prpLcompensateDto.getOperatorCode();
		    
		    //判断该次操作是否已处理流转
		    WfLogDto wfLogCurrDto = null;
		    UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
		    wfLogCurrDto = uiWflogQueryAction.findByPrimaryKey(FlowId,LogNo);
		    //判断该工作流实例是否已流转过
			if(wfLogCurrDto !=null && wfLogCurrDto.getNodeStatus() !=null && !"".equals(wfLogCurrDto.getNodeStatus())){
				 if("4".equals(wfLogCurrDto.getNodeStatus()) || "0".equals(wfLogCurrDto.getNodeStatus())){
	    			throw new Exception("该工作流已处理流转，请不要重复操作！");
	    		}
			}
		    
		    String Flag = "1";
			// Only the approve path records the automatic opinion and runs the permission and
			// endorsement pre-checks; other paths are submitted directly.
			if (selectNodeName.equals("审核通过")) {

				String HandleText = StringUtils.replace("自动审核通过","'","''");
				if(HandleText==null)HandleText="";
				
				UwNotionDto uwNotionDto = new UwNotionDto();
				uwNotionDto.setFlowID(FlowId);
				// The opinion is attached to maxLogNo, the same entry that LogNo was read from.
				uwNotionDto.setLogNo(maxLogNo);
				uwNotionDto.setHandleText(HandleText);
		    	UwNotionSaveNotionCommand uwNotionSaveNotionCommand = new UwNotionSaveNotionCommand(uwNotionDto);
		    	uwNotionSaveNotionCommand.execute();
		    	
				BLWfCheckAdvanceFacade blWfCheckAdvanceFacade = new BLWfCheckAdvanceFacade();
				boolean hasPath = blWfCheckAdvanceFacade.checkAdvanceCondition(ModelNo, currendNodeNo, BusinessType, BusinessNo, "1", null);
				// No allowed path for user type "1" from the current node means the user lacks the
				// authority to approve.
				if ( !hasPath) {
			         throw new UserException(-98, -1007 ,"你的权限不够!", "请提交上级或下发修改!");
				}
				// 预检查
				BLEndorseCheck blEndorseCheck = new BLEndorseCheck();
				blEndorseCheck.undwrtEndorseCheck(BusinessNo);
			}
			
			BLWfLogFacade blWfLogFacade =new BLWfLogFacade();
	    	blWfLogFacade.submitTask(FlowId,ModelNo,NodeNo,BusinessType,BusinessNo,FlowStatus,Flag,UserCode,OperatorCode);
			dbManager.commitTransaction();
			
			// 批单提交后按关联清单号同步保单清单信息
			if("E".equals(BusinessType) && null != BusinessNo && !"".equals(BusinessNo))
			{
				String strPolicyNo = "";
				String relationNo = "";
				String strRiskCode = "";
				//1、获取批单农险信息
				BLPrpPmainAgri blPrpPmainAgri = new BLPrpPmainAgri();
				blPrpPmainAgri.getData(BusinessNo);
				if(null != blPrpPmainAgri && blPrpPmainAgri.getSize() > 0)
				{
					PrpPmainAgriSchema prpPmainAgriSchema = blPrpPmainAgri.getArr(0);
					if(null != prpPmainAgriSchema)
					{
						strPolicyNo = prpPmainAgriSchema.getPolicyNo();
						strRiskCode = prpPmainAgriSchema.getRiskCode();
						if(null != strRiskCode && !"".equals(strRiskCode))
						{
							// Substring match against a comma-joined literal, so a code that is
							// only part of a listed code also matches; an empty code would match,
							// which is why it is excluded just above.
							if(("3101,3107,3108,3114,3122,3126,3186,3172,3187,3143,3151,3152,3153,3154,3155,3156").indexOf(strRiskCode) > -1)
							{
								BLPrpCPmainAgri blprpCPmainAgri = new BLPrpCPmainAgri();
								blprpCPmainAgri.getData(strPolicyNo);
								if(null != blprpCPmainAgri && blprpCPmainAgri.getSize() > 0)
								{
									PrpCPmainAgriSchema prpCPmainAgriSchema = blprpCPmainAgri.getArr(0);
									// relationNo stays empty when the policy has no agricultural
									// row, and then no list update is made.
									relationNo = prpCPmainAgriSchema.getRelationListNo();
								}
								BLPrpCmain blprpCmain = new BLPrpCmain();
								blprpCmain.getData(strPolicyNo);
								if(null != blprpCmain && blprpCmain.getSize() > 0)
								{
									PrpCmainSchema prpCmainSchema = blprpCmain.getArr(0);
									if(null != prpCmainSchema && null != relationNo && !"".equals(relationNo))
									{
										new BLInsuranceList().update(prpCmainSchema,relationNo);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including the permission and duplicate-submit checks, is rolled back,
			// printed and swallowed here, so the caller always sees a normal return.
			dbManager.rollbackTransaction();
			return;
		} finally {
			dbManager.close();
		}
	}
	
	/**
	 * 删除prplendor中关于该批单的数据 
	 * @param businessNo 赔款任务通知号,即筛选条件compensateNo
	 * @throws Exception
	 */
	public void deletePrplendor(String businessNo) throws Exception{
		// Same quote doubling as in submitTask; every prplendor row with this compensate number is
		// deleted.
		String conditions = " compensateNo='"+String.valueOf(businessNo).replace("'", "''")+"'";		
		BLPrpLendorFacade prpLendorFacade = new BLPrpLendorFacade();
		prpLendorFacade.deleteByConditions(conditions);
	}
}
