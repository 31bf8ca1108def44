package com.sylarix.prpall.dbsvr.tb;

/**
 * The danger-unit items of a proposal (PrpTdangerItem) in the older generation. The danger-unit
 * queries use only its creation; the rows are read and written by reinsurance's
 * DBPrpTdangerItem.
 */
public class DBPrpTdangerItem {
	/**
	 * This holds no state. Creating one does nothing beyond making the object.
	 */
	public DBPrpTdangerItem() {
	}
}
