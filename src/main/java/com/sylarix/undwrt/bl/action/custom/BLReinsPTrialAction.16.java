package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLFhLimitAction;
import com.sylarix.reins.out.dto.domain.FhLimitDto;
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

/**
 * Calculates one quota-share cession for a danger unit and writes one trial row and one share row.
 * The fields below carry running retention and serial numbers between calls on the same instance,
 * so the order of calls changes the results.
 */
public class BLReinsPTrialAction
{
    /**
     * Amounts and premiums are rounded to 2 decimals through this format. Share rates use the
     * 6-decimal format below.
     */
    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    private DecimalFormat idecimalFormatSix  = new DecimalFormat("0.000000");

    double m_dblRetenAmount = 0.0;
    double m_dblRetenPremium = 0.0;
    /**
     * The retained share starts at the whole 100 percent, and each share-based cession subtracts
     * its rate from it.
     */
    double m_dblRetenShare = 100.0;
    double dangerUnitPrePremium = 0.0;

    double m_dblOverRetenAmount = 0.0;
    double m_dblOverRetenPremium = 0.0;
    double m_dblOverRetenShare = 0.0;

    /**
     * Serial numbers grow on every insert made by this instance and are never reset here. The
     * first record gets 0.
     */
    int serialNoShare = 0;
    int serialNotrial = 0;

