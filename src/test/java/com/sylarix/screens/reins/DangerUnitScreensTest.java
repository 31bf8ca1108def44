/*
 * Sets up a proposal with one danger unit of 1000000, a risk class with two scored items, a grade
 * 1 retention and a quota share trial row, then logs on as admin. The tests drive the danger unit
 * screens through Harness.get and Harness.post and check both the page and the rows behind it.
 * cleanUp runs before and after each test. It also deletes the policy rows that
 * unitOfAPolicyIsShown adds and the PrpTdangerRisk rows the evaluation writes.
 */
package com.sylarix.screens.reins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.support.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The danger unit screens of a proposal after logon: its units with their risk classes, the risk
 * evaluation that scores the unit's items into a retention, the unit's share corrected, and the
 * reinsurance trial of its units.
 */
public class DangerUnitScreensTest {
	private static final String PROPOSAL = "W10TPROP01";
	/**
	 * Query string of unit 1 of the proposal as business type T, shared by the risk level, view
	 * and info screens.
	 */
	private static final String UNIT = "businessNo=" + PROPOSAL + "&businessType=T&riskCode=11WT&dangerNo=1";

	@Before
	public void makeProposal() throws Exception {
		cleanUp();
		// Risk class W10T is tied to risk 11WT, and items I1 and I2 have modulus 60 and 40.
		// FhReten holds only risk level 1, at 30% and 500000, so any other grade finds no
		// retention.
		Harness.sql("Insert Into PrpTmain (proposalNo, classCode, riskCode, comCode, currency, startDate, endDate, inputDate,"
				+ " shareHolderFlag) Values ('" + PROPOSAL + "', '11', '11WT', '0000000000', 'CNY', Date '2093-06-01',"
				+ " Date '2094-05-31', Date '2093-05-20', '0')",
				"Insert Into PrpTdangerUnit (proposalNo, dangerNo, dangerDesc, currency, amount, premium, dangerShare) Values ('"
						+ PROPOSAL + "', 1, '一号仓库', 'CNY', 1000000, 10000, 100)",
				"Insert Into PrpDcode (codeType, codeCode, codeCName, validStatus) Values ('RiskClass', 'W10T', '仓储风险', '1')",
				"Insert Into PrpDcodeRisk (codeType, codeCode, riskCode) Values ('RiskClass', 'W10T', '11WT')",
				"Insert Into FhModulus (uwYear, classCode, riskCode, riskClass, itemCode, modulusFlag, itemName, modulus) Values"
						+ " ('2093', '11', '11WT', 'W10T', 'I1', '0', '消防设施', 60), ('2093', '11', '11WT', 'W10T', 'I2', '0', '建筑结构', 40)",
				"Insert Into FhReten (uwYear, riskCode, riskClass, riskLevel, modulusFlag, retentionRate, retentionValue) Values"
						+ " ('2093', '11WT', 'W10T', '1', '0', 30, 500000)",
				"Insert Into FhTreaty (treatyNo, treatyType, uwYear, stateFlag, startDate, endDate, refNo) Values ('W10TQS', '31',"
						+ " '2093', '4', Date '2093-01-01', Date '2093-12-31', 'QS-W10T')",
				"Insert Into PrpTreinsTrial (proposalNo, dangerNo, serialNo, reinsMode, treatyNo, shareRate, currency, amount, premium,"
						+ " commission, limitAmount, acceptanceAmount, flag) Values ('" + PROPOSAL + "', 1, 1, '231', 'W10TQS', 40, 'CNY',"
						+ " 400000, 4000, 1000, 400000, 0, '0')");
		Harness.logon("admin", "admin", "0000000000");
	}

