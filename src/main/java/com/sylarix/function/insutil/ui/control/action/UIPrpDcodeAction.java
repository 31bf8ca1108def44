package com.sylarix.function.insutil.ui.control.action;

import com.sylarix.platform.bl.facade.BLPrpDcodeFacade;

import java.util.Collection;

/**
 * Reads the codes (PrpDcode) for the screens.
 */
public class UIPrpDcodeAction {
	/**
	 * The codes that meet the conditions (a Collection of PrpDcodeDto).
	 */
	public Collection PrpDcodeFindByConditions(String conditions) throws Exception {
		// A new facade each call; conditions reach it unchanged, with no checking here.
		return new BLPrpDcodeFacade().findByConditions(conditions);
	}
}
