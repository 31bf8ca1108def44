/*
 * Walks underwriting tasks through the web screens on workflow model 1001. Each flow is started
 * directly with BLTaskFacade.start, as a proposal hand-over, and then driven as user T10USER.
 * makeModel clears leftovers, installs stubs, and inserts the company, user, risk T1R1, four
 * nodes, paths 1 to 2, 2 to 3, 2 to 4 and 3 to 4 with their conditions, group 1001 graded at nodes
 * 2 and 3, and proposal PROPOSAL. Progress is checked through logs, which renders each WfLog row
 * as LogNo:NodeNo:NodeStatus, and through the rows the screens write.
 */
package com.sylarix.screens.task;

import static org.junit.Assert.assertEquals;
import static com.sylarix.support.Harness.assertShows;
import static com.sylarix.support.Harness.link;

import com.sylarix.support.Harness;
import com.sylarix.undwrt.bl.facade.BLTaskFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The underwriting task screens, walked from the task centre on a proposal whose flow the test
 * starts (model 1001: 出单员 1, 初级核保 2, 高级核保 3, 审核通过 4; the test user graded at 2 and 3).
 */
public class UnderwritingTaskScreensTest {
	/**
	 * cleanUp removes flows, logs and notions whose FlowID begins with this code.
	 */
	static final String COMPANY = "T10C000000";
	/**
	 * The business number of every task here except the one in
	 * policyTaskGoesUpByTheUnderwritingCheck.
	 */
	static final String PROPOSAL = "1T1T10PROP001";
	/**
	 * Used only by the policy task test; its PrpCmain row is removed through the risk code.
	 */
	static final String POLICY = "2T1T10POL0001";
	/**
	 * Tables that cleanUp empties by RiskCode T1R1. This covers seeded rows and rows the flow
	 * writes, such as the PrpCmain row made when a task is passed.
	 */
	static final String[] KEPT_BY_RISK = { "PrpTmain", "PrpTitemKind", "PrpTinsured", "PrpTfee", "PrpTdangerUnit", "PrpTdangerItem",
			"PrpCmain", "PrpCinsured", "PrpCitemKind", "PrpCfee", "PrpCommission", "PrpMiddleCost", "PrpTexpense" };

	@Before
	public void makeModel() throws Exception {
		cleanUp();
		Harness.stubs();
		// The proposal is seeded with SumAmount 1000, DisRate1 5 and UnderWriteFlag 9. The power
		// test compares the sum with 500, and mistakesAreTurnedBack checks that DisRate1 stays 5.
		Harness.sql("Insert Into PrpDcompany (ComCode, ComCName, UpperComCode, ValidStatus) Values ('" + COMPANY + "', 'test-company-10', '0000000000', '1')",
				"Insert Into PrpDuser (UserCode, UserName, Password, ComCode, ValidStatus) Values ('T10USER', 'test-user-10', '21232F297A57A5A743894A0E4A801FC3', '" + COMPANY + "', '1')",
				"Insert Into PrpDclass (ClassCode, ClassName, RiskCategory) Values ('T1', 'test-class', 'Q')",
				"Insert Into PrpDrisk (RiskCode, RiskCName, ClassCode) Values ('T1R1', 'test-risk-10', 'T1')",
				"Insert Into SWfModelMain (ModelNo, ModelName, ModelType, ModelStatus) Values (1001, 'test-model', 'T10', '1')",
				"Insert Into SWfModelUse (ModelNo, RiskCode, ComCode, ModelStatus) Values (1001, 'T1R1', '" + COMPANY + "', '1')",
				node(1, "出单员", "0"), node(2, "初级核保", "0"), node(3, "高级核保", "0"), node(4, "审核通过", "1"),
				path(1, 1, 2), path(2, 2, 3), path(3, 2, 4), path(4, 3, 4),
				// the paths up are open to the company's proposals of the risk; the pass paths are checked from the head office
				condition(1, COMPANY), condition(2, COMPANY), condition(3, "0000000000"), condition(4, "0000000000"),
				"Insert Into UwGroup (GroupNo, ComCode, RiskCode, ClassCode) Values (1001, '" + COMPANY + "', 'T1R1', 'T1')",
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('T10USER', 1001, 2, 1001)",
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('T10USER', 1001, 3, 1001)",
				"Insert Into PrpTmain (ProposalNo, RiskCode, ClassCode, ComCode, InsuredName, Currency, SumAmount, SumPremium, DisRate, DisRate1,"
						+ " StartDate, EndDate, UnderWriteFlag, OthFlag, IsSeeFeeFlag) Values ('" + PROPOSAL + "', 'T1R1', 'T1', '" + COMPANY + "',"
						+ " 'test-insured-10', 'CNY', 1000, 50, 10, 5, To_Date('2031-01-01', 'YYYY-MM-DD'), To_Date('2031-12-31', 'YYYY-MM-DD'), '9', '000000', '1')",
				"Insert Into PrpTitemKind (ProposalNo, ItemKindNo, RiskCode, KindCode, Currency, CalculateFlag, Amount, Premium, Flag)"
						+ " Values ('" + PROPOSAL + "', 1, 'T1R1', 'A', 'CNY', 'Y', 1000, 50, '00')",
				"Insert Into PrpTinsured (ProposalNo, SerialNo, RiskCode, InsuredName, InsuredFlag) Values ('" + PROPOSAL + "', 1, 'T1R1', 'test-insured-10', '1')",
				"Insert Into PrpTfee (ProposalNo, Currency, RiskCode, Amount, Premium) Values ('" + PROPOSAL + "', 'CNY', 'T1R1', 1000, 50)");
	}

