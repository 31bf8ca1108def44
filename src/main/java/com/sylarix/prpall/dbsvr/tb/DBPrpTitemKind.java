/*
 * Reads PrpTitemKind rows that match a WHERE clause the caller writes, returning each as a new
 * PrpTitemKindSchema while this object's own columns stay as they were. The two findByConditions
 * overloads funnel into the private findBySql. findBySql prepares the statement on the caller's
 * DbPool, binds the values as strings by position and copies every selected column into a fresh
 * schema. It then closes the result set and the prepared statement, in that order. Text columns
 * pass through trimToEmpty; the two date columns, startDate and endDate, come from getTimestamp
 * through DateTime.
 */
package com.sylarix.prpall.dbsvr.tb;

import com.sylarix.prpall.schema.PrpTitemKindSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpTitemKind in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpTitemKind extends PrpTitemKindSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpTitemKind() {
	}

	/** The rows that the WHERE part selects, each as a new PrpTitemKindSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// Delegates with no values, so this form suits conditions without ? markers; a marker left
		// in the text would have nothing bound to it.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// findBySql reads each column back by name, so a column it reads but this select list
		// lacks makes that getString or getTimestamp call fail; a column added here needs a
		// matching setter call there. The values bind in order: conditions "proposalNo = ? and
		// kindCode = ?" with {"P1", "K1"} binds "P1" to parameter 1 and "K1" to parameter 2.
		return findBySql(dbpool, "Select proposalNo, itemKindNo, quantity, addressNo, adjustRate, amount, basePremium, benchMarkPremium, calculateFlag, deductible, discount, endDate, endHour, flag, kindCode, kindName, noTaxPremium, premium, rate, shortRate, startDate, startHour, taxFee, taxFlag, taxRate, unitAmount, riskCode, itemCode, itemDetailName, currency, totalLossRatio, kindFlag From PrpTitemKind Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// i + 1 because JDBC numbers parameters from 1; every value is bound as a string
			// whatever the column type.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			// A fresh schema is made for each row, so the Vector holds distinct objects and never
			// this DBPrpTitemKind.
			PrpTitemKindSchema schema = new PrpTitemKindSchema();
			schema.setProposalNo(StringUtils.trimToEmpty(resultSet.getString("proposalNo")));
			schema.setItemKindNo(StringUtils.trimToEmpty(resultSet.getString("itemKindNo")));
			schema.setQuantity(StringUtils.trimToEmpty(resultSet.getString("quantity")));
			schema.setAddressNo(StringUtils.trimToEmpty(resultSet.getString("addressNo")));
			schema.setAdjustRate(StringUtils.trimToEmpty(resultSet.getString("adjustRate")));
			schema.setAmount(StringUtils.trimToEmpty(resultSet.getString("amount")));
			schema.setBasePremium(StringUtils.trimToEmpty(resultSet.getString("basePremium")));
			schema.setBenchMarkPremium(StringUtils.trimToEmpty(resultSet.getString("benchMarkPremium")));
			schema.setCalculateFlag(StringUtils.trimToEmpty(resultSet.getString("calculateFlag")));
			schema.setDeductible(StringUtils.trimToEmpty(resultSet.getString("deductible")));
			schema.setDiscount(StringUtils.trimToEmpty(resultSet.getString("discount")));
			// endDate, like startDate below, is fetched with getTimestamp and rendered by DateTime
			// at YEAR_TO_DAY instead of being trimmed as text; endHour and startHour remain
			// separate string columns.
			schema.setEndDate(new DateTime(resultSet.getTimestamp("endDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setEndHour(StringUtils.trimToEmpty(resultSet.getString("endHour")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setKindCode(StringUtils.trimToEmpty(resultSet.getString("kindCode")));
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
			schema.setItemCode(StringUtils.trimToEmpty(resultSet.getString("itemCode")));
			schema.setItemDetailName(StringUtils.trimToEmpty(resultSet.getString("itemDetailName")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			schema.setTotalLossRatio(StringUtils.trimToEmpty(resultSet.getString("totalLossRatio")));
			schema.setKindFlag(StringUtils.trimToEmpty(resultSet.getString("kindFlag")));
			rows.add(schema);
		}
		// The result set is closed before closePreparedStatement releases the statement it came
		// from. An empty result reaches here too and returns an empty Vector.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
