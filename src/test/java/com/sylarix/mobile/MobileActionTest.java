/*
 * Sets up a company, a user, a risk, a four-node workflow model 1161 with its paths and
 * conditions, and a proposal, and then starts a flow on that proposal before each test. Each test
 * posts JSON to /MobileAction through ask, the way the phone does, and checks the reply text
 * together with the flow's WfLog rows, which logs reads. cleanUp runs both at the start of
 * startTask and after each test, so rows left by an aborted run cannot clash with the fresh
 * inserts. The tests cover logon and password change, task lists and details, the save, cancel,
 * submit and pass steps, and the claim detail of car proposals.
 */
package com.sylarix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.sylarix.support.Harness.assertShows;

import com.sylarix.support.Harness;
import com.sylarix.undwrt.bl.facade.BLTaskFacade;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The mobile interface (/MobileAction?actionMethod=...), asked as the phone asks it, on a proposal whose flow
 * the test starts (model 1161: 出单员 1, 初级核保 2, 高级核保 3, 审核通过 4; the test user graded at 2 and 3;
 * the junior node passes a proposal of at most 500, the senior node any of the risk).
 */
public class MobileActionTest {
	/**
	 * The company code also starts every flow ID, because cleanUp deletes flow rows with FlowID
	 * Like COMPANY followed by a wildcard.
	 */
	static final String COMPANY = "M11C000000";
	/**
	 * When this proposal passes, its policy number begins with "2M1R1", which is the prefix of the
	 * PrpMaxNo rows that cleanUp deletes.
	 */
	static final String PROPOSAL = "1M1R1M11P0001";
	/**
	 * These car proposals, of risks 0546 and 0507, are used only by the claim tests, and
	 * dropCarProposals removes them.
	 */
	static final String COMMERCIAL = "10546M11P0001", COMPULSORY = "10507M11P0001";
	/**
	 * Tables that cleanUp clears by RiskCode 'M1R1'. They include the PrpC and commission rows
	 * that passing the proposal writes.
	 */
	static final String[] KEPT_BY_RISK = { "PrpTmain", "PrpTitemKind", "PrpTinsured", "PrpTfee", "PrpTdangerUnit", "PrpTdangerItem",
			"PrpCmain", "PrpCinsured", "PrpCitemKind", "PrpCfee", "PrpCommission", "PrpMiddleCost" };
	/**
	 * Set by startTask and read by logs to pick out this test's flow.
	 */
	private String flowID;