	/**
	 * endFlag 1 marks the final node, node 4 here; every node gets TimeLimit 0.
	 */
	static String node(int nodeNo, String name, String endFlag) {
		return "Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (1001, " + nodeNo + ", '" + name + "', '" + endFlag + "', 0)";
	}

	/**
	 * EndNodeName is copied from SWfNode by a subquery, so the end node must be inserted before
	 * the path. Every path gets Priority 1 and DefaultFlag 1.
	 */
	static String path(int pathNo, int start, int end) {
		return "Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (1001, " + pathNo + ", "
				+ start + ", " + end + ", (Select NodeName From SWfNode Where ModelNo = 1001 And NodeNo = " + end + "), 1, '1')";
	}

	/**
	 * One condition per path compares PrpTmain.RiskCode, looked up by proposal number, with T1R1.
	 * The tripled quotes store T1R1 with its own single quotes in Value. Several tests reshape
	 * these rows with updates.
	 */
	static String condition(int pathNo, String comCode) {
		return "Insert Into SWfCondition (ModelNo, PathNo, ConditionNo, SerialNo, ValidStatus, ComCode, ConfigType, TableName,"
				+ " BusinessKey, ColumnName, Operator, Value) Values (1001, " + pathNo + ", 1, 1, '1', '" + comCode
				+ "', '0', 'PrpTmain', 'proposalno', 'RiskCode', '=', '''T1R1''')";
	}

	@After
	public void cleanUp() throws Exception {
		// Flow rows are matched by FlowID prefix, and package rows by the proposal number inside
		// DetailContent. PrpMaxNo rows go by a GroupNo beginning like the policy number the pass
		// test expects.
		Harness.sql("Delete From PrpDcompany Where ComCode = '" + COMPANY + "'", "Delete From PrpDuser Where UserCode = 'T10USER'",
				"Delete From PrpDclass Where ClassCode = 'T1'", "Delete From PrpDrisk Where RiskCode = 'T1R1'",
				"Delete From SWfModelMain Where ModelNo = 1001", "Delete From SWfModelUse Where ModelNo = 1001",
				"Delete From SWfNode Where ModelNo = 1001", "Delete From SWfPath Where ModelNo = 1001",
				"Delete From SWfCondition Where ModelNo = 1001", "Delete From UwGroup Where GroupNo = 1001",
				"Delete From UwGrade Where GroupNo = 1001", "Delete From UtiUwCondition Where ModelNo = 1001",
				"Delete From PrpDcodeRisk Where RiskCode = 'T1R1'", "Delete From PrpTdangerTot Where ProposalNo = '" + PROPOSAL + "'",
				"Delete From PrpMaxNo Where GroupNo Like '2T1R1%'", "Delete From UwNotion Where FlowID Like '" + COMPANY + "%'",
				"Delete From WfFlowMain Where FlowID Like '" + COMPANY + "%'", "Delete From WfPackage Where DetailContent Like '%" + PROPOSAL + "%'",
				"Delete From WfLog Where FlowID Like '" + COMPANY + "%'", "Delete From WflogStore Where FlowID Like '" + COMPANY + "%'");
		Harness.sql("Delete From PrpMaterial Where BusinessNo = '" + PROPOSAL + "'", "Delete From PrpTaddress Where ProposalNo = '" + PROPOSAL + "'", "Delete From FhTreaty Where TreatyNo = 'T10TREATY'",
				"Delete From PrpTreinsTrial Where ProposalNo = '" + PROPOSAL + "'", "Delete From WfMessage Where BusinessNo = '" + PROPOSAL + "'");
		// Removes by risk the rows in each KEPT_BY_RISK table.
		for (int i = 0; i < KEPT_BY_RISK.length; i++) {
			Harness.sql("Delete From " + KEPT_BY_RISK[i] + " Where RiskCode = 'T1R1'");
		}
	}