	@After
	public void cleanUp() throws Exception {
		String proposal = " Where proposalNo = '" + PROPOSAL + "'";
		Harness.sql("Delete From PrpTreinsTrial" + proposal, "Delete From PrpTdangerRisk" + proposal,
				"Delete From PrpTdangerUnit" + proposal, "Delete From PrpTmain" + proposal, "Delete From PrpCmain" + proposal,
				"Delete From PrpCdangerItem Where policyNo = 'W10TPOL01'", "Delete From PrpCfee Where policyNo = 'W10TPOL01'",
				"Delete From PrpDcode Where codeType = 'RiskClass' And codeCode = 'W10T'",
				"Delete From PrpDcodeRisk Where codeType = 'RiskClass' And codeCode = 'W10T'",
				"Delete From FhModulus Where riskCode = '11WT'", "Delete From FhReten Where riskCode = '11WT'",
				"Delete From FhTreaty Where treatyNo = 'W10TQS'");
	}

	/** The items' scores (modulus 60 and 40) give the grade and its retention; the scores are kept. */
	@Test
	public void unitIsEvaluatedIntoARetention() throws Exception {
		String page = Harness.get("/reins/business.jsp");
		assertTrue(page, page.indexOf("/undwrt/CommonDangerShowEvaluateRiskInfo.do") >= 0);
		page = Harness.get("/CommonDangerShowEvaluateRiskInfo.do?businessNo=" + PROPOSAL + "&businessType=T&riskCode=11WT");
		assertTrue(page, page.indexOf("W10T 仓储风险") >= 0 && page.indexOf("一号仓库") >= 0);
		// The risk level screen lists the class's items from FhModulus.
		page = Harness.get("/CommonDangerRiskLevel.do?" + UNIT);
		assertTrue(page, page.indexOf("name=\"itemName\" value=\"消防设施\"") >= 0);

		// Scores 90 and 80 give grade 1, shown with its 30% and 500000.
		page = evaluate("90", "80");
		assertTrue(page, page.indexOf("风险等级 1 自留比例 30.0% 自留额 500000.0") >= 0);
		// The scores are saved to PrpTdangerRisk in item order.
		assertEquals("I1 90, I2 80", risks());

		// 50 and 50 score grade 4, which has no retention: the evaluation is refused and the scores stay.
		page = evaluate("50", "50");
		assertTrue(page, page.indexOf("处理失败") >= 0);
		assertEquals("I1 90, I2 80", risks());
		// The view mode shows the saved 90, not the refused 50.
		page = Harness.get("/CommonDangerRiskLevel.do?" + UNIT + "&operateType=view");
		assertTrue(page, page.indexOf("风险评估（查看）") >= 0 && page.indexOf("name=\"hiItemValue\" size=\"4\" value=\"90\"") >= 0);
	}

	/**
	 * Posts the items as repeated itemCode, itemName and hiItemValue fields in order, with a blank
	 * row before I1 and I2.
	 */
	private static String evaluate(String firstScore, String secondScore) throws Exception {
		return Harness.post("/DangerRiskEvaluate.do", "businessNo", PROPOSAL, "businessType", "T", "dangerNo", "1", "riskCode", "11WT",
				"operateType", "", "riskKind", "W10T", "riskKindText", "仓储风险", "itemCode", "", "itemName", "", "hiItemValue", "",
				"itemCode", "I1", "itemName", "消防设施", "hiItemValue", firstScore, "itemCode", "I2", "itemName", "建筑结构",
				"hiItemValue", secondScore);
	}

	private static String risks() throws Exception {
		// Joins the saved item codes and scores of unit 1 in serialNo order, as "I1 90, I2 80".
		return Harness.value("Select Group_Concat(Concat(itemCode, ' ', itemValue) Order By serialNo Separator ', ') From PrpTdangerRisk"
				+ " Where proposalNo = '" + PROPOSAL + "' And dangerNo = 1");
	}

