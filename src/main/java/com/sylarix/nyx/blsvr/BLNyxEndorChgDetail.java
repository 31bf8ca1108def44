package com.sylarix.nyx.blsvr;

import com.sylarix.nyx.dbsvr.DBNyxEndorChgDetail;
import com.sylarix.nyx.schema.NyxEndorChgDetailSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of NyxEndorChgDetail that one piece of business holds, in the older generation.
 */
public class BLNyxEndorChgDetail {
	/**
	 * setArr adds to these rows; either query replaces the whole Vector, dropping any rows added
	 * before.
	 */
	private Vector schemas = new Vector();

	public BLNyxEndorChgDetail() {
	}

	public void setArr(NyxEndorChgDetailSchema schema) {
		schemas.add(schema);
	}

	public NyxEndorChgDetailSchema getArr(int index) {
		return (NyxEndorChgDetailSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// Reads on the caller's connection and leaves it open.
		schemas = new DBNyxEndorChgDetail().findByConditions(dbpool, conditions);
	}

	/** As query, each ? of the WHERE part standing for the next of the given values. */
	public void query(String conditions, String[] values) throws Exception {
		// Opens a connection of its own and closes it in finally, even when the read throws.
		DbPool dbpool = new DbPool();
		try {
			dbpool.open("NXDADataSource");
			schemas = new DBNyxEndorChgDetail().findByConditions(dbpool, conditions, values);
		} finally {
			dbpool.close();
		}
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		DBNyxEndorChgDetail db = new DBNyxEndorChgDetail();
		// One insert per row, in the order held; a row that throws stops the rows after it.
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given endorseNo. */
	public void cancelInsureList(DbPool dbpool, String endorseNo) throws Exception {
		// Deletes on the caller's connection; the rows held here are left as they are.
		new DBNyxEndorChgDetail().delete(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}
}
