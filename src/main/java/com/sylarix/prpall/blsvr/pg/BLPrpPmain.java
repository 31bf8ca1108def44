package com.sylarix.prpall.blsvr.pg;

import com.sylarix.prpall.dbsvr.pg.DBPrpPmain;
import com.sylarix.prpall.schema.PrpPmainSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpPmain that one piece of business holds, in the older generation.
 */
public class BLPrpPmain {
	/**
	 * Replaced whole by getData. setArr adds to it, and nothing here empties it.
	 */
	private Vector schemas = new Vector();

	public BLPrpPmain() {
	}

	public void setArr(PrpPmainSchema schema) {
		schemas.add(schema);
	}

	public PrpPmainSchema getArr(int index) {
		return (PrpPmainSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given endorseNo. */
	public void getData(DbPool dbpool, String endorseNo) throws Exception {
		schemas = new DBPrpPmain().findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}

	/**
	 * Reads through a connection of its own on DDCCDATASOURCE, closed in finally even when the
	 * read throws.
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

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		DBPrpPmain db = new DBPrpPmain();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Writes every row held over its stored row. */
	public void update(DbPool dbpool) throws Exception {
		DBPrpPmain db = new DBPrpPmain();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			// Rows are written in held order. One that throws stops the loop, and the rows after
			// it are not written.
			db.update(dbpool);
		}
	}

	/** Deletes the stored rows of the given endorseNo. */
	public void cancel(DbPool dbpool, String endorseNo) throws Exception {
		new DBPrpPmain().delete(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}
}
