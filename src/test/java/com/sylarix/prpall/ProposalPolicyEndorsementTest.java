/*
 * Runs the path from proposal to policy to endorsement against the database, starting from one
 * farm proposal inserted by setup. Every row is keyed by risk code RISK, which lets teardown
 * delete table by table. Static helpers wrap each stage: inTransaction owns a pool and its
 * transaction, toPolicy converts the proposal, endorse builds and saves a reduce-amount
 * endorsement, and approve makes the endorsed copy the policy. Each stage reads what the previous
 * one wrote, so they run in that order. EndorsementRulesTest reuses Work and inTransaction, and
 * the tests read results back through the underwriting facades, the previous-endorsement query and
 * the refusal.
 */
package com.sylarix.prpall;

import static org.junit.Assert.assertEquals;

import com.sylarix.prpall.blsvr.cb.BLCPolicy;
import com.sylarix.prpall.blsvr.cb.BLPolicy;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.blsvr.tb.BLProposalPolicy;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.pubfun.Bill;
import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.support.Harness;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.facade.BLPrpCmainFacade;
import com.sylarix.undwrt.bl.facade.BLPrpTmainFacade;
import com.sylarix.undwrt.bl.facade.BLPrpallFacade;
import com.sylarix.undwrt.bl.facade.BLPrpallRefuseFacade;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A proposal becomes a policy (BLProposalPolicy), an endorsement reduces the policy (BLEndorse)
 * and its approval makes the endorsed copy the policy (BLCPolicy, BLPolicy); underwriting's own
 * facades and queries read each of them back.
 */
public class ProposalPolicyEndorsementTest {
	static final String RISK = "W4RK";
	static final String PROPOSAL = "1W4PROPOSAL01";
	/**
	 * Each listed table is cleared by its riskCode column. PrpPtext and PrpMaxNo are cleared
	 * separately, by policy-number prefix.
	 */
	static final String[] TABLES = { "PrpTmain", "PrpTitemKind", "PrpTinsured", "PrpTfee", "PrpCmain", "PrpCinsured", "PrpCitemKind",
			"PrpCfee", "PrpCPmain", "PrpCPitemKind", "PrpPhead", "PrpPmain", "PrpPitemKind", "PrpCmainAgri", "PrpPmainAgri", "PrpTprofitDetail" };

	@Before
	public void makeProposal() throws Exception {
		cleanUp();
		// The main row, the single coverage A and the fee row all carry an amount of 1000 and a
		// premium of 50.
		Harness.sql("Insert Into PrpTmain (proposalNo, riskCode, classCode, comCode, insuredName, currency, sumAmount, sumPremium,"
				+ " disRate, disRate1, startDate, endDate, underWriteFlag, othFlag) Values ('" + PROPOSAL + "', '" + RISK + "', '31', '3400',"
				+ " 'W4 FARM', 'CNY', 1000, 50, 10, 5, To_Date('2031-01-01', 'YYYY-MM-DD'), To_Date('2031-12-31', 'YYYY-MM-DD'), '1', '000000')",
				"Insert Into PrpTitemKind (proposalNo, itemKindNo, riskCode, kindCode, currency, calculateFlag, amount, premium, flag)"
						+ " Values ('" + PROPOSAL + "', 1, '" + RISK + "', 'A', 'CNY', 'Y', 1000, 50, '00')",
				"Insert Into PrpTinsured (proposalNo, serialNo, riskCode, insuredName, insuredFlag) Values ('" + PROPOSAL + "', 1, '" + RISK
						+ "', 'W4 FARM', '1')",
				"Insert Into PrpTfee (proposalNo, currency, riskCode, amount, premium) Values ('" + PROPOSAL + "', 'CNY', '" + RISK
						+ "', 1000, 50)");
	}

	@After
	public void cleanUp() throws Exception {
		// The two extra slots catch rows keyed by policy numbers beginning with "2" plus RISK,
		// which is the form toPolicy's numbers take.
		String[] statements = new String[TABLES.length + 2];
		for (int i = 0; i < TABLES.length; i++) {
			statements[i] = "Delete From " + TABLES[i] + " Where riskCode = '" + RISK + "'";
		}
		statements[TABLES.length] = "Delete From PrpPtext Where policyNo Like '2" + RISK + "%'";
		statements[TABLES.length + 1] = "Delete From PrpMaxNo Where groupNo Like '2" + RISK + "%'";
		Harness.sql(statements);
	}

