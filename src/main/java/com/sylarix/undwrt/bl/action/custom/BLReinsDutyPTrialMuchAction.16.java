package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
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

/**
 * Works out quota-share reinsurance trial amounts, shares and premiums for a
 * danger unit, and records them for the current endorsement.
 */
public class BLReinsDutyPTrialMuchAction {

	/**
	 * Values are formatted and parsed back to round them. This one rounds to 2 decimals.
	 */
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");

	/**
	 * Rounds share rates to 6 decimals.
	 */
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	double m_dblRetenLimitAmount = 0; // 自留额
	double m_dblRetenAmount = 0; // 自留额

	double m_dblRetenPremium = 0; // 自留额

	double m_dblRetenShare = 100; // 自留额

	double dangerUnitPrePremium = 0;

	double m_dblOverRetenLimitAmount = 0; // 超赔部分
	double m_dblOverRetenAmount = 0; // 超赔部分
	double m_dblOverRetenPremium = 0; // 超赔部分
	double m_dblOverRetenShare = 0; // 超赔部分

	int serialNoShare = 0;
	int serialNotrial = 0;

	boolean firstEnterQuotaShare = true;

	double m_dblMuchOverRetenLimitAmount = 0; // 超赔部分
	double m_dblMuchOverRetenAmount = 0; // 超赔部分
	double m_dblMuchOverRetenPremium = 0; // 超赔部分
	double m_dblMuchOverRetenShare = 100; // 超赔部分

	double m_dblMuchRetenLimitAmount = 0; // 自留额
	double m_dblMuchRetenAmount = 0; // 自留额
	double m_dblMuchRetenPremium = 0; // 自留额
	double m_dblMuchRetenShare = 100; // 自留额

	double m_dblAppendRetentionLimitAmount = 0;
	double m_dblAppendRetentionAmount = 0;
	double m_dblAppendRetentionPremium = 0;
	double m_dblAppendRetentionShare = 0;

