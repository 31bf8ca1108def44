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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reinsurance trial action: handling of special facultative shares for a
 * danger unit, including the calculation of amounts, premiums and commissions
 * and the writing of the resulting trial and share records.
 */
public class BLReinsTrialMuchAction {
	/** 日志记录器 */
	private static final Log logger = LogFactory.getLog(BLReinsTrialAction.class);
	/**
	 * Shared pattern for rounding to two decimals; each derived money value is formatted with it
	 * and parsed back to a double.
	 */
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	/** 可割分保额 */
	double m_dblRetenAmount = 0;

	/** 可割分保费 */
	double m_dblRetenPremium = 0;

	/** 保留比例 */
	double m_dblRetenShare = 100;

	/** 分账表最大序号 */
	int serialNoShare = 0;

	/** 试算表最大序号 */
	int serialNotrial = 0;

	/** 多级巨灾可割分保额 */
	double m_dblMuchRetenAmount = 0;

	/** 多级巨灾可割分保费 */
	double m_dblMuchRetenPremium = 0;

	/** 多级巨灾保留比例 */
	double m_dblMuchRetenShare = 100;

	double m_dblAppendRetentionAmount = 0;
	double m_dblAppendRetentionPremium = 0;
	double m_dblAppendRetentionShare = 0;

	/**
	 * Doubles single quotes so proposal and enquiry numbers can sit inside the quoted SQL literals
	 * built below; a null input stays null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * Writes the special facultative share of one danger unit: one trial row holding the total
	 * ceded share, amount, premium and commission, plus one share row per receiver, first in base
	 * currency and then per original-currency total. Nothing is written unless an enquiry with
	 * SpecialFacFlag "1" exists.
	 */
	public void SpecialShare(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager)
			throws Exception {
		String fhReinsCode = "";// 分保公司代码
		String fhReinsName = "";// 分保公司名称
		double dblSpecialReAmount = 0; // 分出保额
		double dblSpecialRePremium = 0; // 分出保费
		double dblSpecialShareRate = 0; // 分出比例
		double dblSpecialCommission = 0; // 分出手续费

		String proposalNo = ""; // 投保单号
		String specialFlag = "";// 特约临分标志
		double specialShare = 0;// 特约临分比例
		String currency = ""; // 原币币种
		double dblBaseAmount = 0; // 原币保额
		double dblBasePremium = 0; // 原币保费

		double dblCommissionReceiver = 0;
		double dblReAmountReceiver = 0;
		double dblRePremiumReceiver = 0;
		double reinsShareRate = 0;
		double reinsCommRate = 0;
		double taxRate = 0;
		double othRate = 0;
		double disFeeRate = 0;
		String sCurrency = "";
		double sAmount = 0;
		double sPremium = 0;

		int dangerNo = 0; // 标的序号

		// 币种参考利率
		double exchRate = 0;

		ArrayList result = new ArrayList();
		String enquiryNo = "";
		String strCondition = "";
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
		DBPrpTdangerTot dbPrpTdangerTot = new DBPrpTdangerTot(dbManager);
		PrpTdangerTotDto prpTdangerTotDto = new PrpTdangerTotDto();
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);

		BLPubRateAction blPubRateAction = new BLPubRateAction();
		BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;

		proposalNo = prpTmainDto.getProposalNo();
		currency = prpTdangerUnitDto.getCurrency();

