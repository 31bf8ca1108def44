package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCPplanCoinsSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCPplanCoins in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCPplanCoins extends PrpCPplanCoinsSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCPplanCoins() {
	}

	/** The rows that the WHERE part selects, each as a new PrpCPplanCoinsSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty array binds nothing, so these conditions must contain no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Without an Order By at the end of the conditions, rows come back in the database's
		// order. Each label read below must appear in this list.
		return findBySql(dbpool, "Select policyNo, coinsCode, serialNo, currency, delinquentFee, endorseNo, flag, payNo, payReason, planDate, planFee, planRate, planStartDate, noTaxPremium, taxFee From PrpCPplanCoins Where " + conditions, values);
	}

	/**
	 * Values are bound from index 1 in array order, one value for each ?. No matching row gives an
	 * empty Vector.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpCPplanCoinsSchema schema = new PrpCPplanCoinsSchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setCoinsCode(StringUtils.trimToEmpty(resultSet.getString("coinsCode")));
			schema.setSerialNo(StringUtils.trimToEmpty(resultSet.getString("serialNo")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			schema.setDelinquentFee(StringUtils.trimToEmpty(resultSet.getString("delinquentFee")));
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setPayNo(StringUtils.trimToEmpty(resultSet.getString("payNo")));
			schema.setPayReason(StringUtils.trimToEmpty(resultSet.getString("payReason")));
			// planDate and planStartDate are read as timestamps and formatted by DateTime at
			// YEAR_TO_DAY precision. Every other column is read as text.
			schema.setPlanDate(new DateTime(resultSet.getTimestamp("planDate"), DateTime.YEAR_TO_DAY).toString());
			// planFee and planRate stay as the text the driver returns and are not parsed as
			// numbers.
			schema.setPlanFee(StringUtils.trimToEmpty(resultSet.getString("planFee")));
			schema.setPlanRate(StringUtils.trimToEmpty(resultSet.getString("planRate")));
			schema.setPlanStartDate(new DateTime(resultSet.getTimestamp("planStartDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setNoTaxPremium(StringUtils.trimToEmpty(resultSet.getString("noTaxPremium")));
			schema.setTaxFee(StringUtils.trimToEmpty(resultSet.getString("taxFee")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