	@Before
	public void startTask() throws Exception {
		// Clears leftovers first, so the inserts below meet no rows from an earlier run.
		cleanUp();
		// The paths are 1→2, 2→3, 2→4 and 3→4. The conditions of paths 1 and 2 are scoped to the
		// company and those of paths 3 and 4 to '0000000000'. Path 3, from the junior node to the
		// pass, needs SumAmount <= 500. The proposal's SumAmount is 1000, so it has to go up
		// through node 3. The UwGrade rows give the user nodes 2 and 3 in group 1161. Node rows
		// must come before path rows, because path reads the node names.
		Harness.sql("Insert Into PrpDcompany (ComCode, ComCName, UpperComCode, ValidStatus) Values ('" + COMPANY + "', 'test-company-m', '0000000000', '1')",
				"Insert Into PrpDuser (UserCode, UserName, Password, ComCode, ValidStatus) Values ('M11USER', 'test-user-m', '21232F297A57A5A743894A0E4A801FC3', '" + COMPANY + "', '1')",
				"Insert Into UtiUserGrade (UserCode, ComCode, GradeCode, Flag, ValidStatus) Values ('M11USER', '" + COMPANY + "', '108', '1', '1')",
				"Insert Into PrpDclass (ClassCode, ClassName, RiskCategory) Values ('M1', 'test-class', 'Q')",
				"Insert Into PrpDrisk (RiskCode, RiskCName, ClassCode, ValidStatus) Values ('M1R1', 'test-risk-m', 'M1', '1')",
				"Insert Into SWfModelMain (ModelNo, ModelName, ModelType, ModelStatus) Values (1161, 'test-model', 'M11', '1')",
				"Insert Into SWfModelUse (ModelNo, RiskCode, ComCode, ModelStatus) Values (1161, 'M1R1', '" + COMPANY + "', '1')",
				node(1, "出单员", "0"), node(2, "初级核保", "0"), node(3, "高级核保", "0"), node(4, "审核通过", "1"),
				path(1, 1, 2), path(2, 2, 3), path(3, 2, 4), path(4, 3, 4),
				condition(1, COMPANY, "RiskCode", "=", "'M1R1'"), condition(2, COMPANY, "RiskCode", "=", "'M1R1'"),
				condition(3, "0000000000", "SumAmount", "<=", "500"), condition(4, "0000000000", "RiskCode", "=", "'M1R1'"),
				"Insert Into UwGroup (GroupNo, ComCode, RiskCode, ClassCode) Values (1161, '" + COMPANY + "', 'M1R1', 'M1')",
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('M11USER', 1161, 2, 1161)",
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('M11USER', 1161, 3, 1161)",
				"Insert Into PrpTmain (ProposalNo, RiskCode, ClassCode, ComCode, InsuredName, Currency, SumAmount, SumPremium, DisRate, DisRate1,"
						+ " StartDate, EndDate, UnderWriteFlag, OthFlag, IsSeeFeeFlag) Values ('" + PROPOSAL + "', 'M1R1', 'M1', '" + COMPANY + "',"
						+ " 'test-insured-m', 'CNY', 1000, 50, 10, 5, To_Date('2031-01-01', 'YYYY-MM-DD'), To_Date('2031-12-31', 'YYYY-MM-DD'), '9', '000000', '1')",
				"Insert Into PrpTitemKind (ProposalNo, ItemKindNo, RiskCode, KindCode, Currency, CalculateFlag, Amount, Premium, Flag)"
						+ " Values ('" + PROPOSAL + "', 1, 'M1R1', 'A', 'CNY', 'Y', 1000, 50, '00')",
				"Insert Into PrpTinsured (ProposalNo, SerialNo, RiskCode, InsuredName, InsuredFlag) Values ('" + PROPOSAL + "', 1, 'M1R1', 'test-insured-m', '1')",
				"Insert Into PrpTfee (ProposalNo, Currency, RiskCode, Amount, Premium) Values ('" + PROPOSAL + "', 'CNY', 'M1R1', 1000, 50)");
		// Starts the flow at node 1 and moves it to node 2. In mistakesAreTurnedBack, the node-2
		// log stays in status 1 until a step changes it.
		flowID = new BLTaskFacade().start("M11", "T", PROPOSAL, "M1R1", "M1", COMPANY, COMPANY, "M11USER", "M11USER", "M11USER", "");
	}

	/**
	 * EndFlag '1' marks the end node, and only node 4 gets it. Every node has TimeLimit 0.
	 */
	static String node(int nodeNo, String name, String endFlag) {
		return "Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (1161, " + nodeNo + ", '" + name + "', '" + endFlag + "', 0)";
	}

	/**
	 * EndNodeName is looked up from SWfNode, so this insert finds a name only when the end node's
	 * row is already in place. Every path has Priority 1 and DefaultFlag '1'.
	 */
	static String path(int pathNo, int start, int end) {
		return "Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (1161, " + pathNo + ", "
				+ start + ", " + end + ", (Select NodeName From SWfNode Where ModelNo = 1161 And NodeNo = " + end + "), 1, '1')";
	}

	/**
	 * Gives one condition per path, with ConditionNo and SerialNo 1, evaluated on PrpTmain keyed
	 * by proposalno. The value's quotes are doubled so that a quoted literal survives the SQL
	 * string. For example, "'M1R1'" is written as ''M1R1'' and stored as 'M1R1' with its quotes.
	 */
	static String condition(int pathNo, String comCode, String column, String operator, String value) {
		return "Insert Into SWfCondition (ModelNo, PathNo, ConditionNo, SerialNo, ValidStatus, ComCode, ConfigType, TableName,"
				+ " BusinessKey, ColumnName, Operator, Value) Values (1161, " + pathNo + ", 1, 1, '1', '" + comCode + "', '0', 'PrpTmain',"
				+ " 'proposalno', '" + column + "', '" + operator + "', '" + value.replace("'", "''") + "')";
	}

