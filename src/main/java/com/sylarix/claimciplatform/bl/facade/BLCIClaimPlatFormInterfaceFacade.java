package com.sylarix.claimciplatform.bl.facade;

import com.sylarix.claim.bl.action.domain.BLPrpLclaimAction;
import com.sylarix.claim.bl.action.domain.BLPrpLcompensateAction;
import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.claimjq.compe.dto.domain.CIJQCompeResponseOutData;
import com.sylarix.common_claim.bl.action.custom.TransDataHelperJQ;
import com.sylarix.common_claim.dto.domain.CICompeRequestInDto;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utiall.blsvr.BLPrpDcompany;
import com.sylarix.ws.client.CIClaimJQClient;

/**
 * Uploads the compensations of the compulsory car insurance to the claim platform of the region
 * that the claim's company belongs to.
 */
public class BLCIClaimPlatFormInterfaceFacade {
	/**
	 * A single instance is built eagerly. The class has no fields, so callers on any thread share
	 * no state through it.
	 */
	private static BLCIClaimPlatFormInterfaceFacade instance = new BLCIClaimPlatFormInterfaceFacade();

	public static BLCIClaimPlatFormInterfaceFacade getInstance() {
		return instance;
	}

	/**
	 * Sends a compensation (by its number) as a request of the given type, marked as ending the
	 * case
	 * or not and with the kind of upload; the compensation names its claim and policy, so policyNo
	 * may be empty. True when the platform answers with error code "0000".
	 */
	public boolean upload(DBManager dbManager, String requestType, String compensateNo, String policyNo,
			boolean isEndCase, String uploadType) throws Exception {
		// policyNo is never read. The claim, and through it the company, come from the
		// compensation.
		PrpLcompensateDto prpLcompensateDto = new BLPrpLcompensateAction().findByPrimaryKey(dbManager, compensateNo);
		PrpLclaimDto prpLclaimDto = new BLPrpLclaimAction().findByPrimaryKey(dbManager, prpLcompensateDto.getClaimNo());
		// The claim's company decides which regional platform receives the upload, by way of its
		// platform company code.
		String centerCode = new BLPrpDcompany().getDaaPlatformComCode(prpLclaimDto.getComCode());
		CICompeRequestInDto ciCompeRequestInDto = new TransDataHelperJQ().getCompe(dbManager, requestType, compensateNo,
				centerCode);
		// The platform takes the end-case flag as "1" or "0".
		ciCompeRequestInDto.setEndCaseFlag(isEndCase ? "1" : "0");
		ciCompeRequestInDto.setUploadType(uploadType);
		CIJQCompeResponseOutData ciJQCompeResponseOutData = CIClaimJQClient.getInstance().compeRequest(ciCompeRequestInDto);
		// Any other error code, a null one included, gives false. Exceptions from the client call
		// pass straight to the caller.
		return "0000".equals(ciJQCompeResponseOutData.getCiJQCompeRes_HeadDto().getErrorCode());
	}
}
