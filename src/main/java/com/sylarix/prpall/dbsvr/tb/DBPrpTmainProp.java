package com.sylarix.prpall.dbsvr.tb;

import com.sylarix.prpall.schema.PrpTmainPropSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpTmainProp in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpTmainProp extends PrpTmainPropSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpTmainProp() {
	}

	/** The rows that the WHERE part selects, each as a new PrpTmainPropSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// No values are bound, so the conditions text must hold no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Conditions are appended after "Where " as given, so they must be a non-empty predicate
		// whose ? count matches values.
		return findBySql(dbpool, "Select proposalNo, businessSort, businessSource, possessNature, riskCode From PrpTmainProp Where " + conditions, values);
	}

	/**
	 * Each row becomes a new PrpTmainPropSchema and an unmatched query yields an empty Vector. All
	 * five columns are text passed through trimToEmpty.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// Placeholders count from 1, so values[0] fills the first ?.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpTmainPropSchema schema = new PrpTmainPropSchema();
			schema.setProposalNo(StringUtils.trimToEmpty(resultSet.getString("proposalNo")));
			schema.setBusinessSort(StringUtils.trimToEmpty(resultSet.getString("businessSort")));
			schema.setBusinessSource(StringUtils.trimToEmpty(resultSet.getString("businessSource")));
			schema.setPossessNature(StringUtils.trimToEmpty(resultSet.getString("possessNature")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
