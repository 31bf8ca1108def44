/*
 * Reads PrpCcoins rows that match caller-written WHERE text into PrpCcoinsDto objects, one object
 * per row in result order. Passing pageNo above 0 limits the output to one page; the
 * single-argument overload passes 0 and gets every row.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCcoinsDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCcoins.
 */
public class DBPrpCcoins {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCcoins.class);

	public DBPrpCcoins(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The eight columns are read by position below, so reordering this list means renumbering
		// every getter.
		String statement = "Select policyNo, serialNo, chiefFlag, coinsCode, coinsName, coinsRate, coinsType, proportionFlag From PrpCcoins Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCcoinsDto prpCcoinsDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The row that would exceed the page is fetched but not mapped. Without paging the
			// loop ends only when next() returns false.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCcoinsDto = new PrpCcoinsDto();
			prpCcoinsDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCcoinsDto.setSerialNo(dbManager.getInt(resultSet, 2));
			prpCcoinsDto.setChiefFlag(dbManager.getString(resultSet, 3));
			prpCcoinsDto.setCoinsCode(dbManager.getString(resultSet, 4));
			prpCcoinsDto.setCoinsName(dbManager.getString(resultSet, 5));
			// coinsRate, at position 6, is the only double; serialNo at position 2 is read as an
			// int.
			prpCcoinsDto.setCoinsRate(dbManager.getDouble(resultSet, 6));
			prpCcoinsDto.setCoinsType(dbManager.getString(resultSet, 7));
			prpCcoinsDto.setProportionFlag(dbManager.getString(resultSet, 8));
			collection.add(prpCcoinsDto);
		}
		// After a break, the result set is closed with rows still unread.
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
