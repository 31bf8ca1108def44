package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLReinsDutyPTrialAction {


	private static final Log logger = LogFactory.getLog(BLReinsDutyPTrialAction.class);
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
	/**
	 * Running totals shared across calls on the same instance; remaining share starts at 100
	 * percent and each ceded layer subtracts from it.
	 */
	double m_dblRetenLimitAmount = 0, m_dblRetenAmount = 0, m_dblRetenPremium = 0, m_dblRetenShare = 100;
	double dangerUnitPrePremium = 0; //重新计算时，该时间段危险单位的保费
	double m_dblOverRetenLimitAmount = 0, m_dblOverRetenAmount = 0, m_dblOverRetenPremium = 0,
	m_dblOverRetenShare = 0;
	/**
	 * Serial numbers keep increasing across calls, so one instance numbers all share and trial
	 * rows it inserts.
	 */
	int serialNoShare = 0, serialNotrial = 0;
	boolean isOverShareFlag = true;

	/**
	 * Doubles single quotes for use inside an SQL string literal; null stays null.
	 */
	private static String quoteValue(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 合同试算方法
	 */
	public void OverShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {


		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPhead dbPrPhead = new DBPrpPhead(dbManager);
		DBPrpPreinsShare  dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial  dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpCreinsTrial  dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		DBPrpCreinsShare  dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPheadDto prpPheadDto = new PrpPheadDto();
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;
		FhTreatyDto fhTreatyDto = null;

		String strCondition = "";
		double lines = 0,limitValue = 0;
		int itemCount = 0;
		double dblOverReLimitAmount = 0 ,dblOverReAmount = 0,
		dblOverRePremium = 0, dblOverShareRate = 0, dblOverCommRate = 0,dblOriginOverReLimitAmount = 0,dblOriginOverReAmount = 0,
		dblOriginOverRePremium = 0, dblOriginOverShareRate = 0;
		double dblOverCommission = 0, retentionValue = 0,
		dblBaseLimitAmount = 0, dblBaseAmount = 0, dblBasePremium = 0, dblOverEndureValue = 0,coinsLimitRate =0,
		partLimitRate =0, inLimitRate =0;
		double dblOverRetenLimitAmount = 0 ,dblOverRetenAmount = 0, dblOverRetenPremium = 0,
		dblOverRetenShareRate = 0,dblOriginOverRetenAmount = 0,dblOriginOverRetenPremium = 0,treatyRetentionValue = 0 ,oneOverRetenPremium = 0,
		secondOverRetenPremium = 0,oneOverRePremium = 0,secondOverRePremium = 0,exchRate = 0;
		boolean isFirstEndor = false;

		String retCurrency = "";
		String riskCode = "";
		String currency = "";
		String itemKind = "";
		String exItemFlag = "" ;
		String sectionNo = "" ;
		String strUwYear = "";
		String treatyCurrency = "";
		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();
		ArrayList fhRiskListTemp = new ArrayList();

		String endorseNo = prpPmainDto.getEndorseNo();
		String policyNo = prpPmainDto.getPolicyNo();
		String dangerNo = prpPdangerUnitDto.getDangerNo();
		prpPheadDto = dbPrPhead.findByPrimaryKey(endorseNo);

		//保单起止期及批改生效日期
		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();

		if(logger.isDebugEnabled()) logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + endDate + "enddate=========");
		if(logger.isDebugEnabled()) logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + validDate + "enddate=========");
		//判断是否为首次批改分保
		isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);
		//保单起期与批改生效日期之间的天数
		int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
		//批改生效日期与保单止期之间的天数（含当天）
		int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0)+1;
		//业务年度，保单起期前4个字符
		strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);

		currency = prpPdangerUnitDto.getCurrency();

		//赔偿限额=总赔偿限额+批改更改赔偿限额
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
		//保险金额=总保险金额+批改更改保险金额
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		//保费=总保费+批改保费-折扣费-批改折扣费
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee() ;
		//分保保留限额货币

		retCurrency = prpPdangerUnitDto.getRetCurrency();
		//分保保留限额
		retentionValue = prpPdangerUnitDto.getRetentionValue();
		//保留限额货币与危险单位货币不一致时，按汇率折算保留限额
		if(!(retCurrency.equals(currency))) {

			exchRate = BLPubRateAction.getExchangeRate(dbManager,retCurrency, currency, prpPmainDto.getStartDate());
			// Converted retention is rounded to 2 decimals before use; e.g. 10000 * 7.1 =
			// 71000.00.
			retentionValue = Double.parseDouble(idecimalFormat.format((retentionValue*exchRate)));

		}

		dblOverRetenLimitAmount = retentionValue;

		//当该险别的保留限额小于等于0的时候，不进行任何操作
		if(retentionValue <=0 ) return;
		//当该险别的保留限额大于0，采用这个主合同
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		//获取该险别的分保险种代码
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		dblOverCommRate = fhTreatyDto.getCommRate();

		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		//采用合同、险种两个条件查询对应的分保险种代码
		ArrayList sectionList = new ArrayList();

		// Single quotes are doubled so values can sit inside quoted literals in the condition.
		strCondition = "treatyNo ='" + quoteValue(treatyNo) +"' and RiskCode = '" + quoteValue(riskCode)+"'";
		sectionList =(ArrayList ) dbFhRisk.findByConditions( strCondition);
		// If no treaty risk row matches, nothing is calculated or written.
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto)sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();

				exItemFlag = prpPdangerUnitDto.getFlag();
				if(exItemFlag.length() > 0 ) {
					exItemFlag = exItemFlag.substring(0,1);
				}
				// Only the first character of the unit flag is checked; "0" skips this treaty.
				if(exItemFlag.equals("0")) {
					 return ;
				}else {
					fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,sectionNo);
				}

				treatyCurrency = fhSectionDto.getCurrency();
				limitValue = fhSectionDto.getLimitValue();
				lines = fhSectionDto.getLines();   //合同的线数
				treatyRetentionValue = fhSectionDto.getRetentionValue();
				dblOverEndureValue = fhSectionDto.getRetentionValue() + fhSectionDto.getLimitValue();
				//合同货币与危险单位货币不一致时，将限额、保留限额折算成危险单位货币
				if(!(treatyCurrency.equals(currency))) {
					exchRate = BLPubRateAction.getExchangeRate(dbManager,treatyCurrency, currency, prpPmainDto.getStartDate());
					limitValue = Double.parseDouble(idecimalFormat.format((limitValue * exchRate)));
					treatyRetentionValue = Double.parseDouble(idecimalFormat.format((treatyRetentionValue * exchRate)));
				}

				//剩余限额小于等于保留限额时，全部作为超赔自留部分
				if(m_dblRetenLimitAmount <= retentionValue){
					m_dblOverRetenLimitAmount = m_dblRetenLimitAmount;
					m_dblOverRetenAmount = m_dblRetenAmount;
					m_dblOverRetenPremium = m_dblRetenPremium;
					m_dblOverRetenShare = m_dblRetenShare;
					//已经用作标的的保留金额，为后面最后的接受额做准备 begin
					m_dblRetenLimitAmount = 0;
					m_dblRetenAmount = 0;
					m_dblRetenPremium = 0;
					m_dblRetenShare = 0;
					//已经用作标的的保留金额，为后面最后的接受额做准备 end
					generateOverShareChg(prpPmainDto,prpPdangerUnitDto,dbManager);


				} else {
					//标记有超赔试算

					isOverShareFlag = true;

					String coinsFlag = "";
					String shareHolderFlag = "";
					String businessFlag = "";
					coinsFlag = prpPmainDto.getCoinsFlag();
					shareHolderFlag = prpPmainDto.getShareHolderFlag();
					businessFlag = prpPmainDto.getBusinessFlag();

					partLimitRate = fhTreatyDto.getPartLimitRate();
					coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
					inLimitRate = fhTreatyDto.getInLimitRate();
					//赔偿限额	= 险别保留额	* 合同线数
					dblOverReLimitAmount = Double.parseDouble(idecimalFormat.format((retentionValue * lines) ));
					//部分入股

					if(shareHolderFlag.equals("1")) {
						// Part shareholder business scales the limit by partLimitRate percent,
						// then inbound business may scale it again by inLimitRate percent.
						dblOverReLimitAmount = Double.parseDouble(idecimalFormat.format((dblOverReLimitAmount * partLimitRate/100))  );
						//分保额度 = 限额 * 限额比例
						limitValue = Double.parseDouble(idecimalFormat.format((limitValue * partLimitRate/100) ));
						if(coinsFlag.equals("2")) {		//共保接受不乘共保因子
						}else if(coinsFlag.equals("1")) {//共保分出走共保
						}
					} else {
						//非部分入股
						if(coinsFlag.equals("2")) {


							} else if(coinsFlag.equals("1")) {//共保分出走共保
							}
					}
					//业务来源是否为入股业务
					if(prpPmainDto.getBusinessFlag().equals("1")) {
						//分保限额	= 分保限额* 入股业务限制比例
						dblOverReLimitAmount = Double.parseDouble(idecimalFormat.format((dblOverReLimitAmount * fhTreatyDto.getInLimitRate()/100) ));
						//分保额度	= 限额* 入股业务限制比例
						limitValue = Double.parseDouble(idecimalFormat.format((limitValue * fhTreatyDto.getInLimitRate()/100) ));
					} else {
					}

					// The limit is capped at what remains above the retention, so the sum of
					// layers never exceeds the remaining limit before acceptance is added.
					if(dblOverReLimitAmount > (m_dblRetenLimitAmount -  retentionValue)) {

						dblOverReLimitAmount = (m_dblRetenLimitAmount -  retentionValue);
					}

					double acceptanceAmount = 0.00;
					boolean acceptFlag = false;
					String rationType = "";

					//是否是固定接受的情况
					DBFeoAcceptDangerUnit dbAcceptDangerUnit;
					FeoAcceptDangerUnitDto dangerUnitDto;
					if ("11".equals(prpPdangerUnitDto.getAcceptanceFlag())||"10".equals(prpPdangerUnitDto.getAcceptanceFlag())){
						dbAcceptDangerUnit = new DBFeoAcceptDangerUnit(dbManager);
						dangerUnitDto = dbAcceptDangerUnit.findByPrimaryKey("E",
								prpPdangerUnitDto.getEndorseNo(),
								prpPdangerUnitDto.getDangerNo(),
								treatyNo);

						if (dangerUnitDto != null) {
							acceptFlag = true;
							acceptanceAmount =
									dangerUnitDto.getAcceptanceAmount();
							// A fixed acceptance is added after the cap, so the total limit can
							// exceed the remaining limit.
							dblOverReLimitAmount += acceptanceAmount;
                     rationType = dangerUnitDto.getRationType();
						}
					}
					// Share rate is the excess-of-loss limit as a percent of the unit's base limit
					// amount; e.g. 300000 / 1000000 * 100 = 30. A base limit amount of zero gives
					// an infinite or NaN rate.
					dblOverShareRate = dblOverReLimitAmount / dblBaseLimitAmount * 100;

					double coinsRate = 1;
					String coinsflag = prpPmainDto.getCoinsFlag();//分保规则
					if(!"0".equals(coinsflag)){//为共保
						// For coinsurance, the treaty coinsurance rate is a percent turned into a
						// fraction; otherwise coinsRate stays 1.
						if(fhRiskDto.getFlag().equals("1")){
							coinsRate = fhTreatyDto.getCoinsLimitRate()/100;
						}
					}

					//如果是第一次分保，从CreinsTrial中获取数据
					if(isFirstEndor) {
						strCondition = " policyNo ='" + quoteValue(prpPmainDto.getPolicyNo())+ "' and dangerNo = '"+ quoteValue(prpPdangerUnitDto.getDangerNo()) +"' and ReinsMode ='221'";

						prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
						Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
						// With no matching row, the fresh empty DTO from the start of the method
						// is used, so earlier values read as its defaults.
						if(prpCreinsTrialIter.hasNext()){
						prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter.next();
						}

						dblOriginOverReLimitAmount = prpCreinsTrialDto.getLimitAmount();
						dblOriginOverReAmount = prpCreinsTrialDto.getAmount();
						dblOriginOverRePremium = prpCreinsTrialDto.getPremium();
						//原始保费按照天数分配，作为批改生效日期之前的费用，
						//按照共保比例进一步摊提
						dblOverReAmount = dblBaseAmount * dblOverShareRate /100;
						// Earlier premium is split by days before the endorsement takes effect;
						// e.g. premium 1200, interDay 100, insureDay 265 gives 1200 * 100 / 365 ≈
						// 328.77, then divided by coinsRate. If both day counts are zero the
						// division yields NaN.
						oneOverRePremium = (dblOriginOverRePremium * interDay / (insureDay + interDay)) / coinsRate;
						//当前保费减去批改生效前的摊提保费，乘以新的比例得到新的保费
						secondOverRePremium  = (dblBasePremium  - dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblOverShareRate / 100 ;
						// Endorsement type "14" keeps the earlier premium unchanged instead of the
						// day-weighted split.
						if("14".equals(prpPheadDto.getEndorType()) ){
							dblOverRePremium = dblOriginOverRePremium;
						}else{
							dblOverRePremium = Double.parseDouble(idecimalFormat.format((oneOverRePremium + secondOverRePremium) ));
						}

					}else if(!isFirstEndor){
							//如果不是第一次分保，把上一次批改的分保试算找出来
						PrpPmainDto previousPmainDto = new PrpPmainDto();
						Collection previousEndorseNoList = new ArrayList();

						DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();

						//查找上一个批改的批单号

						previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);

						Iterator endorseNoIter = previousEndorseNoList.iterator();
						// Only the first row returned is taken as the previous endorsement.
						if(endorseNoIter.hasNext()){
							previousPmainDto = (PrpPmainDto)endorseNoIter.next();
						}

						strCondition = " endorseNo ='" + quoteValue(previousPmainDto.getEndorseNo())+ "' and dangerNo = '"+ quoteValue(prpPdangerUnitDto.getDangerNo()) +"' and ReinsMode ='221'";
						prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);

						Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
						if(prpPreinsTrialIter.hasNext()){
							prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter.next();
						}

						dblOriginOverReLimitAmount = prpPreinsTrialDto.getLimitamount();
						dblOriginOverReAmount = prpPreinsTrialDto.getAmount();
						dblOriginOverRePremium = prpPreinsTrialDto.getPremium();

						dblOverReAmount = dblBaseAmount * dblOverShareRate / 100;
						//上次批改的分保保费按天数摊提，并按照共保比例进行摊提
						oneOverRePremium  = (dblOriginOverRePremium * interDay / (insureDay + interDay)) / coinsRate;
						//(本次批改的premium - 	以前批改的premium * 摊提天数比例) * 本次批改的比例
						secondOverRePremium = (dblBasePremium  - dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblOverShareRate / 100 ;
						if("14".equals(prpPheadDto.getEndorType()) ){
							dblOverRePremium = dblOriginOverRePremium;
						}else{
							dblOverRePremium = Double.parseDouble(idecimalFormat.format((oneOverRePremium + secondOverRePremium)   ));
						}
					}
					// Commission is premium times the treaty commission percent; e.g. 2000 * 25 /
					// 100 = 500.00.
					dblOverCommission = Double.parseDouble(idecimalFormat.format(((dblOverRePremium * dblOverCommRate ) / 100) ));


					//超过分保合同剩余部分的限额
					m_dblOverRetenLimitAmount = dblOverRetenLimitAmount;
					m_dblOverRetenAmount = dblOverRetenAmount;
					m_dblOverRetenPremium = dblOverRetenPremium;
					m_dblOverRetenShare = dblOverRetenShareRate;
					//生成超赔分保份额
					prpPreinsShareDto = new PrpPreinsShareDto();
					prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
					prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
					prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
					prpPreinsShareDto.setSerialNo(serialNoShare ++);
					prpPreinsShareDto.setReinsMode("2" + treatyType);
					prpPreinsShareDto.setTreatyNo(treatyNo);
					prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
					prpPreinsShareDto.setSectionNo(sectionNo);
					 prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblOverShareRate)));
					prpPreinsShareDto.setCurrency(currency);

					prpPreinsShareDto.setLimitAmount(dblOverReLimitAmount);
					prpPreinsShareDto.setAmount(dblOverReAmount);
					prpPreinsShareDto.setPremium(dblOverRePremium);
					prpPreinsShareDto.setCommRate(dblOverCommRate);
					prpPreinsShareDto.setCommission(dblOverCommission);
					prpPreinsShareDto.setCurrencyFlag("0");
					prpPreinsShareDto.setRemarks("");
					prpPreinsShareDto.setAcceptanceAmount(acceptanceAmount);
					//固定接受的金额与份额分开，
					if(!acceptFlag) {
						prpPreinsShareDto.setFlag("00");
					} else if(rationType.equals("L")){
						prpPreinsShareDto.setFlag("11");
					} else {
						prpPreinsShareDto.setFlag("10");
					}


					prpPreinsTrialDto = new PrpPreinsTrialDto();
					prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
					prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
					prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
					prpPreinsTrialDto.setSerialNo(serialNotrial ++);
					prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());


					prpPreinsTrialDto.setReinsMode("2" + treatyType);
					prpPreinsTrialDto.setTreatyNo(treatyNo);
					prpPreinsTrialDto.setSectionNo(sectionNo);
					prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblOverShareRate)));
					prpPreinsTrialDto.setCurrency(currency);
					prpPreinsTrialDto.setLimitamount(dblOverReLimitAmount);
					prpPreinsTrialDto.setAmount(dblOverReAmount);
					prpPreinsTrialDto.setPremium(dblOverRePremium);
					prpPreinsTrialDto.setCommission(dblOverCommission);
					if(!acceptFlag) {
						prpPreinsTrialDto.setFlag("00");
					} else if(rationType.equals("L")){
						prpPreinsTrialDto.setFlag("11");
					} else {
						prpPreinsTrialDto.setFlag("10");
					}
					prpPreinsTrialDto.setAcceptanceAmount(acceptanceAmount);



					// The trial row is inserted before the share row; both belong to the same unit
					// and endorsement and use the same dbManager.
					dbPrpPreinsTrial.insert(prpPreinsTrialDto);
					dbPrpPreinsShare.insert(prpPreinsShareDto);

					//更改剩余分保限额
					m_dblRetenLimitAmount = Double.parseDouble(idecimalFormat.format((m_dblRetenLimitAmount - dblOverReLimitAmount  - dblOverRetenLimitAmount) ));
					m_dblRetenAmount = Double.parseDouble(idecimalFormat.format((m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount) ));
					m_dblRetenPremium = Double.parseDouble(idecimalFormat.format((m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium) ));
					m_dblRetenShare = Double.parseDouble(idecimalFormatSix.format((m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate)  ));
				}

			}

	}

}
