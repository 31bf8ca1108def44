/*
 * Maps rows of Temblorsettlelist to TemblorsettlelistDto objects. The caller owns the DBManager,
 * as BLTemblorsettlelistFacade does on NXDADataSource, and findByConditions runs a single query
 * through it that returns all rows or one page.
 */
package com.gyic.claim.resource.dtofactory.domain;

import com.gyic.claim.dto.domain.TemblorsettlelistDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Temblorsettlelist.
 */
public class DBTemblorsettlelist {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBTemblorsettlelist.class);

	public DBTemblorsettlelist(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The select has eight columns and no settlearea: six strings at positions 1 to 6, with
		// idcard at 3 and address at 4, and two doubles at 7 and 8.
		String statement = "Select settlelistcode, nodetype, idcard, address, kindcode, itemcode, settlesum, lossrate From Temblorsettlelist Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		TemblorsettlelistDto temblorsettlelistDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// For a page after the first, locate receives rowsPerPage times the number of earlier
		// pages, so page 3 with 2 rows per page passes 4.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			temblorsettlelistDto = new TemblorsettlelistDto();
			temblorsettlelistDto.setSettlelistcode(dbManager.getString(resultSet, 1));
			temblorsettlelistDto.setNodetype(dbManager.getString(resultSet, 2));
			temblorsettlelistDto.setIdcard(dbManager.getString(resultSet, 3));
			temblorsettlelistDto.setAddress(dbManager.getString(resultSet, 4));
			temblorsettlelistDto.setKindcode(dbManager.getString(resultSet, 5));
			temblorsettlelistDto.setItemcode(dbManager.getString(resultSet, 6));
			temblorsettlelistDto.setSettlesum(dbManager.getDouble(resultSet, 7));
			temblorsettlelistDto.setLossrate(dbManager.getDouble(resultSet, 8));
			collection.add(temblorsettlelistDto);
		}
		// The result set is closed once the loop ends or breaks at the page limit, while the
		// DBManager stays open for the caller to close.
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
