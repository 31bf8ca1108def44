/*
 * Sends one compensation registration for the given business number to the platform service and
 * reports whether it was accepted. upload builds the request through TransDataHelperJQ.getCompe,
 * passes it to the client from CIClaimJQClient.getInstance, and reads the reply header.
 */
package com.sylarix.common_claim.bl.action.custom;

import com.sylarix.claimjq.compe.dto.domain.CIJQCompeResponseOutData;
import com.sylarix.common_claim.dto.domain.CICompeRequestInDto;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.ws.ciclaimjqservice.CIClaimJQService;
import com.sylarix.ws.client.CIClaimJQClient;

public class BLCICLaimJQToPlatFormInterfaceFacade {

	private static BLCICLaimJQToPlatFormInterfaceFacade blCICLaimJQToPlatFormInterfaceFacade = new BLCICLaimJQToPlatFormInterfaceFacade();
	public static BLCICLaimJQToPlatFormInterfaceFacade getInstance() {
		return blCICLaimJQToPlatFormInterfaceFacade;
	}
	
	public boolean upload(DBManager dbManager,String serviceType,String bussinessNo,String policyNo,String secodeComCode) throws Exception{
		TransDataHelperJQ transDataHelperJQ = new TransDataHelperJQ();
		
		boolean isSuccess = false;
		try{
			CIClaimJQService service = CIClaimJQClient.getInstance();
			CICompeRequestInDto ciCompeRequestInDto = transDataHelperJQ.getCompe( dbManager,serviceType,bussinessNo,secodeComCode);
				
		
		CIJQCompeResponseOutData ciJQCompeResponseOutData = service.compeRequest(ciCompeRequestInDto);	
		// Success means the header error code is exactly "0000". Any other code returns false
		// rather than throwing.
		if("0000".equals(ciJQCompeResponseOutData.getCiJQCompeRes_HeadDto().getErrorCode())){
			isSuccess = true;
				
		}
			return isSuccess;
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		
	}
}
