package com.sylarix.ciplatform.indiv.ci.interf;

import com.sylarix.bz.client.HttpServletClient;
import com.sylarix.ciplatform.dto.domain.CIPlatformConfigDto;
import com.sylarix.indiv.ci.interf.CIPlatformMessage;
import com.sylarix.prpall.blsvr.cb.BLPolicy;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

/**
 * The entry of the commercial insurance business into the local platform: sends a policy or an
 * endorsement of it and records the platform's confirmation.
 */
public class CISinoCommonFacade {

	/**
	 * Sends the request (V0209 a policy, V2109 and V22 an endorsement) for the BLPolicy given,
	 * whose attached BLEndorse, if any, names the endorsement; the transport mode of the setting
	 * goes with it. The confirmation is recorded as CIPlatformMessage records it.
	 */
	public void busiEntry(Object obj, String requestType, CIPlatformConfigDto cIPlatformConfigDto) throws Exception {
		BLPolicy blPolicy = (BLPolicy) obj;
		// Only the first main row of the policy is used.
		PrpCmainSchema prpCmainSchema = blPolicy.getBLPrpCmain().getArr(0);
		// With no attached endorsement, EndorseNo is sent and recorded as empty.
		String endorseNo = blPolicy.getBLEndorse() == null ? "" : blPolicy.getBLEndorse().getBLPrpPhead().getArr(0).getEndorseNo();
		String request = CIPlatformMessage.request(requestType,
				new String[] { "PolicyNo", "EndorseNo", "RiskCode", "ComCode", "TransportMode" },
				new String[] { prpCmainSchema.getPolicyNo(), endorseNo, prpCmainSchema.getRiskCode(), prpCmainSchema.getComCode(),
						cIPlatformConfigDto == null ? "" : cIPlatformConfigDto.getConfigValue() });
		// The platform is called before any connection opens, so a failed send records nothing.
		String response = new HttpServletClient().send(request, prpCmainSchema.getComCode());
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			CIPlatformMessage.record(dbpool, response, "CISinoCommonFacade", requestType, prpCmainSchema.getPolicyNo(), endorseNo);
		} finally {
			dbpool.close();
		}
	}
}
