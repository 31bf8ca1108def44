package com.sylarix.utility;

import com.sylarix.platform.bl.facade.BLUtiPlatConfigRuleFacade;
import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;

/**
 * The powers that the platform's rules give the companies.
 */
public class UtiPower {

	/**
	 * Whether the compulsory insurance of the risk at the company is confirmed on the platform
	 * through the BZ application. The rule CI_INSURE_BZAPP_riskCode of the system prpall (serial
	 * number 1) lists, comma-separated, the prefixes of the codes of the companies that are; where
	 * the risk has no such rule, every company is.
	 */
	public boolean checkCIInsureByBZApp(String riskCode, String comCode) throws Exception {
		UtiPlatConfigRuleDto utiPlatConfigRuleDto = new BLUtiPlatConfigRuleFacade().findByPrimaryKey("prpall",
				"CI_INSURE_BZAPP_" + riskCode, 1);
		// A risk without such a rule has no restriction, so every company passes.
		if (utiPlatConfigRuleDto == null) {
			return true;
		}
		String[] comPrefixes = utiPlatConfigRuleDto.getRule().split(",");
		for (int i = 0; i < comPrefixes.length; i++) {
			// This is a prefix match after trimming: the rule "34, 3201" accepts "34TBZ00000" and
			// "3201000000", but not "3301000000".
			if (comCode.startsWith(comPrefixes[i].trim())) {
				return true;
			}
		}
		return false;
	}
}
