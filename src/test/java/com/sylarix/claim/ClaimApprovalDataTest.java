/*
 * Seeds risk-type codes, one registration, two claims with loss lines and one compensation, all
 * keyed with T7 prefixes. It then asks BLApprovalBusinessDataServiceImpl for the map it builds
 * from a claim or a compensation, and checks chosen entries. The same CLEAN statements run before
 * seeding and after each test, so a run that stopped midway leaves nothing behind. The second test
 * adds its own payment plans and changes one between two calls, so each call's map must be rebuilt
 * from the database.
 */
package com.sylarix.claim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sylarix.claim.bl.facade.BLPrpLclaimFacade;
import com.sylarix.claim.bl.facade.BLPrpLcompensateFacade;
import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.support.Harness;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLApprovalBusinessDataServiceImpl;
import com.sylarix.undwrt.dto.custom.UwHPFactorCode;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A claim and a compensation of the test's own making, read back through the business data that
 * claim approval (BLApprovalBusinessDataServiceImpl) gathers for its rules.
 */
public class ClaimApprovalDataTest {
	/**
	 * Every seeded key starts with T7 (risks T7D1 and T7E1, registrations T7R, claims T7C,
	 * compensations T7P, policies T7POL), so these deletes reach only this test's rows; a new
	 * seeded row needs a key that one of them matches.
	 */
	private static final String[] CLEAN = {
			"Delete From PrpDcodeRisk Where RiskCode In ('T7D1', 'T7E1')",
			"Delete From PrpLregist Where RegistNo Like 'T7R%'",
			"Delete From PrpLclaim Where ClaimNo Like 'T7C%'",
			"Delete From PrpLclaimLoss Where ClaimNo Like 'T7C%'",
			"Delete From PrpLcompensate Where CompensateNo Like 'T7P%'",
			"Delete From PrpCplan Where PolicyNo Like 'T7POL%'" };

	@Before
	public void rows() throws Exception {
		// Clearing first removes rows an aborted earlier run left, which would otherwise collide
		// with the inserts below.
		Harness.sql(CLEAN);
		// T7D1 is of risk type D and T7E1 of type E. Claim T7C1 is of T7D1 with losses 100 and
		// 250.5, while claim T7C2 and compensation T7P1 are of T7E1. The registration's damage
		// date of 2024-03-10 is the date the second test's two plans fall either side of.
		Harness.sql("Insert Into PrpDcodeRisk (CodeType, CodeCode, RiskCode) Values ('RiskType', 'D', 'T7D1')",
				"Insert Into PrpDcodeRisk (CodeType, CodeCode, RiskCode) Values ('RiskType', 'E', 'T7E1')",
				"Insert Into PrpLregist (RegistNo, PolicyNo, RiskCode, ComCode, DamageStartDate) Values ('T7R1', 'T7POL1', 'T7E1', '3400000000', DATE '2024-03-10')",
				"Insert Into PrpLclaim (ClaimNo, RegistNo, PolicyNo, RiskCode, ComCode, SumPaid) Values ('T7C1', 'T7R1', 'T7POL1', 'T7D1', '3400000000', 0)",
				"Insert Into PrpLclaimLoss (ClaimNo, SerialNo, KindCode, SumClaim) Values ('T7C1', 1, 'A', 100)",
				"Insert Into PrpLclaimLoss (ClaimNo, SerialNo, KindCode, SumClaim) Values ('T7C1', 2, 'B', 250.5)",
				"Insert Into PrpLclaim (ClaimNo, RegistNo, PolicyNo, RiskCode, ComCode, SumPaid) Values ('T7C2', 'T7R1', 'T7POL1', 'T7E1', '3400000000', 0)",
				"Insert Into PrpLcompensate (CompensateNo, ClaimNo, PolicyNo, RiskCode, SumPaid, SumThisPaid) Values ('T7P1', 'T7C2', 'T7POL1', 'T7E1', -80, 120)");
	}

	@After
	public void clean() throws Exception {
		Harness.sql(CLEAN);
	}

	@Test
	public void claimCalculationSumsTheClaimLosses() throws Exception {
		PrpLclaimDto claim = new BLPrpLclaimFacade().findByPrimaryKey("T7C1");
		// The connection is closed in finally, so a failed assertion does not leave it open.
		DBManager dbManager = Harness.open();
		try {
			Map data = new BLApprovalBusinessDataServiceImpl().getBusinessDataMap(dbManager, claim, "ClaimJust");
			// 100 + 250.5 = 350.5, the total of T7C1's two loss lines; the 0.001 delta absorbs
			// floating-point rounding.
			assertEquals(350.5, ((Double) data.get("SumClaim")).doubleValue(), 0.001);
			// The car-only rules give nothing for a claim of another risk type.
			assertNull(new BLApprovalBusinessDataServiceImpl().getBusinessDataMap(dbManager,
					new BLPrpLclaimFacade().findByPrimaryKey("T7C2"), "ClaimJust"));
		} finally {
			dbManager.close();
		}
	}

	@Test
	public void compensationIsRealPaidOnlyWhenThePlansBeforeTheDamageArePaid() throws Exception {
		PrpLcompensateDto compensate = new BLPrpLcompensateFacade().findByPrimaryKey("T7P1");
		Harness.sql("Insert Into PrpCplan (PolicyNo, PlanDate, DelinquentFee) Values ('T7POL1', DATE '2024-02-01', 500)",
				"Insert Into PrpCplan (PolicyNo, PlanDate, DelinquentFee) Values ('T7POL1', DATE '2024-05-01', 700)");
		DBManager dbManager = Harness.open();
		try {
			// Both plans still owe money here: 500 on 2024-02-01 and 700 on 2024-05-01.
			Map data = new BLApprovalBusinessDataServiceImpl().getBusinessDataMap(dbManager, compensate);
			assertEquals("N", data.get(UwHPFactorCode.NonCar.RealPayFlag));
			assertEquals("N", data.get("MinusSumPaid"));
			assertEquals(120.0, ((Double) data.get("SumThisPaid")).doubleValue(), 0.001);

			// The plan due after the damage date does not count.
			Harness.sql("Update PrpCplan Set DelinquentFee = 0 Where PolicyNo = 'T7POL1' And PlanDate < DATE '2024-03-10'");
			// After the update, only the 2024-02-01 plan, which falls before the 2024-03-10 damage
			// date, owes 0; the 2024-05-01 plan still owes 700 and the flag still turns Y. The map
			// is built again so it reflects the updated plan.
			data = new BLApprovalBusinessDataServiceImpl().getBusinessDataMap(dbManager, compensate);
			assertEquals("Y", data.get(UwHPFactorCode.NonCar.RealPayFlag));
		} finally {
			dbManager.close();
		}
	}
}
