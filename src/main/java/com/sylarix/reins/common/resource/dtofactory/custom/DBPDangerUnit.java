package com.sylarix.reins.common.resource.dtofactory.custom;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

/**
 * Queries over the danger units of endorsements (PrpPdangerUnit) that span several endorsements.
 */
public class DBPDangerUnit {

	/**
	 * The endorsement of the policy that came before the given one and holds danger units: the
	 * greatest endorsement number below it; an empty string when there is none.
	 */
	public String getPreviousEndorseNo(String endorseNo, String policyNo, DBManager dbManager) throws Exception {
		// Max over no matching rows still gives one row holding SQL NULL. The result is then
		// whatever getString makes of NULL. The < compares endorsement numbers as text.
		dbManager.prepareStatement("Select Max(endorseNo) From PrpPdangerUnit Where policyNo = ? And endorseNo < ?");
		dbManager.setString(1, policyNo);
		dbManager.setString(2, endorseNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		String previousEndorseNo = "";
		if (resultSet.next()) {
			previousEndorseNo = dbManager.getString(resultSet, 1);
		}
		resultSet.close();
		dbManager.closePreparedStatement();
		return previousEndorseNo;
	}
}
