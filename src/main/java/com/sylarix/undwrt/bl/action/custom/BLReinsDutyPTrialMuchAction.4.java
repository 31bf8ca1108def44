package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Writes reinsurance share and trial rows for one danger unit. The serial counters and the m_dbl
 * fields are instance state, so one instance numbers rows across successive calls.
 */
public class BLReinsDutyPTrialMuchAction {

	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	// 自动计算出来的分入责任限额
	double m_dblRetenLimitAmount = 0;

	// 自动计算出来的分入责任
	double m_dblRetenAmount = 0;

	double m_dblRetenPremium = 0;
	double m_dblRetenShare = 100;
	// 生成标的分入商业再保分出保单
	int serialNoShare = 0;
	int serialNotrial = 0;
	boolean isOverShareFlag = true;

	// --------------超过自留额部分--------------------//

	double m_dblMuchOverRetenLimitAmount = 0;

	double m_dblMuchRetenLimitAmount = 0;

	double m_dblMuchRetenAmount = 0;

	double m_dblMuchRetenPremium = 0;

	double m_dblMuchRetenShare = 100;

	double m_dblAddOverShareRate = 0;

	// ----------------附加险增加的需要分入比例-------

	double m_dblAppendRetentionLimitAmount = 0;

	double m_dblAppendRetentionAmount = 0;

	double m_dblAppendRetentionPremium = 0;

	double m_dblAppendRetentionShare = 0;

	public void appendRetention(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
			throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String endorseNo = "";
		String policyNo = "";
		ArrayList result = new ArrayList();

		// 计算延期附加的责任
		double dblAppendLimitAmount = 0;
		double dblAppendAmount = 0;
		double dblAppendPremium = 0;
		double dblAppendShare = 0;

		// [begin]----------------分入自留额---------------------------//
		Collection prpPdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpPdangerCoinsDto prpPdangerCoinsDto = null;
		BLPrpPdangerCoinsAction blPrpPdangerCoinsAction = new BLPrpPdangerCoinsAction();
		double dblRetentionValue = 0; // 自留额
		String retCurrency = ""; // 自留额币别
		double exchRate = 0;

		double dblAppendLimitAmount2 = 0.0;
		double dblAppendAmount2 = 0.0;
		double dblAppendPremium2 = 0.0;
		double dblAppendShare2 = 0.0;

		// 附加险承包责任
		double dblBaseLimitAmount = 0; // 基础保额
		double dblBaseAmount = 0; // 基础责任
		double dblBasePremium = 0; // 基础保费

		dblRetentionValue = prpPdangerUnitDto.getRetentionValue();
		retCurrency = prpPdangerUnitDto.getRetCurrency();

		// if true 是取当年的溢额再保实分入给附加险的比例
		if (isOverShareFlag) {
			// The append-retention values replace the "much" values only when the over-share rate
			// is strictly between 0 and 100. Otherwise the previously set "much" values are used
			// unchanged.
			if (m_dblAddOverShareRate != 0 && m_dblAddOverShareRate < 100) {
				// 自动计算出来的分入责任限额
				m_dblMuchRetenLimitAmount = m_dblAppendRetentionLimitAmount;

				// 自动计算出来的分入责任
				m_dblMuchRetenAmount = m_dblAppendRetentionAmount;

				m_dblMuchRetenPremium = m_dblAppendRetentionPremium;
				m_dblMuchRetenShare = m_dblAppendRetentionShare;

			}
			m_dblRetenLimitAmount = m_dblMuchRetenLimitAmount;
			m_dblRetenAmount = m_dblMuchRetenAmount;
			m_dblRetenPremium = m_dblMuchRetenPremium;
			m_dblRetenShare = m_dblMuchRetenShare;

			// 自动计算出来的分入责任限额
			dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenLimitAmount));

