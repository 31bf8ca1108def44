package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCPengageSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCPengage in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCPengage extends PrpCPengageSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCPengage() {
	}

	/** The rows that the WHERE part selects, each as a new PrpCPengageSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// With no values given, the WHERE part must hold no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The conditions follow WHERE verbatim, and every ? needs a value, with values[0] going to
		// the first. The caller opens and closes the pool.
		return findBySql(dbpool, "Select policyNo, serialNo, lineNo, clauseCode, clauses, titleFlag, riskCode, flag From PrpCPengage Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			// Each row becomes a fresh schema object, leaving this object's own fields untouched.
			PrpCPengageSchema schema = new PrpCPengageSchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			// serialNo and lineNo are read as text like every other column. Each is read by name,
			// so it must stay in the Select list.
			schema.setSerialNo(StringUtils.trimToEmpty(resultSet.getString("serialNo")));
			schema.setLineNo(StringUtils.trimToEmpty(resultSet.getString("lineNo")));
			schema.setClauseCode(StringUtils.trimToEmpty(resultSet.getString("clauseCode")));
			schema.setClauses(StringUtils.trimToEmpty(resultSet.getString("clauses")));
			schema.setTitleFlag(StringUtils.trimToEmpty(resultSet.getString("titleFlag")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Nothing here begins or commits a transaction; that is left to the caller's pool. A WHERE
		// part true for every row deletes all of PrpCPengage, and every ? needs a value.
		dbpool.prepareStatement("Delete From PrpCPengage Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
