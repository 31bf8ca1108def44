package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCPitemKindDto;
import com.sylarix.prpall.dto.domain.PrpCPlimitDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPlimit;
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
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

public class BLReinsPTrialAction {
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	/**
	 * Running retention for this instance; the share starts at 100 and is reduced by each quota
	 * applied.
	 */
	double m_dblRetenAmount = 0; // 自留额保额
	double m_dblRetenPremium = 0; // 自留保费
	double m_dblRetenShare = 100; // 自留比例 单位：%
	int serialNoShare = 0; // 比例分保序号
	int serialNotrial = 0; // 标的项再保账项序号

	// 1903 比例分保计算
	public void QuotaShareFor1903(PrpPmainDto prpPmainDto,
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

		double dblBaseRate = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		double lowerLimitValue = 0; // 合约起赔限额
		double limitValue = 0; // 合约最高赔付限额
		double exchRate = 0;
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String treatyCurrency = "";
		String calculateBase = "";
		String riskCode = "";
		String currency = "";
		String endorseNo = "";
		String policyNo = "";
		boolean isFirstEndor = false;

		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPdangerUnitDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();

		dblBaseRate = 100;
		// Base amount and premium include endorsement changes; the premium is net of discount
		// fees.
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();

		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		String businessType = prpPdangerUnitDto.getBusinessType();// 取险种业务类型
		ArrayList sectionList = new ArrayList();
		// Values are quote-escaped before being placed in the SQL text; business type 99 matches
		// any business type. Only the first matching risk row is used.
		strCondition = "treatyNo ='" + escapeQuote(treatyNo) + "' and RiskCode = '"
				+ escapeQuote(riskCode) + "' and (businesstype = '" + escapeQuote(businessType)
				+ "' or businesstype = '99' )";

		// 用条件取险种定义表
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);

