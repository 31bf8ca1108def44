/*
 * Drives two review screens of the task centre over HTTP against rows that makeRows puts in the
 * database: the special vehicles' cases through UndwrtHandelRelieveAcci.do and the group
 * businesses through GroupInfoTaskDeal.do. Each screen test logs on as admin, queries by the one
 * key it made, checks that the list counts 1, follows the first detail link and submits. It then
 * reads the changed columns back, joined with spaces so one value() call checks several columns at
 * once. Every key begins T1V, so cleanUp's Like deletes reach all rows the tests make or cause.
 */
package com.sylarix.screens.task;

import static org.junit.Assert.assertEquals;
import static com.sylarix.support.Harness.assertShows;
import static com.sylarix.support.Harness.link;

import com.sylarix.support.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The review screens that the task centre's menu leads to besides the task lists: the special
 * vehicles' cases (特种车核保案件) and the group businesses (团单审核).
 */
public class TaskCentreReviewScreensTest {

	/**
	 * The two policies are tied by the workflow row, T1VBZ1 as its PolicyNo and T1VAC1 as its
	 * MainPolicyNo. The group starts with UnderWriteFlag '9', which the refused submit must leave
	 * unchanged.
	 */
	@Before
	public void makeRows() throws Exception {
		// Clearing first means a run stopped before @After cannot leave rows that would raise the
		// list counts above 1.
		cleanUp();
		Harness.sql("Insert Into PrpCmain (PolicyNo, RiskCode, ClassCode, ComCode, InsuredName, SumPremium) Values ('T1VBZ1', 'T1VR', 'T1', '0000000000', 'test-owner-1v', 950)",
				"Insert Into PrpCmain (PolicyNo, RiskCode, ClassCode, ComCode, InsuredName, SumPremium) Values ('T1VAC1', 'T1VR', 'T1', '0000000000', 'test-owner-1v', 20)",
				"Insert Into PrpTractorWflog (FlowId, LogNo, PolicyNo, MainPolicyNo, Status, Flag, FlowInTime) Values ('T1VF1', 1, 'T1VBZ1', 'T1VAC1', '0', '1', Sysdate)",
				"Insert Into PrpDgroupInfo (GroupNo, SerialNo, GroupType, GroupName, UnderWriteFlag, ValidStatus, InputDate) Values ('T1VG1', 1, '01', 'test-group-1v', '9', '0', Sysdate)",
				"Insert Into PrpDgroupInfoSub (GroupNo, MainSerialNo, SerialNo, RackNo, ValidStatus) Values ('T1VG1', 1, 1, 'T1VRACK1', '1')");
	}

	@After
	public void cleanUp() throws Exception {
		// Besides the rows of makeRows, this also deletes what the submits write
		// (PrpCmainTractorSub, PrpWflogGroup) and the grade-107 row that one test gives admin.
		Harness.sql("Delete From PrpCmain Where PolicyNo Like 'T1V%'", "Delete From PrpTractorWflog Where FlowId Like 'T1V%'",
				"Delete From PrpCmainTractorSub Where PolicyNo Like 'T1V%'", "Delete From PrpDgroupInfo Where GroupNo Like 'T1V%'",
				"Delete From PrpDgroupInfoSub Where GroupNo Like 'T1V%'", "Delete From PrpWflogGroup Where CertiNo Like 'T1V%'",
				"Delete From UtiUserGrade Where UserCode = 'admin' And GradeCode = '107'");
	}

	@Test
	public void specialVehicleCaseIsFoundAndPassed() throws Exception {
		Harness.logon("admin", "admin", "0000000000");
		// The query form is recognised by its flow-in-time field before any query runs.
		assertShows(Harness.get("/UndwrtHandelRelieveAcci.do?actionType=handleQuery"), "name=\"flowInTime1\"");
		// The flow id with the tag "=" narrows the list to T1VF1, so the count below can only be
		// 1.
		String list = Harness.post("/UndwrtHandelRelieveAcci.do", "actionType", "query", "flowId", "T1VF1", "flowIdTag", "=");
		assertShows(list, "<span id=\"count\">1</span>");
		// With a single row, the first handleDetail link on the list is the one for T1VF1.
		String detail = Harness.get(link(list, "/UndwrtHandelRelieveAcci.do?actionType=handleDetail"));
		// 950.0 is T1VBZ1's SumPremium of 950 as the page prints it, next to its insured name.
		assertShows(detail, "<th>交强险保单</th><td>T1VBZ1</td><td>test-owner-1v</td><td>950.0</td>");
		assertShows(Harness.post("/UndwrtHandelRelieveAcci.do", "actionType", "submit", "flowId", "T1VF1", "bzPolicyNo", "T1VBZ1", "acciPolicyNo", "T1VAC1",
				"handleTime", "2031-01-02 10:00:00", "HandleText", "同意", "submitType", "pass"), "处理完成。");
		// The pass sets Status to 4 and stores the handle text and the logged-on user on log 1.
		assertEquals("4 同意 admin", Harness.value("Select Status || ' ' || Remark || ' ' || OperatorCode From PrpTractorWflog Where FlowId = 'T1VF1' And LogNo = 1"));
		// Passing also writes a sub row for the compulsory policy, with Type 2.
		assertEquals("2", Harness.value("Select Type From PrpCmainTractorSub Where PolicyNo = 'T1VBZ1'"));
	}

