package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

// Retention and reinsurance-trial handling: appending retention amounts,
// premiums and shares for a danger unit into the share and trial tables,
// and removing existing trial records for an endorsement and danger number.
public class BLReinsPTrialMuchAction {
    /**
     * Two decimal places, used for amounts and premiums.
     */
    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");

    /**
     * Six decimal places, used for share percentages.
     */
    private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

    double m_dblRetenAmount = 0;

    double m_dblRetenPremium = 0;

    /**
     * Shares are percentages, so 100 means the whole risk is retained.
     */
    double m_dblRetenShare = 100;

    int serialNoShare = 0;

    int serialNotrial = 0;
    
    /**
     * True selects the accumulated-retention path in appendRetention. False derives the retention
     * from trial rows that already exist.
     */
    boolean isOverShareFlag = true;

    double m_dblMuchOverRetenAmount = 0;

    double m_dblMuchRetenAmount = 0;

    double m_dblMuchRetenPremium = 0;

    double m_dblMuchRetenShare = 100;

    double m_dblAddOverShareRate = 0;

    // 处理危险单位带过来的自负额
    double m_dblAppendRetentionAmount = 0;

    double m_dblAppendRetentionPremium = 0;

    double m_dblAppendRetentionShare = 0;

    /**
     * 根据危险对象对自负额进行再保操作
     */
    public void appendRetention(PrpPmainDto prpPmain,
            PrpPdangerUnitDto prpPdangerUnit, DBManager dbManager)
            throws Exception {
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        FhTreatyDto fhTreatyDto = null;

        String strCondition = "";
        String strUwYear = "";
        String treatyNo = "";
        String treatyType = "";
        String currency = "";
        String endorseNo = "";
        String policyNo = "";

        ArrayList result = new ArrayList();
        double dblAppendAmount = 0;
        double dblAppendPremium = 0;
        double dblAppendShare = 0;

        Collection prpPdangerCoinsCollection = null;
        Iterator prpPdangerCoinsIt = null;
        PrpPdangerCoinsDto prpPdangerCoins = null;
        BLPrpPdangerCoinsAction blPrpPdangerCoinsAction = new BLPrpPdangerCoinsAction();

        double dblRetentionValue = 0;
        String retCurrency = "";
        double exchRate = 0;

        double dblAppendAmount2 = 0;
        double dblAppendPremium2 = 0;
        double dblAppendShare2 = 0;

        double dblBaseAmount = 0;
        double dblBasePremium = 0;

        dblRetentionValue = prpPdangerUnit.getRetentionValue();
        retCurrency = prpPdangerUnit.getRetCurrency();

        // When the flag is false, the retained part is whatever the earlier trial rows for this
        // endorsement and danger unit have not yet placed. Example: unit amount 1,000 plus change
        // 200, with 900 already placed, leaves 300, and rows summing to 70% leave 30%.
        if (!isOverShareFlag) {
            String unitEndorseNo = prpPdangerUnit.getEndorseNo();
            String strCondition1 = " endorseNo = '"
                    + (unitEndorseNo == null ? null : unitEndorseNo.replace("'", "''"))
                    + "' and dangerNo =" + prpPdangerUnit.getDangerNo();
            Collection dangerReinsTrialInfo = dbPrpPreinsTrial
                    .findByConditions(strCondition1);

            ArrayList dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);

            double m_dblRetenAmountTemp = 0;
            double m_dblRetenPremiumTemp = 0;
            double m_dblRetenShareTemp = 0;
            for (int j = 0; j < dangerReinsTrialInfo.size(); j++) {
                prpPreinsTrialDto = (PrpPreinsTrialDto) dangerReinsInfoList
                        .get(j);
                m_dblRetenAmountTemp += prpPreinsTrialDto.getAmount();
                m_dblRetenPremiumTemp += prpPreinsTrialDto.getPremium();
                m_dblRetenShareTemp += prpPreinsTrialDto.getShareRate();
            }
            // Amounts and premiums are rounded to two decimals and shares to six by formatting and
            // then parsing back. This keeps the zero test and the later subtraction on rounded
            // values.
            dblAppendAmount = Double.parseDouble(idecimalFormat
                    .format((prpPdangerUnit.getAmount()
                            + prpPdangerUnit.getChgAmount() - m_dblRetenAmountTemp)));
            dblAppendPremium = Double.parseDouble(idecimalFormat
                    .format((prpPdangerUnit.getPremium()
                            + prpPdangerUnit.getChgPremium() - m_dblRetenPremiumTemp)));
            dblAppendShare = Double.parseDouble(idecimalFormatSix
                    .format((100 - m_dblRetenShareTemp)));

        } else {
            // 对于累计超赔（根据危险单位的限额来进行处理）
            if (m_dblAddOverShareRate != 0 && m_dblAddOverShareRate < 100) {
                m_dblMuchRetenAmount = m_dblAppendRetentionAmount;
                m_dblMuchRetenPremium = m_dblAppendRetentionPremium;
                m_dblMuchRetenShare = m_dblAppendRetentionShare;
            }

            m_dblRetenAmount = m_dblMuchRetenAmount;
            m_dblRetenPremium = m_dblMuchRetenPremium;
            m_dblRetenShare = m_dblMuchRetenShare;

            dblAppendAmount = Double.parseDouble(idecimalFormat
                    .format(m_dblRetenAmount));
            dblAppendPremium = Double.parseDouble(idecimalFormat
                    .format(m_dblRetenPremium));
            dblAppendShare = Double.parseDouble(idecimalFormatSix
                    .format(m_dblRetenShare));
        }

