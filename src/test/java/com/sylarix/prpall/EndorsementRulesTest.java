/*
 * Exercises the rules that endorsements on one policy rest on, using rows written straight into
 * the tables. Setup inserts policy POLICY with one coverage, an agricultural main row pointing at
 * insured list LIST, and two planting households, F1 and F2. Teardown deletes every table the
 * tests write to under the policy, the list or the policy's number group. One test checks that
 * BLEndorseCheck holds back an endorsement while an earlier one is unapproved, and refuses an
 * unknown number. One checks how Bill hands out and takes back endorsement numbers. The last runs
 * a planting endorsement from change detection through saving and approval into the insured list.
 */
package com.sylarix.prpall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sylarix.nyx.blsvr.BLPlantingEndorHead;
import com.sylarix.nyx.schema.PlantingEndorHeadSchema;
import com.sylarix.nyx.schema.PlantingPolicyListSchema;
import com.sylarix.prpall.blsvr.cb.BLCPolicy;
import com.sylarix.prpall.blsvr.cb.BLPolicy;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.blsvr.pg.BLEndorseCheck;
import com.sylarix.prpall.pubfun.Bill;
import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.support.Harness;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules that endorsements rest on: their order, their numbers and the insured lists they change. */
public class EndorsementRulesTest {
	/**
	 * The policy number doubles as Bill's number group and as the prefix of every endorsement
	 * number in this class.
	 */
	private static final String POLICY = "2W4RULES01";
	/**
	 * The insured list code is shared by Insuremainlist, PlantingPolicyList and the planting
	 * endorsement tables.
	 */
	private static final String LIST = "W4LIST01";

	@Before
	public void makePolicy() throws Exception {
		cleanUp();
		// F1 is insured for 1000 over 10 and F2 for 2000 over 20; their sums add up to the
		// policy's 3000.
		Harness.sql("Insert Into PrpCmain (policyNo, riskCode, classCode, comCode, currency, sumAmount, sumPremium, endorseTimes)"
				+ " Values ('" + POLICY + "', 'W4RL', '31', '3400', 'CNY', 3000, 90, 0)",
				"Insert Into PrpCitemKind (policyNo, itemKindNo, riskCode, kindCode, currency, calculateFlag, amount, premium, flag)"
						+ " Values ('" + POLICY + "', 1, 'W4RL', 'A', 'CNY', 'Y', 3000, 90, '00')",
				"Insert Into PrpCmainAgri (policyNo, riskCode, relationListNo) Values ('" + POLICY + "', 'W4RL', '" + LIST + "')",
				"Insert Into Insuremainlist (inusreListCode, policyNo, validity) Values ('" + LIST + "', '" + POLICY + "', '2')",
				"Insert Into PlantingPolicyList (inusreListCode, fCode, kindCode, itemCode, fName, insureArea, sumAmount, validity)"
						+ " Values ('" + LIST + "', 'F1', 'A', '001', 'W4 FARMER ONE', 10, 1000, '1')",
				"Insert Into PlantingPolicyList (inusreListCode, fCode, kindCode, itemCode, fName, insureArea, sumAmount, validity)"
						+ " Values ('" + LIST + "', 'F2', 'A', '001', 'W4 FARMER TWO', 20, 2000, '1')");
	}

	@After
	public void cleanUp() throws Exception {
		// The PrpMaxNo rows under groupNo POLICY are the numbers Bill reserved. Removing them lets
		// each test start numbering again from 000001.
		Harness.sql("Delete From PrpCmain Where policyNo = '" + POLICY + "'", "Delete From PrpCitemKind Where policyNo = '" + POLICY + "'",
				"Delete From PrpCmainAgri Where policyNo = '" + POLICY + "'", "Delete From PrpCPmain Where policyNo = '" + POLICY + "'",
				"Delete From PrpCPitemKind Where policyNo = '" + POLICY + "'", "Delete From PrpPhead Where policyNo = '" + POLICY + "'",
				"Delete From PrpPmain Where policyNo = '" + POLICY + "'", "Delete From PrpPitemKind Where policyNo = '" + POLICY + "'",
				"Delete From PrpPmainAgri Where policyNo = '" + POLICY + "'", "Delete From Insuremainlist Where inusreListCode = '" + LIST + "'",
				"Delete From PlantingPolicyList Where inusreListCode = '" + LIST + "'",
				"Delete From PlantingEndorChgDetail Where inusreListCode = '" + LIST + "'",
				"Delete From PlantingEndorHead Where inusreListCode = '" + LIST + "'", "Delete From PrpMaxNo Where groupNo = '" + POLICY + "'");
	}

	/**
	 * The ordering test lets 000002 through only after it changes 000001's underWriteFlag from '0'
	 * to '1'.
	 */
	private static void head(String endorseNo, String underWriteFlag) throws Exception {
		Harness.sql("Insert Into PrpPhead (endorseNo, policyNo, riskCode, underWriteFlag) Values ('" + endorseNo + "', '" + POLICY
				+ "', 'W4RL', '" + underWriteFlag + "')");
	}

	@Test
	public void anEndorsementWaitsForTheEarlierOnesOfItsPolicy() throws Exception {
		head(POLICY + "000001", "0");
		head(POLICY + "000002", "0");
		BLEndorseCheck check = new BLEndorseCheck();
		// 000001 has no earlier endorsement, so it passes even with flag '0'.
		check.undwrtEndorseCheck(POLICY + "000001");
		try {
			check.undwrtEndorseCheck(POLICY + "000002");
			fail("an endorsement after one not yet approved was let through");
		} catch (UserException expected) {
		}
		Harness.sql("Update PrpPhead Set underWriteFlag = '1' Where endorseNo = '" + POLICY + "000001'");
		check.undwrtEndorseCheck(POLICY + "000002");
		try {
			// 000009 has no header row, so the check refuses it too.
			check.undwrtEndorseCheck(POLICY + "000009");
			fail("an endorsement that does not exist was let through");
		} catch (UserException expected) {
		}
	}