	/** The proposal goes to underwriting, as the proposal system hands it over: its task waits at node 2. */
	static String start() throws Exception {
		// Passes model type T10, business type T, the proposal, risk T1R1, class T1, the company
		// twice and T10USER three times. The tests use the returned value as the flow ID.
		return new BLTaskFacade().start("T10", "T", PROPOSAL, "T1R1", "T1", COMPANY, COMPANY, "T10USER", "T10USER", "T10USER", "");
	}

	/** Each log of the flow as LogNo:NodeNo:NodeStatus. */
	static String logs(String flowID) throws Exception {
		// Group_Concat with Order By joins the rows in log order. Right after start this gives
		// 1:1:4,2:2:1: log 1 at node 1 with status 4, and log 2 at node 2 with status 1.
		return Harness.value("Select Group_Concat(LogNo || ':' || NodeNo || ':' || NodeStatus Order By LogNo) From WfLog Where FlowID = '" + flowID + "'");
	}

	/** The fields of the task page's deal form for the task at the log and node, with the posted ones after them. */
	static String[] task(String flowID, int logNo, int nodeNo, String... more) {
		// Model 1001, business type T, PROPOSAL and FlowStatus 0 are fixed, so this serves
		// proposal tasks only.
		String[] fields = { "FlowId", flowID, "LogNo", String.valueOf(logNo), "ModelNo", "1001", "NodeNo", String.valueOf(nodeNo),
				"BusinessType", "T", "BusinessNo", PROPOSAL, "FlowStatus", "0" };
		// Fixed pairs first, then the extras, in one array of name-value pairs.
		String[] all = new String[fields.length + more.length];
		System.arraycopy(fields, 0, all, 0, fields.length);
		System.arraycopy(more, 0, all, fields.length, more.length);
		return all;
	}

	@Test
	public void proposalIsFoundOpenedSavedSubmittedUpAndPassedIntoAPolicy() throws Exception {
		String flowID = start();
		// After logon the page shows one pending underwriting request for T10USER.
		assertShows(Harness.logon("T10USER", "admin", COMPANY), "id=\"hebaoRequestNum\">1<");
		String page = Harness.get("/UndwrtTaskDeal.do?actionType=prepareQuery&HandType=11&EditType=deal");
		assertShows(page, "核保任务查询");
		String list = Harness.post("/UndwrtTaskDeal.do", "actionType", "query", "HandType", "11", "EditType", "deal", "nodeStatus", "1");
		assertShows(list, "<span id=\"count\">1</span>");
		assertShows(list, "test-insured-10");

		// Opening the task in deal mode takes it: log 2 goes from status 1 to 2, and the page
		// offers path 4 to 审核通过 as the pass path.
		page = Harness.get(link(list, "/CommonCheckTask.do"));
		assertShows(page, "id=\"nodeStatus\">2<");
		assertShows(page, "id=\"passPath\">4 审核通过<");
		assertEquals("1:1:4,2:2:2", logs(flowID));

		// Saving keeps the task at node 2, raises its status to 3 and writes the handle text as
		// the notion of log 2.
		assertShows(Harness.post("/CommonDealTask.do", task(flowID, 2, 2, "HandleText", "同意承保", "DealType", "save")), "任务保存成功！");
		assertEquals("1:1:4,2:2:3", logs(flowID));
		assertEquals("同意承保", Harness.value("Select HandleText From UwNotion Where FlowID = '" + flowID + "' And LogNo = 2"));

		// Submitting towards the superior names node 3 and links to a user picker, which lists
		// T10USER because he is graded at node 3.
		page = Harness.post("/CommonDealTask.do", task(flowID, 2, 2, "HandleText", "同意承保", "DealType", "submit", "SubmitDirection", "submitSuperior"));
		assertShows(page, "提交到 3 高级核保");
		assertShows(Harness.get(link(page, "/CommonSubmitUser.do")), "<td>T10USER</td><td>test-user-10</td>");
		// The actual submit closes log 2 with status 4 and opens log 3 at node 3 with status 1.
		assertShows(Harness.post("/CommonDealSubmit.do", task(flowID, 2, 2, "HandleText", "同意承保", "selectNodeNo", "3", "selectNodeName", "高级核保",
				"SelectUser", "T10USER")), "任务提交成功！");
		assertEquals("1:1:4,2:2:4,3:3:1", logs(flowID));

		// The task is queried and opened again at node 3, taking it before the pass.
		list = Harness.post("/UndwrtTaskDeal.do", "actionType", "query", "HandType", "11", "EditType", "deal", "nodeStatus", "1");
		assertShows(Harness.get(link(list, "/CommonCheckTask.do")), "3 高级核保");
		// Passing to node 4 with no user issues policy 2T1R100000001, sets UnderWriteFlag to 1 and
		// ties the PrpCmain row to the proposal.
		page = Harness.post("/CommonDealSubmit.do", task(flowID, 3, 3, "HandleText", "同意承保", "selectNodeNo", "4", "selectNodeName", "审核通过", "SelectUser", ""));
		assertShows(page, "任务提交成功！");
		assertShows(page, "保单号：2T1R100000001");
		assertEquals("1", Harness.value("Select UnderWriteFlag From PrpTmain Where ProposalNo = '" + PROPOSAL + "'"));
		assertEquals(PROPOSAL, Harness.value("Select ProposalNo From PrpCmain Where PolicyNo = '2T1R100000001'"));
		assertEquals("同意承保", Harness.value("Select HandleText From UwNotion Where FlowID = '" + flowID + "' And LogNo = 3"));
	}

