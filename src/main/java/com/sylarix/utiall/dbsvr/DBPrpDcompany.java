package com.sylarix.utiall.dbsvr;

import com.sylarix.utiall.schema.PrpDcompanySchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;

/**
 * Reads the table PrpDcompany, one row at a time: the row is this object's fields.
 */
public class DBPrpDcompany extends PrpDcompanySchema {
	private static final long serialVersionUID = 1L;

	/**
	 * Reads the row of the key into this object: 0 when it is found, 100 when there is none (and
	 * the fields stay as they were).
	 */
	public int getInfo(DbPool dbpool, String comCode) throws Exception {
		// The six columns are read by name below, so a column added here also needs its setter
		// call.
		dbpool.prepareStatement("Select comCode, comCName, comEName, upperComCode, comLevel, centerCode From PrpDcompany Where comCode = ?");
		dbpool.setString(1, comCode);
		ResultSet resultSet = dbpool.executePreparedQuery();
		// The result stays 100 unless a row is read, and only the first row is taken.
		int result = 100;
		if (resultSet.next()) {
			setComCode(resultSet.getString("comCode"));
			setComCName(resultSet.getString("comCName"));
			setComEName(resultSet.getString("comEName"));
			setUpperComCode(resultSet.getString("upperComCode"));
			setComLevel(resultSet.getString("comLevel"));
			setCenterCode(resultSet.getString("centerCode"));
			result = 0;
		}
		// Only the statement is closed here. The pool belongs to the caller, who closes it.
		resultSet.close();
		dbpool.closePreparedStatement();
		return result;
	}

	/** Reads the row of the key into this object, on a connection of its own. */
	public int getInfo(String comCode) throws Exception {
		DbPool dbpool = new DbPool();
		// The finally block closes the pool whether the lookup returns or throws.
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			return getInfo(dbpool, comCode);
		} finally {
			dbpool.close();
		}
	}
}
