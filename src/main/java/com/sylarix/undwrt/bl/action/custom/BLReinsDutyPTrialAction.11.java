package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Computes a special facultative reinsurance split for one danger unit and keeps running retention
 * totals; the counters and retention fields persist across calls on the same instance, so one
 * instance should serve one endorsement.
 */
public class BLReinsDutyPTrialAction {
    /**
     * Every derived amount is rounded to two decimals by formatting and parsing back, so each
     * share is rounded on its own and the shares can differ from the base total by a few cents.
     */
    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");

    double m_dblRetenLimitAmount = 0.00;
    double m_dblRetenAmount=0.00;
    double m_dblRetenPremium=0.00;
    /**
     * Retention starts at the full 100 percent and the amount, limit and premium start at zero;
     * SpecialShare only subtracts from them, so the amounts go negative unless other code adds the
     * base values.
     */
    double m_dblRetenShare=100.00;
    /**
     * Share serial numbers start at zero and are never reset, so rows written by later calls
     * continue the numbering.
     */
    int serialNoShare=0;
    int serialNotrial=0;

    /**
     * Writes one trial row and its receiver share rows only when an 'E' enquiry exists for the
     * endorsement and danger unit and its special flag is "1"; otherwise nothing is written and
     * the retention fields stay unchanged.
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
        // Base figures include the endorsement changes, for example an amount of 1000 with a
        // change of 200 gives a base amount of 1200.
        dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
        // Premium is taken net of the discount fee and its change, for example 100 + 20 - 5 - 1
        // gives 114.
        dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()
                - prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
        dangerNo = prpPdangerUnitDto.getDangerNo();
        disFeeRate=prpPmainDto.getDisRate1();
        //查询分保录入登记表，获取特殊分保的比例和再保接受公司

        DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
        FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
        // The endorsement number is quoted by doubling single quotes before it goes into the SQL
        // text; the danger number is an int and needs no quoting.
        strCondition = " endorseNo = '" + quoteLiteral(endorseNo) + "' and enquirytype in('E') " + " and dangerNo='" + dangerNo
                + "'";
        result =  (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
        if(result.size() > 0){
            // Only the first matching enquiry is used, even when the query returns several.
            feoEnquiryDto=(FeoEnquiryDto)result.get(0);
            
            enquiryNo=feoEnquiryDto.getEnquiryNo();
            specialFlag=feoEnquiryDto.getSpecialFacFlag();
            // Throws NullPointerException when the special flag is null.
            if(specialFlag.equals("1")){
                specialShare=feoEnquiryDto.getSpecialFacShare();
                dblSpecialShareRate = specialShare;
                // A special share of 30 on a base limit of 1200 gives 360.00.
                dblSpecialReLimitAmount = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * specialShare / 100));
                dblSpecialReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * specialShare / 100));
                dblSpecialRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * specialShare / 100));

                prpPreinsTrialDto.setEndorseNo(endorseNo);
                prpPreinsTrialDto.setPolicyNo(policyNo);
                prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                // The trial serial number is taken before the increment, so the first trial row
                // gets 0.
                prpPreinsTrialDto.setSerialNo(serialNotrial++);
                prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
                // Reins mode is the literal "3" followed by the treaty type, for example type "1"
                // gives "31".
                prpPreinsTrialDto.setReinsMode("3" + treatyType);
                prpPreinsTrialDto.setTreatyNo(treatyNo);
                prpPreinsTrialDto.setShareRate(dblSpecialShareRate);
                prpPreinsTrialDto.setCurrency(currency);
                prpPreinsTrialDto.setAmount(dblSpecialReAmount);
                prpPreinsTrialDto.setLimitamount(dblSpecialReLimitAmount);
                prpPreinsTrialDto.setPremium(dblSpecialRePremium);
                prpPreinsTrialDto.setFlag("00");    

                // Retention is reduced by the whole special share at once, before any receiver
                // rows are built.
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
                // The totals are reset before the first receiver loop, but dblSpecialCommission is
                // not, so it adds up commission from both loops.
                dblCommissionReceiver=0.00;
                dblReLimitAmountReceiver = 0.00;
                dblReAmountReceiver = 0.00;
                dblRePremiumReceiver = 0.00;
                reinsShareRate=0.00;
                reinsCommRate=0.00;
                taxRate = 0.00;
                othRate=0.00;

                for(int i = 0; i < reinsReceiverList.size(); i++){
                    feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
                    reinsShareRate=feoReinsReceiveDto.getShareRate();
                    reinsCommRate=feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate=feoReinsReceiveDto.getOthRate();

                    // Receivers with currency flag 0 use the base currency figures: at a 40
                    // percent share of a premium of 114 the premium is 45.60, and a commission
                    // rate of 10 gives 4.56.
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
                // The list is replaced by a new query, so receivers from the first loop are never
                // processed twice.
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

                // Danger totals are read only when a flag-1 receiver exists; with no such receiver
                // the list stays empty and neither loop runs.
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

                    // Each flag-1 receiver gets one share row per currency in the danger totals,
                    // so two receivers and three currencies give six rows.
                    for(int j = 0; j < dangerTotList.size(); j++){
                        prpPdangerTotDto=(PrpPdangerTotDto) dangerTotList.get(j);
                        sCurrency = prpPdangerTotDto.getSCurrency();

                        //已考虑追单及删单保额
                        sAmount = prpPdangerTotDto.getAmount() + prpPdangerTotDto.getChgAmount();
                        // Only the premium change gets the discount rate, not the original
                        // premium; with a premium of 100, a change of 20 and a rate of 5 the
                        // result is 100 + 19 = 119.00.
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
                        // The row keeps the total's own currency, so its amount and premium are in
                        // that currency and not converted.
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
                            // The exchange rate is taken as of the policy start date.
                            exchRate = BLPubRateAction.getExchangeRate(dbManager, sCurrency, currency, prpPmainDto.getStartDate());
                            dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver * exchRate));
                            dblSpecialCommission += dblCommissionReceiver;
                        }
                        SpecialShareList.add(prpPreinsShareDto);                        
                    }
                }
                // The trial commission is the sum over all receivers from both loops, in the base
                // currency.
                prpPreinsTrialDto.setCommission(dblSpecialCommission);
                // The trial row is inserted before the share rows; both go through the same
                // DBManager, so whether they commit together depends on that manager.
                dbPrpPreinsTrial.insert(prpPreinsTrialDto);
                dbPrpPreinsShare.insertAll(SpecialShareList);
            }
        }
    }

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal; null comes back as
     * null, which the string concatenation turns into the text "null".
     */
    private static String quoteLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

}
