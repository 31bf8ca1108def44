package com.sylarix.undwrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.support.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The claim task page asks the new claim system (its stand-in at GY_NEWCLAIM_URL:GY_NEWCLAIM_PORT,
 * which keeps the claim's flow in SwfLog) about open surveys and questions of the claim, and the
 * submit of a payment bill records a question on the claim of its payment.
 */
public class NewClaimQuestionTest {

	@Before
	public void makeClaim() throws Exception {
		// Clears rows left by an interrupted run, so the inserts below start from known data.
		cleanUp();
		Harness.stubs();
		// SwfLog gives claim T11NR1 its flow. WfLog, SWfNode and SWfPath give payment T11NPAY1 a
		// task at node 2 of model 1102, whose only path leads to end node 3. PrpLpayBill and
		// PrpLpay link bill T11NBILL1 through that payment to claim T11NR1.
		Harness.sql("Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T11NCF1', 1, 'T11NR1', 'T11NR1', 'regis', '4', '1')",
				"Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T11NCF1', 2, 'T11NR1', 'T11NR1', 'check', '2', '1')",
				"Insert Into WfLog (FlowID, LogNo, ModelNo, NodeNo, BusinessType, BusinessNo, NodeStatus) Values ('T11NWF1', 1, 1102, 2, 'C', 'T11NPAY1', '2')",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (1102, 2, 'check', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (1102, 3, 'passed', '1', 0)",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (1102, 1, 2, 3, 'passed', 1, '1')",
				"Insert Into PrpLpayBill (BillNo, PaymentNo) Values ('T11NBILL1', 'T11NPAY1')",
				"Insert Into PrpLpay (SerialNo, SerialNo2, RegistNo) Values ('T11NPAY1', '1', 'T11NR1')");
	}

	@After
	public void cleanUp() throws Exception {
		// Removes by key prefix everything makeClaim and the tests add. WflogStore is cleared
		// under the same flow IDs.
		Harness.sql("Delete From SwfLog Where FlowID = 'T11NCF1'", "Delete From WfLog Where FlowID Like 'T11NWF%'", "Delete From WflogStore Where FlowID Like 'T11NWF%'",
				"Delete From SWfNode Where ModelNo = 1102", "Delete From SWfPath Where ModelNo = 1102",
				"Delete From PrpLpayBill Where BillNo Like 'T11NBILL%'", "Delete From PrpLpay Where SerialNo Like 'T11NPAY%'");
	}

	@Test
	public void openSurveyIsReportedAndAnEmptyClaimNumberIsRefused() throws Exception {
		Harness.logon("admin", "admin", "0000000000");
		assertEquals("YES", Harness.post("/SurveyCheck.do", "RegistNo", "T11NR1"));
		// a task without a claim posts an empty number: the claim system refuses it, the page reads NO
		assertEquals("NO", Harness.post("/SurveyCheck.do", "RegistNo", ""));
	}

	@Test
	public void submittedBillRecordsAQuestionOnItsClaim() throws Exception {
		Harness.logon("admin", "admin", "0000000000");
		// No question exists before the submit, so the later "1" comes from the submit alone.
		assertEquals("0", Harness.post("/QuestionRecordChecked.do", "registNo", "T11NR1", "nodeType", "veric", "lossTaskCode", "T11NPAY1"));
		String page = Harness.post("/ApprovalDealBillSubmit.do", "BillNo", "T11NBILL1", "BusinessNo", "T11NPAY1");
		assertTrue(page, page.indexOf("任务提交成功！") >= 0);
		assertEquals("1", Harness.post("/QuestionRecordChecked.do", "registNo", "T11NR1", "nodeType", "veric", "lossTaskCode", "T11NPAY1"));
		// the refusal of an empty claim number reads as no question
		assertEquals("0", Harness.post("/QuestionRecordChecked.do", "registNo", "", "nodeType", "veric", "lossTaskCode", "T11NPAY1"));
	}

	@Test
	public void eachPaymentOfABillRecordsTheQuestionOnItsOwnClaim() throws Exception {
		// Bill T11NBILL2 holds two payments of different claims, T11NR2 and T11NR3, each with its
		// own task of model 1102.
		Harness.sql("Insert Into WfLog (FlowID, LogNo, ModelNo, NodeNo, BusinessType, BusinessNo, NodeStatus) Values ('T11NWF2', 1, 1102, 2, 'C', 'T11NPAY2', '2')",
				"Insert Into WfLog (FlowID, LogNo, ModelNo, NodeNo, BusinessType, BusinessNo, NodeStatus) Values ('T11NWF3', 1, 1102, 2, 'C', 'T11NPAY3', '2')",
				"Insert Into PrpLpayBill (BillNo, PaymentNo) Values ('T11NBILL2', 'T11NPAY2'), ('T11NBILL2', 'T11NPAY3')",
				"Insert Into PrpLpay (SerialNo, SerialNo2, RegistNo) Values ('T11NPAY2', '1', 'T11NR2'), ('T11NPAY3', '1', 'T11NR3')");
		Harness.logon("admin", "admin", "0000000000");
		// the page posts the number of the task it shows, here the bill's first payment
		Harness.assertShows(Harness.post("/ApprovalDealBillSubmit.do", "BillNo", "T11NBILL2", "BusinessNo", "T11NPAY2"), "任务提交成功！");
		// Only the first payment's number was posted, yet the second payment's claim carries the
		// question. The submit therefore goes through every payment of the bill.
		assertEquals("1", Harness.post("/QuestionRecordChecked.do", "registNo", "T11NR3", "nodeType", "veric", "lossTaskCode", "T11NPAY3"));
	}
}
