/*
 * Moves rows of PrpCplanCoins between the database and schema objects. insert writes this object's
 * fields as one new row, findByConditions and findBySql read matching rows into new
 * PrpCplanCoinsSchema objects, and delete removes rows by a caller-given condition. The schema
 * holds numbers as text, which insert parses and the reads return unparsed, apart from the two
 * date columns. Each method prepares, runs and closes one statement on the DbPool it receives.
 */
package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCplanCoinsSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCplanCoins in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCplanCoins extends PrpCplanCoinsSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCplanCoins() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCplanCoinsSchema schema) {
		// Copies all 15 columns through getters and setters. The same 15 appear in insert and
		// findBySql, which must change together with this list.
		setPolicyNo(schema.getPolicyNo());
		setCoinsCode(schema.getCoinsCode());
		setSerialNo(schema.getSerialNo());
		setCurrency(schema.getCurrency());
		setDelinquentFee(schema.getDelinquentFee());
		setEndorseNo(schema.getEndorseNo());
		setFlag(schema.getFlag());
		setPayNo(schema.getPayNo());
		setPayReason(schema.getPayReason());
		setPlanDate(schema.getPlanDate());
		setPlanFee(schema.getPlanFee());
		setPlanRate(schema.getPlanRate());
		setPlanStartDate(schema.getPlanStartDate());
		setNoTaxPremium(schema.getNoTaxPremium());
		setTaxFee(schema.getTaxFee());
	}

	public void insert(DbPool dbpool) throws Exception {
		// The column order here differs from PrpCplan: coinsCode takes position 2, so serialNo is
		// 3 and payNo is 8. Each set call's index must follow this Into list, not the one in
		// DBPrpCplan.
		dbpool.prepareStatement("Insert Into PrpCplanCoins (policyNo, coinsCode, serialNo, currency, delinquentFee, endorseNo, flag, payNo, payReason, planDate, planFee, planRate, planStartDate, noTaxPremium, taxFee) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		dbpool.setString(2, getCoinsCode());
		// serialNo and payNo are parsed with Integer.parseInt after ChgData.chgStrZero, so any
		// text with a decimal point, such as "2.0", throws NumberFormatException.
		dbpool.setInt(3, Integer.parseInt(ChgData.chgStrZero(getSerialNo())));
		dbpool.setString(4, getCurrency());
		// Money and rate fields are parsed with Double.parseDouble, which throws on non-numeric
		// text before the statement executes.
		dbpool.setDouble(5, Double.parseDouble(ChgData.chgStrZero(getDelinquentFee())));
		dbpool.setString(6, getEndorseNo());
		dbpool.setString(7, getFlag());
		dbpool.setInt(8, Integer.parseInt(ChgData.chgStrZero(getPayNo())));
		dbpool.setString(9, getPayReason());
		dbpool.setDateTime(10, getPlanDate());
		dbpool.setDouble(11, Double.parseDouble(ChgData.chgStrZero(getPlanFee())));
		dbpool.setDouble(12, Double.parseDouble(ChgData.chgStrZero(getPlanRate())));
		dbpool.setDateTime(13, getPlanStartDate());
		dbpool.setDouble(14, Double.parseDouble(ChgData.chgStrZero(getNoTaxPremium())));
		dbpool.setDouble(15, Double.parseDouble(ChgData.chgStrZero(getTaxFee())));
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpCplanCoinsSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// With no values bound, the condition must hold no ? and must not be empty.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The condition text goes in unchanged after Where. The Select names each column so that
		// findBySql can read it back by name.
		return findBySql(dbpool, "Select policyNo, coinsCode, serialNo, currency, delinquentFee, endorseNo, flag, payNo, payReason, planDate, planFee, planRate, planStartDate, noTaxPremium, taxFee From PrpCplanCoins Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		// Each value is bound as a string, the first at position 1; the array length must equal
		// the ? count in the condition.
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			// A new PrpCplanCoinsSchema per row keeps this object's own fields unchanged by
			// queries.
			PrpCplanCoinsSchema schema = new PrpCplanCoinsSchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setCoinsCode(StringUtils.trimToEmpty(resultSet.getString("coinsCode")));
			schema.setSerialNo(StringUtils.trimToEmpty(resultSet.getString("serialNo")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			schema.setDelinquentFee(StringUtils.trimToEmpty(resultSet.getString("delinquentFee")));
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setPayNo(StringUtils.trimToEmpty(resultSet.getString("payNo")));
			schema.setPayReason(StringUtils.trimToEmpty(resultSet.getString("payReason")));
			// planDate and planStartDate are rendered through DateTime at YEAR_TO_DAY precision;
			// the other columns keep the trimmed text getString returns.
			schema.setPlanDate(new DateTime(resultSet.getTimestamp("planDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setPlanFee(StringUtils.trimToEmpty(resultSet.getString("planFee")));
			schema.setPlanRate(StringUtils.trimToEmpty(resultSet.getString("planRate")));
			schema.setPlanStartDate(new DateTime(resultSet.getTimestamp("planStartDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setNoTaxPremium(StringUtils.trimToEmpty(resultSet.getString("noTaxPremium")));
			schema.setTaxFee(StringUtils.trimToEmpty(resultSet.getString("taxFee")));
			rows.add(schema);
		}
		// A query with no matches returns an empty Vector.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Removes every row the condition selects, with values filling its ? in order. How many
		// rows went is not reported.
		dbpool.prepareStatement("Delete From PrpCplanCoins Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
