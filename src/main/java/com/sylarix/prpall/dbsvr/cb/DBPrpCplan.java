/*
 * Moves rows of PrpCplan between the database and schema objects. insert writes this object's
 * fields as one new row, findByConditions and findBySql read matching rows into new PrpCplanSchema
 * objects, and delete removes rows that match a caller-given condition. Numeric fields are held as
 * text in the schema and parsed on the way in; every column is read back as text or as a formatted
 * date. Each method prepares, runs and closes one statement on the supplied DbPool.
 */
package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCplanSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCplan in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCplan extends PrpCplanSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCplan() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCplanSchema schema) {
		// Takes each of the 14 columns through its getter and setter. insert and findBySql list
		// the same 14, so a new column has to be added in all three places.
		setPolicyNo(schema.getPolicyNo());
		setSerialNo(schema.getSerialNo());
		setCurrency(schema.getCurrency());
		setPayNo(schema.getPayNo());
		setPlanFee(schema.getPlanFee());
		setPlanStartDate(schema.getPlanStartDate());
		setDelinquentFee(schema.getDelinquentFee());
		setEndorseNo(schema.getEndorseNo());
		setFlag(schema.getFlag());
		setNoTaxPremium(schema.getNoTaxPremium());
		setPayReason(schema.getPayReason());
		setPlanDate(schema.getPlanDate());
		setPlanRate(schema.getPlanRate());
		setTaxFee(schema.getTaxFee());
	}

	public void insert(DbPool dbpool) throws Exception {
		// The 14 ? are bound by position in the order of the Into list. serialNo and payNo go
		// through Integer.parseInt, so "3" binds 3 but "3.0" throws NumberFormatException.
		dbpool.prepareStatement("Insert Into PrpCplan (policyNo, serialNo, currency, payNo, planFee, planStartDate, delinquentFee, endorseNo, flag, noTaxPremium, payReason, planDate, planRate, taxFee) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		dbpool.setInt(2, Integer.parseInt(ChgData.chgStrZero(getSerialNo())));
		dbpool.setString(3, getCurrency());
		dbpool.setInt(4, Integer.parseInt(ChgData.chgStrZero(getPayNo())));
		// Fee, rate and tax fields are parsed with Double.parseDouble after ChgData.chgStrZero. A
		// text that is still not numeric throws before the insert executes.
		dbpool.setDouble(5, Double.parseDouble(ChgData.chgStrZero(getPlanFee())));
		dbpool.setDateTime(6, getPlanStartDate());
		dbpool.setDouble(7, Double.parseDouble(ChgData.chgStrZero(getDelinquentFee())));
		dbpool.setString(8, getEndorseNo());
		dbpool.setString(9, getFlag());
		dbpool.setDouble(10, Double.parseDouble(ChgData.chgStrZero(getNoTaxPremium())));
		dbpool.setString(11, getPayReason());
		dbpool.setDateTime(12, getPlanDate());
		dbpool.setDouble(13, Double.parseDouble(ChgData.chgStrZero(getPlanRate())));
		dbpool.setDouble(14, Double.parseDouble(ChgData.chgStrZero(getTaxFee())));
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpCplanSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// Binds no values, so the condition text must carry no ? of its own and must not be empty.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		return findBySql(dbpool, "Select policyNo, serialNo, currency, payNo, planFee, planStartDate, delinquentFee, endorseNo, flag, noTaxPremium, payReason, planDate, planRate, taxFee From PrpCplan Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		// Values are bound as strings in array order from position 1, so values.length must match
		// the number of ? in the condition.
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		// Each row gets a new PrpCplanSchema, and the fields of this object are left as they were.
		while (resultSet.next()) {
			PrpCplanSchema schema = new PrpCplanSchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setSerialNo(StringUtils.trimToEmpty(resultSet.getString("serialNo")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			schema.setPayNo(StringUtils.trimToEmpty(resultSet.getString("payNo")));
			schema.setPlanFee(StringUtils.trimToEmpty(resultSet.getString("planFee")));
			// planStartDate and planDate pass through DateTime at YEAR_TO_DAY precision; every
			// other column stays as the trimmed text getString returns.
			schema.setPlanStartDate(new DateTime(resultSet.getTimestamp("planStartDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setDelinquentFee(StringUtils.trimToEmpty(resultSet.getString("delinquentFee")));
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setNoTaxPremium(StringUtils.trimToEmpty(resultSet.getString("noTaxPremium")));
			schema.setPayReason(StringUtils.trimToEmpty(resultSet.getString("payReason")));
			schema.setPlanDate(new DateTime(resultSet.getTimestamp("planDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setPlanRate(StringUtils.trimToEmpty(resultSet.getString("planRate")));
			schema.setTaxFee(StringUtils.trimToEmpty(resultSet.getString("taxFee")));
			rows.add(schema);
		}
		// A query with no matches ends here with an empty Vector.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The condition is appended to the text after Where, and its ? are filled from values in
		// order. The count of removed rows is not returned.
		dbpool.prepareStatement("Delete From PrpCplan Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
