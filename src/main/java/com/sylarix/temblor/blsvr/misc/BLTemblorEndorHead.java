package com.sylarix.temblor.blsvr.misc;

import com.sylarix.temblor.dbsvr.misc.DBTemblorEndorHead;
import com.sylarix.temblor.schema.TemblorEndorHeadSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of TemblorEndorHead that one piece of business holds, in the older generation.
 */
public class BLTemblorEndorHead {
	private Vector schemas = new Vector();

	public BLTemblorEndorHead() {
	}

	public void setArr(TemblorEndorHeadSchema schema) {
		schemas.add(schema);
	}

	public TemblorEndorHeadSchema getArr(int index) {
		return (TemblorEndorHeadSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given endorseNo. */
	public void getData(DbPool dbpool, String endorseNo) throws Exception {
		// Replaces the rows held before; an unknown endorseNo leaves none.
		schemas = new DBTemblorEndorHead().findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}

	/** Holds the rows of the given endorsement. */
	public void getDataByEndorseNo(String endorseNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			// Own pool on NXDADataSource, closed even when the query fails.
			dbpool.open("NXDADataSource");
			schemas = new DBTemblorEndorHead().findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
		} finally {
			dbpool.close();
		}
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		DBTemblorEndorHead db = new DBTemblorEndorHead();
		for (int i = 0; i < schemas.size(); i++) {
			// setSchema overwrites every column, so one DB object serves each row in turn.
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given endorseNo. */
	public void cancel(DbPool dbpool, String endorseNo) throws Exception {
		// The held rows stay as they are, so a save after cancel inserts them again.
		new DBTemblorEndorHead().delete(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}
}
