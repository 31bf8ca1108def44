package com.sylarix.platform.ui.control.action;

import com.sylarix.platform.bl.facade.BLPrpDriskConfigFacade;
import com.sylarix.platform.dto.domain.PrpDriskConfigDto;

/**
 * Reads the settings of the risks for the screens and actions.
 */
public class UIPrpDriskConfigAction {

	/**
	 * The setting configCode of the risk at the company; where the company has none, the head
	 * office's. Null when neither has it.
	 */
	public static PrpDriskConfigDto queryRiskConfig(String comCode, String riskCode, String configCode) throws Exception {
		BLPrpDriskConfigFacade blPrpDriskConfigFacade = new BLPrpDriskConfigFacade();
		PrpDriskConfigDto prpDriskConfigDto = blPrpDriskConfigFacade.findByPrimaryKey(comCode, riskCode, configCode);
		// The second lookup is skipped when comCode already is the head office, as it would repeat
		// the first. A company's own row always wins.
		if (prpDriskConfigDto == null && !BLPrpDriskConfigFacade.HEAD_OFFICE.equals(comCode)) {
			prpDriskConfigDto = blPrpDriskConfigFacade.findByPrimaryKey(BLPrpDriskConfigFacade.HEAD_OFFICE, riskCode, configCode);
		}
		return prpDriskConfigDto;
	}
}