	/** Runs the given work in one transaction of a pool of its own, as the approval programs do. */
	interface Work {
		void run(DbPool dbpool) throws Exception;
	}

	/**
	 * A new pool is opened on the DDCCDATASOURCE data source after the settings are loaded. The
	 * work is committed if it returns; any exception rolls it back and is rethrown. The pool is
	 * closed in every case.
	 */
	static void inTransaction(Work work) throws Exception {
		Harness.settings();
		DbPool dbpool = new DbPool();
		dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
		try {
			dbpool.beginTransaction();
			work.run(dbpool);
			dbpool.commitTransaction();
		} catch (Exception e) {
			dbpool.rollbackTransaction();
			throw e;
		} finally {
			dbpool.close();
		}
	}

	static String toPolicy() throws Exception {
		// A one-element array lets the anonymous Work hand the policy number back, since the inner
		// class can capture only final locals.
		final String[] policyNo = new String[1];
		inTransaction(new Work() {
			public void run(DbPool dbpool) throws Exception {
				policyNo[0] = new BLProposalPolicy().proposalToPolicy(dbpool, PROPOSAL, "00");
			}
		});
		return policyNo[0];
	}

	/** Endorses the policy so that its only coverage is insured for the given amount, as the reduce-amount screens do. */
	static String endorse(String policyNo, double amount) throws Exception {
		// The same policy is loaded twice. old stays as the state before the change, while policy
		// is edited and turned into the endorsed copy that evaluateFromPolicyToEndor compares
		// against old.
		final BLPolicy old = new BLPolicy();
		old.getData(policyNo);
		final BLPolicy policy = new BLPolicy();
		policy.getData(policyNo);
		final BLEndorse blEndorse = new BLEndorse();
		// The pool is keyed by the policy number, so the first endorsement number is policyNo plus
		// 000001.
		String endorseNo = new Bill().getNo("prppmain", policyNo);
		PrpPheadSchema head = new PrpPheadSchema();
		head.setEndorseNo(endorseNo);
		head.setPolicyNo(policyNo);
		head.setEndorType("14");
		head.setEndorDate("2031-03-01");
		head.setValidDate("2031-03-02");
		blEndorse.getBLPrpPhead().setArr(head);
		// Only the first coverage's amount is changed; its premium is not set here.
		policy.getBLPrpCitemKind().getArr(0).setAmount(String.valueOf(amount));
		// Each later step works on endorsed, the copy returned here. Only the final save is given
		// the transaction's pool.
		final BLPolicy endorsed = blEndorse.generateSpecial(policy);
		blEndorse.evaluateFromPolicyToEndor(old, endorsed);
		blEndorse.webAfterCal(endorsed);
		blEndorse.generatePtext(endorsed);
		blEndorse.settleBeforeSave(endorsed);
		inTransaction(new Work() {
			public void run(DbPool dbpool) throws Exception {
				blEndorse.saveReduceAmount(dbpool, endorsed);
			}
		});
		return endorseNo;
	}

	/** Approves the pending endorsement of the policy: its endorsed copy becomes the policy. */
	static void approve(final String policyNo) throws Exception {
		inTransaction(new Work() {
			public void run(DbPool dbpool) throws Exception {
				// The pending endorsed copy is read with the transaction's pool, copied into a
				// policy object and saved as the policy.
				BLCPolicy blCPolicy = new BLCPolicy();
				blCPolicy.getData(dbpool, policyNo);
				BLPolicy blPolicy = new BLPolicy();
				blPolicy.evaluateFromCPToC(blCPolicy);
				blPolicy.saveForEndor(dbpool);
			}
		});
	}

