/*
 * Builds a summary of claim payment amounts for one workflow business number, and resolves related
 * claim and registration numbers and a fee-type flag. getPolicyAbstractInfo reads the business
 * type from the workflow log first, then loads either the compensation record ("C") or the
 * prepayment record ("Y") under the same number. For either type it sums the real pay of each
 * charge code whose charge rows carry that number. getClaimNo and getRegistNo chain: business
 * number plus type gives a claim number, and a claim number gives a registration number. Every
 * method runs on the caller's DBManager, so the connection and any transaction stay with the
 * caller.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpLclaimDto;
import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.dto.domain.PrpLprepayDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLclaim;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLprepay;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.PolicyAbstractInfoDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.custom.DBPrpLcharge;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no fields, so calls do not share state; each method creates its own table helpers on the
 * DBManager it is given.
 */
public class BLCommonCheckTaskAction {


    /*获取保单信息*/
    public PolicyAbstractInfoDto getPolicyAbstractInfo(DBManager dbManager,String businessNo)throws Exception
    {
        DBWfLog dbWfLog=new DBWfLog(dbManager);
        WfLogDto wfLogDto = new WfLogDto();

        Collection wfLogList=new ArrayList();


        // Starts as "" rather than null, so a business number with no log row skips both branches
        // and returns an empty summary without throwing.
        String strCertiType="";

        // 单引号转义，防止拼接条件时被注入
        String escapedBusinessNo = businessNo == null ? null : businessNo.replace("'", "''");

        // Quotes are doubled before concatenation, so "AB'C" becomes BusinessNo='AB''C'; a null
        // business number is appended by StringBuffer as the text null.
        String strSQL=new StringBuffer(" BusinessNo='").append(escapedBusinessNo).append("'")
                .toString();

        wfLogList=dbWfLog.findByConditions(strSQL);
        Iterator itwflog=wfLogList.iterator();
        // Only the first row returned is read, so if several log rows share the number, the result
        // order of findByConditions decides the type.
        if (itwflog.hasNext()) {

            wfLogDto=(WfLogDto)itwflog.next();

            strCertiType=wfLogDto.getBusinessType();
        }


        String conditions=null;
        // Returned as built; for a type other than "C" or "Y" no setter is called on it.
        PolicyAbstractInfoDto policyAbstractInfoDto =new PolicyAbstractInfoDto();

        //业务类型：C-赔款计算书;Y-预付赔款
        if(strCertiType.equals("C"))
        {
            //赔款计算书
            DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
            PrpLcompensateDto prpLcompensateDto;
            // For type "C" the business number is the compensation record's primary key.
            prpLcompensateDto=dbPrpLcompensate.findByPrimaryKey(businessNo);

            // SumLoss takes the duty-paid total, and Other takes the no-duty fee, each turned into
            // text with String.valueOf.
            policyAbstractInfoDto.setSumLoss(String.valueOf(prpLcompensateDto.getSumDutyPaid()));
            policyAbstractInfoDto.setSumPaid(String.valueOf(prpLcompensateDto.getSumPaid()));
            policyAbstractInfoDto.setOther(String.valueOf(prpLcompensateDto.getSumNoDutyFee()));

            //按费用代码合计实付金额
            DBPrpLcharge dbPrpLcharge = new DBPrpLcharge(dbManager);

            // One sum query per charge code: 11, 03, 04, 13 and 09 each go to the setter with the
            // same suffix. The escaped number is reused so quotes stay doubled.
            conditions= new StringBuffer("CompensateNo='").append(escapedBusinessNo).append("' and ChargeCode='11'").toString();
            policyAbstractInfoDto.setSumSumRealPay11(dbPrpLcharge.selectSumSumRealPayByConditions(conditions));

            conditions= new StringBuffer("CompensateNo='").append(escapedBusinessNo).append("' and ChargeCode='03'").toString();
            policyAbstractInfoDto.setSumSumRealPay03(dbPrpLcharge.selectSumSumRealPayByConditions(conditions));

            conditions= new StringBuffer("CompensateNo='").append(escapedBusinessNo).append("' and ChargeCode='04'").toString();
            policyAbstractInfoDto.setSumSumRealPay04(dbPrpLcharge.selectSumSumRealPayByConditions(conditions));

            conditions= new StringBuffer("CompensateNo='").append(escapedBusinessNo).append("' and ChargeCode='13'").toString();
            policyAbstractInfoDto.setSumSumRealPay13(dbPrpLcharge.selectSumSumRealPayByConditions(conditions));

            conditions= new StringBuffer("CompensateNo='").append(escapedBusinessNo).append("' and ChargeCode='09'").toString();
            policyAbstractInfoDto.setSumSumRealPay09(dbPrpLcharge.selectSumSumRealPayByConditions(conditions));

            //空值置为0
            if (StringUtils.trimToEmpty(policyAbstractInfoDto.getSumLoss()).length()==0) {
                policyAbstractInfoDto.setSumLoss("0");
            }
            if (StringUtils.trimToEmpty(policyAbstractInfoDto.getSumPaid()).length()==0) {
                policyAbstractInfoDto.setSumPaid("0");
            }
            if (StringUtils.trimToEmpty(policyAbstractInfoDto.getSumSumRealPay03()).length()==0) {
                policyAbstractInfoDto.setSumSumRealPay03("0");
            }
            if (StringUtils.trimToEmpty(policyAbstractInfoDto.getSumSumRealPay11()).length()==0) {
                policyAbstractInfoDto.setSumSumRealPay11("0");
            }
            if (StringUtils.trimToEmpty(policyAbstractInfoDto.getSumSumRealPay04()).length()==0) {
                policyAbstractInfoDto.setSumSumRealPay04("0");
            }
            if (StringUtils.trimToEmpty(policyAbstractInfoDto.getSumSumRealPay13()).length()==0) {
                policyAbstractInfoDto.setSumSumRealPay13("0");
            }
            if (StringUtils.trimToEmpty(policyAbstractInfoDto.getSumSumRealPay09()).length()==0) {
                policyAbstractInfoDto.setSumSumRealPay09("0");
            }

            //金额须为合法数字，否则抛出异常
            double SumLoss=(new Double(policyAbstractInfoDto.getSumLoss())).doubleValue();
            double SumPaid=(new Double(policyAbstractInfoDto.getSumPaid())).doubleValue();
            double SumRealPay11=(new Double(policyAbstractInfoDto.getSumSumRealPay11())).doubleValue();
            double SumRealPay03=(new Double(policyAbstractInfoDto.getSumSumRealPay03())).doubleValue();
            double SumRealPay04=(new Double(policyAbstractInfoDto.getSumSumRealPay04())).doubleValue();
            double SumRealPay13=(new Double(policyAbstractInfoDto.getSumSumRealPay13())).doubleValue();
            double SumRealPay09=(new Double(policyAbstractInfoDto.getSumSumRealPay09())).doubleValue();

        }
        else if(strCertiType.equals("Y")){
            //预付赔款信息
            DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
            PrpLprepayDto prpLprepayDto;
            // For type "Y" the business number is the prepayment record's primary key.
            prpLprepayDto=dbPrpLprepay.findByPrimaryKey(businessNo);

            // Only SumPaid comes from the prepayment record. SumLoss and Other are not set here,
            // so SumLoss ends as "0" unless the summary starts with a non-blank value.
            policyAbstractInfoDto.setSumPaid(String.valueOf(prpLprepayDto.getSumPrePaid()));

            //按费用代码合计实付金额
            DBPrpLcharge dbPrpLcharge = new DBPrpLcharge(dbManager);

            // Charge rows of a prepayment are still filtered on the CompensateNo column, matched
            // against the prepayment number.
            conditions= new StringBuffer("CompensateNo='").append(escapedBusinessNo).append("' and ChargeCode='11'").toString();
            policyAbstractInfoDto.setSumSumRealPay11(dbPrpLcharge.selectSumSumRealPayByConditions(conditions));

            conditions= new StringBuffer("CompensateNo='").append(escapedBusinessNo).append("' and ChargeCode='03'").toString();
            policyAbstractInfoDto.setSumSumRealPay03(dbPrpLcharge.selectSumSumRealPayByConditions(conditions));

            conditions= new StringBuffer("CompensateNo='").append(escapedBusinessNo).append("' and ChargeCode='04'").toString();
            policyAbstractInfoDto.setSumSumRealPay04(dbPrpLcharge.selectSumSumRealPayByConditions(conditions));

            conditions= new StringBuffer("CompensateNo='").append(escapedBusinessNo).append("' and ChargeCode='13'").toString();
            policyAbstractInfoDto.setSumSumRealPay13(dbPrpLcharge.selectSumSumRealPayByConditions(conditions));

            conditions= new StringBuffer("CompensateNo='").append(escapedBusinessNo).append("' and ChargeCode='09'").toString();
            policyAbstractInfoDto.setSumSumRealPay09(dbPrpLcharge.selectSumSumRealPayByConditions(conditions));

            //空值置为0
            if (StringUtils.trimToEmpty(policyAbstractInfoDto.getSumLoss()).length()==0) {
                policyAbstractInfoDto.setSumLoss("0");
            }
            if (StringUtils.trimToEmpty(policyAbstractInfoDto.getSumPaid()).length()==0) {
                policyAbstractInfoDto.setSumPaid("0");
            }
            if (StringUtils.trimToEmpty(policyAbstractInfoDto.getSumSumRealPay03()).length()==0) {
                policyAbstractInfoDto.setSumSumRealPay03("0");
            }
            if (StringUtils.trimToEmpty(policyAbstractInfoDto.getSumSumRealPay11()).length()==0) {
                policyAbstractInfoDto.setSumSumRealPay11("0");
            }
            if (StringUtils.trimToEmpty(policyAbstractInfoDto.getSumSumRealPay04()).length()==0) {
                policyAbstractInfoDto.setSumSumRealPay04("0");
            }
            if (StringUtils.trimToEmpty(policyAbstractInfoDto.getSumSumRealPay13()).length()==0) {
                policyAbstractInfoDto.setSumSumRealPay13("0");
            }
            if (StringUtils.trimToEmpty(policyAbstractInfoDto.getSumSumRealPay09()).length()==0) {
                policyAbstractInfoDto.setSumSumRealPay09("0");
            }

            //金额须为合法数字，否则抛出异常
            double SumLoss=(new Double(policyAbstractInfoDto.getSumLoss())).doubleValue();
            double SumPaid=(new Double(policyAbstractInfoDto.getSumPaid())).doubleValue();
            double SumRealPay11=(new Double(policyAbstractInfoDto.getSumSumRealPay11())).doubleValue();
            double SumRealPay03=(new Double(policyAbstractInfoDto.getSumSumRealPay03())).doubleValue();
            double SumRealPay04=(new Double(policyAbstractInfoDto.getSumSumRealPay04())).doubleValue();
            double SumRealPay13=(new Double(policyAbstractInfoDto.getSumSumRealPay13())).doubleValue();
            double SumRealPay09=(new Double(policyAbstractInfoDto.getSumSumRealPay09())).doubleValue();
        }


        // Holds amounts as text. For "C" and "Y" the blank-checked fields hold "0" rather than
        // null once they have passed the number checks.
        return policyAbstractInfoDto;
    }

