/*
 * Collects PrpLpersonLoss rows matched by a caller-written condition as PrpLpersonLossDto objects,
 * each holding compensateNo, serialNo, feeCategory and sumRealPay.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpLpersonLossDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLpersonLoss.
 */
public class DBPrpLpersonLoss {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLpersonLoss.class);

	public DBPrpLpersonLoss(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * The whole statement, conditions included, is logged at debug level before it runs. pageNo
	 * above 1 sends rowsPerPage * (pageNo - 1) to locate; for example, 3 and 15 give 30. pageNo 0,
	 * or the one-argument overload, reads every match.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select compensateNo, serialNo, feeCategory, sumRealPay From PrpLpersonLoss Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLpersonLossDto prpLpersonLossDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLpersonLossDto = new PrpLpersonLossDto();
			prpLpersonLossDto.setCompensateNo(dbManager.getString(resultSet, 1));
			// serialNo uses getInt and sumRealPay uses getDouble. The indexes must match the order
			// of the Select list.
			prpLpersonLossDto.setSerialNo(dbManager.getInt(resultSet, 2));
			prpLpersonLossDto.setFeeCategory(dbManager.getString(resultSet, 3));
			prpLpersonLossDto.setSumRealPay(dbManager.getDouble(resultSet, 4));
			collection.add(prpLpersonLossDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
