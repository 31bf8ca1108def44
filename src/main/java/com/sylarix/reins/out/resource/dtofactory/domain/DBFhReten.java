/*
 * Reads FhReten rows, nine columns keyed by uwYear, riskCode, riskClass, riskLevel and
 * modulusFlag, through the DBManager given to the constructor. The key lookup binds the five key
 * parts to a prepared statement, while the paged finder and the counter paste a caller-supplied
 * Where clause into the SQL. The lookup and the finder read the same column list with the same
 * indexes, so a column added to one must be added to the other.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FhRetenDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FhReten.
 */
public class DBFhReten {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFhReten.class);

	public DBFhReten(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Returns null when no row matches all five key parts; the arguments bind as parameters 1 to 5
	 * in Where clause order.
	 */
	public FhRetenDto findByPrimaryKey(String uwYear, String riskCode, String riskClass, String riskLevel, String modulusFlag) throws Exception {
		String statement = "Select uwYear, riskCode, riskClass, riskLevel, modulusFlag, flag, retentionRate, retentionValue, riskClassDesc From FhReten Where uwYear = ? And riskCode = ? And riskClass = ? And riskLevel = ? And modulusFlag = ?";
		logger.debug(statement);
		FhRetenDto fhRetenDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, uwYear);
		dbManager.setString(2, riskCode);
		dbManager.setString(3, riskClass);
		dbManager.setString(4, riskLevel);
		dbManager.setString(5, modulusFlag);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			fhRetenDto = new FhRetenDto();
			fhRetenDto.setUwYear(dbManager.getString(resultSet, 1));
			fhRetenDto.setRiskCode(dbManager.getString(resultSet, 2));
			fhRetenDto.setRiskClass(dbManager.getString(resultSet, 3));
			fhRetenDto.setRiskLevel(dbManager.getString(resultSet, 4));
			fhRetenDto.setModulusFlag(dbManager.getString(resultSet, 5));
			fhRetenDto.setFlag(dbManager.getString(resultSet, 6));
			// retentionRate and retentionValue are the two numeric columns; everything else is
			// read as a string.
			fhRetenDto.setRetentionRate(dbManager.getDouble(resultSet, 7));
			fhRetenDto.setRetentionValue(dbManager.getDouble(resultSet, 8));
			fhRetenDto.setRiskClassDesc(dbManager.getString(resultSet, 9));
		}
		resultSet.close();
		return fhRetenDto;
	}

	/**
	 * pageNo 0 keeps every row; pageNo 3 with rowsPerPage 15 gives locate an offset of 30 and
	 * keeps at most 15 rows, and the loop ends when count hits 16.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select uwYear, riskCode, riskClass, riskLevel, modulusFlag, flag, retentionRate, retentionValue, riskClassDesc From FhReten Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		FhRetenDto fhRetenDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			fhRetenDto = new FhRetenDto();
			fhRetenDto.setUwYear(dbManager.getString(resultSet, 1));
			fhRetenDto.setRiskCode(dbManager.getString(resultSet, 2));
			fhRetenDto.setRiskClass(dbManager.getString(resultSet, 3));
			fhRetenDto.setRiskLevel(dbManager.getString(resultSet, 4));
			fhRetenDto.setModulusFlag(dbManager.getString(resultSet, 5));
			fhRetenDto.setFlag(dbManager.getString(resultSet, 6));
			fhRetenDto.setRetentionRate(dbManager.getDouble(resultSet, 7));
			fhRetenDto.setRetentionValue(dbManager.getDouble(resultSet, 8));
			fhRetenDto.setRiskClassDesc(dbManager.getString(resultSet, 9));
			collection.add(fhRetenDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Paging is off, so every matching row is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Counts matching rows without building any DTOs.
	 */
	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from FhReten Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// count(*) without Group By yields one row, so next() is called unchecked.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}

