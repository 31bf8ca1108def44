package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCPmain;
import com.sylarix.prpall.schema.PrpCPmainSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCPmain that one piece of business holds, in the older generation.
 */
public class BLPrpCPmain {
	private Vector schemas = new Vector();

	public BLPrpCPmain() {
	}

	public void setArr(PrpCPmainSchema schema) {
		// Appends to the held list. A later getData discards rows added here.
		schemas.add(schema);
	}

	public PrpCPmainSchema getArr(int index) {
		return (PrpCPmainSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		// Replaces the held list, including rows added by setArr.
		schemas = new DBPrpCPmain().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		// Only inserts, never deletes, so rows already stored for the policy remain and replacing
		// them takes cancel first. One object is reused, loaded by setSchema before each insert.
		DBPrpCPmain db = new DBPrpCPmain();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		// Only the stored rows go. The held list is unchanged.
		new DBPrpCPmain().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
