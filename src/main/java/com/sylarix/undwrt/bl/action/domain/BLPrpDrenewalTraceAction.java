/*
 * Concrete subclass that adds no members and so exposes every operation of
 * BLPrpDrenewalTraceActionBase unchanged.
 */
package com.sylarix.undwrt.bl.action.domain;

public class BLPrpDrenewalTraceAction extends BLPrpDrenewalTraceActionBase {
}
