/*
 * Shows that a motor proposal (class 05) of the head office, once passed at underwriting in
 * workflow model 1103, gets its policy number from the car-insurance platform service that
 * Harness.stubs starts. makeModel builds the whole model: a user, a class, a risk, three nodes
 * joined by two default paths with RiskCode conditions, and an underwriting group and grade that
 * give T11CUSER node 2. It also adds two proposals in UnderWriteFlag '9'. Each test starts a flow
 * through BLTaskFacade and hands it to Harness.passProposal, which logs on, opens the task from
 * the list and submits it to node 3. cleanUp removes rows by model number, risk code and the
 * model's flow ids.
 */
package com.sylarix.undwrt;

import static org.junit.Assert.assertEquals;
import static com.sylarix.support.Harness.assertShows;

import com.sylarix.support.Harness;
import com.sylarix.undwrt.bl.facade.BLTaskFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A motor proposal (class 05) of the head office, the platform's area in the settings (CAR_PLAT_AREA),
 * that passes underwriting gets its policy from the new car-insurance platform (its stand-in at CAR_PLAT_URL):
 * model 1103, 出单员 1, 核保 2, 审核通过 3.
 */
public class CarPlatformCommitTest {
	/**
	 * The proposals' ComCode, the company the flow starts at and the logon company all use this
	 * value, so the model's use, condition and group rows match.
	 */
	private static final String COMPANY = "0000000000";
	/**
	 * Flow ids of model 1103 from both the live log and its store, so a flow is found wherever it
	 * is. This is only valid while those log rows still exist.
	 */
	private static final String FLOWS = "(Select FlowID From WfLog Where ModelNo = 1103 Union Select FlowID From WflogStore Where ModelNo = 1103)";

