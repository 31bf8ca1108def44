package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCPitemKind;
import com.sylarix.prpall.schema.PrpCPitemKindSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCPitemKind that one piece of business holds, in the older generation.
 */
public class BLPrpCPitemKind {
	private Vector schemas = new Vector();

	public BLPrpCPitemKind() {
	}

	public void setArr(PrpCPitemKindSchema schema) {
		// Appends to the held list. A later getData discards rows added here.
		schemas.add(schema);
	}

	public PrpCPitemKindSchema getArr(int index) {
		return (PrpCPitemKindSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		// Replaces the held list, including rows added by setArr.
		schemas = new DBPrpCPitemKind().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		// Only inserts, never deletes, so rows already stored for the policy remain and replacing
		// them takes cancel first. One object is reused, loaded by setSchema before each insert.
		// With no rows held, nothing is written.
		DBPrpCPitemKind db = new DBPrpCPitemKind();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		// Only the stored rows go. The held list is unchanged.
		new DBPrpCPitemKind().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
