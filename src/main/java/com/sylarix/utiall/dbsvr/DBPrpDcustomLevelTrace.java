package com.sylarix.utiall.dbsvr;

import com.sylarix.utiall.schema.PrpDcustomLevelTraceSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;

/**
 * Reads and writes the table PrpDcustomLevelTrace, one row at a time: the row is this object's fields.
 */
public class DBPrpDcustomLevelTrace extends PrpDcustomLevelTraceSchema {
	private static final long serialVersionUID = 1L;

	/** Inserts this row. */
	public void insert(DbPool dbpool) throws Exception {
		// lineNo is written as the caller set it; nothing here picks the next number.
		// findByPrimaryKey takes the highest lineNo as the latest change, so each new row needs a
		// number above the customer's last.
		dbpool.prepareStatement("Insert Into PrpDcustomLevelTrace (customerCode, lineNo, oldRiskLevel, newRiskLevel, operateCode, operateDate) Values (?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getCustomerCode());
		dbpool.setInt(2, getLineNo());
		dbpool.setString(3, getOldRiskLevel());
		dbpool.setString(4, getNewRiskLevel());
		dbpool.setString(5, getOperateCode());
		dbpool.setDateTime(6, getOperateDate());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** Inserts this row on a connection of its own. */
	public void insert() throws Exception {
		DbPool dbpool = new DbPool();
		// The finally block closes the pool whether the insert succeeds or throws.
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			insert(dbpool);
		} finally {
			dbpool.close();
		}
	}

	/**
	 * The customer's latest change (the one of the highest line number); null when the customer
	 * has none.
	 */
	public PrpDcustomLevelTraceSchema findByPrimaryKey(String customerCode) throws Exception {
		// This method fills a new schema and returns it, leaving this object's own fields
		// unchanged.
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			// The descending order makes the first row the one with the highest lineNo, the only
			// row read.
			dbpool.prepareStatement("Select customerCode, lineNo, oldRiskLevel, newRiskLevel, operateCode, operateDate"
					+ " From PrpDcustomLevelTrace Where customerCode = ? Order By lineNo Desc");
			dbpool.setString(1, customerCode);
			ResultSet resultSet = dbpool.executePreparedQuery();
			// schema stays null when the customer has no row.
			PrpDcustomLevelTraceSchema schema = null;
			if (resultSet.next()) {
				schema = new PrpDcustomLevelTraceSchema();
				schema.setCustomerCode(resultSet.getString("customerCode"));
				schema.setLineNo(resultSet.getInt("lineNo"));
				schema.setOldRiskLevel(resultSet.getString("oldRiskLevel"));
				schema.setNewRiskLevel(resultSet.getString("newRiskLevel"));
				schema.setOperateCode(resultSet.getString("operateCode"));
				schema.setOperateDate(resultSet.getString("operateDate"));
			}
			resultSet.close();
			dbpool.closePreparedStatement();
			return schema;
		} finally {
			dbpool.close();
		}
	}

	/**
	 * The latest risk level of the applicant (insuredFlag 2) or the insured (insuredFlag 1) of a
	 * proposal (certiType T, business number a proposal number) or of a policy (any other
	 * certiType, a policy number); "" when the customer has no level traced.
	 */
	public String findRiskLevelByKey(String businessNo, String insuredFlag, String certiType) throws Exception {
		// Only "T" selects the proposal table. Any other certiType, null included, selects the
		// policy table.
		String statement = "T".equals(certiType)
				? "Select insuredCode From PrpTinsured Where proposalNo = ? And insuredFlag = ?"
				: "Select insuredCode From PrpCinsured Where policyNo = ? And insuredFlag = ?";
		// insuredCode stays null when no insured matches, and then no level is looked up.
		String insuredCode = null;
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			dbpool.prepareStatement(statement);
			dbpool.setString(1, businessNo);
			dbpool.setString(2, insuredFlag);
			ResultSet resultSet = dbpool.executePreparedQuery();
			// Only the first matching insured is taken when several share the flag.
			if (resultSet.next()) {
				insuredCode = resultSet.getString(1);
			}
			resultSet.close();
			dbpool.closePreparedStatement();
		} finally {
			dbpool.close();
		}
		// This runs after the first pool is closed, because findByPrimaryKey opens its own
		// connection. The two connections are used one after the other, never at once.
		PrpDcustomLevelTraceSchema schema = insuredCode == null ? null : findByPrimaryKey(insuredCode);
		// A NULL newRiskLevel in the table comes back as null, not "", since JDBC's getString
		// returns null for NULL.
		return schema == null ? "" : schema.getNewRiskLevel();
	}
}