	@Test
	public void taskIsTakenOnlyInDealModeGivenUpCancelledAndRefused() throws Exception {
		String flowID = start();
		Harness.logon("T10USER", "admin", COMPANY);
		// Opened from the read-only list, the task is not taken and stays at status 1.
		String list = Harness.post("/UndwrtTaskDealRead.do", "actionType", "query", "HandType", "11", "EditType", "query", "nodeStatus", "1");
		assertShows(Harness.get(link(list, "/CommonCheckTask.do")), "id=\"nodeStatus\">1<");
		assertEquals("1:1:4,2:2:1", logs(flowID));

		list = Harness.post("/UndwrtTaskDeal.do", "actionType", "query", "HandType", "11", "EditType", "deal", "nodeStatus", "1");
		String open = link(list, "/CommonCheckTask.do");
		Harness.get(open);
		assertEquals("1:1:4,2:2:2", logs(flowID));
		// The power check answers true for this task as seeded.
		assertEquals("true", Harness.post("/VerifPassCheckPower.do", task(flowID, 2, 2)));
		// Giving up with node 2 selected returns the task to status 1.
		assertEquals("true", Harness.post("/GiveupTask.do", task(flowID, 2, 2, "selectNodeNo", "2", "CountRecoder", "1", "CheckType", "2")));
		assertEquals("1:1:4,2:2:1", logs(flowID));

		Harness.get(open);
		// The task is taken again and a note saved. deleteSave then cancels the saved work: status
		// is back to 1 and the notion of log 2 is removed.
		Harness.post("/CommonDealTask.do", task(flowID, 2, 2, "HandleText", "待补资料", "DealType", "save"));
		assertShows(Harness.post("/CommonDealTask.do", task(flowID, 2, 2, "DealType", "deleteSave")), "暂存任务取消成功！");
		assertEquals("1:1:4,2:2:1", logs(flowID));
		assertEquals("0", Harness.value("Select Count(*) From UwNotion Where FlowID = '" + flowID + "' And LogNo = 2"));

		Harness.get(open);
		// Refusal ends log 2 at status 0 and changes the proposal's flags from the seeded 9 and
		// 000000 to 2 and 000300.
		Harness.post("/CommonDealTask.do", task(flowID, 2, 2, "HandleText", "拒保", "DealType", "refuse"));
		assertEquals("1:1:4,2:2:0", logs(flowID));
		assertEquals("2 000300", Harness.value("Select UnderWriteFlag || ' ' || OthFlag From PrpTmain Where ProposalNo = '" + PROPOSAL + "'"));
	}

	/** The task is given up by the user who holds it alone: another user's give-up, or one without a logon, answers false and leaves it his. */
	@Test
	public void taskHeldByAnotherUserIsNotGivenUp() throws Exception {
		String flowID = start();
		Harness.logon("T10USER", "admin", COMPANY);
		String list = Harness.post("/UndwrtTaskDeal.do", "actionType", "query", "HandType", "11", "EditType", "deal", "nodeStatus", "1");
		Harness.get(link(list, "/CommonCheckTask.do"));
		// Built once and posted under three logons, so only the caller differs.
		String[] giveUp = task(flowID, 2, 2, "selectNodeNo", "2", "CountRecoder", "1", "CheckType", "2");
		Harness.logon("admin", "admin", "0000000000");
		assertEquals("false", Harness.post("/GiveupTask.do", giveUp));
		// A new session with no logon is refused too. Log 2 stays at status 2, held by T10USER.
		Harness.newSession();
		assertEquals("false", Harness.post("/GiveupTask.do", giveUp));
		assertEquals("2 T10USER", Harness.value("Select NodeStatus || ' ' || OperatorCode From WfLog Where FlowID = '" + flowID + "' And LogNo = 2"));

		Harness.logon("T10USER", "admin", COMPANY);
		// The holder's own give-up succeeds and frees the task.
		assertEquals("true", Harness.post("/GiveupTask.do", giveUp));
		assertEquals("1:1:4,2:2:1", logs(flowID));
	}

