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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Computes one open-cover cession for a danger unit and keeps the remaining retention in fields,
 * so one instance is meant to carry state across successive calls for the same unit.
 */
public class BLReinsDutyTrialMuchAction {

	private static final Log logger = LogFactory
			.getLog(BLReinsDutyTrialAction.class);

	DecimalFormat idecimalFormat = new DecimalFormat("0.00");

	DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	/**
	 * The retained amount, premium and share start here and shrink by each cession; openCover only
	 * cedes out of what is still retained, so it cedes nothing while the amount is 0.
	 */
	double m_dblRetenAmount = 0;

	double m_dblRetenPremium = 0;

	/**
	 * The retained share is held in percent, so 100 means the whole risk is still kept.
	 */
	double m_dblRetenShare = 100;// 自留比例

	/**
	 * Each successful cession takes the next number from these counters; they are never reset, so
	 * rows written by one instance number 0, 1, 2 and so on.
	 */
	int serialNoShare = 0;

	// 分项预算顺序号
	int serialNotrial = 0;

	/**
	 * 预约分保信息
	 */
	public void openCover(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		String riskCode = ""; // 险种代码
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager); // 临分险别明细表
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager); // 险别分项预算表

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;

		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto(); // 险别分项预算表
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto(); // 临分险别明细表
		BLPubRateAction blPubRateAction = new BLPubRateAction(); // 汇率计算类
		FhTreatyDto fhTreatyDto = null;
		String strCondition = ""; // Find语句的条件
		double dblOperCoverReAmount = 0; // 分出金额
		double dblOperCoverRePremium = 0; // 分出保费
		double dblOperCoverShareRate = 0; // 分出份额
		double dblOperCoverCommRate = 0; // 分出手续费比例
		double dblOperCoverCommission = 0; // 分出手续费
		String currency = ""; // 币种
		double dblBaseAmount = 0; // 保额基础
		double dblBasePremium = 0; // 保费基础
		double lowerLimitValue = 0; // 限额下限
		double limitValue = 0; // 限额上限
		double exchRate = 0; // 汇率
		String treatyCurrency = ""; // 条约币种
		int itemCount = 0;
		String itemKind = ""; // 险别
		String exItemFlag = "";
		String sectionNo = "";
		BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;
		currency = prpTdangerUnitDto.getCurrency();

		// 如果存在共保，则将保额、保费调整预算
		if (prpTdangerCoinsDtoList != null
				&& prpTdangerCoinsDtoList.size() > 0) {
			iterator = prpTdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
				if (!(prpTdangerCoinsDto.getCoinsType().equals("1") || prpTdangerCoinsDto
						.getCoinsType().equals("2")))
					continue;

				dblBaseAmount = dblBaseAmount
						+ prpTdangerCoinsDto.getCoinsAmount();
				dblBasePremium = dblBasePremium
						+ prpTdangerCoinsDto.getCoinsPremium()
						- prpTdangerCoinsDto.getMiddleCostFee();
			}
		}
		// 如果不存在共保，则按原保额保费预算
		else {
			// Without coinsurance the premium basis is net of the unit's DisFee, so the share and
			// commission are worked on that net figure.
			dblBaseAmount = prpTdangerUnitDto.getAmount();
			dblBasePremium = (prpTdangerUnitDto.getPremium() - prpTdangerUnitDto
					.getDisFee());
		}

		fhTreatyDto = (FhTreatyDto) dbFhTreaty.findByPrimaryKey(treatyNo);

		riskCode = prpTdangerUnitDto.getRiskCode();
		itemKind = prpTdangerUnitDto.getItemKind();
		DBFhExItemKind dbFhItemKind = new DBFhExItemKind(dbManager);

		ArrayList al_RiskCode = new ArrayList();

		// 条件值中的单引号转义后再拼入查询条件
		strCondition = "treatyNo ='"
				+ (treatyNo == null ? null : treatyNo.replace("'", "''"))
				+ "' and RiskCode = '"
				+ (riskCode == null ? null : riskCode.replace("'", "''"))
				+ "'";
		// Only the first matching risk row is used, and its section number goes on both records;
		// when nothing matches, the method writes nothing and leaves the retention unchanged.
		al_RiskCode = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (al_RiskCode.size() > 0) {
			fhRiskDto = (FhRiskDto) al_RiskCode.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpTdangerUnitDto.getFlag();
			// Only the first character of the flag decides the cession; an empty flag stays empty
			// and does not stop it.
			if ((exItemFlag.length()) > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			// 标志首位为0时不分保，直接return
			if (exItemFlag.equals("0")) {
				return;
			}

			dblOperCoverCommRate = fhTreatyDto.getCommRate(); // 分出手续费比例

			treatyCurrency = fhSectionDto.getCurrency();
			lowerLimitValue = fhSectionDto.getLowerLimitValue();
			limitValue = fhSectionDto.getLimitValue();

			// The section limits are in the treaty currency and are turned into the unit currency,
			// rounded to 2 decimals, before they are compared with amounts in that currency.
			if (!treatyCurrency.equals(currency)) {
				// 汇率计算，条约币种转为风险单位币种
				exchRate = blPubRateAction.getExchangeRate(dbManager,
						treatyCurrency, currency, prpTmainDto.getStartDate());
				// 限额信息转换
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue
						* exchRate));
				// 限额信息转换
				lowerLimitValue = Double.parseDouble(idecimalFormat
						.format(lowerLimitValue * exchRate));
			}

			// A positive lower limit above the full base amount means this treaty does not take
			// the unit at all.
			if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {
				return;// 保额小于限额下限不进行分保，直接return
			}

			// The layer starts at the lower limit, so nothing is ceded unless the retention
			// reaches past it.
			if (m_dblRetenAmount <= lowerLimitValue) { // 剩余的可分保额不大于限额下限
														// 不进行分保，直接return
				return;
			}

			// This cedes the part of the retention above the lower limit, capped at the layer
			// width. With a retention of 1,000,000, a lower limit of 200,000 and an upper limit of
			// 700,000, 800,000 is capped to 500,000.
			dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue;
			if (dblOperCoverReAmount > (limitValue - lowerLimitValue)) {
				dblOperCoverReAmount = limitValue - lowerLimitValue;
			}
			// The share is a percent of the full base amount, rounded to 6 decimals. With 500,000
			// ceded of 1,000,000 it is 50.000000. A zero base amount gives a non-numeric quotient
			// here.
			dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix
					.format(dblOperCoverReAmount / dblBaseAmount * 100));
			// The premium follows the share and is rounded to cents: 10,000 at 50 percent gives
			// 5,000.00.
			dblOperCoverRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblOperCoverShareRate / 100));

			// The commission rate is also a percent: 5,000.00 at 20 gives 1,000.00.
			dblOperCoverCommission = Double.parseDouble(idecimalFormat
					.format(dblOperCoverRePremium * dblOperCoverCommRate / 100));

			// 保存到数据库
			// open险种临分明细表 PrpTreinsShare
			prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo()); // 投保单号

			prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo()); // 风险单位号

			// Post-increment stores the current counter value and then advances it for the next
			// cession.
			prpTreinsShareDto.setSerialNo(serialNoShare++); // 顺序号
			// 再保方式 为OPEN COVER 的值;
			prpTreinsShareDto.setReinsMode("2" + treatyType);
			prpTreinsShareDto.setTreatyNo(treatyNo); // 合同号

			prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 编号
			prpTreinsShareDto.setSectionNo(sectionNo); // 分项号
			prpTreinsShareDto.setShareRate(dblOperCoverShareRate); // 分出比例
			prpTreinsShareDto.setCurrency(currency); // 币种

			prpTreinsShareDto.setAmount(dblOperCoverReAmount); // 保额

			prpTreinsShareDto.setPremium(dblOperCoverRePremium); // 保费
			prpTreinsShareDto.setCommRate(dblOperCoverCommRate); // 佣金比例
			prpTreinsShareDto.setCommission(dblOperCoverCommission);
			prpTreinsShareDto.setCurrencyFlag("0"); // 币种标志
			prpTreinsShareDto.setRemarks(""); // 备注
			prpTreinsShareDto.setFlag("00"); // 标志

			// open险别分项预算表 PrpTreinstrial
			prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
			prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo()); // 风险单位号
			prpTreinstrialDto.setSerialNo(serialNotrial++); // 序号
			prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc()); // DangerDesc标的说明
			prpTreinstrialDto.setReinsMode("2" + treatyType); // 再保方式
			prpTreinstrialDto.setTreatyNo(treatyNo); // 合同号
			prpTreinstrialDto.setSectionNo(sectionNo); // 分项号
			prpTreinstrialDto.setShareRate(dblOperCoverShareRate); // 分出比例
			prpTreinstrialDto.setCurrency(currency); // 币种
			prpTreinstrialDto.setAmount(dblOperCoverReAmount); // 分出保额
			prpTreinstrialDto.setPremium(dblOperCoverRePremium); // 分出保费
			prpTreinstrialDto.setCommission(dblOperCoverCommission);

			prpTreinstrialDto.setFlag("00"); // 标志
			// 插入数据表
			dbPrpTreinsShare.insert(prpTreinsShareDto);
			// Both rows are written before the retention is reduced, so a failed insert throws and
			// leaves the fields as they were. The retained share goes down by the rounded share,
			// so rounding can make it differ slightly from the ratio of retained amount to base.
			dbPrpTreinstrial.insert(prpTreinstrialDto);

			// 分保后自留额、自留保费和自留比例的变化
			m_dblRetenAmount = m_dblRetenAmount - dblOperCoverReAmount;
			m_dblRetenPremium = m_dblRetenPremium - dblOperCoverRePremium;
			m_dblRetenShare = m_dblRetenShare - dblOperCoverShareRate;

			if (BLReinsDutyTrialMuchAction.logger.isDebugEnabled()) {
				BLReinsDutyTrialMuchAction.logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 "
						+ "dblOperCoverShareRate = "
						+ dblOperCoverShareRate);
			}
			if (BLReinsDutyTrialMuchAction.logger.isDebugEnabled()) {
				BLReinsDutyTrialMuchAction.logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 "
						+ "dblOperCoverReAmount = "
						+ dblOperCoverReAmount);
			}
			if (BLReinsDutyTrialMuchAction.logger.isDebugEnabled()) {
				BLReinsDutyTrialMuchAction.logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 "
						+ "dblOperCoverRePremium = "
						+ dblOperCoverRePremium);
			}
			if (BLReinsDutyTrialMuchAction.logger.isDebugEnabled()) {
				BLReinsDutyTrialMuchAction.logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 "
						+ "m_dblRetenShare = " + m_dblRetenShare);
			}
			if (BLReinsDutyTrialMuchAction.logger.isDebugEnabled()) {
				BLReinsDutyTrialMuchAction.logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 "
						+ "m_dblRetenAmount = "
						+ m_dblRetenAmount);
			}
			if (BLReinsDutyTrialMuchAction.logger.isDebugEnabled()) {
				BLReinsDutyTrialMuchAction.logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 "
						+ "m_dblRetenPremium = "
						+ m_dblRetenPremium);
			}
		}

	}

}
