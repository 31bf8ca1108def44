package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BLReinsDutyPTrialAction {

    /**
     * Two-decimal format rounds money; the six-decimal format keeps share rates in percent.
     */
    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

    double m_dblRetenLimitAmount = 0.00; //自留保留额
    double m_dblRetenAmount = 0.00; //自留保额
    double m_dblRetenPremium = 0.00; //自留保费
    double m_dblRetenShare = 100.00; //自留比例

    double dangerUnitPrePremium = 0.00;

    double m_dblOverRetenLimitAmount = 0.00; //超赔保留额
    double m_dblOverRetenAmount = 0.00; //超赔保额
    double m_dblOverRetenPremium = 0.00; //超赔保费
    double m_dblOverRetenShare = 0.00; //超赔比例
    int serialNoShare = 0;
    int serialNotrial = 0;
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
        isFirstEndorse = isFirstEndor(endorseNo, policyNo, dbManager);

        // Limit, amount and premium are the current values plus the endorsement changes; premium
        // is also net of both discount fees.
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

        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        // No risk row for this treaty and risk code means the treaty does not cover this unit, so
        // nothing is written.
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
        }
        else {
            return;
        }
        sectionNo = fhRiskDto.getSectionNo(); //层次号


        // 标志首位为0的标的不做分保
        exItemFlag = prpPdangerUnitDto.getFlag(); //是否计入保留额
        // Only the first character of the flag matters; an empty flag is kept as is and so is not
        // treated as excluded.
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
        int interDay = DateTime.intervalDay(startDate, 0, validDate, 0); //已过天数
        // The +1 counts both the valid date and the end date as covered days; together with
        // interDay this forms the whole-period denominator used below.
        int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1; //剩余保险天数
        boolean isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager); //是否初批

        calculateBase = fhTreatyDto.getCalculateBase();
        double coinsRate = 1;
        String coinsflag = prpPmainDto.getCoinsFlag();
        // coinsRate is a fraction (percentage / 100) and only differs from 1 for coinsured
        // policies whose risk row carries flag "1".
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
            lowerLimitValue = fhSectionDto.getLowerLimitValue(); //兑底线
            limitValue = fhSectionDto.getLimitValue(); //兑限额
            if (!treatyCurrency.equals(currency)) { //如果币种不相同，则需要兑汇率
                exchRate = BLPubRateAction.getExchangeRate(dbManager,
                        treatyCurrency,
                        currency, prpPmainDto.getStartDate());
                // Section floor and limit are converted into the policy currency at the rate on
                // the policy start date and rounded to two decimals before comparison.
                lowerLimitValue = Double.parseDouble(idecimalFormat.format(
                        lowerLimitValue * exchRate));
                limitValue = Double.parseDouble(idecimalFormat.format(
                        limitValue * exchRate));
            }

            // A floor of zero or less means no floor; otherwise a unit whose limit is below the
            // floor is left wholly retained.
            if (lowerLimitValue > 0) {
                if (dblBaseLimitAmount < lowerLimitValue) { //如果没达到兑底线，则该项目不做分保
                    return;
                }
            }

            // retenRate and dangerLimitValue are computed but not used by the steps below.
            double retenRate = 1 - fhSectionDto.getReinsureRate() / 100;
            double dangerLimitValue = prpPdangerUnitDto.getRetentionValue() /
                                      retenRate;
            double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
            String coinsFlag = prpPmainDto.getCoinsFlag();
            // For a coinsured policy the treaty limit is cut to the coinsurance limit percentage,
            // e.g. 1,000,000 at 60 becomes 600,000.
            if (!"0".equals(coinsFlag)) {
                limitValue = limitValue * coinsLimitRate / 100;
            }
            // When the running retention exceeds the treaty limit, cede a share of the limit
            // instead and recompute the rate against the unit's limit, e.g. limit 1,000,000 at 40%
            // gives 400,000, which on a 2,000,000 unit is 20%.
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

            // The share rate is always restated as the ceded limit over the unit's limit amount,
            // so it is a percentage of the whole unit, not of the remaining retention; a zero unit
            // limit makes this Infinity or NaN.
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
                // Only the first matching trial row is used; with none, the empty DTO supplies the
                // original premium.
                if (prpCreinsTrialIter.hasNext()) {
                    prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter.
                                        next();
                }

                dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;

                dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
                // First segment keeps the original ceded premium pro rata for the elapsed days,
                // e.g. original 1200, 60 elapsed and 300 remaining gives 1200*60/360 = 200.
                oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay /
                                       (insureDay + interDay); //第一段保费
                // Second segment cedes the endorsed premium minus the elapsed share of
                // dangerUnitPrePremium at the current share rate; that field stays 0 unless set
                // elsewhere, so the whole net premium counts then.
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
                // Always true in this branch, since the outer test already ruled out a first
                // endorsement; the else block therefore always runs.
                if (!isFirstEndor) {
                    PrpPmainDto previousPmainDto = new PrpPmainDto();
                    Collection previousEndorseNoList = new ArrayList();
                    DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new
                            DBGetPreviousEndorseNo();
                    previousEndorseNoList = dbGetPreviousEndorseNo.
                                            getPreviousEndorseNo(endorseNo,
                            policyNo, dbManager);
                    Iterator endorseNoIter = previousEndorseNoList.iterator();
                    // Only the first endorsement returned is taken as the previous one; with none,
                    // the empty DTO gives the endorseNo for the lookup.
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

            // Deduct what this treaty took, so the next treaty call on the same instance works
            // from what is left; call order across treaties therefore matters.
            m_dblRetenLimitAmount = m_dblRetenLimitAmount -
                                    dblQuotaReLimitAmount;
            m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
            m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
            m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;
        }
        else {
            // An empty excess retention means earlier treaties have used it all, so nothing
            // remains to cede on this basis.
            if (m_dblOverRetenLimitAmount == 0) { //超赔保留额为零则不做分保
                return;
            }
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
                // Unlike the share branch, the first segment here is divided by coinsRate, which
                // is 1 unless the policy is coinsured and the risk flag is "1".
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
            // Same running deduction for the excess-layer pool; premium and share are rounded to
            // two decimals here, unlike the retention pool.
            m_dblOverRetenLimitAmount = m_dblOverRetenLimitAmount -
                                        dblQuotaReLimitAmount;
            m_dblOverRetenAmount = m_dblOverRetenAmount - dblQuotaReAmount;
            m_dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(
                    m_dblOverRetenPremium - dblQuotaRePremium));
            m_dblOverRetenShare = Double.parseDouble(idecimalFormat.format(
                    m_dblOverRetenShare - dblQuotaShareRate));
        }

        // Commission is the treaty commission rate in percent applied to the final ceded premium,
        // rounded to two decimals.
        dblQuotaCommission = Double.parseDouble(idecimalFormat.format(
                dblQuotaRePremium * dblQuotaCommRate / 100));

        prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
        prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
        prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
        // Serial numbers come from instance counters starting at 0, so each instance must handle
        // only one endorsement and unit to keep keys unique.
        prpPreinsShareDto.setSerialNo(serialNoShare++);
        // Reinsurance mode is "2" followed by the treaty type, e.g. type "31" gives "231", the
        // mode used in the lookups above.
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

        // The trial row is inserted before the share row; both use the same computed figures but
        // separate serial counters.
        dbPrpPreinsTrial.insert(prpPreinsTrialDto);

        dbPrpPreinsShare.insert(prpPreinsShareDto);

        return;
    }

    private static String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        // Doubling single quotes lets values sit inside the quoted literals of the hand-built
        // conditions above; null is passed through unchanged.
        return value.replaceAll("'", "''");
    }

}
