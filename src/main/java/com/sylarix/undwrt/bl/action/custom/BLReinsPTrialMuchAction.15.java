package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Builds the over-share change records for reinsurance trial data, taking the
 * original trial rows either from the policy (first endorsement) or from the
 * previous endorsement.
 */
public class BLReinsPTrialMuchAction {
    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
    private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
    int serialNoShare = 0;
    int serialNotrial = 0;
    boolean isOverShareFlag = true;

    public void generateOverShareChg(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, DBManager dbManager) throws Exception {
        ArrayList originTrialList = null;
        PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();
        PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();
        PrpPheadDto prpPheadDto = new PrpPheadDto();
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
        DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);

        Collection prpCreinsShareList = null;    //投保整单分保表
        Collection prpCreinsTrialList = null;  //投保整单分保试算表
        Collection prpPreinsTrialList = null; //批单整单分保试算表
        Collection prpPreinsShareList = null;    //批单整单分保表

        String strCondition = "";
        String policyNo = "";
        String endorseNo = "";
        int dangerNo = 0;

        double dblOriginOverReAcceptAmount = 0;  //原超赔责任限额
        double dblOriginOverReAmount = 0;  //原超赔保额
        double dblOriginOverRePremium = 0;    //原超赔保费
        double dblChgOverRePremium = 0;  //超赔保费变化量
        double oneOverRePremium = 0;

        boolean isFirstEndor = false;
        DateTime startDate = new DateTime();
        DateTime validDate = new DateTime();
        DateTime endDate = new DateTime();

        policyNo = prpPmainDto.getPolicyNo();
        endorseNo = prpPmainDto.getEndorseNo();
        dangerNo = prpPdangerUnitDto.getDangerNo();


