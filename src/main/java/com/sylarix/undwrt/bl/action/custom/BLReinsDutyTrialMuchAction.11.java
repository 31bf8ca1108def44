package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.dto.domain.PrpTreinsCededDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTreinsCeded;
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

public class BLReinsDutyTrialMuchAction {



    DecimalFormat idecimalFormat = new  DecimalFormat("0.00");
    DecimalFormat idecimalFormatSix = new  DecimalFormat("0.000000");
   
    
    double m_dblRetenAmount = 0;    //自留保额
    double m_dblRetenPremium = 0;   //自留保费
    double m_dblRetenShare = 100;   //自留比例
    double m_dblTreatyRetenAmount = 0;   //临分的自留金额
    double m_dblTreatyRetenPremium = 0;  //临分的自留保费
    double m_dblTreatyRetenShare = 0;    //临分的自留比例
    double m_dblOverRetenAmount = 0;
    double m_dblOverRetenPremium = 0;
    double m_dblOverRetenShare = 0;
    int serialNoShare = 0;
    int serialNotrial = 0;

    // 计算危险单位的合约分出份额，并写入分保试算表和分保份额表
    public void CommixShare(PrpTmainDto prpTmainDto,PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo,
                            String treatyType,DBManager dbManager) throws Exception {
    	DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        DBPrpTreinstrial dbPrpTreinstrial =  new DBPrpTreinstrial(dbManager);
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
        PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();
        BLPubRateAction blPubRateAction = new BLPubRateAction();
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
        ArrayList sectionList = new ArrayList();
        String proposalNo = "";
        String strUwYear = "";
        String treatyCurrency = "";
        double exchRate = 0;
        double dblQuotaReAmount = 0;
        double dblQuotaRePremium = 0;
        double dblQuotaShareRate = 0;

        BLPrpTdangerCoinsAction dbPrpTdangerCoins = new BLPrpTdangerCoinsAction();
        Collection prpTdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        // The underwriting year is the first four characters of the start date's string form.
        strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);
        currency = prpTdangerUnitDto.getCurrency();  //币别
        // prpTdangerCoinsDtoList is never assigned before this test, so the base amount and
        // premium always come from the danger unit (amount, and premium less DisFee); the
        // coinsurance summing branch cannot run as written.
        if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) {
          iterator = prpTdangerCoinsDtoList.iterator();
          while (iterator.hasNext()) {
            prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
            if (prpTdangerCoinsDto.getCoinsType().equals("1") ||
                prpTdangerCoinsDto.getCoinsType().equals("2")) {
              dblBaseAmount = dblBaseAmount + prpTdangerCoinsDto.getCoinsAmount();
              dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium() -
                               prpTdangerCoinsDto.getMiddleCostFee();
            }
          }
        } else {
          dblBaseAmount = prpTdangerUnitDto.getAmount();
          dblBasePremium = prpTdangerUnitDto.getPremium() -
                           prpTdangerUnitDto.getDisFee();
        }
        retCurrency = prpTdangerUnitDto.getRetCurrency();    //保额货币
        retentionValue = prpTdangerUnitDto.getRetentionValue();     //自留额
        proposalNo = prpTmainDto.getProposalNo();

        if (!retCurrency.equals(currency)) {
          exchRate = blPubRateAction.getExchangeRate(dbManager, retCurrency,
              currency, prpTmainDto.getStartDate());
          // The retention is stated in its own currency and is converted to the danger unit
          // currency before any comparison.
          retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));
        }
        // A retention of zero or less means nothing is ceded here.
        if (retentionValue <= 0.0){
           return;
        }
        // Running state across calls: when the amount still held is within this unit's retention,
        // it is moved into the m_dblOverReten fields, the held totals are zeroed, and no rows are
        // written.
        if (m_dblRetenAmount <= retentionValue){
          m_dblOverRetenAmount = m_dblRetenAmount;
          m_dblOverRetenPremium = m_dblRetenPremium;
          m_dblOverRetenShare = m_dblRetenShare;
          m_dblRetenAmount = 0.0;
          m_dblRetenPremium = 0.0;
          m_dblRetenShare = 0.0;
          return;
        }
        // The treaty is read with no null check, so a missing treaty number fails on the
        // commission rate read.
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpTdangerUnitDto.getRiskCode();
        itemKind = prpTdangerUnitDto.getItemKind();
        dblOverCommRate =  fhTreatyDto.getCommRate(); //临分手续费
        
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        
        sectionList = new ArrayList();


        strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''")
                + "' and RiskCode = '" + String.valueOf(riskCode).replace("'", "''") + "'";
        // Only the first risk row for the treaty and risk code is used; with no row the method
        // writes nothing.
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            exItemFlag = prpTdangerUnitDto.getFlag();
            // Only the first character of the flag counts, and "0" excludes this danger unit from
            // the treaty.
            if (exItemFlag.length() > 0){
              exItemFlag = exItemFlag.substring(0, 1);
            }
            if (exItemFlag.equals("0")){
              return;
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            treatyCurrency = fhSectionDto.getCurrency();
            limitValue = fhSectionDto.getLimitValue();
            lines = fhSectionDto.getLines();
            dblQuotaShareRate = fhSectionDto.getReinsureRate();


            if (!treatyCurrency.equals(currency)) {
              exchRate = blPubRateAction.getExchangeRate(dbManager,
                  treatyCurrency, currency, prpTmainDto.getStartDate());
              // The section limit is converted into the danger unit currency in the same way as
              // the retention.
              limitValue = Double.parseDouble(idecimalFormat.format(limitValue *
                  exchRate));
            }

            //自留额变化后才办理临分
            if (m_dblRetenAmount <= retentionValue) return;

            String coinsFlag = "";//共保标记
            String shareHolderFlag = "";//附股标记
            String businessFlag = "";

            coinsFlag = prpTmainDto.getCoinsFlag();
            shareHolderFlag = prpTmainDto.getShareHolderFlag();
            businessFlag = prpTmainDto.getBusinessFlag();
            
            partLimitRate = fhTreatyDto.getPartLimitRate();
            coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
            inLimitRate = fhTreatyDto.getInLimitRate();
            
            //vali inLimitRate
            PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
            DBPrpTreinsCeded dbprpTreinsCeded = new DBPrpTreinsCeded(dbManager);
            prpTreinsCededDto = dbprpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());
            if(prpTreinsCededDto!=null){
            	double outShareRate = prpTreinsCededDto.getOfferedLine();
            	//分入比例取较大值
            	if (outShareRate > inLimitRate) {
                    inLimitRate = outShareRate;
                }
            }
            
            // The ceded amount is retention times lines, e.g. 1,000,000 × 4 = 4,000,000, and is
            // then scaled by the percentage rates below; each step is rounded to two decimals.
            dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines));
            if (shareHolderFlag.equals("1")) {
                // Shareholder business takes partLimitRate and, for coinsFlag "2", also
                // coinsLimitRate; other business takes coinsLimitRate for coinsFlag "1" or "2".
                // The limit is scaled the same way so the two stay comparable.
                dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * partLimitRate / 100));
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate / 100));
               
                if (coinsFlag.equals("2")){
                	  dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * coinsLimitRate / 100));
                      limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100));
                }
            }
            else{
            	if(coinsFlag.equals("2")||coinsFlag.equals("1")){
            		dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * coinsLimitRate / 100));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue * coinsLimitRate / 100));
            	}
            }
           // Business flag "1" also applies inLimitRate, raised above to the ceded record's
           // offered line when that is larger.
           if(prpTmainDto.getBusinessFlag().equals("1")){
            	dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * inLimitRate / 100));
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate / 100));
            }
            
            
            if (dblOverReAmount > limitValue){
              dblOverReAmount = limitValue;
            }
            // Capped at the treaty limit and then at the excess of the held amount over retention,
            // e.g. held 5,000,000 with retention 1,000,000 allows at most 4,000,000.
            if (dblOverReAmount > m_dblRetenAmount - retentionValue){
              dblOverReAmount = m_dblRetenAmount - retentionValue;
            }

            dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * dblQuotaShareRate /
                                                                        100));
            // The quota part is a share of the retention and is added to the ceded amount; the
            // retention is reduced by the same amount further down.
            dblOverReAmount = dblOverReAmount + dblQuotaReAmount;

            // Shares are percentages of the base amount kept to six decimals, and premium follows
            // the share: base 10,000,000, ceded 2,000,000 gives 20.000000, and premium 50,000
            // gives 10,000.00. A base amount of 0 makes this infinite or NaN.
            dblOverShareRate = Double.parseDouble(idecimalFormatSix.format(dblOverReAmount / dblBaseAmount * 100));
            dblOverRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverShareRate / 100));
            dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100));

            retentionValue = retentionValue - dblQuotaReAmount;
            dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format(retentionValue / dblBaseAmount * 100));
            dblOverRetenAmount = retentionValue; //自留额变为临分的自留额
            dblOverRetenPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblOverRetenShareRate / 100));

            // The retention left after the quota part is kept as the treaty's own retention for
            // the caller.
            m_dblTreatyRetenAmount = retentionValue;
            m_dblTreatyRetenPremium =  dblOverRetenPremium;
            m_dblTreatyRetenShare = dblOverRetenShareRate;
            
            prpTreinsShareDto = new PrpTreinsShareDto();
            prpTreinsShareDto.setProposalNo(proposalNo);
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            // The serial counters belong to the instance, so rows written from one instance are
            // numbered in order starting at 0.
            prpTreinsShareDto.setSerialNo(serialNoShare++);
            // The reinsurance mode is "2" followed by the treaty type, and both rows use it.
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
            // The trial row is inserted before the share row and both go through the caller's
            // DBManager, so any transaction is up to the caller.
            dbPrpTreinstrial.insert(prpTreinstrialDto);
            dbPrpTreinsShare.insert(prpTreinsShareDto);
            // The held amount, premium and share drop by both the ceded part and the part kept
            // under this treaty, so a later call on the same instance sees only what is left and
            // may return early at the retention test.
            m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount - dblOverRetenAmount;
            m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium - dblOverRetenPremium;
            m_dblRetenShare = m_dblRetenShare - dblOverShareRate - dblOverRetenShareRate;
        }



    }


}
