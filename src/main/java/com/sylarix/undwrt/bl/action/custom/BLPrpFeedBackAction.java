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
	
}
