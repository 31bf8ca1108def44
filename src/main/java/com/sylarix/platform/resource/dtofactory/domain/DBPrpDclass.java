/*
 * Turns rows of PrpDclass into PrpDclassDto objects on a DBManager the caller has already opened.
 * It offers a keyed lookup for one class and a filtered read with optional paging. Both read
 * classCode, className and riskCategory in that order and close their result set before returning;
 * neither opens nor closes the connection.
 */
package com.sylarix.platform.resource.dtofactory.domain;

import com.sylarix.platform.dto.domain.PrpDclassDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table PrpDclass.
 */
public class DBPrpDclass {
	/**
	 * Kept from the constructor and used by each query in turn; this class never closes it.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpDclass.class);

	public DBPrpDclass(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public PrpDclassDto findByPrimaryKey(String classCode) throws Exception {
		String statement = "Select classCode, className, riskCategory From PrpDclass Where classCode = ?";
		logger.debug(statement);
		PrpDclassDto prpDclassDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, classCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is read, and null comes back when no class has the code.
		if (resultSet.next()) {
			prpDclassDto = new PrpDclassDto();
			prpDclassDto.setClassCode(dbManager.getString(resultSet, 1));
			prpDclassDto.setClassName(dbManager.getString(resultSet, 2));
			prpDclassDto.setRiskCategory(dbManager.getString(resultSet, 3));
		}
		resultSet.close();
		return prpDclassDto;
	}

	/**
	 * With pageNo 0 or less, every matching row is read; otherwise at most rowsPerPage rows of
	 * that page are read. The conditions text goes after Where as it stands, so it must be a whole
	 * SQL condition.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select classCode, className, riskCategory From PrpDclass Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpDclassDto prpDclassDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Page 1 starts at the first row with no positioning. For page 3 at 10 rows per page,
		// locate is called with 10 * (3 - 1) = 20.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count reaches rowsPerPage + 1 on the row after a full page, which ends the loop
			// without adding that row. With rowsPerPage 0 and pageNo above 0, nothing is added.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpDclassDto = new PrpDclassDto();
			prpDclassDto.setClassCode(dbManager.getString(resultSet, 1));
			prpDclassDto.setClassName(dbManager.getString(resultSet, 2));
			prpDclassDto.setRiskCategory(dbManager.getString(resultSet, 3));
			collection.add(prpDclassDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Passes page 0, so no paging applies and the whole result is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
