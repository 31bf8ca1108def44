package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.ciplatform.bl.facade.BLCIPlatformConfigFacade;
import com.sylarix.ciplatform.dto.domain.CIPlatformConfigDto;
import com.sylarix.ciplatform.indiv.ci.interf.CISinoCommonFacade;
import com.sylarix.ciplatform.prpall.schema.custom.PrpParaListSchema;
import com.sylarix.common_prpall.dto.CIEndorConfirmRequestInDto;
import com.sylarix.common_prpall.dto.CIPolicyRequestInDto;
import com.sylarix.daaplatform.client.CISYInsureClient;
import com.sylarix.daaplatform.util.TransDataHelperSY;
import com.sylarix.indiv.ci.interf.PolicyValidDecoder;
import com.sylarix.indiv.ci.interf.PolicyValidEncoder;
import com.sylarix.prpall.blsvr.cb.BLCPolicy;
import com.sylarix.prpall.blsvr.cb.BLPolicy;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpallsy.endorseConfirm.dto.domain.CISYEndorConfirmResponseOutDto;
import com.sylarix.prpallsy.proposalConfirm.dto.domain.CISYProposalConfirmOutResponse;
import com.sylarix.prpallsy.proposalyConfirm.dto.domain.CISYPolicyResponseOutDto;
import com.sylarix.prpallsy.yendorseConfirm.dto.domain.CISYYEndorConfirmResponseOutDto;
import com.sylarix.prpallsyservice.CISYInsureService;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.undwrt.util.CarPlatSend;
import com.sylarix.undwrt.util.CommitUndToPrpins;
import com.sylarix.utiall.blsvr.BLPrpDcompany;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.reins.in.resource.dtofactory.domain.DBPrpReinsNotion;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEngage;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsVerify;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsWflog;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpReinsVerify;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import java.sql.SQLException;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.reins.interf.BLPolicyToReins;
import com.sylarix.jkx.blsvr.BLMedicalEndorHead;
import com.sylarix.jkx.schema.MedicalEndorHeadSchema;
import com.sylarix.nyx.blsvr.BLHerdEndorHead;
import com.sylarix.nyx.blsvr.BLHouseEndorHead;
import com.sylarix.nyx.blsvr.BLInsuremainEndorHead;
import com.sylarix.nyx.blsvr.BLNyxEndorHead;
import com.sylarix.nyx.blsvr.BLPlantingEndorHead;
import com.sylarix.nyx.schema.HerdEndorHeadSchema;
import com.sylarix.nyx.schema.HouseendorheadSchema;
import com.sylarix.nyx.schema.InsuremainEndorHeadSchema;
import com.sylarix.nyx.schema.NyxEndorHeadSchema;
import com.sylarix.nyx.schema.PlantingEndorHeadSchema;
import com.sylarix.platform.bl.facade.BLPrpDriskConfigFacade;
import com.sylarix.prpall.blsvr.cb.BLGJBHPolicy;
import com.sylarix.prpall.blsvr.cb.BLGJPolicy;
import com.sylarix.prpall.blsvr.cb.BLPrpCPplan;
import com.sylarix.prpall.blsvr.cb.BLPrpCPplanCoins;
import com.sylarix.prpall.blsvr.cb.BLPrpCplan;
import com.sylarix.prpall.blsvr.cb.BLPrpCplanCoins;
import com.sylarix.prpall.blsvr.pg.BLPrpPheadSub;
import com.sylarix.prpall.blsvr.pg.BLPrpPmain;
import com.sylarix.prpall.dbsvr.pg.DBPrpPheadSub;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.pubfun.GroupProposalService;
import com.sylarix.prpall.pubfun.PubTools;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.schema.PrpCPplanCoinsSchema;
import com.sylarix.prpall.schema.PrpCPplanSchema;
import com.sylarix.prpall.schema.PrpCplanCoinsSchema;
import com.sylarix.prpall.schema.PrpCplanSchema;
import com.sylarix.prpall.schema.PrpPmainSchema;
import com.sylarix.reins.out.bl.action.custom.BLReendorAction;
import com.sylarix.reins.out.bl.action.custom.BLRepolicyAction;
import com.sylarix.reins.out.dto.custom.RepolicyDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.sff.blsvr.BLPrpIfaceExchange;
import com.sylarix.sff.blsvr.BLPrpJinvoiceLoan;
import com.sylarix.sff.dbsvr.DBPrpJinvoiceLoan;
import com.sylarix.sff.schema.PrpJinvoiceLoanSchema;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.temblor.blsvr.misc.BLTemblorEndorHead;
import com.sylarix.temblor.schema.TemblorEndorHeadSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.string.ChgDate;
import com.sylarix.visa.bl.action.custom.BLInterfaceVsMarkAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import com.sylarix.claim.bl.action.domain.BLPrpLclaimBillManagerAction;
import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLclaim;
import com.sylarix.prpall.blsvr.lp.BLClaim;
import com.sylarix.prpall.blsvr.lp.BLCompensate;
import com.sylarix.prpall.blsvr.lp.BLPrpLcaseNo;
import com.sylarix.prpall.dbsvr.lp.DBPrpLrecase;
import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.dto.domain.PrpLprepayDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLprepay;
import com.sylarix.reins.interf.BLPayToReins;
import com.sylarix.claim.bl.facade.BLPrpLcompensateFacade;
import com.sylarix.prpall.blsvr.cb.BLPolicyOrigin;
import com.sylarix.prpall.blsvr.misc.BLPrpCommission;
import com.sylarix.prpall.blsvr.misc.BLPrpCommissionDetail;
import com.sylarix.prpall.blsvr.misc.BLPrpMiddleCost;
import com.sylarix.prpall.blsvr.tb.BLProposalPolicy;
import com.sylarix.prpall.blsvr.tb.BLPrpTmain;
import com.sylarix.prpall.blsvr.tb.BLPrpTrenewal;
import com.sylarix.prpall.dbsvr.cb.DBPrpCmainOrigin;
import com.sylarix.prpall.dbsvr.pg.DBPrpPmain;
import com.sylarix.prpall.dto.domain.PrpCPmainDto;
import com.sylarix.prpall.dto.domain.PrpCmainTractorSubDto;
import com.sylarix.prpall.dto.domain.PrpTmainTractorSubDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmainTractorSub;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmainTractorSub;
import com.sylarix.prpall.schema.PrpCommissionSchema;
import com.sylarix.prpall.schema.PrpTmainSchema;
import com.sylarix.prpall.schema.PrpTrenewalSchema;
import com.sylarix.reins.in.bl.action.custom.BLAccAction;
import com.sylarix.reins.in.bl.facade.BLFliRepayFacade;
import com.sylarix.reins.in.bl.facade.BLFpiReendorFacade;
import com.sylarix.reins.in.dto.domain.FciRepolicyDto;
import com.sylarix.reins.in.resource.dtofactory.domain.DBFciRepolicy;
import com.sylarix.sff.blsvr.BLPrpJplanFee;
import com.sylarix.undwrt.bl.facade.BLPrpDrenewalTraceFacade;
import com.sylarix.undwrt.dto.domain.PrpDrenewalTraceDto;
import java.util.Collections;
import java.util.List;
import com.sylarix.prpall.bl.action.domain.BLPrpCPbatchAction;
import com.sylarix.prpall.bl.action.domain.BLPrpCbatchAction;
import com.sylarix.prpall.blsvr.cb.BLPrpCitemCar;
import com.sylarix.prpall.dto.domain.PrpCPbatchDto;
import com.sylarix.prpall.dto.domain.PrpCbatchDto;
import com.sylarix.prpall.dto.domain.PrpCitemCarDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCitemCar;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.reins.out.bl.action.custom.BLLDangerAction;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpLdangerUnitDto;
import com.sylarix.undwrt.dto.custom.CommonDangerUnitSerialNoDto;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetDangerUnitSerialNo;
import com.sylarix.bz.client.HttpServletClient;
import com.sylarix.common_prpall.dto.CITEndorConfirmRequestInDto;
import com.sylarix.daaplatform.client.CIJQInsureClient;
import com.sylarix.daaplatform.util.TransDataHelperJQ;
import com.sylarix.indiv.ci.interf.EndorseValidDecoder;
import com.sylarix.indiv.ci.interf.EndorseValidEncoder;
import com.sylarix.indiv.ci.interf.PolicyCancelDecoder;
import com.sylarix.indiv.ci.interf.PolicyCancelEncoder;
import com.sylarix.indiv.ci.interf.PolicyWithDrawDecoder;
import com.sylarix.indiv.ci.interf.PolicyWithDrawEncoder;
import com.sylarix.prpall.blsvr.tb.BLProposal;
import com.sylarix.prpall.blsvr.tb.BLPrpTmainSub;
import com.sylarix.prpall.dbsvr.cb.DBPrpCmainSub;
import com.sylarix.prpall.dbsvr.tb.DBPrpTmainSub;
import com.sylarix.prpalljq.endorseConfirm.dto.domain.CIJQEndorConfirmResponseOutDto;
import com.sylarix.prpalljq.proposalConfirm.dto.domain.CIJQPolicyResponseOutDto;
import com.sylarix.prpalljq.t_endorseConfirm.dto.domain.CIJQTEndorConfirmResponseOutDto;
import com.sylarix.prpalljqservice.CIJQInsureService;
import com.sylarix.reins.common.resource.dtofactory.custom.DBPDangerUnit;
import com.sylarix.utility.UtiPower;

/**
 * Writes underwriting results back onto the proposal and policy records,
 * using the given database manager.
 */
public class BLPrpFeedBackAction
{
	private static final Log logger = LogFactory.getLog(BLPrpFeedBackAction.class);

