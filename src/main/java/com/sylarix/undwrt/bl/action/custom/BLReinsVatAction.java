/*
 * Routes premium tax separation by document type. Each handled branch runs the danger-unit split
 * and then the reinsurance trial split for the same business number, in that order. Types other
 * than T, P and E do nothing.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.reins.common.resource.dtofactory.custom.DBPDangerUnit;
import com.sylarix.sysframework.reference.DBManager;

/**
 * 原保险价税分离
 */
public class BLReinsVatAction {
    /**
     * 按单证类型进行价税分离
     */
    public void dealDangerForVat(String certiType, String businessNo, DBManager dbManager) throws Exception{
        // certiType must not be null, since equals is called on it.
        if(certiType.equals("T")){
            BLReinsTDangerForVatAction blReinsTDangerForVatAction = new BLReinsTDangerForVatAction();
            blReinsTDangerForVatAction.dealTDangerForVat(businessNo, dbManager);
            blReinsTDangerForVatAction.dealTReinsTrialForVat(businessNo, dbManager);
        }else if(certiType.equals("P")){
            BLReinsCDangerForVatAction blReinsCDangerForVatAction = new BLReinsCDangerForVatAction();
            blReinsCDangerForVatAction.dealCDangerForVat(businessNo, dbManager);
            blReinsCDangerForVatAction.dealCReinsTrialForVat(businessNo, dbManager);
        }else if(certiType.equals("E")){
            BLReinsPDangerForVatAction blReinsPDangerForVatAction = new BLReinsPDangerForVatAction();
        	// For E, businessNo is looked up as a prppmain key to get the policy number that both
        	// following calls need.
        	PrpPmainDto prpPmainDto = new DBPrpPmain(dbManager).findByPrimaryKey(businessNo);
        	String policyNo = prpPmainDto.getPolicyNo();//保单号
        	boolean isFirstEndorse = false;
        	String preEndorseNo = "";
        	isFirstEndorse = blReinsPDangerForVatAction.isFirstEndorse(businessNo, dbManager);
        	// The previous endorsement number is looked up only when this is not the first
        	// endorsement; otherwise it stays an empty string.
        	if(!isFirstEndorse){
        		DBPDangerUnit dbPDangerUnit = new DBPDangerUnit();
        		preEndorseNo = dbPDangerUnit.getPreviousEndorseNo(businessNo,policyNo,dbManager);
        	}
            blReinsPDangerForVatAction.dealPDangerForVat(businessNo, policyNo, isFirstEndorse, preEndorseNo, dbManager);
            blReinsPDangerForVatAction.dealPReinsTrialForVat(businessNo, policyNo, isFirstEndorse, preEndorseNo, dbManager);
        }
    }

}
