package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCinsured;
import com.sylarix.prpall.schema.PrpCinsuredSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCinsured that one piece of business holds, in the older generation.
 */
public class BLPrpCinsured {
	private Vector schemas = new Vector();

	public BLPrpCinsured() {
	}

	/**
	 * Appends; save inserts whatever has been added, duplicates included.
	 */
	public void setArr(PrpCinsuredSchema schema) {
		schemas.add(schema);
	}

	public PrpCinsuredSchema getArr(int index) {
		return (PrpCinsuredSchema) schemas.get(index);
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// conditions goes in as SQL text with no bound values.
		schemas = new DBPrpCinsured().findByConditions(dbpool, conditions);
	}

	/**
	 * Opens and closes its own DDCCDATASOURCE connection, closing it even if the query throws.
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

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		// Inserts in held order; rows inserted before a failure are not undone here.
		DBPrpCinsured db = new DBPrpCinsured();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		new DBPrpCinsured().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
