package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.bz.client.HttpServletClient;
import com.sylarix.common_prpall.dto.CIEndorConfirmRequestInDto;
import com.sylarix.common_prpall.dto.CIPolicyRequestInDto;
import com.sylarix.common_prpall.dto.CITEndorConfirmRequestInDto;
import com.sylarix.daaplatform.client.CIJQInsureClient;
import com.sylarix.daaplatform.util.TransDataHelperJQ;
import com.sylarix.indiv.ci.interf.EndorseValidDecoder;
import com.sylarix.indiv.ci.interf.EndorseValidEncoder;
import com.sylarix.indiv.ci.interf.PolicyCancelDecoder;
import com.sylarix.indiv.ci.interf.PolicyCancelEncoder;
import com.sylarix.indiv.ci.interf.PolicyValidDecoder;
import com.sylarix.indiv.ci.interf.PolicyValidEncoder;
import com.sylarix.indiv.ci.interf.PolicyWithDrawDecoder;
import com.sylarix.indiv.ci.interf.PolicyWithDrawEncoder;
import com.sylarix.prpall.blsvr.cb.BLPrpCitemCar;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.blsvr.tb.BLProposal;
import com.sylarix.prpall.blsvr.tb.BLPrpTmainSub;
import com.sylarix.prpall.dbsvr.cb.DBPrpCmainSub;
import com.sylarix.prpall.dbsvr.tb.DBPrpTmainSub;
import com.sylarix.prpalljq.endorseConfirm.dto.domain.CIJQEndorConfirmResponseOutDto;
import com.sylarix.prpalljq.proposalConfirm.dto.domain.CIJQPolicyResponseOutDto;
import com.sylarix.prpalljq.t_endorseConfirm.dto.domain.CIJQTEndorConfirmResponseOutDto;
import com.sylarix.prpalljqservice.CIJQInsureService;
import com.sylarix.reins.common.resource.dtofactory.custom.DBPDangerUnit;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerUnit;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.utiall.blsvr.BLPrpDcompany;
import com.sylarix.utility.UtiPower;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Writes results back after a proposal or endorsement is accepted. It relinks sub policies to the
 * main policy number and sends compulsory motor insurance confirmations to the platform.
 */
public class BLPrpFeedBackAction {

	private static final Log logger = LogFactory.getLog(BLPrpFeedBackAction.class);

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
}//class_end
