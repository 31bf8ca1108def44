/*
 * Before each test, creates a policy already held by a merged danger unit, a separate proposal
 * with its own danger unit, and a quota-share treaty with one section for risk 09WT, and then logs
 * on as admin. The tests drive the merge, query, acceptance and facultative screens through
 * Harness get and post, then check the pages and the rows left behind. The acceptance enquiry
 * counter in PrpMaxNo is read before the test and put back after it, because declaring an
 * acceptance advances it. cleanRows runs before the inserts and again after each test.
 */
package com.sylarix.screens.reins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.support.Harness;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.undwrt.ui.control.action.UIPrpallAction;

import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The merged danger unit screens after logon: a policy and a proposal found for merging, a merged
 * unit queried and shown, its acceptance enquiry by treaty layer, its facultative enquiry, and its
 * submission and cancellation.
 */
public class MergeDangerScreensTest {
	/**
	 * The unit number is also used as the policyNo of its FeoEnquiry rows and as the certiNo of
	 * the acceptance rows, and cleanRows deletes by both.
	 */
	private static final String UNIT = "W10TUNIT000001";
	private static final String POLICY = "W10TPOL03";
	private static final String PROPOSAL = "W10TPROP03";
	/**
	 * The group is "U", the current year, and eight zeros, so it changes with the year the test
	 * runs in.
	 */
	private static final String ACCEPT_GROUP = "U" + DateTime.current().getYear() + "00000000";
	/**
	 * Stays null when no counter row existed, and cleanUp then deletes the row the test created.
	 */
	private String acceptMaxNo;

	@Before
	public void makeBusiness() throws Exception {
		// Read before any screen can advance the counter, so cleanUp can restore this exact value.
		acceptMaxNo = Harness.value("Select maxNo From PrpMaxNo Where tableName = 'feoacceptenquiry' And groupNo = '" + ACCEPT_GROUP + "'");
		cleanRows();
		// The numbers the tests derive from are these. The policy's 3,000,000 is in the unit with
		// dangerShare 100. The unit has 5,000,000 with retention 1,000,000. The proposal's danger
		// unit has 1,000,000. The treaty section has 2 lines, 3 acceptance lines and overShareRate
		// 1.5.
		Harness.sql("Insert Into PrpCmain (policyNo, proposalNo, classCode, riskCode, comCode, currency, startDate, endDate, inputDate,"
				+ " underWriteEndDate, sumAmount, sumPremium, insuredName) Values ('" + POLICY + "', 'W10TPROP09', '09', '09WT',"
				+ " '0000000000', 'CNY', Date '2093-03-01', Date '2094-02-28', Date '2093-02-20', Date '2093-02-25', 3000000, 30000,"
				+ " '华东仓储公司')",
				"Insert Into PrpCdangerUnit (policyNo, dangerNo, dangerDesc, addressName, currency, amount, premium, retentionValue,"
						+ " riskCode) Values ('" + POLICY + "', 1, '二号仓库', '上海市浦东新区', 'CNY', 3000000, 30000, 1000000, '09WT')",
				"Insert Into PrpTmain (proposalNo, classCode, riskCode, comCode, currency, startDate, endDate, inputDate, insuredName,"
						+ " underWriteFlag) Values ('" + PROPOSAL + "', '09', '09WT', '0000000000', 'CNY', Date '2093-06-01',"
						+ " Date '2094-05-31', Date '2093-05-20', '华东仓储公司', '9')",
				"Insert Into PrpTdangerUnit (proposalNo, dangerNo, dangerDesc, addressName, currency, amount, premium, retentionValue,"
						+ " retCurrency, rationtype) Values ('" + PROPOSAL + "', 1, '一号仓库', '上海市浦东新区', 'CNY', 1000000, 10000,"
						+ " 1000000, 'CNY', 'A')",
				"Insert Into PrpDrisk (riskCode, riskCName, classCode, validStatus) Values ('09WT', '仓储财产险', '09', '1')",
				"Insert Into FhTreaty (treatyNo, treatyType, uwYear, stateFlag, startDate, endDate, refNo, acceptanceFlag, overShareRate)"
						+ " Values ('W10TQS', '31', '2093', '4', Date '2093-01-01', Date '2093-12-31', 'QS-W10T', '1', 1.5)",
				"Insert Into FhRisk (treatyNo, sectionNo, riskCode, acceptanceFlag) Values ('W10TQS', '1', '09WT', '1')",
				"Insert Into FhSection (treatyNo, sectionNo, reinsureRate, \"lines\", currency, acceptanceLines) Values ('W10TQS', '1', 40,"
						+ " 2, 'CNY', 3)",
				"Insert Into PrpCdangerMain (unitCertiNo, dangerNo, classCode, riskCode, currency, dangerDesc, verifyFlag, amount, premium,"
						+ " retentionValue, startDate, rationType) Values ('" + UNIT + "', 1, '09', '09WT', 'CNY', '港区仓库群', '1',"
						+ " 5000000, 50000, 1000000, Date '2093-03-01', 'A')",
				"Insert Into PrpCdangerMainItem (unitCertiNo, certiType, certiNo, dangerNo, riskCode, amount, premium, dangerShare, flag)"
						+ " Values ('" + UNIT + "', 'P', '" + POLICY + "', 1, '09WT', 3000000, 30000, 100, 'N')");
		// Logs on after the rows exist, so the session opens onto the prepared business.
		Harness.logon("admin", "admin", "0000000000");
	}

