/*
 * Runs a reinsurance trial for each danger unit of a proposal. simulateRepolicyByDangerNo seeds
 * running totals for the unit and deletes its earlier trial and share rows. getPriority then walks
 * the year's treaty priority list and hands each treaty to the handler picked by its type code. A
 * handler that cedes something works out an amount, premium, share rate and commission, writes a
 * trial row and one or more share rows, and takes its cession out of the shared m_dblReten fields,
 * so later treaties only see what earlier ones left. OverShare, and CommixShare when the remainder
 * fits its retention, keep a retained slice in the over-retention fields; QuotaShare,
 * treatyRetention and appendRetention read that slice later. Serial counters and totals are
 * instance fields, so one instance works through one unit at a time.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.dto.domain.PrpTreinsCededDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTreinsCeded;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Running totals live in fields, not locals, and every handler reads and writes the same ones. Two
 * trials run on one instance at the same time would therefore mix their totals and serial numbers.
 */
public class BLYJReinsTrialAction {

	/**
	 * 日志操作类
	 */
	private static final Log logger = LogFactory.getLog(BLYJReinsTrialAction.class);
	
    /**
     * Two-decimal pattern used as Double.parseDouble(format(x)) to round money, e.g. 1234.5678
     * becomes 1234.57. DecimalFormat rounds half-even by default.
     */
    DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    /**
     * Six-decimal pattern for share percentages, e.g. 12.3456789 becomes 12.345679, so shares keep
     * more precision than amounts.
     */
    DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");


  /**
   * Amount still held for the current unit after the handlers run so far. It is seeded with the
   * unit's base amount and reduced by every handler that cedes. OverShare and CommixShare set it
   * to zero when the whole remainder fits within the retention.
   */
  double m_dblRetenAmount = 0;      //自留额
  /**
   * Premium counterpart of m_dblRetenAmount, seeded with the base premium net of fees and reduced
   * in step with it.
   */
  double m_dblRetenPremium = 0;
  /**
   * Remaining share as a percentage of the base, starting at 100. AgreementShare, QuotaShare,
   * Facultative and SpecialShare compare their rate against it before ceding, and QuotaShare also
   * scales its rate by it.
   */
  double m_dblRetenShare = 100;

  /**
   * legalShare and AgreementShare set these to a copy of the remaining totals after they cede, and
   * CommixShare sets them to its retained slice. simulateRepolicyByDangerNo zeroes them for each
   * unit.
   */
  double m_dblTreatyRetenAmount = 0;      //合约自留额
  double m_dblTreatyRetenPremium = 0;
  double m_dblTreatyRetenShare = 0;

  /**
   * Retained surplus slice set by OverShare, and by CommixShare when the whole remainder fits its
   * retention. QuotaShare's surplus branch takes its quota out of it. appendRetention uses the
   * amount to choose the treaty type, and treatyRetention writes it out as a row.
   */
  double m_dblOverRetenAmount = 0;      //溢额自留额
  double m_dblOverRetenPremium = 0;
  double m_dblOverRetenShare = 0;

  double m_dblAppendAmount = 0;      //补充自留额
  double m_dblAppendPremium = 0;
  double m_dblAppendShare = 0;

  /**
   * OverShare sets this true once it really cedes a surplus. QuotaShare honours a non-zero treaty
   * calculation base only while it is true, so a quota treaty sees surplus results only if
   * OverShare ran earlier in the priority order.
   */
  boolean isOverShareFlag = false;

  /**
   * Serial of the next share row. Each share row takes the current value and increments it, so
   * Facultative and SpecialShare use one value per receiver row.
   */
  int serialNoShare = 0;
  /**
   * Serial of the next trial row, advanced once per trial row. simulateRepolicyByDangerNo sets
   * both counters to 1 before each unit is processed.
   */
  int serialNotrial =0 ;

  public BLYJReinsTrialAction() {
  }

  /**
   * Doubles each single quote so the value can sit inside a quoted SQL literal built by
   * concatenation, e.g. A'B becomes A''B. A null input returns null, which concatenation then
   * renders as the text null.
   */
  private static String escapeQuotes(String value) {
    return value == null ? null : value.replaceAll("'", "''");
  }
  /**
   * 非巨灾、人身险的保单分保的公共处理
   * @param prpTmainDto PrpTmainDto
   * @param prpTdangerUnitDto PrpTdangerUnitDto
   * @param dbManager DBManager
   * @throws Exception
   */
  public void getPriority(PrpTmainDto prpTmainDto,
                          PrpTdangerUnitDto prpTdangerUnitDto,
                          DBManager dbManager) throws Exception {

    // Handlers run in priority order, and each one starts from the m_dblReten totals the earlier
    // ones left. Reordering the priority table therefore changes every later amount, not only the
    // treaty that is moved.
    ArrayList result = new ArrayList();
    DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
    DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
    // The first four characters of the start date's text form are taken as the underwriting year,
    // so that text must begin with a four-digit year.
    String strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
    // If ifTreatyValid rejects that year, the current calendar year is used instead.
    // treatyRetention and appendRetention repeat the same fallback, so their treaty lookups use
    // the same year.
    if(!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)){
      strUwYear = String.valueOf(DateTime.current().getYear());
    }
    // The condition carries its own order by PriorityNo, and that ordering is what fixes the
    // sequence in which handlers run below.
    String strCondition = " uwyear = '" + strUwYear +"' order by PriorityNo";

    String treatyNo = "";
    String treatyType = "";
    FhPriorityDto fhPriorityDto = null;
    FhTreatyDto fhTreatyDto = null;
    result = (ArrayList) dbFhPriority.findByConditions(strCondition);

    // An empty priority list aborts the trial with an exception naming the year instead of writing
    // nothing.
    if(result.size() < 1){
      throw new Exception("请设置"+strUwYear+"年度的分保合约优先级顺序信息");
    }

    for(int i = 0; i < result.size(); i++){
      fhPriorityDto = (FhPriorityDto)result.get(i);
      // Each priority row must name an existing treaty. A dangling treatyNo throws after earlier
      // handlers in this loop have already issued their inserts.
      fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto.getTreatyNo());
      if(fhTreatyDto == null){
        throw new Exception("没有相应的合约信息，请先设置"+fhPriorityDto.getTreatyNo()+"相应的合约信息");
      }
      treatyNo = fhTreatyDto.getTreatyNo();
      treatyType = fhTreatyDto.getTreatyType();
      //在进行分保试算的时候，先判断该保单是否可以进行临分

