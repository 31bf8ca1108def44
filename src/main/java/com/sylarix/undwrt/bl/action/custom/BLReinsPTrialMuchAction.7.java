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

public class BLReinsPTrialMuchAction {

	// 定义累计数字处理模式
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	double m_dblRetenAmount = 0; // 保额分出之后保留的份数（共享比例之后剩余的保额数）
	double m_dblRetenPremium = 0; // 保费分出之后保留的份数（共享比例之后剩余的保费数）
	double m_dblRetenShare = 100; // 分出保额之后所保留的百分比（共享比例之后剩余的百分比）
	int serialNoShare = 0; // 共保信息序号
	int serialNotrial = 0; // 共保信息试算序号

	public void QuotaShareFor1903(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBFhExItemKind dbFhExItemKind = null;
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;

		// 定义变量
		String strCondition = ""; // 查询条件
		double dblQuotaReAmount = 0; // 保额分保额
		double dblQuotaRePremium = 0; // 保费分保费

		double dblQuotaShareRate = 0; // 共保分出比例
		double dblQuotaCommRate = 0; // 共保分出分佣比例
		double dblQuotaCommission = 0; // 共保分出佣金
		double oneQuotaSharePremium = 0;
		double secondQuotaSharePremium = 0;
		double dblOriginQuotaSharePremium = 0;
		double dblBaseRate = 0; // 基准率
		double dblBaseAmount = 0; // 基准保额
		double dblBasePremium = 0; // 基准保费
		double lowerLimitValue = 0; // 临起保额
		double limitValue = 0; // 临最高限额
		double exchRate = 0; // 汇率

		int itemCount = 0;

		String itemKind = ""; // 附加险
		String exItemFlag = ""; // 是否参与附加险
		String sectionNo = ""; // 分保序号
		String treatyCurrency = ""; // 共保协议币种
		String calculateBase = ""; // 计算基础
		String riskCode = ""; // 险别代码
		String currency = ""; // 共保信息表的保单币种
		String endorseNo = ""; // 批单号
		String policyNo = ""; // 保单号
		boolean isFirstEndor = false;

		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPdangerUnitDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		dblBaseRate = 100;
		// Base amount and premium include the endorsement change, so they reflect the state after
		// the endorsement.
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount(); // 取批改以后变更的金额
		// 基准保费=保费+保费变化量-折扣-折扣变化量
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();

		/**
		 * 根据共保协议号获取共保协议信息
		 */

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		dbFhExItemKind = new DBFhExItemKind(dbManager);

		// 获取业务类型
		String businessType = prpPdangerUnitDto.getBusinessType();

		ArrayList alRisk = new ArrayList();
		// Matches rows for this business type or the generic type 99; when several match, only the
		// first returned row is used.
		strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo) + "' and RiskCode = '"
				+ escapeSqlLiteral(riskCode) + "' and (businesstype = '" + escapeSqlLiteral(businessType)
				+ "' or businesstype = '99' )";
		// 根据险类获取分保信息
		alRisk = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (alRisk.size() > 0) {
			fhRiskDto = (FhRiskDto) alRisk.get(0);
			sectionNo = fhRiskDto.getSectionNo();

			// 获取是否参与附加险
			exItemFlag = prpPdangerUnitDto.getFlag();
			// Only the first character of the flag decides participation; "0" means the unit takes
			// no part and nothing is written.
			if (exItemFlag.length() > 0)
				exItemFlag = exItemFlag.substring(0, 1);
			// An empty flag stays empty and does not match "0", so the unit still proceeds.
			if (exItemFlag.equals("0"))
				return;

			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			dblQuotaShareRate = fhSectionDto.getReinsureRate();
			dblQuotaCommRate = fhTreatyDto.getCommRate();

			// 计算方式
			calculateBase = fhTreatyDto.getCalculateBase();
			// 以保额为基础进行计算
			if (calculateBase.equals("0")) {
				// Stops when the section rate exceeds the share still retained, keeping the
				// cumulative ceded share within 100.
				if (dblQuotaShareRate > m_dblRetenShare) {
					return;
				}

				treatyCurrency = fhSectionDto.getCurrency();
				lowerLimitValue = fhSectionDto.getLowerLimitValue();
				limitValue = fhSectionDto.getLimitValue();
				// 临起保额和临最高限额都应该按照保单币种进行换算
				if (!treatyCurrency.equals(currency)) {
					// 共保协议币种与保单币种转换的汇率
					exchRate = BLPubRateAction.getExchangeRate(dbManager,
							treatyCurrency, currency, prpPmainDto.getStartDate());

					// Limits are converted to the policy currency and rounded to two decimals
					// before comparison, e.g. 1000000 × 0.9 = 900000.00.
					lowerLimitValue = Double.parseDouble(String
							.valueOf((idecimalFormat
									.format(lowerLimitValue * exchRate))));
					limitValue = Double.parseDouble(String
							.valueOf((idecimalFormat
									.format(limitValue * exchRate))));
				}

				// 临起保额大于0并且基准保额小于临起保额时不分出
				if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {
					return;
				}
				double summ =  fhSectionDto.getReinsureRate()/100;

				double temp = 1.0;
				temp = temp - summ;
				double limitTemp = 1.0;
				// Converts the danger unit's retention into a full-risk limit: with a 20% reinsure
				// rate, retention 80000 / 0.8 = 100000. A 100% rate divides by zero and yields
				// Infinity, so limitValue is left unchanged.
				limitTemp = prpPdangerUnitDto.getRetentionValue()/temp;
	
				// 危险单位保留限额折算值小于最高限额时以其为限额
				if ( limitTemp < limitValue) {
					limitValue = limitTemp;
				}

				Collection prpCPlimitDtoList = new DBPrpCPlimit(dbManager).findByConditions("PolicyNo = '"+escapeSqlLiteral(prpPmainDto.getPolicyNo())+"' And LimitType='04'");
				Collection prpCPitemKindDtoList = new DBPrpCPitemKind(dbManager).findByConditions("PolicyNo = '"+escapeSqlLiteral(prpPmainDto.getPolicyNo())+"'");
				double limitFee = 0 ;
				double quantity = 0 ;
				// Only the first PLimit row of type 04 and the first PitemKind row of the policy
				// are used; if either list is empty nothing is recorded.
				if(prpCPlimitDtoList == null || prpCPitemKindDtoList == null || prpCPlimitDtoList.size() <= 0 || prpCPitemKindDtoList.size() <= 0){
					return;
				}
				PrpCPlimitDto prpCPlimitDto = (PrpCPlimitDto)prpCPlimitDtoList.iterator().next();
				PrpCPitemKindDto prpCPitemKindDto = (PrpCPitemKindDto)prpCPitemKindDtoList.iterator().next();
				// 按基准率计算的限额
				limitFee = Double.parseDouble(String.valueOf(idecimalFormat.format((prpCPlimitDto.getLimitFee() * dblBaseRate)/100)));
				quantity = prpCPitemKindDto.getQuantity();

				// 超赔逻辑
				if(limitFee > limitValue){
					// Excess-of-limit branch: ceded amount is limitValue × share rate × quantity,
					// e.g. 500000 × 30 × 2 / 100 = 300000.00; the rate is then re-derived from
					// this amount against the base amount.
					dblQuotaReAmount = Double.parseDouble(BLReinsPTrialMuchAction.this.idecimalFormat.format(limitValue * dblQuotaShareRate* quantity / 100));
					dblQuotaShareRate = Double.parseDouble(String
							.valueOf((idecimalFormatSix
									.format(dblQuotaReAmount / dblBaseAmount * 100))));
				}
				// 溢额分出逻辑
				else {
					// Surplus branch cedes a share of the running retained amount held in
					// m_dblRetenAmount, not of dblBaseAmount, so the result depends on what
					// earlier calls on this instance left there.
					dblQuotaReAmount = Double.parseDouble(idecimalFormat
							.format(m_dblRetenAmount * dblQuotaShareRate / 100));
				}

				// 获取比例
				dblQuotaShareRate = Double.parseDouble(String
						.valueOf((idecimalFormatSix
								.format(dblQuotaReAmount / dblBaseAmount * 100))));

				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * dblQuotaShareRate / 100));

