/*
 * Runs a reinsurance trial split for the danger units of a policy and stores the result as trial
 * rows and share rows. A simulateRepolicyByDangerNo overload seeds the running retention fields
 * from a unit's amount and net premium, deletes that unit's earlier rows, and then calls
 * getPriority. getPriority walks the valid treaties in priority order and hands each one to a
 * handler chosen by treaty type, after which appendRetention records whatever is still retained.
 * Most handlers reduce the shared remainder, so each treaty only sees what earlier treaties left,
 * and the over-retention that OverShare keeps back feeds the later quota, retention and append
 * steps. Running two units through one instance at the same time would mix their counters and
 * remainders.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCitemKindDto;
import com.sylarix.prpall.dto.domain.PrpClimitDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpCreinsCededDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpClimit;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCreinsCeded;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLFhLimitAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerCoinsAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerUnitAction;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.FhLimitDto;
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
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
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
 * All split state lives in plain instance fields that the public handlers both read and change, so
 * the order of calls is part of how results come out; the simulate methods are the entry points
 * that set this state up before any handler runs.
 */
public class BLReinsCTrialAction {
    /**
     * Formatting with "0.00" and parsing the text back rounds money to two decimals under
     * DecimalFormat's default HALF_EVEN mode; for example 12.3456 becomes 12.35.
     */
    DecimalFormat idecimalFormat = new DecimalFormat("0.00"); //精确至2位小数
    /**
     * Share rates are rounded the same way to six decimals; for example a one-third share of
     * 33.3333333... becomes 33.333333.
     */
    DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");  //精确至6位小数

    // 潜存已限额
    double m_dblRetenAmount = 0;				// 自留限额
    /**
     * Together with the amount field above, these hold what is still retained for the current
     * unit. The simulate methods set them to the base amount, the net premium and 100, and every
     * cession subtracts what it gives away.
     */
    double m_dblRetenPremium = 0;				// 自留保费
    /**
     * A share of 100 means the whole base is still retained. AgreementShare and both quota
     * handlers refuse a treaty whose section rate is larger than this remainder.
     */
    double m_dblRetenShare = 100;				// 自留比例
    /**
     * The three treaty-retention fields are a snapshot: AgreementShare copies the remainder into
     * them after its cession, CommixShare stores the part of the retention it keeps, and the
     * simulate methods zero them for each unit.
     */
    double m_dblTreatyRetenAmount = 0;				// 自留限额
    double m_dblTreatyRetenPremium = 0;				// 自留保费
    double m_dblTreatyRetenShare = 0;				// 自留比例
    /**
     * The three over-retention fields hold the retention slice that OverShare keeps back.
     * treatyRetention writes it as a type 81 row, QuotaShare with a non-zero calculate base cedes
     * from it, and appendRetention switches to a type 82 treaty when the amount is positive.
     */
    double m_dblOverRetenAmount = 0;				// 自留限额
    double m_dblOverRetenPremium = 0;				// 自留保费
    double m_dblOverRetenShare = 0;				// 自留比例
    double m_dblAppendAmount = 0;				// 自留限额
    double m_dblAppendPremium = 0;				// 自留保费
    double m_dblAppendShare = 0;				// 自留比例


    /**
     * Next serial number for share rows of the current unit. Each handler uses the value and then
     * increments it, and the simulate methods restart it at 1 for every unit.
     */
    int serialNoShare = 0;   //分保临分信息序号
    /**
     * Next serial number for trial rows. It is kept apart from the share counter because the
     * facultative handlers write one trial row together with several share rows.
     */
    int serialNotrial = 0;   //临分试算表序号

