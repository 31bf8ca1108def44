/*
 * Reads FhTreaty rows, thirteen columns per treaty, into FhTreatyDto objects through the DBManager
 * given to the constructor. findByPrimaryKey binds treatyNo to a prepared statement and returns
 * one DTO or null, while findByConditions pastes a caller-supplied Where clause into the SQL and
 * pages through the result. Both use the same column list and the same index for each field, so a
 * change to one must be copied to the other.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FhTreaty.
 */
public class DBFhTreaty {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFhTreaty.class);

	public DBFhTreaty(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Returns null when no row has this treatyNo.
	 */
	public FhTreatyDto findByPrimaryKey(String treatyNo) throws Exception {
		String statement = "Select treatyNo, calculateBase, cleanStartDate, coinsLimitRate, commRate, inLimitRate, overShareRate, partLimitRate, refNo, stateFlag, treatyFormalName, treatyType, uwYear From FhTreaty Where treatyNo = ?";
		logger.debug(statement);
		FhTreatyDto fhTreatyDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, treatyNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			fhTreatyDto = new FhTreatyDto();
			fhTreatyDto.setTreatyNo(dbManager.getString(resultSet, 1));
			fhTreatyDto.setCalculateBase(dbManager.getString(resultSet, 2));
			// cleanStartDate is read with getString, so the DTO holds it as text rather than as a
			// DateTime.
			fhTreatyDto.setCleanStartDate(dbManager.getString(resultSet, 3));
			// The five rate columns at indexes 4 to 8 are the only doubles; the rest come back as
			// strings.
			fhTreatyDto.setCoinsLimitRate(dbManager.getDouble(resultSet, 4));
			fhTreatyDto.setCommRate(dbManager.getDouble(resultSet, 5));
			fhTreatyDto.setInLimitRate(dbManager.getDouble(resultSet, 6));
			fhTreatyDto.setOverShareRate(dbManager.getDouble(resultSet, 7));
			fhTreatyDto.setPartLimitRate(dbManager.getDouble(resultSet, 8));
			fhTreatyDto.setRefNo(dbManager.getString(resultSet, 9));
			fhTreatyDto.setStateFlag(dbManager.getString(resultSet, 10));
			fhTreatyDto.setTreatyFormalName(dbManager.getString(resultSet, 11));
			fhTreatyDto.setTreatyType(dbManager.getString(resultSet, 12));
			fhTreatyDto.setUwYear(dbManager.getString(resultSet, 13));
		}
		resultSet.close();
		return fhTreatyDto;
	}

	/**
	 * pageNo 0 or below keeps every row; pageNo 5 with rowsPerPage 20 gives locate an offset of 80
	 * and keeps at most 20 rows, breaking when count reaches 21.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select treatyNo, calculateBase, cleanStartDate, coinsLimitRate, commRate, inLimitRate, overShareRate, partLimitRate, refNo, stateFlag, treatyFormalName, treatyType, uwYear From FhTreaty Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		FhTreatyDto fhTreatyDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			fhTreatyDto = new FhTreatyDto();
			fhTreatyDto.setTreatyNo(dbManager.getString(resultSet, 1));
			fhTreatyDto.setCalculateBase(dbManager.getString(resultSet, 2));
			fhTreatyDto.setCleanStartDate(dbManager.getString(resultSet, 3));
			fhTreatyDto.setCoinsLimitRate(dbManager.getDouble(resultSet, 4));
			fhTreatyDto.setCommRate(dbManager.getDouble(resultSet, 5));
			fhTreatyDto.setInLimitRate(dbManager.getDouble(resultSet, 6));
			fhTreatyDto.setOverShareRate(dbManager.getDouble(resultSet, 7));
			fhTreatyDto.setPartLimitRate(dbManager.getDouble(resultSet, 8));
			fhTreatyDto.setRefNo(dbManager.getString(resultSet, 9));
			fhTreatyDto.setStateFlag(dbManager.getString(resultSet, 10));
			fhTreatyDto.setTreatyFormalName(dbManager.getString(resultSet, 11));
			fhTreatyDto.setTreatyType(dbManager.getString(resultSet, 12));
			fhTreatyDto.setUwYear(dbManager.getString(resultSet, 13));
			collection.add(fhTreatyDto);
		}
		// The result set is closed only after the loop, whether the loop ended by running out of
		// rows or by reaching the page limit.
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 switches paging off.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}

