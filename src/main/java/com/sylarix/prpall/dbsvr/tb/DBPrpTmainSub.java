package com.sylarix.prpall.dbsvr.tb;

import com.sylarix.prpall.schema.PrpTmainSubSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpTmainSub in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpTmainSub extends PrpTmainSubSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpTmainSub() {
	}

	/** The rows that the WHERE part selects, each as a new PrpTmainSubSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// The empty array binds nothing, so conditions here must carry no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The text after "Where " is taken as given and must be a full predicate, with as many ?
		// as there are values.
		return findBySql(dbpool, "Select proposalNo, flag, mainPolicyNo From PrpTmainSub Where " + conditions, values);
	}

	/**
	 * Returns one new PrpTmainSubSchema per row, or an empty Vector when nothing matches.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// Placeholder numbers start at 1, hence i + 1.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpTmainSubSchema schema = new PrpTmainSubSchema();
			schema.setProposalNo(StringUtils.trimToEmpty(resultSet.getString("proposalNo")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setMainPolicyNo(StringUtils.trimToEmpty(resultSet.getString("mainPolicyNo")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
