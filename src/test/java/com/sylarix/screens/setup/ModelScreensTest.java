/*
 * Exercises the workflow model setup screens through Harness: adding a model with two nodes and
 * one path, listing and reopening it, keeping conditions on its path, and assigning it to a risk
 * and company. The @Before runs cleanUp before logging on, so rows of model 9101 left by a broken
 * earlier run cannot clash with the add. Most tests build the model with saveModel before using
 * it.
 */
package com.sylarix.screens.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.support.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The workflow model screens after logon: a model added and shown, its path's conditions, and its use by a risk. */
public class ModelScreensTest {
	/**
	 * Concatenated unquoted into every query, so it must stay numeric.
	 */
	private static final String MODEL = "9101";

	@Before
	public void logon() throws Exception {
		// Clears leftovers first, so the ADD in saveModel does not meet an existing model 9101.
		cleanUp();
		Harness.logon("admin", "admin", "0000000000");
	}

	@After
	public void cleanUp() throws Exception {
		// Children first: conditions, paths, nodes and uses are deleted before the model's main
		// row.
		Harness.sql("Delete From SWfCondition Where ModelNo = " + MODEL, "Delete From SWfPath Where ModelNo = " + MODEL,
				"Delete From SWfNode Where ModelNo = " + MODEL, "Delete From SWfModelUse Where ModelNo = " + MODEL,
				"Delete From SWfModelMain Where ModelNo = " + MODEL);
	}

	/** Posts the model as the edit page sends it: node and path arrays whose first entry is the header's. */
	private void saveModel() throws Exception {
		// After the empty header entries come node 1 (录入, start type S, not an end) and node 2
		// (核保, end type E). These are followed by one default path, numbered 1, from node 1 to
		// node 2.
		String page = Harness.post("/ModelEditPost.do", "editType", "ADD", "wfModelMainModelNo", MODEL, "wfModelMainModelName", "test-setup 模型",
				"modelType", "S", "modelStatus", "0", "wfModelMainCreateDate", "2026-03-01", "wfModelMainModifyDate", "2026-03-02",
				"wfModelMainRightID", "", "wfModelMainModelAttr", "", "wfModelMainCloseService", "", "wfModelMainActiveService", "",
				"wfModelMainFlag", "",
				"wfNodeNodeNo", "", "wfNodeNodeName", "", "wfNodeTimeLimit", "", "endFlag", "", "wfNodeCriterion", "", "nodeType", "",
				"wfNodeNodeNo", "1", "wfNodeNodeName", "录入", "wfNodeTimeLimit", "2", "endFlag", "0", "wfNodeCriterion", "", "nodeType", "S",
				"wfNodeNodeNo", "2", "wfNodeNodeName", "核保", "wfNodeTimeLimit", "", "endFlag", "1", "wfNodeCriterion", "", "nodeType", "E",
				"wfPathPathNo", "", "wfPathPathName", "", "wfPathStartNodeNo", "", "wfPathStartNodeName", "", "wfPathEndNodeNo", "",
				"wfPathEndNodeName", "", "wfPathPriority", "", "wfPathDefaultFlag", "",
				"wfPathPathNo", "1", "wfPathPathName", "提交核保", "wfPathStartNodeNo", "1", "wfPathStartNodeName", "录入",
				"wfPathEndNodeNo", "2", "wfPathEndNodeName", "核保", "wfPathPriority", "1", "wfPathDefaultFlag", "1");
		assertTrue(page, page.indexOf("模板保存成功") >= 0);
	}

	@Test
	public void modelIsAddedListedAndOpened() throws Exception {
		String page = Harness.get("/ModelEditGet.do?editType=ADD");
		// A blank add form already proposes node number 1.
		assertTrue(page, page.indexOf("name=\"wfNodeNodeNo\" value=\"1\"") >= 0);

		saveModel();
		assertEquals("admin", Harness.value("Select AuthorCode From SWfModelMain Where ModelNo = " + MODEL));
		// No node 0 is stored, so the empty header entries of the node arrays are not saved as a
		// node.
		assertEquals("0", Harness.value("Select Count(*) From SWfNode Where ModelNo = " + MODEL + " And NodeNo = 0"));

		page = Harness.get("/ModelQuery.do");
		// The list page escapes the ampersand in the edit link, hence &amp;.
		assertTrue(page, page.indexOf("editType=EDIT&amp;modelNo=" + MODEL) >= 0);
		page = Harness.get("/ModelEditGet.do?editType=EDIT&modelNo=" + MODEL);
		assertTrue(page, page.indexOf("value=\"test-setup 模型\"") >= 0);
		assertTrue(page, page.indexOf("name=\"wfPathEndNodeName\" value=\"核保\"") >= 0);
		assertTrue(page, page.indexOf("pathNo=1\">维护条件") >= 0);
	}

