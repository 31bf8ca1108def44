/*
 * Maps rows of Plantingsettlelist to PlantingsettlelistDto objects. It borrows a DBManager that
 * the caller opens and closes, as BLPlantingsettlelistFacade does on NXDADataSource, and returns
 * either all matching rows or one page of them.
 */
package com.gyic.claim.resource.dtofactory.domain;

import com.gyic.claim.dto.domain.PlantingsettlelistDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Plantingsettlelist.
 */
public class DBPlantingsettlelist {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPlantingsettlelist.class);

	public DBPlantingsettlelist(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// fcode sits at position 3 and feeds setFcode. conditions is concatenated after Where
		// unchanged.
		String statement = "Select settlelistcode, nodetype, fcode, kindcode, itemcode, settlesum, settlearea, lossrate From Plantingsettlelist Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PlantingsettlelistDto plantingsettlelistDto = null;
		// The result set is walked in query order, and the ArrayList keeps that order for the
		// caller.
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// A negative pageNo behaves like 0 and returns all rows. With pageNo 4 and rowsPerPage
			// 5, locate gets 15 and at most 5 DTOs follow.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			plantingsettlelistDto = new PlantingsettlelistDto();
			plantingsettlelistDto.setSettlelistcode(dbManager.getString(resultSet, 1));
			plantingsettlelistDto.setNodetype(dbManager.getString(resultSet, 2));
			plantingsettlelistDto.setFcode(dbManager.getString(resultSet, 3));
			plantingsettlelistDto.setKindcode(dbManager.getString(resultSet, 4));
			plantingsettlelistDto.setItemcode(dbManager.getString(resultSet, 5));
			plantingsettlelistDto.setSettlesum(dbManager.getDouble(resultSet, 6));
			plantingsettlelistDto.setSettlearea(dbManager.getDouble(resultSet, 7));
			plantingsettlelistDto.setLossrate(dbManager.getDouble(resultSet, 8));
			collection.add(plantingsettlelistDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
