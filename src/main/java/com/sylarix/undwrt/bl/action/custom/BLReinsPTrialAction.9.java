package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BLReinsPTrialAction {
    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

    double m_dblRetenAmount = 0;          //自留额
    double m_dblRetenPremium = 0;         //自留保费
    double m_dblRetenShare = 100;         //自留比例
    int serialNoShare = 0;
    int serialNotrial = 0;


    /*
    * 按合同计算分出部分，并生成分保分出及临分记录
    */
    public void openCover(PrpPmainDto prpPmainDto,
                                 PrpPdangerUnitDto prpPdangerUnitDto,
                                 String treatyNo,
                                 String treatyType,
                                 DBManager dbManager) throws Exception {
        String riskCode="";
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

        currency = prpPdangerUnitDto.getCurrency();
        // The base amount includes endorsement changes. The base premium is net of discount fees
        // and their changes.
        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
        dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()
                - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpPdangerUnitDto.getRiskCode();
        itemKind = prpPdangerUnitDto.getItemKind();
        // For units flagged "1", the dummy risk code is used for the treaty risk lookup instead of
        // the unit's own risk code.
        if (prpPdangerUnitDto.getZHflag().equals("1")) {
            riskCode = prpPdangerUnitDto.getDumriskcode();
        }
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        String businessType = prpPdangerUnitDto.getBusinessType();
        ArrayList sectionList = new ArrayList();

        // 条件中的单引号转义，防止拼接注入
        strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''") +
                       "' and RiskCode = '" + String.valueOf(riskCode).replace("'", "''") +
                       "' and (businesstype = '" + String.valueOf(businessType).replace("'", "''")
                       + "' or businesstype = '99' )";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        // Rows for the unit's business type and for the catch-all type '99' both qualify, but only
        // the first row returned is used. No match means this treaty does not cover the risk, and
        // nothing is written.
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
        } else {
            return;
        }

        // Only the first character of the flag matters. An empty flag continues on, while "0"
        // excludes the unit from this treaty.
        exItemFlag = prpPdangerUnitDto.getFlag();
        if (exItemFlag.length() > 0) {
            exItemFlag = exItemFlag.substring(0, 1);
        }
        if (exItemFlag.equals("0")) {
            return;
        }

        // 佣金率
        dblOperCoverCommRate = fhTreatyDto.getCommRate();
        treatyCurrency = fhSectionDto.getCurrency();
        lowerLimitValue = fhSectionDto.getLowerLimitValue();
        limitValue = fhSectionDto.getLimitValue();
        // 转换为标的币种计算限额
        if (!treatyCurrency.equals(currency)) {
            exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency,
                                                       prpPmainDto.getStartDate());
            // Converted limits are rounded to two decimals so the comparisons below use the same
            // precision as stored amounts.
            limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
            lowerLimitValue = Double.parseDouble(idecimalFormat.format(
                lowerLimitValue * exchRate));
        }
        // A lower limit of zero or less means there is no minimum sum insured for this treaty.
        if ( (lowerLimitValue > 0)) {
            if (dblBaseAmount < lowerLimitValue) {
                return;
            }
        }
        // The danger unit's retention value is grossed up by the section's reinsure rate. With
        // retention 80000 and rate 20, this gives 80000 / 0.8 = 100000, which then caps the treaty
        // limit.
        double retenRate = 1- fhSectionDto.getReinsureRate()/100;
        double dangerLimitValue = 0;
        dangerLimitValue = prpPdangerUnitDto.getRetentionValue()/retenRate;
        if (dangerLimitValue < limitValue) {
            limitValue = dangerLimitValue;
        }
        // 自留额小于再保起点无需分保
        if (m_dblRetenAmount <= lowerLimitValue) {
            return;
        }
        // The ceded amount is the layer between lower limit and limit. With retention 500000,
        // lower limit 100000 and limit 250000, the result is 400000, capped at 150000.
        dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue;
        if (dblOperCoverReAmount
            > limitValue - lowerLimitValue) {
            dblOperCoverReAmount = limitValue - lowerLimitValue;
        }
        // The share is a percent of the danger unit's base amount, kept to six decimals. For
        // example, 150000 / 1000000 * 100 gives 15.000000.
        dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix.format(
            dblOperCoverReAmount / dblBaseAmount * 100));
        // Premium follows the share rate, not the amount ratio directly. For example, 20000 * 15 /
        // 100 gives 3000.00.
        dblOperCoverRePremium = Double.parseDouble(idecimalFormat.format(
            dblBasePremium * dblOperCoverShareRate / 100)); //应该用保费乘分保比例
        dblOperCoverCommission = Double.parseDouble(idecimalFormat.format(
            dblOperCoverRePremium * dblOperCoverCommRate / 100));

        // 生成分保分出记录
        prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
        prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
        prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
        // Serial numbers come from per-instance counters starting at 0 and are consumed only when
        // a record is actually built.
        prpPreinsShareDto.setSerialNo(serialNoShare++);
        // The reinsurance mode is "2" followed by the caller's treaty type, and it is the same on
        // both records.
        prpPreinsShareDto.setReinsMode("2" + treatyType);
        prpPreinsShareDto.setTreatyNo(treatyNo);
        prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
        prpPreinsShareDto.setSectionNo(sectionNo);
        prpPreinsShareDto.setShareRate(dblOperCoverShareRate);
        prpPreinsShareDto.setCurrency(currency);
        prpPreinsShareDto.setAmount(dblOperCoverReAmount);
        prpPreinsShareDto.setPremium(dblOperCoverRePremium);
        prpPreinsShareDto.setCommRate(dblOperCoverCommRate);
        prpPreinsShareDto.setCommission(dblOperCoverCommission);
        prpPreinsShareDto.setCurrencyFlag("0");
        prpPreinsShareDto.setRemarks("");
        prpPreinsShareDto.setFlag("00");

        // 生成分保临分记录
        prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
        prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
        prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
        prpPreinsTrialDto.setSerialNo(serialNotrial++);
        prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
        prpPreinsTrialDto.setReinsMode("2" + treatyType);
        prpPreinsTrialDto.setTreatyNo(treatyNo);
        prpPreinsTrialDto.setSectionNo(sectionNo);
        prpPreinsTrialDto.setShareRate(dblOperCoverShareRate);
        prpPreinsTrialDto.setCurrency(currency);
        prpPreinsTrialDto.setAmount(dblOperCoverReAmount);
        prpPreinsTrialDto.setPremium(dblOperCoverRePremium);
        prpPreinsTrialDto.setCommission(dblOperCoverCommission);
        prpPreinsTrialDto.setFlag("00");

        // Both inserts use the caller's DBManager. Retention is reduced only after both inserts
        // return without an exception.
        dbPrpPreinsShare.insert(prpPreinsShareDto);
        dbPrpPreinsTrial.insert(prpPreinsTrialDto);
        // 更新自留额及比例
        m_dblRetenAmount = Double.parseDouble(idecimalFormatSix.format(
            m_dblRetenAmount - dblOperCoverReAmount));
        m_dblRetenPremium = Double.parseDouble(idecimalFormatSix.format(
            m_dblRetenPremium - dblOperCoverRePremium));
        m_dblRetenShare = Double.parseDouble(idecimalFormatSix.format(
            m_dblRetenShare - dblOperCoverShareRate));
     }
}
