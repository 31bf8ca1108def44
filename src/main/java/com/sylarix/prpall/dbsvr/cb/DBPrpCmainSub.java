package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCmainSubSchema;

/**
 * The tie of a policy to its main policy (PrpCmainSub) in the older generation. Its rows are read
 * by underwriting's DBPrpCmainSub and written with plain SQL by the approval write-back.
 */
public class DBPrpCmainSub extends PrpCmainSubSchema {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds no database code of its own: only the columns inherited from PrpCmainSubSchema.
	 */
	public DBPrpCmainSub() {
	}
}