	/** The page's pass asks VerifPassCheckPower.do first and goes on only on true: here the pass paths take sums up to 500. */
	@Test
	public void passBeyondTheUsersPowerIsRefusedOnThePage() throws Exception {
		// Paths 3 and 4 now pass only sums of 500 or less.
		Harness.sql("Update SWfCondition Set ColumnName = 'SumAmount', Operator = '<=', Value = '500' Where ModelNo = 1001 And PathNo In (3, 4)");
		String flowID = start();
		Harness.logon("T10USER", "admin", COMPANY);
		String list = Harness.post("/UndwrtTaskDeal.do", "actionType", "query", "HandType", "11", "EditType", "deal", "nodeStatus", "1");
		String page = Harness.get(link(list, "/CommonCheckTask.do"));
		assertShows(page, "onsubmit=\"return passCheck(this)\"");
		assertShows(page, "request.open(\"POST\", \"/undwrt/VerifPassCheckPower.do\");");
		assertShows(page, "if (request.responseText == \"true\") form.submit();");
		// The seeded sum of 1000 exceeds 500, so false; lowered to 400, the same check answers
		// true.
		assertEquals("false", Harness.post("/VerifPassCheckPower.do", task(flowID, 2, 2)));
		Harness.sql("Update PrpTmain Set SumAmount = 400 Where ProposalNo = '" + PROPOSAL + "'");
		assertEquals("true", Harness.post("/VerifPassCheckPower.do", task(flowID, 2, 2)));
		// with the new check on, a business not of motor class 05 is still passed by the paths' conditions
		Harness.sql("Update UtiPlatConfigRule Set Rule = '1' Where SystemCode = 'prpall' And ConfigCode = 'NEW_VERIFY_SWITCH'");
		// The switch is reset in finally, so later tests run with it off even if this assertion
		// fails.
		try {
			assertEquals("true", Harness.post("/VerifPassCheckPower.do", task(flowID, 2, 2)));
		} finally {
			Harness.sql("Update UtiPlatConfigRule Set Rule = '0' Where SystemCode = 'prpall' And ConfigCode = 'NEW_VERIFY_SWITCH'");
		}
	}

	@Test
	public void chosenTaskIsSubmittedInABatchAndTakenBack() throws Exception {
		String flowID = start();
		Harness.logon("T10USER", "admin", COMPANY);
		String list = Harness.post("/UndwrtTaskDeal.do", "actionType", "query", "HandType", "11", "EditType", "deal", "nodeStatus", "1");
		assertShows(list, "value=\"prepareBatchSubmitSuperior\"");
		// checkboxSelect 0 picks the first row, sent with its flow and log. The confirm page names
		// node 3 as the target.
		String confirm = Harness.post("/UndwrtTaskDeal.do", "actionType", "prepareBatchSubmitSuperior", "HandType", "11", "checkboxSelect", "0",
				"FlowID", flowID, "LogNo", "2");
		assertShows(confirm, "<td>3 高级核保</td>");
		assertShows(confirm, "name=\"actionType\" value=\"batchSubmitSuperior\"");
		// The batch takes the next node and handle text directly, closing log 2 and opening log 3
		// as a single submit does.
		Harness.post("/UndwrtTaskDeal.do", "actionType", "batchSubmitSuperior", "HandType", "11", "FlowID", flowID, "LogNo", "2", "NodeStatus", "1",
				"NextNodeNo", "3", "NextNodeName", "高级核保", "HandleText", "上报");
		assertEquals("1:1:4,2:2:4,3:3:1", logs(flowID));
		assertEquals("上报", Harness.value("Select HandleText From UwNotion Where FlowID = '" + flowID + "' And LogNo = 2"));

		// The undo list shows the proposal at its former node 2, with log 3 as the one to take
		// back.
		String undo = Harness.get("/CommonUndoTask.do?HandType=11&EditType=query");
		assertShows(undo, "<td>" + PROPOSAL + "</td><td>2 初级核保</td>");
		assertShows(undo, "name=\"LogNo\" value=\"3\"");
		// Taking back log 3 removes it and returns log 2 to status 2.
		assertShows(Harness.post("/CommonReBackSubmit.do", "checkFlag", "Y", "FlowID", flowID, "LogNo", "3"), "撤销任务成功!");
		assertEquals("1:1:4,2:2:2", logs(flowID));
	}

	/** Of two senior nodes, the batch submits up to the one whose path the model ranks first: the smaller priority number. */
	@Test
	public void batchSubmitsUpAlongThePathOfTheHighestPriority() throws Exception {
		// Adds node 5, reached from node 2 by path 5 at priority 2, behind path 2 to node 3 at
		// priority 1.
		Harness.sql(node(5, "中级核保", "0"), "Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag)"
				+ " Values (1001, 5, 2, 5, '中级核保', 2, '1')");
		String flowID = start();
		Harness.logon("T10USER", "admin", COMPANY);
		String confirm = Harness.post("/UndwrtTaskDeal.do", "actionType", "prepareBatchSubmitSuperior", "HandType", "11", "checkboxSelect", "0",
				"FlowID", flowID, "LogNo", "2");
		assertShows(confirm, "<td>3 高级核保</td>");
	}

