package com.sylarix.nyx.blsvr;

import com.sylarix.nyx.dbsvr.DBHerdEndorHead;
import com.sylarix.nyx.schema.HerdEndorHeadSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of HerdEndorHead that one piece of business holds, in the older generation.
 */
public class BLHerdEndorHead {
	/**
	 * Each read puts a new Vector here, so getArr and getSize see only the rows of the last read.
	 */
	private Vector schemas = new Vector();

	public BLHerdEndorHead() {
	}

	public HerdEndorHeadSchema getArr(int index) {
		return (HerdEndorHeadSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given endorsement. */
	public void getDataByEndorseNo(String endorseNo) throws Exception {
		// A connection of its own, closed in finally whether or not the read throws.
		DbPool dbpool = new DbPool();
		try {
			dbpool.open("NXDADataSource");
			schemas = new DBHerdEndorHead().findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
		} finally {
			dbpool.close();
		}
	}
}
