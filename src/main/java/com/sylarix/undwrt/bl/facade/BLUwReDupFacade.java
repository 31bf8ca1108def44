/*
 * Facade for repeated-insurance query results that adds only a class logger to
 * BLUwReDupFacadeBase.
 */
package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 重复投保查询结果信息表
 */
public class BLUwReDupFacade extends BLUwReDupFacadeBase
{
	private static Log logger = LogFactory.getLog(BLUwReDupFacade.class);
}
