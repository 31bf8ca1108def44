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

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Reinsurance trial for one danger unit. Each call writes at most one cession (share) record and
 * one trial record, and reduces the retention fields, so legal and agreement shares on the same
 * object draw on one running retention.
 */
public class BLReinsPTrialAction {
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	// 记录自留比例、自留金额、自留保费，分保后不断递减
    double m_dblRetenAmount = 0;
    double m_dblRetenPremium = 0;
    /**
     * Retention share is a percentage that starts at 100. Retention amount and premium start at 0,
     * and the methods shown only ever subtract from them.
     */
    double m_dblRetenShare = 100;
    double m_dblTreatyRetenAmount = 0;
    double m_dblTreatyRetenPremium = 0;
    double m_dblTreatyRetenShare = 0;
    // 分出记录与试算记录的序号
    int serialNoShare = 0;
    int serialNotrial  = 0;

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal, e.g. O'Neil becomes
     * O''Neil. Null is returned unchanged.
     */
    private static String quote(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
	 * 法定分保
	 * 
	 * @param prpPdangerUnitDto
	 *            危险单位，借助险类代码和标的金额/保费信息生成分出记录和试算记录
	 * @param treatyNo
	 *            合同号
	 * @param treatyType
	 *            合同类型
	 * @param dbManager
	 * @throws Exception
	 */

    public void legalShare(PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType,
			DBManager dbManager)  throws Exception {
    	// 方法中所需要的变量全部在内定义
		String fhReinsCode = "";
		String fhReinsName = "";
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
		new DBFhExItemKind(dbManager);
		String strCondition = "";
		String riskCode = "";
		double dblLegReAmount = 0;// 金额
		double dblLegRePremium = 0;// 保费
		double dblLegShareRate = 0;// 比例
		double dblLegCommRate = 0;// 佣金率
		double dblLegCommission = 0;// 佣金
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		int itemCount = 0;
		String exItemFlag = "";
		String itemKind = "";
		String currency = "";
		String sectionNo = "";

		ArrayList fhReinsList = new ArrayList();
		DBFhReins dbFhReins = new DBFhReins(dbManager);
		currency = prpPdangerUnitDto.getCurrency();
		// Base amount includes the endorsement change amount.
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		// Base premium is net of both the original and the endorsement discount fee.
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		// With ZHflag "1" the section lookup uses the dummy risk code instead of the unit's own
		// risk code.
		if(prpPdangerUnitDto.getZHflag().equals("1")){
		riskCode=prpPdangerUnitDto.getDumriskcode();}

		// 获取合同信息
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		// 取合同下第一个分保人
		strCondition = "treatyNo = '" + quote(treatyNo) + "'";
		fhReinsList = (ArrayList) dbFhReins.findByConditions(strCondition);
		FhReinsDto fhReinsDto = null;
		// With no reinsurer under the treaty, the code and name stay empty strings.
		if (fhReinsList.size() > 0) {
			fhReinsDto = (FhReinsDto) fhReinsList.get(0);
			fhReinsCode = fhReinsDto.getReinsCode();
			fhReinsName = fhReinsDto.getReinsName();
		}
		// 按合同号、险种及委托类型（或99）查询合同险种分项
		String businessType = prpPdangerUnitDto.getBusinessType();// 委托类型
		ArrayList sectionList = new ArrayList();
		// (未考虑返回条数大于1的情况)
		strCondition = "treatyNo ='" + quote(treatyNo) + "' and RiskCode = '"
				+ quote(riskCode) + "' and (businesstype = '" + quote(businessType) + "' or businesstype = '99' )";
		// Only the first matching row is used. The condition matches either the unit's business
		// type or the generic "99".
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);

			sectionNo = fhRiskDto.getSectionNo();
			// 危险单位标志首位为"0"时不分保
			exItemFlag = prpPdangerUnitDto.getFlag();
			// Only the first character of the flag counts. An empty flag stays empty, is not "0",
			// and so the share goes ahead.
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			// Returns before any insert or counter increment, so serial numbers and retention are
			// left as they were.
			if (exItemFlag.equals("0")) {
				return;
			}
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			dblLegShareRate = fhSectionDto.getReinsureRate();

			// Rounded to two decimals through DecimalFormat (HALF_EVEN) and parsed back. For
			// example, 12345.678 × 30 / 100 = 3703.7034, stored as 3703.70.
			dblLegReAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount * dblLegShareRate / 100));
			dblLegRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblLegShareRate / 100));

			// 获取佣金率
			dblLegCommRate = fhTreatyDto.getCommRate();
			// Commission is worked out from the already rounded premium, e.g. 1000.00 × 12.5 / 100
			// = 125.00.
			dblLegCommission = Double.parseDouble(idecimalFormat
					.format(dblLegRePremium * dblLegCommRate / 100));
			prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// Post-increment: the first record gets 0, and numbering continues across later calls
			// on this object.
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			// 分保方式：0加合同类型
			prpPreinsShareDto.setReinsMode("0" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo(sectionNo);
			prpPreinsShareDto.setReinsType(fhReinsDto.getBrokerFlag());
			prpPreinsShareDto.setReinsCode(fhReinsCode);
			prpPreinsShareDto.setReinsName(fhReinsName);
			prpPreinsShareDto.setFReinsCode(fhReinsCode);
			prpPreinsShareDto.setFReinsName(fhReinsName);
			prpPreinsShareDto.setShareRate(dblLegShareRate);
			// 币种
			prpPreinsShareDto.setCurrency(currency);
			// 分保保额
			prpPreinsShareDto.setAmount(dblLegReAmount);
			// 分保保费
			prpPreinsShareDto.setPremium(dblLegRePremium);
			// 佣金率取自合同
			prpPreinsShareDto.setCommRate(dblLegCommRate);
			// The legal cession record carries commission 0 while the trial record below keeps the
			// computed commission. The agreement path stores the commission on both records.
			prpPreinsShareDto.setCommission(0);// 分出记录中佣金记为0
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFacFlag("0");
			prpPreinsShareDto.setFlag("00");
			prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			// 分保方式：0加合同类型
			prpPreinsTrialDto.setReinsMode("0"+treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo(sectionNo);
			prpPreinsTrialDto.setShareRate(dblLegShareRate);
			// 币种
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblLegReAmount);
			prpPreinsTrialDto.setPremium(dblLegRePremium);
			// Trial record holds the computed commission even though the share record has 0.
			prpPreinsTrialDto.setCommission(dblLegCommission);
			prpPreinsTrialDto.setFlag("00");
		
			// Both inserts go through the caller's DBManager, so they commit or roll back with
			// whatever transaction it holds.
			dbPrpPreinsShare.insert(prpPreinsShareDto);
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			// 应该在分保条件满足的情况下进行记录的递减
			m_dblRetenAmount = m_dblRetenAmount - (dblLegReAmount);
			m_dblRetenPremium = m_dblRetenPremium - (dblLegRePremium);
			m_dblRetenShare = m_dblRetenShare - (dblLegShareRate);

			// 同步合同自留记录
			m_dblTreatyRetenAmount = m_dblRetenAmount;
			m_dblTreatyRetenPremium = m_dblRetenPremium;
			m_dblTreatyRetenShare = m_dblRetenShare;

		}

	}

    /**
	 * 协议分保
	 * 
	 * @param prpPdangerUnitDto
	 *            当前危险单位
	 * @param treatyNo
	 *            合同号
	 * @param treatyType
	 *            合同类型
	 * @param dbManager
	 * @throws Exception
	 */
    public void AgreementShare(PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType,
			DBManager dbManager)  throws Exception {
    	// 方法中所需要的变量全部在内定义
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
		String riskCode = "";
		double dblAgreeReAmount = 0;// 金额
		double dblAgreeRePremium = 0;// 保费
		double dblAgreeShareRate = 0;// 比例
		double dblAgreeCommRate = 0;// 佣金率
		double dblAgreeCommission = 0;// 佣金
		String currency = "";
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		// 获取危险单位对应的保额/保费.以标的金额为基准
		currency = prpPdangerUnitDto.getCurrency();
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
	
			// 获取合同信息
			fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
			// 险种代码确定，ZHflag为1时使用dumriskcode
			riskCode = prpPdangerUnitDto.getRiskCode();
			itemKind = prpPdangerUnitDto.getItemKind();
			if(prpPdangerUnitDto.getZHflag().equals("1")){
			riskCode=prpPdangerUnitDto.getDumriskcode();}
			new DBFhExItemKind(dbManager);
			// 按合同号、险种及委托类型（或99）查询合同险种分项
			String businessType = prpPdangerUnitDto.getBusinessType();// 委托类型
			ArrayList sectionList = new ArrayList();
			strCondition = "treatyNo ='" + quote(treatyNo) + "' and RiskCode = '"
					+ quote(riskCode) + "' and (businesstype = '" + quote(businessType) + "' or businesstype = '99' )";
			sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

			// When no section matches, nothing is written and retention stays the same.
			if (sectionList.size() > 0) {
				fhRiskDto = (FhRiskDto) sectionList.get(0);
				sectionNo = fhRiskDto.getSectionNo();
				// 危险单位标志首位为"0"时不分保
				exItemFlag = prpPdangerUnitDto.getFlag();
				if (exItemFlag.length() > 0) {
					exItemFlag = exItemFlag.substring(0, 1);
				}
				// Same exclusion as in legal share: no records are written and retention is left
				// as it was.
				if (exItemFlag.equals("0")) {
					return;
				}
				// 获取合同分项
				fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
				dblAgreeShareRate = fhSectionDto.getReinsureRate();
				// 分保比例超过自留比例则不分保
				if (dblAgreeShareRate > m_dblRetenShare) {
					return;
				}
				// 获取佣金率
				dblAgreeCommRate = fhTreatyDto.getCommRate();

				dblAgreeReAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseAmount * dblAgreeShareRate / 100));
				dblAgreeRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * dblAgreeShareRate / 100));
				dblAgreeCommission = Double
						.parseDouble(idecimalFormat
								.format(dblAgreeRePremium * dblAgreeCommRate / 100));
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto
						.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				// Shares the counter with legal share, so a legal record 0 is followed by
				// agreement record 1.
				prpPreinsShareDto.setSerialNo(serialNoShare++);
				// Prefix "2" marks an agreement cession, as against "0" for a legal one.
				prpPreinsShareDto.setReinsMode("2" + treatyType);// 分保方式：2加合同类型
				prpPreinsShareDto.setTreatyNo(treatyNo);
				prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
				prpPreinsShareDto.setSectionNo(sectionNo);
				prpPreinsShareDto.setShareRate(dblAgreeShareRate);
				// 币种
				prpPreinsShareDto.setCurrency(currency);
				// 分保保额
				prpPreinsShareDto.setAmount(dblAgreeReAmount);
				// 分保保费
				prpPreinsShareDto.setPremium(dblAgreeRePremium);
				// 佣金率取自合同
				prpPreinsShareDto.setCommRate(dblAgreeCommRate);
				// 分保佣金
				prpPreinsShareDto.setCommission(dblAgreeCommission);
				prpPreinsShareDto.setCurrencyFlag("0");
				prpPreinsShareDto.setRemarks("");
				prpPreinsShareDto.setFlag("00");
				prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
				// 分保方式：2加合同类型
				prpPreinsTrialDto.setReinsMode("2"+treatyType);
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setSectionNo(sectionNo);
				prpPreinsTrialDto.setShareRate(dblAgreeShareRate);
				// 币种
				prpPreinsTrialDto.setCurrency(currency);
				prpPreinsTrialDto.setAmount(dblAgreeReAmount);
				prpPreinsTrialDto.setPremium(dblAgreeRePremium);
				prpPreinsTrialDto.setCommission(dblAgreeCommission);
				prpPreinsTrialDto.setFlag("00");
			
				dbPrpPreinsShare.insert(prpPreinsShareDto);
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				// 进行分保后修改保费与保额记录
				m_dblRetenAmount = m_dblRetenAmount - (dblAgreeReAmount);
				m_dblRetenPremium = m_dblRetenPremium - (dblAgreeRePremium);
				m_dblRetenShare = m_dblRetenShare - (dblAgreeShareRate);
				// At most one agreement section is processed per call.
				return;
			}

		}

}
