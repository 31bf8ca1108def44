package com.sylarix.claim.resource.dtofactory.custom;

import com.sylarix.claim.dto.domain.PrpCmainDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * What the claim side reads of a policy: its main row, the amount changes of its endorsements and
 * whether its premium has been paid.
 */
public class DBPolicy {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPolicy.class);

	public DBPolicy(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * The policy main row (PrpCmain); null when there is none.
	 */
	public PrpCmainDto findPrpCmain(String policyNo) throws Exception {
		// Only these four columns are filled.
		String statement = "Select PolicyNo, RiskCode, SumAmount, StatQuantity From PrpCmain Where PolicyNo = ?";
		logger.debug(statement);
		PrpCmainDto prpCmainDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is read; further rows with the same PolicyNo are ignored.
		if (resultSet.next()) {
			prpCmainDto = new PrpCmainDto();
			prpCmainDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCmainDto.setRiskCode(dbManager.getString(resultSet, 2));
			prpCmainDto.setSumAmount(dbManager.getDouble(resultSet, 3));
			prpCmainDto.setStatQuantity(dbManager.getDouble(resultSet, 4));
		}
		resultSet.close();
		return prpCmainDto;
	}

	/**
	 * The sum of the amount changes (PrpPmain.ChgSumAmount) of the policy's endorsements that took
	 * effect after the given date (yyyy-MM-dd).
	 */
	public double getChgSumAmountAfter(String policyNo, String date) throws Exception {
		// The comparison is strict, so an endorsement valid on the given day itself is not
		// counted. The date string must match the 'YYYY-MM-DD' mask, or to_date fails in the
		// database.
		String statement = "Select Sum(m.ChgSumAmount) From PrpPmain m, PrpPhead h Where m.EndorseNo = h.EndorseNo"
				+ " And h.PolicyNo = ? And h.ValidDate > to_date(?, 'YYYY-MM-DD')";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		dbManager.setString(2, date);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// An aggregate without Group By returns one row. With no matching endorsement its sum is
		// SQL NULL, so the result is what dbManager.getDouble makes of NULL.
		double chgSumAmount = 0;
		if (resultSet.next()) {
			chgSumAmount = dbManager.getDouble(resultSet, 1);
		}
		resultSet.close();
		return chgSumAmount;
	}

	/**
	 * Whether the premium of the payment plans (PrpCplan) that match the conditions has been paid:
	 * -1 when one of them still owes a fee (DelinquentFee above zero), else the number of plans.
	 */
	public int checkPay(String conditions) throws Exception {
		// conditions is appended after Where as given, so it must be a complete predicate.
		String statement = "Select Count(*), Sum(Case When DelinquentFee > 0 Then 1 Else 0 End) From PrpCplan Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		int plans = 0;
		int unpaid = 0;
		if (resultSet.next()) {
			plans = dbManager.getInt(resultSet, 1);
			unpaid = dbManager.getInt(resultSet, 2);
		}
		resultSet.close();
		// For example, three plans with one owing 20 give -1, and three fully paid give 3. A
		// result of 0 means no plan matched, not that all are paid.
		return unpaid > 0 ? -1 : plans;
	}
}
