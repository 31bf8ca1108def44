/*
 * Loads the rows of PrpJinvoiceLoan that match the caller's condition text into a list that
 * getSize and getArr read. The connection is one the caller opens and closes, and each query
 * replaces the earlier results.
 */
package com.sylarix.sff.blsvr;

import com.sylarix.sff.schema.PrpJinvoiceLoanSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The rows of PrpJinvoiceLoan that a query found, as PrpJinvoiceLoanSchema.
 */
public class BLPrpJinvoiceLoan {
	private Vector schemas = new Vector();

	/** Finds the rows that meet the conditions, on the caller's connection. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		query(dbpool, conditions, 0, 0);
	}

	private void query(DbPool dbpool, String conditions, int pageNo, int rowsPerPage) throws Exception {
		schemas = new Vector();
		ResultSet resultSet = dbpool.query("Select policyNo, visaCode, visaSerialNo From PrpJinvoiceLoan Where " + conditions);
		// Only pages after the first need skipping: page 3 with 10 rows a page skips 20 rows.
		// pageNo 0, which the public query passes, reads every row.
		if (pageNo > 1) {
			dbpool.locate(resultSet, rowsPerPage * (pageNo - 1));
		}
		int count = 0;
		// next() runs before the count check, so the loop stops after rowsPerPage rows, once the
		// following row has been fetched.
		while (resultSet.next() && (pageNo == 0 || count++ < rowsPerPage)) {
			PrpJinvoiceLoanSchema schema = new PrpJinvoiceLoanSchema();
			schema.setPolicyNo(resultSet.getString("policyNo"));
			schema.setVisaCode(resultSet.getString("visaCode"));
			schema.setVisaSerialNo(resultSet.getString("visaSerialNo"));
			schemas.add(schema);
		}
		resultSet.close();
	}

	public int getSize() {
		return schemas.size();
	}

	public PrpJinvoiceLoanSchema getArr(int index) {
		return (PrpJinvoiceLoanSchema) schemas.get(index);
	}
}
