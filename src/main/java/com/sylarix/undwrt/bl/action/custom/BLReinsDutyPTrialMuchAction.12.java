package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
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
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Splits one danger unit's remaining sum insured among retention, treaty quota share and
 * proportional cession. The m_ fields hold running state between calls, so one instance must serve
 * a single danger unit in call order.
 */
public class BLReinsDutyPTrialMuchAction {

	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	double m_dblRetenAmount = 0; // 比例剩余保额
	double m_dblRetenPremium = 0; // 比例剩余保费

	double m_dblRetenShare = 100;

	double m_dblTreatyRetenAmount = 0; // 合约自留额部分
	double m_dblTreatyRetenPremium = 0; // 合约自留保费部分
	double m_dblTreatyRetenShare = 0; // 合约自留比例部分
	double m_dblOverRetenAmount = 0; // 合约分出额部分
	double m_dblOverRetenPremium = 0; // 合约分出保费部分
	double m_dblOverRetenShare = 0; // 合约分出比例部分

	int serialNoShare = 0;
	int serialNotrial = 0;

	// 比例临分
	public void CommixShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;

		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();

		PrpPheadDto prpPheadDto = new PrpPheadDto();

		FhTreatyDto fhTreatyDto = null;

		String strCondition = "";

		double dblOverReAmount = 0; // 该危险单位分出的保额
		double dblOverRePremium = 0; // 该危险单位分出的保费
		double dblOverShareRate = 0; // 该危险单位分出的比例
		double dblOverCommRate = 0; // 分保手续费率
		double dblOverCommission = 0; // 分保佣金

		double retentionValue = 0; // 比例自留额
		String retCurrency = "";
		String riskCode = "";
		String currency = "";

		double dblBaseAmount = 0; // 最大的基础保额
		double dblBasePremium = 0; // 最大的基础保费

		double limitValue = 0; // 比例限额
		double lines = 0; // 线

		double treatyRetentionValue = 0; // 部门分保限额
		double coinsLimitRate = 0; // 共保分出分保比例
		double partLimitRate = 0; // 合作分出分保比例
		double inLimitRate = 0; // 中介业务分出分保比例

		int itemCount = 0;

		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String endorseNo = "";
		String policyNo = "";

		double dblOverRetenAmount = 0; // 最大的自留保额
		double dblOverRetenPremium = 0; // 最大的自留保费
		double dblOverRetenShareRate = 0; // 最大的自留比例

		ArrayList arrayList = new ArrayList();
		String strUwYear = "";
		String treatyCurrency = "";
		double exchRate = 0;
		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();

		// 获取参数
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();
		DateTime.intervalDay(validDate, 0, startDate, 0);
		DateTime.intervalDay(endDate, 0, validDate, 0);

		double dblQuotaReAmount = 0;
		double dblQuotaRePremium = 0;
		double dblQuotaShareRate = 0;
		// 业务年度
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();// 这个是币别
		// The base amount and premium include endorsement changes, and the premium is net of both
		// discount fees.
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		retCurrency = prpPdangerUnitDto.getRetCurrency();// 币别
		retentionValue = prpPdangerUnitDto.getRetentionValue();// 自留额

		endorseNo = prpPmainDto.getEndorseNo();
		// 对主体币种和自留额的币别进行比较，如果不一样，将危险单位的自留额换算成主体币种