    /**
     * 按合约优先级顺序对危险单位进行分保试算
     *
     * @param prpCmainDto PrpCmainDto
     * @param prpCdangerUnitDto PrpCdangerUnitDto
     * @param dbManager DBManager
     */
    public void getPriority(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager) throws
            Exception {
        //根据业务留存金额、保费计算自留额、自动分保和临分
        ArrayList result = new ArrayList();
        DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        FhPriorityDto fhPriorityDto = null;
        FhTreatyDto fhTreatyDto = null;
        String strUwYear = "";
        String strTreatyNo = "";
        String treatyType = "";
        // The underwriting year is the first four characters of the start date's text. When no
        // treaty setup exists for that year, the current calendar year is used instead, so a
        // policy from a year with no setup can still find treaties.
        strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
        if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
        //提取符合条件的合约信息
        String riskCode = prpCdangerUnitDto.getRiskCode();
        // Combined units, flagged "1", match treaties by their dummy risk code. equals is called
        // on the flag directly here, so the flag is expected to be non-null at this point.
        if (prpCdangerUnitDto.getZHflag().equals("1")) {
            riskCode = prpCdangerUnitDto.getDumriskcode();
        }
        // The list holds FhPriorityDto entries, and the loop below handles them in list order.
        // That order therefore decides which treaty takes its share of the retained amount first.
        result = (ArrayList) new BLReinsAction().getValidTreatyAll(prpCmainDto.getStartDate().toString(),
                strUwYear, prpCmainDto.getComCode(), riskCode,
                prpCdangerUnitDto.getBusinessType(), dbManager);
        // When no treaty fits the start date, company, risk code and business type, the whole
        // trial stops with an exception that names the year used, instead of quietly writing
        // nothing.
        if (result.size() < 1) { //如果没有优先级顺序信息
            throw new Exception("请设置" + strUwYear + "年度的分保合约优先级顺序信息");
        }
        //对每个符合条件的合约进行如下处理
        String maxDate = new BLReinsAction().getMaxValidDatePolicy(prpCmainDto.getUnderWriteEndDate(),
                prpCmainDto.getStartDate());
        // Each entry is resolved to its treaty record, filtered by state and clean date, mapped to
        // a treaty type and passed to one handler. Because the handlers reduce the shared
        // remainder, a later treaty only sees what the earlier ones left.
        for (int i = 0; i < result.size(); i++) {
            fhPriorityDto = (FhPriorityDto) result.get(i);
            fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto.getTreatyNo());
            // A priority entry whose treaty record cannot be found stops the run instead of being
            // skipped.
            if (fhTreatyDto == null) {
                throw new Exception("没有相应的合约信息，请先设置" + fhPriorityDto.getTreatyNo() + "相应的合约信息");
            }
            //清帐起始日期早于最大有效日期的合约跳过，继续下一个合约
            String cleanDate;
            // Treaties in state "4" skip the clean-date check entirely. Every other treaty is used
            // only when its clean start date is empty, or is not earlier than maxDate.
            if ("4".equals(fhTreatyDto.getStateFlag())) { //状态为4的合约直接处理
            } else { //其他状态检查清帐日期
                // Both dates are parsed as integers and compared by subtraction, so they must be
                // digit-only strings. For example, a clean date of 500 against a maxDate of 400
                // gives 100, which is not negative, so the treaty is used; a clean date of 300
                // gives -100, and the loop moves on to the next treaty.
                if (((cleanDate = fhTreatyDto.getCleanStartDate()) == null) || ("".equals(cleanDate) ||
                        (Integer.parseInt(cleanDate) - Integer.parseInt(maxDate) >= 0))) {
                } else {
                    continue; //执行下一条合约
                }
            }
            strTreatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();
            boolean reinsCeded = true;  //是否按合约方式分保
            // The ceded-mode record is looked up by policy number on every pass. When it exists
            // with type "1", the treaty's own type is replaced by "81", so the retention handler
            // runs instead of a cession.
            PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
            DBPrpCreinsCeded dbPrpCreinsCeded = new DBPrpCreinsCeded(dbManager);
            prpCreinsCededDto = dbPrpCreinsCeded.findByPrimaryKey(prpCmainDto.getPolicyNo());
            if (prpCreinsCededDto != null) {
                String reinsCededType = prpCreinsCededDto.getReinsCededType();
                if (reinsCededType.equals("1")) { //不选择临分比例
                    reinsCeded = false;
                }
                if (reinsCeded) {
                    treatyType = fhTreatyDto.getTreatyType();
                } else {
                    treatyType = "81"; //按自留比例进行自留
                }
            }
            // Integer.parseInt needs a numeric treaty type. Types not listed below fall to the
            // default branch and are ignored without writing any rows.
            switch (Integer.parseInt(treatyType)) {
                case 11: //LegalShare = "11";//法定
                    legalShare(prpCdangerUnitDto, strTreatyNo, treatyType, dbManager);
                    break;
                case 21: //OverShare = "21";//溢额
                    OverShare(prpCmainDto, prpCdangerUnitDto, strTreatyNo, treatyType, dbManager);
                    break;
                case 31: //QuotaShare = "31";//成数
                    // Quota treaties use the limit-and-quantity calculation when the policy's main
                    // risk code is 1903, and the general quota method for every other risk code.
                    if (prpCmainDto.getRiskCode().equals("1903")) {
                        QuotaShareFor1903(prpCmainDto, prpCdangerUnitDto, strTreatyNo, treatyType, dbManager);
                    } else {
                        QuotaShare(prpCmainDto, prpCdangerUnitDto, strTreatyNo, treatyType, dbManager);
                    }
                    break;
                case 41: //OperCover = "41";//运营损超赔限额
                    openCover(prpCmainDto, prpCdangerUnitDto, strTreatyNo, treatyType, dbManager);
                    break;
                case 51: //Commix = "51";//混合
                    CommixShare(prpCmainDto, prpCdangerUnitDto, strTreatyNo, treatyType, dbManager);
                    break;
                case 61: //协议
                    AgreementShare(prpCdangerUnitDto, strTreatyNo, treatyType, dbManager);
                    break;
                // Type 81 writes out the over-retention that OverShare left, rather than computing
                // a new cession.
                case 81: //留存
                    treatyRetention(prpCmainDto, prpCdangerUnitDto, dbManager);
                    break;
                case 91: //临时分保
                    Facultative(prpCmainDto, prpCdangerUnitDto, strTreatyNo, treatyType, dbManager);
                    break;
                case 92: //超赔分保
                    SpecialShare(prpCmainDto, prpCdangerUnitDto, strTreatyNo, treatyType, dbManager);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 留存处理
     *
     */
    public void treatyRetention(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager) throws
            Exception {
        // Writes the over-retention kept by OverShare as one trial row and one share row against
        // the active type 81 treaty. Nothing is written when there is no over-retention, or when
        // no such treaty covers the start date.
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
        String strCondition = "";
        String strUwYear = "";
        String strTreatyNo = "";
        String treatyType = "";
        String currency = "";
        String policyNo = "";
        ArrayList result = new ArrayList();
        double dblTreatyRetenAmount = 0;
        double dblTreatyRetenPremium = 0;
        double dblTreatyRetenShare = 0;
        // The rows carry the over-retention figures exactly as they stand. This method reduces
        // none of the running fields.
        dblTreatyRetenAmount = m_dblOverRetenAmount;
        dblTreatyRetenPremium = m_dblOverRetenPremium;
        dblTreatyRetenShare = m_dblOverRetenShare;

        // A zero amount means OverShare has kept nothing back for this unit, so there is nothing
        // to record.
        if (dblTreatyRetenAmount == 0) {
            return;
        }

        prpCreinstrialDto = new PrpCreinsTrialDto();
        prpCreinsShareDto = new PrpCreinsShareDto();
        strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
        String startDate = prpCmainDto.getStartDate().toString();
        currency = prpCdangerUnitDto.getCurrency();
        policyNo = prpCmainDto.getPolicyNo();
        if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
        // The treaty is chosen by type 81, state 4, and a start-to-end window that contains the
        // policy start date. The start date's text is placed in the condition as a yyyy-mm-dd
        // literal.
        strCondition =
                " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('" + startDate +
                "','yyyy-mm-dd') >=startdate " + "and SYLARIX_to_date('" + startDate +
                "','yyyy-mm-dd')<= enddate ";
        result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
        if (result.size() <= 0) {
            return;
        }
        // When several type 81 treaties match, only the first one returned is used.
        fhTreatyDto = (FhTreatyDto) result.get(0);
        strTreatyNo = fhTreatyDto.getTreatyNo();
        treatyType = fhTreatyDto.getTreatyType();
        prpCreinstrialDto.setPolicyNo(policyNo);
        prpCreinstrialDto.setProposalNo("0");
        prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
        // Trial and share serials advance separately; each retention write uses up one number of
        // each.
        prpCreinstrialDto.setSerialNo(serialNotrial++);
        prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
        // The reins mode is a one-digit category prefix followed by the treaty type. Retention
        // rows use "1", so this row is written as "181".
        prpCreinstrialDto.setReinsMode("1" + treatyType);
        prpCreinstrialDto.setTreatyNo(strTreatyNo);
        prpCreinstrialDto.setSectionNo("");
        prpCreinstrialDto.setShareRate(dblTreatyRetenShare);
        prpCreinstrialDto.setCurrency(currency);
        prpCreinstrialDto.setAmount(dblTreatyRetenAmount);
        prpCreinstrialDto.setPremium(dblTreatyRetenPremium);
        prpCreinstrialDto.setCommission(0);
        prpCreinstrialDto.setFlag("00");

        prpCreinsShareDto.setPolicyNo(policyNo);
        prpCreinsShareDto.setProposalNo("0");
        prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
        prpCreinsShareDto.setSerialNo(serialNoShare++);
        prpCreinsShareDto.setReinsMode("1" + treatyType);
        prpCreinsShareDto.setTreatyNo(strTreatyNo);
        prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
        prpCreinsShareDto.setSectionNo("");
        // A retention row names no reinsurer, so every reinsurer code and name is set to an empty
        // string.
        prpCreinsShareDto.setReinsType("");
        prpCreinsShareDto.setReinsCode("");
        prpCreinsShareDto.setReinsName("");
        prpCreinsShareDto.setFReinsCode("");
        prpCreinsShareDto.setFReinsName("");
        prpCreinsShareDto.setShareRate(dblTreatyRetenShare);
        prpCreinsShareDto.setCurrency(currency);
        prpCreinsShareDto.setAmount(dblTreatyRetenAmount);
        prpCreinsShareDto.setPremium(dblTreatyRetenPremium);
        prpCreinsShareDto.setCommRate(0);
        prpCreinsShareDto.setCommission(0);
        prpCreinsShareDto.setCurrencyFlag("0");
        prpCreinsShareDto.setRemarks("");
        prpCreinsShareDto.setFlag("00");
        // The trial row is inserted before the share row. Both rows carry the same policy, danger
        // number, mode, treaty, share, amount and premium, which lets them be matched later.
        dbPrpCreinstrial.insert(prpCreinstrialDto);
        dbPrpCreinsShare.insert(prpCreinsShareDto);
    }

    /**
     * 留存处理
     *
     */
    public void appendRetention(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager) throws
            Exception {
        // Writes whatever retention the treaties left. It uses a type 81 row, or a type 82 row
        // when OverShare has already kept an over-retention. In the type 81 case, the part above
        // the unit's retention value is split off into a type 82 row when such a treaty exists.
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
        String strCondition = "";
        String strUwYear = "";
        String strTreatyNo = "";
        String treatyType = "";
        String currency = "";
        String policyNo = "";
        ArrayList result = new ArrayList();
        double dblAppendAmount = 0;
        double dblAppendPremium = 0;
        double dblAppendShare = 0;
        String retCurrency = "";
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;
        double exchRate = 0;
        double dblAppendAmount2 = 0;
        double dblAppendPremium2 = 0;
        double dblAppendShare2 = 0;
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        double dblRetentionValue = 0;

        // The remainder is rounded first, so tiny floating-point residue left by repeated
        // subtraction, such as 1e-10, counts as zero in the test below.
        dblAppendAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount));
        dblAppendPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium));
        dblAppendShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare));

        //剩余自留额、保费、比例皆为0时无需处理
        if ((dblAppendAmount == 0) && (dblAppendPremium == 0) && (dblAppendShare == 0)) {
            return;
        }
        prpCreinstrialDto = new PrpCreinsTrialDto();
        prpCreinsShareDto = new PrpCreinsShareDto();
        strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
        String startDate = prpCmainDto.getStartDate().toString();
        currency = prpCdangerUnitDto.getCurrency();
        policyNo = prpCmainDto.getPolicyNo();
        // When co-insurance rows are present, only types "1" and "2" add to the base, each with
        // its premium net of the middle cost fee. Otherwise the unit's own amount, and its premium
        // less DisFee, form the base.
        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            for (iterator = prpCdangerCoinsDtoList.iterator(); iterator.hasNext(); ) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (prpCdangerCoinsDto.getCoinsType().equals("1") || prpCdangerCoinsDto.getCoinsType().equals("2")) {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount(); //共保份额
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() - prpCdangerCoinsDto.getMiddleCostFee();
                }
            }
        } else {
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() -
                    prpCdangerUnitDto.getDisFee();
        }
        // The retention value is held in its own retention currency. It is converted at the
        // start-date rate before being compared with amounts in the unit currency.
        retCurrency = prpCdangerUnitDto.getRetCurrency();
        dblRetentionValue = prpCdangerUnitDto.getRetentionValue(); //自留额
        if (!retCurrency.equals(currency)) {
            exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency,
                    prpCmainDto.getStartDate());
            // For example, a retention of 100,000 at a rate of 7.1 becomes 710,000.00 in the unit
            // currency.
            dblRetentionValue = Double.parseDouble(idecimalFormat.format(dblRetentionValue *
                    exchRate));
        }
        if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
        // A positive over-retention means OverShare has already written its cession and kept the
        // retention slice, so the leftover goes to the type 82 treaty.
        if (m_dblOverRetenAmount > 0) { //有迭次合约
            strCondition =
                    " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('" + startDate +
                    "','yyyy-mm-dd') >=startdate " + "and SYLARIX_to_date('" + startDate +
                    "','yyyy-mm-dd')<= enddate ";
        } else {
            // Without an over-retention, the leftover normally goes to type 81. The part above the
            // retention value is carved out for type 82, but only when a type 82 treaty covers the
            // start date.
            strCondition =
                    " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('" + startDate +
                    "','yyyy-mm-dd') >=startdate " + "and SYLARIX_to_date('" + startDate +
                    "','yyyy-mm-dd')<= enddate ";
            if (dblAppendAmount > dblRetentionValue && dbFhTreaty.findByConditions(
                    " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('" + startDate +
                    "','yyyy-mm-dd') >=startdate " + "and SYLARIX_to_date('" + startDate +
                    "','yyyy-mm-dd')<= enddate ").size() > 0) {
                // Worked example: a remaining amount of 1,500,000, retention 1,000,000, base
                // 2,000,000, base premium 20,000, remaining share 75 and remaining premium 15,000
                // give amount2 500,000, share2 25 and premium2 5,000. That leaves 1,000,000, a
                // share of 50 and a premium of 10,000 for the type 81 row.
                dblAppendAmount2 = Double.parseDouble(idecimalFormat.format(dblAppendAmount - dblRetentionValue));

                // The carved share is measured against the full base rather than the remainder.
                // The two rows' shares therefore add up to the remaining share: 25 plus 50 is 75.
                dblAppendShare2 = Double.parseDouble(idecimalFormatSix.format(dblAppendAmount2 / dblBaseAmount * 100));
                // The premium of the carved part is a share of the base premium, not of the
                // remaining premium.
                dblAppendPremium2 = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAppendShare2 / 100));
                dblAppendAmount = Double.parseDouble(idecimalFormat.format(dblAppendAmount - dblAppendAmount2));

                dblAppendShare = Double.parseDouble(idecimalFormatSix.format(dblAppendShare - dblAppendShare2));
                dblAppendPremium = Double.parseDouble(idecimalFormat.format(dblAppendPremium - dblAppendPremium2));
            }
        }
        // This single query decides both whether any row is written and which treaty number and
        // type the first row carries. With no match, the method returns and the leftover is not
        // recorded.
        result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

        if (result.size() <= 0) {
            return;
        }
        fhTreatyDto = (FhTreatyDto) result.get(0);
        strTreatyNo = fhTreatyDto.getTreatyNo();
        treatyType = fhTreatyDto.getTreatyType();

        prpCreinsShareDto.setPolicyNo(policyNo);
        prpCreinsShareDto.setProposalNo("0");
        prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
        // Here the share row is inserted before the trial row, the reverse of treatyRetention;
        // each counter still advances by one.
        prpCreinsShareDto.setSerialNo(serialNoShare++);
        prpCreinsShareDto.setReinsMode("1" + treatyType);
        prpCreinsShareDto.setTreatyNo(strTreatyNo);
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
        prpCreinsShareDto.setCommRate(0);
        prpCreinsShareDto.setCommission(0);
        prpCreinsShareDto.setCurrencyFlag("0");
        prpCreinsShareDto.setRemarks("");
        prpCreinsShareDto.setFlag("00");
        prpCreinstrialDto.setPolicyNo(policyNo);
        prpCreinstrialDto.setProposalNo("0");
        prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
        prpCreinstrialDto.setSerialNo(serialNotrial++);
        prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
        prpCreinstrialDto.setReinsMode("1" + treatyType);
        prpCreinstrialDto.setTreatyNo(strTreatyNo);
        prpCreinstrialDto.setSectionNo("");
        prpCreinstrialDto.setShareRate(dblAppendShare);
        prpCreinstrialDto.setCurrency(currency);
        prpCreinstrialDto.setAmount(dblAppendAmount);
        prpCreinstrialDto.setPremium(dblAppendPremium);
        prpCreinstrialDto.setCommission(0);
        prpCreinstrialDto.setFlag("00");
        dbPrpCreinsShare.insert(prpCreinsShareDto);
        dbPrpCreinstrial.insert(prpCreinstrialDto);
        // The second row is written only when a split happened above. A split happens only when an
        // "82" treaty covers the start date.
        if (dblAppendAmount2 > 0) {
            // The DTOs from the first write are reused. Every field that differs is overwritten
            // below before the second insert, and both serials advance again.
            strCondition =
                    " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('" + startDate +
                    "','yyyy-mm-dd') >=startdate " + "and SYLARIX_to_date('" + startDate +
                    "','yyyy-mm-dd')<= enddate ";
            // If the type 82 query now returns nothing, the method returns having written only the
            // type 81 part.
            result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
            if (result.size() <= 0) {
                return;
            }
            fhTreatyDto = (FhTreatyDto) result.get(0);
            strTreatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();

            prpCreinsShareDto.setPolicyNo(policyNo);
            prpCreinsShareDto.setProposalNo("0");
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinsShareDto.setSerialNo(serialNoShare++);
            prpCreinsShareDto.setReinsMode("1" + treatyType);
            prpCreinsShareDto.setTreatyNo(strTreatyNo);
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
            prpCreinsShareDto.setPremium(dblAppendPremium2);
            prpCreinsShareDto.setCommRate(0);
            prpCreinsShareDto.setCommission(0);
            prpCreinsShareDto.setCurrencyFlag("0");
            prpCreinsShareDto.setRemarks("");
            prpCreinsShareDto.setFlag("00");
            prpCreinstrialDto.setPolicyNo(policyNo);
            prpCreinstrialDto.setProposalNo("0");
            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinstrialDto.setSerialNo(serialNotrial++);
            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
            prpCreinstrialDto.setReinsMode("1" + treatyType);
            prpCreinstrialDto.setTreatyNo(strTreatyNo);
            prpCreinstrialDto.setSectionNo("");
            prpCreinstrialDto.setShareRate(dblAppendShare2);
            prpCreinstrialDto.setCurrency(currency);
            prpCreinstrialDto.setAmount(dblAppendAmount2);
            prpCreinstrialDto.setPremium(dblAppendPremium2);
            prpCreinstrialDto.setCommission(0);
            prpCreinstrialDto.setFlag("00");
            dbPrpCreinsShare.insert(prpCreinsShareDto);
            dbPrpCreinstrial.insert(prpCreinstrialDto);

        }

    }

    /**
     * Doubles each single quote so a value stays inside a quoted SQL literal in the condition
     * strings built below. A null value passes through as null, and string concatenation then
     * turns it into the text null.
     */
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replaceAll("'", "''");
    }

    /**
     * Removes the share rows and trial rows of one danger unit of a policy, so a new trial can
     * insert fresh rows with serials starting again at 1. The int danger number is written into
     * the condition as quoted text.
     */
    public void deleteReinsTrialInfo(String policyNo, int dangerNo, DBManager dbManager) throws Exception {
        //删除之前处理的分保信息
        String conditions = " policyNo ='" + escapeQuotes(policyNo) + "' and dangerNo ='" + dangerNo + "' ";
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
        try {
            // Share rows are deleted before trial rows. Any failure is rethrown unchanged, so the
            // caller sees the original exception, and the trial delete does not run when the share
            // delete fails.
            dbPrpCreinsShare.deleteByConditions(conditions);
            dbPrpCreinsTrial.deleteByConditions(conditions);

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * 法定处理
     *
     */
    public void legalShare(PrpCdangerUnitDto prpCdangerUnitDto, String strTreatyNo,
                           String treatyType, DBManager dbManager) throws
            Exception {
        // Cedes the statutory share. A fixed rate from the treaty section is applied to the whole
        // base, and the row is written with the treaty's first reinsurer and a mode of "0"
        // followed by the treaty type.
        ArrayList result = new ArrayList();
        String fhReinsCode = "";
        String fhReinsName = "";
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
        //取合约的分入方信息
        ArrayList fhReinsList = new ArrayList();
        DBFhReins dbFhReins = new DBFhReins(dbManager);
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;
        currency = prpCdangerUnitDto.getCurrency();

        // Co-insurance types "1" and "2" add up to the base when that list has entries. Otherwise
        // the unit's amount and its premium net of DisFee are used.
        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            for (iterator = prpCdangerCoinsDtoList.iterator(); iterator.hasNext(); ) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (prpCdangerCoinsDto.getCoinsType().equals("1") || prpCdangerCoinsDto.getCoinsType().equals("2")) {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount(); //共保份额
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() - prpCdangerCoinsDto.getMiddleCostFee();
                }
            }
        } else {
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() -
                    prpCdangerUnitDto.getDisFee();
        }

        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(strTreatyNo);

        // Reinsurers are read for this treaty number. Only the first one is used, and when there
        // is none, the code and name stay empty.
        strCondition = "treatyNo = '" + escapeQuotes(strTreatyNo) + "'";
        fhReinsList = (ArrayList) dbFhReins.findByConditions(strCondition);
        int i = 0;
        FhReinsDto fhReinsDto = null;
        // The index stays at 0, so this test only checks that the list is not empty.
        if (i < fhReinsList.size()) {
            fhReinsDto = (FhReinsDto) fhReinsList.get(i);
            fhReinsCode = fhReinsDto.getReinsCode();
            fhReinsName = fhReinsDto.getReinsName();
        }

//		按业务类型或通用业务类型(99)查找合约险种分段
        String businessType = prpCdangerUnitDto.getBusinessType();
        // Sections match on treaty, risk code, and either the unit's business type or the generic
        // code 99. When several match, the first one returned is used; when none match, nothing is
        // ceded.
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo ='" + escapeQuotes(strTreatyNo) + "' and RiskCode = '" + escapeQuotes(riskCode) +
                "' and (businesstype = '" + escapeQuotes(businessType) + "' or businesstype = '99' )";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            // Only the first character of the unit flag matters. "0" keeps the unit out of this
            // treaty, while an empty flag skips the substring step and goes ahead.
            exItemFlag = prpCdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0)
                exItemFlag = exItemFlag.substring(0, 1);
            if (exItemFlag.equals("0")) {
                return; //不分入处理
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(strTreatyNo, sectionNo);
            dblLegShareRate = fhSectionDto.getReinsureRate();
            // Example: a base of 1,000,000 and net premium of 10,000 at a section rate of 20, with
            // a treaty commission rate of 25, give 200,000 ceded, 2,000 premium and 500
            // commission.
            dblLegReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount *
                    dblLegShareRate / 100));
            dblLegRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium *
                    dblLegShareRate / 100));
            dblLegCommRate = fhTreatyDto.getCommRate();
            // Commission is taken from the already rounded premium and is then rounded again.
            dblLegCommission = Double.parseDouble(idecimalFormat.format(dblLegRePremium *
                    dblLegCommRate / 100));

            prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
            prpCreinsShareDto.setProposalNo("0");
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinsShareDto.setSerialNo(serialNoShare++);
            // A prefix of "0" marks the statutory row, so a type 11 treaty is written as "011".
            prpCreinsShareDto.setReinsMode("0" + treatyType);
            prpCreinsShareDto.setTreatyNo(strTreatyNo);
            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpCreinsShareDto.setSectionNo(sectionNo);
            // With no reinsurer found, the reins type becomes an empty string instead of a broker
            // flag.
            prpCreinsShareDto.setReinsType(fhReinsDto == null ? "" : fhReinsDto.getBrokerFlag());
            prpCreinsShareDto.setReinsCode(fhReinsCode);
            prpCreinsShareDto.setReinsName(fhReinsName);
            prpCreinsShareDto.setFReinsCode(fhReinsCode);
            prpCreinsShareDto.setFReinsName(fhReinsName);
            prpCreinsShareDto.setShareRate(dblLegShareRate);
            prpCreinsShareDto.setCurrency(currency);
            prpCreinsShareDto.setAmount(dblLegReAmount);
            prpCreinsShareDto.setPremium(dblLegRePremium);
            prpCreinsShareDto.setCommRate(dblLegCommRate);
            prpCreinsShareDto.setCommission(dblLegCommission);
            prpCreinsShareDto.setCurrencyFlag("0");
            prpCreinsShareDto.setRemarks("");
            // Statutory share rows are marked as non-facultative with FacFlag "0".
            prpCreinsShareDto.setFacFlag("0");
            prpCreinsShareDto.setFlag("00");
            prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
            prpCreinstrialDto.setProposalNo("0");
            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinstrialDto.setSerialNo(serialNotrial++);
            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
            prpCreinstrialDto.setReinsMode("0" + treatyType);
            prpCreinstrialDto.setTreatyNo(strTreatyNo);
            prpCreinstrialDto.setSectionNo(sectionNo);
            prpCreinstrialDto.setShareRate(dblLegShareRate);
            prpCreinstrialDto.setCurrency(currency);
            prpCreinstrialDto.setAmount(dblLegReAmount);
            prpCreinstrialDto.setPremium(dblLegRePremium);
            prpCreinstrialDto.setCommission(dblLegCommission);
            prpCreinstrialDto.setFlag("00");
            dbPrpCreinsShare.insert(prpCreinsShareDto);
            dbPrpCreinstrial.insert(prpCreinstrialDto);

            // The statutory cession comes off the running remainder. In the example above, the
            // next treaty in priority order sees 800,000, a share of 80 and a premium of 8,000.
            m_dblRetenAmount -= dblLegReAmount;
            m_dblRetenPremium -= dblLegRePremium;
            m_dblRetenShare -= dblLegShareRate;

        }
    }

    /**
     * 协议分保---合约内容为共享自留的合约
     *
     */
    public void AgreementShare(PrpCdangerUnitDto prpCdangerUnitDto,
                               String strTreatyNo,
                               String treatyType, DBManager dbManager) throws
            Exception {
        // Cedes a shared-retention agreement at the section's fixed rate, but only when that rate
        // still fits inside the remaining retained share. Afterwards the reduced remainder is also
        // copied into the treaty-retention snapshot.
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
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;

        currency = prpCdangerUnitDto.getCurrency();
        // The base sums co-insurance types "1" and "2", with premiums net of the middle cost fee,
        // when co-insurance rows exist. Otherwise it is the unit's amount and its premium less
        // DisFee.
        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            for (iterator = prpCdangerCoinsDtoList.iterator(); iterator.hasNext(); ) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (prpCdangerCoinsDto.getCoinsType().equals("1") || prpCdangerCoinsDto.getCoinsType().equals("2")) {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount(); //共保份额
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() -
                            prpCdangerCoinsDto.getMiddleCostFee();
                }
            }
        } else {
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() -
                    prpCdangerUnitDto.getDisFee();
        }
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(strTreatyNo);

        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        // Combined units (flag "1") use their dummy risk code. A null flag keeps the unit's own
        // code.
        if (prpCdangerUnitDto.getZHflag() != null) {
            if (prpCdangerUnitDto.getZHflag().equals("1")) { //为组合险
                riskCode = prpCdangerUnitDto.getDumriskcode();
            }
        }

        String businessType = prpCdangerUnitDto.getBusinessType();
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo ='" + escapeQuotes(strTreatyNo) + "' and RiskCode = '" + escapeQuotes(riskCode) +
                "' and (businesstype = '" + escapeQuotes(businessType) + "' or businesstype = '99' )";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            exItemFlag = prpCdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0)
                exItemFlag = exItemFlag.substring(0, 1);
            if (exItemFlag.equals("0")) {
                return; //不分入处理
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(strTreatyNo, sectionNo);
            dblAgreeShareRate = fhSectionDto.getReinsureRate();
            //共享自留分保比例大于剩余自留比例时会导致溢出，此种情况不予分入
            if (dblAgreeShareRate > m_dblRetenShare) {
                // For example, a remaining share of 30 with a section rate of 40 returns here
                // without writing anything, and the remainder is left as it was.
                return;
            }
            dblAgreeCommRate = fhTreatyDto.getCommRate();
            // Amount and premium are the base multiplied by the rate, so the share written is
            // exactly the section rate rather than a value recomputed from rounded amounts.
            dblAgreeReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount *
                    dblAgreeShareRate / 100));
            dblAgreeRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium *
                    dblAgreeShareRate / 100));
            dblAgreeCommission = Double.parseDouble(idecimalFormat.format(dblAgreeRePremium *
                    dblAgreeCommRate / 100));

            prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
            prpCreinsShareDto.setProposalNo("0");
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinsShareDto.setSerialNo(serialNoShare++);
            // Treaty cessions use a prefix of "2", so an agreement row is written as "261".
            prpCreinsShareDto.setReinsMode("2" + treatyType);
            prpCreinsShareDto.setTreatyNo(strTreatyNo);
            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpCreinsShareDto.setSectionNo(sectionNo);
            prpCreinsShareDto.setShareRate(dblAgreeShareRate);
            prpCreinsShareDto.setCurrency(currency);
            prpCreinsShareDto.setAmount(dblAgreeReAmount);
            prpCreinsShareDto.setPremium(dblAgreeRePremium);
            prpCreinsShareDto.setCommRate(dblAgreeCommRate);
            prpCreinsShareDto.setCommission(dblAgreeCommission);
            prpCreinsShareDto.setCurrencyFlag("0");
            prpCreinsShareDto.setRemarks("");
            prpCreinsShareDto.setFlag("00");

            prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
            prpCreinstrialDto.setProposalNo("0");
            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinstrialDto.setSerialNo(serialNotrial++);
            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
            prpCreinstrialDto.setReinsMode("2" + treatyType);
            prpCreinstrialDto.setTreatyNo(strTreatyNo);
            prpCreinstrialDto.setSectionNo(sectionNo);
            prpCreinstrialDto.setShareRate(dblAgreeShareRate);
            prpCreinstrialDto.setCurrency(currency);
            prpCreinstrialDto.setAmount(dblAgreeReAmount);
            prpCreinstrialDto.setPremium(dblAgreeRePremium);
            prpCreinstrialDto.setCommission(dblAgreeCommission);
            prpCreinstrialDto.setFlag("00");

            dbPrpCreinsShare.insert(prpCreinsShareDto);
            dbPrpCreinstrial.insert(prpCreinstrialDto);
            // The cession reduces all three running fields before the snapshot below is taken, so
            // the snapshot holds the remainder after this agreement.
            m_dblRetenAmount -= dblAgreeReAmount;
            m_dblRetenPremium -= dblAgreeRePremium;
            m_dblRetenShare -= dblAgreeShareRate;

            // 记录共享自留后的合约自留部分
            m_dblTreatyRetenAmount = m_dblRetenAmount;
            m_dblTreatyRetenPremium = m_dblRetenPremium;
            m_dblTreatyRetenShare = m_dblRetenShare;
        }
    }

    /**
     * 成数分保
     *
     */
    public void QuotaShare(PrpCmainDto prpCmainDto,
                           PrpCdangerUnitDto prpCdangerUnitDto,
                           String strTreatyNo,
                           String treatyType, DBManager dbManager) throws
            Exception {
        // Cedes a quota share in one of two modes, chosen by the treaty's calculate base. With
        // "0", the rate is applied to the running remainder, capped by the section limit and by an
        // optional accumulated limit. With any other value, the rate is applied to the
        // over-retention that OverShare kept.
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
        String strCondition = "";
        double dblQuotaReAmount = 0;
        double dblQuotaRePremium = 0;
        double dblQuotaShareRate = 0;
        double dblQuotaCommRate = 0;
        double dblQuotaCommission = 0;
        String riskCode = "";
        String currency = "";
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
        String calculateBase = "";
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;

        currency = prpCdangerUnitDto.getCurrency();
        // Only co-insurance rows of type "1" or "2" add to the base; with no such list, the unit's
        // amount and its premium net of DisFee are used.
        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            for (iterator = prpCdangerCoinsDtoList.iterator(); iterator.hasNext(); ) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (prpCdangerCoinsDto.getCoinsType().equals("1") || prpCdangerCoinsDto.getCoinsType().equals("2")) {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount(); //共保份额
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() -
                            prpCdangerCoinsDto.getMiddleCostFee();
                }
            }
        } else {
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() -
                    prpCdangerUnitDto.getDisFee();
        }
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(strTreatyNo);
        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        // A combined unit (flag "1") looks up sections by its dummy risk code; a null flag keeps
        // the unit's own code.
        if (prpCdangerUnitDto.getZHflag() != null) {
            if (prpCdangerUnitDto.getZHflag().equals("1")) { //为组合险
                riskCode = prpCdangerUnitDto.getDumriskcode();
            }
        }
        String businessType = prpCdangerUnitDto.getBusinessType();
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo ='" + escapeQuotes(strTreatyNo) + "' and RiskCode = '" + escapeQuotes(riskCode) +
                "' and (businesstype = '" + escapeQuotes(businessType) + "' or businesstype = '99' )";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            exItemFlag = prpCdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0)
                exItemFlag = exItemFlag.substring(0, 1);
            if (exItemFlag.equals("0")) {
                return; //不分入处理
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(strTreatyNo, sectionNo);
            // The rate comes from the section and the commission rate from the treaty. The
            // calculate base must not be null, because equals is called on it below.
            dblQuotaShareRate = fhSectionDto.getReinsureRate();
            dblQuotaCommRate = fhTreatyDto.getCommRate();
            calculateBase = fhTreatyDto.getCalculateBase();

            /**
             * calculateBase 为0时按剩余自留额计算成数分出，否则按溢额合约的自留部分计算
             **/
            if (calculateBase.equals("0")) {
                /**
                 * 共享自留分保比例大于剩余自留比例时会导致溢出，此种情况不予分入
                 */
                if (dblQuotaShareRate > m_dblRetenShare) {
                    return;
                }
                // Lower and upper limits are read in the section's currency and converted into the
                // unit currency further down.
                treatyCurrency = fhSectionDto.getCurrency();
                lowerLimitValue = fhSectionDto.getLowerLimitValue();
                limitValue = fhSectionDto.getLimitValue();
                // With over-retention flag "1", the treaty only takes units whose base is within
                // the retention value. It then uses that retention as its limit and keeps a
                // running total per treaty in FhLimitDto.
                String overRetenFlag = fhSectionDto.getOverRetenFlag();
                FhLimitDto fhLimitDto = null;

                BLFhLimitAction blFhLimitAction = new BLFhLimitAction();
                double dblRetentionValue = 0;
                if ("1".equals(overRetenFlag)) {
                    // The retention value is converted from its own currency into the unit
                    // currency before the comparison.
                    dblRetentionValue = prpCdangerUnitDto.getRetentionValue(); //自留额
                    if (!prpCdangerUnitDto.getRetCurrency().equals(currency)) {
                        dblRetentionValue = Double.parseDouble(idecimalFormat.format(dblRetentionValue *
                                BLPubRateAction.getExchangeRate(dbManager, prpCdangerUnitDto.getRetCurrency(),
                                        currency, prpCmainDto.getStartDate())));
                    }
                    // A base above the converted retention leaves this treaty out entirely; for
                    // example, a base of 1,200,000 against a retention of 1,000,000 returns here.
                    if (dblBaseAmount > dblRetentionValue) { //如果大于自留额
                        return;
                    }
                    // The accumulated-limit record is fetched before any amount is computed. It is
                    // changed only if the cession below stays within its cap.
                    fhLimitDto = blFhLimitAction.getFhLimitDto(dbManager, strTreatyNo,
                            prpCdangerUnitDto.getPolicyNo());
                }
                // Both limits are converted from the section currency into the unit currency at
                // the start-date rate, each rounded to two decimals.
                if (!treatyCurrency.equals(currency)) {
                    exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpCmainDto.getStartDate());
                    lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue *
                            exchRate));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                }
                if ("1".equals(overRetenFlag)) {
                    // This replaces the converted section limit, so the retention value becomes
                    // the cap even when it is larger than the section limit.
                    limitValue = dblRetentionValue; //自留额
                }
                if (lowerLimitValue >
                        0) { //当lowerLimitValue==0时，无需要判断
                    // Example: a lower limit of 500,000 with a base of 400,000 returns here, while
                    // a base of 600,000 goes on.
                    if (dblBaseAmount < lowerLimitValue) {
                        return; //不用本合约分保，直接返回
                    }
                }
                // Any co-insurance flag other than "0", including null, scales the limit by the
                // treaty's co-insurance limit rate; for example, 2,000,000 at 50 becomes
                // 1,000,000.
                double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
                String coinsFlag = prpCmainDto.getCoinsFlag();
                if (!"0".equals(coinsFlag)) {
                    limitValue = limitValue * coinsLimitRate / 100;
                }
                // Example: base 2,000,000, remainder 2,000,000, limit 1,000,000 and rate 30 take
                // the limit branch and give 300,000. A remainder of 800,000 would instead give
                // 240,000 at the full rate.
                if (m_dblRetenAmount > limitValue) { //按限额计
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue *
                            dblQuotaShareRate / 100));
                    dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format
                            ((dblQuotaReAmount / dblBaseAmount) * 100));
                } else {
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount *
                            dblQuotaShareRate / 100));
                }

                // The share is always restated as the ceded amount over the base. It therefore
                // drops below the section rate whenever the remainder or the limit is smaller than
                // the base: in the example, 300,000 of 2,000,000 is 15.
                dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format
                        ((dblQuotaReAmount / dblBaseAmount) * 100));

                // The premium follows the restated share of the base premium; a share of 15 of a
                // 20,000 base premium is 3,000.
                dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium *
                        dblQuotaShareRate / 100));
                //累计合约已用限额，超过上限时不分出
                if (fhLimitDto != null && (!"".equals(fhLimitDto.getTreatyNo()))) {
                    if ("1".equals(fhLimitDto.getLimitControlFlag())) {
                        if (fhLimitDto.getLimitValue() + dblQuotaReAmount > fhLimitDto.getUpperLimitValue()) {
                            return;
                        }
                    }
                    // The running total is raised by this cession and saved here, before the rows
                    // below are inserted.
                    fhLimitDto.setLimitValue(fhLimitDto.getLimitValue() + dblQuotaReAmount);
                    blFhLimitAction.update(dbManager, fhLimitDto);
                }
                m_dblRetenAmount -= dblQuotaReAmount;
                m_dblRetenPremium -= dblQuotaRePremium;
                m_dblRetenShare -= dblQuotaShareRate;
            } else {
                // With any calculate base other than "0", the quota works on the over-retention,
                // and an empty over-retention means there is nothing to cede.
                if (m_dblOverRetenAmount == 0) {
                    return;
                }
                // Example: an over-retention of 1,000,000 with premium 10,000 at rate 40 gives
                // 400,000 and 4,000. Against a base of 4,000,000 the share is 10, and 600,000
                // stays as over-retention.
                dblQuotaReAmount = Double.parseDouble(idecimalFormat.format
                        (m_dblOverRetenAmount * dblQuotaShareRate / 100));
                dblQuotaRePremium = Double.parseDouble(idecimalFormat.format
                        (m_dblOverRetenPremium * dblQuotaShareRate / 100));
                dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format
                        ((dblQuotaReAmount / dblBaseAmount) * 100));
                m_dblOverRetenAmount -= dblQuotaReAmount;
                m_dblOverRetenPremium -= dblQuotaRePremium;
                m_dblOverRetenShare -= dblQuotaShareRate;

                // In this mode the running remainder is left as it was; only the over-retention is
                // reduced.
                m_dblRetenAmount -= 0;
                m_dblRetenPremium -= 0;
                m_dblRetenShare -= 0;
            }
            // Commission is computed once, after either mode, from the ceded premium and the
            // treaty commission rate.
            dblQuotaCommission = Double.parseDouble(idecimalFormat.format
                                                    (dblQuotaRePremium * dblQuotaCommRate / 100));


            prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
            prpCreinsShareDto.setProposalNo("0");
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinsShareDto.setSerialNo(serialNoShare++);
            prpCreinsShareDto.setReinsMode("2" + treatyType);
            prpCreinsShareDto.setTreatyNo(strTreatyNo);
            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); //合约关联号
            prpCreinsShareDto.setSectionNo(sectionNo);
            prpCreinsShareDto.setShareRate(dblQuotaShareRate);
            prpCreinsShareDto.setCurrency(currency);
            prpCreinsShareDto.setAmount(dblQuotaReAmount);
            prpCreinsShareDto.setPremium(dblQuotaRePremium);
            prpCreinsShareDto.setCommRate(dblQuotaCommRate);
            prpCreinsShareDto.setCommission(dblQuotaCommission);
            prpCreinsShareDto.setCurrencyFlag("0");
            prpCreinsShareDto.setRemarks("");
            prpCreinsShareDto.setFlag("00");

            prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
            prpCreinstrialDto.setProposalNo("0");
            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinstrialDto.setSerialNo(serialNotrial++);
            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
            prpCreinstrialDto.setReinsMode("2" + treatyType);
            prpCreinstrialDto.setTreatyNo(strTreatyNo);
            prpCreinstrialDto.setSectionNo(sectionNo);
            prpCreinstrialDto.setShareRate(dblQuotaShareRate);
            prpCreinstrialDto.setCurrency(currency);
            prpCreinstrialDto.setAmount(dblQuotaReAmount);
            prpCreinstrialDto.setPremium(dblQuotaRePremium);
            prpCreinstrialDto.setCommission(dblQuotaCommission);
            prpCreinstrialDto.setFlag("00");

            // The trial row goes in first, then the share row; both carry mode "231".
            dbPrpCreinstrial.insert(prpCreinstrialDto);
            dbPrpCreinsShare.insert(prpCreinsShareDto);

        }
    }

    /**
     * 1903险种的成数分保，按限额、数量计算分出保额
     */
    public void QuotaShareFor1903(PrpCmainDto prpCmainDto,
                                  PrpCdangerUnitDto prpCdangerUnitDto,
                                  String strTreatyNo,
                                  String treatyType, DBManager dbManager) throws
            Exception {
        // A quota-share variant that sizes the cession from the policy's limit fee and item
        // quantity, instead of from the remaining amount. getPriority uses it only when the
        // policy's main risk code is 1903.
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
        BLPubRateAction blPubRateAction = new BLPubRateAction();
        String strCondition = "";
        double dblQuotaReAmount = 0;
        double dblQuotaRePremium = 0;
        double dblQuotaShareRate = 0;
        double dblQuotaCommRate = 0;
        double dblQuotaCommission = 0;
        String riskCode = "";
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
        String calculateBase = "";
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;

        currency = prpCdangerUnitDto.getCurrency();
        // Besides amount and premium, this variant also adds up the co-insurance rate, which later
        // scales the policy's limit fee.
        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            for (iterator = prpCdangerCoinsDtoList.iterator(); iterator.hasNext(); ) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (prpCdangerCoinsDto.getCoinsType().equals("1") ||
                    prpCdangerCoinsDto.getCoinsType().equals("2")) {
                    dblBaseRate += prpCdangerCoinsDto.getCoinsRate();
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() -
                            prpCdangerCoinsDto.getMiddleCostFee();
                }
            }
        } else {
            // Without co-insurance rows the base rate is 100, so the limit fee below is used in
            // full.
            dblBaseRate = 100;
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() -
                             prpCdangerUnitDto.getDisFee();

        }
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(strTreatyNo);
        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();
        if (prpCdangerUnitDto.getZHflag() != null) {
            if (prpCdangerUnitDto.getZHflag().equals("1")) { //为组合险
                riskCode = prpCdangerUnitDto.getDumriskcode();
            }
        }

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        ArrayList sectionList = new ArrayList();
        // Sections here match on treaty and risk code only, with no business-type filter; the
        // first one returned is used.
        strCondition = "treatyNo ='" + escapeQuotes(strTreatyNo) + "' and RiskCode = '" + escapeQuotes(riskCode) +
                       "'";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            exItemFlag = prpCdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0)
               exItemFlag = exItemFlag.substring(0, 1);
            if (exItemFlag.equals("0")) {
                return; //不分入处理
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(strTreatyNo, sectionNo);
            dblQuotaShareRate = fhSectionDto.getReinsureRate();
            dblQuotaCommRate = fhTreatyDto.getCommRate();
            calculateBase = fhTreatyDto.getCalculateBase();

            if (calculateBase.equals("0")) {
                /**
                 * 共享自留分保比例大于剩余自留比例时会导致溢出，此种情况不予分入
                 */
                if (dblQuotaShareRate > m_dblRetenShare) {
                    return;
                }
                // The section limits are converted into the unit currency at the start-date rate
                // when the currencies differ, as in the general quota method.
                treatyCurrency = fhSectionDto.getCurrency();
                lowerLimitValue = fhSectionDto.getLowerLimitValue();
                limitValue = fhSectionDto.getLimitValue();
                if (!treatyCurrency.equals(currency)) {
                    exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency,
                            currency, prpCmainDto.getStartDate());
                    lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue *
                            exchRate));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue* exchRate));
                }
                if (lowerLimitValue >
                    0) { //当lowerLimitValue==0时，无需要判断
                    if (dblBaseAmount < lowerLimitValue) {
                        return; //不用本合约分保，直接返回
                    }
                }
                //由自留额和自留比例求得危险单位的限额
                double retenRate = 1 - fhSectionDto.getReinsureRate() / 100;
                // Example: a retention of 700,000 with a section rate of 30 gives a retained
                // fraction of 0.7 and a unit limit of 1,000,000, which replaces the treaty limit
                // when smaller. A rate of 100 makes the fraction 0; double division then gives
                // Infinity, so the treaty limit stays.
                double dangerLimitValue = prpCdangerUnitDto.getRetentionValue() / retenRate;
                if (dangerLimitValue < limitValue) {
                    limitValue = dangerLimitValue;
                }
                //提取限额和数量
                DBPrpClimit dbPrpClimit = new DBPrpClimit(dbManager);
                DBPrpCitemKind dbPrpCitemKind = new DBPrpCitemKind(dbManager);
                // Only limit rows of type '04' are read. The first row of each query supplies the
                // limit fee and the quantity, and a null or empty result ends the method without
                // any cession.
                Collection prpClimitDtoList = dbPrpClimit.findByConditions(
                                                            "PolicyNo = '" +
                                                            escapeQuotes(prpCmainDto.getPolicyNo()) +
                                                              "' And LimitType='04'");
                Collection prpCitemKindDtoList = dbPrpCitemKind.findByConditions(
                                                            "PolicyNo = '" +
                                                            escapeQuotes(prpCmainDto.getPolicyNo()) + "'");
                double limitFee = 0;
                double quantity = 0;
                if (prpClimitDtoList == null || prpCitemKindDtoList == null
                        || prpClimitDtoList.size() <= 0 || prpCitemKindDtoList.size() <= 0) {
                    return;
                }
                PrpClimitDto prpClimitDto = (PrpClimitDto) prpClimitDtoList.iterator().next();
                PrpCitemKindDto prpCitemKindDto = (PrpCitemKindDto) prpCitemKindDtoList.iterator().next();
                // The limit fee is then scaled by the co-insurance base rate; for example, 50,000
                // at a rate of 60 becomes 30,000.
                limitFee = prpClimitDto.getLimitFee() ;
                quantity = prpCitemKindDto.getQuantity();
                //按共保份额计算限额
                limitFee = Double.parseDouble(idecimalFormat.format(limitFee * dblBaseRate /100 ));
                //与合约限额比较
                if (limitFee > limitValue) {//按限额计
                    // Example: limit fee 50,000 at base rate 100, quantity 10, rate 20 and limit
                    // 40,000 give 40,000 x 20 x 10 / 100 = 80,000. With a base of 1,000,000, the
                    // share is restated as 8.
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue *
                                dblQuotaShareRate * quantity/ 100));
                    dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format
                                                         ((dblQuotaReAmount / dblBaseAmount) * 100));
                } else {
                    // Within the limit, the scaled limit fee is used. A limit of 60,000 gives
                    // 50,000 x 20 x 10 / 100 = 100,000, and the share stays at the section rate of
                    // 20.
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format( limitFee *
                                                dblQuotaShareRate *quantity/ 100));
                }
                // The premium follows the share, so in the within-limit case it is the full
                // section rate of the base premium.
                dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium *dblQuotaShareRate / 100));
                m_dblRetenAmount -= dblQuotaReAmount;
                m_dblRetenPremium -= dblQuotaRePremium;
                m_dblRetenShare -= dblQuotaShareRate;
            }
            dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium * dblQuotaCommRate / 100));
            prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
            prpCreinsShareDto.setProposalNo("0");
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinsShareDto.setSerialNo(serialNoShare++);
            prpCreinsShareDto.setReinsMode("2" + treatyType);
            prpCreinsShareDto.setTreatyNo(strTreatyNo);
            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); //合约关联号
            prpCreinsShareDto.setSectionNo(sectionNo);
            prpCreinsShareDto.setShareRate(dblQuotaShareRate);
            prpCreinsShareDto.setCurrency(currency);
            prpCreinsShareDto.setAmount(dblQuotaReAmount);
            prpCreinsShareDto.setPremium(dblQuotaRePremium);
            prpCreinsShareDto.setCommRate(dblQuotaCommRate);
            prpCreinsShareDto.setCommission(dblQuotaCommission);
            prpCreinsShareDto.setCurrencyFlag("0");
            prpCreinsShareDto.setRemarks("");
            prpCreinsShareDto.setFlag("00");
            prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
            prpCreinstrialDto.setProposalNo("0");
            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinstrialDto.setSerialNo(serialNotrial++);
            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
            prpCreinstrialDto.setReinsMode("2" + treatyType);
            prpCreinstrialDto.setTreatyNo(strTreatyNo);
            prpCreinstrialDto.setSectionNo(sectionNo);
            prpCreinstrialDto.setShareRate(dblQuotaShareRate);
            prpCreinstrialDto.setCurrency(currency);
            prpCreinstrialDto.setAmount(dblQuotaReAmount);
            prpCreinstrialDto.setPremium(dblQuotaRePremium);
            prpCreinstrialDto.setCommission(dblQuotaCommission);
            prpCreinstrialDto.setFlag("00");

            // The trial row is inserted before the share row, with mode "231" for this treaty
            // type.
            dbPrpCreinstrial.insert(prpCreinstrialDto);
            dbPrpCreinsShare.insert(prpCreinsShareDto);
        }
    }



    /**
     * 溢额分保
     *
     */
    public void OverShare(PrpCmainDto prpCmainDto,
                          PrpCdangerUnitDto prpCdangerUnitDto,
                          String strTreatyNo,
                          String treatyType, DBManager dbManager) throws
            Exception {
        // Cedes a surplus: the unit's retention value times the section's lines, capped by the
        // section limit and by the amount above retention. The retention slice itself is kept as
        // the over-retention for the quota, retention and append steps that follow.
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
        String strCondition = "";
        double dblOverReAmount = 0;//分入限额
        double dblOverRePremium = 0;//分入保费
        double dblOverShareRate = 0;//分入比例
        double dblOverCommRate = 0;//分出佣金比例
        double dblOverCommission = 0;//分出佣金
        double retentionValue = 0;//自留限额
        String retCurrency = "";
        String strUwYear = "";
        String riskCode = "";
        String currency = "";
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        double limitValue = 0;//限额
        double lines = 0;//额度
        double treatyRetentionValue = 0;
        double coinsLimitRate = 0;
        double partLimitRate = 0;
        double inLimitRate = 0;
        int itemCount = 0;
        String itemKind = "";
        String exItemFlag = "";
        String sectionNo = "";
        double dblOverRetenAmount = 0;//超自留分出限额
        double dblOverRetenPremium = 0;//超自留分出保费
        double dblOverRetenShareRate = 0;//超自留分出比例
        ArrayList result = new ArrayList();
        String policyNo = "";
        String treatyCurrency = "";
        double exchRate = 0;
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;

        strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);

        currency = prpCdangerUnitDto.getCurrency();
        // The base is the co-insurance amount and net premium for types "1" and "2", or otherwise
        // the unit's amount and its premium less DisFee.
        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            for (iterator = prpCdangerCoinsDtoList.iterator(); iterator.hasNext(); ) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (prpCdangerCoinsDto.getCoinsType().equals("1") ||
                    prpCdangerCoinsDto.getCoinsType().equals("2")) {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount(); //共保份额
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() -
                            prpCdangerCoinsDto.getMiddleCostFee();
                }
            }
        } else {
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() -
                    prpCdangerUnitDto.getDisFee();
        }
        // The retention is converted into the unit currency first. A zero or negative result ends
        // the method with no row and no change to the running fields.
        retCurrency = prpCdangerUnitDto.getRetCurrency();
        retentionValue = prpCdangerUnitDto.getRetentionValue();
        policyNo = prpCmainDto.getPolicyNo();
        if (!retCurrency.equals(currency)) {
            exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpCmainDto.
                    getStartDate());
            retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));
        }
        if (retentionValue <= 0) {
             return;
        }
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(strTreatyNo);
        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();
        if (prpCdangerUnitDto.getZHflag() != null) {
            if (prpCdangerUnitDto.getZHflag().equals("1")) { //为组合险
                riskCode = prpCdangerUnitDto.getDumriskcode();
            }
        }
        dblOverCommRate = fhTreatyDto.getCommRate();
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        String businessType = prpCdangerUnitDto.getBusinessType();
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo ='" + escapeQuotes(strTreatyNo) + "' and RiskCode = '" + escapeQuotes(riskCode) +
                       "' and (businesstype = '" + escapeQuotes(businessType) + "' or businesstype = '99' )";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            exItemFlag = prpCdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0)
                exItemFlag = exItemFlag.substring(0, 1);
            if (exItemFlag.equals("0")) {
                return; //不分入处理
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(strTreatyNo, sectionNo);
            // Only the section limit is converted. Lines is a multiple applied to the retention,
            // which is already in the unit currency.
            treatyCurrency = fhSectionDto.getCurrency();
            limitValue = fhSectionDto.getLimitValue();
            lines = fhSectionDto.getLines();
            if (!treatyCurrency.equals(currency)) {
                exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency,
                        currency, prpCmainDto.getStartDate());
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
            }

            /*
             *  剩余自留额未超过自留限额时，全部转为溢额自留部分
             */
            if (m_dblRetenAmount <= retentionValue) {
                // Example: a remainder of 800,000 against a retention of 1,000,000 moves 800,000,
                // with its premium and share, into the over-retention and zeroes the remainder; no
                // surplus row is written.
                m_dblOverRetenAmount = m_dblRetenAmount;
                m_dblOverRetenPremium = m_dblRetenPremium;
                m_dblOverRetenShare = m_dblRetenShare;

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
            // The part and inward limit rates read here scale the capacity below for a lead
            // co-insurer and for inward business.
            partLimitRate = fhTreatyDto.getPartLimitRate();
            coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
            inLimitRate = fhTreatyDto.getInLimitRate();

            PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
            DBPrpCreinsCeded dbprpCreinsCeded = new DBPrpCreinsCeded(dbManager);
            // A ceded-mode record for the policy can raise the inward limit rate to its offered
            // line but never lower it; an offered line of 60 against a treaty rate of 40 uses 60.
            prpCreinsCededDto = dbprpCreinsCeded.findByPrimaryKey(prpCmainDto.getPolicyNo());
            if (prpCreinsCededDto != null) {
                double outShareRate = prpCreinsCededDto.getOfferedLine();
                if (outShareRate > inLimitRate) {
                    inLimitRate = outShareRate;
                }
            }
            // Capacity starts as retention times lines; for example, 1,000,000 x 3 = 3,000,000.
            dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines));

            // A lead coinsurer ("1") scales capacity and limit by the part limit rate.
            if (shareHolderFlag.equals("1")) { //主共保
                dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount *
                        partLimitRate / 100));
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate /
                        100));
                if (coinsFlag.equals("2"))
                {
                }
            } else { //不是主共保
                if (!coinsFlag.equals("2")) //不是从共保
                {
                     if(coinsFlag.equals("1"))
                     {
                     }
                }
            }

            // Inward business (flag "1") scales both capacity and limit by the inward rate, after
            // any part-rate scaling; for example, 3,000,000 and 10,000,000 at 50 become 1,500,000
            // and 5,000,000.
            if (prpCmainDto.getBusinessFlag().equals("1")) { //分入业务
                dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount *
                        inLimitRate / 100));
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate /
                        100));
            }
            // Capacity is capped first by the section limit and then by what lies above retention;
            // a remainder of 3,500,000 over a retention of 1,000,000 allows at most 2,500,000.
            if (dblOverReAmount > limitValue) {
                dblOverReAmount = limitValue;
            }
            /*
            *  分出额不超过超出自留额的部分
            */
            if (dblOverReAmount > (m_dblRetenAmount - retentionValue)) {
                dblOverReAmount = m_dblRetenAmount - retentionValue;
            }

            double acceptanceAmount = 0;
            String rationType = "";
            boolean acceptFlag = false;
            // Acceptance flags "11" and "10" look for a record keyed by "P", policy, danger number
            // and treaty. When one is found, its acceptance amount is added on top of the capped
            // surplus, and its ration type chooses the row flag.
            if ("11".equals(prpCdangerUnitDto.getAcceptanceFlag()) ||
                "10".equals(prpCdangerUnitDto.getAcceptanceFlag())) {
                DBFeoAcceptDangerUnit dbFeoAcceptDangerUnit = new DBFeoAcceptDangerUnit(dbManager);
                FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = dbFeoAcceptDangerUnit.
                        findByPrimaryKey("P", prpCdangerUnitDto.getPolicyNo(),
                                         prpCdangerUnitDto.getDangerNo(), strTreatyNo);
                if (feoAcceptDangerUnitDto != null) {
                    acceptFlag = true;
                    acceptanceAmount = feoAcceptDangerUnitDto.getAcceptanceAmount();
                    dblOverReAmount += acceptanceAmount;
                    rationType = feoAcceptDangerUnitDto.getRationType();
                }
            }

            dblOverShareRate = Double.parseDouble(idecimalFormatSix.format((dblOverReAmount /
                dblBaseAmount) * 100));
            dblOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverShareRate / 100));
            dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium *
                    dblOverCommRate / 100));
            // The retention slice is measured against the same base as the cession, so in the
            // example the two shares add up to 80.
            dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format((retentionValue /
                    dblBaseAmount) *
                    100));
            dblOverRetenAmount = retentionValue;
            dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium *
                    dblOverRetenShareRate / 100));
            // The over-retention is overwritten rather than added to, so a second surplus treaty
            // replaces the slice recorded by the first.
            m_dblOverRetenAmount = dblOverRetenAmount;
            m_dblOverRetenPremium = dblOverRetenPremium;
            m_dblOverRetenShare = dblOverRetenShareRate;

            prpCreinsShareDto = new PrpCreinsShareDto();
            prpCreinsShareDto.setProposalNo("0");
            prpCreinsShareDto.setPolicyNo(policyNo);
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinsShareDto.setSerialNo(serialNoShare++);
            prpCreinsShareDto.setReinsMode("2" + treatyType);
            prpCreinsShareDto.setTreatyNo(strTreatyNo);
            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); //合约关联号
            prpCreinsShareDto.setSectionNo(sectionNo);
            prpCreinsShareDto.setShareRate(dblOverShareRate);
            prpCreinsShareDto.setCurrency(currency);
            prpCreinsShareDto.setAmount(dblOverReAmount);
            prpCreinsShareDto.setPremium(dblOverRePremium);
            prpCreinsShareDto.setCommRate(dblOverCommRate);
            prpCreinsShareDto.setCommission(dblOverCommission);
            prpCreinsShareDto.setCurrencyFlag("0");
            prpCreinsShareDto.setRemarks("");
            prpCreinsShareDto.setAcceptanceAmount(acceptanceAmount);
            // Without an acceptance record the flag is "00". With one, it is "11" for ration type
            // "L" and "10" for any other type, and the trial row below follows the same rule.
            if (!acceptFlag) {
                prpCreinsShareDto.setFlag("00");
            } else {
                if (rationType.equals("L")) {
                    prpCreinsShareDto.setFlag("11");
                } else {
                    prpCreinsShareDto.setFlag("10");
                }
            }
            prpCreinstrialDto = new PrpCreinsTrialDto();
            prpCreinstrialDto.setPolicyNo(policyNo);
            prpCreinstrialDto.setProposalNo("0");
            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinstrialDto.setSerialNo(serialNotrial++);
            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
            prpCreinstrialDto.setReinsMode("2" + treatyType);
            prpCreinstrialDto.setTreatyNo(strTreatyNo);
            prpCreinstrialDto.setSectionNo(sectionNo);
            prpCreinstrialDto.setShareRate(dblOverShareRate);
            prpCreinstrialDto.setCurrency(currency);
            prpCreinstrialDto.setAmount(dblOverReAmount);
            prpCreinstrialDto.setPremium(dblOverRePremium);
            prpCreinstrialDto.setCommission(dblOverCommission);
            prpCreinstrialDto.setAcceptanceAmount(acceptanceAmount);
            if (!acceptFlag) {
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

            // Both the ceded part and the retained slice leave the running remainder. In the
            // example, 5,000,000 drops to 1,000,000, the share to 20 and the premium to 10,000,
            // which later treaties and appendRetention then split.
            m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount;
            m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium;
            m_dblRetenShare = m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate;
        }
    }

    /**
     * 损失超赔分保
     *
     */
    public void openCover(PrpCmainDto prpCmainDto,
                          PrpCdangerUnitDto prpCdangerUnitDto,
                          String strTreatyNo,
                          String treatyType, DBManager dbManager) throws
            Exception {
        // Cedes the layer of the remainder that lies between the section's lower and upper limits,
        // after converting both limits into the unit currency.
        String riskCode = "";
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
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;
        currency = prpCdangerUnitDto.getCurrency();
        // Co-insurance types "1" and "2" form the base when present. Otherwise the unit's amount
        // and its premium net of DisFee are used.
        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            for (iterator = prpCdangerCoinsDtoList.iterator(); iterator.hasNext(); ) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (prpCdangerCoinsDto.getCoinsType().equals("1") ||
                    prpCdangerCoinsDto.getCoinsType().equals("2")) {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount(); //共保份额
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() -
                            prpCdangerCoinsDto.getMiddleCostFee();
                }
            }
        } else {
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() -
                    prpCdangerUnitDto.getDisFee();
        }
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(strTreatyNo);
        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        String businessType = prpCdangerUnitDto.getBusinessType();
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo ='" + escapeQuotes(strTreatyNo) + "' and RiskCode = '" + escapeQuotes(riskCode) +
                       "' and (businesstype = '" + escapeQuotes(businessType) + "' or businesstype = '99' )";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            exItemFlag = prpCdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0)
                exItemFlag = exItemFlag.substring(0, 1);
            if (exItemFlag.equals("0")) {
                return; //不分入处理
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(strTreatyNo, sectionNo);
            dblOperCoverCommRate = fhTreatyDto.getCommRate();
            treatyCurrency = fhSectionDto.getCurrency();
            lowerLimitValue = fhSectionDto.getLowerLimitValue();
            limitValue = fhSectionDto.getLimitValue();
            // Upper and lower limits are both converted at the start-date rate when the section
            // currency differs from the unit currency.
            if (!treatyCurrency.equals(currency)) {
                exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency,
                        currency, prpCmainDto.getStartDate());
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue *
                        exchRate));
            }
            if (lowerLimitValue > 0) { //大于0的时候，才判断选择不选择。若为0的话，则直接可用
                // A base below a positive lower limit means this treaty does not apply; for
                // example, a base of 800,000 under a lower limit of 1,000,000 returns here.
                if (dblBaseAmount < lowerLimitValue) {
                    return; //不用本合约分保，直接返回
                }
            }

            /*
             *  剩余自留额未超过起赔点时不分出
             */
            if (m_dblRetenAmount <= lowerLimitValue) {
                return;
            }

            // Example: a remainder of 3,000,000, lower limit 1,000,000 and upper limit 2,500,000
            // give 2,000,000 above the lower limit, which is capped to the layer width of
            // 1,500,000.
            dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue;
            if (dblOperCoverReAmount > (limitValue - lowerLimitValue)) {
                dblOperCoverReAmount = limitValue - lowerLimitValue;
            }
            // Share and premium are derived from the layer amount over the base, as in the surplus
            // handler; 1,500,000 of a 5,000,000 base is a share of 30.
            dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix.format
                    ((dblOperCoverReAmount / dblBaseAmount) * 100));
            dblOperCoverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium *
                    dblOperCoverShareRate / 100));

            dblOperCoverCommission = Double.parseDouble(idecimalFormat.format(
                    dblOperCoverRePremium * dblOperCoverCommRate / 100));

            prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
            prpCreinsShareDto.setProposalNo("0");
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinsShareDto.setSerialNo(serialNoShare++);
            prpCreinsShareDto.setReinsMode("2" + treatyType);
            prpCreinsShareDto.setTreatyNo(strTreatyNo);
            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); //合约关联号
            prpCreinsShareDto.setSectionNo(sectionNo);
            prpCreinsShareDto.setShareRate(dblOperCoverShareRate);
            prpCreinsShareDto.setCurrency(currency);
            prpCreinsShareDto.setAmount(dblOperCoverReAmount);
            prpCreinsShareDto.setPremium(dblOperCoverRePremium);
            prpCreinsShareDto.setCommRate(dblOperCoverCommRate);
            prpCreinsShareDto.setCommission(dblOperCoverCommission);
            prpCreinsShareDto.setCurrencyFlag("0");
            prpCreinsShareDto.setRemarks("");
            prpCreinsShareDto.setFlag("00");
            prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo());
            prpCreinstrialDto.setProposalNo("0");
            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
            prpCreinstrialDto.setSerialNo(serialNotrial++);
            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
            prpCreinstrialDto.setReinsMode("2" + treatyType);
            prpCreinstrialDto.setTreatyNo(strTreatyNo);
            prpCreinstrialDto.setSectionNo(sectionNo);
            prpCreinstrialDto.setShareRate(dblOperCoverShareRate);
            prpCreinstrialDto.setCurrency(currency);
            prpCreinstrialDto.setAmount(dblOperCoverReAmount);
            prpCreinstrialDto.setPremium(dblOperCoverRePremium);
            prpCreinstrialDto.setCommission(dblOperCoverCommission);
            prpCreinstrialDto.setFlag("00");
            dbPrpCreinsShare.insert(prpCreinsShareDto);
            dbPrpCreinstrial.insert(prpCreinstrialDto);
            // The layer leaves the remainder like any other cession; in the example, 3,000,000
            // falls to 1,500,000.
            m_dblRetenAmount -= dblOperCoverReAmount;
            m_dblRetenPremium -= dblOperCoverRePremium;
            m_dblRetenShare -= dblOperCoverShareRate;
        }
    }

    /**
     * 临时分保
     *
     */
    public void Facultative(PrpCmainDto prpCmainDto,
                            PrpCdangerUnitDto prpCdangerUnitDto,
                            String strTreatyNo,
                            String treatyType, DBManager dbManager) throws
            Exception {
        // Cedes the facultative share set on the policy's enquiry. It writes one trial row for the
        // whole share and one share row per receiving reinsurer; the trial commission is the sum
        // of the receivers' commissions in the unit currency.
        String fhReinsCode = ""; //分入公司代码
        String fhReinsName = ""; //分入公司名称
        double dblFacReAmount = 0; //临分限额
        double dblFacRePremium = 0; //临分保费
        double dblFacShareRate = 0; //临分比例
        double dblFacCommission = 0; //临分佣金
        String policyNo = "";
        String facFlag = "";
        double facShare = 0;
        String currency = "";
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        double dblCommissionReceiver = 0;
        double dblReAmountReceiver = 0;
        double dblRePremiumReceiver = 0;
        double reinsShareRate = 0;
        double reinsCommRate = 0;
        double taxRate = 0;
        double othRate = 0;
        double disFeeRate = 0;
        String sCurrency = "";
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
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;
        double exchRate = 0;
        String strCondition = "";

        policyNo = prpCmainDto.getPolicyNo();
        currency = prpCdangerUnitDto.getCurrency();
        // Co-insurance types "1" and "2" add their amounts and net premiums into the base. Without
        // that list, the unit's amount and its premium less DisFee are used.
        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            for (iterator = prpCdangerCoinsDtoList.iterator(); iterator.hasNext(); ) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (prpCdangerCoinsDto.getCoinsType().equals("1") ||
                    prpCdangerCoinsDto.getCoinsType().equals("2")) {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount(); //共保份额
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() -
                            prpCdangerCoinsDto.getMiddleCostFee();
                }
            }
        } else {
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() -
                    prpCdangerUnitDto.getDisFee();
        }
        dangerNo = prpCdangerUnitDto.getDangerNo();
        // DisRate1 is applied as a percentage taken off the premiums of the per-currency totals
        // below.
        disFeeRate = prpCmainDto.getDisRate1();

        DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
        FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();

        // The enquiry must belong to this policy and danger number, have enquiry type T or P, and
        // have a verify flag other than 5. The first match is used, and no match means no rows.
        strCondition = " policyNo = '" + escapeQuotes(policyNo) +
                       "' And VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='" + dangerNo + "'";
        result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
        if (result.size() > 0) {
            feoEnquiryDto = (FeoEnquiryDto) result.get(0);
            enquiryNo = feoEnquiryDto.getEnquiryNo();

            facFlag = feoEnquiryDto.getFacFlag();
            // Only fac flag "1" leads to a cession, and the enquiry's fac share becomes the trial
            // share as it stands.
            if (facFlag.equals("1")) { //启用临分
                facShare = feoEnquiryDto.getFacShare();
                dblFacShareRate = facShare;
                // Example: a base of 1,000,000 and net premium of 10,000 at a fac share of 30 give
                // 300,000 and 3,000.
                dblFacReAmount = Double.parseDouble (idecimalFormat.format( dblBaseAmount * facShare / 100));
                dblFacRePremium = Double.parseDouble (idecimalFormat.format( dblBasePremium * facShare / 100));

                prpCreinstrialDto.setPolicyNo(policyNo);
                prpCreinstrialDto.setProposalNo("0");
                prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
                prpCreinstrialDto.setSerialNo(serialNotrial++);
                prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
                prpCreinstrialDto.setReinsMode("3" + treatyType);
                prpCreinstrialDto.setTreatyNo(strTreatyNo);
                prpCreinstrialDto.setShareRate(dblFacShareRate);
                prpCreinstrialDto.setCurrency(currency);
                prpCreinstrialDto.setAmount(dblFacReAmount);
                prpCreinstrialDto.setPremium(dblFacRePremium);
                prpCreinstrialDto.setFlag("00");
                //从自留中扣减临分部分
                m_dblRetenShare -= dblFacShareRate;
                // These reductions happen before any receiver is read, so they stand even when no
                // receiver rows exist.
                m_dblRetenAmount -= dblFacReAmount;
                m_dblRetenPremium -= dblFacRePremium;

                // Receivers with fac flag 0 and currency flag 0 are settled in the unit currency,
                // directly against the base.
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

                for (int i = 0; i < reinsReceiverList.size(); i++) {
                    feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();
                    // Each receiver's rate applies to the full base, not to the fac amount, so a
                    // rate of 15 gives 150,000 of a 1,000,000 base. These receiver figures are not
                    // rounded.
                    dblReAmountReceiver = dblBaseAmount * reinsShareRate / 100;
                    dblRePremiumReceiver = dblBasePremium * reinsShareRate / 100;
                    dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate / 100;

                    prpCreinsShareDto = new PrpCreinsShareDto();
                    prpCreinsShareDto.setPolicyNo(policyNo);
                    prpCreinsShareDto.setProposalNo("0");
                    prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
                    prpCreinsShareDto.setSerialNo(serialNoShare++);
                    prpCreinsShareDto.setReinsMode("3" + treatyType);
                    prpCreinsShareDto.setTreatyNo(strTreatyNo);
                    prpCreinsShareDto.setRefNo("");
                    prpCreinsShareDto.setSectionNo("");
                    // The receiver's own serial number is kept as ReinsNo, which links the share
                    // row back to the receiver record.
                    prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
                    prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
                    prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
                    prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
                    prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
                    prpCreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
                    prpCreinsShareDto.setShareRate(reinsShareRate);
                    prpCreinsShareDto.setCurrency(currency);
                    prpCreinsShareDto.setAmount(dblReAmountReceiver);
                    prpCreinsShareDto.setPremium(dblRePremiumReceiver);
                    prpCreinsShareDto.setCommRate(reinsCommRate);
                    prpCreinsShareDto.setCommission(dblCommissionReceiver);
                    prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
                    prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
                    prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
                    prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                    prpCreinsShareDto.setRemarks("");
                    prpCreinsShareDto.setFlag("00");
                    // Commissions of receivers in the unit currency are added to the trial
                    // commission without conversion.
                    dblFacCommission += dblCommissionReceiver;
                    SpecialShareList.add(prpCreinsShareDto);
                }

                // Receivers with currency flag 1 are settled per currency total of the danger
                // unit; those totals are loaded only when such receivers exist.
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

                if (reinsReceiverList.size() > 0) {
                    strCondition = " PolicyNo = '" + escapeQuotes(policyNo) + "' AND dangerNo = '" + dangerNo + "'";
                    dangerTotList = (ArrayList) dbPrpCdangerTot.findByConditions(strCondition);
                }

                for (int i = 0; i < reinsReceiverList.size(); i++) {
                    feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();

                    // One share row is written per receiver and per currency total, so two
                    // receivers over three totals give six rows.
                    for (int j = 0; j < dangerTotList.size(); j++) {
                        prpCdangerTotDto = (PrpCdangerTotDto)dangerTotList.get(j);
                        sCurrency = prpCdangerTotDto.getSCurrency();
                        sAmount = prpCdangerTotDto.getAmount();
                        // Example: a total premium of 10,000 with DisRate1 of 10 gives 9,000. A
                        // receiver rate of 20 makes 1,800 premium, and a commission rate of 25
                        // makes 450.
                        sPremium = prpCdangerTotDto.getPremium() * (100 - disFeeRate) /100;

                        dblReAmountReceiver = sAmount * reinsShareRate / 100;
                        dblRePremiumReceiver = sPremium * reinsShareRate / 100;
                        dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate / 100;

                        prpCreinsShareDto = new PrpCreinsShareDto();
                        prpCreinsShareDto.setPolicyNo(policyNo);
                        prpCreinsShareDto.setProposalNo("0");
                        prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
                        prpCreinsShareDto.setSerialNo(serialNoShare++);
                        prpCreinsShareDto.setReinsMode("3" + treatyType);
                        prpCreinsShareDto.setTreatyNo(strTreatyNo);
                        prpCreinsShareDto.setRefNo("");
                        prpCreinsShareDto.setSectionNo("");
                        prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
                        prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
                        prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
                        prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
                        prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
                        prpCreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
                        prpCreinsShareDto.setShareRate(reinsShareRate);
                        prpCreinsShareDto.setCurrency(sCurrency);
                        prpCreinsShareDto.setAmount(dblReAmountReceiver);
                        prpCreinsShareDto.setPremium(dblRePremiumReceiver);
                        prpCreinsShareDto.setCommRate(reinsCommRate);
                        prpCreinsShareDto.setCommission(dblCommissionReceiver);
                        prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
                        prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
                        prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
                        prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                        prpCreinsShareDto.setRemarks("");
                        prpCreinsShareDto.setFlag("00");
                        // The share row keeps the commission in the total's own currency, as set
                        // above. Only the trial total gets the value converted at the start-date
                        // rate and rounded; for example, 450 at a rate of 7 adds 3,150.
                        if (sCurrency.equals(currency)) {
                            dblFacCommission += dblCommissionReceiver;
                        } else {
                            exchRate = BLPubRateAction.getExchangeRate(dbManager,
                                    sCurrency, currency,
                                    prpCmainDto.getStartDate());
                            dblCommissionReceiver = Double.parseDouble(idecimalFormat.format
                                    (dblCommissionReceiver * exchRate));
                            dblFacCommission += dblCommissionReceiver;
                        }
                        SpecialShareList.add(prpCreinsShareDto);
                    }

                }
                // The trial commission is filled in only after every receiver has been summed. The
                // trial row is then inserted before the batch of share rows.
                prpCreinstrialDto.setCommission(dblFacCommission);
                dbPrpCreinstrial.insert(prpCreinstrialDto);
                dbPrpCreinsShare.insertAll(SpecialShareList);
            }
        }
    }


    /**
     * 超赔分保！
     *
     */
    public void SpecialShare(PrpCmainDto prpCmainDto,
                             PrpCdangerUnitDto prpCdangerUnitDto,
                             String strTreatyNo,
                             String treatyType, DBManager dbManager) throws Exception {
        // Follows the facultative handler for the enquiry's special facultative share. It reads
        // the special flag and share instead, picks receivers with fac flag 1, and writes rows
        // with a prefix of "3" followed by the treaty type.
        String fhReinsCode = ""; //分入公司代码
        String fhReinsName = ""; //分入公司名称
        double dblSpecialReAmount = 0; //限额
        double dblSpecialRePremium = 0; //保费
        double dblSpecialShareRate = 0; //比例
        double dblSpecialCommission = 0;
        String policyNo = "";
        String specialFlag = "";
        double specialShare = 0;
        String currency = "";
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        double dblCommissionReceiver = 0;
        double dblReAmountReceiver = 0;
        double dblRePremiumReceiver = 0;
        double reinsShareRate = 0;
        double reinsCommRate = 0;
        double taxRate = 0;
        double othRate = 0;
        double disFeeRate = 0;
        String sCurrency = "";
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
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;

        policyNo = prpCmainDto.getPolicyNo();
        currency = prpCdangerUnitDto.getCurrency();
        // The base sums co-insurance types "1" and "2" with premiums net of the middle cost fee,
        // or otherwise uses the unit's amount and its premium less DisFee.
        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
          for (iterator = prpCdangerCoinsDtoList.iterator(); iterator.hasNext(); ) {
              prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
              if (prpCdangerCoinsDto.getCoinsType().equals("1") ||
                  prpCdangerCoinsDto.getCoinsType().equals("2")) {
                  dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                  dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() -
                          prpCdangerCoinsDto.getMiddleCostFee();
              }
          }
        } else {
          dblBaseAmount = prpCdangerUnitDto.getAmount();
          dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
        }
        dangerNo = prpCdangerUnitDto.getDangerNo();
        disFeeRate = prpCmainDto.getDisRate1();
        DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
        FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
        // The same enquiry filter as the facultative handler is used here: policy, danger number,
        // type T or P, verify flag other than 5, and only the first match.
        strCondition = " PolicyNo = '" + escapeQuotes(policyNo) + "' And VerifyFlag<>'5' and enquirytype in('T','P') and dangerNo='" + dangerNo + "'";
        result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
        if (result.size() > 0) {
            feoEnquiryDto = (FeoEnquiryDto) result.get(0);
            enquiryNo = feoEnquiryDto.getEnquiryNo();

            specialFlag = feoEnquiryDto.getSpecialFacFlag();
            // Only special flag "1" leads to a cession.
            if (specialFlag.equals("1")) { //启用临分
                specialShare = feoEnquiryDto.getSpecialFacShare();
                dblSpecialShareRate = specialShare;
                // Example: a special share of 10 on a base of 2,000,000 and net premium of 20,000
                // gives 200,000 and 2,000.
                dblSpecialReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount *
                specialShare /
                100));
                dblSpecialRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium *
                specialShare /
                100));

                prpCreinstrialDto.setPolicyNo(policyNo);
                prpCreinstrialDto.setProposalNo("0");
                prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
                prpCreinstrialDto.setSerialNo(serialNotrial++);
                prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
                prpCreinstrialDto.setReinsMode("3" + treatyType);
                prpCreinstrialDto.setTreatyNo(strTreatyNo);
                prpCreinstrialDto.setShareRate(dblSpecialShareRate);
                prpCreinstrialDto.setCurrency(currency);
                prpCreinstrialDto.setAmount(dblSpecialReAmount);
                prpCreinstrialDto.setPremium(dblSpecialRePremium);
                prpCreinstrialDto.setFlag("00");
                //从自留中扣减分出部分
                m_dblRetenShare -= dblSpecialShareRate;
                // As in the facultative handler, these reductions come before any receiver is
                // read.
                m_dblRetenAmount -= dblSpecialReAmount;
                m_dblRetenPremium -= dblSpecialRePremium;
                // Special receivers are told apart from ordinary facultative ones by fac flag 1.
                // Currency flag 0 settles them against the unit's base.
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

                for (int i = 0; i < reinsReceiverList.size(); i++) {
                    feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();
                    dblReAmountReceiver = dblBaseAmount * reinsShareRate / 100;
                    dblRePremiumReceiver = dblBasePremium * reinsShareRate / 100;
                    dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate / 100;

                    prpCreinsShareDto = new PrpCreinsShareDto();
                    prpCreinsShareDto.setPolicyNo(policyNo);
                    prpCreinsShareDto.setProposalNo("0");
                    prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
                    prpCreinsShareDto.setSerialNo(serialNoShare++);
                    prpCreinsShareDto.setReinsMode("3" + treatyType);
                    prpCreinsShareDto.setTreatyNo(strTreatyNo);
                    prpCreinsShareDto.setRefNo("");
                    prpCreinsShareDto.setSectionNo("");
                    prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
                    prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
                    prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
                    prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
                    prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
                    prpCreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
                    prpCreinsShareDto.setShareRate(reinsShareRate);
                    prpCreinsShareDto.setCurrency(currency);
                    prpCreinsShareDto.setAmount(dblReAmountReceiver);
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
                    SpecialShareList.add(prpCreinsShareDto);
                }
                // Receivers with currency flag 1 are settled per currency total of the danger
                // unit, with premiums net of DisRate1.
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

                if (reinsReceiverList.size() > 0) {
                    strCondition = " PolicyNo = '" + escapeQuotes(policyNo) + "' AND dangerNo = '" + dangerNo + "'";
                    dangerTotList = (ArrayList) dbPrpCdangerTot.findByConditions(strCondition);
                }
                for (int i = 0; i < reinsReceiverList.size(); i++) {
                    feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();

                    for (int j = 0; j < dangerTotList.size(); j++) {
                        prpCdangerTotDto = (PrpCdangerTotDto) dangerTotList.get(j);
                        sCurrency = prpCdangerTotDto.getSCurrency();
                        sAmount = prpCdangerTotDto.getAmount();
                        // Example: a total premium of 8,000 with DisRate1 of 25 gives 6,000 before
                        // the receiver's rate is applied.
                        sPremium = prpCdangerTotDto.getPremium() * (100 - disFeeRate) / 100;

                        dblReAmountReceiver = sAmount * reinsShareRate / 100;
                        dblRePremiumReceiver = sPremium * reinsShareRate / 100;
                        dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate / 100;

                        prpCreinsShareDto = new PrpCreinsShareDto();
                        prpCreinsShareDto.setPolicyNo(policyNo);
                        prpCreinsShareDto.setProposalNo("0");
                        prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
                        prpCreinsShareDto.setSerialNo(serialNoShare++);
                        prpCreinsShareDto.setReinsMode("3" + treatyType);
                        prpCreinsShareDto.setTreatyNo(strTreatyNo);
                        prpCreinsShareDto.setRefNo("");
                        prpCreinsShareDto.setSectionNo("");
                        prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
                        prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
                        prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
                        prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
                        prpCreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
                        prpCreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
                        prpCreinsShareDto.setShareRate(reinsShareRate);
                        prpCreinsShareDto.setCurrency(sCurrency);
                        prpCreinsShareDto.setAmount(dblReAmountReceiver);
                        prpCreinsShareDto.setPremium(dblRePremiumReceiver);
                        prpCreinsShareDto.setCommRate(reinsCommRate);
                        prpCreinsShareDto.setCommission(dblCommissionReceiver);
                        prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
                        prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
                        prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
                        prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                        prpCreinsShareDto.setRemarks("");
                        prpCreinsShareDto.setFlag("00");
                        // As in the facultative handler, the share row keeps the commission in the
                        // original currency, and only the trial total receives the converted
                        // value.
                        if (sCurrency.equals(currency)) {
                            dblSpecialCommission += dblCommissionReceiver;
                        } else {
                            exchRate = BLPubRateAction.getExchangeRate(dbManager,
                                    sCurrency, currency,
                                    prpCmainDto.getStartDate());
                            dblCommissionReceiver = Double.parseDouble(idecimalFormat.format
                                    (dblCommissionReceiver * exchRate));
                            dblSpecialCommission += dblCommissionReceiver;
                        }
                        SpecialShareList.add(prpCreinsShareDto);
                    }

                }
                // The trial row, carrying the summed commission, goes in before the batch of share
                // rows.
                prpCreinstrialDto.setCommission(dblSpecialCommission);
                dbPrpCreinstrial.insert(prpCreinstrialDto);
                dbPrpCreinsShare.insertAll(SpecialShareList);
            }
        }
    }


    /**
     * 对保单的所有危险单位重新进行分保试算
     */
    public void simulateRepolicyByDangerNo(String certiNo, String certiType,
                                           DBManager dbManager) throws Exception {
        // 更新此次潜存已限额
        int count = 0;
        // Re-runs the split for every danger unit of a policy, one unit after another, through the
        // same instance fields.
        double disFee = 0;
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        double dblBaseShare = 100; //一般为100%自留，特殊情况用共保份额
        int dangerNo = 0;
        PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
        PrpCmainDto prpCmainDto = new PrpCmainDto();
        BLPrpallAction blPrpallAction = new BLPrpallAction();
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;
        ArrayList dangerArrayList = new ArrayList();
        Collection dangerList = null;
        double dblRetValue = 0;
        double dblDangerRetValue = 0;
        // Only certificate type "P" is processed; any other type returns with nothing deleted or
        // written.
        if (certiType.equals("P")) {
            dangerList = blPrpallAction.getDangerDetailList(
                    certiNo, certiType, dbManager); //得到危险单位列表
            prpCmainDto = blPrpallAction.getPrpCmain(certiNo, dbManager); //得到保单信息
            dangerArrayList = new ArrayList(dangerList);
            count = dangerArrayList.size();
            // Each unit starts from a clean slate: counters and over-retention are reset, the
            // remainder is seeded from the base, old rows are deleted, the treaties run, and
            // appendRetention records what is left.
            for (int index = 0; index < count; index++) { //对保单的危险单位循环
                serialNoShare = 0;
                serialNotrial = 0;
                m_dblOverRetenAmount = 0;
                m_dblOverRetenPremium = 0;
                m_dblOverRetenShare = 0;
                prpCdangerUnitDto = (PrpCdangerUnitDto) dangerArrayList.get(index);
                dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();
                dangerNo = prpCdangerUnitDto.getDangerNo();

                //计算共保基数
                if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
                    // Co-insurance rows of type 1 or 2 add their rate, amount, premium and middle
                    // cost fee into the base.
                    for (dblBaseShare = 0, iterator = prpCdangerCoinsDtoList.iterator();
                         iterator.hasNext(); ) {
                        prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                        if (prpCdangerCoinsDto.getCoinsType().equals("1") ||
                            prpCdangerCoinsDto.getCoinsType().equals("2")) { //主共或从共
                            dblBaseShare += prpCdangerCoinsDto.getCoinsRate();
                            dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                            dblBasePremium += prpCdangerCoinsDto.getCoinsPremium();
                            disFee += prpCdangerCoinsDto.getMiddleCostFee();
                        }
                    }
                } else {
                    dblBaseShare = 100;
                    dblBaseAmount = prpCdangerUnitDto.getAmount();
                    dblBasePremium = prpCdangerUnitDto.getPremium();
                    disFee = prpCdangerUnitDto.getDisFee();
                }
                // The fee is subtracted once after either branch, so the seeded premium is net;
                // for example, a premium of 12,000 less a fee of 2,000 leaves 10,000.
                dblBasePremium -= disFee; //扣减中介费
                // The remainder starts at the full base amount and net premium with a share of
                // 100, whatever base share was computed above.
                m_dblRetenAmount = dblBaseAmount;
                m_dblRetenPremium = dblBasePremium;
                m_dblRetenShare = 100;
                m_dblTreatyRetenShare = 0;
                m_dblTreatyRetenAmount = 0;
                m_dblTreatyRetenPremium = 0;

                // Serials restart at 1 for each unit, so row serials are unique within one policy
                // and danger number, not across the whole policy.
                serialNoShare = 1;
                serialNotrial = 1;
                //删除之前处理的分保信息
                deleteReinsTrialInfo(certiNo, dangerNo, dbManager);

                //对当前危险单位进行分保
                getPriority(prpCmainDto, prpCdangerUnitDto, dbManager); //进行分保自动处理
                // appendRetention must follow getPriority because it writes whatever remainder the
                // treaties left; with no cession at all, it would record the whole base as
                // retained.
                appendRetention(prpCmainDto, prpCdangerUnitDto, dbManager); //进行分保自动处理
            }
        }
    }

    /**
     * 对保单的指定危险单位重新进行分保试算
     */
    public void simulateRepolicyByDangerNo(String certiNo, String certiType, int dangerNo,
                                           DBManager dbManager) throws Exception {
        // 更新此次潜存已限额
        double dblBaseAmount = 0;
        // Re-runs the split for one danger unit, looked up by policy number and danger number.
        double dblBasePremium = 0;
        double disFee = 0;
        double dblBaseShare = 100; //一般为100%自留，特殊情况用共保份额
        PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
        PrpCmainDto prpCmainDto = new PrpCmainDto();
        BLPrpallAction blPrpallAction = new BLPrpallAction();
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;
        ArrayList dangerArrayList = new ArrayList();
        Collection dangerList = null;
        double dblRetValue = 0;
        double dblDangerRetValue = 0;
        // As with the all-units overload, only certificate type "P" is processed.
        if (certiType.equals("P")) {
            prpCmainDto = blPrpallAction.getPrpCmain(certiNo, dbManager); //得到保单信息
            serialNoShare = 0;
            serialNotrial = 0;
            // The unit is loaded by key, and its retention value and amounts seed the state below.
            prpCdangerUnitDto = new BLPrpCdangerUnitAction()
                    .findByPrimaryKey(dbManager, certiNo, dangerNo);

            dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();

            //计算共保基数
            if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
                for (dblBaseShare = 0, iterator = prpCdangerCoinsDtoList.iterator();
                     iterator.hasNext(); ) {
                    prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                    if (prpCdangerCoinsDto.getCoinsType().equals("1") ||
                        prpCdangerCoinsDto.getCoinsType().equals("2")) { //主共或从共
                        dblBaseShare += prpCdangerCoinsDto.getCoinsRate();
                        dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                        dblBasePremium += prpCdangerCoinsDto.getCoinsPremium();
                        disFee += prpCdangerCoinsDto.getMiddleCostFee();
                    }
                }
            } else {
                dblBaseShare = 100;
                dblBaseAmount = prpCdangerUnitDto.getAmount();
                dblBasePremium = prpCdangerUnitDto.getPremium();
                disFee = prpCdangerUnitDto.getDisFee();
            }
            // The fee is taken off once after either branch, so the seeded premium is net.
            dblBasePremium -= disFee; //扣减中介费
            m_dblRetenAmount = dblBaseAmount;
            m_dblRetenPremium = dblBasePremium;
            m_dblRetenShare = 100;
            m_dblTreatyRetenShare = 0;
            m_dblTreatyRetenAmount = 0;
            m_dblTreatyRetenPremium = 0;

            // Serials restart at 1 because the delete below clears this unit's earlier rows.
            serialNoShare = 1;
            serialNotrial = 1;

            //删除之前处理的分保信息
            deleteReinsTrialInfo(certiNo, dangerNo, dbManager);

            //对当前危险单位进行分保
            getPriority(prpCmainDto, prpCdangerUnitDto, dbManager); //进行分保自动处理
            // The treaties run first, and appendRetention then records the leftover remainder.
            appendRetention(prpCmainDto, prpCdangerUnitDto, dbManager); //进行分保自动处理

        }
    }

    public void simulateRepolicyByDangerNo(String certiNo, String certiType,
                                           PrpCdangerUnitDto prpCdangerUnitDto,
                                           DBManager dbManager) throws Exception {
        // 更新此次潜存已限额
        int count = 0;
        // Re-runs the split for a danger unit that the caller supplies, using the policy main
        // record loaded from the certificate number.
        double disFee = 0;
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        double dblBaseShare = 100; //一般为100%自留，特殊情况用共保份额
        double dblRetValue = 0;
        double dblDangerRetValue = 0;
        int dangerNo = 0;
        PrpCmainDto prpCmainDto = new PrpCmainDto();
        BLPrpallAction blPrpallAction = new BLPrpallAction();
        ArrayList dangerArrayList = new ArrayList();
        Collection dangerList = null;
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;
        // The main record is loaded before the certificate type is checked, so it is read even for
        // types other than "P".
        prpCmainDto = blPrpallAction.getPrpCmain(certiNo, dbManager);
        if (certiType.equals("P")) {
            dangerList = blPrpallAction.getDangerDetailList(
                    certiNo, certiType, dbManager); //得到危险单位列表
            dangerArrayList = new ArrayList(dangerList);
            count = dangerArrayList.size();

            // Counters and over-retention are reset before seeding, as in the all-units overload.
            serialNoShare = 0;
            serialNotrial = 0;
            m_dblOverRetenAmount = 0;
            m_dblOverRetenPremium = 0;
            m_dblOverRetenShare = 0;
            dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();
            dangerNo = prpCdangerUnitDto.getDangerNo();

            //计算共保基数
            if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
                for (dblBaseShare = 0, iterator = prpCdangerCoinsDtoList.iterator();
                     iterator.hasNext(); ) {
                    prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                    // In this overload, the middle cost fee is taken off each co-insurance premium
                    // inside the loop, while the unit branch below subtracts DisFee after reading
                    // the premium.
                    if (prpCdangerCoinsDto.getCoinsType().equals("1") ||
                        prpCdangerCoinsDto.getCoinsType().equals("2")) { //主共或从共
                        dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                        dblBasePremium += prpCdangerCoinsDto.
                                          getCoinsPremium() - prpCdangerCoinsDto.getMiddleCostFee();
                        disFee += prpCdangerCoinsDto.getMiddleCostFee();
                        dblBaseShare += prpCdangerCoinsDto.getCoinsRate();
                    }
                }
            } else {
                dblBaseShare = 100;
                dblBaseAmount = prpCdangerUnitDto.getAmount();
                dblBasePremium = prpCdangerUnitDto.getPremium();
                disFee = prpCdangerUnitDto.getDisFee();
                dblBasePremium -= disFee; //扣减中介费
            }
            // The remainder is seeded from the base with a share of 100, and the treaty-retention
            // snapshot is cleared.
            m_dblRetenAmount = dblBaseAmount;
            m_dblRetenPremium = dblBasePremium;
            m_dblRetenShare = 100;
            m_dblTreatyRetenShare = 0;
            m_dblTreatyRetenAmount = 0;
            m_dblTreatyRetenPremium = 0;

            serialNoShare = 1;
            serialNotrial = 1;
            //删除之前处理的分保信息
            deleteReinsTrialInfo(certiNo, dangerNo, dbManager);

            //对当前危险单位进行分保
            getPriority(prpCmainDto, prpCdangerUnitDto, dbManager); //进行分保自动处理
            // The treaties run first, and appendRetention then records the leftover remainder.
            appendRetention(prpCmainDto, prpCdangerUnitDto, dbManager); //进行分保自动处理
        }
    }

    /**
     * Cedes a mixed surplus and quota. A surplus computed much like OverShare is combined with a
     * quota part of the retention at the section rate, and the retention left after the quota is
     * recorded as the treaty-retention snapshot.
     */
    public void CommixShare(PrpCmainDto prpCmainDto,
                            PrpCdangerUnitDto prpCdangerUnitDto,
                            String strTreatyNo,
                            String treatyType, DBManager dbManager) throws
            Exception {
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
        String strCondition = "";
        double dblOverReAmount = 0;//分入限额
        double dblOverRePremium = 0;//分入保费
        double dblOverShareRate = 0;//分入比例
        double dblOverCommRate = 0;//分出佣金比例
        double dblOverCommission = 0;//分出佣金
        double retentionValue = 0;//自留限额
        String retCurrency = "";

        String riskCode = "";
        String currency = "";
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        double limitValue = 0;//限额
        double lines = 0;//额度
        double treatyRetentionValue = 0;
        double coinsLimitRate = 0;
        double partLimitRate = 0;
        double inLimitRate = 0;
        int itemCount = 0;
        String itemKind = "";
        String exItemFlag = "";
        String sectionNo = "";
        double dblOverRetenAmount = 0;//超自留分出限额
        double dblOverRetenPremium = 0;//超自留分出保费
        double dblOverRetenShareRate = 0;//超自留分出比例
        ArrayList result = new ArrayList();
        String policyNo = "";
        String strUwYear = "";
        String treatyCurrency = "";
        double exchRate = 0;
        double dblQuotaReAmount = 0;
        double dblQuotaRePremium = 0;
        double dblQuotaShareRate = 0;
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;

        strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
        currency = prpCdangerUnitDto.getCurrency();
        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            for (iterator = prpCdangerCoinsDtoList.iterator(); iterator.hasNext(); ) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (prpCdangerCoinsDto.getCoinsType().equals("1") ||
                    prpCdangerCoinsDto.getCoinsType().equals("2")) {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount(); //共保份额
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() -prpCdangerCoinsDto.getMiddleCostFee();
                }
            }
        } else {
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() -prpCdangerUnitDto.getDisFee();
        }
        // The retention is converted into the unit currency. A non-positive retention, or a
        // remainder not above it, ends the method before the treaty is even read.
        retCurrency = prpCdangerUnitDto.getRetCurrency();
        retentionValue = prpCdangerUnitDto.getRetentionValue();
        policyNo = prpCmainDto.getPolicyNo();
        if (!retCurrency.equals(currency)) {
            exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpCmainDto.
                    getStartDate());
            retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));
        }
        // Zero or negative retention leaves nothing to build a surplus on, so no row is written.
        if (retentionValue <= 0) {
            return;
        }
        if (m_dblRetenAmount <= retentionValue) {
            return;
        }
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(strTreatyNo);
        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();
        dblOverCommRate = fhTreatyDto.getCommRate();
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        String businessType = prpCdangerUnitDto.getBusinessType();
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo ='" + escapeQuotes(strTreatyNo) + "' and RiskCode = '" + escapeQuotes(riskCode) +
                       "' and (businesstype = '" + escapeQuotes(businessType) + "' or businesstype = '99' )";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            exItemFlag = prpCdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0)
                exItemFlag = exItemFlag.substring(0, 1);
            if (exItemFlag.equals("0")) {
                return; //不分入处理
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(strTreatyNo, sectionNo);
            treatyCurrency = fhSectionDto.getCurrency();
            limitValue = fhSectionDto.getLimitValue();
            lines = fhSectionDto.getLines();
            treatyRetentionValue = fhSectionDto.getRetentionValue();
            dblQuotaShareRate = fhSectionDto.getReinsureRate();
            if (!treatyCurrency.equals(currency)) {
                exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency,
                        currency, prpCmainDto.getStartDate());
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                treatyRetentionValue = Double.parseDouble(idecimalFormat.format(treatyRetentionValue * exchRate));
            }
            //合约自留额小于危险单位自留额时，以合约自留额为准
            if ((treatyRetentionValue > 0) && (retentionValue > treatyRetentionValue)) {
                // The section has its own retention value, converted along with the limit. When it
                // is positive and smaller, it replaces the unit's retention; for example, 800,000
                // replaces 1,000,000.
                retentionValue = treatyRetentionValue;
            }

            // The remainder is checked again, this time against the possibly lowered retention.
            if (m_dblRetenAmount <= retentionValue) {
                return;
            } else {
                // Capacity scaling is picked in this order: co-insurance flag "2" uses the
                // co-insurance limit rate; otherwise a lead co-insurer "1" uses the part rate;
                // otherwise inward business "1" uses the inward rate, raised to any offered line.
                // Only one of these rates applies.
                if (prpCmainDto.getCoinsFlag().equals("2")) {
                    coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
                    dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines * coinsLimitRate / 100));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100));
                } else if (prpCmainDto.getShareHolderFlag().equals("1")) {
                    partLimitRate = fhTreatyDto.getPartLimitRate();
                    dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines * partLimitRate / 100));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate / 100));
                } else if (prpCmainDto.getBusinessFlag().equals("1")) {
                    inLimitRate = fhTreatyDto.getInLimitRate();

                    PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
                    DBPrpCreinsCeded dbprpCreinsCeded = new DBPrpCreinsCeded(dbManager);
                    prpCreinsCededDto = dbprpCreinsCeded.findByPrimaryKey(prpCmainDto.getPolicyNo());
                    if (prpCreinsCededDto != null) {
                        double outShareRate = prpCreinsCededDto.getOfferedLine();
                        if (outShareRate > inLimitRate) {
                            inLimitRate = outShareRate;
                        }
                    }
                    dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines * inLimitRate / 100));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate / 100));
                } else {
                    // In the plain case, capacity is retention times lines without rounding, and
                    // the limit is not scaled.
                    dblOverReAmount = (retentionValue * lines);
                }

                // Capacity is capped by the limit and then by the amount above retention, as in
                // the surplus handler.
                if (dblOverReAmount > limitValue) {
                    dblOverReAmount = limitValue;
                }
                /**
                 *  分出额不超过超出自留额的部分
                 */
                if (dblOverReAmount > (m_dblRetenAmount - retentionValue)) {
                    dblOverReAmount = m_dblRetenAmount - retentionValue;
                }
                dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(retentionValue* dblQuotaShareRate/100));
                dblOverReAmount += dblQuotaReAmount ;
                dblOverShareRate = Double.parseDouble(idecimalFormatSix.format((dblOverReAmount /dblBaseAmount) * 100));
                dblOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium *dblOverShareRate / 100));
                dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium *dblOverCommRate / 100));

                // The quota part comes out of the retention, leaving 600,000 kept at a share of 12
                // and premium of 6,000 in the example.
                retentionValue = retentionValue - dblQuotaReAmount;

                dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format((retentionValue /dblBaseAmount) *100));
                dblOverRetenAmount = retentionValue;
                dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverRetenShareRate / 100));
                // The kept retention goes into the treaty-retention snapshot, not into the
                // over-retention, so treatyRetention and appendRetention do not see it as
                // over-retention.
                m_dblTreatyRetenAmount = retentionValue;
                m_dblTreatyRetenPremium = dblOverRetenPremium;
                m_dblTreatyRetenShare = dblOverRetenShareRate;


                prpCreinsShareDto = new PrpCreinsShareDto();
                prpCreinsShareDto.setProposalNo("0");
                prpCreinsShareDto.setPolicyNo(policyNo);
                prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
                prpCreinsShareDto.setSerialNo(serialNoShare++);
                // This row carries mode "251", and its serials advance like those of any other
                // treaty cession.
                prpCreinsShareDto.setReinsMode("2" + treatyType);
                prpCreinsShareDto.setTreatyNo(strTreatyNo);
                prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); //合约关联号
                prpCreinsShareDto.setSectionNo(sectionNo);
                prpCreinsShareDto.setShareRate(dblOverShareRate);
                prpCreinsShareDto.setCurrency(currency);
                prpCreinsShareDto.setAmount(dblOverReAmount);
                prpCreinsShareDto.setPremium(dblOverRePremium);
                prpCreinsShareDto.setCommRate(dblOverCommRate);
                prpCreinsShareDto.setCommission(dblOverCommission);
                prpCreinsShareDto.setCurrencyFlag("0");
                prpCreinsShareDto.setRemarks("");
                prpCreinsShareDto.setFlag("00");
                prpCreinstrialDto = new PrpCreinsTrialDto();
                prpCreinstrialDto.setPolicyNo(policyNo);
                prpCreinstrialDto.setProposalNo("0");
                prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
                prpCreinstrialDto.setSerialNo(serialNotrial++);
                prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
                prpCreinstrialDto.setReinsMode("2" + treatyType);
                prpCreinstrialDto.setTreatyNo(strTreatyNo);
                prpCreinstrialDto.setSectionNo(sectionNo);
                prpCreinstrialDto.setShareRate(dblOverShareRate);
                prpCreinstrialDto.setCurrency(currency);
                prpCreinstrialDto.setAmount(dblOverReAmount);
                prpCreinstrialDto.setPremium(dblOverRePremium);
                prpCreinstrialDto.setCommission(dblOverCommission);
                prpCreinstrialDto.setFlag("00");
                dbPrpCreinstrial.insert(prpCreinstrialDto);
                dbPrpCreinsShare.insert(prpCreinsShareDto);


                // The remainder loses both the ceded total and the kept retention. The example
                // leaves 1,000,000, a share of 20 and a premium of 10,000 for later treaties and
                // for appendRetention.
                m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount;
                m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium;
                m_dblRetenShare = m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate;

            }
        }

    }

}
