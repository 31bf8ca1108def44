/*
 * Builds a USD policy and the treaty rows of 2091, and makes the policy's danger unit with
 * BLCDangerGetAction. It then checks the rows each treaty takes in the trial, the VAT split
 * carried onto the unit, and the ceded policy generated and approved from the trial. Each test
 * makes the unit before the trial, and the trial before genRepolicy. dangerUnit, trial and the
 * ceded policy step each run in their own transaction and close the connection in finally. cleanUp
 * also removes the fcorepolicy number counters kept under the risk code.
 */
package com.sylarix.reins;

import static org.junit.Assert.assertEquals;

import com.sylarix.reins.out.bl.action.custom.BLCDangerGetAction;
import com.sylarix.reins.out.bl.action.custom.BLRepolicyAction;
import com.sylarix.support.Harness;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLReinsCTrialAction;
import com.sylarix.undwrt.bl.facade.BLReinsFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The reinsurance trial of a policy: a USD policy of two kinds at one address, its danger unit made
 * as submission to underwriting makes it, and the trial against a quota share treaty (40%), a
 * surplus treaty (2 lines), the retention (1,300,000 CNY, at 6.5 CNY to the USD) and the excess
 * retention treaty (82) that takes what is left.
 */
public class ReinsPolicyTrialTest {
	/**
	 * Keys of the inserted rows; YEAR is the underwriting year of every treaty, priority and
	 * retention row.
	 */
	private static final String POLICY = "W6POLICY0001";
	private static final String RISK = "W6R1";
	private static final String YEAR = "2091";

	@Before
	public void makePolicy() throws Exception {
		cleanUp();
		// Two kinds sit at address 1: 2000000 and 1000000 USD with premiums of 20000 and 10000.
		// The retention is 1300000 CNY, which is 200000 USD at 6.5. The quota section cedes 40%
		// and the surplus section takes 2 lines, both with a 10000000 USD limit.
		Harness.sql("Insert Into PrpCmain (policyNo, proposalNo, classCode, riskCode, comCode, currency, coinsFlag, policyType,"
				+ " businessFlag, businessType, startDate, endDate, inputDate, underWriteEndDate, sumAmount, sumPremium, disRate1,"
				+ " operatorCode) Values ('" + POLICY + "', 'W6PROP0001', '09', '" + RISK + "', '0000000000', 'USD', '0', '01', '0',"
				+ " '', Date '2091-03-01', Date '2092-02-28', Date '2091-02-20', Date '2091-02-25', 3000000, 30000, 0, 'W6USER')",
				"Insert Into PrpCitemKind (policyNo, itemKindNo, riskCode, kindCode, kindName, itemCode, addressNo, currency,"
						+ " calculateFlag, amount, premium, noTaxPremium, taxFee) Values ('" + POLICY + "', 1, '" + RISK
						+ "', 'W6A', 'Fire', '0001', '1', 'USD', 'Y', 2000000, 20000, 20000, 0)",
				"Insert Into PrpCitemKind (policyNo, itemKindNo, riskCode, kindCode, kindName, itemCode, addressNo, currency,"
						+ " calculateFlag, amount, premium, noTaxPremium, taxFee) Values ('" + POLICY + "', 2, '" + RISK
						+ "', 'W6B', 'Flood', '0001', '1', 'USD', 'Y', 1000000, 10000, 10000, 0)",
				"Insert Into PrpDexch (baseCurrency, exchCurrency, exchRate, validStatus, exchDate)"
						+ " Values ('USD', 'CNY', 6.5, '1', Date '2091-01-01')",
				"Insert Into FhReten (uwYear, riskCode, riskClass, riskLevel, modulusFlag, retentionRate, retentionValue)"
						+ " Values ('" + YEAR + "', '" + RISK + "', 'A', '1', '1', 10, 1300000)",
				"Insert Into FhSection (treatyNo, sectionNo, reinsureRate, \"lines\", currency, limitValue, lowerLimitValue,"
						+ " overRetenFlag, acceptanceLines) Values ('W6QUOTA', '1', 40, 0, 'USD', 10000000, 0, '0', 0)",
				"Insert Into FhSection (treatyNo, sectionNo, reinsureRate, \"lines\", currency, limitValue, lowerLimitValue,"
						+ " overRetenFlag, acceptanceLines) Values ('W6SURPLUS', '1', 0, 2, 'USD', 10000000, 0, '0', 0)");
		// Priorities 1, 2 and 3 order quota, surplus and retention; the type 82 treaty below gets
		// no priority or risk row.
		treaty("W6QUOTA", "31", 1);
		treaty("W6SURPLUS", "21", 2);
		treaty("W6RETEN", "81", 3);
		Harness.sql("Insert Into FhTreaty (treatyNo, treatyType, uwYear, stateFlag, startDate, endDate, refNo) Values ('W6XL', '82', '"
				+ YEAR + "', '4', Date '2091-01-01', Date '2091-12-31', 'W6XLR')");
	}

