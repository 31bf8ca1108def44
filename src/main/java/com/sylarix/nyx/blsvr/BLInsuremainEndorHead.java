package com.sylarix.nyx.blsvr;

import com.sylarix.nyx.dbsvr.DBInsuremainEndorHead;
import com.sylarix.nyx.schema.InsuremainEndorHeadSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of InsuremainEndorHead that one piece of business holds, in the older generation.
 */
public class BLInsuremainEndorHead {
	/**
	 * setArr adds to these rows; getData and getDataByEndorseNo replace the whole Vector, dropping
	 * any rows added before.
	 */
	private Vector schemas = new Vector();

	public BLInsuremainEndorHead() {
	}

	public void setArr(InsuremainEndorHeadSchema schema) {
		schemas.add(schema);
	}

	public InsuremainEndorHeadSchema getArr(int index) {
		return (InsuremainEndorHeadSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given endorseNo. */
	public void getData(DbPool dbpool, String endorseNo) throws Exception {
		// Reads on the caller's connection and leaves it open.
		schemas = new DBInsuremainEndorHead().findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}

	/** Holds the rows of the given endorsement. */
	public void getDataByEndorseNo(String endorseNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open("NXDADataSource");
			schemas = new DBInsuremainEndorHead().findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
		} finally {
			dbpool.close();
		}
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		DBInsuremainEndorHead db = new DBInsuremainEndorHead();
		// One insert per row, in the order held; an empty Vector inserts nothing, and a row that
		// throws stops the rows after it.
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given endorseNo. */
	public void cancel(DbPool dbpool, String endorseNo) throws Exception {
		// Only the stored rows go; the rows this object holds stay as they are.
		new DBInsuremainEndorHead().delete(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}
}