	@After
	public void cleanUp() throws Exception {
		cleanRows();
		// Deletes the counter when none existed before and resets it otherwise, so the numbering
		// other runs see is unchanged.
		if (acceptMaxNo == null) {
			Harness.sql("Delete From PrpMaxNo Where tableName = 'feoacceptenquiry' And groupNo = '" + ACCEPT_GROUP + "'");
		} else {
			Harness.sql("Update PrpMaxNo Set maxNo = " + acceptMaxNo + " Where tableName = 'feoacceptenquiry' And groupNo = '"
					+ ACCEPT_GROUP + "'");
		}
	}

	private static void cleanRows() throws Exception {
		String unit = " Where unitCertiNo = '" + UNIT + "'";
		// This subquery reads FeoEnquiry, so FeoReinsReceive and FeoTot must be deleted before
		// FeoEnquiry itself, as the list below does.
		String enquiries = " Where enquiryNo In (Select enquiryNo From FeoEnquiry Where policyNo = '" + UNIT + "')";
		// Also removes rows that only some tests add: the companies and FhPriority from the branch
		// test, the W10TXL treaty, and the facultative enquiry counter of 09WT.
		Harness.sql("Delete From PrpCdangerMainItem" + unit, "Delete From PrpCdangerMain" + unit,
				"Delete From PrpCreinsTrialUnit" + unit, "Delete From PrpCreinsShareUnit" + unit, "Delete From FeoReinsReceive" + enquiries, "Delete From FeoTot" + enquiries,
				"Delete From FeoEnquiry Where policyNo = '" + UNIT + "'", "Delete From FeoAcceptDangerUnit Where certiNo = '" + UNIT + "'",
				"Delete From FeoAcceptEnquiry Where certiNo = '" + UNIT + "'", "Delete From FeoReinsWflog Where certiNo = '" + UNIT + "'",
				"Delete From PrpCmain Where policyNo = '" + POLICY + "'", "Delete From PrpCdangerUnit Where policyNo = '" + POLICY + "'",
				"Delete From PrpTmain Where proposalNo = '" + PROPOSAL + "'", "Delete From PrpTdangerUnit Where proposalNo = '" + PROPOSAL + "'",
				"Delete From PrpTitemKind Where proposalNo = '" + PROPOSAL + "'", "Delete From PrpTdangerItem Where proposalNo = '" + PROPOSAL + "'", "Delete From PrpTdangerCoins Where proposalNo = '" + PROPOSAL + "'",
				"Delete From PrpTfee Where proposalNo = '" + PROPOSAL + "'", "Delete From PrpTreinsTrial Where proposalNo = '" + PROPOSAL + "'",
				"Delete From PrpTreinsShare Where proposalNo = '" + PROPOSAL + "'", "Delete From FhPriority Where treatyNo = 'W10TQS'",
				"Delete From PrpDcompany Where comCode In ('W10TP00000', 'W10TB00000')",
				"Delete From PrpDrisk Where riskCode = '09WT'", "Delete From FhTreaty Where treatyNo In ('W10TQS', 'W10TXL')",
				"Delete From FhRisk Where treatyNo = 'W10TQS'", "Delete From FhSection Where treatyNo = 'W10TQS'",
				"Delete From PrpMaxNo Where tableName = 'feoenquiry' And groupNo Like '09WT%'");
	}

