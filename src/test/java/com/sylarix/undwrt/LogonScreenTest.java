/*
 * Walks the logon page through the running webapp, both for the admin user of the start-up data
 * and for a wrong password or an unknown user.
 */
package com.sylarix.undwrt;

import static org.junit.Assert.assertTrue;

import com.sylarix.support.Harness;

import org.junit.Test;

/** The logon page, through the program: the user of the start-up data reaches the task centre. */
public class LogonScreenTest {
	@Test
	public void userOfTheStartUpDataReachesTheTaskCentre() throws Exception {
		// The root page must lead to the logon action.
		assertTrue(Harness.get("/").indexOf("Logon.do") >= 0);
		String page = Harness.logon("admin", "admin", "0000000000");
		assertTrue(page, page.indexOf("流程处理中心") >= 0);
		assertTrue(page, page.indexOf("总公司") >= 0);
		// The task centre shows admin's counter at 0.
		assertTrue(page, page.indexOf("id=\"hebaoRequestNum\">0<") >= 0);
	}

	@Test
	public void wrongPasswordGoesBackToTheLogonPage() throws Exception {
		String page = Harness.logon("admin", "wrong", "0000000000");
		assertTrue(page, page.indexOf("登录失败") >= 0);
		// An unknown user gets the same failure page as a wrong password.
		page = Harness.logon("nobody", "admin", "0000000000");
		assertTrue(page, page.indexOf("登录失败") >= 0);
	}
}