	/**
	 * Inserts a 2091 treaty of the given type with 25% commission, its priority and a risk row for
	 * section 1; refNo and the formal name are derived from treatyNo.
	 */
	private static void treaty(String treatyNo, String treatyType, int priorityNo) throws Exception {
		Harness.sql("Insert Into FhTreaty (treatyNo, treatyType, uwYear, stateFlag, startDate, endDate, calculateBase, commRate,"
				+ " coinsLimitRate, overShareRate, refNo, treatyFormalName) Values ('" + treatyNo + "', '" + treatyType + "', '"
				+ YEAR + "', '4', Date '2091-01-01', Date '2091-12-31', '0', 25, 100, 0, '" + treatyNo + "R', '" + treatyNo + "')",
				"Insert Into FhPriority (treatyNo, uwYear, priorityNo) Values ('" + treatyNo + "', '" + YEAR + "', " + priorityNo + ")",
				"Insert Into FhRisk (treatyNo, sectionNo, riskCode, businessType, comCode) Values ('" + treatyNo + "', '1', '" + RISK
						+ "', '99', '0000000000')");
	}

	@After
	public void cleanUp() throws Exception {
		String policy = " Where policyNo = '" + POLICY + "'";
		// Includes W6LEGAL, which only one test inserts.
		String treaties = " Where treatyNo In ('W6QUOTA', 'W6SURPLUS', 'W6RETEN', 'W6XL', 'W6LEGAL')";
		Harness.sql("Delete From FcoRepolicy" + policy, "Delete From PrpCreinsTrial" + policy, "Delete From PrpCreinsShare" + policy,
				"Delete From PrpCdangerItem" + policy, "Delete From PrpCdangerTot" + policy, "Delete From PrpCdangerPlan" + policy,
				"Delete From PrpCdangerCoins" + policy, "Delete From PrpCdangerUnit" + policy, "Delete From PrpCitemKind" + policy,
				"Delete From PrpCmain" + policy, "Delete From PrpCitemKindOrigin" + policy, "Delete From FhTreaty" + treaties, "Delete From FhPriority" + treaties,
				"Delete From FhRisk" + treaties, "Delete From FhSection" + treaties,
				"Delete From FhReten Where uwYear = '" + YEAR + "'",
				"Delete From PrpDexch Where exchDate = Date '2091-01-01'",
				"Delete From PrpMaxNo Where tableName = 'fcorepolicy' And groupNo Like '" + RISK + "%'");
	}

	/** The trial as the facade runs it before the VAT step, in one transaction. */
	private static void trial() throws Exception {
		DBManager dbManager = Harness.open();
		try {
			dbManager.beginTransaction();
			new BLReinsCTrialAction().simulateRepolicyByDangerNo(POLICY, "P", dbManager);
			dbManager.commitTransaction();
		} finally {
			dbManager.close();
		}
	}

	/**
	 * The unit made from the two kinds, and its trial through BLReinsFacade: one row per treaty, and
	 * the VAT split of the kinds (6% tax) on the unit's items, the unit and the rows.
	 */
	@Test
	public void policyTrialThroughTheFacade() throws Exception {
		dangerUnit();
		// The unit sums both kinds to 3000000 and 30000, with the 1300000 CNY retention and a 100%
		// share.
		assertEquals("1 3000000 30000 CNY 1300000 100", Harness.value("Select Concat_Ws(' ', dangerNo, Round(amount), Round(premium),"
				+ " retCurrency, Round(retentionValue), Round(dangerShare)) From PrpCdangerUnit Where policyNo = '" + POLICY + "'"));
		// Origin kinds at 6% tax: 20000/1.06 gives 18867.92 and 1132.08 tax, and 10000/1.06 gives
		// 9433.96 and 566.04. They are inserted after the unit is made and before the facade runs.
		Harness.sql("Insert Into PrpCitemKindOrigin (policyNo, itemKindNo, kindCode, premium, noTaxPremium, taxFee, taxRate, taxFlag)"
				+ " Values ('" + POLICY + "', 1, 'W6A', 20000, 18867.92, 1132.08, 6, '1')",
				"Insert Into PrpCitemKindOrigin (policyNo, itemKindNo, kindCode, premium, noTaxPremium, taxFee, taxRate, taxFlag)"
						+ " Values ('" + POLICY + "', 2, 'W6B', 10000, 9433.96, 566.04, 6, '1')");

		new BLReinsFacade().simulateRepolicyByDangerNo(POLICY, "09", "P");
		// Quota takes 40% of 3000000: 1200000, premium 12000, commission 3000. Surplus takes 2
		// lines of the 200000 USD retention: 400000, 13.33%, commission 1000. Retention keeps
		// 200000, 6.67%. The type 82 treaty takes 3000000 - 1200000 - 400000 - 200000 = 1200000,
		// 40%.
		assertEquals("231 W6QUOTA 40.00 1200000 12000 3000; 221 W6SURPLUS 13.33 400000 4000 1000;"
				+ " 181 W6RETEN 6.67 200000 2000 0; 182 W6XL 40.00 1200000 12000 0", Harness.value("Select Group_Concat(Concat_Ws(' ', reinsMode, treatyNo, Round(shareRate, 2),"
				+ " Round(amount), Round(premium), Round(commission)) Order By serialNo Separator '; ') From PrpCreinsTrial"
				+ " Where policyNo = '" + POLICY + "'"));
		// Each unit item carries its kind's origin no-tax premium, tax, rate and flag.
		assertEquals("18867.92 1132.08 6 1; 9433.96 566.04 6 1", Harness.value("Select Group_Concat(Concat_Ws(' ', Round(noTaxPremium, 2),"
				+ " Round(taxFee, 2), vatTaxRate, taxFlag) Order By serialNo Separator '; ') From PrpCdangerItem Where policyNo = '" + POLICY + "'"));
		// The unit sums them: 18867.92 + 9433.96 = 28301.88 and 1132.08 + 566.04 = 1698.12.
		assertEquals("28301.88 1698.12", Harness.value("Select Concat_Ws(' ', Round(sumNoTaxPremium, 2), Round(sumTaxFee, 2)) From PrpCdangerUnit"
				+ " Where policyNo = '" + POLICY + "'"));
	}

