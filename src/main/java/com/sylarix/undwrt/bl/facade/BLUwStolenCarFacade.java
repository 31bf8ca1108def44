/*
 * Facade for stolen-car queries that adds only a class logger to the inherited
 * BLUwStolenCarFacadeBase behaviour.
 */
package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *被盗车查询主表
 */
public class BLUwStolenCarFacade extends BLUwStolenCarFacadeBase
{
	private static Log logger = LogFactory.getLog(BLUwStolenCarFacade.class);
}
