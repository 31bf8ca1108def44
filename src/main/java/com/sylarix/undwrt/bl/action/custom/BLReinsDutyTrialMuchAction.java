/*
 * Runs a reinsurance trial for one danger unit of a proposal at a time, splitting its limit,
 * amount and premium across the treaties valid on the start date and writing a share row and a
 * trial row for each part through the caller's DBManager. The simulate methods check item premium
 * differences, reset the instance fields, delete the unit's old rows, then call getPriority, which
 * sends the unit to one handler per treaty type in priority order, and finally appendRetention,
 * which books what is left. All handlers share the retention fields and the two serial counters,
 * so each works on what the earlier ones left and call order changes the result. Because this
 * state lives in instance fields, one instance handles one danger unit at a time.
 */
package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.dto.domain.PrpTreinsCededDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTreinsCeded;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import java.util.Collection;
import java.util.Iterator;
import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
import com.sylarix.prpall.dto.domain.PrpTitemKindDto;
import com.sylarix.prpall.dto.domain.PrpTlimitDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTlimit;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerTotDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerTot;
import com.sylarix.platform.bl.facade.BLUtiPlatConfigRuleFacade;
import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerItemDto;
import java.sql.ResultSet;

// Retention and treaty trial handling used when splitting a danger unit's
// amounts across reinsurance treaties.
public class BLReinsDutyTrialMuchAction 
{
	/**
	 * Commons Logging logger shared by all instances; the debug traces in QuotaShare, openCover
	 * and SpecialShare check isDebugEnabled first, so their strings are only built when debug
	 * logging is on.
	 */
	private static final Log logger = LogFactory.getLog(BLReinsDutyTrialAction.class);
	
	/**
	 * Two-decimal formatter for money. Amounts are rounded by formatting to text and parsing the
	 * text back with Double.parseDouble, e.g. 1234.5678 becomes 1234.57; DecimalFormat rounds
	 * half-even by default, so 0.125 becomes 0.12.
	 */
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	/**
	 * Six-decimal formatter used the same way for share percentages, e.g. 200 / 3000 * 100 =
	 * 6.6666666... formats as 6.666667.
	 */
	DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
	//自留额最终值
	double m_dblRetenAmount = 0d;															
	/**
	 * Retained limit still open after the treaties handled so far. Both simulate methods seed it
	 * with the unit's limit amount; AgreementShare lowers it, QuotaShare caps against it,
	 * OverShare compares it with the retention value and zeroes it once it fits, and
	 * appendRetention overwrites it with the final leftover.
	 */
	double m_dblRetenLimitAmount = 0d;														
	/**
	 * Retained premium, seeded with the unit's premium minus its discount fee and lowered by the
	 * handlers that cede premium against it.
	 */
	double m_dblRetenPremium = 0d;															
	/**
	 * Retained share in percent; starts at 100 and each proportional cession subtracts its own
	 * rate, so 100 minus the ceded rates is left. AgreementShare and QuotaShareFor1903 refuse a
	 * treaty whose rate exceeds it.
	 */
	double m_dblRetenShare = 100d;													
	//合约自留额
	double m_dblTreatyRetenAmount = 0d;														
	/**
	 * Treaty retention mirror: legalShare, AgreementShare and CommixShare copy the retained values
	 * here after they cede, and the simulate methods set all four back to zero for each danger
	 * unit.
	 */
	double m_dblTreatyRetenLimitAmount = 0d;														
	double m_dblTreatyRetenPremium = 0d;
	double m_dblTreatyRetenShare = 0d;
	
	//赔偿限额溢额分保自留额
	double m_dblOverRetenAmount = 0d;														
	/**
	 * Retention left by an excess-of-loss layer. OverShare sets these to the retention value and
	 * its share of the base, or, when the retained limit already fits, to whatever was still
	 * retained on its first call; QuotaShare's branch for a calculate base other than '0' cedes a
	 * part of these values.
	 */
	double m_dblOverRetenLimitAmount = 0d;														
	double m_dblOverRetenPremium = 0d;														
	double m_dblOverRetenShare = 0d;														
	
	//补充自留额
	double m_dblAppendAmount = 0d;															
	double m_dblAppendPremium = 0d;															
	double m_dblAppendShare = 0d;															
	/**
	 * Next serial number for share rows; each insert takes the current value and post-increments
	 * it, so after the simulate methods set it to 1 the rows of a danger unit are numbered 1, 2, 3
	 * in the order the handlers write them.
	 */
	int serialNoShare = 0;																	
	/**
	 * Separate counter for trial rows, so a facultative trial row and the several receiver share
	 * rows written with it can carry different serial numbers.
	 */
	int serialNotrial = 0;																	
	
	
	/**
	 * Set to false the first time OverShare takes the fits-within-retention path for a danger
	 * unit, so only that first call snapshots the open retention into the over-retention fields;
	 * initDangerReInfo sets it back to true.
	 */
	boolean firstEnterOverShare = true;
	/**
	 * Same one-shot guard for QuotaShare: its first call seeds the Much fields from the retention,
	 * or the Much-over fields from the over-retention, before subtracting; later quota calls keep
	 * subtracting from the running values.
	 */
	boolean firstEnterQuotaShare = true;
	
	//赔偿限额溢额层剩余限额
	double m_dblMuchOverRetenLimitAmount = 0d;												
	/**
	 * Over-retention still open after the quota treaties have taken their part; treatyRetention
	 * books these values as its row, and a positive limit here makes appendRetention look for a
	 * type '82' treaty instead of a type '81' one.
	 */
	double m_dblMuchOverRetenAmount = 0d;													
	double m_dblMuchOverRetenPremium = 0d;													
	double m_dblMuchOverRetenShare = 100d;												
	
	//赔偿限额自留额剩余限额
	double m_dblMuchRetenLimitAmount = 0d;												
	/**
	 * Retention still open in the Much bookkeeping. AgreementShare overwrites it with the retained
	 * values, QuotaShare, Facultative and SpecialShare subtract their parts, OverShare snapshots
	 * it and subtracts the layer plus the retention, and appendRetention copies it into the
	 * m_dblReten fields as the final leftover.
	 */
	double m_dblMuchRetenAmount = 0d;													
	double m_dblMuchRetenPremium = 0d;													
	double m_dblMuchRetenShare = 100d;												
	
	//赔偿限额溢额分保已经分入的限额
	double m_dblAddOverReLimitAmount = 0d;													
	/**
	 * Running totals of the excess-of-loss part ceded by OverShare for this danger unit, each
	 * addition rounded to six decimals; appendRetention reads the share total to choose where its
	 * leftover comes from.
	 */
	double m_dblAddOverReAmount = 0d;														
	double m_dblAddOverRePremium = 0d;														
	double m_dblAddOverShareRate = 0d;														
	
	//赔偿限额所有溢额分保剩余限额(按顺序分入各溢额分保后，最后一层没有分入的剩余比例)
	double m_dblMuchAllOverReLimitAmount = 0d;
	/**
	 * Whole layer ceded by the last OverShare call, before the treaty's over-share rate is
	 * applied; initDangerReInfo clears it for each unit.
	 */
	double m_dblMuchAllOverReAmount = 0d;
	double m_dblMuchAllOverRePremium = 0d;
	double m_dblMuchAllOverShareRate = 0d;
	
	//保单相同时的赔偿限额
	double m_dblAppendRetentionLimitAmount = 0d;
	/**
	 * Pool that starts at the full base limit, amount, net premium and a share of 100, and is
	 * reduced, with money rounded to two decimals and shares to six, by the handlers that cede or
	 * retain. appendRetention uses it in place of the Much values when the accumulated
	 * excess-of-loss share lies strictly between 0 and 100.
	 */
	double m_dblAppendRetentionAmount = 0d;
	double m_dblAppendRetentionPremium = 0d;
	double m_dblAppendRetentionShare = 0d;
	
	/**
	 * Looks up the treaties valid for the proposal's start date, company and risk code in priority
	 * order and sends the danger unit to the handler for each qualifying treaty's type in turn.
	 * The handlers share the retention fields, so each one works on what earlier ones left. Throws
	 * when no priority rows exist or a priority row names a treaty number with no treaty row.
	 */
	public void getPriority(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, DBManager dbManager)
			throws Exception {

		ArrayList result = new ArrayList();
		new DBFhPriority(dbManager);
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		// Underwriting year is the first four characters of the start date's string form, so that
		// form must begin with the year.
		String strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);// 分保年度
                // When ifTreatyValid rejects that year, the current calendar year is used instead
                // for the treaty lookup and the error message below.
                if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
		String treatyNo = "";
		String treatyType = "";
		FhPriorityDto fhPriorityDto = null;
		FhTreatyDto fhTreatyDto = null;
		String riskCode = prpTdangerUnitDto.getRiskCode();
        // Units with ZHflag '1' are matched to treaties by Dumriskcode rather than by their own
        // risk code.
        if (prpTdangerUnitDto.getZHflag().equals("1")) {
            riskCode = prpTdangerUnitDto.getDumriskcode();
        }
        //按【保单起期】计算分入哪个分保合约
        result = (ArrayList) new BLReinsAction().getValidTreatyAll(prpTmainDto.getStartDate().toString(), strUwYear, prpTmainDto.getComCode(), riskCode, "", dbManager);

		// An empty priority list throws; in the simulate methods this happens after the unit's old
		// rows were already deleted through the same dbManager.
		if (result.size() < 1) {
			throw new Exception("请设置" + strUwYear + "的分保合约优先级顺序信息");
		}
		
