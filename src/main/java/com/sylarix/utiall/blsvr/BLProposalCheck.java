package com.sylarix.utiall.blsvr;

import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;

import java.sql.ResultSet;

/**
 * The checks that a proposal must pass when it is underwritten.
 */
public class BLProposalCheck {

	/**
	 * The check before a proposal is submitted by the underwriter: the proposal must stand in
	 * PrpTmain and must not be a policy yet (no policy number).
	 *
	 * @throws UserException when it is missing or already a policy
	 */
	public void undwrtCheck(String proposalNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			// The proposal number is bound as a parameter.
			dbpool.prepareStatement("Select policyNo From PrpTmain Where proposalNo = ?");
			dbpool.setString(1, proposalNo);
			ResultSet resultSet = dbpool.executePreparedQuery();
			// Only the first row is read; if several rows share the number, the first one decides.
			boolean found = resultSet.next();
			String policyNo = found ? resultSet.getString(1) : null;
			// The cursor and statement are closed before the checks throw; the connection is
			// closed in the finally block on every path.
			resultSet.close();
			dbpool.closePreparedStatement();
			if (!found) {
				throw new UserException(-98, -1201, "BLProposalCheck.undwrtCheck", "投保单不存在：" + proposalNo);
			}
			// A blank policy number counts as not yet a policy.
			if (policyNo != null && policyNo.trim().length() > 0) {
				throw new UserException(-98, -1202, "BLProposalCheck.undwrtCheck", "投保单已生成保单：" + policyNo);
			}
		} finally {
			dbpool.close();
		}
	}
}