			sectionNo = fhRiskDto.getSectionNo();
		} else {
			// 险种未参加该合同
			return;
		}

		// 取除外标志首位
		exItemFlag = prpPdangerUnitDto.getFlag();
		// Only the first character of the flag counts; "0" marks an excluded item, which is not
		// ceded. A null flag throws here.
		if (exItemFlag.length() > 0) {
			exItemFlag = exItemFlag.substring(0, 1);
		}

		if (exItemFlag.equals("0")) {
			return;
		}

		fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,
				sectionNo); // 取分保险别定义表
		dblQuotaShareRate = fhSectionDto.getReinsureRate(); // 分保比例，单位：%
		dblQuotaCommRate = fhTreatyDto.getCommRate(); // 缺省佣金比例，单位：%
		calculateBase = fhTreatyDto.getCalculateBase();

		// When CalculateBase is not "0" the whole calculation is skipped, so amount, premium, rate
		// and commission stay 0 but a share row and a trial row are still inserted.
		if (calculateBase.equals("0")) {
			// A section rate above the share still retained cannot be ceded, so this treaty is
			// skipped.
			if (dblQuotaShareRate > m_dblRetenShare)
				return;
			treatyCurrency = fhSectionDto.getCurrency();
			lowerLimitValue = fhSectionDto.getLowerLimitValue();
			limitValue = fhSectionDto.getLimitValue();
			// Treaty limits are held in the treaty currency and are converted to the danger-unit
			// currency at the policy start date, rounded to two decimals.
			if (!treatyCurrency.equals(currency)) {
				exchRate = BLPubRateAction.getExchangeRate(dbManager,
						treatyCurrency, currency, prpPmainDto.getStartDate());

				lowerLimitValue = Double.parseDouble(idecimalFormat
						.format(lowerLimitValue * exchRate));
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue
						* exchRate));
			}

			// A lower limit of 0 means no lower limit; otherwise units below it are not ceded.
			if ((lowerLimitValue > 0) && (dblBaseAmount < lowerLimitValue)) {
				return;
			}
			// Fraction kept by the cedent; e.g. a 40% reinsurance rate gives 0.6, and a retention
			// value of 60000 gives a danger limit of 100000. A 100% rate divides by zero and gives
			// an infinite limit, which then never lowers the treaty limit.
			double retenRate = (1 - (double) fhSectionDto.getReinsureRate() / 100);

			double dangerLimitValue = 0;
			dangerLimitValue = prpPdangerUnitDto.getRetentionValue()
					/ retenRate;

			if (dangerLimitValue < limitValue) {
				limitValue = dangerLimitValue;
			}
			DBPrpCPlimit dbPrpCPlimit = new DBPrpCPlimit(dbManager);
			Collection prpCPlimitDtoList = dbPrpCPlimit
					.findByConditions("PolicyNo = '"
							+ escapeQuote(prpPmainDto.getPolicyNo())
							+ "' And LimitType='04'");

			DBPrpCPitemKind dbPrpCPitemKind = new DBPrpCPitemKind(dbManager);
			Collection prpCPitemKindDtoList = dbPrpCPitemKind
					.findByConditions("PolicyNo = '"
							+ escapeQuote(prpPmainDto.getPolicyNo()) + "'");
			double limitFee = 0;
			double quantity = 0;
			// Without a LimitType 04 limit or any item kind on the policy nothing is written; only
			// the first row of each is used.
			if (prpCPlimitDtoList == null || prpCPitemKindDtoList == null
					|| prpCPlimitDtoList.size() <= 0
					|| prpCPitemKindDtoList.size() <= 0) {
				return;
			}

			PrpCPlimitDto prpCPlimitDto = (PrpCPlimitDto) prpCPlimitDtoList
					.iterator().next();
			PrpCPitemKindDto prpCPitemKindDto = (PrpCPitemKindDto) prpCPitemKindDtoList
					.iterator().next();
			// The base rate is fixed at 100, so this only rounds the limit fee to two decimals.
			limitFee = Double.parseDouble(idecimalFormat
					.format(prpCPlimitDto.getLimitFee() * dblBaseRate / 100));
			quantity = prpCPitemKindDto.getQuantity();
			// 计算分保金额
			if (limitFee > limitValue) {
				dblQuotaReAmount = Double
						.parseDouble(idecimalFormat.format(limitValue
								* dblQuotaShareRate * quantity / 100));
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format((dblQuotaReAmount / dblBaseAmount) * 100));
			} else {
				// Below the limit the quota is taken from the running retained amount, not from
				// the base amount; e.g. retained 800000 at a 30% rate cedes 240000.00.
				dblQuotaReAmount = Double.parseDouble(idecimalFormat
						.format(m_dblRetenAmount * dblQuotaShareRate / 100));
			}
			// The rate is always recomputed from the rounded amount over the base amount, so it
			// matches the amount actually ceded; a zero base amount yields an infinite or NaN rate
			// and parsing fails.
			dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
					.format((dblQuotaReAmount / dblBaseAmount) * 100));
			dblQuotaRePremium = Double
					.parseDouble(idecimalFormat.format(dblBasePremium
							* dblQuotaShareRate / 100));
			// 自留额计算
			m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
			m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
			m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
		}
		// 计算分保佣金
		dblQuotaCommission = Double.parseDouble(idecimalFormat
				.format((dblQuotaRePremium * dblQuotaCommRate) / 100));
		prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		// Serial numbers increase per instance, so one instance must be used for all rows of a
		// danger unit.
		prpPreinsShareDto.setSerialNo(serialNoShare++);
		// The reinsurance mode is "2" followed by the treaty type.
		prpPreinsShareDto.setReinsMode("2" + treatyType);
		prpPreinsShareDto.setTreatyNo(treatyNo);
		prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
		prpPreinsShareDto.setSectionNo(sectionNo);
		prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix
				.format(dblQuotaShareRate)));
		prpPreinsShareDto.setCurrency(currency);
		prpPreinsShareDto.setAmount(dblQuotaReAmount);
		prpPreinsShareDto.setPremium(dblQuotaRePremium);
		prpPreinsShareDto.setCommRate(dblQuotaCommRate);
		prpPreinsShareDto.setCommission(dblQuotaCommission);
		prpPreinsShareDto.setCurrencyFlag("0");
		prpPreinsShareDto.setRemarks("");
		prpPreinsShareDto.setFlag("00");

		prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsTrialDto.setSerialNo(serialNotrial++);
		prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
		prpPreinsTrialDto.setReinsMode("2" + treatyType);
		prpPreinsTrialDto.setTreatyNo(treatyNo);
		prpPreinsTrialDto.setSectionNo(sectionNo);
		prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix
				.format(dblQuotaShareRate)));
		prpPreinsTrialDto.setCurrency(currency);
		prpPreinsTrialDto.setAmount(dblQuotaReAmount);
		prpPreinsTrialDto.setPremium(dblQuotaRePremium);
		prpPreinsTrialDto.setCommission(dblQuotaCommission);
		prpPreinsTrialDto.setFlag("00");
		dbPrpPreinsTrial.insert(prpPreinsTrialDto);
		dbPrpPreinsShare.insert(prpPreinsShareDto);
	}

	/**
	 * Doubles single quotes so a value cannot end the SQL string literal; null passes through.
	 */
	private static String escapeQuote(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

}
