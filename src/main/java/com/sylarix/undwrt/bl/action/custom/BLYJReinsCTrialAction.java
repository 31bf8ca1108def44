/*
 * Computes a reinsurance trial split for every danger unit of a policy and stores it as
 * PrpCreinsTrial rows, one per arrangement, and PrpCreinsShare rows, one or more per arrangement.
 * simulateRepolicyByDangerNo drives the run. For each danger unit it seeds the retention fields
 * with the unit's base amount, its premium net of fees and a 100 percent share, deletes the unit's
 * earlier trial rows, lets getPriority walk the underwriting year's treaties in PriorityNo order,
 * and then calls appendRetention to record what is left. getPriority hands each treaty to the
 * handler for its type code; a handler that cedes part of the unit subtracts that part from the
 * shared retention fields, so the priority order changes the result. The fields and serial
 * counters are shared by every method, so an instance must handle one danger unit at a time, in
 * this call sequence.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpCreinsCededDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCreinsCeded;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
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
import java.util.Iterator;

/**
 * Amount fields are kept in the danger unit's currency, and share fields are percentages of the
 * unit's base amount, where 100 means the whole unit. Each handler reads and rewrites these
 * fields, so a handler called outside getPriority works on whatever the previous step left behind.
 */
public class BLYJReinsCTrialAction {

	/**
	 * Formatting a double and parsing it back rounds it to two decimals with DecimalFormat's
	 * default half-even rule. For example, 100.125 becomes 100.12 and 100.375 becomes 100.38.
	 * Every ceded amount, premium and commission below is rounded this way before it is stored or
	 * subtracted.
	 */
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");//格式化金额：保留2位小数

	/**
	 * Share rates are rounded the same way but to six decimals, so a ratio such as 1/3 of the base
	 * is stored as 33.333333.
	 */
	DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");//格式化分保比例：保留6位小数

	// 存储本次分保的自留额,保费,比例
	double m_dblRetenAmount = 0.0;

	/**
	 * The premium goes down step by step together with the amount. It starts as the unit premium
	 * net of the disFee or middle-cost fee, so it is the same net figure that the handlers use as
	 * their premium base.
	 */
	double m_dblRetenPremium = 0.0;

	/**
	 * This is the share still retained, as a percentage. simulateRepolicyByDangerNo resets it to
	 * 100 for each unit. AgreementShare, QuotaShare, Facultative and SpecialShare compare their
	 * requested rate against it, so after a 20 percent legal cession a 90 percent facultative
	 * request is rejected because 90 exceeds 80.
	 */
	double m_dblRetenShare = 100.0;

	// 存储本次分保的合约自留额,保费,比例
	double m_dblTreatyRetenAmount = 0.0;

	double m_dblTreatyRetenPremium = 0.0;

	// 合约自留比例
	double m_dblTreatyRetenShare = 0.0;

	// 第一溢额自留额,保费,比例
	double m_dblOverRetenAmount = 0.0;

	/**
	 * This holds the first-excess retention. OverShare and CommixShare move the whole remaining
	 * retention here when it fits under the unit's retention value. OverShare otherwise sets it to
	 * the share it keeps back. QuotaShare's non-zero calculation base and treatyRetention read it,
	 * and appendRetention picks treaty type 82 when it is positive.
	 */
	double m_dblOverRetenPremium = 0.0;

	/**
	 * This is the same first-excess retention expressed as a percentage of the base. QuotaShare's
	 * second branch multiplies by it and then subtracts the portion it cedes.
	 */
	double m_dblOverRetenShare = 0.0;

	double m_dblAppendAmount = 0.0;

	double m_dblAppendPremium = 0.0;

	double m_dblAppendShare = 0.0;

	// 是否已做第一溢额分保的标志
	boolean isOverShareFlag = false;

	// 用于生成流水号
	int serialNoShare = 0;

	/**
	 * Both counters are set to 1 for each danger unit by simulateRepolicyByDangerNo. Every
	 * inserted row takes the current value and then increments it, so a unit's trial rows and
	 * share rows are numbered 1, 2, 3 and so on, each table independently. Facultative can add
	 * many share rows for a single trial row.
	 */
	int serialNotrial = 0;

	// 条件语句中的字符串值,单引号需转义
	private static String escapeQuote(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal; for example
		// O'Neil becomes O''Neil. A null value passes through unchanged. The policy, proposal and
		// enquiry numbers are put through this before they are concatenated into conditions.
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * Finds the underwriting year's treaty priority list and calls one handler per treaty, in
	 * ascending PriorityNo. Each handler consumes part of the shared retention, so an earlier
	 * treaty shrinks what later ones can take. It throws when the year has no priority rows or
	 * when a listed treaty has no FhTreaty row. Treaty types it does not know are skipped.
	 */
	public void getPriority(PrpCmainDto prpCmainDto,// 保单主表
			PrpCdangerUnitDto prpCdangerUnitDto,// 险别信息表
			DBManager dbManager) throws Exception {
		ArrayList result = new ArrayList();// 用来存放findByCondition方法返回的ArrayList对象
 
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);// 分保合约优先级顺序信息表Persistence
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		// The year is taken as the first four characters of the start date's string form, so this
		// relies on that string starting with a four-digit year.
		String strUwYear = prpCmainDto.getStartDate().toString().substring(0,
				4); // 获得起保日期的年
		// When BLReinsAction.ifTreatyValid rejects the policy's year, the current calendar year's
		// treaties are used instead. treatyRetention, appendRetention and OverShare repeat the
		// same fallback.
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}
		// The ORDER BY clause is appended to the WHERE text, so the rows arrive in priority order
		// and the loop below depends on that order.
		String strCondition = " uwyear = '" + strUwYear
				+ "' order by PriorityNo";
		String treatyNo = "";
		String treatyType = "";
		FhPriorityDto fhPriorityDto = null;
		FhTreatyDto fhTreatyDto = null;

		result = (ArrayList) dbFhPriority.findByConditions(strCondition);
		// With no priority rows the whole trial for this unit stops with an exception naming the
		// year. Because the earlier rows were already deleted, this leaves the unit with no rows
		// at all.
		if (result.size() < 1) {
			throw new Exception("请设置" + strUwYear + "年度的分保合约优先级顺序信息");
		}
		for (int i = 0; i < result.size(); i++) {
			fhPriorityDto = (FhPriorityDto) result.get(i);
			// Every priority row must resolve to a treaty. A null result aborts the unit with an
			// exception, including any handlers already run for earlier priorities.
			fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto
					.getTreatyNo());
			if (fhTreatyDto == null) {
				throw new Exception("没有相应的合约信息，请先设置"
						+ fhPriorityDto.getTreatyNo() + "相应的合约信息");
			}
			treatyNo = fhTreatyDto.getTreatyNo();

			boolean reinsCeded = true;
			PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
			DBPrpCreinsCeded dbPrpCreinsCeded = new DBPrpCreinsCeded(dbManager);
			prpCreinsCededDto = dbPrpCreinsCeded
					.findByPrimaryKey(prpCmainDto.getPolicyNo());
			if (prpCreinsCededDto != null) {
				String reinsCededType = prpCreinsCededDto.getReinsCededType();
				if (reinsCededType.equals("1"))
					reinsCeded = false;
				if (reinsCeded) {
					treatyType = fhTreatyDto.getTreatyType();
				} else {
					treatyType = "81";
				}
			}
			// The treaty row's own type code selects the handler and is passed on to it. Handlers
			// prefix it with a mode digit, so type 21 is stored with reinsMode "221" and type 11
			// with "011".
			treatyType = fhTreatyDto.getTreatyType();
			// Integer.parseInt throws NumberFormatException when the type is not numeric. That
			// propagates out of getPriority and ends the unit's trial.
			switch (Integer.parseInt(treatyType)) {
			case 11:// 法定分保
			{
				legalShare(prpCdangerUnitDto, treatyNo, treatyType, dbManager);
				break;
			}

			case 21:// 第一溢额分保
			{
				OverShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType,
						dbManager);
				break;
			}