	@Test
	public void proposalBecomesAPolicyThatAnApprovedEndorsementReduces() throws Exception {
		String policyNo = toPolicy();
		// The first policy number for the risk is "2", then the risk code, then an eight-digit
		// sequence.
		assertEquals("2" + RISK + "00000001", policyNo);
		// The proposal row receives the new policy number, and the policy points back at the
		// proposal.
		assertEquals(policyNo, new BLPrpTmainFacade().findByPrimaryKey(PROPOSAL).getPolicyNo());
		PrpCmainDto policy = new BLPrpCmainFacade().findByPrimaryKey(policyNo);
		assertEquals(PROPOSAL, policy.getProposalNo());
		assertEquals("W4 FARM", policy.getInsuredName());
		assertEquals(1000, policy.getSumAmount(), 0.001);
		assertEquals("2031-01-01", policy.getStartDate().toString(13));
		assertEquals("1", Harness.value("Select Count(*) From PrpCinsured Where policyNo = '" + policyNo + "'"));

		String first = endorse(policyNo, 700);
		assertEquals(policyNo + "000001", first);
		// Reducing 1000 to 700 gives a chgAmount of -300.
		assertEquals(-300, Double.parseDouble(Harness.value("Select chgAmount From PrpPmain Where endorseNo = '" + first + "'")), 0.001);
		assertEquals("保险金额由1000.0元变更为700.0元，保险金额变化-300.0元，保费变化0.0元。",
				Harness.value("Select endorseText From PrpPtext Where endorseNo = '" + first + "'"));
		// After approval, the endorsed 700 becomes the policy's sum.
		approve(policyNo);
		assertEquals(700, new BLPrpCmainFacade().findByPrimaryKey(policyNo).getSumAmount(), 0.001);
		// The test marks the first endorsement with underWriteFlag '1' by hand before the second
		// endorsement is made.
		Harness.sql("Update PrpPhead Set underWriteFlag = '1' Where endorseNo = '" + first + "'");

		String second = endorse(policyNo, 600);
		DBManager dbManager = Harness.open();
		try {
			// For the second endorsement, the query returns exactly one earlier endorsement, the
			// first.
			Collection previous = new DBGetPreviousEndorseNo().getPreviousEndorseNo(second, policyNo, dbManager);
			assertEquals(1, previous.size());
			assertEquals(first, ((PrpPmainDto) previous.iterator().next()).getEndorseNo());
		} finally {
			dbManager.close();
		}
		// othFlag is reset to six zeros first, so the refusal's effect on it shows plainly: refuse
		// leaves underWriteFlag at "2" and othFlag at "000300".
		Harness.sql("Update PrpPmain Set othFlag = '000000' Where endorseNo = '" + second + "'");
		new BLPrpallRefuseFacade().refuse("E", second);
		assertEquals("2 000300", Harness.value("Select underWriteFlag || ' ' || othFlag From PrpPmain Where endorseNo = '" + second + "'"));
	}

	/** The profit rate of kind A's C09 detail lowers A's benchmark premium only, not that of kind B after it. */
	@Test
	public void rebateRateTakesEachKindsOwnProfitRate() throws Exception {
		// The update hits only kind A, the single row at that point; kind B is inserted afterwards
		// with a benchmark of 30. Only A gets a C09 profit detail of 0.8.
		Harness.sql("Update PrpTitemKind Set benchMarkPremium = 62.5, shortRate = 100 Where proposalNo = '" + PROPOSAL + "'",
				"Insert Into PrpTitemKind (proposalNo, itemKindNo, riskCode, kindCode, currency, calculateFlag, amount, premium,"
						+ " benchMarkPremium, shortRate, flag) Values ('" + PROPOSAL + "', 2, '" + RISK + "', 'B', 'CNY', 'Y', 500, 30, 30, 100, '00')",
				"Insert Into PrpTprofitDetail (proposalNo, serialNo, riskCode, kindCode, profitCode, profitRate) Values ('" + PROPOSAL
						+ "', 1, '" + RISK + "', 'A', 'C09', 0.8)");
		// A's benchmark of 62.5 lowered by 0.8 gives 50, and B stays at 30. That makes 80 against
		// premiums of 50 plus 30, which agrees with the expected 100.00.
		assertEquals("100.00", new BLPrpallFacade().getRabateRate(PROPOSAL, "T"));
	}
}