	/**
	 * Both are found, the policy in the unit that holds it; merging it again is refused; the
	 * proposal alone is shown merged with the totals of its unit, not yet saved.
	 */
	@Test
	public void businessIsFoundAndMerged() throws Exception {
		String page = Harness.get("/common/main.jsp");
		// The main menu must link to the merge apply query page.
		assertTrue(page, page.indexOf("/reins/mergeDangerApplyQuery.jsp\">合并危险单位申请") >= 0);
		// CertiNoList takes one number per line, separated by CRLF, so both the policy and the
		// proposal are searched in one query.
		page = Harness.post("/MergeDangerApply.do", "actionType", "query", "CertiNo1", "", "CertiNo2", "", "CertiNoList",
				POLICY + "\r\n" + PROPOSAL, "ComCodeTag", "=", "ComCode", "", "Underling", "", "InsuredNameTag", "*", "InsuredName", "",
				"AppliNameTag", "*", "AppliName", "", "ValidDateStart", "", "ValidDateEnd", "", "classCodeTag", "=", "classCode", "",
				"riskCodeTag", "=", "riskCode", "");
		assertTrue(page, page.indexOf("<span id=\"resultCount\">2</span>") >= 0);
		// Each checkbox value is certiNo-certiType-dangerNo, for example POLICY-P-1, and the
		// policy's row also shows the unit that holds it.
		assertTrue(page, page.indexOf("value=\"" + POLICY + "-P-1\"") >= 0 && page.indexOf("<td>1</td><td>" + UNIT + "</td>") >= 0);
		assertTrue(page, page.indexOf("value=\"" + PROPOSAL + "-T-1\"") >= 0);

		page = Harness.post("/MergeDangerApply.do", "actionType", "merge", "checkboxSelect", POLICY + "-P-1", "checkboxSelect",
				PROPOSAL + "-T-1");
		// A policy already inside a unit is refused when it is merged again.
		assertTrue(page, page.indexOf("业务:" + POLICY + ",正在做合并，不允许再次合并！") >= 0);
		page = Harness.post("/MergeDangerApply.do", "actionType", "merge", "checkboxSelect", PROPOSAL + "-T-1");
		// The proposal alone opens the merge form with certiNos ending in a comma and amountMain
		// taken from its danger unit's 1,000,000.
		assertTrue(page, page.indexOf("name=\"certiNos\" value=\"" + PROPOSAL + ",\"") >= 0);
		assertTrue(page, page.indexOf("name=\"amountMain\" value=\"1000000.0\"") >= 0);
		// Only the prepared unit exists for the risk, so showing the form saved nothing.
		assertEquals("1", Harness.value("Select Count(*) From PrpCdangerMain Where riskCode = '09WT'"));
	}

