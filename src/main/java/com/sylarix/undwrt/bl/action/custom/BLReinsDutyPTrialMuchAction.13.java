package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsTrialAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsTrialAction;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Builds the effective reinsurance trial and share rows of an endorsement for one danger unit.
 * Each new row starts from an earlier set of rows and adds this endorsement's change, split by
 * that row's share rate.
 */
public class BLReinsDutyPTrialMuchAction{
    /**
     * Fixes each split change to two decimals. The value is formatted and parsed back, so it must
     * stay a pattern that Double.parseDouble can read.
     */
    private DecimalFormat idecimalFormat = new DecimalFormat("0.00");


    // 生成承保批改的合约分摊表和合约分保表的生效值
    public void calReendor(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception{

        String policyNo = "";

        String endorseNo = "";
        int dangerNo = 0;
        String conditions = "";
        boolean isFirstEndor = false;

        PrpPreinsTrialDto prpPreinsTrialDto = null;
        PrpPreinsShareDto prpPreinsShareDto = null;
        ArrayList prpPreinsTrialList = new ArrayList();
        ArrayList prpPreinsShareList = new ArrayList();
        //以下： 用于持久化数据
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

        // The endorsement number from the main record is used to choose the base rows, while the
        // endorsement number written on the new rows comes from the danger unit.
        endorseNo = prpPmainDto.getEndorseNo();

        //-----------------------------------------------------------------------
        double dblChgAmount = 0.0;         			  //金额变化
        double dblChgPremium = 0.0;           			  //保费变化
        double dblChgBaseAmount = 0.0;                  //基准金额变化
        double dblChgBasePremium = 0.0;                 //基准保费变化
        double shareRate = 0.0;                        //分摊比率
        //-----------------------------------------------------------------------
        dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
        //险种级别费用扣减后的数据为净保费
        dblChgBasePremium = prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getChgDisFee();

        policyNo = prpPdangerUnitDto.getPolicyNo();
        dangerNo = prpPdangerUnitDto.getDangerNo();
        // The choice of base depends on this check. If it returns true, the policy's own
        // reinsurance rows are the base. Otherwise the previous endorsement's rows are the base.
        isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
        if(isFirstEndor){
            PrpCreinsTrialDto prpCreinsTrialDto = null;
            PrpCreinsShareDto prpCreinsShareDto = null;
            ArrayList prpCreinsTrialList = new ArrayList();
            ArrayList prpCreinsShareList = new ArrayList();
            BLPrpCreinsTrialAction blPrpCreinsTrialAction = new BLPrpCreinsTrialAction();
            BLPrpCreinsShareAction blPrpCreinsShareAction = new BLPrpCreinsShareAction();
            //以下： 以保单的分保数据为基础，加上变化部分作为本次批单的数据
            conditions = " PolicyNo = '" + escapeSqlLiteral(policyNo) +
                    "'" + " AND DangerNo = " + dangerNo;
            prpCreinsTrialList = (ArrayList)blPrpCreinsTrialAction.findByConditions(dbManager, conditions);
            prpCreinsShareList = (ArrayList)blPrpCreinsShareAction.findByConditions(dbManager, conditions);
            // If no policy rows match, both lists stay empty and nothing is inserted for this
            // unit.
            for(int i = 0; i < prpCreinsTrialList.size(); i++){
                prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialList.get(i);
                shareRate = prpCreinsTrialDto.getShareRate();
                //金额=基准金额*分摊比率/100;保费=基准保费*分摊比率/100
                dblChgAmount = Double.parseDouble(idecimalFormat.format(dblChgBaseAmount * shareRate / 100));
                dblChgPremium = Double.parseDouble(idecimalFormat.format(dblChgBasePremium * shareRate / 100));
                //以下：生成批改分保信息表
                prpPreinsTrialDto = new PrpPreinsTrialDto();
                prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());
                prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
                prpPreinsTrialDto.setDangerDesc(prpCreinsTrialDto.getDangerDesc());
                prpPreinsTrialDto.setReinsMode(prpCreinsTrialDto.getReinsMode());
                prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
                prpPreinsTrialDto.setSectionNo(prpCreinsTrialDto.getSectionNo());
                prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
                prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
                // The new total is the base row's total plus only its share of this change.
                // Commission is copied over unchanged and is not recomputed.
                prpPreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount() + dblChgAmount);
                prpPreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium() + dblChgPremium);
                prpPreinsTrialDto.setCommission(prpCreinsTrialDto.getCommission());
                prpPreinsTrialDto.setChgAmount(dblChgAmount);
                prpPreinsTrialDto.setChgPremium(dblChgPremium);
                prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());
                prpPreinsTrialList.add(prpPreinsTrialDto);
            }
            for(int i = 0; i < prpCreinsShareList.size(); i++){
                prpCreinsShareDto = (PrpCreinsShareDto)prpCreinsShareList.get(i);
                shareRate = prpCreinsShareDto.getShareRate();
                //金额=基准金额*分摊比率/100;保费=基准保费*分摊比率/100
                dblChgAmount = Double.parseDouble(idecimalFormat.format(dblChgBaseAmount * shareRate / 100));
                dblChgPremium = Double.parseDouble(idecimalFormat.format(dblChgBasePremium * shareRate / 100));
                //以下：生成批改分保信息表
                prpPreinsShareDto = new PrpPreinsShareDto();
                prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                // The danger number is taken from the unit, not from the source row. The query
                // filtered on that same number, so the two agree.
                prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsShareDto.setSerialNo(prpCreinsShareDto.getSerialNo());
                prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
                prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
                prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
                prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
                prpPreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
                prpPreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
                prpPreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
                prpPreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
                prpPreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
                prpPreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
                prpPreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
                prpPreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
                prpPreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate());
                prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
                // The change is split by the share row's own rate, which is independent of the
                // trial rows above, in the same way as for the trial rows.
                prpPreinsShareDto.setAmount(prpCreinsShareDto.getAmount() + dblChgAmount);
                prpPreinsShareDto.setPremium(prpCreinsShareDto.getPremium() + dblChgPremium);
                prpPreinsShareDto.setCommRate(prpCreinsShareDto.getCommRate());
                prpPreinsShareDto.setCommission(prpCreinsShareDto.getCommission());
                prpPreinsShareDto.setTaxRate(prpCreinsShareDto.getTaxRate());
                prpPreinsShareDto.setOthRate(prpCreinsShareDto.getOthRate());
                prpPreinsShareDto.setChgAmount(dblChgAmount);
                prpPreinsShareDto.setChgPremium(dblChgPremium);
                prpPreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
                prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
                prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
                prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());
                prpPreinsShareList.add(prpPreinsShareDto);
            }
        }else if(!isFirstEndor){
            PrpPreinsTrialDto tempPrpPreinsTrialDto = null;
            PrpPreinsShareDto tempPrpPreinsShareDto = null;
            //取得本次批单的上一次批单数据
            PrpPmainDto previousPmainDto = new PrpPmainDto();
            Collection previousEndorseNoList = new ArrayList();
            Iterator endorseNoIter;
            DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
            previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
            endorseNoIter = previousEndorseNoList.iterator();
            // Only the first returned element is used as the previous endorsement. If the
            // collection is empty, the empty DTO created above stays in place.
            if(endorseNoIter.hasNext()){
                previousPmainDto = (PrpPmainDto)endorseNoIter.next(); //本次批单的上一次批单
            }
            ArrayList tempPrpPreinsTrialList = new ArrayList();
            ArrayList tempPrpPreinsShareList = new ArrayList();
            BLPrpPreinsTrialAction blPrpPreinsTrialAction = new BLPrpPreinsTrialAction();
            BLPrpPreinsShareAction blPrpPreinsShareAction = new BLPrpPreinsShareAction();
            //以下： 以上一次批单的分保数据为基础，加上变化部分作为本次批单的数据
            conditions = " endorseNo = '" + escapeSqlLiteral(previousPmainDto.getEndorseNo()) +
                    "'" + " AND DangerNo = " + dangerNo;
            tempPrpPreinsTrialList = (ArrayList)blPrpPreinsTrialAction.findByConditions(dbManager, conditions);
            tempPrpPreinsShareList = (ArrayList)blPrpPreinsShareAction.findByConditions(dbManager, conditions);
            for(int i = 0; i < tempPrpPreinsTrialList.size(); i++){
                tempPrpPreinsTrialDto = (PrpPreinsTrialDto)tempPrpPreinsTrialList.get(i);
                shareRate = tempPrpPreinsTrialDto.getShareRate();
                //金额=基准金额*分摊比率/100;保费=基准保费*分摊比率/100
                dblChgAmount = Double.parseDouble(idecimalFormat.format(dblChgBaseAmount * shareRate / 100));
                dblChgPremium = Double.parseDouble(idecimalFormat.format(dblChgBasePremium * shareRate / 100));
                //以下：生成批改分保信息表
                prpPreinsTrialDto = new PrpPreinsTrialDto();
                prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsTrialDto.setDangerNo(tempPrpPreinsTrialDto.getDangerNo());
                prpPreinsTrialDto.setSerialNo(tempPrpPreinsTrialDto.getSerialNo());
                prpPreinsTrialDto.setDangerDesc(tempPrpPreinsTrialDto.getDangerDesc());
                prpPreinsTrialDto.setReinsMode(tempPrpPreinsTrialDto.getReinsMode());
                prpPreinsTrialDto.setTreatyNo(tempPrpPreinsTrialDto.getTreatyNo());
                prpPreinsTrialDto.setSectionNo(tempPrpPreinsTrialDto.getSectionNo());
                prpPreinsTrialDto.setShareRate(tempPrpPreinsTrialDto.getShareRate());
                prpPreinsTrialDto.setCurrency(tempPrpPreinsTrialDto.getCurrency());
                // The amount accumulates here. The previous endorsement's total already includes
                // its own change, and only this endorsement's share of the change is added to it.
                prpPreinsTrialDto.setAmount(tempPrpPreinsTrialDto.getAmount() + dblChgAmount);
                prpPreinsTrialDto.setPremium(tempPrpPreinsTrialDto.getPremium() + dblChgPremium);
                prpPreinsTrialDto.setCommission(tempPrpPreinsTrialDto.getCommission());
                prpPreinsTrialDto.setChgAmount(dblChgAmount);
                prpPreinsTrialDto.setChgPremium(dblChgPremium);
                prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());
                prpPreinsTrialList.add(prpPreinsTrialDto);
            }
            for(int i = 0; i < tempPrpPreinsShareList.size(); i++){
                tempPrpPreinsShareDto = (PrpPreinsShareDto)tempPrpPreinsShareList.get(i);
                shareRate = tempPrpPreinsShareDto.getShareRate();
                //金额=基准金额*分摊比率/100;保费=基准保费*分摊比率/100
                dblChgAmount = Double.parseDouble(idecimalFormat.format(dblChgBaseAmount * shareRate / 100));
                dblChgPremium = Double.parseDouble(idecimalFormat.format(dblChgBasePremium * shareRate / 100));
                //以下：生成批改分保信息表
                prpPreinsShareDto = new PrpPreinsShareDto();
                prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsShareDto.setSerialNo(tempPrpPreinsShareDto.getSerialNo());
                prpPreinsShareDto.setReinsMode(tempPrpPreinsShareDto.getReinsMode());
                prpPreinsShareDto.setTreatyNo(tempPrpPreinsShareDto.getTreatyNo());
                prpPreinsShareDto.setRefNo(tempPrpPreinsShareDto.getRefNo());
                prpPreinsShareDto.setSectionNo(tempPrpPreinsShareDto.getSectionNo());
                prpPreinsShareDto.setReinsType(tempPrpPreinsShareDto.getReinsType());
                prpPreinsShareDto.setReinsNo(tempPrpPreinsShareDto.getReinsNo());
                prpPreinsShareDto.setReinsCode(tempPrpPreinsShareDto.getReinsCode());
                prpPreinsShareDto.setReinsName(tempPrpPreinsShareDto.getReinsName());
                prpPreinsShareDto.setFReinsCode(tempPrpPreinsShareDto.getFReinsCode());
                prpPreinsShareDto.setFReinsName(tempPrpPreinsShareDto.getFReinsName());
                prpPreinsShareDto.setPayCode(tempPrpPreinsShareDto.getPayCode());
                prpPreinsShareDto.setPayName(tempPrpPreinsShareDto.getPayName());
                prpPreinsShareDto.setShareRate(tempPrpPreinsShareDto.getShareRate());
                prpPreinsShareDto.setCurrency(tempPrpPreinsShareDto.getCurrency());
                prpPreinsShareDto.setAmount(tempPrpPreinsShareDto.getAmount() + dblChgAmount);
                prpPreinsShareDto.setPremium(tempPrpPreinsShareDto.getPremium() + dblChgPremium);
                prpPreinsShareDto.setCommRate(tempPrpPreinsShareDto.getCommRate());
                prpPreinsShareDto.setCommission(tempPrpPreinsShareDto.getCommission());
                prpPreinsShareDto.setTaxRate(tempPrpPreinsShareDto.getTaxRate());
                prpPreinsShareDto.setOthRate(tempPrpPreinsShareDto.getOthRate());
                prpPreinsShareDto.setChgAmount(dblChgAmount);
                prpPreinsShareDto.setChgPremium(dblChgPremium);
                prpPreinsShareDto.setCurrencyFlag(tempPrpPreinsShareDto.getCurrencyFlag());
                prpPreinsShareDto.setFacFlag(tempPrpPreinsShareDto.getFacFlag());
                prpPreinsShareDto.setRemarks(tempPrpPreinsShareDto.getRemarks());
                prpPreinsShareDto.setFlag(tempPrpPreinsShareDto.getFlag());
                prpPreinsShareList.add(prpPreinsShareDto);
            }
        }
        //持久化数据
        dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
        dbPrpPreinsShare.insertAll(prpPreinsShareList);
    }

    /**
     * Doubles every single quote so the text can be placed inside a quoted SQL literal. A null
     * input is returned as null.
     */
    private static String escapeSqlLiteral(String value){
        return value == null ? null : value.replace("'", "''");
    }
}
