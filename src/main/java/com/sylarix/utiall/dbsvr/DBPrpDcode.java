package com.sylarix.utiall.dbsvr;

import com.sylarix.utiall.schema.PrpDcodeSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;

/**
 * Reads the table PrpDcode, one row at a time: the row is this object's fields.
 */
public class DBPrpDcode extends PrpDcodeSchema {
	private static final long serialVersionUID = 1L;

	/**
	 * Reads the row of the key into this object: 0 when it is found, 100 when there is none (and
	 * the fields stay as they were).
	 */
	public int getInfo(DbPool dbpool, String codeType, String codeCode) throws Exception {
		// The key is the pair of code type and code, so the same code under another type is
		// another row. Both values must be given.
		dbpool.prepareStatement("Select codeType, codeCode, codeCName, codeEName From PrpDcode Where codeType = ? And codeCode = ?");
		dbpool.setString(1, codeType);
		dbpool.setString(2, codeCode);
		ResultSet resultSet = dbpool.executePreparedQuery();
		// The result stays 100 unless a row is read, and only the first row is taken.
		int result = 100;
		if (resultSet.next()) {
			setCodeType(resultSet.getString("codeType"));
			setCodeCode(resultSet.getString("codeCode"));
			setCodeCName(resultSet.getString("codeCName"));
			setCodeEName(resultSet.getString("codeEName"));
			result = 0;
		}
		// Only the statement is closed here. The pool belongs to the caller, who closes it.
		resultSet.close();
		dbpool.closePreparedStatement();
		return result;
	}

	/** Reads the row of the key into this object, on a connection of its own. */
	public int getInfo(String codeType, String codeCode) throws Exception {
		DbPool dbpool = new DbPool();
		// The finally block closes the pool whether the lookup returns or throws.
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			return getInfo(dbpool, codeType, codeCode);
		} finally {
			dbpool.close();
		}
	}
}
