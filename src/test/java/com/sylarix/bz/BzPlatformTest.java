/*
 * Builds a small workflow model and a compulsory proposal, then passes the proposal's flow to its
 * end node and checks what underwriting kept. The model is number 7341: three nodes joined by two
 * default paths whose conditions test RiskCode 0597. Around it sit a company, a user, an
 * underwriting group and grade, and a proposal with one car. Each test first predicts the next
 * policy number from PrpMaxNo, then passes through BLTaskFacade.start and Harness.passProposal,
 * and finally reads PrpTmain, PrpCmain and CIEndorValid. makeModel clears leftovers before
 * inserting, cleanUp runs after every test, and dropNumbers runs once after all of them.
 */
package com.sylarix.bz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.bz.client.HttpServletClient;
import com.sylarix.indiv.ci.interf.CIPlatformMessage;
import com.sylarix.support.Harness;
import com.sylarix.undwrt.bl.facade.BLTaskFacade;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

/**
 * A compulsory-insurance proposal of an Anhui company passed at the last node of its flow: the
 * policy that underwriting makes of it is confirmed on the local platform (the BZ platform,
 * through HttpServletClient) before the pass is kept.
 */
public class BzPlatformTest {
	/**
	 * Besides being the ComCode, this code prefixes the flow IDs that cleanUp deletes by Like. It
	 * also prefixes, after "Q", the platform demand numbers that the first test matches.
	 */
	private static final String COMPANY = "34TBZ00000";
	/**
	 * Every proposal-side row, and through PrpCmain every policy-side row, is found and deleted by
	 * this number.
	 */
	private static final String PROPOSAL = "1TBZPROP00001";
	/**
	 * Policy numbers are this group followed by a six-digit serial. Serial 1, for example, gives
	 * "2059700000001".
	 */
	private static final String POLICY_GROUP = "2059700";

