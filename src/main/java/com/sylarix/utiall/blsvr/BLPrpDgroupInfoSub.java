/*
 * Loads the PrpDgroupInfoSub rows that match a caller's Where text as PrpDgroupInfoSubSchema
 * objects, read back through getSize and getArr. The public query opens a pool on DDCCDATASOURCE,
 * hands it to the private reader with pageNo 0 so that all rows are read, and closes the pool in
 * finally.
 */
package com.sylarix.utiall.blsvr;

import com.sylarix.utiall.schema.PrpDgroupInfoSubSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The rows of PrpDgroupInfoSub that a query found, as PrpDgroupInfoSubSchema.
 */
public class BLPrpDgroupInfoSub {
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
		// A fresh list, so rows of an earlier query never remain.
		schemas = new Vector();
		ResultSet resultSet = dbpool.query("Select groupNo, mainSerialNo, serialNo, rackNo, validStatus From PrpDgroupInfoSub Where " + conditions);
		if (pageNo > 1) {
			dbpool.locate(resultSet, rowsPerPage * (pageNo - 1));
		}
		int count = 0;
		while (resultSet.next() && (pageNo == 0 || count++ < rowsPerPage)) {
			PrpDgroupInfoSubSchema schema = new PrpDgroupInfoSubSchema();
			schema.setGroupNo(resultSet.getString("groupNo"));
			// JDBC getInt gives 0 when mainSerialNo or serialNo is NULL.
			schema.setMainSerialNo(resultSet.getInt("mainSerialNo"));
			schema.setSerialNo(resultSet.getInt("serialNo"));
			schema.setRackNo(resultSet.getString("rackNo"));
			schema.setValidStatus(resultSet.getString("validStatus"));
			schemas.add(schema);
		}
		resultSet.close();
	}

	public int getSize() {
		return schemas.size();
	}

	public PrpDgroupInfoSubSchema getArr(int index) {
		// Vector.get throws for an index outside 0 to getSize() - 1.
		return (PrpDgroupInfoSubSchema) schemas.get(index);
	}
}
