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

/**
 * Per-instance running totals: serialNoShare, serialNotrial and the retention fields carry over
 * between Facultative calls, so one instance numbers rows across several danger units and the
 * retention totals are reduced cumulatively.
 */
public class BLReinsTrialMuchAction {
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");

	int serialNoShare = 0;// 再保险险别序号
	int serialNotrial = 0;

	double m_dblMuchRetenAmount = 0; // 每危险单位自留保险金额总计
	double m_dblMuchRetenPremium = 0; // 每危险单位自留保险费总计
	double m_dblMuchRetenShare = 100; // 每危险单位自留比例

	double m_dblAppendRetentionAmount = 0;// 附加追加险自留保险金额总计
	double m_dblAppendRetentionPremium = 0; // 附加追加险自留保险费总计
	double m_dblAppendRetentionShare = 0; // 附加追加险自留比例

	/**
	 * Writes one PrpTreinstrial row and its PrpTreinsShare rows for this danger unit, only when a
	 * matching enquiry exists with FacFlag "1". No enquiry, or any other flag, leaves the tables
	 * and the retention fields untouched.
	 */
	public void Facultative(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		String fhReinsCode = "";
		String fhReinsName = "";

		double dblFacReAmount = 0;
		double dblFacRePremium = 0;
		double dblFacShareRate = 0;
		double dblFacCommission = 0;

		String proposalNo = "";
		String facFlag = "";

		double facShare = 0;

		String currency = "";

		double dblBaseAmount = 0;// 备选的保险金额
		double dblBasePremium = 0;// 备选的保险费

		double dblCommissionReceiver = 0; // 再保险接受人佣金
		double dblReAmountReceiver = 0; // 再保险接受人保险金额
		double dblRePremiumReceiver = 0; // 再保险接受人保险费

		double reinsShareRate = 0; // 再保险人xx分出比例
		double reinsCommRate = 0; // 再保险人xx手续费比例

		double taxRate = 0; // xx税率
		double othRate = 0; // 其他比例

		double disFeeRate = 0;

		String sCurrency = "";
		double sAmount = 0;
		double sPremium = 0;

		int dangerNo = 0;

		ArrayList result = new ArrayList();
		String enquiryNo = ""; // 分保询价表序号

		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
		DBPrpTdangerTot dbPrpTdangerTot = new DBPrpTdangerTot(dbManager);
		PrpTdangerTotDto prpTdangerTotDto = new PrpTdangerTotDto();

		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		BLPubRateAction pubRate = new BLPubRateAction();
		double exchRate = 0;

		String strCondition = "";

		// 赋值
		proposalNo = prpTmainDto.getProposalNo();

		BLPrpTdangerCoinsAction blPrpTdangerCoins = new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;

		currency = prpTdangerUnitDto.getCurrency();

		// 确定备选计算基数
		// 判断是否共保业务
		if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) // 共保业务
		{
			iterator = prpTdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
				// 仅分摊份额为主共保人和首席共保人时，才参与分保计算
				if (prpTdangerCoinsDto.getCoinsType().equals("1")
						|| prpTdangerCoinsDto.getCoinsType().equals("2")) {
					dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
					dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium()
							- prpTdangerCoinsDto.getMiddleCostFee();
				}
			}
		} else // 非共保业务
		{
			// Base premium is net of the disbursement fee, for example premium 1000.00 and DisFee
			// 50.00 give a base of 950.00.
			dblBaseAmount = prpTdangerUnitDto.getAmount();
			dblBasePremium = prpTdangerUnitDto.getPremium()
					- prpTdangerUnitDto.getDisFee();
		}

		dangerNo = prpTdangerUnitDto.getDangerNo();
		disFeeRate = prpTmainDto.getDisRate1();

		// 开始计算临分明细
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();

		// 查询分保询价表
		strCondition = (" ProposalNo = '" + quoteLiteral(proposalNo) + "' " + "And VerifyFlag<>'5' "
				+ "and enquirytype in('T','P') " + "and dangerNo='" + dangerNo
				+ "'");
		// Only the first matching enquiry row is used; any further rows for the same proposal and
		// danger unit are ignored.
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);

		if (result.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			facFlag = feoEnquiryDto.getFacFlag();

			// facFlag must not be null here, because equals is called on it.
			if (facFlag.equals("1")) {// 该危险单位有临分

				// 计算该危险单位临分份额、保险金额、保险费、佣金
				facShare = feoEnquiryDto.getFacShare();// 临分比例

				// 再保险分出份额
				dblFacShareRate = facShare;
				// 再保险保险金额
				dblFacReAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseAmount * facShare / 100));
				// 再保险保险费
				dblFacRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * facShare / 100));

				// 插入PrpTreinstrial
				prpTreinstrialDto.setProposalNo(proposalNo);
				prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
				prpTreinstrialDto.setSerialNo(serialNotrial++);
				prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto
						.getDangerDesc());
				prpTreinstrialDto.setReinsMode("3" + treatyType);
				prpTreinstrialDto.setTreatyNo(treatyNo);
				prpTreinstrialDto.setShareRate(dblFacShareRate);
				prpTreinstrialDto.setCurrency(currency);

				prpTreinstrialDto.setAmount(dblFacReAmount);
				prpTreinstrialDto.setPremium(dblFacRePremium);
				prpTreinstrialDto.setFlag("00");

				// 修改每危险单位自留
				m_dblMuchRetenAmount -= dblFacReAmount;
				m_dblMuchRetenPremium -= dblFacRePremium;
				m_dblMuchRetenShare -= dblFacShareRate;

				// The append-retention totals start at 0 and go negative here. They take the
				// rounded values, while the per-danger totals above take the values as already
				// formatted.
				m_dblAppendRetentionAmount -= Str.round(dblFacReAmount, 2); // 四舍五入
				m_dblAppendRetentionPremium -= Str.round(dblFacRePremium, 2); // 四舍五入
				m_dblAppendRetentionShare -= Str.round(dblFacShareRate, 6); // 四舍五入

				// 查询人民币接受人信息
				strCondition = (" EnquiryNo = '" + quoteLiteral(enquiryNo) + "' "
						+ "And FacFlag = '0' " + "And CurrencyFlag ='0' ");

				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList(); // 需打印到再保分出比例单中的分出信息。
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);

				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();

				// 计算人民币下的临分计算结果
				dblCommissionReceiver = 0; // 再保险接受人佣金
				dblReAmountReceiver = 0; // 再保险接受人保险金额
				dblRePremiumReceiver = 0; // 再保险接受人保险费

				reinsShareRate = 0; // 再保险人xx分出比例
				reinsCommRate = 0; // 再保险人xx手续费比例

				taxRate = 0; // xx税率
				othRate = 0; // 其他比例

				// Each local-currency receiver is computed on the same base as the facultative
				// total, using its own share rate. The receivers' amounts therefore add up to the
				// facultative amount only when their rates sum to facShare.
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					// 获得该接受人分出比例、分出手续费比例、税率、其他比例等
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					// 计算各个接受人分保结果
					// 计算保险金额
					dblReAmountReceiver = Double.parseDouble(idecimalFormat
							.format(dblBaseAmount * reinsShareRate / 100));
					// 计算保险费
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat
							.format(dblBasePremium * reinsShareRate / 100));
					// Commission is charged on the already rounded receiver premium, for example
					// 285.00 at 10 percent gives 28.50.
					dblCommissionReceiver = Double
							.parseDouble(idecimalFormat
									.format((dblRePremiumReceiver
											* reinsCommRate / 100)));

					prpTreinsShareDto = new PrpTreinsShareDto();
					prpTreinsShareDto.setProposalNo(proposalNo);
					prpTreinsShareDto
							.setDangerNo(prpTdangerUnitDto.getDangerNo());
					prpTreinsShareDto.setSerialNo(serialNoShare++);
					prpTreinsShareDto.setReinsMode("3" + treatyType);
					prpTreinsShareDto.setTreatyNo(treatyNo);
					prpTreinsShareDto.setRefNo(""); // 无保险相关号
					prpTreinsShareDto.setSectionNo(""); // 无保险险别号
					prpTreinsShareDto.setReinsNo(feoReinsReceiveDto
							.getSerialNo());
					prpTreinsShareDto
							.setReinsType(feoReinsReceiveDto.getReinsType());
					prpTreinsShareDto.setReinsCode(feoReinsReceiveDto
							.getReinsCode());
					prpTreinsShareDto.setReinsName(feoReinsReceiveDto
							.getReinsName());
					prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto
							.getFinalReinsCode());
					prpTreinsShareDto.setFReinsName(feoReinsReceiveDto
							.getFinalReinsName());
					prpTreinsShareDto.setShareRate(reinsShareRate);
					prpTreinsShareDto.setCurrency(currency);
					prpTreinsShareDto.setAmount(dblReAmountReceiver);
					prpTreinsShareDto.setPremium(dblRePremiumReceiver);
					prpTreinsShareDto.setCommRate(reinsCommRate);

					prpTreinsShareDto.setCommission(dblCommissionReceiver);
					prpTreinsShareDto.setTaxRate(feoReinsReceiveDto
							.getTaxRate());
					prpTreinsShareDto
							.setOthRate(feoReinsReceiveDto.getOthRate());
					prpTreinsShareDto
							.setFacFlag(feoReinsReceiveDto.getFacFlag());
					prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
							.getCurrencyFlag());
					prpTreinsShareDto.setRemarks("");
					prpTreinsShareDto.setFlag("00");

					dblFacCommission += dblCommissionReceiver;
					// 加入到需打印到再保分出比例表中 。
					SpecialShareList.add(prpTreinsShareDto);
				}

				// 查询外币接受人信息
				strCondition = (" EnquiryNo = '" + quoteLiteral(enquiryNo) + "' "
						+ "And FacFlag = '0' " + "And CurrencyFlag ='1' ");
				ArrayList dangerTotList = new ArrayList();// 再保险接受人总和信息，包括多币别
				reinsReceiverList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);

				dblCommissionReceiver = 0; // 再保险接受人佣金
				dblReAmountReceiver = 0; // 再保险接受人保险金额
				dblRePremiumReceiver = 0; // 再保险接受人保险费

				reinsShareRate = 0; // 再保险人xx分出比例
				reinsCommRate = 0; // 再保险人xx手续费比例

				taxRate = 0; // xx税率
				othRate = 0; // 其他比例

				// 获取相关信息
				if (reinsReceiverList.size() > 0) {
					strCondition = (" ProposalNo = '" + quoteLiteral(proposalNo) + "' "
							+ "AND dangerNo = " + dangerNo);
					dangerTotList = (ArrayList) dbPrpTdangerTot
							.findByConditions(strCondition);
				}

				// 计算外币下的临分计算结果
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					// 获得该接受人分出比例、分出手续费比例、税率、其他比例等
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					// 循环多币别
					for (int j = 0; j < dangerTotList.size(); j++) {
						prpTdangerTotDto = (PrpTdangerTotDto) dangerTotList
								.get(j);
						sCurrency = prpTdangerTotDto.getSCurrency();
						sAmount = prpTdangerTotDto.getAmount();
						// This premium is reduced by the main-table DisRate1 percentage instead of
						// the DisFee amount used for the local base. For example 2000.00 at rate 5
						// gives 1900.00.
						sPremium = Double.parseDouble(idecimalFormat
								.format((prpTdangerTotDto.getPremium()
										* (100 - disFeeRate) / 100)));

						// 计算各个接受人分保结果
						// 计算保险金额
						dblReAmountReceiver = Double.parseDouble(idecimalFormat
								.format(sAmount * reinsShareRate / 100));
						// 计算保险费
						dblRePremiumReceiver = Double.parseDouble(idecimalFormat
								.format(sPremium * reinsShareRate / 100));
						dblCommissionReceiver = Double
								.parseDouble(idecimalFormat
										.format((dblRePremiumReceiver
												* reinsCommRate / 100)));

						prpTreinsShareDto = new PrpTreinsShareDto();
						prpTreinsShareDto.setProposalNo(proposalNo);
						prpTreinsShareDto.setDangerNo(prpTdangerUnitDto
								.getDangerNo());
						prpTreinsShareDto.setSerialNo(serialNoShare++);
						prpTreinsShareDto.setReinsMode("3" + treatyType); // 临分再保
						prpTreinsShareDto.setTreatyNo(treatyNo);
						prpTreinsShareDto.setRefNo(""); // 无保险相关号
						prpTreinsShareDto.setSectionNo(""); // 无保险险别号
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
						prpTreinsShareDto.setPremium(dblRePremiumReceiver);
						prpTreinsShareDto.setCommRate(reinsCommRate);
						prpTreinsShareDto.setCommission(dblCommissionReceiver);
						prpTreinsShareDto
								.setTaxRate(feoReinsReceiveDto.getTaxRate());
						prpTreinsShareDto.setOthRate(feoReinsReceiveDto
								.getOthRate());
						prpTreinsShareDto.setFacFlag(feoReinsReceiveDto
								.getFacFlag());
						prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
								.getCurrencyFlag());
						prpTreinsShareDto.setRemarks("");
						prpTreinsShareDto.setFlag("00");

						// 判断该币别是否与本币一致
						if (sCurrency.equals(currency)) {
							dblFacCommission += dblCommissionReceiver;

						} else {
							// 转换汇率
							exchRate = pubRate.getExchangeRate(dbManager,
									sCurrency, currency, prpTmainDto
											.getStartDate());
							// The converted value overwrites dblCommissionReceiver after the DTO
							// was filled. The DTO already holds the unconverted number, because
							// setCommission copied the primitive.
							dblCommissionReceiver = Double
									.parseDouble(idecimalFormat
											.format(dblCommissionReceiver
													* exchRate));
							dblFacCommission += dblCommissionReceiver;
						}
						SpecialShareList.add(prpTreinsShareDto);
					}
				}
				// 保存合同项下的佣金为本币
				prpTreinstrialDto.setCommission(dblFacCommission);

				dbPrpTreinstrial.insert(prpTreinstrialDto);
				dbPrpTreinsShare.insertAll(SpecialShareList);

			}

		}

	}

	/**
	 * Doubles single quotes so the value can sit inside a SQL string literal, for example O'Neil
	 * becomes O''Neil. A null input returns null, which the concatenation then renders as the text
	 * "null".
	 */
	private static String quoteLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

}
