/*
 * Loads PrpTcoins rows into PrpTcoinsDto objects through the DBManager passed to the constructor,
 * filtering with a WHERE condition that the caller writes and optionally limiting the result to
 * one page. The paged findByConditions runs the query, hands locate the number of rows on earlier
 * pages, copies the eight selected columns of each kept row by position and closes the result set;
 * the one-argument form passes zero paging values to read every row.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpTcoinsDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTcoins.
 */
public class DBPrpTcoins {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTcoins.class);

	public DBPrpTcoins(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * With pageNo 0 or below there is no row limit. With pageNo 2 and rowsPerPage 10, locate
	 * receives 10 and the loop keeps at most 10 rows after that.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// conditions is appended as it stands after Where, so it must be a complete SQL condition
		// such as "1=1".
		String statement = "Select proposalNo, serialNo, chiefFlag, coinsCode, coinsName, coinsRate, coinsType, proportionFlag From PrpTcoins Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTcoinsDto prpTcoinsDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpTcoinsDto = new PrpTcoinsDto();
			// Each index is the column's position in the select list above, so a column added
			// there needs its indexes kept in step here.
			prpTcoinsDto.setProposalNo(dbManager.getString(resultSet, 1));
			prpTcoinsDto.setSerialNo(dbManager.getInt(resultSet, 2));
			prpTcoinsDto.setChiefFlag(dbManager.getString(resultSet, 3));
			prpTcoinsDto.setCoinsCode(dbManager.getString(resultSet, 4));
			prpTcoinsDto.setCoinsName(dbManager.getString(resultSet, 5));
			prpTcoinsDto.setCoinsRate(dbManager.getDouble(resultSet, 6));
			prpTcoinsDto.setCoinsType(dbManager.getString(resultSet, 7));
			prpTcoinsDto.setProportionFlag(dbManager.getString(resultSet, 8));
			collection.add(prpTcoinsDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
