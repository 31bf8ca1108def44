package com.sylarix.nyx.blsvr;

import com.sylarix.nyx.dbsvr.DBPlanting31EndorChgDetail;
import com.sylarix.nyx.schema.Planting31EndorChgDetailSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of Planting31EndorChgDetail that one piece of business holds, in the older generation.
 */
public class BLPlanting31EndorChgDetail {
	/**
	 * setArr adds to these rows; either query replaces the whole Vector, dropping any rows added
	 * before.
	 */
	private Vector schemas = new Vector();

	public BLPlanting31EndorChgDetail() {
	}

	public void setArr(Planting31EndorChgDetailSchema schema) {
		schemas.add(schema);
	}

	public Planting31EndorChgDetailSchema getArr(int index) {
		return (Planting31EndorChgDetailSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// Reads on the caller's connection and leaves it open.
		schemas = new DBPlanting31EndorChgDetail().findByConditions(dbpool, conditions);
	}

	/** As query, each ? of the WHERE part standing for the next of the given values. */
	public void query(String conditions, String[] values) throws Exception {
		// Opens a connection of its own and closes it in finally, even when the read throws.
		DbPool dbpool = new DbPool();
		try {
			dbpool.open("NXDADataSource");
			schemas = new DBPlanting31EndorChgDetail().findByConditions(dbpool, conditions, values);
		} finally {
			dbpool.close();
		}
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		DBPlanting31EndorChgDetail db = new DBPlanting31EndorChgDetail();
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
		new DBPlanting31EndorChgDetail().delete(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}
}
