package com.sylarix.undwrt.bl.action.custom;

/**
 * Base of BLPrpLthirdPartyAction; the generated PrpLthirdParty operations that callers use stand
 * in DBPrpLthirdParty.
 */
public class BLPrpLthirdPartyActionBase {
}
