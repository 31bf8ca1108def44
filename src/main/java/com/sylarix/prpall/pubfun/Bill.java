package com.sylarix.prpall.pubfun;

import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;

/**
 * The numbers of new business: a number is the group it belongs to (such as the policy an
 * endorsement changes) followed by a six-digit serial that counts up within the group, for each
 * table apart (PrpMaxNo keeps the last serial given). Numbers are taken and put back through a
 * connection of their own, so that they stay taken whatever becomes of the business.
 */
public class Bill {
	private static final int SERIAL_LENGTH = 6;

	public Bill() {
	}

	/** Takes the next number of the table in the given group, for example "2050100000012" for group "2050100" and serial 12. */
	public String getNo(String tableName, String groupNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			dbpool.beginTransaction();
			// Select ... For Update locks the group's row, so two callers cannot read the same
			// maxNo and hand out the same number.
			long maxNo = readMaxNo(dbpool, tableName, groupNo);
			if (maxNo < 0) {
				dbpool.prepareStatement("Insert Into PrpMaxNo (tableName, groupNo, maxNo) Values (?, ?, 1)");
			} else {
				dbpool.prepareStatement("Update PrpMaxNo Set maxNo = maxNo + 1 Where tableName = ? And groupNo = ?");
			}
			dbpool.setString(1, tableName.toLowerCase());
			dbpool.setString(2, groupNo);
			dbpool.executePreparedUpdate();
			dbpool.closePreparedStatement();
			// The number is committed on this connection before returning, so it stays taken even
			// if the caller's own work rolls back.
			dbpool.commitTransaction();
			// Math.max turns -1 into 0, so a new group gets serial 1, and maxNo 11 gives "000012".
			// A serial past 999999 is not cut, so the number gains a digit.
			String serial = String.valueOf(Math.max(maxNo, 0) + 1);
			while (serial.length() < SERIAL_LENGTH) {
				serial = "0" + serial;
			}
			return groupNo + serial;
		} catch (Exception exception) {
			dbpool.rollbackTransaction();
			throw exception;
		} finally {
			dbpool.close();
		}
	}

	/**
	 * Puts back a number that was taken but not used: when it is the last one given in its group,
	 * the next getNo gives it again; any other number stays spent.
	 */
	public void putNo(String tableName, String no) throws Exception {
		// A number of six characters or fewer has no group part and is ignored.
		if (no == null || no.length() <= SERIAL_LENGTH) {
			return;
		}
		String groupNo = no.substring(0, no.length() - SERIAL_LENGTH);
		long serial = Long.parseLong(no.substring(no.length() - SERIAL_LENGTH));
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			// The maxNo = ? condition lowers the count only when this was the last number given;
			// otherwise no row changes.
			dbpool.prepareStatement("Update PrpMaxNo Set maxNo = maxNo - 1 Where tableName = ? And groupNo = ? And maxNo = ?");
			dbpool.setString(1, tableName.toLowerCase());
			dbpool.setString(2, groupNo);
			dbpool.setDouble(3, serial);
			dbpool.executePreparedUpdate();
			dbpool.closePreparedStatement();
		} finally {
			dbpool.close();
		}
	}

	/** The last serial given in the group, or -1 when the group has none yet; the row stays locked until commit. */
	private long readMaxNo(DbPool dbpool, String tableName, String groupNo) throws Exception {
		dbpool.prepareStatement("Select maxNo From PrpMaxNo Where tableName = ? And groupNo = ? For Update");
		dbpool.setString(1, tableName.toLowerCase());
		dbpool.setString(2, groupNo);
		ResultSet resultSet = dbpool.executePreparedQuery();
		long maxNo = resultSet.next() ? resultSet.getLong(1) : -1;
		resultSet.close();
		dbpool.closePreparedStatement();
		return maxNo;
	}
}
