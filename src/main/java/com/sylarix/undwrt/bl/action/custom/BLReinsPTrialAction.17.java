package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Computes the ceded amount, share and premium for one danger unit on an endorsement and writes
 * one trial row and one share row. State fields carry values between calls, so one instance must
 * be reused per policy in a fixed order.
 */
public class BLReinsPTrialAction {
    /**
     * Money values are rounded to two decimals by formatting then parsing, so each step is rounded
     * separately.
     */
    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    /**
     * Share percentages keep six decimals; for example 250/1000*100 gives 25.000000.
     */
    private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

    /**定义各危险单位合同项临分分出保额*/
    double m_dblRetenAmount = 0.0;
    /**定义各危险单位合同项临分分出保费*/
    double m_dblRetenPremium = 0.0;
    /**定义各危险单位合同项临分分出比例*/
    double m_dblRetenShare = 100.0;
    /**定义单个危险单位的保费*/
    double dangerUnitPrePremium = 0.0;
    /**定义单个危险单位的超过合同分出金额*/
    double m_dblOverRetenAmount = 0.0;
    /**定义单个危险单位的超过合同分出保费*/
    double m_dblOverRetenPremium = 0.0;
    /**定义分出序列号*/
    int serialNoShare = 0;
    /**定义保存临分序列号*/
    int serialNotrial = 0;

