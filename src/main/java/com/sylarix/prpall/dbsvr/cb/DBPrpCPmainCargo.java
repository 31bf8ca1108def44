package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCPmainCargoSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCPmainCargo in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCPmainCargo extends PrpCPmainCargoSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCPmainCargo() {
	}

	/** The rows that the WHERE part selects, each as a new PrpCPmainCargoSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty array binds nothing, so these conditions must contain no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Without an Order By at the end of the conditions, rows come back in whatever order the
		// database returns them.
		return findBySql(dbpool, "Select policyNo, BLName, carryBillNo, conveyDateDesc, endSiteName, invoiceNo, proposalNo, remark, startSiteName, viaSiteName, riskCode From PrpCPmainCargo Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		// The statement is held by dbpool, so every setString call must come after this call and
		// before the query runs.
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// The first value fills the first ?, because JDBC parameter indexes start at 1.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			// Each row becomes a plain PrpCPmainCargoSchema, not a DBPrpCPmainCargo, so the
			// results have none of this class's database methods.
			PrpCPmainCargoSchema schema = new PrpCPmainCargoSchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setBLName(StringUtils.trimToEmpty(resultSet.getString("BLName")));
			schema.setCarryBillNo(StringUtils.trimToEmpty(resultSet.getString("carryBillNo")));
			schema.setConveyDateDesc(StringUtils.trimToEmpty(resultSet.getString("conveyDateDesc")));
			schema.setEndSiteName(StringUtils.trimToEmpty(resultSet.getString("endSiteName")));
			schema.setInvoiceNo(StringUtils.trimToEmpty(resultSet.getString("invoiceNo")));
			schema.setProposalNo(StringUtils.trimToEmpty(resultSet.getString("proposalNo")));
			schema.setRemark(StringUtils.trimToEmpty(resultSet.getString("remark")));
			schema.setStartSiteName(StringUtils.trimToEmpty(resultSet.getString("startSiteName")));
			schema.setViaSiteName(StringUtils.trimToEmpty(resultSet.getString("viaSiteName")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Every row the conditions match is removed, and the affected count is discarded. Matching
		// no rows is not reported.
		dbpool.prepareStatement("Delete From PrpCPmainCargo Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
