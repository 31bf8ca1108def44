package com.sylarix.prpall.dbsvr.tb;

import com.sylarix.prpall.schema.PrpTfeeSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpTfee in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpTfee extends PrpTfeeSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpTfee() {
	}

	/** The rows that the WHERE part selects, each as a new PrpTfeeSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// This binds no values, so conditions must hold no ? marks.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Fourteen columns. Amounts, premiums and exchange rates are read back as text and are
		// never parsed here.
		return findBySql(dbpool, "Select proposalNo, currency, currency1, exchangeRate1, riskCode, amount, premium, amount1, premium1, currency2, exchangeRate2, amount2, premium2, flag From PrpTfee Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// Positions start at 1, and conditions must hold exactly values.length ? marks.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpTfeeSchema schema = new PrpTfeeSchema();
			schema.setProposalNo(StringUtils.trimToEmpty(resultSet.getString("proposalNo")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			schema.setCurrency1(StringUtils.trimToEmpty(resultSet.getString("currency1")));
			// Each column goes to the setter of the same name. Nothing here converts between
			// currency, currency1 and currency2 or applies an exchange rate.
			schema.setExchangeRate1(StringUtils.trimToEmpty(resultSet.getString("exchangeRate1")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setAmount(StringUtils.trimToEmpty(resultSet.getString("amount")));
			schema.setPremium(StringUtils.trimToEmpty(resultSet.getString("premium")));
			schema.setAmount1(StringUtils.trimToEmpty(resultSet.getString("amount1")));
			schema.setPremium1(StringUtils.trimToEmpty(resultSet.getString("premium1")));
			schema.setCurrency2(StringUtils.trimToEmpty(resultSet.getString("currency2")));
			schema.setExchangeRate2(StringUtils.trimToEmpty(resultSet.getString("exchangeRate2")));
			schema.setAmount2(StringUtils.trimToEmpty(resultSet.getString("amount2")));
			schema.setPremium2(StringUtils.trimToEmpty(resultSet.getString("premium2")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
