package com.sylarix.temblor.blsvr.misc;

import com.sylarix.temblor.dbsvr.misc.DBTemblorPolicylist;
import com.sylarix.temblor.schema.TemblorPolicylistSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of TemblorPolicylist that one piece of business holds, in the older generation.
 */
public class BLTemblorPolicylist {
	private Vector schemas = new Vector();

	public BLTemblorPolicylist() {
	}

	public void setArr(TemblorPolicylistSchema schema) {
		schemas.add(schema);
	}

	public TemblorPolicylistSchema getArr(int index) {
		return (TemblorPolicylistSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// Replaces the rows held before, including those added with setArr. The conditions must
		// not be empty.
		schemas = new DBTemblorPolicylist().findByConditions(dbpool, conditions);
	}

	/** As query, each ? of the WHERE part standing for the next of the given values. */
	public void query(String conditions, String[] values) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			// Own pool on NXDADataSource, closed even when the query fails.
			dbpool.open("NXDADataSource");
			schemas = new DBTemblorPolicylist().findByConditions(dbpool, conditions, values);
		} finally {
			dbpool.close();
		}
	}

	/**
	 * For conditions with no ? in them. Opens and closes its own pool, like the two-argument
	 * query.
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
