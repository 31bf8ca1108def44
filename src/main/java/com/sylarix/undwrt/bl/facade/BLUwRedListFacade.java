/*
 * Adds only a class logger on top of BLUwRedListFacadeBase; all behaviour is inherited.
 */
package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 核保issiue 点基础表
 */
public class BLUwRedListFacade extends BLUwRedListFacadeBase {
	private static Log logger = LogFactory.getLog(BLUwRedListFacade.class);
}
