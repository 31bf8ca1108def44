/*
 * Reads validNo and policyNo from the CIInsureValid rows picked by a caller-supplied Where clause,
 * one CIInsureValidDto per row. Both findByConditions forms share the paged loop. The one-argument
 * form passes page 0, so no skip and no row limit apply.
 */
package com.sylarix.claimciplatform.resource.dtofactory.domain;

import com.sylarix.claimciplatform.dto.domain.CIInsureValidDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table CIInsureValid.
 */
public class DBCIInsureValid {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBCIInsureValid.class);

	public DBCIInsureValid(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The order of the select list fixes the indexes 1 and 2 read below; conditions must be a
		// full predicate such as policyno='...'.
		String statement = "Select validNo, policyNo From CIInsureValid Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		CIInsureValidDto cIInsureValidDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			cIInsureValidDto = new CIInsureValidDto();
			cIInsureValidDto.setValidNo(dbManager.getString(resultSet, 1));
			cIInsureValidDto.setPolicyNo(dbManager.getString(resultSet, 2));
			collection.add(cIInsureValidDto);
		}
		// Closed here after the loop, including when the page limit broke out early.
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