      boolean reinsCeded = true;//能否临分的标志
      // The ceded-type record is keyed by proposal number and read again on every iteration.
      // Without such a record, the treaty's own type decides the handler.
      PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
      DBPrpTreinsCeded dbPrpTreinsCeded = new DBPrpTreinsCeded(dbManager);
      prpTreinsCededDto = dbPrpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());
      if(prpTreinsCededDto!=null){
        String reinsCededType = prpTreinsCededDto.getReinsCededType();
        // Ceded type "1" sends every priority row to case 81, so treatyRetention runs once per
        // priority row instead of each treaty's own handler.
        if(reinsCededType.equals("1")){//不可以临分
          reinsCeded = false;
        }
        if(reinsCeded){  //可以临分
          treatyType = fhTreatyDto.getTreatyType();
        }else{  //不可以临分，按合约自留处理
          treatyType = "81";
        }
      }


      // The type code must be numeric text, or parseInt throws NumberFormatException. A number
      // with no case falls to default and cedes nothing.
      switch (Integer.parseInt(treatyType)) {
      // Only legalShare and AgreementShare work without the main record; the other handlers read
      // its start date, flags or proposal number.
      case 11:
        legalShare(prpTdangerUnitDto, treatyNo, treatyType, dbManager);
        break;
      case 21:
        OverShare(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType, dbManager);
        break;
      case 31:
        QuotaShare(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType,
                   dbManager);
        break;
      case 41:
        openCover(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType, dbManager);
        break;
      case 51: //混合分保
        CommixShare(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType, dbManager);
        break;
      case 92:
         if(logger.isDebugEnabled()){
        	 logger.debug("getPriority(PrpTmainDto, PrpTdangerUnitDto, DBManager) - 分保试算开始 特约临分 treatyNo = " + treatyNo + "treatyType" + treatyType);
         }
        SpecialShare(prpTmainDto,prpTdangerUnitDto,treatyNo,treatyType,dbManager);
        break;
      case 61:
        //协议合约
        AgreementShare(prpTdangerUnitDto, treatyNo, treatyType, dbManager);
        break;
      case 91:
        Facultative(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType, dbManager);
        break;
      // Case 81 is also where every row goes when the ceded-type record blocks ceding.
      case 81:
        treatyRetention(prpTmainDto, prpTdangerUnitDto, dbManager);
        break;


      default:
        break;
      }
    }
  }

  /**
   * 自留额
   * @param prpTmainDto PrpTmainDto
   * @param prpTdangerUnitDto PrpTdangerUnitDto
   * @param dbManager DBManager
   */
  public void treatyRetention(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
                              DBManager dbManager) throws Exception {

    // Writes the retained surplus slice as a row against the year's type-81 treaty. It derives
    // only the share rate and cedes no commission.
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
    ArrayList result = new ArrayList();
    String strCondition = "";
    String strUwYear = "";
    String treatyNo = "";
    String treatyType = "";
    String currency = "";
    String proposalNo = "";
    double dblTreatyRetenAmount = 0;
    double dblTreatyRetenPremium = 0;
    double dblTreatyRetenShare = 0;
    double dblBaseAmount = 0;
    double retenValue = 0;
    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

    Collection prpTdangerCoinsDtoList = null;
    Iterator iterator = null;
    PrpTdangerCoinsDto prpTdangerCoinsDto = null;
    // The base amount is the sum of coinsurance amounts of types 1 and 2 when this proposal and
    // unit have coinsurance rows, otherwise the unit's own amount. Only the amount is needed here,
    // because the premium comes from the field.
    prpTdangerCoinsDtoList = blPrpTdangerCoinsAction.findByConditions(dbManager,
        "ProposalNo = '" + escapeQuotes(prpTdangerUnitDto.getProposalNo()) +
        "' And DangerNo = " + prpTdangerUnitDto.getDangerNo());
    if(prpTdangerCoinsDtoList!=null&&prpTdangerCoinsDtoList.size()>0)
    {
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1")||
           prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
        }
      }
    }
    else
    {
      dblBaseAmount = prpTdangerUnitDto.getAmount();
    }

    // Amount and premium are taken as-is from the surplus slice that OverShare or CommixShare
    // left, after any QuotaShare deduction.
    dblTreatyRetenAmount = m_dblOverRetenAmount;
    // Share is retained amount over base, e.g. 200,000 over 1,000,000 gives 20.0. It is computed
    // before the zero check, so a zero base gives an infinite or NaN double rather than an
    // exception.
    dblTreatyRetenShare = dblTreatyRetenAmount / dblBaseAmount * 100.00;
    dblTreatyRetenPremium = m_dblOverRetenPremium;
    // With no retained surplus, no row is written and no counter advances.
    if(dblTreatyRetenAmount == 0){
      return;
    }
    prpTreinstrialDto = new PrpTreinstrialDto();
    prpTreinsShareDto = new PrpTreinsShareDto();
    strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
    currency = prpTdangerUnitDto.getCurrency();
    proposalNo = prpTmainDto.getProposalNo();
    if(!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)){
      strUwYear = String.valueOf(DateTime.current().getYear());
    }
    // Looks up the year's treaty of type 81 in state 4. Only the first match is used, and with no
    // match the method writes nothing.
    strCondition = " uwyear = '" + strUwYear +"' AND TreatyType = '81' AND stateFlag = '4' ";
    result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
    if(result.size() > 0){
      fhTreatyDto = (FhTreatyDto)result.get(0);
      treatyNo = fhTreatyDto.getTreatyNo();
      treatyType = fhTreatyDto.getTreatyType();

      prpTreinstrialDto.setProposalNo(proposalNo);
     prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
     // Post-increment stores the current value, so after the reset in simulateRepolicyByDangerNo
     // the unit's first trial row gets serial 1.
     prpTreinstrialDto.setSerialNo(serialNotrial++);
     prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
     // Mode is the digit 1 followed by the treaty type, e.g. 181, and the share row gets the same
     // value.
     prpTreinstrialDto.setReinsMode("1"+treatyType);
     prpTreinstrialDto.setTreatyNo(treatyNo);
     // Section and all reinsurer fields are blank because this row belongs to no treaty section or
     // receiver.
     prpTreinstrialDto.setSectionNo("");
      prpTreinstrialDto.setShareRate(dblTreatyRetenShare);
      prpTreinstrialDto.setCurrency(currency);
      prpTreinstrialDto.setAmount(dblTreatyRetenAmount);
      prpTreinstrialDto.setPremium(dblTreatyRetenPremium);
     prpTreinstrialDto.setCommission(0);
     prpTreinstrialDto.setFlag("00");


      prpTreinsShareDto.setProposalNo(proposalNo);
      prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
      prpTreinsShareDto.setSerialNo(serialNoShare++);
      prpTreinsShareDto.setReinsMode("1"+treatyType);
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
      prpTreinsShareDto.setPremium(dblTreatyRetenPremium);
      prpTreinsShareDto.setCommRate(0);
      prpTreinsShareDto.setCommission(0);
      prpTreinsShareDto.setCurrencyFlag("0");
      prpTreinsShareDto.setRemarks("");
      prpTreinsShareDto.setFlag("00");
      // The trial row is inserted first, then the share row. An exception from the share insert
      // propagates after the trial insert was issued.
      dbPrpTreinstrial.insert(prpTreinstrialDto);
      dbPrpTreinsShare.insert(prpTreinsShareDto);
    }


  }
  /**
   * 补充自留额
   * @param prpTmainDto PrpTmainDto
   * @param prpTdangerUnitDto PrpTdangerUnitDto
   * @param dbManager DBManager
   */
  public void appendRetention(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
                              DBManager dbManager) throws Exception {

    DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
    DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
    DBFhSection dbFhSection = new DBFhSection(dbManager);
    DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
    DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
    PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
    PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
    ArrayList result = new ArrayList();
    FhTreatyDto fhTreatyDto = null;
    String strCondition = "";
    String strUwYear = "";
    String treatyNo = "";
    String treatyType = "";
    String currency = "";
    String proposalNo = "";
    double dblAppendAmount = 0;
    double dblAppendPremium = 0;
    double dblAppendShare = 0;

    // Rounds what is still held after all handlers: amount and premium to two decimals, share to
    // six. A float remainder such as 1.0E-10 therefore counts as zero in the check below.
    dblAppendAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount));
    dblAppendPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium));
    dblAppendShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare));

    // Skips only when all three rounded values are zero. A zero amount with some share left still
    // produces a row.
    if(dblAppendAmount == 0 && dblAppendPremium == 0 && dblAppendShare == 0){
      return;
    }
    prpTreinstrialDto = new PrpTreinstrialDto();
    prpTreinsShareDto = new PrpTreinsShareDto();
    strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
    currency = prpTdangerUnitDto.getCurrency();
    proposalNo = prpTmainDto.getProposalNo();
    if(!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)){
      strUwYear = String.valueOf(DateTime.current().getYear());
    }
    // A positive surplus-retention amount selects the type-82 treaty, otherwise the type-81
    // treaty.
    if(m_dblOverRetenAmount > 0){
      strCondition = " uwyear = '" + strUwYear +"' AND TreatyType = '82' AND stateFlag = '4' ";
    }
    else{
      strCondition = " uwyear = '" + strUwYear +"' AND TreatyType = '81' AND stateFlag = '4' ";
    }
    result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
    // The first matching treaty supplies number, type and reference number. With no match, nothing
    // is written for the remainder.
    if(result.size() > 0){
      fhTreatyDto = (FhTreatyDto)result.get(0);
      treatyNo = fhTreatyDto.getTreatyNo();
      treatyType = fhTreatyDto.getTreatyType();
      prpTreinsShareDto.setProposalNo(proposalNo);
      prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
      prpTreinsShareDto.setSerialNo(serialNoShare++);
      // Mode is 1 plus the found type, so 182 or 181 depending on which lookup was used.
      prpTreinsShareDto.setReinsMode("1"+treatyType);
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
      prpTreinsShareDto.setPremium(dblAppendPremium);
      prpTreinsShareDto.setCommRate(0);
      prpTreinsShareDto.setCommission(0);
      prpTreinsShareDto.setCurrencyFlag("0");
      prpTreinsShareDto.setRemarks("");
      prpTreinsShareDto.setFlag("00");

      prpTreinstrialDto.setProposalNo(proposalNo);
     prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
     prpTreinstrialDto.setSerialNo(serialNotrial++);
     prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
     prpTreinstrialDto.setReinsMode("1"+treatyType);
     prpTreinstrialDto.setTreatyNo(treatyNo);
     prpTreinstrialDto.setSectionNo("");
      prpTreinstrialDto.setShareRate(dblAppendShare);
      prpTreinstrialDto.setCurrency(currency);
      prpTreinstrialDto.setAmount(dblAppendAmount);
      prpTreinstrialDto.setPremium(dblAppendPremium);
     prpTreinstrialDto.setCommission(0);
     prpTreinstrialDto.setFlag("00");

      // Unlike treatyRetention, this method inserts the share row before the trial row.
      dbPrpTreinsShare.insert(prpTreinsShareDto);
      dbPrpTreinstrial.insert(prpTreinstrialDto);
    }
  }
  /**
   * 删除分保试算信息
   *
   * @param proposalNo String
   * @param dangerNo int
   * @param dbManager DBManager
   * @throws Exception
   */
  public void deleteReinsTrialInfo(String proposalNo,int dangerNo,DBManager dbManager)throws Exception{

   // dangerNo is an int and is concatenated bare; only the proposal number goes through quote
   // escaping.
   String conditions = " proposalNo ='"+escapeQuotes(proposalNo)+"' and dangerNo ="+ dangerNo;
   DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
   DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
   try{
    // Share rows are deleted before trial rows, both with the same proposal-and-unit condition.
    dbPrpTreinsShare.deleteByConditions(conditions);
    dbPrpTreinstrial.deleteByConditions(conditions);
   }catch(Exception e){
     throw e;
   }

  }

  /**
   * legalShare 法定分保
   * @param prpTdangerUnitDto PrpTdangerUnitDto
   * @param treatyNo String
   * @param treatyType String
   * @param dbManager DBManager
   */
  public void legalShare(PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
                         String treatyType, DBManager dbManager) throws Exception {

    ArrayList result = new ArrayList();
    String fhReinsCode = "";
    String fhReinsName = "";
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
    DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
    String strCondition = "";
    String riskCode = "";
    double dblLegReAmount = 0;
    double dblLegRePremium = 0;
    double dblLegShareRate = 0;
    double dblLegCommRate = 0;
    double dblLegCommission = 0;
    double dblBaseAmount = 0;
    double dblBasePremium = 0;
    int itemCount = 0;
    String exItemFlag = "";
    String itemKind = "";
    String currency = "";
    String sectionNo = "";
    ArrayList fhReinsList = new ArrayList();
    DBFhReins dbFhReins = new DBFhReins(dbManager);

    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

    Collection prpTdangerCoinsDtoList = null;
    Iterator iterator = null;
    PrpTdangerCoinsDto prpTdangerCoinsDto = null;

    currency = prpTdangerUnitDto.getCurrency();
      // Base amount and premium net of fees. With coinsurance rows, types 1 and 2 are summed and
      // each row's middle cost fee is taken off its premium. Without them, the unit premium minus
      // DisFee is used, e.g. 5,000 − 500 = 4,500.
      prpTdangerCoinsDtoList = blPrpTdangerCoinsAction.findByConditions(dbManager,
          "ProposalNo = '" + escapeQuotes(prpTdangerUnitDto.getProposalNo()) +
          "' And DangerNo = " + prpTdangerUnitDto.getDangerNo());
      if(prpTdangerCoinsDtoList!=null&&prpTdangerCoinsDtoList.size()>0)
      {
        iterator = prpTdangerCoinsDtoList.iterator();
        while(iterator.hasNext())
        {
          prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
          if(prpTdangerCoinsDto.getCoinsType().equals("1")||
             prpTdangerCoinsDto.getCoinsType().equals("2"))
          {
            dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
            dblBasePremium += (prpTdangerCoinsDto.getCoinsPremium()
                               -prpTdangerCoinsDto.getMiddleCostFee());
          }
        }
      }
      else
      {
        dblBaseAmount = prpTdangerUnitDto.getAmount();
        dblBasePremium = prpTdangerUnitDto.getPremium()-prpTdangerUnitDto.getDisFee();
      }

    riskCode = prpTdangerUnitDto.getRiskCode();
    itemKind = prpTdangerUnitDto.getItemKind();
    // The treaty is read by number for its reference number and commission rate.
    fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

    strCondition = "treatyNo = '" + escapeQuotes(treatyNo) + "'";
    fhReinsList = (ArrayList) dbFhReins.findByConditions(strCondition);

    FhReinsDto fhReinsDto = null;
    // Only index 0 of the reinsurer list is read, and the loop breaks after one pass. That row's
    // code and name fill both the direct and the final reinsurer fields.
    for (int i = 0; i < fhReinsList.size(); i++) {
      fhReinsDto = (FhReinsDto) fhReinsList.get(0);

      fhReinsCode = fhReinsDto.getReinsCode();
      fhReinsName = fhReinsDto.getReinsName();
      break;
    }

    ArrayList sectionList = new ArrayList();
    // Finds which section of the treaty covers the unit's risk code. If the treaty has no row for
    // that risk, the method writes nothing and leaves the running totals alone.
    strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" +
        escapeQuotes(riskCode) + "'";
    sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
    if (sectionList.size() > 0) {
      // When several rows match the risk, the first one returned decides the section.
      fhRiskDto = (FhRiskDto) sectionList.get(0);
      sectionNo = fhRiskDto.getSectionNo();
      strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" +
          escapeQuotes(riskCode) + "' and ItemKind = '" + escapeQuotes(itemKind) +
          "' and sectionNo = '" + escapeQuotes(sectionNo) + "'";

      // Counts exclusion rows for this treaty, risk, item kind and section. Together with the unit
      // flag, this count decides whether the unit is left out of the treaty.
      itemCount = dbFhExItemKind.getCount(strCondition);

      // Only the first character of the unit flag matters. An empty flag stays empty, never equals
      // "0", and so lets the unit be ceded.
      exItemFlag = prpTdangerUnitDto.getFlag();
      if (exItemFlag.length() > 0) {
        exItemFlag = exItemFlag.substring(0, 1);
      }
      //除外责任不分保
      if ( (itemCount > 0) && (exItemFlag.equals("0"))) {
        // An excluded item whose flag starts with 0 returns without rows and without touching the
        // shared totals.
        return;
      }

      // The section row is read by treaty and section number; it supplies the rate used below.
      fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

      // The section rate is a percentage of the full base, not of the remaining share, and it is
      // not checked against m_dblRetenShare here.
      dblLegShareRate = fhSectionDto.getReinsureRate();

      // Example: base 1,000,000, base premium 5,000 and rate 20 give 200,000 and 1,000. A treaty
      // commission rate of 30 then gives a commission of 300.
      dblLegReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblLegShareRate / 100.00));
      dblLegRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium *dblLegShareRate / 100.00));

      dblLegCommRate = fhTreatyDto.getCommRate();
      dblLegCommission = Double.parseDouble(idecimalFormat.format(dblLegRePremium *dblLegCommRate / 100.00));

      prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
      prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
      prpTreinsShareDto.setSerialNo(serialNoShare++);
      // Mode is 0 followed by the type, e.g. 011. This handler also fills the reinsurer type, code
      // and name and sets FacFlag to 0.
      prpTreinsShareDto.setReinsMode("0"+treatyType);
      prpTreinsShareDto.setTreatyNo(treatyNo);
      prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
      prpTreinsShareDto.setSectionNo(sectionNo);
      prpTreinsShareDto.setReinsType(fhReinsDto.getBrokerFlag());// 分保公司类型
      prpTreinsShareDto.setReinsCode(fhReinsCode);
      prpTreinsShareDto.setReinsName(fhReinsName);
      prpTreinsShareDto.setFReinsCode(fhReinsCode);
      prpTreinsShareDto.setFReinsName(fhReinsName);
      prpTreinsShareDto.setShareRate(dblLegShareRate);
      prpTreinsShareDto.setCurrency(currency);
      prpTreinsShareDto.setAmount(dblLegReAmount);
      prpTreinsShareDto.setPremium(dblLegRePremium);
      prpTreinsShareDto.setCommRate(dblLegCommRate);
      prpTreinsShareDto.setCommission(dblLegCommission);
      prpTreinsShareDto.setCurrencyFlag("0");
      prpTreinsShareDto.setRemarks("");
      prpTreinsShareDto.setFacFlag("0");
      prpTreinsShareDto.setFlag("00");

      prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
      prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
      prpTreinstrialDto.setSerialNo(serialNotrial++);
      prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
      prpTreinstrialDto.setReinsMode("0"+treatyType);
      prpTreinstrialDto.setTreatyNo(treatyNo);
      prpTreinstrialDto.setSectionNo(sectionNo);
      prpTreinstrialDto.setShareRate(dblLegShareRate);
      prpTreinstrialDto.setCurrency(currency);
      prpTreinstrialDto.setAmount(dblLegReAmount);
      prpTreinstrialDto.setPremium(dblLegRePremium);
      prpTreinstrialDto.setCommission(dblLegCommission);
      prpTreinstrialDto.setFlag("00");
      // The share row is inserted first, then the trial row.
      dbPrpTreinsShare.insert(prpTreinsShareDto);
      dbPrpTreinstrial.insert(prpTreinstrialDto);



      // Deducts the cession from the running totals. After the example above, 1,000,000 / 5,000 /
      // 100 become 800,000 / 4,000 / 80.
      m_dblRetenAmount = m_dblRetenAmount - dblLegReAmount;
      m_dblRetenPremium = m_dblRetenPremium - dblLegRePremium;
      m_dblRetenShare = m_dblRetenShare - dblLegShareRate;

     // The treaty-retention fields are set to a copy of the remainder after the cession.
     m_dblTreatyRetenAmount = m_dblRetenAmount;
     m_dblTreatyRetenPremium = m_dblRetenPremium;
     m_dblTreatyRetenShare = m_dblRetenShare;


    }
  }
  /**
   * agreementShare 协议分保
   * @param prpTdangerUnitDto PrpTdangerUnitDto
   * @param treatyNo String
   * @param treatyType String
   * @param dbManager DBManager
   *
   */

  public void AgreementShare(PrpTdangerUnitDto prpTdangerUnitDto,String treatyNo,String treatyType,
                             DBManager dbManager) throws Exception {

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
    String strCondition = "";
    String riskCode = "";
    double dblAgreeReAmount = 0;
    double dblAgreeRePremium = 0;
    double dblAgreeShareRate = 0;
    double dblAgreeCommRate = 0;
    double dblAgreeCommission = 0;
    String currency = "";
    double dblBaseAmount = 0;
    double dblBasePremium = 0;
    int itemCount = 0;
    String itemKind = "";
    String exItemFlag = "";
    String sectionNo = "";
    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

    Collection prpTdangerCoinsDtoList = null;
    Iterator iterator = null;
    PrpTdangerCoinsDto prpTdangerCoinsDto = null;

    currency = prpTdangerUnitDto.getCurrency();
    // Uses the same base rule as legalShare: coinsurance types 1 and 2 net of the middle cost fee,
    // otherwise unit figures net of DisFee.
    prpTdangerCoinsDtoList = blPrpTdangerCoinsAction.findByConditions(dbManager,
        "ProposalNo = '" + escapeQuotes(prpTdangerUnitDto.getProposalNo()) +
        "' And DangerNo = " + prpTdangerUnitDto.getDangerNo());
    if(prpTdangerCoinsDtoList!=null&&prpTdangerCoinsDtoList.size()>0)
    {
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1")||
           prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium += (prpTdangerCoinsDto.getCoinsPremium()
                             -prpTdangerCoinsDto.getMiddleCostFee());
        }
      }
    }
    else
    {
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium = prpTdangerUnitDto.getPremium()-prpTdangerUnitDto.getDisFee();
    }

    // The treaty supplies the commission rate and reference number written on the share row.
    fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
    riskCode =  prpTdangerUnitDto.getRiskCode();
    itemKind = prpTdangerUnitDto.getItemKind();
    DBFhExItemKind dbFhExItemKind  = new DBFhExItemKind(dbManager);

    ArrayList sectionList =new ArrayList();
    strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" +
                   escapeQuotes(riskCode) + "'";
    // Section lookup and the exclusion test work as in legalShare. With no risk row nothing
    // happens, and the first section row returned is used.
    sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
    if(sectionList.size() > 0){
      fhRiskDto = (FhRiskDto)sectionList.get(0);
      sectionNo = fhRiskDto.getSectionNo();
      strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" +
                     escapeQuotes(riskCode) + "' and ItemKind = '" + escapeQuotes(itemKind) +
                     "' and sectionNo = '" + escapeQuotes(sectionNo) + "'";

      itemCount = dbFhExItemKind.getCount(strCondition);

      exItemFlag = prpTdangerUnitDto.getFlag();
      if(exItemFlag.length() > 0){
        exItemFlag = exItemFlag.substring(0, 1);
      }
      if(itemCount > 0 && exItemFlag.equals("0")){
        return;
      }
      fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
      dblAgreeShareRate = fhSectionDto.getReinsureRate();
    // Refuses a rate larger than the share still held: rate 30 with 25 left returns without rows.
    // The rate still applies to the full base, not to the remainder.
    if(dblAgreeShareRate>m_dblRetenShare)
    {
      return;
    }

      dblAgreeCommRate = fhTreatyDto.getCommRate();

      // Example: rate 15 on base 1,000,000 and premium 4,000 gives 150,000 and 600. A commission
      // rate of 25 then gives 150.
      dblAgreeReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblAgreeShareRate / 100.00));
      dblAgreeRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAgreeShareRate / 100.00));
      dblAgreeCommission = Double.parseDouble(idecimalFormat.format(dblAgreeRePremium * dblAgreeCommRate / 100.00));

      prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
      prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
      prpTreinsShareDto.setSerialNo(serialNoShare++);
      // Mode prefix is 2. No reinsurer type, code or name is set on this share row.
      prpTreinsShareDto.setReinsMode("2"+treatyType);
      prpTreinsShareDto.setTreatyNo(treatyNo);
      prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
      prpTreinsShareDto.setSectionNo(sectionNo);
      prpTreinsShareDto.setShareRate(dblAgreeShareRate);
      prpTreinsShareDto.setCurrency(currency);
      prpTreinsShareDto.setAmount(dblAgreeReAmount);
      prpTreinsShareDto.setPremium(dblAgreeRePremium);
      prpTreinsShareDto.setCommRate(dblAgreeCommRate);
      prpTreinsShareDto.setCommission(dblAgreeCommission);
      prpTreinsShareDto.setCurrencyFlag("0");
      prpTreinsShareDto.setRemarks("");
      prpTreinsShareDto.setFlag("00");

      prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
        prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
        prpTreinstrialDto.setSerialNo(serialNotrial++);
        prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
      prpTreinstrialDto.setReinsMode("2"+treatyType);
      prpTreinstrialDto.setTreatyNo(treatyNo);
      prpTreinstrialDto.setSectionNo(sectionNo);
      prpTreinstrialDto.setShareRate(dblAgreeShareRate);
      prpTreinstrialDto.setCurrency(currency);
      prpTreinstrialDto.setAmount(dblAgreeReAmount);
      prpTreinstrialDto.setPremium(dblAgreeRePremium);
      prpTreinstrialDto.setCommission(dblAgreeCommission);
      prpTreinstrialDto.setFlag("00");
      dbPrpTreinsShare.insert(prpTreinsShareDto);
      dbPrpTreinstrial.insert(prpTreinstrialDto);

      // Reduces the running totals by the cession and copies the remainder into the
      // treaty-retention fields, as legalShare does.
      m_dblRetenAmount = m_dblRetenAmount - dblAgreeReAmount;
      m_dblRetenPremium = m_dblRetenPremium - dblAgreeRePremium;
      m_dblRetenShare = m_dblRetenShare - dblAgreeShareRate;

     m_dblTreatyRetenAmount = m_dblRetenAmount;
     m_dblTreatyRetenPremium = m_dblRetenPremium;
     m_dblTreatyRetenShare = m_dblRetenShare;


    }
  }

  /**
   * QuotaShare 成数分保
   * @param prpTmainDto PrpTmainDto
   * @param prpTdangerUnitDto PrpTdangerUnitDto
   * @param treatyNo String
   * @param treatyType String
   * @param dbManager DBManager
   */

   public void QuotaShare(PrpTmainDto prpTmainDto,PrpTdangerUnitDto prpTdangerUnitDto,
          String treatyNo,String treatyType,DBManager dbManager) throws Exception {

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
    String riskCode = "";
    String currency = "";
    String itemKind = "";
    String exItemFlag = "";
    String sectionNo = "";
    String treatyCurrency = "";
    String calculateBase = "";
    double dblQuotaReAmount = 0;
    double dblQuotaRePremium = 0;
    double dblQuotaShareRate = 0;
    double dblQuotaCommRate = 0;
    double dblQuotaCommission = 0;
    double dblBaseAmount = 0;
    double dblBasePremium = 0;
    double lowerLimitValue = 0;
    double limitValue = 0;
    int itemCount = 0;
    double exchRate = 0;
    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

    Collection prpTdangerCoinsDtoList = null;
    Iterator iterator = null;
    PrpTdangerCoinsDto prpTdangerCoinsDto = null;
    currency = prpTdangerUnitDto.getCurrency();
    // Same base rule as the other handlers: coinsurance types 1 and 2 net of the middle cost fee,
    // otherwise unit figures net of DisFee.
    prpTdangerCoinsDtoList = blPrpTdangerCoinsAction.findByConditions(dbManager,
        "ProposalNo = '" + escapeQuotes(prpTdangerUnitDto.getProposalNo()) +
        "' And DangerNo = " + prpTdangerUnitDto.getDangerNo());
    if(prpTdangerCoinsDtoList!=null&&prpTdangerCoinsDtoList.size()>0)
    {
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1")||
           prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium += (prpTdangerCoinsDto.getCoinsPremium()
                             -prpTdangerCoinsDto.getMiddleCostFee());
        }
      }
    }
    else
    {
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium = prpTdangerUnitDto.getPremium()-prpTdangerUnitDto.getDisFee();
    }

    // The treaty record gives the commission rate, the reference number and the calculation base
    // that picks the branch below.
    fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

    riskCode =  prpTdangerUnitDto.getRiskCode();
    itemKind = prpTdangerUnitDto.getItemKind();
    DBFhExItemKind dbFhExItemKind  = new DBFhExItemKind(dbManager);

    ArrayList sectionList =new ArrayList();
    strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" +
                   escapeQuotes(riskCode) + "'";
    sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
    // With no section for the risk code, the handler writes nothing; otherwise the first section
    // and the exclusion test decide as elsewhere.
    if(sectionList.size() > 0){
      fhRiskDto = (FhRiskDto)sectionList.get(0);
      sectionNo = fhRiskDto.getSectionNo();
      strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" +
                     escapeQuotes(riskCode) + "' and ItemKind = '" + escapeQuotes(itemKind) +
                     "' and sectionNo = '" + escapeQuotes(sectionNo) + "'";
      itemCount = dbFhExItemKind.getCount(strCondition);

      exItemFlag = prpTdangerUnitDto.getFlag();
      if(exItemFlag.length() > 0){
        exItemFlag = exItemFlag.substring(0, 1);
      }
     //除外责任不分保
      if(itemCount > 0 && exItemFlag.equals("0")){
         return;
      }

      fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

      // The raw section rate is read here and rescaled later in either branch, so the stored rate
      // differs from this value.
      dblQuotaShareRate = fhSectionDto.getReinsureRate();

      dblQuotaCommRate = fhTreatyDto.getCommRate();
      // The treaty's calculation base only counts once OverShare has ceded. Otherwise it is forced
      // to "0" and the quota works on the whole remaining share.
      calculateBase = fhTreatyDto.getCalculateBase();
      if(!isOverShareFlag){
        calculateBase = "0";
      }
      if(calculateBase.equals("0")){
        // Returns when the raw rate exceeds the share still held, even though the rate is scaled
        // down by that share afterwards.
        if(dblQuotaShareRate>m_dblRetenShare){
          return;
        }
        // Section limits are in the section's currency. When it differs from the unit's, they are
        // multiplied by the rate getExchangeRate returns for the two currencies on the start date.
        treatyCurrency = fhSectionDto.getCurrency();
        lowerLimitValue = fhSectionDto.getLowerLimitValue();
        limitValue = fhSectionDto.getLimitValue();
        if(!treatyCurrency.equals(currency)){
          exchRate = BLPubRateAction.getExchangeRate(dbManager,treatyCurrency,currency,prpTmainDto.getStartDate());
          lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue*exchRate));
          limitValue = Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
        }
        // A positive lower limit acts as a threshold: a base of 80,000 under a 100,000 lower limit
        // writes nothing. A zero or negative value means no threshold.
        if(lowerLimitValue > 0){
          if(dblBaseAmount < lowerLimitValue){
            return;
          }
        }

        // Applies the rate to the share still held. Base 1,000,000, rate 50 and 80 held give
        // 1,000,000 × 50 × 80 / 10,000 = 400,000, and the premium uses the same factor.
        dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblQuotaShareRate*m_dblRetenShare / 10000.00));
        dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblQuotaShareRate*m_dblRetenShare / 10000.00));

        // Turns the rate into a share of the whole base, 50 × 80 / 100 = 40. This is the value
        // that is stored and subtracted.
        dblQuotaShareRate = dblQuotaShareRate*m_dblRetenShare/100.00;  //计算得到成数分保合约部分的分保比例

        // The remaining totals shrink by the quota, so the 80 held in the example drops to 40.
        m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
        m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
        m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
      }else{
        //按溢额后金额计算成数分保
        if(m_dblOverRetenAmount==0){
          // The surplus branch needs a retained surplus slice; with none, it writes nothing.
          return;
        }
        // Combines the surplus-retention share and the rate as fractions: 10 and 40 give 0.10 ×
        // 0.40 = 0.04, so a 1,000,000 base cedes 40,000.
        dblQuotaShareRate = (m_dblOverRetenShare/100.00)*(dblQuotaShareRate/100.00);  //计算得到成数分保合约部分的分保比例
        dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblQuotaShareRate));  //再乘以原保额
        dblQuotaRePremium  = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblQuotaShareRate));

        //修正溢额部分的自留额和自留比例
        m_dblOverRetenAmount = m_dblOverRetenAmount - dblQuotaReAmount;
        // The quota comes out of the surplus slice: 100,000 retained becomes 60,000 and share 10
        // becomes 6. treatyRetention and appendRetention later read these reduced values.
        m_dblOverRetenPremium = m_dblOverRetenPremium - dblQuotaRePremium;
        m_dblOverRetenShare = m_dblOverRetenShare - dblQuotaShareRate * 100.00;

        // In this branch the general remaining totals stay as they were, since zero is subtracted.
        m_dblRetenAmount = m_dblRetenAmount - 0;
        m_dblRetenPremium = m_dblRetenPremium - 0;
        m_dblRetenShare = m_dblRetenShare - 0;
        // Converts the share back to a percentage for storage, so 0.04 is stored as 4.
        dblQuotaShareRate = dblQuotaShareRate * 100.00;  //放大100倍
      }

      // Commission is the ceded premium times the treaty commission rate in either branch, e.g.
      // 400 at 25 gives 100.
      dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium * dblQuotaCommRate / 100.00));

      prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
      prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
      prpTreinsShareDto.setSerialNo(serialNoShare++);
      prpTreinsShareDto.setReinsMode("2"+treatyType);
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

      prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
       prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
       prpTreinstrialDto.setSerialNo(serialNotrial++);
        prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
      prpTreinstrialDto.setReinsMode("2"+treatyType);
      prpTreinstrialDto.setTreatyNo(treatyNo);
      prpTreinstrialDto.setSectionNo(sectionNo);
      prpTreinstrialDto.setShareRate(dblQuotaShareRate);
      prpTreinstrialDto.setCurrency(currency);
      prpTreinstrialDto.setAmount(dblQuotaReAmount);
      prpTreinstrialDto.setPremium(dblQuotaRePremium);
      prpTreinstrialDto.setCommission(dblQuotaCommission);
      prpTreinstrialDto.setFlag("00");
      // Here the trial row is inserted before the share row.
      dbPrpTreinstrial.insert(prpTreinstrialDto);

      dbPrpTreinsShare.insert(prpTreinsShareDto);

    }


  }
  /**
   * OverShare 溢额分保
   * @param prpTmainDto PrpTmainDto
   * @param prpTdangerUnitDto PrpTdangerUnitDto
   * @param treatyNo String
   * @param treatyType String
   * @param dbManager DBManager
   */

  public void OverShare(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
                        String treatyNo, String treatyType,
                        DBManager dbManager) throws Exception {

    DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
    DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
    DBFhSection dbFhSection = new DBFhSection(dbManager);
    DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
    DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
    FhRiskDto fhRiskDto = null;
    FhSectionDto fhSectionDto = null;
    PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
    PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
    BLPubRateAction blPubRateAction = new BLPubRateAction();
    FhTreatyDto fhTreatyDto = null;
    String strCondition = "";
    String retCurrency = "";
    String riskCode = "";
    String currency = "";
    String itemKind = "";
    String exItemFlag = "";
    String sectionNo = "";
    String proposalNo = "";
    String strUwYear = ""; //承保年度
    String treatyCurrency = "";

    int itemCount = 0;
    double lines = 0;
    double pmlShareRate = 0;
    double speValue = 0;
    double dblOverReAmount = 0;
    double dblOverRePremium = 0;
    double dblOverShareRate = 0;
    double dblOverCommRate = 0;
    double dblOverCommission = 0;
    double retentionValue = 0;
    double dblBaseAmount = 0;
    double dblBasePremium = 0;
    double limitValue = 0; //单一风险责任限额
    double coinsLimitRate = 0;
    double partLimitRate = 0;
    double inLimitRate = 0;
    double dblOverRetenAmount = 0;
    double dblOverRetenPremium = 0;
    double dblOverRetenShareRate = 0;
    double treatyRetentionValue = 0;
    double exchRate = 0;

    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

    Collection prpTdangerCoinsDtoList = null;
    Iterator iterator = null;
    PrpTdangerCoinsDto prpTdangerCoinsDto = null;
    ArrayList result = new ArrayList();

    strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
    currency = prpTdangerUnitDto.getCurrency();
    // Same base rule as the other handlers. The base figures only price the cession here, while
    // speValue and the retention decide its size.
    prpTdangerCoinsDtoList = blPrpTdangerCoinsAction.findByConditions(dbManager,
        "ProposalNo = '" + escapeQuotes(prpTdangerUnitDto.getProposalNo()) +
        "' And DangerNo = " + prpTdangerUnitDto.getDangerNo());

    if(prpTdangerCoinsDtoList!=null&&prpTdangerCoinsDtoList.size()>0)
    {
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1")||
           prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium += (prpTdangerCoinsDto.getCoinsPremium()
                             -prpTdangerCoinsDto.getMiddleCostFee());
        }
      }
    }
    else
    {
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium = prpTdangerUnitDto.getPremium()-prpTdangerUnitDto.getDisFee();
    }

    //自留额货币
    retCurrency = prpTdangerUnitDto.getRetCurrency();
    // Retention and speValue come from the unit. The retention is in the unit's retention
    // currency, the base figures in the unit currency.
    retentionValue = prpTdangerUnitDto.getRetentionValue();
    speValue = prpTdangerUnitDto.getSpeValue();
    // pmlShareRate is the share still held when this handler starts, so an earlier cession shrinks
    // the part of speValue that is tested against the retention.
    pmlShareRate = m_dblRetenShare;

    proposalNo = prpTmainDto.getProposalNo();

    // Converts the retention into the unit currency at the start-date rate before any comparison,
    // e.g. 50,000 at 7 becomes 350,000.
    if(!retCurrency.equals(currency))
    {
      exchRate = BLPubRateAction.getExchangeRate(dbManager,retCurrency,currency,prpTmainDto.getStartDate());
      retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue*exchRate));
    }

    // With a zero or negative retention no surplus can be derived, so the unit passes through
    // untouched.
    if(retentionValue<=0)
    {
      return;
    }

    // The treaty supplies the commission rate, the limit rates and the reference number.
    fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

    riskCode =  prpTdangerUnitDto.getRiskCode();
    itemKind = prpTdangerUnitDto.getItemKind();

    dblOverCommRate = fhTreatyDto.getCommRate();

    DBFhExItemKind dbFhExItemKind  = new DBFhExItemKind(dbManager);
    ArrayList sectionList =new ArrayList();
    strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" +
                   escapeQuotes(riskCode) + "'";
    sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
    // With no section for the risk, nothing is written and the running totals stay as they are.
    if(sectionList.size() > 0){
      fhRiskDto = (FhRiskDto)sectionList.get(0);
      sectionNo = fhRiskDto.getSectionNo();
      strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" +
                     escapeQuotes(riskCode) + "' and ItemKind = '" + escapeQuotes(itemKind) +
                     "' and sectionNo = '" + escapeQuotes(sectionNo) + "'";

      itemCount = dbFhExItemKind.getCount(strCondition);

      exItemFlag = prpTdangerUnitDto.getFlag();
      if(exItemFlag.length() > 0){
        exItemFlag = exItemFlag.substring(0, 1);
      }
    //除外责任不分保
    if(itemCount > 0 && exItemFlag.equals("0")){
      return;
    }
      // The section holds the currency, the number of lines and its own retention value.
      fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,sectionNo);

      treatyCurrency = fhSectionDto.getCurrency();
      //限额 = 自留额 * 线数
      lines = fhSectionDto.getLines();
      // Example: a 200,000 retention with 3 lines gives a limit of 600,000.
      limitValue = retentionValue * lines;
      coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
      // If the main record's coinsurance flag is 1 or 2, the treaty's coinsurance limit rate cuts
      // the limit, e.g. 600,000 at 50 becomes 300,000.
      if(prpTmainDto.getCoinsFlag().equals("1") || prpTmainDto.getCoinsFlag().equals("2"))
      {
         limitValue = limitValue *coinsLimitRate/100;
      }
      // The section retention later caps the unit retention. When currencies differ it is
      // converted together with the limit.
      treatyRetentionValue = fhSectionDto.getRetentionValue();
      if(!treatyCurrency.equals(currency))
      {
        exchRate = BLPubRateAction.getExchangeRate(dbManager,treatyCurrency,
                                                   currency,prpTmainDto.getStartDate());
        limitValue = Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
        treatyRetentionValue = Double.parseDouble(idecimalFormat.format(treatyRetentionValue*exchRate));
      }

      // A surplus exists only when the held part of speValue exceeds the retention. speValue
      // 1,000,000 with 100 held and a 200,000 retention goes on; a 1,200,000 retention returns
      // without rows.
      if(speValue*pmlShareRate/100 <= retentionValue)
      {
        return;
      }

      // The ceded share is the excess over the retention, capped by the limit, divided by
      // speValue. An 800,000 excess against a 600,000 limit gives 600,000 / 1,000,000 × 100 = 60;
      // an excess of 300,000 gives 30.
      if(speValue*pmlShareRate/100-retentionValue<limitValue)
      {
        dblOverShareRate = (speValue*pmlShareRate/100-retentionValue)/speValue*100;
      }
      else
      {
        dblOverShareRate = limitValue/speValue * 100;
      }
      //判断自留额，计算自留溢额(在溢额合约内消化部分)
      if(treatyRetentionValue > 0){
        // A positive section retention caps the unit retention, e.g. 200,000 against 150,000
        // becomes 150,000. This happens after the ceded share rate has been fixed.
        if(retentionValue>treatyRetentionValue){
          retentionValue = treatyRetentionValue;
        }
      }

      // If everything still held fits within the retention, the whole remainder moves into the
      // surplus-retention fields and the general totals drop to zero, with no rows written.
      if(m_dblRetenAmount<=retentionValue)
      {
        m_dblOverRetenAmount = m_dblRetenAmount;
        m_dblOverRetenPremium = m_dblRetenPremium;
        m_dblOverRetenShare = m_dblRetenShare;

        m_dblRetenAmount = 0;
        m_dblRetenPremium = 0;
        m_dblRetenShare = 0;
        return;
      }

      // Reached only when a surplus is ceded. This lets QuotaShare use its treaty calculation base
      // for the rest of the run.
      isOverShareFlag = true;

      String coinsFlag = "";
      String shareHolderFlag = "";
      String businessFlag = "";

      coinsFlag = prpTmainDto.getCoinsFlag();
      shareHolderFlag = prpTmainDto.getShareHolderFlag();
      businessFlag = prpTmainDto.getBusinessFlag();

      partLimitRate = fhTreatyDto.getPartLimitRate();
      inLimitRate = fhTreatyDto.getInLimitRate();

      PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
      DBPrpTreinsCeded dbprpTreinsCeded = new DBPrpTreinsCeded(dbManager);
      prpTreinsCededDto = dbprpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());
      if(prpTreinsCededDto!=null)
      {
        double outShareRate = prpTreinsCededDto.getOfferedLine();
        if(outShareRate>inLimitRate)
        {
          inLimitRate = outShareRate;
        }
      }

      if(shareHolderFlag.equals("1")) //股份制标志
      {
        dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * partLimitRate / 100));
        limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate / 100));

        if(coinsFlag.equals("2"))//联共 保险
        {
          dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * coinsLimitRate / 100));
          limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100));
        }
      }
      else
      {
        if(coinsFlag.equals("2")||coinsFlag.equals("1"))
        {
          dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * coinsLimitRate / 100));
          limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100));
        }
      }

      if(prpTmainDto.getBusinessFlag().equals("1"))
      {
        dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * inLimitRate / 100));
        limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate / 100));
      }

      if(dblOverReAmount>m_dblRetenAmount-retentionValue)
      {
        dblOverReAmount = m_dblRetenAmount-retentionValue;
      }

      // Ceded premium and amount are the share rate applied to the base figures: rate 60 on
      // 1,000,000 and 10,000 gives 600,000 and 6,000.
      dblOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverShareRate / 100));
      dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblOverShareRate / 100));
      dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100));

      // The retained surplus share is retention over speValue, 200,000 / 1,000,000 × 100 = 20. Its
      // amount and premium are that share of the base figures, 200,000 and 2,000.
      dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format(retentionValue / speValue * 100));
      dblOverRetenAmount = Double.parseDouble(idecimalFormat.format(dblOverRetenShareRate * dblBaseAmount / 100));
      dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverRetenShareRate / 100));

      // These values feed QuotaShare's surplus branch, appendRetention's treaty choice and
      // treatyRetention's row.
      m_dblOverRetenAmount = dblOverRetenAmount;
      m_dblOverRetenPremium = dblOverRetenPremium;
      m_dblOverRetenShare = dblOverRetenShareRate;

      prpTreinsShareDto = new PrpTreinsShareDto();

      prpTreinsShareDto.setProposalNo(proposalNo);
      prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
      prpTreinsShareDto.setSerialNo(serialNoShare++);

      // Mode is 2 followed by the type, e.g. 221.
      prpTreinsShareDto.setReinsMode("2"+treatyType);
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
    prpTreinstrialDto.setReinsMode("2"+treatyType);
    prpTreinstrialDto.setTreatyNo(treatyNo);
    prpTreinstrialDto.setSectionNo(sectionNo);
      prpTreinstrialDto.setShareRate(dblOverShareRate);
      prpTreinstrialDto.setCurrency(currency);
      prpTreinstrialDto.setAmount(dblOverReAmount);
      prpTreinstrialDto.setPremium(dblOverRePremium);
    prpTreinstrialDto.setCommission(dblOverCommission);
    prpTreinstrialDto.setFlag("00");

      // The trial row is inserted first, then the share row.
      dbPrpTreinstrial.insert(prpTreinstrialDto);

      dbPrpTreinsShare.insert( prpTreinsShareDto);

      // Both the ceded and the retained slices leave the general totals: 1,000,000 − 600,000 −
      // 200,000 = 200,000 and share 100 − 60 − 20 = 20, which later treaties can still take.
      m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount-dblOverRetenAmount;
      m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium-dblOverRetenPremium;
      m_dblRetenShare = m_dblRetenShare - dblOverShareRate-dblOverRetenShareRate;

    }

  }
  /**
   * 预约分保
   * @param prpTmainDto PrpTmainDto
   * @param prpTdangerUnitDto PrpTdangerUnitDto
   * @param treatyNo String
   * @param treatyType String
   * @param dbManager DBManager
   */
  public void openCover(PrpTmainDto prpTmainDto,PrpTdangerUnitDto prpTdangerUnitDto,
                        String treatyNo,String treatyType,
                        DBManager dbManager) throws Exception {

    String riskCode = "";
    String sectionNo = "";
    DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
    DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
    DBFhSection dbFhSection = new DBFhSection(dbManager);
    DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
    DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
    FhRiskDto fhRiskDto = null;
    FhSectionDto fhSectionDto = null;
    PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
    PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
    BLPubRateAction blPubRateAction = new BLPubRateAction();
    FhTreatyDto fhTreatyDto = null;
    String strCondition = "";

    double dblOperCoverReAmount = 0;
    double dblOperCoverRePremium = 0;
    double dblOperCoverShareRate = 0;
    double dblOperCoverCommRate = 0;
    double dblOperCoverCommission = 0;
    String currency = "";
    double dblBaseAmount = 0;
    double dblBasePremium = 0;
    double lowerLimitValue = 0;
    double limitValue = 0;
    double exchRate = 0;
    String treatyCurrency = "";
    int itemCount = 0;
    String itemKind = "";
    String exItemFlag = "";
    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

    Collection prpTdangerCoinsDtoList = null;
    Iterator iterator = null;
    PrpTdangerCoinsDto prpTdangerCoinsDto = null;

    // Same base rule as the other handlers: coinsurance types 1 and 2 net of the middle cost fee,
    // otherwise unit figures net of DisFee.
    currency = prpTdangerUnitDto.getCurrency();
    prpTdangerCoinsDtoList = blPrpTdangerCoinsAction.findByConditions( dbManager,
        "ProposalNo = '" + escapeQuotes(prpTdangerUnitDto.getProposalNo()) +
        "' And DangerNo = " + prpTdangerUnitDto.getDangerNo());
    if(prpTdangerCoinsDtoList!=null&&prpTdangerCoinsDtoList.size()>0){
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext()){
        prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1")||
           prpTdangerCoinsDto.getCoinsType().equals("2")){
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium += (prpTdangerCoinsDto.getCoinsPremium()
                             -prpTdangerCoinsDto.getMiddleCostFee());
        }
      }
    }else{
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium = prpTdangerUnitDto.getPremium()-prpTdangerUnitDto.getDisFee();
    }

    // The treaty supplies the commission rate and the reference number.
    fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

    riskCode =  prpTdangerUnitDto.getRiskCode();
    itemKind = prpTdangerUnitDto.getItemKind();
    DBFhExItemKind dbFhExItemKind  = new DBFhExItemKind(dbManager);

    ArrayList sectionList =new ArrayList();
    strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" +
                   escapeQuotes(riskCode) + "'";
    sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
    // With no section for the risk, or an excluded item flagged 0, the handler returns without
    // rows.
    if(sectionList.size() > 0){
      fhRiskDto = (FhRiskDto)sectionList.get(0);
      sectionNo = fhRiskDto.getSectionNo();
      strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" +
                     escapeQuotes(riskCode) + "' and ItemKind = '" + escapeQuotes(itemKind) +
                     "' and sectionNo = '" + escapeQuotes(sectionNo) + "'";
      itemCount = dbFhExItemKind.getCount(strCondition);

      exItemFlag = prpTdangerUnitDto.getFlag();
      if(exItemFlag.length() > 0){
        exItemFlag = exItemFlag.substring(0, 1);
      }
       //除外责任不分保
    if(itemCount > 0 && exItemFlag.equals("0")){
       return;
    }
      dblOperCoverCommRate = fhTreatyDto.getCommRate();

      // The section holds a currency, a lower limit and an upper limit that bound the amount
      // ceded.
      fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
      treatyCurrency = fhSectionDto.getCurrency();
      lowerLimitValue = fhSectionDto.getLowerLimitValue();
      limitValue = fhSectionDto.getLimitValue();
      // When the section currency differs from the unit's, both limits are converted at the
      // start-date rate.
      if(!treatyCurrency.equals(currency)){
        exchRate = BLPubRateAction.getExchangeRate(dbManager,treatyCurrency,currency,prpTmainDto.getStartDate());
        limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
        lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue* exchRate));
      }
      // A positive lower limit also acts as a threshold on the base amount, e.g. base 80,000 under
      // 100,000 skips the treaty.
      if(lowerLimitValue > 0){
        if(dblBaseAmount < lowerLimitValue){
           return;
        }
      }
      // Only the part held above the lower limit can be ceded. With 100,000 or less held against a
      // 100,000 lower limit, nothing happens.
      if(m_dblRetenAmount<=lowerLimitValue){
        return;
      }
      // The ceded amount is the remainder above the lower limit, capped at the band width. 900,000
      // held, lower limit 100,000 and limit 500,000 give 800,000, capped to 400,000.
      dblOperCoverReAmount = m_dblRetenAmount -lowerLimitValue;
      if(dblOperCoverReAmount > limitValue - lowerLimitValue){
         dblOperCoverReAmount = limitValue - lowerLimitValue;
      }
      // This handler derives the share from the amount: 400,000 / 1,000,000 × 100 = 40, and 40
      // percent of a 10,000 premium is 4,000.
      dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix.format(dblOperCoverReAmount /dblBaseAmount* 100));
      dblOperCoverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOperCoverShareRate / 100));
      dblOperCoverCommission = Double.parseDouble(idecimalFormat.format(dblOperCoverRePremium * dblOperCoverCommRate / 100));

      prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
      prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
      prpTreinsShareDto.setSerialNo(serialNoShare++);
      prpTreinsShareDto.setReinsMode("2"+treatyType);
      prpTreinsShareDto.setTreatyNo(treatyNo);
      prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
      prpTreinsShareDto.setSectionNo(sectionNo);
      prpTreinsShareDto.setShareRate(dblOperCoverShareRate);
      prpTreinsShareDto.setCurrency(currency);
      prpTreinsShareDto.setAmount(dblOperCoverReAmount);
      prpTreinsShareDto.setPremium(dblOperCoverRePremium);
      prpTreinsShareDto.setCommRate(dblOperCoverCommRate);
      prpTreinsShareDto.setCommission(dblOperCoverCommission);
      prpTreinsShareDto.setCurrencyFlag("0");
      prpTreinsShareDto.setRemarks("");
      prpTreinsShareDto.setFlag("00");

      prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
        prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
        prpTreinstrialDto.setSerialNo(serialNotrial++);
        prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
      prpTreinstrialDto.setReinsMode("2"+treatyType);
      prpTreinstrialDto.setTreatyNo(treatyNo);
      prpTreinstrialDto.setSectionNo(sectionNo);
      prpTreinstrialDto.setShareRate(dblOperCoverShareRate);
      prpTreinstrialDto.setCurrency(currency);
      prpTreinstrialDto.setAmount(dblOperCoverReAmount);
      prpTreinstrialDto.setPremium(dblOperCoverRePremium);
      prpTreinstrialDto.setCommission(dblOperCoverCommission);
      prpTreinstrialDto.setFlag("00");

      // The share row is inserted first, then the trial row.
      dbPrpTreinsShare.insert( prpTreinsShareDto);
      dbPrpTreinstrial.insert(prpTreinstrialDto);

      // The running totals drop by the cession: 900,000 held becomes 500,000 in the example.
      m_dblRetenAmount = m_dblRetenAmount - dblOperCoverReAmount;
      m_dblRetenPremium = m_dblRetenPremium - dblOperCoverRePremium;
      m_dblRetenShare = m_dblRetenShare - dblOperCoverShareRate;