	/** Found by a policy it holds, through both query actions; shown with its items and its trial. */
	@Test
	public void unitIsQueriedAndShown() throws Exception {
		// The unit number matches by the prefix W10TUNIT, and the lower-cased policy number still
		// finds the unit.
		String page = Harness.post("/MergeDangerQuery.do", "actionType", "query", "unitCertiNoTag", "*", "unitCertiNo", "W10TUNIT",
				"policyNoTag", "=", "policyNo", POLICY.toLowerCase(), "verifyFlag", "\u00d7");
		assertTrue(page, page.indexOf("<span id=\"count\">1</span>") >= 0 && page.indexOf("港区仓库群") >= 0);
		page = Harness.get("/MergeDangerReinsSimulateViewHelper.do?actionType=showDetail&unitCertiNo=" + UNIT);
		assertTrue(page, page.indexOf("<td>P</td><td>" + POLICY + "</td><td>1</td><td>09WT</td><td>3000000.0</td>") >= 0);

		// The trial row is written directly: a 40% share of 2,000,000 under reinsMode 231, which
		// the simulate page must show.
		Harness.sql("Insert Into PrpCreinsTrialUnit (unitCertiNo, certiType, policyNo, dangerNo, serialNo, reinsMode, treatyNo,"
				+ " shareRate, amount, premium) Values ('" + UNIT + "', 'U', '" + UNIT + "', 1, 1, '231', 'W10TQS', 40, 2000000, 20000)");
		page = Harness.get("/MergeDangerApply.do?actionType=reinsSimulate&unitCertiNo=" + UNIT);
		assertTrue(page, page.indexOf("<td>1</td><td>231</td><td>W10TQS</td><td>40.0</td><td>2000000.0</td>") >= 0);
	}

	/**
	 * The layer above the treaty's lines (retention 1,000,000, 2 lines, 3 acceptance lines, amount
	 * 5,000,000) is shown with the 2,000,000 of the amount above them, declared, saved and submitted.
	 */
	@Test
	public void unitAcceptanceIsDeclared() throws Exception {
		// The first amount is acceptance lines × retention, 3 × 1,000,000 = 3,000,000. The second
		// is the unit amount above retention plus lines, 5,000,000 − (1,000,000 + 2 × 1,000,000) =
		// 2,000,000. The last value is the overShareRate, 1.5.
		String page = Harness.get("/MergeDangerAccept.do?certiType=U&certiNo=" + UNIT);
		assertTrue(page, page.indexOf("<td>1</td><td>W10TQS</td><td>3000000.0</td><td>2000000.0</td><td>1.5</td>") >= 0);
		// The first, empty set of row fields stands for the form's blank row, and the second set
		// declares 1,000,000 on treaty W10TQS.
		page = Harness.post("/MergeDangerAcceptEnquiry.do", "type", "saveFeoAccept", "EnquiryNo", "", "certiNo", UNIT, "certiType", "U",
				"dangerNo", "0", "acceptDangerNo", "", "treatyNo", "", "acceptanceAmount", "", "rationType", "", "acceptDangerNo", "1",
				"treatyNo", "W10TQS", "acceptanceAmount", "1000000", "rationType", "A");
		assertTrue(page, page.indexOf("特别申报信息保存成功！") >= 0);
		// The enquiry number is generated on save, so it is read back from the table.
		String enquiryNo = Harness.value("Select enquiryNo From FeoAcceptEnquiry Where certiNo = '" + UNIT + "'");
		page = Harness.post("/MergeDangerAcceptEnquiry.do", "type", "verifyAcceptEnquiry", "EnquiryNo", enquiryNo, "certiNo", UNIT,
				"certiType", "U");
		assertTrue(page, page.indexOf("提交申报成功！") >= 0);
		// Submitting sets verifyFlag 1 and keeps the declared 1,000,000 on the treaty.
		assertEquals("1 W10TQS 1000000", Harness.value("Select Concat_Ws(' ', e.verifyFlag, u.treatyNo, Round(u.acceptanceAmount))"
				+ " From FeoAcceptEnquiry e, FeoAcceptDangerUnit u Where u.certiNo = e.certiNo And e.certiNo = '" + UNIT + "'"));
	}

	/** A layer above 5 lines (6,000,000) that the amount of 5,000,000 doesn't reach is shown with nothing to declare. */
	@Test
	public void layerTheAmountDoesNotReachGetsNothing() throws Exception {
		// Adds section 2 with 5 lines and 2 acceptance lines, giving a layer that begins above
		// 1,000,000 + 5 × 1,000,000 = 6,000,000.
		Harness.sql("Insert Into FhRisk (treatyNo, sectionNo, riskCode, acceptanceFlag) Values ('W10TQS', '2', '09WT', '1')",
				"Insert Into FhSection (treatyNo, sectionNo, reinsureRate, \"lines\", currency, acceptanceLines) Values ('W10TQS', '2', 40,"
						+ " 5, 'CNY', 2)");
		String page = Harness.get("/MergeDangerAccept.do?certiType=U&certiNo=" + UNIT);
		// The shown amounts are 2 × 1,000,000 = 2,000,000 and the amount above the layer,
		// 5,000,000 − 6,000,000 floored at 0.
		assertTrue(page, page.indexOf("<td>1</td><td>W10TQS</td><td>2000000.0</td><td>0.0</td><td>1.5</td>") >= 0);
	}

