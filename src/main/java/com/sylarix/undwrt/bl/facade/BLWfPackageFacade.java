package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * <p>
 * ClassName: BLWfPackageFacade
 * </p>
 */
public class BLWfPackageFacade extends BLWfPackageFacadeBase {
	private static Log logger = LogFactory
			.getLog(BLWfPackageFacade.class);

	/**
	 * Adds nothing to BLWfPackageFacadeBase; all behaviour is inherited.
	 */
	public BLWfPackageFacade() {
		super();
	}

}
