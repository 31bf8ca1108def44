/*
 * Checks the query for merged danger units as the query screen drives it. Setup inserts two units,
 * each holding one policy item. The test hands findByCondition a proxy request built from a map of
 * form fields, then reads the page record out of the result map. The request proxy answers
 * getParameter from the map and getSession with a session proxy that returns null from every call.
 */
package com.sylarix.reins;

import static org.junit.Assert.assertEquals;

import com.sylarix.mergeDanger.bl.facade.BLMergeDangerQueryFacade;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.support.Harness;
import com.sylarix.sysframework.common.datatype.PageRecord;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The query of merged danger units as BLMergeDangerQueryFacade runs it for the query screen: the
 * conditions from the form, then the page of PrpCdangerMain rows.
 */
public class MergeDangerQueryTest {
	@Before
	public void makeUnits() throws Exception {
		cleanUp();
		// The two units share risk, description and verifyFlag and differ only in their policy
		// item, so only the policy condition can tell them apart.
		Harness.sql("Insert Into PrpCdangerMain (unitCertiNo, dangerNo, riskCode, currency, dangerDesc, verifyFlag)"
				+ " Values ('W5UNIT01', 1, 'W5RK', 'CNY', 'warehouse', '3')",
				"Insert Into PrpCdangerMain (unitCertiNo, dangerNo, riskCode, currency, dangerDesc, verifyFlag)"
						+ " Values ('W5UNIT02', 1, 'W5RK', 'CNY', 'warehouse', '3')",
				"Insert Into PrpCdangerMainItem (unitCertiNo, certiType, certiNo, dangerNo) Values ('W5UNIT01', 'P', 'W5POLICY01', 1)",
				"Insert Into PrpCdangerMainItem (unitCertiNo, certiType, certiNo, dangerNo) Values ('W5UNIT02', 'P', 'W5POLICY02', 1)");
	}

	@After
	public void cleanUp() throws Exception {
		Harness.sql("Delete From PrpCdangerMainItem Where unitCertiNo Like 'W5UNIT%'",
				"Delete From PrpCdangerMain Where unitCertiNo Like 'W5UNIT%'");
	}

	@Test
	public void policyNumberFindsTheUnitThatHoldsThePolicy() throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("unitCertiNoTag", "*");
		form.put("unitCertiNo", "W5UNIT");
		form.put("policyNoTag", "=");
		// The policy number is given in lower case yet still finds W5POLICY01.
		form.put("policyNo", "w5policy01");
		form.put("verifyFlag", "\u00d7");

		Map<String, Object> result = new BLMergeDangerQueryFacade().findByCondition(request(form));

		PageRecord pageRecord = (PageRecord) result.get("pageRecord");
		// Only W5UNIT01 holds W5POLICY01, so the count is 1.
		assertEquals(1, pageRecord.getCount());
		Iterator it = pageRecord.getResult().iterator();
		PrpCdangerMainDto unit = (PrpCdangerMainDto) it.next();
		assertEquals("W5UNIT01 warehouse", unit.getUnitCertiNo() + " " + unit.getDangerDesc());
	}

	/** A request that holds the form's fields and a session. */
	private static HttpServletRequest request(final Map<String, String> form) {
		// Every HttpSession method returns null, so any session attribute the facade reads comes
		// back null.
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(MergeDangerQueryTest.class.getClassLoader(),
				new Class[] { HttpSession.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return null;
					}
				});
		return (HttpServletRequest) Proxy.newProxyInstance(MergeDangerQueryTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("getParameter")) {
							// A field missing from the map comes back null, as a real request
							// without that field would return.
							return form.get(args[0]);
						}
						// Any other request method returns null.
						return method.getName().equals("getSession") ? session : null;
					}
				});
	}
}