	/**
	 * The unit's facultative enquiry is saved and submitted; the unit is submitted only once its
	 * acceptance enquiry has been dealt with, and then cancelled.
	 */
	@Test
	public void unitIsSubmittedAndCancelled() throws Exception {
		String page = Harness.get("/MergeDangerApply.do?actionType=facShare&CertiType=U&CertiNo=" + UNIT + "&dangerNo=1&facShareAddFlag=0");
		// No enquiry exists yet, so the enquiry number is blank.
		assertTrue(page, page.indexOf("<span id=\"enquiryNo\"></span>") >= 0);
		// The reinsurer fields appear twice: first empty, as the form's blank row, and then the
		// row for W10TRE1 at a 30% share. FacShare is 30.
		page = Harness.post("/MergeDangerApply.do", "actionType", "saveReinsReceive", "certiNo", UNIT, "certiType", "U", "unitCertiNo", UNIT,
				"facShareAddFlag", "0", "policyNo", UNIT, "proposalNo", UNIT, "RiskCode", "09WT", "dangerNo", "1", "EnquiryNo", "",
				"feoEnquiryDtoVerifyFlag", "", "CheckBoxSpecialFacShareHidden", "", "SpecialFacShare", "0", "CheckBoxFacShareHidden", "1",
				"FacShare", "30", "DeductibleText", "", "Remarks", "", "ReinsCode", "", "ReinsName", "", "FinalReinsCode", "",
				"FinalReinsName", "", "ShareRate", "", "CommRate", "", "TaxRate", "", "OthRate", "", "feoReinsReceiveReinsType", "",
				"feoReinsReceiveFacFlag", "", "feoReinsReceiveCurrencyFlag", "", "ReinsCode", "W10TRE1", "ReinsName", "Re1",
				"FinalReinsCode", "W10TRE1", "FinalReinsName", "Re1", "ShareRate", "30", "CommRate", "", "TaxRate", "", "OthRate", "",
				"feoReinsReceiveReinsType", "1", "feoReinsReceiveFacFlag", "1", "feoReinsReceiveCurrencyFlag", "1");
		String enquiryNo = Harness.value("Select enquiryNo From FeoEnquiry Where policyNo = '" + UNIT + "'");
		assertTrue(page, page.indexOf("<span id=\"enquiryNo\">" + enquiryNo + "</span>") >= 0);
		page = Harness.post("/MergeDangerApply.do", "actionType", "verifyEnquiry", "EnquiryNo", enquiryNo);
		assertTrue(page, page.indexOf("提交再保成功！") >= 0);
		// The enquiry has type U, takes the unit's 5,000,000 as its sum and has verifyFlag 1 after
		// submission.
		assertEquals("U 30 5000000 1", Harness.value("Select Concat_Ws(' ', enquiryType, Round(facShare), Round(sumAmount), verifyFlag)"
				+ " From FeoEnquiry Where enquiryNo = '" + enquiryNo + "'"));

		// An acceptance enquiry in verifyFlag '1' blocks submission of the unit, and the unit
		// keeps verifyFlag 1.
		Harness.sql("Insert Into FeoAcceptEnquiry (certiNo, enquiryType, enquiryNo, verifyFlag, dangerNo) Values ('" + UNIT
				+ "', 'U', 'W10TACC01', '1', 0)");
		page = unitAction("submit");
		assertTrue(page, page.indexOf("处理失败") >= 0);
		assertEquals("1", Harness.value("Select verifyFlag From PrpCdangerMain Where unitCertiNo = '" + UNIT + "'"));
		// With the acceptance enquiry in verifyFlag '3', the same submission succeeds and the unit
		// moves to verifyFlag 2.
		Harness.sql("Update FeoAcceptEnquiry Set verifyFlag = '3' Where enquiryNo = 'W10TACC01'");
		page = unitAction("submit");
		assertTrue(page, page.indexOf("提交审核成功，合并任务号:" + UNIT + "!") >= 0);
		assertEquals("2 港区仓库群", Harness.value("Select Concat_Ws(' ', verifyFlag, dangerDesc) From PrpCdangerMain Where unitCertiNo = '"
				+ UNIT + "'"));

		// Cancelling the merge removes the unit, its items and its facultative enquiry.
		page = unitAction("cancleMerge");
		assertTrue(page, page.indexOf("取消合并成功，合并任务号:" + UNIT + "!") >= 0);
		assertEquals("0 0 0", Harness.value("Select Concat_Ws(' ', (Select Count(*) From PrpCdangerMain Where unitCertiNo = '" + UNIT
				+ "'), (Select Count(*) From PrpCdangerMainItem Where unitCertiNo = '" + UNIT + "'), (Select Count(*) From FeoEnquiry"
				+ " Where policyNo = '" + UNIT + "')) From dual"));
	}

