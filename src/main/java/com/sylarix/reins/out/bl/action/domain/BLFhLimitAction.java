package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.FhLimitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhLimit;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

/**
 * Business actions on FhLimit, the running intake limit of a treaty: limitValue adds up what the
 * treaty has taken so far, between lowLimitValue and upperLimitValue.
 */
public class BLFhLimitAction {

	/**
	 * The limit row of the treaty, with limitValue less what the given policy has ceded to the
	 * treaty already, so that a trial run again for the same policy counts its business once. An
	 * empty DTO (treatyNo "") when the treaty has no limit row.
	 */
	public FhLimitDto getFhLimitDto(DBManager dbManager, String treatyNo, String policyNo) throws Exception {
		FhLimitDto fhLimitDto = new DBFhLimit(dbManager).findByPrimaryKey(treatyNo);
		if (fhLimitDto == null) {
			// Callers recognise a treaty without a limit row by the blank treatyNo.
			return new FhLimitDto();
		}
		// Without a policy number, the limit row comes back as stored.
		if (policyNo != null && policyNo.length() > 0) {
			// The values are bound as parameters, so they need no quoting.
			dbManager.prepareStatement("Select Sum(amount) From PrpCreinsShare Where policyNo = ? And treatyNo = ?");
			dbManager.setString(1, policyNo);
			dbManager.setString(2, treatyNo);
			ResultSet resultSet = dbManager.executePreparedQuery();
			if (resultSet.next()) {
				fhLimitDto.setLimitValue(fhLimitDto.getLimitValue() - dbManager.getDouble(resultSet, 1));
			}
			// The result set and statement are closed before returning, which frees the caller's
			// DBManager for its next statement.
			resultSet.close();
			dbManager.closePreparedStatement();
		}
		return fhLimitDto;
	}

	/**
	 * Updates the limit row of the DTO's treaty.
	 */
	public void update(DBManager dbManager, FhLimitDto fhLimitDto) throws Exception {
		new DBFhLimit(dbManager).update(fhLimitDto);
	}
}
