/*
 * Adds nothing to BLPrplpersonmainFacadeBase except an explicit no-argument constructor with an
 * empty body.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.sysframework.log.Logger;

public class BLPrplpersonmainFacade extends BLPrplpersonmainFacadeBase {
	private static Logger logger = Logger.getLogger(BLPrplpersonmainFacade.class);
    public BLPrplpersonmainFacade() {
		
	}
}
