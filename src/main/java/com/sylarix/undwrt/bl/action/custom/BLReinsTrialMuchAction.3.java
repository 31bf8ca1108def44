package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLFhLimitAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FhLimitDto;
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

/**
 * 自动分担 业务逻辑Bean
 */
public class BLReinsTrialMuchAction {
	private static final Log logger = LogFactory.getLog(BLReinsTrialAction.class);
	/**
	 * Used for money amounts, which are kept at two decimal places.
	 */
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	/**
	 * Used for share rates, which are kept at six decimal places.
	 */
	DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
	
	/** 自留额 */
	double m_dblRetenAmount = 0;
	/** 自留保费 */
	double m_dblRetenPremium = 0;
	/** 自留成数 */
	double m_dblRetenShare = 100;
	/** 合同后的自留额 */
	double m_dblTreatyRetenAmount = 0;
	/** 合同后的自留保费 */
	double m_dblTreatyRetenPremium = 0;
	/** 合同后的自留成数 */
	double m_dblTreatyRetenShare = 0;
	/** 溢额再保的自留额 */
	double m_dblOverRetenAmount = 0;
	/** 溢额再保的保费 */
	double m_dblOverRetenPremium = 0;
	/** 溢额再保的分出成数 */
	double m_dblOverRetenShare = 0;
	/** 分出合同分保信息序号 */
	int serialNoShare = 0;
	/** 合同分保试算序号 */
	int serialNotrial = 0;
	/** 初始化合同分保表的自留成数、保费、金额标志--数量分保用 **/
	boolean firstEnterQuotaShare = true;
	
