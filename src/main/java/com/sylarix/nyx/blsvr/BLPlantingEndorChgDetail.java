package com.sylarix.nyx.blsvr;

import com.sylarix.nyx.dbsvr.DBPlantingEndorChgDetail;
import com.sylarix.nyx.schema.PlantingEndorChgDetailSchema;
import com.sylarix.utility.database.DbPool;

import java.util.Vector;

/**
 * The rows of PlantingEndorChgDetail that one piece of business holds, in the older generation.
 */
public class BLPlantingEndorChgDetail {
	/**
	 * setArr adds to these rows; either query replaces the whole Vector, dropping any rows added
	 * before.
	 */
	private Vector schemas = new Vector();

	public BLPlantingEndorChgDetail() {
	}

	public void setArr(PlantingEndorChgDetailSchema schema) {
		schemas.add(schema);
	}

	public PlantingEndorChgDetailSchema getArr(int index) {
		return (PlantingEndorChgDetailSchema) schemas.get(index);
	}

	public int getSize() {
		return schemas.size();
	}

	/** Holds the rows that the WHERE part selects, in place of those held before. */
	public void query(DbPool dbpool, String conditions) throws Exception {
		// Reads on the caller's connection and leaves it open.
		schemas = new DBPlantingEndorChgDetail().findByConditions(dbpool, conditions);
	}

	/** As query, each ? of the WHERE part standing for the next of the given values. */
	public void query(String conditions, String[] values) throws Exception {
		// Opens a connection of its own and closes it in finally, even when the read throws.
		DbPool dbpool = new DbPool();
		try {
			dbpool.open("NXDADataSource");
			schemas = new DBPlantingEndorChgDetail().findByConditions(dbpool, conditions, values);
		} finally {
			dbpool.close();
		}
	}

	/** Inserts every row held. */
	public void save(DbPool dbpool) throws Exception {
		DBPlantingEndorChgDetail db = new DBPlantingEndorChgDetail();
		// One insert per row, in the order held; an empty Vector inserts nothing, and a row that
		// throws stops the rows after it.
		for (int i = 0; i < schemas.size(); i++) {
			db.setSchema(getArr(i));
			db.insert(dbpool);
		}
	}

	/** Deletes the stored rows of the given endorseNo. */
	public void cancelInsureList(DbPool dbpool, String endorseNo) throws Exception {
		// Deletes on the caller's connection; the rows held here are left as they are.
		new DBPlantingEndorChgDetail().delete(dbpool, "endorseNo = ?", new String[] { endorseNo });
	}
}
