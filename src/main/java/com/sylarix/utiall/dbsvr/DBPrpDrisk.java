package com.sylarix.utiall.dbsvr;

import com.sylarix.utiall.schema.PrpDriskSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Collection;
import java.util.Vector;

/**
 * Reads the table PrpDrisk, one row at a time: the row is this object's fields.
 */
public class DBPrpDrisk extends PrpDriskSchema {
	private static final long serialVersionUID = 1L;

	/**
	 * Reads the row of the key into this object: 0 when it is found, 100 when there is none (and
	 * the fields stay as they were).
	 */
	public int getInfo(DbPool dbpool, String riskCode) throws Exception {
		dbpool.prepareStatement("Select riskCode, riskCName, riskEName, classCode From PrpDrisk Where riskCode = ?");
		dbpool.setString(1, riskCode);
		ResultSet resultSet = dbpool.executePreparedQuery();
		// The result stays 100 unless a row is read, and only the first row is taken.
		int result = 100;
		if (resultSet.next()) {
			setRiskCode(resultSet.getString("riskCode"));
			setRiskCName(resultSet.getString("riskCName"));
			setRiskEName(resultSet.getString("riskEName"));
			setClassCode(resultSet.getString("classCode"));
			result = 0;
		}
		// Only the statement is closed here. The pool belongs to the caller, who closes it.
		resultSet.close();
		dbpool.closePreparedStatement();
		return result;
	}

	/** Reads the row of the key into this object, on a connection of its own. */
	public int getInfo(String riskCode) throws Exception {
		DbPool dbpool = new DbPool();
		// The finally block closes the pool whether the lookup returns or throws.
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			return getInfo(dbpool, riskCode);
		} finally {
			dbpool.close();
		}
	}

	/**
	 * Runs the whole select statement given (its rows hold the columns of PrpDrisk) and returns
	 * its rows as PrpDriskSchema.
	 */
	public Collection findByConditions(String statement) throws Exception {
		// The result is empty when no row matches, never null. Its rows keep the order the
		// statement gives them.
		Vector schemas = new Vector();
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			// The statement runs as given. It must return columns named riskCode, riskCName,
			// riskEName and classCode, or getString throws for the missing label.
			ResultSet resultSet = dbpool.query(statement);
			while (resultSet.next()) {
				PrpDriskSchema schema = new PrpDriskSchema();
				schema.setRiskCode(resultSet.getString("riskCode"));
				schema.setRiskCName(resultSet.getString("riskCName"));
				schema.setRiskEName(resultSet.getString("riskEName"));
				schema.setClassCode(resultSet.getString("classCode"));
				schemas.add(schema);
			}
			resultSet.close();
		} finally {
			dbpool.close();
		}
		return schemas;
	}
}