			// 自动计算出来的分入责任
			dblAppendAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount));

			dblAppendPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium));
			dblAppendShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare));

		}
		else // 获取自留后附加险的分入比例
		{

			// The endorse number has its quotes doubled before it goes into the SQL text. dangerNo
			// is an int and goes in as is.
			String strCondition1 = " endorseNo = '" + escapeLiteral(prpPdangerUnitDto.getEndorseNo()) + "' and dangerNo ="
					+ prpPdangerUnitDto.getDangerNo();
			Collection dangerReinsTrialInfo;

			dangerReinsTrialInfo = dbPrpPreinsTrial.findByConditions(strCondition1);
			ArrayList dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);
			double m_dblRetenLimitAmountTemp = 0;
			double m_dblRetenAmountTemp = 0;
			double m_dblRetenPremiumTemp = 0;
			double m_dblRetenShareTemp = 0;
			
			// The existing trial rows for this endorsement and danger unit are summed. The
			// remainder, meaning the unit total plus its change minus the sums, is what is left
			// for the add-on risk. Example: a share sum of 70 leaves 30.
			for (int j = 0; j < dangerReinsTrialInfo.size(); j++) 
			{
				prpPreinsTrialDto = (PrpPreinsTrialDto) dangerReinsInfoList.get(j);
				m_dblRetenLimitAmountTemp += prpPreinsTrialDto.getLimitamount();
				m_dblRetenAmountTemp += prpPreinsTrialDto.getAmount();
				m_dblRetenPremiumTemp += prpPreinsTrialDto.getPremium();
				m_dblRetenShareTemp += prpPreinsTrialDto.getShareRate();
			} 
			dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(prpPdangerUnitDto.getLimitAmount()
					+ prpPdangerUnitDto.getChgLimitAmount() - m_dblRetenLimitAmountTemp));
			dblAppendAmount = Double.parseDouble(idecimalFormat.format(prpPdangerUnitDto.getAmount()
					+ prpPdangerUnitDto.getChgAmount() - m_dblRetenAmountTemp));
			dblAppendPremium = Double.parseDouble(idecimalFormat.format(prpPdangerUnitDto.getPremium()
					+ prpPdangerUnitDto.getChgPremium() - m_dblRetenPremiumTemp));
            dblAppendShare = Double.parseDouble(idecimalFormatSix.format(100 - m_dblRetenShareTemp));
		}

		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		// The base premium is net of both the discount fee and its change. This differs from
		// dblAppendPremium in the else branch, which does not subtract them.
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();

		// 拿到的分入比例与分入责任都是0，则不写分出。。。
		if (dblAppendLimitAmount == 0 && dblAppendAmount == 0 && dblAppendPremium == 0 && dblAppendShare == 0) {
			return;
		}

		prpPreinsTrialDto = new PrpPreinsTrialDto();
		prpPreinsShareDto = new PrpPreinsShareDto();
		// The underwriting year is the first four characters of the start date's string form,
		// which assumes that form begins with the year.
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		String startDate = prpPmainDto.getStartDate().toString();
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();

		// ---------------------------------------转币别-------------------//
		if (!retCurrency.equals(currency)) {
			// 比例
			exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpPmainDto.getStartDate());

			// 实际限额
			dblRetentionValue = Double.parseDouble(idecimalFormat.format(dblRetentionValue * exchRate));

		}

		// --------------------找到再保分出单证-------------------//
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			// If no treaty is valid for the start-date year, the current calendar year is used
			// instead.
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

		// A positive m_dblMuchOverRetenLimitAmount selects a type '82' treaty and skips the split
		// against the retention value. Otherwise a type '81' treaty is looked up and the excess
		// can be split off.
		if (m_dblMuchOverRetenLimitAmount > 0) {
			strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('" + startDate
					+ "','yyyy-mm-dd') >=startdate " + "and SYLARIX_to_date('" + startDate
					+ "','yyyy-mm-dd')<= enddate ";
		} else {
			strCondition = " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('" + startDate
					+ "','yyyy-mm-dd') >=startdate " + "and SYLARIX_to_date('" + startDate
					+ "','yyyy-mm-dd')<= enddate ";
			// dblRetentionValue is compared here after conversion into the unit's currency, so
			// both sides are in the same currency.
			if (dblAppendLimitAmount > dblRetentionValue) {
				// Worked example: with a limit of 1000, a retention of 600 and a base limit of
				// 2000, the excess is 400. Its share is 400/2000*100 = 20, and amount and premium
				// take 20% of the base values. The first row then keeps 600 and the remaining
				// share.
				dblAppendLimitAmount2 = Double
						.parseDouble(idecimalFormat.format(dblAppendLimitAmount - dblRetentionValue));
				dblAppendShare2 = Double
						.parseDouble(idecimalFormatSix.format(dblAppendLimitAmount2 / dblBaseLimitAmount * 100));
				dblAppendAmount2 = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblAppendShare2 / 100));
				dblAppendPremium2 = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAppendShare2 / 100));

				dblAppendLimitAmount = Double.parseDouble(idecimalFormat
						.format(dblAppendLimitAmount - dblAppendLimitAmount2));
				dblAppendAmount = Double.parseDouble(idecimalFormat.format(dblAppendAmount - dblAppendAmount2));
				dblAppendShare = Double.parseDouble(idecimalFormatSix.format(dblAppendShare - dblAppendShare2));

				dblAppendPremium = Double.parseDouble(idecimalFormat.format(dblAppendPremium - dblAppendPremium2));

			}

		}
		// 处理自留额
		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

		// Only the first matching treaty is used. If none matches, no rows are written, and the
		// second ('82') portion is not written either, even when an excess was computed.
		if (result.size() > 0) {
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			//处理PrpPreinsShare
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// The serial numbers come from the in-memory counters. Duplicates across instances are
			// not prevented here.
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto.setReinsMode("1" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo("");
			prpPreinsShareDto.setReinsType("");
			prpPreinsShareDto.setReinsCode("");
			prpPreinsShareDto.setReinsName("");
			prpPreinsShareDto.setFReinsCode("");
			prpPreinsShareDto.setFReinsName("");
			prpPreinsShareDto.setShareRate(dblAppendShare);
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblAppendAmount);
			prpPreinsShareDto.setLimitAmount(dblAppendLimitAmount);
			prpPreinsShareDto.setPremium(dblAppendPremium);
			prpPreinsShareDto.setCommRate(0);
			prpPreinsShareDto.setCommission(0);
			prpPreinsShareDto.setCurrencyFlag("0");// 计划分入
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");
			
			//处理PrpPreinsTrial
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(policyNo);
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("1" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo("");
			prpPreinsTrialDto.setShareRate(dblAppendShare);
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblAppendAmount);
			prpPreinsTrialDto.setLimitamount(dblAppendLimitAmount);
			prpPreinsTrialDto.setPremium(dblAppendPremium);
			prpPreinsTrialDto.setCommission(0);
			prpPreinsTrialDto.setFlag("00");

			//序列号没有用序列取代，以后可更改
			dbPrpPreinsShare.insert(prpPreinsShareDto);
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			
			// 处理附加险不常操作的内容
			if (dblAppendLimitAmount2 > 0) {
				strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('" + startDate
						+ "','yyyy-mm-dd') >=startdate " + "and SYLARIX_to_date('" + startDate
						+ "','yyyy-mm-dd')<= enddate ";
				result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
				if (result.size() > 0) {
					fhTreatyDto = (FhTreatyDto) result.get(0);
					treatyNo = fhTreatyDto.getTreatyNo();
					treatyType = fhTreatyDto.getTreatyType();
					//处理PrpPreinsShare
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setPolicyNo(policyNo);
					prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
					prpPreinsShareDto.setSerialNo(serialNoShare++);
					prpPreinsShareDto.setReinsMode("1" + treatyType);
					prpPreinsShareDto.setTreatyNo(treatyNo);
					prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
					prpPreinsShareDto.setSectionNo("");
					prpPreinsShareDto.setReinsType("");
					prpPreinsShareDto.setReinsCode("");
					prpPreinsShareDto.setReinsName("");
					prpPreinsShareDto.setFReinsCode("");
					prpPreinsShareDto.setFReinsName("");
					prpPreinsShareDto.setShareRate(dblAppendShare2);
					prpPreinsShareDto.setCurrency(currency);
					prpPreinsShareDto.setAmount(dblAppendAmount2);
					prpPreinsShareDto.setLimitAmount(dblAppendLimitAmount2);
					prpPreinsShareDto.setPremium(dblAppendPremium2);
					prpPreinsShareDto.setCommRate(0);
					prpPreinsShareDto.setCommission(0);
					prpPreinsShareDto.setCurrencyFlag("0"); // 计划分入
					prpPreinsShareDto.setRemarks("");
					prpPreinsShareDto.setFlag("00");
					
					//处理PrpPreinsTrial
					prpPreinsTrialDto.setEndorseNo(endorseNo);
					prpPreinsTrialDto.setPolicyNo(policyNo);
					prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
					prpPreinsTrialDto.setSerialNo(serialNotrial++);
					prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
					prpPreinsTrialDto.setReinsMode("1" + treatyType);
					prpPreinsTrialDto.setTreatyNo(treatyNo);
					prpPreinsTrialDto.setSectionNo("");
					prpPreinsTrialDto.setShareRate(dblAppendShare2);
					prpPreinsTrialDto.setCurrency(currency);
					prpPreinsTrialDto.setAmount(dblAppendAmount2);
					prpPreinsTrialDto.setLimitamount(dblAppendLimitAmount2);
					prpPreinsTrialDto.setPremium(dblAppendPremium2);
					prpPreinsTrialDto.setCommission(0);
					prpPreinsTrialDto.setFlag("00");

					//序列号没有用序列取代，以后可更改
					dbPrpPreinsShare.insert(prpPreinsShareDto);
					dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				}
			}

		}

		// [end]---------------分入自留额---------------------------//

	}

	/**
	 * Share rows are deleted before trial rows, using the same condition. An exception is rethrown
	 * unchanged.
	 */
	public void deleteReinsPrialInfo(String endorseNo, int dangerNo, DBManager dbManager) throws Exception {
		String conditions = " endorseNo ='" + escapeLiteral(endorseNo) + "' and dangerNo =" + dangerNo;
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		try {
			dbPrpPreinsShare.deleteByConditions(conditions);
			dbPrpPreinsTrial.deleteByConditions(conditions);

		} catch (Exception e) {
			throw e;
		}
	}

	private static String escapeLiteral(String value) {
		// Doubling single quotes makes the value usable inside a single-quoted SQL literal. A null
		// input stays null.
		return value == null ? null : value.replace("'", "''");
	}

}