	@Before
	public void makeModel() throws Exception {
		// Clearing first lets a run stopped before @After not break the inserts.
		cleanUp();
		// The platform service must be up before a pass asks it for the policy number. stubs()
		// starts it only once.
		Harness.stubs();
		// T11CUSER's UwGrade row gives it node 2 of model 1103 through group 1103, which is how
		// the task reaches its list.
		Harness.sql("Insert Into PrpDuser (UserCode, UserName, Password, ComCode, ValidStatus) Values ('T11CUSER', 'test-user-11c', '21232F297A57A5A743894A0E4A801FC3', '" + COMPANY + "', '1')",
				"Insert Into PrpDclass (ClassCode, ClassName, RiskCategory) Values ('05', 'test-class-11c', 'D')",
				"Insert Into PrpDrisk (RiskCode, RiskCName, ClassCode) Values ('T11R', 'test-risk-11c', '05')",
				"Insert Into SWfModelMain (ModelNo, ModelName, ModelType, ModelStatus) Values (1103, 'test-model', 'T11', '1')",
				"Insert Into SWfModelUse (ModelNo, RiskCode, ComCode, ModelStatus) Values (1103, 'T11R', '" + COMPANY + "', '1')",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (1103, 1, '出单员', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (1103, 2, '核保', '0', 0)",
				"Insert Into SWfNode (ModelNo, NodeNo, NodeName, EndFlag, TimeLimit) Values (1103, 3, '审核通过', '1', 0)",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (1103, 1, 1, 2, '核保', 1, '1')",
				"Insert Into SWfPath (ModelNo, PathNo, StartNodeNo, EndNodeNo, EndNodeName, Priority, DefaultFlag) Values (1103, 2, 2, 3, '审核通过', 1, '1')",
				condition(1, COMPANY), condition(2, COMPANY),
				"Insert Into UwGroup (GroupNo, ComCode, RiskCode, ClassCode) Values (1103, '" + COMPANY + "', 'T11R', '05')",
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('T11CUSER', 1103, 2, 1103)",
				proposal("FG11CPROP001"), proposal("1T11CPROP002"));
	}

	/**
	 * Builds the condition that path pathNo takes only when the PrpTmain RiskCode equals 'T11R'.
	 * In Java, '''T11R''' becomes the SQL literal '''T11R''', so the Value column holds 'T11R'
	 * with its quotes.
	 */
	private static String condition(int pathNo, String comCode) {
		return "Insert Into SWfCondition (ModelNo, PathNo, ConditionNo, SerialNo, ValidStatus, ComCode, ConfigType, TableName,"
				+ " BusinessKey, ColumnName, Operator, Value) Values (1103, " + pathNo + ", 1, 1, '1', '" + comCode
				+ "', '0', 'PrpTmain', 'proposalno', 'RiskCode', '=', '''T11R''')";
	}

	/**
	 * Each proposal starts in UnderWriteFlag '9' with risk T11R and class 05, so both reach the
	 * same model. Only the number differs between the two tests.
	 */
	private static String proposal(String proposalNo) {
		return "Insert Into PrpTmain (ProposalNo, RiskCode, ClassCode, ComCode, InsuredName, Currency, SumAmount, SumPremium, StartDate, EndDate,"
				+ " UnderWriteFlag, OthFlag, IsSeeFeeFlag) Values ('" + proposalNo + "', 'T11R', '05', '" + COMPANY + "', 'test-insured-11c', 'CNY',"
				+ " 1000, 50, To_Date('2031-01-01', 'YYYY-MM-DD'), To_Date('2031-12-31', 'YYYY-MM-DD'), '9', '000000', '1')";
	}

	@After
	public void cleanUp() throws Exception {
		// The UwNotion and WfFlowMain deletes read flow ids through FLOWS, so they must run before
		// the WfLog and WflogStore deletes that remove the rows FLOWS reads.
		Harness.sql("Delete From PrpDuser Where UserCode = 'T11CUSER'",
				"Delete From PrpDclass Where ClassName = 'test-class-11c'", "Delete From PrpDrisk Where RiskCode = 'T11R'", "Delete From SWfModelMain Where ModelNo = 1103",
				"Delete From SWfModelUse Where ModelNo = 1103", "Delete From SWfNode Where ModelNo = 1103", "Delete From SWfPath Where ModelNo = 1103",
				"Delete From SWfCondition Where ModelNo = 1103", "Delete From UwGroup Where GroupNo = 1103", "Delete From UwGrade Where GroupNo = 1103",
				"Delete From PrpTmain Where RiskCode = 'T11R'", "Delete From PrpCmain Where RiskCode = 'T11R'", "Delete From PrpCommission Where RiskCode = 'T11R'",
				"Delete From PrpMiddleCost Where RiskCode = 'T11R'",
				"Delete From UwNotion Where FlowID In " + FLOWS, "Delete From WfFlowMain Where FlowID In " + FLOWS,
				"Delete From WfPackage Where DetailContent Like '%11CPROP%'", "Delete From WfLog Where ModelNo = 1103", "Delete From WflogStore Where ModelNo = 1103");
	}

	/** Starts the proposal's flow, opens its task from the list and passes it; answers the page. */
	private static String pass(String proposalNo) throws Exception {
		// T11CUSER fills every user argument, so the task lands where that user's grade finds it.
		String flowID = new BLTaskFacade().start("T11", "T", proposalNo, "T11R", "05", COMPANY, COMPANY, "T11CUSER", "T11CUSER", "T11CUSER", "");
		// passProposal opens log 2 at node 2 and submits to node 3.
		return Harness.passProposal("T11CUSER", COMPANY, flowID, "1103", proposalNo);
	}

	@Test
	public void platformMakesThePolicyOfItsProposal() throws Exception {
		String page = pass("FG11CPROP001");
		assertShows(page, "任务提交成功！");
		// The expected policy number differs from the proposal number only in its first letter,
		// and comes from the platform's answer.
		assertShows(page, "保单号：PG11CPROP001");
		// the program took the platform's policy for its own steps: the see-fee policy's count date
		assertEquals("1 9999-12-31", Harness.value("Select Count(*) || ' ' || Max(To_Char(ValidCountDate, 'YYYY-MM-DD')) From PrpCmain Where ProposalNo = 'FG11CPROP001'"));
	}

	@Test
	public void proposalThePlatformDoesNotHoldIsNotPassed() throws Exception {
		// For this proposal the platform returns no policy number, and the submit reports that
		// failure.
		assertShows(pass("1T11CPROP002"), "新车险服务返回保单号码失败！");
		// No policy row is written for it.
		assertEquals("0", Harness.value("Select Count(*) From PrpCmain Where ProposalNo = '1T11CPROP002'"));
		// Log 2 keeps NodeStatus 2, so the task stays open at node 2.
		assertEquals("2", Harness.value("Select NodeStatus From WfLog Where BusinessNo = '1T11CPROP002' And LogNo = 2"));
	}
}
