package com.sylarix.sff.dbsvr;

import com.sylarix.sff.schema.PrpJclassCodeSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads the table PrpJclassCode: whether the payments of a class at a company are applied
 * automatically.
 */
public class DBPrpJclassCode extends PrpJclassCodeSchema {
	private static final long serialVersionUID = 1L;

	/**
	 * Runs the whole select statement given (its rows hold the columns of PrpJclassCode) and
	 * returns its rows as PrpJclassCodeSchema.
	 */
	public Vector findByConditions(String statement) throws Exception {
		// A statement that finds no rows gives an empty Vector, not null.
		Vector schemas = new Vector();
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("PAYMENTDATASOURCE"));
			// The statement must return columns named comCode, classCode and ifAutomatic, or
			// getString throws.
			ResultSet resultSet = dbpool.query(statement);
			while (resultSet.next()) {
				PrpJclassCodeSchema schema = new PrpJclassCodeSchema();
				schema.setComCode(resultSet.getString("comCode"));
				schema.setClassCode(resultSet.getString("classCode"));
				schema.setIfAutomatic(resultSet.getString("ifAutomatic"));
				schemas.add(schema);
			}
			resultSet.close();
		} finally {
			// The connection is closed even when the query throws.
			dbpool.close();
		}
		return schemas;
	}
}
