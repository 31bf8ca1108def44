package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTitemKind;
import com.sylarix.prpall.schema.PrpTitemKindSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The rows of PrpTitemKind that one piece of business holds, in the older generation.
 */
public class BLPrpTitemKind {
	private Vector schemas = new Vector();

	public BLPrpTitemKind() {
	}

	public PrpTitemKindSchema getArr(int index) {
		return (PrpTitemKindSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// Replaces the held rows. The conditions are pasted after WHERE as they stand, and the
		// caller owns the pool.
		schemas = new DBPrpTitemKind().findByConditions(dbpool, conditions);
	}

	/** As query, but a limit above zero first refuses a WHERE part that selects more rows. */
	public void query(String conditions, int limitCount) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			// A limit of zero or below skips the count and reads every selected row.
			if (limitCount > 0) {
				ResultSet resultSet = dbpool.query("Select count(*) From PrpTitemKind Where " + conditions);
				// count(*) always gives exactly one row, so next() needs no check.
				resultSet.next();
				int count = resultSet.getInt(1);
				resultSet.close();
				// Only more rows than the limit are refused. With a limit of 100, 100 rows are
				// read, while 101 throw with the count as the message and leave the held rows as
				// they were.
				if (count > limitCount) {
					throw new UserException(-98, -1003, "BLPrpTitemKind.query", "" + count);
				}
			}
			query(dbpool, conditions);
		} finally {
			dbpool.close();
		}
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		schemas = new DBPrpTitemKind().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
	}

	public void getData(String proposalNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			getData(dbpool, proposalNo);
		} finally {
			dbpool.close();
		}
	}
}
