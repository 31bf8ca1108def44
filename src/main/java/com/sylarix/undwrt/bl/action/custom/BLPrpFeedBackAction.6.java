package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.claim.bl.facade.BLPrpLcompensateFacade;
import com.sylarix.platform.bl.facade.BLPrpDriskConfigFacade;
import com.sylarix.prpall.blsvr.cb.BLPolicy;
import com.sylarix.prpall.blsvr.cb.BLPolicyOrigin;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.blsvr.misc.BLPrpCommission;
import com.sylarix.prpall.blsvr.misc.BLPrpCommissionDetail;
import com.sylarix.prpall.blsvr.misc.BLPrpMiddleCost;
import com.sylarix.prpall.blsvr.tb.BLProposalPolicy;
import com.sylarix.prpall.blsvr.tb.BLPrpTmain;
import com.sylarix.prpall.blsvr.tb.BLPrpTrenewal;
import com.sylarix.prpall.dbsvr.cb.DBPrpCmainOrigin;
import com.sylarix.prpall.dbsvr.pg.DBPrpPmain;
import com.sylarix.prpall.dto.domain.PrpCPmainDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpCmainTractorSubDto;
import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpTmainTractorSubDto;
import com.sylarix.prpall.pubfun.PubTools;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmainTractorSub;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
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
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.facade.BLPrpDrenewalTraceFacade;
import com.sylarix.undwrt.dto.domain.PrpDrenewalTraceDto;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.undwrt.util.CarPlatSend;
import com.sylarix.undwrt.util.CommitUndToPrpins;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;
import com.sylarix.utility.string.ChgDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Post-underwriting write-back for one business record; iBussinessType selects the flow: "T"
 * proposal, "P" policy, "E" endorsement, "C" compensation. All database work goes through the
 * caller's dbManager, so commit and rollback belong to the caller.
 */
public class BLPrpFeedBackAction {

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
		        		prpCmainTractorSubDto.setRealtionStartDate(new DateTime(DateTime.current().toString(),16));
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
}
