/*
 * Maps rows of Planting31SettleList to Planting31SettleListDto objects. The DBManager is supplied,
 * opened and closed by the caller, as BLPlanting31SettleListFacade does on NXDADataSource.
 * findByConditions runs one query and returns either every matching row or a single page.
 */
package com.gyic.claim.resource.dtofactory.domain;

import com.gyic.claim.dto.domain.Planting31SettleListDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Planting31SettleList.
 */
public class DBPlanting31SettleList {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPlanting31SettleList.class);

	public DBPlanting31SettleList(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// Columns are named in camel case here, and their positions 1 to 8 must stay aligned with
		// the getString and getDouble indices in the loop.
		String statement = "Select settleListCode, nodeType, fidCard, kindCode, itemCode, settleSum, settleArea, lossRate From Planting31SettleList Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		Planting31SettleListDto planting31SettleListDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Only pages after the first need repositioning: page 2 with 25 rows per page passes 25 to
		// locate, while page 1 starts at the first row.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			planting31SettleListDto = new Planting31SettleListDto();
			planting31SettleListDto.setSettleListCode(dbManager.getString(resultSet, 1));
			planting31SettleListDto.setNodeType(dbManager.getString(resultSet, 2));
			planting31SettleListDto.setFidCard(dbManager.getString(resultSet, 3));
			planting31SettleListDto.setKindCode(dbManager.getString(resultSet, 4));
			planting31SettleListDto.setItemCode(dbManager.getString(resultSet, 5));
			planting31SettleListDto.setSettleSum(dbManager.getDouble(resultSet, 6));
			planting31SettleListDto.setSettleArea(dbManager.getDouble(resultSet, 7));
			planting31SettleListDto.setLossRate(dbManager.getDouble(resultSet, 8));
			collection.add(planting31SettleListDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Passing pageNo 0 disables both the locate call and the row limit, so every row matching
	 * conditions is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
