/*
 * Reads billNo and paymentNo pairs from PrpLpayBill for a given condition into PrpLpayBillDto
 * objects, one per row.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpLpayBillDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLpayBill.
 */
public class DBPrpLpayBill {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLpayBill.class);

	public DBPrpLpayBill(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Returns an empty collection, not null, when nothing matches. With pageNo 2 and rowsPerPage
	 * 30 the offset 30 goes to locate and at most 30 pairs are returned; pageNo 0 removes the cap.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select billNo, paymentNo From PrpLpayBill Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLpayBillDto prpLpayBillDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLpayBillDto = new PrpLpayBillDto();
			// Both columns are read as strings in Select-list order, billNo at 1 and paymentNo at
			// 2.
			prpLpayBillDto.setBillNo(dbManager.getString(resultSet, 1));
			prpLpayBillDto.setPaymentNo(dbManager.getString(resultSet, 2));
			collection.add(prpLpayBillDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