    /**
     * Picks the table from busiType: "C" reads the compensation record and "Y" reads the
     * prepayment record. Any other value, including null, returns null without a query, because
     * "C".equals(null) is false.
     */
    public String getClaimNo(DBManager dbManager, String busiNo, String busiType) throws Exception {
        String claimNo = null;
        if("C".equals(busiType)){
            DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
            PrpLcompensateDto prpLcompensateDto;
            prpLcompensateDto=dbPrpLcompensate.findByPrimaryKey(busiNo);
            claimNo = prpLcompensateDto.getClaimNo();
        }else if("Y".equals(busiType)){
            DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
            PrpLprepayDto prpLprepayDto;
            prpLprepayDto=dbPrpLprepay.findByPrimaryKey(busiNo);
            claimNo = prpLprepayDto.getClaimNo();
        }
        return claimNo;
    }

    /**
     * 费用类型 of a prepayment: "1" when it prepays charges (it has PrpLcharge rows under its
     * number, as the charge sums of getPolicyAbstractInfo read them), else "0".
     */
    public String getFeeType(DBManager dbManager, String businessNo) throws Exception {
        // Binds the number as a parameter instead of concatenating it. Count(*) always yields
        // exactly one row, so next() lands on it: 3 charge rows give "1" and 0 rows give "0". A
        // null number matches no row under SQL NULL comparison, so it gives "0".
        dbManager.prepareStatement("Select Count(*) From PrpLcharge Where CompensateNo = ?");
        // The prepare call sits before the try, so if preparing fails there is no statement to
        // close.
        try {
            dbManager.setString(1, businessNo);
            ResultSet resultSet = dbManager.executePreparedQuery();
            resultSet.next();
            return resultSet.getInt(1) > 0 ? "1" : "0";
        } finally {
            // Runs after the return value is computed and also when setString or the query throws,
            // so the DBManager is left without an open prepared statement for the caller's next
            // call.
            dbManager.closePreparedStatement();
        }
    }

    /**
     * Looks up the claim by its primary key and returns its registration number. Feeding it the
     * result of getClaimNo maps a compensation or prepayment number to its registration.
     */
    public String getRegistNo(DBManager dbManager, String claimNo) throws Exception {
        DBPrpLclaim dbPrpLclaim = new DBPrpLclaim(dbManager);
        PrpLclaimDto prpLclaimDto;
        prpLclaimDto=dbPrpLclaim.findByPrimaryKey(claimNo);
        return prpLclaimDto.getRegistNo();
    }

}
