/*
 * Builds the map of factor values that underwriting and claim review read when a compensation or a
 * prepayment is submitted. For a compensation, the risk code is turned into a category letter, and
 * the call goes to a car builder, a common accident builder or an H/I property builder. Each
 * builder fills amount keys, a MinusSumPaid flag and a real-payment flag from checkPay, then adds
 * its own keys, such as the TP flag, the unit amount check or the days since report. Prepayments
 * take a single path with the prepaid total and their own checkPay overload. String values this
 * class pastes into SQL text go through escapeSql first.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.claim.bl.action.domain.BLPrpCitemCarAction;
import com.sylarix.claim.bl.action.domain.BLPrpLclaimAction;
import com.sylarix.claim.bl.action.domain.BLPrpLregistAction;
import com.sylarix.claim.dto.custom.PolicyDto;
import com.sylarix.claim.dto.domain.PrpCitemCarDto;
import com.sylarix.claim.dto.domain.PrpCmainDto;
import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.claim.dto.domain.PrpLprepayDto;
import com.sylarix.claim.dto.domain.PrpLregistDto;
import com.sylarix.claim.resource.dtofactory.custom.DBCompensate;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLclaim;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLregist;
import com.sylarix.claim.ui.control.action.UICodeAction;
import com.sylarix.claim.ui.control.action.UIPolicyAction;
import com.sylarix.claim.ui.control.viewHelper.EndorseViewHelper;
import com.sylarix.prpall.pubfun.PubTools;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.UwHPFactorCode;
import com.sylarix.utility.string.Date;
import com.sylarix.utility.string.Str;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>Title: 获得业务数据传送给核保核赔的一些核保核赔要素</p>
 */
public class BLHPBusinessDataServiceImplGuoYuan implements BLHPBusinessDataService {
    /**
     * 赔款费用提交时业务的要素数据
     * @param dbManager DBManager
     * @param prpLcompensateDto PrpLcompensateDto
     * @return Map
     * @throws Exception
     */
    public Map getBusinessDataMap(DBManager dbManager, PrpLcompensateDto prpLcompensateDto) throws
            Exception {
        String riskCode = prpLcompensateDto.getRiskCode(); //险种代码
        UICodeAction uiCodeAction = new UICodeAction();
        //险种代码转成险种大类
        String riskCateGory = uiCodeAction.translateRiskCodetoRiskType(riskCode);
        if ("D".equalsIgnoreCase(riskCateGory)) { //车险
            return getBusinessShiPei_RiskType_D(dbManager, prpLcompensateDto);
        } else if ("E".equalsIgnoreCase(riskCateGory) ||
                   "Y".equalsIgnoreCase(riskCateGory) ||
                   "Q".equalsIgnoreCase(riskCateGory) ||
                   "Z".equalsIgnoreCase(riskCateGory)) { //意外险
            return getBusinessShiPei_RiskType_Common(dbManager,
                    prpLcompensateDto);
        } else if ("H".equalsIgnoreCase(riskCateGory) || "I".equalsIgnoreCase(riskCateGory)) {
            return getBusinessShiPei_RiskType_HI(dbManager,
                    prpLcompensateDto);
        }

        // Any other category, including a null one from the translation, returns null instead of a
        // map, so callers must allow for a missing factor map.
        return null;
    }

    /**
     * 预赔提交时业务的要素数据
     * @param dbManager DBManager
     * @param prpLprepayDto PrpLprepayDto
     * @return Map
     * @throws Exception
     */
    public Map getBusinessDataMap(DBManager dbManager, PrpLprepayDto prpLprepayDto) throws
            Exception {
        // Prepayments are not split by risk category; every prepayment gets the same two keys.
        return this.getBusinessYuPei_RiskType(dbManager, prpLprepayDto);
    }

