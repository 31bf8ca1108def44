package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCmainGJBHSchema;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

/**
 * Reads and writes the table PrpCmainGJBH in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCmainGJBH extends PrpCmainGJBHSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCmainGJBH() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCmainGJBHSchema schema) {
		setPolicyNo(schema.getPolicyNo());
		setEndorseNo(schema.getEndorseNo());
		setRiskCode(schema.getRiskCode());
		setCurrency(schema.getCurrency());
		setSumAmount(schema.getSumAmount());
		setSumPremium(schema.getSumPremium());
		setChgAmount(schema.getChgAmount());
		setChgPremium(schema.getChgPremium());
	}

	/**
	 * Writes this row as a new row. The eight ? take the columns in the order listed, so indexes
	 * and list change together.
	 */
	public void insert(DbPool dbpool) throws Exception {
		dbpool.prepareStatement("Insert Into PrpCmainGJBH (policyNo, endorseNo, riskCode, currency, sumAmount, sumPremium, chgAmount, chgPremium) Values (?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		dbpool.setString(2, getEndorseNo());
		dbpool.setString(3, getRiskCode());
		dbpool.setString(4, getCurrency());
		// Sums and their changes are parsed as doubles. Text that is not a number makes
		// Double.parseDouble throw before the row is written.
		dbpool.setDouble(5, Double.parseDouble(ChgData.chgStrZero(getSumAmount())));
		dbpool.setDouble(6, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setDouble(7, Double.parseDouble(ChgData.chgStrZero(getChgAmount())));
		dbpool.setDouble(8, Double.parseDouble(ChgData.chgStrZero(getChgPremium())));
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// conditions goes into the SQL as given. Each ? in it is filled from values in order,
		// values[0] first.
		dbpool.prepareStatement("Delete From PrpCmainGJBH Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