// Each debug line is guarded, so the message strings are only built when debug logging is on.
if(logger.isDebugEnabled()){
	logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 dblOperCoverShareRate = " + dblOperCoverShareRate);
}
if(logger.isDebugEnabled()){
	logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 dblOperCoverReAmount = " + dblOperCoverReAmount);
}
if(logger.isDebugEnabled()){
	logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 dblOperCoverRePremium = " + dblOperCoverRePremium);
}
if(logger.isDebugEnabled()){
	logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 m_dblRetenShare = " + m_dblRetenShare);
}
if(logger.isDebugEnabled()){
	logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 m_dblRetenAmount = " + m_dblRetenAmount);
}
if(logger.isDebugEnabled()){
	logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 m_dblRetenPremium = " + m_dblRetenPremium);
}


    }

  }
  /**
   * 临分分保
   * @param prpTmainDto PrpTmainDto
   * @param prpTdangerUnitDto PrpTdangerUnitDto
   * @param treatyNo String
   * @param treatyType String
   * @param dbManager DBManager
   */
  public void Facultative(PrpTmainDto prpTmainDto,PrpTdangerUnitDto prpTdangerUnitDto,String treatyNo,
                          String treatyType,DBManager dbManager)throws Exception{
    String fhReinsCode ="" ;
    String fhReinsName = "";
    double dblFacReAmount = 0;
    double dblFacRePremium = 0;
    double dblFacShareRate = 0;
    double dblFacCommission = 0;
    String proposalNo = "";
    String facFlag = "";
    double facShare = 0.0;
    String currency = "";
    double dblBaseAmount = 0;
    double dblBasePremium = 0;
    double dblCommissionReceiver = 0; //临分分出人的佣金
    double dblReAmountReceiver = 0 ; //临分分出人的分出金额
    double dblRePremiumReceiver = 0 ; //临分分出人的分出保费
    double reinsShareRate = 0 ;   //临分分出人的分出比例
    double reinsCommRate = 0 ;    //临分分出人的分出佣金比例
    double taxRate = 0;
    double othRate = 0;
    double disFeeRate = 0;    //折扣比例
    String sCurrency = "";     //人民币币别
    double sAmount = 0;    //人民币保额
    double sPremium  = 0; //人民币折扣后的保费
    int dangerNo = 0;

    ArrayList result = new ArrayList();
    String enquiryNo ="";
    String strCondition = "";
    DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
    DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
    PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
    PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
    DBPrpTdangerTot dbPrpTdangerTot = new DBPrpTdangerTot(dbManager);
    PrpTdangerTotDto prpTdangerTotDto = new PrpTdangerTotDto();
    DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
    BLPubRateAction blPubRateAction = new BLPubRateAction();
    //汇率
    double exchRate = 0;

    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

    Collection prpTdangerCoinsDtoList = null;
    Iterator iterator = null;
    PrpTdangerCoinsDto prpTdangerCoinsDto = null;

    // Facultative cession driven by an enquiry record: an agreed share taken from the running
    // totals, and receivers priced one by one. Only the trial row carries the summed commission.
    proposalNo = prpTmainDto.getProposalNo();

    currency = prpTdangerUnitDto.getCurrency();
    prpTdangerCoinsDtoList = blPrpTdangerCoinsAction.findByConditions(dbManager,
        "ProposalNo = '" + escapeQuotes(prpTdangerUnitDto.getProposalNo()) +
        "' And DangerNo = " + prpTdangerUnitDto.getDangerNo());
    if(prpTdangerCoinsDtoList!=null&&prpTdangerCoinsDtoList.size()>0)
    {
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1")||
           prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium += (prpTdangerCoinsDto.getCoinsPremium()
                             -prpTdangerCoinsDto.getMiddleCostFee());
        }
      }
    }
    else
    {
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium = prpTdangerUnitDto.getPremium()-prpTdangerUnitDto.getDisFee();
    }

    dangerNo = prpTdangerUnitDto.getDangerNo();
    // The main record's first discount rate later nets the premiums of PrpTdangerTot rows, e.g. 10
    // turns 8,000 into 7,200.
    disFeeRate = prpTmainDto.getDisRate1();

    DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
    FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
    // Uses the first enquiry for the proposal whose VerifyFlag is not 5. With none, the handler
    // writes nothing and raises no error.
    strCondition = " ProposalNo = '" + escapeQuotes(proposalNo) + "' And VerifyFlag<>'5' ";
    result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);
    if(result.size()>0){
      feoEnquiryDto = (FeoEnquiryDto)result.get(0);
      enquiryNo = feoEnquiryDto.getEnquiryNo();
      facFlag = feoEnquiryDto.getFacFlag();
      // Only a FacFlag of 1 leads to a cession; any other value also leaves without rows.
      if(facFlag.equals("1")){               //同意分出
        facShare = feoEnquiryDto.getFacShare();
          dblFacShareRate = facShare;

        // The agreed share must fit in what is still held. Otherwise the else branch throws with
        // the percentage, e.g. 30 with only 25 left fails the trial.
        if(dblFacShareRate<=m_dblRetenShare)
        {
         // Amount and premium are the agreed share of the full base: 30 of 1,000,000 and 10,000
         // gives 300,000 and 3,000.
         dblFacReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * facShare / 100));
         dblFacRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * facShare / 100));
          if(logger.isDebugEnabled()){
        	  logger.debug("Facultative(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 普通 facShare = " + facShare);
          }
         // The trial row is filled now but inserted only after both receiver passes, because its
         // commission is the sum of theirs.
         prpTreinstrialDto.setProposalNo(proposalNo);
         prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
         prpTreinstrialDto.setSerialNo(serialNotrial++);
         prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
         prpTreinstrialDto.setReinsMode("3"+treatyType);
         prpTreinstrialDto.setTreatyNo(treatyNo);
          prpTreinstrialDto.setShareRate(dblFacShareRate);
          prpTreinstrialDto.setCurrency(currency);
          prpTreinstrialDto.setAmount(dblFacReAmount);
          prpTreinstrialDto.setPremium(dblFacRePremium);
          prpTreinstrialDto.setFlag("00");

          // The running totals are reduced before any receiver is read or any row inserted.
          m_dblRetenShare -= dblFacShareRate;
          m_dblRetenAmount -= dblFacReAmount;
          m_dblRetenPremium -= dblFacRePremium;
          // First pass: receivers with CurrencyFlag 0, priced on this unit's base figures in the
          // unit currency.
          strCondition = " EnquiryNo = '" + escapeQuotes(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='0' ";
          ArrayList reinsReceiverList = new ArrayList();
          ArrayList SpecialShareList = new ArrayList();
          reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
          FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
          dblCommissionReceiver = 0;
          dblReAmountReceiver = 0;
          dblRePremiumReceiver = 0;
          reinsShareRate = 0;
          reinsCommRate = 0;
          taxRate = 0;
          othRate = 0;
          for(int i = 0;i<reinsReceiverList.size();i++){
             feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
             reinsShareRate = feoReinsReceiveDto.getShareRate();
           reinsCommRate = feoReinsReceiveDto.getCommRate();
           taxRate = feoReinsReceiveDto.getTaxRate();
           othRate = feoReinsReceiveDto.getOthRate();

           // Each receiver's share applies to the full base, not to the agreed share. 10 of
           // 1,000,000 and 10,000 gives 100,000 and 1,000, and commission rate 25 gives 250.
           dblReAmountReceiver =
               Double.parseDouble(idecimalFormat.format(dblBaseAmount * reinsShareRate / 100));
           dblRePremiumReceiver =
               Double.parseDouble(idecimalFormat.format(dblBasePremium *reinsShareRate / 100));
           dblCommissionReceiver =
               Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver *
                                                        reinsCommRate / 100));
           prpTreinsShareDto = new PrpTreinsShareDto();
           prpTreinsShareDto.setProposalNo(proposalNo);
           prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
         prpTreinsShareDto.setSerialNo(serialNoShare++);
         prpTreinsShareDto.setReinsMode("3"+treatyType);
         prpTreinsShareDto.setTreatyNo(treatyNo);
         prpTreinsShareDto.setRefNo("");
         prpTreinsShareDto.setSectionNo("");
         // Serial, type, codes, names, tax and other rates and flags are copied straight from the
         // receive record.
         prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
         prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
         prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
         prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
         prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
         prpTreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
         prpTreinsShareDto.setShareRate(reinsShareRate);
         prpTreinsShareDto.setCurrency(currency);
         prpTreinsShareDto.setAmount(dblReAmountReceiver);
         prpTreinsShareDto.setPremium(dblRePremiumReceiver);
         prpTreinsShareDto.setCommRate(reinsCommRate);
         prpTreinsShareDto.setCommission(dblCommissionReceiver);
         prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
         prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
         prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
         prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
           prpTreinsShareDto.setRemarks("");
         prpTreinsShareDto.setFlag("00");

           // Commission from this pass is already in the unit currency and is added directly.
           dblFacCommission+=dblCommissionReceiver;
           SpecialShareList.add(prpTreinsShareDto);
         }

          // Second pass: receivers with CurrencyFlag 1, priced once per PrpTdangerTot row of this
          // proposal and unit, in that row's currency.
          strCondition = " EnquiryNo = '" + escapeQuotes(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='1' ";
          ArrayList dangerTotList = new ArrayList();

          reinsReceiverList = new ArrayList();
          reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
          dblCommissionReceiver = 0;
          dblReAmountReceiver = 0;
          dblRePremiumReceiver = 0;
          reinsShareRate = 0;
          reinsCommRate = 0;
          taxRate = 0;
          othRate = 0;

          // The totals are queried only when such receivers exist; otherwise the list stays empty
          // and the loops do nothing.
          if(reinsReceiverList.size()>0){
             strCondition = " ProposalNo = '" + escapeQuotes(proposalNo) + "' AND dangerNo = " + dangerNo;
             dangerTotList = (ArrayList)dbPrpTdangerTot.findByConditions(strCondition);
          }

          for(int i = 0;i<reinsReceiverList.size();i++){
             feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
             reinsShareRate = feoReinsReceiveDto.getShareRate();
             reinsCommRate = feoReinsReceiveDto.getCommRate();
             taxRate = feoReinsReceiveDto.getTaxRate();
             othRate = feoReinsReceiveDto.getOthRate();

             // Every receiver is paired with every total row, so two receivers and three total
             // rows give six share rows, each with its own serial.
             for(int j = 0;j<dangerTotList.size();j++){
               prpTdangerTotDto = (PrpTdangerTotDto)dangerTotList.get(j);
               sCurrency = prpTdangerTotDto.getSCurrency();
               sAmount = prpTdangerTotDto.getAmount();
               // The total row's premium is discounted first: 8,000 at rate 10 gives 7,200. A 25
               // share then gives 1,800, and commission rate 20 gives 360.
               sPremium =
                   Double.parseDouble(idecimalFormat.format(prpTdangerTotDto.getPremium() *
                                                            (100 - disFeeRate) / 100));

               dblReAmountReceiver =
                   Double.parseDouble(idecimalFormat.format(sAmount * reinsShareRate / 100));
               dblRePremiumReceiver =
                   Double.parseDouble(idecimalFormat.format(sPremium *reinsShareRate / 100));
               dblCommissionReceiver =
                   Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver *
                                                            reinsCommRate / 100));
               prpTreinsShareDto = new PrpTreinsShareDto();
               prpTreinsShareDto.setProposalNo(proposalNo);
               prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
               prpTreinsShareDto.setSerialNo(serialNoShare++);
               prpTreinsShareDto.setReinsMode("3"+treatyType);
               prpTreinsShareDto.setTreatyNo(treatyNo);
               prpTreinsShareDto.setRefNo("");
               prpTreinsShareDto.setSectionNo("");
               prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
               prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
               prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
               prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
               prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
               prpTreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
               prpTreinsShareDto.setShareRate(reinsShareRate);
               // The share row carries the total row's currency, not the unit's.
               prpTreinsShareDto.setCurrency(sCurrency);
               prpTreinsShareDto.setAmount(dblReAmountReceiver);
               prpTreinsShareDto.setPremium(dblRePremiumReceiver);
               prpTreinsShareDto.setCommRate(reinsCommRate);
               prpTreinsShareDto.setCommission(dblCommissionReceiver);
               prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
               prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
               prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
               prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
               prpTreinsShareDto.setRemarks("");
           prpTreinsShareDto.setFlag("00");
          // Commission in another currency is converted to the unit currency at the start-date
          // rate before summing, e.g. 360 at 7 adds 2,520. The share row keeps the unconverted
          // 360.
          if(sCurrency.equals(currency)){
            dblFacCommission+=dblCommissionReceiver;
          }else{
            exchRate = BLPubRateAction.getExchangeRate( dbManager,sCurrency,currency,prpTmainDto.getStartDate());
            dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver * exchRate));
            dblFacCommission+=dblCommissionReceiver;
          }
           SpecialShareList.add(prpTreinsShareDto);
             }
          }
       // The trial commission is the total over both passes.
       prpTreinstrialDto.setCommission(dblFacCommission);

       // One trial row and all receiver share rows are written at the end. With no receivers, the
       // trial row is still written with zero commission.
       dbPrpTreinstrial.insert(prpTreinstrialDto);
       dbPrpTreinsShare.insertAll(SpecialShareList);
           }else{
               // The message carries the rejected share so the allocation can be corrected.
               String erro = "  临分比例" + dblFacShareRate + "%不正确，请重新分配！";
               throw new Exception(erro);
        }
    }
  }

  }
  /**
   * 特约临分分保
   * @param prpTmainDto PrpTmainDto
   * @param prpTdangerUnitDto PrpTdangerUnitDto
   * @param treatyNo String
   * @param treatyType String
   * @param dbManager DBManager
   */
  public void SpecialShare(PrpTmainDto prpTmainDto,PrpTdangerUnitDto prpTdangerUnitDto,String treatyNo,
                           String treatyType,DBManager dbManager)throws Exception{
    String fhReinsCode ="" ;
    String fhReinsName = "";
    double dblSpecialReAmount = 0;
    double dblSpecialRePremium = 0;
    double dblSpecialShareRate = 0;
    double dblSpecialCommission = 0;
    String proposalNo = "";
    String specialFlag = "";
    double specialShare = 0.0;
    String currency = "";
    double dblBaseAmount = 0;
    double dblBasePremium = 0;
    double dblCommissionReceiver = 0; //临分分出人的佣金
    double dblReAmountReceiver = 0 ; //临分分出人的分出金额
    double dblRePremiumReceiver = 0 ; //临分分出人的分出保费
    double reinsShareRate = 0 ;   //临分分出人的分出比例
    double reinsCommRate = 0 ;    //临分分出人的分出佣金比例
    double taxRate = 0;
    double othRate = 0;
    double disFeeRate = 0;    //折扣比例
    String sCurrency = "";     //人民币币别
    double sAmount = 0;    //人民币保额
    double sPremium  = 0; //人民币折扣后的保费
    int dangerNo = 0;
    double exchRate = 0;

    ArrayList result = new ArrayList();
    String enquiryNo ="";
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

    // Follows Facultative step for step, but reads the enquiry's special flag and special share
    // and the receivers with FacFlag 1.
    proposalNo = prpTmainDto.getProposalNo();

    currency = prpTdangerUnitDto.getCurrency();
    prpTdangerCoinsDtoList = blPrpTdangerCoinsAction.findByConditions(dbManager,
        "ProposalNo = '" + escapeQuotes(prpTdangerUnitDto.getProposalNo()) +
        "' And DangerNo = " + prpTdangerUnitDto.getDangerNo());
    if(prpTdangerCoinsDtoList!=null&&prpTdangerCoinsDtoList.size()>0)
    {
      iterator = prpTdangerCoinsDtoList.iterator();
      while(iterator.hasNext())
      {
        prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
        if(prpTdangerCoinsDto.getCoinsType().equals("1")||
           prpTdangerCoinsDto.getCoinsType().equals("2"))
        {
          dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
          dblBasePremium += (prpTdangerCoinsDto.getCoinsPremium()
                             -prpTdangerCoinsDto.getMiddleCostFee());
        }
      }
    }
    else
    {
      dblBaseAmount = prpTdangerUnitDto.getAmount();
      dblBasePremium = prpTdangerUnitDto.getPremium()-prpTdangerUnitDto.getDisFee();
    }

    dangerNo = prpTdangerUnitDto.getDangerNo();
    disFeeRate = prpTmainDto.getDisRate1();

    DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
    FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
    // The first enquiry with VerifyFlag other than 5 is used. With none, nothing is written and no
    // exception is raised.
    strCondition = " ProposalNo = '" + escapeQuotes(proposalNo) + "' And VerifyFlag<>'5' ";
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step0 ");
}
    result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);
    if(result.size()>0){
      feoEnquiryDto = (FeoEnquiryDto)result.get(0);
      enquiryNo = feoEnquiryDto.getEnquiryNo();
      // Only a SpecialFacFlag of 1 goes on; any other value leaves without rows.
      specialFlag = feoEnquiryDto.getSpecialFacFlag();
      if(specialFlag.equals("1")){               //同意分出
        specialShare = feoEnquiryDto.getSpecialFacShare();
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step1 ");
}
          dblSpecialShareRate = specialShare;
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step2 dblSpecialShareRate="+dblSpecialShareRate+"m_dblRetenShare="+m_dblRetenShare);
}
        // The special share must fit in what is still held, otherwise the else branch at the end
        // throws, e.g. 40 with 35 left.
        if(dblSpecialShareRate<=m_dblRetenShare)
        {
         // Amount and premium are the special share of the full base: 40 of 1,000,000 and 10,000
         // gives 400,000 and 4,000.
         dblSpecialReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * specialShare / 100));
          dblSpecialRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * specialShare / 100));
          prpTreinstrialDto.setProposalNo(proposalNo);
          prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
         prpTreinstrialDto.setSerialNo(serialNotrial++);
         prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
         prpTreinstrialDto.setReinsMode("3"+treatyType);
         prpTreinstrialDto.setTreatyNo(treatyNo);
          prpTreinstrialDto.setShareRate(dblSpecialShareRate);
          prpTreinstrialDto.setCurrency(currency);
          prpTreinstrialDto.setAmount(dblSpecialReAmount);
          prpTreinstrialDto.setPremium(dblSpecialRePremium);
          prpTreinstrialDto.setFlag("00");

          // The running totals drop before the receivers are processed or anything is inserted.
          m_dblRetenShare -= dblSpecialShareRate;
          m_dblRetenAmount -= dblSpecialReAmount;
          m_dblRetenPremium -= dblSpecialRePremium;
          // First pass: special receivers with CurrencyFlag 0, priced on the unit's base figures
          // in the unit currency.
          strCondition = " EnquiryNo = '" + escapeQuotes(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='0' ";
          ArrayList reinsReceiverList = new ArrayList();
          ArrayList SpecialShareList = new ArrayList();
          reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
          FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
          dblCommissionReceiver = 0;
          dblReAmountReceiver = 0;
          dblRePremiumReceiver = 0;
          reinsShareRate = 0;
          reinsCommRate = 0;
          taxRate = 0;
          othRate = 0;
          for(int i = 0;i<reinsReceiverList.size();i++){
             feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
             reinsShareRate = feoReinsReceiveDto.getShareRate();
           reinsCommRate = feoReinsReceiveDto.getCommRate();
           taxRate = feoReinsReceiveDto.getTaxRate();
           othRate = feoReinsReceiveDto.getOthRate();

           // Receiver share applies to the full base, e.g. 15 of 1,000,000 gives 150,000, and the
           // commission comes from the receiver premium.
           dblReAmountReceiver =
               Double.parseDouble(idecimalFormat.format(dblBaseAmount * reinsShareRate / 100));
           dblRePremiumReceiver =
               Double.parseDouble(idecimalFormat.format(dblBasePremium *reinsShareRate / 100));
           dblCommissionReceiver =
               Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver *
                                                        reinsCommRate / 100));
           prpTreinsShareDto = new PrpTreinsShareDto();
           prpTreinsShareDto.setProposalNo(proposalNo);
           prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
         prpTreinsShareDto.setSerialNo(serialNoShare++);
         prpTreinsShareDto.setReinsMode("3"+treatyType);
         prpTreinsShareDto.setTreatyNo(treatyNo);
         prpTreinsShareDto.setRefNo("");
         prpTreinsShareDto.setSectionNo("");
         prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
         prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
         prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
         prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
         prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
         prpTreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
         prpTreinsShareDto.setShareRate(reinsShareRate);
         prpTreinsShareDto.setCurrency(currency);
         prpTreinsShareDto.setAmount(dblReAmountReceiver);
         prpTreinsShareDto.setPremium(dblRePremiumReceiver);
         prpTreinsShareDto.setCommRate(reinsCommRate);
         prpTreinsShareDto.setCommission(dblCommissionReceiver);
         prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
         prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
         prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
         prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
           prpTreinsShareDto.setRemarks("");
         prpTreinsShareDto.setFlag("00");

           dblSpecialCommission+=dblCommissionReceiver;
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 折币 dblSpecialCommission = " + dblSpecialCommission);
}
           SpecialShareList.add(prpTreinsShareDto);
         }

          // Second pass: special receivers with CurrencyFlag 1, priced against each PrpTdangerTot
          // row of this proposal and unit.
          strCondition = " EnquiryNo = '" + escapeQuotes(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='1' ";
          ArrayList dangerTotList = new ArrayList();
          reinsReceiverList = new ArrayList();
          reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
          dblCommissionReceiver = 0;
          dblReAmountReceiver = 0;
          dblRePremiumReceiver = 0;
          reinsShareRate = 0;
          reinsCommRate = 0;
          taxRate = 0;
          othRate = 0;

          // The totals query runs only when such receivers exist.
          if(reinsReceiverList.size()>0){
             strCondition = " ProposalNo = '" + escapeQuotes(proposalNo) + "' AND dangerNo = " + dangerNo;
             dangerTotList = (ArrayList)dbPrpTdangerTot.findByConditions(strCondition);
          }

          for(int i = 0;i<reinsReceiverList.size();i++){
             feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
             reinsShareRate = feoReinsReceiveDto.getShareRate();
             reinsCommRate = feoReinsReceiveDto.getCommRate();
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsCommRate = " + reinsCommRate);
}
             taxRate = feoReinsReceiveDto.getTaxRate();
             othRate = feoReinsReceiveDto.getOthRate();

             // Each receiver–total pair becomes a share row; the total row's premium is discounted
             // by the main record's first discount rate before the share is applied.
             for(int j = 0;j<dangerTotList.size();j++){
               prpTdangerTotDto = (PrpTdangerTotDto)dangerTotList.get(j);
               sCurrency = prpTdangerTotDto.getSCurrency();
               sAmount = prpTdangerTotDto.getAmount();
               sPremium =
                   Double.parseDouble(idecimalFormat.format(prpTdangerTotDto.getPremium() *
                                                            (100 - disFeeRate) / 100));

               dblReAmountReceiver =
                   Double.parseDouble(idecimalFormat.format(sAmount * reinsShareRate / 100));
               dblRePremiumReceiver =
                   Double.parseDouble(idecimalFormat.format(sPremium *reinsShareRate / 100));
               dblCommissionReceiver =
                   Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver *
                                                            reinsCommRate / 100));
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsShareRate = " + reinsShareRate);
}
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 sPremium = " + sPremium);
}
               prpTreinsShareDto = new PrpTreinsShareDto();
               prpTreinsShareDto.setProposalNo(proposalNo);
               prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
               prpTreinsShareDto.setSerialNo(serialNoShare++);
               prpTreinsShareDto.setReinsMode("3"+treatyType);
               prpTreinsShareDto.setTreatyNo(treatyNo);
               prpTreinsShareDto.setRefNo("");
               prpTreinsShareDto.setSectionNo("");
               prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
               prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
               prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
               prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
               prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
               prpTreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
               prpTreinsShareDto.setShareRate(reinsShareRate);
               prpTreinsShareDto.setCurrency(sCurrency);
               prpTreinsShareDto.setAmount(dblReAmountReceiver);
               prpTreinsShareDto.setPremium(dblRePremiumReceiver);
               prpTreinsShareDto.setCommRate(reinsCommRate);
               prpTreinsShareDto.setCommission(dblCommissionReceiver);
               prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
               prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
               prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
               prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
               prpTreinsShareDto.setRemarks("");
           prpTreinsShareDto.setFlag("00");
          // Commission in the unit currency is added directly; any other currency is converted at
          // the start-date rate first, while the share row keeps the original value.
          if(sCurrency.equals(currency)){
            dblSpecialCommission+=dblCommissionReceiver;
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币1 dblSpecialCommission = " + dblSpecialCommission);
}
          }else{
            exchRate = BLPubRateAction.getExchangeRate( dbManager,sCurrency,currency,prpTmainDto.getStartDate());
            dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver * exchRate));
            dblSpecialCommission+=dblCommissionReceiver;
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币2 dblSpecialCommission = " + dblSpecialCommission);
}
          }
           SpecialShareList.add(prpTreinsShareDto);
             }
          }
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialCommission = " + dblSpecialCommission);
}
       // One trial row with the summed commission, then every collected share row in one
       // insertAll.
       prpTreinstrialDto.setCommission(dblSpecialCommission);
       dbPrpTreinstrial.insert(prpTreinstrialDto);
       dbPrpTreinsShare.insertAll(SpecialShareList);
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialShareRate = " + dblSpecialShareRate);
}
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialReAmount = " + dblSpecialReAmount);
}
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialRePremium = " + dblSpecialRePremium);
}
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenShare = " + m_dblRetenShare);
}
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenAmount = " + m_dblRetenAmount);
}
if(logger.isDebugEnabled()){
	logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenPremium = " + m_dblRetenPremium);
}

    }else{
                 // Raised when the special share exceeds the share still held; earlier handlers'
                 // rows for this unit have already been inserted.
                 String erro = "  临分比例" + dblSpecialShareRate + "%不正确，请重新分配！";
                 throw new Exception(erro);
              }
        }
  }

  }
  /**
   * 拆分某一个险种的保单进行分保试算
   * @param certiNo String
   * @param dbManager DBManager
   * @throws Exception
   */
  public void simulateRepolicyByDangerNo(String certiNo,String certiType,DBManager dbManager) throws Exception{

    int count = 0;
    double disFee = 0.00;
    double dblBaseAmount = 0;
    double dblBasePremium = 0;
    double dblBaseShare = 100d;
    int dangerNo = 0;
    PrpTdangerUnitDto prpTdangerUnitDto = new PrpTdangerUnitDto();
    PrpTmainDto prpTmainDto = new PrpTmainDto();
    BLPrpallAction blPrpallAction = new BLPrpallAction();
    ArrayList dangerArrayList = new ArrayList();
    Collection dangerList = null;
    double dblRetValue = 0;
    double dblDangerRetValue = 0;  //危险单位自留额

    BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

    Collection prpTdangerCoinsDtoList = null;
    Iterator iterator = null;
    PrpTdangerCoinsDto prpTdangerCoinsDto = null;

    // Only certificate type "T" is processed; any other type returns at once without deleting or
    // writing.
    if(certiType.equals("T")){
      // The danger units and the main record for the certificate come from BLPrpallAction.
      dangerList = blPrpallAction.getDangerDetailList(certiNo,certiType,dbManager);
      prpTmainDto = blPrpallAction.getPrpTmain(certiNo,certiType,dbManager);
      dangerArrayList = new ArrayList(dangerList);
      count = dangerArrayList.size();
      for(int index = 0;index<count;index++){
         // Counters are zeroed here and set to 1 again below before any row is written, so each
         // unit's first rows get serial 1.
         serialNoShare = 0;
         serialNotrial = 0;
         prpTdangerUnitDto = (PrpTdangerUnitDto)dangerArrayList.get(index);
         dblDangerRetValue = prpTdangerUnitDto.getRetentionValue();
         dangerNo = prpTdangerUnitDto.getDangerNo();

    // Rebuilds the base as the handlers do and also sums the coinsurance rates into dblBaseShare.
    // That field is reset to 0 only in the coinsurance branch.
    prpTdangerCoinsDtoList = blPrpTdangerCoinsAction.findByConditions(dbManager,
         "ProposalNo = '" + escapeQuotes(prpTdangerUnitDto.getProposalNo()) +
         "' And DangerNo = " + prpTdangerUnitDto.getDangerNo());
     if(prpTdangerCoinsDtoList!=null&&prpTdangerCoinsDtoList.size()>0)
     {
       // Accumulators are cleared for each unit in this branch, so sums from the previous unit do
       // not carry over.
       dblBaseShare = 0;
       dblBaseAmount = 0;
       dblBasePremium = 0;
       disFee = 0;
       iterator = prpTdangerCoinsDtoList.iterator();
       while(iterator.hasNext())
       {
         prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
         if(prpTdangerCoinsDto.getCoinsType().equals("1")||
            prpTdangerCoinsDto.getCoinsType().equals("2"))
         {
           dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
           dblBasePremium += (prpTdangerCoinsDto.getCoinsPremium()
                              -prpTdangerCoinsDto.getMiddleCostFee());
           disFee += prpTdangerCoinsDto.getMiddleCostFee();
           dblBaseShare += prpTdangerCoinsDto.getCoinsRate();
         }
       }
     }
     else
     {
       // Without coinsurance rows, the base premium is the unit premium minus DisFee, e.g. 10,000
       // − 500 = 9,500.
       dblBaseAmount = prpTdangerUnitDto.getAmount();
       dblBasePremium = prpTdangerUnitDto.getPremium();
       disFee = prpTdangerUnitDto.getDisFee();
       dblBasePremium -= disFee;
     }

      // Seeds the running state: the whole base is held and the share is 100. Only these fields
      // and the counters are reset per unit; m_dblOverReten and isOverShareFlag keep what earlier
      // units set on this instance.
      m_dblRetenAmount = dblBaseAmount;
      m_dblRetenPremium = dblBasePremium;
      m_dblRetenShare = 100;
      m_dblTreatyRetenShare = 0;
      m_dblTreatyRetenAmount = 0;
      m_dblTreatyRetenPremium = 0;
         serialNoShare = 1;
         serialNotrial = 1 ;
//删除分保试算表原有该危险单位的数据
if(logger.isDebugEnabled()){
	logger.debug("simulateRepolicyByDangerNo(String, String, DBManager) - 删除原危险单位的分保试算信息1");
}
         // Deletes the old trial and share rows for this certificate number and unit before new
         // ones are inserted with serials starting at 1.
         deleteReinsTrialInfo(certiNo,dangerNo,dbManager);

  // Runs the priority-ordered handlers, then appendRetention writes what is still held.
  // appendRetention must come second because it reads the totals the handlers leave.
  getPriority(prpTmainDto,prpTdangerUnitDto,dbManager);
        //计算补充溢额自留
        appendRetention(prpTmainDto,prpTdangerUnitDto,dbManager);
      }
    }else{
      // Non-"T" certificate types return without touching any data.
      return;
    }
  }
  /**
   * CommixShare 混合分保
   * @param prpTmainDto PrpTmainDto
   * @param prpTdangerUnitDto PrpTdangerUnitDto
   * @param treatyNo String
   * @param treatyType String
   * @param dbManager DBManager
   * @throws Exception
   */

  public void CommixShare(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
                        String treatyNo, String treatyType,
                        DBManager dbManager) throws Exception {
// Mixed surplus and quota cession. Here the base is the unit's own amount and premium, the
// retention comes from the unit, and a quota slice of the retention is folded into the same ceded
// row.
if(logger.isDebugEnabled()){
	logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - ---系统正在进行成数溢额混合分保---");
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
  double limitValue = 0; //单一风险责任限额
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
  ArrayList result = new ArrayList();
  String proposalNo = "";
  String strUwYear = ""; //承保年度
  String treatyCurrency = "";
  double exchRate = 0;
  double dblQuotaReAmount = 0;
  double dblQuotaRePremium = 0;
  double dblQuotaShareRate = 0;

  strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
  currency = prpTdangerUnitDto.getCurrency();
  // Unlike the other handlers, no coinsurance rows are read; the base is the unit amount and the
  // unit premium minus DisFee.
  dblBaseAmount = prpTdangerUnitDto.getAmount();
  dblBasePremium = prpTdangerUnitDto.getPremium()-prpTdangerUnitDto.getDisFee();
  //自留额货币
  retCurrency = prpTdangerUnitDto.getRetCurrency();
  // The unit retention is in the retention currency and is converted to the unit currency below
  // when the two differ.
  retentionValue = prpTdangerUnitDto.getRetentionValue();
  if(logger.isDebugEnabled()){
	  logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) -  retCurrency= "+retCurrency);
  }
  if(logger.isDebugEnabled()){
	  logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) -  retentionValue= "+retentionValue);
  }
  proposalNo = prpTmainDto.getProposalNo();

  // Conversion uses the rate for the two currencies on the policy start date, e.g. 50,000 at 7
  // becomes 350,000.
  if(!retCurrency.equals(currency))
  {
    exchRate = BLPubRateAction.getExchangeRate(dbManager,retCurrency,currency,prpTmainDto.getStartDate());
    retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue*exchRate));
  }
