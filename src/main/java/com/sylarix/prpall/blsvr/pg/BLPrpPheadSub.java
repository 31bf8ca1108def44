package com.sylarix.prpall.blsvr.pg;

import com.sylarix.prpall.dbsvr.pg.DBPrpPheadSub;
import com.sylarix.prpall.schema.PrpPheadSubSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpPheadSub that one piece of business holds, in the older generation.
 */
public class BLPrpPheadSub {
	/**
	 * Replaced whole by query and getData. Nothing here adds to it.
	 */
	private Vector schemas = new Vector();

	public BLPrpPheadSub() {
	}

	public PrpPheadSubSchema getArr(int index) {
		return (PrpPheadSubSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		schemas = new DBPrpPheadSub().findByConditions(dbpool, conditions);
	}

	/**
	 * Reads through a connection of its own on DDCCDATASOURCE, closed in finally even when the
	 * read throws.
	 */
	public void query(String conditions) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			query(dbpool, conditions);
		} finally {
			dbpool.close();
		}
	}

	/** Holds the rows of the given endorseNo. */
	public void getData(DbPool dbpool, String endorseNo) throws Exception {
		schemas = new DBPrpPheadSub().findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}

	/**
	 * As getData(dbpool, endorseNo), through a connection of its own that is always closed.
	 */
	public void getData(String endorseNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			getData(dbpool, endorseNo);
		} finally {
			dbpool.close();
		}
	}
}
