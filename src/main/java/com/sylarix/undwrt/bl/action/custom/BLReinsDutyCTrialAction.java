/*
 * Computes a trial reinsurance split for each danger unit of a policy and stores it as trial rows
 * and share rows. For each unit, an entry method deletes the unit's old rows and sets the
 * instance's running retention balance to the whole unit. getPriority then walks the policy's
 * treaties in priority order and hands each to a module chosen by treaty type. Each module cedes a
 * slice, writes its rows and subtracts what it ceded from the shared balances. appendRetention
 * finally books whatever retention is left. The modules talk only through instance fields, so the
 * priority order decides what each one sees, and one instance must not run two calculations at
 * once.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpCreinsCededDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCreinsCeded;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps the intermediate balances in instance fields instead of passing them between methods. The
 * simulateRepolicyByDangerNo entry points set those fields up before each danger unit. Calls on
 * one instance from several threads would mix the balances of different units.
 */
public class BLReinsDutyCTrialAction {

	private static final Log logger = LogFactory.getLog(BLReinsDutyCTrialAction.class);
	
	/**
	 * Most money amounts in this class are rounded by formatting to two decimals and parsing back
	 * with Double.parseDouble. DecimalFormat rounds half-even by default, so 0.125 becomes 0.12
	 * and 0.375 becomes 0.38.
	 */
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	/**
	 * Same format-and-parse round trip with six decimals, used for percentage share rates; one
	 * third of a limit, times 100, becomes 33.333333.
	 */
	DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	/**
	 * Running retention balance of the current danger unit: the limit amount, sum insured, net
	 * premium and share percent still held. The entry points start it at the full unit and 100
	 * percent, and each ceding module subtracts what it cedes, so later modules in the priority
	 * order see a smaller base.
	 */
	double m_dblRetenAmount = 0.0;
	double m_dblRetenLimitAmount = 0.0;
	double m_dblRetenPremium = 0.0;
	double m_dblRetenShare = 100.0;

	/**
	 * Copy of the retention balance, taken right after AgreementShare deducts its cession; the
	 * entry points reset it to zero for each danger unit.
	 */
	double m_dblTreatyRetenAmount = 0.0;
	double m_dblTreatyRetenLimitAmount = 0.0;
	double m_dblTreatyRetenPremium = 0.0;
	double m_dblTreatyRetenShare = 0.0;

	/**
	 * Portion kept under the surplus treaty. OverShare sets it, QuotaShare with a non-zero
	 * calculation base cedes out of it, and treatyRetention writes it as a retention row. When it
	 * is positive, appendRetention uses treaty type 82 instead of 81. Unlike the running balance,
	 * the entry points leave it as it is between danger units.
	 */
	double m_dblOverRetenAmount = 0.0;
	double m_dblOverRetenLimitAmount = 0.0;
	double m_dblOverRetenPremium = 0.0;
	double m_dblOverRetenShare = 0.0;

	double m_dblAppendAmount = 0.0;
	double m_dblAppendPremium = 0.0;
	double m_dblAppendShare = 0.0;

	/**
	 * Next serial numbers for share rows and trial rows, each post-incremented when a row is
	 * filled. They advance separately because Facultative and SpecialShare write one trial row but
	 * one share row per receiver. The entry points restart both at 1 for each danger unit,
	 * alongside deleting that unit's old rows.
	 */
	int serialNoShare = 0;
	int serialNotrial = 0;

	/**
	 * 取得当前保单的分保合约优先级顺序，并按顺序进行分保分出
	 */

