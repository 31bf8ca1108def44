/*
 * Drives the underwriting-grade, underwriting-group and user-post screens through HTTP requests
 * after an administrator logon, checking both the returned page text and the rows left in the
 * database. Each test starts from the rows makeRows inserts: a two-node workflow model 9102, group
 * 9102 for company 9910000000 and risk ZT01, two users, and two post rows for the first user.
 * cleanUp runs both at the start of makeRows and after each test. It deletes by keys wide enough
 * to cover the rows the tests add: group 9103, and grades saved for test-setup- users.
 */
package com.sylarix.screens.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.support.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The screens of underwriting grades, underwriting groups and users' posts, after logon. */
public class GradeAndGroupScreensTest {

	@Before
	public void makeRows() throws Exception {
		// Clearing first lets a run follow one that stopped before its @After, so the counts
		// asserted later are not raised by leftover rows.
		cleanUp();
		// Nodes 1 and 2 of model 9102 are what the grade screens offer. The two PrpUserGrade rows
		// put test-setup-u1 in group T7 twice, once per check code, which
		// postsOfAUserAreListedOncePerGroup relies on. test-setup-u2 belongs to company
		// 0000000000, not the test company.
		Harness.sql("Insert Into SWfNode (ModelNo, ModelName, NodeNo, NodeName) Values (9102, 'testGradeModel', 1, '录入')",
				"Insert Into SWfNode (ModelNo, ModelName, NodeNo, NodeName) Values (9102, 'testGradeModel', 2, '核保')",
				"Insert Into UwGroup (GroupNo, GroupDesc, ComCode, RiskCode) Values (9102, 'testGroup', '9910000000', 'ZT01')",
				"Insert Into PrpDrisk (RiskCode, RiskCName, ClassCode, ValidStatus) Values ('ZT01', '测试险种', 'ZT', '1')",
				"Insert Into PrpDcompany (ComCode, ComCName, UpperComCode, ValidStatus) Values ('9910000000', '测试机构', '9910000000', '1')",
				"Insert Into PrpDuser (UserCode, UserName, Password, ComCode, ValidStatus) Values ('test-setup-u1', '测试核保员',"
						+ " '21232F297A57A5A743894A0E4A801FC3', '9910000000', '1')",
				"Insert Into PrpDuser (UserCode, UserName, ComCode, ValidStatus) Values ('test-setup-u2', '测试核保员二', '0000000000', '1')",
				"Insert Into PrpUserGrade (UserCode, GroupCode, CheckCode, Value) Values ('test-setup-u1', 'T7', 'r', '1')",
				"Insert Into PrpUserGrade (UserCode, GroupCode, CheckCode, Value) Values ('test-setup-u1', 'T7', 'w', '1')");
		// Each test begins logged on as admin at company 0000000000;
		// groupIsMadeForACompanyAndRiskListedAndDeleted logs on again as test-setup-u1.
		Harness.logon("admin", "admin", "0000000000");
	}

	/**
	 * Also called at the start of makeRows. The UwGrade and UwGroup patterns reach the grade saved
	 * by the first test and group 9103 made by the group tests.
	 */
	@After
	public void cleanUp() throws Exception {
		Harness.sql("Delete From SWfNode Where ModelNo = 9102", "Delete From UwGroup Where GroupNo In (9102, 9103)",
				"Delete From UwGrade Where UserCode Like 'test-setup-%'", "Delete From PrpDrisk Where RiskCode = 'ZT01'",
				"Delete From PrpDuser Where UserCode Like 'test-setup-%'", "Delete From PrpDcompany Where ComCode = '9910000000'", "Delete From PrpUserGrade Where UserCode Like 'test-setup-%'");
	}