	/** The ceded policy of the unit: what the treaties take, the retentions (1x) left out; approved. */
	@Test
	public void cededPolicyOfTheTrial() throws Exception {
		dangerUnit();
		trial();
		DBManager dbManager = Harness.open();
		try {
			dbManager.beginTransaction();
			BLRepolicyAction blRepolicyAction = new BLRepolicyAction();
			// The ceded policy is generated for unit 1 and approved by W6CHECK in the same
			// transaction.
			blRepolicyAction.approve(blRepolicyAction.genRepolicy(POLICY, 1, "0000000000", "W6USER", dbManager), "W6CHECK",
					dbManager);
			dbManager.commitTransaction();
		} finally {
			dbManager.close();
		}
		// The quota and surplus rows make 1200000 + 400000 = 1600000, premium 16000 and commission
		// 3000 + 1000 = 4000; the unit's reinsureFlag becomes 1.
		assertEquals("1600000 16000 4000 1 W6CHECK 1", Harness.value("Select Concat_Ws(' ', Round(r.amount), Round(r.premium),"
				+ " Round(r.commission), r.status, r.approverCode, u.reinsureFlag) From FcoRepolicy r, PrpCdangerUnit u"
				+ " Where r.policyNo = '" + POLICY + "' And u.policyNo = r.policyNo And u.dangerNo = r.dangerNo"));
	}

	/**
	 * A legal treaty (5%) with no reinsurer rows, no surplus treaty and no excess retention treaty
	 * (82): the legal row has no reinsurer, and the retention treaty (81) keeps all that is left,
	 * above the retention value too.
	 */
	@Test
	public void trialWithoutReinsurersOrExcessTreaty() throws Exception {
		// Only the treaty rows are removed; the surplus section, priority and risk rows stay until
		// cleanUp.
		Harness.sql("Delete From FhTreaty Where treatyNo In ('W6SURPLUS', 'W6XL')",
				"Insert Into FhSection (treatyNo, sectionNo, reinsureRate, \"lines\", currency, limitValue, lowerLimitValue,"
						+ " overRetenFlag, acceptanceLines) Values ('W6LEGAL', '1', 5, 0, 'USD', 10000000, 0, '0', 0)");
		// Priority 0 puts the legal treaty ahead of the quota share.
		treaty("W6LEGAL", "11", 0);
		dangerUnit();
		trial();
		// Legal takes 5% of 3000000: 150000, commission 375. Quota takes 40% of the remaining 95%:
		// 38%, 1140000, commission 2850. The retention treaty keeps the other 57%, 1710000, far
		// above the 200000 USD retention value.
		assertEquals("011 W6LEGAL 5.00 150000 1500 375; 231 W6QUOTA 38.00 1140000 11400 2850; 181 W6RETEN 57.00 1710000 17100 0",
				Harness.value("Select Group_Concat(Concat_Ws(' ', reinsMode, treatyNo, Round(shareRate, 2),"
				+ " Round(amount), Round(premium), Round(commission)) Order By serialNo Separator '; ') From PrpCreinsTrial"
				+ " Where policyNo = '" + POLICY + "'"));
	}

	/** The policy's danger unit, made from the policy. */
	private static void dangerUnit() throws Exception {
		DBManager dbManager = Harness.open();
		try {
			dbManager.beginTransaction();
			new BLCDangerGetAction().getCDangerInfo(POLICY, dbManager);
			dbManager.commitTransaction();
		} finally {
			dbManager.close();
		}
	}
}
