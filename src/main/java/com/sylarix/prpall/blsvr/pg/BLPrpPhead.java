package com.sylarix.prpall.blsvr.pg;

import com.sylarix.prpall.dbsvr.pg.DBPrpPhead;
import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpPhead that one piece of business holds, in the older generation.
 */
public class BLPrpPhead {
	/**
	 * query and getData replace this vector whole, while setArr adds to it, so set rows pile up
	 * until initArr.
	 */
	private Vector schemas = new Vector();

	public BLPrpPhead() {
	}

	/**
	 * Empties the holdings so that the next setArr and save start from no rows.
	 */
	public void initArr() {
		schemas = new Vector();
	}

	public void setArr(PrpPheadSchema schema) {
		schemas.add(schema);
	}

	public PrpPheadSchema getArr(int index) {
		return (PrpPheadSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		schemas = new DBPrpPhead().findByConditions(dbpool, conditions);
	}

	/** As query, each ? of the WHERE part standing for the next of the given values. */
	public void query(String conditions, String[] values) throws Exception {
		// Opens a connection of its own on DDCCDATASOURCE, and finally closes it even when the
		// read throws.
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			schemas = new DBPrpPhead().findByConditions(dbpool, conditions, values);
		} finally {
			dbpool.close();
		}
	}

	/**
	 * As query(dbpool, conditions) through a connection of its own. The WHERE part goes as given,
	 * with no values bound.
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
		schemas = new DBPrpPhead().findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		DBPrpPhead db = new DBPrpPhead();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			// Rows go in held order. An insert that throws stops the loop, and the rows after it
			// are not inserted.
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given endorseNo. */
	public void cancel(DbPool dbpool, String endorseNo) throws Exception {
		new DBPrpPhead().delete(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}
}