	@After
	public void cleanUp() throws Exception {
		// Every delete is keyed by the test's codes or prefixes, so on empty tables it removes
		// nothing and throws nothing.
		Harness.sql("Delete From PrpDcompany Where ComCode = '" + COMPANY + "'", "Delete From PrpDuser Where UserCode = 'M11USER'",
				"Delete From UtiUserGrade Where UserCode = 'M11USER'", "Delete From PrpDclass Where ClassCode = 'M1'",
				"Delete From PrpDrisk Where RiskCode = 'M1R1'", "Delete From SWfModelMain Where ModelNo = 1161",
				"Delete From SWfModelUse Where ModelNo = 1161", "Delete From SWfNode Where ModelNo = 1161", "Delete From SWfPath Where ModelNo = 1161",
				"Delete From SWfCondition Where ModelNo = 1161", "Delete From UwGroup Where GroupNo = 1161", "Delete From UwGrade Where GroupNo = 1161",
				"Delete From PrpTdangerTot Where ProposalNo = '" + PROPOSAL + "'", "Delete From PrpMaxNo Where GroupNo Like '2M1R1%'",
				"Delete From PrpMundwrtLog Where BusinessNo = '" + PROPOSAL + "'", "Delete From UwNotion Where FlowID Like '" + COMPANY + "%'",
				"Delete From WfFlowMain Where FlowID Like '" + COMPANY + "%'", "Delete From WfPackage Where DetailContent Like '%" + PROPOSAL + "%'",
				"Delete From WfLog Where FlowID Like '" + COMPANY + "%'", "Delete From WflogStore Where FlowID Like '" + COMPANY + "%'",
				"Delete From UwGradePower Where UserCode = 'M11USER'");
		for (int i = 0; i < KEPT_BY_RISK.length; i++) {
			Harness.sql("Delete From " + KEPT_BY_RISK[i] + " Where RiskCode = 'M1R1'");
		}
	}

	/** Posts the fields, given as name, value, ..., as the jsonstr of the action method, and answers the reply (written in GBK). */
	static String ask(String actionMethod, String... fields) throws Exception {
		// The JSON is assembled by hand with no escaping, so values must not hold quotes or
		// backslashes. Fields must come in pairs: an odd count fails at fields[i + 1]. No fields
		// gives "{}".
		StringBuffer json = new StringBuffer("{");
		for (int i = 0; i < fields.length; i += 2) {
			// For example, ("a", "1", "b", "2") builds {"a":"1","b":"2"}.
			json.append(i == 0 ? "" : ",").append('"').append(fields[i]).append("\":\"").append(fields[i + 1]).append('"');
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(Harness.web() + "/MobileAction").openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		// Only the JSON is URL-encoded. actionMethod is sent as it is, which works for the plain
		// method names used here.
		out.write(("actionMethod=" + actionMethod + "&jsonstr=" + URLEncoder.encode(json.append('}').toString(), "UTF-8")).getBytes("UTF-8"));
		out.close();
		// HttpURLConnection throws an IOException here on an error status, so a server failure
		// ends the test instead of being returned as text.
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int read; (read = in.read(buffer)) > 0;) {
			reply.write(buffer, 0, read);
		}
		return reply.toString("GBK");
	}

	/** The fields of a task list query of the test user over all days. */
	static String[] query(String condition) {
		// Condition is the free text that exactQuery matches. For example, "insured-m" finds the
		// insured 'test-insured-m'. The flow-in window spans every day the tests can run on, and
		// one page of ten rows holds every task here.
		return new String[] { "userCode", "M11USER", "comCode", COMPANY, "Condition", condition, "startFlowInTime", "2020-01-01",
				"endFlowInTime", "2099-12-31", "BusinessType", "T", "underling", "N", "pageNo", "1", "rowsPerPage", "10" };
	}

