/*
 * Sets up workflow model 9512 (出单员, 核保, 审核通过) for company T9P0000000, with user T9PUSER graded at
 * node 2. Car proposals 1T9PPROP<n> are written straight into the proposal tables and their tasks
 * started through BLTaskFacade. Each task is then passed by posting the task page as the logged-on
 * user, and the tests check the page's message and the resulting policy or endorsement rows. Each
 * test calls route before proposal, so the model use and path conditions exist when a task starts.
 * Endorsements are built in code through BLPolicy and BLEndorse and saved in a committed DbPool
 * transaction before their task starts.
 */
package com.sylarix.platform;

import static org.junit.Assert.assertEquals;
import static com.sylarix.support.Harness.assertShows;
import static org.junit.Assert.assertTrue;

import com.sylarix.daaplatform.client.CIJQInsureClient;
import com.sylarix.prpall.blsvr.cb.BLPolicy;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.blsvr.tb.BLProposalPolicy;
import com.sylarix.prpall.pubfun.Bill;
import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.support.Harness;
import com.sylarix.undwrt.bl.facade.BLTaskFacade;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A car proposal that passes underwriting becomes a policy that the industry platform (its
 * stand-in, at the setting ServiceClient) confirms: the compulsory risks 0507 and 0597 through
 * the compulsory service, which first says whether the policy is confirmed already; a risk for
 * whose company area (the first two characters of the company) a CIPlatformConfig row
 * CI_TRANSPORT_MODE is in force, through the commercial service's pre-confirmation. A passed
 * endorsement of the compulsory risk 0507 is confirmed there too. A refusal stops the pass.
 */
public class CarPlatformConfirmTest {
	/**
	 * Its first two characters, T9, are the company area that the CIPlatformConfig row of the
	 * commercial test is keyed by, and that cleanUp deletes.
	 */
	static final String COMPANY = "T9P0000000";
	/**
	 * Policy numbers are issued during the pass, so cleanup finds them through the proposal
	 * numbers, looking in both PrpCmain and PrpCPmain. The subquery is evaluated again on every
	 * delete that uses it.
	 */
	static final String POLICIES = "(Select PolicyNo From PrpCmain Where ProposalNo Like '1T9P%' Union Select PolicyNo From PrpCPmain Where ProposalNo Like '1T9P%')";
	/**
	 * These tables hold no policy number, so they are matched through PrpPhead; they must
	 * therefore be cleared while PrpPhead still has the endorsements.
	 */
	static final String[] BY_ENDORSEMENT = { "PrpPdangerItem", "PrpPdangerTot" };
	/**
	 * PrpCmain and PrpCPmain stay last, because POLICIES reads them: deleting them earlier would
	 * leave every later table's rows unmatched. PrpPhead also comes after the BY_ENDORSEMENT
	 * deletes that look it up.
	 */
	static final String[] BY_POLICY = { "PrpCinsured", "PrpCitemKind", "PrpCfee", "PrpCitemCar", "PrpCommission", "PrpMiddleCost", "PrpCPitemKind",
			"PrpPitemKind", "PrpPtext", "PrpPdangerUnit", "PrpPmain", "PrpPhead", "PrpCmainGJ", "PrpCmainGJBH", "PrpCmain", "PrpCPmain" };
	/**
	 * WfMessage must stay the last entry: cleanUp keys the last table on BusinessNo and all others
	 * on ProposalNo.
	 */
	static final String[] BY_PROPOSAL = { "PrpTmain", "PrpTitemKind", "PrpTinsured", "PrpTfee", "PrpTitemCar", "PrpTdangerUnit", "PrpTdangerItem",
			"PrpTdangerTot", "PrpTexpense", "PrpTreinsTrial", "WfMessage" };

