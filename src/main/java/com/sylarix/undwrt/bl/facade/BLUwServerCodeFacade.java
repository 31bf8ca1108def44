/*
 * Adds only a class logger on top of BLUwServerCodeFacadeBase; all behaviour is inherited.
 */
package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 车架码主表
 */
public class BLUwServerCodeFacade extends BLUwServerCodeFacadeBase {
	private static Log logger = LogFactory.getLog(BLUwServerCodeFacade.class);
}