	/** Each log of the flow as LogNo:NodeNo:NodeStatus. */
	String logs() throws Exception {
		// Group_Concat gives null when the flow has no WfLog rows, which is what the pass test
		// expects once the flow ends.
		return Harness.value("Select Group_Concat(LogNo || ':' || NodeNo || ':' || NodeStatus Order By LogNo) From WfLog Where FlowID = '" + flowID + "'");
	}

	@Test
	public void userIsCheckedAndChangesThePassword() throws Exception {
		// Logs on, lists the user's companies, changes the password, and then logs on again with
		// the new one.
		assertShows(ask("checkUsegrade", "userCode", "M11USER", "passWord", "admin", "comCode", COMPANY), "\"resultCode\":\"1\"");
		assertShows(ask("queryComCode", "userCode", "M11USER"), "\"UseDtoList\":[{\"comCode\":\"" + COMPANY + "\",\"comName\":\"test-company-m\"}]");
		assertShows(ask("modifyPwd", "userCode", "M11USER", "oldPassword", "admin", "newPassword", "m11pass", "retypeNewPassword", "m11pass"),
				"\"forward\":\"修改密码成功\"");
		// The new password is stored as the upper-case MD5 of its text.
		assertEquals("1", Harness.value("Select Count(*) From PrpDuser Where UserCode = 'M11USER' And Password = Upper(Md5('m11pass'))"));
		assertShows(ask("checkUsegrade", "userCode", "M11USER", "passWord", "m11pass", "comCode", COMPANY), "\"resultCode\":\"1\"");
	}

	@Test
	public void tasksAreListedCountedAndShown() throws Exception {
		// Sends "{}", and the risk name in the reply is the code and the name joined by "--".
		assertShows(ask("getRiskInfo"), "{\"riskCode\":\"M1R1\",\"riskName\":\"M1R1--test-risk-m\"}");
		// An empty condition lists every pending task of the user, and here the only one is at
		// node 2.
		String list = ask("queryInactiveTask", query(""));
		assertShows(list, "\"flowID\":\"" + flowID + "\"");
		assertShows(list, "\"nodeName\":\"初级核保\"");
		assertShows(list, "\"totalCount\":1");
		assertShows(ask("getInactiveTaskCount", query("")), "\"InactiveTaskCount\":1");
		assertShows(ask("exactQuery", query("insured-m")), "\"flowID\":\"" + flowID + "\"");
		assertShows(ask("exactQuery", query("nobody")), "\"WfLogDtoList\":[]");

		// The field names are spelled as the interface reads them. The premium of 50 comes back
		// with two decimals, "50.00".
		String detail = ask("queryDetail", "bussinessNo", PROPOSAL, "bussinessType", "T");
		assertShows(detail, "\"premium\":\"50.00\"");
		assertShows(detail, "\"insuredName\":\"test-insured-m\"");
		// opening the task takes it for the user
		String info = ask("queryProposalInfo", "bussinessNo", PROPOSAL, "userCode", "M11USER", "comCode", COMPANY);
		assertShows(info, "\"dangerDesc\":\"危险单位1\"");
		assertShows(info, "\"operateName\":\"test-user-m\"");
		// Opening the task moves log 2 from status 1 to 2.
		assertEquals("1:1:4,2:2:2", logs());
	}

