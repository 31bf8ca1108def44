/*
 * Drives the reinsurance enquiry screens over HTTP through Harness after logon, and checks both
 * the returned pages and the rows they leave behind. makeBusiness first records the
 * acceptance-enquiry counter for the current year's group and clears leftover rows. It then
 * inserts a proposal and an enquiry on a separate policy before logging on, and cleanUp clears the
 * same rows and puts the counter back. Each test posts form fields in the order the screen sends
 * them, with an empty template row before the real reinsurer or layer row. The stored values are
 * then read back by joining an enquiry with its detail table through Concat_Ws.
 */
package com.sylarix.screens.reins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.support.Harness;
import com.sylarix.sysframework.common.datatype.DateTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The enquiry screens after logon: the facultative enquiry of a proposal's danger unit saved and
 * submitted to reinsurance, the facultative deductible of a claim, and the acceptance enquiry of a
 * proposal through its states.
 */
public class EnquiryScreensTest {
	private static final String PROPOSAL = "W10TPROP02";
	private static final String POLICY = "W10TPOL02";
	/**
	 * Group key of the acceptance-enquiry counter row in PrpMaxNo. It is built from the current
	 * year, so the counter that an acceptance save may advance is the one saved and restored
	 * around each test.
	 */
	private static final String ACCEPT_GROUP = "T" + DateTime.current().getYear() + "00000000";
	/**
	 * Counter value before the test, or null when the group had no row; cleanUp uses this to
	 * choose between restoring the row and deleting it.
	 */
	private String acceptMaxNo;

	@Before
	public void makeBusiness() throws Exception {
		// Read before cleanRows and before any test, since neither has touched this row yet, so
		// the value read is the one to restore.
		acceptMaxNo = Harness.value("Select maxNo From PrpMaxNo Where tableName = 'feoacceptenquiry' And groupNo = '" + ACCEPT_GROUP + "'");
		// Removes rows left by an interrupted earlier run so the inserts below cannot collide.
		// Clearing the 09WT enquiry counters here is what lets the first enquiry number saved by a
		// test end in 1.
		cleanRows();
		// The FeoEnquiry row is filed under POLICY but names another proposal, W10TPROP09. The
		// proposal test therefore finds only its own enquiry by proposalNo, while the deductible
		// test has a policy enquiry to copy into a claim enquiry.
		Harness.sql("Insert Into PrpTmain (proposalNo, classCode, riskCode, comCode, currency, startDate, endDate, inputDate, insuredName)"
				+ " Values ('" + PROPOSAL + "', '09', '09WT', '0000000000', 'CNY', Date '2093-06-01', Date '2094-05-31',"
				+ " Date '2093-05-20', '华东仓储公司')",
				"Insert Into FeoEnquiry (enquiryNo, enquiryType, policyNo, proposalNo, endorseNo, dangerNo, riskCode, classCode, startDate,"
						+ " verifyFlag, currency) Values ('W10TENQ01', 'P', '" + POLICY + "', 'W10TPROP09', '', 1, '09WT', '09',"
						+ " Date '2093-03-01', '3', 'CNY')");
		// Every test acts in this admin session; the assertions expect admin as createUserCode and
		// as the workflow log's operatorCode.
		Harness.logon("admin", "admin", "0000000000");
	}

	@After
	public void cleanUp() throws Exception {
		cleanRows();
		// Null means the group had no counter before the test, so any row the test created is
		// deleted. Otherwise the saved value is written back unquoted, as a number.
		if (acceptMaxNo == null) {
			Harness.sql("Delete From PrpMaxNo Where tableName = 'feoacceptenquiry' And groupNo = '" + ACCEPT_GROUP + "'");
		} else {
			Harness.sql("Update PrpMaxNo Set maxNo = " + acceptMaxNo + " Where tableName = 'feoacceptenquiry' And groupNo = '"
					+ ACCEPT_GROUP + "'");
		}
	}

