package com.sylarix.nyx.blsvr;

import com.sylarix.nyx.dbsvr.DBHouseendorhead;
import com.sylarix.nyx.schema.HouseendorheadSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of Houseendorhead that one piece of business holds, in the older generation.
 */
public class BLHouseEndorHead {
	/**
	 * Each read puts a new Vector here, so getArr and getSize see only the rows of the last read.
	 */
	private Vector schemas = new Vector();

	public BLHouseEndorHead() {
	}

	public HouseendorheadSchema getArr(int index) {
		return (HouseendorheadSchema) schemas.get(index);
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
			schemas = new DBHouseendorhead().findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
		} finally {
			dbpool.close();
		}
	}
}
