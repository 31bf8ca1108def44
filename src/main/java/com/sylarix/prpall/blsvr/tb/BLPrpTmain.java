package com.sylarix.prpall.blsvr.tb;

import com.sylarix.prpall.dbsvr.tb.DBPrpTmain;
import com.sylarix.prpall.schema.PrpTmainSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PrpTmain that one piece of business holds, in the older generation.
 */
public class BLPrpTmain {
	private Vector schemas = new Vector();

	public BLPrpTmain() {
	}

	public PrpTmainSchema getArr(int index) {
		return (PrpTmainSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// Replaces the held rows. The conditions follow WHERE verbatim, and the caller opens and
		// closes the pool.
		schemas = new DBPrpTmain().findByConditions(dbpool, conditions);
	}

	public void query(String conditions) throws Exception {
		// Opens its own pool, which is closed even when the read throws.
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			query(dbpool, conditions);
		} finally {
			dbpool.close();
		}
	}

	/** Holds the rows of the given proposalNo. */
	public void getData(DbPool dbpool, String proposalNo) throws Exception {
		// proposalNo is bound to the ?, not pasted into the SQL, and replaces the rows held.
		schemas = new DBPrpTmain().findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
	}

	public void getData(String proposalNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			getData(dbpool, proposalNo);
		} finally {
			dbpool.close();
		}
	}
}