	public void getPriority(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
			throws Exception {
		// DTO定义
		ArrayList result = new ArrayList();
		// Builds the treaty DAOs once and reuses them for every entry in the priority list.
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		// The underwriting year is the first four characters of the start date's string form,
		// which relies on the year leading that string.
		String strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
		// 保单年度的分保合约必须有效，否则取当前年度的分保合约信息
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			// Falls back to the current calendar year when BLReinsAction reports no valid treaties
			// for the policy year; the priority lookup below then uses this year.
			strUwYear = String.valueOf(DateTime.current().getYear());
		}
		String treatyNo = "";// 合约号码
		String treatyType = "";// 合约类型
		FhPriorityDto fhPriorityDto = null;
		FhTreatyDto fhTreatyDto = null;
		// 风险代码取自主险
		String riskCode = prpCdangerUnitDto.getRiskCode();
		// For a unit whose ZHflag is "1", the treaty search uses getDumriskcode instead of the
		// unit's own risk code. A null ZHflag throws NullPointerException on this equals call.
		if(prpCdangerUnitDto.getZHflag().equals("1")){//非主险
			riskCode = prpCdangerUnitDto.getDumriskcode();
		}
		// 获得当前保单的分保合约优先级顺序
		result = (ArrayList) new BLReinsAction().getValidTreatyAll(prpCmainDto.getStartDate().toString(), strUwYear, prpCmainDto.getComCode(),
					riskCode, "",dbManager); 

		// An empty priority list stops the calculation with an exception. Because the entry points
		// call this before appendRetention, no retention rows are written for the unit either.
		if (result.size() < 1) {
			throw new Exception("请设置" + strUwYear + "的分保合约优先级顺序信息");
		}

		// 根据优先顺序进行分保分出
		String maxDate = new BLReinsAction().getMaxValidDatePolicy(prpCmainDto.getUnderWriteEndDate(), prpCmainDto.getStartDate());
		// Treaties are applied strictly in list order, and each module reads the balances left by
		// the ones before it. Reordering the priority table therefore changes every figure after
		// the first cession.
		for (int i = 0; i < result.size(); i++) {
			fhPriorityDto = (FhPriorityDto) result.get(i);

			// Each priority entry must match a treaty record; a treaty number with no record
			// aborts the whole trial.
			fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto
					.getTreatyNo());

			if (fhTreatyDto == null) {
				throw new Exception("没有相应的合约信息，请先设置"
						+ fhPriorityDto.getTreatyNo() + "相应的合约信息");
			}
			
			String cleanDate = "";
			// A treaty is used when its stateFlag is "4", when it has no clean start date, or when
			// its clean start date, parsed as an integer, is not earlier than maxDate parsed the
			// same way. For example, 300 against 250 passes while 200 against 250 skips the
			// treaty. cleanDate is assigned only once the stateFlag test has failed, and a
			// non-numeric value throws NumberFormatException.
			if ("4".equals(fhTreatyDto.getStateFlag()) || (cleanDate = fhTreatyDto.getCleanStartDate()) == null || "".equals(cleanDate) 
					|| Integer.parseInt(cleanDate) - Integer.parseInt(maxDate) >= 0) {

			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			/** 添加判断用于当溢额合约作为再保分出的再保公司处理 * */
			boolean reinsCeded = true;
			// The ceded-policy record is read again for every treaty in the loop but is keyed only
			// by policy number, so it has the same effect on each iteration.
			PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
			DBPrpCreinsCeded dbPrpCreinsCeded = new DBPrpCreinsCeded(dbManager);
			prpCreinsCededDto = dbPrpCreinsCeded.findByPrimaryKey(prpCmainDto
					.getPolicyNo());
			if (prpCreinsCededDto != null) {
				String reinsCededType = prpCreinsCededDto.getReinsCededType(); // 0-自留
				// 1-再保分出
				if (reinsCededType.equals("1")) {
					// ReinsCededType "1" replaces the treaty's type with "81", which sends every
					// treaty of this policy to treatyRetention instead of its own module. Any
					// other value, or no record at all, keeps the configured treaty type.
					reinsCeded = false;
				}

				if (reinsCeded) {
					treatyType = fhTreatyDto.getTreatyType();
				} else {
					treatyType = "81";
				}
			}
			// 根据合约类型取相应的分保模块
			switch (Integer.parseInt(treatyType)) {
			// 临时分保
			case 91:
				// Integer.parseInt makes a non-numeric treaty type throw NumberFormatException.
				// Types missing from this switch are passed over and write no rows.
				Facultative(prpCmainDto, prpCdangerUnitDto, treatyNo,
						treatyType, dbManager);
				break;
			// 溢额合约
			case 21:
				// OverShare has to come before any QuotaShare that cedes from the surplus
				// retention and before treatyRetention, since both read the m_dblOverReten figures
				// it sets.
				OverShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType,
						dbManager);

				break;
			// 数量特约
			case 31:
				// Depending on the treaty's calculation base, QuotaShare cedes either from the
				// running balance or from the surplus retention.
				QuotaShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType,
						dbManager);

				break;
			// 协议分保合约
			case 61:
				// AgreementShare skips itself inside the module when its fixed rate is above the
				// share still retained.
				AgreementShare(prpCmainDto, prpCdangerUnitDto, treatyNo,
						treatyType, dbManager);

				break;
			// 自留额
			case 81:
				// treatyRetention takes no treaty number; it finds its own type 81 treaty by the
				// policy start date.
				treatyRetention(prpCmainDto, prpCdangerUnitDto, dbManager);
				break;
			// 特殊分保
			case 92:
				// SpecialShare mirrors Facultative but reads the enquiry's special-facultative
				// flag and share.
				SpecialShare(prpCmainDto, prpCdangerUnitDto, treatyNo,
						treatyType, dbManager);
				break;
			}
			
			}
		}

	}

	/**
	 * 将溢额合约之后剩余的自留额写入自留额合约 自动生成分保模块，不需要人工录入
	 */
	public void treatyRetention(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
			throws Exception {
		// DTO定义
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		// Copies the surplus retention into locals and writes it unchanged as one retention trial
		// row and one share row; no balance is altered here.
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String proposalNo = "";
		ArrayList result = new ArrayList();
		double dblTreatyRetenLimitAmount = 0.0;
		double dblTreatyRetenAmount = 0.0;
		double dblTreatyRetenPremium = 0.0;
		double dblTreatyRetenShare = 0.0;

		dblTreatyRetenLimitAmount = m_dblOverRetenLimitAmount;
		dblTreatyRetenAmount = m_dblOverRetenAmount;
		dblTreatyRetenPremium = m_dblOverRetenPremium;
		dblTreatyRetenShare = m_dblOverRetenShare;

		// 如果余额为零,退出该程序
		if (dblTreatyRetenLimitAmount == 0) {
			// A zero surplus retention limit means there is nothing to book, so the method writes
			// no rows.
			return;
		}

		prpCreinstrialDto = new PrpCreinsTrialDto();
		prpCreinsShareDto = new PrpCreinsShareDto();

		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
		currency = prpCdangerUnitDto.getCurrency();
		proposalNo = prpCmainDto.getProposalNo();
		// 分保合约必须有效，否则取当前年度的分保合约信息
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

		// 查询起保日期有效的自留分保合约
		String startDate = prpCmainDto.getStartDate().toString();
		// Selects type 81 treaties with stateFlag '4' whose start date and end date enclose the
		// policy start date. SYLARIX_to_date is given that date with the pattern 'yyyy-mm-dd'.
		strCondition = " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"
				+ startDate
				+ "','yyyy-mm-dd') >=startdate "
				+ "and SYLARIX_to_date('"
				+ startDate
				+ "','yyyy-mm-dd')<= enddate ";
		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

		// 插入分保信息表中
		if (result.size() > 0) {
			// Only the first matching treaty is used; if none match, the method ends without rows
			// and without an error.
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			// 插入分保试算的信息表,
			prpCreinstrialDto.setProposalNo(proposalNo);
			prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			// Post-increment hands out the current serial and advances the counter for the next
			// row of this danger unit.
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			// Retention rows carry reins mode "1" followed by the treaty type, such as "181";
			// treaty modules use "2" and facultative or special cessions use "3".
			prpCreinstrialDto.setReinsMode("1" + treatyType);
			prpCreinstrialDto.setTreatyNo(treatyNo);
			prpCreinstrialDto.setSectionNo("");
			prpCreinstrialDto.setShareRate(dblTreatyRetenShare);
			prpCreinstrialDto.setCurrency(currency);
			prpCreinstrialDto.setAmount(dblTreatyRetenAmount);
			prpCreinstrialDto.setLimitAmount(dblTreatyRetenLimitAmount);
			prpCreinstrialDto.setPremium(dblTreatyRetenPremium);
			prpCreinstrialDto.setCommission(0.0);
			// Retention rows carry no commission, no section and no reinsurer.
			prpCreinstrialDto.setFlag("00");

			// 插入分保信息表中,自留额的分保方式以1开头
			prpCreinsShareDto.setProposalNo(proposalNo);
			prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			prpCreinsShareDto.setReinsMode("1" + treatyType);
			prpCreinsShareDto.setTreatyNo(treatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo("");
			prpCreinsShareDto.setReinsType("");
			prpCreinsShareDto.setReinsCode("");
			prpCreinsShareDto.setReinsName("");
			prpCreinsShareDto.setFReinsCode("");
			prpCreinsShareDto.setFReinsName("");
			prpCreinsShareDto.setShareRate(dblTreatyRetenShare);
			prpCreinsShareDto.setCurrency(currency);
			prpCreinsShareDto.setAmount(dblTreatyRetenAmount);
			prpCreinsShareDto.setLimitAmount(dblTreatyRetenLimitAmount);
			prpCreinsShareDto.setPremium(dblTreatyRetenPremium);
			prpCreinsShareDto.setCommRate(0.0);
			prpCreinsShareDto.setCommission(0.0);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFlag("00");

			dbPrpCreinstrial.insert(prpCreinstrialDto);
			dbPrpCreinsShare.insert(prpCreinsShareDto);
		}
	}

	/**
	 * 将剩余的自留额写入自留额合约，超过自留额的部分写入附加自留额合约 自动生成分保模块，不需要人工录入
	 */
	public void appendRetention(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
			throws Exception {
		// DTO定义
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		// Books the balance left after all priority treaties. The rounded m_dblReten figures are
		// the amount to place, and m_dblOverRetenLimitAmount decides the target treaty type.
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		BLPubRateAction baseExchange = new BLPubRateAction();
		String strCondition = "";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String proposalNo = "";
		String retCurrency = "";// 自留额币别
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		java.util.Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		double exchRate = 0.0;// 汇率

		ArrayList result = new ArrayList();
		double dblAppendLimitAmount = 0.0;
		double dblAppendAmount = 0.0;
		double dblAppendPremium = 0.0;
		double dblAppendShare = 0.0;
		double dblAppendLimitAmount2 = 0.0;
		double dblAppendAmount2 = 0.0;
		double dblAppendPremium2 = 0.0;
		double dblAppendShare2 = 0.0;
		double dblBaseLimitAmount = 0.0;
		double dblBaseAmount = 0.0;
		double dblBasePremium = 0.0;
		double dblRetentionValue = 0.0;

		// Rounding first makes a tiny remainder such as 0.000000001, left by earlier subtractions,
		// count as zero in the test below.
		dblAppendLimitAmount = Double
				.parseDouble(idecimalFormat.format(m_dblRetenLimitAmount));
		dblAppendAmount = Double.parseDouble(idecimalFormat
				.format(m_dblRetenAmount));
		dblAppendPremium = Double.parseDouble(idecimalFormat
				.format(m_dblRetenPremium));
		dblAppendShare = Double.parseDouble(idecimalFormatSix
				.format(m_dblRetenShare));

		// Base figures of the whole unit, with premium net of the discount fee; they turn an
		// excess limit into a share and back into amounts.
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		dblBasePremium = prpCdangerUnitDto.getPremium()
				- prpCdangerUnitDto.getDisFee();

		// 如果余额为零,退出该程序
		if (dblAppendLimitAmount == 0 && dblAppendAmount == 0
				&& dblAppendPremium == 0 && dblAppendShare == 0) {
			// Nothing is written only when all four rounded balances are zero; a zero limit with a
			// non-zero premium still produces rows.
			return;
		}
		// 以下部分主要是将附加自留额的值根据自留额的估保金额，确定附加自留额在溢额合约里的值
		prpCreinstrialDto = new PrpCreinsTrialDto();
		prpCreinsShareDto = new PrpCreinsShareDto();

		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
		currency = prpCdangerUnitDto.getCurrency();
		dblRetentionValue = prpCdangerUnitDto.getRetentionValue();
		retCurrency = prpCdangerUnitDto.getRetCurrency();
		// The retention value is entered in retCurrency. When that differs, it is converted to the
		// unit currency at the start-date rate and rounded, so 100,000 at a rate of 7.1 becomes
		// 710,000.00.
		if (!retCurrency.equals(currency)) {
			exchRate = baseExchange.getExchangeRate(dbManager, retCurrency,
					currency, prpCmainDto.getStartDate());
			dblRetentionValue = Double.parseDouble(idecimalFormat
					.format(dblRetentionValue * exchRate));
		}
		proposalNo = prpCmainDto.getProposalNo();
		String startDate = prpCmainDto.getStartDate().toString();
		// 分保合约必须有效，否则取当前年度的分保合约信息
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}
		// 如果溢额合约存在则将自留额余额自动计算到82类合约，否则计算到自留额合约和附加自留额
		if (m_dblOverRetenLimitAmount > 0) {
			// When OverShare left a positive surplus retention, the whole remaining balance goes
			// to a type 82 treaty, with no split against the retention value.
			strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ "and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate ";
		} else {
			// Without surplus retention the balance is booked to type 81, and any part above the
			// unit's retention value is split off for type 82.
			strCondition = "  TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ "and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate ";
			// 如果有（附加自留额）发生
			if (dblAppendLimitAmount > dblRetentionValue) {
				// Excess limit above the retention value, and its share of the unit limit. A
				// balance limit of 600,000, retention 400,000 and unit limit 1,000,000 give
				// 200,000 and 20.000000 percent.
				dblAppendLimitAmount2 = Double.parseDouble(idecimalFormat
						.format(dblAppendLimitAmount - dblRetentionValue));
				dblAppendShare2 = Double
						.parseDouble(idecimalFormatSix
								.format(dblAppendLimitAmount2
										/ dblBaseLimitAmount * 100));
				// Sum insured and premium of the excess take the same percentage of the unit, so a
				// unit sum insured of 1,000,000 and net premium of 5,000 give the excess 200,000
				// and 1,000.
				dblAppendAmount2 = Double.parseDouble(idecimalFormat
						.format(dblBaseAmount * dblAppendShare2 / 100));
				dblAppendPremium2 = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * dblAppendShare2 / 100));
				// The type 81 part keeps the rest. Continuing the example, its limit is 400,000,
				// and its share is 60 minus 20, or 40, if 60 percent was still retained.
				dblAppendLimitAmount = Double
						.parseDouble(idecimalFormat
								.format(dblAppendLimitAmount
										- dblAppendLimitAmount2));
				dblAppendAmount = Double.parseDouble(idecimalFormat
						.format(dblAppendAmount - dblAppendAmount2));
				dblAppendShare = Double
						.parseDouble(idecimalFormatSix.format(dblAppendShare
								- dblAppendShare2));
				dblAppendPremium = Double.parseDouble(idecimalFormat
						.format(dblAppendPremium - dblAppendPremium2));
			}
		}

		// Only the first treaty of the chosen type is used. If none is found, no rows are written
		// at all, including no type 82 rows for the excess.
		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
		// 插入分保信息表中
		if (result.size() > 0) {
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();

			// 插入分保信息表中,自留额的分保方式以1开头
			prpCreinsShareDto.setProposalNo(proposalNo);
			prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			// Unlike treatyRetention, this inserts the share row before the trial row; each row
			// takes the next serial of its own counter.
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			prpCreinsShareDto.setReinsMode("1" + treatyType);
			prpCreinsShareDto.setTreatyNo(treatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo("");
			prpCreinsShareDto.setReinsType("");
			prpCreinsShareDto.setReinsCode("");
			prpCreinsShareDto.setReinsName("");
			prpCreinsShareDto.setFReinsCode("");
			prpCreinsShareDto.setFReinsName("");
			prpCreinsShareDto.setShareRate(dblAppendShare);
			prpCreinsShareDto.setCurrency(currency);
			prpCreinsShareDto.setAmount(dblAppendAmount);
			prpCreinsShareDto.setLimitAmount(dblAppendLimitAmount);
			prpCreinsShareDto.setPremium(dblAppendPremium);
			prpCreinsShareDto.setCommRate(0.0);
			prpCreinsShareDto.setCommission(0.0);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFlag("00");

			prpCreinstrialDto.setProposalNo(proposalNo);
			prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("1" + treatyType);
			prpCreinstrialDto.setTreatyNo(treatyNo);
			prpCreinstrialDto.setSectionNo("");
			prpCreinstrialDto.setShareRate(dblAppendShare);
			prpCreinstrialDto.setCurrency(currency);
			prpCreinstrialDto.setAmount(dblAppendAmount);
			prpCreinstrialDto.setLimitAmount(dblAppendLimitAmount);
			prpCreinstrialDto.setPremium(dblAppendPremium);
			prpCreinstrialDto.setCommission(0.0);
			prpCreinstrialDto.setFlag("00");

			dbPrpCreinsShare.insert(prpCreinsShareDto);
			dbPrpCreinsTrial.insert(prpCreinstrialDto);

			// 如果还存在超过自留额的余额,写入82类合约
			if (dblAppendLimitAmount2 > 0) {

				// The excess stays zero on the type 82 path above, so this second lookup runs only
				// after an 81 split.
				strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd') >=startdate "
						+ "and SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd')<= enddate ";

				result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

				// 插入分保信息表中
				if (result.size() > 0) {
					fhTreatyDto = (FhTreatyDto) result.get(0);
					treatyNo = fhTreatyDto.getTreatyNo();
					treatyType = fhTreatyDto.getTreatyType();

					// 插入分保信息表中,自留额的分保方式以1开头
					prpCreinsShareDto.setProposalNo(proposalNo);
					// The DTO objects already inserted above are overwritten field by field for
					// the excess rows.
					prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
					prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
							.getDangerNo());
					prpCreinsShareDto.setSerialNo(serialNoShare++);
					prpCreinsShareDto.setReinsMode("1" + treatyType);
					prpCreinsShareDto.setTreatyNo(treatyNo);
					prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
					prpCreinsShareDto.setSectionNo("");
					prpCreinsShareDto.setReinsType("");
					prpCreinsShareDto.setReinsCode("");
					prpCreinsShareDto.setReinsName("");
					prpCreinsShareDto.setFReinsCode("");
					prpCreinsShareDto.setFReinsName("");
					// Excess rows carry the share, sum insured, limit and premium split off before
					// the first lookup.
					prpCreinsShareDto.setShareRate(dblAppendShare2);
					prpCreinsShareDto.setCurrency(currency);
					prpCreinsShareDto.setAmount(dblAppendAmount2);
					prpCreinsShareDto.setLimitAmount(dblAppendLimitAmount2);
					prpCreinsShareDto.setPremium(dblAppendPremium2);
					prpCreinsShareDto.setCommRate(0.0);
					prpCreinsShareDto.setCommission(0.0);
					prpCreinsShareDto.setCurrencyFlag("0");
					prpCreinsShareDto.setRemarks("");
					prpCreinsShareDto.setFlag("00");

					prpCreinstrialDto.setProposalNo(proposalNo);
					prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
					prpCreinstrialDto.setDangerNo(prpCdangerUnitDto
							.getDangerNo());
					prpCreinstrialDto.setSerialNo(serialNotrial++);
					prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto
							.getDangerDesc());
					prpCreinstrialDto.setReinsMode("1" + treatyType);
					prpCreinstrialDto.setTreatyNo(treatyNo);
					prpCreinstrialDto.setSectionNo("");
					prpCreinstrialDto.setShareRate(dblAppendShare2);
					prpCreinstrialDto.setCurrency(currency);
					prpCreinstrialDto.setAmount(dblAppendAmount2);
					prpCreinstrialDto.setLimitAmount(dblAppendLimitAmount2);
					prpCreinstrialDto.setPremium(dblAppendPremium2);
					prpCreinstrialDto.setCommission(0.0);
					prpCreinstrialDto.setFlag("00");

					dbPrpCreinsShare.insert(prpCreinsShareDto);
					dbPrpCreinsTrial.insert(prpCreinstrialDto);
				}
			}
		}
	}

	/**
	 * 删除原有再保分保试算和分保再保按险别信息
	 */
	public void deleteReinsCTrialInfo(String policyno, int dangerNo,
			DBManager dbManager) throws Exception {

		// Matches every row of the policy and danger unit. The policy number is escaped with
		// quoteValue and dangerNo is an int, so policy a'b with unit 3 gives policyno ='a''b' and
		// dangerNo =3.
		String conditions = " policyno ='" + quoteValue(policyno) + "' and dangerNo ="
				+ dangerNo;
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		try {
			// Share rows are deleted before trial rows; a failure in either is rethrown unchanged
			// by the catch below.
			dbPrpCreinsShare.deleteByConditions(conditions);
			dbPrpCreinsTrial.deleteByConditions(conditions);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 将字符串值中的单引号转义，用于拼接到查询条件的字符串常量中
	 */
	private static String quoteValue(String value) {
		// Doubles each single quote so the value stays one SQL string literal, so a'b becomes
		// a''b. A null value is returned as null and then concatenates as the text null.
		return value == null ? null : value.replace("'", "''");
	}


	/**
	 * 协议分保合约的计算 在比例超过剩余自留比例后，该险别不再分出给该危险单位。
	 */
	public void AgreementShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// DTO定义

		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		// Cedes the section's fixed reinsurance rate of the whole unit, not of the remaining
		// balance, and then lowers the retention balances by the ceded figures.
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
		FhTreatyDto fhTreatyDto = null;

		String strCondition = "";
		String riskCode = "";
		double dblAgreeReAmount = 0.0;// 分出保额
		double dblAgreeReLimitAmount = 0.0;// 分出责任限额
		double dblAgreeRePremium = 0.0;// 分出保费
		double dblAgreeShareRate = 0.0;// 分保比例
		double dblAgreeCommRate = 0.0;// 佣金比例
		double dblAgreeCommission = 0.0;// 佣金支付金额

		// 条件公用信息
		String currency = "";// 保单币别（也即是危险单位的币别）
		double dblBaseAmount = 0.0;// 保险金额

		double dblBaseLimitAmount = 0.0;// 责任限额
		double dblBasePremium = 0.0;// 保费,去掉折扣后的金额

		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";// 合约是否支持此单的险别
		String sectionNo = "";// 分保节次
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		java.util.Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		// Base figures come from the danger unit, with premium net of its discount fee.
		currency = prpCdangerUnitDto.getCurrency();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBasePremium = prpCdangerUnitDto.getPremium()
				- prpCdangerUnitDto.getDisFee();

		// The treaty record supplies the commission rate and the reference number.
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		riskCode = prpCdangerUnitDto.getRiskCode();
		itemKind = prpCdangerUnitDto.getItemKind();
		DBFhExItemKind dbfhExItemKind = new DBFhExItemKind(dbManager);
		// 判断主险是否进行了分保,取得配置过的险别
		ArrayList sectionList = new ArrayList();

		// Treaty number and risk code are escaped with quoteValue before they are concatenated
		// into the condition.
		strCondition = "treatyNo ='" + quoteValue(treatyNo) + "' and RiskCode = '"
				+ quoteValue(riskCode) + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		// Without a risk row for this treaty, the treaty does not cover this risk and the method
		// ends with nothing written. Otherwise the first row gives the section number.
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpCdangerUnitDto.getFlag();

			// Only the first character of the unit's flag is tested; an empty flag is kept as it
			// is and does not stop the cession.
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			// 如果此案已经是放弃合约分保的案子，返回
			if (exItemFlag.equals("0")) {
				return;
			}

			// The section is looked up by treaty and section number; its reinsure rate is a
			// percentage of the whole unit.
			fhSectionDto = dbFhSection
					.findByPrimaryKey(treatyNo, sectionNo);
			dblAgreeShareRate = fhSectionDto.getReinsureRate();

			// 超过剩余自留比例之后就不再分出该危险单位
			if (dblAgreeShareRate > m_dblRetenShare) {
				// With 30 percent configured and only 25 percent still retained, the treaty is
				// skipped entirely instead of ceding part of its share.
				return;
			}
			// 取得佣金安排
			dblAgreeCommRate = fhTreatyDto.getCommRate();
			// 计算分出保费
			dblAgreeReAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount * dblAgreeShareRate / 100));
			// Each figure is the base times the rate over 100, rounded to two decimals. A sum
			// insured of 1,000,000 at 30 percent gives 300,000, and a net premium of 5,000 gives
			// 1,500. A 25 percent commission rate then gives 375.
			dblAgreeReLimitAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseLimitAmount * dblAgreeShareRate / 100));
			dblAgreeRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblAgreeShareRate / 100));
			dblAgreeCommission = Double.parseDouble(idecimalFormat
					.format(dblAgreeRePremium * dblAgreeCommRate / 100));

			// 插入分保信息表中
			prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			// Reins mode "2" plus the treaty type, such as "261", marks a treaty cession.
			prpCreinsShareDto.setReinsMode("2" + treatyType);
			prpCreinsShareDto.setTreatyNo(treatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo(sectionNo);
			prpCreinsShareDto.setShareRate(dblAgreeShareRate);
			prpCreinsShareDto.setCurrency(currency);
			prpCreinsShareDto.setAmount(dblAgreeReAmount);
			prpCreinsShareDto.setLimitAmount(dblAgreeReLimitAmount);
			prpCreinsShareDto.setPremium(dblAgreeRePremium);
			prpCreinsShareDto.setCommRate(dblAgreeCommRate);
			prpCreinsShareDto.setCommission(dblAgreeCommission);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFlag("00");

			// 插入分保试算的信息表,
			prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("2" + treatyType);
			prpCreinstrialDto.setTreatyNo(treatyNo);
			prpCreinstrialDto.setSectionNo(sectionNo);
			prpCreinstrialDto.setShareRate(dblAgreeShareRate);
			prpCreinstrialDto.setCurrency(currency);
			prpCreinstrialDto.setAmount(dblAgreeReAmount);
			prpCreinstrialDto.setLimitAmount(dblAgreeReLimitAmount);
			prpCreinstrialDto.setPremium(dblAgreeRePremium);
			prpCreinstrialDto.setCommission(dblAgreeCommission);
			prpCreinstrialDto.setFlag("00");

			// 插入之前生成的分保金额、分保保费、保险金额信息

			dbPrpCreinsShare.insert(prpCreinsShareDto);
			dbPrpCreinstrial.insert(prpCreinstrialDto);

			// The balances drop by the ceded amounts, so a retained share of 100 becomes 70 after
			// a 30 percent agreement.
			m_dblRetenAmount -= dblAgreeReAmount;
			m_dblRetenLimitAmount -= dblAgreeReLimitAmount;
			m_dblRetenPremium -= dblAgreeRePremium;
			m_dblRetenShare -= dblAgreeShareRate;
			// The reduced balance is also copied into the m_dblTreatyReten fields.
			m_dblTreatyRetenAmount = m_dblRetenAmount;
			m_dblTreatyRetenLimitAmount = m_dblRetenLimitAmount;
			m_dblTreatyRetenPremium = m_dblRetenPremium;
			m_dblTreatyRetenShare = m_dblRetenShare;
		}
	}

	/**
	 * 数量特约分保合约的计算 1、取得合约节次的分保比例和限额 2、限额分保时以自留额余额为基数，
	 * 超过接受限额则以接受限额为基数 3、以分出责任限额倒算出在签单责任限额中所占比例，以此算出分出的保额、保费
	 * 4、计算之后应将自留额做相应的扣减
	 */
	public void QuotaShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// Logs entry only at debug level, so the message string is built only when debug logging
		// is on.
		if (logger.isDebugEnabled()) {
			logger.debug("QuotaShare(PrpCmainDto, PrpCdangerUnitDto, String, String, DBManager) - "+"'=====QuotaShare==========");
		}
		// DTO定义

		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		BLPubRateAction baseExchange = new BLPubRateAction();
		String strCondition = "";

		double dblQuotaReAmount = 0.0;// 分出保额
		double dblQuotaReLimitAmount = 0.0;// 分出责任限额
		double dblQuotaRePremium = 0.0;// 分出保费
		double dblQuotaShareRate = 0.0;// 分保比例
		double dblQuotaCommRate = 0.0;// 佣金比例
		double dblQuotaCommission = 0.0;// 佣金支付金额
		String riskCode = "";
		// 条件公用信息
		String currency = "";// 保单币别（也即是危险单位的币别）
		double dblBaseAmount = 0.0;// 保险金额
		double dblBaseLimitAmount = 0.0;// 责任限额
		double dblBasePremium = 0.0;// 保费

		double lowerLimitValue = 0.0;// 分保下限

		double limitValue = 0.0;// 接受限额

		int itemCount = 0;
		double exchRate = 0.0;// 汇率
		String itemKind = "";
		String exItemFlag = "";// 合约是否支持此单的险别
		String sectionNo = "";// 分保节次
		String treatyCurrency = "";// 合约币别
		String calculateBase = "";// 合约分保计算基础
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		java.util.Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		// Limit amount, sum insured and net premium of the whole unit; in both branches below, the
		// ceded share is expressed against this unit limit.
		currency = prpCdangerUnitDto.getCurrency();
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		dblBasePremium = prpCdangerUnitDto.getPremium()
				- prpCdangerUnitDto.getDisFee(); // 去掉折扣后的保费

		// The treaty record supplies the commission rate, the calculation base, the co-insurance
		// limit rate and the reference number.
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		riskCode = prpCdangerUnitDto.getRiskCode();
		itemKind = prpCdangerUnitDto.getItemKind();
		DBFhExItemKind dbfhExItemKind = new DBFhExItemKind(dbManager);
		// 判断主险是否进行了分保,取得配置过的险别
		ArrayList sectionList = new ArrayList();

		strCondition = "treatyNo ='" + quoteValue(treatyNo) + "' and RiskCode = '"
				+ quoteValue(riskCode) + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		// No risk row for this treaty and risk code means no cession and no rows.
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			// Only the first character of the unit flag counts; "0" ends the method before any
			// figure is read.
			exItemFlag = prpCdangerUnitDto.getFlag();

			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			// 如果此案已经是放弃合约分保的案子，返回
			if (exItemFlag.equals("0")) {
				return;
			}

			fhSectionDto = dbFhSection
					.findByPrimaryKey(treatyNo, sectionNo);
			// The starting share is the section's reinsure rate; both branches below replace it
			// with the effective percentage of the unit limit.
			dblQuotaShareRate = fhSectionDto.getReinsureRate();
			// 取得佣金安排
			dblQuotaCommRate = fhTreatyDto.getCommRate();
			// 取得计算模式
			calculateBase = fhTreatyDto.getCalculateBase();

			// 计算基础为0时以自留额余额为依据，否则以溢额自留额为依据
			if (calculateBase.equals("0")) {
				// 现取合约的本位币、下限额和限额
				treatyCurrency = fhSectionDto.getCurrency();
				// Lower limit and acceptance limit are in the section currency until they are
				// converted below.
				lowerLimitValue = fhSectionDto.getLowerLimitValue();
				limitValue = fhSectionDto.getLimitValue();

				// 分保的币别不等于签单币别，就需要将分保限额转换成签单币别接受限额
				if (!treatyCurrency.equals(currency)) {
					// Both limits are converted at the rate for the policy start date, so 500,000
					// at 7.1 becomes 3,550,000.00.
					exchRate = baseExchange.getExchangeRate(dbManager,
							treatyCurrency, currency, prpCmainDto
									.getStartDate());
					lowerLimitValue = Double.parseDouble(idecimalFormat
							.format((lowerLimitValue * exchRate)));
					limitValue = Double.parseDouble(idecimalFormat
							.format((limitValue * exchRate)));
				}

				// 如果该保单的保险金额小于分保的限额的下限那就不进行数量特约合约的分保处理
				if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {
					// A positive lower limit above the unit's sum insured skips the treaty; a
					// lower limit of 0 never does.
					return;
				}

				// For any coinsFlag other than "0", including null, the acceptance limit is cut to
				// coinsLimitRate percent, so 500,000 at 60 becomes 300,000. This product is not
				// rounded.
				double coinsLimitRate = fhTreatyDto.getCoinsLimitRate(); // 共保分保限额比例

				String coinsFlag = prpCmainDto.getCoinsFlag();

				if (!"0".equals(coinsFlag)) {
					limitValue = (limitValue * coinsLimitRate) / 100; // 乘以共保限额比例
				}

				// 自留额余额超过接受限额时以接受限额作分保基数
				if (m_dblRetenLimitAmount > limitValue) {
					// When the remaining retained limit is above the acceptance limit, the rate
					// applies to the acceptance limit. A limit of 500,000, a rate of 40 and
					// 800,000 still retained cede 200,000.
					dblQuotaReLimitAmount = Double
					.parseDouble(idecimalFormat.format(((limitValue
							* dblQuotaShareRate / 100))));
					// 分保比例根据分保的下限和接受,与自留的余额进行比例分摊
					dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
							.format(dblQuotaReLimitAmount / dblBaseLimitAmount
									* 100));
				}
				else {
					// Otherwise the rate applies to the remaining retained limit, so 300,000
					// retained at 40 percent cedes 120,000.
					dblQuotaReLimitAmount = Double
							.parseDouble(idecimalFormat
									.format((m_dblRetenLimitAmount
											* dblQuotaShareRate / 100)));
				}

				// 分保比例根据分保的下限和接受,与自留的余额进行比例分摊
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format(dblQuotaReLimitAmount / dblBaseLimitAmount
								* 100));
				// The share is taken against the unit limit, and the sum insured and premium are
				// scaled by it. 200,000 of a 1,000,000 limit is 20.000000 percent, so a 1,000,000
				// sum insured cedes 200,000 and a 5,000 premium cedes 1,000.
				dblQuotaReAmount = Double
						.parseDouble(idecimalFormat
								.format((dblBaseAmount * dblQuotaShareRate / 100)));
				// 计算分出保费
				dblQuotaRePremium = Double
						.parseDouble(idecimalFormat
								.format((dblBasePremium * dblQuotaShareRate / 100)));

				// The running retention loses the ceded figures. Continuing the example, 800,000
				// becomes 600,000 and a share of 100 becomes 80.
				m_dblRetenLimitAmount -= dblQuotaReLimitAmount;
				m_dblRetenAmount -= dblQuotaReAmount;
				m_dblRetenPremium -= dblQuotaRePremium;
				m_dblRetenShare -= dblQuotaShareRate;

			}
			else {
				// 如果溢额自留额为零那就不需要再进行分保了
				if (m_dblOverRetenLimitAmount == 0) {
					// For this treaty to cede anything, OverShare must already have set a surplus
					// retention, which depends on it coming earlier in the priority list.
					return;
				}

				// Limit, sum insured and premium are each the rate applied to the matching surplus
				// figure. A 300,000 surplus limit at 50 percent cedes 150,000, which the share
				// line below turns into 15.000000 percent of a 1,000,000 unit limit.
				dblQuotaReLimitAmount = Double
						.parseDouble(idecimalFormat
								.format((m_dblOverRetenLimitAmount
										* dblQuotaShareRate / 100)));
				dblQuotaReAmount = Double
						.parseDouble(idecimalFormat
								.format((m_dblOverRetenAmount
										* dblQuotaShareRate / 100)));
				// 计算分出保费
				dblQuotaRePremium = Double
						.parseDouble(idecimalFormat
								.format((m_dblOverRetenPremium
										* dblQuotaShareRate / 100)));
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format(dblQuotaReLimitAmount / dblBaseLimitAmount
								* 100));

				// Only the surplus balance is reduced here; the subtractions of zero that follow
				// leave the running retention as it was.
				m_dblOverRetenLimitAmount -= dblQuotaReLimitAmount;
				m_dblOverRetenAmount -= dblQuotaReAmount;
				m_dblOverRetenPremium -= dblQuotaRePremium;
				m_dblOverRetenShare -= dblQuotaShareRate;
				// 改变剩余自留额
				m_dblRetenLimitAmount -= 0;
				m_dblRetenAmount -= 0;
				m_dblRetenPremium -= 0;
				m_dblRetenShare -= 0;
			}

			// Commission is the ceded premium times the treaty commission rate over 100, so 1,000
			// at 20 percent gives 200.
			dblQuotaCommission = Double.parseDouble(idecimalFormat
					.format((dblQuotaRePremium * dblQuotaCommRate / 100)));

			// 插入分保信息表中
			prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			// Serial numbers are taken while each DTO is filled; the trial row is inserted before
			// the share row at the end.
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			prpCreinsShareDto.setReinsMode("2" + treatyType);
			prpCreinsShareDto.setTreatyNo(treatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo(sectionNo);
			prpCreinsShareDto.setShareRate(dblQuotaShareRate);
			prpCreinsShareDto.setCurrency(currency);
			prpCreinsShareDto.setAmount(dblQuotaReAmount);
			prpCreinsShareDto.setLimitAmount(dblQuotaReLimitAmount);
			prpCreinsShareDto.setPremium(dblQuotaRePremium);
			prpCreinsShareDto.setCommRate(dblQuotaCommRate);
			prpCreinsShareDto.setCommission(dblQuotaCommission);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFlag("00");

			// 插入分保试算的信息表,
			prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("2" + treatyType);
			prpCreinstrialDto.setTreatyNo(treatyNo);
			prpCreinstrialDto.setSectionNo(sectionNo);
			prpCreinstrialDto.setShareRate(dblQuotaShareRate);
			prpCreinstrialDto.setCurrency(currency);
			prpCreinstrialDto.setAmount(dblQuotaReAmount);
			prpCreinstrialDto.setLimitAmount(dblQuotaReLimitAmount);
			prpCreinstrialDto.setPremium(dblQuotaRePremium);
			prpCreinstrialDto.setCommission(dblQuotaCommission);
			prpCreinstrialDto.setFlag("00");

			// 插入分出保额、保费、分保保费等信息
			dbPrpCreinstrial.insert(prpCreinstrialDto);
			dbPrpCreinsShare.insert(prpCreinsShareDto);
		}

	}

	/**
	 * 溢额分保合约的计算 1、将自留额换算成危险单位币别 2、自留额余额不超过自留额时全部记入溢额自留额
	 * 3、超过自留额的部分按合约线数分出，分出限额不超过超出自留额的部分 4、自留额部分记入溢额自留额
	 * 5、计算之后应将自留额做相应的扣减
	 */
	public void OverShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// DTO定义
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		// Cedes the part above the unit's retention value, up to the retention times the section's
		// lines. The retention part itself is stored as the surplus retention that later modules
		// read.
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
		BLPubRateAction baseExchange = new BLPubRateAction();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		double dblOverReAmount = 0.0;// 分出保额
		double dblOverReLimitAmount = 0.0;// 分出责任限额
		double dblOverRePremium = 0.0;// 分出保费
		double dblOverShareRate = 0.0;// 分保比例
		double dblOverCommRate = 0.0;// 佣金比例
		double dblOverCommission = 0.0;// 佣金支付金额
		double retentionValue = 0.0;// 自留额
		String retCurrency = "";
		// 条件公用信息
		String riskCode = "";
		String currency = "";// 保单币别（也即是危险单位的币别）
		double dblBaseAmount = 0.0;// 保险金额
		double dblBaseLimitAmount = 0.0;// 责任限额
		double dblBasePremium = 0.0;// 保费

		double limitValue = 0.0;
		double lines = 0.0;
		double coinsLimitRate = 0.0;
		double partLimitRate = 0.0;
		double inLimitRate = 0.0;
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";// 合约是否支持此单的险别
		String sectionNo = "";// 分保节次

		double dblOverRetenAmount = 0.0;
		double dblOverRetenLimitAmount = 0.0;
		double dblOverRetenPremium = 0.0;
		double dblOverRetenShareRate = 0.0;
		double treatyRetentionValue = 0.0;
		ArrayList result = new ArrayList();
		String policyno = "";
		String strUwYear = "";// 核保年度
		String treatyCurrency = "";// 合约币别
		double exchRate = 0.0;// 汇率
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		java.util.Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);

		currency = prpCdangerUnitDto.getCurrency();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBasePremium = prpCdangerUnitDto.getPremium()
				- prpCdangerUnitDto.getDisFee();

		// 如果危险单位币别和自留额币别不一致那么就必须进行汇率换算
		retCurrency = prpCdangerUnitDto.getRetCurrency();
		retentionValue = prpCdangerUnitDto.getRetentionValue();
		policyno = prpCmainDto.getPolicyNo();
		// 如果自留额为零,自留额币别按人民币处理
		if (retentionValue == 0.0) {
			// Setting CNY still triggers a rate lookup for a unit in another currency, although
			// the converted zero then ends the method below.
			retCurrency = "CNY";
		}
		if (!retCurrency.equals(currency)) {
			exchRate = baseExchange.getExchangeRate(dbManager, retCurrency,
					currency, prpCmainDto.getStartDate());
			// The retention is converted to the unit currency at the start-date rate and rounded.
			retentionValue = Double.parseDouble(idecimalFormat
					.format(retentionValue * exchRate));
		}

		// 如果自留额小于等于零那么此部分就不再需要进行分保处理了
		if (retentionValue <= 0) {
			return;
		}

		// The treaty record supplies the commission rate, the partial, co-insurance and acceptance
		// limit rates, and the reference number.
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		riskCode = prpCdangerUnitDto.getRiskCode();
		itemKind = prpCdangerUnitDto.getItemKind();
		dblOverCommRate = fhTreatyDto.getCommRate();
		DBFhExItemKind dbfhExItemKind = new DBFhExItemKind(dbManager);
		// 判断主险是否进行了分保,取得配置过的险别
		ArrayList sectionList = new ArrayList();

		strCondition = "treatyNo ='" + quoteValue(treatyNo) + "' and RiskCode = '"
				+ quoteValue(riskCode) + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		// Without a risk row for this treaty and risk code, no surplus cession is made and neither
		// balance changes.
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpCdangerUnitDto.getFlag();
			// Only the first character of the flag is tested for "0".
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			// 如果此案已经是放弃合约分保的案子，返回
			if (exItemFlag.equals("0")) {
				return;
			}

			fhSectionDto = dbFhSection
					.findByPrimaryKey(treatyNo, sectionNo);

			// 现取合约的本位币、限额和线数
			treatyCurrency = fhSectionDto.getCurrency();

			limitValue = fhSectionDto.getLimitValue();
			// Lines is the multiple of the retention that the surplus treaty takes.
			lines = fhSectionDto.getLines();

			// 分保的币别不等于签单币别，就需要将分保限额转换成签单币别接受限额
			if (!treatyCurrency.equals(currency)) {
				// The section limit is converted at the start-date rate when the currencies
				// differ.
				exchRate = baseExchange.getExchangeRate(dbManager,
						treatyCurrency, currency, prpCmainDto.getStartDate());
				limitValue = Double.parseDouble(idecimalFormat
						.format((limitValue * exchRate)));
			}

			/** 自留额余额不超过自留额时全部进入溢额自留额* */
			if (m_dblRetenLimitAmount <= retentionValue) {
				// If what is still retained fits within the retention value, all of it becomes the
				// surplus retention and the running balance drops to zero. No surplus row is
				// written in that case, for example with 150,000 retained against a 200,000
				// retention.
				m_dblOverRetenLimitAmount = m_dblRetenLimitAmount;
				m_dblOverRetenAmount = m_dblRetenAmount;
				m_dblOverRetenPremium = m_dblRetenPremium;
				m_dblOverRetenShare = m_dblRetenShare;

				// 自留额余额变为了零
				m_dblRetenLimitAmount = 0;
				m_dblRetenAmount = 0;
				m_dblRetenPremium = 0;
				m_dblRetenShare = 0;

				return;
			}
			String coinsFlag = "";
			String shareHolderFlag = "";
			String businessFlag = "";
			coinsFlag = prpCmainDto.getCoinsFlag();
			shareHolderFlag = prpCmainDto.getShareHolderFlag();
			businessFlag = prpCmainDto.getBusinessFlag();
			partLimitRate = fhTreatyDto.getPartLimitRate();
			coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
			inLimitRate = fhTreatyDto.getInLimitRate();

			// 取得再保分出比例，如果大于合约中的接受限额比例则以分出比例为准
			PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
			// A ceded-policy record can raise inLimitRate to its offered line, so 30 against a
			// treaty rate of 20 gives 30; a lower offered line leaves the treaty rate.
			DBPrpCreinsCeded dbprpCreinsCeded = new DBPrpCreinsCeded(dbManager);
			prpCreinsCededDto = dbprpCreinsCeded.findByPrimaryKey(prpCmainDto
					.getPolicyNo());
			if (prpCreinsCededDto != null) {
				double outShareRate = prpCreinsCededDto.getOfferedLine(); // 获取分出比例
				if (outShareRate > inLimitRate) {
					inLimitRate = outShareRate;
				}
			}

			// The initial surplus cession is the retention times the lines, so a 200,000 retention
			// with 3 lines offers 600,000.
			dblOverReLimitAmount = Double.parseDouble(idecimalFormat
					.format((retentionValue * lines)));
			// 股东业务按partLimitRate计算
			if (shareHolderFlag.equals("1")) {
				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format(dblOverReAmount * partLimitRate / 100));
				limitValue = Double.parseDouble(idecimalFormat
						.format(limitValue * partLimitRate / 100));
				if (coinsFlag.equals("2")) {

				}
			}
			else {
				if (!coinsFlag.equals("2")) {
					if (coinsFlag.equals("1")) {

					}
				}
			}
			// businessFlag为1时按接受限额比例计算
			if (prpCmainDto.getBusinessFlag().equals("1")) {
				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format(dblOverReAmount * inLimitRate / 100));
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue
						* inLimitRate / 100));
			}
			// 分出限额不超过超出自留额的部分
			if (dblOverReLimitAmount > m_dblRetenLimitAmount - retentionValue) {
				// The cession is capped at the balance above the retention. With 800,000 still
				// retained and a 200,000 retention, at most 600,000 is ceded, so 5 lines
				// (1,000,000) would be cut to 600,000.
				dblOverReLimitAmount = m_dblRetenLimitAmount - retentionValue;
			}
			double acceptanceAmount=0d;
			String rationType = "";
			boolean acceptFlag = false;
			//判断是否有临分标的接受信息
			if("11".equals(prpCdangerUnitDto.getAcceptanceFlag()) || "10".equals(prpCdangerUnitDto.getAcceptanceFlag())) {
				// Units whose acceptance flag is "11" or "10" may have an accepted amount for this
				// policy, unit and treaty, looked up with certificate type "P".
				DBFeoAcceptDangerUnit dbFeoAcceptDangerUnit = new DBFeoAcceptDangerUnit(dbManager);
				FeoAcceptDangerUnitDto acceptDangerUnitDto = dbFeoAcceptDangerUnit.findByPrimaryKey("P",prpCdangerUnitDto.getPolicyNo(),
						prpCdangerUnitDto.getDangerNo(), treatyNo);
				//存在临分标的接受信息
				if(acceptDangerUnitDto != null) {
					acceptFlag = true;
					acceptanceAmount = acceptDangerUnitDto.getAcceptanceAmount();
						
					// The accepted amount is added after the cap above, so the cap does not limit
					// it.
					dblOverReLimitAmount += acceptanceAmount;//接受限额也要分入溢额
					rationType = acceptDangerUnitDto.getRationType();
				}
			}

			// The share is the ceded limit over the unit limit, and premium, sum insured and
			// commission follow from it. 600,000 of 1,000,000 is 60 percent, so a 5,000 net
			// premium cedes 3,000, which at 20 percent commission pays 600.
			dblOverShareRate = Double.parseDouble(idecimalFormatSix
					.format(dblOverReLimitAmount / dblBaseLimitAmount * 100));
			dblOverRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblOverShareRate / 100));
			dblOverReAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount * dblOverShareRate / 100));
			// 溢额合约的佣金，佣金率
			dblOverCommission = Double.parseDouble(idecimalFormat
					.format((dblOverRePremium * dblOverCommRate / 100)));

			// 自留额的比例
			dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix
					.format((retentionValue / dblBaseLimitAmount * 100)));
			// The retention part is the whole converted retention value, priced the same way.
			// 200,000 of 1,000,000 is 20 percent, which gives 1,000 of a 5,000 premium.
			dblOverRetenLimitAmount = retentionValue;
			dblOverRetenAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount * dblOverRetenShareRate / 100));

			dblOverRetenPremium = Double.parseDouble(idecimalFormat
					.format((dblBasePremium * dblOverRetenShareRate / 100)));

			// These replace any earlier surplus retention and are what QuotaShare, treatyRetention
			// and appendRetention read next.
			m_dblOverRetenLimitAmount = dblOverRetenLimitAmount;
			m_dblOverRetenAmount = dblOverRetenAmount;
			m_dblOverRetenPremium = dblOverRetenPremium;
			m_dblOverRetenShare = dblOverRetenShareRate;

			// 溢额合约的分保信息

			prpCreinsShareDto = new PrpCreinsShareDto();
			prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinsShareDto.setPolicyNo(policyno);
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			prpCreinsShareDto.setReinsMode("2" + treatyType);
			prpCreinsShareDto.setTreatyNo(treatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo(sectionNo);
			prpCreinsShareDto.setShareRate(dblOverShareRate);
			prpCreinsShareDto.setCurrency(currency);
			prpCreinsShareDto.setAmount(dblOverReAmount);
			prpCreinsShareDto.setLimitAmount(dblOverReLimitAmount);
			prpCreinsShareDto.setPremium(dblOverRePremium);
			prpCreinsShareDto.setCommRate(dblOverCommRate);
			prpCreinsShareDto.setCommission(dblOverCommission);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			// The accepted amount is stored on both rows, and the flag records whether an
			// acceptance was found and which ration type it has.
			prpCreinsShareDto.setAcceptanceAmount(acceptanceAmount);
			// Flag "00" means no acceptance, "11" a ration type of "L", and "10" any other ration
			// type; a null ration type throws NullPointerException.
			if(!acceptFlag){
				prpCreinsShareDto.setFlag("00");
			}else if(rationType.equals("L")){
				prpCreinsShareDto.setFlag("11");
			}else{
				prpCreinsShareDto.setFlag("10");
			}

			// 插入分保试算的信息表,
			prpCreinstrialDto = new PrpCreinsTrialDto();
			prpCreinstrialDto.setPolicyNo(policyno);
			prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("2" + treatyType);
			prpCreinstrialDto.setTreatyNo(treatyNo);
			prpCreinstrialDto.setSectionNo(sectionNo);
			prpCreinstrialDto.setShareRate(dblOverShareRate);
			prpCreinstrialDto.setCurrency(currency);
			prpCreinstrialDto.setAmount(dblOverReAmount);
			prpCreinstrialDto.setLimitAmount(dblOverReLimitAmount);
			prpCreinstrialDto.setPremium(dblOverRePremium);
			prpCreinstrialDto.setCommission(dblOverCommission);
			prpCreinstrialDto.setAcceptanceAmount(acceptanceAmount);
			if(!acceptFlag){
				prpCreinstrialDto.setFlag("00");
			}else if(rationType.equals("L")){
				prpCreinstrialDto.setFlag("11");
			}else{
				prpCreinstrialDto.setFlag("10");
			}

			// The trial row is inserted before the share row.
			dbPrpCreinstrial.insert(prpCreinstrialDto);
			dbPrpCreinsShare.insert(prpCreinsShareDto);
			// 改变剩余自留额
			// 扣除分出及自留的责任限额、保额、保费金额
			m_dblRetenLimitAmount = m_dblRetenLimitAmount - dblOverReLimitAmount
					- dblOverRetenLimitAmount;
			// Together with the limit line above, both the ceded part and the retained part leave
			// the running balance. 1,000,000 - 600,000 - 200,000 leaves 200,000, and 100 - 60 - 20
			// leaves a share of 20. appendRetention later books that remainder to a type 82
			// treaty.
			m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount
					- dblOverRetenAmount;
			m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium
					- dblOverRetenPremium;
			m_dblRetenShare = m_dblRetenShare - dblOverShareRate
					- dblOverRetenShareRate;

		}

	}

	/**
	 * 临分分保的计算 临分以签单金额为基础，分摊相应的保额、保费，并按接受人计算佣金
	 * 
	 */
	public void Facultative(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// DTO定义

		String fhReinsCode = "";// 再保代码
		// Cedes the facultative share recorded on the unit's enquiry. It writes one trial row for
		// the total and one share row per receiver, and sums the receivers' commission into the
		// trial row in the unit currency.
		String fhReinsName = "";// 再保名字
		double dblFacReLimitAmount = 0.0;// 分出责任限额
		double dblFacReAmount = 0.0;// 分出保额
		double dblFacRePremium = 0.0;// 分出保费
		double dblFacShareRate = 0.0;// 分保比例
		double dblFacCommission = 0.0;// 佣金支付金额
		String proposalNo = "";
		String facFlag = "";// 是否临分标志
		double facShare = 0.0;
		// 合计公用信息
		String currency = "";// 保单币别（也即是危险单位的币别）
		double dblBaseLimitAmount = 0.0;// 责任限额
		double dblBaseAmount = 0.0;// 保险金额
		double dblBasePremium = 0.0;// 保费

		double dblCommissionReceiver = 0.0;// 佣金支付金额

		double dblReAmountReceiver = 0.0;

		double dblReLimitAmountReceiver = 0.0;

		double dblRePremiumReceiver = 0.0;
		double reinsShareRate = 0.0;
		double reinsCommRate = 0.0;
		double taxRate = 0.0;
		double othRate = 0.0;
		// 折扣率
		double disFeeRate = 0;
		String sCurrency = "";
		double sLimitAmount = 0.0;
		double sAmount = 0.0;
		double sPremium = 0.0;
		int dangerNo = 0;
		ArrayList result = new ArrayList();
		String enquiryNo = "";
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager);
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();

		DBPrpCdangerTot dbPrpCdangerTot = new DBPrpCdangerTot(dbManager);
		PrpCdangerTotDto prpCdangerTotDto = new PrpCdangerTotDto();
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);

		BLPubRateAction baseExchange = new BLPubRateAction();
		double exchRate = 0.0;// 汇率
		String strCondition = "";

		proposalNo = prpCmainDto.getProposalNo();

		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		java.util.Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		currency = prpCdangerUnitDto.getCurrency();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBasePremium = prpCdangerUnitDto.getPremium()
				- prpCdangerUnitDto.getDisFee();

		dangerNo = prpCdangerUnitDto.getDangerNo();
		// disRate1 is a percentage that nets the Tot-row premiums below, whereas the unit premium
		// is netted by the disFee amount.
		disFeeRate = prpCmainDto.getDisRate1();
		// 搜寻是否存在临分记录
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		// Finds enquiries of the proposal for this unit with type T or P and VerifyFlag not '5'.
		// Only the first match is used, and without one nothing is ceded.
		strCondition = " ProposalNo = '" + quoteValue(proposalNo)
				+ "' And VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='" + dangerNo
				+ "'";

		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		// 存在此记录
		if (result.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			facFlag = feoEnquiryDto.getFacFlag();
			// Any FacFlag other than "1" ends the method with no rows.
			if (facFlag.equals("1")) {
				facShare = feoEnquiryDto.getFacShare();

				dblFacShareRate = facShare;
				// The ceded figures are the enquiry's facShare of the whole unit, however much is
				// still retained, so 25 percent of a 1,000,000 limit cedes 250,000.
				dblFacReLimitAmount = Double
						.parseDouble(idecimalFormat
								.format((dblBaseLimitAmount * facShare / 100)));
				dblFacReAmount = Double.parseDouble(idecimalFormat
						.format((dblBaseAmount * facShare / 100)));
				dblFacRePremium = Double.parseDouble(idecimalFormat
						.format((dblBasePremium * facShare / 100)));

				// 插入分保试算的信息表,
				prpCreinstrialDto.setProposalNo(proposalNo);
				prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
				prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				// The trial row takes its serial now but is inserted only after every receiver is
				// processed, carrying the summed commission.
				prpCreinstrialDto.setSerialNo(serialNotrial++);
				prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto
						.getDangerDesc());
				// Reins mode "3" plus the treaty type, such as "391".
				prpCreinstrialDto.setReinsMode("3" + treatyType);
				prpCreinstrialDto.setTreatyNo(treatyNo);
				prpCreinstrialDto.setShareRate(dblFacShareRate);
				prpCreinstrialDto.setCurrency(currency);
				prpCreinstrialDto.setAmount(dblFacReAmount);
				prpCreinstrialDto.setLimitAmount(dblFacReLimitAmount);
				prpCreinstrialDto.setPremium(dblFacRePremium);
				prpCreinstrialDto.setFlag("00");
				// 改变剩余自留额
				m_dblRetenShare -= dblFacShareRate;
				// The running balance is reduced before any receiver is read, so later modules see
				// the reduction even when no receiver rows exist.
				m_dblRetenLimitAmount -= dblFacReLimitAmount;
				m_dblRetenAmount -= dblFacReAmount;
				m_dblRetenPremium -= dblFacRePremium;

				// 从问询的接受人信息中提取出佣金安排信息，佣金币别与保单币别相同可以直接计算出佣金，
				// 币别不一致那么就要取汇率了
				strCondition = " EnquiryNo = '" + quoteValue(enquiryNo)
						+ "' And FacFlag = '0' And CurrencyFlag ='0' ";

				// SpecialShareList collects every share row so that they are inserted together by
				// insertAll at the end.
				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList();
				// Receivers with CurrencyFlag '0' are priced in the unit currency on the unit's
				// own figures.
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);
				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();

				dblCommissionReceiver = 0.0;
				dblReAmountReceiver = 0.0;
				dblReLimitAmountReceiver = 0.0;
				dblRePremiumReceiver = 0.0;
				reinsShareRate = 0.0;
				reinsCommRate = 0.0;
				taxRate = 0.0;
				othRate = 0.0;

				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					// Each receiver's figures are its share rate applied to the unit base, not to
					// the facultative share. A 40 percent receiver on a 1,000,000 limit gets
					// 400,000; on a 5,000 premium it gets 2,000, and at 20 percent commission 400.
					dblReLimitAmountReceiver = Double
							.parseDouble(idecimalFormat
									.format((dblBaseLimitAmount
											* reinsShareRate / 100)));
					dblReAmountReceiver = Double.parseDouble(idecimalFormat
							.format((dblBaseAmount * reinsShareRate / 100)));
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat
							.format((dblBasePremium * reinsShareRate / 100)));
					dblCommissionReceiver = Double.parseDouble(idecimalFormat
							.format((dblRePremiumReceiver * reinsCommRate / 100)));
					// 插入分保信息表中
					prpCreinsShareDto = new PrpCreinsShareDto();

					prpCreinsShareDto.setProposalNo(proposalNo);
					prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
					prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
							.getDangerNo());
					prpCreinsShareDto.setSerialNo(serialNoShare++);
					prpCreinsShareDto.setReinsMode("3" + treatyType);
					prpCreinsShareDto.setTreatyNo(treatyNo);
					prpCreinsShareDto.setRefNo("");
					prpCreinsShareDto.setSectionNo("");
					// ReinsNo keeps the receiver's serial number from the enquiry, linking the
					// share row back to it.
					prpCreinsShareDto
							.setReinsNo(feoReinsReceiveDto.getSerialNo());
					prpCreinsShareDto.setReinsType(feoReinsReceiveDto
							.getReinsType());
					prpCreinsShareDto.setReinsCode(feoReinsReceiveDto
							.getReinsCode());
					prpCreinsShareDto.setReinsName(feoReinsReceiveDto
							.getReinsName());
					prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto
							.getFinalReinsCode());
					prpCreinsShareDto.setFReinsName(feoReinsReceiveDto
							.getFinalReinsName());
					prpCreinsShareDto.setShareRate(reinsShareRate);
					prpCreinsShareDto.setCurrency(currency);
					prpCreinsShareDto.setAmount(dblReAmountReceiver);
					prpCreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
					prpCreinsShareDto.setPremium(dblRePremiumReceiver);
					prpCreinsShareDto.setCommRate(reinsCommRate);
					prpCreinsShareDto.setCommission(dblCommissionReceiver);
					prpCreinsShareDto.setTaxRate(feoReinsReceiveDto
							.getTaxRate());
					prpCreinsShareDto.setOthRate(feoReinsReceiveDto
							.getOthRate());
					prpCreinsShareDto.setFacFlag(feoReinsReceiveDto
							.getFacFlag());
					prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
							.getCurrencyFlag());
					prpCreinsShareDto.setRemarks("");
					prpCreinsShareDto.setFlag("00");

					// Commissions already in the unit currency are added to the trial total
					// directly.
					dblFacCommission += dblCommissionReceiver;
					SpecialShareList.add(prpCreinsShareDto);
				}

				// Receivers with CurrencyFlag '1' are priced per Tot row of the unit, each in that
				// row's own currency.
				strCondition = " EnquiryNo = '"
						+ quoteValue(enquiryNo)
						+ "' And FacFlag = '0' And CurrencyFlag ='1' ";
				// 该危险单位的Tot表记录
				ArrayList dangerTotList = new ArrayList();

				reinsReceiverList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);

				dblCommissionReceiver = 0.0;
				dblReLimitAmountReceiver = 0.0;
				dblReAmountReceiver = 0.0;
				dblRePremiumReceiver = 0.0;
				reinsShareRate = 0.0;
				reinsCommRate = 0.0;
				taxRate = 0.0;
				othRate = 0.0;

				// The Tot rows are read only when at least one such receiver exists; with none,
				// the nested loop below does nothing.
				if (reinsReceiverList.size() > 0) {
					strCondition = "  policyno= '"
							+ quoteValue(prpCmainDto.getPolicyNo())
							+ "' AND dangerNo = " + dangerNo;

					dangerTotList = (ArrayList) dbPrpCdangerTot
							.findByConditions(strCondition);

				}

				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					// One share row is written per receiver and Tot row, so 2 receivers over 3 Tot
					// rows give 6 rows.
					for (int j = 0; j < dangerTotList.size(); j++) {
						prpCdangerTotDto = (PrpCdangerTotDto) dangerTotList
								.get(j);

						// Currency and sum insured come from the Tot row, but the limit is the
						// danger unit's own limit for every Tot row.
						sCurrency = prpCdangerTotDto.getSCurrency();
						sAmount = prpCdangerTotDto.getAmount();
						// 计算Tot表保费时扣除折扣
						sLimitAmount = prpCdangerUnitDto.getLimitAmount();
						// The Tot premium is netted by the disRate1 percentage, so 10,000 at 10
						// percent becomes 9,000. A 40 percent receiver then gets 3,600, and at 20
						// percent commission 720.
						sPremium = Double.parseDouble(idecimalFormat
								.format(prpCdangerTotDto.getPremium()
										* (100 - disFeeRate) / 100));

						dblReLimitAmountReceiver = Double
								.parseDouble(idecimalFormat
										.format((sLimitAmount * reinsShareRate / 100)));
						dblReAmountReceiver = Double.parseDouble(idecimalFormat
								.format((sAmount * reinsShareRate / 100)));
						dblRePremiumReceiver = Double.parseDouble(idecimalFormat
								.format((sPremium * reinsShareRate / 100)));
						dblCommissionReceiver = Double.parseDouble(idecimalFormat
								.format((dblRePremiumReceiver * reinsCommRate / 100)));

						// 插入分保信息表中
						prpCreinsShareDto = new PrpCreinsShareDto();

						prpCreinsShareDto.setProposalNo(proposalNo);
						prpCreinsShareDto
								.setPolicyNo(prpCmainDto.getPolicyNo());
						prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
								.getDangerNo());
						prpCreinsShareDto.setSerialNo(serialNoShare++);
						prpCreinsShareDto.setReinsMode("3" + treatyType);
						prpCreinsShareDto.setTreatyNo(treatyNo);
						prpCreinsShareDto.setRefNo("");
						prpCreinsShareDto.setSectionNo("");
						prpCreinsShareDto.setReinsNo(feoReinsReceiveDto
								.getSerialNo());
						prpCreinsShareDto.setReinsType(feoReinsReceiveDto
								.getReinsType());
						prpCreinsShareDto.setReinsCode(feoReinsReceiveDto
								.getReinsCode());
						prpCreinsShareDto.setReinsName(feoReinsReceiveDto
								.getReinsName());
						prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto
								.getFinalReinsCode());
						prpCreinsShareDto.setFReinsName(feoReinsReceiveDto
								.getFinalReinsName());
						prpCreinsShareDto.setShareRate(reinsShareRate);
						// The share row is kept in the Tot row's currency.
						prpCreinsShareDto.setCurrency(sCurrency);
						prpCreinsShareDto.setAmount(dblReAmountReceiver);
						prpCreinsShareDto
								.setLimitAmount(dblReLimitAmountReceiver);
						prpCreinsShareDto.setPremium(dblRePremiumReceiver);
						prpCreinsShareDto.setCommRate(reinsCommRate);
						// The share row keeps the commission in the Tot currency, because it is
						// set before the conversion below changes the local variable.
						prpCreinsShareDto.setCommission(dblCommissionReceiver);
						prpCreinsShareDto.setTaxRate(feoReinsReceiveDto
								.getTaxRate());
						prpCreinsShareDto.setOthRate(feoReinsReceiveDto
								.getOthRate());
						prpCreinsShareDto.setFacFlag(feoReinsReceiveDto
								.getFacFlag());
						prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
								.getCurrencyFlag());
						prpCreinsShareDto.setRemarks("");
						prpCreinsShareDto.setFlag("00");

						if (sCurrency.equals(currency)) {
							dblFacCommission += dblCommissionReceiver;
						}
						else {
							// For the trial total, a commission in another currency is converted
							// at the start-date rate and rounded, so 720 at 7.1 adds 5,112.00.
							exchRate = baseExchange.getExchangeRate(dbManager,
									sCurrency, currency, prpCmainDto
											.getStartDate());
							dblCommissionReceiver = Double
									.parseDouble(idecimalFormat
											.format((dblCommissionReceiver * exchRate)));
							dblFacCommission += dblCommissionReceiver;

						}
						SpecialShareList.add(prpCreinsShareDto);
					}
				}
				// The trial row carries the summed commission of all receivers, in the unit
				// currency.
				prpCreinstrialDto.setCommission(dblFacCommission);
				// The trial row is inserted first, then all share rows in one insertAll call.
				dbPrpCreinstrial.insert(prpCreinstrialDto);
				dbPrpCreinsShare.insertAll(SpecialShareList);
			}
		}
	}

	/**
	 * 特殊合约的计算 1、通过该保单的问询信息计算特殊合约
	 * 
	 */
	public void SpecialShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// DTO定义

		String fhReinsCode = "";// 再保代码
		// Works like Facultative but is driven by the enquiry's special-facultative flag and
		// share, and reads receivers with FacFlag '1' instead of '0'.
		String fhReinsName = "";// 再保名字
		double dblSpecialReLimitAmount = 0.0;// 分出责任限额
		double dblSpecialReAmount = 0.0;// 分出保额
		double dblSpecialRePremium = 0.0;// 分出保费
		double dblSpecialShareRate = 0.0;// 分保比例
		double dblSpecialCommission = 0.0;// 佣金支付金额
		String proposalNo = "";
		String specialFlag = "";// 是否特殊标志
		double specialShare = 0.0;// 特殊比例
		// 合计公用信息
		String currency = "";// 保单币别（也即是危险单位的币别）
		double dblBaseLimitAmount = 0.0;// 责任限额
		double dblBaseAmount = 0.0;// 保险金额
		double dblBasePremium = 0.0;// 保费

		double dblCommissionReceiver = 0.0;// 佣金支付金额

		double dblReAmountReceiver = 0.0;

		double dblReLimitAmountReceiver = 0.0;

		double dblRePremiumReceiver = 0.0;
		double reinsShareRate = 0.0;
		double reinsCommRate = 0.0;
		double taxRate = 0.0;
		double othRate = 0.0;
		// 折扣率
		double disFeeRate = 0;
		String sCurrency = "";
		double sLimitAmount = 0.0;
		double sAmount = 0.0;
		double sPremium = 0.0;
		int dangerNo = 0;
		double exchRate = 0.0;
		ArrayList result = new ArrayList();
		String enquiryNo = "";
		String strCondition = "";
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager);
		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();

		DBPrpCdangerTot dbPrpCdangerTot = new DBPrpCdangerTot(dbManager);
		PrpCdangerTotDto prpCdangerTotDto = new PrpCdangerTotDto();
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);

		BLPubRateAction baseExchange = new BLPubRateAction();

		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		java.util.Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		proposalNo = prpCmainDto.getProposalNo();

		currency = prpCdangerUnitDto.getCurrency();
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		dblBasePremium = prpCdangerUnitDto.getPremium()
				- prpCdangerUnitDto.getDisFee();

		dangerNo = prpCdangerUnitDto.getDangerNo();
		disFeeRate = prpCmainDto.getDisRate1();
		// 搜寻是否存在特约记录
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		// Same enquiry selection as Facultative: the first enquiry of the proposal for this unit
		// with type T or P and VerifyFlag not '5'.
		strCondition = " ProposalNo = '" + quoteValue(proposalNo)
				+ "' And VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='" + dangerNo
				+ "'";
		if (logger.isDebugEnabled()) {
			logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+"特约临分 Step0 ");
		}
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		// 存在此记录
		if (result.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			// Only a SpecialFacFlag of "1" leads to a cession; otherwise no rows are written.
			specialFlag = feoEnquiryDto.getSpecialFacFlag();
			if (specialFlag.equals("1")) {
				specialShare = feoEnquiryDto.getSpecialFacShare();
				if (logger.isDebugEnabled()) {
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+"特约临分 Step1 ");
				}
				dblSpecialShareRate = specialShare;
				if (logger.isDebugEnabled()) {
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+"特约临分 Step2 dblSpecialShareRate="
							+ dblSpecialShareRate
							+ "m_dblRetenShare="
							+ m_dblRetenShare
							);
				}
				// The special share applies to the whole unit, so 10 percent of a 1,000,000 limit
				// cedes 100,000 and of a 5,000 premium 500.
				dblSpecialReLimitAmount = Double
						.parseDouble(idecimalFormat
								.format((dblBaseLimitAmount * specialShare / 100)));
				dblSpecialReAmount = Double.parseDouble(idecimalFormat
						.format((dblBaseAmount * specialShare / 100)));
				dblSpecialRePremium = Double.parseDouble(idecimalFormat
						.format((dblBasePremium * specialShare / 100)));

				// 插入分保试算的信息表,
				prpCreinstrialDto.setProposalNo(proposalNo);
				prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
				prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				prpCreinstrialDto.setSerialNo(serialNotrial++);
				prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto
						.getDangerDesc());
				prpCreinstrialDto.setReinsMode("3" + treatyType);
				prpCreinstrialDto.setTreatyNo(treatyNo);
				prpCreinstrialDto.setShareRate(dblSpecialShareRate);
				prpCreinstrialDto.setCurrency(currency);
				prpCreinstrialDto.setAmount(dblSpecialReAmount);
				prpCreinstrialDto.setPremium(dblSpecialRePremium);
				prpCreinstrialDto.setFlag("00");
				// 改变剩余自留额
				m_dblRetenShare -= dblSpecialShareRate;
				// The retention balance is cut by the special share before the receivers are read.
				m_dblRetenLimitAmount -= dblSpecialReLimitAmount;
				m_dblRetenAmount -= dblSpecialReAmount;
				m_dblRetenPremium -= dblSpecialRePremium;

				// 从问询的接受人信息中提取出佣金安排信息，佣金币别与保单币别相同可以直接计算出佣金，
				// 币别不一致那么就要取汇率了
				strCondition = " EnquiryNo = '" + quoteValue(enquiryNo)
						+ "' And FacFlag = '1' And CurrencyFlag ='0' ";

				// Receivers with FacFlag '1' and CurrencyFlag '0' use the unit's own figures and
				// currency.
				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);
				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();

				dblCommissionReceiver = 0.0;
				dblReLimitAmountReceiver = 0.0;
				dblReAmountReceiver = 0.0;
				dblRePremiumReceiver = 0.0;
				reinsShareRate = 0.0;
				reinsCommRate = 0.0;
				taxRate = 0.0;
				othRate = 0.0;

				// Each receiver gets its share rate of the unit base, so 50 percent of a 5,000
				// premium is 2,500, which at 15 percent commission gives 375.
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					dblReLimitAmountReceiver = Double
							.parseDouble(idecimalFormat
									.format((dblBaseLimitAmount
											* reinsShareRate / 100)));
					dblReAmountReceiver = Double.parseDouble(idecimalFormat
							.format((dblBaseAmount * reinsShareRate / 100)));
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat
							.format((dblBasePremium * reinsShareRate / 100)));
					dblCommissionReceiver = Double.parseDouble(idecimalFormat
							.format((dblRePremiumReceiver * reinsCommRate / 100)));

					// 插入分保信息表中
					prpCreinsShareDto = new PrpCreinsShareDto();

					prpCreinsShareDto.setProposalNo(proposalNo);
					prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
					prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
							.getDangerNo());
					prpCreinsShareDto.setSerialNo(serialNoShare++);
					prpCreinsShareDto.setReinsMode("3" + treatyType);
					prpCreinsShareDto.setTreatyNo(treatyNo);
					prpCreinsShareDto.setRefNo("");
					prpCreinsShareDto.setSectionNo("");
					prpCreinsShareDto.setReinsType(feoReinsReceiveDto
							.getReinsType());
					prpCreinsShareDto
							.setReinsNo(feoReinsReceiveDto.getSerialNo());
					prpCreinsShareDto.setReinsCode(feoReinsReceiveDto
							.getReinsCode());
					prpCreinsShareDto.setReinsName(feoReinsReceiveDto
							.getReinsName());
					prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto
							.getFinalReinsCode());
					prpCreinsShareDto.setFReinsName(feoReinsReceiveDto
							.getFinalReinsName());
					prpCreinsShareDto.setShareRate(reinsShareRate);
					prpCreinsShareDto.setCurrency(currency);
					prpCreinsShareDto.setAmount(dblReAmountReceiver);
					prpCreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
					prpCreinsShareDto.setPremium(dblRePremiumReceiver);
					prpCreinsShareDto.setCommRate(reinsCommRate);
					prpCreinsShareDto.setCommission(dblCommissionReceiver);
					prpCreinsShareDto.setTaxRate(feoReinsReceiveDto
							.getTaxRate());
					prpCreinsShareDto.setOthRate(feoReinsReceiveDto
							.getOthRate());
					prpCreinsShareDto.setFacFlag(feoReinsReceiveDto
							.getFacFlag());
					prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
							.getCurrencyFlag());
					prpCreinsShareDto.setRemarks("");
					prpCreinsShareDto.setFlag("00");

					dblSpecialCommission += dblCommissionReceiver;
					if (logger.isDebugEnabled()) {
						logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+"折币 dblSpecialCommission = " + dblSpecialCommission);
					}
					SpecialShareList.add(prpCreinsShareDto);
				}

				// Receivers with CurrencyFlag '1' are priced per Tot row, in the Tot row's
				// currency.
				strCondition = " EnquiryNo = '" + quoteValue(enquiryNo)
						+ "' And FacFlag = '1' And CurrencyFlag ='1' ";
				// 该危险单位的Tot表记录
				ArrayList dangerTotList = new ArrayList();

				reinsReceiverList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);

				dblCommissionReceiver = 0.0;
				dblReAmountReceiver = 0.0;
				dblRePremiumReceiver = 0.0;
				reinsShareRate = 0.0;
				reinsCommRate = 0.0;
				taxRate = 0.0;
				othRate = 0.0;

				// Tot rows are loaded only when such receivers exist.
				if (reinsReceiverList.size() > 0) {
					strCondition = " policyno = '"
							+ quoteValue(prpCmainDto.getPolicyNo())
							+ "' AND dangerNo = " + dangerNo;

					dangerTotList = (ArrayList) dbPrpCdangerTot
							.findByConditions(strCondition);

				}

				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					reinsShareRate = feoReinsReceiveDto.getShareRate();

					reinsCommRate = feoReinsReceiveDto.getCommRate();
					if (logger.isDebugEnabled()) {
						logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+"特约原币 reinsCommRate = " + reinsCommRate);
					}
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					for (int j = 0; j < dangerTotList.size(); j++) {
						prpCdangerTotDto = (PrpCdangerTotDto) dangerTotList
								.get(j);

						sCurrency = prpCdangerTotDto.getSCurrency();
						sAmount = prpCdangerTotDto.getAmount();
						// 计算Tot表保费时扣除折扣
						sLimitAmount = prpCdangerUnitDto.getLimitAmount();
						// The Tot premium is netted by the disRate1 percentage, and the limit is
						// again the unit's own limit.
						sPremium = Double.parseDouble(idecimalFormat
								.format(prpCdangerTotDto.getPremium()
										* (100 - disFeeRate) / 100));
						dblReLimitAmountReceiver = Double
								.parseDouble(idecimalFormat
										.format((sLimitAmount * reinsShareRate / 100)));
						dblReAmountReceiver = Double.parseDouble(idecimalFormat
								.format((sAmount * reinsShareRate / 100)));
						dblRePremiumReceiver = Double.parseDouble(idecimalFormat
								.format((sPremium * reinsShareRate / 100)));
						dblCommissionReceiver = Double.parseDouble(idecimalFormat
								.format((dblRePremiumReceiver * reinsCommRate / 100)));
						if (logger.isDebugEnabled()) {
							logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+ "特约原币 reinsShareRate = "
									+ reinsShareRate);
						}
						if (logger.isDebugEnabled()) {
							logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+ "特约原币 sPremium = " + sPremium);
						}

						// 插入分保信息表中
						prpCreinsShareDto = new PrpCreinsShareDto();

						prpCreinsShareDto.setProposalNo(proposalNo);
						prpCreinsShareDto.setPolicyNo(prpCmainDto
								.getPolicyNo());
						prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
								.getDangerNo());
						prpCreinsShareDto.setSerialNo(serialNoShare++);
						prpCreinsShareDto.setReinsMode("3" + treatyType);
						prpCreinsShareDto.setTreatyNo(treatyNo);
						prpCreinsShareDto.setRefNo("");
						prpCreinsShareDto.setSectionNo("");
						prpCreinsShareDto.setReinsNo(feoReinsReceiveDto
								.getSerialNo());
						prpCreinsShareDto.setReinsType(feoReinsReceiveDto
								.getReinsType());
						prpCreinsShareDto.setReinsCode(feoReinsReceiveDto
								.getReinsCode());
						prpCreinsShareDto.setReinsName(feoReinsReceiveDto
								.getReinsName());
						prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto
								.getFinalReinsCode());
						prpCreinsShareDto.setFReinsName(feoReinsReceiveDto
								.getFinalReinsName());
						prpCreinsShareDto.setShareRate(reinsShareRate);
						prpCreinsShareDto.setCurrency(sCurrency);
						prpCreinsShareDto.setAmount(dblReAmountReceiver);
						prpCreinsShareDto
								.setLimitAmount(dblReLimitAmountReceiver);
						prpCreinsShareDto.setPremium(dblRePremiumReceiver);
						prpCreinsShareDto.setCommRate(reinsCommRate);
						prpCreinsShareDto.setCommission(dblCommissionReceiver);
						prpCreinsShareDto.setTaxRate(feoReinsReceiveDto
								.getTaxRate());
						prpCreinsShareDto.setOthRate(feoReinsReceiveDto
								.getOthRate());
						prpCreinsShareDto.setFacFlag(feoReinsReceiveDto
								.getFacFlag());
						prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
								.getCurrencyFlag());
						prpCreinsShareDto.setRemarks("");
						prpCreinsShareDto.setFlag("00");

						// Commission is summed into the trial total, converted to the unit
						// currency when the Tot currency differs; the share row keeps the figure
						// in the original currency.
						if (sCurrency.equals(currency)) {
							dblSpecialCommission += dblCommissionReceiver;
							if (logger.isDebugEnabled()) {
								logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+ "特约原币1 dblSpecialCommission = " + dblSpecialCommission);
							}
						}
						else {
							exchRate = baseExchange.getExchangeRate(dbManager,
									sCurrency, currency, prpCmainDto
											.getStartDate());
							dblCommissionReceiver = Double
									.parseDouble(idecimalFormat
											.format((dblCommissionReceiver * exchRate)));
							dblSpecialCommission += dblCommissionReceiver;
							if (logger.isDebugEnabled()) {
								logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+ "特约原币2 dblSpecialCommission = " + dblSpecialCommission);
							}
						}
						SpecialShareList.add(prpCreinsShareDto);
					}
				}
				if (logger.isDebugEnabled()) {
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+ "特约 dblSpecialCommission = " + dblSpecialCommission);
				}
				// The trial row with the total commission is inserted before the receivers' share
				// rows.
				prpCreinstrialDto.setCommission(dblSpecialCommission);
				dbPrpCreinstrial.insert(prpCreinstrialDto);
				dbPrpCreinsShare.insertAll(SpecialShareList);

				if (logger.isDebugEnabled()) {
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+ "特约 dblSpecialShareRate = " + dblSpecialShareRate);
				}
				if (logger.isDebugEnabled()) {
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+ "特约 dblSpecialReAmount = " + dblSpecialReAmount);
				}
				if (logger.isDebugEnabled()) {
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+ "特约 dblSpecialRePremium = " + dblSpecialRePremium);
				}
				if (logger.isDebugEnabled()) {
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+ "特约 m_dblRetenShare = " + m_dblRetenShare);
				}
				if (logger.isDebugEnabled()) {
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+ "特约 m_dblRetenAmount = " + m_dblRetenAmount);
				}
				if (logger.isDebugEnabled()) {
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - "+ "特约 m_dblRetenPremium = " + m_dblRetenPremium);
				}
			}
		}
	}


	/**
	 * Recalculates the trial split of one given danger unit of the policy certiNo. Only certiType
	 * "P" goes beyond loading the main policy record; any other type returns without changes.
	 */
	public void simulateRepolicyByDangerNo(String certiNo,String certiType,
			PrpCdangerUnitDto prpCdangerUnitDto,DBManager dbManager)throws Exception{
		int count = 0;
		
		double disFee = 0;//免赔
		
		double dblBaseAmount = 0;//保险金额
		double dblBaseLimitAmount = 0;//责任限额
		double dblBasePremium = 0;//保费
		double dblBaseShare = 100;//100%比例
		double dblRetValue = 0.0;//自留额
		double dblDangerRetValue = 0.0;//危险单位的自留额
		int dangerNo = 0;
		PrpCmainDto prpCmainDto = new PrpCmainDto();
		BLPrpallAction blPrpallAction = new  BLPrpallAction();
		Collection dangerList = null;		
		//DTO定义
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		java.util.Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		// The main policy is loaded before the certificate type is checked.
		prpCmainDto = blPrpallAction.getPrpCmain(certiNo, dbManager);
			if(certiType.equals("P")){
				// The serials are zeroed here and then set to 1 below, so each unit's rows are
				// numbered from 1.
				serialNoShare = 0;
				serialNotrial = 0;
				dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();
				dangerNo = prpCdangerUnitDto.getDangerNo();
				dblBaseShare = 100;
				dblBaseAmount = prpCdangerUnitDto.getAmount();
				dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
				dblBasePremium = prpCdangerUnitDto.getPremium();
				disFee = prpCdangerUnitDto.getDisFee();
				// The net premium is the gross premium minus the discount fee amount.
				dblBasePremium = dblBasePremium - disFee ;//每一个危险单位的保费计算要去除折扣
				//自留额初始为整个危险单位
				this.m_dblRetenLimitAmount = dblBaseLimitAmount;
				// The retention balance starts as the whole unit at 100 percent, and the
				// treaty-retention copy starts at zero.
				this.m_dblRetenAmount = dblBaseAmount;
				this.m_dblRetenPremium = dblBasePremium;
				this.m_dblRetenShare = 100;
				this.m_dblTreatyRetenShare = 0;
				this.m_dblTreatyRetenLimitAmount = 0;
				this.m_dblTreatyRetenAmount = 0;
				this.m_dblTreatyRetenPremium = 0;
				serialNoShare = 1;
				serialNotrial = 1;
				// The unit's old trial and share rows are deleted before new ones are written.
				// Then the treaties are applied in priority order and the leftover is booked;
				// getPriority must run before appendRetention, which books only what the treaties
				// left.
				deleteReinsCTrialInfo(certiNo,dangerNo,dbManager);
				//自动取得当前地区分保合约优先级顺序
				getPriority(prpCmainDto,prpCdangerUnitDto,dbManager);
				//根据录入的自留额及余额，自动计算到相关的分保合约模块里面去
				appendRetention(prpCmainDto,prpCdangerUnitDto,dbManager);					
			}			
	}
	

	
	/**
	 * Recalculates every danger unit of the policy certiNo, in the order getDangerDetailList
	 * returns them, using the same per-unit steps as the single-unit overload.
	 */
	public void simulateRepolicyByDangerNo(String certiNo,String certiType,DBManager dbManager)throws Exception{
		int count = 0;
		double disFee = 0;//免赔
		double dblBaseAmount = 0;//保险金额
		double dblBaseLimitAmount = 0;//责任限额
		double dblBasePremium = 0;//保费
		double dblBaseShare = 100;//100%比例
		double dblRetValue = 0.0;//自留额
		double dblDangerRetValue = 0.0;//危险单位的自留额
		int dangerNo = 0;
		PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
		PrpCmainDto prpCmainDto = new PrpCmainDto();
		BLPrpallAction blPrpallAction = new  BLPrpallAction();
		ArrayList dangerArrayList = new ArrayList();
		Collection dangerList = null;		
		//DTO定义
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		java.util.Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		prpCmainDto = blPrpallAction.getPrpCmain(certiNo, dbManager);
			if(certiType.equals("P")){
			dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType, dbManager);
			// Copies the collection into a list so the units can be read by index.
			dangerArrayList = new ArrayList(dangerList);
			count = dangerArrayList.size();
			for(int index=0;index<count;index++){
				// The running retention balance, the treaty-retention copy and both serials are
				// reset inside the loop, so one unit's cessions never reduce the next unit's base.
				serialNoShare = 0;
				serialNotrial = 0;
				prpCdangerUnitDto = (PrpCdangerUnitDto)dangerArrayList.get(index);
				dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();
				dangerNo = prpCdangerUnitDto.getDangerNo();
				dblBaseShare = 100;
				dblBaseAmount = prpCdangerUnitDto.getAmount();
				dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
				dblBasePremium = prpCdangerUnitDto.getPremium();
				disFee = prpCdangerUnitDto.getDisFee();
				dblBasePremium = dblBasePremium - disFee ;//每一个危险单位的保费计算要去除折扣
				//自留额初始为整个危险单位
				this.m_dblRetenLimitAmount = dblBaseLimitAmount;
				this.m_dblRetenAmount = dblBaseAmount;
				this.m_dblRetenPremium = dblBasePremium;
				this.m_dblRetenShare = 100;
				this.m_dblTreatyRetenShare = 0;
				this.m_dblTreatyRetenLimitAmount = 0;
				this.m_dblTreatyRetenAmount = 0;
				this.m_dblTreatyRetenPremium = 0;
				serialNoShare = 1;
				serialNotrial = 1;
				// Each unit's old rows are deleted just before that unit is recalculated; an
				// exception for any unit propagates and ends the loop.
				deleteReinsCTrialInfo(certiNo,dangerNo,dbManager);
				//自动取得当前地区分保合约优先级顺序
				getPriority(prpCmainDto,prpCdangerUnitDto,dbManager);
				//根据录入的自留额及余额，自动计算到相关的分保合约模块里面去
				appendRetention(prpCmainDto,prpCdangerUnitDto,dbManager);					
			}
		}
	}
}
