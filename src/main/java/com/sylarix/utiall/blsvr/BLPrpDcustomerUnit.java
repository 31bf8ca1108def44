/*
 * Loads the PrpDcustomerUnit rows (code, name, risk level, update date) that match a caller's
 * Where text as PrpDcustomerUnitSchema objects, read back by count and index. The public query
 * owns the pool: it opens the pool on DDCCDATASOURCE, reads every row through the private query,
 * and closes the pool in finally.
 */
package com.sylarix.utiall.blsvr;

import com.sylarix.utiall.schema.PrpDcustomerUnitSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The rows of PrpDcustomerUnit that a query found, as PrpDcustomerUnitSchema.
 */
public class BLPrpDcustomerUnit {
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
		// Each query starts from an empty list rather than adding to the last one.
		schemas = new Vector();
		ResultSet resultSet = dbpool.query("Select customerCode, customerCName, riskLevel, updateDate From PrpDcustomerUnit Where " + conditions);
		if (pageNo > 1) {
			// For page 3 of 10 rows this hands locate an offset of 20, so reading starts past the
			// first two pages.
			dbpool.locate(resultSet, rowsPerPage * (pageNo - 1));
		}
		int count = 0;
		while (resultSet.next() && (pageNo == 0 || count++ < rowsPerPage)) {
			PrpDcustomerUnitSchema schema = new PrpDcustomerUnitSchema();
			schema.setCustomerCode(resultSet.getString("customerCode"));
			schema.setCustomerCName(resultSet.getString("customerCName"));
			schema.setRiskLevel(resultSet.getString("riskLevel"));
			schema.setUpdateDate(resultSet.getString("updateDate"));
			schemas.add(schema);
		}
		resultSet.close();
	}

	public int getSize() {
		return schemas.size();
	}

	/**
	 * The cast holds because only PrpDcustomerUnitSchema objects are added.
	 */
	public PrpDcustomerUnitSchema getArr(int index) {
		return (PrpDcustomerUnitSchema) schemas.get(index);
	}
}
