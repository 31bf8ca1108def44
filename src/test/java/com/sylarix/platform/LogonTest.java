/*
 * Checks the logon path end to end against the database. Setup inserts a company, a user whose
 * password is stored as an uppercased MD5 hash, and grade rows, and teardown deletes the same
 * rows. Each test builds its request with logon and passes it to UIPowerAction.login. One test
 * also reads the user back, collects its grades through UILogonAction and fetches the company name
 * through BLPrpDcompanyFacade. The other test expects UserException for a wrong password and for
 * an unknown user.
 */
package com.sylarix.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sylarix.function.insutil.dto.domain.PrpUserGradeDto;
import com.sylarix.platform.bl.facade.BLPrpDcompanyFacade;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.ui.control.action.UIPowerAction;
import com.sylarix.platform.ui.model.PrpDuserFindByPrimaryKeyCommand;
import com.sylarix.support.Harness;
import com.sylarix.sysframework.common.util.EncryptUtils;
import com.sylarix.undwrt.ui.control.action.UILogonAction;
import com.sylarix.utility.error.UserException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The logon job as UILogonFacade runs it: the user, the password check, its grades and its company. */
public class LogonTest {
	@Before
	public void makeUser() throws Exception {
		Harness.settings();
		// Leftover rows from an interrupted earlier run are deleted before the inserts, so the
		// inserts start from an empty slate.
		cleanUp();
		// The stored password is the uppercased MD5 of "secret", and the test expects login to
		// accept plain "secret" against it. The t3other grade row belongs to another user and must
		// not appear among t3user's grades.
		Harness.sql("Insert Into PrpDcompany (comCode, comCName, upperComCode, comLevel, validStatus)"
				+ " Values ('T3COM00001', 'test-company', '0000000000', '2', '1')",
				"Insert Into PrpDuser (userCode, userName, password, comCode, validStatus) Values ('t3user', 'test-user', '"
						+ EncryptUtils.md5("secret").toUpperCase() + "', 'T3COM00001', '1')",
				"Insert Into PrpUserGrade (userCode, groupCode, checkCode, value) Values ('t3user', 'T3', 'r', 'read-value')",
				"Insert Into PrpUserGrade (userCode, groupCode, checkCode, value) Values ('t3user', 'T3', 'x', 'execute-value')",
				"Insert Into PrpUserGrade (userCode, groupCode, checkCode, value) Values ('t3other', 'T3', 'w', 'other-value')");
	}

	@After
	public void cleanUp() throws Exception {
		// Deleting grades by group code T3 also removes the t3other row; only the test's own user
		// and company are deleted besides.
		Harness.sql("Delete From PrpUserGrade Where groupCode = 'T3'", "Delete From PrpDuser Where userCode = 't3user'",
				"Delete From PrpDcompany Where comCode = 'T3COM00001'");
	}

	@Test
	public void userLogsOnAndGetsGradesAndCompanyName() throws Exception {
		PrpDuserDto stored = (PrpDuserDto) new PrpDuserFindByPrimaryKeyCommand("t3user").execute();
		assertEquals("test-user", stored.getUserName());

		// Refusal surfaces as UserException, as assertRefused relies on, so reaching the next line
		// means the logon was accepted.
		UIPowerAction.login(logon("t3user", "secret"));

		// The argument is a raw condition fragment, leading space included. The t3other row must
		// be filtered out here, leaving only the r and x grades.
		Collection grades = new UILogonAction().getUserGrade(" UserCode = 't3user'");
		List checkCodes = new ArrayList();
		for (Iterator it = grades.iterator(); it.hasNext();) {
			PrpUserGradeDto grade = (PrpUserGradeDto) it.next();
			checkCodes.add(grade.getCheckCode() + "=" + grade.getValue());
		}
		// The grades come back in no order fixed by this code, so they are sorted as
		// "checkCode=value" strings before the comparison.
		Collections.sort(checkCodes);
		assertEquals("[r=read-value, x=execute-value]", checkCodes.toString());

		assertEquals("test-company", new BLPrpDcompanyFacade().findByPrimaryKey("T3COM00001").getComCName());
	}

	@Test
	public void wrongPasswordOrUnknownUserIsRefused() throws Exception {
		// "Secret" differs from the stored password only by case, so this refusal shows that case
		// matters even though the stored hash is uppercase.
		assertRefused(logon("t3user", "Secret"));
		assertRefused(logon("t3nobody", "secret"));
	}

	/**
	 * The helper passes when login throws UserException. A normal return fails the test with the
	 * user code, and any other exception propagates and fails it too.
	 */
	private static void assertRefused(PrpDuserDto prpDuserDto) throws Exception {
		try {
			UIPowerAction.login(prpDuserDto);
			fail("logged on: " + prpDuserDto.getUserCode());
		} catch (UserException expected) {
		}
	}

	/**
	 * Company and login company are both the test company, the login system is "undwrt", and the
	 * password is left as plain text.
	 */
	private static PrpDuserDto logon(String userCode, String password) {
		PrpDuserDto prpDuserDto = new PrpDuserDto();
		prpDuserDto.setUserCode(userCode);
		prpDuserDto.setPassword(password);
		prpDuserDto.setComCode("T3COM00001");
		prpDuserDto.setLoginComCode("T3COM00001");
		prpDuserDto.setLoginSystemCode("undwrt");
		return prpDuserDto;
	}
}
