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
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Holds running totals and serial counters between calls, so one instance keeps numbering and
 * subtracting across every danger unit it is given. A fresh instance starts the serials at 0 and
 * the excess share at 100.
 */
public class BLReinsDutyPTrialMuchAction {

    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    /**
     * Next serial for share rows. It is bumped once per row written, across both receiver loops
     * and across calls.
     */
    int serialNoShare = 0;
    /**
     * Next serial for trial rows. It is bumped once per trial row written by this instance.
     */
    int serialNotrial = 0;
    double m_dblMuchRetenLimitAmount = 0; //溢额再保分出的保额
    double m_dblMuchRetenAmount = 0; //溢额再保责任限额
    double m_dblMuchRetenPremium = 0; //溢额再保保费
    /**
     * Starts at 100, the whole excess, and drops by each facultative share taken out of it.
     */
    double m_dblMuchRetenShare = 100; //溢额再保的比例
    /**
     * These start at 0 and facultative amounts are only subtracted, so after a cession they hold
     * negative values.
     */
    double m_dblAppendRetentionLimitAmount = 0; //The Total Amount of Excess
    double m_dblAppendRetentionAmount = 0; //Liability Sum of Excess
    double m_dblAppendRetentionPremium = 0; //Premium of Excess
    double m_dblAppendRetentionShare = 0; //Share Rate of Excess

