package com.sylarix.function.insutil.ui.control.action;

import com.sylarix.platform.bl.facade.BLPrpDriskFacade;

import java.util.Collection;

/**
 * Reads the risks (PrpDrisk) for the screens.
 */
public class UIPrpDriskAction {
	/**
	 * The risks that meet the conditions (a Collection of PrpDriskDto).
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// A new facade each call; conditions reach it unchanged, with no checking here.
		return new BLPrpDriskFacade().findByConditions(conditions);
	}
}