	@Test
	public void modelThatCannotBeReadGoesToTheFailurePage() throws Exception {
		// An empty model number cannot be read as a number. The failure page shows the parse
		// error's For input string message.
		String page = Harness.get("/ModelEditGet.do?editType=EDIT&modelNo=");
		assertTrue(page, page.indexOf("处理失败") >= 0);
		assertTrue(page, page.indexOf("For input string") >= 0);
	}

	@Test
	public void pathConditionIsSavedTurnedIntoSqlAndDeleted() throws Exception {
		saveModel();
		String page = Harness.get("/ModelCondEditGet.do?editType=EDIT&modelNo=" + MODEL + "&pathNo=1");
		assertTrue(page, page.indexOf("路径 1 提交核保") >= 0);
		assertTrue(page, page.indexOf("name=\"ConditionNoHidden\" value=\"1\"") >= 0);

		// The condition travels in hidden fields: PrpTmain.SumAmount greater than 100000, config
		// type 0, valid, at the head company.
		page = Harness.post("/ModelCondEditPost.do", "editType", "save", "getModelno", MODEL, "getpathno", "1",
				"ConditionNoHidden", "1", "SerialNoHidden", "1", "BusinessKeyHidden", "ProposalNo", "DBNameHidden", "undwrt",
				"TableNameHidden", "PrpTmain", "ColumnNameHidden", "SumAmount", "ColumnDescHidden", "保额", "OperatorHidden", ">",
				"ValueHidden", "100000", "ConfigTextHidden", "", "ConfigTypeHidden", "0", "ValidStatusHidden", "1", "FlagHidden", "",
				"ComCodeHidden", "0000000000");
		assertTrue(page, page.indexOf("条件保存成功") >= 0);
		assertEquals("SumAmount", Harness.value("Select ColumnName From SWfCondition Where ModelNo = " + MODEL + " And PathNo = 1"));

		// Asks the screen to build the count query from column, operator and value. The page
		// escapes the > as &gt;.
		page = Harness.post("/ModelCondEditGet.do", "editType", "generateSql", "ConfigType", "0", "ConfigTextHiddenTest", "",
				"ColumnNameHiddenTest", "SumAmount", "OperatorHiddenTest", ">", "ValueHiddenTest", "100000", "DBNameHiddenTest", "undwrt",
				"TableNameHiddenTest", "PrpTmain");
		assertTrue(page, page.indexOf("SELECT count(*) FROM PrpTmain WHERE SumAmount&gt;100000") >= 0);
		// This request sends no parameters yet still shows the query, so it relies on the SQL
		// built by the previous request in this session.
		page = Harness.get("/ModelCondEditGet.do?editType=testSql");
		assertTrue(page, page.indexOf("FROM PrpTmain") >= 0);

		// Deleting with operateFlag D removes every condition of the model, as the count of 0
		// checks.
		page = Harness.post("/ModelCondEditPost.do", "editType", "delete", "modelNo", MODEL, "pathNo", "1", "operateFlag", "D");
		assertTrue(page, page.indexOf("条件删除成功") >= 0);
		assertEquals("0", Harness.value("Select Count(*) From SWfCondition Where ModelNo = " + MODEL));
	}

	@Test
	public void modelIsAssignedToARiskAndCompanyAndTakenIntoUse() throws Exception {
		saveModel();
		String page = Harness.get("/ModelUseQuery.do");
		assertTrue(page, page.indexOf("<option value=\"" + MODEL + "\">") >= 0);

		// Assigns the model to risk ZT01 at the head company with status 1.
		page = Harness.post("/ModelUsePost.do", "editType", "ADD", "modelNo", MODEL, "riskCode", "ZT01", "comCode", "0000000000",
				"wfModelUseModelStatus", "1");
		assertTrue(page, page.indexOf("模板使用分配成功") >= 0);
		// The use row takes its ModelType S from the saved model, and the model's own status
		// becomes 1.
		assertEquals("S", Harness.value("Select ModelType From SWfModelUse Where ModelNo = " + MODEL + " And RiskCode = 'ZT01'"));
		assertEquals("1", Harness.value("Select ModelStatus From SWfModelMain Where ModelNo = " + MODEL));
	}
}
