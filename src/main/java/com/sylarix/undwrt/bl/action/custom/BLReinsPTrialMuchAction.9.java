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
 * Keeps retention amount, premium and share, plus serial counters, across calls on one instance,
 * so each treaty cedes only what earlier treaties left retained.
 */
public class BLReinsPTrialMuchAction {
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");

	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	double m_dblRetenAmount = 0.0;

	double m_dblRetenPremium = 0.0;

	/**
	 * Retained share in percent. Each cession subtracts its share rate from it.
	 */
	double m_dblRetenShare = 100.00;

	/**
	 * Serial numbers start at 0 and rise per inserted row. They are never reset, so one instance
	 * should serve one danger unit.
	 */
	int serialNoShare = 0;

	int serialNotrial = 0;

	// 开分保单：计算危险单位在合约下的分出份额，写入分保和试算记录，并扣减自留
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

		double dblOperCoverReAmount = 0.0;
		double dblOperCoverRePremium = 0.0;
		double dblOperCoverShareRate = 0.0;
		double dblOperCoverCommRate = 0.0;
		double dblOperCoverCommission = 0.0;

		String currency = "";
		double dblBaseAmount = 0.0;
		double dblBasePremium = 0.0;
		double lowerLimitValue = 0.0;
		double limitValue = 0.0;
		double exchRate = 0.0;

		String treatyCurrency = "";
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		currency = prpPdangerUnitDto.getCurrency();
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		// The premium base is net of discounts, both original and endorsement changes.
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		// 险类代码
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		// When ZHflag is "1", the dumriskcode replaces the risk code for the treaty lookup.
		if (prpPdangerUnitDto.getZHflag().equals("1"))
			riskCode = prpPdangerUnitDto.getDumriskcode();

		// 扩展条款
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		String businessType = prpPdangerUnitDto.getBusinessType();
		ArrayList sectionList = new ArrayList();

		// 单引号转义，防止拼接条件被篡改
		strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''")
				+ "' and RiskCode = '" + String.valueOf(riskCode).replace("'", "''")
				+ "'" + " and (businesstype = '"
				+ String.valueOf(businessType).replace("'", "''")
				+ "' or businesstype = '99' )";

		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		// Only the first matching risk row is used. It may match the exact business type or the
		// catch-all "99". With no match, nothing is ceded.
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);

			sectionNo = fhRiskDto.getSectionNo();
		} else
			return;
		// Only the first character of the flag counts. "0" means this unit is not ceded. An empty
		// flag passes through.
		exItemFlag = prpPdangerUnitDto.getFlag();
		if (exItemFlag.length() > 0)
			exItemFlag = exItemFlag.substring(0, 1);
		if (exItemFlag.equals("0"))
			return;

		dblOperCoverCommRate = fhTreatyDto.getCommRate();
		treatyCurrency = fhSectionDto.getCurrency();
		lowerLimitValue = fhSectionDto.getLowerLimitValue();
		limitValue = fhSectionDto.getLimitValue();

		// 统一币别处理
		if (!treatyCurrency.equals(currency)) {
			exchRate = BLPubRateAction.getExchangeRate(dbManager,
					treatyCurrency, currency, prpPmainDto.getStartDate());
			limitValue = Double.parseDouble(idecimalFormat.format(limitValue
					* exchRate));
			lowerLimitValue = Double.parseDouble(idecimalFormat
					.format(lowerLimitValue * exchRate));
		}
		// 判断是否起赔
		if (lowerLimitValue > 0) {
			if (dblBaseAmount < lowerLimitValue)
				return;
		}
		// 按危险单位自留额折算限额
		double retenRate = 1 - fhSectionDto.getReinsureRate() / 100;
		double dangerLimitValue = prpPdangerUnitDto.getRetentionValue()
				/ retenRate;

		if (dangerLimitValue < limitValue)
			limitValue = dangerLimitValue;

		// Only the retained amount above the lower limit can be ceded.
		if (m_dblRetenAmount <= lowerLimitValue)
			return;
		// This is the layer between lower and upper limit. For example, retained 5000, lower 1000
		// and limit 3000 give 4000, capped to 2000.
		dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue;
		if (dblOperCoverReAmount > (limitValue - lowerLimitValue))
			dblOperCoverReAmount = limitValue - lowerLimitValue;

		// The share is the ceded part of the full base amount, kept to 6 decimals. For example,
		// 2000 / 10000 gives 20.000000. Premium 500 then cedes 100.00, and at a 25% commission
		// rate the commission is 25.00.
		dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix
				.format((dblOperCoverReAmount / dblBaseAmount) * 100));
		dblOperCoverRePremium = Double.parseDouble(idecimalFormat
				.format(dblBasePremium * dblOperCoverShareRate / 100));
		dblOperCoverCommission = Double.parseDouble(idecimalFormat
				.format(dblOperCoverRePremium * dblOperCoverCommRate / 100));

		prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsShareDto.setSerialNo(serialNoShare++);
		// 分保方式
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

		// 填充分保试算表
		prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsTrialDto.setSerialNo(serialNotrial++);
		prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
		// 分保方式
		prpPreinsTrialDto.setReinsMode("2" + treatyType);
		prpPreinsTrialDto.setTreatyNo(treatyNo);
		prpPreinsTrialDto.setSectionNo(sectionNo);
		prpPreinsTrialDto.setShareRate(dblOperCoverShareRate);
		prpPreinsTrialDto.setCurrency(currency);
		prpPreinsTrialDto.setAmount(dblOperCoverReAmount);
		prpPreinsTrialDto.setPremium(dblOperCoverRePremium);
		prpPreinsTrialDto.setCommission(dblOperCoverCommission);

		prpPreinsTrialDto.setFlag("00");

		// 保存
		dbPrpPreinsShare.insert(prpPreinsShareDto);
		dbPrpPreinsTrial.insert(prpPreinsTrialDto);

		// Running retention is reduced only after both inserts succeed. If an insert throws, the
		// retention stays unchanged for later treaties.
		m_dblRetenAmount = Double.parseDouble(idecimalFormatSix
				.format((m_dblRetenAmount - dblOperCoverReAmount)));
		m_dblRetenPremium = Double.parseDouble(idecimalFormatSix
				.format((m_dblRetenPremium - dblOperCoverRePremium)));
		m_dblRetenShare = Double.parseDouble(idecimalFormatSix
				.format((m_dblRetenShare - dblOperCoverShareRate)));
	}

}
