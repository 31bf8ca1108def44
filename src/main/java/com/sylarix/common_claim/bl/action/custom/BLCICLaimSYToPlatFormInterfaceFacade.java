/*
 * Sends one compensation registration for the given business number to the platform service.
 * TransDataHelperSY.getCompe builds the request, the client from CIClaimSYClient.getInstance sends
 * it, and the reply header's error code decides the boolean result.
 */
package com.sylarix.common_claim.bl.action.custom;

import com.sylarix.claimsy.compe.dto.domain.CISYCompeResponseOutData;
import com.sylarix.common_claim.dto.domain.CICompeRequestInDto;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.ws.ciclaimsyservice.CIClaimSYService;
import com.sylarix.ws.client.CIClaimSYClient;

public class BLCICLaimSYToPlatFormInterfaceFacade {

	private static BLCICLaimSYToPlatFormInterfaceFacade blCICLaimSYToPlatFormInterfaceFacade = new BLCICLaimSYToPlatFormInterfaceFacade();
	public static BLCICLaimSYToPlatFormInterfaceFacade getInstance() {
		return blCICLaimSYToPlatFormInterfaceFacade;
	}
	
	public boolean upload(DBManager dbManager,String serviceType,String bussinessNo,String policyNo,String secodeComCode) throws Exception{
		TransDataHelperSY transDataHelperSY = new TransDataHelperSY();
		
		boolean isSuccess = false;
		try{
			CIClaimSYService service = CIClaimSYClient.getInstance();
			CICompeRequestInDto ciCompeRequestInDto = transDataHelperSY.getCompe( dbManager,serviceType,bussinessNo,secodeComCode);
				
		
		CISYCompeResponseOutData ciSYCompeResponseOutData = service.compeRequest(ciCompeRequestInDto);	
		// Only an error code of exactly "0000" counts as success, and any other code returns
		// false.
		if("0000".equals(ciSYCompeResponseOutData.getCiSYCompeRes_HeadDto().getErrorCode())){
			isSuccess = true;
				
		}
			return isSuccess;
		}catch(RuntimeException e){
			e.printStackTrace();
			throw e;
		}
	}
}
