/*
 * Loads the PrpDcustomer rows that match a caller's Where text as PrpDcustomerSchema objects, then
 * serves them by count and index. The public query owns the pool: it opens the pool on
 * DDCCDATASOURCE, passes pageNo 0 so that every row is read, and closes the pool in finally even
 * when the read throws.
 */
package com.sylarix.utiall.blsvr;

import com.sylarix.utiall.schema.PrpDcustomerSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The rows of PrpDcustomer that a query found, as PrpDcustomerSchema.
 */
public class BLPrpDcustomer {
	private Vector schemas = new Vector();

	/** Finds the rows that meet the conditions. */
	public void query(String conditions) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			query(dbpool, conditions, 0, 0);
		} finally {
			dbpool.close();
		}
	}

	private void query(DbPool dbpool, String conditions, int pageNo, int rowsPerPage) throws Exception {
		// Replacing the list means each query drops the rows of the one before.
		schemas = new Vector();
		ResultSet resultSet = dbpool.query("Select customerCode, customerCName, customerType From PrpDcustomer Where " + conditions);
		if (pageNo > 1) {
			dbpool.locate(resultSet, rowsPerPage * (pageNo - 1));
		}
		int count = 0;
		while (resultSet.next() && (pageNo == 0 || count++ < rowsPerPage)) {
			PrpDcustomerSchema schema = new PrpDcustomerSchema();
			schema.setCustomerCode(resultSet.getString("customerCode"));
			schema.setCustomerCName(resultSet.getString("customerCName"));
			schema.setCustomerType(resultSet.getString("customerType"));
			schemas.add(schema);
		}
		resultSet.close();
	}

	public int getSize() {
		return schemas.size();
	}

	public PrpDcustomerSchema getArr(int index) {
		// Vector.get throws for an index outside 0 to getSize() - 1.
		return (PrpDcustomerSchema) schemas.get(index);
	}
}
