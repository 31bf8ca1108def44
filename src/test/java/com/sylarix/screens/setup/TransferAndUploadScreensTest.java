/*
 * Covers two screens. The first is the transfer that moves a workflow, with its log and notion
 * rows, into the matching history tables. The second is the upload of material files for a task.
 * makeRows clears leftovers, inserts flow test-setup-flow with a log at node 2, a notion line,
 * proposal test-setup-biz and model 9104 with its group and grade, then logs on as admin. Uploaded
 * files land in a folder named by the business number under the configured upload path, so cleanUp
 * removes that folder's files and the folder as well as the rows.
 */
package com.sylarix.screens.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.support.Harness;
import com.sylarix.sysframework.reference.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A closed flow moved to the history tables, and the materials uploaded for a task, through their screens after logon. */
public class TransferAndUploadScreensTest {
	/**
	 * Separates the parts of every multipart body here, and must match the boundary named in each
	 * request's content type.
	 */
	private static final String BOUNDARY = "test-setup-boundary";

	@Before
	public void makeRows() throws Exception {
		cleanUp();
		// The log row ties PackageID test-setup-pkg, BusinessNo test-setup-biz and FlowID
		// test-setup-flow together; the upload query builds its edit link from these. The flow has
		// FlowStatus 0 and a CloseDate set.
		Harness.sql("Insert Into WfFlowMain (FlowID, FlowName, FlowStatus, CreatDate, CloseDate, ModelNo) Values ('test-setup-flow', '测试流程', '0',"
				+ " To_Date('2026-01-05', 'yyyy-mm-dd'), To_Date('2026-02-05', 'yyyy-mm-dd'), 9104)",
				"Insert Into WfLog (FlowID, LogNo, ModelNo, NodeNo, NodeName, FlowInTime, NodeStatus, PackageID, BusinessType, BusinessNo, RiskCode, ComCode)"
						+ " Values ('test-setup-flow', 2, 9104, 2, '核保', '2026-01-05 10:00:00', '1', 'test-setup-pkg', 'T', 'test-setup-biz', 'ZT04', '0000000000')",
				"Insert Into UwNotion (FlowID, LogNo, LineNo, HandleText) Values ('test-setup-flow', 2, 1, '同意承保')",
				"Insert Into PrpTmain (ProposalNo, InsuredName) Values ('test-setup-biz', '测试被保险人')",
				"Insert Into SWfModelMain (ModelNo, ModelName, ModelType, ModelStatus) Values (9104, 'test-setup', 'T9', '1')",
				"Insert Into SWfModelUse (ModelNo, RiskCode, ComCode, ModelStatus, ModelType) Values (9104, 'ZT04', '0000000000', '1', 'T9')",
				"Insert Into UwGroup (GroupNo, ComCode, RiskCode) Values (9104, '0000000000', 'ZT04')",
				"Insert Into UwGrade (UserCode, ModelNo, NodeNo, GroupNo) Values ('test-setup-u9', 9104, 2, 9104)");
		Harness.logon("admin", "admin", "0000000000");
	}

	@After
	public void cleanUp() throws Exception {
		// Both live and history tables are cleared because the transfer test moves rows across;
		// UwMaterial holds the rows that uploads write.
		Harness.sql("Delete From WfFlowMain Where FlowID = 'test-setup-flow'", "Delete From WfFlowMainHis Where FlowID = 'test-setup-flow'",
				"Delete From WfLog Where FlowID = 'test-setup-flow'", "Delete From WfLogHis Where FlowID = 'test-setup-flow'",
				"Delete From UwNotion Where FlowID = 'test-setup-flow'", "Delete From UwNotionHis Where FlowID = 'test-setup-flow'",
				"Delete From PrpTmain Where ProposalNo = 'test-setup-biz'", "Delete From SWfModelMain Where ModelNo = 9104",
				"Delete From SWfModelUse Where ModelNo = 9104", "Delete From UwGroup Where GroupNo = 9104",
				"Delete From UwGrade Where UserCode = 'test-setup-u9'", "Delete From UwMaterial Where BusinessNo = 'test-setup-biz'");
		File folder = new File(AppConfig.get("sysconst.UPLOAD_PATH"), "test-setup-biz");
		// listFiles gives null when the path is missing or is a plain file, as in the
		// unwritable-upload test. The loop is then skipped, and the delete below removes that
		// file.
		File[] files = folder.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		// A directory can be deleted only once empty, hence its files go first.
		folder.delete();
	}

