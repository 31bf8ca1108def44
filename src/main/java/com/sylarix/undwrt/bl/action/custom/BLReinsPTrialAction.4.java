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
 * Writes retention rows (PrpPreinsShare and PrpPreinsTrial) for a danger unit, splitting off an
 * excess-of-loss part when the retained amount exceeds the retention limit. The instance fields
 * carry state across calls, so one instance serves one policy or endorsement run.
 */
public class BLReinsPTrialAction {
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	/**
	 * Set before appendRetention when isOverShareFlag is true; in that case these three fields
	 * become the amount, premium and share to retain.
	 */
	double m_dblRetenAmount = 0;// 自留额

	double m_dblRetenPremium = 0;// 自留保费

	double m_dblRetenShare = 100; // 自留比例

	/**
	 * Any value above zero makes appendRetention pick a treaty of type 82 and skip the split
	 * against the retention limit.
	 */
	double m_dblOverRetenAmount = 0;

	/**
	 * The serial counters only increase and are never reset here. Both rows of one call take the
	 * next numbers, so a reused instance keeps counting from where it stopped.
	 */
	int serialNoShare = 0;

	int serialNotrial = 0;

	/**
	 * When false, the retained part is whatever the existing trial rows of this danger unit do not
	 * already cover.
	 */
	boolean isOverShareFlag = true;


	/**
	 * Inserts up to two share/trial row pairs: one for the type 81 or 82 treaty, and a second for
	 * type 82 holding the excess over the retention value. Nothing is written when no matching
	 * treaty is found.
	 */
	public void appendRetention(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
			throws Exception
	{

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
		double dblAppendAmount = 0;
		double dblAppendPremium = 0;
		double dblAppendShare = 0;
		Collection prpPdangerCoinsDtoList = null;
		Iterator iterator = null;

		PrpPdangerCoinsDto prpPdangerCoinsDto = null;

		BLPrpPdangerCoinsAction prpPdangerCoinsAction = new BLPrpPdangerCoinsAction();

		double dblRetentionValue = 0;
		String retCurrency = "";
		double exchRate = 0;
		double dblAppendAmount2 = 0;
		double dblAppendPremium2 = 0;
		double dblAppendShare2 = 0;

		double dblBaseAmount = 0;
		double dblBasePremium = 0;

		dblRetentionValue = prpPdangerUnitDto.getRetentionValue();
		retCurrency = prpPdangerUnitDto.getRetCurrency();

		if (isOverShareFlag == false)
		{

			// Single quotes in endorseNo are doubled, so the value cannot end the SQL string
			// literal. dangerNo is numeric, so it is used without quotes.
			String strCondition1 = " endorseNo = '"
					+ String.valueOf(prpPdangerUnitDto.getEndorseNo()).replace("'", "''")
					+ "' and dangerNo ="
					+ prpPdangerUnitDto.getDangerNo();

			Collection dangerReinsTrialInfo = dbPrpPreinsTrial
					.findByConditions(strCondition1);

			ArrayList dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);

			double m_dblRetenAmountTemp = 0;// 自留额

			double m_dblRetenPremiumTemp = 0;// 自留保费

			double m_dblRetenShareTemp = 0; // 自留比例

			for (int j = 0; j < dangerReinsTrialInfo.size(); j++)
			{
				prpPreinsTrialDto = (PrpPreinsTrialDto) dangerReinsInfoList
						.get(j);

				m_dblRetenAmountTemp = m_dblRetenAmountTemp
						+ prpPreinsTrialDto.getAmount();

				m_dblRetenPremiumTemp = m_dblRetenPremiumTemp
						+ prpPreinsTrialDto.getPremium();

				m_dblRetenShareTemp = m_dblRetenShareTemp
						+ prpPreinsTrialDto.getShareRate();
			}

			// The remainder is rounded to 2 decimals. For example, base 1000 plus change 200,
			// minus 900 already placed, gives 300.00.
			dblAppendAmount = Double.parseDouble(idecimalFormat
					.format((prpPdangerUnitDto.getAmount() + prpPdangerUnitDto
							.getChgAmount())
							- m_dblRetenAmountTemp));

			dblAppendPremium = Double.parseDouble(idecimalFormat
					.format((prpPdangerUnitDto.getPremium() + prpPdangerUnitDto
							.getChgPremium())
							- m_dblRetenPremiumTemp));

			// The share is rounded to 6 decimals. For example, 100 - 75.5 = 24.500000.
			dblAppendShare = Double.parseDouble(idecimalFormatSix
					.format(100 - m_dblRetenShareTemp));

		}
		else
		{

			dblAppendAmount = Double.parseDouble(idecimalFormat
					.format(m_dblRetenAmount));
			dblAppendPremium = Double.parseDouble(idecimalFormat
					.format(m_dblRetenPremium));
			dblAppendShare = Double.parseDouble(idecimalFormatSix
					.format(m_dblRetenShare));
		}

		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();

		// The base premium nets out the discount fee and its change, while the base amount does
		// not. This base sets the excess premium in proportion to its share.
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();

		// 不需要分入自留或再保
		if (dblAppendAmount == 0 && dblAppendPremium == 0
				&& dblAppendShare == 0)
		{
			// A danger unit with nothing left to place produces no rows, and the serial numbers
			// are left unchanged.
			return;
		}

		// 创建数据对象的实例
		prpPreinsTrialDto = new PrpPreinsTrialDto();
		prpPreinsShareDto = new PrpPreinsShareDto();

		// The underwriting year is taken as the first 4 characters of the start date's string
		// form. This assumes that string begins with the year.
		strUwYear = (prpPmainDto.getStartDate().toString().substring(0, 4));
		String startDate = prpPmainDto.getStartDate().toString();
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();

		// The retention limit is stated in retCurrency. It is converted into the danger unit's
		// currency before it is compared with amounts.
		if (!retCurrency.equals(currency))
		{
			// 获取汇率
			exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency,
					currency, prpPmainDto.getStartDate());
			// 转换成危险单位币别
			dblRetentionValue = Double.parseDouble(idecimalFormat
					.format(dblRetentionValue * exchRate));
		}

