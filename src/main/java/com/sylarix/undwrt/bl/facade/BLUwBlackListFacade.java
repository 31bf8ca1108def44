package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 核保黑名单表
 */
public class BLUwBlackListFacade extends BLUwBlackListFacadeBase
{
	/**
	 * Adds nothing of its own; all operations come from BLUwBlackListFacadeBase.
	 */
	private static Log logger = LogFactory.getLog(BLUwBlackListFacade.class);
}
