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
 * Holds running retention totals and record serial numbers across calls, so one instance should
 * serve one danger unit's trial. AgreementShare checks m_dblRetenShare, so call legalShare first
 * for it to see the legal cession.
 */
public class BLReinsDutyPTrialAction {
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	//	初始化
	double m_dblRetenLimitAmount = 0; //中心自留限额
	/**
	 * In this class the amount, premium and limit are only ever decreased by ceded values.
	 */
	double m_dblRetenAmount = 0; //中心自留保额
	double m_dblRetenPremium = 0; //中心自留保费
	/**
	 * Retained share starts at 100 percent and each cession subtracts its rate from it.
	 */
	double m_dblRetenShare = 100; //中心自留比例
	double m_dblTreatyRetenAmount = 0; //合约分保自留保额
	double m_dblTreatyRetenPremium = 0; //合约分保自留保费
	double m_dblTreatyRetenShare = 0; //合约分保自留比例
	/* 分保份额记录序号 */
	int serialNoShare = 0;
	/* 分出试算记录序号 */
	int serialNotrial = 0;

	private static String escapeSqlLiteral(String value) {
		// Doubles single quotes so the value can sit inside a quoted SQL literal. A null value is
		// returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	

	//删除试分保信息
	public void deleteReinsPrialInfo(String endorseNo, int dangerNo, DBManager dbManager) throws Exception {
		//删除条件
		String conditions = " endorseNo ='" + escapeSqlLiteral(endorseNo) + "' and dangerNo =" + dangerNo;
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		try {
			// Share and trial rows are removed with the same endorsement and danger unit
			// condition, share rows first.
			dbPrpPreinsShare.deleteByConditions(conditions);
			dbPrpPreinsTrial.deleteByConditions(conditions);
		} catch (Exception e) {
			throw e;
		}
	 }
	
	//法定分保
	public void legalShare(PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,String treatyType, DBManager dbManager) throws Exception {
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
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		String strCondition = "";
		String riskCode = "";
		//法定分保再保额
		double dblLegReAmount = 0; //法定分保再保险保额
		double dblLegRePremium = 0; //法定分保再保险保费
		double dblLegShareRate = 0; //法定分保再保险比例
		double dblLegCommRate = 0; //法定分保再保险手续费比例
		double dblLegCommission = 0; //法定分保再保险手续费
		//基础信息中计算再保险分保保额基数
		double dblBaseAmount = 0; //单证保额+保额批改
		double dblBasePremium = 0; //单证保费+保费批改-扣除费用-保费批改扣除费用
		int itemCount = 0;
		String exItemFlag = "";
		String itemKind = "";
		String currency = "";
		String sectionNo = "";
		ArrayList fhReinsList = new ArrayList();
		DBFhReins dbFhReins = new DBFhReins(dbManager);
		//币种
		currency = prpPdangerUnitDto.getCurrency();
		
		//获取保额相关数据
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		// The premium base is net of fees, for example 1000 + 200 - 50 - 10 = 1140. Ceded premium
		// is a percentage of this net figure.
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
		//获得险种代码，险别代码
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();

		//合约信息
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		//获得再保险公司信息
		strCondition = "treatyNo = '" + escapeSqlLiteral(treatyNo) + "'";
		fhReinsList = (ArrayList) dbFhReins.findByConditions(strCondition);
		//取第一家再保险公司
		FhReinsDto fhReinsDto = null;
		for (int i = 0; i < fhReinsList.size(); i++) {
			fhReinsDto = (FhReinsDto) fhReinsList.get(0);
			//再保险公司代码
			fhReinsCode = fhReinsDto.getReinsCode();
			//再保险公司名称
			fhReinsName = fhReinsDto.getReinsName();
		}
		//获取当前险种所对应的再保险节
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo) + "' and RiskCode = '" + escapeSqlLiteral(riskCode) + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		// With no section row for this treaty and risk, nothing is written and retention stays
		// unchanged.
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			//exItemFlag取标记首位，为0时不分保
			exItemFlag = prpPdangerUnitDto.getFlag();
			// Only the first character of the flag counts. An empty flag stays "" and is not "0",
			// so it still cedes.
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			if (exItemFlag.equals("0")) {
				return;
			} else {
				//按合约节获取再保险比例
				fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
				dblLegShareRate = fhSectionDto.getReinsureRate();
				//分保保额=分保保额基数*分保比例
				dblLegReAmount = Double.parseDouble(idecimalFormat.format((dblBaseAmount * dblLegShareRate) / 100));
				//分保保费=分保保费基数*分保比例
				dblLegRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * dblLegShareRate) / 100));
				//法定分保再保险手续费比例
				dblLegCommRate = fhTreatyDto.getCommRate();
				//法定分保再保险手续费
				dblLegCommission = Double.parseDouble(idecimalFormat.format((dblLegRePremium * dblLegCommRate / 100)));

				//分保份额
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				// Post-increment, so the first share row of this instance gets serial 0 and each
				// later row is one higher.
				prpPreinsShareDto.setSerialNo(serialNoShare++);
				// Legal share mode is "0" followed by the treaty type. Treaty share uses "2", so
				// both records must use the same prefix.
				prpPreinsShareDto.setReinsMode("0" + treatyType);
				prpPreinsShareDto.setTreatyNo(treatyNo);
				prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
				prpPreinsShareDto.setSectionNo(sectionNo);
				//再保险方式：经纪人分保、非经纪人分保
				prpPreinsShareDto.setReinsType(fhReinsDto.getBrokerFlag());
				prpPreinsShareDto.setReinsCode(fhReinsCode);
				prpPreinsShareDto.setReinsName(fhReinsName);
				prpPreinsShareDto.setFReinsCode(fhReinsCode);
				prpPreinsShareDto.setFReinsName(fhReinsName);
				prpPreinsShareDto.setShareRate(dblLegShareRate);
				prpPreinsShareDto.setCurrency(currency);
				prpPreinsShareDto.setAmount(dblLegReAmount);
				prpPreinsShareDto.setPremium(dblLegRePremium);
				prpPreinsShareDto.setCommRate(dblLegCommRate);
				//分保手续费
				prpPreinsShareDto.setCommission(0);
				//币种标记
				prpPreinsShareDto.setCurrencyFlag("0");
				prpPreinsShareDto.setRemarks("");
				//临分标记
				prpPreinsShareDto.setFacFlag("0");
				prpPreinsShareDto.setFlag("00");
				
				//试分保
				prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				// Numbered separately from share rows, starting at 0 per instance.
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
				//再保分保方式
				prpPreinsTrialDto.setReinsMode("0" + treatyType);
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setSectionNo(sectionNo);
				//分保比例
				prpPreinsTrialDto.setShareRate(dblLegShareRate);
				prpPreinsTrialDto.setCurrency(currency);
				//分保保额
				prpPreinsTrialDto.setAmount(dblLegReAmount);
				//分保保费
				prpPreinsTrialDto.setPremium(dblLegRePremium);
				prpPreinsTrialDto.setCommission(dblLegCommission);
				prpPreinsTrialDto.setFlag("00");
				
				//记录数据
				dbPrpPreinsShare.insert(prpPreinsShareDto);
				// The share row is inserted before the trial row, and retention is updated only
				// after both inserts return.
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				//中心自留保额
				m_dblRetenAmount = m_dblRetenAmount - dblLegReAmount;
				//中心自留保费
				m_dblRetenPremium = m_dblRetenPremium - dblLegRePremium;
				//中心自留比例
				m_dblRetenShare = m_dblRetenShare - dblLegShareRate;
				// Copies the retention left after the legal cession into the treaty fields.
				// AgreementShare does not update these copies.
				m_dblTreatyRetenAmount = m_dblRetenAmount;
				m_dblTreatyRetenPremium = m_dblRetenPremium;
				m_dblTreatyRetenShare = m_dblRetenShare;
			}
		}
	 }

	//合约分保
	public void AgreementShare(PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType,DBManager dbManager) throws Exception {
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
		//合约分出限额
		double dblAgreeReLimitAmount = 0;
		double dblAgreeReAmount = 0; //分出保额
		double dblAgreeRePremium = 0; //分出保费
		double dblAgreeShareRate = 0; //分出比例
		double dblAgreeCommRate = 0; //分保费用比例
		double dblAgreeCommission = 0; //分保费用
		
		String currency = "";
		//基础信息中计算再保险保额基数
		double dblBaseLimitAmount = 0; //单证限额+限额批改
		double dblBaseAmount = 0; //单证保额+保额批改
		double dblBasePremium = 0; //单证保费+保费批改-扣除费用-保费批改扣除费用
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		//币种
		currency = prpPdangerUnitDto.getCurrency();
		
		//获得保额相关数据
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
		//获得合约信息
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();

		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		//获取当前险种所对应的再保险节
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo) + "' and RiskCode = '" + escapeSqlLiteral(riskCode) + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			//再保险节
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpPdangerUnitDto.getFlag();

			//取标记首位，为0时不分保
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			if (exItemFlag.equals("0")) {
				return;
			} else {
				//按合约节获取再保险比例
				fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
				//分保比例
				dblAgreeShareRate = fhSectionDto.getReinsureRate();
				// A treaty rate above the share still retained is skipped with nothing written.
				// For example, 100 minus a legal 20 leaves 80, so a section rate of 90 is skipped
				// and 80 or less is ceded.
				if (dblAgreeShareRate > m_dblRetenShare) {
					return;
				}
				//获得分保费用比例
				dblAgreeCommRate = fhTreatyDto.getCommRate();
				//合约分保限额=分保限额基数*分保比例
				dblAgreeReLimitAmount = Double.parseDouble(idecimalFormat.format((dblBaseLimitAmount * dblAgreeShareRate) / 100));
				//合约分保保额=分保保额基数*分保比例
				dblAgreeReAmount = Double.parseDouble(idecimalFormat.format((dblBaseAmount * dblAgreeShareRate) / 100));
				//合约分保保费=分保保费基数*分保比例
				dblAgreeRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * dblAgreeShareRate) / 100));
				//合约分保费用
				dblAgreeCommission = Double.parseDouble(idecimalFormat.format(dblAgreeRePremium * dblAgreeCommRate / 100));

				//分保份额
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(serialNoShare++);
				prpPreinsShareDto.setReinsMode("2" + treatyType);
				prpPreinsShareDto.setTreatyNo(treatyNo);
				prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
				prpPreinsShareDto.setSectionNo(sectionNo);
				//分保比例
				prpPreinsShareDto.setShareRate(dblAgreeShareRate);
				prpPreinsShareDto.setCurrency(currency);
				//分保保额
				prpPreinsShareDto.setAmount(dblAgreeReAmount);
				prpPreinsShareDto.setLimitAmount(dblAgreeReLimitAmount);
				//分保保费
				prpPreinsShareDto.setPremium(dblAgreeRePremium);
				//分保费用比例
				prpPreinsShareDto.setCommRate(dblAgreeCommRate);
				//分保费用
				prpPreinsShareDto.setCommission(dblAgreeCommission);
				prpPreinsShareDto.setCurrencyFlag("0");
				prpPreinsShareDto.setRemarks("");
				prpPreinsShareDto.setFlag("00");
				
				//试分保
				prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
				//再保分保方式
				prpPreinsTrialDto.setReinsMode("2" + treatyType);
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setSectionNo(sectionNo);
				//分保比例
				prpPreinsTrialDto.setShareRate(dblAgreeShareRate);
				prpPreinsTrialDto.setCurrency(currency);
				//分保保额
				prpPreinsTrialDto.setAmount(dblAgreeReAmount);
				prpPreinsTrialDto.setLimitamount (dblAgreeReLimitAmount);
				
				//分保保费
				prpPreinsTrialDto.setPremium(dblAgreeRePremium);
				prpPreinsTrialDto.setCommission(dblAgreeCommission);
				prpPreinsTrialDto.setFlag("00");
				
				//记录数据
				dbPrpPreinsShare.insert(prpPreinsShareDto);
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				 
				//中心自留限额
				m_dblRetenLimitAmount = m_dblRetenLimitAmount-dblAgreeReLimitAmount;
				//中心自留保额
				m_dblRetenAmount = m_dblRetenAmount - dblAgreeReAmount;
				//中心自留保费
				m_dblRetenPremium = m_dblRetenPremium - dblAgreeRePremium;
				//中心自留比例
				m_dblRetenShare = m_dblRetenShare - dblAgreeShareRate;
			}
		}
	}
}
