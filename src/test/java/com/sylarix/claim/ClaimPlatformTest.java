package com.sylarix.claim;

import static org.junit.Assert.assertEquals;
import static com.sylarix.support.Harness.assertShows;

import com.sylarix.common_claim.bl.action.custom.TransDataHelperJQ;
import com.sylarix.common_claim.dto.domain.CIPrpLlossDto;
import com.sylarix.support.Harness;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.facade.BLTaskFacade;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A compensation of the car insurance that passes claim approval (核赔) goes to the industry
 * platform (its stand-in, at the setting ServiceClient) when its registration was made after the
 * setting UPDATE_DATE: the compulsory risk 0507 to the compulsory claim service, the commercial
 * 0506 to the commercial one, of the Shanghai platform for a company under 31. The platform
 * refuses a compensation on a policy to which it gave no confirmation number (CIInsureValid). The
 * compensation is then marked uploaded (CompensateUploadFlag 1) or not (0) by the answer.
 */
public class ClaimPlatformTest {
	static final String COMPANY = "T9C0000000";
	static final String SHANGHAI = "31T9C00000";

	@Before
	public void makeModel() throws Exception {
		// Cleaning first clears what a run stopped before @After left, so the inserts below do not
		// meet rows already there.
		cleanUp();
		Harness.stubs();
		// The class 05 and the risks go in only where absent, so a database that already holds
		// them keeps its own rows.
		Harness.sql(company(COMPANY), company(SHANGHAI), "Insert Into PrpDclass (ClassCode, ClassName, RiskCategory) Select '05', 'test-class-9c', 'Q'"
				+ " From Dual Where Not Exists (Select 1 From PrpDclass Where ClassCode = '05')", risk("0507"), risk("0506"),
				"Insert Into PrpDuser (UserCode, UserName, Password, ComCode, ValidStatus) Values ('T9CUSER', 'test-user-9c', '21232F297A57A5A743894A0E4A801FC3', '"
						+ COMPANY + "', '1')",
				"Insert Into SWfModelMain (ModelNo, ModelName, ModelType, ModelStatus) Values (9511, 'test-model', 'T9C', '1')",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (9511, 1, '理算', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (9511, 2, '核赔', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (9511, 3, '审核通过', '1', 0)",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (9511, 1, 1, 2, '核赔', 1, '1')",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (9511, 2, 2, 3, '审核通过', 1, '1')",
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('T9CUSER', 9511, 2, 9511)");
	}

	/** The risk of the car insurance, unless it is there already (marked to be removed by this test only). */
	static String risk(String riskCode) {
		return "Insert Into PrpDrisk (RiskCode, RiskCName, ClassCode) Select '" + riskCode + "', 'test-risk-9c', '05' From Dual"
				+ " Where Not Exists (Select 1 From PrpDrisk Where RiskCode = '" + riskCode + "')";
	}

	static String company(String comCode) {
		return "Insert Into PrpDcompany (ComCode, ComCName, UpperComCode, ValidStatus) Values ('" + comCode + "', 'test-company-9c', '0000000000', '1')";
	}

	@After
	public void cleanUp() throws Exception {
		// Rows are removed by the test's own names and prefixes, so a class 05 or risk that was
		// there before the test stays. UwNotion and WfFlowMain go by the first three characters of
		// each company, 'T9C' and '31T'.
		Harness.sql("Delete From PrpDrisk Where RiskCName = 'test-risk-9c'", "Delete From PrpDclass Where ClassName = 'test-class-9c'",
				"Delete From PrpDcompany Where ComCode In ('" + COMPANY + "', '" + SHANGHAI + "')", "Delete From PrpDuser Where UserCode = 'T9CUSER'",
				"Delete From SWfModelMain Where ModelNo = 9511", "Delete From SWfModelUse Where ModelNo = 9511",
				"Delete From SWfNode Where ModelNo = 9511", "Delete From SWfPath Where ModelNo = 9511",
				"Delete From SWfCondition Where ModelNo = 9511", "Delete From UwGroup Where GroupNo = 9511",
				"Delete From UwGrade Where GroupNo = 9511", "Delete From PrpCmain Where PolicyNo Like 'T9C%'",
				"Delete From PrpLcompensate Where CompensateNo Like 'T9C%'", "Delete From PrpLregist Where RegistNo Like 'T9C%'",
				"Delete From PrpLclaim Where ClaimNo Like 'T9C%'", "Delete From CIInsureValid Where PolicyNo Like 'T9C%'",
				"Delete From PrpJplanFee Where CertiNo Like 'T9C%'", "Delete From SwfLog Where FlowID Like 'T9C%'",
				"Delete From UwNotion Where FlowID Like '" + COMPANY.substring(0, 3) + "%' Or FlowID Like '" + SHANGHAI.substring(0, 3) + "%'",
				"Delete From WfFlowMain Where FlowID Like '" + COMPANY.substring(0, 3) + "%' Or FlowID Like '" + SHANGHAI.substring(0, 3) + "%'",
				"Delete From WfPackage Where DetailContent Like 'T9C%'", "Delete From WfLog Where BusinessNo Like 'T9C%'",
				"Delete From WflogStore Where BusinessNo Like 'T9C%'", "Delete From PrpLloss Where CompensateNo Like 'T9C%'",
				"Delete From PrpLRecoveryOrPay Where CompensateNo Like 'T9C%'");
	}

	/** The flow of the model is open to the company's compensations of the risk. */
	static void route(String riskCode, String comCode) throws Exception {
		// Path 1 is conditioned on both the registration and the compensation under the company,
		// and path 2 on both under '0000000000'. The UwGroup row puts the risk in group 9511, to
		// which the user is graded at node 2.
		Harness.sql("Insert Into SWfModelUse (ModelNo, RiskCode, ComCode, ModelStatus) Values (9511, '" + riskCode + "', '" + comCode + "', '1')",
				condition(1, 1, comCode, riskCode, "PrpLregist", "RegistNo"), condition(1, 2, comCode, riskCode, "PrpLcompensate", "CompensateNo"),
				condition(2, 1, "0000000000", riskCode, "PrpLregist", "registno"), condition(2, 2, "0000000000", riskCode, "PrpLcompensate", "compensateno"),
				"Insert Into UwGroup (GroupNo, ComCode, RiskCode, ClassCode) Values (9511, '" + comCode + "', '" + riskCode + "', '05')");
	}

	static String condition(int pathNo, int conditionNo, String comCode, String riskCode, String table, String key) {
		// The value is quoted for the condition: '''0507''' in the statement stores '0507' with
		// its quotes.
		return "Insert Into SWfCondition (ModelNo, PathNo, ConditionNo, SerialNo, ValidStatus, ComCode, ConfigType, TableName,"
				+ " BusinessKey, ColumnName, Operator, Value) Values (9511, " + pathNo + ", " + conditionNo + ", 1, '1', '" + comCode + "', '0', '" + table + "', '"
				+ key + "', 'RiskCode', '=', '''" + riskCode + "''')";
	}

	/**
	 * The claim system's compensation T9CC&lt;n&gt; of the risk under the company, on its policy
	 * (confirmed at the platform or not), registered today; its task waits at node 2.
	 */
	static String compensation(String n, String riskCode, String comCode, boolean confirmed) throws Exception {
		String key = "'" + riskCode + "', '05', '" + comCode + "'";
		// Sysdate as InputDate makes the registration later than UPDATE_DATE, which the upload
		// asks for.
		Harness.sql("Insert Into PrpCmain (PolicyNo, RiskCode, ClassCode, ComCode, InsuredCode, InsuredName) Values ('T9CP" + n + "', " + key
						+ ", 'T9CI', 'test-insured-9c')",
				"Insert Into PrpLregist (RegistNo, PolicyNo, RiskCode, ComCode, InputDate) Values ('T9CR" + n + "', 'T9CP" + n + "', '" + riskCode + "', '"
						+ comCode + "', Sysdate)",
				"Insert Into PrpLclaim (ClaimNo, RegistNo, PolicyNo, RiskCode, ClassCode, ComCode) Values ('T9CL" + n + "', 'T9CR" + n + "', 'T9CP" + n + "', "
						+ key + ")",
				"Insert Into PrpLcompensate (CompensateNo, ClaimNo, PolicyNo, RiskCode, ClassCode, ComCode, SumThisPaid, UnderWriteEndDate, HandlerCode)"
						+ " Values ('T9CC" + n + "', 'T9CL" + n + "', 'T9CP" + n + "', " + key + ", 600, Sysdate, 'T9CUSER')",
				"Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T9CF" + n + "', 1, 'T9CR" + n + "', 'T9CR" + n
						+ "', 'regis', '4', '1')",
				"Insert Into SwfLog (FlowID, LogNo, RegistNo, BusinessNo, NodeType, NodeStatus, DataFlag) Values ('T9CF" + n + "', 5, 'T9CR" + n + "', 'T9CC" + n
						+ "', 'veric', '2', '1')");
		// Only a confirmed policy gets a CIInsureValid row, the confirmation number that the
		// platform checks.
		if (confirmed) {
			Harness.sql("Insert Into CIInsureValid (ValidNo, PolicyNo) Values ('T9CV" + n + "', 'T9CP" + n + "')");
		}
		// The task continues the claim flow T9CF<n> from its log 5, the 'veric' row above.
		return new BLTaskFacade().start("T9CF" + n, 5, "T9C", "C", "T9CC" + n, riskCode, "05", comCode, comCode, "T9CUSER", "T9CUSER", "T9CUSER", "", "claim");
	}

	/** Passes the compensation's task at node 2 on the task page, as the claim approver does. */
	static String pass(String flowID, String n) throws Exception {
		Harness.logon("T9CUSER", "admin", COMPANY);
		// Log 2 is the node 2 task that start made; choosing node 3 (审核通过) passes the
		// compensation.
		return Harness.post("/CommonDealSubmit.do", "FlowId", flowID, "LogNo", "2", "ModelNo", "9511", "NodeNo", "2", "BusinessType", "C",
				"BusinessNo", "T9CC" + n, "FlowStatus", "0", "HandleText", "同意", "selectNodeNo", "3", "selectNodeName", "审核通过", "SelectUser", "T9CUSER");
	}

	/**
	 * Reads the CompensateUploadFlag of the compensation T9CC<n>: 1 uploaded, 0 not.
	 */
	static String uploaded(String n) throws Exception {
		return Harness.value("Select CompensateUploadFlag From PrpLcompensate Where CompensateNo = 'T9CC" + n + "'");
	}

	@Test
	public void compensationIsTakenWhenItsPolicyIsConfirmedAtThePlatform() throws Exception {
		route("0507", COMPANY);
		String flowID = compensation("1", "0507", COMPANY, true);
		assertShows(pass(flowID, "1"), "任务提交成功！");
		assertEquals("1", uploaded("1"));

		// the platform refuses a compensation on a policy that it gave no confirmation number
		route("0506", COMPANY);
		// The second compensation takes its own number, 2, so its rows do not meet those of the
		// first.
		flowID = compensation("2", "0506", COMPANY, false);
		assertShows(pass(flowID, "2"), "任务提交成功！");
		assertEquals("0", uploaded("2"));
	}

	/** The Shanghai platform's services answer with a response code ("1" taken). */
	@Test
	public void shanghaiCompensationIsTakenWhenItsPolicyIsConfirmedAtThePlatform() throws Exception {
		// SHANGHAI starts with 31, which sends its compensations to the Shanghai platform.
		route("0507", SHANGHAI);
		String flowID = compensation("3", "0507", SHANGHAI, true);
		assertShows(pass(flowID, "3"), "任务提交成功！");
		assertEquals("1", uploaded("3"));

		route("0506", SHANGHAI);
		flowID = compensation("4", "0506", SHANGHAI, false);
		assertShows(pass(flowID, "4"), "任务提交成功！");
		assertEquals("0", uploaded("4"));
	}

	/** A recovery (flag 2) goes to the platform as its own loss line and is taken off the loss total. */
	@Test
	public void recoveryIsSentAndTakenOffTheLossTotal() throws Exception {
		// No flow is needed here: getCompe reads the compensation, its loss and its recovery from
		// the tables.
		Harness.sql("Insert Into PrpLclaim (ClaimNo, RegistNo, PolicyNo, RiskCode, ClassCode, ComCode) Values ('T9CL5', 'T9CR5', 'T9CP5', '0507', '05', '"
						+ COMPANY + "')",
				"Insert Into PrpLcompensate (CompensateNo, ClaimNo, PolicyNo, RiskCode, ClassCode, ComCode, SumThisPaid, UnderWriteEndDate)"
						+ " Values ('T9CC5', 'T9CL5', 'T9CP5', '0507', '05', '" + COMPANY + "', 1300, Sysdate)",
				"Insert Into PrpLloss (CompensateNo, SerialNo, RiskCode, SumRealPay) Values ('T9CC5', 1, '0507', 1500)",
				"Insert Into PrpLRecoveryOrPay (CompensateNo, SerialNo, RecoveryOrPayFlag, RecoveryOrPayAmount) Values ('T9CC5', 1, '2', 200)");
		// The connection is closed in finally, also when an assertion fails.
		DBManager dbManager = Harness.open();
		try {
			List lines = new ArrayList();
			for (CIPrpLlossDto loss : new TransDataHelperJQ().getCompe(dbManager, "", "T9CC5", COMPANY).getCiPrpLcompensateInDtoList().get(0)
					.getCiPrpLlossDtoList()) {
				lines.add(loss.getRecoveryOrPayFlag() + ":" + loss.getSumRealPay());
			}
			// The recovery of 200 is its own line with flag 2. The loss of 1500 comes as the total
			// 1500 - 200 = 1300 with flag 3, the compensation's SumThisPaid.
			assertEquals("[2:200.00, 3:1300.00]", lines.toString());
		} finally {
			dbManager.close();
		}
	}
}
