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
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

// Retention and treaty trial handling used when splitting a danger unit's
// amounts across reinsurance treaties.
public class BLReinsDutyTrialMuchAction

{

	DecimalFormat idecimalFormat = new DecimalFormat("0.00");// 保留两位小数
	DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");// 保留6位小数

	double m_dblRetenAmount = 0.00; // 自留保额
	double m_dblRetenLimitAmount = 0.00; // 自留限额
	double m_dblRetenPremium = 0.00; // 自留保费
	double m_dblRetenShare = 100.0; // 自留份额
	int serialNoShare = 0; // 序列号
	int serialNotrial = 0;

	// 增值税
	double m_dblMuchOverRetenLimitAmount = 0.00;// 超赔自留限额
	double m_dblMuchRetenLimitAmount = 0.00; // 成数自留限额
	double m_dblMuchRetenAmount = 0.00; // 成数自留保额
	double m_dblMuchRetenPremium = 0.00; // 成数自留保费
	double m_dblMuchRetenShare = 100.00; // 成数自留份额

	double m_dblAddOverShareRate = 0.00; // 超赔业务摊回份额

	double m_dblAppendRetentionLimitAmount = 0.00; // 附加超赔自留限额
	double m_dblAppendRetentionAmount = 0.00; // 附加超赔自留保额
	double m_dblAppendRetentionPremium = 0.00; // 附加超赔自留保费
	double m_dblAppendRetentionShare = 0.00; // 附加超赔自留份额

	public void appendRetention(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, DBManager dbManager)
			throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto(); // 临分表
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto(); // 分保表
		FhTreatyDto fhTreatyDto = null;
		BLPubRateAction blPubPub = new BLPubRateAction();
		String strCondition = "";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String proposalNo = "";
		String retCurrency = "";
		BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;
		double exchRate = 0.00;
		ArrayList result = new ArrayList();

		double dblAppendLimitAmount = 0.00; // 实际需要摊分的自留限额
		double dblAppendAmount = 0.00; // 实际需要摊分的自留保额
		double dblAppendPremium = 0.00; // 实际需要摊分的自留保费
		double dblAppendShare = 0.00; // 实际需要摊分的自留份额

		double dblAppendLimitAmount2 = 0.00; // 实际需要摊分的超赔限额
		double dblAppendAmount2 = 0.00; // 实际需要摊分的超赔保额
		double dblAppendPremium2 = 0.00; // 实际需要摊分的超赔保费
		double dblAppendShare2 = 0.00; // 实际需要摊分的超赔份额：限额分摊份额

		double dblBaseLimitAmount = 0.00; // 基础限额
		double dblBaseAmount = 0.00; // 基础保额
		double dblBasePremium = 0.00; // 基础保费

		
		double dblRetentionValue = 0.00; // 自留额
		

		// 获取自留值

		// 超赔业务摊回份额在0与100之间时，改用附加超赔自留
		if (m_dblAddOverShareRate != 0 && m_dblAddOverShareRate < 100) {
			m_dblMuchRetenLimitAmount = m_dblAppendRetentionLimitAmount;
			m_dblMuchRetenAmount = m_dblAppendRetentionAmount;
			m_dblMuchRetenPremium = m_dblAppendRetentionPremium;
			m_dblMuchRetenShare = m_dblAppendRetentionShare;
		}
		m_dblRetenLimitAmount = m_dblMuchRetenLimitAmount; // 自留限额
		m_dblRetenAmount = m_dblMuchRetenAmount; // 自留保额
		m_dblRetenPremium = m_dblMuchRetenPremium; // 自留保费
		m_dblRetenShare = m_dblMuchRetenShare; // 自留份额

		dblAppendLimitAmount = Double.parseDouble(idecimalFormat
				.format(m_dblRetenLimitAmount));
		dblAppendAmount = Double.parseDouble(idecimalFormat
				.format(m_dblRetenAmount));
		dblAppendPremium = Double.parseDouble(idecimalFormat
				.format(m_dblRetenPremium));
		dblAppendShare = Double.parseDouble(idecimalFormatSix
				.format(m_dblRetenShare));
		dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
		dblBaseAmount = prpTdangerUnitDto.getAmount();
		dblBasePremium = prpTdangerUnitDto.getPremium()
				- prpTdangerUnitDto.getDisFee();

		if (dblAppendLimitAmount == 0 && dblAppendAmount == 0
				&& dblAppendPremium == 0 && dblAppendShare == 0) {
			return;
		}

