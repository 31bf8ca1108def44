package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCPprofitDetailSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCPprofitDetail in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCPprofitDetail extends PrpCPprofitDetailSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCPprofitDetail() {
	}

	/** The rows that the WHERE part selects, each as a new PrpCPprofitDetailSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty array binds nothing, so these conditions must contain no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Each label read below must appear in this Select list, so a new column has to be added
		// in both places.
		return findBySql(dbpool, "Select policyNo, serialNo, profitName, profitRate, riskCode, kindCode, profitCode From PrpCPprofitDetail Where " + conditions, values);
	}

	/**
	 * Values are bound from index 1 in array order, one value for each ?. No matching row gives an
	 * empty Vector.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpCPprofitDetailSchema schema = new PrpCPprofitDetailSchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setSerialNo(StringUtils.trimToEmpty(resultSet.getString("serialNo")));
			schema.setProfitName(StringUtils.trimToEmpty(resultSet.getString("profitName")));
			// profitRate stays as the text the driver returns and is not parsed as a number.
			schema.setProfitRate(StringUtils.trimToEmpty(resultSet.getString("profitRate")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setKindCode(StringUtils.trimToEmpty(resultSet.getString("kindCode")));
			schema.setProfitCode(StringUtils.trimToEmpty(resultSet.getString("profitCode")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
