/*
 * Maps one PrpDgroupInfo row, keyed by groupNo and serialNo, onto the inherited schema fields:
 * getInfo fills the fields from the row, update writes the fields back, and getCount counts the
 * rows for a Where text. getInfo and update run on a pool the caller has opened and leave it open,
 * so several calls can share one connection; getCount opens and closes its own pool on
 * DDCCDATASOURCE.
 */
package com.sylarix.utiall.dbsvr;

import com.sylarix.utiall.schema.PrpDgroupInfoSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;

/**
 * Reads and writes the table PrpDgroupInfo, one row at a time: the row is this object's fields.
 */
public class DBPrpDgroupInfo extends PrpDgroupInfoSchema {
	private static final long serialVersionUID = 1L;

	/** Updates the row of this key with the other fields. */
	public void update(DbPool dbpool) throws Exception {
		dbpool.prepareStatement("Update PrpDgroupInfo Set groupType = ?, underWriteFlag = ?, underWriteCode = ?, underWriteName = ?, underWriteDate = ?, validStatus = ?, underWriteFlagPro = ?, underWriteCodePro = ?, underWriteNamePro = ?, underWriteDatePro = ?, validStatusPro = ? Where groupNo = ? And serialNo = ?");
		// Bind indexes follow the placeholders: 1 to 11 are the Set columns, and 12 and 13 are the
		// groupNo and serialNo of the Where, so the key itself is never changed.
		dbpool.setString(1, getGroupType());
		dbpool.setString(2, getUnderWriteFlag());
		dbpool.setString(3, getUnderWriteCode());
		dbpool.setString(4, getUnderWriteName());
		// Dates are bound with setDateTime here, while getInfo reads them back as strings.
		dbpool.setDateTime(5, getUnderWriteDate());
		dbpool.setString(6, getValidStatus());
		dbpool.setString(7, getUnderWriteFlagPro());
		dbpool.setString(8, getUnderWriteCodePro());
		dbpool.setString(9, getUnderWriteNamePro());
		dbpool.setDateTime(10, getUnderWriteDatePro());
		dbpool.setString(11, getValidStatusPro());
		dbpool.setString(12, getGroupNo());
		dbpool.setInt(13, getSerialNo());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/**
	 * Reads the row of the key into this object: 0 when it is found, 100 when there is none (and
	 * the fields stay as they were).
	 */
	public int getInfo(DbPool dbpool, String groupNo, int serialNo) throws Exception {
		dbpool.prepareStatement("Select groupNo, serialNo, groupType, underWriteFlag, underWriteCode, underWriteName, underWriteDate, validStatus, underWriteFlagPro, underWriteCodePro, underWriteNamePro, underWriteDatePro, validStatusPro From PrpDgroupInfo Where groupNo = ? And serialNo = ?");
		dbpool.setString(1, groupNo);
		dbpool.setInt(2, serialNo);
		ResultSet resultSet = dbpool.executePreparedQuery();
		int result = 100;
		if (resultSet.next()) {
			setGroupNo(resultSet.getString("groupNo"));
			setSerialNo(resultSet.getInt("serialNo"));
			setGroupType(resultSet.getString("groupType"));
			setUnderWriteFlag(resultSet.getString("underWriteFlag"));
			setUnderWriteCode(resultSet.getString("underWriteCode"));
			setUnderWriteName(resultSet.getString("underWriteName"));
			setUnderWriteDate(resultSet.getString("underWriteDate"));
			setValidStatus(resultSet.getString("validStatus"));
			setUnderWriteFlagPro(resultSet.getString("underWriteFlagPro"));
			setUnderWriteCodePro(resultSet.getString("underWriteCodePro"));
			setUnderWriteNamePro(resultSet.getString("underWriteNamePro"));
			setUnderWriteDatePro(resultSet.getString("underWriteDatePro"));
			setValidStatusPro(resultSet.getString("validStatusPro"));
			result = 0;
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return result;
	}

	/** The number of rows that meet the conditions. */
	public int getCount(String conditions) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			// conditions is placed after Where as raw SQL text, for example groupNo = 'G1' And
			// validStatus = '1'; 1 = 1 counts every row.
			ResultSet resultSet = dbpool.query("Select count(*) From PrpDgroupInfo Where " + conditions);
			// A count(*) query returns exactly one row, so next() needs no check before getInt(1).
			resultSet.next();
			int count = resultSet.getInt(1);
			resultSet.close();
			return count;
		} finally {
			// The pool is closed in finally whether the count succeeds or throws.
			dbpool.close();
		}
	}
}
