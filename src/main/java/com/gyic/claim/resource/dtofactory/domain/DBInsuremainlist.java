/*
 * Maps rows of Insuremainlist to InsuremainlistDto objects. A caller such as
 * BLInsuremainlistFacade opens a DBManager, passes it to the constructor, calls findByConditions
 * and closes the manager afterwards, so this class only borrows the connection.
 */
package com.gyic.claim.resource.dtofactory.domain;

import com.gyic.claim.dto.domain.InsuremainlistDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table Insuremainlist.
 */
public class DBInsuremainlist {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBInsuremainlist.class);

	public DBInsuremainlist(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// conditions is appended verbatim after Where, so it must be a complete predicate that
		// includes any ordering it needs.
		String statement = "Select inusrelistcode, policyno, validity From Insuremainlist Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		InsuremainlistDto insuremainlistDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// With pageNo 0 or below, every row is returned. Otherwise at most rowsPerPage rows come
		// back, and for page 3 with 20 rows per page, locate receives 40, the row count of the
		// earlier pages.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			insuremainlistDto = new InsuremainlistDto();
			insuremainlistDto.setInusrelistcode(dbManager.getString(resultSet, 1));
			insuremainlistDto.setPolicyno(dbManager.getString(resultSet, 2));
			insuremainlistDto.setValidity(dbManager.getString(resultSet, 3));
			collection.add(insuremainlistDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
