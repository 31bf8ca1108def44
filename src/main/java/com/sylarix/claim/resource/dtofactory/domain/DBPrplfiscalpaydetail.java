/*
 * Reads Prplfiscalpaydetail rows that match a caller-supplied condition into
 * PrplfiscalpaydetailDto objects, with the same optional paging as its sibling readers.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrplfiscalpaydetailDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Prplfiscalpaydetail.
 */
public class DBPrplfiscalpaydetail {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrplfiscalpaydetail.class);

	public DBPrplfiscalpaydetail(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Column names in this statement are lower case, and the conditions text is appended after
	 * Where as given. pageNo 0 returns all matches; pageNo 2 with rowsPerPage 12 passes 12 to
	 * locate.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select fiscalno, serialno, riskcode, comcode From Prplfiscalpaydetail Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrplfiscalpaydetailDto prplfiscalpaydetailDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prplfiscalpaydetailDto = new PrplfiscalpaydetailDto();
			prplfiscalpaydetailDto.setFiscalno(dbManager.getString(resultSet, 1));
			// serialno is read with getString, so the DTO holds it as text rather than as a
			// number.
			prplfiscalpaydetailDto.setSerialno(dbManager.getString(resultSet, 2));
			prplfiscalpaydetailDto.setRiskcode(dbManager.getString(resultSet, 3));
			prplfiscalpaydetailDto.setComcode(dbManager.getString(resultSet, 4));
			collection.add(prplfiscalpaydetailDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Passing page 0 and size 0 switches off both locate and the per-page limit.
		return findByConditions(conditions, 0, 0);
	}
}