    public void QuotaShareNotOverShare(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager) throws Exception{

        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);               //接口再保险合同
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);                     //接口再保险合同险种信息
        DBFhSection dbFhSection = new DBFhSection(dbManager);            //接口再保险分保档次信息
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);               //保单批单信息表
        DBPrpPreinsShare dbPrpPreinsShare= new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);

        FhRiskDto  fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        FhTreatyDto fhTreatyDto = null;
        PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
        Collection prpCreinsTrialList = null;
        Collection prpPreinsTrialList = null;

        String strCondition = "";
        double dblQuotaReAmount = 0.0;                 //分保金额
        double dblQuotaRePremium = 0.0;                //分保保费
        double dblQuotaShareRate = 0.0;                //份额
        double dblQuotaCommRate = 0.0;                 //分保佣金率
        double dblQuotaCommission = 0.0;               //分保佣金

        double oneQuotaSharePremium = 0.0;
        double secondQuotaSharePremium = 0.0;
        double dblOriginQuotaSharePremium = 0.0;       //原分保保费


        double dblBaseAmount = 0.0;
        double dblBasePremium = 0.0;
        double lowerLimitValue = 0.0;             //温特莫尔档次最小保额
        double limitValue = 0.0;                  //法定分出限额

        double exchRate = 0.0;

        int itemCount = 0;
        boolean isFirstEndorse = false;           //是否为第一张批单
        String itemKind = "";                  //保单险别
        String exItemFlag = "";
        String sectionNo = "";
        String treatyCurrency = "";               //合同保币种
        String calculateBase = "";                //合同保累计金额计算方式(0:按份额,1:按溢额)
        String riskCode = "";
        String currency = "";              //分保交易币种
        String endorseNo = "";
        String policyNo = "";

        currency = prpPdangerUnitDto.getCurrency();
        endorseNo = prpPdangerUnitDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();
        isFirstEndorse = isFirstEndor(endorseNo, policyNo, dbManager);

        // The base amount and premium include the endorsement changes, and the premium is net of
        // both discount fees.
        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
        dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()
                - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();

        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

        riskCode = prpPdangerUnitDto.getRiskCode();
        itemKind = prpPdangerUnitDto.getItemKind();

        // When ZHflag is "1", the dumriskcode replaces the risk code for the treaty risk lookup.
        if (prpPdangerUnitDto.getZHflag().equals("1")) {
            riskCode = prpPdangerUnitDto.getDumriskcode();
        }

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        String businessType = prpPdangerUnitDto.getBusinessType();

        ArrayList sectionList = new ArrayList();                       //档次信息列表
        // This also matches rows with business type '99'. Only the first returned row is used, so
        // the row order decides the section when several rows match.
        strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" + escapeQuotes(riskCode) 
                + "' and (businesstype = '" + escapeQuotes(businessType) + "' or businesstype = '99' )";
        sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);

        if (sectionList.size() > 0) {                   //相应险种的档次存在
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            exItemFlag = prpPdangerUnitDto.getFlag();   //非析出险种(0)
            // Only the first character of the unit flag is tested. An empty flag stays empty, so
            // it does not count as "0".
            if(exItemFlag.length() > 0){
                exItemFlag = exItemFlag.substring(0,1);
            }

            // Units whose flag starts with "0" are never ceded by this method.
            if(exItemFlag.equals("0")){ //非析出险种
                return;
            }
        }else{
            return;
        }

            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

            dblQuotaShareRate = fhSectionDto.getReinsureRate();          //份额
            dblQuotaCommRate = fhTreatyDto.getCommRate();                //分保佣金率

            PrpPheadDto prpPheadDto = new PrpPheadDto();
            DateTime startDate = new DateTime();
            DateTime validDate = new DateTime();
            DateTime endDate = new DateTime();

            prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
            startDate = prpPmainDto.getStartDate();
            endDate = prpPmainDto.getEndDate();
            validDate = prpPheadDto.getValidDate();
            // interDay counts days from the policy start to the endorsement valid date. insureDay
            // counts from the valid date to the end date, with the end day included, so together
            // they make up the proration denominator.
            int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);                     //起保日至批改生效日天数
            int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;

            isFirstEndorse = isFirstEndor(endorseNo, policyNo, dbManager);

            calculateBase = fhTreatyDto.getCalculateBase();          //累积责任
            double coinsRate = 1;
            //coinsflag 1 or blank
            String coinsflag = prpPmainDto.getCoinsFlag(); //共保标志

            // coinsRate stays 1 unless the coinsurance flag is something other than "0" and the
            // treaty risk flag is "1". It is used only in the excess-based premium split.
            if (!"0".equals(coinsflag)) {
                if (fhRiskDto.getFlag().equals("1")) {
                    coinsRate = fhTreatyDto.getCoinsLimitRate() /100.0;
                }
            }

            // calculateBase "0" accumulates by share, and any other value accumulates by excess.
            if (calculateBase.equals("0")) { //0:按份额
                // The cession is dropped when the section rate is larger than the share still
                // retained after earlier calls.
                if (dblQuotaShareRate > m_dblRetenShare) {
                    return;
                }

                treatyCurrency = fhSectionDto.getCurrency();
                lowerLimitValue = fhSectionDto.getLowerLimitValue();     //温特莫尔档次最小保额
                limitValue = fhSectionDto.getLimitValue();               //法定分出限额

                String overRetenFlag = fhSectionDto.getOverRetenFlag();  //溢额分保标志(0:否,1:是)
                FhLimitDto fhLimitDto = null;               //分保额
                BLFhLimitAction blFhLimitAction = new BLFhLimitAction();           //分保额接口类

                // With the over-retention flag set, units above their retention value are skipped,
                // and the treaty limit row is fetched for the accumulation check below.
                if ("1".equals(overRetenFlag)) {
                    if (dblBaseAmount > prpPdangerUnitDto.getRetentionValue()) {
                        return;
                    }
                    limitValue = prpPdangerUnitDto.getRetentionValue();
                    fhLimitDto = blFhLimitAction.getFhLimitDto(dbManager, treatyNo, policyNo);

                }

                // The section limits are in treaty currency. They are converted at the rate in
                // effect on the policy start date and rounded to 2 decimals before being compared
                // with the unit amount.
                if (!treatyCurrency.equals(currency)) {
                    exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpPmainDto.getStartDate());
                    lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                }

                //温特莫尔
                if (lowerLimitValue > 0.0) {
                    // This is the minimum amount for the section. Smaller units get no cession
                    // when a minimum is set.
                    if (dblBaseAmount < lowerLimitValue) {
                        return;
                    }
                }

                // The share line is derived from the unit retention and the retained proportion,
                // and it replaces any limit set above. For example, a reinsure rate of 20 gives
                // retenRate 0.8, and a retention of 800000 gives a limit of 1000000.
                double retenRate = 1 - fhSectionDto.getReinsureRate() / 100.0;
                double dangerLimitValue = prpPdangerUnitDto.getRetentionValue() / retenRate;

                //份额线按危险单位自留额与自留比例折算
                limitValue = dangerLimitValue;

                double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
                String coinsFlag = prpPmainDto.getCoinsFlag();
                // Under coinsurance the line is scaled by the treaty coinsurance rate. For
                // example, a rate of 60 turns 1000000 into 600000.
                if (!"0".equals(coinsFlag)) {
                    limitValue = limitValue * coinsLimitRate / 100;
                }

                // The ceded amount is capped at the line. For example, retained 1200000 against a
                // line of 1000000 at 20% cedes 200000, and otherwise 20% of the retained amount is
                // ceded.
                if (m_dblRetenAmount > limitValue) {
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue * dblQuotaShareRate / 100));
                    dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));
                } else {
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount * dblQuotaShareRate / 100));
                }
                //判断fhLimitDto
                if (fhLimitDto != null && !"".equals(fhLimitDto.getTreatyNo())) {

                    // With limit control on, the cession is abandoned before the accumulated limit
                    // is updated if adding it would exceed the upper limit. Nothing is written in
                    // that case.
                    if ("1".equals(fhLimitDto.getLimitControlFlag())) {
                        if (fhLimitDto.getLimitValue() + dblQuotaReAmount > fhLimitDto.getUpperLimitValue())
                            return;
                    }
                    // The treaty accumulation is updated before the trial and share rows are
                    // inserted, so it already includes this cession when those inserts run.
                    fhLimitDto.setLimitValue(fhLimitDto.getLimitValue() + dblQuotaReAmount);
                    blFhLimitAction.update(dbManager, fhLimitDto);
                }

                // The share rate is restated against the full base amount. For example, 200000 of
                // 1000000 gives 20.000000.
                dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));

                // The reference premium comes from the policy-level trial row for the first
                // endorsement, and from the previous endorsement's trial row otherwise. If no row
                // is found, the empty DTO's premium is used.
                if(isFirstEndorse) {
                    strCondition = " policyNo ='" + escapeQuotes(prpPmainDto.getPolicyNo()) + "' and dangerNo = " +
                            prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='" + escapeQuotes(treatyNo) + "'";
                    prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);          //原再保信息试算表
                    Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
                    if (prpCreinsTrialIter.hasNext()) {
                        prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter.next();
                    }

                    dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
                    // The old ceded premium is kept for the elapsed days. For example, 1000 with
                    // interDay 100 and insureDay 265 gives 1000*100/365, about 273.97. The new
                    // share applies to the premium after the elapsed part of dangerUnitPrePremium
                    // is taken out.
                    oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay / (insureDay + interDay);
                    secondQuotaSharePremium = ((dblBasePremium - dangerUnitPrePremium * interDay /
                            (insureDay + interDay)) * dblQuotaShareRate / 100);
                    // Endorsement type "14" keeps the reference premium unchanged instead of
                    // prorating.
                    if ("14".equals(prpPheadDto.getEndorType())) {
                        dblQuotaRePremium = dblOriginQuotaSharePremium;
                    } else {
                        dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));
                    }
                }
                else if (!isFirstEndorse) {
                    PrpPmainDto previousPmainDto = new PrpPmainDto();
                    Collection previousEndorseNoList = new ArrayList();
                    DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
                    previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
                    Iterator endorseNoIter = previousEndorseNoList.iterator();
                    if (endorseNoIter.hasNext()){
                        previousPmainDto = (PrpPmainDto)endorseNoIter.next();
                    }

                    strCondition = " endorseNo='" + escapeQuotes(previousPmainDto.getEndorseNo()) + "' and dangerNo =" +
                            prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='" + escapeQuotes(treatyNo) + "'";
                    prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);          //上次再保信息试算表
                    Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
                    if (prpPreinsTrialIter.hasNext()){
                        prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter.next();
                    }

                    dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();
                    oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay / (insureDay + interDay);
                    secondQuotaSharePremium = ((dblBasePremium - dangerUnitPrePremium * interDay /
                            (insureDay + interDay)) * dblQuotaShareRate / 100);

                    if ("14".equals(prpPheadDto.getEndorType())) {
                        dblQuotaRePremium = dblOriginQuotaSharePremium;
                    } else {
                        dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));
                    }
                }
                // The running retention is reduced so later calls cede only from what is left.
                m_dblRetenAmount = m_dblRetenAmount - dblQuotaReAmount;
                m_dblRetenPremium = m_dblRetenPremium - dblQuotaRePremium;
                m_dblRetenShare = m_dblRetenShare - dblQuotaShareRate;

            } else { //1:按溢额, 分保溢额累计
                // With no accumulated excess amount, there is nothing to cede under the excess
                // base.
                if (m_dblOverRetenAmount == 0) {
                    return;
                }

                // In the excess base, the section rate applies to the remaining excess amount
                // rather than to the retention. The resulting rate is then restated against the
                // base amount.
                dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblOverRetenAmount * dblQuotaShareRate / 100));
                dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));

                if (isFirstEndorse) {
                    strCondition = " policyNo ='" + escapeQuotes(prpPmainDto.getPolicyNo()) + "' and dangerNo = " +
                            prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='" + escapeQuotes(treatyNo) + "'";
                    prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);          //原再保信息试算表
                    Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
                    if (prpCreinsTrialIter.hasNext()) {
                        prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter.next();
                    }
                    dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
                    // This branch divides the elapsed old premium by coinsRate and rounds each
                    // part separately, unlike the share branch.
                    oneQuotaSharePremium = Double.parseDouble(idecimalFormat.format(dblOriginQuotaSharePremium *
                            interDay / (insureDay + interDay) / coinsRate));
                    secondQuotaSharePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium -
                            dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblQuotaShareRate / 100));

                    if ("14".equals(prpPheadDto.getEndorType())) {
                        dblQuotaRePremium = dblOriginQuotaSharePremium;
                    } else {
                        dblQuotaRePremium = oneQuotaSharePremium + secondQuotaSharePremium;
                    }
                } else if (!isFirstEndorse) {
                    PrpPmainDto previousPmainDto = new PrpPmainDto();
                    Collection previousEndorseNoList = new ArrayList();
                    DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
                    previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
                    Iterator endorseNoIter = previousEndorseNoList.iterator();
                    if (endorseNoIter.hasNext()) {
                        previousPmainDto = (PrpPmainDto) endorseNoIter.next();
                    }

                    strCondition = " endorseNo='" + escapeQuotes(previousPmainDto.getEndorseNo()) + "' and dangerNo =" + prpPdangerUnitDto.getDangerNo() + " and ReinsMode ='231' and treatyno='" + escapeQuotes(treatyNo) + "'";
                    prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);          //上次再保信息试算表
                    Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
                    if (prpPreinsTrialIter.hasNext()) {
                        prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter.next();
                    }
                    dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();
                    oneQuotaSharePremium = Double.parseDouble(idecimalFormat.format(dblOriginQuotaSharePremium *
                            interDay / (insureDay + interDay) / coinsRate));
                    secondQuotaSharePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium -
                            dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblQuotaShareRate / 100));

                    if ("14".equals(prpPheadDto.getEndorType())) {
                        dblQuotaRePremium = dblOriginQuotaSharePremium;
                    } else {
                        dblQuotaRePremium = oneQuotaSharePremium + secondQuotaSharePremium;
                    }
                }

                // The remaining excess premium and share are rounded to 2 decimals after
                // subtraction, while the excess amount is not rounded.
                m_dblOverRetenAmount = m_dblOverRetenAmount - dblQuotaReAmount;
                m_dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(m_dblOverRetenPremium - dblQuotaRePremium));
                m_dblOverRetenShare = Double.parseDouble(idecimalFormat.format(m_dblOverRetenShare - dblQuotaShareRate));
            }

            // The commission is the treaty commission rate applied to the ceded premium, rounded
            // to 2 decimals.
            dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium * dblQuotaCommRate/100));

            prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
            prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            prpPreinsShareDto.setSerialNo(serialNoShare++);
            // The reinsurance mode is "2" followed by the treaty type, and the lookups above
            // search for mode '231'.
            prpPreinsShareDto.setReinsMode("2"+treatyType);
            prpPreinsShareDto.setTreatyNo(treatyNo);
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpPreinsShareDto.setSectionNo(sectionNo);
            prpPreinsShareDto.setShareRate(dblQuotaShareRate);
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblQuotaReAmount);
            prpPreinsShareDto.setPremium(dblQuotaRePremium);
            prpPreinsShareDto.setCommRate(dblQuotaCommRate);
            prpPreinsShareDto.setCommission(dblQuotaCommission);
            prpPreinsShareDto.setCurrencyFlag("0");                //货币标志
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            //再保险试算信息
            prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
            prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
            prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            prpPreinsTrialDto.setSerialNo(serialNotrial++);                 //序列号
            prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
            prpPreinsTrialDto.setReinsMode("2"+treatyType);                 //再保方式
            prpPreinsTrialDto.setTreatyNo(treatyNo);                        //合同号码
            prpPreinsTrialDto.setSectionNo(sectionNo);                      //档次
            prpPreinsTrialDto.setShareRate(dblQuotaShareRate);
            prpPreinsTrialDto.setCurrency(currency);
            prpPreinsTrialDto.setAmount(dblQuotaReAmount);
            prpPreinsTrialDto.setPremium(dblQuotaRePremium);
            prpPreinsTrialDto.setCommission(dblQuotaCommission);
            prpPreinsTrialDto.setFlag("00");

            // The trial row is inserted before the share row. Both use the same dbManager, so
            // whether they commit together depends on that manager.
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);

            dbPrpPreinsShare.insert(prpPreinsShareDto);


    }

    /**
     * Doubles single quotes so the value can be embedded in a quoted SQL literal. A null value
     * becomes the text "null" through String.valueOf.
     */
    private static String escapeQuotes(String value) {
        return String.valueOf(value).replace("'", "''");
    }



}
