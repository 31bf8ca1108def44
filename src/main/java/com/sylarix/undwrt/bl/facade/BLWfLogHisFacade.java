/*
 * Adds nothing beyond BLWfLogHisFacadeBase; callers use the inherited methods, and construction
 * only runs the base constructor.
 */
package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * <p>
 * ClassName: BLWfLogHisFacade
 * </p>
 */
public class BLWfLogHisFacade extends BLWfLogHisFacadeBase {
	private static Log logger = LogFactory
			.getLog(BLWfLogHisFacade.class);

	public BLWfLogHisFacade() {
		super();
	}

}