if(logger.isDebugEnabled()){
	logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) -  m_dblRetenAmount= "+m_dblRetenAmount);
}
  // With a zero or negative retention, nothing is ceded and the running totals stay as they were.
  if(retentionValue<=0)
  {
     if(logger.isDebugEnabled()){
    	 logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) -  危险单位的自留额小于等于0，则无需计算溢额分出");
     }
    return;
  }
  //待分保额小于等于自留额，则不分保
  if(m_dblRetenAmount<=retentionValue)
  {
    if(logger.isDebugEnabled()){
    	logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) -  待分保额小于等于自留额，则无需分保");
    }
    // When everything still held fits the retention, the remainder becomes the surplus-retention
    // slice and the totals go to zero, as in OverShare; no rows are written.
    m_dblOverRetenAmount = m_dblRetenAmount;
    m_dblOverRetenPremium = m_dblRetenPremium;
    m_dblOverRetenShare = m_dblRetenShare;

    m_dblRetenAmount = 0;
    m_dblRetenPremium = 0;
    m_dblRetenShare = 0;

    if(logger.isDebugEnabled()){
    	logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 溢额 m_dblOverRetenAmount = " + m_dblOverRetenAmount);
    }
    if(logger.isDebugEnabled()){
    	logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 溢额 m_dblOverRetenPremium = " + m_dblOverRetenPremium);
    }
    if(logger.isDebugEnabled()){
    	logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 溢额 m_dblOverRetenShare = " + m_dblOverRetenShare);
    }

    return;
  }
  // The treaty supplies the commission rate, the limit rates and the reference number.
  fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
  riskCode =  prpTdangerUnitDto.getRiskCode();
  itemKind = prpTdangerUnitDto.getItemKind();
  dblOverCommRate = fhTreatyDto.getCommRate();

  DBFhExItemKind dbFhExItemKind  = new DBFhExItemKind(dbManager);
  ArrayList sectionList =new ArrayList();
  strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" +
                 escapeQuotes(riskCode) + "'";
  sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
  // With no section for the risk, or an excluded item whose flag starts with 0, the handler
  // returns without rows.
  if(sectionList.size() > 0){
    fhRiskDto = (FhRiskDto)sectionList.get(0);
    sectionNo = fhRiskDto.getSectionNo();
    strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" +
                   escapeQuotes(riskCode) + "' and ItemKind = '" + escapeQuotes(itemKind) +
                   "' and sectionNo = '" + escapeQuotes(sectionNo) + "'";

    itemCount = dbFhExItemKind.getCount(strCondition);

    exItemFlag = prpTdangerUnitDto.getFlag();
    if(exItemFlag.length() > 0){
      exItemFlag = exItemFlag.substring(0, 1);
    }
  //除外责任不分保
    if(itemCount > 0 && exItemFlag.equals("0")){
      if(logger.isDebugEnabled()){
    	  logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 除外责任，则无需计算溢额分出");
      }
      return;
    }
    fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,sectionNo);
    //合约明细中该风险责任的结算货币
    treatyCurrency = fhSectionDto.getCurrency();
    //限额
    limitValue = fhSectionDto.getLimitValue();
    lines = fhSectionDto.getLines();
    treatyRetentionValue = fhSectionDto.getRetentionValue();
    // The section supplies the limit, the lines, its own retention and the quota rate used for the
    // mixed part.
    dblQuotaShareRate = fhSectionDto.getReinsureRate();

    if(logger.isDebugEnabled()){
    	logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - treatyRetentionValue = 0"+treatyRetentionValue);
    }
    if(logger.isDebugEnabled()){
    	logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - dblQuotaShareRate = 0"+dblQuotaShareRate);
    }
    if(logger.isDebugEnabled()){
    	logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 判断合约币种与危险单位币种是否一致 treatyCurrency="+treatyCurrency+"currency="+currency);
    }
    // Limit and section retention are converted to the unit currency when the section currency
    // differs.
    if(!treatyCurrency.equals(currency))
    {
      exchRate = BLPubRateAction.getExchangeRate(dbManager,treatyCurrency,currency,prpTmainDto.getStartDate());
      limitValue = Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
      treatyRetentionValue = Double.parseDouble(idecimalFormat.format(treatyRetentionValue*exchRate));
    }
    //判断自留额，计算自留溢额
    if(treatyRetentionValue > 0){
      // A positive section retention caps the unit retention, e.g. 120,000 against 100,000 becomes
      // 100,000.
      if(retentionValue>treatyRetentionValue){
        retentionValue = treatyRetentionValue;
      }
    }

    //待分保额小于等于自留额，则不分保
    if(m_dblRetenAmount<=retentionValue)
    {
      // This second check, made after the cap, returns without moving anything into the
      // surplus-retention fields, unlike the first one.
      if(logger.isDebugEnabled()){
    	  logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) -  待分保额小于等于自留额，则无需分保");
      }
      return;
    }

    String coinsFlag = "";//共保标志
    String shareHolderFlag = "";//股份制标志
    String businessFlag = "";//IB业务标志

    coinsFlag = prpTmainDto.getCoinsFlag();
    shareHolderFlag = prpTmainDto.getShareHolderFlag();
    businessFlag = prpTmainDto.getBusinessFlag();

    // These treaty rates scale the surplus below. A ceded-type record whose offered line exceeds
    // the inward rate replaces that rate.
    partLimitRate = fhTreatyDto.getPartLimitRate();
    coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
    inLimitRate = fhTreatyDto.getInLimitRate();
    PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
    DBPrpTreinsCeded dbprpTreinsCeded = new DBPrpTreinsCeded(dbManager);
    prpTreinsCededDto = dbprpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());
    if(prpTreinsCededDto!=null)
    {
      double outShareRate = prpTreinsCededDto.getOfferedLine();
      if(outShareRate>inLimitRate)
      {
        inLimitRate = outShareRate;
      }
    }
    //溢额分出额 = 自留额 * 线数
    dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue*lines));

    // The surplus starts as retention × lines, e.g. 100,000 × 5 = 500,000. Shareholding flag 1
    // cuts it and the limit by the partial rate, and again by the coinsurance rate if the
    // coinsurance flag is 2. Without that flag, coinsurance flag 1 or 2 applies the coinsurance
    // rate.
    if(shareHolderFlag.equals("1")) //股份制标志
    {
      dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * partLimitRate / 100));
      limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate / 100));
      if(coinsFlag.equals("2"))//联共 保险
      {
        dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * coinsLimitRate / 100));
        limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100));
      }
    }
    else
    {
      if(coinsFlag.equals("2")||coinsFlag.equals("1"))
      {
        dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * coinsLimitRate / 100));
        limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100));
      }
    }

    // Business flag 1 scales both by the inward rate, e.g. 500,000 at 80 becomes 400,000.
    if(prpTmainDto.getBusinessFlag().equals("1"))
    {
      dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * inLimitRate / 100));
      limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate / 100));
    }

    // Two caps follow: the limit, then the amount held above the retention. With 1,000,000 held
    // and 100,000 retained, the second cap is 900,000.
    if(dblOverReAmount>limitValue){
    	dblOverReAmount = limitValue;//如果分给再保公司的保额比单一风险责任限额还大，则修正
    }
    if(dblOverReAmount>m_dblRetenAmount-retentionValue)
    {
      dblOverReAmount = m_dblRetenAmount-retentionValue;
    }

    //溢额合约非自留部分的分保保额增加成数合约的分保保额   混合合约
    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format((retentionValue*dblQuotaShareRate
    																			/ 100.00)));
  	// The quota slice is the quota rate of the retention, 30 of 100,000 = 30,000, and is added to
  	// the surplus so one row covers both: 500,000 + 30,000 = 530,000.
  	dblOverReAmount += dblQuotaReAmount;


    // Share, premium and commission follow from the combined amount: 530,000 / 1,000,000 gives 53,
    // and 53 percent of 10,000 is 5,300.
    dblOverShareRate = Double.parseDouble(idecimalFormatSix.format(dblOverReAmount / dblBaseAmount * 100));
    dblOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverShareRate / 100));
    dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100));

    //混合合约
    retentionValue -= dblQuotaReAmount;

    // The kept retention has already shrunk by the quota slice, 100,000 − 30,000 = 70,000, giving
    // a retained share of 7.
    dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format(retentionValue /dblBaseAmount* 100));

    if(logger.isDebugEnabled()){
    	logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 混合合约自留：retentionValue = "+ retentionValue + "dblBaseAmount="+dblBaseAmount);
    }
    if(logger.isDebugEnabled()){
    	logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 混合合约自留：dblOverRetenShareRate = "+idecimalFormatSix.format(dblOverRetenShareRate));
    }
    dblOverRetenAmount = retentionValue;
    dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverRetenShareRate / 100));

    // On this path the retained slice goes into the treaty-retention fields rather than
    // m_dblOverReten, so treatyRetention and appendRetention's treaty choice read whatever the
    // over-retention fields already held.
    m_dblTreatyRetenAmount = retentionValue;
    m_dblTreatyRetenPremium = dblOverRetenPremium;
    m_dblTreatyRetenShare = dblOverRetenShareRate;

    //生成成数合约保存分保金、自留额
    prpTreinsShareDto = new PrpTreinsShareDto();
    // A single share row and trial row, with mode 2 plus the type, e.g. 251, carry the combined
    // surplus and quota.
    prpTreinsShareDto.setProposalNo(proposalNo);
    prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
    prpTreinsShareDto.setSerialNo(serialNoShare++);
    prpTreinsShareDto.setReinsMode("2"+treatyType);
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
  prpTreinstrialDto.setReinsMode("2"+treatyType);
  prpTreinstrialDto.setTreatyNo(treatyNo);
  prpTreinstrialDto.setSectionNo(sectionNo);
    prpTreinstrialDto.setShareRate(dblOverShareRate);
    prpTreinstrialDto.setCurrency(currency);
    prpTreinstrialDto.setAmount(dblOverReAmount);
    prpTreinstrialDto.setPremium(dblOverRePremium);
  prpTreinstrialDto.setCommission(dblOverCommission);
  prpTreinstrialDto.setFlag("00");
if(logger.isDebugEnabled()){
	logger.debug("CommixShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 保存成数溢额混合合约数据");
}
     // The trial row is inserted first, then the share row.
     dbPrpTreinstrial.insert(prpTreinstrialDto);
    dbPrpTreinsShare.insert(prpTreinsShareDto);

    // Both slices leave the totals: 1,000,000 − 530,000 − 70,000 = 400,000 held and 100 − 53 − 7 =
    // 40 share left for later treaties and appendRetention.
    m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount-dblOverRetenAmount;
    m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium-dblOverRetenPremium;
    m_dblRetenShare = m_dblRetenShare - dblOverShareRate-dblOverRetenShareRate;

  }
  }

}