    /**
     * 某一车险危险单位的数据要素
     * @param dbManager DBManager
     * @param prpLcompensateDto PrpLcompensateDto
     * @return Map
     * @throws Exception
     */
    private Map getBusinessShiPei_RiskType_D(DBManager dbManager,
                                             PrpLcompensateDto prpLcompensateDto) throws
            Exception {
        Map businessDataMap = new HashMap();
        Map comboDataValueMap = new HashMap();
        Double sumPaid = null; //本次赔付金额汇总
        sumPaid = new Double(prpLcompensateDto.getSumPaid());
        PrpCitemCarDto prpCitemCar = new BLPrpCitemCarAction().
                findByPrimaryKey(dbManager,
                                 prpLcompensateDto.getPolicyNo(), 1);
        prpCitemCar.getCarKindCode();
        businessDataMap.put("RepeatPaid",
                            prpLcompensateDto.getTimes()); //赔付次数，用于判断是否属于重复赔款
        businessDataMap.put("SumPaid", sumPaid); //本次赔付金额汇总
        // This is an exact comparison with zero. The ZeroPaid key exists only when the total is
        // exactly 0, and its value is the boxed Integer 0, so rules should test for the key being
        // present.
        if(sumPaid.doubleValue() == 0)
        {
          businessDataMap.put("ZeroPaid", 0); //赔偿金额为0
        }

        businessDataMap.put(UwHPFactorCode.Car.KindCarSumpaid,
                            comboDataValueMap); //车辆各险别赔款汇总
        // A negative total gives "N", and zero or positive gives "Y". For example, -50.0 gives "N"
        // and 0.0 gives "Y".
        businessDataMap.put("MinusSumPaid",
                            sumPaid.doubleValue() < 0 ? "N" : "Y");
        // The stored value is the "Y" or "N" string that checkPay derives from the policy plan
        // lookup.
        businessDataMap.put(UwHPFactorCode.Car.RealPayFlag,
                            this.checkPay(dbManager, prpLcompensateDto));

        //存在通融赔付费用时标记TP
        String compensateNo = escapeSql(prpLcompensateDto.getCompensateNo());
        // The compensation number is matched against either column, so a special fee row linked by
        // either one is counted.
        String tpSql = new String("select ACCOMMODFEE from PRPLSPECIALFEE where COMPENSATEBZ='"+compensateNo+"' or COMPENSATEBI='"+compensateNo+"'");
        ResultSet rs = dbManager.executeQuery(tpSql);
        boolean isTp = false;
		// The loop stops at the first row whose fee parses above zero. Rows with zero or negative
		// fees, or an empty result, leave isTp false.
		while(rs.next())
		{
			String tpFeeStr = rs.getString("ACCOMMODFEE");
			double tpFeeDouble = Double.parseDouble(tpFeeStr);
			if(tpFeeDouble>0)
			{
				isTp = true;
				break;
			}
		}
		rs.close();
		// TP is always written, as "Y" or "N", so downstream rules never find the key missing on
		// the car path.
		if(isTp)
		{
			businessDataMap.put("TP","Y");
		}
		else
		{
			businessDataMap.put("TP","N");
		}
		return businessDataMap;
    }

    /**
     * 某一意外险危险单位的数据要素
     * @param dbManager DBManager
     * @param prpLcompensateDto PrpLcompensateDto
     * @return Map
     * @throws Exception
     */
    private Map getBusinessShiPei_RiskType_E(DBManager dbManager,
                                             PrpLcompensateDto
                                             prpLcompensateDto) throws Exception {
        Map businessDataMap = new HashMap();
        Map comboDataValueMap = new HashMap();
        Map kindLossMap = new DBCompensate().getKindSumRealPayMap(dbManager,
                prpLcompensateDto.getCompensateNo());
        Double sumPaid = null; //赔款汇总
        sumPaid = new Double(prpLcompensateDto.getSumThisPaid());
        Iterator iter = kindLossMap.keySet().iterator();
        while (iter.hasNext()) {
            String kindCode = (String) iter.next();
            comboDataValueMap.put(kindCode, kindLossMap.get(kindCode));
        }
        businessDataMap.put(UwHPFactorCode.Acci.KindSumRealPay,
                            comboDataValueMap); //各险别赔款汇总
        businessDataMap.put("MinusSumPaid",
                            sumPaid.doubleValue() < 0 ? "N" : "Y");
        businessDataMap.put(UwHPFactorCode.Acci.RealPayFlag,
                            this.checkPay(dbManager, prpLcompensateDto));
        return businessDataMap;
    }

