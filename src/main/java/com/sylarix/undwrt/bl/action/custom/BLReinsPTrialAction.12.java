package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BLReinsPTrialAction {
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	double m_dblRetenAmount = 0;
	double m_dblRetenPremium = 0;
	double m_dblRetenShare = 100;

	double m_dblTreatyRetenAmount = 0;
	double m_dblTreatyRetenPremium = 0;
	double m_dblTreatyRetenShare = 0;

	double m_dblOverRetenAmount = 0;
	double m_dblOverRetenPremium = 0;
	double m_dblOverRetenShare = 0;

	int serialNoShare = 0;
	int serialNotrial = 0;

	public void CommixShare(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager) throws Exception {

		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);

		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpPheadDto prpPheadDto = new PrpPheadDto();

		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";

		double dblOverReAmount = 0;
		double dblOverRePremium = 0;
		double dblOverShareRate = 0;
		double dblOverCommRate = 0;
		double dblOverCommission = 0;

		double retentionValue = 0.0; // 自留额
		String retCurrency = "";
		String riskCode = "";
		String currency = "";
		/* 4要素计算比例需要 */
		double dblBaseAmount = 0.0;
		double dblBasePremium = 0.0;
		double limitValue = 0.0; // 赔偿限额
		double lines = 0; // 线数
		double treatyRetentionValue = 0; // 分保自留额（单位自留额）
		double coinsLimitRate = 0; // 共保分出比例
		double partLimitRate = 0; // 共同控制人分出比例
		double inLimitRate = 0; // 内部交易分出比例
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String endorseNo = "";
		String policyNo = "";
		double dblOverRetenAmount = 0D;
		double dblOverRetenPremium = 0D;
		double dblOverRetenShareRate = 0D;
		ArrayList itemReSection = new ArrayList();
		String strUwYear = "";

		String treatyCurrency = "";

		double exchRate = 0.0;
		DateTime startDate = new DateTime(); // 保单起期
		DateTime validDate = new DateTime(); // 生效日期
		DateTime endDate = new DateTime(); // 保单保险终期

		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
		startDate = prpPmainDto.getStartDate(); // 保单起期
		endDate = prpPmainDto.getEndDate(); // 保单保险终期

		validDate = prpPheadDto.getValidDate(); // 生效日期
		// These day intervals are computed but not used below.
		int iPolicyType = DateTime.intervalDay(validDate, 0, startDate, 0);
		int iEndDateType = DateTime.intervalDay(endDate, 0, validDate, 0);

		double dblQuotaReAmount = 0;
		double dblQuotaRePremium = 0;
		double dblQuotaShareRate = 0;

		// The underwriting year is the first four characters of the start date's string form. It
		// is computed here but not used below.
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);

		// 风险单位对应的4要素及币种
		currency = prpPdangerUnitDto.getCurrency();
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
		// 风险单位自留额
		retCurrency = prpPdangerUnitDto.getRetCurrency();
		retentionValue = prpPdangerUnitDto.getRetentionValue();

		endorseNo = prpPmainDto.getEndorseNo();
		// Retention is converted into the unit's currency and rounded to two decimals, so every
		// later comparison is made in one currency.
		if (!retCurrency.equals(currency)) {
			exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpPmainDto.getStartDate());
			retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));
		}

		// A zero or negative retention stops the calculation before any record is written or any
		// member field changes.
		if (retentionValue <= 0)
			return;
		// When the remaining pool already fits within retention, nothing is ceded. The whole pool
		// moves to the over-retention fields and the pool is zeroed, so a later call returns here
		// again with nothing left to split.
		if (m_dblRetenAmount <= retentionValue) {
			m_dblOverRetenAmount = m_dblRetenAmount;
			m_dblOverRetenPremium = m_dblRetenPremium;
			m_dblOverRetenShare = m_dblRetenShare;
			m_dblRetenAmount = 0;
			m_dblRetenPremium = 0;
			m_dblRetenShare = 0;
			return;
		}

		// 获取合同信息
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		// For units flagged "1", the treaty lookup uses the substitute risk code in place of the
		// unit's own.
		if (prpPdangerUnitDto.getZHflag().equals("1")) {
			riskCode = prpPdangerUnitDto.getDumriskcode();
		}
		dblOverCommRate = fhTreatyDto.getCommRate();
		DBFhExItemKind dbExItemKind = new DBFhExItemKind(dbManager);
		String businessType = prpPdangerUnitDto.getBusinessType();

		// 得到合同中该险种的信息（单引号转义）
		ArrayList sectionList = new ArrayList();
		// Quotes are doubled before the values are placed in the query. A row with business type
		// "99" matches any business type, and only the first row returned is used.
		strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''") + "' and RiskCode = '" + String.valueOf(riskCode).replace("'", "''") + "' and (businesstype = '" + String.valueOf(businessType).replace("'", "''") + "' or businesstype = '99' )";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			// 判断合同是否适用于该风险单位
			exItemFlag = prpPdangerUnitDto.getFlag();
			// Only the first character of the flag counts. A value of "0" means the treaty does
			// not apply to this unit, and nothing is written.
			if (exItemFlag.length() > 0)
				exItemFlag = exItemFlag.substring(0, 1);
			if (exItemFlag.equals("0"))
				return;
			// 获取合同条款信息
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			treatyCurrency = fhSectionDto.getCurrency();
			// 获取赔偿限制、线数、单位自留额
			limitValue = fhSectionDto.getLimitValue();
			lines = fhSectionDto.getLines();
			treatyRetentionValue = fhSectionDto.getRetentionValue();
			// 获取比例分出信息
			dblQuotaShareRate = fhSectionDto.getReinsureRate();
			// 如果币种不符合，要转化
			if (!treatyCurrency.equals(currency)) {
				exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpPmainDto.getStartDate());
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
				treatyRetentionValue = Double.parseDouble(idecimalFormat.format(treatyRetentionValue * exchRate));
			}
			// 如果单位自留额大于零且 总自留额大于单位自留额那么以单位自留额为准
			if (treatyRetentionValue > 0 && retentionValue > treatyRetentionValue)
				retentionValue = treatyRetentionValue;

			if (m_dblRetenAmount <= retentionValue) {
				return;
			}
			String coinsFlag = ""; // 共保标志
			// 单位控股标志
			String shareHolderFlag = "";
			// 内部交易标志
			String businessFlag = "";

			coinsFlag = prpPmainDto.getCoinsFlag();

			shareHolderFlag = prpPmainDto.getShareHolderFlag();

			businessFlag = prpPmainDto.getBusinessFlag();

			partLimitRate = fhTreatyDto.getPartLimitRate();
			coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
			inLimitRate = fhTreatyDto.getInLimitRate();

			// Surplus capacity is retention multiplied by the number of lines, rounded to cents
			// before the percentage reductions are applied.
			dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines));

			// 共同控制人、共保处理
			if (shareHolderFlag.equals("1")) {
				dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * partLimitRate / 100));
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate / 100)); // 赔偿限额
				if (coinsFlag.equals("2")) {
					dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * coinsLimitRate / 100));
					limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100)); // 赔偿限额
				}
			} else {
				if (coinsFlag.equals("2") || coinsFlag.equals("1")) {
					dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * coinsLimitRate / 100));
					limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100)); // 赔偿限额
				}
			}
			// 内部交易处理
			if (prpPmainDto.getBusinessFlag().equals("1")) {
				dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * inLimitRate / 100));
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate / 100)); // 赔偿限额
			}

			// The limit has already been scaled by the same shareholder, coinsurance and
			// internal-trade rates, so this cap compares like with like.
			if (dblOverReAmount > limitValue) {
				dblOverReAmount = limitValue;
			}

			// The cession can never exceed what the pool holds above retention. For example, a
			// pool of 1,000,000 with retention 300,000 caps the cession at 700,000 even when
			// retention times lines is larger.
			if (dblOverReAmount > m_dblRetenAmount - retentionValue) {
				dblOverReAmount = m_dblRetenAmount - retentionValue;
			}

			// 单位比例处理
			dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * dblQuotaShareRate / 100));
			dblOverReAmount = dblOverReAmount + dblQuotaReAmount; // 加上比例分出保额

			// The share is taken against the unit's full base amount, not the remaining pool, so
			// shares from successive treaties add up against the same 100. A zero base amount
			// gives an infinite or NaN rate here.
			dblOverShareRate = Double.parseDouble(idecimalFormatSix.format(dblOverReAmount / dblBaseAmount * 100));
			dblOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverShareRate / 100));
			dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100));

			// After this line retentionValue is the net treaty retention. The record fields and
			// the pool update below rely on this reduced value.
			retentionValue = retentionValue - dblQuotaReAmount; // 扣除比例分出部分后的自留额

			dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format(retentionValue / dblBaseAmount * 100));
			dblOverRetenAmount = retentionValue;
			dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverRetenShareRate / 100));

			m_dblTreatyRetenAmount = retentionValue;
			m_dblTreatyRetenPremium = dblOverRetenPremium;
			m_dblTreatyRetenShare = dblOverRetenShareRate;

			// 分保计算
			prpPreinsShareDto = new PrpPreinsShareDto();
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// Serial numbers are instance counters, so one action object numbers every record it
			// writes, across all calls, starting at 0.
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			// The reins mode is "2" followed by the caller's treaty type.
			prpPreinsShareDto.setReinsMode("2" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo(sectionNo);
			prpPreinsShareDto.setShareRate(dblOverShareRate);
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblOverReAmount);
			prpPreinsShareDto.setPremium(dblOverRePremium);
			prpPreinsShareDto.setCommRate(dblOverCommRate);
			prpPreinsShareDto.setCommission(dblOverCommission);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");

			// 分保试算
			prpPreinsTrialDto = new PrpPreinsTrialDto();
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(policyNo);
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("2" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo(sectionNo);
			prpPreinsTrialDto.setShareRate(dblOverShareRate);
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblOverReAmount);
			prpPreinsTrialDto.setPremium(dblOverRePremium);
			prpPreinsTrialDto.setCommission(dblOverCommission);
			prpPreinsTrialDto.setFlag("00");
			// Both records carry identical amounts. The trial row is inserted before the share
			// row, and a failure on either insert propagates as an exception after the member
			// totals here are still unchanged.
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);

			// 修改自留里的信息
			m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount;
			m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium;
			m_dblRetenShare = m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate;
		}
	}

}
