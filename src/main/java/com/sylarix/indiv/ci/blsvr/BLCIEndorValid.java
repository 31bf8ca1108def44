/*
 * Loads the CIEndorValid rows that match a caller's SQL condition into a list. The public query
 * opens the data source named by the DDCCDATASOURCE property, reads every row through the private
 * query, and closes the connection in finally; getSize and getArr then read that list.
 */
package com.sylarix.indiv.ci.blsvr;

import com.sylarix.indiv.ci.schema.CIEndorValidSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The rows of CIEndorValid that a query found, as CIEndorValidSchema.
 */
public class BLCIEndorValid {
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
		// Each call gets a new list, so its results never mix with an earlier query's.
		schemas = new Vector();
		ResultSet resultSet = dbpool.query("Select policyNo, endorseNo, validType, demandNo, validNo, validDate From CIEndorValid Where " + conditions);
		if (pageNo > 1) {
			dbpool.locate(resultSet, rowsPerPage * (pageNo - 1));
		}
		int count = 0;
		// With pageNo 0 the count test short-circuits and every row is taken. With pageNo 3 and
		// rowsPerPage 10, the locate above skips 20 rows and at most 10 are kept.
		while (resultSet.next() && (pageNo == 0 || count++ < rowsPerPage)) {
			CIEndorValidSchema schema = new CIEndorValidSchema();
			schema.setPolicyNo(resultSet.getString("policyNo"));
			schema.setEndorseNo(resultSet.getString("endorseNo"));
			schema.setValidType(resultSet.getString("validType"));
			schema.setDemandNo(resultSet.getString("demandNo"));
			schema.setValidNo(resultSet.getString("validNo"));
			schema.setValidDate(resultSet.getString("validDate"));
			schemas.add(schema);
		}
		resultSet.close();
	}

	public int getSize() {
		return schemas.size();
	}

	public CIEndorValidSchema getArr(int index) {
		return (CIEndorValidSchema) schemas.get(index);
	}
}
