/*
 * Reads the treatyNo column of FhPriority rows that match a caller-supplied Where clause, either
 * as a list of FhPriorityDto or as a row count, through the DBManager given to the constructor.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FhPriority.
 */
public class DBFhPriority {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFhPriority.class);

	public DBFhPriority(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Each DTO carries only treatyNo. pageNo 0 keeps every row; pageNo 2 with rowsPerPage 20 gives
	 * locate an offset of 20 and keeps up to 20 rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select treatyNo From FhPriority Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		FhPriorityDto fhPriorityDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			fhPriorityDto = new FhPriorityDto();
			fhPriorityDto.setTreatyNo(dbManager.getString(resultSet, 1));
			collection.add(fhPriorityDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from FhPriority Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// count(*) without Group By returns exactly one row, so the result of next() is not
		// checked.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}

