package com.sylarix.visa.bl.action.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

/**
 * The visa (printed document) system's interface for the other systems: whether a visa may be
 * used, and the marks of its use (VsMark: one row a visa by its code and serial number, with
 * its holder and status: 1 handed out, 2 used, 3 annulled, 4 written off).
 */
public class BLInterfaceVsMarkAction {
	public static final String STATUS_HANDED_OUT = "1";
	public static final String STATUS_USED = "2";
	public static final String STATUS_ANNULLED = "3";
	public static final String STATUS_WRITTEN_OFF = "4";

	/**
	 * Whether the visa is handed out to the user and not yet used, annulled or written off.
	 */
	public boolean checkVisaCodeValid(DBManager dbManager, String visaCode, String visaSerialNo, String userCode) throws Exception {
		// Only status "1" counts; a visa that is used, annulled, written off or held by another
		// user gives false.
		dbManager.prepareStatement("Select count(*) From VsMark Where visaCode = ? And visaSerialNo = ? And userCode = ? And status = ?");
		dbManager.setString(1, visaCode);
		dbManager.setString(2, visaSerialNo);
		dbManager.setString(3, userCode);
		dbManager.setString(4, STATUS_HANDED_OUT);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// count(*) always returns one row, so the result of next is not checked.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		// More than one matching row still counts as valid.
		return count > 0;
	}

	/**
	 * Marks the visa as used by the business document.
	 */
	public void doUsed(DBManager dbManager, String visaCode, String visaSerialNo, String businessNo, String userCode,
			String userName) throws Exception {
		mark(dbManager, visaCode, visaSerialNo, STATUS_USED, businessNo, userCode, userName);
	}

	/**
	 * Marks the visa as annulled.
	 */
	public void doAnnul(DBManager dbManager, String visaCode, String visaSerialNo, String userCode, String userName) throws Exception {
		mark(dbManager, visaCode, visaSerialNo, STATUS_ANNULLED, null, userCode, userName);
	}

	/**
	 * Marks the visa as written off (the document it was used for is cancelled).
	 */
	public void doWriteOff(DBManager dbManager, String visaCode, String visaSerialNo, String userCode, String userName) throws Exception {
		mark(dbManager, visaCode, visaSerialNo, STATUS_WRITTEN_OFF, null, userCode, userName);
	}

	/**
	 * Sets the status of the visa, with the operator and the time; the business number only where
	 * one is given.
	 */
	private void mark(DBManager dbManager, String visaCode, String visaSerialNo, String status, String businessNo,
			String operatorCode, String operatorName) throws Exception {
		// NVL keeps the stored business number when null is passed, so annulling or writing off
		// keeps the document the visa was used for.
		dbManager.prepareStatement("Update VsMark Set status = ?, businessNo = NVL(?, businessNo), operatorCode = ?,"
				+ " operatorName = ?, markDate = ? Where visaCode = ? And visaSerialNo = ?");
		// The row is matched by code and serial number alone, whatever its status or holder; a
		// visa without a row is left as is and raises no error. Nothing here commits, so the mark
		// is kept or undone with the caller's transaction.
		dbManager.setString(1, status);
		dbManager.setString(2, businessNo);
		dbManager.setString(3, operatorCode);
		dbManager.setString(4, operatorName);
		// The mark time is stored to the second.
		dbManager.setDateTime(5, new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND));
		dbManager.setString(6, visaCode);
		dbManager.setString(7, visaSerialNo);
		dbManager.executePreparedUpdate();
	}
}