		if (!retCurrency.equals(currency)) {
			exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency,
					currency, prpPmainDto.getStartDate());
			// 将自留额换算成主体币种
			retentionValue = Double.parseDouble(idecimalFormat
					.format(retentionValue * exchRate));
		}
		// A zero or negative retention after conversion leaves the running state untouched.
		if (retentionValue <= 0) {
			return;
		}

		// 剩余保额在自留额内，全部转为合约分出部分
		if (m_dblRetenAmount <= retentionValue) {

			m_dblOverRetenAmount = m_dblRetenAmount;
			m_dblOverRetenPremium = m_dblRetenPremium;
			m_dblOverRetenShare = m_dblRetenShare;

			m_dblRetenAmount = 0;
			m_dblRetenPremium = 0;
			m_dblRetenShare = 0;

			return;
		}

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		dblOverCommRate = fhTreatyDto.getCommRate();
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		arrayList = new ArrayList();
		// 判断险种是否在主约中
		strCondition = "treatyNo ='"
				+ String.valueOf(treatyNo).replace("'", "''")
				+ "' and RiskCode = '"
				+ String.valueOf(riskCode).replace("'", "''") + "'";
		arrayList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		// 取层号
		if (arrayList.size() > 0) {
			fhRiskDto = (FhRiskDto) arrayList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpPdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1); // 取标志中的第一位表述层内外
			}
			// 判断该危险因子是否在条款内
			if (exItemFlag.equals("0")) {
				return;
			} else {
				fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,
						sectionNo);
				treatyCurrency = fhSectionDto.getCurrency();
				limitValue = fhSectionDto.getLimitValue(); // 比例限额
				lines = fhSectionDto.getLines(); // 线
				treatyRetentionValue = fhSectionDto.getRetentionValue(); // 部门分保限额，每个危险单位的分保限额
				dblQuotaShareRate = fhSectionDto.getReinsureRate(); // 共保合约的比例
				if (!treatyCurrency.equals(currency)) {
					exchRate = BLPubRateAction.getExchangeRate(dbManager,
							treatyCurrency, currency,
							prpPmainDto.getStartDate());
					// 换算限额和部门分保限额
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * exchRate));
					treatyRetentionValue = Double
							.parseDouble(idecimalFormat
									.format(treatyRetentionValue * exchRate));
				}

				// 自留额取比例自留额与部门分保限额的较小值
				if (treatyRetentionValue > 0) {
					if (retentionValue > treatyRetentionValue) {
						retentionValue = treatyRetentionValue;
					}
				}
				// 判断剩余保额是否在自留额内
				if (m_dblRetenAmount <= retentionValue) {
					return;
				}

				// 只有不在自留额内，才有可能有临分的发生

				String coinsFlag = ""; // 共保标识
				String shareHolderFlag = ""; // 合作标识
				String businessFlag = ""; // 业务来源标识
				coinsFlag = prpPmainDto.getCoinsFlag();
				shareHolderFlag = prpPmainDto.getShareHolderFlag();
				businessFlag = prpPmainDto.getBusinessFlag();

				partLimitRate = fhTreatyDto.getPartLimitRate();
				coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				inLimitRate = fhTreatyDto.getInLimitRate();
				// The surplus capacity is retention times lines. Example: 300,000 by 4 lines gives
				// 1,200,000 before the rate and limit caps.
				dblOverReAmount = Double
						.parseDouble(idecimalFormat.format(retentionValue
								* lines));

				// The cooperation rate takes precedence. The coinsurance rate is also applied only
				// when coinsFlag is "2"; without cooperation, coinsFlag "1" or "2" applies it
				// alone.
				if (shareHolderFlag.equals("1")) {

					dblOverReAmount = Double.parseDouble(idecimalFormat
							.format(dblOverReAmount * partLimitRate / 100));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * partLimitRate / 100));
					if (coinsFlag.equals("2")) {
						dblOverReAmount = Double
								.parseDouble(idecimalFormat
										.format(dblOverReAmount
												* coinsLimitRate / 100));
						limitValue = Double
								.parseDouble(idecimalFormat.format(limitValue
										* coinsLimitRate / 100));
					}
				} else if (coinsFlag.equals("2") || coinsFlag.equals("1")) {

					dblOverReAmount = Double.parseDouble(idecimalFormat
							.format(dblOverReAmount * coinsLimitRate / 100));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * coinsLimitRate / 100));
				}

				// The intermediary rate is applied on top of any cooperation or coinsurance
				// reduction, and the same reduction is applied to the limit.
				if (prpPmainDto.getBusinessFlag().equals("1")) {

					dblOverReAmount = Double.parseDouble(idecimalFormat
							.format(dblOverReAmount * inLimitRate / 100));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * inLimitRate / 100));
				}

				// The reduced limit caps the ceded amount before the remaining-amount cap is
				// applied.
				if (dblOverReAmount > limitValue) {
					dblOverReAmount = limitValue;
				}
				// 分出保额不超过剩余保额减去自留额
				if (dblOverReAmount > m_dblRetenAmount - retentionValue) {
					// Caps the ceded amount at what exceeds retention, so the retained slice stays
					// whole. Example: remaining 800,000 with retention 300,000 gives a cap of
					// 500,000.
					dblOverReAmount = m_dblRetenAmount - retentionValue;
				}
				// 分出保额加上共保合约的保额
				dblQuotaReAmount = Double.parseDouble(idecimalFormat
						.format(retentionValue * dblQuotaShareRate / 100));
				// Quota share is taken out of the retention, not out of the surplus. Example:
				// retention 300,000 at a 20 rate gives 60,000 quota, so 560,000 is ceded and
				// 240,000 is retained.
				dblOverReAmount = dblOverReAmount + dblQuotaReAmount;

				// 分出比例（算出来已经含共保部分）
				dblOverShareRate = Double.parseDouble(idecimalFormatSix
						.format(dblOverReAmount / dblBaseAmount * 100));
				// 分出保费，分出比例已含共保部分
				dblOverRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * dblOverShareRate / 100));
				// 分出手续费
				dblOverCommission = Double.parseDouble(idecimalFormat
						.format(dblOverRePremium * dblOverCommRate / 100));
				// 剩余保额
				retentionValue = retentionValue - dblQuotaReAmount;

				// 自留比例在分出去了共保部分，才是单纯剩下的比例
				dblOverRetenShareRate = Double
						.parseDouble(idecimalFormatSix.format(retentionValue
								/ dblBaseAmount * 100));
				dblOverRetenAmount = retentionValue;
				dblOverRetenPremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * dblOverRetenShareRate / 100));
				// 部门自留额、自留保费、自留比例（不含共保）
				m_dblTreatyRetenAmount = retentionValue;
				m_dblTreatyRetenPremium = dblOverRetenPremium;
				m_dblTreatyRetenShare = dblOverRetenShareRate;
				// 写入分保明细表
				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto.setEndorseNo(endorseNo);
				prpPreinsShareDto.setPolicyNo(policyNo);
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				// Serial numbers are counters kept on the instance, so they only stay unique
				// within this object's lifetime.
				prpPreinsShareDto.setSerialNo(serialNoShare++);
				prpPreinsShareDto.setReinsMode("2" + treatyType);// 合约类型
				prpPreinsShareDto.setTreatyNo(treatyNo);
				prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
				prpPreinsShareDto.setSectionNo(sectionNo);
				prpPreinsShareDto.setShareRate(dblOverShareRate);
				prpPreinsShareDto.setCurrency(currency);
				prpPreinsShareDto.setAmount(dblOverReAmount);
				prpPreinsShareDto.setPremium(dblOverRePremium);
				prpPreinsShareDto.setCommRate(dblOverCommRate);
				prpPreinsShareDto.setCommission(dblOverCommission);
				prpPreinsShareDto.setCurrencyFlag("0");
				prpPreinsShareDto.setRemarks("");
				prpPreinsShareDto.setFlag("00");

				// 写入试算明细表
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				prpPreinsTrialDto.setEndorseNo(endorseNo);
				prpPreinsTrialDto.setPolicyNo(policyNo);
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto
						.getDangerDesc());
				prpPreinsTrialDto.setReinsMode("2" + treatyType);// 合约类型
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setSectionNo(sectionNo);
				prpPreinsTrialDto.setShareRate(dblOverShareRate);
				prpPreinsTrialDto.setCurrency(currency);
				prpPreinsTrialDto.setAmount(dblOverReAmount);
				prpPreinsTrialDto.setPremium(dblOverRePremium);
				prpPreinsTrialDto.setCommission(dblOverCommission);
				prpPreinsTrialDto.setFlag("00");

				// The trial and share rows are written through the caller's DBManager, so they
				// commit or roll back with the caller's work.
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				dbPrpPreinsShare.insert(prpPreinsShareDto);

				// 剩余保额
				m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount
						- dblOverRetenAmount;

				// 剩余保费
				m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium
						- dblOverRetenPremium;

				// 剩余比例
				m_dblRetenShare = m_dblRetenShare - dblOverShareRate
						- dblOverRetenShareRate;
			}
		}
	}
}
