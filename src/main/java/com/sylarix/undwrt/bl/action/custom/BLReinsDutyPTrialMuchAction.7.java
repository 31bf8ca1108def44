package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCPitemKindDto;
import com.sylarix.prpall.dto.domain.PrpCPlimitDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPlimit;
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
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Quota-share reinsurance duty calculation for a danger unit, which works out the
 * ceded amount, premium and commission and writes the trial and share records.
 */
public class BLReinsDutyPTrialMuchAction {

    /**
     * Money values are rounded to 2 decimals and rates to 6 by formatting and parsing back to
     * double.
     */
    private DecimalFormat idecimalFormat=new DecimalFormat("0.00");
    private DecimalFormat idecimalFormatSix=new DecimalFormat("0.000000");

    /**
     * 保留自留额金额
     */
    double m_dblRetenAmount = 0;
    /**
     * 保留自留额保费
     */
    double m_dblRetenPremium = 0;
    /**
     * 保留自留额比例
     */
    double m_dblRetenShare = 100;

    /**
     * 中间表险种序列号
     */
    int serialNoShare = 0;
    /**
     * 中间表标的序列号
     */
    int serialNotrial = 0;
/**
     * Quota share cession of a danger unit under the given treaty
     */
    public void QuotaShareFor1903(PrpPmainDto prpPmainDto,
                                  PrpPdangerUnitDto prpPdangerUnitDto,
                                  String treatyNo,
                                  String treatyType, DBManager dbManager) throws Exception {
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

        FhTreatyDto fhTreatyDto = null;//合同

        PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
        Collection prpCreinsTrialList = null; //查该险种是否已计算过
        Collection prpPreinsTrialList = null; //查该标的是否已计算过

        String strCondition = "";
//合同、险别等
        double dblQuotaReAmount = 0; //分入金额
        double dblQuotaRePremium = 0; //分入保费
        double dblQuotaShareRate = 0; //分保比例
        double dblQuotaCommRate = 0; //佣金率
        double dblQuotaCommission = 0; //佣金额
        double oneQuotaSharePremium =0;
        double secondQuotaSharePremium =0;     
        double dblOriginQuotaSharePremium = 0;
        
        double dblBaseRate = 0; //基础份数
        double dblBaseAmount = 0; //基础保额
        double dblBasePremium = 0; //基础保费
        double lowerLimitValue = 0;
        double limitValue = 0;
        double exchRate = 0;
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
        currency = prpPdangerUnitDto.getCurrency();
        endorseNo = prpPdangerUnitDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();

        dblBaseRate = 100;
        
        // The base amount and premium include the endorsement changes, and the premium is taken
        // net of discount fees. For example, a premium of 500, a change of 100, a discount of 50
        // and a change discount of 10 give 540.
        dblBaseAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
        dblBasePremium = prpPdangerUnitDto.getPremium()+prpPdangerUnitDto.getChgPremium()-prpPdangerUnitDto.getDisFee()-prpPdangerUnitDto.getChgDisFee();

        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

        riskCode = prpPdangerUnitDto.getRiskCode();
        itemKind = prpPdangerUnitDto.getItemKind();
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        ArrayList sectionList = new ArrayList();

        // Quotes are doubled because the values are spliced into SQL text.
        strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''") + "' and RiskCode = '" + String.valueOf(riskCode).replace("'", "''") +
                       "'";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

        //暂先假定被保险标的不区分险别
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            //检查是否本合同排除该险别的标的
            exItemFlag = prpPdangerUnitDto.getFlag();
            // Only the first character of the flag matters; an empty flag stays empty and falls
            // through to the cession.
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            // A flag starting with 0 marks a unit this treaty excludes, so it is left without
            // records.
            if (exItemFlag.equals("0")) {
                return;
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(
                    treatyNo, sectionNo);
            dblQuotaShareRate = fhSectionDto.getReinsureRate();
            dblQuotaCommRate = fhTreatyDto.getCommRate();
            // 保费确定方式  0 按100 % 折算计算报价比例
            calculateBase = fhTreatyDto.getCalculateBase();
            //如果采取折算基准，则比例等于合同分保比例
            if (calculateBase.equals("0")) {
                // The three m_dblReten fields are instance state that each call reduces, so one
                // instance carries the remaining share across successive treaty layers of a run. A
                // layer asking for more than what is left is skipped and nothing is written.
                if (dblQuotaShareRate > m_dblRetenShare) { //本层比例大于剩余可保留比例，归上一层
                    return;
                }
                treatyCurrency = fhSectionDto.getCurrency();
                lowerLimitValue = fhSectionDto.getLowerLimitValue();
                limitValue = fhSectionDto.getLimitValue();
                //合同币种与出单币种不一致时，限额按汇率转换为出单币种
                if (!treatyCurrency.equals(currency)) {
                    exchRate = BLPubRateAction.getExchangeRate(dbManager,
                            treatyCurrency,
                            currency, prpPmainDto.getStartDate());
                    lowerLimitValue =Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));
                    limitValue =Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                }
                // A lower limit of 0 or less means there is no minimum amount for the unit.
                if (lowerLimitValue > 0) {
                    if (dblBaseAmount < lowerLimitValue) {
                        return;//保额小于合同规定最小保额，不分入
                    }
                }
                //检查是否需要取Limit限额,首先确定上一层的自留额
                double retenRate = 1 - (fhSectionDto.getReinsureRate() / 100);
                // The upper layer's retention is grossed up to a full amount by dividing by the
                // retained fraction; with a 40% reinsure rate and a retention of 600, retenRate is
                // 0.6 and dangerLimitValue is 1000. A reinsure rate of 100 makes retenRate zero
                // and the division yields infinity, which then never lowers limitValue.
                double dangerLimitValue = prpPdangerUnitDto.getRetentionValue() /
                                          retenRate;
                //实际分保保额取自留额和Limit限额当中较小的那个
                if (dangerLimitValue < limitValue) {
                    limitValue = dangerLimitValue;
                }
                Collection prpCPlimitDtoList = new DBPrpCPlimit(dbManager).
                        findByConditions("PolicyNo = '" +
                                         String.valueOf(prpPmainDto.getPolicyNo()).replace("'", "''") +
                                         "' And LimitType='04'");
                Collection prpCPitemKindDtoList = new DBPrpCPitemKind(
                        dbManager).findByConditions("PolicyNo = '" +
                                                    String.valueOf(prpPmainDto.getPolicyNo()).replace("'", "''") +
                                                    "'");
                // 保额折算
                double limitFee = 0;
                double quantity = 0;
                // Both the type 04 limit and the item kind must exist, and only the first row of
                // each is used. If either is missing, no records are written.
                if (prpCPlimitDtoList != null && prpCPitemKindDtoList !=
                    null &&
                    prpCPlimitDtoList.size() > 0 &&
                    prpCPitemKindDtoList.size() > 0) {
                    PrpCPlimitDto prpCPlimitDto = (PrpCPlimitDto)
                                                  prpCPlimitDtoList.
                                                  iterator().next();
                    PrpCPitemKindDto prpCPitemKindDto = (PrpCPitemKindDto)
                            prpCPitemKindDtoList.iterator().next();
                    // dblBaseRate is fixed at 100, so the limit fee is used at its full value,
                    // rounded to 2 decimals.
                    limitFee = Double.parseDouble(idecimalFormat.format(prpCPlimitDto.getLimitFee() * dblBaseRate / 100));
                    quantity = prpCPitemKindDto.getQuantity();
                    if (limitFee > limitValue) {
                        // When the per-unit limit fee exceeds the layer limit, the cession is
                        // capped at the limit times the treaty rate times the item quantity. A
                        // limit of 1000, a rate of 30 and a quantity of 5 cede 1500.
                        dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue * dblQuotaShareRate *
                                quantity / 100));
                        dblQuotaShareRate =Double.parseDouble( idecimalFormatSix.format((dblQuotaReAmount / dblBaseAmount) *
                                100));
                    } else {
                        // Otherwise the cession is taken from the retained amount held on this
                        // instance, at the treaty rate.
                        dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount * dblQuotaShareRate /
                                100));
                    }
                    // The share rate is restated as the ceded amount over the base amount, so the
                    // stored rate always matches the rounded amount rather than the treaty rate.
                    // For example, 3000 ceded on a base of 12000 gives 25.000000.
                    dblQuotaShareRate =Double.parseDouble( idecimalFormatSix.format((dblQuotaReAmount / dblBaseAmount) *
                            100));
                    dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblQuotaShareRate / 100));
                    // These reductions feed the next call on the same instance; the order of calls
                    // across treaties decides which layer takes the share first.
                    m_dblRetenAmount -= dblQuotaReAmount;
                    m_dblRetenPremium -= dblQuotaRePremium;
                    m_dblRetenShare -= dblQuotaShareRate;
                } else {
                    return;
                }
            }

            // The commission is worked on the rounded ceded premium at the treaty's commission
            // rate. For example, 1200 at 15 gives 180.00.
            dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium *dblQuotaCommRate / 100));

            //计算分保基础信息
            prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo()); //批单号
            prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo()); //保单号
            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo()); //被保险标的序号
            // The serial counters belong to the instance and increase on every insert, which keeps
            // the serial numbers of share and trial rows unique across the calls made by one
            // instance.
            prpPreinsShareDto.setSerialNo(serialNoShare++); //记录序号
            // The reinsurance mode is the digit 2 followed by the caller's treaty type.
            prpPreinsShareDto.setReinsMode("2" + treatyType); //分保类型
            prpPreinsShareDto.setTreatyNo(treatyNo); //合同号
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); //合同关联号
            prpPreinsShareDto.setSectionNo(sectionNo);
            // The rate is re-rounded to 6 decimals to match the scale used when it was derived.
            prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format( dblQuotaShareRate))); //分保比例
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblQuotaReAmount); //分保金额
            prpPreinsShareDto.setPremium(dblQuotaRePremium); //分保保费
            prpPreinsShareDto.setCommRate(dblQuotaCommRate); //分保佣金率
            prpPreinsShareDto.setCommission(dblQuotaCommission); //分保佣金额
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            //计算分保标的信息
            prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo()); //批单号
            prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo()); //保单号
            prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo()); //被保险标的序号
            prpPreinsTrialDto.setSerialNo(serialNotrial++); //记录序号
            prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc()); //标的描述
            prpPreinsTrialDto.setReinsMode("2" + treatyType); //分保类型
            prpPreinsTrialDto.setTreatyNo(treatyNo); //合同号
            prpPreinsTrialDto.setSectionNo(sectionNo);
            prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(
            		dblQuotaShareRate))); //分保比例
            prpPreinsTrialDto.setCurrency(currency);
            prpPreinsTrialDto.setAmount(dblQuotaReAmount); //分保金额
            prpPreinsTrialDto.setPremium(dblQuotaRePremium); //分保保费
            prpPreinsTrialDto.setCommission(dblQuotaCommission); //分保佣金额
            prpPreinsTrialDto.setFlag("00");


            // The trial row is inserted before the share row, both on the caller's DBManager, so
            // any transaction spans the caller's unit of work.
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);
            dbPrpPreinsShare.insert(prpPreinsShareDto);

            return;
        } else {
            return;
        }

    }


}
