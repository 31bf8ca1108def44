/*
 * Marks an endorsement, proposal or policy as refused by dispatching on the business type code to
 * BLPrpallRefuseAction inside one transaction, rolling back and rethrowing on any exception.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLPrpallRefuseAction;

public class BLPrpallRefuseFacade {
	public void refuse(String businessType,String businessNo)throws Exception{
		PrpPmainDto prpPmainDto = null;
		DBManager dbManager = new DBManager();
		try{
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			dbManager.beginTransaction();
			BLPrpallRefuseAction blAction  = new BLPrpallRefuseAction();
			// E：批单，T：投保单，P：保单
			if("E".equals(businessType)){
				blAction.refuseEndorse(dbManager,businessNo);
			}else if("T".equals(businessType)){
				blAction.refuseProposal(dbManager,businessNo);
			}else if("P".equals(businessType)){
				blAction.refusePolicy(dbManager,businessNo);
			}
			// Also reached when the type matches none of E, T or P, committing a transaction in
			// which no action ran.
			dbManager.commitTransaction();			
		}catch(Exception e){
			dbManager.rollbackTransaction();
			throw e;
		}finally{
			dbManager.close();
		}
	}

}
