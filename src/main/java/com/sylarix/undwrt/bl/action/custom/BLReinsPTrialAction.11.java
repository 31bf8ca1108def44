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

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Builds one special facultative trial row and its receiver share rows for a danger unit, and
 * subtracts the special share from the retention fields. Instance counters and retention totals
 * carry over between calls, so one instance should serve one policy or endorsement.
 */
public class BLReinsPTrialAction {

	//保留小数位数
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	//自留额
	double m_dblRetenAmount = 0;
	/**
	 * Retention amount and premium start at zero and only go down here, so they hold the negative
	 * of the amount and premium ceded by special facultative, not a net retention.
	 */
	double m_dblRetenPremium = 0;
	/**
	 * Retention share starts at 100 percent and loses each special facultative share rate; with a
	 * 30 percent special share it becomes 70.
	 */
	double m_dblRetenShare = 100;
	/**
	 * Share serial numbers run across every receiver row written by this instance, including the
	 * same-currency and cross-currency rows, so they stay unique per instance.
	 */
	int serialNoShare = 0;
	int serialNotrial = 0;

	/**
	 * Does nothing unless the first endorsement enquiry of type E for this danger number has
	 * special facultative flag "1". Throws if that flag is null; database and exchange rate
	 * failures propagate to the caller.
	 */
	public void SpecialShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		//分入人代码
		String fhReinsCode = "";
		//分人保公司名称
		String fhReinsName = "";
		//临分金额
		double dblSpecialReAmount = 0;
		//临分保费
		double dblSpecialRePremium = 0;
		//临分分保比例
		double dblSpecialShareRate = 0;
		//临分分人佣金
		double dblSpecialCommission = 0;
		//批单号
		String endorseNo = "";
		//保单号
		String policyNo = "";
		//特殊临分标志
		String specialFlag = "";
		//临分分保比例
		double specialShare = 0;
		//币别
		String currency = "";
		//基准保额
		double dblBaseAmount = 0;
		//基准保费
		double dblBasePremium = 0;
		//写入分人佣金
		double dblCommissionReceiver = 0;
		//质/量：分人金额
		double dblReAmountReceiver = 0;
		//质/量：分人保费
		double dblRePremiumReceiver = 0;

		//质/量：分保比例
		double reinsShareRate = 0;
		//质/量：佣金比例
		double reinsCommRate = 0;
		//税率
		double taxRate = 0;
		//其他费用
		double othRate = 0;
		//折扣率
		double disFeeRate = 0;
		//PrpPdangerTot.sCurrency
		String sCurrency = "";
		//PrpPdangerTot.amount
		double sAmount = 0;
		//PrpPdangerTot.premium
		double sPremium = 0;
		//临分汇率
		double exchRate = 0;
		ArrayList result = new ArrayList();

