package com.sylarix.common_claim.bl.facade;

/**
 * Facade of the property losses (Prplpropmain); no operation of it is called yet.
 */
public class BLPrplpropmainFacadeBase {
}