	private static void cleanRows() throws Exception {
		// Shared Where clause that selects every enquiry of the test proposal or policy. The child
		// tables must be cleared with it before FeoEnquiry itself, because once FeoEnquiry is gone
		// the subquery matches nothing.
		String enquiries = " Where enquiryNo In (Select enquiryNo From FeoEnquiry Where proposalNo = '" + PROPOSAL + "' Or policyNo = '"
				+ POLICY + "')";
		// Child rows go first, then the enquiries, acceptance rows and proposal; the last
		// statement resets the enquiry-number counters for risk 09WT.
		Harness.sql("Delete From FeoReinsReceive" + enquiries, "Delete From FeoTot" + enquiries, "Delete From FeoReinsVerify" + enquiries,
				"Delete From FeoReinsWflog Where certiNo = '" + PROPOSAL + "'",
				"Delete From FeoEnquiry Where proposalNo = '" + PROPOSAL + "' Or policyNo = '" + POLICY + "'",
				"Delete From FeoAcceptDangerUnit Where certiNo = '" + PROPOSAL + "'",
				"Delete From FeoAcceptEnquiry Where certiNo = '" + PROPOSAL + "'",
				"Delete From PrpTmain Where proposalNo = '" + PROPOSAL + "'",
				"Delete From PrpMaxNo Where tableName = 'feoenquiry' And groupNo Like '09WT%'");
	}

	/** Saved with one reinsurer, submitted; once submitted it may no longer be changed. */
	@Test
	public void facultativeEnquiryIsSavedAndSubmitted() throws Exception {
		// Opening danger unit 1 before anything is saved must show an empty enquiry number.
		String page = Harness.get("/Enquiry.do?type=chooseDangerNo&certiType=T&certiNo=" + PROPOSAL + "&dangerNo=1&riskCode=09WT");
		assertTrue(page, page.indexOf("<span id=\"enquiryNo\"></span>") >= 0);
		// An empty enquiry number asks the screen to create a new enquiry.
		page = save("");
		assertTrue(page, page.indexOf("临分意向信息保存成功！") >= 0);
		String enquiryNo = Harness.value("Select enquiryNo From FeoEnquiry Where proposalNo = '" + PROPOSAL + "'");
		// With the counter cleared in cleanRows, this is the first number generated for risk 09WT,
		// so it ends in 1.
		assertEquals("09WT209300000000000001", enquiryNo);
		// The expected values trace back to the posted fields: type T from certiType, danger unit
		// 1, class 09, facShare 20, and the W10TRE1 row with share 20 and commission 25.
		assertEquals("T 1 09 20 W10TRE1 20 25", Harness.value("Select Concat_Ws(' ', e.enquiryType, e.dangerNo, e.classCode,"
				+ " Round(e.facShare), r.reinsCode, Round(r.shareRate), Round(r.commRate)) From FeoEnquiry e, FeoReinsReceive r"
				+ " Where r.enquiryNo = e.enquiryNo And e.enquiryNo = '" + enquiryNo + "'"));

		// Submits to reinsurance; the enquiry is named by the EnquiryNo field, with a capital E as
		// the form sends it.
		page = Harness.post("/Enquiry.do", "type", "verifyEnquiry", "EnquiryNo", enquiryNo, "certiType", "T", "certiNo", PROPOSAL);
		assertTrue(page, page.indexOf("提交再保成功！") >= 0);
		// verifyFlag 1 marks the submitted enquiry, and the workflow log row records the logged-on
		// user.
		assertEquals("1 admin", Harness.value("Select Concat_Ws(' ', e.verifyFlag, l.operatorCode) From FeoEnquiry e, FeoReinsWflog l"
				+ " Where l.enquiryNo = e.enquiryNo And e.enquiryNo = '" + enquiryNo + "'"));

		// Saving again under the existing number after submission must go to the failure page,
		// leaving verifyFlag at 1.
		page = save(enquiryNo);
		assertTrue(page, page.indexOf("处理失败") >= 0);
		assertEquals("1 20", Harness.value("Select Concat_Ws(' ', verifyFlag, Round(facShare)) From FeoEnquiry Where enquiryNo = '"
				+ enquiryNo + "'"));
	}

