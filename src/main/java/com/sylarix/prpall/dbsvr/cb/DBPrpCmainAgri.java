package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCmainAgriSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCmainAgri in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCmainAgri extends PrpCmainAgriSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCmainAgri() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCmainAgriSchema schema) {
		setPolicyNo(schema.getPolicyNo());
		setRelationListNo(schema.getRelationListNo());
		setRiskCode(schema.getRiskCode());
	}

	/**
	 * Inserts this object as one new row. All three columns are bound as text, so no number
	 * conversion can fail here.
	 */
	public void insert(DbPool dbpool) throws Exception {
		dbpool.prepareStatement("Insert Into PrpCmainAgri (policyNo, relationListNo, riskCode) Values (?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		dbpool.setString(2, getRelationListNo());
		dbpool.setString(3, getRiskCode());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpCmainAgriSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// conditions follows Where as given. An empty one leaves a bare Where and fails, while
		// "1=1" selects every row.
		return findBySql(dbpool, "Select policyNo, relationListNo, riskCode From PrpCmainAgri Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpCmainAgriSchema schema = new PrpCmainAgriSchema();
			// Columns are read by name, so each must be in the Select list above. The rows are
			// plain PrpCmainAgriSchema objects, not DBPrpCmainAgri.
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setRelationListNo(StringUtils.trimToEmpty(resultSet.getString("relationListNo")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
