/*
 * Tests how underwriting takes flows from the claim system and how its verdicts go back, all
 * against a seeded database. makeModel writes one company, one user, a risk T8G1 and model 8801
 * (start, check, passed), which is open to that risk. Each test then seeds the claim-side SwfLog
 * node, starts an underwriting flow through a facade or the servlet path with the XML from
 * start(), and drives it by facade calls or Harness posts. It then checks WfLog, WflogStore,
 * UwNotion and SwfLog. cleanUp runs both before and after each test, and every seeded business key
 * starts with T8G so that its Like deletes reach all of them.
 */
package com.sylarix.undwrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.support.Harness;
import com.sylarix.undwrt.bl.action.domain.BLWfLogAction;
import com.sylarix.undwrt.bl.facade.ApprovalServerFacade;
import com.sylarix.undwrt.bl.facade.BLCommonCheckTaskFacade;
import com.sylarix.undwrt.bl.facade.BLWfCheckAdvanceFacade;
import com.sylarix.undwrt.bl.facade.BLWfLogFacade;
import com.sylarix.undwrt.bl.facade.UWWFServerFacade;
import com.sylarix.undwrt.ui.control.facade.UICommonDealSubmitFacade;
import com.sylarix.utility.error.UserException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The flows that the claim system hands to underwriting through its servlets, and the verdicts
 * that go back to it (to the claim system's stand-in, which keeps its flows in SwfLog).
 */
public class ClaimWorkflowTest {
	/**
	 * Used as the company's own code and as its upper company. cleanUp also uses it as the prefix
	 * for the WfFlowMain rows it deletes.
	 */
	private static final String COMPANY = "T8G0000000";

	/**
	 * Runs cleanUp before seeding, so rows left by an aborted earlier run cannot clash with these
	 * inserts. Harness.settings and Harness.stubs are called before any SQL.
	 */
	@Before
	public void makeModel() throws Exception {
		cleanUp();
		Harness.settings();
		Harness.stubs();
		// In model 8801, node 3 is the only node with EndFlag '1', and paths 1→2 and 2→3 are both
		// default paths of priority 1. Path 1 gets one condition for each business table
		// (registration, compensation, payment), so any business of risk T8G1 can enter. The
		// UwGrade row places T8GUSER at node 2 in group 8801, and getSubmitUserList and the
		// approver's task pages depend on that row.
		Harness.sql("Insert Into PrpDcompany (ComCode, ComCName, UpperComCode, ValidStatus) Values ('" + COMPANY + "', 'test-company', '" + COMPANY + "', '1')",
				"Insert Into PrpDuser (UserCode, UserName, Password, ComCode, ValidStatus) Values ('T8GUSER', 'test-user', '21232F297A57A5A743894A0E4A801FC3', '" + COMPANY + "', '1')",
				"Insert Into PrpDclass (ClassCode, ClassName, RiskCategory) Values ('T8', 'test-class', 'Q')",
				"Insert Into PrpDrisk (RiskCode, RiskCName, ClassCode) Values ('T8G1', 'test-risk', 'T8')",
				"Insert Into SWfModelMain (ModelNo, ModelName, ModelType, ModelStatus) Values (8801, 'test-model', 'T8G', '1')",
				"Insert Into SWfModelUse (ModelNo, RiskCode, ComCode, ModelStatus) Values (8801, 'T8G1', '" + COMPANY + "', '1')",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (8801, 1, 'start', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (8801, 2, 'check', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (8801, 3, 'passed', '1', 0)",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (8801, 1, 1, 2, 'check', 1, '1')",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (8801, 2, 2, 3, 'passed', 1, '1')",
				condition(8801, 1, COMPANY, 1, "PrpLregist", "RegistNo"), condition(8801, 1, COMPANY, 2, "PrpLcompensate", "CompensateNo"),
				condition(8801, 1, COMPANY, 3, "Prplpay", "SerialNo"),
				"Insert Into UwGroup (GroupNo, ComCode, RiskCode, ClassCode) Values (8801, '" + COMPANY + "', 'T8G1', 'T8')",
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('T8GUSER', 8801, 2, 8801)");
	}

	/** The path of the model is open at the company to the businesses of the risk T8G1 in the table. */
	private static String condition(int modelNo, int pathNo, String comCode, int conditionNo, String table, String key) {
		// Builds a ConfigType '0' row that compares the RiskCode column of the table, found
		// through its business key, with '='. The value is written as '''T8G1''', so the stored
		// text keeps its single quotes. For example, condition(8801, 1, COMPANY, 2,
		// "PrpLcompensate", "CompensateNo") gives ConditionNo 2 on path 1, with SerialNo fixed at
		// 1.
		return "Insert Into SWfCondition (ModelNo, PathNo, ConditionNo, SerialNo, ValidStatus, ComCode, ConfigType, TableName,"
				+ " BusinessKey, ColumnName, Operator, Value) Values (" + modelNo + ", " + pathNo + ", " + conditionNo + ", 1, '1', '" + comCode
				+ "', '0', '" + table + "', '" + key + "', 'RiskCode', '=', '''T8G1''')";
	}

	/**
	 * The UwNotion delete must run before the WfLog and WflogStore deletes, because its subselect
	 * finds the flow IDs through those rows. The 8802 rows are created by one test only, but they
	 * are removed on every run.
	 */
	@After
	public void cleanUp() throws Exception {
		Harness.sql("Delete From PrpDcompany Where ComCode = '" + COMPANY + "'", "Delete From PrpDuser Where UserCode = 'T8GUSER'",
				"Delete From PrpDclass Where ClassCode = 'T8'", "Delete From PrpDrisk Where RiskCode = 'T8G1'",
				"Delete From SWfModelMain Where ModelNo In (8801, 8802)", "Delete From SWfModelUse Where ModelNo In (8801, 8802)",
				"Delete From SWfNode Where ModelNo In (8801, 8802)", "Delete From SWfPath Where ModelNo In (8801, 8802)",
				"Delete From SWfCondition Where ModelNo In (8801, 8802)", "Delete From UwGroup Where GroupNo = 8801",
				"Delete From UwGrade Where GroupNo = 8801", "Delete From PrpLregist Where RegistNo Like 'T8G%'",
				"Delete From PrpCmain Where PolicyNo Like 'T8G%'", "Delete From PrpLcharge Where CompensateNo Like 'T8G%'", "Delete From PrpLcompensate Where CompensateNo Like 'T8G%'",
				"Delete From Prplpay Where SerialNo Like 'T8G%'", "Delete From PrpLpayBill Where BillNo Like 'T8G%'",
				"Delete From SwfLog Where FlowID Like 'T8G%'",
				"Delete From UwNotion Where FlowID In (Select FlowID From WfLog Where BusinessNo Like 'T8G%'"
						+ " Union Select FlowID From WflogStore Where BusinessNo Like 'T8G%')",
				"Delete From WfFlowMain Where FlowID Like '" + COMPANY + "%'", "Delete From WfPackage Where DetailContent Like 'T8G%'",
				"Delete From WfLog Where BusinessNo Like 'T8G%'", "Delete From WflogStore Where BusinessNo Like 'T8G%'",
				"Delete From PrpDcodeRisk Where RiskCode = 'T8G1'", "Delete From UtiUwCondition Where ModelNo = 8801",
				"Delete From UtiUwFactor Where ClassCode = 'T8'", "Delete From PrpLclaim Where ClaimNo Like 'T8G%'",
				"Delete From PrpCitemCar Where PolicyNo Like 'T8G%'");
	}

	@Test
	public void approvalThatTheClaimSystemStartsIsPassedBackToIt() throws Exception {
		// The claim side is represented by node 3 of flow T8GCF1: a cancellation ('cance') in
		// status '2', whose business is the registration T8GR1.
		Harness.sql("Insert Into PrpLregist (RegistNo, RiskCode, ComCode) Values ('T8GR1', 'T8G1', '" + COMPANY + "')",
				"Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T8GCF1', 3, 'T8GR1', 'T8GR1', 'cance', '2', '1')");
		// Returns the new underwriting flow ID, which every later query uses.
		String flowID = new ApprovalServerFacade().doTransData(start("T8GCF1", 3, "R", "T8GR1"));
		// The new flow has two log rows, the start row in status 4 and the row for the check node
		// in status 1.
		assertEquals("4,1", Harness.value("Select Group_Concat(NodeStatus Order By LogNo) From WfLog Where FlowID = '" + flowID + "'"));
		// Log 2 sits at node 2 and points back to the claim node that started it, through
		// RelateFlowID/RelateLogNo: here T8GCF1 and 3.
		assertEquals("2 T8GCF1 3", Harness.value("Select NodeNo || ' ' || RelateFlowID || ' ' || RelateLogNo From WfLog Where FlowID = '"
				+ flowID + "' And LogNo = 2"));
		// the users to submit to: those graded at the node in the business's group
		Collection users = new BLWfLogFacade().getSubmitUserList(8801, 2, "R", "T8GR1", "1");
		// Exactly one user is expected, because only T8GUSER is graded at node 2 of model 8801 in
		// the business's group.
		assertEquals(1, users.size());
		// The list holds the claim package's PrpDuserDto, a different class from the platform
		// PrpDuserDto imported above, so the cast names it in full.
		assertEquals("T8GUSER", ((com.sylarix.claim.dto.domain.PrpDuserDto) users.iterator().next()).getUserCode());

		// Submits to node 3, the end node. The claim node should then move to status 4 with the
		// pass flag for a registration cancellation, handled by T8GUSER.
		new BLWfLogFacade().submitTaskApproval(flowID, 8801, 3, "R", "T8GR1", "0", "1", "T8GUSER", "T8GUSER");
		assertEquals("4 PassRegistCance T8GUSER", Harness.value("Select NodeStatus || ' ' || Flag || ' ' || HandlerCode From SwfLog Where FlowID = 'T8GCF1'"));
		// Once the flow reaches its end, none of its rows remain in WfLog. All three (start, check
		// and passed) are found in WflogStore.
		assertEquals("0", Harness.value("Select Count(*) From WfLog Where FlowID = '" + flowID + "'"));
		assertEquals("3", Harness.value("Select Count(*) From WflogStore Where FlowID = '" + flowID + "'"));
	}

	@Test
	public void compensationThatTheClaimSystemHandsOverIsSentBackInABatch() throws Exception {
		// The policy provides the insured name that the new flow is expected to copy. The claim
		// flow T8GCF2 has a finished registration node 1 and a verification node 5 in status '2',
		// which is the node that starts the flow.
		Harness.sql("Insert Into PrpCmain (PolicyNo, RiskCode, ClassCode, ComCode, InsuredCode, InsuredName) Values ('T8GP1', 'T8G1', 'T8', '"
				+ COMPANY + "', 'T8GI', 'test-insured')",
				"Insert Into PrpLcompensate (CompensateNo, ClaimNo, PolicyNo, RiskCode, ClassCode, ComCode) Values ('T8GC1', 'T8GL1', 'T8GP1', 'T8G1', 'T8', '"
						+ COMPANY + "')",
				"Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T8GCF2', 1, 'T8GR2', 'T8GR2', 'regis', '4', '1')",
				"Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T8GCF2', 5, 'T8GR2', 'T8GC1', 'veric', '2', '1')");
		String flowID = new UWWFServerFacade().doTransData(start("T8GCF2", 5, "C", "T8GC1"));
		// The insured name travels from PrpCmain, found through the compensation's PolicyNo, into
		// the check row. RelateFlowID ties that row to T8GCF2.
		assertEquals("2 1 test-insured T8GCF2", Harness.value("Select NodeNo || ' ' || NodeStatus || ' ' || InsuredName || ' ' || RelateFlowID"
				+ " From WfLog Where FlowID = '" + flowID + "' And LogNo = 2"));
		// Starting the flow is expected to set the compensation's UnderWriteFlag to 9.
		assertEquals("9", Harness.value("Select UnderWriteFlag From PrpLcompensate Where CompensateNo = 'T8GC1'"));

		// the batch page: the first checkbox selects all, the rows follow; back to the first node
		Map form = new HashMap();
		// The parallel field arrays are read by row index. The leading "" belongs to the
		// select-all checkbox, and "0" selects row 0 of every array below.
		form.put("checkboxSelect", new String[] { "", "0" });
		form.put("FlowID", new String[] { flowID });
		form.put("BusinessNo", new String[] { "T8GC1" });
		form.put("ModelNo", new String[] { "8801" });
		form.put("NodeNo", new String[] { "2" });
		form.put("BusinessType", new String[] { "C" });
		form.put("FlowStatus", new String[] { "0" });
		// Node 1 is chosen, so the task goes back to the start node and the flow does not move
		// forward.
		form.put("selectNodeNo", new String[] { "1" });
		form.put("selectNodeName", new String[] { "start" });
		// These are the session attributes the action reads. The session proxy answers only
		// getAttribute, from this map.
		Map session = new HashMap();
		PrpDuserDto prpDuserDto = new PrpDuserDto();
		prpDuserDto.setUserCode("T8GUSER");
		prpDuserDto.setUserName("test-user");
		session.put("prpDuserDto", prpDuserDto);
		session.put("myUserCode", "T8GUSER");
		session.put("HandTitle", "核赔");
		session.put("TaskSubmitHashTable", new HashMap());
		// Receives every request.setAttribute call, which lets the test read the message the
		// action leaves in "content".
		Map attributes = new HashMap();
		ActionMapping mapping = new ActionMapping();
		// The action's forward is looked up by name, so both names must be registered. The test
		// expects "success".
		mapping.addForwardConfig(new ActionForward("success", "/success.jsp", false));
		mapping.addForwardConfig(new ActionForward("failure", "/failure.jsp", false));
		// Both the action form and the response are passed as null, so the action works from the
		// request alone.
		assertEquals("success", new UICommonDealSubmitFacade().execute(mapping, null, request(form, session, attributes), null).getName());
		// The message lists each submitted business number, each followed by "; ".
		assertEquals("任务提交成功T8GC1; ", attributes.get("content"));
		// Sending the task back adds a third row in status 1 and closes the first two in status 4.
		assertEquals("4,4,1", Harness.value("Select Group_Concat(NodeStatus Order By LogNo) From WfLog Where FlowID = '" + flowID + "'"));
		assertEquals("1", Harness.value("Select NodeNo From WfLog Where FlowID = '" + flowID + "' And LogNo = 3"));
		// The claim node 5 is closed in status 4 with the flag for a compensation sent back to
		// compensation.
		assertEquals("4 backVericToCompp", Harness.value("Select NodeStatus || ' ' || Flag From SwfLog Where FlowID = 'T8GCF2' And LogNo = 5"));
	}

	@Test
	public void paymentThatTheClaimSystemStartsIsPassedByItsBill() throws Exception {
		// PrpLpayBill ties the bill T8GBILL1 to the payment T8GV1, which lets the bill submit find
		// the payment. The claim node 9 of type 'vpay' starts the flow.
		Harness.sql("Insert Into Prplpay (SerialNo, SerialNo2, RegistNo, RiskCode, PayAmount) Values ('T8GV1', '1', 'T8GR5', 'T8G1', 800)",
				"Insert Into PrpLpayBill (BillNo, PaymentNo) Values ('T8GBILL1', 'T8GV1')",
				"Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T8GCF5', 9, 'T8GR5', 'T8GV1', 'vpay', '2', '1')");
		String flowID = startThroughServlet("T8GCF5", 9, "V", "T8GV1");
		assertEquals("4,1", Harness.value("Select Group_Concat(NodeStatus Order By LogNo) From WfLog Where FlowID = '" + flowID + "'"));
		approver();
		Harness.post("/ApprovalDealTask.do", "FlowId", flowID, "LogNo", "2", "HandleText", "同意支付", "DealType", "save");
		Harness.assertShows(Harness.post("/ApprovalDealBillSubmit.do", "BillNo", "T8GBILL1", "BusinessNo", "T8GV1"), "任务提交成功！");
		assertEquals("同意支付", Harness.value("Select HandleText From UwNotion Where FlowID = '" + flowID + "' And LogNo = 2"));
		assertEquals("4 PassOldVeriPay T8GUSER", Harness.value("Select NodeStatus || ' ' || Flag || ' ' || HandlerCode From SwfLog Where FlowID = 'T8GCF5'"));
		// Dual makes a single-row select, so the answer is "WfLog count, space, WflogStore count":
		// 0 and 3 once the flow is passed.
		assertEquals("0 3", Harness.value("Select (Select Count(*) From WfLog Where FlowID = '" + flowID + "') || ' ' || (Select Count(*)"
				+ " From WflogStore Where FlowID = '" + flowID + "') From Dual"));
	}

	/** Two cancellations from their page: one passed (审核通过), one sent back (提交 退回下级, then the node chosen). */
	@Test
	public void cancellationsArePassedAndSentBackFromTheirPage() throws Exception {
		Harness.sql("Insert Into PrpLregist (RegistNo, RiskCode, ComCode) Values ('T8GR2', 'T8G1', '" + COMPANY + "')",
				"Insert Into PrpLregist (RegistNo, RiskCode, ComCode) Values ('T8GR3', 'T8G1', '" + COMPANY + "')",
				"Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T8GCF6', 3, 'T8GR2', 'T8GR2', 'cance', '2', '1')",
				"Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T8GCF7', 3, 'T8GR3', 'T8GR3', 'cance', '2', '1')");
		// Each cancellation gets its own claim flow and registration. One is passed and the other
		// is sent back.
		String passed = startThroughServlet("T8GCF6", 3, "R", "T8GR2");
		String back = startThroughServlet("T8GCF7", 3, "R", "T8GR3");
		approver();
		// HandType 66 and EditType deal open the task page in deal mode at log 2, node 2.
		String page = Harness.get("/ApprovalCheckTask.do?iFlowID=" + passed + "&iLogNo=2&iBusinessNo=T8GR2&iBusinessType=R&iRiskCode=T8G1&iModelNo=8801"
				+ "&iNodeNo=2&ModelNo=8801&ClassCode=T8&HandType=66&EditType=deal");
		// The page offers node 3, "passed", as the pass path, because path 2 leads from node 2 to
		// node 3.
		Harness.assertShows(page, "id=\"passPath\">3 passed<");
		// Saves a draft opinion before the submit, which carries a different text.
		Harness.post("/ApprovalDealTask.do", "FlowId", passed, "LogNo", "2", "HandleText", "待定", "DealType", "save");
		Harness.assertShows(Harness.post("/CommonDealSubmit.do", "FlowId", passed, "LogNo", "2", "ModelNo", "8801", "NodeNo", "2", "BusinessType", "R",
				"BusinessNo", "T8GR2", "FlowStatus", "0", "HandleText", "同意注销", "selectNodeNo", "3", "selectNodeName", "passed", "SelectUser", ""), "任务提交成功！");
		assertEquals("4 PassRegistCance T8GUSER", Harness.value("Select NodeStatus || ' ' || Flag || ' ' || HandlerCode From SwfLog Where FlowID = 'T8GCF6'"));
		assertEquals("0", Harness.value("Select Count(*) From WfLog Where FlowID = '" + passed + "'"));
		// Group_Concat would show both texts if two rows remained for log 2. Exactly one row is
		// expected, holding the submitted text.
		assertEquals("同意注销", Harness.value("Select Group_Concat(HandleText) From UwNotion Where FlowID = '" + passed + "' And LogNo = 2"));

		// Asking to submit to a lower node answers with the node to go back to, "1 start", reached
		// by the path from node 1 to node 2.
		Harness.assertShows(Harness.post("/ApprovalDealTask.do", "FlowId", back, "LogNo", "2", "ModelNo", "8801", "NodeNo", "2", "BusinessType", "R",
				"BusinessNo", "T8GR3", "FlowStatus", "0", "HandleText", "请补充材料", "DealType", "submit", "SubmitDirection", "submitJunior"), "退回到 1 start");
		// The actual return names node 1 and the user to receive the task.
		Harness.assertShows(Harness.post("/CommonDealSubmit.do", "FlowId", back, "LogNo", "2", "ModelNo", "8801", "NodeNo", "2", "BusinessType", "R",
				"BusinessNo", "T8GR3", "FlowStatus", "0", "HandleText", "请补充材料", "selectNodeNo", "1", "selectNodeName", "start", "SelectUser", "T8GUSER"), "任务提交成功！");
		assertEquals("4 BackRegistCance T8GUSER", Harness.value("Select NodeStatus || ' ' || Flag || ' ' || HandlerCode From SwfLog Where FlowID = 'T8GCF7'"));
		// Two rows are closed in status 4, and the new row at node 1 waits in status 1.
		assertEquals("4,4,1", Harness.value("Select Group_Concat(NodeStatus Order By LogNo) From WfLog Where FlowID = '" + back + "'"));
	}

	@Test
	public void refusedCancellationIsSentBackAndClosed() throws Exception {
		Harness.sql("Insert Into PrpLregist (RegistNo, RiskCode, ComCode) Values ('T8GR4', 'T8G1', '" + COMPANY + "')",
				"Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T8GCF8', 3, 'T8GR4', 'T8GR4', 'cance', '2', '1')");
		String flowID = startThroughServlet("T8GCF8", 3, "R", "T8GR4");
		approver();
		// A refusal answers that the task is refused and returned to the claim system.
		Harness.assertShows(Harness.post("/ApprovalDealTask.do", "FlowId", flowID, "LogNo", "2", "ModelNo", "8801", "NodeNo", "2", "BusinessType", "R",
				"BusinessNo", "T8GR4", "FlowStatus", "0", "HandleText", "不同意注销", "DealType", "refuse"), "任务拒绝成功，已退回理赔！");
		assertEquals("4 BackRegistCance T8GUSER", Harness.value("Select NodeStatus || ' ' || Flag || ' ' || HandlerCode From SwfLog Where FlowID = 'T8GCF8'"));
		// Unlike a send-back, the third row is in status 0, not 1.
		assertEquals("4,4,0", Harness.value("Select Group_Concat(NodeStatus Order By LogNo) From WfLog Where FlowID = '" + flowID + "'"));
	}

	/** A payment model of two approval levels (2 签批, 3 高级签批): sent up from the first, passed at the second. */
	@Test
	public void paymentIsSentUpToTheHigherApprovalLevel() throws Exception {
		// Model 8802 puts an approval node 3 between node 2 and the end node 4. Paths 1 and 2 are
		// opened for the test company, and path 3 for the company code '0000000000'. T8GUSER is
		// graded at nodes 2 and 3.
		Harness.sql("Insert Into SWfModelMain (ModelNo, ModelName, ModelType, ModelStatus) Values (8802, 'test-payment-model', 'T8V', '1')",
				"Insert Into SWfModelUse (ModelNo, RiskCode, ComCode, ModelStatus) Values (8802, 'T8G1', '" + COMPANY + "', '1')",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (8802, 1, 'apply', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (8802, 2, 'approve', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (8802, 3, 'approve-higher', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (8802, 4, 'passed', '1', 0)",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (8802, 1, 1, 2, 'approve', 1, '1')",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (8802, 2, 2, 3, 'approve-higher', 1, '1')",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (8802, 3, 3, 4, 'passed', 1, '1')",
				condition(8802, 1, COMPANY, 1, "Prplpay", "SerialNo"), condition(8802, 2, COMPANY, 1, "Prplpay", "SerialNo"),
				condition(8802, 3, "0000000000", 1, "Prplpay", "SerialNo"),
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('T8GUSER', 8802, 2, 8801)",
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('T8GUSER', 8802, 3, 8801)",
				"Insert Into Prplpay (SerialNo, SerialNo2, RegistNo, RiskCode, PayAmount) Values ('T8GV2', '1', 'T8GR6', 'T8G1', 900)",
				"Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T8GCF9', 9, 'T8GR6', 'T8GV2', 'vpay', '2', '1')");
		// The model type is changed to match model 8802. The replace targets only the text
		// "T8G</modelType>", so keys that begin with T8G, such as T8GV2, stay as they are.
		String flowID = Harness.request("/ApprovalServerFacade", start("T8GCF9", 9, "V", "T8GV2").replace("T8G</modelType>", "T8V</modelType>").getBytes(), "text/xml");
		approver();
		// Asking to submit to a higher node answers with node 3, "approve-higher".
		Harness.assertShows(Harness.post("/ApprovalDealTask.do", "FlowId", flowID, "LogNo", "2", "ModelNo", "8802", "NodeNo", "2", "BusinessType", "V",
				"BusinessNo", "T8GV2", "FlowStatus", "0", "HandleText", "同意", "DealType", "submit", "SubmitDirection", "submitSuperior"), "提交到 3 approve-higher");
		Harness.assertShows(Harness.post("/CommonDealSubmit.do", "FlowId", flowID, "LogNo", "2", "ModelNo", "8802", "NodeNo", "2", "BusinessType", "V",
				"BusinessNo", "T8GV2", "FlowStatus", "0", "HandleText", "同意", "selectNodeNo", "3", "selectNodeName", "approve-higher", "SelectUser", "T8GUSER"), "任务提交成功！");
		// The flow's third row waits at node 3 in status 1.
		assertEquals("3 1", Harness.value("Select NodeNo || ' ' || NodeStatus From WfLog Where FlowID = '" + flowID + "' And LogNo = 3"));
		// The claim node still reads '2', because no verdict is sent back while the flow has not
		// ended.
		assertEquals("2", Harness.value("Select NodeStatus From SwfLog Where FlowID = 'T8GCF9'"));

		approver(); // logged on anew, the approver opens the task at the higher level
		Harness.assertShows(Harness.get("/ApprovalCheckTask.do?iFlowID=" + flowID + "&iLogNo=3&iBusinessNo=T8GV2&iBusinessType=V&iRiskCode=T8G1"
				+ "&iModelNo=8802&iNodeNo=3&ModelNo=8802&ClassCode=T8&HandType=66&EditType=deal"), "id=\"passPath\">4 passed<");
		// One set of fields is used twice, first for the authority check and then for the submit,
		// so both requests describe the same pass to node 4.
		String[] pass = { "FlowId", flowID, "LogNo", "3", "ModelNo", "8802", "NodeNo", "3", "BusinessType", "V", "BusinessNo", "T8GV2", "FlowStatus", "0",
				"HandleText", "同意支付", "selectNodeNo", "4", "selectNodeName", "passed", "SelectUser", "" };
		// The authority check answers the text "true" when the checker may pass this business.
		assertEquals("true", Harness.post("/VerifPassCheckPower.do", pass));
		Harness.assertShows(Harness.post("/CommonDealSubmit.do", pass), "任务提交成功！");
		assertEquals("4 PassOldVeriPay T8GUSER", Harness.value("Select NodeStatus || ' ' || Flag || ' ' || HandlerCode From SwfLog Where FlowID = 'T8GCF9'"));
	}

	@Test
	public void messageWithTwoItemsStartsTwoFlows() throws Exception {
		Harness.sql("Insert Into PrpCmain (PolicyNo, RiskCode, ClassCode, ComCode, InsuredCode, InsuredName) Values ('T8GP1', 'T8G1', 'T8', '"
				+ COMPANY + "', 'T8GI', 'test-insured')",
				"Insert Into PrpLcompensate (CompensateNo, ClaimNo, PolicyNo, RiskCode, ClassCode, ComCode) Values ('T8GC3', 'T8GL3', 'T8GP1', 'T8G1', 'T8', '"
						+ COMPANY + "')",
				"Insert Into PrpLcompensate (CompensateNo, ClaimNo, PolicyNo, RiskCode, ClassCode, ComCode) Values ('T8GC4', 'T8GL4', 'T8GP1', 'T8G1', 'T8', '"
						+ COMPANY + "')");
		// The second message provides only its start element for the splice below.
		String second = start("T8GCF4", 5, "C", "T8GC4");
		// Replaces the first message's closing ClaimData tag with the second message from its
		// start element on. That part ends with its own closing tag, so the result is one
		// ClaimData holding two start elements.
		String message = start("T8GCF3", 5, "C", "T8GC3").replace("</ClaimData>", second.substring(second.indexOf("<start>")));
		Harness.request("/UWWFServerFacade", message.getBytes(), "text/xml");
		// Each compensation gets its own flow at node 2, linked back to its own claim flow.
		assertEquals("T8GC3 T8GCF3,T8GC4 T8GCF4", Harness.value("Select Group_Concat(BusinessNo || ' ' || RelateFlowID Order By BusinessNo)"
				+ " From WfLog Where BusinessNo Like 'T8GC%' And NodeNo = 2"));
	}

	/** The opinion goes back to the claim system as text, with its less-than and ampersand signs. */
	@Test
	public void opinionWithSignsIsSentBack() throws Exception {
		// The claim flow T8GCF10 has a finished node 1 and an open node 5, which receives the
		// verdict.
		Harness.sql("Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T8GCF10', 1, 'T8GR10', 'T8GR10', 'regis', '4', '1')",
				"Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T8GCF10', 5, 'T8GR10', 'T8GC10', 'veric', '2', '1')");
		// The call is expected to answer "0" for an opinion containing the characters < and &.
		assertEquals("0", new BLWfLogAction().sendClaimData("backVericToCompp", "T8GCF10", 5, "T8GC10", "赔款<5000 & 单证齐全", "T8GUSER"));
		assertEquals("4 backVericToCompp", Harness.value("Select NodeStatus || ' ' || Flag From SwfLog Where FlowID = 'T8GCF10' And LogNo = 5"));
	}

	@Test
	public void prepaymentOfChargesHasFeeType1() throws Exception {
		// A charge with ChargeCode '11' on compensation T8GY1.
		Harness.sql("Insert Into PrpLcharge (CompensateNo, SerialNo, ChargeCode, SumRealPay) Values ('T8GY1', 1, '11', 300)");
		// T8GY1 gives fee type "1". T8GY2 has no charge rows and gives "0".
		assertEquals("1", new BLCommonCheckTaskFacade().getFeeType("T8GY1"));
		assertEquals("0", new BLCommonCheckTaskFacade().getFeeType("T8GY2"));
	}

	/** A checker of accident claims whose authority holds the repeat-payment switch "N" passes a claim of 800, which has no payment count. */
	@Test
	public void compensationWithoutPaymentCountIsPassedWithinTheRepeatPaymentAuthority() throws Exception {
		// Risk type Q, a paid amount of 800, the repeat-payment factor set to N, and a paid-amount
		// limit of 10000.
		compensationAtCheck("Q", 800, "RepeatPaid=N", "SumPaid=10000");
		assertEquals("true", passCheck());
	}

	/** A checker whose authority holds the zero-payment switch but no paid-amount limit passes a motor claim of 0. */
	@Test
	public void zeroMotorCompensationIsPassedWithTheZeroPaymentAuthorityAlone() throws Exception {
		// Risk type D with nothing paid, and only the zero-payment factor in the authority.
		compensationAtCheck("D", 0, "ZeroPaid=Y");
		assertEquals("true", passCheck());
	}

	/** A motor claim has no amount of this payment: a limit on it is exceeded, as for any rule that the business has no data for. */
	@Test
	public void motorCompensationExceedsALimitOnThisPayment() throws Exception {
		// The authority limits SumThisPaid to 1000, and the factor definition below marks it as a
		// factor of class T8 for check type C.
		compensationAtCheck("D", 800, "SumThisPaid=1000", "SumPaid=10000");
		Harness.sql("Insert Into UtiUwFactor (UwType, ClassCode, FactorCode, FactorName, FactorAttr, MultiSelectFlag) Values ('C', 'T8', 'SumThisPaid', '本次赔款', 'D', 'S')");
		try {
			// Passes null as the last argument. The call must throw, so reaching fail() means the
			// check let the business through.
			new BLWfCheckAdvanceFacade().checkAdvanceCondition(8801, 2, "C", "T8GC5", "1", null);
			fail();
		} catch (UserException e) {
			// The message names the authority value 1000, and for the business it reports a
			// data-reading error rather than an amount.
			assertEquals("审核权限：1000；当前业务：数据读取错误。", e.getErrorMessage());
		}
	}

	/**
	 * The compensation T8GC5 (first payment, its amount paid) of the risk T8G1 of the risk type (D motor, Q accident), whose pass
	 * from the check node 2 is open within the company's authority there (UtiUwCondition, factor=value).
	 */
	private static void compensationAtCheck(String riskType, double sumPaid, String... authorities) throws Exception {
		// Makes the company level 1, maps risk T8G1 to the given risk type, and opens path 2 for
		// company '0000000000' with a ConfigType '1' condition text. It seeds registration, claim,
		// motor item and compensation rows. In the compensation, Times is 1 and SumPaid and
		// SumThisPaid both take sumPaid, so for example 800 fills both.
		Harness.sql("Update PrpDcompany Set ComLevel = '1' Where ComCode = '" + COMPANY + "'",
				"Insert Into PrpDcodeRisk (CodeType, CodeCode, RiskCode) Values ('RiskType', '" + riskType + "', 'T8G1')",
				"Insert Into SWfCondition (ModelNo, PathNo, ConditionNo, SerialNo, ValidStatus, ComCode, ConfigType, ConfigText)"
						+ " Values (8801, 2, 1, 1, '1', '0000000000', '1', 'HePei(compensate)')",
				"Insert Into PrpLregist (RegistNo, RiskCode, ComCode, DamageStartDate) Values ('T8GR5', 'T8G1', '" + COMPANY + "', Date '2024-03-01')",
				"Insert Into PrpLclaim (ClaimNo, RegistNo, PolicyNo, RiskCode, ComCode) Values ('T8GL5', 'T8GR5', 'T8GP5', 'T8G1', '" + COMPANY + "')",
				"Insert Into PrpCitemCar (PolicyNo, ItemNo, CarKindCode) Values ('T8GP5', 1, 'A0')",
				"Insert Into PrpLcompensate (CompensateNo, ClaimNo, PolicyNo, RiskCode, ClassCode, ComCode, Times, SumPaid, SumThisPaid)"
						+ " Values ('T8GC5', 'T8GL5', 'T8GP5', 'T8G1', 'T8', '" + COMPANY + "', 1, " + sumPaid + ", " + sumPaid + ")");
		// Each authority is split at '=' into factor code and value. "SumPaid=10000" gives
		// FactorCode and CodeTypeValue 'SumPaid' and FactorValue '10000'. An argument without '='
		// makes authority[1] throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < authorities.length; i++) {
			String[] authority = authorities[i].split("=");
			Harness.sql("Insert Into UtiUwCondition (ComCode, ModelNo, NodeNo, RiskCode, UwType, ClassCode, FactorCode, CodeTypeValue, FactorValue)"
					+ " Values ('" + COMPANY + "', 8801, 2, 'T8G1', 'C', 'T8', '" + authority[0] + "', '" + authority[0] + "', '" + authority[1] + "')");
		}
	}

	/** The pass check of the task page (审核通过) on T8GC5 at the check node, as the checker. */
	private static String passCheck() throws Exception {
		// Logs on again before each check, so the post runs with the approver's session.
		approver();
		return Harness.post("/VerifPassCheckPower.do", "ModelNo", "8801", "NodeNo", "2", "FlowId", "T8GCF11", "LogNo", "2", "BusinessType", "C",
				"BusinessNo", "T8GC5");
	}

	/** Posts the claim system's message to ApprovalServerFacade's path; answers what the servlet answers, the flow. */
	private static String startThroughServlet(String claimFlowID, int claimLogNo, String certiType, String businessNo) throws Exception {
		// The servlet's answer is the body of the response, which the callers use as the new flow
		// ID.
		return Harness.request("/ApprovalServerFacade", start(claimFlowID, claimLogNo, certiType, businessNo).getBytes(), "text/xml");
	}

	/** Logs the approver on and opens the 签批 task menu, as the menu's link does. */
	@Test
	public void lossTaskThatAnotherOperatorHandlesIsNotEntered() throws Exception {
		// An open task (status '2') at node 2, whose OperatorCode is another user.
		Harness.sql("Insert Into WfLog (FlowID, LogNo, ModelNo, NodeNo, BusinessType, BusinessNo, RiskCode, NodeStatus, OperatorCode, OperatorName)"
				+ " Values ('T8GLF1', 2, 8801, 2, 'L', 'T8GL1', 'T8G1', '2', 'T8GOTHER', 'test-other')");
		approver();
		// The page answers with the other operator's name and a message that the business is
		// already being handled, so the approver does not enter the task.
		Harness.assertShows(Harness.get("/ApprovalCheckTask.do?iFlowID=T8GLF1&iLogNo=2&iBusinessNo=T8GL1&iBusinessType=L&iRiskCode=T8G1"
				+ "&iModelNo=8801&iNodeNo=2&ModelNo=8801&ClassCode=T8&HandType=66&EditType=deal"), "test-other已在处理该业务！");
	}

	/**
	 * Logs T8GUSER on at the test company, then opens the task menu with HandType 66 in deal mode
	 * before any task page is used. Tests call it again whenever the approver is expected to start
	 * a new session.
	 */
	private static void approver() throws Exception {
		Harness.logon("T8GUSER", "admin", COMPANY);
		Harness.get("/ApprovalTaskDeal.do?actionType=prepareQuery&HandType=66&EditType=deal");
	}

	/** The claim system's message that starts a flow on its business, for its node LflowID/LlogNo. */
	private static String start(String claimFlowID, int claimLogNo, String certiType, String businessNo) {
		// The message starts one flow. LflowID and LlogNo name the claim node to link back to, and
		// modelType T8G matches the ModelType of model 8801. The company, the issuing company
		// (makecom) and all three user codes are fixed to the seeded company and user.
		return "<?xml version=\"1.0\" encoding=\"GBK\"?><ClaimData><Interface>start</Interface><start><LflowID>" + claimFlowID
				+ "</LflowID><LlogNo>" + claimLogNo + "</LlogNo><modelType>T8G</modelType><certiType>" + certiType
				+ "</certiType><businessNo>" + businessNo + "</businessNo><riskCode>T8G1</riskCode><classCode>T8</classCode><comCode>"
				+ COMPANY + "</comCode><makecom>" + COMPANY + "</makecom><userCode>T8GUSER</userCode><handlerCode>T8GUSER</handlerCode>"
				+ "<handler1Code>T8GUSER</handler1Code><flag>claim</flag></start></ClaimData>";
	}

	/** A request with the form's fields and the session's attributes; its own attributes go to attributes. */
	private static HttpServletRequest request(final Map form, final Map sessionAttributes, final Map attributes) {
		// A dynamic proxy that answers getAttribute from the map and returns null for every other
		// method. A call to a method with a primitive return type would therefore fail with a
		// NullPointerException when the null is unboxed.
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
				new Class[] { HttpSession.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("getAttribute") ? sessionAttributes.get(args[0]) : null;
					}
				});
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						String name = method.getName();
						if (name.equals("getSession")) {
							return session;
						} else if (name.equals("getParameterValues")) {
							// Hands back the form's own array, so the action sees exactly the
							// arrays the test put in.
							return form.get(args[0]);
						} else if (name.equals("getParameter")) {
							// The first value of the field, or null when the form has no such key.
							return form.containsKey(args[0]) ? ((String[]) form.get(args[0]))[0] : null;
						} else if (name.equals("setAttribute")) {
							// Only recorded in the map. getAttribute on the request still returns
							// null, so values set here cannot be read back through the request.
							attributes.put(args[0], args[1]);
						}
						return null;
					}
				});
	}
}
