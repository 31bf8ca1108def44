/*
 * Computes a trial reinsurance cession for each danger unit of a policy and writes the results as
 * paired rows into the reinsurance trial and share tables through the DB* accessors. The
 * simulateRepolicyByDangerNo entry points seed the instance's running retention fields from the
 * unit's limit amount, amount and premium minus discount fee, delete earlier rows for that unit,
 * then call getPriority and appendRetention in that order. getPriority walks the prioritized
 * treaty list and dispatches on treaty type to one method per kind of cession; these compute ceded
 * figures, insert rows and subtract what they cede from the shared retention fields.
 * appendRetention runs last and books whatever retention remains, split at the unit's retention
 * value when it exceeds it. All progress lives in mutable instance fields and two serial counters,
 * so one instance must process units one after another.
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
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps the whole per-unit calculation state in instance fields. Three families track what is
 * still retained: m_dblReten* (seeded per unit and lowered by the treaty cessions), m_dblMuch*
 * (working copies that the later cession kinds and appendRetention rely on) and
 * m_dblAppendRetention* (lowered by every cession and retention row). serialNoShare and
 * serialNotrial number the rows of the two tables independently. Every method reads and writes
 * these shared fields, so an instance must only be used by sequential calls, and the calls must
 * follow the order set by the simulate methods.
 */
public class BLReinsDutyCTrialMuchAction {
	// 日志记录
	private static final Log logger = LogFactory
			.getLog(BLReinsDutyCTrialAction.class);

	// 定义数字格式
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	// 定义数字格式 保留6位小数
	DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	// 首先通过各类临分合约并计算后的剩余自留额 要保存到数据库的 prpcreinstrial prpcreinsshare表 附加自留直接承保

	// 自留保额
	double m_dblRetenAmount = 0;

	// 自留限额
	double m_dblRetenLimitAmount = 0;

	// 自留保费
	double m_dblRetenPremium = 0;

	// 自留份额
	double m_dblRetenShare = 100;

	// 当前合约最终要计算到 prpcreinstrial prpcreinsshare表里的自留保额
	double m_dblTreatyRetenAmount = 0;

	// 当前合约最终要计算到 prpcreinstrial prpcreinsshare表里的自留限额
	double m_dblTreatyRetenLimitAmount = 0;

	// 当前合约最终要计算到 prpcreinstrial prpcreinsshare表里的自留保费
	double m_dblTreatyRetenPremium = 0;

	// 当前合约最终要计算到 prpcreinstrial prpcreinsshare表里的自留份额
	double m_dblTreatyRetenShare = 0;

	// 当前合约超赔分保要计算到 prpcreinstrial prpcreinsshare表里的自留保额
	double m_dblOverRetenAmount = 0;

	// 当前合约超赔分保要计算到 prpcreinstrial prpcreinsshare表里的自留限额
	double m_dblOverRetenLimitAmount = 0;

	// 当前合约超赔分保要计算到 prpcreinstrial prpcreinsshare表里的自留保费
	double m_dblOverRetenPremium = 0;

	// 当前合约超赔分保要计算到 prpcreinstrial prpcreinsshare表里的自留份额
	double m_dblOverRetenShare = 0;

	// 附加自留保额
	double m_dblAppendAmount = 0;

	// 附加自留保费
	double m_dblAppendPremium = 0;

	// 附加自留份额
	double m_dblAppendShare = 0;

	// 存入prpcreinsshare表中的serialNo
	int serialNoShare = 0;

	// 存入prpcreinstrial表中的serialNo
	int serialNotrial = 0;

	// 只在第一次选择超赔分保时给出保额 限额 保费 和 份额的初值
	boolean firstEnterOverShare = true;

	// 只在第一次选择比例分保时给出保额 限额 保费 和 份额的初值
	boolean firstEnterQuotaShare = true;

	////////////////////////////////////////////////////////////////////////////
	// 多合约情况下使用的临时变量

	////////////////////////////////////////////////////////////////////////////
	// *****************************超赔相关*******************************//
	// 记录当前的超赔自留额
	double m_dblMuchOverRetenLimitAmount = 0;
	/**
	 * Together with m_dblMuchOverRetenLimitAmount, these hold the retention left after the
	 * OverShare path: OverShare overwrites them and QuotaShare's non-"0" calculation base
	 * subtracts from them. treatyRetention books exactly these four values as its retention row,
	 * and appendRetention switches to a type "82" treaty while the limit here is still positive.
	 * The share starts at 100, and initDangerReInfo restores that value for each unit.
	 */
	double m_dblMuchOverRetenAmount = 0;
	double m_dblMuchOverRetenPremium = 0;
	double m_dblMuchOverRetenShare = 100;

	// 记录当前的固有自留额
	double m_dblMuchRetenLimitAmount = 0;
	/**
	 * Together with m_dblMuchRetenLimitAmount, these form the working retention that
	 * appendRetention falls back to when no OverShare share between 0 and 100 has accumulated. The
	 * simulate methods seed them with the unit's full figures. AgreementShare replaces them with
	 * m_dblReten*, the first QuotaShare on a "0" base copies m_dblReten* into them, Facultative
	 * and SpecialShare subtract from them, and OverShare either zeroes them or rebases them and
	 * then subtracts both the full cession and the retained part.
	 */
	double m_dblMuchRetenAmount = 0;
	double m_dblMuchRetenPremium = 0;
	double m_dblMuchRetenShare = 100;

	// 记录所有超赔分保合约累计的分保金额和分出份额
	double m_dblAddOverReLimitAmount = 0;
	/**
	 * Together with m_dblAddOverReLimitAmount, these are running totals of the per-treaty
	 * OverShare cessions, each added after Str.round to 6 places. Only the share total is read in
	 * this class: appendRetention takes the append-retention figures instead of m_dblMuch* when
	 * that total is above 0 and below 100, e.g. one OverShare treaty ceding 14 percent.
	 */
	double m_dblAddOverReAmount = 0;
	double m_dblAddOverRePremium = 0;
	double m_dblAddOverShareRate = 0;
	// **********************************************************************

	// ******************************比例相关*******************************//
	// 记录超赔全分的分保金额和分出份额
	double m_dblMuchAllOverReLimitAmount = 0;
	/**
	 * Together with m_dblMuchAllOverReLimitAmount, OverShare stores here the full excess cession
	 * before it is scaled by the treaty's overShareRate. For example, a full cession of 350,000 at
	 * an overShareRate of 40 is kept here as 350,000, while the row written for the treaty carries
	 * 140,000.
	 */
	double m_dblMuchAllOverReAmount = 0;
	double m_dblMuchAllOverRePremium = 0;
	double m_dblMuchAllOverShareRate = 0;
	// ********************************************************************

	// ******************************附加自留相关**************************//
	// 记录分保后的剩余自留额
	double m_dblAppendRetentionLimitAmount = 0;
	/**
	 * Together with m_dblAppendRetentionLimitAmount, these start at the unit's full limit, amount,
	 * net premium and a share of 100. Every cession method subtracts what it books, amounts after
	 * Str.round to 2 places and shares to 6, and treatyRetention also subtracts its retention row.
	 * The remainder is what appendRetention books when the accumulated OverShare share lies
	 * strictly between 0 and 100.
	 */
	double m_dblAppendRetentionAmount = 0;
	double m_dblAppendRetentionPremium = 0;
	double m_dblAppendRetentionShare = 0;
	// ******************************************************************

	////////////////////////////////////////////////////////////////////////////

