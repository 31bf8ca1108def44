package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.platform.bl.facade.BLUtiPlatConfigRuleFacade;
import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Reinsurance trial calculation for the danger units of a certificate,
 * together with the retention state used while calculating.
 */
public class BLReinsTrialMuchAction {
    /**
	 * 用于纪录累计自留额的剩余风险保额。
	 */
	double m_dblRetenAmount = 0;
	
	/**
	 * 用于纪录累计自留额的剩余风险保费。
	 */
	double m_dblRetenPremium = 0;
	
	/**
	 * 用于纪录累计自留额的剩余风险百分比。
	 */
	double m_dblRetenShare = 100;
	
	/**
	 * 用于纪录分出合同自留额的剩余风险保额。
	 */
	double m_dblTreatyRetenAmount = 0;
	
	/**
	 * 用于纪录分出合同自留额的剩余风险保费。
	 */
	double m_dblTreatyRetenPremium = 0;
	
	/**
	 * 用于纪录分出合同自留额的剩余风险百分比。
	 */
	double m_dblTreatyRetenShare = 0;
	
	/**
	 * 单风险单位标的的议价成数分出
	 */
	int serialNoShare = 0;
	
	/**
	 * 单风险单位的分层分出
	 */
	int serialNotrial = 0;
	
	/**
	 * Second retention track, reset per unit to the base amount and premium at 100% share.
	 */
	double m_dblMuchRetenAmount = 0;
	double m_dblMuchRetenPremium = 0;
	double m_dblMuchRetenShare = 100;
	
