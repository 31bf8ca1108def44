package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * <p>
 * ClassName: BLWfFlowMainHisFacade
 * </p>
 * <p/>
 * <p>
 * Description:主表外观类
 * </p>
 */
public class BLWfFlowMainHisFacade extends BLWfFlowMainHisFacadeBase {
	private static Log logger = LogFactory
			.getLog(BLWfFlowMainFacade.class);

	/**
	 * Adds nothing to BLWfFlowMainHisFacadeBase; all behaviour comes from the base class.
	 */
	public BLWfFlowMainHisFacade() {
		super();
	}
	
}
