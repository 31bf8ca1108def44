/*
 * Maps rows of PrpLcharge picked by a caller's WHERE clause into PrpLchargeDto objects, optionally
 * one page at a time. The one-argument findByConditions calls the paged one with page 0, which
 * turns paging off. Both read through the DBManager given to the constructor, which is also passed
 * to the superclass.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpLchargeDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table PrpLcharge (claim fees). The sum of the real pay comes from the underwriting
 * class of the same name, which this one extends with the rows themselves.
 */
public class DBPrpLcharge extends com.sylarix.undwrt.resource.dtofactory.custom.DBPrpLcharge {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLcharge.class);

	public DBPrpLcharge(DBManager dbManager) {
		super(dbManager);
		this.dbManager = dbManager;
	}

	/**
	 * The conditions text is appended after Where as given. With pageNo 3 and rowsPerPage 10,
	 * locate moves to offset 20 and the loop stops when count reaches 11, so ten rows come back.
	 * With pageNo 1, locate is skipped but the row cap still holds, and pageNo 0 returns every
	 * row.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select compensateNo, serialNo, chargeCode, chargeAmount, sumRealPay From PrpLcharge Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLchargeDto prpLchargeDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// With pageNo above zero and rowsPerPage zero, the first row already breaks out, so
			// the result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLchargeDto = new PrpLchargeDto();
			prpLchargeDto.setCompensateNo(dbManager.getString(resultSet, 1));
			prpLchargeDto.setSerialNo(dbManager.getInt(resultSet, 2));
			prpLchargeDto.setChargeCode(dbManager.getString(resultSet, 3));
			prpLchargeDto.setChargeAmount(dbManager.getDouble(resultSet, 4));
			prpLchargeDto.setSumRealPay(dbManager.getDouble(resultSet, 5));
			collection.add(prpLchargeDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
