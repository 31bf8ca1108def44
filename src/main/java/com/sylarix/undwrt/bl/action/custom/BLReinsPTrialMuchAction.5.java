package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Runs reinsurance trial splits for one danger unit and keeps retention balances between calls, so
 * one instance should serve one unit's sequence of legalShare and AgreementShare calls. Each
 * applied share lowers the running amount, premium and share, and both serial counters keep rising
 * across both methods.
 */
public class BLReinsPTrialMuchAction {

	/**
	 * Pattern "0.00" rounds every derived amount, premium and commission to two decimals before it
	 * is stored or subtracted.
	 */
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");

	/** 自留额 */
	double m_dblRetenAmount = 0;
	/** 自留费 */
	double m_dblRetenPremium = 0;
	/** 自留比例 */
	double m_dblRetenShare = 100;
	/** 法定分保后的自留额 */
	double m_dblTreatyRetenAmount = 0;
	/** 法定分保后的自留费 */
	double m_dblTreatyRetenPremium = 0;
	/** 法定分保后的自留比率 */
	double m_dblTreatyRetenShare = 0;
	/** 分出明细流水号 */
	int serialNoShare = 0;
	/** 保费试算流水号 */
	int serialNotrial = 0;

	/** 自留额，（溢额、合约分保之后的留存金） */
	double m_dblMuchRetenAmount = 0;
	/** 自留费，（溢额、合约分保之后的留存费） */
	double m_dblMuchRetenPremium = 0;
	/** 自留比率，（溢额、合约分保之后的留存额） */
	double m_dblMuchRetenShare = 100;

	/** 剩余留存（溢额、合约分保之后的留存额） */
	double m_dblAppendRetentionAmount = 0.0;
	/** 剩余留存保费（溢额、合约分保之后的留存费） */
	double m_dblAppendRetentionPremium = 0.0;
	/** 剩余留存份额（溢额、合约分保之后的留存额） */
	double m_dblAppendRetentionShare = 0.0;