	/**
	 * 标准分出 除去超赔
	 * 
	 * @throws Exception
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
		double dblQuotaReLimitAmount = 0; // 缺省责任分出限额
		double dblQuotaReAmount = 0; // 缺省责任分出保额
		double dblQuotaRePremium = 0; // 缺省责任分出保费
		double dblQuotaShareRate = 0; // 分出比例开展业务
		double dblQuotaCommRate = 0; // 开展业务佣金比例
		double dblQuotaCommission = 0; // 开展业务佣金金额
		// 开展业务分保费
		double oneQuotaSharePremium = 0; // 比例再保返还保费
		double secondQuotaSharePremium = 0;
		double dblOriginQuotaSharePremium = 0; // 开展业务原再保险费，

		double dblBaseAmount = 0; // 保额
		double dblBaseLimitAmount = 0; // 赔偿限额
		double dblBasePremium = 0; // 计算算基准保费
		double lowerLimitValue = 0; // 分保额度限制, 最低限额
		double limitValue = 0; // 分保额度限制, 最高限额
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
		// 判断是不是首次批单
		isFirstEndorse = isFirstEndor(endorseNo, policyNo, dbManager);

		// Base figures combine the original and changed amounts. The premium is net of both the
		// original and changed fees.
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()
				+ (prpPdangerUnitDto.getChgLimitAmount());// 预估基准赔偿限额
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ (prpPdangerUnitDto.getChgAmount()); // 预估保额
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ (prpPdangerUnitDto.getChgPremium())
				- (prpPdangerUnitDto.getDisFee())
				- (prpPdangerUnitDto.getChgDisFee()); // 保费
		// 查分保合同

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		ArrayList sectionList = new ArrayList();
		// 合同中所有的section
		strCondition = "treatyNo =" + "'" + quote(treatyNo) + "'"
				+ " and RiskCode = '" + quote(riskCode) + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			// 检查是否向除外赔偿限额免赔额或比例垫付责任进行分保；
			exItemFlag = prpPdangerUnitDto.getFlag();
			// Only the first character of the flag is checked. An empty flag skips the check and
			// sharing goes ahead.
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			// A leading "0" in the flag means this danger unit is not ceded to the treaty, and
			// nothing is written.
			if (exItemFlag.equals("0")) {
				return;
			}
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			dblQuotaShareRate = fhSectionDto.getReinsureRate(); // 缺省开展业务分出比例
			dblQuotaCommRate = fhTreatyDto.getCommRate(); // 开展业务佣金
			PrpPheadDto prpPheadDto = new PrpPheadDto();
			DateTime startDate = new DateTime();
			DateTime validDate = new DateTime();
			DateTime endDate = new DateTime();
			prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
			startDate = prpPmainDto.getStartDate();
			endDate = prpPmainDto.getEndDate();
			validDate = prpPheadDto.getValidDate();

			// Days elapsed from policy start to the endorsement's valid date, and days from the
			// valid date to policy end, counted inclusively by the +1. For example, start Jan 1,
			// valid Apr 1 and end Dec 31 give interDay 90 and insureDay 275, so earlier premium is
			// weighted by 90/365.
			int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
			int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;
			boolean isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);

			calculateBase = fhTreatyDto.getCalculateBase(); // 分保计算基数
			// 0 -- 赔偿限额的分出比例， 1 -- 超赔部分的分出比例
			double coinsRate = 1.0;
			String coinsflag = prpPmainDto.getCoinsFlag();
			if (!"0".equals(coinsflag)
					&& fhRiskDto.getFlag().equals("1")) {
				coinsRate = fhTreatyDto.getCoinsLimitRate() / 100.0;
			}

			if (calculateBase.equals("0")) {
				// 属于缺省分出
				if (dblQuotaShareRate > m_dblRetenShare) {
					return;
				}
				// 检查分保额度要求
				treatyCurrency = fhSectionDto.getCurrency();
				lowerLimitValue = fhSectionDto.getLowerLimitValue(); // 最低限额
				limitValue = fhSectionDto.getLimitValue(); // 最高限额
				// Treaty limits are held in the treaty currency. They are converted at the policy
				// start-date rate and rounded to 2 decimals before being compared with policy
				// amounts.
				if (!treatyCurrency.equals(currency)) {
					exchRate = BLPubRateAction.getExchangeRate(dbManager,
							treatyCurrency, currency,
							prpPmainDto.getStartDate());
					lowerLimitValue = Double.parseDouble(idecimalFormat
							.format(lowerLimitValue * exchRate));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * exchRate));
				}

				// A lower limit of 0 switches the minimum check off. Otherwise a unit whose limit
				// is below the minimum is not ceded.
				if (lowerLimitValue > 0
						&& (dblBaseLimitAmount < lowerLimitValue)) {
					return;
				}
				double retenRate = 1 - fhSectionDto.getReinsureRate() / 100;
				double dangerLimitValue = prpPdangerUnitDto.getRetentionValue()
						/ retenRate;
				double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				// 如果联共标志不为0（coinsFlag!=0），则其最高分出限额乘以其联共再保比例
				String coinsFlag = prpPmainDto.getCoinsFlag();
				// When coinsFlag is anything other than "0", the treaty's top limit is scaled by
				// its coinsurance percentage. For example, 1,000,000 at 40 becomes 400,000.
				if (!"0".equals(coinsFlag)) {
					// 联共再保提出分保分合同最高限额；
					limitValue = (limitValue * coinsLimitRate) / 100;
				}

				// The ceded limit is the treaty rate applied to the smaller of the retention limit
				// and the top limit. For example, retention 2,000,000, cap 400,000 and rate 50
				// give 200,000.
				if (m_dblRetenLimitAmount > limitValue) {
					dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat
							.format(limitValue * dblQuotaShareRate / 100.00));// 缺省分比例保额保费
					dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
							.format(dblQuotaReLimitAmount / dblBaseLimitAmount
									* 100));
				} else {
					dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat
							.format(m_dblRetenLimitAmount * dblQuotaShareRate
									/ 100.00));// 缺省分比例保额保费
				}
				// The rate stored is the ceded limit as a share of the whole base limit, not of
				// the retention. For example, 200,000 of 5,000,000 gives 4.000000. A base limit of
				// 0 makes this division non-finite.
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format(dblQuotaReLimitAmount / dblBaseLimitAmount
								* 100));
				if (isFirstEndor) {

					strCondition = " policyNo ='"
							+ quote(prpPmainDto.getPolicyNo())
							+ "' and dangerNo = "
							+ prpPdangerUnitDto.getDangerNo()
							+ " and ReinsMode ='231' and treatyno='" + quote(treatyNo)
							+ "'";
					prpCreinsTrialList = dbPrpCreinsTrial
							.findByConditions(strCondition);
					Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
					// Only the first matching record is used. With no match, the freshly created
					// DTO is read instead.
					if (prpCreinsTrialIter.hasNext()) {
						prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter
								.next();
					}
					dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;// 缺省分比例保额保费
					dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
					oneQuotaSharePremium = dblOriginQuotaSharePremium
							* interDay / (insureDay + interDay);
					// Only this branch grosses up the elapsed premium by the coinsurance rate. The
					// excess-base branch does not divide by coinsRate.
					oneQuotaSharePremium = oneQuotaSharePremium / coinsRate;
					// The earlier ceded premium is kept for the elapsed days, and the current net
					// premium, minus the elapsed part of dangerUnitPrePremium, is ceded at the new
					// rate. For example, an original 10,000 with 90/365 elapsed keeps 2,465.75. A
					// base premium of 50,000 less 20,000×90/365 at 4% adds 1,802.74.
					secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium
							* interDay / (insureDay + interDay))
							* dblQuotaShareRate / 100;
					// For endorsement type "14" the earlier ceded premium is carried over
					// unchanged, with no time split.
					if ("14".equals(prpPheadDto.getEndorType())) {
						dblQuotaRePremium = dblOriginQuotaSharePremium;
					} else {
						dblQuotaRePremium = Double
								.parseDouble(idecimalFormat
										.format(oneQuotaSharePremium
												+ secondQuotaSharePremium));
					}
				} else {
					if (!isFirstEndor) {
						PrpPmainDto previousPmainDto = new PrpPmainDto();
						Collection previousEndorseNoList = new ArrayList();
						DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
						previousEndorseNoList = dbGetPreviousEndorseNo
								.getPreviousEndorseNo(endorseNo, policyNo,
										dbManager);
						Iterator endorseNoIter = previousEndorseNoList
								.iterator();
						// Only the first entry returned for the previous endorsement is used. With
						// none, the empty PrpPmainDto supplies the endorsement number.
						if (endorseNoIter.hasNext()) {
							previousPmainDto = (PrpPmainDto) endorseNoIter
									.next();
						}

						strCondition = " endorseNo='"
								+ quote(previousPmainDto.getEndorseNo())
								+ "' and dangerNo ="
								+ prpPdangerUnitDto.getDangerNo()
								+ " and ReinsMode ='231' and treatyno='"
								+ quote(treatyNo) + "'";
						prpPreinsTrialList = dbPrpPreinsTrial
								.findByConditions(strCondition);
						Iterator prpPreinsTrialIter = prpPreinsTrialList
								.iterator();
						if (prpPreinsTrialIter.hasNext()) {
							prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter
									.next();
						}

						dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate
								/ 100;// 缺省分比例保额保费
						dblOriginQuotaSharePremium = prpPreinsTrialDto
								.getPremium();
						oneQuotaSharePremium = dblOriginQuotaSharePremium
								* interDay / (insureDay + interDay);
						oneQuotaSharePremium = oneQuotaSharePremium / coinsRate;
						secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium
								* interDay / (insureDay + interDay))
								* dblQuotaShareRate / 100;
						if ("14".equals(prpPheadDto.getEndorType())) {
							dblQuotaRePremium = dblOriginQuotaSharePremium;
						} else {
							dblQuotaRePremium = Double
									.parseDouble(idecimalFormat
											.format(oneQuotaSharePremium
													+ secondQuotaSharePremium));
						}
					}
				}
				// firstEnterQuotaShare is shared by both calculateBase branches. Whichever branch
				// runs first copies its running balances into the Much fields. After that, neither
				// branch copies again for the life of this object.
				if (firstEnterQuotaShare) {
					m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount;
					m_dblMuchRetenAmount = m_dblRetenAmount;
					m_dblMuchRetenPremium = m_dblRetenPremium;
					m_dblMuchRetenShare = m_dblRetenShare;
					firstEnterQuotaShare = false;
				}
				// The running retention balances shrink by each treaty's ceded amounts, so later
				// calls see less left to share.
				m_dblMuchRetenLimitAmount = m_dblMuchRetenLimitAmount
						- dblQuotaReLimitAmount;
				m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblQuotaReAmount;
				m_dblMuchRetenPremium = m_dblMuchRetenPremium
						- dblQuotaRePremium;
				m_dblMuchRetenShare = m_dblMuchRetenShare - dblQuotaShareRate;
			} else {
				// With no excess-of-retention limit there is nothing to cede on this base.
				if (m_dblOverRetenLimitAmount == 0) {
					return;
				}
				// 属于按照超赔基数的分出
				dblQuotaReLimitAmount = Double
						.parseDouble(idecimalFormat
								.format(m_dblOverRetenLimitAmount
										* dblQuotaShareRate / 100.00));// 超赔分比例保额保费

				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format(dblQuotaReLimitAmount / dblBaseLimitAmount
								* 100));
				if (isFirstEndorse) {
					strCondition = " policyNo ='"
							+ quote(prpPmainDto.getPolicyNo())
							+ "' and dangerNo = "
							+ prpPdangerUnitDto.getDangerNo()
							+ " and ReinsMode ='231' and treatyno='" + quote(treatyNo)
							+ "'";
					prpCreinsTrialList = dbPrpCreinsTrial
							.findByConditions(strCondition);
					Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
					if (prpCreinsTrialIter.hasNext()) {
						prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter
								.next();
					}
					dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;// 缺省分比例保额保费
					dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
					// Here each premium part is rounded to 2 decimals before adding. The default
					// branch rounds only the sum.
					oneQuotaSharePremium = Double
							.parseDouble(idecimalFormat
									.format(dblOriginQuotaSharePremium
											* interDay
											/ (insureDay + interDay)));
					secondQuotaSharePremium = Double
							.parseDouble(idecimalFormat
									.format((dblBasePremium - dangerUnitPrePremium
											* interDay / (insureDay + interDay))
											* dblQuotaShareRate / 100));
					if ("14".equals(prpPheadDto.getEndorType())) {
						dblQuotaRePremium = dblOriginQuotaSharePremium;
					} else {
						dblQuotaRePremium = oneQuotaSharePremium
								+ secondQuotaSharePremium;
					}
				} else {
					if (!isFirstEndorse) {
						PrpPmainDto previousPmainDto = new PrpPmainDto();
						Collection previousEndorseNoList = new ArrayList();
						DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
						previousEndorseNoList = dbGetPreviousEndorseNo
								.getPreviousEndorseNo(endorseNo, policyNo,
										dbManager);
						Iterator endorseNoIter = previousEndorseNoList
								.iterator();
						if (endorseNoIter.hasNext()) {
							previousPmainDto = (PrpPmainDto) endorseNoIter
									.next();
						}

						strCondition = " endorseNo='"
								+ quote(previousPmainDto.getEndorseNo())
								+ "' and dangerNo ="
								+ prpPdangerUnitDto.getDangerNo()
								+ " and ReinsMode ='231' and treatyno='"
								+ quote(treatyNo) + "'";
						prpPreinsTrialList = dbPrpPreinsTrial
								.findByConditions(strCondition);
						Iterator prpPreinsTrialIter = prpPreinsTrialList
								.iterator();
						if (prpPreinsTrialIter.hasNext()) {
							prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter
									.next();
						}
						dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate
								/ 100;// 缺省分比例保额保费
						dblOriginQuotaSharePremium = prpPreinsTrialDto
								.getPremium();
						oneQuotaSharePremium = Double
								.parseDouble(idecimalFormat
										.format(dblOriginQuotaSharePremium
												* interDay
												/ (insureDay + interDay)));
						secondQuotaSharePremium = Double
								.parseDouble(idecimalFormat
										.format((dblBasePremium - dangerUnitPrePremium
												* interDay
												/ (insureDay + interDay))
												* dblQuotaShareRate / 100));
						if ("14".equals(prpPheadDto.getEndorType())) {
							dblQuotaRePremium = dblOriginQuotaSharePremium;
						} else {
							dblQuotaRePremium = oneQuotaSharePremium
									+ secondQuotaSharePremium;
						}
					}

				}
				if (firstEnterQuotaShare) {
					m_dblMuchOverRetenLimitAmount = m_dblOverRetenLimitAmount;
					m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
					m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
					m_dblMuchOverRetenShare = m_dblOverRetenShare;
					firstEnterQuotaShare = false;
				}
				m_dblMuchOverRetenLimitAmount = m_dblMuchOverRetenLimitAmount
						- dblQuotaReLimitAmount;
				m_dblMuchOverRetenAmount = m_dblMuchOverRetenAmount
						- dblQuotaReAmount; // 超赔部分减去之后的累积
				m_dblMuchOverRetenPremium = m_dblMuchOverRetenPremium
						- dblQuotaRePremium; // 超赔部分减去之后的累积
				m_dblMuchOverRetenShare = m_dblMuchOverRetenShare
						- dblQuotaShareRate;
			}
			// 计算佣金
			dblQuotaCommission = Double.parseDouble(idecimalFormat
					.format(dblQuotaRePremium * dblQuotaCommRate / 100.00));
			// Each treaty's amounts are subtracted after rounding, amounts to 2 decimals and the
			// share to 6. This keeps the accumulated totals from drifting.
			m_dblAppendRetentionLimitAmount = m_dblAppendRetentionLimitAmount
					- Str.round(dblQuotaReLimitAmount, 2);// 积累缺省分比例数据，先取整避免double丢失精度
			m_dblAppendRetentionAmount = m_dblAppendRetentionAmount
					- Str.round(dblQuotaReAmount, 2);
			m_dblAppendRetentionPremium = m_dblAppendRetentionPremium
					- Str.round(dblQuotaRePremium, 2);
			m_dblAppendRetentionShare = m_dblAppendRetentionShare
					- Str.round(dblQuotaShareRate, 6);
			prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// Serial numbers are held on the instance and only ever increase. Reusing the object
			// for more danger units continues the numbering.
			prpPreinsShareDto.setSerialNo((serialNoShare++));
			// The reinsurance mode is "2" followed by the treaty type, so type "31" gives the
			// "231" mode searched above.
			prpPreinsShareDto.setReinsMode("2" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo(sectionNo);
			prpPreinsShareDto.setShareRate(dblQuotaShareRate);
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblQuotaReAmount);
			prpPreinsShareDto.setLimitAmount(dblQuotaReLimitAmount);
			prpPreinsShareDto.setPremium(dblQuotaRePremium);
			prpPreinsShareDto.setCommRate(dblQuotaCommRate);
			prpPreinsShareDto.setCommission(dblQuotaCommission);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");
			prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo((serialNotrial++));
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("2" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo(sectionNo);
			prpPreinsTrialDto.setShareRate(dblQuotaShareRate);
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblQuotaReAmount);
			prpPreinsTrialDto.setLimitamount(dblQuotaReLimitAmount);
			prpPreinsTrialDto.setPremium(dblQuotaRePremium);
			prpPreinsTrialDto.setCommission(dblQuotaCommission);
			prpPreinsTrialDto.setFlag("00");
			// 插人prpPreinsTrial表
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			// 插人prpPreinsShare表
			dbPrpPreinsShare.insert(prpPreinsShareDto);

		}
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String quote(String value) {
		// Doubles single quotes so the value can sit inside a SQL string literal. Null stays null,
		// and string concatenation then writes it as the text null.
		return value == null ? null : value.replace("'", "''");
	}
}