	/** With the new verify levels on, the list holds the tasks that the user's UwGradePower rows allow (risk, business kind, node). */
	@Test
	public void tasksAreListedByTheGradePowerWithTheNewVerifyLevels() throws Exception {
		// MarketType '1', BusinessType1 '01', which is inside PolicyType '01,02', and VerifyLevel
		// 2 together let the user see the node-2 task. The switch is a shared configuration row,
		// so the finally block puts it back to '0' whatever happens.
		Harness.sql("Update PrpDcompany Set MarketType = '1' Where ComCode = '" + COMPANY + "'",
				"Update PrpTmain Set BusinessType1 = '01' Where ProposalNo = '" + PROPOSAL + "'",
				"Insert Into UwGradePower (UserCode, ComCode, ClassCode, RiskCode, MarketType, PolicyType, UwType, VerifyLevel)"
						+ " Values ('M11USER', '0000000000', 'M1', 'M1R1', '1', '01,02', 'HB', 2)",
				"Update UtiPlatConfigRule Set Rule = '1' Where SystemCode = 'prpall' And ConfigCode = 'NEW_VERIFY_SWITCH'");
		try {
			assertShows(ask("queryInactiveTask", query("")), "\"flowID\":\"" + flowID + "\"");
			// ExceptRiskCode leaves out the proposal's risk, so the same query now returns an
			// empty list.
			Harness.sql("Update UwGradePower Set ExceptRiskCode = 'M1R1' Where UserCode = 'M11USER'");
			assertShows(ask("queryInactiveTask", query("")), "\"WfLogDtoList\":[]");
		} finally {
			Harness.sql("Update UtiPlatConfigRule Set Rule = '0' Where SystemCode = 'prpall' And ConfigCode = 'NEW_VERIFY_SWITCH'");
		}
	}

	@Test
	public void taskIsSavedCancelledSubmittedUpPassedIntoAPolicyAndListedAsProcessed() throws Exception {
		// the policy that the pass makes asks the car platform (its stand-in) about the proposal
		Harness.stubs();
		// Saving stores the opinion in UwNotion for log 2 and sets that log to status 3.
		assertShows(ask("saveTask", "bussinessNo", PROPOSAL, "HandleText", "同意承保", "userCode", "M11USER"), "\"resultCode\":\"1\"");
		assertEquals("1:1:4,2:2:3", logs());
		assertEquals("同意承保", Harness.value("Select HandleText From UwNotion Where FlowID = '" + flowID + "' And LogNo = 2"));
		// Cancelling returns log 2 to status 1.
		assertShows(ask("cancleTask", "bussinessNo", PROPOSAL, "userCode", "M11USER"), "\"resultCode\":\"1\"");
		assertEquals("1:1:4,2:2:1", logs());

		// Going up from node 2 offers only node 3, the sole upward path.
		assertShows(ask("submitTaskBefore", "bussinessNo", PROPOSAL, "HandleText", "上报", "userCode", "M11USER", "comCode", COMPANY,
				"submitDirection", "submitSuperior"), "\"NodeList\":[{\"nodeCode\":3,\"nodeName\":\"高级核保\"}]");
		// Flag False sends the task to the chosen node instead of passing it. Log 2 closes in
		// status 4 and log 3 opens at node 3 in status 1.
		assertShows(ask("submitTask", "bussinessNo", PROPOSAL, "Flag", "False", "selectNodeNo", "3", "selectNodeName", "高级核保", "HandleText", "上报",
				"UserCode", "M11USER", "ComCode", COMPANY, "BusinessType", "T"), "\"resultCode\":\"1\"");
		assertEquals("1:1:4,2:2:4,3:3:1", logs());

		// Going down from node 3 offers both earlier nodes, 1 and 2.
		assertShows(ask("submitTaskBefore", "bussinessNo", PROPOSAL, "HandleText", "同意", "userCode", "M11USER", "comCode", COMPANY,
				"submitDirection", "submitJunior"), "\"NodeList\":[{\"nodeCode\":1,\"nodeName\":\"出单员\"},{\"nodeCode\":2,\"nodeName\":\"初级核保\"}]");
		// Flag True passes the task at node 3. Path 4 tests only the risk code, so the proposal of
		// 1000 goes through. The policy number's sequence starts at 00000001 because cleanUp
		// removes the PrpMaxNo rows of group 2M1R1.
		assertShows(ask("submitTask", "bussinessNo", PROPOSAL, "Flag", "True", "HandleText", "同意", "UserCode", "M11USER", "ComCode", COMPANY,
				"BusinessType", "T"), "\"PolicyNo\":\"2M1R100000001\"");
		assertEquals(PROPOSAL, Harness.value("Select ProposalNo From PrpCmain Where PolicyNo = '2M1R100000001'"));
		assertEquals("1", Harness.value("Select Flag From PrpMundwrtLog Where BusinessNo = '" + PROPOSAL + "'"));
		// Once the flow has ended, it has no rows left in WfLog.
		assertEquals(null, logs());
		// the user's processed list: the nodes that the user passed the task through (the company's own tasks, found in its tree)
		String processed = ask("queryProcessedTask", query(""));
		assertShows(processed, "\"flowID\":\"" + flowID + "\"");
		assertShows(processed, "\"nodeNO\":\"3\",\"nodeName\":\"高级核保\"");
		// The three entries are the nodes the task passed through under this user.
		assertShows(processed, "\"totalCount\":3");
	}

