/*
 * Facade for underwriting notice history that adds only a class logger to BLUwNotionHisFacadeBase.
 */
package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 核保通知书历史信息表
 */
public class BLUwNotionHisFacade extends BLUwNotionHisFacadeBase
{
	private static Log logger = LogFactory.getLog(BLUwNotionHisFacade.class);
}
