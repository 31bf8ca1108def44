/*
 * Facade for the underwriting grey list that adds only a class logger to BLUwGreyListFacadeBase.
 */
package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 核保灰名单
 */
public class BLUwGreyListFacade extends BLUwGreyListFacadeBase
{
	private static Log logger = LogFactory.getLog(BLUwGreyListFacade.class);
}
