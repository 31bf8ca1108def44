/*
 * Splits one danger unit of a policy into reinsurance cessions and writes the result as paired
 * rows in the trial-unit and share-unit tables. A simulateRepolicyByDangerNo overload seeds the
 * instance's running balances from the unit's limit amount, amount and net premium. It then
 * deletes the unit's earlier rows, calls getPriority and finally calls appendRetention.
 * getPriority walks the valid treaties in priority order and dispatches on treaty type to
 * OverShare, QuotaShare, AgreementShare, treatyRetention, Facultative or SpecialShare. Each of
 * these carves out its part and lowers the shared m_ balances that later steps read. Because all
 * of this state lives in instance fields, the call order matters and one instance should not be
 * shared between concurrent runs.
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
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 计算分保信息
 */
public class BLReinsDutyCTrialUnitMuchAction {
    private static final Log logger = LogFactory.getLog(BLReinsDutyCTrialUnitMuchAction.class);

    /**
     * Amounts are rounded to two decimals by formatting with this pattern and parsing the text
     * back with Double.parseDouble. DecimalFormat rounds half-even by default, so 0.125 becomes
     * "0.12" rather than "0.13".
     */
    DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    /**
     * Share rates are percentages (100 means the whole unit) and are rounded to six decimals the
     * same way, for example 7.5 stays 7.500000 and 1/3 of 100 becomes 33.333333.
     */
    DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
    /**
     * The m_dblReten group is the retained part before surplus cession. simulateRepolicyByDangerNo
     * seeds it with the unit's full base and a share of 100. AgreementShare lowers it, OverShare
     * zeroes it when it is at or below the retention value, and QuotaShare compares its limit with
     * the treaty limit. appendRetention finally overwrites it from the Much balances.
     */
    double m_dblRetenAmount = 0.00;
    double m_dblRetenLimitAmount = 0.00;
    double m_dblRetenPremium = 0.00;
    double m_dblRetenShare = 100.00;
    /**
     * Holds a snapshot of the m_dblReten group, written by AgreementShare after it cedes. It is
     * reset to zero at the start of each simulateRepolicyByDangerNo run.
     */
    double m_dblTreatyRetenAmount = 0.00;
    double m_dblTreatyRetenLimitAmount = 0.00;
    double m_dblTreatyRetenPremium = 0.00;
    double m_dblTreatyRetenShare = 0.00;
    /**
     * Holds the retained part left after the surplus treaty, which is the retention value itself
     * or the whole remainder when that remainder did not exceed the retention. OverShare writes
     * these fields. QuotaShare reads them when its calculation base is not "0", and returns early
     * when the limit amount here is zero.
     */
    double m_dblOverRetenAmount = 0.00;
    double m_dblOverRetenLimitAmount = 0.00;
    double m_dblOverRetenPremium = 0.00;
    double m_dblOverRetenShare = 0.00;
    double m_dblAppendAmount = 0.00;
    double m_dblAppendPremium = 0.00;
    double m_dblAppendShare = 0.00;
    /**
     * Serial numbers for the share-unit and trial-unit rows. Every insert takes the current value
     * and then increments it. Both simulate overloads set them to 1 before calling getPriority, so
     * the first rows of a unit get serial 1 and the following ones count up.
     */
    int serialNoShare = 0;
    int serialNotrial = 0;
    /**
     * These flags make OverShare and QuotaShare seed their balances from the current retention
     * only on their first call in a run. Later calls keep subtracting from what the earlier calls
     * left. Only initDangerReInfo sets them back to true.
     */
    boolean firstEnterOverShare = true;
    boolean firstEnterQuotaShare = true;

    //立即更新赔款时使用的分保信息
    double m_dblMuchOverRetenLimitAmount = 0.00;
    /**
     * Together with the limit amount field above, this group holds the over-retention part still
     * to be placed. It starts at zero with a share of 100. OverShare copies m_dblOverReten into
     * it, and QuotaShare, on its non-"0" base, subtracts its cessions from it. treatyRetention
     * writes it out as a row. appendRetention picks treaty type 82 when its limit amount is
     * positive.
     */
    double m_dblMuchOverRetenAmount = 0.00;
    double m_dblMuchOverRetenPremium = 0.00;
    double m_dblMuchOverRetenShare = 100.00;
    /**
     * Retained balance that the treaty methods adjust one after another. OverShare resets it from
     * m_dblReten and then subtracts the surplus and the retained part. Facultative and
     * SpecialShare subtract their cessions, and AgreementShare overwrites it with m_dblReten.
     * appendRetention writes it as the final retention row unless the append account replaces it.
     */
    double m_dblMuchRetenLimitAmount = 0.00;
    double m_dblMuchRetenAmount = 0.00;
    double m_dblMuchRetenPremium = 0.00;
    double m_dblMuchRetenShare = 100.00;
    //本险种超额分包余量
    double m_dblAddOverReLimitAmount = 0;
    /**
     * Running totals of the first-layer surplus ceded by OverShare, each rounded to six decimals
     * before it is added. appendRetention reads only the share rate. When the rate is nonzero and
     * below 100, appendRetention takes the append-account balances as the final retention instead
     * of the Much balances.
     */
    double m_dblAddOverReAmount = 0.00;
    double m_dblAddOverRePremium = 0.00;
    double m_dblAddOverShareRate = 0.00;
    //本分保单位总计超额信息
    double m_dblMuchAllOverReLimitAmount = 0.00;
    /**
     * Holds the whole surplus above retention before the treaty's overShareRate is applied.
     * OverShare overwrites it on each call, and initDangerReInfo clears it.
     */
    double m_dblMuchAllOverReAmount = 0.00;
    double m_dblMuchAllOverRePremium = 0.00;
    double m_dblMuchAllOverShareRate = 0.00;

    //新增账户余量信息
    double m_dblAppendRetentionLimitAmount = 0.00;
    /**
     * Acts as a balance account that starts from the unit's full limit amount, amount, net premium
     * and a share of 100. Each treaty method subtracts what it cedes, with amounts rounded to two
     * decimals and shares to six. OverShare subtracts only its first layer. treatyRetention
     * subtracts the over-retention balance. appendRetention uses what is left as the retention
     * when a partial surplus share was ceded.
     */
    double m_dblAppendRetentionAmount = 0.00;
    double m_dblAppendRetentionPremium = 0.00;
    double m_dblAppendRetentionShare = 0.00;


