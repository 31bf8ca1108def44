package com.sylarix.utiall.dbsvr;

import com.sylarix.utiall.schema.PrpDclassSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;

/**
 * Reads the table PrpDclass, one row at a time: the row is this object's fields.
 */
public class DBPrpDclass extends PrpDclassSchema {
	private static final long serialVersionUID = 1L;

	/**
	 * Reads the row of the key into this object: 0 when it is found, 100 when there is none (and
	 * the fields stay as they were).
	 */
	public int getInfo(DbPool dbpool, String classCode) throws Exception {
		dbpool.prepareStatement("Select classCode, className, classEName From PrpDclass Where classCode = ?");
		dbpool.setString(1, classCode);
		ResultSet resultSet = dbpool.executePreparedQuery();
		// The result stays 100 unless a row is read, and only the first row is taken.
		int result = 100;
		if (resultSet.next()) {
			setClassCode(resultSet.getString("classCode"));
			setClassName(resultSet.getString("className"));
			setClassEName(resultSet.getString("classEName"));
			result = 0;
		}
		// Only the statement is closed here. The pool belongs to the caller, who closes it.
		resultSet.close();
		dbpool.closePreparedStatement();
		return result;
	}

	/** Reads the row of the key into this object, on a connection of its own. */
	public int getInfo(String classCode) throws Exception {
		DbPool dbpool = new DbPool();
		// The finally block closes the pool whether the lookup returns or throws.
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			return getInfo(dbpool, classCode);
		} finally {
			dbpool.close();
		}
	}
}
