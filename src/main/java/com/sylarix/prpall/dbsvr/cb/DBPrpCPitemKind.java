/*
 * Moves rows of PrpCPitemKind between this object and the database. setSchema fills this object's
 * fields from another schema, insert writes those fields as one new row, and findBySql reads rows
 * into fresh PrpCPitemKindSchema objects without touching this one. Fields are text on the schema
 * side: insert parses the numeric ones to double or int and binds the two date columns with
 * setDateTime, while findBySql reads numbers as strings and dates as timestamps. To store a row
 * built elsewhere, call setSchema first and then insert. delete and both findByConditions forms
 * take a WHERE fragment whose ? marks are bound from a string array.
 */
package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCPitemKindSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCPitemKind in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCPitemKind extends PrpCPitemKindSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCPitemKind() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCPitemKindSchema schema) {
		// The 32 fields are copied in insert's column order, one getter to one setter, and each
		// overwrites whatever this object held. A new column needs a line here, in insert's column
		// list, ? list and binds, in the SELECT list and in findBySql.
		setPolicyNo(schema.getPolicyNo());
		setItemKindNo(schema.getItemKindNo());
		setQuantity(schema.getQuantity());
		setAddressNo(schema.getAddressNo());
		setAdjustRate(schema.getAdjustRate());
		setAmount(schema.getAmount());
		setBenchMarkPremium(schema.getBenchMarkPremium());
		setCalculateFlag(schema.getCalculateFlag());
		setDeductible(schema.getDeductible());
		setDiscount(schema.getDiscount());
		setEndDate(schema.getEndDate());
		setEndHour(schema.getEndHour());
		setFlag(schema.getFlag());
		setKindName(schema.getKindName());
		setNoTaxPremium(schema.getNoTaxPremium());
		setPremium(schema.getPremium());
		setRate(schema.getRate());
		setShortRate(schema.getShortRate());
		setStartDate(schema.getStartDate());
		setStartHour(schema.getStartHour());
		setTaxFee(schema.getTaxFee());
		setTaxFlag(schema.getTaxFlag());
		setTaxRate(schema.getTaxRate());
		setUnitAmount(schema.getUnitAmount());
		setRiskCode(schema.getRiskCode());
		setKindCode(schema.getKindCode());
		setItemCode(schema.getItemCode());
		setItemDetailName(schema.getItemDetailName());
		setCurrency(schema.getCurrency());
		setBasePremium(schema.getBasePremium());
		setTotalLossRatio(schema.getTotalLossRatio());
		setKindFlag(schema.getKindFlag());
	}

	public void insert(DbPool dbpool) throws Exception {
		// The nth column name takes the nth ? and is bound at index n below: policyNo is 1,
		// endDate 11, kindFlag 32. Inserting a column without renumbering every later index shifts
		// values into the wrong columns.
		dbpool.prepareStatement("Insert Into PrpCPitemKind (policyNo, itemKindNo, quantity, addressNo, adjustRate, amount, benchMarkPremium, calculateFlag, deductible, discount, endDate, endHour, flag, kindName, noTaxPremium, premium, rate, shortRate, startDate, startHour, taxFee, taxFlag, taxRate, unitAmount, riskCode, kindCode, itemCode, itemDetailName, currency, basePremium, totalLossRatio, kindFlag) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		// itemKindNo, endHour and startHour are the three int columns, so after chgStrZero their
		// text must be a plain integer: "3" binds 3, while "3.0" makes Integer.parseInt throw
		// NumberFormatException.
		dbpool.setInt(2, Integer.parseInt(ChgData.chgStrZero(getItemKindNo())));
		// Amounts, rates and quantities pass through Double.parseDouble, so "0.85" binds 0.85,
		// while "1,000" throws NumberFormatException.
		dbpool.setDouble(3, Double.parseDouble(ChgData.chgStrZero(getQuantity())));
		dbpool.setString(4, getAddressNo());
		dbpool.setDouble(5, Double.parseDouble(ChgData.chgStrZero(getAdjustRate())));
		dbpool.setDouble(6, Double.parseDouble(ChgData.chgStrZero(getAmount())));
		dbpool.setDouble(7, Double.parseDouble(ChgData.chgStrZero(getBenchMarkPremium())));
		dbpool.setString(8, getCalculateFlag());
		dbpool.setDouble(9, Double.parseDouble(ChgData.chgStrZero(getDeductible())));
		dbpool.setDouble(10, Double.parseDouble(ChgData.chgStrZero(getDiscount())));
		// endDate and startDate are the only columns bound with setDateTime, matching findBySql,
		// which reads these two with getTimestamp.
		dbpool.setDateTime(11, getEndDate());
		dbpool.setInt(12, Integer.parseInt(ChgData.chgStrZero(getEndHour())));
		dbpool.setString(13, getFlag());
		dbpool.setString(14, getKindName());
		dbpool.setDouble(15, Double.parseDouble(ChgData.chgStrZero(getNoTaxPremium())));
		dbpool.setDouble(16, Double.parseDouble(ChgData.chgStrZero(getPremium())));
		dbpool.setDouble(17, Double.parseDouble(ChgData.chgStrZero(getRate())));
		dbpool.setDouble(18, Double.parseDouble(ChgData.chgStrZero(getShortRate())));
		dbpool.setDateTime(19, getStartDate());
		dbpool.setInt(20, Integer.parseInt(ChgData.chgStrZero(getStartHour())));
		dbpool.setDouble(21, Double.parseDouble(ChgData.chgStrZero(getTaxFee())));
		dbpool.setString(22, getTaxFlag());
		dbpool.setDouble(23, Double.parseDouble(ChgData.chgStrZero(getTaxRate())));
		dbpool.setDouble(24, Double.parseDouble(ChgData.chgStrZero(getUnitAmount())));
		dbpool.setString(25, getRiskCode());
		dbpool.setString(26, getKindCode());
		dbpool.setString(27, getItemCode());
		dbpool.setString(28, getItemDetailName());
		dbpool.setString(29, getCurrency());
		dbpool.setDouble(30, Double.parseDouble(ChgData.chgStrZero(getBasePremium())));
		dbpool.setDouble(31, Double.parseDouble(ChgData.chgStrZero(getTotalLossRatio())));
		dbpool.setString(32, getKindFlag());
		// The row is written only here, after all 32 values are bound, so a parse failure above
		// leaves the table unchanged.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpCPitemKindSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// Nothing is bound with the empty array, so conditions must carry its values inline and
		// contain no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// conditions follows Where as raw SQL and must be a complete condition. The SELECT list
		// keeps insert's column order, so each mapped row lines up field for field with setSchema.
		return findBySql(dbpool, "Select policyNo, itemKindNo, quantity, addressNo, adjustRate, amount, benchMarkPremium, calculateFlag, deductible, discount, endDate, endHour, flag, kindName, noTaxPremium, premium, rate, shortRate, startDate, startHour, taxFee, taxFlag, taxRate, unitAmount, riskCode, kindCode, itemCode, itemDetailName, currency, basePremium, totalLossRatio, kindFlag From PrpCPitemKind Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// values[i] fills the (i+1)th ?, always as a string: with policyNo = ? and itemKindNo
			// = ? and {"P1", "1"}, index 1 is "P1" and index 2 is "1".
			dbpool.setString(i + 1, values[i]);
		}
		// When no row matches, the empty Vector is returned, never null; callers cast its elements
		// to PrpCPitemKindSchema.
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			// Each row gets its own schema, so the rows returned share no fields with each other
			// or with this object.
			PrpCPitemKindSchema schema = new PrpCPitemKindSchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setItemKindNo(StringUtils.trimToEmpty(resultSet.getString("itemKindNo")));
			// Numeric columns such as quantity are read with getString and stay in the driver's
			// text form until insert parses them again.
			schema.setQuantity(StringUtils.trimToEmpty(resultSet.getString("quantity")));
			schema.setAddressNo(StringUtils.trimToEmpty(resultSet.getString("addressNo")));
			schema.setAdjustRate(StringUtils.trimToEmpty(resultSet.getString("adjustRate")));
			schema.setAmount(StringUtils.trimToEmpty(resultSet.getString("amount")));
			schema.setBenchMarkPremium(StringUtils.trimToEmpty(resultSet.getString("benchMarkPremium")));
			schema.setCalculateFlag(StringUtils.trimToEmpty(resultSet.getString("calculateFlag")));
			schema.setDeductible(StringUtils.trimToEmpty(resultSet.getString("deductible")));
			schema.setDiscount(StringUtils.trimToEmpty(resultSet.getString("discount")));
			// Date columns are read with getTimestamp and formatted through DateTime at
			// YEAR_TO_DAY, not trimmed; startDate below is read the same way.
			schema.setEndDate(new DateTime(resultSet.getTimestamp("endDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setEndHour(StringUtils.trimToEmpty(resultSet.getString("endHour")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setKindName(StringUtils.trimToEmpty(resultSet.getString("kindName")));
			schema.setNoTaxPremium(StringUtils.trimToEmpty(resultSet.getString("noTaxPremium")));
			schema.setPremium(StringUtils.trimToEmpty(resultSet.getString("premium")));
			schema.setRate(StringUtils.trimToEmpty(resultSet.getString("rate")));
			schema.setShortRate(StringUtils.trimToEmpty(resultSet.getString("shortRate")));
			schema.setStartDate(new DateTime(resultSet.getTimestamp("startDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setStartHour(StringUtils.trimToEmpty(resultSet.getString("startHour")));
			schema.setTaxFee(StringUtils.trimToEmpty(resultSet.getString("taxFee")));
			schema.setTaxFlag(StringUtils.trimToEmpty(resultSet.getString("taxFlag")));
			schema.setTaxRate(StringUtils.trimToEmpty(resultSet.getString("taxRate")));
			schema.setUnitAmount(StringUtils.trimToEmpty(resultSet.getString("unitAmount")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setKindCode(StringUtils.trimToEmpty(resultSet.getString("kindCode")));
			schema.setItemCode(StringUtils.trimToEmpty(resultSet.getString("itemCode")));
			schema.setItemDetailName(StringUtils.trimToEmpty(resultSet.getString("itemDetailName")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			schema.setBasePremium(StringUtils.trimToEmpty(resultSet.getString("basePremium")));
			schema.setTotalLossRatio(StringUtils.trimToEmpty(resultSet.getString("totalLossRatio")));
			schema.setKindFlag(StringUtils.trimToEmpty(resultSet.getString("kindFlag")));
			rows.add(schema);
		}
		// The result set is closed after the loop and before the statement that produced it.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		dbpool.prepareStatement("Delete From PrpCPitemKind Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			// Values bind as in findBySql, from index 1 and as strings.
			dbpool.setString(i + 1, values[i]);
		}
		// The count of deleted rows is not returned, so callers cannot tell no match from many.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
