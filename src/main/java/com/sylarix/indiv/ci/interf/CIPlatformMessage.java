package com.sylarix.indiv.ci.interf;

import com.sylarix.ciplatform.indiv.ci.interf.PubTools;
import com.sylarix.indiv.ci.dbsvr.DBCIEndorValid;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;

/**
 * The messages that the encoders and decoders of the compulsory-insurance platform exchange: a
 * request &lt;Packet&gt;&lt;Head&gt;&lt;RequestType/&gt;&lt;/Head&gt;&lt;Body&gt;fields&lt;/Body&gt;&lt;/Packet&gt;, and a reply whose
 * head holds ResponseCode (1 when done) and ErrorMessage, and whose body holds the platform's
 * DemandNo and ValidNo.
 */
public class CIPlatformMessage {
	public static final String POLICY_VALID = "POLICY_VALID";
	public static final String POLICY_CANCEL = "POLICY_CANCEL";
	public static final String POLICY_WITHDRAW = "POLICY_WITHDRAW";
	public static final String ENDORSE_VALID = "ENDORSE_VALID";

	/** The request of the type with the fields (names and values side by side). */
	public static String request(String requestType, String[] names, String[] values) {
		// Example: type ENDORSE_VALID with EndorseNo E1 gives
		// <Packet><Head>...ENDORSE_VALID...</Head><Body>...E1...</Body></Packet>.
		StringBuffer buf = new StringBuffer("<Packet><Head>");
		PubTools.addNode(buf, "RequestType", requestType);
		buf.append("</Head><Body>");
		// values must be at least as long as names or values[i] throws; extra values are left out.
		for (int i = 0; i < names.length; i++) {
			PubTools.addNode(buf, names[i], values[i]);
		}
		buf.append("</Body></Packet>");
		return buf.toString();
	}

	/**
	 * Checks the reply and records the confirmation of the policy or endorsement, on the caller's
	 * connection.
	 *
	 * @throws UserException with the platform's message when the reply is not a success
	 */
	public static void record(DbPool dbpool, String response, String module, String validType, String policyNo,
			String endorseNo) throws Exception {
		// On failure nothing is written; the UserException carries the platform's ErrorMessage and
		// the calling module's name.
		if (!isSuccess(response)) {
			throw new UserException(-98, -998, module, PubTools.getNodeValue(response, "ErrorMessage"));
		}
		DBCIEndorValid dbCIEndorValid = new DBCIEndorValid();
		dbCIEndorValid.setPolicyNo(policyNo);
		dbCIEndorValid.setEndorseNo(endorseNo);
		dbCIEndorValid.setValidType(validType);
		dbCIEndorValid.setDemandNo(PubTools.getNodeValue(response, "DemandNo"));
		dbCIEndorValid.setValidNo(PubTools.getNodeValue(response, "ValidNo"));
		// The date is this server's clock to the second, not a time from the reply.
		dbCIEndorValid.setValidDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND).toString());
		// Written on the caller's connection, not one of its own.
		dbCIEndorValid.insert(dbpool);
	}

	/** Whether the reply tells of success (ResponseCode 1). */
	public static boolean isSuccess(String response) {
		// Only exactly "1" counts as success; "1".equals gives false for null too.
		return "1".equals(PubTools.getNodeValue(response, "ResponseCode"));
	}
}
