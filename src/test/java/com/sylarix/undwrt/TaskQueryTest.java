/*
 * Builds a group, a grade of user test-u8 at node 3 of model 881 and four WfLog tasks before each
 * test, and deletes them after. One test pages through the task list over HTTP. The other compares
 * the FlowIDs found by TaskDealViewHelper's SQL for proxy requests that answer only the session
 * user and the form fields.
 */
package com.sylarix.undwrt;

import static org.junit.Assert.assertEquals;

import com.sylarix.support.Harness;
import com.sylarix.undwrt.ui.control.viewhelper.TaskDealViewHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The task centre's query finds the tasks at the nodes the user is graded for, narrowed by the form. */
public class TaskQueryTest {

	@Before
	public void makeTasks() throws Exception {
		// Clearing first keeps rows left by an interrupted run from clashing with these inserts.
		cleanUp();
		// Each task differs from test-f8a in one field: f8b in status and day, f8c in the ungraded
		// node 4, and f8d in business type C.
		Harness.sql("Insert Into UwGroup (GroupNo, ComCode, RiskCode, ClassCode) Values (881, 'test-c8', 'X881', '88')",
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('test-u8', 881, 3, 881)",
				task("test-f8a", 3, "1", "T", "2024-05-10"), task("test-f8b", 3, "3", "T", "2024-05-12"),
				task("test-f8c", 4, "1", "T", "2024-05-10"), task("test-f8d", 3, "1", "C", "2024-05-10"));
	}

	@After
	public void cleanUp() throws Exception {
		Harness.sql("Delete From UwGroup Where GroupNo = 881", "Delete From UwGrade Where UserCode = 'test-u8'",
				"Delete From WfLog Where FlowID Like 'test-f8%'", "Delete From PrpDcompany Where ComCode = 'test-c8'",
				"Delete From PrpDuser Where UserCode = 'test-u8'");
	}

	/** 34 tasks over the list's pages, each once: the next page is read with the page size of the first. */
	@Test
	public void listShowsEachTaskOnceOverItsPages() throws Exception {
		Harness.sql("Insert Into PrpDcompany (ComCode, ComCName, UpperComCode, ValidStatus) Values ('test-c8', 'test-company-8', '0000000000', '1')",
				"Insert Into PrpDuser (UserCode, UserName, Password, ComCode, ValidStatus) Values ('test-u8', 'test-user-8',"
						+ " '21232F297A57A5A743894A0E4A801FC3', 'test-c8', '1')");
		// These are 34 tasks, test-f8l10 to test-f8l43, at status 2, which the form's nodeStatus
		// keeps apart from the four makeTasks rows.
		for (int i = 10; i < 44; i++) {
			Harness.sql(task("test-f8l" + i, 3, "2", "T", "2024-06-10"));
		}
		Harness.logon("test-u8", "admin", "test-c8");
		String page = Harness.post("/UndwrtTaskDeal.do", "actionType", "query", "HandType", "11", "EditType", "deal", "nodeStatus", "2");
		Set tasks = new HashSet();
		int rows = 0;
		while (true) {
			// rows counts every match and the set counts distinct ones, so a task repeated across
			// pages pushes rows past 34 and a skipped one lowers both.
			for (Matcher task = Pattern.compile("iBusinessNo=(B-test-f8l\\d+)").matcher(page); task.find(); rows++) {
				tasks.add(task.group(1));
			}
			// No next-page link means the last page has been read; the path is taken without the
			// /undwrt prefix, as Harness.post and Harness.get use it.
			Matcher next = Pattern.compile("/undwrt(/UndwrtTaskDeal\\.do[^\"]*)\">下一页").matcher(page);
			if (!next.find()) {
				break;
			}
			page = Harness.get(next.group(1).replace("&amp;", "&"));
		}
		assertEquals(34, rows);
		assertEquals(34, tasks.size());
	}

	@Test
	public void underwritingQueryFindsTheUsersPendingTasks() throws Exception {
		TaskDealViewHelper helper = new TaskDealViewHelper();
		// An empty form drops test-f8c, which is at node 4 where test-u8 has no grade, and
		// test-f8d, which is of business type C.
		assertEquals("test-f8a,test-f8b", flows(helper.getHebaoTaskQueryStatement(request(new HashMap()))));

		Map form = new HashMap();
		form.put("nodeStatus", new String[] { "3" });
		assertEquals("test-f8b", flows(helper.getHebaoTaskQueryStatement(request(form))));

		form = new HashMap();
		form.put("startDate", new String[] { "2024-05-11" });
		form.put("endDate", new String[] { "2024-05-12" });
		// This range drops test-f8a of the 10th and keeps test-f8b, which came in at 10:00 on the
		// end day, so the end day counts whole.
		assertEquals("test-f8b", flows(helper.getHebaoTaskQueryStatement(request(form))));

		assertEquals("test-f8d", flows(helper.getHepeiTaskQueryStatement(request(new HashMap()))));
	}

	/**
	 * Risk, class and company match the UwGroup row; BusinessNo is "B-" plus the FlowID, which the
	 * paging test matches in the links.
	 */
	private static String task(String flowID, int nodeNo, String nodeStatus, String businessType, String day) {
		return "Insert Into WfLog (FlowID, LogNo, ModelNo, NodeNo, NodeStatus, BusinessType, BusinessNo, RiskCode,"
				+ " ClassCode, ComCode, FlowInTime) Values ('" + flowID + "', 2, 881, " + nodeNo + ", '" + nodeStatus
				+ "', '" + businessType + "', 'B-" + flowID + "', 'X881', '88', 'test-c8', to_date('" + day
				+ " 10:00:00', 'yyyy-mm-dd hh24:mi:ss'))";
	}

	private static String flows(String statement) throws Exception {
		// Joins the statement's FlowIDs in order into one comma-separated string, so a whole
		// result is compared at once.
		return Harness.value("Select Group_Concat(FlowID Order By FlowID) From (" + statement + ") t");
	}

	/** A request of the logged-on user test-u8 with the given form fields. */
	private static HttpServletRequest request(final Map form) {
		final Map attributes = new HashMap();
		attributes.put("myUserCode", "test-u8");
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
				new Class[] { HttpSession.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("getAttribute") ? attributes.get(args[0]) : null;
					}
				});
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("getSession")) {
							return session;
						}
						// Any other call is a form lookup by its first argument:
						// getParameterValues gives the array, and other calls give its first
						// value, or null when the field is absent.
						String[] values = (String[]) form.get(args[0]);
						if (method.getName().equals("getParameterValues")) {
							return values;
						}
						return values == null ? null : values[0];
					}
				});
	}
}
