package com.sylarix.temblor.dbsvr.misc;

import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.temblor.schema.TemblorEndorHeadSchema;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table TemblorEndorHead in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBTemblorEndorHead extends TemblorEndorHeadSchema {
	private static final long serialVersionUID = 1L;

	public DBTemblorEndorHead() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(TemblorEndorHeadSchema schema) {
		// All five columns are overwritten, so nothing carries over from an earlier row.
		setEndorseNo(schema.getEndorseNo());
		setEndorFlag(schema.getEndorFlag());
		setInusrelistCode(schema.getInusrelistCode());
		setPolicyNo(schema.getPolicyNo());
		setRiskCode(schema.getRiskCode());
	}

	public void insert(DbPool dbpool) throws Exception {
		// The placeholders follow the column list; the setters below must keep that order.
		dbpool.prepareStatement("Insert Into TemblorEndorHead (endorseNo, endorFlag, inusrelistCode, policyNo, riskCode) Values (?, ?, ?, ?, ?)");
		dbpool.setString(1, getEndorseNo());
		dbpool.setString(2, getEndorFlag());
		dbpool.setString(3, getInusrelistCode());
		dbpool.setString(4, getPolicyNo());
		dbpool.setString(5, getRiskCode());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new TemblorEndorHeadSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// No values are given, so the conditions must hold no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		return findBySql(dbpool, "Select endorseNo, endorFlag, inusrelistCode, policyNo, riskCode From TemblorEndorHead Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// Parameters count from 1. Each value is bound as text, one per ? mark.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			TemblorEndorHeadSchema schema = new TemblorEndorHeadSchema();
			// Each column is trimmed at both ends and NULL reads as "", so no held value is null.
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			schema.setEndorFlag(StringUtils.trimToEmpty(resultSet.getString("endorFlag")));
			schema.setInusrelistCode(StringUtils.trimToEmpty(resultSet.getString("inusrelistCode")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The conditions and values follow the same rules as findByConditions; endorseNo = ? is
		// the form BLTemblorEndorHead uses.
		dbpool.prepareStatement("Delete From TemblorEndorHead Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
