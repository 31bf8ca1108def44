/*
 * Moves rows of PrpCfee between the database and PrpCfeeSchema objects, one prepared statement per
 * call on the DbPool passed in. The row being written lives in this object's own inherited fields:
 * setSchema fills them and insert writes them as one new row. findByConditions runs a SELECT and
 * returns each row as a fresh schema, leaving this object untouched, while delete removes the rows
 * a WHERE part selects. Every method prepares, binds, executes and then closes its statement
 * before returning.
 */
package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCfeeSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCfee in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCfee extends PrpCfeeSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCfee() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCfeeSchema schema) {
		// Each column goes through this object's own setter, so a following insert writes exactly
		// what the given row held; a null schema throws NullPointerException here.
		setPolicyNo(schema.getPolicyNo());
		setCurrency(schema.getCurrency());
		setCurrency1(schema.getCurrency1());
		setExchangeRate1(schema.getExchangeRate1());
		setAmount(schema.getAmount());
		setAmount1(schema.getAmount1());
		setAmount2(schema.getAmount2());
		setFlag(schema.getFlag());
		setRiskCode(schema.getRiskCode());
		setPremium(schema.getPremium());
		setPremium1(schema.getPremium1());
		setCurrency2(schema.getCurrency2());
		setExchangeRate2(schema.getExchangeRate2());
		setPremium2(schema.getPremium2());
	}

	public void insert(DbPool dbpool) throws Exception {
		// Fourteen placeholders in column order; the binding indexes below must stay in the same
		// order as this column list.
		dbpool.prepareStatement("Insert Into PrpCfee (policyNo, currency, currency1, exchangeRate1, amount, amount1, amount2, flag, riskCode, premium, premium1, currency2, exchangeRate2, premium2) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		dbpool.setString(2, getCurrency());
		dbpool.setString(3, getCurrency1());
		// Rates, amounts and premiums are bound as doubles: each string passes through
		// ChgData.chgStrZero, then Double.parseDouble, which throws NumberFormatException for
		// non-numeric text, so the insert never runs.
		dbpool.setDouble(4, Double.parseDouble(ChgData.chgStrZero(getExchangeRate1())));
		dbpool.setDouble(5, Double.parseDouble(ChgData.chgStrZero(getAmount())));
		dbpool.setDouble(6, Double.parseDouble(ChgData.chgStrZero(getAmount1())));
		dbpool.setDouble(7, Double.parseDouble(ChgData.chgStrZero(getAmount2())));
		dbpool.setString(8, getFlag());
		dbpool.setString(9, getRiskCode());
		dbpool.setDouble(10, Double.parseDouble(ChgData.chgStrZero(getPremium())));
		dbpool.setDouble(11, Double.parseDouble(ChgData.chgStrZero(getPremium1())));
		dbpool.setString(12, getCurrency2());
		dbpool.setDouble(13, Double.parseDouble(ChgData.chgStrZero(getExchangeRate2())));
		dbpool.setDouble(14, Double.parseDouble(ChgData.chgStrZero(getPremium2())));
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpCfeeSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty values array means nothing is bound, so the WHERE part must hold no ? markers.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The conditions text follows "Where" as is and must be a whole boolean expression, e.g.
		// "policyNo = ?" with values {"P1"}.
		return findBySql(dbpool, "Select policyNo, currency, currency1, exchangeRate1, amount, amount1, amount2, flag, riskCode, premium, premium1, currency2, exchangeRate2, premium2 From PrpCfee Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// JDBC parameters count from 1, so values[0] fills the first ?; the array length must
			// match the number of ? markers.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		// No matching row gives an empty Vector, never null.
		while (resultSet.next()) {
			PrpCfeeSchema schema = new PrpCfeeSchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			schema.setCurrency1(StringUtils.trimToEmpty(resultSet.getString("currency1")));
			// Numeric columns come back as text via getString, the same string form that insert
			// parses again.
			schema.setExchangeRate1(StringUtils.trimToEmpty(resultSet.getString("exchangeRate1")));
			schema.setAmount(StringUtils.trimToEmpty(resultSet.getString("amount")));
			schema.setAmount1(StringUtils.trimToEmpty(resultSet.getString("amount1")));
			schema.setAmount2(StringUtils.trimToEmpty(resultSet.getString("amount2")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setPremium(StringUtils.trimToEmpty(resultSet.getString("premium")));
			schema.setPremium1(StringUtils.trimToEmpty(resultSet.getString("premium1")));
			schema.setCurrency2(StringUtils.trimToEmpty(resultSet.getString("currency2")));
			schema.setExchangeRate2(StringUtils.trimToEmpty(resultSet.getString("exchangeRate2")));
			schema.setPremium2(StringUtils.trimToEmpty(resultSet.getString("premium2")));
			rows.add(schema);
		}
		// The result set is closed before its statement, as it depends on that statement.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Every row the conditions match is removed, e.g. "policyNo = ?" with {"P1"} deletes all
		// fee rows of that policy.
		dbpool.prepareStatement("Delete From PrpCfee Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
