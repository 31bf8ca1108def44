/*
 * Moves PrpCitemKind rows between the database and PrpCitemKindSchema objects through a
 * caller-supplied DbPool. setSchema fills this object from another schema, and insert writes it as
 * one new row. findByConditions puts the thirty-two-column SELECT in front of a caller's WHERE
 * text, and findBySql runs it and builds one new schema per result row. delete removes whatever
 * rows a WHERE text selects. Each statement method prepares, binds from index 1, executes and
 * closes a statement on that pool before returning.
 */
package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCitemKindSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCitemKind in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCitemKind extends PrpCitemKindSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCitemKind() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCitemKindSchema schema) {
		// Each getter of the source feeds the matching setter here. Passing this object itself
		// leaves its values as they were. A null schema fails at this first line.
		setPolicyNo(schema.getPolicyNo());
		setItemKindNo(schema.getItemKindNo());
		setKindCode(schema.getKindCode());
		setKindFlag(schema.getKindFlag());
		setQuantity(schema.getQuantity());
		setRiskCode(schema.getRiskCode());
		setAmount(schema.getAmount());
		setCalculateFlag(schema.getCalculateFlag());
		setCurrency(schema.getCurrency());
		setFlag(schema.getFlag());
		setItemCode(schema.getItemCode());
		setTotalLossRatio(schema.getTotalLossRatio());
		setKindName(schema.getKindName());
		setItemDetailName(schema.getItemDetailName());
		setAddressNo(schema.getAddressNo());
		setStartDate(schema.getStartDate());
		setStartHour(schema.getStartHour());
		setEndDate(schema.getEndDate());
		setEndHour(schema.getEndHour());
		setUnitAmount(schema.getUnitAmount());
		setRate(schema.getRate());
		setShortRate(schema.getShortRate());
		setAdjustRate(schema.getAdjustRate());
		setDiscount(schema.getDiscount());
		setPremium(schema.getPremium());
		setBasePremium(schema.getBasePremium());
		setBenchMarkPremium(schema.getBenchMarkPremium());
		setNoTaxPremium(schema.getNoTaxPremium());
		setTaxFee(schema.getTaxFee());
		setTaxRate(schema.getTaxRate());
		setTaxFlag(schema.getTaxFlag());
		setDeductible(schema.getDeductible());
	}

	public void insert(DbPool dbpool) throws Exception {
		// Column n of the list matches placeholder n and the binding with index n below: kindCode
		// is 3, startDate is 16 and deductible is 32. A column added to or moved in the list must
		// be added or moved in the bindings too.
		dbpool.prepareStatement("Insert Into PrpCitemKind (policyNo, itemKindNo, kindCode, kindFlag, quantity, riskCode, amount, calculateFlag, currency, flag, itemCode, totalLossRatio, kindName, itemDetailName, addressNo, startDate, startHour, endDate, endHour, unitAmount, rate, shortRate, adjustRate, discount, premium, basePremium, benchMarkPremium, noTaxPremium, taxFee, taxRate, taxFlag, deductible) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		// itemKindNo, startHour and endHour are bound as int, and the quantities, amounts, rates
		// and premiums as double, each after ChgData.chgStrZero. A value that still fails to
		// parse, such as "8.5" for startHour, throws NumberFormatException, and the insert never
		// runs.
		dbpool.setInt(2, Integer.parseInt(ChgData.chgStrZero(getItemKindNo())));
		dbpool.setString(3, getKindCode());
		dbpool.setString(4, getKindFlag());
		dbpool.setDouble(5, Double.parseDouble(ChgData.chgStrZero(getQuantity())));
		dbpool.setString(6, getRiskCode());
		dbpool.setDouble(7, Double.parseDouble(ChgData.chgStrZero(getAmount())));
		dbpool.setString(8, getCalculateFlag());
		dbpool.setString(9, getCurrency());
		dbpool.setString(10, getFlag());
		dbpool.setString(11, getItemCode());
		dbpool.setDouble(12, Double.parseDouble(ChgData.chgStrZero(getTotalLossRatio())));
		dbpool.setString(13, getKindName());
		dbpool.setString(14, getItemDetailName());
		dbpool.setString(15, getAddressNo());
		// startDate and endDate are handed to DbPool.setDateTime as the schema's strings, and the
		// pool does the conversion.
		dbpool.setDateTime(16, getStartDate());
		dbpool.setInt(17, Integer.parseInt(ChgData.chgStrZero(getStartHour())));
		dbpool.setDateTime(18, getEndDate());
		dbpool.setInt(19, Integer.parseInt(ChgData.chgStrZero(getEndHour())));
		dbpool.setDouble(20, Double.parseDouble(ChgData.chgStrZero(getUnitAmount())));
		dbpool.setDouble(21, Double.parseDouble(ChgData.chgStrZero(getRate())));
		dbpool.setDouble(22, Double.parseDouble(ChgData.chgStrZero(getShortRate())));
		dbpool.setDouble(23, Double.parseDouble(ChgData.chgStrZero(getAdjustRate())));
		dbpool.setDouble(24, Double.parseDouble(ChgData.chgStrZero(getDiscount())));
		dbpool.setDouble(25, Double.parseDouble(ChgData.chgStrZero(getPremium())));
		dbpool.setDouble(26, Double.parseDouble(ChgData.chgStrZero(getBasePremium())));
		dbpool.setDouble(27, Double.parseDouble(ChgData.chgStrZero(getBenchMarkPremium())));
		dbpool.setDouble(28, Double.parseDouble(ChgData.chgStrZero(getNoTaxPremium())));
		dbpool.setDouble(29, Double.parseDouble(ChgData.chgStrZero(getTaxFee())));
		dbpool.setDouble(30, Double.parseDouble(ChgData.chgStrZero(getTaxRate())));
		dbpool.setString(31, getTaxFlag());
		dbpool.setDouble(32, Double.parseDouble(ChgData.chgStrZero(getDeductible())));
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpCitemKindSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// With no values nothing is bound, so the conditions must be plain SQL without ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The WHERE text is joined on as given. An empty one leaves a statement ending in Where,
		// which the database rejects.
		return findBySql(dbpool, "Select policyNo, itemKindNo, kindCode, kindFlag, quantity, riskCode, amount, calculateFlag, currency, flag, itemCode, totalLossRatio, kindName, itemDetailName, addressNo, startDate, startHour, endDate, endHour, unitAmount, rate, shortRate, adjustRate, discount, premium, basePremium, benchMarkPremium, noTaxPremium, taxFee, taxRate, taxFlag, deductible From PrpCitemKind Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		// values[0] goes to placeholder 1 and so on, always through setString. With "policyNo = ?
		// and kindCode = ?" and {"P1", "A"}, "P1" binds to 1 and "A" to 2. The array length must
		// match the number of ? in the text.
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		// Empty when nothing matches; otherwise rows appear in the order the result set returns
		// them.
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpCitemKindSchema schema = new PrpCitemKindSchema();
			// Non-date columns are read as text with getString and passed through
			// StringUtils.trimToEmpty. Numeric ones such as premium or rate therefore reach the
			// schema as strings, the form that insert parses again.
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setItemKindNo(StringUtils.trimToEmpty(resultSet.getString("itemKindNo")));
			schema.setKindCode(StringUtils.trimToEmpty(resultSet.getString("kindCode")));
			schema.setKindFlag(StringUtils.trimToEmpty(resultSet.getString("kindFlag")));
			schema.setQuantity(StringUtils.trimToEmpty(resultSet.getString("quantity")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setAmount(StringUtils.trimToEmpty(resultSet.getString("amount")));
			schema.setCalculateFlag(StringUtils.trimToEmpty(resultSet.getString("calculateFlag")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setItemCode(StringUtils.trimToEmpty(resultSet.getString("itemCode")));
			schema.setTotalLossRatio(StringUtils.trimToEmpty(resultSet.getString("totalLossRatio")));
			schema.setKindName(StringUtils.trimToEmpty(resultSet.getString("kindName")));
			schema.setItemDetailName(StringUtils.trimToEmpty(resultSet.getString("itemDetailName")));
			schema.setAddressNo(StringUtils.trimToEmpty(resultSet.getString("addressNo")));
			// startDate and endDate are read with getTimestamp and become strings through a
			// DateTime built with DateTime.YEAR_TO_DAY. startHour and endHour are separate columns
			// read as text.
			schema.setStartDate(new DateTime(resultSet.getTimestamp("startDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setStartHour(StringUtils.trimToEmpty(resultSet.getString("startHour")));
			schema.setEndDate(new DateTime(resultSet.getTimestamp("endDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setEndHour(StringUtils.trimToEmpty(resultSet.getString("endHour")));
			schema.setUnitAmount(StringUtils.trimToEmpty(resultSet.getString("unitAmount")));
			schema.setRate(StringUtils.trimToEmpty(resultSet.getString("rate")));
			schema.setShortRate(StringUtils.trimToEmpty(resultSet.getString("shortRate")));
			schema.setAdjustRate(StringUtils.trimToEmpty(resultSet.getString("adjustRate")));
			schema.setDiscount(StringUtils.trimToEmpty(resultSet.getString("discount")));
			schema.setPremium(StringUtils.trimToEmpty(resultSet.getString("premium")));
			schema.setBasePremium(StringUtils.trimToEmpty(resultSet.getString("basePremium")));
			schema.setBenchMarkPremium(StringUtils.trimToEmpty(resultSet.getString("benchMarkPremium")));
			schema.setNoTaxPremium(StringUtils.trimToEmpty(resultSet.getString("noTaxPremium")));
			schema.setTaxFee(StringUtils.trimToEmpty(resultSet.getString("taxFee")));
			schema.setTaxRate(StringUtils.trimToEmpty(resultSet.getString("taxRate")));
			schema.setTaxFlag(StringUtils.trimToEmpty(resultSet.getString("taxFlag")));
			schema.setDeductible(StringUtils.trimToEmpty(resultSet.getString("deductible")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The WHERE text is appended as given, so an empty one fails at the database. The method
		// returns nothing, so the number of deleted rows is not reported to the caller.
		dbpool.prepareStatement("Delete From PrpCitemKind Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
