/*
 * Runs reinsurance trial calculations and related upkeep per danger unit, doing all reads and
 * writes through the DBManager each caller passes in. The trial entry points choose an old or a
 * new calculator from treaty counts and share sums recorded for an underwriting year, and route by
 * class code, risk code and ration type. For coinsured business they then scale the stored trial
 * and share rows by a treaty's coins limit rate and park the deducted part on a row with reins
 * mode 182. Endorsement trials may first push small premium and share differences between item
 * kinds and danger items onto the highest danger number, working through the item, unit, total,
 * plan and coins tables in that order. Danger risk scoring sums weighted scores into a grade that
 * selects a retention row; the remaining methods are lookups, flags and single-table updates.
 */
package com.sylarix.mergeDanger.bl.action;

import com.sylarix.claim.resource.dtofactory.domain.DBPrpCcoins;
import com.sylarix.platform.bl.action.domain.BLPrpDriskConfigAction;
import com.sylarix.platform.dto.domain.PrpDriskConfigDto;
import com.sylarix.prpall.blsvr.misc.BLPrpMiddleCost;
import com.sylarix.prpall.dto.domain.PrpCPplanDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPplan;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.reins.out.bl.action.domain.BLFhPriorityAction;
import com.sylarix.reins.out.bl.action.domain.BLFhRetenAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerItemAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerRiskAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerUnitAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerItemAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerRiskAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerUnitAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerItemAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerRiskAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerUnitAction;
import com.sylarix.reins.out.dto.domain.EndorseDifferenceDto;
import com.sylarix.reins.out.dto.domain.FeoAcceptEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FhModulusDto;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhRetenDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerRiskDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerPlanDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerRiskDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerRiskDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsTrialUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhModulus;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReten;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerPlan;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerUnit;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLPrpallAction;
import com.sylarix.undwrt.bl.action.custom.BLReinsAction;
import com.sylarix.undwrt.bl.action.custom.BLReinsAllBackTrialAction;
import com.sylarix.undwrt.bl.action.custom.BLReinsAllCancelTrialAction;
import com.sylarix.undwrt.bl.action.custom.BLReinsCTrialAction;
import com.sylarix.undwrt.bl.action.custom.BLReinsDutyPTrialAction;
import com.sylarix.undwrt.bl.action.custom.BLReinsDutyPTrialChgAction;
import com.sylarix.undwrt.bl.action.custom.BLReinsDutyPTrialMuchAction;
import com.sylarix.undwrt.bl.action.custom.BLReinsPTrialAction;
import com.sylarix.undwrt.bl.action.custom.BLReinsPTrialChgAction;
import com.sylarix.undwrt.bl.action.custom.BLReinsPTrialMuchAction;
import com.sylarix.undwrt.dto.custom.DangerRiskRequestDto;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetDangerRiskKind;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetExItemKind;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetFhModulusItemName;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetReinsTriaInfo;
import com.sylarix.undwrt.resource.dtofactory.custom.DBUpdateReinsDangerRiskInfo;
import com.sylarix.undwrt.ui.control.facade.UICommonCheckTaskFacade;
import com.sylarix.utility.string.Str;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds no per-call state beyond the static logger, and each method builds its own table helpers
 * from the DBManager argument, so all reads and writes of one call go through the same manager.
 */
public class BLReinsUnitAction {
	private static final Log logger = LogFactory.getLog(BLReinsUnitAction.class);

	/**
	 * 
	 * <li>保存FeoReinsReceive数据
	 */
	public void SaveFeoReinsReceive(ArrayList feoReinsReceiveList,
			DBManager dbManager) throws Exception {
		// Rows are inserted exactly as given, with no prior delete, so saving the same list a
		// second time tries to insert the same rows again.
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		Collection feoReinsReceive = feoReinsReceiveList;
		dbFeoReinsReceive.insertAll(feoReinsReceive);
	}

	/**
	 * <li>保存FeoEnquiry数据，包括先删除原有该询价号下的询价信息，然后再插入
	 * 
	 * @param feoEnquiryDto
	 * @param dbManager
	 * @throws Exception
	 */
	public void SaveFeoEnquiry(
			FeoEnquiryDto feoEnquiryDto, DBManager dbManager) throws Exception {
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		String sql = "";
		sql = "EnquiryNo = '" + feoEnquiryDto.getEnquiryNo() + "'";
		// Deleting before inserting is what lets a repeated save replace the earlier rows for this
		// enquiry number; swapping the two calls would also delete the row just inserted.
		dbFeoEnquiry.deleteByConditions(sql);
		dbFeoEnquiry.insert(feoEnquiryDto);
	}

