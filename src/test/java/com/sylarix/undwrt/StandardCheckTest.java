package com.sylarix.undwrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sylarix.platform.dto.domain.UtiUwConditionDto;
import com.sylarix.support.Harness;
import com.sylarix.undwrt.bl.action.custom.BLStandardCheck;
import com.sylarix.utility.error.UserException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The underwriting check (HeBao) of a business against the authority that the user holds: a rule that the business exceeds, or
 * has no data for, stops it with the rule's message.
 */
public class StandardCheckTest {

	@Before
	public void makeFactor() throws Exception {
		cleanUp();
		Harness.sql("Insert Into UtiUwFactor (UwType, ClassCode, FactorCode, FactorName, FactorAttr, MultiSelectFlag)"
				+ " Values ('T', 'T9', 'T9RateFactor', 'test-rate-factor', 'D', 'S')");
	}

	@After
	public void cleanUp() throws Exception {
		Harness.sql("Delete From UtiUwFactor Where ClassCode = 'T9'");
	}

	/** A rate factor is shown as 1 less its value: the limit 0.25 as 0.75; the business has no data for it. */
	@Test
	public void rateFactorWithoutBusinessDataExceedsTheAuthority() throws Exception {
		UtiUwConditionDto rule = new UtiUwConditionDto();
		rule.setUwType("T");
		rule.setClassCode("T9");
		rule.setFactorCode("T9RateFactor");
		rule.setCodeTypeValue("FactorA,CarRateFactor");
		rule.setFactorValue("0.25");
		Collection rules = new ArrayList();
		rules.add(rule);
		try {
			BLStandardCheck.getInstance().checkBaoNew(rules, new HashMap(), true);
			fail();
		} catch (UserException e) {
			assertEquals("审核权限：0.75；当前业务：数据读取错误。", e.getErrorMessage());
		}
	}
}
