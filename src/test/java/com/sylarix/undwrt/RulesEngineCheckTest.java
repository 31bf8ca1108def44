package com.sylarix.undwrt;

import static org.junit.Assert.assertEquals;

import com.sylarix.support.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * With the new check switched on (NEW_VERIFY_SWITCH), the task page's pass check sends a motor
 * business (class 05) to the rules engine (its stand-in at ILOG_URL) and follows its verdict.
 */
public class RulesEngineCheckTest {

	@Before
	public void makeTasks() throws Exception {
		cleanUp();
		Harness.stubs();
		// Switches the new check on for these tests only. The second task's RiskCode is empty.
		Harness.sql("Update UtiPlatConfigRule Set Rule = '1' Where SystemCode = 'prpall' And ConfigCode = 'NEW_VERIFY_SWITCH' And SerialNo = 1",
				"Insert Into WfLog (FlowID, LogNo, ModelNo, NodeNo, BusinessType, BusinessNo, ClassCode, RiskCode, NodeStatus)"
						+ " Values ('T11ILF1', 2, 1101, 2, 'T', 'T11ILP1', '05', '0501', '2')",
				"Insert Into WfLog (FlowID, LogNo, ModelNo, NodeNo, BusinessType, BusinessNo, ClassCode, RiskCode, NodeStatus)"
						+ " Values ('T11ILF2', 2, 1101, 2, 'T', 'T11ILP2', '05', '', '2')");
	}

	@After
	public void cleanUp() throws Exception {
		// Sets the switch back to '0' even after a failed test, so it does not stay on for later
		// tests.
		Harness.sql("Update UtiPlatConfigRule Set Rule = '0' Where SystemCode = 'prpall' And ConfigCode = 'NEW_VERIFY_SWITCH' And SerialNo = 1",
				"Delete From WfLog Where FlowID Like 'T11ILF%'", "Delete From PrpAutoCheck Where BusinessNo Like 'T11ILP%'");
	}

	private static String check(String flowID, String proposalNo) throws Exception {
		// Model 1101, node 2 and log 2 must match the WfLog rows made in makeTasks.
		return Harness.post("/VerifPassCheckPower.do", "ModelNo", "1101", "NodeNo", "2", "FlowId", flowID, "LogNo", "2",
				"BusinessType", "T", "BusinessNo", proposalNo);
	}

	@Test
	public void engineVerdictDecidesThePassAndIsKept() throws Exception {
		Harness.logon("admin", "admin", "0000000000");
		assertEquals("true", check("T11ILF1", "T11ILP1"));
		// The verdict is kept in PrpAutoCheck as a row of serial 1, rule code and rule content.
		assertEquals("1 RIRT1002 vehicle T", Harness.value("Select SerialNo || ' ' || RuleCode || ' ' || RuleContent From PrpAutoCheck Where BusinessNo = 'T11ILP1'"));
		// a business without its risk code: the engine fails on it, and the task may not pass
		assertEquals("false", check("T11ILF2", "T11ILP2"));
		assertEquals("RIRT0000", Harness.value("Select RuleCode From PrpAutoCheck Where BusinessNo = 'T11ILP2'"));
	}
}