		//提前确定当前保单的一揽子保单最晚的终保日期
		String maxDate = new BLReinsAction().getMaxValidDatePolicy(prpTmainDto.getUnderWriteEndDate(),prpTmainDto.getStartDate());
		for (int i = 0; i < result.size(); i++) {
			// Priority rows are walked in list order; each must resolve to a treaty row by its
			// treaty number, or the whole run throws.
			fhPriorityDto = (FhPriorityDto) result.get(i);
			fhTreatyDto = dbFhTreaty
					.findByPrimaryKey(fhPriorityDto.getTreatyNo());
			if (fhTreatyDto == null) {
				throw new Exception("没有相应的合约信息，请先设置"
						+ fhPriorityDto.getTreatyNo() + "相应的合约信息");
			}
			String cleanDate = "";
			// A treaty takes part when its stateFlag is '4', or its clean start date is null or
			// empty, or that date read as an integer is not before maxDate. cleanDate is only
			// assigned when stateFlag is not '4', and both values must parse as integers or
			// Integer.parseInt throws. Treaties failing the test are skipped without a row.
			if ("4".equals(fhTreatyDto.getStateFlag()) || ((cleanDate = fhTreatyDto.getCleanStartDate()) == null || "".equals(cleanDate) || (Integer.parseInt(cleanDate) - Integer.parseInt(maxDate) >= 0))) {
				treatyNo = fhTreatyDto.getTreatyNo();
				treatyType = fhTreatyDto.getTreatyType();
				boolean reinsCeded = true;
				PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
				DBPrpTreinsCeded dbPrpTreinsCeded = new DBPrpTreinsCeded(
						dbManager);
				// A ceded-type record for the proposal overrides routing: reinsCededType '1' sends
				// each qualifying treaty to the retention handler as type 81, any other value
				// keeps the treaty's own type, and without a record nothing changes.
				prpTreinsCededDto = dbPrpTreinsCeded
						.findByPrimaryKey(prpTmainDto.getProposalNo());
				if (prpTreinsCededDto != null) {
					String reinsCededType = prpTreinsCededDto
							.getReinsCededType();
					if (reinsCededType.equals("1")) {
						reinsCeded = false;
					}
					if (reinsCeded) {
						treatyType = fhTreatyDto.getTreatyType();
					} else {
						treatyType = "81"; // no reins
					}
				}

				// Dispatch on the numeric treaty type. Types not listed produce no row, and a
				// non-numeric type throws NumberFormatException. Order matters: OverShare fills
				// the over-retention that QuotaShare and treatyRetention later consume, and all
				// handlers draw from the shared serial counters.
				switch (Integer.parseInt(treatyType)) {
				case 21:// 赔偿限额溢额分保（XOL） Excess of Loss ,也写成：XOL
					OverShare(prpTmainDto, prpTdangerUnitDto,
							treatyNo, treatyType, dbManager);
					break;
				case 31:// 赔偿限额配额分保 （Q/SHARE）
					QuotaShare(prpTmainDto, prpTdangerUnitDto,
							treatyNo, treatyType, dbManager);
					break;
				case 61: // 协议分保（Agreement）
					AgreementShare(prpTdangerUnitDto, treatyNo,
							treatyType, dbManager);
					break;
				case 81:// 自留(corporate)
					 // Retention routing ignores the treaty number from the priority row;
					 // treatyRetention finds its own type 81 treaty by date.
					 treatyRetention(prpTmainDto, prpTdangerUnitDto, dbManager);
					break;
				case 91:// 临时分保（FAC）
					Facultative( prpTmainDto, prpTdangerUnitDto,
							treatyNo, treatyType, dbManager);
					break;
				case 92:// 特殊业务（SP）
					SpecialShare(prpTmainDto, prpTdangerUnitDto,
							treatyNo, treatyType, dbManager);
					break;
				}
			}
		}
	}

	/**
	 * Writes one retention row pair for the over-retention left by the excess-of-loss and quota
	 * handlers, on the first active type 81 treaty whose date range contains the start date. It
	 * reduces the append pool by that retention before checking for zero, and returns without rows
	 * when the open over-retention limit is exactly zero or no such treaty exists.
	 */
	public void treatyRetention(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, DBManager dbManager)
			throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		new DBFhRisk(dbManager);
		new DBFhSection(dbManager);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String proposalNo = "";
		ArrayList result = new ArrayList();
		double dblTreatyRetenLimitAmount = 0d;
		double dblTreatyRetenAmount = 0d;
		double dblTreatyRetenPremium = 0d;
		double dblTreatyRetenShare = 0d;

		// 赔偿限额自留额最大保险赔偿额
		dblTreatyRetenLimitAmount = m_dblMuchOverRetenLimitAmount;
		dblTreatyRetenAmount = m_dblMuchOverRetenAmount;
		dblTreatyRetenPremium = m_dblMuchOverRetenPremium;
		dblTreatyRetenShare = m_dblMuchOverRetenShare;
		
		// The append pool is reduced first, money rounded to two decimals and the share to six, so
		// it is lowered even on the path that returns right after.
		m_dblAppendRetentionLimitAmount -= Str.round(dblTreatyRetenLimitAmount, 2);
		m_dblAppendRetentionAmount -= Str.round(dblTreatyRetenAmount, 2);
		m_dblAppendRetentionPremium -= Str.round(dblTreatyRetenPremium, 2);
		m_dblAppendRetentionShare -= Str.round(dblTreatyRetenShare, 6);
		// 如果没有自留额就意味着前面已经分掉了，不作处理
		if (dblTreatyRetenLimitAmount == 0d) {
			return;
		}

		prpTreinstrialDto = new PrpTreinstrialDto();
		prpTreinsShareDto = new PrpTreinsShareDto();
		strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
		currency = prpTdangerUnitDto.getCurrency();
		proposalNo = prpTmainDto.getProposalNo();
                if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
		String startDate = prpTmainDto.getStartDate().toString();
		// Active (stateFlag '4') type 81 treaty whose startdate and enddate bracket the proposal
		// start date; the start date string is embedded as a literal and converted on the database
		// side with the 'yyyy-mm-dd' mask, so it must be in that form.
		strCondition = " TreatyType = '81' AND stateFlag = '4' "
				+ " and  SYLARIX_to_date('" + startDate
				+ "','yyyy-mm-dd') >=startdate "
				+ "and SYLARIX_to_date('" + startDate
				+ "','yyyy-mm-dd')<= enddate ";

		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
		if (result.size() > 0) {
			// Only the first matching treaty is used; several active type 81 treaties for the same
			// date still give a single row pair.
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			prpTreinstrialDto.setProposalNo(proposalNo);
			prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			// Post-increment hands the current serial to this row and leaves the next one for the
			// following handler.
			prpTreinstrialDto.setSerialNo(serialNotrial++);
			prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
			// Reinsurance mode is the treaty type prefixed with '1', e.g. type 81 gives '181'; the
			// legal handler uses the prefix '0', the agreement, quota, excess and open-cover
			// handlers '2', and the facultative and special ones '3'.
			prpTreinstrialDto.setReinsMode("1" + treatyType);
			prpTreinstrialDto.setTreatyNo(treatyNo);
			prpTreinstrialDto.setSectionNo("");
			prpTreinstrialDto.setShareRate(dblTreatyRetenShare);
			prpTreinstrialDto.setCurrency(currency);
			prpTreinstrialDto.setAmount(dblTreatyRetenAmount);
			prpTreinstrialDto.setLimitAmount(dblTreatyRetenLimitAmount);
			prpTreinstrialDto.setPremium(dblTreatyRetenPremium);
			prpTreinstrialDto.setCommission(0d);
			prpTreinstrialDto.setFlag("00");// 生效标示（00正常，01逆批单，02正批单）

			prpTreinsShareDto.setProposalNo(proposalNo);
			prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			prpTreinsShareDto.setSerialNo(serialNoShare++);
			prpTreinsShareDto.setReinsMode("1" + treatyType);
			prpTreinsShareDto.setTreatyNo(treatyNo);
			prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpTreinsShareDto.setSectionNo("");
			prpTreinsShareDto.setReinsType("");
			prpTreinsShareDto.setReinsCode("");
			prpTreinsShareDto.setReinsName("");
			prpTreinsShareDto.setFReinsCode("");
			prpTreinsShareDto.setFReinsName("");
			prpTreinsShareDto.setShareRate(dblTreatyRetenShare);
			prpTreinsShareDto.setCurrency(currency);
			prpTreinsShareDto.setAmount(dblTreatyRetenAmount);
			prpTreinsShareDto.setLimitAmount(dblTreatyRetenLimitAmount);
			prpTreinsShareDto.setPremium(dblTreatyRetenPremium);
			prpTreinsShareDto.setCommRate(0d);
			prpTreinsShareDto.setCommission(0d);
			prpTreinsShareDto.setCurrencyFlag("0");
			prpTreinsShareDto.setRemarks("");
			prpTreinsShareDto.setFlag("00");

			// Both inserts go through the caller's dbManager; here the trial row is written before
			// the share row.
			dbPrpTreinstrial.insert(prpTreinstrialDto);
			dbPrpTreinsShare.insert(prpTreinsShareDto);
		}
	}

	/**
	 * Writes the final retained part of the danger unit after the priority handlers ran. It takes
	 * the leftover from the Much fields, or from the append pool when the accumulated
	 * excess-of-loss share is between 0 and 100, and books it on an active type 81 treaty; when an
	 * excess-of-loss layer left over-retention it books on a type 82 treaty instead. In the type
	 * 81 case any retained limit above the unit's retention value is split off and booked on a
	 * type 82 treaty. Returns without rows when the leftover is all zero or no treaty matches.
	 */
	public void appendRetention(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, DBManager dbManager)
			throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto(); // 临分表
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto(); // 分保表
		FhTreatyDto fhTreatyDto = null;
		BLPubRateAction blPubPub = new BLPubRateAction();
		String strCondition = "";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String proposalNo = "";
		String retCurrency = "";
		BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;
		double exchRate = 0.00;
		ArrayList result = new ArrayList();

		double dblAppendLimitAmount = 0.00; // 实际需要摊分的自留限额
		double dblAppendAmount = 0.00; // 实际需要摊分的自留保额
		double dblAppendPremium = 0.00; // 实际需要摊分的自留保费
		double dblAppendShare = 0.00; // 实际需要摊分的自留份额

		double dblAppendLimitAmount2 = 0.00; // 实际需要摊分的超赔限额
		double dblAppendAmount2 = 0.00; // 实际需要摊分的超赔保额
		double dblAppendPremium2 = 0.00; // 实际需要摊分的超赔保费
		double dblAppendShare2 = 0.00; // 实际需要摊分的超赔份额：限额分摊份额

		double dblBaseLimitAmount = 0.00; // 基础限额
		double dblBaseAmount = 0.00; // 基础保额
		double dblBasePremium = 0.00; // 基础保费

		
		double dblRetentionValue = 0.00; // 自留额
		

		// 获取自留值

		// 超赔业务摊回份额在0与100之间时，改用附加超赔自留
		if (m_dblAddOverShareRate != 0 && m_dblAddOverShareRate < 100) {
			m_dblMuchRetenLimitAmount = m_dblAppendRetentionLimitAmount;
			m_dblMuchRetenAmount = m_dblAppendRetentionAmount;
			m_dblMuchRetenPremium = m_dblAppendRetentionPremium;
			m_dblMuchRetenShare = m_dblAppendRetentionShare;
		}
		// The chosen leftover overwrites the m_dblReten fields, so after this call they hold the
		// final retention rather than what the last handler left.
		m_dblRetenLimitAmount = m_dblMuchRetenLimitAmount; // 自留限额
		m_dblRetenAmount = m_dblMuchRetenAmount; // 自留保额
		m_dblRetenPremium = m_dblMuchRetenPremium; // 自留保费
		m_dblRetenShare = m_dblMuchRetenShare; // 自留份额

		// Rounded copies are used from here on: two decimals for money, six for the share.
		dblAppendLimitAmount = Double.parseDouble(idecimalFormat
				.format(m_dblRetenLimitAmount));
		dblAppendAmount = Double.parseDouble(idecimalFormat
				.format(m_dblRetenAmount));
		dblAppendPremium = Double.parseDouble(idecimalFormat
				.format(m_dblRetenPremium));
		dblAppendShare = Double.parseDouble(idecimalFormatSix
				.format(m_dblRetenShare));
		// The unit's base values are needed to turn a limit excess into a share; the premium is
		// taken net of the discount fee, as in the other handlers.
		dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
		dblBaseAmount = prpTdangerUnitDto.getAmount();
		dblBasePremium = prpTdangerUnitDto.getPremium()
				- prpTdangerUnitDto.getDisFee();

		// All four at zero means nothing is left to retain; a zero limit with a nonzero amount
		// still goes on.
		if (dblAppendLimitAmount == 0 && dblAppendAmount == 0
				&& dblAppendPremium == 0 && dblAppendShare == 0) {
			return;
		}

		prpTreinstrialDto = new PrpTreinstrialDto(); // 临分表
		prpTreinsShareDto = new PrpTreinsShareDto(); // 分保表
		strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4); // 核保年度

		currency = prpTdangerUnitDto.getCurrency();

		// Retention value of the unit in its retention currency, converted below into the unit's
		// currency before it is compared with the retained limit.
		dblRetentionValue = prpTdangerUnitDto.getRetentionValue();// 获取自留额
		retCurrency = prpTdangerUnitDto.getRetCurrency();

		// Conversion uses the rate on the proposal start date and rounds to two decimals, e.g. 100
		// at a rate of 7.1 becomes 710.00; equal currencies skip the rate lookup.
		if (!retCurrency.equals(currency)) {
			exchRate = blPubPub.getExchangeRate(dbManager, retCurrency,
					currency, prpTmainDto.getStartDate());
			dblRetentionValue = dblRetentionValue * exchRate;
			dblRetentionValue = Double.parseDouble(idecimalFormat
					.format(dblRetentionValue));

		}

		proposalNo = prpTmainDto.getProposalNo();
		String startDate = prpTmainDto.getStartDate().toString();

		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

      
	
	// 增值税
	if (m_dblMuchOverRetenLimitAmount > 0) {
				strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd') >=startdate "
						+ "and SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd')<= enddate ";
	}else {
			strCondition = "  TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd') >=startdate "
						+ "and SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd')<= enddate ";
			// 如果成数业务的限额自留大于标的自留额，则需将差额部分分出超赔
			if (dblAppendLimitAmount > dblRetentionValue) {
				dblAppendLimitAmount2 = dblAppendLimitAmount - dblRetentionValue;
				dblAppendLimitAmount2 = Double
						.parseDouble(idecimalFormat
								.format(dblAppendLimitAmount2));
				dblAppendShare2 = dblAppendLimitAmount2 / dblBaseLimitAmount
						* 100;
				dblAppendShare2 = Double.parseDouble(idecimalFormatSix
						.format(dblAppendShare2));
				dblAppendAmount2 = dblBaseAmount * dblAppendShare2 / 100;
				dblAppendAmount2 = Double.parseDouble(idecimalFormat
						.format(dblAppendAmount2));
				dblAppendPremium2 = dblBasePremium * dblAppendShare2 / 100;
				dblAppendPremium2 = Double.parseDouble(idecimalFormat
						.format(dblAppendPremium2));

				dblAppendLimitAmount = dblAppendLimitAmount
						- dblAppendLimitAmount2;
				dblAppendLimitAmount = Double
						.parseDouble(idecimalFormat
								.format(dblAppendLimitAmount));
				dblAppendAmount = dblAppendAmount - dblAppendAmount2;
				dblAppendAmount = Double.parseDouble(idecimalFormat
						.format(dblAppendAmount));
				dblAppendShare = dblAppendShare - dblAppendShare2;
				dblAppendShare = Double.parseDouble(idecimalFormatSix
						.format(dblAppendShare));
				dblAppendPremium = dblAppendPremium - dblAppendPremium2;
				dblAppendPremium = Double.parseDouble(idecimalFormat
						.format(dblAppendPremium));
			}
		}

		// First matching treaty only; if none matches, neither the retention row nor any split-off
		// excess is written.
		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

		if (result.size() > 0) {
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			// 分保表
			prpTreinsShareDto.setProposalNo(proposalNo);
			prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			// Share row and trial row take their numbers from separate counters.
			prpTreinsShareDto.setSerialNo(serialNoShare++);
			prpTreinsShareDto.setReinsMode("1" + treatyType);
			prpTreinsShareDto.setTreatyNo(treatyNo);
			prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpTreinsShareDto.setSectionNo("");
			prpTreinsShareDto.setReinsType("");
			prpTreinsShareDto.setReinsCode("");
			prpTreinsShareDto.setReinsName("");
			prpTreinsShareDto.setFReinsCode("");
			prpTreinsShareDto.setFReinsName("");
			prpTreinsShareDto.setShareRate(dblAppendShare);
			prpTreinsShareDto.setCurrency(currency);
			prpTreinsShareDto.setAmount(dblAppendAmount);
			prpTreinsShareDto.setLimitAmount(dblAppendLimitAmount);
			prpTreinsShareDto.setPremium(dblAppendPremium);
			prpTreinsShareDto.setCommRate(0.00);
			prpTreinsShareDto.setCommission(0.00);
			prpTreinsShareDto.setCurrencyFlag("0");
			prpTreinsShareDto.setRemarks("");
			prpTreinsShareDto.setFlag("00");
			// 临分表
			prpTreinstrialDto.setProposalNo(proposalNo);
			prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			prpTreinstrialDto.setSerialNo(serialNotrial++);
			prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
			prpTreinstrialDto.setReinsMode("1" + treatyType);
			prpTreinstrialDto.setTreatyNo(treatyNo);
			prpTreinstrialDto.setSectionNo("");
			prpTreinstrialDto.setShareRate(dblAppendShare);
			prpTreinstrialDto.setCurrency(currency);
			prpTreinstrialDto.setAmount(dblAppendAmount);
			prpTreinstrialDto.setLimitAmount(dblAppendLimitAmount);
			prpTreinstrialDto.setPremium(dblAppendPremium);
			prpTreinstrialDto.setCommission(0.00);
			prpTreinstrialDto.setFlag("00");

			// Share row is inserted before the trial row here, the opposite order to
			// treatyRetention.
			dbPrpTreinsShare.insert(prpTreinsShareDto);
			dbPrpTreinstrial.insert(prpTreinstrialDto);

			// 如果成数业务的限额自留大于标的自留额，将差额部分分出超赔
			if (dblAppendLimitAmount2 > 0)
			{
				strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd') >=startdate "
						+ "and SYLARIX_to_date('"
						+ startDate
						+ "','yyyy-mm-dd')<= enddate ";
				result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

				if (result.size() > 0) {
					fhTreatyDto = (FhTreatyDto) result.get(0);
					treatyNo = fhTreatyDto.getTreatyNo();
					treatyType = fhTreatyDto.getTreatyType();
					// 分保表
					prpTreinsShareDto.setProposalNo(proposalNo);
					prpTreinsShareDto
							.setDangerNo(prpTdangerUnitDto.getDangerNo());
					prpTreinsShareDto.setSerialNo(serialNoShare++);
					prpTreinsShareDto.setReinsMode("1" + treatyType);
					prpTreinsShareDto.setTreatyNo(treatyNo);
					prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
					prpTreinsShareDto.setSectionNo("");
					prpTreinsShareDto.setReinsType("");
					prpTreinsShareDto.setReinsCode("");
					prpTreinsShareDto.setReinsName("");
					prpTreinsShareDto.setFReinsCode("");
					prpTreinsShareDto.setFReinsName("");
					prpTreinsShareDto.setShareRate(dblAppendShare2);
					prpTreinsShareDto.setCurrency(currency);
					prpTreinsShareDto.setAmount(dblAppendAmount2);
					prpTreinsShareDto.setLimitAmount(dblAppendLimitAmount2);
					prpTreinsShareDto.setPremium(dblAppendPremium2);
					prpTreinsShareDto.setCommRate(0.00);
					prpTreinsShareDto.setCommission(0.00);
					prpTreinsShareDto.setCurrencyFlag("0");
					prpTreinsShareDto.setRemarks("");
					prpTreinsShareDto.setFlag("00");

					// 临分表
					prpTreinstrialDto.setProposalNo(proposalNo);
					prpTreinstrialDto.setDangerNo(prpTdangerUnitDto
							.getDangerNo());
					prpTreinstrialDto.setSerialNo(serialNotrial++);
					prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto
							.getDangerDesc());
					prpTreinstrialDto.setReinsMode("1" + treatyType);
					prpTreinstrialDto.setTreatyNo(treatyNo);
					prpTreinstrialDto.setSectionNo("");
					prpTreinstrialDto.setShareRate(dblAppendShare2);
					prpTreinstrialDto.setCurrency(currency);
					prpTreinstrialDto.setAmount(dblAppendAmount2);
					prpTreinstrialDto.setLimitAmount(dblAppendLimitAmount2);
					prpTreinstrialDto.setPremium(dblAppendPremium2);
					prpTreinstrialDto.setCommission(0.00);
					prpTreinstrialDto.setFlag("00");

					dbPrpTreinsShare.insert(prpTreinsShareDto);
					dbPrpTreinstrial.insert(prpTreinstrialDto);
				}
			}
		}
	}

	/**
	 * 删除临分表和分保表
	 */
	public void deleteReinsTrialInfo(String proposalNo, int dangerNo,
			DBManager dbManager) throws Exception {
		// 转义单引号，防止SQL注入
		String safeProposalNo = proposalNo == null ? null : proposalNo
				.replace("'", "''");
		// Condition matches every trial and share row of the proposal and danger unit; quotes in
		// the proposal number are doubled, and a null proposal number is concatenated as the text
		// null.
		String conditions = " proposalNo ='" + safeProposalNo + "' and dangerNo ="
				+ dangerNo;
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
		try {
			// Share rows are deleted before trial rows; an exception from either is rethrown
			// unchanged, so undoing a partial delete is up to whoever owns dbManager.
			dbPrpTreinsShare.deleteByConditions(conditions);
			dbPrpTreinstrial.deleteByConditions(conditions);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 法定分保
	 */
	public void legalShare(PrpTdangerUnitDto dtrisk,String txtTreatyNo,String txtReinsMode,DBManager db) throws Exception {
		// Legal cession: the treaty's first reinsurer takes the section's reinsure rate of the
		// unit's amount and premium, rows are written with mode '0' plus the given mode, and the
		// retained amount, premium and share drop by that part. The limit amount is neither
		// written on these rows nor subtracted from the retained limit.
		Collection prpTdangerCoinsDtoSet = new ArrayList();
		//	再保公司
		String txtReinsCode = "";
		//	再保公司名字
		String txtReinsName = "";
		DBFhTreaty dbFhTreaty = new DBFhTreaty(db);
		DBFhRisk dbFhRisk = new DBFhRisk(db);
		DBFhSection dbFhSection = new DBFhSection(db);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(db);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(db);
		//	分保条款险类表
		FhRiskDto mFhRisk = null;
		//	分保条款险别表
		FhSectionDto mFhSection = null;
		//	分入分保试算表
		PrpTreinstrialDto mPrpTreinstrial = new PrpTreinstrialDto();
		//	分入分保中间表
		PrpTreinsShareDto mPrpTreinsShare = new PrpTreinsShareDto();
		//	分保条款表
		FhTreatyDto mFhTreaty = null;
		//	分保条款险别属性表
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(db);
		//	条件字符串
		String txtCondition = "";
		// 险类代码
		String txtRiskCode = "";
		//	分保责任限额
		double dblLegReAmount = 0.0;
		//	分保责任保费
		double dblLegRePremium = 0.0;
		//	分出比例
		double dblLegShareRate = 0.0;
		//	分保手续费比例
		double dblLegCommRate = 0.0;
		//	分保手续费
		double dblLegCommission = 0.0;
		//	基本责任限额
		double dblBaseAmount = 0.0;
		//	保费
		double dblBasePremium = 0.0;
		//	标的计数
		int m_intItemCount = 0;
		//	除外责任险别标志
		String txtExItemFlag = "";
		//	险别代码
		String txtItemKind = "";
		//	货币类型
		String txtCurrency = "";
		//	条款险类分项索引号
		String strDangerNo = "";
		
		ArrayList fhReinsDtoSet = new ArrayList();
		DBFhReins dbFhReins = new DBFhReins(db);
		
		BLPrpTdangerCoinsAction blPrpTdangerCoins = new BLPrpTdangerCoinsAction();
		//查询共保
		Collection prpTdangerCoinsDtoColl = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto ee = null;
		
	    txtCurrency = dtrisk.getCurrency();
	    		
	    //	判断共保
		if(prpTdangerCoinsDtoColl!=null&&prpTdangerCoinsDtoColl.size()>0) {
			
			for(iterator = prpTdangerCoinsDtoColl.iterator();iterator.hasNext();){
				ee = (PrpTdangerCoinsDto)iterator.next();
				//共保类型为1或2时，累计共保保额及扣除中介费后的共保保费
				if( ee.getCoinsType().equals("1") || ee.getCoinsType().equals("2")){
					dblBaseAmount = dblBaseAmount + ee.getCoinsAmount();
					dblBasePremium =  dblBasePremium
									+ ee.getCoinsPremium()
									- ee.getMiddleCostFee();
				}
			}			
		}
		else {
			// Base amount and premium come from the danger unit, the premium net of its discount
			// fee.
			dblBaseAmount = dtrisk.getAmount();
			dblBasePremium = dtrisk.getPremium() - dtrisk.getDisFee();
		}
		
			txtRiskCode = dtrisk.getRiskCode();
			txtItemKind = dtrisk.getItemKind();
			
			// Treaty row by primary key; its commission rate and ref number are used further down.
			mFhTreaty = dbFhTreaty.findByPrimaryKey(txtTreatyNo);
			
			//分保条款再保公司信息表
			txtCondition = "treatyNo = '" + String.valueOf(txtTreatyNo).replace("'", "''") + "'";
			fhReinsDtoSet = (ArrayList)dbFhReins.findByConditions(txtCondition);
			//取第一家公司
			FhReinsDto mFhReins = null;
			int j=0;
			// Only the first reinsurer listed for the treaty is used; with none, code and name
			// stay empty.
			if (j < fhReinsDtoSet.size()) {
				mFhReins = (FhReinsDto) fhReinsDtoSet.get(0);
				txtReinsCode = mFhReins.getReinsCode();
				txtReinsName = mFhReins.getReinsName();
			}
			//======分保条款险类对应表
			ArrayList fhRiskDtoSet = new ArrayList();
			//组织搜索条件字符串
			txtCondition = "treatyNo ='"+String.valueOf(txtTreatyNo).replace("'", "''")+"' and RiskCode = '"+String.valueOf(txtRiskCode).replace("'", "''")+"'";
			//查找分保条款险类分项表内容
			fhRiskDtoSet = (ArrayList)dbFhRisk.findByConditions(txtCondition);
			
			// Without a risk row for the treaty and the unit's risk code nothing is written and
			// the retention stays as it was.
			if (fhRiskDtoSet.size() > 0) {
				//	取第一节数据
				mFhRisk = (FhRiskDto)fhRiskDtoSet.get(0);
				//得到险别对应存放在分保条款险别中的排列号
				strDangerNo=mFhRisk.getSectionNo();
				//	除外责任标志
				txtExItemFlag = dtrisk.getFlag();
				// Only the first character of the unit's flag counts; an empty flag stays empty
				// and does not match '0'.
				if (txtExItemFlag.length() > 0) {
					txtExItemFlag = txtExItemFlag.substring(0, 1);
				}
				//	0 ：除外责任
				if (txtExItemFlag.equals("0")) {
					// A leading '0' ends the method before any row is written or any retention
					// field changes.
					return;
				}
				//	======取得该标的分保成数比例======
				//	分保条款险别表对象
				mFhSection = dbFhSection.findByPrimaryKey(txtTreatyNo,strDangerNo);
				//	分出比例
				dblLegShareRate = mFhSection.getReinsureRate();
				// Example: base amount 2000 and a reinsure rate of 20 give 2000 * 20 / 100 =
				// 400.00; the premium part uses the same rate on the net premium.
				dblLegReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblLegShareRate / 100));	//分保责任限额
				// Commission is the treaty's commission rate on the ceded premium, e.g. 15 percent
				// of 400.00 is 60.00, rounded to two decimals.
				dblLegRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblLegShareRate / 100));	//分保责任保费
				//手续费比例由分保条款得到
				dblLegCommRate = mFhTreaty.getCommRate();
				//当前标的分保手续费
				dblLegCommission = Double.parseDouble(idecimalFormat.format(dblLegRePremium * dblLegCommRate / 100));
				//=======分保中间表赋值
				mPrpTreinsShare.setProposalNo(dtrisk.getProposalNo());
				mPrpTreinsShare.setDangerNo(dtrisk.getDangerNo());
				// Serial numbers come from the shared counter, continuing after the rows of
				// earlier handlers.
				mPrpTreinsShare.setSerialNo(serialNoShare++);
				//	再保方式
				mPrpTreinsShare.setReinsMode("0"+txtReinsMode);
				mPrpTreinsShare.setTreatyNo(txtTreatyNo);
				mPrpTreinsShare.setRefNo(mFhTreaty.getRefNo());
				//	条款险别
				mPrpTreinsShare.setSectionNo(strDangerNo);
				//	再保公司类型取自经纪公司标志
				mPrpTreinsShare.setReinsType(mFhReins.getBrokerFlag());
				//	分保公司即直接分出公司
				mPrpTreinsShare.setReinsCode(txtReinsCode);
				mPrpTreinsShare.setReinsName(txtReinsName);
				//	经纪公司直接分出人
				mPrpTreinsShare.setFReinsCode(txtReinsCode);
				mPrpTreinsShare.setFReinsName(txtReinsName);
				//		分出比例由险类得到
				mPrpTreinsShare.setShareRate(dblLegShareRate);
				//		分保业务货币种类
				mPrpTreinsShare.setCurrency(txtCurrency);
				//		分出标的额
				mPrpTreinsShare.setAmount(dblLegReAmount);
				//		分出保费由险别得到
				mPrpTreinsShare.setPremium(dblLegRePremium);
				//手续费比例由分保条款得到
				mPrpTreinsShare.setCommRate(dblLegCommRate);
				//计算得到
				mPrpTreinsShare.setCommission(dblLegCommission);
				mPrpTreinsShare.setCurrencyFlag("0");
				//	备注
				mPrpTreinsShare.setRemarks("");
				//	临分标志
				mPrpTreinsShare.setFacFlag("0");
				//	标志
				mPrpTreinsShare.setFlag("00");
				//=======分保试算表赋值
				mPrpTreinstrial.setProposalNo(dtrisk.getProposalNo());
				mPrpTreinstrial.setDangerNo(dtrisk.getDangerNo());
				mPrpTreinstrial.setSerialNo(serialNotrial++);
				//标的风险描述
				mPrpTreinstrial.setDangerDesc(dtrisk.getDangerDesc());
				//	再保方式
				mPrpTreinstrial.setReinsMode("0"+txtReinsMode);
				// 分保条款号
				mPrpTreinstrial.setTreatyNo(txtTreatyNo);
				//	条款险别
				mPrpTreinstrial.setSectionNo(strDangerNo);
				//	分出比例由险类得到
				mPrpTreinstrial.setShareRate(dblLegShareRate);
				//	分保业务货币种类
				mPrpTreinstrial.setCurrency(txtCurrency);
				//	分出标的额
				mPrpTreinstrial.setAmount(dblLegReAmount);
				//	分出保费由险别得到
				mPrpTreinstrial.setPremium(dblLegRePremium);
				//计算得到
				mPrpTreinstrial.setCommission(dblLegCommission);
				//标志
				mPrpTreinstrial.setFlag("00");
				
				//将数据保存到数据库中
				dbPrpTreinsShare.insert(mPrpTreinsShare);
				//将数据保存到分入分保试算数据库中
				dbPrpTreinstrial.insert(mPrpTreinstrial);
				
				// Retained amount, premium and share are lowered by the legal part; the retained
				// limit is left as it was.
				m_dblRetenAmount = m_dblRetenAmount - dblLegReAmount;
				m_dblRetenPremium = m_dblRetenPremium - dblLegRePremium;
				m_dblRetenShare = m_dblRetenShare - dblLegShareRate;
				
				// The treaty retention mirror takes the new retained amount, premium and share.
				m_dblTreatyRetenAmount = m_dblRetenAmount;
				m_dblTreatyRetenPremium = m_dblRetenPremium;
				m_dblTreatyRetenShare = m_dblRetenShare;
			}
	}
		

	/**
	 * 协议分保
	 */
	public void AgreementShare(PrpTdangerUnitDto dtrisk,String txtTreatyNo,String txtReinsMode,DBManager db) throws Exception {
		// Agreement cession: the section's reinsure rate is applied to the unit's amount, limit
		// and net premium and booked with mode '2' plus the given mode, but only when that rate
		// does not exceed the retained share. Afterwards the retained, treaty-retention and Much
		// values are all set to the new retention and the append pool is reduced by the agreed
		// part.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(db);
		DBFhRisk dbFhRisk = new DBFhRisk(db);
		DBFhSection dbFhSection = new DBFhSection(db);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(db);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(db);
		//	分保条款险类表
		FhRiskDto mFhRisk = null;
		//	分保条款险别表
		FhSectionDto mFhSection = null;
		//	分入分保试算表
		PrpTreinstrialDto mPrpTreinstrial = new PrpTreinstrialDto();
		//	分入分保中间表
		PrpTreinsShareDto mPrpTreinsShare = new PrpTreinsShareDto();
		//	分保条款表
		FhTreatyDto mFhTreaty = null;
		//	条件字符串
		String txtCondition = "";
		// 险类代码
		String txtRiskCode = "";
		//	分保责任限额
		double dblAgreeReAmount = 0.0;
		//	分保责任限额限额
		double dblAgreeReLimitAmount = 0.0;
		//	分保责任保费
		double dblAgreeRePremium = 0.0;
		//	分出比例
		double dblAgreeShareRate = 0.0;
		//	分保手续费比例
		double dblAgreeCommRate = 0.0;
		//	分保手续费
		double dblAgreeCommission = 0.0;
		//	货币类型
		String txtCurrency= "";
		//	基本责任限额
		double dblBaseAmount = 0.0;
		//	基本责任限额
		double dblBaseLimitAmount = 0.0;
		//	保费
		double dblBasePremium = 0.0;
		//	标的计数
		int m_intItemCount = 0;
		//	险别代码
		String txtItemKind = "";
		//	除外责任险别标志
		String txtExItemFlag = "";		
		//	条款险类分项索引号
		String strDangerNo = "";
		BLPrpTdangerCoinsAction blPrpTdangerCoins = new BLPrpTdangerCoinsAction();
		//查询共保
		Collection prpTdangerCoinsDtoColl = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto ee = null;
		// Base values are taken straight from the danger unit; the premium is net of its discount
		// fee.
		txtCurrency = dtrisk.getCurrency();
		dblBaseAmount = dtrisk.getAmount();
		dblBaseLimitAmount = dtrisk.getLimitAmount();
		dblBasePremium = dtrisk.getPremium() - dtrisk.getDisFee();
		//	保费，责任限额相关的计算完毕
		
		mFhTreaty = dbFhTreaty
		.findByPrimaryKey(txtTreatyNo);

			//	保险险类代码
			txtRiskCode = dtrisk.getRiskCode();
			//	险别代码
			txtItemKind = dtrisk.getItemKind();										
			DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(db);
			ArrayList fhRiskDtoSet = new ArrayList();
			txtCondition = "treatyNo ='"+String.valueOf(txtTreatyNo).replace("'", "''")+"' and RiskCode = '"+String.valueOf(txtRiskCode).replace("'", "''")+"'";
			//查找分保条款险类分项表内容
			fhRiskDtoSet = (ArrayList)dbFhRisk.findByConditions(txtCondition);	
			
			//根据得到险类分项表内容，取得分保条款险别表中的排列号
			if (fhRiskDtoSet.size() > 0) {
				//	取第一节数据
				mFhRisk = (FhRiskDto)fhRiskDtoSet.get(0);
				//	得到险别对应存放在分保条款险别中的排列号
				strDangerNo=mFhRisk.getSectionNo();
				//	除外责任标志
				txtExItemFlag = dtrisk.getFlag();
				// First character of the flag decides; a leading '0' returns before anything is
				// written.
				if (txtExItemFlag.length() > 0) {
					txtExItemFlag = txtExItemFlag.substring(0, 1);
				}
				//	0 ：除外责任
				if (txtExItemFlag.equals("0")) {
					return ;
				}
				//	======取得该标的分保成数比例======
				//	分保条款险别表对象
				mFhSection = dbFhSection.findByPrimaryKey(txtTreatyNo,strDangerNo);
				//	分出比例
				dblAgreeShareRate = mFhSection.getReinsureRate();				
				//如果分出比例>自留，则协议不接受分保
				if(dblAgreeShareRate > m_dblRetenShare) {
					return ;
				}
				//手续费比例由分保条款得到
				dblAgreeCommRate = mFhTreaty.getCommRate();
				//对分保责任限额进行精度转化
				dblAgreeReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblAgreeShareRate / 100));
				//对分保责任限额限额进行精度转化
				dblAgreeReLimitAmount = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * dblAgreeShareRate / 100));
				//对分保责任保费进行精度转化
				dblAgreeRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAgreeShareRate / 100));
				//当前标的分保手续费
				dblAgreeCommission = Double.parseDouble(idecimalFormat.format(dblAgreeRePremium * dblAgreeCommRate / 100));
				//=======分保中间表赋值
				mPrpTreinsShare.setProposalNo(dtrisk.getProposalNo());
				mPrpTreinsShare.setDangerNo(dtrisk.getDangerNo());
				// Example for the values on these rows: base limit 1000, amount 2000, net premium
				// 80 and rate 30 give limit 300.00, amount 600.00 and premium 24.00; the
				// commission is the treaty's rate on 24.00.
				mPrpTreinsShare.setSerialNo(serialNoShare++);
				//	再保方式
				mPrpTreinsShare.setReinsMode("2"+txtReinsMode);
				mPrpTreinsShare.setTreatyNo(txtTreatyNo);
				mPrpTreinsShare.setRefNo(mFhTreaty.getRefNo());
				//	条款险别
				mPrpTreinsShare.setSectionNo(strDangerNo);
				//		分出比例由险类得到
				mPrpTreinsShare.setShareRate(dblAgreeShareRate);
				//		分保业务货币种类
				mPrpTreinsShare.setCurrency(txtCurrency);
				//		分出标的额
				mPrpTreinsShare.setAmount(dblAgreeReAmount);
				//		分出标的额限额
				mPrpTreinsShare.setLimitAmount(dblAgreeReLimitAmount);
				//		分出保费由险别得到
				mPrpTreinsShare.setPremium(dblAgreeRePremium);
				//手续费比例由分保条款得到
				mPrpTreinsShare.setCommRate(dblAgreeCommRate);
				//计算得到
				mPrpTreinsShare.setCommission(dblAgreeCommission);
				mPrpTreinsShare.setCurrencyFlag("0");
				//	备注
				mPrpTreinsShare.setRemarks("");
				//	标志
				mPrpTreinsShare.setFlag("00");
				//=======分保试算表赋值
				mPrpTreinstrial.setProposalNo(dtrisk.getProposalNo());
				mPrpTreinstrial.setDangerNo(dtrisk.getDangerNo());
				mPrpTreinstrial.setSerialNo(serialNotrial++);
				//标的风险描述
				mPrpTreinstrial.setDangerDesc(dtrisk.getDangerDesc());
				//	再保方式
				mPrpTreinstrial.setReinsMode("2"+txtReinsMode);
				// 分保条款号
				mPrpTreinstrial.setTreatyNo(txtTreatyNo);
				//	条款险别
				mPrpTreinstrial.setSectionNo(strDangerNo);
				//	分出比例由险类得到
				mPrpTreinstrial.setShareRate(dblAgreeShareRate);
				//	分保业务货币种类
				mPrpTreinstrial.setCurrency(txtCurrency);
				//	分出标的额
				mPrpTreinstrial.setAmount(dblAgreeReAmount);
				//	分出标的额限额
				mPrpTreinstrial.setLimitAmount(dblAgreeReLimitAmount);
				//	分出保费由险别得到
				mPrpTreinstrial.setPremium(dblAgreeRePremium);
				//计算得到
				mPrpTreinstrial.setCommission(dblAgreeCommission);
				//标志
				mPrpTreinstrial.setFlag("00");
				//将分出公司信息存入中间表
				dbPrpTreinsShare.insert(mPrpTreinsShare);

				dbPrpTreinstrial.insert(mPrpTreinstrial);
				
				// Retention drops by the agreed part, e.g. a retained share of 100 minus 30 leaves
				// 70 for the handlers that follow.
				m_dblRetenAmount = m_dblRetenAmount - dblAgreeReAmount;
				m_dblRetenLimitAmount = m_dblRetenLimitAmount - dblAgreeReLimitAmount;
				m_dblRetenPremium = m_dblRetenPremium - dblAgreeRePremium;
				m_dblRetenShare = m_dblRetenShare - dblAgreeShareRate;
				// 此处将公式自留额和限额 成数再保自留额和限额设置为相同
				m_dblTreatyRetenAmount = m_dblRetenAmount;
				m_dblTreatyRetenLimitAmount = m_dblRetenLimitAmount;
				m_dblTreatyRetenPremium = m_dblRetenPremium;
				m_dblTreatyRetenShare = m_dblRetenShare;
				//同步更新最大自留额、限额、保费和比例
				m_dblMuchRetenAmount=m_dblRetenAmount;
				m_dblMuchRetenLimitAmount=m_dblRetenLimitAmount;
				m_dblMuchRetenPremium=m_dblRetenPremium;
				m_dblMuchRetenShare=m_dblRetenShare;
				//舍零处理
				m_dblAppendRetentionLimitAmount -= Str.round(dblAgreeReLimitAmount, 2);
				m_dblAppendRetentionAmount -= Str.round(dblAgreeReAmount, 2);
				m_dblAppendRetentionPremium -= Str.round(dblAgreeRePremium, 2);
				m_dblAppendRetentionShare -= Str.round(dblAgreeShareRate, 6);
			}
	}

		/**
		 * Quota cession of the unit on the given treaty. With calculate base '0' the section's
		 * rate is applied to the retained limit, capped at the section limit, and subtracted from
		 * the Much values; otherwise the rate is applied to the over-retention left by OverShare
		 * and subtracted from the Much-over values. Either way the append pool is reduced and one
		 * share row and one trial row are written with mode '2' plus the treaty type. Nothing is
		 * written when no risk row matches, the flag starts with '0', the amount is under the
		 * section's lower limit, or the over-retention limit is zero.
		 */
		public void QuotaShare(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("QuotaShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - '=====QuotaShare==========");
		}
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		BLPubRateAction blpubrateaction = new BLPubRateAction();

		String strCondition = "";
		double dblQuotaReAmount = 0.0;// 当前合约保额
		double dblQuotaReLimitAmount = 0.0;// 当前合约限额
		double dblQuotaRePremium = 0.0;// 当前合约保费
		double dblQuotaShareRate = 0.0;// 当前合约份额
		double dblQuotaCommRate = 0.0;// 当前合约手续费率
		double dblQuotaCommission = 0.0;// 当前合约手续费
		String riskCode = "";
		String currency = "";
		double dblBaseAmount = 0.0;// 标的保额
		double dblBaseLimitAmount = 0.0;// 标的限额
		double dblBasePremium = 0.0;// 标的保费
		double lowerLimitValue = 0.0;// 起赔点
		double limitValue = 0.0;// 责任限额
		int itemCount = 0;

		double exchRate = 0.0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String treatyCurrency = "";
		String calculateBase = "";

		// PrpTdangerCoins
		BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;

		// Base values straight from the danger unit; the premium is net of the discount fee.
		currency = prpTdangerUnitDto.getCurrency();
		dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
		dblBaseAmount = prpTdangerUnitDto.getAmount();
		dblBasePremium = prpTdangerUnitDto.getPremium()
				- prpTdangerUnitDto.getDisFee();
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpTdangerUnitDto.getRiskCode();
		itemKind = prpTdangerUnitDto.getItemKind();
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		ArrayList sectionList = new ArrayList();
		// quoteLiteral doubles single quotes; a null value appears as the text null in the
		// condition.
		strCondition = "treatyNo ='" + quoteLiteral(treatyNo)
				+ "' and RiskCode = '" + quoteLiteral(riskCode) + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();

			exItemFlag = prpTdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			if (exItemFlag.equals("0")) {
				return;
			}

			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			// Section reinsure rate is the starting quota share; below it is replaced by the share
			// of the ceded limit in the base limit.
			dblQuotaShareRate = fhSectionDto.getReinsureRate();// 合约默认份额
			dblQuotaCommRate = fhTreatyDto.getCommRate();// 合约默认手续费率

			calculateBase = fhTreatyDto.getCalculateBase();
			// calculateBase equal to '0' selects the limit-capped branch working on the retention;
			// any other value works on the over-retention.
			if (calculateBase.equals("0")) {
				treatyCurrency = fhSectionDto.getCurrency();
				lowerLimitValue = fhSectionDto.getLowerLimitValue();
				limitValue = fhSectionDto.getLimitValue();
				// Section limits are converted into the unit's currency at the start-date rate and
				// rounded to two decimals.
				if (!treatyCurrency.equals(currency)) {
					exchRate = BLPubRateAction.getExchangeRate(dbManager,
							treatyCurrency, currency, prpTmainDto
									.getStartDate());
					lowerLimitValue = Double
							.parseDouble(idecimalFormat.format(lowerLimitValue
									* exchRate));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * exchRate));
				}

				// A positive lower limit acts as a threshold on the unit's amount; a lower limit
				// of zero disables it.
				if ((lowerLimitValue > 0.000000)
						&& (dblBaseAmount < lowerLimitValue)) {
					return;
				}

				double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				String coinsFlag = prpTmainDto.getCoinsFlag();
				// Any coins flag other than '0', including null, scales the section limit by the
				// treaty's coinsurance limit rate, e.g. 500 at 60 percent becomes 300.
				if (!"0".equals(coinsFlag)) {
					limitValue = (limitValue * coinsLimitRate) / 100;
				}
				// Cap example: retained limit 800, section limit 500, rate 30, base limit 1000.
				// Since 800 > 500 the ceded limit is 500 * 30 / 100 = 150 and the share 150 / 1000
				// * 100 = 15. Had the retained limit been 400, the ceded limit would be 400 * 30 /
				// 100 = 120 and the share 12.
				if (m_dblRetenLimitAmount > limitValue) {
					dblQuotaReLimitAmount = Double
							.parseDouble(idecimalFormat
									.format((limitValue * dblQuotaShareRate) / 100));
					dblQuotaShareRate = Double
							.parseDouble(idecimalFormatSix
									.format((dblQuotaReLimitAmount / dblBaseLimitAmount) * 100));
				} else {
					dblQuotaReLimitAmount = Double
							.parseDouble(idecimalFormat
									.format((m_dblRetenLimitAmount * dblQuotaShareRate) / 100));

				}
				// The share is recomputed from the ceded limit in both cases, so amount and
				// premium follow the limit ratio rather than the section rate.
				dblQuotaShareRate = Double
						.parseDouble(idecimalFormatSix
								.format((dblQuotaReLimitAmount / dblBaseLimitAmount) * 100));
				dblQuotaReAmount = Double.parseDouble(idecimalFormat
						.format((dblBaseAmount * dblQuotaShareRate) / 100));
				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format((dblBasePremium * dblQuotaShareRate) / 100));

				// First call only: the Much values are seeded from the current retention before
				// the first subtraction; later quota treaties keep subtracting from them.
				if (firstEnterQuotaShare == true) {
					m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount;
					m_dblMuchRetenAmount = m_dblRetenAmount;
					m_dblMuchRetenPremium = m_dblRetenPremium;
					m_dblMuchRetenShare = m_dblRetenShare;
					firstEnterQuotaShare = false;
				}
				// The m_dblReten values stay unchanged in this branch, so later handlers still see
				// the retention as it was before the quota cession.
				m_dblMuchRetenLimitAmount -= dblQuotaReLimitAmount;
				m_dblMuchRetenAmount -= dblQuotaReAmount;
				m_dblMuchRetenPremium -= dblQuotaRePremium;
				m_dblMuchRetenShare -= dblQuotaShareRate;
			} else {
				// An exactly zero over-retention limit means no excess-of-loss retention to share,
				// so nothing is written and the append pool is not touched.
				if (m_dblOverRetenLimitAmount == 0.000000) {
					return;
				}
				// Example: over-retention limit 400, amount 800, premium 20 and rate 25 give
				// 100.00, 200.00 and 5.00; with a base limit of 1000 the written share is 10.
				dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat
						.format((m_dblOverRetenLimitAmount * dblQuotaShareRate) / 100));
				dblQuotaReAmount = Double.parseDouble(idecimalFormat
						.format((m_dblOverRetenAmount * dblQuotaShareRate) / 100));
				dblQuotaRePremium = Double.parseDouble(idecimalFormat
						.format((m_dblOverRetenPremium * dblQuotaShareRate) / 100));
				dblQuotaShareRate = Double
						.parseDouble(idecimalFormatSix
								.format((dblQuotaReLimitAmount / dblBaseLimitAmount) * 100));

				// 剩余除差额分保以外溢额再保
				if (firstEnterQuotaShare == true) {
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
				// 溢额再保后剩余额自留，对余额没有影响
				m_dblRetenLimitAmount -= 0.000000;
				m_dblRetenAmount -= 0.000000;
				m_dblRetenPremium -= 0.000000;
				m_dblRetenShare -= 0.000000;
			}

			// 减剩余额再保分保剩余量
			m_dblAppendRetentionLimitAmount -= Str.round(dblQuotaReLimitAmount,
					2);
			m_dblAppendRetentionAmount -= Str.round(dblQuotaReAmount, 2);
			m_dblAppendRetentionPremium -= Str.round(dblQuotaRePremium, 2);
			m_dblAppendRetentionShare -= Str.round(dblQuotaShareRate, 6);

			// Commission uses the treaty's rate on the rounded ceded premium.
			dblQuotaCommission = Double.parseDouble(idecimalFormat
					.format((dblQuotaRePremium * dblQuotaCommRate) / 100));

			prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
			prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			prpTreinsShareDto.setSerialNo(serialNoShare++);
			prpTreinsShareDto.setReinsMode("2" + treatyType);
			prpTreinsShareDto.setTreatyNo(treatyNo);
			prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpTreinsShareDto.setSectionNo(sectionNo);
			prpTreinsShareDto.setShareRate(dblQuotaShareRate);
			prpTreinsShareDto.setCurrency(currency);
			prpTreinsShareDto.setAmount(dblQuotaReAmount);
			prpTreinsShareDto.setLimitAmount(dblQuotaReLimitAmount);
			prpTreinsShareDto.setPremium(dblQuotaRePremium);
			prpTreinsShareDto.setCommRate(dblQuotaCommRate);
			prpTreinsShareDto.setCommission(dblQuotaCommission);
			prpTreinsShareDto.setCurrencyFlag("0");
			prpTreinsShareDto.setRemarks("");
			prpTreinsShareDto.setFlag("00");

			prpTreinstrialDto
					.setProposalNo(prpTdangerUnitDto.getProposalNo());
			prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			prpTreinstrialDto.setSerialNo(serialNotrial++);
			prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
			prpTreinstrialDto.setReinsMode("2" + treatyType);
			prpTreinstrialDto.setTreatyNo(treatyNo);
			prpTreinstrialDto.setSectionNo(sectionNo);
			prpTreinstrialDto.setShareRate(dblQuotaShareRate);
			prpTreinstrialDto.setCurrency(currency);
			prpTreinstrialDto.setAmount(dblQuotaReAmount);
			prpTreinstrialDto.setLimitAmount(dblQuotaReLimitAmount);
			prpTreinstrialDto.setPremium(dblQuotaRePremium);
			prpTreinstrialDto.setCommission(dblQuotaCommission);
			prpTreinstrialDto.setFlag("00");

			// Trial row before share row, both through the caller's dbManager.
			dbPrpTreinstrial.insert(prpTreinstrialDto);
			dbPrpTreinsShare.insert(prpTreinsShareDto);
		}

	}

	/**
	 * Doubles every single quote so the value can sit inside a quoted literal of a condition
	 * string; a null input returns null, which string concatenation then prints as null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

    /**
     * 成数分保试算：计算危险单位在该合同下的分保保额、保费、手续费及比例，
     * 扣减自留并写入分保责任与试算记录
     * @param prpTmainDto PrpTmainDto
     * @param prpTdangerUnitDto PrpTdangerUnitDto
     * @param treatyNo String
     * @param treatyType String
     * @param dbManager DBManager
     * @throws Exception
     */
    public void QuotaShareFor1903(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
            String treatyType, DBManager dbManager) throws Exception {

        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;

        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

        FhTreatyDto fhTreatyDto = null;

        BLPubRateAction blPubRateAction = new BLPubRateAction();

        String strCondition = "";
        double dblQuotaReAmount = 0; // ★ 分保保额
        double dblQuotaRePremium = 0; // ★ 分保保费
        double dblQuotaShareRate = 0; // ★ 分保比例
        double dblQuotaCommRate = 0; // ★ 分保手续费比例
        double dblQuotaCommission = 0; // ★ 分保手续费

        String riskCode = ""; // ★ 险种代码
        String currency = ""; // ★ 保单币种
        double dblBaseRate = 0; // ★ 险种共保/危险单位比例
        double dblBaseAmount = 0; // ★ 险种共保/危险单位保额
        double dblBasePremium = 0; // ★ 险种共保/危险单位保费
        double lowerLimitValue = 0; // ★ 合同层级最低限额
        double limitValue = 0; // ★ 合同层级最高限额

        int itemCount = 0;

        double exchRate = 0; // 缓存结算汇率
        String itemKind = ""; // ★ 项目名称
        String exItemFlag = "";
        String sectionNo = "";
        String treatyCurrency = ""; // ★ 分合同币种
        String calculateBase = "";

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
        Collection prpTdangerCoinsDtoList = null; // 危险单位共保清单
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null; // 危险单位共保信息

        currency = prpTdangerUnitDto.getCurrency();

        // 同一个危险单位如果有共保的情况下，则需要将所有共保单位的保费，保额，比例全部累加作为该次分保
        // 计算基数求出来！
        // ====================================================================
        if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) {
            iterator = prpTdangerCoinsDtoList.iterator();
            while (iterator.hasNext()) {
                prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
                if (prpTdangerCoinsDto.getCoinsType().equals("1") || prpTdangerCoinsDto.getCoinsType().equals("2")) {
                    dblBaseRate = dblBaseRate + prpTdangerCoinsDto.getCoinsRate();
                    dblBaseAmount = dblBaseAmount + prpTdangerCoinsDto.getCoinsAmount();
                    // 扣除中介费再进行分保
                    dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium()
                            - prpTdangerCoinsDto.getMiddleCostFee();
                } else {
                    // 其他类型的共保不参与计算
                    // 為了避免多次計算自留部分的情況出現,則將分入的共保率過濾出來不參與分出分保的計算
                    continue;
                }
            }
        } else {
            // 如果危险单位根本没有共保，则直接按照100%进行计算！
            dblBaseRate = 100;
            // Base values of the unit at a base rate of 100, the premium net of its discount fee.
            dblBaseAmount = prpTdangerUnitDto.getAmount();
            // 扣除中介费再进行分保
            dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
        }

        // Treaty row for the commission rate and ref number.
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        // 风险单位该险种
        riskCode = prpTdangerUnitDto.getRiskCode();
        // 捆绑流水号
        itemKind = prpTdangerUnitDto.getItemKind();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        ArrayList collFhRiskDto = new ArrayList();
        strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''") + "' and RiskCode = '"
                + String.valueOf(riskCode).replace("'", "''") + "'";
        collFhRiskDto = (ArrayList) dbFhRisk.findByConditions(strCondition);
        // 确定分合同序号，取不到则不进行分保
        if (collFhRiskDto.size() > 0) {
            fhRiskDto = (FhRiskDto) collFhRiskDto.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            exItemFlag = prpTdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }

            if (exItemFlag.equals("0")) {
                return;// 无捆绑不是分保险种
            }

            // Section rate starts as the quota share; when the limit fee exceeds the section limit
            // it is recomputed from the ceded amount.
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            dblQuotaShareRate = fhSectionDto.getReinsureRate();
            dblQuotaCommRate = fhTreatyDto.getCommRate();

            // 计算基数为 0 时才在此按限额计算并扣除自留
            calculateBase = fhTreatyDto.getCalculateBase();
            // Only calculate base '0' computes amounts and lowers retention; any other value
            // writes the rows with zero amount and premium and the section's rate.
            if (calculateBase.equals("0")) {
                // 如果当前比例已经大于自留比例，则不需要考虑!!!
                if (dblQuotaShareRate > m_dblRetenShare) {
                    return;
                }

                treatyCurrency = fhSectionDto.getCurrency(); // 分合同币种
                lowerLimitValue = fhSectionDto.getLowerLimitValue();
                limitValue = fhSectionDto.getLimitValue();
                // Section limits are converted into the unit's currency at the start-date rate and
                // rounded to two decimals.
                if (!treatyCurrency.equals(currency)) {
                    // 折算本位币
                    exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpTmainDto
                            .getStartDate());
                    // 最低限额按照币种转化为本位币
                    lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));
                    // 最高限额按照币种转化为本位币
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                }

                // 如果危险单位保额小于最小限额，则不进行分保判断
                // 如果最低限额为 0 的时候，出单的时候根本不需要考虑！
                if ((lowerLimitValue > 0) && (dblBaseAmount < lowerLimitValue)) {
                    return;
                }
                // Proposal-level limit rows of type '04' and the item kinds are read; only the
                // first of each is used, and without both the method returns without rows.
                String proposalNo = String.valueOf(prpTmainDto.getProposalNo()).replace("'", "''");
                Collection prpTlimitDtoList = new DBPrpTlimit(dbManager).findByConditions("ProposalNo = '"
                        + proposalNo + "' And LimitType='04'");
                Collection prpTitemKindDtoList = new DBPrpTitemKind(dbManager).findByConditions("ProposalNo = '"
                        + proposalNo + "'");

                PrpTlimitDto prpTlimitDto;
                PrpTitemKindDto prpTitemKindDto;
                double limitFee = 0;
                double quantity = 0;

                if (prpTlimitDtoList == null || prpTitemKindDtoList == null || prpTlimitDtoList.size() <= 0
                        || prpTitemKindDtoList.size() <= 0) {
                    return;
                } else {
                    prpTlimitDto = (PrpTlimitDto) prpTlimitDtoList.iterator().next();
                    prpTitemKindDto = (PrpTitemKindDto) prpTitemKindDtoList.iterator().next();
                    // Example: a limit fee of 500 at base rate 100 is 500.00; with a section limit
                    // of 400, rate 30 and quantity 2 the ceded amount is 400 * 30 * 2 / 100 =
                    // 240.00, and against a base amount of 1000 the share becomes 24. At or below
                    // the section limit the fee itself is used and the section rate stays as the
                    // share.
                    limitFee = Double.parseDouble(idecimalFormat.format((prpTlimitDto.getLimitFee() * dblBaseRate) / 100));
                    quantity = prpTitemKindDto.getQuantity();
                    // 如果限额大于最高限额，则按最高限额计算并转换比例！
                    if (limitFee > limitValue) {
                        dblQuotaReAmount = Double.parseDouble(idecimalFormat.format((limitValue * dblQuotaShareRate
                                * quantity / 100)));

                        dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format((dblQuotaReAmount / dblBaseAmount) * 100));

                    } else {

                        dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(((limitFee * dblQuotaShareRate * quantity) / 100)));
                    }

                }

                // 分保保费
                dblQuotaRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * dblQuotaShareRate) / 100));

                // 每一次自留后都要进行相应的自留缺省值的扣除
                m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
                // Retained amount, premium and share drop by the quota part; the retained limit
                // and the Much and append pools are not touched by this method.
                m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
                m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
            }

            // 4、【本次分保手续费】= 计算基数(本次分保保费)*分保手续费比例/100
            dblQuotaCommission = Double.parseDouble(idecimalFormat.format((dblQuotaRePremium * dblQuotaCommRate) / 100));

            // 5、将分保算法生成的各组数据生成分保分出责任表和分出损益表
            // 生成分保分出责任
            prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            // These rows carry no limit amount; only amount, premium, share and commission are
            // set.
            prpTreinsShareDto.setSerialNo(serialNoShare++);
            prpTreinsShareDto.setReinsMode("2" + treatyType);
            prpTreinsShareDto.setTreatyNo(treatyNo);
            prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpTreinsShareDto.setSectionNo(sectionNo);
            prpTreinsShareDto.setShareRate(dblQuotaShareRate);
            prpTreinsShareDto.setCurrency(currency);
            prpTreinsShareDto.setAmount(dblQuotaReAmount);
            prpTreinsShareDto.setPremium(dblQuotaRePremium);
            prpTreinsShareDto.setCommRate(dblQuotaCommRate);
            prpTreinsShareDto.setCommission(dblQuotaCommission);
            prpTreinsShareDto.setCurrencyFlag("0");
            prpTreinsShareDto.setRemarks("");
            prpTreinsShareDto.setFlag("00");

            // 生成分保分出损益
            prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
            prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinstrialDto.setSerialNo(serialNotrial++);
            prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
            prpTreinstrialDto.setReinsMode("2" + treatyType);
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo(sectionNo);
            prpTreinstrialDto.setShareRate(dblQuotaShareRate);
            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblQuotaReAmount);
            prpTreinstrialDto.setPremium(dblQuotaRePremium);
            prpTreinstrialDto.setCommission(dblQuotaCommission);
            prpTreinstrialDto.setFlag("00");

            // Trial row before share row.
            dbPrpTreinstrial.insert(prpTreinstrialDto);
            dbPrpTreinsShare.insert(prpTreinsShareDto);
        }
    }

          
    /**
     * Excess-of-loss cession of the unit on the given treaty. The unit's retention value, in the
     * unit's currency, times the section's lines gives the layer, capped at the retained limit
     * minus the retention and raised by any accepted amount. The treaty's over-share rate of that
     * layer is booked with mode '2' plus the treaty type, the retention becomes the over-retention
     * for later quota and retention handlers, and the Much, add-over and append values are
     * updated. When the retained limit already fits within the retention, only the bookkeeping
     * changes and no row is written.
     */
    public void OverShare(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
                String treatyType, DBManager dbManager) throws Exception {
        //超赔分保

        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare=new DBPrpTreinsShare(dbManager);
        DBPrpTreinstrial dbPrpTreinstrial=new DBPrpTreinstrial(dbManager);
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
        BLPubRateAction blPubRateAction = new BLPubRateAction();
        FhTreatyDto fhTreatyDto = null;
        String strCondition="";       
        double dblAllOverReLimitAmount=0;
        double dblAllOverReAmount=0;
        double dblAllOverRePremium=0;
        double dblAllOverShareRate=0;
        double dblAllOverCommission=0;
        double dblOverReAmount=0;                // 分出责任金额
        double dblOverReLimitAmount=0;          //分出责任限额
        double dblOverRePremium=0;              //分出责任保费
        double dblOverShareRate=0;              //计入再保合约的份额
        double dblOverCommRate=0;               //超赔佣金比例
        double dblOverCommission=0;             //再保佣金

        double retentionValue=0;                //合约自留额金额
        String retCurrency="";                //合约自留额币别
        String riskCode="";                   //险种
        String currency="";                   //币别
        double dblBaseAmount=0;               //基础保险金额
        double dblBaseLimitAmount=0;              //基础责任限额
        double dblBasePremium=0;                  //基础保费
        double limitValue=0;                      //合约每险次限额
        double lines=0;                   //合约线数
        double coinsLimitRate=0;                //合约共保限额比例
        double partLimitRate=0;                 //合约份额限额比例
        double  inLimitRate=0;                  //分入限额比例
        int    itemCount=0;
        String itemKind="";               //险别
        String exItemFlag="";           //危险单位标志首位
        String sectionNo="";            //合约分部号   
        double dblOverRetenAmount=0;                    //超赔自留额 超赔留存
        double dblOverRetenLimitAmount=0;
        double dblOverRetenPremium=0;     
        double dblOverRetenShareRate=0;        //自留比例
        double overShareRate=0;           //超赔比例
        
        double treatyRetentionValue=0;        //超赔合约自留
        ArrayList currentList = new ArrayList();
        String proposalNo="";            //投保单号
        String strUwYear="";              //业务年度

        String treatyCurrency="";         //合约分部币种
        double exchRate=0;                //汇率

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction=new BLPrpTdangerCoinsAction();
        Collection prpTdangerCoinsDtoList=null;
        Iterator iterator=null;
        PrpTdangerCoinsDto prpTdangerCoinsDto=null;
        
        //--业务年度取保险起期的年份
        strUwYear=prpTmainDto.getStartDate().toString().substring(0,4);
        
        // Base values from the danger unit, the premium net of the discount fee.
        currency=prpTdangerUnitDto.getCurrency();
        dblBaseAmount=prpTdangerUnitDto.getAmount();
        dblBaseLimitAmount=prpTdangerUnitDto.getLimitAmount();
        dblBasePremium=prpTdangerUnitDto.getPremium()-prpTdangerUnitDto.getDisFee();
        retCurrency=prpTdangerUnitDto.getRetCurrency();
        retentionValue=prpTdangerUnitDto.getRetentionValue();
        proposalNo =prpTmainDto.getProposalNo();
        
        //--获取自留额币别及汇率
        if(retentionValue==0)      //自留额为0时按人民币
            retCurrency="CNY";
        // A zero retention value is treated as CNY before the currency check; a different unit
        // currency then converts it at the start-date rate, e.g. 100 at 7.1 becomes 710.00.
        if (!retCurrency.equals(currency)) {
            exchRate=blPubRateAction.getExchangeRate(dbManager,retCurrency,currency,prpTmainDto.getStartDate());   //自留额折算为危险单位币别
            retentionValue=Double.parseDouble(idecimalFormat.format(retentionValue*exchRate));
        }
        
        // Without a positive retention there is no layer to cede, so the method ends with no state
        // change.
        if (retentionValue<=0)   //自留额为0，不做超赔
            return;

        //--获取合约及合约分部
        fhTreatyDto =dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode=prpTdangerUnitDto.getRiskCode();
        itemKind=prpTdangerUnitDto.getItemKind();
        // Commission rate and over-share rate come from the treaty row; the over-share rate is the
        // percentage of the layer this treaty takes.
        dblOverCommRate=fhTreatyDto.getCommRate();  //超赔佣金比例
        overShareRate=fhTreatyDto.getOverShareRate();    //超赔比例
        DBFhExItemKind dbFhExItemKind =new DBFhExItemKind(dbManager);
        
        fhRiskDto=null;
        ArrayList oneFhRiskrecord=new ArrayList();
        // 单引号转义，防止条件拼接被注入
        strCondition="treatyNo ='"+(treatyNo == null ? null : treatyNo.replace("'", "''"))
                +"' and RiskCode = '"+(riskCode == null ? null : riskCode.replace("'", "''"))+"'";
        // First risk row for the treaty and risk code; without one the method returns.
        oneFhRiskrecord=(ArrayList )dbFhRisk.findByConditions(strCondition);  //查出合约下该险种的记录
        if (oneFhRiskrecord.size()>0){
            fhRiskDto=(FhRiskDto)oneFhRiskrecord.get(0);
            sectionNo=fhRiskDto.getSectionNo();
                exItemFlag=prpTdangerUnitDto.getFlag();
                // First character of the flag decides; a leading '0' returns before any state
                // change.
                if (exItemFlag.length()>0){
                    exItemFlag=exItemFlag.substring(0,1);
                }
                if( exItemFlag.equals("0") ){
                    return;
                }
                fhSectionDto=dbFhSection.findByPrimaryKey(treatyNo,sectionNo);
                treatyCurrency= fhSectionDto.getCurrency();   //合约分部币别
                limitValue=fhSectionDto.getLimitValue();               //合约每险次限额金额
                lines=fhSectionDto.getLines();                         //合约线数
                // Section limit is converted at the start-date rate; the layer itself is computed
                // from retention and lines.
                if (!treatyCurrency.equals(currency)) {
                    exchRate=blPubRateAction.getExchangeRate(dbManager,treatyCurrency,currency,prpTmainDto.getStartDate());   //限额折算为危险单位币别
                    limitValue=Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
                }
        }else{
                return ;
        }
        
        //--剩余限额不超过自留额时，不再分出，只记录自留
        if (m_dblRetenLimitAmount<=retentionValue){
            if (firstEnterOverShare){       //第一次进入超赔
                m_dblOverRetenLimitAmount=m_dblRetenLimitAmount;
                m_dblOverRetenAmount=m_dblRetenAmount;
                m_dblOverRetenPremium=m_dblRetenPremium;
                m_dblOverRetenShare=m_dblRetenShare;
                firstEnterOverShare =false;
            }
            //--记录 历次超赔后的自留额
            m_dblMuchOverRetenLimitAmount=m_dblOverRetenLimitAmount;
            m_dblMuchOverRetenAmount=m_dblOverRetenAmount;
            m_dblMuchOverRetenPremium=m_dblOverRetenPremium;
            m_dblMuchOverRetenShare=m_dblOverRetenShare;
            
            //--清空 剩余留存
            m_dblRetenLimitAmount=0;
            m_dblRetenAmount=0;
            m_dblRetenPremium=0;
            m_dblRetenShare=0;
            //--清空 历次超赔后剩余额
            m_dblMuchRetenLimitAmount=0;
            m_dblMuchRetenAmount=0;
            m_dblMuchRetenPremium=0;
            m_dblMuchRetenShare=0;
            
            return;
        }
        
        String coinsFlag = "";
        String shareHolderFlag = "";
        String businessFlag = "";
        coinsFlag = prpTmainDto.getCoinsFlag();
        shareHolderFlag = prpTmainDto.getShareHolderFlag();
        businessFlag = prpTmainDto.getBusinessFlag();
        partLimitRate = fhTreatyDto.getPartLimitRate();
        coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
        inLimitRate = fhTreatyDto.getInLimitRate();
        PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
        DBPrpTreinsCeded dbprpTreinsCeded = new DBPrpTreinsCeded(dbManager);
        // A ceded record for the proposal can raise the inbound limit rate to its offered line,
        // never lower it.
        prpTreinsCededDto = dbprpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());
        if(prpTreinsCededDto != null){
            double outShareRate = prpTreinsCededDto.getOfferedLine();
            //--分出记录的比例大于合约分入限额比例时，取较大者
            if(outShareRate > inLimitRate){
                inLimitRate = outShareRate;
            }
        }
        
        //--超赔分出限额 = 自留额 * 线数
        dblOverReLimitAmount=Double.parseDouble(idecimalFormat.format(retentionValue*lines));
        
        if (shareHolderFlag.equals("1")) {
            dblOverReAmount=Double.parseDouble(idecimalFormat.format(dblOverReAmount*partLimitRate/100));
            limitValue=Double.parseDouble(idecimalFormat.format(limitValue*partLimitRate /100));
            if (coinsFlag.equals("2")) {
            }
        } else if (!coinsFlag.equals("2") && coinsFlag.equals("1")) {
        }
        
        // Business flag '1' scales the section limit by the inbound limit rate.
        if (prpTmainDto.getBusinessFlag().equals("1")) { //--分入业务
            dblOverReAmount=Double.parseDouble(idecimalFormat.format(dblOverReAmount*inLimitRate/100));
            limitValue=Double.parseDouble(idecimalFormat.format(limitValue*inLimitRate/100));
        }
        
        //--分出限额不超过剩余限额减去自留额
        if (dblOverReLimitAmount>m_dblRetenLimitAmount-retentionValue){
            dblOverReLimitAmount=m_dblRetenLimitAmount-retentionValue;
        }
        
        //--记录 分保前留存
        m_dblMuchRetenLimitAmount=m_dblRetenLimitAmount;
        m_dblMuchRetenAmount=m_dblRetenAmount;
        m_dblMuchRetenPremium=m_dblRetenPremium;
        m_dblMuchRetenShare=m_dblRetenShare;
        
   		double acceptanceAmount = 0;
   		String rationType = "";
   		boolean acceptFlag = false;
    	//--接受业务需把接受的分出限额加进去
		if ("11".equals(prpTdangerUnitDto.getAcceptanceFlag()) || "10".equals(prpTdangerUnitDto.getAcceptanceFlag())){
			DBFeoAcceptDangerUnit dbFeoAcceptDangerUnit = new DBFeoAcceptDangerUnit(dbManager);
			FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = dbFeoAcceptDangerUnit.findByPrimaryKey("T",prpTdangerUnitDto.getProposalNo(),prpTdangerUnitDto.getDangerNo(),treatyNo);
			if (feoAcceptDangerUnitDto != null) {
				acceptFlag = true;
				acceptanceAmount = feoAcceptDangerUnitDto.getAcceptanceAmount();
				// The accepted amount is added after the cap above, so the total ceded can
				// exceed the remaining limit minus the retention.
				dblOverReLimitAmount += acceptanceAmount;
				rationType = feoAcceptDangerUnitDto.getRationType();
			}
		}		
		
        dblAllOverReLimitAmount=dblOverReLimitAmount;
        // Share of the layer in the base limit, e.g. 350 / 1000 * 100 = 35; amount and premium
        // follow that share, and the amount is not rounded here.
        dblAllOverShareRate=Double.parseDouble(idecimalFormatSix.format(dblAllOverReLimitAmount/dblBaseLimitAmount*100));  //保留6位小数
        dblAllOverRePremium= Double.parseDouble(idecimalFormat.format(dblBasePremium*dblAllOverShareRate/100));       // 分出责任保费
        dblAllOverReAmount= dblBaseAmount*dblAllOverShareRate/100;   // 分出责任金额
        dblAllOverCommission= Double.parseDouble(idecimalFormat.format(dblAllOverRePremium*dblOverCommRate/100));    // 再保佣金
        
        //--记录 本次超赔分出总额
        m_dblMuchAllOverReLimitAmount=dblAllOverReLimitAmount;
        m_dblMuchAllOverReAmount=dblAllOverReAmount;
        m_dblMuchAllOverRePremium=dblAllOverRePremium;
        m_dblMuchAllOverShareRate=dblAllOverShareRate;

        
        //--超赔份额 = 超赔比例 * 分出总额
        dblOverReLimitAmount=dblOverReLimitAmount*overShareRate/100;
        dblOverShareRate=dblAllOverShareRate*overShareRate/100;
        dblOverRePremium=dblAllOverRePremium*overShareRate/100;
        dblOverReAmount=dblAllOverReAmount*overShareRate/100;
        dblOverCommission=Double.parseDouble(idecimalFormat.format(dblOverRePremium*dblOverCommRate/100));    // 再保佣金
        
        //--dblOverRetenShareRate：自留额占基础责任限额的百分比
        dblOverRetenShareRate=Double.parseDouble(idecimalFormatSix.format((retentionValue/dblBaseLimitAmount*100)));//保留6位小数
        
        dblOverRetenLimitAmount=retentionValue;      //合约自留额金额
        dblOverRetenAmount=Double.parseDouble(idecimalFormat.format(dblBaseAmount*dblOverRetenShareRate/100));
        dblOverRetenPremium=Double.parseDouble(idecimalFormat.format(dblBasePremium*dblOverRetenShareRate/100));
        
        // Add-over totals grow by the treaty part rounded to six decimals; appendRetention reads
        // the share total.
        m_dblAddOverReLimitAmount= m_dblAddOverReLimitAmount+ Str.round(dblOverReLimitAmount,6);
        m_dblAddOverReAmount= m_dblAddOverReAmount+Str.round(dblOverReAmount,6);
        m_dblAddOverRePremium=m_dblAddOverRePremium+Str.round(dblOverRePremium,6);
        m_dblAddOverShareRate=m_dblAddOverShareRate+Str.round(dblOverShareRate,6);
        
        //--记录 分保后自留额
        m_dblOverRetenLimitAmount=dblOverRetenLimitAmount;
        m_dblOverRetenAmount=dblOverRetenAmount;
        m_dblOverRetenPremium=dblOverRetenPremium;
        m_dblOverRetenShare=dblOverRetenShareRate;
        
        //--记录 历次超赔后的自留额
        m_dblMuchOverRetenLimitAmount=m_dblOverRetenLimitAmount;
        m_dblMuchOverRetenAmount=m_dblOverRetenAmount;
        m_dblMuchOverRetenPremium=m_dblOverRetenPremium;
        m_dblMuchOverRetenShare=m_dblOverRetenShare;
        
        // The append pool loses only the treaty part, not the whole layer.
        m_dblAppendRetentionLimitAmount=m_dblAppendRetentionLimitAmount - Str.round(dblOverReLimitAmount,2);
        m_dblAppendRetentionAmount= m_dblAppendRetentionAmount -Str.round(dblOverReAmount,2);
        m_dblAppendRetentionPremium= m_dblAppendRetentionPremium  -Str.round(dblOverRePremium,2);
        m_dblAppendRetentionShare=m_dblAppendRetentionShare-Str.round(dblOverShareRate,6);
        
        //--添加分保责任明细(PrpTreinsShare)
            prpTreinsShareDto = new PrpTreinsShareDto();
            prpTreinsShareDto.setProposalNo(proposalNo);
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinsShareDto.setSerialNo(serialNoShare++);
            prpTreinsShareDto.setReinsMode("2"+ treatyType );  //--超赔
            prpTreinsShareDto.setTreatyNo(treatyNo);
            prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpTreinsShareDto.setSectionNo(sectionNo);       //合约分部号
            prpTreinsShareDto.setShareRate(dblOverShareRate);
            prpTreinsShareDto.setCurrency(currency);
            prpTreinsShareDto.setAmount(dblOverReAmount);
            prpTreinsShareDto.setLimitAmount(dblOverReLimitAmount);
            prpTreinsShareDto.setPremium(dblOverRePremium);
            prpTreinsShareDto.setCommRate(dblOverCommRate);
            prpTreinsShareDto.setCommission(dblOverCommission);
            prpTreinsShareDto.setCurrencyFlag("0");
            prpTreinsShareDto.setRemarks("");
            // The accepted amount is booked at the treaty's over-share rate, e.g. 50 at 60 percent
            // is 30.
            prpTreinsShareDto.setAcceptanceAmount(acceptanceAmount*overShareRate/100);
            if (!acceptFlag) {
            	prpTreinsShareDto.setFlag("00");
            } else {
                // Ration type 'L' marks the row '11', any other accepted row '10', and rows
                // without an accepted unit '00'.
                if (rationType.equals("L")) {
                	prpTreinsShareDto.setFlag("11");
                } else {
                	prpTreinsShareDto.setFlag("10");//接受业务
                }
            }
        
            //--添加分保试算信息(PrpTReInstrial)
            prpTreinstrialDto = new PrpTreinstrialDto();
            prpTreinstrialDto.setProposalNo(proposalNo);
            prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinstrialDto.setSerialNo(serialNotrial++);
            prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
            prpTreinstrialDto.setReinsMode("2"+ treatyType );  //--超赔
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo(sectionNo);            //合约分部号
            prpTreinstrialDto.setShareRate(dblOverShareRate);
            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblOverReAmount);
            prpTreinstrialDto.setLimitAmount(dblOverReLimitAmount);
            prpTreinstrialDto.setPremium(dblOverRePremium);
            prpTreinstrialDto.setCommission(dblOverCommission);
            prpTreinstrialDto.setAcceptanceAmount(acceptanceAmount*overShareRate/100);
            if (!acceptFlag){
            	prpTreinstrialDto.setFlag("00");
            } else {
                if (rationType.equals("L")) {
                	prpTreinstrialDto.setFlag("11");
                } else {
                	prpTreinstrialDto.setFlag("10");//接受业务
                }
            }
            // The trial row is inserted before the share row, both through the caller's dbManager.
            // If an insert throws, the m_ fields keep the values they had before these inserts.
            dbPrpTreinstrial.insert(prpTreinstrialDto);
            dbPrpTreinsShare.insert(prpTreinsShareDto);

            //分保后，从留存中减去本次分出额及自留额
            m_dblMuchRetenLimitAmount=m_dblMuchRetenLimitAmount-dblAllOverReLimitAmount-dblOverRetenLimitAmount;
            m_dblMuchRetenAmount=m_dblMuchRetenAmount-dblAllOverReAmount-dblOverRetenAmount;
            m_dblMuchRetenPremium=m_dblMuchRetenPremium-dblAllOverRePremium-dblOverRetenPremium;
            m_dblMuchRetenShare=m_dblMuchRetenShare-dblAllOverShareRate-dblOverRetenShareRate;

    }

	/**
	 * 预约分保信息
	 */
	public void openCover(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		// Open-cover cession: the part of the retained amount between the section's lower and
		// upper limits is ceded, with its share taken against the base amount. Rows carry mode '2'
		// plus the treaty type and no limit amount, and the retained amount, premium and share
		// drop by the ceded part.
		String riskCode = ""; // 险种代码
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager); // 临分险别明细表
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager); // 险别分项预算表

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;

		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto(); // 险别分项预算表
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto(); // 临分险别明细表
		BLPubRateAction blPubRateAction = new BLPubRateAction(); // 汇率计算类
		FhTreatyDto fhTreatyDto = null;
		String strCondition = ""; // Find语句的条件
		double dblOperCoverReAmount = 0; // 分出金额
		double dblOperCoverRePremium = 0; // 分出保费
		double dblOperCoverShareRate = 0; // 分出份额
		double dblOperCoverCommRate = 0; // 分出手续费比例
		double dblOperCoverCommission = 0; // 分出手续费
		String currency = ""; // 币种
		double dblBaseAmount = 0; // 保额基础
		double dblBasePremium = 0; // 保费基础
		double lowerLimitValue = 0; // 限额下限
		double limitValue = 0; // 限额上限
		double exchRate = 0; // 汇率
		String treatyCurrency = ""; // 条约币种
		int itemCount = 0;
		String itemKind = ""; // 险别
		String exItemFlag = "";
		String sectionNo = "";
		BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;
		currency = prpTdangerUnitDto.getCurrency();

		// 如果存在共保，则将保额、保费调整预算
		if (prpTdangerCoinsDtoList != null
				&& prpTdangerCoinsDtoList.size() > 0) {
			iterator = prpTdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
				if (!(prpTdangerCoinsDto.getCoinsType().equals("1") || prpTdangerCoinsDto
						.getCoinsType().equals("2")))
					continue;

				dblBaseAmount = dblBaseAmount
						+ prpTdangerCoinsDto.getCoinsAmount();
				dblBasePremium = dblBasePremium
						+ prpTdangerCoinsDto.getCoinsPremium()
						- prpTdangerCoinsDto.getMiddleCostFee();
			}
		}
		// 如果不存在共保，则按原保额保费预算
		else {
			// Base values from the danger unit, the premium net of the discount fee.
			dblBaseAmount = prpTdangerUnitDto.getAmount();
			dblBasePremium = (prpTdangerUnitDto.getPremium() - prpTdangerUnitDto
					.getDisFee());
		}

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		riskCode = prpTdangerUnitDto.getRiskCode();
		itemKind = prpTdangerUnitDto.getItemKind();
		DBFhExItemKind dbFhItemKind = new DBFhExItemKind(dbManager);

		ArrayList al_RiskCode = new ArrayList();

		// 条件值中的单引号转义后再拼入查询条件
		strCondition = "treatyNo ='"
				+ (treatyNo == null ? null : treatyNo.replace("'", "''"))
				+ "' and RiskCode = '"
				+ (riskCode == null ? null : riskCode.replace("'", "''"))
				+ "'";
		al_RiskCode = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (al_RiskCode.size() > 0) {
			fhRiskDto = (FhRiskDto) al_RiskCode.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpTdangerUnitDto.getFlag();
			if ((exItemFlag.length()) > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			// 标志首位为0时不分保，直接return
			if (exItemFlag.equals("0")) {
				return;
			}

			dblOperCoverCommRate = fhTreatyDto.getCommRate(); // 分出手续费比例

			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			treatyCurrency = fhSectionDto.getCurrency();
			lowerLimitValue = fhSectionDto.getLowerLimitValue();
			limitValue = fhSectionDto.getLimitValue();

			// Section limits are converted into the unit's currency at the start-date rate and
			// rounded to two decimals.
			if (!treatyCurrency.equals(currency)) {
				// 汇率计算，条约币种转为风险单位币种
				exchRate = blPubRateAction.getExchangeRate(dbManager,
						treatyCurrency, currency, prpTmainDto.getStartDate());
				// 限额信息转换
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue
						* exchRate));
				// 限额信息转换
				lowerLimitValue = Double.parseDouble(idecimalFormat
						.format(lowerLimitValue * exchRate));
			}

			// A positive lower limit acts as a threshold on the base amount; a lower limit of zero
			// disables it.
			if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {
				return;// 保额小于限额下限不进行分保，直接return
			}

			// A retained amount at or below the lower limit leaves nothing in the band, so nothing
			// is written.
			if (m_dblRetenAmount <= lowerLimitValue) { // 剩余的可分保额不大于限额下限
														// 不进行分保，直接return
				return;
			}

			// Band example: retained 1000, lower limit 200, upper limit 700. The excess over the
			// lower limit is 800, capped at 700 - 200 = 500; with a base amount of 2000 the share
			// is 25 and the premium is a quarter of the net premium.
			dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue;
			if (dblOperCoverReAmount > (limitValue - lowerLimitValue)) {
				dblOperCoverReAmount = limitValue - lowerLimitValue;
			}
			dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix
					.format(dblOperCoverReAmount / dblBaseAmount * 100));
			dblOperCoverRePremium = Double.parseDouble(idecimalFormat
					.format(dblBasePremium * dblOperCoverShareRate / 100));

			dblOperCoverCommission = Double.parseDouble(idecimalFormat
					.format(dblOperCoverRePremium * dblOperCoverCommRate / 100));

			// 保存到数据库
			// open险种临分明细表 PrpTreinsShare
			prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo()); // 投保单号

			prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo()); // 风险单位号

			prpTreinsShareDto.setSerialNo(serialNoShare++); // 顺序号
			// 再保方式 为OPEN COVER 的值;
			prpTreinsShareDto.setReinsMode("2" + treatyType);
			prpTreinsShareDto.setTreatyNo(treatyNo); // 合同号

			prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 编号
			prpTreinsShareDto.setSectionNo(sectionNo); // 分项号
			prpTreinsShareDto.setShareRate(dblOperCoverShareRate); // 分出比例
			prpTreinsShareDto.setCurrency(currency); // 币种

			prpTreinsShareDto.setAmount(dblOperCoverReAmount); // 保额

			prpTreinsShareDto.setPremium(dblOperCoverRePremium); // 保费
			prpTreinsShareDto.setCommRate(dblOperCoverCommRate); // 佣金比例
			prpTreinsShareDto.setCommission(dblOperCoverCommission);
			prpTreinsShareDto.setCurrencyFlag("0"); // 币种标志
			prpTreinsShareDto.setRemarks(""); // 备注
			prpTreinsShareDto.setFlag("00"); // 标志

			// open险别分项预算表 PrpTreinstrial
			prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
			prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo()); // 风险单位号
			prpTreinstrialDto.setSerialNo(serialNotrial++); // 序号
			prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc()); // DangerDesc标的说明
			prpTreinstrialDto.setReinsMode("2" + treatyType); // 再保方式
			prpTreinstrialDto.setTreatyNo(treatyNo); // 合同号
			prpTreinstrialDto.setSectionNo(sectionNo); // 分项号
			prpTreinstrialDto.setShareRate(dblOperCoverShareRate); // 分出比例
			prpTreinstrialDto.setCurrency(currency); // 币种
			prpTreinstrialDto.setAmount(dblOperCoverReAmount); // 分出保额
			prpTreinstrialDto.setPremium(dblOperCoverRePremium); // 分出保费
			prpTreinstrialDto.setCommission(dblOperCoverCommission);

			prpTreinstrialDto.setFlag("00"); // 标志
			// 插入数据表
			dbPrpTreinsShare.insert(prpTreinsShareDto);
			dbPrpTreinstrial.insert(prpTreinstrialDto);

			// 分保后自留额、自留保费和自留比例的变化
			m_dblRetenAmount = m_dblRetenAmount - dblOperCoverReAmount;
			// Retention drops by the ceded band; the retained limit and the Much and append pools
			// are left as they were.
			m_dblRetenPremium = m_dblRetenPremium - dblOperCoverRePremium;
			m_dblRetenShare = m_dblRetenShare - dblOperCoverShareRate;

			// Debug traces only; each is guarded so nothing is built when debug logging is off.
			if (BLReinsDutyTrialMuchAction.logger.isDebugEnabled()) {
				BLReinsDutyTrialMuchAction.logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 "
						+ "dblOperCoverShareRate = "
						+ dblOperCoverShareRate);
			}
			if (BLReinsDutyTrialMuchAction.logger.isDebugEnabled()) {
				BLReinsDutyTrialMuchAction.logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 "
						+ "dblOperCoverReAmount = "
						+ dblOperCoverReAmount);
			}
			if (BLReinsDutyTrialMuchAction.logger.isDebugEnabled()) {
				BLReinsDutyTrialMuchAction.logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 "
						+ "dblOperCoverRePremium = "
						+ dblOperCoverRePremium);
			}
			if (BLReinsDutyTrialMuchAction.logger.isDebugEnabled()) {
				BLReinsDutyTrialMuchAction.logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 "
						+ "m_dblRetenShare = " + m_dblRetenShare);
			}
			if (BLReinsDutyTrialMuchAction.logger.isDebugEnabled()) {
				BLReinsDutyTrialMuchAction.logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 "
						+ "m_dblRetenAmount = "
						+ m_dblRetenAmount);
			}
			if (BLReinsDutyTrialMuchAction.logger.isDebugEnabled()) {
				BLReinsDutyTrialMuchAction.logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 "
						+ "m_dblRetenPremium = "
						+ m_dblRetenPremium);
			}
		}

	}

	/**
	 * 临分处理：按询价单的临分比例生成分保试算记录及各分入人的分保记录
	 * 
	 * @param prpTmainDto
	 *            PrpTmainDto
	 * @param prpTdangerUnitDto
	 *            PrpTdangerUnitDto
	 * @param treatyNo
	 *            String
	 * @param treatyType
	 *            String
	 * @param dbManager
	 *            DBManager
	 * @throws Exception
	 */
	public void Facultative(PrpTmainDto prpTmainDto,
			PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		// 用于生成账单所需变量

		// 临分代码
		String fhReinsCode = "";

		// 临分代码英文名称
		String fhReinsName = "";

		// 临分责任限额
		double dblFacReLimitAmount = 0;

		// 临分保额
		double dblFacReAmount = 0;

		// 临分保费
		double dblFacRePremium = 0;

		// 临分比例
		double dblFacShareRate = 0;

		// 临分手续费(对分入人)
		double dblFacCommission = 0;

		// 计算再保账单需要的变量
		// 保单号
		String proposalNo = "";

		// 是否临分(1-是，0-否)
		String facFlag = "";

		// 临分比例
		double facShare = 0;

		// 合约分保币别
		String currency = "";

		// 原币责任限额
		double dblBaseLimitAmount = 0;

		// 原币保额
		double dblBaseAmount = 0;

		// 原币保费
		double dblBasePremium = 0;

		// 再保受托保费手续费
		double dblCommissionReceiver = 0;

		// 再保受托保额
		double dblReAmountReceiver = 0;

		// 再保受托责任限额
		double dblReLimitAmountReceiver = 0;

		// 再保受托保费
		double dblRePremiumReceiver = 0;

		// 分保比例
		double reinsShareRate = 0;

		// 手续费率
		double reinsCommRate = 0;

		// 营业费率
		double taxRate = 0;

		// 其它税率
		double othRate = 0;

		// 折标系数转换处理
		// 保单折标系数
		double disFeeRate = 0;

		// 特殊币种分保金额
		// 特殊币种（列表）
		String sCurrency = "";

		// 特殊币种（列表）
		double sLimitAmount = 0;

		// 特殊币种（列表）
		double sAmount = 0;

		// 特殊币种（列表）
		double sPremium = 0;

		// 关键字
		int dangerNo = 0;

		// 是否存在分保流程记录
		ArrayList lstDept = new ArrayList();

		// 分保要因号
		String enquiryNo = "";

		// Facultative share from the enquiry: the enquiry's share is written as one trial row, and
		// each receiver of the enquiry gets share rows computed from its own share rate. Receivers
		// in the unit's currency use the unit's base values; receivers flagged for special
		// currency get one row per currency total of the unit.
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);

		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);

		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();

		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

		DBPrpTdangerTot dbPrpTdangerTot = new DBPrpTdangerTot(dbManager);

		PrpTdangerTotDto prpTdangerTotDto = new PrpTdangerTotDto();

		// 用于保存FeoReinsReceive信息
		FeoReinsReceiveDto feoReinsReceiveDto = null;
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);

		new BLPubRateAction();

		// 转换汇率
		double exchRate = 0;

		// 查询FEOENQUIRY的条件
		String strCondition = "";

		proposalNo = prpTmainDto.getProposalNo();
		// 生成账单需要的变量

		BLPrpTdangerCoinsAction dLPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;

		PrpTdangerCoinsDto prpTdangerCoinsDto = null;

		// Base values from the danger unit, the premium net of the discount fee; disFeeRate is the
		// proposal's rate applied to the currency totals further down.
		currency = prpTdangerUnitDto.getCurrency();
		dblBaseAmount = prpTdangerUnitDto.getAmount();
		dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
		dblBasePremium = prpTdangerUnitDto.getPremium()
				- prpTdangerUnitDto.getDisFee();
		dangerNo = prpTdangerUnitDto.getDangerNo();
		disFeeRate = prpTmainDto.getDisRate1();

		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);

		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();

		// 查询条件
		strCondition = " ProposalNo = '" + quoteLiteral(proposalNo) + "'";
		// The first enquiry with VerifyFlag other than '5', type 'T' or 'P' and the unit's danger
		// number is used; dangerNo is compared as a quoted literal.
		strCondition += " And VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='"
				+ dangerNo + "'";

		lstDept = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);

		if (lstDept.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) lstDept.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			facFlag = feoEnquiryDto.getFacFlag();

			// Only a FacFlag of '1' books anything; any other value, or no enquiry, leaves the
			// state untouched.
			if (facFlag.equals("1")) {
				facShare = feoEnquiryDto.getFacShare();
				dblFacShareRate = facShare;

				// Example: base limit 1000, amount 2000 and net premium 80 at a share of 30 give
				// 300.00, 600.00 and 24.00.
				dblFacReLimitAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseLimitAmount * facShare / 100));
				dblFacReAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseAmount * facShare / 100));
				dblFacRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * facShare / 100));

				prpTreinstrialDto.setProposalNo(proposalNo);
				prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
				prpTreinstrialDto.setSerialNo(serialNotrial++);
				prpTreinstrialDto
						.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
				// Mode prefix '3' marks the rows written by this handler.
				prpTreinstrialDto.setReinsMode("3" + treatyType);
				prpTreinstrialDto.setTreatyNo(treatyNo);
				prpTreinstrialDto.setShareRate(dblFacShareRate);

				// 再保账单投保币别。
				prpTreinstrialDto.setCurrency(currency);

				// 临分保额
				prpTreinstrialDto.setAmount(dblFacReAmount);

				// 临分限额
				prpTreinstrialDto.setLimitAmount(dblFacReLimitAmount);

				// 临分保费
				prpTreinstrialDto.setPremium(dblFacRePremium);

				prpTreinstrialDto.setFlag("00");

				// ///////////////////////////////添加保单至临分前分保剩余保额/////////////////////////////////////////////
				m_dblMuchRetenLimitAmount -= dblFacReLimitAmount;
				m_dblMuchRetenAmount -= dblFacReAmount;
				m_dblMuchRetenPremium -= dblFacRePremium;
				m_dblMuchRetenShare -= dblFacShareRate;

				// ///////////////////////////////设置分摊保费/保额后剩余的保费/保额/////////////////
				m_dblAppendRetentionLimitAmount -= Str.round(dblFacReLimitAmount,
						2);
				m_dblAppendRetentionAmount -= Str.round(dblFacReAmount, 2);
				m_dblAppendRetentionPremium -= Str.round(dblFacRePremium, 2);
				m_dblAppendRetentionShare -= Str.round(dblFacShareRate, 6);

				/**
				 * 先按原币（CurrencyFlag为0）的分入人计算分保金额，
				 * 再按特殊币种（CurrencyFlag为1）的分入人计算分保金额
				 **/
				strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "'";
				// Receivers with FacFlag '0' and CurrencyFlag '0' are computed in the unit's
				// currency.
				strCondition += " And FacFlag = '0'";
				strCondition += " And CurrencyFlag ='0' ";

				// 查询原币分入人
				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);

				feoReinsReceiveDto = new FeoReinsReceiveDto();

				dblCommissionReceiver = 0; // 手续费分保金额(按特定人)
				dblReAmountReceiver = 0; // 分保保额(按特定人)
				dblReLimitAmountReceiver = 0; // 责任分保保额(按特定人)
				dblRePremiumReceiver = 0; // 保费分保保额(按特定人)
				reinsShareRate = 0; // 分保比例
				reinsCommRate = 0; // 手续费比例
				taxRate = 0; // 营业费率
				othRate = 0; // 其它税率
				// Each receiver's share applies to the whole base, not to the facultative part,
				// e.g. share 10 on a net premium of 1000 gives 100.00, and a commission rate of 20
				// gives 20.00.
				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);

					// 分保比例
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					// 手续费率
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					// 营业费率
					taxRate = feoReinsReceiveDto.getTaxRate();
					// 其它税率
					othRate = feoReinsReceiveDto.getOthRate();

					// 对特定人按分保比例计分保金额,币别为原币
					dblReLimitAmountReceiver = Double
							.parseDouble(idecimalFormat
									.format((dblBaseLimitAmount
											* reinsShareRate / 100)));
					dblReAmountReceiver = Double.parseDouble(idecimalFormat
							.format(((dblBaseAmount) * reinsShareRate / 100)));
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat
							.format(((dblBasePremium) * reinsShareRate / 100)));
					dblCommissionReceiver = Double.parseDouble(idecimalFormat
							.format(dblRePremiumReceiver * reinsCommRate / 100));

					// A new share DTO per receiver; the rows are collected and inserted together
					// after the trial row.
					prpTreinsShareDto = new PrpTreinsShareDto();
					prpTreinsShareDto.setProposalNo(proposalNo);
					prpTreinsShareDto.setDangerNo(prpTdangerUnitDto
							.getDangerNo());
					// PrpTreinsShare的SerialNo
					prpTreinsShareDto.setSerialNo(serialNoShare++);
					prpTreinsShareDto.setReinsMode("3" + treatyType);
					prpTreinsShareDto.setTreatyNo(treatyNo);
					prpTreinsShareDto.setRefNo("");
					prpTreinsShareDto.setSectionNo("");
					// 再保公司序号
					prpTreinsShareDto.setReinsNo(feoReinsReceiveDto
							.getSerialNo());
					// 再保类型
					prpTreinsShareDto.setReinsType(feoReinsReceiveDto
							.getReinsType());

					prpTreinsShareDto.setReinsCode(feoReinsReceiveDto
							.getReinsCode());
					prpTreinsShareDto.setReinsName(feoReinsReceiveDto
							.getReinsName());
					prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto
							.getFinalReinsCode());
					prpTreinsShareDto.setFReinsName(feoReinsReceiveDto
							.getFinalReinsName());
					// 分保比例
					prpTreinsShareDto.setShareRate(reinsShareRate);
					// 原币币别
					prpTreinsShareDto.setCurrency(currency);
					// 分保金额（按人）
					prpTreinsShareDto.setAmount(dblReAmountReceiver);
					// 分保责任限额（按人）
					prpTreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
					// 分保保费（按人）
					prpTreinsShareDto.setPremium(dblRePremiumReceiver);
					// 手续费率
					prpTreinsShareDto.setCommRate(reinsCommRate);
					// 手续费
					prpTreinsShareDto.setCommission(dblCommissionReceiver);
					// 营业费率
					prpTreinsShareDto.setTaxRate(feoReinsReceiveDto
							.getTaxRate());
					// 其它税费率
					prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
					// 临分标志
					prpTreinsShareDto.setFacFlag(feoReinsReceiveDto
							.getFacFlag());
					// 本位币摊回标志
					prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
							.getCurrencyFlag());

					prpTreinsShareDto.setRemarks("");
					prpTreinsShareDto.setFlag("00");

					// 计算摊分手续费总和
					dblFacCommission += dblCommissionReceiver;

					SpecialShareList.add(prpTreinsShareDto);
				}

				strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "'";
				strCondition += " And FacFlag = '0'";
				strCondition += " And CurrencyFlag ='1' ";

				// 查询特殊币种
				ArrayList dangerTotList = new ArrayList();
				reinsReceiverList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);

				dblCommissionReceiver = 0; // 手续费分保金额(按特定人)
				dblReLimitAmountReceiver = 0; // 责任分保保额(按特定人)
				dblReAmountReceiver = 0; // 分保保额(按特定人)
				dblRePremiumReceiver = 0; // 保费分保保额(按特定人)
				reinsShareRate = 0; // 分保比例
				reinsCommRate = 0; // 手续费比例
				taxRate = 0; // 营业费率
				othRate = 0; // 其它税率

				// Currency totals of the unit are read only when special-currency receivers exist.
				if (reinsReceiverList.size() > 0) {
					strCondition = " ProposalNo = '" + quoteLiteral(proposalNo) + "'";
					strCondition += " AND dangerNo = " + dangerNo;

					dangerTotList = (ArrayList) dbPrpTdangerTot
							.findByConditions(strCondition);
				}

				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);

					// 分保比例
					reinsShareRate = feoReinsReceiveDto.getShareRate();
					// 手续费率
					reinsCommRate = feoReinsReceiveDto.getCommRate();
					// 营业费率
					taxRate = feoReinsReceiveDto.getTaxRate();
					// 其它税率
					othRate = feoReinsReceiveDto.getOthRate();

					// One share row per receiver and currency total, so two receivers and three
					// totals give six rows.
					for (int j = 0; j < dangerTotList.size(); j++) {
						prpTdangerTotDto = (PrpTdangerTotDto) dangerTotList
								.get(j);

						sCurrency = prpTdangerTotDto.getSCurrency();
						sAmount = prpTdangerTotDto.getAmount();
						// The limit comes from the unit itself, not from the currency total, while
						// the premium is reduced by the proposal's rate, e.g. 500 at a rate of 10
						// gives 450.00.
						sLimitAmount = prpTdangerUnitDto.getLimitAmount();
						// 经过折标系数调整
						sPremium = Double.parseDouble(idecimalFormat
								.format((prpTdangerTotDto.getPremium()
										* (100 - disFeeRate) / 100)));

						// 不同币种，摊回比例计算取相应币别的摊回比例
						dblReLimitAmountReceiver = Double
								.parseDouble(idecimalFormat
										.format((sLimitAmount * reinsShareRate / 100)));
						dblReAmountReceiver = Double.parseDouble(idecimalFormat
								.format(((sAmount) * reinsShareRate / 100)));
						dblRePremiumReceiver = Double
								.parseDouble(idecimalFormat
										.format(((sPremium) * reinsShareRate / 100)));
						dblCommissionReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblRePremiumReceiver
												* reinsCommRate / 100));

						prpTreinsShareDto = new PrpTreinsShareDto();
						prpTreinsShareDto.setProposalNo(proposalNo);
						prpTreinsShareDto.setDangerNo(prpTdangerUnitDto
								.getDangerNo());
						prpTreinsShareDto.setSerialNo(serialNoShare++);
						prpTreinsShareDto.setReinsMode("3" + treatyType);
						prpTreinsShareDto.setTreatyNo(treatyNo);
						prpTreinsShareDto.setRefNo("");
						prpTreinsShareDto.setSectionNo("");
						prpTreinsShareDto.setReinsNo(feoReinsReceiveDto
								.getSerialNo());
						prpTreinsShareDto.setReinsType(feoReinsReceiveDto
								.getReinsType());
						prpTreinsShareDto.setReinsCode(feoReinsReceiveDto
								.getReinsCode());
						prpTreinsShareDto.setReinsName(feoReinsReceiveDto
								.getReinsName());
						prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto
								.getFinalReinsCode());
						prpTreinsShareDto.setFReinsName(feoReinsReceiveDto
								.getFinalReinsName());
						prpTreinsShareDto.setShareRate(reinsShareRate);
						prpTreinsShareDto.setCurrency(sCurrency);
						prpTreinsShareDto.setAmount(dblReAmountReceiver);
						prpTreinsShareDto
								.setLimitAmount(dblReLimitAmountReceiver);
						prpTreinsShareDto.setPremium(dblRePremiumReceiver);
						prpTreinsShareDto.setCommRate(reinsCommRate);
						prpTreinsShareDto.setCommission(dblCommissionReceiver);
						prpTreinsShareDto.setTaxRate(feoReinsReceiveDto
								.getTaxRate());
						prpTreinsShareDto.setOthRate(feoReinsReceiveDto
								.getOthRate());
						prpTreinsShareDto.setFacFlag(feoReinsReceiveDto
								.getFacFlag());
						prpTreinsShareDto
								.setCurrencyFlag(feoReinsReceiveDto
										.getCurrencyFlag());
						prpTreinsShareDto.setRemarks("");
						prpTreinsShareDto.setFlag("00");

						// 转换币种
						if (sCurrency.equals(currency)) {
							// Commission in another currency is converted to the unit's currency
							// at the start-date rate before it is summed for the trial row; the
							// share row keeps the unconverted value set above.
							dblFacCommission += dblCommissionReceiver;
						} else {
							exchRate = BLPubRateAction.getExchangeRate(dbManager,
									sCurrency, currency, prpTmainDto
											.getStartDate());
							dblCommissionReceiver = Double
									.parseDouble(idecimalFormat
											.format((dblCommissionReceiver * exchRate)));
							dblFacCommission += dblCommissionReceiver;
						}

						SpecialShareList.add(prpTreinsShareDto);
					}
				}

				// The trial row's commission is the sum over all receiver rows.
				prpTreinstrialDto.setCommission(dblFacCommission);

				// The trial row is inserted before the collected share rows.
				dbPrpTreinstrial.insert(prpTreinstrialDto);

				dbPrpTreinsShare.insertAll(SpecialShareList);
			}
		}
	}

  /**
   * Special facultative share driven by the enquiry's SpecialFacFlag and SpecialFacShare. It
   * mirrors Facultative, using receivers with FacFlag '1', reducing the Much values and the append
   * pool, and writing one trial row plus receiver share rows with mode '3' plus the treaty type.
   */
  public void SpecialShare(PrpTmainDto prpTmainDto,
      PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
      String treatyType, DBManager dbManager) throws Exception {
    String fhReinsCode = "";// 分码\
    String fhReinsName = "";// 分码名称\
    // 特约临分相关变量定义
    double dblSpecialReLimitAmount = 0; // 本次特约临分责任保障额度\
    double dblSpecialReAmount = 0; // 本次特约临分责任保额\
    double dblSpecialRePremium = 0; // 本次特约临分责任保费\
    double dblSpecialShareRate = 0;// 特约临分比例\
    double dblSpecialCommission = 0; // 特约临分为保险公司带来的佣金收入\
    String proposalNo = ""; // 投保单号\
    String specialFlag = ""; // 特约临分标志\
    double specialShare = 0; // 特约临分比例\
    String currency = ""; // 特约临分险种币别\
    double dblBaseLimitAmount = 0; // 特约临分基数保障额度\
    double dblBaseAmount = 0; // 特约临分基数保范围\
    double dblBasePremium = 0; // 特约临分基数保费\
    double dblCommissionReceiver = 0; // 特约临分分入人的佣金收入\
    double dblReLimitAmountReceiver = 0; // 分入人保障额度\
    double dblReAmountReceiver = 0; // 分入人保额\
    double dblRePremiumReceiver = 0; // 分入人保费\
    double reinsShareRate = 0; // 分入人分入比例\
    double reinsCommRate = 0; // 分入人分入佣金率\
    double taxRate = 0; // 分入人税率\
    double othRate = 0; // 分入人其他费用率\
    double disFeeRate = 0;// 折扣率\
    // 存放特约临分原币细节\
    String sCurrency = "";
    double sLimitAmount = 0;
    double sAmount = 0;
    double sPremium = 0;
    int dangerNo = 0;
    double exchRate = 0; // 汇率\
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
    // Base values from the danger unit, the premium net of the discount fee; disFeeRate adjusts
    // the currency totals below.
    proposalNo = prpTmainDto.getProposalNo();
    currency = prpTdangerUnitDto.getCurrency();
    dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
    dblBaseAmount = prpTdangerUnitDto.getAmount();
    dblBasePremium = prpTdangerUnitDto.getPremium()
        - prpTdangerUnitDto.getDisFee();
    dangerNo = prpTdangerUnitDto.getDangerNo();
    disFeeRate = prpTmainDto.getDisRate1();
    DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
    FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
    // 根据投保单号取得核保请示表中的临分任务信息\
    strCondition = " ProposalNo = '" + String.valueOf(proposalNo).replace("'", "''")
        + "' And VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='"
        + dangerNo + "'";
    if (logger.isDebugEnabled()) {
     logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
            + " - 特约临分 Step0 ");
    }
    // The first matching enquiry only; none, or a SpecialFacFlag other than '1', writes nothing.
    result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
    if (result.size() > 0) {
      // 取得核保请示信息\
      feoEnquiryDto = (FeoEnquiryDto) result.get(0);
      enquiryNo = feoEnquiryDto.getEnquiryNo();
      specialFlag = feoEnquiryDto.getSpecialFacFlag();
      if (specialFlag.equals("1")) {
        // 存在有特约\
        specialShare = feoEnquiryDto.getSpecialFacShare(); // 联动特约分保比例\
        if (logger.isDebugEnabled()) {
          logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约临分 Step1 ");
        }
        dblSpecialShareRate = specialShare;
        if (logger.isDebugEnabled()) {
          logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约临分 Step2 dblSpecialShareRate=" + dblSpecialShareRate
              + "m_dblRetenShare=" + m_dblRetenShare);
        }
        /**
                 * 根据特约基数、特约险种分保酬金获得 1、本次特约临分责任保障额度 2、本次特约临分责任保额 3、本次特约临分责任保费 4、自留保障额度
                 * 5、自留保额 6、自留保费 7、本次特约临分为保险公司带来的佣金收入
                 */
        dblSpecialReLimitAmount = Double.parseDouble(idecimalFormat
            .format(dblBaseLimitAmount * specialShare / 100)); // 本次特约临分责任保障额度\
        // Example: share 20 on an amount of 2000 gives 400.00; limit and premium use the same
        // share.
        dblSpecialReAmount = Double.parseDouble(idecimalFormat
            .format(dblBaseAmount * specialShare / 100)); // 本次特约临分责任保额\
        dblSpecialRePremium = Double.parseDouble(idecimalFormat
            .format(dblBasePremium * specialShare / 100)); // 本次特约临分责任保费\
        // 设定特约分保细节\
        prpTreinstrialDto.setProposalNo(proposalNo);
        prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
        prpTreinstrialDto.setSerialNo(serialNotrial++);
        prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
        prpTreinstrialDto.setReinsMode("3" + treatyType); // 分保类型：合同+特约\
        prpTreinstrialDto.setTreatyNo(treatyNo);
        prpTreinstrialDto.setShareRate(dblSpecialShareRate);
        prpTreinstrialDto.setCurrency(currency);
        prpTreinstrialDto.setAmount(dblSpecialReAmount);
        prpTreinstrialDto.setLimitAmount(dblSpecialReLimitAmount);
        prpTreinstrialDto.setPremium(dblSpecialRePremium);
        prpTreinstrialDto.setFlag("00");
        // 计算剩余责任分保信息，为分范畴处理收取待使用\
        m_dblMuchRetenLimitAmount = m_dblMuchRetenLimitAmount
            - dblSpecialReLimitAmount;
        // Much values lose the special part; the m_dblReten values printed in the debug traces
        // below are not changed by this method.
        m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblSpecialReAmount;
        m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblSpecialRePremium;
        m_dblMuchRetenShare = m_dblMuchRetenShare - dblSpecialShareRate;
        
        
        // The append pool drops by the special part, money rounded to two decimals and the share
        // to six.
        m_dblAppendRetentionLimitAmount =
        	m_dblAppendRetentionLimitAmount-
        	Str.round(dblSpecialReLimitAmount,2);
        m_dblAppendRetentionAmount =
        	m_dblAppendRetentionAmount - Str.round(dblSpecialReAmount,2);
        m_dblAppendRetentionPremium =
        	m_dblAppendRetentionPremium - Str.round(dblSpecialRePremium,2);
        m_dblAppendRetentionShare =
 	   	 //" 其它自留比例 = 其它自留比例-本次扣减总比例
          m_dblAppendRetentionShare - Str.round(dblSpecialShareRate,6);        
        // 汇总数据并保存特约分保的分入信息\
        // 取FeoRenisReceive中特约的本币分保清单\
        strCondition = " EnquiryNo = '" + String.valueOf(enquiryNo).replace("'", "''")
            + "' And FacFlag = '1' And CurrencyFlag ='0' ";
        ArrayList reinsReceiverList = new ArrayList();
        ArrayList SpecialShareList = new ArrayList();
        reinsReceiverList = (ArrayList) dbFeoReinsReceive
            .findByConditions(strCondition);
        FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
        // 初始化数据\
        dblCommissionReceiver = 0;
        dblReLimitAmountReceiver = 0;
        dblReAmountReceiver = 0; // 分入险别责任保关注\
        dblRePremiumReceiver = 0;
        reinsShareRate = 0;
        reinsCommRate = 0;
        taxRate = 0;
        othRate = 0;
        // Each receiver's share applies to the whole base, not to the special part, e.g. share 10
        // on a net premium of 1000 gives 100.00.
        for (int i = 0; i < reinsReceiverList.size(); i++) {
          feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
          reinsShareRate = feoReinsReceiveDto.getShareRate();
          reinsCommRate = feoReinsReceiveDto.getCommRate();
          taxRate = feoReinsReceiveDto.getTaxRate();
          othRate = feoReinsReceiveDto.getOthRate();
          dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat
              .format(dblBaseLimitAmount * reinsShareRate / 100)); // 分入险别分保保障额关注\
          dblReAmountReceiver = Double.parseDouble(idecimalFormat
              .format(dblBaseAmount * reinsShareRate / 100)); // 分入险别分保保额\
          dblRePremiumReceiver = Double.parseDouble(idecimalFormat
              .format(dblBasePremium * reinsShareRate / 100)); // 分入险别分保保费\
          dblCommissionReceiver = Double.parseDouble(idecimalFormat
              .format(dblRePremiumReceiver * reinsCommRate / 100)); // 分入险别佣金\
          // 保存分入细节\
          prpTreinsShareDto = new PrpTreinsShareDto();
          prpTreinsShareDto.setProposalNo(proposalNo);
          prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
          prpTreinsShareDto.setSerialNo(serialNoShare++);
          prpTreinsShareDto.setReinsMode("3" + treatyType); // 分保类型特约\
          prpTreinsShareDto.setTreatyNo(treatyNo);
          prpTreinsShareDto.setRefNo("");
          prpTreinsShareDto.setSectionNo("");
          prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
          prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo()); // 序号\
          prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
          prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
          prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto
              .getFinalReinsCode());
          prpTreinsShareDto.setFReinsName(feoReinsReceiveDto
              .getFinalReinsName());
          prpTreinsShareDto.setShareRate(reinsShareRate);
          prpTreinsShareDto.setCurrency(currency);
          prpTreinsShareDto.setAmount(dblReAmountReceiver);
          prpTreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
          prpTreinsShareDto.setPremium(dblRePremiumReceiver);
          prpTreinsShareDto.setCommRate(reinsCommRate);
          prpTreinsShareDto.setCommission(dblCommissionReceiver);
          prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
          prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
          prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
          prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
              .getCurrencyFlag());
          prpTreinsShareDto.setRemarks("");
          prpTreinsShareDto.setFlag("00");
          dblSpecialCommission = dblSpecialCommission + dblCommissionReceiver;
          if (logger.isDebugEnabled()) {
           logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
                + " - 折币 dblSpecialCommission = " + dblSpecialCommission);
          }
          SpecialShareList.add(prpTreinsShareDto);
        }
        // 取FeoRenisReceive中特约的原币分保清单\
        strCondition = " EnquiryNo = '" + String.valueOf(enquiryNo).replace("'", "''")
            + "' And FacFlag = '1' And CurrencyFlag ='1' ";
        ArrayList dangerTotList = new ArrayList();
        reinsReceiverList = new ArrayList();
        // 获取分入人清单\
        reinsReceiverList = (ArrayList) dbFeoReinsReceive
            .findByConditions(strCondition);
        // 计算原币分保的分入信息\
        // 初始化数据\
        dblCommissionReceiver = 0;
        dblReAmountReceiver = 0; // 分入险别责任保关注\
        dblRePremiumReceiver = 0; // 分入险别责任保保费\
        reinsShareRate = 0;
        reinsCommRate = 0; // 佣金率\
        taxRate = 0; // 税率\
        othRate = 0; // 其他费用率\
        // Currency totals are read only when special-currency receivers exist.
        if (reinsReceiverList.size() > 0) {
          strCondition = " ProposalNo = '" + String.valueOf(proposalNo).replace("'", "''")
              + "' AND dangerNo = " + dangerNo;
          dangerTotList = (ArrayList) dbPrpTdangerTot
              .findByConditions(strCondition);
        }
        for (int i = 0; i < reinsReceiverList.size(); i++) {
          feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
          // 设定分入人、分入比例、佣金率、税率等数据\
          reinsShareRate = feoReinsReceiveDto.getShareRate();
          reinsCommRate = feoReinsReceiveDto.getCommRate();
          if (logger.isDebugEnabled()) {
           logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
                + " - 特约原币 reinsCommRate = " + reinsCommRate);
          }
          taxRate = feoReinsReceiveDto.getTaxRate();
          othRate = feoReinsReceiveDto.getOthRate();
          // One row per receiver and currency total; the limit comes from the unit, and the
          // premium is reduced by the proposal's rate, e.g. 500 at 10 gives 450.00.
          for (int j = 0; j < dangerTotList.size(); j++) {
            prpTdangerTotDto = (PrpTdangerTotDto) dangerTotList.get(j);
            // 计算特约险种单分保原币分保额、保费\
            sCurrency = prpTdangerTotDto.getSCurrency();
            sAmount = prpTdangerTotDto.getAmount();
            sLimitAmount = prpTdangerUnitDto.getLimitAmount();
            sPremium = Double.parseDouble(idecimalFormat
                .format(prpTdangerTotDto.getPremium()
                    * (100 - disFeeRate) / 100));
            // 计算原币分保的保障额度、保额、保费\
            dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat
                .format(sLimitAmount * reinsShareRate / 100));
            dblReAmountReceiver = Double.parseDouble(idecimalFormat
                .format(sAmount * reinsShareRate / 100)); // 分入险别责任保关注\
            dblRePremiumReceiver = Double.parseDouble(idecimalFormat
                .format(sPremium * reinsShareRate / 100));
            dblCommissionReceiver = Double.parseDouble(idecimalFormat
                .format(dblRePremiumReceiver * reinsCommRate / 100));
            if (logger.isDebugEnabled()) {
             logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
                  + " - 特约原币 reinsShareRate = " + reinsShareRate);
            }
            if (logger.isDebugEnabled()) {
             logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
                  + " - 特约原币 sPremium = " + sPremium);
            }
            // 保存分入细节\
            prpTreinsShareDto = new PrpTreinsShareDto();
            prpTreinsShareDto.setProposalNo(proposalNo);
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinsShareDto.setSerialNo(serialNoShare++);
            prpTreinsShareDto.setReinsMode("3" + treatyType); // 分保类型特约\
            prpTreinsShareDto.setTreatyNo(treatyNo);
            prpTreinsShareDto.setRefNo("");
            prpTreinsShareDto.setSectionNo("");
            prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo()); // 序号\
            prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
            prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
            prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
            prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto
                .getFinalReinsCode());
            prpTreinsShareDto.setFReinsName(feoReinsReceiveDto
                .getFinalReinsName());
            prpTreinsShareDto.setShareRate(reinsShareRate);
            prpTreinsShareDto.setCurrency(sCurrency);
            prpTreinsShareDto.setAmount(dblReAmountReceiver);
            prpTreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
            prpTreinsShareDto.setPremium(dblRePremiumReceiver);
            prpTreinsShareDto.setCommRate(reinsCommRate);
            prpTreinsShareDto.setCommission(dblCommissionReceiver);
            prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
            prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
            prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
            prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
                .getCurrencyFlag());
            prpTreinsShareDto.setRemarks("");
            prpTreinsShareDto.setFlag("00");
            // Commission in another currency is converted at the start-date rate before summing;
            // the share row keeps the unconverted value.
            if (sCurrency.equals(currency)) {
              dblSpecialCommission = dblSpecialCommission
                  + dblCommissionReceiver;
              if (logger.isDebugEnabled()) {
               logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
                    + " - 特约原币1 dblSpecialCommission = "
                    + dblSpecialCommission);
              }
            }
            else {
              exchRate = BLPubRateAction.getExchangeRate(dbManager,
                  sCurrency, currency, prpTmainDto.getStartDate());
              dblCommissionReceiver = Double.parseDouble(idecimalFormat
                  .format(dblCommissionReceiver * exchRate));
              dblSpecialCommission = dblSpecialCommission
                  + dblCommissionReceiver;
              if (logger.isDebugEnabled()) {
               logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
                    + " - 特约原币2 dblSpecialCommission = "
                    + dblSpecialCommission);
              }
            }
            SpecialShareList.add(prpTreinsShareDto);
          }
        }
        if (logger.isDebugEnabled()) {
         logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约 dblSpecialCommission = " + dblSpecialCommission);
        }
        // The trial row's commission is the sum over all receiver rows; the trial row is inserted
        // before the collected share rows.
        prpTreinstrialDto.setCommission(dblSpecialCommission);
        // 保存特约分保数据\
        dbPrpTreinstrial.insert(prpTreinstrialDto);
        // 保存特约分保分入人细节\
        dbPrpTreinsShare.insertAll(SpecialShareList);
        if (logger.isDebugEnabled()) {
         logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约 dblSpecialShareRate = " + dblSpecialShareRate);
        }
        if (logger.isDebugEnabled()) {
         logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约 dblSpecialReAmount = " + dblSpecialReAmount);
        }
        if (logger.isDebugEnabled()) {
         logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约 dblSpecialRePremium = " + dblSpecialRePremium);
        }
        if (logger.isDebugEnabled()) {
         logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约 m_dblRetenShare = " + m_dblRetenShare);
        }
        if (logger.isDebugEnabled()) {
         logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约 m_dblRetenAmount = " + m_dblRetenAmount);
        }
        if (logger.isDebugEnabled()) {
         logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager)"
              + " - 特约 m_dblRetenPremium = " + m_dblRetenPremium);
        }
      }
    }
  }
	
	/**
	 * 责任项试算服务,对指定的危险单位进行再保试算
	 * @param certiNo	保单号
	 * @param certiType	保单号类型
	 * @param prpTdangerUnitDto	当前分险种PrpTdangerUnitDto
	 * @throws Exception
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String certiType, PrpTdangerUnitDto prpTdangerUnitDto, DBManager dbManager) throws Exception {
		// Trials one danger unit of a proposal: checks item premium differences, then for
		// certificate type 'T' resets the shared state, deletes the unit's earlier rows, runs the
		// priority handlers and books the final retention. Other certificate types get the
		// difference check only.
		int count = 0;
		double disFee = 0;							//扣减的折扣手续费
		double dblBaseAmount			= 0;		//基础保额
		double dblBaseLimitAmount		= 0;		//基础限额
		double dblBasePremium			= 0;		//基础保费
		double dblBaseShare			 	= 100;		//基础份额
		double dblRetValue				= 0;		//就该责任项而已的危险单位责任量
		double dblDangerRetValue		= 0;		//对应的该风险单位这一险种的责任量
		int dangerNo 					= 0;		//危险单位号
		
		PrpTmainDto prpTmainDto = new PrpTmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		Collection dangerList = null;
		new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;
		
		// Main record of the proposal; its risk code selects the check query and is matched
		// against the config rule.
		prpTmainDto = blPrpallAction.getPrpTmain(certiNo, certiType, dbManager);
		
		//试算之前先核对分险种和标的项目保费误差
		Collection messageList = getTDangerItemDifference(certiNo, prpTmainDto.getRiskCode(), dbManager);
		String errorMessage = "";
		PrpTdangerItemDto prpTdangerItemErrorDto = null;
		// Mismatched items are checked unless the config rule for 'undwrt' and
		// 'DANGERITEMCHECK_SWITCH' contains the proposal's risk code. A premium difference above 2
		// in absolute value, or a share difference above 1, throws; smaller ones are written into
		// the data by adjustTDangerItemDifference.
		if(messageList.size() > 0){
			BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
			UtiPlatConfigRuleDto utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("undwrt", "DANGERITEMCHECK_SWITCH", 1);
			if(utiPlatConfigRuleDto==null || utiPlatConfigRuleDto.getRule().indexOf(prpTmainDto.getRiskCode()) <= -1){
				Iterator iteratorMessage = messageList.iterator();
				while(iteratorMessage.hasNext()){
					prpTdangerItemErrorDto = (PrpTdangerItemDto)iteratorMessage.next();
					// Example: a difference of 1.50 is adjusted while 2.50 throws; rows adjusted
					// before a throwing row stay updated in dbManager's work.
					if(Math.abs(prpTdangerItemErrorDto.getPremium()) > 2 ){
						throw new Exception("险别 "+ prpTdangerItemErrorDto.getKindName() +"的标的项目"+ prpTdangerItemErrorDto.getItemDetailName()+"的危险单位和投保单原标的项目保费误差过大，无法调差！");
					}
					if(Math.abs(prpTdangerItemErrorDto.getDangerKindShare()) > 1){
						throw new Exception("险别 "+ prpTdangerItemErrorDto.getKindName() +" 标的项目 "+ prpTdangerItemErrorDto.getItemDetailName()+" 危险单位险别总占比不等于100且误差比较大，无法调差！");
					}
					adjustTDangerItemDifference(prpTdangerItemErrorDto, dbManager);
				}
			}
		}
		
		// Only type 'T' runs the trial.
		if(certiType.equals("T") ) { 
				serialNoShare = 0;
				serialNotrial = 0;
				// initDangerReInfo clears the Much, over and append fields; the retained and
				// treaty-retention fields are set right below.
				initDangerReInfo();
				
				dblDangerRetValue = prpTdangerUnitDto.getRetentionValue();
				dangerNo = prpTdangerUnitDto.getDangerNo(); 
				dblBaseShare = 100;
				dblBaseAmount = prpTdangerUnitDto.getAmount(); 
				dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount(); 
				dblBasePremium = prpTdangerUnitDto.getPremium(); 
				disFee = prpTdangerUnitDto.getDisFee(); 
		        dblBasePremium = dblBasePremium - disFee;//试算时扣除折扣手续费.
				
				// Retention starts at the whole unit, e.g. limit 1000, amount 2000, net premium 80
				// and share 100, and the priority handlers cut it down.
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
				m_dblTreatyRetenShare = 0;				//合约纳溢重新设定为0
				m_dblTreatyRetenLimitAmount = 0;		//合约纳溢限额
				m_dblTreatyRetenAmount = 0;
				m_dblTreatyRetenPremium = 0;
				
				// Numbering of share and trial rows restarts at 1 for the unit.
				serialNoShare = 1;
				serialNotrial = 1;
			  //删除分险信息
				deleteReinsTrialInfo(certiNo, dangerNo, dbManager);
				//调整优先序
				getPriority(prpTmainDto, prpTdangerUnitDto, dbManager);
				
				//补溢分保
				appendRetention(prpTmainDto, prpTdangerUnitDto, dbManager);
		}
	
	}
	
	/**
	 * 责任项试算服务,对保单下的所有危险单位逐个进行再保试算
	 * @param certiNo	保单号
	 * @param certiType	保单号类型
	 * @throws Exception
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String certiType, DBManager dbManager) throws Exception {
		// Trials every danger unit of a proposal in list order, after the same difference check as
		// the single-unit method done once for the proposal. Each unit gets fresh state, its old
		// rows deleted, the priority handlers and the final retention; an exception stops the loop
		// with earlier units already processed.
		int count = 0;
		double disFee = 0;							//扣减的折扣手续费
		double dblBaseAmount			= 0;		//基础保额
		double dblBaseLimitAmount		= 0;		//基础限额
		double dblBasePremium			= 0;		//基础保费
		double dblBaseShare			 	= 100;		//基础份额
		double dblRetValue				= 0;		//就该责任项而已的危险单位责任量
		double dblDangerRetValue		= 0;		//对应的该风险单位这一险种的责任量
		int dangerNo 					= 0;		//危险单位号
		
		PrpTdangerUnitDto prpTdangerUnitDto = new PrpTdangerUnitDto();
		PrpTmainDto prpTmainDto = new PrpTmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		ArrayList dangerArrayList = new ArrayList();
		Collection dangerList = null;
		new BLPrpTdangerCoinsAction();
		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;
		
		prpTmainDto = blPrpallAction.getPrpTmain(certiNo, certiType, dbManager);
		
		//试算之前先核对分险种和标的项目保费误差
		Collection messageList = getTDangerItemDifference(certiNo, prpTmainDto.getRiskCode(), dbManager);
		String errorMessage = "";
		PrpTdangerItemDto prpTdangerItemErrorDto = null;
		if(messageList.size() > 0){
			BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
			UtiPlatConfigRuleDto utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("undwrt", "DANGERITEMCHECK_SWITCH", 1);
			if(utiPlatConfigRuleDto==null || utiPlatConfigRuleDto.getRule().indexOf(prpTmainDto.getRiskCode()) <= -1){
				Iterator iteratorMessage = messageList.iterator();
				while(iteratorMessage.hasNext()){
					prpTdangerItemErrorDto = (PrpTdangerItemDto)iteratorMessage.next();
					if(Math.abs(prpTdangerItemErrorDto.getPremium()) > 2 ){
						throw new Exception("险别 "+ prpTdangerItemErrorDto.getKindName() +"的标的项目"+ prpTdangerItemErrorDto.getItemDetailName()+"的危险单位和投保单原标的项目保费误差过大，无法调差！");
					}
					if(Math.abs(prpTdangerItemErrorDto.getDangerKindShare()) > 1){
						throw new Exception("险别 "+ prpTdangerItemErrorDto.getKindName() +" 标的项目 "+ prpTdangerItemErrorDto.getItemDetailName()+" 危险单位险别总占比不等于100且误差比较大，无法调差！");
					}
					adjustTDangerItemDifference(prpTdangerItemErrorDto, dbManager);
				}
			}
		}
		
		if(certiType.equals("T")) {
			// Danger units come from getDangerDetailList and are copied into a list for index
			// access.
			dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType, dbManager);
			dangerArrayList = new ArrayList(dangerList);
			count = dangerArrayList.size();
			//逐个危险单位进行再保试算
			for(int index=0; index < count; index++) {
				// Per-unit reset: counters and the Much, over and append state start fresh for
				// every unit.
				serialNoShare = 0;			//纳溢份额计数
				serialNotrial = 0;			//分险种试算级别计数
				initDangerReInfo();
				
				prpTdangerUnitDto = (PrpTdangerUnitDto)dangerArrayList.get(index);
				dblDangerRetValue = prpTdangerUnitDto.getRetentionValue();
				dangerNo = prpTdangerUnitDto.getDangerNo(); 
				dblBaseShare = 100;
				dblBaseAmount = prpTdangerUnitDto.getAmount(); 
				dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount(); 
				dblBasePremium = prpTdangerUnitDto.getPremium(); 
				disFee = prpTdangerUnitDto.getDisFee(); 
		        dblBasePremium = dblBasePremium - disFee;//试算时扣除折扣手续费.
				
				
				// Each unit's retention starts at its own limit, amount and net premium with a
				// share of 100.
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
				m_dblTreatyRetenShare = 0;				//合约纳溢重新设定为0
				m_dblTreatyRetenLimitAmount = 0;		//合约纳溢限额
				m_dblTreatyRetenAmount = 0;
				m_dblTreatyRetenPremium = 0;
				
				serialNoShare = 1;
				serialNotrial = 1;
			  //删除分险信息
				deleteReinsTrialInfo(certiNo, dangerNo, dbManager);
				//调整优先序
				getPriority(prpTmainDto, prpTdangerUnitDto, dbManager);
				
				//补溢分保
				appendRetention(prpTmainDto, prpTdangerUnitDto, dbManager);
				
			}
			
		}
		
	}

    // 计算危险单位的合约分出份额，并写入分保试算表和分保份额表
    public void CommixShare(PrpTmainDto prpTmainDto,PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
                            String treatyType,DBManager dbManager) throws Exception {
    	// Mixed cession: an excess layer of retention times lines, capped at the section limit and
    	// at the retained amount above retention, plus a quota part of the retention at the
    	// section's reinsure rate, is booked as one row with mode '2' plus the treaty type. The
    	// retention is then lowered by the quota part and stored as treaty retention, and the
    	// retained values drop by the ceded part and that retention. It works on amounts only;
    	// limit amounts are neither read nor written.
    	DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        DBPrpTreinstrial dbPrpTreinstrial =  new DBPrpTreinstrial(dbManager);
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
        BLPubRateAction blPubRateAction = new BLPubRateAction();
        FhTreatyDto fhTreatyDto = null;

        String strCondition = "";
        double dblOverReAmount = 0;
        double dblOverRePremium = 0;
        double dblOverShareRate = 0;
        double dblOverCommRate = 0;
        double dblOverCommission = 0;
        double retentionValue = 0;
        String retCurrency = "";
        String riskCode = "";
        String currency = "";
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        double limitValue = 0;
        double lines = 0;
        double treatyRetentionValue = 0;
        double coinsLimitRate = 0;
        double partLimitRate = 0;
        double inLimitRate = 0;
        int itemCount = 0;
        String itemKind = "";
        String exItemFlag = "";
        String sectionNo = "";
        double dblOverRetenAmount = 0;
        double dblOverRetenPremium = 0;
        double dblOverRetenShareRate = 0;
        ArrayList sectionList = new ArrayList();
        String proposalNo = "";
        String strUwYear = "";
        String treatyCurrency = "";
        double exchRate = 0;
        double dblQuotaReAmount = 0;
        double dblQuotaRePremium = 0;
        double dblQuotaShareRate = 0;

        BLPrpTdangerCoinsAction dbPrpTdangerCoins = new BLPrpTdangerCoinsAction();
        Collection prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
        currency = prpTdangerUnitDto.getCurrency();  //币别
        if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) {
          iterator = prpTdangerCoinsDtoList.iterator();
          while (iterator.hasNext()) {
            prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
            if (prpTdangerCoinsDto.getCoinsType().equals("1") ||
                prpTdangerCoinsDto.getCoinsType().equals("2")) {
              dblBaseAmount = dblBaseAmount + prpTdangerCoinsDto.getCoinsAmount();
              dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() -
                               prpTdangerCoinsDto.getMiddleCostFee();
            }
          }
        } else {
          // Base values from the danger unit, the premium net of the discount fee.
          dblBaseAmount = prpTdangerUnitDto.getAmount();
          dblBasePremium = prpTdangerUnitDto.getPremium() -
                           prpTdangerUnitDto.getDisFee();
        }
        retCurrency = prpTdangerUnitDto.getRetCurrency();    //保额货币
        retentionValue = prpTdangerUnitDto.getRetentionValue();     //自留额
        proposalNo = prpTmainDto.getProposalNo();

        // The retention value is converted at the start-date rate when its currency differs; a
        // zero value is not switched to CNY here.
        if (!retCurrency.equals(currency)) {
          exchRate = blPubRateAction.getExchangeRate(dbManager, retCurrency,
              currency, prpTmainDto.getStartDate());
          retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));
        }
        // Without a positive retention the method ends with no state change.
        if (retentionValue <= 0.0){
           return;
        }
        // When the retained amount already fits within the retention, it moves into the
        // over-retention fields, the retained values go to zero and no row is written.
        if (m_dblRetenAmount <= retentionValue){
          m_dblOverRetenAmount = m_dblRetenAmount;
          m_dblOverRetenPremium = m_dblRetenPremium;
          m_dblOverRetenShare = m_dblRetenShare;
          m_dblRetenAmount = 0.0;
          m_dblRetenPremium = 0.0;
          m_dblRetenShare = 0.0;
          return;
        }
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpTdangerUnitDto.getRiskCode();
        itemKind = prpTdangerUnitDto.getItemKind();
        dblOverCommRate =  fhTreatyDto.getCommRate(); //临分手续费
        
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        
        sectionList = new ArrayList();


        strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''")
                + "' and RiskCode = '" + String.valueOf(riskCode).replace("'", "''") + "'";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            exItemFlag = prpTdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0){
              exItemFlag = exItemFlag.substring(0, 1);
            }
            if (exItemFlag.equals("0")){
              return;
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            treatyCurrency = fhSectionDto.getCurrency();
            limitValue = fhSectionDto.getLimitValue();
            lines = fhSectionDto.getLines();
            dblQuotaShareRate = fhSectionDto.getReinsureRate();


            if (!treatyCurrency.equals(currency)) {
              exchRate = blPubRateAction.getExchangeRate(dbManager,
                  treatyCurrency, currency, prpTmainDto.getStartDate());
              limitValue = Double.parseDouble(idecimalFormat.format(limitValue *
                  exchRate));
            }

            //自留额变化后才办理临分
            if (m_dblRetenAmount <= retentionValue) return;

            String coinsFlag = "";//共保标记
            String shareHolderFlag = "";//附股标记
            String businessFlag = "";

            coinsFlag = prpTmainDto.getCoinsFlag();
            shareHolderFlag = prpTmainDto.getShareHolderFlag();
            businessFlag = prpTmainDto.getBusinessFlag();
            
            partLimitRate = fhTreatyDto.getPartLimitRate();
            coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
            inLimitRate = fhTreatyDto.getInLimitRate();
            
            //vali inLimitRate
            PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
            DBPrpTreinsCeded dbprpTreinsCeded = new DBPrpTreinsCeded(dbManager);
            prpTreinsCededDto = dbprpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());
            if(prpTreinsCededDto!=null){
            	double outShareRate = prpTreinsCededDto.getOfferedLine();
            	//分入比例取较大值
            	if (outShareRate > inLimitRate) {
                    inLimitRate = outShareRate;
                }
            }
            
            // Layer before caps: retention times lines, e.g. 100 and 3 lines give 300.00.
            dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines));
            // Shareholder flag '1' scales layer and limit by the part limit rate and, with coins
            // flag '2', also by the coinsurance rate; without that flag, coins flags '1' and '2'
            // apply the coinsurance rate. Business flag '1' then applies the inbound rate.
            if (shareHolderFlag.equals("1")) {
                dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * partLimitRate / 100));
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate / 100));
               
                if (coinsFlag.equals("2")){
                	  dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * coinsLimitRate / 100));
                      limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100));
                }
            }
            else{
            	if(coinsFlag.equals("2")||coinsFlag.equals("1")){
            		dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * coinsLimitRate / 100));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100));
            	}
            }
           if(prpTmainDto.getBusinessFlag().equals("1")){
            	dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * inLimitRate / 100));
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate / 100));
            }
            
            
            // Caps: first the section limit, then the retained amount above retention, e.g. a 300
            // layer with section limit 250 gives 250, and a retained 1000 leaves room for 900.
            if (dblOverReAmount > limitValue){
              dblOverReAmount = limitValue;
            }
            if (dblOverReAmount > m_dblRetenAmount - retentionValue){
              dblOverReAmount = m_dblRetenAmount - retentionValue;
            }

            // Example: quota rate 20 on retention 100 adds 20, so 270 is ceded; with a base amount
            // of 1000 the share is 27. The retention left is 80, share 8.
            dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * dblQuotaShareRate /
                                                                        100));
            dblOverReAmount = dblOverReAmount + dblQuotaReAmount;

            dblOverShareRate = Double.parseDouble(idecimalFormatSix.format(dblOverReAmount / dblBaseAmount * 100));
            dblOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverShareRate / 100));
            dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100));

            retentionValue = retentionValue - dblQuotaReAmount;
            dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format(retentionValue / dblBaseAmount * 100));
            dblOverRetenAmount = retentionValue; //自留额变为临分的自留额
            dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverRetenShareRate / 100));

            // Treaty retention takes the reduced retention; only amount, premium and share are
            // set.
            m_dblTreatyRetenAmount = retentionValue;
            m_dblTreatyRetenPremium =  dblOverRetenPremium;
            m_dblTreatyRetenShare = dblOverRetenShareRate;
            
            prpTreinsShareDto = new PrpTreinsShareDto();
            prpTreinsShareDto.setProposalNo(proposalNo);
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinsShareDto.setSerialNo(serialNoShare++);
            prpTreinsShareDto.setReinsMode("2" + treatyType);
            prpTreinsShareDto.setTreatyNo(treatyNo);
            prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpTreinsShareDto.setSectionNo(sectionNo);
            prpTreinsShareDto.setShareRate(dblOverShareRate);
            prpTreinsShareDto.setCurrency(currency);
            prpTreinsShareDto.setAmount(dblOverReAmount);
            prpTreinsShareDto.setPremium(dblOverRePremium);
            prpTreinsShareDto.setCommRate(dblOverCommRate);
            prpTreinsShareDto.setCommission(dblOverCommission);
            prpTreinsShareDto.setCurrencyFlag("0");
            prpTreinsShareDto.setRemarks("");
            prpTreinsShareDto.setFlag("00");

            prpTreinstrialDto = new PrpTreinstrialDto();
            prpTreinstrialDto.setProposalNo(proposalNo);
            prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinstrialDto.setSerialNo(serialNotrial++);
            prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
            prpTreinstrialDto.setReinsMode("2" + treatyType);
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo(sectionNo);
            prpTreinstrialDto.setShareRate(dblOverShareRate);
            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblOverReAmount);
            prpTreinstrialDto.setPremium(dblOverRePremium);
            prpTreinstrialDto.setCommission(dblOverCommission);
            prpTreinstrialDto.setFlag("00");
            // Trial row before share row.
            dbPrpTreinstrial.insert(prpTreinstrialDto);
            dbPrpTreinsShare.insert(prpTreinsShareDto);
            // Retained values drop by the ceded amount and the remaining retention, e.g. 1000 -
            // 270 - 80 leaves 650.
            m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount;
            m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium;
            m_dblRetenShare = m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate;
        }



    }

	
	/**
	 * 取得TDangerItem明细表和TItemKind汇总统计对不齐的数据
	 * @param proposalno 投保单号
	 * @param riskCode 险种代码
	 * @param dbManager 数据库管理对象
	 * @return : 统计对不齐的数据列表
	 * @throws Exception
	 */
	public Collection getTDangerItemDifference(String proposalno,String riskCode,DBManager dbManager) throws Exception {
		// Quotes in the proposal number are doubled before it is embedded in both queries.
		String safeProposalNo = proposalno == null ? null : proposalno.replace("'", "''");
		// Each danger item group contributes its negated premium and share sums, each item kind
		// group its premium with a share of 100, the kinds joined to addresses by outer join;
		// after summing per kind and item, only groups that do not net to zero remain. Example:
		// danger items summing to 990.00 premium and 100 share against an item kind of 1000.00
		// give a premium difference of 10.00 and a share difference of 0.
		String checkSql =
                " select kk.kindcode, kk.kindname, kk.itemcode, kk.itemdetailname, kk.sumpremium, kk.dangerkindshare " +
                " from (select k.kindcode," +
                "        k.kindname," +
                "        k.itemcode," +
                "        k.itemdetailname," +
                "        sum(k.premium) as sumpremium," +
                "        sum(k.dangerkindshare) as dangerkindshare" +
                "   from (select m.kindcode," +
                "                m.kindname," +
                "                m.addressname," +
                "                m.itemcode," +
                "                m.itemdetailname," +
                "                -sum(m.premium) as premium," +
                "                -sum(m.dangerkindshare) as dangerkindshare" +
                "           from prptdangeritem m" +
                "          where m.proposalno = '" + safeProposalNo +"'" +
                "          group by m.kindcode, m.kindname, m.itemcode,m.itemdetailname,m.addressname" +
                "         union all" +
                "         select t.kindcode," +
                "                t.kindname," +
                "                s.addressname," +
                "                t.itemcode," +
                "                t.itemdetailname," +
                "                sum(t.premium) as sumpremium," +
                "                100 as dangerkindshare" +
                "           from prptitemkind t,prptaddress s" +
                "          where t.proposalno = '" + safeProposalNo + "'" +
                "          and t.addressno = s.addressno(+) "+
                "          and t.proposalno = s.proposalno(+) "+
                "          group by t.kindcode, t.kindname,t.itemcode,t.itemdetailname, s.addressname) k" +
                "  group by k.kindcode, k.kindname,k.itemcode,k.itemdetailname) kk" +
                " where  kk.sumpremium != 0 or kk.dangerkindshare != 0";
		//这两个险种只按itemcode汇总，不按addressname关联两个表
		if("2714".equals(riskCode)||"3221".equals(riskCode)){
			    // For risk codes '2714' and '3221' item kinds are grouped by rationtype in place
			    // of itemcode and no address table is joined, so the comparison is by item only.
			    checkSql =
		                " select kk.kindcode, kk.kindname, kk.itemcode, kk.itemdetailname, kk.sumpremium, kk.dangerkindshare " +
		                " from (select k.kindcode," +
		                "        k.kindname," +
		                "        k.itemcode," +
		                "        k.itemdetailname," +
		                "        sum(k.premium) as sumpremium," +
		                "        sum(k.dangerkindshare) as dangerkindshare" +
		                "   from (select m.kindcode," +
		                "                m.kindname," +
		                "                m.itemcode," +
		                "                m.itemdetailname," +
		                "                -sum(m.premium) as premium," +
		                "                -sum(m.dangerkindshare) as dangerkindshare" +
		                "           from prptdangeritem m" +
		                "          where m.proposalno = '" + safeProposalNo +"'" +
		                "          group by m.kindcode, m.kindname, m.itemcode,m.itemdetailname" +
		                "         union all" +
		                "         select t.kindcode," +
		                "                t.kindname," +
		                "                t.rationtype as itemcode," +
		                "                t.itemdetailname," +
		                "                sum(t.premium) as sumpremium," +
		                "                100 as dangerkindshare" +
		                "           from prptitemkind t" +
		                "          where t.proposalno = '" + safeProposalNo + "'" +
		                "          group by t.kindcode, t.kindname,t.rationtype,t.itemdetailname) k" +
		                "  group by k.kindcode, k.kindname,k.itemcode,k.itemdetailname) kk" +
		                " where  kk.sumpremium != 0 or kk.dangerkindshare != 0";
		}
		// The raw ResultSet is read column by column through dbManager's getters.
		ResultSet resultSet = dbManager.executeQuery(checkSql);
		Collection arrayList = new ArrayList();
		PrpTdangerItemDto prpTdangerItemErrorDto = null;
		while ( resultSet.next()) {
			prpTdangerItemErrorDto = new PrpTdangerItemDto();
			// Only proposal, kind, item, premium difference and share difference are filled; the
			// premium field carries the difference, not a premium.
			prpTdangerItemErrorDto.setProposalNo(proposalno);
			prpTdangerItemErrorDto.setKindCode(dbManager.getString(resultSet,1));
			prpTdangerItemErrorDto.setKindName(dbManager.getString(resultSet,2));
			prpTdangerItemErrorDto.setItemCode(dbManager.getString(resultSet,3));
			prpTdangerItemErrorDto.setItemDetailName(dbManager.getString(resultSet,4));
			prpTdangerItemErrorDto.setPremium(dbManager.getDouble(resultSet,5));
			prpTdangerItemErrorDto.setDangerKindShare(dbManager.getDouble(resultSet,6));
			arrayList.add(prpTdangerItemErrorDto);
		}
		return arrayList;
	}
	
	/**
	 * 将差额调整到最大危险单位号的标的明细和危险单位上
	 */
	public void adjustTDangerItemDifference(PrpTdangerItemDto prpTdangerItemErrorDto,DBManager dbManager) throws Exception {

		// Adds the premium and share difference to the danger item with the highest danger number
		// for the item's serial number, then adds the premium difference to that danger unit. Each
		// update must touch at least one row or an exception is thrown.
		String proposalNo = prpTdangerItemErrorDto.getProposalNo();
		String safeProposalNo = proposalNo == null ? null : proposalNo.replace("'", "''");
		// Example: a difference of 10.00 and 0 on serial 3 moves 10.00 into the item row of the
		// highest danger number holding serial 3, so the next check nets that group to zero.
		String adjustItemSql = " update prptdangeritem m set m.premium  = m.premium + "
			+ prpTdangerItemErrorDto.getPremium() + ","  
			+ " m.dangerkindshare = m.dangerkindshare + "+prpTdangerItemErrorDto.getDangerKindShare()
			+ " where m.proposalno = '" + safeProposalNo+"'"
			+ "  and m.serialno= " + prpTdangerItemErrorDto.getSerialNo() +" and m.dangerno in"
			+ " (select max(m.dangerno)" + "   from prptdangeritem m"
			+ "  where m.proposalno = '"+ safeProposalNo+"'"
			+ "  and m.serialno= " + prpTdangerItemErrorDto.getSerialNo() +")" ;
		int adjustItemSize = dbManager.executeUpdate(adjustItemSql);
		if (adjustItemSize <= 0) {
			throw new Exception("危险单位标的数据调差出险错误！");
		}
		
		// The unit update reuses the same highest-danger-number subquery, keeping item and unit
		// premium in step.
		String adjustUnitSql = " update prptdangerunit t set t.premium = t.premium + "
			+ prpTdangerItemErrorDto.getPremium() 
			+ " where t.proposalno = '" + safeProposalNo+"'" 
			+ "  and t.dangerno in" + "      (select max(m.dangerno)" 
			+ "         from prptdangeritem m" + "        where m.proposalno = '"+ safeProposalNo+"'"
			+ "  and m.serialno= " + prpTdangerItemErrorDto.getSerialNo() +")";
		int adjustUnitSize = dbManager.executeUpdate(adjustUnitSql);
		if (adjustUnitSize <= 0) {
			throw new Exception("危险单位数据调差出险错误！");
		}
	}
	
	/**
	 * 初始化一个危险单位各项值
	 */
	public void initDangerReInfo(){		//非比例自留变量
		// Resets the per-unit bookkeeping before a trial: shares that start from the full unit go
		// back to 100, the rest to zero, and both first-call guards to true. The retained,
		// treaty-retention and serial fields are not touched here; both simulate methods set them
		// right after calling this.
		m_dblOverRetenAmount = 0d;
		m_dblOverRetenPremium = 0d;
		m_dblOverRetenShare = 0d;
		//第一次进入非比例再保分摊(临时再保合同)
		firstEnterOverShare = true;
		//第一次进入比例再保分摊(临时再保合同)
		firstEnterQuotaShare = true;
		//超赔分保各项
		//非比例超赔分保限额
		m_dblMuchOverRetenLimitAmount = 0d;
		//非比例超赔分保保额
		m_dblMuchOverRetenAmount= 0d;
		//非比例超赔分保应收保费
		m_dblMuchOverRetenPremium= 0d;
		//非比例超赔分保分出比例
		m_dblMuchOverRetenShare= 100d;
		//非比例超赔自留额
		m_dblMuchRetenLimitAmount= 0d;
		//非比例超赔保额
		m_dblMuchRetenAmount= 0d;
		//非比例超赔保费
		m_dblMuchRetenPremium= 0d;
		//非比例超赔成数
		m_dblMuchRetenShare= 100d;
		//附加超赔分保各项
		//附加非比例超赔分保限额
		m_dblAddOverReLimitAmount= 0d;
		//附加非比例超赔分保保额
		m_dblAddOverReAmount= 0d;
		//附加非比例超赔分保应收保费
		m_dblAddOverRePremium= 0d;
		//附加分出成数
		m_dblAddOverShareRate= 0d;
		//超赔分保各项之和(不考虑重复)
		/**
		* 非比例超赔分保限额,加入险种保险金额，自留额内的保险金额和分入分保合同的分入限额
		* 如果存在危险单位分出，则加入比例合同的分入限额
		*/
		m_dblMuchAllOverReLimitAmount= 0d;
		/**
		* 非比例超赔分保保额,加入自留额内的保险金额和分入分保合同的分入保额
		* 如果存在危险单位分出，则加入比例合同的分入保额,和加入固定自留额内的保险金额
		*/
		m_dblMuchAllOverReAmount= 0d;
		/**
		* 非比例超赔分保应收保费,加入自留额内的保险金额和分入分保合同的分入保额所占总保额的比例乘以总保费
		* 如果存在危险单位分出，则加入比例合同的分入保额所占总保额的比例乘以总保费
		*/
		m_dblMuchAllOverRePremium= 0d;
		//与自留额一起，构成保额的分出成数（有可能不等于100%）
		m_dblMuchAllOverShareRate= 0d;
		   
		
		//总保额扣除自留额之后的限额
		m_dblAppendRetentionLimitAmount= 0d;
		//总保额扣除自留额之后的保额
		m_dblAppendRetentionAmount= 0d;
		//总保费扣除自留额之后的保费
		m_dblAppendRetentionPremium= 0d;
		//总分出比例扣除自留额之后的剩余的分出成数。
		m_dblAppendRetentionShare= 0d;
	
	}

	

}
