package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Stateful across calls. The serial counters and the retention fields below are shared by every
 * danger unit processed with one instance, so use one instance per calculation run.
 */
public class BLReinsDutyPTrialMuchAction{
	/**
	 * 保费、保额分摊小数点位数
	 */
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");

	/**
	 * 分出业务分保费用序号
	 */
	int serialNoShare = 0;

	/**
	 * 试算纪录序号
	 */
	int serialNotrial = 0;

	/**
	 * 所有标的共用
	 */
	double m_dblMuchRetenLimitAmount = 0; // 累进责任自留限额--扣减方式
	double m_dblMuchRetenAmount = 0; // 累进责任自留额--扣减方式
	double m_dblMuchRetenPremium = 0; // 累进责任自留保费--扣减方式
	double m_dblMuchRetenShare = 100; // 累进责任自留比例--扣减方式
	double m_dblAppendRetentionLimitAmount = 0; // 溢额自留限额--扣减方式
	double m_dblAppendRetentionAmount = 0; // 溢额自留额--扣减方式
	double m_dblAppendRetentionPremium = 0; // 溢额自留保费--扣减方式
	double m_dblAppendRetentionShare = 0; // 溢额自留比例--扣减方式


	/**
	 * 对标的做特殊临分分保计算，生成试算纪录及分保份额纪录
	 */
	public void SpecialShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		String fhReinsCode = "";
		String fhReinsName = "";

		// 试算纪录
		double dblSpecialReLimitAmount = 0;
		double dblSpecialReAmount = 0;
		double dblSpecialRePremium = 0;
		double dblSpecialShareRate = 0;
		double dblSpecialCommission = 0;

		String endorseNo = "";
		String policyNo = "";
		String specialFlag = "";
		double specialShare = 0;
		String currency = ""; // 币别

		double dblBaseAmount = 0; // 分保保额
		double dblBaseLimitAmount = 0; // 分保限额
		double dblBasePremium = 0; // 分保保费
		double dblCommissionReceiver = 0;

		double dblReLimitAmountReceiver = 0;
		double dblReAmountReceiver = 0;
		double dblRePremiumReceiver = 0;

		double reinsShareRate = 0; // 再保比例
		double reinsCommRate = 0; // 再保佣金比例
		double taxRate = 0; // 再保税金比例
		double othRate = 0; // 再保其他费用比例
		double disFeeRate = 0; // 保费折扣费率

		String sCurrency = "";
		double sAmount = 0;
		double sPremium = 0;
		int dangerNo = 0;

		double exchRate = 0;

		ArrayList result = new ArrayList();
		String enquiryNo = ""; // 询价单号

		String strCondition = "";

		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();

		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();

		DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
		PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();

		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		// 初始化基础数据
		currency = prpPdangerUnitDto.getCurrency();
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()
				+ prpPdangerUnitDto.getChgLimitAmount(); // 分保限额
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount(); // 分保保额
		// The base premium is net of both the original and the endorsement discount fee, while
		// amount and limit are gross plus change.
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium() -
				prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
		dangerNo = prpPdangerUnitDto.getDangerNo();
		disFeeRate = prpPmainDto.getDisRate1();

		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		strCondition = " endorseNo = '" + quoteLiteral(endorseNo)
				+ "' and enquirytype in('E')  " + " and dangerNo='" + dangerNo
				+ "'";
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		if (result.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			specialFlag = feoEnquiryDto.getSpecialFacFlag();
			if (specialFlag.equals("1")) { // 存在标的特殊因子
				// 特殊比例计算
				specialShare = feoEnquiryDto.getSpecialFacShare(); // 特殊临分份额
				dblSpecialShareRate = specialShare;
				// The special share is a percentage. For example, a limit of 1,000,000 at share 30
				// gives 300000.00.
				dblSpecialReLimitAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseLimitAmount * specialShare / 100));
				dblSpecialReAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseAmount * specialShare / 100));
				dblSpecialRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * specialShare / 100));
				prpPreinsTrialDto.setEndorseNo(endorseNo);
				prpPreinsTrialDto.setPolicyNo(policyNo);
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				// Post-increment, so the first trial row gets serial 0.
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto
						.getDangerDesc());
				// The reinsurance mode is "3" followed by the treaty type. The trial row and all
				// share rows use the same value so they stay linked.
				prpPreinsTrialDto.setReinsMode("3" + treatyType);
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setShareRate(dblSpecialShareRate);
				prpPreinsTrialDto.setCurrency(currency);
				prpPreinsTrialDto.setAmount(dblSpecialReAmount);
				prpPreinsTrialDto.setLimitamount(dblSpecialReLimitAmount);
				prpPreinsTrialDto.setPremium(dblSpecialRePremium);
				prpPreinsTrialDto.setFlag("00");
				// 扣减累进自留比例
				this.m_dblMuchRetenShare = this.m_dblMuchRetenShare
						- dblSpecialShareRate;
				// 扣减累进自留保额
				this.m_dblMuchRetenAmount = this.m_dblMuchRetenAmount
						- dblSpecialReAmount;
				// 扣减累进自留限额
				this.m_dblMuchRetenLimitAmount = this.m_dblMuchRetenLimitAmount
						- dblSpecialReLimitAmount;
				// 扣减累进自留保费
				this.m_dblMuchRetenPremium = this.m_dblMuchRetenPremium
						- dblSpecialRePremium;
				// 扣减溢额自留限额
				this.m_dblAppendRetentionLimitAmount = this.m_dblAppendRetentionLimitAmount
						- Str.round(dblSpecialReLimitAmount, 2);
				// 扣减溢额自留保额
				this.m_dblAppendRetentionAmount = this.m_dblAppendRetentionAmount
						- Str.round(dblSpecialReAmount, 2);
				// 扣减溢额自留保费
				this.m_dblAppendRetentionPremium = this.m_dblAppendRetentionPremium
						- Str.round(dblSpecialRePremium, 2);
				// 扣减溢额自留比例
				this.m_dblAppendRetentionShare = this.m_dblAppendRetentionShare
						- Str.round(dblSpecialShareRate, 6);

				// 取出标的币值的特殊临分再保人(FacFlag=1 临分, CurrencyFlag=0 标的币值)
				strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' "
						+ "And FacFlag = '1' " + "And CurrencyFlag ='0' ";

				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);
				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
				// 初始化变量
				dblCommissionReceiver = 0;
				dblReLimitAmountReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;

				reinsShareRate = 0; // 再保比例
				reinsCommRate = 0; // 再保佣金比例
				taxRate = 0; // 再保税金比例
				othRate = 0; // 再保其他费用比例

				// Original-currency receivers: one share row per receiver, with amounts in the
				// danger unit's currency. An empty result adds no rows, but the trial row is still
				// inserted.
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					reinsShareRate = feoReinsReceiveDto.getShareRate(); // 再保比例
					reinsCommRate = feoReinsReceiveDto.getCommRate(); // 再保佣金比例
					taxRate = feoReinsReceiveDto.getTaxRate(); // 再保税金比例
					othRate = feoReinsReceiveDto.getOthRate(); // 再保其他费用比例

					dblReLimitAmountReceiver = Double
							.parseDouble(idecimalFormat
									.format(dblBaseLimitAmount * reinsShareRate
											/ 100));
					dblReAmountReceiver = Double.parseDouble(idecimalFormat
							.format(dblBaseAmount * reinsShareRate / 100));
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat
							.format(dblBasePremium * reinsShareRate / 100));
					// Commission is computed on the already rounded receiver premium. For example,
					// premium 1234.57 at 10 gives 123.46.
					dblCommissionReceiver = Double.parseDouble(idecimalFormat
							.format(dblRePremiumReceiver * reinsCommRate / 100));

					// 临分计算用的是标的币种
					prpPreinsShareDto = new PrpPreinsShareDto();
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setPolicyNo(policyNo);
					prpPreinsShareDto.setDangerNo(prpPdangerUnitDto
							.getDangerNo());
					prpPreinsShareDto.setSerialNo(serialNoShare++);
					prpPreinsShareDto.setReinsMode("3" + treatyType);
					prpPreinsShareDto.setTreatyNo(treatyNo);
					prpPreinsShareDto.setRefNo("");
					prpPreinsShareDto.setSectionNo("");
					prpPreinsShareDto.setReinsType(feoReinsReceiveDto
							.getReinsType());
					prpPreinsShareDto.setReinsNo(feoReinsReceiveDto
							.getSerialNo());
					prpPreinsShareDto.setReinsCode(feoReinsReceiveDto
							.getReinsCode());
					prpPreinsShareDto.setReinsName(feoReinsReceiveDto
							.getReinsName());
					prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto
							.getFinalReinsCode());
					prpPreinsShareDto.setFReinsName(feoReinsReceiveDto
							.getFinalReinsName());
					prpPreinsShareDto.setShareRate(reinsShareRate);
					prpPreinsShareDto.setCurrency(currency);
					prpPreinsShareDto.setAmount(dblReAmountReceiver);
					prpPreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
					prpPreinsShareDto.setPremium(dblRePremiumReceiver);
					prpPreinsShareDto.setCommRate(reinsCommRate);
					prpPreinsShareDto.setCommission(dblCommissionReceiver);
					prpPreinsShareDto.setTaxRate(feoReinsReceiveDto
							.getTaxRate());
					prpPreinsShareDto.setOthRate(feoReinsReceiveDto
							.getOthRate());
					prpPreinsShareDto.setFacFlag(feoReinsReceiveDto
							.getFacFlag());
					prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
							.getCurrencyFlag());
					prpPreinsShareDto.setRemarks("");
					prpPreinsShareDto.setFlag("00");

					// The commission total is kept in the danger unit's currency and ends up on
					// the trial row.
					dblSpecialCommission = dblSpecialCommission
							+ dblCommissionReceiver;
					SpecialShareList.add(prpPreinsShareDto);
				}

				// 取出再保币值的特殊临分再保人(FacFlag=1 临分, CurrencyFlag=1 再保币值)
				strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' "
						+ "And FacFlag = '1' " + "And CurrencyFlag ='1' ";
				ArrayList dangerTotList = new ArrayList();
				reinsReceiverList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);

				// 初始化变量
				dblCommissionReceiver = 0;
				dblReLimitAmountReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				reinsShareRate = 0; // 再保比例
				reinsCommRate = 0; // 再保佣金比例
				taxRate = 0; // 再保税金比例
				othRate = 0; // 再保其他费用比例

				// 有 再保币值再保项目 则提取数据
				if (reinsReceiverList.size() > 0) {
					strCondition = " endorseNo = '" + quoteLiteral(endorseNo)
							+ "' AND dangerNo = " + dangerNo;
					dangerTotList = (ArrayList) dbPrpPdangerTot
							.findByConditions(strCondition);
				}

				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					reinsShareRate = feoReinsReceiveDto.getShareRate(); // 再保比例
					reinsCommRate = feoReinsReceiveDto.getCommRate(); // 再保佣金比例
					taxRate = feoReinsReceiveDto.getTaxRate(); // 再保税金比例
					othRate = feoReinsReceiveDto.getOthRate(); // 再保其他费用比例

					// Produces one share row per receiver and per currency line, so rows =
					// receivers × total rows.
					for (int j = 0; j < dangerTotList.size(); j++) {// 指定标的总表 下所有的分项表数据
						prpPdangerTotDto = (PrpPdangerTotDto) dangerTotList
								.get(j);
						sCurrency = prpPdangerTotDto.getSCurrency();
						sAmount = prpPdangerTotDto.getAmount()
								+ prpPdangerTotDto.getChgAmount(); // 标的保额
						// 折扣费率只作用于批改保费部分
						sPremium = Double.parseDouble(idecimalFormat
								.format(prpPdangerTotDto.getPremium() + prpPdangerTotDto
										.getChgPremium()
										* (100 - disFeeRate) / 100));

						// The limit always comes from the danger unit's base limit in its own
						// currency. Amount and premium come from this currency line.
						dblReLimitAmountReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblBaseLimitAmount * reinsShareRate
												/ 100));
						dblReAmountReceiver = Double
								.parseDouble(idecimalFormat.format(sAmount
										* reinsShareRate / 100));
						dblRePremiumReceiver = Double
								.parseDouble(idecimalFormat.format(sPremium
										* reinsShareRate / 100));
						dblCommissionReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblRePremiumReceiver
												* reinsCommRate / 100));

						prpPreinsShareDto = new PrpPreinsShareDto();
						prpPreinsShareDto.setEndorseNo(endorseNo);
						prpPreinsShareDto.setPolicyNo(policyNo);
						prpPreinsShareDto.setDangerNo(prpPdangerUnitDto
								.getDangerNo());
						prpPreinsShareDto.setSerialNo(serialNoShare++);
						prpPreinsShareDto.setReinsMode("3" + treatyType);
						prpPreinsShareDto.setTreatyNo(treatyNo);
						prpPreinsShareDto.setRefNo("");
						prpPreinsShareDto.setSectionNo("");
						prpPreinsShareDto.setReinsNo(feoReinsReceiveDto
								.getSerialNo());
						prpPreinsShareDto.setReinsType(feoReinsReceiveDto
								.getReinsType());
						prpPreinsShareDto.setReinsCode(feoReinsReceiveDto
								.getReinsCode());
						prpPreinsShareDto.setReinsName(feoReinsReceiveDto
								.getReinsName());
						prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto
								.getFinalReinsCode());
						prpPreinsShareDto.setFReinsName(feoReinsReceiveDto
								.getFinalReinsName());
						prpPreinsShareDto.setShareRate(reinsShareRate);
						prpPreinsShareDto.setCurrency(sCurrency);
						prpPreinsShareDto.setAmount(dblReAmountReceiver);
						prpPreinsShareDto
								.setLimitAmount(dblReLimitAmountReceiver);
						prpPreinsShareDto.setPremium(dblRePremiumReceiver);
						prpPreinsShareDto.setCommRate(reinsCommRate);
						prpPreinsShareDto.setCommission(dblCommissionReceiver);
						prpPreinsShareDto.setTaxRate(feoReinsReceiveDto
								.getTaxRate());
						prpPreinsShareDto.setOthRate(feoReinsReceiveDto
								.getOthRate());
						prpPreinsShareDto.setFacFlag(feoReinsReceiveDto
								.getFacFlag());
						prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
								.getCurrencyFlag());
						prpPreinsShareDto.setRemarks("");
						prpPreinsShareDto.setFlag("00");

						// 佣金统一折算为标的币种
						if (sCurrency.equals(currency)) {
							dblSpecialCommission = dblSpecialCommission
									+ dblCommissionReceiver;
						} else {
							// The conversion goes from the line currency to the danger currency at
							// the rate for the policy start date. The converted value is rounded
							// to cents before it is added.
							exchRate = BLPubRateAction.getExchangeRate(
									dbManager, sCurrency, currency, prpPmainDto
											.getStartDate());
							dblCommissionReceiver = Double.parseDouble(idecimalFormat
									.format(dblCommissionReceiver * exchRate));
							dblSpecialCommission = dblSpecialCommission
									+ dblCommissionReceiver;
						}

						SpecialShareList.add(prpPreinsShareDto);
					} // end dangerTotList
				} // end reinsReceiverList
				// The trial row is inserted only after both loops, because its commission is the
				// sum over all share rows. The trial row goes in before its share rows.
				prpPreinsTrialDto.setCommission(dblSpecialCommission);
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				dbPrpPreinsShare.insertAll(SpecialShareList);
			}
		}

	}

	/**
	 * 将字符串值转义为SQL字符串常量内容(单引号加倍)
	 */
	private static String quoteLiteral(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal. For example,
		// O'K becomes O''K. Null is returned as null.
		return value == null ? null : value.replaceAll("'", "''");
	}



}
