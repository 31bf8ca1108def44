package com.sylarix.claim.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The claim bills (PrpLclaimBillManager): one bill per approved compensation, from which the
 * payment lists are drawn.
 */
public class BLPrpLclaimBillManagerAction {
	private static Log logger = LogFactory.getLog(BLPrpLclaimBillManagerAction.class);

	/**
	 * Puts an approved compensation on the bill list: its number, claim, policy, risk and the
	 * amount paid this time, dated now. A compensation already on the list is left as it is.
	 */
	public void nyxToclaimBillManager(DBManager dbManager, String compensateNo) throws Exception {
		String statement = "Select Count(*) From PrpLclaimBillManager Where CompensateNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, compensateNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Count(*) always yields one row, so next() needs no check.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		// Skipping a compensation already on the list keeps a repeat call from inserting it twice.
		if (count > 0) {
			return;
		}
		// An unknown compensation selects nothing, so nothing is inserted; SumPaid takes
		// SumThisPaid.
		statement = "Insert Into PrpLclaimBillManager (CompensateNo, ClaimNo, PolicyNo, RiskCode, SumPaid, InputDate)"
				+ " Select CompensateNo, ClaimNo, PolicyNo, RiskCode, SumThisPaid, SYSDATE From PrpLcompensate Where CompensateNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, compensateNo);
		dbManager.executePreparedUpdate();
	}
}