	@Test
	public void onlyTheLastNumberTakenGoesBackToThePool() throws Exception {
		Bill bill = new Bill();
		// Here is the trace. first is 000001 and second is 000002. Putting back first, which is
		// not the last number taken, does not free it, so the next number is 000003. Putting back
		// 000003 and then 000002 frees them newest first, so 000002 is handed out again.
		String first = bill.getNo("prppmain", POLICY);
		String second = bill.getNo("prppmain", POLICY);
		bill.putNo("prppmain", first);
		assertEquals(POLICY + "000003", bill.getNo("prppmain", POLICY));
		bill.putNo("prppmain", POLICY + "000003");
		bill.putNo("prppmain", second);
		assertEquals(POLICY + "000002", bill.getNo("prppmain", POLICY));
	}

	/**
	 * A planting endorsement lists each household it marks as changed with the change, and its
	 * approval writes the household's new values into the policy's insured list.
	 */
	@Test
	public void approvedPlantingEndorsementChangesTheInsuredList() throws Exception {
		// old holds only the insured list as loaded. policy holds the main data plus a copy of the
		// list that the test edits.
		BLPolicy old = new BLPolicy();
		old.getPlantingPolicyData(POLICY);
		final BLPolicy policy = new BLPolicy();
		policy.getData(POLICY);
		policy.getPlantingPolicyData(POLICY);
		assertEquals(2, policy.getBLPlantingPolicyList().getSize());
		// Index 1 is treated as F2 by the assertions below. Only this household is flagged "U",
		// and the single change detail shows that F1 is left out.
		PlantingPolicyListSchema household = policy.getBLPlantingPolicyList().getArr(1);
		household.setSumAmount(new BigDecimal(1500));
		household.setInsureArea(new BigDecimal(15));
		household.setFlag("U");

		final BLEndorse blEndorse = new BLEndorse();
		// This is the first number from the pool, so it is POLICY000001.
		final String endorseNo = new Bill().getNo("prppmain", POLICY);
		PrpPheadSchema head = new PrpPheadSchema();
		head.setEndorseNo(endorseNo);
		head.setPolicyNo(POLICY);
		blEndorse.getBLPrpPhead().setArr(head);
		PlantingEndorHeadSchema listHead = new PlantingEndorHeadSchema();
		listHead.setEndorseNo(endorseNo);
		listHead.setPolicyNo(POLICY);
		listHead.setInusreListCode(LIST);
		BLPlantingEndorHead blPlantingEndorHead = new BLPlantingEndorHead();
		blPlantingEndorHead.setArr(listHead);
		blEndorse.setBLPlantingEndorHead(blPlantingEndorHead);
		// Here is the trace. F2 drops from 2000 to 1500, which gives one detail row with a change
		// of -500. The endorsement main's chgAmount carries the same -500.
		blEndorse.evaluatePlantFromPolicyToEndor(old, policy);
		assertEquals(1, blEndorse.getBLPlantingEndorChgDetail().getSize());
		assertEquals(-500, blEndorse.getBLPlantingEndorChgDetail().getArr(0).getChgSumAmount().doubleValue(), 0.001);
		assertEquals(-500, Double.parseDouble(blEndorse.getBLPrpPmain().getArr(0).getChgAmount()), 0.001);
		blEndorse.settleBeforeSave(policy);
		// Both saves share one transaction, so either both writes land or both roll back.
		ProposalPolicyEndorsementTest.inTransaction(new ProposalPolicyEndorsementTest.Work() {
			public void run(DbPool dbpool) throws Exception {
				blEndorse.saveReduceAmount(dbpool, policy);
				blEndorse.savePlantInsureList(dbpool, policy);
			}
		});
		// Saving the endorsement does not touch the insured list itself: F2 still reads 2000 until
		// approval.
		assertEquals("2000", Harness.value("Select sumAmount From PlantingPolicyList Where fCode = 'F2' And inusreListCode = '" + LIST + "'"));

		final BLCPolicy blCPolicy = new BLCPolicy();
		// Approval reads the endorsed copy of the list through BLCPolicy, then writes it over the
		// list through BLPolicy in a transaction of its own.
		blCPolicy.getPlantInsureListData(LIST);
		ProposalPolicyEndorsementTest.inTransaction(new ProposalPolicyEndorsementTest.Work() {
			public void run(DbPool dbpool) throws Exception {
				BLPolicy approved = new BLPolicy();
				approved.evaluatePlantInsureListFromCPToC(blCPolicy);
				approved.saveForPlantInsureListEndor(dbpool, LIST);
			}
		});
		// After approval F2 holds 1500 over 15 and F1 keeps 1000 over 10. The endorsement's
		// agricultural row points at the same list.
		assertEquals("1500 15", Harness.value("Select sumAmount || ' ' || insureArea From PlantingPolicyList Where fCode = 'F2' And inusreListCode = '"
				+ LIST + "'"));
		assertEquals("1000 10", Harness.value("Select sumAmount || ' ' || insureArea From PlantingPolicyList Where fCode = 'F1' And inusreListCode = '"
				+ LIST + "'"));
		assertEquals(LIST, Harness.value("Select relationListNo From PrpPmainAgri Where endorseNo = '" + endorseNo + "'"));
	}
}
