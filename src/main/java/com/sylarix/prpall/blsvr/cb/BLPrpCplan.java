package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCplan;
import com.sylarix.prpall.schema.PrpCplanSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCplan that one piece of business holds, in the older generation.
 */
public class BLPrpCplan {
	/**
	 * Filled only through setArr; there is no read or getSize here.
	 */
	private Vector schemas = new Vector();

	public BLPrpCplan() {
	}

	public void setArr(PrpCplanSchema schema) {
		schemas.add(schema);
	}

	public PrpCplanSchema getArr(int index) {
		return (PrpCplanSchema) schemas.get(index);
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		// Inserts in the order the rows were added.
		DBPrpCplan db = new DBPrpCplan();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		// Only the table changes; held rows stay for save.
		new DBPrpCplan().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
