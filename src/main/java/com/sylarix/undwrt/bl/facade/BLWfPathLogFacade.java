package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * <p>
 * ClassName: BLWfPathLogFacade
 * </p>
 */
public class BLWfPathLogFacade extends BLWfPathLogFacadeBase {
	private static Log logger = LogFactory
			.getLog(BLWfPathLogFacade.class);

	/**
	 * Adds nothing to BLWfPathLogFacadeBase; all behaviour is inherited.
	 */
	public BLWfPathLogFacade() {
		super();
	}

}