		prpTreinstrialDto = new PrpTreinstrialDto(); // 临分表
		prpTreinsShareDto = new PrpTreinsShareDto(); // 分保表
		strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4); // 核保年度

		currency = prpTdangerUnitDto.getCurrency();

		dblRetentionValue = prpTdangerUnitDto.getRetentionValue();// 获取自留额
		retCurrency = prpTdangerUnitDto.getRetCurrency();

		if (!retCurrency.equals(currency)) {
			exchRate = blPubPub.getExchangeRate(dbManager, retCurrency,
					currency, prpTmainDto.getStartDate());
			dblRetentionValue = dblRetentionValue * exchRate;
			dblRetentionValue = Double.parseDouble(idecimalFormat
					.format(dblRetentionValue));

		}

		proposalNo = prpTmainDto.getProposalNo();
		String startDate = prpTmainDto.getStartDate().toString();

		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

      
	
	// 增值税
	if (m_dblMuchOverRetenLimitAmount > 0) {
				strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd') >=startdate "
						+ "and SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd')<= enddate ";
	}else {
			strCondition = "  TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd') >=startdate "
						+ "and SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd')<= enddate ";
			// 如果成数业务的限额自留大于标的自留额，则需将差额部分分出超赔
			if (dblAppendLimitAmount > dblRetentionValue) {
				dblAppendLimitAmount2 = dblAppendLimitAmount - dblRetentionValue;
				dblAppendLimitAmount2 = Double
						.parseDouble(idecimalFormat
								.format(dblAppendLimitAmount2));
				dblAppendShare2 = dblAppendLimitAmount2 / dblBaseLimitAmount
						* 100;
				dblAppendShare2 = Double.parseDouble(idecimalFormatSix
						.format(dblAppendShare2));
				dblAppendAmount2 = dblBaseAmount * dblAppendShare2 / 100;
				dblAppendAmount2 = Double.parseDouble(idecimalFormat
						.format(dblAppendAmount2));
				dblAppendPremium2 = dblBasePremium * dblAppendShare2 / 100;
				dblAppendPremium2 = Double.parseDouble(idecimalFormat
						.format(dblAppendPremium2));

				dblAppendLimitAmount = dblAppendLimitAmount
						- dblAppendLimitAmount2;
				dblAppendLimitAmount = Double
						.parseDouble(idecimalFormat
								.format(dblAppendLimitAmount));
				dblAppendAmount = dblAppendAmount - dblAppendAmount2;
				dblAppendAmount = Double.parseDouble(idecimalFormat
						.format(dblAppendAmount));
				dblAppendShare = dblAppendShare - dblAppendShare2;
				dblAppendShare = Double.parseDouble(idecimalFormatSix
						.format(dblAppendShare));
				dblAppendPremium = dblAppendPremium - dblAppendPremium2;
				dblAppendPremium = Double.parseDouble(idecimalFormat
						.format(dblAppendPremium));
			}
		}

		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

		if (result.size() > 0) {
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			// 分保表
			prpTreinsShareDto.setProposalNo(proposalNo);
			prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			prpTreinsShareDto.setSerialNo(serialNoShare++);
			prpTreinsShareDto.setReinsMode("1" + treatyType);
			prpTreinsShareDto.setTreatyNo(treatyNo);
			prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpTreinsShareDto.setSectionNo("");
			prpTreinsShareDto.setReinsType("");
			prpTreinsShareDto.setReinsCode("");
			prpTreinsShareDto.setReinsName("");
			prpTreinsShareDto.setFReinsCode("");
			prpTreinsShareDto.setFReinsName("");
			prpTreinsShareDto.setShareRate(dblAppendShare);
			prpTreinsShareDto.setCurrency(currency);
			prpTreinsShareDto.setAmount(dblAppendAmount);
			prpTreinsShareDto.setLimitAmount(dblAppendLimitAmount);
			prpTreinsShareDto.setPremium(dblAppendPremium);
			prpTreinsShareDto.setCommRate(0.00);
			prpTreinsShareDto.setCommission(0.00);
			prpTreinsShareDto.setCurrencyFlag("0");
			prpTreinsShareDto.setRemarks("");
			prpTreinsShareDto.setFlag("00");
			// 临分表
			prpTreinstrialDto.setProposalNo(proposalNo);
			prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			prpTreinstrialDto.setSerialNo(serialNotrial++);
			prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
			prpTreinstrialDto.setReinsMode("1" + treatyType);
			prpTreinstrialDto.setTreatyNo(treatyNo);
			prpTreinstrialDto.setSectionNo("");
			prpTreinstrialDto.setShareRate(dblAppendShare);
			prpTreinstrialDto.setCurrency(currency);
			prpTreinstrialDto.setAmount(dblAppendAmount);
			prpTreinstrialDto.setLimitAmount(dblAppendLimitAmount);
			prpTreinstrialDto.setPremium(dblAppendPremium);
			prpTreinstrialDto.setCommission(0.00);
			prpTreinstrialDto.setFlag("00");

			dbPrpTreinsShare.insert(prpTreinsShareDto);
			dbPrpTreinstrial.insert(prpTreinstrialDto);

			// 如果成数业务的限额自留大于标的自留额，将差额部分分出超赔
			if (dblAppendLimitAmount2 > 0)
			{
				strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd') >=startdate "
						+ "and SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd')<= enddate ";
				result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

				if (result.size() > 0) {
					fhTreatyDto = (FhTreatyDto) result.get(0);
					treatyNo = fhTreatyDto.getTreatyNo();
					treatyType = fhTreatyDto.getTreatyType();
					// 分保表
					prpTreinsShareDto.setProposalNo(proposalNo);
					prpTreinsShareDto
							.setDangerNo(prpTdangerUnitDto.getDangerNo());
					prpTreinsShareDto.setSerialNo(serialNoShare++);
					prpTreinsShareDto.setReinsMode("1" + treatyType);
					prpTreinsShareDto.setTreatyNo(treatyNo);
					prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
					prpTreinsShareDto.setSectionNo("");
					prpTreinsShareDto.setReinsType("");
					prpTreinsShareDto.setReinsCode("");
					prpTreinsShareDto.setReinsName("");
					prpTreinsShareDto.setFReinsCode("");
					prpTreinsShareDto.setFReinsName("");
					prpTreinsShareDto.setShareRate(dblAppendShare2);
					prpTreinsShareDto.setCurrency(currency);
					prpTreinsShareDto.setAmount(dblAppendAmount2);
					prpTreinsShareDto.setLimitAmount(dblAppendLimitAmount2);
					prpTreinsShareDto.setPremium(dblAppendPremium2);
					prpTreinsShareDto.setCommRate(0.00);
					prpTreinsShareDto.setCommission(0.00);
					prpTreinsShareDto.setCurrencyFlag("0");
					prpTreinsShareDto.setRemarks("");
					prpTreinsShareDto.setFlag("00");

					// 临分表
					prpTreinstrialDto.setProposalNo(proposalNo);
					prpTreinstrialDto.setDangerNo(prpTdangerUnitDto
							.getDangerNo());
					prpTreinstrialDto.setSerialNo(serialNotrial++);
					prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto
							.getDangerDesc());
					prpTreinstrialDto.setReinsMode("1" + treatyType);
					prpTreinstrialDto.setTreatyNo(treatyNo);
					prpTreinstrialDto.setSectionNo("");
					prpTreinstrialDto.setShareRate(dblAppendShare2);
					prpTreinstrialDto.setCurrency(currency);
					prpTreinstrialDto.setAmount(dblAppendAmount2);
					prpTreinstrialDto.setLimitAmount(dblAppendLimitAmount2);
					prpTreinstrialDto.setPremium(dblAppendPremium2);
					prpTreinstrialDto.setCommission(0.00);
					prpTreinstrialDto.setFlag("00");

					dbPrpTreinsShare.insert(prpTreinsShareDto);
					dbPrpTreinstrial.insert(prpTreinstrialDto);
				}
			}
		}
	}

	/**
	 * 删除临分表和分保表
	 */
	public void deleteReinsTrialInfo(String proposalNo, int dangerNo,
			DBManager dbManager) throws Exception {
		// 转义单引号，防止SQL注入
		String safeProposalNo = proposalNo == null ? null : proposalNo
				.replace("'", "''");
		String conditions = " proposalNo ='" + safeProposalNo + "' and dangerNo ="
				+ dangerNo;
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
		try {
			dbPrpTreinsShare.deleteByConditions(conditions);
			dbPrpTreinstrial.deleteByConditions(conditions);
		} catch (Exception e) {
			throw e;
		}
	}

	
}
