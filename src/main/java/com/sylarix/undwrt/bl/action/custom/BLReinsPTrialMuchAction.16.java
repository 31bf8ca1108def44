package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLFhLimitAction;
import com.sylarix.reins.out.dto.domain.FhLimitDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BLReinsPTrialMuchAction {
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000"); // 保留六位小数格式(针对合同分保比例的设定)
	/**
	 * 正常自留保额 第一次从合同分保中获得 需要第二次限额合同分保使用
	 */
	double m_dblRetenAmount = 0;
	/**
	 * 正常自留保费 第一次从合同分保中获得 需要第二次限额合同分保使用
	 */
	double m_dblRetenPremium = 0;
	/**
	 * 正常自留份额 第一次从合同分保中获得 需要第二次限额合同分保使用
	 */
	double m_dblRetenShare = 100;
	/**
	 * 最近一次的该危险单位的累计保费
	 */
	double dangerUnitPrePremium = 0;
	/**
	 * 一次溢额分保限额
	 */
	double m_dblOverRetenAmount = 0;
	double m_dblOverRetenPremium = 0;
	double m_dblOverRetenShare = 0;
	
	/**
	 * 错分起最终核保保额到合同溢额分保合同分给第一分层自留
	 */
	double m_dblMuchOverRetenAmount = 0;
	/**
	 * 错分起最终核保保费到合同溢额分保合同分给第一分层自留
	 */
	double m_dblMuchOverRetenPremium = 0;
	/**
	 * 错分起最终核保分保份额到合同溢额分保合同分给第一分层自留
	 */
	double m_dblMuchOverRetenShare = 100;
	/**
	 * 错分起最终核保保额到合同分保自留
	 */
	double m_dblMuchRetenAmount = 0;
	/**
	 * 错分起最终核保保费到合同分保自留
	 */
	double m_dblMuchRetenPremium = 0;
	/**
	 * 错分起最终核保份额到合同分保自留
	 */
	double m_dblMuchRetenShare = 100;
	/**
	 * 打算分到自留上的保额
	 */
	double m_dblAppendRetentionAmount = 0;
	/**
	 * 打算分到自留上的保费
	 */
	double m_dblAppendRetentionPremium = 0;
	/**
	 * 打算分到自留上的份数
	 */
	double m_dblAppendRetentionShare = 0;
	/**
	 * 账单顺序号
	 */
	int serialNoShare = 0;
	/**
	 * 明细账单顺序号
	 */
	int serialNotrial = 0;
	boolean firstEnterQuotaShare = true;

	/**
	 * Quota-share reinsurance trial calculation for a danger unit: works out the ceded amount,
	 * premium and commission and records them in the trial and share tables.
	 */
	public void QuotaShareNotOverShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;
		String strCondition = "";
		double dblQuotaReAmount = 0;
		double dblQuotaRePremium = 0;
		double dblQuotaShareRate = 0;
		double dblQuotaCommRate = 0;
		double dblQuotaCommission = 0;
		double oneQuotaSharePremium = 0;
		double secondQuotaSharePremium = 0;
		double dblOriginQuotaSharePremium = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		double lowerLimitValue = 0;// 起赔限
		double limitValue = 0;// 分保限额
		double exchRate = 0;
		int itemCount = 0;
		boolean isFirstEndorse = false;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String treatyCurrency = "";
		String calculateBase = "";
		String riskCode = "";
		String currency = "";

		String endorseNo = "";
		String policyNo = "";

		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPdangerUnitDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		isFirstEndorse = isFirstEndor(endorseNo, policyNo, dbManager);

		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();// 保险金额作为计算基础
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();// 保费作为计算基础

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();

		// Combined-risk units are matched to treaty risks by their dummy risk code.
		if (prpPdangerUnitDto.getZHflag().equals("1")) {
			riskCode = prpPdangerUnitDto.getDumriskcode();
		}
		new DBFhExItemKind(dbManager);

		// 分保配置支持业务类型
		String businessType = prpPdangerUnitDto.getBusinessType();

		ArrayList sectionList = new ArrayList();
		// A business type of "99" matches any unit's business type. When several risk rows match,
		// only the first one supplies the section.
		strCondition = "treatyNo ='" + escapeSql(treatyNo) + "' and RiskCode = '"
				+ escapeSql(riskCode) + "' and (businesstype = '" + escapeSql(businessType)
				+ "' or businesstype = '99' )";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpPdangerUnitDto.getFlag();
			// Only the first character of the unit's flag is examined. A leading "0" excludes the
			// unit from this treaty.
			if (exItemFlag.length() > 0)
				exItemFlag = exItemFlag.substring(0, 1);
			if (exItemFlag.equals("0")) {
				return;
			}
		} else {
			return;
		}
		fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

		dblQuotaShareRate = fhSectionDto.getReinsureRate();
		dblQuotaCommRate = fhTreatyDto.getCommRate();
		PrpPheadDto prpPheadDto = new PrpPheadDto();

		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();
		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();
		int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
		// The valid day itself counts as insured, hence the +1. insureDay + interDay is the
		// divisor below, so it must not be zero.
		int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;
		boolean isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
		calculateBase = fhTreatyDto.getCalculateBase();
		double coinsRate = 1;
		String coinsflag = prpPmainDto.getCoinsFlag();
		if (!"0".equals(coinsflag)) {
			if (fhRiskDto.getFlag().equals("1")) {
				coinsRate = fhTreatyDto.getCoinsLimitRate() / 100.0;
			}
		}
		// Only calculateBase "0" is computed against the retained amount; any other value falls
		// through to the excess branch, which works from m_dblOverRetenAmount.
		if (calculateBase.equals("0")) {// 按保额计算，OV和普通共享
			// The section rate cannot be ceded when it exceeds the share still retained.
			if (dblQuotaShareRate > m_dblRetenShare) {
				return;
			} else {
				treatyCurrency = fhSectionDto.getCurrency();
				lowerLimitValue = fhSectionDto.getLowerLimitValue();
				limitValue = fhSectionDto.getLimitValue();
				String overRetenFlag = fhSectionDto.getOverRetenFlag();
				FhLimitDto fhLimitDto = null;
				BLFhLimitAction blFhLimitAction = new BLFhLimitAction();
				if ("1".equals(overRetenFlag)) {
					// For over-retention sections the unit must fit within its own retention
					// value, and that value replaces the section limit.
					if (dblBaseAmount > prpPdangerUnitDto.getRetentionValue()) {// 判断保额是否在自赔额内
						return;
					} else {
						limitValue = prpPdangerUnitDto.getRetentionValue();
						fhLimitDto = blFhLimitAction.getFhLimitDto(dbManager,
								treatyNo, policyNo);
					}
				}

				if (!treatyCurrency.equals(currency)) {
					exchRate = BLPubRateAction.getExchangeRate(dbManager,
							treatyCurrency, currency, prpPmainDto
									.getStartDate());
					lowerLimitValue = Double.parseDouble(idecimalFormat
							.format(lowerLimitValue * exchRate));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * exchRate));
				}
				// A lower limit of zero or less means no threshold applies.
				if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {// 保额小于起赔限
					return;
				}

				// The retained fraction, used to scale the danger unit's retention value up to a
				// gross limit. Example: reinsureRate 40 gives retenRate 0.6, and a retention value
				// of 600000 becomes a limit of 1000000. A reinsureRate of 100 makes retenRate
				// zero, and the division yields Infinity.
				double retenRate = 1 - fhSectionDto.getReinsureRate() / 100.0;
				double dangerLimitValue = prpPdangerUnitDto.getRetentionValue()
						/ retenRate;
				// 保额限额
				limitValue = dangerLimitValue;
				double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				String coinsFlag = prpPmainDto.getCoinsFlag();
				// Any coinsurance flag other than "0" scales the limit by the treaty's coinsurance
				// limit rate in percent. Example: a rate of 50 halves the limit.
				if (!"0".equals(coinsFlag)) {
					limitValue = (limitValue * coinsLimitRate / 100);
				}

				// When the retained amount exceeds the limit, the cession is taken from the limit
				// and the share is recomputed against the full base amount. Otherwise the retained
				// amount itself is the base.
				if (m_dblRetenAmount > limitValue) {
					dblQuotaReAmount = Double
							.parseDouble(idecimalFormat
									.format(limitValue * dblQuotaShareRate
											/ 100.0));
					dblQuotaShareRate = Double
							.parseDouble(idecimalFormatSix
									.format(dblQuotaReAmount / dblBaseAmount
											* 100.0));
				} else {
					dblQuotaReAmount = Double
							.parseDouble(idecimalFormat
									.format(m_dblRetenAmount
											* dblQuotaShareRate / 100.0));// 自留保额作基数
				}
				// The accumulated limit is updated as soon as this check passes, so it is
				// committed even if a later step in this method throws.
				if (fhLimitDto != null && !"".equals(fhLimitDto.getTreatyNo())) {
					if ("1".equals(fhLimitDto.getLimitControlFlag())
							&& (fhLimitDto.getLimitValue() + dblQuotaReAmount > fhLimitDto
									.getUpperLimitValue())) {// 控制限额且分保后超出最大累计限额
						return;
					} else {
						fhLimitDto.setLimitValue(fhLimitDto.getLimitValue()
								+ dblQuotaReAmount);
						blFhLimitAction.update(dbManager, fhLimitDto);
					}
				}
				// The share is recomputed as a percent of the whole base amount, rounded to six
				// places. Example: 300000 ceded on a base of 1000000 gives 30.000000. A zero base
				// amount makes this NaN or Infinity.
				dblQuotaShareRate = Double
						.parseDouble(idecimalFormatSix
								.format(dblQuotaReAmount / dblBaseAmount
										* 100.0));// 重新计算一下份数
				if (isFirstEndor) {
					strCondition = " policyNo ='" + escapeSql(prpPmainDto.getPolicyNo())
							+ "' and dangerNo = " + prpPdangerUnitDto.getDangerNo()
							+ " and ReinsMode ='231' and treatyno='" + escapeSql(treatyNo)+"'";
					prpCreinsTrialList = dbPrpCreinsTrial
							.findByConditions(strCondition);
					Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
					// If no earlier trial row matches, the freshly constructed DTO is used, so its
					// default premium becomes the original premium.
					if (prpCreinsTrialIter.hasNext()) {
						prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter
								.next();
					}
					dblOriginQuotaSharePremium = prpCreinsTrialDto
							.getPremium();
					// Time-apportioned premium: the earlier cession is kept for the days already
					// run (interDay out of interDay plus insureDay), and the new share applies to
					// the current premium less the same fraction of the danger unit's previous
					// premium. Example: 100 elapsed and 265 remaining days keep 100/365 of the old
					// premium.
					oneQuotaSharePremium = dblOriginQuotaSharePremium
							* (interDay) / (insureDay + interDay);
					secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium
							* (interDay) / (insureDay + interDay))
							* dblQuotaShareRate / 100;
					// Endorsement type "14" reuses the earlier ceded premium unchanged instead of
					// apportioning it.
					if ("14".equals(prpPheadDto.getEndorType())) {
						dblQuotaRePremium = dblOriginQuotaSharePremium;
					} else {
						dblQuotaRePremium = Double.parseDouble(idecimalFormat
										.format(oneQuotaSharePremium
												+ secondQuotaSharePremium));
					}
				} else if (!isFirstEndor) {
					PrpPmainDto previousPmainDto = new PrpPmainDto();
					Collection previousEndorseNoList = new ArrayList();
					DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
					previousEndorseNoList = dbGetPreviousEndorseNo
							.getPreviousEndorseNo(endorseNo, policyNo, dbManager);

					Iterator endorseNoIter = previousEndorseNoList.iterator();
					if (endorseNoIter.hasNext()) {
						previousPmainDto = (PrpPmainDto) endorseNoIter.next();
					}
					// When no previous endorsement is returned, the empty PrpPmainDto supplies the
					// endorse number used in this condition.
					strCondition = " endorseNo='"
							+ escapeSql(previousPmainDto.getEndorseNo())
							+ "' and dangerNo =" + prpPdangerUnitDto.getDangerNo()
							+ " and ReinsMode ='231' and treatyno='" + escapeSql(treatyNo) +"'";
					prpPreinsTrialList = dbPrpPreinsTrial
							.findByConditions(strCondition);
					Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
					if (prpPreinsTrialIter.hasNext()) {
						prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter
								.next();
					}
					dblOriginQuotaSharePremium = prpPreinsTrialDto
							.getPremium();
					oneQuotaSharePremium = dblOriginQuotaSharePremium
							* (interDay) / (insureDay + interDay);
					secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium
							* (interDay) / (insureDay + interDay))
							* dblQuotaShareRate / 100;
					if ("14".equals(prpPheadDto.getEndorType())) {
						dblQuotaRePremium = dblOriginQuotaSharePremium;
					} else {
						dblQuotaRePremium = Double.parseDouble(idecimalFormat
										.format(oneQuotaSharePremium
												+ secondQuotaSharePremium));
					}
				}
				// The first call through either branch snapshots the running retention into the
				// "Much" fields, then clears the flag, so later calls keep subtracting from that
				// snapshot. One flag is shared by both branches, so whichever branch runs first
				// decides which set of fields is seeded.
				if(firstEnterQuotaShare){
				    m_dblMuchRetenAmount = m_dblRetenAmount;
					m_dblMuchRetenPremium = m_dblRetenPremium;
					m_dblMuchRetenShare = m_dblRetenShare;
					firstEnterQuotaShare = false;
				}
				// These running totals are cumulative across calls on the same instance, so an
				// instance must not be reused for another danger unit without resetting them.
				m_dblMuchRetenAmount -= dblQuotaReAmount;
				m_dblMuchRetenPremium -= dblQuotaRePremium;
				m_dblMuchRetenShare -= dblQuotaShareRate;

			}
		} else {
			// With no excess amount left, nothing is ceded and no rows are written.
			if(m_dblOverRetenAmount == 0) { //没有溢额部分的保额，不再分保
				return;
			}
			dblQuotaReAmount = Double.parseDouble(idecimalFormat
					.format(m_dblOverRetenAmount
							* dblQuotaShareRate / 100.0));// 溢额部分作基数
			dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
					.format(dblQuotaReAmount
							/ dblBaseAmount * 100.0));// 重新计算一下份数

			if (isFirstEndorse) {
				strCondition = " policyNo ='" + escapeSql(prpPmainDto.getPolicyNo())
						+ "' and dangerNo = " + prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='"+escapeSql(treatyNo)+"'";
				prpCreinsTrialList = dbPrpCreinsTrial
						.findByConditions(strCondition);
				Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
				if (prpCreinsTrialIter.hasNext()) {
					prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter
							.next();
				}
				dblOriginQuotaSharePremium = prpCreinsTrialDto
						.getPremium();
				
				// Unlike the amount-based branch, this branch divides the elapsed-time portion by
				// coinsRate, which is 1 unless the policy is coinsured and the risk flag is "1".
				oneQuotaSharePremium = Double.parseDouble(idecimalFormat
						.format(dblOriginQuotaSharePremium
								* (interDay)
								/ (insureDay + interDay)/coinsRate));
				secondQuotaSharePremium = Double
						.parseDouble(idecimalFormat
								.format(((dblBasePremium - dangerUnitPrePremium
										* (interDay) / (insureDay + interDay))
										* dblQuotaShareRate / 100)));

				if ("14".equals(prpPheadDto.getEndorType())) {
					dblQuotaRePremium = dblOriginQuotaSharePremium;
				} else {
					dblQuotaRePremium = oneQuotaSharePremium
							+ secondQuotaSharePremium;
				}
			} else if (!isFirstEndorse) { // 非首次批改，取上一批单的试算数据
				PrpPmainDto previousPmainDto = new PrpPmainDto();
				Collection previousEndorseNoList = new ArrayList();
				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
				previousEndorseNoList = dbGetPreviousEndorseNo
						.getPreviousEndorseNo(endorseNo, policyNo, dbManager);

				Iterator endorseNoIter = previousEndorseNoList.iterator();
				if (endorseNoIter.hasNext()) {
					previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				}

				strCondition = " endorseNo='"
						+ escapeSql(previousPmainDto.getEndorseNo()) + "' and dangerNo ="
						+ prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='"+escapeSql(treatyNo)+"'";
				prpPreinsTrialList = dbPrpPreinsTrial
						.findByConditions(strCondition);
				Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
				if (prpPreinsTrialIter.hasNext()) {
					prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter
							.next();
				}
				dblOriginQuotaSharePremium = prpPreinsTrialDto
						.getPremium();
				oneQuotaSharePremium = Double.parseDouble(idecimalFormat
						.format(dblOriginQuotaSharePremium
								* (interDay)
								/ (insureDay + interDay)/coinsRate));

				secondQuotaSharePremium = Double
						.parseDouble(idecimalFormat
								.format(((dblBasePremium - dangerUnitPrePremium
										* (interDay) / (insureDay + interDay))
										* dblQuotaShareRate / 100)));

				if ("14".equals(prpPheadDto.getEndorType())) {
					dblQuotaRePremium = dblOriginQuotaSharePremium;
				} else {
					dblQuotaRePremium = oneQuotaSharePremium
							+ secondQuotaSharePremium;
				}
			}
			if(firstEnterQuotaShare){
				m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
				m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
				m_dblMuchOverRetenShare = m_dblOverRetenShare;
				firstEnterQuotaShare = false;
			}
			m_dblMuchOverRetenAmount -= dblQuotaReAmount;
			m_dblMuchOverRetenPremium -= dblQuotaRePremium;
			m_dblMuchOverRetenShare -= dblQuotaShareRate;
		}
		// Commission rate is a percent of the ceded premium, rounded to two places.
		dblQuotaCommission = Double.parseDouble(idecimalFormat
				.format(dblQuotaRePremium
						* dblQuotaCommRate / 100));
		// The amounts intended for retention are reduced by each cession, kept at two places for
		// money and six for share.
		m_dblAppendRetentionAmount -= Str.round(dblQuotaReAmount, 2);
		m_dblAppendRetentionPremium -= Str.round(dblQuotaRePremium, 2);
		m_dblAppendRetentionShare -= Str.round(dblQuotaShareRate, 6);

		prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		// The serial counters are per instance and advance only when rows are actually written.
		prpPreinsShareDto.setSerialNo(serialNoShare++);
		// The reinsurance mode is "2" prefixed to the treaty type, the same on both the share row
		// and the trial row.
		prpPreinsShareDto.setReinsMode("2" + treatyType); // 合同分保合约
		prpPreinsShareDto.setTreatyNo(treatyNo);
		prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
		prpPreinsShareDto.setSectionNo(sectionNo);
		prpPreinsShareDto.setShareRate(dblQuotaShareRate);
		prpPreinsShareDto.setCurrency(currency);
		prpPreinsShareDto.setAmount(dblQuotaReAmount);
		prpPreinsShareDto.setPremium(dblQuotaRePremium);
		prpPreinsShareDto.setCommRate(dblQuotaCommRate);
		prpPreinsShareDto.setCommission(dblQuotaCommission);
		prpPreinsShareDto.setCurrencyFlag("0");
		prpPreinsShareDto.setRemarks("");
		prpPreinsShareDto.setFlag("00"); // 标志禁入提单

		prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsTrialDto.setSerialNo(serialNotrial++);
		prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
		prpPreinsTrialDto.setReinsMode("2" + treatyType); // 合约分保
		prpPreinsTrialDto.setTreatyNo(treatyNo);
		prpPreinsTrialDto.setSectionNo(sectionNo);
		prpPreinsTrialDto.setShareRate(dblQuotaShareRate);
		prpPreinsTrialDto.setCurrency(currency);
		prpPreinsTrialDto.setAmount(dblQuotaReAmount);
		prpPreinsTrialDto.setPremium(dblQuotaRePremium);
		prpPreinsTrialDto.setCommission(dblQuotaCommission);
		prpPreinsTrialDto.setFlag("00");
		
		// The trial row is inserted before the share row, and both go through the caller's
		// DBManager.
		dbPrpPreinsTrial.insert(prpPreinsTrialDto);
		dbPrpPreinsShare.insert(prpPreinsShareDto);

	}

	/**
	 * Quotes are doubled so values can be placed inside single-quoted SQL literals. Null passes
	 * through unchanged.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
