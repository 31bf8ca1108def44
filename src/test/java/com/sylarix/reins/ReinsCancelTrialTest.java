/*
 * Tests how BLReinsAllCancelTrialAction writes reversed reinsurance rows for an endorsement that
 * cancels danger unit 1 of a policy. Setup inserts one trial row and one share row on the policy.
 * cancel reads the rows in force through the reinsurance DB classes and passes them to the
 * action's generate methods inside one transaction. The first test reverses the policy rows. The
 * second edits the first endorsement's rows, reverses them under a second endorsement and does so
 * twice. trial and share read the written rows back as space-separated strings.
 */
package com.sylarix.reins;

import static org.junit.Assert.assertEquals;

import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.support.Harness;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLReinsAllCancelTrialAction;

import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The reinsurance list of an endorsement that cancels a danger unit, as BLReinsAllCancelTrialAction
 * builds it: the trial and share rows in force are read and written back reversed under the
 * endorsement, through the reinsurance DB classes.
 */
public class ReinsCancelTrialTest {
	private static final String POLICY = "W5CANCELPOLICY";
	private static final String FIRST = POLICY + "-01";
	private static final String SECOND = POLICY + "-02";

	@Before
	public void makePolicyRows() throws Exception {
		cleanUp();
		// The trial row has amount 3000, premium 60, commission 9 and limit 1500. The share row
		// repeats these figures with a commission rate of 15.
		Harness.sql("Insert Into PrpCreinsTrial (policyNo, dangerNo, serialNo, proposalNo, reinsMode, treatyNo, shareRate, currency,"
				+ " amount, premium, commission, limitAmount, flag) Values ('" + POLICY + "', 1, 1, 'W5P', '21', 'W5TREATY', 30,"
				+ " 'CNY', 3000, 60, 9, 1500, '0')",
				"Insert Into PrpCreinsShare (policyNo, dangerNo, serialNo, reinsMode, treatyNo, reinsCode, shareRate, currency,"
						+ " amount, premium, commRate, commission, limitAmount, flag) Values ('" + POLICY + "', 1, 1, '21',"
						+ " 'W5TREATY', 'W5REINS', 30, 'CNY', 3000, 60, 15, 9, 1500, '0')");
	}

	@After
	public void cleanUp() throws Exception {
		Harness.sql("Delete From PrpCreinsTrial Where policyNo = '" + POLICY + "'",
				"Delete From PrpCreinsShare Where policyNo = '" + POLICY + "'",
				"Delete From PrpPreinsTrial Where policyNo = '" + POLICY + "'",
				"Delete From PrpPreinsShare Where policyNo = '" + POLICY + "'");
	}

	@Test
	public void firstEndorsementReversesThePolicyRows() throws Exception {
		cancel(FIRST, true, " policyNo ='" + POLICY + "' AND dangerNo =1");

		// Each change column is the negative of its source value: 3000 becomes -3000, 60 becomes
		// -60, 9 becomes -9 and 1500 becomes -1500. The amount itself is written as 0.
		assertEquals("0 -3000 -60 -9 -1500", trial(FIRST));
		// In the share row, commission is written as 0, while the commission rate of 15 and the
		// reinsurer carry over.
		assertEquals("0 -3000 -60 0 -1500 15 W5REINS", share(FIRST));
	}

	@Test
	public void laterEndorsementReversesThePreviousEndorsementAndReplacesItsOwnRows() throws Exception {
		cancel(FIRST, true, " policyNo ='" + POLICY + "' AND dangerNo =1");
		// The first endorsement's figures are replaced so that reversing them gives -800 rather
		// than -3000, which shows the source was the endorsement and not the policy.
		Harness.sql("Update PrpPreinsTrial Set amount = 800, premium = 16, commission = 2, limitamount = 400 Where endorseNo = '" + FIRST + "'",
				"Update PrpPreinsShare Set amount = 800, premium = 16, limitAmount = 400 Where endorseNo = '" + FIRST + "'");

		// The second run must replace the endorsement's own rows rather than add to them, so the
		// count stays at 1.
		for (int run = 0; run < 2; run++) {
			// For a later endorsement, the rows in force are selected by the previous
			// endorsement's number.
			cancel(SECOND, false, " endorseNo ='" + FIRST + "' AND dangerNo =1");
		}

		assertEquals("1", Harness.value("Select count(*) From PrpPreinsTrial Where endorseNo = '" + SECOND + "'"));
		assertEquals("0 -800 -16 -2 -400", trial(SECOND));
		assertEquals("0 -800 -16 0 -400 15 W5REINS", share(SECOND));
	}

	/**
	 * Reads the rows in force (the policy's for a first endorsement, else the previous endorsement's)
	 * as the action's generate methods query them, and writes the reversal under endorseNo.
	 */
	private void cancel(String endorseNo, boolean firstEndorsement, String conditions) throws Exception {
		DBManager dbManager = Harness.open();
		try {
			dbManager.beginTransaction();
			Collection trials;
			Collection shares;
			if (firstEndorsement) {
				trials = new DBPrpCreinsTrial(dbManager).findByConditions(conditions);
				shares = new DBPrpCreinsShare(dbManager).findByConditions(conditions);
			} else {
				trials = new DBPrpPreinsTrial(dbManager).findByConditions(conditions);
				shares = new DBPrpPreinsShare(dbManager).findByConditions(conditions);
			}
			BLReinsAllCancelTrialAction action = new BLReinsAllCancelTrialAction();
			// The assertion ties the flag the test chooses to the action's own answer for this
			// endorsement number.
			assertEquals(firstEndorsement, action.isFirstEndor(endorseNo, POLICY, dbManager));
			action.generateCancelTrial(trials, endorseNo, firstEndorsement, dbManager);
			action.generateCancelShare(shares, endorseNo, firstEndorsement, dbManager);
			// The commit comes only after both generate calls. If either throws, nothing is
			// committed, and the finally block still closes the manager.
			dbManager.commitTransaction();
		} finally {
			dbManager.close();
		}
	}

	/**
	 * The "||" operator is SQL string concatenation, so the numbers come back in the database's
	 * text form, for example "-3000".
	 */
	private String trial(String endorseNo) throws Exception {
		return Harness.value("Select amount || ' ' || chgAmount || ' ' || chgPremium || ' ' || chgCommission || ' ' || chgLimitAmount"
				+ " From PrpPreinsTrial Where endorseNo = '" + endorseNo + "' And dangerNo = 1 And serialNo = 1");
	}

	private String share(String endorseNo) throws Exception {
		return Harness.value("Select amount || ' ' || chgAmount || ' ' || chgPremium || ' ' || commission || ' ' || chgLimitAmount"
				+ " || ' ' || commRate || ' ' || reinsCode From PrpPreinsShare Where endorseNo = '" + endorseNo + "' And dangerNo = 1"
				+ " And serialNo = 1");
	}
}
