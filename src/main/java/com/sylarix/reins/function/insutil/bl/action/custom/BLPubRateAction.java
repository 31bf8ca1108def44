package com.sylarix.reins.function.insutil.bl.action.custom;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

/**
 * Exchange rates of the reinsurance calculations, read from the rate table PrpDexch: a row holds
 * how many units of exchCurrency one unit of baseCurrency is worth from its exchDate on.
 */
public class BLPubRateAction {

	/**
	 * The rate that turns an amount in baseCurrency into exchCurrency on the given date: the valid
	 * rate of the pair with the latest exchDate not after the date; where the table holds only the
	 * opposite pair, the inverse of its rate. The same currency gives 1.
	 *
	 * @throws UserException when the table holds no rate of the pair for that date
	 */
	public static double getExchangeRate(DBManager dbManager, String baseCurrency, String exchCurrency,
			DateTime exchDate) throws Exception {
		// The codes are compared exactly. A null baseCurrency throws NullPointerException.
		if (baseCurrency.equals(exchCurrency)) {
			return 1;
		}
		double exchRate = findRate(dbManager, baseCurrency, exchCurrency, exchDate);
		// findRate gives 0 when no row is found, so a stored rate of 0 or below also counts as
		// missing. The lookup then falls through to the opposite pair.
		if (exchRate > 0) {
			return exchRate;
		}
		exchRate = findRate(dbManager, exchCurrency, baseCurrency, exchDate);
		if (exchRate > 0) {
			// Example: with only USD to CNY stored at 7.2, CNY to USD gives 1/7.2, about 0.1389.
			return 1 / exchRate;
		}
		throw new UserException(-98, -1, "BLPubRateAction.getExchangeRate",
				"No exchange rate from " + baseCurrency + " to " + exchCurrency + " on " + exchDate);
	}

	/** The latest valid rate of the pair on the date, or 0 when there is none. */
	private static double findRate(DBManager dbManager, String baseCurrency, String exchCurrency,
			DateTime exchDate) throws Exception {
		// Rows come newest first and only the first is read, which is the rate in force on the
		// date.
		dbManager.prepareStatement("Select exchRate From PrpDexch Where baseCurrency = ? And exchCurrency = ?"
				+ " And validStatus = '1' And exchDate <= ? Order By exchDate Desc");
		dbManager.setString(1, baseCurrency);
		dbManager.setString(2, exchCurrency);
		dbManager.setDateTime(3, exchDate);
		ResultSet resultSet = dbManager.executePreparedQuery();
		double exchRate = 0;
		if (resultSet.next()) {
			exchRate = dbManager.getDouble(resultSet, 1);
		}
		resultSet.close();
		dbManager.closePreparedStatement();
		return exchRate;
	}
}
