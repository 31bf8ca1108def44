package com.sylarix.reins.out.bl.action.domain;

/**
 * Business actions on PrpPdangerCoins (the coinsurance shares of an endorsement's danger units).
 * The trials create it beside the other danger actions; they read the rows through
 * DBPrpPdangerCoins.
 */
public class BLPrpPdangerCoinsAction {
}