	/**
	 * Saving the unit with a branch company's proposal in it (the province above the branch found in
	 * the company tree) tries the proposal against the treaty and splits the VAT of its kinds (6%)
	 * onto its danger items.
	 */
	@Test
	public void unitHoldingABranchProposalIsSaved() throws Exception {
		// The branch W10TB00000 sits under the province W10TP00000, which sits under the root. The
		// two kinds carry 6,000 and 4,000 of premium with 6% VAT. For example, 6,000 / 1.06 =
		// 5,660.38, leaving 339.62 tax, and 4,000 / 1.06 = 3,773.58, leaving 226.42. The proposal
		// then joins the unit as a T item beside the policy.
		Harness.sql("Insert Into PrpDcompany (comCode, comCName, upperComCode, comLevel) Values ('W10TP00000', 'test-province', '0000000000', '2'),"
				+ " ('W10TB00000', 'test-branch', 'W10TP00000', '3')",
				"Update PrpTmain Set comCode = 'W10TB00000', coinsFlag = '0', sumAmount = 1000000, sumPremium = 10000 Where proposalNo = '" + PROPOSAL + "'",
				"Insert Into PrpTitemKind (proposalNo, itemKindNo, riskCode, kindCode, kindName, currency, calculateFlag, amount, premium,"
						+ " noTaxPremium, taxFee, taxRate, taxFlag) Values ('" + PROPOSAL + "', 1, '09WT', 'W10A', '火灾', 'CNY', 'Y', 600000, 6000,"
						+ " 5660.38, 339.62, 6, '1'), ('" + PROPOSAL + "', 2, '09WT', 'W10B', '水灾', 'CNY', 'Y', 400000, 4000, 3773.58, 226.42, 6, '1')",
				"Insert Into PrpTdangerItem (proposalNo, dangerNo, serialNo, riskCode, kindCode, currency, amount, premium, dangerKindShare)"
						+ " Values ('" + PROPOSAL + "', 1, 1, '09WT', 'W10A', 'CNY', 600000, 6000, 100), ('" + PROPOSAL + "', 1, 2, '09WT', 'W10B',"
						+ " 'CNY', 400000, 4000, 100)",
				"Insert Into PrpTfee (proposalNo, riskCode, currency, currency1, exchangeRate1, amount, premium, amount1, premium1) Values ('"
						+ PROPOSAL + "', '09WT', 'CNY', 'CNY', 1, 1000000, 10000, 1000000, 10000)",
				"Insert Into FhPriority (treatyNo, uwYear, priorityNo) Values ('W10TQS', '2093', 1)",
				"Update FhRisk Set businessType = '99' Where treatyNo = 'W10TQS'",
				"Update FhTreaty Set calculateBase = '0', commRate = 25 Where treatyNo = 'W10TQS'",
				"Update FhSection Set limitValue = 10000000, lowerLimitValue = 0, overRetenFlag = '0' Where treatyNo = 'W10TQS'",
				"Insert Into FhTreaty (treatyNo, treatyType, uwYear, stateFlag, startDate, endDate, refNo) Values ('W10TXL', '82', '2093', '4',"
						+ " Date '2093-01-01', Date '2093-12-31', 'XL-W10T')",
				"Update PrpCdangerMain Set retCurrency = 'CNY', strUwYear = '2093' Where unitCertiNo = '" + UNIT + "'",
				"Update PrpTdangerUnit Set riskCode = '09WT' Where proposalNo = '" + PROPOSAL + "'",
				"Update PrpCdangerMainItem Set policyNo = certiNo Where unitCertiNo = '" + UNIT + "'",
				"Insert Into PrpCdangerMainItem (unitCertiNo, certiType, certiNo, dangerNo, riskCode, amount, premium, dangerShare, flag,"
						+ " calculateFlag) Values ('" + UNIT + "', 'T', '" + PROPOSAL + "', 1, '09WT', 1000000, 10000, 100, 'N', '00N0000000')");
		// Saving the unit runs the trial and the VAT split for the proposal held in it.
		String page = unitAction("save");
		assertTrue(page, page.indexOf("name=\"unitCertiNoMain\" value=\"" + UNIT + "\"") >= 0);
		// The trial gives the treaty's 40% of the proposal's 1,000,000 and 10,000, that is 400,000
		// and 4,000, as one row.
		assertEquals("231 W10TQS 40 400000 4000", Harness.value("Select Group_Concat(Concat_Ws(' ', reinsMode, treatyNo, Round(shareRate),"
				+ " Round(amount), Round(premium)) Order By serialNo Separator '; ') From PrpTreinsTrial Where proposalNo = '" + PROPOSAL + "'"));
		// Each danger item gets the no-tax premium and tax of the kind it covers, in serial order.
		assertEquals("5660.38 339.62; 3773.58 226.42", Harness.value("Select Group_Concat(Concat_Ws(' ', Round(noTaxPremium, 2), Round(taxFee, 2))"
				+ " Order By serialNo Separator '; ') From PrpTdangerItem Where proposalNo = '" + PROPOSAL + "'"));
	}

