package com.sylarix.prpall.blsvr.pg;

import com.sylarix.prpall.dbsvr.pg.DBPrpPitemKind;
import com.sylarix.prpall.schema.PrpPitemKindSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpPitemKind that one piece of business holds, in the older generation.
 */
public class BLPrpPitemKind {
	/**
	 * Replaced whole by getData. setArr adds to it, and nothing here empties it.
	 */
	private Vector schemas = new Vector();

	public BLPrpPitemKind() {
	}

	public void setArr(PrpPitemKindSchema schema) {
		schemas.add(schema);
	}

	public PrpPitemKindSchema getArr(int index) {
		return (PrpPitemKindSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given endorseNo. */
	public void getData(DbPool dbpool, String endorseNo) throws Exception {
		schemas = new DBPrpPitemKind().findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		DBPrpPitemKind db = new DBPrpPitemKind();
		// One DB object serves every row, its schema reset before each insert. An insert that
		// throws leaves the later rows uninserted.
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given endorseNo. */
	public void cancel(DbPool dbpool, String endorseNo) throws Exception {
		// Works through the caller's pool. This class opens no connection of its own.
		new DBPrpPitemKind().delete(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}
}
