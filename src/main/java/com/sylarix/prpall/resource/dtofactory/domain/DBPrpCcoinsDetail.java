/*
 * Reads PrpCcoinsDetail rows that match a caller's WHERE text into PrpCcoinsDetailDto objects. The
 * paged form skips earlier pages through dbManager and stops after rowsPerPage rows. The
 * one-argument form passes pageNo 0 and returns every match.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCcoinsDetailDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCcoinsDetail.
 */
public class DBPrpCcoinsDetail {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCcoinsDetail.class);

	public DBPrpCcoinsDetail(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// Column order here sets the positions 1 to 7 used by the getters below.
		String statement = "Select policyNo, serialNo, currency, coinsCode, coinsName, coinsAmount, coinsPremium From PrpCcoinsDetail Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCcoinsDetailDto prpCcoinsDetailDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// pageNo of 0 or less disables the page limit, so the caller receives all matching
			// rows.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCcoinsDetailDto = new PrpCcoinsDetailDto();
			prpCcoinsDetailDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCcoinsDetailDto.setSerialNo(dbManager.getInt(resultSet, 2));
			prpCcoinsDetailDto.setCurrency(dbManager.getString(resultSet, 3));
			prpCcoinsDetailDto.setCoinsCode(dbManager.getString(resultSet, 4));
			prpCcoinsDetailDto.setCoinsName(dbManager.getString(resultSet, 5));
			// coinsAmount and coinsPremium, positions 6 and 7, are copied as stored; nothing here
			// totals or checks them.
			prpCcoinsDetailDto.setCoinsAmount(dbManager.getDouble(resultSet, 6));
			prpCcoinsDetailDto.setCoinsPremium(dbManager.getDouble(resultSet, 7));
			collection.add(prpCcoinsDetailDto);
		}
		// Closed only after the loop ends normally or breaks on a full page.
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