	@Test
	public void mistakesAreTurnedBack() throws Exception {
		// A wrong old password is refused, and the message names the action that refused it.
		assertShows(ask("modifyPwd", "userCode", "M11USER", "oldPassword", "wrong", "newPassword", "m11pass", "retypeNewPassword", "m11pass"),
				"密码修改失败:UIUserModifyPwdAction:用户代码或原密码错误");
		assertShows(ask("checkUsegrade", "userCode", "M11USER", "passWord", "wrong", "comCode", COMPANY), "用户代码或密码错误");
		// the junior node passes no proposal above 500
		assertShows(ask("submitTask", "bussinessNo", PROPOSAL, "Flag", "True", "HandleText", "同意", "UserCode", "M11USER", "ComCode", COMPANY,
				"BusinessType", "T"), "{\"resultCode\":\"9\",\"resultMessage\":\"任务审核通过失败：规则引擎提示：你的权限不够!");
		// After the refused pass, log 2 is back in status 1.
		assertEquals("1:1:4,2:2:1", logs());
	}

	/** The car proposal of the risk, with the demand number of its platform query. */
	static void carProposal(String proposalNo, String riskCode, String demandNo) throws Exception {
		// Unlike startTask's proposal, it sets BasePerformanceRate 0 and links a CIInsureDemand
		// row, so the detail can find the platform query by its demand number.
		Harness.sql("Insert Into PrpTmain (ProposalNo, RiskCode, ClassCode, ComCode, InsuredName, Currency, SumAmount, SumPremium, DisRate, DisRate1,"
				+ " BasePerformanceRate, StartDate, EndDate, UnderWriteFlag, OthFlag, IsSeeFeeFlag) Values ('" + proposalNo + "', '" + riskCode + "', 'M1', '"
				+ COMPANY + "', 'test-insured-m', 'CNY', 1000, 50, 10, 5, 0, To_Date('2031-01-01', 'YYYY-MM-DD'), To_Date('2031-12-31', 'YYYY-MM-DD'), '9', '000000', '1')",
				"Insert Into PrpTitemKind (ProposalNo, ItemKindNo, RiskCode, KindCode, Currency, CalculateFlag, Amount, Premium, Flag)"
						+ " Values ('" + proposalNo + "', 1, '" + riskCode + "', 'A', 'CNY', 'Y', 1000, 50, '00')",
				"Insert Into CIInsureDemand (DemandNo, ProposalNo) Values ('" + demandNo + "', '" + proposalNo + "')");
	}

	/** A claim found by the platform query of the demand, in the table of the commercial (BI) or compulsory (CI) platform. */
	static String claim(String platform, String demandNo, String claimNo) {
		// The commercial table keys its claim by ClaimSequenceNo and the compulsory one by
		// CompensateNo. claimNo fills the notification, registration, that key and the policy
		// number. For example, claim("CI", "M11DEMAND2", "M11CI2") writes M11CI2 into
		// CIInsureDemandPay.
		return "Insert Into " + platform + "InsureDemandPay (DemandNo, ClaimNotificationNo, ClaimRegistrationNo, " + ("BI".equals(platform) ? "ClaimSequenceNo" : "CompensateNo")
				+ ", PolicyNo, PayCompany, LossFee, PayType) Values ('" + demandNo + "', '" + claimNo + "', '" + claimNo + "', '" + claimNo + "', '" + claimNo + "', 'ABIC', 1000, '0')";
	}

