/*
 * Maps rows of Settlemainlist to SettlemainlistDto objects, linking settlement lists to insured
 * lists and compensations. The caller opens the DBManager and closes it afterwards, as
 * BLSettlemainlistFacade does on NXDADataSource, and this class only runs the query through it.
 */
package com.gyic.claim.resource.dtofactory.domain;

import com.gyic.claim.dto.domain.SettlemainlistDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Settlemainlist.
 */
public class DBSettlemainlist {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBSettlemainlist.class);

	public DBSettlemainlist(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The four text columns map to positions 1 to 4, which are read with getString. The
		// statement is logged at debug level before it runs.
		String statement = "Select settlelistcode, inusrelistcode, compensateno, validity From Settlemainlist Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		SettlemainlistDto settlemainlistDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The limit applies only when pageNo is positive; the overload below passes 0 and 0,
			// so it returns every row.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			settlemainlistDto = new SettlemainlistDto();
			settlemainlistDto.setSettlelistcode(dbManager.getString(resultSet, 1));
			settlemainlistDto.setInusrelistcode(dbManager.getString(resultSet, 2));
			settlemainlistDto.setCompensateno(dbManager.getString(resultSet, 3));
			settlemainlistDto.setValidity(dbManager.getString(resultSet, 4));
			collection.add(settlemainlistDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