    /**
     * 职业准参赔款
     * @param dbManager DBManager
     * @param prpLcompensateDto PrpLcompensateDto
     * @return Map
     * @throws Exception
     */
    private Map getBusinessShiPei_RiskType_ZYQC(DBManager dbManager,
                                                PrpLcompensateDto
                                                prpLcompensateDto) throws
            Exception {
        Map businessDataMap = new HashMap();
        Double sumPaid = new Double(prpLcompensateDto.getSumPaid()); //已赔款
        businessDataMap.put("SumPaid", sumPaid); //赔款汇总
        businessDataMap.put("MinusSumPaid",
                            sumPaid.doubleValue() < 0 ? "N" : "Y");
        businessDataMap.put(UwHPFactorCode.NonCar.RealPayFlag,
                            this.checkPay(dbManager, prpLcompensateDto));
        return businessDataMap;
    }

    /**
     * 普通意外险,如，学生意外险
     * @param dbManager DBManager
     * @param prpLcompensateDto PrpLcompensateDto
     * @return Map
     * @throws Exception
     */
    private Map getBusinessShiPei_RiskType_Common(DBManager dbManager,
            PrpLcompensateDto
            prpLcompensateDto) throws
            Exception {
        // Unlike the car builder, this map carries both SumPaid and SumThisPaid. MinusSumPaid is
        // judged on SumPaid only, so a negative SumThisPaid alone does not turn it to "N".
        Map businessDataMap = new HashMap();
        Double sumPaid = new Double(prpLcompensateDto.getSumPaid()); //已赔款
        Double sumThisPaid = new Double(prpLcompensateDto.getSumThisPaid()); //本次赔付金额汇总
        businessDataMap.put("SumThisPaid", sumThisPaid); //赔款汇总
        businessDataMap.put("SumPaid", sumPaid); //赔款汇总
        businessDataMap.put("MinusSumPaid",
                            sumPaid.doubleValue() < 0 ? "N" : "Y");
        businessDataMap.put(UwHPFactorCode.NonCar.RealPayFlag,
                            this.checkPay(dbManager, prpLcompensateDto));
        return businessDataMap;
    }

    /**
     * 普通种财险,如:住家险
     * @param dbManager DBManager
     * @param prpLcompensateDto PrpLcompensateDto
     * @return Map
     * @throws Exception
     */
    private Map getBusinessShiPei_RiskType_HI(DBManager dbManager,
                                              PrpLcompensateDto
                                              prpLcompensateDto) throws
            Exception {
        // The keys match the common builder's, plus the unit amount check and the day count since
        // report; both extras do their own database reads per call.
        Map businessDataMap = new HashMap();
        Double sumPaid = new Double(prpLcompensateDto.getSumPaid()); //已赔款
        Double sumThisPaid = new Double(prpLcompensateDto.getSumThisPaid()); //本次赔付金额汇总
        businessDataMap.put("SumThisPaid", sumThisPaid); //赔款汇总
        businessDataMap.put("SumPaid", sumPaid); //赔款汇总
        businessDataMap.put("MinusSumPaid",
                            sumPaid.doubleValue() < 0 ? "N" : "Y");
        businessDataMap.put(UwHPFactorCode.NonCar.RealPayFlag,
                            this.checkPay(dbManager, prpLcompensateDto));
        businessDataMap.put(UwHPFactorCode.UnitAmount.CheckUnitAmount,
                            this.checkUnitAmount(dbManager, prpLcompensateDto));
        businessDataMap.put("SumEndCaseDay",this.SumEndCaseDay(dbManager,prpLcompensateDto));//结案天数

        return businessDataMap;
    }

    /**
     * 判断是否真实赔案
     * @param dbManager DBManager
     * @param prpLcompensateDto PrpLcompensateDto
     * @return String
     * @throws SQLException
     * @throws Exception
     */
    private String checkPay(DBManager dbManager,
                            PrpLcompensateDto prpLcompensateDto) throws
            SQLException,
            Exception {
        // The claim and then its registration are loaded to get the damage start date. The SQL
        // condition then selects plan rows of this policy dated before that damage date.
        String strrealPayFlag = "";
        int realPayFlag = -1;
        UIPolicyAction uiPolicyAction = new UIPolicyAction();
        PrpLclaimDto prpLclaimDto = new BLPrpLclaimAction().findByPrimaryKey(
                dbManager,
                prpLcompensateDto.getClaimNo());
        PrpLregistDto PrpLregistDto = new BLPrpLregistAction().
                                      findByPrimaryKey(dbManager,
                prpLclaimDto.getRegistNo());
        // to_date parses with 'YYYY-MM-DD', so String.valueOf of the damage start date must render
        // in that form or the database rejects the condition. Quotes in the policy number are
        // doubled, so O'K becomes O''K.
        String conditions = " policyno = \'" + escapeSql(prpLcompensateDto.getPolicyNo()) +
                            "\' and " +
                            " plandate < to_date(\'"
                            + escapeSql(String.valueOf(PrpLregistDto.getDamageStartDate())) +
                            "\',\'YYYY-MM-DD\')";
        // Only a result of -1 gives "N"; any other value from UIPolicyAction.checkPay, zero
        // included, gives "Y".
        realPayFlag = uiPolicyAction.checkPay(conditions);
        strrealPayFlag = "Y";
        if (realPayFlag != -1) {
            strrealPayFlag = "Y";
        } else {
            strrealPayFlag = "N";
        }
        return strrealPayFlag;
    }

