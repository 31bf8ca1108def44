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
import java.util.Collection;

public class BLReinsDutyPTrialAction {

	/**
	 * Most money values pass through this format and back to double, so every stored amount is
	 * rounded to two decimals. Share rates use the six-decimal format.
	 */
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	/**
	 * These running totals persist across calls on the same instance. Each CommixShare call reads
	 * the remaining retained amount and reduces it, so call order across treaties changes the
	 * result.
	 */
	double m_dblRetenAmount = 0.00;
	double m_dblRetenPremium = 0.00;
	double m_dblRetenShare = 100.00;

	double m_dblTreatyRetenAmount = 0.00;
	double m_dblTreatyRetenPremium = 0.00;
	double m_dblTreatyRetenShare = 0.00;

	double m_dblOverRetenAmount = 0.00;
	double m_dblOverRetenPremium = 0.00;
	double m_dblOverRetenShare = 0.00;

	/**
	 * Serial numbers are per instance and increase with every written row. Share and trial rows
	 * are numbered separately.
	 */
	int serialNoShare = 0;
	int serialNotrial = 0;

	/**
	 * 计算危险单位的合同分保份额，并写入分保与试算记录
	 * 
	 * @param prpPmainDto
	 * @param prpPdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 * @throws java.lang.Exception
	 */

	public void CommixShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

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
		double dblOverReAmount = 0.0;
		double dblOverRePremium = 0.0;
		double dblOverShareRate = 0.0;
		double dblOverCommRate = 0.0;
		double dblOverCommission = 0.0;

		double retentionValue = 0.0;
		String retCurrency = "";
		String riskCode = "";
		String currency = "";
		double dblBaseAmount = 0.0;
		double dblBasePremium = 0.0;

		double limitValue = 0.0;
		double lines = 0.0;
		double treatyRetentionValue = 0.0;

		double coinsLimitRate = 0.0;
		double partLimitRate = 0.0;
		double inLimitRate = 0.0;

		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String endorseNo = "";
		String policyNo = "";
		double dblOverRetenAmount = 0.0;
		double dblOverRetenPremium = 0.0;
		double dblOverRetenShareRate = 0.0;

		Collection collExItem = new ArrayList();
		String strUwYear = "";
		String treatyCurrency = "";
		double exchRate = 0.00;

		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();

