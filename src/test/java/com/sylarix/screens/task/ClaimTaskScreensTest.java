/*
 * Walks claim-approval (HandType 22) and approval (HandType 66) tasks through the task centre
 * screens. Flows are started with BLTaskFacade as the claim system would start them, then handled
 * over HTTP as user T1QUSER. makeModel builds model 1002, 理算 → 核赔 → 审核通过, for risk TQR1 at
 * COMPANY, with path conditions, a grade giving T1QUSER node 2, a policy, a claim, a compensation,
 * and SwfLog rows for flow T1QCF1. cleanUp removes the T1Q-marked rows and the flow rows whose IDs
 * start with COMPANY. logs condenses WfLog so each step's effect can be compared as one string.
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
 * The claim-approval task screens (核赔, HandType 22) and the approval screens (签批, HandType 66), walked
 * from the task centre on a compensation and a registration cancellation that the claim system hands
 * over (its flows in the claim system's stand-in, SwfLog).
 */
public class ClaimTaskScreensTest {
	/**
	 * Company of every test business and user. WfLog flow IDs start with it, as motorTask builds
	 * them, and cleanUp deletes by that prefix.
	 */
	static final String COMPANY = "T1Q0000000";

	@Before
	public void makeModel() throws Exception {
		// Clears leftovers before inserting, so none of the fixed keys below collide.
		cleanUp();
		Harness.stubs();
		// T1QUSER has a password and logs on later. T1QADJ has none and only appears as handler
		// and as the user a task is sent back to. Each path carries one condition on PrpLregist
		// and one on PrpLcompensate, path 1 at COMPANY and path 2 at the head company. The SwfLog
		// rows are the claim system's registration node (log 1) and verification node (log 5).
		Harness.sql("Insert Into PrpDcompany (ComCode, ComCName, UpperComCode, ValidStatus) Values ('" + COMPANY + "', 'test-company-1q', '0000000000', '1')",
				"Insert Into PrpDuser (UserCode, UserName, Password, ComCode, ValidStatus) Values ('T1QUSER', 'test-user-1q', '21232F297A57A5A743894A0E4A801FC3', '" + COMPANY + "', '1')",
				"Insert Into PrpDuser (UserCode, UserName, ComCode, ValidStatus) Values ('T1QADJ', 'test-adjuster-1q', '" + COMPANY + "', '1')",
				"Insert Into PrpDclass (ClassCode, ClassName, RiskCategory) Values ('TQ', 'test-class', 'Q')",
				"Insert Into PrpDrisk (RiskCode, RiskCName, ClassCode) Values ('TQR1', 'test-risk-1q', 'TQ')",
				"Insert Into SWfModelMain (ModelNo, ModelName, ModelType, ModelStatus) Values (1002, 'test-model', 'T1Q', '1')",
				"Insert Into SWfModelUse (ModelNo, RiskCode, ComCode, ModelStatus) Values (1002, 'TQR1', '" + COMPANY + "', '1')",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (1002, 1, '理算', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (1002, 2, '核赔', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (1002, 3, '审核通过', '1', 0)",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (1002, 1, 1, 2, '核赔', 1, '1')",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (1002, 2, 2, 3, '审核通过', 1, '1')",
				condition(1, 1, COMPANY, "PrpLregist", "RegistNo"), condition(1, 2, COMPANY, "PrpLcompensate", "CompensateNo"),
				condition(2, 1, "0000000000", "PrpLregist", "registno"), condition(2, 2, "0000000000", "PrpLcompensate", "compensateno"),
				"Insert Into UwGroup (GroupNo, ComCode, RiskCode, ClassCode) Values (1002, '" + COMPANY + "', 'TQR1', 'TQ')",
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('T1QUSER', 1002, 2, 1002)",
				"Insert Into PrpCmain (PolicyNo, RiskCode, ClassCode, ComCode, InsuredCode, InsuredName) Values ('T1QP1', 'TQR1', 'TQ', '"
						+ COMPANY + "', 'T1QI', 'test-insured-1q')",
				"Insert Into PrpLcompensate (CompensateNo, ClaimNo, PolicyNo, RiskCode, ClassCode, ComCode, HandlerCode) Values ('T1QC1', 'T1QL1', 'T1QP1', 'TQR1', 'TQ', '"
						+ COMPANY + "', 'T1QADJ')",
				"Insert Into PrpLclaim (ClaimNo, RegistNo, PolicyNo, RiskCode, ClassCode, ComCode) Values ('T1QL1', 'T1QR1', 'T1QP1', 'TQR1', 'TQ', '" + COMPANY + "')",
				"Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T1QCF1', 1, 'T1QR1', 'T1QR1', 'regis', '4', '1')",
				"Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T1QCF1', 5, 'T1QR1', 'T1QC1', 'veric', '2', '1')");
	}

	/** The path is open to the businesses of the risk TQR1 in the table. */
	static String condition(int pathNo, int conditionNo, String comCode, String table, String key) {
		// The tripled quotes store the Value as 'TQR1' with its quotes, so it reads as a SQL
		// literal after RiskCode =.
		return "Insert Into SWfCondition (ModelNo, PathNo, ConditionNo, SerialNo, ValidStatus, ComCode, ConfigType, TableName,"
				+ " BusinessKey, ColumnName, Operator, Value) Values (1002, " + pathNo + ", " + conditionNo + ", 1, '1', '" + comCode
				+ "', '0', '" + table + "', '" + key + "', 'RiskCode', '=', '''TQR1''')";
	}

	@After
	public void cleanUp() throws Exception {
		// PrpJpayRefMain is cleared before PrpJpayRefRec because its subquery reads PrpJpayRefRec.
		// The two extra companies come from the automatic-payment test.
		Harness.sql("Delete From PrpDcompany Where ComCode In ('" + COMPANY + "', 'T1QP000000', 'T1QB000000')", "Delete From PrpDuser Where UserCode Like 'T1Q%'",
				"Delete From PrpDclass Where ClassCode = 'TQ'", "Delete From PrpDrisk Where RiskCode = 'TQR1'",
				"Delete From SWfModelMain Where ModelNo = 1002", "Delete From SWfModelUse Where ModelNo = 1002",
				"Delete From SWfNode Where ModelNo = 1002", "Delete From SWfPath Where ModelNo = 1002",
				"Delete From SWfCondition Where ModelNo = 1002", "Delete From UwGroup Where GroupNo = 1002",
				"Delete From UwGrade Where GroupNo = 1002", "Delete From PrpCmain Where PolicyNo Like 'T1Q%'",
				"Delete From PrpLcompensate Where CompensateNo Like 'T1Q%'", "Delete From PrpLregist Where RegistNo Like 'T1Q%'", "Delete From PrpLclaim Where ClaimNo Like 'T1Q%'",
				"Delete From PrpLhandleTask Where RegistNo Like 'T1Q%'", "Delete From PrpLpay Where SerialNo Like 'Z1Q%'",
				"Delete From PrpJplanFee Where CertiNo Like 'T1Q%'", "Delete From PrpLpayBill Where BillNo Like 'T1Q%'", "Delete From SwfLog Where FlowID Like 'T1Q%'",
				"Delete From UwNotion Where FlowID Like '" + COMPANY + "%'", "Delete From WfFlowMain Where FlowID Like '" + COMPANY + "%'",
				"Delete From WfPackage Where DetailContent Like 'T1Q%'", "Delete From WfLog Where FlowID Like '" + COMPANY + "%'",
				"Delete From WflogStore Where FlowID Like '" + COMPANY + "%'", "Delete From PrpJifThirdPay Where PayType = 'C'",
				"Delete From PrpJclassCode Where ComCode = 'T1QB000000'",
				"Delete From PrpJpayRefMain Where PayRefNo In (Select PayRefNo From PrpJpayRefRec Where CertiNo Like 'T1Q%')",
				"Delete From PrpJpayRefRec Where CertiNo Like 'T1Q%'", "Delete From UwGradePower Where UserCode = 'T1QUSER'");
	}

	static String logs(String flowID) throws Exception {
		// Joins log number, node and status for each WfLog row of the flow in LogNo order. For
		// example, 1:1:4,2:2:2 reads as log 1 at node 1 with status 4, then log 2 at node 2 with
		// status 2.
		return Harness.value("Select Group_Concat(LogNo || ':' || NodeNo || ':' || NodeStatus Order By LogNo) From WfLog Where FlowID = '" + flowID + "'");
	}

	/** The compensation T1QC1 comes from the claim system's verification node (its flow T1QCF1, log 5): its task waits at node 2. */
	static String startCompensation() throws Exception {
		// Starts from the claim system's flow T1QCF1, log 5, for business T1QC1 of type C, with
		// T1QADJ in each user slot. The returned flow ID is what the later requests and logs use.
		return new BLTaskFacade().start("T1QCF1", 5, "T1Q", "C", "T1QC1", "TQR1", "TQ", COMPANY, COMPANY, "T1QADJ", "T1QADJ", "T1QADJ", "", "claim");
	}

	/** The claim system asks for the cancellation of registration T1QR2 to be approved (签批). */
	static String startCancellation() throws Exception {
		// The registration and its cance SwfLog row (log 3 of flow T1QCF2) must exist before
		// startApproval is called for business type R.
		Harness.sql("Insert Into PrpLregist (RegistNo, RiskCode, ComCode, PolicyNo) Values ('T1QR2', 'TQR1', '" + COMPANY + "', 'T1QP1')",
				"Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T1QCF2', 3, 'T1QR2', 'T1QR2', 'cance', '2', '1')");
		return new BLTaskFacade().startApproval("T1QCF2", 3, "T1Q", "R", "T1QR2", "TQR1", "TQ", COMPANY, COMPANY, "T1QADJ", "T1QADJ", "T1QADJ", "", "claim");
	}

	/** Starts the compensation T1QC1, opens its task from the claim task list and passes it (审核通过). */
	static void passCompensation() throws Exception {
		String flowID = startCompensation();
		// T1QUSER works at COMPANY, which holds the grade on node 2 that the task waits at.
		Harness.logon("T1QUSER", "admin", COMPANY);
		String list = Harness.post("/UndwrtTaskDeal.do", "actionType", "query", "HandType", "22", "EditType", "deal", "nodeStatus", "1");
		Harness.get(link(list, "/CommonCheckTask.do"));
		// LogNo 2 is the task's WfLog row at node 2. Choosing node 3 with T1QUSER as the next user
		// passes the compensation.
		assertShows(Harness.post("/CommonDealSubmit.do", "FlowId", flowID, "LogNo", "2", "ModelNo", "1002", "NodeNo", "2", "BusinessType", "C",
				"BusinessNo", "T1QC1", "FlowStatus", "0", "HandleText", "同意", "selectNodeNo", "3", "selectNodeName", "审核通过", "SelectUser", "T1QUSER"),
				"任务提交成功！");
	}

	/** Needs the empty medicalTransitFlag that the flow writes to be kept as NULL, as Oracle keeps it: the list asks for "is null". */
	@Test
	public void compensationIsListedOpenedAndSentBackToTheAdjuster() throws Exception {
		String flowID = startCompensation();
		Harness.logon("T1QUSER", "admin", COMPANY);
		assertShows(Harness.get("/UndwrtTaskDeal.do?actionType=prepareQuery&HandType=22&EditType=deal"), "核赔任务查询");
		String list = Harness.post("/UndwrtTaskDeal.do", "actionType", "query", "HandType", "22", "EditType", "deal", "nodeStatus", "1");
		assertShows(list, "test-insured-1q");
		String task = Harness.get(link(list, "/CommonCheckTask.do"));
		assertShows(task, "<th>立案号</th><td>T1QL1</td><th>报案号</th><td>T1QR1</td>");
		// Level 2 is shown when the new verify levels are off; compare the later test, where it
		// comes from UwGradePower.
		assertShows(task, "<th>审核级别</th><td colspan=\"3\">2</td>");
		// Log 1 at node 1 is done, and log 2 waits at node 2 for T1QUSER.
		assertEquals("1:1:4,2:2:2", logs(flowID));

		// Sending to the junior node first returns a page naming node 1 and the adjuster, before
		// anything is submitted.
		String back = Harness.post("/CommonDealTask.do", "FlowId", flowID, "LogNo", "2", "ModelNo", "1002", "NodeNo", "2", "BusinessType", "C",
				"BusinessNo", "T1QC1", "FlowStatus", "0", "HandleText", "请补充材料", "DealType", "submit", "SubmitDirection", "submitJunior");
		assertShows(back, "退回到 1 理算（test-adjuster-1q）");
		assertShows(Harness.post("/CommonDealSubmit.do", "FlowId", flowID, "LogNo", "2", "ModelNo", "1002", "NodeNo", "2", "BusinessType", "C",
				"BusinessNo", "T1QC1", "FlowStatus", "0", "HandleText", "请补充材料", "selectNodeNo", "1", "selectNodeName", "理算", "SelectUser", "T1QADJ"),
				"任务提交成功！");
		// Log 2 is now closed and a new log 3 waits at node 1 with status 1.
		assertEquals("1:1:4,2:2:4,3:1:1", logs(flowID));
		// Sending the task back also updates the claim system's verification log 5, setting status
		// 4 and flag backVericToCompp.
		assertEquals("4 backVericToCompp", Harness.value("Select NodeStatus || ' ' || Flag From SwfLog Where FlowID = 'T1QCF1' And LogNo = 5"));
		// No PrpLhandleTask row is expected for T1QC1.
		assertEquals("0", Harness.value("Select Count(*) From PrpLhandleTask Where RegistNo = 'T1QC1'"));
	}

	/** A motor (D) compensation's task waiting at node 2 of the flow, as WfLog holds it. */
	static String motorTask(String flowID, String businessNo, String flowInTime) {
		// The flow ID is prefixed with COMPANY so cleanUp removes the row. RiskCategory D selects
		// it in the motor query, and FlowInTime decides the listing order.
		return "Insert Into WfLog (FlowID, LogNo, ModelNo, NodeNo, NodeName, FlowInTime, NodeStatus, BusinessType, BusinessNo, RiskCode, ClassCode,"
				+ " ComCode, RiskCategory, RegistNo) Values ('" + COMPANY + flowID + "', 2, 1002, 2, '核赔', '" + flowInTime + "', '1', 'C', '"
				+ businessNo + "', 'TQR1', 'TQ', '" + COMPANY + "', 'D', '" + businessNo + "')";
	}

	/** The motor claim tasks list newest first, and the next page goes on in that order, in both task lists. */
	@Test
	public void motorClaimTasksKeepTheirOrderOnTheNextPage() throws Exception {
		// T1QC2 enters one day later than T1QC1, so it must come first when the list is newest
		// first.
		Harness.sql(motorTask("A", "T1QC1", "2031-01-01 10:00:00"), motorTask("B", "T1QC2", "2031-01-02 10:00:00"));
		Harness.logon("T1QUSER", "admin", COMPANY);
		// The same order check is run on both the deal list and the read list.
		String[] lists = { "/UndwrtTaskDeal.do", "/UndwrtTaskDealRead.do" };
		for (int i = 0; i < lists.length; i++) {
			String first = Harness.post(lists[i], "actionType", "query", "HandType", "22", "EditType", "query", "nodeStatus", "1", "riskCategory", "D",
					"rowsPerPage", "1");
			assertShows(first, ">T1QC2</a>");
			// queryContinue is expected to keep the order of the first query, so with one row per
			// page the second page shows the older T1QC1.
			assertShows(Harness.get(link(first, lists[i] + "?actionType=queryContinue")), ">T1QC1</a>");
		}
	}

	@Test
	public void passedCompensationGoesToThePaymentSystem() throws Exception {
		// SumThisPaid 880 becomes the planned fee of 880.00 for policy T1QP1, with reason P60 and
		// state 00.
		Harness.sql("Update PrpLcompensate Set SumThisPaid = 880 Where CompensateNo = 'T1QC1'");
		passCompensation();
		assertEquals("T1QP1 P60 880.00 00", Harness.value("Select PolicyNo || ' ' || PayRefReason || ' ' || PlanFee || ' ' || PayRefState From PrpJplanFee Where CertiType = 'C' And CertiNo = 'T1QC1'"));
	}

	/** A plan fee that the payment system already applied (its state 02) stays as it is when the compensation is passed again. */
	@Test
	public void passedCompensationKeepsItsAppliedPlanFee() throws Exception {
		// The existing plan fee is in state 02 with PayRefFee 880. After the pass there must still
		// be one row, unchanged.
		Harness.sql("Update PrpLcompensate Set SumThisPaid = 880 Where CompensateNo = 'T1QC1'",
				"Insert Into PrpJplanFee (CertiType, CertiNo, SerialNo, PolicyNo, PayRefReason, PlanFee, PayRefFee, PayRefState) Values ('C', 'T1QC1', '1', 'T1QP1', 'P60', 880, 880, '02')");
		passCompensation();
		assertEquals("1 880.00 02", Harness.value("Select Count(*) || ' ' || Max(PayRefFee) || ' ' || Max(PayRefState) From PrpJplanFee Where CertiType = 'C' And CertiNo = 'T1QC1'"));
	}

	/**
	 * With automatic payment on for the class at the company's level-3 company (found up its company tree), the pass applies
	 * for the payment at once.
	 */
	@Test
	public void passedCompensationIsAppliedForPaymentAutomatically() throws Exception {
		// Builds the chain COMPANY (level 4) → T1QB000000 (level 3) → T1QP000000 (level 2) → head.
		// It then turns on third-party pay for type C and automatic payment for TQ/TQR1 at the
		// level-3 company.
		Harness.sql("Update PrpLcompensate Set SumThisPaid = 880 Where CompensateNo = 'T1QC1'",
				"Insert Into PrpDcompany (ComCode, ComCName, UpperComCode, ComLevel) Values ('T1QP000000', 'test-province-1q', '0000000000', '2'),"
						+ " ('T1QB000000', 'test-branch-1q', 'T1QP000000', '3')",
				"Update PrpDcompany Set UpperComCode = 'T1QB000000', ComLevel = '4' Where ComCode = '" + COMPANY + "'",
				"Insert Into PrpJifThirdPay (PayType, IfThirdPay) Values ('C', '1')",
				"Insert Into PrpJclassCode (ComCode, ClassCode, RiskCode, IfAutomatic) Values ('T1QB000000', 'TQ', 'TQR1', '1')");
		passCompensation();
		// The plan fee moves straight to state 02, with a PkAuto pay reference record for the 880.
		assertEquals("02 PkAuto P60 880", Harness.value("Select f.PayRefState || ' ' || r.NodeType || ' ' || r.PayRefReason || ' ' || Round(r.PlanFee)"
				+ " From PrpJplanFee f, PrpJpayRefRec r Where r.CertiType = f.CertiType And r.CertiNo = f.CertiNo And f.CertiNo = 'T1QC1'"));
	}

	@Test
	public void claimTaskPageAsksTheClaimSystemAndThePayments() throws Exception {
		// The payment Z1QPAY1 pays 800 against the compensation T1QC1, whose plan fee is 500.
		Harness.sql("Insert Into PrpLpay (SerialNo, SerialNo2, CompensateNo, RegistNo, PaymentType, PayAmount) Values ('Z1QPAY1', '1', 'T1QC1', 'T1QR1', 'P60', 800)",
				"Insert Into PrpJplanFee (CertiType, CertiNo, SerialNo, PayRefReason, PlanFee) Values ('C', 'T1QC1', 1, 'P60', 500)");
		String flowID = startCompensation();
		Harness.logon("T1QUSER", "admin", COMPANY);
		String task = Harness.get("/CommonCheckTask.do?iFlowID=" + flowID + "&iLogNo=2&iBusinessNo=T1QC1&iBusinessType=C&iRiskCode=TQR1&iModelNo=1002"
				+ "&iNodeNo=2&ModelNo=1002&ClassCode=TQ&HandType=22&EditType=deal");
		assertShows(task, "action=\"/undwrt/SurveyCheck.do\"");
		// The survey check answers NO for registration T1QR1, and the question record check
		// answers 0.
		assertEquals("NO", Harness.post("/SurveyCheck.do", "RegistNo", "T1QR1"));
		assertEquals("0", Harness.post("/QuestionRecordChecked.do", "registNo", "T1QR1", "lossTaskCode", "T1QC1", "nodeType", "veric"));
		// Asked about the compensation itself, the check answers NO.
		assertEquals("true##NO", Harness.post("/LcheckCompensateNoMoney.do", "BusinessNo", "T1QC1", "registNo", "T1QR1"));
		// a payment (Z...) that pays more than was planned for its compensation
		assertEquals("true##YES&&Z1QPAY1", Harness.post("/LcheckCompensateNoMoney.do", "BusinessNo", "Z1QPAY1", "registNo", "T1QR1"));
	}

	/** With the new verify levels on, the claim task's level is the highest that the user's UwGradePower rows give on the claim. */
	@Test
	public void claimTaskTakesItsLevelFromTheGradePowerWithTheNewVerifyLevels() throws Exception {
		// Of the two grade rows, only the 01 one matches BusinessType1 01 set here. The expected
		// level is therefore its 5, not the 7 of the 02 row.
		Harness.sql("Update PrpDcompany Set MarketType = '1' Where ComCode = '" + COMPANY + "'",
				"Update PrpLcompensate Set BusinessType1 = '01' Where CompensateNo = 'T1QC1'",
				"Insert Into UwGradePower (UserCode, ComCode, ClassCode, RiskCode, MarketType, PolicyType, UwType, VerifyLevel)"
						+ " Values ('T1QUSER', '" + COMPANY + "', 'TQ', 'TQR1', '1', '01', 'HP', 5), ('T1QUSER', '" + COMPANY + "', 'TQ', 'TQR1', '1', '02', 'HP', 7)",
				"Update UtiPlatConfigRule Set Rule = '1' Where SystemCode = 'prpall' And ConfigCode = 'NEW_VERIFY_SWITCH'");
		try {
			startCompensation();
			Harness.logon("T1QUSER", "admin", COMPANY);
			String list = Harness.post("/UndwrtTaskDeal.do", "actionType", "query", "HandType", "22", "EditType", "deal", "nodeStatus", "1");
			assertShows(Harness.get(link(list, "/CommonCheckTask.do")), "<th>审核级别</th><td colspan=\"3\">5</td>");
		} finally {
			// The switch is turned off again even when an assertion fails, so later tests see the
			// old levels.
			Harness.sql("Update UtiPlatConfigRule Set Rule = '0' Where SystemCode = 'prpall' And ConfigCode = 'NEW_VERIFY_SWITCH'");
		}
	}

	@Test
	public void cancellationIsListedOpenedSavedAndItsBillSubmittedOnce() throws Exception {
		String flowID = startCancellation();
		// The bill pays against registration T1QR2 and is what the final submission sends.
		Harness.sql("Insert Into PrpLpayBill (BillNo, PaymentNo) Values ('T1QBILL1', 'T1QR2')");
		Harness.logon("T1QUSER", "admin", COMPANY);
		assertShows(Harness.get("/ApprovalTaskDeal.do?actionType=prepareQuery&HandType=66&EditType=deal"), "name=\"actionType\" value=\"approvalQuery\"");
		String list = Harness.post("/ApprovalTaskDeal.do", "actionType", "approvalQuery", "HandType", "66", "EditType", "deal", "nodeStatus", "1");
		String task = Harness.get(link(list, "/ApprovalCheckTask.do"));
		assertShows(task, "id=\"businessNo\">T1QR2<");
		assertShows(task, "action=\"/undwrt/ApprovalDealTask.do\"");
		// The approval flow has the same two-log start as a compensation: log 1 done, log 2
		// waiting at node 2.
		assertEquals("1:1:4,2:2:2", logs(flowID));

		// Reused for both deal requests, so the second one repeats the first exactly.
		String[] fields = { "FlowId", flowID, "LogNo", "2", "ModelNo", "1002", "NodeNo", "2", "BusinessType", "R", "BusinessNo", "T1QR2",
				"FlowStatus", "0", "HandleText", "同意注销", "DealType", "save" };
		assertShows(Harness.post("/ApprovalDealTask.do", fields), "任务保存成功！");
		// Saving moves log 2 to status 3 without closing it, and stores the handling text in
		// UwNotion.
		assertEquals("1:1:4,2:2:3", logs(flowID));
		assertEquals("同意注销", Harness.value("Select HandleText From UwNotion Where FlowID = '" + flowID + "' And LogNo = 2"));

		assertShows(Harness.post("/ApprovalDealBillSubmit.do", "BillNo", "T1QBILL1", "BusinessNo", "T1QR2"), "任务提交成功！");
		// the task cannot be dealt with again in this session once it is submitted
		assertShows(Harness.post("/ApprovalDealTask.do", fields), "该任务已提交，请勿重复操作");
		// approvalAll is not a known action type, so the screen reports an unclear task type.
		assertShows(Harness.get("/ApprovalTaskDeal.do?actionType=approvalAll"), "不明确的任务类型！");
	}
}
