/*
 * Sets up a liability proposal of class 15 whose two kinds total 1500 premium, with one danger
 * unit whose only item covers kind W7A. The test expects the facade's trial to refuse it with a
 * message naming the left-out kind W7B (雇主责任) and its item. cleanUp runs before and after each
 * test; it deletes the proposal rows by proposal number and the treaty rows by treaty number.
 */
package com.sylarix.reins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sylarix.support.Harness;
import com.sylarix.undwrt.bl.facade.BLReinsFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The trial of a liability proposal (class 15) first sets its danger items against its kinds, a kind
 * at an address of the proposal or at none, and refuses a proposal whose units leave a kind out.
 */
public class ReinsDutyTrialTest {
	private static final String PROPOSAL = "W7PROP0001";

	@Before
	public void makeProposal() throws Exception {
		cleanUp();
		// Kind W7A has address 1, which PrpTaddress names, and W7B has a null address. The unit
		// and its item carry only W7A's 100000 and 1000.
		Harness.sql("Insert Into PrpTmain (proposalNo, classCode, riskCode, comCode, currency, coinsFlag, startDate, endDate, inputDate)"
				+ " Values ('" + PROPOSAL + "', '15', '15W7', '0000000000', 'CNY', '0', Date '2091-06-01', Date '2092-05-31', Date '2091-05-20')",
				"Insert Into PrpTitemKind (proposalNo, itemKindNo, riskCode, kindCode, kindName, itemCode, itemDetailName, addressNo, currency,"
						+ " amount, premium) Values ('" + PROPOSAL + "', 1, '15W7', 'W7A', '公众责任', '0001', '仓库', '1', 'CNY', 100000, 1000),"
						+ " ('" + PROPOSAL + "', 2, '15W7', 'W7B', '雇主责任', '0001', '仓库', null, 'CNY', 50000, 500)",
				"Insert Into PrpTaddress (proposalNo, addressNo, addressName) Values ('" + PROPOSAL + "', 1, '上海市浦东新区')",
				"Insert Into PrpTdangerUnit (proposalNo, dangerNo, riskCode, currency, amount, premium, dangerShare) Values ('" + PROPOSAL
						+ "', 1, '15W7', 'CNY', 100000, 1000, 100)",
				"Insert Into PrpTdangerItem (proposalNo, dangerNo, serialNo, riskCode, kindCode, kindName, itemCode, itemDetailName, addressName,"
						+ " currency, amount, premium, dangerKindShare) Values ('" + PROPOSAL + "', 1, 1, '15W7', 'W7A', '公众责任', '0001', '仓库',"
						+ " '上海市浦东新区', 'CNY', 100000, 1000, 100)",
				"Insert Into FhTreaty (treatyNo, treatyType, uwYear, stateFlag, startDate, endDate) Values ('W7XL', '82', '2091', '4',"
						+ " Date '2091-01-01', Date '2091-12-31')",
				"Insert Into FhPriority (treatyNo, uwYear, priorityNo) Values ('W7XL', '2091', 1)");
	}

	@After
	public void cleanUp() throws Exception {
		String proposal = " Where proposalNo = '" + PROPOSAL + "'";
		Harness.sql("Delete From PrpTdangerItem" + proposal, "Delete From PrpTdangerUnit" + proposal, "Delete From PrpTaddress" + proposal,
				"Delete From PrpTitemKind" + proposal, "Delete From PrpTmain" + proposal, "Delete From FhTreaty Where treatyNo = 'W7XL'",
				"Delete From FhPriority Where treatyNo = 'W7XL'");
	}

	@Test
	public void proposalWhoseUnitsLeaveAKindOutIsRefused() throws Exception {
		try {
			new BLReinsFacade().simulateRepolicyByDangerNo(PROPOSAL, "15", "T");
			// fail throws an AssertionError, which is not an Exception, so the catch below cannot
			// swallow it.
			fail("the trial runs without the kind W7B");
		} catch (Exception exception) {
			// The whole message must match, not only the kind's name.
			assertEquals("险别 雇主责任的标的项目仓库的危险单位和投保单原标的项目保费误差过大，无法调差！", exception.getMessage());
		}
	}
}
