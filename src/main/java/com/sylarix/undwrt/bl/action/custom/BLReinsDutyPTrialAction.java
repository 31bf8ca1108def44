/*
 * Splits an endorsement's danger units across reinsurance treaties and stores each split as
 * PrpPreinsTrial and PrpPreinsShare rows. For each unit, an entry method sets the shared retention
 * fields to the unit's full limit, amount and net premium with a share of 100, deletes the unit's
 * old rows, then calls getPriority and appendRetention in that order. getPriority walks the valid
 * treaties in priority order and dispatches by treaty type. Each handler inserts rows and
 * subtracts what it cedes from the shared fields, so earlier treaties shrink what later ones see.
 * appendRetention records what remains. The running totals and serial counters are instance state
 * shared by every method, so two calculations must not run on one instance at the same time.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCPitemKindDto;
import com.sylarix.prpall.dto.domain.PrpCPlimitDto;
import com.sylarix.prpall.dto.domain.PrpPitemKindDto;
import com.sylarix.prpall.dto.domain.PrpPlimitDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPlimit;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPlimit;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerUnitAction;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;
import java.util.Iterator;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.utility.string.Str;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsTrialAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsTrialAction;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;

public class    BLReinsDutyPTrialAction {
    /**
     * Used only for the debug messages in QuotaShare. Each message is guarded by isDebugEnabled,
     * so its string is built only when debug logging is on.
     */
    private static final Log logger = LogFactory.getLog(BLReinsDutyPTrialAction.class);
    /**
     * Amounts are rounded by formatting to two decimals and parsing the text back, a pattern used
     * throughout the class. DecimalFormat rounds half-even by default, so an exact 0.125 becomes
     * 0.12 rather than 0.13.
     */
    private DecimalFormat idecimalFormat   = new DecimalFormat("0.00");
    /**
     * Share rates are percentages kept to six decimals through this formatter, so a ceded limit of
     * 1 out of 3 is stored as 33.333333.
     */
    private DecimalFormat idecimalFormatSix   = new DecimalFormat("0.000000");
    // 分保试算结果存放

    double m_dblRetenLimitAmount = 0.00;         // 自留赔偿限额
    /**
     * Together with m_dblRetenLimitAmount and the premium and share fields beside it, this holds
     * the part of the current danger unit not yet ceded. An entry method sets them to the unit's
     * full limit, amount, net premium and 100 before getPriority runs. Each treaty handler then
     * subtracts its ceded part, and appendRetention writes whatever is left as the retained row.
     */
    double m_dblRetenAmount = 0.00;              // 自留保额
    double m_dblRetenPremium = 0.00;             // 自留保费
    /**
     * The share is a percentage: 100 means the whole unit is still retained. A handler that cedes
     * 25 leaves 75 for the next treaty. AgreementShare and the quota-share handlers compare their
     * treaty rate with this value and skip the treaty when the rate is larger.
     */
    double m_dblRetenShare = 100.00;             // 自留比例
    double m_dblChgRetenLimitAmount = 0.00;
    double m_dblChgRetenAmount = 0.00;
    double m_dblChgRetenPremium = 0.00;
    /**
     * Original premium minus original discount fee, without the endorsement changes. The
     * endorsement premium formulas use it to take out the part earned before the change date. They
     * compute the net base premium minus this value times interDay over the total day count.
     */
    double dangerUnitPrePremium = 0.00;//单位保费
    /**
     * The entry methods clear this group for each danger unit. legalShare copies the remaining
     * retention into it, and CommixShare stores in it the retention left after its own split.
     */
    double m_dblTreatyRetenLimitAmount = 0.00; //合约分出赔偿限额
    double m_dblTreatyRetenAmount = 0.00;       // 合约分出保额
    double m_dblTreatyRetenPremium = 0.00;      // 合约分出保费
    double m_dblTreatyRetenShare = 0.00;        // 分保分出比例
    /**
     * The over-retention group is set by OverShare and CommixShare and reduced by QuotaShare and
     * QuotaShareNotOverShare. treatyRetention and treatyRetentionNotOverShare take their ceded
     * limit from it, and appendRetention picks treaty type 82 when the limit is above zero. The
     * entry methods do not reset this group between danger units.
     */
    double m_dblOverRetenLimitAmount = 0.00;
    double m_dblOverRetenAmount = 0.00;
    double m_dblOverRetenPremium = 0.00;
    double m_dblOverRetenShare = 0.00;
    double m_dblAppendLimitAmount = 0.00;
    double m_dblAppendAmount = 0.00;
    double m_dblAppendPremium = 0.00;
    double m_dblAppendShare = 0.00;

    /**
     * Next SerialNo for the share rows and trial rows of the current danger unit. Both are set to
     * 1 per unit and used with post-increment, so rows get 1, 2, 3 in insert order. They are
     * separate because some handlers write several share rows, one per reinsurer, against a single
     * trial row.
     */
    int serialNoShare =0;
    int serialNotrial =0;

    /**
     * Chooses between the two quota-share handlers and the two surplus handlers in getPriority,
     * and between the two ways appendRetention finds what is left. OverShare sets it to true when
     * it cedes above retention. generateOverShareChg sets it to false when an earlier over-share
     * row exists. The entry methods never reset it, so its value carries from one danger unit and
     * one call to the next.
     */
    boolean isOverShareFlag = true;

    /**
     * Copied from the danger unit's retention value at the start of each unit.
     */
    double m_dblRetenValue = 0.00;	// 保监会规定留存额度
    // 批单号以-01结尾时视为首次批改
    public boolean isFirstEndor(String certiNo, String policyNo, DBManager dbManager)throws Exception{
        // Returns true only when certiNo ends with "-01". So "P1-01" counts as a first
        // endorsement, while "P1-02" and "P1-11" do not. policyNo and dbManager do not affect the
        // result, and a null certiNo throws a NullPointerException. The true case makes callers
        // read the policy's PrpCreins rows; the false case makes them look up the previous
        // endorsement's PrpPreins rows.
        boolean flag = false;
        if (certiNo.endsWith("-01")) {
            flag = true;
        } 
        return flag;
    }

    // 重新试算分保金额、保费，存入保单风险单位表(按风险单位)
    public  void simulateRepolicyByDangerNo (String certiNo,
                                               String certiType,
                                               DBManager dbManager)
            throws Exception {

        // Number of danger units returned for the certificate. The loop below handles each one
        // with its own reset of the shared fields.
        int count = 0;  // ArrayList的笔数

        double disFee              = 0d;               // 折扣费
        double dblBaseAmount       = 0.00;             // 基础分保保额
        double dblBaseLimitAmount  = 0.00;             // 基础分保赔偿限额
        double dblBasePremium      = 0.00;             // 基础分保保费
        double dblBaseShare        = 100;              // 基础分保比例

        double dblChgBaseAmount        = 0.00;          // 保改增加保额
        double dblChgBasePremium       = 0.00;          // 保改增加保费
        double dblChgBaseLimitAmount   = 0.00;          // 保改增加赔偿限额

        double chgDisFee= 0.00;  // 折扣费即保改产生的折扣费

        double acceptanceAmount = 0.00;
        int dangerNo = 0;

        PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();	//风险标的信息表记录
        PrpPmainDto prpPmainDto = new PrpPmainDto();

        BLPrpallAction blPrpallAction = new BLPrpallAction();
        ArrayList dangerArrayList = new ArrayList();                    //风险标的信息数组
        Collection dangerList = null;                                   //风险标的结果集对象

        double dblRetValue = 0d;


        //----PrpPdangerUnit数组->ArrayList---
        dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType, dbManager);

        // 取保单主表信息
        prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);

        // Copies the collection into an ArrayList so units can be read by index. An empty result
        // gives a count of zero, and then nothing is written.
        dangerArrayList = new ArrayList(dangerList);
        count = dangerArrayList.size();

        // 基础分保和保改后分保均按风险单位进行
        for (int index = 0; index < count; index++)	{
            // The serial counters are cleared here and set to 1 further down, so every danger unit
            // numbers its rows from 1.
            serialNoShare = 0;
            serialNotrial = 0;
            prpPdangerUnitDto = (PrpPdangerUnitDto)dangerArrayList.get(index);
            m_dblRetenValue = prpPdangerUnitDto.getRetentionValue();
            dangerNo = prpPdangerUnitDto.getDangerNo();

            dblBaseShare = 100;
            // Base figures combine the original values with the endorsement changes, so a limit of
            // 1000 raised by 200 gives a base limit of 1200.
            dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
            dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
            dblBasePremium = prpPdangerUnitDto.getPremium()	+ prpPdangerUnitDto.getChgPremium();
            // Total discount is the original plus the changed discount fee. It is taken out of the
            // base premium below.
            disFee = prpPdangerUnitDto.getDisFee() + prpPdangerUnitDto.getChgDisFee();  // 折扣费

            dblChgBaseLimitAmount = prpPdangerUnitDto.getChgLimitAmount();
            dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
            dblChgBasePremium = prpPdangerUnitDto.getChgPremium();	// 保改增加保费
            chgDisFee = prpPdangerUnitDto.getChgDisFee();  // 折扣费即保改产生的折扣费
            // 单位保费
            dangerUnitPrePremium = prpPdangerUnitDto.getPremium() - prpPdangerUnitDto.getDisFee();

            // Net base premium. For premium 1000, change 200, disFee 50 and chgDisFee 10, this is
            // 1200 - 60 = 1140, which becomes the starting retained premium.
            dblBasePremium = dblBasePremium - disFee;

            // Everything starts out retained. The treaty handlers reached through getPriority
            // subtract their ceded parts from these fields, so the order of the treaties decides
            // how much each one sees.
            m_dblRetenLimitAmount = dblBaseLimitAmount;         // 自留赔偿限额
            m_dblRetenAmount = dblBaseAmount;                   // 自留保额
            m_dblRetenPremium = dblBasePremium;                 // 自留保费
            m_dblRetenShare = 100.00;
            m_dblTreatyRetenLimitAmount = 0;//清空临分分出赔偿限额
            m_dblTreatyRetenShare = 0.00;
            m_dblTreatyRetenAmount = 0.00;
            m_dblTreatyRetenPremium = 0.00;
            // The handlers rely on the counters starting at 1 here; they only post-increment. The
            // delete that follows removes this unit's earlier rows under the same certificate
            // number, so a rerun does not leave duplicates behind.
            serialNoShare = 1;   // 基础分保
            serialNotrial = 1;   // 基础分保

            // 删除该风险单位原有的分保试算信息
            deleteReinsPrialInfo(certiNo, dangerNo, dbManager);

            double preRetentionValue = 0;
            double chgRetentionValue =0;
            chgRetentionValue = preRetentionValue - prpPdangerUnitDto.getRetentionValue(); //根据新旧保单的自留额，比较是否修改自留额

            double chgLimitFee = 0;
            double chgQuantity = 0;
            // 雇主责任险的保单，计算限额和人数的变化
            if (prpPmainDto.getRiskCode().equals("1903")) {
                // 查询限额的变化

                Collection prpCPlimitDtoList = null;
                // For risk code 1903 this block compares the policy's LimitType 04 limit fee with
                // the endorsement's, and the policy's item-kind quantity with the endorsement's.
                // Quotes in the policy and endorsement numbers are doubled before they go into the
                // conditions.
                Collection prpPlimitDtoList = null;
                DBPrpCPlimit dbPrpCPlimit = new DBPrpCPlimit(dbManager);
                DBPrpPlimit dbPrpPlimit = new DBPrpPlimit(dbManager);
                prpCPlimitDtoList = dbPrpCPlimit.findByConditions("PolicyNo = '" + String.valueOf(prpPmainDto.getPolicyNo()).replace("'", "''") + "' And LimitType='04'");
                prpPlimitDtoList = dbPrpPlimit.findByConditions("EndorseNo = '" + String.valueOf(prpPmainDto.getEndorseNo()).replace("'", "''") + "' And LimitType='04'");
                if (prpCPlimitDtoList != null && prpPlimitDtoList != null && prpCPlimitDtoList.size() > 0 && prpPlimitDtoList.size() > 0) {
                    PrpCPlimitDto prpCPlimitDto = (PrpCPlimitDto) prpCPlimitDtoList.iterator().next();
                    PrpPlimitDto prpPlimitDto = (PrpPlimitDto) prpPlimitDtoList.iterator().next();
                    // Only the first row of each result is compared. When either side has no rows,
                    // the difference stays 0.
                    chgLimitFee = prpCPlimitDto.getLimitFee() - prpPlimitDto.getLimitFee();
                }

                // 查询人数的变化情况
                Collection prpCPitemKindDtoList = null;
                Collection prpPitemKindDtoList = null;
                DBPrpCPitemKind dbPrpCPitemKind = new DBPrpCPitemKind(dbManager);
                DBPrpPitemKind dbPrpPitemKind = new DBPrpPitemKind(dbManager);
                prpCPitemKindDtoList = dbPrpCPitemKind.findByConditions("PolicyNo = '" + String.valueOf(prpPmainDto.getPolicyNo()).replace("'", "''") + "'");
                prpPitemKindDtoList = dbPrpPitemKind.findByConditions("EndorseNo = '" + String.valueOf(prpPmainDto.getEndorseNo()).replace("'", "''") + "'");
                if (prpCPitemKindDtoList != null && prpPitemKindDtoList != null && prpCPitemKindDtoList.size() > 0 && prpPitemKindDtoList.size() > 0) {
                    PrpCPitemKindDto prpCPitemKindDto = (PrpCPitemKindDto) prpCPitemKindDtoList.iterator().next();
                    PrpPitemKindDto prpPitemKindDto = (PrpPitemKindDto) prpPitemKindDtoList.iterator().next();
                    // The quantity difference is the policy quantity minus the endorsement
                    // quantity, again taken from the first row of each query.
                    chgQuantity = prpCPitemKindDto.getQuantity() - prpPitemKindDto.getQuantity();
                }
            }

            // getPriority must run before appendRetention. It inserts the treaty rows and shrinks
            // the shared retention fields, and appendRetention then writes what is left.
            getPriority(prpPmainDto, prpPdangerUnitDto, dbManager);

            // appendRetention also reads isOverShareFlag and the over-retention limit left behind
            // by getPriority to choose its treaty type.
            appendRetention(prpPmainDto, prpPdangerUnitDto, dbManager);
        } // 风险单位 for
    }

    // 按指定风险单位重新试算分保金额、保费
    public  void simulateRepolicyByDangerNo (String certiNo,
                                               String certiType,
                                               int dangerNo,
                                               DBManager dbManager)
            throws Exception {

        // Handles the single danger unit named by dangerNo with the same steps as the loop
        // version: reset the shared fields, delete the unit's old rows, run getPriority, then
        // appendRetention.
        double disFee              = 0d;               // 折扣费
        double dblBaseLimitAmount  = 0.00;             // 基础分保赔偿限额
        double dblBaseAmount       = 0.00;             // 基础分保保额
        double dblBasePremium      = 0.00;             // 基础分保保费
        double dblBaseShare        = 100;              // 基础分保比例

        double dblChgBaseAmount        = 0.00;          // 保改增加保额
        double dblChgBasePremium       = 0.00;          // 保改增加保费

        double chgDisFee= 0.00;  // 折扣费即保改产生的折扣费

        PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();	//风险标的信息表记录
        PrpPmainDto prpPmainDto = new PrpPmainDto();

        BLPrpallAction blPrpallAction = new BLPrpallAction();
        ArrayList dangerArrayList = new ArrayList();                    //风险标的信息数组
        Collection dangerList = null;                                   //风险标的结果集对象

        double dblRetValue = 0d;

        dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType, dbManager);

        // 取保单主表信息
        prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);

        serialNoShare = 0;
        serialNotrial = 0;
        // Reads the unit by certificate and dangerNo through BLPrpPdangerUnitAction, so only that
        // one unit is recalculated.
        prpPdangerUnitDto = new BLPrpPdangerUnitAction().findByPrimaryKey(dbManager, certiNo, dangerNo);
        m_dblRetenValue = prpPdangerUnitDto.getRetentionValue();

        dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
        dblBasePremium = prpPdangerUnitDto.getPremium()	+ prpPdangerUnitDto.getChgPremium();
        disFee = prpPdangerUnitDto.getDisFee() + prpPdangerUnitDto.getChgDisFee();  // 折扣费

        dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
        dblChgBasePremium = prpPdangerUnitDto.getChgPremium();	// 保改增加保费
        chgDisFee = prpPdangerUnitDto.getChgDisFee();  // 折扣费即保改产生的折扣费
        // 单位保费
        dangerUnitPrePremium = prpPdangerUnitDto.getPremium() - prpPdangerUnitDto.getDisFee();

        // Net premium as in the loop version: gross plus change premium, minus both discount fees.
        dblBasePremium = dblBasePremium - disFee;

        m_dblRetenLimitAmount = dblBaseLimitAmount;         // 自留赔偿限额
        m_dblRetenAmount = dblBaseAmount;                   // 自留保额
        m_dblRetenPremium = dblBasePremium;                 // 自留保费
        m_dblRetenShare = 100.00;
        m_dblTreatyRetenShare = 0.00;
        m_dblTreatyRetenAmount = 0.00;
        m_dblTreatyRetenLimitAmount = 0;
        m_dblTreatyRetenPremium = 0.00;
        // Counters restart at 1 for this unit. The delete below clears the unit's earlier rows
        // under certiNo before new ones are inserted.
        serialNoShare = 1;   // 基础分保
        serialNotrial = 1;   // 基础分保

        // 删除该风险单位原有的分保试算信息
        deleteReinsPrialInfo(certiNo, dangerNo, dbManager);

        // Same order as the loop version: treaties first, then appendRetention for the remainder.
        getPriority(prpPmainDto, prpPdangerUnitDto, dbManager);

        appendRetention(prpPmainDto, prpPdangerUnitDto, dbManager);
    }

    /**  获取分保优先级顺序并循环执行
     * @param prpPmainDto
     * @throws Exception
     */
    public void getPriority(PrpPmainDto prpPmainDto,
                            PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception{
        // Holds the FhPriority rows returned for the unit. Their list order is the order in which
        // treaties take their shares.
        ArrayList result = new ArrayList();
        DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        // The underwriting year is the first four characters of the start date text, so the
        // DateTime string must begin with the year.
        String strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);

        // When no treaty is valid for the policy's start year, the current calendar year is used
        // for the treaty lookup instead.
        if(!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)){
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
        String treatyNo = "";
        String treatyType = "";
        FhPriorityDto fhPriorityDto = null;
        FhTreatyDto fhTreatyDto = null;

        String riskCode = prpPdangerUnitDto.getRiskCode();
        // When ZHflag is "1", the unit's dumriskcode replaces its risk code when treaties are
        // picked.
        if(prpPdangerUnitDto.getZHflag().equals("1")){     //主险（去附加险合约）
            riskCode = prpPdangerUnitDto.getDumriskcode();
        }
        // 取有效合约
        result = (ArrayList)new BLReinsAction().getValidTreatyAll(prpPmainDto
                .getStartDate().toString(),strUwYear,prpPmainDto.getComCode(),riskCode,"",dbManager);
        // Having no valid treaty at all is treated as a setup error. The exception names the year
        // to configure, and nothing is written for this unit.
        if (result.size()<1){
            throw new Exception("请设置"+strUwYear+"年度的分保合约优先级顺序信息");
        }
        // 计算最大生效日期，用于判断清零合约的生效时间是否需要重新计算
        String maxDate = new BLReinsAction().getMaxValidDate(prpPmainDto.getEndorseNo(), dbManager);
        // Each priority row is resolved to its FhTreaty record. A missing record stops the whole
        // run with an exception naming the treaty number.
        for (int i = 0; i < result.size(); i++){
            fhPriorityDto = (FhPriorityDto)result.get(i);
            fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto.getTreatyNo());
            if(fhTreatyDto == null ){
                throw new Exception("没有相应的合约信息，请先设置"+fhPriorityDto.getTreatyNo()+"相应的合约信息");
            }
            // 清零合约的判断条件：非置无合约，且清零起期早于最大生效日期
            String cleanDate;
            // A treaty counts as a clean treaty when its stateFlag is not "4", its clean start
            // date is set, and that date parsed as an integer is below maxDate parsed the same
            // way. For example, 150 against 200 gives -50, so the earlier split is copied instead
            // of recalculated. Both strings must be digit-only, or Integer.parseInt throws.
            if (!"4".equals(fhTreatyDto.getStateFlag())
                    && (cleanDate = fhTreatyDto.getCleanStartDate()) != null && !"".equals(cleanDate)
                    && Integer.parseInt(cleanDate) - Integer.parseInt(maxDate) < 0) {
                copyTrialResultForCleanTreaty(
                        treatyNo, prpPmainDto, prpPdangerUnitDto, dbManager);
            } else {
                treatyNo = fhTreatyDto.getTreatyNo();
                treatyType = fhTreatyDto.getTreatyType();
                // The treaty type text is parsed as an integer, so a non-numeric type throws
                // NumberFormatException. Types not listed fall to default and are skipped without
                // writing anything.
                switch(Integer.parseInt(treatyType)){
                    case 21: //超赔
                        OverShare(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                        break;
                    case 31: //成数
                        // isOverShareFlag picks QuotaShare or QuotaShareNotOverShare. OverShare
                        // and generateOverShareChg change the flag, so a type 21 treaty placed
                        // earlier in the priority list decides which variant a later type 31
                        // treaty gets.
                        if(!isOverShareFlag){
                            QuotaShareNotOverShare(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                        }else if (isOverShareFlag){
                            QuotaShare(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                        }
                        break;
                    case 61: //协议分保
                        AgreementShare(prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                        break;
                    case 81:  //溢额
                        // Surplus treaties follow the same flag. treatyRetention subtracts its row
                        // from the remaining retention, while treatyRetentionNotOverShare sets
                        // every remaining retention field to zero after writing its row.
                        if(!isOverShareFlag){
                            treatyRetentionNotOverShare(prpPmainDto, prpPdangerUnitDto, dbManager);
                        }else if(isOverShareFlag){
                            treatyRetention(prpPmainDto, prpPdangerUnitDto, dbManager);
                        }
                        break;
                    case 91: //临分
                        // Facultative and SpecialShare take their shares from the enquiry records
                        // for this endorsement and danger unit, not from the treaty section.
                        Facultative(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                        break;
                    case 92: //特殊溢额
                        SpecialShare(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                        break;
                    default:
                        break;
                }
            }
        }

    }

	/**
	 * 复制原保单（首次批改）或上一批单的分保份额和试算结果到本批单，金额，保费，保额，比例，并扣减自留部分
	 */
	private void copyTrialResultForCleanTreaty(String treatyNo, PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
		// Serial numbers come from the shared counters rather than from the source rows, so copied
		// rows follow any rows this unit already has. Share rates are recomputed against the
		// unit's current limit total instead of being copied.
		int dangerNo = 0;
		String strCondition2 = "";
		boolean isFirstEndor = false;

		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);

		ArrayList originTrialList = null;
		ArrayList originShareList = null;

		double dblReAmount = 0.0;
		double dblRePremium = 0.0;
		double dblShareRate = 0.0;

		//分保比例按危险单位限额总额（含变化量）计算
		double totalAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();

		String endorseNo = prpPmainDto.getEndorseNo();
		// First endorsement is decided only by the -01 suffix of the endorsement number.
		isFirstEndor = isFirstEndor(endorseNo, prpPmainDto.getPolicyNo(), dbManager);

		if (isFirstEndor) {
			dangerNo = prpPdangerUnitDto.getDangerNo();

			// Rows are matched by policy, danger unit and treaty and read in SerialNo order, so
			// the copies keep their original relative order.
			strCondition2 = " policyNo ='" + escapeLiteral(prpPdangerUnitDto.getPolicyNo())
					+ "' and dangerNo =" + dangerNo
					+ " and treatyno = '" + escapeLiteral(treatyNo)
					+ "' order by SerialNo";
			DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
			originTrialList = (ArrayList) dbPrpCreinsTrial.findByConditions(strCondition2);
			DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
			originShareList = (ArrayList) dbPrpCreinsShare.findByConditions(strCondition2);
			Collection shareList = new ArrayList();
			Collection trialList = new ArrayList();
			PrpPreinsShareDto newPrpPreinsShareDto = null;
			PrpCreinsShareDto originPrpCreinsShareDto = null;
			PrpPreinsTrialDto newPrpPreinsTrialDto = new PrpPreinsTrialDto();
			PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();

			// One new share row is built per policy share row. Identifying and reinsurer fields
			// are copied, change amounts are zeroed and commission is set to 0, because the copy
			// stands as a fresh base for this endorsement.
			for (int i = 0; i < originShareList.size(); i++) {
				originPrpCreinsShareDto = (PrpCreinsShareDto) originShareList.get(i);
				newPrpPreinsShareDto = new PrpPreinsShareDto();
				newPrpPreinsShareDto.setEndorseNo(endorseNo);  //反初始化预记录编号---加批编号
				newPrpPreinsShareDto.setPolicyNo(originPrpCreinsShareDto.getPolicyNo()); //保单号
				newPrpPreinsShareDto.setDangerNo(originPrpCreinsShareDto.getDangerNo()); //风险号
				newPrpPreinsShareDto.setSerialNo(serialNoShare++); //serialNo
				newPrpPreinsShareDto.setReinsMode(originPrpCreinsShareDto.getReinsMode()); //分保方式
				newPrpPreinsShareDto.setTreatyNo(originPrpCreinsShareDto.getTreatyNo()); //合同号
				newPrpPreinsShareDto.setRefNo(originPrpCreinsShareDto.getRefNo()); // 临分编号
				newPrpPreinsShareDto.setSectionNo(originPrpCreinsShareDto.getSectionNo());//层
				newPrpPreinsShareDto.setReinsType(originPrpCreinsShareDto.getReinsType());//公司类型
				newPrpPreinsShareDto.setReinsNo(originPrpCreinsShareDto.getReinsNo());//再保人序号
				newPrpPreinsShareDto.setReinsCode(originPrpCreinsShareDto.getReinsCode());//转报人代码
				newPrpPreinsShareDto.setReinsName(originPrpCreinsShareDto.getReinsName());//转报人名称
				newPrpPreinsShareDto.setFReinsCode(originPrpCreinsShareDto.getFReinsCode());//分保公司代码
				newPrpPreinsShareDto.setFReinsName(originPrpCreinsShareDto.getFReinsName());//再保险人名称
				newPrpPreinsShareDto.setPayCode(originPrpCreinsShareDto.getPayCode());//结算公司代码
				newPrpPreinsShareDto.setPayName(originPrpCreinsShareDto.getPayName());//结算公司名称
				newPrpPreinsShareDto.setChgAmount(0.0d);//变化前保险金额（改批时）
				newPrpPreinsShareDto.setChgPremium(0.0d);//变化前保费
				newPrpPreinsShareDto.setAcceptanceChgAmount(0.0d);//统保变化量
				newPrpPreinsShareDto.setChgLimitAmount(0.0d);//保额变化量（改批时）
				// The share rate is the source row's limit over the unit's current total limit;
				// for example, 300 of 1200 gives 25.000000. A zero total gives 0 instead of
				// dividing by zero.
				if(totalAmount==0){//除数不能为0 考虑单证录入情况下 保额为0的情况
					newPrpPreinsShareDto.setShareRate(0.0d);//分保比例// 份数
				}else{
					newPrpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(originPrpCreinsShareDto.getLimitAmount()/totalAmount*100.0)));//分保比例// 份数
				}
			newPrpPreinsShareDto.setLimitAmount(originPrpCreinsShareDto.getLimitAmount());
				newPrpPreinsShareDto.setCurrency(originPrpCreinsShareDto.getCurrency());//币种
				newPrpPreinsShareDto.setAmount(originPrpCreinsShareDto.getAmount());//保险金额
				newPrpPreinsShareDto.setPremium(originPrpCreinsShareDto.getPremium());//保费
				newPrpPreinsShareDto.setAcceptanceAmount(originPrpCreinsShareDto.getAcceptanceAmount());//统保金额
				newPrpPreinsShareDto.setCommRate(originPrpCreinsShareDto.getCommRate()); // 手续费率
				newPrpPreinsShareDto.setCommission(0.0d);//佣金
				newPrpPreinsShareDto.setTaxRate(originPrpCreinsShareDto.getTaxRate());//税率
				newPrpPreinsShareDto.setOthRate(originPrpCreinsShareDto.getOthRate());//其他费率
				newPrpPreinsShareDto.setCurrencyFlag(originPrpCreinsShareDto.getCurrencyFlag());//币值标志
				newPrpPreinsShareDto.setFacFlag(originPrpCreinsShareDto.getFacFlag());//临分标志
				newPrpPreinsShareDto.setRemarks(originPrpCreinsShareDto.getRemarks());//备注
				newPrpPreinsShareDto.setFlag(originPrpCreinsShareDto.getFlag());//数据状态
				// In this first-endorsement branch, the totals from the share rows are what the
				// retention fields lose at the end of the method.
				dblReAmount += newPrpPreinsShareDto.getAmount();
				dblRePremium += newPrpPreinsShareDto.getPremium();
				dblShareRate += newPrpPreinsShareDto.getShareRate();
				shareList.add(newPrpPreinsShareDto);
			}

			// Trial rows are copied the same way and recomputed against the same total, but here
			// they do not add to the totals.
			for (int i = 0; i < originTrialList.size(); i++) {
				originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList.get(i);
				newPrpPreinsTrialDto = new PrpPreinsTrialDto();

				newPrpPreinsTrialDto.setEndorseNo(endorseNo);  //反初始化预记录编号---加批编号
				newPrpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto.getPolicyNo()); //保单号
				newPrpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto.getDangerNo()); //风险号
				newPrpPreinsTrialDto.setSerialNo(serialNotrial++); //serialNo
				newPrpPreinsTrialDto.setDangerDesc(originPrpCreinsTrialDto.getDangerDesc());//风险描述
				newPrpPreinsTrialDto.setReinsMode(originPrpCreinsTrialDto.getReinsMode()); //分保方式
				newPrpPreinsTrialDto.setTreatyNo(originPrpCreinsTrialDto.getTreatyNo()); //合同号
				newPrpPreinsTrialDto.setSectionNo(originPrpCreinsTrialDto.getSectionNo());//层
				newPrpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto.getCurrency());//币种
				newPrpPreinsTrialDto.setChgAmount(0.0d);//变化前保险金额（改批时）
				newPrpPreinsTrialDto.setChgPremium(0.0d);//变化前保费（改批时）
				newPrpPreinsTrialDto.setChgCommission(0.0d);//变化前佣金（改批时）
				newPrpPreinsTrialDto.setChgLimitAmount(0.0d);//保额变化量（改批时）
				newPrpPreinsTrialDto.setAcceptanceChgAmount(0.0d);  //统保变化量
				newPrpPreinsTrialDto.setAcceptanceAmount(originPrpCreinsTrialDto.getAcceptanceAmount());//统保份额
				newPrpPreinsTrialDto.setAmount(originPrpCreinsTrialDto.getAmount());//保险金额
				newPrpPreinsTrialDto.setPremium(originPrpCreinsTrialDto.getPremium());//保费
				newPrpPreinsTrialDto.setCommission(originPrpCreinsTrialDto.getCommission()); //佣金
				if (totalAmount == 0) {//除数不能为0 考虑单证录入情况下 保额为0的情况
					newPrpPreinsTrialDto.setShareRate(0.0d);//分保比例（专项临分时）
				} else {
					newPrpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(originPrpCreinsTrialDto.getLimitAmount() / totalAmount * 100.0)));//分保比例（专项临分时）
				}
			newPrpPreinsTrialDto.setLimitamount(originPrpCreinsTrialDto.getLimitAmount());//限额
				newPrpPreinsTrialDto.setFlag(originPrpCreinsTrialDto.getFlag()); //数据状态
				trialList.add(newPrpPreinsTrialDto);
			}
			// Trial rows go in before share rows, each as one batch through insertAll.
			dbPrpPreinsTrial.insertAll(trialList);
			dbPrpPreinsShare.insertAll(shareList);
		} else {
			// For a later endorsement, the previous endorsement is the first entry from
			// DBGetPreviousEndorseNo. If none is returned, the PrpPmainDto created here, with no
			// data loaded, supplies the endorsement number used in the condition.
			PrpPmainDto previousPmainDto = new PrpPmainDto();
			Collection previousEndorseNoList = new ArrayList();//之前的批单
			Collection shareList = new ArrayList();
			Collection trialList = new ArrayList();
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, prpPmainDto.getPolicyNo(), dbManager);
			Iterator endorseNoIter = previousEndorseNoList.iterator();
			if (endorseNoIter.hasNext()) {
				previousPmainDto = (PrpPmainDto) endorseNoIter.next();
			}
			dangerNo = prpPdangerUnitDto.getDangerNo();

			strCondition2 = " endorseNo ='" + escapeLiteral(previousPmainDto.getEndorseNo())
					+ "' and dangerNo =" + dangerNo
					+ " and treatyno = '" + escapeLiteral(treatyNo)
					+ "' order by SerialNo";
			originTrialList = (ArrayList) dbPrpPreinsTrial.findByConditions(strCondition2);
			originShareList = (ArrayList) dbPrpPreinsShare.findByConditions(strCondition2);
			shareList = new ArrayList();
			trialList = new ArrayList();
			PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();
			PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();
			// Here the fetched rows themselves are changed and inserted again under the current
			// endorsement number with new serial numbers. Fields not set below keep their
			// previous-endorsement values.
			for (int i = 0; i < originShareList.size(); i++) {
				originPrpPreinsShareDto = (PrpPreinsShareDto) originShareList.get(i);
				originPrpPreinsShareDto.setEndorseNo(endorseNo);  //反初始化预记录编号---加批编号
				originPrpPreinsShareDto.setSerialNo(serialNoShare++); //serialNo
				originPrpPreinsShareDto.setChgAmount(0.0d);//变化前保险金额（改批时）
				originPrpPreinsShareDto.setChgPremium(0.0d);//变化前保费
				originPrpPreinsShareDto.setAcceptanceChgAmount(0.0d);//统保变化量
            	originPrpPreinsShareDto.setChgLimitAmount(0.0d);//保额变化量（改批时）
            if(totalAmount==0){//除数不能为0 考虑单证录入情况下 保额为0的情况
                originPrpPreinsShareDto.setShareRate(0.0d);//分保比例// 份数
        }else{
                originPrpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format((originPrpPreinsShareDto.getLimitAmount()+originPrpPreinsShareDto.getChgLimitAmount())/totalAmount*100.0)));//分保比例// 份数
        }
            originPrpPreinsShareDto.setLimitAmount(originPrpPreinsShareDto.getLimitAmount()+originPrpPreinsShareDto.getChgLimitAmount());//限额加保额变化量
				originPrpPreinsShareDto.setAmount(originPrpPreinsShareDto.getAmount() + originPrpPreinsShareDto.getChgAmount());
				originPrpPreinsShareDto.setPremium(originPrpPreinsShareDto.getPremium() + originPrpPreinsShareDto.getChgPremium());
				originPrpPreinsShareDto.setAcceptanceAmount(originPrpPreinsShareDto.getAcceptanceAmount() + originPrpPreinsShareDto.getAcceptanceChgAmount());
				originPrpPreinsShareDto.setCommission(originPrpPreinsShareDto.getCommission());
				shareList.add(originPrpPreinsShareDto);
			}
			for (int i = 0; i < originTrialList.size(); i++) {
				originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList.get(i);
				originPrpPreinsTrialDto.setEndorseNo(endorseNo);  //反初始化预记录编号---加批编号
				originPrpPreinsTrialDto.setSerialNo(serialNotrial++); //serialNo
				originPrpPreinsTrialDto.setChgAmount(0.0d);//变化前保险金额（改批时）
				originPrpPreinsTrialDto.setChgPremium(0.0d);//变化前保费（改批时）
				originPrpPreinsTrialDto.setChgCommission(0.0d);//变化前佣金（改批时）
				originPrpPreinsTrialDto.setAcceptanceChgAmount(0.0d);//统保变化量
            	originPrpPreinsTrialDto.setChgLimitAmount(0.0d);//保额变化量（改批时）
            if(totalAmount==0){//除数不能为0 考虑单证录入情况下 保额为0的情况
                originPrpPreinsTrialDto.setShareRate(0.0d);//分保比例// 份数
        }else{
                originPrpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format((originPrpPreinsTrialDto.getLimitamount()+originPrpPreinsTrialDto.getChgLimitAmount())/totalAmount*100.0)));//分保比例// 份数
        }
            originPrpPreinsTrialDto.setLimitamount(originPrpPreinsTrialDto.getLimitamount()+originPrpPreinsTrialDto.getChgLimitAmount());//限额加保额变化量
				originPrpPreinsTrialDto.setAmount(originPrpPreinsTrialDto.getAmount() + originPrpPreinsTrialDto.getChgAmount());
				originPrpPreinsTrialDto.setPremium(originPrpPreinsTrialDto.getPremium() + originPrpPreinsTrialDto.getChgPremium());
				originPrpPreinsTrialDto.setAcceptanceAmount(originPrpPreinsTrialDto.getAcceptanceAmount() + originPrpPreinsTrialDto.getAcceptanceChgAmount());
				originPrpPreinsTrialDto.setCommission(originPrpPreinsTrialDto.getCommission());
				trialList.add(originPrpPreinsTrialDto);
				// In this branch the totals come from the trial rows, whereas the
				// first-endorsement branch sums the share rows.
				dblReAmount = dblReAmount + originPrpPreinsTrialDto.getAmount();
				dblRePremium += originPrpPreinsTrialDto.getPremium();
				dblShareRate += originPrpPreinsTrialDto.getShareRate();
			}
			dbPrpPreinsTrial.insertAll(trialList);
			dbPrpPreinsShare.insertAll(shareList);
		}
			// The copied totals leave the shared retention, so later treaties and appendRetention
			// work on the rest. Copies summing to a share of 30 leave m_dblRetenShare at 70 out of
			// 100.
			m_dblRetenAmount -= dblReAmount;
			m_dblRetenPremium -= dblRePremium;
			m_dblRetenShare -= dblShareRate;
	}

	/**
	 * 将字符串值转义为SQL字符串字面量内容（单引号加倍）
	 */
	private static String escapeLiteral(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal; for example,
		// a'b becomes a''b. A null value comes back as null, which string concatenation then
		// writes as the text null.
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	public void treatyRetention(PrpPmainDto prpPmainDto,
            PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
			throws Exception {

		// Writes one surplus (type 81) row for the over-retention limit that OverShare left in
		// m_dblOverRetenLimitAmount. The premium is prorated from the earlier split, and the row
		// is subtracted from the remaining retention.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);

		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);

		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		PrpPheadDto prpPheadDto = new PrpPheadDto();

		FhTreatyDto fhTreatyDto = null;

		Collection prpCreinsTrialList = new ArrayList();
		Collection prpPreinsTrialList = new ArrayList();

		String strCondition = ""; 
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String endorseNo = "";
		String policyNo = "";

		ArrayList result = new ArrayList();

		double dblOriginRetenPremium = 0.0;
		double dblTreatyRetenLimitAmount = 0.0;
		double dblTreatyRetenAmount = 0.0;
		double dblTreatyRetenPremium = 0.0;
		double dblTreatyRetenShare = 0.0;
		double oneRetenPremium = 0.0;
		double secondRetenPremium = 0.0;

		double dblBaseLimitAmount = 0.0;
		double dblBaseAmount = 0.0;
		double dblBasePremium = 0.0;

		boolean isFirstEndorse = false;

		// 批改算法

		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();

		endorseNo = prpPmainDto.getEndorseNo();
		// The endorsement header supplies the valid date from which the change applies, and the
		// endorsement type checked below.
		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);

		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
 		validDate = prpPheadDto.getValidDate();

		// interDay counts the days from policy start to the change date. insureDay counts the days
		// from the change date to policy end, with both ends included. Their sum is the day base
		// of the proration.
		int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
		int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;

		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()
				+ prpPdangerUnitDto.getChgLimitAmount();
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		// The unit's net premium (gross plus change, minus both discount fees) is the base that
		// the new share is applied to.
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		// 计算本险别的超赔金额、超赔保额、超赔保费及超赔分保比例
		dblTreatyRetenLimitAmount = m_dblOverRetenLimitAmount;
		// Only the limit drives the share. The amount and premium taken from the over fields here
		// are replaced below when a treaty is found.
		dblTreatyRetenAmount = m_dblOverRetenAmount;
		dblTreatyRetenPremium = m_dblOverRetenPremium;

		// The share is the over-retention limit over the unit limit, so 400 of 1000 gives 40. A
		// unit limit that rounds to zero gives a share of 0 rather than a division by zero.
		if (Str.round(dblBaseLimitAmount, 2) == 0.0) {
			dblTreatyRetenShare = 0.0;
		} else {
			dblTreatyRetenShare = (dblTreatyRetenLimitAmount / dblBaseLimitAmount) * 100.0;
		}

		// When there is no over-retention limit, nothing is written and no retention is moved.
		if (dblTreatyRetenLimitAmount == 0.0) {
			return;
		}

		prpPreinsTrialDto = new PrpPreinsTrialDto();
		prpPreinsShareDto = new PrpPreinsShareDto();

		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();

		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

		// Picks surplus treaties (type 81, stateFlag 4) whose start and end dates enclose the
		// policy start date. The date text is whatever DateTime produces, with quotes doubled, and
		// it must fit the yyyy-mm-dd mask of SYLARIX_to_date.
		strCondition = " TreatyType = '81' AND stateFlag = '4' "
				+

				" and  SYLARIX_to_date('" + quoteLiteral(String.valueOf(startDate))
				+ "','yyyy-mm-dd') >=startdate " + "and SYLARIX_to_date('"
				+ quoteLiteral(String.valueOf(startDate)) + "','yyyy-mm-dd')<= enddate ";

		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
		// Only the first matching treaty is used. With none, the method ends without writing
		// anything or touching retention.
		if (result.size() > 0) {
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			isFirstEndorse = isFirstEndor(endorseNo, policyNo, dbManager);

			if (isFirstEndorse) { // 首次批改，取保单的分保信息
 			
 				// Mode 181 is "1" plus the surplus type 81, the value this method writes, so the
 				// query finds the policy's earlier surplus row for the same unit.
 				strCondition = " policyNo ='" + quoteLiteral(prpPmainDto.getPolicyNo())
						+ "' and dangerNo = "
						+ prpPdangerUnitDto.getDangerNo()
						+ " and ReinsMode ='181'"; // 分保方式控制处理:合约临分比例
				prpCreinsTrialList = dbPrpCreinsTrial
						.findByConditions(strCondition); // 取第一条分保数据
 				Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
 				// Only the first row is read. If none exists, the premium comes from the DTO
 				// created at the top, which was not loaded from the table.
 				if (prpCreinsTrialIter.hasNext()) {
					prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter
							.next();
				}
 				// The ceded amount follows the limit share, so a base amount of 5000 at share 40
 				// gives 2000.
 				dblTreatyRetenAmount = dblBaseAmount * dblTreatyRetenShare
						/ 100.0;
 				dblOriginRetenPremium = prpCreinsTrialDto.getPremium();
 				// The premium has two parts. One is the original ceded premium earned before the
 				// change date. The other is the new share of the net premium left after removing
 				// the earned part of dangerUnitPrePremium. With original 1200, interDay 73,
 				// insureDay 292, base premium 2000, pre-premium 1500 and share 40, this gives 240
 				// + (2000 - 300) x 0.4 = 240 + 680 = 920.
 				oneRetenPremium = dblOriginRetenPremium * interDay
						/ (insureDay + interDay);
 				secondRetenPremium = (dblBasePremium - (dangerUnitPrePremium * interDay)
						/ (insureDay + interDay))
						* dblTreatyRetenShare / 100.0;

				// Endorsement type 14 keeps the original ceded premium unchanged instead of the
				// prorated sum.
				if ("14".equals(prpPheadDto.getEndorType())) {
					dblTreatyRetenPremium = dblOriginRetenPremium;
				} else {
					dblTreatyRetenPremium = Double
							.parseDouble(idecimalFormat.format(oneRetenPremium
									+ secondRetenPremium));
				}
			
			} else if (!isFirstEndorse) { // 批改
 				// For a later endorsement, the earlier surplus row comes from the previous
 				// endorsement's PrpPreins rows instead of the policy's PrpCreins rows. The premium
 				// formula is the same.
 				PrpPmainDto previousPmainDto = new PrpPmainDto();
				Collection previousEndorseNoList = new ArrayList();

				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();

				previousEndorseNoList = dbGetPreviousEndorseNo
						.getPreviousEndorseNo(endorseNo, policyNo, dbManager);

				Iterator endorseNoIter = previousEndorseNoList.iterator();
 				if (endorseNoIter.hasNext()) {
					previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				}

 				strCondition = " endorseNo='" + quoteLiteral(previousPmainDto.getEndorseNo())
						+ "' and dangerNo =" + prpPdangerUnitDto.getDangerNo()
						+ " and ReinsMode ='181'"; // 批改取上一批单的分保信息
				prpPreinsTrialList = dbPrpPreinsTrial
						.findByConditions(strCondition); // 取第一条分保数据

 				Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
 				// When a previous row is found, prpPreinsTrialDto becomes that fetched object,
 				// which is then filled in and inserted. Fields not set below keep the previous
 				// row's values.
 				if (prpPreinsTrialIter.hasNext()) {
					prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter
							.next();
				}
 				dblTreatyRetenAmount = dblBaseAmount * dblTreatyRetenShare
						/ 100.0;
 				dblOriginRetenPremium = prpPreinsTrialDto.getPremium();
 				oneRetenPremium = dblOriginRetenPremium * interDay
						/ (insureDay + interDay);
 				secondRetenPremium = (dblBasePremium - (dangerUnitPrePremium * interDay)
						/ (insureDay + interDay))
						* dblTreatyRetenShare / 100.0;

				if ("14".equals(prpPheadDto.getEndorType())) {
					dblTreatyRetenPremium = dblOriginRetenPremium;
				} else {
					dblTreatyRetenPremium = Double
							.parseDouble(idecimalFormat
									.format(oneRetenPremium + secondRetenPremium));
				}
			}

			// Each retention field is reduced only when it is non-zero, so a field already emptied
			// by an earlier treaty stays at zero.
			if (m_dblRetenAmount != 0) {
				m_dblRetenAmount = Double
						.parseDouble(idecimalFormat
								.format(m_dblRetenAmount - dblTreatyRetenAmount));// 保额
			}
			if (m_dblRetenPremium != 0) {

				m_dblRetenPremium = Double
						.parseDouble(idecimalFormat
								.format(m_dblRetenPremium - dblTreatyRetenPremium));// 保费
			}
			if (m_dblRetenShare != 0) {
				m_dblRetenShare = Double.parseDouble(idecimalFormat
						.format(m_dblRetenShare - dblTreatyRetenShare));// 比例
			}

			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(policyNo);
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// The trial row uses mode "1" plus the treaty type, a share rounded to six decimals,
			// and no commission.
			prpPreinsTrialDto.setSerialNo(serialNotrial++);// 险别分配流水号

			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc()); // 独立保险标的描述
			prpPreinsTrialDto.setReinsMode("1" + treatyType); // 合约临分类型
			prpPreinsTrialDto.setTreatyNo(treatyNo);// 协议号
			prpPreinsTrialDto.setSectionNo("");// 未用
			prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare)));// 比例dblTreatyRetenShare
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblTreatyRetenAmount); // 保额
			prpPreinsTrialDto.setLimitamount(dblTreatyRetenLimitAmount); // 责任限额
			prpPreinsTrialDto.setPremium(dblTreatyRetenPremium); // 保费
			prpPreinsTrialDto.setCommission(0.0);
			prpPreinsTrialDto.setFlag("00");

			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// The share row mirrors the trial row with blank reinsurer fields and the treaty's
			// RefNo. Its commission rate and commission are both 0.
			prpPreinsShareDto.setSerialNo(serialNoShare++); // 分摊序号
			prpPreinsShareDto.setReinsMode("1" + treatyType); // 合约临分类型
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo(""); // 层次号
			prpPreinsShareDto.setReinsType(""); // 同保单
			prpPreinsShareDto.setReinsCode(""); // 再保人代码
			prpPreinsShareDto.setReinsName(""); // 再保人名称
			prpPreinsShareDto.setFReinsCode(""); // 再中介人代码
			prpPreinsShareDto.setFReinsName(""); // 再中介人名称
			prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix
					.format(dblTreatyRetenShare)));
			prpPreinsShareDto.setCurrency(currency); // 币种
			prpPreinsShareDto.setAmount(dblTreatyRetenAmount); // 保额
			prpPreinsShareDto.setLimitAmount(dblTreatyRetenLimitAmount); // 责任限额
			prpPreinsShareDto.setPremium(dblTreatyRetenPremium); // 保费
			prpPreinsShareDto.setCommRate(0.0);
			prpPreinsShareDto.setCommission(0.0);
			prpPreinsShareDto.setCurrencyFlag("0");// 初始时赋值为0
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");

			// The trial row is inserted first, then the share row.
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
		}
		return;
	}

	/**
	 * Same quote doubling as escapeLiteral; null stays null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

    /**
     * 追保费附加再保信息
     * @param prpPmainDto PrpPmainDto
     * @param prpPdangerUnitDto PrpPdangerUnitDto
     * @param dbManager DBManager
     * @throws Exception
     */
    public void appendRetention(PrpPmainDto prpPmainDto,
                                PrpPdangerUnitDto prpPdangerUnitDto,
                                DBManager dbManager) throws Exception {

        // Writes the retained part of the danger unit as rows under a type 81 or type 82 treaty.
        // When the type 81 path applies, the part above the unit's retention value is split off.
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();

        FhTreatyDto fhTreatyDto = null;

        //查询条件
        String strCondition = "";
        //年度
        String strUwYear = "";
        //合同号
        String treatyNo = "";
        //合同类型
        String treatyType = "";
        //币别
        String currency = "";
        //批单号
        String endorseNo = "";
        //保单号
        String policyNo = "";
        ArrayList result = new ArrayList();

        //追保费关键变量，追保费解决自留额
        double dblAppendLimitAmount = 0;
        //保基
        double dblAppendAmount = 0;
        //保费
        double dblAppendPremium = 0;
        //比例
        double dblAppendShare = 0;

        Collection prpPdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpPdangerCoinsDto prpPdangerCoinsDto = null;
        BLPrpPdangerCoinsAction blPrpPdangerCoinsAction = new BLPrpPdangerCoinsAction();

        //危险单位自留额
        double dblRetentionValue = 0;
        //危险单位自留额币别
        String retCurrency = "";
        //汇率
        double exchRate = 0 ;

        //附加破重处理
        //追保费保额
        double dblAppendLimitAmount2 = 0;
        //追保费保基
        double dblAppendAmount2 = 0;
        //追保费保费
        double dblAppendPremium2 = 0;
        //比例
        double dblAppendShare2 = 0;
        //追保费前，分保单位保额
        double dblBaseLimitAmount = 0;
        //追保费前，分保单位保基
        double dblBaseAmount = 0;
        //追保费前，分保单位保费
        double dblBasePremium = 0;

        // The retention value and its currency come from the danger unit. The value is converted
        // to the unit currency further down when the two differ.
        dblRetentionValue = prpPdangerUnitDto.getRetentionValue();
        retCurrency = prpPdangerUnitDto.getRetCurrency();
        // When isOverShareFlag is false, the remainder is computed from the rows already inserted
        // for this endorsement and unit rather than from the shared fields. A unit limit of 1000
        // with rows summing 700 leaves 300, and a share sum of 70 leaves 30.
        if(!isOverShareFlag) {
        	String strCondition1 = " endorseNo = '" + quoteLiteral(prpPdangerUnitDto.getEndorseNo()) + "' and dangerNo =" + prpPdangerUnitDto.getDangerNo();
        	Collection dangerReinsTrialInfo = dbPrpPreinsTrial.findByConditions(strCondition1);
            ArrayList dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);
            //临时自留额等
        	double m_dblRetenLimitAmountTemp = 0;
        	double m_dblRetenAmountTemp = 0;
        	double m_dblRetenPremiumTemp = 0;
        	double m_dblRetenShareTemp = 0;
        	// Sums limit, amount, premium and share over every trial row already stored for the
        	// unit, including those written earlier in this run.
        	for(int j=0;j<dangerReinsTrialInfo.size();j++){
        		prpPreinsTrialDto = (PrpPreinsTrialDto)dangerReinsInfoList.get(j);
        		m_dblRetenLimitAmountTemp += prpPreinsTrialDto.getLimitamount();
        		m_dblRetenAmountTemp += prpPreinsTrialDto.getAmount();
        		m_dblRetenPremiumTemp += prpPreinsTrialDto.getPremium();
        		m_dblRetenShareTemp += prpPreinsTrialDto.getShareRate();
        	}
            dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount() - m_dblRetenLimitAmountTemp));
            dblAppendAmount = Double.parseDouble(idecimalFormat.format(prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount() - m_dblRetenAmountTemp));
            dblAppendPremium = Double.parseDouble(idecimalFormat.format(prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - m_dblRetenPremiumTemp));
            dblAppendShare = Double.parseDouble(idecimalFormatSix.format(100 - m_dblRetenShareTemp));
        }
        else {
        	// Otherwise, the amounts to record are the shared retention fields, rounded.
        	dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenLimitAmount));
            dblAppendAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount));
            dblAppendPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium));
            dblAppendShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare));
        }
        // These base figures are used only to price the part split off above retention.
        dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
        dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() -
                prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();

        // When all four figures are zero, nothing is retained and no rows are written.
        if (dblAppendLimitAmount == 0 && dblAppendAmount == 0
                && dblAppendPremium == 0 && dblAppendShare == 0) {
            return;
        }

        prpPreinsTrialDto = new PrpPreinsTrialDto();
        prpPreinsShareDto = new PrpPreinsShareDto();

        strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
        String startDate = prpPmainDto.getStartDate().toString();
        currency = prpPdangerUnitDto.getCurrency();
        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();
        //进行自留额币别的转换
        if(!retCurrency.equals(currency)){
            exchRate =BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpPmainDto.getStartDate());
            dblRetentionValue = Double.parseDouble(idecimalFormat.format(dblRetentionValue * exchRate));
        }

        //若年度合同不存在，则选择保单年度为当前年度
        if(!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)){
          strUwYear = String.valueOf(DateTime.current().getYear());
        }

        //存在破重自留，则走破重路
        if(m_dblOverRetenLimitAmount > 0){
            strCondition =
                    " TreatyType = '82' AND stateFlag = '4'  and " +
                    " SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
        }else{
        	// This is the type 81 path. Take an append limit of 1500, retention 1000, unit limit
        	// 5000, amount 4000 and net premium 200. The split part is then limit 500, share
        	// 10.000000, amount 400 and premium 20. The retained row keeps limit 1000, with its
        	// amount, share and premium reduced by those same figures.
        	strCondition =
                " TreatyType = '81' AND stateFlag = '4'  and " +
                " SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
            //进行追保费处理
            if(dblAppendLimitAmount > dblRetentionValue){
                //如果有剩余额，则部分自留部分破
                //保额
                dblAppendLimitAmount2 = Double.parseDouble(idecimalFormat.format(dblAppendLimitAmount - dblRetentionValue));
                //比例
                dblAppendShare2 = Double.parseDouble(idecimalFormatSix.format(dblAppendLimitAmount2/dblBaseLimitAmount*100));
                //保基
                dblAppendAmount2 = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblAppendShare2/100));
                //保费
                dblAppendPremium2 = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAppendShare2/100));
                //自留部分处理
                //保额
                dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(dblAppendLimitAmount - dblAppendLimitAmount2));
                //保基
                dblAppendAmount = Double.parseDouble(idecimalFormat.format(dblAppendAmount - dblAppendAmount2));
                //比例
                dblAppendShare = Double.parseDouble(idecimalFormatSix.format(dblAppendShare - dblAppendShare2));
                //保费
                dblAppendPremium = Double.parseDouble(idecimalFormat.format(dblAppendPremium - dblAppendPremium2));

            }
        }
        // Only the first matching treaty is used. With none, nothing is written, including any
        // split part.
        result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
        if (result.size() > 0) {
            fhTreatyDto = (FhTreatyDto) result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();

            // 插入临分分保明细表信息
            prpPreinsShareDto.setEndorseNo(endorseNo);
            // The share and trial rows carry the retained figures under mode "1" plus the treaty
            // type, and take the next serial numbers.
            prpPreinsShareDto.setPolicyNo(policyNo);
            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo()); // 将分保单位结果信息号塞进分保单位结果信息表
            prpPreinsShareDto.setSerialNo(serialNoShare++); // 序号
            prpPreinsShareDto.setReinsMode("1" + treatyType);
            prpPreinsShareDto.setTreatyNo(treatyNo);
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpPreinsShareDto.setSectionNo("");
            prpPreinsShareDto.setReinsType("");
            prpPreinsShareDto.setReinsCode("");
            prpPreinsShareDto.setReinsName("");
            prpPreinsShareDto.setFReinsCode("");
            prpPreinsShareDto.setFReinsName("");
            prpPreinsShareDto.setShareRate(dblAppendShare);
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblAppendAmount);
            prpPreinsShareDto.setLimitAmount(dblAppendLimitAmount);
            prpPreinsShareDto.setPremium(dblAppendPremium);
            prpPreinsShareDto.setCommRate(0);
            prpPreinsShareDto.setCommission(0);
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            // 插入临分试算表信息
            prpPreinsTrialDto.setEndorseNo(endorseNo);
            prpPreinsTrialDto.setPolicyNo(policyNo);
            prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            prpPreinsTrialDto.setSerialNo(serialNotrial++); //序号
            prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
            prpPreinsTrialDto.setReinsMode("1" + treatyType);
            prpPreinsTrialDto.setTreatyNo(treatyNo);
            prpPreinsTrialDto.setSectionNo("");
            prpPreinsTrialDto.setShareRate(dblAppendShare);
            prpPreinsTrialDto.setCurrency(currency);
            prpPreinsTrialDto.setAmount(dblAppendAmount);
            prpPreinsTrialDto.setLimitamount(dblAppendLimitAmount);
            prpPreinsTrialDto.setPremium(dblAppendPremium);
            prpPreinsTrialDto.setCommission(0);
            prpPreinsTrialDto.setFlag("00");
            // Here the share row is inserted before the trial row.
            dbPrpPreinsShare.insert(prpPreinsShareDto);
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);

            //如果存在破重部分
            if(dblAppendLimitAmount2 > 0){
            	// The split part above retention looks up a type 82 treaty valid on the start
            	// date.
            	strCondition =
                    " TreatyType = '82' AND stateFlag = '4'  and " +
                    " SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

            	result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
                if (result.size() > 0) {
                    fhTreatyDto = (FhTreatyDto) result.get(0);
                    treatyNo = fhTreatyDto.getTreatyNo();
                    treatyType = fhTreatyDto.getTreatyType();

                    // 插入临分分保明细表信息
                    prpPreinsShareDto.setEndorseNo(endorseNo);
                    // The DTOs already inserted are filled again for the split part. Every field
                    // set above is set again and the serial counters move on, so the second pair
                    // gets new keys.
                    prpPreinsShareDto.setPolicyNo(policyNo);
                    prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo()); // 将分保单位结果信息号塞进分保单位结果信息表
                    prpPreinsShareDto.setSerialNo(serialNoShare++); // 序号
                    prpPreinsShareDto.setReinsMode("1" + treatyType);
                    prpPreinsShareDto.setTreatyNo(treatyNo);
                    prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
                    prpPreinsShareDto.setSectionNo("");
                    prpPreinsShareDto.setReinsType("");
                    prpPreinsShareDto.setReinsCode("");
                    prpPreinsShareDto.setReinsName("");
                    prpPreinsShareDto.setFReinsCode("");
                    prpPreinsShareDto.setFReinsName("");
                    prpPreinsShareDto.setShareRate(dblAppendShare2);
                    prpPreinsShareDto.setCurrency(currency);
                    prpPreinsShareDto.setAmount(dblAppendAmount2);
                    prpPreinsShareDto.setLimitAmount(dblAppendLimitAmount2);
                    prpPreinsShareDto.setPremium(dblAppendPremium2);
                    prpPreinsShareDto.setCommRate(0);
                    prpPreinsShareDto.setCommission(0);
                    prpPreinsShareDto.setCurrencyFlag("0");
                    prpPreinsShareDto.setRemarks("");
                    prpPreinsShareDto.setFlag("00");

                    // 插入临分试算表信息
                    prpPreinsTrialDto.setEndorseNo(endorseNo);
                    prpPreinsTrialDto.setPolicyNo(policyNo);
                    prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                    prpPreinsTrialDto.setSerialNo(serialNotrial++); //序号
                    prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
                    prpPreinsTrialDto.setReinsMode("1" + treatyType);
                    prpPreinsTrialDto.setTreatyNo(treatyNo);
                    prpPreinsTrialDto.setSectionNo("");
                    prpPreinsTrialDto.setShareRate(dblAppendShare2);
                    prpPreinsTrialDto.setCurrency(currency);
                    prpPreinsTrialDto.setAmount(dblAppendAmount2);
                    prpPreinsTrialDto.setLimitamount(dblAppendLimitAmount2);
                    prpPreinsTrialDto.setPremium(dblAppendPremium2);
                    prpPreinsTrialDto.setCommission(0);
                    prpPreinsTrialDto.setFlag("00");
                    dbPrpPreinsShare.insert(prpPreinsShareDto);
                    dbPrpPreinsTrial.insert(prpPreinsTrialDto);
                }else{
                	// With no type 82 treaty the method ends, and the retained rows already
                	// inserted stay in place.
                	return;
                }
            }

        }

    }

	/**
	 * Doubles single quotes for use inside a quoted SQL literal; null is returned unchanged.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	

	//删除试分保信息
	public void deleteReinsPrialInfo(String endorseNo, int dangerNo, DBManager dbManager) throws Exception {
		//删除条件
		String conditions = " endorseNo ='" + escapeSqlLiteral(endorseNo) + "' and dangerNo =" + dangerNo;
		// Removes every share and trial row for the endorsement and danger unit, so the entry
		// methods can rebuild them from scratch. Share rows are deleted first, and an exception
		// from either delete is rethrown as is.
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		try {
			dbPrpPreinsShare.deleteByConditions(conditions);
			dbPrpPreinsTrial.deleteByConditions(conditions);
		} catch (Exception e) {
			throw e;
		}
	 }
	
	//法定分保
	public void legalShare(PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,String treatyType, DBManager dbManager) throws Exception {
		// Cedes a fixed section rate of the danger unit to a statutory treaty. It writes one share
		// and one trial row with mode "0" plus the treaty type and reduces the remaining amount,
		// premium and share.
		String fhReinsCode = "";
		String fhReinsName = "";
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		String strCondition = "";
		String riskCode = "";
		//法定分保再保额
		double dblLegReAmount = 0; //法定分保再保险保额
		double dblLegRePremium = 0; //法定分保再保险保费
		double dblLegShareRate = 0; //法定分保再保险比例
		double dblLegCommRate = 0; //法定分保再保险手续费比例
		double dblLegCommission = 0; //法定分保再保险手续费
		//基础信息中计算再保险分保保额基数
		double dblBaseAmount = 0; //单证保额+保额批改
		double dblBasePremium = 0; //单证保费+保费批改-扣除费用-保费批改扣除费用
		int itemCount = 0;
		String exItemFlag = "";
		String itemKind = "";
		String currency = "";
		String sectionNo = "";
		ArrayList fhReinsList = new ArrayList();
		DBFhReins dbFhReins = new DBFhReins(dbManager);
		//币种
		currency = prpPdangerUnitDto.getCurrency();
		
		//获取保额相关数据
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		// The unit's net premium is the base for the ceded premium.
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
		//获得险种代码，险别代码
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();

		//合约信息
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		//获得再保险公司信息
		strCondition = "treatyNo = '" + escapeSqlLiteral(treatyNo) + "'";
		// Reinsurer rows for the treaty. The code and name written on the share row come from the
		// list's first row, and stay empty when the list is empty.
		fhReinsList = (ArrayList) dbFhReins.findByConditions(strCondition);
		//取第一家再保险公司
		FhReinsDto fhReinsDto = null;
		for (int i = 0; i < fhReinsList.size(); i++) {
			fhReinsDto = (FhReinsDto) fhReinsList.get(0);
			//再保险公司代码
			fhReinsCode = fhReinsDto.getReinsCode();
			//再保险公司名称
			fhReinsName = fhReinsDto.getReinsName();
		}
		//获取当前险种所对应的再保险节
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo) + "' and RiskCode = '" + escapeSqlLiteral(riskCode) + "'";
		// The FhRisk row for treaty and risk code gives the section. Without one, nothing is
		// ceded.
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			//exItemFlag取标记首位，为0时不分保
			exItemFlag = prpPdangerUnitDto.getFlag();
			// Only the first character of the unit flag counts. "0" means the unit is not ceded,
			// and an empty flag is treated as ceded.
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			if (exItemFlag.equals("0")) {
				return;
			} else {
				//按合约节获取再保险比例
				fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
				// With base amount 10000, premium 500, section rate 20 and treaty commission rate
				// 30, the ceded amount is 2000.00, the premium 100.00 and the commission 30.00.
				dblLegShareRate = fhSectionDto.getReinsureRate();
				//分保保额=分保保额基数*分保比例
				dblLegReAmount = Double.parseDouble(idecimalFormat.format((dblBaseAmount * dblLegShareRate) / 100));
				//分保保费=分保保费基数*分保比例
				dblLegRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * dblLegShareRate) / 100));
				//法定分保再保险手续费比例
				dblLegCommRate = fhTreatyDto.getCommRate();
				//法定分保再保险手续费
				dblLegCommission = Double.parseDouble(idecimalFormat.format((dblLegRePremium * dblLegCommRate / 100)));

				//分保份额
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(serialNoShare++);
				prpPreinsShareDto.setReinsMode("0" + treatyType);
				prpPreinsShareDto.setTreatyNo(treatyNo);
				prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
				prpPreinsShareDto.setSectionNo(sectionNo);
				//再保险方式：经纪人分保、非经纪人分保
				prpPreinsShareDto.setReinsType(fhReinsDto == null ? "" : fhReinsDto.getBrokerFlag());
				prpPreinsShareDto.setReinsCode(fhReinsCode);
				prpPreinsShareDto.setReinsName(fhReinsName);
				prpPreinsShareDto.setFReinsCode(fhReinsCode);
				prpPreinsShareDto.setFReinsName(fhReinsName);
				prpPreinsShareDto.setShareRate(dblLegShareRate);
				prpPreinsShareDto.setCurrency(currency);
				prpPreinsShareDto.setAmount(dblLegReAmount);
				prpPreinsShareDto.setPremium(dblLegRePremium);
				prpPreinsShareDto.setCommRate(dblLegCommRate);
				//分保手续费
				prpPreinsShareDto.setCommission(0);
				//币种标记
				prpPreinsShareDto.setCurrencyFlag("0");
				prpPreinsShareDto.setRemarks("");
				//临分标记
				prpPreinsShareDto.setFacFlag("0");
				prpPreinsShareDto.setFlag("00");
				
				//试分保
				prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
				//再保分保方式
				prpPreinsTrialDto.setReinsMode("0" + treatyType);
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setSectionNo(sectionNo);
				//分保比例
				prpPreinsTrialDto.setShareRate(dblLegShareRate);
				prpPreinsTrialDto.setCurrency(currency);
				//分保保额
				prpPreinsTrialDto.setAmount(dblLegReAmount);
				//分保保费
				prpPreinsTrialDto.setPremium(dblLegRePremium);
				// The trial row carries the computed commission, while the share row has its rate
				// set but commission 0.
				prpPreinsTrialDto.setCommission(dblLegCommission);
				prpPreinsTrialDto.setFlag("00");
				
				//记录数据
				dbPrpPreinsShare.insert(prpPreinsShareDto);
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				//中心自留保额
				m_dblRetenAmount = m_dblRetenAmount - dblLegReAmount;
				//中心自留保费
				m_dblRetenPremium = m_dblRetenPremium - dblLegRePremium;
				//中心自留比例
				m_dblRetenShare = m_dblRetenShare - dblLegShareRate;
				// The treaty-retention fields are set to the retention left after this cession.
				m_dblTreatyRetenAmount = m_dblRetenAmount;
				m_dblTreatyRetenPremium = m_dblRetenPremium;
				m_dblTreatyRetenShare = m_dblRetenShare;
			}
		}
	 }

	//合约分保
	public void AgreementShare(PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType,DBManager dbManager) throws Exception {
		// Cedes the section rate of the unit's limit, amount and premium to an agreement treaty.
		// It writes rows with mode "2" plus the treaty type and reduces all four retention fields.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		String riskCode = "";
		//合约分出限额
		double dblAgreeReLimitAmount = 0;
		double dblAgreeReAmount = 0; //分出保额
		double dblAgreeRePremium = 0; //分出保费
		double dblAgreeShareRate = 0; //分出比例
		double dblAgreeCommRate = 0; //分保费用比例
		double dblAgreeCommission = 0; //分保费用
		
		String currency = "";
		//基础信息中计算再保险保额基数
		double dblBaseLimitAmount = 0; //单证限额+限额批改
		double dblBaseAmount = 0; //单证保额+保额批改
		double dblBasePremium = 0; //单证保费+保费批改-扣除费用-保费批改扣除费用
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		//币种
		currency = prpPdangerUnitDto.getCurrency();
		
		//获得保额相关数据
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		// The unit's net premium is the premium base for the ceded share.
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
		//获得合约信息
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();

		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		//获取当前险种所对应的再保险节
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + escapeSqlLiteral(treatyNo) + "' and RiskCode = '" + escapeSqlLiteral(riskCode) + "'";
		// Looks up the section for the treaty and risk code; with no match, nothing is ceded.
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			//再保险节
			sectionNo = fhRiskDto.getSectionNo();
			// The first character of the unit flag decides the case: "0" skips the cession.
			exItemFlag = prpPdangerUnitDto.getFlag();

			//取标记首位，为0时不分保
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			if (exItemFlag.equals("0")) {
				return;
			} else {
				//按合约节获取再保险比例
				fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
				//分保比例
				dblAgreeShareRate = fhSectionDto.getReinsureRate();
				// A rate larger than the share still retained skips the treaty. Rate 30 with 25
				// left writes nothing and leaves retention untouched.
				if (dblAgreeShareRate > m_dblRetenShare) {
					return;
				}
				//获得分保费用比例
				dblAgreeCommRate = fhTreatyDto.getCommRate();
				//合约分保限额=分保限额基数*分保比例
				dblAgreeReLimitAmount = Double.parseDouble(idecimalFormat.format((dblBaseLimitAmount * dblAgreeShareRate) / 100));
				//合约分保保额=分保保额基数*分保比例
				dblAgreeReAmount = Double.parseDouble(idecimalFormat.format((dblBaseAmount * dblAgreeShareRate) / 100));
				//合约分保保费=分保保费基数*分保比例
				dblAgreeRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * dblAgreeShareRate) / 100));
				//合约分保费用
				dblAgreeCommission = Double.parseDouble(idecimalFormat.format(dblAgreeRePremium * dblAgreeCommRate / 100));

				//分保份额
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(serialNoShare++);
				// Rows use mode "2" plus the treaty type. With base limit 8000, amount 6000,
				// premium 300, rate 25 and commission rate 20, the ceded figures are limit
				// 2000.00, amount 1500.00, premium 75.00 and commission 15.00.
				prpPreinsShareDto.setReinsMode("2" + treatyType);
				prpPreinsShareDto.setTreatyNo(treatyNo);
				prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
				prpPreinsShareDto.setSectionNo(sectionNo);
				//分保比例
				prpPreinsShareDto.setShareRate(dblAgreeShareRate);
				prpPreinsShareDto.setCurrency(currency);
				//分保保额
				prpPreinsShareDto.setAmount(dblAgreeReAmount);
				prpPreinsShareDto.setLimitAmount(dblAgreeReLimitAmount);
				//分保保费
				prpPreinsShareDto.setPremium(dblAgreeRePremium);
				//分保费用比例
				prpPreinsShareDto.setCommRate(dblAgreeCommRate);
				//分保费用
				prpPreinsShareDto.setCommission(dblAgreeCommission);
				prpPreinsShareDto.setCurrencyFlag("0");
				prpPreinsShareDto.setRemarks("");
				prpPreinsShareDto.setFlag("00");
				
				//试分保
				prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
				//再保分保方式
				prpPreinsTrialDto.setReinsMode("2" + treatyType);
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setSectionNo(sectionNo);
				//分保比例
				prpPreinsTrialDto.setShareRate(dblAgreeShareRate);
				prpPreinsTrialDto.setCurrency(currency);
				//分保保额
				prpPreinsTrialDto.setAmount(dblAgreeReAmount);
				prpPreinsTrialDto.setLimitamount (dblAgreeReLimitAmount);
				
				//分保保费
				prpPreinsTrialDto.setPremium(dblAgreeRePremium);
				prpPreinsTrialDto.setCommission(dblAgreeCommission);
				prpPreinsTrialDto.setFlag("00");
				
				//记录数据
				dbPrpPreinsShare.insert(prpPreinsShareDto);
				// The share row goes first, then the trial row. The retention fields are reduced
				// only after both inserts return.
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				 
				//中心自留限额
				m_dblRetenLimitAmount = m_dblRetenLimitAmount-dblAgreeReLimitAmount;
				//中心自留保额
				m_dblRetenAmount = m_dblRetenAmount - dblAgreeReAmount;
				//中心自留保费
				m_dblRetenPremium = m_dblRetenPremium - dblAgreeRePremium;
				//中心自留比例
				m_dblRetenShare = m_dblRetenShare - dblAgreeShareRate;
			}
		}
	}

  	/**
  	 * Doubles single quotes through replaceAll. The pattern and replacement contain no special
  	 * characters, so the effect matches a plain replace. Null stays null.
  	 */
  	private static String escapeQuotes(String value) {
  	    return value == null ? null : value.replaceAll("'", "''");
  	}
  	

  	/**
    *按成数分保合同计算危险单位的分出限额、保额、保费和手续费，并写入试算记录
    */
  	public void QuotaShare(PrpPmainDto  prpPmainDto,PrpPdangerUnitDto  prpPdangerUnitDto,String treatyNo,
  	              String treatyType,DBManager dbManager) throws Exception {   
  	 	
  	    // Quota-share handler used while isOverShareFlag is true. With a non-"0" calculation base
  	    // it works from the over-retention limit. With base "0" it works from the remaining
  	    // retention, capped by the section limit. Either way it inserts one trial row and one
  	    // share row.
  	    DBFhTreaty              dbFhTreaty              =new DBFhTreaty(dbManager);
  	    DBFhRisk                dbFhRisk                =new DBFhRisk(dbManager);
  	    DBFhSection             dbFhSection             =new DBFhSection(dbManager);
  	    DBPrpPhead              dbPrpPhead              =new DBPrpPhead(dbManager);
        DBPrpPreinsShare        dbPrpPreinsShare        =new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial        dbPrpPreinsTrial        =new DBPrpPreinsTrial(dbManager);

        DBPrpCreinsTrial        dbPrpCreinsTrial        =new DBPrpCreinsTrial(dbManager);

  	 	FhRiskDto               fhRiskDto               =null;
  	 	FhSectionDto            fhSectionDto            =null;
        PrpPreinsTrialDto       prpPreinsTrialDto       = new PrpPreinsTrialDto();
        PrpPreinsShareDto       prpPreinsShareDto       = new PrpPreinsShareDto();
  	 	FhTreatyDto             fhTreatyDto             =null;
  	 	PrpCreinsTrialDto       prpCreinsTrialDto       =new PrpCreinsTrialDto();
  	 	Collection              prpCreinsTrialList      =null;

        Collection              prpPreinsTrialList      =null;
  	 	
        String           strCondition="";
        double           dblQuotaReLimitAmount=0;    //临分责任赔款限额
        double           dblQuotaReAmount=0;         //临分保额
        double           dblQuotaRePremium=0;        //临分责任保费
        double           dblQuotaShareRate=0;        //临分责任分担比例
        double           dblQuotaCommRate=0;         //临分责任分保手续费比例
        double           dblQuotaCommission=0;       //临分责任分保手续费

        double           oneQuotaSharePremium=0;     //原临分责任保费月份占比0。
        double           secondQuotaSharePremium=0;  //第二临分责任保费月份占比0。
        
        double           dblOriginQuotaSharePremium=0;
        
        double           dblBaseLimitAmount=0;
        double           dblBaseAmount=0;
        double           dblBasePremium=0;

        double           lowerLimitValue=0;
        double           limitValue=0;
        double           exchRate=0;

        int              itemCount=0;
        
  	 	String           itemKind="";
  	 	String           exItemFlag="";
  	 	String           sectionNo="";
        String           treatyCurrency="";
        String           calculateBase="";
  	 	String           riskCode="";
  	 	String           currency="";
        
	 	String           endorseNo="";
        String           policyNo="";
	 	boolean isFirstEndor=false;
	 	
  	 	currency=prpPdangerUnitDto.getCurrency();
	 	endorseNo=prpPdangerUnitDto.getEndorseNo();
        policyNo=prpPmainDto.getPolicyNo();
  
        // Base figures include the endorsement changes, and the premium is net of both discount
        // fees.
        dblBaseLimitAmount=(prpPdangerUnitDto.getLimitAmount()+prpPdangerUnitDto.getChgLimitAmount());
        dblBaseAmount=(prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount());
        dblBasePremium=(prpPdangerUnitDto.getPremium()+prpPdangerUnitDto.getChgPremium()-prpPdangerUnitDto.getDisFee()-prpPdangerUnitDto.getChgDisFee());
  	
        // The treaty record supplies the commission rate, calculation base, coinsurance limit rate
        // and RefNo.
        fhTreatyDto=dbFhTreaty.findByPrimaryKey(treatyNo);

        //獲取險種
  	 	riskCode=prpPdangerUnitDto.getRiskCode();
        //獲取具體明細險
  	 	itemKind=prpPdangerUnitDto.getItemKind();

  	   	DBFhExItemKind dbFhExItemKind=new DBFhExItemKind(dbManager);
  	   	ArrayList sectionList=new ArrayList();
        
        // Section lookup by treaty and risk code. With no FhRisk row, the method writes nothing.
        strCondition="treatyNo ='"+escapeQuotes(treatyNo)+"' and RiskCode = '"+escapeQuotes(riskCode)+"'";
  	   	//根據合同號和險種獲取FHRISK的記錄
  	 	sectionList=(ArrayList)dbFhRisk.findByConditions(strCondition);
        if(sectionList.size()>0){
            fhRiskDto=(FhRiskDto)sectionList.get(0);
            sectionNo=fhRiskDto.getSectionNo();
    
            // A unit flag starting with "0" means no cession for this unit.
            exItemFlag=prpPdangerUnitDto.getFlag();
            if(exItemFlag.length()>0)
            exItemFlag=exItemFlag.substring(0,1);
            if (exItemFlag.equals("0"))
            return;
            fhSectionDto=dbFhSection.findByPrimaryKey(treatyNo,sectionNo);
            // The section rate is the treaty's share before it is rescaled against the unit limit
            // below.
            dblQuotaShareRate=fhSectionDto.getReinsureRate();
            
            dblQuotaCommRate=fhTreatyDto.getCommRate();

            PrpPheadDto         prpPheadDto =new PrpPheadDto();
            DateTime            startDate   =new DateTime();
            DateTime            validDate   =new DateTime();
            DateTime            endDate     =new DateTime();
         
            // The header's valid date splits the policy period into the days already run
            // (interDay) and the days left including the change day (insureDay).
            prpPheadDto=dbPrpPhead.findByPrimaryKey(endorseNo);
            startDate=prpPmainDto.getStartDate();
            endDate=prpPmainDto.getEndDate();

		    validDate=prpPheadDto.getValidDate();
            int interDay=DateTime.intervalDay(startDate,0,validDate,0);
		    int insureDay=DateTime.intervalDay(validDate,0,endDate,0)+1;

            isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);

            calculateBase=fhTreatyDto.getCalculateBase();
            //共保业务按合同的共保比例折算
            double coinsRate=1.0;
        	// coinsRate stays 1 unless the policy is coinsured (flag not "0") and the FhRisk flag
        	// is "1". In that case it is the treaty's coinsurance limit rate over 100; for
        	// example, 50 gives 0.5. The earned part of the original premium is divided by it,
        	// which doubles that part in the example.
        	String coinsflag=prpPmainDto.getCoinsFlag();
			if("0".equals(coinsflag))
				coinsRate=1.0;
			else if(fhRiskDto.getFlag().equals("1"))
				coinsRate=fhTreatyDto.getCoinsLimitRate()/100.0;

            //非比例计算基础时按超自留额分
            if(!calculateBase.equals("0")){
                if (logger.isDebugEnabled()) {
                    logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + validDate + " " + startDate + " " + endDate);
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - step1============================================" + interDay);
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - step2============================================" + insureDay);
                }
                // With a non-zero calculation base, nothing is ceded unless OverShare left an
                // over-retention limit.
                if (m_dblOverRetenLimitAmount==0)
                return;
                // The ceded limit is the section rate of the over-retention limit, so 800 at 25
                // gives 200. The share is then rescaled to the unit limit, so 200 of 2000 gives
                // 10.
                dblQuotaReLimitAmount=Double.parseDouble(idecimalFormat.format((m_dblOverRetenLimitAmount*dblQuotaShareRate/100)));
                if (Str.round(dblBaseLimitAmount,2)==0)
                    dblQuotaShareRate=0;
                else
                    dblQuotaShareRate=dblQuotaReLimitAmount/dblBaseLimitAmount*100;

                // A first endorsement reads the policy's mode 231 row for this treaty; later
                // endorsements read the previous endorsement's row. If no row is found, the
                // premium comes from the DTO created at the top, which was not loaded from a
                // table.
                if(isFirstEndor){   //如果是首次批单

                    strCondition=" policyNo ='"+escapeQuotes(prpPmainDto.getPolicyNo())+"' and dangerNo = "+prpPdangerUnitDto.getDangerNo() +" and ReinsMode ='231' and treatyno='"+escapeQuotes(treatyNo)+"'";
                    prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
                    Iterator prpCreinsTrialIter=prpCreinsTrialList.iterator();
                    if(prpCreinsTrialIter.hasNext())
                    {
                        prpCreinsTrialDto=(PrpCreinsTrialDto) prpCreinsTrialIter.next();
                    }

                    dblQuotaReAmount=dblBaseAmount*dblQuotaShareRate/100;              

                    dblOriginQuotaSharePremium=prpCreinsTrialDto.getPremium();
                    // The first part is the earned share of the original premium, divided by
                    // coinsRate. The second part applies the new share to the net premium after
                    // taking out the earned part of dangerUnitPrePremium.
                    oneQuotaSharePremium=(dblOriginQuotaSharePremium*interDay/(insureDay+interDay))/coinsRate;
                    secondQuotaSharePremium=((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblQuotaShareRate/100);
                
                    // Endorsement type 14 keeps the original ceded premium.
                    if ("14".equals(prpPheadDto.getEndorType())){
                    dblQuotaRePremium = dblOriginQuotaSharePremium;               	          
                    }else{
                    dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium+secondQuotaSharePremium));
                    }

                }

                else if(!isFirstEndor){   //如果是第2，3。。。次批单


                    PrpPmainDto previousPmainDto =new PrpPmainDto();
                    Collection  previousEndorseNoList =new ArrayList();
                    DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
                    previousEndorseNoList= dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
                    Iterator endorseNoIter=previousEndorseNoList.iterator();
                    if(endorseNoIter.hasNext())
                    {
                        previousPmainDto=(PrpPmainDto) endorseNoIter.next();
                    }
                    strCondition=" endorseNo='"+ escapeQuotes(previousPmainDto.getEndorseNo()) +"' and dangerNo ="+prpPdangerUnitDto.getDangerNo() +" and ReinsMode ='231' and treatyno='"+escapeQuotes(treatyNo)+"'";
                    prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
                    Iterator prpPreinsTrialIter=prpPreinsTrialList.iterator();
                    if(prpPreinsTrialIter.hasNext())
                    {
                        prpPreinsTrialDto=(PrpPreinsTrialDto) prpPreinsTrialIter.next();
                    }

                    dblQuotaReAmount=dblBaseAmount*dblQuotaShareRate/100;              

                    dblOriginQuotaSharePremium=prpPreinsTrialDto.getPremium();
                    oneQuotaSharePremium=(dblOriginQuotaSharePremium*interDay/(insureDay+interDay))/coinsRate;
                    secondQuotaSharePremium=((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblQuotaShareRate/100);
                
                    if ("14".equals(prpPheadDto.getEndorType())){
                    dblQuotaRePremium = dblOriginQuotaSharePremium;               	          
                    }else{
                    dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium+secondQuotaSharePremium));
                    }
                }
                // The ceded parts leave the over-retention fields, so a later treaty in the same
                // loop sees less over-retention.
                m_dblOverRetenLimitAmount=Double.parseDouble(idecimalFormat.format(m_dblOverRetenLimitAmount-dblQuotaReLimitAmount));
                m_dblOverRetenAmount=Double.parseDouble(idecimalFormat.format(m_dblOverRetenAmount-dblQuotaReAmount));
                m_dblOverRetenPremium=Double.parseDouble(idecimalFormat.format(m_dblOverRetenPremium-dblQuotaRePremium));   

                //如果自留额为0，自留比例为0则不再进行计算,分出分保标的责任范围内的全部保额
                m_dblRetenLimitAmount = m_dblRetenLimitAmount - 0;
                // The retained amount, premium and share are reduced only when non-zero. The
                // retained limit is left as it is.
                if(m_dblRetenAmount != 0)
                m_dblRetenAmount=Double.parseDouble(idecimalFormat.format(m_dblRetenAmount-dblQuotaReAmount));
                if(m_dblRetenPremium != 0)
                m_dblRetenPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium-dblQuotaRePremium));
                if(m_dblRetenShare != 0)
                m_dblRetenShare=Double.parseDouble(idecimalFormatSix.format((m_dblRetenShare-dblQuotaShareRate)));
            }

            //先比例分
            else{
                // With calculation base "0", the treaty is skipped when its rate exceeds the share
                // still retained.
                if (dblQuotaShareRate>m_dblRetenShare)
                return;

                treatyCurrency=fhSectionDto.getCurrency();
                lowerLimitValue=fhSectionDto.getLowerLimitValue();
                limitValue=fhSectionDto.getLimitValue();

                // Section limits are stated in the treaty currency. They are converted to the unit
                // currency at the start-date rate before any comparison.
                if(!treatyCurrency.equals(currency))
                {
                    exchRate=BLPubRateAction.getExchangeRate(dbManager,treatyCurrency,currency,prpPmainDto.getStartDate());
                    lowerLimitValue=Double.parseDouble(idecimalFormat.format((lowerLimitValue*exchRate)));
                    limitValue=Double.parseDouble(idecimalFormat.format((limitValue*exchRate)));
                }

                //判断保额是是否小于分入限额，-1为不限额
                if(lowerLimitValue>0.0)
                {
                    // A unit whose limit is below a positive lower limit is not ceded.
                    if(dblBaseLimitAmount<lowerLimitValue)
                    return;
                }
                // For coinsured policies (flag not "0"), the section limit is scaled by the
                // treaty's coinsurance limit rate, so 5000 at 60 gives 3000.
                double coinsLimitRate=fhTreatyDto.getCoinsLimitRate();
                String coinsFlag=prpPmainDto.getCoinsFlag();
                
                if (!"0".equals(coinsFlag))
				{
					limitValue=limitValue*coinsLimitRate/100;	
				}

                // The rate applies to the smaller of the remaining retention and the section
                // limit. Retention 8000, limit 5000 and rate 30 cede 1500, which against a unit
                // limit of 10000 is a share of 15.000000. With retention 4000, the same rate cedes
                // 1200.
                if (m_dblRetenLimitAmount>limitValue)
                {	                
                    dblQuotaReLimitAmount=Double.parseDouble(idecimalFormat.format(limitValue*dblQuotaShareRate/100));
                    if (Str.round(dblBaseLimitAmount,2)==0)
                    dblQuotaShareRate=0;
                    else
                    dblQuotaShareRate=Double.parseDouble(idecimalFormatSix.format((dblQuotaReLimitAmount/dblBaseLimitAmount*100)));  

                }
                else
                {
                    dblQuotaReLimitAmount=Double.parseDouble(idecimalFormat.format(m_dblRetenLimitAmount*dblQuotaShareRate/100));
                }

                // The share is recomputed from the ceded limit in both cases. A unit limit that
                // rounds to zero gives a share of 0.
                if (Str.round(dblBaseLimitAmount,2)==0)
                dblQuotaShareRate=0;
                else
                dblQuotaShareRate=Double.parseDouble(idecimalFormatSix.format((dblQuotaReLimitAmount/dblBaseLimitAmount*100)));           
        
                if(isFirstEndor){   //如果是首次批单

                    strCondition=" policyNo ='"+escapeQuotes(prpPmainDto.getPolicyNo())+"' and dangerNo = "+prpPdangerUnitDto.getDangerNo() +" and ReinsMode ='231' and treatyno='"+escapeQuotes(treatyNo)+"'";
                    prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
                    Iterator prpCreinsTrialIter=prpCreinsTrialList.iterator();
                    if(prpCreinsTrialIter.hasNext())
                    {
                        prpCreinsTrialDto=(PrpCreinsTrialDto) prpCreinsTrialIter.next();
                    }

                    dblQuotaReAmount=dblBaseAmount*dblQuotaShareRate/100;              

                    dblOriginQuotaSharePremium=prpCreinsTrialDto.getPremium();
                    // In this branch, the earned original premium is not divided by coinsRate.
                    oneQuotaSharePremium=(dblOriginQuotaSharePremium*interDay/(insureDay+interDay));
                    secondQuotaSharePremium=((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblQuotaShareRate/100);
                
                    if ("14".equals(prpPheadDto.getEndorType())){
                    dblQuotaRePremium = dblOriginQuotaSharePremium;               	          
                    }else{
                    dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium+secondQuotaSharePremium));
                    }

                }

                else if(!isFirstEndor){   //如果是第2，3。。。次批单


                    PrpPmainDto previousPmainDto =new PrpPmainDto();
                    Collection  previousEndorseNoList =new ArrayList();
                    DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
                    previousEndorseNoList= dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
                    Iterator endorseNoIter=previousEndorseNoList.iterator();
                    if(endorseNoIter.hasNext())
                    {
                        previousPmainDto=(PrpPmainDto) endorseNoIter.next();
                    }
                    strCondition=" endorseNo='"+ escapeQuotes(previousPmainDto.getEndorseNo()) +"' and dangerNo ="+prpPdangerUnitDto.getDangerNo() +" and ReinsMode ='231' and treatyno='"+escapeQuotes(treatyNo)+"'";
                    prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
                    Iterator prpPreinsTrialIter=prpPreinsTrialList.iterator();
                    if(prpPreinsTrialIter.hasNext())
                    {
                        prpPreinsTrialDto=(PrpPreinsTrialDto) prpPreinsTrialIter.next();
                    }

                    dblQuotaReAmount=dblBaseAmount*dblQuotaShareRate/100;              

                    dblOriginQuotaSharePremium=prpPreinsTrialDto.getPremium();
                    oneQuotaSharePremium=(dblOriginQuotaSharePremium*interDay/(insureDay+interDay));
                    secondQuotaSharePremium=((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblQuotaShareRate/100);
                
                    if ("14".equals(prpPheadDto.getEndorType())){
                    dblQuotaRePremium = dblOriginQuotaSharePremium;               	          
                    }else{
                    dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium+secondQuotaSharePremium));
                    }
                }
                     
                // All four retention fields lose the ceded figures, without the non-zero guards
                // used in the other branch.
                m_dblRetenLimitAmount = m_dblRetenLimitAmount - dblQuotaReLimitAmount;
                m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
                m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
                m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
            }        


  	 	
            // Commission is the treaty rate of the ceded premium, so 680 at 20 gives 136.00.
            dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium*dblQuotaCommRate/100));
            prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
            prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            // Rows use mode "2" plus the treaty type, and the share rate is written with six
            // decimals.
            prpPreinsShareDto.setSerialNo(serialNoShare++);
            prpPreinsShareDto.setReinsMode("2"+treatyType);
            prpPreinsShareDto.setTreatyNo(treatyNo);
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpPreinsShareDto.setSectionNo(sectionNo);
            prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate)));
            prpPreinsShareDto.setCurrency(currency);   
            prpPreinsShareDto.setAmount(dblQuotaReAmount);
            prpPreinsShareDto.setLimitAmount(dblQuotaReLimitAmount);
            prpPreinsShareDto.setPremium(dblQuotaRePremium);
            prpPreinsShareDto.setCommRate(dblQuotaCommRate);
            prpPreinsShareDto.setCommission(dblQuotaCommission);
            

            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
            prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
            prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            prpPreinsTrialDto.setSerialNo(serialNotrial++);
            prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
            prpPreinsTrialDto.setReinsMode("2"+treatyType);
            prpPreinsTrialDto.setTreatyNo(treatyNo);
            prpPreinsTrialDto.setSectionNo(sectionNo);
            prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate)));
            prpPreinsTrialDto.setCurrency(currency);
            prpPreinsTrialDto.setAmount(dblQuotaReAmount);
            prpPreinsTrialDto.setLimitamount(dblQuotaReLimitAmount);
            prpPreinsTrialDto.setPremium(dblQuotaRePremium);
            prpPreinsTrialDto.setCommission(dblQuotaCommission);
            
            prpPreinsTrialDto.setFlag("00");

            // The trial row is inserted before the share row.
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);
            dbPrpPreinsShare.insert(prpPreinsShareDto);


            }
        }

    /**
     * Quota-share variant that also caps the cession by the policy's LimitType 04 limit fee and
     * item quantity. With calculation base "0", it cedes limit x rate x quantity when the limit
     * fee exceeds the section limit. Otherwise it cedes the rate of the remaining retained amount.
     * It then reduces the retained amount, premium and share, and writes one trial row and one
     * share row with mode "2" plus the treaty type.
     */
    public void QuotaShareFor1903(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// -----------------------------------------------------------------
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager); // 基础合约信息
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager); // 合约险种信息
		DBFhSection dbFhSection = new DBFhSection(dbManager); // 合约分配信息
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager); // 再保分出信息表
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager); // 再保试算信息表
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager); // 再保分入试算信息表

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto(); // 再保试算信息
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto(); // 再保分出信息
		FhTreatyDto fhTreatyDto = null;
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto(); // 再保分入试算信息

		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;
		String strCondition = "";
		double dblQuotaReAmount = 0; // 本合约分保额
		double dblQuotaRePremium = 0; // 本合约分保费
		double dblQuotaShareRate = 0; // 本合约分保比例
		double dblQuotaCommRate = 0; // 本合约手续费比例
		double dblQuotaCommission = 0; // 本合约手续费

		double oneQuotaSharePremium = 0; // 第一层份额保费
		double secondQuotaSharePremium = 0; // 第二层份额保费
		double dblOriginQuotaSharePremium = 0; // 原始份额保费

		double dblBaseRate = 0; // 计算基础(保费/保额的比例)
		double dblBaseAmount = 0; // 保额
		double dblBasePremium = 0; // 保费
		double lowerLimitValue = 0; // 分保下限
		double limitValue = 0; // 分保限额
		double exchRate = 0;// 折算汇率

		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String treatyCurrency = "";
		String calculateBase = "";
		String riskCode = "";
		String currency = "";
		String endorseNo = "";
		String policyNo = "";
		boolean isFirstEndor = false;
		// -----------------------------------------------------------------

		// 准备数据
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPdangerUnitDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		// A base rate of 100 makes the limit-fee scaling below a no-op, so the fee is used as
		// stored.
		dblBaseRate = 100;

		// 单个险别保额=标的保额+批改保额
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();

		//单个险别保费=标的保费+批改保费-标的免赔额-批改免赔额
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + quoteLiteral(treatyNo) + "' and RiskCode = '"
				+ quoteLiteral(riskCode) + "'";
		// Section lookup by treaty and risk code; with no row, nothing is written.
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpPdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0)
				exItemFlag = exItemFlag.substring(0,1);

			if (exItemFlag.equals("0")) {
				return;
			}

			// The section gives the rate, currency and limits for this treaty layer.
			fhSectionDto = dbFhSection.findByPrimaryKey(
					treatyNo, sectionNo);

			// 合约比率
			dblQuotaShareRate = fhSectionDto.getReinsureRate(); 

			// 合约手续费比率
			dblQuotaCommRate = fhTreatyDto.getCommRate(); 

			// 计算基础
			calculateBase = fhTreatyDto.getCalculateBase(); 
			// 当计算基础为份数时
			if (calculateBase.equals("0")) 
			{
				// 可保时，如果本次分保比例大于剩余分保比例，无保险责任
				if (dblQuotaShareRate > m_dblRetenShare)
					return;

				// This is the base "0" path, reached only when the treaty rate fits in the share
				// still retained. Limits are converted from the treaty currency when it differs
				// from the unit's.
				treatyCurrency = fhSectionDto.getCurrency();
				lowerLimitValue = fhSectionDto.getLowerLimitValue();
				limitValue = fhSectionDto.getLimitValue();

				if (!treatyCurrency.equals(currency)) {
					exchRate = com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction
							.getExchangeRate(dbManager, treatyCurrency,
									currency, prpPmainDto.getStartDate());
					lowerLimitValue = Double.parseDouble(idecimalFormat
							.format(lowerLimitValue * exchRate));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * exchRate));
				}
				
				// A positive lower limit above the unit amount stops the method without writing
				// rows.
				if (lowerLimitValue > 0){	
					if (dblBaseAmount < lowerLimitValue)
						return;
				}
				
				//本合约可保额
				double retenRate = 1-(fhSectionDto.getReinsureRate()/100);
				// This is the limit implied by the unit's retention and the section rate:
				// retention 700 at rate 30 gives 700 / 0.7 = 1000. It replaces the section limit
				// when it is smaller.
				double dangerLimitValue = prpPdangerUnitDto.getRetentionValue() /retenRate;
				
				if (dangerLimitValue < limitValue){
					limitValue = dangerLimitValue;
				}
				
				//准备计算需要的数据
				Collection prpCPlimitDtoList = new DBPrpCPlimit(dbManager).findByConditions("PolicyNo = '"+quoteLiteral(prpPmainDto.getPolicyNo())+"' And LimitType='04'");
				// Both the limit fee and the item quantity come from the first rows of the
				// policy's tables. If either query finds nothing, no rows are written.
				Collection prpCPitemKindDtoList = new DBPrpCPitemKind(dbManager).findByConditions("PolicyNo = '"+quoteLiteral(prpPmainDto.getPolicyNo())+"'");
				double limitFee = 0;
				double quantity = 0;
				if(prpCPlimitDtoList != null && prpCPitemKindDtoList != null && prpCPlimitDtoList.size()>0 && prpCPitemKindDtoList.size()>0){
					PrpCPlimitDto prpCPlimitDto = (PrpCPlimitDto)prpCPlimitDtoList.iterator().next();
					PrpCPitemKindDto prpCPitemKindDto = (PrpCPitemKindDto) prpCPitemKindDtoList.iterator().next();
					limitFee = Double.parseDouble(idecimalFormat.format(prpCPlimitDto.getLimitFee() * dblBaseRate / 100));
					quantity = prpCPitemKindDto.getQuantity();
					
				}else{
					return;
				}
				
				//如果可保金额大于合约每层可保总限额则需要取合同限额计算分保额和分保比率
				if(limitFee>limitValue){
					// When the limit fee exceeds the limit, the cession is limit x rate x quantity
					// / 100, so limit 1000, rate 30 and quantity 50 give 15000. Otherwise it is
					// the rate of the remaining retained amount.
					dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue * dblQuotaShareRate * quantity / 100));
					dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));
				}else{//否则正常取可保金额计算分保额分保比率
					dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount * dblQuotaShareRate/ 100));
				}
				
				// The share is recomputed against the unit amount, and the ceded premium is that
				// share of the net premium.
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));
			
				// 份额保费	
				dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblQuotaShareRate / 100));
			
				// 更新剩余限额、保费、比率
				m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;					
				// Retention loses the ceded amount, premium and share. The limit field is not
				// changed here.
				m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
				m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
			}

			// 手续费
			dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium * dblQuotaCommRate / 100)); 
	
			// 处理分保分出表
			prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo()); 	// 批单号
			prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo()); 	// 保单号码
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo()); 	// 标的号
			// Rows use mode "2" plus the treaty type and carry no limit amount.
			prpPreinsShareDto.setSerialNo(serialNoShare++); 					// 序号
			prpPreinsShareDto.setReinsMode("2" + treatyType); 					// 再保类型
			prpPreinsShareDto.setTreatyNo(treatyNo); 							// 合同号
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); 				// 再保参照号（共同参照号）
			prpPreinsShareDto.setSectionNo(sectionNo); 							// 合约分配号段
			prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate))); // 分保比例
			prpPreinsShareDto.setCurrency(currency); 							// 币种
			prpPreinsShareDto.setAmount(dblQuotaReAmount); 						// 分保保额
			prpPreinsShareDto.setPremium(dblQuotaRePremium); 					// 分保保费
			prpPreinsShareDto.setCommRate(dblQuotaCommRate); 					// 手续费比例
			prpPreinsShareDto.setCommission(dblQuotaCommission); 				// 手续费
			prpPreinsShareDto.setCurrencyFlag("0"); 							// 币种类型
			prpPreinsShareDto.setRemarks(""); 									// 备注
			prpPreinsShareDto.setFlag("00"); 									// 标志

			// 处理分保试算表
			prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo()); 	// 批单号
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo()); 	// 保单号码
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo()); 	// 标的号
			prpPreinsTrialDto.setSerialNo(serialNotrial++); 					// 序号
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc()); // 标的描述
			prpPreinsTrialDto.setReinsMode("2" + treatyType); 					// 再保类型
			prpPreinsTrialDto.setTreatyNo(treatyNo); 							// 合约号
			prpPreinsTrialDto.setSectionNo(sectionNo); 							// 合约段号
			prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate))); // 分保比例
			prpPreinsTrialDto.setCurrency(currency); 							// 币种
			prpPreinsTrialDto.setAmount(dblQuotaReAmount); 						// 分保保额
			prpPreinsTrialDto.setPremium(dblQuotaRePremium); 					// 分保保费
			prpPreinsTrialDto.setCommission(dblQuotaCommission); 				// 手续费
			prpPreinsTrialDto.setFlag("00"); 									// 标志

			// The trial row goes first, then the share row.
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
		}
	}

	/**
	 * Quote doubling for SQL literals; null stays null.
	 */
	private static String quoteValue(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 合同试算方法
	 */
	public void OverShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {


		// Excess-of-loss handler. It converts the unit's retention value to the unit currency. If
		// the remaining limit fits inside that value, the whole remainder becomes over-retention
		// and generateOverShareChg writes the change rows. Otherwise it cedes retention times
		// treaty lines, capped by what exceeds retention, plus any fixed acceptance amount, and
		// writes one trial row and one share row.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPhead dbPrPhead = new DBPrpPhead(dbManager);
		DBPrpPreinsShare  dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial  dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpCreinsTrial  dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		DBPrpCreinsShare  dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPheadDto prpPheadDto = new PrpPheadDto();
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;
		FhTreatyDto fhTreatyDto = null;

		String strCondition = "";
		double lines = 0,limitValue = 0;
		int itemCount = 0;
		double dblOverReLimitAmount = 0 ,dblOverReAmount = 0,
		dblOverRePremium = 0, dblOverShareRate = 0, dblOverCommRate = 0,dblOriginOverReLimitAmount = 0,dblOriginOverReAmount = 0,
		dblOriginOverRePremium = 0, dblOriginOverShareRate = 0;
		double dblOverCommission = 0, retentionValue = 0,
		dblBaseLimitAmount = 0, dblBaseAmount = 0, dblBasePremium = 0, dblOverEndureValue = 0,coinsLimitRate =0,
		partLimitRate =0, inLimitRate =0;
		double dblOverRetenLimitAmount = 0 ,dblOverRetenAmount = 0, dblOverRetenPremium = 0,
		dblOverRetenShareRate = 0,dblOriginOverRetenAmount = 0,dblOriginOverRetenPremium = 0,treatyRetentionValue = 0 ,oneOverRetenPremium = 0,
		secondOverRetenPremium = 0,oneOverRePremium = 0,secondOverRePremium = 0,exchRate = 0;
		boolean isFirstEndor = false;

		String retCurrency = "";
		String riskCode = "";
		String currency = "";
		String itemKind = "";
		String exItemFlag = "" ;
		String sectionNo = "" ;
		String strUwYear = "";
		String treatyCurrency = "";
		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();
		ArrayList fhRiskListTemp = new ArrayList();

		String endorseNo = prpPmainDto.getEndorseNo();
		String policyNo = prpPmainDto.getPolicyNo();
		String dangerNo = String.valueOf(prpPdangerUnitDto.getDangerNo());
		// The endorsement header gives the valid date and endorsement type used in the premium
		// proration.
		prpPheadDto = dbPrPhead.findByPrimaryKey(endorseNo);

		//保单起止期及批改生效日期
		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();

		if(logger.isDebugEnabled()) logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + endDate + "enddate=========");
		if(logger.isDebugEnabled()) logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + validDate + "enddate=========");
		//判断是否为首次批改分保
		isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);
		//保单起期与批改生效日期之间的天数
		int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
		//批改生效日期与保单止期之间的天数（含当天）
		int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0)+1;
		//业务年度，保单起期前4个字符
		strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);

		// All money figures are in this currency. Retention and section values in other currencies
		// are converted to it.
		currency = prpPdangerUnitDto.getCurrency();

		//赔偿限额=总赔偿限额+批改更改赔偿限额
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
		//保险金额=总保险金额+批改更改保险金额
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		//保费=总保费+批改保费-折扣费-批改折扣费
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee() ;
		//分保保留限额货币

		retCurrency = prpPdangerUnitDto.getRetCurrency();
		//分保保留限额
		retentionValue = prpPdangerUnitDto.getRetentionValue();
		//保留限额货币与危险单位货币不一致时，按汇率折算保留限额
		if(!(retCurrency.equals(currency))) {

			// Converted at the policy start-date rate and rounded to two decimals.
			exchRate = BLPubRateAction.getExchangeRate(dbManager,retCurrency, currency, prpPmainDto.getStartDate());
			retentionValue = Double.parseDouble(idecimalFormat.format((retentionValue*exchRate)));

		}

		// The converted retention is kept as the over-retention limit; a value of zero or below
		// ends the method with nothing written. In the cession branch this value is stored into
		// m_dblOverRetenLimitAmount and also deducted from the remaining limit.
		dblOverRetenLimitAmount = retentionValue;

		//当该险别的保留限额小于等于0的时候，不进行任何操作
		if(retentionValue <=0 ) return;
		//当该险别的保留限额大于0，采用这个主合同
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		//获取该险别的分保险种代码
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		// The treaty commission rate is applied to the ceded premium below.
		dblOverCommRate = fhTreatyDto.getCommRate();

		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		//采用合同、险种两个条件查询对应的分保险种代码
		ArrayList sectionList = new ArrayList();

		strCondition = "treatyNo ='" + quoteValue(treatyNo) +"' and RiskCode = '" + quoteValue(riskCode)+"'";
		sectionList =(ArrayList ) dbFhRisk.findByConditions( strCondition);
		// Section lookup by treaty and risk code. With no FhRisk row, nothing is written and
		// retention is unchanged.
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto)sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();

				// A unit flag starting with "0" skips the treaty.
				exItemFlag = prpPdangerUnitDto.getFlag();
				if(exItemFlag.length() > 0 ) {
					exItemFlag = exItemFlag.substring(0,1);
				}
				if(exItemFlag.equals("0")) {
					 return ;
				}else {
					fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,sectionNo);
				}

				treatyCurrency = fhSectionDto.getCurrency();
				limitValue = fhSectionDto.getLimitValue();
				// The lines multiply the retention to give the treaty's capacity. The section
				// limit and retention are converted to the unit currency when needed.
				lines = fhSectionDto.getLines();   //合同的线数
				treatyRetentionValue = fhSectionDto.getRetentionValue();
				dblOverEndureValue = fhSectionDto.getRetentionValue() + fhSectionDto.getLimitValue();
				//合同货币与危险单位货币不一致时，将限额、保留限额折算成危险单位货币
				if(!(treatyCurrency.equals(currency))) {
					exchRate = BLPubRateAction.getExchangeRate(dbManager,treatyCurrency, currency, prpPmainDto.getStartDate());
					limitValue = Double.parseDouble(idecimalFormat.format((limitValue * exchRate)));
					treatyRetentionValue = Double.parseDouble(idecimalFormat.format((treatyRetentionValue * exchRate)));
				}

				//剩余限额小于等于保留限额时，全部作为超赔自留部分
				if(m_dblRetenLimitAmount <= retentionValue){
					// Here the remaining limit is not above retention, for example 800 left
					// against a retention of 1000. All remaining limit, amount, premium and share
					// move into the over-retention fields, and the retention fields drop to zero.
					// generateOverShareChg then writes the change rows for the earlier over-share.
					m_dblOverRetenLimitAmount = m_dblRetenLimitAmount;
					m_dblOverRetenAmount = m_dblRetenAmount;
					m_dblOverRetenPremium = m_dblRetenPremium;
					m_dblOverRetenShare = m_dblRetenShare;
					//已经用作标的的保留金额，为后面最后的接受额做准备 begin
					m_dblRetenLimitAmount = 0;
					m_dblRetenAmount = 0;
					m_dblRetenPremium = 0;
					m_dblRetenShare = 0;
					//已经用作标的的保留金额，为后面最后的接受额做准备 end
					generateOverShareChg(prpPmainDto,prpPdangerUnitDto,dbManager);


				} else {
					//标记有超赔试算

					isOverShareFlag = true;

					String coinsFlag = "";
					String shareHolderFlag = "";
					String businessFlag = "";
					// The policy flags decide which reductions apply to the capacity.
					coinsFlag = prpPmainDto.getCoinsFlag();
					shareHolderFlag = prpPmainDto.getShareHolderFlag();
					businessFlag = prpPmainDto.getBusinessFlag();

					partLimitRate = fhTreatyDto.getPartLimitRate();
					coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
					inLimitRate = fhTreatyDto.getInLimitRate();
					//赔偿限额	= 险别保留额	* 合同线数
					dblOverReLimitAmount = Double.parseDouble(idecimalFormat.format((retentionValue * lines) ));
					//部分入股

					if(shareHolderFlag.equals("1")) {
						// Partial-shareholder business scales the capacity and the section limit
						// by the treaty's partial limit rate, so 3000 at 50 gives 1500.
						dblOverReLimitAmount = Double.parseDouble(idecimalFormat.format((dblOverReLimitAmount * partLimitRate/100))  );
						//分保额度 = 限额 * 限额比例
						limitValue = Double.parseDouble(idecimalFormat.format((limitValue * partLimitRate/100) ));
						if(coinsFlag.equals("2")) {		//共保接受不乘共保因子
						}else if(coinsFlag.equals("1")) {//共保分出走共保
						}
					} else {
						//非部分入股
						if(coinsFlag.equals("2")) {


							} else if(coinsFlag.equals("1")) {//共保分出走共保
							}
					}
					//业务来源是否为入股业务
					if(prpPmainDto.getBusinessFlag().equals("1")) {
						//分保限额	= 分保限额* 入股业务限制比例
						dblOverReLimitAmount = Double.parseDouble(idecimalFormat.format((dblOverReLimitAmount * fhTreatyDto.getInLimitRate()/100) ));
						//分保额度	= 限额* 入股业务限制比例
						limitValue = Double.parseDouble(idecimalFormat.format((limitValue * fhTreatyDto.getInLimitRate()/100) ));
					} else {
					}

					// The capacity is capped by what exceeds retention. With 5000 remaining,
					// retention 1000 and 5 lines, the capacity of 5000 is capped to 4000.
					if(dblOverReLimitAmount > (m_dblRetenLimitAmount -  retentionValue)) {

						dblOverReLimitAmount = (m_dblRetenLimitAmount -  retentionValue);
					}

					double acceptanceAmount = 0.00;
					boolean acceptFlag = false;
					String rationType = "";

					//是否是固定接受的情况
					DBFeoAcceptDangerUnit dbAcceptDangerUnit;
					FeoAcceptDangerUnitDto dangerUnitDto;
					// Acceptance flags "11" and "10" look up a fixed acceptance keyed by "E", this
					// endorsement, the unit and the treaty. When one exists, its amount is added
					// to the ceded limit and its ration type decides the row flag.
					if ("11".equals(prpPdangerUnitDto.getAcceptanceFlag())||"10".equals(prpPdangerUnitDto.getAcceptanceFlag())){
						dbAcceptDangerUnit = new DBFeoAcceptDangerUnit(dbManager);
						dangerUnitDto = dbAcceptDangerUnit.findByPrimaryKey("E",
								prpPdangerUnitDto.getEndorseNo(),
								prpPdangerUnitDto.getDangerNo(),
								treatyNo);

						if (dangerUnitDto != null) {
							acceptFlag = true;
							acceptanceAmount =
									dangerUnitDto.getAcceptanceAmount();
							dblOverReLimitAmount += acceptanceAmount;
                     rationType = dangerUnitDto.getRationType();
						}
					}
					// The share is the ceded limit over the unit limit, so 4000 of 10000 gives 40.
					dblOverShareRate = dblOverReLimitAmount / dblBaseLimitAmount * 100;

					// coinsRate is the coinsurance limit rate over 100 only for coinsured policies
					// whose FhRisk flag is "1"; otherwise it stays 1.
					double coinsRate = 1;
					String coinsflag = prpPmainDto.getCoinsFlag();//分保规则
					if(!"0".equals(coinsflag)){//为共保
						if(fhRiskDto.getFlag().equals("1")){
							coinsRate = fhTreatyDto.getCoinsLimitRate()/100;
						}
					}

					//如果是第一次分保，从CreinsTrial中获取数据
					if(isFirstEndor) {
						// A first endorsement reads the policy's mode 221 row for the unit. Here
						// dangerNo is compared as a quoted text value.
						strCondition = " policyNo ='" + quoteValue(prpPmainDto.getPolicyNo())+ "' and dangerNo = '"+ quoteValue(String.valueOf(prpPdangerUnitDto.getDangerNo())) +"' and ReinsMode ='221'";

						prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
						Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
						if(prpCreinsTrialIter.hasNext()){
						prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter.next();
						}

						dblOriginOverReLimitAmount = prpCreinsTrialDto.getLimitAmount();
						dblOriginOverReAmount = prpCreinsTrialDto.getAmount();
						dblOriginOverRePremium = prpCreinsTrialDto.getPremium();
						//原始保费按照天数分配，作为批改生效日期之前的费用，
						//按照共保比例进一步摊提
						dblOverReAmount = dblBaseAmount * dblOverShareRate /100;
						// The first part is the earned share of the original ceded premium,
						// divided by coinsRate. The second part is the new share of the net
						// premium after taking out the earned part of dangerUnitPrePremium.
						// Original 1000, interDay 73, insureDay 292, net premium 3000, pre-premium
						// 2500 and share 40 give 200 + (3000 - 500) x 0.4 = 1200.
						oneOverRePremium = (dblOriginOverRePremium * interDay / (insureDay + interDay)) / coinsRate;
						//当前保费减去批改生效前的摊提保费，乘以新的比例得到新的保费
						secondOverRePremium  = (dblBasePremium  - dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblOverShareRate / 100 ;
						// Endorsement type 14 keeps the original ceded premium.
						if("14".equals(prpPheadDto.getEndorType()) ){
							dblOverRePremium = dblOriginOverRePremium;
						}else{
							dblOverRePremium = Double.parseDouble(idecimalFormat.format((oneOverRePremium + secondOverRePremium) ));
						}

					}else if(!isFirstEndor){
							//如果不是第一次分保，把上一次批改的分保试算找出来
						PrpPmainDto previousPmainDto = new PrpPmainDto();
						Collection previousEndorseNoList = new ArrayList();

						DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();

						//查找上一个批改的批单号

						previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);

						Iterator endorseNoIter = previousEndorseNoList.iterator();
						if(endorseNoIter.hasNext()){
							previousPmainDto = (PrpPmainDto)endorseNoIter.next();
						}

						// Later endorsements read the previous endorsement's mode 221 row, using
						// the first previous endorsement returned.
						strCondition = " endorseNo ='" + quoteValue(previousPmainDto.getEndorseNo())+ "' and dangerNo = '"+ quoteValue(String.valueOf(prpPdangerUnitDto.getDangerNo())) +"' and ReinsMode ='221'";
						prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);

						Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
						if(prpPreinsTrialIter.hasNext()){
							prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter.next();
						}

						dblOriginOverReLimitAmount = prpPreinsTrialDto.getLimitamount();
						dblOriginOverReAmount = prpPreinsTrialDto.getAmount();
						dblOriginOverRePremium = prpPreinsTrialDto.getPremium();

						dblOverReAmount = dblBaseAmount * dblOverShareRate / 100;
						//上次批改的分保保费按天数摊提，并按照共保比例进行摊提
						oneOverRePremium  = (dblOriginOverRePremium * interDay / (insureDay + interDay)) / coinsRate;
						//(本次批改的premium - 	以前批改的premium * 摊提天数比例) * 本次批改的比例
						secondOverRePremium = (dblBasePremium  - dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblOverShareRate / 100 ;
						if("14".equals(prpPheadDto.getEndorType()) ){
							dblOverRePremium = dblOriginOverRePremium;
						}else{
							dblOverRePremium = Double.parseDouble(idecimalFormat.format((oneOverRePremium + secondOverRePremium)   ));
						}
					}
					// Commission is the treaty rate of the ceded premium, rounded to two decimals.
					dblOverCommission = Double.parseDouble(idecimalFormat.format(((dblOverRePremium * dblOverCommRate ) / 100) ));


					//超过分保合同剩余部分的限额
					m_dblOverRetenLimitAmount = dblOverRetenLimitAmount;
					// The surplus and quota-share handlers read the over-retention group written
					// here later in the same treaty loop.
					m_dblOverRetenAmount = dblOverRetenAmount;
					m_dblOverRetenPremium = dblOverRetenPremium;
					m_dblOverRetenShare = dblOverRetenShareRate;
					//生成超赔分保份额
					prpPreinsShareDto = new PrpPreinsShareDto();
					// The share row has mode "2" plus the treaty type and a six-decimal share. It
					// stores the fixed acceptance amount separately, in addition to its inclusion
					// in the ceded limit.
					prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
					prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
					prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
					prpPreinsShareDto.setSerialNo(serialNoShare ++);
					prpPreinsShareDto.setReinsMode("2" + treatyType);
					prpPreinsShareDto.setTreatyNo(treatyNo);
					prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
					prpPreinsShareDto.setSectionNo(sectionNo);
					 prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblOverShareRate)));
					prpPreinsShareDto.setCurrency(currency);

					prpPreinsShareDto.setLimitAmount(dblOverReLimitAmount);
					prpPreinsShareDto.setAmount(dblOverReAmount);
					prpPreinsShareDto.setPremium(dblOverRePremium);
					prpPreinsShareDto.setCommRate(dblOverCommRate);
					prpPreinsShareDto.setCommission(dblOverCommission);
					prpPreinsShareDto.setCurrencyFlag("0");
					prpPreinsShareDto.setRemarks("");
					prpPreinsShareDto.setAcceptanceAmount(acceptanceAmount);
					//固定接受的金额与份额分开，
					if(!acceptFlag) {
						// Row flag "00" means no fixed acceptance. With one, ration type "L" gives
						// "11" and any other type gives "10". The trial row gets the same flag.
						prpPreinsShareDto.setFlag("00");
					} else if(rationType.equals("L")){
						prpPreinsShareDto.setFlag("11");
					} else {
						prpPreinsShareDto.setFlag("10");
					}


					prpPreinsTrialDto = new PrpPreinsTrialDto();
					prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
					prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
					prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
					prpPreinsTrialDto.setSerialNo(serialNotrial ++);
					prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());


					prpPreinsTrialDto.setReinsMode("2" + treatyType);
					prpPreinsTrialDto.setTreatyNo(treatyNo);
					prpPreinsTrialDto.setSectionNo(sectionNo);
					prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblOverShareRate)));
					prpPreinsTrialDto.setCurrency(currency);
					prpPreinsTrialDto.setLimitamount(dblOverReLimitAmount);
					prpPreinsTrialDto.setAmount(dblOverReAmount);
					prpPreinsTrialDto.setPremium(dblOverRePremium);
					prpPreinsTrialDto.setCommission(dblOverCommission);
					if(!acceptFlag) {
						prpPreinsTrialDto.setFlag("00");
					} else if(rationType.equals("L")){
						prpPreinsTrialDto.setFlag("11");
					} else {
						prpPreinsTrialDto.setFlag("10");
					}
					prpPreinsTrialDto.setAcceptanceAmount(acceptanceAmount);



					// The trial row is inserted before the share row.
					dbPrpPreinsTrial.insert(prpPreinsTrialDto);
					dbPrpPreinsShare.insert(prpPreinsShareDto);

					//更改剩余分保限额
					m_dblRetenLimitAmount = Double.parseDouble(idecimalFormat.format((m_dblRetenLimitAmount - dblOverReLimitAmount  - dblOverRetenLimitAmount) ));
					// Remaining retention loses the ceded part and the over-retention part,
					// rounded to two decimals (six for the share).
					m_dblRetenAmount = Double.parseDouble(idecimalFormat.format((m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount) ));
					m_dblRetenPremium = Double.parseDouble(idecimalFormat.format((m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium) ));
					m_dblRetenShare = Double.parseDouble(idecimalFormatSix.format((m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate)  ));
				}

			}

	}

    public void openCover( PrpPmainDto pPrpPmainDto, PrpPdangerUnitDto pPrpPdangerUnitDto,
        String vTreatyNo, String vReinsCateGory, DBManager vDbManager )throws Exception{
        // Open-cover cession. The remaining retention above the section's lower limit is ceded,
        // capped by the section limit or by the limit implied by the unit's retention and the
        // section rate. One trial row and one share row are written with mode "2" plus
        // vReinsCateGory.
        String vRiskCode = "";// 险种代码
        DBFhTreaty vDBFhTreaty = new DBFhTreaty( vDbManager );// --协议合约信息---类
        DBFhRisk vDBFhRisk = new DBFhRisk( vDbManager );// --险别信息注册表-类
        new DBFhSection( vDbManager );// --分保层级信息注册---类
        // 投保明细数据库操作类
        DBPrpPreinsShare vDBPrpPreinsShare = new DBPrpPreinsShare( vDbManager );
        // 分保明细(试算表)数据库操作类
        DBPrpPreinsTrial vDBPrpPreinsTrial = new DBPrpPreinsTrial( vDbManager );

        FhRiskDto vFhRiskDto = null;// 险别信息注册表
        FhSectionDto vFhSectionDto = null;// 分保层级信息注册
        // 分保明细(试算表)表
        PrpPreinsTrialDto vPrpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto vPrpPreinsShareDto = new PrpPreinsShareDto();
        FhTreatyDto vFhTreatyDto = null;// 协议合约信息
        String vConditions = "";// 查询条件
        // 分保保额
        double vOperCoverReAmount = 0;
        // 再保保费：保费*分保比例
        double vOperCoverRePremium = 0;
        // 分保比例
        double vOperCoverShareRate = 0;
        // 手续费比率取自协议合约
        // 分保手续费=再保保费*手续费比率
        double vOperCoverCommRate = 0;
        double vOperCoverCommission = 0;
        String String_Currency = "";
        double vBaseAmount = 0;// 责任明细表保额
        double vBasePremium = 0;// 责任明细表保费
        double vLowerLimitValue = 0;// 摄入限额
        double vLimitValue = 0;// 接受限额
        double vExchRate = 0;// excha_rate汇率
        String vTreatyCurrency = "";// 协议币种
        int vItemCount = 0;
        String itemKind = "";
        String exItemFlag = "";// 是否对该险别进行分保
        String sectionNo = "";
        // 币种
        String_Currency = pPrpPdangerUnitDto.getCurrency();
        // 保额
        vBaseAmount = pPrpPdangerUnitDto.getAmount() + pPrpPdangerUnitDto.getChgAmount();
        // 保费=保费+保费变动额-disFee-chgDisFee
        vBasePremium = pPrpPdangerUnitDto.getPremium() + pPrpPdangerUnitDto.getChgPremium()
            - pPrpPdangerUnitDto.getDisFee() - pPrpPdangerUnitDto.getChgDisFee();
        // 协议合约信息
        vFhTreatyDto = vDBFhTreaty.findByPrimaryKey( vTreatyNo );
        // 险种代码
        vRiskCode = pPrpPdangerUnitDto.getRiskCode();
        itemKind = pPrpPdangerUnitDto.getItemKind();
        new DBFhExItemKind(vDbManager);
        // 按合约号和险种查询险别信息
        ArrayList list = new ArrayList();
        // 条件中的单引号转义，防止拼接SQL被篡改
        String vSafeTreatyNo = vTreatyNo == null ? null : vTreatyNo.replace( "'", "''" );
        String vSafeRiskCode = vRiskCode == null ? null : vRiskCode.replace( "'", "''" );
        // Quotes in the treaty number and risk code are doubled before the condition is built.
        vConditions = "treatyNo ='" + vSafeTreatyNo + "' and " + "RiskCode = '" + vSafeRiskCode + "'";
        list = (ArrayList) vDBFhRisk.findByConditions( vConditions );
        // Without a matching FhRisk row, nothing is written.
        if (list.size() > 0) {
            vFhRiskDto = (FhRiskDto) list.get( 0 );
            // 取层级号
            sectionNo=vFhRiskDto.getSectionNo();
            // A first character of "0" in the unit flag skips the cession.
            exItemFlag = pPrpPdangerUnitDto.getFlag();
            // 标志只取第一位
            if(exItemFlag.length()>0)
            	exItemFlag=exItemFlag.substring(0, 1);
            // 去除险别为不分保的情况
            if (exItemFlag.equals( "0" ))
                return;
            // 取自协议合约的手续费比例
            vOperCoverCommRate = vFhTreatyDto.getCommRate();
            // 取自分保层级注册
            vTreatyCurrency = vFhSectionDto.getCurrency();
            vLowerLimitValue = vFhSectionDto.getLowerLimitValue();
            vLimitValue = vFhSectionDto.getLimitValue();
            // 如果在分保层级注册取到的币种不等于风险单位币种,取的摄入限额和接受限额要乘以汇率转换金额
            if (!vTreatyCurrency.equals( String_Currency )) {
                vExchRate = BLPubRateAction.getExchangeRate( vDbManager, vTreatyCurrency,
                    String_Currency, pPrpPmainDto.getStartDate() );
                // 按汇率换算限额
                vLimitValue = Double.parseDouble( idecimalFormat.format( vLimitValue * vExchRate ) );
                vLowerLimitValue = Double.parseDouble( idecimalFormat.format( vLowerLimitValue
                    * vExchRate ) );
            }
            // 如果有摄入限额,如果当前保额小于摄入限额的话,则退出,否则继续执行
            if (!(vLowerLimitValue > 0 && vBaseAmount < vLowerLimitValue)) {
                // 风险单位自留额/（1-层级分保比例）得出风险单位的限额
                double vRetenRate = (1 - (vFhSectionDto.getReinsureRate() / 100));
                // The limit is the retention over one minus the section rate, so 700 at rate 30
                // gives 1000. It replaces the section limit when it is smaller.
                double vDangerLimitValue = pPrpPdangerUnitDto.getRetentionValue() / vRetenRate ;
                // 算出的限额小于层级封顶值时,以它为封顶值
                if (vDangerLimitValue < vLimitValue) {
                    vLimitValue = vDangerLimitValue;
                }
                // 自留额超过摄入限额时才分保
                if (!(m_dblRetenAmount <= vLowerLimitValue)) {
                    // The ceded amount is the retention above the lower limit, capped at the band
                    // between the lower limit and the limit. Retention 9000, lower limit 1000 and
                    // limit 6000 cede 5000. Against a unit amount of 10000 that is a share of 50,
                    // so a premium of 400 cedes 200.
                    vOperCoverReAmount = this.m_dblRetenAmount - vLowerLimitValue;
                    if (vOperCoverReAmount > vLimitValue - vLowerLimitValue) {
                        vOperCoverReAmount = vLimitValue - vLowerLimitValue;
                    }
                    vOperCoverShareRate = Double.parseDouble( idecimalFormatSix.format( vOperCoverReAmount
                        / vBaseAmount * 100 ) );
                    vOperCoverRePremium = Double.parseDouble( idecimalFormat
                        .format( vBasePremium * vOperCoverShareRate / 100 ) );
                    vOperCoverCommission = Double.parseDouble( idecimalFormat
                        .format( vOperCoverRePremium * vOperCoverCommRate / 100 ) );
                    // 分保明细（投保明细）表
                    vPrpPreinsShareDto.setEndorseNo( pPrpPdangerUnitDto.getEndorseNo() );
                    vPrpPreinsShareDto.setPolicyNo( pPrpPdangerUnitDto.getPolicyNo() );
                    vPrpPreinsShareDto.setDangerNo( pPrpPdangerUnitDto.getDangerNo() );
                    vPrpPreinsShareDto.setSerialNo( serialNoShare++ );// 序号
                    // The reinsurance mode is "2" plus the category passed in, not the treaty's
                    // own type.
                    vPrpPreinsShareDto.setReinsMode( "2" + vReinsCateGory );
                    vPrpPreinsShareDto.setTreatyNo( vTreatyNo );
                    vPrpPreinsShareDto.setRefNo( vFhTreatyDto.getRefNo() );
                    vPrpPreinsShareDto.setSectionNo( sectionNo );
                    vPrpPreinsShareDto.setShareRate( vOperCoverShareRate );
                    vPrpPreinsShareDto.setCurrency( String_Currency );
                    vPrpPreinsShareDto.setAmount( vOperCoverReAmount );
                    vPrpPreinsShareDto.setPremium( vOperCoverRePremium );
                    vPrpPreinsShareDto.setCommRate( vOperCoverCommRate );
                    vPrpPreinsShareDto.setCommission( vOperCoverCommission );
                    vPrpPreinsShareDto.setCurrencyFlag( "0" );
                    vPrpPreinsShareDto.setRemarks( "" );
                    vPrpPreinsShareDto.setFlag( "00" );
                    // 分保明细（试算表）表----------------------------------------
                    vPrpPreinsTrialDto.setEndorseNo( pPrpPdangerUnitDto.getEndorseNo() );
                    vPrpPreinsTrialDto.setPolicyNo( pPrpPdangerUnitDto.getPolicyNo() );
                    vPrpPreinsTrialDto.setDangerNo( pPrpPdangerUnitDto.getDangerNo() );
                    vPrpPreinsTrialDto.setSerialNo( serialNotrial++ );// 序号
                    vPrpPreinsTrialDto.setDangerDesc( pPrpPdangerUnitDto.getDangerDesc() );
                    vPrpPreinsTrialDto.setReinsMode( "2" + vReinsCateGory );
                    vPrpPreinsTrialDto.setTreatyNo( vTreatyNo );
                    vPrpPreinsTrialDto.setSectionNo( sectionNo );
                    vPrpPreinsTrialDto.setShareRate( vOperCoverShareRate );
                    vPrpPreinsTrialDto.setCurrency( String_Currency );
                    vPrpPreinsTrialDto.setAmount( vOperCoverReAmount );
                    vPrpPreinsTrialDto.setPremium( vOperCoverRePremium );
                    vPrpPreinsTrialDto.setCommission( vOperCoverCommission );
                    vPrpPreinsTrialDto.setFlag( "00" );
                    vDBPrpPreinsShare.insert( vPrpPreinsShareDto );
                    vDBPrpPreinsTrial.insert( vPrpPreinsTrialDto );
                    // 更新分保后的自留额、自留保费和自留比例
                    this.m_dblRetenAmount = Double
                        .parseDouble( idecimalFormatSix.format( this.m_dblRetenAmount
                            - vOperCoverReAmount ) );
                    // The remaining amount and premium are rounded with the six-decimal format
                    // here, not the two decimals used elsewhere.
                    this.m_dblRetenPremium = Double
                        .parseDouble( idecimalFormatSix.format( this.m_dblRetenPremium
                            - vOperCoverRePremium ) );
                    this.m_dblRetenShare = Double.parseDouble( idecimalFormatSix
                        .format( this.m_dblRetenShare - vOperCoverShareRate ) );
                }
            }
        }
    }
    
	//险类分入 PRPPDANGERTOT
	// Facultative calculation: reads the enquiry and receiver records for a danger unit,
	// splits limit, amount, premium and commission among the reinsurers, and saves the
	// resulting trial and share records.
	public void Facultative(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto,String treatyNo,String treatyType,DBManager dbManager)throws Exception{

		
		String fhReinsCode = "";
		String fhReinsName = "";
		double dblFacReLimitAmount = 0;	//摊保代理向分出公司分出约定限额
		double dblFacReAmount = 0;		//摊保代理向分出公司分出约定保额
		double dblFacRePremium = 0;		//摊保代理向分出公司分出约定保费
		double dblFacShareRate = 0;		//摊保代理向分出公司分出约定比例		
		double dblFacCommission = 0;	//摊保代理向分出公司分出佣金合计
		String endorseNo="";
		String policyNo="";
		String facFlag="";
		double	facShare		= 0.00;	//摊保代理向分出公司分出约定比例
		long reinsNo = 0;				//受让人序号
		String currency= "";				//货币
		double	dblBaseLimitAmount	= 0.00;
		double	dblBaseAmount	= 0.00;//累计分出保额
		double	dblBasePremium	= 0.00;//累计分出保费		
		double dblCommissionReceiver = 0.000000;//受让人佣金
		double dblReLimitAmountReceiver = 0.00;//受让人限额
		double dblReAmountReceiver = 0.00;//受让人保额
		double dblRePremiumReceiver = 0.00;//受让人保费
		double reinsShareRate		= 0.00;//受让人比例
		double reinsCommRate		= 0.00;//受让人扣佣
		double taxRate				= 0.00;//受公司扣税
		double othRate				= 0.00;//其他扣费
		double disFeeRate			= 0.00;
		String	sCurrency			= "";//分保险类币种
		double	sAmount				= 0.00;//分保险类保额
		double	sPremium			= 0.00;//分保险类保费
		int dangerNo				= 0;
		ArrayList result = new ArrayList();
		String enquiryNo = "";
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
	    PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
	    DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		double exchRate = 0;
		String strCondition = "";
		// The endorsement and policy numbers come from the policy main record; the rows below use
		// them as keys.
		endorseNo=prpPmainDto.getEndorseNo();
		policyNo=prpPmainDto.getPolicyNo();
	    currency= prpPdangerUnitDto.getCurrency();;
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()+prpPdangerUnitDto.getChgLimitAmount();
		dblBaseAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
		dangerNo = prpPdangerUnitDto.getDangerNo();			
		// The policy's DisRate1 is the discount percentage applied to the per-currency premiums of
		// the PrpPdangerTot rows.
		disFeeRate = prpPmainDto.getDisRate1();
				
	DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
	FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();	
	// Enquiry lookup for this endorsement and unit with enquiry type E, comparing dangerNo as a
	// quoted text value. Only the first enquiry is used; with none, nothing is written.
	strCondition  = " endorseNo = '"+quoteLiteral(endorseNo)+"' and enquirytype in('E')  and dangerNo='"+dangerNo+"'";
	result = (ArrayList)dbFeoEnquiry.findByConditions(strCondition);
	if(result.size() > 0){
		feoEnquiryDto = (FeoEnquiryDto)result.get(0);
		
		enquiryNo = feoEnquiryDto.getEnquiryNo();
		// Facultative flag "1" is required. Any other value ends the method without writing rows.
		facFlag  = feoEnquiryDto.getFacFlag();
		if(facFlag.equals("1")){
		//1.计算当前险类分入公司的情况								
		//未分保比例
		facShare = feoEnquiryDto.getFacShare();
		
		//分给分入公司的比例
		dblFacShareRate = facShare;

		//分给分入公司的限额
		dblFacReLimitAmount = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount*facShare/100));
		//分给分入公司的保额
		dblFacReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount*facShare/100));
		//分给分入公司的保费
		dblFacRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium*facShare/100));
		
		//保存摊保代理向摊保公司分出记录		
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			// The trial row holds the whole facultative share of the unit. For a facShare of 20 on
			// limit 5000, amount 4000 and net premium 300, it carries 1000.00, 800.00 and 60.00.
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			// The mode is "3" plus the treaty type, for both the trial row and every receiver
			// share row.
			prpPreinsTrialDto.setReinsMode("3"+treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setShareRate(dblFacShareRate);
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblFacReAmount);
			prpPreinsTrialDto.setLimitamount(dblFacReLimitAmount);
			prpPreinsTrialDto.setPremium(dblFacRePremium);
			prpPreinsTrialDto.setFlag("00");			

		// Retention loses the facultative share before any receiver row is computed, so the
		// receiver rows do not change retention again.
		m_dblRetenShare	   -= dblFacShareRate;
		m_dblRetenLimitAmount -= dblFacReLimitAmount;
		m_dblRetenAmount   -= dblFacReAmount;
		m_dblRetenPremium  -= dblFacRePremium;				
			
		//计算分保摊保代理分给各个受让人的数据
		//不考虑不同币种
		strCondition  = " EnquiryNo = '"+quoteLiteral(enquiryNo)+"' And FacFlag = '0' And CurrencyFlag ='0' ";
		// Receivers with FacFlag 0 and CurrencyFlag 0 get shares of the unit's own base figures,
		// in the unit currency.
		ArrayList reinsReceiverList = new ArrayList();
		ArrayList SpecialShareList = new ArrayList();
		reinsReceiverList  = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
        FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
		dblCommissionReceiver = 0;//受让人佣金
		dblReLimitAmountReceiver = 0;//受让人限额
		dblReAmountReceiver = 0;//受让人保额
		dblRePremiumReceiver = 0;//受让人保费
		reinsShareRate =  0;//受让人比例
		reinsCommRate = 0;//受让人扣佣
		taxRate = 0;//受公司扣税
		othRate = 0;//其他扣费
		// Each receiver's share applies to the full unit base, not to the facultative part. Base
		// premium 1000, receiver share 40 and commission rate 25 give a premium of 400.00 and a
		// commission of 100.00.
		for (int i = 0; i < reinsReceiverList.size(); i++) {
			feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
			reinsShareRate = feoReinsReceiveDto.getShareRate();
			reinsCommRate = feoReinsReceiveDto.getCommRate();
			taxRate = feoReinsReceiveDto.getTaxRate();
			othRate = feoReinsReceiveDto.getOthRate();
			dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount*reinsShareRate/100));
			dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseAmount*reinsShareRate/100));
			dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(dblBasePremium*reinsShareRate/100));
			dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver*reinsCommRate/100));
			//保存每个受让人的分出份数
			prpPreinsShareDto = new PrpPreinsShareDto();			
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// Each receiver takes the next share serial number; the receiver's own serial number
			// goes into ReinsNo.
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto.setReinsMode("3"+treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);								
			prpPreinsShareDto.setRefNo("");	
			prpPreinsShareDto.setSectionNo("");
			prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
			prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());										
			prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());										
			prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());			
			prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
			prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());							    
			prpPreinsShareDto.setShareRate(reinsShareRate);
			prpPreinsShareDto.setCurrency(currency);				
			prpPreinsShareDto.setAmount(dblReAmountReceiver);				
			prpPreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
			prpPreinsShareDto.setPremium(dblRePremiumReceiver);
			prpPreinsShareDto.setCommRate(reinsCommRate);
			prpPreinsShareDto.setCommission(dblCommissionReceiver);				
			prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());				
			prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
			prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
			prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
			prpPreinsShareDto.setRemarks("");	
			prpPreinsShareDto.setFlag("00");
			// Every receiver's commission adds to the total carried by the single trial row.
			dblFacCommission += dblCommissionReceiver;
			SpecialShareList.add(prpPreinsShareDto);
		}
		
	//计算分保摊保代理分给各个受让人的数据
    //包含各币种的险类分入情况
	strCondition  = " EnquiryNo = '"+quoteLiteral(enquiryNo)+"' And FacFlag = '0' And CurrencyFlag ='1' ";
	ArrayList dangerTotList = new ArrayList();
	 reinsReceiverList = new ArrayList() ;
	// Receivers with CurrencyFlag 1 are split per currency using the unit's PrpPdangerTot rows.
	// Those rows are read only when such receivers exist.
	reinsReceiverList  = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
	dblCommissionReceiver = 0;//受让人佣金
	dblReLimitAmountReceiver = 0;//受让人限额
	dblReAmountReceiver = 0;//受让人保额
	dblRePremiumReceiver = 0;//受让人保费
	reinsShareRate =  0;//受让人比例
	reinsCommRate = 0;//受让人扣佣
	taxRate = 0;//受公司扣税
	othRate = 0;//其他扣费
	if(reinsReceiverList.size()>0){
		strCondition = " endorseNo = '"+ quoteLiteral(endorseNo) + "' AND dangerNo = "+dangerNo;
		dangerTotList = (ArrayList)dbPrpPdangerTot.findByConditions( strCondition );
	}
	PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
	// One share row is written per receiver per PrpPdangerTot row, so two receivers and three
	// currencies give six rows.
	for (int i = 0; i < reinsReceiverList.size(); i++) {
		feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
		reinsShareRate = feoReinsReceiveDto.getShareRate();
		reinsCommRate = feoReinsReceiveDto.getCommRate();
		taxRate = feoReinsReceiveDto.getTaxRate();
		othRate = feoReinsReceiveDto.getOthRate();
		for(int j = 0;j<dangerTotList.size();j++){
			prpPdangerTotDto =(PrpPdangerTotDto)dangerTotList.get(j);
			
			sCurrency = prpPdangerTotDto.getSCurrency();
			sAmount = prpPdangerTotDto.getAmount()+prpPdangerTotDto.getChgAmount();
			// The per-currency premium is gross plus change premium, reduced by the policy
			// discount rate, so 500 + 100 at rate 10 gives 540.00.
			sPremium = Double.parseDouble(idecimalFormat.format((prpPdangerTotDto.getPremium()+prpPdangerTotDto.getChgPremium())*(100-disFeeRate)/100));
            						
			// The limit still uses the unit's base limit, while the amount and premium use the
			// per-currency totals.
			dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount*reinsShareRate/100));
			dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(sAmount*reinsShareRate/100));
			dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(sPremium*reinsShareRate/100));
			dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver*reinsCommRate/100));
							
			//保存每个受让人的分出份数
			prpPreinsShareDto = new PrpPreinsShareDto();			
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto.setReinsMode("3"+treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);								
			prpPreinsShareDto.setRefNo("");	
			prpPreinsShareDto.setSectionNo("");
			prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
			prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());										
			prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());										
			prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());			
			prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
			prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());							    
			prpPreinsShareDto.setShareRate(reinsShareRate);
			prpPreinsShareDto.setCurrency(sCurrency);				
			prpPreinsShareDto.setAmount(dblReAmountReceiver);				
			prpPreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
			prpPreinsShareDto.setPremium(dblRePremiumReceiver);
			prpPreinsShareDto.setCommRate(reinsCommRate);
			// Share rows in this group carry commission 0; their commission only adds to the trial
			// row total.
			prpPreinsShareDto.setCommission(0.00);
			prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());				
			prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
			prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
			prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
			prpPreinsShareDto.setRemarks("");	
			prpPreinsShareDto.setFlag("00");

			// Commission in another currency is converted to the unit currency at the start-date
			// rate and rounded before it is added.
			if(sCurrency.equals(currency)){

				dblFacCommission += dblCommissionReceiver;	
			}else{
	   		exchRate = BLPubRateAction.getExchangeRate(dbManager,sCurrency,currency,prpPmainDto.getStartDate());
			// 折算后的佣金四舍五入到两位小数
			dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver*exchRate));
			
			dblFacCommission += dblCommissionReceiver;		
			
			}	
			
			SpecialShareList.add(prpPreinsShareDto);				 		
		}
	}		
		
	    //保存摊保代理向摊保公司分出记录		
			prpPreinsTrialDto.setCommission(dblFacCommission);
			
		// The trial row is inserted with the summed commission once all receivers are processed.
		// All share rows then follow as one batch.
		dbPrpPreinsTrial.insert(prpPreinsTrialDto);
		
		dbPrpPreinsShare.insertAll(SpecialShareList);
			
		}
	
	}

}

    /**
     * Special facultative cession, driven by the enquiry's special flag and special share. It
     * writes one trial row with the special share of the unit, then share rows per FacFlag 1
     * receiver. CurrencyFlag 0 receivers use the unit currency, and CurrencyFlag 1 receivers use
     * each PrpPdangerTot currency.
     */
    public void SpecialShare(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
                                    String treatyType, DBManager dbManager)throws Exception{
        //分保金额信息
        String fhReinsCode = "";
        String fhReinsName = "";
        double dblSpecialReLimitAmount = 0.00;
        double dblSpecialReAmount = 0.00;
        double dblSpecialRePremium = 0.00;
        double dblSpecialShareRate = 0.00;
        double dblSpecialCommission = 0.00;

        String endorseNo = "";
        String policyNo = "";
        String specialFlag = "";
        double specialShare = 0.00;
        
        //基础保额信息
        String currency = "";
        double dblBaseAmount = 0;
        double dblBaseLimitAmount = 0.00;
        double dblBasePremium = 0.00;
        
        //再保接受人基础信息
        double dblCommissionReceiver = 0.00;
        double dblReLimitAmountReceiver = 0.00;
        double dblReAmountReceiver = 0.00;
        double dblRePremiumReceiver = 0.00;
        double reinsShareRate=0.00;
        double reinsCommRate=0.00;
        double taxRate = 0.00;
        double othRate=0.00;
        double disFeeRate=0.00;
        
        //累计保额信息
        String sCurrency="";
        double sAmount=0.00;
        double sPremium=0.00;
        
        int dangerNo=0;
        double exchRate=0.00;

        ArrayList result=new ArrayList();
        String enquiryNo="";
        String strCondition="";
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
        PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
        DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
        
        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();
        currency = prpPdangerUnitDto.getCurrency();
        dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
        dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()
                - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
        dangerNo = prpPdangerUnitDto.getDangerNo();
        // The policy discount rate is used for the per-currency premium of the CurrencyFlag 1
        // receivers.
        disFeeRate=prpPmainDto.getDisRate1();
        //查询分保录入登记表，获取特殊分保的比例和再保接受公司

        DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
        FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
        // Only the first enquiry of type E for this endorsement and unit is read; with no enquiry,
        // no rows are written.
        strCondition = " endorseNo = '" + quoteLiteral(endorseNo) + "' and enquirytype in('E') " + " and dangerNo='" + dangerNo
                + "'";
        result =  (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
        if(result.size() > 0){
            feoEnquiryDto=(FeoEnquiryDto)result.get(0);
            
            enquiryNo=feoEnquiryDto.getEnquiryNo();
            specialFlag=feoEnquiryDto.getSpecialFacFlag();
            // Special flag "1" is required. Otherwise nothing is written and retention is
            // unchanged.
            if(specialFlag.equals("1")){
                specialShare=feoEnquiryDto.getSpecialFacShare();
                dblSpecialShareRate = specialShare;
                // The special share of the unit: share 15 on a limit of 2000 gives 300.00.
                dblSpecialReLimitAmount = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * specialShare / 100));
                dblSpecialReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * specialShare / 100));
                dblSpecialRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * specialShare / 100));

                prpPreinsTrialDto.setEndorseNo(endorseNo);
                prpPreinsTrialDto.setPolicyNo(policyNo);
                prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsTrialDto.setSerialNo(serialNotrial++);
                prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
                prpPreinsTrialDto.setReinsMode("3" + treatyType);
                prpPreinsTrialDto.setTreatyNo(treatyNo);
                prpPreinsTrialDto.setShareRate(dblSpecialShareRate);
                prpPreinsTrialDto.setCurrency(currency);
                prpPreinsTrialDto.setAmount(dblSpecialReAmount);
                prpPreinsTrialDto.setLimitamount(dblSpecialReLimitAmount);
                prpPreinsTrialDto.setPremium(dblSpecialRePremium);
                prpPreinsTrialDto.setFlag("00");    

                // Retention loses the special share before receivers are processed.
                m_dblRetenShare -= dblSpecialShareRate;
                m_dblRetenAmount -= dblSpecialReAmount;
                m_dblRetenLimitAmount -= dblSpecialReLimitAmount;
                m_dblRetenPremium -= dblSpecialRePremium;

                //CurrencyFlag为0的接受公司，按基础币别保额计算分保份额
                strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='0' ";
                ArrayList reinsReceiverList=new ArrayList();
                ArrayList SpecialShareList=new ArrayList();
                
                reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
                FeoReinsReceiveDto feoReinsReceiveDto=new FeoReinsReceiveDto();
                dblCommissionReceiver=0.00;
                dblReLimitAmountReceiver = 0.00;
                dblReAmountReceiver = 0.00;
                dblRePremiumReceiver = 0.00;
                reinsShareRate=0.00;
                reinsCommRate=0.00;
                taxRate = 0.00;
                othRate=0.00;

                // Each receiver's share applies to the full unit base. Its commission is the
                // receiver's rate of its premium and adds to the trial-row total.
                for(int i = 0; i < reinsReceiverList.size(); i++){
                    feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
                    reinsShareRate=feoReinsReceiveDto.getShareRate();
                    reinsCommRate=feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate=feoReinsReceiveDto.getOthRate();

                    dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * reinsShareRate / 100));
                    dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseAmount * reinsShareRate / 100));
                    dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(dblBasePremium * reinsShareRate / 100));
                    dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate / 100));

                    prpPreinsShareDto=new PrpPreinsShareDto();
                    prpPreinsShareDto.setEndorseNo(endorseNo);
                    prpPreinsShareDto.setPolicyNo(policyNo);
                    prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                    prpPreinsShareDto.setSerialNo(serialNoShare++);
                    prpPreinsShareDto.setReinsMode("3" + treatyType);
                    prpPreinsShareDto.setTreatyNo(treatyNo);
                    prpPreinsShareDto.setRefNo("");
                    prpPreinsShareDto.setSectionNo("");
                    prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
                    prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
                    prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
                    prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
                    prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
                    prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
                    prpPreinsShareDto.setShareRate(reinsShareRate);
                    prpPreinsShareDto.setCurrency(currency);
                    prpPreinsShareDto.setAmount(dblReAmountReceiver);
                    prpPreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
                    prpPreinsShareDto.setPremium(dblRePremiumReceiver);
                    prpPreinsShareDto.setCommRate(reinsCommRate);
                    prpPreinsShareDto.setCommission(dblCommissionReceiver);
                    prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
                    prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
                    prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
                    prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                    prpPreinsShareDto.setRemarks("");
                    prpPreinsShareDto.setFlag("00");    

                    dblSpecialCommission += dblCommissionReceiver;
                    SpecialShareList.add(prpPreinsShareDto);                    
                }                

                //CurrencyFlag为1的接受公司，按各币别累计保额计算，手续费折算为基础币别
                strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='1' ";
                ArrayList dangerTotList=new ArrayList();                
                reinsReceiverList = new ArrayList();
                reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
                dblCommissionReceiver=0.00;
                dblReLimitAmountReceiver = 0.00;
                dblReAmountReceiver = 0.00;
                dblRePremiumReceiver = 0.00;
                reinsShareRate=0.00;
                reinsCommRate=0.00;
                taxRate = 0.00;
                othRate=0.00;

                // Per-currency totals are read only when CurrencyFlag 1 receivers exist.
                if(reinsReceiverList.size() > 0){
                    strCondition = " endorseNo = '" + quoteLiteral(endorseNo) + "' AND dangerNo = " + dangerNo;
                    dangerTotList=(ArrayList) dbPrpPdangerTot.findByConditions(strCondition);
                }

                for(int i = 0; i < reinsReceiverList.size(); i++){
                    feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
                    reinsShareRate=feoReinsReceiveDto.getShareRate();
                    reinsCommRate=feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate=feoReinsReceiveDto.getOthRate();

                    // One share row is written per receiver per currency total. The limit uses the
                    // unit base limit, while the amount and premium use the currency totals.
                    for(int j = 0; j < dangerTotList.size(); j++){
                        prpPdangerTotDto=(PrpPdangerTotDto) dangerTotList.get(j);
                        sCurrency = prpPdangerTotDto.getSCurrency();

                        //已考虑追单及删单保额
                        sAmount = prpPdangerTotDto.getAmount() + prpPdangerTotDto.getChgAmount();
                        sPremium = Double.parseDouble(idecimalFormat.format(prpPdangerTotDto.getPremium() + prpPdangerTotDto.getChgPremium()*(100-disFeeRate)/100));
                        //计算分保份额
                        dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * reinsShareRate / 100));
                        dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(sAmount * reinsShareRate / 100));
                        dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(sPremium * reinsShareRate / 100));
                        dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate / 100));

                        //准备PreinsShare
                        prpPreinsShareDto=new PrpPreinsShareDto();
                        prpPreinsShareDto.setEndorseNo(endorseNo);
                        prpPreinsShareDto.setPolicyNo(policyNo);
                        prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                        prpPreinsShareDto.setSerialNo(serialNoShare++);
                        prpPreinsShareDto.setReinsMode("3" + treatyType);
                        prpPreinsShareDto.setTreatyNo(treatyNo);
                        prpPreinsShareDto.setRefNo("");
                        prpPreinsShareDto.setSectionNo("");
                        prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
                        prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
                        prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
                        prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
                        prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
                        prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
                        prpPreinsShareDto.setShareRate(reinsShareRate);
                        prpPreinsShareDto.setCurrency(sCurrency);
                        prpPreinsShareDto.setAmount(dblReAmountReceiver);
                        prpPreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
                        prpPreinsShareDto.setPremium(dblRePremiumReceiver);
                        prpPreinsShareDto.setCommRate(reinsCommRate);
                        prpPreinsShareDto.setCommission(dblCommissionReceiver);
                        prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
                        prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
                        prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
                        prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                        prpPreinsShareDto.setRemarks("");
                        prpPreinsShareDto.setFlag("00");

                        //与基础币别相同，直接计入,不同则进行折算
                        if(sCurrency.equals(currency)){
                            dblSpecialCommission += dblCommissionReceiver;
                        }else{
                            // A commission in another currency is converted at the start-date rate
                            // before being added to the total.
                            exchRate = BLPubRateAction.getExchangeRate(dbManager, sCurrency, currency, prpPmainDto.getStartDate());
                            dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver * exchRate));
                            dblSpecialCommission += dblCommissionReceiver;
                        }
                        SpecialShareList.add(prpPreinsShareDto);                        
                    }
                }
                // The trial row carries the summed commission and is inserted before the batch of
                // share rows.
                prpPreinsTrialDto.setCommission(dblSpecialCommission);
                dbPrpPreinsTrial.insert(prpPreinsTrialDto);
                dbPrpPreinsShare.insertAll(SpecialShareList);
            }
        }
    }

	/**
	 * 计算危险单位的合同分保份额，并写入分保与试算记录
	 * 
	 * @param prpPmainDto
	 * @param prpPdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 * @throws java.lang.Exception
	 */

	public void CommixShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		// Combined surplus-plus-quota handler. It cedes retention times lines, capped by the
		// section limit and by what exceeds retention, plus the section rate of the retention
		// itself. It then writes one trial row and one share row and records the rest of the
		// retention in the treaty-retention fields.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);

		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;

		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpPheadDto prpPheadDto = new PrpPheadDto();

		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		double dblOverReAmount = 0.0;
		double dblOverRePremium = 0.0;
		double dblOverShareRate = 0.0;
		double dblOverCommRate = 0.0;
		double dblOverCommission = 0.0;

		double retentionValue = 0.0;
		String retCurrency = "";
		String riskCode = "";
		String currency = "";
		double dblBaseAmount = 0.0;
		double dblBasePremium = 0.0;

		double limitValue = 0.0;
		double lines = 0.0;
		double treatyRetentionValue = 0.0;

		double coinsLimitRate = 0.0;
		double partLimitRate = 0.0;
		double inLimitRate = 0.0;

		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String endorseNo = "";
		String policyNo = "";
		double dblOverRetenAmount = 0.0;
		double dblOverRetenPremium = 0.0;
		double dblOverRetenShareRate = 0.0;

		Collection collExItem = new ArrayList();
		String strUwYear = "";
		String treatyCurrency = "";
		double exchRate = 0.00;

		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();

		// 取保单头信息
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();

		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);

		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();
		DateTime.intervalDay(validDate, 0, startDate, 0);
		DateTime.intervalDay(endDate, 0, validDate, 0);

		double dblQuotaReAmount = 0.00;
		double dblQuotaRePremium = 0.00;
		double dblQuotaShareRate = 0.00;

		// 取产品的承保年度
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);

		currency = prpPdangerUnitDto.getCurrency();
		// 保额、保费
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();

		// 取自留额
		retCurrency = prpPdangerUnitDto.getRetCurrency();
		// The retention value comes from the unit and is converted to the unit currency when its
		// currency differs. A value of zero or below ends the method.
		retentionValue = prpPdangerUnitDto.getRetentionValue();

		endorseNo = prpPmainDto.getEndorseNo();

		// 将自留额转换为币种
		if (!retCurrency.equals(currency)) {
			exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency,
					currency, prpPmainDto.getStartDate());
			retentionValue = Double.parseDouble(idecimalFormat
					.format(retentionValue * exchRate));
		}

		// 当自留额为0时，不考虑其他合同分保份额
		if (retentionValue <= 0) {
			return;
		}

		// 剩余自留额不超过自留额时，全部转为溢额自留
		if (m_dblRetenAmount <= retentionValue) {
			// When the remaining amount is within retention, all remaining amount, premium and
			// share move to the over-retention fields. Retention becomes zero and nothing is
			// written.
			m_dblOverRetenAmount = m_dblRetenAmount;
			m_dblOverRetenPremium = m_dblRetenPremium;
			m_dblOverRetenShare = m_dblRetenShare;
			m_dblRetenAmount = 0.0;
			m_dblRetenPremium = 0.0;
			m_dblRetenShare = 0.0;
			return;
		}

		// 取FhTreaty
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();

		// 取分保手续费
		dblOverCommRate = fhTreatyDto.getCommRate();

		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		ArrayList fhRiskArray = new ArrayList();
		strCondition = "treatyNo ='" + quoteLiteral(treatyNo)
				+ "' and RiskCode = '" + quoteLiteral(riskCode) + "'";
		// Section lookup; without a FhRisk row, nothing is written.
		fhRiskArray = (ArrayList) dbFhRisk.findByConditions(strCondition);

		if (fhRiskArray.size() > 0) {
			fhRiskDto = ((FhRiskDto) fhRiskArray.get(0));
		} else {
			return;
		}

		sectionNo = fhRiskDto.getSectionNo();
		// A first character of "0" in the unit flag skips the cession.
		exItemFlag = prpPdangerUnitDto.getFlag();

		if (exItemFlag.length() > 0) {
			exItemFlag = exItemFlag.substring(0, 1);
		}

		if (exItemFlag.equals("0")) {
			return; // 无兼保
		}

		fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,
				sectionNo);
		treatyCurrency = fhSectionDto.getCurrency();
		limitValue = fhSectionDto.getLimitValue();
		lines = fhSectionDto.getLines();
		treatyRetentionValue = fhSectionDto.getRetentionValue();
		// The section rate is the quota part applied to the retention.
		dblQuotaShareRate = fhSectionDto.getReinsureRate();

		// 将合同的最高限额、自留额转换成标的币种
		if (!treatyCurrency.equals(currency)) {
			exchRate = BLPubRateAction.getExchangeRate(dbManager,
					treatyCurrency, currency, prpPmainDto.getStartDate());
			limitValue = Double.parseDouble(idecimalFormat
					.format(limitValue * exchRate));
			treatyRetentionValue = Double.parseDouble(idecimalFormat
					.format(treatyRetentionValue * exchRate));
		}

		// A positive treaty retention lower than the unit's caps it, so 2000 against 1500 gives
		// 1500.
		if (treatyRetentionValue > 0 && retentionValue > treatyRetentionValue) {
			retentionValue = treatyRetentionValue;
		}

		// With the capped retention, nothing is ceded unless the remaining amount exceeds it.
		if (m_dblRetenAmount <= retentionValue) {
			return;
		}

		String coinsFlag = "";
		String shareHolderFlag = "";
		String businessFlag = "";

		coinsFlag = prpPmainDto.getCoinsFlag();
		shareHolderFlag = prpPmainDto.getShareHolderFlag();
		businessFlag = prpPmainDto.getBusinessFlag();

		partLimitRate = fhTreatyDto.getPartLimitRate();
		coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
		inLimitRate = fhTreatyDto.getInLimitRate();

		// 按线数计算溢额分保额
		dblOverReAmount = Double.parseDouble(idecimalFormat
				.format(retentionValue * lines));

		// Partial-shareholder business scales the capacity and limit by the partial limit rate.
		// Coinsurance flag 2 then scales them again by the coinsurance limit rate.
		if (shareHolderFlag.equals("1")) {
			// 限额需乘partLimitRate比例
			dblOverReAmount = Double
					.parseDouble(idecimalFormat.format(dblOverReAmount
							* partLimitRate / 100));
			limitValue = Double.parseDouble(idecimalFormat.format(limitValue
					* partLimitRate / 100));
			// 是否联共保，限额需在此基础上再乘联共保比例
			if (coinsFlag.equals("2")) {
				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format(dblOverReAmount * coinsLimitRate / 100));
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue
						* coinsLimitRate / 100));
			}
		} else {
			// Other business scales the capacity and limit by the coinsurance limit rate for
			// coinsurance flags 1 and 2.
			if (coinsFlag.equals("2") || coinsFlag.equals("1")) {
				// 限额需乘联共保比例
				dblOverReAmount = Double.parseDouble(idecimalFormat
						.format(dblOverReAmount * coinsLimitRate / 100));
				limitValue = Double.parseDouble(idecimalFormat.format(limitValue
						* coinsLimitRate / 100));
			}
		}

		// Business flag 1 scales both again by inLimitRate.
		if (prpPmainDto.getBusinessFlag().equals("1")) {
			// 业务标志为1时，限额需乘inLimitRate比例
			dblOverReAmount = Double.parseDouble(idecimalFormat
					.format(dblOverReAmount * inLimitRate / 100));
			limitValue = Double.parseDouble(idecimalFormat.format(limitValue
					* inLimitRate / 100));
		}

		// The capacity is capped first by the section limit, then by the remaining amount above
		// retention.
		if (dblOverReAmount > limitValue) {
			dblOverReAmount = limitValue;
		}

		if (dblOverReAmount > m_dblRetenAmount - retentionValue) {
			dblOverReAmount = m_dblRetenAmount - retentionValue;
		}
		// Worked case: retention 1000, 4 lines, limit 3500, remaining 6000 and rate 20 give a
		// capacity of 3500 plus a quota of 200, so 3700 is ceded. Against an amount of 10000 that
		// is a share of 37, and a premium of 800 cedes 296.00.
		dblQuotaReAmount = Double.parseDouble(idecimalFormat
				.format(retentionValue * dblQuotaShareRate / 100));

		// 成数分保比例取合同分段的再保比例
		// dblOverReAmount计算为额度+成数
		dblOverReAmount = dblOverReAmount + dblQuotaReAmount;

		dblOverShareRate = Double.parseDouble(idecimalFormatSix
				.format(dblOverReAmount / dblBaseAmount * 100));
		dblOverRePremium = Double.parseDouble(idecimalFormat
				.format(dblBasePremium * dblOverShareRate / 100));
		dblOverCommission = Double.parseDouble(idecimalFormat
				.format(dblOverRePremium * dblOverCommRate / 100));
		// 计算自留需要扣除成数分保金额
		retentionValue = retentionValue - dblQuotaReAmount;
		// Retention minus the quota part is what stays. In the case above that is 800, a share of
		// 8 and a premium of 64.00, and these go into the treaty-retention fields.
		dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix
				.format(retentionValue / dblBaseAmount * 100));
		dblOverRetenAmount = retentionValue;
		dblOverRetenPremium = Double.parseDouble(idecimalFormat
				.format(dblBasePremium * dblOverRetenShareRate / 100));
		// 合同安排后的自留额
		m_dblTreatyRetenAmount = retentionValue;
		m_dblTreatyRetenPremium = dblOverRetenPremium;
		m_dblTreatyRetenShare = dblOverRetenShareRate;

		// 插入PrpPreinsShare表
		prpPreinsShareDto = new PrpPreinsShareDto();
		prpPreinsShareDto.setEndorseNo(endorseNo);
		prpPreinsShareDto.setPolicyNo(policyNo);
		prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		// Rows use mode "2" plus the treaty type and take the shared serial counters.
		prpPreinsShareDto.setSerialNo(serialNoShare++);
		prpPreinsShareDto.setReinsMode("2" + treatyType); // 再保模式
		prpPreinsShareDto.setTreatyNo(treatyNo);
		prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
		prpPreinsShareDto.setSectionNo(sectionNo);
		prpPreinsShareDto.setShareRate(dblOverShareRate);
		prpPreinsShareDto.setCurrency(currency);
		prpPreinsShareDto.setAmount(dblOverReAmount);
		prpPreinsShareDto.setPremium(dblOverRePremium);
		prpPreinsShareDto.setCommRate(dblOverCommRate);
		prpPreinsShareDto.setCommission(dblOverCommission);
		prpPreinsShareDto.setCurrencyFlag("0");
		prpPreinsShareDto.setRemarks("");
		prpPreinsShareDto.setFlag("00");

		// 插入PrpPreinsTrial表
		prpPreinsTrialDto = new PrpPreinsTrialDto();
		prpPreinsTrialDto.setEndorseNo(endorseNo);
		prpPreinsTrialDto.setPolicyNo(policyNo);
		prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsTrialDto.setSerialNo(serialNotrial++); // 自动增长
		prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
		prpPreinsTrialDto.setReinsMode("2" + treatyType);
		prpPreinsTrialDto.setTreatyNo(treatyNo);
		prpPreinsTrialDto.setSectionNo(sectionNo);
		prpPreinsTrialDto.setShareRate(dblOverShareRate);
		prpPreinsTrialDto.setCurrency(currency);
		prpPreinsTrialDto.setAmount(dblOverReAmount);
		prpPreinsTrialDto.setPremium(dblOverRePremium);
		prpPreinsTrialDto.setCommission(dblOverCommission);
		prpPreinsTrialDto.setFlag("00");

		// The trial row goes first, then the share row.
		dbPrpPreinsTrial.insert(prpPreinsTrialDto);
		dbPrpPreinsShare.insert(prpPreinsShareDto);

		// 扣除自留额
		m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount
				- dblOverRetenAmount;
		// Remaining retention loses both the ceded part and the retained part recorded for the
		// treaty.
		m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium
				- dblOverRetenPremium;
		m_dblRetenShare = m_dblRetenShare - dblOverShareRate
				- dblOverRetenShareRate;

	}

	/**
	 * 批单再保分摊重算
	 */
	public void calReendor(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto,
			DBManager dbManager) throws Exception {
		// Builds this endorsement's rows from the previous split, adding each row's share of the
		// endorsement change; a change amount of 5000 on a row with share 30 adds 1500.00. First
		// endorsements start from the policy's PrpCreins rows, and later ones from the previous
		// endorsement's PrpPreins rows. Every row keeps its source serial number.
		String policyNo = "";
		String endorseNo = "";
		int dangerNo = 0;
		String conditions = "";
		boolean isFirstEndor = false;

		PrpPreinsTrialDto prpPreinsTrialDto = null;
		PrpPreinsShareDto prpPreinsShareDto = null;

		ArrayList prpPreinsTrialList = new ArrayList();
		ArrayList prpPreinsShareList = new ArrayList();

		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

		endorseNo = prpPmainDto.getEndorseNo();

		double dblChgAmount = 0.0;
		double dblChgPremium = 0.0;
		double dblChgBaseAmount = 0.0;
		double dblChgBasePremium = 0.0;
		double shareRate = 0.0;
		dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
		// The change premium is net of the change discount fee.
		dblChgBasePremium = prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getChgDisFee();
		policyNo = prpPdangerUnitDto.getPolicyNo();
		dangerNo = prpPdangerUnitDto.getDangerNo();
		// First endorsement is decided by the -01 suffix of the endorsement number.
		isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
		if (isFirstEndor == true) {
			// 判断是不是首个批单
			PrpCreinsTrialDto prpCreinsTrialDto = null;
			PrpCreinsShareDto prpCreinsShareDto = null;
			ArrayList prpCreinsTrialList = new ArrayList();
			ArrayList prpCreinsShareList = new ArrayList();
			// 得到当前签单的再保分摊明细与责任明细，按当前批单的保额，保费重算分摊
			BLPrpCreinsTrialAction blPrpCreinsTrialAction = new BLPrpCreinsTrialAction();
			BLPrpCreinsShareAction blPrpCreinsShareAction = new BLPrpCreinsShareAction();
			// Every policy row for the unit is read, whatever its mode or treaty.
			conditions = " PolicyNo = '"
					+ (policyNo == null ? null : policyNo.replace("'", "''"))
					+ "' AND DangerNo = " + dangerNo;
			prpCreinsTrialList = blPrpCreinsTrialAction
					.findByConditions(dbManager, conditions);
			prpCreinsShareList = blPrpCreinsShareAction
					.findByConditions(dbManager, conditions);
			for (int i = 0; i < prpCreinsTrialList.size(); i++) {
				prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialList
						.get(i);
				shareRate = prpCreinsTrialDto.getShareRate();
				dblChgAmount = Double
						.parseDouble(idecimalFormat
								.format((dblChgBaseAmount * shareRate / 100)));
				dblChgPremium = Double
						.parseDouble(idecimalFormat
								.format((dblChgBasePremium * shareRate / 100)));
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				prpPreinsTrialDto
						.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());
				// Serial numbers are copied from the source rows rather than taken from the
				// counters.
				prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
				prpPreinsTrialDto
						.setDangerDesc(prpCreinsTrialDto.getDangerDesc());
				prpPreinsTrialDto.setReinsMode(prpCreinsTrialDto.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
				prpPreinsTrialDto.setSectionNo(prpCreinsTrialDto.getSectionNo());
				prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
				prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
				prpPreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount()
						+ dblChgAmount);
				prpPreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium()
						+ dblChgPremium);
				// Commission is copied unchanged; only the amount and premium take the change.
				prpPreinsTrialDto.setCommission(prpCreinsTrialDto
						.getCommission());
				prpPreinsTrialDto.setChgAmount(dblChgAmount);
				prpPreinsTrialDto.setChgPremium(dblChgPremium);
				prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}

			for (int i = 0; i < prpCreinsShareList.size(); i++) {
				prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareList
						.get(i);
				shareRate = prpCreinsShareDto.getShareRate();
				dblChgAmount = Double
						.parseDouble(idecimalFormat
								.format((dblChgBaseAmount * shareRate / 100)));
				dblChgPremium = Double
						.parseDouble(idecimalFormat
								.format((dblChgBasePremium * shareRate / 100)));
				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto
						.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(prpCreinsShareDto.getSerialNo());
				prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
				prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
				prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
				prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
				prpPreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
				prpPreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
				prpPreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
				prpPreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
				prpPreinsShareDto
						.setFReinsCode(prpCreinsShareDto.getFReinsCode());
				prpPreinsShareDto
						.setFReinsName(prpCreinsShareDto.getFReinsName());
				prpPreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
				prpPreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
				prpPreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate());
				prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
				prpPreinsShareDto.setAmount(prpCreinsShareDto.getAmount()
						+ dblChgAmount);
				prpPreinsShareDto.setPremium(prpCreinsShareDto.getPremium()
						+ dblChgPremium);
				prpPreinsShareDto.setCommRate(prpCreinsShareDto.getCommRate());
				prpPreinsShareDto
						.setCommission(prpCreinsShareDto.getCommission());
				prpPreinsShareDto.setTaxRate(prpCreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(prpCreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(dblChgAmount);
				prpPreinsShareDto.setChgPremium(dblChgPremium);
				prpPreinsShareDto
						.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());
				prpPreinsShareList.add(prpPreinsShareDto);
			}
		} else if (isFirstEndor != true) {
			PrpPreinsTrialDto tempPrpPreinsTrialDto = null;
			PrpPreinsShareDto tempPrpPreinsShareDto = null;
			PrpPmainDto previousPmainDto = new PrpPmainDto();
			Collection previousEndorseNoList = new ArrayList();
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(
					endorseNo, policyNo, dbManager);
			for (Iterator endorseNoIter = previousEndorseNoList.iterator(); endorseNoIter
					.hasNext();) {
				// Only the first previous endorsement returned is used, since the loop breaks
				// after one item. With none, the PrpPmainDto created above supplies the
				// endorsement number.
				previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				break;
			}

			ArrayList tempPrpPreinsTrialList = new ArrayList();
			ArrayList tempPrpPreinsShareList = new ArrayList();
			// 找到上批单的分保分摊和分保责任，按保额，保费比例产生分保分摊
			BLPrpPreinsTrialAction blPrpPreinsTrialAction = new BLPrpPreinsTrialAction();
			BLPrpPreinsShareAction blPrpPreinsShareAction = new BLPrpPreinsShareAction();
			String previousEndorseNo = previousPmainDto.getEndorseNo();
			conditions = " endorseNo = '"
					+ (previousEndorseNo == null ? null : previousEndorseNo.replace("'", "''"))
					+ "' AND DangerNo = " + dangerNo;
			tempPrpPreinsTrialList = blPrpPreinsTrialAction
					.findByConditions(dbManager, conditions);
			tempPrpPreinsShareList = blPrpPreinsShareAction
					.findByConditions(dbManager, conditions);

			for (int i = 0; i < tempPrpPreinsTrialList.size(); i++) {
				tempPrpPreinsTrialDto = (PrpPreinsTrialDto) tempPrpPreinsTrialList
						.get(i);
				shareRate = tempPrpPreinsTrialDto.getShareRate();
				dblChgAmount = Double
						.parseDouble(idecimalFormat
								.format((dblChgBaseAmount * shareRate / 100)));
				dblChgPremium = Double
						.parseDouble(idecimalFormat
								.format((dblChgBasePremium * shareRate / 100)));
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				prpPreinsTrialDto
						.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(tempPrpPreinsTrialDto
						.getDangerNo());
				prpPreinsTrialDto.setSerialNo(tempPrpPreinsTrialDto
						.getSerialNo());
				prpPreinsTrialDto.setDangerDesc(tempPrpPreinsTrialDto
						.getDangerDesc());
				prpPreinsTrialDto.setReinsMode(tempPrpPreinsTrialDto
						.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(tempPrpPreinsTrialDto
						.getTreatyNo());
				prpPreinsTrialDto.setSectionNo(tempPrpPreinsTrialDto
						.getSectionNo());
				prpPreinsTrialDto.setShareRate(tempPrpPreinsTrialDto
						.getShareRate());
				prpPreinsTrialDto.setCurrency(tempPrpPreinsTrialDto
						.getCurrency());
				prpPreinsTrialDto.setAmount(tempPrpPreinsTrialDto.getAmount()
						+ dblChgAmount);
				prpPreinsTrialDto.setPremium(tempPrpPreinsTrialDto.getPremium()
						+ dblChgPremium);
				prpPreinsTrialDto.setCommission(tempPrpPreinsTrialDto
						.getCommission());
				prpPreinsTrialDto.setChgAmount(dblChgAmount);
				prpPreinsTrialDto.setChgPremium(dblChgPremium);
				prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}

			for (int i = 0; i < tempPrpPreinsShareList.size(); i++) {
				tempPrpPreinsShareDto = (PrpPreinsShareDto) tempPrpPreinsShareList
						.get(i);
				shareRate = tempPrpPreinsShareDto.getShareRate();
				dblChgAmount = Double
						.parseDouble(idecimalFormat
								.format((dblChgBaseAmount * shareRate / 100)));
				dblChgPremium = Double
						.parseDouble(idecimalFormat
								.format((dblChgBasePremium * shareRate / 100)));
				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto
						.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(tempPrpPreinsShareDto
						.getSerialNo());
				prpPreinsShareDto.setReinsMode(tempPrpPreinsShareDto
						.getReinsMode());
				prpPreinsShareDto.setTreatyNo(tempPrpPreinsShareDto
						.getTreatyNo());
				prpPreinsShareDto.setRefNo(tempPrpPreinsShareDto.getRefNo());
				prpPreinsShareDto.setSectionNo(tempPrpPreinsShareDto
						.getSectionNo());
				prpPreinsShareDto.setReinsType(tempPrpPreinsShareDto
						.getReinsType());
				prpPreinsShareDto.setReinsNo(tempPrpPreinsShareDto.getReinsNo());
				prpPreinsShareDto.setReinsCode(tempPrpPreinsShareDto
						.getReinsCode());
				prpPreinsShareDto.setReinsName(tempPrpPreinsShareDto
						.getReinsName());
				prpPreinsShareDto.setFReinsCode(tempPrpPreinsShareDto
						.getFReinsCode());
				prpPreinsShareDto.setFReinsName(tempPrpPreinsShareDto
						.getFReinsName());
				prpPreinsShareDto.setPayCode(tempPrpPreinsShareDto.getPayCode());
				prpPreinsShareDto.setPayName(tempPrpPreinsShareDto.getPayName());
				prpPreinsShareDto.setShareRate(tempPrpPreinsShareDto
						.getShareRate());
				prpPreinsShareDto
						.setCurrency(tempPrpPreinsShareDto.getCurrency());
				prpPreinsShareDto.setAmount(tempPrpPreinsShareDto.getAmount()
						+ dblChgAmount);
				prpPreinsShareDto.setPremium(tempPrpPreinsShareDto.getPremium()
						+ dblChgPremium);
				prpPreinsShareDto.setCommRate(tempPrpPreinsShareDto
						.getCommRate());
				prpPreinsShareDto.setCommission(tempPrpPreinsShareDto
						.getCommission());
				prpPreinsShareDto.setTaxRate(tempPrpPreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(tempPrpPreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(dblChgAmount);
				prpPreinsShareDto.setChgPremium(dblChgPremium);
				prpPreinsShareDto.setCurrencyFlag(tempPrpPreinsShareDto
						.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(tempPrpPreinsShareDto.getFacFlag());
				prpPreinsShareDto
						.setRemarks(tempPrpPreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(tempPrpPreinsShareDto.getFlag());
				prpPreinsShareList.add(prpPreinsShareDto);
			}
		}
		// All trial rows are inserted first, then all share rows, each as one batch.
		dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
		dbPrpPreinsShare.insertAll(prpPreinsShareList);
	}


	/**
	 * 复制危险单位的分保试算及分保份额信息到批单再保表
	 * @param prpPmainDto
	 * @param prpPdangerUnitDto
	 * @param dbManager
	 * @throws Exception
	 */
	public void copyTrialInfo(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,DBManager dbManager) throws Exception{
		
		//程序变量
		int dangerNo=0;
		// Copies the previous split into this endorsement without change amounts. For a first
		// endorsement it copies the policy's PrpCreins rows; otherwise it copies the previous
		// endorsement's PrpPreins rows. Change fields are set to 0 and the source serial numbers
		// are kept.
		boolean isFirstEndor=false;
		String policyNo = "";
		String endorseNo = "";
		
		String conditions = "";
		PrpPreinsTrialDto prpPreinsTrialDto=null;
		PrpPreinsShareDto prpPreinsShareDto=null;
		ArrayList prpPreinsTrialList = new ArrayList();
		ArrayList prpPreinsShareList = new ArrayList();
		
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPdangerUnitDto.getPolicyNo();
		dangerNo = prpPdangerUnitDto.getDangerNo();
		
		
		isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);
		//若是第一次批改，则读取经过分保计算的数据
		if(isFirstEndor){
			PrpCreinsTrialDto prpCreinsTrialDto=null;
			PrpCreinsShareDto prpCreinsShareDto=null;
			ArrayList prpCreinsTrialList = new ArrayList();
			ArrayList prpCreinsShareList = new ArrayList();
			
			BLPrpCreinsTrialAction blPrpCreinsTrialAction = new BLPrpCreinsTrialAction();
			BLPrpCreinsShareAction blPrpCreinsShareAction = new BLPrpCreinsShareAction();
			// Every policy row for the unit is copied, across all treaties and modes.
			conditions = " PolicyNo = '"+quoteSqlLiteral(policyNo)+"' AND DangerNo = "+dangerNo;
			prpCreinsTrialList =blPrpCreinsTrialAction.findByConditions(dbManager, conditions);
			prpCreinsShareList = blPrpCreinsShareAction.findByConditions(dbManager, conditions);
			for(int i=0;i<prpCreinsTrialList.size();i++){
				prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialList.get(i);
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
				prpPreinsTrialDto.setDangerDesc(prpCreinsTrialDto.getDangerDesc());
				prpPreinsTrialDto.setReinsMode(prpCreinsTrialDto.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
				prpPreinsTrialDto.setSectionNo(prpCreinsTrialDto.getSectionNo());
				prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
				prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
				prpPreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount());
				prpPreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium()); 
				prpPreinsTrialDto.setCommission(prpCreinsTrialDto.getCommission());
				// The change fields are zero because the copy carries the previous figures as they
				// stand.
				prpPreinsTrialDto.setChgAmount(0);
				prpPreinsTrialDto.setChgPremium(0);
				prpPreinsTrialDto.setChgCommission(0);
				prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}
			for(int i=0;i<prpCreinsShareList.size();i++){
				prpCreinsShareDto = (PrpCreinsShareDto)prpCreinsShareList.get(i);
				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(prpCreinsShareDto.getSerialNo());
				prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
				prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
				prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
				prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
				prpPreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
				prpPreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
				prpPreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
				prpPreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
				prpPreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
				prpPreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
				prpPreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
				prpPreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
				prpPreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate());
				prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
				prpPreinsShareDto.setAmount(prpCreinsShareDto.getAmount());
				prpPreinsShareDto.setPremium(prpCreinsShareDto.getPremium()); 
				prpPreinsShareDto.setCommRate(prpCreinsShareDto.getCommRate());
				prpPreinsShareDto.setCommission(prpCreinsShareDto.getCommission());
				prpPreinsShareDto.setTaxRate(prpCreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(prpCreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(0);
				prpPreinsShareDto.setChgPremium(0);
				prpPreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());
				prpPreinsShareList.add(prpPreinsShareDto);
			}
		}else if(!isFirstEndor){//非第一次批改，则复制上一张批单的再保数据
			PrpPreinsTrialDto  tempPrpPreinsTrialDto = null;
			PrpPreinsShareDto  tempPrpPreinsShareDto = null;
			
			PrpPmainDto prpPmainTmpDto = new PrpPmainDto();
			Collection prpPmainTmpDtoList=new ArrayList();
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			// The previous endorsement is the first one returned. With none, the PrpPmainDto
			// created above supplies the endorsement number for the query.
			prpPmainTmpDtoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
			Iterator it = prpPmainTmpDtoList.iterator();
			if(it.hasNext()) {
				prpPmainTmpDto = (PrpPmainDto)it.next();
			}
			//读取此危险单位上一次经过分保计算的数据
			ArrayList tempPrpPreinsTrialList = new ArrayList();
			ArrayList tempPrpPreinsShareList = new ArrayList();
			
			BLPrpPreinsTrialAction blPrpPreinsTrialAction = new BLPrpPreinsTrialAction();
			BLPrpPreinsShareAction blPrpPreinsShareAction = new BLPrpPreinsShareAction();
			conditions = " endorseNo = '"+quoteSqlLiteral(prpPmainTmpDto.getEndorseNo())+"' AND DangerNo = "+dangerNo;
			tempPrpPreinsTrialList =blPrpPreinsTrialAction.findByConditions(dbManager, conditions);
			tempPrpPreinsShareList = blPrpPreinsShareAction.findByConditions(dbManager, conditions);
			for(int i=0;i<tempPrpPreinsTrialList.size();i++){
				tempPrpPreinsTrialDto = (PrpPreinsTrialDto)tempPrpPreinsTrialList.get(i);
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(tempPrpPreinsTrialDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(tempPrpPreinsTrialDto.getSerialNo());
				prpPreinsTrialDto.setDangerDesc(tempPrpPreinsTrialDto.getDangerDesc());
				prpPreinsTrialDto.setReinsMode(tempPrpPreinsTrialDto.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(tempPrpPreinsTrialDto.getTreatyNo());
				prpPreinsTrialDto.setSectionNo(tempPrpPreinsTrialDto.getSectionNo());
				prpPreinsTrialDto.setShareRate(tempPrpPreinsTrialDto.getShareRate());
				prpPreinsTrialDto.setCurrency(tempPrpPreinsTrialDto.getCurrency());
				prpPreinsTrialDto.setAmount(tempPrpPreinsTrialDto.getAmount());
				prpPreinsTrialDto.setPremium(tempPrpPreinsTrialDto.getPremium()); 
				prpPreinsTrialDto.setCommission(tempPrpPreinsTrialDto.getCommission());
				prpPreinsTrialDto.setChgAmount(0);
				prpPreinsTrialDto.setChgPremium(0);
				prpPreinsTrialDto.setChgCommission(0);
				prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}
			for(int i=0;i<tempPrpPreinsShareList.size();i++){
				tempPrpPreinsShareDto = (PrpPreinsShareDto)tempPrpPreinsShareList.get(i);
				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(tempPrpPreinsShareDto.getSerialNo());
				prpPreinsShareDto.setReinsMode(tempPrpPreinsShareDto.getReinsMode());
				prpPreinsShareDto.setTreatyNo(tempPrpPreinsShareDto.getTreatyNo());
				prpPreinsShareDto.setRefNo(tempPrpPreinsShareDto.getRefNo());
				prpPreinsShareDto.setSectionNo(tempPrpPreinsShareDto.getSectionNo());
				prpPreinsShareDto.setReinsType(tempPrpPreinsShareDto.getReinsType());
				prpPreinsShareDto.setReinsNo(tempPrpPreinsShareDto.getReinsNo());
				prpPreinsShareDto.setReinsCode(tempPrpPreinsShareDto.getReinsCode());
				prpPreinsShareDto.setReinsName(tempPrpPreinsShareDto.getReinsName());
				prpPreinsShareDto.setFReinsCode(tempPrpPreinsShareDto.getFReinsCode());
				prpPreinsShareDto.setFReinsName(tempPrpPreinsShareDto.getFReinsName());
				prpPreinsShareDto.setPayCode(tempPrpPreinsShareDto.getPayCode());
				prpPreinsShareDto.setPayName(tempPrpPreinsShareDto.getPayName());
				prpPreinsShareDto.setShareRate(tempPrpPreinsShareDto.getShareRate());
				prpPreinsShareDto.setCurrency(tempPrpPreinsShareDto.getCurrency());
				prpPreinsShareDto.setAmount(tempPrpPreinsShareDto.getAmount());
				prpPreinsShareDto.setPremium(tempPrpPreinsShareDto.getPremium()); 
				prpPreinsShareDto.setCommRate(tempPrpPreinsShareDto.getCommRate());
				prpPreinsShareDto.setCommission(tempPrpPreinsShareDto.getCommission());
				prpPreinsShareDto.setTaxRate(tempPrpPreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(tempPrpPreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(0);
				prpPreinsShareDto.setChgPremium(0);
				prpPreinsShareDto.setCurrencyFlag(tempPrpPreinsShareDto.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(tempPrpPreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(tempPrpPreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(tempPrpPreinsShareDto.getFlag());
				prpPreinsShareList.add(prpPreinsShareDto);
			}
		}
		
		// Trial rows go first, then share rows.
		dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
		dbPrpPreinsShare.insertAll(prpPreinsShareList);
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 * @param value
	 * @return
	 */
	private static String quoteSqlLiteral(String value){
		// Doubles single quotes through replaceAll; no regex special characters are involved. Null
		// stays null.
		if(value==null){
			return null;
		}
		return value.replaceAll("'", "''");
	}
	
    /**
     * 超赔险种保单变更的处理
     */
	public void generateOverShareChg(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
			throws Exception {
		//临分责任Trial数据
		ArrayList newTrialList = null;
		// Writes change rows that take back the earlier excess-of-loss cession (mode 221) for this
		// unit. Share, amount and limit become 0, the change fields hold the negated originals,
		// and the premium is the original prorated to the days already run. When no earlier mode
		// 221 trial row exists, it returns early and leaves isOverShareFlag unchanged.
		ArrayList originTrialList = null;
		PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		//临分分保比例Share数据
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
		
		PrpPheadDto prpPheadDto = new PrpPheadDto();
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);

		Collection prpCreinsShareList = null;
		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;
		Collection prpPreinsShareList = null;

		String strCondition = "";

		String policyNo = "";
		String endorseNo = "";
		int dangerNo = 0;
		//Over-Share
		double dblOriginOverReAcceptAmount = 0.00;
		double dblOriginOverReLimitAmount = 0.00;
		double dblOriginOverReAmount = 0.00;
		double dblOriginOverRePremium = 0.00;
		double dblChgOverRePremium = 0.00;
		double oneOverRePremium = 0.00;

		//是否为保单的第一次批改
		boolean isFirstEndor = false;

		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();

		policyNo = prpPmainDto.getPolicyNo();
		endorseNo = prpPmainDto.getEndorseNo();
		dangerNo = prpPdangerUnitDto.getDangerNo();

		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);

		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();
		// First endorsement by the -01 suffix. It decides whether the policy's rows or the
		// previous endorsement's rows are read.
		isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
		/*
		 * interDay	起保日到批改起期的天数	interDay/（insureDay+interDay）
		 * insureDay	批改起期到保单止期的天数	
		 */
		int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
		// insureDay counts the change day, so interDay + insureDay covers the whole policy period.
		int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;

		// The parameter is replaced by the main record loaded by endorsement number; the caller's
		// object is not changed.
		prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);

		if (isFirstEndor) {//第一次批改时取保单的再保数据
			strCondition = " policyNo ='" + quoteLiteral(policyNo) + "' and dangerNo ="
					+ dangerNo + " and ReinsMode = '221'";//超额分保
			prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);

			if (prpCreinsTrialList.size() == 0) {//没有超额分保数据时直接返回
				return;
			}
			// Finding an earlier mode 221 row sets isOverShareFlag to false. That steers the later
			// quota-share, surplus and appendRetention calls to their not-over-share paths.
			isOverShareFlag = false;
			originTrialList = new ArrayList(prpCreinsTrialList);

			for (int i = 0; i < originTrialList.size(); i++) {//原始责任表的数据
				originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList
						.get(0);

				dblOriginOverReLimitAmount = originPrpCreinsTrialDto
						.getLimitAmount();
				dblOriginOverReAmount = originPrpCreinsTrialDto.getAmount();
				dblOriginOverReAcceptAmount = originPrpCreinsTrialDto
						.getAcceptanceAmount();
				// Premium earned before the change: original 1000, interDay 120 and insureDay 245
				// give 1000 x 120 / 365 = 328.77, and the change is 328.77 - 1000 = -671.23.
				dblOriginOverRePremium = originPrpCreinsTrialDto.getPremium();
				/*
				 * 批改后的保费 = 原保费 × interDay/（insureDay+interDay）
				 */
				oneOverRePremium = Double.parseDouble(idecimalFormat.format(
						(dblOriginOverRePremium * interDay)
								/ (insureDay + interDay)));
				/*
				 * 变更的保费 = 批改后的保费 - 原始的保费
				 */
				if ("14".equals(prpPheadDto.getEndorType())) {//批改类型为14时变更保费为0
					// Endorsement type 14 records no premium change.
					dblChgOverRePremium = 0.00;
				} else {
					dblChgOverRePremium = Double.parseDouble(idecimalFormatSix
							.format(oneOverRePremium
									- dblOriginOverRePremium));
				}
			}

			strCondition = " policyNo ='" + quoteLiteral(policyNo) + "' and dangerNo = "
					+ dangerNo + " and ReinsMode ='221'";
			prpCreinsShareList = dbPrpCreinsShare.findByConditions(strCondition);
			Iterator prpCreinsShareIter = prpCreinsShareList.iterator();

			// The share row template is the first policy mode 221 share row. With none, the copied
			// fields come from the DTO created at the top.
			if (prpCreinsShareIter.hasNext()) {
				prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareIter
						.next();
			}

			prpPreinsShareDto = new PrpPreinsShareDto();
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
			prpPreinsShareDto.setDangerNo(prpCreinsShareDto.getDangerNo());
			prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
			prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
			prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
			prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
			prpPreinsShareDto.setShareRate(0);
			prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
			prpPreinsShareDto.setAmount(0);
			prpPreinsShareDto.setLimitAmount(0);
			prpPreinsShareDto.setPremium(oneOverRePremium);
			prpPreinsShareDto.setCommRate(0);
			prpPreinsShareDto.setCommission(0);
			// The change fields negate the original amount, limit and acceptance amount, so the
			// original plus the change comes to zero.
			prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount);
			prpPreinsShareDto.setChgLimitAmount(-dblOriginOverReLimitAmount);
			prpPreinsShareDto.setChgPremium(dblChgOverRePremium);
			prpPreinsShareDto
					.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
			prpPreinsShareDto.setAcceptanceAmount(0);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");

			prpPreinsTrialDto = new PrpPreinsTrialDto();
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto
					.setDangerDesc(originPrpCreinsTrialDto.getDangerDesc());
			prpPreinsTrialDto
					.setReinsMode(originPrpCreinsTrialDto.getReinsMode());
			prpPreinsTrialDto.setTreatyNo(originPrpCreinsTrialDto.getTreatyNo());
			prpPreinsTrialDto
					.setSectionNo(originPrpCreinsTrialDto.getSectionNo());
			prpPreinsTrialDto.setShareRate(0);
			prpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto.getCurrency());
			prpPreinsTrialDto.setAmount(0);
			prpPreinsTrialDto.setLimitamount(0);
			prpPreinsTrialDto.setPremium(oneOverRePremium);
			prpPreinsTrialDto.setCommission(0);
			prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount);
			prpPreinsTrialDto.setChgLimitAmount(-dblOriginOverReLimitAmount);
			prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);
			prpPreinsTrialDto
					.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
			prpPreinsTrialDto.setAcceptanceAmount(0);
			prpPreinsTrialDto.setChgCommission(0);
			prpPreinsTrialDto.setFlag("00");

		} else if (!isFirstEndor) {//非第一次批改时取上一次批改的再保数据
			PrpPmainDto previousPmainDto = new PrpPmainDto();
			ArrayList endorseNoList = new ArrayList();
			Collection previousEndorseNoList = new ArrayList();
			
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(
					endorseNo, policyNo, dbManager);

			Iterator endorseNoIter = previousEndorseNoList.iterator();
			if (endorseNoIter.hasNext()) {
				previousPmainDto = (PrpPmainDto) endorseNoIter.next();
			}

			strCondition = " endorseNo ='" + quoteLiteral(previousPmainDto.getEndorseNo())
					+ "' and dangerNo =" + dangerNo + " and ReinsMode = '221'";//超额分保
			prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);//临分责任表

			// With no earlier mode 221 trial row on the previous endorsement, nothing is written.
			if (prpPreinsTrialList.size() == 0) {
				return;
			}
			isOverShareFlag = false;
			originTrialList = new ArrayList(prpPreinsTrialList);

			for (int i = 0; i < originTrialList.size(); i++) {
				originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList
						.get(0);

				dblOriginOverReAmount = originPrpPreinsTrialDto.getAmount();
				dblOriginOverReLimitAmount = originPrpPreinsTrialDto
						.getLimitamount();
				dblOriginOverReAcceptAmount = originPrpPreinsTrialDto
						.getAcceptanceAmount();
				dblOriginOverRePremium = originPrpPreinsTrialDto.getPremium();

				oneOverRePremium = Double.parseDouble(idecimalFormat.format(
						(dblOriginOverRePremium * interDay)
								/ (insureDay + interDay)));
				if ("14".equals(prpPheadDto.getEndorType())) {//批改类型为14时变更保费为0
					dblChgOverRePremium = 0.00;
				} else {
					dblChgOverRePremium = Double.parseDouble(idecimalFormatSix
							.format(oneOverRePremium
									- dblOriginOverRePremium));
				}
			}

			strCondition = " endorseNo ='" + quoteLiteral(previousPmainDto.getEndorseNo())
					+ "' and dangerNo = " + dangerNo
					+ " and ReinsMode ='221'";
			prpPreinsShareList = dbPrpPreinsShare.findByConditions(strCondition);
			Iterator prpPreinsShareIter = prpPreinsShareList.iterator();

			if (prpPreinsShareIter.hasNext()) {
				originPrpPreinsShareDto = (PrpPreinsShareDto) prpPreinsShareIter
						.next();
			}

			// The same zeroing row as in the first-endorsement branch, built from the previous
			// endorsement's rows.
			prpPreinsShareDto = new PrpPreinsShareDto();
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setDangerNo(originPrpPreinsShareDto.getDangerNo());
			prpPreinsShareDto.setPolicyNo(originPrpPreinsShareDto.getPolicyNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto
					.setReinsMode(originPrpPreinsShareDto.getReinsMode());
			prpPreinsShareDto
					.setTreatyNo(originPrpPreinsShareDto.getTreatyNo());
			prpPreinsShareDto.setRefNo(originPrpPreinsShareDto.getRefNo());
			prpPreinsShareDto.setSectionNo(originPrpPreinsShareDto.getSectionNo());
			prpPreinsShareDto.setShareRate(0);
			prpPreinsShareDto.setCurrency(originPrpPreinsShareDto.getCurrency());
			prpPreinsShareDto.setAmount(0);
			prpPreinsShareDto.setLimitAmount(0);
			prpPreinsShareDto.setPremium(oneOverRePremium);
			prpPreinsShareDto.setCommRate(0);
			prpPreinsShareDto.setCommission(0);
			prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount);
			prpPreinsShareDto.setChgLimitAmount(-dblOriginOverReLimitAmount);
			prpPreinsShareDto.setChgPremium(dblChgOverRePremium);
			prpPreinsShareDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
			prpPreinsShareDto.setAcceptanceAmount(0);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");

			prpPreinsTrialDto = new PrpPreinsTrialDto();
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(originPrpPreinsTrialDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(originPrpPreinsTrialDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto
					.setDangerDesc(originPrpPreinsTrialDto.getDangerDesc());
			prpPreinsTrialDto
					.setReinsMode(originPrpPreinsTrialDto.getReinsMode());
			prpPreinsTrialDto.setTreatyNo(originPrpPreinsTrialDto.getTreatyNo());
			prpPreinsTrialDto
					.setSectionNo(originPrpPreinsTrialDto.getSectionNo());
			prpPreinsTrialDto.setShareRate(0);
			prpPreinsTrialDto
					.setCurrency(originPrpPreinsTrialDto.getCurrency());
			prpPreinsTrialDto.setAmount(0);
			prpPreinsTrialDto.setLimitamount(0);
			prpPreinsTrialDto.setPremium(oneOverRePremium);
			prpPreinsTrialDto.setCommission(0);
			prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount);
			prpPreinsTrialDto
					.setChgLimitAmount(-dblOriginOverReLimitAmount);
			prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);
			prpPreinsTrialDto
					.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
			prpPreinsTrialDto.setAcceptanceAmount(0);
			prpPreinsTrialDto.setChgCommission(0);
			prpPreinsTrialDto.setFlag("00");
		}
		// One trial row is inserted, then one share row.
		dbPrpPreinsTrial.insert(prpPreinsTrialDto);
		dbPrpPreinsShare.insert(prpPreinsShareDto);
	}

    /**
     * 标的层合同分保试算，结果写入分保试算表和分保份额表
     * @param prpPmainDto PrpPmainDto
     * @param prpPdangerUnitDto PrpPdangerUnitDto
     * @param treatyNo String
     * @param treatyType String
     * @param dbManager DBManager
     * @throws Exception
     */

    public void QuotaShareNotOverShare(PrpPmainDto prpPmainDto,
                                       PrpPdangerUnitDto prpPdangerUnitDto,
                                       String treatyNo, String treatyType,
                                       DBManager dbManager) throws Exception {

        // Quota-share handler used when isOverShareFlag is false. With calculation base "0", it
        // cedes the section rate of the remaining retention, capped by the section limit, and
        // reduces the retention fields. With any other base, it cedes the section rate of the
        // over-retention limit and reduces the over-retention fields. In both cases it writes one
        // share row and one trial row.
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);

        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);

        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        FhTreatyDto fhTreatyDto = null;
        PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
        Collection prpCreinsTrialList = null;
        Collection prpPreinsTrialList = null;
        String strCondition = "";

        double dblQuotaReLimitAmount = 0; //合同分保限额
        double dblQuotaReAmount = 0; //合同分保保额
        double dblQuotaRePremium = 0; //合同分保保费
        double dblQuotaShareRate = 0; //合同分保比例
        double dblQuotaCommRate = 0; //合同分保手续费率
        double dblQuotaCommission = 0; //合同分保手续费
        double oneQuotaSharePremium = 0; //合同第一段保费
        double secondQuotaSharePremium = 0; //合同第二段保费
        double dblOriginQuotaSharePremium = 0; //批改原保费
        double dblBaseAmount = 0;
        double dblBaseLimitAmount = 0; //标的限额
        double dblBasePremium = 0; //本次批改的保费
        double lowerLimitValue = 0; //兑底线
        double limitValue = 0; //兑限额
        double exchRate = 0; //汇率
        int itemCount = 0;
        boolean isFirstEndorse = false;

        String itemKind = "";
        String exItemFlag = "";
        String sectionNo = "";
        String treatyCurrency = ""; //分保币种
        String calculateBase = ""; //分保依据
        String riskCode = "";
        String currency = "";
        String endorseNo = "";
        String policyNo = "";

        currency = prpPdangerUnitDto.getCurrency(); //保单币种
        endorseNo = prpPdangerUnitDto.getEndorseNo(); //批改号
        policyNo = prpPmainDto.getPolicyNo(); //保单号
        // First endorsement by the -01 suffix. It selects the policy's rows or the previous
        // endorsement's rows as the premium source.
        isFirstEndorse = isFirstEndor(endorseNo, policyNo, dbManager);

        dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() +
                             prpPdangerUnitDto.getChgLimitAmount()
                ; //标的限额
        dblBaseAmount = prpPdangerUnitDto.getAmount() +
                        prpPdangerUnitDto.getChgAmount(); //批改的标的保单额
        dblBasePremium = prpPdangerUnitDto.getPremium() +
                         prpPdangerUnitDto.getChgPremium()
                         - prpPdangerUnitDto.getDisFee() -
                         prpPdangerUnitDto.getChgDisFee(); //批改的标的保费

        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo); //查找分保合同

        riskCode = prpPdangerUnitDto.getRiskCode(); //险种
        itemKind = prpPdangerUnitDto.getItemKind(); //险别
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        ArrayList sectionList = new ArrayList();

        strCondition = "treatyNo ='" + escapeSql(treatyNo) + "' and RiskCode = '" +
                       escapeSql(riskCode)
                       + "'";

        // Without a FhRisk row, nothing is written.
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
        }
        else {
            return;
        }
        sectionNo = fhRiskDto.getSectionNo(); //层次号


        // 标志首位为0的标的不做分保
        exItemFlag = prpPdangerUnitDto.getFlag(); //是否计入保留额
        // Only the first character of the unit flag counts; "0" ends the method.
        if (exItemFlag.length() > 0) {
            exItemFlag = exItemFlag.substring(0, 1);
        }
        if (exItemFlag.equals("0")) {
            return;
        }

        fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

        dblQuotaShareRate = fhSectionDto.getReinsureRate(); //合同分保比例
        dblQuotaCommRate = fhTreatyDto.getCommRate(); //合同分保手续费率

        PrpPheadDto prpPheadDto = new PrpPheadDto();
        DateTime startDate = new DateTime(); //保单起期
        DateTime validDate = new DateTime(); //批改生效日期
        DateTime endDate = new DateTime(); //保单止期

        prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
        startDate = prpPmainDto.getStartDate();
        endDate = prpPmainDto.getEndDate();
        validDate = prpPheadDto.getValidDate();
        // Days already run and days left including the change day; their sum is the proration
        // base.
        int interDay = DateTime.intervalDay(startDate, 0, validDate, 0); //已过天数
        int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1; //剩余保险天数
        boolean isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager); //是否初批

        calculateBase = fhTreatyDto.getCalculateBase();
        double coinsRate = 1;
        String coinsflag = prpPmainDto.getCoinsFlag();
        // coinsRate applies only to coinsured policies whose FhRisk flag is "1"; for example, a
        // limit rate of 50 gives 0.5. The over-retention path divides the earned original premium
        // by it.
        if (!"0".equals(coinsflag) && fhRiskDto.getFlag().equals("1")) {
            coinsRate = fhTreatyDto.getCoinsLimitRate() / 100;
        }

        if (calculateBase.equals("0")) {
            // 1.判断比例
            if (dblQuotaShareRate > m_dblRetenShare) { //如果合同比例超过实际可分保的比例，则不做分保处理
                return;
            }
            // 2.按保额计算分保额
            treatyCurrency = fhSectionDto.getCurrency(); //以分保币种为准
            // This is the base "0" path, skipped when the rate exceeds the share still retained.
            // The lower limit and limit are converted to the unit currency when the section
            // currency differs.
            lowerLimitValue = fhSectionDto.getLowerLimitValue(); //兑底线
            limitValue = fhSectionDto.getLimitValue(); //兑限额
            if (!treatyCurrency.equals(currency)) { //如果币种不相同，则需要兑汇率
                exchRate = BLPubRateAction.getExchangeRate(dbManager,
                        treatyCurrency,
                        currency, prpPmainDto.getStartDate());
                lowerLimitValue = Double.parseDouble(idecimalFormat.format(
                        lowerLimitValue * exchRate));
                limitValue = Double.parseDouble(idecimalFormat.format(
                        limitValue * exchRate));
            }

            // A unit limit under a positive lower limit is not ceded.
            if (lowerLimitValue > 0) {
                if (dblBaseLimitAmount < lowerLimitValue) { //如果没达到兑底线，则该项目不做分保
                    return;
                }
            }

            double retenRate = 1 - fhSectionDto.getReinsureRate() / 100;
            double dangerLimitValue = prpPdangerUnitDto.getRetentionValue() /
                                      retenRate;
            double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
            String coinsFlag = prpPmainDto.getCoinsFlag();
            // Coinsured policies scale the limit by the coinsurance limit rate, so 5000 at 60
            // gives 3000.
            if (!"0".equals(coinsFlag)) {
                limitValue = limitValue * coinsLimitRate / 100;
            }
            // If the remaining limit is above the section limit, the rate applies to the limit;
            // otherwise it applies to the remaining limit. A limit of 3000 at rate 30 cedes 900,
            // which against a unit limit of 6000 is a share of 15.000000.
            if (m_dblRetenLimitAmount > limitValue) {
                dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.
                        format(limitValue * dblQuotaShareRate / 100));
                dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
                        .format(dblQuotaReLimitAmount / dblBaseLimitAmount *
                                100));
            }
            else {

                dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.
                        format(m_dblRetenLimitAmount * dblQuotaShareRate / 100));
            }

            dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(
                    dblQuotaReLimitAmount / dblBaseLimitAmount * 100));

            //计算分保后合同额的保费
            if (isFirstEndor) { //初次批改，取保单的分保试算
                strCondition = " policyNo ='" +
                               escapeSql(prpPmainDto.getPolicyNo()) + "' and dangerNo = " +
                               prpPdangerUnitDto.getDangerNo() +
                               " and ReinsMode ='231'" +
                               " and treatyno='" + escapeSql(treatyNo) + "'";

                prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(
                        strCondition);
                Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
                if (prpCreinsTrialIter.hasNext()) {
                    prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter.
                                        next();
                }

                // The ceded amount follows the share, so 6000 at 15 gives 900.
                dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;

                dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
                // The premium is the earned part of the original ceded premium plus the share of
                // the net premium left after the earned part of dangerUnitPrePremium.
                oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay /
                                       (insureDay + interDay); //第一段保费
                secondQuotaSharePremium = (dblBasePremium -
                                           dangerUnitPrePremium * interDay /
                                           (insureDay + interDay)) *
                                          dblQuotaShareRate /
                                          100; //第二段分保保费
                // 批改类型为14时沿用原分保保费
                if ("14".equals(prpPheadDto.getEndorType())) {
                    dblQuotaRePremium=dblOriginQuotaSharePremium;
                }else{
                    dblQuotaRePremium = Double.parseDouble(idecimalFormat.
                            format(oneQuotaSharePremium +
                                   secondQuotaSharePremium));
                }
            }
            else {
                if (!isFirstEndor) {
                    PrpPmainDto previousPmainDto = new PrpPmainDto();
                    Collection previousEndorseNoList = new ArrayList();
                    DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new
                            DBGetPreviousEndorseNo();
                    previousEndorseNoList = dbGetPreviousEndorseNo.
                                            getPreviousEndorseNo(endorseNo,
                            policyNo, dbManager);
                    Iterator endorseNoIter = previousEndorseNoList.iterator();
                    if (endorseNoIter.hasNext()) {
                        previousPmainDto = (PrpPmainDto) endorseNoIter.next();
                    }
                    //取上一次批改的分保试算
                    strCondition = " endorseNo='" +
                                   escapeSql(previousPmainDto.getEndorseNo())
                                   +
                                   "' and dangerNo =" +
                                   prpPdangerUnitDto.getDangerNo() +
                                   " and ReinsMode ='231'" +
                                   " and treatyno='" + escapeSql(treatyNo) + "'";

                    prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(
                            strCondition);
                    Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
                    if (prpPreinsTrialIter.hasNext()) {
                        prpPreinsTrialDto = (PrpPreinsTrialDto)
                                            prpPreinsTrialIter.next();
                    }

                    dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;

                    dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();
                    oneQuotaSharePremium = dblOriginQuotaSharePremium *
                                           interDay /
                                           (insureDay + interDay); //第一段保费
                    secondQuotaSharePremium = (dblBasePremium -
                                               dangerUnitPrePremium * interDay /
                                               (insureDay + interDay)) *
                                              dblQuotaShareRate /
                                              100; //第二段分保保费
                    // 批改类型为14时沿用原分保保费
                    if ("14".equals(prpPheadDto.getEndorType())) {
                        dblQuotaRePremium = dblOriginQuotaSharePremium;
                    }
                    else {
                        dblQuotaRePremium = Double.parseDouble(idecimalFormat.
                                format(oneQuotaSharePremium +
                                       secondQuotaSharePremium));
                    }

                }
            }

            // All four retention fields lose the ceded figures.
            m_dblRetenLimitAmount = m_dblRetenLimitAmount -
                                    dblQuotaReLimitAmount;
            m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
            m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
            m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
        }
        else {
            // Other calculation bases cede only out of the over-retention limit left by OverShare.
            if (m_dblOverRetenLimitAmount == 0) { //超赔保留额为零则不做分保
                return;
            }
            // Over-retention of 800 at rate 25 cedes 200.00, which against a unit limit of 2000 is
            // a share of 10.000000.
            dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format(
                    m_dblOverRetenLimitAmount * dblQuotaShareRate / 100)); //分保额
            dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(
                    dblQuotaReLimitAmount / dblBaseLimitAmount * 100));

            //计算分保后合同额的保费
            if (isFirstEndorse) { //初次批改，取保单的分保试算
                strCondition = " policyNo ='" +
                               escapeSql(prpPmainDto.getPolicyNo()) + "' and dangerNo = " +
                               prpPdangerUnitDto.getDangerNo() +
                               " and ReinsMode ='231'" +
                               " and treatyno='" + escapeSql(treatyNo) + "'";

                prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(
                        strCondition);
                Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
                if (prpCreinsTrialIter.hasNext()) {
                    prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter.
                                        next();
                }

                dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;

                dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
                // Here each premium part is rounded before the two are added, and the earned part
                // is divided by coinsRate.
                oneQuotaSharePremium = Double.parseDouble(idecimalFormat.
                        format(dblOriginQuotaSharePremium * interDay /
                                        (insureDay + interDay) / coinsRate)); //第一段保费
                secondQuotaSharePremium = Double.parseDouble(idecimalFormat.
                        format((dblBasePremium -
                                dangerUnitPrePremium * interDay /
                                (insureDay + interDay)) * dblQuotaShareRate /
                               100)); //第二段分保保费
                // 批改类型为14时沿用原分保保费
                if ("14".equals(prpPheadDto.getEndorType())) {
                    dblQuotaRePremium = dblOriginQuotaSharePremium;
                }
                else {
                    dblQuotaRePremium = oneQuotaSharePremium +
                                        secondQuotaSharePremium;
                }
            }
            else {
                if (!isFirstEndorse) {
                    PrpPmainDto previousPmainDto = new PrpPmainDto();
                    Collection previousEndorseNoList = new ArrayList();
                    DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new
                            DBGetPreviousEndorseNo();
                    previousEndorseNoList = dbGetPreviousEndorseNo.
                                            getPreviousEndorseNo(endorseNo,
                            policyNo, dbManager);
                    Iterator endorseNoIter = previousEndorseNoList.iterator();
                    if (endorseNoIter.hasNext()) {
                        previousPmainDto = (PrpPmainDto) endorseNoIter.next();
                    }
                    //取上一次批改的分保试算
                    strCondition = " endorseNo='" +
                                   escapeSql(previousPmainDto.getEndorseNo()) +
                                   "' and dangerNo =" +
                                   prpPdangerUnitDto.getDangerNo() +
                                   " and ReinsMode ='231'" +
                                   " and treatyno='" + escapeSql(treatyNo) + "'";

                    prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(
                            strCondition);
                    Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
                    if (prpPreinsTrialIter.hasNext()) {
                        prpPreinsTrialDto = (PrpPreinsTrialDto)
                                            prpPreinsTrialIter.next();
                    }
                    dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;

                    dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();
                    oneQuotaSharePremium = Double.parseDouble(idecimalFormat.
                            format(dblOriginQuotaSharePremium * interDay /
                                        (insureDay + interDay) / coinsRate)); //第一段保费
                    secondQuotaSharePremium = Double.parseDouble(idecimalFormat.
                            format( (dblBasePremium -
                                     dangerUnitPrePremium * interDay /
                                     (insureDay + interDay)) * dblQuotaShareRate /
                            100)); //第二段分保保费
                    // 批改类型为14时沿用原分保保费
                    if ("14".equals(prpPheadDto.getEndorType())) {
                        dblQuotaRePremium = dblOriginQuotaSharePremium;
                    }
                    else {
                        dblQuotaRePremium = oneQuotaSharePremium +
                                            secondQuotaSharePremium;
                    }
                }
            }
            // Here the over-retention fields lose the ceded figures, not the general retention.
            m_dblOverRetenLimitAmount = m_dblOverRetenLimitAmount -
                                        dblQuotaReLimitAmount;
            m_dblOverRetenAmount = m_dblOverRetenAmount - dblQuotaReAmount;
            m_dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(
                    m_dblOverRetenPremium - dblQuotaRePremium));
            m_dblOverRetenShare = Double.parseDouble(idecimalFormat.format(
                    m_dblOverRetenShare - dblQuotaShareRate));
        }

        // Commission is the treaty rate of the ceded premium.
        dblQuotaCommission = Double.parseDouble(idecimalFormat.format(
                dblQuotaRePremium * dblQuotaCommRate / 100));

        prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
        prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
        prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
        // Rows use mode "2" plus the treaty type, so a type 31 treaty gives 231, the mode that
        // later endorsements query.
        prpPreinsShareDto.setSerialNo(serialNoShare++);
        prpPreinsShareDto.setReinsMode("2" + treatyType);
        prpPreinsShareDto.setTreatyNo(treatyNo);
        prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
        prpPreinsShareDto.setSectionNo(sectionNo);
        prpPreinsShareDto.setShareRate(dblQuotaShareRate);
        prpPreinsShareDto.setCurrency(currency);
        prpPreinsShareDto.setAmount(dblQuotaReAmount);
        prpPreinsShareDto.setLimitAmount(dblQuotaReLimitAmount);
        prpPreinsShareDto.setPremium(dblQuotaRePremium);
        prpPreinsShareDto.setCommRate(dblQuotaCommRate);
        prpPreinsShareDto.setCommission(dblQuotaCommission);
        prpPreinsShareDto.setCurrencyFlag("0");
        prpPreinsShareDto.setRemarks("");
        prpPreinsShareDto.setFlag("00");

        prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
        prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
        prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
        prpPreinsTrialDto.setSerialNo(serialNotrial++);
        prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
        prpPreinsTrialDto.setReinsMode("2" + treatyType);
        prpPreinsTrialDto.setTreatyNo(treatyNo);
        prpPreinsTrialDto.setSectionNo(sectionNo);
        prpPreinsTrialDto.setShareRate(dblQuotaShareRate);
        prpPreinsTrialDto.setCurrency(currency);
        prpPreinsTrialDto.setAmount(dblQuotaReAmount);
        prpPreinsTrialDto.setLimitamount(dblQuotaReLimitAmount);
        prpPreinsTrialDto.setPremium(dblQuotaRePremium);
        prpPreinsTrialDto.setCommission(dblQuotaCommission);
        prpPreinsTrialDto.setFlag("00");

        // The trial row goes first, then the share row.
        dbPrpPreinsTrial.insert(prpPreinsTrialDto);

        dbPrpPreinsShare.insert(prpPreinsShareDto);

        return;
    }

    /**
     * Quote doubling via replaceAll; null stays null.
     */
    private static String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        return value.replaceAll("'", "''");
    }

    /**
     * 公式：分保额/限保额=（分保费）/（总保费）=总分保比例
     * @param prpPmainDto
     * @param prpPdangerUnitDto
     * @throws Exception
     */
    public void treatyRetentionNotOverShare(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)throws Exception
    {
        //初始化实体类
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        // Surplus handler used when isOverShareFlag is false. It writes one type 81 row for the
        // over-retention limit with a prorated premium. It then sets every general retention field
        // to zero, so treaties after it in the loop see nothing left.
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpPhead dbPrpPhead=new DBPrpPhead(dbManager); 

        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        PrpCreinsTrialDto  prpCreinsTrialDto= new PrpCreinsTrialDto();
        PrpPheadDto prpPheadDto = new PrpPheadDto();
        FhTreatyDto fhTreatyDto = null;


        Collection prpCreinsTrialList = new ArrayList();
        Collection prpPreinsTrialList = new ArrayList();

        String strCondition = "";
        String strUwYear = "";
        String treatyNo = "";
        String treatyType = "";
        String currency = "";
        String endorseNo = "";
        String policyNo = "";
        ArrayList result = new ArrayList();

        //原保费
        double dblOriginRetenPremium = 0.0;
        //摆布结果：分保限额 总的限额
        double dblTreatyRetenLimitAmount = 0.0;
        //摆布结果：分保额  总的保额
        double dblTreatyRetenAmount = 0.0;
        //摆布结果：分保费  总的保费
        double dblTreatyRetenPremium = 0.0;
        //摆布结果：分保比例  总的分保比例
        double dblTreatyRetenShare = 0.0;
        //一次保费
        double oneRetenPremium = 0.0;
        //二次保费
        double secondRetenPremium = 0.0;

        //总的限额
        double dblBaseLimitAmount = 0.0;
        //总的保额
        double dblBaseAmount = 0.0;
        //总的保费
        double dblBasePremium = 0.0;

        boolean isFirstEndor = false;

        DateTime startDate = new DateTime();
        DateTime validDate= new DateTime();
        DateTime endDate= new DateTime();

        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();

        prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo); //批单

        startDate = prpPmainDto.getStartDate();//总的起始时间
        endDate = prpPmainDto.getEndDate();//总的结束时间
        // The header's valid date splits the policy period for the proration.
        validDate= prpPheadDto.getValidDate();

        isFirstEndor =isFirstEndor(endorseNo, policyNo, dbManager);

        int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);//日之间间隔  总起保时间至批改起保时间间隔的天数
        int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0)+1;// 批改起保时间至终保时间间隔的天数加一

        strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
        currency = prpPdangerUnitDto.getCurrency();

        // The unit limit including its change is the denominator of the surplus share.
        dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount(); //本单限额 + 本单变化限额
        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();  //本单保额 + 本单变化保额
        dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();

        //取摆布结果的分保限额、分保额和分保费
        dblTreatyRetenLimitAmount = m_dblOverRetenLimitAmount; //计算一次限额返回的结果
        // The over-retention figures are the starting ceded figures. The amount and premium are
        // recalculated once a treaty is found.
        dblTreatyRetenAmount = m_dblOverRetenAmount;
        dblTreatyRetenPremium = m_dblOverRetenPremium;

        //总的分保比例计算
        if (Str.round(dblBaseLimitAmount,2) == 0){  //接收到的溢额主合同总限额为0时
            dblTreatyRetenShare = 0;//分保比例为0
        }
        else{ //接收到的溢额主合同总限额不为0时
            // The share is the over-retention limit over the unit limit, to six decimals, so 400
            // of 1000 gives 40.000000. A limit that rounds to zero gives 0.
            dblTreatyRetenShare = Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenLimitAmount/dblBaseLimitAmount*100));
        }
        //获取总比例之后再进行分保费的计算
        if (dblTreatyRetenLimitAmount == 0){
            // With no over-retention limit, nothing is written and retention is unchanged.
            return;//分保限额为0时，分保额，分保费则为0
        }

        prpPreinsTrialDto = new PrpPreinsTrialDto();
        prpPreinsShareDto = new PrpPreinsShareDto();
        strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
        currency = prpPdangerUnitDto.getCurrency();
        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();
        //判断接口有效年度
        if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)){//根据摆布年度来判断接口年度
            strUwYear = String.valueOf(DateTime.current().getYear());//不在接口有效年度中
        }

        //按照起保日期获取有效的合同
        strCondition = " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"+ startDate +"','yyyy-mm-dd') >=startdate "
                +"and SYLARIX_to_date('"+ startDate +"','yyyy-mm-dd')<= enddate ";
        
        // Finds surplus treaties of type 81 with stateFlag 4 whose period covers the policy start
        // date. Only the first is used; with none, nothing is written and retention stays as it
        // is.
        result  = (ArrayList)dbFhTreaty.findByConditions(strCondition);  //得到此条合同信息
        if (result.size() > 0){ // 判断获得的总合同信息不为空
            fhTreatyDto = (FhTreatyDto)result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();//合同号
            treatyType = fhTreatyDto.getTreatyType();//合同类型
            //首次批单生成方案
            if(isFirstEndor){ 
            	// A first endorsement reads the policy's mode 181 row, which is "1" plus type 81
            	// as written below.
            	strCondition = " policyNo ='" + escapeLiteral(prpPmainDto.getPolicyNo()) +"' and dangerNo = "+prpPdangerUnitDto.getDangerNo()+ " and ReinsMode ='181'";
                prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);//得到保单的分保试算结果
                
                Iterator prpCreinsTrialIter=prpCreinsTrialList.iterator();
            	// Only the first matching trial row is read. If none exists, the empty DTO made
            	// at the top of the method supplies the premium.
            	if(prpCreinsTrialIter.hasNext()){
                    prpCreinsTrialDto=(PrpCreinsTrialDto)prpCreinsTrialIter.next(); 
            	}
                
                // The ceded amount follows the share, so an amount of 5000 at 40 gives 2000.
                dblTreatyRetenAmount = dblBaseAmount*dblTreatyRetenShare/100;
                
                dblOriginRetenPremium = prpCreinsTrialDto.getPremium();//保单的原分保费
                // Both premium parts are rounded before they are added. Original 1200, interDay
                // 73, insureDay 292, net premium 2000, pre-premium 1500 and share 40 give 240.00 +
                // 680.00 = 920.00.
                oneRetenPremium = Double.parseDouble(idecimalFormat.format(dblOriginRetenPremium*interDay/(insureDay+interDay)));//一次保费：按照总保费的百分比算
                secondRetenPremium = Double.parseDouble(idecimalFormat.format((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblTreatyRetenShare/100));//二次保费
                //批改类型为14时，分保费取原分保费
                if("14".equals(prpPheadDto.getEndorType())){
                    dblTreatyRetenPremium = dblOriginRetenPremium;
                }
                else{
                    dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
                }
            }
            //非首次批改方案
            else if(!isFirstEndor){ //批改
                PrpPmainDto previousPmainDto=new PrpPmainDto();
                Collection previousEndorseNoList=new ArrayList();
                DBGetPreviousEndorseNo dbGetPreviousEndorseNo=new DBGetPreviousEndorseNo();
                previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
                Iterator endorseNoIter=previousEndorseNoList.iterator();
                if(endorseNoIter.hasNext()){
                    previousPmainDto=(PrpPmainDto)endorseNoIter.next();
                }
                // Later endorsements read the previous endorsement's mode 181 row, using the first
                // previous endorsement returned.
                strCondition = " endorseNo='" +escapeLiteral(previousPmainDto.getEndorseNo()) +"' and dangerNo ="+prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='181'";
                prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
                //判断是否有 前一次批单的计算结果
                Iterator prpPreinsTrialIter=prpPreinsTrialList.iterator();
                if(prpPreinsTrialIter.hasNext()){
                    // When a row is found, the fetched object itself becomes the row written
                    // below, so fields not set there keep its values.
                    prpPreinsTrialDto=(PrpPreinsTrialDto)prpPreinsTrialIter.next();
                }
                dblTreatyRetenAmount = dblBaseAmount*dblTreatyRetenShare/100;
                
                dblOriginRetenPremium = prpPreinsTrialDto.getPremium();//前一次批单的保费
                oneRetenPremium = Double.parseDouble(idecimalFormat.format(dblOriginRetenPremium*interDay/(insureDay+interDay)));//前一次走比例
                secondRetenPremium = Double.parseDouble(idecimalFormat.format((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblTreatyRetenShare/100));
                //批改类型为14时，分保费取原分保费
                if("14".equals(prpPheadDto.getEndorType())){
                    dblTreatyRetenPremium = dblOriginRetenPremium;
                }
                else{
                    dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
                }
            }
            //分保试算记录
            m_dblRetenPremium=0.0;			//摆布结果：分保费		
        	// All general retention fields are set to zero rather than reduced, so AgreementShare,
        	// the quota-share handlers and the others later in the loop find no share left.
        	m_dblRetenLimitAmount=0.0;	//分保限额
        	m_dblRetenAmount=0.0;		//分保额
        	m_dblRetenShare=0.0;	//分保比例
        	
            prpPreinsTrialDto.setEndorseNo(endorseNo);
            prpPreinsTrialDto.setPolicyNo(policyNo);
            prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            prpPreinsTrialDto.setSerialNo(serialNotrial++);
            prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());

            // Mode "1" plus the treaty type, with no section and no commission.
            prpPreinsTrialDto.setReinsMode("1"+treatyType); //分保方式：主分保合同分保
            prpPreinsTrialDto.setTreatyNo(treatyNo);//合同号
            prpPreinsTrialDto.setSectionNo("");//险别序号
            prpPreinsTrialDto.setShareRate(dblTreatyRetenShare);//分保比例
            prpPreinsTrialDto.setCurrency(currency);//币种
            prpPreinsTrialDto.setAmount(dblTreatyRetenAmount);//分保额
            prpPreinsTrialDto.setLimitamount(dblTreatyRetenLimitAmount);//分保限额
            prpPreinsTrialDto.setPremium(dblTreatyRetenPremium);//分保费
            prpPreinsTrialDto.setCommission(0.00);//手续费金额
            prpPreinsTrialDto.setFlag("00");

          //分出责任记录
            prpPreinsShareDto.setEndorseNo(endorseNo);
            prpPreinsShareDto.setPolicyNo(policyNo);
            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            prpPreinsShareDto.setSerialNo(serialNoShare++);			    
            prpPreinsShareDto.setReinsMode("1"+treatyType); //分保方式：主分保合同分保
            prpPreinsShareDto.setTreatyNo(treatyNo); //与PrpPreinsTrialDto相同
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());

            //需要知道怎么去判断险别序号
            prpPreinsShareDto.setSectionNo("");
            prpPreinsShareDto.setReinsType("");
            prpPreinsShareDto.setReinsCode("");
            prpPreinsShareDto.setReinsName("");
            prpPreinsShareDto.setFReinsCode("");
            prpPreinsShareDto.setFReinsName("");//属于分保方名
            prpPreinsShareDto.setShareRate(dblTreatyRetenShare);
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblTreatyRetenAmount);
            prpPreinsShareDto.setLimitAmount(dblTreatyRetenLimitAmount);
            prpPreinsShareDto.setPremium(dblTreatyRetenPremium);//分保费
            prpPreinsShareDto.setCommRate(0.00);//手续费率
            prpPreinsShareDto.setCommission(0.00);//手续费金额
            prpPreinsShareDto.setCurrencyFlag("0");//币种标志
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            // The trial row goes first, then the share row.
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);//插入分保试算记录
            dbPrpPreinsShare.insert(prpPreinsShareDto);//插入分出责任记录
        }

    }

}