	/**
	 * Posts the save form for danger unit 1 with a facultative share of 20. ReinsCode, ReinsName,
	 * ShareRate and CommRate appear twice: the first set empty as the screen's template row, the
	 * second naming W10TRE1. An empty enquiryNo makes a new enquiry; an existing one resaves it.
	 */
	private static String save(String enquiryNo) throws Exception {
		return Harness.post("/Enquiry.do", "type", "saveReinsReceive", "certiType", "T", "certiNo", PROPOSAL, "dangerNo", "1",
				"EnquiryNo", enquiryNo, "policyNo", "", "proposalNo", "", "RiskCode", "09WT", "CheckBoxFacShareHidden", "1",
				"FacShare", "20", "ReinsCode", "", "ReinsName", "", "ShareRate", "", "CommRate", "", "ReinsCode", "W10TRE1",
				"ReinsName", "Re1", "ShareRate", "20", "CommRate", "25");
	}

	/**
	 * A claim's deductible copies the policy's enquiry and is found again by its claim; the first
	 * claim may not take a negative deductible; it is submitted only once entered.
	 */
	@Test
	public void claimDeductibleIsEnteredAndSubmitted() throws Exception {
		// A negative deductible is refused, so no claim (C) enquiry is created for the policy.
		String page = deductible("-5000");
		assertTrue(page, page.indexOf("处理失败") >= 0);
		assertEquals("0", Harness.value("Select Count(*) From FeoEnquiry Where policyNo = '" + POLICY + "' And enquiryType = 'C'"));

		page = deductible("5000");
		assertTrue(page, page.indexOf("临分免赔额保存成功！") >= 0);
		// The claim number lands in connectionNo, and the reinsurer and value come from the
		// second, non-empty row posted by deductible.
		assertEquals("W10TCLAIM01 每次事故免赔 W10TRE1 5000", Harness.value("Select Concat_Ws(' ', e.connectionNo, e.deductibleText,"
				+ " r.reinsCode, Round(r.deductibleValue)) From FeoEnquiry e, FeoReinsReceive r Where r.enquiryNo = e.enquiryNo"
				+ " And e.policyNo = '" + POLICY + "' And e.enquiryType = 'C'"));
		// the claim screen finds it again by its claim
		page = Harness.get("/Enquiry.do?type=chooseDangerNo&certiType=C&certiNo=W10TCLAIM01&dangerNo=1");
		assertTrue(page, page.indexOf("name=\"DeductibleText\" value=\"每次事故免赔\"") >= 0 && page.indexOf("value=\"W10TRE1\"") >= 0);

		// The claim number is posted under both certino and certiNo.
		page = Harness.post("/Enquiry.do", "type", "reinsDeductibleVerify", "certino", "W10TCLAIM01", "certiType", "C", "certiNo",
				"W10TCLAIM01");
		assertTrue(page, page.indexOf("临分免赔额提交再保成功") >= 0);
		// After submission the claim's enquiry carries flag 1.
		assertEquals("1", Harness.value("Select flag From FeoEnquiry Where connectionNo = 'W10TCLAIM01'"));
		// W10TCLAIM02 has no deductible entered, so its submission is refused with a request to
		// enter one first.
		page = Harness.post("/Enquiry.do", "type", "reinsDeductibleVerify", "certino", "W10TCLAIM02", "certiType", "C", "certiNo",
				"W10TCLAIM02");
		assertTrue(page, page.indexOf("请先录入临分免赔额,再提交再保！") >= 0);
	}

