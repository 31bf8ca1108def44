package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCPitemKindDto;
import com.sylarix.prpall.dto.domain.PrpCPlimitDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPlimit;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Quota-share duty trial calculation: works out the ceded amount, premium and
 * commission for a danger unit under a treaty, then writes the trial and
 * share records.
 */
public class BLReinsDutyPTrialAction {
    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

    double m_dblRetenAmount = 0;
    double m_dblRetenPremium = 0;
    double m_dblRetenShare = 100;

    int serialNoShare = 0;

    int serialNotrial = 0;

    public void QuotaShareFor1903(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// -----------------------------------------------------------------
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager); // 基础合约信息
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager); // 合约险种信息
		DBFhSection dbFhSection = new DBFhSection(dbManager); // 合约分配信息
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager); // 再保分出信息表
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager); // 再保试算信息表
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager); // 再保分入试算信息表

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto(); // 再保试算信息
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto(); // 再保分出信息
		FhTreatyDto fhTreatyDto = null;
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto(); // 再保分入试算信息

		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;
		String strCondition = "";
		double dblQuotaReAmount = 0; // 本合约分保额
		double dblQuotaRePremium = 0; // 本合约分保费
		double dblQuotaShareRate = 0; // 本合约分保比例
		double dblQuotaCommRate = 0; // 本合约手续费比例
		double dblQuotaCommission = 0; // 本合约手续费

		double oneQuotaSharePremium = 0; // 第一层份额保费
		double secondQuotaSharePremium = 0; // 第二层份额保费
		double dblOriginQuotaSharePremium = 0; // 原始份额保费

		double dblBaseRate = 0; // 计算基础(保费/保额的比例)
		double dblBaseAmount = 0; // 保额
		double dblBasePremium = 0; // 保费
		double lowerLimitValue = 0; // 分保下限
		double limitValue = 0; // 分保限额
		double exchRate = 0;// 折算汇率

		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String treatyCurrency = "";
		String calculateBase = "";
		String riskCode = "";
		String currency = "";
		String endorseNo = "";
		String policyNo = "";
		boolean isFirstEndor = false;
		// -----------------------------------------------------------------

		// 准备数据
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPdangerUnitDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		dblBaseRate = 100;

		// 单个险别保额=标的保额+批改保额
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();

		//单个险别保费=标的保费+批改保费-标的免赔额-批改免赔额
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + quoteLiteral(treatyNo) + "' and RiskCode = '"
				+ quoteLiteral(riskCode) + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		// With no risk row for this treaty and risk code, the method writes nothing.
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpPdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0)
				exItemFlag = exItemFlag.substring(0,1);

			// A flag starting with "0" excludes the unit from this treaty, so no rows are written
			// for it.
			if (exItemFlag.equals("0")) {
				return;
			}

			fhSectionDto = dbFhSection.findByPrimaryKey(
					treatyNo, sectionNo);

			// 合约比率
			dblQuotaShareRate = fhSectionDto.getReinsureRate(); 

			// 合约手续费比率
			dblQuotaCommRate = fhTreatyDto.getCommRate(); 

			// 计算基础
			calculateBase = fhTreatyDto.getCalculateBase(); 
			// 当计算基础为份数时
			if (calculateBase.equals("0")) 
			{
				// 可保时，如果本次分保比例大于剩余分保比例，无保险责任
				if (dblQuotaShareRate > m_dblRetenShare)
					return;

				treatyCurrency = fhSectionDto.getCurrency();
				lowerLimitValue = fhSectionDto.getLowerLimitValue();
				limitValue = fhSectionDto.getLimitValue();

				// Both limits are converted into the unit's currency at the rate for the policy
				// start date, then rounded to cents, before they are compared with unit amounts.
				if (!treatyCurrency.equals(currency)) {
					exchRate = com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction
							.getExchangeRate(dbManager, treatyCurrency,
									currency, prpPmainDto.getStartDate());
					lowerLimitValue = Double.parseDouble(idecimalFormat
							.format(lowerLimitValue * exchRate));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * exchRate));
				}
				
				// A lower limit of 0 or less means there is no minimum. Otherwise units below it
				// are not ceded to this treaty.
				if (lowerLimitValue > 0){	
					if (dblBaseAmount < lowerLimitValue)
						return;
				}
				
				//本合约可保额
				double retenRate = 1-(fhSectionDto.getReinsureRate()/100);
				// Grosses the unit's retention up to the treaty's full capacity. Example:
				// retention 80000 at a 20% reinsure rate gives 80000 / 0.8 = 100000. A rate of 100
				// gives an Infinity value, so limitValue is left as is.
				double dangerLimitValue = prpPdangerUnitDto.getRetentionValue() /retenRate;
				
				if (dangerLimitValue < limitValue){
					limitValue = dangerLimitValue;
				}
				
				//准备计算需要的数据
				Collection prpCPlimitDtoList = new DBPrpCPlimit(dbManager).findByConditions("PolicyNo = '"+quoteLiteral(prpPmainDto.getPolicyNo())+"' And LimitType='04'");
				Collection prpCPitemKindDtoList = new DBPrpCPitemKind(dbManager).findByConditions("PolicyNo = '"+quoteLiteral(prpPmainDto.getPolicyNo())+"'");
				double limitFee = 0;
				double quantity = 0;
				// Only the first '04' limit row and the first item kind of the policy are used.
				// With either list empty, nothing is written.
				if(prpCPlimitDtoList != null && prpCPitemKindDtoList != null && prpCPlimitDtoList.size()>0 && prpCPitemKindDtoList.size()>0){
					PrpCPlimitDto prpCPlimitDto = (PrpCPlimitDto)prpCPlimitDtoList.iterator().next();
					PrpCPitemKindDto prpCPitemKindDto = (PrpCPitemKindDto) prpCPitemKindDtoList.iterator().next();
					// dblBaseRate is fixed at 100, so this only rounds the limit fee to two
					// decimals.
					limitFee = Double.parseDouble(idecimalFormat.format(prpCPlimitDto.getLimitFee() * dblBaseRate / 100));
					quantity = prpCPitemKindDto.getQuantity();
					
				}else{
					return;
				}
				
				//如果可保金额大于合约每层可保总限额则需要取合同限额计算分保额和分保比率
				if(limitFee>limitValue){
					// The capped amount scales the limit by the share rate and the item quantity.
					// Example: limit 50000 at 30% with quantity 2 gives 30000.00.
					dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue * dblQuotaShareRate * quantity / 100));
					// This rate is the ceded amount over the unit's own base amount, not the
					// section's reinsure rate. A zero base amount gives NaN or Infinity.
					dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));
				}else{//否则正常取可保金额计算分保额分保比率
					// m_dblRetenAmount starts at 0 and only ever decreases in this class, so
					// unless it is set elsewhere the uncapped branch cedes 0.
					dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount * dblQuotaShareRate/ 100));
				}
				
				// Recomputed on both paths, so the capped branch's rate on the line above is
				// overwritten by the same value. Example: 30000.00 ceded on a 200000 base gives
				// 15.000000.
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));
			
				// 份额保费	
				dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblQuotaShareRate / 100));
			
				// 更新剩余限额、保费、比率
				m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;					
				m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
				m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
			}

			// 手续费
			dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium * dblQuotaCommRate / 100)); 
	
			// 处理分保分出表
			prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo()); 	// 批单号
			prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo()); 	// 保单号码
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo()); 	// 标的号
			// The serial counters are per instance and are shared by every call, so serial numbers
			// keep climbing across danger units.
			prpPreinsShareDto.setSerialNo(serialNoShare++); 					// 序号
			prpPreinsShareDto.setReinsMode("2" + treatyType); 					// 再保类型
			prpPreinsShareDto.setTreatyNo(treatyNo); 							// 合同号
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); 				// 再保参照号（共同参照号）
			prpPreinsShareDto.setSectionNo(sectionNo); 							// 合约分配号段
			prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate))); // 分保比例
			prpPreinsShareDto.setCurrency(currency); 							// 币种
			prpPreinsShareDto.setAmount(dblQuotaReAmount); 						// 分保保额
			prpPreinsShareDto.setPremium(dblQuotaRePremium); 					// 分保保费
			prpPreinsShareDto.setCommRate(dblQuotaCommRate); 					// 手续费比例
			prpPreinsShareDto.setCommission(dblQuotaCommission); 				// 手续费
			prpPreinsShareDto.setCurrencyFlag("0"); 							// 币种类型
			prpPreinsShareDto.setRemarks(""); 									// 备注
			prpPreinsShareDto.setFlag("00"); 									// 标志

			// 处理分保试算表
			prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo()); 	// 批单号
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo()); 	// 保单号码
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo()); 	// 标的号
			prpPreinsTrialDto.setSerialNo(serialNotrial++); 					// 序号
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc()); // 标的描述
			prpPreinsTrialDto.setReinsMode("2" + treatyType); 					// 再保类型
			prpPreinsTrialDto.setTreatyNo(treatyNo); 							// 合约号
			prpPreinsTrialDto.setSectionNo(sectionNo); 							// 合约段号
			prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate))); // 分保比例
			prpPreinsTrialDto.setCurrency(currency); 							// 币种
			prpPreinsTrialDto.setAmount(dblQuotaReAmount); 						// 分保保额
			prpPreinsTrialDto.setPremium(dblQuotaRePremium); 					// 分保保费
			prpPreinsTrialDto.setCommission(dblQuotaCommission); 				// 手续费
			prpPreinsTrialDto.setFlag("00"); 									// 标志

			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
		}
	}

	/**
	 * Doubles single quotes so that values placed into condition strings cannot end the literal
	 * early. Null passes through unchanged.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
