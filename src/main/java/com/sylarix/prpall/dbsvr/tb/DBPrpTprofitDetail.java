package com.sylarix.prpall.dbsvr.tb;

import com.sylarix.prpall.schema.PrpTprofitDetailSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpTprofitDetail in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpTprofitDetail extends PrpTprofitDetailSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpTprofitDetail() {
	}

	/** The rows that the WHERE part selects, each as a new PrpTprofitDetailSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// Nothing is bound here, so the conditions text must contain no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Conditions follow "Where " exactly as given and must be a whole predicate, with one
		// value per ?.
		return findBySql(dbpool, "Select proposalNo, serialNo, profitName, profitRate, riskCode, kindCode, profitCode From PrpTprofitDetail Where " + conditions, values);
	}

	/**
	 * Returns a new PrpTprofitDetailSchema per row, or an empty Vector if none match. profitRate
	 * is read as a string like the other columns.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// Placeholders count from 1, so the index is shifted by one.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpTprofitDetailSchema schema = new PrpTprofitDetailSchema();
			schema.setProposalNo(StringUtils.trimToEmpty(resultSet.getString("proposalNo")));
			schema.setSerialNo(StringUtils.trimToEmpty(resultSet.getString("serialNo")));
			schema.setProfitName(StringUtils.trimToEmpty(resultSet.getString("profitName")));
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
