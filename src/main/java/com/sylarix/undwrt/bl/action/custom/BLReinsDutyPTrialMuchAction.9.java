package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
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
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Keeps running totals of amount, premium and share across openCover calls on the same instance,
 * plus row serials; each call that writes rows lowers the totals. With the starting amount of 0, a
 * call writes nothing unless the amount was raised beforehand.
 */
public class BLReinsDutyPTrialMuchAction {
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	// 每险种统计的剩余责任金额
	double m_dblRetenAmount = 0.00;
	// 每险种统计的剩余责任保费
	double m_dblRetenPremium = 0.00;
	// 每险种统计的剩余责任比例
	double m_dblRetenShare = 100.00;
	int serialNoShare = 0;
	int serialNotrial = 0;

	/**
	 * 
	 * @param prpPmainDto
	 * @param prpPdangerUnitDto
	 *            当前危险单位
	 * @param treatyNo
	 *            临分协议号
	 * @param treatyType
	 *            临分类型
	 * @param dbManager
	 */
	public void openCover(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		String riskCode = "";
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		double dblOperCoverReAmount = 0.00, // 每份临分分出的金额
		dblOperCoverRePremium = 0.00, // 每份临分分出的保费
		dblOperCoverShareRate = 0.00, // 每份临分的比例
		dblOperCoverCommRate = 0.00, // 每份临分的手续费比例
		dblOperCoverCommission = 0.00; // 每份临分的手续费
		String currency = ""; // 保危险单位币
		double dblBaseAmount = 0.0;
		double dblBasePremium = 0.0;

		double lowerLimitValue = 0.00;// 分保协议起赔金额
		double limitValue = 0.00;// 分保协议限额

		double dangerLimitValue = 0.00;// 分入对应危险单位需要保留的金额

		double exchRate = 0.0; // 汇率
		String treatyCurrency = ""; // 分保协议币别

		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";

		String sectionNo = "";

		currency = prpPdangerUnitDto.getCurrency();

		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();

		// Net premium is premium plus its change, minus the discount fee and its change.
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		DBFhExItemKind dbItemKind = new DBFhExItemKind(dbManager);

		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + escapeLiteral(treatyNo)
				+ "' and RiskCode = '" + escapeLiteral(riskCode) + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		// Only the first risk row for this treaty and risk code is used; with no row, nothing is
		// written.
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();

		} else {
			return;
		}

		exItemFlag = prpPdangerUnitDto.getFlag();

		// Only the first character of the flag matters; an empty flag stays empty and does not
		// stop the cession.
		if (exItemFlag.length() > 0) {
			exItemFlag = exItemFlag.substring(0, 1);
		}
		if (exItemFlag.equals("0")) {
			return;
		}
		dblOperCoverCommRate = fhTreatyDto.getCommRate();

		treatyCurrency = fhSectionDto.getCurrency();
		lowerLimitValue = fhSectionDto.getLowerLimitValue();// 分保协议分保额度
		limitValue = fhSectionDto.getLimitValue();// 分保协议分保限额
		if (!treatyCurrency.equals(currency)) { // 保费币种不等于责任限额币种
			exchRate = BLPubRateAction.getExchangeRate(dbManager,
					treatyCurrency, currency, prpPmainDto.getStartDate());
			// The exchange rate converts treaty currency into the danger unit currency, and limits
			// are rounded to two decimals so they compare on the same scale as amounts.
			limitValue = Double.parseDouble(idecimalFormat
					.format(limitValue * exchRate));
			lowerLimitValue = Double.parseDouble(idecimalFormat
					.format(lowerLimitValue * exchRate));
		}
		// 如果标的分保额度>0并且当前标的保额小于该分保额度则不分入该协议
		if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {
			return;
		}
		// 保留额比例,表示可以分出的比例
		double retenRate = (1 - ((double) fhSectionDto.getReinsureRate() / 100));