	/**
	 * Sends the underwriting result for one business number to a platform. The target depends on
	 * certiType ("T", "P" or "E"), on whether the business goes through the car platform
	 * (isFGPlat), and on whether the accounting company is the Anhui one (daaFlag). Any other
	 * certiType throws. Every failure, including the UserException for a missing PrpCmain row, is
	 * rethrown as a plain Exception with the original message appended.
	 */
	public  void echoSinoBusiCISubmit(PrpParaListSchema prpParaListSchema,CIPlatformConfigDto ciPlatformConfigDto,DbPool pool) throws Exception{
		String context = "";
		String response = "";
		String certiType = "";
		String businessNo= "" ;
		String strComCode = "";
		String requestType ="";
		String actionType ="";
		boolean strConformFlag=false;//确认标志 true， false。
		String underWriteFlag = "";
		BLPrpCmain iBLPrpCmain=null;
		BLPolicy iBLPolicy=null;
		BLCPolicy iBLCPolicy=null;
		BLEndorse iBLEndorse=null;//这是一个批改对象
		PolicyValidDecoder iPolicyValidDecoder = null;
		PolicyValidEncoder iPolicyValidEncoder = null;
		CISinoCommonFacade iCISinoCommonFacade  = null;
		Object obj = null;
		String iComCode="";
		
		BLCIPlatformConfigFacade platConFactory = null;
		platConFactory = new BLCIPlatformConfigFacade();

		certiType = prpParaListSchema.getCertiType();
		businessNo = prpParaListSchema.getBusinessNo();
		strComCode = prpParaListSchema.getComCode();
		requestType = prpParaListSchema.getActionType();
		iComCode = prpParaListSchema.getComCode();

		actionType = prpParaListSchema.getActionType();
		String strEndorType = "";
		String strRiskCode = "";
		boolean isFGPlat = false;//是否走车平台反馈
		try{
			if(certiType.equals("T"))
			{
				iBLPrpCmain = new BLPrpCmain();
				iBLPolicy = new BLPolicy();
				// Single quotes in businessNo are doubled because the value is concatenated into
				// the SQL condition.
				iBLPrpCmain.query(pool,"proposalno='"+String.valueOf(businessNo).replace("'", "''")+"'");
				if(iBLPrpCmain.getSize()==0)
				{
					throw new UserException(-98,-2,"[BLPrpFeedBackAction.echoSinoBusiCISubmit()]","PrpCmain没有数据！");
				}
				strEndorType = iBLPrpCmain.getArr(0).getEndorType();
				// Both "T" and "P" hand a BLPolicy to the platform senders. For "T", the policy is
				// loaded by the policy number recorded on the proposal.
				iBLPolicy.getData(pool,iBLPrpCmain.getArr(0).getPolicyNo());
				strRiskCode = iBLPrpCmain.getArr(0).getRiskCode();
				obj = iBLPolicy;
				isFGPlat = CommitUndToPrpins.isFGYW(businessNo);
			}
			else if(certiType.equals("P"))
			{
				iBLPolicy = new BLPolicy();
				iBLPolicy.getData(pool,businessNo);
				strEndorType = iBLPolicy.getBLPrpCmain().getArr(0).getEndorType();
				strRiskCode = iBLPolicy.getBLPrpCmain().getArr(0).getRiskCode();
				obj=iBLPolicy;
			}
			else if(certiType.equals("E"))
			{
				iBLEndorse = new BLEndorse();
				iBLEndorse.getData(pool,businessNo);//获得了数据
				strEndorType = iBLEndorse.getBLPrpPhead().getArr(0).getEndorType();
				strRiskCode = iBLEndorse.getBLPrpPhead().getArr(0).getRiskCode();
				underWriteFlag = iBLEndorse.getBLPrpPhead().getArr(0).getUnderWriteFlag();

				// Underwrite flag "4" means not confirmed. strConformFlag only affects the
				// car-platform endorsement branch, where it chooses between CP0004 and CP0006.
				if("4".equals(underWriteFlag))
				{
					strConformFlag = false;
				}else{
					strConformFlag = true;
				}

				iBLCPolicy = new BLCPolicy();
				iBLPolicy = new BLPolicy();
				// For this one endorsement number, the policy is loaded directly. The car-platform
				// check is skipped, so isFGPlat stays false.
				if("305063408812011000045-01".equals(iBLEndorse.getBLPrpPhead().getArr(0).getEndorseNo()))
				{
					iBLPolicy.getData(pool,iBLEndorse.getBLPrpPhead().getArr(0).getPolicyNo());
				}
				else
				{
					iBLCPolicy.getData(pool,iBLEndorse.getBLPrpPhead().getArr(0).getPolicyNo());
					isFGPlat = CommitUndToPrpins.isFGYW(iBLCPolicy.getBLPrpCPmain().getArr(0).getProposalNo());
					// The CP data is copied into the C policy unless the business is car-platform
					// business in a platform area. Otherwise iBLPolicy keeps only what getData
					// left in it.
					if(!isFGPlat||!CommitUndToPrpins.isPlatArea(iBLCPolicy.getBLPrpCPmain().getArr(0).getComCode(),iBLCPolicy.getBLPrpCPmain().getArr(0).getClassCode())){
						iBLPolicy.evaluateFromCPToC(iBLCPolicy);
					}
				}
				// The endorsement is attached so that the later senders can read the endorsement
				// data through the same BLPolicy object.
				iBLPolicy.setBLEndorse(iBLEndorse);
				obj=iBLPolicy;
			}	
			else
			{
				throw new Exception("["+this.getClass().getName()+"]传入的certiType:"+certiType+"暂时无法处理!");
			}
			
			// This early return comes before any platform call, so endorsement type 61 is never
			// sent on any route.
			if("61".equals(strEndorType) && strEndorType.indexOf("57") == -1 ){ //停驶不上传平台
				System.out.println("不上传平台");
				return;
			}
			
			boolean daaFlag = false;
			BLPrpDcompany blPrpDcompany = new BLPrpDcompany();
			UndwrtLogger.printData("商业险保单归属机构:" + iComCode);
		    String daaPlatformComCode = blPrpDcompany.getDaaPlatformComCode(iComCode);
		    UndwrtLogger.printData("商业险核算单位机构:" + daaPlatformComCode);
		    // daaFlag is only consulted when the business is not car-platform business. It decides
		    // between the common facade and the centralized SY service.
		    daaFlag = blPrpDcompany.isAnhuiDaaPlatformComCode(daaPlatformComCode);
		    UndwrtLogger.printData("商业险是否安徽:" + daaFlag);
			
			CIEndorConfirmRequestInDto ciEndorConfirmRequestInDto = null;
			CIPolicyRequestInDto ciPolicyRequestInDto = null;
			CarPlatSend carPlatSend = new CarPlatSend();
			String returnMessage = "";
			if(isFGPlat){//车平台反馈
				if("86".equals(strEndorType)){//不上送平台
					return;
				}
				// Company 310000 uses its own mapping from risk code, certiType and actionType to
				// message codes. Risk-code checks are substring matches against comma-joined
				// lists.
				if("310000".equals(daaPlatformComCode)){
					if("0546,0556,0507,".indexOf(strRiskCode)>-1&&certiType.equals("T")){
						
					}else if(certiType.equals("P")){
						returnMessage = carPlatSend.sendMessage(businessNo,"CP0002");
					}else if(certiType.equals("E")){
						if("0546,0556,0596,0526,0566,".indexOf(strRiskCode)>-1){
							if(actionType.equals("V22")){
								if(strEndorType.indexOf("21")>-1){
									returnMessage = carPlatSend.sendMessage(businessNo,"CP0005");
								}else{
									returnMessage = carPlatSend.sendMessage(businessNo,"CP0004");
								}
							}else{
								returnMessage = carPlatSend.sendMessage(businessNo,"CP0003");
							}
						}else{
							if(actionType.equals("V22")){
								if(strEndorType.indexOf("21")>-1&&"0507,0577,0587,0597".indexOf(strRiskCode)>-1){
									returnMessage = carPlatSend.sendMessage(businessNo,"CP0005");
								}else{
									returnMessage = carPlatSend.sendMessage(businessNo,"CP0004");
								}
							}else{
								// Endorsement type 21 on these risk codes sends nothing unless
								// actionType is V22.
								if(strEndorType.indexOf("21")>-1&&"0507,0577,0587,0597".indexOf(strRiskCode)>-1){
									
								}else if(strConformFlag){
									returnMessage = carPlatSend.sendMessage(businessNo,"CP0004");
								}else{
									returnMessage = carPlatSend.sendMessage(businessNo,"CP0006");
								}
							}
						}
					}
				}else{
					// The send happens only for the listed risk codes, and not for "T" on 0546,
					// 0556 or 0507. For "T", nothing is ever sent in this branch because only "P"
					// and "E" are handled below.
					if("0546,0556,0507,0597,".indexOf(strRiskCode)>-1&&!("0546,0556,0507,".indexOf(strRiskCode)>-1&&certiType.equals("T"))){
						if(certiType.equals("P")){
							returnMessage = carPlatSend.sendMessage(businessNo,"CP0002");
						}else if(certiType.equals("E")){
							if("0546,0556,".indexOf(strRiskCode)>-1){
								if(actionType.equals("V22")){
									returnMessage = carPlatSend.sendMessage(businessNo,"CP0004");
								}else{
									returnMessage = carPlatSend.sendMessage(businessNo,"CP0003");
								}
							}else{
								if(actionType.equals("V22")){
									if(strEndorType.indexOf("21")>-1&&"0507,0577,0587,0597".indexOf(strRiskCode)>-1){
										returnMessage = carPlatSend.sendMessage(businessNo,"CP0005");
									}else{
										returnMessage = carPlatSend.sendMessage(businessNo,"CP0004");
									}
								}else{
									if(strEndorType.indexOf("21")>-1&&"0507,0577,0587,0597".indexOf(strRiskCode)>-1){
										
									}else if(strConformFlag){
										returnMessage = carPlatSend.sendMessage(businessNo,"CP0004");
									}else{
										returnMessage = carPlatSend.sendMessage(businessNo,"CP0006");
									}
								}
							}
						}
					}
				}
			}else{
				if(daaFlag){
					iCISinoCommonFacade = new CISinoCommonFacade();
					iCISinoCommonFacade.busiEntry(obj,requestType,ciPlatformConfigDto);
				}else{
					CISYInsureService service = CISYInsureClient.getInstance();
					TransDataHelperSY  ttransDataHelperSY = null;
					// Each SY call is judged by the head error code. Any value other than "0000"
					// throws with the platform's error message, which the outer catch wraps again.
					if(certiType.equals("T")){//对接集中平台
						ttransDataHelperSY = new TransDataHelperSY();
						ciPolicyRequestInDto = ttransDataHelperSY.transCIPolicyRequestInData((BLPolicy)obj,requestType);
						CISYPolicyResponseOutDto ciSYPolicyResponseOutDto = service.proposalyConfirm(ciPolicyRequestInDto);
						if(ciSYPolicyResponseOutDto.getCiSYInsureyValidRes_HeadDto().getErrorCode().equals("0000")){
							
						}else{
							throw new Exception("与集中平台投保预确认交互失败："+ciSYPolicyResponseOutDto.getCiSYInsureyValidRes_HeadDto().getErrorMessage());
						}
					}else if(certiType.equals("P")){
						ttransDataHelperSY = new TransDataHelperSY();
						ciPolicyRequestInDto = ttransDataHelperSY.transCIPolicyRequestInData((BLPolicy)obj,requestType);
						CISYProposalConfirmOutResponse ciSYProposalConfirmOutResponse = service.proposalConfirm(ciPolicyRequestInDto);
						if(ciSYProposalConfirmOutResponse.getCiSYProposalCfRes_HeadDto().getErrorCode().equals("0000")){
							
						}else{
							throw new Exception("与集中平台投保确认交互失败："+ciSYProposalConfirmOutResponse.getCiSYProposalCfRes_HeadDto().getErrorMessage());
						}
					}else if(certiType.equals("E")){
						// V22 is the endorsement confirmation. Every other actionType for "E" goes
						// to endorsement pre-confirmation.
						if(actionType.equals("V22")){//批改
							ttransDataHelperSY = new TransDataHelperSY();
							ciEndorConfirmRequestInDto = ttransDataHelperSY.transCIEndorConfirmRequestInData((BLPolicy)obj,requestType);
							CISYEndorConfirmResponseOutDto ciSYEndorConfirmResponseOutDto = service.endorseConfirm(ciEndorConfirmRequestInDto);
							if(ciSYEndorConfirmResponseOutDto.getCiSYEndorValidRes_HeadDto().getErrorCode().equals("0000")){
								
							}else{
								throw new Exception("与集中平台批改确认交互失败："+ciSYEndorConfirmResponseOutDto.getCiSYEndorValidRes_HeadDto().getErrorMessage());
							}
						}else{//批改预确认
							ttransDataHelperSY = new TransDataHelperSY();
							ciEndorConfirmRequestInDto = ttransDataHelperSY.transCIEndorConfirmRequestInData((BLPolicy)obj,requestType);
							CISYYEndorConfirmResponseOutDto ciSYYEndorConfirmResponseOutDto = service.yendorseConfirm(ciEndorConfirmRequestInDto);
							if(ciSYYEndorConfirmResponseOutDto.getCiSYYEndorValidRes_HeadDto().getErrorCode().equals("0000")){
								
							}else{
								throw new Exception("与集中平台批改预确认交互失败："+ciSYYEndorConfirmResponseOutDto.getCiSYYEndorValidRes_HeadDto().getErrorMessage());
							}
						}
					}

				}
			}
			return;
		}
		catch(Exception e){
			// The stack trace is printed here because the rethrown Exception does not keep the
			// original as its cause.
			e.printStackTrace();
			throw new Exception("与平台交互失败,发送的详细数据\n"+context+"\n"+"接收的数据为"+
								"\n"+response+"\n"+
								e.getMessage()+"\n"+
								e.toString()+"\n"+ e.getLocalizedMessage() );
		}
	}

	
	/**
	 * Normalizes the flag string to 20 characters, where position 10 (0-based) marks status "4". A
	 * 10-character flag is padded: "0000000000" with status "4" becomes "00000000001000000000",
	 * and with any other status it becomes "0000000000" followed by ten zeros. A 20-character flag
	 * only has position 10 set to "1" when status is "4" and is otherwise returned as is. Any
	 * other length is returned unchanged. A null or empty flag gets a 20-character default.
	 */
	public String getOthFlag(String othFlag, String status){
		String newOthFlag = "";


		if(othFlag!= null&& !"".equals(othFlag)){
			if(othFlag.length()==10)
			{
				if("4".equals(status)){
					newOthFlag = othFlag + "1000000000";
				}else{
					newOthFlag = othFlag +  "0000000000";
				}	       
			}

			else if(othFlag.length()==20)
			{
				if("4".equals(status)){
					// Keeps characters 0-9 and 11-19 and forces position 10 to "1". A flag that
					// already has "1" there comes back unchanged.
					newOthFlag = othFlag.substring(0, 10) + "1" + othFlag.substring(11,20);
				}else{
					newOthFlag = othFlag;
				}	
			}else{
				newOthFlag = othFlag;
			}
		}else{
			if("4".equals(status)){
				newOthFlag = "000000YY001000000000";
			}else{
				newOthFlag = "000000YY000000000000";
			}	
		}
		return newOthFlag;
	}


/**
 * Writes an underwriting result back to the business record for certiType P, T, E, C or Y and
 * returns true when that write-back ran. When flag is "1", it first clears this record's
 * danger-unit and facultative reinsurance rows. When status is "1" or "3", it then calls echoPrp.
 * Any other certiType throws UserException -1149.
 */
public boolean echo(DBManager dbManager, char certiType,
        String businessNo, String status, String underWriteCode,
        DateTime underWriteDate, String flag,String businessSource) throws
        UserException, SQLException, Exception {

    // Both are passed through empty to every write-back call in this method.
    String serverName = "";
    String dbName = "";

    boolean blnReturn = false;

    UndwrtLogger.printData("[提交核保入口（4） 执行后打回修改 ]\t"+businessNo);

    // Each single quote is doubled so the business number can sit inside the quoted SQL conditions
    // below. For example, AB'1 becomes AB''1.
    String businessNoLiteral = businessNo == null ? null : businessNo.replace("'", "''");

    try {

        if ("1".equals(flag)) { //如果是校验后的数据，需要删除临分表中的所有数据再保存
            String sql = "";
            
            switch (certiType) {
                    case 'P': //保险单

                        ////////////////   　　　临分数据处理              //////////////
                        sql = " PolicyNo='" + businessNoLiteral + "'";
                        UndwrtLogger.printData("[P 删除危险单位和临分 执行前 ]\t"+sql);
                        new DBPrpCdangerItem(dbManager).deleteByConditions(sql);
                        new DBPrpCdangerTot(dbManager).deleteByConditions(sql);
                        new DBPrpCdangerPlan(dbManager).deleteByConditions(sql);
                        new DBPrpCdangerRisk(dbManager).deleteByConditions(sql);
                        new DBPrpCdangerCoins(dbManager).deleteByConditions(sql);
                        new DBPrpCreinsTrial(dbManager).deleteByConditions(sql);
                        new DBPrpCreinsShare(dbManager).deleteByConditions(sql);
                        new DBPrpCdangerUnit(dbManager).deleteByConditions(sql);

                        //*************************************************************
                        //将相关业务表 团意,记录表等临分数据一并删除，重新生成
                        //*************************************************************

                        new DBFeoReinsVerify(dbManager).deleteByConditions(sql);
                        new DBFeoReinsReceive(dbManager).deleteByConditions(sql);
                        new DBFeoEngage(dbManager).deleteByConditions(sql);
                        new DBFeoTot(dbManager).deleteByConditions(sql);
                        new DBFeoItem(dbManager).deleteByConditions(sql);
                        new DBFeoCoins(dbManager).deleteByConditions(sql);
                        new DBFeoEnquiry(dbManager).deleteByConditions(sql);

                        // The accept-side tables and the workflow log are keyed by CertiNo plus
                        // enquiryType. enquiryType is the certificate letter itself, so here the
                        // condition reads enquiryType='P'.
                        sql = " CertiNo='" + businessNoLiteral + "' and enquiryType='" +
                              certiType + "' ";
                        new DBFeoAcceptEnquiry(dbManager).deleteByConditions(sql);
                        new DBFeoAcceptDangerUnit(dbManager).deleteByConditions(
                                sql);

                        new DBFeoReinsWflog(dbManager).deleteByConditions(sql);

                        UndwrtLogger.printData("[P 删除危险单位和临分 执行后 ]\t"+sql);

                        break;

                    case 'E': //批单核保，将单证对应的临分删除,重新保存

                        ////////////////   　　　临分数据处理              ////////////////////////
                        sql = " EndorseNo='" + businessNoLiteral + "'";
                        UndwrtLogger.printData("[E 删除危险单位和临分 执行前 ]\t"+sql);
                        new DBPrpPdangerItem(dbManager).deleteByConditions(sql);
                        new DBPrpPdangerTot(dbManager).deleteByConditions(sql);
                        new DBPrpPdangerPlan(dbManager).deleteByConditions(sql);
                        new DBPrpPdangerRisk(dbManager).deleteByConditions(sql);
                        new DBPrpPdangerCoins(dbManager).deleteByConditions(sql);
                        new DBPrpPreinsTrial(dbManager).deleteByConditions(sql);
                        new DBPrpPreinsShare(dbManager).deleteByConditions(sql);
                        new DBPrpPdangerUnit(dbManager).deleteByConditions(sql);

                        //*************************************************************
                        //将相关业务表 团意,记录表等临分数据一并删除，重新生成
                        //*************************************************************
                        new DBFeoReinsVerify(dbManager).deleteByConditions(sql);
                        new DBFeoReinsReceive(dbManager).deleteByConditions(sql);
                        new DBFeoEngage(dbManager).deleteByConditions(sql);
                        new DBFeoTot(dbManager).deleteByConditions(sql);
                        new DBFeoItem(dbManager).deleteByConditions(sql);
                        new DBFeoCoins(dbManager).deleteByConditions(sql);
                        new DBFeoEnquiry(dbManager).deleteByConditions(sql);

                        sql = " CertiNo='" + businessNoLiteral + "' and enquiryType='" +
                              certiType + "' ";
                        new DBFeoAcceptEnquiry(dbManager).deleteByConditions(sql);
                        new DBFeoAcceptDangerUnit(dbManager).deleteByConditions(
                                sql);

                        new DBFeoReinsWflog(dbManager).deleteByConditions(sql);

                        UndwrtLogger.printData("[E 删除危险单位和临分 执行后 ]\t"+sql);

                        break;

                    case 'T': //投保单核保

                        ////////////////   　　　临分数据处理              ////////////////////////
                        UndwrtLogger.printData("[T 删除危险单位和临分 执行前 ]\t"+sql);
                        // Proposal tables are matched on ProposalNo. The Feo tables below reuse
                        // this same condition.
                        sql = " ProposalNo='" + businessNoLiteral + "'";
                        new DBPrpTdangerItem(dbManager).deleteByConditions(sql);
                        new DBPrpTdangerTot(dbManager).deleteByConditions(sql);
                        new DBPrpTdangerPlan(dbManager).deleteByConditions(sql);
                        new DBPrpTdangerRisk(dbManager).deleteByConditions(sql);
                        new DBPrpTdangerCoins(dbManager).deleteByConditions(sql);
                        new DBPrpTreinstrial(dbManager).deleteByConditions(sql);
                        new DBPrpTreinsShare(dbManager).deleteByConditions(sql);
                        new DBPrpTdangerUnit(dbManager).deleteByConditions(sql);

                        //*************************************************************
                        //将相关业务表 团意,记录表等临分数据一并删除，重新生成
                        //*************************************************************
                        new DBFeoReinsVerify(dbManager).deleteByConditions(sql);
                        new DBFeoReinsReceive(dbManager).deleteByConditions(sql);
                        new DBFeoEngage(dbManager).deleteByConditions(sql);
                        new DBFeoTot(dbManager).deleteByConditions(sql);
                        new DBFeoItem(dbManager).deleteByConditions(sql);
                        new DBFeoCoins(dbManager).deleteByConditions(sql);
                        new DBFeoEnquiry(dbManager).deleteByConditions(sql);
                        // Only proposals also clear PrpReinsNotion and PrpReinsVerify, and they
                        // match on CertiNo rather than ProposalNo.
                        sql = " CertiNo='" + businessNoLiteral + "'";
                        new DBPrpReinsNotion(dbManager).deleteByConditions(sql);
                        new DBPrpReinsVerify(dbManager).deleteByConditions(sql);

                        sql = " CertiNo='" + businessNoLiteral + "' and enquiryType='" +
                              certiType + "' ";
                        new DBFeoAcceptEnquiry(dbManager).deleteByConditions(sql);
                        new DBFeoAcceptDangerUnit(dbManager).deleteByConditions(
                                sql);

                        new DBFeoReinsWflog(dbManager).deleteByConditions(sql);

                        UndwrtLogger.printData("[T 删除危险单位和临分 执行后 ]\t"+sql);

                        break;

                    case 'C': //理赔计算书

                        ////////////////   　　　临分数据处理              ////////////////////////
                        sql = " certiNo='" + businessNoLiteral + "'";
                        UndwrtLogger.printData("[E 删除危险单位和临分 执行前 ]\t"+sql);
                        new DBPrpLdangerItem(dbManager).deleteByConditions(sql);
                        new DBPrpLdangerTot(dbManager).deleteByConditions(sql);
                        new DBPrpLdangerCoins(dbManager).deleteByConditions(sql);
                        new DBPrpLreinsTrial(dbManager).deleteByConditions(sql);
                        new DBPrpLreinsShare(dbManager).deleteByConditions(sql);
                        new DBPrpLdangerUnit(dbManager).deleteByConditions(sql);

                        //*************************************************************
                        //删除相关业务表 团意,记录表等临分数据一并删除，重新生成
                        //*************************************************************
                        DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(
                                dbManager);
                        new BLReinsAction();
                        // This subquery reads feoenquiry to find the enquiry numbers, so the child
                        // Feo tables must be cleared before feoenquiry itself is cleared further
                        // down. If feoenquiry went first, the subquery would match nothing and the
                        // child rows would stay.
                        sql =
                                " enquiryno in (select enquiryno from feoenquiry where (compensateno='" +
                                businessNoLiteral + "' or  connectionno='" +
                                businessNoLiteral + "') and enquiryType='" +
                                certiType + "' ) ";
                        new DBFeoReinsVerify(dbManager).deleteByConditions(sql);
                        new DBFeoReinsReceive(dbManager).deleteByConditions(sql);
                        new DBFeoItem(dbManager).deleteByConditions(sql);
                        new DBFeoTot(dbManager).deleteByConditions(sql);
                        new DBFeoEngage(dbManager).deleteByConditions(sql);
                            // Claim enquiries are matched on either compensateno or connectionno,
                            // so rows linked to this calculation through either column are
                            // removed.
                            sql = " (compensateno='" + businessNoLiteral +
                                  "' or  connectionno='" +
                              businessNoLiteral + "') and enquiryType='" +
                              certiType + "' ";
                        dbFeoEnquiry.deleteByConditions(sql);

                        sql = " CertiNo='" + businessNoLiteral + "' and enquiryType='" +
                              certiType + "' ";
                        new DBFeoAcceptEnquiry(dbManager).deleteByConditions(sql);
                        new DBFeoAcceptDangerUnit(dbManager).deleteByConditions(
                                sql);
                        new DBFeoReinsWflog(dbManager).deleteByConditions(sql);
                        
                        UndwrtLogger.printData("[E 删除危险单位和临分 执行后 ]\t"+sql);

                        break;
                    // Pre-compensation has nothing to clear, but it still goes on to its
                    // write-back below.
                    case 'Y':
                    	 break;
                    // An unknown certificate type is rejected here only when the clearing branch
                    // runs. Otherwise the second switch rejects it.
                    default:

                        throw new UserException(-98, -1149,
                                "BLPrpFeedBack.echo()", "无此单证类型");

            }

        }

        // Each supported type calls its own write-back. Every path that finishes sets blnReturn to
        // true.
        switch (certiType) {
        case 'P': //保险单

            echoPolicy(dbManager, businessNo, status, underWriteCode, underWriteDate,
                       flag, serverName, dbName,businessSource);
            blnReturn = true;
            break;

        case 'T': //投保单核保

            UndwrtLogger.printData("[核保 更新投保单主表数据 执行前 ]\t"+businessNo);
            UndwrtLogger.printData("[提交核保入口（5） 执行后打回修改 ]\t"+businessNo);
            
            	 DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
            	 PrpTmainDto prpTmainDto = new PrpTmainDto();
            	 // This lookup has to come before the isPlatArea check below, because that check
            	 // reads comCode and classCode from the proposal found here.
            	 prpTmainDto = dbPrpTmain.findByPrimaryKey(businessNo);
            // For a business number that isFGYW accepts, and whose proposal comCode and classCode
            // pass isPlatArea, the proposal is written back only when status is "2". For every
            // other proposal it is written back whatever the status. blnReturn is true in both
            // cases.
            if(CommitUndToPrpins.isFGYW(businessNo)&&CommitUndToPrpins.isPlatArea(prpTmainDto.getComCode(),prpTmainDto.getClassCode())){
            	if("2".equals(status)){
            		echoProposal(dbManager, businessNo, status, underWriteCode, underWriteDate,
            	                flag, serverName, dbName,businessSource);
            	}
            }else{
                echoProposal(dbManager, businessNo, status, underWriteCode, underWriteDate,
                        flag, serverName, dbName,businessSource);
            }

            UndwrtLogger.printData("[核保 更新投保单主表数据 执行后 ]\t"+businessNo);

            blnReturn = true;

            break;

        case 'E': //批单核保

            echoEndor(dbManager, businessNo, status, underWriteCode, underWriteDate,
                      flag, serverName, dbName,businessSource);
            blnReturn = true;
            break;

        case 'C': //理赔计算书

            UndwrtLogger.printData("[回写理算书 执行前 ]\t"+businessNo);
            
            echoCompensate(dbManager, businessNo, status, underWriteCode,
                           underWriteDate, flag, serverName, dbName,businessSource);
            
            UndwrtLogger.printData("[回写理算书 执行后 ]\t"+businessNo);
            
           
            blnReturn = true;
            break;
        case 'Y':
        	echoPreCompensate(dbManager, businessNo, status, underWriteCode,
        			underWriteDate, flag, serverName, dbName,businessSource);
        	blnReturn = true;
        	break;
            default:

                throw new UserException(-98, -1149,
                                        "BLPrpFeedBack.echo()", "无此单证类型");
        }
        
        // This runs only after the per-type write-back. Status is trimmed first, so " 3" also
        // counts. Type Y gets here as well and is passed to echoPrp as "Y".
        if(status.trim().equals("3")||status.trim().equals("1")){
			// echoPrp takes the certificate type as a one-letter string, for example 'T' becomes
			// "T".
			String businessType = String.valueOf(certiType);
			
			UndwrtLogger.printData("[核保通过后回写业务信息 执行前 ]\t"+businessNo);
			
			echoPrp(businessType, businessNo, underWriteCode,dbManager);
			
			UndwrtLogger.printData("[核保通过后回写业务信息 执行后 ]\t"+businessNo);
			
		}

        return blnReturn;
    }
    catch (SQLException se) {
        throw se;
    }
    catch (UserException ue) {
        throw ue;
    }
    catch (Exception e) {
        throw e;
    }
}

/**
 * 审批打回修改处理
 * @param certiType char
 * @param businessNo String
 * @param status String
 * @param underWriteCode String
 * @param underWriteDate DateTime
 * @param flag String
 * @param businessSource String
 * @throws UserException
 * @throws SQLException
 * @throws Exception
 */
public boolean echoApproval(DBManager dbManager, char certiType,
                    String businessNo, String status, String underWriteCode,
                    DateTime underWriteDate, String flag,
                    String businessSource) throws
            UserException, SQLException, Exception {

    String serverName = "";
    String dbName = "";

    boolean blnReturn = false;

    try {
        if ("1".equals(flag)) { //如果是校验后的数据，需要删除临分表中的所有数据再保存

            String sql = "";
            // Quotes are doubled the same way as in echo, so the business number can be embedded
            // in the SQL condition.
            String businessNoLiteral = businessNo == null ? null : businessNo.replace("'", "''");
            // Among the types accepted here, only the claim calculation has danger-unit and
            // reinsurance rows to clear. The other listed types pass through without deleting
            // anything.
            switch (certiType) {
            case 'A':
            case 'B':
            case 'J':
            case 'L':
            case 'O':
            case 'R':
            case 'V':
            case 'Y':
            case 'Z':
            	break;

            //理赔计算书
            case 'C':
                //一次删除
                sql = " certiNo='" + businessNoLiteral + "'";
                new DBPrpLdangerItem(dbManager).deleteByConditions(sql);
                new DBPrpLdangerTot(dbManager).deleteByConditions(sql);
                new DBPrpLdangerCoins(dbManager).deleteByConditions(sql);
                new DBPrpLreinsTrial(dbManager).deleteByConditions(sql);
                new DBPrpLreinsShare(dbManager).deleteByConditions(sql);
                new DBPrpLdangerUnit(dbManager).deleteByConditions(sql);
                break;

            default:
                throw new UserException(-98, -1149,
                                        "BLPrpFeedBack.echo()", "无此单证类型");
            }

        }

        // This switch also rejects unknown types when the clearing branch did not run.
        switch (certiType) {

        //预赔付审批
        case 'Y':
            echoPreCompensate(dbManager, businessNo, status, underWriteCode,
			               underWriteDate, flag, serverName, dbName,businessSource);
			blnReturn = true;
			break;

        //理赔计算书 审批打回修改
        case 'C':
            echoCompensate(dbManager, businessNo, status, underWriteCode,
                           underWriteDate, flag, serverName, dbName,businessSource);
            blnReturn = true;
            break;
            
        // 目前没有审批打回修改的内容，所有不回写业务相关数据
        
        case 'A':
        case 'O': //Renew 核保通核保打回修改地
        case 'Z': //Preserve 核保通核保打回修改地
        case 'L': //claim 核保通核保打回修改地
        case 'R': // prpLregisterBaseInfo 表  -- 核保通核保打回修改地
        case 'J': // prpLregistList 表  -- 核保通核保打回修改地
        case 'B':
        case 'V':
            break;

        default:

            throw new UserException(-98, -1149,
                                    "BLPrpFeedBack.echo()", "无此单证类型");

        }

        return blnReturn;
    }
    catch (SQLException se) {
        throw se;
    }
    catch (UserException ue) {
        throw ue;
    }
    catch (Exception e) {
        throw e;
    }
}