	/** A policy's task goes up along a path whose condition is the underwriting check of policies, the sum within the node's authority. */
	@Test
	public void policyTaskGoesUpByTheUnderwritingCheck() throws Exception {
		// Conditions now read PrpCmain by policy number. Path 2's condition becomes config type 1
		// with text HeBao(policy). The UtiUwCondition row lets node 2 pass type P sums up to 5000,
		// above the policy's 1000.
		Harness.sql("Update PrpTmain Set InputDate = To_Date('2030-12-01', 'YYYY-MM-DD') Where ProposalNo = '" + PROPOSAL + "'",
				"Insert Into PrpCmain (PolicyNo, ProposalNo, RiskCode, ClassCode, ComCode, InsuredName, Currency, SumAmount, StartDate) Values ('" + POLICY
						+ "', '" + PROPOSAL + "', 'T1R1', 'T1', '" + COMPANY + "', 'test-insured-10', 'CNY', 1000, To_Date('2031-01-01', 'YYYY-MM-DD'))",
				"Update SWfCondition Set TableName = 'PrpCmain', BusinessKey = 'policyno' Where ModelNo = 1001",
				"Update SWfCondition Set ConfigType = '1', ConfigText = 'HeBao(policy)' Where ModelNo = 1001 And PathNo = 2",
				"Insert Into PrpDcodeRisk (CodeType, CodeCode, RiskCode) Values ('RiskType', 'Q', 'T1R1')",
				"Insert Into UtiUwCondition (ComCode, ModelNo, NodeNo, RiskCode, UwType, ClassCode, FactorCode, CodeTypeValue, FactorValue)"
						+ " Values ('" + COMPANY + "', 1001, 2, 'T1R1', 'P', 'T1', 'SumAmount', 'OtherValue', '5000')");
		String flowID = new BLTaskFacade().start("T10", "P", POLICY, "T1R1", "T1", COMPANY, COMPANY, "T10USER", "T10USER", "T10USER", "");
		Harness.logon("T10USER", "admin", COMPANY);
		// Posted in full instead of through task, which fixes business type T and PROPOSAL.
		assertShows(Harness.post("/CommonDealTask.do", "FlowId", flowID, "LogNo", "2", "ModelNo", "1001", "NodeNo", "2", "BusinessType", "P",
				"BusinessNo", POLICY, "FlowStatus", "0", "HandleText", "同意承保", "DealType", "submit", "SubmitDirection", "submitSuperior"),
				"提交到 3 高级核保");
	}

	/** The task that the senior node sends back down to the user's junior node is in the user's returned-task lists. */
	@Test
	public void taskSentBackIsListedAsReturned() throws Exception {
		String flowID = start();
		Harness.logon("T10USER", "admin", COMPANY);
		// Submits log 2 straight to node 3 without opening it first.
		Harness.post("/CommonDealSubmit.do", task(flowID, 2, 2, "HandleText", "上报", "selectNodeNo", "3", "selectNodeName", "高级核保", "SelectUser", "T10USER"));
		String list = Harness.post("/UndwrtTaskDeal.do", "actionType", "query", "HandType", "11", "EditType", "deal", "nodeStatus", "1");
		Harness.get(link(list, "/CommonCheckTask.do"));
		// Sending the task from node 3 back to node 2 closes log 3 and adds log 4 at node 2 with
		// status 1.
		assertShows(Harness.post("/CommonDealSubmit.do", task(flowID, 3, 3, "HandleText", "退回", "selectNodeNo", "2", "selectNodeName", "初级核保",
				"SelectUser", "T10USER")), "任务提交成功！");
		assertEquals("1:1:4,2:2:4,3:3:4,4:2:1", logs(flowID));
		// The task must appear in both the deal list and the read list of returned tasks.
		assertShows(Harness.get("/UndwrtTaskDeal.do?actionType=queryReBack&HandType=11"), "test-insured-10");
		assertShows(Harness.get("/UndwrtTaskDealRead.do?actionType=queryReBack&HandType=11"), "test-insured-10");
	}