				// 扣减剩余保额、保费和比例
				m_dblRetenAmount -= dblQuotaReAmount;
				m_dblRetenPremium -= dblQuotaRePremium;
				m_dblRetenShare -= dblQuotaShareRate;
			}
			// Commission is based on the ceded premium, e.g. 5000.00 × 25 / 100 = 1250.00.
			dblQuotaCommission = Double.parseDouble(idecimalFormat
					.format(dblQuotaRePremium * dblQuotaCommRate / 100));

			prpPreinsShareDto
					.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// Serial numbers are post-incremented per instance, so the first row gets 0 and later
			// calls on the same instance continue the sequence.
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			// The reinsurance mode is "2" followed by the treaty type passed in.
			prpPreinsShareDto.setReinsMode("2" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo(sectionNo);
			prpPreinsShareDto.setShareRate(Double
					.parseDouble(String.valueOf((idecimalFormatSix
							.format(dblQuotaShareRate)))));
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblQuotaReAmount);
			prpPreinsShareDto.setPremium(dblQuotaRePremium);
			prpPreinsShareDto.setCommRate(dblQuotaCommRate);
			prpPreinsShareDto.setCommission(dblQuotaCommission);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");

			/*---------------------------------------------------------------*/
			/*----------------记录共保试算内容---------------------*/
			/*---------------------------------------------------------------*/

			/**
			 * 记录共保试算
			 */
			prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("2" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo(sectionNo);
			prpPreinsTrialDto.setShareRate(Double
					.parseDouble(String.valueOf((idecimalFormatSix
							.format(dblQuotaShareRate)))));
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblQuotaReAmount);
			prpPreinsTrialDto.setPremium(dblQuotaRePremium);
			prpPreinsTrialDto.setCommission(dblQuotaCommission);
			prpPreinsTrialDto.setFlag("00");

			// The trial row is inserted before the share row; both use the dbManager passed in.
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
		}
	}

	// 将字符串值中的单引号转义，用于拼接到查询条件的字符串常量中
	private static String escapeSqlLiteral(String value) {
		// A null value is returned unchanged, so it is concatenated into the condition as the text
		// null.
		if (value == null) {
			return null;
		}
		// Doubling each single quote keeps the value inside the surrounding quoted literal.
		return value.replaceAll("'", "''");
	}

}