	/**
	 * The unit's share is corrected from its page, which sends it in the background and shows the
	 * unit again; an empty share is refused.
	 */
	@Test
	public void unitShareIsCorrected() throws Exception {
		String page = Harness.get("/CommonDangerRiskInfoView.do?" + UNIT + "&classCode=11");
		assertTrue(page, page.indexOf("<td id=\"dangerShare\">100.0</td>") >= 0);
		// The form submits through modifyShare and then reloads, and the post itself answers with
		// an empty body.
		assertTrue(page, page.indexOf("onsubmit=\"return modifyShare(this)\"") >= 0 && page.indexOf("location.reload()") >= 0);
		page = Harness.post("/DangerInfoErrorModify.do", "businessNo", PROPOSAL, "businessType", "T", "maxDangerNo", "1",
				"errDangerShareValue", "60");
		assertEquals("", page);
		assertEquals("60", share());
		page = Harness.get("/CommonDangerRiskInfoView.do?" + UNIT + "&classCode=11");
		assertTrue(page, page.indexOf("<td id=\"dangerShare\">60.0</td>") >= 0);

		page = Harness.post("/DangerInfoErrorModify.do", "businessNo", PROPOSAL, "businessType", "T", "maxDangerNo", "1",
				"errDangerShareValue", "");
		// An empty share fails to parse: the page shows NumberFormatException and the stored 60
		// stays.
		assertTrue(page, page.indexOf("NumberFormatException") >= 0);
		assertEquals("60", share());
	}

	private static String share() throws Exception {
		// Rounded, so the stored decimal compares as a whole number.
		return Harness.value("Select Round(dangerShare) From PrpTdangerUnit Where proposalNo = '" + PROPOSAL + "' And dangerNo = 1");
	}

	/** A unit of a policy, with its items but no unit row yet, shows with the policy's sums and its items. */
	@Test
	public void unitOfAPolicyIsShown() throws Exception {
		// PrpCfee holds the CNY sums at rate 1, and no PrpCdangerUnit row is inserted.
		Harness.sql("Insert Into PrpCmain (policyNo, proposalNo, classCode, riskCode, comCode, currency, startDate, endDate, sumAmount, sumPremium,"
				+ " underWriteFlag) Values ('W10TPOL01', '" + PROPOSAL + "', '11', '11WT', '0000000000', 'CNY', Date '2093-06-01', Date '2094-05-31',"
				+ " 1000000, 10000, '1')",
				"Insert Into PrpCdangerItem (policyNo, riskCode, dangerNo, serialNo, kindCode, kindName, currency, amount, premium) Values"
						+ " ('W10TPOL01', '11WT', 1, 1, 'A', '仓储险', 'CNY', 1000000, 10000)",
				"Insert Into PrpCfee (policyNo, riskCode, currency, currency1, exchangeRate1, amount1, premium1) Values"
						+ " ('W10TPOL01', '11WT', 'CNY', 'CNY', 1, 1000000, 10000)");
		String page = Harness.get("/PrpQureyInfo.do?showDangerItemFlag=1&businessNo=W10TPOL01&businessType=P&riskCode=11WT&dangerNo=1&enterFlag=1"
				+ "&NewDangerInfo=0");
		assertTrue(page, page.indexOf("<span id=\"sumAmount\">1000000.00</span>") >= 0);
		assertTrue(page, page.indexOf("A 仓储险") >= 0);
	}

	/** Each unit's trial by treaty; a unit without a trial is an error. */
	@Test
	public void trialOfTheUnitsIsShown() throws Exception {
		String page = Harness.get("/ShowReinsTrial.do?CertiNo=" + PROPOSAL + "&CertiType=T");
		// The row shows the treaty's refNo QS-W10T rather than its number, then share 40, the
		// amount and limit of 400000 each, and premium 4000.
		assertTrue(page, page.indexOf("<td>QS-W10T</td><td>40.0</td><td>400000.0</td><td>400000.0</td><td>4000.0</td>") >= 0);

		// With its only trial row removed, the unit has no trial and the screen reports failure.
		Harness.sql("Delete From PrpTreinsTrial Where proposalNo = '" + PROPOSAL + "'");
		page = Harness.get("/ShowReinsTrial.do?CertiNo=" + PROPOSAL + "&CertiType=T");
		assertTrue(page, page.indexOf("处理失败") >= 0);
	}
}
