package com.sylarix.reins.function.insutil.bl.action.custom;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

/**
 * The numbers of the reinsurance documents (merged danger units, facultative enquiries and the
 * like). A number is its group, the risk code, the year, the company code and a suffix, followed
 * by a six-digit serial that counts up within the group for each table apart; PrpMaxNo keeps the
 * last serial given. Both methods work in the caller's transaction.
 */
public class BLBillAction {
	private static final int SERIAL_LENGTH = 6;

	/**
	 * Takes the next number of the table, for example "0000202400000000000012" for risk "0000",
	 * year 2024, company "00000000" and serial 12.
	 */
	public String getNo(DBManager dbManager, String tableName, String riskCode, String comCode, int year,
			String suffix) throws Exception {
		String groupNo = riskCode + year + comCode + suffix;
		// For Update locks the counter row until the caller's transaction ends. Two callers of the
		// same group then wait on each other and cannot take the same serial.
		dbManager.prepareStatement("Select maxNo From PrpMaxNo Where tableName = ? And groupNo = ? For Update");
		// The table name is stored lower-cased, so "FciAcc" and "fciacc" share one counter.
		dbManager.setString(1, tableName.toLowerCase());
		dbManager.setString(2, groupNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// -1 marks a group without a row yet. Its first serial is 1.
		long maxNo = resultSet.next() ? dbManager.getLong(resultSet, 1) : -1;
		resultSet.close();
		dbManager.closePreparedStatement();
		if (maxNo < 0) {
			dbManager.prepareStatement("Insert Into PrpMaxNo (tableName, groupNo, maxNo) Values (?, ?, 1)");
		} else {
			dbManager.prepareStatement("Update PrpMaxNo Set maxNo = maxNo + 1 Where tableName = ? And groupNo = ?");
		}
		dbManager.setString(1, tableName.toLowerCase());
		dbManager.setString(2, groupNo);
		dbManager.executePreparedUpdate();
		dbManager.closePreparedStatement();
		// Example: maxNo 11 gives "12", padded to "000012". A serial above 999999 keeps all its
		// digits and is neither padded nor cut.
		String serial = String.valueOf(Math.max(maxNo, 0) + 1);
		while (serial.length() < SERIAL_LENGTH) {
			serial = "0" + serial;
		}
		return groupNo + serial;
	}

	/**
	 * Puts back a number that is no longer used: when it is the last one given in its group, the
	 * next getNo gives it again; any other number stays spent.
	 */
	public void putNo(DBManager dbManager, String tableName, String no) throws Exception {
		// A number no longer than the serial has no group part and is ignored.
		if (no == null || no.length() <= SERIAL_LENGTH) {
			return;
		}
		String groupNo = no.substring(0, no.length() - SERIAL_LENGTH);
		// The last six characters are the serial. Long.parseLong throws NumberFormatException when
		// they are not digits.
		long serial = Long.parseLong(no.substring(no.length() - SERIAL_LENGTH));
		// The maxNo = ? condition makes the decrement happen only for the last number given.
		// Otherwise no row changes.
		dbManager.prepareStatement("Update PrpMaxNo Set maxNo = maxNo - 1 Where tableName = ? And groupNo = ? And maxNo = ?");
		dbManager.setString(1, tableName.toLowerCase());
		dbManager.setString(2, groupNo);
		dbManager.setLong(3, serial);
		dbManager.executePreparedUpdate();
		dbManager.closePreparedStatement();
	}
}