	/** 为比例再保后的自留额(MuchOverRetenAmount)，为了计算临分 */
	double m_dblMuchOverRetenAmount = 0;
	/**
	 * Premium left after the surplus cessions made by QuotaShare.
	 */
	double m_dblMuchOverRetenPremium = 0;
	/**
	 * Share left after the surplus cessions. It starts at 100 and is overwritten on the first
	 * quota entry.
	 */
	double m_dblMuchOverRetenShare = 100;
	/** 需要保存当前值到MuchRetenAmount(保费和成数) */
	double m_dblMuchRetenAmount = 0;
	/** 为比例再保合同后的自留保费(MuchRetenPremium)，为了计算临分 */
	double m_dblMuchRetenPremium = 0;
	/**
	 * Share left after the proportional treaties. It starts at 100 until set by AgreementShare or
	 * QuotaShare.
	 */
	double m_dblMuchRetenShare = 100;
	/** 数量再保后的自留金额(AppendRetentionAmount)，为了计算临分 */
	double m_dblAppendRetentionAmount = 0;
	/** 数量再保后的自留金额保费(AppendRetentionPremium) */
	double m_dblAppendRetentionPremium = 0;
	/** 数量再保后的自留成数(AppendRetentionShare) **/
	double m_dblAppendRetentionShare = 0;
	/**
	 * 
	 * ============克隆合同： 处理成数合同分保
	 * 
	 * @param prpTdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 * @throws Exception
	 */
	public void AgreementShare(PrpTdangerUnitDto prpTdangerUnitDto,
			String treatyNo, String treatyType,
			DBManager dbManager)throws Exception {
			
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
		String strCondition = ""; // 查询条件
		String riskCode = ""; // 险种
		double dblAgreeReAmount = 0;// 再保金额
		double dblAgreeRePremium = 0;// 再保保费
		double dblAgreeShareRate = 0;// 分保成数
		double dblAgreeCommRate = 0;/* 手续费率 */
		double dblAgreeCommission = 0;// 手续费金额
		String currency = ""; // 币别
		double dblBaseAmount = 0; // 标的保险金额
		double dblBasePremium = 0;// 标的保费
		int itemCount = 0;
		String itemKind = ""; // 保险条款类别
		String exItemFlag = ""; // 是否特约再保条款
		String sectionNo = ""; // 分保条款

		new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto1 = null;
		currency = prpTdangerUnitDto.getCurrency();
		// 标的保险金额/保费 都作为在合同中试算后剩下的保额和保费继续分保
		if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) {
			iterator = prpTdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpTdangerCoinsDto1 = (PrpTdangerCoinsDto) iterator.next();
				if (prpTdangerCoinsDto1.getCoinsType().equals("1")
						|| prpTdangerCoinsDto1.getCoinsType().equals("2")) {// 取保额和保费金额
					dblBaseAmount += prpTdangerCoinsDto1.getCoinsAmount();
					dblBasePremium = dblBasePremium
							+ prpTdangerCoinsDto1.getCoinsPremium()
							- prpTdangerCoinsDto1.getMiddleCostFee();
				}
			}
		} else {
			// The base is the danger unit's amount, and its premium net of the discount fee.
			dblBaseAmount = prpTdangerUnitDto.getAmount();
			dblBasePremium = prpTdangerUnitDto.getPremium()
					- prpTdangerUnitDto.getDisFee();
		}
		// 获取合同再保险的信息数据(成数合同里手续费率）
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpTdangerUnitDto.getRiskCode();
		// 组合险取虚拟险种代码
		if (prpTdangerUnitDto.getZHflag().equals("1")) {
			riskCode = prpTdangerUnitDto.getDumriskcode();
		}
		itemKind = prpTdangerUnitDto.getItemKind();
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		String businessType = prpTdangerUnitDto.getBusinessType();
		// 2. 再保风险种类和条款准备
		// 查询风险条款，查找是否与条款类别相同
		ArrayList arrSectionList = new ArrayList();
		// Values are quoted with escapeSqlLiteral before they are concatenated into the condition.
		// Rows with businesstype '99' match whatever business type the danger unit has.
		strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo) + "' and RiskCode = '" + escapeSqlLiteral(riskCode) + "' "+"and (businesstype = '"+ escapeSqlLiteral(businessType) +"' or businesstype = '99' )";
		arrSectionList = (ArrayList) dbFhRisk
				.findByConditions(strCondition);
		// Only the first matching risk row is used, and its section number decides the clause.
		// With no matching row, the method returns and writes nothing.
		if (arrSectionList.size() > 0) {
			fhRiskDto = ((FhRiskDto) arrSectionList.get(0));
			sectionNo = fhRiskDto.getSectionNo();
	
			exItemFlag = prpTdangerUnitDto.getFlag();
			// Only the first character of the flag is tested. An empty flag stays "", which is not
			// "0", so processing continues.
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
		}
		else{
			return;
		}
		
		if (!exItemFlag.equals("0")) { // 标志为0时不处理,直接返回
			// -----------------------------取得再保分保条款信息------------------------------------
			fhSectionDto = dbFhSection.findByPrimaryKey(
					treatyNo, sectionNo);

			dblAgreeShareRate = fhSectionDto.getReinsureRate(); // 取分保成数
			// The share rate is checked against the retention share still left from earlier
			// treaties on this instance. If it does not fit, the method returns before anything is
			// written or any retention field changes.
			if (dblAgreeShareRate > m_dblRetenShare) { // 分保成数超过剩余自留成数时不分保
				return;
			}
			dblAgreeCommRate = fhTreatyDto.getCommRate();

			// Amounts are rounded to two decimals by formatting and parsing back. For example, a
			// base of 1,000,000 at a 30% share gives 300000.00, and a premium of 12345.67 gives
			// 3703.70.
			dblAgreeReAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount * dblAgreeShareRate / 100.0));
			dblAgreeRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblAgreeShareRate / 100.0));
			// Commission is taken from the already rounded ceded premium. For example, 3703.70 at
			// 20% gives 740.74.
			dblAgreeCommission = Double.parseDouble(idecimalFormat
					.format(dblAgreeRePremium * dblAgreeCommRate / 100.0));

			// 3.1 记在合同分保信息表中
			prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo()); // 投保单号
			prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo()); // 标的号
			// Serial numbers come from instance counters that grow with every row written. All
			// treaties for one danger unit must therefore run on the same object, and in order,
			// for the numbers to stay distinct.
			prpTreinsShareDto.setSerialNo(serialNoShare++); // 序号
			prpTreinsShareDto.setReinsMode("2" + treatyType); // 分保方式
			prpTreinsShareDto.setTreatyNo(treatyNo); // 合同号
			prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 合同再保险编号
			prpTreinsShareDto.setSectionNo(sectionNo); // 分保条款
			prpTreinsShareDto.setShareRate(dblAgreeShareRate); // 分保成数
			prpTreinsShareDto.setCurrency(currency); // 币别
			prpTreinsShareDto.setAmount(dblAgreeReAmount); // 再保险额
			prpTreinsShareDto.setPremium(dblAgreeRePremium); // 分保保费
			prpTreinsShareDto.setCommRate(dblAgreeCommRate); // 分保手续费率
			prpTreinsShareDto.setCommission(dblAgreeCommission); // 手续费金额
			prpTreinsShareDto.setCurrencyFlag("0"); // 币别标志=0,表示币别与原币别一致
			prpTreinsShareDto.setRemarks(""); // 备注
			prpTreinsShareDto.setFlag("00"); // 状态标志

			// 3.2 记在合同分保试算表中
			prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo()); // 投保单号
			prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo()); // 标的号
			prpTreinstrialDto.setSerialNo(serialNotrial++); // 序号
			prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc()); // 标的名称说明
			prpTreinstrialDto.setReinsMode("2" + treatyType); // 分保方式
			prpTreinstrialDto.setTreatyNo(treatyNo); // 合同号
			prpTreinstrialDto.setSectionNo(sectionNo); // 分保条款
			prpTreinstrialDto.setShareRate(dblAgreeShareRate); // 分保成数
			prpTreinstrialDto.setCurrency(currency); // 币别
			prpTreinstrialDto.setAmount(dblAgreeReAmount); // 再保险额
			prpTreinstrialDto.setPremium(dblAgreeRePremium); // 分保保费
			prpTreinstrialDto.setCommission(dblAgreeCommission); // 手续费金额
			prpTreinstrialDto.setFlag("00"); // 状态标志

			// 对合同分保信息表、合同分保试算表中记入纪录
			dbPrpTreinsShare.insert(prpTreinsShareDto);
			dbPrpTreinstrial.insert(prpTreinstrialDto);

			// 4.数据更新 自留的保额和保费
			m_dblRetenAmount = m_dblRetenAmount - (dblAgreeReAmount); // 自留保额
			m_dblRetenPremium = m_dblRetenPremium - (dblAgreeRePremium); // 自留保费
			m_dblRetenShare = m_dblRetenShare - (dblAgreeShareRate); // 自留成数

			// 以下三行传递到数量合同的计算
			m_dblTreatyRetenAmount = m_dblRetenAmount; // 成数合同的自留保额
			m_dblTreatyRetenPremium = m_dblRetenPremium; // 成数合同的自留保费
			m_dblTreatyRetenShare = m_dblRetenShare; // 成数合同的自留成数

			// 保存成数合同后的自留数据
			m_dblMuchRetenAmount = m_dblRetenAmount; // 自留保额
			m_dblMuchRetenPremium = m_dblRetenPremium; // 自留保费
			m_dblMuchRetenShare = m_dblRetenShare; // 自留成数

			// 计算比例合同后的自留保额、保费、成数
			m_dblAppendRetentionAmount = (m_dblAppendRetentionAmount - Str
					.round(dblAgreeReAmount, 2));
			m_dblAppendRetentionPremium = (m_dblAppendRetentionPremium - Str
					.round(dblAgreeRePremium, 2));
			m_dblAppendRetentionShare = (m_dblAppendRetentionShare - Str.round(
					dblAgreeShareRate, 6));

		}

	}

	/**
	 * 数量合同分保
	 * 
	 * @param prpTmainDto
	 * @param prpTdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 * @throws Exception
	 */
	public void QuotaShare(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
			 String treatyType,
			DBManager dbManager) throws Exception {
		
		
		if(logger.isDebugEnabled()){
			logger.debug("QuotaShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - '=====QuotaShare==========");
		}
		
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);

		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);

		DBFhSection dbFhSection = new DBFhSection(dbManager);

		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);

		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);

		FhRiskDto fhRiskDto = null;// 再保险风险种类和条款类别

		FhSectionDto fhSectionDto = null;// 再保险分保条款信息

		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();

		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

		FhTreatyDto fhTreatyDto = null;

		new BLPubRateAction();

		String strCondition = ""; // 查询条件
		double dblQuotaReAmount = 0;// 再保金额

		double dblQuotaRePremium = 0;// 再保保费
		double dblQuotaShareRate = 0;// 分保成数
		double dblQuotaCommRate = 0;/* 手续费率 */
		double dblQuotaCommission = 0;// 手续费金额

		String riskCode = ""; // 险种
		String currency = ""; // 币别
		double dblBaseAmount = 0; // 标的保险金额
		double dblBasePremium = 0;// 标的保费
		double lowerLimitValue = 0; // 起赔限额
		double limitValue = 0; // 赔偿限额
		int itemCount = 0;
		double exchRate = 0; // 汇率
		String itemKind = ""; // 保险条款类别
		String exItemFlag = ""; // 是否特约再保条款
		String sectionNo = ""; // 分保条款
		String treatyCurrency = ""; // 合同的币别
		String calculateBase = ""; // 合同的计算基数

		new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto1 = null;
		// 标的保险金额/保费 都作为在合同中试算后剩下的保额和保费继续分保
		currency = prpTdangerUnitDto.getCurrency();
		if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) {
			iterator = prpTdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpTdangerCoinsDto1 = (PrpTdangerCoinsDto) iterator.next();
				if (prpTdangerCoinsDto1.getCoinsType().equals("1")
						|| prpTdangerCoinsDto1.getCoinsType().equals("2")) {// 取保额和保费金额
					dblBaseAmount += prpTdangerCoinsDto1.getCoinsAmount();
					dblBasePremium = dblBasePremium
							+ prpTdangerCoinsDto1.getCoinsPremium()
							- prpTdangerCoinsDto1.getMiddleCostFee();
				}
			}
		} else {
			dblBaseAmount = prpTdangerUnitDto.getAmount();
			dblBasePremium = prpTdangerUnitDto.getPremium()
					- prpTdangerUnitDto.getDisFee();
		}

		// 获取合同再保险的信息数据
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		// 判断该合同下，有没有该危险单位的风险
		riskCode = prpTdangerUnitDto.getRiskCode(); // 险种
		if (prpTdangerUnitDto.getZHflag().equals("1")) {
			riskCode = prpTdangerUnitDto.getDumriskcode();
		}
		itemKind = prpTdangerUnitDto.getItemKind(); // 条款类别
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		String businessType = prpTdangerUnitDto.getBusinessType();

		// 1. 再保风险种类
		ArrayList arrSectionList = new ArrayList();
		strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo) + "' and RiskCode = '" + escapeSqlLiteral(riskCode) + "' "+"and (businesstype = '"+ escapeSqlLiteral(businessType) +"' or businesstype = '99' )";
		arrSectionList = (ArrayList) dbFhRisk
				.findByConditions(strCondition);
		if (arrSectionList.size() > 0) {
			fhRiskDto = ((FhRiskDto) arrSectionList.get(0));
			sectionNo = fhRiskDto.getSectionNo();
			// 2.根据标的查询是否为特约再保项目
			exItemFlag = prpTdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
		} 
		else{
			return;
		}

		if (!exItemFlag.equals("0")) { // 标志为0时不处理,直接返回
			// -----------------------------取得再保分保条款信息------------------------------------
			fhSectionDto = dbFhSection.findByPrimaryKey(
					treatyNo, sectionNo);
			dblQuotaShareRate = fhSectionDto.getReinsureRate(); // 取分保成数
			dblQuotaCommRate = fhTreatyDto.getCommRate();
			calculateBase = fhTreatyDto.getCalculateBase(); // 获得合同的计算基数
			if (calculateBase.equals("0")) {
				treatyCurrency = fhSectionDto.getCurrency(); // 获得分保条款的币别
				lowerLimitValue = fhSectionDto.getLowerLimitValue(); // 获得起赔额
				limitValue = fhSectionDto.getLimitValue(); // 获得超赔标准
				String overRetenFlag = fhSectionDto.getOverRetenFlag(); // 获得超赔限额:1-- 选用自留额，0--按超赔里额

				// 超额判断 1:超额判断，0：一般分保
				FhLimitDto fhLimitDto = null;
				BLFhLimitAction blFhLimitAction = new BLFhLimitAction();
				if ("1".equals(overRetenFlag)) {
					// When the section uses the retention value as its limit, a unit whose amount
					// exceeds that value is skipped entirely. Otherwise the retention value
					// replaces the section limit.
					if (dblBaseAmount > prpTdangerUnitDto.getRetentionValue())
						return;
					limitValue = prpTdangerUnitDto.getRetentionValue();

					// 超额需要判断合同的累计最高限额
					fhLimitDto = blFhLimitAction.getFhLimitDto(dbManager,
							treatyNo, "");
				}

				// Both limits are in the section's currency. They are converted into the unit's
				// currency at the exchange rate for the policy start date, then rounded to two
				// decimals.
				if (!treatyCurrency.equals(currency)) { // 超赔标准不等于标的币别,币别转换
					// 汇率
					exchRate = BLPubRateAction.getExchangeRate(dbManager,
							treatyCurrency, // 分保条款的币别
							currency, // 标的币别
							prpTmainDto.getStartDate()); // 起保日期

					lowerLimitValue = Double.parseDouble(idecimalFormat
							.format((lowerLimitValue * exchRate)));
					limitValue = Double.parseDouble(idecimalFormat
							.format((limitValue * exchRate)));
				}
				// 判断超额起赔额(lowerLimitValue为0时，不判断)
				if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue)
					return;

				// 非0共保标志时按合同的共保限额比例调整限额
				double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				String coinsFlag = prpTmainDto.getCoinsFlag();// 共保标志
				// Any coinsurance flag other than "0" scales the limit. For example, a limit of
				// 1,000,000 at a rate of 60 becomes 600,000.
				if (!"0".equals(coinsFlag)) {
					limitValue = (limitValue * coinsLimitRate) / 100;
				}
				
				// The ceded amount is capped at the share of the limit whenever remaining
				// retention exceeds that limit. The share rate is then restated against the whole
				// base. For example, a limit of 600,000 at 50% cedes 300000.00; on a base of
				// 2,000,000 that becomes 15.000000%, and a premium of 40,000 cedes 6000.00.
				if (m_dblRetenAmount > limitValue) {
					dblQuotaReAmount = Double.parseDouble(idecimalFormat
							.format((limitValue * dblQuotaShareRate / 100)));
					dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
							.format((dblQuotaReAmount / dblBaseAmount * 100)));
				} else
					dblQuotaReAmount = Double.parseDouble(idecimalFormat
							.format((m_dblRetenAmount * dblQuotaShareRate / 100)));
				// dblBaseAmount must be nonzero here, otherwise the ratio is not a finite number.
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format((dblQuotaReAmount / dblBaseAmount * 100)));
				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format((dblBasePremium * dblQuotaShareRate / 100)));

				// 超额需要判断合同的累计最高限额
				if (fhLimitDto != null && !"".equals(fhLimitDto.getTreatyNo())) {
					if ("1".equals(fhLimitDto.getLimitControlFlag())
							&& ((fhLimitDto.getLimitValue() + dblQuotaReAmount) > fhLimitDto
									.getUpperLimitValue())) {
						return;
					}
					fhLimitDto
							.setLimitValue((fhLimitDto.getLimitValue() + dblQuotaReAmount));
					blFhLimitAction.update(dbManager, fhLimitDto);
				}

				// 初始化合同分保表的自留成数、保费、金额标志--数量分保用
				if (firstEnterQuotaShare == true) {
					m_dblMuchRetenAmount = m_dblRetenAmount;
					m_dblMuchRetenPremium = m_dblRetenPremium;
					m_dblMuchRetenShare = m_dblRetenShare;
					firstEnterQuotaShare = false;
				}

				// 计算数量合同后的自留金额/保费/成数
				m_dblMuchRetenAmount = (m_dblMuchRetenAmount - dblQuotaReAmount);
				m_dblMuchRetenPremium = (m_dblMuchRetenPremium - dblQuotaRePremium);
				m_dblMuchRetenShare = (m_dblMuchRetenShare - dblQuotaShareRate);
			}
			else {
				// 上一层分出后（溢额）的保额为0,则不处理
				if (m_dblOverRetenAmount == 0)
					return;
				// 有分出，则按溢额的保额、保费进行计算
				dblQuotaReAmount = Double.parseDouble(idecimalFormat
						.format((m_dblOverRetenAmount * dblQuotaShareRate / 100)));
				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format((m_dblOverRetenPremium * dblQuotaShareRate / 100)));

				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format((dblQuotaReAmount / dblBaseAmount * 100)));

				// The first entry seeds the surplus totals. This uses the same flag as the limit
				// branch, so whichever branch runs first consumes it.
				if (firstEnterQuotaShare == true) {
					m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
					m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
					m_dblMuchOverRetenShare = m_dblOverRetenShare;
					firstEnterQuotaShare = false;
				}
				m_dblMuchOverRetenAmount = (m_dblMuchOverRetenAmount - dblQuotaReAmount);
				m_dblMuchOverRetenPremium = (m_dblMuchOverRetenPremium - dblQuotaRePremium);
				m_dblMuchOverRetenShare = (m_dblMuchOverRetenShare - dblQuotaShareRate);

				// 自留的保额/保费/成数数据处理（为临分用）
				m_dblRetenAmount = m_dblRetenAmount - 0;
				m_dblRetenPremium = m_dblRetenPremium - 0;
				m_dblRetenShare = m_dblRetenShare - 0;
			}

			// 计算自留额/保费/成数:为接口写统计载荷用换算
			m_dblAppendRetentionAmount = (m_dblAppendRetentionAmount - Str
					.round(dblQuotaReAmount, 2));
			m_dblAppendRetentionPremium = (m_dblAppendRetentionPremium - Str
					.round(dblQuotaRePremium, 2));
			m_dblAppendRetentionShare = (m_dblAppendRetentionShare - Str.round(
					dblQuotaShareRate, 6));

			// Commission uses the final rounded premium, so it follows any capping done above.
			dblQuotaCommission = Double.parseDouble(idecimalFormat
					.format(dblQuotaRePremium * dblQuotaCommRate / 100));

			// 2.1 记在合同分保信息表中
			prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo()); // 投保单号
			prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo()); // 标的号
			prpTreinsShareDto.setSerialNo(serialNoShare++); // 序号
			prpTreinsShareDto.setReinsMode("2" + treatyType); // 分保方式
			prpTreinsShareDto.setTreatyNo(treatyNo); // 合同号
			prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 合同再保险编号
			prpTreinsShareDto.setSectionNo(sectionNo); // 分保条款
			prpTreinsShareDto.setShareRate(dblQuotaShareRate); // 分保成数
			prpTreinsShareDto.setCurrency(currency); // 币别
			prpTreinsShareDto.setAmount(dblQuotaReAmount); // 再保险额
			prpTreinsShareDto.setPremium(dblQuotaRePremium); // 分保保费
			prpTreinsShareDto.setCommRate(dblQuotaCommRate); // 分保手续费率
			prpTreinsShareDto.setCommission(dblQuotaCommission); // 手续费金额
			prpTreinsShareDto.setCurrencyFlag("0"); // 币别标志=0,表示币别与原币别一致
			prpTreinsShareDto.setRemarks(""); // 备注
			prpTreinsShareDto.setFlag("00"); // 状态标志

			// 2.2 记入合同分保试算表中
			prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo()); // 投保单号
			prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo()); // 标的号
			prpTreinstrialDto.setSerialNo(serialNotrial++); // 序号
			prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc()); // 标的名称说明
			prpTreinstrialDto.setReinsMode("2" + treatyType); // 分保方式
			prpTreinstrialDto.setTreatyNo(treatyNo); // 合同号
			prpTreinstrialDto.setSectionNo(sectionNo); // 分保条款
			prpTreinstrialDto.setShareRate(dblQuotaShareRate); // 分保成数
			prpTreinstrialDto.setCurrency(currency); // 币别
			prpTreinstrialDto.setAmount(dblQuotaReAmount); // 再保险额
			prpTreinstrialDto.setPremium(dblQuotaRePremium); // 分保保费
			prpTreinstrialDto.setCommission(dblQuotaCommission); // 手续费金额
			prpTreinstrialDto.setFlag("00"); // 状态标志

			// 对合同分保信息表、合同分保试算表中记入纪录
			dbPrpTreinstrial.insert(prpTreinstrialDto);
			dbPrpTreinsShare.insert(prpTreinsShareDto);
		}
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String escapeSqlLiteral(String value) {
		// A null input is returned as null. Each single quote is doubled so it stays inside the
		// SQL string literal.
		if (value == null) {
			return null;
		}
		return value.replaceAll("'", "''");
	}

}