    /**
     * Facultative reinsurance calculation: splits the danger unit's amounts by
     * facultative share, books the share and commission rows for each reinsurer,
     * and saves the resulting trial and share records.
     */
    public void Facultative(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
                            String treatyType, DBManager dbManager) throws Exception {
        String fhReinsCode = "";//实际再保人
        String fhReinsName = "";//实际再保人
        double dblFacReLimitAmount = 0;//分保保额
        double dblFacReAmount = 0;//分保责任限额
        double dblFacRePremium = 0;//分保保费
        double dblFacShareRate = 0;//比例再保分保比例过程变量
        double dblFacCommission = 0;
        String endorseNo = "";//批单号码
        String policyNo = "";//保单号
        String facFlag = ""; //是否临分
        double facShare; //分保比例
        long reinsNo = 0;//安排序号
        String currency = ""; //存放原币币别
        double dblBaseLimitAmount = 0;//明细关系总的保额作统计用
        double dblBaseAmount = 0;//明细关系总的责任限额作统计用
        double dblBasePremium = 0;//明细关系总的保费作统计用
        double dblCommissionReceiver = 0;//存放分赔表中的佣金
        double dblReLimitAmountReceiver = 0;//分保保额
        double dblReAmountReceiver = 0; //分保限额
        double dblRePremiumReceiver = 0; //分保保费
        double reinsShareRate = 0;  //分赔表中再保人的接受比例
        double reinsCommRate = 0; //分赔表中再保人的佣金比例
        double taxRate = 0; //分赔表中再保人的税率
        double othRate = 0; //分赔表中再保人的其他费用比例
        double disFeeRate = 0; //主表中的折扣率
        String sCurrency = "";
        double sAmount = 0;
        double sPremium = 0;
        int dangerNo = 0;
        ArrayList result = new ArrayList();//存放查询结果
        String enquiryNo = ""; //存放临分询价单号

        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);//再保分保表
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);//再保试算表
        DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);//保费分项表
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
        double exchRate = 0;

        String strCondition = "";
        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();
        currency = prpPdangerUnitDto.getCurrency();
        // Bases include endorsement changes, so each split is taken from the amount after the
        // endorsement.
        dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
        // Premium base is net of the unit's discount fees, both original and changed. For example,
        // 1000 + 200 - 50 - 10 gives 1140.
        dblBasePremium = prpPdangerUnitDto.getPremium() +prpPdangerUnitDto.getChgPremium()-prpPdangerUnitDto.getDisFee()-
        								prpPdangerUnitDto.getChgDisFee();
        dangerNo = prpPdangerUnitDto.getDangerNo();
        disFeeRate = prpPmainDto.getDisRate1();

        //添加临分的项目
        //查一下有没有生成询价单
        DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
        FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
        // Endorse number is escaped, while dangerNo is an int and is concatenated directly.
        strCondition = " endorseNo = '" + quoteLiteral(endorseNo) + "' and enquirytype in('E')  and dangerNo='" + dangerNo + "'";

        result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
        // No enquiry means nothing is written and the fields stay unchanged. When several match,
        // only the first is used.
        if (result.size() > 0) {
            feoEnquiryDto = (FeoEnquiryDto) result.get(0);
            enquiryNo = feoEnquiryDto.getEnquiryNo();
            facFlag = feoEnquiryDto.getFacFlag();

            // Only flag "1" leads to any calculation or insert. A null flag throws here.
            if (facFlag.equals("1")) {
                facShare = feoEnquiryDto.getFacShare();
                dblFacShareRate = facShare;
                // Each split is rounded to two decimals by formatting then parsing. For example,
                // 1234.567 * 30 / 100 = 370.3701, which becomes 370.37.
                dblFacReLimitAmount = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * facShare / 100));
                dblFacReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * facShare / 100));
                dblFacRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * facShare / 100));

                //写入PrpPreinsTrial表
                prpPreinsTrialDto.setEndorseNo(endorseNo);
                prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                // Post-increment, so the first trial row of a fresh instance gets serial 0.
                prpPreinsTrialDto.setSerialNo(serialNotrial++);
                prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
                // Reins mode is "3" followed by the caller's treaty type, and share rows use the
                // same value.
                prpPreinsTrialDto.setReinsMode("3" + treatyType);
                prpPreinsTrialDto.setTreatyNo(treatyNo);
                prpPreinsTrialDto.setShareRate(dblFacShareRate);
                prpPreinsTrialDto.setCurrency(currency);
                prpPreinsTrialDto.setAmount(dblFacReAmount);
                prpPreinsTrialDto.setLimitamount(dblFacReLimitAmount);
                prpPreinsTrialDto.setPremium(dblFacRePremium);
                prpPreinsTrialDto.setFlag("00");

                //求得溢额分出的保额、责任、保费和比例
                m_dblMuchRetenShare -= dblFacShareRate;
                m_dblMuchRetenLimitAmount -= dblFacReLimitAmount;
                m_dblMuchRetenAmount -= dblFacReAmount;
                m_dblMuchRetenPremium -= dblFacRePremium;

                // The same cession is also taken from the append totals, rounded to 2 decimals for
                // amounts and 6 for the share.
                m_dblAppendRetentionLimitAmount -= Str.round(dblFacReLimitAmount, 2);
                m_dblAppendRetentionAmount -= Str.round(dblFacReAmount, 2);
                m_dblAppendRetentionPremium -= Str.round(dblFacRePremium, 2);
                m_dblAppendRetentionShare -= Str.round(dblFacShareRate, 6);

                //以下为写入分保受让人表的过程
                strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='0' ";
                ArrayList reinsReceiverList = new ArrayList();//纯保额的接受比例
                ArrayList SpecialShareList = new ArrayList();//为PrpPreinsShare表而存的
                reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
                FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
                dblCommissionReceiver = 0;
                dblReLimitAmountReceiver = 0;
                dblReAmountReceiver = 0;
                dblRePremiumReceiver = 0;
                reinsShareRate = 0;
                reinsCommRate = 0;
                taxRate = 0;
                othRate = 0;
                // An empty result writes no share rows, and the trial commission keeps only what
                // later passes add.
                for (int i = 0; i < reinsReceiverList.size(); i++) {
                    feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();
                    dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * reinsShareRate / 100));
                    dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseAmount * reinsShareRate / 100));
                    dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(dblBasePremium * reinsShareRate / 100));
                    // Commission is taken from the rounded premium share. For example, 370.37 * 20
                    // / 100 = 74074, which becomes 74.07.
                    dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate / 100));


                    prpPreinsShareDto = new PrpPreinsShareDto();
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
                    prpPreinsShareDto.setCurrency(currency);
                    prpPreinsShareDto.setAmount(dblReAmountReceiver);
                    prpPreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
                    prpPreinsShareDto.setPremium(dblRePremiumReceiver);
                    prpPreinsShareDto.setCommRate(reinsCommRate);
                    prpPreinsShareDto.setCommission(dblCommissionReceiver);
                    prpPreinsShareDto.setTaxRate((taxRate));
                    prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
                    prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
                    prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                    prpPreinsShareDto.setRemarks("");
                    prpPreinsShareDto.setFlag("00");

                    // Commission total carries over between both loops and is stored on the trial
                    // row at the end.
                    dblFacCommission += dblCommissionReceiver;
                    SpecialShareList.add(prpPreinsShareDto);
                }

                // Second pass covers receivers whose shares are split per currency from the
                // premium breakdown (CurrencyFlag 1).
                strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='1' ";
                ArrayList dangerTotList = new ArrayList();//the arrayList which stores danger total info by currency
                reinsReceiverList = new ArrayList(); //以临分的币别方式的SQL
                reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
                dblCommissionReceiver = 0; //存放分赔表中的佣金
                dblReLimitAmountReceiver = 0; //分保保额
                dblReAmountReceiver = 0; //分保限额
                dblRePremiumReceiver = 0; //分保保费
                reinsShareRate = 0; //分赔表中再保人的接受比例
                reinsCommRate = 0; //分赔表中再保人的佣金比例
                taxRate = 0; //分赔表中再保人的税率
                othRate = 0; //分赔表中再保人的其他费用比例

                // The breakdown is read only when such receivers exist. Otherwise the list stays
                // empty and the nested loop writes nothing.
                if (reinsReceiverList.size() > 0) { //将保额、责任及保费分币别投入
                    //查PrpPDangerTot将附加险的数据投进去
                    strCondition = " endorseNo = '" + quoteLiteral(endorseNo) + "'" +
                            " AND dangerNo = " + dangerNo;
                    dangerTotList = (ArrayList) dbPrpPdangerTot.findByConditions(strCondition);
                }

                PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
                // One share row is written per receiver per breakdown row. Two receivers and three
                // currencies give six rows.
                for (int i = 0; i < reinsReceiverList.size(); i++) {
                    feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();

                    for (int j = 0; j < dangerTotList.size(); j++) {
                        prpPdangerTotDto = (PrpPdangerTotDto) dangerTotList.get(j);
                        sCurrency = prpPdangerTotDto.getSCurrency();
                        sAmount = prpPdangerTotDto.getAmount() + prpPdangerTotDto.getChgAmount();
                        // Breakdown premium is reduced by the main discount rate. For example,
                        // (800 + 200) * (100 - 10) / 100 = 900.00.
                        sPremium = Double.parseDouble(idecimalFormat.format((prpPdangerTotDto.getPremium() + prpPdangerTotDto.getChgPremium()) * (100 - disFeeRate) / 100));
                        //明细的内容不再叠加，因为明细表中的保额是整个险种的保额
                        dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * reinsShareRate / 100));
                        dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(sAmount * reinsShareRate / 100));
                        dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(sPremium * reinsShareRate / 100));
                        dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate / 100));

                        prpPreinsShareDto = new PrpPreinsShareDto();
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
                        // Share rows here store a zero commission. The computed commission only
                        // feeds the trial total below.
                        prpPreinsShareDto.setCommission(0.00);// 佣金。
                        prpPreinsShareDto.setTaxRate((taxRate));
                        prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
                        prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
                        prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                        prpPreinsShareDto.setRemarks("");
                        prpPreinsShareDto.setFlag("00");


                        // The trial total is in the unit currency, so other currencies are
                        // converted first.
                        if (sCurrency.equals(currency)) {
                            dblFacCommission += dblCommissionReceiver;
                        } else {
                            // The rate converts from the breakdown currency into the unit currency
                            // at the policy start date. The product is rounded to 2 decimals.
                            exchRate = BLPubRateAction.getExchangeRate(dbManager, sCurrency, currency, prpPmainDto.getStartDate());
                            dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver * exchRate));
                            dblFacCommission += dblCommissionReceiver;
                        }
                        SpecialShareList.add(prpPreinsShareDto);
                    }
                }

                // The trial commission is the sum of both passes, all in the unit currency.
                prpPreinsTrialDto.setCommission(dblFacCommission);
                // One trial row is inserted first, then all share rows are inserted in a single
                // call.
                dbPrpPreinsTrial.insert(prpPreinsTrialDto);

                dbPrpPreinsShare.insertAll(SpecialShareList);
            }
        }
    }

    /**
     * Doubles single quotes so the value stays inside a quoted SQL string literal.
     */
    private static String quoteLiteral(String value) {
        // Null is returned unchanged, so concatenation puts the text null into the condition.
        if (value == null) {
            return value;
        }
        // Doubling each quote keeps the value inside its quoted literal. For example, O'Neil
        // becomes O''Neil.
        return value.replace("'", "''");
    }

}
