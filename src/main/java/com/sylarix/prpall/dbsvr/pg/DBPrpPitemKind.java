/*
 * Moves rows of PrpPitemKind between the database and PrpPitemKindSchema objects; each row has
 * thirty-five columns and carries an endorseNo and a policyNo. insert writes the fields of this
 * object, and findByConditions builds a SELECT of every column around a WHERE text from the caller
 * and passes it to findBySql. findBySql binds the values and reads each result row into a new
 * schema, and delete removes the rows that a WHERE text picks. Each of these prepares, binds, runs
 * and closes its statement in that order on the DbPool passed in, which must already be open.
 */
package com.sylarix.prpall.dbsvr.pg;

import com.sylarix.prpall.schema.PrpPitemKindSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpPitemKind in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpPitemKind extends PrpPitemKindSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpPitemKind() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpPitemKindSchema schema) {
		// Copies each of the thirty-five fields; the numeric ones stay text here and are only
		// converted when insert binds them.
		setEndorseNo(schema.getEndorseNo());
		setItemKindNo(schema.getItemKindNo());
		setQuantity(schema.getQuantity());
		setRiskCode(schema.getRiskCode());
		setKindCode(schema.getKindCode());
		setKindName(schema.getKindName());
		setItemCode(schema.getItemCode());
		setItemDetailName(schema.getItemDetailName());
		setAddressNo(schema.getAddressNo());
		setCalculateFlag(schema.getCalculateFlag());
		setCurrency(schema.getCurrency());
		setStartDate(schema.getStartDate());
		setStartHour(schema.getStartHour());
		setEndDate(schema.getEndDate());
		setEndHour(schema.getEndHour());
		setUnitAmount(schema.getUnitAmount());
		setAmount(schema.getAmount());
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
		setTotalLossRatio(schema.getTotalLossRatio());
		setKindFlag(schema.getKindFlag());
		setFlag(schema.getFlag());
		setPolicyNo(schema.getPolicyNo());
		setChgAmount(schema.getChgAmount());
		setChgPremium(schema.getChgPremium());
	}

	public void insert(DbPool dbpool) throws Exception {
		// Placeholders 1 to 35 follow the column order of the statement, so adding or removing a
		// column means renumbering every later set call.
		dbpool.prepareStatement("Insert Into PrpPitemKind (endorseNo, itemKindNo, quantity, riskCode, kindCode, kindName, itemCode, itemDetailName, addressNo, calculateFlag, currency, startDate, startHour, endDate, endHour, unitAmount, amount, rate, shortRate, adjustRate, discount, premium, basePremium, benchMarkPremium, noTaxPremium, taxFee, taxRate, taxFlag, deductible, totalLossRatio, kindFlag, flag, policyNo, chgAmount, chgPremium) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getEndorseNo());
		// itemKindNo, startHour and endHour are bound as ints after ChgData.chgStrZero and
		// Integer.parseInt, so "3" binds 3, while a text such as "3.0" throws
		// NumberFormatException before anything is written.
		dbpool.setInt(2, Integer.parseInt(ChgData.chgStrZero(getItemKindNo())));
		// The quantity, amount, rate, premium and tax fields are bound as doubles through
		// Double.parseDouble, so "2.5" binds 2.5, and text that is not a number throws
		// NumberFormatException.
		dbpool.setDouble(3, Double.parseDouble(ChgData.chgStrZero(getQuantity())));
		dbpool.setString(4, getRiskCode());
		dbpool.setString(5, getKindCode());
		dbpool.setString(6, getKindName());
		dbpool.setString(7, getItemCode());
		dbpool.setString(8, getItemDetailName());
		dbpool.setString(9, getAddressNo());
		dbpool.setString(10, getCalculateFlag());
		dbpool.setString(11, getCurrency());
		// Dates go in through setDateTime as the text the schema holds, and startHour is bound
		// separately as an int in the next placeholder.
		dbpool.setDateTime(12, getStartDate());
		dbpool.setInt(13, Integer.parseInt(ChgData.chgStrZero(getStartHour())));
		dbpool.setDateTime(14, getEndDate());
		dbpool.setInt(15, Integer.parseInt(ChgData.chgStrZero(getEndHour())));
		dbpool.setDouble(16, Double.parseDouble(ChgData.chgStrZero(getUnitAmount())));
		dbpool.setDouble(17, Double.parseDouble(ChgData.chgStrZero(getAmount())));
		dbpool.setDouble(18, Double.parseDouble(ChgData.chgStrZero(getRate())));
		dbpool.setDouble(19, Double.parseDouble(ChgData.chgStrZero(getShortRate())));
		dbpool.setDouble(20, Double.parseDouble(ChgData.chgStrZero(getAdjustRate())));
		dbpool.setDouble(21, Double.parseDouble(ChgData.chgStrZero(getDiscount())));
		dbpool.setDouble(22, Double.parseDouble(ChgData.chgStrZero(getPremium())));
		dbpool.setDouble(23, Double.parseDouble(ChgData.chgStrZero(getBasePremium())));
		dbpool.setDouble(24, Double.parseDouble(ChgData.chgStrZero(getBenchMarkPremium())));
		dbpool.setDouble(25, Double.parseDouble(ChgData.chgStrZero(getNoTaxPremium())));
		dbpool.setDouble(26, Double.parseDouble(ChgData.chgStrZero(getTaxFee())));
		dbpool.setDouble(27, Double.parseDouble(ChgData.chgStrZero(getTaxRate())));
		// taxFlag, kindFlag and flag are bound unchanged as strings, unlike the numeric fields
		// around them.
		dbpool.setString(28, getTaxFlag());
		dbpool.setDouble(29, Double.parseDouble(ChgData.chgStrZero(getDeductible())));
		dbpool.setDouble(30, Double.parseDouble(ChgData.chgStrZero(getTotalLossRatio())));
		dbpool.setString(31, getKindFlag());
		dbpool.setString(32, getFlag());
		dbpool.setString(33, getPolicyNo());
		dbpool.setDouble(34, Double.parseDouble(ChgData.chgStrZero(getChgAmount())));
		dbpool.setDouble(35, Double.parseDouble(ChgData.chgStrZero(getChgPremium())));
		// The statement is closed only after the update has run; on success the pool is left with
		// no open statement.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpPitemKindSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty values array binds nothing, so the conditions text must hold no ? marks.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		return findBySql(dbpool, "Select endorseNo, itemKindNo, quantity, riskCode, kindCode, kindName, itemCode, itemDetailName, addressNo, calculateFlag, currency, startDate, startHour, endDate, endHour, unitAmount, amount, rate, shortRate, adjustRate, discount, premium, basePremium, benchMarkPremium, noTaxPremium, taxFee, taxRate, taxFlag, deductible, totalLossRatio, kindFlag, flag, policyNo, chgAmount, chgPremium From PrpPitemKind Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// values[i] fills the (i+1)th ? of the WHERE text, because JDBC parameter indexes
			// start at 1.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		// The loop ends when next returns false; the result set and then the statement are closed
		// afterwards, before the Vector is returned.
		while (resultSet.next()) {
			PrpPitemKindSchema schema = new PrpPitemKindSchema();
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			// itemKindNo and the hour columns come back as text, so a stored 3 reads as "3" and
			// parses back to 3 on the next insert.
			schema.setItemKindNo(StringUtils.trimToEmpty(resultSet.getString("itemKindNo")));
			schema.setQuantity(StringUtils.trimToEmpty(resultSet.getString("quantity")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setKindCode(StringUtils.trimToEmpty(resultSet.getString("kindCode")));
			schema.setKindName(StringUtils.trimToEmpty(resultSet.getString("kindName")));
			schema.setItemCode(StringUtils.trimToEmpty(resultSet.getString("itemCode")));
			schema.setItemDetailName(StringUtils.trimToEmpty(resultSet.getString("itemDetailName")));
			schema.setAddressNo(StringUtils.trimToEmpty(resultSet.getString("addressNo")));
			schema.setCalculateFlag(StringUtils.trimToEmpty(resultSet.getString("calculateFlag")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			// startDate and endDate are read as timestamps and made into text through DateTime at
			// YEAR_TO_DAY precision.
			schema.setStartDate(new DateTime(resultSet.getTimestamp("startDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setStartHour(StringUtils.trimToEmpty(resultSet.getString("startHour")));
			schema.setEndDate(new DateTime(resultSet.getTimestamp("endDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setEndHour(StringUtils.trimToEmpty(resultSet.getString("endHour")));
			schema.setUnitAmount(StringUtils.trimToEmpty(resultSet.getString("unitAmount")));
			schema.setAmount(StringUtils.trimToEmpty(resultSet.getString("amount")));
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
			schema.setTotalLossRatio(StringUtils.trimToEmpty(resultSet.getString("totalLossRatio")));
			schema.setKindFlag(StringUtils.trimToEmpty(resultSet.getString("kindFlag")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setChgAmount(StringUtils.trimToEmpty(resultSet.getString("chgAmount")));
			schema.setChgPremium(StringUtils.trimToEmpty(resultSet.getString("chgPremium")));
			// Each row becomes a new schema appended in query order; when no row matches, the
			// result is an empty Vector, not null.
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The conditions text is required: with an empty string the statement ends at Where and is
		// not valid SQL, while a condition that every row meets removes all rows.
		dbpool.prepareStatement("Delete From PrpPitemKind Where " + conditions);
		// values are bound as strings, in order, to the ? marks of the conditions text.
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		// The count of deleted rows is not looked at, so deleting nothing raises no error here.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