	@Test
	public void closedFlowIsMovedToTheHistoryTables() throws Exception {
		// creatDateTag is >= in URL encoding, so the query asks for flows created on or after the
		// given day.
		String page = Harness.get("/TransferGet.do?flowID=test-setup-flow&creatDate=2026-01-01&creatDateTag=%3E%3D");
		assertTrue(page, page.indexOf("name=\"FlowID\" value=\"test-setup-flow\"") >= 0);

		// Each field goes first blank, then with the flow's values; OperateFlag D marks the row to
		// transfer.
		page = Harness.post("/TransferPost.do", "FlowID", "", "FlowName", "", "FlowStatus", "", "CreatDate", "", "CloseDate", "",
				"ModelNo", "", "Flag", "", "OperateFlag", "", "FlowID", "test-setup-flow", "FlowName", "测试流程", "FlowStatus", "0",
				"CreatDate", "2026-01-05 00:00:00", "CloseDate", "2026-02-05 00:00:00", "ModelNo", "9104", "Flag", "", "OperateFlag", "D");
		assertTrue(page, page.indexOf("数据转储成功") >= 0);
		// Each table is checked on both sides: gone from the live table, present in its history
		// table, with log number 2 and the notion's log, line and text kept.
		assertEquals("0", Harness.value("Select Count(*) From WfFlowMain Where FlowID = 'test-setup-flow'"));
		assertEquals("测试流程", Harness.value("Select FlowName From WfFlowMainHis Where FlowID = 'test-setup-flow'"));
		assertEquals("2", Harness.value("Select LogNo From WfLogHis Where FlowID = 'test-setup-flow'"));
		assertEquals("0", Harness.value("Select Count(*) From WfLog Where FlowID = 'test-setup-flow'"));
		assertEquals("2 1 同意承保", Harness.value("Select LogNo || ' ' || LineNo || ' ' || HandleText From UwNotionHis Where FlowID = 'test-setup-flow'"));
		assertEquals("0", Harness.value("Select Count(*) From UwNotion Where FlowID = 'test-setup-flow'"));
	}

	/** A multipart body holding one file field. */
	private static byte[] fileBody(String fileName, String text) throws Exception {
		// One part named fileUploadField with a plain-text file, closed by the boundary followed
		// by --. The text is written as UTF-8, so each Chinese character takes three bytes.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"fileUploadField\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: text/plain\r\n\r\n" + text + "\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		return body.toByteArray();
	}

	@Test
	public void materialIsUploadedForATaskAndShown() throws Exception {
		// The query shows the proposal's insured name and an edit link carrying the log's package,
		// business and flow.
		String page = Harness.get("/UploadQuery.do?businessNo=test-setup-biz");
		assertTrue(page, page.indexOf("测试被保险人") >= 0);
		assertTrue(page, page.indexOf("dealType=EDIT&packageID=test-setup-pkg&businessNo=test-setup-biz&flowID=test-setup-flow") >= 0);
		page = Harness.get("/UploadEdit.do?dealType=EDIT&packageID=test-setup-pkg&businessNo=test-setup-biz&flowID=test-setup-flow");
		// The edit form posts back to SAVE for the same business.
		assertTrue(page, page.indexOf("action=\"/undwrt/UploadEdit.do?dealType=SAVE&businessNo=test-setup-biz") >= 0);

		page = Harness.request("/UploadEdit.do?dealType=SAVE&businessNo=test-setup-biz&flowID=test-setup-flow&packageID=test-setup-pkg",
				fileBody("note.txt", "审核资料"), "multipart/form-data; boundary=" + BOUNDARY);
		assertTrue(page, page.indexOf("审核资料保存成功") >= 0);
		// The stored file is named by the server, so its name is read back from UwMaterial to
		// locate it.
		String sysFileName = Harness.value("Select SysFileName From UwMaterial Where BusinessNo = 'test-setup-biz' And FileName = 'note.txt'");
		// 12 is the UTF-8 length of the four-character text at three bytes each, so the file holds
		// the posted content exactly.
		assertEquals(12, new File(new File(AppConfig.get("sysconst.UPLOAD_PATH"), "test-setup-biz"), sysFileName).length());

		page = Harness.get("/UploadEdit.do?dealType=EDIT&packageID=test-setup-pkg&businessNo=test-setup-biz&flowID=test-setup-flow");
		// Reopening the edit page lists the stored name as a sysFileName field.
		assertTrue(page, page.indexOf("name=\"sysFileName\" value=\"" + sysFileName + "\"") >= 0);
	}

