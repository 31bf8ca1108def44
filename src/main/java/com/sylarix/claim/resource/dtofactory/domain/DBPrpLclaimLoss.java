/*
 * Maps PrpLclaimLoss rows selected by a free-form condition into PrpLclaimLossDto objects, one DTO
 * per row, optionally limited to one page.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpLclaimLossDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLclaimLoss.
 */
public class DBPrpLclaimLoss {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLclaimLoss.class);

	public DBPrpLclaimLoss(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * pageNo 0 returns all matches, and a positive pageNo returns at most rowsPerPage rows. Above
	 * page 1 the offset rowsPerPage * (pageNo - 1) is handed to locate before the loop; for
	 * example, pageNo 4 with rowsPerPage 5 gives 15.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select claimNo, serialNo, kindCode, sumClaim From PrpLclaimLoss Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLclaimLossDto prpLclaimLossDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLclaimLossDto = new PrpLclaimLossDto();
			prpLclaimLossDto.setClaimNo(dbManager.getString(resultSet, 1));
			// serialNo comes back through getInt and sumClaim through getDouble, matching the DTO
			// setter types.
			prpLclaimLossDto.setSerialNo(dbManager.getInt(resultSet, 2));
			prpLclaimLossDto.setKindCode(dbManager.getString(resultSet, 3));
			prpLclaimLossDto.setSumClaim(dbManager.getDouble(resultSet, 4));
			collection.add(prpLclaimLossDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
