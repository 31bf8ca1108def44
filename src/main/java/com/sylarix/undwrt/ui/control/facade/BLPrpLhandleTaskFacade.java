/*
 * Extends BLPrpLhandleTaskFacadeBase and adds nothing but a private static logger of its own.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.sysframework.log.Logger;

public class BLPrpLhandleTaskFacade extends BLPrpLhandleTaskFacadeBase
{
	private static Logger logger = Logger.getLogger(BLPrpLhandleTaskFacade.class);
}