	@Test
	public void groupBusinessIsFoundAndPassed() throws Exception {
		Harness.logon("admin", "admin", "0000000000");
		// Without a grade-107 row for admin (cleanUp deletes it), the screen shows grade 108.
		assertShows(Harness.get("/GroupInfoTaskDeal.do?actionType=prepareQuery&HandType=11&EditType=query"), "团单审核（岗位 108）");
		// The flow-in date from 2000-01-01 on is met by the InputDate of Sysdate set in makeRows.
		String list = Harness.post("/GroupInfoTaskDeal.do", "actionType", "query", "EditType", "query", "GroupNo", "T1VG1", "GroupNoSign", "=",
				"flowInTime1", "2000-01-01", "flowInTime1Sign", ">=");
		assertShows(list, "<span id=\"count\">1</span>");
		// The review page shows the sub row's RackNo followed by its SerialNo in brackets.
		assertShows(Harness.get(link(list, "/GroupInfoTaskDeal.do?actionType=checkGroupInfo")), "T1VRACK1（1）");
		// interactiveConfirm is given here. mistakesAreTurnedBack shows that leaving it out stops
		// the submit.
		assertShows(Harness.post("/GroupInfoTaskDeal.do", "actionType", "saveGroupInfo", "GroupNo", "T1VG1", "SerialNo", "1", "groupInfoState", "1",
				"interactiveConfirm", "0", "HandleText", "同意承保"), "提交任务成功！");
		// UnderWriteFlag goes from 9 to 1 and ValidStatus from 0 to 1, and admin is recorded as
		// the underwriter.
		assertEquals("1 1 admin", Harness.value("Select UnderWriteFlag || ' ' || ValidStatus || ' ' || UnderWriteCode From PrpDgroupInfo Where GroupNo = 'T1VG1'"));
		// The group's workflow log, keyed by the group number, keeps the flag and the handle text.
		assertEquals("1 同意承保", Harness.value("Select Flag || ' ' || VerifyText From PrpWflogGroup Where CertiNo = 'T1VG1'"));
	}

	/** A user who holds grade 107 reviews as 107, also where he holds 108 as well. */
	@Test
	public void userHoldingBothGradesReviewsAsGrade107() throws Exception {
		// This row is added after makeRows and is removed by cleanUp's UtiUserGrade delete.
		Harness.sql("Insert Into UtiUserGrade (UserCode, ComCode, GradeCode, Flag, ValidStatus) Values ('admin', '0000000000', '107', '1', '1')");
		Harness.logon("admin", "admin", "0000000000");
		// Holding grade 107 wins over the default grade 108 shown in
		// groupBusinessIsFoundAndPassed.
		assertShows(Harness.get("/GroupInfoTaskDeal.do?actionType=prepareQuery&HandType=11&EditType=query"), "团单审核（岗位 107）");
	}

	@Test
	public void mistakesAreTurnedBack() throws Exception {
		Harness.logon("admin", "admin", "0000000000");
		// a case cancelled while its page was open is left as it is
		Harness.sql("Update PrpTractorWflog Set Status = '6' Where FlowId = 'T1VF1'");
		// Even a "back" submit on a case with status 6 is refused with the cancelled-batch
		// message.
		assertShows(Harness.post("/UndwrtHandelRelieveAcci.do", "actionType", "submit", "flowId", "T1VF1", "bzPolicyNo", "T1VBZ1", "acciPolicyNo", "T1VAC1",
				"handleTime", "2031-01-02 10:00:00", "submitType", "back"), "该批次已注销，未处理。");
		// The status is still the 6 set above, so the submit wrote nothing.
		assertEquals("6", Harness.value("Select Status From PrpTractorWflog Where FlowId = 'T1VF1'"));
		// a group business submitted without saying whether the sales system is asked
		assertShows(Harness.post("/GroupInfoTaskDeal.do", "actionType", "saveGroupInfo", "GroupNo", "T1VG1", "SerialNo", "1", "groupInfoState", "1"),
				"任务提交不明确！");
		// The flag is still the '9' from makeRows.
		assertEquals("9", Harness.value("Select UnderWriteFlag From PrpDgroupInfo Where GroupNo = 'T1VG1'"));
		// A request with no actionType is answered with the unknown task type message.
		assertShows(Harness.get("/GroupInfoTaskDeal.do"), "不明确的任务类型！");
	}

}