	/**
	 * Each danger unit opened from the task page's 危险单位与再保试算 lists its own item and the proposal's other item,
	 * with the other item's address where it has one (kind B, in unit 2) and without where it has none (kind A, in unit 1).
	 */
	@Test
	public void dangerUnitsShowTheItemsWithAndWithoutAddress() throws Exception {
		// Item 2, kind B, has address 1, while item 1, kind A, has none.
		Harness.sql("Update PrpTmain Set InputDate = To_Date('2030-12-01', 'YYYY-MM-DD') Where ProposalNo = '" + PROPOSAL + "'",
				"Insert Into PrpTitemKind (ProposalNo, ItemKindNo, RiskCode, KindCode, KindName, AddressNo, Currency, CalculateFlag, Amount, Premium, Flag)"
						+ " Values ('" + PROPOSAL + "', 2, 'T1R1', 'B', 'test-kind-10', '1', 'CNY', 'Y', 500, 20, '00')",
				"Insert Into PrpTaddress (ProposalNo, AddressNo, AddressCode, AddressName) Values ('" + PROPOSAL + "', 1, '310115', 'test-address-10')",
				"Insert Into FhTreaty (TreatyNo, RefNo) Values ('T10TREATY', 'T10-QS')");
		start();
		// One reinsurance trial row for each of danger units 1 and 2.
		Harness.sql("Insert Into PrpTreinsTrial (ProposalNo, DangerNo, SerialNo, TreatyNo, ShareRate, Amount, Premium, Currency) Values ('" + PROPOSAL
				+ "', 1, 1, 'T10TREATY', 30, 300, 15, 'CNY'), ('" + PROPOSAL + "', 2, 1, 'T10TREATY', 30, 150, 6, 'CNY')");
		Harness.logon("T10USER", "admin", COMPANY);
		String list = Harness.post("/UndwrtTaskDeal.do", "actionType", "query", "HandType", "11", "EditType", "deal", "nodeStatus", "1");
		// From the task list to the task page, then to the danger-unit page.
		String units = Harness.get(link(Harness.get(link(list, "/CommonCheckTask.do")), "/PrpQureyInfo.do"));
		// The first item link on the page opens unit 1.
		String first = Harness.get(link(units, "/PrpQureyInfo.do?showDangerItemFlag=1"));
		assertShows(first, "<tr><td>1</td><td>1</td><td>A </td>");
		assertShows(first, "<tr><td>2</td><td>0</td><td>B test-kind-10</td><td></td>\n    <td>310115 test-address-10</td>");
		// Searching only after the first closing anchor skips unit 1's link, so the link found is
		// unit 2's.
		String second = Harness.get(link(units.substring(units.indexOf("</a>")), "/PrpQureyInfo.do?showDangerItemFlag=1"));
		assertShows(second, "<tr><td>1</td><td>0</td><td>A </td><td></td>\n    <td> </td>");
		assertShows(second, "<tr><td>2</td><td>2</td><td>B test-kind-10</td>");
	}

	@Test
	public void taskPageLeadsToTheBusinessScreens() throws Exception {
		// Seeds a material file, an expense row with ManageFeeRate 5, and a treaty with one trial
		// row, for the linked screens to show.
		Harness.sql("Insert Into PrpMaterial (BusinessNo, SerialNO, TypeCode, FileName, Description, OperatorName, Flag) Values ('" + PROPOSAL
				+ "', 1, '01', 't10-survey.pdf', 'test-survey', 'test-user-10', '1')",
				"Insert Into PrpTexpense (ProposalNo, ManageFeeRate, RiskCode) Values ('" + PROPOSAL + "', 5, 'T1R1')",
				"Insert Into FhTreaty (TreatyNo, RefNo) Values ('T10TREATY', 'T10-QS')",
				"Insert Into PrpTreinsTrial (ProposalNo, DangerNo, SerialNo, TreatyNo, ShareRate, Amount, Premium, Currency) Values ('" + PROPOSAL
						+ "', 1, 1, 'T10TREATY', 30, 300, 15, 'CNY')");
		start();
		Harness.logon("T10USER", "admin", COMPANY);
		String list = Harness.post("/UndwrtTaskDeal.do", "actionType", "query", "HandType", "11", "EditType", "deal", "nodeStatus", "1");
		String task = Harness.get(link(list, "/CommonCheckTask.do"));
		assertShows(Harness.get(link(task, "/WfLogMaterial.do")), "t10-survey.pdf");
		assertShows(Harness.get(link(task, "/WfMessageRemark.do")), "name=\"messageId\" value=\"" + PROPOSAL + "\"");
		// The remark's text has two lines split by CRLF; the second is shown numbered 1-2.
		String remarks = Harness.post("/WfMessageRemark.do", "actionType", "save", "messageId", PROPOSAL, "businessNo", PROPOSAL, "operatorCode", "T10USER",
				"operatorName", "test-user-10", "Context", "请补充财务报表\r\n并说明用途");
		assertShows(remarks, "<td>1-2</td><td>并说明用途</td>");
		Harness.post("/WfMessagePost.do", "messageId", PROPOSAL, "businessNo", PROPOSAL, "operatorCode", "T10USER", "operatorName", "test-user-10",
				"Context", "已补充");
		// Three rows are expected: the two lines of the remark and the posted message.
		assertEquals("3", Harness.value("Select Count(*) From WfMessage Where BusinessNo = '" + PROPOSAL + "'"));

		assertShows(Harness.get(link(task, "/undwrt/rate.jsp")), "name=\"DisRate1\"");
		assertShows(Harness.post("/CommonSaveDisRate1.do", "BusinessType", "T", "BusinessNo", PROPOSAL, "DisRate1", "7"), "折扣率已保存：7");
		Harness.post("/CommonSavePrpExpense.do", "BusinessType", "T", "BusinessNo", PROPOSAL, "ManageFeeRate", "3");
		// Both saves must land: DisRate1 from 5 to 7, and ManageFeeRate from 5 to 3.
		assertEquals("7 3", Harness.value("Select t.DisRate1 || ' ' || e.ManageFeeRate From PrpTmain t, PrpTexpense e Where t.ProposalNo = e.ProposalNo"
				+ " And t.ProposalNo = '" + PROPOSAL + "'"));

		assertShows(Harness.get(link(task, "/PrpQureyInfo.do")), "危险单位 1 分保：T10-QS 30.0%");
		assertShows(Harness.get(link(task, "/CommonCheckTask.do?ReinsFlag")), "临分询价");
		assertShows(Harness.get(link(task, "/CommonCheckTaskAccept.do")), "特别申报：" + PROPOSAL);
		// once the business is underwritten its special declaration may no longer be changed
		Harness.sql("Update PrpTmain Set UnderWriteFlag = '1' Where ProposalNo = '" + PROPOSAL + "'");
		assertShows(Harness.get(link(task, "/CommonCheckTaskAccept.do")), "不允许修改特别申报信息");
		// Restored to 9, so the pages below see the business as when the flow started.
		Harness.sql("Update PrpTmain Set UnderWriteFlag = '9' Where ProposalNo = '" + PROPOSAL + "'");
		assertShows(Harness.get("/TaskMessage.do"), "id=\"hebaoNotSubmitNum\">1<");
		// The query shows the task at node 2 with status 2, held by test-user-10.
		assertShows(Harness.post("/WorkFlowQuery.do", "businessNo", PROPOSAL, "businessNoTag", "="), "<td>2 初级核保</td><td>2</td><td>test-user-10</td>");
	}

