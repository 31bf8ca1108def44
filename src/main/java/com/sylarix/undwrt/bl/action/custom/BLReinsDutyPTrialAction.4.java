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

public class BLReinsDutyPTrialAction {


    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

    //破重前自留额
    double m_dblRetenLimitAmount = 0;
    //破重前保基自留额
    double m_dblRetenAmount = 0;
    //破重前保费自留额
    double m_dblRetenPremium = 0;
    //破重前破重自留比例100%
    double m_dblRetenShare = 100.00;
    //破重自留额
    double m_dblOverRetenLimitAmount = 0;
    int serialNoShare = 0;
    int serialNotrial = 0;
    boolean isOverShareFlag = true;
    /**
     * 追保费附加再保信息
     * @param prpPmainDto PrpPmainDto
     * @param prpPdangerUnitDto PrpPdangerUnitDto
     * @param dbManager DBManager
     * @throws Exception
     */
    public void appendRetention(PrpPmainDto prpPmainDto,
                                PrpPdangerUnitDto prpPdangerUnitDto,
                                DBManager dbManager) throws Exception {

        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();

        FhTreatyDto fhTreatyDto = null;

        //查询条件
        String strCondition = "";
        //年度
        String strUwYear = "";
        //合同号
        String treatyNo = "";
        //合同类型
        String treatyType = "";
        //币别
        String currency = "";
        //批单号
        String endorseNo = "";
        //保单号
        String policyNo = "";
        ArrayList result = new ArrayList();

        //追保费关键变量，追保费解决自留额
        double dblAppendLimitAmount = 0;
        //保基
        double dblAppendAmount = 0;
        //保费
        double dblAppendPremium = 0;
        //比例
        double dblAppendShare = 0;

        Collection prpPdangerCoinsDtoList = null;
        Iterator iterator = null;
        PrpPdangerCoinsDto prpPdangerCoinsDto = null;
        BLPrpPdangerCoinsAction blPrpPdangerCoinsAction = new BLPrpPdangerCoinsAction();

        //危险单位自留额
        double dblRetentionValue = 0;
        //危险单位自留额币别
        String retCurrency = "";
        //汇率
        double exchRate = 0 ;

        //附加破重处理
        //追保费保额
        double dblAppendLimitAmount2 = 0;
        //追保费保基
        double dblAppendAmount2 = 0;
        //追保费保费
        double dblAppendPremium2 = 0;
        //比例
        double dblAppendShare2 = 0;
        //追保费前，分保单位保额
        double dblBaseLimitAmount = 0;
        //追保费前，分保单位保基
        double dblBaseAmount = 0;
        //追保费前，分保单位保费
        double dblBasePremium = 0;

        dblRetentionValue = prpPdangerUnitDto.getRetentionValue();
        retCurrency = prpPdangerUnitDto.getRetCurrency();
        // The instance fields decide where the placement comes from. The flag starts true, so each
        // call uses the pre-split retention fields unless a caller clears the flag first. When it
        // is false, the amount to place is whatever the existing trial rows of this endorsement
        // and danger unit do not already cover.
        if(!isOverShareFlag) {
        	// The endorsement number goes into the condition as a quoted SQL literal, so
        	// quoteLiteral doubles any single quote in it. dangerNo is numeric and goes in
        	// unquoted.
        	String strCondition1 = " endorseNo = '" + quoteLiteral(prpPdangerUnitDto.getEndorseNo()) + "' and dangerNo =" + prpPdangerUnitDto.getDangerNo();
        	Collection dangerReinsTrialInfo = dbPrpPreinsTrial.findByConditions(strCondition1);
            ArrayList dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);
            //临时自留额等
        	double m_dblRetenLimitAmountTemp = 0;
        	double m_dblRetenAmountTemp = 0;
        	double m_dblRetenPremiumTemp = 0;
        	double m_dblRetenShareTemp = 0;
        	for(int j=0;j<dangerReinsTrialInfo.size();j++){
        		prpPreinsTrialDto = (PrpPreinsTrialDto)dangerReinsInfoList.get(j);
        		m_dblRetenLimitAmountTemp += prpPreinsTrialDto.getLimitamount();
        		m_dblRetenAmountTemp += prpPreinsTrialDto.getAmount();
        		m_dblRetenPremiumTemp += prpPreinsTrialDto.getPremium();
        		m_dblRetenShareTemp += prpPreinsTrialDto.getShareRate();
        	}
            // This is the unit total after change, less the sum of existing trial rows, rounded to
            // 2 decimals. Example: 1000 + 200 - 900 = 300.00.
            dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount() - m_dblRetenLimitAmountTemp));
            dblAppendAmount = Double.parseDouble(idecimalFormat.format(prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount() - m_dblRetenAmountTemp));
            dblAppendPremium = Double.parseDouble(idecimalFormat.format(prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() - m_dblRetenPremiumTemp));
            // The share is what remains of 100 percent after the rows already recorded, kept to 6
            // decimals. Example: existing shares of 60 and 25 leave 15.000000.
            dblAppendShare = Double.parseDouble(idecimalFormatSix.format(100 - m_dblRetenShareTemp));
        }
        else {
        	dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenLimitAmount));
            dblAppendAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount));
            dblAppendPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium));
            dblAppendShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare));
        }
        // These base figures are the unit totals after change. The base premium also has both
        // disFee fields taken off, so the split premium is prorated on the net premium.
        dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
        dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium() -
                prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();

        // Only when all four amounts round to zero is there nothing to place, so no share or trial
        // row is written. A negative remainder from the branch above still gets through and is
        // inserted.
        if (dblAppendLimitAmount == 0 && dblAppendAmount == 0
                && dblAppendPremium == 0 && dblAppendShare == 0) {
            return;
        }

        prpPreinsTrialDto = new PrpPreinsTrialDto();
        prpPreinsShareDto = new PrpPreinsShareDto();

        // The underwriting year is the first four characters of the start date's string form. This
        // assumes the string begins with the year.
        strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
        String startDate = prpPmainDto.getStartDate().toString();
        currency = prpPdangerUnitDto.getCurrency();
        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();
        //进行自留额币别的转换
        if(!retCurrency.equals(currency)){
            exchRate =BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpPmainDto.getStartDate());
            dblRetentionValue = Double.parseDouble(idecimalFormat.format(dblRetentionValue * exchRate));
        }

        //若年度合同不存在，则选择保单年度为当前年度
        if(!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)){
          strUwYear = String.valueOf(DateTime.current().getYear());
        }

        //存在破重自留，则走破重路
        if(m_dblOverRetenLimitAmount > 0){
            strCondition =
                    " TreatyType = '82' AND stateFlag = '4'  and " +
                    " SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
        }else{
        	strCondition =
                " TreatyType = '81' AND stateFlag = '4'  and " +
                " SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
            //进行追保费处理
            if(dblAppendLimitAmount > dblRetentionValue){
                //如果有剩余额，则部分自留部分破
                //保额
                dblAppendLimitAmount2 = Double.parseDouble(idecimalFormat.format(dblAppendLimitAmount - dblRetentionValue));
                //比例
                dblAppendShare2 = Double.parseDouble(idecimalFormatSix.format(dblAppendLimitAmount2/dblBaseLimitAmount*100));
                //保基
                dblAppendAmount2 = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblAppendShare2/100));
                //保费
                dblAppendPremium2 = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAppendShare2/100));
                //自留部分处理
                //保额
                dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(dblAppendLimitAmount - dblAppendLimitAmount2));
                //保基
                dblAppendAmount = Double.parseDouble(idecimalFormat.format(dblAppendAmount - dblAppendAmount2));
                //比例
                dblAppendShare = Double.parseDouble(idecimalFormatSix.format(dblAppendShare - dblAppendShare2));
                //保费
                dblAppendPremium = Double.parseDouble(idecimalFormat.format(dblAppendPremium - dblAppendPremium2));

            }
        }
        // Only the first treaty found is used. If none is active on the start date, nothing is
        // inserted and the call ends silently.
        result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
        if (result.size() > 0) {
            fhTreatyDto = (FhTreatyDto) result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();

            // 插入临分分保明细表信息
            prpPreinsShareDto.setEndorseNo(endorseNo);
            prpPreinsShareDto.setPolicyNo(policyNo);
            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo()); // 将分保单位结果信息号塞进分保单位结果信息表
            // The serial numbers are instance counters that persist across calls. Both rows from
            // one call, and rows from later calls on the same object, get increasing numbers.
            // Creating a new object starts the count again at 0.
            prpPreinsShareDto.setSerialNo(serialNoShare++); // 序号
            // The reinsurance mode is the literal "1" joined to the treaty type, for example "181"
            // or "182".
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
            prpPreinsShareDto.setLimitAmount(dblAppendLimitAmount);
            prpPreinsShareDto.setPremium(dblAppendPremium);
            prpPreinsShareDto.setCommRate(0);
            prpPreinsShareDto.setCommission(0);
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            // 插入临分试算表信息
            prpPreinsTrialDto.setEndorseNo(endorseNo);
            prpPreinsTrialDto.setPolicyNo(policyNo);
            prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            prpPreinsTrialDto.setSerialNo(serialNotrial++); //序号
            prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
            prpPreinsTrialDto.setReinsMode("1" + treatyType);
            prpPreinsTrialDto.setTreatyNo(treatyNo);
            prpPreinsTrialDto.setSectionNo("");
            prpPreinsTrialDto.setShareRate(dblAppendShare);
            prpPreinsTrialDto.setCurrency(currency);
            prpPreinsTrialDto.setAmount(dblAppendAmount);
            prpPreinsTrialDto.setLimitamount(dblAppendLimitAmount);
            prpPreinsTrialDto.setPremium(dblAppendPremium);
            prpPreinsTrialDto.setCommission(0);
            prpPreinsTrialDto.setFlag("00");
            // The first insert happens before the excess treaty is looked up. If no type-82 treaty
            // exists later, the retained row stays in place while the excess part goes unplaced.
            dbPrpPreinsShare.insert(prpPreinsShareDto);
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);

            //如果存在破重部分
            if(dblAppendLimitAmount2 > 0){
            	strCondition =
                    " TreatyType = '82' AND stateFlag = '4'  and " +
                    " SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

            	result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
                if (result.size() > 0) {
                    fhTreatyDto = (FhTreatyDto) result.get(0);
                    treatyNo = fhTreatyDto.getTreatyNo();
                    treatyType = fhTreatyDto.getTreatyType();

                    // 插入临分分保明细表信息
                    prpPreinsShareDto.setEndorseNo(endorseNo);
                    prpPreinsShareDto.setPolicyNo(policyNo);
                    prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo()); // 将分保单位结果信息号塞进分保单位结果信息表
                    prpPreinsShareDto.setSerialNo(serialNoShare++); // 序号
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
                    prpPreinsShareDto.setLimitAmount(dblAppendLimitAmount2);
                    prpPreinsShareDto.setPremium(dblAppendPremium2);
                    prpPreinsShareDto.setCommRate(0);
                    prpPreinsShareDto.setCommission(0);
                    prpPreinsShareDto.setCurrencyFlag("0");
                    prpPreinsShareDto.setRemarks("");
                    prpPreinsShareDto.setFlag("00");

                    // 插入临分试算表信息
                    prpPreinsTrialDto.setEndorseNo(endorseNo);
                    prpPreinsTrialDto.setPolicyNo(policyNo);
                    prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                    prpPreinsTrialDto.setSerialNo(serialNotrial++); //序号
                    prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
                    prpPreinsTrialDto.setReinsMode("1" + treatyType);
                    prpPreinsTrialDto.setTreatyNo(treatyNo);
                    prpPreinsTrialDto.setSectionNo("");
                    prpPreinsTrialDto.setShareRate(dblAppendShare2);
                    prpPreinsTrialDto.setCurrency(currency);
                    prpPreinsTrialDto.setAmount(dblAppendAmount2);
                    prpPreinsTrialDto.setLimitamount(dblAppendLimitAmount2);
                    prpPreinsTrialDto.setPremium(dblAppendPremium2);
                    prpPreinsTrialDto.setCommission(0);
                    prpPreinsTrialDto.setFlag("00");
                    dbPrpPreinsShare.insert(prpPreinsShareDto);
                    dbPrpPreinsTrial.insert(prpPreinsTrialDto);
                }else{
                	return;
                }
            }

        }

    }

    /**
     * This escapes a value for use inside a single-quoted SQL literal. Null is passed through as
     * null, and it then shows up as the text null inside the quotes.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
