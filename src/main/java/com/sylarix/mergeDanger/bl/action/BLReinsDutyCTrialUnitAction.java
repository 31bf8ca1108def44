/*
 * Splits one danger unit of a policy across reinsurance treaties as a trial calculation and writes
 * the resulting rows to a trial table and a share-detail table. simulateRepolicyByDangerNo resets
 * the running figures, deletes the unit's earlier rows and calls getPriority. getPriority walks
 * the valid treaties in priority order and sends each to a share method chosen by treaty type,
 * then appendRetention records whatever is still unplaced. The methods pass results to each other
 * only through instance fields: the remaining retention, the portion held back at the surplus
 * retention line, and two row counters. The call order therefore decides the numbers, and one
 * unit's calls must not interleave with another's on the same instance.
 */
package com.sylarix.mergeDanger.bl.action;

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
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsTrialUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerTot;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLPrpallAction;
import com.sylarix.undwrt.bl.action.custom.BLReinsAction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Each method builds its own table helpers from the DBManager it is given, so the instance holds
 * no database handle. Only the two number formats and the running numeric fields below carry over
 * from one call to the next.
 */
public class BLReinsDutyCTrialUnitAction {
	
	//初始化日志
	private static final Log logger = LogFactory.getLog(BLReinsDutyCTrialUnitAction.class);
	
	/**
	 * Money values are rounded by formatting to two decimals and parsing the text back into a
	 * double. For example, 100,000 / 3 becomes "33333.33" and then 33333.33. DecimalFormat's
	 * default rounding mode is half-even.
	 */
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	/**
	 * Share percentages are rounded the same way to six decimals, so 1 / 3 of 100 percent is
	 * stored as 33.333333.
	 */
	DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
	/**
	 * The m_dblReten* group holds the part of the unit not yet ceded. The simulate methods set it
	 * to the full limit, amount, net premium and 100 percent. Each share method subtracts what it
	 * cedes, and appendRetention reads what is left.
	 */
	double m_dblRetenAmount = 0;
	double m_dblRetenLimitAmount = 0;
	double m_dblRetenPremium = 0;
	/**
	 * Share rates throughout are percentages on a 0 to 100 scale, so a full unit starts at 100.
	 */
	double m_dblRetenShare = 100;
	/**
	 * AgreementShare copies the remaining figures into this group after its cession, and the
	 * simulate methods set them to zero.
	 */
	double m_dblTreatyRetenAmount = 0;
	double m_dblTreatyRetenLimitAmount = 0;
	double m_dblTreatyRetenPremium = 0;
	double m_dblTreatyRetenShare = 0;
	/**
	 * The m_dblOverReten* group is the slice that OverShare keeps at the retention line.
	 * QuotaShare, on a non-zero calculate base, cedes from this slice. treatyRetention writes it
	 * out as a row, and appendRetention chooses its treaty type by whether its limit is positive.
	 */
	double m_dblOverRetenAmount = 0;
	double m_dblOverRetenLimitAmount = 0;
	double m_dblOverRetenPremium = 0;
	double m_dblOverRetenShare = 0;
	double m_dblAppendAmount = 0;
	double m_dblAppendPremium = 0;
	double m_dblAppendShare = 0;
	/**
	 * Row counters for the share table and the trial table. Every insert post-increments its
	 * counter, and the simulate methods set both to 1 beforehand, so the first rows of a unit get
	 * serial number 1.
	 */
	int serialNoShare = 0;
	int serialNotrial = 0;

