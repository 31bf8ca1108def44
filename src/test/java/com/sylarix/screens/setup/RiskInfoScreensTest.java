/*
 * Drives the risk-list screens through Harness: black, red and grey lists and stolen cars. It
 * adds, queries, pages, updates and deletes entries, then checks the Uw tables. Test rows are told
 * apart by the test-setup prefix on InsuredCode or LicenseNo. The @Before adds a licence colour
 * and a car kind, both coded T9, for the grey-list and stolen-car rows to use, and cleanUp removes
 * all of these again.
 */
package com.sylarix.screens.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarix.support.Harness;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The black, red and grey lists and the stolen cars, kept through their screens after logon. */
public class RiskInfoScreensTest {

	@Before
	public void logon() throws Exception {
		// Leftovers are removed first so the T9 codes can be inserted again without a clash.
		cleanUp();
		Harness.sql("Insert Into PrpDcode (CodeType, CodeCode, CodeCName, ValidStatus) Values ('LicenseColor', 'T9', '测试号牌', '1')",
				"Insert Into PrpDcode (CodeType, CodeCode, CodeCName, ValidStatus) Values ('CarKind', 'T9', '测试车辆', '1')");
		Harness.logon("admin", "admin", "0000000000");
	}

	@After
	public void cleanUp() throws Exception {
		Harness.sql("Delete From UwBlackList Where InsuredCode Like 'test-setup%'", "Delete From UwRedList Where InsuredCode Like 'test-setup%'",
				"Delete From UwGreyList Where InsuredCode Like 'test-setup%'", "Delete From UwStolenCar Where LicenseNo Like 'test-setup%'",
				"Delete From PrpDcode Where CodeCode = 'T9'");
	}

	/**
	 * Builds a query URL with page size 1 and empty conditions. field names the filter input and
	 * field + Tag its match mode. For example, tag * on BLInsuredCode test-setup-b becomes
	 * insuredCode LIKE '%test-setup-b%', as the second-page conditions show. Values are not
	 * URL-encoded, so only plain text passes.
	 */
	private static String query(String riskInfoSel, String field, String value, String tag) throws Exception {
		return Harness.get("/RiskInfoGet.do?operateType=riskInfoQuery&riskInfoSel=" + riskInfoSel + "&pageNo=1&pageSize=1&conditions=&"
				+ field + "=" + value + "&" + field + "Tag=" + tag);
	}

	/** The fields of one black list row, as the list page sends them. */
	private static String[] black(String number, String insuredCode, String name, String operateFlag) {
		return new String[] { "BlacklistNo", number, "InsuredCode", insuredCode, "InsuredName", name, "IdentifyNumber", "110101199001011234",
				"BlacklistLevel", "1", "MakeCom", "0000000000", "OperatorCode", "admin", "InputDate", "2026-03-01", "PhoneNumber", "",
				"CheatDate", "2026-01-02", "CheatMeans", "虚假报案", "Flag", "", "OperateFlag", operateFlag };
	}

	/**
	 * Flattens riskType and then each row's name/value pairs, in row order, so every field name
	 * repeats once per row.
	 */
	private static String post(String riskType, String[]... rows) throws Exception {
		List fields = new ArrayList();
		fields.add("riskType");
		fields.add(riskType);
		for (int i = 0; i < rows.length; i++) {
			fields.addAll(Arrays.asList(rows[i]));
		}
		// The typed array is needed because Harness.post takes its fields as a String array.
		return Harness.post("/RiskInfoPost.do", (String[]) fields.toArray(new String[fields.size()]));
	}

