/*
 * Reads rows of PrplitemkindFG, which has the same five columns as Prplitemkind, into
 * PrplitemkindDto objects. It offers only condition queries, with no writes and no key lookup. The
 * one-argument form passes page 0, so every matching row is returned.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.common_claim.dto.custom.PrplitemkindDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrplitemkindFG.
 */
public class DBPrplitemkindBaseFG {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrplitemkindBaseFG.class);

	public DBPrplitemkindBaseFG(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// Paging works as in the Prplitemkind reader: for pageNo above 1, rowsPerPage*(pageNo-1)
		// goes to dbManager.locate, and at most rowsPerPage rows are mapped after that. For
		// example, pageNo 2 with 15 per page gives an offset of 15.
		String statement = "Select policyno, itemkindno, registno, kindCode, flag From PrplitemkindFG Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrplitemkindDto prplitemkindDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prplitemkindDto = new PrplitemkindDto();
			prplitemkindDto.setPolicyno(dbManager.getString(resultSet, 1));
			prplitemkindDto.setItemkindno(dbManager.getInt(resultSet, 2));
			prplitemkindDto.setRegistno(dbManager.getString(resultSet, 3));
			prplitemkindDto.setKindCode(dbManager.getString(resultSet, 4));
			prplitemkindDto.setFlag(dbManager.getString(resultSet, 5));
			collection.add(prplitemkindDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