	/**
	 * 功能：依次选择分保合约，并计算相应的分保信息
	 * 
	 * @param prpCmainDto
	 *            投保数据Dto
	 * @param prpCdangerUnitDto
	 *            标的数据Dto
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public void getPriority(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
			throws Exception {
		// The underwriting year used for the treaty search is the first four characters of the
		// start date's string form. When ifTreatyValid rejects that year, the current year is used
		// instead, and getValidTreatyAll receives the replacement year.
		ArrayList result = new ArrayList();
		new DBFhPriority(dbManager);
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		// 当前分保合约签订年度
		String strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
		// 判断当前年度的分保合约是否有效
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			// 如果当前年度的分保合约无效，则查找今年的分保合约
			strUwYear = String.valueOf(DateTime.current().getYear());
		}
		String treatyNo = "";
		String treatyType = "";
		FhPriorityDto fhPriorityDto = null;
		FhTreatyDto fhTreatyDto = null;
		// The treaty search uses the unit's risk code, except when the unit's ZHflag is "1", in
		// which case the dummy risk code is used. The cession methods below look up sections by
		// the unit's own risk code, so for such units the section lookup and the priority lookup
		// can use different codes.
		String riskCode = prpCdangerUnitDto.getRiskCode();
		if (prpCdangerUnitDto.getZHflag().equals("1")) {
			riskCode = prpCdangerUnitDto.getDumriskcode();
		}
		// 查询该保单对应的分保合约信息
		result = (ArrayList) (new BLReinsAction().getValidTreatyAll(prpCmainDto
				.getStartDate().toString(), strUwYear, prpCmainDto
				.getComCode(), riskCode, "", dbManager));
		
		// 判断是否查到了该保单对应的分保合约信息 如果没有 则抛出异常
		if (result.size() < 1) {
			// An empty priority list aborts the calculation of this unit with an exception. In the
			// simulate methods the delete of the unit's earlier rows has already been issued on
			// the same DBManager by the time this is thrown.
			throw new Exception("请设置" + strUwYear + "的分保合约优先级顺序信息");
		}
		//一个保单的签单日期（或批改的批改生效日期）
		String maxDate = new BLReinsAction().getMaxValidDatePolicy(prpCmainDto
				.getUnderWriteEndDate(), prpCmainDto.getStartDate());
		// Priorities are handled in the order getValidTreatyAll returns them. Each cession method
		// reads the retention that the previous ones left behind, so this order decides the ceded
		// amounts and not just the sequence of the rows.
		for (int i = 0; i < result.size(); i++) {

			fhPriorityDto = (FhPriorityDto) result.get(i);
			// A priority entry whose treaty row cannot be found stops the whole unit with an
			// exception instead of being skipped.
			fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto
					.getTreatyNo());
			if(fhTreatyDto == null){
				throw new Exception("没有相应的合约信息，请先设置" + fhPriorityDto.getTreatyNo() + "相应的合约信息");
			}
			// 合约状态为4，或清算开始日期为空或不早于保单最大生效日期时才使用该合约
			if("4".equals(fhTreatyDto.getStateFlag())){
				treatyNo = fhTreatyDto.getTreatyNo();
				treatyType = fhTreatyDto.getTreatyType();
			}else{
				String cleanDate =fhTreatyDto.getCleanStartDate() ;
				// Both values are compared as integers parsed from their strings, so a non-numeric
				// value throws NumberFormatException. For example, a cleanDate of "150" against a
				// maxDate of "120" gives 30, which is not negative, so the treaty is used; "100"
				// gives -20, so the loop moves on to the next priority.
				if(cleanDate==null||"".equals(cleanDate)
						||Integer.parseInt(cleanDate)-Integer.parseInt(maxDate)>=0){
					treatyNo = fhTreatyDto.getTreatyNo();
					treatyType = fhTreatyDto.getTreatyType();
				}else{
					continue;
				}
			}
			
			// The ceded-policy record is fetched again for every priority entry. When it exists
			// with reinsCededType "1", treatyType becomes "81" for every entry, so only
			// treatyRetention runs for this policy. When it exists with any other type, the
			// treaty's own type is kept, and when it is absent, the type chosen above stands.
			boolean reinsCeded = true;// 业务是否分出临分
			PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
			DBPrpCreinsCeded dbPrpCreinsCeded = new DBPrpCreinsCeded(dbManager);
			prpCreinsCededDto = dbPrpCreinsCeded.findByPrimaryKey(prpCmainDto
					.getPolicyNo());
			if (prpCreinsCededDto != null) {
				String reinsCededType = prpCreinsCededDto.getReinsCededType();
				if (reinsCededType.equals("1")) {
					reinsCeded = false;
				}
				if (reinsCeded) {
					treatyType = fhTreatyDto.getTreatyType();
				} else {
					treatyType = "81";
				}
			}
			// 根据不同的合约类型 分别进行合约保核

			switch (Integer.parseInt(treatyType)) {

			// Each case passes on the treaty number and type chosen above. A numeric type that
			// matches none of the six cases writes nothing and changes no state, while a
			// non-numeric type makes parseInt throw before any case runs.
			case 61: {
				AgreementShare(prpCmainDto, prpCdangerUnitDto, treatyNo,
						treatyType, dbManager);
				break;
			}
			case 31: {
				QuotaShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType,
						dbManager);
				break;
			}
			case 21: {
				OverShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType,
						dbManager);
				break;
			}
			case 91: {
				Facultative(prpCmainDto, prpCdangerUnitDto, treatyNo,
						treatyType, dbManager);
				break;
			}
			case 92: {
				SpecialShare(prpCmainDto, prpCdangerUnitDto, treatyNo,
						treatyType, dbManager);
				break;
			}
			case 81: {

				// treatyRetention receives no treaty number, because it looks up its own treaty by
				// type "81" and the policy start date.
				treatyRetention(prpCmainDto, prpCdangerUnitDto, dbManager);
				break;
			}
			}
		}

	}

	/**
	 * 功能：根据分保顺序依次选择合约进行分保Retention,直接承保
	 * 
	 * @param prpCmainDto
	 * @param prpCdangerUnitDto
	 * @throws Exception
	 */
	public void treatyRetention(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
			throws Exception {
		// Books as a retention row the retention left after the OverShare path, under the first
		// active type "81" treaty whose date range contains the policy start date. The row uses
		// mode "1" followed by the treaty type and zero commission. The fhRisk and fhSection
		// locals are not read here.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager);

		FhRiskDto fhRiskDto = null;
		@SuppressWarnings("unused")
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

		double dblTreatyRetenLimitAmount = 0;
		double dblTreatyRetenAmount = 0;
		double dblTreatyRetenPremium = 0;
		double dblTreatyRetenShare = 0;

		// The values come from m_dblMuchOver*. If no OverShare or non-"0" QuotaShare has run for
		// the unit, these are the initDangerReInfo defaults: a limit, amount and premium of 0 and
		// a share of 100.
		dblTreatyRetenLimitAmount = m_dblMuchOverRetenLimitAmount;
		dblTreatyRetenAmount = m_dblMuchOverRetenAmount;
		dblTreatyRetenPremium = m_dblMuchOverRetenPremium;
		dblTreatyRetenShare = m_dblMuchOverRetenShare;

		// 最终剩余自留
		m_dblAppendRetentionLimitAmount -= Str.round(dblTreatyRetenLimitAmount,
				2);
		m_dblAppendRetentionAmount -= Str.round(dblTreatyRetenAmount, 2);
		m_dblAppendRetentionPremium -= Str.round(dblTreatyRetenPremium, 2);
		m_dblAppendRetentionShare -= Str.round(dblTreatyRetenShare, 6);

		// The append-retention subtraction above runs before this check. With the default values
		// the append share therefore drops by 100 while the amounts stay the same, and the method
		// then returns without writing any row.
		if (dblTreatyRetenLimitAmount == 0) {
			return;
		}

		prpCreinstrialDto = new PrpCreinsTrialDto();
		prpCreinsShareDto = new PrpCreinsShareDto();

		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
		currency = prpCdangerUnitDto.getCurrency();
		proposalNo = prpCmainDto.getProposalNo();

		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

		String startDate = prpCmainDto.getStartDate().toString();
		// The treaty is picked by type "81", stateFlag "4" and a startdate/enddate range that
		// contains the policy start date, which the condition converts with the to_date function
		// and the pattern 'yyyy-mm-dd'. Only the first returned row is used. If no row is found,
		// nothing is written, but the append retention has already been lowered.
		strCondition = " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"
				+ startDate
				+ "','yyyy-mm-dd') >=startdate "
				+ "and SYLARIX_to_date('"
				+ startDate
				+ "','yyyy-mm-dd')<= enddate ";
		result = (ArrayList) (dbFhTreaty.findByConditions(strCondition));

		if (result.size() > 0) {
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();

			// prpcReinsTrial里面对应该险种的restry记录信息
			prpCreinstrialDto.setProposalNo(proposalNo);
			prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			// Both counters are post-incremented. Because the simulate methods set them to 1
			// before the cessions start, the first row of a unit gets serial 1 in each table, and
			// each table's serials then rise independently.
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			// The mode is the prefix "1" followed by the treaty type, e.g. "181" for a type "81"
			// treaty. The treaty cession methods use the prefix "2" and Facultative and
			// SpecialShare use "3", so the prefix tells which kind of method wrote a row.
			prpCreinstrialDto.setReinsMode("1" + treatyType);
			prpCreinstrialDto.setTreatyNo(treatyNo);
			prpCreinstrialDto.setSectionNo("");
			prpCreinstrialDto.setShareRate(dblTreatyRetenShare);
			prpCreinstrialDto.setCurrency(currency);
			prpCreinstrialDto.setAmount(dblTreatyRetenAmount);
			prpCreinstrialDto.setLimitAmount(dblTreatyRetenLimitAmount);
			prpCreinstrialDto.setPremium(dblTreatyRetenPremium);
			prpCreinstrialDto.setCommission(0.0);
			prpCreinstrialDto.setFlag("00");

			// prpcReinsShare里面对应该险种的restry记录信息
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

			// Here the trial row is inserted before the share row. Both rows carry the same danger
			// number and mode, but each takes its serial from its own counter.
			dbPrpCreinstrial.insert(prpCreinstrialDto);
			dbPrpCreinsShare.insert(prpCreinsShareDto);
		}
	}

	/**
	 * 功能：根据分保顺序依次选择合约进行分保Retention,附加自留
	 * 
	 * @param prpCmainDto
	 * @param prpCdangerUnitDto
	 * @throws Exception
	 */
	public void appendRetention(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
			throws Exception {
		// Books the unit's final retention: under the first active type "82" treaty while
		// OverShare retention is still pending, otherwise under a type "81" treaty. In the type
		// "81" case, any part above the unit's retention value is split off and booked as a second
		// pair of rows under type "82". The treaty, risk and section lookups and the coinsurance
		// locals declared here are not used for the calculation.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);

		FhRiskDto fhRiskDto = null;
		@SuppressWarnings("unused")
		FhSectionDto fhSectionDto = null;

		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();

		FhTreatyDto fhTreatyDto = null;
		@SuppressWarnings("unused")
		BLPubRateAction pubRateAction = new BLPubRateAction();

		String strCondition = "";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String proposalNo = "";

		String retCurrency = "";
		@SuppressWarnings("unused")
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		@SuppressWarnings("unused")
		Collection prpCdangerCoinsDtoList = null;
		@SuppressWarnings("unused")
		Iterator iterator = null;
		@SuppressWarnings("unused")
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		double exchRate = 0;
		ArrayList result = new ArrayList();
		double dblAppendLimitAmount = 0;
		double dblAppendAmount = 0;
		double dblAppendPremium = 0;
		double dblAppendShare = 0;

		// 超出考虑中自留的部分
		double dblAppendLimitAmount2 = 0;
		double dblAppendAmount2 = 0;
		double dblAppendPremium2 = 0;
		double dblAppendShare2 = 0;

		double dblBaseLimitAmount = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;

		double dblRetentionValue = 0;

		// When the OverShare treaties have ceded a total share above 0 and below 100, the
		// append-retention figures (from which every cession and retention row was subtracted)
		// replace m_dblMuch*. Otherwise m_dblMuch* is used as the cession methods left it. For
		// example, a single OverShare treaty ceding 14 percent selects the append-retention
		// figures.
		if ((!(m_dblAddOverShareRate == 0)) && m_dblAddOverShareRate < 100) {
			m_dblMuchRetenLimitAmount = m_dblAppendRetentionLimitAmount;
			m_dblMuchRetenAmount = m_dblAppendRetentionAmount;
			m_dblMuchRetenPremium = m_dblAppendRetentionPremium;
			m_dblMuchRetenShare = m_dblAppendRetentionShare;
		}

		m_dblRetenLimitAmount = m_dblMuchRetenLimitAmount;
		m_dblRetenAmount = m_dblMuchRetenAmount;
		m_dblRetenPremium = m_dblMuchRetenPremium;
		m_dblRetenShare = m_dblMuchRetenShare;

		// Each value is rounded through DecimalFormat, which uses HALF_EVEN by default, to 2
		// places for the amounts and 6 places for the share. A leftover such as 0.004 therefore
		// becomes 0.00 and counts as zero in the check below.
		dblAppendLimitAmount = Double.parseDouble(idecimalFormat
				.format(m_dblRetenLimitAmount));
		dblAppendAmount = Double.parseDouble(idecimalFormat
				.format(m_dblRetenAmount));
		dblAppendPremium = Double.parseDouble(idecimalFormat
				.format(m_dblRetenPremium));
		dblAppendShare = Double.parseDouble(idecimalFormatSix
				.format(m_dblRetenShare));

		// The base premium is the unit premium minus its discount fee, the same base every cession
		// method uses. This keeps the pro-rata amounts and premiums of the split consistent with
		// the other rows.
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		dblBasePremium = (prpCdangerUnitDto.getPremium() - prpCdangerUnitDto
				.getDisFee());

		// The method returns only when all four rounded values are exactly zero. A negative or
		// otherwise non-zero remainder still produces rows.
		if (dblAppendLimitAmount == 0 && dblAppendAmount == 0
				&& dblAppendPremium == 0 && dblAppendShare == 0) {
			return;
		}

		prpCreinstrialDto = new PrpCreinsTrialDto();
		prpCreinsShareDto = new PrpCreinsShareDto();

		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
		currency = prpCdangerUnitDto.getCurrency();
		// 考虑中保留额
		dblRetentionValue = prpCdangerUnitDto.getRetentionValue();

		// 考虑中币种
		retCurrency = prpCdangerUnitDto.getRetCurrency();

		// 考虑中保留额折算为险种币种
		if (!retCurrency.equals(currency)) {
			exchRate = BLPubRateAction.getExchangeRate(dbManager, // 数据库连接
					retCurrency, // 起始币种
					currency, // 结束币种
					prpCmainDto.getStartDate()); // 汇率起始日期
			dblRetentionValue = Double.parseDouble(idecimalFormat
					.format(dblRetentionValue * exchRate));
		}

		proposalNo = prpCmainDto.getProposalNo();
		String startDate = prpCmainDto.getStartDate().toString();
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

		// 说明超赔分保此时没有结束
		if (m_dblMuchOverRetenLimitAmount > 0) {
			strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ "and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate ";
		} else {
			strCondition = "  TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd') >=startdate "
					+ "and SYLARIX_to_date('"
					+ startDate
					+ "','yyyy-mm-dd')<= enddate ";
			// Example of the split: a remaining limit of 300,000, a retention value of 100,000, a
			// base limit of 1,000,000 and a base amount of 800,000 give an excess limit of
			// 200,000.00 and a share of 20.000000. The excess amount is 160,000.00, and its
			// premium is the base premium times 20/100. The type "81" row keeps a limit of
			// 100,000.00, and its share, amount and premium are reduced by the split figures.
			if (dblAppendLimitAmount > dblRetentionValue) {
				dblAppendLimitAmount2 = Double.parseDouble(idecimalFormat
						.format(dblAppendLimitAmount - dblRetentionValue));
				dblAppendShare2 = Double
						.parseDouble(idecimalFormatSix
								.format((dblAppendLimitAmount2 / dblBaseLimitAmount) * 100));
				dblAppendAmount2 = Double.parseDouble(idecimalFormat
						.format((dblBaseAmount * dblAppendShare2) / 100));
				dblAppendPremium2 = Double.parseDouble(idecimalFormat
						.format((dblBasePremium * dblAppendShare2) / 100));

				dblAppendLimitAmount = Double.parseDouble(idecimalFormat
						.format(dblAppendLimitAmount - dblAppendLimitAmount2));
				dblAppendAmount = Double.parseDouble(idecimalFormat
						.format(dblAppendAmount - dblAppendAmount2));
				dblAppendShare = Double.parseDouble(idecimalFormatSix
						.format((dblAppendShare - dblAppendShare2)));
				dblAppendPremium = Double.parseDouble(idecimalFormat
						.format(dblAppendPremium - dblAppendPremium2));
			}
		}

		// Only the first active treaty of the chosen type whose date range contains the start date
		// is used. If none is found, no rows are written at all, including the split part, because
		// the second insert is nested inside this branch.
		result = (ArrayList) (dbFhTreaty.findByConditions(strCondition));
		if (result.size() > 0) {
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();

			// prpcReinsShare里面对应该险种的restry记录信息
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
			prpCreinsShareDto.setShareRate(dblAppendShare);
			prpCreinsShareDto.setCurrency(currency);
			prpCreinsShareDto.setAmount(dblAppendAmount);
			prpCreinsShareDto.setLimitAmount(dblAppendLimitAmount);
			prpCreinsShareDto.setPremium(dblAppendPremium);
			prpCreinsShareDto.setCommRate(0);
			prpCreinsShareDto.setCommission(0);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFlag("00");

			// prpcReinsTrial里面对应该险种的restry记录信息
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
			prpCreinstrialDto.setCommission(0);
			prpCreinstrialDto.setFlag("00");

			// Here the share row is inserted before the trial row, the reverse of treatyRetention.
			// Both rows still receive their serial numbers from the two separate counters.
			dbPrpCreinsShare.insert(prpCreinsShareDto);
			dbPrpCreinsTrial.insert(prpCreinstrialDto);

			// The excess part is booked only when the split took place, under the first active
			// type "82" treaty. The same two DTO objects are refilled, with every field set above
			// assigned again, and inserted a second time with the next serial numbers and the
			// split figures.
			if (dblAppendLimitAmount2 > 0) {
				strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd') >=startdate "
						+ "and SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd')<= enddate ";

				result = (ArrayList) (dbFhTreaty.findByConditions(strCondition));
				if (result.size() > 0) {
					fhTreatyDto = (FhTreatyDto) result.get(0);
					treatyNo = fhTreatyDto.getTreatyNo();
					treatyType = fhTreatyDto.getTreatyType();

					// prpcReinsShare里面对应该险种的restry记录信息
					prpCreinsShareDto.setProposalNo(proposalNo);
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
					prpCreinsShareDto.setShareRate(dblAppendShare2);
					prpCreinsShareDto.setCurrency(currency);
					prpCreinsShareDto.setAmount(dblAppendAmount2);
					prpCreinsShareDto.setLimitAmount(dblAppendLimitAmount2);
					prpCreinsShareDto.setPremium(dblAppendPremium2);
					prpCreinsShareDto.setCommRate(0);
					prpCreinsShareDto.setCommission(0);
					prpCreinsShareDto.setCurrencyFlag("0");
					prpCreinsShareDto.setRemarks("");
					prpCreinsShareDto.setFlag("00");

					// prpcReinsTrial里面对应该险种的restry记录信息
					prpCreinstrialDto.setProposalNo(proposalNo);
					prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
					prpCreinstrialDto
							.setDangerNo(prpCdangerUnitDto.getDangerNo());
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
					prpCreinstrialDto.setCommission(0);
					prpCreinstrialDto.setFlag("00");

					dbPrpCreinsShare.insert(prpCreinsShareDto);
					dbPrpCreinsTrial.insert(prpCreinstrialDto);
				}
			}
		}
	}

	/**
	 * 功能：删除旧的临分信息
	 * 
	 * @param policyno
	 *            保单号
	 * @exception Exception
	 *                删除异常
	 */
	public void deleteReinsCTrialInfo(String policyno, int dangerNo,
			DBManager dbManager) throws Exception {
		// Removes the unit's earlier share rows first, then its earlier trial rows, both matched
		// on policy number and danger number. The policy number goes through escapeSqlLiteral,
		// while the int danger number is appended as is. The catch block rethrows the same
		// exception unchanged.
		String conditions = " policyno ='" + escapeSqlLiteral(policyno)
				+ "' and dangerNo =" + dangerNo;
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		try {
			dbPrpCreinsShare.deleteByConditions(conditions);
			dbPrpCreinsTrial.deleteByConditions(conditions);
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * 将字符串中的单引号转义，用于拼入SQL字符串常量
	 */
	private static String escapeSqlLiteral(String value) {
		// Doubles every single quote so the value can sit inside a single-quoted SQL literal, e.g.
		// ab'c becomes ab''c. A null stays null, and string concatenation then places the text
		// null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * AgreementShare
	 * 
	 * @param prpCmainDto
	 * @param prpCdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager 
	 * @throws Exception
	 */
	public void AgreementShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		// Cedes the treaty section's fixed reinsure rate of the whole unit, writes one row to each
		// table, and then replaces m_dblReten*, m_dblTreatyReten* and m_dblMuchReten* with the
		// reduced retention. The treaty was already checked for existence in getPriority, so its
		// fields are read without a null check.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager);

		FhRiskDto fhRiskDto = null;
		@SuppressWarnings("unused")
		FhSectionDto fhSectionDto = null;

		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();

		FhTreatyDto fhTreatyDto = null;

		String strCondition = "";

		String riskCode = "";
		double dblAgreeReAmount = 0;
		double dblAgreeReLimitAmount = 0;
		double dblAgreeRePremium = 0;
		double dblAgreeShareRate = 0;
		double dblAgreeCommRate = 0;
		double dblAgreeCommission = 0;

		String currency = "";
		double dblBaseAmount = 0;
		double dblBaseLimitAmount = 0;
		double dblBasePremium = 0;
		@SuppressWarnings("unused")
		int itemCount = 0;
		@SuppressWarnings("unused")
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		@SuppressWarnings("unused")
		Collection prpCdangerCoinsDtoList = null;
		@SuppressWarnings("unused")
		Iterator iterator = null;
		@SuppressWarnings("unused")
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		currency = prpCdangerUnitDto.getCurrency();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBasePremium = (prpCdangerUnitDto.getPremium() - prpCdangerUnitDto
				.getDisFee());

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		riskCode = prpCdangerUnitDto.getRiskCode();
		itemKind = prpCdangerUnitDto.getItemKind();

		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		// 临分合约险种保额分段 FhSectionDto;
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo)
				+ "' and RiskCode = '" + escapeSqlLiteral(riskCode) + "'";
		// Only the first FhRisk row for the treaty and the unit's risk code decides the section.
		// When no row matches, the treaty does not cover this risk, and the method returns without
		// writing anything or changing any state.
		sectionList = (ArrayList) (dbFhRisk.findByConditions(strCondition));

		// 判断险种是否在该合约中
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpCdangerUnitDto.getFlag();
			// Only the first character of the unit's flag matters. A leading "0" excludes the unit
			// from this treaty, while an empty flag does not exclude it.
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			// 标志首位为0时不参与分保
			if (exItemFlag.equals("0")) {
				return;
			}

			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

			dblAgreeShareRate = fhSectionDto.getReinsureRate();
			// A section rate above the share still retained makes the method skip the treaty
			// entirely rather than cede a smaller part. For example, a rate of 30 with only 25
			// percent retained writes nothing.
			if (dblAgreeShareRate > m_dblRetenShare) {
				return;
			}

			dblAgreeCommRate = fhTreatyDto.getCommRate();

			// All ceded figures are the rate applied to the whole unit, not to the retention. For
			// example, a base amount of 1,000,000 at a rate of 20 gives 200,000.00, and a base
			// premium of 5,000 gives 1,000.00. With a commission rate of 25, the commission on
			// that rounded premium is 250.00.
			dblAgreeReAmount = Double.parseDouble(idecimalFormat
					.format((dblBaseAmount * dblAgreeShareRate) / 100));
			dblAgreeReLimitAmount = Double.parseDouble(idecimalFormat
					.format((dblBaseLimitAmount * dblAgreeShareRate) / 100));
			dblAgreeRePremium = Double.parseDouble(idecimalFormat
					.format((dblBasePremium * dblAgreeShareRate) / 100));
			dblAgreeCommission = Double.parseDouble(idecimalFormat
					.format((dblAgreeRePremium * dblAgreeCommRate) / 100));

			// prpcReinsShare里分出信息
			prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsShareDto.setSerialNo(serialNoShare++);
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

			// prpcReinsTrial里分出信息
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

			dbPrpCreinsShare.insert(prpCreinsShareDto);
			dbPrpCreinstrial.insert(prpCreinstrialDto);

			// The retention is lowered in m_dblReten* and then copied into m_dblTreatyReten* and
			// m_dblMuchReten*. The m_dblMuch* values are overwritten rather than decremented, so
			// earlier subtractions made there by Facultative or SpecialShare are replaced by this
			// copy.
			m_dblRetenAmount -= dblAgreeReAmount;
			m_dblRetenLimitAmount -= dblAgreeReLimitAmount;
			m_dblRetenPremium -= dblAgreeRePremium;
			m_dblRetenShare -= dblAgreeShareRate;

			m_dblTreatyRetenAmount = m_dblRetenAmount;
			m_dblTreatyRetenLimitAmount = m_dblRetenLimitAmount;
			m_dblTreatyRetenPremium = m_dblRetenPremium;
			m_dblTreatyRetenShare = m_dblRetenShare;

			m_dblMuchRetenAmount = m_dblRetenAmount;
			m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount;
			m_dblMuchRetenPremium = m_dblRetenPremium;
			m_dblMuchRetenShare = m_dblRetenShare;

			// The append retention is always decremented, never overwritten, so it keeps a running
			// total across every kind of cession in the unit.
			m_dblAppendRetentionLimitAmount -= Str.round(dblAgreeReLimitAmount,
					2);
			m_dblAppendRetentionAmount -= Str.round(dblAgreeReAmount, 2);
			m_dblAppendRetentionPremium -= Str.round(dblAgreeRePremium, 2);
			m_dblAppendRetentionShare -= Str.round(dblAgreeShareRate, 6);

		}

	}

	/**
	 * 功能：比例分保计算
	 * 
	 * @param prpCmainDto
	 *            投保主表信息Dto
	 * @param prpCdangerUnitDto
	 *            标的信息Dto
	 * @param treatyNo
	 *            合约代码
	 * @param treatyType
	 *            合约类型
	 * @param dbManager 
	 * @throws Exception
	 */
	public void QuotaShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		if (logger.isDebugEnabled()) {
			logger
					.debug("QuotaShare(PrpCmainDto, PrpCdangerUnitDto, String, String, DBManager) - '=====QuotaShare=========="); //$NON-NLS-1$
		}
		// Cedes a quota of the unit to the treaty section. With calculateBase "0", the quota
		// applies to the retained limit capped at the section limit and lowers m_dblMuchReten*.
		// With any other base, it applies to the OverShare retention and lowers
		// m_dblMuchOverReten*. Both paths lower the append retention and write one row to each
		// table.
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
		BLPubRateAction pubRateAction = new BLPubRateAction();

		String strCondition = "";

		double dblQuotaReAmount = 0;
		double dblQuotaReLimitAmount = 0;
		double dblQuotaRePremium = 0;
		double dblQuotaShareRate = 0;
		double dblQuotaCommRate = 0;
		double dblQuotaCommission = 0;
		String riskCode = "";
		String currency = "";
		double dblBaseAmount = 0;
		double dblBaseLimitAmount = 0;
		double dblBasePremium = 0;
		double lowerLimitValue = 0;
		double limitValue = 0;
		int itemCount = 0;
		double exchRate = 0;// 汇率
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String treatyCurrency = "";
		String calculateBase = "";
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		@SuppressWarnings("unused")
		Collection prpCdangerCoinsDtoList = null;
		@SuppressWarnings("unused")
		Iterator iterator = null;
		@SuppressWarnings("unused")
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		currency = prpCdangerUnitDto.getCurrency();
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		dblBasePremium = (prpCdangerUnitDto.getPremium() - prpCdangerUnitDto
				.getDisFee());

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		riskCode = prpCdangerUnitDto.getRiskCode();
		itemKind = prpCdangerUnitDto.getItemKind();

		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		// 临分合约险种保额分段 FhSectionDto;
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo)
				+ "' and RiskCode = '" + escapeSqlLiteral(riskCode) + "'";
		sectionList = (ArrayList) (dbFhRisk.findByConditions(strCondition));

		// The section is selected as in AgreementShare, from the first FhRisk row for the treaty
		// and risk code, and the same leading "0" flag rule excludes the unit.
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpCdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			// 标志首位为0时不参与分保
			if (exItemFlag.equals("0")) {
				return;
			}

			// 临分合约险种保额分段 FhSectionDto;

			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

			dblQuotaShareRate = fhSectionDto.getReinsureRate();
			dblQuotaCommRate = fhTreatyDto.getCommRate();
			calculateBase = fhTreatyDto.getCalculateBase();

			// 区分承保保额分出与原单分出合约

			if (calculateBase.equals("0")) { // 0--承保保额分出

				// When the section currency differs from the unit currency, both section bounds
				// are converted at the start-date rate and rounded to 2 places before any
				// comparison.
				treatyCurrency = fhSectionDto.getCurrency();
				lowerLimitValue = fhSectionDto.getLowerLimitValue();
				limitValue = fhSectionDto.getLimitValue(); // 限额

				if (!treatyCurrency.equals(currency)) {
					exchRate = BLPubRateAction.getExchangeRate(dbManager, // 数据库连接
							treatyCurrency, // 起始币种
							currency, // 结束币种
							prpCmainDto.getStartDate()); // 汇率起始日期
					lowerLimitValue = Double.parseDouble(idecimalFormat
							.format(lowerLimitValue * exchRate));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * exchRate));
				}// limitValue需要折算成险种的币种
				// 分段时处理
				if (lowerLimitValue > 0) {
					if (dblBaseAmount < lowerLimitValue) { // 如果标的的保额小于下限
						return;
					}
				}

