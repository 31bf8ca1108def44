package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCitemKind;
import com.sylarix.prpall.schema.PrpCitemKindSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCitemKind that one piece of business holds, in the older generation.
 */
public class BLPrpCitemKind {
	private Vector schemas = new Vector();

	public BLPrpCitemKind() {
	}

	public void setArr(PrpCitemKindSchema schema) {
		schemas.add(schema);
	}

	/**
	 * Replaces the row at index; the index must already exist (0 to getSize()-1), or Vector throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setArr(int index, PrpCitemKindSchema schema) {
		schemas.set(index, schema);
	}

	public PrpCitemKindSchema getArr(int index) {
		return (PrpCitemKindSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// conditions is SQL text; the rows read replace those held.
		schemas = new DBPrpCitemKind().findByConditions(dbpool, conditions);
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
		schemas = new DBPrpCitemKind().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		DBPrpCitemKind db = new DBPrpCitemKind();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		new DBPrpCitemKind().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** The place of the row of the given item kind number, or -1 when none is held. */
	public int search(String itemKindNo) {
		for (int i = 0; i < schemas.size(); i++) {
			if (getArr(i).getItemKindNo().equals(itemKindNo)) {
				return i;
			}
		}
		return -1;
	}
}
