package com.sylarix.nyx.blsvr;

import com.sylarix.nyx.dbsvr.DBZH03PolicyList;
import com.sylarix.nyx.schema.ZH03PolicyListSchema;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The rows of ZH03PolicyList that one piece of business holds, in the older generation.
 */
public class BLZH03PolicyList {
	/**
	 * setArr adds to these rows; every query replaces the whole Vector, dropping any rows added
	 * before.
	 */
	private Vector schemas = new Vector();

	public BLZH03PolicyList() {
	}

	public void setArr(ZH03PolicyListSchema schema) {
		schemas.add(schema);
	}

	public ZH03PolicyListSchema getArr(int index) {
		return (ZH03PolicyListSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// Reads on the caller's connection and leaves it open.
		schemas = new DBZH03PolicyList().findByConditions(dbpool, conditions);
	}

	/** As query, each ? of the WHERE part standing for the next of the given values. */
	public void query(String conditions, String[] values) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open("NXDADataSource");
			schemas = new DBZH03PolicyList().findByConditions(dbpool, conditions, values);
		} finally {
			dbpool.close();
		}
	}

	/**
	 * As query, on a connection of its own that is closed in finally; the WHERE part takes no
	 * values.
	 */
	public void query(String conditions) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open("NXDADataSource");
			query(dbpool, conditions);
		} finally {
			dbpool.close();
		}
	}

	/** As query, but a limit above zero first refuses a WHERE part that selects more rows. */
	public void query(String conditions, int limitCount) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open("NXDADataSource");
			// A limit of zero or below skips the count, so the query runs with no bound.
			if (limitCount > 0) {
				// Same WHERE part on the same connection as the query below, so it counts exactly
				// the rows the query would hold.
				ResultSet resultSet = dbpool.query("Select count(*) From ZH03PolicyList Where " + conditions);
				// count(*) always yields one row, so next is not tested.
				resultSet.next();
				int count = resultSet.getInt(1);
				resultSet.close();
				// Exactly limitCount rows still pass; on refusal the error carries the count found
				// and the rows held before are kept.
				if (count > limitCount) {
					throw new UserException(-98, -1003, "BLZH03PolicyList.query", "" + count);
				}
			}
			query(dbpool, conditions);
		} finally {
			dbpool.close();
		}
	}
}
