/*
 * Facade for the workflow-review data dictionary that adds only a class logger to
 * BLWfDataDictFacadeBase.
 */
package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 工作流审核的相关数据字典
 */
public class BLWfDataDictFacade extends BLWfDataDictFacadeBase
{
	private static Log logger = LogFactory.getLog(BLWfDataDictFacade.class);
}
