package com.sylarix.temblor.blsvr.misc;

import com.sylarix.temblor.dbsvr.misc.DBTemblorEndorChgDetail;
import com.sylarix.temblor.schema.TemblorEndorChgDetailSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of TemblorEndorChgDetail that one piece of business holds, in the older generation.
 */
public class BLTemblorEndorChgDetail {
	private Vector schemas = new Vector();

	public BLTemblorEndorChgDetail() {
	}

	public void setArr(TemblorEndorChgDetailSchema schema) {
		schemas.add(schema);
	}

	public TemblorEndorChgDetailSchema getArr(int index) {
		return (TemblorEndorChgDetailSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// Rows added with setArr before this call are dropped. The conditions follow Where, so
		// they must not be empty.
		schemas = new DBTemblorEndorChgDetail().findByConditions(dbpool, conditions);
	}

	/** As query, each ? of the WHERE part standing for the next of the given values. */
	public void query(String conditions, String[] values) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			// Opens its own pool on NXDADataSource and closes it, even when the query fails.
			dbpool.open("NXDADataSource");
			schemas = new DBTemblorEndorChgDetail().findByConditions(dbpool, conditions, values);
		} finally {
			dbpool.close();
		}
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		DBTemblorEndorChgDetail db = new DBTemblorEndorChgDetail();
		for (int i = 0; i < schemas.size(); i++) {
			// setSchema overwrites every column, so one DB object serves each row in turn.
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given endorseNo. */
	public void cancelInsureList(DbPool dbpool, String endorseNo) throws Exception {
		// The held rows are left as they are.
		new DBTemblorEndorChgDetail().delete(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}
}