				double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				String coinsFlag = prpCmainDto.getCoinsFlag();
				// Any coinsFlag other than "0" scales the section limit by the treaty's
				// coinsLimitRate percent. For example, 500,000 at 60 becomes 300,000.
				if (!"0".equals(coinsFlag)) { // 共保
					limitValue = limitValue * coinsLimitRate / 100;
				}

				// Example: a section limit of 500,000 at a quota of 40 against a retained limit of
				// 800,000 exceeds the limit, so the ceded limit is 500,000 × 40/100 = 200,000.00.
				// A retained limit of 300,000 would instead cede 300,000 × 40/100 = 120,000.00.
				if (m_dblRetenLimitAmount > limitValue) { // 超出限额
					dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat
							.format((limitValue * dblQuotaShareRate) / 100));

					dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
							.format((dblQuotaReLimitAmount / dblBaseLimitAmount) * 100));
				} else {
					// 未超限额
					dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat
							.format((m_dblRetenLimitAmount * dblQuotaShareRate) / 100));
				}
				// 重新计算分出份额并转换成6位小数
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format((dblQuotaReLimitAmount / dblBaseLimitAmount) * 100));

				// The share is derived again from the ceded limit against the unit's full limit,
				// and the amount and premium are ceded in that proportion. For example, 200,000 /
				// 1,000,000 gives 20.000000, so a unit amount of 800,000 cedes 160,000.00.
				dblQuotaReAmount = Double.parseDouble(idecimalFormat
						.format((dblBaseAmount * dblQuotaShareRate) / 100));
				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format((dblBasePremium * dblQuotaShareRate) / 100));

				// On the first quota treaty of a unit, m_dblMuchReten* is reset from m_dblReten*;
				// later quota treaties only decrement it, so successive quota cessions add up.
				// m_dblReten* itself is not lowered on this path, so the next quota treaty
				// measures against the same retained limit again.
				if (firstEnterQuotaShare) {
					m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount;
					m_dblMuchRetenAmount = m_dblRetenAmount;
					m_dblMuchRetenPremium = m_dblRetenPremium;
					m_dblMuchRetenShare = m_dblRetenShare;
					firstEnterQuotaShare = false;
				}

				m_dblMuchRetenLimitAmount -= dblQuotaReLimitAmount;
				m_dblMuchRetenAmount -= dblQuotaReAmount;
				m_dblMuchRetenPremium -= dblQuotaRePremium;
				m_dblMuchRetenShare -= dblQuotaShareRate;

			} else {
				// 先破面，破完面在计算比例分出
				if (m_dblOverRetenLimitAmount == 0) {
					return;
				}
				// 如果能进来，m_dblOverRetenLimitAmount不为0，说明面被这个比例合约破到了。
				dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat
						.format((m_dblOverRetenLimitAmount * dblQuotaShareRate) / 100));

				dblQuotaReAmount = Double.parseDouble(idecimalFormat
						.format((m_dblOverRetenAmount * dblQuotaShareRate) / 100));

				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format((m_dblOverRetenPremium * dblQuotaShareRate) / 100));

				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format((dblQuotaReLimitAmount / dblBaseLimitAmount) * 100));

				// firstEnterQuotaShare is shared by both calculation bases, so whichever branch
				// runs first in a unit uses up the initial copy. A later quota treaty on the other
				// base then only decrements.
				if (firstEnterQuotaShare) {
					m_dblMuchOverRetenLimitAmount = m_dblOverRetenLimitAmount;
					m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
					m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
					m_dblMuchOverRetenShare = m_dblOverRetenShare;
					firstEnterQuotaShare = false;

				}

				m_dblMuchOverRetenLimitAmount -= dblQuotaReLimitAmount;
				m_dblMuchOverRetenAmount -= dblQuotaReAmount;
				m_dblMuchOverRetenPremium -= dblQuotaRePremium;
				m_dblMuchOverRetenShare -= dblQuotaShareRate;

				m_dblRetenLimitAmount -= 0;
				m_dblRetenAmount -= 0;
				m_dblRetenPremium -= 0;
				m_dblRetenShare -= 0;
			}

			// Both branches lower the append retention by the rounded ceded values, so
			// appendRetention sees quota cessions whichever base was used.
			m_dblAppendRetentionLimitAmount -= Str
					.round(dblQuotaReLimitAmount, 2);
			m_dblAppendRetentionAmount -= Str.round(dblQuotaReAmount, 2);
			m_dblAppendRetentionPremium -= Str.round(dblQuotaRePremium, 2);
			m_dblAppendRetentionShare -= Str.round(dblQuotaShareRate, 6);

			// 佣金 dblCommission
			dblQuotaCommission = Double.parseDouble(idecimalFormat
					.format((dblQuotaRePremium * dblQuotaCommRate) / 100));

			// prpcReinsShare里面对应该险种的restry记录信息
			prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo()); // 投保单号
			prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的序号
			prpCreinsShareDto.setSerialNo(serialNoShare++); // 分出序号
			prpCreinsShareDto.setReinsMode("2" + treatyType); // 分出类型
			prpCreinsShareDto.setTreatyNo(treatyNo); // 分保协议号
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 分保协议参考号
			prpCreinsShareDto.setSectionNo(sectionNo); // 分段号
			prpCreinsShareDto.setShareRate(dblQuotaShareRate); // 分出份额
			prpCreinsShareDto.setCurrency(currency); // 币别
			prpCreinsShareDto.setAmount(dblQuotaReAmount); // 保额
			prpCreinsShareDto.setLimitAmount(dblQuotaReLimitAmount); // 限额
			prpCreinsShareDto.setPremium(dblQuotaRePremium); // 保费
			prpCreinsShareDto.setCommRate(dblQuotaCommRate); // 佣金比例
			prpCreinsShareDto.setCommission(dblQuotaCommission); // 佣金 dblCommission
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks(""); // 备注
			prpCreinsShareDto.setFlag("00");

			// prpcReinsTrial里面对应该险种的restry记录信息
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

			// The trial row is inserted before the share row, and both carry the same section
			// number and the mode "2" followed by the treaty type.
			dbPrpCreinstrial.insert(prpCreinstrialDto);
			dbPrpCreinsShare.insert(prpCreinsShareDto);
		}

	}

	/**
	 * 功能：超赔分保计算
	 * 
	 * @param prpCmainDto
	 *            投保主表信息Dto
	 * @param prpCdangerUnitDto
	 *            标的信息Dto
	 * @param treatyNo
	 *            合约代码
	 * @param treatyType
	 *            合约类型
	 * @param dbManager 
	 * @throws Exception
	 */
	public void OverShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// Cedes a multiple of the unit's retention value, the section's lines, capped at the
		// amount by which the retained limit exceeds that value. The treaty takes its
		// overShareRate of that cession. The retention after cession is fixed at the retention
		// value, and one row is written to each table.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;

		PrpCreinsTrialDto prpCreinstrialDto = new PrpCreinsTrialDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
		BLPubRateAction pubRateAction = new BLPubRateAction();
		// 合约基础信息
		FhTreatyDto fhTreatyDto = null;

		String strCondition = "";
		// 超赔全分 分出限额 分出保额 分出保费 分出份额
		double dblAllOverReLimitAmount = 0;
		double dblAllOverReAmount = 0;
		double dblAllOverRePremium = 0;
		double dblAllOverShareRate = 0;
		// 佣金
		double dblAllOverCommission = 0;

		// 超赔分出保额
		double dblOverReAmount = 0;
		// 超赔分出限额
		double dblOverReLimitAmount = 0;
		// 超赔分出保费
		double dblOverRePremium = 0;
		// 超赔分出限额占总限额份额
		double dblOverShareRate = 0;
		// 超赔佣金比例
		double dblOverCommRate = 0;
		// 超赔佣金
		double dblOverCommission = 0;

		// 考虑中自留
		double retentionValue = 0;
		// 考虑中币别
		String retCurrency = "";
		String riskCode = "";
		String currency = "";
		double dblBaseAmount = 0;
		double dblBaseLimitAmount = 0;
		double dblBasePremium = 0;
		double limitValue = 0;

		double lines = 0;
		double coinsLimitRate = 0;
		double partLimitRate = 0;
		double inLimitRate = 0;

		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";

		// 超赔后的自留部分
		double dblOverRetenAmount = 0;
		double dblOverRetenLimitAmount = 0;
		double dblOverRetenPremium = 0;
		double dblOverRetenShareRate = 0;

		double overShareRate = 0;

		double treatyRetentionValue = 0;

		ArrayList result = new ArrayList();
		String policyno = "";
		// 合约签订年度
		@SuppressWarnings("unused")
		String strUwYear = "";

		String treatyCurrency = "";
		double exchRate = 0;

		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		@SuppressWarnings("unused")
		Collection prpCdangerCoinsDtoList = null;
		@SuppressWarnings("unused")
		Iterator iterator = null;
		@SuppressWarnings("unused")
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
		currency = prpCdangerUnitDto.getCurrency();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBasePremium = (prpCdangerUnitDto.getPremium() - prpCdangerUnitDto
				.getDisFee());

		retCurrency = prpCdangerUnitDto.getRetCurrency();
		retentionValue = prpCdangerUnitDto.getRetentionValue();

		policyno = prpCmainDto.getPolicyNo();
		// 考虑中自留为0时 考虑中币别取人民币
		if (retentionValue == 0) {
			retCurrency = "CNY";
		}

		// 考虑中币别与险种币别不一致时 将考虑中自留折算为险种币别
		if (!retCurrency.equals(currency)) {
			exchRate = BLPubRateAction.getExchangeRate(dbManager, // 数据库连接
					retCurrency, // 起始币种
					currency, // 结束币种
					prpCmainDto.getStartDate()); // 汇率起始日期
			retentionValue = Double.parseDouble(idecimalFormat
					.format(retentionValue * exchRate));
		}

		// 超赔分保前 先进行考虑中自留判断
		if (retentionValue <= 0) {
			return;
		}

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		riskCode = prpCdangerUnitDto.getRiskCode();
		itemKind = prpCdangerUnitDto.getItemKind();

		dblOverCommRate = fhTreatyDto.getCommRate();

		// 合约份额
		overShareRate = fhTreatyDto.getOverShareRate();

		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		// 临分合约险种保额分段 FhSectionDto;
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo)
				+ "' and RiskCode = '" + escapeSqlLiteral(riskCode) + "'";
		sectionList = (ArrayList) (dbFhRisk.findByConditions(strCondition));

		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpCdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			// 标志首位为0时不参与分保
			if (exItemFlag.equals("0")) {
				return;
			}

			// 临分合约险种保额分段 FhSectionDto;

			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

			//取得合约保额分段的币别 限额 线数
			treatyCurrency = fhSectionDto.getCurrency();
			limitValue = fhSectionDto.getLimitValue();
			lines = fhSectionDto.getLines();

			//合约保额分段的币别与险种币别不一致时做币种转换
			if (!treatyCurrency.equals(currency)) { 
				exchRate = BLPubRateAction.getExchangeRate(dbManager, // 数据库连接
						treatyCurrency, // 起始币种
						currency, // 结束币种
						prpCmainDto.getStartDate()); // 汇率起始日期
				limitValue = Double.parseDouble(idecimalFormat
						.format(limitValue * exchRate));
			}// limitValue需要折算成险种的币种
			
			// 剩余自留限额不超过考虑中自留 不进行超赔计算
			if (m_dblRetenLimitAmount <= retentionValue) {

				if (firstEnterOverShare) {
					m_dblOverRetenLimitAmount = m_dblRetenLimitAmount;
					m_dblOverRetenAmount = m_dblRetenAmount;
					m_dblOverRetenPremium = m_dblRetenPremium;
					m_dblOverRetenShare = m_dblRetenShare;
					firstEnterOverShare = false;
				}

				m_dblMuchOverRetenLimitAmount = m_dblOverRetenLimitAmount;
				m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
				m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
				m_dblMuchOverRetenShare = m_dblOverRetenShare;

				m_dblRetenLimitAmount = 0;
				m_dblRetenAmount = 0;
				m_dblRetenPremium = 0;
				m_dblRetenShare = 0;

				m_dblMuchRetenLimitAmount = 0;
				m_dblMuchRetenAmount = 0;
				m_dblMuchRetenPremium = 0;
				m_dblMuchRetenShare = 0;

				return;
			}

			//共保计算**************************************************
			String coinsFlag = "";
			String shareHolderFlag = "";
			String businessFlag = "";
			coinsFlag = prpCmainDto.getCoinsFlag();
			shareHolderFlag = prpCmainDto.getShareHolderFlag();
			businessFlag = prpCmainDto.getBusinessFlag();

			// 合约中标明的相关特殊份额
			partLimitRate = fhTreatyDto.getPartLimitRate();
			coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
			inLimitRate = fhTreatyDto.getInLimitRate();

			// 临分分出信息中的接受份额大于合约份额时取接受份额
			PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
			DBPrpCreinsCeded dbprpCreinsCeded = new DBPrpCreinsCeded(dbManager);
			prpCreinsCededDto = dbprpCreinsCeded.findByPrimaryKey(prpCmainDto
					.getPolicyNo());

			// An offered line on the ceded-policy record that is larger than the treaty's
			// inLimitRate replaces that rate for this unit.
			if (prpCreinsCededDto != null) {
				double outShareRate = prpCreinsCededDto.getOfferedLine();
				if (outShareRate > inLimitRate) {
					inLimitRate = outShareRate;
				}
			}

			//考虑中自留*线数*******************************************************
			dblOverReLimitAmount = Double.parseDouble(idecimalFormat
					.format(retentionValue * lines));

			if (shareHolderFlag.equals("1")) {

				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format((dblOverReAmount * partLimitRate) / 100));
				limitValue = Double.parseDouble(idecimalFormat
						.format((limitValue * partLimitRate) / 100));

				if (coinsFlag.equals("2")) { // 按比例共保
				}
			} else if (coinsFlag.equals("2")) { // 按比例共保
			}

			// When the business flag is "1", limitValue is scaled by the inLimitRate percent,
			// which may already have been raised to the ceded record's offered line.
			if (prpCmainDto.getBusinessFlag().equals("1")) {

				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format((dblOverReAmount * inLimitRate) / 100));
				limitValue = Double.parseDouble(idecimalFormat
						.format((limitValue * inLimitRate) / 100));
			}

			// 分出限额不能超过剩余自留限额减去考虑中自留
			if (dblOverReLimitAmount > m_dblRetenLimitAmount - retentionValue) {
				dblOverReLimitAmount = m_dblRetenLimitAmount - retentionValue;
			}

			// 有接受信息的标的 分出限额加上接受金额
			double acceptanceAmount = 0;
			String rationType = "";
			boolean acceptFlag = false;
			// A unit flagged "11" or "10" looks up an acceptance record keyed by "P", policy
			// number, danger number and treaty. If one is found, its amount is added to the ceded
			// limit after the cap, so the total can exceed the excess, and its ration type later
			// picks the row flag.
			if ("11".equals(prpCdangerUnitDto.getAcceptanceFlag())
					|| "10".equals(prpCdangerUnitDto.getAcceptanceFlag())) {
				FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = new DBFeoAcceptDangerUnit(
						dbManager).findByPrimaryKey("P", prpCdangerUnitDto
						.getPolicyNo(), prpCdangerUnitDto.getDangerNo(),
						treatyNo);
				if (feoAcceptDangerUnitDto != null) {
					acceptFlag = true;
					acceptanceAmount = feoAcceptDangerUnitDto
							.getAcceptanceAmount();

					dblOverReLimitAmount += acceptanceAmount;
					rationType = feoAcceptDangerUnitDto.getRationType();
				}
			}

			// m_dblMuchReten* is rebased to the current retention here so that the subtraction at
			// the end of the method starts from it.
			m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount;
			m_dblMuchRetenAmount = m_dblRetenAmount;
			m_dblMuchRetenPremium = m_dblRetenPremium;
			m_dblMuchRetenShare = m_dblRetenShare;

			// 超赔全分
			dblAllOverReLimitAmount = dblOverReLimitAmount;
			// The full share is taken against the unit's full limit: 350,000 / 1,000,000 gives
			// 35.000000, and a base premium of 5,000 gives 1,750.00. The full amount is computed
			// from that share without rounding.
			dblAllOverShareRate = Double.parseDouble(idecimalFormatSix
					.format((dblAllOverReLimitAmount / dblBaseLimitAmount) * 100));
			dblAllOverRePremium = Double.parseDouble(idecimalFormat
					.format((dblBasePremium * dblAllOverShareRate) / 100));
			dblAllOverReAmount = dblBaseAmount * dblAllOverShareRate / 100;
			dblAllOverCommission = Double.parseDouble(idecimalFormat
					.format((dblAllOverRePremium * dblOverCommRate) / 100));

			m_dblMuchAllOverReLimitAmount = dblAllOverReLimitAmount;
			m_dblMuchAllOverReAmount = dblAllOverReAmount;
			m_dblMuchAllOverRePremium = dblAllOverRePremium;
			m_dblMuchAllOverShareRate = dblAllOverShareRate;

			// 按合约份额计算本合约分出
			dblOverReLimitAmount = dblOverReLimitAmount * overShareRate / 100;
			dblOverShareRate = dblAllOverShareRate * overShareRate / 100;
			dblOverRePremium = dblAllOverRePremium * overShareRate / 100;
			dblOverReAmount = dblAllOverReAmount * overShareRate / 100;
			dblOverCommission = Double.parseDouble(idecimalFormat
					.format((dblOverRePremium * dblOverCommRate) / 100));

			// 超赔后的自留按考虑中自留计算
			dblOverRetenShareRate = Double
					.parseDouble(idecimalFormatSix
							.format((retentionValue / dblBaseLimitAmount) * 100));

			// The retention after cession equals the retention value. For example, 100,000 /
			// 1,000,000 gives a share of 10.000000, and the amount and premium follow pro rata
			// from the base.
			dblOverRetenLimitAmount = retentionValue;
			dblOverRetenAmount = Double.parseDouble(idecimalFormat
					.format((dblBaseAmount * dblOverRetenShareRate) / 100));
			dblOverRetenPremium = Double.parseDouble(idecimalFormat
					.format((dblBasePremium * dblOverRetenShareRate) / 100));

			// The rounded per-treaty cessions accumulate across all OverShare treaties of the
			// unit. appendRetention reads the share total.
			m_dblAddOverReLimitAmount = m_dblAddOverReLimitAmount
					+ Str.round(dblOverReLimitAmount, 6);
			m_dblAddOverReAmount = m_dblAddOverReAmount
					+ Str.round(dblOverReAmount, 6);
			m_dblAddOverRePremium = m_dblAddOverRePremium
					+ Str.round(dblOverRePremium, 6);
			m_dblAddOverShareRate = m_dblAddOverShareRate
					+ Str.round(dblOverShareRate, 6);

			// m_dblOverReten* and m_dblMuchOverReten* are overwritten rather than decremented.
			// Each OverShare treaty therefore resets the pending OverShare retention, and quota
			// reductions made on it earlier are replaced.
			m_dblOverRetenLimitAmount = dblOverRetenLimitAmount;
			m_dblOverRetenAmount = dblOverRetenAmount;
			m_dblOverRetenPremium = dblOverRetenPremium;
			m_dblOverRetenShare = dblOverRetenShareRate;

			m_dblMuchOverRetenLimitAmount = m_dblOverRetenLimitAmount;
			m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
			m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
			m_dblMuchOverRetenShare = m_dblOverRetenShare;

			m_dblAppendRetentionLimitAmount -= Str.round(dblOverReLimitAmount,
					2);
			m_dblAppendRetentionAmount -= Str.round(dblOverReAmount, 2);
			m_dblAppendRetentionPremium -= Str.round(dblOverRePremium, 2);
			m_dblAppendRetentionShare -= Str.round(dblOverShareRate, 6);

			prpCreinsShareDto = new PrpCreinsShareDto();

			prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
			prpCreinsShareDto.setPolicyNo(policyno); // 保单号
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的序号
			prpCreinsShareDto.setSerialNo(serialNoShare++); // 分出序号
			prpCreinsShareDto.setReinsMode("2" + treatyType); // 分出类型
			prpCreinsShareDto.setTreatyNo(treatyNo); // 分保协议号
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 分保协议参考号
			prpCreinsShareDto.setSectionNo(sectionNo); // 分段号
			prpCreinsShareDto.setShareRate(dblOverShareRate); // 分出份额
			prpCreinsShareDto.setCurrency(currency); // 币别
			prpCreinsShareDto.setAmount(dblOverReAmount); // 保额
			prpCreinsShareDto.setLimitAmount(dblOverReLimitAmount); // 限额
			prpCreinsShareDto.setPremium(dblOverRePremium); // 保费
			prpCreinsShareDto.setCommRate(dblOverCommRate); // 佣金比例
			prpCreinsShareDto.setCommission(dblOverCommission); // 佣金 dblCommission
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks(""); // 备注

			// The acceptance amount stored on both rows is scaled by overShareRate. For example,
			// 50,000 at 40 becomes 20,000.
			prpCreinsShareDto.setAcceptanceAmount(acceptanceAmount
					* overShareRate / 100);

			// The row flag is "00" without an acceptance record. With one, it is "11" when the
			// ration type is "L" and "10" otherwise, and the trial row below gets the same flag.
			if (acceptFlag == false) {
				prpCreinsShareDto.setFlag("00");
			} else {
				if (rationType.equals("L")) {
					prpCreinsShareDto.setFlag("11");
				} else {
					prpCreinsShareDto.setFlag("10");
				}
			}

			// prpcReinsTrial里面对应该险种的restry记录信息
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

			prpCreinstrialDto.setAcceptanceAmount(acceptanceAmount
					* overShareRate / 100);

			if (acceptFlag == false) {
				prpCreinstrialDto.setFlag("00");
			} else {
				if (rationType.equals("L")) {
					prpCreinstrialDto.setFlag("11");
				} else {
					prpCreinstrialDto.setFlag("10");
				}
			}

			dbPrpCreinstrial.insert(prpCreinstrialDto);
			dbPrpCreinsShare.insert(prpCreinsShareDto);

			// 扣除超赔全分及超赔后自留部分
			m_dblMuchRetenLimitAmount = m_dblMuchRetenLimitAmount
					- dblAllOverReLimitAmount - dblOverRetenLimitAmount;
			m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblAllOverReAmount
					- dblOverRetenAmount;
			m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblAllOverRePremium
					- dblOverRetenPremium;
			m_dblMuchRetenShare = m_dblMuchRetenShare - dblAllOverShareRate
					- dblOverRetenShareRate;
		}
	}

	/**
	 * 功能：临分承保计算
	 * 
	 * @param prpCmainDto
	 *            投保主表信息Dto
	 * @param prpCdangerUnitDto
	 *            标的信息Dto
	 * @param treatyNo
	 *            合约代码
	 * @param treatyType
	 *            合约类型
	 * @param dbManager 
	 * @throws Exception
	 */

	public void Facultative(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// Books a facultative cession taken from the enquiry for this proposal and danger number.
		// If the enquiry's facFlag is "1", facShare percent of the whole unit becomes a single
		// trial row. One share row is written per receiver with CurrencyFlag "0", in the unit
		// currency, and per receiver and danger-total currency row for CurrencyFlag "1".
		String fhReinsCode = "";
		String fhReinsName = "";
		double dblFacReLimitAmount = 0;
		double dblFacReAmount = 0;
		double dblFacRePremium = 0;
		double dblFacShareRate = 0;
		double dblFacCommission = 0;
		String proposalNo = "";
		String facFlag = "";
		double facShare = 0;

		String currency = "";
		double dblBaseLimitAmount = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;

		double dblCommissionReceiver = 0;

		double dblReAmountReceiver = 0;
		double dblReLimitAmountReceiver = 0;
		double dblRePremiumReceiver = 0;
		double reinsShareRate = 0;
		double reinsCommRate = 0;
		double taxRate = 0;
		double othRate = 0;

		//费用率
		double disFeeRate = 0;

		String sCurrency = "";
		double sLimitAmount = 0;
		double sAmount = 0;
		double sPremium = 0;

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

		BLPubRateAction pubRateAction = new BLPubRateAction();

		double exchRate = 0;
		String strCondition = "";

		proposalNo = prpCmainDto.getProposalNo();

		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		@SuppressWarnings("unused")
		Collection prpCdangerCoinsDtoList = null;
		@SuppressWarnings("unused")
		Iterator iterator = null;

		@SuppressWarnings("unused")
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		currency = prpCdangerUnitDto.getCurrency();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBasePremium = (prpCdangerUnitDto.getPremium() - prpCdangerUnitDto
				.getDisFee());

		dangerNo = prpCdangerUnitDto.getDangerNo();

		//折扣率
		disFeeRate = prpCmainDto.getDisRate1();

		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();

		// 按投保单号和标的号查询询价信息
		strCondition = " ProposalNo = '" + escapeSqlLiteral(proposalNo)
				+ "' And VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='"+prpCdangerUnitDto.getDangerNo()+"'"; 
		// Enquiries with VerifyFlag "5" are excluded, and only enquiry types "T" and "P" count.
		// Only the first matching row is used. Without a match, nothing is written and no
		// retention field changes.
		result = (ArrayList) (dbFeoEnquiry.findByConditions(strCondition));
		if (result.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			facFlag = feoEnquiryDto.getFacFlag();

			// A facFlag other than "1" leaves the unit untouched, even when an enquiry exists.
			if (facFlag.equals("1")) {
				facShare = feoEnquiryDto.getFacShare();

				// Example: a facShare of 30 on a base limit of 1,000,000 cedes 300,000.00, and the
				// amount and premium are ceded in the same proportion.
				dblFacShareRate = facShare;
				dblFacReLimitAmount = Double
						.parseDouble(idecimalFormat
								.format((dblBaseLimitAmount * facShare) / 100));
				dblFacReAmount = Double.parseDouble(idecimalFormat
						.format((dblBaseAmount * facShare) / 100));
				dblFacRePremium = Double.parseDouble(idecimalFormat
						.format((dblBasePremium * facShare) / 100));

				prpCreinstrialDto.setProposalNo(proposalNo);
				prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
				prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				prpCreinstrialDto.setSerialNo(serialNotrial++);
				prpCreinstrialDto
						.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
				prpCreinstrialDto.setReinsMode("3" + treatyType);
				prpCreinstrialDto.setTreatyNo(treatyNo);
				prpCreinstrialDto.setShareRate(dblFacShareRate);
				prpCreinstrialDto.setCurrency(currency);
				prpCreinstrialDto.setAmount(dblFacReAmount);
				prpCreinstrialDto.setLimitAmount(dblFacReLimitAmount);
				prpCreinstrialDto.setPremium(dblFacRePremium);
				prpCreinstrialDto.setFlag("00");

				// Only m_dblMuchReten* and the append retention are lowered here, not m_dblReten*.
				// Treaty cessions that run later in the same unit therefore still measure against
				// the retention held before this facultative part.
				m_dblMuchRetenLimitAmount -= dblFacReLimitAmount;
				m_dblMuchRetenAmount -= dblFacReAmount;
				m_dblMuchRetenPremium -= dblFacRePremium;
				m_dblMuchRetenShare -= dblFacShareRate;

				m_dblAppendRetentionLimitAmount -= Str.round(dblFacReLimitAmount, 2);
				m_dblAppendRetentionAmount -= Str.round(dblFacReAmount, 2);
				m_dblAppendRetentionPremium -= Str.round(dblFacRePremium, 2);
				m_dblAppendRetentionShare -= Str.round(dblFacShareRate, 6);

				// **************原币接受人开始****************//

				strCondition = " EnquiryNo = '" + escapeSqlLiteral(enquiryNo)
						+ "' And FacFlag = '0' And CurrencyFlag ='0' ";

				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList();

				reinsReceiverList = (ArrayList) (dbFeoReinsReceive
						.findByConditions(strCondition));

				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();

				dblCommissionReceiver = 0;
				dblReAmountReceiver = 0;
				dblReLimitAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;

				// Each receiver's rate applies to the whole unit, not to facShare. For example, a
				// rate of 10 on a limit of 1,000,000 gives 100,000.00. The commission is the
				// rounded ceded premium times the receiver's commission rate and is added to the
				// trial-row total.
				for (int i = 0; i < reinsReceiverList.size(); i++) {

					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);

					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					dblReLimitAmountReceiver = Double
							.parseDouble(idecimalFormat
									.format((dblBaseLimitAmount * reinsShareRate) / 100));
					dblReAmountReceiver = Double.parseDouble(idecimalFormat
							.format((dblBaseAmount * reinsShareRate) / 100));
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat
							.format((dblBasePremium * reinsShareRate) / 100));

					dblCommissionReceiver = Double
							.parseDouble(idecimalFormat
									.format((dblRePremiumReceiver * reinsCommRate) / 100));

					prpCreinsShareDto = new PrpCreinsShareDto();

					prpCreinsShareDto.setProposalNo(proposalNo); // 投保单号
					prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo()); // 保单号
					prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
							.getDangerNo()); // 标的序号
					prpCreinsShareDto.setSerialNo(serialNoShare++); // 分出序号
					prpCreinsShareDto.setReinsMode("3" + treatyType); // 分出类型

					prpCreinsShareDto.setTreatyNo(treatyNo); // 分保协议号
					prpCreinsShareDto.setRefNo(""); // 分保协议参考号
					prpCreinsShareDto.setSectionNo(""); // 分段号

					prpCreinsShareDto.setReinsNo(feoReinsReceiveDto
							.getSerialNo());
					prpCreinsShareDto.setReinsType(feoReinsReceiveDto
							.getReinsType()); // 直接再保人类型
					prpCreinsShareDto.setReinsCode(feoReinsReceiveDto
							.getReinsCode()); // 直接再保人代码
					prpCreinsShareDto.setReinsName(feoReinsReceiveDto
							.getReinsName()); // 直接再保人名称
					prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto
							.getFinalReinsCode()); // 最终再保人代码
					prpCreinsShareDto.setFReinsName(feoReinsReceiveDto
							.getFinalReinsName()); // 最终再保人名称

					prpCreinsShareDto.setShareRate(reinsShareRate);
					prpCreinsShareDto.setCurrency(currency);

					prpCreinsShareDto.setAmount(dblReAmountReceiver);
					prpCreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
					prpCreinsShareDto.setPremium(dblRePremiumReceiver);
					prpCreinsShareDto.setCommRate(reinsCommRate);
					prpCreinsShareDto.setCommission(dblCommissionReceiver);
					prpCreinsShareDto
							.setTaxRate(feoReinsReceiveDto.getTaxRate());
					prpCreinsShareDto
							.setOthRate(feoReinsReceiveDto.getOthRate());
					prpCreinsShareDto
							.setFacFlag(feoReinsReceiveDto.getFacFlag());
					prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
							.getCurrencyFlag());
					prpCreinsShareDto.setRemarks("");
					prpCreinsShareDto.setFlag("00");

					dblFacCommission += dblCommissionReceiver;
					SpecialShareList.add(prpCreinsShareDto);
				}

				// **************原币接受人结束****************//

				// **************分币种接受人开始****************//

				strCondition = " EnquiryNo = '" + escapeSqlLiteral(enquiryNo)
						+ "' And FacFlag = '0' And CurrencyFlag ='1' ";

				ArrayList dangerTotList = new ArrayList();
				reinsReceiverList = new ArrayList();

				reinsReceiverList = (ArrayList) (dbFeoReinsReceive
						.findByConditions(strCondition));

				dblCommissionReceiver = 0;
				dblReLimitAmountReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;

				// The danger-total currency rows are fetched only when receivers with CurrencyFlag
				// "1" exist. Otherwise the list stays empty and the loop below writes nothing.
				if (reinsReceiverList.size() > 0) {
					strCondition = "  policyno= '" + escapeSqlLiteral(prpCmainDto.getPolicyNo())
							+ "' AND dangerNo = " + dangerNo;
					dangerTotList = (ArrayList) (dbPrpCdangerTot
							.findByConditions(strCondition));
				}

				// 按各币种计算 佣金折算为险种币种
				for (int i = 0; i < reinsReceiverList.size(); i++) {

					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);

					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					// One share row is written per receiver per currency row. The premium is taken
					// net of the main record's discount rate, e.g. 10,000 at 15 gives 8,500.00,
					// while the limit amount comes from the unit itself and not from the currency
					// row.
					for (int j = 0; j < dangerTotList.size(); j++) {
						prpCdangerTotDto = (PrpCdangerTotDto) dangerTotList
						.get(j);

						sCurrency = prpCdangerTotDto.getSCurrency();
						sAmount = prpCdangerTotDto.getAmount();
						sLimitAmount = prpCdangerUnitDto.getLimitAmount();
						sPremium = Double.parseDouble(idecimalFormat
								.format(prpCdangerTotDto.getPremium() * (100 - disFeeRate) / 100));

					dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat
							.format((sLimitAmount * reinsShareRate) / 100));
					dblReAmountReceiver = Double.parseDouble(idecimalFormat
							.format((sAmount * reinsShareRate) / 100));
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat
							.format((sPremium * reinsShareRate) / 100));

					dblCommissionReceiver = Double
							.parseDouble(idecimalFormat
									.format((dblRePremiumReceiver * reinsCommRate) / 100));

					prpCreinsShareDto = new PrpCreinsShareDto();

					prpCreinsShareDto.setProposalNo(proposalNo); // 投保单号
					prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo()); // 保单号
					prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
							.getDangerNo()); // 标的序号
					prpCreinsShareDto.setSerialNo(serialNoShare++); // 分出序号
					prpCreinsShareDto.setReinsMode("3" + treatyType); // 分出类型

					prpCreinsShareDto.setTreatyNo(treatyNo); // 分保协议号
					prpCreinsShareDto.setRefNo(""); // 分保协议参考号
					prpCreinsShareDto.setSectionNo(""); // 分段号

					prpCreinsShareDto.setReinsNo(feoReinsReceiveDto
							.getSerialNo());
					prpCreinsShareDto.setReinsType(feoReinsReceiveDto
							.getReinsType()); // 直接再保人类型
					prpCreinsShareDto.setReinsCode(feoReinsReceiveDto
							.getReinsCode()); // 直接再保人代码
					prpCreinsShareDto.setReinsName(feoReinsReceiveDto
							.getReinsName()); // 直接再保人名称
					prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto
							.getFinalReinsCode()); // 最终再保人代码
					prpCreinsShareDto.setFReinsName(feoReinsReceiveDto
							.getFinalReinsName()); // 最终再保人名称

					prpCreinsShareDto.setShareRate(reinsShareRate);
					prpCreinsShareDto.setCurrency(sCurrency);

					prpCreinsShareDto.setAmount(dblReAmountReceiver);
					prpCreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
					prpCreinsShareDto.setPremium(dblRePremiumReceiver);
					prpCreinsShareDto.setCommRate(reinsCommRate);
					prpCreinsShareDto.setCommission(dblCommissionReceiver);
					prpCreinsShareDto
							.setTaxRate(feoReinsReceiveDto.getTaxRate());
					prpCreinsShareDto
							.setOthRate(feoReinsReceiveDto.getOthRate());
					prpCreinsShareDto
							.setFacFlag(feoReinsReceiveDto.getFacFlag());
					prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
							.getCurrencyFlag());
					prpCreinsShareDto.setRemarks("");
					prpCreinsShareDto.setFlag("00");

					// Before it is added to the trial-row total, the commission is converted into
					// the unit currency at the start-date rate. The share row already holds the
					// unconverted commission in the currency row's currency.
					if (sCurrency.equals(currency)) { // 如果相等不去查询数据库
						dblFacCommission += dblCommissionReceiver;
					} else {
						exchRate = BLPubRateAction.getExchangeRate(dbManager, // 数据库连接
								sCurrency, // 起始币种
								currency, // 结束币种
								prpCmainDto.getStartDate()); // 汇率起始日期
						dblCommissionReceiver = Double.parseDouble(idecimalFormat
								.format(dblCommissionReceiver * exchRate));
						dblFacCommission += dblCommissionReceiver;
					}

					SpecialShareList.add(prpCreinsShareDto);
				}
				}
				// **************分币种接受人结束****************//

				prpCreinstrialDto.setCommission(dblFacCommission);
				// The trial row is inserted only after all receivers are processed, because its
				// commission is their sum. The share rows follow in one insertAll call in the
				// order they were built.
				dbPrpCreinstrial.insert(prpCreinstrialDto);

				dbPrpCreinsShare.insertAll(SpecialShareList);
			}
		}
	}

	/**
	 * 功能：特殊比例分保计算
	 * 
	 * @param prpCmainDto
	 *            投保主表信息Dto
	 * @param prpCdangerUnitDto
	 *            标的信息Dto
	 * @param treatyNo
	 *            合约代码
	 * @param treatyType
	 *            合约类型
	 * @param dbManager 
	 * @throws Exception
	 */
	public void SpecialShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		// Mirrors Facultative for the special facultative part: it uses the enquiry's
		// specialFacFlag and specialFacShare, and receivers with FacFlag "1" instead of "0". Debug
		// output traces each step only when debug logging is enabled.
		String fhReinsCode = "";
		String fhReinsName = "";
		double dblSpecialReLimitAmount = 0;
		double dblSpecialReAmount = 0;
		double dblSpecialRePremium = 0;
		double dblSpecialShareRate = 0;
		double dblSpecialCommission = 0;
		String proposalNo = "";
		String specialFlag = "";
		double specialShare = 0;

		String currency = "";
		double dblBaseLimitAmount = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;

		double dblCommissionReceiver = 0;
		double dblReLimitAmountReceiver = 0;
		double dblReAmountReceiver = 0;
		double dblRePremiumReceiver = 0;
		double reinsShareRate = 0;
		double reinsCommRate = 0;
		double taxRate = 0;
		double othRate = 0;

		//费用率
		double disFeeRate = 0;

		String sCurrency = "";
		double sLimitAmount = 0;
		double sAmount = 0;
		double sPremium = 0;

		int dangerNo = 0;

		double exchRate = 0;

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

		proposalNo = prpCmainDto.getProposalNo();
		BLPubRateAction pubRateAction = new BLPubRateAction();
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		@SuppressWarnings("unused")
		Collection prpTdangerCoinsDtoList = null;
		@SuppressWarnings("unused")
		Iterator iterator = null;

		@SuppressWarnings("unused")
		PrpCdangerCoinsDto prpTdangerCoinsDto = null;

		currency = prpCdangerUnitDto.getCurrency();
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		dblBasePremium = (prpCdangerUnitDto.getPremium() - prpCdangerUnitDto
				.getDisFee());

		dangerNo = prpCdangerUnitDto.getDangerNo();

		//折扣率
		disFeeRate = prpCmainDto.getDisRate1();

		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();

		// The enquiry filter is the same as in Facultative: VerifyFlag not "5", types "T" or "P",
		// and the proposal and danger number. Only the first match is used.
		strCondition = " ProposalNo = '" + escapeSqlLiteral(proposalNo)
				+ "' And VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='"+prpCdangerUnitDto.getDangerNo()+"'";
		if (logger.isDebugEnabled()) {
			logger
					.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step0 "); //$NON-NLS-1$
		}

		result = (ArrayList) (dbFeoEnquiry.findByConditions(strCondition));
		if (result.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			specialFlag = feoEnquiryDto.getSpecialFacFlag();

			if (specialFlag.equals("1")) {
				specialShare = feoEnquiryDto.getSpecialFacShare();
				if (logger.isDebugEnabled()) {
					logger
							.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step1 "); //$NON-NLS-1$
				}
				// Example: a special share of 25 on a base amount of 400,000 cedes 100,000.00, and
				// the limit and premium are ceded pro rata from the same share.
				dblSpecialShareRate = specialShare;
				if (logger.isDebugEnabled()) {
					logger
							.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step2 dblSpecialShareRate="//$NON-NLS-1$
									+ dblSpecialShareRate + "m_dblRetenShare=" //$NON-NLS-1$
									+ m_dblRetenShare);
				}
				dblSpecialReLimitAmount = Double
						.parseDouble(idecimalFormat
								.format((dblBaseLimitAmount * specialShare) / 100));
				dblSpecialReAmount = Double.parseDouble(idecimalFormat
						.format((dblBaseAmount * specialShare) / 100));
				dblSpecialRePremium = Double.parseDouble(idecimalFormat
						.format((dblBasePremium * specialShare) / 100));

				prpCreinstrialDto.setProposalNo(proposalNo);
				prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
				prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				prpCreinstrialDto.setSerialNo(serialNotrial++);
				prpCreinstrialDto
						.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
				prpCreinstrialDto.setReinsMode("3" + treatyType);
				prpCreinstrialDto.setTreatyNo(treatyNo);
				prpCreinstrialDto.setShareRate(dblSpecialShareRate);
				prpCreinstrialDto.setCurrency(currency);
				prpCreinstrialDto.setAmount(dblSpecialReAmount);

				prpCreinstrialDto.setPremium(dblSpecialRePremium);
				prpCreinstrialDto.setFlag("00");

				// As in Facultative, only m_dblMuchReten* and the append retention are lowered.
				// m_dblReten* keeps its value for later treaty cessions in the unit.
				m_dblMuchRetenLimitAmount -= dblSpecialReLimitAmount;
				m_dblMuchRetenAmount -= dblSpecialReAmount;
				m_dblMuchRetenPremium -= dblSpecialRePremium;
				m_dblMuchRetenShare -= dblSpecialShareRate;

				m_dblAppendRetentionLimitAmount -= Str.round(dblSpecialReLimitAmount, 2);
				m_dblAppendRetentionAmount -= Str.round(dblSpecialReAmount, 2);
				m_dblAppendRetentionPremium -= Str.round(dblSpecialRePremium, 2);
				m_dblAppendRetentionShare -= Str.round(dblSpecialShareRate, 6);

				// **************原币接受人开始****************//

				strCondition = " EnquiryNo = '" + escapeSqlLiteral(enquiryNo)
						+ "' And FacFlag = '1' And CurrencyFlag ='0' ";

				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList();

				reinsReceiverList = (ArrayList) (dbFeoReinsReceive
						.findByConditions(strCondition));

				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();

				dblCommissionReceiver = 0;
				dblReLimitAmountReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;

				// Receivers with CurrencyFlag "0" are priced on the whole unit in its own
				// currency. Their commissions add straight into the special-cession total.
				for (int i = 0; i < reinsReceiverList.size(); i++) {

					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);

					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat
							.format((dblBaseLimitAmount * reinsShareRate) / 100));
					dblReAmountReceiver = Double.parseDouble(idecimalFormat
							.format((dblBaseAmount * reinsShareRate) / 100));
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat
							.format((dblBasePremium * reinsShareRate) / 100));
					dblCommissionReceiver = Double
							.parseDouble(idecimalFormat
									.format((dblRePremiumReceiver * reinsCommRate) / 100));

					prpCreinsShareDto = new PrpCreinsShareDto();

					prpCreinsShareDto.setProposalNo(proposalNo); // 投保单号
					prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo()); // 保单号
					prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
							.getDangerNo()); // 标的序号
					prpCreinsShareDto.setSerialNo(serialNoShare++); // 分出序号
					prpCreinsShareDto.setReinsMode("3" + treatyType); // 分出类型
					prpCreinsShareDto.setTreatyNo(treatyNo); // 分保协议号
					prpCreinsShareDto.setRefNo(""); // 分保协议参考号
					prpCreinsShareDto.setSectionNo(""); // 分段号

					prpCreinsShareDto.setReinsType(feoReinsReceiveDto
							.getReinsType()); // 直接再保人类型
					prpCreinsShareDto.setReinsNo(feoReinsReceiveDto
							.getSerialNo());
					prpCreinsShareDto.setReinsCode(feoReinsReceiveDto
							.getReinsCode()); // 直接再保人代码
					prpCreinsShareDto.setReinsName(feoReinsReceiveDto
							.getReinsName()); // 直接再保人名称
					prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto
							.getFinalReinsCode()); // 最终再保人代码
					prpCreinsShareDto.setFReinsName(feoReinsReceiveDto
							.getFinalReinsName()); // 最终再保人名称
					prpCreinsShareDto.setShareRate(reinsShareRate);
					prpCreinsShareDto.setCurrency(currency);
					prpCreinsShareDto.setAmount(dblReAmountReceiver);
					prpCreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
					prpCreinsShareDto.setPremium(dblRePremiumReceiver);
					prpCreinsShareDto.setCommRate(reinsCommRate);
					prpCreinsShareDto.setCommission(dblCommissionReceiver);
					prpCreinsShareDto
							.setTaxRate(feoReinsReceiveDto.getTaxRate());
					prpCreinsShareDto
							.setOthRate(feoReinsReceiveDto.getOthRate());
					prpCreinsShareDto
							.setFacFlag(feoReinsReceiveDto.getFacFlag());
					prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
							.getCurrencyFlag());
					prpCreinsShareDto.setRemarks("");
					prpCreinsShareDto.setFlag("00");

					dblSpecialCommission += dblCommissionReceiver;
					if (logger.isDebugEnabled()) {
						logger
								.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 折币 dblSpecialCommission = " //$NON-NLS-1$
										+ dblSpecialCommission);
					}
					SpecialShareList.add(prpCreinsShareDto);
				}

				// **************分币种接受人开始****************//

				strCondition = " EnquiryNo = '" + escapeSqlLiteral(enquiryNo)
						+ "' And FacFlag = '1' And CurrencyFlag ='1' ";

				ArrayList dangerTotList = new ArrayList();
				reinsReceiverList = new ArrayList();

				reinsReceiverList = (ArrayList) (dbFeoReinsReceive
						.findByConditions(strCondition));

				dblCommissionReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				reinsShareRate = 0;
				reinsCommRate = 0;
				taxRate = 0;
				othRate = 0;

				if (reinsReceiverList.size() > 0) {
					strCondition = " policyno = '" + escapeSqlLiteral(prpCmainDto.getPolicyNo())
							+ "' AND dangerNo = " + dangerNo;
					dangerTotList = (ArrayList) (dbPrpCdangerTot
							.findByConditions(strCondition));
				}

				// 按各币种计算 佣金折算为险种币种
				for (int i = 0; i < reinsReceiverList.size(); i++) {

					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);

					reinsShareRate = feoReinsReceiveDto.getShareRate();
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					if (logger.isDebugEnabled()) {
						logger
								.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsCommRate = " //$NON-NLS-1$
										+ reinsCommRate);
					}
					taxRate = feoReinsReceiveDto.getTaxRate();
					othRate = feoReinsReceiveDto.getOthRate();

					// For receivers with CurrencyFlag "1", each currency row of the danger totals
					// yields one share row, with the premium taken net of the main discount rate
					// and the limit taken from the unit.
					for (int j = 0; j < dangerTotList.size(); j++) {
						prpCdangerTotDto = (PrpCdangerTotDto) dangerTotList
								.get(j);

						sCurrency = prpCdangerTotDto.getSCurrency();
						sAmount = prpCdangerTotDto.getAmount();
						sLimitAmount = prpCdangerUnitDto.getLimitAmount();
						sPremium = Double.parseDouble(idecimalFormat
								.format((prpCdangerTotDto.getPremium() * (100 - disFeeRate)) / 100));

						dblReLimitAmountReceiver = Double
								.parseDouble(idecimalFormat
										.format((sLimitAmount * reinsShareRate) / 100));
						dblReAmountReceiver = Double.parseDouble(idecimalFormat
								.format((sAmount * reinsShareRate) / 100));
						dblRePremiumReceiver = Double.parseDouble(idecimalFormat
								.format((sPremium * reinsShareRate) / 100));
						dblCommissionReceiver = Double
								.parseDouble(idecimalFormat
										.format((dblRePremiumReceiver * reinsCommRate) / 100));

						if (logger.isDebugEnabled()) {
							logger
									.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsShareRate = " //$NON-NLS-1$
											+ reinsShareRate);
						}
						if (logger.isDebugEnabled()) {
						logger
								.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 sPremium = " //$NON-NLS-1$
										+ sPremium);
						}

						prpCreinsShareDto = new PrpCreinsShareDto();

						prpCreinsShareDto.setProposalNo(proposalNo); // 投保单号
						prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo()); // 保单号
						prpCreinsShareDto.setDangerNo(prpCdangerUnitDto
								.getDangerNo()); // 标的序号
						prpCreinsShareDto.setSerialNo(serialNoShare++); // 分出序号
						prpCreinsShareDto.setReinsMode("3" + treatyType); // 分出类型
						prpCreinsShareDto.setTreatyNo(treatyNo); // 分保协议号
						prpCreinsShareDto.setRefNo(""); // 分保协议参考号
						prpCreinsShareDto.setSectionNo(""); // 分段号

						prpCreinsShareDto.setReinsNo(feoReinsReceiveDto
								.getSerialNo());
						prpCreinsShareDto.setReinsType(feoReinsReceiveDto
								.getReinsType()); // 直接再保人类型
						prpCreinsShareDto.setReinsCode(feoReinsReceiveDto
								.getReinsCode()); // 直接再保人代码
						prpCreinsShareDto.setReinsName(feoReinsReceiveDto
								.getReinsName()); // 直接再保人名称
						prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto
								.getFinalReinsCode()); // 最终再保人代码
						prpCreinsShareDto.setFReinsName(feoReinsReceiveDto
								.getFinalReinsName()); // 最终再保人名称

						prpCreinsShareDto.setShareRate(reinsShareRate);
						prpCreinsShareDto.setCurrency(sCurrency);

						prpCreinsShareDto.setAmount(dblReAmountReceiver);
						prpCreinsShareDto
								.setLimitAmount(dblReLimitAmountReceiver);
						prpCreinsShareDto.setPremium(dblRePremiumReceiver);

						prpCreinsShareDto.setCommRate(reinsCommRate);
						prpCreinsShareDto.setCommission(dblCommissionReceiver);
						prpCreinsShareDto
								.setTaxRate(feoReinsReceiveDto.getTaxRate());
						prpCreinsShareDto.setOthRate(feoReinsReceiveDto
								.getOthRate());

						prpCreinsShareDto.setFacFlag(feoReinsReceiveDto
								.getFacFlag());
						prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
								.getCurrencyFlag());
						prpCreinsShareDto.setRemarks("");
						prpCreinsShareDto.setFlag("00");

						// 币种不同时将佣金折算为险种币种后再累计
						if (sCurrency.equals(currency)) {
							dblSpecialCommission += dblCommissionReceiver;
							if (logger.isDebugEnabled()) {
								logger
										.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币1 dblSpecialCommission = " //$NON-NLS-1$
												+ dblSpecialCommission);
							}
						} else {
							exchRate = BLPubRateAction.getExchangeRate(dbManager, // 数据库连接
									sCurrency, // 起始币种
									currency, // 结束币种
									prpCmainDto.getStartDate()); // 汇率起始日期
							dblCommissionReceiver = Double
									.parseDouble(idecimalFormat
											.format(dblCommissionReceiver * exchRate));
							dblSpecialCommission += dblCommissionReceiver;
							if (logger.isDebugEnabled()) {
								logger
										.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币2 dblSpecialCommission = " //$NON-NLS-1$
												+ dblSpecialCommission);
							}
						}

						SpecialShareList.add(prpCreinsShareDto);
					}
				}

				// **************分币种接受人结束****************//
				if (logger.isDebugEnabled()) {
					logger
							.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialCommission = " //$NON-NLS-1$
									+ dblSpecialCommission);
				}
				// The trial row's commission is the sum over all receivers, already in the unit
				// currency. For this reason the trial row is inserted only after both receiver
				// loops have finished.
				prpCreinstrialDto.setCommission(dblSpecialCommission);

				dbPrpCreinstrial.insert(prpCreinstrialDto);

				dbPrpCreinsShare.insertAll(SpecialShareList);

				if (logger.isDebugEnabled()) {
					logger
							.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialShareRate = " //$NON-NLS-1$
									+ dblSpecialShareRate);
				}
				if (logger.isDebugEnabled()) {
					logger
							.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialReAmount = " //$NON-NLS-1$
									+ dblSpecialReAmount);
				}
				if (logger.isDebugEnabled()) {
					logger
							.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialRePremium = " //$NON-NLS-1$
									+ dblSpecialRePremium);
				}
				if (logger.isDebugEnabled()) {
					logger
							.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenShare = " //$NON-NLS-1$
									+ m_dblRetenShare);
				}
				if (logger.isDebugEnabled()) {
					logger
							.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenAmount = " //$NON-NLS-1$
									+ m_dblRetenAmount);
				}
				if (logger.isDebugEnabled()) {
					logger
							.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenPremium = " //$NON-NLS-1$
									+ m_dblRetenPremium);
				}
			}
		}
	}

	/**
	 * simulateRepolicyByDangerNo
	 * 
	 * @param certiNo
	 * @param certiType
	 * @param prpCdangerUnitDto
	 * @param dbManager 
	 * @throws Exception
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String certiType,
			PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
			throws Exception {
		// Recalculates one given danger unit of policy certiNo. The main record is loaded first,
		// but only certiType "P" goes on to do anything.
		int count = 0;
		double disFee = 0;
		double dblBaseAmount = 0;
		double dblBaseLimitAmount = 0;
		double dblBasePremium = 0;
		double dblBaseShare = 100;
		double dblRetValue = 0;
		double dblDangerRetValue = 0;
		int dangerNo = 0;

		PrpCmainDto prpCmainDto = new PrpCmainDto();

		BLPrpallAction blPrpallAction = new BLPrpallAction();
		@SuppressWarnings("unused")
		Collection dangerList = null;

		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		@SuppressWarnings("unused")
		Collection prpCdangerCoinsDtoList = null;
		@SuppressWarnings("unused")
		Iterator iterator = null;

		@SuppressWarnings("unused")
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		prpCmainDto = blPrpallAction.getPrpCmain(certiNo, dbManager);

		if (certiType.equals("P")) {

			// The counters are cleared here and set to 1 again below, before the first insert, so
			// this unit's rows are numbered from 1.
			serialNoShare = 0;
			serialNotrial = 0;

			dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();
			dangerNo = prpCdangerUnitDto.getDangerNo();

			dblBaseShare = 100;
			dblBaseAmount = prpCdangerUnitDto.getAmount();
			dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
			dblBasePremium = prpCdangerUnitDto.getPremium();

			disFee = prpCdangerUnitDto.getDisFee();
			dblBasePremium -= disFee;

			// The three retention families are seeded with the unit's full limit, amount, net
			// premium and a share of 100, and m_dblTreatyReten* is cleared. This overload does not
			// call initDangerReInfo, so the OverShare, first-entry and accumulated fields keep
			// whatever this instance held before.
			m_dblRetenLimitAmount = dblBaseLimitAmount;
			m_dblRetenAmount = dblBaseAmount;
			m_dblRetenPremium = dblBasePremium;
			m_dblRetenShare = 100;

			m_dblMuchRetenLimitAmount = dblBaseLimitAmount;
			m_dblMuchRetenAmount = dblBaseAmount;
			m_dblMuchRetenPremium = dblBasePremium;
			m_dblMuchRetenShare = 100;

			m_dblAppendRetentionLimitAmount = dblBaseLimitAmount;
			m_dblAppendRetentionAmount = dblBaseAmount;
			m_dblAppendRetentionPremium = dblBasePremium;
			m_dblAppendRetentionShare = 100;

			m_dblTreatyRetenShare = 0;
			m_dblTreatyRetenLimitAmount = 0;
			m_dblTreatyRetenAmount = 0;
			m_dblTreatyRetenPremium = 0;

			serialNoShare = 1;
			serialNotrial = 1;

			// 重新分保前先清除过去的临分分保信息
			deleteReinsCTrialInfo(certiNo, dangerNo, dbManager);

			// The order is fixed: the old rows are deleted first, then the priority treaties cede,
			// then appendRetention books what is left from the fields the cessions changed.
			getPriority(prpCmainDto, prpCdangerUnitDto, dbManager); // 选择分保合约进行分保
			appendRetention(prpCmainDto, prpCdangerUnitDto, dbManager);
		}
	}
	/**
	 * 功能：对保单下所有风险单位重新进行分保试算
	 * 
	 * @param certiNo
	 *            保单号
	 * @param certiType
	 *            单证类型，P时进行计算
	 * @param dbManager
	 * @throws Exception
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String certiType,
			DBManager dbManager) throws Exception {
		// Runs the per-unit sequence of the single-unit overload for every danger unit returned by
		// getDangerDetailList, in list order. Only certiType "P" is processed.
		int count = 0;
		double disFee = 0;
		double dblBaseAmount = 0;
		double dblBaseLimitAmount = 0;
		double dblBasePremium = 0;
		double dblBaseShare = 100;
		double dblRetValue = 0;
		double dblDangerRetValue = 0;
		int dangerNo = 0;

		PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();

		PrpCmainDto prpCmainDto = new PrpCmainDto();

		BLPrpallAction blPrpallAction = new BLPrpallAction();
		ArrayList dangerArrayList = new ArrayList();
		Collection dangerList = null;

		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		@SuppressWarnings("unused")
		Collection prpCdangerCoinsDtoList = null;
		@SuppressWarnings("unused")
		Iterator iterator = null;

		@SuppressWarnings("unused")
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;

		prpCmainDto = blPrpallAction.getPrpCmain(certiNo, dbManager);

		if (certiType.equals("P")) {
			dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,
					dbManager);

			dangerArrayList = new ArrayList(dangerList);
			count = dangerArrayList.size();
			
			for (int index = 0; index < count; index++) {
				serialNoShare = 0;
				serialNotrial = 0;

				// initDangerReInfo first clears the OverShare, first-entry and accumulated state
				// of the previous unit. The seeding lines below then overwrite the m_dblMuchReten*
				// and append-retention fields that it had set to zero or 100.
				initDangerReInfo();

				prpCdangerUnitDto = (PrpCdangerUnitDto) dangerArrayList
						.get(index);

				dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();
				dangerNo = prpCdangerUnitDto.getDangerNo();

				dblBaseShare = 100;
				dblBaseAmount = prpCdangerUnitDto.getAmount();
				dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
				dblBasePremium = prpCdangerUnitDto.getPremium();

				disFee = prpCdangerUnitDto.getDisFee();
				dblBasePremium -= disFee;

				m_dblRetenLimitAmount = dblBaseLimitAmount;
				m_dblRetenAmount = dblBaseAmount;
				m_dblRetenPremium = dblBasePremium;
				m_dblRetenShare = 100;

				m_dblMuchRetenLimitAmount = dblBaseLimitAmount;
				m_dblMuchRetenAmount = dblBaseAmount;
				m_dblMuchRetenPremium = dblBasePremium;
				m_dblMuchRetenShare = 100;

				m_dblAppendRetentionLimitAmount = dblBaseLimitAmount;
				m_dblAppendRetentionAmount = dblBaseAmount;
				m_dblAppendRetentionPremium = dblBasePremium;
				m_dblAppendRetentionShare = 100;

				m_dblTreatyRetenShare = 0;
				m_dblTreatyRetenLimitAmount = 0;
				m_dblTreatyRetenAmount = 0;
				m_dblTreatyRetenPremium = 0;

				serialNoShare = 1;
				serialNotrial = 1;

				// 重新分保前先清除过去的临分分保信息
				
				deleteReinsCTrialInfo(certiNo, dangerNo, dbManager);
				
				// Each unit is fully deleted, ceded and given its append retention before the next
				// unit starts, because the shared fields carry one unit at a time.
				getPriority(prpCmainDto, prpCdangerUnitDto, dbManager); // 选择分保合约进行分保

				appendRetention(prpCmainDto, prpCdangerUnitDto, dbManager);
			}
		}
	}

	// 初始化每个风险单位的分保计算信息
	public void initDangerReInfo() {
		// Resets the state that must not leak between units: the m_dblMuchOverRetenShare and
		// m_dblMuchRetenShare shares return to 100 and the other listed fields to 0. Both
		// first-entry flags return to true. m_dblReten*, m_dblTreatyReten* and the serial counters
		// are left for the caller to set.
		m_dblOverRetenAmount = 0;
		m_dblOverRetenPremium = 0;
		m_dblOverRetenShare = 0;

		firstEnterOverShare = true;
		firstEnterQuotaShare = true;

		m_dblMuchOverRetenLimitAmount = 0;
		m_dblMuchOverRetenAmount = 0;
		m_dblMuchOverRetenPremium = 0;
		m_dblMuchOverRetenShare = 100;

		m_dblMuchRetenLimitAmount = 0;
		m_dblMuchRetenAmount = 0;
		m_dblMuchRetenPremium = 0;
		m_dblMuchRetenShare = 100;

		m_dblAddOverReLimitAmount = 0;
		m_dblAddOverReAmount = 0;
		m_dblAddOverRePremium = 0;
		m_dblAddOverShareRate = 0;

		m_dblMuchAllOverReLimitAmount = 0;
		m_dblMuchAllOverReAmount = 0;
		m_dblMuchAllOverRePremium = 0;
		m_dblMuchAllOverShareRate = 0;

		m_dblAppendRetentionLimitAmount = 0;
		m_dblAppendRetentionAmount = 0;
		m_dblAppendRetentionPremium = 0;
		m_dblAppendRetentionShare = 0;
	}
}
