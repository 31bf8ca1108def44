package com.sylarix.prpall.blsvr.cb;

import com.sylarix.prpall.dbsvr.cb.DBPrpCmainCasualty;
import com.sylarix.prpall.schema.PrpCmainCasualtySchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpCmainCasualty that one piece of business holds, in the older generation.
 */
public class BLPrpCmainCasualty {
	private Vector schemas = new Vector();

	public BLPrpCmainCasualty() {
	}

	/**
	 * Appends to the held rows; a later getData would drop them.
	 */
	public void setArr(PrpCmainCasualtySchema schema) {
		schemas.add(schema);
	}

	public PrpCmainCasualtySchema getArr(int index) {
		return (PrpCmainCasualtySchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows of the given policyNo. */
	public void getData(DbPool dbpool, String policyNo) throws Exception {
		schemas = new DBPrpCmainCasualty().findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		// One DB object is reused; setSchema before each insert points it at the next row.
		DBPrpCmainCasualty db = new DBPrpCmainCasualty();
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given policyNo. */
	public void cancel(DbPool dbpool, String policyNo) throws Exception {
		// Only the table changes; held rows stay.
		new DBPrpCmainCasualty().delete(dbpool, "policyNo = ?", new String[] { policyNo });
	}
}
