package com.sylarix.prpall.dbsvr.tb;

import com.sylarix.prpall.schema.PrpTmainLoanSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpTmainLoan in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpTmainLoan extends PrpTmainLoanSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpTmainLoan() {
	}

	/** The rows that the WHERE part selects, each as a new PrpTmainLoanSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty array binds nothing, so conditions used through this overload must contain no
		// ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Conditions follow "Where " verbatim and must form a complete predicate. The number of ?
		// in it must equal values.length.
		return findBySql(dbpool, "Select proposalNo, deliverDate, loanAmount, loanBankCode, loanBankName, loanNature, loanNo1, loanNo2, loanUsage, mortgageNo, riskCode From PrpTmainLoan Where " + conditions, values);
	}

	/**
	 * Builds one new PrpTmainLoanSchema per row; this object is never filled. No match gives an
	 * empty Vector.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// values[i] goes to placeholder i + 1, because placeholders count from 1.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpTmainLoanSchema schema = new PrpTmainLoanSchema();
			schema.setProposalNo(StringUtils.trimToEmpty(resultSet.getString("proposalNo")));
			// deliverDate is the only date column here: it goes through getTimestamp and DateTime
			// with YEAR_TO_DAY. loanAmount is read as a string like the rest.
			schema.setDeliverDate(new DateTime(resultSet.getTimestamp("deliverDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setLoanAmount(StringUtils.trimToEmpty(resultSet.getString("loanAmount")));
			schema.setLoanBankCode(StringUtils.trimToEmpty(resultSet.getString("loanBankCode")));
			schema.setLoanBankName(StringUtils.trimToEmpty(resultSet.getString("loanBankName")));
			schema.setLoanNature(StringUtils.trimToEmpty(resultSet.getString("loanNature")));
			schema.setLoanNo1(StringUtils.trimToEmpty(resultSet.getString("loanNo1")));
			schema.setLoanNo2(StringUtils.trimToEmpty(resultSet.getString("loanNo2")));
			schema.setLoanUsage(StringUtils.trimToEmpty(resultSet.getString("loanUsage")));
			schema.setMortgageNo(StringUtils.trimToEmpty(resultSet.getString("mortgageNo")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
