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

// Copies the trial and share reinsurance records of a danger unit into preliminary reinsurance
// records, taking the source from the current policy when the endorsement is the first one, or
// from the previous endorsement otherwise.
public class BLReinsPTrialMuchAction {

    /**
     * Builds preliminary trial and share records for one danger unit under the current endorsement
     * and inserts them. The source rows depend on the endorsement: for the first one they are read
     * from the policy-level trial and share records, otherwise from the preliminary records of the
     * previous endorsement. Nothing is written until both lists are fully built.
     */
    public void copyTrialInfo(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
            throws Exception {
        int dangerNo = 0;
        boolean isFirstEndor = false;
        String policyNo = "";
        String endorseNo = "";
        String conditions = "";

        PrpPreinsTrialDto prpPreinsTrialDto = null; //初步分保详细清单表
        PrpPreinsShareDto prpPreinsShareDto = null; //初步分保分出共保表

        ArrayList<PrpPreinsTrialDto> prpPreinsTrialList = new ArrayList<PrpPreinsTrialDto>(); //初步分保详细清单表
        ArrayList<PrpPreinsShareDto> prpPreinsShareList = new ArrayList<PrpPreinsShareDto>(); //初步分保分出共保表

        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager); //初步分保分出共保表
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager); //初步分保详细清单表