    /**
     * 取生效的合约,这里的合约是只是指公司审核通过且审批生效的合约
     */
    public void getPriority(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
            throws Exception {
        //分保合约优先顺序的设置
        ArrayList result = new ArrayList();
        // For the policy's start date, fetches the priority rows of the valid treaties. For each
        // row it loads the treaty and calls the method for that treaty's type. Because every
        // called method reads and lowers the shared balances, the order of the priority rows
        // decides which treaty takes its part first.
        DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
        FhPriorityDto fhPriorityDto = null;
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        FhTreatyDto fhTreatyDto = null;
        // The underwriting year is the first four characters of the start date's text, so this
        // relies on that text beginning with a four-digit year.
        String strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
        // When ifTreatyValid reports no treaty for the start year, the current calendar year is
        // used so that a trial can still find priority rows.
        if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
            strUwYear = String.valueOf(DateTime.current().getYear()); //如果不存在起保年的合约，预算的时候算当年的
        }
        String treatyNo = "";
        String treatyType = "";
        result = (ArrayList) new BLReinsAction().getValidTreaty(prpCmainDto.getStartDate().toString(), strUwYear, dbManager);
        // No priority rows for the year ends the trial with an exception that names the year.
        // Nothing has been written yet at this point.
        if (result.size() < 1) {
            throw new Exception("请设置" + strUwYear + "的分保合约优先级顺序信息");
        }
        for (int i = 0; i < result.size(); i++) {
            fhPriorityDto = (FhPriorityDto) result.get(i);
            // Each priority row must have a matching treaty row. If one is missing, the exception
            // leaves in place any rows that earlier iterations of this loop already inserted for
            // the unit.
            fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto.getTreatyNo());
            if (fhTreatyDto == null) {
                throw new Exception("没有相应的合约信息，请先设置" + fhPriorityDto.getTreatyNo() + "相应的合约信息");
            }
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();
            boolean reinsCeded = true;//不屏蔽分保信息
            PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
            DBPrpCreinsCeded dbPrpCreinsCeded = new DBPrpCreinsCeded(dbManager);
            // The ceded record is looked up again on every iteration, keyed by policy number. A
            // missing record leaves the treaty's own type in force.
            prpCreinsCededDto = dbPrpCreinsCeded.findByPrimaryKey(prpCmainDto.getPolicyNo());
            if (prpCreinsCededDto != null) {
                String reinsCededType = prpCreinsCededDto.getReinsCededType();
                // A ceded type of "1" turns every treaty in the loop into type 81, so each
                // iteration then calls treatyRetention instead of the treaty's own method. When a
                // record is present, its type must not be null.
                if (reinsCededType.equals("1")) {
                    reinsCeded = false;//屏蔽残余分保
                }
                //先判断有没有屏蔽残余分保的标记，再判断是否需要进行残余分保
                if (reinsCeded) {
                    treatyType = fhTreatyDto.getTreatyType();
                } else {
                    treatyType = "81";
                }
            }
            // The type text must parse as an integer, or parseInt throws NumberFormatException.
            // Numeric types other than 21, 31, 61, 81, 91 and 92 reach the default case and cede
            // nothing.
            switch (Integer.parseInt(treatyType)) {
                case 21://溢额合约
                    OverShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager);
                    break;
                case 31://成数合约
                    QuotaShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager);
                    break;
                case 61://限额合约
                    AgreementShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager);
                    break;
                case 81://残余合约
                    treatyRetention(prpCmainDto, prpCdangerUnitDto, dbManager);
                    break;
                case 91://临分合约
                    Facultative(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager);
                    break;
                case 92://特约临分合约
                    SpecialShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 残余合约的处理
     *
     */
    public void treatyRetention(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
            throws Exception {

        // Writes the over-retention balance left by the surplus and quota steps as one trial row
        // and one share row. These rows go under the first valid type-81 treaty and use
        // reinsurance mode "1" plus the type.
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
        String strUwYear = "";
        String treatyNo = "";
        String treatyType = "";
        String currency = "";
        String proposalNo = "";
        ArrayList result = new ArrayList();
        //分保后自留部分
        double dblTreatyRetenLimitAmount = 0.00;
        double dblTreatyRetenAmount = 0.00;
        double dblTreatyRetenPremium = 0.00;
        double dblTreatyRetenShare = 0.00;


        // These values come from the m_dblMuchOver balances. When no OverShare call has run in
        // this run, the limit amount is still 0 and the share is still the initial 100.
        dblTreatyRetenLimitAmount = m_dblMuchOverRetenLimitAmount;
        dblTreatyRetenAmount = m_dblMuchOverRetenAmount;
        dblTreatyRetenPremium = m_dblMuchOverRetenPremium;
        dblTreatyRetenShare = m_dblMuchOverRetenShare;

        //保险金额为0的时候不做分保核算

        //更新账户余量信息
        m_dblAppendRetentionLimitAmount = m_dblAppendRetentionLimitAmount - Str.round(dblTreatyRetenLimitAmount, 2);
        m_dblAppendRetentionAmount = m_dblAppendRetentionAmount - Str.round(dblTreatyRetenAmount, 2);
        m_dblAppendRetentionPremium = m_dblAppendRetentionPremium - Str.round(dblTreatyRetenPremium, 2);
        m_dblAppendRetentionShare = m_dblAppendRetentionShare - Str.round(dblTreatyRetenShare, 6);
        // A zero over-retention limit amount means there is nothing left above retention to
        // record.
        if (dblTreatyRetenLimitAmount == 0) {
            return;
        }
        prpCreinstrialDto = new PrpCreinsTrialUnitDto();
        prpCreinsShareDto = new PrpCreinsShareUnitDto();
        strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
        currency = prpCdangerUnitDto.getCurrency();
        proposalNo = prpCmainDto.getProposalNo();
        //如果不存在起保年的合约，预算的时候算当年的
        if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
        String startDate = prpCmainDto.getStartDate().toString();
        //用起保日期来过滤合约
        strCondition = " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
        result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
        // Only the first matching treaty is used. If none matches, nothing is written, although
        // the append account was already reduced above.
        if (result.size() > 0) {
            fhTreatyDto = (FhTreatyDto) result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();
            //将分保的结果保存在试算表中
            prpCreinstrialDto.setProposalNo(proposalNo);
            prpCreinstrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
            prpCreinstrialDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
            prpCreinstrialDto.setCertiType("U");
            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinstrialDto.setSerialNo(serialNotrial++);
            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
            // Retention-type rows use mode "1" plus the treaty type, for example "181". Treaty
            // cessions elsewhere use "2" and facultative cessions use "3".
            prpCreinstrialDto.setReinsMode("1" + treatyType);
            prpCreinstrialDto.setTreatyNo(treatyNo);
            prpCreinstrialDto.setSectionNo("");
            prpCreinstrialDto.setShareRate(dblTreatyRetenShare);
            prpCreinstrialDto.setCurrency(currency);
            prpCreinstrialDto.setAmount(dblTreatyRetenAmount);
            prpCreinstrialDto.setLimitAmount(dblTreatyRetenLimitAmount);
            prpCreinstrialDto.setPremium(dblTreatyRetenPremium);
            prpCreinstrialDto.setCommission(0); //佣金
            prpCreinstrialDto.setFlag("00");
            //将分保的进一步的结果保存在结果表中
            prpCreinsShareDto.setProposalNo(proposalNo);
            prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
            prpCreinsShareDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
            prpCreinsShareDto.setCertiType("U");
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinsShareDto.setSerialNo(serialNoShare++);
            prpCreinsShareDto.setReinsMode("1" + treatyType);
            prpCreinsShareDto.setTreatyNo(treatyNo);
            // The share row takes the treaty's reference number. It has no section and no
            // reinsurer fields because the amount stays with the insurer's own retention treaty.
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
            // The trial row is inserted before the share row. The commission is zero because
            // retention earns none.
            dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
            dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
        }
    }

    /**
     * 当险种配置的合约中没有此合约类型的时候需要将此保单的险种的信息追加到自留额
     */
    public void appendRetention(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
            throws Exception {
        // Writes the final retained portion of the unit. If a surplus remainder exists, it goes
        // under a type-82 treaty. Otherwise it goes under a type-81 treaty, and any part above the
        // retention value is split off into a second row pair under a type-82 treaty. This method
        // must run after getPriority, because it reads the balances that the treaty methods leave.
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
        BLPubRateAction blPubRateAction = new BLPubRateAction();
        String strCondition = "";
        String strUwYear = "";
        String treatyNo = "";
        String treatyType = "";
        String currency = "";
        String proposalNo = "";
        String retCurrency = "";
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;
        double exchRate = 0.00;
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

        //将实际剩余的比例置为最终的分保比例  只有在超额分保比例不是最大的时候才处理
        if (m_dblAddOverShareRate != 0.00 && m_dblAddOverShareRate < 100.0) {
            m_dblMuchRetenLimitAmount = m_dblAppendRetentionLimitAmount;
            m_dblMuchRetenAmount = m_dblAppendRetentionAmount;
            m_dblMuchRetenPremium = m_dblAppendRetentionPremium;
            m_dblMuchRetenShare = m_dblAppendRetentionShare;
        }
        // The chosen balances are copied into m_dblReten and then rounded, with amounts to two
        // decimals and the share to six, before they are compared or stored.
        m_dblRetenLimitAmount = m_dblMuchRetenLimitAmount;
        m_dblRetenAmount = m_dblMuchRetenAmount;
        m_dblRetenPremium = m_dblMuchRetenPremium;
        m_dblRetenShare = m_dblMuchRetenShare;
        dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenLimitAmount));
        dblAppendAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount));
        dblAppendPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium));
        dblAppendShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare));

        dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
        dblBaseAmount = prpCdangerUnitDto.getAmount();
        // The base premium is the unit premium net of its DisFee. The same base is used by every
        // treaty method.
        dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
        //当保险金额和保险费都为0的时候不做分保核算
        if (dblAppendLimitAmount == 0 && dblAppendAmount == 0 && dblAppendPremium == 0 && dblAppendShare == 0) {
            return;
        }
        prpCreinstrialDto = new PrpCreinsTrialUnitDto();
        prpCreinsShareDto = new PrpCreinsShareUnitDto();
        strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
        currency = prpCdangerUnitDto.getCurrency();
        // The retention value is converted into the unit's currency when its currency differs. For
        // example, a retention of 1,000 at an exchange rate of 7 becomes 7,000.00. The currency
        // codes must be non-null for the equals call.
        dblRetentionValue = prpCdangerUnitDto.getRetentionValue();
        retCurrency = prpCdangerUnitDto.getRetCurrency();
        //如果溢额分保比例类型 是其他的币种的话 需把金额转换为本币
        if (!retCurrency.equals(currency)) {
            exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpCmainDto.getStartDate());
            dblRetentionValue = Double.parseDouble(idecimalFormat.format(dblRetentionValue * exchRate));
        }
        proposalNo = prpCmainDto.getProposalNo();
        String startDate = prpCmainDto.getStartDate().toString();
        //如果不存在起保年的合约，预算的时候算当年的
        if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
        //如果有超额进行风险单位分保
        if (m_dblMuchOverRetenLimitAmount > 0) {

            //用起保日期来过滤合约
            strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
        } else {
            //如果没有超额则按照普通无限额分保处理
            //用起保日期来过滤合约
            strCondition = "  TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
            //统计出实际的自留额是多少和超出来的部分是多少
            //并将超出来的部分和实际的自留额比例计算
            //如果实际的自留额小于超额分包的自留额 则不用计算啦
            if (dblAppendLimitAmount > dblRetentionValue) {
                // The part above the retention value is moved into the second set of figures, in
                // proportion to the base. Example: remaining limit 1,500, retention 1,000, base
                // limit 5,000, base amount 4,000, base premium 50. The excess limit is 500 and its
                // share is 10.000000. The excess amount is 400.00 and the excess premium is 5.00.
                // The first row then keeps a limit of 1,000, and its share and amounts are reduced
                // by the same figures.
                dblAppendLimitAmount2 = Double.parseDouble(idecimalFormat.format(dblAppendLimitAmount - dblRetentionValue));
                dblAppendShare2 = Double.parseDouble(idecimalFormatSix.format((dblAppendLimitAmount2 / dblBaseLimitAmount) * 100));
                dblAppendAmount2 = Double.parseDouble(idecimalFormat.format((dblBaseAmount * dblAppendShare2) / 100));
                dblAppendPremium2 = Double.parseDouble(idecimalFormat.format((dblBasePremium * dblAppendShare2) / 100));
                dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(dblAppendLimitAmount - dblAppendLimitAmount2));
                dblAppendAmount = Double.parseDouble(idecimalFormat.format(dblAppendAmount - dblAppendAmount2));
                dblAppendShare = Double.parseDouble(idecimalFormatSix.format(dblAppendShare - dblAppendShare2));
                dblAppendPremium = Double.parseDouble(idecimalFormat.format(dblAppendPremium - dblAppendPremium2));
            }
        }
        // Only the first matching treaty is used. If none matches, no row is written, and that
        // includes the split-off excess.
        result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
        if (result.size() > 0) {
            fhTreatyDto = (FhTreatyDto) result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();
            //将实际的分保结果保存在结果表中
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
            //将分保的进一步的结果保存在试算表中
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
            prpCreinstrialDto.setCommission(0); //佣金
            prpCreinstrialDto.setFlag("00");

            // The share row is inserted before the trial row here, which is the reverse of the
            // order in treatyRetention.
            dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
            dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
            // A positive excess is written as a second row pair, with fresh serials, under the
            // first valid type-82 treaty. The same DTO objects are filled again after the first
            // insert calls.
            if (dblAppendLimitAmount2 > 0) {
                //如果有剩余的计算出来的自留进行无限额的分保
                strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                        + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
                result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
                if (result.size() > 0) {
                    fhTreatyDto = (FhTreatyDto) result.get(0);
                    treatyNo = fhTreatyDto.getTreatyNo();
                    treatyType = fhTreatyDto.getTreatyType();
                } else {
                    // Without a type-82 treaty the method stops here. The first row pair, holding
                    // the reduced figures, stays written.
                    return;
                }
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
                //将分保的进一步的结果保存在试算表中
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
                prpCreinstrialDto.setCommission(0); //佣金
                prpCreinstrialDto.setFlag("00");
                dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
                dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
            }
        }
    }

    /**
     * Removes every share and trial row of one unit so that a re-run starts clean. Rows are
     * matched on unitCertiNo, which the trial methods fill with the policy number, and on the
     * danger number.
     */
    public void deleteReinsCTrialInfo(String policyno, int dangerNo, DBManager dbManager)
            throws Exception {
        // The policy number is escaped for the quoted SQL literal. The integer danger number is
        // appended as a number and is not quoted.
        String conditions = " unitCertiNo ='" + escapeSqlLiteral(policyno) + "' and dangerNo =" + dangerNo;
        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
        try {
            // Share rows are deleted before trial rows. Any failure is thrown again unchanged, so
            // the caller's transaction handling decides what happens to a partial delete.
            dbPrpCreinsShareUnit.deleteByConditions(conditions);
            dbPrpCreinsTrialUnit.deleteByConditions(conditions);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 将字符串中的单引号转义后用于SQL字符串常量
     */
    private static String escapeSqlLiteral(String value) {
        // Null stays null, and string concatenation then puts the text null inside the quotes of
        // the condition.
        if (value == null) {
            return null;
        }
        // Each single quote is doubled, which is the SQL way to write a quote inside a literal.
        // For example, a'b becomes a''b.
        return value.replace("'", "''");
    }

    /**
     * 限额合约的分保计算
     *
     */
    public void AgreementShare(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,
                               String treatyType, DBManager dbManager) throws Exception {
        // Handles a limit treaty as a fixed percentage. The section's reinsure rate is applied to
        // the unit's full base limit amount, amount and net premium. The cession is then
        // subtracted from the retained balance, which is also copied into the treaty and Much
        // balances and into the append account.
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
        double dblAgreeReAmount = 0.00;
        double dblAgreeReLimitAmount = 0.00;
        double dblAgreeRePremium = 0.00;
        double dblAgreeShareRate = 0.00;
        double dblAgreeCommRate = 0.00;
        double dblAgreeCommission = 0.00;
        String currency = "";
        double dblBaseAmount = 0.00;
        double dblBaseLimitAmount = 0.00;
        double dblBasePremium = 0.00;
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
        // Finds the treaty's risk row for the unit's risk code and uses the first row's section.
        // If the risk code is not covered by the treaty, nothing is ceded.
        strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo) + "' and RiskCode = '" + escapeSqlLiteral(riskCode) + "'";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            // Only the first character of the unit flag is tested. A "0" excludes the unit from
            // this treaty, while an empty flag stays empty and does not match "0".
            exItemFlag = prpCdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if (exItemFlag.equals("0")) {
                return;
            } else {
                //计算保费
                fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
                dblAgreeShareRate = fhSectionDto.getReinsureRate();
                // The cession is skipped when its rate exceeds the share still retained. For
                // example, a remaining share of 30 cannot carry a rate of 40.
                if (dblAgreeShareRate > m_dblRetenShare) {
                    return;
                }
                dblAgreeCommRate = fhTreatyDto.getCommRate();
                // Example: base amount 10,000 at a rate of 20 gives 2,000.00. A base premium of
                // 500 gives 100.00, and a commission rate of 25 then gives a commission of 25.00.
                dblAgreeReAmount = Double.parseDouble(idecimalFormat.format((dblBaseAmount * dblAgreeShareRate) / 100));
                dblAgreeReLimitAmount = Double.parseDouble(idecimalFormat.format((dblBaseLimitAmount * dblAgreeShareRate) / 100));
                dblAgreeRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * dblAgreeShareRate) / 100));
                dblAgreeCommission = Double.parseDouble(idecimalFormat.format((dblAgreeRePremium * dblAgreeCommRate) / 100));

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
                prpCreinstrialDto.setCommission(dblAgreeCommission); //佣金
                prpCreinstrialDto.setFlag("00");

                dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
                dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);

                // The cession lowers m_dblReten, and the result is copied into the treaty snapshot
                // and into the Much balances. This copy replaces whatever earlier steps had
                // subtracted from the Much balances alone.
                m_dblRetenAmount = m_dblRetenAmount - dblAgreeReAmount;
                m_dblRetenLimitAmount = m_dblRetenLimitAmount - dblAgreeReLimitAmount;
                m_dblRetenPremium = m_dblRetenPremium - dblAgreeRePremium;
                m_dblRetenShare = m_dblRetenShare - dblAgreeShareRate;

                m_dblTreatyRetenAmount = m_dblRetenAmount;
                m_dblTreatyRetenLimitAmount = m_dblRetenLimitAmount;
                m_dblTreatyRetenPremium = m_dblRetenPremium;
                m_dblTreatyRetenShare = m_dblRetenShare;

                //更新记录信息
                m_dblMuchRetenAmount = m_dblRetenAmount;
                m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount;
                m_dblMuchRetenPremium = m_dblRetenPremium;
                m_dblMuchRetenShare = m_dblRetenShare;

                //更新账户余量信息
                m_dblAppendRetentionLimitAmount = m_dblAppendRetentionLimitAmount - Str.round(dblAgreeReLimitAmount, 2);
                m_dblAppendRetentionAmount = m_dblAppendRetentionAmount - Str.round(dblAgreeReAmount, 2);
                m_dblAppendRetentionPremium = m_dblAppendRetentionPremium - Str.round(dblAgreeRePremium, 2);
                m_dblAppendRetentionShare = m_dblAppendRetentionShare - Str.round(dblAgreeShareRate, 6);

            }
        }
    }

    /**
     * 成数合约的分保计算
     *
     */
    public void QuotaShare(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,
                           String treatyType, DBManager dbManager) throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("QuotaShare(PrpCmainDto, PrpCdangerUnitDto, String, String, DBManager) - '=====QuotaShare==========");
        }
        // Handles a quota treaty. When the treaty's calculation base is "0", the share applies to
        // the retained limit, capped at the section limit. For any other base, it applies to the
        // over-retention left by the surplus step. The ceded share is then restated against the
        // unit's full base, and the result is written as one trial row and one share row.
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
        BLPubRateAction blPubRateAction = new BLPubRateAction();
        String strCondition = "";
        double dblQuotaReAmount = 0.00;
        double dblQuotaReLimitAmount = 0.00;
        double dblQuotaRePremium = 0.00;
        double dblQuotaShareRate = 0.00;
        double dblQuotaCommRate = 0.00;
        double dblQuotaCommission = 0.00;
        String riskCode = "";
        String currency = "";
        double dblBaseAmount = 0.00;
        double dblBaseLimitAmount = 0.00;
        double dblBasePremium = 0.00;
        double lowerLimitValue = 0.00;
        double limitValue = 0.00;
        int itemCount = 0;
        double exchRate = 0.00;
        String itemKind = "";
        String exItemFlag = "";
        String sectionNo = "";
        String treatyCurrency = "";
        String calculateBase = "";

        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;

        currency = prpCdangerUnitDto.getCurrency();
        dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
        dblBaseAmount = prpCdangerUnitDto.getAmount();
        dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        ArrayList sectionList = new ArrayList();
        // The lookup is the same as in the other treaty methods: the first risk row for this
        // treaty and risk code gives the section, and a unit flag starting with "0" ends the
        // method.
        strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo) + "' and RiskCode = '" + escapeSqlLiteral(riskCode) + "'";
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
            //计算保费
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            dblQuotaShareRate = fhSectionDto.getReinsureRate();
            dblQuotaCommRate = fhTreatyDto.getCommRate();
            calculateBase = fhTreatyDto.getCalculateBase();
            // The calculation base "0" means the real insured amount is used, as the existing
            // comment says. Every other value takes the limit-based branch below.
            if (calculateBase.equals("0")) //等于实际保险(赔偿)金额
            {
                treatyCurrency = fhSectionDto.getCurrency();
                lowerLimitValue = fhSectionDto.getLowerLimitValue();
                limitValue = fhSectionDto.getLimitValue();

                // The section's lower limit and upper limit are converted from the treaty currency
                // into the unit currency. Both are rounded to two decimals.
                if (!treatyCurrency.equals(currency)) {
                    exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency,
                            prpCmainDto.getStartDate());
                    lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                }

                //判断保险金额是否大于下限额
                if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {
                    return;
                }

                // Unless the policy's coinsurance flag is "0", the limit is scaled down by the
                // treaty's coinsurance limit rate. For example, a limit of 1,000,000 at a rate of
                // 60 becomes 600,000. A null flag also leads to scaling.
                double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
                String coinsFlag = prpCmainDto.getCoinsFlag();
                if (!"0".equals(coinsFlag)) {
                    limitValue = limitValue * coinsLimitRate / 100;//折算
                }
                // The cession is the rate applied to the smaller of the section limit and the
                // retained limit. Example: retained 2,000,000, limit 1,000,000, rate 30 gives
                // 300,000.00. Against a base limit of 4,000,000 that is a share of 7.500000.
                if (m_dblRetenLimitAmount > limitValue) {
                    dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format((limitValue * dblQuotaShareRate) / 100));
                    dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format((dblQuotaReLimitAmount / dblBaseLimitAmount) * 100));
                } else {
                    dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenLimitAmount * dblQuotaShareRate / 100));
                }

                //按实际分出的责任限额重算分保比例
                dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format((dblQuotaReLimitAmount / dblBaseLimitAmount) * 100));

                dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblQuotaShareRate / 100));
                dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblQuotaShareRate / 100));

                // Only the first quota call of a run seeds the Much balances from m_dblReten.
                // Later quota calls subtract from what is left. m_dblReten itself is not lowered
                // in this branch.
                if (firstEnterQuotaShare) {
                    m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount;
                    m_dblMuchRetenAmount = m_dblRetenAmount;
                    m_dblMuchRetenPremium = m_dblRetenPremium;
                    m_dblMuchRetenShare = m_dblRetenShare;
                    firstEnterQuotaShare = false;
                }
                m_dblMuchRetenLimitAmount = m_dblMuchRetenLimitAmount - dblQuotaReLimitAmount;
                m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblQuotaReAmount;
                m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblQuotaRePremium;
                m_dblMuchRetenShare = m_dblMuchRetenShare - dblQuotaShareRate;
            } else // 等于责任限额
            {
                // The limit-based branch depends on OverShare having set an over-retention limit
                // earlier in the priority order. Without one, this branch cedes nothing.
                if (m_dblOverRetenLimitAmount == 0) {
                    return;
                }
                // Example: an over-retention limit of 1,000,000 at a rate of 50 cedes 500,000.00.
                // Against a base limit of 5,000,000 that is a share of 10.000000.
                dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format((m_dblOverRetenLimitAmount * dblQuotaShareRate) / 100));
                dblQuotaReAmount = Double.parseDouble(idecimalFormat.format((m_dblOverRetenAmount * dblQuotaShareRate) / 100));
                dblQuotaRePremium = Double.parseDouble(idecimalFormat.format((m_dblOverRetenPremium * dblQuotaShareRate) / 100));

                //按实际分出的责任限额重算分保比例
                dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format((dblQuotaReLimitAmount / dblBaseLimitAmount) * 100));

                // The first quota call seeds the over-retention Much balances. Each call then
                // subtracts its cession, and treatyRetention writes what remains.
                if (firstEnterQuotaShare) {
                    m_dblMuchOverRetenLimitAmount = m_dblOverRetenLimitAmount;
                    m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
                    m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
                    m_dblMuchOverRetenShare = m_dblOverRetenShare;
                    firstEnterQuotaShare = false;
                }
                m_dblMuchOverRetenLimitAmount = m_dblMuchOverRetenLimitAmount - dblQuotaReLimitAmount;
                m_dblMuchOverRetenAmount = m_dblMuchOverRetenAmount - dblQuotaReAmount;
                m_dblMuchOverRetenPremium = m_dblMuchOverRetenPremium - dblQuotaRePremium;
                m_dblMuchOverRetenShare = m_dblMuchOverRetenShare - dblQuotaShareRate;

                m_dblRetenLimitAmount = m_dblRetenLimitAmount - 0;
                m_dblRetenAmount = m_dblRetenAmount - 0;
                m_dblRetenPremium = m_dblRetenPremium - 0;
                m_dblRetenShare = m_dblRetenShare - 0;
            }
            //更新账户余量信息
            m_dblAppendRetentionLimitAmount = m_dblAppendRetentionLimitAmount - Str.round(dblQuotaReLimitAmount, 2);
            m_dblAppendRetentionAmount = m_dblAppendRetentionAmount - Str.round(dblQuotaReAmount, 2);
            m_dblAppendRetentionPremium = m_dblAppendRetentionPremium - Str.round(dblQuotaRePremium, 2);
            m_dblAppendRetentionShare = m_dblAppendRetentionShare - Str.round(dblQuotaShareRate, 6);

            // The commission is the ceded premium times the treaty's commission rate. For example,
            // 10,000.00 at 20 gives 2,000.00.
            dblQuotaCommission = Double.parseDouble(idecimalFormat.format((dblQuotaRePremium * dblQuotaCommRate) / 100));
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
            prpCreinstrialDto.setCertiType("U");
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
            prpCreinstrialDto.setCommission(dblQuotaCommission); //佣金
            prpCreinstrialDto.setFlag("00");
            // The trial row is inserted before the share row. Both rows use mode "2" plus the
            // treaty type and carry the section number.
            dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
            dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
        }
    }

    /**
     * 超额合约的分保计算
     */

    public void OverShare(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,
                          String treatyType, DBManager dbManager) throws Exception {
        // Handles a surplus treaty. The unit's retention value stays with the insurer, and the
        // part above it is ceded up to retention times lines. Only the treaty's overShareRate
        // percent of that surplus is written under this treaty. The retained part becomes the
        // over-retention balance that QuotaShare and treatyRetention then use.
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
        double dblAllOverReLimitAmount = 0.00;
        double dblAllOverReAmount = 0.00;
        double dblAllOverRePremium = 0.00;
        double dblAllOverShareRate = 0.00;
        double dblAllOverCommission = 0.00;
        double dblOverReAmount = 0.00;
        double dblOverReLimitAmount = 0.00;
        double dblOverRePremium = 0.00;
        double dblOverShareRate = 0.00;
        double dblOverCommRate = 0.00;
        double dblOverCommission = 0.00;
        double retentionValue = 0.00;
        String retCurrency = "";
        String riskCode = "";
        String currency = "";
        double dblBaseAmount = 0.00;
        double dblBaseLimitAmount = 0.00;
        double dblBasePremium = 0.00;
        double limitValue = 0.00;
        double lines = 0.00;
        double coinsLimitRate = 0.00;//按份保费限额
        double partLimitRate = 0.00;//折算
        double inLimitRate = 0.00;
        int itemCount = 0;
        String itemKind = "";
        String exItemFlag = "";
        String sectionNo = "";
        double dblOverRetenAmount = 0.00;
        double dblOverRetenLimitAmount = 0.00;
        double dblOverRetenPremium = 0.00;
        double dblOverRetenShareRate = 0.00;

        double overShareRate = 0.00;
        // 分保后自留部分
        double treatyRetentionValue = 0.00;
        ArrayList result = new ArrayList();
        String policyno = "";
        String strUwYear = "";
        String treatyCurrency = "";
        double exchRate = 0.00;
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;

        strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
        currency = prpCdangerUnitDto.getCurrency();
        dblBaseAmount = prpCdangerUnitDto.getAmount();
        dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();

        dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
        retCurrency = prpCdangerUnitDto.getRetCurrency();
        retentionValue = prpCdangerUnitDto.getRetentionValue();
        policyno = prpCmainDto.getPolicyNo();

        //如果溢额分保比例类型 是其他的币种的话 需把金额转换为本币
        if (retentionValue == 0) {
            retCurrency = "CNY";
        }
        // The retention value is converted into the unit's currency. For example, 100,000 at a
        // rate of 7 becomes 700,000.00.
        if (!retCurrency.equals(currency)) {
            exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpCmainDto.getStartDate());
            retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));
        }
        // Without a positive retention value there is no line to measure surplus against. The
        // method returns before it changes any balance.
        if (retentionValue <= 0) {
            return;
        }

        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();

        // The treaty's commission rate applies to the ceded premium. overShareRate is the
        // percentage of the surplus that this treaty takes.
        dblOverCommRate = fhTreatyDto.getCommRate();
        //超额合约时的除去第一层合约外的其它合约的分保比例
        overShareRate = fhTreatyDto.getOverShareRate();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        ArrayList sectionList = new ArrayList();
        // The risk row and section are looked up as in the other treaty methods, and a unit flag
        // starting with "0" excludes the unit.
        strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo) + "' and RiskCode = '" + escapeSqlLiteral(riskCode) + "'";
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
            //计算保费
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            treatyCurrency = fhSectionDto.getCurrency();

            //按责任限额
            limitValue = fhSectionDto.getLimitValue();
            //按份数
            lines = fhSectionDto.getLines();

            if (!treatyCurrency.equals(currency)) {
                exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpCmainDto.getStartDate());
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));

            }

            // A retained limit at or below the retention value leaves no surplus. The whole
            // remainder becomes the over-retention, copied from m_dblReten on the first surplus
            // call only. The retained and Much balances are zeroed and no row is written. For
            // example, 800,000 remaining against a retention of 1,000,000 takes this path.
            if (m_dblRetenLimitAmount <= retentionValue) {
                // 临近自留额分保的处理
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
            String coinsFlag = "";
            String shareHolderFlag = "";
            String businessFlag = "";
            coinsFlag = prpCmainDto.getCoinsFlag();
            shareHolderFlag = prpCmainDto.getShareHolderFlag();
            businessFlag = prpCmainDto.getBusinessFlag();
            // These treaty rates scale the section limit: partLimitRate for policies whose
            // shareholder flag is "1", and inLimitRate for policies whose business flag is "1".
            partLimitRate = fhTreatyDto.getPartLimitRate();
            coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
            inLimitRate = fhTreatyDto.getInLimitRate();

            PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
            DBPrpCreinsCeded dbprpCreinsCeded = new DBPrpCreinsCeded(dbManager);
            // A ceded record's offered line replaces the treaty's inward rate when the offered
            // line is larger.
            prpCreinsCededDto = dbprpCreinsCeded.findByPrimaryKey(prpCmainDto.getPolicyNo());
            if (prpCreinsCededDto != null) {
                double outShareRate = prpCreinsCededDto.getOfferedLine(); //分出份额
                if (outShareRate > inLimitRate) {
                    inLimitRate = outShareRate;
                }
            }

            //按份数
            dblOverReLimitAmount = Double.parseDouble(idecimalFormat.format((retentionValue * lines)));
            if (shareHolderFlag.equals("1")) //是共保单
            {
                dblOverReAmount = Double.parseDouble(idecimalFormat.format(((dblOverReAmount * partLimitRate) / 100)));
                limitValue = Double.parseDouble(idecimalFormat.format(((limitValue * partLimitRate) / 100)));
                if (coinsFlag.equals("2")) //是法估单
                {
                }
            } else {
                if (!coinsFlag.equals("2")) {
                    if (coinsFlag.equals("1")) //赔款方式
                    {
                    }
                }
            }
            if (prpCmainDto.getBusinessFlag().equals("1")) //是转分保单
            {
                dblOverReAmount = Double.parseDouble(idecimalFormat.format((dblOverReAmount * inLimitRate) / 100));
                limitValue = Double.parseDouble(idecimalFormat.format((limitValue * inLimitRate) / 100));
            }

            // The surplus is capped at what lies above retention. Example: 3,000,000 remaining
            // minus a retention of 1,000,000 caps a capacity of 4,000,000 at 2,000,000.
            if (dblOverReLimitAmount > m_dblRetenLimitAmount - retentionValue) {
                dblOverReLimitAmount = m_dblRetenLimitAmount - retentionValue;
            }

            // 考虑当前险种承保金额
            double acceptanceAmount = 0D;
            String rationType = "";
            boolean acceptFlag = false;
            // An acceptance flag of "11" or "10" looks for an accepted amount for this unit and
            // treaty, with certificate type U. When one is found, it is added to the surplus limit
            // and its ration type is kept for the row flag.
            if ("11".equals(prpCdangerUnitDto.getAcceptanceFlag()) || "10".equals(prpCdangerUnitDto.getAcceptanceFlag())) {
                DBFeoAcceptDangerUnit feoAcceptDangerUnit = new DBFeoAcceptDangerUnit(dbManager);
                FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = feoAcceptDangerUnit.findByPrimaryKey("U", prpCdangerUnitDto.getPolicyNo(), prpCdangerUnitDto.getDangerNo(), treatyNo);
                if (feoAcceptDangerUnitDto != null) {
                    acceptFlag = true;
                    acceptanceAmount = feoAcceptDangerUnitDto.getAcceptanceAmount(); // 原币金额
                    dblOverReLimitAmount += acceptanceAmount;
                    rationType = feoAcceptDangerUnitDto.getRationType(); // 金额分摊方式
                }
            }
            // The Much balances restart from m_dblReten, and the end of this method subtracts both
            // the surplus and the retained part from them.
            m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount;
            m_dblMuchRetenAmount = m_dblRetenAmount;
            m_dblMuchRetenPremium = m_dblRetenPremium;
            m_dblMuchRetenShare = m_dblRetenShare;

            //超额部分
            dblAllOverReLimitAmount = dblOverReLimitAmount;
            dblAllOverShareRate = Double.parseDouble(idecimalFormatSix.format((dblAllOverReLimitAmount / dblBaseLimitAmount) * 100));
            dblAllOverRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * dblAllOverShareRate) / 100));
            dblAllOverReAmount = (dblBaseAmount * dblAllOverShareRate) / 100;
            dblAllOverCommission = Double.parseDouble(idecimalFormat.format((dblAllOverRePremium * dblOverCommRate) / 100));

            m_dblMuchAllOverReLimitAmount = dblAllOverReLimitAmount;
            m_dblMuchAllOverReAmount = dblAllOverReAmount;
            m_dblMuchAllOverRePremium = dblAllOverRePremium;
            m_dblMuchAllOverShareRate = dblAllOverShareRate;

            //第一层超额
            dblOverReLimitAmount = (dblOverReLimitAmount * overShareRate) / 100;
            dblOverShareRate = (dblAllOverShareRate * overShareRate) / 100;
            dblOverRePremium = (dblAllOverRePremium * overShareRate) / 100;
            dblOverReAmount = (dblAllOverReAmount * overShareRate) / 100;
            dblOverCommission = Double.parseDouble(idecimalFormat.format((dblOverRePremium * dblOverCommRate) / 100));

            //留下的
            dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format((retentionValue / dblBaseLimitAmount) * 100));
            dblOverRetenLimitAmount = retentionValue;
            dblOverRetenAmount = Double.parseDouble(idecimalFormat.format((dblBaseAmount * dblOverRetenShareRate) / 100));
            dblOverRetenPremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * dblOverRetenShareRate) / 100));
            // These totals add up across surplus calls, and appendRetention reads the share total
            // to decide which retained balance to write.
            m_dblAddOverReLimitAmount += Str.round(dblOverReLimitAmount, 6);
            m_dblAddOverReAmount += Str.round(dblOverReAmount, 6);
            m_dblAddOverRePremium += Str.round(dblOverRePremium, 6);
            m_dblAddOverShareRate += Str.round(dblOverShareRate, 6);

            // Unlike the at-or-below-retention branch, each surplus call here overwrites the
            // over-retention balance and copies it into the Much over balances.
            m_dblOverRetenLimitAmount = dblOverRetenLimitAmount;
            m_dblOverRetenAmount = dblOverRetenAmount;
            m_dblOverRetenPremium = dblOverRetenPremium;
            m_dblOverRetenShare = dblOverRetenShareRate;
            m_dblMuchOverRetenLimitAmount = m_dblOverRetenLimitAmount;
            m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
            m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
            m_dblMuchOverRetenShare = m_dblOverRetenShare;

            //更新账户余量信息
            m_dblAppendRetentionLimitAmount = m_dblAppendRetentionLimitAmount - Str.round(dblOverReLimitAmount, 2);
            m_dblAppendRetentionAmount = m_dblAppendRetentionAmount - Str.round(dblOverReAmount, 2);
            m_dblAppendRetentionPremium = m_dblAppendRetentionPremium - Str.round(dblOverRePremium, 2);
            m_dblAppendRetentionShare = m_dblAppendRetentionShare - Str.round(dblOverShareRate, 6);

            prpCreinsShareDto = new PrpCreinsShareUnitDto();
            prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
            prpCreinsShareDto.setPolicyNo(policyno);
            prpCreinsShareDto.setUnitCertiNo(policyno);
            prpCreinsShareDto.setCertiType("U");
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
            // The accepted amount is scaled by overShareRate in the same way as the ceded layer.
            prpCreinsShareDto.setAcceptanceAmount(acceptanceAmount * overShareRate / 100);
            // 是否接受标志
            if (!acceptFlag) {
                prpCreinsShareDto.setFlag("00");
            } else {
                if (rationType.equals("L")) {
                    prpCreinsShareDto.setFlag("11"); // 不占自留额
                } else {
                    prpCreinsShareDto.setFlag("10"); // 占自留额
                }
            }

            prpCreinstrialDto = new PrpCreinsTrialUnitDto();
            prpCreinstrialDto.setPolicyNo(policyno);
            prpCreinstrialDto.setProposalNo(prpCmainDto.getProposalNo());
            prpCreinstrialDto.setUnitCertiNo(policyno);
            prpCreinstrialDto.setCertiType("U");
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
            prpCreinstrialDto.setCommission(dblOverCommission); //佣金
            prpCreinstrialDto.setAcceptanceAmount(acceptanceAmount * overShareRate / 100);

            //是否接受标志
            if (!acceptFlag) {
                prpCreinstrialDto.setFlag("00");
            } else {
                if (rationType.equals("L")) {
                    prpCreinstrialDto.setFlag("11"); // 不占自留额
                } else {
                    prpCreinstrialDto.setFlag("10"); // 占自留额
                }
            }

            // The trial row is inserted before the share row.
            dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
            dbPrpCreinsShareUnit.insert(prpCreinsShareDto);

            // The whole surplus and the retained line are taken out of the Much balances. Example:
            // 3,000,000 minus 2,000,000 minus 1,000,000 leaves 0.
            m_dblMuchRetenLimitAmount = m_dblMuchRetenLimitAmount - dblAllOverReLimitAmount - dblOverRetenLimitAmount;
            m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblAllOverReAmount - dblOverRetenAmount;
            m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblAllOverRePremium - dblOverRetenPremium;
            m_dblMuchRetenShare = m_dblMuchRetenShare - dblAllOverShareRate - dblOverRetenShareRate;

        }

    }

    /**
     * 临分的分保计算
     */
    public void Facultative(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,
                            String treatyType, DBManager dbManager) throws Exception {

        // Handles facultative cession as set by the unit's first open U-type enquiry for the
        // proposal. The enquiry's share is applied to the base and recorded in one trial row. One
        // share row is built per reinsurer for original-currency receivers, and one per reinsurer
        // and total row for converted-currency receivers. The trial row's commission is the sum of
        // the receivers' commissions in the unit's currency.
        String fhReinsCode = "";
        String fhReinsName = "";
        double dblFacReLimitAmount = 0.00;
        double dblFacReAmount = 0.00;
        double dblFacRePremium = 0.00;
        double dblFacShareRate = 0.00;
        double dblFacCommission = 0.00;
        String proposalNo = "";
        String facFlag = "";
        double facShare = 0.00;
        String currency = "";
        double dblBaseLimitAmount = 0.00;
        double dblBaseAmount = 0.00;
        double dblBasePremium = 0.00;

        double dblCommissionReceiver = 0.00;
        double dblReAmountReceiver = 0.00;
        double dblReLimitAmountReceiver = 0.00;
        double dblRePremiumReceiver = 0.00;
        double reinsShareRate = 0.00;
        double reinsCommRate = 0.00;
        double taxRate = 0.00;
        double othRate = 0.00;
        double disFeeRate = 0.00;
        String sCurrency = "";
        double sLimitAmount = 0.00;
        double sAmount = 0.00;
        double sPremium = 0.00;
        int dangerNo = 0;

        ArrayList result = new ArrayList();
        String enquiryNo = "";

        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
        PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
        PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
        DBPrpCdangerTot dbPrpCdangerTot = new DBPrpCdangerTot(dbManager);
        PrpCdangerTotDto prpCdangerTotDto = new PrpCdangerTotDto();
        DBFeoReinsReceive dbFeopReinsReceive = new DBFeoReinsReceive(dbManager);

        BLPubRateAction blPubRateAction = new BLPubRateAction();

        double exchRate = 0.00;
        String strCondition = "";
        proposalNo = prpCmainDto.getProposalNo();

        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;

        currency = prpCdangerUnitDto.getCurrency();
        dblBaseAmount = prpCdangerUnitDto.getAmount();
        dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
        dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
        dangerNo = prpCdangerUnitDto.getDangerNo();
        // DisRate1 is a percentage taken off the total rows' premiums in the converted-currency
        // part. For example, 1,000 at 5 gives 950.00.
        disFeeRate = prpCmainDto.getDisRate1();
        DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
        FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
        // Matches the proposal's enquiries whose VerifyFlag is not '5', whose type is U and whose
        // dangerNo is this unit. The first row returned is used.
        strCondition = " ProposalNo = '" + escapeSqlLiteral(proposalNo) +
            "' And VerifyFlag<>'5' and enquirytype in('U') and dangerNo='" + dangerNo + "'";
        result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);

        if (result.size() > 0) {
            feoEnquiryDto = (FeoEnquiryDto) result.get(0);
            //查询缓分要约
            enquiryNo = feoEnquiryDto.getEnquiryNo();
            facFlag = feoEnquiryDto.getFacFlag();
            // Only a facultative flag of "1" cedes anything. Any other value leaves the balances
            // and tables untouched.
            if (facFlag.equals("1")) {
                facShare = feoEnquiryDto.getFacShare();
                dblFacShareRate = facShare;
                // Example: a base limit of 2,000,000 at a facultative share of 15 gives
                // 300,000.00. The amount and the premium scale the same way.
                dblFacReLimitAmount = Double.parseDouble(idecimalFormat.format((dblBaseLimitAmount * facShare) / 100));
                dblFacReAmount = Double.parseDouble(idecimalFormat.format((dblBaseAmount * facShare) / 100));
                dblFacRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * facShare) / 100));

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
                //更新记录信息
                m_dblMuchRetenLimitAmount = m_dblMuchRetenLimitAmount - dblFacReLimitAmount;
                m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblFacReAmount;
                m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblFacRePremium;
                m_dblMuchRetenShare = m_dblMuchRetenShare - dblFacShareRate;

                //更新账户余量信息
                m_dblAppendRetentionLimitAmount = m_dblAppendRetentionLimitAmount - Str.round(dblFacReLimitAmount, 2);
                m_dblAppendRetentionAmount = m_dblAppendRetentionAmount - Str.round(dblFacReAmount, 2);
                m_dblAppendRetentionPremium = m_dblAppendRetentionPremium - Str.round(dblFacRePremium, 2);
                m_dblAppendRetentionShare = m_dblAppendRetentionShare - Str.round(dblFacShareRate, 6);


                // 原币分保处理
                strCondition =
                    " EnquiryNo = '" + escapeSqlLiteral(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='0' ";
                ArrayList reinsReceiverList = new ArrayList();
                ArrayList SpecialShareList = new ArrayList();
                // Original-currency receivers have FacFlag '0' and CurrencyFlag '0'. Each
                // receiver's share rate is applied to the unit's full base, not to the facultative
                // part. Example: a base premium of 10,000 at 20 gives 2,000.00, and a commission
                // rate of 10 gives 200.00.
                reinsReceiverList = (ArrayList) dbFeopReinsReceive.findByConditions(strCondition);
                FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
                dblCommissionReceiver = 0.00;
                dblReLimitAmountReceiver = 0.00;
                dblReAmountReceiver = 0.00;
                dblRePremiumReceiver = 0.00;
                reinsShareRate = 0.00;
                reinsCommRate = 0.00;
                taxRate = 0.00;
                othRate = 0.00;
                for (int i = 0; i < reinsReceiverList.size(); i++) {
                    feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();
                    dblReLimitAmountReceiver = Double.parseDouble(
                        idecimalFormat.format((dblBaseLimitAmount * reinsShareRate) / 100));
                    dblReAmountReceiver = Double.parseDouble(
                        idecimalFormat.format((dblBaseAmount * reinsShareRate) / 100));
                    dblRePremiumReceiver = Double.parseDouble(
                        idecimalFormat.format((dblBasePremium * reinsShareRate) / 100));
                    dblCommissionReceiver = Double.parseDouble(
                        idecimalFormat.format((dblRePremiumReceiver * reinsCommRate) / 100));
                    prpCreinsShareDto = new PrpCreinsShareUnitDto();
                    prpCreinsShareDto.setProposalNo(proposalNo);
                    prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
                    prpCreinsShareDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
                    prpCreinsShareDto.setCertiType("U");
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
                    // Each receiver's commission is added to the total that later goes on the
                    // trial row.
                    dblFacCommission += dblCommissionReceiver;
                    SpecialShareList.add(prpCreinsShareDto);
                }
                // 原币分保处理结束
                // 折币分保处理
                strCondition =
                    " EnquiryNo = '" + escapeSqlLiteral(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='1' ";
                ArrayList dangerTotList = new ArrayList();

                reinsReceiverList = new ArrayList();
                // Converted-currency receivers have CurrencyFlag '1'. Their rows take the amount,
                // premium and currency of each total row for the unit. The limit amount comes from
                // the unit itself.
                reinsReceiverList = (ArrayList) dbFeopReinsReceive.findByConditions(strCondition);
                dblCommissionReceiver = 0.00;
                dblReLimitAmountReceiver = 0.00;
                dblReAmountReceiver = 0.00;
                dblRePremiumReceiver = 0.00;
                reinsShareRate = 0.00;
                reinsCommRate = 0.00;
                taxRate = 0.00;
                othRate = 0.00;
                // The total rows are read only when there is at least one converted-currency
                // receiver.
                if (reinsReceiverList.size() > 0) {
                    strCondition = "  policyno= '" + escapeSqlLiteral(prpCmainDto.getPolicyNo()) +
                        "' AND dangerNo = " + dangerNo;
                    dangerTotList =
                        (ArrayList) dbPrpCdangerTot.findByConditions(strCondition);
                }
                for (int i = 0; i < reinsReceiverList.size(); i++) {
                    feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();
                    // Every receiver is paired with every total row, so two receivers and three
                    // total rows produce six share rows.
                    for (int j = 0; j < dangerTotList.size(); j++) {
                        prpCdangerTotDto = (PrpCdangerTotDto) dangerTotList.get(j);
                        sCurrency = prpCdangerTotDto.getSCurrency();
                        sAmount = prpCdangerTotDto.getAmount();
                        sLimitAmount = prpCdangerUnitDto.getLimitAmount();
                        sPremium = Double.parseDouble(idecimalFormat.format(
                            (prpCdangerTotDto.getPremium() *
                             (100 - disFeeRate)) / 100));

                        dblReLimitAmountReceiver = Double.parseDouble(
                            idecimalFormat.format( (sLimitAmount *
                                                    reinsShareRate) / 100));
                        dblReAmountReceiver = Double.parseDouble(
                            idecimalFormat.format( (sAmount *
                                                    reinsShareRate) / 100));
                        dblRePremiumReceiver = Double.parseDouble(
                            idecimalFormat.format
                            ( (sPremium *
                               reinsShareRate) / 100));
                        dblCommissionReceiver = Double.parseDouble(
                            idecimalFormat.format( (dblRePremiumReceiver *
                            reinsCommRate) / 100));
                        prpCreinsShareDto = new PrpCreinsShareUnitDto();
                        prpCreinsShareDto.setProposalNo(proposalNo);
                        prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
                        prpCreinsShareDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
                        prpCreinsShareDto.setCertiType("U");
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
                        prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.
                            getCurrencyFlag());
                        prpCreinsShareDto.setRemarks("");
                        prpCreinsShareDto.setFlag("00");

                        //计算佣金

                        if (sCurrency.equals(currency)) {
                            dblFacCommission = dblFacCommission +
                                               dblCommissionReceiver;
                        } else {
                            exchRate = blPubRateAction.
                                       getExchangeRate(dbManager, sCurrency,
                                                       currency,
                                                       prpCmainDto.getStartDate());
                            dblCommissionReceiver = Double.parseDouble(
                                idecimalFormat.format(dblCommissionReceiver *
                                                      exchRate));
                            dblFacCommission = dblFacCommission +
                                               dblCommissionReceiver;
                        }
                        SpecialShareList.add(prpCreinsShareDto);

                    }
                }
                // 折币分保处理结束
                //将共佣金值赋予试算明结果表中

                prpCreinstrialDto.setCommission(dblFacCommission); ;
                //保存分保试算明细结果
                dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
                //保存临分分保的结果
                dbPrpCreinsShareUnit.insertAll(SpecialShareList);

            }
        }
    }

    /**
     * 特约临分的分保计算
     */
    public void SpecialShare(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo,
                             String treatyType, DBManager dbManager) throws Exception {

        // Handles special facultative cession the same way as Facultative. It uses the enquiry's
        // special flag and share, and it reads the receivers whose FacFlag is '1' instead of '0'.
        // The enquiry's special share gives the trial row, and each receiver's share of the unit's
        // full base gives a share row.
        String fhReinsCode = "";
        String fhReinsName = "";
        double dblSpecialReLimitAmount = 0.00;
        double dblSpecialReAmount = 0.00;
        double dblSpecialRePremium = 0.00;
        double dblSpecialShareRate = 0.00;
        double dblSpecialCommission = 0.00;
        String proposalNo = "";
        String specialFlag = "";
        double specialShare = 0.00;
        String currency = "";
        double dblBaseLimitAmount = 0.00;
        double dblBaseAmount = 0.00;
        double dblBasePremium = 0.00;

        double dblCommissionReceiver = 0.00;
        double dblReLimitAmountReceiver = 0.00;
        double dblReAmountReceiver = 0.00;
        double dblRePremiumReceiver = 0.00;
        double reinsShareRate = 0.00;
        double reinsCommRate = 0.00;
        double taxRate = 0.00;
        double othRate = 0.00;
        double disFeeRate = 0.00;
        String sCurrency = "";
        double sLimitAmount = 0.00;
        double sAmount = 0.00;
        double sPremium = 0.00;
        int dangerNo = 0;
        double exchRate = 0.00;
        ArrayList result = new ArrayList();
        String enquiryNo = "";
        String strCondition = "";

        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
        PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
        PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();
        DBPrpCdangerTot dbPrpCdangerTot = new DBPrpCdangerTot(dbManager);
        PrpCdangerTotDto prpCdangerTotDto = new PrpCdangerTotDto();
        DBFeoReinsReceive dbFeopReinsReceive = new DBFeoReinsReceive(dbManager);

        BLPubRateAction blPubRateAction = new BLPubRateAction();
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpTdangerCoinsDtoList = null;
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

        // 直接取查到的第一个要约
        strCondition = " ProposalNo = '" + escapeSqlLiteral(proposalNo) +
                       "' And VerifyFlag<>'5' and enquirytype in('U') and dangerNo='" + dangerNo + "'";
        if (logger.isDebugEnabled()) {
            logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step0 ");
        }
        // The first open U-type enquiry for this proposal and danger number is used, matching the
        // condition in Facultative.
        result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);

        if (result.size() > 0) {
            feoEnquiryDto = (FeoEnquiryDto) result.get(0);
            //查询缓分要约
            enquiryNo = feoEnquiryDto.getEnquiryNo();
            specialFlag = feoEnquiryDto.getSpecialFacFlag();
            // Only a special flag of "1" cedes anything. Otherwise no balance changes and no row
            // is written.
            if (specialFlag.equals("1")) {
                specialShare = feoEnquiryDto.getSpecialFacShare();
                if (logger.isDebugEnabled()) {
                    logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step1 ");
                }
                dblSpecialShareRate = specialShare;
                if (logger.isDebugEnabled()) {
                    logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约临分 Step2 dblSpecialShareRate=" +
                                 dblSpecialShareRate + "m_dblRetenShare=" + m_dblRetenShare);
                }
                // Example: a base amount of 800,000 at a special share of 25 gives 200,000.00. The
                // limit amount and the premium scale the same way.
                dblSpecialReLimitAmount = Double.parseDouble(idecimalFormat.format
                                                             ( (dblBaseLimitAmount * specialShare) / 100));
                dblSpecialReAmount = Double.parseDouble(
                    idecimalFormat.format( (dblBaseAmount * specialShare) / 100));
                dblSpecialRePremium = Double.parseDouble(
                    idecimalFormat.format( (dblBasePremium * specialShare) / 100));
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
                //更新记录信息
                m_dblMuchRetenLimitAmount = m_dblMuchRetenLimitAmount -
                                            dblSpecialReLimitAmount;
                m_dblMuchRetenAmount = m_dblMuchRetenAmount -
                                       dblSpecialReAmount;
                m_dblMuchRetenPremium = m_dblMuchRetenPremium -
                                        dblSpecialRePremium;
                m_dblMuchRetenShare = m_dblMuchRetenShare -
                                      dblSpecialShareRate;

                //更新账户余量信息
                m_dblAppendRetentionLimitAmount = m_dblAppendRetentionLimitAmount - Str.round(dblSpecialReLimitAmount, 2);
                m_dblAppendRetentionAmount = m_dblAppendRetentionAmount - Str.round(dblSpecialReAmount, 2);
                m_dblAppendRetentionPremium = m_dblAppendRetentionPremium - Str.round(dblSpecialRePremium, 2);
                m_dblAppendRetentionShare = m_dblAppendRetentionShare - Str.round(dblSpecialShareRate, 6);


                // 原币分保处理
                strCondition =
                    " EnquiryNo = '" + escapeSqlLiteral(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='0' ";
                ArrayList reinsReceiverList = new ArrayList();
                ArrayList SpecialShareList = new ArrayList();
                // Original-currency special receivers have FacFlag '1' and CurrencyFlag '0'. Each
                // one gets its share of the unit's full base, and its commission is added to the
                // running total.
                reinsReceiverList = (ArrayList) dbFeopReinsReceive.findByConditions(strCondition);
                FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
                dblCommissionReceiver = 0.00;
                dblReLimitAmountReceiver = 0.00;
                dblReAmountReceiver = 0.00;
                dblRePremiumReceiver = 0.00;
                reinsShareRate = 0.00;
                reinsCommRate = 0.00;
                taxRate = 0.00;
                othRate = 0.00;
                for (int i = 0; i < reinsReceiverList.size(); i++) {
                    feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();
                    dblReLimitAmountReceiver = Double.parseDouble( (idecimalFormat.format
                        ( (dblBaseLimitAmount * reinsShareRate) / 100)));
                    dblReAmountReceiver = Double.parseDouble(
                        idecimalFormat.format( (dblBaseAmount * reinsShareRate) / 100));
                    dblRePremiumReceiver = Double.parseDouble(
                        idecimalFormat.format( (dblBasePremium * reinsShareRate) / 100));
                    dblCommissionReceiver = Double.parseDouble((idecimalFormat.format
                        ( (dblRePremiumReceiver * reinsCommRate) / 100)));
                    prpCreinsShareDto = new PrpCreinsShareUnitDto();
                    prpCreinsShareDto.setProposalNo(proposalNo);
                    prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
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
                    dblSpecialCommission = dblSpecialCommission + dblCommissionReceiver;
                    if (logger.isDebugEnabled()) {
                        logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 折币 dblSpecialCommission = " +
                                     dblSpecialCommission);
                    }
                    SpecialShareList.add(prpCreinsShareDto);
                }
                // 原币分保处理结束
                // 折币分保处理
                strCondition =
                    " EnquiryNo = '" + escapeSqlLiteral(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='1' ";
                ArrayList dangerTotList = new ArrayList();

                reinsReceiverList = new ArrayList();
                // Converted-currency special receivers have CurrencyFlag '1'. The total rows are
                // read only when at least one such receiver exists.
                reinsReceiverList = (ArrayList) dbFeopReinsReceive.findByConditions(strCondition);
                dblCommissionReceiver = 0.00;
                dblReAmountReceiver = 0.00;
                dblRePremiumReceiver = 0.00;
                reinsShareRate = 0.00;
                reinsCommRate = 0.00;
                taxRate = 0.00;
                othRate = 0.00;
                if (reinsReceiverList.size() > 0) {
                    strCondition = " policyno = '" + escapeSqlLiteral(prpCmainDto.getPolicyNo()) +
                                   "' AND dangerNo = " + dangerNo;
                    dangerTotList = (ArrayList) dbPrpCdangerTot.findByConditions(strCondition);
                }
                for (int i = 0; i < reinsReceiverList.size(); i++) {
                    feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    if (logger.isDebugEnabled()) {
                        logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsCommRate = " +
                                     reinsCommRate);
                    }
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();
                    // Each receiver is paired with each total row. The premium is first reduced by
                    // DisRate1 percent, and then the receiver's share is applied to it.
                    for (int j = 0; j < dangerTotList.size(); j++) {
                        prpCdangerTotDto = (PrpCdangerTotDto) dangerTotList.get(j);
                        sCurrency = prpCdangerTotDto.getSCurrency();
                        sAmount = prpCdangerTotDto.getAmount();
                        sLimitAmount = prpCdangerUnitDto.getLimitAmount();
                        sPremium = Double.parseDouble(
                            idecimalFormat.format
                            ( (prpCdangerTotDto.getPremium() *
                               (100 - disFeeRate)) / 100));
                        dblReLimitAmountReceiver = Double.parseDouble(
                            idecimalFormat.format( (sLimitAmount *
                                                    reinsShareRate) / 100));
                        dblReAmountReceiver = Double.parseDouble(
                            idecimalFormat.format( (sAmount * reinsShareRate) / 100));
                        dblRePremiumReceiver = Double.parseDouble(
                            idecimalFormat.format( (sPremium * reinsShareRate) / 100));
                        dblCommissionReceiver = Double.parseDouble(
                            idecimalFormat.format( (dblRePremiumReceiver * reinsCommRate) / 100));
                        if (logger.isDebugEnabled()) {
                            logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 reinsShareRate = " +
                                         reinsShareRate);
                        }
                        if (logger.isDebugEnabled()) {
                            logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币 sPremium = " +
                                         sPremium);
                        }
                        prpCreinsShareDto = new PrpCreinsShareUnitDto();
                        prpCreinsShareDto.setProposalNo(proposalNo);
                        prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
                        prpCreinsShareDto.setUnitCertiNo(prpCmainDto.getPolicyNo());
                        prpCreinsShareDto.setCertiType("U");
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
                        //计算佣金
                        if (sCurrency.equals(currency)) {
                            dblSpecialCommission =
                                dblSpecialCommission + dblCommissionReceiver;
                            if (logger.isDebugEnabled()) {
                                logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币1 dblSpecialCommission = " +
                                             dblSpecialCommission);
                            }
                        } else {
                            // The commission is converted into the unit currency only for the
                            // running total. The share row already holds the unconverted value.
                            exchRate = blPubRateAction.getExchangeRate(dbManager, sCurrency, currency,
                                prpCmainDto.getStartDate());
                            dblCommissionReceiver = Double.parseDouble(
                                idecimalFormat.format(dblCommissionReceiver * exchRate));
                            dblSpecialCommission =
                                dblSpecialCommission + dblCommissionReceiver;
                            if (logger.isDebugEnabled()) {
                                logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约原币2 dblSpecialCommission = " +
                                             dblSpecialCommission);
                            }
                        }
                        SpecialShareList.add(prpCreinsShareDto);

                    }
                }
                // 折币分保处理结束
                //将共佣金值赋予试算明结果表中
                if (logger.isDebugEnabled()) {
                    logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialCommission = " +
                                 dblSpecialCommission);
                }
                // The trial row carries the summed commission and is inserted before all the
                // collected share rows.
                prpCreinstrialDto.setCommission(dblSpecialCommission); ;
                //保存分保试算明细结果
                dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
                //保存特约分保的结果
                dbPrpCreinsShareUnit.insertAll(SpecialShareList);
                // These debug lines log the special cession and the m_dblReten values, which this
                // method leaves unchanged.
                if (logger.isDebugEnabled()) {
                    logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialShareRate = " +
                                 dblSpecialShareRate);
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialReAmount = " +
                                 dblSpecialReAmount);
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 dblSpecialRePremium = " +
                                 dblSpecialRePremium);
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenShare = " +
                                 m_dblRetenShare);
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenAmount = " + m_dblRetenAmount);
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("SpecialShare(PrpTmainDto, PrpTdangerUnitDto, String, String, DBManager) - 特约 m_dblRetenPremium = " +
                                 m_dblRetenPremium);
                }
            }
        }
    }

    /**
     * 按传入的风险单位对保单重新试算
     */
    public void simulateRepolicyByDangerNo(String certiNo, String certiType,
                                           PrpCdangerUnitDto prpCdangerUnitDto,
                                           DBManager dbManager) throws Exception {

        // Re-runs the trial for a unit that the caller supplies. Only certificate type "P" does
        // anything. This overload does not call initDangerReInfo, so the first-entry flags, the
        // surplus totals and the over-retention balances keep whatever earlier runs on this
        // instance left.
        int count = 0;
        double disFee = 0.00;
        double dblBaseAmount = 0.00;
        double dblBaseLimitAmount = 0.00;
        double dblBasePremium = 0.00;
        double dblBaseShare = 100.00;
        double dblRetValue = 0.00;
        double dblDangerRetValue = 0.00;
        int dangerNo = 0;
        PrpCmainDto prpCmainDto = new PrpCmainDto();

        BLPrpallAction blPrpallAction = new BLPrpallAction();

        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new
            BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;

        // The policy's main record is loaded to give the start date, flags and numbers that every
        // treaty method reads.
        prpCmainDto = blPrpallAction.getPrpCmain(certiNo, dbManager);
        if (certiType.equals("P")) //险种级
        {

            // The serials are set to 0 here and to 1 further down before anything is written, so
            // the rows are numbered from 1.
            serialNoShare = 0;
            serialNotrial = 0;

            dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();
            dangerNo = prpCdangerUnitDto.getDangerNo();

            dblBaseShare = 100.00;
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium();

            disFee = prpCdangerUnitDto.getDisFee();
            // The net premium is the premium minus DisFee, the same base that every treaty method
            // uses.
            dblBasePremium = dblBasePremium - disFee;

            //字段初始化
            m_dblRetenLimitAmount = dblBaseLimitAmount;
            m_dblRetenAmount = dblBaseAmount;
            m_dblRetenPremium = dblBasePremium;
            m_dblRetenShare = 100;
            m_dblMuchRetenLimitAmount = dblBaseLimitAmount;
            m_dblMuchRetenAmount = dblBaseAmount;
            m_dblMuchRetenPremium = dblBasePremium;
            m_dblMuchRetenShare = 100;

            //更新账户余量信息
            m_dblAppendRetentionLimitAmount = dblBaseLimitAmount;
            m_dblAppendRetentionAmount = dblBaseAmount;
            m_dblAppendRetentionPremium = dblBasePremium;
            m_dblAppendRetentionShare = 100;

            m_dblTreatyRetenShare = 0.00;
            m_dblTreatyRetenLimitAmount = 0.00;
            m_dblTreatyRetenAmount = 0.00;
            m_dblTreatyRetenPremium = 0.00;

            serialNoShare = 1;
            serialNotrial = 1;
            //将之前存储的此保单试算结果删除
            deleteReinsCTrialInfo(certiNo, dangerNo, dbManager);
            //对保单的试算结果重新进行存储
            getPriority(prpCmainDto, prpCdangerUnitDto, dbManager);
            //当保单中的险种的没有残余合约时记录险种的自留额
            appendRetention(prpCmainDto, prpCdangerUnitDto, dbManager);
        }
    }

    /**
     * 按风险单位主信息对保单进行重新试算
     */
    public void simulateRepolicyByDangerNo(String certiNo, String certiType,
                                           DBManager dbManager) throws Exception {

        // Re-runs the trial from the unit's main danger record instead of a caller-supplied unit.
        // This overload resets the surplus and over-retention state with initDangerReInfo before
        // it seeds the balances.
        int count = 0;
        double disFee = 0.00;
        double dblBaseAmount = 0.00;
        double dblBaseLimitAmount = 0.00;
        double dblBasePremium = 0.00;
        double dblBaseShare = 100.00;
        double dblRetValue = 0.00;
        double dblDangerRetValue = 0.00;
        int dangerNo = 0;


        // The main danger record is read by the certificate number with a fixed second key of 1.
        // Its fields fill a new unit DTO with a danger share of 100.
        PrpCdangerMainDto prpCdangerMainDto = new DBPrpCdangerMain(dbManager).findByPrimaryKey(certiNo,1);

        PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
        prpCdangerUnitDto.setPolicyNo(certiNo);
        prpCdangerUnitDto.setDangerNo(prpCdangerMainDto.getDangerNo());
        prpCdangerUnitDto.setAcceptanceFlag(prpCdangerMainDto.getAcceptanceFlag());
        prpCdangerUnitDto.setAmount(prpCdangerMainDto.getAmount());
        prpCdangerUnitDto.setCoinsFlag(prpCdangerMainDto.getCoinsFlag());
        prpCdangerUnitDto.setCurrency(prpCdangerMainDto.getCurrency());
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


        // The policy DTO gets only its policy number, proposal number (both set to the certificate
        // number) and start date. The treaty methods read only these three from it unless they go
        // through another getter.
        PrpCmainDto prpCmainDto  = new PrpCmainDto();
        prpCmainDto.setPolicyNo(certiNo);
        prpCmainDto.setProposalNo(certiNo);
        prpCmainDto.setStartDate(prpCdangerMainDto.getStartDate());

        if (certiType.equals("P")) //险种级
        {

            serialNoShare = 0;
            serialNotrial = 0;
            //初始化所有超额信息
            initDangerReInfo();
            
            dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();
            dangerNo = prpCdangerUnitDto.getDangerNo();

            dblBaseShare = 100.00;
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBaseLimitAmount = prpCdangerUnitDto.getLimitAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium();

            disFee = prpCdangerUnitDto.getDisFee();
            dblBasePremium = dblBasePremium - disFee;

            //字段初始化
            m_dblRetenLimitAmount = dblBaseLimitAmount;
            m_dblRetenAmount = dblBaseAmount;
            m_dblRetenPremium = dblBasePremium;
            m_dblRetenShare = 100;
            m_dblMuchRetenLimitAmount = dblBaseLimitAmount;
            m_dblMuchRetenAmount = dblBaseAmount;
            m_dblMuchRetenPremium = dblBasePremium;
            m_dblMuchRetenShare = 100;

            //更新账户余量信息
            m_dblAppendRetentionLimitAmount = dblBaseLimitAmount;
            m_dblAppendRetentionAmount = dblBaseAmount;
            m_dblAppendRetentionPremium = dblBasePremium;
            m_dblAppendRetentionShare = 100;

            m_dblTreatyRetenShare = 0.00;
            m_dblTreatyRetenLimitAmount = 0.00;
            m_dblTreatyRetenAmount = 0.00;
            m_dblTreatyRetenPremium = 0.00;

            serialNoShare = 1;
            serialNotrial = 1;
            //将之前存储的此保单试算结果删除
            deleteReinsCTrialInfo(certiNo, dangerNo, dbManager);
            //对保单的试算结果重新进行存储
            getPriority(prpCmainDto, prpCdangerUnitDto, dbManager);
            //当保单中的险种的没有残余合约时记录险种的自留额
            appendRetention(prpCmainDto, prpCdangerUnitDto, dbManager);
        }
    }

    /**
     * 初始化所有超额信息
     */
    public void initDangerReInfo() {
        // Clears the state that the surplus and quota steps carry between calls. The first-entry
        // flags go back to true, the surplus totals go to zero, and both Much groups go to zero
        // amounts with a share of 100.
        m_dblOverRetenAmount = 0.00;
        m_dblOverRetenPremium = 0.00;
        m_dblOverRetenShare = 0.00;
        // 重置首次进入标志位
        firstEnterOverShare = true;
        firstEnterQuotaShare = true;
        m_dblMuchOverRetenLimitAmount = 0.00;
        m_dblMuchOverRetenAmount = 0.00;
        m_dblMuchOverRetenPremium = 0.00;
        m_dblMuchOverRetenShare = 100.00;
        m_dblMuchRetenLimitAmount = 0.00;
        m_dblMuchRetenAmount = 0.00;
        m_dblMuchRetenPremium = 0.00;
        m_dblMuchRetenShare = 100.00;
        
        m_dblAddOverReLimitAmount = 0;
        m_dblAddOverReAmount = 0.00;
        m_dblAddOverRePremium = 0.00;
        m_dblAddOverShareRate = 0.00;
        m_dblMuchAllOverReLimitAmount = 0.00;
        m_dblMuchAllOverReAmount = 0.00;
        m_dblMuchAllOverRePremium = 0.00;
        m_dblMuchAllOverShareRate = 0.00;
        
        //更新账户余量信息
        m_dblAppendRetentionLimitAmount = 0.00;
        m_dblAppendRetentionAmount = 0.00;
        m_dblAppendRetentionPremium = 0.00;
        m_dblAppendRetentionShare = 0.00;

    }
}
