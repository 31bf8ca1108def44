/*
 * Builds a coinsured proposal with four kinds in two currencies, two payment plans and three USD
 * to CNY rates. It checks how BLTDangerGetAction groups the kinds into danger units and spreads
 * sums, plan fees and coinsurance over them, and how BLPubRateAction picks a rate by date. The
 * unit test calls the passes in the order shown, all in one transaction: the numbering passes
 * first, then the call with dangerNo already past the last unit, then the shares. cleanUp runs
 * before and after each test.
 */
package com.sylarix.reins;

import static org.junit.Assert.assertEquals;

import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.custom.BLTDangerGetAction;
import com.sylarix.support.Harness;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The danger units of a proposal as submission to underwriting makes them (the passes of
 * BLWfLogAction), and the exchange rates they and the trials rest on.
 */
public class ReinsDangerUnitTest {
	/**
	 * Keys of every inserted proposal row; cleanUp deletes by them.
	 */
	private static final String PROPOSAL = "W6PROPOSAL0001";
	private static final String RISK = "W6R2";

	@Before
	public void makeProposal() throws Exception {
		// Clears rows left by an earlier failed run, which would otherwise clash with the inserts
		// or change the counts checked below.
		cleanUp();
		// Kinds 1 and 3 share kind flag A at addresses 1 and 2, kind 2 is B and kind 4 is C, and
		// only kind 1 is in USD. The rate of 9 is dated later than 6.5 but has validStatus '0'.
		Harness.sql("Insert Into PrpTmain (proposalNo, classCode, riskCode, comCode, currency, coinsFlag, policyType, businessFlag,"
				+ " startDate, endDate, inputDate, sumAmount, sumPremium) Values ('" + PROPOSAL + "', '09', '" + RISK
				+ "', '0000000000', 'CNY', '1', '01', '0', Date '2091-06-01', Date '2092-05-31', Date '2091-05-20', 0, 0)",
				kind(1, "1", "A", "USD", 100000, 1000), kind(2, "1", "B", "CNY", 350000, 3500), kind(3, "2", "A", "CNY", 500000, 5000),
				kind(4, "3", "C", "CNY", 200000, 2000),
				"Insert Into PrpTplan (proposalNo, serialNo, payNo, currency, planFee, planDate) Values ('" + PROPOSAL
						+ "', 1, 1, 'CNY', 10000, Date '2091-06-01'), ('" + PROPOSAL + "', 2, 2, 'CNY', 6000, Date '2091-12-01')",
				"Insert Into PrpTcoins (proposalNo, serialNo, coinsCode, coinsType, coinsRate, chiefFlag) Values ('" + PROPOSAL
						+ "', 1, 'W6C1', '1', 60, '1'), ('" + PROPOSAL + "', 2, 'W6C2', '2', 40, '0')",
				"Insert Into PrpDexch (baseCurrency, exchCurrency, exchRate, validStatus, exchDate) Values"
						+ " ('USD', 'CNY', 6.5, '1', Date '2091-01-01'), ('USD', 'CNY', 7, '1', Date '2091-09-01'),"
						+ " ('USD', 'CNY', 9, '0', Date '2091-05-01')");
	}

	/**
	 * One PrpTitemKind insert for the proposal: the kind code is W6K plus itemKindNo, and the
	 * premium also fills noTaxPremium with no tax.
	 */
	private static String kind(int itemKindNo, String addressNo, String kindFlag, String currency, double amount, double premium) {
		return "Insert Into PrpTitemKind (proposalNo, itemKindNo, riskCode, kindCode, kindName, kindFlag, itemCode, addressNo, currency,"
				+ " calculateFlag, amount, premium, noTaxPremium, taxFee) Values ('" + PROPOSAL + "', " + itemKindNo + ", '" + RISK
				+ "', 'W6K" + itemKindNo + "', 'Kind', '" + kindFlag + "', '0001', '" + addressNo + "', '" + currency + "', 'Y', "
				+ amount + ", " + premium + ", " + premium + ", 0)";
	}

	@After
	public void cleanUp() throws Exception {
		String proposal = " Where proposalNo = '" + PROPOSAL + "'";
		// Child tables go before PrpTmain, and the three rates are removed by the dates they were
		// inserted with.
		Harness.sql("Delete From PrpTdangerItem" + proposal, "Delete From PrpTdangerTot" + proposal,
				"Delete From PrpTdangerPlan" + proposal, "Delete From PrpTdangerCoins" + proposal,
				"Delete From PrpTdangerUnit" + proposal, "Delete From PrpTitemKind" + proposal, "Delete From PrpTplan" + proposal,
				"Delete From PrpTcoins" + proposal, "Delete From PrpTmain" + proposal,
				"Delete From PrpDexch Where exchDate In (Date '2091-01-01', Date '2091-09-01', Date '2091-05-01')");
	}

