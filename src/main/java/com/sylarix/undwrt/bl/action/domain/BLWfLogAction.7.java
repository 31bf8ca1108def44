package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.ciplatform.bl.facade.BLCIPlatformConfigFacade;
import com.sylarix.ciplatform.dto.domain.CIPlatformConfigDto;
import com.sylarix.ciplatform.prpall.schema.custom.PrpParaListSchema;
import com.sylarix.newClaim.dto.domain.SwfLogExtDto;
import com.sylarix.newClaim.resource.dtofactory.domain.DBSwfLog;
import com.sylarix.platform.dto.domain.PrpDcodeDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcode;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.dto.domain.PrpLprepayDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLprepay;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLPrpFeedBackAction;
import com.sylarix.undwrt.bl.action.custom.BLWorkFlowAction;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfNode;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.undwrt.util.CommitUndToPrpins;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class BLWfLogAction extends BLWfLogActionBase {

	private char certiType;
	private String nodeType;//核保节点类型
	private String verifySwitch;

	private void callCIPlat(PrpParaListSchema prpParaListSchema, DBManager dbManager) throws Exception {
		BLPrpFeedBackAction iBLPrpFeedBackAction = new BLPrpFeedBackAction();
		BLCIPlatformConfigFacade blCIPlatformConfigFacade = new BLCIPlatformConfigFacade();
		DbPool dbPool = null;
		// The config key uses the first two characters of the company code, so getComCode() must
		// be non-null and at least two characters long.
		CIPlatformConfigDto cIPlatformConfigDto = blCIPlatformConfigFacade.findByPrimaryKey("CI_TRANSPORT_MODE",
				prpParaListSchema.getComCode().substring(0, 2), prpParaListSchema.getRiskCode());
		dbPool = new DbPool();
		dbPool.setDBManager(dbManager);
		BLEndorse blEndorse = new BLEndorse();
		boolean isFGPlat = false;
		// certiType is a field set by submitApproval; before that call it is the default char, and
		// neither branch runs, leaving isFGPlat false.
		if (certiType == 'T') {
			isFGPlat = CommitUndToPrpins.isFGYW(prpParaListSchema.getBusinessNo());
		} else if (certiType == 'E') {
			blEndorse.getData(dbPool, prpParaListSchema.getBusinessNo());
			// Endorsements are checked through the proposal number of the first policy main record
			// loaded for the business number, so getData must find at least one row.
			isFGPlat = CommitUndToPrpins.isFGYW(blEndorse.getBLPrpPmain().getArr(0).getProposalNo());
		}
		// The platform is called for agency business even when no enabled transport-mode config
		// exists, so cIPlatformConfigDto may be null when passed to echoSinoBusiCISubmit.
		if (isFGPlat || (cIPlatformConfigDto != null && cIPlatformConfigDto.getValidStatus().equals("1"))) {// isFGYW 兼容
			if (certiType == 'T') {
				prpParaListSchema.setActionType("V0209");
				iBLPrpFeedBackAction.echoSinoBusiCISubmit(prpParaListSchema, cIPlatformConfigDto, dbPool);
			} else if (certiType == 'E') {
				prpParaListSchema.setActionType("V2109");
				iBLPrpFeedBackAction.echoSinoBusiCISubmit(prpParaListSchema, cIPlatformConfigDto, dbPool);
				if (blEndorse.getBLPrpPhead().getArr(0).getUnderWriteFlag().equals("1") 
						|| "21".equals(blEndorse.getBLPrpPhead().getArr(0).getEndorseType())
						|| blEndorse.getBLPrpPhead().getArr(0).getEndorType().equals("86")) {
					// When the agency flag is set and the endorsement type is 86, V22 is skipped
					// even though V2109 was already sent; every other case reaching this branch
					// sends V22.
					if (!isFGPlat || !blEndorse.getBLPrpPhead().getArr(0).getEndorType().equals("86")) {// 预理算的批单类型为86时不调用V22
						prpParaListSchema.setActionType("V22");
						iBLPrpFeedBackAction.echoSinoBusiCISubmit(prpParaListSchema, cIPlatformConfigDto, dbPool);
					}
				} else if (isFGPlat && blEndorse.getBLPrpPhead().getArr(0).getUnderWriteFlag().equals("3")) {
					prpParaListSchema.setActionType("V22");
					iBLPrpFeedBackAction.echoSinoBusiCISubmit(prpParaListSchema, cIPlatformConfigDto, dbPool);
				}
			}
		}
	}

	/**
	 * 功能：核保审核通过或理算审核通过时，生成下级流水日志记录，到达尾节点时关闭流程。
	 * @param dbManager-数据库管理实例
	 * @param iFlowID-工作流程号
	 * @param iModelNo-流水定义模型编号
	 * @param iNodeNo-当前流水所在节点编号
	 * @param iCertiType-单证类型
	 * @param iBusinessNo-业务号码
	 * @param iFlowStatus-流水状态
	 * @param iFlag-审批流标志(0:工作流,1:审批流),为1时,处理人代码为审批人
	 * @param iUserCode-审批人代码
	 * @param iHandleCode-处理人代码
	 * @return-true or false
	 * @exception UserException,SQLException,Exception
    */
	public boolean submitApproval(DBManager dbManager, String iFlowID, int iModelNo, int iNodeNo, String iCertiType,
			String iBusinessNo, String iFlowStatus, String iFlag, String iUserCode, String iHandleCode) throws UserException, SQLException, Exception {
		boolean blnReturn = false;
		//定义变量
		String strWherePart = "";
		int intCount = 0;
		char chCertiType = iCertiType.charAt(0);
		//定义“工作流日志”类实例
		DBWfLog dbWfLogOld = new DBWfLog(dbManager);
		DBWfLog dbWfLogNew = new DBWfLog(dbManager);
		new DBPrpTmain(dbManager);
		new DBPrpCmain(dbManager);
		new DBPrpPhead(dbManager);
		DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
		DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
		DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
		new PrpPmainDto();
		PrpDuserDto prpDuserDto = new PrpDuserDto();
		BLSWfNodeAction blWfNodeAction = new BLSWfNodeAction();
		BLPrpFeedBackAction blPrpFeedBackAction = new BLPrpFeedBackAction();
		BLWorkFlowAction blWorkFlowAction = new BLWorkFlowAction();
		//定义“工作流日志”类实例
		WfLogDto wfLogOldDto = new WfLogDto();
		WfLogDto wfLogNewDto = new WfLogDto();
		String strUnderWriteCode = "";
		new DateTime();
		// Keeps only the date part (first 10 characters), so the underwrite date has no time of
		// day.
		DateTime underWriteDate = new DateTime(DateTime.current().toString().substring(0, 10));
		String strBusinessSource = "prp";
		// Single quotes are doubled because the flow ID is pasted into a SQL condition.
		strWherePart = "FlowID='" + iFlowID.trim().replace("'", "''") + "'";
		try {
			//查询当前工作日志
			intCount = dbWfLogOld.getCount(strWherePart);
			// Log numbers run from 1 to the row count of the flow, so the row count is also the
			// number of the latest log entry; this assumes no gaps in LogNo.
			wfLogOldDto = dbWfLogOld.findByPrimaryKey(iFlowID, intCount);
			//生成下一级节点的工作流日志
			generate(dbManager, iFlowID, iModelNo, iNodeNo, iFlowStatus, iHandleCode);
			//查询下级工作日志
			intCount++;
			// Read after generate so the new node's status can decide whether submission feedback
			// is sent.
			wfLogNewDto = dbWfLogNew.findByPrimaryKey(iFlowID, intCount);
			//工作流达到了尾节点
			boolean blnResult = blWfNodeAction.checkEndflag(dbManager, iModelNo, iNodeNo);
			if (!blnResult) {
				nodeType = "0";
				// Node 1 is the start node: passing it records underwrite status 2 with the caller
				// as underwriter and dated today.
				if (iNodeNo == 1) {
					strUnderWriteCode = iUserCode;
					blPrpFeedBackAction.echoApproval(dbManager, chCertiType, iBusinessNo, "2", strUnderWriteCode, underWriteDate, "1",
							strBusinessSource);
					// Remembers the certificate type for a later callCIPlat; it is only set on the
					// start-node and end-node paths, so other paths keep the value from an earlier
					// call.
					certiType = chCertiType;
				} else {
					if (!wfLogNewDto.getNodeStatus().equals("0")) {
						// Feedback status 9 is sent only once, when the new entry is the second
						// log or the previous entry was on node 1.
						if (wfLogNewDto.getLogNo() == 2 || wfLogOldDto.getNodeNo() == 1) {
							blPrpFeedBackAction.echoSubmitApproval(dbManager, chCertiType, iBusinessNo, "9", strBusinessSource);
						}
					}
				}
			} else { //审核通过标志

				nodeType = "1";
				// For claims (C) and prepayments (Y) in a workflow, the approver stored on the
				// business record wins; other types fall through to the caller's code.
				if (iFlag.equals("0")) { //工作流
					switch (chCertiType) {
					case 'C':
						PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
						prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(iBusinessNo);
						strUnderWriteCode = prpLcompensateDto.getApproverCode();
						break;
					case 'Y':
						PrpLprepayDto prpLprepayDto = new PrpLprepayDto();
						prpLprepayDto = dbPrpLprepay.findByPrimaryKey(iBusinessNo);
						strUnderWriteCode = prpLprepayDto.getApproverCode();
						break;
					}
				}
				if (iFlag.equals("1")) //审批流
					strUnderWriteCode = iUserCode;
				prpDuserDto = new PrpDuserDto();

				//未取到审批人时，使用传入的审批人代码
				if (strUnderWriteCode == null || strUnderWriteCode.equals(""))
					strUnderWriteCode = iUserCode;

				//更新上级工作流日志的处理人
				prpDuserDto = dbPrpDuser.findByPrimaryKey(strUnderWriteCode);
				wfLogOldDto.setOperatorCode(strUnderWriteCode);
				wfLogOldDto.setOperatorName(prpDuserDto.getUserName());
				dbWfLogOld.update(wfLogOldDto);

				//关闭工作流
				blWorkFlowAction.close(dbManager, iFlowID);
				certiType = chCertiType;
			}
		} catch (UserException ue) {
			throw ue;
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw e;
		}
		return blnReturn;
	}

	/**
     * @use 生成下级流水日志信息
     * @param dbManager-数据库管理实例
     * @param iFlowID-工作流程号
     * @param iModelNo-流水定义模型编号
     * @param iNodeNo-当前流水所在节点编号
     * @param iFlowStatus-流水状态
     * @param iHandleCode-处理人代码
     * @return-true or false
     * @exception SQLException,UserException,Exception
     */
	private boolean generate(DBManager dbManager, String iFlowID, int iModelNo, int iNodeNo, String iFlowStatus, String iHandleCode)
			throws SQLException, UserException, Exception {

		boolean blnReturn = false;

		//定义变量
		int intCount = 0;
		String strNowTime = "";

		//定义“工作流日志”类实例
		DBWfLog dbWfLogCurr = new DBWfLog(dbManager);
		DBWfLog dbWfLogNext = new DBWfLog(dbManager);

		//定义“工作流日志”DTO类实例
		WfLogDto wfLogCurrDto = new WfLogDto();
		WfLogDto wfLogNextDto = new WfLogDto();

		new DateTime();
		strNowTime = DateTime.current().toString().substring(0, 19);

		//设置查询条件
		String strWherePart = "FlowID='" + iFlowID.trim().replace("'", "''") + "'";

		try {
			//查询流水是否已经审核通过
			BLWfLogAction wfLog = new BLWfLogAction();
			Collection wfLogList = new ArrayList();
			// Any entry with NodeStatus 0 means the flow is already approved; a second submit
			// throws instead of adding another log.
			wfLogList = wfLog.findByConditions(dbManager, " FlowID='"+iFlowID.replace("'", "''")+"' AND NodeStatus='0'");
			if(wfLogList.size()>0) {
				throw new Exception("该工作流已审核通过，请不要重复操作！");
			}
			
			//查询当前工作日志
			intCount = dbWfLogCurr.getCount(strWherePart);
			wfLogCurrDto = dbWfLogCurr.findByPrimaryKey(iFlowID, intCount);
			//审核开关开启时，从代码表获取下级节点信息
			if("1".equals(verifySwitch) && ("T".equals(wfLogCurrDto.getBusinessType()) || "E".equals(wfLogCurrDto.getBusinessType()) || "C".equals(wfLogCurrDto.getBusinessType()) || "Y".equals(wfLogCurrDto.getBusinessType()))){
				DBPrpDcode dbPrpDcode = new DBPrpDcode(dbManager);
				PrpDcodeDto prpDcodeDto = null;
				if("T".equals(wfLogCurrDto.getBusinessType()) || "E".equals(wfLogCurrDto.getBusinessType())){
					// Underwriting types T and E use HBVerifyLevel; claim types C and Y use
					// HPVerifyLevel.
					prpDcodeDto = dbPrpDcode.findByPrimaryKey("HBVerifyLevel", iNodeNo+"");
				}else{
					prpDcodeDto = dbPrpDcode.findByPrimaryKey("HPVerifyLevel", iNodeNo+"");
				}
				// The code value must be numeric, or parseInt throws and nothing is inserted.
				wfLogNextDto.setNodeNo(Integer.parseInt(prpDcodeDto.getCodeCode()));
				wfLogNextDto.setNodeName(prpDcodeDto.getCodeCName());
				wfLogNextDto.setTimeLimit(0);
			}else{
				//查询下级节点定义
				DBSWfNode dbWfNode = new DBSWfNode(dbManager);
				SWfNodeDto wfNodeDto = dbWfNode.findByPrimaryKey(iModelNo, iNodeNo);
				wfLogNextDto.setNodeNo(wfNodeDto.getNodeNo());
				wfLogNextDto.setNodeName(wfNodeDto.getNodeName());
				wfLogNextDto.setTimeLimit(wfNodeDto.getTimeLimit());
			}
			// The new entry takes the next log number after the latest one, such as log 4 after
			// logs 1 to 3.
			intCount++;

			wfLogNextDto.setFlowID(iFlowID);
			wfLogNextDto.setLogNo(intCount);
			wfLogNextDto.setModelNo(iModelNo);
			wfLogNextDto.setBusinessType(wfLogCurrDto.getBusinessType());
			wfLogNextDto.setBusinessNo(wfLogCurrDto.getBusinessNo());
			wfLogNextDto.setFlowInTime(strNowTime);
			wfLogNextDto.setNodeStatus("1");
			wfLogNextDto.setFlowStatus(iFlowStatus);
			wfLogNextDto.setOperatorCode(iHandleCode);
			wfLogNextDto.setPackageID(wfLogCurrDto.getPackageID());
			wfLogNextDto.setContractNo(wfLogCurrDto.getContractNo());
			wfLogNextDto.setClassCode(wfLogCurrDto.getClassCode());
			wfLogNextDto.setRiskCode(wfLogCurrDto.getRiskCode());
			wfLogNextDto.setHandlerCode(wfLogCurrDto.getHandlerCode());
			wfLogNextDto.setHandler1Code(wfLogCurrDto.getHandler1Code());
			wfLogNextDto.setComCode(wfLogCurrDto.getComCode());
			wfLogNextDto.setMakeCom(wfLogCurrDto.getMakeCom());
			wfLogNextDto.setInsuredCode(wfLogCurrDto.getInsuredCode());
			wfLogNextDto.setInsuredName(wfLogCurrDto.getInsuredName());
			wfLogNextDto.setLicenseNo(wfLogCurrDto.getLicenseNo());
			wfLogNextDto.setRiskCategory(wfLogCurrDto.getRiskCategory());
			wfLogNextDto.setIdentifyType(wfLogCurrDto.getIdentifyType());
			wfLogNextDto.setIdentifyNumber(wfLogCurrDto.getIdentifyNumber());
			wfLogNextDto.setReinsStatus(wfLogCurrDto.getReinsStatus());
			wfLogNextDto.setPolicyNo(wfLogCurrDto.getPolicyNo());
			wfLogNextDto.setClaimNo(wfLogCurrDto.getClaimNo());
			// 设置交叉业务查询的关联信息
			if (getLFlowID() == null || getLFlowID().equals("")) {
				wfLogNextDto.setRelateFlowID(wfLogCurrDto.getRelateFlowID());
				wfLogNextDto.setRelateLogNo(wfLogCurrDto.getRelateLogNo());
			} else {
				wfLogNextDto.setRelateFlowID(getLFlowID());
				wfLogNextDto.setRelateLogNo(getLLogNo());
			}
			//获取送医出院的信息
				if ("2801".equals(wfLogNextDto.getRiskCode())) {
					//获取当前险种待办中的送医出院的信息
					DBSwfLog dbSwfLog = new DBSwfLog(dbManager);
					// Only the first matching entry from the other log table is used, and only its
					// transit flag is copied.
					ArrayList swfLogList = (ArrayList)dbSwfLog.findSwfLogExtDtoList(" businessno='"+String.valueOf(wfLogNextDto.getBusinessNo()).replace("'", "''")+"' and medicalTransitFlag = '1'");
					if (swfLogList != null && swfLogList.size() > 0) {
						SwfLogExtDto swfLogExtDto = (SwfLogExtDto)swfLogList.get(0);
						wfLogNextDto.setMedicalTransitFlag(swfLogExtDto.getMedicalTransitFlag());
					}
				}
				
			// The new entry is inserted before the current one is closed, so a failure on insert
			// leaves the current entry unchanged.
			dbWfLogNext.insert(wfLogNextDto);

			//更新当前日志
			wfLogCurrDto.setHandleTime(strNowTime);
			// Status 4 marks the current entry as handed on; status 1 marks the new entry as
			// pending.
			wfLogCurrDto.setNodeStatus("4");
			// Moving to a lower node number, such as from 3 back to 2, is a send-back and flags
			// the current entry for recheck.
			if (wfLogCurrDto.getNodeNo()>wfLogNextDto.getNodeNo()) {
				//重检
				wfLogCurrDto.setFlag("1");
			}
			wfLogCurrDto.setSubmitTime(strNowTime);
			dbWfLogCurr.update(wfLogCurrDto);
			blnReturn = true;
		} 
		catch (SQLException se) {
			throw se;
		} catch (UserException ue) {
			throw ue;
		} catch (Exception e) {
			throw e;
		}
		return blnReturn;
	}
}
