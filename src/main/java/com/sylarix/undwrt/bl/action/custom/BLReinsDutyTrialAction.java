/*
 * Runs a trial reinsurance cession for a proposal's danger units and writes the results as rows in
 * the share and trial tables. A simulate method loads the proposal and checks danger-item
 * differences, adjusting them where allowed. For each unit it then seeds the running retention
 * fields with the unit's limit amount, amount, net premium and a 100 share, deletes earlier rows
 * and calls getPriority. getPriority walks the valid treaties in priority order and hands each one
 * to a handler that computes a ceded slice, inserts rows and subtracts that slice from the running
 * fields, so the order of the treaties decides who takes what. appendRetention then books whatever
 * is still retained.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.platform.bl.facade.BLUtiPlatConfigRuleFacade;
import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.prpall.dto.domain.PrpTitemKindDto;
import com.sylarix.prpall.dto.domain.PrpTlimitDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.dto.domain.PrpTreinsCededDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTlimit;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTreinsCeded;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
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

import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Instances carry mutable per-danger-unit state in their fields: the running retained figures, the
 * slice retained by a surplus layer, and two serial counters. Every handler reads and rewrites
 * these fields. A simulate method must seed them before getPriority and appendRetention run, and
 * one instance must not be used for two units at the same time. The handlers all take a DBManager
 * and do their reads and inserts through it.
 */
public class BLReinsDutyTrialAction
{
    private static final Log logger = LogFactory.getLog(BLReinsDutyTrialAction.class);

    /**
     * Amounts are rounded to two decimals by formatting with this pattern and parsing the text
     * back with Double.parseDouble, for example 10.126 becomes "10.13" and then 10.13.
     * DecimalFormat rounds half-even by default, so a tie can round down to the even digit.
     */
    DecimalFormat idecimalFormat = new DecimalFormat("0.00");

    /**
     * Percentages are rounded to six decimals the same way, by format then parse, for example
     * 33.33333333 becomes 33.333333.
     */
    DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

    /*风险单位上的自留额*/
    double m_dblRetenAmount = 0;

    /**
     * Limit amount still retained on the current danger unit. A simulate method seeds it with the
     * unit's limit amount, and AgreementShare, QuotaShare, OverShare, Facultative and SpecialShare
     * subtract their ceded limit from it.
     */
    double m_dblRetenLimitAmount = 0;

    /**
     * Premium still retained on the current unit, seeded as the unit premium minus its disFee and
     * reduced by each handler's ceded premium.
     */
    double m_dblRetenPremium = 0;

    /**
     * Share of the unit still retained, in percent. It starts at 100 and each handler subtracts
     * its ceded share. AgreementShare and QuotaShareFor1903 return early when the treaty rate
     * exceeds this value.
     */
    double m_dblRetenShare = 100;

    /*总自留额*/
    double m_dblTreatyRetenAmount = 0;

    /**
     * Copy of the running limit amount taken after AgreementShare. A simulate method resets it to
     * zero for each unit.
     */
    double m_dblTreatyRetenLimitAmount = 0;

    /**
     * Copy of the running premium, assigned by legalShare and AgreementShare, and by CommixShare
     * from its retained-layer premium.
     */
    double m_dblTreatyRetenPremium = 0;

    /**
     * Copy of the running share, assigned by the same three handlers and reset to zero per unit.
     */
    double m_dblTreatyRetenShare = 0;

    /**
     * Amount kept by the surplus layer as its retention. Only OverShare and CommixShare assign it.
     * treatyRetention books it under a type-81 treaty, and QuotaShare with a non-"0" calculation
     * base takes its quota from it. The simulate methods reset the m_dblReten and m_dblTreatyReten
     * fields but not the four m_dblOverReten fields.
     */
    double m_dblOverRetenAmount = 0;

    /**
     * Limit amount kept by the surplus layer. A value above zero makes treatyRetention write a row
     * and makes appendRetention book the remainder under a type-82 treaty instead of splitting it
     * at the retention value.
     */
    double m_dblOverRetenLimitAmount = 0;

    /**
     * Premium matching the surplus layer's retained slice, computed as the base premium times the
     * retained share.
     */
    double m_dblOverRetenPremium = 0;

    /**
     * Share in percent matching the surplus layer's retained limit, relative to the unit's whole
     * limit amount.
     */
    double m_dblOverRetenShare = 0;

    double m_dblAppendAmount = 0;

    double m_dblAppendPremium = 0;

    double m_dblAppendShare = 0;

    /**
     * Serial number for the next PrpTreinsShare row. Each insert post-increments it, and a
     * simulate method sets it to 1 per unit, so a unit's share rows are numbered 1, 2, 3 and so on
     * in insertion order.
     */
    int serialNoShare = 0;

    /**
     * Serial number for the next PrpTreinstrial row. It is incremented and reset the same way as
     * serialNoShare, but the two counters drift apart because Facultative and SpecialShare write
     * one trial row and several share rows.
     */
    int serialNotrial = 0;

    //按优先级取有效合约并逐个分保
    public void getPriority(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
            DBManager dbManager) throws Exception
    {
        FhPriorityDto fhPriorityDto = null;

        ArrayList result = new ArrayList();

        DBFhPriority dbFhPriority = new DBFhPriority(dbManager);

        FhTreatyDto fhTreatyDto = null;

        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);

        String strUwYear = "";

