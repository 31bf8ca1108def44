package com.sylarix.sff.blsvr;

/**
 * The payment applications of the coinsurers' fees: as BLPrpJpayRefRec, with the records in
 * PrpJpayRefRecCoins and the fees in PrpJplanFeeCoins.
 */
public class BLPrpJpayRefRecCoins extends BLPrpJpayRefRec {

	/**
	 * Only the two table names differ; commissionAndUp and updateFlagForApply run unchanged on the
	 * coinsurer tables.
	 */
	protected String getRecTable() {
		return "PrpJpayRefRecCoins";
	}

	protected String getPlanFeeTable() {
		return "PrpJplanFeeCoins";
	}
}