        //读取批单头信息
        prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);

        // Dates are read from the caller's main record before prpPmainDto is replaced by the
        // lookup on the endorsement number below.
        startDate = prpPmainDto.getStartDate();
        endDate = prpPmainDto.getEndDate();
        validDate = prpPheadDto.getValidDate();

        isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager); //是否第一次批改
        // Days from policy start to the endorsement's valid date; this is the portion of cover
        // that keeps its premium.
        int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
        // Days from the valid date to the policy end, counted inclusively by adding one, so
        // interDay + insureDay spans the whole period.
        int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;
        prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);

        //第一次批改，从CREINSTRIAL取承保数据
        if (isFirstEndor) {
            //读取整单分保试算表
            strCondition = " policyNo ='" + quoteLiteral(policyNo) + "' and dangerNo =" + dangerNo + " and treatyno='" + quoteLiteral(treatyNo) + "' and ReinsMode = '221'";
            prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
            // With no original trial row there is nothing to reverse, so neither table is written
            // and isOverShareFlag keeps its previous value.
            if (prpCreinsTrialList.size() == 0) { //未查到数据，直接返回
                return;
            } else {
                // Cleared only when original rows exist; a later return leaves it as it was.
                isOverShareFlag = false;
            }
            // Every pass reads the first element, so the values left after the loop are those of
            // the first original row.
            originTrialList = new ArrayList(prpCreinsTrialList); // 原分保表转换为ArrayList
            for (int i = 0; i < originTrialList.size(); i++) {
                originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList.get(0);

                dblOriginOverReAmount = originPrpCreinsTrialDto.getAmount();
                dblOriginOverReAcceptAmount = originPrpCreinsTrialDto.getAcceptanceAmount();
                dblOriginOverRePremium = originPrpCreinsTrialDto.getPremium();
                // Keeps only the part of the original premium earned before the endorsement takes
                // effect, rounded to two decimals. Example: premium 1000, interDay 73, insureDay
                // 293 gives 1000 * 73 / 366 = 199.45.
                oneOverRePremium = Double.parseDouble(idecimalFormat.format(dblOriginOverRePremium * interDay / (insureDay + interDay)));

                //批改类型为14时保费变化量为0
                if("14".equals(prpPheadDto.getEndorType())){
                    dblChgOverRePremium = 0;
                }else{
                    // The change is the kept premium minus the original, so it is negative or
                    // zero. With the numbers above it is 199.45 - 1000 = -800.55, formatted to six
                    // decimals before parsing back.
                    dblChgOverRePremium = Double.parseDouble(idecimalFormatSix.format(oneOverRePremium - dblOriginOverRePremium));
                }
            }

            //处理分保表
            strCondition = " policyNo ='" + quoteLiteral(policyNo) + "' and dangerNo =" + dangerNo + " and treatyno='" + quoteLiteral(treatyNo) + "' and ReinsMode = '221'";
            prpCreinsShareList = dbPrpCreinsShare.findByConditions(strCondition);
            Iterator prpCreinsShareIter = prpCreinsShareList.iterator();
            // Only the first share row is used; if none is found, the share record is filled from
            // an empty dto.
            if (prpCreinsShareIter.hasNext()) {
                prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareIter.next();
            }

            // A fresh dto per call keeps values from an earlier call out of the new record.
            prpPreinsShareDto = new PrpPreinsShareDto();

            // 批单分保数据
            prpPreinsShareDto.setEndorseNo(endorseNo);
            prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
            prpPreinsShareDto.setDangerNo(prpCreinsShareDto.getDangerNo());
            prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
            // Post-increment: the first record gets 0 and the counter persists on this instance
            // across calls, so serial numbers keep rising while the same object is reused.
            prpPreinsShareDto.setSerialNo(serialNoShare++);
            prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
            prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
            prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
            prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
            // Rate, amount, commission and acceptance amount become zero while the change fields
            // carry the negated originals, so the new record cancels the original over-share cover
            // and keeps only the earned premium.
            prpPreinsShareDto.setShareRate(0);
            prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());//原分保币种
            prpPreinsShareDto.setAmount(0);
            prpPreinsShareDto.setPremium(oneOverRePremium);
            prpPreinsShareDto.setCommRate(0);
            prpPreinsShareDto.setCommission(0);
            prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount); //保额改变量
            prpPreinsShareDto.setChgPremium(dblChgOverRePremium);
            prpPreinsShareDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);//责任限额改变量
            prpPreinsShareDto.setAcceptanceAmount(0);
            // Currency flag "0" and flag "00" are written as fixed values on every generated share
            // record.
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            // 批单试算数据
            prpPreinsTrialDto = new PrpPreinsTrialDto();

            prpPreinsTrialDto.setEndorseNo(endorseNo);
            prpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto.getPolicyNo());
            prpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto.getDangerNo());
            // Trial serials are counted separately from share serials.
            prpPreinsTrialDto.setSerialNo(serialNotrial++);
            prpPreinsTrialDto.setDangerDesc(originPrpCreinsTrialDto.getDangerDesc());
            prpPreinsTrialDto.setReinsMode(originPrpCreinsTrialDto.getReinsMode());
            prpPreinsTrialDto.setTreatyNo(originPrpCreinsTrialDto.getTreatyNo());
            prpPreinsTrialDto.setSectionNo(originPrpCreinsTrialDto.getSectionNo());
            prpPreinsTrialDto.setShareRate(0);
            prpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto.getCurrency());
            prpPreinsTrialDto.setAmount(0);
            prpPreinsTrialDto.setPremium(oneOverRePremium);
            prpPreinsTrialDto.setCommission(0);
            prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount); //保额改变量
            prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);
            prpPreinsTrialDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
            prpPreinsTrialDto.setAcceptanceAmount(0);
            prpPreinsTrialDto.setChgCommission(0);
            prpPreinsTrialDto.setFlag("00");


        } else if (!isFirstEndor) {
            // For later endorsements the originals come from the previous endorsement's tables
            // rather than the policy's.
            PrpPmainDto previousPmainDto = new PrpPmainDto();
            Collection previousEndorseNoList = new ArrayList();
            DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
            previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);

            Iterator endorseNoIter = previousEndorseNoList.iterator();
            // Only the first returned entry is taken as the previous endorsement; if the list is
            // empty the lookups below run with the endorsement number of an empty dto.
            if (endorseNoIter.hasNext()) {
                previousPmainDto = (PrpPmainDto) endorseNoIter.next();
            }

            //非首次批改，取上次批改的分保试算数据
            strCondition = " endorseNo ='" + quoteLiteral(previousPmainDto.getEndorseNo()) + "' and dangerNo =" + dangerNo + " and treatyno='" + quoteLiteral(treatyNo) + "' and ReinsMode = '221'";
            prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
            // No previous trial row means nothing is written for this endorsement.
            if (prpPreinsTrialList.size() == 0) { //未查到数据，直接返回
                return;
            } else {
                isOverShareFlag = false;
            }
            originTrialList = new ArrayList(prpPreinsTrialList); // 原分保表转换为ArrayList
            for (int i = 0; i < originTrialList.size(); i++) {
                // As in the first branch, the first row supplies the values left after the loop.
                originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList.get(0);

                dblOriginOverReAmount = originPrpPreinsTrialDto.getAmount();
                dblOriginOverReAcceptAmount = originPrpPreinsTrialDto.getAcceptanceAmount();
                dblOriginOverRePremium = originPrpPreinsTrialDto.getPremium();
                // Same earned-premium split as for the first endorsement, applied to the previous
                // endorsement's premium.
                oneOverRePremium = Double.parseDouble(idecimalFormat.format(dblOriginOverRePremium * interDay / (insureDay + interDay)));

                //批改类型为14时保费变化量为0
                if("14".equals(prpPheadDto.getEndorType())){
                    dblChgOverRePremium = 0;
                }else{
                    dblChgOverRePremium = Double.parseDouble(idecimalFormatSix.format(oneOverRePremium - dblOriginOverRePremium));
                }
            }

            //处理分保表
            strCondition = " endorseNo ='" + quoteLiteral(previousPmainDto.getEndorseNo()) + "' and dangerNo =" + dangerNo + " and treatyno='" + quoteLiteral(treatyNo) + "' and ReinsMode = '221'";
            prpPreinsShareList = dbPrpPreinsShare.findByConditions(strCondition);

            Iterator prpPreinsShareIter = prpPreinsShareList.iterator();
            if (prpPreinsShareIter.hasNext()) {
                // Only the first previous share row is copied; an empty result leaves the empty
                // dto's fields in the new record.
                originPrpPreinsShareDto = (PrpPreinsShareDto) prpPreinsShareIter.next();
            }

            prpPreinsShareDto = new PrpPreinsShareDto();

            // 批单分保数据
            prpPreinsShareDto.setEndorseNo(endorseNo);
            prpPreinsShareDto.setDangerNo(originPrpPreinsShareDto.getDangerNo());
            prpPreinsShareDto.setPolicyNo(originPrpPreinsShareDto.getPolicyNo());
            prpPreinsShareDto.setSerialNo(serialNoShare++);
            prpPreinsShareDto.setReinsMode(originPrpPreinsShareDto.getReinsMode());
            prpPreinsShareDto.setTreatyNo(originPrpPreinsShareDto.getTreatyNo());
            prpPreinsShareDto.setRefNo(originPrpPreinsShareDto.getRefNo());
            prpPreinsShareDto.setSectionNo(originPrpPreinsShareDto.getSectionNo());
            prpPreinsShareDto.setShareRate(0);
            prpPreinsShareDto.setCurrency(originPrpPreinsShareDto.getCurrency());
            prpPreinsShareDto.setAmount(0);
            prpPreinsShareDto.setPremium(oneOverRePremium);
            prpPreinsShareDto.setCommRate(0);
            prpPreinsShareDto.setCommission(0);
            prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount); //保额改变量
            prpPreinsShareDto.setChgPremium(dblChgOverRePremium);
            prpPreinsShareDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);//责任限额改变量
            prpPreinsShareDto.setAcceptanceAmount(0);
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            // 批单试算数据
            prpPreinsTrialDto = new PrpPreinsTrialDto();

            prpPreinsTrialDto.setEndorseNo(endorseNo);
            prpPreinsTrialDto.setPolicyNo(originPrpPreinsTrialDto.getPolicyNo());
            prpPreinsTrialDto.setDangerNo(originPrpPreinsTrialDto.getDangerNo());
            prpPreinsTrialDto.setSerialNo(serialNotrial++);
            prpPreinsTrialDto.setDangerDesc(originPrpPreinsTrialDto.getDangerDesc());
            prpPreinsTrialDto.setReinsMode(originPrpPreinsTrialDto.getReinsMode());
            prpPreinsTrialDto.setTreatyNo(originPrpPreinsTrialDto.getTreatyNo());
            prpPreinsTrialDto.setSectionNo(originPrpPreinsTrialDto.getSectionNo());
            prpPreinsTrialDto.setShareRate(0);
            prpPreinsTrialDto.setCurrency(originPrpPreinsTrialDto.getCurrency());
            prpPreinsTrialDto.setAmount(0);
            prpPreinsTrialDto.setPremium(oneOverRePremium);
            prpPreinsTrialDto.setCommission(0);
            prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount); //保额改变量
            prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);
            prpPreinsTrialDto.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
            prpPreinsTrialDto.setAcceptanceAmount(0);
            prpPreinsTrialDto.setChgCommission(0);
            prpPreinsTrialDto.setFlag("00");
        }
        // Both inserts run only when the chosen branch found original trial rows, so a trial
        // record and a share record are always written together.
        dbPrpPreinsTrial.insert(prpPreinsTrialDto);
        dbPrpPreinsShare.insert(prpPreinsShareDto);
    }

    /**
     * Doubles single quotes so a value cannot end the SQL string literal it is placed in. A null
     * stays null and, when concatenated, appears as the text null inside the quotes.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