    /**
     * 普通预赔
     * @param dbManager DBManager
     * @param prpLprepayDto PrpLprepayDto
     * @return Map
     * @throws Exception
     */
    private Map getBusinessYuPei_RiskType(DBManager dbManager,
                                          PrpLprepayDto prpLprepayDto)throws
            Exception {
        Map businessDataMap = new HashMap();
        Double sumPrepaid = null; //预赔款汇总
        sumPrepaid = new Double(prpLprepayDto.getSumPrePaid());
        businessDataMap.put("SumPrepaid",sumPrepaid);
        businessDataMap.put("RealPayFlag",this.checkPay(dbManager,prpLprepayDto));
        return businessDataMap;
    }

    /**
     * 判断是否真实赔案
     * @param dbManager DBManager
     * @param prpLprepayDto PrpLprepayDto
     * @return String
     * @throws SQLException
     * @throws Exception
     */
    private String checkPay(DBManager dbManager,PrpLprepayDto prpLprepayDto) throws SQLException,Exception {
        // This uses the same lookup as the compensation overload, but the claim number and policy
        // number come from the prepayment record.
        String strrealPayFlag = "";
        int realPayFlag = -1;
        UIPolicyAction uiPolicyAction = new UIPolicyAction();
        PrpLclaimDto prpLclaimDto = new BLPrpLclaimAction().findByPrimaryKey(dbManager,prpLprepayDto.getClaimNo());
        PrpLregistDto PrpLregistDto = new BLPrpLregistAction().findByPrimaryKey(dbManager,prpLclaimDto.getRegistNo());
        String conditions = " policyno = \'" + escapeSql(prpLprepayDto.getPolicyNo()) +"\' and " +
                            " plandate < to_date(\'" + escapeSql(String.valueOf(PrpLregistDto.getDamageStartDate())) +"\',\'YYYY-MM-DD\')";
        // As with compensations, -1 maps to "N" and every other result maps to "Y".
        realPayFlag = uiPolicyAction.checkPay(conditions);
        strrealPayFlag = "Y";
        if (realPayFlag != -1) {
            strrealPayFlag = "Y";
        } else {
            strrealPayFlag = "N";
        }
        return strrealPayFlag;
    }

