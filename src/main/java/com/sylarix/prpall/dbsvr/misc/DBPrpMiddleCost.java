package com.sylarix.prpall.dbsvr.misc;

import com.sylarix.prpall.schema.PrpMiddleCostSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpMiddleCost in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpMiddleCost extends PrpMiddleCostSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpMiddleCost() {
	}

	/**
	 * There is no setSchema here, so each field must be set one by one before insert.
	 */
	public void insert(DbPool dbpool) throws Exception {
		dbpool.prepareStatement("Insert Into PrpMiddleCost (certiNo, certiType, policyNo, riskCode, currency, sumPremium, disRate, disPremium) Values (?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getCertiNo());
		dbpool.setString(2, getCertiType());
		dbpool.setString(3, getPolicyNo());
		dbpool.setString(4, getRiskCode());
		dbpool.setString(5, getCurrency());
		// sumPremium, disRate and disPremium are parsed from text. A value such as "1,000" throws,
		// and nothing is inserted.
		dbpool.setDouble(6, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setDouble(7, Double.parseDouble(ChgData.chgStrZero(getDisRate())));
		dbpool.setDouble(8, Double.parseDouble(ChgData.chgStrZero(getDisPremium())));
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpMiddleCostSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// The condition passed here must hold no ?, because nothing is bound.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// conditions follows Where as given, so it must be a complete condition.
		return findBySql(dbpool, "Select certiNo, certiType, policyNo, riskCode, currency, sumPremium, disRate, disPremium From PrpMiddleCost Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// Values are bound as strings from position 1, and their count must equal the number
			// of ? in conditions.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpMiddleCostSchema schema = new PrpMiddleCostSchema();
			schema.setCertiNo(StringUtils.trimToEmpty(resultSet.getString("certiNo")));
			schema.setCertiType(StringUtils.trimToEmpty(resultSet.getString("certiType")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			// The amounts come back as text through getString, so insert parses them again.
			schema.setSumPremium(StringUtils.trimToEmpty(resultSet.getString("sumPremium")));
			schema.setDisRate(StringUtils.trimToEmpty(resultSet.getString("disRate")));
			schema.setDisPremium(StringUtils.trimToEmpty(resultSet.getString("disPremium")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// An empty conditions string leaves a bare Where, which is invalid SQL.
		dbpool.prepareStatement("Delete From PrpMiddleCost Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
