/*
 * Turns PrpDrisk rows into PrpDriskDto objects holding the code, name and class code. It can read
 * one row by risk code or all rows matching a caller's predicate, optionally one page at a time,
 * always through the DBManager given at construction.
 */
package com.sylarix.platform.resource.dtofactory.domain;

import com.sylarix.platform.dto.domain.PrpDriskDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table PrpDrisk.
 */
public class DBPrpDriskBase {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpDriskBase.class);

	public DBPrpDriskBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public PrpDriskDto findByPrimaryKey(String riskCode) throws Exception {
		String statement = "Select riskCode, riskCName, classCode From PrpDrisk Where riskCode = ?";
		logger.debug(statement);
		PrpDriskDto prpDriskDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, riskCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// No row leaves the result null.
		if (resultSet.next()) {
			prpDriskDto = new PrpDriskDto();
			prpDriskDto.setRiskCode(dbManager.getString(resultSet, 1));
			prpDriskDto.setRiskCName(dbManager.getString(resultSet, 2));
			prpDriskDto.setClassCode(dbManager.getString(resultSet, 3));
		}
		resultSet.close();
		return prpDriskDto;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// conditions goes after Where as raw SQL, so it must be a full predicate.
		String statement = "Select riskCode, riskCName, classCode From PrpDrisk Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpDriskDto prpDriskDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// Stops after rowsPerPage rows; pageNo 0 or less reads every row.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpDriskDto = new PrpDriskDto();
			prpDriskDto.setRiskCode(dbManager.getString(resultSet, 1));
			prpDriskDto.setRiskCName(dbManager.getString(resultSet, 2));
			prpDriskDto.setClassCode(dbManager.getString(resultSet, 3));
			collection.add(prpDriskDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Page 0 returns every matching row.
		return findByConditions(conditions, 0, 0);
	}
}