        // The endorsement number comes from the main record, while the policy and danger numbers
        // come from the danger unit. The copied rows, however, take their own endorsement number
        // from the danger unit.
        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPdangerUnitDto.getPolicyNo();
        dangerNo = prpPdangerUnitDto.getDangerNo();
        // This flag picks the data source. The else branch below is always the exact opposite of
        // this branch.
        isFirstEndor = (isFirstEndor(endorseNo, policyNo, dbManager));
        if (isFirstEndor) {
            PrpCreinsTrialDto prpCreinsTrialDto = null;
            PrpCreinsShareDto prpCreinsShareDto = null;

            ArrayList<PrpCreinsTrialDto> prpCreinsTrialList = new ArrayList<PrpCreinsTrialDto>();
            ArrayList<PrpCreinsShareDto> prpCreinsShareList = new ArrayList<PrpCreinsShareDto>();

            BLPrpCreinsTrialAction blPrpCreinsTrialAction = new BLPrpCreinsTrialAction();
            BLPrpCreinsShareAction blPrpCreinsShareAction = new BLPrpCreinsShareAction();

            // The policy number is escaped before it is placed inside quotes. The danger number is
            // an int, so it is appended without quotes.
            conditions = " PolicyNo = '" + quoteLiteral(policyNo)
                    + "' AND DangerNo = " + dangerNo;
            prpCreinsTrialList = (ArrayList<PrpCreinsTrialDto>) blPrpCreinsTrialAction
                    .findByConditions(dbManager, conditions);
            prpCreinsShareList = (ArrayList<PrpCreinsShareDto>) blPrpCreinsShareAction
                    .findByConditions(dbManager, conditions);
            // One preliminary row is written per source row, and the source order and serial
            // numbers are kept. If the query finds no rows, the list stays empty.
            for (int i = 0; i < prpCreinsTrialList.size(); i++) {
                prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialList
                        .get(i);
                prpPreinsTrialDto = new PrpPreinsTrialDto();
                // The endorsement and policy numbers are taken from the danger unit, so every new
                // row belongs to the current endorsement rather than to the source.
                prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                // Here the danger number is taken from the source row, while the share loop takes
                // it from the danger unit. The query filters on the same danger number, so both
                // give the same value.
                prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());
                prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
                prpPreinsTrialDto
                        .setDangerDesc(prpCreinsTrialDto.getDangerDesc());
                prpPreinsTrialDto.setReinsMode(prpCreinsTrialDto.getReinsMode());
                prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
                prpPreinsTrialDto
                        .setSectionNo(prpCreinsTrialDto.getSectionNo());
                prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
                prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
                prpPreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount());
                prpPreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium());
                prpPreinsTrialDto.setCommission(prpCreinsTrialDto.getCommission());
                // The change amounts start at zero because the copied amounts are the new starting
                // point, not a change from the source.
                prpPreinsTrialDto.setChgAmount(0);
                prpPreinsTrialDto.setChgPremium(0);
                prpPreinsTrialDto.setChgCommission(0);
                prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());

                prpPreinsTrialList.add(prpPreinsTrialDto);
            }
            // This follows the same rules as the trial loop. Share rows also carry reinsurer,
            // payer and rate fields, which are copied unchanged.
            for (int i = 0; i < prpCreinsShareList.size(); i++) {
                prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareList
                        .get(i);

                prpPreinsShareDto = new PrpPreinsShareDto();
                prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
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
                prpPreinsShareDto
                        .setFReinsCode(prpCreinsShareDto.getFReinsCode());
                prpPreinsShareDto
                        .setFReinsName(prpCreinsShareDto.getFReinsName());
                prpPreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
                prpPreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
                prpPreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate());
                prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
                prpPreinsShareDto.setAmount(prpCreinsShareDto.getAmount());
                prpPreinsShareDto.setPremium(prpCreinsShareDto.getPremium());
                prpPreinsShareDto.setCommRate(prpCreinsShareDto.getCommRate());
                prpPreinsShareDto
                        .setCommission(prpCreinsShareDto.getCommission());
                prpPreinsShareDto.setTaxRate(prpCreinsShareDto.getTaxRate());
                prpPreinsShareDto.setOthRate(prpCreinsShareDto.getOthRate());
                // The share record resets only the amount and premium changes; it has no
                // commission change to reset.
                prpPreinsShareDto.setChgAmount(0);
                prpPreinsShareDto.setChgPremium(0);
                prpPreinsShareDto.setCurrencyFlag(prpCreinsShareDto
                        .getCurrencyFlag());
                prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
                prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
                prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());

                prpPreinsShareList.add(prpPreinsShareDto);
            }
        } else if (!isFirstEndor) {
            PrpPreinsTrialDto tempPrpPreinsTrialDto = null;
            PrpPreinsShareDto tempPrpPreinsShareDto = null;
            PrpPmainDto previousPmainDto = new PrpPmainDto();
            Collection previousEndorseNoList = new ArrayList();
            DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
            // The method uses only the first record of this collection as the previous
            // endorsement. Any order among the results comes from this query.
            previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
            // The break stops the loop after the first element. If the collection is empty,
            // previousPmainDto keeps the blank instance created above.
            for (Iterator endorseNoIter = previousEndorseNoList.iterator(); endorseNoIter
                    .hasNext(); ) {
                previousPmainDto = (PrpPmainDto) endorseNoIter.next();
                break;
            }
            ArrayList<PrpPreinsTrialDto> tempPrpPreinsTrialList = new ArrayList<PrpPreinsTrialDto>();
            ArrayList<PrpPreinsShareDto> tempPrpPreinsShareList = new ArrayList<PrpPreinsShareDto>();

            BLPrpPreinsTrialAction blPrpPreinsTrialAction = new BLPrpPreinsTrialAction();
            BLPrpPreinsShareAction blPrpPreinsShareAction = new BLPrpPreinsShareAction();
            // The rows are selected by the previous endorsement number and the danger number. The
            // policy number is not part of this filter.
            conditions = " endorseNo = '" + quoteLiteral(previousPmainDto.getEndorseNo())
                    + "' AND DangerNo = " + dangerNo;
            tempPrpPreinsTrialList = (ArrayList<PrpPreinsTrialDto>) blPrpPreinsTrialAction
                    .findByConditions(dbManager, conditions);
            tempPrpPreinsShareList = (ArrayList<PrpPreinsShareDto>) blPrpPreinsShareAction
                    .findByConditions(dbManager, conditions);
            for (int i = 0; i < tempPrpPreinsTrialList.size(); i++) {
                tempPrpPreinsTrialDto = (PrpPreinsTrialDto) tempPrpPreinsTrialList
                        .get(i);

                // The copy rules match the first-endorsement branch, so the output rows have the
                // same shape whichever source was used. Only the endorsement and policy fields are
                // replaced, and the change amounts are reset.
                prpPreinsTrialDto = new PrpPreinsTrialDto();
                prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsTrialDto.setDangerNo(tempPrpPreinsTrialDto.getDangerNo());
                prpPreinsTrialDto.setSerialNo(tempPrpPreinsTrialDto.getSerialNo());
                prpPreinsTrialDto.setDangerDesc(tempPrpPreinsTrialDto
                        .getDangerDesc());
                prpPreinsTrialDto.setReinsMode(tempPrpPreinsTrialDto
                        .getReinsMode());
                prpPreinsTrialDto.setTreatyNo(tempPrpPreinsTrialDto.getTreatyNo());
                prpPreinsTrialDto.setSectionNo(tempPrpPreinsTrialDto
                        .getSectionNo());
                prpPreinsTrialDto.setShareRate(tempPrpPreinsTrialDto
                        .getShareRate());
                prpPreinsTrialDto.setCurrency(tempPrpPreinsTrialDto.getCurrency());
                prpPreinsTrialDto.setAmount(tempPrpPreinsTrialDto.getAmount());
                prpPreinsTrialDto.setPremium(tempPrpPreinsTrialDto.getPremium());
                prpPreinsTrialDto
                        .setCommission(tempPrpPreinsTrialDto.getCommission());
                prpPreinsTrialDto.setChgAmount(0);
                prpPreinsTrialDto.setChgPremium(0);
                prpPreinsTrialDto.setChgCommission(0);
                prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());

                prpPreinsTrialList.add(prpPreinsTrialDto);
            }
            // Share rows take their danger number from the danger unit, just as in the
            // first-endorsement branch.
            for (int i = 0; i < tempPrpPreinsShareList.size(); i++) {
                tempPrpPreinsShareDto = (PrpPreinsShareDto) tempPrpPreinsShareList
                        .get(i);

                prpPreinsShareDto = new PrpPreinsShareDto();
                prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsShareDto.setSerialNo(tempPrpPreinsShareDto.getSerialNo());
                prpPreinsShareDto.setReinsMode(tempPrpPreinsShareDto
                        .getReinsMode());
                prpPreinsShareDto.setTreatyNo(tempPrpPreinsShareDto.getTreatyNo());
                prpPreinsShareDto.setRefNo(tempPrpPreinsShareDto.getRefNo());
                prpPreinsShareDto
                        .setSectionNo(tempPrpPreinsShareDto.getSectionNo());
                prpPreinsShareDto
                        .setReinsType(tempPrpPreinsShareDto.getReinsType());
                prpPreinsShareDto.setReinsNo(tempPrpPreinsShareDto.getReinsNo());
                prpPreinsShareDto
                        .setReinsCode(tempPrpPreinsShareDto.getReinsCode());
                prpPreinsShareDto
                        .setReinsName(tempPrpPreinsShareDto.getReinsName());
                prpPreinsShareDto.setFReinsCode(tempPrpPreinsShareDto
                        .getFReinsCode());
                prpPreinsShareDto.setFReinsName(tempPrpPreinsShareDto
                        .getFReinsName());
                prpPreinsShareDto.setPayCode(tempPrpPreinsShareDto.getPayCode());
                prpPreinsShareDto.setPayName(tempPrpPreinsShareDto.getPayName());
                prpPreinsShareDto
                        .setShareRate(tempPrpPreinsShareDto.getShareRate());
                prpPreinsShareDto.setCurrency(tempPrpPreinsShareDto.getCurrency());
                prpPreinsShareDto.setAmount(tempPrpPreinsShareDto.getAmount());
                prpPreinsShareDto.setPremium(tempPrpPreinsShareDto.getPremium());
                prpPreinsShareDto
                        .setCommRate(tempPrpPreinsShareDto.getCommRate());
                prpPreinsShareDto.setCommission(tempPrpPreinsShareDto
                        .getCommission());
                prpPreinsShareDto.setTaxRate(tempPrpPreinsShareDto.getTaxRate());
                prpPreinsShareDto.setOthRate(tempPrpPreinsShareDto.getOthRate());
                prpPreinsShareDto.setChgAmount(0);
                prpPreinsShareDto.setChgPremium(0);
                prpPreinsShareDto.setCurrencyFlag(tempPrpPreinsShareDto
                        .getCurrencyFlag());
                prpPreinsShareDto.setFacFlag(tempPrpPreinsShareDto.getFacFlag());
                prpPreinsShareDto.setRemarks(tempPrpPreinsShareDto.getRemarks());
                prpPreinsShareDto.setFlag(tempPrpPreinsShareDto.getFlag());

                prpPreinsShareList.add(prpPreinsShareDto);
            }

        }
        // Trial rows are inserted before share rows, both through the caller's DBManager. If the
        // trial insert throws, the share insert does not run.
        dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
        dbPrpPreinsShare.insertAll(prpPreinsShareList);
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal; for example,
     * AB'C becomes AB''C. A null value is returned as null.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
