package com.sylarix.nyx.blsvr;

import com.sylarix.nyx.dbsvr.DBNyxPolicyList;
import com.sylarix.nyx.schema.NyxPolicyListSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of NyxPolicyList that one piece of business holds, in the older generation.
 */
public class BLNyxPolicyList {
	/**
	 * setArr adds to these rows; every query replaces the whole Vector, dropping any rows added
	 * before.
	 */
	private Vector schemas = new Vector();

	public BLNyxPolicyList() {
	}

	public void setArr(NyxPolicyListSchema schema) {
		schemas.add(schema);
	}

	public NyxPolicyListSchema getArr(int index) {
		return (NyxPolicyListSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// Reads on the caller's connection and leaves it open.
		schemas = new DBNyxPolicyList().findByConditions(dbpool, conditions);
	}

	/** As query, each ? of the WHERE part standing for the next of the given values. */
	public void query(String conditions, String[] values) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open("NXDADataSource");
			schemas = new DBNyxPolicyList().findByConditions(dbpool, conditions, values);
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
}
