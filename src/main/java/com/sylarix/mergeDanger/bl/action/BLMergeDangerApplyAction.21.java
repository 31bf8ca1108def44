package com.sylarix.mergeDanger.bl.action;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsTrialUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsTrialUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.reference.DBManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BLMergeDangerApplyAction {

    /**
     * Copies the trial and share records of the unit's dangers with the given accFlag into the unit
     * tables, replacing the existing unit rows for the given certificate flag.
     */
    private void submitTaskAccFlagTrialToTrialUnit(String unitCertiNo, String accFlag, String certiFlag,
                                                    DBManager dbManager) throws Exception {
        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
        DBPrpPreinsTrialUnit dbPrpPreinsTrialUnit = new DBPrpPreinsTrialUnit(dbManager);
        DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
        DBPrpTreinstrial dbPrpTreinsTrial = new DBPrpTreinstrial(dbManager);
        DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        Collection shareListTemp = null;
        Collection trialListTemp = null;
        String conditions = "";
        PrpCreinsShareUnitDto prpCreinsShareUnitDto = null;
        PrpCreinsTrialUnitDto prpCreinsTrialUnitDto = null;
        PrpPreinsShareUnitDto prpPreinsShareUnitDto = null;
        PrpPreinsTrialUnitDto prpPreinsTrialUnitDto = null;
        Collection shareUnitCResultList = new ArrayList();
        Collection trialUnitCResultList = new ArrayList();
        Collection shareUnitPResultList = new ArrayList();
        Collection trialUnitPResultList = new ArrayList();
        // values quoted for use inside SQL string literals
        String sqlUnitCertiNo = String.valueOf(unitCertiNo).replace("'", "''");
        String sqlAccFlag = String.valueOf(accFlag).replace("'", "''");
        String sqlCertiFlag = String.valueOf(certiFlag).replace("'", "''");
        // The third character of calculateFlag selects dangers by accFlag; for example with
        // accFlag "1", a calculateFlag of "001" is skipped and "011" is taken.
        conditions =
                " (proposalNo,dangerno) " + "in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" +
                        sqlUnitCertiNo + "' and certiType = 'T' and substr(calculateFlag,3,1) = '" + sqlAccFlag + "' )   ";
        shareListTemp = dbPrpTreinsShare.findByConditions(conditions);
        trialListTemp = dbPrpTreinsTrial.findByConditions(conditions);
        Iterator ite = null;

        // A null or empty result adds nothing, yet the matching unit rows are still deleted below,
        // so a unit with no source rows ends up with none.
        if (shareListTemp != null && shareListTemp.size() > 0) {
            ite = shareListTemp.iterator();
            while (ite.hasNext()) {
                PrpTreinsShareDto prpTreinsShareDto = (PrpTreinsShareDto) ite.next();
                prpCreinsShareUnitDto = new PrpCreinsShareUnitDto();
                prpCreinsShareUnitDto.copyTreinsShare(prpTreinsShareDto);
                // The unit certiType joins the source kind with certiFlag, for example "T" plus
                // "1" gives "T1"; the deletes below rely on this same value to find earlier
                // copies.
                prpCreinsShareUnitDto.setCertiType("T" + certiFlag);
                // Proposal rows are stored in the unit table under policyNo, so the proposal
                // number fills that field for later matching on (policyno, dangerno).
                prpCreinsShareUnitDto.setPolicyNo(prpTreinsShareDto.getProposalNo());
                prpCreinsShareUnitDto.setUnitCertiNo(unitCertiNo);
                // Proposal (T) and policy (P) results share one list because both go to the same C
                // unit tables.
                shareUnitCResultList.add(prpCreinsShareUnitDto);
            }
        }
        if (trialListTemp != null && trialListTemp.size() > 0) {
            ite = trialListTemp.iterator();
            while (ite.hasNext()) {
                PrpTreinstrialDto prpTreinstrialDto = (PrpTreinstrialDto) ite.next();
                prpCreinsTrialUnitDto = new PrpCreinsTrialUnitDto();
                prpCreinsTrialUnitDto.copyTreinsTrial(prpTreinstrialDto);
                prpCreinsTrialUnitDto.setCertiType("T" + certiFlag);
                prpCreinsTrialUnitDto.setPolicyNo(prpTreinstrialDto.getProposalNo());
                // The danger description is set again after the copy so the unit row keeps the
                // proposal's text.
                prpCreinsTrialUnitDto.setDangerDesc(prpTreinstrialDto.getDangerDesc());
                prpCreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);
                trialUnitCResultList.add(prpCreinsTrialUnitDto);
            }
        }
        // Policy rows are matched on (policyno, dangerno); they keep their own policyNo from the
        // copy.
        conditions =
                " (policyno,dangerno) " + "in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" +
                        sqlUnitCertiNo + "' and certiType = 'P' and substr(calculateFlag,3,1) = '" + sqlAccFlag + "' )   ";
        shareListTemp = dbPrpCreinsShare.findByConditions(conditions);
        trialListTemp = dbPrpCreinsTrial.findByConditions(conditions);
        if (shareListTemp != null && shareListTemp.size() > 0) {
            ite = shareListTemp.iterator();
            while (ite.hasNext()) {
                PrpCreinsShareDto prpCreinsShareDto = (PrpCreinsShareDto) ite.next();
                prpCreinsShareUnitDto = new PrpCreinsShareUnitDto();
                prpCreinsShareUnitDto.copyCreinsShare(prpCreinsShareDto);
                prpCreinsShareUnitDto.setCertiType("P" + certiFlag);
                prpCreinsShareUnitDto.setUnitCertiNo(unitCertiNo);
                shareUnitCResultList.add(prpCreinsShareUnitDto);
            }
        }

        if (trialListTemp != null && trialListTemp.size() > 0) {
            ite = trialListTemp.iterator();
            while (ite.hasNext()) {
                PrpCreinsTrialDto prpCreinstrialDto = (PrpCreinsTrialDto) ite.next();
                prpCreinsTrialUnitDto = new PrpCreinsTrialUnitDto();
                prpCreinsTrialUnitDto.copyCreinsTrial(prpCreinstrialDto);
                prpCreinsTrialUnitDto.setCertiType("P" + certiFlag);
                prpCreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);
                trialUnitCResultList.add(prpCreinsTrialUnitDto);
            }
        }
        // Endorsement rows are matched on (endorseno, dangerno) and go to the separate P unit
        // tables, so they use their own result lists.
        conditions =
                " (endorseno,dangerno) " + "in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" +
                        sqlUnitCertiNo + "' and certiType = 'E' and substr(calculateFlag,3,1) = '" + sqlAccFlag + "' )   ";
        shareListTemp = dbPrpPreinsShare.findByConditions(conditions);
        trialListTemp = dbPrpPreinsTrial.findByConditions(conditions);
        if (shareListTemp != null && shareListTemp.size() > 0) {
            ite = shareListTemp.iterator();
            while (ite.hasNext()) {
                PrpPreinsShareDto prpPreinsShareDto = (PrpPreinsShareDto) ite.next();
                prpPreinsShareUnitDto = new PrpPreinsShareUnitDto();
                prpPreinsShareUnitDto.copyPreinsShare(prpPreinsShareDto);
                prpPreinsShareUnitDto.setCertiType("E" + certiFlag);
                prpPreinsShareUnitDto.setUnitCertiNo(unitCertiNo);
                shareUnitPResultList.add(prpPreinsShareUnitDto);
            }
        }

        if (trialListTemp != null && trialListTemp.size() > 0) {
            ite = trialListTemp.iterator();
            while (ite.hasNext()) {
                PrpPreinsTrialDto prpPreinstrialDto = (PrpPreinsTrialDto) ite.next();
                prpPreinsTrialUnitDto = new PrpPreinsTrialUnitDto();
                prpPreinsTrialUnitDto.copyPreinsTrial(prpPreinstrialDto);
                prpPreinsTrialUnitDto.setCertiType("E" + certiFlag);
                prpPreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);
                trialUnitPResultList.add(prpPreinsTrialUnitDto);
            }
        }
        // The T and P unit rows are deleted with a subquery accepting certiType 'T' or 'P', so any
        // danger of either kind with this accFlag clears its unit rows; the fresh rows are built
        // before any delete, so a failed query leaves the unit tables untouched.
        conditions =
                "  certiType in ('T" + sqlCertiFlag + "' ) and unitCertiNo = '" + sqlUnitCertiNo + "' and " +
                        "(proposalNo,dangerno) in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" +
                        sqlUnitCertiNo + "' and certiType in ( 'T' , 'P' ) and substr(calculateFlag,3,1) = '" +
                        sqlAccFlag + "' )   ";
        dbPrpCreinsShareUnit.deleteByConditions(conditions);
        dbPrpCreinsTrialUnit.deleteByConditions(conditions);


        // Policy unit rows are matched on policyno, which also holds the proposal number of T
        // rows, so the same 'T' or 'P' subquery serves both deletes.
        conditions =
                "  certiType in ('P" + sqlCertiFlag + "') and unitCertiNo = '" + sqlUnitCertiNo + "' and " +
                        "(policyno,dangerno) in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" +
                        sqlUnitCertiNo + "' and certiType in ( 'T' , 'P' ) and substr(calculateFlag,3,1) = '" +
                        sqlAccFlag + "' )   ";
        dbPrpCreinsShareUnit.deleteByConditions(conditions);
        dbPrpCreinsTrialUnit.deleteByConditions(conditions);

        // Inserts must follow both deletes above, since the new T and P rows carry the same
        // certiType and unitCertiNo and would otherwise be removed again.
        dbPrpCreinsTrialUnit.insertAll(trialUnitCResultList);
        dbPrpCreinsShareUnit.insertAll(shareUnitCResultList);

        // Endorsement unit rows are cleared only for 'E' dangers with this accFlag and certiFlag,
        // then reinserted, so unit rows of other flags are kept.
        conditions =
                "  certiType in ('E" + sqlCertiFlag + "') and unitCertiNo = '" + sqlUnitCertiNo + "' and " +
                        "(endorseno,dangerno) in (select certiNo,dangerno from prpCdangerMainItem where unitCertiNo = '" +
                        sqlUnitCertiNo + "' and certiType = 'E' and substr(calculateFlag,3,1) = '" +
                        sqlAccFlag + "' )   ";
        dbPrpPreinsShareUnit.deleteByConditions(conditions);
        dbPrpPreinsTrialUnit.deleteByConditions(conditions);
        dbPrpPreinsShareUnit.insertAll(shareUnitPResultList);
        dbPrpPreinsTrialUnit.insertAll(trialUnitPResultList);
    }
}