        dblBaseAmount = prpPdangerUnit.getAmount()
                + prpPdangerUnit.getChgAmount();
        dblBasePremium = prpPdangerUnit.getPremium()
                + prpPdangerUnit.getChgPremium() - prpPdangerUnit.getDisFee()
                - prpPdangerUnit.getChgDisFee();

        // 如果比例/保额/保费都为0　直接退出
        if (dblAppendAmount == 0 && dblAppendPremium == 0 && dblAppendShare == 0) {
            return;
        }
        prpPreinsTrialDto = new PrpPreinsTrialDto();
        prpPreinsShareDto = new PrpPreinsShareDto();
        // The underwriting year is the first four characters of the start date's string form. This
        // assumes that form begins with a four-digit year.
        strUwYear = prpPmain.getStartDate().toString().substring(0, 4);
        String startDate = prpPmain.getStartDate().toString();
        currency = prpPdangerUnit.getCurrency();
        endorseNo = prpPmain.getEndorseNo();
        policyNo = prpPmain.getPolicyNo();

        // 这里需要调用返回值的折算率
        if (!retCurrency.equals(currency)) {
            exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency,
                    currency, prpPmain.getStartDate());
            dblRetentionValue = Double.parseDouble(idecimalFormat
                    .format(dblRetentionValue * exchRate));
        }
        BLReinsAction blReinsAction = new BLReinsAction();
        boolean isValid = blReinsAction.ifTreatyValid(strUwYear, dbManager);
        // If the treaty is not valid for the policy's underwriting year, the current year is used
        // instead.
        if (!isValid) {
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
        // A positive excess-of-retention amount sends the whole retained part to a type 82 treaty
        // with no split. Otherwise a type 81 treaty is used, and any amount above the retention
        // limit is moved to a second record.
        if (m_dblMuchOverRetenAmount>0){
            strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate "
            + "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";
        }else{
            strCondition = " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate "
            + "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";
            
              // When the retained amount exceeds the retention limit (already converted into the
              // unit's currency), the excess is split off into a second record. Example: base
              // amount 1,000,000, premium 5,000, share 100, limit 600,000 gives 400,000 at 40%
              // with premium 2,000 split off, leaving 600,000, 60% and premium 3,000.
              if (dblAppendAmount > dblRetentionValue ) {
                dblAppendAmount2 = Double.parseDouble(idecimalFormat
                        .format(dblAppendAmount - dblRetentionValue));
                // The split-off share is measured against the unit's whole amount including
                // changes, not against the retained amount, so both parts together keep the
                // original share.
                dblAppendShare2 = Double.parseDouble(idecimalFormatSix
                        .format(dblAppendAmount2 / dblBaseAmount * 100));
                // The split-off premium is taken from the base premium, which has the discount
                // fees removed. The retained premium has them kept in, so the two premiums are on
                // different bases.
                dblAppendPremium2 = Double.parseDouble(idecimalFormat
                        .format(dblBasePremium * dblAppendShare2 / 100));
                dblAppendAmount = Double.parseDouble(idecimalFormat
                        .format(dblAppendAmount - dblAppendAmount2));
                dblAppendShare = Double.parseDouble(idecimalFormatSix
                        .format(dblAppendShare - dblAppendShare2));
                dblAppendPremium = Double.parseDouble(idecimalFormat
                        .format(dblAppendPremium - dblAppendPremium2));
            }
        }
      
        // Only the first matching treaty is used. When none matches, nothing is inserted at all.
        result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
        if (result.size() > 0) {
            fhTreatyDto = (FhTreatyDto) result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();
            prpPreinsShareDto.setEndorseNo(endorseNo);
            prpPreinsShareDto.setPolicyNo(policyNo);
            prpPreinsShareDto.setDangerNo(prpPdangerUnit.getDangerNo());
            // The serial counters live on the instance and only increase, so records written
            // through one instance across several calls get consecutive serial numbers.
            prpPreinsShareDto.setSerialNo(serialNoShare++);
            // The reinsurance mode is "1" followed by the treaty type, for example "181" or "182".
            prpPreinsShareDto.setReinsMode("1" + treatyType);
            prpPreinsShareDto.setTreatyNo(treatyNo);
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpPreinsShareDto.setSectionNo("");
            prpPreinsShareDto.setReinsType("");
            prpPreinsShareDto.setReinsCode("");
            prpPreinsShareDto.setReinsName("");
            prpPreinsShareDto.setFReinsCode("");
            prpPreinsShareDto.setFReinsName("");
            prpPreinsShareDto.setShareRate(dblAppendShare);
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblAppendAmount);
            prpPreinsShareDto.setPremium(dblAppendPremium);
            prpPreinsShareDto.setCommRate(0.0);
            prpPreinsShareDto.setCommission(0.0);
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            prpPreinsTrialDto.setEndorseNo(endorseNo);
            prpPreinsTrialDto.setPolicyNo(policyNo);
            prpPreinsTrialDto.setDangerNo(prpPdangerUnit.getDangerNo());
            prpPreinsTrialDto.setSerialNo(serialNotrial++);
            prpPreinsTrialDto.setDangerDesc(prpPdangerUnit.getDangerDesc());
            prpPreinsTrialDto.setReinsMode("1" + treatyType);
            prpPreinsTrialDto.setTreatyNo(treatyNo);
            prpPreinsTrialDto.setSectionNo("");
            prpPreinsTrialDto.setShareRate(dblAppendShare);
            prpPreinsTrialDto.setCurrency(currency);
            prpPreinsTrialDto.setAmount(dblAppendAmount);
            prpPreinsTrialDto.setPremium(dblAppendPremium);
            prpPreinsTrialDto.setCommission(0.0);
            prpPreinsTrialDto.setFlag("00");


            // The share row and the trial row are written as a pair with the same amount, premium
            // and share.
            dbPrpPreinsShare.insert(prpPreinsShareDto);
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);

            // The second pair reuses the DTOs that were just inserted. Every field is set again
            // before the second insert, so nothing from the first record carries over.
            if (dblAppendAmount2 > 0) {
                 // The excess above the retention limit always goes to a treaty of type 82 that is
                 // in force on the policy start date.
                 strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate "
                + "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";

                result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
                if (result.size() > 0) {
                    fhTreatyDto = (FhTreatyDto) result.get(0);
                    treatyNo = fhTreatyDto.getTreatyNo();
                    treatyType = fhTreatyDto.getTreatyType();
                    prpPreinsShareDto.setEndorseNo(endorseNo);
                    prpPreinsShareDto.setPolicyNo(policyNo);
                    prpPreinsShareDto.setDangerNo(prpPdangerUnit.getDangerNo());
                    prpPreinsShareDto.setSerialNo(serialNoShare++);
                    prpPreinsShareDto.setReinsMode("1" + treatyType);
                    prpPreinsShareDto.setTreatyNo(treatyNo);
                    prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
                    prpPreinsShareDto.setSectionNo("");
                    prpPreinsShareDto.setReinsType("");
                    prpPreinsShareDto.setReinsCode("");
                    prpPreinsShareDto.setReinsName("");
                    prpPreinsShareDto.setFReinsCode("");
                    prpPreinsShareDto.setFReinsName("");
                    prpPreinsShareDto.setShareRate(dblAppendShare2);
                    prpPreinsShareDto.setCurrency(currency);
                    prpPreinsShareDto.setAmount(dblAppendAmount2);
                    prpPreinsShareDto.setPremium(dblAppendPremium2);
                    prpPreinsShareDto.setCommRate(0.0);
                    prpPreinsShareDto.setCommission(0.0);
                    prpPreinsShareDto.setCurrencyFlag("0");
                    prpPreinsShareDto.setRemarks("");
                    prpPreinsShareDto.setFlag("00");

                    prpPreinsTrialDto.setEndorseNo(endorseNo);
                    prpPreinsTrialDto.setPolicyNo(policyNo);
                    prpPreinsTrialDto.setDangerNo(prpPdangerUnit.getDangerNo());
                    prpPreinsTrialDto.setSerialNo(serialNotrial++);
                    prpPreinsTrialDto.setDangerDesc(prpPdangerUnit
                            .getDangerDesc());
                    prpPreinsTrialDto.setReinsMode("1" + treatyType);
                    prpPreinsTrialDto.setTreatyNo(treatyNo);
                    prpPreinsTrialDto.setSectionNo("");
                    prpPreinsTrialDto.setShareRate(dblAppendShare2);
                    prpPreinsTrialDto.setCurrency(currency);
                    prpPreinsTrialDto.setAmount(dblAppendAmount2);
                    prpPreinsTrialDto.setPremium(dblAppendPremium2);
                    prpPreinsTrialDto.setCommission(0.0);
                    prpPreinsTrialDto.setFlag("00");


                    dbPrpPreinsShare.insert(prpPreinsShareDto);
                    dbPrpPreinsTrial.insert(prpPreinsTrialDto);
                } else {
                    // If no type 82 treaty is found, the retained record is still written and the
                    // excess is not recorded anywhere.
                    return;
                }

            }

        } else {
            return;
        }

    }

    /**
     * 删除以前生成的再保试算信息
     */
    public void deleteReinsPrialInfo(String endorseNo, int dangerNo,
            DBManager dbManager) throws Exception {
        // Single quotes in the endorsement number are doubled so the value stays inside the SQL
        // string literal.
        String conditions = " endorseNo ='"
                + (endorseNo == null ? null : endorseNo.replace("'", "''"))
                + "' and dangerNo =" + dangerNo;
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        try {
            dbPrpPreinsShare.deleteByConditions(conditions);
            dbPrpPreinsTrial.deleteByConditions(conditions);
        } catch (Exception e) {
            throw e;
        }
    }
}
