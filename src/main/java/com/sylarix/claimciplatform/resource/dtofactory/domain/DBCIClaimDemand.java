/*
 * Reads CIClaimDemand rows chosen by a caller-supplied Where clause into CIClaimDemandDto objects,
 * whose setters right-trim each value. The paged method runs the query through dbManager, moves to
 * the requested page and collects at most rowsPerPage rows. The one-argument form asks for page 0,
 * meaning every row, and BLCIClaimDemandAction calls it that way.
 */
package com.sylarix.claimciplatform.resource.dtofactory.domain;

import com.sylarix.claimciplatform.dto.domain.CIClaimDemandDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table CIClaimDemand.
 */
public class DBCIClaimDemand {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBCIClaimDemand.class);

	public DBCIClaimDemand(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select claimCode, registNo, claimNo, policyNo, riskCode From CIClaimDemand Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		CIClaimDemandDto cIClaimDemandDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Skips rowsPerPage * (pageNo - 1) rows, for example 5 rows for page 2 of 5; page 0 or 1
		// skips nothing.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// With pageNo above 0 and rowsPerPage 0, the first row already breaks the loop, so the
			// result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			cIClaimDemandDto = new CIClaimDemandDto();
			cIClaimDemandDto.setClaimCode(dbManager.getString(resultSet, 1));
			cIClaimDemandDto.setRegistNo(dbManager.getString(resultSet, 2));
			cIClaimDemandDto.setClaimNo(dbManager.getString(resultSet, 3));
			cIClaimDemandDto.setPolicyNo(dbManager.getString(resultSet, 4));
			cIClaimDemandDto.setRiskCode(dbManager.getString(resultSet, 5));
			collection.add(cIClaimDemandDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
