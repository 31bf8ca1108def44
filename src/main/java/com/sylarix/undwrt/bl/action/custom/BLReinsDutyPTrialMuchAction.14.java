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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BLReinsDutyPTrialMuchAction {
    /*
     * Copies the reinsurance trial and share records of a danger unit into the
     * endorsement's records: on the first endorsement from the policy's records,
     * otherwise from the previous endorsement's records.
     */
    public void copyTrialInfo(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,DBManager dbManager)throws Exception{
        int dangerNo = 0;
        boolean isFirstEndor = false;//是否是首次批改
        String policyNo = "", endorseNo = "", conditions = "";
        PrpPreinsTrialDto prpPreinsTrialDto = null;
        PrpPreinsShareDto prpPreinsShareDto = null;
        // These lists collect the new endorsement rows from whichever branch runs. They stay empty
        // if that branch finds no source rows.
        ArrayList prpPreinsTrialList = new ArrayList();
        ArrayList prpPreinsShareList = new ArrayList();
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPdangerUnitDto.getPolicyNo();
        dangerNo = prpPdangerUnitDto.getDangerNo();
        //判断是否初次批改
        isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);
        // The first-endorsement check decides the source tables. If it is true, rows come from the
        // policy's trial and share records. Otherwise they come from the rows of the endorsement
        // before this one.
        if(isFirstEndor){
            PrpCreinsTrialDto prpCreinsTrialDto = null;
            PrpCreinsShareDto prpCreinsShareDto = null;
            ArrayList prpCreinsTrialList = new ArrayList();
            ArrayList prpCreinsShareList = new ArrayList();
            BLPrpCreinsTrialAction blPrpCreinsTrialAction = new BLPrpCreinsTrialAction();
            BLPrpCreinsShareAction blPrpCreinsShareAction = new BLPrpCreinsShareAction();
            // On a first endorsement the source is the policy's own reinsurance rows. They are
            // matched by policy number and danger unit. The policy number is escaped because it is
            // spliced into the condition text.
            conditions = " PolicyNo = '" + quoteLiteral(policyNo) + "' AND DangerNo = " + dangerNo;
            prpCreinsTrialList = (ArrayList)blPrpCreinsTrialAction.findByConditions(dbManager, conditions);
            prpCreinsShareList = (ArrayList)blPrpCreinsShareAction.findByConditions(dbManager, conditions);
            for(int i = 0; i < prpCreinsTrialList.size(); i++){
                prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialList.get(i);
                prpPreinsTrialDto = new PrpPreinsTrialDto();
                // The endorsement and policy numbers come from the danger unit, not from
                // prpPmainDto. Line 38 reads the endorsement number from prpPmainDto only to find
                // the first-endorsement status and the previous endorsement.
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
                prpPreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount());
                prpPreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium());
                prpPreinsTrialDto.setCommission(prpCreinsTrialDto.getCommission());
                // The change amounts are reset to 0 because the copied rows carry no change yet.
                // Amount, premium and commission keep the source values as the starting point.
                prpPreinsTrialDto.setChgAmount(0);
                prpPreinsTrialDto.setChgPremium(0);
                prpPreinsTrialDto.setChgCommission(0);
                prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());
                prpPreinsTrialList.add(prpPreinsTrialDto);
            }
            for(int i = 0; i < prpCreinsShareList.size(); i++){
                prpCreinsShareDto = (PrpCreinsShareDto)prpCreinsShareList.get(i);
                prpPreinsShareDto = new PrpPreinsShareDto();
                prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                // Share rows take the danger number from the danger unit, while trial rows take it
                // from each source row. The query filters on the same danger number, so the two
                // agree for every row it returns.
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
                prpPreinsShareDto.setAmount(prpCreinsShareDto.getAmount());
                prpPreinsShareDto.setPremium(prpCreinsShareDto.getPremium());
                prpPreinsShareDto.setCommRate(prpCreinsShareDto.getCommRate());
                prpPreinsShareDto.setCommission(prpCreinsShareDto.getCommission());
                prpPreinsShareDto.setTaxRate(prpCreinsShareDto.getTaxRate());
                prpPreinsShareDto.setOthRate(prpCreinsShareDto.getOthRate());
                prpPreinsShareDto.setChgAmount(0);
                prpPreinsShareDto.setChgPremium(0);
                prpPreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
                prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
                prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
                prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());
                prpPreinsShareList.add(prpPreinsShareDto);
            }
        }else if(!isFirstEndor){
            PrpPreinsTrialDto tempPrpPreinsTrialDto = null;
            PrpPreinsShareDto tempPrpPreinsShareDto = null;
            PrpPmainDto previousPmainDto = new PrpPmainDto();
            Collection previousEndorseNoList = new ArrayList();
            DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
            previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
            Iterator endorseNoIter = previousEndorseNoList.iterator();
            // Only the first record that getPreviousEndorseNo returns is used as the source
            // endorsement. Any further records are ignored, so the order of that collection
            // decides which endorsement the rows are copied from.
            if (endorseNoIter.hasNext()) {
                previousPmainDto = (PrpPmainDto) endorseNoIter.next();
            }
            ArrayList tempPrpPreinsTrialList = new ArrayList();
            ArrayList tempPrpPreinsShareList = new ArrayList();
            BLPrpPreinsTrialAction blPrpPreinsTrialAction = new BLPrpPreinsTrialAction();
            BLPrpPreinsShareAction blPrpPreinsShareAction = new BLPrpPreinsShareAction();
            // Rows are matched by the previous endorsement number and the danger unit. Policy
            // number is not part of this filter.
            conditions = " endorseNo = '" + quoteLiteral(previousPmainDto.getEndorseNo()) + "' AND DangerNo = " + dangerNo;
            tempPrpPreinsTrialList = (ArrayList)blPrpPreinsTrialAction.findByConditions(dbManager, conditions);
            tempPrpPreinsShareList = (ArrayList)blPrpPreinsShareAction.findByConditions(dbManager, conditions);
            for(int i = 0; i < tempPrpPreinsTrialList.size(); i++){
                tempPrpPreinsTrialDto = (PrpPreinsTrialDto)tempPrpPreinsTrialList.get(i);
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
                prpPreinsTrialDto.setAmount(tempPrpPreinsTrialDto.getAmount());
                prpPreinsTrialDto.setPremium(tempPrpPreinsTrialDto.getPremium());
                prpPreinsTrialDto.setCommission(tempPrpPreinsTrialDto.getCommission());
                // The same reset as on the first endorsement. Change values from the previous
                // endorsement are not carried forward, so each endorsement starts from zero change
                // against its predecessor.
                prpPreinsTrialDto.setChgAmount(0);
                prpPreinsTrialDto.setChgPremium(0);
                prpPreinsTrialDto.setChgCommission(0);
                prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());
                prpPreinsTrialList.add(prpPreinsTrialDto);
            }
            for(int i = 0; i < tempPrpPreinsShareList.size(); i++){
                tempPrpPreinsShareDto = (PrpPreinsShareDto)tempPrpPreinsShareList.get(i);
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
                prpPreinsShareDto.setAmount(tempPrpPreinsShareDto.getAmount());
                prpPreinsShareDto.setPremium(tempPrpPreinsShareDto.getPremium());
                prpPreinsShareDto.setCommRate(tempPrpPreinsShareDto.getCommRate());
                prpPreinsShareDto.setCommission(tempPrpPreinsShareDto.getCommission());
                prpPreinsShareDto.setTaxRate(tempPrpPreinsShareDto.getTaxRate());
                prpPreinsShareDto.setOthRate(tempPrpPreinsShareDto.getOthRate());
                // Share rows reset only the amount and premium change. They have no commission
                // change to reset, unlike trial rows.
                prpPreinsShareDto.setChgAmount(0);
                prpPreinsShareDto.setChgPremium(0);
                prpPreinsShareDto.setCurrencyFlag(tempPrpPreinsShareDto.getCurrencyFlag());
                prpPreinsShareDto.setFacFlag(tempPrpPreinsShareDto.getFacFlag());
                prpPreinsShareDto.setRemarks(tempPrpPreinsShareDto.getRemarks());
                prpPreinsShareDto.setFlag(tempPrpPreinsShareDto.getFlag());
                prpPreinsShareList.add(prpPreinsShareDto);
            }
        }
        // Inserts run once, after either branch has built its lists. Trial rows go in before share
        // rows. If the source query found nothing, the lists are empty and nothing is copied.
        dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
        dbPrpPreinsShare.insertAll(prpPreinsShareList);
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal without ending it
     * early. For example, O'Brien becomes O''Brien. Null is returned as is.
     */
    private static String quoteLiteral(String value){
        return value == null ? null : value.replace("'", "''");
    }

}