		BLReinsAction blReinsAction = new BLReinsAction();
		// 检查合约是否有效
		boolean validityFlag = blReinsAction.ifTreatyValid(strUwYear, dbManager);

		if (!validityFlag)
		{
			// When no treaty is valid for the policy year, the current year is used instead.
			// strUwYear is not used after this point.
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

		// 检查是否超赔
		if (m_dblOverRetenAmount > 0)
		{
			// startDate is placed inside the SQL text as-is. The treaty must cover the policy
			// start date.
			strCondition = " TreatyType = '82' AND stateFlag = '4' "
					// 取合约,需些时间段内有效

					+ " and  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ "and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate ";
		}
		else
		{
			strCondition = " TreatyType = '81' AND stateFlag = '4' "
					// 取合约,需些时间段内有效

					+ " and  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ "and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate ";

			// 是否要分保到超赔
			if (dblAppendAmount > dblRetentionValue)
			{

				// Example: retained amount 1500 with a retention value of 1000 gives excess 500.
				// With a base of 5000 that is a share of 10.000000, and with a base premium of 200
				// an excess premium of 20.00. The retained row keeps 1000, its share minus 10, and
				// its premium minus 20.
				dblAppendAmount2 = Double.parseDouble(idecimalFormat
						.format(dblAppendAmount - dblRetentionValue));

				// This divides by zero when the base amount is 0 and produces Infinity or NaN. The
				// DecimalFormat output of those values cannot be parsed back as a double.
				dblAppendShare2 = Double.parseDouble(idecimalFormatSix
						.format(dblAppendAmount2 / dblBaseAmount * 100));

				dblAppendPremium2 = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * dblAppendShare2 / 100));

				dblAppendAmount = Double.parseDouble(idecimalFormat
						.format(dblAppendAmount - dblAppendAmount2));

				dblAppendShare = Double.parseDouble(idecimalFormatSix
						.format(dblAppendShare - dblAppendShare2));

				dblAppendPremium = Double.parseDouble(idecimalFormat
						.format(dblAppendPremium - dblAppendPremium2));
			}
		}

		// 以条件取合约信息
		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

		// 有合约
		if (result.size() > 0)
		{
			// Only the first treaty that matches is used. If there are several, the database query
			// order decides which one.
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();

			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			// The reinsurance mode is "1" followed by the treaty type, for example "181" or "182".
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
			prpPreinsShareDto.setPremium(dblAppendPremium);
			prpPreinsShareDto.setCommRate(0.0);
			prpPreinsShareDto.setCommission(0.0);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");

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
			prpPreinsTrialDto.setPremium(dblAppendPremium);
			prpPreinsTrialDto.setCommission(0.0);
			prpPreinsTrialDto.setFlag("00");

			dbPrpPreinsShare.insert(prpPreinsShareDto);
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);

			// The excess row is written only when the first treaty was found. If no type 82 treaty
			// exists, the excess is left unplaced.
			if (dblAppendAmount2 > 0)
			{
				strCondition = " TreatyType = '82' AND stateFlag = '4' "
						// 取合约,需些时间段内有效

						+ " and  SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd') >=startdate "
						+ "and SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd')<= enddate ";

				// 以条件取合约信息
				result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

				// 有合约
				if (result.size() > 0)
				{
					fhTreatyDto = (FhTreatyDto) result.get(0);
					treatyNo = fhTreatyDto.getTreatyNo();
					treatyType = fhTreatyDto.getTreatyType();

					// The same DTO objects are reused for the excess row. Every field is set
					// again, so nothing carries over from the first row.
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setPolicyNo(policyNo);
					prpPreinsShareDto.setDangerNo(prpPdangerUnitDto
							.getDangerNo());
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
					prpPreinsShareDto.setPremium(dblAppendPremium2);
					prpPreinsShareDto.setCommRate(0.0);
					prpPreinsShareDto.setCommission(0.0);
					prpPreinsShareDto.setCurrencyFlag("0");
					prpPreinsShareDto.setRemarks("");
					prpPreinsShareDto.setFlag("00");

					prpPreinsTrialDto.setEndorseNo(endorseNo);
					prpPreinsTrialDto.setPolicyNo(policyNo);
					prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto
							.getDangerNo());
					prpPreinsTrialDto.setSerialNo(serialNotrial++);
					prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto
							.getDangerDesc());
					prpPreinsTrialDto.setReinsMode("1" + treatyType);
					prpPreinsTrialDto.setTreatyNo(treatyNo);
					prpPreinsTrialDto.setSectionNo("");
					prpPreinsTrialDto.setShareRate(dblAppendShare2);
					prpPreinsTrialDto.setCurrency(currency);
					prpPreinsTrialDto.setAmount(dblAppendAmount2);
					prpPreinsTrialDto.setPremium(dblAppendPremium2);
					prpPreinsTrialDto.setCommission(0.0);
					prpPreinsTrialDto.setFlag("00");

					dbPrpPreinsShare.insert(prpPreinsShareDto);
					dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				}
			}
		}
	}
	
	/**
	 * Removes both the share rows and the trial rows for one endorsement and danger unit. Call
	 * this before appendRetention reruns, so the trial sums do not count old rows.
	 */
	public void deleteReinsPrialInfo(String endorseNo,int dangerNo,DBManager dbManager)throws Exception{
		String conditions = " endorseNo ='"+String.valueOf(endorseNo).replace("'", "''")+"' and dangerNo ="+dangerNo;
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		try{
			dbPrpPreinsShare.deleteByConditions(conditions);
			dbPrpPreinsTrial.deleteByConditions(conditions);
		}catch(Exception e){
			throw e;
		}
	}

}
