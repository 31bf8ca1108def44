package com.sylarix.prpall.dbsvr.tb;

import com.sylarix.prpall.schema.PrpTplanSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpTplan in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpTplan extends PrpTplanSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpTplan() {
	}

	/** The rows that the WHERE part selects, each as a new PrpTplanSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// With an empty array nothing is bound, so conditions must contain no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Conditions are placed after "Where " verbatim; they must be a complete predicate whose ?
		// count equals values.length.
		return findBySql(dbpool, "Select proposalNo, serialNo, currency, payNo, planFee, planStartDate, payReason, planDate, planRate, delinquentFee, noTaxPremium, taxFee, flag From PrpTplan Where " + conditions, values);
	}

	/**
	 * Creates a new PrpTplanSchema per row and leaves this object unchanged. No match returns an
	 * empty Vector.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// values[i] binds to placeholder i + 1, since placeholders count from 1.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpTplanSchema schema = new PrpTplanSchema();
			schema.setProposalNo(StringUtils.trimToEmpty(resultSet.getString("proposalNo")));
			schema.setSerialNo(StringUtils.trimToEmpty(resultSet.getString("serialNo")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			schema.setPayNo(StringUtils.trimToEmpty(resultSet.getString("payNo")));
			schema.setPlanFee(StringUtils.trimToEmpty(resultSet.getString("planFee")));
			// planStartDate and planDate are read as timestamps and wrapped in DateTime with
			// YEAR_TO_DAY. The fee, rate and premium columns are read as strings, not numbers.
			schema.setPlanStartDate(new DateTime(resultSet.getTimestamp("planStartDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setPayReason(StringUtils.trimToEmpty(resultSet.getString("payReason")));
			schema.setPlanDate(new DateTime(resultSet.getTimestamp("planDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setPlanRate(StringUtils.trimToEmpty(resultSet.getString("planRate")));
			schema.setDelinquentFee(StringUtils.trimToEmpty(resultSet.getString("delinquentFee")));
			schema.setNoTaxPremium(StringUtils.trimToEmpty(resultSet.getString("noTaxPremium")));
			schema.setTaxFee(StringUtils.trimToEmpty(resultSet.getString("taxFee")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