	/** Needs the empty strings that the flow writes into its times to be kept as NULL, as Oracle keeps them. */
	@Test
	public void flowStatusShowsEachStepOfTheBusiness() throws Exception {
		start();
		Harness.logon("T10USER", "admin", COMPANY);
		// Each node of the flow is listed with its status: node 1 at 4 and node 2 at 1.
		String status = Harness.get("/WorkFlowStatus.do?businessNo=" + PROPOSAL);
		assertShows(status, "1 出单员（状态 4）");
		assertShows(status, "2 初级核保（状态 1）");
	}

	@Test
	public void mistakesAreTurnedBack() throws Exception {
		String flowID = start();
		Harness.logon("T10USER", "admin", COMPANY);
		// queryAll, and a request with no action at all, both get the unclear task-type message.
		assertShows(Harness.get("/UndwrtTaskDeal.do?actionType=queryAll"), "不明确的任务类型！");
		assertShows(Harness.get("/UndwrtTaskDealRead.do"), "不明确的任务类型！");

		String list = Harness.post("/UndwrtTaskDeal.do", "actionType", "query", "HandType", "11", "EditType", "deal", "nodeStatus", "1");
		String open = link(list, "/CommonCheckTask.do");
		Harness.get(open);
		// the task page's give-up without its node: the action answers false and leaves the task
		assertEquals("false", Harness.post("/GiveupTask.do", task(flowID, 2, 2)));
		assertEquals("1:1:4,2:2:2", logs(flowID));

		// The same submit is posted twice. The second is turned away as already submitted, and
		// reopening the task reports that the flow has moved on.
		String[] submit = task(flowID, 2, 2, "HandleText", "同意承保", "selectNodeNo", "3", "selectNodeName", "高级核保", "SelectUser", "T10USER");
		assertShows(Harness.post("/CommonDealSubmit.do", submit), "任务提交成功！");
		assertShows(Harness.post("/CommonDealSubmit.do", submit), "该任务已提交，请勿重复操作");
		assertShows(Harness.get(open), "该工作流已处理流转！");
		// the undo page posted with no task chosen
		assertShows(Harness.post("/CommonUndoTask.do", "HandType", "11", "EditType", "submit", "CheckFlag", "N", "FlowID", flowID, "LogNo", "2"),
				"撤销任务失败!");
		// The failed undo leaves the logs as the submit made them.
		assertEquals("1:1:4,2:2:4,3:3:1", logs(flowID));

		// a rate page posted with no rate saves nothing
		assertShows(Harness.post("/CommonSaveDisRate1.do", "BusinessType", "T", "BusinessNo", PROPOSAL), "name=\"DisRate1\"");
		// DisRate1 keeps its seeded 5.
		assertEquals("5", Harness.value("Select DisRate1 From PrpTmain Where ProposalNo = '" + PROPOSAL + "'"));
	}
}
