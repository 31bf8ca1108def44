package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BLReinsDutyPTrialAction {
	
	//数字格式化两位小数
    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    //数字格式化六位小数
    private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
	
	/**
	 * These are running retained totals for the policy. Each call takes away the excess-of-loss
	 * part it writes, and m_dblRetenShare starts at 100 percent.
	 */
	double m_dblRetenAmount = 0.0;
	double m_dblRetenPremium = 0.0;
	double m_dblRetenShare = 100.0;
 	
 	//保单无保额，即险别的保额为0时，用每个在保险别的年净保费的和代替保额
 	double dangerUnitPrePremium = 0.0;
 	
 	//超赔
 	double m_dblOverRetenLimitAmount = 0.0;
 	/**
 	 * These are the excess-of-loss limit, amount and premium for the current unit. They must be
 	 * set before treatyRetention is called, and a limit of 0 makes the call do nothing.
 	 */
 	double m_dblOverRetenAmount = 0.0;
 	double m_dblOverRetenPremium = 0.0;
 	int serialNoShare = 0;
 	
 	int serialNotrial = 0;
	public void treatyRetention(PrpPmainDto prpPmainDto,
            PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
			throws Exception {

		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);

		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);

		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		PrpPheadDto prpPheadDto = new PrpPheadDto();

		FhTreatyDto fhTreatyDto = null;

		Collection prpCreinsTrialList = new ArrayList();
		Collection prpPreinsTrialList = new ArrayList();

		String strCondition = ""; 
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String endorseNo = "";
		String policyNo = "";

		ArrayList result = new ArrayList();

		double dblOriginRetenPremium = 0.0;
		double dblTreatyRetenLimitAmount = 0.0;
		double dblTreatyRetenAmount = 0.0;
		double dblTreatyRetenPremium = 0.0;
		double dblTreatyRetenShare = 0.0;
		double oneRetenPremium = 0.0;
		double secondRetenPremium = 0.0;

		double dblBaseLimitAmount = 0.0;
		double dblBaseAmount = 0.0;
		double dblBasePremium = 0.0;

		boolean isFirstEndorse = false;

		// 批改算法

		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();

		endorseNo = prpPmainDto.getEndorseNo();
		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);

		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
 		validDate = prpPheadDto.getValidDate();

		// interDay counts the days from policy start to the endorsement's valid date. insureDay
		// counts both ends from the valid date to the end date, so a valid date equal to the end
		// date gives 1. Their sum is the denominator of the time split and is zero only when
		// validDate is one day after endDate.
		int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
		int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;

		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()
				+ prpPdangerUnitDto.getChgLimitAmount();
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		// 计算本险别的超赔金额、超赔保额、超赔保费及超赔分保比例
		dblTreatyRetenLimitAmount = m_dblOverRetenLimitAmount;
		dblTreatyRetenAmount = m_dblOverRetenAmount;
		dblTreatyRetenPremium = m_dblOverRetenPremium;

		// The share is the excess-of-loss limit as a percentage of the unit's limit after changes.
		// Example: 300 over 1200 gives 25.0. A limit that rounds to 0.00 gives share 0, which
		// avoids dividing by zero.
		if (Str.round(dblBaseLimitAmount, 2) == 0.0) {
			dblTreatyRetenShare = 0.0;
		} else {
			dblTreatyRetenShare = (dblTreatyRetenLimitAmount / dblBaseLimitAmount) * 100.0;
		}

		// With no excess-of-loss limit set on this object, nothing is written and the retained
		// totals are left as they are.
		if (dblTreatyRetenLimitAmount == 0.0) {
			return;
		}

		prpPreinsTrialDto = new PrpPreinsTrialDto();
		prpPreinsShareDto = new PrpPreinsShareDto();

		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();

		// If no treaty is valid for the policy start year, the current year is used instead.
		// strUwYear is not read again after this point.
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

		strCondition = " TreatyType = '81' AND stateFlag = '4' "
				+

				" and  SYLARIX_to_date('" + quoteLiteral(String.valueOf(startDate))
				+ "','yyyy-mm-dd') >=startdate " + "and SYLARIX_to_date('"
				+ quoteLiteral(String.valueOf(startDate)) + "','yyyy-mm-dd')<= enddate ";

		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
		if (result.size() > 0) {
			// Only the first treaty of type 81 that covers the start date is used. If none covers
			// it, no rows are written and the retained totals do not change.
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			isFirstEndorse = isFirstEndor(endorseNo, policyNo, dbManager);

			if (isFirstEndorse) { // 首次批改，取保单的分保信息
 			
 				strCondition = " policyNo ='" + quoteLiteral(prpPmainDto.getPolicyNo())
						+ "' and dangerNo = "
						+ prpPdangerUnitDto.getDangerNo()
						+ " and ReinsMode ='181'"; // 分保方式控制处理:合约临分比例
				prpCreinsTrialList = dbPrpCreinsTrial
						.findByConditions(strCondition); // 取第一条分保数据
 				Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
 				// If no row matches, prpCreinsTrialDto keeps the blank object made above, and its
 				// premium is read as the original premium.
 				if (prpCreinsTrialIter.hasNext()) {
					prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter
							.next();
				}
 				dblTreatyRetenAmount = dblBaseAmount * dblTreatyRetenShare
						/ 100.0;
 				dblOriginRetenPremium = prpCreinsTrialDto.getPremium();
 				// The old reinsured premium is split by time. The share for the days already run
 				// is kept. Example: interDay 100 and insureDay 265 keep 100/365 of the original
 				// premium.
 				oneRetenPremium = dblOriginRetenPremium * interDay
						/ (insureDay + interDay);
 				// The rest is the new net premium less the part already earned, taken at the
 				// excess-of-loss share. Division binds before subtraction, so only the
 				// dangerUnitPrePremium term is scaled by interDay/(insureDay+interDay).
 				secondRetenPremium = (dblBasePremium - (dangerUnitPrePremium * interDay)
						/ (insureDay + interDay))
						* dblTreatyRetenShare / 100.0;

				// For endorsement type 14 the whole original reinsured premium is carried over and
				// the time split is ignored.
				if ("14".equals(prpPheadDto.getEndorType())) {
					dblTreatyRetenPremium = dblOriginRetenPremium;
				} else {
					dblTreatyRetenPremium = Double
							.parseDouble(idecimalFormat.format(oneRetenPremium
									+ secondRetenPremium));
				}
			
			} else if (!isFirstEndorse) { // 批改
 				PrpPmainDto previousPmainDto = new PrpPmainDto();
				Collection previousEndorseNoList = new ArrayList();

				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();

				previousEndorseNoList = dbGetPreviousEndorseNo
						.getPreviousEndorseNo(endorseNo, policyNo, dbManager);

				Iterator endorseNoIter = previousEndorseNoList.iterator();
 				// Only the first previous endorsement returned is used. If there is none, the
 				// query runs with the endorse number of a blank PrpPmainDto.
 				if (endorseNoIter.hasNext()) {
					previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				}

 				strCondition = " endorseNo='" + quoteLiteral(previousPmainDto.getEndorseNo())
						+ "' and dangerNo =" + prpPdangerUnitDto.getDangerNo()
						+ " and ReinsMode ='181'"; // 批改取上一批单的分保信息
				prpPreinsTrialList = dbPrpPreinsTrial
						.findByConditions(strCondition); // 取第一条分保数据

 				Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
 				if (prpPreinsTrialIter.hasNext()) {
					prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter
							.next();
				}
 				dblTreatyRetenAmount = dblBaseAmount * dblTreatyRetenShare
						/ 100.0;
 				dblOriginRetenPremium = prpPreinsTrialDto.getPremium();
 				oneRetenPremium = dblOriginRetenPremium * interDay
						/ (insureDay + interDay);
 				secondRetenPremium = (dblBasePremium - (dangerUnitPrePremium * interDay)
						/ (insureDay + interDay))
						* dblTreatyRetenShare / 100.0;

				if ("14".equals(prpPheadDto.getEndorType())) {
					dblTreatyRetenPremium = dblOriginRetenPremium;
				} else {
					dblTreatyRetenPremium = Double
							.parseDouble(idecimalFormat
									.format(oneRetenPremium + secondRetenPremium));
				}
			}

			// A retained figure already at zero is left at zero rather than going negative. Each
			// result is rounded to two decimals through the formatter.
			if (m_dblRetenAmount != 0) {
				m_dblRetenAmount = Double
						.parseDouble(idecimalFormat
								.format(m_dblRetenAmount - dblTreatyRetenAmount));// 保额
			}
			if (m_dblRetenPremium != 0) {

				m_dblRetenPremium = Double
						.parseDouble(idecimalFormat
								.format(m_dblRetenPremium - dblTreatyRetenPremium));// 保费
			}
			if (m_dblRetenShare != 0) {
				m_dblRetenShare = Double.parseDouble(idecimalFormat
						.format(m_dblRetenShare - dblTreatyRetenShare));// 比例
			}

			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(policyNo);
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// The serial counters live on this object. They grow once per row written, so one
			// instance gives rising serial numbers across several danger units.
			prpPreinsTrialDto.setSerialNo(serialNotrial++);// 险别分配流水号

			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc()); // 独立保险标的描述
			// The reins mode is "1" followed by the treaty type. This query only selects type 81,
			// so the value is 181, the same mode the earlier lookups filter on.
			prpPreinsTrialDto.setReinsMode("1" + treatyType); // 合约临分类型
			prpPreinsTrialDto.setTreatyNo(treatyNo);// 协议号
			prpPreinsTrialDto.setSectionNo("");// 未用
			// The share rate is stored to six decimals, while amounts and premium are stored as
			// computed.
			prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare)));// 比例dblTreatyRetenShare
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblTreatyRetenAmount); // 保额
			prpPreinsTrialDto.setLimitamount(dblTreatyRetenLimitAmount); // 责任限额
			prpPreinsTrialDto.setPremium(dblTreatyRetenPremium); // 保费
			prpPreinsTrialDto.setCommission(0.0);
			prpPreinsTrialDto.setFlag("00");

			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++); // 分摊序号
			prpPreinsShareDto.setReinsMode("1" + treatyType); // 合约临分类型
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo(""); // 层次号
			prpPreinsShareDto.setReinsType(""); // 同保单
			prpPreinsShareDto.setReinsCode(""); // 再保人代码
			prpPreinsShareDto.setReinsName(""); // 再保人名称
			prpPreinsShareDto.setFReinsCode(""); // 再中介人代码
			prpPreinsShareDto.setFReinsName(""); // 再中介人名称
			prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix
					.format(dblTreatyRetenShare)));
			prpPreinsShareDto.setCurrency(currency); // 币种
			prpPreinsShareDto.setAmount(dblTreatyRetenAmount); // 保额
			prpPreinsShareDto.setLimitAmount(dblTreatyRetenLimitAmount); // 责任限额
			prpPreinsShareDto.setPremium(dblTreatyRetenPremium); // 保费
			prpPreinsShareDto.setCommRate(0.0);
			prpPreinsShareDto.setCommission(0.0);
			prpPreinsShareDto.setCurrencyFlag("0");// 初始时赋值为0
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");

			// The trial row and the share row are written one after another using the same
			// dbManager. Whether the two inserts succeed or fail together depends on how that
			// manager handles transactions.
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
		}
		return;
	}

	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
