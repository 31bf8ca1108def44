package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCmain;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCmain that one piece of business holds, in the older generation.
 */
public class BLPrpCmain {
	private Vector schemas = new Vector();

	public BLPrpCmain() {
	}

	public void setArr(PrpCmainSchema schema) {
		schemas.add(schema);
	}

	public PrpCmainSchema getArr(int index) {
		return (PrpCmainSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// conditions is SQL text with no bound values; the rows read replace those held.
		schemas = new DBPrpCmain().findByConditions(dbpool, conditions);
	}

	/**
	 * Opens its own DDCCDATASOURCE connection and closes it in finally, even when the query
	 * throws.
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

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		schemas = new DBPrpCmain().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/**
	 * Same as the pooled getData, on a connection opened and closed here.
	 */
	public void getData(String policyNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			getData(dbpool, policyNo);
		} finally {
			dbpool.close();
		}
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		DBPrpCmain db = new DBPrpCmain();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		// Deletes stored rows only; this object's held rows are untouched.
		new DBPrpCmain().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
