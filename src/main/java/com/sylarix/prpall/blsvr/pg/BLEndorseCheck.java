package com.sylarix.prpall.blsvr.pg;

import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.utility.error.UserException;

/**
 * The checks an endorsement must pass before it is underwritten.
 */
public class BLEndorseCheck {
	public BLEndorseCheck() {
	}

	/**
	 * Refuses an endorsement that does not exist, and one whose policy has an earlier endorsement
	 * that is not yet approved (UnderWriteFlag neither "1" nor "3"): endorsements of a policy are
	 * underwritten in the order they were made.
	 */
	public void undwrtEndorseCheck(String endorseNo) throws Exception {
		BLPrpPhead blPrpPhead = new BLPrpPhead();
		blPrpPhead.query("endorseNo = ?", new String[] { endorseNo });
		if (blPrpPhead.getSize() == 0) {
			throw new UserException(-98, -1001, "BLEndorseCheck.undwrtEndorseCheck", "批单" + endorseNo + "不存在");
		}
		// Taken before the next query, because that query replaces the rows blPrpPhead holds.
		PrpPheadSchema head = blPrpPhead.getArr(0);
		// endorseNo < ? compares the numbers as strings. A row whose UnderWriteFlag is null
		// matches neither In nor Not In, so it does not block.
		blPrpPhead.query("policyNo = ? And endorseNo < ? And UnderWriteFlag Not In ('1', '3')", new String[] { head.getPolicyNo(), endorseNo });
		if (blPrpPhead.getSize() > 0) {
			throw new UserException(-98, -1002, "BLEndorseCheck.undwrtEndorseCheck", "保单" + head.getPolicyNo() + "的批单"
					+ blPrpPhead.getArr(0).getEndorseNo() + "尚未核批通过，请先处理该批单");
		}
	}
}