	/**
	 * Decides which treaties apply and in what order, then runs each through the matching share
	 * method. The list from getValidTreaty fixes the order. Because every share method reads and
	 * reduces the shared remaining figures, moving a treaty earlier changes what later treaties
	 * receive.
	 */
	public void getPriority(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto , DBManager dbManager)
			throws Exception {
		ArrayList result = new ArrayList();
		DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		// The underwriting year is the first four characters of the start date's text. A shorter
		// string makes substring throw.
		String strUwYear = prpCmainDto.getStartDate().toString().substring(0,4);
		// If no treaty is valid for the policy's own year, the current calendar year is used for
		// the lookup instead.
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear()) ;
		}
		String treatyNo = "";
		String treatyType = "";
		FhPriorityDto fhPriorityDto = null;
		FhTreatyDto fhTreatyDto = null;
		// The start date and the chosen year go to getValidTreaty, which returns FhPriorityDto
		// rows in the order they are then processed.
		result = (ArrayList) new BLReinsAction().getValidTreaty(prpCmainDto.getStartDate().toString(), 
				strUwYear, dbManager);
		// An empty priority list is an error rather than a silent no-op, so a unit never passes
		// through with no treaty rows because the setup is missing.
		if (result.size() < 1 ) {
			throw new Exception("请设置" + strUwYear + "的分保合约优先级顺序信息");
		}
		for (int i = 0; i < result.size(); i++) {
			fhPriorityDto = (FhPriorityDto) result.get(i);
			// Each priority row must have a matching treaty record. A missing one stops the whole
			// calculation with an exception, even if rows for earlier treaties were already
			// inserted.
			fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto
					.getTreatyNo());
			if (fhTreatyDto == null) {
				throw new Exception("没有相应的合约信息，请先设置" + fhPriorityDto.getTreatyNo()
						+ "相应的合约信息");
			}
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			// The treaty type is parsed as an integer, so a non-numeric type throws
			// NumberFormatException. A type with no case below is skipped without writing
			// anything.
			switch (Integer.parseInt(treatyType)) {
			case 21 :
				this.OverShare(prpCmainDto, prpCdangerUnitDto, treatyNo,treatyType,dbManager);
				break;
			case 31:
				this.QuotaShare(prpCmainDto, prpCdangerUnitDto,  treatyNo,treatyType,dbManager);
				break;
			case 61 :
				this.AgreementShare(prpCmainDto, prpCdangerUnitDto, treatyNo,treatyType,dbManager);
				break;
			case 81 :
				// Type 81 calls treatyRetention without the treaty number from the priority row;
				// that method looks up its own type '81' treaty by date.
				this.treatyRetention(prpCmainDto, prpCdangerUnitDto, dbManager) ;
				break;
			case 91 :
				this.Facultative(prpCmainDto, prpCdangerUnitDto, treatyNo,treatyType,dbManager);
				break;
			case 92 :
				this.SpecialShare(prpCmainDto, prpCdangerUnitDto, treatyNo,treatyType,dbManager);
				break;
			}															
		}														
	}
	
	/**
	 * 初始自留合约进入数据库通过保额分摊计算的值
	 * @param prpCmainDto
	 * @param prpCdangerUnitDto
	 * @param dbManager
	 * @throws Exception
	 */
	public void treatyRetention(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto ,DBManager dbManager)
	throws Exception{
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager) ;
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
		PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
		PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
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
		
		
		// These values come from OverShare, possibly reduced by a later QuotaShare on a non-zero
		// base. A zero limit means nothing was held back at the retention line, so no rows are
		// written.
		dblTreatyRetenLimitAmount = m_dblOverRetenLimitAmount;
		dblTreatyRetenAmount = m_dblOverRetenAmount;
		dblTreatyRetenPremium = m_dblOverRetenPremium;
		dblTreatyRetenShare = m_dblOverRetenShare;
		if (dblTreatyRetenLimitAmount == 0) return;
		
		prpCreinstrialDto = new PrpCreinsTrialUnitDto() ;
		prpCreinsShareDto = new PrpCreinsShareUnitDto() ;								
		
		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
		currency = prpCdangerUnitDto.getCurrency();
		proposalNo = prpCmainDto.getProposalNo();
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear()) ;
		}
		String startDate = prpCmainDto.getStartDate().toString() ;
		// Selects treaties of type '81' with stateFlag '4' whose start and end dates enclose the
		// policy start date. The date is compared through SYLARIX_to_date with the 'yyyy-mm-dd'
		// pattern.
		strCondition = " TreatyType = '81' AND stateFlag = '4' " +
				" and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate " +
			     "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";
		result = (ArrayList)dbFhTreaty.findByConditions(strCondition) ;
		if (result.size() > 0 ){
			// Only the first matching treaty is used. If none matches, the method ends without
			// rows and without an error.
			fhTreatyDto = (FhTreatyDto)result.get(0) ;
			treatyNo = fhTreatyDto.getTreatyNo() ;
			treatyType = fhTreatyDto.getTreatyType() ;
			
			// 保存试算信息
			prpCreinstrialDto.setProposalNo(proposalNo);
			prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
			prpCreinstrialDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
			prpCreinstrialDto.setCertiType("U");
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			// The serial number is taken before the increment, so this row gets the current
			// counter and the next row gets one more.
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			// Retention-style rows carry reinsMode "1" plus the treaty type. The treaty share
			// methods use "2" and the facultative and special methods use "3", so these prefixes
			// tell the rows apart.
			prpCreinstrialDto.setReinsMode("1" + treatyType);
			prpCreinstrialDto.setTreatyNo(treatyNo);
			prpCreinstrialDto.setSectionNo("");
			prpCreinstrialDto.setShareRate(dblTreatyRetenShare);
			prpCreinstrialDto.setCurrency(currency);
			prpCreinstrialDto.setAmount(dblTreatyRetenAmount);
			prpCreinstrialDto.setLimitAmount(dblTreatyRetenLimitAmount);
			prpCreinstrialDto.setPremium(dblTreatyRetenPremium);
			prpCreinstrialDto.setCommission(0);
			prpCreinstrialDto.setFlag("00");
			
			// 保存分保明细
			prpCreinsShareDto.setProposalNo(proposalNo);
			prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
			prpCreinsShareDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
			prpCreinsShareDto.setCertiType("U");
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			prpCreinsShareDto.setReinsMode("1" + treatyType);
			prpCreinsShareDto.setTreatyNo(treatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo("");
			prpCreinsShareDto.setReinsType("");
			prpCreinsShareDto.setReinsCode("");
			prpCreinsShareDto.setReinsName("");
			prpCreinsShareDto.setFreinsCode("");
			prpCreinsShareDto.setFreinsName("");
			prpCreinsShareDto.setShareRate(dblTreatyRetenShare);
			prpCreinsShareDto.setCurrency(currency);
			prpCreinsShareDto.setAmount(dblTreatyRetenAmount);
			prpCreinsShareDto.setLimitAmount(dblTreatyRetenLimitAmount);
			prpCreinsShareDto.setPremium(dblTreatyRetenPremium);
			prpCreinsShareDto.setCommRate(0);
			prpCreinsShareDto.setCommission(0);
			prpCreinsShareDto.setCurrencyFlag("0");
			prpCreinsShareDto.setRemarks("");
			prpCreinsShareDto.setFlag("00");
			
			// 保存到分保试算表、分保分入明细表中
			dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
			dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
		}
		return;
	}
	
	
	/**
	 * 初始分保保额分摊留存与自留 的差额部分 额度之上的部分
	 * @param prpCmainDto
	 * @param prpCdangerUnitDto
	 * @param dbManager
	 * @throws Exception
	 */
	public void appendRetention(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto ,DBManager dbManager)
	throws Exception{
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager) ;
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
		PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
		PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		FhTreatyDto fhTreatyDto = null;
		BLPubRateAction blPubRateAction = new BLPubRateAction();
		String strCondition = "";
		String strUwYear = ""; 
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String proposalNo = "";
		String retCurrency= "";
		
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		double exchRate = 0;
		ArrayList result = new ArrayList();
		double dblAppendLimitAmount = 0;
		double dblAppendAmount = 0;
		double dblAppendPremium = 0;
		double dblAppendShare = 0;
		double dblAppendLimitAmount2 = 0;
		double dblAppendAmount2 = 0;
		double dblAppendPremium2 = 0;
		double dblAppendShare2 = 0;
		double dblBaseLimitAmount = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		double dblRetentionValue = 0;
		
		// The remaining figures are rounded first, so leftovers from repeated subtraction, such as
		// 0.0000001 percent, count as zero in the check below.
		dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenLimitAmount));
		dblAppendAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount));
		dblAppendPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium));
		dblAppendShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare));
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		// Premium is net of the unit's disFee here, as in every share method, so all shares are
		// taken from the same net base.
		dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
		// If nothing is left in any of the four measures, no rows are written.
		if ((dblAppendLimitAmount == 0) && (dblAppendAmount == 0) && (dblAppendPremium == 0) && (dblAppendShare == 0 )) return;
		
		prpCreinstrialDto = new PrpCreinsTrialUnitDto() ;
		prpCreinsShareDto = new PrpCreinsShareUnitDto() ;								
		
		strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
		currency = prpCdangerUnitDto.getCurrency();
		dblRetentionValue = prpCdangerUnitDto.getRetentionValue();
		retCurrency = prpCdangerUnitDto.getRetCurrency();
		// The unit's retention value is stated in retCurrency. It is converted into the unit
		// currency at the start-date rate and rounded. Example: a retention of 1,000,000 at rate
		// 0.9 becomes 900,000.00.
		if (!retCurrency.equals(currency)) {
			exchRate = blPubRateAction.getExchangeRate(dbManager,retCurrency,currency,prpCmainDto.getStartDate());
			dblRetentionValue = Double.parseDouble(idecimalFormat.format(dblRetentionValue * exchRate));
		}
		proposalNo = prpCmainDto.getProposalNo();
		String startDate = prpCmainDto.getStartDate().toString() ;
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear()) ;
		}
		// If OverShare left a positive retention slice, the leftover goes to a type '82' treaty
		// unchanged. Otherwise it goes to a type '81' treaty and may be split as below.
		if (m_dblOverRetenLimitAmount > 0) {
			strCondition = " TreatyType = '82' AND stateFlag = '4' " +
				" and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate " +
			     "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";
		}
		else {
			strCondition = " "
					+ " TreatyType = '81' AND stateFlag = '4' "
					+ " and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate " +
				     "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";
			// If the leftover limit is above the retention value, the excess moves to a second
			// record. Example: leftover limit 1,500,000, retention 1,000,000, base limit and
			// amount 5,000,000, net premium 10,000, leftover share 30. The excess is 500,000 at
			// 10.000000 percent, which gives amount 500,000.00 and premium 1,000.00. The first
			// record keeps 1,000,000 at 20.000000 percent.
			if (dblAppendLimitAmount > dblRetentionValue) {
				dblAppendLimitAmount2 = Double.parseDouble(idecimalFormat.format(dblAppendLimitAmount - dblRetentionValue));
				dblAppendShare2 = Double.parseDouble(idecimalFormatSix.format((dblAppendLimitAmount2/dblBaseLimitAmount) *100));
				dblAppendAmount2 = Double.parseDouble(idecimalFormat.format((dblBaseAmount * dblAppendShare2)/100));
				dblAppendPremium2 = Double.parseDouble(idecimalFormat.format((dblBasePremium * dblAppendShare2)/100));
				dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(dblAppendLimitAmount - dblAppendLimitAmount2));
				dblAppendAmount = Double.parseDouble(idecimalFormat.format(dblAppendAmount - dblAppendAmount2));
				dblAppendShare = Double.parseDouble(idecimalFormatSix.format(dblAppendShare - dblAppendShare2 ));
				dblAppendPremium = Double.parseDouble(idecimalFormat.format(dblAppendPremium - dblAppendPremium2));	
			}
		}
		// The first treaty found carries the leftover. If none is found, no rows are written at
		// all, including the split portion, because that step sits inside this branch.
		result = (ArrayList)dbFhTreaty.findByConditions(strCondition) ;
		if (result.size() > 0 ){
			fhTreatyDto = (FhTreatyDto)result.get(0) ;
			treatyNo = fhTreatyDto.getTreatyNo() ;
			treatyType = fhTreatyDto.getTreatyType() ;
				
			// The share row is filled and inserted before the trial row here; treatyRetention
			// inserts them the other way round.
			prpCreinsShareDto.setProposalNo(proposalNo);
			prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
			prpCreinsShareDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
			prpCreinsShareDto.setCertiType("U");
			prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinsShareDto.setSerialNo(serialNoShare++);
			prpCreinsShareDto.setReinsMode("1" + treatyType);
			prpCreinsShareDto.setTreatyNo(treatyNo);
			prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpCreinsShareDto.setSectionNo("");
			prpCreinsShareDto.setReinsType("");
			prpCreinsShareDto.setReinsCode("");
			prpCreinsShareDto.setReinsName("");
			prpCreinsShareDto.setFreinsCode("");
			prpCreinsShareDto.setFreinsName("");		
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
			
			prpCreinstrialDto.setProposalNo(proposalNo);
			prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
			prpCreinstrialDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
			prpCreinstrialDto.setCertiType("U");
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
			
			dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
			dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
			// This only runs when the split above happened, which can only be on the '81' path.
			// The excess is written under the first type '82' treaty valid at the start date.
			if (dblAppendLimitAmount2 > 0) {
				strCondition = " TreatyType = '82' AND stateFlag = '4' " +
					" and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate " +
				     "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";				
				result = (ArrayList) dbFhTreaty.findByConditions(strCondition) ;
				if (result.size() > 0) {
					fhTreatyDto = (FhTreatyDto)result.get(0) ;
					treatyNo = fhTreatyDto.getTreatyNo() ;
					treatyType = fhTreatyDto.getTreatyType() ;
						
					// The second pair of rows reuses the same DTO objects and sets again every
					// field that the first pair set, now with the split-off values.
					prpCreinsShareDto.setProposalNo(proposalNo);
					prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
					prpCreinsShareDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
					prpCreinsShareDto.setCertiType("U");
					prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
					prpCreinsShareDto.setSerialNo(serialNoShare++);
					prpCreinsShareDto.setReinsMode("1" + treatyType);
					prpCreinsShareDto.setTreatyNo(treatyNo);
					prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
					prpCreinsShareDto.setSectionNo("");
					prpCreinsShareDto.setReinsType("");
					prpCreinsShareDto.setReinsCode("");
					prpCreinsShareDto.setReinsName("");
					prpCreinsShareDto.setFreinsCode("");
					prpCreinsShareDto.setFreinsName("");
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
					
					prpCreinstrialDto.setProposalNo(proposalNo);
					prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
					prpCreinstrialDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
					prpCreinstrialDto.setCertiType("U");
					prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
					prpCreinstrialDto.setSerialNo(serialNotrial++);
					prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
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
					
					dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
					dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
				}
			}			
		}
		return;
	}
	/**
	 * Doubles every single quote so that the value can be placed between quotes in a SQL condition
	 * string. For example, a'b becomes a''b. A null input returns null, and string concatenation
	 * then writes it as the text "null".
	 */
	private static String escapeSqlValue(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer buffer = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			buffer.append(c);
			if (c == '\'') {
				buffer.append('\'');
			}
		}
		return buffer.toString();
	}

	/**
	 * Removes a unit's earlier trial and share rows, matching on unitCertiNo and dangerNo, so that
	 * a rerun starts from empty tables for that unit. The trial rows are deleted first. If that
	 * delete fails, the share rows are not touched, and the exception reaches the caller
	 * unchanged.
	 */
	public void deleteReinsCTrialInfo(String policyno ,int dangerNo, DBManager dbManager) throws Exception{
		 
		// The policy number is quote-escaped and dangerNo is an int, so both can be concatenated
		// into the condition.
		String conditions = " unitCertiNo ='"+escapeSqlValue(policyno)+"' and dangerNo =" + dangerNo ;
		
		DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager) ;
		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager) ;
		
		try {
			dbPrpCreinsTrialUnit.deleteByConditions(conditions) ;
			dbPrpCreinsShareUnit.deleteByConditions(conditions) ;
		}
		catch (Exception e) {
			throw e ;
		}
	}
	
	/**
	 * Called for treaty type 61. It cedes the section's fixed reinsurance rate of the whole unit
	 * and then reduces the remaining figures. Example: base limit 2,000,000 at rate 20 gives a
	 * ceded limit of 400,000.00. Net premium 10,000 gives a ceded premium of 2,000.00, and a
	 * commission rate of 25 gives a commission of 500.00.
	 */
	public void AgreementShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,String treatyType,DBManager dbManager)
			throws Exception {							
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
		PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
		PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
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
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";

		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		currency = prpCdangerUnitDto.getCurrency();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();


		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpCdangerUnitDto.getRiskCode();
		itemKind = prpCdangerUnitDto.getItemKind();
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		ArrayList sectionList = new ArrayList();
		// Finds the treaty's section for the unit's risk code. Both values are escaped because
		// they are placed inside quoted literals.
		strCondition = "treatyNo ='" + escapeSqlValue(treatyNo) + "' and RiskCode = '"
				+ escapeSqlValue(riskCode) + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		// Only the first matching risk row is used. If there is none, the treaty does not cover
		// this risk and the method returns without rows.
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			// Only the first character of the unit flag is tested. A leading "0" excludes the unit
			// from this treaty. An empty flag stays empty and does not exclude it.
			exItemFlag = prpCdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			if (exItemFlag.equals("0")) {
				return;
			}
		} else {
			
			return;
		}
		fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,
				sectionNo);
		dblAgreeShareRate = fhSectionDto.getReinsureRate();
		// If the section rate is larger than the share still uncovered, the treaty is skipped
		// entirely instead of ceding part of its rate.
		if (dblAgreeShareRate > m_dblRetenShare) return;
		dblAgreeCommRate = fhTreatyDto.getCommRate();
		// All amounts are taken from the full unit, not from what remains, and each is rounded to
		// two decimals. Commission is computed on the already rounded premium.
		dblAgreeReAmount = Double.parseDouble(idecimalFormat
				.format((dblBaseAmount * dblAgreeShareRate) / 100));
		dblAgreeReLimitAmount = Double.parseDouble(idecimalFormat
				.format((dblBaseLimitAmount * dblAgreeShareRate) / 100));
		dblAgreeRePremium = Double.parseDouble(idecimalFormat
				.format((dblBasePremium * dblAgreeShareRate) / 100));
		dblAgreeCommission = Double.parseDouble(idecimalFormat
				.format((dblAgreeRePremium * dblAgreeCommRate) / 100));
		// 保存分保明细
		prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
		prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
		prpCreinsShareDto.setUnitCertiNo(prpCdangerUnitDto.getPolicyNo());
		prpCreinsShareDto.setCertiType("U");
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

		prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
		prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
		prpCreinstrialDto.setUnitCertiNo(prpCdangerUnitDto.getPolicyNo());
		prpCreinstrialDto.setCertiType("U");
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
		dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
		dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);

		// The cession is subtracted from the remaining figures, and a copy is kept in the
		// m_dblTreatyReten* group.
		m_dblRetenAmount = m_dblRetenAmount - dblAgreeReAmount ;
		m_dblRetenLimitAmount = m_dblRetenLimitAmount - dblAgreeReLimitAmount ;
		m_dblRetenPremium = m_dblRetenPremium - dblAgreeRePremium ;
		m_dblRetenShare = m_dblRetenShare - dblAgreeShareRate ;
		m_dblTreatyRetenAmount = m_dblRetenAmount ;
		m_dblTreatyRetenLimitAmount = m_dblRetenLimitAmount ;
		m_dblTreatyRetenPremium = m_dblRetenPremium ;
		m_dblTreatyRetenShare = m_dblRetenShare ;
	}
														
	/**
	 * Quota share on the section rate. How it is applied depends on the treaty's calculate base
	 * (see the calculateBase branch below). Rows are written unless a guard returns early.
	 */
	public void QuotaShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto,String treatyNo,String treatyType,DBManager dbManager)
			throws Exception {
		logger.debug("QuotaShare(PrpCmainDto, PrpCdangerUnitDto, String, String, DBManager) - '=====QuotaShare==========") ;
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
		PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
		PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		FhTreatyDto fhTreatyDto = null;
		BLPubRateAction  blPubRateAction = new BLPubRateAction();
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
		double exchRate = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String treatyCurrency="";
		String calculateBase = "";
		
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		currency = prpCdangerUnitDto.getCurrency();
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();


		// The treaty record supplies the commission rate, the calculate base, the coinsurance
		// limit rate and the reference number used below.
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpCdangerUnitDto.getRiskCode();
		itemKind = prpCdangerUnitDto.getItemKind();
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);	
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + escapeSqlValue(treatyNo) + "' and RiskCode = '"
				+ escapeSqlValue(riskCode) + "'";
		// Same section lookup and unit-flag exclusion as in AgreementShare. Without a risk row, or
		// with a leading "0" flag, no rows are written and no figures change.
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpCdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			if (exItemFlag.equals("0")) {
				return;
			}
		} else {
			return;
		}
		fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,sectionNo);
		dblQuotaShareRate = fhSectionDto.getReinsureRate();
		dblQuotaCommRate = fhTreatyDto.getCommRate();
		calculateBase = fhTreatyDto.getCalculateBase();
		// With calculate base "0", the cession is taken from the remaining part of the unit and is
		// capped by the section limit. With any other base, it is taken from the retention slice
		// that OverShare held back.
		if (calculateBase.equals("0")) {
			treatyCurrency = fhSectionDto.getCurrency();			
			lowerLimitValue = fhSectionDto.getLowerLimitValue();
			limitValue = fhSectionDto.getLimitValue();
			// The section's lower limit and upper limit are stated in the section currency, so
			// both are converted into the unit currency before comparing.
			if (!treatyCurrency.equals(currency)) {
				exchRate = blPubRateAction.getExchangeRate(dbManager,treatyCurrency,currency,	prpCmainDto.getStartDate());
				lowerLimitValue = Double.parseDouble(idecimalFormat.format (exchRate * lowerLimitValue)) ;
				limitValue = Double.parseDouble(idecimalFormat.format (exchRate * limitValue));
			}
			// A positive lower limit sets a minimum size. A unit whose amount is below it is not
			// ceded to this treaty. A zero lower limit imposes no minimum.
			if (lowerLimitValue > 0) {
				if (dblBaseAmount < lowerLimitValue) return;
			}
			double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();// 共保限额
			// 控制限额，共保按共保限额，非共保按合约限额
			String coinsFlag = prpCmainDto.getCoinsFlag();
			// Any coinsFlag other than "0" scales the limit by coinsLimitRate percent. A null flag
			// is scaled too, because the test is written as "0".equals(coinsFlag).
			if (!"0".equals(coinsFlag)) {
				limitValue = limitValue * coinsLimitRate / 100;
			}
			// Example: base limit 10,000,000, all of it still remaining, section limit 4,000,000,
			// rate 50. The ceded limit is 2,000,000.00 and the share is 20.000000. With base
			// amount 10,000,000 and net premium 50,000, that gives 2,000,000.00 and 10,000.00.
			if (m_dblRetenLimitAmount > limitValue)	{
				dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format((limitValue * dblQuotaShareRate)/100));
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format((dblQuotaReLimitAmount/dblBaseLimitAmount) * 100));
			}else {
				dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format((m_dblRetenLimitAmount * dblQuotaShareRate) / 100));	
			}
			// The share rate is set again as ceded limit over base limit. Amount and premium are
			// then taken at that share of the full unit, so all three stay in proportion.
			dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format((dblQuotaReLimitAmount/dblBaseLimitAmount) * 100));
			dblQuotaReAmount = Double.parseDouble(idecimalFormat.format((dblBaseAmount * dblQuotaShareRate) / 100));
			dblQuotaRePremium =	Double.parseDouble(idecimalFormat.format((dblBasePremium * dblQuotaShareRate) / 100));
			m_dblRetenLimitAmount = m_dblRetenLimitAmount - dblQuotaReLimitAmount ;
			m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount ;
			m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium ;
			m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate ;
 		}
		else {
			// On this path, a zero retention slice means OverShare kept nothing back, or did not
			// run first. The treaty is then skipped without rows.
			if (m_dblOverRetenLimitAmount == 0){
				return;
			}
			else {
				// Example: a retention slice of 1,000,000 at rate 30 cedes 300,000.00. With a base
				// limit of 5,000,000, that is a share of 6.000000. Only the slice is reduced; the
				// m_dblReten* figures stay as they are on this path.
				dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format(m_dblOverRetenLimitAmount * dblQuotaShareRate / 100)) ;
				dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblOverRetenAmount * dblQuotaShareRate / 100)) ;
				dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(m_dblOverRetenPremium * dblQuotaShareRate / 100)) ;
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format (dblQuotaReLimitAmount/dblBaseLimitAmount * 100));
				m_dblOverRetenLimitAmount = m_dblOverRetenLimitAmount - dblQuotaReLimitAmount;
				m_dblOverRetenAmount = m_dblOverRetenAmount - dblQuotaReAmount  ;
				m_dblOverRetenPremium = m_dblOverRetenPremium - dblQuotaRePremium ;
				m_dblOverRetenShare = m_dblOverRetenShare - dblQuotaShareRate ;
				m_dblRetenLimitAmount = m_dblRetenLimitAmount - 0 ;
				m_dblRetenAmount = m_dblRetenAmount - 0;
				m_dblRetenPremium = m_dblRetenPremium - 0 ;
				m_dblRetenShare = m_dblRetenShare - 0 ;
			}
		}
		// Commission is charged on the ceded premium for both calculate-base paths.
		dblQuotaCommission = Double.parseDouble(idecimalFormat.format(( dblQuotaRePremium * dblQuotaCommRate) / 100));
		//把分入信息存到PrpCreinsShareUnit和PrpCreinsTrialUnit
		prpCreinsShareDto.setUnitCertiNo(prpCdangerUnitDto.getPolicyNo());
		prpCreinsShareDto.setCertiType("U");
		prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
		prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
		prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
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
		
		prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
		prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());				
		prpCreinstrialDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
		prpCreinstrialDto.setCertiType("U") ;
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
		dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
		dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
	}
				
	/**
	 * Called for treaty type 21, the surplus treaty. It keeps one retention's worth of the unit as
	 * the retention slice and cedes up to the given number of lines above it. It then reduces the
	 * remaining figures by both parts.
	 */
	public void OverShare(PrpCmainDto prpCmainDto,
			PrpCdangerUnitDto prpCdangerUnitDto,String treatyNo,String treatyType,DBManager dbManager)
			throws Exception {
																	
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
		DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
		PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
		PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		BLPubRateAction blPubRateAction = new BLPubRateAction();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		double dblOverReAmount = 0;
		double dblOverReLimitAmount = 0;
		double dblOverRePremium = 0;
		double dblOverShareRate = 0;
		double dblOverCommRate = 0;
		double dblOverCommission = 0;
		double retentionValue = 0;
		String retCurrency ="";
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
		double dblOverRetenAmount = 0;
		double dblOverRetenLimitAmount = 0;
		double dblOverRetenPremium = 0;
		double dblOverRetenShareRate = 0;
		double treatyRetentionValue = 0;
		ArrayList result = new ArrayList();
		String policyno = "";
		String strUwYear = "";
		String treatyCurrency = "";
		double exchRate = 0;
		
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		// strUwYear and the risk row are read here, but the amounts below depend only on the unit,
		// the section, the treaty and the optional acceptance record.
		strUwYear = prpCmainDto.getStartDate().toString().substring(0,4) ;
		currency = prpCdangerUnitDto.getCurrency();
		dblBaseAmount = prpCdangerUnitDto.getAmount();
		dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
		dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
		retCurrency = prpCdangerUnitDto.getRetCurrency();
		retentionValue = prpCdangerUnitDto.getRetentionValue();
		policyno = prpCmainDto.getPolicyNo();
		// A zero retention forces the currency to CNY. A unit with no retention therefore skips
		// the rate lookup when its own currency is CNY, and it returns at the check below either way.
		if (retentionValue == 0 ) retCurrency = "CNY";
		// The retention value is converted from its own currency into the unit currency at the
		// start-date rate and rounded to two decimals.
		if (!retCurrency.equals(currency)) {
			exchRate = blPubRateAction.getExchangeRate(dbManager,retCurrency,currency,	prpCmainDto.getStartDate());
			retentionValue = Double.parseDouble(idecimalFormat.format (exchRate * retentionValue)) ;
		}
		// If there is no positive retention, there is no line to measure surplus against, so the
		// treaty is skipped and the remaining figures are left untouched.
		if (retentionValue<=0) {
			return;
		}
		// The treaty record is read before the section lookup because its commission rate is
		// needed. The partial, coinsurance and inward limit rates are read further down.
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpCdangerUnitDto.getRiskCode();
		itemKind = prpCdangerUnitDto.getItemKind();
		dblOverCommRate = fhTreatyDto.getCommRate();
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + escapeSqlValue(treatyNo) + "' and RiskCode = '" + escapeSqlValue(riskCode) + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		// The section is resolved and excluded in the same way as in the other treaty methods.
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpCdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0) {
						exItemFlag = exItemFlag.substring(0, 1);
					}
			if (exItemFlag.equals("0")) {
				return;
			}
		} else {
			return;
		}
		// The section gives the currency, the limit value and the number of lines. Only the limit
		// value is converted when the section currency differs from the unit currency.
		fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,sectionNo); 
		treatyCurrency = fhSectionDto.getCurrency();
		limitValue = fhSectionDto.getLimitValue(); 
		lines = fhSectionDto.getLines();
		
		if (!treatyCurrency.equals(currency)) {
			exchRate = blPubRateAction.getExchangeRate(dbManager,treatyCurrency,currency,
					prpCmainDto.getStartDate());		
			limitValue = Double.parseDouble(idecimalFormat.format (exchRate * limitValue));
		}
		
		// If the remaining limit fits inside the retention, nothing is ceded. All of it becomes
		// the retention slice and the remaining figures drop to zero. Example: with 800,000
		// remaining and a retention of 1,000,000, the slice is 800,000 and the remaining limit is
		// 0.
		if (m_dblRetenLimitAmount <= retentionValue) {
			m_dblOverRetenLimitAmount = m_dblRetenLimitAmount; 
			m_dblOverRetenAmount = m_dblRetenAmount;
			m_dblOverRetenPremium = m_dblRetenPremium;
			m_dblOverRetenShare = m_dblRetenShare;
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
		
		PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
		DBPrpCreinsCeded dbprpCreinsCeded = new DBPrpCreinsCeded(dbManager);
		// The ceded record is looked up by policy number. If its offered line is larger than the
		// treaty's inward limit rate, it replaces that rate. Example: an inward rate of 50 and an
		// offered line of 60 give 60.
		prpCreinsCededDto = dbprpCreinsCeded.findByPrimaryKey(prpCmainDto.getPolicyNo());		
		double outShareRate = 0;
		if(prpCreinsCededDto != null){
			outShareRate = prpCreinsCededDto.getOfferedLine();//合约份额
			if(outShareRate > inLimitRate){
				inLimitRate = outShareRate;
			}
		}		
		
		// This is the surplus capacity: retention times lines. Example: a retention of 1,000,000
		// with 5 lines gives 5,000,000, which the cap below then limits.
		dblOverReLimitAmount = Double.parseDouble(idecimalFormat.format (retentionValue * lines));
		
		//shareHolderFlag为1时, 按partLimitRate调整
		if (shareHolderFlag.equals("1")) {
			dblOverReAmount = Double.parseDouble(idecimalFormat.format( (dblOverReAmount * partLimitRate) / 100)) ; 
			limitValue = Double.parseDouble(idecimalFormat.format( (limitValue * partLimitRate)/100));
			if(coinsFlag.equals("2")){
										 	
			}
		}
		else {
			if(!coinsFlag.equals("2") && coinsFlag.equals("1")){
										
			}
		}
						
		//businessFlag为1时, 按inLimitRate调整
		if(prpCmainDto.getBusinessFlag().equals("1") ) {
			dblOverReAmount = Double.parseDouble(idecimalFormat.format( (dblOverReAmount * inLimitRate)/100)) ;
			limitValue = Double.parseDouble(idecimalFormat.format( (limitValue * inLimitRate)/100));
		}
		
		// The ceded limit cannot exceed what is left above the retention. Example: remaining
		// 3,000,000 and retention 1,000,000 cap the ceded limit at 2,000,000, even if retention times
		// lines gave 5,000,000.
		if(dblOverReLimitAmount > (m_dblRetenLimitAmount - retentionValue) ){
			dblOverReLimitAmount = m_dblRetenLimitAmount - retentionValue;
		}
		
		double acceptanceAmount = 0;
		String rationType = "";
		boolean acceptFlag = false;
		// For acceptance flags "10" and "11", an acceptance record for this unit and treaty may
		// add its amount on top of the capped ceded limit. The record's ration type then decides
		// the row flag: "11" for "L" and "10" for anything else. Without a record, the flag is
		// "00".
		if(("11".equals(prpCdangerUnitDto.getAcceptanceFlag()) || "10".equals(prpCdangerUnitDto.getAcceptanceFlag())) ){
			DBFeoAcceptDangerUnit dbFeoAcceptDangerUnit = new DBFeoAcceptDangerUnit(dbManager);
			FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = dbFeoAcceptDangerUnit.findByPrimaryKey("U", prpCdangerUnitDto.getPolicyNo(), prpCdangerUnitDto.getDangerNo(), treatyNo);
			if(feoAcceptDangerUnitDto != null ){
				acceptFlag = true;
				acceptanceAmount = feoAcceptDangerUnitDto.getAcceptanceAmount();
				dblOverReLimitAmount = dblOverReLimitAmount + acceptanceAmount;
				rationType = feoAcceptDangerUnitDto.getRationType();
			}
		}
		
		// Example: base limit 5,000,000, ceded limit 2,000,000, retention 1,000,000, net premium
		// 10,000. The ceded share is 40.000000 with premium 4,000.00, and the retained share is
		// 20.000000 with premium 2,000.00. A commission rate of 25 gives 1,000.00.
		dblOverShareRate = Double.parseDouble(idecimalFormatSix.format ((dblOverReLimitAmount/dblBaseLimitAmount) * 100)) ; 
		dblOverRePremium = Double.parseDouble(idecimalFormat.format( (dblBasePremium * dblOverShareRate) / 100 )) ; 	
		dblOverReAmount = Double.parseDouble(idecimalFormat.format( (dblBaseAmount * dblOverShareRate)/100)) ;
		dblOverCommission = Double.parseDouble(idecimalFormat.format( (dblOverRePremium * dblOverCommRate)/100)) ; 
		dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format(retentionValue / dblBaseLimitAmount * 100));
		dblOverRetenLimitAmount = retentionValue ;
		dblOverRetenAmount = Double.parseDouble(idecimalFormat.format( (dblBaseAmount  * dblOverRetenShareRate)/100 ));
		dblOverRetenPremium = Double.parseDouble(idecimalFormat.format( (dblBasePremium * dblOverRetenShareRate)/100)); 
								
		// The retention slice is stored for later steps. A QuotaShare on a non-zero base cedes
		// from it, treatyRetention writes it, and appendRetention chooses its treaty type from it.
		m_dblOverRetenLimitAmount = dblOverRetenLimitAmount ;
		m_dblOverRetenAmount = dblOverRetenAmount ;
		m_dblOverRetenPremium = dblOverRetenPremium ;
		m_dblOverRetenShare = dblOverRetenShareRate ;				
		prpCreinsShareDto = new PrpCreinsShareUnitDto() ;
		prpCreinsShareDto.setUnitCertiNo(policyno);
		prpCreinsShareDto.setCertiType("U");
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
		prpCreinsShareDto.setAcceptanceAmount(acceptanceAmount);
		if(!acceptFlag){
			prpCreinsShareDto.setFlag("00");
		}else if(rationType.equals("L")){
			prpCreinsShareDto.setFlag("11");
		}else{
			prpCreinsShareDto.setFlag("10");
		}
		
		prpCreinstrialDto = new PrpCreinsTrialUnitDto();
		prpCreinstrialDto.setUnitCertiNo(policyno);
		prpCreinstrialDto.setCertiType("U");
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
		dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
		dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
		// The remaining figures lose both the ceded part and the retained slice. Example:
		// 3,000,000 remaining, minus 2,000,000 ceded and 1,000,000 retained, leaves 0. The same
		// arithmetic applies to amount, premium and share.
		m_dblRetenLimitAmount = m_dblRetenLimitAmount -  dblOverReLimitAmount - dblOverRetenLimitAmount;
		m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount;
		m_dblRetenPremium = m_dblRetenPremium	- dblOverRePremium - dblOverRetenPremium;
		m_dblRetenShare = m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate ;
	}
	/*
	 * 对临时分保信息
	 */
	public void Facultative(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto,String treatyNo,String treatyType, DBManager dbManager)
	throws Exception {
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
	double  reinsShareRate = 0;
	double reinsCommRate = 0;
	double taxRate = 0;
	double othRate = 0;	
	double disFeeRate = 0;
	String sCurrency = "";
	double sLimitAmount = 0;
	double sAmount = 0;
	double sPremium = 0;
	int dangerNo = 0;
	ArrayList result = new ArrayList();
	String enquiryNo = "";
	DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
	DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
	PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
	PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
	DBPrpCdangerTot dbPrpCdangerTot = new DBPrpCdangerTot(dbManager);
	PrpCdangerTotDto prpCdangerTotDto = new PrpCdangerTotDto();
	DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
	BLPubRateAction  blPubRateAction = new BLPubRateAction();
	double exchRate = 0;
	String strCondition = "";
	proposalNo = prpCmainDto.getProposalNo(); 
								
	BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
	Collection  prpCdangerCoinsDtoList = null;
	Iterator iterator = null;
	PrpCdangerCoinsDto prpCdangerCoinsDto = null;
	currency = prpCdangerUnitDto.getCurrency();
	dblBaseAmount = prpCdangerUnitDto.getAmount();
	dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
	// The net premium base is premium minus disFee, as in the treaty methods. The foreign-currency
	// rows below use disRate1 as a percentage instead.
	dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
	dangerNo = prpCdangerUnitDto.getDangerNo();
	disFeeRate = prpCmainDto.getDisRate1();
	DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
	FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
	// Looks for an enquiry of type 'U' on the same proposal and danger number whose VerifyFlag is
	// not '5'. Only the first match is used. With no match, or with a facFlag other than "1", no
	// rows are written and no figures change.
	strCondition = " ProposalNo = '"+escapeSqlValue(proposalNo)+"' And VerifyFlag<>'5' and enquirytype in('U') and dangerNo='"+dangerNo+"'";
	result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);
	
	if (result.size()>0) {
		feoEnquiryDto = (FeoEnquiryDto)result.get(0);
		enquiryNo = feoEnquiryDto.getEnquiryNo();
		
		facFlag = feoEnquiryDto.getFacFlag();
		if (facFlag.equals("1")) {
			facShare = feoEnquiryDto.getFacShare();
			dblFacShareRate = facShare;
			// The trial row covers facShare percent of the full unit. Example: facShare 15 on a
			// base limit of 4,000,000 gives 600,000.00.
			dblFacReLimitAmount = Double.parseDouble(idecimalFormat.format((dblBaseLimitAmount * facShare)/100));
			dblFacReAmount = Double.parseDouble(idecimalFormat.format((dblBaseAmount * facShare)/100));
			dblFacRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * facShare)/100));
			// 保存试算信息
			prpCreinstrialDto.setProposalNo(proposalNo);
			prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
			prpCreinstrialDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
			prpCreinstrialDto.setCertiType("U");
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("3" + treatyType);
			prpCreinstrialDto.setTreatyNo(treatyNo);
			prpCreinstrialDto.setShareRate(dblFacShareRate);
			prpCreinstrialDto.setCurrency(currency);
			prpCreinstrialDto.setAmount(dblFacReAmount);
			prpCreinstrialDto.setLimitAmount(dblFacReLimitAmount);
			prpCreinstrialDto.setPremium(dblFacRePremium);
			
			prpCreinstrialDto.setFlag("00");
			// 调整自留额
			m_dblRetenShare = m_dblRetenShare - dblFacShareRate;
			m_dblRetenLimitAmount = m_dblRetenLimitAmount - dblFacReLimitAmount;
			m_dblRetenAmount = m_dblRetenAmount - dblFacReAmount;
			m_dblRetenPremium = m_dblRetenPremium - dblFacRePremium;
			//保存人民币分保明细,将分摊信息存到分保分出和分入明细表
			strCondition = " EnquiryNo = '"+escapeSqlValue(enquiryNo)
						   +"' And FacFlag = '0' And CurrencyFlag ='0' ";
			ArrayList reinsReceiverList = new ArrayList();
			ArrayList SpecialShareList = new ArrayList();
			// Rows are collected in a list and written together with insertAll at the end. If the
			// method throws before that point, no share rows from this call are written.
			reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);			
			
			FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
			
			dblCommissionReceiver = 0;
			dblReAmountReceiver = 0;
			dblReLimitAmountReceiver = 0;
			dblRePremiumReceiver = 0;
			reinsShareRate = 0;
			reinsCommRate = 0;
			taxRate = 0;
			othRate = 0;	
			
			for (int i = 0; i < reinsReceiverList.size(); i ++){
				feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
				reinsShareRate = feoReinsReceiveDto.getShareRate();
				reinsCommRate = feoReinsReceiveDto.getCommRate();
				taxRate = feoReinsReceiveDto.getTaxRate();
				othRate = feoReinsReceiveDto.getOthRate();
				dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format((dblBaseLimitAmount*reinsShareRate)/100));
				dblReAmountReceiver = Double.parseDouble(idecimalFormat.format((dblBaseAmount*reinsShareRate)/100));
				dblRePremiumReceiver =Double.parseDouble(idecimalFormat.format((dblBasePremium*reinsShareRate)/100));
				dblCommissionReceiver =Double.parseDouble(idecimalFormat.format((dblRePremiumReceiver*reinsCommRate)/100));
				
				prpCreinsShareDto  = new PrpCreinsShareUnitDto();
				prpCreinsShareDto.setProposalNo(proposalNo);
				prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
				prpCreinsShareDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
				prpCreinsShareDto.setCertiType("U") ;
				prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				prpCreinsShareDto.setSerialNo(serialNoShare++);
				prpCreinsShareDto.setReinsMode("3" + treatyType);
				prpCreinsShareDto.setTreatyNo(treatyNo);
				prpCreinsShareDto.setRefNo("");
				prpCreinsShareDto.setSectionNo("");
				prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
				prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
				prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
				prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
				prpCreinsShareDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode());
				prpCreinsShareDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName());
				prpCreinsShareDto.setShareRate(reinsShareRate);
				prpCreinsShareDto.setCurrency(currency);
				prpCreinsShareDto.setAmount(dblReAmountReceiver);
				prpCreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
				prpCreinsShareDto.setPremium(dblRePremiumReceiver);
				prpCreinsShareDto.setCommRate(reinsCommRate);
				prpCreinsShareDto.setCommission(dblCommissionReceiver);
				prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
				prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
				prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
				prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
				prpCreinsShareDto.setRemarks("");
				prpCreinsShareDto.setFlag("00");
				dblFacCommission += dblCommissionReceiver;
				SpecialShareList.add(prpCreinsShareDto);
			}
			//保存外币分保明细,将分摊信息存到分保分出和分入明细表
			strCondition = " EnquiryNo = '"+escapeSqlValue(enquiryNo)
						   +"' And FacFlag = '0' And CurrencyFlag ='1' ";
			ArrayList dangerTotList = new ArrayList();
			reinsReceiverList = new ArrayList();
			reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
			
			dblCommissionReceiver = 0;
			dblReLimitAmountReceiver = 0;
			dblReAmountReceiver = 0;
			dblRePremiumReceiver = 0;
			reinsShareRate = 0;
			reinsCommRate = 0;
			taxRate = 0;
			othRate = 0;	
			// The total records are only queried when such receivers exist. Otherwise the list
			// stays empty and the nested loop writes nothing.
			if (reinsReceiverList.size() > 0) {
				strCondition = "  policyno= '"+escapeSqlValue(prpCmainDto.getPolicyNo()) + "' AND dangerNo = " + dangerNo;  
				dangerTotList = (ArrayList)dbPrpCdangerTot.findByConditions(strCondition);
			}
			
			for (int i = 0; i < reinsReceiverList.size(); i ++){
				feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
				reinsShareRate = feoReinsReceiveDto.getShareRate();
				reinsCommRate = feoReinsReceiveDto.getCommRate();
				taxRate = feoReinsReceiveDto.getTaxRate();
				othRate = feoReinsReceiveDto.getOthRate();
				
				for (int j = 0; j < dangerTotList.size(); j ++){
					prpCdangerTotDto = (PrpCdangerTotDto) dangerTotList.get(j);
					sCurrency = prpCdangerTotDto.getSCurrency();
					sAmount = prpCdangerTotDto.getAmount();
					sLimitAmount = prpCdangerUnitDto.getLimitAmount();
					// The premium comes from the total record minus disRate1 percent, while the
					// limit comes from the unit itself. Example: a total premium of 8,000 with
					// disRate1 at 10 gives 7,200.00. A 25 percent share then gives 1,800.00, and a
					// commission rate of 20 gives 360.00.
					sPremium = Double.parseDouble(idecimalFormat.format( (prpCdangerTotDto.getPremium()* (100 - disFeeRate) /100) ));
					dblReLimitAmountReceiver =  Double.parseDouble(idecimalFormat.format( (sLimitAmount * reinsShareRate)/100 ));
					dblReAmountReceiver = Double.parseDouble(idecimalFormat.format((sAmount * reinsShareRate)/100));
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format((sPremium * reinsShareRate)/100)); 
					dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(( dblRePremiumReceiver * reinsCommRate)/100));
					
					prpCreinsShareDto  = new PrpCreinsShareUnitDto();
					prpCreinsShareDto.setProposalNo(proposalNo);
					prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
					prpCreinsShareDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
					prpCreinsShareDto.setCertiType("U") ;
					prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
					prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
					prpCreinsShareDto.setSerialNo(serialNoShare++);
					prpCreinsShareDto.setReinsMode("3" + treatyType);
					prpCreinsShareDto.setTreatyNo(treatyNo);
					prpCreinsShareDto.setRefNo("");
					prpCreinsShareDto.setSectionNo("");
					prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
					prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
					prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
					prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
					prpCreinsShareDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode());
					prpCreinsShareDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName());
					prpCreinsShareDto.setShareRate(reinsShareRate);
					prpCreinsShareDto.setCurrency(sCurrency);
					prpCreinsShareDto.setAmount(dblReAmountReceiver);
					prpCreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
					prpCreinsShareDto.setPremium(dblRePremiumReceiver);
					prpCreinsShareDto.setCommRate(reinsCommRate);
					prpCreinsShareDto.setCommission(dblCommissionReceiver);
					prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
					prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
					prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
					prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
					prpCreinsShareDto.setRemarks("");
					prpCreinsShareDto.setFlag("00");
					// The row keeps its commission in the record's currency. When that currency
					// differs from the unit currency, the amount added to the trial total is first
					// converted at the start-date rate.
					if (sCurrency.equals(currency)) {
					 	dblFacCommission += dblCommissionReceiver;
					}					 								
					else {
					 	exchRate = blPubRateAction.getExchangeRate(dbManager,sCurrency,currency,prpCmainDto.getStartDate());
					 	dblCommissionReceiver = Double.parseDouble(idecimalFormat.format((dblCommissionReceiver * exchRate)));
					  	dblFacCommission += dblCommissionReceiver;
					}
					SpecialShareList.add(prpCreinsShareDto);					
				}
			}
			// The trial row's commission is set only now, after both passes, so that it holds the
			// combined total in the unit currency.
			prpCreinstrialDto.setCommission(dblFacCommission);
			
			dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
			dbPrpCreinsShareUnit.insertAll(SpecialShareList);
		}
	}
}

