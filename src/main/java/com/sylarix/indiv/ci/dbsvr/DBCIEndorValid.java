package com.sylarix.indiv.ci.dbsvr;

import com.sylarix.indiv.ci.schema.CIEndorValidSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

/**
 * Writes the table CIEndorValid, one row at a time: the row is this object's fields.
 */
public class DBCIEndorValid extends CIEndorValidSchema {
	private static final long serialVersionUID = 1L;

	/** Inserts this row. */
	public void insert(DbPool dbpool) throws Exception {
		// Runs on the caller's connection; this method only prepares and closes its own statement.
		dbpool.prepareStatement("Insert Into CIEndorValid (policyNo, endorseNo, validType, demandNo, validNo, validDate) Values (?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		dbpool.setString(2, getEndorseNo());
		dbpool.setString(3, getValidType());
		dbpool.setString(4, getDemandNo());
		dbpool.setString(5, getValidNo());
		// Only validDate is bound as a date-time; record passes the current time to the second.
		dbpool.setDateTime(6, getValidDate());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
