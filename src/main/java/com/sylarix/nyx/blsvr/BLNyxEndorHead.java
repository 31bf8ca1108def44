package com.sylarix.nyx.blsvr;

import com.sylarix.nyx.dbsvr.DBNyxEndorHead;
import com.sylarix.nyx.schema.NyxEndorHeadSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of NyxEndorHead that one piece of business holds, in the older generation.
 */
public class BLNyxEndorHead {
	/**
	 * setArr adds to these rows; getData and getDataByEndorseNo replace the whole Vector, dropping
	 * any rows added before.
	 */
	private Vector schemas = new Vector();

	public BLNyxEndorHead() {
	}

	public void setArr(NyxEndorHeadSchema schema) {
		schemas.add(schema);
	}

	public NyxEndorHeadSchema getArr(int index) {
		return (NyxEndorHeadSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given endorseNo. */
	public void getData(DbPool dbpool, String endorseNo) throws Exception {
		// Reads on the caller's connection and leaves it open.
		schemas = new DBNyxEndorHead().findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}

	/** Holds the rows of the given endorsement. */
	public void getDataByEndorseNo(String endorseNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open("NXDADataSource");
			schemas = new DBNyxEndorHead().findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
		} finally {
			dbpool.close();
		}
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		// One insert per row, in the order held; a row that throws stops the rows after it.
		DBNyxEndorHead db = new DBNyxEndorHead();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given endorseNo. */
	public void cancel(DbPool dbpool, String endorseNo) throws Exception {
		// Only the stored rows go; the rows this object holds stay as they are.
		new DBNyxEndorHead().delete(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}
}