		// The list is never filled before this check, so the coinsurance branch is never taken and
		// the base amount and premium always come from the danger unit, premium net of its disFee.
		if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) {
			iterator = prpTdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
				if (prpTdangerCoinsDto.getCoinsType().equals("1") || prpTdangerCoinsDto.getCoinsType().equals("2")) {
					dblBaseAmount = dblBaseAmount + prpTdangerCoinsDto.getCoinsAmount();
					dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium()
									- prpTdangerCoinsDto.getMiddleCostFee();
				}
			}
		}
		//注意：在计算每一个标的分出保额、保费、手续费之前，以及进行下一个标的计算之前，一定要先给dblBaseAmount、dblBasePremium等从新赋值或0
		else {
			dblBaseAmount = prpTdangerUnitDto.getAmount();
			dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
		}

		dangerNo = prpTdangerUnitDto.getDangerNo();
		disFeeRate = prpTmainDto.getDisRate1();

		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		// Enquiries with VerifyFlag 5 are excluded; only types T and P count, and only the first
		// match is used when several rows come back.
		strCondition = " ProposalNo = '" + quoteLiteral(proposalNo) + "' And VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='" + dangerNo + "'";
		if (logger.isDebugEnabled())
			logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step0 ");
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		if (result.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			specialFlag = feoEnquiryDto.getSpecialFacFlag();
			// Any other flag value leaves the method without writing anything or changing the
			// retention counters.
			if (specialFlag.equals("1")) { // 有特约临分
				specialShare = feoEnquiryDto.getSpecialFacShare();
				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step1 ");
				dblSpecialShareRate = specialShare;
				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step2 "
							+ "dblSpecialShareRate=" + dblSpecialShareRate + "m_dblRetenShare=" + m_dblRetenShare);
				// Amounts are rounded to two decimals by formatting and reparsing; with base
				// amount 1000000 and share 30 the ceded amount is 300000.00.
				dblSpecialReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * specialShare / 100));
				dblSpecialRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * specialShare / 100));

				// 试算
				prpTreinstrialDto.setProposalNo(proposalNo);
				prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
				// Serial numbers come from instance counters that are post-incremented, so the
				// first trial row on a fresh object gets 0 and later calls on the same object
				// continue the sequence.
				prpTreinstrialDto.setSerialNo(serialNotrial++);
				prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
				prpTreinstrialDto.setReinsMode("3" + treatyType); // 临分
				prpTreinstrialDto.setTreatyNo(treatyNo);
				prpTreinstrialDto.setShareRate(dblSpecialShareRate);
				prpTreinstrialDto.setCurrency(currency); // 原币种
				prpTreinstrialDto.setAmount(dblSpecialReAmount);
				prpTreinstrialDto.setPremium(dblSpecialRePremium);
				prpTreinstrialDto.setFlag("00");

				// The multi-level retention counters are instance fields, so each call subtracts
				// from whatever earlier calls left; the amount, premium and share counters all
				// fall by the same special share.
				m_dblMuchRetenAmount -= dblSpecialReAmount; // 需判断方向?
				m_dblMuchRetenPremium -= dblSpecialRePremium;
				m_dblMuchRetenShare -= dblSpecialShareRate;

				// The append retention counters are reduced by values rounded through Str.round,
				// two places for money and six for the share rate, so they can differ slightly
				// from the unrounded multi-level counters.
				m_dblAppendRetentionAmount -= Str.round(dblSpecialReAmount, 2); // 减分出的
				m_dblAppendRetentionPremium -= Str.round(dblSpecialRePremium, 2);
				m_dblAppendRetentionShare -= Str.round(dblSpecialShareRate, 6);

				//分账 本币
				strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='0' ";
				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
				dblCommissionReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					// Each receiver's share applies to the unit base; the commission is a
					// percentage of the already rounded receiver premium, so with premium 10000,
					// share 20 and commission rate 25 this gives 2000.00 and 500.00.
					dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseAmount * reinsShareRate / 100));
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(dblBasePremium * reinsShareRate / 100));
					dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate
							/ 100));

					prpTreinsShareDto = new PrpTreinsShareDto();

					prpTreinsShareDto.setProposalNo(proposalNo);
					prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
					// Share rows from both loops draw on one counter, so their serial numbers are
					// unique across base and original currency rows.
					prpTreinsShareDto.setSerialNo(serialNoShare++); // 继续累加
					prpTreinsShareDto.setReinsMode("3" + treatyType);
					prpTreinsShareDto.setTreatyNo(treatyNo);
					prpTreinsShareDto.setRefNo(""); // 区域单号
					prpTreinsShareDto.setSectionNo(""); // 区域代码
					prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
					prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo()); // 明细序号
					prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
					prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
					prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
					prpTreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
					prpTreinsShareDto.setShareRate(reinsShareRate);
					prpTreinsShareDto.setCurrency(currency);
					prpTreinsShareDto.setAmount(dblReAmountReceiver);
					prpTreinsShareDto.setPremium(dblRePremiumReceiver);
					prpTreinsShareDto.setCommRate(reinsCommRate);
					prpTreinsShareDto.setCommission(dblCommissionReceiver);
					prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
					prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
					prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
					prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
					prpTreinsShareDto.setRemarks("");
					prpTreinsShareDto.setFlag("00");
					dblSpecialCommission += dblCommissionReceiver;
					if (logger.isDebugEnabled())
						logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 折币 " +
								"dblSpecialCommission = " + dblSpecialCommission);
					SpecialShareList.add(prpTreinsShareDto);
				}

				// ===================分账 原币===================
				strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='1' ";
				ArrayList dangerTotList = new ArrayList();
				reinsReceiverList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
				dblCommissionReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;

				// Danger totals are only read when original-currency receivers exist; otherwise
				// the list stays empty and the nested loop writes nothing.
				if (reinsReceiverList.size() > 0) {
					strCondition = " ProposalNo = '" + quoteLiteral(proposalNo) + "' AND dangerNo = " + dangerNo;
					dangerTotList = (ArrayList) dbPrpTdangerTot.findByConditions(strCondition);
				}

				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					if (logger.isDebugEnabled())
						logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsCommRate = "
								+ reinsCommRate);
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					// Every receiver gets one row per currency total, so 2 receivers and 3 totals
					// produce 6 rows.
					for (int j = 0; j < dangerTotList.size(); j++) {
						prpTdangerTotDto = (PrpTdangerTotDto) dangerTotList.get(j);
						sCurrency = prpTdangerTotDto.getSCurrency();
						sAmount = prpTdangerTotDto.getAmount();
						// The total premium is first reduced by the main disRate1 percentage;
						// premium 1000 with rate 10 gives 900.00 before the receiver share is
						// applied.
						sPremium = Double.parseDouble(idecimalFormat.format(prpTdangerTotDto.getPremium()
								* (100 - disFeeRate) / 100)); // 扣除手续费

						dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(sAmount * reinsShareRate / 100));
						dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(sPremium * reinsShareRate / 100));
						dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver
								* reinsCommRate / 100));
						if (logger.isDebugEnabled())
							logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsShareRate = "
									+ reinsShareRate);
						if (logger.isDebugEnabled())
							logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 sPremium = "
									+ sPremium);

						prpTreinsShareDto = new PrpTreinsShareDto();

						prpTreinsShareDto.setProposalNo(proposalNo);
						prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
						prpTreinsShareDto.setSerialNo(serialNoShare++); // 继续累加
						prpTreinsShareDto.setReinsMode("3" + treatyType);
						prpTreinsShareDto.setTreatyNo(treatyNo);
						prpTreinsShareDto.setRefNo(""); // 区域单号
						prpTreinsShareDto.setSectionNo(""); // 区域代码
						prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo()); // 明细序号
						prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
						prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
						prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
						prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
						prpTreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
						prpTreinsShareDto.setShareRate(reinsShareRate); // 既分保比例
						prpTreinsShareDto.setCurrency(sCurrency);
						prpTreinsShareDto.setAmount(dblReAmountReceiver); // 原币金额
						prpTreinsShareDto.setPremium(dblRePremiumReceiver); // 原币保费
						prpTreinsShareDto.setCommRate(reinsCommRate);
						prpTreinsShareDto.setCommission(dblCommissionReceiver);
						prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
						prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
						prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
						prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
						prpTreinsShareDto.setRemarks("");
						prpTreinsShareDto.setFlag("00");

						// 币种相等时直接累加手续费
						if (sCurrency.equals(currency)) {
							dblSpecialCommission += dblCommissionReceiver;
							if (logger.isDebugEnabled())
								logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币1 " +
										"dblSpecialCommission = " + dblSpecialCommission);
						}
						// 币种不同时按起保日期汇率折算后累加
						else {
							exchRate = blPubRateAction.getExchangeRate(dbManager, sCurrency, currency,
									prpTmainDto.getStartDate());
							dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver
									* exchRate));
							dblSpecialCommission += dblCommissionReceiver;
							if (logger.isDebugEnabled())
								logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币2 " +
										"dblSpecialCommission = " + dblSpecialCommission);
						}

						SpecialShareList.add(prpTreinsShareDto);
					}
				}
				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 " +
							"dblSpecialCommission = " + dblSpecialCommission);
				// The trial commission is the sum over both loops, so it is only complete after
				// both have run.
				prpTreinstrialDto.setCommission(dblSpecialCommission);

				//保存特约分保数据
				dbPrpTreinstrial.insert(prpTreinstrialDto);
				dbPrpTreinsShare.insertAll(SpecialShareList);

				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 " +
							"dblSpecialShareRate = " + dblSpecialShareRate);
				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 " +
							"dblSpecialReAmount = " + dblSpecialReAmount);
				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 " +
							"dblSpecialRePremium = " + dblSpecialRePremium);

				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 " +
							"m_dblRetenShare = " + m_dblRetenShare);
				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 " +
							"m_dblRetenAmount = " + m_dblRetenAmount);
				if (logger.isDebugEnabled())
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 " +
							"m_dblRetenPremium = " + m_dblRetenPremium);
			}
		}
	}
}
