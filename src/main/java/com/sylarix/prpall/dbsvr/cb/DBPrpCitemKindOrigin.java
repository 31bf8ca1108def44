/*
 * Writes and deletes rows of PrpCitemKindOrigin through a DbPool the caller supplies. There is no
 * read method, so rows are only inserted from this object's own fields or removed by a WHERE text.
 * Both methods prepare, bind from index 1, execute and close one statement on the pool.
 */
package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCitemKindOriginSchema;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

/**
 * Reads and writes the table PrpCitemKindOrigin in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCitemKindOrigin extends PrpCitemKindOriginSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCitemKindOrigin() {
	}

	public void insert(DbPool dbpool) throws Exception {
		// The column order differs from the PrpCitemKind insert: riskCode is placeholder 3 and
		// quantity is 15, while kindFlag and flag come last at 31 and 32. The bindings below
		// follow this list.
		dbpool.prepareStatement("Insert Into PrpCitemKindOrigin (policyNo, itemKindNo, riskCode, kindCode, kindName, itemCode, itemDetailName, addressNo, calculateFlag, currency, startDate, startHour, endDate, endHour, quantity, unitAmount, amount, rate, shortRate, adjustRate, discount, premium, basePremium, benchMarkPremium, noTaxPremium, taxFee, taxRate, taxFlag, deductible, totalLossRatio, kindFlag, flag) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		// The int columns (itemKindNo, startHour, endHour) and the decimal ones are parsed after
		// ChgData.chgStrZero. A NumberFormatException from any of them stops the method before
		// executePreparedUpdate, so no row is added.
		dbpool.setInt(2, Integer.parseInt(ChgData.chgStrZero(getItemKindNo())));
		dbpool.setString(3, getRiskCode());
		dbpool.setString(4, getKindCode());
		dbpool.setString(5, getKindName());
		dbpool.setString(6, getItemCode());
		dbpool.setString(7, getItemDetailName());
		dbpool.setString(8, getAddressNo());
		dbpool.setString(9, getCalculateFlag());
		dbpool.setString(10, getCurrency());
		// startDate and endDate go to DbPool.setDateTime as the stored strings.
		dbpool.setDateTime(11, getStartDate());
		dbpool.setInt(12, Integer.parseInt(ChgData.chgStrZero(getStartHour())));
		dbpool.setDateTime(13, getEndDate());
		dbpool.setInt(14, Integer.parseInt(ChgData.chgStrZero(getEndHour())));
		dbpool.setDouble(15, Double.parseDouble(ChgData.chgStrZero(getQuantity())));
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
		dbpool.setString(28, getTaxFlag());
		dbpool.setDouble(29, Double.parseDouble(ChgData.chgStrZero(getDeductible())));
		dbpool.setDouble(30, Double.parseDouble(ChgData.chgStrZero(getTotalLossRatio())));
		dbpool.setString(31, getKindFlag());
		dbpool.setString(32, getFlag());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The WHERE text is appended as given, and each values[i] binds as a string to placeholder
		// i + 1. An empty text leaves "Where " with nothing after it, which the database rejects.
		dbpool.prepareStatement("Delete From PrpCitemKindOrigin Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