	@Test
	public void gradeIsGivenToAUserListedAndDeleted() throws Exception {
		String page = Harness.get("/UwGradeGet.do?OperateSel=new");
		// The model is listed as number-name, the same 9102-testGradeModel form that the later
		// requests send back.
		assertTrue(page, page.indexOf("9102-testGradeModel") >= 0);
		// Looking the user up by exact code with a blank name returns his header line and the
		// groups he can be graded into, here group 9102.
		page = Harness.post("/UwGradePost.do", "operateType", "user", "ByUUserCode", "test-setup-u1", "ByUUserName", "");
		assertTrue(page, page.indexOf("核保员 test-setup-u1 测试核保员") >= 0);
		assertTrue(page, page.indexOf("<option value=9102>9102-testGroup</option>") >= 0);
		// Each filter field is sent twice, first blank and then with its value. With ModelNo
		// chosen and NodeNo blank, the page comes back with the model preselected and the node
		// list starting at node 1.
		page = Harness.get("/UwGradeGet.do?OperateSel=filter1&modelno=9102&ModelNo=&NodeNo=&UserCode=&GroupNo=&GradeSelectedText="
				+ "&ModelNo=9102-testGradeModel&NodeNo=&UserCode=test-setup-u1&GroupNo=0&GradeSelectedText=");
		assertTrue(page, page.indexOf("<select name=\"ModelNo\"><option value=9102-testGradeModel>") >= 0);
		assertTrue(page, page.indexOf("<select name=\"NodeNo\"><option value=1-录入>") >= 0);

		// The save follows the same blank-then-filled layout: model and node in number-name form,
		// the group as its bare number.
		page = Harness.post("/UwGradePost.do", "operateType", "save", "UserCode", "", "ModelNo", "", "NodeNo", "", "GroupNo", "",
				"UserCode", "test-setup-u1", "ModelNo", "9102-testGradeModel", "NodeNo", "2-核保", "GroupNo", "9102");
		assertTrue(page, page.indexOf("节点权限信息保存成功") >= 0);
		// One row proves the grade was written once for exactly this user, model, node and group.
		assertEquals("1", Harness.value("Select Count(*) From UwGrade Where UserCode = 'test-setup-u1' And ModelNo = 9102 And NodeNo = 2 And GroupNo = 9102"));

		page = Harness.get("/UwGradeGet.do?OperateSel=edit&UserCode=test-setup-u1");
		assertTrue(page, page.indexOf("9102-testGradeModel") >= 0);
		assertTrue(page, page.indexOf("2-核保") >= 0);
		// Unlike the save, the delete sends model and node as bare numbers; OperateFlag D marks
		// the row to remove.
		page = Harness.post("/UwGradePost.do", "operateType", "delete", "UserCode", "", "ModelNo", "", "NodeNo", "", "GroupNo", "",
				"OperateFlag", "", "UserCode", "test-setup-u1", "ModelNo", "9102", "NodeNo", "2", "GroupNo", "9102", "OperateFlag", "D");
		assertTrue(page, page.indexOf("节点权限信息删除成功") >= 0);
		assertEquals("0", Harness.value("Select Count(*) From UwGrade Where UserCode = 'test-setup-u1'"));
	}

	@Test
	public void nodeChosenFirstOffersItsUsersAndGroups() throws Exception {
		String page = Harness.get("/UwGradeGet.do?OperateSel=new");
		// Filtering by modelno preselects the model in ModelNoName, the select used when the node
		// is chosen first.
		page = Harness.get("/UwGradeGet.do?OperateSel=filter&modelno=9102");
		assertTrue(page, page.indexOf("<select name=\"ModelNoName\"><option value=9102-testGradeModel>") >= 0);
		// The model operation takes model and node in number-name form. It lists the users and
		// groups that may be graded there, with test-setup-u2 shown as code(name).
		page = Harness.post("/UwGradePost.do", "operateType", "model", "ModelNoName", "9102-testGradeModel", "NodeNoName", "1-录入");
		assertTrue(page, page.indexOf("模型 9102-testGradeModel 节点 1-录入") >= 0);
		assertTrue(page, page.indexOf("test-setup-u2(测试核保员二)") >= 0);
		assertTrue(page, page.indexOf("9102-testGroup") >= 0);
	}

	@Test
	public void groupSavedWithMarkupInItsNameIsOfferedAsText() throws Exception {
		// EditType Y with NewGroupNo creates a new group, here with HTML tags in its description.
		String page = Harness.post("/UwGroupPost.do", "operateType", "save", "EditType", "Y", "NewGroupNo", "9103", "NewGroupDesc", "<b>组</b>",
				"SelComCode", "9910000000", "SelRiskCode", "ZT01");
		assertTrue(page, page.indexOf("权限组号保存成功") >= 0);
		page = Harness.post("/UwGradePost.do", "operateType", "model", "ModelNoName", "9102-testGradeModel", "NodeNoName", "1-录入");
		// The description must come back escaped inside the option text, so the tags show as
		// characters instead of acting as markup.
		assertTrue(page, page.indexOf("<option value=9103>9103-&lt;b&gt;组&lt;/b&gt;</option>") >= 0);
	}

