/*
 * Builds PrpDcompanyDto objects from rows of PrpDcompany through the DBManager passed to the
 * constructor. It can fetch one row by company code, the rows matching a caller's SQL predicate
 * with optional paging, or the direct children of a company. Each query prepares or runs its
 * statement on that manager, copies the five selected columns by position into a new DTO, and
 * closes the result set before returning.
 */
package com.sylarix.platform.resource.dtofactory.domain;

import com.sylarix.platform.dto.domain.PrpDcompanyDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table PrpDcompany.
 */
public class DBPrpDcompany {
	/**
	 * Shared by every query of this instance; it is handed in by the constructor and never closed
	 * here.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpDcompany.class);

	public DBPrpDcompany(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public PrpDcompanyDto findByPrimaryKey(String comCode) throws Exception {
		String statement = "Select comCode, comCName, upperComCode, comLevel, marketType From PrpDcompany Where comCode = ?";
		logger.debug(statement);
		PrpDcompanyDto prpDcompanyDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, comCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is read; with no match the method returns null.
		if (resultSet.next()) {
			prpDcompanyDto = new PrpDcompanyDto();
			// Columns are read by position 1 to 5, so these indexes must follow the order of the
			// Select list.
			prpDcompanyDto.setComCode(dbManager.getString(resultSet, 1));
			prpDcompanyDto.setComCName(dbManager.getString(resultSet, 2));
			prpDcompanyDto.setUpperComCode(dbManager.getString(resultSet, 3));
			prpDcompanyDto.setComLevel(dbManager.getString(resultSet, 4));
			prpDcompanyDto.setMarketType(dbManager.getString(resultSet, 5));
		}
		resultSet.close();
		return prpDcompanyDto;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// conditions is appended after Where as raw SQL text, so it must be a complete predicate
		// (for example "1=1" for all rows) and can carry its own Order By.
		String statement = "Select comCode, comCName, upperComCode, comLevel, marketType From PrpDcompany Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpDcompanyDto prpDcompanyDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count runs one past the page to stop the loop; with pageNo 0 there is no limit,
			// which the one-argument overload relies on.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpDcompanyDto = new PrpDcompanyDto();
			prpDcompanyDto.setComCode(dbManager.getString(resultSet, 1));
			prpDcompanyDto.setComCName(dbManager.getString(resultSet, 2));
			prpDcompanyDto.setUpperComCode(dbManager.getString(resultSet, 3));
			prpDcompanyDto.setComLevel(dbManager.getString(resultSet, 4));
			prpDcompanyDto.setMarketType(dbManager.getString(resultSet, 5));
			collection.add(prpDcompanyDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * The companies right under the given one (its own row left out where it is its own upper
	 * company).
	 */
	public Collection findByUpperComCode(String upperComCode) throws Exception {
		String statement = "Select comCode, comCName, upperComCode, comLevel, marketType From PrpDcompany Where upperComCode = ? And comCode <> upperComCode Order By comCode";
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpDcompanyDto prpDcompanyDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, upperComCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		while (resultSet.next()) {
			prpDcompanyDto = new PrpDcompanyDto();
			prpDcompanyDto.setComCode(dbManager.getString(resultSet, 1));
			prpDcompanyDto.setComCName(dbManager.getString(resultSet, 2));
			prpDcompanyDto.setUpperComCode(dbManager.getString(resultSet, 3));
			prpDcompanyDto.setComLevel(dbManager.getString(resultSet, 4));
			prpDcompanyDto.setMarketType(dbManager.getString(resultSet, 5));
			collection.add(prpDcompanyDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Passes page 0, so every matching row is returned.
		return findByConditions(conditions, 0, 0);
	}
}
