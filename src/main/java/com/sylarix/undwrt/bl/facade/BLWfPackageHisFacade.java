package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * <p>
 * ClassName: BLWfPackageHisFacade
 * </p>
 */
public class BLWfPackageHisFacade extends BLWfPackageHisFacadeBase {
	private static Log logger = LogFactory
			.getLog(BLWfPackageHisFacade.class);

	/**
	 * Adds nothing to BLWfPackageHisFacadeBase; all behaviour is inherited.
	 */
	public BLWfPackageHisFacade() {
		super();
	}

}
