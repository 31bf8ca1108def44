package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCplanCoins;
import com.sylarix.prpall.schema.PrpCplanCoinsSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCplanCoins that one piece of business holds, in the older generation.
 */
public class BLPrpCplanCoins {
	/**
	 * Rows come only from setArr; nothing here reads them from the table.
	 */
	private Vector schemas = new Vector();

	public BLPrpCplanCoins() {
	}

	public void setArr(PrpCplanCoinsSchema schema) {
		schemas.add(schema);
	}

	public PrpCplanCoinsSchema getArr(int index) {
		return (PrpCplanCoinsSchema) schemas.get(index);
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		// An exception stops the loop; rows inserted before it are not undone here.
		DBPrpCplanCoins db = new DBPrpCplanCoins();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		new DBPrpCplanCoins().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
