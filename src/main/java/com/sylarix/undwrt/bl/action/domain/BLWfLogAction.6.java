package com.sylarix.undwrt.bl.action.domain;
import com.sylarix.ciplatform.prpall.schema.custom.PrpParaListSchema;
import com.sylarix.msg.bl.action.custom.BLMsgAction;
import com.sylarix.platform.dto.domain.PrpDcodeDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcode;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.dto.domain.PrpLprepayDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLprepay;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.reins.in.dto.domain.PrpReinsVerifyDto;
import com.sylarix.reins.in.resource.dtofactory.domain.DBPrpReinsVerify;
import com.sylarix.reins.out.bl.facade.BLDangerFacade;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLPrpFeedBackAction;
import com.sylarix.undwrt.bl.action.custom.BLPrpallAction;
import com.sylarix.undwrt.bl.action.custom.BLReinsAction;
import com.sylarix.undwrt.bl.action.custom.BLWorkFlowAction;
import com.sylarix.undwrt.bl.facade.BLPrpallFacade;
import com.sylarix.undwrt.bl.facade.BLReinsFacade;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWflogStore;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.utility.error.UserException;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Workflow-log action that moves an underwriting, approval or claim-adjustment flow to its next
 * node, and on the last node writes back results, archives the logs and calls the reinsurance, CI
 * and message interfaces.
 */
public class BLWfLogAction extends BLWfLogActionBase{
	/** 险种代码 **/
	private String riskCode;
	/** 机构代码 **/
	private String comCode;
	/** 核批标志 **/
	private String status;
	/** 核批人代码 **/
	private String underWriteCode;
	/** 核批日期 **/
	private DateTime underWriteDate;
	/** 单证类型 **/
	private char certiType;
	/** 节点类型 **/
	private String nodeType;
	
	/**
	 * Only the value "1" switches end-node detection from the node model to the HBVerifyLevel and
	 * HPVerifyLevel code tables.
	 */
	private String verifySwitch;
	
