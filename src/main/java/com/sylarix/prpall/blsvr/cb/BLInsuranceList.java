package com.sylarix.prpall.blsvr.cb;

import com.sylarix.nyx.dbsvr.DBInsureMainList;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.utility.database.DbPool;

/**
 * Hands an issued policy over to the insured-list side: the list the policy relates to (its main
 * row in InsureMainList) takes the policy's number and becomes valid ("2").
 */
public class BLInsuranceList {
	public BLInsuranceList() {
	}

	/** Ties the given insured list to the policy, adding its main row when the list has none yet. */
	public void update(PrpCmainSchema prpCmainSchema, String relationListNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			// This uses a fixed data source and a transaction of its own. A later rollback by the
			// caller does not undo this write, and a rollback here does not undo the caller's.
			dbpool.open("NXDADataSource");
			dbpool.beginTransaction();
			DBInsureMainList db = new DBInsureMainList();
			// getInfo returning 0 means the row exists; any other result leads to an insert. The
			// code, policy number and validity set below win over whatever getInfo read.
			boolean found = db.getInfo(dbpool, relationListNo) == 0;
			db.setInusreListCode(relationListNo);
			db.setPolicyNo(prpCmainSchema.getPolicyNo());
			db.setValidity("2");
			if (found) {
				db.update(dbpool);
			} else {
				db.insert(dbpool);
			}
			dbpool.commitTransaction();
		} catch (Exception exception) {
			dbpool.rollbackTransaction();
			throw exception;
		} finally {
			dbpool.close();
		}
	}
}
