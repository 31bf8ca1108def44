/*
 * Loads the PrpDgroupInfo rows that match a caller's Where text as PrpDgroupInfoSchema objects,
 * either all of them or one page. Both public queries end in the three-argument one, which opens a
 * pool on DDCCDATASOURCE, runs the private reader on it and closes it in finally.
 */
package com.sylarix.utiall.blsvr;

import com.sylarix.utiall.schema.PrpDgroupInfoSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The rows of PrpDgroupInfo that a query found, as PrpDgroupInfoSchema.
 */
public class BLPrpDgroupInfo {
	private Vector schemas = new Vector();

	/** Finds the rows that meet the conditions. */
	public void query(String conditions) throws Exception {
		// pageNo 0 makes the reader take every matching row.
		query(conditions, 0, 0);
	}

	/** Finds one page of the rows that meet the conditions; pageNo 0 finds them all. */
	public void query(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			query(dbpool, conditions, pageNo, rowsPerPage);
		} finally {
			dbpool.close();
		}
	}

	private void query(DbPool dbpool, String conditions, int pageNo, int rowsPerPage) throws Exception {
		schemas = new Vector();
		ResultSet resultSet = dbpool.query("Select groupNo, serialNo, groupType, underWriteFlag, underWriteCode, underWriteName, underWriteDate, validStatus, underWriteFlagPro, underWriteCodePro, underWriteNamePro, underWriteDatePro, validStatusPro From PrpDgroupInfo Where " + conditions);
		if (pageNo > 1) {
			// Skips the earlier pages: page 3 of 10 rows passes an offset of 20; page 1 and below
			// start at the first row.
			dbpool.locate(resultSet, rowsPerPage * (pageNo - 1));
		}
		int count = 0;
		// count++ is tested after next(): with rowsPerPage 10 the counts 0 to 9 pass and count 10
		// stops the loop, giving ten rows; rowsPerPage 0 gives none.
		while (resultSet.next() && (pageNo == 0 || count++ < rowsPerPage)) {
			PrpDgroupInfoSchema schema = new PrpDgroupInfoSchema();
			schema.setGroupNo(resultSet.getString("groupNo"));
			schema.setSerialNo(resultSet.getInt("serialNo"));
			schema.setGroupType(resultSet.getString("groupType"));
			schema.setUnderWriteFlag(resultSet.getString("underWriteFlag"));
			schema.setUnderWriteCode(resultSet.getString("underWriteCode"));
			schema.setUnderWriteName(resultSet.getString("underWriteName"));
			schema.setUnderWriteDate(resultSet.getString("underWriteDate"));
			schema.setValidStatus(resultSet.getString("validStatus"));
			schema.setUnderWriteFlagPro(resultSet.getString("underWriteFlagPro"));
			schema.setUnderWriteCodePro(resultSet.getString("underWriteCodePro"));
			schema.setUnderWriteNamePro(resultSet.getString("underWriteNamePro"));
			schema.setUnderWriteDatePro(resultSet.getString("underWriteDatePro"));
			schema.setValidStatusPro(resultSet.getString("validStatusPro"));
			schemas.add(schema);
		}
		resultSet.close();
	}

	public Vector getSchemas() {
		// Returns the list object itself; a later query assigns a new list, so a list taken
		// earlier keeps the old rows.
		return schemas;
	}
}
