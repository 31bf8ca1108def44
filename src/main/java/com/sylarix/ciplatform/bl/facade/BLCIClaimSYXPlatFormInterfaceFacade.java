package com.sylarix.ciplatform.bl.facade;

import com.sylarix.bz.client.HttpServletClient;
import com.sylarix.ciplatform.dto.domain.CIPlatformConfigDto;
import com.sylarix.indiv.ci.interf.CIPlatformMessage;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

/**
 * Uploads the claims of the commercial motor insurance (SYX) to the local platform.
 */
public class BLCIClaimSYXPlatFormInterfaceFacade {
	/**
	 * One shared instance; the class keeps no fields of its own, so sharing it carries no state
	 * between calls.
	 */
	private static BLCIClaimSYXPlatFormInterfaceFacade instance = new BLCIClaimSYXPlatFormInterfaceFacade();

	public static BLCIClaimSYXPlatFormInterfaceFacade getInstance() {
		return instance;
	}

	/**
	 * Uploads a compensation (by its number) with its claim and policy, sent on behalf of the
	 * claim's company: whether the case is ended, the transport mode of the setting, the kind of
	 * upload and a remark go with it. True when the platform took it.
	 */
	public boolean upload(DBManager dbManager, String requestType, String compensateNo, boolean isEndCase,
			CIPlatformConfigDto cIPlatformConfigDto, String uploadType, String remark) throws Exception {
		dbManager.prepareStatement("select m.comcode,m.policyno,te.claimno from prplclaim m,prplcompensate te"
				+ " where te.claimno=m.claimno and te.compensateno = ?");
		dbManager.setString(1, compensateNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		String comCode = "";
		String policyNo = "";
		String claimNo = "";
		// When the compensation is unknown, comCode, policyNo and claimNo stay empty and the
		// upload still goes out.
		if (resultSet.next()) {
			comCode = dbManager.getString(resultSet, 1);
			policyNo = dbManager.getString(resultSet, 2);
			claimNo = dbManager.getString(resultSet, 3);
		}
		resultSet.close();
		// A null setting sends an empty TransportMode; the end-case flag goes as 1 or 0.
		String request = CIPlatformMessage.request(requestType,
				new String[] { "CompensateNo", "ClaimNo", "PolicyNo", "EndCaseFlag", "TransportMode", "UploadType", "Remark" },
				new String[] { compensateNo, claimNo, policyNo, isEndCase ? "1" : "0",
						cIPlatformConfigDto == null ? "" : cIPlatformConfigDto.getConfigValue(), uploadType, remark });
		return CIPlatformMessage.isSuccess(new HttpServletClient().send(request, comCode));
	}
}
