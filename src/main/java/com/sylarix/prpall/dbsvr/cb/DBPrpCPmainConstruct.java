package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCPmainConstructSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCPmainConstruct in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCPmainConstruct extends PrpCPmainConstructSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCPmainConstruct() {
	}

	/** The rows that the WHERE part selects, each as a new PrpCPmainConstructSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty array binds nothing, so these conditions must contain no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Each label read below must appear in this Select list, so a new column has to be added
		// in both places.
		return findBySql(dbpool, "Select policyNo, constructAge, constructName, constructStruct, endAddDate, endFixDate, quakeGrade, startAddDate, startFixDate, testEndDate, testStartDate, riskCode From PrpCPmainConstruct Where " + conditions, values);
	}

	/**
	 * Values are bound from index 1 in array order, one value for each ? in the conditions. No
	 * matching row gives an empty Vector.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpCPmainConstructSchema schema = new PrpCPmainConstructSchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setConstructAge(StringUtils.trimToEmpty(resultSet.getString("constructAge")));
			schema.setConstructName(StringUtils.trimToEmpty(resultSet.getString("constructName")));
			schema.setConstructStruct(StringUtils.trimToEmpty(resultSet.getString("constructStruct")));
			// Date columns are read as timestamps and turned into text by DateTime at YEAR_TO_DAY
			// precision, not read through getString like the other columns.
			schema.setEndAddDate(new DateTime(resultSet.getTimestamp("endAddDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setEndFixDate(new DateTime(resultSet.getTimestamp("endFixDate"), DateTime.YEAR_TO_DAY).toString());
			// quakeGrade is plain text between the date columns, so it is read with getString like
			// the other text columns.
			schema.setQuakeGrade(StringUtils.trimToEmpty(resultSet.getString("quakeGrade")));
			schema.setStartAddDate(new DateTime(resultSet.getTimestamp("startAddDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setStartFixDate(new DateTime(resultSet.getTimestamp("startFixDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setTestEndDate(new DateTime(resultSet.getTimestamp("testEndDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setTestStartDate(new DateTime(resultSet.getTimestamp("testStartDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Every row the conditions match is removed, and the affected count is discarded.
		dbpool.prepareStatement("Delete From PrpCPmainConstruct Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