	@Test
	public void userQueryThatFindsNoneOrSeveralAsksForAChoice() throws Exception {
		// No user has this code, so the page reports that none match instead of showing a user
		// header.
		String page = Harness.post("/UwGradePost.do", "operateType", "user", "ByUUserCode", "test-setup-nobody");
		assertTrue(page, page.indexOf("没有符合条件的核保员") >= 0);
		// With ByUUserCodeTag set to *, the code acts as a partial match, and both seeded users
		// are offered to choose from.
		page = Harness.post("/UwGradePost.do", "operateType", "user", "ByUUserCode", "test-setup-u", "ByUUserCodeTag", "*");
		assertTrue(page, page.indexOf("<option value=test-setup-u1>") >= 0);
		assertTrue(page, page.indexOf("<option value=test-setup-u2>") >= 0);
		// insertuser takes the chosen code from that list and shows that user's header.
		page = Harness.post("/UwGradePost.do", "operateType", "insertuser", "ByUUserCodeName", "test-setup-u2");
		assertTrue(page, page.indexOf("核保员 test-setup-u2") >= 0);
	}

	/** The group screens list the companies under the user's: the test's user stands in a company of its own. */
	@Test
	public void groupIsMadeForACompanyAndRiskListedAndDeleted() throws Exception {
		// test-setup-u1 is seeded at company 9910000000, so that is the company its group screens
		// list.
		Harness.logon("test-setup-u1", "admin", "9910000000");
		String page = Harness.get("/UwGroupGet.do?OperateSel=new");
		assertTrue(page, page.indexOf("groupNo=9102&groupDesc=testGroup") >= 0);
		// alloc with newGroup=Y opens the form for group 9103 and lists the company and the risk
		// as code(name) options.
		page = Harness.get("/UwGroupGet.do?OperateSel=alloc&newGroup=Y&groupNo=9103&groupDesc=testGroup2");
		assertTrue(page, page.indexOf("<option value=9910000000>9910000000(测试机构)</option>") >= 0);
		assertTrue(page, page.indexOf("<option value=ZT01>ZT01(测试险种)</option>") >= 0);

		page = Harness.post("/UwGroupPost.do", "operateType", "save", "EditType", "Y", "NewGroupNo", "9103", "NewGroupDesc", "testGroup2",
				"SelComCode", "9910000000", "SelRiskCode", "ZT01");
		assertTrue(page, page.indexOf("权限组号保存成功") >= 0);
		page = Harness.get("/UwGroupGet.do?OperateSel=edit&GroupNo=9103");
		assertTrue(page, page.indexOf("testGroup2") >= 0);

		// The delete names the group, company and risk of the row, blank entries first, with
		// OperateFlag D.
		page = Harness.post("/UwGroupPost.do", "operateType", "delete", "GroupNo", "", "ComCode", "", "RiskCode", "", "OperateFlag", "",
				"GroupNo", "9103", "ComCode", "9910000000", "RiskCode", "ZT01", "OperateFlag", "D");
		assertTrue(page, page.indexOf("权限组号信息删除成功") >= 0);
		assertEquals("0", Harness.value("Select Count(*) From UwGroup Where GroupNo = 9103"));
	}

	@Test
	public void groupGivenAllClassesTakesEveryRiskAndANewGroupMayNotReuseANumber() throws Exception {
		// EditType N adds to existing group 9102, sent as number-name. With class PUB chosen, the
		// saved row carries PUB as its RiskCode even though ZT01 is posted too.
		String page = Harness.post("/UwGroupPost.do", "operateType", "save", "EditType", "N", "GroupNo", "9102-testGroup",
				"SelComCode", "0000000000", "SelClassCode", "PUB", "SelRiskCode", "ZT01");
		assertTrue(page, page.indexOf("权限组号保存成功") >= 0);
		assertEquals("1", Harness.value("Select Count(*) From UwGroup Where GroupNo = 9102 And RiskCode = 'PUB'"));

		// Creating 9102 again as a new group must fail with a UserException page and write no row
		// with the new description.
		page = Harness.post("/UwGroupPost.do", "operateType", "save", "EditType", "Y", "NewGroupNo", "9102", "NewGroupDesc", "again",
				"SelComCode", "0000000000", "SelRiskCode", "ZT01");
		assertTrue(page, page.indexOf("UserException") >= 0);
		assertEquals("0", Harness.value("Select Count(*) From UwGroup Where GroupDesc = 'again'"));
	}

	@Test
	public void postsOfAUserAreListedOncePerGroup() throws Exception {
		String page = Harness.get("/PrpUserGradeGet.do?operateType=list&userCode=test-setup-u1");
		// The first and last positions of the T7 cell match only if it appears at most once, so
		// the two T7 rows must show as one line. The next assertion proves that line exists.
		assertEquals(page, page.indexOf("<td>T7</td>"), page.lastIndexOf("<td>T7</td>"));
		assertTrue(page, page.indexOf("<td>test-setup-u1</td><td>T7</td>") >= 0);
	}
}