    /**
     * 核算单证赔案的单证业给付标准
     * @param dbManager DBManager
     * @param prpLcompensateDto PrpLcompensateDto
     * @return String
     * @throws SQLException
     * @throws Exception
     */
    private String checkUnitAmount(DBManager dbManager,
                                   PrpLcompensateDto prpLcompensateDto) throws
            SQLException,
            Exception {
        // This compares the policy's amount per unit with the claim's paid amount per loss unit,
        // both rounded to two decimals. "Y" means they differ, and "N" means they match or the
        // claim side cannot be computed.
        double sumThisPaid = 0; //本次赔款
        double lossNumber = 0; //损失件数
        double tempLUnitAmount = 0; //赔款单证金额
        double tempCUnitAmount = 0; //保单单证金额
        double sumAmount = 0; //保单中的单证总金额
        double statQuantity = 0; //保单中的单证总份数

        Collection PrpLcompensateCollection = null;
        String strCheckUnitAmountFlag = "";
        boolean flag = false;

        EndorseViewHelper endorseViewHelper = new EndorseViewHelper();
        PrpLclaimDto prpLclaimDto = new BLPrpLclaimAction().findByPrimaryKey(dbManager,
                prpLcompensateDto.getClaimNo());
        // The policy is read as it stood before endorsements at the claim's damage start date, so
        // later changes to the sum or quantity do not affect the check.
        PolicyDto policyDto = endorseViewHelper.findForEndorBefore(
                prpLcompensateDto.getPolicyNo(),
                prpLclaimDto.getDamageStartDate().toString());
        PrpCmainDto prpCmainDto = policyDto.getPrpCmainDto();
        sumAmount = prpCmainDto.getSumAmount();
        statQuantity = prpCmainDto.getStatQuantity();
        // For example, a sum amount of 1000 over 10 units gives a policy unit amount of 100.00.
        tempCUnitAmount = Str.round(sumAmount / statQuantity, 2); //取保单中的单证金额

        DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
        String conditions = "claimno=\'" +
                            escapeSql(prpLcompensateDto.getClaimNo()) + "\'";
        // Every compensation row stored under the same claim number is summed, not just the one
        // passed in. The parameter variable is reused as the loop element.
        PrpLcompensateCollection = dbPrpLcompensate.findByConditions(
                conditions);
        /******************************求一次赔案下所有赔付金额合计和，损失件数合计和*/
        if ( (PrpLcompensateCollection) != null) {
            for (Iterator PrpLcompensate = PrpLcompensateCollection.iterator();
                         PrpLcompensate.hasNext(); ) {
                prpLcompensateDto = (PrpLcompensateDto) PrpLcompensate.next();
                sumThisPaid = sumThisPaid + prpLcompensateDto.getSumThisPaid();
                lossNumber = lossNumber + prpLcompensateDto.getLossesNumber();
            }
        }
        // With no loss units, the claim-side amount stays 0 and flag forces "N", so the check
        // counts as met instead of dividing by zero.
        if (lossNumber == 0) {
            flag = true;
        } else {
            tempLUnitAmount = Str.round(sumThisPaid / lossNumber, 2); //赔款单证金额
        }

        // For example, 300 paid over 3 losses is 100.00, which equals the policy's 100.00 and
        // gives "N"; 320 over 3 is 106.67, which differs and gives "Y".
        if ( (tempCUnitAmount != tempLUnitAmount) && (!flag)) {
            strCheckUnitAmountFlag = "Y"; //不符合
        } else {
            strCheckUnitAmountFlag = "N"; //不能参与计算所以算符合给付标准
        }
        return strCheckUnitAmountFlag;
    }

    /**
     * 计算结案时效（报案日至当前日的天数）
     * @param dbManager DBManager
     * @param prpLcompensateDto PrpLcompensateDto
     * @throws SQLException
     * @throws Exception
     */
    private int SumEndCaseDay(DBManager dbManager,PrpLcompensateDto prpLcompensateDto)
     throws
            SQLException,
            Exception
    {
      // The report date is reached through the claim and then its registration, and today's date
      // comes from the system clock. The result is stored as SumEndCaseDay in the property path.
      int countdate = 0;
      Date registDate = null;    //报案时间
      Date underWriteDate = null;//当前核赔确认时间
      DBPrpLclaim dbPrpLclaim = new DBPrpLclaim(dbManager);
      PrpLclaimDto prpLclaimDto = dbPrpLclaim.findByPrimaryKey(prpLcompensateDto.getClaimNo());
      DBPrpLregist dbPrpLregist = new DBPrpLregist(dbManager);
      PrpLregistDto prpLregistDto = dbPrpLregist.findByPrimaryKey(prpLclaimDto.getRegistNo());

      registDate = new Date(prpLregistDto.getReportDate().toString());
      DateTime now = new DateTime();
      // Only the first ten characters of the current timestamp's text are kept, so the time of day
      // is dropped before the dates are compared.
      underWriteDate = new Date((now.current()).toString().substring(0,10));
      PubTools ts = new PubTools();
      // One is added to the day difference, so the count includes the report day itself.
      countdate = PubTools.getDiffDay(registDate, 0, underWriteDate, 0) + 1;
      return countdate;
    }

    /**
     * 转义单引号，用于拼入SQL字符串常量
     * @param value String
     * @return String
     */
    private static String escapeSql(String value) {
        // Single quotes are doubled for use inside a quoted SQL literal. Null is returned
        // unchanged, and string concatenation then writes it as the text null.
        return value == null ? null : value.replace("'", "''");
    }

}