		//询价单编号
		String enquiryNo = "";
		//条件
		String strCondition = "";

		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
		PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);

		//获取批单号、保单号
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();

		currency = prpPdangerUnitDto.getCurrency();
		// The base amount and premium include the endorsement change values, and the premium is
		// net of both discount fees; these bases feed the trial row and the same-currency
		// receivers.
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		int dangerNo = prpPdangerUnitDto.getDangerNo();
		disFeeRate = prpPmainDto.getDisRate1();

		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();

		//询价单编号
		strCondition = " endorseNo = '" + escapeLiteral(endorseNo)
				+ "' and enquirytype in('E')  and dangerNo='" + dangerNo + "'";
		// Only the first matching enquiry is used, and any further matches are ignored.
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		if (result.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			//特殊临分标志
			specialFlag = feoEnquiryDto.getSpecialFacFlag();
			//特殊临分处理
			if (specialFlag.equals("1")) {
				//特殊临分:临分分保比例为临分分保比例
				specialShare = feoEnquiryDto.getSpecialFacShare();
				dblSpecialShareRate = specialShare;
				//特殊临分金额
				dblSpecialReAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseAmount * specialShare / 100));
				dblSpecialRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * specialShare / 100));

				prpPreinsTrialDto.setEndorseNo(endorseNo);
				prpPreinsTrialDto.setPolicyNo(policyNo);
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				// The trial serial is post-incremented, so the first trial written by this
				// instance gets 0.
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto
						.getDangerDesc());
				prpPreinsTrialDto.setReinsMode("3" + treatyType);
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setShareRate(dblSpecialShareRate);
				prpPreinsTrialDto.setCurrency(currency);
				prpPreinsTrialDto.setAmount(dblSpecialReAmount);
				prpPreinsTrialDto.setPremium(dblSpecialRePremium);
				prpPreinsTrialDto.setFlag("00");

				// Retention is reduced by the special share totals, not by the receiver rows
				// summed below.
				m_dblRetenShare = m_dblRetenShare - dblSpecialShareRate;
				m_dblRetenAmount = m_dblRetenAmount - dblSpecialReAmount;
				m_dblRetenPremium = m_dblRetenPremium - dblSpecialRePremium;

				//------------------临分再保分入C-----------------------------------------------------
				//从FeoReinsReceive中获取询价单的分保条款的分人信息：币别相同的
				strCondition = " EnquiryNo = '" + escapeLiteral(enquiryNo)
						+ "' And FacFlag = '1' And CurrencyFlag ='0' ";
				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);
				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
				dblCommissionReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					//临分分保比例
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					//临分佣金比例
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();
					//临分金额：基准保额 * 分保比例
					dblReAmountReceiver = Double.parseDouble(idecimalFormat
							.format(dblBaseAmount * reinsShareRate / 100));
					//临分保费
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat
							.format(dblBasePremium * reinsShareRate / 100));
					//临分的佣金
					dblCommissionReceiver = Double.parseDouble(idecimalFormat
							.format(dblRePremiumReceiver * reinsCommRate / 100));

					prpPreinsShareDto = new PrpPreinsShareDto();
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setPolicyNo(policyNo);
					prpPreinsShareDto
							.setDangerNo(prpPdangerUnitDto.getDangerNo());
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
					prpPreinsShareDto.setPremium(dblRePremiumReceiver);
					prpPreinsShareDto.setCommRate(reinsCommRate);
					prpPreinsShareDto.setCommission(dblCommissionReceiver);
					prpPreinsShareDto.setTaxRate(feoReinsReceiveDto
							.getTaxRate());
					prpPreinsShareDto
							.setOthRate(feoReinsReceiveDto.getOthRate());
					prpPreinsShareDto.setFacFlag(feoReinsReceiveDto
							.getFacFlag());
					prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
							.getCurrencyFlag());
					prpPreinsShareDto.setRemarks("");
					prpPreinsShareDto.setFlag("00");

					//临分分人总佣金
					dblSpecialCommission = dblSpecialCommission
							+ dblCommissionReceiver;

					SpecialShareList.add(prpPreinsShareDto);
				}

				//------------------临分再保分入D--------------------------------------------------
				//从FeoReinsReceive中获取询价单的分保条款的分人信息：币别不同的
				strCondition = " EnquiryNo = '" + escapeLiteral(enquiryNo)
						+ "' And FacFlag = '1' And CurrencyFlag ='1' ";
				ArrayList dangerTotList = new ArrayList();
				reinsReceiverList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);
				dblCommissionReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;
				// The danger totals are only read when such receivers exist; otherwise the list
				// stays empty and the loop below adds nothing.
				if (reinsReceiverList.size() > 0) {
					strCondition = " endorseNo = '" + escapeLiteral(endorseNo)
							+ "' AND dangerNo = " + dangerNo;
					dangerTotList = (ArrayList) dbPrpPdangerTot
							.findByConditions(strCondition);
				}
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					//临分分保比例
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					//临分佣金比例
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					for (int j = 0; j < dangerTotList.size(); j++) {
						prpPdangerTotDto = (PrpPdangerTotDto) dangerTotList
								.get(j);
						sCurrency = prpPdangerTotDto.getSCurrency();
						sAmount = prpPdangerTotDto.getAmount()
								+ prpPdangerTotDto.getChgAmount();

						// Only the change premium is scaled by the discount rate, because
						// multiplication binds tighter than addition. The base premium is added in
						// full, so with premium 1000, change 200 and a 10 percent discount the
						// result is 1180.00.
						sPremium = Double.parseDouble(idecimalFormat
								.format(prpPdangerTotDto.getPremium()
										+ prpPdangerTotDto.getChgPremium()
										* (100 - disFeeRate) / 100));

						dblReAmountReceiver = Double.parseDouble(idecimalFormat
								.format(sAmount * reinsShareRate / 100));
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
						// These rows carry the danger total's own currency and amounts, not the
						// policy currency.
						prpPreinsShareDto.setCurrency(sCurrency);
						prpPreinsShareDto.setAmount(dblReAmountReceiver);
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

						// The commission is converted to the policy currency before it is added to
						// the total, while the share row keeps the unconverted commission set
						// above.
						if (sCurrency.equals(currency)) {
							dblSpecialCommission = dblSpecialCommission
									+ dblCommissionReceiver;
						} else {
							//分保汇率
							exchRate = BLPubRateAction.getExchangeRate(
									dbManager, sCurrency, currency, prpPmainDto
											.getStartDate());
							dblCommissionReceiver = Double
									.parseDouble(idecimalFormat
											.format(dblCommissionReceiver
													* exchRate));
							dblSpecialCommission = dblSpecialCommission
									+ dblCommissionReceiver;
						}
						SpecialShareList.add(prpPreinsShareDto);
					}
				}

				prpPreinsTrialDto.setCommission(dblSpecialCommission);

				// The trial row is inserted before the share rows, and both go through the
				// caller's DBManager, so any transaction boundary belongs to the caller.
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				dbPrpPreinsShare.insertAll(SpecialShareList);
			}
		}
	} //end of method SpecialShare

	/**
	 * Doubles single quotes so values can sit inside the quoted literals of the condition strings;
	 * null passes through unchanged.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
