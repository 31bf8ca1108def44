/*
 * Runs a trial reinsurance split for one risk unit of a policy and stores the result as pairs of
 * trial and share rows. The simulateRepolicyByDangerNo entry points load or build the policy and
 * unit data and set the running retained amount, premium and share on this instance. They then
 * delete the unit's earlier trial rows, call getPriority, and finish with appendRetention.
 * getPriority walks the treaties valid for the policy start date in priority order and hands each
 * to a handler chosen by treaty type; each handler cedes a slice, writes its rows and lowers the
 * shared retained totals, so later handlers see only what earlier ones left. OverShare also keeps
 * its retention portion in separate fields that treatyRetention, the per-unit branch of QuotaShare
 * and appendRetention read afterwards, and because these totals and the two serial counters live
 * on the instance, calls on one instance must run one after another.
 */
package com.sylarix.mergeDanger.bl.action;

import com.sylarix.prpall.dto.domain.PrpCitemKindDto;
import com.sylarix.prpall.dto.domain.PrpClimitDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpCreinsCededDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpClimit;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCreinsCeded;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerCoinsAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerUnitAction;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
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
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLPrpallAction;
import com.sylarix.undwrt.bl.action.custom.BLReinsAction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BLReinsCTrialUnitAction {

    //金额格式，保留两位小数
    DecimalFormat idecimalFormat = new DecimalFormat("0.00");

    //比例格式，保留六位小数
    DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

    /**
     * Running retained amount, premium and share for the unit being processed. The entry points
     * set them to the unit's base amount, its net premium and 100; each handler subtracts what it
     * cedes, and appendRetention writes whatever remains.
     */
    double m_dblRetenAmount = 0;//保留份额保额
    double m_dblRetenPremium = 0;//保留份额保费
    double m_dblRetenShare = 100;//保留份额比例

    /**
     * Treaty retention figures: the entry points zero them, AgreementShare copies the remaining
     * retained totals into them after its cession, and CommixShare stores the retention it keeps.
     */
    double m_dblTreatyRetenAmount = 0;//合同内保留保额
    double m_dblTreatyRetenPremium = 0;//合同内保留保费
    double m_dblTreatyRetenShare = 0;//合同内保留比例

    /**
     * Retention kept under the surplus treaty. OverShare fills these. treatyRetention writes them
     * as a row, and the per-unit branch of QuotaShare cedes part of them and lowers them.
     * appendRetention checks the amount to choose between the type-82 and type-81 treaty.
     */
    double m_dblOverRetenAmount = 0;//溢额分保自留保额
    double m_dblOverRetenPremium = 0;//溢额分保自留保费
    double m_dblOverRetenShare = 0;//溢额分保自留比例

    double m_dblAppendAmount = 0;//补充保留保额
    double m_dblAppendPremium = 0;//补充保留保费
    double m_dblAppendShare = 0;//补充保留比例

    /**
     * Serial numbers for share rows and trial rows, taken with post-increment each time a row is
     * built, so rows of one run get consecutive numbers starting from the value the entry point
     * set, which is 1.
     */
    int serialNoShare = 0;//分保共用的序号
    int serialNotrial = 0;//分保共用的序号

    /**
     * 依据当前业务信息匹配分保合同，并进行分保处理
     *
     */

    public void getPriority(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager) throws Exception {
        // Hands the unit to every treaty the priority list returns, in list order. Each handler
        // reads and lowers the shared retained totals, so the list order decides which treaty sees
        // which remainder. The method throws when no priority rows exist, or when a listed treaty
        // has no FhTreaty record; rows written by earlier treaties in the loop are not removed by
        // this method in that case.
        ArrayList result = new ArrayList();

        DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);


        // The underwriting year is the first four characters of the start date's string form. When
        // BLReinsAction reports no valid treaty setup for that year, the current calendar year is
        // used instead, for both the priority query and the error text.
        String strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
        if (!(new BLReinsAction()).ifTreatyValid(strUwYear, dbManager)) {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }

        String treatyNo = "";
        String treatyType = "";
        FhPriorityDto fhPriorityDto = null;
        FhTreatyDto fhTreatyDto = null;

        // Priority records valid for the start date and year; the cast means the action must hand
        // back an ArrayList, or a ClassCastException stops the run.
        result = (ArrayList) (new BLReinsAction()).getValidTreaty(prpCmainDto.getStartDate().toString(), strUwYear, dbManager);
        if (result.size() < 1) {
            throw new Exception("请设置" + strUwYear + "年度的分保合约优先级顺序信息");
        }

        // Each priority row names a treaty; its FhTreaty record supplies the number and type used
        // for dispatch, and a missing record throws with the treaty number in the message.
        for (int i = 0; i < result.size(); i++) {
            fhPriorityDto = (FhPriorityDto) result.get(i);

            fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto.getTreatyNo());
            if (fhTreatyDto == null) {
                throw new Exception("没有相应的合约信息，请先设置" + fhPriorityDto.getTreatyNo() + "相应的合约信息");
            }

            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();
            // A ceded-type record for the policy with type '1' turns every treaty's type into
            // '81', so each loop pass calls treatyRetention instead of the treaty's own handler.
            // With no such record, or any other type, the treaty's own type stands.
            boolean reinsCeded = true;
            PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
            DBPrpCreinsCeded dbPrpCreinsCeded = new DBPrpCreinsCeded(dbManager);
            prpCreinsCededDto = dbPrpCreinsCeded.findByPrimaryKey(prpCmainDto.getPolicyNo());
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
            // The type text is parsed as an int, so a non-numeric type throws
            // NumberFormatException and ends the loop; numeric codes without a case are passed
            // over. Case 81 passes no treaty number, because treatyRetention looks up its own
            // treaty by type.
            switch (Integer.parseInt(treatyType)) {
                case 11:
                    legalShare(prpCdangerUnitDto, treatyNo, treatyType, dbManager); //法定分保
                    break;
                case 21:
                    OverShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager); //溢额分保
                    break;
                case 31:
                    QuotaShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager); // 配比例分保
                    break;
                case 41:
                    openCover(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager); // 超赔分保
                    break;
                case 51:
                    CommixShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager); // 混合分保
                    break;
                case 61:
                    AgreementShare(prpCdangerUnitDto, treatyNo, treatyType, dbManager); // 协议分保
                    break;
                case 81:
                    treatyRetention(prpCmainDto, prpCdangerUnitDto, dbManager); //合同内自留
                    break;
                case 91:
                    Facultative(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager); //临分
                    break;
                case 92:
                    SpecialShare(prpCmainDto, prpCdangerUnitDto, treatyNo, treatyType, dbManager); //特殊分保
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 合同内自留
     *
     * @param prpCmainDto
     * @param prpCdangerUnitDto
     * @param dbManager
     * @throws Exception
     */
    public void treatyRetention(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager) throws Exception {
        // Writes one trial row and one share row for the surplus retention that OverShare stored,
        // under the first active (stateFlag '4') type-81 treaty whose start and end dates cover
        // the policy start date. It reads the surplus fields but leaves them as they are, so
        // appendRetention later still sees a positive surplus amount and takes its type-82 path.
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
        String policyNo = "";
        ArrayList result = new ArrayList();

        double dblTreatyRetenAmount = 0;
        double dblTreatyRetenPremium = 0;
        double dblTreatyRetenShare = 0;

        // Amount, premium and share all come from the surplus fields; the local copies are written
        // unchanged into both rows.
        dblTreatyRetenAmount = m_dblOverRetenAmount;
        dblTreatyRetenPremium = m_dblOverRetenPremium;
        dblTreatyRetenShare = m_dblOverRetenShare;

        // A zero surplus amount, as left by the entry points' reset when OverShare did not reach
        // its split, means there is nothing to write.
        if (dblTreatyRetenAmount == 0) {
            return;
        }

        prpCreinstrialDto = new PrpCreinsTrialUnitDto();
        prpCreinsShareDto = new PrpCreinsShareUnitDto();

        strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
        String startDate = prpCmainDto.getStartDate().toString();
        currency = prpCdangerUnitDto.getCurrency();
        policyNo = prpCmainDto.getPolicyNo();

        if (!(new BLReinsAction()).ifTreatyValid(strUwYear, dbManager)) {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }

        // The start date's string form is placed into the SQL text as a quoted literal for a date
        // conversion with a yyyy-mm-dd mask, so that string must match the mask; the treaty's own
        // start and end dates bound it inclusively.
        strCondition = " TreatyType = '81' AND stateFlag = '4' "
                + " and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate " + "and "
                + "SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

        result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

        if (result.size() > 0) {
            // Only the first matching treaty is used; with no match the method writes nothing.
            fhTreatyDto = (FhTreatyDto) result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();

            prpCreinstrialDto.setPolicyNo(policyNo); /// 保单号
            prpCreinstrialDto.setProposalNo(policyNo); /// 投保单号, 批单传批
            prpCreinstrialDto.setUnitCertiNo(policyNo); /// 险单号/标的序列号
            prpCreinstrialDto.setCertiType("U"); /// 单位类型 主险P 批单E 再保证书R
            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); /// 标的号
            // The trial counter advances only when a row is actually built, so skipped treaties
            // leave no gaps in the serial numbers.
            prpCreinstrialDto.setSerialNo(serialNotrial++); /// 序号
            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc()); /// 标的描述
            // Retention rows here and in appendRetention carry prefix '1' before the treaty type,
            // e.g. '181'; legalShare uses '0', the treaty handlers '2', Facultative and
            // SpecialShare '3'.
            prpCreinstrialDto.setReinsMode("1" + treatyType); /// 分保方式
            prpCreinstrialDto.setTreatyNo(treatyNo); /// 合同号
            prpCreinstrialDto.setSectionNo(""); /// 险种代码
            prpCreinstrialDto.setShareRate(dblTreatyRetenShare); /// 分保比例
            prpCreinstrialDto.setCurrency(currency); /// 币种
            prpCreinstrialDto.setAmount(dblTreatyRetenAmount); /// 分保金额
            prpCreinstrialDto.setPremium(dblTreatyRetenPremium); /// 分保保费
            prpCreinstrialDto.setCommission(0); /// 再保手续费
            prpCreinstrialDto.setFlag("00"); /// 是否取消保留分入 0:正常 1：取消

            //分保到接受人当中
            prpCreinsShareDto.setPolicyNo(policyNo); // 保单号
            prpCreinsShareDto.setProposalNo(policyNo); // 投保单号，批单传批单号
            prpCreinsShareDto.setUnitCertiNo(policyNo); // 保单号（批单传批单号）/险单号确切说是：banckno
            prpCreinsShareDto.setCertiType("U"); // 类型,为 P 代表是保单分保,为 E 代表是批单分保，为 R 代表是批改再保单分保
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的序号
            prpCreinsShareDto.setSerialNo(serialNoShare++); // 分保接受人在同合同下的序号
            prpCreinsShareDto.setReinsMode("1" + treatyType); // 分保方式（参见分保代码）
            prpCreinsShareDto.setTreatyNo(treatyNo); // 合约代码
            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 合约分保编号
            prpCreinsShareDto.setSectionNo(""); // 险别代码,赋空值
            // Retention rows have no receiver, so receiver and final-reinsurer codes and names are
            // blank and commission rate and commission are zero.
            prpCreinsShareDto.setReinsType("");
            prpCreinsShareDto.setReinsCode("");
            prpCreinsShareDto.setReinsName("");
            prpCreinsShareDto.setFreinsCode("");
            prpCreinsShareDto.setFreinsName("");
            prpCreinsShareDto.setShareRate(dblTreatyRetenShare); // 分保比例
            prpCreinsShareDto.setCurrency(currency); // 分保币种
            prpCreinsShareDto.setAmount(dblTreatyRetenAmount); // 本币账，保额
            prpCreinsShareDto.setPremium(dblTreatyRetenPremium); // 本币账，保费计算取值标准：人民币金额本位币........
            prpCreinsShareDto.setCommRate(0);
            prpCreinsShareDto.setCommission(0);
            prpCreinsShareDto.setCurrencyFlag("0"); // 非币账:0;币账：1
            prpCreinsShareDto.setRemarks("");
            prpCreinsShareDto.setFlag("00");

            // Trial row first, then share row; both carry the same amount, premium and share, so
            // they stay in step for this treaty.
            dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
            dbPrpCreinsShareUnit.insert(prpCreinsShareDto);

        }
    }

    //补充自留
    public void appendRetention(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager) throws Exception {
        // Writes what is still retained after all treaties as retention rows. With a positive
        // surplus retention from OverShare, the whole remainder goes to the first active type-82
        // treaty covering the start date. Otherwise it goes to the type-81 treaty, and any part
        // above the unit's retention value is split off into a second pair of rows under type 82.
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

        // The remaining totals are rounded first, so float residue such as 0.0000001 left by the
        // subtractions counts as zero.
        dblAppendAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount));
        dblAppendPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium));
        dblAppendShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare));

        // All three rounded to zero means every slice was ceded or kept elsewhere, and no rows are
        // written.
        if (dblAppendAmount == 0 && dblAppendPremium == 0 && dblAppendShare == 0) {
            return;
        }

        prpCreinstrialDto = new PrpCreinsTrialUnitDto();
        prpCreinsShareDto = new PrpCreinsShareUnitDto();

        strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);
        String startDate = prpCmainDto.getStartDate().toString();
        currency = prpCdangerUnitDto.getCurrency();
        policyNo = prpCmainDto.getPolicyNo();

        // Base amount and premium: summed over coinsurance rows of type '1' or '2', each premium
        // less its middle cost fee, when such rows are present; otherwise the unit's amount and
        // its premium less the discount fee. Each handler below computes its base the same way.
        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            iterator = prpCdangerCoinsDtoList.iterator();
            while (iterator.hasNext()) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (!(prpCdangerCoinsDto.getCoinsType()).equals("1") && !(prpCdangerCoinsDto.getCoinsType()).equals("2")) {
                    continue;
                } else {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() - prpCdangerCoinsDto.getMiddleCostFee();
                }
            }

        } else {
            // Example of the unit path: amount 1,000,000, premium 20,000 and discount fee 1,000
            // give a base of 1,000,000 and 19,000.
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
        }

        // The unit's retention value is stated in retCurrency; when that differs from the unit
        // currency it is converted with the rate for the policy start date and rounded, e.g.
        // 100,000 at rate 7.1 becomes 710,000.00.
        retCurrency = prpCdangerUnitDto.getRetCurrency();
        dblRetentionValue = prpCdangerUnitDto.getRetentionValue();

        if (!(retCurrency.equals(currency))) {
            exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpCmainDto.getStartDate());
            dblRetentionValue = Double.parseDouble(idecimalFormat.format(dblRetentionValue * exchRate));
        }

        // The year is recomputed here the same way as in getPriority, but the treaty queries below
        // filter on the start date and do not use it.
        if (!(new BLReinsAction()).ifTreatyValid(strUwYear, dbManager)) {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }

        // A positive surplus amount means OverShare has already set a retention aside for this
        // unit, so the remainder goes whole to the type-82 treaty and no split is made.
        if (m_dblOverRetenAmount > 0) {

            strCondition = " TreatyType = '82' AND stateFlag = '4' "
                    + " and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate " + "and "
                    + "SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

        } else {

            strCondition = " TreatyType = '81' AND stateFlag = '4' "
                    + " and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate " + "and "
                    + "SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

            // On the type-81 path, the part above the retention value is split off. Example:
            // remainder 300,000, retention 200,000, base amount 1,000,000 and base premium 20,000
            // give amount2 100,000.00, share2 10.000000 and premium2 2,000.00.
            if (dblAppendAmount > dblRetentionValue) {
                dblAppendAmount2 = Double.parseDouble(idecimalFormat.format(dblAppendAmount - dblRetentionValue));
                dblAppendShare2 = Double.parseDouble(idecimalFormatSix.format(dblAppendAmount2 / dblBaseAmount * 100));
                dblAppendPremium2 = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAppendShare2 / 100));

                // The first pair keeps the rest: 300,000 less 100,000 leaves 200,000.00, and the
                // share and premium drop by share2 and premium2.
                dblAppendAmount = Double.parseDouble(idecimalFormat.format(dblAppendAmount - dblAppendAmount2));
                dblAppendShare = Double.parseDouble(idecimalFormatSix.format(dblAppendShare - dblAppendShare2));
                dblAppendPremium = Double.parseDouble(idecimalFormat.format(dblAppendPremium - dblAppendPremium2));

            }
        }

        // The condition chosen above picks the treaty. With no match nothing is written, including
        // the split part, and the retained totals on the instance are not touched by this method
        // either way.
        result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

        if (result.size() > 0) {
            fhTreatyDto = (FhTreatyDto) result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();

            //分保到接受人当中
            prpCreinsShareDto.setPolicyNo(policyNo); // 保单号
            prpCreinsShareDto.setProposalNo(policyNo); // 投保单号，批单传批单号
            prpCreinsShareDto.setUnitCertiNo(policyNo); // 保单号（批单传批单号）/险单号确切说是：banckno
            prpCreinsShareDto.setCertiType("U"); // 类型,为 P 代表是保单分保,为 E 代表是批单分保，为 R 代表是批改再保单分保
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的序号
            prpCreinsShareDto.setSerialNo(serialNoShare++); // 分保接受人在同合同下的序号
            prpCreinsShareDto.setReinsMode("1" + treatyType); // 分保方式（参见分保代码）
            prpCreinsShareDto.setTreatyNo(treatyNo); // 合约代码
            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 合约分保编号
            prpCreinsShareDto.setSectionNo(""); // 险别代码,赋空值
            prpCreinsShareDto.setReinsType("");
            prpCreinsShareDto.setReinsCode("");
            prpCreinsShareDto.setReinsName("");
            prpCreinsShareDto.setFreinsCode("");
            prpCreinsShareDto.setFreinsName("");
            prpCreinsShareDto.setShareRate(dblAppendShare); // 分保比例
            prpCreinsShareDto.setCurrency(currency); // 分保币种
            prpCreinsShareDto.setAmount(dblAppendAmount); // 本币账，保额
            prpCreinsShareDto.setPremium(dblAppendPremium); // 本币账，保费计算取值标准：人民币金额本位币........
            prpCreinsShareDto.setCommRate(0);
            prpCreinsShareDto.setCommission(0);
            prpCreinsShareDto.setCurrencyFlag("0"); // 非币账:0;币账：1
            prpCreinsShareDto.setRemarks("");
            prpCreinsShareDto.setFlag("00");

            prpCreinstrialDto.setPolicyNo(policyNo); /// 保单号
            prpCreinstrialDto.setProposalNo(policyNo); /// 投保单号, 批单传批
            prpCreinstrialDto.setUnitCertiNo(policyNo); /// 险单号/标的序列号
            prpCreinstrialDto.setCertiType("U"); /// 单位类型 主险P 批单E 再保证书R
            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); /// 标的号
            prpCreinstrialDto.setSerialNo(serialNotrial++); /// 序号
            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc()); /// 标的描述
            prpCreinstrialDto.setReinsMode("1" + treatyType); /// 分保方式
            prpCreinstrialDto.setTreatyNo(treatyNo); /// 合同号
            prpCreinstrialDto.setSectionNo(""); /// 险种代码
            prpCreinstrialDto.setShareRate(dblAppendShare); /// 分保比例
            prpCreinstrialDto.setCurrency(currency); /// 币种
            prpCreinstrialDto.setAmount(dblAppendAmount); /// 分保金额
            prpCreinstrialDto.setPremium(dblAppendPremium); /// 分保保费
            prpCreinstrialDto.setCommission(0); /// 再保手续费
            prpCreinstrialDto.setFlag("00"); /// 是否取消保留分入 0:正常 1：取消

            // Share row first, then trial row, for the main retention pair.
            dbPrpCreinsShareUnit.insert(prpCreinsShareDto);

            dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);

            // 超出自留额的部分
            if (dblAppendAmount2 > 0) {

                // A second pair exists only when the type-81 path split off an excess; it looks up
                // the type-82 treaty with the same date rule, and with no match only the first
                // pair stays written.
                strCondition = " TreatyType = '82' AND stateFlag = '4' "
                        + " and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate " + "and "
                        + "SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

                result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
                if (result.size() > 0) {
                    fhTreatyDto = (FhTreatyDto) result.get(0);
                    treatyNo = fhTreatyDto.getTreatyNo();
                    treatyType = fhTreatyDto.getTreatyType();

                    //分保到接受人当中
                    prpCreinsShareDto.setPolicyNo(policyNo); // 保单号
                    prpCreinsShareDto.setProposalNo(policyNo); // 投保单号，批单传批单号
                    prpCreinsShareDto.setUnitCertiNo(policyNo); // 保单号（批单传批单号）/险单号确切说是：banckno
                    prpCreinsShareDto.setCertiType("U"); // 类型,为 P 代表是保单分保,为 E 代表是批单分保，为 R 代表是批改再保单分保
                    prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的序号
                    prpCreinsShareDto.setSerialNo(serialNoShare++); // 分保接受人在同合同下的序号
                    prpCreinsShareDto.setReinsMode("1" + treatyType); // 分保方式（参见分保代码）
                    prpCreinsShareDto.setTreatyNo(treatyNo); // 合约代码
                    prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 合约分保编号
                    prpCreinsShareDto.setSectionNo(""); // 险别代码,赋空值
                    prpCreinsShareDto.setReinsType("");
                    prpCreinsShareDto.setReinsCode("");
                    prpCreinsShareDto.setReinsName("");
                    prpCreinsShareDto.setFreinsCode("");
                    prpCreinsShareDto.setFreinsName("");
                    // The same DTO objects are refilled; every field set for the first pair is set
                    // again here, so no value from the first pair carries into the second.
                    prpCreinsShareDto.setShareRate(dblAppendShare2); // 分保比例
                    prpCreinsShareDto.setCurrency(currency); // 分保币种
                    prpCreinsShareDto.setAmount(dblAppendAmount2); // 本币账，保额
                    prpCreinsShareDto.setPremium(dblAppendPremium2); // 本币账，保费计算取值标准：人民币金额本位币........
                    prpCreinsShareDto.setCommRate(0);
                    prpCreinsShareDto.setCommission(0);
                    prpCreinsShareDto.setCurrencyFlag("0"); // 非币账:0;币账：1
                    prpCreinsShareDto.setRemarks("");
                    prpCreinsShareDto.setFlag("00");

                    prpCreinstrialDto.setPolicyNo(policyNo); /// 保单号
                    prpCreinstrialDto.setProposalNo(policyNo); /// 投保单号, 批单传批
                    prpCreinstrialDto.setUnitCertiNo(policyNo); /// 险单号/标的序列号
                    prpCreinstrialDto.setCertiType("U"); /// 单位类型 主险P 批单E 再保证书R
                    prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); /// 标的号
                    prpCreinstrialDto.setSerialNo(serialNotrial++); /// 序号
                    prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc()); /// 标的描述
                    prpCreinstrialDto.setReinsMode("1" + treatyType); /// 分保方式
                    prpCreinstrialDto.setTreatyNo(treatyNo); /// 合同号
                    prpCreinstrialDto.setSectionNo(""); /// 险种代码
                    prpCreinstrialDto.setShareRate(dblAppendShare2); /// 分保比例
                    prpCreinstrialDto.setCurrency(currency); /// 币种
                    prpCreinstrialDto.setAmount(dblAppendAmount2); /// 分保金额
                    prpCreinstrialDto.setPremium(dblAppendPremium2); /// 分保保费
                    prpCreinstrialDto.setCommission(0); /// 再保手续费
                    prpCreinstrialDto.setFlag("00"); /// 是否取消保留分入 0:正常 1：取消

                    // Inserted in the same share-then-trial order as the first pair, with the next
                    // serial numbers.
                    dbPrpCreinsShareUnit.insert(prpCreinsShareDto);

                    dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);

                }

            }

        }

    }

    /**
     * Doubles each single quote so a value can sit inside a quoted SQL literal, e.g. a'b becomes
     * a''b. A null value comes back as null, and string concatenation then puts the four letters
     * null between the quotes.
     */
    private static String sqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public void deleteReinsTrialInfo(String policyNo, int dangerNo, DBManager dbManager) throws Exception {

        // Rows match on unitCertiNo, which the unit handlers fill with the policy number, and on
        // dangerNo, compared as a quoted literal. QuotaShareFor1903 writes to other tables, so its
        // rows are not matched here.
        String conditions = " unitCertiNo ='" + sqlLiteral(policyNo) + "' and dangerNo ='" + dangerNo + "' ";
        DBPrpCreinsTrialUnit dbPrpCreinstrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);

        // Share rows go before trial rows. Any failure is rethrown unchanged, so if the share
        // delete fails the trial delete is never attempted.
        try {
            dbPrpCreinsShareUnit.deleteByConditions(conditions);
            dbPrpCreinstrialUnit.deleteByConditions(conditions);
        } catch (Exception e) {
            throw e;
        }
    }

    /***
     * 法定分保
     *
     * @param prpCdangerUnitDto
     * @param treatyNo
     * @param treatyType
     * @param dbManager
     * @throws Exception
     */
    public void legalShare(PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager) throws Exception {
        // Cedes the section's fixed reinsure rate of the full base to the treaty's first listed
        // receiver. Unlike AgreementShare and the per-policy branch of QuotaShare, it applies the
        // rate without comparing it to the share still retained.
        ArrayList result = new ArrayList();
        String fhReinsCode = "";
        String fhReinsName = "";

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
        FhReinsDto fhReinsDto = null;
        DBFhReins dbFhReins = new DBFhReins(dbManager);

        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;

        // Rows are written in the unit's currency; no conversion is applied in this handler.
        currency = prpCdangerUnitDto.getCurrency();

        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            iterator = prpCdangerCoinsDtoList.iterator();
            while (iterator.hasNext()) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (!(prpCdangerCoinsDto.getCoinsType()).equals("1") && !(prpCdangerCoinsDto.getCoinsType()).equals("2")) {
                    continue;
                } else {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() - prpCdangerCoinsDto.getMiddleCostFee();
                }
            }

        } else {
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
        }
        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();

        // The treaty record supplies the reference number and commission rate written below.
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

        //分保到接受人当中
        strCondition = "treatyNo = '" + sqlLiteral(treatyNo) + "'";
        // Receivers of the treaty; only the first row's code and name are used, and they are
        // written as both receiver and final reinsurer.
        fhReinsList = (ArrayList) dbFhReins.findByConditions(strCondition);

        int i = 0;
        // i is 0 at this point, so the test only checks that the receiver list is not empty.
        if (i < fhReinsList.size()) {
            fhReinsDto = (FhReinsDto) fhReinsList.get(0);
            fhReinsCode = fhReinsDto.getReinsCode();
            fhReinsName = fhReinsDto.getReinsName();
        }

        //查险别条件
        ArrayList sectionList = new ArrayList();
        // The risk code selects the treaty's FhRisk row. If none matches, nothing is written and
        // the retained totals stay as they are. legalShare, openCover and CommixShare use the
        // unit's risk code as is, while the other treaty handlers swap in the dummy risk code when
        // ZHflag is '1'.
        strCondition = "treatyNo ='" + sqlLiteral(treatyNo) + "' and RiskCode = '" + sqlLiteral(riskCode) + "'";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            // A unit flag whose first character is '0' excludes the unit from this treaty; an
            // empty flag stays empty and does not exclude. The same test appears in every treaty
            // handler below.
            exItemFlag = prpCdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if ((exItemFlag).equals("0")) {
                return;
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            // The section found through FhRisk gives the reinsure rate, a percentage of the base.
            dblLegShareRate = fhSectionDto.getReinsureRate();

            //计算再保保费
            dblLegReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblLegShareRate / 100));
            dblLegRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblLegShareRate / 100));

            // Example: base 1,000,000 and 19,000 at rate 5 with commission rate 25 give 50,000.00
            // ceded, 950.00 premium and 237.50 commission; commission is taken from the rounded
            // premium.
            dblLegCommRate = fhTreatyDto.getCommRate();
            dblLegCommission = Double.parseDouble(idecimalFormat.format(dblLegRePremium * dblLegCommRate / 100));

            prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
            prpCreinsShareDto.setProposalNo(prpCdangerUnitDto.getPolicyNo()); // 投保单号，批单传批单号
            prpCreinsShareDto.setUnitCertiNo(prpCdangerUnitDto.getPolicyNo()); // 保单号（批单传批单号）/险单号确切说是：banckno
            prpCreinsShareDto.setCertiType("U"); // 类型,为 P 代表是保单分保,为 E 代表是批单分保，为 R 代表是批改再保单分保
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的序号
            prpCreinsShareDto.setSerialNo(serialNoShare++); // 分保接受人在同合同下的序号
            // Prefix '0' plus the treaty type, e.g. '011' for the type this handler is dispatched
            // on.
            prpCreinsShareDto.setReinsMode("0" + treatyType); // 分保方式（参见分保代码）
            prpCreinsShareDto.setTreatyNo(treatyNo); // 合约代码
            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 合约分保编号
            prpCreinsShareDto.setSectionNo(sectionNo); // 险别代码
            // The broker flag of the first receiver becomes the receiver type on the row.
            prpCreinsShareDto.setReinsType(fhReinsDto.getBrokerFlag()); // 接受人类型
            prpCreinsShareDto.setReinsCode(fhReinsCode); // 接受人代码
            prpCreinsShareDto.setReinsName(fhReinsName); // 接受人名称
            prpCreinsShareDto.setFreinsCode(fhReinsCode); // 再保公司代码
            prpCreinsShareDto.setFreinsName(fhReinsName); // 再保公司名称
            prpCreinsShareDto.setShareRate(dblLegShareRate); // 分保比例
            prpCreinsShareDto.setCurrency(currency); // 分保币种
            prpCreinsShareDto.setAmount(dblLegReAmount); // 本币账，保额
            prpCreinsShareDto.setPremium(dblLegRePremium); // 本币账，保费计算取值标准：人民币金额本位币........
            prpCreinsShareDto.setCommRate(dblLegCommRate); // 手续费利润等附属比例
            prpCreinsShareDto.setCommission(dblLegCommission); // 再保费
            prpCreinsShareDto.setCurrencyFlag("0"); // 非币账:0;币账：1
            prpCreinsShareDto.setRemarks("");
            prpCreinsShareDto.setFacFlag("0");
            prpCreinsShareDto.setFlag("00");

            prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); /// 保单号
            prpCreinstrialDto.setProposalNo(prpCdangerUnitDto.getPolicyNo()); /// 投保单号, 批单传批
            prpCreinstrialDto.setUnitCertiNo(prpCdangerUnitDto.getPolicyNo()); /// 险单号/标的序列号
            prpCreinstrialDto.setCertiType("U"); /// 单位类型 主险P 批单E 再保证书R
            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); /// 标的号
            prpCreinstrialDto.setSerialNo(serialNotrial++); /// 序号
            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc()); /// 标的描述
            prpCreinstrialDto.setReinsMode("0" + treatyType); /// 分保方式
            prpCreinstrialDto.setTreatyNo(treatyNo); /// 合同号
            prpCreinstrialDto.setSectionNo(sectionNo); /// 险种代码
            prpCreinstrialDto.setShareRate(dblLegShareRate); /// 分保比例
            prpCreinstrialDto.setCurrency(currency); /// 币种
            prpCreinstrialDto.setAmount(dblLegReAmount); /// 分保金额
            prpCreinstrialDto.setPremium(dblLegRePremium); /// 分保保费
            prpCreinstrialDto.setCommission(dblLegCommission); /// 再保手续费
            prpCreinstrialDto.setFlag("00"); /// 是否取消保留分入 0:正常 1：取消

            dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
            dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);

            // The retained totals drop by the ceded slice, e.g. 1,000,000, 19,000 and 100 become
            // 950,000, 18,050 and 95 in the example above.
            m_dblRetenAmount -= dblLegReAmount;
            m_dblRetenPremium -= dblLegRePremium;
            m_dblRetenShare -= dblLegShareRate;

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
    public void AgreementShare(PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager) throws Exception {
        // Cedes the section's reinsure rate of the full base under an agreement treaty, but only
        // when that rate does not exceed the share still retained. After the cession it also
        // copies the remaining totals into the treaty-retention fields.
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

        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            iterator = prpCdangerCoinsDtoList.iterator();
            while (iterator.hasNext()) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (!(prpCdangerCoinsDto.getCoinsType()).equals("1") && !(prpCdangerCoinsDto.getCoinsType()).equals("2")) {
                    continue;
                } else {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() - prpCdangerCoinsDto.getMiddleCostFee();
                }
            }

        } else {
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
        }
        // Treaty record for reference number and commission rate.
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        // For units with ZHflag '1', the dummy risk code replaces the risk code for the section
        // lookup.
        if (prpCdangerUnitDto.getZHflag() != null && prpCdangerUnitDto.getZHflag().equals("1")) {
            riskCode = prpCdangerUnitDto.getDumriskcode();
        }
        //查险别条件
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo ='" + sqlLiteral(treatyNo) + "' and RiskCode = '" + sqlLiteral(riskCode) + "'";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            exItemFlag = prpCdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if ((exItemFlag).equals("0")) {
                return;
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            dblAgreeShareRate = fhSectionDto.getReinsureRate();
            // A rate above the remaining share skips the treaty with nothing written, e.g. rate 30
            // after earlier treaties left 25.
            if (dblAgreeShareRate > m_dblRetenShare) {
                return;
            }

            dblAgreeCommRate = fhTreatyDto.getCommRate();

            //计算再保保费
            dblAgreeReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblAgreeShareRate / 100));
            // Example: rate 10 on base 1,000,000 and 19,000 with commission rate 30 gives
            // 100,000.00, 1,900.00 and 570.00.
            dblAgreeRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAgreeShareRate / 100));
            dblAgreeCommission = Double.parseDouble(idecimalFormat.format(dblAgreeRePremium * dblAgreeCommRate / 100));

            prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
            prpCreinsShareDto.setProposalNo(prpCdangerUnitDto.getPolicyNo()); // 投保单号，批单传批单号
            prpCreinsShareDto.setUnitCertiNo(prpCdangerUnitDto.getPolicyNo()); // 保单号（批单传批单号）/险单号确切说是：banckno
            prpCreinsShareDto.setCertiType("U"); // 类型,为 P 代表是保单分保,为 E 代表是批单分保，为 R 代表是批改再保单分保
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的序号
            prpCreinsShareDto.setSerialNo(serialNoShare++); // 分保接受人在同合同下的序号
            prpCreinsShareDto.setReinsMode("2" + treatyType); // 分保方式（参见分保代码）
            prpCreinsShareDto.setTreatyNo(treatyNo); // 合约代码
            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 合约分保编号
            prpCreinsShareDto.setSectionNo(sectionNo); // 险别代码

            prpCreinsShareDto.setShareRate(dblAgreeShareRate); // 分保比例
            prpCreinsShareDto.setCurrency(currency); // 分保币种
            prpCreinsShareDto.setAmount(dblAgreeReAmount); // 本币账，保额
            prpCreinsShareDto.setPremium(dblAgreeRePremium); // 本币账，保费计算取值标准：人民币金额本位币........
            prpCreinsShareDto.setCommRate(dblAgreeCommRate); // 手续费利润等附属比例
            prpCreinsShareDto.setCommission(dblAgreeCommission); // 再保费
            prpCreinsShareDto.setCurrencyFlag("0"); // 非币账:0;币账：1
            prpCreinsShareDto.setRemarks("");
            prpCreinsShareDto.setFlag("00");

            prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); /// 保单号
            // The trial row's proposal number is the literal '0', while the share row carries the
            // policy number.
            prpCreinstrialDto.setProposalNo("0"); /// 投保单号, 批单传批
            prpCreinstrialDto.setUnitCertiNo(prpCdangerUnitDto.getPolicyNo()); /// 险单号/标的序列号
            prpCreinstrialDto.setCertiType("U"); /// 单位类型 主险P 批单E 再保证书R
            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); /// 标的号
            prpCreinstrialDto.setSerialNo(serialNotrial++); /// 序号
            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc()); /// 标的描述
            prpCreinstrialDto.setReinsMode("2" + treatyType); /// 分保方式
            prpCreinstrialDto.setTreatyNo(treatyNo); /// 合同号
            prpCreinstrialDto.setSectionNo(sectionNo); /// 险种代码
            prpCreinstrialDto.setShareRate(dblAgreeShareRate); /// 分保比例
            prpCreinstrialDto.setCurrency(currency); /// 币种
            prpCreinstrialDto.setAmount(dblAgreeReAmount); /// 分保金额
            prpCreinstrialDto.setPremium(dblAgreeRePremium); /// 分保保费
            prpCreinstrialDto.setCommission(dblAgreeCommission); /// 再保手续费
            prpCreinstrialDto.setFlag("00"); /// 是否取消保留分入 0:正常 1：取消

            dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
            dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);

            // The retained totals fall by the ceded amount, premium and rate, e.g. from 950,000
            // and 95 to 850,000 and 85.
            m_dblRetenAmount -= dblAgreeReAmount;
            m_dblRetenPremium -= dblAgreeRePremium;
            m_dblRetenShare -= dblAgreeShareRate;

            // The treaty-retention fields then hold the remainder after this cession, replacing
            // any earlier values.
            m_dblTreatyRetenAmount = m_dblRetenAmount;
            m_dblTreatyRetenPremium = m_dblRetenPremium;
            m_dblTreatyRetenShare = m_dblRetenShare;

        }

    }

    /**
     * 配比例分保
     *
     * @param prpCmainDto
     * @param prpCdangerUnitDto
     * @param treatyNo
     * @param treatyType
     * @param dbManager
     * @throws Exception
     */
    public void QuotaShare(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager)
            throws Exception {
        // Cedes a quota share under a proportional treaty. The treaty's calculateBase picks the
        // source: '0' works on the policy's remaining retention, capped through the section limit;
        // any other value works on the surplus retention that OverShare stored.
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

        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            iterator = prpCdangerCoinsDtoList.iterator();
            while (iterator.hasNext()) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (!(prpCdangerCoinsDto.getCoinsType()).equals("1") && !(prpCdangerCoinsDto.getCoinsType()).equals("2")) {
                    continue;
                } else {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() - prpCdangerCoinsDto.getMiddleCostFee();
                }
            }

        } else {
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
        }
        // Treaty record for reference number, commission rate, calculation base and coinsurance
        // limit rate.
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        // Units with ZHflag '1' are looked up by their dummy risk code.
        if (prpCdangerUnitDto.getZHflag() != null && prpCdangerUnitDto.getZHflag().equals("1")) {
            riskCode = prpCdangerUnitDto.getDumriskcode();
        }
        //查险别条件
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo ='" + sqlLiteral(treatyNo) + "' and RiskCode = '" + sqlLiteral(riskCode) + "'";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            exItemFlag = prpCdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if ((exItemFlag).equals("0")) {
                return;
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            // The section rate is a percentage, and is restated below as a share of the full base.
            dblQuotaShareRate = fhSectionDto.getReinsureRate();
            dblQuotaCommRate = fhTreatyDto.getCommRate();

            calculateBase = fhTreatyDto.getCalculateBase();

            // '0' works per policy. Any other value, including an empty one, takes the per-unit
            // branch on the surplus retention.
            if (calculateBase.equals("0")) { // 按保单计算

                // A rate above the share still retained skips the treaty with nothing written.
                if (dblQuotaShareRate > m_dblRetenShare) {
                    return;
                }
                treatyCurrency = fhSectionDto.getCurrency();
                lowerLimitValue = fhSectionDto.getLowerLimitValue();
                limitValue = fhSectionDto.getLimitValue();

                // Section limits are in the section currency and are converted to the unit
                // currency with the start-date rate, then rounded.
                if (!(treatyCurrency.equals(currency))) {

                    exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpCmainDto.getStartDate());
                    lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                }

                // A positive lower limit is an entry threshold: units whose base amount is below
                // it are skipped, while a lower limit of 0 admits every unit.
                if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {
                    return;

                }

                // The coinsurance limit rate is read from the treaty for the scaling below.
                double coinsLimitRate = 0;
                coinsLimitRate = fhTreatyDto.getCoinsLimitRate();

                String coinsFlag = prpCmainDto.getCoinsFlag();
                // Any coinsurance flag other than '0', including null, scales the limit by the
                // treaty's coinsurance limit rate, e.g. 500,000 at 40 becomes 200,000.
                if (!"0".equals(coinsFlag)) {// 共保模式下，按咱们公司分出比例比例来计算
                    limitValue = limitValue * coinsLimitRate / 100;
                }

                // Example with rate 30, limit 500,000 and base 1,000,000: a remaining 1,000,000
                // exceeds the limit, so 150,000.00 is ceded; a remaining 400,000 cedes 120,000.00.
                if (m_dblRetenAmount > limitValue) {
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue * dblQuotaShareRate / 100));

                    dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));
                } else {
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount * dblQuotaShareRate / 100));
                }
                // The share is restated from the ceded amount against the base amount, giving
                // 15.000000 or 12.000000 in the example.
                dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));

                // 计算再保保费
                dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblQuotaShareRate / 100));

                // Only the per-policy branch lowers the policy-wide retained totals.
                m_dblRetenAmount -= dblQuotaReAmount;
                m_dblRetenPremium -= dblQuotaRePremium;
                m_dblRetenShare -= dblQuotaShareRate;

            } else { // 按标的计算
                // Per-unit branch: with no surplus retention left by OverShare there is nothing to
                // cede.
                if (m_dblOverRetenAmount == 0) {
                    return;
                }

                // Amount and premium are the rate's part of the surplus retention, and the share
                // is then restated against the full base. Example: surplus 200,000 and 3,800 at
                // rate 30 give 60,000.00 and 1,140.00, share 6.000000 on a 1,000,000 base.
                dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblOverRetenAmount * dblQuotaShareRate / 100));
                dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(m_dblOverRetenPremium * dblQuotaShareRate / 100));
                dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));

                // This branch lowers the surplus retention, which treatyRetention and
                // appendRetention read later.
                m_dblOverRetenAmount -= dblQuotaReAmount;
                m_dblOverRetenPremium -= dblQuotaRePremium;
                m_dblOverRetenShare -= dblQuotaShareRate;

                // The zero subtractions leave the policy-wide retained totals as they are.
                m_dblRetenAmount -= 0;
                m_dblRetenPremium -= 0;
                m_dblRetenShare -= 0;

            }

            // Commission is computed from the rounded premium in both branches.
            dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium * dblQuotaCommRate / 100));

            //分保到接受人当中
            prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
            prpCreinsShareDto.setProposalNo(prpCdangerUnitDto.getPolicyNo()); // 投保单号，批单传批单号
            prpCreinsShareDto.setUnitCertiNo(prpCdangerUnitDto.getPolicyNo()); // 保单号（批单传批单号）/险单号确切说是：banckno
            prpCreinsShareDto.setCertiType("U"); // 类型,为 P 代表是保单分保,为 E 代表是批单分保，为 R 代表是批改再保单分保
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的序号
            prpCreinsShareDto.setSerialNo(serialNoShare++); // 分保接受人在同合同下的序号
            // Prefix '2' plus the treaty type, as for the other treaty handlers.
            prpCreinsShareDto.setReinsMode("2" + treatyType); // 分保方式（参见分保代码）
            prpCreinsShareDto.setTreatyNo(treatyNo); // 合约代码
            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 合约分保编号
            prpCreinsShareDto.setSectionNo(sectionNo); // 险别代码

            prpCreinsShareDto.setShareRate(dblQuotaShareRate); // 分保比例
            prpCreinsShareDto.setCurrency(currency); // 分保币种
            prpCreinsShareDto.setAmount(dblQuotaReAmount); // 本币账，保额
            prpCreinsShareDto.setPremium(dblQuotaRePremium); // 本币账，保费计算取值标准：人民币金额本位币........
            prpCreinsShareDto.setCommRate(dblQuotaCommRate); // 手续费利润等附属比例
            prpCreinsShareDto.setCommission(dblQuotaCommission); // 再保费
            prpCreinsShareDto.setCurrencyFlag("0"); // 非币账:0;币账：1
            prpCreinsShareDto.setRemarks("");
            prpCreinsShareDto.setFlag("00");

            prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); /// 保单号
            prpCreinstrialDto.setProposalNo(prpCdangerUnitDto.getPolicyNo()); /// 投保单号, 批单传批
            prpCreinstrialDto.setUnitCertiNo(prpCdangerUnitDto.getPolicyNo()); /// 险单号/标的序列号
            prpCreinstrialDto.setCertiType("U"); /// 单位类型 主险P 批单E 再保证书R
            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); /// 标的号
            prpCreinstrialDto.setSerialNo(serialNotrial++); /// 序号
            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc()); /// 标的描述
            prpCreinstrialDto.setReinsMode("2" + treatyType); /// 分保方式
            prpCreinstrialDto.setTreatyNo(treatyNo); /// 合同号
            prpCreinstrialDto.setSectionNo(sectionNo); /// 险种代码
            prpCreinstrialDto.setShareRate(dblQuotaShareRate); /// 分保比例
            prpCreinstrialDto.setCurrency(currency); /// 币种
            prpCreinstrialDto.setAmount(dblQuotaReAmount); /// 分保金额
            prpCreinstrialDto.setPremium(dblQuotaRePremium); /// 分保保费
            prpCreinstrialDto.setCommission(dblQuotaCommission); /// 再保手续费
            prpCreinstrialDto.setFlag("00"); /// 是否取消保留分入 0:正常 1：取消

            // Trial row first, then share row, into the unit tables.
            dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
            dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
        }

    }

    public void QuotaShareFor1903(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager)
            throws Exception {
        // Computes a quota share for the per-policy calculation base, capping it by a limit row
        // times the item quantity, and writes to the PrpCreinsTrial and PrpCreinsShare tables
        // rather than the unit tables. It lowers the policy-wide retained totals like QuotaShare's
        // per-policy branch.
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);

        // Trial and share rows from this method go to these tables, which deleteReinsTrialInfo
        // does not clear.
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

        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            iterator = prpCdangerCoinsDtoList.iterator();
            while (iterator.hasNext()) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (!(prpCdangerCoinsDto.getCoinsType()).equals("1") && !(prpCdangerCoinsDto.getCoinsType()).equals("2")) {
                    continue;
                } else {
                    // Besides amount and premium, the coinsurance rows here also sum a base rate,
                    // which later scales the limit fee.
                    dblBaseRate += prpCdangerCoinsDto.getCoinsRate();
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() - prpCdangerCoinsDto.getMiddleCostFee();
                }
            }

        } else {
            // Without coinsurance rows the base rate is 100, so the limit fee is taken at full
            // value.
            dblBaseRate = 100;
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
        }
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();
        if (prpCdangerUnitDto.getZHflag() != null && prpCdangerUnitDto.getZHflag().equals("1")) {
            riskCode = prpCdangerUnitDto.getDumriskcode();
        }
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        //查险别条件
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo ='" + sqlLiteral(treatyNo) + "' and RiskCode = '" + sqlLiteral(riskCode) + "'";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            exItemFlag = prpCdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if ((exItemFlag).equals("0")) {
                return;
            }
            // Section rate and commission rate come from the same records as in QuotaShare.
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            dblQuotaShareRate = fhSectionDto.getReinsureRate();

            dblQuotaCommRate = fhTreatyDto.getCommRate();

            calculateBase = fhTreatyDto.getCalculateBase();

            // Only calculateBase '0' computes a quota amount and adjusts the totals here.
            if (calculateBase.equals("0")) { // 按保单计算

                // A rate above the share still retained skips the treaty.
                if (dblQuotaShareRate > m_dblRetenShare) {
                    return;
                }
                treatyCurrency = fhSectionDto.getCurrency();
                lowerLimitValue = fhSectionDto.getLowerLimitValue();

                limitValue = fhSectionDto.getLimitValue();
                if (!(treatyCurrency.equals(currency))) {

                    exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpCmainDto.getStartDate());
                    lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                }

                if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {
                    return;

                }

                // Own retention ratio from the section rate, e.g. rate 20 gives 0.8; a retention
                // value of 400,000 then corresponds to a limit of 500,000. With rate 100 the
                // divisor is 0, the quotient is infinite (NaN if the retention is also 0), the
                // comparison below is false, and the section limit stays.
                double retenRate = 1 - fhSectionDto.getReinsureRate() / 100;// 自留比例
                double dangerLimitValue = prpCdangerUnitDto.getRetentionValue() / retenRate;// 按标的自留额折算的限额

                // The smaller of the section limit and the retention-derived limit is kept.
                if (dangerLimitValue < limitValue) {
                    limitValue = dangerLimitValue;
                }

                // Limit rows of type '04' for the policy, matched on the quote-escaped policy
                // number.
                Collection prpClimitDtoList = new DBPrpClimit(dbManager).findByConditions("PolicyNo = '" + sqlLiteral(prpCmainDto.getPolicyNo()) + "' And LimitType='04'");

                Collection prpCitemKindDtoList = new DBPrpCitemKind(dbManager).findByConditions("PolicyNo = '" + sqlLiteral(prpCmainDto.getPolicyNo()) + "'");

                double limitFee = 0;
                double quantity = 0;

                // Only the first limit row and the first item-kind row are used; if either list is
                // null or empty the method returns without writing or changing totals.
                if (prpClimitDtoList != null && prpCitemKindDtoList != null && prpClimitDtoList.size() > 0 && prpCitemKindDtoList.size() > 0) {

                    PrpClimitDto prpClimitDto = (PrpClimitDto) prpClimitDtoList.iterator().next();
                    PrpCitemKindDto prpCitemKindDto = (PrpCitemKindDto) prpCitemKindDtoList.iterator().next();

                    // Limit fee scaled by the base rate, e.g. 300,000 at base rate 100 stays
                    // 300,000.00.
                    limitFee = Double.parseDouble(idecimalFormat.format(prpClimitDto.getLimitFee() * dblBaseRate / 100));
                    quantity = prpCitemKindDto.getQuantity();

                } else {

                    return;
                }

                // Example with rate 20 and quantity 2: a limit fee of 300,000 above a limit of
                // 250,000 gives 250,000 × 20 × 2 / 100 = 100,000.00, and the share is restated
                // against the base amount. A fee of 200,000 gives 80,000.00, and the share stays
                // the section rate.
                if (limitFee > limitValue) {
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue * dblQuotaShareRate * quantity / 100));
                    dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));
                } else {
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitFee * dblQuotaShareRate * quantity / 100));
                }

                // 计算再保保费
                dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblQuotaShareRate / 100));

                m_dblRetenAmount -= dblQuotaReAmount;
                m_dblRetenPremium -= dblQuotaRePremium;
                m_dblRetenShare -= dblQuotaShareRate;

            }

            // Commission comes from the rounded premium.
            dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium * dblQuotaCommRate / 100));

            //分保到接受人当中
            prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
            // Rows of this method carry proposal number '0' and no unit certificate number or
            // certificate type.
            prpCreinsShareDto.setProposalNo("0"); // 投保单号，批单传批单号
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的序号
            prpCreinsShareDto.setSerialNo(serialNoShare++); // 分保接受人在同合同下的序号
            prpCreinsShareDto.setReinsMode("2" + treatyType); // 分保方式（参见分保代码）
            prpCreinsShareDto.setTreatyNo(treatyNo); // 合约代码
            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 合约分保编号
            prpCreinsShareDto.setSectionNo(sectionNo); // 险别代码

            prpCreinsShareDto.setShareRate(dblQuotaShareRate); // 分保比例
            prpCreinsShareDto.setCurrency(currency); // 分保币种
            prpCreinsShareDto.setAmount(dblQuotaReAmount); // 本币账，保额
            prpCreinsShareDto.setPremium(dblQuotaRePremium); // 本币账，保费计算取值标准：人民币金额本位币........
            prpCreinsShareDto.setCommRate(dblQuotaCommRate); // 手续费利润等附属比例
            prpCreinsShareDto.setCommission(dblQuotaCommission); // 再保费
            prpCreinsShareDto.setCurrencyFlag("0"); // 非币账:0;币账：1
            prpCreinsShareDto.setRemarks("");

            prpCreinsShareDto.setFlag("00");

            prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); /// 保单号
            prpCreinstrialDto.setProposalNo("0"); /// 投保单号, 批单传批
            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); /// 标的号
            prpCreinstrialDto.setSerialNo(serialNotrial++); /// 序号
            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc()); /// 标的描述
            prpCreinstrialDto.setReinsMode("2" + treatyType); /// 分保方式
            prpCreinstrialDto.setTreatyNo(treatyNo); /// 合同号
            prpCreinstrialDto.setSectionNo(sectionNo); /// 险种代码
            prpCreinstrialDto.setShareRate(dblQuotaShareRate); /// 分保比例
            prpCreinstrialDto.setCurrency(currency); /// 币种
            prpCreinstrialDto.setAmount(dblQuotaReAmount); /// 分保金额
            prpCreinstrialDto.setPremium(dblQuotaRePremium); /// 分保保费
            prpCreinstrialDto.setCommission(dblQuotaCommission); /// 再保手续费
            prpCreinstrialDto.setFlag("00"); /// 是否取消保留分入 0:正常 1：取消

            // Trial row first, then share row, into the policy-level tables.
            dbPrpCreinstrial.insert(prpCreinstrialDto);
            dbPrpCreinsShare.insert(prpCreinsShareDto);

        }

    }

    /***
     * 险别溢额分保
     *
     * @param prpCmainDto
     * @param prpCdangerUnitDto
     * @param treatyNo
     * @param treatyType
     * @param dbManager
     * @throws Exception
     */
    public void OverShare(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager)
            throws Exception {

        // Cedes the part of the remaining retention above the unit's retention value, up to a
        // multiple of that retention, under a surplus treaty. The retention portion is stored in
        // the surplus-retention fields and, together with the ceded part, is taken out of the
        // retained totals.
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
        double treatyRetentionValue = 0;

        ArrayList result = new ArrayList();
        String policyNo = "";
        String strUwYear = "";
        String treatyCurrency = "";
        double exchRate = 0;

        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;

        // The year computed here takes no part in the lookups below.
        strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);

        currency = prpCdangerUnitDto.getCurrency();

        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            iterator = prpCdangerCoinsDtoList.iterator();
            while (iterator.hasNext()) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (!(prpCdangerCoinsDto.getCoinsType()).equals("1") && !(prpCdangerCoinsDto.getCoinsType()).equals("2")) {
                    continue;
                } else {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() - prpCdangerCoinsDto.getMiddleCostFee();
                }
            }

        } else {
            // Same base rule as in appendRetention.
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
        }
        // The retention value is converted to the unit currency when its currency differs, then
        // rounded.
        retCurrency = prpCdangerUnitDto.getRetCurrency();
        retentionValue = prpCdangerUnitDto.getRetentionValue();
        policyNo = prpCmainDto.getPolicyNo();
        if (!retCurrency.equals(currency)) {
            exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpCmainDto.getStartDate());
            retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));
        }
        // A zero or negative retention skips surplus cession, and the surplus fields keep their
        // current values.
        if (retentionValue <= 0) {
            return;
        }
        // Treaty record for reference number, commission rate and the part-limit,
        // coinsurance-limit and inbound-limit rates.
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();

        // Units with ZHflag '1' use their dummy risk code for the section lookup.
        if (prpCdangerUnitDto.getZHflag() != null && prpCdangerUnitDto.getZHflag().equals("1")) {
            riskCode = prpCdangerUnitDto.getDumriskcode();
        }

        dblOverCommRate = fhTreatyDto.getCommRate();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        //查险别条件
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo ='" + sqlLiteral(treatyNo) + "' and RiskCode = '" + sqlLiteral(riskCode) + "'";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            exItemFlag = prpCdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if ((exItemFlag).equals("0")) {
                return;
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            treatyCurrency = fhSectionDto.getCurrency();
            limitValue = fhSectionDto.getLimitValue();
            // lines is the multiple of the retention value that may be ceded; the section limit is
            // converted to the unit currency like the retention.
            lines = fhSectionDto.getLines();

            if (!(treatyCurrency.equals(currency))) {

                exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpCmainDto.getStartDate());
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
            }

            // When the remainder fits within the retention nothing is ceded. All remaining amount,
            // premium and share move into the surplus fields and the retained totals drop to zero,
            // so later handlers see nothing retained.
            if (m_dblRetenAmount <= retentionValue) {

                m_dblOverRetenAmount = m_dblRetenAmount;
                m_dblOverRetenPremium = m_dblRetenPremium;
                m_dblOverRetenShare = m_dblRetenShare;
                m_dblRetenAmount = 0;
                m_dblRetenPremium = 0;
                m_dblRetenShare = 0;

                return;
            }

            // The coinsurance, shareholder and business flags are read from the policy; a null
            // shareholder or business flag makes the equals calls below throw
            // NullPointerException.
            String coinsFlag = "";
            String shareHolderFlag = "";
            String businessFlag = "";
            coinsFlag = prpCmainDto.getCoinsFlag();
            shareHolderFlag = prpCmainDto.getShareHolderFlag();
            businessFlag = prpCmainDto.getBusinessFlag();
            partLimitRate = fhTreatyDto.getPartLimitRate();
            coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
            inLimitRate = fhTreatyDto.getInLimitRate();
            // A ceded-type record's offered line raises the inbound limit rate when it is higher,
            // e.g. 60 over a treaty rate of 50.
            PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
            DBPrpCreinsCeded dbprpCreinsCeded = new DBPrpCreinsCeded(dbManager);
            prpCreinsCededDto = dbprpCreinsCeded.findByPrimaryKey(prpCmainDto.getPolicyNo());
            if (prpCreinsCededDto != null) {
                double outShareRate = prpCreinsCededDto.getOfferedLine();
                if (outShareRate > inLimitRate) {
                    inLimitRate = outShareRate;
                }
            }
            // Surplus capacity is retention times lines, e.g. 200,000 × 4 = 800,000.00.
            dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines));

            // Shareholder business scales capacity and limit by the treaty's part-limit rate, e.g.
            // 800,000 at 50 becomes 400,000.00; the coinsurance branches leave both unchanged.
            if (shareHolderFlag.equals("1")) {
                dblOverReAmount = Double.parseDouble(idecimalFormat.format((dblOverReAmount * partLimitRate) / 100));
                limitValue = Double.parseDouble(idecimalFormat.format((limitValue * partLimitRate) / 100));
                if ((coinsFlag).equals("2")) {
                }
            } else if ((coinsFlag).equals("2")) {
            } else if ((coinsFlag).equals("1")) {
            } else {
            }

            // Business flag '1' applies the inbound limit rate on top of any shareholder scaling,
            // e.g. 800,000 at 60 becomes 480,000.00.
            if (prpCmainDto.getBusinessFlag().equals("1")) { // 业务性质为1时按分入限额比例

                dblOverReAmount = Double.parseDouble(idecimalFormat.format((dblOverReAmount * inLimitRate) / 100));
                limitValue = Double.parseDouble(idecimalFormat.format((limitValue * inLimitRate) / 100));
            }

            // Capacity is capped by what exceeds the retention: a remaining 1,000,000 with
            // retention 200,000 allows at most 800,000.
            if (dblOverReAmount > m_dblRetenAmount - retentionValue) {
                dblOverReAmount = m_dblRetenAmount - retentionValue;
            }

            // 判断是否包含价值分保
            double acceptanceAmount = 0.0;
            String rationType = "";
            boolean acceptFlag = false;
            // For acceptance flags '11' or '10', a value-acceptance record keyed by certificate
            // type 'U', policy, unit and treaty adds its acceptance amount to the ceded amount
            // after the cap, and its ration type decides the row flag.
            if ("11".equals(prpCdangerUnitDto.getAcceptanceFlag()) || "10".equals(prpCdangerUnitDto.getAcceptanceFlag())) {
                DBFeoAcceptDangerUnit dbFeoAcceptDangerUnit = new DBFeoAcceptDangerUnit(dbManager);
                FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = dbFeoAcceptDangerUnit.findByPrimaryKey("U", prpCdangerUnitDto.getPolicyNo(),
                        prpCdangerUnitDto.getDangerNo(), treatyNo);
                if (feoAcceptDangerUnitDto != null) {
                    acceptFlag = true;
                    acceptanceAmount = feoAcceptDangerUnitDto.getAcceptanceAmount();
                    dblOverReAmount += acceptanceAmount;
                    rationType = feoAcceptDangerUnitDto.getRationType();
                }
            }
            // Shares are against the base amount: 800,000 of 1,000,000 is 80.000000, and the
            // premium is 80 percent of the base premium, e.g. 15,200.00 of 19,000.
            dblOverShareRate = Double.parseDouble(idecimalFormatSix.format(dblOverReAmount / dblBaseAmount * 100));

            // 计算再保保费
            dblOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverShareRate / 100));

            dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100));

            // The retention portion gets its own share and premium, e.g. 200,000 of 1,000,000 is
            // 20.000000 and 3,800.00 of 19,000.
            dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format(retentionValue / dblBaseAmount * 100));
            dblOverRetenAmount = retentionValue;
            dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverRetenShareRate / 100));

            // Stored for treatyRetention, QuotaShare's per-unit branch and appendRetention,
            // replacing earlier values.
            m_dblOverRetenAmount = dblOverRetenAmount; //溢额自留额
            m_dblOverRetenPremium = dblOverRetenPremium;//溢额自留保费
            m_dblOverRetenShare = dblOverRetenShareRate; //溢额自留比例

            // 溢额分保记录到合同分保表
            prpCreinsShareDto = new PrpCreinsShareUnitDto();
            // The share row is a fresh object, so no field from an earlier row leaks in.
            prpCreinsShareDto.setProposalNo(prpCdangerUnitDto.getPolicyNo()); // 投保单号，批单传批单号
            prpCreinsShareDto.setPolicyNo(policyNo); // 保单号
            prpCreinsShareDto.setUnitCertiNo(policyNo); // 保单号（批单传批单号）/险单号确切说是：banckno

            prpCreinsShareDto.setCertiType("U"); // 类型,为 P 代表是保单分保,为 E 代表是批单分保

            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的号
            prpCreinsShareDto.setSerialNo(serialNoShare++); // 序号
            prpCreinsShareDto.setReinsMode("2" + treatyType); // 分保方式（参见分保代码）
            prpCreinsShareDto.setTreatyNo(treatyNo); // 合约代码
            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 合约分保编号
            prpCreinsShareDto.setSectionNo(sectionNo); // 险种代码

            prpCreinsShareDto.setShareRate(dblOverShareRate); // 分保比例
            prpCreinsShareDto.setCurrency(currency); // 分保币种
            prpCreinsShareDto.setAmount(dblOverReAmount); // 本币账，保额
            prpCreinsShareDto.setPremium(dblOverRePremium); // 本币账，保费计算取值标准：人民币金额本位币........
            prpCreinsShareDto.setCommRate(dblOverCommRate); // 手续费利润等附属比例
            prpCreinsShareDto.setCommission(dblOverCommission); // 再保费
            prpCreinsShareDto.setCurrencyFlag("0"); // 非币账:0;币账：1
            prpCreinsShareDto.setRemarks("");
            // The acceptance amount is written on both rows, 0.0 when no acceptance record
            // applied.
            prpCreinsShareDto.setAcceptanceAmount(acceptanceAmount); // 价值分保额

            // Flag '00' without value acceptance, '11' for ration type 'L', and '10' for any other
            // ration type.
            if (!acceptFlag) { // 分别为是否包含价值分保及价值分保类型的标志
                prpCreinsShareDto.setFlag("00");
            } else if (rationType.equals("L")) {
                prpCreinsShareDto.setFlag("11");
            } else {
                prpCreinsShareDto.setFlag("10");
            }
            //分保试算
            prpCreinstrialDto = new PrpCreinsTrialUnitDto();
            // The trial row is also fresh, built with the same flag rule.
            prpCreinstrialDto.setPolicyNo(policyNo); // 保单号
            prpCreinstrialDto.setProposalNo(prpCdangerUnitDto.getPolicyNo()); // 投保单号, 批单传批
            prpCreinstrialDto.setUnitCertiNo(policyNo); // 保单号（批单传批单号）/险单号确切说是：banckno
            prpCreinstrialDto.setCertiType("U"); // 单位类型 主险P 批单E 再保证书R

            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的号
            prpCreinstrialDto.setSerialNo(serialNotrial++); // 分保接受人在合同号下的序号

            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc()); // 标的描述

            prpCreinstrialDto.setReinsMode("2" + treatyType); // 分保方式
            prpCreinstrialDto.setTreatyNo(treatyNo); // 合同号
            prpCreinstrialDto.setSectionNo(sectionNo); // 险种代码
            prpCreinstrialDto.setShareRate(dblOverShareRate); // 分保比例
            prpCreinstrialDto.setCurrency(currency); // 币种
            prpCreinstrialDto.setAmount(dblOverReAmount); // 分保金额
            prpCreinstrialDto.setPremium(dblOverRePremium); // 分保保费
            prpCreinstrialDto.setCommission(dblOverCommission); // 再保手续费
            prpCreinstrialDto.setAcceptanceAmount(acceptanceAmount); // 价值分保额

            if (!acceptFlag) {
                prpCreinstrialDto.setFlag("00");
            } else if (rationType.equals("L")) {
                prpCreinstrialDto.setFlag("11");
            } else {
                prpCreinstrialDto.setFlag("10");
            }

            // Trial row first, then share row.
            dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
            dbPrpCreinsShareUnit.insert(prpCreinsShareDto);

            // Both the ceded part and the retention portion leave the retained totals: in the
            // example 1,000,000 − 800,000 − 200,000 = 0 and 19,000 − 15,200 − 3,800 = 0. With
            // value acceptance the ceded part is larger, so the totals drop below zero by that
            // amount.
            m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount;
            m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium;
            m_dblRetenShare = m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate;

        }

    }

    /**
     * 超赔分保
     *
     * @param prpCmainDto
     * @param prpCdangerUnitDto
     * @param treatyNo
     * @param treatyType
     * @param dbManager
     * @throws Exception
     */

    public void openCover(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager)
            throws Exception {
        // Cedes the layer of the remaining retention that lies between the section's lower limit
        // and its limit, under an excess-of-loss treaty, and takes it out of the retained totals.
        String riskCode = "";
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

        // Same base rule as in appendRetention.
        currency = prpCdangerUnitDto.getCurrency();

        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            iterator = prpCdangerCoinsDtoList.iterator();
            while (iterator.hasNext()) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (!(prpCdangerCoinsDto.getCoinsType()).equals("1") && !(prpCdangerCoinsDto.getCoinsType()).equals("2")) {
                    continue;
                } else {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() - prpCdangerCoinsDto.getMiddleCostFee();
                }
            }

        } else {
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
        }

        // Treaty record for commission rate and reference number.
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        //查险别条件
        ArrayList sectionList = new ArrayList();
        // The section is found by the unit's own risk code.
        strCondition = "treatyNo ='" + sqlLiteral(treatyNo) + "' and RiskCode = '" + sqlLiteral(riskCode) + "'";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            exItemFlag = prpCdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if ((exItemFlag).equals("0")) {
                return;
            }

            dblOperCoverCommRate = fhTreatyDto.getCommRate();

            // Lower limit and limit bound the layer; both are converted to the unit currency when
            // the section currency differs.
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            treatyCurrency = fhSectionDto.getCurrency();
            lowerLimitValue = fhSectionDto.getLowerLimitValue();
            limitValue = fhSectionDto.getLimitValue();
            if (!(treatyCurrency.equals(currency))) {

                exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpCmainDto.getStartDate());
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));

            }

            // A unit whose base amount is below a positive lower limit is not covered.
            if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {
                return;
            }

            // Nothing is ceded when the remaining retention does not reach above the lower limit.
            if (m_dblRetenAmount <= lowerLimitValue) {
                return;
            }

            // Example: lower limit 100,000 and limit 500,000 with 700,000 still retained gives
            // 600,000, capped to the layer width of 400,000.
            dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue;
            if (dblOperCoverReAmount > (limitValue - lowerLimitValue)) {
                dblOperCoverReAmount = (limitValue - lowerLimitValue);
            }
            // Share against the base, e.g. 400,000 of 1,000,000 is 40.000000; premium is 40
            // percent of the base premium and commission comes from the rounded premium.
            dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix.format(dblOperCoverReAmount / dblBaseAmount * 100));

            // 计算再保保费
            dblOperCoverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOperCoverShareRate / 100));

            dblOperCoverCommission = Double.parseDouble(idecimalFormat.format(dblOperCoverRePremium * dblOperCoverCommRate / 100));

            prpCreinsShareDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
            prpCreinsShareDto.setProposalNo(prpCdangerUnitDto.getPolicyNo()); // 投保单号，批单传批单号
            prpCreinsShareDto.setUnitCertiNo(prpCdangerUnitDto.getPolicyNo()); // 保单号（批单传批单号）/险单号确切说是：banckno

            prpCreinsShareDto.setCertiType("U"); // 类型,为 P 代表是保单分保,为 E 代表是批单分保
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的号
            prpCreinsShareDto.setSerialNo(serialNoShare++); // 序号
            prpCreinsShareDto.setReinsMode("2" + treatyType); // 分保方式（参见分保代码）
            prpCreinsShareDto.setTreatyNo(treatyNo); // 合约代码
            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 合约分保编号
            prpCreinsShareDto.setSectionNo(sectionNo); // 险种代码

            prpCreinsShareDto.setShareRate(dblOperCoverShareRate); // 分保比例
            prpCreinsShareDto.setCurrency(currency); // 分保币种
            prpCreinsShareDto.setAmount(dblOperCoverReAmount); // 本币账，保额
            prpCreinsShareDto.setPremium(dblOperCoverRePremium); // 本币账，保费计算取值标准：人民币金额本位币........
            prpCreinsShareDto.setCommRate(dblOperCoverCommRate); // 手续费利润等附属比例
            prpCreinsShareDto.setCommission(dblOperCoverCommission); // 再保费
            prpCreinsShareDto.setCurrencyFlag("0"); // 非币账:0;币账：1
            prpCreinsShareDto.setRemarks("");
            prpCreinsShareDto.setFlag("00");

            prpCreinstrialDto.setPolicyNo(prpCdangerUnitDto.getPolicyNo()); // 保单号
            prpCreinstrialDto.setProposalNo(prpCdangerUnitDto.getPolicyNo()); // 投保单号, 批单传批
            prpCreinstrialDto.setUnitCertiNo(prpCdangerUnitDto.getPolicyNo()); // 保单号（批单传批单号）/险单号确切说是：banckno
            prpCreinstrialDto.setCertiType("U"); // 单位类型 主险P 批单E 再保证书R

            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的号
            prpCreinstrialDto.setSerialNo(serialNotrial++); // 分保接受人在合同号下的序号

            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc()); // 标的描述

            prpCreinstrialDto.setReinsMode("2" + treatyType); // 分保方式
            prpCreinstrialDto.setTreatyNo(treatyNo); // 合同号
            prpCreinstrialDto.setSectionNo(sectionNo); // 险种代码
            prpCreinstrialDto.setShareRate(dblOperCoverShareRate); // 分保比例
            prpCreinstrialDto.setCurrency(currency); // 币种
            prpCreinstrialDto.setAmount(dblOperCoverReAmount); // 分保金额
            prpCreinstrialDto.setPremium(dblOperCoverRePremium); // 分保保费
            prpCreinstrialDto.setCommission(dblOperCoverCommission); // 再保手续费
            prpCreinstrialDto.setFlag("00");

            // 分保记录到合同分保表
            dbPrpCreinsShareUnit.insert(prpCreinsShareDto);
            // Share row first, then trial row.
            dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);

            // The retained totals drop by the layer, e.g. 700,000 becomes 300,000.
            m_dblRetenAmount -= dblOperCoverReAmount;
            m_dblRetenPremium -= dblOperCoverRePremium;
            m_dblRetenShare -= dblOperCoverShareRate;
        }

    }

    /**
     * 人工临时分保
     *
     * @param prpCmainDto
     * @param prpCdangerUnitDto
     * @param treatyNo
     * @param treatyType
     * @param dbManager
     * @throws Exception
     */
    public void Facultative(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager)
            throws Exception {

        // Cedes a facultative share agreed in an enquiry. It writes one trial row for the whole
        // facultative share and one share row per receiver, with per-currency rows for
        // currency-account receivers, and sums receiver commissions into the trial row.
        String fhReinsCode = "";
        String fhReinsName = "";

        double dblFacReAmount = 0;
        double dblFacRePremium = 0;
        double dblFacShareRate = 0;
        double dblFacCommission = 0;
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

        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
        PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
        PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();

        DBPrpCdangerTot dbPrpCdangerTot = new DBPrpCdangerTot(dbManager);
        PrpCdangerTotDto prpCdangerTotDto = new PrpCdangerTotDto();

        DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);

        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;
        double exchRate = 0;

        String strCondition = "";

        // The policy number used for the enquiry lookup and on all rows comes from the policy DTO.
        policyNo = prpCmainDto.getPolicyNo();
        currency = prpCdangerUnitDto.getCurrency();

        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            iterator = prpCdangerCoinsDtoList.iterator();
            while (iterator.hasNext()) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (!(prpCdangerCoinsDto.getCoinsType()).equals("1") && !(prpCdangerCoinsDto.getCoinsType()).equals("2")) {
                    continue;
                } else {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() - prpCdangerCoinsDto.getMiddleCostFee();
                }
            }

        } else {
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();

        }
        // The unit number filters the enquiry and the danger totals below.
        dangerNo = prpCdangerUnitDto.getDangerNo();
        // The policy's first discount rate reduces the premiums of the per-currency totals below.
        disFeeRate = prpCmainDto.getDisRate1();

        DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
        FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();

        // First enquiry for the policy and unit of type 'U' whose VerifyFlag is not '5'; with
        // none, nothing is written.
        strCondition = " policyNo = '" + sqlLiteral(policyNo) + "' And VerifyFlag<>'5' and enquirytype in('U')  and dangerNo='" + dangerNo + "'";

        result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);

        if (result.size() > 0) { // 存在询价记录
            feoEnquiryDto = (FeoEnquiryDto) result.get(0);
            enquiryNo = feoEnquiryDto.getEnquiryNo();

            facFlag = feoEnquiryDto.getFacFlag();
            // Only an enquiry whose facultative flag is '1' leads to cession; any other value
            // returns with nothing written.
            if (facFlag.equals("1")) { // 是否采用临分
                facShare = feoEnquiryDto.getFacShare();
                dblFacShareRate = facShare;
                // Example: base 1,000,000 and 19,000 with facultative share 30 give 300,000.00 and
                // 5,700.00 on the trial row.
                dblFacReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * facShare / 100));
                dblFacRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * facShare / 100));

                // 分保记录到分保试算表
                prpCreinstrialDto.setPolicyNo(policyNo); // 保单号
                // The trial row has no section number, and its commission is set only after all
                // receivers are summed.
                prpCreinstrialDto.setProposalNo(prpCdangerUnitDto.getPolicyNo()); // 投保单号, 批单传批
                prpCreinstrialDto.setUnitCertiNo(policyNo); // 保单号（批单传批单号）/险单号确切说是：banckno
                prpCreinstrialDto.setCertiType("U"); // 单位类型 主险P 批单E 再保证书R

                prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的号
                prpCreinstrialDto.setSerialNo(serialNotrial++); // 分保接受人在合同号下的序号

                prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc()); // 标的描述

                prpCreinstrialDto.setReinsMode("3" + treatyType); // 分保方式
                prpCreinstrialDto.setTreatyNo(treatyNo); // 合同号
                prpCreinstrialDto.setShareRate(dblFacShareRate); // 分保比例
                prpCreinstrialDto.setCurrency(currency); // 币种
                prpCreinstrialDto.setAmount(dblFacReAmount); // 分保金额
                prpCreinstrialDto.setPremium(dblFacRePremium); // 分保保费
                prpCreinstrialDto.setFlag("00");

                // The retained totals drop by the full facultative share before receivers are
                // read, and the trial row is written even when no receiver rows exist.
                m_dblRetenShare -= dblFacShareRate;
                m_dblRetenAmount -= dblFacReAmount;
                m_dblRetenPremium -= dblFacRePremium;

                // 查询临分接受人记录：1）非币账接受人记录 2）币账接受人记录

                strCondition = " EnquiryNo = '" + sqlLiteral(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='0' ";
                // Non-currency-account receivers: facultative flag '0' and currency flag '0', for
                // the enquiry's number.
                ArrayList reinsReceiverList = new ArrayList();
                ArrayList SpecialShareList = new ArrayList();
                reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
                FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();

                // 非币账接受人数据
                dblCommissionReceiver = 0;
                // Working values are zeroed before each receiver group.
                dblReAmountReceiver = 0;
                dblRePremiumReceiver = 0;
                reinsShareRate = 0;
                reinsCommRate = 0;
                taxRate = 0;
                othRate = 0;

                // Each receiver applies its own share rate to the full base amount and premium:
                // rate 10 on 1,000,000 and 19,000 with commission rate 20 gives 100,000, 1,900 and
                // 380. These receiver amounts are not rounded.
                for (int i = 0; i < reinsReceiverList.size(); i++) {
                    feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();

                    dblReAmountReceiver = dblBaseAmount * reinsShareRate / 100;

                    dblRePremiumReceiver = dblBasePremium * reinsShareRate / 100;

                    dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate / 100;

                    // A new row object for each receiver, numbered from the shared share counter.
                    prpCreinsShareDto = new PrpCreinsShareUnitDto();
                    prpCreinsShareDto.setPolicyNo(policyNo); // 保单号
                    prpCreinsShareDto.setProposalNo(prpCdangerUnitDto.getPolicyNo()); // 投保单号，批单传批单号
                    prpCreinsShareDto.setUnitCertiNo(policyNo); // 保单号（批单传批单号）/险单号确切说是：banckno
                    prpCreinsShareDto.setCertiType("U"); // 类型,为 P 代表是保单分保,为 E 代表是批单分保，为 R 代表是批改再保单分保
                    prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的号
                    prpCreinsShareDto.setSerialNo(serialNoShare++); // 分保接受人在同合同下的序号
                    prpCreinsShareDto.setReinsMode("3" + treatyType); // 分保方式（参见分保代码）
                    prpCreinsShareDto.setTreatyNo(treatyNo); // 合约代码
                    prpCreinsShareDto.setRefNo(""); // 合约分保编号
                    prpCreinsShareDto.setSectionNo(""); // 险别代码

                    // The receiver's own serial number is kept separately as the reins number.
                    prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo()); // 分保接受人在同合同下的序号
                    prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType()); // 接受人类型
                    prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode()); // 接受人代码
                    prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName()); // 接受人名称
                    prpCreinsShareDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode()); // 再保公司代码
                    prpCreinsShareDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName()); // 再保公司名称
                    prpCreinsShareDto.setShareRate(reinsShareRate); // 分保比例
                    prpCreinsShareDto.setCurrency(currency); // 分保币种
                    prpCreinsShareDto.setAmount(dblReAmountReceiver); // 本币账，保额
                    prpCreinsShareDto.setPremium(dblRePremiumReceiver); // 本币账，保费计算取值标准：人民币金额本位币........
                    prpCreinsShareDto.setCommRate(reinsCommRate); // 手续费利润等附属比例
                    prpCreinsShareDto.setCommission(dblCommissionReceiver); // 再保费

                    prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate()); // 税率
                    prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate()); // 其他费率
                    prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag()); // 临分标志
                    prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag()); // 非币账：0；币账：1
                    prpCreinsShareDto.setRemarks("");
                    prpCreinsShareDto.setFlag("00");

                    // Receiver commissions add up into the trial row's commission.
                    dblFacCommission += dblCommissionReceiver;

                    SpecialShareList.add(prpCreinsShareDto);

                }

                // 币账接受人数据
                strCondition = " EnquiryNo = '" + sqlLiteral(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='1' ";
                // Currency-account receivers: facultative flag '0' and currency flag '1'.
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

                // Danger totals for the policy and unit are loaded only when currency-account
                // receivers exist; each such receiver then gets one row per totals row.
                if (reinsReceiverList.size() > 0) {
                    strCondition = " PolicyNo = '" + sqlLiteral(policyNo) + "' AND dangerNo = '" + dangerNo + "'";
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
                        // The totals row's premium is reduced by the first discount rate, e.g.
                        // 5,000 at 10 gives 4,500; amount, premium and commission then follow the
                        // receiver's rates.
                        sPremium = (prpCdangerTotDto.getPremium()) * (100 - disFeeRate) / 100;
                        dblReAmountReceiver = sAmount * reinsShareRate / 100;
                        dblRePremiumReceiver = sPremium * reinsShareRate / 100;
                        dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate / 100;

                        prpCreinsShareDto = new PrpCreinsShareUnitDto();
                        prpCreinsShareDto.setPolicyNo(policyNo); // 保单号
                        prpCreinsShareDto.setProposalNo(prpCdangerUnitDto.getPolicyNo()); // 投保单号，批单传批单号
                        prpCreinsShareDto.setUnitCertiNo(policyNo); // 保单号（批单传批单号）/险单号确切说是：banckno
                        prpCreinsShareDto.setCertiType("U"); // 类型,为 P 代表是保单分保,为 E 代表是批单分保，为 R 代表是批改再保单分保
                        prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的号
                        prpCreinsShareDto.setSerialNo(serialNoShare++); // 分保接受人在同合同下的序号
                        prpCreinsShareDto.setReinsMode("3" + treatyType); // 分保方式（参见分保代码）
                        prpCreinsShareDto.setTreatyNo(treatyNo); // 合约代码
                        prpCreinsShareDto.setRefNo(""); // 合约分保编号
                        prpCreinsShareDto.setSectionNo(""); // 险别代码

                        prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo()); // 分保接受人在同合同下的序号
                        prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType()); // 接受人类型
                        prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode()); // 接受人代码
                        prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName()); // 接受人名称
                        prpCreinsShareDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode()); // 再保公司代码
                        prpCreinsShareDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName()); // 再保公司名称
                        prpCreinsShareDto.setShareRate(reinsShareRate); // 分保比例
                        // These rows keep the totals row's own currency.
                        prpCreinsShareDto.setCurrency(sCurrency); // 分保币种
                        prpCreinsShareDto.setAmount(dblReAmountReceiver); // 本币账，保额
                        prpCreinsShareDto.setPremium(dblRePremiumReceiver); // 本币账，保费计算取值标准：人民币金额本位币........
                        prpCreinsShareDto.setCommRate(reinsCommRate); // 手续费利润等附属比例
                        prpCreinsShareDto.setCommission(dblCommissionReceiver); // 再保费

                        prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate()); // 税率
                        prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate()); // 其他费率
                        prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag()); // 临分标志
                        prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag()); // 非币账：0；币账：1
                        prpCreinsShareDto.setRemarks("");
                        prpCreinsShareDto.setFlag("00");
                        // Only the commission added to the trial sum is converted to the unit
                        // currency and rounded, e.g. 100 at rate 7 adds 700.00; the row itself
                        // keeps the unconverted commission.
                        if (sCurrency.equals(currency)) {
                            dblFacCommission += dblCommissionReceiver;

                        } else {
                            exchRate = BLPubRateAction.getExchangeRate(dbManager, sCurrency, currency, prpCmainDto.getStartDate());
                            dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver * exchRate));
                            dblFacCommission += dblCommissionReceiver;
                        }

                        SpecialShareList.add(prpCreinsShareDto);
                    }

                }

                // The trial row gets the summed commission and is inserted before all receiver
                // rows go in together.
                prpCreinstrialDto.setCommission(dblFacCommission);
                dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);

                dbPrpCreinsShareUnit.insertAll(SpecialShareList);

            } else {
                return;
            }

        } else {
            // No enquiry for the unit: nothing is written and the retained totals stay.
            return;
        }

    }

    /**
     * 特殊分保
     *
     * @param prpCmainDto
     * @param prpCdangerUnitDto
     * @param treatyNo
     * @param treatyType
     * @param dbManager
     * @throws Exception
     */
    public void SpecialShare(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager) throws Exception {
        // Cedes a special share agreed in an enquiry, following the same steps as Facultative but
        // driven by the enquiry's special flag and share and by receivers with facultative flag
        // '1'.
        String fhReinsCode = "";
        String fhReinsName = "";

        double dblSpecialReAmount = 0;
        double dblSpecialRePremium = 0;
        double dblSpecialShareRate = 0;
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

        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
        PrpCreinsTrialUnitDto prpCreinstrialDto = new PrpCreinsTrialUnitDto();
        PrpCreinsShareUnitDto prpCreinsShareDto = new PrpCreinsShareUnitDto();

        DBPrpCdangerTot dbPrpCdangerTot = new DBPrpCdangerTot(dbManager);
        PrpCdangerTotDto prpCdangerTotDto = new PrpCdangerTotDto();

        DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);

        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;
        // The policy number from the policy DTO is used for the lookup and on every row, including
        // the share rows' proposal number.
        policyNo = prpCmainDto.getPolicyNo();
        currency = prpCdangerUnitDto.getCurrency();

        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            iterator = prpCdangerCoinsDtoList.iterator();
            while (iterator.hasNext()) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (!(prpCdangerCoinsDto.getCoinsType()).equals("1") && !(prpCdangerCoinsDto.getCoinsType()).equals("2")) {
                    continue;
                } else {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() - prpCdangerCoinsDto.getMiddleCostFee();
                }
            }

        } else {
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
        }
        // The unit number filters the enquiry and the danger totals.
        dangerNo = prpCdangerUnitDto.getDangerNo();
        disFeeRate = prpCmainDto.getDisRate1();
        DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
        FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();

        // Same enquiry filter as Facultative: type 'U', VerifyFlag not '5', this policy and unit.
        strCondition = " PolicyNo = '" + sqlLiteral(policyNo) + "' And VerifyFlag<>'5' and enquirytype in('U') and dangerNo='" + dangerNo + "'";

        result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);

        if (result.size() > 0) { // 存在询价记录
            feoEnquiryDto = (FeoEnquiryDto) result.get(0);
            enquiryNo = feoEnquiryDto.getEnquiryNo();

            specialFlag = feoEnquiryDto.getSpecialFacFlag();
            // Only a special flag of '1' leads to cession; otherwise nothing is written.
            if (specialFlag.equals("1")) { // 是否采用特殊分保
                specialShare = feoEnquiryDto.getSpecialFacShare();
                dblSpecialShareRate = specialShare;
                // Example: special share 20 on 1,000,000 and 19,000 gives 200,000.00 and 3,800.00.
                dblSpecialReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * specialShare / 100));
                dblSpecialRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * specialShare / 100));

                // 分保记录到分保试算表
                prpCreinstrialDto.setPolicyNo(policyNo); // 保单号
                prpCreinstrialDto.setProposalNo(prpCdangerUnitDto.getPolicyNo()); // 投保单号, 批单传批
                prpCreinstrialDto.setUnitCertiNo(policyNo); // 保单号（批单传批单号）/险单号确切说是：banckno
                prpCreinstrialDto.setCertiType("U"); // 单位类型 主险P 批单E 再保证书R

                prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的号
                prpCreinstrialDto.setSerialNo(serialNotrial++); // 分保接受人在合同号下的序号

                prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc()); // 标的描述

                // Prefix '3' plus the treaty type, like the facultative rows.
                prpCreinstrialDto.setReinsMode("3" + treatyType); // 分保方式
                prpCreinstrialDto.setTreatyNo(treatyNo); // 合同号
                prpCreinstrialDto.setShareRate(dblSpecialShareRate); // 分保比例
                prpCreinstrialDto.setCurrency(currency); // 币种
                prpCreinstrialDto.setAmount(dblSpecialReAmount); // 分保金额
                prpCreinstrialDto.setPremium(dblSpecialRePremium); // 分保保费
                prpCreinstrialDto.setFlag("00");

                // The retained totals drop by the whole special share before receivers are read.
                m_dblRetenShare -= dblSpecialShareRate;
                m_dblRetenAmount -= dblSpecialReAmount;
                m_dblRetenPremium -= dblSpecialRePremium;

                // 查询接受人记录：1）非币账接受人记录 2）币账接受人记录

                strCondition = " EnquiryNo = '" + sqlLiteral(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='0' ";
                // Non-currency-account receivers with facultative flag '1' and currency flag '0'.
                ArrayList reinsReceiverList = new ArrayList();
                ArrayList SpecialShareList = new ArrayList();
                reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
                FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();

                // 非币账接受人数据
                dblCommissionReceiver = 0;
                dblReAmountReceiver = 0;
                dblRePremiumReceiver = 0;
                reinsShareRate = 0;
                reinsCommRate = 0;
                taxRate = 0;
                othRate = 0;

                // Each receiver applies its rate to the full base; amounts are not rounded, and
                // the commission is summed for the trial row.
                for (int i = 0; i < reinsReceiverList.size(); i++) {
                    feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();

                    dblReAmountReceiver = dblBaseAmount * reinsShareRate / 100;

                    dblRePremiumReceiver = dblBasePremium * reinsShareRate / 100;

                    dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate / 100;

                    prpCreinsShareDto = new PrpCreinsShareUnitDto();
                    prpCreinsShareDto.setPolicyNo(policyNo); // 保单号
                    prpCreinsShareDto.setProposalNo(policyNo); // 投保单号，批单传批单号
                    prpCreinsShareDto.setUnitCertiNo(policyNo); // 保单号（批单传批单号）/险单号确切说是：banckno
                    prpCreinsShareDto.setCertiType("U"); // 类型,为 P 代表是保单分保,为 E 代表是批单分保，为 R 代表是批改再保单分保
                    prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的号
                    prpCreinsShareDto.setSerialNo(serialNoShare++); // 分保接受人在同合同下的序号
                    prpCreinsShareDto.setReinsMode("3" + treatyType); // 分保方式（参见分保代码）
                    prpCreinsShareDto.setTreatyNo(treatyNo); // 合约代码
                    prpCreinsShareDto.setRefNo(""); // 合约分保编号
                    prpCreinsShareDto.setSectionNo(""); // 险别代码

                    prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType()); // 接受人类型
                    prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo()); // 分保接受人在同合同下的序号
                    prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode()); // 接受人代码
                    prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName()); // 接受人名称
                    prpCreinsShareDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode()); // 再保公司代码
                    prpCreinsShareDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName()); // 再保公司名称
                    prpCreinsShareDto.setShareRate(reinsShareRate); // 分保比例
                    prpCreinsShareDto.setCurrency(currency); // 分保币种
                    prpCreinsShareDto.setAmount(dblReAmountReceiver); // 本币账，保额
                    prpCreinsShareDto.setPremium(dblRePremiumReceiver); // 本币账，保费计算取值标准：人民币金额本位币........
                    prpCreinsShareDto.setCommRate(reinsCommRate); // 手续费利润等附属比例
                    prpCreinsShareDto.setCommission(dblCommissionReceiver); // 再保费

                    prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate()); // 税率
                    prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate()); // 其他费率
                    prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag()); // 临分标志
                    prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag()); // 非币账：0；币账：1
                    prpCreinsShareDto.setRemarks("");
                    prpCreinsShareDto.setFlag("00");

                    dblSpecialCommission += dblCommissionReceiver;

                    SpecialShareList.add(prpCreinsShareDto);

                }

                // 币账接受人数据
                strCondition = " EnquiryNo = '" + sqlLiteral(enquiryNo) + "' And FacFlag = '1' And CurrencyFlag ='1' ";
                // Currency-account receivers with facultative flag '1' and currency flag '1'.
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

                // Danger totals are loaded only when such receivers exist.
                if (reinsReceiverList.size() > 0) {
                    strCondition = " PolicyNo = '" + sqlLiteral(policyNo) + "' AND dangerNo = '" + dangerNo + "'";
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
                        // Totals premium is reduced by the first discount rate before the
                        // receiver's rates apply.
                        sPremium = (prpCdangerTotDto.getPremium()) * (100 - disFeeRate) / 100;
                        dblReAmountReceiver = sAmount * reinsShareRate / 100;
                        dblRePremiumReceiver = sPremium * reinsShareRate / 100;
                        dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate / 100;

                        prpCreinsShareDto = new PrpCreinsShareUnitDto();
                        prpCreinsShareDto.setPolicyNo(policyNo); // 保单号
                        prpCreinsShareDto.setProposalNo(policyNo); // 投保单号，批单传批单号
                        prpCreinsShareDto.setUnitCertiNo(policyNo); // 保单号（批单传批单号）/险单号确切说是：banckno
                        prpCreinsShareDto.setCertiType("U"); // 类型,为 P 代表是保单分保,为 E 代表是批单分保，为 R 代表是批改再保单分保
                        prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的号
                        prpCreinsShareDto.setSerialNo(serialNoShare++); // 分保接受人在同合同下的序号
                        prpCreinsShareDto.setReinsMode("3" + treatyType); // 分保方式（参见分保代码）
                        prpCreinsShareDto.setTreatyNo(treatyNo); // 合约代码
                        prpCreinsShareDto.setRefNo(""); // 合约分保编号
                        prpCreinsShareDto.setSectionNo(""); // 险别代码

                        prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo()); // 分保接受人在同合同下的序号
                        prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType()); // 接受人类型
                        prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode()); // 接受人代码
                        prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName()); // 接受人名称
                        prpCreinsShareDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode()); // 再保公司代码
                        prpCreinsShareDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName()); // 再保公司名称
                        prpCreinsShareDto.setShareRate(reinsShareRate); // 分保比例
                        prpCreinsShareDto.setCurrency(sCurrency); // 分保币种
                        prpCreinsShareDto.setAmount(dblReAmountReceiver); // 本币账，保额
                        prpCreinsShareDto.setPremium(dblRePremiumReceiver); // 本币账，保费计算取值标准：人民币金额本位币........
                        prpCreinsShareDto.setCommRate(reinsCommRate); // 手续费利润等附属比例
                        prpCreinsShareDto.setCommission(dblCommissionReceiver); // 再保费

                        prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate()); // 税率
                        prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate()); // 其他费率
                        prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag()); // 临分标志
                        prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag()); // 非币账：0；币账：1
                        prpCreinsShareDto.setRemarks("");
                        prpCreinsShareDto.setFlag("00");
                        // Rows keep the totals currency; only the commission added to the trial
                        // sum is converted to the unit currency and rounded.
                        if (sCurrency.equals(currency)) {
                            dblSpecialCommission += dblCommissionReceiver;

                        } else {
                            exchRate = BLPubRateAction.getExchangeRate(dbManager, sCurrency, currency, prpCmainDto.getStartDate());
                            dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver * exchRate));
                            dblSpecialCommission += dblCommissionReceiver;
                        }

                        SpecialShareList.add(prpCreinsShareDto);
                    }

                }
                // Trial row with summed commission goes first, then all receiver rows together.
                prpCreinstrialDto.setCommission(dblSpecialCommission);
                dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);

                dbPrpCreinsShareUnit.insertAll(SpecialShareList);
            } else {
                return;
            }

        } else {
            return;
        }

    }

    /**
     * 模拟标的分保人触发以下申请的分保试算方法
     *
     * @param certiNo
     * @param certiType
     * @param dbManager
     * @throws Exception
     */
    public void simulateRepolicyByDangerNo(String certiNo, String certiType, DBManager dbManager)
            throws Exception {

        // Runs the trial split for the unit recorded in PrpCdangerMain, building the unit and
        // policy DTOs from that record instead of reading the policy tables. Only certificate type
        // 'P' does anything.
        int count = 0;
        double disFee = 0;
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        double dblBaseShare = 100;
        int dangerNo = 0;

        // Reads the PrpCdangerMain row with key certiNo and 1, and copies its fields into a fresh
        // unit DTO with danger share 100.
        PrpCdangerMainDto prpCdangerMainDto = new DBPrpCdangerMain(dbManager).findByPrimaryKey(certiNo, 1);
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

        // The policy DTO carries only policy number, proposal number and start date; its
        // coinsurance, shareholder and business flags stay unset.
        PrpCmainDto prpCmainDto = new PrpCmainDto();
        prpCmainDto.setPolicyNo(certiNo);
        prpCmainDto.setProposalNo(certiNo);
        prpCmainDto.setStartDate(prpCdangerMainDto.getStartDate());

        ArrayList dangerArrayList = new ArrayList();
        Collection dangerList = null;
        double dblRetValue = 0;
        double dblDangerRetValue = 0;

        // Any certificate type other than 'P' leaves tables and fields untouched.
        if (certiType.equals("P")) {// 主单分保申请

            // The counters are set to 0 here and to 1 further down, so the first row of the run
            // has serial 1.
            serialNoShare = 0;
            serialNotrial = 0;

            // The surplus fields are cleared so that a previous unit's surplus retention does not
            // reach this unit's handlers.
            m_dblOverRetenAmount = 0;
            m_dblOverRetenPremium = 0;
            m_dblOverRetenShare = 0;
            dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();
            dangerNo = prpCdangerUnitDto.getDangerNo();

            dblBaseShare = 100;
            dblBaseAmount = prpCdangerUnitDto.getAmount();

            // The starting retained premium is net of the discount fee, e.g. 20,000 − 1,000 =
            // 19,000.
            dblBasePremium = prpCdangerUnitDto.getPremium();
            disFee = prpCdangerUnitDto.getDisFee();
            dblBasePremium -= disFee;

            // Start of the running totals: full base amount, net premium and a share of 100.
            m_dblRetenAmount = dblBaseAmount; /// 标的保留保额
            m_dblRetenPremium = dblBasePremium; /// 标的保留保费
            m_dblRetenShare = 100; /// 标的保留分保比

            // Treaty-retention fields start at zero for each run.
            m_dblTreatyRetenShare = 0;
            m_dblTreatyRetenAmount = 0;
            m_dblTreatyRetenPremium = 0;

            serialNoShare = 1;
            serialNotrial = 1;

            // Earlier trial rows for this policy and unit are deleted first, so a rerun replaces
            // rather than adds.
            deleteReinsTrialInfo(certiNo, dangerNo, dbManager);

            // Treaties run first and appendRetention last, so it writes only what no treaty took.
            getPriority(prpCmainDto, prpCdangerUnitDto, dbManager);
            appendRetention(prpCmainDto, prpCdangerUnitDto, dbManager);

        }

    }

    /***
     * 自动分保触发以下申请的方法
     *
     * @param certiNo
     * @param certiType
     * @param dangerNo
     * @param dbManager
     * @throws Exception
     */
    public void simulateRepolicyByDangerNo(String certiNo, String certiType, int dangerNo, DBManager dbManager)
            throws Exception {

        // Runs the trial split for a unit read through BLPrpCdangerUnitAction, with the policy
        // read through BLPrpallAction. Only certificate type 'P' does anything.
        double disFee = 0;
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        double dblBaseShare = 100;

        PrpCdangerUnitDto prpCdangerUnitDto = new PrpCdangerUnitDto();
        PrpCmainDto prpCmainDto = new PrpCmainDto();

        BLPrpallAction blPrpallAction = new BLPrpallAction();
        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction(); // 标的分共保表明细
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;

        ArrayList dangerArrayList = new ArrayList();
        Collection dangerList = null;
        double dblRetValue = 0;
        double dblDangerRetValue = 0;

        if (certiType.equals("P")) {// 主单分保申请

            // Policy and unit are loaded only for type 'P'.
            prpCmainDto = blPrpallAction.getPrpCmain(certiNo, dbManager);
            BLPrpCdangerUnitAction blPrpCdangerUnitAction = new BLPrpCdangerUnitAction();
            // Counters start at 0 and are set to 1 before processing.
            serialNoShare = 0;
            serialNotrial = 0;
            prpCdangerUnitDto = blPrpCdangerUnitAction.findByPrimaryKey(dbManager, certiNo, dangerNo);
            dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();

            // Coinsurance rows of type '1' or '2' sum rate, amount, gross premium and middle cost
            // fee; otherwise the unit's own figures are used.
            if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
                dblBaseShare = 0;
                iterator = prpCdangerCoinsDtoList.iterator();
                while (iterator.hasNext()) {
                    prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                    if (!(prpCdangerCoinsDto.getCoinsType()).equals("1") && !(prpCdangerCoinsDto.getCoinsType()).equals("2")) {
                        continue;
                    } else {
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
            // The fee is subtracted once from the summed or unit premium, e.g. 20,000 − 1,000 =
            // 19,000.
            dblBasePremium -= disFee;

            // Running totals start at the base amount, the net premium and 100.
            m_dblRetenAmount = dblBaseAmount; /// 标的保留保额
            m_dblRetenPremium = dblBasePremium; /// 标的保留保费
            m_dblRetenShare = 100; /// 标的保留分保比

            m_dblTreatyRetenShare = 0;
            m_dblTreatyRetenAmount = 0;
            m_dblTreatyRetenPremium = 0;

            serialNoShare = 1;
            serialNotrial = 1;

            // Delete, treaty loop, then leftover retention, in the same order as the other entry
            // points.
            deleteReinsTrialInfo(certiNo, dangerNo, dbManager);

            getPriority(prpCmainDto, prpCdangerUnitDto, dbManager);
            appendRetention(prpCmainDto, prpCdangerUnitDto, dbManager);

        }

    }

    /***
     * 自动分保触发以下申请的方法
     *
     * @param certiNo
     * @param certiType
     * @param prpCdangerUnitDto
     * @param dbManager
     * @throws Exception
     */
    public void simulateRepolicyByDangerNo(String certiNo, String certiType, PrpCdangerUnitDto prpCdangerUnitDto, DBManager dbManager)
            throws Exception {

        // Runs the trial split for a unit DTO supplied by the caller, reading the policy through
        // BLPrpallAction. Only certificate type 'P' computes anything.
        int count = 0;

        double disFee = 0;
        double dblBaseAmount = 0;

        double dblBasePremium = 0;
        double dblBaseShare = 100;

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

        // The policy is read before the certificate type is checked, so this read happens for
        // every type.
        prpCmainDto = blPrpallAction.getPrpCmain(certiNo, dbManager);

        if (certiType.equals("P")) {// 主单分保申请
            // The policy's unit detail list is loaded and counted for type 'P'.
            dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType, dbManager);
            dangerArrayList = new ArrayList(dangerList);
            count = dangerArrayList.size();

            serialNoShare = 0;
            serialNotrial = 0;

            // Surplus fields are cleared so a previous unit's surplus does not carry into this
            // run.
            m_dblOverRetenAmount = 0;
            m_dblOverRetenPremium = 0;
            m_dblOverRetenShare = 0;

            // The unit number comes from the supplied DTO and drives the delete below.
            dblDangerRetValue = prpCdangerUnitDto.getRetentionValue();
            dangerNo = prpCdangerUnitDto.getDangerNo();

            // Coinsurance premiums are summed net of middle cost fee here, while the unit path
            // subtracts the discount fee.
            if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {

                dblBaseShare = 0;
                iterator = prpCdangerCoinsDtoList.iterator();
                while (iterator.hasNext()) {
                    prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                    if (!(prpCdangerCoinsDto.getCoinsType()).equals("1") && !(prpCdangerCoinsDto.getCoinsType()).equals("2")) {
                        continue;
                    } else {
                        dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                        dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() - prpCdangerCoinsDto.getMiddleCostFee();
                        disFee += prpCdangerCoinsDto.getMiddleCostFee();
                        dblBaseShare += prpCdangerCoinsDto.getCoinsRate();
                    }
                }
            } else {
                dblBaseShare = 100;
                dblBaseAmount = prpCdangerUnitDto.getAmount();
                dblBasePremium = prpCdangerUnitDto.getPremium();
                disFee = prpCdangerUnitDto.getDisFee();
                dblBasePremium -= disFee;
            }

            // Running totals start at the base amount, the net premium and 100.
            m_dblRetenAmount = dblBaseAmount; /// 标的保留保额
            m_dblRetenPremium = dblBasePremium; /// 标的保留保费
            m_dblRetenShare = 100; /// 标的保留分保比

            m_dblTreatyRetenShare = 0;
            m_dblTreatyRetenAmount = 0;
            m_dblTreatyRetenPremium = 0;

            serialNoShare = 1;
            serialNotrial = 1;

            // Delete, treaty loop, then leftover retention.
            deleteReinsTrialInfo(certiNo, dangerNo, dbManager);
            getPriority(prpCmainDto, prpCdangerUnitDto, dbManager);
            appendRetention(prpCmainDto, prpCdangerUnitDto, dbManager);
        }
    }

    /**
     * 混合分保
     *
     * @param prpCmainDto
     * @param prpCdangerUnitDto
     * @param treatyNo
     * @param treatyType
     * @param dbManager
     * @throws Exception
     */
    public void CommixShare(PrpCmainDto prpCmainDto, PrpCdangerUnitDto prpCdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager)
            throws Exception {

        // Cedes a combined surplus-and-quota amount under a mixed treaty. The surplus part is
        // retention times lines, scaled by the coinsurance, shareholder or inbound rate and
        // capped; the quota part is the section rate of the retention. The kept retention is
        // stored in the treaty-retention fields.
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

        ArrayList result = new ArrayList();
        String policyNo = "";
        String strUwYear = "";
        String treatyCurrency = "";
        double exchRate = 0;

        double dblQuotaReAmount = 0; //比例分保保额
        double dblQuotaRePremium = 0; //比例分保保费
        double dblQuotaShareRate = 0; //比例分出比例

        BLPrpCdangerCoinsAction blPrpCdangerCoinsAction = new BLPrpCdangerCoinsAction();
        Collection prpCdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpCdangerCoinsDto prpCdangerCoinsDto = null;

        strUwYear = prpCmainDto.getStartDate().toString().substring(0, 4);

        currency = prpCdangerUnitDto.getCurrency();

        // Same base rule as in appendRetention.
        if (prpCdangerCoinsDtoList != null && prpCdangerCoinsDtoList.size() > 0) {
            iterator = prpCdangerCoinsDtoList.iterator();
            while (iterator.hasNext()) {
                prpCdangerCoinsDto = (PrpCdangerCoinsDto) iterator.next();
                if (!(prpCdangerCoinsDto.getCoinsType()).equals("1") && !(prpCdangerCoinsDto.getCoinsType()).equals("2")) {
                    continue;
                } else {
                    dblBaseAmount += prpCdangerCoinsDto.getCoinsAmount();
                    dblBasePremium += prpCdangerCoinsDto.getCoinsPremium() - prpCdangerCoinsDto.getMiddleCostFee();
                }
            }

        } else {
            dblBaseAmount = prpCdangerUnitDto.getAmount();
            dblBasePremium = prpCdangerUnitDto.getPremium() - prpCdangerUnitDto.getDisFee();
        }
        retCurrency = prpCdangerUnitDto.getRetCurrency();
        retentionValue = prpCdangerUnitDto.getRetentionValue();
        policyNo = prpCmainDto.getPolicyNo();
        // The retention value is converted to the unit currency when needed, then rounded.
        if (!retCurrency.equals(currency)) {
            exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpCmainDto.getStartDate());
            retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));
        }
        // No positive retention, or a remainder within it, means nothing to cede under this
        // treaty.
        if (retentionValue <= 0) {
            return;
        }
        if (m_dblRetenAmount <= retentionValue) {
            return;
        }

        // Treaty record for commission rate, reference number and the limit rates.
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpCdangerUnitDto.getRiskCode();
        itemKind = prpCdangerUnitDto.getItemKind();

        dblOverCommRate = fhTreatyDto.getCommRate();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        //查险别条件
        ArrayList sectionList = new ArrayList();
        // The section is found by the unit's own risk code.
        strCondition = "treatyNo ='" + sqlLiteral(treatyNo) + "' and RiskCode = '" + sqlLiteral(riskCode) + "'";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();

            exItemFlag = prpCdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if ((exItemFlag).equals("0")) {
                return;
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            treatyCurrency = fhSectionDto.getCurrency();
            limitValue = fhSectionDto.getLimitValue();
            lines = fhSectionDto.getLines();
            // The section has its own retention value and reinsure rate, used for capping the
            // retention and for the quota part.
            treatyRetentionValue = fhSectionDto.getRetentionValue();

            dblQuotaShareRate = fhSectionDto.getReinsureRate();

            // Limit and section retention are converted to the unit currency when the section
            // currency differs.
            if (!(treatyCurrency.equals(currency))) {

                exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpCmainDto.getStartDate());
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                treatyRetentionValue = Double.parseDouble(idecimalFormat.format(treatyRetentionValue * exchRate));

            }

            // A positive section retention caps the unit's retention, e.g. 300,000 capped to
            // 200,000.
            if (treatyRetentionValue > 0 && retentionValue > treatyRetentionValue) {
                retentionValue = treatyRetentionValue;
            }
            // The remainder is checked again against the possibly smaller retention.
            if (m_dblRetenAmount <= retentionValue) {
                return;
            }
            // Coinsurance flag '2' takes precedence over the shareholder flag, which takes
            // precedence over business flag '1'.
            if (((prpCmainDto.getCoinsFlag()).equals("2"))) {
                //按共保
                coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
                // Coinsurance: retention × lines × coinsurance rate, e.g. 200,000 × 3 × 50 / 100 =
                // 300,000.00, with the limit scaled by the same rate.
                dblOverReAmount = Double.parseDouble(idecimalFormat.format((retentionValue * lines * coinsLimitRate / 100)));
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100));

            } else {
                if ((prpCmainDto.getShareHolderFlag()).equals("1")) {
                    //按持股
                    partLimitRate = fhTreatyDto.getPartLimitRate();
                    // Shareholder: the part-limit rate scales both the capacity and the limit.
                    dblOverReAmount = Double.parseDouble(idecimalFormat.format((retentionValue * lines * partLimitRate / 100)));

                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate / 100));

                } else {

                    if ((prpCmainDto.getBusinessFlag()).equals("1")) {
                        // 按分入限额比例
                        inLimitRate = fhTreatyDto.getInLimitRate();
                        // Inbound business: a ceded-type record's offered line raises the inbound
                        // rate when higher, before it scales capacity and limit.
                        PrpCreinsCededDto prpCreinsCededDto = new PrpCreinsCededDto();
                        DBPrpCreinsCeded dbprpCreinsCeded = new DBPrpCreinsCeded(dbManager);
                        prpCreinsCededDto = dbprpCreinsCeded.findByPrimaryKey(prpCmainDto.getPolicyNo());
                        if (prpCreinsCededDto != null) {
                            double outShareRate = prpCreinsCededDto.getOfferedLine();
                            if (outShareRate > inLimitRate) {
                                inLimitRate = outShareRate;
                            }
                        }
                        dblOverReAmount = Double.parseDouble(idecimalFormat.format((retentionValue * lines * inLimitRate / 100)));
                        limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate / 100));

                    } else {

                        // Otherwise the capacity is retention times lines, unscaled and not
                        // rounded.
                        dblOverReAmount = retentionValue * lines;
                    }

                }

            }

            // Capped first by the limit, then by what exceeds the retention.
            if (dblOverReAmount > limitValue) {

                dblOverReAmount = limitValue;
            }
            if (dblOverReAmount > m_dblRetenAmount - retentionValue) {

                dblOverReAmount = m_dblRetenAmount - retentionValue;
            }

            dblQuotaReAmount = Double.parseDouble(idecimalFormat.format((retentionValue * dblQuotaShareRate / 100)));
            dblOverReAmount += dblQuotaReAmount;

            dblOverShareRate = Double.parseDouble(idecimalFormatSix.format(dblOverReAmount / dblBaseAmount * 100));

            // 计算再保保费
            dblOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverShareRate / 100));

            dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100));

            // The kept retention shrinks by the quota part, e.g. 200,000 to 150,000, a share of
            // 15.000000.
            retentionValue -= dblQuotaReAmount;
            dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format(retentionValue / dblBaseAmount * 100));
            dblOverRetenAmount = retentionValue;
            dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverRetenShareRate / 100));

            // The kept retention goes into the treaty-retention fields; the surplus-retention
            // fields are left as they are.
            m_dblTreatyRetenAmount = retentionValue;
            m_dblTreatyRetenPremium = dblOverRetenPremium;
            m_dblTreatyRetenShare = dblOverRetenShareRate;

            prpCreinsShareDto = new PrpCreinsShareUnitDto();
            // The share row's proposal number is '0', while the trial row uses the unit's policy
            // number.
            prpCreinsShareDto.setProposalNo("0"); // 投保单号
            prpCreinsShareDto.setPolicyNo(policyNo); // 保单号
            prpCreinsShareDto.setUnitCertiNo(policyNo); // 保单号（批单传批单号）/险单号确切说是：banckno
            prpCreinsShareDto.setCertiType("U"); // 类型,为 P 代表是保单分保,为 E 代表是批单分保
            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的号
            prpCreinsShareDto.setSerialNo(serialNoShare++); // 序号
            prpCreinsShareDto.setReinsMode("2" + treatyType); // 分保方式（参见分保代码）
            prpCreinsShareDto.setTreatyNo(treatyNo); // 合约代码
            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); // 合约分保编号
            prpCreinsShareDto.setSectionNo(sectionNo); // 险种代码

            prpCreinsShareDto.setShareRate(dblOverShareRate); // 分保比例
            prpCreinsShareDto.setCurrency(currency); // 分保币种
            prpCreinsShareDto.setAmount(dblOverReAmount); // 本币账，保额
            prpCreinsShareDto.setPremium(dblOverRePremium); // 本币账，保费计算取值标准：人民币金额本位币........
            prpCreinsShareDto.setCommRate(dblOverCommRate); // 手续费利润等附属比例
            prpCreinsShareDto.setCommission(dblOverCommission); // 再保费
            prpCreinsShareDto.setCurrencyFlag("0"); // 非币账:0;币账：1
            prpCreinsShareDto.setRemarks("");
            prpCreinsShareDto.setFlag("00");

            prpCreinstrialDto = new PrpCreinsTrialUnitDto();
            prpCreinstrialDto.setPolicyNo(policyNo); // 保单号
            prpCreinstrialDto.setProposalNo(prpCdangerUnitDto.getPolicyNo()); // 投保单号, 批单传批
            prpCreinstrialDto.setUnitCertiNo(policyNo); // 保单号（批单传批单号）/险单号确切说是：banckno
            prpCreinstrialDto.setCertiType("U"); // 单位类型 主险P 批单E 再保证书R

            prpCreinstrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo()); // 标的号
            prpCreinstrialDto.setSerialNo(serialNotrial++); // 分保接受人在合同号下的序号

            prpCreinstrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc()); // 标的描述

            prpCreinstrialDto.setReinsMode("2" + treatyType); // 分保方式
            prpCreinstrialDto.setTreatyNo(treatyNo); // 合同号
            prpCreinstrialDto.setSectionNo(sectionNo); // 险种代码
            prpCreinstrialDto.setShareRate(dblOverShareRate); // 分保比例
            prpCreinstrialDto.setCurrency(currency); // 币种
            prpCreinstrialDto.setAmount(dblOverReAmount); // 分保金额
            prpCreinstrialDto.setPremium(dblOverRePremium); // 分保保费
            prpCreinstrialDto.setCommission(dblOverCommission); // 再保手续费
            prpCreinstrialDto.setFlag("00");

            // Trial row first, then share row.
            dbPrpCreinsTrialUnit.insert(prpCreinstrialDto);
            dbPrpCreinsShareUnit.insert(prpCreinsShareDto);

            // Both parts leave the retained totals, e.g. 1,000,000 − 550,000 − 150,000 = 300,000
            // for later handlers and appendRetention.
            m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount;
            m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium;
            m_dblRetenShare = m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate;

        }
    }
}