	/**
	 * The passes of the accident proposals (kind categories A and B, then the rest) and of the
	 * other proposals (by address): each kind stands in one unit; the last pass completes totals,
	 * plan and coinsurance, and the shares follow.
	 */
	@Test
	public void passesShareTheKindsOut() throws Exception {
		DBManager dbManager = Harness.open();
		try {
			dbManager.beginTransaction();
			BLTDangerGetAction action = new BLTDangerGetAction();
			// dangerNo is the next free unit number and each pass returns how many units it made,
			// so a sum of 4 after three passes means units 1 to 3.
			int dangerNo = 1;
			dangerNo += action.getTDangerInfoE(PROPOSAL, false, "A", dangerNo, dbManager, "");
			dangerNo += action.getTDangerInfoE(PROPOSAL, false, "D", dangerNo, dbManager, "");
			dangerNo += action.getTDangerInfo(PROPOSAL, false, false, dangerNo, dbManager, "");
			assertEquals(4, dangerNo);
			// Called with the flag true and dangerNo past the last unit, the pass must make no new
			// unit.
			assertEquals(0, action.getTDangerInfo(PROPOSAL, true, false, dangerNo, dbManager, ""));
			action.setTDangerShare(PROPOSAL, dbManager);
			dbManager.commitTransaction();
		} finally {
			dbManager.close();
		}
		String proposal = " From %s Where proposalNo = '" + PROPOSAL + "'";
		// Unit 1 holds items 1 and 3, both flag A: 100000 USD at 6.5 is 650000, plus 500000 CNY
		// gives 1150000, and premiums 6500 plus 5000 give 11500. Its share is 1150000 of 1700000,
		// 67.647059.
		assertEquals("1 1150000 11500 67.647059 1,3; 2 350000 3500 20.588235 2; 3 200000 2000 11.764706 4",
				Harness.value("Select Group_Concat(Concat_Ws(' ', u.dangerNo, Round(u.amount), Round(u.premium), Round(u.dangerShare, 6),"
						+ " (Select Group_Concat(serialNo Order By serialNo) From PrpTdangerItem i Where i.proposalNo = u.proposalNo"
						+ " And i.dangerNo = u.dangerNo)) Order By u.dangerNo Separator '; ')" + String.format(proposal, "PrpTdangerUnit u")));
		// Unit 1 keeps one total row per source currency, converted to CNY; ordering by sCurrency
		// descending puts USD first.
		assertEquals("1 USD CNY 6.5 100000 650000; 1 CNY CNY 1 500000 500000",
				Harness.value("Select Group_Concat(Concat_Ws(' ', dangerNo, sCurrency, tCurrency, exchRate, Round(amount), Round(amountEx))"
						+ " Order By sCurrency Desc Separator '; ')" + String.format(proposal, "PrpTdangerTot") + " And dangerNo = 1"));
		// Plan fees follow the premium share: 10000 times 11500/17000 is 6764.71, and 6000 gives
		// 4058.82. Coinsurer W6C1 at 60 takes 690000 of 1150000 and 6900 of 11500.
		assertEquals("6764.71 4058.82 690000 6900", Harness.value("Select Concat_Ws(' ', (Select Sum(planFee)" + String.format(proposal,
				"PrpTdangerPlan") + " And dangerNo = 1 And payNo = 1), (Select Sum(planFee)" + String.format(proposal, "PrpTdangerPlan")
				+ " And dangerNo = 1 And payNo = 2), (Select coinsAmount" + String.format(proposal, "PrpTdangerCoins")
				+ " And dangerNo = 1 And coinsCode = 'W6C1'), (Select coinsPremium" + String.format(proposal, "PrpTdangerCoins")
				+ " And dangerNo = 1 And coinsCode = 'W6C1')) From dual"));
	}

	/**
	 * A rate holds from its date on: the latest valid rate of the pair, the inverse of the opposite
	 * pair's, 1 between a currency and itself; none is an error.
	 */
	@Test
	public void exchangeRates() throws Exception {
		DBManager dbManager = Harness.open();
		try {
			// On 2091-06-01 the latest valid rate is the 6.5 of 2091-01-01; the 9 of 2091-05-01 is
			// skipped because it is invalid.
			assertEquals(6.5, BLPubRateAction.getExchangeRate(dbManager, "USD", "CNY", new DateTime("2091-06-01", DateTime.YEAR_TO_DAY)), 0);
			assertEquals(7, BLPubRateAction.getExchangeRate(dbManager, "USD", "CNY", new DateTime("2091-10-01", DateTime.YEAR_TO_DAY)), 0);
			// No CNY to USD row exists, so the rate is 1/6.5, taken from the USD to CNY row.
			assertEquals(1 / 6.5, BLPubRateAction.getExchangeRate(dbManager, "CNY", "USD", new DateTime("2091-06-01", DateTime.YEAR_TO_DAY)), 1e-12);
			// No EUR rows exist, yet a currency against itself gives 1.
			assertEquals(1, BLPubRateAction.getExchangeRate(dbManager, "EUR", "EUR", new DateTime("2091-06-01", DateTime.YEAR_TO_DAY)), 0);
			try {
				// Every rate is dated 2091, so a date in 2090 finds none and must throw
				// UserException.
				BLPubRateAction.getExchangeRate(dbManager, "USD", "CNY", new DateTime("2090-06-01", DateTime.YEAR_TO_DAY));
				org.junit.Assert.fail("no rate before 2091");
			} catch (com.sylarix.sysframework.exceptionlog.UserException expected) {
			}
		} finally {
			dbManager.close();
		}
	}
}
