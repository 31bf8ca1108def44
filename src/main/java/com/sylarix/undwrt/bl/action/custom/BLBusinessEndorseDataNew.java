package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.Date;

/**
 * Loads the fields of the inherited underwriting data model for one endorsement: prpPmain and
 * prpPhead give the endorsement, PrpPitemkind the kinds before (Amount) and after (Amount plus
 * ChgAmount) it, PrpCitemCar and PrpCPitemCar the car before and after it, PrpPReinsTrial the
 * retained amount. Amounts are turned into CNY by the PrpDexch rate. An endorsement with no
 * prpPmain row leaves every field at its default.
 */
public class BLBusinessEndorseDataNew extends BLBusinessDataNew {

	/**
	 * Milliseconds in a day, 86,400,000; the L makes the product a long.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private DBManager dbManager;

	private String endorseNo;

	public BLBusinessEndorseDataNew(String iBusinessNo, DBManager dbManager) throws Exception {
		this.dbManager = dbManager;
		this.endorseNo = iBusinessNo;
		String policyNo = "";
		double chgPremium = 0;
		ResultSet rs = query("SELECT * FROM prpPmain WHERE EndorseNo = ?", endorseNo);
		try {
			// Without a prpPmain row no later query runs and every field keeps its default.
			if (!rs.next()) {
				return;
			}
			policyNo = rs.getString("PolicyNo");
			riskCode = rs.getString("RiskCode");
			classCode = rs.getString("ClassCode");
			comCode = rs.getString("ComCode");
			policyType = rs.getString("PolicyType");
			currency = rs.getString("Currency");
			chgSumAmount = rs.getDouble("ChgAmount");
			// The amount after the endorsement, still in the policy currency: SumAmount 100000
			// with ChgAmount -20000 gives 80000.
			pgSumAmount = rs.getDouble("SumAmount") + chgSumAmount;
			chgPremium = rs.getDouble("ChgPremium");
			MidCost = rs.getDouble("DisRate1");
			String businessNature = rs.getString("BusinessNature");
			// BusinessNature 1 to 3 puts DisRate in WorkFeeProportion, 4 or 5 puts it in
			// ManageFeeProportion, and any other value puts it in neither.
			if ("1".equals(businessNature) || "2".equals(businessNature) || "3".equals(businessNature)) {
				WorkFeeProportion = rs.getDouble("DisRate");
			} else if ("4".equals(businessNature) || "5".equals(businessNature)) {
				ManageFeeProportion = rs.getDouble("DisRate");
			}
			// A null CoinsFlag also sets CoinsPolicy to "Y"; only the text "0" leaves it
			// unchanged.
			if (!"0".equals(rs.getString("CoinsFlag"))) {
				CoinsPolicy = "Y";
			}
		} finally {
			close(rs);
		}
		if (chgPremium != 0) {
			PremiumChg = "Y";
		}

		Date today = new Date();
		rs = query("SELECT EndorType, ValidDate, InputDate FROM prpPhead WHERE EndorseNo = ?", endorseNo);
		try {
			if (rs.next()) {
				endorType = rs.getString("EndorType");
				Date validDate = rs.getDate("ValidDate");
				Date inputDate = rs.getDate("InputDate");
				if (inputDate != null) {
					// Whole days since input, rounded down: an input 36 hours ago gives 1.
					PgBettwenDays = (today.getTime() - inputDate.getTime()) / DAY;
				}
				// Set only when the valid date lies at least one full day before now.
				if (validDate != null && today.getTime() - validDate.getTime() >= DAY) {
					CheckDayAndEndorseDay = "Y";
				}
			}
		} finally {
			close(rs);
		}

		//折标系数
		exchRate = 1;
		// With no valid CNY rate for the currency the rate stays 1 and the amounts stay as read;
		// at a rate of 7.1, 10000 becomes 71000.
		rs = query("SELECT ExchRate FROM PrpDexch WHERE ExchCurrency = 'CNY' AND ValidStatus = '1' AND BaseCurrency = ?",
				currency);
		try {
			if (rs.next()) {
				exchRate = rs.getDouble("ExchRate");
			}
		} finally {
			close(rs);
		}
		chgSumAmount = chgSumAmount * exchRate;
		pgSumAmount = pgSumAmount * exchRate;
		// sumAmount is the converted amount after the endorsement.
		sumAmount = pgSumAmount;

		// disCount ends as the lowest DisCount of the kinds, or 100 when there are none; a lowest
		// value of 85 gives disCountRate 15 / 10 = 1.5.
		double disCount = 100;
		rs = query("SELECT * FROM PrpPitemkind WHERE EndorseNo = ?", endorseNo);
		try {
			while (rs.next()) {
				disCount = Math.min(disCount, rs.getInt("DisCount"));
				unitAmount = Math.max(unitAmount, rs.getDouble("UnitAmount"));
				String kindCode = rs.getString("KindCode");
				double amount = rs.getDouble("Amount");
				double pgAmount = amount + rs.getDouble("ChgAmount");
				// Kinds other than A and B set no car amount; if a kind appears in several rows,
				// the last row wins.
				if ("A".equals(kindCode)) {
					CarAmountA = amount;
					PgCarAmountA = pgAmount;
				} else if ("B".equals(kindCode)) {
					CarAmountB = amount;
					PgCarAmountB = pgAmount;
				}
			}
		} finally {
			close(rs);
		}
		disCountRate = Math.abs(100 - disCount) / 10;
		// The same rule is applied to the amounts before (Car*) and after (PgCar*) the
		// endorsement.
		CarKindA = kindFactor("A", CarAmountA, CarAmountB, CarKindA);
		CarKindB = kindFactor("B", CarAmountB, CarAmountA, CarKindB);
		PgCarKindA = kindFactor("A", PgCarAmountA, PgCarAmountB, PgCarKindA);
		PgCarKindB = kindFactor("B", PgCarAmountB, PgCarAmountA, PgCarKindB);

		//车辆信息: before the endorsement (PrpCitemCar) and after it (PrpCPitemCar)
		if ("05".equals(classCode)) {
			// Car data is read only for class "05", and only from the first row of each table for
			// the policy.
			rs = query("SELECT * FROM PrpCitemCar WHERE PolicyNo = ?", policyNo);
			try {
				if (rs.next()) {
					CarUseNature = rs.getString("UseNatureCode");
					CarUseYears = rs.getDouble("UseYears");
					CarSeats = rs.getDouble("SeatCount");
					CarKindCode = rs.getString("CarKindCode");
					CarTon = rs.getDouble("TonCount");
					PurchasePrice = rs.getDouble("PurchasePrice");
				}
			} finally {
				close(rs);
			}
			rs = query("SELECT * FROM PrpCPitemCar WHERE PolicyNo = ?", policyNo);
			try {
				if (rs.next()) {
					PgCarUseNature = rs.getString("UseNatureCode");
					PgCarUseYears = rs.getDouble("UseYears");
				}
			} finally {
				close(rs);
			}
		}

		//自负额
		rs = query("SELECT Amount, Premium FROM PrpPReinsTrial WHERE ReinsMode = '182' AND EndorseNo = ?", endorseNo);
		// Only the first row of that mode is read; with none, both fields keep their defaults.
		try {
			if (rs.next()) {
				AddSelfAmount = rs.getDouble("Amount");
				AddSelfPrimium = rs.getDouble("Premium");
			}
		} finally {
			close(rs);
		}
	}

	/**
	 * "A,Y" when both kinds A and B are insured, "A,N" when only this one is, else the value as it
	 * stands (the same rule as for a proposal).
	 */
	private static String kindFactor(String kind, double amount, double otherAmount, String current) {
		// Kind A at 5000 with B at 0 gives "A,N"; A at 0 returns current, whatever B is.
		if (amount != 0) {
			return kind + (otherAmount != 0 ? ",Y" : ",N");
		}
		return current;
	}

	/**
	 * Binds one string parameter. The statement stays open on the shared DBManager until close, so
	 * each result must be closed before the next query is prepared.
	 */
	private ResultSet query(String statement, String value) throws Exception {
		dbManager.prepareStatement(statement);
		dbManager.setString(1, value);
		return dbManager.executePreparedQuery();
	}

	private void close(ResultSet resultSet) throws Exception {
		resultSet.close();
		dbManager.closePreparedStatement();
	}
}
