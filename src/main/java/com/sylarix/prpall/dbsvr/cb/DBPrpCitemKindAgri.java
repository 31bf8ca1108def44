package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCitemKindAgriSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCitemKindAgri in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCitemKindAgri extends PrpCitemKindAgriSchema {
	/**
	 * Kept fixed so that a serialized instance stays readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	public DBPrpCitemKindAgri() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCitemKindAgriSchema schema) {
		setPolicyNo(schema.getPolicyNo());
		setItemKindNo(schema.getItemKindNo());
		setKindCode(schema.getKindCode());
		setTimes(schema.getTimes());
		setFlag(schema.getFlag());
		setGrossQuantity(schema.getGrossQuantity());
		setRiskCode(schema.getRiskCode());
	}

	public void insert(DbPool dbpool) throws Exception {
		// Placeholder n binds the nth column listed here, so adding or moving a column shifts
		// every setX index after it.
		dbpool.prepareStatement("Insert Into PrpCitemKindAgri (policyNo, itemKindNo, kindCode, times, flag, grossQuantity, riskCode) Values (?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		// Integer.parseInt throws NumberFormatException unless the text from ChgData.chgStrZero is
		// a whole number in int range. For example, "1.5" or "3000000000" throws, and the insert
		// never runs.
		dbpool.setInt(2, Integer.parseInt(ChgData.chgStrZero(getItemKindNo())));
		dbpool.setString(3, getKindCode());
		dbpool.setInt(4, Integer.parseInt(ChgData.chgStrZero(getTimes())));
		dbpool.setString(5, getFlag());
		dbpool.setDouble(6, Double.parseDouble(ChgData.chgStrZero(getGrossQuantity())));
		dbpool.setString(7, getRiskCode());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpCitemKindAgriSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The WHERE part is appended as given. An empty one leaves a bare "Where " and the
		// statement fails, so a caller wanting every row passes a condition such as "1=1".
		return findBySql(dbpool, "Select policyNo, itemKindNo, kindCode, times, flag, grossQuantity, riskCode From PrpCitemKindAgri Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			// Each row becomes a plain PrpCitemKindAgriSchema, not a DBPrpCitemKindAgri, so
			// callers cast the elements to the schema type.
			PrpCitemKindAgriSchema schema = new PrpCitemKindAgriSchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setItemKindNo(StringUtils.trimToEmpty(resultSet.getString("itemKindNo")));
			schema.setKindCode(StringUtils.trimToEmpty(resultSet.getString("kindCode")));
			schema.setTimes(StringUtils.trimToEmpty(resultSet.getString("times")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setGrossQuantity(StringUtils.trimToEmpty(resultSet.getString("grossQuantity")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			rows.add(schema);
		}
		// All columns are copied out before the result set and statement are closed, so the
		// returned Vector stays usable afterwards.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		dbpool.prepareStatement("Delete From PrpCitemKindAgri Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