		// 取保单头信息
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();

		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);

		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();
		DateTime.intervalDay(validDate, 0, startDate, 0);
		DateTime.intervalDay(endDate, 0, validDate, 0);

		double dblQuotaReAmount = 0.00;
		double dblQuotaRePremium = 0.00;
		double dblQuotaShareRate = 0.00;

		// 取产品的承保年度
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);

		currency = prpPdangerUnitDto.getCurrency();
		// 保额、保费
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();

		// 取自留额
		retCurrency = prpPdangerUnitDto.getRetCurrency();
		retentionValue = prpPdangerUnitDto.getRetentionValue();

		endorseNo = prpPmainDto.getEndorseNo();

		// 将自留额转换为币种
		if (!retCurrency.equals(currency)) {
			exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency,
					currency, prpPmainDto.getStartDate());
			retentionValue = Double.parseDouble(idecimalFormat
					.format(retentionValue * exchRate));
		}

		// 当自留额为0时，不考虑其他合同分保份额
		if (retentionValue <= 0) {
			return;
		}

		// 剩余自留额不超过自留额时，全部转为溢额自留
		if (m_dblRetenAmount <= retentionValue) {
			m_dblOverRetenAmount = m_dblRetenAmount;
			m_dblOverRetenPremium = m_dblRetenPremium;
			m_dblOverRetenShare = m_dblRetenShare;
			m_dblRetenAmount = 0.0;
			m_dblRetenPremium = 0.0;
			m_dblRetenShare = 0.0;
			return;
		}

		// 取FhTreaty
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();

		// 取分保手续费
		dblOverCommRate = fhTreatyDto.getCommRate();

		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		ArrayList fhRiskArray = new ArrayList();
		strCondition = "treatyNo ='" + quoteLiteral(treatyNo)
				+ "' and RiskCode = '" + quoteLiteral(riskCode) + "'";
		fhRiskArray = (ArrayList) dbFhRisk.findByConditions(strCondition);

		// Only the first matching risk row is used. Without a match the method writes nothing.
		if (fhRiskArray.size() > 0) {
			fhRiskDto = ((FhRiskDto) fhRiskArray.get(0));
		} else {
			return;
		}

		sectionNo = fhRiskDto.getSectionNo();
		exItemFlag = prpPdangerUnitDto.getFlag();

		// Only the first character of the flag is tested. An empty flag stays empty and does not
		// stop processing.
		if (exItemFlag.length() > 0) {
			exItemFlag = exItemFlag.substring(0, 1);
		}

		if (exItemFlag.equals("0")) {
			return; // 无兼保
		}

		fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,
				sectionNo);
		treatyCurrency = fhSectionDto.getCurrency();
		limitValue = fhSectionDto.getLimitValue();
		lines = fhSectionDto.getLines();
		treatyRetentionValue = fhSectionDto.getRetentionValue();
		dblQuotaShareRate = fhSectionDto.getReinsureRate();

		// 将合同的最高限额、自留额转换成标的币种
		if (!treatyCurrency.equals(currency)) {
			exchRate = BLPubRateAction.getExchangeRate(dbManager,
					treatyCurrency, currency, prpPmainDto.getStartDate());
			limitValue = Double.parseDouble(idecimalFormat
					.format(limitValue * exchRate));
			treatyRetentionValue = Double.parseDouble(idecimalFormat
					.format(treatyRetentionValue * exchRate));
		}

		// A positive treaty retention caps the unit's retention. Zero or less means the treaty
		// sets no cap.
		if (treatyRetentionValue > 0 && retentionValue > treatyRetentionValue) {
			retentionValue = treatyRetentionValue;
		}

		// This check repeats the earlier one after the treaty cap has been applied. When nothing
		// exceeds the capped retention, the method returns without writing and leaves the totals
		// unchanged.
		if (m_dblRetenAmount <= retentionValue) {
			return;
		}

		String coinsFlag = "";
		String shareHolderFlag = "";
		String businessFlag = "";

		coinsFlag = prpPmainDto.getCoinsFlag();
		shareHolderFlag = prpPmainDto.getShareHolderFlag();
		businessFlag = prpPmainDto.getBusinessFlag();

		partLimitRate = fhTreatyDto.getPartLimitRate();
		coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
		inLimitRate = fhTreatyDto.getInLimitRate();

		// 按线数计算溢额分保额
		dblOverReAmount = Double.parseDouble(idecimalFormat
				.format(retentionValue * lines));

		// Each rate below scales both the surplus amount and the treaty limit, so their comparison
		// at the cap keeps the same basis. The rates are percentages and are divided by 100.
		if (shareHolderFlag.equals("1")) {
			// 限额需乘partLimitRate比例
			dblOverReAmount = Double
					.parseDouble(idecimalFormat.format(dblOverReAmount
							* partLimitRate / 100));
			limitValue = Double.parseDouble(idecimalFormat.format(limitValue
					* partLimitRate / 100));
			// 是否联共保，限额需在此基础上再乘联共保比例
			if (coinsFlag.equals("2")) {
				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format(dblOverReAmount * coinsLimitRate / 100));
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue
						* coinsLimitRate / 100));
			}
		} else {
			if (coinsFlag.equals("2") || coinsFlag.equals("1")) {
				// 限额需乘联共保比例
				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format(dblOverReAmount * coinsLimitRate / 100));
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue
						* coinsLimitRate / 100));
			}
		}

		if (prpPmainDto.getBusinessFlag().equals("1")) {
			// 业务标志为1时，限额需乘inLimitRate比例
			dblOverReAmount = Double.parseDouble(idecimalFormat
					.format(dblOverReAmount * inLimitRate / 100));
			limitValue = Double.parseDouble(idecimalFormat.format(limitValue
					* inLimitRate / 100));
		}

		if (dblOverReAmount > limitValue) {
			dblOverReAmount = limitValue;
		}

		// Caps the treaty amount at what stays above the retention, so the unit's remaining
		// retained amount never goes below the retention. Example: remaining 1,000,000, retention
		// 200,000, capacity 5 lines gives 1,000,000, which is cut to 800,000.
		if (dblOverReAmount > m_dblRetenAmount - retentionValue) {
			dblOverReAmount = m_dblRetenAmount - retentionValue;
		}
		// The quota part is a share of the retention, not of the surplus. It is added to the ceded
		// amount and taken out of the retention further down.
		dblQuotaReAmount = Double.parseDouble(idecimalFormat
				.format(retentionValue * dblQuotaShareRate / 100));

		// 成数分保比例取合同分段的再保比例
		// dblOverReAmount计算为额度+成数
		dblOverReAmount = dblOverReAmount + dblQuotaReAmount;

		// The share rate is the ceded amount over the unit's total amount, in percent. It needs a
		// nonzero base amount. Example: 900,000 / 3,000,000 gives 30.000000.
		dblOverShareRate = Double.parseDouble(idecimalFormatSix
				.format(dblOverReAmount / dblBaseAmount * 100));
		dblOverRePremium = Double.parseDouble(idecimalFormat
				.format(dblBasePremium * dblOverShareRate / 100));
		dblOverCommission = Double.parseDouble(idecimalFormat
				.format(dblOverRePremium * dblOverCommRate / 100));
		// 计算自留需要扣除成数分保金额
		retentionValue = retentionValue - dblQuotaReAmount;
		dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix
				.format(retentionValue / dblBaseAmount * 100));
		dblOverRetenAmount = retentionValue;
		dblOverRetenPremium = Double.parseDouble(idecimalFormat
				.format(dblBasePremium * dblOverRetenShareRate / 100));
		// 合同安排后的自留额
		m_dblTreatyRetenAmount = retentionValue;
		m_dblTreatyRetenPremium = dblOverRetenPremium;
		m_dblTreatyRetenShare = dblOverRetenShareRate;

		// 插入PrpPreinsShare表
		prpPreinsShareDto = new PrpPreinsShareDto();
		prpPreinsShareDto.setEndorseNo(endorseNo);
		prpPreinsShareDto.setPolicyNo(policyNo);
		prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsShareDto.setSerialNo(serialNoShare++);
		// The reinsurance mode is "2" followed by the treaty type.
		prpPreinsShareDto.setReinsMode("2" + treatyType); // 再保模式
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

		// 插入PrpPreinsTrial表
		prpPreinsTrialDto = new PrpPreinsTrialDto();
		prpPreinsTrialDto.setEndorseNo(endorseNo);
		prpPreinsTrialDto.setPolicyNo(policyNo);
		prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsTrialDto.setSerialNo(serialNotrial++); // 自动增长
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

		// The trial row is inserted before the share row. If either insert throws, the running
		// totals are not reduced.
		dbPrpPreinsTrial.insert(prpPreinsTrialDto);
		dbPrpPreinsShare.insert(prpPreinsShareDto);

		// 扣除自留额
		m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount
				- dblOverRetenAmount;
		m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium
				- dblOverRetenPremium;
		m_dblRetenShare = m_dblRetenShare - dblOverShareRate
				- dblOverRetenShareRate;

	}

	/**
	 * Single quotes are doubled so that values can sit inside the quoted SQL literals of the
	 * condition string. Null passes through unchanged.
	 */
	private static String quoteLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

}