	/** The coinsurance of a proposal's danger unit, read for its facultative enquiry, is that unit's alone. */
	@Test
	public void dangerCoinsAreReadForTheDangerAsked() throws Exception {
		// Danger units 1 and 2 each have their own coinsurer, so asking for unit 2 must return
		// only W10TC2.
		Harness.sql("Insert Into PrpTdangerCoins (proposalNo, dangerNo, serialNo, coinsCode, coinsRate) Values ('" + PROPOSAL + "', 1, 1,"
				+ " 'W10TC1', 60), ('" + PROPOSAL + "', 2, 1, 'W10TC2', 50)");
		Collection coins = new UIPrpallAction().getPrpDangerCoinsList(PROPOSAL, "T", 2);
		assertEquals(1, coins.size());
		assertEquals("W10TC2", ((PrpTdangerCoinsDto) coins.iterator().next()).getCoinsCode());
	}

	/** The unit's form as the merge page holds it, sent with the action chosen. */
	private static String unitAction(String actionType) throws Exception {
		// The form holds the unit's own fields and a single item for the policy at 100%. save,
		// submit and cancleMerge all post it with only actionType changed.
		return Harness.post("/MergeDangerApply.do", "actionType", actionType, "unitCertiNoMain", UNIT, "verifyFlagMain", "1",
				"classCodeMain", "09", "classNameMain", "", "riskCodeMain", "09WT", "riskNameMain", "仓储财产险", "dangerDescMain", "港区仓库群",
				"addressNameMain", "", "riskLevelMain", "", "riskLevelDescMain", "", "retentionValueMain", "1000000", "remarksMain", "",
				"certiTypeItem", "P", "certiNoItem", POLICY, "dangerNoItem", "1", "dangerShare", "100", "shareRuleFlagItem", "N",
				"strCalculateFlag", "00N0000000", "dangerDescItem", "二号仓库", "addressNameItem", "");
	}
}