	/**
	 * 法定分保
	 * 
	 * @param prpPdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbM
	 * @throws Exception
	 */
	public void legalShare(PrpPdangerUnitDto prpPdangerUnitDto,
			String treatyNo, String treatyType, DBManager dbM) throws Exception {

		String iReinsCode = ""; // 保险公司标识
		String iReinsName = "";
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbM);
		DBFhRisk dbFhRisk = new DBFhRisk(dbM);
		DBFhSection dbFhSection = new DBFhSection(dbM);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbM);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbM);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbM);

		String strCondition = "";
		String iRiskCode = "";
		double dblLegReAmount = 0;
		double dblLegRePremium = 0;
		double dblLegShareRate = 0;
		double dblLegCommRate = 0;
		double dblLegCommission = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		int iItemCount = 0;
		String flag = "";
		String iItemKind = "";
		String Currency = "";
		String sectionNo = "";
		ArrayList fhReinsList = new ArrayList();
		DBFhReins dbFhReins = new DBFhReins(dbM);

		Currency = prpPdangerUnitDto.getCurrency();
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		iRiskCode = prpPdangerUnitDto.getRiskCode();
		iItemKind = prpPdangerUnitDto.getItemKind();

		// For a comprehensive policy in its first effective year, the internal sub-risk code is
		// used for the treaty risk lookup instead of the unit's own risk code.
		if (prpPdangerUnitDto.getZHflag().equals("1"))// 判断是综合险首年生效保单
		{
			iRiskCode = prpPdangerUnitDto.getDumriskcode();// 如果是综合险首年生效保单，获得其内部子险种的险种代码
		}
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		// 取合约的第一个分入人
		strCondition = "treatyNo = '" + String.valueOf(treatyNo).replace("'", "''") + "'";

		// The share row takes its reinsurer code, name and broker flag from the first reinsurer of
		// the treaty.
		fhReinsList = (ArrayList) dbFhReins.findByConditions(strCondition);
		FhReinsDto fhReinsDto = null;
		for (int i = 0; i < fhReinsList.size(); i++) {
			// Every pass reads element 0, so the result is always the first reinsurer, however
			// many rows match. With no rows the code and name stay empty.
			fhReinsDto = (FhReinsDto) fhReinsList.get(0);
			iReinsCode = fhReinsDto.getReinsCode();
			iReinsName = fhReinsDto.getReinsName();
		}

		String businessType = prpPdangerUnitDto.getBusinessType();
		ArrayList sectionList = new ArrayList();
		// A risk row matches the unit's own business type or the catch-all type '99'. Single
		// quotes are doubled so values stay inside the SQL literals.
		strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''") + "' and RiskCode = '"
				+ String.valueOf(iRiskCode).replace("'", "''") + "' and (businesstype = '"
				+ String.valueOf(businessType).replace("'", "''")
				+ "' or businesstype = '99' )";

		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		if (sectionList.size() > 0) {

			// Only the first matching risk row decides the section used.
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();

			// Only the first character of the unit flag is tested. A leading "0" returns before
			// any row is written or any serial number is used.
			flag = prpPdangerUnitDto.getFlag();
			if (flag.length() > 0)
				flag = flag.substring(0, 1);
			// An empty flag is left as is and does not equal "0", so it goes on to the section
			// lookup.
			if (flag.equals("0")) {
				return;
			} else {
				fhSectionDto = dbFhSection
						.findByPrimaryKey(treatyNo, sectionNo);
			}

			dblLegShareRate = fhSectionDto.getReinsureRate();
			// Amount = base × section rate / 100, rounded to two places. For example, 12345.678 at
			// 30 gives 3703.7034, stored as 3703.70.
			dblLegReAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount * dblLegShareRate / 100));
			dblLegRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblLegShareRate / 100));
			dblLegCommRate = fhTreatyDto.getCommRate();
			// Commission is taken from the already rounded premium, not from the raw base premium.
			dblLegCommission = Double.parseDouble(idecimalFormat
					.format(dblLegRePremium * dblLegCommRate / 100));

			prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());// 标的号

			// Post-increment, so the first row gets 0. Both methods share this counter, so numbers
			// stay unique within the instance.
			prpPreinsShareDto.setSerialNo(serialNoShare++);

			// Reins mode is "0" followed by the treaty type for legal shares, and "2" followed by
			// the treaty type in AgreementShare.
			prpPreinsShareDto.setReinsMode("0" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);// 合约号
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo(sectionNo);
			prpPreinsShareDto.setReinsType(fhReinsDto.getBrokerFlag()); // 分入人类型
			prpPreinsShareDto.setReinsCode(iReinsCode);
			prpPreinsShareDto.setReinsName(iReinsName);
			prpPreinsShareDto.setFReinsCode(iReinsCode);
			prpPreinsShareDto.setFReinsName(iReinsName);

			prpPreinsShareDto.setShareRate(dblLegShareRate);// 分出比例

			prpPreinsShareDto.setCurrency(Currency);// 币别
			prpPreinsShareDto.setAmount(dblLegReAmount);// 分出额
			prpPreinsShareDto.setPremium(dblLegRePremium);// 分出费
			prpPreinsShareDto.setCommRate(dblLegCommRate);// 手续费率
			// The share row records the commission rate but a commission of 0. The trial row below
			// carries the computed commission.
			prpPreinsShareDto.setCommission(0);// 分摊手续费

			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFacFlag("0");
			prpPreinsShareDto.setFlag("00");
			prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("0" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo(sectionNo);
			prpPreinsTrialDto.setShareRate(dblLegShareRate);
			prpPreinsTrialDto.setCurrency(Currency);
			prpPreinsTrialDto.setAmount(dblLegReAmount);
			prpPreinsTrialDto.setPremium(dblLegRePremium);
			prpPreinsTrialDto.setCommission(dblLegCommission);
			prpPreinsTrialDto.setFlag("00");

			dbPrpPreinsShare.insert(prpPreinsShareDto);// 分出明细表的登记
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);// 保费试算结果登记

			// The rounded ceded values are subtracted from the running retention. The result
			// depends on whatever the fields held before this call.
			m_dblRetenAmount -= dblLegReAmount;
			m_dblRetenPremium -= dblLegRePremium;
			m_dblRetenShare -= dblLegShareRate;

			// This saves the retention as it stands after the legal share. Any later agreement
			// shares change only the running and "Much" fields.
			m_dblTreatyRetenAmount = m_dblRetenAmount;
			m_dblTreatyRetenPremium = m_dblRetenPremium;
			m_dblTreatyRetenShare = m_dblRetenShare;

		}
	}

	/**
	 * 合约分保
	 * 
	 * @param prpPdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbM
	 * @throws Exception
	 */
	public void AgreementShare(PrpPdangerUnitDto prpPdangerUnitDto,
			String treatyNo, String treatyType, DBManager dbM) throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbM);
		DBFhRisk dbFhRisk = new DBFhRisk(dbM);
		DBFhSection dbFhSection = new DBFhSection(dbM);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbM);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbM);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		String iRiskCode = "";
		double dblAgreeReAmount = 0;
		double dblAgreeRePremium = 0;
		double dblAgreeShareRate = 0;
		double dblAgreeCommRate = 0;
		double dblAgreeCommission = 0;
		String Currency = "";
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		int iItemCount = 0;
		String iItemKind = "";
		String flag = "";
		String sectionNo = "";

		Currency = prpPdangerUnitDto.getCurrency();
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		// The treaty is read before the risk lookup, and its commission rate and reference number
		// are used only if a section matches.
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		iRiskCode = prpPdangerUnitDto.getRiskCode();
		iItemKind = prpPdangerUnitDto.getItemKind();

		if (prpPdangerUnitDto.getZHflag().equals("1"))// 判断是综合险首年生效保单
		{
			iRiskCode = prpPdangerUnitDto.getDumriskcode();// 如果是综合险首年生效保单，获得其内部子险种的险种代码
		}
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbM);

		String businessType = prpPdangerUnitDto.getBusinessType();
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''") + "' and RiskCode = '"
				+ String.valueOf(iRiskCode).replace("'", "''") + "' and (businesstype = '"
				+ String.valueOf(businessType).replace("'", "''")
				+ "' or businesstype = '99' )";

		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		if (sectionList.size() > 0) {

			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();

			flag = prpPdangerUnitDto.getFlag();
			if (flag.length() > 0)
				flag = flag.substring(0, 1);
			if (flag.equals("0")) {
				return;
			} else {
				fhSectionDto = dbFhSection
						.findByPrimaryKey(treatyNo, sectionNo);
			}

			dblAgreeShareRate = fhSectionDto.getReinsureRate();
			// An agreement whose section rate is above the share still retained is skipped
			// entirely, with nothing written and no balance changed. For example, a rate of 40 is
			// skipped when only 30 remains, and a rate of 30 is still applied.
			if (dblAgreeShareRate > m_dblRetenShare) {
				return;
			}
			dblAgreeCommRate = fhTreatyDto.getCommRate();

			// Rounding is the same as for the legal share. Here the commission is stored on both
			// the share row and the trial row.
			dblAgreeReAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount * dblAgreeShareRate / 100));
			dblAgreeRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblAgreeShareRate / 100));
			dblAgreeCommission = Double.parseDouble(idecimalFormat
					.format(dblAgreeRePremium * dblAgreeCommRate / 100));

			prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());// 标的号
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto.setReinsMode("2" + treatyType);

			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo(sectionNo);

			prpPreinsShareDto.setShareRate(dblAgreeShareRate);
			prpPreinsShareDto.setCurrency(Currency);// 币别
			prpPreinsShareDto.setAmount(dblAgreeReAmount);// 分出额
			prpPreinsShareDto.setPremium(dblAgreeRePremium);// 分出费
			prpPreinsShareDto.setCommRate(dblAgreeCommRate);// 手续费率
			prpPreinsShareDto.setCommission(dblAgreeCommission);// 分摊手续费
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
			prpPreinsTrialDto.setShareRate(dblAgreeShareRate);
			prpPreinsTrialDto.setCurrency(Currency);
			prpPreinsTrialDto.setAmount(dblAgreeReAmount);
			prpPreinsTrialDto.setPremium(dblAgreeRePremium);
			prpPreinsTrialDto.setCommission(dblAgreeCommission);// 分摊手续费
			prpPreinsTrialDto.setFlag("00");

			// Share detail is inserted before the trial result. Both use the serial numbers taken
			// above.
			dbPrpPreinsShare.insert(prpPreinsShareDto);// 分出明细表的登记
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);// 保费试算结果登记

			m_dblRetenAmount -= dblAgreeReAmount;
			m_dblRetenPremium -= dblAgreeRePremium;
			m_dblRetenShare -= dblAgreeShareRate;

			// This saves the retention after each applied agreement, so after several agreements
			// it reflects the last one.
			m_dblMuchRetenAmount = m_dblRetenAmount;
			m_dblMuchRetenPremium = m_dblRetenPremium;
			m_dblMuchRetenShare = m_dblRetenShare;

			// 汇总合约分保后剩余留存
			m_dblAppendRetentionAmount -= Str
					.round(dblAgreeReAmount, 2);
			m_dblAppendRetentionPremium -= Str.round(
					dblAgreeRePremium, 2);
			m_dblAppendRetentionShare -= Str.round(
					dblAgreeShareRate, 6);
		}
	}

}
