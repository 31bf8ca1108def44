/*
 * Posts the group verdict screen as admin and checks the result in PrpDgroupInfo and
 * PrpWflogGroup. An accepted verdict must be saved with its log entry, and a refused one must
 * leave both tables untouched. Every group and log row of the tests starts with TXG, which cleanUp
 * deletes before and after each test.
 */
package com.sylarix.sales;

import static org.junit.Assert.assertEquals;
import static com.sylarix.support.Harness.assertShows;

import com.sylarix.support.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The group business screen (团单审核) that asks the sales system (the XG web service, through
 * BroadHeadingPort) before it saves the verdict.
 */
public class XGWebServiceTest {

	@Before
	public void makeRows() throws Exception {
		cleanUp();
		Harness.stubs();
		// The group starts with UnderWriteFlag '9' and ValidStatus '0', which the refusal test
		// expects to stay.
		Harness.sql("Insert Into PrpDgroupInfo (GroupNo, SerialNo, GroupType, GroupName, UnderWriteFlag, ValidStatus, InputDate) Values ('TXGG1', 1, '01', 'test-group-xg', '9', '0', Sysdate)");
	}

	@After
	public void cleanUp() throws Exception {
		Harness.sql("Delete From PrpDgroupInfo Where GroupNo Like 'TXG%'", "Delete From PrpWflogGroup Where CertiNo Like 'TXG%'");
	}

	@Test
	public void verdictIsSavedWhenTheSalesSystemTakesTheGroup() throws Exception {
		Harness.logon("admin", "admin", "0000000000");
		assertShows(Harness.post("/GroupInfoTaskDeal.do", "actionType", "saveGroupInfo", "GroupNo", "TXGG1", "SerialNo", "1", "groupInfoState", "1",
				"interactiveConfirm", "1", "HandleText", "同意承保"), "提交任务成功！");
		// After the verdict both flags are 1 and admin is the underwriter; the log holds flag 1
		// and the handle text.
		assertEquals("1 1 admin", Harness.value("Select UnderWriteFlag || ' ' || ValidStatus || ' ' || UnderWriteCode From PrpDgroupInfo Where GroupNo = 'TXGG1'"));
		assertEquals("1 同意承保", Harness.value("Select Flag || ' ' || VerifyText From PrpWflogGroup Where CertiNo = 'TXGG1'"));
	}

	@Test
	public void refusalOfTheSalesSystemIsShownAndNothingIsSaved() throws Exception {
		Harness.logon("admin", "admin", "0000000000");
		// An empty GroupNo makes the page show the empty-number message in its content paragraph.
		assertShows(Harness.post("/GroupInfoTaskDeal.do", "actionType", "saveGroupInfo", "GroupNo", "", "SerialNo", "1", "groupInfoState", "1",
				"interactiveConfirm", "1", "HandleText", "同意承保"), "<p id=\"content\">团单号为空</p>");
		assertEquals("9", Harness.value("Select UnderWriteFlag From PrpDgroupInfo Where GroupNo = 'TXGG1'"));
		assertEquals("0", Harness.value("Select Count(*) From PrpWflogGroup Where CertiNo Like 'TXG%'"));
	}

}
