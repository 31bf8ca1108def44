package com.sylarix.sff.blsvr;

import com.sylarix.utiall.dbsvr.DBPrpDcompany;

/**
 * Finds the companies above a company that take its payment applications.
 */
public class BLFindUpperComCode {

	/**
	 * Fills blPrpJcommissionComdCode with the departments that take the commission applications
	 * of the issuing centre.
	 */
	public void findUpperComCode(String centerCode, BLPrpJcommissionComdCode blPrpJcommissionComdCode) throws Exception {
		blPrpJcommissionComdCode.queryByComCode(centerCode);
	}

	/**
	 * The company of level 3 at or above the company in the company tree; the company itself
	 * when there is none (the walk ends at the top, the company that is its own upper company).
	 */
	public String findByDcompay(String comCode) throws Exception {
		DBPrpDcompany dbPrpDcompany = new DBPrpDcompany();
		String calComCode = comCode;
		// Climbs while getInfo finds the company (returns 0). Example: 3201 at level 4 under 3200
		// at level 3 gives 3200.
		while (dbPrpDcompany.getInfo(calComCode) == 0) {
			if ("3".equals(dbPrpDcompany.getComLevel())) {
				return calComCode;
			}
			// The top is its own upper company; without this break the loop would never end.
			if (calComCode.equals(dbPrpDcompany.getUpperComCode())) {
				break;
			}
			calComCode = dbPrpDcompany.getUpperComCode();
		}
		return comCode;
	}
}
