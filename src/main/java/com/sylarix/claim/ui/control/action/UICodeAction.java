package com.sylarix.claim.ui.control.action;

import com.sylarix.claim.bl.facade.BLPrpDcodeFacade;

import java.util.Collection;

/**
 * Code lookups of the claim screens.
 */
public class UICodeAction {

	/**
	 * The risk type (code type "RiskType" in PrpDcodeRisk) of a risk: "D" for the car risks, "E",
	 * "Y", "Q", "Z" for the accident and the like, "H", "I" for property. "" when the risk has
	 * none.
	 */
	public String translateRiskCodetoRiskType(String riskCode) throws Exception {
		// The code type comes first and the risk second; "RiskType" must match the code type as
		// stored.
		return new BLPrpDcodeFacade().findRiskCode("RiskType", riskCode);
	}

	/**
	 * The deductible conditions (code type "DeductCondition", PrpDcodeDto) that a risk offers.
	 */
	public Collection getDeductCondition(String riskCode) throws Exception {
		// A new facade is made on each call, and nothing is cached between lookups.
		return new BLPrpDcodeFacade().findByRisk("DeductCondition", riskCode);
	}
}
