package com.sylarix.undwrt.bl.action.custom;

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
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.prpall.blsvr.cb.BLCPolicy;
import com.sylarix.prpall.blsvr.cb.BLGJBHPolicy;
import com.sylarix.prpall.blsvr.cb.BLGJPolicy;
import com.sylarix.prpall.blsvr.cb.BLPolicy;
import com.sylarix.prpall.blsvr.cb.BLPrpCPplan;
import com.sylarix.prpall.blsvr.cb.BLPrpCPplanCoins;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.blsvr.cb.BLPrpCplan;
import com.sylarix.prpall.blsvr.cb.BLPrpCplanCoins;
import com.sylarix.prpall.blsvr.pg.BLPrpPheadSub;
import com.sylarix.prpall.blsvr.pg.BLPrpPmain;
import com.sylarix.prpall.dbsvr.pg.DBPrpPheadSub;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.pubfun.GroupProposalService;
import com.sylarix.prpall.pubfun.PubTools;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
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
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerUnit;
import com.sylarix.sff.blsvr.BLPrpIfaceExchange;
import com.sylarix.sff.blsvr.BLPrpJinvoiceLoan;
import com.sylarix.sff.dbsvr.DBPrpJinvoiceLoan;
import com.sylarix.sff.schema.PrpJinvoiceLoanSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.temblor.blsvr.misc.BLTemblorEndorHead;
import com.sylarix.temblor.schema.TemblorEndorHeadSchema;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.undwrt.util.CommitUndToPrpins;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;
import com.sylarix.utility.string.ChgDate;
import com.sylarix.visa.bl.action.custom.BLInterfaceVsMarkAction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Writes an underwriting result back onto an endorsement and, when it is approved, applies the
 * endorsement to the policy. This covers payment plans, farmer and insured lists, reinsurance and
 * invoices.
 */
public class BLPrpFeedBackAction {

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
	
}