        // The underwriting year is the first four characters of the start date's text form. It is
        // used to test whether a treaty setup exists for that year.
        strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);

        // When no treaty setup is valid for the policy's year, the current calendar year is used
        // instead. The treaty lookup below and the error text then both show that year.
        if ( !(new BLReinsAction()).ifTreatyValid(strUwYear, dbManager))
        {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }

        String treatyNo = "";

        String treatyType = "";

        String riskCode = prpTdangerUnitDto.getRiskCode();
        // For units whose ZHflag is "1" the treaty lookup uses the dummy risk code instead of the
        // unit's own risk code. A null ZHflag would throw here.
        if (prpTdangerUnitDto.getZHflag().equals("1"))
        { //注意主险号的取值
            riskCode = prpTdangerUnitDto.getDumriskcode();
        }

        // The list comes back as FhPriorityDto entries in the order the treaties are to be
        // applied. Each handler below eats into the same running retention, so a treaty earlier in
        // the list is served first.
        result = (ArrayList)(new BLReinsAction()).getValidTreatyAll(prpTmainDto.getStartDate()
                .toString(), strUwYear, prpTmainDto.getComCode(), riskCode, "", dbManager);

        // An empty list stops the whole trial with an exception that names the year. Nothing has
        // been inserted for this unit yet, but the simulate method has already deleted the unit's
        // earlier rows.
        if (result.size() < 1)
        {
            throw new Exception("请设置" + strUwYear + "的分保合约优先级顺序信息");
        }

        // maxDate is later compared numerically with each treaty's clean start date, so both must
        // be strings of digits in the same layout.
        String maxDate = (new BLReinsAction()).getMaxValidDatePolicy(prpTmainDto
                .getUnderWriteEndDate(), prpTmainDto.getStartDate());

        // Each entry is processed in list order. One treaty can be skipped, but a missing treaty
        // record aborts the loop with an exception.
        for (int i = 0; i < result.size(); i++)
        {
            fhPriorityDto = (FhPriorityDto)result.get(i);

            // Every priority entry must have a matching FhTreaty row. If it is missing, the
            // exception stops processing, and rows already inserted by earlier treaties in this
            // loop stay in place unless the caller rolls back.
            fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto.getTreatyNo());
            if (fhTreatyDto == null)
            {
                throw new Exception("没有相应的合约信息，请先设置" + fhPriorityDto.getTreatyNo()
                        + "相应的合约信息");
            }

            String cleanDate = "";

            //合约状态不为4时，清算起期早于保单失效日期的合约不处理
            if ( !"4".equals(fhTreatyDto.getStateFlag()))
            {
                // This check applies only to treaties whose state flag is not "4". Those treaties
                // are skipped when their clean start date is numerically earlier than maxDate, for
                // example clean date 100 against maxDate 200 gives -100, which is below zero, so
                // the treaty is skipped. A blank or null clean date lets the treaty through, and a
                // non-numeric one throws NumberFormatException.
                cleanDate = fhTreatyDto.getCleanStartDate();

                if (cleanDate != null && !"".equals(cleanDate)
                        && ((Integer.parseInt(cleanDate) - Integer.parseInt(maxDate) < 0)))
                {
                    continue;
                }
            }

            treatyNo = fhTreatyDto.getTreatyNo();

            treatyType = fhTreatyDto.getTreatyType();

            boolean reinsCeded = true; //对方再保单类型，true:分保，false:不分保

            PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
            DBPrpTreinsCeded dbPrpTreinsCeded = new DBPrpTreinsCeded(dbManager);
            // A ceded-record row for the proposal with type "1" switches the treaty type to "81"
            // for every treaty in the list. Each of them then runs treatyRetention instead of its
            // own handler. Without a row, or with any other type, the treaty keeps its configured
            // type.
            prpTreinsCededDto = dbPrpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());
            if (prpTreinsCededDto != null)
            {
                String reinsCededType = prpTreinsCededDto.getReinsCededType();
                if (reinsCededType.equals("1"))
                {
                    reinsCeded = false;
                }
                if (reinsCeded)
                {
                    treatyType = fhTreatyDto.getTreatyType();
                }
                else
                {
                    treatyType = "81";
                }
            }
            // The numeric type chooses the handler: 61 agreement, 81 retention, 21 surplus, 31
            // quota, 92 special facultative, 91 facultative. Any other number falls to default and
            // is ignored, and a non-numeric type throws NumberFormatException.
            switch (Integer.parseInt(treatyType))
            {
                case 61:
                    //协议分保
                    AgreementShare(prpTdangerUnitDto, treatyNo, treatyType, dbManager);
                    break;
                case 81:
                    //自留额合约
                    treatyRetention(prpTmainDto, prpTdangerUnitDto, dbManager);
                    break;

                case 21:
                    //溢额分保
                    OverShare(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType, dbManager);
                    break;
                case 31:
                    //成数分保
                    QuotaShare(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType, dbManager);
                    break;
                case 92:
                    //特约临分
                    SpecialShare(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType, dbManager);
                    break;
                case 91:
                    //临分
                    Facultative(prpTmainDto, prpTdangerUnitDto, treatyNo, treatyType, dbManager);
                    break;
                default:
                    break;
            } //end switch
        } //end for

    } //end getPriority

    //按溢额分保后的自留部分写入自留额合约
    public void treatyRetention(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
            DBManager dbManager) throws Exception
    {

        // treatyRetention books the slice that OverShare set aside as retention under the first
        // active type-81 treaty whose period covers the start date. It reads the m_dblOverReten
        // fields but does not change them.
        String treatyNo = "";

        String treatyType = "";

        FhRiskDto fhRiskDto = null;

        FhSectionDto fhSectionDto = null;

        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);

        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);

        DBFhSection dbFhSection = new DBFhSection(dbManager);

        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);

        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);

        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();

        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

        FhTreatyDto fhTreatyDto = null;

        String strCondition = "";

        String strUwYear = "";

        String currency = "";

        String proposalNo = "";

        ArrayList result = new ArrayList();

        double dblTreatyRetenLimitAmount = 0;

        double dblTreatyRetenAmount = 0;

        double dblTreatyRetenPremium = 0;

        double dblTreatyRetenShare = 0;

        //自留额
        dblTreatyRetenLimitAmount = m_dblOverRetenLimitAmount;
        // These locals are copied from the surplus layer's retained slice, not from the running
        // m_dblReten fields. The method therefore only has something to write after OverShare has
        // run for this unit.
        dblTreatyRetenAmount = m_dblOverRetenAmount;
        dblTreatyRetenPremium = m_dblOverRetenPremium;
        dblTreatyRetenShare = m_dblOverRetenShare;

        // A zero retained limit means no surplus layer split off a retention, so no rows are
        // written.
        if (dblTreatyRetenLimitAmount == 0)
        {

            return;
        }

        prpTreinstrialDto = new PrpTreinstrialDto();
        prpTreinsShareDto = new PrpTreinsShareDto();

        strUwYear = (prpTmainDto.getStartDate().toString()).substring(0, 4);
        currency = prpTdangerUnitDto.getCurrency();

        proposalNo = prpTmainDto.getProposalNo();

        if ( !(new BLReinsAction()).ifTreatyValid(strUwYear, dbManager))
        {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
        String startDate = prpTmainDto.getStartDate().toString();
        // The filter selects treaties with type 81 and state 4 whose start and end dates enclose
        // the policy start. The start date is put into the SQL as text read with the 'yyyy-mm-dd'
        // pattern, so its toString must produce that layout.
        strCondition = " TreatyType = '81' AND stateFlag = '4' "
                + " and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

        result = (ArrayList)dbFhTreaty.findByConditions(strCondition);
        // Only the first matching treaty is used. With none, nothing is written and the retained
        // slice goes unbooked here.
        if (result.size() > 0)
        {
            fhTreatyDto = (FhTreatyDto)result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();

            //自留额
            prpTreinstrialDto.setProposalNo(proposalNo);
            prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinstrialDto.setSerialNo(serialNotrial++);
            prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
            // The reins mode is a one-character family prefix followed by the treaty type. In this
            // class "1" marks retention rows, "2" treaty cessions, "3" facultative and "0" legal
            // share, so this row gets "181".
            prpTreinstrialDto.setReinsMode("1" + treatyType);
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo("");
            prpTreinstrialDto.setShareRate(dblTreatyRetenShare);
            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblTreatyRetenAmount);
            prpTreinstrialDto.setLimitAmount(dblTreatyRetenLimitAmount);
            prpTreinstrialDto.setPremium(dblTreatyRetenPremium);
            prpTreinstrialDto.setCommission(0);
            prpTreinstrialDto.setFlag("00");

            //自留额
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
            prpTreinsShareDto.setCommRate(0);
            prpTreinsShareDto.setCommission(0);
            prpTreinsShareDto.setCurrencyFlag("0");
            prpTreinsShareDto.setRemarks("");
            prpTreinsShareDto.setFlag("00");

            // The trial row is inserted before the share row. Both carry the same amounts, and
            // neither the running fields nor the surplus-layer fields are reduced afterwards.
            dbPrpTreinstrial.insert(prpTreinstrialDto);
            dbPrpTreinsShare.insert(prpTreinsShareDto);

        } //endif

    } //完成TreatyRetention

    //剩余自留部分写入自留额合约
    public void appendRetention(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
            DBManager dbManager) throws Exception
    {

        // appendRetention books whatever the earlier handlers left in the running m_dblReten
        // fields. When a surplus layer exists the remainder goes under a type-82 treaty. Otherwise
        // it goes under a type-81 treaty, split at the unit's retention value, with any excess
        // going to a type-82 treaty.
        String treatyNo = "";

        String treatyType = "";

        FhRiskDto fhRiskDto = null;

        FhSectionDto fhSectionDto = null;

        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);

        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);

        DBFhSection dbFhSection = new DBFhSection(dbManager);

        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);

        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);

        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();

        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

        FhTreatyDto fhTreatyDto = null;

        BLPubRateAction blpubrate = new BLPubRateAction();

        String strCondition = "";

        String strUwYear = "";

        String currency = "";

        String proposalNo = "";

        String retCurrency = "";

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

        Collection prpTdangerCoinsDtoList = null;

        Iterator iterator = null;

        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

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

        // The running figures are rounded first, limit, amount and premium to two decimals and
        // share to six. Leftover floating error from the earlier subtractions therefore does not
        // show up in the written rows.
        dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenLimitAmount)); //限额
        dblAppendAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount)); //保额
        dblAppendPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium)); //保费
        dblAppendShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare)); //百分比

        dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
        dblBaseAmount = prpTdangerUnitDto.getAmount();

        // The base premium is net of the disFee, the same base that was seeded into
        // m_dblRetenPremium.
        dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();

        // Nothing is written only when all four rounded figures are zero. The share starts at 100,
        // so this happens only after earlier handlers have used up the whole unit.
        if (dblAppendLimitAmount == 0 && dblAppendAmount == 0 && dblAppendPremium == 0
                && dblAppendShare == 0)
        {
            //不存在自留额
            return;
        } //end if

        prpTreinstrialDto = new PrpTreinstrialDto();
        prpTreinsShareDto = new PrpTreinsShareDto();

        strUwYear = (prpTmainDto.getStartDate().toString()).substring(0, 4);
        currency = prpTdangerUnitDto.getCurrency();

        // The unit's retention value may be held in a different currency from the unit. The
        // conversion below multiplies it by the rate from the retention currency to the unit
        // currency on the start date, for example 1,000 at a rate of 7.1 gives 7,100.00.
        dblRetentionValue = prpTdangerUnitDto.getRetentionValue();
        retCurrency = prpTdangerUnitDto.getRetCurrency();

        if ( !retCurrency.equals(currency))
        {
            exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency,
                    prpTmainDto.getStartDate());
            dblRetentionValue = Double.parseDouble(idecimalFormat.format(dblRetentionValue
                    * exchRate));
        } //转化为风险单位币别

        proposalNo = prpTmainDto.getProposalNo();
        String startDate = prpTmainDto.getStartDate().toString();

        if ( !(new BLReinsAction()).ifTreatyValid(strUwYear, dbManager))
        {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }

        // If OverShare left a retained limit, the whole remainder is booked under type 82 without
        // any split. Otherwise the type-81 path below may split it at the retention value.
        if (m_dblOverRetenLimitAmount > 0)
        {
            strCondition = " TreatyType = '82' AND stateFlag = '4' "
                    + " and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
        } //end if
        else
        {
            strCondition = "  TreatyType = '81' AND stateFlag = '4' "
                    + " and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

            // Only the part of the remaining limit above the retention value is split off.
            // Example: remaining limit 1,500, retention 1,000, unit limit 5,000, amount 4,000, net
            // premium 200. The excess limit is 500 and its share is 500 / 5,000 * 100 = 10. The
            // amount is 4,000 * 10% = 400 and the premium 200 * 10% = 20. Those four figures are
            // then subtracted from the remaining limit, amount, share and premium.
            if (dblAppendLimitAmount > dblRetentionValue)
            {
                dblAppendLimitAmount2 = Double.parseDouble(idecimalFormat
                        .format(dblAppendLimitAmount - dblRetentionValue));
                //超出自留额部分的百分比
                dblAppendShare2 = Double.parseDouble(idecimalFormatSix
                        .format(dblAppendLimitAmount2 / dblBaseLimitAmount * 100));
                //分配金额
                dblAppendAmount2 = Double.parseDouble(idecimalFormat.format(dblBaseAmount
                        * dblAppendShare2 / 100));
                //分配保费
                dblAppendPremium2 = Double.parseDouble(idecimalFormat.format(dblBasePremium
                        * dblAppendShare2 / 100));
                // The retained figures keep only the part up to the retention value. In the
                // example the limit becomes 1,000 and the share drops by 10 points.
                dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(dblAppendLimitAmount
                        - dblAppendLimitAmount2));
                dblAppendAmount = Double.parseDouble(idecimalFormat.format(dblAppendAmount
                        - dblAppendAmount2));
                dblAppendShare = Double.parseDouble(idecimalFormatSix.format(dblAppendShare
                        - dblAppendShare2));
                dblAppendPremium = Double.parseDouble(idecimalFormat.format(dblAppendPremium
                        - dblAppendPremium2));
            } //end if
        } //end if

        // The query is the type-82 or type-81 filter chosen above, each limited to state 4 and a
        // period that covers the start date. Only the first row is used.
        result = (ArrayList)dbFhTreaty.findByConditions(strCondition);

        // If no treaty matches, nothing is written and the excess step below is skipped as well.
        if (result.size() > 0)
        {
            fhTreatyDto = (FhTreatyDto)result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();

            // The same DTO objects are filled again for the excess rows further down. Every field
            // is set again before the second insert, so values from the first rows do not leak
            // across.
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
            prpTreinsShareDto.setShareRate(dblAppendShare);
            prpTreinsShareDto.setCurrency(currency);
            prpTreinsShareDto.setAmount(dblAppendAmount);
            prpTreinsShareDto.setLimitAmount(dblAppendLimitAmount);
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
            prpTreinstrialDto.setReinsMode("1" + treatyType);
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo("");
            prpTreinstrialDto.setShareRate(dblAppendShare);
            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblAppendAmount);
            prpTreinstrialDto.setLimitAmount(dblAppendLimitAmount);
            prpTreinstrialDto.setPremium(dblAppendPremium);
            prpTreinstrialDto.setCommission(0);
            prpTreinstrialDto.setFlag("00");

            // The share row is inserted before the trial row here, the opposite of
            // treatyRetention. Both carry the figures kept up to the retention value.
            dbPrpTreinsShare.insert(prpTreinsShareDto);
            dbPrpTreinstrial.insert(prpTreinstrialDto);

            //超出自留额的部分按82合约处理
            if (dblAppendLimitAmount2 > 0)
            {
                // The excess found at the split is booked under a separate type-82 treaty. It is
                // the second pair of rows for the same unit and gets the next serial numbers.
                strCondition = " TreatyType = '82' AND stateFlag = '4' "
                        + " and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                        + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

                result = (ArrayList)dbFhTreaty.findByConditions(strCondition);
                // Without an active type-82 treaty the method returns after the first pair of
                // rows, and the excess is not written anywhere.
                if (result.size() <= 0)
                {
                    return;
                }
                fhTreatyDto = (FhTreatyDto)result.get(0);
                treatyNo = fhTreatyDto.getTreatyNo();
                treatyType = fhTreatyDto.getTreatyType();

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
                prpTreinsShareDto.setShareRate(dblAppendShare2);
                prpTreinsShareDto.setCurrency(currency);
                prpTreinsShareDto.setAmount(dblAppendAmount2);
                prpTreinsShareDto.setLimitAmount(dblAppendLimitAmount2);
                prpTreinsShareDto.setPremium(dblAppendPremium2);
                prpTreinsShareDto.setCommRate(0);
                prpTreinsShareDto.setCommission(0);
                prpTreinsShareDto.setCurrencyFlag("0");
                prpTreinsShareDto.setRemarks("");
                prpTreinsShareDto.setFlag("00");

                prpTreinstrialDto.setProposalNo(proposalNo);
                prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
                prpTreinstrialDto.setSerialNo(serialNotrial++);
                prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
                prpTreinstrialDto.setReinsMode("1" + treatyType);
                prpTreinstrialDto.setTreatyNo(treatyNo);
                prpTreinstrialDto.setSectionNo("");
                prpTreinstrialDto.setShareRate(dblAppendShare2);
                prpTreinstrialDto.setCurrency(currency);
                prpTreinstrialDto.setAmount(dblAppendAmount2);
                prpTreinstrialDto.setLimitAmount(dblAppendLimitAmount2);
                prpTreinstrialDto.setPremium(dblAppendPremium2);
                prpTreinstrialDto.setCommission(0);
                prpTreinstrialDto.setFlag("00");

                dbPrpTreinsShare.insert(prpTreinsShareDto);
                dbPrpTreinstrial.insert(prpTreinstrialDto);
            } //end if
        } //endif

    } //完成AppendRetention

    /**
     * Removes all share and trial rows of one danger unit so that a rerun starts its serial
     * numbers at 1 without clashing with old rows. Share rows are deleted first, then trial rows,
     * and a failure in either is rethrown unchanged.
     */
    public void deleteReinsTrialInfo(String proposalNo, int dangerNo, DBManager dbManager)
            throws Exception
    {
        // The proposal number is placed inside quotes after escapeQuotes doubles any single quote.
        // dangerNo is an int and is appended as digits.
        String conditions = " proposalNo ='" + escapeQuotes(proposalNo) + "' and dangerNo =" + dangerNo;
        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        try
        {
            dbPrpTreinsShare.deleteByConditions(conditions);
            dbPrpTreinstrial.deleteByConditions(conditions);
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal, for example a'b
     * becomes a''b. A null input returns null, which string concatenation then renders as the text
     * null.
     */
    private static String escapeQuotes(String value)
    {
        return value == null ? null : value.replaceAll("'", "''");
    }

    /**
     * 法定分保：按合约分保段的分保比例计算分出额，再保人取合约下的第一条再保人信息
     * @param prpTdangerUnitDto
     * @param treatyNo
     * @param treatyType
     * @param dbManager
     * @throws Exception
     */
    public void legalShare(PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo, String treatyType,
            DBManager dbManager) throws Exception
    {
        ArrayList list = new ArrayList();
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

        //存在共保时
        if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
        {
            iterator = prpTdangerCoinsDtoList.iterator();
            while (iterator.hasNext())
            {
                prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
                if ( !prpTdangerCoinsDto.getCoinsType().equals("1")
                		&&( !prpTdangerCoinsDto.getCoinsType().equals("2")))
                {
                    continue;
                }

                dblBaseAmount = dblBaseAmount + prpTdangerCoinsDto.getCoinsAmount();
                dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium()
                        - prpTdangerCoinsDto.getMiddleCostFee();
            } //end while
        } //end if
        else
        {
            // The base amount is the unit's amount and the base premium its premium less disFee,
            // in the branch taken when no coinsurance list is present. The legal share is taken of
            // these whole-unit figures, not of what earlier handlers left.
            dblBaseAmount = prpTdangerUnitDto.getAmount();
            dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
        } //end else

        riskCode = prpTdangerUnitDto.getRiskCode();
        itemKind = prpTdangerUnitDto.getItemKind();

        // The treaty record supplies the commission rate and reference number below. A missing
        // treaty would fail when those are read.
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

        //根据treatyNo 查出再保人
        strCondition = "treatyNo = '" + treatyNo + "'";
        // Reinsurers are looked up by treaty number. After the loop, fhReinsCode and fhReinsName
        // hold the first returned row's values, or stay empty when the treaty has none, and the
        // reins type falls back to empty text.
        fhReinsList = (ArrayList)dbFhReins.findByConditions(strCondition);
        FhReinsDto fhReinsDto = null;
        for (int i = 0; i < fhReinsList.size(); i++)
        {
            fhReinsDto = (FhReinsDto)fhReinsList.get(0);
            fhReinsCode = fhReinsDto.getReinsCode();
            fhReinsName = fhReinsDto.getReinsName();
        } //end for

        ArrayList sectionList = new ArrayList();

        // The section comes from the first FhRisk row for this treaty and risk code. With no row
        // the unit has no section under this treaty and nothing is ceded.
        strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '" + riskCode + "'";

        sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);

        if (sectionList.size() > 0)
        {
            fhRiskDto = (FhRiskDto)sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            // Only the first character of the unit flag counts: "0" marks the unit as excluded and
            // ends the method without writing. An empty flag passes, and a null flag would throw.
            exItemFlag = prpTdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0)
            {
                exItemFlag = exItemFlag.substring(0, 1);
            } //end if

            //排除状态成立
            if (exItemFlag.equals("0"))
            {
                return;
            } //end if

            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

            dblLegShareRate = fhSectionDto.getReinsureRate();
            // The legal cession is the section's reinsurance rate applied to the whole-unit bases.
            // For example an amount of 1,000,000 at rate 30 gives 300,000.00, and a net premium of
            // 40,000 gives 12,000.00.
            dblLegReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount
                    * dblLegShareRate / 100));
            dblLegRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium
                    * dblLegShareRate / 100));

            // The commission is the ceded premium times the treaty commission rate. Continuing the
            // example, 12,000 at rate 25 gives 3,000.00.
            dblLegCommRate = fhTreatyDto.getCommRate();
            dblLegCommission = Double
                    .parseDouble(idecimalFormat.format(dblLegRePremium * dblLegCommRate / 100));

            prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinsShareDto.setSerialNo(serialNoShare++);
            // Legal-share rows take the "0" family prefix, and FacFlag is set to "0" on the share
            // row.
            prpTreinsShareDto.setReinsMode("0" + treatyType);
            prpTreinsShareDto.setTreatyNo(treatyNo);
            prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpTreinsShareDto.setSectionNo(sectionNo);
            prpTreinsShareDto.setReinsType(fhReinsDto == null ? "" : fhReinsDto.getBrokerFlag());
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
            prpTreinstrialDto.setReinsMode("0" + treatyType);
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo(sectionNo);
            prpTreinstrialDto.setShareRate(dblLegShareRate);
            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblLegReAmount);
            prpTreinstrialDto.setPremium(dblLegRePremium);
            prpTreinstrialDto.setCommission(dblLegCommission);
            prpTreinstrialDto.setFlag("00");

            dbPrpTreinsShare.insert(prpTreinsShareDto);
            dbPrpTreinstrial.insert(prpTreinstrialDto);

            // Only the amount, premium and share are reduced here; the running limit amount is
            // left as it was.
            m_dblRetenAmount = m_dblRetenAmount - dblLegReAmount;
            m_dblRetenPremium = m_dblRetenPremium - dblLegRePremium;
            m_dblRetenShare = m_dblRetenShare - dblLegShareRate;

            // The treaty-retention copies are overwritten with the new running values, so they
            // always reflect the state after the latest legal or agreement cession.
            m_dblTreatyRetenAmount = m_dblRetenAmount;
            m_dblTreatyRetenPremium = m_dblRetenPremium;
            m_dblTreatyRetenShare = m_dblRetenShare;
        } //end if
    } //完成LegalShare

    /**
     * Cedes a fixed proportion of the whole unit, at the section's reinsurance rate, on limit
     * amount, amount and net premium. It is skipped when the unit is flagged as excluded, when no
     * section matches, or when the rate exceeds the share still retained.
     */
    public void AgreementShare(PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
            String treatyType, DBManager dbManager) throws Exception
    {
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

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

        Collection prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        // The bases are the unit's full figures, not the running remainder. The ceded slice is
        // therefore a share of the whole unit, and only the guard on the retained share at the
        // check below stops it from exceeding what is left.
        currency = prpTdangerUnitDto.getCurrency();
        dblBaseAmount = prpTdangerUnitDto.getAmount();
        dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
        dblBasePremium = prpTdangerUnitDto.getPremium()
                - prpTdangerUnitDto.getDisFee();

        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

        riskCode = prpTdangerUnitDto.getRiskCode();
        itemKind = prpTdangerUnitDto.getItemKind();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        ArrayList sectionList = new ArrayList();

        // The section is found through the first FhRisk row for the treaty and risk code. No row
        // means nothing is ceded.
        strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '" + riskCode + "'";

        sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);

        if (sectionList.size() > 0)
        {
            fhRiskDto = (FhRiskDto)sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            exItemFlag = prpTdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0)
            {
                exItemFlag = exItemFlag.substring(0, 1);
            } //end if

            //排除状态成立
            if (exItemFlag.equals("0"))
            {
                return;
            } //end if

            //取得分保比例、保额、保费
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

            dblAgreeShareRate = fhSectionDto.getReinsureRate();

            // If the rate is larger than the share still retained, the whole agreement cession is
            // dropped rather than reduced. For example, 20 retained against a rate of 30 writes
            // nothing.
            if (dblAgreeShareRate > m_dblRetenShare)
            {
                return;
            } //end if

            dblAgreeCommRate = fhTreatyDto.getCommRate();

            // Each figure is the base times rate / 100, rounded to two decimals. For example a
            // limit of 2,000,000 at 15 gives 300,000.00, and a premium of 60,000 gives 9,000.00,
            // which at a commission rate of 20 yields a commission of 1,800.00.
            dblAgreeReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount
                    * dblAgreeShareRate / 100));
            dblAgreeReLimitAmount = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount
                    * dblAgreeShareRate / 100));
            dblAgreeRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium
                    * dblAgreeShareRate / 100));
            dblAgreeCommission = Double.parseDouble(idecimalFormat.format(dblAgreeRePremium
                    * dblAgreeCommRate / 100));

            prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinsShareDto.setSerialNo(serialNoShare++);
            // Agreement rows take the "2" family prefix, so a type-61 treaty is written as "261".
            prpTreinsShareDto.setReinsMode("2" + treatyType);
            prpTreinsShareDto.setTreatyNo(treatyNo);
            prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpTreinsShareDto.setSectionNo(sectionNo);

            prpTreinsShareDto.setShareRate(dblAgreeShareRate);
            prpTreinsShareDto.setCurrency(currency);
            prpTreinsShareDto.setAmount(dblAgreeReAmount);
            prpTreinsShareDto.setLimitAmount(dblAgreeReLimitAmount);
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
            prpTreinstrialDto.setReinsMode("2" + treatyType);
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo(sectionNo);
            prpTreinstrialDto.setShareRate(dblAgreeShareRate);
            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblAgreeReAmount);
            prpTreinstrialDto.setLimitAmount(dblAgreeReLimitAmount);
            prpTreinstrialDto.setPremium(dblAgreeRePremium);
            prpTreinstrialDto.setCommission(dblAgreeCommission);
            prpTreinstrialDto.setFlag("00");

            dbPrpTreinsShare.insert(prpTreinsShareDto);
            dbPrpTreinstrial.insert(prpTreinstrialDto);

            // All four running figures are reduced by this cession, then copied into the
            // treaty-retention fields.
            m_dblRetenAmount = m_dblRetenAmount - dblAgreeReAmount;

            m_dblRetenLimitAmount = m_dblRetenLimitAmount - dblAgreeReLimitAmount;
            m_dblRetenPremium = m_dblRetenPremium - dblAgreeRePremium;
            m_dblRetenShare = m_dblRetenShare - dblAgreeShareRate;

            m_dblTreatyRetenAmount = m_dblRetenAmount;
            m_dblTreatyRetenLimitAmount = m_dblRetenLimitAmount;
            m_dblTreatyRetenPremium = m_dblRetenPremium;
            m_dblTreatyRetenShare = m_dblRetenShare;
        } //end if
    } //完成AgreementShare

    /**
     * Quota cession with two modes chosen by the treaty's calculation base. For base "0", the
     * quota applies to the running retained limit, capped by the section limit and expressed as a
     * share of the whole unit. For any other base, the quota applies to the slice the surplus
     * layer retained, and it reduces that slice instead of the running fields.
     */
    public void QuotaShare(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
            String treatyNo, String treatyType, DBManager dbManager) throws Exception
    {
        if (logger.isDebugEnabled())
        {
            logger
                    .debug("QuotaShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - '=====QuotaShare==========");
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

        BLPubRateAction blpubrate = new BLPubRateAction();

        String strCondition = "";
        String riskCode = "";
        double dblQuotaReAmount = 0;
        double dblQuotaReLimitAmount = 0;
        double dblQuotaRePremium = 0;
        double dblQuotaShareRate = 0;
        double dblQuotaCommRate = 0;
        double dblQuotaCommission = 0;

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
        String treatyCurrency = "";
        String calculateBase = ""; //计算基础

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

        Collection prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        currency = prpTdangerUnitDto.getCurrency();
        dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
        dblBaseAmount = prpTdangerUnitDto.getAmount();
        // The unit's own figures, with the premium net of disFee, are used to turn a ceded limit
        // back into a share of the whole unit.
        dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();

        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

        riskCode = prpTdangerUnitDto.getRiskCode();
        itemKind = prpTdangerUnitDto.getItemKind();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        ArrayList sectionList = new ArrayList();

        // The section comes from the first FhRisk row for the treaty and risk code. With no row,
        // nothing is ceded.
        strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '" + riskCode + "'";

        sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);

        if (sectionList.size() > 0)
        {
            fhRiskDto = (FhRiskDto)sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            exItemFlag = prpTdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0)
            {
                exItemFlag = exItemFlag.substring(0, 1);
            } //end if

            //排除状态成立
            if (exItemFlag.equals("0"))
            {
                return;
            } //end if

            //取得分保比例、保额、保费
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

            // The section rate is the starting quota percentage. In the "0" branch it is
            // recomputed below as a share of the unit's limit amount.
            dblQuotaShareRate = fhSectionDto.getReinsureRate();
            dblQuotaCommRate = fhTreatyDto.getCommRate();

            calculateBase = fhTreatyDto.getCalculateBase();
            if (calculateBase.equals("0"))
            {
                // The section's lower limit and limit are stated in the treaty currency. They are
                // converted to the unit currency with the rate on the start date before any
                // comparison.
                treatyCurrency = fhSectionDto.getCurrency();
                lowerLimitValue = fhSectionDto.getLowerLimitValue();
                limitValue = fhSectionDto.getLimitValue();
                if ( !treatyCurrency.equals(currency))
                {
                    exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency,
                            prpTmainDto.getStartDate());
                    lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue
                            * exchRate));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                } //转化为风险单位币别

                // A unit whose amount is below a positive lower limit is not ceded under this
                // quota treaty. A zero lower limit disables the test.
                if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue)
                {
                    return;
                } //end if

                //共保时限额按共保限额比例折算
                double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
                String coinsFlag = prpTmainDto.getCoinsFlag();

                // For coinsured business, meaning any coins flag other than "0", the limit is
                // scaled by the treaty's coinsurance limit rate. For example, 10,000,000 at 60
                // gives 6,000,000.
                if ( !"0".equals(coinsFlag))
                {
                    limitValue = (limitValue * coinsLimitRate) / 100;
                }

                // The quota applies to the smaller of the running retained limit and the treaty
                // limit. Example: retained 8,000,000 against limit 6,000,000 at quota 40 cedes
                // 6,000,000 * 40% = 2,400,000. Retained 5,000,000 against the same limit would
                // cede 2,000,000 instead.
                if (m_dblRetenLimitAmount > limitValue)
                {
                    dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format(
                            limitValue * dblQuotaShareRate / 100 ));
                    dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
                            .format(dblQuotaReLimitAmount / dblBaseLimitAmount * 100));
                }
                else
                {
                    dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format(
                            m_dblRetenLimitAmount * dblQuotaShareRate / 100 ));
                } //end if

                // The ceded limit is turned into a share of the whole unit, and amount and premium
                // follow from that share, so all three describe the same slice. For example,
                // 2,000,000 / 10,000,000 gives 20 percent, and an amount of 9,000,000 then gives
                // 1,800,000.00.
                dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReLimitAmount
                        / dblBaseLimitAmount * 100));
                dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount
                        * dblQuotaShareRate / 100));

                dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium
                        * dblQuotaShareRate / 100));

                // The running retained figures shrink by the slice just ceded.
                m_dblRetenLimitAmount = m_dblRetenLimitAmount - dblQuotaReLimitAmount;
                m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
                m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
                m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
            } //end if
            else
            {
                // With no surplus-layer retention there is nothing for this mode to apply the
                // quota to, and no rows are written.
                if (m_dblOverRetenLimitAmount == 0)
                {
                    return;
                } //取当前溢额分保后的自留部分

                // The quota rate is applied directly to the surplus layer's retained limit, amount
                // and premium. For example, a retained limit of 1,000,000 at 30 gives 300,000.00.
                dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format(
                        m_dblOverRetenLimitAmount * dblQuotaShareRate / 100 ));
                dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblOverRetenAmount
                        * dblQuotaShareRate / 100));

                dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(m_dblOverRetenPremium
                        * dblQuotaShareRate / 100));

                // The written share is the ceded limit expressed against the unit's full limit
                // amount. In the example, with a unit limit of 5,000,000, that is 6 percent, not
                // the section's 30.
                dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
                        .format(dblQuotaReLimitAmount / dblBaseLimitAmount * 100));

                // The quota is taken out of the surplus layer's retained slice, so treatyRetention
                // and appendRetention later see the reduced figures.
                m_dblOverRetenLimitAmount = m_dblOverRetenLimitAmount - dblQuotaReLimitAmount;
                m_dblOverRetenAmount = m_dblOverRetenAmount - dblQuotaReAmount;
                m_dblOverRetenPremium = m_dblOverRetenPremium - dblQuotaRePremium;
                m_dblOverRetenShare = m_dblOverRetenShare - dblQuotaShareRate;

                //再处理自留额
                m_dblRetenLimitAmount = m_dblRetenLimitAmount - 0.00;
                m_dblRetenAmount = m_dblRetenAmount - 0.00;
                m_dblRetenPremium = m_dblRetenPremium - 0.00;
                m_dblRetenShare = m_dblRetenShare - 0.00;
            } //end else

            // Commission is the ceded premium times the treaty commission rate, for either mode.
            dblQuotaCommission = Double
                    .parseDouble(idecimalFormat.format(dblQuotaRePremium * dblQuotaCommRate / 100));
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
            prpTreinstrialDto.setLimitAmount(dblQuotaReLimitAmount);
            prpTreinstrialDto.setPremium(dblQuotaRePremium);
            prpTreinstrialDto.setCommission(dblQuotaCommission);
            prpTreinstrialDto.setFlag("00");

            // The trial row is written before the share row, and both carry the same figures.
            dbPrpTreinstrial.insert(prpTreinstrialDto);
            dbPrpTreinsShare.insert(prpTreinsShareDto);

        } //end if
    } //完成QuotaShare

    /**
     * A quota variant whose ceded amount comes from the proposal's type-"04" limit fee multiplied
     * by the first item kind's quantity, capped by the section limit. It only computes amounts for
     * calculation base "0". It does not set a limit amount on the rows it writes.
     */
    public void QuotaShareFor1903(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
            String treatyNo, String treatyType, DBManager dbManager) throws Exception
    {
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

        BLPubRateAction blpubrate = new BLPubRateAction();

        String strCondition = "";
        String riskCode = "";
        double dblQuotaReAmount = 0;
        double dblQuotaRePremium = 0;
        double dblQuotaShareRate = 0;
        double dblQuotaCommRate = 0;
        double dblQuotaCommission = 0;

        String currency = "";
        double dblBaseRate = 0;
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        double lowerLimitValue = 0;
        double limitValue = 0;

        int itemCount = 0;
        double exchRate = 0;

        String itemKind = "";
        String exItemFlag = "";
        String sectionNo = "";
        String treatyCurrency = "";
        String calculateBase = ""; //计算基础

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

        Collection prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        currency = prpTdangerUnitDto.getCurrency();

        if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
        {
            iterator = prpTdangerCoinsDtoList.iterator();
            while (iterator.hasNext())
            {
                prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
                if ( !prpTdangerCoinsDto.getCoinsType().equals("1")
                		&&( !prpTdangerCoinsDto.getCoinsType().equals("2")))
                {
                    continue;
                }

                dblBaseRate = dblBaseRate + prpTdangerCoinsDto.getCoinsRate();
                dblBaseAmount = dblBaseAmount + prpTdangerCoinsDto.getCoinsAmount();
                dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium()
                        - prpTdangerCoinsDto.getMiddleCostFee();
            } //end while

        } //end if
        else
        {
            // When no coinsurance list is present the base rate is 100, so the limit fee below is
            // used as stored.
            dblBaseRate = 100;
            dblBaseAmount = prpTdangerUnitDto.getAmount();
            dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
        } //end else

        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

        riskCode = prpTdangerUnitDto.getRiskCode();
        itemKind = prpTdangerUnitDto.getItemKind();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        ArrayList sectionList = new ArrayList();

        strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '" + riskCode + "'";

        sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);

        if (sectionList.size() > 0)
        {
            fhRiskDto = (FhRiskDto)sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            exItemFlag = prpTdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0)
            {
                exItemFlag = exItemFlag.substring(0, 1);
            } //end if

            //排除状态成立
            if (exItemFlag.equals("0"))
            {
                return;
            } //end if

            //取得分保比例、保额、保费
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

            dblQuotaShareRate = fhSectionDto.getReinsureRate();
            dblQuotaCommRate = fhTreatyDto.getCommRate();

            calculateBase = fhTreatyDto.getCalculateBase();
            if (calculateBase.equals("0"))
            {
                // If the section rate is larger than the share still retained, the method returns
                // without writing.
                if (dblQuotaShareRate > m_dblRetenShare)
                {
                    return;
                }
                treatyCurrency = fhSectionDto.getCurrency();
                lowerLimitValue = fhSectionDto.getLowerLimitValue();
                limitValue = fhSectionDto.getLimitValue();
                if ( !treatyCurrency.equals(currency))
                {
                    exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency,
                            prpTmainDto.getStartDate());
                    lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue
                            * exchRate));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                } //转化为风险单位币别

                // A unit whose amount is below a positive lower limit, after conversion to the
                // unit currency, is not ceded.
                if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue)
                {
                    return;
                } //end if

                DBPrpTlimit dbPrpTlimit = new DBPrpTlimit(dbManager);
                // Only the first type-"04" limit row and the first item-kind row of the proposal
                // are read. If either query returns nothing, no rows are written.
                Collection prpTlimitDtoList = dbPrpTlimit.findByConditions("ProposalNo = '"
                        + prpTmainDto.getProposalNo() + "' And LimitType='04'");
                DBPrpTitemKind dbPrpTitemKind = new DBPrpTitemKind(dbManager);
                Collection prpTitemKindDtoList = dbPrpTitemKind.findByConditions("ProposalNo = '"
                        + prpTmainDto.getProposalNo() + "'");
                double limitFee = 0;
                double quantity = 0;
                if (prpTlimitDtoList == null || prpTitemKindDtoList == null
                        || prpTlimitDtoList.size() <= 0 || prpTitemKindDtoList.size() <= 0)
                {
                    return;
                }

                PrpTlimitDto prpTlimitDto = (PrpTlimitDto)prpTlimitDtoList.iterator().next();
                PrpTitemKindDto prpTitemKindDto = (PrpTitemKindDto)(prpTitemKindDtoList.iterator()
                        .next());
                // The limit fee is scaled by the base rate, which is 100 here, so a fee of 50,000
                // stays 50,000.00.
                limitFee = Double.parseDouble(idecimalFormat.format(prpTlimitDto.getLimitFee()
                        * dblBaseRate / 100));
                quantity = prpTitemKindDto.getQuantity();

                // The ceded amount is the smaller of the limit fee and the section limit, times
                // the quota rate and the quantity. Example: fee 50,000, limit 40,000, rate 30,
                // quantity 10 gives 40,000 * 30 * 10 / 100 = 120,000.00, and against an amount of
                // 1,000,000 the share becomes 12. In the other branch the share stays the section
                // rate.
                if (limitFee > limitValue)
                {
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(
                            limitValue * dblQuotaShareRate * quantity / 100));
                    dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReAmount
                            / dblBaseAmount * 100));
                }
                else
                {
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(
                            limitFee * dblQuotaShareRate * quantity / 100));
                } //end if

                // The premium follows the share, so 12 percent of a net premium of 80,000 gives
                // 9,600.00.
                dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium
                        * dblQuotaShareRate / 100));

                // Only the running amount, premium and share are reduced; the running limit amount
                // is not.
                m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
                m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
                m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;

            } //end if

            dblQuotaCommission = Double
                    .parseDouble(idecimalFormat.format(dblQuotaRePremium * dblQuotaCommRate / 100));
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
            prpTreinstrialDto.setReinsMode("2" + treatyType);
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo(sectionNo);
            prpTreinstrialDto.setShareRate(dblQuotaShareRate);
            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblQuotaReAmount);
            prpTreinstrialDto.setPremium(dblQuotaRePremium);
            prpTreinstrialDto.setCommission(dblQuotaCommission);
            prpTreinstrialDto.setFlag("00");

            // The trial row is inserted before the share row, and neither row sets a limit amount.
            dbPrpTreinstrial.insert(prpTreinstrialDto);
            dbPrpTreinsShare.insert(prpTreinsShareDto);

        } //end if
    } //完成QuotaShareFor1903

    /**
     * Surplus cession. If the running limit fits within the unit's retention value, everything is
     * moved into the surplus-layer retained slice and nothing is ceded. Otherwise retention times
     * lines is ceded, capped by the excess over retention, plus any agreed acceptance amount. The
     * retention value itself then becomes the retained slice for treatyRetention and later
     * handlers.
     */
    public void OverShare(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
            String treatyNo, String treatyType, DBManager dbManager) throws Exception
    {
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

        BLPubRateAction blpubrate = new BLPubRateAction();

        FhTreatyDto fhTreatyDto = null;

        String strCondition = "";
        double dblOverReAmount = 0;
        double dblOverReLimitAmount = 0;
        double dblOverRePremium = 0;
        double dblOverShareRate = 0;
        double dblOverCommRate = 0;
        double dblOverCommission = 0;

        double retentionValue = 0;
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

        //自留额，百分比
        double dblOverRetenAmount = 0;

        double dblOverRetenLimitAmount = 0;

        double dblOverRetenPremium = 0;

        double dblOverRetenShareRate = 0;

        double treatyRetentionValue = 0;

        ArrayList result = new ArrayList();
        String proposalNo = "";
        String strUwYear = "";
        String treatyCurrency = "";
        double exchRate = 0;

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

        Collection prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        // The unit's own figures serve as bases, with the premium net of disFee; shares are
        // expressed against the unit limit amount.
        strUwYear = (prpTmainDto.getStartDate().toString()).substring(0, 4);
        currency = prpTdangerUnitDto.getCurrency();
        dblBaseAmount = prpTdangerUnitDto.getAmount();
        dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
        dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();

        retCurrency = prpTdangerUnitDto.getRetCurrency();
        retentionValue = prpTdangerUnitDto.getRetentionValue();
        proposalNo = prpTmainDto.getProposalNo();

        // A zero retention value is treated as held in "CNY", which only matters for the
        // conversion below. Zero times any rate is still zero, so the method returns at the next
        // check.
        if (retentionValue == 0)
        {
            //按缺省币别
            retCurrency = "CNY";
        }

        // The retention value is converted from its own currency to the unit currency at the
        // start-date rate, for example 1,000,000 at 0.14 gives 140,000.00.
        if ( !retCurrency.equals(currency))
        {
            exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency,
                    prpTmainDto.getStartDate());
            retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue
                    * exchRate));
        } //转化为风险单位币别

        // Without a positive retention there is no surplus to compute, and the running figures
        // stay untouched for later treaties.
        if (retentionValue <= 0)
        {
            //不存在自留额
            return;
        } //end if

        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

        riskCode = prpTdangerUnitDto.getRiskCode();
        itemKind = prpTdangerUnitDto.getItemKind();

        // The treaty's commission rate is read before the section lookup, so the treaty row must
        // exist even for units that end up not being ceded.
        dblOverCommRate = fhTreatyDto.getCommRate();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        ArrayList sectionList = new ArrayList();

        // The section comes from the first FhRisk row for the treaty and risk code. With no row,
        // the unit is left as it is.
        strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '" + riskCode + "'";

        sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);

        if (sectionList.size() > 0)
        {
            fhRiskDto = (FhRiskDto)sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            // A first flag character of "0" excludes the unit from this treaty.
            exItemFlag = prpTdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0)
            {
                exItemFlag = exItemFlag.substring(0, 1);
            } //end if

            //排除状态成立
            if (exItemFlag.equals("0"))
            {
                return;
            } //end if

            //取得分保比例、保额、保费
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

            treatyCurrency = fhSectionDto.getCurrency();

            // The limit and the number of lines come from the section; only the limit needs
            // currency conversion.
            limitValue = fhSectionDto.getLimitValue();
            lines = fhSectionDto.getLines();
            if ( !treatyCurrency.equals(currency))
            {
                exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency,
                        prpTmainDto.getStartDate());
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
            } //限额转化为风险单位币别

            //处理自留额
            if (m_dblRetenLimitAmount <= retentionValue)
            {
                // When the running limit is at or below the retention value, the whole remainder
                // becomes the retained slice and the running fields are zeroed. For example, a
                // running limit of 800,000 against a retention of 1,000,000 moves all 800,000
                // over. Later handlers that read the running fields then find nothing left.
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
            else
            {
                //处理溢额情况
                String coinsFlag = "";
                String shareHolderFlag = "";
                String businessFlag = "";

                // Flags from the main record, used below to scale the surplus figures.
                coinsFlag = prpTmainDto.getCoinsFlag();
                shareHolderFlag = prpTmainDto.getShareHolderFlag();
                businessFlag = prpTmainDto.getBusinessFlag();

                partLimitRate = fhTreatyDto.getPartLimitRate();
                coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
                inLimitRate = fhTreatyDto.getInLimitRate();
                PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
                DBPrpTreinsCeded dbprpTreinsCeded = new DBPrpTreinsCeded(dbManager);
                // A ceded-record row for the proposal can raise the inward limit rate to its
                // offered line when that is higher. That rate is used only for business flag "1".
                prpTreinsCededDto = dbprpTreinsCeded.findByPrimaryKey(prpTmainDto
                        .getProposalNo());
                if (prpTreinsCededDto != null)
                {
                    double outShareRate = prpTreinsCededDto.getOfferedLine();
                    if (outShareRate > inLimitRate)
                    {
                        inLimitRate = outShareRate;
                    }
                }

                //溢额分保额 = 自留额 * 线数
                dblOverReLimitAmount = Double.parseDouble(idecimalFormat.format(retentionValue
                        * lines));

                // These branches scale dblOverReAmount and limitValue, not the ceded limit. The
                // limit amount actually written is fixed by the cap and the acceptance amount that
                // follow.
                if (shareHolderFlag.equals("1"))
                {
                    dblOverReAmount = Double.parseDouble(idecimalFormat.format(
                            dblOverReAmount * partLimitRate / 100));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue
                            * partLimitRate / 100));
                    if (coinsFlag.equals("2"))
                    {
                    }
                }
                else if (coinsFlag.equals("2") ||coinsFlag.equals("1"))
                {
                } //end if

                if (prpTmainDto.getBusinessFlag().equals("1"))
                {
                    dblOverReAmount = Double.parseDouble(idecimalFormat.format(
                            dblOverReAmount * inLimitRate / 100));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue
                            * inLimitRate / 100));
                }

                // The ceded limit may not exceed the part of the running limit above retention.
                // For example, a running limit of 3,000,000 with retention 1,000,000 caps lines of
                // 4,000,000 down to 2,000,000.
                if (dblOverReLimitAmount > m_dblRetenLimitAmount - retentionValue)
                {
                    dblOverReLimitAmount = m_dblRetenLimitAmount - retentionValue;
                }

                double acceptanceAmount = 0;
                String rationType = "";
                boolean acceptFlag = false;
                //自动分保的风险单位加上约定的分保额
                if (("11").equals(prpTdangerUnitDto.getAcceptanceFlag()) || ("10").equals(prpTdangerUnitDto.getAcceptanceFlag())) {
                    DBFeoAcceptDangerUnit dbFeoAcceptDangerUnit = new DBFeoAcceptDangerUnit(dbManager);
                    FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = dbFeoAcceptDangerUnit.findByPrimaryKey("T", prpTdangerUnitDto.getProposalNo(), prpTdangerUnitDto.getDangerNo(), treatyNo);
                    if(feoAcceptDangerUnitDto!=null){
                        acceptFlag = true;
                        acceptanceAmount = feoAcceptDangerUnitDto.getAcceptanceAmount();
                        dblOverReLimitAmount += acceptanceAmount;
                        rationType = feoAcceptDangerUnitDto.getRationType();
                    }
                }

                //处理百分比
                dblOverShareRate = Double.parseDouble(idecimalFormatSix
                        .format(dblOverReLimitAmount / dblBaseLimitAmount * 100 ));

                dblOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium
                        * dblOverShareRate / 100));

                dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount
                        * dblOverShareRate / 100));

                dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium
                        * dblOverCommRate / 100));

                // Every written figure is tied to the unit limit amount. In the example, a ceded
                // limit of 2,000,000 on a limit of 5,000,000 gives a share of 40, and the
                // retention of 1,000,000 gives a retained share of 20. A zero unit limit would
                // make both shares infinite or NaN.
                dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix
                        .format(retentionValue / dblBaseLimitAmount * 100));
                //处理过渡层自留额

                dblOverRetenLimitAmount = retentionValue;

                // The retained slice's amount and premium follow the retained share: 20 percent of
                // an amount of 4,000,000 gives 800,000.00.
                dblOverRetenAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount
                        * dblOverRetenShareRate / 100));
                dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium
                        * dblOverRetenShareRate / 100));

                // These fields carry the retained slice to treatyRetention, to QuotaShare's
                // non-"0" mode and to appendRetention.
                m_dblOverRetenLimitAmount = dblOverRetenLimitAmount;
                m_dblOverRetenAmount = dblOverRetenAmount;
                m_dblOverRetenPremium = dblOverRetenPremium;
                m_dblOverRetenShare = dblOverRetenShareRate; //处理过渡层自留额end

                //溢额分保额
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
                prpTreinsShareDto.setLimitAmount(dblOverReLimitAmount);
                prpTreinsShareDto.setPremium(dblOverRePremium);
                prpTreinsShareDto.setCommRate(dblOverCommRate);
                prpTreinsShareDto.setCommission(dblOverCommission);
                prpTreinsShareDto.setCurrencyFlag("0");
                prpTreinsShareDto.setRemarks("");
                // The acceptance amount is also stored on the row, separately from the ceded limit
                // that already includes it.
                prpTreinsShareDto.setAcceptanceAmount(acceptanceAmount);

                // Plain surplus rows get flag "00". Rows with an acceptance agreement get "11"
                // when the ration type is "L" and "10" otherwise. The trial row below follows the
                // same rule.
                if (!acceptFlag) {
                    prpTreinsShareDto.setFlag("00");
                } else {
                    if (rationType.equals("L")){
                    prpTreinsShareDto.setFlag("11");
                    }
                    else{
                        prpTreinsShareDto.setFlag("10");
                    }
                }

                //溢额分保额中间表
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
                prpTreinstrialDto.setLimitAmount(dblOverReLimitAmount);
                prpTreinstrialDto.setPremium(dblOverRePremium);
                prpTreinstrialDto.setCommission(dblOverCommission);
                prpTreinstrialDto.setAcceptanceAmount(acceptanceAmount);

                if (!acceptFlag) {
                    prpTreinstrialDto.setFlag("00");
                } else {
                    if (rationType.equals("L")){
                        prpTreinstrialDto.setFlag("11");
                    }else{
                        prpTreinstrialDto.setFlag("10");
                    }
                }

                // The trial row is written before the share row.
                dbPrpTreinstrial.insert(prpTreinstrialDto);

                dbPrpTreinsShare.insert(prpTreinsShareDto);

                // Both the ceded slice and the retained slice leave the running fields. In the
                // example the running limit goes 3,000,000 - 2,000,000 - 1,000,000 = 0, so after
                // this surplus cession the retained part lives only in the m_dblOverReten fields.
                m_dblRetenLimitAmount = m_dblRetenLimitAmount - dblOverReLimitAmount
                        - dblOverRetenLimitAmount;
                m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount;
                m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium;
                m_dblRetenShare = m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate;
            }

        } //end if
    } //完成OverShare

    /**
     * Cedes the band of the running retained amount that lies between the section's lower limit
     * and upper limit, both converted to the unit currency. The ceded share is expressed against
     * the unit's amount, not its limit amount.
     */
    public void openCover(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
            String treatyNo, String treatyType, DBManager dbManager) throws Exception
    {
        String riskCode = "";
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

        BLPubRateAction blpubrate = new BLPubRateAction();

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
        String sectionNo = "";

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

        Collection prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        // The unit currency is the target for converting the section limits.
        currency = prpTdangerUnitDto.getCurrency();

        if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
        {
            iterator = prpTdangerCoinsDtoList.iterator();
            while (iterator.hasNext())
            {
                prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
                if ( !prpTdangerCoinsDto.getCoinsType().equals("1")
                		&&( !prpTdangerCoinsDto.getCoinsType().equals("2")))
                {
                    continue;
                }

                dblBaseAmount = dblBaseAmount + prpTdangerCoinsDto.getCoinsAmount();
                dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium()
                        - prpTdangerCoinsDto.getMiddleCostFee();
            } //end while
        } //end if
        else
        {
            // When no coinsurance list is present, the bases are the unit amount and its premium
            // less disFee.
            dblBaseAmount = prpTdangerUnitDto.getAmount();
            dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
        } //end else

        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

        riskCode = prpTdangerUnitDto.getRiskCode();
        itemKind = prpTdangerUnitDto.getItemKind();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        ArrayList sectionList = new ArrayList();

        strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '" + riskCode + "'";

        sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);

        if (sectionList.size() > 0)
        {
            fhRiskDto = (FhRiskDto)sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            exItemFlag = prpTdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0)
            {
                exItemFlag = exItemFlag.substring(0, 1);
            } //end if

            //排除状态成立
            if (exItemFlag.equals("0"))
            {
                return;
            } //end if

            // The section is found through the first FhRisk row for this treaty and risk code, as
            // in the other treaty handlers.
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

            dblOperCoverCommRate = fhTreatyDto.getCommRate();

            //限额转化为风险单位币别
            treatyCurrency = fhSectionDto.getCurrency();

            lowerLimitValue = fhSectionDto.getLowerLimitValue();
            limitValue = fhSectionDto.getLimitValue();
            // Both limits are converted at the start-date rate so they compare directly with the
            // unit's amounts.
            if ( !treatyCurrency.equals(currency))
            {
                exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency,
                        prpTmainDto.getStartDate());
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue
                        * exchRate));
            }

            // A unit whose amount is below a positive lower limit is not ceded.
            if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue)
            {
                return;
            } //end if

            // If the running retained amount does not exceed the lower limit, there is no band to
            // cede.
            if (m_dblRetenAmount <= lowerLimitValue)
            {
                return;
            }

            // The band is the retained amount above the lower limit, capped at the width between
            // the limits. Example: retained 7,000,000, lower 2,000,000, upper 5,000,000 gives
            // 5,000,000, which is capped to 3,000,000. Against an amount of 10,000,000 that is a
            // share of 30.
            dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue;

            if (dblOperCoverReAmount > limitValue - lowerLimitValue)
            {
                dblOperCoverReAmount = limitValue - lowerLimitValue;
            }

            dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix
                    .format(dblOperCoverReAmount / dblBaseAmount * 100));

            // The premium follows the share, so 30 percent of a net premium of 50,000 gives
            // 15,000.00, and commission is that premium times the treaty rate.
            dblOperCoverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium
                    * dblOperCoverShareRate / 100));

            dblOperCoverCommission = Double.parseDouble(idecimalFormat.format(dblOperCoverRePremium
                    * dblOperCoverCommRate / 100));

            prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinsShareDto.setSerialNo(serialNoShare++);
            // These rows take the "2" family prefix and set no limit amount.
            prpTreinsShareDto.setReinsMode("2" + treatyType);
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
            prpTreinstrialDto.setReinsMode("2" + treatyType);
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo(sectionNo);
            prpTreinstrialDto.setShareRate(dblOperCoverShareRate);
            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblOperCoverReAmount);
            prpTreinstrialDto.setPremium(dblOperCoverRePremium);
            prpTreinstrialDto.setCommission(dblOperCoverCommission);
            prpTreinstrialDto.setFlag("00");

            // The share row is inserted before the trial row.
            dbPrpTreinsShare.insert(prpTreinsShareDto);
            dbPrpTreinstrial.insert(prpTreinstrialDto);

            // Only the running amount, premium and share shrink; the running limit and the
            // surplus-layer fields are left alone.
            m_dblRetenAmount = m_dblRetenAmount - dblOperCoverReAmount;
            m_dblRetenPremium = m_dblRetenPremium - dblOperCoverRePremium;
            m_dblRetenShare = m_dblRetenShare - dblOperCoverShareRate;
            if (logger.isDebugEnabled())
            {
                logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 dblOperCoverShareRate = "
                        + dblOperCoverShareRate);
            }
            if (logger.isDebugEnabled())
            {
                logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 dblOperCoverReAmount = "
                        + dblOperCoverReAmount);
            }
            if (logger.isDebugEnabled())
            {
                logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 dblOperCoverRePremium = "
                        + dblOperCoverRePremium);
            }

            if (logger.isDebugEnabled())
            {
                logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 m_dblRetenShare = "
                        + m_dblRetenShare);
            }

            if (logger.isDebugEnabled())
            {
                logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 m_dblRetenAmount = "
                        + m_dblRetenAmount);
            }

            if (logger.isDebugEnabled())
            {
                logger.debug("openCover(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 预约 m_dblRetenPremium = "
                        + m_dblRetenPremium);
            }

        } //end if
    } //完成openCover

    //临分：按询价单的临分比例分出，并按再保接受人写入分保明细
    public void Facultative(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
            String treatyNo, String treatyType, DBManager dbManager) throws Exception
    {
        // Facultative cession: the first live enquiry for the unit gives a facultative share. That
        // share of the whole unit is taken out of the running retention and recorded as one trial
        // row. Each facultative receiver then gets its own share rows, and their commissions are
        // summed onto the trial row.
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

        double disFeeRate = 0;

        String sCurrency = "";

        double sLimitAmount = 0;

        double sAmount = 0;

        double sPremium = 0;

        int dangerNo = 0;
        ArrayList result = new ArrayList();

        String enquiryNo = "";
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
        DBPrpTdangerTot dbPrpTdangerTot = new DBPrpTdangerTot(dbManager);
        PrpTdangerTotDto prpTdangerTotDto = new PrpTdangerTotDto();
        DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
        BLPubRateAction blpubrate = new BLPubRateAction();
        double exchRate = 0;

        String strCondition = "";

        // The proposal number comes from the main record and is used for the enquiry lookup and
        // all rows.
        proposalNo = prpTmainDto.getProposalNo();

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

        Collection prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        currency = prpTdangerUnitDto.getCurrency();
        dblBaseAmount = prpTdangerUnitDto.getAmount();
        dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
        dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();

        dangerNo = prpTdangerUnitDto.getDangerNo();

        // The main record's first discount rate is used only for receivers paid in original
        // currency, to reduce each currency line's premium.
        disFeeRate = prpTmainDto.getDisRate1();
        DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
        FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
        // The enquiry must belong to this proposal and danger number, have an enquiry type of T or
        // P, and a verify flag other than "5". Only the first such enquiry is used.
        strCondition = " ProposalNo = '" + proposalNo
                + "' And VerifyFlag<>'5' and enquirytype in('T','P') and " + "dangerNo='"
                + dangerNo + "'";
        result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);

        if (result.size() > 0)
        {
            feoEnquiryDto = (FeoEnquiryDto)result.get(0);
            enquiryNo = feoEnquiryDto.getEnquiryNo();
            // Only a facultative flag of "1" leads to any cession; any other value leaves the unit
            // untouched.
            facFlag = feoEnquiryDto.getFacFlag();
            if (facFlag.equals("1"))
            {
                // The facultative share is applied to the whole unit's limit, amount and net
                // premium. For example, 25 percent of a limit of 4,000,000 gives 1,000,000.00.
                facShare = feoEnquiryDto.getFacShare();
                dblFacShareRate = facShare;
                //分出比例

                dblFacReLimitAmount = Double.parseDouble(idecimalFormat
                        .format(dblBaseLimitAmount * facShare / 100));
                dblFacReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * facShare
                        / 100));
                dblFacRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium
                        * facShare / 100));

                //中间表 3：表示临分
                prpTreinstrialDto.setProposalNo(proposalNo);
                prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
                prpTreinstrialDto.setSerialNo(serialNotrial++);
                prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
                // Facultative rows take the "3" family prefix. The trial row's commission is
                // filled in only after all receivers are processed.
                prpTreinstrialDto.setReinsMode("3" + treatyType);
                prpTreinstrialDto.setTreatyNo(treatyNo);
                prpTreinstrialDto.setShareRate(dblFacShareRate);
                prpTreinstrialDto.setCurrency(currency);
                prpTreinstrialDto.setAmount(dblFacReAmount);
                prpTreinstrialDto.setLimitAmount(dblFacReLimitAmount);
                prpTreinstrialDto.setPremium(dblFacRePremium);
                prpTreinstrialDto.setFlag("00");

                //从自留部分扣除临分
                m_dblRetenShare = m_dblRetenShare - dblFacShareRate;
                // The full facultative slice is subtracted from every running figure, regardless
                // of how many receivers accept it.
                m_dblRetenLimitAmount = m_dblRetenLimitAmount - dblFacReLimitAmount;
                m_dblRetenAmount = m_dblRetenAmount - dblFacReAmount;
                m_dblRetenPremium = m_dblRetenPremium - dblFacRePremium;

                // Receivers with FacFlag "0" and CurrencyFlag "0" are settled in the unit currency
                // on the whole-unit bases, one share row each.
                strCondition = " EnquiryNo = '" + enquiryNo
                        + "' And FacFlag = '0' And CurrencyFlag ='0' ";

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

                for (int i = 0; i < reinsReceiverList.size(); i++)
                {
                    feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();
                    // Each receiver's rate is applied to the whole unit, not to the facultative
                    // slice. For example, rate 10 on a net premium of 80,000 gives 8,000.00, and a
                    // commission rate of 20 then gives 1,600.00.
                    dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat
                            .format(dblBaseLimitAmount * reinsShareRate / 100));
                    dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseAmount
                            * reinsShareRate / 100));
                    dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(dblBasePremium
                            * reinsShareRate / 100));
                    dblCommissionReceiver = Double.parseDouble(idecimalFormat
                            .format(dblRePremiumReceiver * reinsCommRate / 100));
                    //分保额表：3临分
                    prpTreinsShareDto = new PrpTreinsShareDto();
                    // Each receiver gets a fresh DTO, so the list holds separate rows.
                    prpTreinsShareDto.setProposalNo(proposalNo);
                    prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
                    prpTreinsShareDto.setSerialNo(serialNoShare++);
                    prpTreinsShareDto.setReinsMode("3" + treatyType);
                    prpTreinsShareDto.setTreatyNo(treatyNo);
                    // Facultative rows carry no treaty reference and no section. Receiver
                    // identity, tax and other rates come from the enquiry receiver row.
                    prpTreinsShareDto.setRefNo(""); //分保单编号

                    //临分不进行险别分保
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
                    prpTreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
                    prpTreinsShareDto.setPremium(dblRePremiumReceiver);
                    prpTreinsShareDto.setCommRate(reinsCommRate);
                    prpTreinsShareDto.setCommission(dblCommissionReceiver);
                    prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
                    prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
                    prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
                    prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                    prpTreinsShareDto.setRemarks("");
                    prpTreinsShareDto.setFlag("00");

                    //累计佣金
                    dblFacCommission = dblFacCommission + dblCommissionReceiver;

                    // Rows are collected here and inserted together at the end, after the trial
                    // row.
                    SpecialShareList.add(prpTreinsShareDto);
                }
                //按原币分保的接受人，按风险单位各币别明细计算
                strCondition = " EnquiryNo = '" + enquiryNo
                        + "' And FacFlag = '0' And CurrencyFlag ='1' ";

                // Receivers with CurrencyFlag "1" are settled per original currency, one row for
                // each currency line of the unit.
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
                // The currency lines are only queried when such receivers exist, so the inner loop
                // below has nothing to run when there are none.
                if (reinsReceiverList.size() > 0)
                {
                    strCondition = " ProposalNo = '" + proposalNo + "' AND dangerNo = "
                            + dangerNo;
                    dangerTotList = (ArrayList)dbPrpTdangerTot.findByConditions(strCondition);
                }

                for (int i = 0; i < reinsReceiverList.size(); i++)
                {
                    feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();

                    for (int j = 0; j < dangerTotList.size(); j++)
                    {
                        prpTdangerTotDto = (PrpTdangerTotDto)dangerTotList.get(j);
                        sCurrency = prpTdangerTotDto.getSCurrency();
                        sAmount = prpTdangerTotDto.getAmount();
                        // Every currency line uses the unit's total limit amount, while amount and
                        // premium come from the line itself.
                        sLimitAmount = prpTdangerUnitDto.getLimitAmount();
                        // The line premium is reduced by the main record's discount rate, for
                        // example 10,000 with a rate of 15 gives 8,500.00.
                        sPremium = Double.parseDouble(idecimalFormat.format(prpTdangerTotDto
                                .getPremium()
                                * (100 - disFeeRate) / 100));

                        dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat
                                .format(sLimitAmount * reinsShareRate / 100));
                        dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(sAmount
                                * reinsShareRate / 100));
                        dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(sPremium
                                * reinsShareRate / 100));
                        dblCommissionReceiver = Double.parseDouble(idecimalFormat
                                .format(dblRePremiumReceiver * reinsCommRate / 100));

                        //分保额表：3临分
                        prpTreinsShareDto = new PrpTreinsShareDto();
                        prpTreinsShareDto.setProposalNo(proposalNo);
                        prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
                        prpTreinsShareDto.setSerialNo(serialNoShare++);
                        prpTreinsShareDto.setReinsMode("3" + treatyType);
                        prpTreinsShareDto.setTreatyNo(treatyNo);
                        prpTreinsShareDto.setRefNo(""); //分保单编号

                        //临分不进行险别分保
                        prpTreinsShareDto.setSectionNo("");
                        prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
                        prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
                        prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
                        prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
                        prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
                        prpTreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
                        prpTreinsShareDto.setShareRate(reinsShareRate);
                        // These rows are stated in the line's own currency rather than the unit
                        // currency.
                        prpTreinsShareDto.setCurrency(sCurrency);
                        prpTreinsShareDto.setAmount(dblReAmountReceiver);
                        prpTreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
                        prpTreinsShareDto.setPremium(dblRePremiumReceiver);
                        prpTreinsShareDto.setCommRate(reinsCommRate);
                        prpTreinsShareDto.setCommission(dblCommissionReceiver);
                        prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
                        prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
                        prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
                        prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                        prpTreinsShareDto.setRemarks("");
                        prpTreinsShareDto.setFlag("00");

                        // The commission total is kept in the unit currency. A foreign-currency
                        // commission is converted at the start-date rate before it is added, while
                        // the row itself keeps the unconverted figure.
                        if (sCurrency.equals(currency))
                        {
                            dblFacCommission = dblFacCommission + dblCommissionReceiver;
                        } //与风险单位币别相同
                        else
                        {
                            exchRate = BLPubRateAction.getExchangeRate(dbManager, sCurrency,
                                    currency, prpTmainDto.getStartDate());
                            dblCommissionReceiver = Double.parseDouble(idecimalFormat
                                    .format(dblCommissionReceiver * exchRate)); //外币转成风险单位币别
                            dblFacCommission = dblFacCommission + dblCommissionReceiver;
                        }
                        SpecialShareList.add(prpTreinsShareDto);
                    }
                }

                //写入中间表及分保明细
                prpTreinstrialDto.setCommission(dblFacCommission);
                // One trial row carries the whole facultative slice and the summed commission.
                // insertAll then writes every receiver row collected above.
                dbPrpTreinstrial.insert(prpTreinstrialDto);
                dbPrpTreinsShare.insertAll(SpecialShareList);

            } //end if
        } //end if

    } //完成Facultative

    /**
    特约临分处理
    **/
    public void SpecialShare(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
            String treatyNo, String treatyType, DBManager dbManager) throws Exception
    {
        // Special facultative cession. It follows the same flow as Facultative, but uses the
        // enquiry's special facultative flag and share and selects receivers with FacFlag "1". The
        // slice is deducted from the running retention, and receiver commissions are summed onto
        // one trial row.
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

        double dblReAmountReceiver = 0;

        double dblReLimitAmountReceiver = 0;

        double dblRePremiumReceiver = 0;

        double reinsShareRate = 0;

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
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);

        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);

        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
        DBPrpTdangerTot dbPrpTdangerTot = new DBPrpTdangerTot(dbManager);
        PrpTdangerTotDto prpTdangerTotDto = new PrpTdangerTotDto();
        DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
        BLPubRateAction blpubrate = new BLPubRateAction();

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

        Collection prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        // The bases are the whole unit's limit, amount and premium less disFee.
        proposalNo = prpTmainDto.getProposalNo();
        currency = prpTdangerUnitDto.getCurrency();
        dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
        dblBaseAmount = prpTdangerUnitDto.getAmount();
        dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
        dangerNo = prpTdangerUnitDto.getDangerNo();

        // The discount rate reduces premiums only for receivers settled per original currency.
        disFeeRate = prpTmainDto.getDisRate1();
        DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
        FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
        // The enquiry filter is the same as in Facultative: same proposal and danger, type T or P,
        // verify flag other than "5", and only the first row.
        strCondition = " ProposalNo = '" + proposalNo
                + "' And VerifyFlag<>'5' and enquirytype in('T','P') and " + "dangerNo='"
                + dangerNo + "'";
        if (logger.isDebugEnabled())
        {
            logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step0 ");
        }
        result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);
        if (result.size() > 0)
        {
            feoEnquiryDto = (FeoEnquiryDto)result.get(0);
            enquiryNo = feoEnquiryDto.getEnquiryNo();
            // Only a special facultative flag of "1" leads to a cession.
            specialFlag = feoEnquiryDto.getSpecialFacFlag();
            if (specialFlag.equals("1"))
            {
                specialShare = feoEnquiryDto.getSpecialFacShare();
                if (logger.isDebugEnabled())
                {
                    logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step1 ");
                }
                dblSpecialShareRate = specialShare;
                if (logger.isDebugEnabled())
                {
                    logger
                            .debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step2 dblSpecialShareRate="
                                    + dblSpecialShareRate + "m_dblRetenShare=" + m_dblRetenShare);
                }
                // The special share is applied to the whole unit. For example, 15 percent of an
                // amount of 6,000,000 gives 900,000.00.
                dblSpecialReLimitAmount = Double.parseDouble(idecimalFormat
                        .format(dblBaseLimitAmount * specialShare / 100));
                dblSpecialReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount
                        * specialShare / 100));
                dblSpecialRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium
                        * specialShare / 100));

                //中间表 3：表示临分
                prpTreinstrialDto.setProposalNo(proposalNo);
                prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
                prpTreinstrialDto.setSerialNo(serialNotrial++);
                prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
                // The trial row uses the "3" prefix like ordinary facultative rows; the two are
                // told apart by the treaty type.
                prpTreinstrialDto.setReinsMode("3" + treatyType);
                prpTreinstrialDto.setTreatyNo(treatyNo);
                prpTreinstrialDto.setShareRate(dblSpecialShareRate);
                prpTreinstrialDto.setCurrency(currency);
                prpTreinstrialDto.setAmount(dblSpecialReAmount);
                prpTreinstrialDto.setLimitAmount(dblSpecialReLimitAmount);
                prpTreinstrialDto.setPremium(dblSpecialRePremium);
                prpTreinstrialDto.setFlag("00");

                //从自留部分扣除特约临分
                m_dblRetenShare = m_dblRetenShare - dblSpecialShareRate;
                // The whole special slice leaves the running figures before any receiver is
                // processed.
                m_dblRetenLimitAmount = m_dblRetenLimitAmount - dblSpecialReLimitAmount;
                m_dblRetenAmount = m_dblRetenAmount - dblSpecialReAmount;
                m_dblRetenPremium = m_dblRetenPremium - dblSpecialRePremium;

                // Receivers with FacFlag "1" and CurrencyFlag "0" are settled in the unit
                // currency.
                strCondition = " EnquiryNo = '" + enquiryNo
                        + "' And FacFlag = '1' And CurrencyFlag ='0' ";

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

                for (int i = 0; i < reinsReceiverList.size(); i++)
                {
                    feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();
                    // Each receiver's rate applies to the whole-unit bases, the same as in
                    // Facultative.
                    dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat
                            .format(dblBaseLimitAmount * reinsShareRate / 100));
                    dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseAmount
                            * reinsShareRate / 100));
                    dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(dblBasePremium
                            * reinsShareRate / 100));
                    dblCommissionReceiver = Double.parseDouble(idecimalFormat
                            .format(dblRePremiumReceiver * reinsCommRate / 100));
                    //分保额表：3临分
                    prpTreinsShareDto = new PrpTreinsShareDto();
                    prpTreinsShareDto.setProposalNo(proposalNo);
                    prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
                    prpTreinsShareDto.setSerialNo(serialNoShare++);
                    prpTreinsShareDto.setReinsMode("3" + treatyType);
                    prpTreinsShareDto.setTreatyNo(treatyNo);
                    prpTreinsShareDto.setRefNo(""); //分保单编号

                    //临分不进行险别分保
                    prpTreinsShareDto.setSectionNo("");

                    // Receiver identity, tax and other rates are copied from the enquiry receiver
                    // row.
                    prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
                    prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
                    prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
                    prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
                    prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
                    prpTreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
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
                    prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                    prpTreinsShareDto.setRemarks("");
                    prpTreinsShareDto.setFlag("00");

                    //累计佣金
                    dblSpecialCommission = dblSpecialCommission + dblCommissionReceiver;

                    if (logger.isDebugEnabled())
                    {
                        logger
                                .debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 折币 dblSpecialCommission = "
                                        + dblSpecialCommission);
                    }
                    SpecialShareList.add(prpTreinsShareDto);
                }
                //按原币分保的接受人，按风险单位各币别明细计算
                strCondition = " EnquiryNo = '" + enquiryNo
                        + "' And FacFlag = '1' And CurrencyFlag ='1' ";

                // Receivers with CurrencyFlag "1" get one row per currency line of the unit.
                ArrayList dangerTotList = new ArrayList();

                reinsReceiverList = new ArrayList();
                reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);

                dblCommissionReceiver = 0;
                dblReAmountReceiver = 0;
                dblRePremiumReceiver = 0;
                reinsShareRate = 0;
                reinsCommRate = 0;
                taxRate = 0;
                othRate = 0;
                // The currency lines are loaded only when such receivers exist.
                if (reinsReceiverList.size() > 0)
                {
                    strCondition = " ProposalNo = '" + proposalNo + "' AND dangerNo = "
                            + dangerNo;
                    dangerTotList = (ArrayList)dbPrpTdangerTot.findByConditions(strCondition);
                }

                for (int i = 0; i < reinsReceiverList.size(); i++)
                {
                    feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    if (logger.isDebugEnabled())
                    {
                        logger
                                .debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsCommRate = "
                                        + reinsCommRate);
                    }
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();

                    for (int j = 0; j < dangerTotList.size(); j++)
                    {
                        prpTdangerTotDto = (PrpTdangerTotDto)dangerTotList.get(j);
                        sCurrency = prpTdangerTotDto.getSCurrency();
                        sAmount = prpTdangerTotDto.getAmount();
                        // Each line uses the unit's total limit amount, the line's own amount, and
                        // the line premium reduced by the discount rate.
                        sLimitAmount = prpTdangerUnitDto.getLimitAmount();
                        sPremium = Double.parseDouble(idecimalFormat.format(prpTdangerTotDto
                                .getPremium()
                                * (100 - disFeeRate) / 100));

                        dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat
                                .format(sLimitAmount * reinsShareRate / 100));
                        dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(sAmount
                                * reinsShareRate / 100));
                        dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(sPremium
                                * reinsShareRate / 100));
                        dblCommissionReceiver = Double.parseDouble(idecimalFormat
                                .format(dblRePremiumReceiver * reinsCommRate / 100));
                        if (logger.isDebugEnabled())
                        {
                            logger
                                    .debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsShareRate = "
                                            + reinsShareRate);
                        }
                        if (logger.isDebugEnabled())
                        {
                            logger
                                    .debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 sPremium = "
                                            + sPremium);
                        }

                        //分保额表：3临分
                        prpTreinsShareDto = new PrpTreinsShareDto();
                        prpTreinsShareDto.setProposalNo(proposalNo);
                        prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
                        prpTreinsShareDto.setSerialNo(serialNoShare++);
                        prpTreinsShareDto.setReinsMode("3" + treatyType);
                        prpTreinsShareDto.setTreatyNo(treatyNo);
                        prpTreinsShareDto.setRefNo(""); //分保单编号

                        //临分不进行险别分保
                        prpTreinsShareDto.setSectionNo("");

                        prpTreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
                        prpTreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
                        prpTreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
                        prpTreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
                        prpTreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
                        prpTreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
                        prpTreinsShareDto.setShareRate(reinsShareRate);
                        // Rows in this loop are in the line's currency.
                        prpTreinsShareDto.setCurrency(sCurrency);
                        prpTreinsShareDto.setAmount(dblReAmountReceiver);
                        prpTreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
                        prpTreinsShareDto.setPremium(dblRePremiumReceiver);
                        prpTreinsShareDto.setCommRate(reinsCommRate);
                        prpTreinsShareDto.setCommission(dblCommissionReceiver);
                        prpTreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
                        prpTreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
                        prpTreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
                        prpTreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                        prpTreinsShareDto.setRemarks("");
                        prpTreinsShareDto.setFlag("00");
                        // The commission total stays in the unit currency, so a foreign-line
                        // commission is converted at the start-date rate before it is added.
                        if (sCurrency.equals(currency))
                        { //与风险单位币别相同
                            dblSpecialCommission = dblSpecialCommission + dblCommissionReceiver;
                            if (logger.isDebugEnabled())
                            {
                                logger
                                        .debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币1 dblSpecialCommission = "
                                                + dblSpecialCommission);
                            }
                        }
                        else
                        {
                            exchRate = BLPubRateAction
                                    .getExchangeRate(dbManager, sCurrency, currency,
                                            prpTmainDto.getStartDate());
                            dblCommissionReceiver = Double.parseDouble(idecimalFormat
                                    .format(dblCommissionReceiver * exchRate)); //外币转成风险单位币别
                            dblSpecialCommission = dblSpecialCommission + dblCommissionReceiver;
                            if (logger.isDebugEnabled())
                            {
                                logger
                                        .debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币2 dblSpecialCommission = "
                                                + dblSpecialCommission);
                            }

                        }

                        SpecialShareList.add(prpTreinsShareDto);
                    }
                }

                if (logger.isDebugEnabled())
                {
                    logger
                            .debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialCommission = "
                                    + dblSpecialCommission);
                }
                //写入中间表及分保明细
                prpTreinstrialDto.setCommission(dblSpecialCommission);
                // The trial row with the summed commission is written first, then all receiver
                // rows in one insertAll.
                dbPrpTreinstrial.insert(prpTreinstrialDto);
                dbPrpTreinsShare.insertAll(SpecialShareList);
                if (logger.isDebugEnabled())
                {
                    logger
                            .debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialShareRate = "
                                    + dblSpecialShareRate);
                }
                if (logger.isDebugEnabled())
                {
                    logger
                            .debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialReAmount = "
                                    + dblSpecialReAmount);
                }
                if (logger.isDebugEnabled())
                {
                    logger
                            .debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialRePremium = "
                                    + dblSpecialRePremium);
                }

                if (logger.isDebugEnabled())
                {
                    logger
                            .debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenShare = "
                                    + m_dblRetenShare);
                }

                if (logger.isDebugEnabled())
                {
                    logger
                            .debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenAmount = "
                                    + m_dblRetenAmount);
                }

                if (logger.isDebugEnabled())
                {
                    logger
                            .debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenPremium = "
                                    + m_dblRetenPremium);
                }

            } //end if
        } //end if
    } //end SpecialShare

    /**
     * Reruns the trial cession for one given danger unit. It loads the main record, checks and
     * adjusts danger-item differences for the whole proposal, and for certificate type "T" seeds
     * the running fields from this unit. It then deletes the unit's old rows and runs getPriority
     * followed by appendRetention.
     */
    public void simulateRepolicyByDangerNo(String certiNo, String certiType,
            PrpTdangerUnitDto prpTdangerUnitDto, DBManager dbManager) throws Exception
    {
        int count = 0;
        double disFee = 0;

        double dblBaseAmount = 0;
        double dblBaseLimitAmount = 0;
        double dblBasePremium = 0;
        double dblBaseShare = 100;

        //总自留额
        double dblRetValue = 0;

        double dblDangerRetValue = 0;

        int dangerNo = 0;

        PrpTmainDto prpTmainDto = new PrpTmainDto();

        BLPrpallAction blPrpallAction = new BLPrpallAction();

        Collection dangerList = null;

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

        Collection prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        // The main record supplies the start date, company, flags and risk code used by every
        // handler.
        prpTmainDto = blPrpallAction.getPrpTmain(certiNo, certiType, dbManager);
        //校验风险单位标的项目与投保单标的项目的差异
        Collection messageList = getTDangerItemDifference(certiNo,prpTmainDto.getRiskCode(), dbManager);
        // The difference check runs before the certificate type test, so adjustments are applied
        // for any certificate type.
        String errorMessage = "";
        PrpTdangerItemDto prpTdangerItemErrorDto = null;
        if (messageList.size() > 0) {
			//保费差额大于2或占比差额大于1时报错，否则将差额调整到最后一个风险单位；配置中列出的险种不校验
        	BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
    		// The switch rule lists risk codes that are exempt from the check. With no rule row,
    		// or when the rule text does not contain the risk code, every difference row is
    		// checked. The test is a plain substring match on the rule text.
    		UtiPlatConfigRuleDto utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("undwrt", "DANGERITEMCHECK_SWITCH", 1);
			if(null==utiPlatConfigRuleDto||utiPlatConfigRuleDto.getRule().indexOf(prpTmainDto.getRiskCode())<=-1){
				Iterator iteratorMessage = messageList.iterator();
				while (iteratorMessage.hasNext()) {
					prpTdangerItemErrorDto = (PrpTdangerItemDto) iteratorMessage.next();
					// A premium gap above 2 in either direction stops the run, for example -2.5
					// throws while 1.8 is adjusted. The share gap has its own bound of 1.
					if (Math.abs(prpTdangerItemErrorDto.getPremium()) > 2) {
						throw new Exception("险别 " + prpTdangerItemErrorDto.getKindName()
								+ "的标的项目" + prpTdangerItemErrorDto.getItemDetailName()
								+ "的危险单位和投保单原标的项目保费误差过大，无法调差！");
					}
					if (Math.abs(prpTdangerItemErrorDto.getDangerKindShare()) > 1) {
						throw new Exception("险别 " + prpTdangerItemErrorDto.getKindName()
								+ " 标的项目 " + prpTdangerItemErrorDto.getItemDetailName()
								+ " 危险单位险别总占比不等于100且误差比较大，无法调差！");
					}
					// Differences that pass both bounds are pushed onto the item row with the
					// highest danger number. Rows adjusted before a later row throws are not
					// reversed here.
					adjustTDangerItemDifference(prpTdangerItemErrorDto, dbManager);
				}
			}
		}

        // Only certificate type "T" goes on to the cession; other types stop after the difference
        // check.
        if (certiType.equals("T"))
        {

            serialNoShare = 0;
            serialNotrial = 0;

            // The retention value and danger number are read here, but the handlers read the
            // unit's retention themselves.
            dblDangerRetValue = prpTdangerUnitDto.getRetentionValue();
            dangerNo = prpTdangerUnitDto.getDangerNo();

            dblBaseShare = 100;
            dblBaseAmount = prpTdangerUnitDto.getAmount();
            dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
            // The base premium is taken net of disFee, matching what every handler uses as its
            // premium base.
            dblBasePremium = prpTdangerUnitDto.getPremium();

            disFee = prpTdangerUnitDto.getDisFee();

            //底层保费减去手续费
            dblBasePremium = dblBasePremium - disFee;

            //风险单位上的自留额
            m_dblRetenLimitAmount = dblBaseLimitAmount;
            // The running figures start equal to the whole unit, with a share of 100, so the first
            // treaty sees the full unit.
            m_dblRetenAmount = dblBaseAmount;
            m_dblRetenPremium = dblBasePremium;
            m_dblRetenShare = 100;

            //总自留额
            m_dblTreatyRetenShare = 0;
            // The treaty-retention copies start at zero for each unit.
            m_dblTreatyRetenLimitAmount = 0;
            m_dblTreatyRetenAmount = 0;
            m_dblTreatyRetenPremium = 0;

            // Serial numbers restart at 1 for the unit. This is consistent only because the unit's
            // old rows are deleted next.
            serialNoShare = 1;
            serialNotrial = 1;

            //重算前先删除原有数据
            deleteReinsTrialInfo(certiNo, dangerNo, dbManager);

            // getPriority must come first, because appendRetention books only what the treaty
            // handlers leave in the running fields.
            getPriority(prpTmainDto, prpTdangerUnitDto, dbManager);

            appendRetention(prpTmainDto, prpTdangerUnitDto, dbManager);
        }
    }

    /**
     * Reruns the trial cession for every danger unit of the proposal. It runs the same difference
     * check as the single-unit variant, then, for certificate type "T", seeds, clears and
     * recomputes each unit in list order.
     */
    public void simulateRepolicyByDangerNo(String certiNo, String certiType, DBManager dbManager)
            throws Exception
    {
        int count = 0;
        double disFee = 0;

        double dblBaseAmount = 0;
        double dblBaseLimitAmount = 0;
        double dblBasePremium = 0;
        double dblBaseShare = 100;

        //总自留额
        double dblRetValue = 0;

        double dblDangerRetValue = 0;

        int dangerNo = 0;

        PrpTdangerUnitDto prpTdangerUnitDto = new PrpTdangerUnitDto();
        PrpTmainDto prpTmainDto = new PrpTmainDto();

        BLPrpallAction blPrpallAction = new BLPrpallAction();
        ArrayList dangerArrayList = new ArrayList();

        Collection dangerList = null;

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

        Collection prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        // The main record is loaded once and shared by all units.
        prpTmainDto = blPrpallAction.getPrpTmain(certiNo, certiType, dbManager);

        //校验风险单位标的项目与投保单标的项目的差异
        Collection messageList = getTDangerItemDifference(certiNo,prpTmainDto.getRiskCode(), dbManager);
        String errorMessage = "";
        PrpTdangerItemDto prpTdangerItemErrorDto = null;
        // The same difference check and adjustment as the single-unit variant, applied once for
        // the proposal before any unit is processed.
        if (messageList.size() > 0) {
			//保费差额大于2或占比差额大于1时报错，否则将差额调整到最后一个风险单位；配置中列出的险种不校验
        	BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
    		UtiPlatConfigRuleDto utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("undwrt", "DANGERITEMCHECK_SWITCH", 1);
			if(null==utiPlatConfigRuleDto||utiPlatConfigRuleDto.getRule().indexOf(prpTmainDto.getRiskCode())<=-1){
				Iterator iteratorMessage = messageList.iterator();
				while (iteratorMessage.hasNext()) {
					prpTdangerItemErrorDto = (PrpTdangerItemDto) iteratorMessage.next();
					if (Math.abs(prpTdangerItemErrorDto.getPremium()) > 2) {
						throw new Exception("险别 " + prpTdangerItemErrorDto.getKindName()
								+ "的标的项目" + prpTdangerItemErrorDto.getItemDetailName()
								+ "的危险单位和投保单原标的项目保费误差过大，无法调差！");
					}
					if (Math.abs(prpTdangerItemErrorDto.getDangerKindShare()) > 1) {
						throw new Exception("险别 " + prpTdangerItemErrorDto.getKindName()
								+ " 标的项目 " + prpTdangerItemErrorDto.getItemDetailName()
								+ " 危险单位险别总占比不等于100且误差比较大，无法调差！");
					}
					adjustTDangerItemDifference(prpTdangerItemErrorDto, dbManager);
				}
			}
		}

        if (certiType.equals("T"))
        {

            // The unit list comes from the proposal's danger detail, and units are processed in
            // the order it returns.
            dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType, dbManager);
            //保单的风险单位明细
            dangerArrayList = new ArrayList(dangerList);

            count = dangerArrayList.size();

            for (int index = 0; index < count; index++)
            {
                // Each unit starts with fresh running figures and serial numbers; the
                // surplus-layer fields are not part of this reset.
                serialNoShare = 0;
                serialNotrial = 0;

                prpTdangerUnitDto = (PrpTdangerUnitDto)dangerArrayList.get(index);
                dblDangerRetValue = prpTdangerUnitDto.getRetentionValue();
                dangerNo = prpTdangerUnitDto.getDangerNo();

                dblBaseShare = 100;
                dblBaseAmount = prpTdangerUnitDto.getAmount();
                dblBaseLimitAmount = prpTdangerUnitDto.getLimitAmount();
                dblBasePremium = prpTdangerUnitDto.getPremium();

                disFee = prpTdangerUnitDto.getDisFee();

                //底层保费减去手续费
                dblBasePremium = dblBasePremium - disFee;

                //风险单位上的自留额
                m_dblRetenLimitAmount = dblBaseLimitAmount;
                // The running figures start equal to this unit's limit, amount and net premium,
                // with a share of 100.
                m_dblRetenAmount = dblBaseAmount;
                m_dblRetenPremium = dblBasePremium;
                m_dblRetenShare = 100;

                //总自留额
                m_dblTreatyRetenShare = 0;
                m_dblTreatyRetenLimitAmount = 0;
                m_dblTreatyRetenAmount = 0;
                m_dblTreatyRetenPremium = 0;

                // Serial numbers restart at 1 for every unit. Rows are keyed by proposal and
                // danger number, so numbers can repeat across units.
                serialNoShare = 1;
                serialNotrial = 1;

                //重算前先删除原有数据
                deleteReinsTrialInfo(certiNo, dangerNo, dbManager);

                // For each unit the treaty handlers run before appendRetention, which books the
                // remainder.
                getPriority(prpTmainDto, prpTdangerUnitDto, dbManager);

                appendRetention(prpTmainDto, prpTdangerUnitDto, dbManager);
            } //end for
        } //end if
    } //完成simulateRepolicy

    //成数加溢额混合分保
    public void CommixShare(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
            String treatyNo, String treatyType, DBManager dbManager) throws Exception
    {
        // Combined quota and surplus cession. The surplus part is retention times lines, scaled by
        // shareholder, coinsurance and inward rates and capped by the section limit and by the
        // excess over retention. A quota of the retention value is added to it, and that quota is
        // taken out of the retained slice. Amounts and shares here are based on the unit amount,
        // not the limit amount.
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

        BLPubRateAction blpubrate = new BLPubRateAction();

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

        //自留额，百分比
        double dblOverRetenAmount = 0;

        double dblOverRetenPremium = 0;

        double dblOverRetenShareRate = 0;

        ArrayList result = new ArrayList();
        String proposalNo = "";
        String strUwYear = "";
        String treatyCurrency = "";
        double exchRate = 0;

        double dblQuotaReAmount = 0;
        double dblQuotaRePremium = 0;
        double dblQuotaShareRate = 0;

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();

        Collection prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        // The underwriting year computed here is not used by the steps below.
        strUwYear = (prpTmainDto.getStartDate().toString()).substring(0, 4);
        currency = prpTdangerUnitDto.getCurrency();

        if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0)
        {
            iterator = prpTdangerCoinsDtoList.iterator();
            while (iterator.hasNext())
            {
                prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
                if ( !prpTdangerCoinsDto.getCoinsType().equals("1")
                		&&( !prpTdangerCoinsDto.getCoinsType().equals("2")))
                {
                    continue;
                }

                dblBaseAmount = dblBaseAmount + prpTdangerCoinsDto.getCoinsAmount();
                dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium()
                        - prpTdangerCoinsDto.getMiddleCostFee();
            } //end while
        } //end if
        else
        {
            // When no coinsurance list is present, the bases are the unit amount and its premium
            // less disFee.
            dblBaseAmount = prpTdangerUnitDto.getAmount();
            dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
        } //end else

        // The unit's retention value is converted from its own currency to the unit currency at
        // the start-date rate.
        retCurrency = prpTdangerUnitDto.getRetCurrency();
        retentionValue = prpTdangerUnitDto.getRetentionValue();

        proposalNo = prpTmainDto.getProposalNo();

        if ( !retCurrency.equals(currency))
        {
            exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency,
                    prpTmainDto.getStartDate());
            retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));
        } //转化为风险单位币别

        // With no positive retention there is nothing to split, and the running figures are left
        // for later treaties.
        if (retentionValue <= 0)
        {
            //不存在自留额
            return;
        } //end if
        //处理自留额
        if (m_dblRetenAmount <= retentionValue)
        {
            // When the running amount fits within retention, everything moves to the surplus-layer
            // retained slice and the running figures are zeroed. Unlike OverShare, the limit
            // fields are not moved.
            m_dblOverRetenAmount = m_dblRetenAmount;
            m_dblOverRetenPremium = m_dblRetenPremium;
            m_dblOverRetenShare = m_dblRetenShare;

            m_dblRetenAmount = 0;
            m_dblRetenPremium = 0;
            m_dblRetenShare = 0;
            return;
        }

        // The treaty record supplies the commission rate, the scaling rates and the reference
        // number.
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

        riskCode = prpTdangerUnitDto.getRiskCode();
        itemKind = prpTdangerUnitDto.getItemKind();

        dblOverCommRate = fhTreatyDto.getCommRate();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        ArrayList sectionList = new ArrayList();

        // The section comes from the first FhRisk row for this treaty and risk code; no row means
        // no cession.
        strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '" + riskCode + "'";

        sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);

        if (sectionList.size() > 0)
        {
            fhRiskDto = (FhRiskDto)sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            // A first flag character of "0" excludes the unit.
            exItemFlag = prpTdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0)
            {
                exItemFlag = exItemFlag.substring(0, 1);
            } //end if

            //排除状态成立
            if (exItemFlag.equals("0"))
            {
                return;
            } //end if

            //取得分保比例、保额、保费
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

            // The section limit, the number of lines and the quota rate all come from the same
            // section row.
            treatyCurrency = fhSectionDto.getCurrency();

            limitValue = fhSectionDto.getLimitValue();
            lines = fhSectionDto.getLines();

            dblQuotaShareRate = fhSectionDto.getReinsureRate(); //成数部分分保百分比

            // Only the limit is converted to the unit currency; lines and rate are unitless.
            if ( !treatyCurrency.equals(currency))
            {
                exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency,
                        prpTmainDto.getStartDate());
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
            } //限额转化为风险单位币别

            //处理自留额

            if (m_dblRetenAmount <= retentionValue)
            {
                return;
            }

            {

                // The flags on the main record choose how the surplus figures are scaled below.
                String coinsFlag = "";
                String shareHolderFlag = "";
                String businessFlag = "";

                coinsFlag = prpTmainDto.getCoinsFlag();
                shareHolderFlag = prpTmainDto.getShareHolderFlag();
                businessFlag = prpTmainDto.getBusinessFlag();

                partLimitRate = fhTreatyDto.getPartLimitRate();
                coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
                inLimitRate = fhTreatyDto.getInLimitRate();
                // A ceded-record row can raise the inward limit rate to its offered line when that
                // is higher.
                PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
                DBPrpTreinsCeded dbprpTreinsCeded = new DBPrpTreinsCeded(dbManager);
                prpTreinsCededDto = dbprpTreinsCeded.findByPrimaryKey(prpTmainDto
                        .getProposalNo());
                if (prpTreinsCededDto != null)
                {
                    double outShareRate = prpTreinsCededDto.getOfferedLine();
                    if (outShareRate > inLimitRate)
                    {
                        inLimitRate = outShareRate;
                    }
                }

                //溢额分保额 = 自留额 * 线数
                dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue
                        * lines));

                // For shareholder business, both the surplus and the limit are scaled by the part
                // limit rate, and for coins flag "2" also by the coinsurance limit rate. Other
                // business with coins flag "1" or "2" is scaled by the coinsurance limit rate
                // alone. For example, a surplus of 4,000,000 at a part rate of 50 gives 2,000,000.
                if (shareHolderFlag.equals("1"))
                {
                    dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount
                            * partLimitRate / 100));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue
                            * partLimitRate / 100));
                    if (coinsFlag.equals("2"))
                    {
                        dblOverReAmount = Double.parseDouble(idecimalFormat
                                .format((dblOverReAmount * coinsLimitRate) / 100));
                        limitValue = Double.parseDouble(idecimalFormat
                                .format((limitValue * coinsLimitRate) / 100));
                    }
                }
                else
                {
                    if (coinsFlag.equals("2") || coinsFlag.equals("1"))
                    {
                        dblOverReAmount = Double.parseDouble(idecimalFormat
                                .format((dblOverReAmount * coinsLimitRate) / 100));
                        limitValue = Double.parseDouble(idecimalFormat
                                .format((limitValue * coinsLimitRate) / 100));
                    }
                } //end else

                // Business flag "1" further scales both figures by the inward rate.
                if (prpTmainDto.getBusinessFlag().equals("1"))
                {
                    dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount
                            * inLimitRate / 100));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue
                            * inLimitRate / 100));

                }

                // The surplus is capped first by the scaled section limit, then by the running
                // amount above retention.
                if (dblOverReAmount > limitValue)
                {
                    dblOverReAmount = limitValue;
                }

                if (dblOverReAmount > m_dblRetenAmount - retentionValue)
                {
                    dblOverReAmount = m_dblRetenAmount - retentionValue;
                }

                // The quota part is the section rate applied to the retention value and added to
                // the surplus. Example: retention 1,000,000 at rate 20 adds 200,000 to a surplus
                // of 2,000,000, giving 2,200,000. Against an amount of 10,000,000 that is a share
                // of 22.
                dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(retentionValue
                        * dblQuotaShareRate / 100));
                dblOverReAmount = dblOverReAmount + dblQuotaReAmount;
                dblOverShareRate = Double.parseDouble(idecimalFormatSix
                        .format(dblOverReAmount / dblBaseAmount * 100));

                // The premium follows the combined share, so 22 percent of a net premium of 50,000
                // gives 11,000.00.
                dblOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium
                        * dblOverShareRate / 100));

                dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium
                        * dblOverCommRate / 100));

                // The retained slice loses the quota part. In the example the retention drops to
                // 800,000, a share of 8.
                retentionValue = retentionValue - dblQuotaReAmount;
                dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix
                        .format(retentionValue / dblBaseAmount * 100));
                //处理过渡层自留额

                dblOverRetenAmount = retentionValue;

                // The retained premium follows the retained share, so 8 percent of 50,000 gives
                // 4,000.00.
                dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium
                        * dblOverRetenShareRate / 100)); //处理过渡层自留额end

                // The treaty-retention copies get the retained slice; the surplus-layer fields are
                // not updated on this path.
                m_dblTreatyRetenAmount = retentionValue;
                m_dblTreatyRetenPremium = dblOverRetenPremium;
                m_dblTreatyRetenShare = dblOverRetenShareRate;

                //分保额
                prpTreinsShareDto = new PrpTreinsShareDto();
                // The combined cession is written as a single row with the "2" prefix and no limit
                // amount.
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

                //分保额中间表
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

                // The trial row is inserted before the share row.
                dbPrpTreinstrial.insert(prpTreinstrialDto);

                dbPrpTreinsShare.insert(prpTreinsShareDto);

                // The running figures lose both the ceded and the retained slices. In the example
                // an amount of 3,000,000 - 2,200,000 - 800,000 = 0.
                m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount;
                m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium;
                m_dblRetenShare = m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate;

            }

        } //end if
    } //完成CommixShare

    /**
    * 查询风险单位标的项目与投保单标的项目的保费及占比差异
    * @param proposalno String
    * @param riskCode String
    * @param dbManager DBManager
    * @throws Exception
    * @return Collection
    */
    public Collection getTDangerItemDifference(String proposalno, String riskCode,DBManager dbManager) throws Exception {
        // The proposal number is escaped once and used in both quoted filters.
        String proposalnoValue = escapeQuotes(proposalno);
    	// Danger-item sums are negated and unioned with item-kind sums that carry a fixed share of
    	// 100. The result is grouped by kind and item, and only groups with a nonzero difference
    	// are kept. Example: an item kind premium of 1,000 against danger items summing to 998.5
    	// gives 1.5, and danger shares of 60 and 39 give 100 - 99 = 1. A positive result means the
    	// danger items fall short of the item kind. The (+) marks are Oracle outer joins, so item
    	// kinds without an address still count.
    	String checkSql = " select kk.kindcode, kk.kindname, kk.itemcode, kk.itemdetailname, kk.sumpremium, kk.dangerkindshare " +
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
                "          where m.proposalno = '" + proposalnoValue + "'" +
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
                "          where t.proposalno = '" + proposalnoValue + "'" +
                "          and t.addressno = s.addressno(+) "+
                "          and t.proposalno = s.proposalno(+) "+
                "          group by t.kindcode, t.kindname,t.itemcode,t.itemdetailname, s.addressname) k" +
                "  group by k.kindcode, k.kindname,k.itemcode,k.itemdetailname) kk" +
                " where  kk.sumpremium != 0 or kk.dangerkindshare != 0";

        // For these two risk codes the item code is matched through the item kind's ration type
        // and no address table is joined.
        if("2714".equals(riskCode) || "3221".equals(riskCode)){
 		checkSql = " select kk.kindcode, kk.kindname, kk.itemcode, kk.itemdetailname, kk.sumpremium, kk.dangerkindshare " +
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
 				"          where m.proposalno = '" + proposalnoValue + "'" +
 				"          group by m.kindcode, m.kindname, m.itemcode,m.itemdetailname" +
 				"         union all" +
 				"         select t.kindcode," +
 				"                t.kindname," +
 				"                t.rationtype as itemcode," +
 				"                t.itemdetailname," +
 				"                sum(t.premium) as sumpremium," +
 				"                100 as dangerkindshare" +
 				"           from prptitemkind t" +
 				"          where t.proposalno = '" + proposalnoValue + "'" +
 				"          group by t.kindcode, t.kindname,t.rationtype,t.itemdetailname) k" +
 				"  group by k.kindcode, k.kindname,k.itemcode,k.itemdetailname) kk" +
 				" where  kk.sumpremium != 0 or kk.dangerkindshare != 0";
    }
        ResultSet resultSet = dbManager.executeQuery(checkSql);
        Collection arrayList = new ArrayList();
        PrpTdangerItemDto prpTdangerItemErrorDto = null;
        // Each nonzero group becomes one DTO holding the kind, the item and both differences. An
        // empty collection means the danger items match the proposal.
        while (resultSet.next()) {
            prpTdangerItemErrorDto = new PrpTdangerItemDto();
            // Only the proposal number, kind, item, names and the two differences are filled in.
            prpTdangerItemErrorDto.setProposalNo(proposalno);
            prpTdangerItemErrorDto.setKindCode(dbManager.getString(resultSet, 1));
            prpTdangerItemErrorDto.setKindName(dbManager.getString(resultSet, 2));
            prpTdangerItemErrorDto.setItemCode(dbManager.getString(resultSet, 3));
            prpTdangerItemErrorDto.setItemDetailName(dbManager.getString(resultSet, 4));
            prpTdangerItemErrorDto.setPremium(dbManager.getDouble(resultSet, 5));
            prpTdangerItemErrorDto.setDangerKindShare(dbManager.getDouble(resultSet, 6));
            arrayList.add(prpTdangerItemErrorDto);
        }

        return arrayList;
    }

    /**
    * 风险单位标的项目与投保单标的项目差异值调差
    * @param prpTdangerItemErrorDto PrpTdangerItemDto
    * @param dbManager DBManager
    * @throws Exception
    */
    public void adjustTDangerItemDifference(PrpTdangerItemDto prpTdangerItemErrorDto,DBManager dbManager) throws Exception {
        // The proposal number is escaped once for both updates. The difference is added to the
        // danger-item row with the highest danger number for that serial number, and the same
        // premium difference is added to that danger unit, so the last unit absorbs the gap.
        String proposalNoValue = escapeQuotes(prpTdangerItemErrorDto.getProposalNo());
        //更新最后一个风险单位标的项目的保费及占比
        String adjustItemSql = " update prptdangeritem m set m.premium  = m.premium + " + prpTdangerItemErrorDto.getPremium() + "," +
                " m.dangerkindshare = m.dangerkindshare + " + prpTdangerItemErrorDto.getDangerKindShare() +
                " where m.proposalno = '" + proposalNoValue + "'" +
                "  and m.serialno= " + prpTdangerItemErrorDto.getSerialNo() +
                " and m.dangerno in" +
                " (select max(m.dangerno)" +
                "   from prptdangeritem m" +
                "  where m.proposalno = '" + proposalNoValue + "'" +
                "  and m.serialno= " + prpTdangerItemErrorDto.getSerialNo() +
                ")";
        // executeUpdate returns the number of rows changed. Zero means no item row matched the
        // proposal and serial number, and the adjustment is reported as a failure.
        int adjustItemSize = dbManager.executeUpdate(adjustItemSql);
        if(adjustItemSize<=0){
        	 throw new Exception("危险单位标的数据调差出险错误！");
        }
        //更新对应风险单位的保费
        String adjustUnitSql = " update prptdangerunit t set t.premium = t.premium + " +prpTdangerItemErrorDto.getPremium() +
                " where t.proposalno = '" + proposalNoValue + "'" +
                "  and t.dangerno in" +
                "      (select max(m.dangerno)" +
                "         from prptdangeritem m" +
                "        where m.proposalno = '" + proposalNoValue + "'" +
                "  and m.serialno= " + prpTdangerItemErrorDto.getSerialNo() +
                ")";
        // The unit premium is raised by the same premium difference so it stays equal to the sum
        // of its items. The share difference is not applied to the unit.
        int adjustUnitSize = dbManager.executeUpdate(adjustUnitSql);
        if(adjustUnitSize<=0){
       	 throw new Exception("危险单位数据调差出险错误！");
       }
    }

}