		// retenRate is the fraction not reinsured; reinsureRate 20 and retention 800 give 800 /
		// 0.8 = 1000. A reinsureRate of 100 divides by zero, giving Infinity, which then never
		// lowers limitValue.
		dangerLimitValue = (double) prpPdangerUnitDto.getRetentionValue()
				/ retenRate;

		// 如果危险单位对应的限额小于协议中限额，则以危险单位对应的限额为限额
		if (dangerLimitValue < limitValue) {
			limitValue = dangerLimitValue;
		}
		// 如果剩余金额不大于该协议的分保额度，则不分入
		if (m_dblRetenAmount <= lowerLimitValue) {
			return;
		}

		// 本次分入的金额-分保额度
		dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue;
		// 分出去不能超过限额
		if (dblOperCoverReAmount > (limitValue - lowerLimitValue)) {
			dblOperCoverReAmount = limitValue - lowerLimitValue;
		}
		// 每份临分的比例，6位小数
		dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix
				.format((dblOperCoverReAmount / dblBaseAmount) * 100));
		// 每份临分的保费
		dblOperCoverRePremium = Double.parseDouble(idecimalFormat
				.format(dblBasePremium * dblOperCoverShareRate / 100));
		// 每份临分的手续费
		dblOperCoverCommission = Double.parseDouble(idecimalFormat
				.format((dblOperCoverRePremium * dblOperCoverCommRate) / 100));

		// 将该分保信息记入临分表
		// 险别分保临分信息对象
		prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		// Post-increment, so the first row of an instance gets serial 0 and each later row the
		// next number.
		prpPreinsShareDto.setSerialNo(serialNoShare++);
		// The mode is "2" followed by the treaty type, the same in both rows.
		prpPreinsShareDto.setReinsMode("2" + treatyType);
		prpPreinsShareDto.setTreatyNo(treatyNo);
		prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
		prpPreinsShareDto.setSectionNo(sectionNo);
		prpPreinsShareDto.setShareRate(dblOperCoverShareRate);
		prpPreinsShareDto.setCurrency(currency);
		prpPreinsShareDto.setAmount(dblOperCoverReAmount);
		prpPreinsShareDto.setPremium(dblOperCoverRePremium);
		prpPreinsShareDto.setCommRate(dblOperCoverCommRate);
		prpPreinsShareDto.setCommission(dblOperCoverCommission);
		prpPreinsShareDto.setCurrencyFlag("0");
		prpPreinsShareDto.setRemarks("");
		prpPreinsShareDto.setFlag("00");

		// 险别分保信息对象
		prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsTrialDto.setSerialNo(serialNotrial++);
		prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
		prpPreinsTrialDto.setReinsMode("2" + treatyType);
		prpPreinsTrialDto.setTreatyNo(treatyNo);
		prpPreinsTrialDto.setSectionNo(sectionNo);
		prpPreinsTrialDto.setShareRate(dblOperCoverShareRate);
		prpPreinsTrialDto.setCurrency(currency);
		prpPreinsTrialDto.setAmount(dblOperCoverReAmount);
		prpPreinsTrialDto.setPremium(dblOperCoverRePremium);
		prpPreinsTrialDto.setCommission(dblOperCoverCommission);
		prpPreinsTrialDto.setFlag("00");

		// 将每份临分的金额、保费、比例等信息插入分保临分表
		dbPrpPreinsShare.insert(prpPreinsShareDto);
		dbPrpPreinsTrial.insert(prpPreinsTrialDto);

		// 重新计算当前剩余的责任信息，对于每份临分，新的剩余责任 =
		// 老的剩余责任-该份临分分出的责任
		m_dblRetenAmount = Double.parseDouble(idecimalFormatSix
				.format(m_dblRetenAmount - dblOperCoverReAmount));
		m_dblRetenPremium = Double.parseDouble(idecimalFormatSix
				.format(m_dblRetenPremium - dblOperCoverRePremium));
		m_dblRetenShare = Double.parseDouble(idecimalFormatSix
				.format(m_dblRetenShare - dblOperCoverShareRate));
	}

	/**
	 * Doubling single quotes keeps the value inside the quoted SQL literal; null stays null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
