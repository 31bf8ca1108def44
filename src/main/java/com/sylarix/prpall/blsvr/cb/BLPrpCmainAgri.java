package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCmainAgri;
import com.sylarix.prpall.schema.PrpCmainAgriSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCmainAgri that one piece of business holds, in the older generation.
 */
public class BLPrpCmainAgri {
	private Vector schemas = new Vector();

	public BLPrpCmainAgri() {
	}

	/**
	 * Appends; no check for a row already held.
	 */
	public void setArr(PrpCmainAgriSchema schema) {
		schemas.add(schema);
	}

	public PrpCmainAgriSchema getArr(int index) {
		return (PrpCmainAgriSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// conditions is SQL text; the rows read replace those held.
		schemas = new DBPrpCmainAgri().findByConditions(dbpool, conditions);
	}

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
		schemas = new DBPrpCmainAgri().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/**
	 * Opens and closes its own DDCCDATASOURCE connection; close runs in finally.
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
		// Inserts in held order; an exception stops the loop without undoing earlier inserts here.
		DBPrpCmainAgri db = new DBPrpCmainAgri();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}
}
