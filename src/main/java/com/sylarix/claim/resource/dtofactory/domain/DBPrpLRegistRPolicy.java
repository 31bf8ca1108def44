/*
 * Loads PrpLRegistRPolicy rows matching a caller-supplied Where clause into PrpLRegistRPolicyDto
 * objects, in the order the result set delivers them. Paging is optional: the one-argument form
 * requests page 0, meaning no row limit.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpLRegistRPolicyDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLRegistRPolicy.
 */
public class DBPrpLRegistRPolicy {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLRegistRPolicy.class);

	public DBPrpLRegistRPolicy(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * For pageNo 1 no locate call is made and the first rowsPerPage rows are returned. For pageNo
	 * 2 with rowsPerPage 25, the offset 25 goes to locate first.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select registNo, policyNo, riskCode, policyType, validStatus From PrpLRegistRPolicy Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLRegistRPolicyDto prpLRegistRPolicyDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLRegistRPolicyDto = new PrpLRegistRPolicyDto();
			// Column indexes are 1-based positions in the Select list above, so a column added or
			// reordered there must be matched here.
			prpLRegistRPolicyDto.setRegistNo(dbManager.getString(resultSet, 1));
			prpLRegistRPolicyDto.setPolicyNo(dbManager.getString(resultSet, 2));
			prpLRegistRPolicyDto.setRiskCode(dbManager.getString(resultSet, 3));
			prpLRegistRPolicyDto.setPolicyType(dbManager.getString(resultSet, 4));
			prpLRegistRPolicyDto.setValidStatus(dbManager.getString(resultSet, 5));
			collection.add(prpLRegistRPolicyDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
