/*
 * Reads flag, sectionNo and treatyNo from FhRisk rows that match a caller-supplied Where clause
 * into FhRiskDto objects, through the DBManager given to the constructor.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FhRisk.
 */
public class DBFhRisk {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFhRisk.class);

	public DBFhRisk(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Indexes 1 to 3 follow the Select list, with treatyNo last. pageNo 0 keeps every row; pageNo
	 * 2 with rowsPerPage 10 gives locate an offset of 10 and keeps up to 10 rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select flag, sectionNo, treatyNo From FhRisk Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		FhRiskDto fhRiskDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			fhRiskDto = new FhRiskDto();
			fhRiskDto.setFlag(dbManager.getString(resultSet, 1));
			fhRiskDto.setSectionNo(dbManager.getString(resultSet, 2));
			fhRiskDto.setTreatyNo(dbManager.getString(resultSet, 3));
			collection.add(fhRiskDto);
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

