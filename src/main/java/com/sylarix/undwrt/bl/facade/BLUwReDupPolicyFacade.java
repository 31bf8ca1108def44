/*
 * Facade for repeated proposal or policy query results that adds only a class logger to
 * BLUwReDupPolicyFacadeBase.
 */
package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 重复投保单或保单的查询结果信息表
 */
public class BLUwReDupPolicyFacade extends BLUwReDupPolicyFacadeBase
{
	private static Log logger = LogFactory.getLog(BLUwReDupPolicyFacade.class);
}
