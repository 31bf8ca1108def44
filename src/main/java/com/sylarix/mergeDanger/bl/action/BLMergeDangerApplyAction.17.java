package com.sylarix.mergeDanger.bl.action;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsShareUnitDto;
import com.sylarix.sysframework.reference.DBManager;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Works out the change between a reinsurance share plan before and after alteration, writing the
 * difference back onto each new share row.
 */
public class BLMergeDangerApplyAction {

	/**
     * 生产变动的分出方式条款信息PrpPreinsShareUnitDto
     * @param newPrpPreinsShareList 变更后的分保方案
     * @param originPrpCreinsShareList 变更前的分保方案
     * @param dbManager 数据库连接
     */
    public void generateChgShare(Collection newPrpPreinsShareList,Collection originPrpCreinsShareList,DBManager dbManager)
     throws Exception {
    	//分出方式条款数据信息
        ArrayList newShareList = new ArrayList(newPrpPreinsShareList);
        // Copies the inputs into lists so rows can be read by index; the DTOs themselves are
        // shared, so the setters below change the caller's new rows.
        ArrayList originShareList = new ArrayList(originPrpCreinsShareList);
        Collection shareList = new ArrayList();
        PrpPreinsShareUnitDto newPrpPreinsShareDto = null;
        PrpCreinsShareUnitDto originPrpCreinsShareDto  = null;
        String strCondition = "";
        double chgAmount = 0 ;
        double chgPremium = 0 ;
        double chgLimitAmount = 0 ;
        String endorseNo = "";
        int dangerno = 0;
        String newTreatyNo = "";
        String originTreatyNo = "";
        String newSectionNo = "";
        String originSectionNo = "";
        String newReinsMode = "";
        String originReinsMode = "";
        String newReinsCode = "";
        String originReinsCode = "";
        String newFacFlag = "";
        String originFacFlag = "";
        double acceptanceChgAmount = 0.00;
        boolean flag = false;
        // Each new row is paired with at most one origin row. Origin rows that no new row matches
        // produce no change record here.
        for (int i=0; i<newShareList.size(); i++) {
            newPrpPreinsShareDto = (PrpPreinsShareUnitDto)newShareList.get(i);
            endorseNo = newPrpPreinsShareDto.getEndorseNo();
            dangerno = newPrpPreinsShareDto.getDangerNo();
            newReinsMode = newPrpPreinsShareDto.getReinsMode();
            flag = false;
            // If the origin list is empty, every new row falls through to the unmatched branch and
            // is treated as wholly new.
            for (int j=0; j<originShareList.size(); j++) {
               originPrpCreinsShareDto = (PrpCreinsShareUnitDto)originShareList.get(j);
               newReinsMode = newPrpPreinsShareDto.getReinsMode();
               originReinsMode = originPrpCreinsShareDto.getReinsMode();

               newTreatyNo = newPrpPreinsShareDto.getTreatyNo();
               originTreatyNo = originPrpCreinsShareDto.getTreatyNo();
               newSectionNo = newPrpPreinsShareDto.getSectionNo();
               originSectionNo = originPrpCreinsShareDto.getSectionNo();

               // A row is the same share when treaty, section, reinsurer code and Freins code all
               // agree. equals is called on the new row's treaty and section and on the origin
               // row's codes, so a null in any of those throws.
               if (newTreatyNo.equals(originTreatyNo) &&
                   newSectionNo.equals(originSectionNo) &&
                   originPrpCreinsShareDto.getReinsCode().equals(newPrpPreinsShareDto.getReinsCode())&&
                   originPrpCreinsShareDto.getFreinsCode().equals(newPrpPreinsShareDto.getFreinsCode())){
                   flag = true;
                   // Each change is new minus origin. For example, a new amount of 1000 against an
                   // origin amount of 600 gives chgAmount 400. A lower new figure gives a negative
                   // change.
                   chgAmount = newPrpPreinsShareDto.getAmount()-originPrpCreinsShareDto.getAmount();
                   chgPremium = newPrpPreinsShareDto.getPremium()-originPrpCreinsShareDto.getPremium();
                   chgLimitAmount = newPrpPreinsShareDto.getLimitAmount()-originPrpCreinsShareDto.getLimitAmount();
                   acceptanceChgAmount = newPrpPreinsShareDto.getAcceptanceAmount() - originPrpCreinsShareDto.getAcceptanceAmount();
                   newPrpPreinsShareDto.setChgAmount(chgAmount);
                   newPrpPreinsShareDto.setChgPremium(chgPremium);
                   newPrpPreinsShareDto.setAcceptanceChgAmount(acceptanceChgAmount);
                   newPrpPreinsShareDto.setChgLimitAmount(chgLimitAmount);
                   shareList.add(newPrpPreinsShareDto);
                   // Only the first matching origin row counts. Later duplicates with the same key
                   // are never compared.
                   break;
               }
            }
            // With no matching origin row, the whole new figure is the change. For example, an
            // amount of 1000 gives chgAmount 1000.
            if (!flag) {
            	chgAmount = newPrpPreinsShareDto.getAmount();
            	chgPremium = newPrpPreinsShareDto.getPremium();
            	chgLimitAmount = newPrpPreinsShareDto.getLimitAmount();
            	acceptanceChgAmount = newPrpPreinsShareDto.getAcceptanceAmount();
                newPrpPreinsShareDto.setChgAmount(chgAmount);
                newPrpPreinsShareDto.setChgPremium(chgPremium);
                newPrpPreinsShareDto.setChgLimitAmount(chgLimitAmount);
                newPrpPreinsShareDto.setAcceptanceChgAmount(acceptanceChgAmount);
                shareList.add(newPrpPreinsShareDto);
            }
        }
    }
    /**
     * 生产变动的分出方式条款信息PrpPreinsShareUnitDto
     * @param newPrpPreinsShareList 变更后的分保方案
     * @param originPrpPreinsShareList 变更前的分保方案
     * @param dbManager 数据库连接
     */
    public void generatePreviousChgShare(Collection newPrpPreinsShareList,Collection originPrpPreinsShareList,DBManager dbManager)
     throws Exception {
        //分出方式条款数据信息
        ArrayList newShareList = new ArrayList(newPrpPreinsShareList);
        ArrayList originShareList = new ArrayList(originPrpPreinsShareList);
        Collection shareList = new ArrayList();
        PrpPreinsShareUnitDto newPrpPreinsShareDto = new PrpPreinsShareUnitDto();
        PrpPreinsShareUnitDto  originPrpPreinsShareDto  = new PrpPreinsShareUnitDto();
        String strCondition = "";
        double chgAmount = 0 ;
        double chgPremium = 0 ;
        double chgLimitAmount = 0 ;
        String endorseNo = "";
        int dangerno = 0;
        String newTreatyNo = "";
        String originTreatyNo = "";
        String newSectionNo = "";
        String originSectionNo = "";
        String newReinsMode = "";
        String originReinsMode = "";
        String newReinsCode = "";
        String originReinsCode = "";
        String newFacFlag = "";
        String originFacFlag = "";
        double acceptanceChgAmount = 0.00;
        boolean flag = false;
        // Same pairing as generateChgShare, except that the earlier plan is also given as
        // PrpPreinsShareUnitDto rows rather than the Creins type.
        for (int i=0; i<newShareList.size(); i++) {

            newPrpPreinsShareDto = (PrpPreinsShareUnitDto)newShareList.get(i);
            endorseNo = newPrpPreinsShareDto.getEndorseNo();
            dangerno = newPrpPreinsShareDto.getDangerNo();
            flag = false;
            newReinsMode = newPrpPreinsShareDto.getReinsMode();
            for (int j=0; j<originShareList.size(); j++) {
               originPrpPreinsShareDto = (PrpPreinsShareUnitDto)originShareList.get(j);
               newReinsMode = newPrpPreinsShareDto.getReinsMode();
               originReinsMode = originPrpPreinsShareDto.getReinsMode();

               newTreatyNo = newPrpPreinsShareDto.getTreatyNo();
               originTreatyNo = originPrpPreinsShareDto.getTreatyNo();
               newSectionNo = newPrpPreinsShareDto.getSectionNo();
               originSectionNo = originPrpPreinsShareDto.getSectionNo();
               // The match key is treaty, section, reinsurer code and Freins code. As above, a
               // null treaty or section on the new row, or a null code on the origin row, throws.
               if (newTreatyNo.equals(originTreatyNo) &&
                   newSectionNo.equals(originSectionNo) &&
                   originPrpPreinsShareDto.getReinsCode().equals(newPrpPreinsShareDto.getReinsCode())&&
                   originPrpPreinsShareDto.getFreinsCode().equals(newPrpPreinsShareDto.getFreinsCode())){
                   flag = true;
                   // The change is new minus origin. For example, a premium of 50 against an
                   // earlier 80 gives chgPremium -30.
                   chgAmount = newPrpPreinsShareDto.getAmount()-originPrpPreinsShareDto.getAmount();
                   chgPremium = newPrpPreinsShareDto.getPremium()-originPrpPreinsShareDto.getPremium();
                   acceptanceChgAmount = newPrpPreinsShareDto.getAcceptanceAmount() - originPrpPreinsShareDto.getAcceptanceAmount();
                   chgLimitAmount = newPrpPreinsShareDto.getLimitAmount()-originPrpPreinsShareDto.getLimitAmount();
                   newPrpPreinsShareDto.setChgAmount(chgAmount);
                   newPrpPreinsShareDto.setChgPremium(chgPremium);
                   newPrpPreinsShareDto.setChgLimitAmount(chgLimitAmount);
                   newPrpPreinsShareDto.setAcceptanceChgAmount(acceptanceChgAmount);
                   shareList.add(newPrpPreinsShareDto);
                   break;
               }
            }
            // For an unmatched row, the limit amount, amount and premium changes are set to the
            // full new values. The acceptance change is computed but is not set on the row in this
            // branch.
            if (!flag) {
              chgAmount = newPrpPreinsShareDto.getAmount();
              chgPremium = newPrpPreinsShareDto.getPremium();
              chgLimitAmount = newPrpPreinsShareDto.getLimitAmount();
              acceptanceChgAmount = newPrpPreinsShareDto.getAcceptanceAmount();
              newPrpPreinsShareDto.setChgLimitAmount(chgLimitAmount);
              newPrpPreinsShareDto.setChgAmount(chgAmount);
              newPrpPreinsShareDto.setChgPremium(chgPremium);
              shareList.add(newPrpPreinsShareDto);
            }
        }
    }

}
