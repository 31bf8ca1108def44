package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.platform.bl.action.domain.BLPrpDriskConfigAction;
import com.sylarix.platform.dto.domain.PrpDriskConfigDto;
import com.sylarix.prpall.blsvr.misc.BLPrpMiddleCost;
import com.sylarix.reins.out.bl.action.domain.BLFhPriorityAction;
import com.sylarix.reins.out.bl.action.domain.BLFhRetenAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerItemAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerUnitAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerItemAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerItemAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerUnitAction;
import com.sylarix.reins.out.dto.domain.FeoAcceptEnquiryDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReten;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerUnit;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetExItemKind;
import com.sylarix.undwrt.resource.dtofactory.custom.DBUpdateReinsDangerRiskInfo;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLReinsAction {
	private static final Log logger = LogFactory.getLog(BLReinsAction.class);

	private static String escapeSql(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * 按条件查询第一条 FeoAcceptEnquiry 记录
	 * 
	 * @return FeoAcceptEnquiryDto
	 * @throws Exception
	 */
	public FeoAcceptEnquiryDto getFeoAcceptEnquiryInfo(String strCondition,
			DBManager dbManager) throws Exception {
		Collection result = null;
		FeoAcceptEnquiryDto feoAcceptEnquiryDto = null;
		result = new DBFeoAcceptEnquiry(dbManager).findByConditions(strCondition);
		Iterator iterator = result.iterator();

		if (iterator.hasNext()) {
			feoAcceptEnquiryDto = (FeoAcceptEnquiryDto) iterator.next();
		}
		return feoAcceptEnquiryDto;
	}

	/**
	 * 设置危险单位分保信息中的错误值
	 * 
	 * @param dbManager
	 * 
	 * @return void
	 * @throws Exception
	 */
	public void setDangerInfoErrorValue(String ErrorValue, String dangerNo,
			String businessNo, String businessType, DBManager dbManager)
			throws Exception {
		if (businessType.equals("T")) {
			Collection result = null;
			PrpTdangerUnitDto prpTdangerUnitDto = null;
			DBPrpTdangerUnit dbPrpTdangerUnit = new DBPrpTdangerUnit(dbManager);
			prpTdangerUnitDto = dbPrpTdangerUnit.findByPrimaryKey(businessNo,
					Integer.parseInt(dangerNo));
			if (logger.isDebugEnabled()) {
				logger.debug("setDangerInfoErrorValue(String, String, String, String, DBManager) - " + prpTdangerUnitDto.getDisFee()); //$NON-NLS-1$
			}
			prpTdangerUnitDto.setDangerShare(Double.parseDouble(ErrorValue));
			dbPrpTdangerUnit.update(prpTdangerUnitDto);
		}
	}

	public Collection getDangerExItemKind(String riskCode, DBManager dbManager) throws Exception {
		return new DBGetExItemKind().getDangerExItemKind(riskCode, dbManager);
	}

	public void reinsSaveRiskInfoNoDangerUnit(Collection collection, String businessNo, String businessType,
			DBManager dbManager) throws Exception {

		Iterator iterator = collection.iterator();
		String hiRiskLevel = "";
		String riskLevelDesc = "";
		String itemKind = "";
		String retCurrency = "";
		String retValue = "";
		String dangerFlag = "";
		String strCondition = "";
		if (iterator.hasNext()) {
			if (businessType.equals("T")) {
				// 危险单位表
				DBPrpTdangerUnit dbPrpTdangerUnit = new DBPrpTdangerUnit(dbManager);
				dbPrpTdangerUnit.findByPrimaryKey(businessNo, 1);

				PrpTdangerUnitDto tempDto = (PrpTdangerUnitDto) iterator.next();
				hiRiskLevel = tempDto.getRiskLevel();
				riskLevelDesc = tempDto.getRiskLevelDesc();
				itemKind = tempDto.getItemKind();
				retCurrency = tempDto.getRetCurrency();
				retValue = String.valueOf(tempDto.getRetentionValue());
				dangerFlag = tempDto.getFlag();

				strCondition = "update PrpTdangerUnit set " + "riskLevel ='"
						+ escapeSql(hiRiskLevel) + "', " + "riskLevelDesc ='"
						+ escapeSql(riskLevelDesc) + "', " + "itemKind ='" + escapeSql(itemKind)
						+ "', " + "retCurrency ='" + escapeSql(retCurrency) + "', "
						+ "retentionValue ='" + escapeSql(retValue) + "', " + "flag ='"
						+ escapeSql(dangerFlag) + "' " + "where proposalno ='"
						+ escapeSql(businessNo) + "'";

			} else if (businessType.equals("P")) {
				// 危险单位表
				DBPrpCdangerUnit dbPrpCdangerUnit = new DBPrpCdangerUnit(dbManager);
				dbPrpCdangerUnit.findByPrimaryKey(businessNo, 1);

				PrpCdangerUnitDto tempDto = (PrpCdangerUnitDto) iterator.next();
				hiRiskLevel = tempDto.getRiskLevel();
				riskLevelDesc = tempDto.getRiskLevelDesc();
				itemKind = tempDto.getItemKind();
				retCurrency = tempDto.getRetCurrency();
				retValue = String.valueOf(tempDto.getRetentionValue());
				dangerFlag = tempDto.getFlag();

				strCondition = "update PrpCdangerUnit set " + "riskLevel ='"
						+ escapeSql(hiRiskLevel) + "', " + "riskLevelDesc ='"
						+ escapeSql(riskLevelDesc) + "', " + "itemKind ='" + escapeSql(itemKind)
						+ "', " + "retCurrency ='" + escapeSql(retCurrency) + "', "
						+ "retentionValue ='" + escapeSql(retValue) + "', " + "flag ='"
						+ escapeSql(dangerFlag) + "' " + "where policyNo ='" + escapeSql(businessNo)
						+ "'";
			} else if (businessType.equals("E")) {
				// P表
			}
			if (!strCondition.equals("")) {
				new DBUpdateReinsDangerRiskInfo().updateReinsDangerRiskInfo(strCondition, dbManager);
			}
		}

	}

	/**
	 * 按条件查询自留额配置
	 * 
	 * @return Collection
	 * @throws Exception
	 */
	public Collection getFhRetenValue(String strCondition, DBManager dbManager)
			throws Exception {
		Collection retenColl = null;
		DBFhReten dbFhReten = new DBFhReten(dbManager);
		retenColl = dbFhReten.findByConditions(strCondition);
		return retenColl;
	}

	/**
	 * 更新危险单位表的disFee
	 * 
	 * @param dbManager
	 * 
	 * @return void
	 * @throws Exception
	 */
	public void updateDisFee(String certiNo, String certiType,
			DBManager dbManager) throws Exception {
		DecimalFormat idecimalFormat = new DecimalFormat("0.00");

		BLPrpMiddleCost blMiddleCostAction = new BLPrpMiddleCost();

		String conditions = "";
		Collection prpDangerUnitDtoList = null;
		Iterator iterator = null;
		PrpTdangerUnitDto prpTdangerUnitDto = null;
		PrpCdangerUnitDto prpCdangerUnitDto = null;

		BLPrpTdangerUnitAction blPrpTdangerUnitAction = new BLPrpTdangerUnitAction();
		BLPrpCdangerUnitAction blPrpCdangerUnitAction = new BLPrpCdangerUnitAction();

		double disFee = 0;

		// 危险单位表
		if (certiType.equals("T")) {
			conditions = " ProposalNo = '" + escapeSql(certiNo) + "'";

			prpDangerUnitDtoList = blPrpTdangerUnitAction.findByConditions(dbManager,
							conditions);

			if (prpDangerUnitDtoList == null
					|| prpDangerUnitDtoList.size() <= 0) {
				return;
			}

			disFee = blMiddleCostAction.getDisPremiumT(certiNo);

			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {

				prpTdangerUnitDto = (PrpTdangerUnitDto) iterator.next();

				prpTdangerUnitDto.setDisFee(Double
						.parseDouble(idecimalFormat.format(disFee
								* prpTdangerUnitDto.getDangerShare() / 100)));

				blPrpTdangerUnitAction.update(dbManager, prpTdangerUnitDto);
			}

		} else if (certiType.equals("P"))
		{
			conditions = " PolicyNo = '" + escapeSql(certiNo) + "'";

			prpDangerUnitDtoList = blPrpCdangerUnitAction.findByConditions(dbManager,
							conditions);

			if (prpDangerUnitDtoList == null
					|| prpDangerUnitDtoList.size() <= 0) {
				return;
			}

			disFee = blMiddleCostAction.getDisPremiumC(certiNo);

			iterator = prpDangerUnitDtoList.iterator();
			while (iterator.hasNext()) {

				prpCdangerUnitDto = (PrpCdangerUnitDto) iterator.next();

				prpCdangerUnitDto.setDisFee(Double
						.parseDouble(idecimalFormat.format(disFee
								* prpCdangerUnitDto.getDangerShare() / 100)));

				blPrpCdangerUnitAction.update(dbManager, prpCdangerUnitDto);
			}

		}
	}

	/**
	 * 判断危险项目中是否有险种2799且险别代码以2开头的记录
	 * 
	 * @param certiNo
	 * @param certiType
	 * @param dbManager
	 * 
	 * @return boolean
	 * @throws Exception
	 */
	public boolean includeHealthKindCode(String certiNo, String certiType,
			DBManager dbManager) throws Exception {

		boolean includeHealth = false;

		String conditions = "";
		Collection prpDangerItemDtoList = null;

		if (certiType.equals("T"))// ProposalNo
		{
			// 危险项目表
			conditions = " ProposalNo = '" + escapeSql(certiNo)
					+ "' And RiskCode='2799' And KindCode Like '2%'";
			prpDangerItemDtoList = new BLPrpTdangerItemAction().findByConditions(dbManager,
							conditions);

		} else if (certiType.equals("P"))// PolicyNo
		{
			conditions = " PolicyNo = '" + escapeSql(certiNo)
					+ "' And RiskCode='2799' And KindCode Like '2%'";
			prpDangerItemDtoList = new BLPrpCdangerItemAction().findByConditions(dbManager,
							conditions);

		} else if (certiType.equals("E"))// EndorseNo
		{
			conditions = " EndorseNo = '" + escapeSql(certiNo)
					+ "' And RiskCode='2799' And KindCode Like '2%'";
			prpDangerItemDtoList = new BLPrpPdangerItemAction().findByConditions(
					dbManager, conditions);

		}
		if (prpDangerItemDtoList != null && prpDangerItemDtoList.size() > 0) {
			includeHealth = true;
		} else {
			includeHealth = false;
		}

		return includeHealth;
	}

	public boolean ifOfflineCalRisk(String riskCode,String comCode,DBManager dbManager) throws Exception {

		boolean ifOffLineCalFlag = false;

		BLPrpDriskConfigAction blPrpDriskConfigAction = new BLPrpDriskConfigAction();
		// 标志位
		PrpDriskConfigDto prpDriskConfigDto = new PrpDriskConfigDto();

		// 先按机构查配置，查不到再取总公司配置
		prpDriskConfigDto = blPrpDriskConfigAction.findByPrimaryKey(dbManager,
				comCode, riskCode, "REINS_OFFLINE_RISK");
		if (prpDriskConfigDto == null) {
			prpDriskConfigDto = blPrpDriskConfigAction.findByPrimaryKey(
					dbManager, "0000000000", riskCode, "REINS_OFFLINE_RISK");
		}
		if (prpDriskConfigDto != null
				&& !(prpDriskConfigDto.getConfigValue().equals("1"))) {
			ifOffLineCalFlag = true;
		} else {
			ifOffLineCalFlag = false;
		}

		return ifOffLineCalFlag;
	}

	public boolean ifTreatyValid(String uwYear, DBManager dbManager)
			throws Exception {
		boolean ifTreatyValidFlag = false;
		BLFhPriorityAction blFhPriorityAction = new BLFhPriorityAction();
		int count = 0;
		count = blFhPriorityAction.getCount(dbManager, " UwYear = '" + escapeSql(uwYear) + "'");
		if (count == 0) {
			ifTreatyValidFlag = false;
		} else {
			ifTreatyValidFlag = true;
		}

		return ifTreatyValidFlag;
	}

	public boolean ifRetenConfigValid(String uwYear, String riskCode,
			DBManager dbManager) throws Exception {
		boolean ifRetenConfigValid = false;
		BLFhRetenAction blFhRetenAction = new BLFhRetenAction();
		int count = 0;
		count = blFhRetenAction.getCount(dbManager, " UwYear = '" + escapeSql(uwYear)
				+ "' and RiskCode = '" + escapeSql(riskCode) + "'");
		if (count == 0) {
			ifRetenConfigValid = false;
		} else {
			ifRetenConfigValid = true;
		}
		return ifRetenConfigValid;
	}

	/**
	 * 比较分保比例和入账最大限制比例，如果入账最大限制比例大于分保比例，则用入账最大限制比例的值；否则还用原来的分保限制比例
	 * 
	 * @return double
	 * @throws Exception
	 */
	public double getCoinsLimitRate(Collection prpdangerCoinsDtoList,
			FhTreatyDto fhTreatyDto, String optType) throws Exception {

		Iterator iterator = null;
		double baseRate = 0;
		double coinsLimitRate = 0;

		coinsLimitRate = fhTreatyDto.getCoinsLimitRate();

		if (prpdangerCoinsDtoList == null) {
			return coinsLimitRate;
		}

		iterator = prpdangerCoinsDtoList.iterator();

		if (optType.equals("T")) {

			PrpTdangerCoinsDto prpTdangerCoinsDto = null;

			while (iterator.hasNext()) {
				prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();

				if (prpTdangerCoinsDto.getCoinsType().equals("1")
						|| prpTdangerCoinsDto.getCoinsType().equals("2")) {
					baseRate += prpTdangerCoinsDto.getCoinsRate();
				}

			}

		} else if (optType.equals("P")) {

			PrpCdangerCoinsDto prpCdangerCoinsDto = null;

			while (iterator.hasNext()) {
				prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();

				if (prpCdangerCoinsDto.getCoinsType().equals("1")
						|| prpCdangerCoinsDto.getCoinsType().equals("2")) {
					baseRate += prpCdangerCoinsDto.getCoinsRate();
				}
			}

		} else if (optType.equals("E")) {

			PrpPdangerCoinsDto prpPdangerCoinsDto = null;

			while (iterator.hasNext()) {
				prpPdangerCoinsDto = (PrpPdangerCoinsDto) iterator.next();

				if (prpPdangerCoinsDto.getCoinsType().equals("1")
						|| prpPdangerCoinsDto.getCoinsType().equals("2")) {
					baseRate += prpPdangerCoinsDto.getCoinsRate();
				}

			}
		}

		if (baseRate > coinsLimitRate) {
			coinsLimitRate = baseRate;
		}
		return coinsLimitRate;
	}

	/**
	 * getValidTreatyAll
	 * @return Collection
	 * @throws Exception
	 */
	public Collection getValidTreatyAll(String startDate, String uwyear,
			String comCode, String riskCode, String businessType,
			DBManager dbManager) throws Exception {
		String centerCode = escapeSql(this.getProvinceComCodeForReins(dbManager,comCode));
		startDate = escapeSql(startDate);
		uwyear = escapeSql(uwyear);
		riskCode = escapeSql(riskCode);
		businessType = escapeSql(businessType);
		Collection treatyResult = null;
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);

		//按业务类型做约束
		if (!"".equals(businessType)) {
			String condition = " treatyno in (select treatyno from fhtreaty where  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ " and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate   "

					+ " and (treatyno in                                                "
					+ "       (select treatyno                                           "
					+ "          from fhrisk                                             "
					+ "         where riskcode = '"
					+ riskCode
					+ "'                          "
					+ "           and (businessType = '"
					+ businessType
					+ "' or businessType = '99' ) "
					+ "           and (comcode like '%"
					+ centerCode
					+ "%' or                "
					+ "               comcode = '0000000000' or comcode is null)) or     "
					+ "       treatytype in ('82', '81', '91', '92')))                   "
					+ " and uwyear='" + uwyear + "' order by priorityno";
			
			treatyResult = dbFhPriority.findByConditions(condition);
		} else {
			String condition = " treatyno in (select treatyno from fhtreaty where  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ " and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate   "

					+ " and (treatyno in                                                "
					+ "       (select treatyno                                           "
					+ "          from fhrisk                                             "
					+ "         where riskcode = '"
					+ riskCode
					+ "'                          "
					+ "           and (comcode like '%"
					+ centerCode
					+ "%' or                "
					+ "               comcode = '0000000000' or comcode is null)) or     "
					+ "       treatytype in ('82', '81', '91', '92')))                   "
					+ " and uwyear='" + uwyear + "' order by priorityno";
			
			treatyResult = dbFhPriority.findByConditions(condition);
		}
		return treatyResult;
	}

	/**
	 * getUnValidTreaty 
	 * @return Collection
	 * @throws Exception
	 */
	public Collection getUnValidTreaty(String startDate, String uwyear,
			String comCode, String riskCode, String businessType,
			DBManager dbManager) throws Exception {

		String centerCode = escapeSql(this.getProvinceComCodeForReins(dbManager,comCode));
		startDate = escapeSql(startDate);
		uwyear = escapeSql(uwyear);
		riskCode = escapeSql(riskCode);
		businessType = escapeSql(businessType);

		Collection treatyResult = null;
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);

		if (!"".equals(businessType)) {
			String condition = " treatyno in (select treatyno from fhtreaty where  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ " and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate  and stateflag != '4' "

					+ " and (treatyno in                                                "
					+ "       (select treatyno                                           "
					+ "          from fhrisk                                             "
					+ "         where riskcode = '"
					+ riskCode
					+ "'                          "
					+ "           and (businessType = '"
					+ businessType
					+ "' or businessType = '99' ) "
					+ "           and (comcode like '%"
					+ centerCode
					+ "%' or                "
					+ "               comcode = '0000000000' or comcode is null)) or     "
					+ "       treatytype in ('82', '81', '91', '92')))                   "
					+ " and uwyear='" + uwyear + "' order by priorityno";
			
			treatyResult = dbFhPriority.findByConditions(condition);
		} else {
			String condition = " treatyno in (select treatyno from fhtreaty where  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ " and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate  and stateflag != '4' "

					+ " and (treatyno in                                                "
					+ "       (select treatyno                                           "
					+ "          from fhrisk                                             "
					+ "         where riskcode = '"
					+ riskCode
					+ "'                          "
					+ "           and (comcode like '%"
					+ centerCode
					+ "%' or                "
					+ "               comcode = '0000000000' or comcode is null)) or     "
					+ "       treatytype in ('82', '81', '91', '92')))                   "
					+ " and uwyear='" + uwyear + "' order by priorityno";
			
			treatyResult = dbFhPriority.findByConditions(condition);
		}
		return treatyResult;
	}

	/**
	 * getValidTreaty query db: fh_priority
	 * 
	 * @return Collection
	 * @throws Exception
	 */
	public Collection getValidTreaty(String startDate, String uwyear,
			DBManager dbManager) throws Exception {
		startDate = escapeSql(startDate);
		uwyear = escapeSql(uwyear);
		Collection treatyResult = null;
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
		String condition = " treatyno in (select treatyno from fhtreaty where  SYLARIX_to_date('"
				+ startDate
				+ "','yyyy-mm-dd') >=startdate "
				+ "and SYLARIX_to_date('"
				+ startDate
				+ "','yyyy-mm-dd')<= enddate  and stateflag = '4' ) "
				+ "and uwyear='" + uwyear + "' order by priorityno";
		
		treatyResult = dbFhPriority.findByConditions(condition);

		return treatyResult;
	}
}