	@Test
	public void blackListEntriesAreAddedPagedChangedAndDeleted() throws Exception {
		String page = Harness.get("/RiskInfoGet.do?operateType=codeInfoQuery&glType=Black");
		assertTrue(page, page.indexOf("name=\"BLInsuredCode\"") >= 0);
		page = post("black", black("", "test-setup-b1", "甲", "I"), black("", "test-setup-b2", "乙", "I"), black("", "", "", "N"));
		assertTrue(page, page.indexOf("黑名单信息处理成功") >= 0);
		assertEquals("2", Harness.value("Select Count(*) From UwBlackList Where InsuredCode Like 'test-setup%'"));

		page = query("Blacklist", "BLInsuredCode", "test-setup-b", "*");
		// Page size 1 with two matches gives two entries, shown as page 1 of 2.
		assertTrue(page, page.indexOf("共 2 条，第 1 / 2 页") >= 0);
		assertTrue(page, page.indexOf("value=\"test-setup-b1\"") >= 0);
		// the second page sends back the conditions that the first kept, without the query's fields
		String conditions = " 1=1 AND insuredCode LIKE '%test-setup-b%' order by blacklistNo";
		page = Harness.get("/RiskInfoGet.do?operateType=riskInfoQuery&riskInfoSel=Blacklist&pageNo=2&pageSize=1&conditions="
				+ URLEncoder.encode(conditions, "UTF-8"));
		assertTrue(page, page.indexOf("value=\"test-setup-b2\"") >= 0);

		// The generated number is read back to address the update and the delete.
		String number = Harness.value("Select BlacklistNo From UwBlackList Where InsuredCode = 'test-setup-b2'");
		page = post("black", black(number, "test-setup-b2", "丙", "U"));
		assertEquals("丙", Harness.value("Select InsuredName From UwBlackList Where BlacklistNo = " + number));
		page = post("black", black(number, "test-setup-b2", "丙", "D"));
		assertTrue(page, page.indexOf("黑名单信息处理成功") >= 0);
		// Only test-setup-b1 remains once b2 is deleted.
		assertEquals("1", Harness.value("Select Count(*) From UwBlackList Where InsuredCode Like 'test-setup%'"));
	}

	@Test
	public void redGreyAndStolenCarEntriesAreAddedAndFound() throws Exception {
		post("red", new String[] { "RedlistNo", "", "InsuredCode", "test-setup-r1", "InsuredName", "红", "IdentifyNumber", "1",
				"RedlistLevel", "1", "MakeCom", "0000000000", "OperatorCode", "admin", "InputDate", "2026-03-01", "PhoneNumber", "",
				"Flag", "", "OperateFlag", "I" });
		// With an empty tag the entry is still found by its full code.
		assertTrue(query("Redlist", "RLInsuredCode", "test-setup-r1", "").indexOf("value=\"test-setup-r1\"") >= 0);

		String page = Harness.get("/RiskInfoGet.do?operateType=codeInfoQuery&glType=Grey");
		// The grey-list code screen offers the T9 licence colour inserted by the @Before.
		assertTrue(page, page.indexOf("<option value=T9>测试号牌</option>") >= 0);
		post("grey", new String[] { "GreylistNo", "", "InsuredCode", "test-setup-g1", "InsuredName", "灰", "IdentifyNumber", "1",
				"GreylistLevel", "1", "MakeCom", "0000000000", "OperatorCode", "admin", "InputDate", "2026-03-01", "PhoneNumber", "",
				"Flag", "", "LicenseNo", "A1", "HKLicenseNo", "", "LicenseColorCode", "T9", "CarKindCode", "T9", "EngineNo", "E1",
				"FrameNo", "F1", "ClaimTimes", "3", "ClaimRate", "", "GreylistYear", "2026", "OperateFlag", "I" });
		page = query("Greylist", "GLInsuredCode", "test-setup-g1", "");
		// The grey-list query returns the stored claim count of 3 in its ClaimTimes field.
		assertTrue(page, page.indexOf("name=\"ClaimTimes\" value=\"3\"") >= 0);

		post("stolen", new String[] { "StolenCarNo", "", "LicenseNo", "test-setup-s1", "HKLicenseNo", "", "LicenseColorCode", "T9",
				"CarKindCode", "T9", "EngineNo", "E1", "FrameNo", "F1", "StealDate", "2026-02-01", "FindDate", "", "PolicyNo", "P1",
				"LossAmount", "1000", "MakeCom", "0000000000", "OperatorCode", "admin", "InputDate", "2026-03-01", "PhoneNumber", "",
				"Flag", "", "OperateFlag", "I" });
		// A stolen car can be found by its steal date alone.
		page = query("StolenCar", "SCStealDate", "2026-02-01", "");
		assertTrue(page, page.indexOf("value=\"test-setup-s1\"") >= 0);
	}
}
