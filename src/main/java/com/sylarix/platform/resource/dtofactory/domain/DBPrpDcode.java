/*
 * Maps rows of PrpDcode to PrpDcodeDto objects over a DBManager opened by the caller. It offers a
 * lookup by code type and code, and a read filtered by a condition string with optional paging.
 * Both read codeType, codeCode, codeCName and flag in that order and close their result set; the
 * connection itself is left to the caller.
 */
package com.sylarix.platform.resource.dtofactory.domain;

import com.sylarix.platform.dto.domain.PrpDcodeDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table PrpDcode.
 */
public class DBPrpDcode {
	/**
	 * Held from the constructor and shared by both queries; this class never closes it.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpDcode.class);

	public DBPrpDcode(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public PrpDcodeDto findByPrimaryKey(String codeType, String codeCode) throws Exception {
		String statement = "Select codeType, codeCode, codeCName, flag From PrpDcode Where codeType = ? And codeCode = ?";
		logger.debug(statement);
		PrpDcodeDto prpDcodeDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, codeType);
		// The parameters follow the order of the placeholders: codeType first, then codeCode.
		dbManager.setString(2, codeCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// A missing pair of codes yields null; if more than one row matched, only the first would
		// be kept.
		if (resultSet.next()) {
			prpDcodeDto = new PrpDcodeDto();
			prpDcodeDto.setCodeType(dbManager.getString(resultSet, 1));
			prpDcodeDto.setCodeCode(dbManager.getString(resultSet, 2));
			prpDcodeDto.setCodeCName(dbManager.getString(resultSet, 3));
			prpDcodeDto.setFlag(dbManager.getString(resultSet, 4));
		}
		resultSet.close();
		return prpDcodeDto;
	}

	/**
	 * With pageNo above 0, at most rowsPerPage rows of that page come back. With pageNo 0 or
	 * negative, every row comes back and rowsPerPage plays no part. The conditions text is placed
	 * after Where unchanged.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select codeType, codeCode, codeCName, flag From PrpDcode Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpDcodeDto prpDcodeDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Page 1 needs no positioning; page 2 at 15 rows per page calls locate with 15 * (2 - 1) =
		// 15.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The check comes after count++, so the loop stops on row rowsPerPage + 1, which is
			// not added.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpDcodeDto = new PrpDcodeDto();
			prpDcodeDto.setCodeType(dbManager.getString(resultSet, 1));
			prpDcodeDto.setCodeCode(dbManager.getString(resultSet, 2));
			prpDcodeDto.setCodeCName(dbManager.getString(resultSet, 3));
			prpDcodeDto.setFlag(dbManager.getString(resultSet, 4));
			collection.add(prpDcodeDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Passes page 0 so that no paging applies and every matching row is read.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