/**
 * Called for treaty type 92. It follows the same steps as Facultative but reads the enquiry's
 * special flag and share, and reinsurers with FacFlag '1'. It writes one trial row, reduces the
 * remaining figures and writes the receivers' share rows.
 */
public void SpecialShare(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto,String treatyNo,String treatyType, DBManager dbManager)
	throws Exception {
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
	double  reinsShareRate = 0;
	double reinsCommRate = 0;
	double taxRate = 0;
	double othRate = 0;	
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
	DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
	DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
	PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
	PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
	DBPrpCdangerTot dbPrpCdangerTot = new DBPrpCdangerTot(dbManager);
	PrpCdangerTotDto prpCdangerTotDto = new PrpCdangerTotDto();
	DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
	BLPubRateAction  blPubRateAction = new BLPubRateAction();	
	BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
	Collection  prpTdangerCoinsDtoList = null;
	Iterator iterator = null;
	PrpCdangerCoinsDto prpCdangerCoinsDto = null;
	proposalNo = prpCmainDto.getProposalNo(); 
	currency = prpCdangerUnitDto.getCurrency();
	dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
	dblBaseAmount = prpCdangerUnitDto.getAmount();
	dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
	dangerNo = prpCdangerUnitDto.getDangerNo();
	disFeeRate = prpCmainDto.getDisRate1();
	DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
	FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
	// Uses the same enquiry lookup as Facultative. Nothing is written unless the first match has
	// specialFacFlag "1".
	strCondition = " ProposalNo = '"+escapeSqlValue(proposalNo)+"' And VerifyFlag<>'5' and enquirytype in('U') and dangerNo='"+dangerNo+"'";
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step0 ") ;
	result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);
	if (result.size()>0) {
		feoEnquiryDto = (FeoEnquiryDto)result.get(0);
		enquiryNo = feoEnquiryDto.getEnquiryNo();
		specialFlag = feoEnquiryDto.getSpecialFacFlag();
		
		if (specialFlag.equals("1")) {
			specialShare = feoEnquiryDto.getSpecialFacShare();
			logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step1 ") ;
			dblSpecialShareRate = specialShare;
			logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step2 dblSpecialShareRate="+dblSpecialShareRate+"m_dblRetenShare="+m_dblRetenShare) ;
			// The special share is taken of the full unit. Example: 10 percent of a base amount of
			// 3,000,000 gives 300,000.00. The limit portion is computed and subtracted from the
			// remaining limit.
			dblSpecialReLimitAmount = Double.parseDouble(idecimalFormat.format((dblBaseLimitAmount * specialShare)/100));
			dblSpecialReAmount = Double.parseDouble(idecimalFormat.format((dblBaseAmount * specialShare)/100));
			dblSpecialRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * specialShare)/100));
			// 保存试算信息
			prpCreinstrialDto.setProposalNo(proposalNo);
			prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
			prpCreinstrialDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
			prpCreinstrialDto.setCertiType("U");
			prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
			prpCreinstrialDto.setSerialNo(serialNotrial++);
			prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
			prpCreinstrialDto.setReinsMode("3" + treatyType);
			prpCreinstrialDto.setTreatyNo(treatyNo);
			prpCreinstrialDto.setShareRate(dblSpecialShareRate);
			prpCreinstrialDto.setCurrency(currency);
			prpCreinstrialDto.setAmount(dblSpecialReAmount);
			prpCreinstrialDto.setPremium(dblSpecialRePremium);
			
			prpCreinstrialDto.setFlag("00");
			// 调整自留额
			m_dblRetenShare = m_dblRetenShare - dblSpecialShareRate;
			m_dblRetenLimitAmount = m_dblRetenLimitAmount - dblSpecialReLimitAmount;
			m_dblRetenAmount = m_dblRetenAmount - dblSpecialReAmount;
			m_dblRetenPremium = m_dblRetenPremium - dblSpecialRePremium;
			//保存人民币分保明细,将分摊信息存到分保分出和分入明细表
			strCondition = " EnquiryNo = '"+escapeSqlValue(enquiryNo)
						   +"' And FacFlag = '1' And CurrencyFlag ='0' ";
			ArrayList reinsReceiverList = new ArrayList();
			ArrayList SpecialShareList = new ArrayList();
			reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);			
			
			FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
			
			dblCommissionReceiver = 0;
			dblReLimitAmountReceiver = 0;
			dblReAmountReceiver = 0;
			dblRePremiumReceiver = 0;
			reinsShareRate = 0;
			reinsCommRate = 0;
			taxRate = 0;
			othRate = 0;	
			for (int i = 0; i < reinsReceiverList.size(); i ++){
				feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
				reinsShareRate = feoReinsReceiveDto.getShareRate();
				reinsCommRate = feoReinsReceiveDto.getCommRate();
				taxRate = feoReinsReceiveDto.getTaxRate();
				othRate = feoReinsReceiveDto.getOthRate();
				dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format((dblBaseLimitAmount*reinsShareRate)/100));
				dblReAmountReceiver = Double.parseDouble(idecimalFormat.format((dblBaseAmount*reinsShareRate)/100));
				dblRePremiumReceiver =Double.parseDouble(idecimalFormat.format((dblBasePremium*reinsShareRate)/100));
				dblCommissionReceiver =Double.parseDouble(idecimalFormat.format((dblRePremiumReceiver*reinsCommRate)/100));
				
				prpCreinsShareDto  = new PrpCreinsShareUnitDto();
				prpCreinsShareDto.setProposalNo(proposalNo);
				prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
				prpCreinsShareDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
				prpCreinsShareDto.setCertiType("U") ;
				prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
				prpCreinsShareDto.setSerialNo(serialNoShare++);
				prpCreinsShareDto.setReinsMode("3" + treatyType);
				prpCreinsShareDto.setTreatyNo(treatyNo);
				prpCreinsShareDto.setRefNo("");
				prpCreinsShareDto.setSectionNo("");
				prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
				prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
				prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
				prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
				prpCreinsShareDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode());
				prpCreinsShareDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName());
				prpCreinsShareDto.setShareRate(reinsShareRate);
				prpCreinsShareDto.setCurrency(currency);
				prpCreinsShareDto.setAmount(dblReAmountReceiver);
				prpCreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
				prpCreinsShareDto.setPremium(dblRePremiumReceiver);
				prpCreinsShareDto.setCommRate(reinsCommRate);
				prpCreinsShareDto.setCommission(dblCommissionReceiver);
				prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
				prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
				prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
				prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
				prpCreinsShareDto.setRemarks("");
				prpCreinsShareDto.setFlag("00");
				dblSpecialCommission += dblCommissionReceiver;
				logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 折币 dblSpecialCommission = "+dblSpecialCommission) ;
				SpecialShareList.add(prpCreinsShareDto);
			}
			//保存外币分保明细,将分摊信息存到分保分出和分入明细表
			strCondition = " EnquiryNo = '"+escapeSqlValue(enquiryNo)
						   +"' And FacFlag = '1' And CurrencyFlag ='1' ";
			ArrayList dangerTotList = new ArrayList();
			reinsReceiverList = new ArrayList();
			reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
			
			dblCommissionReceiver = 0;
			dblReLimitAmountReceiver = 0;
			dblReAmountReceiver = 0;
			dblRePremiumReceiver = 0;
			reinsShareRate = 0;
			reinsCommRate = 0;
			taxRate = 0;
			othRate = 0;	
			if (reinsReceiverList.size() > 0) {//寻找总额表对应的dangerNo
			
				strCondition = " policyno"
					+ " = '"+escapeSqlValue(prpCmainDto.getPolicyNo()) + "' AND dangerNo = " + dangerNo;  
				dangerTotList = (ArrayList)dbPrpCdangerTot.findByConditions(strCondition);
			}
			for (int i=0; i < reinsReceiverList.size(); i ++){
				feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
				reinsShareRate = feoReinsReceiveDto.getShareRate();
				reinsCommRate = feoReinsReceiveDto.getCommRate();
				logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsCommRate = "+reinsCommRate) ;
				taxRate = feoReinsReceiveDto.getTaxRate();
				othRate = feoReinsReceiveDto.getOthRate();				
				
				// Each foreign receiver gets one row per total record. Its premium base is the
				// record's premium less disRate1 percent, and its limit is the unit's limit at the
				// receiver's share.
				for (int j = 0; j < dangerTotList.size(); j ++){
					prpCdangerTotDto = (PrpCdangerTotDto) dangerTotList.get(j);
					sCurrency = prpCdangerTotDto.getSCurrency();
					sAmount = prpCdangerTotDto.getAmount();
					sLimitAmount = prpCdangerUnitDto.getLimitAmount();
					sPremium = Double.parseDouble(idecimalFormat.format( (prpCdangerTotDto.getPremium()* (100 - disFeeRate) /100) ));
					dblReLimitAmountReceiver =  Double.parseDouble(idecimalFormat.format( (sLimitAmount * reinsShareRate)/100 ));
					dblReAmountReceiver = Double.parseDouble(idecimalFormat.format((sAmount * reinsShareRate)/100));
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format((sPremium * reinsShareRate)/100)); 
					dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(( dblRePremiumReceiver * reinsCommRate)/100));
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsShareRate = "+reinsShareRate) ;
					logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 sPremium = "+sPremium) ;
										
					prpCreinsShareDto  = new PrpCreinsShareUnitDto();
					prpCreinsShareDto.setProposalNo(proposalNo);
					prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
					prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
					prpCreinsShareDto.setSerialNo(serialNoShare++);
					prpCreinsShareDto.setReinsMode("3" + treatyType);
					prpCreinsShareDto.setTreatyNo(treatyNo);
					prpCreinsShareDto.setRefNo("");
					prpCreinsShareDto.setSectionNo("");
					prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
					prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
					prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
					prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
					prpCreinsShareDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode());
					prpCreinsShareDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName());
					prpCreinsShareDto.setShareRate(reinsShareRate);
					prpCreinsShareDto.setCurrency(sCurrency);
					prpCreinsShareDto.setAmount(dblReAmountReceiver);
					prpCreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
					prpCreinsShareDto.setPremium(dblRePremiumReceiver);
					prpCreinsShareDto.setCommRate(reinsCommRate);
					prpCreinsShareDto.setCommission(dblCommissionReceiver);
					prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
					prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
					prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
					prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
					prpCreinsShareDto.setRemarks("");
					prpCreinsShareDto.setFlag("00");
					// A commission in another currency is converted at the start-date rate before
					// it is added to the total. The row itself keeps the unconverted value.
					if (sCurrency.equals(currency)) {
					 	dblSpecialCommission += dblCommissionReceiver;
					 	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币1 dblSpecialCommission = "+dblSpecialCommission) ;
					}					 								
					else {
					 	exchRate = blPubRateAction.getExchangeRate(dbManager,sCurrency,currency,prpCmainDto.getStartDate());
					 	dblCommissionReceiver = Double.parseDouble(idecimalFormat.format((dblCommissionReceiver * exchRate)));
					  	dblSpecialCommission += dblCommissionReceiver;
					  	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币2 dblSpecialCommission = "+dblSpecialCommission) ;
					}
					SpecialShareList.add(prpCreinsShareDto);					
				}
			}
			logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialCommission = "+dblSpecialCommission) ;
			// The trial row takes the combined commission from both passes before it and the
			// collected share rows are inserted.
			prpCreinstrialDto.setCommission(dblSpecialCommission);
			
			dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
			dbPrpCreinsShareUnit.insertAll(SpecialShareList);
			logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialShareRate = "+dblSpecialShareRate) ;
			logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialReAmount = "+dblSpecialReAmount) ;
			logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialRePremium = "+dblSpecialRePremium) ;
			logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenShare = "+m_dblRetenShare) ;
			logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenAmount = "+m_dblRetenAmount) ;
			logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenPremium = "+m_dblRetenPremium) ;
		}
	}
}

	/**
	 * Recalculates one danger unit of an existing policy. Nothing is done beyond loading the
	 * policy unless certiType is "P". In that case the running figures and counters are reset, old
	 * rows are deleted, the treaties are applied in priority order and the leftover is recorded.
	 */
	public void simulateRepolicyByDangerNo(String certiNo,String certiType,PrpCdangerUnitDto prpCdangerUnitDto,DBManager dbManager)throws Exception{

		int count = 0;
		double disFee =  0;
		double dblBaseAmount = 0;
		double dblBaseLimitAmount = 0;
		double dblBasePremium = 0;
		double dblBaseShare = 100;
		double dblRetValue = 0;
		double dblDangerRetValue = 0;
		int dangerNo = 0;
		PrpCmainDto prpCmainDto = new PrpCmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		Collection dangerList = null;			
		BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
		Collection prpCdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		// The policy main record is loaded by certificate number. It supplies the start date,
		// flags and numbers that every share method reads.
		prpCmainDto = blPrpallAction.getPrpCmain(certiNo, dbManager);
		if(certiType.equals("P")){
			serialNoShare = 0 ;
			serialNotrial = 0 ;
			dblDangerRetValue = prpCdangerUnitDto.getRetentionValue() ;
			dangerNo = prpCdangerUnitDto.getDangerNo();
						dblBaseShare = 100;
			dblBaseAmount = prpCdangerUnitDto.getAmount();
			dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
			dblBasePremium = prpCdangerUnitDto.getPremium() ;
			disFee =  prpCdangerUnitDto.getDisFee();
			dblBasePremium = dblBasePremium - disFee;
			// The remaining figures start as the whole unit: full limit, amount and premium net of
			// disFee at a 100 percent share. Every share method subtracts from this starting
			// point.
			m_dblRetenLimitAmount = dblBaseLimitAmount ;
			m_dblRetenAmount = dblBaseAmount ;
			m_dblRetenPremium = dblBasePremium ;
			m_dblRetenShare = 100 ;
			m_dblTreatyRetenShare = 0 ;
			m_dblTreatyRetenLimitAmount = 0 ;
			m_dblTreatyRetenAmount = 0 ;
			m_dblTreatyRetenPremium = 0 ;
			// The counters end at 1 before any insert, so this unit's rows are numbered from 1 in
			// both tables.
			serialNoShare = 1 ;
			serialNotrial = 1 ;
			
			// The old rows are deleted first, so a second run on the same unit replaces its rows
			// instead of adding to them.
			deleteReinsCTrialInfo(certiNo, dangerNo, dbManager) ;
								
			// appendRetention has to run after getPriority, because it records only what the
			// treaty methods left in the remaining figures and the retention slice.
			getPriority(prpCmainDto,prpCdangerUnitDto,dbManager);												
			appendRetention(prpCmainDto,prpCdangerUnitDto,dbManager);
	}
	}
	/**
	 * Same recalculation, but the unit and the policy header are built from the danger-main record
	 * with key certiNo and danger number 1, instead of being passed in and loaded.
	 */
	public void simulateRepolicyByDangerNo(String certiNo,String certiType,DBManager dbManager)throws Exception{

		int count = 0;
		double disFee =  0;
		double dblBaseAmount = 0;
		double dblBaseLimitAmount = 0;
		double dblBasePremium = 0;
		double dblBaseShare = 100;
		double dblRetValue = 0;
		double dblDangerRetValue = 0;
		int dangerNo = 1;
		PrpCdangerMainDto prpCdangerMainDto = new DBPrpCdangerMain(dbManager)
				.findByPrimaryKey(certiNo, 1);
		PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
		prpCdangerUnitDto.setPolicyNo(certiNo);
		// Copies the danger-main fields into a unit DTO so that the share methods can read them
		// unchanged. Retention value, currencies, flag, risk code, limit, amount, premium and
		// disFee all come from this record.
		prpCdangerUnitDto.setDangerNo(prpCdangerMainDto.getDangerNo());
		prpCdangerUnitDto.setAcceptanceFlag(prpCdangerMainDto.getAcceptanceFlag());
		prpCdangerUnitDto.setAmount(prpCdangerMainDto.getAmount());
		prpCdangerUnitDto.setCoinsFlag(prpCdangerMainDto.getCoinsFlag());
		prpCdangerUnitDto.setCurrency(prpCdangerMainDto.getCurrency());
		// The unit is treated as covering the whole danger, so its danger share is set to 100.
		prpCdangerUnitDto.setDangerShare(100);
		prpCdangerUnitDto.setDangerDesc(prpCdangerMainDto.getDangerDesc());
		prpCdangerUnitDto.setDisFee(prpCdangerMainDto.getDisfee());
		prpCdangerUnitDto.setFlag(prpCdangerMainDto.getFlag());
		prpCdangerUnitDto.setPremium(prpCdangerMainDto.getPremium());
		prpCdangerUnitDto.setLimitAmount(prpCdangerMainDto.getLimitAmount());
		prpCdangerUnitDto.setRationtype(prpCdangerMainDto.getRationType());
		prpCdangerUnitDto.setRetCurrency(prpCdangerMainDto.getRetcurrency());
		prpCdangerUnitDto.setRetentionValue(prpCdangerMainDto.getRetentionValue());
		prpCdangerUnitDto.setRiskClass(prpCdangerMainDto.getClassCode());
		prpCdangerUnitDto.setRiskCode(prpCdangerMainDto.getRiskCode());
		// Only the policy number, proposal number and start date are set on this header. Both
		// numbers are certiNo, and the start date is what every treaty and date lookup uses.
		PrpCmainDto prpCmainDto = new PrpCmainDto();
		prpCmainDto.setPolicyNo(certiNo);
		prpCmainDto.setProposalNo(certiNo);
		prpCmainDto.setStartDate(prpCdangerMainDto.getStartDate());
		// Same reset and ordered sequence as the other overload: zero the figures, delete the old
		// rows, apply the treaties in priority order, then record the leftover.
		if(certiType.equals("P")){
			serialNoShare = 0 ;
			serialNotrial = 0 ;
			dblDangerRetValue = prpCdangerUnitDto.getRetentionValue() ;
			dangerNo = prpCdangerUnitDto.getDangerNo();
						dblBaseShare = 100;
			dblBaseAmount = prpCdangerUnitDto.getAmount();
			dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
			dblBasePremium = prpCdangerUnitDto.getPremium() ;
			disFee =  prpCdangerUnitDto.getDisFee();
			dblBasePremium = dblBasePremium - disFee;
			m_dblRetenLimitAmount = dblBaseLimitAmount ;
			m_dblRetenAmount = dblBaseAmount ;
			m_dblRetenPremium = dblBasePremium ;
			m_dblRetenShare = 100 ;
			m_dblTreatyRetenShare = 0 ;
			m_dblTreatyRetenLimitAmount = 0 ;
			m_dblTreatyRetenAmount = 0 ;
			m_dblTreatyRetenPremium = 0 ;
			serialNoShare = 1 ;
			serialNotrial = 1 ;
			
			deleteReinsCTrialInfo(certiNo, dangerNo, dbManager) ;
								
			getPriority(prpCmainDto,prpCdangerUnitDto,dbManager);												
			appendRetention(prpCmainDto,prpCdangerUnitDto,dbManager);
	}
	}
}
