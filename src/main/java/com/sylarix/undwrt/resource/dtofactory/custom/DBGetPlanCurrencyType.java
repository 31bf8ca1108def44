package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 查询缴费计划的币别
 */
public class DBGetPlanCurrencyType {
	private static final Log logger = LogFactory.getLog(DBGetPlanCurrencyType.class);

	/**
	 * Returns the currency codes (String) of the payment plan of the business: T reads PrpTplan by
	 * proposal number, P PrpCplan by policy number, E PrpCPplan by endorsement number; any other
	 * type returns null.
	 */
	public Collection getPlanCurrencyType(String businessNo, String businessType, DBManager dbManager)
			throws Exception {
		String statement = null;
		// businessType is dereferenced, so null throws NullPointerException. Matching is
		// case-sensitive, so "t" returns null.
		if (businessType.equals("T")) {
			// DISTINCT with ORDER BY returns each currency once, in sorted order.
			statement = "SELECT DISTINCT Currency FROM PrpTplan WHERE ProposalNo = ? ORDER BY Currency";
		} else if (businessType.equals("P")) {
			statement = "SELECT DISTINCT Currency FROM PrpCplan WHERE PolicyNo = ? ORDER BY Currency";
		} else if (businessType.equals("E")) {
			statement = "SELECT DISTINCT Currency FROM PrpCPplan WHERE EndorseNo = ? ORDER BY Currency";
		} else {
			return null;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("getPlanCurrencyType(String, String, DBManager) - " + statement);
		}
		// Returns an empty list, not null, when the business has no plan rows; null is reserved
		// for an unknown type.
		Collection currencyList = new ArrayList();
		dbManager.prepareStatement(statement);
		// The finally closes the prepared statement even if setString, the query or reading the
		// rows fails.
		try {
			dbManager.setString(1, businessNo);
			ResultSet resultSet = dbManager.executePreparedQuery();
			while (resultSet.next()) {
				currencyList.add(dbManager.getString(resultSet, 1));
			}
			resultSet.close();
		} finally {
			dbManager.closePreparedStatement();
		}
		return currencyList;
	}
}
