package com.sylarix.prpall.dbsvr.pg;

import com.sylarix.prpall.schema.PrpPmainAgriSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpPmainAgri in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpPmainAgri extends PrpPmainAgriSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpPmainAgri() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpPmainAgriSchema schema) {
		// Copies the four columns one by one. A column added to the schema must also be added
		// here, in insert, and in the select list and reader of findBySql.
		setEndorseNo(schema.getEndorseNo());
		setPolicyNo(schema.getPolicyNo());
		setRiskCode(schema.getRiskCode());
		setRelationListNo(schema.getRelationListNo());
	}

	public void insert(DbPool dbpool) throws Exception {
		// All four columns are bound as strings. Parameter i binds the i-th column of this list.
		dbpool.prepareStatement("Insert Into PrpPmainAgri (endorseNo, policyNo, riskCode, relationListNo) Values (?, ?, ?, ?)");
		dbpool.setString(1, getEndorseNo());
		dbpool.setString(2, getPolicyNo());
		dbpool.setString(3, getRiskCode());
		dbpool.setString(4, getRelationListNo());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpPmainAgriSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty value array means the WHERE part must hold no ? at all.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		return findBySql(dbpool, "Select endorseNo, policyNo, riskCode, relationListNo From PrpPmainAgri Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// JDBC positions count from 1, so values[0] binds the first ?. The number of ? in the
			// statement must equal values.length.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpPmainAgriSchema schema = new PrpPmainAgriSchema();
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setRelationListNo(StringUtils.trimToEmpty(resultSet.getString("relationListNo")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		dbpool.prepareStatement("Delete From PrpPmainAgri Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
