package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BLReinsDutyTrialMuchAction {
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");

	int serialNoShare = 0; // PrpTreinsShare的SerialNo

	int serialNotrial = 0; // PrpTreinstrial的SerialNo

	// 保单至临分前剩余保险金额限额
	double m_dblMuchRetenLimitAmount = 0;

	// 保单至临分前剩余保险金额
	double m_dblMuchRetenAmount = 0;

	// 保单至临分前剩余保费
	double m_dblMuchRetenPremium = 0;

	// 保单至临分前剩余自留比例
	double m_dblMuchRetenShare = 100;

	// 分赔款/保费后剩余的保险金额限额
	double m_dblAppendRetentionLimitAmount = 0;

	// 分摊保费/赔款后剩余保额
	double m_dblAppendRetentionAmount = 0;

	// 分摊保费/赔款后剩余保费
	double m_dblAppendRetentionPremium = 0;

	// 分摊保费/赔款后剩余自留比例
	double m_dblAppendRetentionShare = 0;

	/**
	 * 临分处理：按询价单的临分比例生成分保试算记录及各分入人的分保记录
	 * 
	 * @param prpTmainDto
	 *            PrpTmainDto
	 * @param prpTdangerUnitDto
	 *            PrpTdangerUnitDto
	 * @param treatyNo
	 *            String
	 * @param treatyType
	 *            String
	 * @param dbManager
	 *            DBManager
	 * @throws Exception
	 */
	public void Facultative(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		// 用于生成账单所需变量

		// 临分代码
		String fhReinsCode = "";

		// 临分代码英文名称
		String fhReinsName = "";

		// 临分责任限额
		double dblFacReLimitAmount = 0;

		// 临分保额
		double dblFacReAmount = 0;

		// 临分保费
		double dblFacRePremium = 0;

		// 临分比例
		double dblFacShareRate = 0;

		// 临分手续费(对分入人)
		double dblFacCommission = 0;

		// 计算再保账单需要的变量
		// 保单号
		String proposalNo = "";

		// 是否临分(1-是，0-否)
		String facFlag = "";

		// 临分比例
		double facShare = 0;

		// 合约分保币别
		String currency = "";

		// 原币责任限额
		double dblBaseLimitAmount = 0;

		// 原币保额
		double dblBaseAmount = 0;

		// 原币保费
		double dblBasePremium = 0;

		// 再保受托保费手续费
		double dblCommissionReceiver = 0;

		// 再保受托保额
		double dblReAmountReceiver = 0;

		// 再保受托责任限额
		double dblReLimitAmountReceiver = 0;

		// 再保受托保费
		double dblRePremiumReceiver = 0;

		// 分保比例
		double reinsShareRate = 0;

		// 手续费率
		double reinsCommRate = 0;

		// 营业费率
		double taxRate = 0;

		// 其它税率
		double othRate = 0;

		// 折标系数转换处理
		// 保单折标系数
		double disFeeRate = 0;

		// 特殊币种分保金额
		// 特殊币种（列表）
		String sCurrency = "";

		// 特殊币种（列表）
		double sLimitAmount = 0;

		// 特殊币种（列表）
		double sAmount = 0;

		// 特殊币种（列表）
		double sPremium = 0;

		// 关键字
		int dangerNo = 0;

		// 是否存在分保流程记录
		ArrayList lstDept = new ArrayList();

		// 分保要因号
		String enquiryNo = "";

		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);

		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);

		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();

		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

		DBPrpTdangerTot dbPrpTdangerTot = new DBPrpTdangerTot(dbManager);

		PrpTdangerTotDto prpTdangerTotDto = new PrpTdangerTotDto();

		// 用于保存FeoReinsReceive信息
		FeoReinsReceiveDto feoReinsReceiveDto = null;
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);

		new BLPubRateAction();

		// 转换汇率
		double exchRate = 0;

		// 查询FEOENQUIRY的条件
		String strCondition = "";

		proposalNo = prpTmainDto.getProposalNo();
		// 生成账单需要的变量

		BLPrpTdangerCoinsAction dLPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;

		PrpTdangerCoinsDto prpTdangerCoinsDto = null;

		currency = prpTdangerUnitDto.getCurrency();
		dblBaseAmount = prpTdangerUnitDto.getAmount();
		dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
		// The base premium is net of the discount fee. Every receiver premium below is a share of
		// this net figure, not the gross premium.
		dblBasePremium = prpTdangerUnitDto.getPremium()
				- prpTdangerUnitDto.getDisFee();
		dangerNo = prpTdangerUnitDto.getDangerNo();
		disFeeRate = prpTmainDto.getDisRate1();

		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);

		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();

		// 查询条件
		strCondition = " ProposalNo = '" + quoteLiteral(proposalNo) + "'";
		// Enquiries with VerifyFlag 5 are excluded, and only enquiry types T and P for this danger
		// number are considered.
		strCondition += " And VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='"
				+ dangerNo + "'";

		lstDept = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);

		if (lstDept.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) lstDept.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			facFlag = feoEnquiryDto.getFacFlag();

			// Only the first matching enquiry is used; with no match, or FacFlag not "1", nothing
			// is inserted and the retention fields stay unchanged.
			if (facFlag.equals("1")) {
				facShare = feoEnquiryDto.getFacShare();
				dblFacShareRate = facShare;

				// Each amount is rounded to two decimals through the format and parse. Example:
				// limit 1,000,000.00 at facShare 12.5 gives 125000.00.
				dblFacReLimitAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseLimitAmount * facShare / 100));
				dblFacReAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseAmount * facShare / 100));
				dblFacRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * facShare / 100));

				prpTreinstrialDto.setProposalNo(proposalNo);
				prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
				// serialNotrial is post-incremented, so the first trial row gets 0 and numbering
				// carries over between calls on this instance.
				prpTreinstrialDto.setSerialNo(serialNotrial++);
				prpTreinstrialDto
						.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
				// The reins mode is "3" prefixed to the treaty type. The trial row and every share
				// row written in this call carry the same value.
				prpTreinstrialDto.setReinsMode("3" + treatyType);
				prpTreinstrialDto.setTreatyNo(treatyNo);
				prpTreinstrialDto.setShareRate(dblFacShareRate);

				// 再保账单投保币别。
				prpTreinstrialDto.setCurrency(currency);

				// 临分保额
				prpTreinstrialDto.setAmount(dblFacReAmount);

				// 临分限额
				prpTreinstrialDto.setLimitAmount(dblFacReLimitAmount);

				// 临分保费
				prpTreinstrialDto.setPremium(dblFacRePremium);

				prpTreinstrialDto.setFlag("00");

				// ///////////////////////////////添加保单至临分前分保剩余保额/////////////////////////////////////////////
				m_dblMuchRetenLimitAmount -= dblFacReLimitAmount;
				m_dblMuchRetenAmount -= dblFacReAmount;
				m_dblMuchRetenPremium -= dblFacRePremium;
				m_dblMuchRetenShare -= dblFacShareRate;

				// ///////////////////////////////设置分摊保费/保额后剩余的保费/保额/////////////////
				m_dblAppendRetentionLimitAmount -= Str.round(dblFacReLimitAmount,
						2);
				m_dblAppendRetentionAmount -= Str.round(dblFacReAmount, 2);
				m_dblAppendRetentionPremium -= Str.round(dblFacRePremium, 2);
				m_dblAppendRetentionShare -= Str.round(dblFacShareRate, 6);

				/**
				 * 先按原币（CurrencyFlag为0）的分入人计算分保金额，
				 * 再按特殊币种（CurrencyFlag为1）的分入人计算分保金额
				 **/
				strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "'";
				strCondition += " And FacFlag = '0'";
				strCondition += " And CurrencyFlag ='0' ";

				// 查询原币分入人
				ArrayList reinsReceiverList = new ArrayList();
				// Both the original-currency and the special-currency share rows collect in this
				// one list, which is written in a single insertAll at the end.
				ArrayList SpecialShareList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);

				feoReinsReceiveDto = new FeoReinsReceiveDto();

				// The per-receiver accumulators are reset before each receiver loop, so values
				// from an earlier pass cannot leak into a receiver that has no data.
				dblCommissionReceiver = 0; // 手续费分保金额(按特定人)
				dblReAmountReceiver = 0; // 分保保额(按特定人)
				dblReLimitAmountReceiver = 0; // 责任分保保额(按特定人)
				dblRePremiumReceiver = 0; // 保费分保保额(按特定人)
				reinsShareRate = 0; // 分保比例
				reinsCommRate = 0; // 手续费比例
				taxRate = 0; // 营业费率
				othRate = 0; // 其它税率
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);

					// 分保比例
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					// 手续费率
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					// 营业费率
					taxRate = feoReinsReceiveDto.getTaxRate();
					// 其它税率
					othRate = feoReinsReceiveDto.getOthRate();

					// 对特定人按分保比例计分保金额,币别为原币
					dblReLimitAmountReceiver = Double
							.parseDouble(idecimalFormat
									.format((dblBaseLimitAmount
											* reinsShareRate / 100)));
					dblReAmountReceiver = Double.parseDouble(idecimalFormat
							.format(((dblBaseAmount) * reinsShareRate / 100)));
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat
							.format(((dblBasePremium) * reinsShareRate / 100)));
					// Commission is worked out on the already rounded receiver premium. Example:
					// premium 2000.00 at commRate 25 gives 500.00.
					dblCommissionReceiver = Double.parseDouble(idecimalFormat
							.format(dblRePremiumReceiver * reinsCommRate / 100));

					prpTreinsShareDto = new PrpTreinsShareDto();
					prpTreinsShareDto.setProposalNo(proposalNo);
					prpTreinsShareDto.setDangerNo(prpTdangerUnitDto
							.getDangerNo());
					// PrpTreinsShare的SerialNo
					prpTreinsShareDto.setSerialNo(serialNoShare++);
					prpTreinsShareDto.setReinsMode("3" + treatyType);
					prpTreinsShareDto.setTreatyNo(treatyNo);
					prpTreinsShareDto.setRefNo("");
					prpTreinsShareDto.setSectionNo("");
					// 再保公司序号
					prpTreinsShareDto.setReinsNo(feoReinsReceiveDto
							.getSerialNo());
					// 再保类型
					prpTreinsShareDto.setReinsType(feoReinsReceiveDto
							.getReinsType());

					prpTreinsShareDto.setReinsCode(feoReinsReceiveDto
							.getReinsCode());
					prpTreinsShareDto.setReinsName(feoReinsReceiveDto
							.getReinsName());
					prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto
							.getFinalReinsCode());
					prpTreinsShareDto.setFReinsName(feoReinsReceiveDto
							.getFinalReinsName());
					// 分保比例
					prpTreinsShareDto.setShareRate(reinsShareRate);
					// 原币币别
					prpTreinsShareDto.setCurrency(currency);
					// 分保金额（按人）
					prpTreinsShareDto.setAmount(dblReAmountReceiver);
					// 分保责任限额（按人）
					prpTreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
					// 分保保费（按人）
					prpTreinsShareDto.setPremium(dblRePremiumReceiver);
					// 手续费率
					prpTreinsShareDto.setCommRate(reinsCommRate);
					// 手续费
					prpTreinsShareDto.setCommission(dblCommissionReceiver);
					// 营业费率
					prpTreinsShareDto.setTaxRate(feoReinsReceiveDto
							.getTaxRate());
					// 其它税费率
					prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
					// 临分标志
					prpTreinsShareDto.setFacFlag(feoReinsReceiveDto
							.getFacFlag());
					// 本位币摊回标志
					prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
							.getCurrencyFlag());

					prpTreinsShareDto.setRemarks("");
					prpTreinsShareDto.setFlag("00");

					// 计算摊分手续费总和
					dblFacCommission += dblCommissionReceiver;

					SpecialShareList.add(prpTreinsShareDto);
				}

				strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "'";
				strCondition += " And FacFlag = '0'";
				strCondition += " And CurrencyFlag ='1' ";

				// 查询特殊币种
				ArrayList dangerTotList = new ArrayList();
				reinsReceiverList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);

				dblCommissionReceiver = 0; // 手续费分保金额(按特定人)
				dblReLimitAmountReceiver = 0; // 责任分保保额(按特定人)
				dblReAmountReceiver = 0; // 分保保额(按特定人)
				dblRePremiumReceiver = 0; // 保费分保保额(按特定人)
				reinsShareRate = 0; // 分保比例
				reinsCommRate = 0; // 手续费比例
				taxRate = 0; // 营业费率
				othRate = 0; // 其它税率

				// Danger totals are queried only when special-currency receivers exist. Otherwise
				// dangerTotList stays empty and the inner loop does nothing.
				if (reinsReceiverList.size() > 0) {
					strCondition = " ProposalNo = '" + quoteLiteral(proposalNo) + "'";
					strCondition += " AND dangerNo = " + dangerNo;

					dangerTotList = (ArrayList) dbPrpTdangerTot
							.findByConditions(strCondition);
				}

				// Each special-currency receiver gets one share row per danger-total currency row.
				// Two receivers times three currencies gives six rows.
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);

					// 分保比例
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					// 手续费率
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					// 营业费率
					taxRate = feoReinsReceiveDto.getTaxRate();
					// 其它税率
					othRate = feoReinsReceiveDto.getOthRate();

					for (int j = 0; j < dangerTotList.size(); j++) {
						prpTdangerTotDto = (PrpTdangerTotDto) dangerTotList
								.get(j);

						sCurrency = prpTdangerTotDto.getSCurrency();
						sAmount = prpTdangerTotDto.getAmount();
						// The limit comes from the danger unit in the original currency, not from
						// the danger-total row, so it is not converted into sCurrency.
						sLimitAmount = prpTdangerUnitDto.getLimitAmount();
						// 经过折标系数调整
						sPremium = Double.parseDouble(idecimalFormat
								.format((prpTdangerTotDto.getPremium()
										* (100 - disFeeRate) / 100)));

						// 不同币种，摊回比例计算取相应币别的摊回比例
						dblReLimitAmountReceiver = Double
								.parseDouble(idecimalFormat
										.format((sLimitAmount * reinsShareRate / 100)));
						dblReAmountReceiver = Double.parseDouble(idecimalFormat
								.format(((sAmount) * reinsShareRate / 100)));
						dblRePremiumReceiver = Double
								.parseDouble(idecimalFormat
										.format(((sPremium) * reinsShareRate / 100)));
						dblCommissionReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblRePremiumReceiver
												* reinsCommRate / 100));

						prpTreinsShareDto = new PrpTreinsShareDto();
						prpTreinsShareDto.setProposalNo(proposalNo);
						prpTreinsShareDto.setDangerNo(prpTdangerUnitDto
								.getDangerNo());
						prpTreinsShareDto.setSerialNo(serialNoShare++);
						prpTreinsShareDto.setReinsMode("3" + treatyType);
						prpTreinsShareDto.setTreatyNo(treatyNo);
						prpTreinsShareDto.setRefNo("");
						prpTreinsShareDto.setSectionNo("");
						prpTreinsShareDto.setReinsNo(feoReinsReceiveDto
								.getSerialNo());
						prpTreinsShareDto.setReinsType(feoReinsReceiveDto
								.getReinsType());
						prpTreinsShareDto.setReinsCode(feoReinsReceiveDto
								.getReinsCode());
						prpTreinsShareDto.setReinsName(feoReinsReceiveDto
								.getReinsName());
						prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto
								.getFinalReinsCode());
						prpTreinsShareDto.setFReinsName(feoReinsReceiveDto
								.getFinalReinsName());
						prpTreinsShareDto.setShareRate(reinsShareRate);
						prpTreinsShareDto.setCurrency(sCurrency);
						prpTreinsShareDto.setAmount(dblReAmountReceiver);
						prpTreinsShareDto
								.setLimitAmount(dblReLimitAmountReceiver);
						prpTreinsShareDto.setPremium(dblRePremiumReceiver);
						prpTreinsShareDto.setCommRate(reinsCommRate);
						prpTreinsShareDto.setCommission(dblCommissionReceiver);
						prpTreinsShareDto.setTaxRate(feoReinsReceiveDto
								.getTaxRate());
						prpTreinsShareDto.setOthRate(feoReinsReceiveDto
								.getOthRate());
						prpTreinsShareDto.setFacFlag(feoReinsReceiveDto
								.getFacFlag());
						prpTreinsShareDto
								.setCurrencyFlag(feoReinsReceiveDto
										.getCurrencyFlag());
						prpTreinsShareDto.setRemarks("");
						prpTreinsShareDto.setFlag("00");

						// 转换币种
						if (sCurrency.equals(currency)) {
							dblFacCommission += dblCommissionReceiver;
						} else {
							// The exchange rate is taken at the policy start date, converting from
							// sCurrency to the danger unit's currency.
							exchRate = BLPubRateAction.getExchangeRate(dbManager,
									sCurrency, currency, prpTmainDto
											.getStartDate());
							dblCommissionReceiver = Double
									.parseDouble(idecimalFormat
											.format((dblCommissionReceiver * exchRate)));
							dblFacCommission += dblCommissionReceiver;
						}

						SpecialShareList.add(prpTreinsShareDto);
					}
				}

				// The trial row is inserted after the shares are processed, because its commission
				// is the total over all receivers.
				prpTreinstrialDto.setCommission(dblFacCommission);

				// Inserts go through the caller's DBManager. Whether they commit together depends
				// on how the caller manages that transaction.
				dbPrpTreinstrial.insert(prpTreinstrialDto);

				dbPrpTreinsShare.insertAll(SpecialShareList);
			}
		}
	}

	/**
	 * Single quotes are doubled so the value can sit inside a quoted SQL literal in the condition
	 * strings. Null passes through as null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
