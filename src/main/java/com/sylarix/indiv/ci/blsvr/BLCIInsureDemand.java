/*
 * Loads the CIInsureDemand rows that match a caller's SQL condition. query opens the data source
 * named by the DDCCDATASOURCE property, the private query fills a fresh list with each row's
 * demandNo and proposalNo, and the connection is closed even when reading fails.
 */
package com.sylarix.indiv.ci.blsvr;

import com.sylarix.indiv.ci.schema.CIInsureDemandSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The rows of CIInsureDemand that a query found, as CIInsureDemandSchema.
 */
public class BLCIInsureDemand {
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
		schemas = new Vector();
		ResultSet resultSet = dbpool.query("Select demandNo, proposalNo From CIInsureDemand Where " + conditions);
		if (pageNo > 1) {
			dbpool.locate(resultSet, rowsPerPage * (pageNo - 1));
		}
		int count = 0;
		while (resultSet.next() && (pageNo == 0 || count++ < rowsPerPage)) {
			CIInsureDemandSchema schema = new CIInsureDemandSchema();
			schema.setDemandNo(resultSet.getString("demandNo"));
			schema.setProposalNo(resultSet.getString("proposalNo"));
			schemas.add(schema);
		}
		resultSet.close();
	}

	public int getSize() {
		return schemas.size();
	}

	public CIInsureDemandSchema getArr(int index) {
		// Vector.get throws ArrayIndexOutOfBoundsException for any index outside 0 to getSize() -
		// 1, including every index before the first query.
		return (CIInsureDemandSchema) schemas.get(index);
	}
}