	/**
	 * Append retention track, reset per unit like the others and consumed by appendRetention.
	 */
	double m_dblAppendRetentionAmount = 0;
	double m_dblAppendRetentionPremium = 0;
	double m_dblAppendRetentionShare = 0;

	
	/**
	 * 调用BLPrpall类，简单分出交易到重新计算
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String certiType,
			DBManager dbManager) throws Exception {

		int count = 0;
		double disFee = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		double dblBaseShare = 100;
		double dblRetValue = 0;
		double dblDangerRetValue = 0;
		int intDangerNo = 0;
		PrpTdangerUnitDto prpTdangerUnitDto = new PrpTdangerUnitDto();
		PrpTmainDto prpTmainDto = new PrpTmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		ArrayList dangerArrayList = new ArrayList();
		Collection dangerList = null;
		BLPrpTdangerCoinsAction blCoins = new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iter = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;
		prpTmainDto = blPrpallAction.getPrpTmain(certiNo, certiType, dbManager);	
		
		
		// 先check投保单和危险单位内容是否相符。
		DateTime checkDangerItemDate = new DateTime("2011-02-27", 13);
		// Only certificates whose input date is on or after this cutoff are checked against their
		// danger items. Earlier ones go straight to the calculation.
		if (!prpTmainDto.getInputDate().before(checkDangerItemDate)) {
			Collection errorMessageList = getTDangerItemDifference(certiNo,
					prpTmainDto.getRiskCode(), dbManager);
			String ErrorMessage = "";
			PrpTdangerItemDto prpTdangerItemErrorDto = null;
			if (errorMessageList.size() > 0) {
				// 投保明细与分析单不匹配情况的自动调整，开关配置
				BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
				UtiPlatConfigRuleDto utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade
						.findByPrimaryKey("undwrt", "DANGERITEMCHECK_SWITCH",
								1);
				// Items are adjusted when the switch rule is missing or the risk code does not
				// appear in it. A risk code listed in the rule skips adjustment entirely. The
				// match is a substring search on the rule text, not an exact code match.
				if (utiPlatConfigRuleDto == null
						|| utiPlatConfigRuleDto.getRule().indexOf(
								prpTmainDto.getRiskCode()) <= -1) {
					for (Iterator iterErrorMessage = errorMessageList
							.iterator(); iterErrorMessage.hasNext();) {
						prpTdangerItemErrorDto = (PrpTdangerItemDto) iterErrorMessage
								.next();
						// A premium difference above 2 in either direction aborts the whole
						// calculation. Items earlier in the list may already have been adjusted
						// through dbManager, so rolling back is left to the caller's transaction.
						if (Math.abs(prpTdangerItemErrorDto.getPremium()) > 2) {
							ErrorMessage = "险别 "
									+ prpTdangerItemErrorDto.getKindName()
									+ "的标的项目"
									+ prpTdangerItemErrorDto.getItemDetailName()
									+ "的危险单位和投保单原标的项目保费误差过大，无法调差！";
							throw new Exception(ErrorMessage);
						}
						// A kind-share difference above 1 in either direction also aborts the
						// calculation. Only smaller gaps are adjusted automatically.
						if (Math.abs(prpTdangerItemErrorDto.getDangerKindShare() )>1) {
							ErrorMessage = "险别 " + prpTdangerItemErrorDto.getKindName() + " 标的项目 " 
							               + prpTdangerItemErrorDto.getItemDetailName() + " 危险单位险别总占比不等于100且误差比较大，无法调差！";
							throw new Exception(ErrorMessage);
						}
						adjustTDangerItemDifference(prpTdangerItemErrorDto,
								dbManager);
					}
				}
			}
		}

		// Only certificate type "T" is calculated. Any other type returns after the check and
		// writes no trial data.
		if (certiType.equals("T")) {
			dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,
					dbManager);
			dangerArrayList = new ArrayList(dangerList);
			count = dangerArrayList.size();
			for (int i = 0; i < count; i++) {
				serialNoShare = 0;
				serialNotrial = 0;

				// The per-unit state is reset before each danger unit, so nothing left over from
				// the previous unit leaks into the next one.
				initDangerReInfo();

				prpTdangerUnitDto = (PrpTdangerUnitDto) dangerArrayList.get(i);
				dblDangerRetValue = prpTdangerUnitDto.getRetentionValue();
				intDangerNo = prpTdangerUnitDto.getDangerNo();
				
				

				// When coinsurance rows exist, only types "1" and "2" count toward the base.
				// Premium is taken net of the middle cost fee, and the base share is the sum of
				// those rates.
				if (prpTdangerCoinsDtoList != null
						&& prpTdangerCoinsDtoList.size() > 0) {
					dblBaseShare = 0.00;
					iter = prpTdangerCoinsDtoList.iterator();

					while (iter.hasNext()) {
						prpTdangerCoinsDto = (PrpTdangerCoinsDto) iter.next();
						// 将本公司标记为 共保首席和共保非首席
						if (prpTdangerCoinsDto.getCoinsType().equals("1")
								|| prpTdangerCoinsDto.getCoinsType().equals("2")) {

							dblBaseAmount += prpTdangerCoinsDto
									.getCoinsAmount();

							dblBasePremium = dblBasePremium
									+ prpTdangerCoinsDto.getCoinsPremium()
									- prpTdangerCoinsDto.getMiddleCostFee();
							disFee += prpTdangerCoinsDto.getMiddleCostFee();
							dblBaseShare += prpTdangerCoinsDto.getCoinsRate();
						}
					}
				} else {
					// Without coinsurance the whole unit is the base at 100%, with premium net of
					// disFee. For example, amount 1000, premium 50 and disFee 5 give a base
					// premium of 45.
					dblBaseShare = 100;
					dblBaseAmount = prpTdangerUnitDto.getAmount();
					dblBasePremium = prpTdangerUnitDto.getPremium();
					disFee = prpTdangerUnitDto.getDisFee();
					dblBasePremium -= disFee;
				}

				// 初始化
				m_dblRetenAmount = dblBaseAmount;
				// The accumulated, "Much" and append retention tracks all start at the full base
				// and 100%, while the treaty track starts at zero. getPriority and appendRetention
				// read these fields, so they must be set first.
				m_dblRetenPremium = dblBasePremium;
				m_dblRetenShare = 100;
				
				m_dblMuchRetenAmount = dblBaseAmount;
				m_dblMuchRetenPremium = dblBasePremium;
				m_dblMuchRetenShare = 100;
				
				m_dblAppendRetentionAmount = dblBaseAmount;
				m_dblAppendRetentionPremium = dblBasePremium;
				m_dblAppendRetentionShare = 100;

				m_dblTreatyRetenShare = 0;
				m_dblTreatyRetenAmount = 0;
				m_dblTreatyRetenPremium = 0;

				// Serial numbering for the trial rows of this unit starts at 1.
				serialNoShare = 1;
				serialNotrial = 1;

				// Existing trial rows for this danger unit are deleted before recalculating, so a
				// rerun does not leave duplicate rows.
				deleteReinsTrialInfo(certiNo, intDangerNo, dbManager); // 删除该标的已经存在
																		// 的数据

				getPriority(prpTmainDto, prpTdangerUnitDto, dbManager); // 计算该单位的
																		// 各个合约临分
				appendRetention(prpTmainDto, prpTdangerUnitDto, dbManager); // 计算该单位的
																			// 累计自留额
			}
		}
	
		
	}

	/**
	 * 调用BLPrpall类，简单分出交易到重新计算
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String certiType,
			PrpTdangerUnitDto prpTdangerUnitDto, DBManager dbManager)
			throws Exception {
		// This overload calculates only the danger unit passed in. Unlike the first overload, it
		// runs the item check with no input-date cutoff.
		int count = 0;
		double disFee = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		double dblBaseShare = 100;
		double dblRetValue = 0;
		double dblDangerRetValue = 0;
		int intDangerNo = 0;
		PrpTmainDto prpTmainDto = new PrpTmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		ArrayList dangerArrayList = new ArrayList();
		Collection dangerList = null;
		BLPrpTdangerCoinsAction blCoins = new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iter = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;
		prpTmainDto = blPrpallAction.getPrpTmain(certiNo, certiType, dbManager);
		
		
		// 先check投保单和危险单位内容是否相符。
		Collection errorMessageList = getTDangerItemDifference(certiNo,
				prpTmainDto.getRiskCode(), dbManager);
		String ErrorMessage = "";
		PrpTdangerItemDto prpTdangerItemErrorDto = null;
		if (errorMessageList.size() > 0) {
			// 投保明细与分析单不匹配情况的自动调整，开关配置
			BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
			UtiPlatConfigRuleDto utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade
					.findByPrimaryKey("undwrt", "DANGERITEMCHECK_SWITCH", 1);
			// The same switch rule applies here: a missing rule or a risk code not found in it
			// means differences are adjusted.
			if (utiPlatConfigRuleDto == null
					|| utiPlatConfigRuleDto.getRule().indexOf(
							prpTmainDto.getRiskCode()) <= -1) {
				for (Iterator iterErrorMessage = errorMessageList.iterator(); iterErrorMessage
						.hasNext();) {
					prpTdangerItemErrorDto = (PrpTdangerItemDto) iterErrorMessage
							.next();
					// A premium difference above 2 stops the calculation. Any items already
					// adjusted stay as written unless the caller rolls back.
					if(Math.abs(prpTdangerItemErrorDto.getPremium()) > 2){
						ErrorMessage = "险别 "+prpTdangerItemErrorDto.getKindName()
						+ "的标的项目" + prpTdangerItemErrorDto.getItemDetailName()
						+ "的危险单位和投保单原标的项目保费误差过大，无法调差！";
						throw new Exception(ErrorMessage);
					}
					
					if(Math.abs(prpTdangerItemErrorDto.getDangerKindShare()) > 1){
						ErrorMessage = "险别 " + prpTdangerItemErrorDto.getKindName() + " 标的项目 "
								+ prpTdangerItemErrorDto.getItemDetailName() + " 危险单位险别总占比不等于100且误差比较大，无法调差！";
						throw new Exception(ErrorMessage);
					}
					
					adjustTDangerItemDifference(prpTdangerItemErrorDto, dbManager);
				}
			}
		}
				

		// The danger list is still loaded here, but only the unit passed in is calculated.
		if (certiType.equals("T")) {
			dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,
					dbManager);
			dangerArrayList = new ArrayList(dangerList);
			count = dangerArrayList.size();
			// 只计算传入的危险单位
				serialNoShare = 0;
				// The serial counters and per-unit state are cleared before the base values are
				// derived.
				serialNotrial = 0;

				initDangerReInfo();

				dblDangerRetValue = prpTdangerUnitDto.getRetentionValue();
				intDangerNo = prpTdangerUnitDto.getDangerNo();

				if (prpTdangerCoinsDtoList != null
						&& prpTdangerCoinsDtoList.size() > 0) {
					dblBaseShare = 0.00;
					iter = prpTdangerCoinsDtoList.iterator();

					while (iter.hasNext()) {
						prpTdangerCoinsDto = (PrpTdangerCoinsDto) iter.next();
						// 将本公司标记为 共保首席和共保非首席
						if (prpTdangerCoinsDto.getCoinsType().equals("1")
								|| prpTdangerCoinsDto.getCoinsType().equals("2")) {

							dblBaseAmount += prpTdangerCoinsDto
									.getCoinsAmount();

							dblBasePremium = dblBasePremium
									+ prpTdangerCoinsDto.getCoinsPremium()
									- prpTdangerCoinsDto.getMiddleCostFee();
							disFee += prpTdangerCoinsDto.getMiddleCostFee();
							dblBaseShare += prpTdangerCoinsDto.getCoinsRate();
						}
					}
				} else {
					// Without coinsurance, the base is the full unit at 100% share, with disFee
					// taken off the premium.
					dblBaseShare = 100;
					dblBaseAmount = prpTdangerUnitDto.getAmount();
					dblBasePremium = prpTdangerUnitDto.getPremium();
					disFee = prpTdangerUnitDto.getDisFee();
					dblBasePremium -= disFee;
				}

				// 初始化
				m_dblRetenAmount = dblBaseAmount;
				// All retention tracks must be set before getPriority and appendRetention run,
				// because both read them.
				m_dblRetenPremium = dblBasePremium;
				m_dblRetenShare = 100;
				
				m_dblMuchRetenAmount = dblBaseAmount;
				m_dblMuchRetenPremium = dblBasePremium;
				m_dblMuchRetenShare = 100;
				
				m_dblAppendRetentionAmount = dblBaseAmount;
				m_dblAppendRetentionPremium = dblBasePremium;
				m_dblAppendRetentionShare = 100;

				m_dblTreatyRetenShare = 0;
				m_dblTreatyRetenAmount = 0;
				m_dblTreatyRetenPremium = 0;

				serialNoShare = 1;
				serialNotrial = 1;

				// Old trial rows for this unit are removed first so they are replaced rather than
				// added to.
				deleteReinsTrialInfo(certiNo, intDangerNo, dbManager); // 删除该标的已经存在
																		// 的数据

				getPriority(prpTmainDto, prpTdangerUnitDto, dbManager); // 计算该单位的
																		// 各个合约临分
				appendRetention(prpTmainDto, prpTdangerUnitDto, dbManager); // 计算该单位的
																			// 累计自留额
		}
	}

	
}