    /**
	 * 审核/核保/理算 提交至下一个节点
	 * @param dbManager 数据库管理
	 * @param iFlowID 流水号
	 * @param iModelNo 模型号
	 * @param iNodeNo 节点号
	 * @param iCertiType 单证类型
	 * @param iBusinessNo 业务代码
	 * @param iFlowStatus 工作流状态
	 * @param iFlag 核保标识("0" 或 "1")
	 * @param iUserCode 操作人员
	 * @param iHandleCode 当前处理人代码
	 * @param YZRiskCode 生成新日志所用的险种代码
	 * @return blnReturn  操作结果 
	 * @throws Exception
	 */
	public boolean submitYZRiskCode (DBManager dbManager,
								String iFlowID,
								int iModelNo,
								int iNodeNo,
								String iCertiType,
								String iBusinessNo,
								String iFlowStatus,
								String iFlag,
								String iUserCode,
								String iHandleCode,
								String YZRiskCode ) throws UserException,SQLException,Exception{
        	//定义返回值
		boolean blnReturn = false;
		String strWherePart = "";
		int intCount = 0;
		// Only the first character of the certificate type drives the switch and write-back calls,
		// so an empty iCertiType throws here, before any database work.
		char chCertiType = iCertiType.charAt(0);

		DBWfLog dbWfLogOld = new DBWfLog(dbManager);
		DBWfLog dbWfLogNew = new DBWfLog(dbManager);
		DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
		DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
		DBPrpPhead dbPrpPhead =new DBPrpPhead(dbManager);
		DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
		DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);	
		DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);

		PrpPmainDto prpPmainDto = new PrpPmainDto();
		PrpDuserDto prpDuserDto = new PrpDuserDto();	

		BLPrpFeedBackAction blPrpFeedBackAction = new BLPrpFeedBackAction();	
		BLWorkFlowAction blWorkFlowAction = new BLWorkFlowAction();

		WfLogDto wfLogOldDto = new WfLogDto();
		WfLogDto wfLogNewDto = new WfLogDto();
		String strUnderWriteCode = "";
		DateTime underWriteDate = new DateTime();
		// Keeps only the first 10 characters of the current time, so the underwrite date carries
		// the day and no time of day.
		underWriteDate = new DateTime(DateTime.current().toString().substring(0, 10));
		String strBusinessSource = "prp";
		
		//条件
		strWherePart = "FlowID='"+escapeLiteral(iFlowID.trim())+"'";
		try{
			//处理核保日志信息
			intCount = dbWfLogOld.getCount(strWherePart);
			// The log count is taken as the log number of the latest entry, so the old log is the
			// one with the highest number before a new one is added.
			wfLogOldDto = dbWfLogOld.findByPrimaryKey(iFlowID, intCount);
			
			UndwrtLogger.printData("[生成新日志generate 执行前 ]"+"\t"+iFlowID);
			
	        //增加产生一条新的工作日志
			this.generateYZRiskCode(dbManager, iFlowID, iModelNo, iNodeNo, iFlowStatus, iHandleCode, YZRiskCode);
			
			UndwrtLogger.printData("[生成新日志generate 执行后 ]"+"\t"+iFlowID);

			// Assumes generateYZRiskCode added exactly one log, numbered count + 1. If it adds
			// none or several, the new log read below is the wrong row or missing.
			intCount = intCount + 1;
			
			UndwrtLogger.printData("[dbWfLogNew.findByPrimaryKey( 执行前 ]"+"\t"+iFlowID+intCount);
			wfLogNewDto = dbWfLogNew.findByPrimaryKey(iFlowID, intCount);
			UndwrtLogger.printData("[dbWfLogNew.findByPrimaryKey( 执行后 ]"+"\t"+iFlowID+intCount);
			
			//判断是否还需进行下一个节点
			UndwrtLogger.printData("[blWfNodeAction.checkEndflag 执行前 ]"+"\t"+iFlowID+intCount);
			boolean blnResult = false;
			
			//判断是否启用验证
			if("1".equals(verifySwitch) && (
					"T".equals(iCertiType)
					|| "E".equals(iCertiType)
					|| "C".equals(iCertiType)
					|| "Y".equals(iCertiType))){
				DBPrpDcode dbPrpDcode = new DBPrpDcode(dbManager);
				PrpDcodeDto prpDcodeDto = null;
				if("T".equals(iCertiType)
				|| "E".equals(iCertiType)){
					prpDcodeDto = dbPrpDcode.findByPrimaryKey("HBVerifyLevel", iNodeNo + "");
				} else {
					prpDcodeDto = dbPrpDcode.findByPrimaryKey("HPVerifyLevel", iNodeNo + "");
				}
				if("1".equals(prpDcodeDto.getFlag())){
					blnResult = true;
				}
			} else {
				BLSWfNodeAction blWfNodeAction = new BLSWfNodeAction();
				blnResult = blWfNodeAction.checkEndflag(dbManager, iModelNo, iNodeNo);
			}
			
			
			UndwrtLogger.printData("[blWfNodeAction.checkEndflag 执行后 ]"+"\t"+iFlowID+intCount);
			
			//如果不是最后节点，则回写
			if(!blnResult){		
				// Not the last node. The first node writes back status "2" with the submitter as
				// underwriter. Later nodes write "9" only when the new log's status is not "0" and
				// it is the second log or follows node 1.
				nodeType = "0";
				
				if (iNodeNo == 1){
				    strUnderWriteCode = iUserCode;
				    //首节点回写提交状态
				    blPrpFeedBackAction.echo(dbManager, chCertiType, iBusinessNo, "2", strUnderWriteCode, underWriteDate ,"1",strBusinessSource);
				    
				}else if (!wfLogNewDto.getNodeStatus().equals("0") && (wfLogNewDto.getLogNo() == 2 || wfLogOldDto.getNodeNo() == 1)){
					//回写提交状态
					blPrpFeedBackAction.echoSubmit(dbManager, chCertiType, iBusinessNo, "9", strBusinessSource);
				}
			}else{
				//最后节点
				nodeType = "1";
				
				String reinsFlag = "";
				String strCondition = "";
				FeoEnquiryDto feoEnquiryDto = null;
                
				 //分入业务须经再保确认通过，才可以审核
				if (blPrpFeedBackAction.isReinsCeded(iBusinessNo,iCertiType) && !iCertiType.trim().equals("C")){
		
					DBPrpReinsVerify dbPrpReinsVerifyDto = new DBPrpReinsVerify(dbManager);
					PrpReinsVerifyDto prpReinsVerifyDto= new PrpReinsVerifyDto();
					prpReinsVerifyDto =dbPrpReinsVerifyDto.findByPrimaryKey(iBusinessNo);
					if(prpReinsVerifyDto ==null) {
						throw new Exception("该分入业务未提交再保确认");
					}
					String ReinsState=prpReinsVerifyDto.getReinsState();
					if(!ReinsState.equals("1")){
						throw new Exception("该分入业务未经再保确认通过,不能审核");
					}
				}
				
				if (iCertiType.trim().equals("T")){//投保单
					strCondition = "proposalNo = '"+escapeLiteral(iBusinessNo)+"'";
					BLReinsAction blReinsAction = new BLReinsAction();
					feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
					
					PrpTmainDto prpTmainDto =dbPrpTmain.findByPrimaryKey(iBusinessNo);
					riskCode =  prpTmainDto.getRiskCode();
					comCode = prpTmainDto.getComCode();
					String verifyFlag="";
					
					if(feoEnquiryDto!=null){
						verifyFlag = feoEnquiryDto.getVerifyFlag();
						// A linked enquiry passes only with verify flag "5", "3" or empty. No
						// enquiry at all also passes.
						if(!verifyFlag.equals("5") && !verifyFlag.equals("3") && !verifyFlag.equals("")){
							throw new Exception("该业务的询价单未经再保处理,不能审核通过");
						}
					}
				}
				if (iCertiType.trim().equals("P")){//保单
					
					strCondition = "policyNo = '"+escapeLiteral(iBusinessNo)+"'";
					BLReinsAction blReinsAction = new BLReinsAction();
					feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);

					String verifyFlag="";
					
					if(feoEnquiryDto!=null){
						verifyFlag = feoEnquiryDto.getVerifyFlag();
						if(!verifyFlag.equals("5") && !verifyFlag.equals("3") && !verifyFlag.equals("")){
							throw new Exception("该业务的询价单未经再保处理,不能审核通过");
						}
					}
				}
				if (iCertiType.trim().equals("E")){//批单
					DBPrpPmain dbPrpPmain =new DBPrpPmain(dbManager);
					prpPmainDto =new PrpPmainDto();
					prpPmainDto = dbPrpPmain.findByPrimaryKey(iBusinessNo);
					reinsFlag = prpPmainDto.getReinsFlag().trim();
					strCondition = "endorseNo = '"+escapeLiteral(iBusinessNo)+"'";
					riskCode = prpPmainDto.getRiskCode();
					comCode = prpPmainDto.getComCode();
					BLReinsAction blReinsAction = new BLReinsAction();
					feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
				
					String verifyFlag="";
			
					if(feoEnquiryDto!=null){
						verifyFlag = feoEnquiryDto.getVerifyFlag();
						if(!verifyFlag.equals("5") && !verifyFlag.equals("3") && !verifyFlag.equals("")){
							throw new Exception("该业务的询价单未经再保处理,不能审核通过");
						}
					}

				}
				if (iCertiType.trim().equals("C")){//赔款
					PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
					prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(iBusinessNo);

					FeoEnquiryDto feoEnquiryDtoP = new FeoEnquiryDto();
					// Enquiry type 'P' selects the policy's own enquiry. Its deductible text
					// decides whether the claim's own enquiry has to be checked.
					strCondition = "policyNo = '"+escapeLiteral(prpLcompensateDto.getPolicyNo())+"' and ENQUIRYTYPE='P' ";
					BLReinsAction blReinsAction = new BLReinsAction();
					//获取保单的临分询价信息
					feoEnquiryDtoP = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
					
					strCondition = " CONNECTIONNO = '"+escapeLiteral(iBusinessNo)+"'";
					feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
				
					String verifyFlag="";
					
					//如果保单已经临分，赔款才需进行临分互斥
					if(feoEnquiryDto!=null && feoEnquiryDtoP.getDeductibleText()!=null && !"".equals(feoEnquiryDtoP.getDeductibleText())){
						verifyFlag = feoEnquiryDto.getVerifyFlag();
						if(!verifyFlag.equals("5") && !verifyFlag.equals("3") ){
							if(verifyFlag.equals("")){
								throw new Exception("该业务的临分免赔额未生成询价单,不能审核通过");
							}else{
								throw new Exception("该业务的临分免赔额未经再保处理,不能审核通过");
							}
					
						}
					}
					//判断赔款的询价单
					strCondition = " compensateno='" + escapeLiteral(iBusinessNo) + "' and enquirytype='C'";
					feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition,dbManager);
					// The claim's own type 'C' enquiry counts only when it carries a compensation
					// number. It then needs flag "3" or "5".
					if (feoEnquiryDto != null && feoEnquiryDto.getCompensateno()!=null && !"".equals(feoEnquiryDto.getCompensateno())) {
						verifyFlag = feoEnquiryDto.getVerifyFlag();
						if (!"3".equals(verifyFlag) && !"5".equals(verifyFlag)) {
							throw new Exception("该业务的询价单未经再保处理,不能审核通过");
						}
					}
				}
								
				//标识为"0"时，取单证的审批人代码
				if(iFlag.equals("0")){
					switch(chCertiType){
						case 'T':
							PrpTmainDto prpTmainDto = new PrpTmainDto();
							prpTmainDto = dbPrpTmain.findByPrimaryKey(iBusinessNo);
							strUnderWriteCode = prpTmainDto.getApproverCode();
							break;
						case 'P':
							PrpCmainDto prpCmainDto = new PrpCmainDto();
							prpCmainDto = dbPrpCmain.findByPrimaryKey(iBusinessNo);
							strUnderWriteCode = prpCmainDto.getApproverCode();
							break;
						case 'E':
							PrpPheadDto prpPheadDto = new PrpPheadDto();
							prpPheadDto = dbPrpPhead.findByPrimaryKey(iBusinessNo);
							strUnderWriteCode = prpPheadDto.getApproverCode();							
							break;
						case 'Y':
							PrpLprepayDto prpLprepayDto = new PrpLprepayDto();
							prpLprepayDto = dbPrpLprepay.findByPrimaryKey(iBusinessNo);
							strUnderWriteCode = prpLprepayDto.getApproverCode();							
							break;
						case 'C':
							PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
							prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(iBusinessNo);
							strUnderWriteCode = prpLcompensateDto.getApproverCode();		
							break;	
					}
				}
				if(iFlag.equals("1")){
					strUnderWriteCode = iUserCode;
				}
				
				prpDuserDto = new PrpDuserDto();
				if (strUnderWriteCode==null || strUnderWriteCode.equals("") ){
				   strUnderWriteCode = iUserCode;
				}
				prpDuserDto = dbPrpDuser.findByPrimaryKey(strUnderWriteCode);
				wfLogOldDto.setOperatorCode(strUnderWriteCode);
				wfLogOldDto.setOperatorName(prpDuserDto.getUserName());
				dbWfLogOld.update(wfLogOldDto);
				
				//结束工作流
				blWorkFlowAction.close(dbManager, iFlowID);
				
				if(chCertiType=='T' || chCertiType=='P' || chCertiType=='E'){
					 UndwrtLogger.printData("[核保、核批工作流转储 开始---]");
					 
					 DBWflogStore dbWflogStore = new DBWflogStore(dbManager);
					 
					 UndwrtLogger.printData("[查询原始工作流 开始---]");
					 // Copies every log of the business into the store table first and deletes
					 // them afterwards. Reversing the order would lose the rows. Only T, P and E
					 // are archived.
					 Collection wflogDtoCollection = findByConditions(dbManager, " businessno='"+escapeLiteral(iBusinessNo)+"'");
					 UndwrtLogger.printData("[查询原始工作流 结束---]");
					 
					 UndwrtLogger.printData("[工作流转入wflogStore表 开始---]");
					 Collection wflogStoreDtoCollection = dbWflogStore.convertToWflogStoreDtoCollection(wflogDtoCollection);
					 dbWflogStore.insertAll(wflogStoreDtoCollection);
					 UndwrtLogger.printData("[工作流转入wflogStore表 结束---]");
					 
					 UndwrtLogger.printData("[删除原始工作流 开始---]");
					 dbWfLogOld.deleteByConditions(" businessno='"+escapeLiteral(iBusinessNo)+"'");
					 UndwrtLogger.printData("[删除原始工作流 结束---]");
		          
					 UndwrtLogger.printData("[核保、核批工作流转储 结束]");
				}
				//回写核保实收
				if(iFlag.equals("0")){
					blPrpFeedBackAction.echo(dbManager, chCertiType, iBusinessNo, "3", strUnderWriteCode, underWriteDate ,"0",strBusinessSource);
				}
				
				//回写核赔通过
				if(iFlag.equals("1")){
					blPrpFeedBackAction.echo(dbManager, chCertiType, iBusinessNo, "1", strUnderWriteCode, underWriteDate ,"0",strBusinessSource);
				}

				if (iCertiType.trim().equals("T")){
			         DBPrpTmain dbPrpTmainTemp =new DBPrpTmain(dbManager);
			         PrpTmainDto prpTmainDtoTemp =new PrpTmainDto();
			         prpTmainDtoTemp =dbPrpTmainTemp.findByPrimaryKey(iBusinessNo);
			         String riskCodeCI =prpTmainDtoTemp.getRiskCode();
					
					 // For these risk codes the compulsory record generated from the proposal also
					 // gets its danger units, simulated reinsurance and an acceptance write-back.
					 if (prpTmainDtoTemp!=null && ("0507".equals(riskCodeCI) || "0577".equals(riskCodeCI)|| "0587".equals(riskCodeCI))){
						 //根据投保单取得强制生成的承保记录
						 BLPrpallAction blPrpallAction = new BLPrpallAction();
						 String strQiangZhiNo ="";
						 // Passes the status list as quoted SQL text: '0','2','9'.
						 strQiangZhiNo = blPrpallAction.getMainSubNo(iBusinessNo, "T", "'0','2','9'", dbManager);

						 if (strQiangZhiNo!=null && !strQiangZhiNo.equals("")){
							 //取得强制险的危险单位信息
						     BLDangerFacade blDangerFacade = new BLDangerFacade();
						     blDangerFacade.getTDangerInfo(strQiangZhiNo);
						     
						     //根据单号，单证类型，取得主表中的数据
						     BLPrpallFacade blPrpallFacade = new BLPrpallFacade();
						     PrpTmainDto prpTmainDto = blPrpallFacade.getPrpTmain(strQiangZhiNo, "T");
	
						     //完成再保处理
						     BLReinsFacade blReinsFacade =new BLReinsFacade();
						     blReinsFacade.simulateRepolicyByDangerNo(strQiangZhiNo,prpTmainDto.getClassCode(),"T");
	
						     //承保回写
					    	 blPrpFeedBackAction.echo(dbManager, chCertiType, strQiangZhiNo, "1", strUnderWriteCode, underWriteDate ,"0",strBusinessSource);
						 }
						 UndwrtLogger.printData("准备进入保单主信息回写数据方法,业务号为:"+iBusinessNo);
						 blPrpFeedBackAction.echoMainSub(dbManager, iBusinessNo);
						 UndwrtLogger.printData("保单主子表数据回写结束");
		             }
				}

				if(iFlag.equals("0")){
					status =  "3";
				}else if(iFlag.equals("1")){
					status =  "1";
				}

				underWriteCode = strUnderWriteCode;
				this.underWriteDate = underWriteDate;
				certiType = chCertiType;
				
				//CI模块接口
				if (iCertiType.trim().equals("T") || iCertiType.trim().equals("E")){
					PrpParaListSchema prpParaListSchema = new PrpParaListSchema();
					prpParaListSchema.setComCode(comCode);
					prpParaListSchema.setRiskCode(riskCode);
				    prpParaListSchema.setCertiType(certiType+"");
				    prpParaListSchema.setBusinessNo(iBusinessNo);
				    String endorType = "";
				    if(iCertiType.trim().equals("E")){
				    	PrpPheadDto prpPheadDto = new PrpPheadDto();
				        prpPheadDto = dbPrpPhead.findByPrimaryKey(iBusinessNo);
				        endorType = prpPheadDto.getEndorType();
				    }

				    //批改类型为86、85时不调用CI平台
				    if(!endorType.equals("86") && !endorType.equals("85")){
				    	callCIPlat(prpParaListSchema,dbManager);
				    }
		        }
			}

			// Set again so these fields are filled on the non-final path as well.
			underWriteCode = strUnderWriteCode;
		    certiType=chCertiType;
		    // A failure to send the message is printed and swallowed, so it never stops the flow
		    // submission.
		    try{
		    	String runFlag = AppConfig.get("sysconst.MSG_RUN_FLAG");
		    	if ("1".equals(runFlag)){
		    		BLMsgAction blMsgAction = new BLMsgAction();
		    		blMsgAction.send(dbManager, wfLogNewDto, wfLogOldDto, blnResult);
		    	}
		    }catch(Exception e){
		    	e.printStackTrace();
		    }
		
			//返回值
			return blnReturn;
		}catch(UserException ue){
			throw ue;
		}catch(SQLException se) {
			throw se;
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * 将字符串中的单引号转义，用于拼接SQL字符串常量
	 */
	private static String escapeLiteral(String value) {
		// Doubles each single quote so the value stays inside one SQL string literal. Example: a'b
		// becomes a''b. Null stays null.
		return value == null ? null : value.replaceAll("'", "''");
	}
}
