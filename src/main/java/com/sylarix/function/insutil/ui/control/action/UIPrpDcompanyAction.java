package com.sylarix.function.insutil.ui.control.action;

import com.sylarix.platform.bl.facade.BLPrpDcompanyFacade;

import java.util.Collection;

/**
 * Reads the companies (PrpDcompany) for the screens.
 */
public class UIPrpDcompanyAction {
	/**
	 * The companies that meet the conditions (a Collection of PrpDcompanyDto).
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// A new facade each call, so this action keeps no state between calls.
		return new BLPrpDcompanyFacade().findByConditions(conditions);
	}

	/**
	 * The company and every company under it (a Collection of PrpDcompanyDto).
	 */
	public Collection getLowerComCode(String comCode) throws Exception {
		// comCode is passed on unchanged; an empty or unknown code reaches the facade as is.
		return new BLPrpDcompanyFacade().getLowerComCode(comCode);
	}
}
