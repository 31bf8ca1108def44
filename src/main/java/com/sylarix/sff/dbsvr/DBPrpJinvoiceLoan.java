package com.sylarix.sff.dbsvr;

import com.sylarix.sff.schema.PrpJinvoiceLoanSchema;
import com.sylarix.utility.database.DbPool;

/**
 * Writes the table PrpJinvoiceLoan: the invoices lent to the policies.
 */
public class DBPrpJinvoiceLoan extends PrpJinvoiceLoanSchema {
	private static final long serialVersionUID = 1L;

	/**
	 * Deletes the rows that meet the conditions, on the caller's connection.
	 */
	public int deleteAll(DbPool dbpool, String conditions) throws Exception {
		// conditions must be a non-empty where clause. Nothing is committed here; the caller's
		// connection keeps the transaction.
		return dbpool.delete("Delete From PrpJinvoiceLoan Where " + conditions);
	}
}
