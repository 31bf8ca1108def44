package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpTitemKindDto;
import com.sylarix.prpall.dto.domain.PrpTlimitDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTlimit;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.reference.DBManager;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Computes quota-share cessions for danger units and writes one trial row and one share row per
 * cession. The retention fields and serial counters live on the instance, so every call on the
 * same object builds on the previous ones.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class BLReinsTrialMuchAction {

    // Used for two-decimal rounding of amounts and premiums.
    DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    // Used for six-decimal rounding of recomputed share rates.
    DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

    double m_dblRetenAmount = 0;// 余留保险金额
    double m_dblRetenPremium = 0;// 余留保费
    // The retained share starts at the full 100 percent.
    double m_dblRetenShare = 100;// 余留份额
    
    int serialNoShare = 0;
    int serialNotrial = 0;



    /**
     * 比例分保的计算
     * prpTmainDto:投保单主信息
     * prpTdangerUnitDto:危险单位
     * treatyNo:分保合约号
     * treatyType:分保合约类型
     * dbManager:数据库连接
     */
    public void QuotaShareFor1903(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo, String treatyType,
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

        BLPubRateAction blPubRateAction = new BLPubRateAction();


        String strCondition = "";

        double dblQuotaReAmount = 0;// 分保份额对应的保额
        double dblQuotaRePremium = 0;// 分保份额对应的保费
        double dblQuotaShareRate = 0;// 分保份额
        double dblQuotaCommRate = 0;// 手续费比例
        double dblQuotaCommission = 0;// 佣金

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

        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
        Collection<PrpTdangerCoinsDto> prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;
        
        //取危险单位的币别作为币别
        currency=prpTdangerUnitDto.getCurrency();

        // 1、取分保基数：保额、保费及比例
                
        String businessType = "";
        ArrayList sectionList = new ArrayList();
        if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) {

            iterator = prpTdangerCoinsDtoList.iterator();
            while(iterator.hasNext()){
                prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();

                // Only coinsurance types 1 and 2 add to the base. Their premium counts net of the
                // middle cost fee.
                if (prpTdangerCoinsDto.getCoinsType().equals("1")
                        || prpTdangerCoinsDto.getCoinsType().equals("2")) {
                    dblBaseRate += prpTdangerCoinsDto.getCoinsRate();
                    dblBaseAmount += prpTdangerCoinsDto.getCoinsAmount();
                    dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium()
                            - prpTdangerCoinsDto.getMiddleCostFee();
                }
            }
        }else{            
            // With no coinsurance rows, the whole unit is the base. Its premium counts net of the
            // discount fee.
            dblBaseRate=100;
            dblBaseAmount=prpTdangerUnitDto.getAmount();
            dblBasePremium=prpTdangerUnitDto.getPremium()-prpTdangerUnitDto.getDisFee();
        }

        
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpTdangerUnitDto.getRiskCode();
        itemKind = prpTdangerUnitDto.getItemKind();
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        businessType = prpTdangerUnitDto.getBusinessType();
        
        // 值中的单引号转义后再拼入查询条件
        strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''") + "' and RiskCode = '"
            + String.valueOf(riskCode).replace("'", "''") + "' and (businesstype = '"
            + String.valueOf(businessType).replace("'", "''") + "' or businesstype = '99' )";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);    
        }else{
            // A treaty with no risk row for this risk and business type produces no rows.
            return;
        }
        sectionNo = fhRiskDto.getSectionNo();
        // 2.1 取危险单位标志首位：0-免责
        exItemFlag = prpTdangerUnitDto.getFlag();
        // This guard keeps substring from failing on an empty flag. An empty flag is not treated
        // as exempt.
        if (exItemFlag.length() > 0)
            exItemFlag = exItemFlag.substring(0, 1);
        // A flag starting with "0" marks the unit as exempt, so nothing is ceded.
        if (exItemFlag.equals("0"))// 免责
            return;
        
        //3.1 取分保份额、佣金:SHARERATE与COMMISSIONRATE与CALCULATEBASE
        fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
        dblQuotaShareRate = fhSectionDto.getReinsureRate();
        dblQuotaCommRate = fhTreatyDto.getCommRate();
        calculateBase = fhTreatyDto.getCalculateBase();
        // 最大责任限额及起赔点
        if (calculateBase.equals("0")) {
            // A treaty asking for more than the share still retained is skipped, and nothing is
            // written for it.
            if(dblQuotaShareRate>m_dblRetenShare)
                return;               
            // 合约币别与危险单位币别不同时，按汇率折算限额
            treatyCurrency = fhSectionDto.getCurrency();
            lowerLimitValue = fhSectionDto.getLowerLimitValue();
            limitValue = fhSectionDto.getLimitValue();

            // Limits are stored in the treaty currency. They are converted to the danger unit's
            // currency at the rate on the policy start date, then rounded to 2 decimals.
            if (!treatyCurrency.equals(currency)) {
                exchRate = blPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency,
                   prpTmainDto.getStartDate());                    
                lowerLimitValue = Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
            }              
            //填写了起赔点时，只有保险金额不低于起赔点的才分保
            if (lowerLimitValue> 0 && dblBaseAmount < lowerLimitValue) {
                return;
            }          

            
            
            Collection prpTlimitDtoList = null;
            DBPrpTlimit dbPrpTlimit = new DBPrpTlimit(dbManager);
            prpTlimitDtoList = dbPrpTlimit
                .findByConditions("ProposalNo = '" + String.valueOf(prpTmainDto.getProposalNo()).replace("'", "''")
                    + "' And LimitType='04'");

            Collection prpTitemKindDtoList = null;
            DBPrpTitemKind dbPrpTitemKind = new DBPrpTitemKind(dbManager);
            prpTitemKindDtoList = dbPrpTitemKind.findByConditions("ProposalNo = '"
                + String.valueOf(prpTmainDto.getProposalNo()).replace("'", "''") + "'");
          
            double limitFee=0;
            double quantity=0;
            if(prpTlimitDtoList!=null && prpTitemKindDtoList!=null && prpTlimitDtoList.size()>0 && prpTitemKindDtoList.size()>0){
                
                // Only the first limit row and the first item kind row are used.
                PrpTlimitDto prpTlimitDto=(PrpTlimitDto)prpTlimitDtoList.iterator().next();    
                PrpTitemKindDto prpTitemKindDto=(PrpTitemKindDto)prpTitemKindDtoList.iterator().next();    
          
                // The limit fee is scaled to the company's part of the unit. For example, 1000000
                // at a base rate of 60 gives 600000.00.
                limitFee=Double.parseDouble(idecimalFormat.format(prpTlimitDto.getLimitFee()*dblBaseRate/100));
                
                quantity=prpTitemKindDto.getQuantity();//取标的中的保险份数
                
                if (limitFee > limitValue) {
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue
                        * dblQuotaShareRate * quantity / 100));
                    // When the capped limit applies, the share rate is recomputed from the capped
                    // amount. For example, limit 500000, share 30 and quantity 2 give 300000; on a
                    // base amount of 2000000 that becomes 15.000000. The premium below then uses
                    // this reduced rate.
                    dblQuotaShareRate = Double
                        .parseDouble(idecimalFormatSix.format(dblQuotaReAmount / dblBaseAmount * 100));
                } else {
                    // Within the limit, the ceded amount is the scaled fee times the share rate
                    // times the number of insured units, divided by 100.
                    dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitFee * dblQuotaShareRate
                        * quantity / 100));
                }
            }else{
                // Without both a type 04 limit and an item kind for the proposal, nothing is ceded
                // or written.
                return;
            }
                         
                            
            dblQuotaRePremium = Double.parseDouble(idecimalFormat
                .format(dblBasePremium * dblQuotaShareRate / 100));


            // These deductions accumulate across calls, so later treaties see a smaller retained
            // share.
            m_dblRetenAmount -= dblQuotaReAmount;
            m_dblRetenPremium -= dblQuotaRePremium;
            m_dblRetenShare -= dblQuotaShareRate;
        }

        // If the calculate base is not "0", amount, premium and commission stay 0. Rows are still
        // written, carrying the section's share rate.
        dblQuotaCommission = Double.parseDouble(idecimalFormat
            .format(dblQuotaRePremium * dblQuotaCommRate / 100));
        
                   
        prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
        prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
        // Serial numbers start at 0 on a new instance and rise by one per written cession.
        prpTreinsShareDto.setSerialNo(serialNoShare++);
        // The reinsurance mode is "2" followed by the treaty type. The trial row uses the same
        // value.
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

        // The trial row is inserted before the share row, both on the caller's connection.
        dbPrpTreinstrial.insert(prpTreinstrialDto);
        dbPrpTreinsShare.insert(prpTreinsShareDto);

        return;

    }

    
}
