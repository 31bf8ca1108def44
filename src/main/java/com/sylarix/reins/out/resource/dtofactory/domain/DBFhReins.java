/*
 * Reads brokerFlag, reinsCode and reinsName from FhReins rows that match a caller-supplied Where
 * clause into FhReinsDto objects, through the DBManager given to the constructor; the class has no
 * write methods.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FhReins.
 */
public class DBFhReins {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFhReins.class);

	public DBFhReins(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Column indexes 1 to 3 follow the Select list. pageNo 0 keeps every row; pageNo 2 with
	 * rowsPerPage 50 gives locate an offset of 50 and keeps at most 50 rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select brokerFlag, reinsCode, reinsName From FhReins Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		FhReinsDto fhReinsDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			fhReinsDto = new FhReinsDto();
			fhReinsDto.setBrokerFlag(dbManager.getString(resultSet, 1));
			fhReinsDto.setReinsCode(dbManager.getString(resultSet, 2));
			fhReinsDto.setReinsName(dbManager.getString(resultSet, 3));
			collection.add(fhReinsDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 returns all matching rows.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}

