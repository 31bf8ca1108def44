package com.sylarix.prpall.blsvr.pg;

import com.sylarix.prpall.dbsvr.pg.DBPrpPtext;
import com.sylarix.prpall.schema.PrpPtextSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpPtext that one piece of business holds, in the older generation.
 */
public class BLPrpPtext {
	/**
	 * Replaced whole by getData. setArr adds to it.
	 */
	private Vector schemas = new Vector();

	public BLPrpPtext() {
	}

	public void setArr(PrpPtextSchema schema) {
		schemas.add(schema);
	}

	public PrpPtextSchema getArr(int index) {
		return (PrpPtextSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given endorseNo. */
	public void getData(DbPool dbpool, String endorseNo) throws Exception {
		schemas = new DBPrpPtext().findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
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
		DBPrpPtext db = new DBPrpPtext();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given endorseNo. */
	public void cancel(DbPool dbpool, String endorseNo) throws Exception {
		new DBPrpPtext().delete(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}

	/** The text of the endorsement: its lines in the order held, one after another. */
	public String getEndorseText() {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < schemas.size(); i++) {
			// No separator goes between lines. A null text appends the four letters "null", and
			// with no rows held the result is "".
			text.append(getArr(i).getEndorseText());
		}
		return text.toString();
	}
}
