package com.sylarix.sff.blsvr;

import com.sylarix.utility.database.DbPool;

/**
 * The images of the documents of the commission applications (PrpJcommissionImg).
 */
public class BLPrpJcommissionImg {

	/**
	 * Marks the images of the document (its printed serial number) as applied for (applyFlag) or
	 * not, on the caller's connection.
	 */
	public void updateFlagForApply(DbPool dbpool, String visaSerialNo, String applyFlag) throws Exception {
		// Every image row with this serial number is updated. Nothing here commits or closes, so
		// the connection and its transaction stay with the caller.
		dbpool.prepareStatement("Update PrpJcommissionImg Set applyFlag = ? Where visaSerialNo = ?");
		dbpool.setString(1, applyFlag);
		dbpool.setString(2, visaSerialNo);
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