	@Before
	public void makeModel() throws Exception {
		cleanUp();
		Harness.stubs();
		// Class 05 and the two risks are inserted only when missing and later deleted by their
		// test names, so rows that were there already survive the test.
		Harness.sql("Insert Into PrpDcompany (ComCode, ComCName, UpperComCode, ValidStatus) Values ('" + COMPANY + "', 'test-company-9p', '0000000000', '1')",
				"Insert Into PrpDuser (UserCode, UserName, Password, ComCode, ValidStatus) Values ('T9PUSER', 'test-user-9p', '21232F297A57A5A743894A0E4A801FC3', '"
						+ COMPANY + "', '1')",
				"Insert Into PrpDclass (ClassCode, ClassName, RiskCategory) Select '05', 'test-class-9p', 'Q' From Dual"
						+ " Where Not Exists (Select 1 From PrpDclass Where ClassCode = '05')", risk("0507"), risk("0506"),
				"Insert Into SWfModelMain (ModelNo, ModelName, ModelType, ModelStatus) Values (9512, 'test-model', 'T9P', '1')",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (9512, 1, '出单员', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (9512, 2, '核保', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (9512, 3, '审核通过', '1', 0)",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (9512, 1, 1, 2, '核保', 1, '1')",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (9512, 2, 2, 3, '审核通过', 1, '1')",
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('T9PUSER', 9512, 2, 9512)");
	}

	/** The risk of the car insurance, unless it is there already (marked to be removed by this test only). */
	static String risk(String riskCode) {
		// The Not Exists guard turns the insert into a no-op when the risk exists. In that case
		// cleanUp, which deletes by the name test-risk-9p, leaves the existing row alone.
		return "Insert Into PrpDrisk (RiskCode, RiskCName, ClassCode) Select '" + riskCode + "', 'test-risk-9p', '05' From Dual"
				+ " Where Not Exists (Select 1 From PrpDrisk Where RiskCode = '" + riskCode + "')";
	}

	@After
	public void cleanUp() throws Exception {
		// Endorsement details go first, while PrpPhead and the policy rows still resolve the
		// numbers.
		for (int i = 0; i < BY_ENDORSEMENT.length; i++) {
			Harness.sql("Delete From " + BY_ENDORSEMENT[i] + " Where EndorseNo In (Select EndorseNo From PrpPhead Where PolicyNo In " + POLICIES + ")");
		}
		// Removed before the BY_POLICY loop empties PrpCmain and PrpCPmain, after which POLICIES
		// would match nothing.
		Harness.sql("Delete From PrpMaxNo Where GroupNo In " + POLICIES);
		for (int i = 0; i < BY_POLICY.length; i++) {
			Harness.sql("Delete From " + BY_POLICY[i] + " Where PolicyNo In " + POLICIES);
		}
		for (int i = 0; i < BY_PROPOSAL.length; i++) {
			// The ternary switches the column for the last entry only; for example, WfMessage gets
			// "BusinessNo Like '1T9P%'".
			Harness.sql("Delete From " + BY_PROPOSAL[i] + " Where " + (i == BY_PROPOSAL.length - 1 ? "BusinessNo" : "ProposalNo") + " Like '1T9P%'");
		}
		Harness.sql("Delete From PrpDrisk Where RiskCName = 'test-risk-9p'", "Delete From PrpDclass Where ClassName = 'test-class-9p'",
				"Delete From PrpDcompany Where ComCode = '" + COMPANY + "'", "Delete From PrpDuser Where UserCode = 'T9PUSER'",
				"Delete From CIPlatformConfig Where ComCode = 'T9'",
				"Delete From PrpDriskConfig Where ComCode = '" + COMPANY + "'", "Delete From SWfModelMain Where ModelNo = 9512",
				"Delete From SWfModelUse Where ModelNo = 9512", "Delete From SWfNode Where ModelNo = 9512", "Delete From SWfPath Where ModelNo = 9512",
				"Delete From SWfCondition Where ModelNo = 9512", "Delete From UwGroup Where GroupNo = 9512", "Delete From UwGrade Where GroupNo = 9512",
				"Delete From UwNotion Where FlowID Like 'T9P%'", "Delete From WfFlowMain Where FlowID Like 'T9P%'",
				"Delete From WfPackage Where DetailContent Like '%1T9P%'", "Delete From WfLog Where FlowID Like 'T9P%'",
				"Delete From WflogStore Where FlowID Like 'T9P%'");
	}

	/** The flow of the model is open to the company's proposals of the risk. */
	static void route(String riskCode) throws Exception {
		// Adds the model use for the risk and two conditions on it: path 1 under the company and
		// path 2 under 0000000000. UwGroup 9512 is the group that T9PUSER's UwGrade row points to.
		Harness.sql("Insert Into SWfModelUse (ModelNo, RiskCode, ComCode, ModelStatus) Values (9512, '" + riskCode + "', '" + COMPANY + "', '1')",
				condition(1, COMPANY, riskCode), condition(2, "0000000000", riskCode),
				"Insert Into UwGroup (GroupNo, ComCode, RiskCode, ClassCode) Values (9512, '" + COMPANY + "', '" + riskCode + "', '05')");
	}

	static String condition(int pathNo, String comCode, String riskCode) {
		// Condition number 1 tests PrpTmain keyed by proposalno. The endorsement tests add number
		// 2 on PrpPhead keyed by endorseno through the six-argument form.
		return condition(pathNo, 1, comCode, riskCode, "PrpTmain", "proposalno");
	}

	static String condition(int pathNo, int conditionNo, String comCode, String riskCode, String table, String key) {
		// Value keeps the risk code in single quotes: for 0506, the literal '''0506''' stores
		// '0506'.
		return "Insert Into SWfCondition (ModelNo, PathNo, ConditionNo, SerialNo, ValidStatus, ComCode, ConfigType, TableName,"
				+ " BusinessKey, ColumnName, Operator, Value) Values (9512, " + pathNo + ", " + conditionNo + ", 1, '1', '" + comCode
				+ "', '0', '" + table + "', '" + key + "', 'RiskCode', '=', '''" + riskCode + "''')";
	}

	/** The car proposal 1T9PPROP&lt;n&gt; of the risk goes to underwriting: its task waits at node 2. */
	static String proposal(String n, String riskCode) throws Exception {
		// The 1T9P prefix is what every proposal-side cleanup pattern matches.
		String proposalNo = "1T9PPROP" + n;
		// Writes a proposal for the year 2031 with one item kind BZ (amount 122000, premium 950),
		// a matching insured, fee and car row, and UnderWriteFlag 9.
		Harness.sql("Insert Into PrpTmain (ProposalNo, RiskCode, ClassCode, ComCode, InsuredName, Currency, SumAmount, SumPremium, DisRate, DisRate1,"
				+ " StartDate, EndDate, UnderWriteFlag, OthFlag, IsSeeFeeFlag) Values ('" + proposalNo + "', '" + riskCode + "', '05', '" + COMPANY + "',"
				+ " 'test-insured-9p', 'CNY', 122000, 950, 0, 0, To_Date('2031-01-01', 'YYYY-MM-DD'), To_Date('2031-12-31', 'YYYY-MM-DD'), '9', '000000', '1')",
				"Insert Into PrpTitemKind (ProposalNo, ItemKindNo, RiskCode, KindCode, Currency, CalculateFlag, Amount, Premium, Flag)"
						+ " Values ('" + proposalNo + "', 1, '" + riskCode + "', 'BZ', 'CNY', 'Y', 122000, 950, '00')",
				"Insert Into PrpTinsured (ProposalNo, SerialNo, RiskCode, InsuredName, InsuredFlag) Values ('" + proposalNo + "', 1, '" + riskCode
						+ "', 'test-insured-9p', '1')",
				"Insert Into PrpTfee (ProposalNo, Currency, RiskCode, Amount, Premium) Values ('" + proposalNo + "', 'CNY', '" + riskCode + "', 122000, 950)",
				"Insert Into PrpTitemCar (ProposalNo, ItemNo, LicenseNo, CarKindCode, RiskCode) Values ('" + proposalNo + "', 1, 'T9P-001', 'A0', '"
						+ riskCode + "')");
		// The flow ID returned here is what pass needs to address the node-2 task.
		return new BLTaskFacade().start("T9P", "T", proposalNo, riskCode, "05", COMPANY, COMPANY, "T9PUSER", "T9PUSER", "T9PUSER", "");
	}

	/** Passes the task at node 2 on the task page, reached from the underwriting tasks (核保), as the underwriter does. */
	static String pass(String flowID, String businessType, String businessNo) throws Exception {
		Harness.logon("T9PUSER", "admin", COMPANY);
		// The list page is requested before the submit, in the same logged-on session.
		Harness.get("/UndwrtTaskDeal.do?actionType=prepareQuery&HandType=11&EditType=deal");
		// Chooses node 3 without naming a user; the returned page holds the message the tests
		// assert on.
		return Harness.post("/CommonDealSubmit.do", "FlowId", flowID, "LogNo", "2", "ModelNo", "9512", "NodeNo", "2", "BusinessType", businessType,
				"BusinessNo", businessNo, "FlowStatus", "0", "HandleText", "同意", "selectNodeNo", "3", "selectNodeName", "审核通过", "SelectUser", "");
	}

	/** Opens a transaction on the data source of the policy classes. */
	static DbPool transaction() throws Exception {
		// Settings are loaded before SysConfig is read for the data source name.
		Harness.settings();
		DbPool dbpool = new DbPool();
		dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
		// The transaction stays open; the caller commits it and closes the pool in finally.
		dbpool.beginTransaction();
		return dbpool;
	}

	@Test
	public void compulsoryPolicyIsConfirmedOnceAtThePlatform() throws Exception {
		route("0507");
		String flowID = proposal("1", "0507");
		assertShows(pass(flowID, "T", "1T9PPROP1"), "任务提交成功！");
		String policyNo = Harness.value("Select PolicyNo From PrpTmain Where ProposalNo = '1T9PPROP1'");
		assertEquals("1T9PPROP1", Harness.value("Select ProposalNo From PrpCmain Where PolicyNo = '" + policyNo + "'"));
		// Asks the platform client directly whether the new policy number counts as confirmed.
		assertTrue(CIJQInsureClient.getInstance().isProposalConfirm(policyNo).booleanValue());

		// the policy is dropped and its number given back: the next proposal's policy gets it, and
		// the platform, which has confirmed it already, is not asked again
		for (int i = 0; i < BY_POLICY.length; i++) {
			// Only the policy rows go; proposal 1T9PPROP1 and its workflow rows stay.
			Harness.sql("Delete From " + BY_POLICY[i] + " Where PolicyNo = '" + policyNo + "'");
		}
		// Handing the number back makes the next policy draw the same number, one the platform
		// already holds as confirmed.
		new Bill().putNo("prpcmain", policyNo);
		flowID = proposal("2", "0507");
		assertShows(pass(flowID, "T", "1T9PPROP2"), "已经投保确认交互成功,无需投保确认！");
		// The proposal stays at UnderWriteFlag 9, as inserted, because the pass stopped.
		assertEquals("9", Harness.value("Select UnderWriteFlag From PrpTmain Where ProposalNo = '1T9PPROP2'"));
		// Count 0 shows no policy row was written under the reused number.
		assertEquals("0", Harness.value("Select Count(*) From PrpCmain Where PolicyNo = '" + policyNo + "'"));
	}

	@Test
	public void commercialPolicyAndEndorsementArePreConfirmedWhereTheCompanyAreaSendsThem() throws Exception {
		route("0506");
		// The CIPlatformConfig row switches on CI_TRANSPORT_MODE for area T9 and risk 0506. The
		// two conditions route endorsements of 0506 through the model, and the PrpDriskConfig row
		// sets REINS_OFFLINE_RISK to 0.
		Harness.sql("Insert Into CIPlatformConfig (ConfigCode, ComCode, RiskCode, ConfigValue, ValidStatus) Values ('CI_TRANSPORT_MODE', 'T9', '0506', '1', '1')",
				condition(1, 2, COMPANY, "0506", "PrpPhead", "endorseno"), condition(2, 2, "0000000000", "0506", "PrpPhead", "endorseno"),
				"Insert Into PrpDriskConfig (ComCode, RiskCode, ConfigCode, ConfigValue) Values ('" + COMPANY + "', '0506', 'REINS_OFFLINE_RISK', '0')");
		String flowID = proposal("3", "0506");
		assertShows(pass(flowID, "T", "1T9PPROP3"), "任务提交成功！");
		String policyNo = Harness.value("Select PolicyNo From PrpTmain Where ProposalNo = '1T9PPROP3'");
		assertEquals("1T9PPROP3", Harness.value("Select ProposalNo From PrpCmain Where PolicyNo = '" + policyNo + "'"));
		flowID = endorse(policyNo, "0506");
		// The first endorsement of a policy is numbered as the policy number plus 000001.
		assertShows(pass(flowID, "E", policyNo + "000001"), "任务提交成功！");
		// UnderWriteFlag 1 here shows the endorsement's pass was carried through.
		assertEquals("1", Harness.value("Select UnderWriteFlag From PrpPhead Where EndorseNo = '" + policyNo + "000001'"));
	}

	/** Endorses the policy of the risk so that its coverage is insured for less, as the reduce-amount screens do, and sends the endorsement to underwriting. */
	static String endorse(String policyNo, String riskCode) throws Exception {
		// The policy is loaded twice: old keeps the state before the change, and policy gets the
		// lowered amount.
		BLPolicy old = new BLPolicy();
		old.getData(policyNo);
		BLPolicy policy = new BLPolicy();
		policy.getData(policyNo);
		BLEndorse blEndorse = new BLEndorse();
		// The endorsement number is drawn for this policy; the tests expect it to be policyNo +
		// 000001.
		String endorseNo = new Bill().getNo("prppmain", policyNo);
		PrpPheadSchema head = new PrpPheadSchema();
		head.setEndorseNo(endorseNo);
		head.setPolicyNo(policyNo);
		head.setEndorType("14");
		head.setIsSeeFeeFlag("0");
		// Both dates fall inside the proposals' 2031-01-01 to 2031-12-31 period.
		head.setEndorDate("2031-03-01");
		head.setValidDate("2031-03-02");
		blEndorse.getBLPrpPhead().setArr(head);
		// Lowers the first item kind's amount from 122000 to 100000.
		policy.getBLPrpCitemKind().getArr(0).setAmount("100000");
		// Each later call works on the endorsed policy that generateSpecial returns, and the calls
		// run in this order up to settleBeforeSave.
		BLPolicy endorsed = blEndorse.generateSpecial(policy);
		blEndorse.evaluateFromPolicyToEndor(old, endorsed);
		blEndorse.webAfterCal(endorsed);
		blEndorse.generatePtext(endorsed);
		blEndorse.settleBeforeSave(endorsed);
		DbPool dbpool = transaction();
		try {
			blEndorse.saveReduceAmount(dbpool, endorsed);
			// Committed before the task starts, so the workflow and the pass can read the
			// endorsement rows.
			dbpool.commitTransaction();
		} finally {
			dbpool.close();
		}
		return new BLTaskFacade().start("T9P", "E", endorseNo, riskCode, "05", COMPANY, COMPANY, "T9PUSER", "T9PUSER", "T9PUSER", "");
	}

	@Test
	public void compulsoryEndorsementIsConfirmedOnlyOnAPolicyThatThePlatformConfirmed() throws Exception {
		route("0507");
		// the endorsements go to underwriting; their reinsurance is reckoned offline
		Harness.sql(condition(1, 2, COMPANY, "0507", "PrpPhead", "endorseno"), condition(2, 2, "0000000000", "0507", "PrpPhead", "endorseno"),
				"Insert Into PrpDriskConfig (ComCode, RiskCode, ConfigCode, ConfigValue) Values ('" + COMPANY + "', '0507', 'REINS_OFFLINE_RISK', '0')");
		String flowID = proposal("4", "0507");
		assertShows(pass(flowID, "T", "1T9PPROP4"), "任务提交成功！");
		String policyNo = Harness.value("Select PolicyNo From PrpTmain Where ProposalNo = '1T9PPROP4'");
		flowID = endorse(policyNo, "0507");
		assertShows(pass(flowID, "E", policyNo + "000001"), "任务提交成功！");
		assertEquals("1", Harness.value("Select UnderWriteFlag From PrpPhead Where EndorseNo = '" + policyNo + "000001'"));

		// a policy made of its proposal without underwriting: the platform never confirmed it
		proposal("5", "0507");
		DbPool dbpool = transaction();
		try {
			// Makes the policy straight from the proposal, with no pass and so no platform
			// confirmation.
			policyNo = new BLProposalPolicy().proposalToPolicy(dbpool, "1T9PPROP5", "00");
			dbpool.commitTransaction();
		} finally {
			dbpool.close();
		}
		flowID = endorse(policyNo, "0507");
		// The platform refusal shows on the page as this message.
		assertShows(pass(flowID, "E", policyNo + "000001"), "批改确认平台交互失败！");
		// UnderWriteFlag stays 9 because the refusal stopped the pass.
		assertEquals("9", Harness.value("Select UnderWriteFlag From PrpPhead Where EndorseNo = '" + policyNo + "000001'"));
	}
}
