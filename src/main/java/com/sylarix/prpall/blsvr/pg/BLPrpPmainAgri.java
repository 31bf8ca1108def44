package com.sylarix.prpall.blsvr.pg;

import com.sylarix.prpall.dbsvr.pg.DBPrpPmainAgri;
import com.sylarix.prpall.schema.PrpPmainAgriSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpPmainAgri that one piece of business holds, in the older generation.
 */
public class BLPrpPmainAgri {
	/**
	 * Replaced whole by getData. setArr adds to it, so rows set on top of read rows are saved with
	 * them.
	 */
	private Vector schemas = new Vector();

	public BLPrpPmainAgri() {
	}

	public void setArr(PrpPmainAgriSchema schema) {
		schemas.add(schema);
	}

	public PrpPmainAgriSchema getArr(int index) {
		return (PrpPmainAgriSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given endorseNo. */
	public void getData(DbPool dbpool, String endorseNo) throws Exception {
		schemas = new DBPrpPmainAgri().findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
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
		DBPrpPmainAgri db = new DBPrpPmainAgri();
		// One DB object serves every row. An insert that throws leaves the later rows uninserted.
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given endorseNo. */
	public void cancel(DbPool dbpool, String endorseNo) throws Exception {
		new DBPrpPmainAgri().delete(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}
}