			case 31:// 第二溢额分保
			{
				QuotaShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType,
						dbManager);
				break;
			}

			case 41:// 第三溢额分保
			{
				openCover(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType,
						dbManager);
				break;
			}

			case 51:// 溢额成数分保
			{
				CommixShare(prpCmainDto, prpCdangerUnitDto, treatyNo,
						treatyType, dbManager);
				break;
			}

			case 61:// 协议分保
			{
				AgreementShare(prpCdangerUnitDto, treatyNo, treatyType,
						dbManager);
				break;
			}

			case 81:// 合约自留
			{
				// treatyRetention takes no treaty number; it looks up the year's effective type-81
				// treaty itself. Here the priority row only decides when in the sequence the
				// first-excess retention is written.
				treatyRetention(prpCmainDto, prpCdangerUnitDto, dbManager);
				break;
			}

			case 91:// 临分
			{
				Facultative(prpCmainDto, prpCdangerUnitDto, treatyNo,
						treatyType, dbManager);
				break;
			}

			case 92:// 特殊事故临分
			{
				SpecialShare(prpCmainDto, prpCdangerUnitDto, treatyNo,
						treatyType, dbManager);
				break;
			}

			// Any other type code produces no rows and leaves the retention fields unchanged.
			default:
				break;
			}
		}
	}

	/**
	 * 合约自留
	 * 
	 * @param prpCmainDto
	 * @param prpCdangerUnitDto
	 * @param dbManager
	 * @throws Exception
	 */

	public void treatyRetention(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
			throws Exception {
		
		
		// Records the first-excess retention that OverShare, CommixShare or QuotaShare left in the
		// m_dblOverReten fields as one trial row and one share row, with no commission and no
		// reinsurer. The main retention fields are not changed. The base amount gathered below is
		// used only to turn the amount into a share rate.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);// 分保合约表Persistence
		
		DBFhRisk dbFhRisk=new DBFhRisk(dbManager);
		DBFhSection dbFhSection=new DBFhSection(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager);
		FhRiskDto fhRiskDto= null;
		FhSectionDto fhSectionDto=null;
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		ArrayList result = new ArrayList();
		String strCondition = "";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String policyNo = "";
		String proposalNo = "";
		double dblTreatyRetenAmount = 0.0;
		double dblTreatyRetenPremium = 0.0;
		double dblTreatyRetenShare = 0.0;
		double dblBaseAmount = 0.0;
		double retenValue = 0.0;
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		
		//y1.危险单位对应的共保合约信息中共保金额的总和
	
			prpCdangerCoinsDtoList = blPrpCdangerCoinsAction
					.findByConditions(dbManager,
							"PolicyNo = '"
									+ escapeQuote(prpCdangerUnitDto.getPolicyNo())
									+ "' And DangerNo = "
									+ prpCdangerUnitDto.getDangerNo());
			// The base is the sum of CoinsAmount over coinsurance rows of type 1 or 2; rows of any
			// other type are ignored. When the unit has no coinsurance rows, the unit's own amount
			// is used. For example, rows of type 1 for 600,000, type 2 for 400,000 and type 3 for
			// 500,000 give a base of 1,000,000.
			if (prpCdangerCoinsDtoList != null
					&& prpCdangerCoinsDtoList.size() > 0) {
				iterator = prpCdangerCoinsDtoList.iterator();
				while (iterator.hasNext()) {
					prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
					//y1.接受分保的合约记录方有共保信息 or 中共分出方有共保信息
					if (prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")) {
						dblBaseAmount = dblBaseAmount
								+ prpCdangerCoinsDto.getCoinsAmount();//y1.总共保份额
					}
				}
			} else {
				dblBaseAmount = prpCdangerUnitDto.getAmount();//y2.基本险保额
			}
			
			// For example, a retention of 75,000 on a base of 1,000,000 gives a share of 7.5. The
			// division is done in doubles, so a zero base yields Infinity or NaN rather than an
			// exception.
			dblTreatyRetenAmount=m_dblOverRetenAmount;//y2.综合自留额
			dblTreatyRetenShare = (dblTreatyRetenAmount / dblBaseAmount) * 100;//y2.比例
			
		
		
			dblTreatyRetenPremium = m_dblOverRetenPremium;//y1.综合自留保费

		// With no first-excess retention, nothing is looked up or written. This is the case when
		// OverShare never ran or returned before setting the field.
		if (dblTreatyRetenAmount == 0.0) {
			return;
		}

		// 生成临分(PrpCReinsTrial)表和分保(PrpCReinsShare)表
		prpCreinsTrialDto = new PrpCreinsTrialDto();
		prpCreinsShareDto = new PrpCreinsShareDto();
		// The year is derived and falls back exactly as in getPriority, so the type-81 treaty
		// comes from the same year as the priority list.
		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);// 获得起保日期的年
		currency = prpCdangerUnitDto.getCurrency();
		policyNo = prpCmainDto.getPolicyNo();
		proposalNo = prpCmainDto.getProposalNo();
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}
		// 查询已生效的合约自留合约
		strCondition = " uwyear = '" + strUwYear
				+ "' AND TreatyType = '81' AND stateFlag = '4' ";

		// Only treaties with stateFlag '4' qualify, and only the first matching row is used. When
		// none matches, the method writes nothing and returns quietly.
		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
		
		if (result.size() > 0) {
			fhTreatyDto = (FhTreatyDto) result.get(0);
		
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			prpCreinsTrialDto.setProposalNo(proposalNo);
			prpCreinsTrialDto.setPolicyNo(policyNo);
			prpCreinsTrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			// Each counter is post-incremented, so this row takes the next free serial number in
			// its own table.
			prpCreinsTrialDto.setSerialNo(serialNotrial++);
			prpCreinsTrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			// Mode "1" plus the treaty's type, e.g. "181", marks the row as a retention row rather
			// than a ceded one. The section and reinsurer fields are left empty.
			prpCreinsTrialDto.setReinsMode("1" + treatyType);
			prpCreinsTrialDto.setTreatyNo(treatyNo);
			prpCreinsTrialDto.setSectionNo("");
			prpCreinsTrialDto.setShareRate(dblTreatyRetenShare);
			prpCreinsTrialDto.setCurrency(currency);
			prpCreinsTrialDto.setAmount(dblTreatyRetenAmount);
			prpCreinsTrialDto.setPremium(dblTreatyRetenPremium);
			prpCreinsTrialDto.setCommission(0.0);
			prpCreinsTrialDto.setFlag("00");
			prpCreinsShareDto.setPolicyNo(policyNo);
			prpCreinsShareDto.setProposalNo(proposalNo);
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
			prpCreinsShareDto.setPremium(dblTreatyRetenPremium);
			prpCreinsShareDto.setCommRate(0.0);
			prpCreinsShareDto.setCommission(0.0);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFlag("00");

			// 保存到Prp_CreinsTrial(分保险种表),Prp_CreinsShare(分保所有接受人表)
			dbPrpCreinstrial.insert(prpCreinsTrialDto);
			// The trial row is inserted before the share row. Both go through the same DBManager,
			// so they share whatever transaction the caller opened.
			dbPrpCreinsShare.insert(prpCreinsShareDto);
		}
		
		
	}

	/**
	 * 剩余自留的处理
	 * 
	 * @param prpCmainDto
	 * @param prpCdangerUnitDto
	 * @param dbManager
	 * @throws Exception
	 */

	public void appendRetention(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
			throws Exception {
		
		// Writes whatever main retention is left after every priority handler has run, as one
		// trial row and one share row with no commission. simulateRepolicyByDangerNo calls it last
		// for each unit. The treaty is chosen by type: 82 when a first-excess retention exists, 81
		// otherwise.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);// 分保合约表Persistence
	
		DBFhRisk dbFhRisk=new DBFhRisk(dbManager);
		DBFhSection dbFhSection=new DBFhSection(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
		ArrayList result = new ArrayList();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String proposalNo = "";
		String policyNo = "";
		double dblAppendAmount = 0.0;
		double dblAppendPremium = 0.0;
		double dblAppendShare = 0.0;
		// The amount, premium and share are rounded before the zero test, so a residue such as
		// 0.004 counts as zero and is also written in rounded form.
		dblAppendAmount = Double.parseDouble(idecimalFormat
				.format(m_dblRetenAmount));
		dblAppendPremium = Double.parseDouble(idecimalFormat
				.format(m_dblRetenPremium));
		dblAppendShare = Double.parseDouble(idecimalFormatSix
				.format(m_dblRetenShare));

		// The row is skipped only when all three rounded values are zero. An amount of 0.00 with a
		// share of 0.000001 is still written.
		if (dblAppendAmount == 0.0 && dblAppendPremium == 0.0
				&& dblAppendShare == 0) {
			return;
		}
		// 生成临分(PrpCReinsTrial)表和分保(PrpCReinsShare)表
		prpCreinsTrialDto = new PrpCreinsTrialDto();
		// The two DTOs are created again here, so the first instances built above are discarded.
		prpCreinsShareDto = new PrpCreinsShareDto();
		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);// 获得起保日期的年
		currency = prpCdangerUnitDto.getCurrency();
		proposalNo = prpCmainDto.getProposalNo();
		policyNo = prpCmainDto.getPolicyNo();
		
		// The year is derived and falls back exactly as in getPriority.
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}
		// A positive first-excess retention sends the remainder to the year's effective type-82
		// treaty; otherwise it goes to the type-81 treaty.
		if (m_dblOverRetenAmount > 0) {
			strCondition = " uwyear = '" + strUwYear
					+ "' AND TreatyType = '82' AND stateFlag = '4' ";
		} else {
			strCondition = " uwyear = '" + strUwYear
					+ "' AND TreatyType = '81' AND stateFlag = '4' ";
		}
		
		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

		// When no effective treaty of the chosen type exists, nothing is written and the remaining
		// retention goes unrecorded for this unit.
		if (result.size() > 0) {
			fhTreatyDto = (FhTreatyDto) result.get(0);
		
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			//Prp_CReinsShare
			prpCreinsShareDto.setProposalNo(proposalNo);
			prpCreinsShareDto.setPolicyNo(policyNo);
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			// The serials continue from the values the priority handlers left, so this remainder
			// row comes after theirs in both tables.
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
			prpCreinsShareDto.setPremium(dblAppendPremium);
			prpCreinsShareDto.setCommRate(0.0);
			prpCreinsShareDto.setCommission(0.0);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFlag("00");
			//Prp_CReinsTrial
			prpCreinsTrialDto.setProposalNo(proposalNo);
			prpCreinsTrialDto.setPolicyNo(policyNo);
			prpCreinsTrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsTrialDto.setSerialNo(serialNotrial++);
			prpCreinsTrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinsTrialDto.setReinsMode("1" + treatyType);
			prpCreinsTrialDto.setTreatyNo(treatyNo);
			prpCreinsTrialDto.setSectionNo("");
			prpCreinsTrialDto.setShareRate(dblAppendShare);
			prpCreinsTrialDto.setCurrency(currency);
			prpCreinsTrialDto.setAmount(dblAppendAmount);
			prpCreinsTrialDto.setPremium(dblAppendPremium);
			prpCreinsTrialDto.setCommission(0.0);
			prpCreinsTrialDto.setFlag("00");

		
			// Here the share row is inserted before the trial row, the reverse of treatyRetention.
			dbPrpCreinsShare.insert(prpCreinsShareDto);
			dbPrpCreinsTrial.insert(prpCreinsTrialDto);
		}
	}

	/**
	 * 删除危险单位的分保试算信息
	 * 
	 * @param policyNo
	 * @param dangerNo
	 * @param dbManager
	 * @throws Exception
	 */

	public void deleteReinsTrialInfo(String policyNo, // 保单号
			int dangerNo, // 危险单位号
			DBManager dbManager) throws Exception {// 声明一个Manager类型的对象 主要用于处理数据库

		// The danger number is compared as a quoted literal, e.g. dangerNo ='3', and the policy
		// number is escaped. Removing these rows first keeps the serial numbers, which restart at
		// 1, from colliding with an earlier run.
		String conditions = " policyNo ='" + escapeQuote(policyNo) + "' and dangerNo ='"
				+ dangerNo + "' ";

		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);// 初始化数据库管理器对象 主要用于处理对临分表的持久层操作
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);// 初始化数据库管理器对象 主要用于处理对分保表的持久层操作
		try {
			// 删除分保所有接受人表PrpCreinsShare和临分表PrpCreinsTrial中的相关记录
			dbPrpCreinsShare.deleteByConditions(conditions);
			// The share rows are deleted first, then the trial rows. If the second delete fails,
			// the exception leaves the first delete to the caller's transaction handling.
			dbPrpCreinsTrial.deleteByConditions(conditions);
		} catch (Exception e) {

			throw e;
		}
	}

	/**
	 * 法定分保
	 * 
	 * @param prpCdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 * @throws Exception
	 */

	public void legalShare(PrpCdangerUnitDto prpCdangerUnitDto, // 险别信息表
			String treatyNo, // 合约编号
			String treatyType, // 合约类型
			DBManager dbManager)// 声明一个Manager类型的对象 主要用于处理数据库
			throws Exception {

		// Legal cession (type 11) cedes the section's reinsure rate of the full base amount and
		// premium. It does not check the rate against the share still retained, but it does skip
		// danger units that the treaty excludes. The ceded figures are subtracted from the main
		// retention and copied into the treaty-retention fields.
		ArrayList result = new ArrayList(); // 用来存放查询结果
		String fhReinsCode = ""; // 再保人code
		String fhReinsName = ""; // 再保人名称

		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);// 分保合约表Persistence
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);// 分保合约业务险种表
		DBFhSection dbFhSection = new DBFhSection(dbManager);// 分保合约条块表
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);// 分保所有接受人表
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);// 临分分保险种表
		DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);// 保单基本信息表;

		FhRiskDto fhRiskDto = null;// 分保合约业务险种表
		FhSectionDto fhSectionDto = null;// 分保合约条块表
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();// 临分分保险种表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();// 分保所有接受人表
		FhTreatyDto fhTreatyDto = null;// 分保合约表
		PrpCmainDto prpCmainDto = null;// 保单基本信息表

		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		String strCondition = "";
		String riskCode = "";//
		double dblLegReAmount = 0.0;// 法定分保分出保额
		double dblLegRePremium = 0.0;// 法定分保分出保费
		double dblLegShareRate = 0.0;// 法定分保分出比例
		double dblLegCommRate = 0.0;// 法定分保分保手续费比例
		double dblLegCommission = 0.0;// 法定分保分保手续费
		double dblBaseAmount = 0.0;// 本合约分保基础的保额
		double dblBasePremium = 0.0;// 本合约分保基础的保费
		int itemCount = 0;
		String exItemFlag = "";
		String itemKind = "";
		String currency = "";
		String sectionNo = "";
		ArrayList fhReinsList = new ArrayList();// 合约再保人列表
		DBFhReins dbFhReins = new DBFhReins(dbManager);// 合约再保人表Persistence

		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		// The danger unit's currency is used for every amount in this method; no exchange rate is
		// applied.
		currency = prpCdangerUnitDto.getCurrency();
		//y1.危险单位对应的共保合约信息中共保金额和保费的总和
	
			prpCdangerCoinsDtoList = blPrpCdangerCoinsAction
					.findByConditions(dbManager,
							"PolicyNo = '"
									+ escapeQuote(prpCdangerUnitDto.getPolicyNo())
									+ "' And DangerNo = "
									+ prpCdangerUnitDto.getDangerNo());
			// The base amount and premium come from coinsurance rows of type 1 or 2, with each
			// row's MiddleCostFee subtracted from its premium. Without such rows the unit's amount
			// is used, with premium minus DisFee. For example, a type-1 row (600,000, premium
			// 6,000, fee 300) and a type-2 row (400,000, 4,000, 200) give 1,000,000 and 9,500.
			if (prpCdangerCoinsDtoList != null
					&& prpCdangerCoinsDtoList.size() > 0) {
				iterator = prpCdangerCoinsDtoList.iterator();
				while (iterator.hasNext()) {
					prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
					//y1.接受分保的合约记录方有共保信息 or 中共分出方有共保信息
					if (prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")) {
						dblBaseAmount = dblBaseAmount
								+ prpCdangerCoinsDto.getCoinsAmount();//y1.总共保份额
						
						//保费=共保保费-中共手续费
						dblBasePremium = dblBasePremium
								+ prpCdangerCoinsDto.getCoinsPremium()//y1.保费=
								- prpCdangerCoinsDto.getMiddleCostFee();//y1.扣除中共手续费
					}
				}
			} else {
				dblBaseAmount = prpCdangerUnitDto.getAmount();//y2.基本险保额
				dblBasePremium = prpCdangerUnitDto.getPremium()//y2.保费-扣除手续费
						- prpCdangerUnitDto.getDisFee();
			}

			// The risk code and item kind select the treaty section and the exclusion rows below.
			riskCode = prpCdangerUnitDto.getRiskCode();
			itemKind = prpCdangerUnitDto.getItemKind();				
		
		// The policy's main row is reloaded here only to supply the proposal number for both
		// output rows.
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		prpCmainDto = dbPrpCmain
				.findByPrimaryKey(prpCdangerUnitDto.getPolicyNo());

		// 通过本次分保所使用的合约编号查询合约再保人表(fhReins),得到再保人code,再保人名称
		strCondition = "treatyNo = '" + treatyNo + "'";
		// The treaty's reinsurer list supplies the code and name stored on the share row.
		fhReinsList = (ArrayList) dbFhReins.findByConditions(strCondition);
		FhReinsDto fhReinsDto = null;
		int i = 0;
		// Since i is 0, this only tests that the list is non-empty. Only the first reinsurer row
		// is ever used.
		if (i < fhReinsList.size()) { // 取再保人记录中的第一条数据
			// 根据ArrayList fhReinsList对象得到fhReinsDto对象的再保人的Code 和 再保人名称
			fhReinsDto = (FhReinsDto) fhReinsList.get(0);
			fhReinsCode = fhReinsDto.getReinsCode();
			fhReinsName = fhReinsDto.getReinsName();

		}
		
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '"
				+ riskCode + "'";
		// Only the first FhRisk row for this treaty and risk code is used, and it gives the
		// section number. When there is none, the treaty does not cover the risk and the method
		// writes nothing.
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {

			fhRiskDto = (FhRiskDto) sectionList.get(0);
			

			// 分保合约条款表(FhSection)中 条款号(sectionNo)
			sectionNo = fhRiskDto.getSectionNo();			
			// The exclusion test counts FhExItemKind rows matching treaty, risk, item kind and
			// section. The same test appears in every treaty handler that reads a section.
			strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '"
				+ riskCode + "' and ItemKind = '"+itemKind+"' and sectionNo = '"+sectionNo+"'";					
		
			itemCount = dbFhExItemKind.getCount(strCondition);

			// Only the first character of the unit's flag matters. The unit is excluded when at
			// least one exclusion row exists and that character is "0". For example, count 1 with
			// flag "01" returns, while an empty flag is never excluded.
			exItemFlag = prpCdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0)
				exItemFlag = exItemFlag.substring(0, 1);
			if (itemCount > 0 && exItemFlag.equals("0"))
				return;			

						
			// The section row supplies the rate, which is a percentage applied to the base below.
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

			// For example, with a base of 1,000,000 and 9,500, a rate of 20 and a treaty
			// commission rate of 25, the ceded amount is 200,000.00, the premium 1,900.00 and the
			// commission 475.00. The commission is taken on the rounded ceded premium.
			dblLegShareRate = fhSectionDto.getReinsureRate();
			// 法定分保分出保额
			dblLegReAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount * dblLegShareRate / 100));
			// 法定分保分出保费
			dblLegRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblLegShareRate / 100));
			
			// 法定分保佣金比例
			dblLegCommRate = fhTreatyDto.getCommRate();
			// 法定分保佣金
			dblLegCommission = Double.parseDouble(idecimalFormat
					.format(dblLegRePremium * dblLegCommRate / 100));
			
					  
			// 把以上信息保存到分保所有接受人表中(Prp_CreinsShare)
			// 中对应的字段中
			prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());// 投保单号码
			prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());// 危险单位号
			prpCreinsShareDto.setSerialNo(serialNoShare++);// 分保号,由自增长流水号给予
			// Mode "0" plus the type, i.e. "011", marks the row as a legal cession.
			prpCreinsShareDto.setReinsMode("0" + treatyType);// 分保方式
			prpCreinsShareDto.setTreatyNo(treatyNo);// 合约编号
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());// 再保批单号
			prpCreinsShareDto.setSectionNo(sectionNo);// 分保合约条款表中条款号
			// 法定分保接受人类型标志取fhReins.brokerFlag
			prpCreinsShareDto.setReinsType(fhReinsDto.getBrokerFlag());//
			// Both the direct and the final reinsurer fields get the first treaty reinsurer's code
			// and name.
			prpCreinsShareDto.setReinsCode(fhReinsCode);//
			prpCreinsShareDto.setReinsName(fhReinsName);//
			prpCreinsShareDto.setFReinsCode(fhReinsCode);// 直接导出分出公司的Code
			prpCreinsShareDto.setFReinsName(fhReinsName);// 直接导出分出公司的名称
			// 法定分保分出比例
			prpCreinsShareDto.setShareRate(dblLegShareRate);//
			prpCreinsShareDto.setCurrency(currency);// 货币
			// 法定分保分出保额
			prpCreinsShareDto.setAmount(dblLegReAmount);//
			// 法定分保分出保费
			prpCreinsShareDto.setPremium(dblLegRePremium);//
			// 法定分保佣金比例
			prpCreinsShareDto.setCommRate(dblLegCommRate);//
			// 法定分保佣金
			prpCreinsShareDto.setCommission(dblLegCommission);//
			prpCreinsShareDto.setCurrencyFlag("0");//
			prpCreinsShareDto.setRemarks("");// 备注
			// Only this handler sets facFlag "0" on a treaty share row.
			prpCreinsShareDto.setFacFlag("0");			
			prpCreinsShareDto.setFlag("00");// 最后修改标志
            
			prpCreinsTrialDto.setProposalNo(prpCmainDto.getProposalNo());// 投保单号码
			prpCreinsTrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
			prpCreinsTrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());// 危险单位号
			prpCreinsTrialDto.setSerialNo(serialNotrial++);// 临分号
			prpCreinsTrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());// 危险单位说明
			prpCreinsTrialDto.setReinsMode("0" + treatyType);// 分保方式
			prpCreinsTrialDto.setTreatyNo(treatyNo);// 合约编号
			prpCreinsTrialDto.setSectionNo(sectionNo);// 分保合约条款表中条款号
			prpCreinsTrialDto.setShareRate(dblLegShareRate);// 分出比例
			prpCreinsTrialDto.setCurrency(currency);// 货币
			prpCreinsTrialDto.setAmount(dblLegReAmount);// 法定分保分出保额
			prpCreinsTrialDto.setPremium(dblLegRePremium);// 法定分保分出保费
			prpCreinsTrialDto.setCommission(dblLegCommission);// 法定分保佣金
			prpCreinsTrialDto.setFlag("00");// 最后修改标志

			// 保存到Prp_CreinsTrial(分保险种表),Prp_CreinsShare(分保所有接受人表)
			dbPrpCreinsShare.insert(prpCreinsShareDto);
			// Both rows are written before the retention fields change, so an insert failure
			// leaves the retention as it was.
			dbPrpCreinsTrial.insert(prpCreinsTrialDto);
			// 更新维护自留额等信息,把以上的法定分保的分保保额和分保保费和比例分别从自留额,自留额保费和比例减去.
			m_dblRetenAmount = m_dblRetenAmount - dblLegReAmount;
			// Continuing the example, the main retention goes from 1,000,000 / 9,500 / 100 to
			// 800,000 / 7,600 / 80.
			m_dblRetenPremium = m_dblRetenPremium - dblLegRePremium;
			m_dblRetenShare = m_dblRetenShare - dblLegShareRate;
			// The treaty-retention fields receive a copy of the reduced main retention,
			// overwriting anything stored before.
			m_dblTreatyRetenAmount=m_dblRetenAmount;
			m_dblTreatyRetenPremium=m_dblRetenPremium;
			m_dblTreatyRetenShare=m_dblRetenShare;
		}		
	}

	/**
	 * 协议分保
	 * 
	 * @param prpCdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 * @throws Exception
	 */

	public void AgreementShare(PrpCdangerUnitDto prpCdangerUnitDto, // 险别信息表
			String treatyNo, // 合约编号
			String treatyType, // 合约类型
			DBManager dbManager)// 声明一个Manager类型的对象 主要用于处理数据库
			throws Exception {

		// Agreement cession (type 61) works like legal cession but is refused when its rate
		// exceeds the share still retained. Its rows use mode "2" plus the type, and it stores the
		// treaty's commission rate and commission. The ceded part leaves the main retention and is
		// mirrored into the treaty-retention fields.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);// 分保合约表Persistence
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);// 分保合约业务险种表
		DBFhSection dbFhSection = new DBFhSection(dbManager);// 分保合约条块表
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);// 分保所有接受人表
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);// 临分分保险种表
		FhRiskDto fhRiskDto = null;// 分保合约业务险种表
		FhSectionDto fhSectionDto = null;// 分保合约条块表
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();// 临分分保险种表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();// 分保所有接受人表
		FhTreatyDto fhTreatyDto = null;// 分保合约表
		PrpCmainDto prpCmainDto = null;// 保单基本信息表
		DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);// 保单基本信息表;
		// The policy row is loaded up front for its proposal number, even when the method later
		// returns early.
		prpCmainDto = dbPrpCmain
				.findByPrimaryKey(prpCdangerUnitDto.getPolicyNo());

		String strCondition = "";
		String riskCode = "";
		double dblAgreeReAmount = 0.0;// 协议分保分出保额
		double dblAgreeRePremium = 0.0;// 协议分保分出保费
		double dblAgreeShareRate = 0.0;// 协议分保分出比例
		double dblAgreeCommRate = 0.0;// 协议分保分保手续费比例
		double dblAgreeCommission = 0.0;// 协议分保分保手续费
		String currency = "";// 币种
		double dblBaseAmount = 0.0;
		double dblBasePremium = 0.0;
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		currency=prpCdangerUnitDto.getCurrency();
		//y1.危险单位对应的共保合约信息中共保金额和保费的总和
	
			prpCdangerCoinsDtoList = blPrpCdangerCoinsAction
					.findByConditions(dbManager,
							"PolicyNo = '"
									+ escapeQuote(prpCdangerUnitDto.getPolicyNo())
									+ "' And DangerNo = "
									+ prpCdangerUnitDto.getDangerNo());
			// The base is built the same way as in legalShare: coinsurance rows of type 1 or 2 net
			// of middle-cost fees, or the unit amount and premium net of DisFee.
			if (prpCdangerCoinsDtoList != null
					&& prpCdangerCoinsDtoList.size() > 0) {
				iterator = prpCdangerCoinsDtoList.iterator();
				while (iterator.hasNext()) {
					prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
					//y1.接受分保的合约记录方有共保信息 or 中共分出方有共保信息
					if (prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")) {
						dblBaseAmount = dblBaseAmount
								+ prpCdangerCoinsDto.getCoinsAmount();//y1.总共保份额
						
						//保费=共保保费-中共手续费
						dblBasePremium = dblBasePremium
								+ prpCdangerCoinsDto.getCoinsPremium()//y1.保费=
								- prpCdangerCoinsDto.getMiddleCostFee();//y1.扣除中共手续费
					}
				}
			} else {
				dblBaseAmount = prpCdangerUnitDto.getAmount();//y2.基本险保额
				dblBasePremium = prpCdangerUnitDto.getPremium()//y2.保费-扣除手续费
						- prpCdangerUnitDto.getDisFee();
			}
		
			
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode=prpCdangerUnitDto.getRiskCode();
		itemKind=prpCdangerUnitDto.getItemKind();
	
		
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);				
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '"
				+ riskCode + "'";
		// A treaty with no FhRisk row for this risk code produces nothing.
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {

			fhRiskDto = (FhRiskDto) sectionList.get(0);
			

			// 分保合约条款表(FhSection)中 条款号(sectionNo)
			sectionNo = fhRiskDto.getSectionNo();			
			strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '"
				+ riskCode + "' and ItemKind = '"+itemKind+"' and sectionNo = '"+sectionNo+"'";					
		
			itemCount = dbFhExItemKind.getCount(strCondition);

			exItemFlag = prpCdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0)
				exItemFlag = exItemFlag.substring(0, 1);
			// This is the same exclusion rule as in legalShare: an exclusion row plus a unit flag
			// starting with "0" skips this treaty.
			if (itemCount > 0 && exItemFlag.equals("0"))
				return;			

						
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

			// 获得协议分保比例
			dblAgreeShareRate = fhSectionDto.getReinsureRate();

			// For example, with 70 percent still retained, an agreement rate of 80 returns without
			// rows and leaves the retention unchanged. A rate of 70 or less goes ahead.
			if (dblAgreeShareRate > m_dblRetenShare) { // 协议分保比例大于自留比例,则放弃本次分保
				return;
			}

			// The rate applies to the full base, not to the remaining retention. Rate 30 on
			// 1,000,000 and 9,500 cedes 300,000.00 and 2,850.00, and a commission rate of 20 gives
			// 570.00.
			dblAgreeCommRate = fhTreatyDto.getCommRate();

			// 协议分保分出保额
			dblAgreeReAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount * dblAgreeShareRate / 100));
			// 协议分保分出保费
			dblAgreeRePremium = Double.parseDouble(idecimalFormat
					.format((dblBasePremium * dblAgreeShareRate) / 100));
			// 协议分保佣金
			dblAgreeCommission = Double.parseDouble(idecimalFormat
					.format(dblAgreeRePremium * dblAgreeCommRate / 100));

			// 把以上获取的信息保存到分保所有接受人表(PrpCreinsShare)中对应的字段中
			prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());// 投保单号码
			prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());// 保单号
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());// 危险单位号
			prpCreinsShareDto.setSerialNo(serialNoShare++);// 分保号,由自增长流水号给予
			// Unlike legalShare, this row carries no reinsurer code or name and no facFlag.
			prpCreinsShareDto.setReinsMode("2" + treatyType);// 分保方式
			prpCreinsShareDto.setTreatyNo(treatyNo);// 合约编号
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());// 再保批单号
			prpCreinsShareDto.setSectionNo(sectionNo);// 分保合约条款表中条款号
			prpCreinsShareDto.setShareRate(dblAgreeShareRate);// 协议分保分出比例
			prpCreinsShareDto.setCurrency(currency);// 货币
			prpCreinsShareDto.setAmount(dblAgreeReAmount);// 协议分保分出保额
			prpCreinsShareDto.setPremium(dblAgreeRePremium);// 协议分保分出保费
			prpCreinsShareDto.setCommRate(dblAgreeCommRate);// 佣金比例
			prpCreinsShareDto.setCommission(dblAgreeCommission);// 佣金金额
			prpCreinsShareDto.setCurrencyFlag("0");// 货币标志
			prpCreinsShareDto.setRemarks("");// 备注
			prpCreinsShareDto.setFlag("00");
            
			// 把以上获取的信息保存到临分分保险种表(PrpCreinsTrial)中对应的字段中
			prpCreinsTrialDto.setProposalNo(prpCmainDto.getProposalNo());// 投保单号码
			prpCreinsTrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
			prpCreinsTrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());// 危险单位号
			prpCreinsTrialDto.setSerialNo(serialNotrial++);// 临分号
			prpCreinsTrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());// 临分危险单位明细说明
			prpCreinsTrialDto.setReinsMode("2" + treatyType);// 分保方式
			prpCreinsTrialDto.setTreatyNo(treatyNo);// 合约编号
			prpCreinsTrialDto.setSectionNo(sectionNo);// 分保合约条款表中条款号
			prpCreinsTrialDto.setShareRate(dblAgreeShareRate);// 协议分保分出比例
			prpCreinsTrialDto.setCurrency(currency);// 货币

			prpCreinsTrialDto.setAmount(dblAgreeReAmount);// 协议分保分出保额
			prpCreinsTrialDto.setPremium(dblAgreeRePremium);// 协议分保分出保费
				        
			prpCreinsTrialDto.setCommission(dblAgreeCommission);
			prpCreinsTrialDto.setFlag("00");// 最后修改标志

			// 保存到Prp_CreinsTrial(分保险种表),Prp_CreinsShare(分保所有接受人表)
			dbPrpCreinsShare.insert(prpCreinsShareDto);
			// The share row is inserted first and then the trial row; both carry the same rate,
			// amount and premium.
			dbPrpCreinsTrial.insert(prpCreinsTrialDto);

			// For example, retention of 800,000 / 7,600 / 80 after a legal cession drops to
			// 500,000 / 4,750 / 50 after a 30 percent agreement.
			m_dblRetenAmount = m_dblRetenAmount - dblAgreeReAmount;
			m_dblRetenPremium = m_dblRetenPremium - dblAgreeRePremium;
			m_dblRetenShare = m_dblRetenShare - dblAgreeShareRate;
			m_dblTreatyRetenAmount=m_dblRetenAmount;
			m_dblTreatyRetenPremium=m_dblRetenPremium;
			m_dblTreatyRetenShare=m_dblRetenShare;		
			
		}

	}

	/**
	 * 第二溢额分保
	 * 
	 * @param prpCmainDto
	 * @param prpCdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 * @throws Exception
	 */

	public void QuotaShare(PrpCmainDto prpCmainDto,// 保单主表
			PrpCdangerUnitDto prpCdangerUnitDto,// 险别信息表
			String treatyNo, // 合约编号
			String treatyType, // 合约类型
			DBManager dbManager)// 声明一个Manager类型的对象 主要用于处理数据库
			throws Exception {

		// Type-31 cession applies the section's rate either to the share still retained, for
		// calculation base "0", or to the first-excess retention share for any other base. It
		// writes one trial row and one share row with mode "2" plus the type. The matching
		// retention, main or first-excess, is reduced by what was ceded.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);// 分保合约表Persistence
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);// 分保合约业务险种表
		DBFhSection dbFhSection = new DBFhSection(dbManager);// 分保合约条块表
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);// 分保所有接受人表
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);// 临分分保险种表
		FhRiskDto fhRiskDto = null;// 分保合约业务险种表
		FhSectionDto fhSectionDto = null;// 分保合约条块表
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();// 临分分保险种表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();// 分保所有接受人表
		FhTreatyDto fhTreatyDto = null;// 分保合约表

		String strCondition = "";
		String riskCode = "";//险种
		String currency = "";
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String treatyCurrency = "";
		String calculateBase = "";
		double dblQuotaReAmount = 0.0;// quota成数再保保额
		double dblQuotaRePremium = 0.0;// quota成数再保保费
		double dblQuotaShareRate = 0.0;// quota成数比例
		double dblQuotaCommRate = 0.0;// quota成数手续费比例
		double dblQuotaCommission = 0.0;// quota成数手续费

		double dblBaseAmount = 0.0;// 本合约分保基础的保额
		double dblBasePremium = 0.0;// 本合约分保基础的保费
		double lowerLimitValue = 0.0;// 合约最小分保限额
		double limitValue = 0.0;// 合约最大分保限额
		int itemCount = 0;// 例外险别个数
		double exchRate = 0.0;// 汇率
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		// Every amount stays in the danger unit's currency; only the section limits are converted.
		currency=prpCdangerUnitDto.getCurrency();//y1.取危险单位的币别
		//y1.危险单位对应的共保合约信息中共保金额和保费的总和
	
		
			prpCdangerCoinsDtoList = blPrpCdangerCoinsAction
					.findByConditions(dbManager,
							"PolicyNo = '"
									+ escapeQuote(prpCdangerUnitDto.getPolicyNo())
									+ "' And DangerNo = "
									+ prpCdangerUnitDto.getDangerNo());
			if (prpCdangerCoinsDtoList != null
					&& prpCdangerCoinsDtoList.size() > 0) {
				iterator = prpCdangerCoinsDtoList.iterator();
				while (iterator.hasNext()) {
					prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
					//y1.接受分保的合约记录方有共保信息 or 中共分出方有共保信息
					if (prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")) {
						dblBaseAmount = dblBaseAmount
								+ prpCdangerCoinsDto.getCoinsAmount();//y1.总共保份额
						
						//保费=共保保费-中共手续费
						dblBasePremium = dblBasePremium
								+ prpCdangerCoinsDto.getCoinsPremium()//y1.保费=
								- prpCdangerCoinsDto.getMiddleCostFee();//y1.扣除中共手续费
					}
				}
			} else {
				dblBaseAmount = prpCdangerUnitDto.getAmount();//y2.基本险保额
				dblBasePremium = prpCdangerUnitDto.getPremium()//y2.保费-扣除手续费
						- prpCdangerUnitDto.getDisFee();
			}
		

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode=prpCdangerUnitDto.getRiskCode();
		itemKind=prpCdangerUnitDto.getItemKind();
	
		
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);				
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '"
				+ riskCode + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		// A treaty that does not list the risk code produces no rows.
		if (sectionList.size() > 0) { // 如果结果只要存在

			fhRiskDto = (FhRiskDto) sectionList.get(0);			

			// 分保合约条款表(FhSection)中 条款号(sectionNo)
			sectionNo = fhRiskDto.getSectionNo();			
			strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '"
				+ riskCode + "' and ItemKind = '"+itemKind+"' and sectionNo = '"+sectionNo+"'";					
		
			itemCount = dbFhExItemKind.getCount(strCondition);

			exItemFlag = prpCdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0)
				exItemFlag = exItemFlag.substring(0, 1);
			// This is the same exclusion rule as in the other treaty handlers.
			if (itemCount > 0 && exItemFlag.equals("0"))
				return;
			
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			
			dblQuotaShareRate = fhSectionDto.getReinsureRate();
			// The commission rate comes from the treaty row, not the section.
			dblQuotaCommRate = fhTreatyDto.getCommRate();

			calculateBase = fhTreatyDto.getCalculateBase(); // 取得合约分保的计算基础

			// 未做第一溢额分保时,计算基础按"0"处理
			if (isOverShareFlag == false) {
				// isOverShareFlag is set only when OverShare actually cedes a first-excess layer.
				// Until then, the treaty's own calculation base is replaced by "0", so the cession
				// is taken from the main retention.
				calculateBase = "0";
			}
			// Base "0": the ceded share is the section rate times the share still retained, so the
			// result depends on what earlier treaties already took.
			if (calculateBase.equals("0")) { // 计算基础:按自留比例计算
				if (dblQuotaShareRate > m_dblRetenShare) { // 成数比例大于自留比例,则放弃本次分保
					return;
				}
				// The section's limits are in its own currency and are converted below when it
				// differs from the unit's.
				treatyCurrency = fhSectionDto.getCurrency();
				lowerLimitValue = fhSectionDto.getLowerLimitValue();
				limitValue = fhSectionDto.getLimitValue();

				// 判断合约币种是否为本险别信息币种,如不是,则转换为本险别信息币种
				if (!treatyCurrency.equals(currency)) {
					// The limits are multiplied by the rate BLPubRateAction.getExchangeRate gives
					// from the section currency to the unit currency at the policy start date,
					// then rounded to two decimals.
					exchRate = BLPubRateAction.getExchangeRate(dbManager, // dbManager数据库连接
							treatyCurrency, // 合约的货币代码
							currency, // 本险别信息币种
							prpCmainDto.getStartDate());// 保险期起期

					lowerLimitValue = Double.parseDouble(idecimalFormat
							.format(lowerLimitValue * exchRate));
					// 最大分保允许限额
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * exchRate));
				}

				// A unit whose base is below a positive lower limit is not ceded; a lower limit of
				// zero disables the check.
				if (lowerLimitValue > 0.0 && dblBaseAmount < lowerLimitValue) {
					return;
				}
				
				// 分出保额 = 保单基本保额*合约成数*自留比例百分比
				dblQuotaReAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseAmount * dblQuotaShareRate
								* m_dblRetenShare / 10000));
				// 分出保费 = 保费*合约成数*自留比例百分比
				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * dblQuotaShareRate
								* m_dblRetenShare / 10000));

				// 分出比例 = 成数*自留比例百分比
				dblQuotaShareRate = dblQuotaShareRate * m_dblRetenShare / 100;
				// 更新自留额,自留保费和自留比例
				m_dblRetenAmount -= dblQuotaReAmount;
				// For example, base 1,000,000 and 9,500, a section rate of 40 and 80 percent
				// retained give 1,000,000×40×80/10,000 = 320,000.00 ceded, 3,040.00 premium and a
				// 32 percent share. The main retention share falls from 80 to 48.
				m_dblRetenPremium -= dblQuotaRePremium;
				m_dblRetenShare -= dblQuotaShareRate;

			} else {// 计算基础:按第一溢额自留计算

				// Any other base draws from the first-excess retention and returns without rows
				// when there is none. For example, 7.5 percent first-excess share and rate 40 give
				// 0.075×0.40 = 0.03: 30,000.00 on a base of 1,000,000 and 285.00 on 9,500. The
				// first-excess share drops to 4.5, and 3 is stored as the rate.
				if (m_dblOverRetenAmount == 0) {
					return;
				}

				// 分出比例 = 第一溢额自留比例百分比 * 合约成数百分比
				dblQuotaShareRate = ((m_dblOverRetenShare / 100) * (dblQuotaShareRate / 100));

				// 计算分出保额
				dblQuotaReAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseAmount * dblQuotaShareRate));
				// 计算分出保费
				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * dblQuotaShareRate));

				// 第一溢额自留额=m_dblOverRetenAmount -
				// dblQuotaReAmount
				m_dblOverRetenAmount -= dblQuotaReAmount;
				// 第一溢额自留保费=m_dblOverRetenPremium -
				// dblQuotaRePremium
				m_dblOverRetenPremium -= dblQuotaRePremium;
				// 第一溢额自留比例=m_dblOverRetenShare -
				// dblQuotaShareRate*100
				m_dblOverRetenShare -= dblQuotaShareRate * 100;

				// 自留额,自留保费和自留比例不变
				m_dblRetenAmount -= 0;
				// In this branch the main retention keeps its values; only the first-excess fields
				// are reduced.
				m_dblRetenPremium -= 0;
				m_dblRetenShare -= 0;

				// 分出比例转为百分数
				dblQuotaShareRate = dblQuotaShareRate * 100;

			}

			// 第二溢额分保手续费 = 再保保费 * 佣金比例
			dblQuotaCommission = Double.parseDouble(idecimalFormat
					.format(dblQuotaRePremium * dblQuotaCommRate / 100));
			// 把以上获取的信息保存到分保所有接受人表(PrpCreinsShare)中对应的字段中
			prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());// 投保单号码
			// The commission was computed on the rounded ceded premium with the treaty's
			// commission rate. For example, 3,040.00 at 25 percent gives 760.00.
			prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());// 危险单位号
			prpCreinsShareDto.setSerialNo(serialNoShare++);// 分保号,由自增长流水号给予
			// Mode "2" plus type gives "231" for this treaty type.
			prpCreinsShareDto.setReinsMode("2" + treatyType);// 分保方式
			prpCreinsShareDto.setTreatyNo(treatyNo);// 合约编号
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());// 再保批单号
			prpCreinsShareDto.setSectionNo(sectionNo);// 分保合约条款表中条款号
			prpCreinsShareDto.setShareRate(dblQuotaShareRate);
			prpCreinsShareDto.setCurrency(currency);// 货币
			prpCreinsShareDto.setAmount(dblQuotaReAmount);// 再保保额
			prpCreinsShareDto.setPremium(dblQuotaRePremium);// 再保保费
			prpCreinsShareDto.setCommRate(dblQuotaCommRate);// 佣金比例
			prpCreinsShareDto.setCommission(dblQuotaCommission);// 佣金金额
			prpCreinsShareDto.setCurrencyFlag("0");// 货币标志
			prpCreinsShareDto.setRemarks("");// 备注
			prpCreinsShareDto.setFlag("00");// 最后修改标志

			// 把以上获取的信息保存到临分分保险种表(PrpCreinsTrial)中对应的字段中
			prpCreinsTrialDto.setProposalNo(prpCmainDto.getProposalNo());// 投保单号码
			prpCreinsTrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
			prpCreinsTrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());// 危险单位号
			prpCreinsTrialDto.setSerialNo(serialNotrial++);// 临分号
			prpCreinsTrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());// 临分危险单位明细说明
			prpCreinsTrialDto.setReinsMode("2" + treatyType);// 分保方式
			prpCreinsTrialDto.setTreatyNo(treatyNo);// 合约编号
			prpCreinsTrialDto.setSectionNo(sectionNo);// 分保合约条款表中条款号

			prpCreinsTrialDto.setShareRate(dblQuotaShareRate);// 再保比例
			prpCreinsTrialDto.setCurrency(currency);// 货币
			prpCreinsTrialDto.setAmount(dblQuotaReAmount);// 再保保额
			prpCreinsTrialDto.setPremium(dblQuotaRePremium);// 再保保费
			prpCreinsTrialDto.setCommission(dblQuotaCommission);
			prpCreinsTrialDto.setFlag("00");// 最后修改标志

			// 保存到Prp_CreinsTrial(分保险种表),Prp_CreinsShare(分保所有接受人表)
			dbPrpCreinsTrial.insert(prpCreinsTrialDto);
			// The trial row is inserted first here, then the share row.
			dbPrpCreinsShare.insert(prpCreinsShareDto);
		}

	}

	/**
	 * 第一溢额分保
	 * 
	 * @param prpCmainDto
	 * @param prpCdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 * @throws Exception
	 */

	public void OverShare(PrpCmainDto prpCmainDto, // 保单主表
			PrpCdangerUnitDto prpCdangerUnitDto, // 险别信息表
			String treatyNo, // 合约编号
			String treatyType, // 合约类型
			DBManager dbManager)// 声明一个Manager类型的对象 主要用于处理数据库
			throws Exception {

		// First-excess cession (type 21) compares the unit's exposure, speValue times the share
		// still retained, with the unit's retention value. If the remaining retention fits under
		// the retention value, it is moved into the first-excess fields and no row is written.
		// Otherwise the part above retention, capped at retention times lines, is ceded. A
		// retained slice is recorded in the first-excess fields, and both parts leave the main
		// retention.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);// 分保合约表Persistence
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);// 分保合约业务险种表
		DBFhSection dbFhSection = new DBFhSection(dbManager);// 分保合约条块表
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);// 分保所有接受人表
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);// 临分分保险种表
		FhRiskDto fhRiskDto = null;// 分保合约业务险种表
		FhSectionDto fhSectionDto = null;// 分保合约条块表
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();// 临分分保险种表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();// 分保所有接受人表
		FhTreatyDto fhTreatyDto = null;// 分保合约表

		String strCondition = "";
		String retCurrency = "";
		String riskCode = "";
		String currency = "";
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String proposalNo = "";
		String strUwYear = "";// 合约起始年,合约的生效日期年
		String treatyCurrency = "";
		int itemCount = 0;
		double lines = 0;// 分保允许的倍数
		double pmlShareRate=0.0;
		double speValue=0.0;
		double dblOverReAmount = 0.0;// 溢额分保分出保额
		double dblOverRePremium = 0.0;// 溢额分保分出保费
		double dblOverShareRate = 0.0;// 溢额分保分出比例
		double dblOverCommRate = 0.0;// 溢额分保分保手续费比例
		double dblOverCommission = 0.0;// 溢额分保分保手续费
		double retentionValue=0.0;
		double dblBaseAmount = 0.0;// 本合约分保基础的保额
		double dblBasePremium = 0.0;// 本合约分保基础的保费
		double limitValue = 0.0;// 合约分保限额
		double coinsLimitRate = 0.0;// 共保限制比例
		double partLimitRate = 0.0;// 股份公司分保比例限制
		double inLimitRate = 0.0;// inLimitRate
		double dblOverRetenAmount = 0.0;// 合约剩余自留额
		double dblOverRetenPremium = 0.0;// 合约剩余自留保费
		double dblOverRetenShareRate = 0.0;// 合约剩余自留比例
		double treatyRetentionValue=0.0;
		double exchRate = 0.0;// 汇率
		
		ArrayList result = new ArrayList();
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		// The start-date year is read here, but no treaty lookup in this method uses it.
		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);// 获得起保日期的年
		currency = prpCdangerUnitDto.getCurrency();
		//y1.危险单位对应的共保合约信息中共保金额和保费的总和
	
			prpCdangerCoinsDtoList = blPrpCdangerCoinsAction
					.findByConditions(dbManager,
							"PolicyNo = '"
									+ escapeQuote(prpCdangerUnitDto.getPolicyNo())
									+ "' And DangerNo = "
									+ prpCdangerUnitDto.getDangerNo());
			// This is the same base as in the other handlers: coinsurance rows of type 1 or 2 net
			// of middle-cost fees, or the unit amount and premium net of DisFee.
			if (prpCdangerCoinsDtoList != null
					&& prpCdangerCoinsDtoList.size() > 0) {
				iterator = prpCdangerCoinsDtoList.iterator();
				while (iterator.hasNext()) {
					prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
					//y1.接受分保的合约记录方有共保信息 or 中共分出方有共保信息
					if (prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")) {
						dblBaseAmount = dblBaseAmount
								+ prpCdangerCoinsDto.getCoinsAmount();//y1.总共保份额
						
						//保费=共保保费-中共手续费
						dblBasePremium = dblBasePremium
								+ prpCdangerCoinsDto.getCoinsPremium()//y1.保费=
								- prpCdangerCoinsDto.getMiddleCostFee();//y1.扣除中共手续费
					}
				}
			} else {
				dblBaseAmount = prpCdangerUnitDto.getAmount();//y2.基本险保额
				dblBasePremium = prpCdangerUnitDto.getPremium()//y2.保费-扣除手续费
						- prpCdangerUnitDto.getDisFee();
			}
			

                                  
	     // The unit's retention value is held in its own currency and converted to the unit
	     // currency below when the two differ.
	     retCurrency = prpCdangerUnitDto.getRetCurrency();//整个危险单位自留额币别
		 retentionValue = prpCdangerUnitDto.getRetentionValue();//危险单位自留额
		 // speValue is the exposure figure that the rates below divide by, and pmlShareRate
		 // freezes the share retained at entry, which the exposure test uses.
		 speValue = prpCdangerUnitDto.getSpeValue();
         pmlShareRate =m_dblRetenShare;
	
			proposalNo = prpCmainDto.getProposalNo();

			// 判断自留额币别是否是危险单位的币别,如果不是,则需要自留额换算成危险单位的币别
			if (!retCurrency.equals(currency)) {
				// The retention value is multiplied by the rate from the retention currency to the
				// unit currency at the policy start date and rounded to two decimals.
				exchRate = BLPubRateAction.getExchangeRate(dbManager, // dbManager数据库连接
						retCurrency, // 自留额币别
						currency, // 本险别信息币种
						prpCmainDto.getStartDate());// 保险期起期

				retentionValue = Double.parseDouble(idecimalFormat
						.format(retentionValue * exchRate));
			}

			// Zero or negative retention means no first-excess layer can be formed, so the method
			// ends without touching any field.
			if (retentionValue <= 0) {// 没有第一自留额,则不能分第一溢额
				return;
			}
			
		
		
        
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		
		riskCode = prpCdangerUnitDto.getRiskCode();
		itemKind = prpCdangerUnitDto.getItemKind(); 
		
		
		
		
		
		// The commission rate comes from the treaty row, which is read before the section checks.
		dblOverCommRate = fhTreatyDto.getCommRate();

		
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);				
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '"
				+ riskCode + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {

			fhRiskDto = (FhRiskDto) sectionList.get(0);
			

			// 分保合约条款表(FhSection)中 条款号(sectionNo)
			sectionNo = fhRiskDto.getSectionNo();			
			strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '"
				+ riskCode + "' and ItemKind = '"+itemKind+"' and sectionNo = '"+sectionNo+"'";					
			
			// This is the same exclusion rule as in the other treaty handlers.
			itemCount = dbFhExItemKind.getCount(strCondition);

			exItemFlag = prpCdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0)
				exItemFlag = exItemFlag.substring(0, 1);
			if (itemCount > 0 && exItemFlag.equals("0"))
				return;		

			
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			
			treatyCurrency = fhSectionDto.getCurrency();//合约币别
			lines = fhSectionDto.getLines();//接分保倍数
            // The layer limit is the unit's retention times the section's lines. For example,
            // 200,000 × 4 gives 800,000.
            limitValue = retentionValue * lines;
			// The section's own retention value caps the unit's retention further below, after
			// conversion from the section currency.
			treatyRetentionValue = fhSectionDto.getRetentionValue();
			
			// 合约币别是否为本险别信息币种
			if (!treatyCurrency
					.equals(currency)) {
				exchRate = BLPubRateAction.getExchangeRate(dbManager, // dbManager数据库连接
						treatyCurrency, // 合约的货币代码
						currency, // 本险别信息币种
						prpCmainDto.getStartDate());// 保险期起期

				// 分保限额
				limitValue = Double.parseDouble(idecimalFormat
						.format(limitValue * exchRate));
				// 合约自留额
				treatyRetentionValue = Double.parseDouble(idecimalFormat
						.format(treatyRetentionValue * exchRate));
			}
			// The method returns when the retained exposure does not exceed the retention. For
			// example, speValue 2,000,000 at 100 percent is 2,000,000, which is above 200,000, so
			// the method goes on.
			if(speValue*pmlShareRate/100<=retentionValue){
				return;
			}
			// The ceded rate is the smaller of the excess and the limit, over speValue. An excess
			// of 1,800,000 against a limit of 800,000 gives 40. The ceded amount and premium are
			// then that rate of the base: 400,000.00 and 3,800.00 on 1,000,000 and 9,500.
			if(speValue*pmlShareRate/100-retentionValue<limitValue){
				dblOverShareRate = ((speValue*pmlShareRate/100-retentionValue)/speValue)*100;
			}else{
				dblOverShareRate=(limitValue/speValue)*100;
			}
			 // A positive section retention below the unit's replaces it, e.g. 200,000 becomes
			 // 150,000. This happens after the ceded rate is fixed, so the cap affects only the
			 // fit test and the retained slice.
			 if (treatyRetentionValue > 0&&retentionValue>treatyRetentionValue) { // 自留额大于合约自留额时,取合约自留额
				retentionValue=treatyRetentionValue; // 
	            
			}
	          		
			
			// -------------------系统自留额--------------------------------------------------- 
	
			if (m_dblRetenAmount <= retentionValue) // 自留额不超过第一溢额自留额,全部作为第一溢额自留
			{
				// The remaining retention fits under the retention value, so all of it becomes
				// first-excess retention, the main retention drops to zero and no row is written.
				// Later type-31 treaties still see isOverShareFlag as false.
				m_dblOverRetenAmount = m_dblRetenAmount;
				m_dblOverRetenPremium = m_dblRetenPremium;
				m_dblOverRetenShare = m_dblRetenShare;

				m_dblRetenAmount = 0.0;
				m_dblRetenPremium = 0.0;
				m_dblRetenShare = 0.0;

				return;
			} 

			// From here on this unit counts as having a first-excess cession, which makes
			// QuotaShare honour the treaty's calculation base.
			isOverShareFlag = true;
			// ---------------自留的额度大于第一溢额自留额,做第一溢额的分保
			String coinsFlag = ""; // 共保
			String shareHolderFlag = ""; // 股份公司标志
			String businessFlag = ""; // 扩展业务标志

			coinsFlag = prpCmainDto.getCoinsFlag(); // 取得共保标志
			shareHolderFlag = prpCmainDto.getShareHolderFlag(); // 取得股份公司业务标志
			businessFlag = prpCmainDto.getBusinessFlag(); // 取得扩展业务标志
			// -----------------------------各种标志值判断---------------------------------
			partLimitRate = fhTreatyDto.getPartLimitRate(); // 股份分保比例
			coinsLimitRate = fhTreatyDto.getCoinsLimitRate(); // 共保限制比例
			inLimitRate = fhTreatyDto.getInLimitRate(); // 其他远洋比例

			PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();// 对外再保标识表(外攻)
			DBPrpCreinsCeded dbprpCreinsCeded = new DBPrpCreinsCeded(dbManager);// Persistence
			prpCreinsCededDto = dbprpCreinsCeded
					.findByPrimaryKey(prpCmainDto.getPolicyNo());
			if (prpCreinsCededDto != null) {
				double outShareRate = prpCreinsCededDto.getOfferedLine();
				if (outShareRate > inLimitRate)
					inLimitRate = outShareRate;
			}

			if (shareHolderFlag.equals("1")) { // 股份公司保单按上报所选比例折算
				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format(dblOverReAmount * partLimitRate / 100));
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue
						* partLimitRate / 100));
				if (coinsFlag.equals("2")) { // 股份公司保单的共保标志为主动参与标志(为2时)
					dblOverReAmount = Double.parseDouble(idecimalFormat
							.format(dblOverReAmount * coinsLimitRate / 100));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * coinsLimitRate / 100));
				}
			} else {
				if (coinsFlag.equals("2") || coinsFlag.equals("1")) { // coinsFlag
					// ==
					// 2主动参与,1代表引入共保(共保保单按上报共保比例折算)
					dblOverReAmount = Double.parseDouble(idecimalFormat
							.format(dblOverReAmount * coinsLimitRate / 100));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * coinsLimitRate / 100));
				}

			}
			// 如果是其他远洋业务,需要按比例折算再保保额和最大分保限额
			if (prpCmainDto.getBusinessFlag().equals("1")) {
				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format(dblOverReAmount * inLimitRate / 100));
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue
						* inLimitRate / 100));
			}
			// 再保保额不超过自留额减去第一溢额自留额
			if (dblOverReAmount > (m_dblRetenAmount - retentionValue)) {
				dblOverReAmount = m_dblRetenAmount - retentionValue;
			}
			// 第一溢额分保保费 = 总基本保费* 分出比例
			dblOverRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblOverShareRate / 100));
			// 第一溢额分保保额 = 总基本保额* 分出比例
			dblOverReAmount = Double.parseDouble(idecimalFormat
					.format(dblBaseAmount
							* dblOverShareRate / 100));

			// 第一溢额分保保费手续费:按上报的手续费比例*每层分出保费
			dblOverCommission = Double.parseDouble(idecimalFormat
					.format(dblOverRePremium * dblOverCommRate / 100));
			// ---------------以下是维护信息
			// 自留额=retentionValue
			dblOverRetenShareRate = Double
					.parseDouble(idecimalFormatSix.format((retentionValue
							/ speValue) * 100));// 剩余自留比例=自留额/speValue
	
			
			// The retained slice is retention over speValue: 150,000 / 2,000,000 gives 7.5
			// percent. That is 75,000.00 of a 1,000,000 base, and 712.50 of a 9,500 premium.
			dblOverRetenAmount = Double.parseDouble(idecimalFormat
					.format(dblOverRetenShareRate * dblBaseAmount / 100));// 剩余自留额=总基本保额*剩余自留比例
			dblOverRetenPremium = Double.parseDouble(idecimalFormat
					.format((dblBasePremium
							* dblOverRetenShareRate / 100)));// 剩余自留保费=总基本保费*剩余自留比例

			// These values replace any earlier first-excess retention. QuotaShare, treatyRetention
			// and appendRetention's treaty-type choice read them later.
			m_dblOverRetenAmount = dblOverRetenAmount;
			m_dblOverRetenPremium = dblOverRetenPremium;
			m_dblOverRetenShare = dblOverRetenShareRate;
			// -------------第一溢额分保记录

			prpCreinsShareDto = new PrpCreinsShareDto();
			// Mode "2" plus type gives "221", and the rate stored is the ceded rate, not the
			// retained one.
			prpCreinsShareDto.setProposalNo(proposalNo);// 投保单号码
			prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo()); // 保单号
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());// 危险单位号
			prpCreinsShareDto.setSerialNo(serialNoShare++);// 分保号,由自增长流水号给予
			prpCreinsShareDto.setReinsMode("2" + treatyType);// 分保方式
			prpCreinsShareDto.setTreatyNo(treatyNo);// 合约编号
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());// 再保批单号
			prpCreinsShareDto.setSectionNo(sectionNo);// 分保合约条款表中条款号
			prpCreinsShareDto.setShareRate(dblOverShareRate);
			prpCreinsShareDto.setCurrency(currency);// 货币
			prpCreinsShareDto.setAmount(dblOverReAmount);// 再保保额
			prpCreinsShareDto.setPremium(dblOverRePremium);// 再保保费
			prpCreinsShareDto.setCommRate(dblOverCommRate);// 佣金比例
			prpCreinsShareDto.setCommission(dblOverCommission);// 佣金金额
			prpCreinsShareDto.setCurrencyFlag("0");// 货币标志
			prpCreinsShareDto.setRemarks("");// 备注
			prpCreinsShareDto.setFlag("00");// 最后修改标志

			// -------------第一溢额分保记录
			prpCreinsTrialDto = new PrpCreinsTrialDto();
			prpCreinsTrialDto.setProposalNo(proposalNo);// 投保单号码
			prpCreinsTrialDto.setPolicyNo(prpCmainDto.getPolicyNo()); // 保单号
			prpCreinsTrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());// 危险单位号
			prpCreinsTrialDto.setSerialNo(serialNotrial++);// 临分号
			prpCreinsTrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());// 临分危险单位明细说明
			prpCreinsTrialDto.setReinsMode("2" + treatyType);// 分保方式
			prpCreinsTrialDto.setTreatyNo(treatyNo);// 合约编号
			prpCreinsTrialDto.setSectionNo(sectionNo);// 分保合约条款表中条款号
			prpCreinsTrialDto.setShareRate(dblOverShareRate);
			prpCreinsTrialDto.setCurrency(currency);// 货币
			prpCreinsTrialDto.setAmount(dblOverReAmount);// 再保保额
			prpCreinsTrialDto.setPremium(dblOverRePremium);// 再保保费
			prpCreinsTrialDto.setCommission(dblOverCommission);// 佣金金额
			prpCreinsTrialDto.setFlag("00");// 最后修改标志

			dbPrpCreinsTrial.insert(prpCreinsTrialDto);
			// The trial row is inserted before the share row.
			dbPrpCreinsShare.insert(prpCreinsShareDto);

			// 更新剩余自留额,剩余自留费,剩余自留比例
			m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount
					- dblOverRetenAmount;
			// Both the ceded layer and the retained slice leave the main retention. In the example
			// the amount goes 1,000,000 − 400,000 − 75,000 = 525,000, the premium goes to
			// 4,987.50, and the share goes 100 − 40 − 7.5 = 52.5.
			m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium
					- dblOverRetenPremium;
			m_dblRetenShare = m_dblRetenShare - dblOverShareRate
					- dblOverRetenShareRate;

		

		}
		
	}

	/**
	 * 第三溢额分保
	 * 
	 * @param prpCmainDto
	 * @param prpCdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 * @throws Exception
	 */

	public void openCover(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, // 险别信息表
			String treatyNo, // 合约编号
			String treatyType, // 合约类型
			DBManager dbManager)// 声明一个Manager类型的对象 主要用于处理数据库
			throws Exception {

		// Type-41 cession cedes the part of the remaining retention between the section's lower
		// and upper limits. The rate is that amount over the base amount, and the premium is that
		// rate of the base premium. It writes one trial row and one share row and subtracts the
		// layer from the main retention.
		String riskCode = "";
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);// 分保合约表Persistence
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);// 分保合约业务险种表
		DBFhSection dbFhSection = new DBFhSection(dbManager);// 分保合约条块表
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);// 分保所有接受人表
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);// 临分分保险种表
		FhRiskDto fhRiskDto = null;// 分保合约业务险种表
		FhSectionDto fhSectionDto = null;// 分保合约条块表
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();// 临分分保险种表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();// 分保所有接受人表
		FhTreatyDto fhTreatyDto = null;// 分保合约表

		String strCondition = "";
		double dblOperCoverReAmount = 0.0;// operCover超赔再保保额
		double dblOperCoverRePremium = 0.0;// operCover超赔再保保费
		double dblOperCoverShareRate = 0.0;// operCover超赔比例
		double dblOperCoverCommRate = 0.0;// operCover超赔手续费比例
		double dblOperCoverCommission = 0.0;// operCover超赔手续费

		String currency = "";

		double dblBaseAmount = 0.0;// 本合约分保基础的保额
		double dblBasePremium = 0.0;// 本合约分保基础的保费
		double lowerLimitValue = 0.0;// 合约最小分保限额
		double limitValue = 0.0;// 合约最大分保限额
		double exchRate = 0.0;// 汇率
		String treatyCurrency = "";
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		// All amounts are in the unit's currency; only the section limits are converted.
		currency = prpCdangerUnitDto.getCurrency(); // 取得本险别信息对应的货币类型
		//y1.危险单位对应的共保合约信息中共保金额和保费的总和
	
			prpCdangerCoinsDtoList = blPrpCdangerCoinsAction
					.findByConditions(dbManager,
							"PolicyNo = '"
									+ escapeQuote(prpCdangerUnitDto.getPolicyNo())
									+ "' And DangerNo = "
									+ prpCdangerUnitDto.getDangerNo());
			if (prpCdangerCoinsDtoList != null
					&& prpCdangerCoinsDtoList.size() > 0) {
				iterator = prpCdangerCoinsDtoList.iterator();
				while (iterator.hasNext()) {
					prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
					//y1.接受分保的合约记录方有共保信息 or 中共分出方有共保信息
					if (prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")) {
						dblBaseAmount = dblBaseAmount
								+ prpCdangerCoinsDto.getCoinsAmount();//y1.总共保份额
						
						//保费=共保保费-中共手续费
						dblBasePremium = dblBasePremium
								+ prpCdangerCoinsDto.getCoinsPremium()//y1.保费=
								- prpCdangerCoinsDto.getMiddleCostFee();//y1.扣除中共手续费
					}
				}
			} else {
				dblBaseAmount = prpCdangerUnitDto.getAmount();//y2.基本险保额
				dblBasePremium = prpCdangerUnitDto.getPremium()//y2.保费-扣除手续费
						- prpCdangerUnitDto.getDisFee();
			}
		
			
		// The treaty row supplies the reference number and the commission rate.
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode=prpCdangerUnitDto.getRiskCode();
		itemKind=prpCdangerUnitDto.getItemKind();
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);				
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '"
				+ riskCode + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		// A treaty that does not list the risk code produces no rows.
		if (sectionList.size() > 0) {

			fhRiskDto = (FhRiskDto) sectionList.get(0);
			

			// 分保合约条款表(FhSection)中 条款号(sectionNo)
			sectionNo = fhRiskDto.getSectionNo();			
			strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '"
				+ riskCode + "' and ItemKind = '"+itemKind+"' and sectionNo = '"+sectionNo+"'";					
		
			itemCount = dbFhExItemKind.getCount(strCondition);

			exItemFlag = prpCdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0)
				exItemFlag = exItemFlag.substring(0, 1);
			// This is the same exclusion rule as in the other treaty handlers.
			if (itemCount > 0 && exItemFlag.equals("0"))
				return;			

		
			dblOperCoverCommRate = fhTreatyDto.getCommRate();

			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
				
			treatyCurrency = fhSectionDto.getCurrency();
			lowerLimitValue = fhSectionDto.getLowerLimitValue();
			limitValue = fhSectionDto.getLimitValue();

			// 判断合约币种是否为本险别信息币种,如不是,则转换为本险别信息币种
			if (!treatyCurrency.equals(currency)) {
				// Both limits are multiplied by the rate from the section currency to the unit
				// currency at the policy start date and rounded to two decimals.
				exchRate = BLPubRateAction.getExchangeRate(dbManager, // dbManager数据库连接
						treatyCurrency, // 合约的货币代码
						currency, // 本险别信息币种
						prpCmainDto.getStartDate());// 保险期起期

				// 最大分保允许限额
				limitValue = Double.parseDouble(idecimalFormat
						.format((limitValue * exchRate)));
				// 最小分保限额
				lowerLimitValue = Double.parseDouble(idecimalFormat
						.format((lowerLimitValue * exchRate)));
			}
			//---------------如果保单保额小于最小分保限额,则放弃本次分保
			if (lowerLimitValue > 0&&dblBaseAmount < lowerLimitValue) {
				// A unit whose base is below a positive lower limit is not ceded.
				return;
			} 

			// The layer starts at the lower limit, so retention at or below it leaves nothing to
			// cede.
			if (m_dblRetenAmount <= lowerLimitValue) { // 自留额不超过最小分保限额,则放弃本次分保
				return;
			}

			// 预测超赔再保保额:自留额 - 最小分保限额
			dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue;

			// 如果以上的超赔再保保额大于最大分保限额和最小分保限额的差额,则以该差额做为超赔再保保额
			if (dblOperCoverReAmount > (limitValue - lowerLimitValue)) {
				// For example, 600,000 retained with limits of 100,000 and 400,000 gives 500,000,
				// capped to 300,000. On a base of 1,000,000 and 9,500 that is rate 30 and premium
				// 2,850.00.
				dblOperCoverReAmount = limitValue - lowerLimitValue;
			}

			// 超赔分出比例

			dblOperCoverShareRate = Double
					.parseDouble(idecimalFormatSix
							.format((dblOperCoverReAmount / dblBaseAmount)
									* 100));
			// 超赔分出保费
			dblOperCoverRePremium = Double.parseDouble(idecimalFormat
					.format((dblBasePremium * dblOperCoverShareRate / 100)));
			// 超赔分出手续费
			dblOperCoverCommission = Double.parseDouble(idecimalFormat
					.format(dblOperCoverRePremium * dblOperCoverCommRate / 100));

			// -------------第三溢额分保记录
			prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());// 投保单号码
			prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());// 危险单位号
			prpCreinsShareDto.setSerialNo(serialNoShare++);// 分保号,由自增长流水号给予
			// Mode "2" plus the type gives "241".
			prpCreinsShareDto.setReinsMode("2" + treatyType);// 分保方式
			prpCreinsShareDto.setTreatyNo(treatyNo);// 合约编号
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());// 再保批单号
			prpCreinsShareDto.setSectionNo(sectionNo);// 分保合约条款表中条款号
			

			prpCreinsShareDto.setShareRate(dblOperCoverShareRate);
			prpCreinsShareDto.setCurrency(currency);// 货币
			prpCreinsShareDto.setAmount(dblOperCoverReAmount);// 超赔再保保额
			prpCreinsShareDto.setPremium(dblOperCoverRePremium);// 超赔再保保费
			prpCreinsShareDto.setCommRate(dblOperCoverCommRate);// 佣金比例
			prpCreinsShareDto.setCommission(dblOperCoverCommission);// 佣金金额

			prpCreinsShareDto.setCurrencyFlag("0");// 货币标志
			prpCreinsShareDto.setRemarks("");// 备注
			prpCreinsShareDto.setFlag("00");// 最后修改标志

			// -------------第三溢额分保记录
			prpCreinsTrialDto.setProposalNo(prpCmainDto.getProposalNo());// 投保单号码
			prpCreinsTrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
			prpCreinsTrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());// 危险单位号
			prpCreinsTrialDto.setSerialNo(serialNotrial++);// 临分号
			prpCreinsTrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());// 临分危险单位明细说明
			prpCreinsTrialDto.setReinsMode("2" + treatyType);// 分保方式
			prpCreinsTrialDto.setTreatyNo(treatyNo);// 合约编号
			prpCreinsTrialDto.setSectionNo(sectionNo);// 分保合约条款表中条款号
			prpCreinsTrialDto.setShareRate(dblOperCoverShareRate);// 超赔分出比例
			prpCreinsTrialDto.setCurrency(currency);// 货币
			prpCreinsTrialDto.setAmount(dblOperCoverReAmount);// 超赔再保保额
			prpCreinsTrialDto.setPremium(dblOperCoverRePremium);// 超赔再保保费
			prpCreinsTrialDto.setCommission(dblOperCoverCommission);// 超赔再保手续费
			prpCreinsTrialDto.setFlag("00");// 最后修改标志

			// The share row is inserted first, then the trial row.
			dbPrpCreinsShare.insert(prpCreinsShareDto);
			dbPrpCreinsTrial.insert(prpCreinsTrialDto);
			// 更新自留额
			m_dblRetenAmount = m_dblRetenAmount - dblOperCoverReAmount;
			// Continuing the example, retention of 600,000 drops to 300,000. The premium and share
			// fall by the ceded premium and rate.
			m_dblRetenPremium = m_dblRetenPremium - dblOperCoverRePremium;
			m_dblRetenShare = m_dblRetenShare - dblOperCoverShareRate;
		
		}
	}

	/**
	 * 临分
	 * 
	 * @param prpCmainDto
	 * @param prpCdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 * @throws Exception
	 */

	public void Facultative(PrpCmainDto prpCmainDto, // 保单主表
			PrpCdangerUnitDto prpCdangerUnitDto, // 险别信息表
			String treatyNo, // 合约编号
			String treatyType, // 合约类型
			DBManager dbManager)// 声明一个Manager类型的对象 主要用于处理数据库
			throws Exception {

		// Facultative cession (type 91) is driven by the proposal's enquiry record. When its
		// facFlag is "1", the enquiry's share is ceded as one trial row. Each receiver then gets a
		// share row in the unit currency, plus one share row per currency allocation row for
		// receivers split by currency. Receiver commissions are summed into the trial row's
		// commission, in the unit currency.
		String fhReinsCode = "";// 再保人code
		String fhReinsName = "";// 再保人名称
		double dblFacReAmount = 0.0;// 临分分保分出保额
		double dblFacRePremium = 0.0;// 临分分保分出保费
		double dblFacShareRate = 0.0;// 临分分保分出比例
		double dblFacCommission = 0.0;// 临分分保分保手续费
		String proposalNo = "";
		String facFlag = "";
		double facShare = 0;
		String currency = "";
		double dblBaseAmount = 0.0;// 本合约分保基础的保额
		double dblBasePremium = 0.0;// 本合约分保基础的保费

		double dblCommissionReceiver = 0.0;// 临时存储一个接受人的分保手续费
		double dblReAmountReceiver = 0.0;// 临时存储一个接受人的分保保额
		double dblRePremiumReceiver = 0.0;// 临时存储一个接受人的分保保费
		double reinsShareRate = 0.0;// 临时存储一个接受人的分保比例
		double reinsCommRate = 0.0;// 临时存储一个接受人的分保手续费比例
		double taxRate = 0.0;
		double othRate = 0.0;

		double disFeeRate = 0.0;
		String sCurrency = "";
		double sAmount = 0.0;
		double sPremium = 0.0;

		int dangerNo = 0;
		ArrayList result = new ArrayList();
		String enquiryNo = "";
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);// 分保所有接受人表
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);// 临分分保险种表
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();// 临分分保险种表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();// 分保所有接受人表
		DBPrpCdangerTot dbPrpCdangerTot = new DBPrpCdangerTot(dbManager);
		PrpCdangerTotDto prpCdangerTotDto = new PrpCdangerTotDto();
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		double exchRate = 0.0;// 汇率
		String strCondition = "";
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		// The enquiry, receiver and currency-allocation lookups are all keyed by the proposal
		// number, not the policy number.
		proposalNo = prpCmainDto.getProposalNo(); // 获得投保单号
		currency = prpCdangerUnitDto.getCurrency(); // 取得危险单位的币别
		//y1.危险单位对应的共保合约信息中共保金额和保费的总和
	
			prpCdangerCoinsDtoList = blPrpCdangerCoinsAction
					.findByConditions(dbManager,
							"PolicyNo = '"
									+ escapeQuote(prpCdangerUnitDto.getPolicyNo())
									+ "' And DangerNo = "
									+ prpCdangerUnitDto.getDangerNo());
			// This is the same base as in the treaty handlers: coinsurance rows of type 1 or 2 net
			// of middle-cost fees, or the unit amount and premium net of DisFee.
			if (prpCdangerCoinsDtoList != null
					&& prpCdangerCoinsDtoList.size() > 0) {
				iterator = prpCdangerCoinsDtoList.iterator();
				while (iterator.hasNext()) {
					prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
					//y1.接受分保的合约记录方有共保信息 or 中共分出方有共保信息
					if (prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")) {
						dblBaseAmount = dblBaseAmount
								+ prpCdangerCoinsDto.getCoinsAmount();//y1.总共保份额
						
						//保费=共保保费-中共手续费
						dblBasePremium = dblBasePremium
								+ prpCdangerCoinsDto.getCoinsPremium()//y1.保费=
								- prpCdangerCoinsDto.getMiddleCostFee();//y1.扣除中共手续费
					}
				}
			} else {
				dblBaseAmount = prpCdangerUnitDto.getAmount();//y2.基本险保额
				dblBasePremium = prpCdangerUnitDto.getPremium()//y2.保费-扣除手续费
						- prpCdangerUnitDto.getDisFee();
			}
		
		dangerNo = prpCdangerUnitDto.getDangerNo();

		// disRate1 is a percentage taken off currency-allocation premiums below, so those premiums
		// are net like the base premium.
		disFeeRate = prpCmainDto.getDisRate1();
		// 通过投保单号码查询上报结果表(feoEnquiry)中的记录
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		strCondition = " ProposalNo = '" + escapeQuote(proposalNo)
				+ "' And VerifyFlag<>'5' ";
		// Enquiries with VerifyFlag '5' are ignored. With none left, the method writes nothing and
		// leaves retention unchanged.
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		// -----------如果上报结果表中有对应的上报信息,则获取上报编号--------enquiryNo
		if (result.size() > 0) {
			
			// Only the first remaining enquiry row is used, for both its number and its flags.
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo(); // 获得上报编号
			facFlag = feoEnquiryDto.getFacFlag(); // 是否为临分的标志(1为临分)

			// Any facFlag other than "1" means no facultative cession for this unit.
			if (facFlag.equals("1")) { // 如果临分,则为临分
				facShare = feoEnquiryDto.getFacShare();// 获得临分分保比例

				dblFacShareRate = facShare;
				// A requested share above what is still retained stops the whole unit with an
				// exception. For example, 40 against 30 retained fails, and the message shows
				// 40.0.
				if (dblFacShareRate > m_dblRetenShare) {
					// 临分比例超过自留比例
					String erro = "  临分比例" + dblFacShareRate + "%不正确，请重新分配！";
					throw new Exception(erro);
				}
				// The trial totals are the enquiry share of the full base. For example, 25 percent
				// of 1,000,000 and 9,500 gives 250,000.00 and 2,375.00.
				dblFacReAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseAmount * (facShare) / 100)); // 获得临分分保保额
				dblFacRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * (facShare) / 100)); // 获得临分分保保费
				prpCreinsTrialDto.setProposalNo(proposalNo);// 投保单号码
				prpCreinsTrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
				prpCreinsTrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());// 危险单位号
				prpCreinsTrialDto.setSerialNo(serialNotrial++);// 临分号
				prpCreinsTrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());// 临分危险单位明细说明
				prpCreinsTrialDto.setReinsMode("3" + treatyType);// 临分分保方式
				prpCreinsTrialDto.setTreatyNo(treatyNo);// 合约编号

				prpCreinsTrialDto.setShareRate(dblFacShareRate);
				prpCreinsTrialDto.setCurrency(currency);
				prpCreinsTrialDto.setAmount(dblFacReAmount);// 临分分保保额
				prpCreinsTrialDto.setPremium(dblFacRePremium);// 临分分保保费
				prpCreinsTrialDto.setFlag("00");

				// Retention is reduced by the enquiry's totals, independent of the receiver rows
				// built below.
				m_dblRetenShare = m_dblRetenShare - dblFacShareRate;
				m_dblRetenAmount = m_dblRetenAmount - dblFacReAmount;
				m_dblRetenPremium = m_dblRetenPremium - dblFacRePremium;

				
				// This query returns receivers with FacFlag '0' allocated in the danger unit's
				// currency (CurrencyFlag '0'). Each receiver gets its own rate of the full base.
				strCondition = " EnquiryNo = '" + escapeQuote(enquiryNo) + "'"
						+ " And FacFlag = '0' And CurrencyFlag ='0' ";
				// 查询按危险单位币别分配的临分接受人上报记录
				ArrayList reinsReceiverList = new ArrayList();
				// Share rows from both receiver groups are collected here and inserted together at
				// the end.
				ArrayList SpecialShareList=new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);// 获得返回的结果
				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();// 存储分保接受人上报表的Dto对象中的每个记录

				dblCommissionReceiver = 0.0;// 每次取一个新的临分人 都需要将上次计算的手续费清零
				dblReAmountReceiver = 0.0;
				dblRePremiumReceiver = 0.0;
				reinsShareRate = 0.0;
				reinsCommRate = 0.0;
				taxRate = 0.0;
				othRate = 0.0;
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					// 获取ArrayList集合中的FeoReinsReceiveDto对象
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					// For example, a receiver at 10 percent with commission rate 20 gets
					// 100,000.00 of a 1,000,000 base, 950.00 of a 9,500 premium and 190.00
					// commission.
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();                    
					taxRate = feoReinsReceiveDto.getTaxRate();                    
					othRate = feoReinsReceiveDto.getOthRate();                    
					dblReAmountReceiver = Double.parseDouble(idecimalFormat
							.format(dblBaseAmount * reinsShareRate / 100));
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat
							.format(dblBasePremium * reinsShareRate / 100));
					dblCommissionReceiver = Double.parseDouble(idecimalFormat
							.format(dblRePremiumReceiver * reinsCommRate / 100));
					// A new DTO is needed on every pass because the list keeps references. Reusing
					// one object would make every list entry the same row.
					prpCreinsShareDto = new PrpCreinsShareDto();				
					prpCreinsShareDto.setProposalNo(proposalNo);// 投保单号码
					prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto
							.getPolicyNo()); // 保单号
					prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
							.getDangerNo());// 危险单位号
					// Receiver rows take consecutive share serials after any earlier handlers'
					// rows.
					prpCreinsShareDto.setSerialNo(serialNoShare++);// 分保号
					prpCreinsShareDto.setReinsMode("3" + treatyType);// 临分分保方式
					prpCreinsShareDto.setTreatyNo(treatyNo);// 合约编号
					prpCreinsShareDto.setRefNo("");
					prpCreinsShareDto.setSectionNo("");					
					prpCreinsShareDto.setReinsNo(feoReinsReceiveDto
							.getSerialNo());// 存入对应的再保人的流水号
											// (feoReinsReceive的流水号)
					prpCreinsShareDto.setReinsType(feoReinsReceiveDto                
							.getReinsType());// 标志该再保人是否为分入公司
					// 是否为经纪人的标志)
					prpCreinsShareDto.setReinsCode(feoReinsReceiveDto
							.getReinsCode());
					prpCreinsShareDto.setReinsName(feoReinsReceiveDto
							.getReinsName());
					prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto
							.getFinalReinsCode());
					prpCreinsShareDto.setFReinsName(feoReinsReceiveDto
							.getFinalReinsName());
					prpCreinsShareDto.setShareRate(reinsShareRate);
					prpCreinsShareDto.setCurrency(currency);// 货币
					prpCreinsShareDto.setAmount(dblReAmountReceiver);// 临分分保保额
					prpCreinsShareDto.setPremium(dblRePremiumReceiver);// 临分分保保费
					prpCreinsShareDto.setCommRate(reinsCommRate);
					prpCreinsShareDto.setCommission(dblCommissionReceiver);// 存储一个接受人的佣金金额
					prpCreinsShareDto.setTaxRate(feoReinsReceiveDto                
							.getTaxRate());
					prpCreinsShareDto.setOthRate(feoReinsReceiveDto                
							.getOthRate());
					prpCreinsShareDto.setFacFlag(feoReinsReceiveDto                
							.getFacFlag());
					prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto                
							.getCurrencyFlag());
					prpCreinsShareDto.setRemarks("");// 备注
					prpCreinsShareDto.setFlag("00");// 标志
					// 整个临分的手续费为所有接受人手续费之和
					dblFacCommission += dblCommissionReceiver;
					// 等待批量插入到数据库中
					SpecialShareList.add(prpCreinsShareDto);
				}
				
				// ################################插入的记录是按货币分配比例#######################
				strCondition = " EnquiryNo = '" + escapeQuote(enquiryNo) + "'"
						+ " And FacFlag = '0' And CurrencyFlag ='1' ";
				// 查询按保费币别分配的临分接受人上报记录
				ArrayList dangerTotList = new ArrayList();
				// Receivers allocated by currency (CurrencyFlag '1') are fetched separately and
				// split over the unit's currency allocation rows.
				reinsReceiverList = new ArrayList();				
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);// 获得返回的结果

				dblCommissionReceiver = 0.0;// 每次取一个新的临分人 都需要将上次计算的手续费清零
				dblReAmountReceiver = 0.0;
				dblRePremiumReceiver = 0.0;
				reinsShareRate = 0.0;
				reinsCommRate = 0.0;
				taxRate = 0.0;
				othRate = 0.0;

				// The currency allocation rows are read only when such receivers exist. Without
				// them dangerTotList stays empty and the inner loop adds nothing.
				if (reinsReceiverList.size() > 0) {
					strCondition = " ProposalNo = '"
							+ escapeQuote(proposalNo)
							+ "' AND dangerNo = '"
							+ dangerNo
							+ "'";
					// 从上报币别分配表中 查询
					dangerTotList = (ArrayList) dbPrpCdangerTot
							.findByConditions(strCondition);// 获得返回的结果
				}
				// Each receiver is combined with each allocation row, so 2 receivers and 3
				// currency rows give 6 share rows.
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					// 获取ArrayList集合中的FeoReinsReceiveDto对象
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();                    
					taxRate = feoReinsReceiveDto.getTaxRate();                    
					othRate = feoReinsReceiveDto.getOthRate();                    

					for (int j = 0; j < dangerTotList.size(); j++) {
						// 按币别分配的保额和保费,按每个接受人的分保比例进行分配
						prpCdangerTotDto = (PrpCdangerTotDto) dangerTotList
								.get(j);
						sCurrency = prpCdangerTotDto.getSCurrency();
						sAmount = prpCdangerTotDto.getAmount();
						// Allocation premiums are reduced by disRate1. For example, 10,000 with a
						// rate of 15 becomes 8,500.00 before the receiver's rate is applied.
						sPremium = Double
								.parseDouble(idecimalFormat
										.format(prpCdangerTotDto.getPremium()
												* (100 - disFeeRate) / 100));// 上报币别分配表的保费要按抽佣比例折算

						// 临分保额保费=保额保费*分保比例
						dblReAmountReceiver = Double.parseDouble(idecimalFormat
								.format(sAmount * reinsShareRate / 100));
						// The receiver's rate applies to the allocation row's own amount and
						// premium, and the row is stored in that row's currency.
						dblRePremiumReceiver = Double.parseDouble(idecimalFormat
								.format(sPremium * reinsShareRate / 100));
						// 计算手续费 = 保费 * 手续费比例
						dblCommissionReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblRePremiumReceiver
												* reinsCommRate / 100));
						prpCreinsShareDto = new PrpCreinsShareDto();						
						prpCreinsShareDto.setProposalNo(proposalNo);// 投保单号码
						prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto
								.getPolicyNo()); // 保单号
						prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
								.getDangerNo());// 危险单位号
						prpCreinsShareDto.setSerialNo(serialNoShare++);// 分保号
						prpCreinsShareDto.setReinsMode("3" + treatyType);// 临分分保方式
						prpCreinsShareDto.setTreatyNo(treatyNo);// 合约编号
						prpCreinsShareDto.setRefNo("");
						prpCreinsShareDto.setSectionNo("");						
						prpCreinsShareDto.setReinsNo(feoReinsReceiveDto
								.getSerialNo());// 存入对应的再保人的流水号
												// (feoReinsReceive的流水号)
						prpCreinsShareDto.setReinsType(feoReinsReceiveDto                
								.getReinsType());// 标志该再保人是否为分入公司
						// /是否为经纪人的标志)
						prpCreinsShareDto.setReinsCode(feoReinsReceiveDto
								.getReinsCode());
						prpCreinsShareDto.setReinsName(feoReinsReceiveDto
								.getReinsName());
						prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto
								.getFinalReinsCode());
						prpCreinsShareDto.setFReinsName(feoReinsReceiveDto
								.getFinalReinsName());
						prpCreinsShareDto.setShareRate(reinsShareRate);
						// Unlike the first group, these rows carry the allocation currency rather
						// than the unit currency.
						prpCreinsShareDto.setCurrency(sCurrency);// 货币
						prpCreinsShareDto.setAmount(dblReAmountReceiver);// 临分分保保额
						prpCreinsShareDto.setPremium(dblRePremiumReceiver);// 临分分保保费
						prpCreinsShareDto.setCommRate(reinsCommRate);
						prpCreinsShareDto
								.setCommission(dblCommissionReceiver);// 存储一个接受人的佣金金额
						prpCreinsShareDto.setTaxRate(feoReinsReceiveDto                
								.getTaxRate());
						prpCreinsShareDto.setOthRate(feoReinsReceiveDto                
								.getOthRate());
						prpCreinsShareDto.setFacFlag(feoReinsReceiveDto                
								.getFacFlag());
						prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto                
								.getCurrencyFlag());
						prpCreinsShareDto.setRemarks("");// 备注
						prpCreinsShareDto.setFlag("00");// 标志	
						//本币种的佣金
						if (sCurrency.equals(currency)
								) {
							dblFacCommission += dblCommissionReceiver;
							//手续费换算成本币种
						} else {
							// A commission in another currency is multiplied by the rate to the
							// unit currency at the policy start date before it is added. For
							// example, 100.00 at 7.1 adds 710.00. The share row keeps the
							// commission in its own currency.
							exchRate = BLPubRateAction
									.getExchangeRate(dbManager, // dbManager数据库连接
											sCurrency, // 上报币别
											currency, // 本险别信息币种
											prpCmainDto.getStartDate());// 保险期起期
							dblCommissionReceiver = Double
							.parseDouble(idecimalFormat
									.format(dblCommissionReceiver * exchRate));
							dblFacCommission += dblCommissionReceiver;
						}
						SpecialShareList.add(prpCreinsShareDto);
					} 					
				}
				// The trial row's commission is the sum over all receiver rows, set just before
				// its single insert.
				prpCreinsTrialDto.setCommission(dblFacCommission);
				dbPrpCreinsTrial.insert(prpCreinsTrialDto);
				// All collected share rows are inserted in one insertAll call after the trial row.
				// With no receivers, the list is empty.
				dbPrpCreinsShare.insertAll(SpecialShareList);
					
				
			}
		}
	
	}

	/**
	 * 特殊事故临分
	 * 
	 * @param prpCmainDto
	 * @param prpCdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 * @throws Exception
	 */

	public void SpecialShare(PrpCmainDto prpCmainDto, // 保单主表
			PrpCdangerUnitDto prpCdangerUnitDto, // 险别信息表
			String treatyNo, // 合约编号
			String treatyType, // 合约类型
			DBManager dbManager)// 声明一个Manager类型的对象 主要用于处理数据库
			throws Exception {

		// Special facultative cession (type 92) mirrors Facultative but reads the enquiry's
		// special flag and share. It selects receivers with FacFlag '1' instead of '0'. It writes
		// one trial row plus per-receiver and per-currency share rows, rejects a share above what
		// is still retained, and subtracts the share from the main retention.
		String fhReinsCode = "";// 再保人code
		String fhReinsName = "";// 再保人名称
		double dblSpecialReAmount = 0.0;// 特殊事故临分分保分出保额
		double dblSpecialRePremium = 0.0;// 特殊事故临分分保分出保费
		double dblSpecialShareRate = 0.0;// 特殊事故临分分保分出比例
		double dblSpecialCommission = 0.0;// 特殊事故临分分保分保手续费
		String proposalNo = "";
		String specialFlag = "";
		double specialShare = 0;
		String currency = "";
		double dblBaseAmount = 0.0;// 本合约分保基础的保额
		double dblBasePremium = 0.0;// 本合约分保基础的保费
		double dblCommissionReceiver = 0.0;// 临时存储一个接受人的分保手续费
		double dblReAmountReceiver = 0.0;// 临时存储一个接受人的分保保额
		double dblRePremiumReceiver = 0.0;// 临时存储一个接受人的分保保费
		double reinsShareRate = 0.0;// 临时存储一个接受人的分保比例
		double reinsCommRate = 0.0;// 临时存储一个接受人的分保手续费比例
		double taxRate = 0.0;
		double othRate = 0.0;

		double disFeeRate = 0.0;
		String sCurrency = "";
		double sAmount = 0.0;
		double sPremium = 0.0;

		int dangerNo = 0;
		double exchRate = 0.0;// 汇率
		ArrayList result = new ArrayList();
		String enquiryNo = "";
		String strCondition = "";
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);// 分保所有接受人表
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);// 临分分保险种表
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();// 临分分保险种表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();// 分保所有接受人表
		DBPrpCdangerTot dbPrpCdangerTot = new DBPrpCdangerTot(dbManager);
		PrpCdangerTotDto prpCdangerTotDto = new PrpCdangerTotDto();

		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);

		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		// As in Facultative, every lookup below is keyed by the proposal number.
		proposalNo = prpCmainDto.getProposalNo(); // 获得投保单号
		currency = prpCdangerUnitDto.getCurrency(); // 取得危险单位的币别
		//y1.危险单位对应的共保合约信息中共保金额和保费的总和
		
		
			prpCdangerCoinsDtoList = blPrpCdangerCoinsAction
					.findByConditions(dbManager,
							"PolicyNo = '"
									+ escapeQuote(prpCdangerUnitDto.getPolicyNo())
									+ "' And DangerNo = "
									+ prpCdangerUnitDto.getDangerNo());
			// This is the same base as the other handlers: coinsurance rows of type 1 or 2 net of
			// middle-cost fees, or the unit amount and premium net of DisFee.
			if (prpCdangerCoinsDtoList != null
					&& prpCdangerCoinsDtoList.size() > 0) {
				iterator = prpCdangerCoinsDtoList.iterator();
				while (iterator.hasNext()) {
					prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
					//y1.接受分保的合约记录方有共保信息 or 中共分出方有共保信息
					if (prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")) {
						dblBaseAmount = dblBaseAmount
								+ prpCdangerCoinsDto.getCoinsAmount();//y1.总共保份额
						
						//保费=共保保费-中共手续费
						dblBasePremium = dblBasePremium
								+ prpCdangerCoinsDto.getCoinsPremium()//y1.保费=
								- prpCdangerCoinsDto.getMiddleCostFee();//y1.扣除中共手续费
					}
				}
			} else {
				dblBaseAmount = prpCdangerUnitDto.getAmount();//y2.基本险保额
				dblBasePremium = prpCdangerUnitDto.getPremium()//y2.保费-扣除手续费
						- prpCdangerUnitDto.getDisFee();
			}
		

		dangerNo = prpCdangerUnitDto.getDangerNo();

		// disRate1 nets the currency-allocation premiums below, as in Facultative.
		disFeeRate = prpCmainDto.getDisRate1();

		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		// Enquiries with VerifyFlag '5' are skipped, and only the first remaining one is used.
		strCondition = " ProposalNo = '" + escapeQuote(proposalNo)
				+ "' And VerifyFlag<>'5' ";
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		// -----------如果上报表中有对应的上报信息,则获取上报记录编号--------enquiryNo
		if (result.size() > 0) {
			
			// With no enquiry, or a special flag other than "1", the method writes nothing and
			// leaves retention unchanged.
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo(); // 获得上报编号
			// specialFlag
			specialFlag = feoEnquiryDto.getSpecialFacFlag(); // 获取特殊临分标志位
																// (1表示是要进行特殊临分分配)

			if (specialFlag.equals("1")) { // 若需要执行特殊临分对应的逻辑
				// 获取特殊临分的比例(specialFacShare)
				specialShare = feoEnquiryDto.getSpecialFacShare();

				dblSpecialShareRate = specialShare;
				// A share above what is still retained throws and aborts the unit's trial. For
				// example, 35 against 20 retained fails.
				if (dblSpecialShareRate > m_dblRetenShare) {
					// 特殊临分比例超过自留比例
					String erro = "  临分比例" + dblSpecialShareRate + "%不正确，请重新分配！";
					throw new Exception(erro);
				}
				// 计算特殊事故临分分保保额保费
				dblSpecialReAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseAmount * (specialShare) / 100));
				// The trial totals are the special share of the full base. For example, 15 percent
				// of 1,000,000 and 9,500 gives 150,000.00 and 1,425.00.
				dblSpecialRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * (specialShare) / 100));

				// 特殊事故临分记录--写入临分表---PrpCReinsTrial
				prpCreinsTrialDto.setProposalNo(proposalNo);// 投保单号码
				prpCreinsTrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
				prpCreinsTrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());// 危险单位号
				prpCreinsTrialDto.setSerialNo(serialNotrial++);// 临分号
				prpCreinsTrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());// 临分危险单位明细说明
				prpCreinsTrialDto.setReinsMode("3" + treatyType);// 临分分保方式
				prpCreinsTrialDto.setTreatyNo(treatyNo);// 合约编号

				prpCreinsTrialDto.setShareRate(dblSpecialShareRate);
				prpCreinsTrialDto.setCurrency(currency);
				prpCreinsTrialDto.setAmount(dblSpecialReAmount);// 特殊事故临分分保保额
				prpCreinsTrialDto.setPremium(dblSpecialRePremium);// 特殊事故临分分保保费
				prpCreinsTrialDto.setFlag("00");
				// Retention falls by the enquiry's totals before any receiver row is built.
				m_dblRetenShare = m_dblRetenShare - dblSpecialShareRate;
				m_dblRetenAmount = m_dblRetenAmount - dblSpecialReAmount;
				m_dblRetenPremium = m_dblRetenPremium - dblSpecialRePremium;

				// 特殊事故临分表--写入临分分保接受人表PrpCReinsShare
				// 获取所有的特殊临分接受人比例记录

				strCondition = " EnquiryNo = '" + escapeQuote(enquiryNo) + "'"
						+ " And FacFlag = '1' And CurrencyFlag ='0' ";
				// 查询按危险单位币别分配的特殊临分接受人上报记录
				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList=new ArrayList();
				// These are receivers with FacFlag '1' in the unit currency; each gets its rate of
				// the full base.
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);// 获得返回的结果
				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();// 存储分保接受人上报表的Dto对象中的每个记录

				dblCommissionReceiver = 0.0;// 每次取一个新的临分人 都需要将上次计算的手续费清零
				dblReAmountReceiver = 0.0;
				dblRePremiumReceiver = 0.0;
				reinsShareRate = 0.0;
				reinsCommRate = 0.0;
				taxRate = 0.0;
				othRate = 0.0;

				
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					// 获取ArrayList集合中的FeoReinsReceiveDto对象
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();                    
					taxRate = feoReinsReceiveDto.getTaxRate();                    
					othRate = feoReinsReceiveDto.getOthRate();                    
					dblReAmountReceiver = Double.parseDouble(idecimalFormat
							.format(dblBaseAmount * reinsShareRate / 100));
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat
							.format(dblBasePremium * reinsShareRate / 100));
					dblCommissionReceiver = Double.parseDouble(idecimalFormat
							.format(dblRePremiumReceiver * reinsCommRate / 100));

					// A fresh DTO is needed per receiver because the list stores references.
					prpCreinsShareDto = new PrpCreinsShareDto();					
					prpCreinsShareDto.setProposalNo(proposalNo);// 投保单号码
					prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto
							.getPolicyNo()); // 保单号
					prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
							.getDangerNo());// 危险单位号
					// Receiver rows continue the share serial sequence.
					prpCreinsShareDto.setSerialNo(serialNoShare++);// 分保号
					prpCreinsShareDto.setReinsMode("3" + treatyType);// 临分分保方式
					prpCreinsShareDto.setTreatyNo(treatyNo);// 合约编号
					prpCreinsShareDto.setRefNo("");
					prpCreinsShareDto.setSectionNo("");
					
					prpCreinsShareDto.setReinsType(feoReinsReceiveDto                
							.getReinsType());// 标志该再保人是否为分入公司
					// /是否为经纪人的标志)
					prpCreinsShareDto.setReinsNo(feoReinsReceiveDto
							.getSerialNo());// 存入对应的再保人的流水号
											// (feoReinsReceive的流水号)
					prpCreinsShareDto.setReinsCode(feoReinsReceiveDto
							.getReinsCode());
					prpCreinsShareDto.setReinsName(feoReinsReceiveDto
							.getReinsName());
					prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto
							.getFinalReinsCode());
					prpCreinsShareDto.setFReinsName(feoReinsReceiveDto
							.getFinalReinsName());
					prpCreinsShareDto.setShareRate(reinsShareRate);
					prpCreinsShareDto.setCurrency(currency);// 货币
					prpCreinsShareDto.setAmount(dblReAmountReceiver);// 临分分保保额
					prpCreinsShareDto.setPremium(dblRePremiumReceiver);// 临分分保保费
					prpCreinsShareDto.setCommRate(reinsCommRate);
					prpCreinsShareDto.setCommission(dblCommissionReceiver);// 存储一个接受人的佣金金额
					prpCreinsShareDto.setTaxRate(feoReinsReceiveDto                
							.getTaxRate());
					prpCreinsShareDto.setOthRate(feoReinsReceiveDto                
							.getOthRate());
					prpCreinsShareDto.setFacFlag(feoReinsReceiveDto                
							.getFacFlag());
					prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto                
							.getCurrencyFlag());
					prpCreinsShareDto.setRemarks("");// 备注
					prpCreinsShareDto.setFlag("00");// 标志
					// 整个临分的手续费为所有接受人手续费之和
					dblSpecialCommission += dblCommissionReceiver;
					// 等待批量插入到数据库中
					SpecialShareList.add(prpCreinsShareDto);
										
				}
				
				// ################################插入的记录是按货币分配比例#######################
				strCondition = " EnquiryNo = '" + escapeQuote(enquiryNo) + "'"
						+ " And FacFlag = '1' And CurrencyFlag ='1' ";
				// 查询按保费币别分配的特殊临分接受人上报记录
				ArrayList dangerTotList = new ArrayList();
				reinsReceiverList = new ArrayList();				
				// Receivers with FacFlag '1' and CurrencyFlag '1' are spread over the unit's
				// currency allocation rows.
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);// 获得返回的结果

				dblCommissionReceiver = 0.0;// 每次取一个新的临分人 都需要将上次计算的手续费清零
				dblReAmountReceiver = 0.0;
				dblRePremiumReceiver = 0.0;
				reinsShareRate = 0.0;
				reinsCommRate = 0.0;
				taxRate = 0.0;
				othRate = 0.0;

				// The allocation rows are fetched only when such receivers exist.
				if (reinsReceiverList.size() > 0) {
					strCondition = " ProposalNo = '"
							+ escapeQuote(proposalNo)
							+ "' AND dangerNo = '"
							+ dangerNo
							+ "'";
					// 从币别分配表中 查询
					dangerTotList = (ArrayList) dbPrpCdangerTot
							.findByConditions(strCondition);// 获得返回的结果
				}
				// Each receiver is combined with each allocation row, producing one share row per
				// pair.
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					// 获取ArrayList集合中的FeoReinsReceiveDto对象
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();                    
					taxRate = feoReinsReceiveDto.getTaxRate();                    
					othRate = feoReinsReceiveDto.getOthRate();                    

					for (int j = 0; j < dangerTotList.size(); j++) {
						// 按币别分配的保额和保费,按每个接受人的分保比例进行分配
						prpCdangerTotDto = (PrpCdangerTotDto) dangerTotList
								.get(j);
						sCurrency = prpCdangerTotDto.getSCurrency();
						sAmount = prpCdangerTotDto.getAmount();
						// The allocation premium is netted by disRate1 before the receiver's rate
						// applies, e.g. 10,000 at 15 gives 8,500.00.
						sPremium = Double
								.parseDouble(idecimalFormat
										.format(prpCdangerTotDto.getPremium()
												* (100 - disFeeRate) / 100));// 上报币别分配表的保费要按抽佣比例折算

						// 临分保额保费=保额保费*分保比例
						dblReAmountReceiver = Double.parseDouble(idecimalFormat
								.format(sAmount * reinsShareRate / 100));
						dblRePremiumReceiver = Double.parseDouble(idecimalFormat
								.format(sPremium * reinsShareRate / 100));
						// 计算手续费 = 保费 * 手续费比例
						dblCommissionReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblRePremiumReceiver
												* reinsCommRate / 100));
						prpCreinsShareDto = new PrpCreinsShareDto();						
						prpCreinsShareDto.setProposalNo(proposalNo);// 投保单号码
						prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto
								.getPolicyNo()); // 保单号
						prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
								.getDangerNo());// 危险单位号
						prpCreinsShareDto.setSerialNo(serialNoShare++);// 分保号
						prpCreinsShareDto.setReinsMode("3" + treatyType);// 临分分保方式
						prpCreinsShareDto.setTreatyNo(treatyNo);// 合约编号
						prpCreinsShareDto.setRefNo("");
						prpCreinsShareDto.setSectionNo("");
						
						// 存入对应的再保人的流水号
						// (feoReinsReceive的流水号)
						prpCreinsShareDto.setReinsNo(feoReinsReceiveDto
								.getSerialNo());
						prpCreinsShareDto.setReinsType(feoReinsReceiveDto                
								.getReinsType());// 标志该再保人是否为分入公司
						// /是否为经纪人的标志)
						prpCreinsShareDto.setReinsCode(feoReinsReceiveDto
								.getReinsCode());
						prpCreinsShareDto.setReinsName(feoReinsReceiveDto
								.getReinsName());
						prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto
								.getFinalReinsCode());
						prpCreinsShareDto.setFReinsName(feoReinsReceiveDto
								.getFinalReinsName());
						prpCreinsShareDto.setShareRate(reinsShareRate);
						// These rows keep the allocation row's currency.
						prpCreinsShareDto.setCurrency(sCurrency);// 货币
						prpCreinsShareDto.setAmount(dblReAmountReceiver);// 临分分保保额
						prpCreinsShareDto.setPremium(dblRePremiumReceiver);// 临分分保保费
						prpCreinsShareDto.setCommRate(reinsCommRate);
						prpCreinsShareDto
								.setCommission(dblCommissionReceiver);// 存储一个接受人的佣金金额
						prpCreinsShareDto.setTaxRate(feoReinsReceiveDto                
								.getTaxRate());
						prpCreinsShareDto.setOthRate(feoReinsReceiveDto                
								.getOthRate());
						prpCreinsShareDto.setFacFlag(feoReinsReceiveDto                
								.getFacFlag());
						prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto                
								.getCurrencyFlag());
						prpCreinsShareDto.setRemarks("");// 备注
						prpCreinsShareDto.setFlag("00");// 标志	
						if (sCurrency.equals(currency)
								) {
							dblSpecialCommission += dblCommissionReceiver;
						} else {
							// A foreign-currency commission is converted to the unit currency at
							// the policy start date before it is summed; the share row keeps the
							// original figure.
							exchRate = BLPubRateAction
									.getExchangeRate(dbManager, // dbManager数据库连接
											sCurrency, // 上报币别
											currency, // 本险别信息币种
											prpCmainDto.getStartDate());// 保险期起期
							dblCommissionReceiver = Double
							.parseDouble(idecimalFormat
									.format(dblCommissionReceiver * exchRate));
							dblSpecialCommission += dblCommissionReceiver;
						}
						SpecialShareList.add(prpCreinsShareDto);
					} 					
				}
				// The trial row carries the total special commission and is inserted once.
				prpCreinsTrialDto.setCommission(dblSpecialCommission);
				dbPrpCreinsTrial.insert(prpCreinsTrialDto);
				// All special share rows go in one insertAll call after the trial row.
				dbPrpCreinsShare.insertAll(SpecialShareList);
				
				
			}

		}	
	}
	
	//按危险单位重新计算保单的分保试算
    public void simulateRepolicyByDangerNo(String certiNo,String certiType,DBManager dbManager)throws Exception{

        // Reruns the trial for every danger unit of a policy: each unit gets fresh retention
        // state, its old rows removed, the priority handlers, and finally the remainder row. Only
        // certificate type "P" is handled; any other type returns without work. An exception from
        // any unit stops the loop, leaving later units untouched.
        int count=0;
        double disFee=0.0;
        //本次分保保额保费初始化

        double dblBaseAmount=0.0;//本次分保保额

        double dblBasePremium=0.0;//本次分保保费

        double dblBaseShare=100.0;//本次分保比例
       
        int dangerNo=0;
        PrpCdangerUnitDto prpCdangerUnitDto=new PrpCdangerUnitDto();        //保额聚集单位信息表(传递)

        PrpCmainDto prpCmainDto = new PrpCmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
	
        ArrayList dangerArrayList = new ArrayList();
	
			Collection dangerList = null; 
			double dblRetValue=0.0;//危险单位自留额
			double dblDangerRetValue=0.0;//危险单位自留额
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
       
			if(certiType.equals("P")){            

				// The danger units and the policy's main row are loaded once and shared by every
				// unit in the loop.
				dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,dbManager);//获取全部危险单位主表信息           

			    prpCmainDto = blPrpallAction.getPrpCmain(certiNo, dbManager);                 

			    // The collection is copied into a list so units can be read by index.
			    dangerArrayList = new ArrayList(dangerList);                
				
				count = dangerArrayList.size();	
				for(int index=0;index<count;index++){     
				//本次分保保额保费初始化
					serialNoShare=0;
					serialNotrial=0;				
					// Units are processed in the order the list returns them, and the instance
					// fields are reused for each one.
					prpCdangerUnitDto = (PrpCdangerUnitDto)dangerArrayList.get(index);
					dblDangerRetValue=prpCdangerUnitDto.getRetentionValue();
					dangerNo= prpCdangerUnitDto.getDangerNo();
					dblBaseAmount=0.0;
					dblBasePremium=0.0;
					disFee=0.0;
					
					prpCdangerCoinsDtoList = blPrpCdangerCoinsAction.findByConditions(dbManager,
							"PolicyNo = '" + escapeQuote(prpCdangerUnitDto.getPolicyNo())
									+ "' And DangerNo = " + prpCdangerUnitDto.getDangerNo());

					// This base is built the same way as in the handlers: type-1 and type-2
					// coinsurance rows are summed, or the unit's own values are used. Here the fee
					// is subtracted once from the total rather than per row, which gives the same
					// net premium.
					if (prpCdangerCoinsDtoList != null
							&& prpCdangerCoinsDtoList.size() > 0) {
						dblBaseShare=0.0;
						iterator = prpCdangerCoinsDtoList.iterator();
						while (iterator.hasNext()) {
							prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator
									.next();
							//接受分保或者是中间共保
							if (prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")) {
								dblBaseShare=dblBaseShare+prpCdangerCoinsDto.getCoinsRate();
								dblBaseAmount = dblBaseAmount
										+ prpCdangerCoinsDto.getCoinsAmount();
								dblBasePremium = dblBasePremium
										+ prpCdangerCoinsDto.getCoinsPremium();
								disFee = disFee
										+ prpCdangerCoinsDto.getMiddleCostFee();
							}
						}
					} else {
						dblBaseShare=100.0;
						dblBaseAmount = prpCdangerUnitDto.getAmount();
						dblBasePremium = prpCdangerUnitDto.getPremium();
						disFee = prpCdangerUnitDto.getDisFee();
					}
					// For example, coinsurance premiums of 6,000 and 4,000 with fees of 300 and
					// 200 seed a premium retention of 9,500.
					dblBasePremium=dblBasePremium-disFee;
					
					// Retention starts as the whole base amount and net premium with a 100 percent
					// share. Every handler subtracts from these values.
					m_dblRetenAmount = dblBaseAmount;// 本次分保的保额
					m_dblRetenPremium = dblBasePremium; // 本次分保的保费

					m_dblRetenShare = 100.0; // 本次分保的自留比例								
	
					// The treaty-retention mirror starts at zero for each unit, so only
					// legalShare, AgreementShare or CommixShare give it a value.
					m_dblTreatyRetenShare=0.0;
					m_dblTreatyRetenAmount=0.0;
					m_dblTreatyRetenPremium=0.0;


					 // Serials restart at 1 for each unit, so the delete below must run first to
					 // keep keys from repeating.
					 serialNoShare=1;
					 serialNotrial=1;
		 
					// The certificate number is used as the policy number when deleting the old
					// trial rows.
					deleteReinsTrialInfo(certiNo, dangerNo, dbManager);

		  	        // Priority handlers must run before appendRetention, because it writes
		  	        // whatever retention they leave.
		  	        getPriority(prpCmainDto,prpCdangerUnitDto,dbManager);    

		   	        appendRetention(prpCmainDto, prpCdangerUnitDto, dbManager);
				}	
			}
    }

	/**
	 * 溢额成数分保
	 * 
	 * @param prpCmainDto
	 * @param prpCdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 * @throws Exception
	 */	
	
	public void CommixShare(PrpCmainDto prpCmainDto,// 保单主表
			PrpCdangerUnitDto prpCdangerUnitDto,// 险别信息表
			String treatyNo, // 合约编号
			String treatyType, // 合约类型
			DBManager dbManager)// 声明一个Manager类型的对象 主要用于处理数据库
			throws Exception {

		// Type-51 cession combines an excess layer with a quota of the retained line. The excess
		// part is retention times lines, scaled by shareholder, coinsurance and ocean-business
		// rates, then capped by the section limit and by retention above the line. The quota part
		// is the section rate of the retention. Their sum is ceded in one row, the reduced
		// retention is kept in the treaty-retention fields, and both parts leave the main
		// retention.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);// 分保合约表Persistence
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);// 分保合约业务险种表
		DBFhSection dbFhSection = new DBFhSection(dbManager);// 分保合约条块表
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);// 分保所有接受人表
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);// 临分分保险种表
		FhRiskDto fhRiskDto = null;// 分保合约业务险种表
		FhSectionDto fhSectionDto = null;// 分保合约条块表
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();// 临分分保险种表
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();// 分保所有接受人表
		FhTreatyDto fhTreatyDto = null;// 分保合约表

		String strCondition = "";
		double dblOverReAmount = 0.0;// 溢额分保分出保额
		double dblOverRePremium = 0.0;// 溢额分保分出保费
		double dblOverShareRate = 0.0;// 溢额分保分出比例
		double dblOverCommRate = 0.0;// 溢额分保分保手续费比例
		double dblOverCommission = 0.0;// 溢额分保分保手续费
		double retentionValue = 0.0;
		String retCurrency = "";
		String riskCode = "";
		String currency = "";
		double dblBaseAmount = 0.0;// 本合约分保基础的保额
		double dblBasePremium = 0.0;// 本合约分保基础的保费
		double limitValue = 0.0;// 合约最大分保限额
		double lines = 0.0;// 分保允许的倍数
		double treatyRetentionValue = 0.0; // 处境额度
		double coinsLimitRate = 0.0;// 共保限制比例
		double partLimitRate = 0.0;// 股份公司分保比例限制
		double inLimitRate = 0.0;// inLimitRate
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";

		double dblOverRetenAmount = 0.0;// 剩余自留额
		double dblOverRetenPremium = 0.0;// 剩余自留保费
        double dblOverRetenShareRate = 0.0; //剩余自留比例
		ArrayList result = new ArrayList();
		String proposalNo = "";
		String strUwYear = "";// 合约起始年,合约的生效日期年
		String treatyCurrency = "";
		double exchRate = 0.0;// 汇率
		double dblQuotaReAmount = 0.0;// quota成数再保保额
		double dblQuotaRePremium = 0.0;// quota成数再保保费
		double dblQuotaShareRate = 0.0;// quota成数比例
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		// The start-date year is read here, but no lookup in this method uses it.
		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);// 获得起保日期的年
		currency = prpCdangerUnitDto.getCurrency(); // 取得本险别信息对应的货币类型
		//y1.危险单位对应的共保合约信息中共保金额和保费的总和
	

			prpCdangerCoinsDtoList = blPrpCdangerCoinsAction
					.findByConditions(dbManager,
							"PolicyNo = '"
									+ escapeQuote(prpCdangerUnitDto.getPolicyNo())
									+ "' And DangerNo = "
									+ prpCdangerUnitDto.getDangerNo());
			// This is the same base as the other handlers: coinsurance rows of type 1 or 2 net of
			// middle-cost fees, or the unit amount and premium net of DisFee.
			if (prpCdangerCoinsDtoList != null
					&& prpCdangerCoinsDtoList.size() > 0) {
				iterator = prpCdangerCoinsDtoList.iterator();
				while (iterator.hasNext()) {
					prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
					//y1.接受分保的合约记录方有共保信息 or 中共分出方有共保信息
					if (prpCdangerCoinsDto.getCoinsType().equals("1")||prpCdangerCoinsDto.getCoinsType().equals("2")) {
						dblBaseAmount = dblBaseAmount
								+ prpCdangerCoinsDto.getCoinsAmount();//y1.总共保份额
						
						//保费=共保保费-中共手续费
						dblBasePremium = dblBasePremium
								+ prpCdangerCoinsDto.getCoinsPremium()//y1.保费=
								- prpCdangerCoinsDto.getMiddleCostFee();//y1.扣除中共手续费
					}
				}
			} else {
				dblBaseAmount = prpCdangerUnitDto.getAmount();//y2.基本险保额
				dblBasePremium = prpCdangerUnitDto.getPremium()//y2.保费-扣除手续费
						- prpCdangerUnitDto.getDisFee();
			}
	 		

		retCurrency = prpCdangerUnitDto.getRetCurrency();
		// The unit's retention value is converted to the unit currency when its currency differs.
		retentionValue = prpCdangerUnitDto.getRetentionValue();
       
		proposalNo = prpCmainDto.getProposalNo();

		// 判断自留额币别是否是危险单位的币别,如果不是,则需要自留额换算成危险单位的币别
		if (!retCurrency.equals(currency)) {
			// The retention is multiplied by the rate from the retention currency to the unit
			// currency at the policy start date and rounded to two decimals.
			exchRate = BLPubRateAction.getExchangeRate(dbManager, // dbManager数据库连接
					retCurrency, // 自留额币别
					currency, // 本险别信息币种
					prpCmainDto.getStartDate());// 保险期起期

			retentionValue = Double.parseDouble(idecimalFormat
					.format(retentionValue * exchRate));
			
		}

		// Without a positive retention the layer cannot be formed, and nothing changes.
		if (retentionValue <= 0) {// 没有第一自留额,则不能分第一溢额
			return;
		}

		// This check runs before any treaty lookup. Remaining retention that fits under the unit's
		// retention is moved into the first-excess fields, the main retention is zeroed and no row
		// is written.
		if (m_dblRetenAmount <= retentionValue) // 自留额不超过第一溢额自留额,全部作为第一溢额自留
		{
			m_dblOverRetenAmount = m_dblRetenAmount;
			m_dblOverRetenPremium = m_dblRetenPremium;
			m_dblOverRetenShare = m_dblRetenShare;

			m_dblRetenAmount = 0.0;
			m_dblRetenPremium = 0.0;
			m_dblRetenShare = 0.0;

			return;
		}

		
		// The treaty row gives the commission rate, the reference number and the three scaling
		// rates used below.
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);		
		riskCode = prpCdangerUnitDto.getRiskCode();
		itemKind = prpCdangerUnitDto.getItemKind(); 
		
		
		dblOverCommRate = fhTreatyDto.getCommRate();

		
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);				
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '"
				+ riskCode + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {

			fhRiskDto = (FhRiskDto) sectionList.get(0);
			

			// 分保合约条款表(FhSection)中 条款号(sectionNo)
			sectionNo = fhRiskDto.getSectionNo();			
			strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '"
				+ riskCode + "' and ItemKind = '"+itemKind+"' and sectionNo = '"+sectionNo+"'";					
			
			// This is the same exclusion rule as in the other treaty handlers.
			itemCount = dbFhExItemKind.getCount(strCondition);

			exItemFlag = prpCdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0)
				exItemFlag = exItemFlag.substring(0, 1);
			if (itemCount > 0 && exItemFlag.equals("0"))
				return;			
						
			// The section supplies the limit, the lines, its own retention cap and the quota rate.
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			
			treatyCurrency = fhSectionDto.getCurrency();//合约币别
			limitValue = fhSectionDto.getLimitValue();
			lines = fhSectionDto.getLines();//接分保倍数
			treatyRetentionValue = fhSectionDto.getRetentionValue(); //处境额度
            dblQuotaShareRate=fhSectionDto.getReinsureRate();
			// 合约币别是否为本险别信息币种
			if (!treatyCurrency
					.equals(currency)) {
				// The limit and the section retention are converted from the section currency to
				// the unit currency at the policy start date.
				exchRate = BLPubRateAction.getExchangeRate(dbManager, // dbManager数据库连接
						treatyCurrency, // 合约的货币代码
						currency, // 本险别信息币种
						prpCmainDto.getStartDate());// 保险期起期

				// 最大分保限额
				limitValue = Double.parseDouble(idecimalFormat
						.format(limitValue * exchRate));
				// 处境额度
				treatyRetentionValue = Double.parseDouble(idecimalFormat
						.format(treatyRetentionValue * exchRate));
			}
			// A positive section retention below the unit's replaces it. For example, 200,000
			// becomes 150,000.
			if (treatyRetentionValue > 0&&retentionValue>treatyRetentionValue) { // 处境额度大于0且小于自留额时
				retentionValue=treatyRetentionValue; //自留额取处境额度
              
			}

			// After the cap, retention that already covers what remains returns silently; unlike
			// the check above, nothing is moved into the first-excess fields.
			if (m_dblRetenAmount <= retentionValue) {
				return;
			}
			                    
			// ---------------自留的额度大于第一溢额自留额,做溢额分保
			String coinsFlag = ""; // 共保
			String shareHolderFlag = ""; // 股份公司标志
			String businessFlag = ""; // 扩展业务标志

			// The policy's coinsurance, shareholder and business flags decide which scaling rates
			// apply to the layer and the limit below.
			coinsFlag = prpCmainDto.getCoinsFlag(); // 取得共保标志
			shareHolderFlag = prpCmainDto.getShareHolderFlag(); // 取得股份公司业务标志
			businessFlag = prpCmainDto.getBusinessFlag(); // 取得扩展业务标志
			// -----------------------------各种标志值判断---------------------------------
			partLimitRate = fhTreatyDto.getPartLimitRate(); // 股份分保比例
			coinsLimitRate = fhTreatyDto.getCoinsLimitRate(); // 共保限制比例
			inLimitRate = fhTreatyDto.getInLimitRate(); // 其他远洋比例

			// A ceded-policy record with a larger offered line raises the ocean-business rate to
			// that line.
			PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();// 对外再保标识表(外攻)
			DBPrpCreinsCeded dbprpCreinsCeded = new DBPrpCreinsCeded(dbManager);// Persistence
			prpCreinsCededDto = dbprpCreinsCeded
					.findByPrimaryKey(prpCmainDto.getPolicyNo());
			if (prpCreinsCededDto != null) {
				double outShareRate = prpCreinsCededDto.getOfferedLine();
				if (outShareRate > inLimitRate)
					inLimitRate = outShareRate;
			}
			
			//总限额
			dblOverReAmount=Double.parseDouble(idecimalFormat.format(retentionValue*lines));//溢额再保保额

			// Shareholder policies (flag "1") scale the layer and the limit by partLimitRate, and
			// also by coinsLimitRate when coinsFlag is "2". Other policies use coinsLimitRate for
			// coinsFlag "1" or "2". For example, a 600,000 layer at 50 percent becomes 300,000.00.
			if (shareHolderFlag.equals("1")) { // 股份公司保单按上报所选比例折算
				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format(dblOverReAmount * partLimitRate / 100));
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue
						* partLimitRate / 100));
				if (coinsFlag.equals("2")) { // 股份公司保单的共保标志为主动参与标志(为2时)
					dblOverReAmount = Double.parseDouble(idecimalFormat
							.format(dblOverReAmount * coinsLimitRate / 100));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * coinsLimitRate / 100));
				}
			} else {
				if (coinsFlag.equals("2") || coinsFlag.equals("1")) { // coinsFlag
					// ==
					// 2主动参与,1代表引入共保(共保保单按上报共保比例折算)
					dblOverReAmount = Double.parseDouble(idecimalFormat
							.format(dblOverReAmount * coinsLimitRate / 100));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * coinsLimitRate / 100));
				}

			}
			// 如果是其他远洋业务,需要按比例折算再保保额和最大分保限额
			if (prpCmainDto.getBusinessFlag().equals("1")) {
				// Business flag "1" scales both the layer and the limit by the possibly raised
				// inLimitRate.
				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format(dblOverReAmount * inLimitRate / 100));
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue
						* inLimitRate / 100));
			}
			// 如果提前计算出的再保保额大于最大分保限额,则以最大分保限额为分出保额
			if (dblOverReAmount > limitValue) {
				// The layer is capped first at the scaled limit and then at the retention above
				// the line. For example, 1,000,000 retained with a 150,000 line allows at most
				// 850,000.
				dblOverReAmount = limitValue;
			}
			//再保保额不超过自留额减去第一溢额自留额
			if (dblOverReAmount > (m_dblRetenAmount - retentionValue)) {
				dblOverReAmount = m_dblRetenAmount
						- retentionValue;
			}
			
			
			// For example, with a 150,000 line, 4 lines, no scaling and a 30 percent section rate,
			// the quota is 45,000.00 and the total ceded is 645,000. That is 64.5 percent of a
			// 1,000,000 base and 6,127.50 of a 9,500 premium.
			dblQuotaReAmount=Double.parseDouble(idecimalFormat
					.format((retentionValue*dblQuotaShareRate)/100));
			//加上自留额中成数部分的分出保额
			dblOverReAmount+=dblQuotaReAmount;
			//分出比例 = 分出保额 / 基本保额 * 100
			dblOverShareRate = Double
				.parseDouble(idecimalFormatSix.format((dblOverReAmount / dblBaseAmount)*100));
			
			// 分出保费 = 总基本保费* 分出比例
			dblOverRePremium = Double.parseDouble(idecimalFormat
					.format((dblBasePremium*dblOverShareRate/100)));
			// 分保手续费:按上报的手续费比例*每层分出保费
			dblOverCommission = Double.parseDouble(idecimalFormat
					.format(dblOverRePremium * dblOverCommRate / 100));
			
			//剩余自留额
			retentionValue=retentionValue-dblQuotaReAmount;
			//---------------以下是维护信息
			// 自留额比例
			dblOverRetenShareRate = Double
					.parseDouble(idecimalFormatSix.format((retentionValue
							/ dblBaseAmount) * 100));// 剩余自留比例
				
			
			// Continuing the example, the line left after the quota is 105,000, i.e. 10.5 percent,
			// with premium 997.50.
			dblOverRetenAmount = retentionValue;// 剩余自留额
			dblOverRetenPremium = Double.parseDouble(idecimalFormat
					.format((dblBasePremium
							* dblOverRetenShareRate / 100)));// 剩余自留保费=总基本保费*剩余自留比例

			// The reduced line is recorded in the treaty-retention fields, not the first-excess
			// ones. treatyRetention and QuotaShare's second branch therefore do not see it.
			m_dblTreatyRetenAmount = retentionValue; //维护合约自留额
			m_dblTreatyRetenPremium = dblOverRetenPremium;
			m_dblTreatyRetenShare = dblOverRetenShareRate;

			// -------------溢额成数分保记录
			prpCreinsShareDto = new PrpCreinsShareDto();
			// The share and trial rows carry the combined excess-plus-quota amount under mode "2"
			// plus the type, i.e. "251".
			prpCreinsShareDto.setProposalNo(proposalNo);// 投保单号码
			prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());// 危险单位号
			prpCreinsShareDto.setSerialNo(serialNoShare++);// 分保号,由自增长流水号给予
			prpCreinsShareDto.setReinsMode("2" + treatyType);// 分保方式
			prpCreinsShareDto.setTreatyNo(treatyNo);// 合约编号
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());// 再保批单号
			prpCreinsShareDto.setSectionNo(sectionNo);// 分保合约条款表中条款号
			prpCreinsShareDto.setShareRate(dblOverShareRate);
			prpCreinsShareDto.setCurrency(currency);// 货币
			prpCreinsShareDto.setAmount(dblOverReAmount);// 再保保额
			prpCreinsShareDto.setPremium(dblOverRePremium);// 再保保费
			prpCreinsShareDto.setCommRate(dblOverCommRate);// 佣金比例
			prpCreinsShareDto.setCommission(dblOverCommission);// 佣金金额
			prpCreinsShareDto.setCurrencyFlag("0");// 货币标志
			prpCreinsShareDto.setRemarks("");// 备注
			prpCreinsShareDto.setFlag("00");// 最后修改标志

			// -------------溢额成数分保记录
			prpCreinsTrialDto = new PrpCreinsTrialDto();
			prpCreinsTrialDto.setProposalNo(proposalNo);// 投保单号码
			prpCreinsTrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
			prpCreinsTrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());// 危险单位号
			prpCreinsTrialDto.setSerialNo(serialNotrial++);// 临分号
			prpCreinsTrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());// 临分危险单位明细说明
			prpCreinsTrialDto.setReinsMode("2" + treatyType);// 分保方式
			prpCreinsTrialDto.setTreatyNo(treatyNo);// 合约编号
			prpCreinsTrialDto.setSectionNo(sectionNo);// 分保合约条款表中条款号
			prpCreinsTrialDto.setShareRate(dblOverShareRate);
			prpCreinsTrialDto.setCurrency(currency);// 货币
			prpCreinsTrialDto.setAmount(dblOverReAmount);// 再保保额
			prpCreinsTrialDto.setPremium(dblOverRePremium);// 再保保费
			prpCreinsTrialDto.setCommission(dblOverCommission);// 佣金金额
			prpCreinsTrialDto.setFlag("00");// 最后修改标志

			dbPrpCreinsTrial.insert(prpCreinsTrialDto);
			// The trial row is inserted before the share row.
			dbPrpCreinsShare.insert(prpCreinsShareDto);

			// 更新剩余自留额,剩余自留费,剩余自留比例
			m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount
					- dblOverRetenAmount;
			// Both the ceded amount and the kept line leave the main retention. In the example the
			// amount goes 1,000,000 − 645,000 − 105,000 = 250,000, the premium goes to 2,375.00,
			// and the share goes 100 − 64.5 − 10.5 = 25.
			m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium
					- dblOverRetenPremium;
			m_dblRetenShare = m_dblRetenShare - dblOverShareRate
					- dblOverRetenShareRate;
		
		} 
	}
}