	@Before
	public void makeModel() throws Exception {
		// Clears rows left by a run that stopped before @After, so the inserts below do not meet
		// duplicate keys.
		cleanUp();
		Harness.stubs();
		// Node 1 leads to node 2 and node 2 to end node 3 (EndFlag '1'), along default paths 1 and
		// 2. UwGrade lets TBZUSER work node 2 for group 7341. The proposal starts with
		// UnderWriteFlag '9', which the refusal test expects to find unchanged.
		Harness.sql("Insert Into PrpDcompany (ComCode, ComCName, UpperComCode, ValidStatus) Values ('" + COMPANY + "', 'test-company-bz', '0000000000', '1')",
				"Insert Into PrpDuser (UserCode, UserName, Password, ComCode, ValidStatus) Values ('TBZUSER', 'test-user-bz', '21232F297A57A5A743894A0E4A801FC3', '" + COMPANY + "', '1')",
				"Insert Into PrpDclass (ClassCode, ClassName, RiskCategory) Values ('TB', 'test-class-bz', 'Q')",
				// the risk is the program's own compulsory one: made here unless it is there already
				"Insert Into PrpDrisk (RiskCode, RiskCName, ClassCode) Select '0597', 'test-risk-bz', 'TB' From Dual"
						+ " Where Not Exists (Select 1 From PrpDrisk Where RiskCode = '0597')",
				"Insert Into SWfModelMain (ModelNo, ModelName, ModelType, ModelStatus) Values (7341, 'test-model-bz', 'TBZ', '1')",
				"Insert Into SWfModelUse (ModelNo, RiskCode, ComCode, ModelStatus) Values (7341, '0597', '" + COMPANY + "', '1')",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (7341, 1, '出单员', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (7341, 2, '核保', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (7341, 3, '审核通过', '1', 0)",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (7341, 1, 1, 2, '核保', 1, '1')",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (7341, 2, 2, 3, '审核通过', 1, '1')",
				condition(1, COMPANY), condition(2, "0000000000"),
				"Insert Into UwGroup (GroupNo, ComCode, RiskCode, ClassCode) Values (7341, '" + COMPANY + "', '0597', 'TB')",
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('TBZUSER', 7341, 2, 7341)",
				"Insert Into PrpTmain (ProposalNo, RiskCode, ClassCode, ComCode, InsuredName, Currency, SumAmount, SumPremium, StartDate, EndDate,"
						+ " UnderWriteFlag, OthFlag, IsSeeFeeFlag) Values ('" + PROPOSAL + "', '0597', 'TB', '" + COMPANY + "', 'test-insured-bz', 'CNY', 122000, 950,"
						+ " To_Date('2031-01-01', 'YYYY-MM-DD'), To_Date('2031-12-31', 'YYYY-MM-DD'), '9', '000000', '1')",
				"Insert Into PrpTitemCar (ProposalNo, ItemNo, LicenseNo, CarKindCode) Values ('" + PROPOSAL + "', 1, 'TBZ-A1234', 'A0')");
	}

	/**
	 * Builds the one condition of a path: PrpTmain, reached by proposalno, must have RiskCode
	 * equal to 0597. Path 1 is set for COMPANY and path 2 for '0000000000', the UpperComCode given
	 * to COMPANY.
	 */
	private static String condition(int pathNo, String comCode) {
		// The SQL literal '''0597''' stores the text '0597' with its quotes, so the stored value
		// is a quoted literal ready to compare.
		return "Insert Into SWfCondition (ModelNo, PathNo, ConditionNo, SerialNo, ValidStatus, ComCode, ConfigType, TableName,"
				+ " BusinessKey, ColumnName, Operator, Value) Values (7341, " + pathNo + ", 1, 1, '1', '" + comCode
				+ "', '0', 'PrpTmain', 'proposalno', 'RiskCode', '=', '''0597''')";
	}

	@After
	public void cleanUp() throws Exception {
		// The rows keyed by policy go first because their subqueries find policy numbers in
		// PrpCmain. Once PrpCmain is emptied they would match nothing. The risk row goes only when
		// it carries the test's name, so a 0597 risk that was already there stays.
		Harness.sql("Delete From CIEndorValid Where PolicyNo In (Select PolicyNo From PrpCmain Where ProposalNo = '" + PROPOSAL + "')",
				"Delete From PrpCitemCar Where PolicyNo In (Select PolicyNo From PrpCmain Where ProposalNo = '" + PROPOSAL + "')",
				"Delete From PrpCommission Where PolicyNo In (Select PolicyNo From PrpCmain Where ProposalNo = '" + PROPOSAL + "')",
				"Delete From PrpMiddleCost Where PolicyNo In (Select PolicyNo From PrpCmain Where ProposalNo = '" + PROPOSAL + "')",
				"Delete From PrpCmain Where ProposalNo = '" + PROPOSAL + "'", "Delete From PrpTmain Where ProposalNo = '" + PROPOSAL + "'",
				"Delete From PrpTitemCar Where ProposalNo = '" + PROPOSAL + "'",
				"Delete From PrpDclass Where ClassCode = 'TB'", "Delete From PrpDrisk Where RiskCode = '0597' And RiskCName = 'test-risk-bz'",
				"Delete From PrpDcompany Where ComCode = '" + COMPANY + "'", "Delete From PrpDuser Where UserCode = 'TBZUSER'",
				"Delete From SWfModelMain Where ModelNo = 7341", "Delete From SWfModelUse Where ModelNo = 7341",
				"Delete From SWfNode Where ModelNo = 7341", "Delete From SWfPath Where ModelNo = 7341",
				"Delete From SWfCondition Where ModelNo = 7341", "Delete From UwGroup Where GroupNo = 7341",
				"Delete From UwGrade Where GroupNo = 7341", "Delete From UwNotion Where FlowID Like '" + COMPANY + "%'",
				"Delete From WfFlowMain Where FlowID Like '" + COMPANY + "%'", "Delete From WfPackage Where DetailContent Like '%" + PROPOSAL + "%'",
				"Delete From WfLog Where FlowID Like '" + COMPANY + "%'", "Delete From WflogStore Where FlowID Like '" + COMPANY + "%'");
	}

	/** The policy numbers of the tests stay spent while the platform's stand-in runs; the group is dropped at the end when no policy holds it. */
	@AfterClass
	public static void dropNumbers() throws Exception {
		// Spent numbers stay in PrpMaxNo across tests so each predicted number keeps counting up.
		// The group's row goes only when no PrpCmain policy number begins with the group.
		Harness.sql("Delete From PrpMaxNo Where TableName = 'prpcmain' And GroupNo = '" + POLICY_GROUP + "'"
				+ " And Not Exists (Select 1 From PrpCmain Where PolicyNo Like '" + POLICY_GROUP + "%')");
	}

	/** Starts the proposal's flow, as the proposal system hands it over, opens its task and passes it to the last node. */
	private static String pass() throws Exception {
		// "TBZ" matches the ModelType of SWfModelMain 7341, and TBZUSER fills each user slot. The
		// returned flowID is what passProposal needs to find the task.
		String flowID = new BLTaskFacade().start("TBZ", "T", PROPOSAL, "0597", "TB", COMPANY, COMPANY, "TBZUSER", "TBZUSER", "TBZUSER", "");
		// Returns the page that the pass produced, which the tests search for their messages.
		return Harness.passProposal("TBZUSER", COMPANY, flowID, "7341", PROPOSAL);
	}

	/** The number that the next policy of the group takes. */
	private static String nextPolicyNo() throws Exception {
		// Nvl makes the first serial 1 when the group has no row yet. Otherwise the serial is one
		// past the highest number already spent.
		String serial = Harness.value("Select Nvl(Max(MaxNo), 0) + 1 From PrpMaxNo Where TableName = 'prpcmain' And GroupNo = '" + POLICY_GROUP + "'");
		// Pads the serial to six digits: "1" takes "00000" in front. A serial of more than six
		// digits makes substring throw.
		return POLICY_GROUP + "000000".substring(serial.length()) + serial;
	}

	@Test
	public void policyIsConfirmedOnThePlatform() throws Exception {
		// Read before the pass, because the pass spends this number.
		String policyNo = nextPolicyNo();
		String page = pass();
		// "任务提交成功！" means the task was submitted. The page is the assertion message, so a failure
		// shows what came back.
		assertTrue(page, page.indexOf("任务提交成功！") >= 0);
		// An equal number shows that the pass drew exactly the predicted number, with none taken
		// in between.
		assertEquals(policyNo, Harness.value("Select PolicyNo From PrpCmain Where ProposalNo = '" + PROPOSAL + "'"));
		// the platform's numbers for the confirmation: its demand, numbered per company, and the valid number
		assertEquals("POLICY_VALID V" + policyNo, Harness.value("Select ValidType || ' ' || ValidNo From CIEndorValid Where PolicyNo = '" + policyNo
				+ "' And DemandNo Like 'Q" + COMPANY + "%'"));
	}

	@Test
	public void policyThatThePlatformHoldsAlreadyIsRefusedAndNotPassed() throws Exception {
		String policyNo = nextPolicyNo();
		// Confirms the predicted number on the platform ahead of time, so that the confirmation
		// asked for during the pass meets a number the platform already holds.
		new HttpServletClient().send(CIPlatformMessage.request(CIPlatformMessage.POLICY_VALID, new String[] { "PolicyNo" }, new String[] { policyNo }), COMPANY);
		String page = pass();
		// "投保确认平台交互失败！" means the exchange with the confirmation platform failed. The platform's
		// refusal follows it.
		assertTrue(page, page.indexOf("投保确认平台交互失败！POLICY_VALID of " + policyNo + " is confirmed already") >= 0);
		// Still the '9' inserted by makeModel: the refused pass left the proposal's underwriting
		// state as it was.
		assertEquals("9", Harness.value("Select UnderWriteFlag From PrpTmain Where ProposalNo = '" + PROPOSAL + "'"));
		// No policy row was kept for the proposal.
		assertEquals("0", Harness.value("Select Count(*) From PrpCmain Where ProposalNo = '" + PROPOSAL + "'"));
		// No confirmation row exists for the number either, so the refusal kept nothing on the
		// policy side.
		assertEquals("0", Harness.value("Select Count(*) From CIEndorValid Where PolicyNo = '" + policyNo + "'"));
	}
}
