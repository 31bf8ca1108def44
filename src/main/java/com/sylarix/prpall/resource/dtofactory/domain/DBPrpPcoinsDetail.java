/*
 * Reads rows of PrpPcoinsDetail into PrpPcoinsDetailDto objects over the DBManager passed in. It
 * appends the caller's conditions after Where and copies each row by column position. The paged
 * findByConditions does the work; the single-argument form calls it with page 0 and 0 rows per
 * page, which turns off both the skip and the row limit.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpPcoinsDetailDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPcoinsDetail.
 */
public class DBPrpPcoinsDetail {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpPcoinsDetail.class);

	public DBPrpPcoinsDetail(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select endorseNo, serialNo, currency, coinsCode, coinsName, coinsAmount, coinsPremium, policyNo From PrpPcoinsDetail Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPcoinsDetailDto prpPcoinsDetailDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpPcoinsDetailDto = new PrpPcoinsDetailDto();
			// Getter indexes follow the select list above, so a column added or moved there shifts
			// every later index. For example, coinsAmount is 6 and coinsPremium is 7.
			prpPcoinsDetailDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPcoinsDetailDto.setSerialNo(dbManager.getInt(resultSet, 2));
			prpPcoinsDetailDto.setCurrency(dbManager.getString(resultSet, 3));
			prpPcoinsDetailDto.setCoinsCode(dbManager.getString(resultSet, 4));
			prpPcoinsDetailDto.setCoinsName(dbManager.getString(resultSet, 5));
			prpPcoinsDetailDto.setCoinsAmount(dbManager.getDouble(resultSet, 6));
			prpPcoinsDetailDto.setCoinsPremium(dbManager.getDouble(resultSet, 7));
			prpPcoinsDetailDto.setPolicyNo(dbManager.getString(resultSet, 8));
			collection.add(prpPcoinsDetailDto);
		}
		// Reached after the loop ends normally or through the break, so a page cut short still
		// closes its result set.
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
