/*
 * Maps rows of Nyxsettlelist to NyxsettlelistDto objects for BLNyxsettlelistFacade, which opens
 * the DBManager on NXDADataSource, passes it in and closes it after findByConditions returns. The
 * one-argument overload asks for every matching row, while the three-argument form can return a
 * single page.
 */
package com.gyic.claim.resource.dtofactory.domain;

import com.gyic.claim.dto.domain.NyxsettlelistDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Nyxsettlelist.
 */
public class DBNyxsettlelist {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBNyxsettlelist.class);

	public DBNyxsettlelist(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The column order in this select list fixes the indices read below: five strings at
		// positions 1 to 5 and three doubles at 6 to 8.
		String statement = "Select settlelistcode, nodetype, fidcard, kindcode, itemcode, settlesum, settlearea, lossrate From Nyxsettlelist Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		NyxsettlelistDto nyxsettlelistDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count is tested after next(), so with pageNo 1 and rowsPerPage 10 the 11th row stops
			// the loop before a DTO is built. A positive pageNo with rowsPerPage 0 yields an empty
			// collection.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			nyxsettlelistDto = new NyxsettlelistDto();
			nyxsettlelistDto.setSettlelistcode(dbManager.getString(resultSet, 1));
			nyxsettlelistDto.setNodetype(dbManager.getString(resultSet, 2));
			nyxsettlelistDto.setFidcard(dbManager.getString(resultSet, 3));
			nyxsettlelistDto.setKindcode(dbManager.getString(resultSet, 4));
			nyxsettlelistDto.setItemcode(dbManager.getString(resultSet, 5));
			nyxsettlelistDto.setSettlesum(dbManager.getDouble(resultSet, 6));
			nyxsettlelistDto.setSettlearea(dbManager.getDouble(resultSet, 7));
			nyxsettlelistDto.setLossrate(dbManager.getDouble(resultSet, 8));
			collection.add(nyxsettlelistDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