	/** A re-save that posts other values in the hidden fields of an attachment keeps the path and uploader the server holds for it. */
	@Test
	public void resavedMaterialKeepsItsStoredPathAndUploader() throws Exception {
		// Seeds an attachment stored under folder test-setup-biz and uploaded by test-setup-u9.
		Harness.sql("Insert Into UwMaterial (BusinessNo, FlowID, PackageID, SysFileName, FileName, FilePath, FileType, OperatorCode, OperatorName, OperateTime)"
				+ " Values ('test-setup-biz', 'test-setup-flow', 'test-setup-pkg', '20260105100000000.txt', 'note.txt', 'test-setup-biz', 'txt',"
				+ " 'test-setup-u9', 'uploader', To_Date('2026-01-05', 'yyyy-mm-dd'))");
		// Name-value pairs for the form fields. filePath and the operator fields differ from the
		// stored row, while sysFileName matches it.
		String[] fields = { "uploadFileName", "note.txt", "filePath", "other-biz", "sysFileName", "20260105100000000.txt", "fileType", "txt",
				"operatorCode", "admin", "operatorName", "admin", "operateTime", "2026-02-05 00:00:00" };
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Steps two at a time, writing one part per name and value; no file part is sent.
		for (int i = 0; i < fields.length; i += 2) {
			body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n").getBytes("UTF-8"));
		}
		body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		String page = Harness.request("/UploadEdit.do?dealType=SAVE&businessNo=test-setup-biz&flowID=test-setup-flow&packageID=test-setup-pkg",
				body.toByteArray(), "multipart/form-data; boundary=" + BOUNDARY);
		assertTrue(page, page.indexOf("审核资料保存成功") >= 0);
		// The stored path and uploader must be unchanged, not replaced by the posted other-biz and
		// admin.
		assertEquals("test-setup-biz test-setup-u9 uploader", Harness.value("Select FilePath || ' ' || OperatorCode || ' ' || OperatorName From UwMaterial"
				+ " Where BusinessNo = 'test-setup-biz' And SysFileName = '20260105100000000.txt'"));
	}

	/** Where the business's folder cannot be made (a file stands in its place), the upload fails and is not reported saved. */
	@Test
	public void uploadThatCannotBeWrittenIsNotReportedSaved() throws Exception {
		// A plain file takes the business folder's name, so the folder cannot be created.
		File upload = new File(AppConfig.get("sysconst.UPLOAD_PATH"));
		upload.mkdirs();
		new File(upload, "test-setup-biz").createNewFile();
		String page = Harness.request("/UploadEdit.do?dealType=SAVE&businessNo=test-setup-biz&flowID=test-setup-flow&packageID=test-setup-pkg",
				fileBody("note.txt", "审核资料"), "multipart/form-data; boundary=" + BOUNDARY);
		// The page must not report success, and no UwMaterial row may be written.
		assertTrue(page, page.indexOf("审核资料保存成功") < 0);
		assertEquals("0", Harness.value("Select Count(*) From UwMaterial Where BusinessNo = 'test-setup-biz'"));
	}

	@Test
	public void businessNumberThatLeavesTheUploadFolderIsRefused() throws Exception {
		String page = Harness.request("/UploadEdit.do?dealType=SAVE&businessNo=../test-setup-out&flowID=test-setup-flow&packageID=test-setup-pkg",
				fileBody("note.txt", "x"), "multipart/form-data; boundary=" + BOUNDARY);
		// the message, 业务单号无效: ../test-setup-out, comes in the container's error page
		assertTrue(page, page.indexOf("java.lang.Exception") >= 0 && page.indexOf(": ../test-setup-out") >= 0);
		// Nothing is recorded for the flow, and nothing appears at the resolved location outside
		// the upload path.
		assertEquals("0", Harness.value("Select Count(*) From UwMaterial Where FlowID = 'test-setup-flow'"));
		assertTrue(!new File(AppConfig.get("sysconst.UPLOAD_PATH"), "../test-setup-out").exists());
	}
}