    /**
     * 打回单子修改提单节点状态
     */
    private void echoProposal(DBManager dbManager, String businessNo, String status, String underwriteCode,
                              DateTime underwriteDate, String flag, String serverName, String dbname,
                              String businessSource) throws UserException, SQLException, Exception {
        DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        PrpTmainDto prpTmainDto = new PrpTmainDto();
        PrpDuserDto prpDuserDto = new PrpDuserDto();
        try {
            // Records whose source is "reins" are left untouched; the check runs first, so no
            // lookup or update happens for them. A null businessSource throws
            // NullPointerException, which the generic catch rethrows.
            if (businessSource.trim().equals("reins")) {
                return;
            }
            UndwrtLogger.printData("[提交核保入口（6） 执行后打回修改更新prptmain开始 ]\t" + businessNo);
            // 获取该节点核保人员的编码和核保时间，更新核保节点状态信息
            prpTmainDto = dbPrpTmain.findByPrimaryKey(businessNo);
            // Status "3" changes nothing on the proposal here, unlike the policy path, which swaps
            // in the approver.
            if (status.trim().equals("3")) {
            }
            // Status "2" clears the approver code on the proposal, and this is saved by the same
            // update as the underwriting fields.
            if (status.trim().equals("2")) {
                // 状态为2时清空复核人编码
                prpTmainDto.setApproverCode("");
            }
            // The user lookup must come before setting the name; with no matching user,
            // getUserName on the result would fail before the update runs.
            prpDuserDto = dbPrpDuser.findByPrimaryKey(underwriteCode);
            prpTmainDto.setUnderWriteFlag(status);
            prpTmainDto.setUnderWriteCode(underwriteCode);
            prpTmainDto.setUnderWriteName(prpDuserDto.getUserName());
            prpTmainDto.setUnderWriteEndDate(underwriteDate);
            dbPrpTmain.update(prpTmainDto);
            UndwrtLogger.printData(
                    "[提交核保入口（7） 执行后打回修改更新prptmain结束 ]\t" + businessNo + "flag=" + status);
            return;
        } catch (UserException ue) {
            throw ue;
        } catch (SQLException sqle) {
            logger.error("echoProposal(DBManager, String, String, String, DateTime, String, String, String, String)", sqle);
            throw sqle;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 打回单子修改复核节点
     */
    private void echoPolicy(DBManager dbManager, String businessNo, String status, String underwriteCode,
                            DateTime underwriteDate, String flag, String serverName, String dbname,
                            String businessSource) throws UserException, SQLException, Exception {
        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        PrpCmainDto prpCmainDto = new PrpCmainDto();
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        PrpDuserDto prpDuserDto = new PrpDuserDto();
        BLPolicy blPolicy = null;
        BLPolicyToReins blPolicyToReins = null;
        // The pool shares the caller's manager, so any work done through it runs in the caller's
        // connection and transaction.
        DbPool dbPool = new DbPool();
        dbPool.setDBManager(dbManager);
        try {
            if (businessSource.trim().equals("reins")) {
                return;
            }
            // The status decides which user is written: for "3" the approver code read from this
            // same record replaces the passed underwriter, so the name lookup and the saved code
            // both use the approver.
            prpCmainDto = dbPrpCmain.findByPrimaryKey(businessNo);
            if (status.trim().equals("3")) {
                // 状态为3时，核保人取复核人编码
                underwriteCode = prpCmainDto.getApproverCode();
            }
            prpDuserDto = dbPrpDuser.findByPrimaryKey(underwriteCode);
            prpCmainDto.setUnderWriteFlag(status);
            prpCmainDto.setUnderWriteCode(underwriteCode);
            prpCmainDto.setUnderWriteName(prpDuserDto.getUserName());
            prpCmainDto.setUnderWriteEndDate(underwriteDate);
            dbPrpCmain.update(prpCmainDto);
            return;
        } catch (UserException ue) {
            throw ue;
        } catch (SQLException sqle) {
            logger.error("echoPolicy(DBManager, String, String, String, DateTime, String, String, String, String)", sqle);
            throw sqle;
        } catch (Exception e) {
            throw e;
        }
    }


	/**
	 * Does nothing when businessSrc is "reins". Otherwise status "1" or "3" applies the
	 * endorsement, "2" clears the approver, and any other value only updates the endorsement head.
	 * The method commits nothing on dbManager itself, but the list write-backs open their own
	 * pools and commit separately.
	 */
	private void echoEndor(DBManager dbManager,String businessNo,String status,String underwriteCode,DateTime underwriteDate,String countersign_review_flag,String serverName,String dbname, String businessSrc) throws UserException, SQLException, Exception{
		DBPrpPhead dbPrpPhead   = new DBPrpPhead(dbManager);
		DBPrpDuser dbPrpDuser   = new DBPrpDuser(dbManager);		
		PrpPheadDto prpPheadDto = new PrpPheadDto();
		PrpDuserDto prpDuserDto = new PrpDuserDto(); 
		// This pool wraps the caller's dbManager, so the dbPool and dbManager writes below share
		// one connection and one transaction.
		DbPool dbPool = new DbPool();
		dbPool.setDBManager(dbManager);//Connect
		String reendorNo = "";
		try {
			try {
				//传入的businessSrc不为"reins"时才处理以下核批回写，如为"reins"，则不处理这一段
				if(!businessSrc.trim().equals("reins")){
					prpPheadDto = dbPrpPhead.findByPrimaryKey(businessNo);
					// For status "3" the recorded underwriter is the approver already stored on
					// the head, not the code passed in. The user lookup below then uses that
					// approver.
					if (status.trim().equals("3")) {
						underwriteCode = prpPheadDto.getApproverCode();				    
					}
					// Status "2" clears the approver so the head no longer names one.
					if (status.trim().equals("2")) {
						prpPheadDto.setApproverCode("");
					}
					prpDuserDto = dbPrpDuser.findByPrimaryKey(underwriteCode);
					prpPheadDto.setUnderWriteFlag(status);
					prpPheadDto.setUnderWriteCode(underwriteCode);
					// When no user is found for the code, the underwriter code is still set but
					// the name keeps its previous value.
					if(null!=prpDuserDto){
						prpPheadDto.setUnderWriteName(prpDuserDto.getUserName());
					}
					prpPheadDto.setUnderWriteEndDate(underwriteDate);	
					dbPrpPhead.update(prpPheadDto);

					//保存生效状态
					if ((SysConfig.getProperty("EDITTYPE_STOP").trim().equals(prpPheadDto.getEndorType())
							|| SysConfig.getProperty("EDITTYPE_COMEBACK").trim().equals(prpPheadDto.getEndorType()))
							&& "1,3".indexOf(status)!=-1){
						DBPrpPheadSub oldDBPrpPheadSub = new DBPrpPheadSub();
						DBPrpPheadSub dbPrpPheadSub = new DBPrpPheadSub();
						
						BLPrpPheadSub blPrpPheadSub = new BLPrpPheadSub();	
						// The policy number is quoted by quoteLiteral before it is concatenated
						// into the condition.
						String condition = " validstatus='"+"1"+"' and policyno='"+quoteLiteral(prpPheadDto.getPolicyNo())+"'";
						blPrpPheadSub.query(condition);
						//-----旧单据生效状态恢复为正常状态
							for(int i=0;i<blPrpPheadSub.getSize();i++){
								blPrpPheadSub.getArr(i).setValidStatus("0");
								oldDBPrpPheadSub.setSchema(blPrpPheadSub.getArr(i));
								oldDBPrpPheadSub.update();
							}
							//-----新单据生效状态
							blPrpPheadSub.getData(businessNo);
							if(blPrpPheadSub.getSize() > 0){
								blPrpPheadSub.getArr(0).setValidStatus("1");
								dbPrpPheadSub.setSchema(blPrpPheadSub.getArr(0));
								dbPrpPheadSub.update();
							}
					}
					
					String strPolicyNo = prpPheadDto.getPolicyNo();
					String strEndorNo = prpPheadDto.getEndorseNo();
					
					//获取险种代码
					String strRiskCode = prpPheadDto.getRiskCode();
					
					BLCPolicy blCPolicy = new BLCPolicy();
					
								
					BLPolicy blPolicy = new BLPolicy();
		
					BLPrpPmain blPrpPmain = new BLPrpPmain();
					blPrpPmain.getData(strEndorNo);
					
					// This assumes the endorsement main row exists; an empty result fails here.
					PrpPmainSchema prpPmainSchema = blPrpPmain.getArr(0);
					
					//获取保费变动
					String strChgPremium = prpPmainSchema.getChgPremium();
					boolean addFlag=false;
					// The change in premium must parse as a number. A null or non-numeric value
					// throws and aborts the approval.
					double douChgPremium = Double.parseDouble(strChgPremium);
					//是否发生增保
					if(douChgPremium>0){
						addFlag=true;
					}
					
					 String isSeefeeFlag = "";
					 com.sylarix.prpall.dbsvr.pg.DBPrpPhead dbPrpphead = new com.sylarix.prpall.dbsvr.pg.DBPrpPhead();
					 
					 // The raw head is read through the shared pool so its see-fee flag and valid
					 // date reflect this transaction.
					 dbPrpphead.getInfo(dbPool,businessNo);
					 isSeefeeFlag = dbPrpphead.getIsSeeFeeFlag();
					 		
					 // An endorsement whose see-fee flag is missing cannot be approved at all.
					 if(isSeefeeFlag==null || isSeefeeFlag.equals("")) {
							throw new Exception("该批单所属险种见费出单标志为空，不允许核批！");	
					 }
					 
					 BLPrpDriskConfigFacade blPrpDriskConfigFacade = new BLPrpDriskConfigFacade();
					 
					UndwrtLogger.printData("[见费出单的险种，核批通过，在批增时，走以下程序增加保费 执行前 ]\t" + strPolicyNo);
					
					//见费出单的险种核批通过时，重写缴费计划
					//并更改批单的核批状态
					 				  
					if( isSeefeeFlag.equals("1") && (status.trim().equals("1")||status.trim().equals("3")) ){
								
						//更改批单头的核批状态
						prpPheadDto.setUnderWriteFlag("4");
						// The far-future count date keeps the endorsement from taking effect until
						// the later step sets a real date.
						prpPheadDto.setValidCountDate(new DateTime("9999-12-31"));
						dbPrpPhead.update(prpPheadDto);
						
						//更改批单主信息的核批状态
						prpPmainSchema.setUnderWriteFlag("4");
						blPrpPmain.setArr(prpPmainSchema);
						
						blPrpPmain.update(dbPool);
						 
						//被删除数据计划表
						BLPrpCplan blPrpCplan = new BLPrpCplan();
					
						//险种数据计划表
						BLPrpCPplan blPrpCPplan = new BLPrpCPplan();
							
						//被删除数据计划表--分保
						BLPrpCplanCoins blPrpCplanCoins = new BLPrpCplanCoins();
												
						//险种数据计划表--分保
						BLPrpCPplanCoins blPrpCPplanCoins = new BLPrpCPplanCoins();
						
						//险种数据计划表查询
						UndwrtLogger.printData("[blPrpCPplan.getData 执行前 ]\t" + strPolicyNo);
						blPrpCPplan.getData(dbPool,strPolicyNo);
						UndwrtLogger.printData("[blPrpCPplan.getData 执行后 ]\t" + strPolicyNo);
						
					
						blPrpCPplanCoins.getData(dbPool,strPolicyNo);
						
						PrpCPplanCoinsSchema prpCPplanCoinsSchema =null;
						
						//险种分保数据存在
						if(blPrpPmain.getArr(0).getCoinsFlag().equals("2")||blPrpPmain.getArr(0).getCoinsFlag().equals("1")){
							for(int i=0;i<blPrpCPplanCoins.getSize();i++){
								
								PrpCplanCoinsSchema prpCplanCoinsSchema = new PrpCplanCoinsSchema();
								
								prpCPplanCoinsSchema = blPrpCPplanCoins.getArr(i);
								
								prpCplanCoinsSchema.setPolicyNo(prpCPplanCoinsSchema.getPolicyNo());
								
								prpCplanCoinsSchema.setEndorseNo(prpCPplanCoinsSchema.getEndorseNo());
								
								prpCplanCoinsSchema.setCoinsCode(prpCPplanCoinsSchema.getCoinsCode());
								
								prpCplanCoinsSchema.setSerialNo(prpCPplanCoinsSchema.getSerialNo());
								
								prpCplanCoinsSchema.setPayNo(prpCPplanCoinsSchema.getPayNo());
								
								prpCplanCoinsSchema.setPayReason(prpCPplanCoinsSchema.getPayReason());
								
								prpCplanCoinsSchema.setPlanDate(prpCPplanCoinsSchema.getPlanDate());
								
								prpCplanCoinsSchema.setCurrency(prpCPplanCoinsSchema.getCurrency());
								
								prpCplanCoinsSchema.setPlanFee(prpCPplanCoinsSchema.getPlanFee());
								
								prpCplanCoinsSchema.setPlanRate(prpCPplanCoinsSchema.getPlanRate());
								
								prpCplanCoinsSchema.setDelinquentFee(prpCPplanCoinsSchema.getDelinquentFee());
								
								prpCplanCoinsSchema.setFlag(prpCPplanCoinsSchema.getFlag());
								
								prpCplanCoinsSchema.setPlanStartDate(prpCPplanCoinsSchema.getPlanStartDate());
								
								blPrpCplanCoins.setArr(prpCplanCoinsSchema);
								
								
							}
						}
					
						PrpCPplanSchema prpCPplanSchema = null;
						
						// Each temporary plan row becomes a formal plan row field by field,
						// including no-tax premium and tax fee.
						for(int i=0;i<blPrpCPplan.getSize();i++){
							
							PrpCplanSchema prpCplanSchema = new PrpCplanSchema();
							
							prpCPplanSchema = blPrpCPplan.getArr(i);
								
							prpCplanSchema.setPolicyNo(prpCPplanSchema.getPolicyNo());
								
							prpCplanSchema.setEndorseNo(prpCPplanSchema.getEndorseNo());
							
							prpCplanSchema.setSerialNo(prpCPplanSchema.getSerialNo());
							
							prpCplanSchema.setPayNo(prpCPplanSchema.getPayNo());
							
							prpCplanSchema.setPayReason(prpCPplanSchema.getPayReason());
							
							prpCplanSchema.setPlanDate(prpCPplanSchema.getPlanDate());
							
							prpCplanSchema.setCurrency(prpCPplanSchema.getCurrency());
							
							prpCplanSchema.setPlanFee(prpCPplanSchema.getPlanFee());
							
							prpCplanSchema.setPlanRate(prpCPplanSchema.getPlanRate());
							
							prpCplanSchema.setDelinquentFee(prpCPplanSchema.getDelinquentFee());
							
							prpCplanSchema.setFlag(prpCPplanSchema.getFlag());
							
							prpCplanSchema.setPlanStartDate(prpCPplanSchema.getPlanStartDate());
							
							prpCplanSchema.setNoTaxPremium(prpCPplanSchema.getNoTaxPremium());
						    prpCplanSchema.setTaxFee(prpCPplanSchema.getTaxFee());	
							blPrpCplan.setArr(prpCplanSchema);
							
						}
						
						
						//数据删除
						
						UndwrtLogger.printData("[blPrpCplan.cancel 执行前 ]\t" + strPolicyNo);
						// The policy's existing plan rows are cancelled before the copies are
						// saved. Saving first would leave both old and new rows for the policy.
						blPrpCplan.cancel(dbPool,strPolicyNo);
						UndwrtLogger.printData("[blPrpCplan.cancel 执行后 ]\t" + strPolicyNo);
						
						//数据保存
						UndwrtLogger.printData("[blPrpCplan.save 执行前 ]\t" + strPolicyNo);
						blPrpCplan.save(dbPool);
						UndwrtLogger.printData("[blPrpCplan.save 执行后 ]\t" + strPolicyNo);
						
						//险种分保数据存在
						if(	blPrpPmain.getArr(0).getCoinsFlag().equals("2")
							||blPrpPmain.getArr(0).getCoinsFlag().equals("1")) {
								
							//删除险种分保信息	
							blPrpCplanCoins.cancel(dbPool,strPolicyNo);
							//保存险种分保信息
							blPrpCplanCoins.save(dbPool);
						}				
					    
					    //点击核批通过按钮 其分户信息回写 执行前 
					    UndwrtLogger.printData("[分户信息回写 执行前 ]\t" + strPolicyNo);
					     	    
						// 对于多产品需要判断它的险种编码 
						// 然后取得它的清单号取清单 
						//引导配置文件中得到是否进行分户信息回写.
						String plantingFarmerListFlag =  SysConfig.getProperty("PLNATING_FARMER_LIST_FLAG");
						BLHerdEndorHead blHerdEndorHead = new BLHerdEndorHead();
						HerdEndorHeadSchema herdEndorHeadSchema = new HerdEndorHeadSchema();
						// The herd list is written back whenever a herd head exists for this
						// endorsement, whatever the risk code.
						blHerdEndorHead.getDataByEndorseNo(businessNo);
						
						if (blHerdEndorHead.getSize()>0){
							 herdEndorHeadSchema =	blHerdEndorHead.getArr(0);
							
							 String inusreListCode = herdEndorHeadSchema.getInusreListCode();
							 
							 blCPolicy.getInsureListData(inusreListCode);
							 
							 // The list write-back uses its own NXDADataSource connection and
							 // transaction. A commit here stays even if the outer dbManager
							 // transaction later rolls back, and a failure here rethrows and
							 // aborts the caller.
							 DbPool dbpool = new DbPool();
							 try {
								 dbpool.open("NXDADataSource");
								 dbpool.beginTransaction();
								 blPolicy.evaluateInsureListFromCPToC(blCPolicy);
								 blPolicy.saveForInsureListEndor(dbpool,inusreListCode);
								 dbpool.commitTransaction();
								 
							} catch (Exception e) {
								e.printStackTrace();
								dbpool.rollbackTransaction();
								throw e;
							}finally {
								dbpool.close();
							}
						
						}
						
						UndwrtLogger.printData("[分户信息回写 执行后 ]\t" + strPolicyNo);
					     	    
						UndwrtLogger.printData("[中央政策性种植险分户批改核批回写 执行前 ]\t" + strPolicyNo);
						
						// 中央政策性种植险：取得它的清单号取清单并回写
						if (null != plantingFarmerListFlag) {
							if (null != strRiskCode) {
								// The config value is a list of risk codes. Membership is a plain
								// substring test, so a code contained inside another entry also
								// matches.
								if (plantingFarmerListFlag.indexOf(strRiskCode) > -1) {
									BLPlantingEndorHead bLPlantingEndorHead = new BLPlantingEndorHead();
									PlantingEndorHeadSchema plantingEndorHeadSchema = new PlantingEndorHeadSchema();
									bLPlantingEndorHead.getDataByEndorseNo(businessNo);
									if (bLPlantingEndorHead.getSize() > 0) {
										String inusreListCode = bLPlantingEndorHead.getArr(0).getInusreListCode();
										blCPolicy.getPlantInsureListData(inusreListCode);
										DbPool dbpool = new DbPool();
										try {
											dbpool.open("NXDADataSource");
											dbpool.beginTransaction();
											blPolicy.evaluatePlantInsureListFromCPToC(blCPolicy);
											blPolicy.saveForPlantInsureListEndor(dbpool, inusreListCode);
											dbpool.commitTransaction();
										} catch (Exception e) {
											e.printStackTrace();
											dbpool.rollbackTransaction();
											throw e;
										} finally {
											dbpool.close();
										}
	
									}
								}
							}

						}
						UndwrtLogger.printData("[中央政策性种植险分户批改核批回写 执行后 ]\t" + strPolicyNo);
						
						//核批回写信息到人口医疗接口
						if(null != strRiskCode && "2607".indexOf(strRiskCode)>-1){
							
							BLMedicalEndorHead bLMedicalEndorHead = new BLMedicalEndorHead();
							
							MedicalEndorHeadSchema medicalEndorHeadSchema = new MedicalEndorHeadSchema();
						
							bLMedicalEndorHead.getDataByEndorseNo(businessNo);
							if (bLMedicalEndorHead.getSize() > 0) {
								String inusreListCode = bLMedicalEndorHead.getArr(0).getInusreListCode();
								blCPolicy.getMedicalInsureListData(inusreListCode);
											
								DbPool dbpool = new DbPool();
								try {
									dbpool.open("JKXDataSource");
									dbpool.beginTransaction();
									blPolicy.evaluateMedicalInsureListFromCPToC(blCPolicy);
									blPolicy.saveForMedicalInsureListEndor(dbpool, inusreListCode);;
									dbpool.commitTransaction();
								} catch (Exception e) {
									e.printStackTrace();
									dbpool.rollbackTransaction();
									throw e;
								} finally {
									dbpool.close();
								}
	
							}
						}
						
						//核批回写信息到农房接口
						if(null != strRiskCode && "0310,0312".indexOf(strRiskCode)>-1){
							BLHouseEndorHead bLHouseEndorHead = new BLHouseEndorHead();
							HouseendorheadSchema houseendorheadSchema = new HouseendorheadSchema();
							bLHouseEndorHead.getDataByEndorseNo(businessNo);
							if (bLHouseEndorHead.getSize() > 0) {
								String inusreListCode = bLHouseEndorHead.getArr(0).getInusrelistcode();
								blCPolicy.getHouseInsureListData(inusreListCode);
								DbPool dbpool = new DbPool();
								try {
									dbpool.open("NXDADataSource");
									dbpool.beginTransaction();
									blPolicy.evaluateHouseInsureListFromCPToC(blCPolicy);
									blPolicy.saveForHouseInsureListEndor(dbpool, inusreListCode);;
									dbpool.commitTransaction();
								} catch (Exception e) {
									e.printStackTrace();
									dbpool.rollbackTransaction();
									throw e;
								} finally {
									dbpool.close();
								}
	
							}
						}
						
						//核批回写信息到养殖接口
						if(null != strRiskCode && "3224".indexOf(strRiskCode)>-1){
							System.err.println("6767677");
							BLNyxEndorHead bLNyxEndorHead = new BLNyxEndorHead();
							NyxEndorHeadSchema nyxEndorHeadSchema = new NyxEndorHeadSchema();
							bLNyxEndorHead.getDataByEndorseNo(businessNo);
							if (bLNyxEndorHead.getSize() > 0) {
								String inusreListCode = bLNyxEndorHead.getArr(0).getInusreListCode();
								blCPolicy.getNyxInsureListData(inusreListCode);
								DbPool dbpool = new DbPool();
								try {
									dbpool.open("NXDADataSource");
									dbpool.beginTransaction();
									blPolicy.evaluateNyxInsureListFromCPToC(blCPolicy);
									blPolicy.saveForNyxInsureListEndor(dbpool, inusreListCode);
									dbpool.commitTransaction();
								} catch (Exception e) {
									e.printStackTrace();
									dbpool.rollbackTransaction();
									throw e;
								} finally {
									dbpool.close();
								}
	
							}
						}
						
						//养殖类家庭承包险种核批后更新清单表
						String nyxSingleFarmerListFlag = SysConfig.getProperty("NYX_SINGLE_FARMER_LIST_FLAG");
						String nyxMultipleFarmerListFlag = SysConfig.getProperty("NYX_MULTIPLE_FARMER_LIST_FLAG");
						    
						// Both farmer-list properties must be configured. A risk code matching
						// either runs the same nyx write-back as the "3224" block above, so a code
						// present in both places is written twice.
						if (null != strRiskCode && (nyxSingleFarmerListFlag.indexOf(strRiskCode) > -1 || nyxMultipleFarmerListFlag.indexOf(strRiskCode) > -1)) {
							System.err.println("农险二期-------核批后更新清单表");
							BLNyxEndorHead bLNyxEndorHead = new BLNyxEndorHead();
							NyxEndorHeadSchema nyxEndorHeadSchema = new NyxEndorHeadSchema();
							bLNyxEndorHead.getDataByEndorseNo(businessNo);
							if (bLNyxEndorHead.getSize() > 0) {
								String inusreListCode = bLNyxEndorHead.getArr(0).getInusreListCode();
								blCPolicy.getNyxInsureListData(inusreListCode);
								DbPool dbpool = new DbPool();
								try {
									dbpool.open("NXDADataSource");
									dbpool.beginTransaction();
									blPolicy.evaluateNyxInsureListFromCPToC(blCPolicy);
									blPolicy.saveForNyxInsureListEndor(dbpool, inusreListCode);
									dbpool.commitTransaction();
								} catch (Exception e) {
									e.printStackTrace();
									dbpool.rollbackTransaction();
									throw e;
								} finally {
									dbpool.close();
								}
	
							}
						}
						
						//核批回写信息到地震接口
						if(null != strRiskCode && "0311".indexOf(strRiskCode)>-1){
							System.err.println("6767677");
							BLTemblorEndorHead bLTemblorEndorHead = new BLTemblorEndorHead();
							TemblorEndorHeadSchema temblorEndorHeadSchema = new TemblorEndorHeadSchema();
							bLTemblorEndorHead.getDataByEndorseNo(businessNo);
							if (bLTemblorEndorHead.getSize() > 0) {
								String inusreListCode = bLTemblorEndorHead.getArr(0).getInusrelistCode();
								blCPolicy.getTemblorInsureListData(inusreListCode);
								DbPool dbpool = new DbPool();
								try {
									dbpool.open("NXDADataSource");
									dbpool.beginTransaction();
									blPolicy.evaluateTemblorInsureListFromCPToC(blCPolicy);
									blPolicy.saveForTemblorInsureListEndor(dbpool, inusreListCode);
									dbpool.commitTransaction();
								} catch (Exception e) {
									e.printStackTrace();
									dbpool.rollbackTransaction();
									throw e;
								} finally {
									dbpool.close();
								}
	
							}
						}
					    
					    //地方政策性种植险分户批改核批回写 执行前 
					    UndwrtLogger.printData("[地方政策性种植险分户批改核批回写 执行前 ]\t" + strPolicyNo);
						//引导配置文件中得到是否进行分户信息回写.
						 
						String planting31FarmerListFlag =  SysConfig.getProperty("PLNATING_31_FARMER_LIST_FLAG");
						if (null != planting31FarmerListFlag){
							// strRiskCode is not null-checked before this lookup, unlike the
							// blocks above.
							if (planting31FarmerListFlag.indexOf(strRiskCode)>-1){
								 BLPlantingEndorHead bLPlantingEndorHead = new BLPlantingEndorHead();
								 bLPlantingEndorHead.getDataByEndorseNo(businessNo);
								 if (bLPlantingEndorHead.getSize()>0){
									 String inusreListCode = bLPlantingEndorHead.getArr(0).getInusreListCode();
									 blCPolicy.getPlant31InsureListData(inusreListCode);
									 // 开启一个新的数据库事务.
									 DbPool dbpool = new DbPool();	
									 // The pool is opened outside the try. An open failure
									 // propagates without calling rollback, though close still
									 // does not run either.
									 dbpool.open("NXDADataSource");
									 try {
										 dbpool.beginTransaction();
										 blPolicy.evaluatePlant3141InsureListFromCPToC(blCPolicy);
										 blPolicy.saveForPlant31InsureListEndor(dbpool,inusreListCode);
										 dbpool.commitTransaction();
									} catch (Exception e) {
										e.printStackTrace();
										dbpool.rollbackTransaction();
										throw e;
									}finally {
										dbpool.close();
									}
									 
								 }
							}
							
						}
						
						UndwrtLogger.printData("[地方政策性种植险分户批改核批回写 执行后 ]\t" + strPolicyNo);
						
						//单独处理ZH03险种
						if ("ZH03".equals(strRiskCode)) {
							UndwrtLogger.printData("[ZH03分户批改核批回写 执行前 ]\t" + strPolicyNo);
							BLInsuremainEndorHead BLInsuremainEndorHead= new  BLInsuremainEndorHead();
							InsuremainEndorHeadSchema InsuremainEndorHeadSchema = new InsuremainEndorHeadSchema();
							BLInsuremainEndorHead.getDataByEndorseNo(businessNo);
							if (BLInsuremainEndorHead.getSize()>0){
								 String inusreListCode = BLInsuremainEndorHead.getArr(0).getInusreListCode();
								 blCPolicy.getZH03InsureListData(inusreListCode);
								 DbPool dbpool = new DbPool();
								 dbpool.open("NXDADataSource");
								 try {
									 dbpool.beginTransaction();
									 blPolicy.evaluateZH03InsureListFromCPToC(blCPolicy);
									 blPolicy.saveForZH03InsureListEndor(dbpool,inusreListCode);
									 // The validity is set after the list has been saved in this
									 // transaction.
									 blPolicy.getBLInsureMainList().getArr(0).setValidity("3"); //批改
									 dbpool.commitTransaction();
								} catch (Exception e) {
									e.printStackTrace();
									dbpool.rollbackTransaction();
									throw e;
								}finally {
									dbpool.close();
								}
							}
							UndwrtLogger.printData("[ZH03分户批改核批回写 执行后 ]\t" + strPolicyNo);
						}
					} else if( status.trim().equals("3") || status.trim().equals("1")){
							//---------------------------1核批通过，3签单------------------------------------	
							//取保单号取保单临时信息
							blCPolicy.getData(dbPool,strPolicyNo);							
							//取保单号取保单正式保单							
							BLPrpCmain blPrpCmain = new BLPrpCmain();
							// This formal policy is read before the merge. Its count date and
							// see-fee flag overwrite the temporary main so the merge does not
							// carry the temporary values over.
							blPrpCmain.getData(dbPool,strPolicyNo);
							//若是生效前保单，则需还原生效日期和见费出单标志
							blCPolicy.getBLPrpCPmain().getArr(0).setValidCountDate(blPrpCmain.getArr(0).getValidCountDate());
							blCPolicy.getBLPrpCPmain().getArr(0).setIsSeeFeeFlag(blPrpCmain.getArr(0).getIsSeeFeeFlag());
						
							GroupProposalService groupProposalService = new GroupProposalService();								
								// For proposals that isFGYW accepts, the GJ and GJBH records are
								// generated and the plans are rewritten as in the see-fee branch,
								// but blPolicy.saveForEndor is not called. The other path saves
								// the endorsement data after the GJ records.
								if(CommitUndToPrpins.isFGYW(blPrpCmain.getArr(0).getProposalNo())){
									
									//合并临时保单到保单对象中
									blPolicy.evaluateFromCPToC(blCPolicy);
									
									BLGJPolicy blGJPolicy = new BLGJPolicy();
									blGJPolicy.generateGJByCCP(blPolicy, strEndorNo);
									blGJPolicy.saveForEndor(dbPool);
									
									BLGJBHPolicy blGJBHPolicy = new BLGJBHPolicy();
									BLPolicy blGJBHOldPolicy = new BLPolicy();
									// The old policy is loaded separately so generateGJBHByCCP can
									// compare the pre-endorsement policy with the merged one.
									blGJBHOldPolicy.getData(strPolicyNo);
									blGJBHPolicy.generateGJBHByCCP(blGJBHOldPolicy,blPolicy,strEndorNo);
									blGJBHPolicy.saveForEndor(dbPool);
									
									//被删除数据计划表
									BLPrpCplan blPrpCplan = new BLPrpCplan();
								
									//险种数据计划表
									BLPrpCPplan blPrpCPplan = new BLPrpCPplan();
										
									//被删除数据计划表--分保
									BLPrpCplanCoins blPrpCplanCoins = new BLPrpCplanCoins();
															
									//险种数据计划表--分保
									BLPrpCPplanCoins blPrpCPplanCoins = new BLPrpCPplanCoins();
									
									//险种数据计划表查询
									UndwrtLogger.printData("[blPrpCPplan.getData 执行前 ]\t" + strPolicyNo);
									blPrpCPplan.getData(dbPool,strPolicyNo);
									UndwrtLogger.printData("[blPrpCPplan.getData 执行后 ]\t" + strPolicyNo);
									
								
									blPrpCPplanCoins.getData(dbPool,strPolicyNo);
									
									PrpCPplanCoinsSchema prpCPplanCoinsSchema =null;
									
									//险种分保数据存在
									if(blPrpPmain.getArr(0).getCoinsFlag().equals("2")||blPrpPmain.getArr(0).getCoinsFlag().equals("1")){
										for(int i=0;i<blPrpCPplanCoins.getSize();i++){
											
											PrpCplanCoinsSchema prpCplanCoinsSchema = new PrpCplanCoinsSchema();
											
											prpCPplanCoinsSchema = blPrpCPplanCoins.getArr(i);
											
											prpCplanCoinsSchema.setPolicyNo(prpCPplanCoinsSchema.getPolicyNo());
											
											prpCplanCoinsSchema.setEndorseNo(prpCPplanCoinsSchema.getEndorseNo());
											
											prpCplanCoinsSchema.setCoinsCode(prpCPplanCoinsSchema.getCoinsCode());
											
											prpCplanCoinsSchema.setSerialNo(prpCPplanCoinsSchema.getSerialNo());
											
											prpCplanCoinsSchema.setPayNo(prpCPplanCoinsSchema.getPayNo());
											
											prpCplanCoinsSchema.setPayReason(prpCPplanCoinsSchema.getPayReason());
											
											prpCplanCoinsSchema.setPlanDate(prpCPplanCoinsSchema.getPlanDate());
											
											prpCplanCoinsSchema.setCurrency(prpCPplanCoinsSchema.getCurrency());
											
											prpCplanCoinsSchema.setPlanFee(prpCPplanCoinsSchema.getPlanFee());
											
											prpCplanCoinsSchema.setPlanRate(prpCPplanCoinsSchema.getPlanRate());
											
											prpCplanCoinsSchema.setDelinquentFee(prpCPplanCoinsSchema.getDelinquentFee());
											
											prpCplanCoinsSchema.setFlag(prpCPplanCoinsSchema.getFlag());
											
											prpCplanCoinsSchema.setPlanStartDate(prpCPplanCoinsSchema.getPlanStartDate());
											
											blPrpCplanCoins.setArr(prpCplanCoinsSchema);
											
											
										}
									}
								
									PrpCPplanSchema prpCPplanSchema = null;
									
									for(int i=0;i<blPrpCPplan.getSize();i++){
										
										PrpCplanSchema prpCplanSchema = new PrpCplanSchema();
										
										prpCPplanSchema = blPrpCPplan.getArr(i);
											
										prpCplanSchema.setPolicyNo(prpCPplanSchema.getPolicyNo());
											
										prpCplanSchema.setEndorseNo(prpCPplanSchema.getEndorseNo());
										
										prpCplanSchema.setSerialNo(prpCPplanSchema.getSerialNo());
										
										prpCplanSchema.setPayNo(prpCPplanSchema.getPayNo());
										
										prpCplanSchema.setPayReason(prpCPplanSchema.getPayReason());
										
										prpCplanSchema.setPlanDate(prpCPplanSchema.getPlanDate());
										
										prpCplanSchema.setCurrency(prpCPplanSchema.getCurrency());
										
										prpCplanSchema.setPlanFee(prpCPplanSchema.getPlanFee());
										
										prpCplanSchema.setPlanRate(prpCPplanSchema.getPlanRate());
										
										prpCplanSchema.setDelinquentFee(prpCPplanSchema.getDelinquentFee());
										
										prpCplanSchema.setFlag(prpCPplanSchema.getFlag());
										
										prpCplanSchema.setPlanStartDate(prpCPplanSchema.getPlanStartDate());
										
										blPrpCplan.setArr(prpCplanSchema);
										
									}

									
									//数据删除
									
									UndwrtLogger.printData("[blPrpCplan.cancel 执行前 ]\t" + strPolicyNo);
									blPrpCplan.cancel(dbPool,strPolicyNo);
									UndwrtLogger.printData("[blPrpCplan.cancel 执行后 ]\t" + strPolicyNo);
									
									//数据保存
									UndwrtLogger.printData("[blPrpCplan.save 执行前 ]\t" + strPolicyNo);
									blPrpCplan.save(dbPool);
									UndwrtLogger.printData("[blPrpCplan.save 执行后 ]\t" + strPolicyNo);
									
									//险种分保数据存在
									if(	blPrpPmain.getArr(0).getCoinsFlag().equals("2")
										||blPrpPmain.getArr(0).getCoinsFlag().equals("1")) {
											
										//删除险种分保信息	
										blPrpCplanCoins.cancel(dbPool,strPolicyNo);
										//保存险种分保信息
										blPrpCplanCoins.save(dbPool);
									}
								}
								else{
								
								//合并临时保单到保单对象中
								blPolicy.evaluateFromCPToC(blCPolicy);
								
								BLGJPolicy blGJPolicy = new BLGJPolicy();
								blGJPolicy.generateGJByCCP(blPolicy, strEndorNo);
								blGJPolicy.saveForEndor(dbPool);
								
								BLGJBHPolicy blGJBHPolicy = new BLGJBHPolicy();
								BLPolicy blGJBHOldPolicy = new BLPolicy();
								blGJBHOldPolicy.getData(strPolicyNo);
								blGJBHPolicy.generateGJBHByCCP(blGJBHOldPolicy,blPolicy,strEndorNo);
								blGJBHPolicy.saveForEndor(dbPool);
								
								//批单相关数据存盘
								blPolicy.saveForEndor(dbPool);
								}
							//    保单存盘后，需更新生效日
								
								ChgDate idate = new ChgDate();
								PubTools pubTools = new PubTools();
								String nowTime = idate.getCurrentTime("yyyy-MM-dd HH:mm:ss");
								// The count date is the later of the head's valid date and today,
								// both as yyyy-MM-dd. For example, valid date 2030-05-01 against
								// today 2030-04-20 keeps 2030-05-01, while a valid date of
								// 2030-04-01 gives today's date. This assumes compareDate returns
								// 1 when the first date is later.
								if(pubTools.compareDate(dbPrpphead.getValidDate(),nowTime.substring(0,10))==1){
									dbPrpphead.setValidCountDate(dbPrpphead.getValidDate());
								}else{
									dbPrpphead.setValidCountDate(nowTime.substring(0,10));
								}
								
								dbPrpphead.update(dbPool);

								//该保单的费率调整记录置为有效
								String strExeSql = "Update prpdperforrateAdjust c" 
								     +" Set c.validstatus='1'"
								     +" Where c.policyNo = '"+quoteLiteral(dbPrpphead.getPolicyNo())+"'";
								// Every rate-adjust record for the policy becomes valid, not only
								// the ones tied to this endorsement.
								dbPool.executeUpdate(strExeSql);
							   
							    String plantingFarmerListFlag =  SysConfig.getProperty("PLNATING_FARMER_LIST_FLAG");
								BLHerdEndorHead blHerdEndorHead = new BLHerdEndorHead();
								HerdEndorHeadSchema herdEndorHeadSchema = new HerdEndorHeadSchema();
								blHerdEndorHead.getDataByEndorseNo(businessNo);
								
								if (blHerdEndorHead.getSize()>0){
									 herdEndorHeadSchema =	blHerdEndorHead.getArr(0);
									
									 String inusreListCode = herdEndorHeadSchema.getInusreListCode();
									 
									 blCPolicy.getInsureListData(inusreListCode);
									 
									 DbPool dbpool = new DbPool();
									 try {
										 dbpool.open("NXDADataSource");
										 dbpool.beginTransaction();
										 blPolicy.evaluateInsureListFromCPToC(blCPolicy);
										 blPolicy.saveForInsureListEndor(dbpool,inusreListCode);
										 dbpool.commitTransaction();
										 
									} catch (Exception e) {
										e.printStackTrace();
										dbpool.rollbackTransaction();
										throw e;
									}finally {
										dbpool.close();
									}
								
								}
								
								// 对于多产品需要判断它的险种编码
								// 然后取得它的清单号取清单 
								//引导配置文件中得到是否进行分户信息回写.


								if(null!=plantingFarmerListFlag){
									if(null!=strRiskCode){
										if(plantingFarmerListFlag.indexOf(strRiskCode)>-1){
											 BLPlantingEndorHead bLPlantingEndorHead = new BLPlantingEndorHead();
											 PlantingEndorHeadSchema plantingEndorHeadSchema = new PlantingEndorHeadSchema();
											 bLPlantingEndorHead.getDataByEndorseNo(businessNo);
											 if (bLPlantingEndorHead.getSize()>0){
												 String inusreListCode = bLPlantingEndorHead.getArr(0).getInusreListCode();
												 blCPolicy.getPlantInsureListData(inusreListCode);
												 DbPool dbpool = new DbPool();
												 try {
													 dbpool.open("NXDADataSource");
													 dbpool.beginTransaction();
													 blPolicy.evaluatePlantInsureListFromCPToC(blCPolicy);
													 blPolicy.saveForPlantInsureListEndor(dbpool, inusreListCode);
													dbpool.commitTransaction();
												} catch (Exception e) {
													e.printStackTrace();
													dbpool.rollbackTransaction();
													throw e;
												}finally {
													dbpool.close();
												}
								
											}
										}
									}

								}
								
								if(null!=strRiskCode){
									if("2607".indexOf(strRiskCode)>-1){
										
										BLMedicalEndorHead bLMedicalEndorHead = new BLMedicalEndorHead();
										MedicalEndorHeadSchema medicalEndorHeadSchema = new MedicalEndorHeadSchema();
											
										bLMedicalEndorHead.getDataByEndorseNo(businessNo);
										if (bLMedicalEndorHead.getSize() > 0) {
											String inusreListCode = bLMedicalEndorHead.getArr(0).getInusreListCode();
											blCPolicy.getMedicalInsureListData(inusreListCode);
														
											DbPool dbpool = new DbPool();
											try {
												dbpool.open("JKXDataSource");
												dbpool.beginTransaction();
												blPolicy.evaluateMedicalInsureListFromCPToC(blCPolicy);
												blPolicy.saveForMedicalInsureListEndor(dbpool, inusreListCode);;
												dbpool.commitTransaction();
											} catch (Exception e) {
												e.printStackTrace();
												dbpool.rollbackTransaction();
												throw e;
											} finally {
												dbpool.close();
											}
				
										}
									}
								}
								
								if(null!=strRiskCode){
									if("0310,0312".indexOf(strRiskCode)>-1){
										BLHouseEndorHead bLHouseEndorHead = new BLHouseEndorHead();
										HouseendorheadSchema houseendorheadSchema = new HouseendorheadSchema();
										bLHouseEndorHead.getDataByEndorseNo(businessNo);
										if (bLHouseEndorHead.getSize() > 0) {
											String inusreListCode = bLHouseEndorHead.getArr(0).getInusrelistcode();
											blCPolicy.getHouseInsureListData(inusreListCode);
											DbPool dbpool = new DbPool();
											try {
												dbpool.open("NXDADataSource");
												dbpool.beginTransaction();
												blPolicy.evaluateHouseInsureListFromCPToC(blCPolicy);
												blPolicy.saveForHouseInsureListEndor(dbpool, inusreListCode);;
												dbpool.commitTransaction();
											} catch (Exception e) {
												e.printStackTrace();
												dbpool.rollbackTransaction();
												throw e;
											} finally {
												dbpool.close();
											}
				
										}
									}
								}
								
								if(null!=strRiskCode){
									if("3224".indexOf(strRiskCode)>-1){
										System.err.println("6767677");
										BLNyxEndorHead bLNyxEndorHead = new BLNyxEndorHead();
										NyxEndorHeadSchema nyxEndorHeadSchema = new NyxEndorHeadSchema();
										System.err.println("businessNo:"+businessNo);
										bLNyxEndorHead.getDataByEndorseNo(businessNo);
										System.err.println("Size:"+bLNyxEndorHead.getSize());
										if (bLNyxEndorHead.getSize() > 0) {
											String inusreListCode = bLNyxEndorHead.getArr(0).getInusreListCode();
											System.err.println("inusreListCode:"+inusreListCode);
											blCPolicy.getNyxInsureListData(inusreListCode);
											DbPool dbpool = new DbPool();
											try {
												dbpool.open("NXDADataSource");
												dbpool.beginTransaction();
												blPolicy.evaluateNyxInsureListFromCPToC(blCPolicy);
												blPolicy.saveForNyxInsureListEndor(dbpool, inusreListCode);
												dbpool.commitTransaction();
											} catch (Exception e) {
												e.printStackTrace();
												dbpool.rollbackTransaction();
												throw e;
											} finally {
												dbpool.close();
											}
				
										}
									}
								}
								
								//养殖类家庭承包险种核批后更新清单表
								String nyxSingleFarmerListFlag = SysConfig.getProperty("NYX_SINGLE_FARMER_LIST_FLAG");
								String nyxMultipleFarmerListFlag = SysConfig.getProperty("NYX_MULTIPLE_FARMER_LIST_FLAG");
								    
								if (null != strRiskCode && (nyxSingleFarmerListFlag.indexOf(strRiskCode) > -1 || nyxMultipleFarmerListFlag.indexOf(strRiskCode) > -1)) {
									System.err.println("农险二期-------核批后更新清单表");
									BLNyxEndorHead bLNyxEndorHead = new BLNyxEndorHead();
									NyxEndorHeadSchema nyxEndorHeadSchema = new NyxEndorHeadSchema();
									System.err.println("businessNo:"+businessNo);
									bLNyxEndorHead.getDataByEndorseNo(businessNo);
									System.err.println("Size:"+bLNyxEndorHead.getSize());
									if (bLNyxEndorHead.getSize() > 0) {
										String inusreListCode = bLNyxEndorHead.getArr(0).getInusreListCode();
										System.err.println("inusreListCode:"+inusreListCode);
										blCPolicy.getNyxInsureListData(inusreListCode);
										DbPool dbpool = new DbPool();
										try {
											dbpool.open("NXDADataSource");
											dbpool.beginTransaction();
											blPolicy.evaluateNyxInsureListFromCPToC(blCPolicy);
											blPolicy.saveForNyxInsureListEndor(dbpool, inusreListCode);
											dbpool.commitTransaction();
										} catch (Exception e) {
											e.printStackTrace();
											dbpool.rollbackTransaction();
											throw e;
										} finally {
											dbpool.close();
										}
			
									}
								}
								
								if(null!=strRiskCode){
									if("0311".indexOf(strRiskCode)>-1){
										System.err.println("6767677");
										BLTemblorEndorHead bLTemblorEndorHead = new BLTemblorEndorHead();
										System.err.println("businessNo:"+businessNo);
										bLTemblorEndorHead.getDataByEndorseNo(businessNo);
										System.err.println("Size:"+bLTemblorEndorHead.getSize());
										if (bLTemblorEndorHead.getSize() > 0) {
											String inusreListCode = bLTemblorEndorHead.getArr(0).getInusrelistCode();
											System.err.println("inusreListCode:"+inusreListCode);
											blCPolicy.getTemblorInsureListData(inusreListCode);
											DbPool dbpool = new DbPool();
											try {
												dbpool.open("NXDADataSource");
												dbpool.beginTransaction();
												blPolicy.evaluateTemblorInsureListFromCPToC(blCPolicy);
												blPolicy.saveForTemblorInsureListEndor(dbpool, inusreListCode);
												dbpool.commitTransaction();
											} catch (Exception e) {
												e.printStackTrace();
												dbpool.rollbackTransaction();
												throw e;
											} finally {
												dbpool.close();
											}
				
										}
									}
								}

								//单独处理ZH03险种
								if ("ZH03".equals(strRiskCode)) {
									BLInsuremainEndorHead BLInsuremainEndorHead= new  BLInsuremainEndorHead();
									InsuremainEndorHeadSchema InsuremainEndorHeadSchema = new InsuremainEndorHeadSchema();
									BLInsuremainEndorHead.getDataByEndorseNo(businessNo);
									if (BLInsuremainEndorHead.getSize()>0){
										 String inusreListCode = BLInsuremainEndorHead.getArr(0).getInusreListCode();
										 blCPolicy.getZH03InsureListData(inusreListCode);
										 DbPool dbpool = new DbPool();
										 dbpool.open("NXDADataSource");
										 try {
											 dbpool.beginTransaction();
											 blPolicy.evaluateZH03InsureListFromCPToC(blCPolicy);
											 blPolicy.saveForZH03InsureListEndor(dbpool,inusreListCode);
											 dbpool.commitTransaction();
										} catch (Exception e) {
											e.printStackTrace();
											dbpool.rollbackTransaction();
											throw e;
										}finally {
											dbpool.close();
										}
									}
								}
								
								//地方政策性种植险分户批改核批回写
								//引导配置文件中得到是否进行分户信息回写.
								String planting31FarmerListFlag =  SysConfig.getProperty("PLNATING_31_FARMER_LIST_FLAG");
								if (null != planting31FarmerListFlag){
									if (planting31FarmerListFlag.indexOf(strRiskCode)>-1){
										 BLPlantingEndorHead bLPlantingEndorHead = new BLPlantingEndorHead();
										 bLPlantingEndorHead.getDataByEndorseNo(businessNo);
										 if (bLPlantingEndorHead.getSize()>0){
											 String inusreListCode = bLPlantingEndorHead.getArr(0).getInusreListCode();
											 blCPolicy.getPlant31InsureListData(inusreListCode);
											 // 开启一个新的数据库事务.
											 DbPool dbpool = new DbPool();	
											 dbpool.open("NXDADataSource");
											 try {
												 dbpool.beginTransaction();
												 blPolicy.evaluatePlant3141InsureListFromCPToC(blCPolicy);
												 blPolicy.saveForPlant31InsureListEndor(dbpool,inusreListCode);
												 dbpool.commitTransaction();
											} catch (Exception e) {
												e.printStackTrace();
												dbpool.rollbackTransaction();
												throw e;
											}finally {
												dbpool.close();
											}
										 }
									}
								}
								
                                //虚拟分户的增加、减少
                                if(GroupProposalService.isGroupProposal(strRiskCode))
                                {
                                    groupProposalService.endorVirtualItem(dbPool,blCPolicy,strEndorNo);
                                }								
							
					        //更新虚拟分户的信息
							UndwrtLogger.printData("[更新虚拟分户的信息 执行后 ]\t" + strPolicyNo);
								
				   				     UndwrtLogger.printData("[核批通过时，再保生成分批单 执行前 ]\t" + strPolicyNo);
				   				    
				   					Collection prpPdangerUnitList = new ArrayList();
				   					PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
				   					DBPrpPdangerUnit dbPrpPdangerUnit = new DBPrpPdangerUnit(dbManager);
				   					BLReendorAction blReendorAction = new BLReendorAction();
				   					// Danger units are processed in dangerNo order, which fixes
				   					// the order in which reinsurance endorsements are generated.
				   					prpPdangerUnitList = dbPrpPdangerUnit.findByConditions(" endorseNo = '"+quoteLiteral(businessNo)+"' order by dangerNo");
				   					String comCode = prpPheadDto.getComCode();
				   					// Offline calculation depends on the risk code and the company
				   					// code of the head.
				   					boolean ifOffLineCal = new BLReinsAction().ifOfflineCalRisk(prpPheadDto.getRiskCode(),comCode,dbManager);
				   			        //离线核算或合约无效时，将批单的再保状态置为2
				   					boolean ifTreatyValid = false;
				   					// The treaty year is the first four characters of the start
				   					// date, for example "2030-01-15" gives "2030". It comes from
				   					// the temporary main on the isFGYW path, because only the
				   					// other path saves the merged formal policy.
				   					if(CommitUndToPrpins.isFGYW(blPrpCmain.getArr(0).getProposalNo())){
				   						ifTreatyValid = new BLReinsAction().ifTreatyValid(blCPolicy.getBLPrpCPmain().getArr(0).getStartDate().substring(0,4),dbManager);
				   					}
				   					else{
				   						ifTreatyValid = new BLReinsAction().ifTreatyValid(blPolicy.getBLPrpCmain().getArr(0).getStartDate().substring(0,4),dbManager);
				   					}
				   					// Offline calculation or an invalid treaty marks every danger
				   					// unit's reinsure flag as "2" before any reinsurance
				   					// endorsement is generated.
				   					if(ifOffLineCal||!ifTreatyValid){
				   						Iterator itDanger = prpPdangerUnitList.iterator();
				   						while(itDanger.hasNext()){
				   							prpPdangerUnitDto = (PrpPdangerUnitDto)itDanger.next();
				   							prpPdangerUnitDto.setReinsureFlag("2");
				   							new DBPrpPdangerUnit(dbManager).update(prpPdangerUnitDto);
				   						}
				   					}
				   					/*核批后生成分批单*/
				   					int dangerNo = 0;
				   					String policyNo = "";
				   					Iterator pDangerUnitIter = prpPdangerUnitList.iterator();
				   					while(pDangerUnitIter.hasNext()){
				   					    prpPdangerUnitDto = (PrpPdangerUnitDto)pDangerUnitIter.next();
				   					    dangerNo = prpPdangerUnitDto.getDangerNo();
				   					    policyNo = prpPdangerUnitDto.getPolicyNo();
				   					    // 分保离线时不生成再保批单

				   					    if(!(new BLReinsAction().includeHealthKindCode(businessNo,"E",dbManager))&&!ifOffLineCal){
				   					    
				   					    //险种不需要离线核算  生成零批单
				   					    new BLReinsAction().simulateRepolicyByDangerNo(businessNo,prpPheadDto.getClassCode(),"E",dangerNo,dbManager);
				   					    // With an invalid treaty only the simulated endorsement is
				   					    // produced; no new danger unit or reinsurance endorsement
				   					    // follows.
				   					    if(!ifTreatyValid) continue;
				   					    int myNewDangerNo = judgeIsNewDangerNo(policyNo,businessNo,dangerNo,dbManager);
				   					    // A nonzero result means the danger unit is new to the
				   					    // policy. A zero reinsurance policy is created for it,
				   					    // using the policy operator as creator, before the
				   					    // reinsurance endorsement refers to it.
				   					    if(myNewDangerNo != 0 ){
				   					    	//回溯数据
				   							DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
				   							PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
				   							String createrCode = prpCmainDto.getOperatorCode();
				   							BLRepolicyAction bLRepolicyAction = new BLRepolicyAction();
				   							RepolicyDto repolicyDto=null;             			
					   					    repolicyDto = bLRepolicyAction.genZeroRepolicyInfo(businessNo, policyNo, myNewDangerNo, createrCode, dbManager);
				   		                    bLRepolicyAction.save(repolicyDto,dbManager);
				   					    }
				   									   					    
				   					    // reendorNo is reassigned for every unit and each one is
				   					    // approved at once; only the last number remains after the
				   					    // loop.
				   					    reendorNo = blReendorAction.genReendor(businessNo,dangerNo,policyNo, comCode,underwriteCode,dbManager);
				   					    blReendorAction.approve(reendorNo,underwriteCode,dbManager);
				   					 
				   					    }
				   					}
				   					UndwrtLogger.printData("[核批通过时，再保生成分批单 执行后 ]\t" + strPolicyNo);
				   					
				   				     UndwrtLogger.printData("[核批通过时，北辰个性转财务接口 执行前 ]\t" + strPolicyNo);

				   					// The finance interface entry is written only when the config
				   					// value is exactly "1". A missing key fails here.
				   					if(AppConfig.get("sysconst.UFSOFT_DATAINTERFACE").equals("1")){

				   						com.sylarix.prpall.dbsvr.pg.DBPrpPhead dbPrpPheadOld = new com.sylarix.prpall.dbsvr.pg.DBPrpPhead();
				   						dbPrpPheadOld.setUnderWriteFlag(status);
				   						dbPrpPheadOld.setUnderWriteCode(underwriteCode);
				   						// This record carries the same underwrite fields as the
				   						// head update above and is saved under type "1002".
				   						dbPrpPheadOld.setUnderWriteName(prpDuserDto.getUserName());
				   						dbPrpPheadOld.setUnderWriteEndDate(new  DateTime(underwriteDate).toString());
				   						dbPrpPheadOld.setUnderWriteCode(underwriteCode); 
				   						new BLPrpIfaceExchange()    	  
				   						      .saveIfaceExchange(
				   						    		  dbPool,
				   						    		  dbPrpPheadOld,
				   						    		  businessNo,
				   						    		  "1002" 
				   						                                    );
				   					}
				   					    
				   					UndwrtLogger.printData("[核批通过时，北辰个性转财务接口 执行后 ]\t" + strPolicyNo);
				   					
				   				 // Endorse type "19" also writes off the printed visa and every
				   				 // loaned invoice of the policy.
				   				 if("19".equals(prpPheadDto.getEndorType())){	
				   					   				
				   				     UndwrtLogger.printData("[保单注销的时候，如果已经打印，把对应的保单号注销 执行前 ]\t" + strPolicyNo);
				   				     
									String strVisaCode = blCPolicy.getBLPrpCPmain().getArr(0).getVisaCode();
									String strVisaSerialNo =blCPolicy.getBLPrpCPmain().getArr(0).getPrintNo();
									// The printed visa is written off only when both code and
									// serial number are non-empty.
									if(!"".equals(strVisaSerialNo)&&!"".equals(strVisaCode)&&strVisaSerialNo!=null&&strVisaCode!=null){					
										BLInterfaceVsMarkAction blInterfaceVsMarkAction = new BLInterfaceVsMarkAction();
										blInterfaceVsMarkAction.doWriteOff(dbManager,strVisaCode,strVisaSerialNo,"","");
									}
									
									
									BLPrpJinvoiceLoan blPrpJinvoiceLoan = new BLPrpJinvoiceLoan();
									blPrpJinvoiceLoan.query(dbPool,"policyNo = '"+quoteLiteral(prpPheadDto.getPolicyNo())+"' ");
									for(int i=0;i<blPrpJinvoiceLoan.getSize();i++){
										PrpJinvoiceLoanSchema prpJinvoiceLoanSchema = new PrpJinvoiceLoanSchema();
										prpJinvoiceLoanSchema = blPrpJinvoiceLoan.getArr(i);
										String strInvoiceCode = prpJinvoiceLoanSchema.getVisaCode();
										String strInvoiceNo = prpJinvoiceLoanSchema.getVisaSerialNo();
										BLInterfaceVsMarkAction blInterfaceVsMarkAction = new BLInterfaceVsMarkAction();
										blInterfaceVsMarkAction.doWriteOff(dbManager,strInvoiceCode,strInvoiceNo,"","");
									}
									//删除暂作废表中该保单的数据
									DBPrpJinvoiceLoan dbPrpJinvoiceLoan = new DBPrpJinvoiceLoan();
									// Loan rows are deleted only after each of them has been
									// written off. Deleting first would leave nothing to iterate.
									dbPrpJinvoiceLoan.deleteAll(dbPool,"policyNo = '"+quoteLiteral(prpPheadDto.getPolicyNo())+"' ");
									
									 UndwrtLogger.printData("[保单注销的时候，如果已经打印，把对应的保单号注销 执行后 ]\t" + strPolicyNo);
					
				   				}
						
						UndwrtLogger.printData("[见费出单的险种，核批通过，在批增时，走以下程序增加保费 执行后 ]\t" + strPolicyNo);
					} //else if
				}//if
				// Reaching here means every step above finished without throwing. The caller still
				// owns commit or rollback of dbManager.
				return;
			} catch(com.sylarix.utility.error.UserException ue){
				throw ue;
			} catch(java.sql.SQLException sqle){
				throw sqle;
			} catch(Exception e){
				throw e;
			}
		} catch(Throwable e){	
			throw e;
		} 
	}

	/**
	 * Doubles single quotes so the value can sit inside a SQL literal, for example O'Neil becomes
	 * O''Neil. A null input stays null and then appears as the text null when concatenated.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

    /**
	 * 核赔确认，更新
	 * @param Dbname
	 *        数据源名称
	 * @param dbManager
	 *        数据库管理类
	 * @param businessNo
	 *        单证号码
	 * @param status
	 *        核保状态
	 * @param underwriteCode
	 *        核保人
	 * @param underwriteDate
	 *        核保日期
     * @param flag
     *          标志（未使用）
	 * @param serverName
	 *        服务器名
	 * @param businessSource
	 *        单证来源
	 * @throws UserException 
	 * @throws SQLException 
	 * @throws Exception 
	 */
	public void echoPreCompensate(DBManager dbManager, String businessNo, String status,
			String underwriteCode, DateTime underwriteDate, String flag, String serverName,
			String Dbname, String businessSource) throws UserException, SQLException,Exception {
		DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
		DBPrpDuser dbPrpDuser  = new DBPrpDuser(dbManager);
		PrpLprepayDto prpLprepayDto = new PrpLprepayDto();
		PrpDuserDto prpDuserDto = new PrpDuserDto();
	    DbPool dbPool = new DbPool();
		dbPool.setDBManager(dbManager);
		try {
            prpLprepayDto = dbPrpLprepay.findByPrimaryKey(businessNo);
            // 处理经办人待核批完成的情况
            if(status.trim().equals("3")) {
                // When status is "3" the underwriter is replaced by the approver stored on the
                // prepay row, so the user lookup and the written underwriter code both come from
                // that record, not from the caller's argument.
                underwriteCode = prpLprepayDto.getApproverCode();
            }
            // 处理经办人待核批被拒的情况
            if(status.trim().equals("2")) {
                // On rejection ("2") the approver is cleared on the DTO before the update below,
                // so the cleared value is persisted in the same write.
                prpLprepayDto.setApproverCode("");
            }
			// Runs after the status "3" substitution, so the user name looked up matches the code
			// that is stored. A missing user row would make the getUserName call fail.
			prpDuserDto = dbPrpDuser.findByPrimaryKey(underwriteCode);
            prpLprepayDto.setUnderWriteFlag(status);
            //核赔人
            prpLprepayDto.setUnderWriteCode(underwriteCode);
            prpLprepayDto.setUnderWriteName(prpDuserDto.getUserName());
            prpLprepayDto.setUnderWriteEndDate(underwriteDate);
            dbPrpLprepay.update(prpLprepayDto);
            /**
			 *報文接口
			 */
            if((status.trim().equals("3")||status.trim().equals("1")) && AppConfig.get("sysconst.UFSOFT_DATAINTERFACE").equals("1")){
                // Builds a separate record that only carries the underwriting fields, because the
                // interchange call takes this type rather than the DTO. Note the date goes in as a
                // string built from underwriteDate, the same value written to the prepay row.
                com.sylarix.prpall.dbsvr.lp.DBPrpLprepay dbPrpLprepayOld = new com.sylarix.prpall.dbsvr.lp.DBPrpLprepay();
                dbPrpLprepayOld.setUnderWriteFlag(status);     
                dbPrpLprepayOld.setUnderWriteCode(underwriteCode);
                dbPrpLprepayOld.setUnderWriteName(prpDuserDto.getUserName());
                dbPrpLprepayOld.setUnderWriteEndDate(new DateTime(underwriteDate).toString());
                BLPrpIfaceExchange BlPrpIfaceExchange = new BLPrpIfaceExchange();
            	// This uses the same dbPool as the DBManager, so the interchange row shares the
            	// caller's connection with the prepay update.
            	BlPrpIfaceExchange.saveIfaceExchange(dbPool, dbPrpLprepayOld, businessNo, "1003");
            }
		}catch(UserException ue){
			throw ue;
		} catch (SQLException sqle) {
			logger.error("echoPreCompensate(DBManager, String, String, String, DateTime, String, String, String, String)", sqle);

			throw sqle;
		} catch (Exception e) {
			throw e;
		}
		
	}

	/**
	 * 核赔确认
	 * @param dbManager
	 *        数据库管理类, 数据库连接
	 * @param businessNo
	 *        单证号码
	 * @param status
	 *        核赔状态
	 * @param underwriteCode
	 *        核赔人
	 * @param underwriteDate
	 *        核赔日期
	 * @param flag
	 * 		  “1”表示要更新 核赔单状态为 已经处理过 
	 * @param serverName
	 * 		  服务器名称
	 * @param dbname
	 * 		  数据库名称
	 * @param businessSource
	 * 		  单证来源
	 * @throws UserException 
	 * @throws SQLException 
	 * @throws Exception 
	 * 
	 */
	public void echoCompensate(DBManager dbManager, String businessNo, String status,
            String underwriteCode, DateTime underwriteDate, String flag, String serverName, 
            String dbname, String businessSource) throws UserException, SQLException,Exception {
        BLClaim blclaim = new BLClaim();
        BLPayToReins blPayToReins = new BLPayToReins();

        BLCompensate blCompensate = new BLCompensate();
        BLPrpLcaseNo blcaseno = new BLPrpLcaseNo();
        BLPrpLclaimBillManagerAction blPrpLclaimBillManagerAction = new BLPrpLclaimBillManagerAction();
        
                DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
        DBPrpLrecase dbLrecase = new DBPrpLrecase();
                com.sylarix.prpall.dbsvr.lp.DBPrpLcompensate dbPrpLcompensateOld =
                new com.sylarix.prpall.dbsvr.lp.DBPrpLcompensate();
        PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
        PrpLclaimDto prpLclaimDto =new PrpLclaimDto();
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);

        PrpDuserDto prpDuserDto = new PrpDuserDto();
        DbPool dbPool = new DbPool();
        dbPool.setDBManager(dbManager);
        // Status is trimmed once here, so the later comparisons in this method operate on the
        // trimmed value.
        status = status.trim();
        // Only "0" triggers the block below. With any other value, or when the key is absent, the
        // compensate row's underwrite fields are not updated here.
        String endCaseFlag = AppConfig.get("sysconst.AUTO_ENDCASE");//AutoEndcase 自动结案：0代表：自动结案；1代表：手工结案
        String caseNo = "";               //赔案号
        String strEndcasetext = "";
        String certiNo = "";			  //赔款单号赋值
        String claimNo = "";              //报案号码
		try {
			// For reinsurance-sourced documents nothing at all is done. This comparison is
			// case-sensitive and not trimmed, unlike the checks in echoSubmit.
			if (!businessSource.equals("reins")) {
                //查询核赔单的相关信息
                prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(businessNo);
                certiNo = prpLcompensateDto.getCompensateNo();
                claimNo = prpLcompensateDto.getClaimNo();

                // 处理经办人待核批完成的情况
                if(status.trim().equals("3")) {
                    underwriteCode = prpLcompensateDto.getApproverCode();
                }

                //处理经办人待核批被拒的情况
                if(status.equals("2")) {
                    prpLcompensateDto.setApproverCode("");
                }

                /****************自动结案********BGN********************/
                if(endCaseFlag!=null && endCaseFlag.equals("0")){
	                prpDuserDto = dbPrpDuser.findByPrimaryKey(underwriteCode);
                    prpLcompensateDto.setUnderWriteFlag(status);
                    prpLcompensateDto.setUnderWriteCode(underwriteCode);
                    prpLcompensateDto.setUnderWriteName(prpDuserDto.getUserName());
                    DateTime dateTime = new DateTime();
                    // The end date is the current time, not the underwriteDate argument. The
                    // interface record further down uses underwriteDate instead, so the two can
                    // differ.
                    prpLcompensateDto.setUnderWriteEndDate(new DateTime(DateTime.current().toString(), DateTime.YEAR_TO_SECOND));
                    dbPrpLcompensate.update(prpLcompensateDto);

                    /**
                     * 核赔审核通过时
                     */
                    if (status.equals("3") || status.equals("1")) {
                        // Accumulates paid amounts onto the claim. For example, sumPaid 1000 plus
                        // sumThisPaid 250 gives 1250. Calling this twice for the same compensate
                        // would add 250 again, since nothing here checks whether it was already
                        // counted.
                        DBPrpLclaim dbPrpLclaim = new DBPrpLclaim(dbManager);
                        double dbSumPaid = 0;//累计赔款

                        String strClaimNo = prpLcompensateDto.getClaimNo();

                        prpLclaimDto = dbPrpLclaim.findByPrimaryKey(strClaimNo);

                        dbSumPaid = prpLclaimDto.getSumPaid();
                        dbSumPaid += prpLcompensateDto.getSumThisPaid();

                        prpLclaimDto.setSumPaid(dbSumPaid);
                        prpLclaimDto.setCurrency(prpLcompensateDto.getCurrency());

                        dbPrpLclaim.update(prpLclaimDto);//更新立案表的累计赔款

                        //生成清单页
                        blPrpLclaimBillManagerAction.nyxToclaimBillManager(dbManager, businessNo);
                        /****************报文 核赔数据传输******BGN********************/
                        if (AppConfig.get("sysconst.LOCAL_COMCODE").equals("DONGAN")) {
                            dbPrpLcompensateOld.setUnderWriteFlag(status);
                            dbPrpLcompensateOld.setUnderWriteCode(underwriteCode);
                            dbPrpLcompensateOld.setUnderWriteName(prpDuserDto.getUserName());
                            dbPrpLcompensateOld.setUnderWriteEndDate(new DateTime(underwriteDate).toString());
                            dbPrpLcompensateOld.setPolicyNo(prpLcompensateDto.getPolicyNo());
                            dbPrpLcompensateOld.setRiskCode(prpLcompensateDto.getRiskCode());

                        }
                        /****************报文 核赔数据传输******END********************/

	                	/**
	                	 * 报文接口
	                	 */
	                	if (AppConfig.get("sysconst.UFSOFT_DATAINTERFACE").equals("1") && AppConfig.get("sysconst.UFSOFT_DATAINTERFACE_LP").equals("1")) {
                            BLPrpIfaceExchange BlPrpIfaceExchange = new BLPrpIfaceExchange();
		                    BlPrpIfaceExchange.saveIfaceExchange(dbPool, dbPrpLcompensateOld, businessNo,"1003");
	                  	}
                    }
                }
                /****************自动结案********END********************/   

                if(AppConfig.get("sysconst.LOCAL_COMCODE").equals("DONGAN")
                        && prpLcompensateDto.getClassCode().equals("05")){}

				// These two updates run for every non-reins call regardless of status or the auto
				// end-case setting. They copy sumdefpay into lastcompfee for every loss row of
				// this compensate number. The variable names are swapped relative to the tables
				// they update.
				String lossSql = "update prplpersonloss set lastcompfee = sumdefpay where compensateno = ? ";
				dbManager.prepareStatement(lossSql);
				dbManager.setString(1, businessNo);
				dbManager.executePreparedUpdate();
				String personLossSql = "update prplloss set lastcompfee = sumdefpay where compensateno = ? ";
				dbManager.prepareStatement(personLossSql);
				dbManager.setString(1, businessNo);
				dbManager.executePreparedUpdate();
				
				//核保单置已核章的状态
				if ("1".equals(flag)) {
					String compensateSql = " update prplcompensate set isvericback = '1' where compensateno=? ";
					dbManager.prepareStatement(compensateSql);
					dbManager.setString(1, businessNo);
					dbManager.executePreparedUpdate();
				}
            }
    	} catch (UserException ue) {
            throw ue;
    	} catch (SQLException sqle) {           
    		logger.error("echoCompensate(DBManager, String, String, String, DateTime, String, String, String, String)", sqle);     
    		throw sqle;
    	} catch (Exception e) {
    		throw e;
    	}
    }

	/**
	 * 提交核保, 承保，拒保，强制承保
	 * @param certiType
	 *        单证类型
	 * @param dbManager
	 *        数据库管理类
	 * @param businessNo
	 *        单证号
	 * @param flag
	 * 	         单证核保结果（承保，拒保，强制承保）
	 * @param businessSource
	 *        单证来源
	 * @return blnReturn 成功: true; 失败: false
	 * @throws UserException 
	 * @throws SQLException 
	 * @throws Exception 
	 */
	public boolean echoSubmit(DBManager dbManager, char certiType, String businessNo, String flag,
								 String businessSource) throws UserException, SQLException,Exception {

		// The method never returns false: every path either sets true or throws.
		boolean blnReturn = false; // 返回参数,成功: true; 失败: false

		DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
		PrpTmainDto prpTmainDto = new PrpTmainDto();

		PrpCmainDto prpCmainDto = new PrpCmainDto();

		PrpPheadDto prpPheadDto = new PrpPheadDto();

		PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();

		PrpLprepayDto prpLprepayDto = new PrpLprepayDto();
		DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);

		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);

		DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);

		DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
		
		UndwrtLogger.printData("[提交核保入口（9） 执行后提交人工核保开始 ]"+"\t"+businessNo );
		try {
			// Each supported type updates only the underwrite flag of its own main table. For "P",
			// "E" and "C", reins-sourced documents skip the write but still return true. "T" and
			// "Y" are written whatever the source.
			switch (certiType) {
			case 'T' :
				prpTmainDto = dbPrpTmain.findByPrimaryKey(businessNo);
				prpTmainDto.setUnderWriteFlag(flag);
				dbPrpTmain.update(prpTmainDto);
				blnReturn = true; //修改成功
				break;

			case 'P' :
				// Trimmed and case-insensitive, so " REINS" is also skipped. A null businessSource
				// throws here.
				if (!businessSource.trim().equalsIgnoreCase("reins")) {
					 prpCmainDto = dbPrpCmain.findByPrimaryKey(businessNo);
					 prpCmainDto.setUnderWriteFlag(flag);
					 dbPrpCmain.update(prpCmainDto);
				}
				blnReturn = true; //修改成功
				break;

			case 'E' :
				if (!businessSource.trim().equalsIgnoreCase("reins")) {
				    prpPheadDto = dbPrpPhead.findByPrimaryKey(businessNo);
				    prpPheadDto.setUnderWriteFlag(flag);
				    dbPrpPhead.update(prpPheadDto);
				}
				blnReturn = true; //修改成功
				break;

			case 'C' :
				if (!businessSource.trim().equalsIgnoreCase("reins")) {
				    prpLcompensateDto = dbPrpLcompensate
								.findByPrimaryKey(businessNo);
				    prpLcompensateDto.setUnderWriteFlag(flag);
				    dbPrpLcompensate.update(prpLcompensateDto);
				}
				blnReturn = true; //修改成功
				break;

			case 'Y' :
				prpLprepayDto = dbPrpLprepay.findByPrimaryKey(businessNo);
				prpLprepayDto.setUnderWriteFlag(flag);
				dbPrpLprepay.update(prpLprepayDto);
				blnReturn = true; //修改成功
				break;

			default :
				// Any unlisted type fails with a UserException, which the catch below rethrows
				// unchanged.
				throw new UserException(-98, -1149, "WfLog.query()", "无此单证类型");

			}
	    }catch(UserException ue) {
    		throw ue;
    	} catch (SQLException sqle) {           
    		logger.error("echoSubmit(DBManager, char, String, String, String)", sqle);     
    		throw sqle;
    	} catch (Exception e) {
    		throw e;
    	}

		return blnReturn;
	}

	/**
	 * 审批提交后回写单证的核保标志
	 */
	public boolean echoSubmitApproval(DBManager dbManager, char certiType, String businessNo, String flag,
								 String businessSource) throws UserException, SQLException,Exception {

		boolean blnReturn = false; // 返回参数,成功: true; 失败: false

		DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
		PrpTmainDto prpTmainDto = new PrpTmainDto();

		PrpCmainDto prpCmainDto = new PrpCmainDto();

		PrpPheadDto prpPheadDto = new PrpPheadDto();

		PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();

		PrpLprepayDto prpLprepayDto = new PrpLprepayDto();
		DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);

		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);

		DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);

		DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);

		try {

			// The types A, B, R, J, O, Z, V and L are accepted without any database write and
			// report success. The remaining cases mirror echoSubmit.
			switch (certiType) {
			case 'A' :
			case 'B' :
			case 'R' :
			case 'J' :
			case 'O' :
			case 'Z' :
			case 'V' :
			case 'L' :
                blnReturn = true; //修改成功
				break;

			case 'T' :
				prpTmainDto = dbPrpTmain.findByPrimaryKey(businessNo);
				prpTmainDto.setUnderWriteFlag(flag);
				dbPrpTmain.update(prpTmainDto);
				blnReturn = true; //修改成功
				break;

			case 'P' :
				if (!businessSource.trim().equalsIgnoreCase("reins")) {
					 prpCmainDto = dbPrpCmain.findByPrimaryKey(businessNo);
					 prpCmainDto.setUnderWriteFlag(flag);
					 dbPrpCmain.update(prpCmainDto);
				}
				blnReturn = true; //修改成功
				break;

			case 'E' :
				if (!businessSource.trim().equalsIgnoreCase("reins")) {
				    prpPheadDto = dbPrpPhead.findByPrimaryKey(businessNo);
				    prpPheadDto.setUnderWriteFlag(flag);
				    dbPrpPhead.update(prpPheadDto);
				}
				blnReturn = true; //修改成功
				break;

			case 'C' :
				if (!businessSource.trim().equalsIgnoreCase("reins")) {
				    prpLcompensateDto = dbPrpLcompensate
								.findByPrimaryKey(businessNo);
				    prpLcompensateDto.setUnderWriteFlag(flag);
				    dbPrpLcompensate.update(prpLcompensateDto);
				}
				blnReturn = true; //修改成功
				break;

			case 'Y' :
				prpLprepayDto = dbPrpLprepay.findByPrimaryKey(businessNo);
				prpLprepayDto.setUnderWriteFlag(flag);
				dbPrpLprepay.update(prpLprepayDto);
				blnReturn = true; //修改成功
				break;

			default :
				// This differs from echoSubmit's default in error code and arguments, though both
				// signal an unsupported type.
				throw new UserException(-98, -2001, this.getClass().getName());

			}
	    }catch(UserException ue) {
    		throw ue;
    	} catch (SQLException sqle) {           
    		// The log label names echoSubmit, so errors from this method appear under that name in
    		// the log.
    		logger.error("echoSubmit(DBManager, char, String, String, String)", sqle);     
    		throw sqle;
    	} catch (Exception e) {
    		throw e;
    	}

		return blnReturn;
	}


	  /**
     * 业务参数为key的回写
     * @param iBussinessType
     * @param iBussinessNo
     * @param userCode
     * @param dbManager
     * @throws UserException
     */
    public void echoPrp(String iBussinessType,String iBussinessNo,String userCode,DBManager dbManager) throws UserException , Exception,UserException{
    	// Stays empty for a "C" record until the compensation lookup under the ceded branch fills
    	// it, so the earlier steps never get a "C" policy number.
    	String policyNo="";
		// The pool wraps the caller's dbManager, so the legacy BL and DB classes share its
		// connection and transaction.
		DbPool dbpool = new DbPool();
		dbpool.setDBManager(dbManager);
        try{
	        if(iBussinessType.equals("T")){
	        	BLPrpTmain blPrpTmain=new BLPrpTmain();
	            blPrpTmain.getData(iBussinessNo);			
				String classCode = blPrpTmain.getArr(0).getClassCode();
				String comCode = blPrpTmain.getArr(0).getComCode();
	        	UndwrtLogger.printData("[T表数据转成C表数据 核保通过后往prpcvirturlitem表里存数等操作 执行前 ]\t"+ iBussinessNo);
				// Platform areas get their policy number from the platform service; other areas
				// convert the proposal locally. Either way policyNo must be set before the
				// renewal, reinsurance and visa steps below.
				if(CommitUndToPrpins.isPlatArea(comCode, classCode))
				{
					//平台服务
					policyNo=CommitUndToPrpins.proposalToPolicy(iBussinessNo,userCode,"T");
					// A null or empty number from the service is fatal here, because every later
					// step keys on policyNo.
					if(policyNo==null||"".equals(policyNo)){
						throw new UserException(-98,-1149,"BLPrpFeedBackAction.echoPrp()","新车险服务返回保单号码失败！");
					}					
					//发送平台消息
					CarPlatSend carPlatSend = new CarPlatSend();
					carPlatSend.sendMessage(iBussinessNo, "CP0001");
				}
				else
				{
					//保存保单
					policyNo =new BLProposalPolicy().proposalToPolicy(dbpool,iBussinessNo,"00");
				}
	            UndwrtLogger.printData("[T表数据转成C表数据 核保通过后往prpcvirturlitem表里存数等操作 执行后 ]\t"+ iBussinessNo);
	            //续保新需求
	            BLPrpTrenewal blPrpTrenewal=new BLPrpTrenewal();
	            blPrpTrenewal.getData(iBussinessNo);
	            if(blPrpTrenewal.getSize()>0){
	            	UndwrtLogger.printData("[T续保新需求2012-2-15  执行前 ]\t"+ iBussinessNo);
	            	PrpTrenewalSchema prpTrenewalSchema=blPrpTrenewal.getArr(0); 
	            	//插入一条记录到续保任务表中
		            DateTime nowtime = new DateTime();
		            // Keeps only the first ten characters of the current time, so the renewal date
		            // is a date with no time part.
		            DateTime renewalDate  = new DateTime(DateTime.current().toString().substring(0, 10));
		            PrpDrenewalTraceDto prpDrenewalTraceDto=new PrpDrenewalTraceDto();
		            BLPrpDrenewalTraceFacade blPrpDrenewalTraceFacade=new BLPrpDrenewalTraceFacade();
		            prpDrenewalTraceDto.setPolicyNo(policyNo);
		            prpDrenewalTraceDto.setOldPolicyNo(prpTrenewalSchema.getOldPolicyNo());
					// Policies whose number starts with "205" get flag "4" and no renewal date;
					// all others get flag "1" with today's date.
					if(policyNo.startsWith("205")){
						prpDrenewalTraceDto.setFlag("4");
					}else{
						prpDrenewalTraceDto.setFlag("1");
						prpDrenewalTraceDto.setRenewalDate(renewalDate);
					}
				    blPrpDrenewalTraceFacade.insert(prpDrenewalTraceDto);
				    
				    UndwrtLogger.printData("[T续保新需求2012-2-15 执行后 ]\t"+ iBussinessNo);
	            }
	          //见费出单 核保通过送再保 否则 在收付环节送再保
				PrpTmainSchema prpTmainSchema = blPrpTmain.getArr(0);
				String isSeefeeFlag = "";
				isSeefeeFlag = prpTmainSchema.getIsSeeFeeFlag();

			// The see-fee flag is checked after the policy and renewal rows are written. The
			// Exception it throws is not a UserException, so it escapes the catch below unwrapped,
			// and the caller's rollback must undo those writes.
			if(isSeefeeFlag==null||isSeefeeFlag.equals("")){
					throw new Exception("该投保单所属险种见费出单标志为空，不允许核保！");
				}
			
				BLPrpDriskConfigFacade blPrpDriskConfigFacade=new BLPrpDriskConfigFacade();
				UndwrtLogger.printData("[T见费出单，核保通过送再保,否则在收付环节送再保 执行前 ]\t"+ iBussinessNo);
				// The return value is discarded; only side effects of the call, if any, take
				// effect here.
				blPrpDriskConfigFacade.isSeeFeeGeneratePolicy(prpTmainSchema.getComCode(), prpTmainSchema.getRiskCode());
				UndwrtLogger.printData("[T见费出单，核保通过送再保,否则在收付环节送再保 执行后 ]\t"+ iBussinessNo);
				
				PubTools pub = new PubTools();
		    	ChgDate idate = new ChgDate();
		    	String nowTime=idate.getCurrentTime("yyyy-MM-dd HH:mm:ss");
	        	DBPrpCmainOrigin dbPrpcmainOrigin = new DBPrpCmainOrigin();
	        	dbPrpcmainOrigin.getInfo(dbpool, policyNo);
				com.sylarix.prpall.dbsvr.tb.DBPrpTmain dbPrptmain = new com.sylarix.prpall.dbsvr.tb.DBPrpTmain();
				dbPrptmain.getInfo(dbpool, iBussinessNo);
				com.sylarix.prpall.dbsvr.cb.DBPrpCmain dbPrpcmain = new com.sylarix.prpall.dbsvr.cb.DBPrpCmain();
				dbPrpcmain.getInfo(dbpool, policyNo);
				// Flag "0" means the risk is not see-fee. Danger units go to reinsurance now, and
				// the valid-count date is the start date when that is later than today, otherwise
				// today. For example, start 2024-05-01 checked on 2024-04-20 gives 2024-05-01.
				if(isSeefeeFlag.equals("0")){//0-非见费出单险种，核保通过生成再保
					BLTdangerToCdangerAction blTdangerToCdangerAction = new BLTdangerToCdangerAction();
					UndwrtLogger.printData("[T双核送再保 执行前 ]\t"+ iBussinessNo);
					blTdangerToCdangerAction.getPrpTdangerUnitToPrpC(iBussinessNo,policyNo,dbManager);
					UndwrtLogger.printData("[T双核送再保 执行后 ]\t"+ iBussinessNo);
					if(pub.compareDate(dbPrptmain.getStartDate(),nowTime.substring(0,10))==1){
						dbPrptmain.setValidCountDate(dbPrptmain.getStartDate());
		        		dbPrpcmainOrigin.setValidCountDate(dbPrptmain.getStartDate());
		        		dbPrpcmain.setValidCountDate(dbPrptmain.getStartDate());					
					}else{
						dbPrpcmain.setValidCountDate(nowTime.substring(0,10));
		            	dbPrpcmainOrigin.setValidCountDate(nowTime.substring(0,10));
		            	dbPrptmain.setValidCountDate(nowTime.substring(0,10));
					}
				} else {
            	// See-fee policies get a far-future valid-count date here; reinsurance is left to
            	// the payment stage.
            	dbPrptmain.setValidCountDate("9999-12-31");
            	dbPrpcmainOrigin.setValidCountDate("9999-12-31");
            	dbPrpcmain.setValidCountDate("9999-12-31");
				}
            	// All three rows are written in one pass so the T, C and C-origin valid-count
            	// dates stay equal.
            	dbPrptmain.update(dbpool);
            	dbPrpcmain.update(dbpool);
            	dbPrpcmainOrigin.update(dbpool);
	            
	            UndwrtLogger.printData("[T保单 流水号状态回写 执行前 ]\t"+ iBussinessNo);
	            echoVisa(dbManager,policyNo);
	            UndwrtLogger.printData("[T保单 流水号状态回写 执行后 ]\t"+ iBussinessNo);
	          //保险证流水号状态回写
	            UndwrtLogger.printData("[T保险证 流水号状态回写 执行前 ]\t"+ iBussinessNo);
                echoItemCarVisa(dbManager,policyNo);
	            UndwrtLogger.printData("[T保险证 流水号状态回写 执行后 ]\t"+ iBussinessNo);
	            UndwrtLogger.printData("[T批量单证回写 执行前 ]\t"+ iBussinessNo);
	            echoVisaForBatch(dbManager,policyNo, iBussinessType);
	            UndwrtLogger.printData("[T批量单证回写 执行后 ]\t"+ iBussinessNo);
                //数据插入到车险关系表
              	String riskCodeCI = prpTmainSchema.getRiskCode();
              	// The null check runs after getRiskCode has already been called, so it cannot
              	// guard that call. Only risks "0587" and "0577" get a tractor relation row.
              	if(prpTmainSchema!=null&&("0587".equals(riskCodeCI)||"0577".equals(riskCodeCI))){
              		DBPrpCmainTractorSub dbPrpCmainTractorSub = new DBPrpCmainTractorSub(dbManager);
	        		DBPrpTmainTractorSub dbPrpTmainTractorSub = new DBPrpTmainTractorSub(dbManager);
	        		DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
	        		
	        		// Single quotes are doubled because the proposal number is concatenated into a
	        		// SQL condition.
	        		String safeProposalNo = iBussinessNo == null ? null : iBussinessNo.replace("'", "''");
	        		String conditions = " proposalNo ='"+safeProposalNo+"'";
	        		ArrayList<PrpTmainTractorSubDto> list = (ArrayList<PrpTmainTractorSubDto>)dbPrpTmainTractorSub.findByConditions(conditions);
	        		// Only the first matching tractor row is copied. Its dates come from the main
	        		// policy when that policy exists, otherwise from the proposal's own row.
	        		if(null!=list &&list.size()>0){
	        			PrpTmainTractorSubDto prpTmainTractorSubDto = list.get(0);
		        		PrpCmainTractorSubDto prpCmainTractorSubDto = new PrpCmainTractorSubDto();
		        		PrpCmainDto prpCmainDto =dbPrpCmain.findByPrimaryKey(prpTmainTractorSubDto.getMainPolicyNo());
		        		prpCmainTractorSubDto.setFlowId(prpTmainTractorSubDto.getFlowId());
		        		prpCmainTractorSubDto.setPolicyNo(policyNo);
		        		prpCmainTractorSubDto.setMainPolicyNo(prpTmainTractorSubDto.getMainPolicyNo());
		        		if(null!=prpCmainDto){
		        			prpCmainTractorSubDto.setStartDate(prpCmainDto.getStartDate());
		        			prpCmainTractorSubDto.setEndDate(prpCmainDto.getEndDate());
		        		}else{
		        			prpCmainTractorSubDto.setStartDate(prpTmainTractorSubDto.getStartDate());
		        			prpCmainTractorSubDto.setEndDate(prpTmainTractorSubDto.getEndDate());
		        		}
		        		prpCmainTractorSubDto.setType("1");
		        		prpCmainTractorSubDto.setRealtionStartDate(new DateTime(DateTime.current().toString(),DateTime.YEAR_TO_SECOND));
		        		prpCmainTractorSubDto.setRealtionEndDate(new DateTime(""));
		        		dbPrpCmainTractorSub.insert(prpCmainTractorSubDto);
	        		}
              	}
	        }
	        // The endorsement's policy number is read from the endorsement header. If the header
	        // is missing, policyNo stays empty.
	        if (iBussinessType.equals("E")){
				DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
				PrpPheadDto prpPheadDto = dbPrpPhead.findByPrimaryKey(iBussinessNo);
				if(prpPheadDto!=null){
					policyNo = prpPheadDto.getPolicyNo();
				}
				UndwrtLogger.printData("[E批量单证回写 执行前 ]\t"+ iBussinessNo);
	            echoVisaForBatch(dbManager,policyNo, iBussinessType);
	            UndwrtLogger.printData("[E批量单证回写 执行后 ]\t"+ iBussinessNo);
	        }
	        if(iBussinessType.equals("P")){
	        	BLPolicy blPolicy = new BLPolicy();
	        	blPolicy.getData(dbpool, iBussinessNo);
	        	
	        	BLPolicyOrigin blPolicyOrigin = new BLPolicyOrigin();
	        	blPolicyOrigin.policyToOriginPolicy(dbpool, blPolicy);
	        	policyNo = iBussinessNo;
            	//单证占用处理
            	cRepolicyInfo(dbManager,policyNo,iBussinessType);
            	}
	        // For "T" and "P", intermediate cost and commission are keyed by the policy number.
	        // For "E", the next block keys them by the endorsement number instead.
	        if(iBussinessType.equals("T")||iBussinessType.equals("P")){
				//生成中间成本和手续费
	        	UndwrtLogger.printData("[生成中间成本和手续费 执行前 ]\t"+ iBussinessNo);
				BLPrpMiddleCost blPrpMiddleCost = new BLPrpMiddleCost();
				blPrpMiddleCost.createDisPremium(dbpool,"P",policyNo); 
				BLPrpCommission blPrpCommission = new BLPrpCommission();
				blPrpCommission.createCommission(dbpool,"P",policyNo);
				UndwrtLogger.printData("[生成中间成本和手续费 执行后 ]\t"+ iBussinessNo);
	        }
	        if(iBussinessType.equals("E")){
	        	//批单变化引起的手续费和中间成本的变化
				UndwrtLogger.printData("[批单变化引起的手续费和中间成本的变化 执行前 ]\t"+ iBussinessNo);
				BLPrpMiddleCost blPrpMiddleCost = new BLPrpMiddleCost();
				blPrpMiddleCost.createDisPremium(dbpool,"E",iBussinessNo); 
				BLPrpCommission blPrpCommission = new BLPrpCommission();
				blPrpCommission.createCommission(dbpool,"E",iBussinessNo);
				UndwrtLogger.printData("[批单变化引起的手续费和中间成本的变化 执行后 ]\t"+ iBussinessNo);
	        }
			//未分出时转入收付，已分出时生成再保收入和凭证
			if (!isReinsCeded(dbpool,iBussinessNo,iBussinessType)) {
				BLPrpJplanFee blPrpJplanFee = new BLPrpJplanFee();
				// 非T转入收付
				if (!iBussinessType.equals("T")&&!iBussinessType.equals("P")) {
					UndwrtLogger.printData("[非T转入收付 执行前 ]\t"+ iBussinessNo);
					blPrpJplanFee.transData(dbpool, iBussinessType,
							iBussinessNo);
					UndwrtLogger.printData("[非T转入收付 执行后 ]\t"+ iBussinessNo);
				} else {
					UndwrtLogger.printData("[T转入收付 执行前 ]\t"+ iBussinessNo);
					blPrpJplanFee.transData(dbpool, "P", policyNo);
					UndwrtLogger.printData("[T转入收付 执行后 ]\t"+ iBussinessNo);
				}
			} else {
				BLAccAction blAccAction = new BLAccAction();
				if (iBussinessType.equals("C")) {	
					BLPrpLcompensateFacade blPrpLcompensateFacade=new BLPrpLcompensateFacade();
					com.sylarix.claim.dto.domain.PrpLcompensateDto prpLcompensateDto = blPrpLcompensateFacade.findByPrimaryKey(iBussinessNo);
					if(prpLcompensateDto != null){
						policyNo =  prpLcompensateDto.getPolicyNo();
						BLFliRepayFacade blFliRepayFacade =new BLFliRepayFacade();
						// 生成摊回赔款、摊回费用、摊回施救费的收入和凭证
						blFliRepayFacade.genRepayInAndAcc(iBussinessNo,policyNo,dbManager);
					}
				} else if(iBussinessType.equals("E")){
					ArrayList<Object> list = new ArrayList<Object>(); 
					BLFpiReendorFacade blFpiReendorFacade = new BLFpiReendorFacade();
					blFpiReendorFacade.genReedorIn(iBussinessNo,policyNo,dbManager);
				}
				else if(iBussinessType.equals("T")||iBussinessType.equals("P")) {
					// 生成保单分出凭证
					DBFciRepolicy dbfcirepolicy = new DBFciRepolicy(dbManager);
					FciRepolicyDto fciRepolicyDto = new FciRepolicyDto();
					// Assumes a reinsurance policy row exists for a ceded policy; a null result
					// fails on the next line.
					fciRepolicyDto = dbfcirepolicy.findByPrimaryKeyByPolicyNo(policyNo);
					String comCode = fciRepolicyDto.getComCode();
					blAccAction.genAcc(policyNo,comCode,dbManager);			
				}
			} 
			// The header is fetched again so policyNo is set even after the earlier branches. Note
			// that getEndorType below is called without a null check.
			if (iBussinessType.equals("E")){
				DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
				PrpPheadDto prpPheadDto = dbPrpPhead.findByPrimaryKey(iBussinessNo);
				if(prpPheadDto!=null){
						policyNo = prpPheadDto.getPolicyNo();
				}
				UndwrtLogger.printData("[echoVisaForBatch(dbManager,policyNo, iBussinessType)批量单证回写 执行前 ]\t");
	            echoVisaForBatch(dbManager,policyNo, iBussinessType);
	            UndwrtLogger.printData("[echoVisaForBatch(dbManager,policyNo, iBussinessType)批量单证回写 执行后 ]\t");
				//特殊业务-业务来源批改
				String strEndorType = prpPheadDto.getEndorType();
				if("76".equals(strEndorType)){
					UndwrtLogger.printData("[特殊业务-业务来源批改生成一条手续费信息 执行前 ]\t");
					BLPrpCommissionDetail blPrpCommissionDetail = new BLPrpCommissionDetail();
					BLPrpCommission blPrpCommission = new BLPrpCommission();
					List<Integer> prpCommissionSerialnoList = new ArrayList<Integer>();
					int prpCommissionSerialno = 0;
					String safeCertiNo = iBussinessNo == null ? null : iBussinessNo.replace("'", "''");
					blPrpCommission.query(" certino='" +safeCertiNo+"'");
					int blPrpCommissionSize=blPrpCommission.getSize();
					// The next commission serial number is the largest existing one for this
					// certificate plus one, or 1 if there are none. For example, serials 1, 3 and
					// 2 give 4.
					for(int i=0;i<blPrpCommissionSize;i++) {
							prpCommissionSerialnoList.add(Integer.valueOf(blPrpCommission.getArr(i).getSerialno()));
					}
					if(blPrpCommissionSize==0){
						prpCommissionSerialno = 0;
					}else{
						prpCommissionSerialno = Collections.max(prpCommissionSerialnoList);
					}
					prpCommissionSerialno ++;
					// Clears the queried rows so that save writes only the new zero-fee record.
					for(int i=0;i<blPrpCommissionSize;i++) {
							//移除已查询的手续费记录
							blPrpCommission.remove(0);
					}
				
				    DBPrpPmain dbPrpPmain = new DBPrpPmain();
				    dbPrpPmain.getInfo(dbpool,iBussinessNo);

				    ChgDate chgDate = new ChgDate();
					PrpCommissionSchema prpCommissionSchema = new PrpCommissionSchema();
					prpCommissionSchema.setClassCode(prpPheadDto.getClassCode());
					prpCommissionSchema.setRiskCode(prpPheadDto.getRiskCode());
					prpCommissionSchema.setCertiNo(iBussinessNo);
					prpCommissionSchema.setCertiType("E");
					prpCommissionSchema.setPolicyNo(prpPheadDto.getPolicyNo());
					prpCommissionSchema.setDisRate("0");
					prpCommissionSchema.setCurrency("CNY");
					prpCommissionSchema.setDisFee("0");
					prpCommissionSchema.setGenerateDate(chgDate.getCurrentTime("yyyy-MM-dd"));
					prpCommissionSchema.setGenerateTime(chgDate.getCurrentTime("HH:mm"));
					prpCommissionSchema.setSerialno(prpCommissionSerialno);
					blPrpCommission.setArr(prpCommissionSchema);
					
				    blPrpCommissionDetail.createCommissionPDetail(dbpool,blPrpCommission,dbPrpPmain);
				    blPrpCommission.save(dbpool);
				    blPrpCommissionDetail.save(dbpool);
					UndwrtLogger.printData("[特殊业务-业务来源批改生成一条手续费信息 执行后 ]\t");
				}
			}
	        // This runs outside the "E" checks. The header lookup below assumes a header exists
	        // for every "E" number.
	        BLPrpFeedBackAction blPrpFeedBackAction = new BLPrpFeedBackAction();
	        String endorType = "";
	        if (iBussinessType.equals("E")){
	        	DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
	        	PrpPheadDto prpPheadDto = dbPrpPhead.findByPrimaryKey(iBussinessNo);
	        	endorType = prpPheadDto.getEndorType();
	        }
	        // Endorsement type "85" skips the vehicle platform submission. Non-"E" types keep an
	        // empty endorsement type and always enter this block.
	        if(!endorType.equals("85")){
	        	UndwrtLogger.printData("[双核车险平台 执行前 ]\t");
	        	boolean isFGPlat = false;
	        	if(iBussinessType.equals("E"))
	        	{
	        		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
	        		PrpPheadDto prpPheadDto = dbPrpPhead.findByPrimaryKey(iBussinessNo);
	        		BLPrpCmain blPrpCmain = new BLPrpCmain();
	        		blPrpCmain.getData(prpPheadDto.getPolicyNo());
	        		// Fee-platform business is told apart by the proposal number of the original
	        		// policy.
	        		if(blPrpCmain!=null && blPrpCmain.getSize()>0)isFGPlat = CommitUndToPrpins.isFGYW(blPrpCmain.getArr(0).getProposalNo());
	        	}
	        	else if(iBussinessType.equals("T"))
	        	{
	        		BLPrpTmain blPrpTmain = new BLPrpTmain();
		            blPrpTmain.getData(iBussinessNo);
					String classCode = blPrpTmain.getArr(0).getClassCode();
					String comCode = blPrpTmain.getArr(0).getComCode();
	        		isFGPlat = CommitUndToPrpins.isFGYW(iBussinessNo);
	        	}
	        	// Submission runs only when the record is not fee-platform business.
	        	if(!isFGPlat)
	        		blPrpFeedBackAction.echoCISubmit(dbpool,iBussinessNo,iBussinessType,policyNo);
	        	UndwrtLogger.printData("[双核车险平台 执行后 ]\t");
	        }
	        if (iBussinessType.equals("E")){
	        	String riskCode = "";
        		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
        		PrpPheadDto prpPheadDto = dbPrpPhead.findByPrimaryKey(iBussinessNo);
        		if(prpPheadDto!=null){
        			policyNo = prpPheadDto.getPolicyNo();
        			riskCode = prpPheadDto.getRiskCode();
        		}
        		
	        	// For risk "2706", the tractor relation dates are aligned to the main policy's
	        	// current dates. This assumes the CP main row exists.
	        	if("2706".equals(riskCode)){
	        		DBPrpCPmain dbPrpCPmain = new DBPrpCPmain(dbManager);
	        		DBPrpCmainTractorSub dbPrpCmainTractorSub = new DBPrpCmainTractorSub(dbManager);
	        		PrpCPmainDto prpCPmainDto =dbPrpCPmain.findByPrimaryKey(policyNo);
        		 	PrpCmainTractorSubDto prpCmainTractorSubDto = new PrpCmainTractorSubDto();
        		 	prpCmainTractorSubDto.setStartDate(prpCPmainDto.getStartDate());
        		 	prpCmainTractorSubDto.setEndDate(prpCPmainDto.getEndDate());
        		 	prpCmainTractorSubDto.setMainPolicyNo(policyNo);
        		 	prpCmainTractorSubDto.setType("1");
        		 	dbPrpCmainTractorSub.updateDate(prpCmainTractorSubDto);
        		}
	        }
			}catch(UserException e){
				// Only UserException is rethrown unchanged. Other exceptions propagate because the
				// method declares throws Exception.
				throw e;
			}
   }


	/**
	 * Returns true only when the first main record found for the business number has BusinessFlag
	 * "1". Types: "T" proposal, "P" policy, "E" endorsement main record, "C" compensation, which
	 * is resolved to its policy. Any other type, or no record, gives false.
	 */
	public boolean isReinsCeded(String bussinessNo, String businessType)
			throws Exception {
		if ("T".equals(businessType)) {
			BLPrpTmain blPrpTmain = new BLPrpTmain();
			PrpTmainSchema prpTmainSchema = new PrpTmainSchema();

			blPrpTmain.getData(bussinessNo);
			if (blPrpTmain.getSize() > 0) {
				prpTmainSchema = blPrpTmain.getArr(0);
				if (prpTmainSchema.getBusinessFlag().equals("1"))
					return true;
			}
		} else if ("P".equals(businessType)) {
			BLPrpCmain blPrpCmain = new BLPrpCmain();
			PrpCmainSchema prpCmainSchema = new PrpCmainSchema();

			blPrpCmain.getData(bussinessNo);
			if (blPrpCmain.getSize() > 0) {
				prpCmainSchema = blPrpCmain.getArr(0);
				if (prpCmainSchema.getBusinessFlag().equals("1"))
					return true;
			}

		} else if ("E".equals(businessType)) {
			BLPrpPmain blPrpPmain = new BLPrpPmain();
			PrpPmainSchema prpPmainSchema = new PrpPmainSchema();

			blPrpPmain.getData(bussinessNo);
			if (blPrpPmain.getSize() > 0) {
				prpPmainSchema = blPrpPmain.getArr(0);
				if (prpPmainSchema.getBusinessFlag().equals("1"))
					return true;
			}
		} else if ("C".equals(businessType)) {

			BLPrpLcompensateFacade blPrpLcompensateFacade = new BLPrpLcompensateFacade();
			com.sylarix.claim.dto.domain.PrpLcompensateDto prpLcompensateDto = blPrpLcompensateFacade
					.findByPrimaryKey(bussinessNo);
			if (prpLcompensateDto != null) {
				// A compensation number is swapped for its policy number. If no compensation is
				// found, the original number is looked up as a policy number.
				bussinessNo = prpLcompensateDto.getPolicyNo();
			}

			BLPrpCmain blPrpCmain = new BLPrpCmain();
			PrpCmainSchema prpCmainSchema = new PrpCmainSchema();

			blPrpCmain.getData(bussinessNo);
			if (blPrpCmain.getSize() > 0) {
				prpCmainSchema = blPrpCmain.getArr(0);
				if (prpCmainSchema.getBusinessFlag().equals("1"))
					return true;
			}

		}
		return false;
	}

	/**
	 * Same rules as the method above, but all main-record lookups share the caller's pool. The
	 * compensation lookup does not take the pool.
	 */
	public boolean isReinsCeded(DbPool dbPool, String bussinessNo,
			String businessType) throws Exception {
		if ("T".equals(businessType)) {
			BLPrpTmain blPrpTmain = new BLPrpTmain();
			PrpTmainSchema prpTmainSchema = new PrpTmainSchema();

			blPrpTmain.getData(dbPool,bussinessNo);
			if (blPrpTmain.getSize() > 0) {
				prpTmainSchema = blPrpTmain.getArr(0);
				if (prpTmainSchema.getBusinessFlag().equals("1"))
					return true;
			}
		}
		if ("P".equals(businessType)) {
			BLPrpCmain blPrpCmain = new BLPrpCmain();
			PrpCmainSchema prpCmainSchema = new PrpCmainSchema();

			blPrpCmain.getData(dbPool,bussinessNo);
			if (blPrpCmain.getSize() > 0) {
				prpCmainSchema = blPrpCmain.getArr(0);
				if (prpCmainSchema.getBusinessFlag().equals("1"))
					return true;
			}

		}
		if ("E".equals(businessType)) {
			BLPrpPmain blPrpPmain = new BLPrpPmain();
			PrpPmainSchema prpPmainSchema = new PrpPmainSchema();

			blPrpPmain.getData(dbPool,bussinessNo);
			if (blPrpPmain.getSize() > 0) {
				prpPmainSchema = blPrpPmain.getArr(0);
				if (prpPmainSchema.getBusinessFlag().equals("1"))
					return true;
			}
		}
		if ("C".equals(businessType)) {

			BLPrpLcompensateFacade blPrpLcompensateFacade = new BLPrpLcompensateFacade();
			com.sylarix.claim.dto.domain.PrpLcompensateDto prpLcompensateDto = blPrpLcompensateFacade
					.findByPrimaryKey(bussinessNo);
			if (prpLcompensateDto != null) {
				bussinessNo = prpLcompensateDto.getPolicyNo();
			}

			BLPrpCmain blPrpCmain = new BLPrpCmain();
			PrpCmainSchema prpCmainSchema = new PrpCmainSchema();

			blPrpCmain.getData(dbPool,bussinessNo);
			if (blPrpCmain.getSize() > 0) {
				prpCmainSchema = blPrpCmain.getArr(0);
				if (prpCmainSchema.getBusinessFlag().equals("1"))
					return true;
			}
		}

		return false;
	}
	
	/**
	 * Works out the reinsurance trial for each danger unit of the business, and generates and
	 * approves a reinsurance policy for each one.
	 */
	public void cRepolicyInfo(DBManager dbManager, String businessNo, String businessType)throws Exception{
		String repolicyNo = "";
		PrpCmainDto prpCmainDto = null;
		Collection serialNoInfo =null;
		int dangerNo = 0;
		DBGetDangerUnitSerialNo dbGetDangerUnitSerialNo = new DBGetDangerUnitSerialNo();
		/**
		 * * 查询该业务总共有多少个危险单元，并循环试算及转化分保单
		 */
		serialNoInfo = dbGetDangerUnitSerialNo.getDangerUnitNowSerialNo(businessNo,businessType,dbManager);
		BLRepolicyAction blRepolicyAction = new BLRepolicyAction();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		prpCmainDto = blPrpallAction.getPrpCmain(businessNo, dbManager);
		
		/**
		 * 判断是否为分散型意外险或健康险，如果是，则不自动分保，直接返回
		 */
		if (new BLReinsAction().includeHealthKindCode(prpCmainDto.getPolicyNo(), "T", dbManager)) {
			return;
		}
		/**
		 * 判断该险种是否是离线计算的险种
		 */
		boolean ifOffLineCal = new BLReinsAction().ifOfflineCalRisk(prpCmainDto.getRiskCode(), prpCmainDto.getComCode(), dbManager);
		// The treaty check uses the year of the policy start date, passed as text.
		boolean ifTreatyValid = new BLReinsAction().ifTreatyValid(String.valueOf(prpCmainDto.getStartDate().getYear()), dbManager);
		//离线计算或当年无有效分保合同时，危险单元标记为不分保
       if (ifOffLineCal||!ifTreatyValid){
           DBPrpCdangerUnit dbPrpCdangerUnit =  new DBPrpCdangerUnit(dbManager);
           String policyNo = prpCmainDto.getPolicyNo();
           Collection prpCdangerUnitDtoList = dbPrpCdangerUnit.findByConditions("PolicyNo = '"
                   + (policyNo == null ? null : policyNo.replace("'", "''")) + "'");
            Iterator itDanger = prpCdangerUnitDtoList.iterator();
            while(itDanger.hasNext()){
                PrpCdangerUnitDto prpCdangerUnitDto = (PrpCdangerUnitDto)itDanger.next();
                prpCdangerUnitDto.setReinsureFlag("2");
                dbPrpCdangerUnit.update(prpCdangerUnitDto);
            }
            
       }
		
		// Offline-calculated risks stop here, after their units are flagged, so no trial and no
		// reinsurance policy is generated for them.
		if (ifOffLineCal) {
			return;
		}
		Iterator iterator = serialNoInfo.iterator();
		while(iterator.hasNext()){
			CommonDangerUnitSerialNoDto commonDangerUnitSerialNoDto = (CommonDangerUnitSerialNoDto) iterator.next();
			// Danger numbers arrive as strings; a non-numeric value throws NumberFormatException
			// and aborts the whole loop.
			dangerNo = Integer.parseInt(commonDangerUnitSerialNoDto.getDangerNo());
			// Accident-health policies of class "27" with policy type "02" are trialled for the
			// whole business at once through the YJ trial action, with no danger number; every
			// other policy is trialled one danger unit at a time.
			if (prpCmainDto.getClassCode().equals("27")&&prpCmainDto.getPolicyType().equals("02")){
				new BLYJReinsCTrialAction().simulateRepolicyByDangerNo(businessNo,"P",dbManager);
			}else{
				new BLReinsCTrialAction().simulateRepolicyByDangerNo(businessNo,"P",dangerNo,dbManager);
			}
			//判断当年是否有有效的分保合同，如果没有，则不生成分保单
			if(ifTreatyValid){
				// Each danger unit gets its own reinsurance policy, which is approved at once
				// under the main policy's operator code.
				repolicyNo = blRepolicyAction.genRepolicy(businessNo, dangerNo,prpCmainDto.getComCode(), prpCmainDto.getOperatorCode(), dbManager);
				blRepolicyAction.approve(repolicyNo, prpCmainDto.getOperatorCode(), dbManager);
			}else{
				return;
			}
		}
		
	}
	
