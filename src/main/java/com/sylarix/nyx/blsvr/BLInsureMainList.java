package com.sylarix.nyx.blsvr;

import com.sylarix.nyx.dbsvr.DBInsureMainList;
import com.sylarix.nyx.schema.InsureMainListSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of InsureMainList that one piece of business holds, in the older generation.
 */
public class BLInsureMainList {
	/**
	 * setArr adds to these rows; either query replaces the whole Vector, dropping any rows added
	 * before.
	 */
	private Vector schemas = new Vector();

	public BLInsureMainList() {
	}

	/**
	 * Appends one row, which a later update writes along with the rest.
	 */
	public void setArr(InsureMainListSchema schema) {
		schemas.add(schema);
	}

	public InsureMainListSchema getArr(int index) {
		return (InsureMainListSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// Reads on the caller's connection and leaves it open.
		schemas = new DBInsureMainList().findByConditions(dbpool, conditions);
	}

	/** As query, each ? of the WHERE part standing for the next of the given values. */
	public void query(String conditions, String[] values) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open("NXDADataSource");
			schemas = new DBInsureMainList().findByConditions(dbpool, conditions, values);
		} finally {
			dbpool.close();
		}
	}

	/** Writes every row held over its stored row. */
	public void update(DbPool dbpool) throws Exception {
		DBInsureMainList db = new DBInsureMainList();
		// One update per row on the caller's connection; a row that throws stops the loop, and the
		// rows after it are not written.
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.update(dbpool);
		}
	}
}
