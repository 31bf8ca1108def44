/*
 * Adds no operations of its own; all behaviour is inherited from BLWfForeignKeyFacadeBase, and the
 * constructor only calls the base constructor.
 */
package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * <p>
 * ClassName: BLWfForeignKeyFacade
 * </p>
 */
public class BLWfForeignKeyFacade extends
		com.sylarix.undwrt.bl.facade.BLWfForeignKeyFacadeBase {
	private static Log logger = LogFactory
			.getLog(BLWfForeignKeyFacade.class);

	public BLWfForeignKeyFacade() {
		super();
	}

}
