package com.sylarix.nyx.blsvr;

import com.sylarix.nyx.dbsvr.DBZH03PPolicyList;
import com.sylarix.nyx.schema.ZH03PPolicyListSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of ZH03PPolicyList that one piece of business holds, in the older generation.
 */
public class BLZH03PPolicyList {
	/**
	 * setArr adds to these rows; either query replaces the whole Vector, dropping any rows added
	 * before.
	 */
	private Vector schemas = new Vector();

	public BLZH03PPolicyList() {
	}

	public void setArr(ZH03PPolicyListSchema schema) {
		schemas.add(schema);
	}

	public ZH03PPolicyListSchema getArr(int index) {
		return (ZH03PPolicyListSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// Reads on the caller's connection and leaves it open.
		schemas = new DBZH03PPolicyList().findByConditions(dbpool, conditions);
	}

	/** As query, each ? of the WHERE part standing for the next of the given values. */
	public void query(String conditions, String[] values) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open("NXDADataSource");
			schemas = new DBZH03PPolicyList().findByConditions(dbpool, conditions, values);
		} finally {
			dbpool.close();
		}
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		DBZH03PPolicyList db = new DBZH03PPolicyList();
		// One insert per row, in the order held; an empty Vector inserts nothing, and a row that
		// throws stops the rows after it.
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given endorseNo. */
	public void cancelInsureList(DbPool dbpool, String endorseNo) throws Exception {
		// Deletes on the caller's connection; the rows held here are left as they are.
		new DBZH03PPolicyList().delete(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}
}