	static void dropCarProposals() throws Exception {
		// PrpTmainSub is included because the tied-proposal test links the two proposals there.
		String[] tables = { "PrpTmain", "PrpTitemKind", "PrpTmainSub", "CIInsureDemand" };
		for (int i = 0; i < tables.length; i++) {
			Harness.sql("Delete From " + tables[i] + " Where ProposalNo In ('" + COMMERCIAL + "', '" + COMPULSORY + "')");
		}
		// Pay rows are deleted by the M11DEMAND prefix, which every demand number of these tests
		// starts with.
		Harness.sql("Delete From BIInsureDemandPay Where DemandNo Like 'M11DEMAND%'", "Delete From CIInsureDemandPay Where DemandNo Like 'M11DEMAND%'");
	}

	/** The detail of a commercial car proposal lists the claims of its commercial platform query, not those of the compulsory one. */
	@Test
	public void commercialProposalShowsItsCommercialClaims() throws Exception {
		// Runs before the test as well, so rows left by an aborted run do not add claims.
		dropCarProposals();
		try {
			carProposal(COMMERCIAL, "0546", "M11DEMAND1");
			// Both platforms have a claim on the same demand, and only the BI one may appear.
			Harness.sql(claim("BI", "M11DEMAND1", "M11BI1"), claim("CI", "M11DEMAND1", "M11CI1"));
			String detail = ask("queryDetail", "bussinessNo", COMMERCIAL, "bussinessType", "T");
			assertShows(detail, "\"biInsureDemandpayDtolist\":[{\"claimNotificationNo\":\"M11BI1\"");
			assertFalse(detail, detail.contains("M11CI1"));
		} finally {
			dropCarProposals();
		}
	}

	/** A commercial car proposal tied to a compulsory one lists the compulsory proposal's claims and still its own commercial ones. */
	@Test
	public void commercialProposalTiedToACompulsoryOneKeepsItsCommercialClaims() throws Exception {
		dropCarProposals();
		try {
			carProposal(COMPULSORY, "0507", "M11DEMAND2");
			carProposal(COMMERCIAL, "0546", "M11DEMAND1");
			// MainPolicyNo ties the commercial proposal to the compulsory one. The CI claim comes
			// from the compulsory proposal's own demand, M11DEMAND2.
			Harness.sql("Insert Into PrpTmainSub (ProposalNo, MainPolicyNo) Values ('" + COMMERCIAL + "', '" + COMPULSORY + "')",
					claim("BI", "M11DEMAND1", "M11BI1"), claim("CI", "M11DEMAND2", "M11CI2"));
			String detail = ask("queryDetail", "bussinessNo", COMMERCIAL, "bussinessType", "T");
			assertShows(detail, "\"ciInsureDemandpayDtolist\":[{\"claimNotificationNo\":\"M11CI2\"");
			assertShows(detail, "\"biInsureDemandpayDtolist\":[{\"claimNotificationNo\":\"M11BI1\"");
		} finally {
			dropCarProposals();
		}
	}

	/** A refused logon gets one reply, which says why. */
	@Test
	public void refusedLogonIsAnsweredOnce() throws Exception {
		// The whole reply is compared exactly, so any second message appended to it fails the
		// test.
		assertEquals("{\"jsonstr\":{\"ReturnMsgDto\":{\"resultCode\":\"0\",\"resultMessage\":\"登录人员权限校验失败:UIPowerAction.login:用户代码或密码错误\"}}}",
				ask("checkUsegrade", "userCode", "M11USER", "passWord", "wrong", "comCode", COMPANY));
	}
}
