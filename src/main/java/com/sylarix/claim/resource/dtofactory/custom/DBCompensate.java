package com.sylarix.claim.resource.dtofactory.custom;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sums over the loss rows of a compensation.
 */
public class DBCompensate {
	private static Log logger = LogFactory.getLog(DBCompensate.class);

	/**
	 * The real pay of a compensation's losses (PrpLloss) summed by kind code: kind code to a
	 * Double.
	 */
	public Map getKindSumRealPayMap(DBManager dbManager, String compensateNo) throws Exception {
		// Group By yields one row per kind code. Two losses of one kind paying 100 and 50 give
		// that kind 150.0. A compensation with no losses gives an empty map.
		String statement = "Select KindCode, Sum(SumRealPay) From PrpLloss Where CompensateNo = ? Group By KindCode";
		logger.debug(statement);
		Map kindSumRealPayMap = new HashMap();
		dbManager.prepareStatement(statement);
		dbManager.setString(1, compensateNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		while (resultSet.next()) {
			// Sums are boxed as Double because the raw Map holds only objects.
			kindSumRealPayMap.put(dbManager.getString(resultSet, 1), new Double(dbManager.getDouble(resultSet, 2)));
		}
		resultSet.close();
		return kindSumRealPayMap;
	}
}