    /**
     * 合同分保:各危险单位是否超额，最后分出的金额，保费
     * @param pMainDto
     * @param pdangerUnitDto
     * @param dbManager
     * @throws Exception
     */
    public void treatyRetentionNotOverShare(PrpPmainDto pMainDto,
                                            PrpPdangerUnitDto pdangerUnitDto, DBManager dbManager) throws Exception {
        /**定义各个数据库操作类*/
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        // All table helpers share dbManager, so the inserts below join whatever transaction the
        // caller holds.
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
        /**定义散单临分dto对象*/
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        /**定义散单分出dto对象*/
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        /**定义保单分出dto对象*/
        PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
        /**定义批单表dto对象*/
        PrpPheadDto prpPheadDto = new PrpPheadDto();
        /**定义合同dto对象*/
        FhTreatyDto fhTreatyDto = null;
        /**定义保单分出dto集合*/
        Collection prpCreinsTrialList = new ArrayList();
        /**定义散单临分dto集合*/
        Collection prpPreinsTrialList = new ArrayList();
        // Many locals are reassigned below before use; their initial values only matter when a
        // branch is skipped.
        String strCondition = "";
        String strUwYear = "";
        String treatyNo = "";
        String treatyType = "";
        String currency = "";
        String endorseNo = "";
        String policyNo = "";
        ArrayList result = new ArrayList();
        // dblOriginRetenPremium stays 0.0 if neither branch assigns it.
        double dblOriginRetenPremium = 0.0;
        double dblTreatyRetenAmount = 0.0;
        double dblTreatyRetenPremium = 0.0;
        double dblTreatyRetenShare = 0.0;
        double oneRetenPremium = 0.0;
        double secondRetenPremium = 0.0;
        double dblBaseAmount = 0.0;
        double dblBasePremium = 0.0;
        boolean isFirstEndor = false;
        // These DateTime instances are replaced by the values from pMainDto and prpPheadDto below.
        DateTime startDate = new DateTime();
        DateTime validDate = new DateTime();
        DateTime endDate = new DateTime();
        /**获取保单批单号*/
        endorseNo = pMainDto.getEndorseNo();
        /**获取保单号*/
        policyNo = pMainDto.getPolicyNo();
        /**根据批单号查批单表的实体Dto*/
        prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
        /**获取保单起期*/
        startDate = pMainDto.getStartDate();
        /**获取保单终期*/
        endDate = pMainDto.getEndDate();
        /**获取批单的生效日期*/
        validDate = prpPheadDto.getValidDate();
        /**判断是否是首次批改*/
        isFirstEndor = this.isFirstEndor(endorseNo, policyNo, dbManager);
        /**计算原在保天数*/
        int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
        /**计算批单在保天数*/
        int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;
        /**获取保单的年度*/
        strUwYear = pMainDto.getStartDate().toString().substring(0, 4);
        /**获取币种*/
        currency = pdangerUnitDto.getCurrency();
        /**获取保额变化后危险单位的保额*/
        dblBaseAmount = pdangerUnitDto.getAmount() + pdangerUnitDto.getChgAmount();
        /**获取保费变化后的危险单位的保费*/
        dblBasePremium = pdangerUnitDto.getPremium() + pdangerUnitDto.getChgPremium() - pdangerUnitDto.getDisFee() - pdangerUnitDto.getChgDisFee();
        /**获取超过合同分出的金额**/
        dblTreatyRetenAmount = m_dblOverRetenAmount;
        /**获取超过合同分出的保费**/
        dblTreatyRetenPremium = m_dblOverRetenPremium;
        /**如果基本保额等于0，则合同分出比例等于0**/
        if (Str.round(dblBaseAmount, 2) == 0)
            dblTreatyRetenShare = 0.0;
        else
            dblTreatyRetenShare = Double.parseDouble(
                    idecimalFormatSix.format((dblTreatyRetenAmount / dblBaseAmount) * 100));


        /**如果合同分出保额等于0，则直接返回**/
        if (dblTreatyRetenAmount == 0)
            return;

        /**实例化分出类*/
        prpPreinsTrialDto = new PrpPreinsTrialDto();
        // Both dtos are recreated here, though the trial dto may be replaced by a fetched record
        // in the later-endorsement branch and then reused for insert.
        prpPreinsShareDto = new PrpPreinsShareDto();
        /************************************************
         /***********************************************
         /**       Share数据块填入           *********
         /**********************************************
         /**************************************************/
        /**获取保单的年度*/
        strUwYear = pMainDto.getStartDate().toString().substring(0, 4);
        /**获取币种*/
        currency = pdangerUnitDto.getCurrency();
        /**获取保单批单号*/
        endorseNo = pMainDto.getEndorseNo();
        /**获取保单号*/
        policyNo = pMainDto.getPolicyNo();

        /**判断是否有相应年度的合同*/
        if (!(new BLReinsAction().ifTreatyValid(strUwYear, dbManager))) {
            /**没有则取当前年度*/
            strUwYear = String.valueOf(DateTime.current().getYear());
        }
        /**组装成查询的字符串*/
        strCondition = " TreatyType = '81' AND stateFlag = '4'  and "
                + " SYLARIX_to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                + "and SYLARIX_to_date('" + startDate
                + "','yyyy-mm-dd')<= enddate ";

        /**查询保单起期所在的有效合同list集合*/
        result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
        /**如果查到合同则生成分出数据*/
        if (result.size() > 0) {
            /**获取查询到的第一个合同dto*/
            fhTreatyDto = (FhTreatyDto) result.get(0);
            /**获取合同号*/
            treatyNo = fhTreatyDto.getTreatyNo();
            /**获取合同类型*/
            treatyType = fhTreatyDto.getTreatyType();

            // A first endorsement rebases on the policy-level cession row in PrpCreinsTrial; later
            // ones rebase on the previous endorsement's PrpPreinsTrial row.
            if (isFirstEndor) {
                /**组装保单分出数据的查询条件**/
                strCondition = " policyNo ='" + quoteLiteral(pMainDto.getPolicyNo())
                        + "' and dangerNo = " + pdangerUnitDto.getDangerNo() + " and ReinsMode ='181'";
                /**查询保单分出list集合*/
                prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);

                /**取查询结果的第一条*/
                Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();

                // With no matching policy-level record the freshly constructed dto is read, so
                // dblOriginRetenPremium takes whatever that new dto's premium getter gives.
                if (prpCreinsTrialIter.hasNext()) {
                    prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter.next();
                }
                /**获取保单层面算出的分出保费**/
                dblOriginRetenPremium = prpCreinsTrialDto.getPremium();
                /**计算按风险分摊的保费**/
                oneRetenPremium = Double.parseDouble
                        (idecimalFormat.format((dblOriginRetenPremium * interDay) / (insureDay + interDay)));
                /**计算按分出比例算出的增值保费**/
                secondRetenPremium = Double.parseDouble
                        (idecimalFormat.format((dblBasePremium - dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblTreatyRetenShare / 100));

                // Endorsement type "14" keeps the ceded premium of the earlier record unchanged
                // instead of the pro-rata recalculation used for every other type.
                if ("14".equals(prpPheadDto.getEndorType()))/**获取批单类型**/
                {
                    dblTreatyRetenPremium = dblOriginRetenPremium;
                } else {
                    dblTreatyRetenPremium = Double.parseDouble
                            (idecimalFormat.format(oneRetenPremium + secondRetenPremium));
                }

            } else if (!isFirstEndor) {
                // This branch is the only other case, since isFirstEndor is a boolean.
                PrpPmainDto previousPmainDto = new PrpPmainDto();
                Collection previousEndorseNoList = new ArrayList();
                DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
                previousEndorseNoList =
                        dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);

                Iterator endorseNoIter = previousEndorseNoList.iterator();

                // With no previous endorsement found, previousPmainDto stays a new empty dto and
                // its endorseNo feeds the query below.
                if (endorseNoIter.hasNext()) {
                    previousPmainDto = (PrpPmainDto) endorseNoIter.next();
                }

                /**组装上一批单临分分出数据的查询条件**/
                strCondition = " endorseNo='" + quoteLiteral(previousPmainDto.getEndorseNo())
                        + "'" + " and dangerNo =" + pdangerUnitDto.getDangerNo() + " and ReinsMode ='181'";
                /**查询上一批单的临分分出list集合*/
                prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);

                /**取查询结果的第一条*/
                Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();

                // Only the first matching trial record is used; any further matches for this
                // danger unit are ignored.
                if (prpPreinsTrialIter.hasNext()) {
                    prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter.next();
                }
                /**获取上一批单算出的分出保费**/
                dblOriginRetenPremium = prpPreinsTrialDto.getPremium();
                /**计算按风险分摊的保费**/
                oneRetenPremium = Double.parseDouble
                        (idecimalFormat.format((dblOriginRetenPremium * interDay) / (insureDay + interDay)));
                /**计算按分出比例算出的增值保费**/
                secondRetenPremium = Double.parseDouble
                        (idecimalFormat.format((dblBasePremium - dangerUnitPrePremium * interDay / (insureDay + interDay)) * dblTreatyRetenShare / 100));

                // Same rule as the first-endorsement branch, but the base premium comes from the
                // previous endorsement's trial record rather than the policy-level one.
                if ("14".equals(prpPheadDto.getEndorType()))/**获取批单类型**/
                {
                    dblTreatyRetenPremium = dblOriginRetenPremium;
                } else {
                    dblTreatyRetenPremium = Double.parseDouble
                            (idecimalFormat.format(oneRetenPremium + secondRetenPremium));
                }
            }

            // The per-unit retention fields are cleared once a cession is written, so the next
            // danger unit starts from zero.
            m_dblRetenPremium = 0;
            m_dblRetenAmount = 0;
            m_dblRetenShare = 0;
            /**临分分出报文PrpPreinsTrialDto赋值**/
            prpPreinsTrialDto.setEndorseNo(endorseNo);
            prpPreinsTrialDto.setPolicyNo(policyNo);
            prpPreinsTrialDto.setDangerNo(pdangerUnitDto.getDangerNo());
            // The serial counters are post-incremented instance fields, so numbering continues
            // across danger units and starts at 0.
            prpPreinsTrialDto.setSerialNo(serialNotrial++);
            prpPreinsTrialDto.setDangerDesc(pdangerUnitDto.getDangerDesc());
            // ReinsMode is "1" followed by the treaty type, so with the queried type 81 it becomes
            // "181", matching the ReinsMode filter used when reading earlier rows.
            prpPreinsTrialDto.setReinsMode("1" + treatyType);
            prpPreinsTrialDto.setTreatyNo(treatyNo);
            // Section, reinsurer and commission fields are left empty or zero because this row
            // records the treaty as a whole, not individual reinsurers.
            prpPreinsTrialDto.setSectionNo("");
            prpPreinsTrialDto.setShareRate(dblTreatyRetenShare);
            prpPreinsTrialDto.setCurrency(currency);
            prpPreinsTrialDto.setAmount(dblTreatyRetenAmount);
            prpPreinsTrialDto.setPremium(dblTreatyRetenPremium);
            prpPreinsTrialDto.setCommission(0);
            prpPreinsTrialDto.setFlag("00");
            /**合同分出报文PrpPreinsShareDto赋值**/
            prpPreinsShareDto.setEndorseNo(endorseNo);
            prpPreinsShareDto.setPolicyNo(policyNo);
            prpPreinsShareDto.setDangerNo(pdangerUnitDto.getDangerNo());
            prpPreinsShareDto.setSerialNo(serialNoShare++);
            prpPreinsShareDto.setReinsMode("1" + treatyType);
            prpPreinsShareDto.setTreatyNo(treatyNo);
            // fhTreatyDto is always set here, since this block runs only when the treaty query
            // returned at least one row.
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpPreinsShareDto.setSectionNo("");
            prpPreinsShareDto.setReinsType("");
            prpPreinsShareDto.setReinsCode("");
            prpPreinsShareDto.setReinsName("");
            prpPreinsShareDto.setFReinsCode("");
            prpPreinsShareDto.setFReinsName("");
            prpPreinsShareDto.setShareRate(dblTreatyRetenShare);
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblTreatyRetenAmount);
            prpPreinsShareDto.setPremium(dblTreatyRetenPremium);
            prpPreinsShareDto.setCommRate(0.0);
            prpPreinsShareDto.setCommission(0.0);
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            /**将分出插入数据库**/
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);
            // The trial row is inserted before the share row; both use the same amount, share and
            // premium.
            dbPrpPreinsShare.insert(prpPreinsShareDto);
        }
    }

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal; null is passed through
     * and would appear as the text null in the condition.
     */
    private static String quoteLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }
}