	/**
	 * Posts a deductible for claim W10TCLAIM01 on POLICY with an empty enquiry number, so it is
	 * stored as a new claim enquiry. The given value goes on the W10TRE1 row, which follows an
	 * empty template row.
	 */
	private static String deductible(String value) throws Exception {
		return Harness.post("/Enquiry.do", "type", "saveReinsDeductible", "EnquiryNo", "", "certiType", "C", "certiNo", "W10TCLAIM01",
				"dangerNo", "1", "policyNo", POLICY, "DeductibleText", "每次事故免赔", "ReinsCode", "", "ReinsName", "", "ShareRate", "",
				"DeductibleValue", "", "ReinsCode", "W10TRE1", "ReinsName", "Re1", "ShareRate", "20", "DeductibleValue", value);
	}

	/** Saved with its layer, submitted (1), marked not needed (5, layers gone), then deleted. */
	@Test
	public void acceptanceEnquiryGoesThroughItsStates() throws Exception {
		// Danger unit 0 on the header. The one real layer follows the empty template row: unit 1
		// on treaty W10TQS for 200000 with ration type A.
		String page = Harness.post("/AcceptEnquiry.do", "type", "saveFeoAccept", "EnquiryNo", "", "certiNo", PROPOSAL, "certiType", "T",
				"dangerNo", "0", "acceptDangerNo", "", "treatyNo", "", "acceptanceAmount", "", "rationType", "", "acceptDangerNo", "1",
				"treatyNo", "W10TQS", "acceptanceAmount", "200000", "rationType", "A");
		assertTrue(page, page.indexOf("特别申报信息保存成功！") >= 0);
		// The number is read from the table, then looked for in the returned page, so the page
		// must show the number that was stored.
		String enquiryNo = Harness.value("Select enquiryNo From FeoAcceptEnquiry Where certiNo = '" + PROPOSAL + "'");
		assertTrue(page, page.indexOf("<span id=\"enquiryNo\">" + enquiryNo + "</span>") >= 0);
		// 0 is the unsubmitted flag and admin the creating user. The treaty and amount come from
		// the layer row, joined to the enquiry on certiNo and enquiryType.
		assertEquals("0 admin W10TQS 200000", Harness.value("Select Concat_Ws(' ', e.verifyFlag, e.createUserCode, u.treatyNo,"
				+ " Round(u.acceptanceAmount)) From FeoAcceptEnquiry e, FeoAcceptDangerUnit u Where u.certiNo = e.certiNo"
				+ " And u.enquiryType = e.enquiryType And e.certiNo = '" + PROPOSAL + "'"));

		page = state("verifyAcceptEnquiry", enquiryNo);
		assertTrue(page, page.indexOf("提交申报成功！") >= 0);
		// 1 1 means submitted with its one layer still present.
		assertEquals("1 1", acceptState());
		page = state("noverifyAcceptEnquiry", enquiryNo);
		assertTrue(page, page.indexOf("此单已修改成不需要申报状态！") >= 0);
		// 5 0 means marked as not needing a declaration, with every layer row of the proposal
		// removed.
		assertEquals("5 0", acceptState());
		page = state("resetAcceptEnquiry", enquiryNo);
		assertTrue(page, page.indexOf("此单已删除特别申报！") >= 0);
		// Resetting deletes the enquiry row itself, so acceptState would no longer return a row.
		assertEquals("0", Harness.value("Select Count(*) From FeoAcceptEnquiry Where certiNo = '" + PROPOSAL + "'"));
	}

	/**
	 * Posts one acceptance state change, named by type, for the given enquiry of the test
	 * proposal.
	 */
	private static String state(String type, String enquiryNo) throws Exception {
		return Harness.post("/AcceptEnquiry.do", "type", type, "EnquiryNo", enquiryNo, "certiNo", PROPOSAL, "certiType", "T");
	}

	/**
	 * Returns verifyFlag and the proposal's layer count in one string, for example 1 1 after
	 * submission.
	 */
	private static String acceptState() throws Exception {
		return Harness.value("Select Concat_Ws(' ', verifyFlag, (Select Count(*) From FeoAcceptDangerUnit Where certiNo = '" + PROPOSAL
				+ "')) From FeoAcceptEnquiry Where certiNo = '" + PROPOSAL + "'");
	}
}