/**
 * Stamps each claim danger unit of the certificate with the current date, the operator and the
 * operator's company, then runs the claim reinsurance split for it.
 */
public void callReinsRePay(String certiNo, String claimNo, String underwriteCode, DBManager dbManager) throws Exception {
		
		String comCode = "";

		Collection prpLdangerUnitList = new ArrayList();
		
		DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
		PrpDuserDto prpDuserDto = new PrpDuserDto();
		
		PrpLdangerUnitDto prpLdangerUnitDto = new PrpLdangerUnitDto();
		DBPrpLdangerUnit dbPrpLdangerUnit = new DBPrpLdangerUnit(dbManager);
		prpDuserDto = dbPrpDuser.findByPrimaryKey(underwriteCode);

		comCode = prpDuserDto.getComCode();	
		
		prpLdangerUnitList = dbPrpLdangerUnit.findByConditions(" certiNo = '"
				+ (certiNo == null ? null : certiNo.replace("'", "''")) + "' order by dangerNo");
		if(prpLdangerUnitList !=null) {
    		Iterator lDangerUnitIter = prpLdangerUnitList.iterator();
    		
    		while (lDangerUnitIter.hasNext()) {
    			prpLdangerUnitDto = (PrpLdangerUnitDto)lDangerUnitIter.next();
    			prpLdangerUnitDto.setCreateDate(DateTime.current());//计算日期
    			// The claim date is rebuilt from the create date string using format code 13 of
    			// DateTime.
    			prpLdangerUnitDto.setClaimDate(new DateTime(prpLdangerUnitDto.getCreateDate().toString(),DateTime.YEAR_TO_DAY));// 理赔期
    			prpLdangerUnitDto.setCreaterCode(underwriteCode);//操作员代码
    			prpLdangerUnitDto.setMakeComCode(comCode);//管理机构代码
    			
    			UndwrtLogger.printData("[dbPrpLdangerUnit.update]之前(\t"+prpLdangerUnitDto.getCertiNo());
    			// The stamp is saved before the health and offline checks, so skipped units still
    			// keep the new dates and operator.
    			dbPrpLdangerUnit.update(prpLdangerUnitDto);
    			UndwrtLogger.printData("[dbPrpLdangerUnit.update( ]之后\t"+prpLdangerUnitDto.getCertiNo());
    			
    			/**
    			 * 判断是否为分散型意外险或健康险，如果是，则不自动分保
    			 */
    			if (new BLReinsAction().includeHealthKindCode(prpLdangerUnitDto.getPolicyNo(), "P", dbManager)) {		 
    				continue;
    			}
    	        /**
    			 * 判断该险种是否是离线计算的险种
    			 */
    			if (new BLReinsAction().ifOfflineCalRisk(prpLdangerUnitDto.getRiskCode(), comCode, dbManager) ) {		
    				// Offline-calculated risks are saved a second time, now with ReinsureFlag "2",
    				// and get no split calculation.
    				prpLdangerUnitDto.setReinsureFlag("2");//不做分保
    				dbPrpLdangerUnit.update(prpLdangerUnitDto);
    				continue;
    			} 
    			
    			UndwrtLogger.printData("[进行赔案分摊、生成分赔案、分赔案复核 之前 ]\t" + prpLdangerUnitDto.getCertiNo());
    			
    			// Risk code "YAB0" is updated but never passed to the split calculation.
    			if(!prpLdangerUnitDto.getRiskCode().equals("YAB0")){
    				new BLLDangerAction().reinsRepayCal(prpLdangerUnitDto, dbManager);
    			}
    			
    			UndwrtLogger.printData("[进行赔案分摊、生成分赔案、分赔案复核 之后 ]\t" + prpLdangerUnitDto.getCertiNo());
    			
			}
		}
		

	}

	/**
	 * 按保单的联票批次回写单证状态，作废状态为06的单证
	 * @param dbManager
	 * @param policyNo
	 * @param iBussinessType
	 * @throws Exception
	 */

    public void echoVisaForBatch(DBManager dbManager, String policyNo,
            String iBussinessType) throws Exception {
        BLInterfaceVsMarkAction blInterfaceVsMarkAction = new BLInterfaceVsMarkAction();
        boolean vsStatus = false;
        int billStartNo = 0;
        int billCount = 0;
        ArrayList batchList = new ArrayList();
        BLPrpCbatchAction blPrpCbatchAction = new BLPrpCbatchAction();
        BLPrpCPbatchAction blPrpCPbatchAction = new BLPrpCPbatchAction();
        // Quotes are doubled before the policy number is put into the condition text; a null
        // policy number gives the literal text "null".
        String escapedPolicyNo = policyNo == null ? null : policyNo.replace("'", "''");
        if (iBussinessType.equals("T") || iBussinessType.equals("P")) {
            batchList = (ArrayList) blPrpCbatchAction.findByConditions(
                    dbManager, " policyNo='" + escapedPolicyNo + "'");
        } else if (iBussinessType.equals("E")) {
            batchList = (ArrayList) blPrpCPbatchAction.findByConditions(
                    dbManager, " policyNo='" + escapedPolicyNo + "'");
        }
        if (batchList == null || batchList.size() == 0) {
            return;
        }
        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        PrpDuserDto prpDuserDto = null;
        String visaSerialNo = "";
        String visaStatus = "";
        String visaCode = "";

        for (int i = 0; i < batchList.size(); i++) {
            if (iBussinessType.equals("T") || iBussinessType.equals("P")) {
                PrpCbatchDto batchDto = (PrpCbatchDto) batchList.get(i);
                visaStatus = batchDto.getVisaStatus();
                visaCode = batchDto.getVisaCode();
                // A bill start number that is not numeric throws. A billCount of zero skips the
                // batch.
                billStartNo = Integer.parseInt(batchDto.getBillStartNo());
                billCount = batchDto.getBillCount();
            }
            if (iBussinessType.equals("E")) {
                PrpCPbatchDto batchDto = (PrpCPbatchDto) batchList.get(i);
                visaStatus = batchDto.getVisaStatus();
                visaCode = batchDto.getVisaCode();
                billStartNo = Integer.parseInt(batchDto.getBillStartNo());
                billCount = batchDto.getBillCount();
            }
            for (int j = 0; j < billCount; j++) {
                // The first bill uses the start number; each later bill adds one, e.g. start 5
                // with count 3 gives 5, 6, 7.
                if (j > 0) {
                    billStartNo += 1;
                }
                // 流水号左补零至10位
                visaSerialNo = String.valueOf(billStartNo);
                // Padding to ten digits, e.g. 123 becomes "0000000123". Longer numbers are left as
                // they are.
                int intLength = 10 - visaSerialNo.length();
                for (int x = 0; x < intLength; x++) {
                    visaSerialNo = "0" + visaSerialNo;
                }
                // Only "T" rechecks each bill and "E" always goes on. A "P" batch keeps vsStatus
                // false, so its bills are all skipped.
                if (iBussinessType.equals("T")) {
                    vsStatus = blInterfaceVsMarkAction.checkVisaCodeValid(
                            dbManager, visaCode, visaSerialNo, prpCmainDto
                                    .getOperatorCode());
                }
                if (iBussinessType.equals("E")) {
                    vsStatus = true;
                }
                if (!vsStatus) {
                    continue;
                }
                prpDuserDto = dbPrpDuser.findByPrimaryKey(prpCmainDto
                        .getOperatorCode());
                // Status "04" is left alone; only status "06" is annulled under the policy
                // operator's user.
                if (visaStatus.equals("04")) {
                    continue;
                } else if (visaStatus.equals("06")) {
                    blInterfaceVsMarkAction.doAnnul(dbManager, visaCode,
                            visaSerialNo, prpDuserDto.getUserCode(), prpDuserDto
                                    .getUserName());
                }
            }
        }
    }
	
	/**
     * 反馈保单联票状态
     * @param dbManager
     * @param policyNo
     * @throws Exception
     */
    public void echoVisa(
            DBManager dbManager,
            String policyNo) throws Exception {

        BLInterfaceVsMarkAction blInterfaceVsMarkAction = new BLInterfaceVsMarkAction();
        boolean vsStatus = false;
        
        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
        
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        PrpDuserDto prpDuserDto = null;
        
        String visaSerialNo = prpCmainDto.getPrintNo();
        
        // A policy with no visa code or print number leaves quietly with nothing written back.
        if (prpCmainDto.getVisaCode() == null || prpCmainDto.getVisaCode().equals("") ||
        		prpCmainDto.getPrintNo() == null || prpCmainDto.getPrintNo().equals("")) {
        	return;
        }
        
        // An invalid print number stops the write-back with a UserException telling the issuer to
        // correct it.
        vsStatus = blInterfaceVsMarkAction.checkVisaCodeValid(dbManager,
                prpCmainDto.getVisaCode(), prpCmainDto.getPrintNo(), prpCmainDto
                        .getOperatorCode());
        prpDuserDto = dbPrpDuser.findByPrimaryKey(prpCmainDto
                .getOperatorCode());

        if (!vsStatus) {
            throw new UserException(-98, -1200, "BLPrpFeedBackAction",
                    "投保时录入的单证流水号不可用，系统建议下发出单员重新修改！");
        }
        // 联票作已使用处理 
        blInterfaceVsMarkAction.doUsed(dbManager,
                prpCmainDto.getVisaCode(), visaSerialNo, policyNo, prpCmainDto
                        .getOperatorCode(), prpDuserDto
                        .getUserName());
    }
    
    
    
    public void echoItemCarVisa(
            DBManager dbManager,
            String policyNo) throws Exception {

        BLInterfaceVsMarkAction blInterfaceVsMarkAction = new BLInterfaceVsMarkAction();
        boolean vsStatus = false;
        
        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
        
        DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
        // Only car item 1 of the policy is read; its dealer-code and signtype fields are used as
        // the visa serial number and visa code.
        PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo, 1L);
        
        String carKindCode = "";
    	String visaSerialNo = ""; 
    	String visaCode = "";
        
        if(prpCitemCarDto!= null)
        {
           carKindCode = prpCitemCarDto.getCarKindCode();
           visaSerialNo = prpCitemCarDto.getCarDealerCode();
           visaCode = prpCitemCarDto.getInsuranceSigntype(); 
        }
        new BLPrpCitemCar();
        
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        PrpDuserDto prpDuserDto = null;
        
        // A missing car item leaves both values empty, so the method returns without checking any
        // visa.
        if (visaCode == null || visaCode.equals("") ||
        		visaSerialNo == null || visaSerialNo.equals("")) {
        	return;
        }
        
        vsStatus = blInterfaceVsMarkAction.checkVisaCodeValid(dbManager,
        		visaCode, visaSerialNo, prpCmainDto
                        .getOperatorCode());
        prpDuserDto = dbPrpDuser.findByPrimaryKey(prpCmainDto
                .getOperatorCode());

        if (!vsStatus) {
            throw new UserException(-98, -1200, "BLPrpFeedBackAction",
                    "投保时录入的单证流水号不可用，系统建议下发出单员重新修改！");
        }
        // 联票作已使用处理 
        blInterfaceVsMarkAction.doUsed(dbManager,
        		visaCode, visaSerialNo, policyNo, prpCmainDto
                        .getOperatorCode(), prpDuserDto
                        .getUserName());
    }

	/**
	 *处理mainSub表
	 * @throws Exception 
	 */
	public void echoMainSub(DBManager dbManager, String businessNo) throws Exception {
	//找到保单的policyNo 然后更新TmainSub 表
		String strWhere = "";
		// echoMainSub relinks sub-policy rows whose mainpolicyno still holds the proposal number
		// (businessNo) so that they point to the issued policy number. Both tables are updated on
		// the caller's DBManager and committed here.
		String strMainProposalno = "";
		String strPolicyno = "";
		String strMainPolicyno = "";
		BLPrpTmainSub blPrpTmainSub = new BLPrpTmainSub();
		DBPrpTmainSub dbPrpTmainSub = new DBPrpTmainSub();
		DBPrpCmainSub dbPrpCmainSub = new DBPrpCmainSub();
		BLPrpCmain blPrpCmain = new BLPrpCmain();
		BLPrpCmain iblPrpCmain = new BLPrpCmain();
		// 单引号转义，防止拼接的SQL被注入
		String safeBusinessNo = businessNo == null ? null : businessNo.replace("'", "''");
		// Doubling single quotes keeps businessNo inside the SQL literal. A null businessNo is
		// concatenated as the text null, so it matches no real proposal row.
		strWhere = "ProposalNo='" + safeBusinessNo + "'";
		// 统一使用这个对象做事务和数据查询所需提交的连接
		DbPool dbpool = new DbPool();
		dbpool.setDBManager(dbManager);
		try {
			
			// 查询总的投保单是否提交成保单了
			blPrpCmain.query(dbpool,strWhere);
			// If the proposal has not become a policy yet, strPolicyno stays an empty string, and
			// both updates below then write an empty mainpolicyno.
			if (blPrpCmain.getSize()>0){
				// 获取保单号
				strPolicyno = blPrpCmain.getArr(0).getPolicyNo();
			}
			//查询总保单下面的子单
			strWhere = "mainpolicyno='" + safeBusinessNo + "'";
			
			blPrpTmainSub.query(dbpool,strWhere);
		
			// The policy number is escaped the same way because it is also concatenated into SQL.
			String safePolicyno = strPolicyno == null ? null : strPolicyno.replace("'", "''");
			//子单更新表
			dbpool.update("update prptmainsub set mainpolicyno='"
					+ safePolicyno+"'where mainpolicyno='"+safeBusinessNo+"'"
						);


			// Both tables are changed through the same dbpool before the single commit, so they
			// are committed together.
			dbpool.update("update prpcmainsub set mainpolicyno='"
					+ safePolicyno+"'where mainpolicyno='"+safeBusinessNo+"'"
						);
	
			// This commit is reached only when every update succeeded. Any exception skips it and
			// is rethrown unchanged.
			dbpool.commitTransaction();
		} catch (Exception e) {
			throw e;
		}
	}//echoMainSub 方法结束
	
	/**
	 * 回写交强险平台
	 * @throws Exception 
	 * @throws UserException 
	 */
	public void echoCISubmit(DbPool dbPool, String businessNo,String businessType,String policyNo) throws Exception, UserException {
		// echoCISubmit dispatches on businessType. "T" sends a proposal confirmation, "P" does
		// nothing, and "E" sends an endorsement, cancellation or withdrawal confirmation. Any
		// other value also does nothing. A null businessType throws NullPointerException at the
		// first equals.
		String context = "";
		String response = "";
		String iRiskCode = "";
		String iComCode = "";
		String carKindCode = "";
		String underWriteFlag = ""; 
		String strConformFlag = "";
		BLEndorse blEndorse = new BLEndorse();
		if(businessType.equals("T")){
			BLProposal blProposal = new BLProposal();
			if(logger.isDebugEnabled()) logger.debug("echoCISubmit(DbPool, String, String, String) - ========businessNo========" + businessNo);//$NON-NLS
			blProposal.getData(dbPool, businessNo);
			//需要判断一次是否传核保平台和是否 摩托车和拖拉机
			boolean utiPowerFlag = true;
			if(logger.isDebugEnabled()) logger.debug("echoCISubmit(DbPool, String, String, String) - ##### size=" + blProposal.getBLPrpTmain().getSize());//$NON-NLS
			//险类
			iRiskCode = blProposal.getBLPrpTmain().getArr(0).getRiskCode();
			// Only risk codes 0507 and 0597 go on to the platform. Every other risk code returns
			// without sending.
			if(iRiskCode.equals("0507")|| iRiskCode.equals("0597")){
			iComCode = blProposal.getBLPrpTmain().getArr(0).getComCode();
			carKindCode = blProposal.getBLPrpTitemCar().getArr(0).getCarKindCode();
			//保单号回写到投保单
			blProposal.getBLPrpTmain().getArr(0).setPolicyNo(policyNo);
			UtiPower utiPower = new UtiPower();
			utiPowerFlag = utiPower.checkCIInsureByBZApp(iRiskCode,iComCode);
			boolean daaFlag = false;
			BLPrpDcompany blPrpDcompany=new BLPrpDcompany();
			UndwrtLogger.printData("\u4ea4\u5f3a\u9669\u4fdd\u5355\u5f52\u5c5e\u673a\u6784:" + iComCode);
			String daaPlatformComCode = blPrpDcompany.getDaaPlatformComCode(iComCode);
			UndwrtLogger.printData("\u4ea4\u5f3a\u9669\u6838\u7b97\u5355\u4f4d\u673a\u6784:" + daaPlatformComCode);
			// 判断是否调用安徽地方城商接口
			daaFlag = blPrpDcompany.isAnhuiDaaPlatformComCode(daaPlatformComCode);
			UndwrtLogger.printData("\u4ea4\u5f3a\u9669\u662f\u5426\u5b89\u5fbd:" + daaFlag);
				// 当有相关权限且和不是摩托车和拖拉机 的才需要调接口
				if(utiPowerFlag){
					// Car kind codes starting with M or J (motorcycles and tractors, per the
					// comment above) are never sent.
					if(!carKindCode.startsWith("M") 
							&& !carKindCode.startsWith("J")){
							
							// daaFlag picks the transport. When it is true, an encoder builds the
							// message, HttpServletClient sends it, and the decoder handles the
							// reply. Otherwise the message goes through CIJQInsureService.
							if(daaFlag){//安徽
								try{
									//组装投保确认的报文
									PolicyValidEncoder policyValidEncoder = new PolicyValidEncoder();
									PolicyValidDecoder policyValidDecoder = new PolicyValidDecoder();
									context = policyValidEncoder.encode(blProposal, "0");
									HttpServletClient client = new HttpServletClient();
									response = client.send(context, iComCode);
									policyValidDecoder.decode(dbPool, blProposal, response, "0");
								}catch(UserException ue){
									ue.printStackTrace();
									throw new UserException(-98,-998,"PolicyValidDecoder","\u6295\u4fdd\u786e\u8ba4\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01"+ue.getErrorMessage());
								}catch(Exception e){
									e.printStackTrace();
									throw new UserException(-98, -4009, "BLPrpFeedBackAction", "\u6295\u4fdd\u786e\u8ba4\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01"+e.getMessage());
								}
							}else{//交强险承保确认接口
								try{
									CIJQInsureService service = CIJQInsureClient.getInstance();
									CIPolicyRequestInDto ciPolicyRequestInDto = new CIPolicyRequestInDto();
									TransDataHelperJQ transDataHelperJQ = new TransDataHelperJQ();
									//检查该单是否已经投保确认交互成功，是，则提示无需投保确认（即重复确认）
									Boolean isProposalConfirm = service.isProposalConfirm(policyNo);
									if(isProposalConfirm){
										throw new UserException(-98, -4009, "BLPrpFeedBackAction", "\u5df2\u7ecf\u6295\u4fdd\u786e\u8ba4\u4ea4\u4e92\u6210\u529f,\u65e0\u9700\u6295\u4fdd\u786e\u8ba4\uff01");
									}
									ciPolicyRequestInDto = transDataHelperJQ.transCIPolicyRequestInData(blProposal, "0");					
									//投保确认					
									CIJQPolicyResponseOutDto ciJQPolicyResponseOutDto = service.proposalConfirm(ciPolicyRequestInDto);					
									//返回码判断			
										if(!ciJQPolicyResponseOutDto.getCiJQInsureValidres_HeadDto().getError_Code().equals("0000")){
									throw new Exception("\u6295\u4fdd\u786e\u8ba4\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff1a"+ciJQPolicyResponseOutDto.getCiJQInsureValidres_HeadDto().getError_Message());
								}
								}catch(UserException ue){
									ue.printStackTrace();
									throw new UserException(-98,-998,"PolicyValidDecoder","\u6295\u4fdd\u786e\u8ba4\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01"+ue.getErrorMessage());
								}catch(Exception e){
									e.printStackTrace();
									throw new UserException(-98, -4009, "BLPrpFeedBackAction", "\u6295\u4fdd\u786e\u8ba4\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01"+e.getMessage());
								}
							}
					}
				}
			}
		}else if(businessType.equals("P")){
			
		}else if(businessType.equals("E")){
			// The endorsement path checks only risk code 0507, unlike the proposal path, which
			// also accepts 0597.
			blEndorse.getData(dbPool, businessNo);
			iRiskCode = blEndorse.getBLPrpPhead().getArr(0).getRiskCode();
			boolean utiPowerFlag = true;
			if(iRiskCode.equals("0507")){
				iRiskCode = blEndorse.getBLPrpPhead().getArr(0).getRiskCode();
				iComCode = blEndorse.getBLPrpPhead().getArr(0).getComCode();
				// 核保平台权限
				UtiPower utiPower = new UtiPower();
				utiPowerFlag = utiPower.checkCIInsureByBZApp(iRiskCode, iComCode);
				
				String endorType = blEndorse.getBLPrpPhead().getArr(0).getEndorType();
				underWriteFlag = blEndorse.getBLPrpPhead().getArr(0)
						.getUnderWriteFlag();
				// An underWriteFlag of "4" gives conform flag "0", and any other value, including
				// null, gives "1". The same flag goes to both the encoder and the decoder, or to
				// transCIEndorConfirmRequestInData.
				if ("4".equals(underWriteFlag)) {
					strConformFlag = "0";
				} else {
					strConformFlag = "1";
				}
				if(utiPowerFlag){
					// "61" must match exactly, but "57" matches anywhere in endorType. For
					// example, "5703" is skipped as well. A null endorType would throw on indexOf.
					if("61".equals(endorType) ||endorType.indexOf("57") > -1){
						// 这些批改类型不上传平台
					}else {
						BLPrpCitemCar blPrpCitemcar = new BLPrpCitemCar();
						// The car kind is read from the policy's item rows through the
						// endorsement's policy number, because the endorsement head carries no car
						// data.
						blPrpCitemcar.getData(dbPool, blEndorse.getBLPrpPhead().getArr(0).getPolicyNo());
						carKindCode = blPrpCitemcar.getArr(0).getCarKindCode();
						// 摩托车和拖拉机不上传
						if(!carKindCode.startsWith("M") && !carKindCode.startsWith("J")){
							
							// 判断是否调用安徽地方城商接口
							boolean daaFlag = false;
							
							BLPrpDcompany blPrpDcompany=new BLPrpDcompany();
							String daaPlatformComCode = blPrpDcompany.getDaaPlatformComCode(iComCode);
							daaFlag = blPrpDcompany.isAnhuiDaaPlatformComCode(daaPlatformComCode);
							if(daaFlag){//安徽
								// Cancellation needs endorType to be exactly "19". Withdrawal
								// matches any endorType containing "21", and every other type is
								// treated as an ordinary endorsement.
								if(endorType.equals("19")){
									//注销
									try{
										PolicyCancelEncoder policyCancelEncoder = new PolicyCancelEncoder();
										PolicyCancelDecoder policyCancelDecoder = new PolicyCancelDecoder();
										context = policyCancelEncoder.encode(blEndorse);
										HttpServletClient client = new HttpServletClient();
										response = client.send(context, iComCode);
										policyCancelDecoder.decode(dbPool, blEndorse, response);
									}catch(UserException ue){
										ue.printStackTrace();
										throw new UserException(-98,-998,"PolicyValidDecoder","\u6ce8\u9500\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01"+ue.getErrorMessage());
									}
									catch(Exception e){
										e.printStackTrace();
										throw new UserException(-98,-4009,"BLPrpFeedBackAction","\u6295\u4fdd\u786e\u8ba4\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01");
									}
								}else if(endorType.indexOf("21") > -1){
									//退保
									try{
										PolicyWithDrawEncoder policyWithDrawEncoder = new PolicyWithDrawEncoder();
										PolicyWithDrawDecoder policyWithDrawDecoder = new PolicyWithDrawDecoder();
										context = policyWithDrawEncoder.encode(blEndorse);
										HttpServletClient client = new HttpServletClient();
										response = client.send(context, iComCode);
										policyWithDrawDecoder.decode(dbPool, blEndorse, response);
									}catch(UserException ue){
										ue.printStackTrace();
										throw new UserException(-98,-998,"PolicyValidDecoder","\u5168\u5355\u9000\u4fdd\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01"+ue.getErrorMessage());
									}catch(Exception e){
										e.printStackTrace();
										throw new UserException(-98,-4009,"\u9000\u4fddBLPrpFeedBackAction","\u5168\u5355\u9000\u4fdd\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01");
									}
								}else{
									// 批改
									try{
										EndorseValidEncoder endorseValidEncoder = new EndorseValidEncoder();
										EndorseValidDecoder endorseValidDecoder = new EndorseValidDecoder();
										context = endorseValidEncoder.encode(blEndorse, strConformFlag);
										HttpServletClient client = new HttpServletClient();
										response = client.send(context, iComCode);
										endorseValidDecoder.decode(dbPool, blEndorse, response, strConformFlag);
									}catch(UserException ue){
										ue.printStackTrace();
										throw new UserException(-98,-998,"\u6ce8\u9500PolicyValidDecoder","\u6279\u6539\u786e\u8ba4\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01"+ue.getErrorMessage());
									}catch(Exception e){
										e.printStackTrace();
										throw new UserException(-98,-998,"\u6ce8\u9500BLPrpFeedBackAction","\u6279\u6539\u786e\u8ba4\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01");
									}
								}
							}else{//非安徽
								// Outside Anhui, cancellation still uses the HTTP encoder path.
								// Only withdrawal and ordinary endorsements switch to
								// CIJQInsureService.
								if(endorType.equals("19")){
									//注销
									try{
										PolicyCancelEncoder policyCancelEncoder = new PolicyCancelEncoder();
										PolicyCancelDecoder policyCancelDecoder = new PolicyCancelDecoder();
										context = policyCancelEncoder.encode(blEndorse);
										HttpServletClient client = new HttpServletClient();
										response = client.send(context, iComCode);
										policyCancelDecoder.decode(dbPool, blEndorse, response);
									}catch(UserException ue){
										ue.printStackTrace();
										throw new UserException(-98,-998,"PolicyValidDecoder","\u6ce8\u9500\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01"+ue.getErrorMessage());
									}catch(Exception e){
										e.printStackTrace();
										throw new UserException(-98,-4009,"BLPrpFeedBackAction","\u6295\u4fdd\u786e\u8ba4\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01");
									}
								}else if(endorType.indexOf("21") > -1){
									//退保
									try{
										CIJQInsureService service = CIJQInsureClient.getInstance();
										CITEndorConfirmRequestInDto ciTEndorConfirmRequestInDto = new CITEndorConfirmRequestInDto();
										TransDataHelperJQ transDataHelperJQ = new TransDataHelperJQ();
										ciTEndorConfirmRequestInDto = transDataHelperJQ.transCITEndorConfirmRequestInData(blEndorse);
										CIJQTEndorConfirmResponseOutDto ciJQTEndorConfirmResponseOutDto = service.t_endorseConfirm(ciTEndorConfirmRequestInDto);
										// As with the proposal path, a code other than "0000" is
										// thrown as Exception. The second catch then drops that
										// message and reports only the fixed text.
										if(!ciJQTEndorConfirmResponseOutDto.getCiJQTEndorValidRes_HeadDto().getError_Code().equals("0000")){
											throw new Exception(ciJQTEndorConfirmResponseOutDto.getCiJQTEndorValidRes_HeadDto().getError_Message());
										}
									}catch(UserException ue){
										ue.printStackTrace();
										throw new UserException(-98,-998,"t_endorseConfirm","\u5168\u5355\u9000\u4fdd\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01"+ue.getErrorMessage());
									}catch(Exception e){
										e.printStackTrace();
										throw new UserException(-98,-4009,"\u9000\u4fddBLPrpFeedBackAction","\u5168\u5355\u9000\u4fdd\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01");
									}
								}else{
									//批改
									try{
										CIJQInsureService service = CIJQInsureClient.getInstance();
										CIEndorConfirmRequestInDto ciEndorConfirmRequestInDto = new CIEndorConfirmRequestInDto();
										TransDataHelperJQ transDataHelperJQ = new TransDataHelperJQ();
										ciEndorConfirmRequestInDto = transDataHelperJQ.transCIEndorConfirmRequestInData(blEndorse, strConformFlag);
										CIJQEndorConfirmResponseOutDto ciJQEndorConfirmResponseOutDto = service.endorseConfirm(ciEndorConfirmRequestInDto);
										
										if(!ciJQEndorConfirmResponseOutDto.getCiJQEndorValidRes_HeadDto().getError_Code().equals("0000")){
											throw new Exception(ciJQEndorConfirmResponseOutDto.getCiJQEndorValidRes_HeadDto().getError_Message());
										}
									}catch(UserException ue){
										ue.printStackTrace();
										throw new UserException(-98,-998,"endorseConfirm","\u6279\u6539\u786e\u8ba4\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01"+ue.getErrorMessage());
									}catch(Exception e){
										e.printStackTrace();
										throw new UserException(-98,-998,"BLPrpFeedBackAction","\u6279\u6539\u786e\u8ba4\u5e73\u53f0\u4ea4\u4e92\u5931\u8d25\uff01");
									}
								}
							}
						}
					}
				}
			}
		}
	}//echoCISubmit 结束
	
	/**
	 * 判断危险单位代码是否为新生成的
	 * @param policyNo
	 * @param endorseNo
	 * @param dangerNo
	 * @param dbManager
	 * @return int 为0表示不是新的
	 * @throws Exception
	 */
	private int judgeIsNewDangerNo(String policyNo,String endorseNo,int dangerNo,DBManager dbManager) throws Exception{
		
			// judgeIsNewDangerNo returns dangerNo when that danger unit is absent from the
			// previous state, and 0 otherwise. For the first endorsement, the previous state is
			// the policy's danger unit table. For later endorsements, it is the rows of the
			// endorsement before this one. A dangerNo of 0 always returns 0, so that value cannot
			// be told apart from "not new".
			BLReinsPTrialAction blReinsPTrialAction=new BLReinsPTrialAction();
			boolean isFirstEndorse=blReinsPTrialAction.isFirstEndor(endorseNo, policyNo, dbManager);
			int newDangerNo=0;
			if(isFirstEndorse){//首次批改
				DBPrpCdangerUnit dbPrpCdangerUnit=new DBPrpCdangerUnit(dbManager);
				
				PrpCdangerUnitDto prpCdangerUnitDto=dbPrpCdangerUnit.findByPrimaryKey(policyNo, dangerNo);
				if(prpCdangerUnitDto==null){
					newDangerNo=dangerNo;
				}
			}else{
				DBPrpPdangerUnit dbPrpPdangerUnit=new DBPrpPdangerUnit(dbManager);
				DBPDangerUnit dbPDangerUnit=new DBPDangerUnit();
				String preEndorseNo=dbPDangerUnit.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
				// The lookup uses preEndorseNo as returned. If it refers to no endorsement rows,
				// the result is null and the unit counts as new.
				PrpPdangerUnitDto prpPdangerUnitDto=dbPrpPdangerUnit.findByPrimaryKey(preEndorseNo, dangerNo);
				if(prpPdangerUnitDto==null){
					newDangerNo=dangerNo;
				}
			}
			return newDangerNo;
	}//judgeIsNewDangerNo结束
	
}
