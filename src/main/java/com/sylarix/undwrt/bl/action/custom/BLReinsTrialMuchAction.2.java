package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Reinsurance trial calculation: among others, appending retention amounts,
 * deleting trial records and computing the legal (treaty) share of a danger unit.
 */
public class BLReinsTrialMuchAction {
    /*计算精度*/
    DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
    double m_dblRetenAmount = 0.0;
    double m_dblRetenPremium = 0.0;
    double m_dblRetenShare = 100.0;
    double m_dblTreatyRetenAmount = 0.0;
    double m_dblTreatyRetenPremium = 0.0;
    double m_dblTreatyRetenShare = 0.0;

    int serialNoShare = 0;
    int serialNotrial = 0;

    double m_dblMuchOverRetenAmount = 0.0;
    double m_dblMuchRetenAmount = 0.0;
    double m_dblMuchRetenPremium = 0.0;
    double m_dblMuchRetenShare = 100;
    double m_dblAddOverShareRate = 0.0;
    double m_dblAppendRetentionAmount = 0.0;
    double m_dblAppendRetentionPremium = 0.0;
    double m_dblAppendRetentionShare = 0.0;
    /**
     * This appends retention records for a danger unit from the "much" or appended retention
     * figures held on this object. It writes share and trial rows against the treaty type chosen
     * below.
     */
    public void appendRetention(PrpTmainDto prpTmainDto,PrpTdangerUnitDto prpTdangerUnitDto, DBManager dbManager) throws Exception{
        //合同表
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
        String strUwYear = "";
        String treatyNo = "";
        String treatyType = "";
        String currency = "";
        String proposalNo = "";
        String retCurrency = "";
        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
        Collection prpTdangerCoinsDtoList =  null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;
        double exchRate = 0.0;
        ArrayList result =new ArrayList();
        double dblAppendAmount = 0.0;
        double dblAppendPremium = 0.0;
        double dblAppendShare = 0.0;

        //附加自留额 自留保额  自留保费  自留份额
        double dblAppendAmount2 = 0.0;
        double dblAppendPremium2 = 0.0;
        double dblAppendShare2 = 0.0;

        double dblBaseAmount = 0.0;
        double dblBasePremium = 0.0;
        double dblRetentionValue = 0.0;  //标的带入的保留额

        // A partial over-share rate, above zero and below 100, replaces the "much" retention
        // figures with the appended retention figures before they become the working retention.
        if( (m_dblAddOverShareRate!=0.00) && (m_dblAddOverShareRate<100.00))
        {
            m_dblMuchRetenAmount = m_dblAppendRetentionAmount;
            m_dblMuchRetenPremium =  m_dblAppendRetentionPremium;
            m_dblMuchRetenShare =  m_dblAppendRetentionShare;
        }

        // The working retention figures are overwritten on every call. legalShare later subtracts
        // from them, so it must run after this assignment to leave a net retention.
        m_dblRetenAmount = m_dblMuchRetenAmount;
        m_dblRetenPremium = m_dblMuchRetenPremium;
        m_dblRetenShare = m_dblMuchRetenShare;

        // Amounts and premiums are rounded to two decimals and shares to six by formatting and
        // reparsing. DecimalFormat uses the default locale, so a locale whose decimal separator is
        // a comma would make the reparse fail.
        dblAppendAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount));
        dblAppendPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium));
        dblAppendShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare));


        /*标的保费保额*/
        if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size()>0) {
            iterator = prpTdangerCoinsDtoList.iterator();
            while(iterator.hasNext()){
                prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
                //当为首席和分共时
                if(prpTdangerCoinsDto.getCoinsType().equals("1") || prpTdangerCoinsDto.getCoinsType().equals("2")){
                    dblBaseAmount=dblBaseAmount+prpTdangerCoinsDto.getCoinsAmount();
                    dblBasePremium=dblBasePremium+prpTdangerCoinsDto.getCoinsPremium()-prpTdangerCoinsDto.getMiddleCostFee();
                }
            }
        }else{
                dblBaseAmount = prpTdangerUnitDto.getAmount();
                dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
        }
        // Nothing is written when the rounded amount, premium and share are all zero. The base
        // figures are computed before this check but are not used on this path.
        if(dblAppendAmount == 0.00 && dblAppendPremium == 0.00 && dblAppendShare == 0.00)
            return;

        prpTreinstrialDto = new PrpTreinstrialDto();
        prpTreinsShareDto = new PrpTreinsShareDto();

        // The underwriting year is the first four characters of the start date's text. If no
        // treaty is valid for that year, the current year is used instead. strUwYear is not used
        // in the conditions below, which filter by the start date.
        strUwYear = prpTmainDto.getStartDate().toString().substring(0,4);
        currency = prpTdangerUnitDto.getCurrency();
        /*保留额线*/
        dblRetentionValue = prpTdangerUnitDto.getRetentionValue();

        retCurrency = prpTdangerUnitDto.getRetCurrency();

        // The retention line is converted into the danger unit's currency only when the two
        // currencies differ. The rate comes from the start date and the result is rounded to two
        // decimals before it is compared.
        if(!retCurrency.equals(currency)){
            exchRate = blPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpTmainDto.getStartDate());
            dblRetentionValue =Double.parseDouble(idecimalFormat.format(dblRetentionValue * exchRate));
        }

        //判断业务号是否在有效的条约年度内
        proposalNo = prpTmainDto.getProposalNo();
        String startDate = prpTmainDto.getStartDate().toString();
        if(!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)){
            strUwYear = String.valueOf(DateTime.current().getYear());
        }

        // Only one treaty type is searched for. With a positive over-retention amount, type '82'
        // is used and no split is made. Otherwise type '81' is used, and any excess over the
        // retention line becomes a second record against type '82'.
        if(m_dblMuchOverRetenAmount > 0.00 )
            strCondition = " TreatyType = '82' AND stateFlag = '4' "
                    + " and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
        else
        {
            strCondition = "  TreatyType = '81' AND stateFlag = '4' "
                    + " and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

            // The excess of the appended amount over the retention line is split off here. For
            // example, an amount of 1,500,000.00 against a line of 1,000,000.00 on a base of
            // 5,000,000.00 gives 500,000.00 split off, a share of 10.000000 and, with a base
            // premium of 20,000.00, a premium of 2,000.00. What is left for the first record is
            // 1,000,000.00, the share minus 10, and the premium minus 2,000.00.
            if(dblAppendAmount >  dblRetentionValue )
            {
                //差额保留额
                dblAppendAmount2 = Double.parseDouble(idecimalFormat.format(dblAppendAmount - dblRetentionValue));
                // The share is a percentage of the base amount, so a base amount of zero gives an
                // infinite or NaN share. Double.parseDouble then fails on the formatted text,
                // which is not a number.
                dblAppendShare2 = Double.parseDouble(idecimalFormatSix.format(dblAppendAmount2 / dblBaseAmount * 100.0));
                dblAppendPremium2 =Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAppendShare2 / 100.0));
                dblAppendAmount = Double.parseDouble(idecimalFormat.format(dblAppendAmount - dblAppendAmount2));
                dblAppendShare = Double.parseDouble(idecimalFormatSix.format(dblAppendShare - dblAppendShare2));
                dblAppendPremium = Double.parseDouble(idecimalFormat.format(dblAppendPremium - dblAppendPremium2));
            }

        }

        result = (ArrayList)dbFhTreaty.findByConditions(strCondition);

        // If no treaty of the chosen type covers the start date, nothing is inserted. The serial
        // counters are only advanced for records that are actually written.
        if(result.size()>0){
            //为了组dto
            fhTreatyDto = (FhTreatyDto)result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();

            prpTreinsShareDto.setProposalNo(proposalNo);
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());

            // The serial counters are instance fields. They keep counting across calls on the same
            // object, so numbering per danger unit depends on using a fresh instance or on the
            // order of the calls.
            prpTreinsShareDto.setSerialNo(  serialNoShare++  );
            prpTreinsShareDto.setReinsMode("1"+treatyType);
            prpTreinsShareDto.setTreatyNo(treatyNo);
            prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpTreinsShareDto.setSectionNo("");
            prpTreinsShareDto.setReinsType("");
            prpTreinsShareDto.setReinsCode("");
            prpTreinsShareDto.setReinsName("");
            prpTreinsShareDto.setFReinsCode("");
            prpTreinsShareDto.setFReinsName("");
            prpTreinsShareDto.setShareRate(dblAppendShare);
            prpTreinsShareDto.setCurrency(currency);
            prpTreinsShareDto.setAmount(dblAppendAmount);
            prpTreinsShareDto.setPremium(dblAppendPremium);
            prpTreinsShareDto.setCommRate(0.00);
            prpTreinsShareDto.setCommission(0.00);
            prpTreinsShareDto.setCurrencyFlag("0");
            prpTreinsShareDto.setRemarks("");
            prpTreinsShareDto.setFlag("00");

            prpTreinstrialDto.setProposalNo(proposalNo);
            prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinstrialDto.setSerialNo(serialNotrial++);
            prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
            prpTreinstrialDto.setReinsMode("1"+treatyType);
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo("");
            prpTreinstrialDto.setShareRate(dblAppendShare);

            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblAppendAmount);
            prpTreinstrialDto.setPremium(dblAppendPremium);
            prpTreinstrialDto.setCommission(0.00);
            prpTreinstrialDto.setFlag("00");

            dbPrpTreinsShare.insert(prpTreinsShareDto);
            dbPrpTreinstrial.insert(prpTreinstrialDto);
            // The second record reuses the DTOs already inserted above. Every field written for
            // the first record is set again here, so a field added to one block must also be added
            // to the other, or the earlier value carries over.
            if(dblAppendAmount2 > 0.00)
            {
                strCondition = " TreatyType = '82' AND stateFlag = '4' "
                        + " and  SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                        + "and SYLARIX_to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";
                result = (ArrayList)dbFhTreaty.findByConditions(strCondition);
                if(result.size()>0){
                    //为了组dto
                    fhTreatyDto = (FhTreatyDto)result.get(0);
                    treatyNo = fhTreatyDto.getTreatyNo();
                    treatyType = fhTreatyDto.getTreatyType();

                    prpTreinsShareDto.setProposalNo(proposalNo);
                    prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());

                    prpTreinsShareDto.setSerialNo(  serialNoShare++  );
                    prpTreinsShareDto.setReinsMode("1"+treatyType);
                    prpTreinsShareDto.setTreatyNo(treatyNo);
                    prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
                    prpTreinsShareDto.setSectionNo("");
                    prpTreinsShareDto.setReinsType("");
                    prpTreinsShareDto.setReinsCode("");
                    prpTreinsShareDto.setReinsName("");
                    prpTreinsShareDto.setFReinsCode("");
                    prpTreinsShareDto.setFReinsName("");
                    prpTreinsShareDto.setShareRate(dblAppendShare2);
                    prpTreinsShareDto.setCurrency(currency);
                    prpTreinsShareDto.setAmount(dblAppendAmount2);
                    prpTreinsShareDto.setPremium(dblAppendPremium2);
                    prpTreinsShareDto.setCommRate(0.00);
                    prpTreinsShareDto.setCommission(0.00);
                    prpTreinsShareDto.setCurrencyFlag("0");
                    prpTreinsShareDto.setRemarks("");
                    prpTreinsShareDto.setFlag("00");

                    prpTreinstrialDto.setProposalNo(proposalNo);
                    prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
                    prpTreinstrialDto.setSerialNo(serialNotrial++);
                    prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
                    prpTreinstrialDto.setReinsMode("1"+treatyType);
                    prpTreinstrialDto.setTreatyNo(treatyNo);
                    prpTreinstrialDto.setSectionNo("");
                    prpTreinstrialDto.setShareRate(dblAppendShare2);
                    prpTreinstrialDto.setCurrency(currency);
                    prpTreinstrialDto.setAmount(dblAppendAmount2);
                    prpTreinstrialDto.setPremium(dblAppendPremium2);
                    prpTreinstrialDto.setCommission(0.00);
                    prpTreinstrialDto.setFlag("00");

                    dbPrpTreinsShare.insert(prpTreinsShareDto);
                    dbPrpTreinstrial.insert(prpTreinstrialDto);
                }
            }

        }
        else
        {

            return;
        }


    }
    /**
     * 删除分保记录
     */
    public void deleteReinsTrialInfo(String proposalNo, int dangerNo,DBManager dbManager) throws Exception{
        // Both tables are cleared by proposal and danger number. The share rows are deleted before
        // the trial rows, and an exception is passed on unchanged.
        String conditions = " proposalNo ='" + escapeLiteral(proposalNo) + "' and dangerNo =" + dangerNo;
        DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        try {
            dbPrpTreinsShare.deleteByConditions(conditions);
            dbPrpTreinstrial.deleteByConditions(conditions);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Single quotes are doubled so that the value can sit inside a quoted SQL literal. A null
     * value is returned as null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replaceAll("'", "''");
    }

    /**
     * 法定分保计算
     */
    public void legalShare(PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager) throws Exception{
        ArrayList result = new ArrayList();
        String fhReinsCode = "";
        String fhReinsName = "";
        //合同表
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
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        String strCondition = "";
        String riskCode = "";
        //法定分保金额
        double dblLegReAmount = 0.0;
        //法定分保保费
        double dblLegRePremium = 0.0;
        //法定分保比例
        double dblLegShareRate = 0.0;
        //法定分保佣金比例
        double dblLegCommRate = 0.0;
        //法定分保佣金
        double dblLegCommission = 0.0;
        //保额,保费
        double dblBaseAmount = 0.0;
        double dblBasePremium = 0.0;
        int itemCount = 0;
        //校验标的标志
        String exItemFlag = "";
        String itemKind = "";
        String currency = "";
        String sectionNo = "";
        ArrayList fhReinsList = new ArrayList();
        //再保公司dto
        DBFhReins dbFhReins = new DBFhReins(dbManager);
        BLPrpTdangerCoinsAction blPrpTdangerCoinsAction = new BLPrpTdangerCoinsAction();
        Collection prpTdangerCoinsDtoList =  null;
        Iterator iterator = null;
        PrpTdangerCoinsDto prpTdangerCoinsDto = null;

        currency = prpTdangerUnitDto.getCurrency();
        /*标的保费保额*/
        if(prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size()>0) {
            iterator = prpTdangerCoinsDtoList.iterator();
            while(iterator.hasNext()){
                prpTdangerCoinsDto = (PrpTdangerCoinsDto)iterator.next();
                //当为首席和分共时
                if(prpTdangerCoinsDto.getCoinsType().equals("1") || prpTdangerCoinsDto.getCoinsType().equals("2")){
                    dblBaseAmount=dblBaseAmount+prpTdangerCoinsDto.getCoinsAmount();
                    dblBasePremium=dblBasePremium+prpTdangerCoinsDto.getCoinsPremium()-prpTdangerCoinsDto.getMiddleCostFee();
                }
            }
        }else{
            dblBaseAmount = prpTdangerUnitDto.getAmount();
            dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
        }


        riskCode = prpTdangerUnitDto.getRiskCode();
        //险种转换类型
        if(prpTdangerUnitDto.getZHflag().equals("1"))
            riskCode = prpTdangerUnitDto.getDumriskcode();
        itemKind = prpTdangerUnitDto.getItemKind();
        //取出合同信息
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        strCondition = "treatyNo = '" + escapeLiteral(treatyNo) + "'";
        //取出再保公司信息
        fhReinsList = (ArrayList)dbFhReins.findByConditions(strCondition);
        FhReinsDto fhReinsDto = null;
        // Whatever the list size, the code and name taken are those of the first reinsurer row.
        // When the list is empty, fhReinsDto stays null.
        for(int i=0; i < fhReinsList.size(); i++){
            fhReinsDto = (FhReinsDto)fhReinsList.get(0);
            fhReinsCode = fhReinsDto.getReinsCode();
            fhReinsName = fhReinsDto.getReinsName();
        }
        //业务类型
        String businessType = prpTdangerUnitDto.getBusinessType();

        //取出对应险种的信息
        ArrayList sectionList = new ArrayList();
        // Risk rows for the unit's business type, or for the catch-all type '99', qualify. Only
        // the first row found supplies the section number.
        strCondition = "treatyNo ='" + escapeLiteral(treatyNo) + "' and RiskCode = '" + escapeLiteral(riskCode) + "'"
                + " and (businesstype = '" + escapeLiteral(businessType) + "' or businesstype = '99' )";
        sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
        if(sectionList.size() > 0){
            fhRiskDto = (FhRiskDto)sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            //标志首位为0时不做法定分保
            exItemFlag = prpTdangerUnitDto.getFlag();
            // A flag whose first character is "0" means no legal share. An empty flag is compared
            // as it is and does not skip.
            if(exItemFlag.length()>0)
                exItemFlag =exItemFlag.substring(0, 1);
            if(exItemFlag.equals("0"))
                return;

            //'取出条款的分保比例
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,sectionNo);
            // The rate is a percentage. For example, a base amount of 1,000,000.00 at 20 gives
            // 200,000.00, a base premium of 8,000.00 gives 1,600.00, and a commission rate of 25
            // on that gives 400.00.
            dblLegShareRate = fhSectionDto.getReinsureRate();

            //'计算法定分保金额和保费
            dblLegReAmount=Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblLegShareRate / 100.0));          //取两位小数
            dblLegRePremium=Double.parseDouble(idecimalFormat.format(dblBasePremium * dblLegShareRate / 100.0));        //取两位小数
            //'取出法定分保条件的佣金比例
            dblLegCommRate = fhTreatyDto.getCommRate();
            //'计算再保佣金
            dblLegCommission=Double.parseDouble(idecimalFormat.format(dblLegRePremium * dblLegCommRate / 100.0));

            //'将条约的分保信息存入数据库
            prpTreinsShareDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
            prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinsShareDto.setSerialNo(  serialNoShare++  );
            // Legal shares take the mode prefix "0", while the appended retention records in
            // appendRetention take "1", each followed by the treaty type.
            prpTreinsShareDto.setReinsMode("0" + treatyType);

            prpTreinsShareDto.setTreatyNo(treatyNo);
            prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpTreinsShareDto.setSectionNo(sectionNo);

            // The reinsurer type comes from the last reinsurer DTO assigned in the loop above.
            prpTreinsShareDto.setReinsType(fhReinsDto.getBrokerFlag());
            prpTreinsShareDto.setReinsCode(fhReinsCode);
            prpTreinsShareDto.setReinsName(fhReinsName);
            prpTreinsShareDto.setFReinsCode(fhReinsCode);
            prpTreinsShareDto.setFReinsName(fhReinsName);

            prpTreinsShareDto.setShareRate(dblLegShareRate);
            prpTreinsShareDto.setCurrency(currency);
            prpTreinsShareDto.setAmount(dblLegReAmount);
            prpTreinsShareDto.setPremium(dblLegRePremium);
            prpTreinsShareDto.setCommRate(dblLegCommRate);
            prpTreinsShareDto.setCommission(dblLegCommission);

            prpTreinsShareDto.setCurrencyFlag("0");
            prpTreinsShareDto.setRemarks("");
            prpTreinsShareDto.setFacFlag("0");
            prpTreinsShareDto.setFlag("00");

            //'将分保险操作写入独立表
            prpTreinstrialDto.setProposalNo(prpTdangerUnitDto.getProposalNo());
            prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
            prpTreinstrialDto.setSerialNo(serialNotrial++);
            prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
            prpTreinstrialDto.setReinsMode("0" + treatyType);
            prpTreinstrialDto.setTreatyNo(treatyNo);
            prpTreinstrialDto.setSectionNo(sectionNo);
            prpTreinstrialDto.setShareRate(dblLegShareRate);

            prpTreinstrialDto.setCurrency(currency);
            prpTreinstrialDto.setAmount(dblLegReAmount);
            prpTreinstrialDto.setPremium(dblLegRePremium);
            prpTreinstrialDto.setCommission(dblLegCommission);
            prpTreinstrialDto.setFlag("00");

            dbPrpTreinsShare.insert(prpTreinsShareDto);
            dbPrpTreinstrial.insert(prpTreinstrialDto);

            //'计算保留部分的净自留额,保费和比例
            m_dblRetenAmount  -=  dblLegReAmount;
            m_dblRetenPremium  -= dblLegRePremium;
            m_dblRetenShare  -= dblLegShareRate;
            //'转存保留额到条约剩余
            m_dblTreatyRetenAmount = m_dblRetenAmount;
            m_dblTreatyRetenPremium = m_dblRetenPremium;
            m_dblTreatyRetenShare = m_dblRetenShare;
        }

    }

}
