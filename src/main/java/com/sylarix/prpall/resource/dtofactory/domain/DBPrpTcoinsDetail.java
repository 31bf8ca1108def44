/*
 * Reads PrpTcoinsDetail rows into PrpTcoinsDetailDto objects from a WHERE condition that the
 * caller supplies, with optional paging. The paged method builds and logs the statement, runs it
 * on the shared DBManager, offsets past earlier pages, then copies seven columns per row until the
 * page is full or the rows run out. The overload with only a condition delegates with zero paging
 * values.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpTcoinsDetailDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTcoinsDetail.
 */
public class DBPrpTcoinsDetail {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTcoinsDetail.class);

	public DBPrpTcoinsDetail(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Worked case: pageNo 3 and rowsPerPage 5 give locate an offset of 10. The loop keeps rows
	 * while count is 1 to 5 and breaks when count reaches 6, so at most 5 DTOs are returned.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The caller's text becomes the whole WHERE clause, so it must be a valid condition on
		// this table's columns.
		String statement = "Select proposalNo, serialNo, currency, coinsCode, coinsName, coinsAmount, coinsPremium From PrpTcoinsDetail Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTcoinsDetailDto prpTcoinsDetailDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			// count starts at zero after locate, so it counts only rows of the requested page,
			// never the skipped ones.
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpTcoinsDetailDto = new PrpTcoinsDetailDto();
			prpTcoinsDetailDto.setProposalNo(dbManager.getString(resultSet, 1));
			prpTcoinsDetailDto.setSerialNo(dbManager.getInt(resultSet, 2));
			prpTcoinsDetailDto.setCurrency(dbManager.getString(resultSet, 3));
			prpTcoinsDetailDto.setCoinsCode(dbManager.getString(resultSet, 4));
			prpTcoinsDetailDto.setCoinsName(dbManager.getString(resultSet, 5));
			// coinsAmount and coinsPremium are read as double, the code and name columns as
			// strings.
			prpTcoinsDetailDto.setCoinsAmount(dbManager.getDouble(resultSet, 6));
			prpTcoinsDetailDto.setCoinsPremium(dbManager.getDouble(resultSet, 7));
			collection.add(prpTcoinsDetailDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
