package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLReinsDutyTrialMuchAction {

	private static final Log logger = LogFactory
			.getLog(BLReinsDutyTrialAction.class);

	/**
	 * DecimalFormat is not thread-safe, so an instance of this class should not be shared across
	 * threads.
	 */
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");

	DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	double m_dblRetenAmount = 0.0;
	double m_dblRetenLimitAmount = 0.0;
	double m_dblRetenPremium = 0.0;
	double m_dblRetenShare = 100.0;

	double m_dblOverRetenAmount = 0.0;
	double m_dblOverRetenLimitAmount = 0.0;
	double m_dblOverRetenPremium = 0.0;
	double m_dblOverRetenShare = 0.0;

	int serialNoShare = 0;
	int serialNotrial = 0;

	boolean firstEnterQuotaShare = true;

	double m_dblMuchRetenLimitAmount = 0.0;
	double m_dblMuchRetenAmount = 0.0;
	double m_dblMuchRetenPremium = 0.0;
	double m_dblMuchRetenShare = 100.0;

	double m_dblMuchOverRetenLimitAmount = 0.0;// 剩余除差额分保以外溢额再保限额
	double m_dblMuchOverRetenAmount = 0.0;// 剩余除差额分保以外溢额再保保额
	double m_dblMuchOverRetenPremium = 0.0;// 剩余除差额分保以外溢额再保保费
	double m_dblMuchOverRetenShare = 100.0;// 剩余除差额分保以外溢额再保份额

	double m_dblAppendRetentionLimitAmount = 0.0;// 剩余额再保除append再保外剩余限额
	double m_dblAppendRetentionAmount = 0.0;// 剩余额再保除append再保外剩余保额
	double m_dblAppendRetentionPremium = 0.0;// 剩余额再保除append再保外剩余保费
	double m_dblAppendRetentionShare = 0.0;// 剩余额再保除append再保外剩余份额

		/**
		 * Cedes one treaty's quota share for a danger unit. The basis is either the remaining
		 * retention (calculate base "0") or the remaining over-retention. The ceded amount is
		 * deducted from this instance's running balances, and one trial row and one share row are
		 * inserted.
		 */
		public void QuotaShare(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("QuotaShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - '=====QuotaShare==========");
		}
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		BLPubRateAction blpubrateaction = new BLPubRateAction();

		String strCondition = "";
		double dblQuotaReAmount = 0.0;// 当前合约保额
		double dblQuotaReLimitAmount = 0.0;// 当前合约限额
		double dblQuotaRePremium = 0.0;// 当前合约保费
		double dblQuotaShareRate = 0.0;// 当前合约份额
		double dblQuotaCommRate = 0.0;// 当前合约手续费率
		double dblQuotaCommission = 0.0;// 当前合约手续费
		String riskCode = "";
		String currency = "";
		double dblBaseAmount = 0.0;// 标的保额
		double dblBaseLimitAmount = 0.0;// 标的限额
		double dblBasePremium = 0.0;// 标的保费
		double lowerLimitValue = 0.0;// 起赔点
		double limitValue = 0.0;// 责任限额
		int itemCount = 0;

		double exchRate = 0.0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String treatyCurrency = "";
		String calculateBase = "";

		// PrpTdangerCoins
		BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;

		currency = prpTdangerUnitDto.getCurrency();
		dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
		dblBaseAmount = prpTdangerUnitDto.getAmount();
		// The base premium is net of the danger unit's discount fee.
		dblBasePremium = prpTdangerUnitDto.getPremium()
				- prpTdangerUnitDto.getDisFee();
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpTdangerUnitDto.getRiskCode();
		itemKind = prpTdangerUnitDto.getItemKind();
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		ArrayList sectionList = new ArrayList();
		// Single quotes are doubled before being inlined into the condition string.
		strCondition = "treatyNo ='" + quoteLiteral(treatyNo)
				+ "' and RiskCode = '" + quoteLiteral(riskCode) + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		// Only the first risk row found for the treaty and risk code decides the section. When no
		// row is found, nothing is calculated or inserted.
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();

			exItemFlag = prpTdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			// A unit whose flag begins with "0" is excluded from this treaty. An empty flag passes
			// through unchanged and is not excluded.
			if (exItemFlag.equals("0")) {
				return;
			}

			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			dblQuotaShareRate = fhSectionDto.getReinsureRate();// 合约默认份额
			dblQuotaCommRate = fhTreatyDto.getCommRate();// 合约默认手续费率

			calculateBase = fhTreatyDto.getCalculateBase();
			if (calculateBase.equals("0")) {
				treatyCurrency = fhSectionDto.getCurrency();
				lowerLimitValue = fhSectionDto.getLowerLimitValue();
				limitValue = fhSectionDto.getLimitValue();
				if (!treatyCurrency.equals(currency)) {
					exchRate = BLPubRateAction.getExchangeRate(dbManager,
							treatyCurrency, currency, prpTmainDto
									.getStartDate());
					// Section bounds are converted into the danger unit's currency at the policy
					// start date and rounded to two decimals before being compared with the unit
					// amount.
					lowerLimitValue = Double
							.parseDouble(idecimalFormat.format(lowerLimitValue
									* exchRate));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * exchRate));
				}

				// A positive lower bound skips danger units whose amount is below it, and nothing
				// is written. A bound of zero never skips.
				if ((lowerLimitValue > 0.000000)
						&& (dblBaseAmount < lowerLimitValue)) {
					return;
				}

				double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				String coinsFlag = prpTmainDto.getCoinsFlag();
				// For any coinsurance flag other than "0", the treaty limit is scaled by the
				// coinsurance limit percentage. Example: 1,000,000 at 60 becomes 600,000.
				if (!"0".equals(coinsFlag)) {
					limitValue = (limitValue * coinsLimitRate) / 100;
				}
				// When retention exceeds the treaty limit, the treaty cedes its rate of the limit,
				// not of the retention. Example: retention 2,000,000, limit 1,000,000, rate 20
				// gives 200,000.
				if (m_dblRetenLimitAmount > limitValue) {
					dblQuotaReLimitAmount = Double
							.parseDouble(idecimalFormat
									.format((limitValue * dblQuotaShareRate) / 100));
					dblQuotaShareRate = Double
							.parseDouble(idecimalFormatSix
									.format((dblQuotaReLimitAmount / dblBaseLimitAmount) * 100));
				} else {
					dblQuotaReLimitAmount = Double
							.parseDouble(idecimalFormat
									.format((m_dblRetenLimitAmount * dblQuotaShareRate) / 100));

				}
				dblQuotaShareRate = Double
						.parseDouble(idecimalFormatSix
								.format((dblQuotaReLimitAmount / dblBaseLimitAmount) * 100));
				dblQuotaReAmount = Double.parseDouble(idecimalFormat
						.format((dblBaseAmount * dblQuotaShareRate) / 100));
				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format((dblBasePremium * dblQuotaShareRate) / 100));

				// The Much retention fields are seeded from the plain retention only on the first
				// quota-share call for this instance, so later treaties keep deducting from the
				// already reduced balance. The over-retention branch clears the same flag, so only
				// the first of the two branches to run gets seeded.
				if (firstEnterQuotaShare == true) {
					m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount;
					m_dblMuchRetenAmount = m_dblRetenAmount;
					m_dblMuchRetenPremium = m_dblRetenPremium;
					m_dblMuchRetenShare = m_dblRetenShare;
					firstEnterQuotaShare = false;
				}
				m_dblMuchRetenLimitAmount -= dblQuotaReLimitAmount;
				m_dblMuchRetenAmount -= dblQuotaReAmount;
				m_dblMuchRetenPremium -= dblQuotaRePremium;
				m_dblMuchRetenShare -= dblQuotaShareRate;
			} else {
				// A zero over-retention limit means nothing is left to cede on this basis, so the
				// method returns without writing rows.
				if (m_dblOverRetenLimitAmount == 0.000000) {
					return;
				}
				// The treaty rate applies to the remaining over-retention, and the share is then
				// restated against the unit's full limit.
				dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat
						.format((m_dblOverRetenLimitAmount * dblQuotaShareRate) / 100));
				dblQuotaReAmount = Double.parseDouble(idecimalFormat
						.format((m_dblOverRetenAmount * dblQuotaShareRate) / 100));
				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format((m_dblOverRetenPremium * dblQuotaShareRate) / 100));
				dblQuotaShareRate = Double
						.parseDouble(idecimalFormatSix
								.format((dblQuotaReLimitAmount / dblBaseLimitAmount) * 100));

				// 剩余除差额分保以外溢额再保
				if (firstEnterQuotaShare == true) {
					m_dblMuchOverRetenLimitAmount = m_dblOverRetenLimitAmount;
					m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
					m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
					m_dblMuchOverRetenShare = m_dblOverRetenShare;
					firstEnterQuotaShare = false;
				}
				m_dblMuchOverRetenLimitAmount -= dblQuotaReLimitAmount;
				m_dblMuchOverRetenAmount -= dblQuotaReAmount;
				m_dblMuchOverRetenPremium -= dblQuotaRePremium;
				m_dblMuchOverRetenShare -= dblQuotaShareRate;
				// 溢额再保后剩余额自留，对余额没有影响
				m_dblRetenLimitAmount -= 0.000000;
				m_dblRetenAmount -= 0.000000;
				m_dblRetenPremium -= 0.000000;
				m_dblRetenShare -= 0.000000;
			}

			// 减剩余额再保分保剩余量
			m_dblAppendRetentionLimitAmount -= Str.round(dblQuotaReLimitAmount,
					2);
			m_dblAppendRetentionAmount -= Str.round(dblQuotaReAmount, 2);
			m_dblAppendRetentionPremium -= Str.round(dblQuotaRePremium, 2);
			m_dblAppendRetentionShare -= Str.round(dblQuotaShareRate, 6);

			dblQuotaCommission = Double.parseDouble(idecimalFormat
					.format((dblQuotaRePremium * dblQuotaCommRate) / 100));

			prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
			prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			// The serial counters are instance fields and post-incremented, so rows written by one
			// instance are numbered 0, 1, 2 and so on across calls.
			prpTreinsShareDto.setSerialNo(serialNoShare++);
			// The reinsurance mode is "2" followed by the treaty type.
			prpTreinsShareDto.setReinsMode("2" + treatyType);
			prpTreinsShareDto.setTreatyNo(treatyNo);
			prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpTreinsShareDto.setSectionNo(sectionNo);
			prpTreinsShareDto.setShareRate(dblQuotaShareRate);
			prpTreinsShareDto.setCurrency(currency);
			prpTreinsShareDto.setAmount(dblQuotaReAmount);
			prpTreinsShareDto.setLimitAmount(dblQuotaReLimitAmount);
			prpTreinsShareDto.setPremium(dblQuotaRePremium);
			prpTreinsShareDto.setCommRate(dblQuotaCommRate);
			prpTreinsShareDto.setCommission(dblQuotaCommission);
			prpTreinsShareDto.setCurrencyFlag("0");
			prpTreinsShareDto.setRemarks("");
			prpTreinsShareDto.setFlag("00");

			prpTreinstrialDto
					.setProposalNo(prpTdangerUnitDto.getProposalNo());
			prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			prpTreinstrialDto.setSerialNo(serialNotrial++);
			prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
			prpTreinstrialDto.setReinsMode("2" + treatyType);
			prpTreinstrialDto.setTreatyNo(treatyNo);
			prpTreinstrialDto.setSectionNo(sectionNo);
			prpTreinstrialDto.setShareRate(dblQuotaShareRate);
			prpTreinstrialDto.setCurrency(currency);
			prpTreinstrialDto.setAmount(dblQuotaReAmount);
			prpTreinstrialDto.setLimitAmount(dblQuotaReLimitAmount);
			prpTreinstrialDto.setPremium(dblQuotaRePremium);
			prpTreinstrialDto.setCommission(dblQuotaCommission);
			prpTreinstrialDto.setFlag("00");

			dbPrpTreinstrial.insert(prpTreinstrialDto);
			dbPrpTreinsShare.insert(prpTreinsShareDto);
		}

	}

	/**
	 * Doubles single quotes for use inside a SQL string literal and passes null through unchanged.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