	/**
	 * 
	 * <li>按照保单/批单的原始分保数据，乘以银保条扣除比例，重新计算银保条分保数据。
	 * 
	 * @param certiNo,certiType
	 *            保单/批单号,保单/批单
	 * @param dbManager
	 * @throws Exception
	 * 
	 */
	public void simulateRepolicyCoinsByDangerNo(String certiNo, String certiType, 
			String calculateBaseFlag,PrpTmainDto prpTmainDto,PrpTdangerUnitDto prpTdangerUnitDto ,DBManager dbManager)
			throws Exception {
		// Formatting and parsing back rounds values. Two decimals apply to trial amounts and
		// premiums and to every share-row figure; six decimals apply to trial share rates, trial
		// limits and acceptance amounts. DecimalFormat rounds half-even by default, so 0.125
		// becomes 0.12.
		DecimalFormat idecimalFormat = new DecimalFormat("0.00");
		DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
		double dblBaseAmount = 0;// 基础分保金额
		double dblBasePremium = 0;// 基础分保保费
		double dblBaseLimitAmount = 0;// 基础分保责任限额
		double dblBaseShare = 100;// 基础分保分保比例

		double dblCoinsAmount = 0;// 银保条后分保金额
		double dblCoinsPremium = 0;// 银保条后分保保费
		double dblCoinsLimitAmount = 0;// 银保条后分保责任限额
		double dblCoinsShare = 100;// 银保条后比例，新增分保的比例
		double coinsLimitRate = 100;// 银保条比例

		// These four totals collect, over every treaty that has a trial row, the part removed by
		// scaling (base minus scaled value). After the loop they are added to the reins mode 182
		// rows or become a new row, which brings the danger unit's trial column totals back to
		// their values before scaling.
		double countDifferentAmount = 0;// 分保金额原始与银保条计算后差额，用于计算后新增分保金额/记录求和
		double countDifferentPremium = 0;// 分保保费
		double countDifferentShare = 0;// 分保比例
		double countDifferentLimitAmount = 0;// 分保责任限额

		String countAcceptanceAmount ="";//保全变动保额

		String flag = "1";// flag=1 银保条；flag=0 6P

		String conditions = "";// 查询条件语句型

	    ArrayList thTreatyList = new ArrayList();
		ArrayList prpPreinstrialList = new ArrayList();
		ArrayList prpPreinsShareList = new ArrayList();
		FhTreatyDto fhTreatyDto = new FhTreatyDto();
		
	   String treatyNo="";
	   String treatyType="";
	   String currency="";

		// Only certiType "P" is processed; any other value leaves the data untouched.
		if ("P".equals(certiType)) {// if 保单
			DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
			// The danger main row is read with key (certiNo, 1); its risk code, danger number,
			// start date and currency drive every query and new row below.
			PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(certiNo,1);
			// Ration type L switches on limit-amount scaling whatever calculateBaseFlag the caller
			// passed. Every caller in this class passes an empty flag, so for them this line alone
			// decides it.
			if(prpCdangerMainDto.getRationType().equals("L")){
				calculateBaseFlag="L" ;
			 }
			// The text is placed in to_date with a yyyy-mm-dd mask, so it relies on the start
			// date's toString() producing that layout.
			String startDate = prpCdangerMainDto.getStartDate().toString();
			// 1. 判断该险种的分保责任比例>0的银保条合约是否存在
			DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
			// Selects treaties tied through fhRisk to this risk code with flag 1, in state 4, in
			// force on the start date and with a positive coins limit rate. The rate filter means
			// no treaty's rows are scaled down to zero.
			conditions = " treatyno in(select treatyno from fhRisk where riskcode = '"
					+ prpCdangerMainDto.getRiskCode()+ "' and flag='"+ flag+ "') AND stateFlag = '4' "
					+ " and  to_date('"+ startDate+ "','yyyy-mm-dd') >=startdate "
					+ "and to_date('"+ startDate+ "','yyyy-mm-dd')<= enddate  and coinsLimitRate>0 ";
			thTreatyList =(ArrayList) dbFhTreaty.findByConditions(conditions);// 取该险种的银保条合约
			// With no such treaty the method ends here and nothing is changed.
			if (thTreatyList != null && thTreatyList.size() > 0) {// 2，该险种的银保条合约存在
						DBPrpCreinsTrialUnit dbPrpCreinstrial = new DBPrpCreinsTrialUnit(dbManager);
						DBPrpCreinsShareUnit dbPrpCreinsShare = new DBPrpCreinsShareUnit(dbManager);
						ArrayList dangerArrayList= new ArrayList();
						Collection dangerList=null;
						BLPrpallAction blPrpallAction = new BLPrpallAction();
						
						dangerList=blPrpallAction.getDangerDetailList(certiNo, certiType, dbManager);
						dangerArrayList=new ArrayList(dangerList);
						for (int index = 0; index < thTreatyList.size(); index++) {
							fhTreatyDto = (FhTreatyDto) thTreatyList.get(index);
							 PrpCreinsTrialUnitDto prpCreinsTrialDto = new PrpCreinsTrialUnitDto();
							 PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
								// The same condition is reused for the share table further down,
								// so trial and share rows are matched on certificate, danger
								// number and treaty.
								conditions = " unitCertiNo = '"+ certiNo+ "' and dangerno='"+ prpCdangerMainDto.getDangerNo()
									+ "' and treatyno='"+ fhTreatyDto.getTreatyNo()+ "' ";	

							prpPreinstrialList=(ArrayList) dbPrpCreinstrial.
							findByConditions(conditions);// 取单个危险单位分保信息，不存则跳过
							// A treaty without a trial row for this danger unit is skipped and
							// adds nothing to the totals.
							if (prpPreinstrialList != null&& prpPreinstrialList.size() > 0) { // 3.	银保条合约分保记录不为空
								prpCreinsTrialDto = (PrpCreinsTrialUnitDto) prpPreinstrialList.get(0);
								coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
								// 注意银保条限额折算需除于100
								dblBaseShare = prpCreinsTrialDto.getShareRate();
								dblBaseAmount = prpCreinsTrialDto.getAmount();
								dblBasePremium = prpCreinsTrialDto.getPremium();
								// Example with coins limit rate 30: base share 40, amount 1000000
								// and premium 2500 become 12.000000, 300000.00 and 750.00. The
								// totals then grow by 28, 700000 and 1750.
								dblCoinsShare = Double
										.parseDouble(idecimalFormatSix.format(dblBaseShare* coinsLimitRate/ 100));
								dblCoinsAmount = Double.parseDouble(idecimalFormat
												.format(dblBaseAmount* coinsLimitRate/ 100));
								dblCoinsPremium = Double.parseDouble(idecimalFormat
												.format(dblBasePremium* coinsLimitRate/ 100));
								countDifferentAmount += dblBaseAmount- dblCoinsAmount;
								countDifferentPremium += dblBasePremium- dblCoinsPremium;
								countDifferentShare += dblBaseShare
										- dblCoinsShare;
				 		         // 限额分摊
								 if("L".equals(calculateBaseFlag)){
									   // Limits are scaled only in L mode. Outside it, the trial
									   // limit stays as stored and the limit total stays 0.
									   dblBaseLimitAmount = prpCreinsTrialDto.getLimitAmount();
									   dblCoinsLimitAmount = Double.parseDouble(idecimalFormatSix.format(dblBaseLimitAmount* coinsLimitRate/ 100));
									   countDifferentLimitAmount += dblBaseLimitAmount- dblCoinsLimitAmount ;
									   prpCreinsTrialDto.setLimitAmount(dblCoinsLimitAmount);
									}
								currency = prpCreinsTrialDto.getCurrency();
								prpCreinsTrialDto.setShareRate(dblCoinsShare);
								prpCreinsTrialDto.setAmount(dblCoinsAmount);
								prpCreinsTrialDto.setPremium(dblCoinsPremium);

								// Acceptance amount is scaled by the same rate at six decimals;
								// the text built from it is only compared with the empty string
								// before scaling.
								countAcceptanceAmount = prpCreinsTrialDto
										.getAcceptanceAmount()
										+ "";
								if (!countAcceptanceAmount.equals("")) {
									prpCreinsTrialDto
											.setAcceptanceAmount(Double
													.parseDouble(idecimalFormatSix
															.format(prpCreinsTrialDto
																	.getAcceptanceAmount()
																	* coinsLimitRate
																	/ 100)));
								}
								prpPreinsShareList = (ArrayList) dbPrpCreinsShare
								   .findByConditions(conditions);// 取单个危险单位分出信息
										// Share rows for the treaty are rescaled so they add up
										// exactly to the trial row's new values: every row but the
										// last is scaled and rounded, and the last row receives
										// whatever is left.
										if (prpPreinsShareList != null&& prpPreinsShareList.size() > 0) { 
											// 最后一条分出记录用剩余差额调整
											Double countDifTreinsShareAmount =dblCoinsAmount;// 分出调整金额
											Double countDifTreinsSharePremium =dblCoinsPremium;// 分出调整保费
											Double countDifTreinsShareShare =dblCoinsShare;// 分保比例
											 // In L mode this starts from the trial limit just
											 // scaled for this treaty; outside L mode it is never
											 // written to a row.
											 Double countDifTeeinsShareLimitAmount = dblCoinsLimitAmount;// 分出责任限额
											for (int shareIndex = 0; shareIndex < prpPreinsShareList.size(); shareIndex++) {
												prpCreinsShareDto = (PrpCreinsShareUnitDto) prpPreinsShareList.get(shareIndex);

												// Non-last rows are scaled one by one and written
												// straight away.
												if (shareIndex != prpPreinsShareList.size() - 1) {
													prpCreinsShareDto
															.setShareRate(Double
																	.parseDouble(idecimalFormat
																			.format(prpCreinsShareDto
																					.getShareRate()
																					* coinsLimitRate
																					/ 100)));
													prpCreinsShareDto.setAmount(Double
															.parseDouble(idecimalFormat
																	.format(prpCreinsShareDto
																			.getAmount()
																			* coinsLimitRate
																			/ 100)));
													prpCreinsShareDto.setPremium(Double
															.parseDouble(idecimalFormat
																	.format(prpCreinsShareDto
																			.getPremium()
																			* coinsLimitRate
																			/ 100)));
													
													 countAcceptanceAmount = prpCreinsShareDto
														.getAcceptanceAmount()
														+ "";
													if (!countAcceptanceAmount
															.equals("")) {
														prpCreinsShareDto
																.setAcceptanceAmount(Double
																		.parseDouble(idecimalFormatSix
																				.format(prpCreinsShareDto
																						.getAcceptanceAmount()
																						* coinsLimitRate
																						/ 100)));
													}
													// 限额分摊
													 if("L".equals(calculateBaseFlag)){
														 prpCreinsShareDto.setLimitAmount(Double
																.parseDouble(idecimalFormat
																		.format(prpCreinsShareDto
																				.getLimitAmount()
																				* coinsLimitRate
																				/ 100)));
														 // Subtracting each rounded share limit leaves the
														 // last row with the exact rest of the trial limit.
														 countDifTeeinsShareLimitAmount = countDifTeeinsShareLimitAmount - prpCreinsShareDto.getLimitAmount() ;
															}
													dbPrpCreinsShare
															.update(prpCreinsShareDto);
													// 扣除已处理的分出，剩余部分留给最后一条分出
													countDifTreinsShareAmount =countDifTreinsShareAmount- prpCreinsShareDto.getAmount();
													countDifTreinsSharePremium =countDifTreinsSharePremium- prpCreinsShareDto.getPremium();
													countDifTreinsShareShare =countDifTreinsShareShare- prpCreinsShareDto.getShareRate();
												}
												// 差额在最后一条分出调整
												if (shareIndex == prpPreinsShareList.size() - 1) {
													// The last row is also the only row when the treaty
													// has a single share, and it takes the remainders,
													// absorbing every rounding cent. With one row it
													// simply receives the trial row's scaled share,
													// amount, premium and limit.
													prpCreinsShareDto.setShareRate(countDifTreinsShareShare);
													prpCreinsShareDto.setAmount(countDifTreinsShareAmount);
													prpCreinsShareDto.setPremium(countDifTreinsSharePremium);
													// Acceptance amount is outside the remainder scheme;
													// the last row's value is scaled independently, like
													// the others.
													countAcceptanceAmount = prpCreinsShareDto.getAcceptanceAmount()+ "";
													if (!countAcceptanceAmount.equals("")) {
														prpCreinsShareDto.setAcceptanceAmount(Double
																		.parseDouble(idecimalFormatSix
																				.format(prpCreinsShareDto
																						.getAcceptanceAmount()
																						* coinsLimitRate
																						/ 100)));
													}
													// 限额分摊
													 if("L".equals(calculateBaseFlag)){
														 prpCreinsShareDto.setLimitAmount(countDifTeeinsShareLimitAmount);
														}
													dbPrpCreinsShare
															.update(prpCreinsShareDto);
												}
											}
										}
								// The trial row is written after its share rows, and it is written
								// even when the treaty has no share rows.
								dbPrpCreinstrial.update(prpCreinsTrialDto);
							}
						}
						// After all treaties are processed, the danger unit's existing reins mode
						// 182 trial and share rows are looked up to receive the deducted totals.
						String AppendAmount_conditions;
							AppendAmount_conditions = " unitCertiNo= '"
								+ certiNo + "' and dangerno='"
								+ prpCdangerMainDto.getDangerNo() + "' and reinsMode='182' " ;
		
							prpPreinstrialList=(ArrayList) dbPrpCreinstrial.findByConditions(AppendAmount_conditions);  		
							prpPreinsShareList=(ArrayList) dbPrpCreinsShare.findByConditions(AppendAmount_conditions);
					// 扣除的差额累加到reinsMode为182的记录上，没有则新建一条
		               if(prpPreinstrialList!=null&&prpPreinstrialList.size()>0)
					   {
		            	// An existing 182 trial row takes the totals on its first trial row and on
		            	// the first 182 share row, which must then exist as well because that list
		            	// is read at index 0. Example: a 182 row with share 5 plus a share total
		            	// of 28 ends at 33.
		            	PrpCreinsTrialUnitDto prpCreinsTrialDto=(PrpCreinsTrialUnitDto) prpPreinstrialList.get(0);
		            	PrpCreinsShareUnitDto prpCreinsShareDto=(PrpCreinsShareUnitDto) prpPreinsShareList.get(0);
		            	
		            	// 限额分摊
		            	if("L".equals(calculateBaseFlag)){
		            		prpCreinsTrialDto.setLimitAmount(prpCreinsTrialDto.getLimitAmount()
							       + countDifferentLimitAmount );
		            		prpCreinsShareDto.setLimitAmount(prpCreinsShareDto.getLimitAmount()
							       + countDifferentLimitAmount );							
		            		 }
		            	prpCreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate()
					       + countDifferentShare);
		            	prpCreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount()
					       + countDifferentAmount);
		            	prpCreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium()
					       + countDifferentPremium);
		            	prpCreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate()
					       + countDifferentShare);
		            	prpCreinsShareDto.setAmount(prpCreinsShareDto.getAmount()
					       + countDifferentAmount);
		            	prpCreinsShareDto.setPremium(prpCreinsShareDto.getPremium()
					       + countDifferentPremium);
					   dbPrpCreinstrial.update(prpCreinsTrialDto);
					   dbPrpCreinsShare.update(prpCreinsShareDto);
					   }else if(countDifferentShare>0){
					   // A new row is created only when some share was actually deducted, and it
					   // is attached to the first in-force treaty of type 82 in state 4. Without
					   // such a treaty the method returns: the scaled treaty rows above are
					   // already updated, and the deducted totals go onto no row.
					   String strCondition =" TreatyType = '82' AND stateFlag = '4' "
		                    + " and  to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
							+ "and to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
							thTreatyList=(ArrayList) dbFhTreaty.findByConditions(strCondition);  
						    if(!(thTreatyList.size() > 0)) {return;}
						    fhTreatyDto = (FhTreatyDto)thTreatyList.get(0);
						  	treatyNo= fhTreatyDto.getTreatyNo();
							treatyType= fhTreatyDto.getTreatyType();
							// Yields one more than the highest trial-table serial number for this
							// danger unit, so serials 1 to 3 give 4. Trial rows must exist here,
							// because the deducted share came from them, so max returns a value.
							String maxTrialSerialNoSql="select max(serialNo)as serialNo from prpCreinstrialUnit where unitCertiNo= '"+ certiNo + "' and dangerno='"+ prpCdangerMainDto.getDangerNo()+ "' ";	
							ResultSet trialrs = dbManager.executeQuery(maxTrialSerialNoSql);
								int maxSerialNo =0;
								if (trialrs.first()) {																
								maxSerialNo = Integer.parseInt(trialrs.getString("serialNo"))+1;
								}
							PrpCreinsTrialUnitDto prpCreinsTrialDto=new PrpCreinsTrialUnitDto();
			            	PrpCreinsShareUnitDto prpCreinsShareDto=new PrpCreinsShareUnitDto();	          
					    	   prpCreinsShareDto.setProposalNo(prpCdangerMainDto.getUnitCertiNo())  ;
					    	   prpCreinsShareDto.setPolicyNo(prpCdangerMainDto.getUnitCertiNo())  ;
							   prpCreinsShareDto.setCertiType("U")  ;
							   prpCreinsShareDto.setUnitCertiNo(prpCdangerMainDto.getUnitCertiNo())  ;
							   prpCreinsShareDto.setDangerNo(prpCdangerMainDto.getDangerNo())  ;
							   prpCreinsShareDto.setSerialNo(maxSerialNo)  ;
							   // Reins mode is "1" plus the treaty type, so a type 82 treaty gives
							   // "182", the mode searched above. A later run on the same danger
							   // unit therefore adds to this row instead of inserting another.
							   prpCreinsShareDto.setReinsMode("1"+treatyType)  ;
							   prpCreinsShareDto.setTreatyNo(treatyNo)  ;
							   prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo())  ;
							   prpCreinsShareDto.setSectionNo("")  ;
							   prpCreinsShareDto.setReinsType("")  ;
							   prpCreinsShareDto.setReinsCode("")  ;
							   prpCreinsShareDto.setReinsName("")  ;
							   prpCreinsShareDto.setFreinsCode("")  ;
							   prpCreinsShareDto.setFreinsName("")  ;
							   // The new share row carries exactly the deducted totals, with zero
							   // commission and empty reinsurer fields.
							   prpCreinsShareDto.setShareRate(countDifferentShare)  ;
							   prpCreinsShareDto.setCurrency(prpCdangerMainDto.getCurrency())  ;
							   prpCreinsShareDto.setAmount(countDifferentAmount)  ;
							   prpCreinsShareDto.setPremium(countDifferentPremium)  ;
							   prpCreinsShareDto.setCommRate(0)  ;
							   prpCreinsShareDto.setCommission(0)  ;
							   prpCreinsShareDto.setCurrencyFlag("0")  ;							   
							   prpCreinsShareDto.setRemarks("")  ;
							   prpCreinsShareDto.setFlag("00")  ;
							   // 限额分摊
		            	         if("L".equals(calculateBaseFlag)){
							   prpCreinsShareDto.setLimitAmount(countDifferentLimitAmount)  ;
		            	         }
						// Same serial computation as above, run against the share table.
						String maxShareSerialNoSql="select max(serialNo)as serialNo from prpCreinsShareUnit where unitCertiNo= '"+ certiNo + "' and dangerno='"+ prpCdangerMainDto.getDangerNo()+ "' ";	
						        ResultSet sharers = dbManager.executeQuery(maxShareSerialNoSql);
								int maxSerialNo1 =0;
								if (sharers.first()) {																
								maxSerialNo1 = Integer.parseInt(sharers.getString("serialNo"))+1;
								}
							   prpCreinsTrialDto.setProposalNo(prpCdangerMainDto.getUnitCertiNo())  ;
							   prpCreinsTrialDto.setPolicyNo(prpCdangerMainDto.getUnitCertiNo())  ;
							   prpCreinsTrialDto.setDangerNo(prpCdangerMainDto.getDangerNo())  ;
							   prpCreinsTrialDto.setCertiType("U")  ;
							   prpCreinsTrialDto.setUnitCertiNo(prpCdangerMainDto.getUnitCertiNo())  ;
							   prpCreinsTrialDto.setSerialNo(maxSerialNo1)  ;
							   prpCreinsTrialDto.setDangerDesc(prpCdangerMainDto.getDangerDesc())  ;
							   prpCreinsTrialDto.setReinsMode("1"+treatyType)  ;
							   prpCreinsTrialDto.setTreatyNo(treatyNo)  ;
							   prpCreinsTrialDto.setSectionNo("")  ;
							   prpCreinsTrialDto.setShareRate(countDifferentShare)  ;
							   prpCreinsTrialDto.setCurrency(prpCdangerMainDto.getCurrency())  ;
							   prpCreinsTrialDto.setAmount(countDifferentAmount)  ;
							   prpCreinsTrialDto.setPremium(countDifferentPremium)  ;
							   prpCreinsTrialDto.setCommission(0)  ;
							   prpCreinsTrialDto.setFlag("00")  ;
							   if ("L".equals(calculateBaseFlag)) {
								   prpCreinsTrialDto.setLimitAmount(countDifferentLimitAmount);
							   }
		                   // The share row is inserted before the trial row; both hold the same
		                   // deducted totals under the same treaty.
		                   dbPrpCreinsShare.insert(prpCreinsShareDto);                
					       dbPrpCreinstrial.insert(prpCreinsTrialDto);
					   }
				}
		}
	}

	

	/**
	 * 
	 * <li>按危险单位重新试算分保，共保业务再扣除银保条部分
	 * 
	 * @param certiNo:certiType
	 *            保单/批单号:保单/批单
	 * @param dbManager
	 * @throws Exception
	 * 
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String classCode, String certiType, DBManager dbManager)
			throws Exception {
		String endorType = "";
		String policyType = "";
		PrpCdangerMainDto prpCdangerMainDto = null;
		DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
		// The danger main is read with key (certiNo, 1), and its class code replaces the classCode
		// argument, so the caller's value has no effect.
		prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(certiNo,1);
		classCode = prpCdangerMainDto.getClassCode();
		// 新旧算法标志
		boolean newAlgorithmFlag=false;
			// The calculator variant is chosen from the danger main's underwriting year, whereas
			// the endorsement path derives the year through getUwYear.
			newAlgorithmFlag = getNewAlgorithmFlagByUwYear(prpCdangerMainDto.getStrUwYear(),dbManager);
		// Routing: class 15 except risk 1516, and class 08 with ration type L, use the duty
		// calculators. Class 08 with another ration type, and every other class, use the general
		// ones. Each route has an old and a new variant.
		if ("15".equals(classCode)&&(!"1516".equals(prpCdangerMainDto.getRiskCode()))) {
			if(!newAlgorithmFlag)//旧算法
			{
				BLReinsDutyCTrialUnitAction	blReinsDutyCTrialAction = new BLReinsDutyCTrialUnitAction();	
				blReinsDutyCTrialAction.simulateRepolicyByDangerNo(certiNo, certiType, dbManager);
			}else{//新算法
				BLReinsDutyCTrialUnitMuchAction	blReinsDutyCTrialAction = new BLReinsDutyCTrialUnitMuchAction();	
				blReinsDutyCTrialAction.simulateRepolicyByDangerNo(certiNo, certiType, dbManager);	
			}
		}
			else if ("08".equals(classCode)) {
				if(prpCdangerMainDto.getRationType().equals("L")){
					if(!newAlgorithmFlag)//旧算法
					{
						BLReinsDutyCTrialUnitAction	blReinsDutyCTrialAction = new BLReinsDutyCTrialUnitAction();	
						blReinsDutyCTrialAction.simulateRepolicyByDangerNo(certiNo, certiType, dbManager);
					}else{//新算法
						BLReinsDutyCTrialUnitMuchAction	blReinsDutyCTrialAction = new BLReinsDutyCTrialUnitMuchAction();	
						blReinsDutyCTrialAction.simulateRepolicyByDangerNo(certiNo, certiType, dbManager);	
					}
				}else{
					//其他
					if(!newAlgorithmFlag)//旧算法
					{
						BLReinsCTrialUnitAction blReinsCTrialAction = new BLReinsCTrialUnitAction();	
						blReinsCTrialAction.simulateRepolicyByDangerNo(certiNo, certiType, dbManager);	
					}else{//新算法
						BLReinsCTrialUnitMuchAction blReinsCTrialAction = new BLReinsCTrialUnitMuchAction();	
						blReinsCTrialAction.simulateRepolicyByDangerNo(certiNo, certiType, dbManager);	
					}
				}
			}
		else{
			//其他
			if(!newAlgorithmFlag)//旧算法
			{
				BLReinsCTrialUnitAction blReinsCTrialAction = new BLReinsCTrialUnitAction();	
				blReinsCTrialAction.simulateRepolicyByDangerNo(certiNo, certiType, dbManager);	
			}else{//新算法
				BLReinsCTrialUnitMuchAction blReinsCTrialAction = new BLReinsCTrialUnitMuchAction();	
				blReinsCTrialAction.simulateRepolicyByDangerNo(certiNo, certiType, dbManager);	
			}
		}
		// For coins flag 1 or 2, coins scaling runs after the trial, so it works on the freshly
		// computed trial rows. It receives "P" and an empty base flag, which leaves limit scaling
		// to the ration type.
		if ("1".equals(prpCdangerMainDto.getCoinsFlag())||"2".equals(prpCdangerMainDto.getCoinsFlag())) {//IF共保险单试算扣除共保
			 simulateRepolicyCoinsByDangerNo(certiNo,"P","",null,null,dbManager);	
		}
	}
	/**
	 * 获取新旧算法标志
	 * @param certiNo
	 * @param certiType
	 * @param dbManager
	 * @return
	 * @throws SQLException 
	 */
	public boolean getNewAlgorithmFlag(String certiNo,String certiType,DBManager dbManager) throws SQLException, Exception{
		boolean flag=false;
		String strUwYear="";
		// Resolving the treaty year first means the flag follows the year of the first valid
		// priority treaty rather than the raw start year.
		strUwYear = getUwYear(certiNo, certiType, dbManager);
		flag = getNewAlgorithmFlagByUwYear(strUwYear, dbManager);
		return flag;
	}
	/**
	 * 根据核保年度获取新旧算法标志
	 * @param strUwYear
	 * @param dbManager
	 * @return
	 * @throws Exception
	 */
	public boolean getNewAlgorithmFlagByUwYear(String strUwYear,DBManager dbManager) throws  Exception{
		boolean newAlgflag=false;
		StringBuffer sqlBuffer= new StringBuffer();
		ResultSet resultSet=null;
		double sharerate=0;
		int wTreatyCounts=0;
		int nwTreatyCounts=0;
		//1.treatytype为21的合约分出比例之和
		sqlBuffer.append(" select sum(oversharerate) as sharerate ");
		sqlBuffer.append(" from fhtreaty ");
		sqlBuffer.append(" where uwyear='"+strUwYear+"' and treatytype='21' ");
		resultSet = dbManager.executeQuery(sqlBuffer.toString());
		// sum() over no rows yields SQL NULL, which getDouble reads as 0. A year without type 21
		// treaties therefore leaves sharerate at 0 and fails the first test.
		if(resultSet.next())
			sharerate=Str.round(resultSet.getDouble("sharerate"), 2);
		//2.flag为W的31类合约数量
		sqlBuffer.delete(0, sqlBuffer.length());
		// The same buffer is cleared and reused for each of the three queries.
		sqlBuffer.append(" select count(*) as quantity ");
		sqlBuffer.append(" from fhtreaty ");
		sqlBuffer.append(" where uwyear='"+strUwYear+"' and treatytype='31' and flag='W' ");
		resultSet = dbManager.executeQuery(sqlBuffer.toString());
		if(resultSet.next())
			wTreatyCounts=resultSet.getInt("quantity");
		//3.普通31类合约数量
		sqlBuffer.delete(0, sqlBuffer.length());
		sqlBuffer.append(" select count(*) as quantity ");
		sqlBuffer.append(" from fhtreaty ");
		sqlBuffer.append(" where uwyear='"+strUwYear+"' and treatytype='31' and flag is null ");
		resultSet = dbManager.executeQuery(sqlBuffer.toString());
		if(resultSet.next())
			nwTreatyCounts=resultSet.getInt("quantity");
		resultSet.close();
		//满足以下条件之一时执行新算法：
		//1.分出比例之和不为0且小于100
		//2.多张普通合约
		//3.多张W合约
		if((sharerate!=0&&sharerate<100)||nwTreatyCounts>1||wTreatyCounts>1){
			// Examples: a share sum of 95.5 gives new; sums of 100 or 0 do not pass this test. Two
			// W treaties, or two treaties with a null flag, give new; one of each alone gives old.
			newAlgflag=true;
		}
		return newAlgflag;
	}

	
	public String getUwYear(String certiNo, String certiType, DBManager dbManager) throws SQLException, Exception {
		String strUwYear = "";
		String strFinalUwYear = "";

		Collection validTreatyCollection = null;
		// For proposals and endorsements, a start year rejected by BLReinsAction.ifTreatyValid
		// falls back to the current year. The policy branch has no such fallback.
		if ("T".equals(certiType)) {
			BLPrpallAction blPrpallAction = new BLPrpallAction();
			PrpTmainDto prpTmainDto = new PrpTmainDto();
			prpTmainDto = blPrpallAction.getPrpTmain(certiNo, certiType,dbManager);
			// substring(0, 4) takes the year digits from the start date text.
			strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
			if (!(new BLReinsAction().ifTreatyValid(strUwYear, dbManager))) {
				strUwYear = Integer.toString(DateTime.current().getYear());
			}
			validTreatyCollection = (new BLReinsAction().getValidTreaty(prpTmainDto.getStartDate().toString(), strUwYear, dbManager));
			// An empty valid-treaty set stops the trial with an exception naming the year that was
			// searched.
			if (validTreatyCollection.size() < 1) {
				throw new Exception("请设置" + strUwYear + "的分保合约优先级顺序信息");
			}
			// The returned year comes from the first valid treaty's own record and may differ from
			// the year searched.
			strFinalUwYear = getTreatyUwYear(dbManager,	validTreatyCollection);
		} else if ("P".equals(certiType)) {
			BLPrpallAction blPrpallAction = new BLPrpallAction();
			PrpCmainDto prpCmainDto = blPrpallAction.getPrpCmain(certiNo,dbManager);
			strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
			validTreatyCollection = (new BLReinsAction().
					getValidTreaty(prpCmainDto.getStartDate().toString(), strUwYear,dbManager));
			if (validTreatyCollection.size() < 1) {
				throw new Exception("请设置" + strUwYear + "年度的分保合约优先级顺序信息");
			}
			strFinalUwYear = getTreatyUwYear(dbManager,	validTreatyCollection);
		} else if ("E".equals(certiType)) {
			BLPrpallAction blPrpallAction = new BLPrpallAction();
			PrpPmainDto prpPmainDto = new PrpPmainDto();
			prpPmainDto = blPrpallAction.getPrpPmain(certiNo,dbManager);
			strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
			if (!(new BLReinsAction().ifTreatyValid(strUwYear,dbManager))) {
				strUwYear = Integer.toString(DateTime.current().getYear());
			}
			validTreatyCollection = (new BLReinsAction().getValidTreaty(prpPmainDto.getStartDate().toString(), strUwYear,dbManager));
			if (validTreatyCollection.size() < 1) {
				throw new Exception("请设置" + strUwYear + "年度的分保合约优先级顺序信息");
			}
			strFinalUwYear = getTreatyUwYear(dbManager,	validTreatyCollection);
		}

		// Any certiType other than T, P or E returns an empty string.
		return strFinalUwYear;
	}

	/**
	 * 取优先级最高的有效合约的核保年度
	 * 
	 * @param dbManager
	 * @param validTreatyCollection：有效合约优先级集合
	 */
	public String getTreatyUwYear(DBManager dbManager,
			Collection validTreatyCollection) throws Exception {
		// Only the first element is used, so the result depends on the collection's order. An
		// empty collection makes get(0) throw IndexOutOfBoundsException; getUwYear avoids this by
		// checking the size first.
		List validTreatyList = new ArrayList(validTreatyCollection);
		FhPriorityDto fhPriorityDto = (FhPriorityDto) validTreatyList.get(0);
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		String treatyNo = fhPriorityDto.getTreatyNo();
		FhTreatyDto fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		String strFinalUwYear = fhTreatyDto.getUwYear();
		return strFinalUwYear;
	}

	/**
	 * 按危险单位重新试算分保
	 * 
	 * @param certiNo：保单/批单号
	 * @param classCode：险类
	 * @param certiType：保单/批单
	 * @param dbManager
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String classCode,
			String certiType, int dangerNo, DBManager dbManager)
			throws Exception {
		String endorType = "";
		String policyType = "";
		// Proposals (T) are not trialled here; only policies and endorsements are.
		if (!certiType.equals("T")) {
			if (certiType.equals("P")) {// if 保单试算
				PrpCmainDto prpCmainDto= null;
				DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
				prpCmainDto = dbPrpCmain.findByPrimaryKey(certiNo);
				policyType = prpCmainDto.getPolicyType();
				classCode = prpCmainDto.getClassCode();
				// The policy trial runs for the given danger number, followed by coins scaling
				// when the coins flag is 1 or 2. The scaling step reads the danger main with key
				// (certiNo, 1) rather than with dangerNo.
				BLReinsCTrialAction blReinsCTrialAction = new BLReinsCTrialAction();
				blReinsCTrialAction.simulateRepolicyByDangerNo(certiNo,
						certiType, dangerNo, dbManager);
				if ("1".equals(prpCmainDto.getCoinsFlag())||"2".equals(prpCmainDto.getCoinsFlag())) {//IF共保试算扣除共保
		    		 simulateRepolicyCoinsByDangerNo(certiNo,certiType,"",null,null,dbManager);	
				}
			} else if (certiType.equals("E")) {
				UICommonCheckTaskFacade uiCommonCheckTaskFacade =  new UICommonCheckTaskFacade();
				// When the facade returns true for this endorsement, item differences are checked
				// first. If all are within bounds they are pushed onto danger items before any
				// trial; otherwise the endorsement fails here.
				boolean finalPlswFlag =uiCommonCheckTaskFacade.getPolicySWAndBlanketSW(certiNo);
				if(finalPlswFlag){
					String content="";
		  			List<EndorseDifferenceDto> endorseDifferenceDtoFaileList=new ArrayList<EndorseDifferenceDto>();
		  			content=whetherRegulateDifference(certiNo,endorseDifferenceDtoFaileList,dbManager);
					if(!"".equals(content)){
						throw new Exception("变化保费差额大于0.5元或者险别占比差额大于0.1%，无法调差，从而导致无法进行分批试算！");
					}else{
						regulateDifference(certiNo,dbManager);
					}
				}
	  			// 根据业务核保年度判断采用新算法还是旧算法
	  			boolean newAlgorithmFlag=false;
	  			// The flag is computed for every endorsement type, using the treaty year resolved
	  			// by getUwYear.
	  			newAlgorithmFlag=getNewAlgorithmFlag(certiNo, certiType, dbManager);
				DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
				PrpPheadDto prpPheadDto = new PrpPheadDto();
				prpPheadDto = dbPrpPhead.findByPrimaryKey(certiNo);
				endorType = prpPheadDto.getEndorType();
				// Endorse types 21 and 62 use the all-back trial, and type 19 uses the cancel
				// trial. These take the place of the normal trial and skip the change and
				// adjustment steps.
				if (endorType.equals("21") || endorType.equals("62")) {
			  		BLReinsAllBackTrialAction blReinsAllBackTrialAction = new BLReinsAllBackTrialAction();
			  		blReinsAllBackTrialAction.generate(certiNo , dangerNo, dbManager);

				}
				else if (endorType.equals("19")) {
					// 注销/终止/退保试算
			  		BLReinsAllCancelTrialAction blReinsAllCancelTrialAction = new BLReinsAllCancelTrialAction();
			  		blReinsAllCancelTrialAction.generate(certiNo , dangerNo, dbManager);
				} else {
					PrpPmainDto prpPmainDto= null;
					DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
					// The endorsement main supplies the class code, risk code, coins flag and
					// input date for the routing below.
					prpPmainDto = dbPrpPmain.findByPrimaryKey(certiNo);
					policyType = prpPmainDto.getPolicyType();
					classCode = prpPmainDto.getClassCode();
					// 录入日期早于2011-02-27的批单不按险类区分试算方式
					DateTime date= new DateTime("2011-02-27", DateTime.YEAR_TO_DAY);
					// Endorsements entered before the cutoff ignore class and always use the
					// general calculators. Later ones are routed like policies: class 15 except
					// risk 1516, and class 08 with ration type L, go to the duty calculators.
					if(prpPmainDto.getInputDate().before(date))
					{
						if(!newAlgorithmFlag)//旧算法
						{
							BLReinsPTrialAction blReinsPTrialAction = new BLReinsPTrialAction();			
							blReinsPTrialAction.simulateRepolicyByDangerNo(certiNo,certiType, dangerNo, dbManager);
						}else{//新算法
							BLReinsPTrialMuchAction blReinsPTrialAction = new BLReinsPTrialMuchAction();	
							blReinsPTrialAction.simulateRepolicyByDangerNo(certiNo,certiType, dangerNo, dbManager);	
						}
						if ("1".equals(prpPmainDto.getCoinsFlag())||"2".equals(prpPmainDto.getCoinsFlag())) {//IF共保试算扣除共保
				    		simulateRepolicyCoinsByDangerNo(certiNo,certiType,"",null,null,dbManager);	
						}
						// Every normal route runs in the same order: trial, optional coins
						// scaling, change generation, then adjustment, all for the same
						// certificate and danger number.
						BLReinsPTrialChgAction blReinsPTrialChgAction = new BLReinsPTrialChgAction();
						blReinsPTrialChgAction.generate(certiNo, certiType, dangerNo, dbManager);
						blReinsPTrialChgAction.adjustTrialResult(certiNo, certiType, dangerNo, dbManager);
					}
					else if ("15".equals(classCode)&&(!"1516".equals(prpPmainDto.getRiskCode()))) {
						if(!newAlgorithmFlag)//旧算法
						{
							BLReinsDutyPTrialAction blReinsDutyPTrialAction = new BLReinsDutyPTrialAction();
							blReinsDutyPTrialAction.simulateRepolicyByDangerNo(certiNo,certiType, dangerNo, dbManager);
						}else{//新算法
							BLReinsDutyPTrialMuchAction blReinsDutyPTrialAction = new BLReinsDutyPTrialMuchAction(); 
							blReinsDutyPTrialAction.simulateRepolicyByDangerNo(certiNo,certiType, dangerNo, dbManager);
						} 
						if ("1".equals(prpPmainDto.getCoinsFlag())||"2".equals(prpPmainDto.getCoinsFlag())) {//IF共保试算扣除共保
				    		simulateRepolicyCoinsByDangerNo(certiNo,certiType,"",null,null,dbManager);	
						}
						BLReinsDutyPTrialChgAction blReinsDutyPTrialChgAction = new BLReinsDutyPTrialChgAction();
						blReinsDutyPTrialChgAction.generate(certiNo, certiType, dangerNo, dbManager);
						blReinsDutyPTrialChgAction.adjustTrialResult(certiNo, certiType, dangerNo, dbManager);
					}
					else if("08".equals(classCode))
					{
						BLPrpPdangerUnitAction blPrpPdangerUnitAction = new BLPrpPdangerUnitAction();
						// For class 08 the ration type comes from the endorsement's danger unit
						// row for this dangerNo, not from a danger main.
						PrpPdangerUnitDto prpPdangerUnitDto = blPrpPdangerUnitAction.findByPrimaryKey(dbManager,certiNo,dangerNo);
						String flag = prpPdangerUnitDto.getRationtype();						
						if("L".equals(flag))
						{
							if (!newAlgorithmFlag)//旧算法
							{
								BLReinsDutyPTrialAction blReinsDutyPTrialAction = new BLReinsDutyPTrialAction();			
								blReinsDutyPTrialAction.simulateRepolicyByDangerNo(certiNo,certiType, dangerNo, dbManager);
							}else{//新算法
								BLReinsDutyPTrialMuchAction blReinsDutyPTrialAction = new BLReinsDutyPTrialMuchAction(); 
								blReinsDutyPTrialAction.simulateRepolicyByDangerNo(certiNo,certiType, dangerNo, dbManager);				
							}
							if ("1".equals(prpPmainDto.getCoinsFlag())||"2".equals(prpPmainDto.getCoinsFlag())) {//IF共保试算扣除共保
					    		simulateRepolicyCoinsByDangerNo(certiNo,certiType,dangerNo+"",null,null,dbManager);	
							}
							BLReinsDutyPTrialChgAction blReinsDutyPTrialChgAction = new BLReinsDutyPTrialChgAction();
							blReinsDutyPTrialChgAction.generate(certiNo, certiType, dangerNo, dbManager);
							blReinsDutyPTrialChgAction.adjustTrialResult(certiNo, certiType, dangerNo, dbManager);
						}else if(!"L".equals(flag))
						{
							if(!newAlgorithmFlag)//旧算法
							{
								BLReinsPTrialAction blReinsPTrialAction = new BLReinsPTrialAction();		
								blReinsPTrialAction.simulateRepolicyByDangerNo(certiNo,certiType, dangerNo, dbManager);
							}else{//新算法
								BLReinsPTrialMuchAction blReinsPTrialAction = new BLReinsPTrialMuchAction();	
								blReinsPTrialAction.simulateRepolicyByDangerNo(certiNo,certiType, dangerNo, dbManager);	
							}
							if ("1".equals(prpPmainDto.getCoinsFlag())||"2".equals(prpPmainDto.getCoinsFlag())) {//IF共保试算扣除共保
					    		simulateRepolicyCoinsByDangerNo(certiNo,certiType,dangerNo+"",null,null,dbManager);	
							}
							BLReinsPTrialChgAction blReinsPTrialChgAction = new BLReinsPTrialChgAction();
							blReinsPTrialChgAction.generate(certiNo, certiType, dangerNo, dbManager);
							blReinsPTrialChgAction.adjustTrialResult(certiNo, certiType, dangerNo, dbManager);
						}						
					}
					else {
						if(!newAlgorithmFlag)//旧算法
						{
							BLReinsPTrialAction blReinsPTrialAction = new BLReinsPTrialAction();			
							blReinsPTrialAction.simulateRepolicyByDangerNo(certiNo,certiType, dangerNo, dbManager);
						}else{//新算法
							BLReinsPTrialMuchAction blReinsPTrialAction = new BLReinsPTrialMuchAction(); 
							blReinsPTrialAction.simulateRepolicyByDangerNo(certiNo,certiType, dangerNo, dbManager);				
						}
						if ("1".equals(prpPmainDto.getCoinsFlag())||"2".equals(prpPmainDto.getCoinsFlag())) {//IF共保试算扣除共保
				    		simulateRepolicyCoinsByDangerNo(certiNo,certiType,"",null,null,dbManager);	
						}
						BLReinsPTrialChgAction blReinsPTrialChgAction = new BLReinsPTrialChgAction();
						blReinsPTrialChgAction.generate(certiNo, certiType, dangerNo, dbManager);
						blReinsPTrialChgAction.adjustTrialResult(certiNo, certiType, dangerNo, dbManager);
					}
				}
			}
		}
	}

	/**
	 * @param businessNo：保单/批单号
	 * @param dangerNo：危险单位
	 * @param businessType：业务类型
	 * @param dbManager
	 * @return 返回再保计算的返回结果信息
	 */

	public Collection getReinsTrialInfo(String businessNo, String dangerNo,
			String businessType, DBManager dbManager) throws Exception {
		Collection reinsTrialInfoList = new ArrayList();

		DBGetReinsTriaInfo dbGetReinsTriaInfo = new DBGetReinsTriaInfo();
		reinsTrialInfoList = dbGetReinsTriaInfo.getReinsTrialInfo(businessNo,
				dangerNo, businessType, dbManager);

		// An empty result is turned into an exception, so callers never receive an empty
		// collection.
		if (reinsTrialInfoList.size() == 0) {
			throw new Exception("没有相应的分保试算结果信息");
		}

		return reinsTrialInfoList;
	}

	
	/**
	 * @param dangerRiskCollection:危险单位风险评分请求集合
	 * @param businessType:业务类型 T/P/E
	 * @param dbManager
	 * @return 返回自留额信息
	 * @throws Exception
	 * 危险单位评分
	 */
	public FhRetenDto evaluateDangerRisk(Collection dangerRiskCollection,
			String businessType, DBManager dbManager) throws Exception {
		DangerRiskRequestDto dangerRiskRequestDto = null;
		FhModulusDto fhModulusDto = null;
		PrpTmainDto prpTmainDto = null;
		FhRetenDto fhRetenDto = null;
		int uWYear = 0;
		String classCode = "";
		double tolScore = 0;
		String grade = "";
		String ModulusFlag="";

		PrpTdangerRiskDto prpTdangerRiskDto = null;
    	BLPrpTdangerRiskAction blPrpTdangerRiskAction = new BLPrpTdangerRiskAction();
    	
    	PrpCdangerRiskDto prpCdangerRiskDto = null;
    	BLPrpCdangerRiskAction blPrpCdangerRiskAction = new BLPrpCdangerRiskAction();

    	PrpPdangerRiskDto prpPdangerRiskDto = null;
    	BLPrpPdangerRiskAction blPrpPdangerRiskAction = new BLPrpPdangerRiskAction();
    	
		// Serial numbers of the saved risk rows start at 1 in whichever branch runs.
		int i = 1;
		if (businessType.equals("T")) {
			// This first element is overwritten by the loop. After the loop the variable holds the
			// last request, whose business number, danger number, risk code and risk class select
			// the retention row and the rows to delete.
			Iterator tempIter = dangerRiskCollection.iterator();
			if (tempIter.hasNext())
				dangerRiskRequestDto = (DangerRiskRequestDto) tempIter.next();


			for (Iterator dangerRiskIterator = dangerRiskCollection.iterator();dangerRiskIterator.hasNext();) {
				dangerRiskRequestDto = (DangerRiskRequestDto) dangerRiskIterator.next();

				prpTmainDto = new DBPrpTmain(dbManager)
						.findByPrimaryKey(dangerRiskRequestDto.getBusinessNo());
				if (prpTmainDto == null) {
					throw new Exception("没有检索到该投保单的相关信息,请向核心业务系统工作人员咨询");
				}

				// The start-date year is replaced by the current year when no retention row exists
				// for that year and the main risk code.
				uWYear = prpTmainDto.getStartDate().getYear();
				if (!ifRetenConfigValid(String.valueOf(uWYear), prpTmainDto.getRiskCode(),dbManager)) {
					uWYear =  DateTime.current().getYear();
				}
				classCode = prpTmainDto.getClassCode();
				// Shareholder flag 1 is looked up as modulus flag 2; other values are used as they
				// are.
				ModulusFlag = prpTmainDto.getShareHolderFlag();
				if (ModulusFlag != null && ModulusFlag.equals("1")) {
					ModulusFlag = "2";
				}
				fhModulusDto = new DBFhModulus(dbManager).findByPrimaryKey(
						String.valueOf(uWYear), classCode,
						dangerRiskRequestDto.getRiskCode(), dangerRiskRequestDto
								.getRiskClass(), dangerRiskRequestDto
								.getItemCode(), ModulusFlag);

				// Fallback order: a non-0 flag that misses retries with 0, and a 0 flag that
				// misses retries with 1. There is one retry only, and a second miss throws. The
				// flag that finally matched is the one later used for the retention lookup.
				if (fhModulusDto == null && !ModulusFlag.equals("0")) {
					ModulusFlag = "0";
					logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------");
					fhModulusDto = new DBFhModulus(dbManager).findByPrimaryKey(
							String.valueOf(uWYear), classCode,
							dangerRiskRequestDto.getRiskCode(),
							dangerRiskRequestDto.getRiskClass(),
							dangerRiskRequestDto.getItemCode(), ModulusFlag);
				} else if (fhModulusDto == null && ModulusFlag.equals("0")) {
					ModulusFlag = "1";
					fhModulusDto = new DBFhModulus(dbManager).findByPrimaryKey(
							String.valueOf(uWYear), classCode,
							dangerRiskRequestDto.getRiskCode(),
							dangerRiskRequestDto.getRiskClass(),
							dangerRiskRequestDto.getItemCode(), ModulusFlag);
				}
				if (fhModulusDto == null) {
					throw new Exception("没有检索到相应的权重系数分值信息，请检查该业务类型(股东/非股东)是否与风险类别一致或在再保系统中设置");
				}
				// The modulus is set on the request before getScore() is read, and the scores of
				// all requests are summed.
				dangerRiskRequestDto.setModulus(fhModulusDto.getModulus());

				tolScore += dangerRiskRequestDto.getScore();
			}
			
			// Example: scores 30, 25 and 20 total 75, which gives grade 2.
			grade = gradeByScore(tolScore);

			// Retention is looked up with the year, modulus flag and risk fields left over from
			// the last request; a missing row throws.
			fhRetenDto = new DBFhReten(dbManager).findByPrimaryKey(String
					.valueOf(uWYear), dangerRiskRequestDto.getRiskCode(),
					dangerRiskRequestDto.getRiskClass(), grade, ModulusFlag);
			logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+uWYear);
			logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+classCode);
			logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+dangerRiskRequestDto.getRiskCode());
			logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+dangerRiskRequestDto.getRiskClass());
			logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+grade);
			logger.debug("evaluateDangerRisk(Collection, String, DBManager) - ----------------------------------------------"+ModulusFlag);
			if (fhRetenDto == null) {
				throw new Exception("没有相应的自留额信息，请向再保业务人员咨询");
			}
			// Existing risk rows of that proposal and danger number are deleted before the
			// requests are inserted again, so a re-evaluation replaces rows rather than adding to
			// them.
			blPrpTdangerRiskAction.deleteByConditions(dbManager, "proposalno='"+ dangerRiskRequestDto.getBusinessNo() 
					+ "' and DangerNo = " + dangerRiskRequestDto.getDangerNo());
			for (Iterator dangerRiskIterator2 = dangerRiskCollection.iterator();dangerRiskIterator2.hasNext();) {
				prpTdangerRiskDto = new PrpTdangerRiskDto();
				dangerRiskRequestDto = (DangerRiskRequestDto) dangerRiskIterator2.next();
				prpTdangerRiskDto.setProposalNo(dangerRiskRequestDto.getBusinessNo())  ;
				prpTdangerRiskDto.setDangerNo(Integer.parseInt(dangerRiskRequestDto.getDangerNo()))  ;
				prpTdangerRiskDto.setSerialNo(i)  ;
				prpTdangerRiskDto.setRiskClass(dangerRiskRequestDto.getRiskClass())  ;
				prpTdangerRiskDto.setRiskClassDesc(dangerRiskRequestDto.getRiskClassDesc())  ;
				prpTdangerRiskDto.setItemCode(dangerRiskRequestDto.getItemCode())  ;
				prpTdangerRiskDto.setItemName(dangerRiskRequestDto.getItemName())  ;
				prpTdangerRiskDto.setItemValue(dangerRiskRequestDto.getInputScore())  ;
				i++;
				blPrpTdangerRiskAction.insert(dbManager, prpTdangerRiskDto);
			}
		} else if (businessType.equals("P")) {
			// Same steps as the proposal branch, but reading the policy main and writing policy
			// risk rows keyed by policyno.
			Iterator tempIter = dangerRiskCollection.iterator();
			if (tempIter.hasNext())
				dangerRiskRequestDto = (DangerRiskRequestDto) tempIter.next();

			PrpCmainDto prpCmainDto = null;
			for (Iterator dangerRiskIterator = dangerRiskCollection.iterator();dangerRiskIterator.hasNext();) {
				dangerRiskRequestDto = (DangerRiskRequestDto) dangerRiskIterator.next();

				prpCmainDto = new DBPrpCmain(dbManager)
						.findByPrimaryKey(dangerRiskRequestDto.getBusinessNo());
				if (prpCmainDto == null) {
					throw new Exception("没有检索到该保单的相关信息,请向核心业务系统工作人员咨询");
				}

				uWYear = prpCmainDto.getStartDate().getYear();
				if (!ifRetenConfigValid(String.valueOf(uWYear), prpCmainDto.getRiskCode(),dbManager)) {
					uWYear = DateTime.current().getYear();
				}
				classCode = prpCmainDto.getClassCode();
				ModulusFlag= prpCmainDto.getShareHolderFlag();
				if (ModulusFlag != null && ModulusFlag.equals("1")) {
					ModulusFlag = "2";
				}
				fhModulusDto = new DBFhModulus(dbManager).findByPrimaryKey(
						String.valueOf(uWYear), classCode,
						dangerRiskRequestDto.getRiskCode(), dangerRiskRequestDto
								.getRiskClass(), dangerRiskRequestDto
								.getItemCode(), ModulusFlag);
				if (fhModulusDto == null && !ModulusFlag.equals("0")) {
					ModulusFlag = "0";
					fhModulusDto = new DBFhModulus(dbManager).findByPrimaryKey(
							String.valueOf(uWYear), classCode,
							dangerRiskRequestDto.getRiskCode(),
							dangerRiskRequestDto.getRiskClass(),
							dangerRiskRequestDto.getItemCode(), ModulusFlag);
				} else if (fhModulusDto == null && ModulusFlag.equals("0")) {
					ModulusFlag = "1";
					fhModulusDto = new DBFhModulus(dbManager).findByPrimaryKey(
							String.valueOf(uWYear), classCode,
							dangerRiskRequestDto.getRiskCode(),
							dangerRiskRequestDto.getRiskClass(),
							dangerRiskRequestDto.getItemCode(), ModulusFlag);
				}
				if (fhModulusDto == null) {
					throw new Exception("没有检索到相应的权重系数分值信息，请检查该业务类型(股东/非股东)是否与风险类别一致或在再保系统中设置");
				}
				dangerRiskRequestDto.setModulus(fhModulusDto.getModulus());

				tolScore += dangerRiskRequestDto.getScore();
			}
			grade = gradeByScore(tolScore);

			fhRetenDto = new DBFhReten(dbManager).findByPrimaryKey(String
					.valueOf(uWYear), dangerRiskRequestDto.getRiskCode(),
					dangerRiskRequestDto.getRiskClass(), grade,ModulusFlag);
			if (fhRetenDto == null) {
				throw new Exception("没有相应的自留额信息，请向再保业务人员咨询");
			}
			blPrpCdangerRiskAction.deleteByConditions(dbManager, "policyno='"+ dangerRiskRequestDto.getBusinessNo() 
					+ "' and DangerNo = " + dangerRiskRequestDto.getDangerNo());
			for (Iterator dangerRiskIterator2 = dangerRiskCollection.iterator();dangerRiskIterator2.hasNext();) {
				dangerRiskRequestDto = (DangerRiskRequestDto) dangerRiskIterator2.next();
				prpCdangerRiskDto = new PrpCdangerRiskDto();
				prpCdangerRiskDto.setPolicyNo(dangerRiskRequestDto.getBusinessNo())  ;
				prpCdangerRiskDto.setDangerNo(Integer.parseInt(dangerRiskRequestDto.getDangerNo()))  ;
				prpCdangerRiskDto.setSerialNo(i)  ;
				prpCdangerRiskDto.setRiskClass(dangerRiskRequestDto.getRiskClass())  ;
				prpCdangerRiskDto.setRiskClassDesc(dangerRiskRequestDto.getRiskClassDesc())  ;
				prpCdangerRiskDto.setItemCode(dangerRiskRequestDto.getItemCode())  ;
				prpCdangerRiskDto.setItemName(dangerRiskRequestDto.getItemName())  ;
				prpCdangerRiskDto.setItemValue(dangerRiskRequestDto.getInputScore())  ;
				i++;
				blPrpCdangerRiskAction.insert(dbManager, prpCdangerRiskDto);
			}
		} else if (businessType.equals("E")) {
			// Same steps again for endorsements, keyed by endorseno; only the missing-modulus
			// message differs.
			Iterator tempIter = dangerRiskCollection.iterator();
			if (tempIter.hasNext())
				dangerRiskRequestDto = (DangerRiskRequestDto) tempIter.next();

			PrpPmainDto prpPmainDto = null;
			for (Iterator dangerRiskIterator = dangerRiskCollection.iterator();dangerRiskIterator.hasNext();) {
				dangerRiskRequestDto = (DangerRiskRequestDto) dangerRiskIterator.next();

				prpPmainDto = new DBPrpPmain(dbManager)
						.findByPrimaryKey(dangerRiskRequestDto.getBusinessNo());
				if (prpPmainDto == null) {
					throw new Exception("没有检索到该保单的相关信息,请向核心业务系统工作人员咨询");
				}

				uWYear = prpPmainDto.getStartDate().getYear();
				if (!ifRetenConfigValid(String.valueOf(uWYear), prpPmainDto
						.getRiskCode(),dbManager)) {
					uWYear =  DateTime.current().getYear();
				}
				classCode = prpPmainDto.getClassCode();
				ModulusFlag= prpPmainDto.getShareHolderFlag();
				if (ModulusFlag != null && ModulusFlag.equals("1")) {
					ModulusFlag = "2";
				}
				fhModulusDto = new DBFhModulus(dbManager).findByPrimaryKey(
						String.valueOf(uWYear), classCode,
						dangerRiskRequestDto.getRiskCode(), dangerRiskRequestDto
								.getRiskClass(), dangerRiskRequestDto
								.getItemCode(), ModulusFlag);
				if (fhModulusDto == null && !ModulusFlag.equals("0")) {
					ModulusFlag = "0";
					fhModulusDto = new DBFhModulus(dbManager).findByPrimaryKey(
							String.valueOf(uWYear), classCode,
							dangerRiskRequestDto.getRiskCode(),
							dangerRiskRequestDto.getRiskClass(),
							dangerRiskRequestDto.getItemCode(), ModulusFlag);
				} else if (fhModulusDto == null && ModulusFlag.equals("0")) {
					ModulusFlag = "1";
					fhModulusDto = new DBFhModulus(dbManager).findByPrimaryKey(
							String.valueOf(uWYear), classCode,
							dangerRiskRequestDto.getRiskCode(),
							dangerRiskRequestDto.getRiskClass(),
							dangerRiskRequestDto.getItemCode(), ModulusFlag);
				}
				if (fhModulusDto == null) {
					throw new Exception("没有相应的权重系数分值信息，请在再保系统中设置");
				}
				dangerRiskRequestDto.setModulus(fhModulusDto.getModulus());

				tolScore += dangerRiskRequestDto.getScore();
			}
			grade = gradeByScore(tolScore);

			fhRetenDto = new DBFhReten(dbManager).findByPrimaryKey(String
					.valueOf(uWYear), dangerRiskRequestDto.getRiskCode(),
					dangerRiskRequestDto.getRiskClass(), grade,ModulusFlag);
			if (fhRetenDto == null) {
				throw new Exception("没有相应的自留额信息，请向再保业务人员咨询");
			}
			blPrpPdangerRiskAction.deleteByConditions(dbManager, "endorseno='"+ dangerRiskRequestDto.getBusinessNo() 
					+ "' and DangerNo = " + dangerRiskRequestDto.getDangerNo());
			for (Iterator dangerRiskIterator2 = dangerRiskCollection.iterator();dangerRiskIterator2.hasNext();) {
				dangerRiskRequestDto = (DangerRiskRequestDto) dangerRiskIterator2.next();
				prpPdangerRiskDto = new PrpPdangerRiskDto();
				prpPdangerRiskDto.setEndorseNo(dangerRiskRequestDto.getBusinessNo())  ;
				prpPdangerRiskDto.setDangerNo(Integer.parseInt(dangerRiskRequestDto.getDangerNo()))  ;
				prpPdangerRiskDto.setSerialNo(i)  ;
				prpPdangerRiskDto.setRiskClass(dangerRiskRequestDto.getRiskClass())  ;
				prpPdangerRiskDto.setRiskClassDesc(dangerRiskRequestDto.getRiskClassDesc())  ;
				prpPdangerRiskDto.setItemCode(dangerRiskRequestDto.getItemCode())  ;
				prpPdangerRiskDto.setItemName(dangerRiskRequestDto.getItemName())  ;
				prpPdangerRiskDto.setItemValue(dangerRiskRequestDto.getInputScore())  ;
				i++;
				blPrpPdangerRiskAction.insert(dbManager, prpPdangerRiskDto);
			}
		}
		return fhRetenDto;
	}

	/**
	 * Maps a total score to a grade: below 60 is 4, 60 to under 70 is 3, 70 to under 85 is 2, and
	 * 85 and above is 1. For example, 59.99 gives 4 and 85 gives 1. NaN fails every comparison and
	 * returns an empty string.
	 */
	public String gradeByScore(double score) throws Exception {
		String gradeFlag = "";
		if (score < 60) {
			gradeFlag = "4";
		} else if (score >= 85) {
			gradeFlag = "1";
		} else if (score >= 70 && score < 85) {
			gradeFlag = "2";
		} else if (score >= 60 && score < 70) {
			gradeFlag = "3";
		}

		return gradeFlag;
	}

	/**
	 * @param riskCode:险种代码
	 * @return 返回所有该险种的危险单位分项目信息
	 * @throws Exception
	 */
	public Collection getDangerRiskKind(String riskCode,DBManager dbManager) throws Exception {
		return new DBGetDangerRiskKind().getDangerRiskKind(riskCode,dbManager);
	}

	/**
	 * @param strCondition
	 * @param otherCondition
	 * @throws Exception
	 * 根据风险类别获取风险细目
	 */
	public Collection getFhModulusItemName(String strCondition,String otherCondition, DBManager dbManager) throws Exception {
		return new DBGetFhModulusItemName().getFhModulusItemName(strCondition,otherCondition,dbManager);
	}

	/**
	 * Returns the first matching enquiry, or a new empty DTO when nothing matches;
	 * getFeoAcceptEnquiryInfo returns null in that case instead.
	 */
	public FeoEnquiryDto getFeoEnquiryInfo(String strCondition,DBManager dbManager) throws Exception {
		Collection result = null;
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		result = new DBFeoEnquiry(dbManager).findByConditions(strCondition);
		Iterator iterator = result.iterator();
		if (iterator.hasNext()) {
			feoEnquiryDto = (FeoEnquiryDto) iterator.next();
		}
		return feoEnquiryDto;
	}

	/**
	 * Returns the first match, or null when nothing matches.
	 */
	public FeoAcceptEnquiryDto getFeoAcceptEnquiryInfo(String strCondition,
			DBManager dbManager) throws Exception {
		Collection result = null;
		FeoAcceptEnquiryDto feoAcceptEnquiryDto = null;
		result = new DBFeoAcceptEnquiry(dbManager).findByConditions(strCondition);
		Iterator iterator = result.iterator();
		if (iterator.hasNext()) {
			feoAcceptEnquiryDto = (FeoAcceptEnquiryDto) iterator.next();
		}
		return feoAcceptEnquiryDto;
	}

	/**
	 * 用给定值修正投保单危险单位的占比
	 * 
	 * @param ErrorValue 修正值
	 * @param dangerNo 危险单位号
	 * @param businessNo 投保单号
	 * @param businessType 业务类型，仅处理T
	 * @return void
	 */
	public void setDangerInfoErrorValue(String ErrorValue, String dangerNo,
			String businessNo, String businessType, DBManager dbManager)
			throws Exception {
		// Only proposals are handled. ErrorValue must parse as a double, and it replaces the
		// danger share outright rather than being added to it.
		if (businessType.equals("T")) {
			Collection result = null;
			PrpTdangerUnitDto prpTdangerUnitDto = null;
			DBPrpTdangerUnit dbPrpTdangerUnit = new DBPrpTdangerUnit(dbManager);
			prpTdangerUnitDto = dbPrpTdangerUnit.findByPrimaryKey(businessNo,
					Integer.parseInt(dangerNo));
			if (logger.isDebugEnabled()) {
				logger.debug("setDangerInfoErrorValue(String, String, String, String, DBManager) - " + prpTdangerUnitDto.getDisFee());
			}
			prpTdangerUnitDto.setDangerShare(Double.parseDouble(ErrorValue));

			dbPrpTdangerUnit.update(prpTdangerUnitDto);
		}
	}

	/**
	 * @param riskCode:险种代码
	 * @return 返回所有该险种的危险单位特约分项目信息
	 * @throws Exception
	 */
	public Collection getDangerExItemKind(String riskCode,DBManager dbManager) throws Exception {
		return new DBGetExItemKind().getDangerExItemKind(riskCode,dbManager);
	}

	/**
	 * 用集合中第一条危险单位的风险设置更新该单证的危险单位信息
	 * 
	 * @param collection
	 * @param businessNo
	 * @param businessType
	 * @throws Exception
	 */

	public void reinsSaveRiskInfoNoDangerUnit(Collection collection,
			String businessNo, String businessType, DBManager dbManager)
			throws Exception {
		Iterator iterator = collection.iterator();
		String hiRiskLevel = "";
		String riskLevelDesc = "";
		String itemKind = "";
		String retCurrency = "";
		String retValue = "";
		String dangerFlag = "";
		String strCondition = "";

		// Only the first element is used; an empty collection changes nothing.
		if (iterator.hasNext()) {
			if (businessType.equals("T")) {
				DBPrpTdangerUnit dbPrpTdangerUnit = new DBPrpTdangerUnit(
						dbManager);
				dbPrpTdangerUnit.findByPrimaryKey(businessNo, 1);

				PrpTdangerUnitDto tempDto = (PrpTdangerUnitDto) iterator.next();

				hiRiskLevel = tempDto.getRiskLevel();
				riskLevelDesc = tempDto.getRiskLevelDesc();
				itemKind = tempDto.getItemKind();
				retCurrency = tempDto.getRetCurrency();
				retValue = String.valueOf(tempDto.getRetentionValue());
				dangerFlag = tempDto.getFlag();
				// The first element's risk level, item kind, retention currency, retention value
				// and flag are copied onto every danger unit row of the proposal, not only the row
				// fetched with key 1.
				strCondition = "update PrpTdangerUnit set riskLevel ='"
						+ hiRiskLevel + "', " + "riskLevelDesc ='"
						+ riskLevelDesc + "', " + "itemKind ='" + itemKind
						+ "', " + "retCurrency ='" + retCurrency + "', "
						+ "retentionValue ='" + retValue + "', " + "flag ='"
						+ dangerFlag + "' " + "where proposalno ='"
						+ businessNo + "'";
			} else if (businessType.equals("P")) {
				DBPrpCdangerUnit dbPrpCdangerUnit = new DBPrpCdangerUnit(
						dbManager);
				dbPrpCdangerUnit.findByPrimaryKey(businessNo, 1);
				PrpCdangerUnitDto tempDto = (PrpCdangerUnitDto) iterator.next();
				hiRiskLevel = tempDto.getRiskLevel();
				riskLevelDesc = tempDto.getRiskLevelDesc();
				itemKind = tempDto.getItemKind();
				retCurrency = tempDto.getRetCurrency();
				retValue = String.valueOf(tempDto.getRetentionValue());
				dangerFlag = tempDto.getFlag();
				strCondition = "update PrpCdangerUnit set riskLevel ='"
						+ hiRiskLevel + "', " + "riskLevelDesc ='"
						+ riskLevelDesc + "', " + "itemKind ='" + itemKind
						+ "', " + "retCurrency ='" + retCurrency + "', "
						+ "retentionValue ='" + retValue + "', " + "flag ='"
						+ dangerFlag + "' " + "where policyNo ='" + businessNo
						+ "'";

			} else if (businessType.equals("E")) {

			}

			// Runs only when a T or P statement was built, so nothing is updated for E.
			if (!strCondition.equals("")) {
				new DBUpdateReinsDangerRiskInfo().updateReinsDangerRiskInfo(
						strCondition, dbManager);
			}
		}
	}

	/**
	 * <li>按条件查询自留额配置
	 * @param String
	 *            strCondition
	 * @param DBManager
	 *            dbManager
	 * @return Collection
	 * @throws Exception
	 */
	public Collection getFhRetenValue(String strCondition, DBManager dbManager)
			throws Exception {
		Collection retenColl = null;
		DBFhReten dbFhReten = new DBFhReten(dbManager);
		retenColl = dbFhReten.findByConditions(strCondition);
		return retenColl;
	}

	/*
	 * <li>通过比例分摊费用
	 * @param certiNo
	 * @param certiType
	 * @param dbManager
	 * @return void
	 * @throws Exception
	 */
	public void updateDisFee(String certiNo,String certiType, DBManager dbManager) throws Exception {
		DecimalFormat idecimalFormat = new DecimalFormat("0.00");
		BLPrpMiddleCost blMiddleCostAction = new BLPrpMiddleCost();
		String conditions = "";
		Collection prpDangerUnitDtoList = null;
		Iterator iterator = null;
		PrpTdangerUnitDto prpTdangerUnitDto = null;
		PrpCdangerUnitDto prpCdangerUnitDto = null;
		
    	BLPrpTdangerUnitAction blPrpTdangerUnitAction = new BLPrpTdangerUnitAction();
    	BLPrpCdangerUnitAction blPrpCdangerUnitAction = new BLPrpCdangerUnitAction();
		double disFee = 0;

		// Only proposals and policies are handled; other types change nothing.
		if (certiType.equals("T")) {// if 投保单
			conditions = " ProposalNo = '" + certiNo + "'";
			prpDangerUnitDtoList = blPrpTdangerUnitAction
					.findByConditions(dbManager,conditions);

			// With no danger units, the method returns before the fee lookup.
			if (prpDangerUnitDtoList == null
					|| prpDangerUnitDtoList.size() <= 0) {
				return;
			}
			// The certificate's whole fee is split by each unit's danger share percentage and
			// rounded to cents, so a fee of 1000 at share 33.333 gives 333.33. Shares that do not
			// sum to 100 make the split total differ from the fee.
			disFee = blMiddleCostAction.getDisPremiumT(certiNo);
			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {
				prpTdangerUnitDto = (PrpTdangerUnitDto) iterator.next();
				prpTdangerUnitDto.setDisFee(Double.parseDouble(idecimalFormat
						.format(disFee * prpTdangerUnitDto.getDangerShare()
								/ 100)));
				blPrpTdangerUnitAction.update(dbManager, prpTdangerUnitDto);
			}
		} else if (certiType.equals("P")) {// if 保单
			conditions = " PolicyNo = '" + certiNo + "'";
			prpDangerUnitDtoList = blPrpCdangerUnitAction
					.findByConditions(dbManager,conditions);

			if (prpDangerUnitDtoList == null
					|| prpDangerUnitDtoList.size() <= 0) {
				return;
			}
			disFee = blMiddleCostAction.getDisPremiumC(certiNo);
			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {
				prpCdangerUnitDto = (PrpCdangerUnitDto) iterator.next();
				prpCdangerUnitDto.setDisFee(Double.parseDouble(idecimalFormat
						.format(disFee * prpCdangerUnitDto.getDangerShare()
								/ 100)));
				blPrpCdangerUnitAction.update(dbManager, prpCdangerUnitDto);
			}
		}
	}

	/*
	 * 判断危险单位标的中是否包含险种2799下代码以2开头的险别
	 */
	public boolean includeHealthKindCode(String certiNo,
			String certiType, DBManager dbManager) throws Exception {
		boolean includeHealth = false;
		String conditions = "";
		Collection prpDangerItemDtoList = null;
		// Rows for risk 2799 with a kind code starting with 2 count, and one such danger item is
		// enough. An unknown certiType runs no query and returns false.
		if (certiType.equals("T")) {// if 投保单
			conditions = " ProposalNo = '" + certiNo
					+ "' And RiskCode='2799' And KindCode Like '2%'";
			prpDangerItemDtoList = new BLPrpTdangerItemAction()
					.findByConditions(dbManager,conditions);
		} else if (certiType.equals("P")) {// if 保单
			conditions = " PolicyNo = '" + certiNo
					+ "' And RiskCode='2799' And KindCode Like '2%'";
			prpDangerItemDtoList = new BLPrpCdangerItemAction()
					.findByConditions(dbManager,conditions);
		} else if (certiType.equals("E")) {// if 批单
			conditions = " EndorseNo = '" + certiNo
					+ "' And RiskCode='2799' And KindCode Like '2%'";
			prpDangerItemDtoList = new BLPrpPdangerItemAction()
					.findByConditions(dbManager,conditions);
		}
		if (prpDangerItemDtoList != null && prpDangerItemDtoList.size() > 0) {
			includeHealth = true;
		} else {
			includeHealth = false;
		}

		return includeHealth;
	}

	/*
	 * 判断是否需要离线试算
	 */
	public boolean ifOfflineCalRisk(String riskCode, String comCode,
			DBManager dbManager) throws Exception {
		boolean ifOffLineCalFlag = false;
		BLPrpDriskConfigAction blPrpDriskConfigAction = new BLPrpDriskConfigAction();
		PrpDriskConfigDto prpDriskConfigDto = new PrpDriskConfigDto();
		prpDriskConfigDto = blPrpDriskConfigAction.findByPrimaryKey(dbManager,
				comCode, riskCode, "REINS_OFFLINE_RISK");

		// A company-specific config row wins; without one, the row under the generic company code
		// is used.
		if (prpDriskConfigDto == null) {
			prpDriskConfigDto = blPrpDriskConfigAction.findByPrimaryKey(
					dbManager, "0000000000", riskCode, "REINS_OFFLINE_RISK");
		}
		// Returns true only when a config row exists and its value is not "1"; no row at all gives
		// false.
		if (prpDriskConfigDto != null
				&& !prpDriskConfigDto.getConfigValue().equals("1")) {
			ifOffLineCalFlag = true;
		} else {
			ifOffLineCalFlag = false;
		}
		return ifOffLineCalFlag;
	}

	/**
	 * 判断该年度是否设置了合约优先级
	 * 
	 * @param uwYear
	 * @return
	 * @throws Exception
	 */
	public boolean ifTreatyValid(String uwYear, DBManager dbManager)
			throws Exception {
		boolean ifTreatyValidFlag = false;
		BLFhPriorityAction blFhPriorityAction = new BLFhPriorityAction();
		int count = 0;
		// Any priority row for the year makes the result true.
		count = blFhPriorityAction.getCount(dbManager, " UwYear = '" + uwYear
				+ "'");
		if (count == 0) {
			ifTreatyValidFlag = false;
		} else {
			ifTreatyValidFlag = true;
		}
		return ifTreatyValidFlag;
	}

	/**
	 * 判断该年度该险种是否设置了自留额
	 * 
	 * @param uwYear
	 * @param riskCode
	 * @return
	 * @throws Exception
	 */
	public boolean ifRetenConfigValid(String uwYear, String riskCode,
			DBManager dbManager) throws Exception {
		boolean ifRetenConfigValid = false;
		BLFhRetenAction blFhRetenAction = new BLFhRetenAction();
		int count = 0;
		// evaluateDangerRisk uses this to decide whether the start year or the current year keys
		// its lookups.
		count = blFhRetenAction.getCount(dbManager, " UwYear = '" + uwYear
				+ "' and RiskCode = '" + riskCode + "'");
		if (count == 0) {
			ifRetenConfigValid = false;
		} else {
			ifRetenConfigValid = true;
		}
		return ifRetenConfigValid;
	}

	/**
	 * <li>如果银保条合约的比例小于共保类型为1、2的共保比例之和，取共保比例之和。
	 * <li>否则取银保条合约比例。
	 */
	public double getCoinsLimitRate(Collection prpdangerCoinsDtoList, FhTreatyDto fhTreatyDto,String optType)
			throws Exception {
		Iterator iterator = null;
		double baseRate = 0;
		double coinsLimitRate = 0;
		coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
		// A null list returns the treaty rate unchanged.
		if(prpdangerCoinsDtoList==null){
			return coinsLimitRate ;
		}else{
			iterator =prpdangerCoinsDtoList.iterator();
		}

		if (optType.equals("T")) {// if 投保单
			PrpTdangerCoinsDto prpTdangerCoinsDto = null;
			while (iterator.hasNext()) {
				prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
				// Only coins types 1 and 2 count toward the sum.
				if (!prpTdangerCoinsDto.getCoinsType().equals("1")&&!prpTdangerCoinsDto.getCoinsType().equals("2")) {
					continue;
				}
				baseRate += prpTdangerCoinsDto.getCoinsRate();
			}
		} else if (optType.equals("P")) {// if 保单
			PrpCdangerCoinsDto prpCdangerCoinsDto = null;
			while (iterator.hasNext()) {
				prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
				if (!prpCdangerCoinsDto.getCoinsType().equals("1")&&!prpCdangerCoinsDto.getCoinsType().equals("2")) {
					continue;
				}
				baseRate += prpCdangerCoinsDto.getCoinsRate();
			}	
		}else if (optType.equals("E")) {// if 批单
			PrpPdangerCoinsDto prpPdangerCoinsDto = null;
			while (iterator.hasNext()) {
				prpPdangerCoinsDto = (PrpPdangerCoinsDto) iterator.next();
				if (!prpPdangerCoinsDto.getCoinsType().equals("1")&&!prpPdangerCoinsDto.getCoinsType().equals("2")) {
					continue;
				}
				baseRate += prpPdangerCoinsDto.getCoinsRate();
			}	
		}

		// The result is the larger of the treaty rate and that sum: treaty 30 with type 1 at 20,
		// type 2 at 15 and type 3 at 10 gives 35. An optType other than T, P or E sums nothing and
		// returns the treaty rate.
		if (baseRate > coinsLimitRate) {
			coinsLimitRate = baseRate;
		}
		
		return coinsLimitRate ;
	}

	/**
	 * @param DBManager
	 *            dbManager
	 * @return Collection 根据起保日期、再保年度获取发布的有效的合约
	 * @throws Exception
	 */
	public Collection getValidTreaty(String startDate, String uwyear,DBManager dbManager)
			throws Exception {
		Collection treatyResult = null;
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
		// Priority rows of the given year whose treaty is in state 4 and in force on the start
		// date, ordered by priorityno, so the first element is the highest-priority entry.
		String condition = " treatyno in (select treatyno from fhtreaty where "
				+ " SYLARIX_to_date('"	+ startDate + "','yyyy-mm-dd') >=startdate "
				+ "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate "
				+ " and stateflag = '4' ) "
				+ "and uwyear='"+ uwyear + "' order by priorityno";

		treatyResult = dbFhPriority.findByConditions(condition);

		return treatyResult;
	}

	/**
	 * 调整危险单位与保单标的项目的差额
	 * 
	 * @param endorseNo 批单号
	 * @param prpPmainDto 批单主信息
	 * @param dbManager
	 */
	public void doAdjustPDanger(String endorseNo, PrpPmainDto prpPmainDto,
			DBManager dbManager) throws Exception {
		Collection messageList = getPDangerItemDifference(endorseNo,
				prpPmainDto.getPolicyNo(), prpPmainDto.getRiskCode(), dbManager);
		String errorMessage = "";
		PrpPdangerItemDto prpPdangerItemErrorDto = null;
		if (messageList.size() > 0) {
			for (Iterator iteratorMessage = messageList.iterator(); iteratorMessage
					.hasNext();) {
				prpPdangerItemErrorDto = (PrpPdangerItemDto) iteratorMessage
						.next();

				// 差额过大时不允许调差
				if (Math.abs(prpPdangerItemErrorDto.getPremium()) > 2) {
					// Limits apply to absolute values: a premium gap beyond 2, or a share gap
					// beyond 1, in either direction throws. Rows adjusted earlier in the loop have
					// already been updated by then.
					throw new Exception("险别 "
							+ prpPdangerItemErrorDto.getKindName()
							+ "的标的项目"
							+ prpPdangerItemErrorDto.getItemDetailName()
							+ "的危险单位和投保单原标的项目保费误差过大，无法调差！");
				} else if (Math.abs(prpPdangerItemErrorDto
						.getDangerkindshare()) > 1) {
					throw new Exception("险别 "
							+ prpPdangerItemErrorDto.getKindName() + " 标的项目 "
							+ prpPdangerItemErrorDto.getItemDetailName()
							+ " 危险单位险别总占比不等于100且误差比较大，无法调差！");
				}
				adjustPDangerItemDifference(prpPdangerItemErrorDto, dbManager);
			}
		}
	}

	/**
	 * <li>查询批单危险单位标的与保单标的项目在保费和险别占比上的差额
	 * 
	 * @param endorseno 批单号
	 * @param policyno 保单号
	 * @param riskCode 险种代码
	 * @return Collection 差额不为0的记录
	 * @throws Exception
	 */
	public Collection getPDangerItemDifference(String endorseno,
			String policyno, String riskCode, DBManager dbManager)
			throws Exception {

		// Per kind and item, danger items enter negated (premium plus change premium, and share),
		// and policy item kinds enter with their premium and a share of 100, so each sum is policy
		// minus danger. Example: policy premium 1000 against danger items totalling 998.5 at share
		// 99.9 gives 1.5 and 0.1. Only rows with a non-zero sum are returned.
		String checkSql = " select kk.kindcode, kk.kindname, kk.itemcode, kk.itemdetailname, kk.sumpremium, kk.dangerkindshare "
				+ " from (select k.kindcode,        k.kindname,        k.itemcode,        k.itemdetailname,        sum(k.premium) as sumpremium,        sum(k.dangerkindshare) as dangerkindshare  "
				+ " from (select m.kindcode,                m.kindname,                m.itemcode,                m.itemdetailname,                -sum(m.premium+m.chgpremium) as premium,                -sum(m.dangerkindshare) as dangerkindshare          "
				+ " from prppdangeritem m          where m.endorseno = '"
				+ endorseno
				+ "'"
				+ "          group by m.kindcode, m.kindname, m.itemcode,m.itemdetailname"
				+ "         union all"
				+ "         select t.kindcode,"
				+ "                t.kindname,"
				+ "                t.itemcode,"
				+ "                t.itemdetailname,"
				+ "                sum(t.premium) as sumpremium,"
				+ "                100 as dangerkindshare"
				+ "           from prpcpitemkind t"
				+ "          where t.policyno = '"
				+ policyno
				+ "'"
				+ "          group by t.kindcode, t.kindname,t.itemcode,t.itemdetailname) k"
				+ "  group by k.kindcode, k.kindname,k.itemcode,k.itemdetailname) kk"
				+ " where  kk.sumpremium != 0 or kk.dangerkindshare != 0";

		// For these two risk codes the policy side puts rationtype in the itemcode column, so
		// danger items match only when their item code equals that ration type.
		if ("2714".equals(riskCode) || "3221".equals(riskCode)) {
			checkSql = " select kk.kindcode, kk.kindname, kk.itemcode, kk.itemdetailname, kk.sumpremium, kk.dangerkindshare "
					+ " from (select k.kindcode,        k.kindname,        k.itemcode,        k.itemdetailname,        sum(k.premium) as sumpremium,        sum(k.dangerkindshare) as dangerkindshare  "
					+ " from (select m.kindcode,                m.kindname,                m.itemcode,                m.itemdetailname,                -sum(m.premium+m.chgpremium) as premium,                -sum(m.dangerkindshare) as dangerkindshare          "
					+ " from prppdangeritem m          where m.endorseno = '"
					+ endorseno
					+ "'"
					+ "          group by m.kindcode, m.kindname, m.itemcode,m.itemdetailname"
					+ "         union all"
					+ "         select t.kindcode,"
					+ "                t.kindname,"
					+ "                t.rationtype as itemcode,"
					+ "                t.itemdetailname,"
					+ "                sum(t.premium) as sumpremium,"
					+ "                100 as dangerkindshare"
					+ "           from prpcpitemkind t"
					+ "          where t.policyno = '"
					+ policyno
					+ "'"
					+ "          group by t.kindcode, t.kindname,t.rationtype,t.itemdetailname) k"
					+ "  group by k.kindcode, k.kindname,k.itemcode,k.itemdetailname) kk"
					+ " where  kk.sumpremium != 0 or kk.dangerkindshare != 0";
		}

		ResultSet resultSet = dbManager.executeQuery(checkSql);
		Collection arrayList = new ArrayList();
		PrpPdangerItemDto prpPdangerItemErrorDto = null;
		// Columns are read by position, in the order of the outer select.
		while (resultSet.next()) {
			prpPdangerItemErrorDto = new PrpPdangerItemDto();
			prpPdangerItemErrorDto.setEndorseNo(endorseno);
			prpPdangerItemErrorDto.setKindCode(dbManager
					.getString(resultSet, 1));
			prpPdangerItemErrorDto.setKindName(dbManager
					.getString(resultSet, 2));
			prpPdangerItemErrorDto
					.setItemCode(dbManager.getString(resultSet, 3));
			prpPdangerItemErrorDto.setItemDetailName(dbManager.getString(
					resultSet, 4));
			prpPdangerItemErrorDto.setPremium(dbManager
					.getDouble(resultSet, 5));
			prpPdangerItemErrorDto.setDangerkindshare(dbManager.getDouble(
					resultSet, 6));
			arrayList.add(prpPdangerItemErrorDto);
		}

		return arrayList;
	}

	/**
	 * <li>将差额调整到该险别标的的最大危险单位上
	 * 
	 * @param prpPdangerItemErrorDto
	 *            要调差的危险单位和保单累计的实际值差额
	 * @param dbManager
	 *            数据库连接
	 * @throws Exception 未更新到任何记录时
	 */
	public void adjustPDangerItemDifference(
			PrpPdangerItemDto prpPdangerItemErrorDto, DBManager dbManager)
			throws Exception {
		// Adds both gaps to the item row of this kind and item on the highest danger number that
		// holds them. A positive gap from getPDangerItemDifference raises the danger total to the
		// policy total.
		String adjustItemSql = " update prppdangeritem m set m.chgpremium  = m.chgpremium + "
				+ prpPdangerItemErrorDto.getPremium()
				+ ","
				+ " m.dangerkindshare = m.dangerkindshare + "
				+ prpPdangerItemErrorDto.getDangerkindshare()
				+ " where m.endorseno = '"
				+ prpPdangerItemErrorDto.getEndorseNo()
				+ "'"
				+ " and m.itemcode = '"
				+ prpPdangerItemErrorDto.getItemCode()
				+ "'"
				+ " and m.kindcode= '"
				+ prpPdangerItemErrorDto.getKindCode()
				+ "'"
				+ " and m.dangerno in"
				+ " (select max(m.dangerno)"
				+ "   from prppdangeritem m"
				+ "  where m.endorseno = '"
				+ prpPdangerItemErrorDto.getEndorseNo()
				+ "'"
				+ "    and m.kindcode = '"
				+ prpPdangerItemErrorDto.getKindCode()
				+ "'"
				+ "    and m.itemcode = '"
				+ prpPdangerItemErrorDto.getItemCode() + "')";

		// Zero updated rows means no danger item matched, and the method throws before touching
		// the unit.
		int adjustItemSize = dbManager.executeUpdate(adjustItemSql);
		if (adjustItemSize > 0) {
		} else {
			throw new Exception("危险单位标的数据调差出险错误！");
		}

		// The danger unit with that same highest number receives only the premium gap; shares are
		// kept on items.
		String adjustUnitSql = " update prppdangerunit t set t.chgpremium = t.chgpremium + "
				+ prpPdangerItemErrorDto.getPremium()
				+ " where t.endorseno = '"
				+ prpPdangerItemErrorDto.getEndorseNo()
				+ "'"
				+ "  and t.dangerno in"
				+ "      (select max(m.dangerno)"
				+ "         from prppdangeritem m"
				+ "        where m.endorseno = '"
				+ prpPdangerItemErrorDto.getEndorseNo()
				+ "'"
				+ "          and m.kindcode = '"
				+ prpPdangerItemErrorDto.getKindCode()
				+ "'"
				+ "          and m.itemcode = '"
				+ prpPdangerItemErrorDto.getItemCode() + "')";
		int adjustUnitSize = dbManager.executeUpdate(adjustUnitSql);
		if (adjustUnitSize > 0) {
		} else {
			throw new Exception("危险单位数据调差出险错误！");
		}
	}
	
	/*
	 * 判断是否满足调差条件，
	 * 不满足时返回提示信息，而并非抛出异常。
	 */
	public String whetherRegulateDifference(String endorseNo,List<EndorseDifferenceDto> endorseDifferenceDtoFaileList,DBManager dbManager) throws Exception{
  		String content="";
  		boolean RegulateDifferenceFlag=true;
  		List<EndorseDifferenceDto> endorseDifferenceDtoList = getEndorseDifference(endorseNo,dbManager);
  		// A row fails when its premium difference is over 0.5 or its share difference is over 0.1;
  		// exactly 0.5 and 0.1 pass. Failing rows are added to the caller's list, and a message is
  		// returned rather than thrown.
  		for(int i=0;i<endorseDifferenceDtoList.size();i++){
  			EndorseDifferenceDto endorseDifferenceDto = endorseDifferenceDtoList.get(i);
  			double difpremium = endorseDifferenceDto.getDifpremium();
  			double difdangerkindshare = endorseDifferenceDto.getDifdangerkindshare();
  			if(difpremium>0.5 || difdangerkindshare>0.1){
  				RegulateDifferenceFlag=false;
  				endorseDifferenceDtoFaileList.add(endorseDifferenceDto);
  			}
  		}
  		
  		if(!RegulateDifferenceFlag){
			content="某一险别的变化保费的差额大于0.5元或者险别占比的差额大于0.1%，不允许调差，从而不能进行分批试算！";
  		}
  		return content;
  	}
	/*
	 * 按批单号统计差额进行自动调差
	 */
	public void regulateDifference(String endorseNo,DBManager dbManager) throws Exception{
		List<EndorseDifferenceDto> endorseDifferenceDtoList = getEndorseDifference(endorseNo,dbManager);
		for(int i=0;i<endorseDifferenceDtoList.size();i++){
			EndorseDifferenceDto endorseDifferenceDto = endorseDifferenceDtoList.get(i);//获取需要调差的内容。	
			// Order matters: the unit is adjusted before the coins step because coins shares are
			// computed from the unit's updated change premium returned here.
			regulatePrpPdangerItem(endorseNo,endorseDifferenceDto,dbManager);
			PrpPdangerUnitDto prpPdangerUnitDto = regulatePrpPdangerUnit(endorseNo,endorseDifferenceDto,dbManager);
			regulatePrpPdangerTot(endorseNo,endorseDifferenceDto,dbManager);
			regulatePrPdangerPlan(endorseNo,endorseDifferenceDto,dbManager);
			regulatePrpPdangerCoins(endorseNo,endorseDifferenceDto,prpPdangerUnitDto,dbManager);
		}
		
	}
	
	/*
	 * 按批单号统计各险别标的与危险单位之间的差额
	 */
	public List<EndorseDifferenceDto> getEndorseDifference(String endorseNo,DBManager dbManager) throws Exception{
		List<EndorseDifferenceDto> endorseDifferenceDtoList = new ArrayList<EndorseDifferenceDto>();
		getPolicyNoByEndorseNo(endorseNo,dbManager);
		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append(" select   d.serialno as serialno, ");
		sqlBuffer.append(" p.itemdetailname as itemdetailname, ");
		sqlBuffer.append(" d.amount as difamount, ");
		sqlBuffer.append(" d.premium as difpremium, ");
		sqlBuffer.append(" d.dangerkindshare as difdangerkindshare ");
		sqlBuffer.append(" from     (select   serialno, ");
		sqlBuffer.append(" sum(amount) as amount, ");
		sqlBuffer.append(" sum(premium) as premium, ");
		sqlBuffer.append(" sum(dangerkindshare) as dangerkindshare ");
		sqlBuffer.append(" from     (select   itemkindno as serialno, ");
		sqlBuffer.append(" sum(decode(substr(flag,1,1),'I',0, ");
		sqlBuffer.append(" amount) + chgamount) as amount, ");
		sqlBuffer.append(" sum(decode(substr(flag,1,1),'I',0, ");
		sqlBuffer.append(" premium) + chgpremium) as premium, ");
		sqlBuffer.append(" 100 as dangerkindshare ");
		sqlBuffer.append(" from     prppitemkind ");
		sqlBuffer.append(" where    endorseno = '" + endorseNo + "' ");
		sqlBuffer.append(" group by itemkindno ");
		sqlBuffer.append(" union all ");
		sqlBuffer.append(" select   serialno, ");
		sqlBuffer.append(" (-1) * sum(amount + chgamount) as amount, ");
		sqlBuffer.append(" (-1) * sum(premium + chgpremium) as premium, ");
		sqlBuffer.append(" (-1) * sum(dangerkindshare) as dangerkindshare ");
		sqlBuffer.append(" from     prppdangeritem ");
		sqlBuffer.append(" where    endorseno = '" + endorseNo + "' ");
		sqlBuffer.append(" and flag is not null ");
		sqlBuffer.append(" group by serialno) t ");
		sqlBuffer.append(" group by serialno) d, ");
		sqlBuffer.append(" (select itemkindno, ");
		sqlBuffer.append(" itemdetailname ");
		sqlBuffer.append(" from   prppitemkind ");
		sqlBuffer.append(" where  endorseno = '" + endorseNo + "') p ");
		// The join adds the item detail name and drops serials that are absent from the
		// endorsement's item kinds; ordering by serial fixes the adjustment order.
		sqlBuffer.append(" where    d.serialno = p.itemkindno ");
		sqlBuffer.append(" order by d.serialno ");
		
		ResultSet resultSet = dbManager.executeQuery(sqlBuffer.toString());
		while (resultSet.next()) {
            EndorseDifferenceDto endorseDifferenceDto = new EndorseDifferenceDto();
            endorseDifferenceDto.setSerialno(resultSet.getInt("serialno"));
            endorseDifferenceDto.setItemdetailname(resultSet.getString("itemdetailname"));
            endorseDifferenceDto.setDifamount(resultSet.getDouble("difamount"));
            endorseDifferenceDto.setDifpremium(resultSet.getDouble("difpremium"));
            endorseDifferenceDto.setDifdangerkindshare(resultSet.getDouble("difdangerkindshare"));
            endorseDifferenceDtoList.add(endorseDifferenceDto);
        }
        resultSet.close();
		return endorseDifferenceDtoList;
	}
	/*
	 * 根据批单号获取保单号
	 */
	public String getPolicyNoByEndorseNo(String  endorseNo ,DBManager dbManager) throws Exception{
		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		PrpPmainDto PrpPmainDto1 = dbPrpPmain.findByPrimaryKey(endorseNo);
		String policyNo = PrpPmainDto1.getPolicyNo();
		return policyNo;
	}
	
	/*
	 * 取到选中的需要调差的item
	 */
	public void   regulatePrpPdangerItem(String endorseNo,EndorseDifferenceDto endorseDifferenceDto,DBManager dbManager) throws Exception
	{
		DecimalFormat deformat = new DecimalFormat("0.00");//定义Double类型的精确长度		
		// The target is the highest danger number holding this serial, the same one that every
		// regulate step resolves.
		int finaldangerno = getRegulateItemFinalDangerUnit(endorseNo,endorseDifferenceDto,dbManager);
		int serialNo = endorseDifferenceDto.getSerialno();
		double difPremium = endorseDifferenceDto.getDifpremium();
		double  difDangerkindshare = endorseDifferenceDto.getDifdangerkindshare();
		
		DBPrpPdangerItem dbPrpPdangerItem =new DBPrpPdangerItem( dbManager);
		PrpPdangerItemDto prpPdangerItemDto = dbPrpPdangerItem.findByPrimaryKey(endorseNo, finaldangerno, serialNo);
		// The stored value and the difference are each rounded to cents before adding, so a change
		// premium of 10.004 plus 0.4 gives 10.4.
		prpPdangerItemDto.setChgPremium(Double.parseDouble(deformat.format(prpPdangerItemDto.getChgPremium()))
										+Double.parseDouble(deformat.format(difPremium)));
		prpPdangerItemDto.setDangerkindshare(Double.parseDouble(deformat.format(prpPdangerItemDto.getDangerkindshare()))
				+Double.parseDouble(deformat.format(difDangerkindshare)));
		dbPrpPdangerItem.update(prpPdangerItemDto);
	}
	public PrpPdangerUnitDto regulatePrpPdangerUnit(String endorseNo,EndorseDifferenceDto endorseDifferenceDto,DBManager dbManager) throws Exception
	{
		DecimalFormat deformat = new DecimalFormat("0.00");//定义Double类型的精确长度		
		int finaldangerno = getRegulateItemFinalDangerUnit(endorseNo,endorseDifferenceDto,dbManager);
		double difPremium = endorseDifferenceDto.getDifpremium();
		DBPrpPdangerUnit dbPrpPdangerUnit =new DBPrpPdangerUnit( dbManager);
		PrpPdangerUnitDto prpPdangerUnitDto = dbPrpPdangerUnit.findByPrimaryKey(endorseNo, finaldangerno);
		// A missing unit row is skipped and null is returned, which makes the coins step do
		// nothing.
		if(prpPdangerUnitDto!=null){
			prpPdangerUnitDto.setChgPremium(Double.parseDouble(deformat.format(prpPdangerUnitDto.getChgPremium()))
					+Double.parseDouble(deformat.format(difPremium)));
			dbPrpPdangerUnit.update(prpPdangerUnitDto);
		}
		
		return prpPdangerUnitDto;
		
	}
	public void regulatePrpPdangerTot(String endorseNo,EndorseDifferenceDto endorseDifferenceDto,DBManager dbManager) throws Exception
	{
		DecimalFormat deformat = new DecimalFormat("0.00");//定义Double类型的精确长
		int finaldangerno = getRegulateItemFinalDangerUnit(endorseNo,endorseDifferenceDto,dbManager);
		int serialNo = endorseDifferenceDto.getSerialno();
		double difPremium = endorseDifferenceDto.getDifpremium();
		DBPrpPdangerItem dbPrpPdangerItem =new DBPrpPdangerItem( dbManager);
		PrpPdangerItemDto prpPdangerItemDto = dbPrpPdangerItem.findByPrimaryKey(endorseNo, finaldangerno, serialNo);
		// The total row is chosen by the item's currency.
		String sCurrency = prpPdangerItemDto.getCurrency();
		DBPrpPdangerTot dbPrpPdangerTot =new DBPrpPdangerTot(dbManager);
		PrpPdangerTotDto prpPdangerTotDto = dbPrpPdangerTot.findByPrimaryKey(endorseNo, finaldangerno, sCurrency);
		double exchRate = prpPdangerTotDto.getExchRate();
		prpPdangerTotDto.setChgPremium(Double.parseDouble(deformat.format(prpPdangerTotDto.getChgPremium()))+Double.parseDouble(deformat.format(difPremium)));
		// The Ex figure is recomputed from the new change premium: 100 + 0.4 = 100.4 at rate 7.1
		// gives 712.84.
		prpPdangerTotDto.setChgPremiumEx(Double.parseDouble(deformat.format(prpPdangerTotDto.getChgPremium()))*exchRate);
		dbPrpPdangerTot.update(prpPdangerTotDto);
		
	}
	
	public void regulatePrPdangerPlan(String endorseNo,EndorseDifferenceDto endorseDifferenceDto,DBManager dbManager) throws Exception
	{
		DecimalFormat deformat = new DecimalFormat("0.00");//定义Double类型的精确长
		int finaldangerno = getRegulateItemFinalDangerUnit(endorseNo,endorseDifferenceDto,dbManager);
		double difPremium = endorseDifferenceDto.getDifpremium();
		DBPrpCPplan dbPrpCPplan = new DBPrpCPplan(dbManager);
		String conditions = " endorseno='"+endorseNo+"'";
		// Plan serials come from the policy plan rows of this endorsement. Each matching danger
		// plan row on the target danger number gets the whole premium difference, and missing rows
		// are skipped.
		Collection prpCPplanCollection = dbPrpCPplan.findByConditions(conditions);
		for(Iterator prpCPplanIterator = prpCPplanCollection.iterator();prpCPplanIterator.hasNext();){
			PrpCPplanDto prpCPplanDto = (PrpCPplanDto)prpCPplanIterator.next();
			int serialNo = (int)prpCPplanDto.getSerialNo();
			DBPrpPdangerPlan dbPrpPdangerPlan = new DBPrpPdangerPlan(dbManager);
			PrpPdangerPlanDto prpPdangerPlanDto = dbPrpPdangerPlan.findByPrimaryKey(endorseNo, finaldangerno, serialNo);
			if(prpPdangerPlanDto!=null){
				prpPdangerPlanDto.setChgPlanFee(Double.parseDouble(deformat.format(prpPdangerPlanDto.getChgPlanFee()))+Double.parseDouble(deformat.format(difPremium)));
				dbPrpPdangerPlan.update(prpPdangerPlanDto);
			}
			
		}
	}
	
	public void regulatePrpPdangerCoins(String endorseNo,EndorseDifferenceDto endorseDifferenceDto,PrpPdangerUnitDto prpPdangerUnitDto,DBManager dbManager) throws Exception
	{
		DecimalFormat deformat = new DecimalFormat("0.00");//定义Double类型的精确长
		String policyNo = getPolicyNoByEndorseNo(endorseNo,dbManager);
		
		int finaldangerno = getRegulateItemFinalDangerUnit(endorseNo,endorseDifferenceDto,dbManager);
		DBPrpCcoins dbPrpCcoins = new DBPrpCcoins(dbManager);
		double coinsRate = 0;
		double dangerUnitChgPremium = 0;
		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		PrpPmainDto prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);
		String coinsFlag = prpPmainDto.getCoinsFlag();
		// Uses the unit's change premium after regulatePrpPdangerUnit has added the difference;
		// with no unit, nothing happens.
		if(prpPdangerUnitDto!=null){
			double chgPremium = prpPdangerUnitDto.getChgPremium();
			// For coins flags 0, 1 and 3, each coins row's share is the unit change premium times
			// its coins rate, so 100 at 40 percent gives 40.00. Other flags outside these and 2 or
			// 4 leave coins rows alone.
			if("0".equals(coinsFlag) || "1".equals(coinsFlag) || "3".equals(coinsFlag)){
				DBPrpPdangerCoins dbPrpPdangerCoins = new DBPrpPdangerCoins(dbManager);
				Collection prpPdangerCoinsCollection = dbPrpPdangerCoins.findByConditions(" endorseno='"+endorseNo+"' and dangerno="+finaldangerno+"");
				for(Iterator prpPdangerCoinsIterator = prpPdangerCoinsCollection.iterator();prpPdangerCoinsIterator.hasNext();){
					PrpPdangerCoinsDto prpPdangerCoinsDto = (PrpPdangerCoinsDto)prpPdangerCoinsIterator.next();
					prpPdangerCoinsDto.setChgCoinsPremium(Str.round(chgPremium*(prpPdangerCoinsDto.getCoinsRate()/100), 2));
				}
			}
			else if("2".equals(coinsFlag) || "4".equals(coinsFlag)){
				// For flags 2 and 4, the unit figure is taken as the type 1 row's share and
				// grossed up by that row's rate. The type 1 row keeps the unit figure, and the
				// others take their rate of the gross. Example: 60 at a type 1 rate of 60 grosses
				// to 100, and a row at 40 gets 40.
				DBPrpPdangerCoins dbPrpPdangerCoins = new DBPrpPdangerCoins(dbManager);
				Collection prpPdangerCoinsCollection = dbPrpPdangerCoins.findByConditions(" endorseno='"+endorseNo+"' and dangerno="+finaldangerno+"");
				for(Iterator prpPdangerCoinsIterator1 = prpPdangerCoinsCollection.iterator();prpPdangerCoinsIterator1.hasNext();){
					PrpPdangerCoinsDto prpPdangerCoinsDto = (PrpPdangerCoinsDto)prpPdangerCoinsIterator1.next();
					if("1".equals(prpPdangerCoinsDto.getCoinsType())){
						coinsRate = prpPdangerCoinsDto.getCoinsRate();
						break;
					}
				}
				dangerUnitChgPremium = Str.round(chgPremium/(coinsRate/100),2);//充当危险单位的变化保费。
				for(Iterator prpPdangerCoinsIterator2 = prpPdangerCoinsCollection.iterator();prpPdangerCoinsIterator2.hasNext();){
					PrpPdangerCoinsDto prpPdangerCoinsDto = (PrpPdangerCoinsDto)prpPdangerCoinsIterator2.next();
					if("1".equals(prpPdangerCoinsDto.getCoinsType())){
						prpPdangerCoinsDto.setChgCoinsPremium(Str.round(chgPremium, 2));
					}
					else{
						prpPdangerCoinsDto.setChgCoinsPremium(Str.round(dangerUnitChgPremium*(prpPdangerCoinsDto.getCoinsRate()/100), 2));
					}
					dbPrpPdangerCoins.update(prpPdangerCoinsDto);

				}
			}
		}
		
	}
	
	
	/**
	 * @param endorseNo :批单号
	 * @param endorseDifferenceDto:调差项，取其险别序号
	 * @param dbManager：数据库连接
	 * @return 最终危险单位序号 int类型
	 * @throws Exception
	 * 查询该批单所对应的最终的危险单位号
	 */
	public int getRegulateItemFinalDangerUnit(String endorseNo,EndorseDifferenceDto endorseDifferenceDto,DBManager dbManager) throws Exception {
		int dangerNo = 0;
		int serialno = endorseDifferenceDto.getSerialno();
		StringBuffer sqString = new StringBuffer();
		// Each regulate step calls this separately, so all of them agree as long as no danger
		// items are added between the calls.
		sqString.append(" select max(dangerno) as finaldangerno ");
		sqString.append(" from   prppdangeritem ");
		sqString.append(" where  endorseno = '" + endorseNo + "' ");
		sqString.append(" and serialno = " + serialno + " ");
		// max over no rows gives SQL NULL, which getInt reads as 0, so a serial without danger
		// items yields danger number 0.
		ResultSet resultSet = dbManager.executeQuery(sqString.toString());
		while (resultSet.next()) {
					dangerNo = resultSet.getInt("finaldangerno");
				}	
		return dangerNo;
	}
	
}
