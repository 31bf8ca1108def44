package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCfee;
import com.sylarix.prpall.schema.PrpCfeeSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCfee that one piece of business holds, in the older generation.
 */
public class BLPrpCfee {
	private Vector schemas = new Vector();

	public BLPrpCfee() {
	}

	/**
	 * Appends; duplicates are not checked.
	 */
	public void setArr(PrpCfeeSchema schema) {
		schemas.add(schema);
	}

	public PrpCfeeSchema getArr(int index) {
		return (PrpCfeeSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		schemas = new DBPrpCfee().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		// One DB object serves every row; setSchema before each insert points it at the next. An
		// exception stops the loop, and rows already inserted are not undone here.
		DBPrpCfee db = new DBPrpCfee();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		new DBPrpCfee().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
