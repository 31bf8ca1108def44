/*
 * Reads rows of PrpPcoins into PrpPcoinsDto objects through the DBManager given to the
 * constructor. The caller's conditions text goes after Where, the query runs, and each row is
 * copied by column position in select-list order. Paging is optional: the one-argument
 * findByConditions passes page 0, which returns every matching row.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpPcoinsDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPcoins.
 */
public class DBPrpPcoins {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpPcoins.class);

	public DBPrpPcoins(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select endorseNo, serialNo, coinsCode, coinsName, coinsType, coinsRate, chiefFlag, proportionFlag, policyNo From PrpPcoins Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPcoinsDto prpPcoinsDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Skips the earlier pages by handing locate their row count, rowsPerPage * (pageNo - 1).
		// For example, pageNo 3 with rowsPerPage 10 gives 20. Pages 0 and 1 start at the first
		// row.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// A positive pageNo keeps at most rowsPerPage rows, so rowsPerPage 0 then yields an
			// empty collection. A pageNo of 0 or below reads to the end.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpPcoinsDto = new PrpPcoinsDto();
			prpPcoinsDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPcoinsDto.setSerialNo(dbManager.getInt(resultSet, 2));
			prpPcoinsDto.setCoinsCode(dbManager.getString(resultSet, 3));
			prpPcoinsDto.setCoinsName(dbManager.getString(resultSet, 4));
			prpPcoinsDto.setCoinsType(dbManager.getString(resultSet, 5));
			prpPcoinsDto.setCoinsRate(dbManager.getDouble(resultSet, 6));
			prpPcoinsDto.setChiefFlag(dbManager.getString(resultSet, 7));
			prpPcoinsDto.setProportionFlag(dbManager.getString(resultSet, 8));
			prpPcoinsDto.setPolicyNo(dbManager.getString(resultSet, 9));
			collection.add(prpPcoinsDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
