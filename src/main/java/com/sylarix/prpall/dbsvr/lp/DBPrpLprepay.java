package com.sylarix.prpall.dbsvr.lp;

import com.sylarix.prpall.schema.PrpLprepaySchema;
import com.sylarix.utility.database.DbPool;

/**
 * Reads and writes the table PrpLprepay in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpLprepay extends PrpLprepaySchema {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds no database code of its own: only the columns inherited from PrpLprepaySchema.
	 */
	public DBPrpLprepay() {
	}
}
